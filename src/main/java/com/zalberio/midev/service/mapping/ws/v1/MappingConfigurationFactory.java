/*
 * Adapts MappingConfigurationReader to the generic IConfigurationFactory contract, so code holding
 * only the factory interface can turn an IConfigurationReader into an IMappingConfiguration.
 * create hands the reader straight to MappingConfigurationReader.read.
 */
package com.zalberio.midev.service.mapping.ws.v1;

import com.zalberio.midev.configuration.IConfigurationFactory;
import com.zalberio.midev.configuration.IConfigurationReader;
import com.zalberio.midev.mapping.configuration.IMappingConfiguration;
import com.zalberio.midev.mapping.configuration.MappingConfigurationReader;

public final class MappingConfigurationFactory implements IConfigurationFactory<IMappingConfiguration> {

  @Override
  public IMappingConfiguration create(IConfigurationReader reader) {
    return MappingConfigurationReader.read(reader);
  }
}
