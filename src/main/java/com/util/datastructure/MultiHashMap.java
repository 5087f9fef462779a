package com.util.datastructure;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Each key maps to the list of every value put under it, keys in insertion order.
 */
public class MultiHashMap extends LinkedHashMap implements MultiMap {

	public Object put(Object K1, Object val) {
		List lvList = get(K1);
		if (lvList == null) {
			lvList = new ArrayList();
			super.put(K1, lvList);
		}
		lvList.add(val);
		return val;
	}

	public List get(Object K1) {
		return (List) super.get(K1);
	}

	public Object removeMapping(Object K1, Object val) {
		List lvList = get(K1);
		if (lvList != null && lvList.remove(val)) {
			return val;
		}
		return null;
	}
}
