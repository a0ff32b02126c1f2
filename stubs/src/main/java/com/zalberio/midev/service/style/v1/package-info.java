// Stand-in for the platform's style schema namespace (service.style.v1).
@XmlSchema(namespace = "http://www.zalberio.com/midev/service/style/v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.zalberio.midev.service.style.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
