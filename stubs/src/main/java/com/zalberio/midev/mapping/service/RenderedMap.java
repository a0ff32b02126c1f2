// Stand-in for the mapping engine's rendered map: the image bytes or the URL of the cached image, and the view rendered.
package com.zalberio.midev.mapping.service;

import com.zalberio.midev.feature.MapView;

public class RenderedMap {

	private final byte[] m_image;
	private final String m_imageURL;
	private final String m_mimeType;
	private final MapView m_view;

	public RenderedMap(byte[] image, String imageURL, String mimeType, MapView view) {
		m_image = image;
		m_imageURL = imageURL;
		m_mimeType = mimeType;
		m_view = view;
	}

	public byte[] getImage() {
		return m_image;
	}

	public String getImageURL() {
		return m_imageURL;
	}

	public String getMimeType() {
		return m_mimeType;
	}

	public MapView getView() {
		return m_view;
	}
}
