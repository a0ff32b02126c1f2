/*
 * Holds a name, an error message and a Map as independent fields; none is required and no
 * combination is enforced.
 */
package com.zalberio.midev.service.mapping.v1;

public class MapDescription {
	protected String name;
	protected String errorMessage;
	protected Map map;
	public String getName() { return name; }
	public void setName(String value) { name = value; }
	public String getErrorMessage() { return errorMessage; }
	public void setErrorMessage(String value) { errorMessage = value; }
	public Map getMap() { return map; }
	public void setMap(Map value) { map = value; }
}
