/*
 * Writes a Java file of 260 line comments built from generated words, builds one
 * WordsCommentBottomUp model from it before the tests, and checks the model's comment to words
 * pairs and the LSA answer to queries. A third test writes an LSA built from the model's comments
 * and words to a file, loads it back, and checks that both rank a query alike.
 */
package comprehension.bottomUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aliasi.util.Pair;

import comments.types.Comment;

import ir.LSA;
import ir.gallarel.WordCommentMatrix;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * LSA keeps 250 dimensions: the sample file has 260 comments, two words of their own in each of
 * the first 250 and the last 10 repeating the first 10, so those 250 dimensions hold it whole.
 */
public class WordsCommentBottomUpTest {

    @ClassRule
    public static TemporaryFolder pasta = new TemporaryFolder();

    /**
     * Built once and shared by every test; one test runs a query on its LSA.
     */
    private static WordsCommentBottomUp model;

    /** A word of the comment's own: "b" or "c", its number in letters, then "x". */
    private static String word(char first, int n) {
        StringBuilder sb = new StringBuilder().append(first);
        // Two base-26 letters, lowest digit first: n = 7 gives "h" then "a", so word('b', 7) is
        // "bhax"; n = 42 gives "q" then "b", so word('c', 42) is "cqbx".
        for (int i = 0; i < 2; i++, n /= 26) sb.append((char) ('a' + n % 26));
        return sb.append('x').toString();
    }

    @BeforeClass
    public static void buildsTheModelOfASampleFile() throws Exception {
        StringBuilder source = new StringBuilder("/* licence */\npublic class Workbook {\n");
        for (int i = 0; i < 260; i++) {
            // i % 250 makes comments 250 to 259 repeat the words of comments 0 to 9.
            source.append("    // ").append(word('b', i % 250)).append(' ').append(word('c', i % 250)).append('\n');
        }
        File file = pasta.newFile("Workbook.java");
        Files.write(file.toPath(), source.append("}\n").toString().getBytes("UTF-8"));
        model = new WordsCommentBottomUp(file);
    }

    @Test
    public void eachCommentsMostSimilarWordsAreItsOwn() {
        // One pair for each of the 260 comments.
        assertEquals(260, model.getCommentToWords().size());
        for (Pair<Comment, List<String>> pair : model.getCommentToWords()) {
            List<String> own = Arrays.asList(pair.a().getComment().trim().split(" "));
            // The first two words ranked for each comment must be its own two words.
            assertTrue(pair.a().getComment(), own.containsAll(pair.b().subList(0, 2)));
        }
    }

    @Test
    public void aQueryRanksTheCommentsThatHoldItsWordsFirst() throws Exception {
        LSA lsa = model.getLsa();

        // word('b', 7) occurs in comments 7 and 257; "unknown" occurs in none.
        lsa.query(Arrays.asList(word('b', 7), "unknown"));

        List<Pair<Comment, Double>> ranked = lsa.getCommentsToQuery();
        assertEquals(" " + word('b', 7) + " " + word('c', 7), ranked.get(0).a().getComment());
        // The two top results are the two comments that hold the same words.
        assertEquals(ranked.get(0).a().getComment(), ranked.get(1).a().getComment());
        assertTrue(ranked.get(1).b() > 0.01);
        // The third shares no word with the query, so it scores 0.
        assertEquals(0.0, ranked.get(2).b(), 1e-9);
    }

    @Test
    public void aSavedModelLoadsBackAndAnswersAlike() throws Exception {
        File saved = pasta.newFile("lsa.ser");
        // A new LSA over the model's comments and words is written to the file and loaded back
        // below.
        LSA lsa = new LSA(new WordCommentMatrix(model.getComments(), model.getWords()));
        lsa.writeLsaObject(saved.getPath());

        LSA loaded = lsa.loadLsaObject(saved.getPath());
        // The same one-word query runs on both, which must give the same top comment and score.
        lsa.query(Arrays.asList(word('c', 42)));
        loaded.query(Arrays.asList(word('c', 42)));

        assertEquals(lsa.getCommentsToQuery().get(0).a().getComment(), loaded.getCommentsToQuery().get(0).a().getComment());
        assertEquals(lsa.getCommentsToQuery().get(0).b(), loaded.getCommentsToQuery().get(0).b(), 1e-12);
    }
}
