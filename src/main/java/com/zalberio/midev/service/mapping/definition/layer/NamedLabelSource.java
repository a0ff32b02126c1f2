package com.zalberio.midev.service.mapping.definition.layer;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A reference to a feature label source held in the repository, by its path.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class NamedLabelSource extends LabelSource {

	@XmlValue
	private String m_path;

	public String getPath() { return m_path; }
}
