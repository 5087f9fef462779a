/*
 * Builds a one-file project whose comments hold two words of a three-word domain set, and checks
 * the DomainsAnalyzer report: its header text, the share of words that are domain words, the share
 * of domain words found, and per construct and per comment type whether a domain word occurs. The
 * same report then fills every row of the LaTeX tables, which are checked as rounded percentages.
 */
package comments.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import comments.content.words.JavaCommentsWords;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import project.JavaProject;

import statistics.JavaProjectStatistics;

public class DomainReportTest {

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    @Test
    public void measuresTheDomainWordsOfTheCommentsAndPrintsTheTableRows() throws Exception {
        File dir = pasta.newFolder("bank");
        // Two line comments, before the method and before the if, and one block comment before the
        // for.
        Files.write(new File(dir, "A.java").toPath(), ("/* licence */\n"
                + "public class A {\n"
                + "    // withdraw money from the account\n"
                + "    public void withdraw(int amount) {\n"
                + "        // the balance may not go below zero\n"
                + "        if (amount > 0) { }\n"
                + "        /* print the report */\n"
                + "        for (;;) { }\n"
                + "    }\n"
                + "}\n").getBytes("UTF-8"));
        JavaProject p = new JavaProject("bank", dir.getPath());
        // "accounts" matches "account" in the comments, "balance" matches itself and "loan"
        // appears nowhere, so two of the three are found.
        DomainAnalyzer da = new DomainAnalyzer(new JavaCommentsWords(p.getSourceCodeFiles()),
                new HashSet<String>(Arrays.asList("accounts", "balance", "loan")));

        DomainsAnalyzer report = new DomainsAnalyzer(new JavaProjectStatistics(p), Arrays.asList(da));

        // 9 words: withdraw money account balance may go zero print report
        assertTrue(report.toString(), report.toString().startsWith("Total words: 9\nTotal domain words: 2\nTotal domain words found: 2\n"));
        // 2 domain words out of 9 words.
        assertEquals(2f / 9, report.getFrequency(), 1e-6);
        // 2 of the 3 domain words were found.
        assertEquals(2f / 3, report.getDomainWordsFound(), 1e-6);
        assertEquals(1f, report.getMethodsFrequency(), 1e-6);
        assertEquals(1f, report.getIfsFrequency(), 1e-6);
        // The for's comment, "print the report", holds no domain word.
        assertEquals(0f, report.getForsFrequency(), 1e-6);
        // Both line comments hold a domain word; the one block comment holds none.
        assertEquals(1f, report.getSingleLineCommentFrequency(), 1e-6);
        assertEquals(0f, report.getBlockCommentFrequency(), 1e-6);

        HashMap<String, DomainsAnalyzer> problem = new HashMap<String, DomainsAnalyzer>();
        // Every project name and "total" map to the same report, and the same map is passed twice,
        // so each row shows the same numbers in both columns.
        for (String name : new String[] {"iText", "ganttproject", "gwt-dev", "jEdit", "vuze", "junit", "jfreechart",
                "antlr", "jexcelapi", "robocode", "total"}) {
            problem.put(name, report);
        }
        String tables = comments.Test.printLatexTables(problem, problem);

        // 2 / 9 shown as a percentage with two decimals: 22.22.
        assertTrue(tables, tables.contains("\nFrequency of words\niText & 22.22 & 22.22 \\\\ \\hline \n"));
        // 2 / 3 gives 66.67.
        assertTrue(tables, tables.contains("\nFrequency of domain words found\niText & 66.67 & 66.67 \\\\ \\hline \n"));
        // "balance" stands in the if comment, which holds 4 words; no domain word precedes the for
        assertTrue(tables, tables.contains("\ntotal & 25.0 & 25.0 &  NONE & NONE &"));
    }
}
