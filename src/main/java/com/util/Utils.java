/*
 * Shared int constants; dependence kinds are coded as 1 and 2.
 */
package com.util;

public interface Utils {   
	static final int ZERO = 0;
	static final int MINUSONE=-1;
	static final int ONE=1;
	
	static final int DATADEPENDENCE = 1;
	static final int CONTROLDEPENDENCE = 2;
}
