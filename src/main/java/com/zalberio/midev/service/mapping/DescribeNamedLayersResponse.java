package com.zalberio.midev.service.mapping;

import java.util.ArrayList;
import java.util.List;

/**
 * One DescribeNamedLayerResponse per requested name, in the order of the request.
 */
public class DescribeNamedLayersResponse {

	private List<DescribeNamedLayerResponse> m_responses = new ArrayList<DescribeNamedLayerResponse>();

	public List<DescribeNamedLayerResponse> getDescribeNamedLayerResponse() { return m_responses; }
}
