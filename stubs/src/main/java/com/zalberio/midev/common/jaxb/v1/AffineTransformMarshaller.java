// Stand-in for the platform's JAXB writer of affine transforms (service.common.v1).
package com.zalberio.midev.common.jaxb.v1;

import com.zalberio.midev.service.common.v1.AffineTransform;

public final class AffineTransformMarshaller {

	private AffineTransformMarshaller() {
	}

	public static AffineTransform marshal(java.awt.geom.AffineTransform transform) {
		AffineTransform result = new AffineTransform();
		result.setM00(transform.getScaleX());
		result.setM10(transform.getShearY());
		result.setM01(transform.getShearX());
		result.setM11(transform.getScaleY());
		result.setM02(transform.getTranslateX());
		result.setM12(transform.getTranslateY());
		return result;
	}
}
