/*
 * Parses REST query-string values into geometry and unit objects: comma-separated envelopes and
 * points that end with a coordinate-system name, bare positions, and zoom distances such as "5
 * km". toEnvelope and toPoint rely on getSrs, which rejoins the tail tokens so that a
 * coordinate-system string containing commas survives the split. toDistance resolves its unit
 * through toDistanceUnit and the UNITS table. Bad input raises IllegalArgumentException,
 * MappingRuntimeException codes, or the exceptions thrown by array indexing and
 * Double.parseDouble.
 */
package com.zalberio.midev.service.mapping.rest.v1;

import com.zalberio.geometry.jaxb.AdapterUtilities;
import com.zalberio.midev.geometry.DirectPosition;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.IPoint;
import com.zalberio.midev.geometry.SpatialInfo;
import com.zalberio.midev.geometry.impl.Point;
import com.zalberio.midev.service.mapping.ws.v1.MappingRuntimeException;
import com.zalberio.midev.unit.Length;
import com.zalberio.midev.unit.LinearUnit;
import com.zalberio.midev.util.ArgumentValidator;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public final class MapQueryStringUnMarshallers {

    /**
     * Maps lower-case abbreviations to units; toDistanceUnit trims and lowercases its input first,
     * so "KM" and " km " both match.
     */
    private static final Map<String, LinearUnit> UNITS = new HashMap<>();

    static {
        UNITS.put("ft", LinearUnit.FOOT);
        UNITS.put("in", LinearUnit.INCH);
        UNITS.put("km", LinearUnit.KILOMETER);
        UNITS.put("cm", LinearUnit.CENTIMETER);
        UNITS.put("mm", LinearUnit.MILLIMETER);
        UNITS.put("m", LinearUnit.METER);
        UNITS.put("mi", LinearUnit.MILE);
        UNITS.put("nm", LinearUnit.NAUTICAL_MILE);
    }

    private MapQueryStringUnMarshallers() {
    }

    /**
     * Expects "x1,y1,x2,y2" followed by the coordinate-system name; fewer than four values throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Envelope toEnvelope(String strEnvelope) {
        String[] split = strEnvelope.split(",");

        DirectPosition dp1 = toPos(split[0] + ',' + split[1]);
        DirectPosition dp2 = toPos(split[2] + ',' + split[3]);

        // The coordinate-system name is every token from the fifth onward, rejoined with commas
        // and trimmed.
        SpatialInfo spatialInfo = new SpatialInfo(AdapterUtilities.getCoordSys(getSrs(split, 4).trim()));
        Envelope envelope = new Envelope(dp1, dp2, spatialInfo);

        return envelope;
    }

    public static DirectPosition toPos(String strPos) {
        String[] split = strPos.split(",");

        DirectPosition pos = new DirectPosition();
        pos.setX(Double.parseDouble(split[0]));
        pos.setY(Double.parseDouble(split[1]));

        return pos;
    }

    /**
     * For example, "5 km" gives the value 5 and KILOMETER; only the first space separates the
     * parts, so "5  km" yields " km", which toDistanceUnit trims to "km".
     */
    public static Length toDistance(String strZoom) {

        final int p = strZoom.indexOf(' ');
        if (p < 0) {
            // Missing space: the input has no unit part at all.
            throw new IllegalArgumentException("Invalid Zoom: " + strZoom);
        }

        // A non-numeric prefix throws NumberFormatException from parseDouble before any code
        // check.
        double value = Double.parseDouble(strZoom.substring(0, p));
        if (value <= 0) {
            throw new MappingRuntimeException("E032075");
        }
        
        String uom = strZoom.substring(p + 1);
        // Reached with input such as "5 ", where nothing follows the space.
        if (StringUtils.isEmpty(uom)) {
            throw new MappingRuntimeException("E032076");
        }

        LinearUnit linearUnit = toDistanceUnit(uom);
        // toDistanceUnit returns null rather than throwing for an unknown abbreviation, so the
        // check is made here.
        if (linearUnit == null)
        {
            throw new IllegalArgumentException("Invalid unit - not supported distance unit.");
        }

        Length zoom = new Length(value, linearUnit);

        return zoom;
    }

    /**
     * A null argument is rejected by ArgumentValidator; an unknown abbreviation returns null.
     */
    public static LinearUnit toDistanceUnit(String strDistanceUnit) {
        ArgumentValidator.assertNotNullReference("strDistanceUnit", strDistanceUnit);
        strDistanceUnit = strDistanceUnit.trim().toLowerCase();

        return UNITS.get(strDistanceUnit);
    }

    /**
     * Expects "x,y" followed by the coordinate-system name, which is taken from the third token
     * onward.
     */
    public static IPoint toPoint(String strPoint) {
        String[] split = strPoint.split(",");

        DirectPosition pos = new DirectPosition();
        pos.setX(Double.parseDouble(split[0]));
        pos.setY(Double.parseDouble(split[1]));

        SpatialInfo spatialInfo = new SpatialInfo(AdapterUtilities.getCoordSys(getSrs(split, 2).trim()));
        IPoint point = new Point(spatialInfo, pos);

        return point;
    }

    /**
     * Joins the tokens from startIndex to the end of the array; e.g. ["1","2","a","b"] with start
     * 2 gives "a,b", restoring commas the split removed, and an empty range gives "".
     */
    private static String getSrs(String[] str, int startIndex) {
        return StringUtils.join(str, ",", startIndex, str.length);
    }
}
