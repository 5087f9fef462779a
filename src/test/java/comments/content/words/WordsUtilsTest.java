/*
 * Checks that camel-case splitting and English stemming in WordsUtils give the expected pieces and
 * stems.
 */
package comments.content.words;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class WordsUtilsTest {

    @Test
    public void splitsCamelCaseBeforeEachCapital() {
        // Each capital starts a new lowercased part, so an acronym such as URL splits into one
        // part per letter.
        assertEquals(Arrays.asList("get", "u", "r", "l"), WordsUtils.convertCamelCaseString("getURL", ":"));
        // A capital at the very start gives an empty first part.
        assertEquals(Arrays.asList("", "account", "list"), WordsUtils.convertCamelCaseString("AccountList", ":"));
    }

    @Test
    public void stemsEnglishWords() throws Exception {
        assertEquals("realiz", WordsUtils.stem("realize"));
        assertEquals("account", WordsUtils.stem("accounts"));
        assertEquals("run", WordsUtils.stem("running"));
    }
}
