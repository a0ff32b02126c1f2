/*
 * Every definition read takes one path. The repository's root element for the path is looked up in
 * KINDS and checked against the asked type, then the file is read as the concrete class found and
 * cast back. Single-resource calls throw ServiceException carrying a localized fault, while the
 * list calls catch each failure and record its message on that name's item. wrapException turns
 * any exception into a MapInfoDeveloperException.
 */
package com.zalberio.midev.service.mapping.util;

import com.zalberio.midev.repository.ResourceRepository;
import com.zalberio.midev.service.common.v1.MapInfoDeveloperException;
import com.zalberio.midev.service.mapping.DescribeNamedFeatureLabelSourceResponse;
import com.zalberio.midev.service.mapping.DescribeNamedFeatureLabelSourcesResponse;
import com.zalberio.midev.service.mapping.DescribeNamedLayerResponse;
import com.zalberio.midev.service.mapping.DescribeNamedLayersResponse;
import com.zalberio.midev.service.mapping.DescribeNamedMapResponse;
import com.zalberio.midev.service.mapping.DescribeNamedMapsResponse;
import com.zalberio.midev.service.mapping.DescribeNamedResourceRequest;
import com.zalberio.midev.service.mapping.DescribeNamedResourcesRequest;
import com.zalberio.midev.service.mapping.NamedResourceResponse;
import com.zalberio.midev.service.mapping.definition.layer.FeatureLabelSource;
import com.zalberio.midev.service.mapping.definition.layer.FeatureLayer;
import com.zalberio.midev.service.mapping.definition.layer.LabelLayer;
import com.zalberio.midev.service.mapping.definition.layer.Layer;
import com.zalberio.midev.service.mapping.definition.map.Map;
import com.zalberio.midev.service.mapping.v1.DescribeNamedStyleRequest;
import com.zalberio.midev.service.mapping.v1.DescribeNamedStyleResponse;
import com.zalberio.midev.service.mapping.ws.v1.MappingRuntimeException;
import com.zalberio.midev.service.mapping.ws.v1.ServiceException;
import com.zalberio.midev.service.style.v1.AreaStyle;
import com.zalberio.midev.service.style.v1.Style;

import java.util.List;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * Describes the named resources of the repository, reads them, and turns any exception into the
 * fault of the service. A definition's kind is the root element of its file.
 */
public final class MappingServiceUtilities {

	/**
	 * Keys are root element names, and values are the classes those files are read as; a root not
	 * listed here can never be read through getDefinition.
	 */
	private static final java.util.Map<String, Class<?>> KINDS = java.util.Map.of("NamedMap", Map.class,
			"FeatureLayer", FeatureLayer.class, "LabelLayer", LabelLayer.class,
			"FeatureLabelSource", FeatureLabelSource.class, "AreaStyle", AreaStyle.class);

	private MappingServiceUtilities() {
	}

	/**
	 * Reads straight from the repository singleton with no kind check; getDefinition passes the
	 * class from KINDS here, not the caller's type.
	 */
	public static <T> T getResource(String path, Class<T> type) {
		return ResourceRepository.getInstance().read(path, type);
	}

	/**
	 * Reads the definition at path. A path that does not hold a definition of the given type is
	 * not found (E033001), as is a path that does not exist.
	 */
	private static <T> T getDefinition(String path, Class<T> type) {
		// String.valueOf turns a null root into the text "null", which is no key, so a null root
		// also ends in E033001.
		Class<?> kind = KINDS.get(String.valueOf(ResourceRepository.getInstance().rootElement(path)));
		// Assignability lets a request for a supertype accept any listed kind that extends it.
		// Reading as the concrete kind builds that subclass, and the cast back to T cannot fail
		// once this check passes.
		if (kind == null || !type.isAssignableFrom(kind)) {
			throw new MappingRuntimeException("E033001", path);
		}
		return type.cast(getResource(path, kind));
	}

