/*
 * Serializable carrier for the inputs of isTableRenderableWithCoordSys, a named table and a
 * coordinate system string. Both are stored exactly as set, with no checks, and stay null until
 * set.
 */
package com.zalberio.midev.service.mapping.ws.v1;

import java.io.Serializable;

public class IsTableRenderableWithCoordSysRequest implements Serializable
{
    String m_namedTable;
    String m_coordSys;
    
    public String getNamedTable()
    {
        return m_namedTable;
    }
    
    public void setNamedTable(String namedTable)
    {
        m_namedTable = namedTable;
    }
    
    public String getCoordSys()
    {
        return m_coordSys;
    }
    
    public void setCoordSys(String coordSys)
    {
        m_coordSys = coordSys;
    }
}
