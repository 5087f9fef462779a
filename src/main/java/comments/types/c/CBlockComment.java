/*
 * Subclass of CComment adding nothing; the constructor forwards both strings unchanged.
 */
package comments.types.c;

import comments.types.CComment;

public class CBlockComment extends CComment {
	public CBlockComment(String comment, String line) {
		super(comment,line);
	}
}
