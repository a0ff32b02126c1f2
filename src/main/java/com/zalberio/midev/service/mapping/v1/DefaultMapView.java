/*
 * A view kind with no fields; the unmarshaller fills it from the named map's view or fits the
 * whole map.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "DefaultMapView")
public class DefaultMapView extends MapView {
}
