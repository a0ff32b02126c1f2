// Stand-in for the platform's table schema type NamedTable (service.table.v1).
package com.zalberio.midev.service.table.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NamedTable")
public class NamedTable extends Table {
	protected String name;

	public String getName() { return name; }
	public void setName(String value) { this.name = value; }
}
