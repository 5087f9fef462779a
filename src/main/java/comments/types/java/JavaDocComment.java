/*
 * Subclass of JavaComment adding nothing; the constructor forwards both strings and pos unchanged.
 */
package comments.types.java;

import comments.types.JavaComment;

public class JavaDocComment extends JavaComment {
	public JavaDocComment(String comment, String line,int pos) {
		super(comment,line,pos);
	}
}
