/*
 * Builds a term-by-comment matrix from a single-file project in a temporary folder and checks that
 * VSM ranks comments by cosine against a query. It also checks that constructing a VSM replaces
 * the matrix counts with tf-idf weights in place.
 */
package ir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aliasi.util.Pair;

import comments.types.Comment;

import comprehension.topDown.WordsCommentTopDown;

import ir.gallarel.WordCommentMatrix;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import project.JavaProject;

public class VSMTest {

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    /**
     * Each call writes A.java into a fresh folder and takes the matrix that WordsCommentTopDown
     * builds from it.
     */
    private WordCommentMatrix matrix(String source) throws Exception {
        File dir = pasta.newFolder();
        Files.write(new File(dir, "A.java").toPath(), source.getBytes("UTF-8"));
        return new WordsCommentTopDown(new JavaProject("p", dir.getPath())).getTerm_to_document_Sim();
    }

    @Test
    public void theCommentHoldingTheQueryWordsRanksFirst() throws Exception {
        VSM vsm = new VSM(matrix("/* licence */\n"
                + "public class A {\n"
                + "    // print the report header\n"
                + "    public void print() { }\n"
                + "    // compute the interest of the savings accounts\n"
                + "    public int interest(int months) { return months; }\n"
                + "    // close the report file\n"
                + "    public void close() { }\n"
                + "}\n"));

        // The licence header is not among the three ranked comments; the three line comments are.
        vsm.query(Arrays.asList("savings", "interest"));
        List<Pair<Comment, Double>> result = vsm.getCommentsToQuery();

        assertEquals(3, result.size());
        // The text keeps the space that follows the line comment's slashes.
        assertEquals(" compute the interest of the savings accounts", result.get(0).a().getComment());
        assertTrue(result.get(0).b() > result.get(1).b());
        // "close the report file" shares no query word, so its cosine is exactly 0.
        assertEquals(0.0, result.get(2).b(), 0.0);

        // the scores are cosines: a query of all a comment's words meets it at 1
        vsm.query(Arrays.asList("compute", "interest", "savings", "accounts"));
        assertEquals(1.0, vsm.getCommentsToQuery().get(0).b(), 1e-9);
    }

    @Test
    public void weightsEachCountByTfIdf() throws Exception {
        WordCommentMatrix wcm = matrix("/* licence */\n"
                + "public class A {\n"
                + "    // report report header\n"
                + "    // report footer\n"
                + "}\n");
        int report = wcm.getWords().get("report");
        int header = wcm.getWords().get("header");

        // The VSM is built only for its side effect: it rewrites the weights of wcm, which are
        // read on the next line.
        new VSM(wcm);
        double[][] weights = wcm.getWord_comment_matrix();

        // tf = count / words of the comment, idf = ln(comments / comments holding the word)
        assertEquals(1.0 / 3 * Math.log(2.0 / 1), weights[header][0], 1e-9);
        // report appears in both comments, so its idf is ln(2/2) = 0, and the weight is 0 even
        // though comment 0 counts it twice.
        assertEquals(0.0, weights[report][0], 0.0);
        assertEquals(0.0, weights[header][1], 0.0);
    }
}
