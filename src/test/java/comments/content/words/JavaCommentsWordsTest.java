/*
 * Writes one Java file with a block comment, a Javadoc comment and a line comment into a temporary
 * project, then builds JavaCommentsWords from that project's source files. The tests check the
 * stemmed word counts, that a written object reads back with the same counts, and that
 * removeJavaDocWordsWords drops words from the count and the total.
 */
package comments.content.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import project.JavaProject;

public class JavaCommentsWordsTest {

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    private JavaCommentsWords words() throws Exception {
        File dir = pasta.newFolder("p");
        // The Javadoc holds "accounts" twice and "accountList" once in its @param line; the line
        // comment holds "list", "bank" and "code" beside stop words.
        Files.write(new File(dir, "A.java").toPath(), ("/* licence */\n"
                + "public class A {\n"
                + "    /**\n     * Saves the accounts.\n     * @param accountList the accounts to save\n     */\n"
                + "    public void save(java.util.List accountList) { }\n"
                + "    // the todo list of the bank code\n"
                + "    int x;\n"
                + "}\n").getBytes("UTF-8"));
        return new JavaCommentsWords(new JavaProject("p", dir.getPath()).getSourceCodeFiles());
    }

    @Test
    public void countsTheStemmedWordsAndLoadsThemBack() throws Exception {
        JavaCommentsWords jcw = words();
        File saved = new File(pasta.getRoot(), "words.ser");

        // Writes the counts to a file under the temporary root and reads them into a new object.
        jcw.writeJavaCommentWordsObject(saved.getPath());
        JavaCommentsWords loaded = jcw.loadJavaCommentWordsObject(saved.getPath());

        // "accountList" splits into "account" and "list"; stop words and comment stop words are left out
        assertEquals(3, loaded.getWordsCount().get("account").getTotal());
        assertEquals(2, loaded.getWordsCount().get("list").getTotal());
        assertFalse(loaded.getWordsCount().containsKey("the"));
        assertFalse(loaded.getWordsCount().containsKey("todo"));
        assertEquals(jcw.getWordsCount().keySet(), loaded.getWordsCount().keySet());
        assertEquals(jcw.getTotalWords(), loaded.getTotalWords());
        // Three matches the words the one line comment keeps: list, bank and code.
        assertEquals(Integer.valueOf(3), loaded.getTypeCommentFrequency().get("JavaSingleLineComment"));
    }

    @Test
    public void removesTheJavaDocWordsFromTheCount() throws Exception {
        JavaCommentsWords jcw = words();
        int total = jcw.getTotalWords();
        // "code" stands only in the line comment, not in the Javadoc.
        assertTrue(jcw.getWordsCount().containsKey("code"));

        jcw.removeJavaDocWordsWords();

        assertFalse(jcw.getWordsCount().containsKey("code"));
        // The word goes by its spelling, not by which comment held it: its one occurrence leaves
        // the total.
        assertEquals(total - 1, jcw.getTotalWords());
    }
}
