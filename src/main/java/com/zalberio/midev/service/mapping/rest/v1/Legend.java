/*
 * Immutable holder for one legend: a title, a type string, the name of its layer and its rows.
 */
package com.zalberio.midev.service.mapping.rest.v1;

import java.util.List;

public final class Legend {

    private final String m_title;
    private final String m_type;
    private final String m_layerName;
    private final List<LegendRow> m_rows;

    /**
     * The rows list is stored by reference, so later changes to the caller's list show through
     * getRows.
     */
    public Legend(String title, String type, String layerName, List<LegendRow> rows){
        m_title = title;
        m_type = type;
        m_layerName = layerName;
        m_rows = rows;
    }
    
    public String getTitle(){return m_title;}

    public String getType() {return m_type;}
    
    public String getLayerName() {return m_layerName;}

    public List<LegendRow> getRows() {return m_rows;}
}
