/*
 * Declares the stemming entry point that concrete stemmers implement on top of SnowballProgram.
 */
package comments.content.words.stemmer;

public abstract class SnowballStemmer extends SnowballProgram {

    public abstract boolean stem();

}
