package com.ah.common.util.iterable;

import java.util.Map;

public class MapX {

	/** @return false for a null map */
	public static boolean containsKey(Map map, Object key) {
		return null != map && map.containsKey(key);
	}
}
