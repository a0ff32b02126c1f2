/*
 * Serializable carrier for the two inputs of isLayerRenderableWithCoordSys, a named layer and a
 * coordinate system string. Each is stored exactly as set, with no checks, and stays null until
 * set.
 */
package com.zalberio.midev.service.mapping.ws.v1;

import java.io.Serializable;

public class IsLayerRenderableWithCoordSysRequest implements Serializable
{
    String m_namedLayer;
    String m_coordSys;
    
    public String getNamedLayer()
    {
        return m_namedLayer;
    }
    
    public void setNamedLayer(String namedLayer)
    {
        m_namedLayer = namedLayer;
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
