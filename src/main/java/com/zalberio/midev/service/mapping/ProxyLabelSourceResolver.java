/*
 * Turns any label source into a feature label source. One that already is a feature label source
 * is returned as is. Any other is read as a named source: its path goes to the Mapping Service
 * proxy, and the label source in the proxy's reply is returned.
 */
package com.zalberio.midev.service.mapping;

import com.zalberio.midev.service.mapping.definition.layer.FeatureLabelSource;
import com.zalberio.midev.service.mapping.definition.layer.LabelSource;
import com.zalberio.midev.service.mapping.definition.layer.NamedLabelSource;
import com.zalberio.midev.service.mapping.ws.v1.IMappingServiceProxy;
import com.zalberio.midev.service.mapping.ws.v1.MappingRuntimeException;
import com.zalberio.midev.service.mapping.ws.v1.ServiceException;

/**
 * An instance of {@link ILabelSourceResolver} that uses the Mapping Service to resolve a label source.
 */
public final class ProxyLabelSourceResolver implements ILabelSourceResolver {
	
	/**
	 * Proxy used for every named lookup, set once by the constructor.
	 */
	private IMappingServiceProxy m_proxy;

	
	public ProxyLabelSourceResolver(IMappingServiceProxy proxy) {
		
		m_proxy = proxy;
	}

	
	@Override
	public FeatureLabelSource resolve(LabelSource source) {
		
		if (source instanceof FeatureLabelSource) {
			
			return (FeatureLabelSource) source;
		}
		else {
		
			try {
				
				DescribeNamedResourceRequest request = new DescribeNamedResourceRequest();
				// Every source that is not a feature label source is cast here, so only named
				// sources are expected at this point.
				request.setNamedResource(((NamedLabelSource) source).getPath());
				
				return m_proxy.describeNamedFeatureLabelSource(request).getLabelSource();	
			}
	        catch (ServiceException e) {
	        	
	        	// The service failure is rethrown unchecked, keeping its message and the original
	        	// exception as the cause.
	        	throw new MappingRuntimeException(e.getMessage(), e);
	        }
		}
	}

}
