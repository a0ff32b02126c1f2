/*
 * An XY list request with no fields of its own, asking for a polygon.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ConvertXYToPolygonRequest")
public class ConvertXYToPolygonRequest extends XYListRequest {
}
