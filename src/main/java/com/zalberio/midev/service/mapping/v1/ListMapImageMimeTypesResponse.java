/*
 * Response listing mime-type strings; the list is created on first access, so callers fill it
 * through the getter and never see null.
 */
package com.zalberio.midev.service.mapping.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ListMapImageMimeTypesResponse")
public class ListMapImageMimeTypesResponse extends Response {
	protected List<String> imageMimeType;
	public List<String> getImageMimeType() { if (imageMimeType == null) { imageMimeType = new ArrayList<>(); } return imageMimeType; }
}
