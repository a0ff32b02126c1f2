// Stand-in for the platform's common schema namespace (service.common.v1).
@XmlSchema(namespace = "http://www.zalberio.com/midev/service/common/v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.zalberio.midev.service.common.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
