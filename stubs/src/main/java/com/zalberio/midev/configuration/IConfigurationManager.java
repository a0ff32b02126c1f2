// Stand-in for the platform's configuration manager: holds a configuration until it is reloaded.
package com.zalberio.midev.configuration;

public interface IConfigurationManager<T> {

	T getConfig();

	void reload();
}
