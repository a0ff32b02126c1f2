// Stand-in for the platform's Jackson mixin of MapBasicFontStyle: writes the font's properties in their definition order.
package com.zalberio.midev.persistence.json.jackson.style;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({ "type", "name", "size", "color" })
public abstract class MapBasicFontStylePropertiesMixin {
}
