/*
 * Serializable carrier for the inputs of isMapRenderableWithCoordSys, a named map and a coordinate
 * system string. Both are stored exactly as set, with no checks, and stay null until set.
 */
package com.zalberio.midev.service.mapping.ws.v1;

import java.io.Serializable;

public class IsMapRenderableWithCoordSysRequest implements Serializable
{
    String m_namedMap;
    String m_coordSys;
    
    public String getNamedMap()
    {
        return m_namedMap;
    }
    
    public void setNamedMap(String namedMap)
    {
        m_namedMap = namedMap;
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
