// Stand-in for the platform's administration interface: a service reinitialized from new configuration.
package com.zalberio.midev.admin;

import com.zalberio.midev.configuration.IConfigurationReader;

public interface IAdministration {

	void requireInitialization(Iterable<IConfigurationReader> readers);
}
