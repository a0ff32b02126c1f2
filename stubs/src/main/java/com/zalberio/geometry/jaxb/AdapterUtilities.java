// Stand-in for the geometry library's JAXB adapter helpers: coordinate systems by SRS name.
package com.zalberio.geometry.jaxb;

import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.coordsys.factory.CoordSysFactory;
import com.zalberio.midev.service.mapping.ws.v1.MappingRuntimeException;

public final class AdapterUtilities {

	private AdapterUtilities() {
	}

	/** The coordinate system that this SRS name ("EPSG:4326") names; an unknown name throws. */
	public static CoordSys getCoordSys(String srsName) {
		CoordSys coordSys = CoordSysFactory.getDefaultCoordSysFactory().getCoordSys(srsName);
		if (coordSys == null) {
			throw new MappingRuntimeException("E032084", srsName);
		}
		return coordSys;
	}
}
