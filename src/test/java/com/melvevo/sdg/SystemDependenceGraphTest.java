package com.melvevo.sdg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melvevo.element.Node;
import com.melvevo.internal.NodeNotFoundException;
import com.melvevo.pdg.ProceduralDependenceGraphMatrix;

import java.io.File;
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

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    /** Main calls Helper.twice, which holds an if/else and a loop; both compiled at release 8 into the workspace. */
    private File workspace() throws Exception {
        File src = pasta.newFolder("src");
        File bin = pasta.newFolder("bin");
        Files.write(new File(src, "Main.java").toPath(), ("public class Main {\n"
                + "    public static void main(String[] args) {\n"
                + "        int n = args.length;\n"
                + "        int r = Helper.twice(n);\n"
                + "        System.out.println(Math.abs(r));\n"
                + "    }\n"
                + "}\n").getBytes("UTF-8"));
        Files.write(new File(src, "Helper.java").toPath(), ("public class Helper {\n"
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
                + "}\n").getBytes("UTF-8"));
        int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null, "--release", "8", "-g", "-d", bin.getPath(),
                new File(src, "Main.java").getPath(), new File(src, "Helper.java").getPath());
        assertEquals(0, rc);
        return bin;
    }

    private static List<String> names(Iterator<Node> nodes) {
        List<String> names = new ArrayList<String>();
        while (nodes.hasNext()) names.add(nodes.next().getName());
        return names;
    }

    private static Node node(ProceduralDependenceGraphMatrix pdg, String name) {
        for (Node n : pdg.getNodes()) if (name.equals(n.getName())) return n;
        throw new AssertionError(name);
    }

    @Test
    public void linksMainToTheGraphOfTheMethodItCalls() throws Exception {
        File bin = workspace();
        SystemDependenceGraph sdg = new SystemDependenceGraph(bin.getPath(), new File(bin, "Main.class").getPath());

        assertEquals(BigInteger.valueOf(2), sdg.countTotalNumberOfPDG());
        assertEquals(BigInteger.valueOf(22), sdg.countTotalNumberOfNode());
        ProceduralDependenceGraphMatrix twice = sdg.getPDGByCallNode(node(sdg.getMainGragh(), "call Helper.twice"));
        assertEquals("Helper.twice(I)I", twice.getOwner() + "." + twice.getName() + twice.getDesc());
        assertEquals(Arrays.asList("y = x * 2"), names(twice.getDescendantListByNode(node(twice, "If(x > 0)"), 2).iterator()));
        assertEquals(Arrays.asList("y = y + i", "i = i + 1"), names(twice.getDescendantListByNode(node(twice, "If(i < 3)"), 2).iterator()));
        assertEquals(Arrays.asList("If(x > 0)", "y = x * 2", "If not (x > 0)", "y = -x"),
                names(twice.getDescendantListByNode(node(twice, "x"), 1).iterator()));
        // the control DFS steps from the call node into the callee's graph, then back
        List<String> dfs = names(sdg.controlDependenceDFSIterator());
        assertEquals(Arrays.asList("args", "n = args.length", "call Helper.twice", "entry", "x"), dfs.subList(0, 5));
        assertEquals("System.out.println(Math.abs(r))", dfs.get(dfs.size() - 1));
        assertEquals(21, dfs.size());
    }

    @Test
    public void buildsTheGraphOfOneMethodBySignature() throws Exception {
        File bin = workspace();

        ProceduralDependenceGraphMatrix pdg = ProceduralDependenceGraphMatrix.getPDGByMethodSignature(
                new File(bin, "Helper.class").getPath(), "twice", "(I)I");

        assertEquals(Arrays.asList("If(x > 0)", "y = x * 2", "y = y + i", "twice$return = y", "twice$return",
                "If not (x > 0)", "y = -x", "If(i < 3)", "i = i + 1", "If not (i < 3)"),
                names(pdg.dataDependenceDFSIterator(node(pdg, "x"))));
        assertEquals(Arrays.asList("x", "twice$return", "y = 0", "If(x > 0)", "y = x * 2", "If not (x > 0)", "y = -x",
                "i = 0", "If(i < 3)", "y = y + i", "i = i + 1", "If not (i < 3)", "twice$return = y"),
                names(pdg.controlDependenceDFSIterator()));
        assertEquals(Arrays.asList("x", "twice$return", "y = 0", "If(x > 0)", "If not (x > 0)", "i = 0", "If(i < 3)",
                "If not (i < 3)", "y = x * 2", "y = -x", "y = y + i", "i = i + 1", "twice$return = y"),
                names(pdg.controlDependenceBFSIterator()));
        assertNull(ProceduralDependenceGraphMatrix.getPDGByMethodSignature(new File(bin, "Helper.class").getPath(), "twice", "(J)I"));
    }

    @Test
    public void aCallIntoAClassOutsideTheWorkspaceIsSkipped() throws Exception {
        File bin = workspace();
        assertTrue(new File(bin, "Helper.class").delete());

        SystemDependenceGraph sdg = new SystemDependenceGraph(bin.getPath() + File.separator, new File(bin, "Main.class").getPath());

        assertEquals(BigInteger.ONE, sdg.countTotalNumberOfPDG());
        for (Node n : sdg.getMainGragh().getNodes()) assertNull(n.getName(), sdg.getPDGByCallNode(n));
    }

    @Test
    public void aNodeOfNoGraphThrows() throws Exception {
        File bin = workspace();
        SystemDependenceGraph sdg = new SystemDependenceGraph(bin.getPath(), new File(bin, "Main.class").getPath());

        try {
            sdg.dataDependenceDFSIterator(new Node("x", null));
            fail();
        } catch (NodeNotFoundException expected) {
            // the node belongs to no graph of this system
        }
    }
}
