package com.zalberio.midev.service.mapping;

import java.util.ArrayList;
import java.util.List;

/**
 * One DescribeNamedFeatureLabelSourceResponse per requested name, in the order of the request.
 */
public class DescribeNamedFeatureLabelSourcesResponse {

	private List<DescribeNamedFeatureLabelSourceResponse> m_responses = new ArrayList<DescribeNamedFeatureLabelSourceResponse>();

	public List<DescribeNamedFeatureLabelSourceResponse> getDescribeNamedFeatureLabelSourceResponse() { return m_responses; }
}
