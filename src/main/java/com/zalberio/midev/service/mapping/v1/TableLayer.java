/*
 * Abstract layer holding one Table reference; PieLayer extends it without adding fields.
 */
package com.zalberio.midev.service.mapping.v1;

import com.zalberio.midev.service.table.v1.Table;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TableLayer")
public abstract class TableLayer extends Layer {
	protected Table table;
	public Table getTable() { return table; }
	public void setTable(Table value) { table = value; }
}
