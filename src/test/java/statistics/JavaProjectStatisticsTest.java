/*
 * Checks the text report that JavaProjectStatistics builds from a one-file project: how many
 * comments, lines and comment kinds there are, and how many classes and methods have a comment
 * before them.
 */
package statistics;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import project.JavaProject;

public class JavaProjectStatisticsTest {

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    @Test
    public void countsTheCommentsAndTheCommentedEntitiesOfTheFolder() throws Exception {
        File dir = pasta.newFolder("p");
        // The file is 12 lines long. Of its three comments, only two are counted, and with 0 block
        // comments expected, the licence header is the one left out.
        Files.write(new File(dir, "A.java").toPath(), ("/* licence */\n"
                + "package p;\n"
                + "/**\n * An account.\n */\n"
                + "public class A {\n"
                + "    // walk over the months\n"
                + "    public int run(int n) {\n"
                + "        for (int i = 0; i < n; i++) { }\n"
                + "        return n;\n"
                + "    }\n"
                + "}\n").getBytes("UTF-8"));

        String stats = new JavaProjectStatistics(new JavaProject("p", dir.getPath())).toString();

        assertTrue(stats, stats.contains("Number of files: 1\n"));
        assertTrue(stats, stats.contains("Number of comments: 2\n"));
        assertTrue(stats, stats.contains("Number of lines: 12\n"));
        assertTrue(stats, stats.contains("Block Comments\nNumber: 0\n"));
        assertTrue(stats, stats.contains("Java Doc Comments\nNumber: 1\n"));
        assertTrue(stats, stats.contains("Line Comments\nNumber: 1\n"));
        // The Javadoc comments the class, and the line comment above run comments the method.
        assertTrue(stats, stats.contains("Class\nNumber: 1\nCommented: 1\n"));
        assertTrue(stats, stats.contains("Method\nNumber: 1\nCommented: 1\n"));
    }
}
