// Stand-in for the platform's REST JSON table model: a named table, by its repository path.
package com.zalberio.midev.service.common.json.table.v1;

public class NamedTable extends Table {

	private String m_name;

	public String getName() { return m_name; }
	public void setName(String name) { m_name = name; }
}
