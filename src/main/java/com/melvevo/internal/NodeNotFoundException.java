/*
 * Checked exception that carries only a message string.
 */
package com.melvevo.internal;

public class NodeNotFoundException extends Exception {

	public NodeNotFoundException(String msg) {
		super(msg);
	}
}
