/*
 * Immutable wrapper around a list of Legend objects, kept by reference as passed in.
 */
package com.zalberio.midev.service.mapping.rest.v1;

import java.util.List;

public final class LegendResponse {

    private final List<Legend> m_legends;

    public LegendResponse(List<Legend> legends) {
        m_legends = legends;
    }

    public List<Legend> getLegends() {
        return m_legends;
    }
}
