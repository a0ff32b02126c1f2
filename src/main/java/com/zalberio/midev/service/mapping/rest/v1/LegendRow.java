/*
 * One legend entry pairing a description with a swatch string; both fields are final and set only
 * by the constructor.
 */
package com.zalberio.midev.service.mapping.rest.v1;

public final class LegendRow {

    private final String m_description;
    private final String m_swatch;
    
    public LegendRow(String description, String swatch){
        m_description = description;
        m_swatch = swatch;
    }

    public String getDescription(){return m_description;}
    
    public String getSwatch(){return m_swatch;}

}
