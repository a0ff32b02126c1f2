/*
 * Layer identified by a name string and carrying a second string, namedTableRef; neither is
 * checked or required here.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "NamedLayer")
public class NamedLayer extends Layer {
	protected String name;
	protected String namedTableRef;
	public String getName() { return name; }
	public void setName(String value) { name = value; }
	public String getNamedTableRef() { return namedTableRef; }
	public void setNamedTableRef(String value) { namedTableRef = value; }
}
