/*
 * Holds one extracted comment: its text, the code text that follows it, a sentence split made once
 * in the constructor, a position, and a source file set only later through setFile. Instances are
 * serializable and compare by value across every field.
 */
package comments.types;

import comments.content.sentences.CommentSentences;

import java.io.File;
import java.io.Serializable;

// Esta classe é responsável por estruturar o objeto Comment
public abstract class Comment implements Serializable {

    private String comment;
    private String afterLine;
    /**
     * Built from comment at construction and never rebuilt.
     */
    private CommentSentences sentences;
    /**
     * Null until setFile is called; equals treats two null files as equal.
     */
    private File file;
    private int position;

    // Constructor
    public Comment(String comment, String afterLine, int position) {

        this.comment = comment;
        this.afterLine = afterLine;

        // extrair sentença
        sentences = new CommentSentences(comment);
        this.position = position;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    // devolve a string depois da linha de comentário
    public String getAfterLine() {

        return afterLine;
    }

    // devolve o bloco de comentário
    public String getComment() {

        return comment;
    }

    // Return the sentences of the comment
    public CommentSentences getSentences() {

        return sentences;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Exact class check, so two different subclasses with identical fields are never equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Comment other = (Comment) obj;
        if ((this.comment == null) ? (other.comment != null) : !this.comment.equals(other.comment)) {
            return false;
        }
        if ((this.afterLine == null) ? (other.afterLine != null) : !this.afterLine.equals(other.afterLine)) {
            return false;
        }
        if (this.sentences != other.sentences && (this.sentences == null || !this.sentences.equals(other.sentences))) {
            return false;
        }
        if (this.file != other.file && (this.file == null || !this.file.equals(other.file))) {
            return false;
        }
        if (this.position != other.position) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 3, so equal objects always share a hash code, but all comments
        // fall in one hash bucket.
        return 3;
    }

}
