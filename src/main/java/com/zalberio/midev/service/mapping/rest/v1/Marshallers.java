/*
 * Parses the same query-string formats as MapQueryStringUnMarshallers, but into service geometry
 * and unit types whose coordinate system stays a plain srs name string. Its unit table is smaller
 * than the one in MapQueryStringUnMarshallers. toDistance does no range or unit checks here: a
 * non-positive value is kept, and an unknown unit leaves the uom null.
 */
package com.zalberio.midev.service.mapping.rest.v1;

import com.zalberio.midev.service.geometries.v1.Envelope;
import com.zalberio.midev.service.geometries.v1.Point;
import com.zalberio.midev.service.geometries.v1.Pos;
import com.zalberio.midev.service.units.v1.Distance;
import com.zalberio.midev.service.units.v1.DistanceUnit;
import com.zalberio.midev.util.ArgumentValidator;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public final class Marshallers {

    /**
     * Holds five abbreviations only; "in", "cm" and "mm" are absent, so "5 cm" parses with a null
     * unit.
     */
    private static final Map<String, DistanceUnit> UNITS = new HashMap<String, DistanceUnit>();

    static {
        UNITS.put("ft", DistanceUnit.FOOT);
        UNITS.put("km", DistanceUnit.KILOMETER);
        UNITS.put("m", DistanceUnit.METER);
        UNITS.put("mi", DistanceUnit.MILE);
        UNITS.put("nm", DistanceUnit.NAUTICAL_MILE);
    }

    private Marshallers() {
    }

    /**
     * The two corners are added to the position list in input order, first "x1,y1" and then
     * "x2,y2".
     */
    public static Envelope toEnvelope(String strEnvelope) {
        String[] split = strEnvelope.split(",");

        Envelope envelope = new Envelope();
        envelope.getPos().add(toPos(split[0] + ',' + split[1]));
        envelope.getPos().add(toPos(split[2] + ',' + split[3]));
        // The srs is the trimmed rejoin of the tokens after the fourth; with no fifth token it is
        // the empty string.
        envelope.setSrsName(getSrs(split, 4).trim());

        return envelope;
    }

    public static Pos toPos(String strPos) {
        String[] split = strPos.split(",");

        Pos pos = new Pos();
        pos.setX(Double.parseDouble(split[0]));
        pos.setY(Double.parseDouble(split[1]));

        return pos;
    }

    /**
     * For example, "10 mi" gives 10 and MILE; "0 mi" is accepted as is, and "10 xx" gives a null
     * uom.
     */
    public static Distance toDistance(String strZoom) {

        final int p = strZoom.indexOf(' ');
        if (p < 0) {
            throw new IllegalArgumentException("Invalid Zoom: " + strZoom );
        }

        Distance zoom = new Distance();
        zoom.setValue(Double.parseDouble(strZoom.substring(0, p)));
        zoom.setUom(toDistanceUnit(strZoom.substring(p + 1)));

        return zoom;
    }

    public static DistanceUnit toDistanceUnit(String strDistanceUnit) {
        ArgumentValidator.assertNotNullReference("strDistanceUnit", strDistanceUnit);
        strDistanceUnit = strDistanceUnit.trim().toLowerCase();

        return UNITS.get(strDistanceUnit);
    }

    /**
     * The point's srs is the trimmed rejoin of the tokens from the third onward.
     */
    public static Point toPoint(String strPoint) {
        String[] split = strPoint.split(",");

        Point point = new Point();
        Pos pos = new Pos();
        pos.setX(Double.parseDouble(split[0]));
        pos.setY(Double.parseDouble(split[1]));
        point.setPos(pos);
        point.setSrsName(getSrs(split, 2).trim());

        return point;
    }

    private static String getSrs(String[] str, int startIndex) {
        return StringUtils.join(str, ",", startIndex, str.length);
    }
}
