/*
 * Legend kinds; JAXB maps CARTOGRAPHIC to the XML value of the same name.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum
public enum LegendType {
	CARTOGRAPHIC
}
