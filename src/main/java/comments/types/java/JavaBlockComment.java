/*
 * Subclass of JavaComment adding nothing; the constructor forwards both strings and pos unchanged.
 */
package comments.types.java;

import comments.types.JavaComment;

public class JavaBlockComment extends JavaComment {
	public JavaBlockComment(String comment, String line,int pos) {
		super(comment,line,pos);
	}
}
