// Stand-in for the engine's coordinate system factory, which knows EPSG:4326 and EPSG:3857.
package com.zalberio.midev.coordsys.factory;

import com.zalberio.midev.coordsys.CoordSys;

public final class CoordSysFactory {

	private static final CoordSysFactory DEFAULT = new CoordSysFactory();

	private CoordSysFactory() {
	}

	public static CoordSysFactory getDefaultCoordSysFactory() {
		return DEFAULT;
	}

	/** The system of this code ("EPSG:4326", any case), or null when the code is unknown. */
	public CoordSys getCoordSys(String code) {
		for (CoordSys cs : new CoordSys[] {CoordSys.EPSG_4326, CoordSys.EPSG_3857}) {
			if (cs.getCode().equalsIgnoreCase(code == null ? null : code.trim())) {
				return cs;
			}
		}
		return null;
	}
}
