/*
 * Compiles small Java classes with the system compiler into a temporary folder, then builds a
 * SystemDependenceGraph from that class folder and the main class file, or one
 * ProceduralDependenceGraphMatrix from one class file and method descriptor. The tests check graph
 * and node counts, node names, descendant lists, and the order in which the DFS and BFS iterators
 * visit nodes. A call node named "call Owner.method" in the main graph leads to the callee's graph
 * through getPDGByCallNode. Further tests cover a call through an object, exception handlers,
 * serialization, a callee class missing from the folder and a node that belongs to no graph.
 */
package com.melvevo.sdg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melvevo.element.Node;
import com.melvevo.internal.NodeNotFoundException;
import com.melvevo.pdg.ProceduralDependenceGraphMatrix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SystemDependenceGraphTest {

    /**
     * Gives each test a new empty folder; since compile makes the fixed folders src and bin, it
     * can run only once per test.
     */
    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    /** Main calls Helper.twice, which holds an if/else and a loop; both compiled at release 8 into the workspace. */
    private File workspace() throws Exception {
        return compile("Main", "public class Main {\n"
                + "    public static void main(String[] args) {\n"
                + "        int n = args.length;\n"
                + "        int r = Helper.twice(n);\n"
                + "        System.out.println(Math.abs(r));\n"
                + "    }\n"
                + "}\n", "Helper", "public class Helper {\n"
                + "    static int twice(int x) {\n"
                + "        int y = 0;\n"
                + "        if (x > 0) {\n"
                + "            y = x * 2;\n"
                + "        } else {\n"
                + "            y = -x;\n"
                + "        }\n"
                + "        for (int i = 0; i < 3; i++) {\n"
                + "            y = y + i;\n"
                + "        }\n"
                + "        return y;\n"
                + "    }\n"
                + "}\n");
    }

    /** Writes each class name and source pair, then compiles them at release 8 into the workspace. */
    private File compile(String... classes) throws Exception {
        File src = pasta.newFolder("src");
        File bin = pasta.newFolder("bin");
        // --release 8 compiles against the Java 8 platform and writes Java 8 class files; -g
        // writes all debug information, local variable names included; -d sends the class files to
        // bin.
        List<String> args = new ArrayList<String>(Arrays.asList("--release", "8", "-g", "-d", bin.getPath()));
        // classes alternates a class name and its source, so an odd count fails at classes[i + 1].
        for (int i = 0; i < classes.length; i += 2) {
            File file = new File(src, classes[i] + ".java");
            Files.write(file.toPath(), classes[i + 1].getBytes("UTF-8"));
            args.add(file.getPath());
        }
        // run returns 0 only when compilation succeeds; null streams fall back to the standard
        // input, output and error, so compiler messages show in the test output.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
        return bin;
    }

    private static List<String> names(Iterator<Node> nodes) {
        List<String> names = new ArrayList<String>();
        while (nodes.hasNext()) names.add(nodes.next().getName());
        return names;
    }

    /**
     * Returns the first node with that exact name; the AssertionError carries the name, so a
     * failure shows which node was missing.
     */
    private static Node node(ProceduralDependenceGraphMatrix pdg, String name) {
        for (Node n : pdg.getNodes()) if (name.equals(n.getName())) return n;
        throw new AssertionError(name);
    }

    @Test
    public void linksMainToTheGraphOfTheMethodItCalls() throws Exception {
        File bin = workspace();
        // The first argument is the folder holding the compiled classes, the second the class file
        // whose main method the graph starts from.
        SystemDependenceGraph sdg = new SystemDependenceGraph(bin.getPath(), new File(bin, "Main.class").getPath());

        // Two graphs, main and Helper.twice: Math.abs and System.out.println belong to classes
        // outside the workspace and get none.
        assertEquals(BigInteger.valueOf(2), sdg.countTotalNumberOfPDG());
        assertEquals(BigInteger.valueOf(22), sdg.countTotalNumberOfNode());
        ProceduralDependenceGraphMatrix twice = sdg.getPDGByCallNode(node(sdg.getMainGragh(), "call Helper.twice"));
        assertEquals("Helper.twice(I)I", twice.getOwner() + "." + twice.getName() + twice.getDesc());
        // With 2 the list holds what the branch node governs: only the then assignment, not the
        // else one.
        assertEquals(Arrays.asList("y = x * 2"), names(twice.getDescendantListByNode(node(twice, "If(x > 0)"), 2).iterator()));
        // The loop test governs both the body and the increment i = i + 1.
        assertEquals(Arrays.asList("y = y + i", "i = i + 1"), names(twice.getDescendantListByNode(node(twice, "If(i < 3)"), 2).iterator()));
        // With 1 the list holds the nodes that read x: both branch tests and both assignments that
        // use it.
        assertEquals(Arrays.asList("If(x > 0)", "y = x * 2", "If not (x > 0)", "y = -x"),
                names(twice.getDescendantListByNode(node(twice, "x"), 1).iterator()));
        // the control DFS steps from the call node into the callee's graph, then back
        List<String> dfs = names(sdg.controlDependenceDFSIterator());
        // The walk covers main's parameter and statements up to the call, then enters twice's
        // graph at its entry node and its parameter x.
        assertEquals(Arrays.asList("args", "n = args.length", "call Helper.twice", "entry", "x"), dfs.subList(0, 5));
        assertEquals("System.out.println(Math.abs(r))", dfs.get(dfs.size() - 1));
        // One node fewer than the 22 counted above.
        assertEquals(21, dfs.size());
    }

    @Test
    public void buildsTheGraphOfOneMethodBySignature() throws Exception {
        File bin = workspace();

        // Loads one class file and builds the graph of the method that matches both name and
        // descriptor.
        ProceduralDependenceGraphMatrix pdg = ProceduralDependenceGraphMatrix.getPDGByMethodSignature(
                new File(bin, "Helper.class").getPath(), "twice", "(I)I");

        // Depth-first from x: after y = x * 2 the walk follows y through the loop and into the
        // return value before it backtracks to the else branch, the loop test and its increment.
        assertEquals(Arrays.asList("If(x > 0)", "y = x * 2", "y = y + i", "twice$return = y", "twice$return",
                "If not (x > 0)", "y = -x", "If(i < 3)", "i = i + 1", "If not (i < 3)"),
                names(pdg.dataDependenceDFSIterator(node(pdg, "x"))));
        // Depth-first, each branch body comes right after its test.
        assertEquals(Arrays.asList("x", "twice$return", "y = 0", "If(x > 0)", "y = x * 2", "If not (x > 0)", "y = -x",
                "i = 0", "If(i < 3)", "y = y + i", "i = i + 1", "If not (i < 3)", "twice$return = y"),
                names(pdg.controlDependenceDFSIterator()));
        // Breadth-first over the same 13 nodes: every node directly under the method comes first,
        // tests included, then the branch and loop bodies.
        assertEquals(Arrays.asList("x", "twice$return", "y = 0", "If(x > 0)", "If not (x > 0)", "i = 0", "If(i < 3)",
                "If not (i < 3)", "y = x * 2", "y = -x", "y = y + i", "i = i + 1", "twice$return = y"),
                names(pdg.controlDependenceBFSIterator()));
        // No twice takes a long, so the lookup gives null rather than throwing.
        assertNull(ProceduralDependenceGraphMatrix.getPDGByMethodSignature(new File(bin, "Helper.class").getPath(), "twice", "(J)I"));
    }

    @Test
    public void aCallToAnImplementationLeadsToItsBodyAndIsExpandedFromTheCallNode() throws Exception {
        // q is declared as Square, so the call names Square, the class that holds the body; Shape
        // is compiled with it.
        File bin = compile("Main", "public class Main {\n"
                + "    public static void main(String[] args) {\n"
                + "        Square q = new Square();\n"
                + "        System.out.println(q.area(args.length));\n"
                + "    }\n"
                + "}\n", "Shape", "interface Shape { int area(int side); }\n", "Square", "class Square implements Shape {\n"
                + "    public int area(int side) {\n"
                + "        int s = side * side;\n"
                + "        return s;\n"
                + "    }\n"
                + "}\n");
        SystemDependenceGraph sdg = new SystemDependenceGraph(bin.getPath(), new File(bin, "Main.class").getPath());

        Node call = node(sdg.getMainGragh(), "call Square.area");
        ProceduralDependenceGraphMatrix area = sdg.getPDGByCallNode(call);
        assertEquals("Square.area", area.getOwner() + "." + area.getName());
        // getNodes returns an array, so it is wrapped in a list to reuse names.
        assertTrue(names(Arrays.asList(area.getNodes()).iterator()).contains("s = side * side"));
        // started on the call node itself, the control DFS enters the callee first
        assertEquals("entry", sdg.controlDependenceDFSIterator(call).next().getName());
    }

    @Test
    public void eachMethodIsAnalysedAfreshAndTheBuiltGraphSerializes() throws Exception {
        // Main has two callees in the same class, abs with a conditional expression and clip with
        // an if that may overwrite its parameter.
        File bin = compile("Main", "public class Main {\n"
                + "    public static void main(String[] args) {\n"
                + "        int a = abs(args.length);\n"
                + "        System.out.println(clip(a));\n"
                + "    }\n"
                + "    static int abs(int x) {\n"
                + "        int z = x > 0 ? x : -x;\n"
                + "        return z;\n"
                + "    }\n"
                + "    static int clip(int x) {\n"
                + "        if (x > 5) {\n"
                + "            x = 5;\n"
                + "        }\n"
                + "        return x;\n"
                + "    }\n"
                + "}\n");
        SystemDependenceGraph sdg = new SystemDependenceGraph(bin.getPath(), new File(bin, "Main.class").getPath());

        // clip's graph must hold its own branch node.
        List<String> clip = names(Arrays.asList(sdg.getPDGByCallNode(node(sdg.getMainGragh(), "call Main.clip")).getNodes()).iterator());
        assertTrue(clip.toString(), clip.contains("If(x > 5)"));

        // a built graph is serializable, its nodes included
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Java serialization writes the whole object graph, so every object reachable from the
        // system graph must be serializable or writeObject throws.
        new ObjectOutputStream(bytes).writeObject(sdg);
        SystemDependenceGraph read = (SystemDependenceGraph) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The copy must hold as many nodes as the built graph.
        assertEquals(sdg.countTotalNumberOfNode(), read.countTotalNumberOfNode());
    }

    @Test
    public void discardedValuesLeaveTheStackBeforeACatch() throws Exception {
        // In discard and box each call's result is unused, so javac follows it with a pop; box
        // adds three such calls and an if inside the try.
        File bin = compile("Guard", "public class Guard {\n"
                + "    static int twice(int x) { return x * 2; }\n"
                + "    static int discard(int x) {\n"
                + "        int y = 0;\n"
                + "        try {\n"
                + "            twice(x);\n"
                + "        } catch (RuntimeException ex) {\n"
                + "            y = -1;\n"
                + "        }\n"
                + "        return y;\n"
                + "    }\n"
                + "    static int box(int x) {\n"
                + "        int y = 0;\n"
                + "        try {\n"
                + "            Integer.valueOf(1); Integer.valueOf(2); Integer.valueOf(3);\n"
                + "            if (x > 0) {\n"
                + "                y = 1;\n"
                + "            }\n"
                + "        } catch (RuntimeException ex) {\n"
                + "            y = -1;\n"
                + "        }\n"
                + "        return y;\n"
                + "    }\n"
                + "}\n");
        String guard = new File(bin, "Guard.class").getPath();

        // the catch stores the exception, not a value a statement before it left behind
        ProceduralDependenceGraphMatrix discard = ProceduralDependenceGraphMatrix.getPDGByMethodSignature(guard, "discard", "(I)I");
        // Both methods must show the handler's store into ex under this name.
        assertTrue(names(Arrays.asList(discard.getNodes()).iterator()).contains("ex = null"));
        ProceduralDependenceGraphMatrix box = ProceduralDependenceGraphMatrix.getPDGByMethodSignature(guard, "box", "(I)I");
        assertTrue(names(Arrays.asList(box.getNodes()).iterator()).contains("ex = null"));
    }

    @Test
    public void aCallIntoAClassOutsideTheWorkspaceIsSkipped() throws Exception {
        File bin = workspace();
        // Removing Helper.class leaves the call to Helper.twice with no class in the workspace;
        // assertTrue checks the delete worked.
        assertTrue(new File(bin, "Helper.class").delete());

        // The folder path is given with a trailing separator here.
        SystemDependenceGraph sdg = new SystemDependenceGraph(bin.getPath() + File.separator, new File(bin, "Main.class").getPath());

        // Only main's graph is built, and no node of it, the Helper.twice call included, leads to
        // a graph.
        assertEquals(BigInteger.ONE, sdg.countTotalNumberOfPDG());
        for (Node n : sdg.getMainGragh().getNodes()) assertNull(n.getName(), sdg.getPDGByCallNode(n));
    }

    @Test
    public void aNodeOfNoGraphThrows() throws Exception {
        File bin = workspace();
        SystemDependenceGraph sdg = new SystemDependenceGraph(bin.getPath(), new File(bin, "Main.class").getPath());

        try {
            // A node made here is in no graph of this system.
            sdg.dataDependenceDFSIterator(new Node("x", null));
            fail();
        } catch (NodeNotFoundException expected) {
            // the node belongs to no graph of this system
        }
    }
}
