/*
 * Table layer that adds no fields of its own to TableLayer.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "PieLayer")
public class PieLayer extends TableLayer {
}
