// Stand-in for the platform's table schema namespace (service.table.v1).
@XmlSchema(namespace = "http://www.zalberio.com/midev/service/table/v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.zalberio.midev.service.table.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
