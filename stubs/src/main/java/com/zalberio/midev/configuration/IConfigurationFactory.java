// Stand-in for the platform's configuration factory: builds a configuration from a reader.
package com.zalberio.midev.configuration;

public interface IConfigurationFactory<T> {

	T create(IConfigurationReader reader);
}
