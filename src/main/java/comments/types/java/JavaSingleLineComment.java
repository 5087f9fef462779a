/*
 * Subclass of JavaComment adding nothing; the constructor forwards comment, afterLine and pos
 * unchanged.
 */
package comments.types.java;

import comments.types.JavaComment;

public class JavaSingleLineComment extends JavaComment {

    public JavaSingleLineComment(String comment, String afterLine,int pos) {
        super(comment, afterLine,pos);
    }   
}
