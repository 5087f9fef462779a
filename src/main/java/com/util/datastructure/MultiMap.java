package com.util.datastructure;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Raw Map, so keys and values are Object and callers must cast.
 */
public interface MultiMap extends Map{

	// removes the value val from the values stored under the key K1
	Object removeMapping(Object K1, Object val);
	
	int size();
	
	List get(Object K1);
	
	boolean containsValue(Object o);
	
	Object put(Object K1, Object val);
	
	Object remove(Object K1);
	
	Collection values();
}
