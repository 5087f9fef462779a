/*
 * Runs JavaCommentExtractor on a snippet holding block, line, Javadoc, JML line and JML block
 * comments, and checks each comment's type, starting line, trimmed text and the code line that
 * follows it.
 */
package comments.extractor;

import static org.junit.Assert.assertEquals;

import comments.types.JavaComment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class JavaCommentExtractorTest {

    @Test
    public void findsEachKindOfCommentWithItsLineAndTheCodeAfterIt() {
        // a comment followed by another comment has no code after it
        List<JavaComment> comments = new JavaCommentExtractor("/* block */\n"
                + "int a;\n"
                + "// line\n"
                + "/**\n * doc\n */\n"
                + "void f() {\n"
                + "//@ jml line\n"
                + "/*@ jml block @*/\n"
                + "}\n").getComments();

        List<String> found = new ArrayList<String>();
        for (JavaComment c : comments) {
            // getPosition is the line the comment starts on; getAfterLine is the code line right
            // after it, or null when none follows.
            found.add(c.getClass().getSimpleName() + "@" + c.getPosition() + ":" + c.getComment().trim() + "->" + c.getAfterLine());
        }

        // The Javadoc text keeps the "*" that starts its inner line; an @ right after the opening
        // marker makes the JML kinds.
        assertEquals("[JavaBlockComment@1:block->int a;, JavaSingleLineComment@3:line->null, "
                + "JavaDocComment@4:* doc->void f() {, JmlSingleLineComment@8:jml line->null, "
                + "JmlBlockComment@9:jml block->}]", found.toString());
    }
}
