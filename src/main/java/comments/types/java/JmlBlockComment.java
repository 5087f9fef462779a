/*
 * Subclass of JavaComment with only a constructor, which forwards comment, line and pos unchanged.
 */
package comments.types.java;

import comments.types.JavaComment;

/**
 * Block java comment (/*...*\/).
 */
public class JmlBlockComment extends JavaComment {
	public JmlBlockComment(String comment, String line,int pos) {
		super(comment,line,pos);
	}
}
