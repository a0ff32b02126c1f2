// Stand-in for the platform's unit schema enumeration DistanceUnit (service.units.v1).
package com.zalberio.midev.service.units.v1;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum
public enum DistanceUnit {
	METER, KILOMETER, CENTIMETER, MILLIMETER, FOOT, INCH, MILE, NAUTICAL_MILE
}
