package com.zalberio.midev.service.mapping;

import java.util.ArrayList;
import java.util.List;

/**
 * One DescribeNamedMapResponse per requested name, in the order of the request.
 */
public class DescribeNamedMapsResponse {

	private List<DescribeNamedMapResponse> m_responses = new ArrayList<DescribeNamedMapResponse>();

	public List<DescribeNamedMapResponse> getDescribeNamedMapsResponse() { return m_responses; }
}
