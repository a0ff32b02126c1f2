// Stand-in for the platform's REST JSON table model: the base of the tables, written with their "type".
package com.zalberio.midev.service.common.json.table.v1;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.SIMPLE_NAME, property = "type")
@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class Table {
}
