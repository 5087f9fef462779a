/*
 * Builds a map of two comment words, one seen in two comments, and checks that the HTML tag cloud
 * links each word through loadComments with its map key and shows the plain word as link text.
 */
package comments.content.words;

import static org.junit.Assert.assertTrue;

import comments.types.java.JavaSingleLineComment;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class TagCloudGeneratorTest {

    @Test
    public void linksEachWordOfTheCloud() {
        Map<String, CommentWord> words = new HashMap<String, CommentWord>();
        // A stem key, the word as shown, null, and a first comment; addComment below adds a second
        // comment to the same word.
        CommentWord balance = new CommentWord("balanc", "balance", null, new JavaSingleLineComment(" the balance", "int b;", 3));
        balance.addComment(new JavaSingleLineComment(" new balance", "b = 1;", 5));
        words.put("balanc", balance);
        words.put("account", new CommentWord("account", "account", null, new JavaSingleLineComment(" an account", null, 9)));

        String html = new TagCloudGenerator(words).getHtml();

        // The link carries the key "balanc", not the shown word "balance".
        assertTrue(html, html.contains("javascript:loadComments('balanc');"));
        assertTrue(html, html.contains(">account</a>"));
    }
}
