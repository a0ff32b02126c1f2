// Stand-in for the platform's JAXB unit reader: schema distances (service.units.v1) to engine lengths.
package com.zalberio.midev.service.unit.jaxb;

import com.zalberio.midev.service.mapping.ws.v1.MappingRuntimeException;
import com.zalberio.midev.service.units.v1.Distance;
import com.zalberio.midev.service.units.v1.DistanceUnit;
import com.zalberio.midev.unit.Length;
import com.zalberio.midev.unit.LinearUnit;

public final class UnitUnmarshaller {

	private UnitUnmarshaller() {
	}

	public static Length unmarshal(Distance distance) {
		return new Length(distance.getValue(), unmarshal(distance.getUom()));
	}

	/** The linear unit of the same name; a distance without a unit fails with E032027. */
	public static LinearUnit unmarshal(DistanceUnit unit) {
		if (unit == null) {
			throw new MappingRuntimeException("E032027");
		}
		return LinearUnit.valueOf(unit.name());
	}
}
