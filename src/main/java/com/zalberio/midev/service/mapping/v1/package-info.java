/**
 * Puts elements in one qualified namespace and binds protected fields directly, so JAXB skips
 * getter logic such as the null-means-true default of isRenderable.
 */
@XmlSchema(namespace = "http://www.zalberio.com/midev/service/mapping/v1", elementFormDefault = XmlNsForm.QUALIFIED)
@XmlAccessorType(XmlAccessType.FIELD)
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
