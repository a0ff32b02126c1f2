// Stand-in for the platform's JAXB unit writer: engine lengths to schema distances (service.units.v1).
package com.zalberio.midev.service.unit.jaxb;

import com.zalberio.midev.service.units.v1.Distance;
import com.zalberio.midev.service.units.v1.DistanceUnit;
import com.zalberio.midev.unit.Length;

public final class UnitMarshaller {

	private UnitMarshaller() {
	}

	/** The distance in the unit of the same name. */
	public static Distance marshal(Length length) {
		Distance distance = new Distance();
		distance.setValue(length.getValue());
		distance.setUom(DistanceUnit.valueOf(length.getUnit().name()));
		return distance;
	}
}
