// Stand-in for the platform's configuration reader: the values of one configuration resource.
package com.zalberio.midev.configuration;

public interface IConfigurationReader {

	String getValue(String key);
}
