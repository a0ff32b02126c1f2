// Stand-in for the platform's table schema type ViewTable (service.table.v1).
package com.zalberio.midev.service.table.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ViewTable")
public class ViewTable extends Table {
	protected String name;
	protected String sql;

	public String getName() { return name; }
	public void setName(String value) { this.name = value; }
	public String getSql() { return sql; }
	public void setSql(String value) { this.sql = value; }
}
