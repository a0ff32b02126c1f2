// Stand-in for the mapping engine's group layer: a layer made of child layers.
package com.zalberio.midev.mapping;

public interface IGroupLayer extends ILayer, Iterable<ILayer> {
}
