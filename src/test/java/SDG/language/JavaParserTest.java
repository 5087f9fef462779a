/*
 * Parses small Java sources with the JavaLexer and JavaParser and checks three things the parser
 * collects while it parses: the methods with their class name and first and last line, the
 * vertices of each method with their parent links, and the data-dependence links in DDG. The
 * helpers turn vertices and links into one string per method, so a single assertEquals compares a
 * whole method at once. The last test feeds malformed sources and expects parsing to throw.
 */
package SDG.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import SDG.parsing.DDGObject;
import SDG.parsing.Metodo;
import SDG.parsing.Vertice;

import java.util.ArrayList;
import java.util.List;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;
import org.junit.Test;

public class JavaParserTest {

    private static JavaParser parse(String source) throws RecognitionException {
        JavaParser parser = new JavaParser(new CommonTokenStream(new JavaLexer(new ANTLRStringStream(source))));
        // Assigned before compilationUnit runs, so it is in place while the collections below are
        // filled; every source parsed here gets this same value.
        parser.nome_class = "bank/Account";
        // Fills metodos, vertices and DDG; on a source it cannot parse it throws
        // RecognitionException or IllegalArgumentException, as the last test expects.
        parser.compilationUnit();
        return parser;
    }

    /** "id/parent line text" for each vertex of the method name, in list order. */
    private static List<String> vertices(JavaParser parser, String metodo) {
        List<String> found = new ArrayList<String>();
        for (Vertice v : parser.vertices) {
            // Matches by name only, so overloads share one list: the two sum methods give ids 0 to
            // 16 and then 17 and 18 for sum().
            if (v.getNome_do_metodo().equals(metodo)) {
                // Whitespace runs collapse to one space, so a statement spread over several lines,
                // such as the anonymous class below, compares as one line; a parent of -1 marks a
                // method's header vertex.
                found.add(v.getId_vertice() + "/" + v.getId_vertice_pai() + " " + v.getLinha_vertice() + " "
                        + v.getConteudo_vertice().replaceAll("\\s+", " "));
            }
        }
        return found;
    }

    /** "variable@defining vertex->reading vertices" for each definition that some read follows. */
    private static List<String> links(JavaParser parser, String metodo) {
        List<String> found = new ArrayList<String>();
        for (DDGObject d : parser.DDG) {
            // Definitions that no later statement reads are left out, so only links that exist
            // show up.
            if (d.getMetodo().getNome_do_metodo().equals(metodo) && !d.getLigados().isEmpty()) {
                StringBuilder sb = new StringBuilder(d.getVariavel() + "@" + d.getId_vertice() + "->");
                // The trailing space after the last id is removed by trim below.
                for (DDGObject l : d.getLigados()) sb.append(l.getId_vertice()).append(' ');
                found.add(sb.toString().trim());
            }
        }
        return found;
    }

    @Test
    public void buildsTheMethodsVerticesAndDataDependences() throws Exception {
        JavaParser parser = parse("package bank;\n"
                + "public class Account {\n"
                + "    private int balance;\n"
                + "    public boolean withdraw(int amount) {\n"
                + "        int left = balance - amount;\n"
                + "        if (left < 0) {\n"
                + "            return false;\n"
                + "        } else {\n"
                + "            balance = left;\n"
                + "        }\n"
                + "        return true;\n"
                + "    }\n"
                + "    int sum(int n) {\n"
                + "        int s = 0;\n"
                + "        for (int i = 0; i < n; i++)\n"
                + "            s += i;\n"
                + "        switch (n) {\n"
                + "            case 1: s = 2; break;\n"
                + "            default: s = 3;\n"
                + "        }\n"
                + "        try { s++; } catch (RuntimeException e) { throw e; } finally { s--; }\n"
                + "        return s;\n"
                + "    }\n"
                + "    int sum() { return 0; }\n"
                + "}\n");

        List<String> metodos = new ArrayList<String>();
        for (Metodo m : parser.metodos) {
            metodos.add(m.getNome_da_class() + "." + m.getNome_do_metodo() + ":" + m.getInicio_do_metodo() + "-" + m.getFim_do_metodo());
        }
        assertEquals("[bank/Account.withdraw:4-12, bank/Account.sum:13-23, bank/Account.sum:24-24]", metodos.toString());

        // The then branch hangs off the if (3/2), else is also a child of the if (4/2), and the
        // else body hangs off else (5/4).
        assertEquals("[0/-1 4 public boolean withdraw(int amount), 1/0 5 int left = balance - amount;, "
                + "2/0 6 if (left < 0), 3/2 7 return false;, 4/2 8 else, 5/4 9 balance = left;, 6/0 11 return true;]",
                vertices(parser, "withdraw").toString());
        assertEquals("[0/-1 13 int sum(int n), 1/0 14 int s = 0;, 2/0 15 for (int i = 0; i < n; i++), 3/2 16 s += i;, "
                + "4/0 17 switch (n), 5/4 18 case 1:, 6/5 18 s = 2;, 7/5 18 break;, 8/4 19 default:, 9/8 19 s = 3;, "
                + "10/0 21 try, 11/10 21 s++;, 12/10 21 catch (RuntimeException e), 13/12 21 throw e;, 14/10 21 finally, "
                + "15/14 21 s--;, 16/0 22 return s;, 17/-1 24 int sum(), 18/17 24 return 0;]",
                vertices(parser, "sum").toString());

        // the field "balance" makes no object; "balance = left" reads left without defining a local
        assertEquals("[amount@0->1, left@1->2 5]", links(parser, "withdraw").toString());
        // "s++" reads the "s = 3" of the default branch, its latest earlier definition
        assertEquals("[n@0->2 4, s@1->3, i@2->2 2, i@2->3, s@9->11, s@11->15, e@12->13, s@15->16]",
                links(parser, "sum").toString());
    }

    @Test
    public void anonymousClassMethodsAreMethodsOfTheirOwn() throws Exception {
        JavaParser parser = parse("class A {\n"
                + "    void start(final int x) {\n"
                + "        Runnable r = new Runnable() {\n"
                + "            public void run() { int y = 1; y++; }\n"
                + "        };\n"
                + "        r.run();\n"
                + "    }\n"
                + "}\n");

        // The anonymous class's run counts as a second method, listed after start.
        assertEquals(2, parser.metodos.size());
        assertEquals("run", parser.metodos.get(1).getNome_do_metodo());
        // Vertex 1 keeps the whole declaration, anonymous body included, as the text of one
        // statement of start.
        assertEquals("[0/-1 2 void start(final int x), 1/0 3 Runnable r = new Runnable() { public void run() { int y = 1; y++; } };, 2/0 6 r.run();]",
                vertices(parser, "start").toString());
        assertEquals("[0/-1 4 public void run(), 1/0 4 int y = 1;, 2/0 4 y++;]", vertices(parser, "run").toString());
        // x is never read in start, so only r, defined at 1 and called at 2, has a link.
        assertEquals("[r@1->2]", links(parser, "start").toString());
        assertEquals("[y@1->2]", links(parser, "run").toString());
    }

    @Test
    public void aFileThatDoesNotParseThrows() {
        // Three broken inputs: a missing initializer expression, a character no Java token starts
        // with, and an extra closing brace after the class.
        for (String source : new String[] {"class A { void f() { int x = ; } }", "class A { int x = 1 # 2; }", "class A { } }"}) {
            try {
                parse(source);
                // Reached only if the source parsed; the message names the source that did.
                fail(source);
            } catch (RecognitionException | IllegalArgumentException expected) {
                // the view reports it and goes on with the other files
            }
        }
    }
}
