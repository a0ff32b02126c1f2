// Stand-in for the platform's Jackson style reader: lets a mapper read styles by their "type".
package com.zalberio.midev.persistence.json.jackson.style;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class StyleReader {

	private StyleReader() {
	}

	public static void configure(ObjectMapper mapper) {
		mapper.registerSubtypes(NamedStyle.class, MapBasicFontStyle.class);
	}
}
