// Stand-in for the platform's units schema namespace (service.units.v1).
@XmlSchema(namespace = "http://www.zalberio.com/midev/service/units/v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.zalberio.midev.service.units.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
