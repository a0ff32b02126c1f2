// Stand-in for the platform's table schema type Table (service.table.v1).
package com.zalberio.midev.service.table.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Table")
@XmlSeeAlso({NamedTable.class, MemoryTable.class, ViewTable.class})
public abstract class Table {
}
