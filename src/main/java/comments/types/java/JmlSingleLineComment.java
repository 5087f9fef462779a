/*
 * Subclass of JavaComment with no members beyond a constructor that forwards comment, afterLine
 * and pos unchanged.
 */
package comments.types.java;

import comments.types.JavaComment;

/**
 * Single line java comment (//...).
 */
public class JmlSingleLineComment extends JavaComment {

    public JmlSingleLineComment(String comment, String afterLine,int pos) {
        super(comment, afterLine,pos);
    }

   
}
