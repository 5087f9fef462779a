/*
 * Checks which code construct a comment is tied to, judged from the line of code after it, for
 * Java comments and for C and Perl comments.
 */
package comments.types;

import static org.junit.Assert.assertEquals;

import comments.types.c.CCodeAssociation;
import comments.types.java.JavaCodeAssociation;

import org.junit.Test;

public class CodeAssociationTest {

    /**
     * The arguments are the comment text, the code line after it and its position.
     */
    private static JavaCodeAssociation java(String line) {
        return new JavaComment("c", line, 1).getCodeAssociationAL();
    }

    @Test
    public void javaCommentsTakeTheFirstMatchingConstruct() {
        // The line holds both a method header and an if; IF is the one chosen.
        assertEquals(JavaCodeAssociation.IF, java("public void f() { if (x) {"));
        assertEquals(JavaCodeAssociation.CLASS, java("public final class A {"));
        assertEquals(JavaCodeAssociation.METHOD, java("private int size() {"));
        assertEquals(JavaCodeAssociation.FOR, java("for (int i = 0; i < n; i++) {"));
        assertEquals(JavaCodeAssociation.WHILE, java("while (running) {"));
        assertEquals(JavaCodeAssociation.SWITCH, java("switch (k) {"));
        assertEquals(JavaCodeAssociation.INTERFACE, java("public interface Shape {"));
        // "protectedCount" contains "protected" only inside a longer name, so no modifier is seen
        // and the line is OTHER.
        assertEquals(JavaCodeAssociation.OTHER, java("int protectedCount(x);"));
        // With no code line after the comment there is no construct.
        assertEquals(JavaCodeAssociation.NONE, java(null));
    }

    @Test
    public void cAndPerlCommentsUseTheCConstructs() {
        assertEquals(CCodeAssociation.FOR, new CComment("c", "for (i = 0; i < n; i++) {").getCodeAssociationAL());
        // Both while and if appear; IF is the one chosen.
        assertEquals(CCodeAssociation.IF, new CComment("c", "while (x) if (y) {").getCodeAssociationAL());
        assertEquals(CCodeAssociation.FUNCTION, new CComment("c", "static int main(void) {").getCodeAssociationAL());
        assertEquals(CCodeAssociation.NONE, new CComment("c", null).getCodeAssociationAL());
        assertEquals(CCodeAssociation.SWITCH, new PerlComment("c", "switch (k) {").getCodeAssociationAL());
        // Perl comments use the C set, so a Perl sub is not FUNCTION but OTHER.
        assertEquals(CCodeAssociation.OTHER, new PerlComment("c", "sub f {").getCodeAssociationAL());
        assertEquals(CCodeAssociation.NONE, new PerlComment("c", null).getCodeAssociationAL());
    }
}
