/*
 * Subclass of CComment adding nothing; the constructor forwards comment and afterLine unchanged.
 */
package comments.types.c;

import comments.types.CComment;

public class CSingleLineComment extends CComment {

	public CSingleLineComment(String comment, String afterLine) {
		super(comment, afterLine);
	}
}
