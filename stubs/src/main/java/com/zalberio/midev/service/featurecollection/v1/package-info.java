// Stand-in for the platform's feature collection schema namespace (service.featurecollection.v1).
@XmlSchema(namespace = "http://www.zalberio.com/midev/service/featurecollection/v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.zalberio.midev.service.featurecollection.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
