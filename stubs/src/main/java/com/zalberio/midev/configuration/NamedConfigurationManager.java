// Stand-in for the platform's configuration manager of a named configuration resource in the repository.
package com.zalberio.midev.configuration;

import com.zalberio.midev.repository.ResourceRepository;

import java.util.Properties;

public class NamedConfigurationManager<T> implements IConfigurationManager<T> {

	private final String m_location;
	private final IConfigurationFactory<T> m_factory;
	private T m_config;

	public NamedConfigurationManager(String location, IConfigurationFactory<T> factory) {
		m_location = location;
		m_factory = factory;
	}

	public String getConfigLocation() {
		return m_location;
	}

	@Override
	public synchronized T getConfig() {
		if (m_config == null) {
			reload();
		}
		return m_config;
	}

	/**
	 * Reads the configuration resource again and builds a new configuration from it.
	 */
	@Override
	public synchronized void reload() {
		Properties properties = ResourceRepository.getInstance().readProperties(m_location);
		m_config = m_factory.create(properties::getProperty);
	}
}
