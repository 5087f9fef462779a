/*
 * Checks that LsaWordFileMatrix counts stems per file and WordCommentMatrix counts stems per
 * comment, against a given stem-to-row index. Both constructors remove from the list they are
 * passed any file or comment that holds none of the stems.
 */
package ir.gallarel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import comments.types.Comment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import project.JavaProject;
import project.sourcefile.SourceCodeFile;

public class LsaWordFileMatrixTest {

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    /**
     * Each string becomes the only comment of its own file. Sorting by comment text lets the
     * leading a, b, c fix the file order.
     */
    private List<SourceCodeFile> files(String... comments) throws Exception {
        File dir = pasta.newFolder();
        for (int i = 0; i < comments.length; i++) {
            Files.write(new File(dir, "F" + i + ".java").toPath(),
                    ("/* licence */\nclass F" + i + " {\n    // " + comments[i] + "\n}\n").getBytes("UTF-8"));
        }
        List<SourceCodeFile> files = new JavaProject("p", dir.getPath()).getSourceCodeFiles();
        files.sort((a, b) -> a.getComments().get(0).getComment().compareTo(b.getComments().get(0).getComment()));
        return files;
    }

    private static Map<String, Integer> words(String... stems) {
        Map<String, Integer> words = new HashMap<String, Integer>();
        // Rows are numbered in argument order, so "account" is row 0 and "balanc" row 1.
        for (String stem : stems) words.put(stem, words.size());
        return words;
    }

    @Test
    public void countsTheStemsOfEachFileAndDropsTheFilesWithNone() throws Exception {
        // "accounts" and "account" both count under "account", which gives file a a count of 2.
        List<SourceCodeFile> files = files("a accounts account", "b nothing here", "c balance of the account");

        double[][] m = new LsaWordFileMatrix(files, words("account", "balanc")).getWord_file_matrix();

        // File b holds no stem and is removed from the list itself.
        assertEquals(2, files.size());
        // The matrix still has three columns: a, then c, and a last column left at 0.
        assertArrayEquals(new double[] {2, 1, 0}, m[0], 0);
        assertArrayEquals(new double[] {0, 1, 0}, m[1], 0);
    }

    @Test
    public void commentsWithNoKnownWordAreLeftOut() throws Exception {
        List<Comment> comments = new ArrayList<Comment>();
        for (SourceCodeFile f : files("a nothing here", "b the account", "c other words")) comments.addAll(f.getComments());

        // Comments a and c hold no known word and are removed from the comments list.
        WordCommentMatrix wcm = new WordCommentMatrix(comments, words("account"));

        assertEquals(1, comments.size());
        assertEquals(" b the account", comments.get(0).getComment());
        assertArrayEquals(new double[] {1}, wcm.getWord_comment_matrix()[0], 0);
    }
}
