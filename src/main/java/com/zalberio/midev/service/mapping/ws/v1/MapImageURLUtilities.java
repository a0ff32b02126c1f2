package com.zalberio.midev.service.mapping.ws.v1;

import com.zalberio.midev.service.mapping.v1.MapImageResponse;

import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

/**
 * These utilities provide a way to assemble the full image URL qualifier for the
 * image URL provided by the RenderMap, RenderNamedMap and RenderInlineNamedMap
 * methods of the mapping service web service.  THis class provides utility methods for these
 * Map images for the Version 1 API.
 */
public class MapImageURLUtilities
{
    /**
     * This matcher is used to test for absolute HTTP or HTTPS URLs.
     */
    private static final Pattern HTTP_URL_PATTERN = Pattern.compile("^https?\\:.+", Pattern.CASE_INSENSITIVE);
    
    /**
     * MapImageURLUtilities is a utility class with static methods and is not intended to be
     * instantiated.
     */
    private MapImageURLUtilities()
    {
        // The constructor is not used.
    }
    
    /**
     * Assemble the image URL into the full URL from the base URL plus the image reference.  This method
     * only takes action if the getImageURL() returns a non-null return.
     *
     * @param mapImageResponse the full image response from the renderXXX method.  The MapImage
     * field is overwritten if it exists and the Image URL is modified with the full URL.  If the
     * image URL is null or already absolute, then nothing is changed.
     * @param context the web service context which contains information about the parent request.
     */
    public static void assembleImageURL(final MapImageResponse mapImageResponse, final WebServiceContext context)
    {
        // A response without a map image is left untouched. The response itself must not be null.
        if (mapImageResponse.getMapImage() != null)
        {
            String imageURL = mapImageResponse.getMapImage().getImageURL();
            
            if (imageURL == null || HTTP_URL_PATTERN.matcher(imageURL).matches())
            {
                // This URL is already fully formed, so we just return the mapImageResponse unmodified.
                // If there is no image URL, the same.
                return;
            }
    
            // Ensures exactly one slash between host and path: "images/a.png" becomes
            // "/images/a.png". A leading slash already present is kept as is.
            if (!imageURL.startsWith("/"))
            {
                imageURL = '/' + imageURL;
            }
            
            imageURL = getRequestBaseURL(context) + imageURL;
            mapImageResponse.getMapImage().setImageURL(imageURL);
        }
    }

    /**
     * Get the protocol + host + port that the image was requested from.  This is the base URL
     * of the request.  The image is normally retrieved from the same server.
     * @param context the web service context which contains information about the base URL
     * of the parent request.
     * @return the base URL of the request, or null if the context gives no message context.
     */
    private static String getRequestBaseURL(final WebServiceContext context)
    {
        String baseURL = null;
        
        if (context != null && context.getMessageContext() != null)
        {
            final HttpServletRequest servletRequest = (HttpServletRequest)
                    context.getMessageContext().get(MessageContext.SERVLET_REQUEST);

            // Extract the protocol, host name and port from the RequestURL.
            baseURL = servletRequest.getRequestURL().toString();
            baseURL = baseURL.substring(0, baseURL.indexOf('/', baseURL.indexOf("://") + 3));
        }

        return baseURL;
    }
}
