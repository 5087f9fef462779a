/*
 * Checks the text report that CProjectStatistics builds from a list of C files: how many comments,
 * lines and comment lines there are, and how many if, for, function and other entities have a
 * comment before them. It also checks the counts when the platform line separator is CRLF.
 */
package statistics;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CProjectStatisticsTest {

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    @Test
    public void countsTheCommentsOfTheCFilesByTheCodeTheyPrecede() throws Exception {
        // The four comments precede the function, the for loop, the if and the return. The file is
        // 11 lines long.
        File c = pasta.newFile("main.c");
        Files.write(c.toPath(), ("/* entry point */\n"
                + "int main(void) {\n"
                + "    int i;\n"
                + "    // walk the items\n"
                + "    for (i = 0; i < 3; i++) {\n"
                + "        /* skip odd ones */\n"
                + "        if (i % 2) continue;\n"
                + "    }\n"
                + "    // done\n"
                + "    return 0;\n"
                + "}\n").getBytes("UTF-8"));

        String stats = new CProjectStatistics(Arrays.asList(c)).toString();

        assertTrue(stats, stats.contains("Number of files: 1\nNumber of comments: 4\nNumber of lines: 11\n"));
        assertTrue(stats, stats.contains("Block Comments\nNumber: 2\n"));
        assertTrue(stats, stats.contains("Line Comments\nNumber: 2\n"));
        assertTrue(stats, stats.contains("If\nNumber: 1\nCommented: 1\n"));
        assertTrue(stats, stats.contains("For\nNumber: 1\nCommented: 1\n"));
        assertTrue(stats, stats.contains("Functions\nNumber: 1\nCommented: 1\n"));
        assertTrue(stats, stats.contains("Other\nNumber: 0\nCommented: 1\n"));
    }

    @Test
    public void aFileWithNoIfForOrOtherCommentCountsItsLinesOnAnyPlatform() throws Exception {
        // The block comment spans two lines, which gives the 2 comment lines asserted below.
        File c = pasta.newFile("add.c");
        Files.write(c.toPath(), ("/* add two\n   numbers */\n"
                + "int add(int a, int b) {\n"
                + "    return a + b;\n"
                + "}\n").getBytes("UTF-8"));

        String separator = System.getProperty("line.separator");
        // The separator is swapped for CRLF only while the report is built, and restored in
        // finally so later tests see the original value. The report's own lines are still matched
        // with \n.
        System.setProperty("line.separator", "\r\n");
        String stats;
        try {
            stats = new CProjectStatistics(Arrays.asList(c)).toString();
        } finally {
            System.setProperty("line.separator", separator);
        }

        assertTrue(stats, stats.contains("Number of comment lines: 2\n"));
        assertTrue(stats, stats.contains("If\nNumber: 0\nCommented: 0\n"));
        assertTrue(stats, stats.contains("Functions\nNumber: 1\nCommented: 1\n"));
        assertTrue(stats, stats.contains("Other\nNumber: 0\nCommented: 0\n"));
    }
}
