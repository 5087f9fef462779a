/*
 * Plain enumeration of seven constants, IF through NONE, with no fields or methods.
 */
package comments.types.c;

public enum CCodeAssociation {
	IF, FOR, WHILE, SWITCH, FUNCTION, OTHER, NONE
}
