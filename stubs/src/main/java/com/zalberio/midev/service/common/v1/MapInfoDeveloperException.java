// Stand-in for the platform's common fault schema type: an error code and its localized message.
package com.zalberio.midev.service.common.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "MapInfoDeveloperException")
@XmlAccessorType(XmlAccessType.FIELD)
public class MapInfoDeveloperException {

	protected String code;
	protected String message;

	public String getCode() { return code; }
	public void setCode(String value) { this.code = value; }
	public String getMessage() { return message; }
	public void setMessage(String value) { this.message = value; }
}
