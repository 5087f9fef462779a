/*
 * Plain enumeration of nine constants, IF through NONE, with no fields or methods.
 */
package comments.types.java;

public enum JavaCodeAssociation {
	IF, FOR, WHILE, SWITCH, CLASS, INTERFACE, METHOD, OTHER, NONE
}