	/**
	 * The same, failing with the service's fault in the locale.
	 */
	private static <T> T getDefinition(String path, String locale, Class<T> type) throws ServiceException {
		try {
			return getDefinition(path, type);
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), wrapException(e, locale), e);
		}
	}

	private static <T, R extends NamedResourceResponse<T>> R describe(DescribeNamedResourceRequest request, Class<T> type,
			R response) throws ServiceException {
		// Set before reading, but if reading fails the exception propagates and this response is
		// never returned.
		response.setPath(request.getNamedResource());
		response.setDefinition(getDefinition(request.getNamedResource(), request.getLocale(), type));
		return response;
	}

	/**
	 * One response for each name, in order. A name that fails keeps its error message and does not
	 * stop the others.
	 */
	private static <T, R extends NamedResourceResponse<T>> void describe(DescribeNamedResourcesRequest request, Class<T> type,
			Supplier<R> response, List<R> responses) {
		for (String path : request.getNamedResources()) {
			// A fresh item per name, so a failed name shares nothing with the others; duplicate
			// names are each read and answered again.
			R item = response.get();
			item.setPath(path);
			try {
				item.setDefinition(getDefinition(path, type));
			} catch (Exception e) {
				// Only the localized message is kept: the fault code is dropped and setDefinition
				// is not called for this name.
				item.setErrorMessage(wrapException(e, request.getLocale()).getMessage());
			}
			// Added outside the try, so failed names still get an item and the list keeps request
			// order.
			responses.add(item);
		}
	}

	public static DescribeNamedMapResponse describeNamedMap(DescribeNamedResourceRequest request) throws ServiceException {
		return describe(request, Map.class, new DescribeNamedMapResponse());
	}

	public static DescribeNamedMapsResponse describeNamedMaps(DescribeNamedResourcesRequest request) {
		DescribeNamedMapsResponse response = new DescribeNamedMapsResponse();
		// Each list variant passes the single response's constructor as supplier, plus the list
		// returned by the wrapper's getter, which describe adds to.
		describe(request, Map.class, DescribeNamedMapResponse::new, response.getDescribeNamedMapsResponse());
		return response;
	}

	public static DescribeNamedLayerResponse describeNamedLayer(DescribeNamedResourceRequest request) throws ServiceException {
		return describe(request, Layer.class, new DescribeNamedLayerResponse());
	}

	public static DescribeNamedLayersResponse describeNamedLayers(DescribeNamedResourcesRequest request) {
		DescribeNamedLayersResponse response = new DescribeNamedLayersResponse();
		describe(request, Layer.class, DescribeNamedLayerResponse::new, response.getDescribeNamedLayerResponse());
		return response;
	}

	public static DescribeNamedFeatureLabelSourceResponse describeNamedFeatureLabelSource(DescribeNamedResourceRequest request)
			throws ServiceException {
		return describe(request, FeatureLabelSource.class, new DescribeNamedFeatureLabelSourceResponse());
	}

	public static DescribeNamedFeatureLabelSourcesResponse describeNamedFeatureLabelSources(DescribeNamedResourcesRequest request) {
		DescribeNamedFeatureLabelSourcesResponse response = new DescribeNamedFeatureLabelSourcesResponse();
		describe(request, FeatureLabelSource.class, DescribeNamedFeatureLabelSourceResponse::new,
				response.getDescribeNamedFeatureLabelSourceResponse());
		return response;
	}

	/**
	 * Bypasses describe: this response carries the request's id and a style rather than a path,
	 * and it fails as a whole through ServiceException.
	 */
	public static DescribeNamedStyleResponse describeNamedStyle(DescribeNamedStyleRequest request) throws ServiceException {
		DescribeNamedStyleResponse response = new DescribeNamedStyleResponse();
		response.setId(request.getId());
		// AreaStyle is the only style root in KINDS, so a style is found only where the root
		// element is AreaStyle.
		response.setStyle(getDefinition(request.getNamedStyle(), request.getLocale(), Style.class));
		return response;
	}

	/**
	 * The fault for any exception. The first MappingRuntimeException among its causes gives the
	 * code and the message in the locale; any other exception gives its own message.
	 */
	public static MapInfoDeveloperException wrapException(Exception ex, String locale) {
		MapInfoDeveloperException fault = new MapInfoDeveloperException();
		// Searches ex and its cause chain, matching subclasses too, so a MappingRuntimeException
		// wrapped by another exception still gives its code.
		MappingRuntimeException mre = ExceptionUtils.throwableOfType(ex, MappingRuntimeException.class);
		if (mre != null) {
			fault.setCode(mre.getCode());
			fault.setMessage(mre.getMessage(locale));
		} else {
			// No code is set here. A null or empty message falls back to toString, so a bare
			// NullPointerException gives "java.lang.NullPointerException".
			fault.setMessage(StringUtils.defaultIfEmpty(ex.getMessage(), ex.toString()));
		}
		return fault;
	}
}
