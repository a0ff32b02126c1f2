package com.zalberio.midev.service.mapping.ws.v1;

import com.zalberio.midev.service.common.v1.MapInfoDeveloperException;

import javax.xml.ws.WebFault;

/**
 * The SOAP fault of every mapping operation. Its fault info is the MapInfoDeveloperException that
 * carries the error code and the localized message.
 */
@WebFault(name = "MapInfoDeveloperException", targetNamespace = "http://www.zalberio.com/midev/service/common/v1")
public class ServiceException extends Exception {

	private final MapInfoDeveloperException m_faultInfo;

	public ServiceException(String message, MapInfoDeveloperException faultInfo) {
		super(message);
		m_faultInfo = faultInfo;
	}

	public ServiceException(String message, MapInfoDeveloperException faultInfo, Throwable cause) {
		super(message, cause);
		m_faultInfo = faultInfo;
	}

	public MapInfoDeveloperException getFaultInfo() {
		return m_faultInfo;
	}
}
