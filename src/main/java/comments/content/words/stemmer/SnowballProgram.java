package comments.content.words.stemmer;

/**
 * Holds the word a stemmer works on: set it, stem it, then read it back.
 */
public abstract class SnowballProgram {

    private String current = "";

    public void setCurrent(String value) {
        current = value;
    }

    public String getCurrent() {
        return current;
    }

}
