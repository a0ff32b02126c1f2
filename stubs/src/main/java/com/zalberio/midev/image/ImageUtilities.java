// Stand-in for the platform's image helpers: the short image type of a MIME type, and images written with ImageIO.
package com.zalberio.midev.image;

import com.zalberio.midev.service.mapping.ws.v1.MappingRuntimeException;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class ImageUtilities {

	private ImageUtilities() {
	}

	/**
	 * "image/png" gives "png"; a type without a slash is returned as it is.
	 */
	public static String getImageType(String mimeType) {
		return mimeType.substring(mimeType.indexOf('/') + 1);
	}

	/**
	 * The image written in the MIME type's format; a format without transparency gets it on white.
	 */
	public static byte[] write(BufferedImage image, String mimeType) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (!ImageIO.write(image, getImageType(mimeType), out)) {
				BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
				rgb.createGraphics().drawImage(image, 0, 0, Color.WHITE, null);
				if (!ImageIO.write(rgb, getImageType(mimeType), out)) {
					throw new MappingRuntimeException("E033008", mimeType);
				}
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new MappingRuntimeException("E033008", mimeType, e);
		}
	}
}
