package comments.content.words.stemmer.ext;

import comments.content.words.stemmer.SnowballStemmer;

/**
 * English (Porter2) stemmer: the stemming is done by the Snowball package's englishStemmer.
 */
public class englishStemmer extends SnowballStemmer {

    private final org.tartarus.snowball.ext.englishStemmer stemmer = new org.tartarus.snowball.ext.englishStemmer();

    public boolean stem() {
        stemmer.setCurrent(getCurrent());
        boolean stemmed = stemmer.stem();
        setCurrent(stemmer.getCurrent());
        return stemmed;
    }

}
