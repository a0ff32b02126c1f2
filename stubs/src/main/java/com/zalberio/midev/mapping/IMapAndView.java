// Stand-in for the mapping engine's named map: the map with the view it is shown in.
package com.zalberio.midev.mapping;

import com.zalberio.midev.feature.MapView;

public interface IMapAndView {

	IMap getMap();

	MapView getView();
}
