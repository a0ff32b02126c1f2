// Stand-in for the platform's style schema type AreaStyle (service.style.v1).
package com.zalberio.midev.service.style.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A fill colour ("#rrggbb") and its opacity (0..1). Its elements are unqualified, as in the
 * repository's AreaStyle definitions, so that one class reads those and travels over SOAP.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AreaStyle")
public class AreaStyle extends Style {
	@XmlElement(name = "Fill", namespace = "")
	protected String fill;
	@XmlElement(name = "Opacity", namespace = "")
	protected Double opacity;

	public String getFill() { return fill; }
	public void setFill(String value) { this.fill = value; }
	public Double getOpacity() { return opacity; }
}
