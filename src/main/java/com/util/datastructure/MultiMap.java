package com.util.datastructure;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Raw Map, so keys and values are Object and callers must cast.
 */
public interface MultiMap extends Map{

	// removes the value stored under the pair of keys K1, K2
	Object remove_2(Object K1, Object K2);
	
	int size();
	
	List get(Object K1);
	
	boolean containsValue(Object o);
	
	Object put(Object K1, Object val);
	
	Object remove(Object K1);
	
	Collection values();
}
