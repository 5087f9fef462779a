/*
 * Holds shared string tokens as interface constants: operator and bracket symbols, literal
 * suffixes, primitive type names, Java keywords, graph and AST node labels, and file-name
 * fragments. Interface fields are implicitly public, static and final, so any class can read them
 * as StringUtils.X or by implementing the interface, which also brings in the int constants of
 * Utils. Where a name appears in both interfaces, the String here hides the int there.
 */
package com.util;

public interface StringUtils extends Utils{

	/**
	 * Holds the same text as MINUSONE, so the two names share one value.
	 */
	static final String ENDOFINSTRUCTION = "-1";
	
	/**
	 * The name the JVM gives every constructor in class files, so matching it tells a constructor
	 * apart from an ordinary method.
	 */
	static final String METHODCONSTRUCTORSYMBOL = "<init>";
	
	static final String SPACE         = " ";
	static final String ADDITION      = "+";
	static final String MINUS         = "-";
	static final String MULTIPLY      = "*";
	static final String DIVISION      = "/";
	static final String REMAINDER     = "%";
	static final String LEFTSHIFT     = "<<";
	static final String RIGHTSHIFT    = ">>";
	static final String UNSIGNEDRIGHTSHIFT  = ">>>";
	static final String AND           = "&";
	static final String OR            = "|";
	static final String EXCLUSIVEOR   = "^";
	static final String ISEQUAL       = "==";
	static final String NOTEQUAL      = "!=";
	static final String LARGEOREQUAL  = ">=";
	static final String LESSOREQUAL   = "<=";

	static final String QUESTIONMARK = "?";
	static final String COLON        = ":";
	
	static final String OPENSMALLBRACKET    = "(";
	static final String CLOSESMALLBRACKET   = ")";
	static final String OPENSQUAREBRAKCET   = "[";
	static final String CLOSESQUAREBRAKCET  = "]";
	static final String OPENCURLYBRAKCET    = "{";
	static final String CLOSECURLYBRAKCET   = "}";
	
 //don't have symbol
	static final String NULL   = "NULL"; 
	/**
	 * Suffix letters that Java puts after long, float and double literals, such as 10L.
	 */
	static final String LONG   = "L";
	static final String FLOAT  = "F";
	static final String DOUBLE = "D";
	static final String QUOTE  = "\"";
	
 //Java built in data types
	static final String TYPEBYTE   = "byte";
	static final String TYPECHAR    = "char";  
	static final String TYPESHORT    = "short";
	static final String TYPEINT    = "int";
	static final String TYPELONG    = "long";
	static final String TYPEFLOAT    = "float";
	static final String TYPEDOUBLE   = "double";
	static final String TYPEBOOLEAN  = "boolean";
	
	
	//Java reserved words and other tokens
	static final String INSTANCEOF = "instanceof";
	static final String NEW = "new";
	static final String LENGTH = "length";
	static final String DOT = ".";
	static final String EQUAL = "=";
	static final String LESSTHAN = "<";
	static final String LARGERTHAN = ">";
	static final String DOLLARSIGN = "$";
	static final String UNDERSCORE = "_";
	/**
	 * ZERO through FIVE and MINUSONE hide the int constants of the same names in Utils, so
	 * StringUtils.ZERO is the String "0" while Utils.ZERO is the int 0.
	 */
	static final String ZERO = "0";
	static final String ONE = "1";
	static final String TWO = "2";
	static final String THREE = "3";
	static final String FOUR = "4";
	static final String FIVE = "5";
	
	static final String MINUSONE = "-1";
	
	static final String RETURN = "return";


  // GRAPH NODES
	static final String ENTRYNODENAME = "entry";

	static final String CALLNODENAME  = "call";

	static final String RESULTNODENAME =   "Result";
	
	//basic datatypes
	static final String BYTE   =  "byte";

	
	//AST nodes
	static final String WHILE   = "While"; 
	static final String IF      = "If";
	static final String SWITCH  = "Switch";
	static final String THROW   = "Throw";

	static final String THEN = "Then";
	static final String ELSE = "Else";
	static final String THIS = "this";

	 //word special
	static final String CLASSEXTENSION = ".class";
	static final String JAVA = "java";
	static final String JAVAX = "javax";
	static final String MAIN = "main";	


	 //AST Expressions
	static final String NOT = "not";


	
}
