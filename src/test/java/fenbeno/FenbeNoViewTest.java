/*
 * Launches the application, loads a temporary folder of two Java sources through the Load dialog
 * once for the whole class, then checks the main window's method table, search results, detail
 * labels and drawn graph. The static frame and statistics text are filled in the @BeforeClass
 * method, and every test works on that same loaded window. The helpers find components by name in
 * the main frame, or by type and button text in other showing windows. They run each click on the
 * event dispatch thread and then wait for the queue to drain before the test reads the result.
 */
package fenbeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.view.mxGraph;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the window as its user does, under a display (Xvfb where there is no desktop).
 */
public class FenbeNoViewTest {

    @ClassRule
    public static TemporaryFolder pasta = new TemporaryFolder();

    private static JFrame frame;
    private static String statistics;

    @BeforeClass
    public static void loadsASampleFolderThroughTheLoadDialog() throws Exception {
        // The two files hold five comments, counting the licence headers. The statistics check
        // expects three, so the leading licence headers are not among the counted comments.
        File src = pasta.newFolder("src");
        File bank = new File(src, "bank");
        bank.mkdir();
        Files.write(new File(bank, "Account.java").toPath(), ("/* Licence header */\n"
                + "package bank;\n"
                + "/**\n * A bank account that keeps its balance in cents.\n */\n"
                + "public class Account {\n"
                + "    private int balance;\n"
                + "    public boolean withdraw(int amount) {\n"
                + "        int left = balance - amount;\n"
                + "        // refuse the withdrawal when the balance would go negative\n"
                + "        if (left < 0) {\n"
                + "            return false;\n"
                + "        } else {\n"
                + "            balance = left;\n"
                + "        }\n"
                + "        return true;\n"
                + "    }\n"
                + "}\n").getBytes("UTF-8"));
        // Bank's months method, with its while loop and its reads of years and count, is the graph
        // checked by the method-row test.
        Files.write(new File(bank, "Bank.java").toPath(), ("/* Licence header */\n"
                + "package bank;\n"
                + "public class Bank {\n"
                + "    /* count the months of interest */\n"
                + "    public int months(int years) {\n"
                + "        int count = 0;\n"
                + "        while (count < years * 12) {\n"
                + "            count++;\n"
                + "        }\n"
                + "        return count;\n"
                + "    }\n"
                + "}\n").getBytes("UTF-8"));

        // The main frame is read on the event dispatch thread with invokeAndWait, so frame is set
        // before the first named() lookup uses it.
        Application.launch(FenbeNoApp.class, new String[0]);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame = FenbeNoApp.getApplication().getMainFrame();
            }
        });

        // Cancel in the folder chooser, then closing the Load dialog, loads nothing.
        final String status = ((JLabel) named("statusMessageLabel")).getText();
        // First pass: the folder chooser is cancelled and the Load dialog is closed, to show that
        // this path leaves the status label unchanged.
        click(named("jButtonLoadBin1"));
        // waitFor looks only at showing windows other than the main frame, so it finds the button
        // in the Load dialog.
        AbstractButton choose = waitFor(AbstractButton.class, "Choose folder");
        click(choose);
        final JFileChooser cancelled = waitFor(JFileChooser.class, null);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                cancelled.cancelSelection();
            }
        });
        // The Load dialog is the window that owns the "Choose folder" button, and it must still be
        // open after the chooser is cancelled.
        final Window loadDialog = SwingUtilities.getWindowAncestor(choose);
        assertTrue(loadDialog.isShowing());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // A WINDOW_CLOSING event does what the title bar's close button does.
                loadDialog.dispatchEvent(new WindowEvent(loadDialog, WindowEvent.WINDOW_CLOSING));
            }
        });
        // An empty invokeAndWait returns only after the events queued before it have run, so the
        // following check sees the result of the close.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        // An unchanged status message means nothing was loaded.
        assertEquals(status, ((JLabel) named("statusMessageLabel")).getText());

        // Load: its dialog, "Choose folder", the folder chooser, then the Statistics dialog.
        click(named("jButtonLoadBin1"));
        // Second pass: the same steps, now with the src folder chosen.
        click(waitFor(AbstractButton.class, "Choose folder"));
        final JFileChooser chooser = waitFor(JFileChooser.class, null);
        // The selection is posted with invokeLater, not invokeAndWait, so the test thread stays
        // free to poll for the Statistics dialog that the load opens.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                chooser.setSelectedFile(src);
                chooser.approveSelection();
            }
        });
        // The dialog's text is read before Ok closes it.
        statistics = waitFor(JTextArea.class, null).getText();
        // The loop that follows polls every 100 ms, with no time limit, until the status label
        // starts with "Enter search terms", which marks the end of the load.
        click(waitFor(AbstractButton.class, "Ok"));
        while (!((JLabel) named("statusMessageLabel")).getText().startsWith("Enter search terms")) Thread.sleep(100);
    }

    @Test
    public void theLoadFillsTheClassMethodTableAndTheStatistics() throws Exception {
        // jTable1 lists one row per method, with the class as a slash-separated path in column 0
        // and the method name in column 1.
        JTable methods = (JTable) named("jTable1");

        assertEquals("FenbeNo", frame.getTitle());
        assertEquals("Search", ((AbstractButton) named("queryButton")).getText());

        assertEquals(2, methods.getRowCount());
        assertEquals("bank/Account", methods.getValueAt(0, 0));
        assertEquals("withdraw", methods.getValueAt(0, 1));
        assertEquals("bank/Bank", methods.getValueAt(1, 0));
        assertEquals("months", methods.getValueAt(1, 1));
        // The statistics text holds the assertion message, so a failure prints the whole report.
        assertTrue(statistics, statistics.startsWith("Number of files: 2\nNumber of comments: 3\n"));
    }

    @Test
    public void searchRanksTheCommentsByTheQuery() throws Exception {
        // The query shares "months" and "interest" with Bank's block comment.
        JTable results = search("interest months");

        // Each of the three comments gets a row, including those that share no word with the
        // query.
        assertEquals(3, results.getRowCount());
        // The block comment keeps the spaces that stood inside its delimiters.
        assertEquals(" count the months of interest ", results.getValueAt(0, 0));
        assertTrue((Double) results.getValueAt(0, 1) > 0);
        // Column 1 holds the score; the last row scores exactly 0, being a comment with no query
        // word.
        assertEquals(0.0, (Double) results.getValueAt(2, 1), 0.0);
    }

    @Test
    public void aResultClickShowsTheCommentAndDrawsItsMethod() throws Exception {
        JTable results = search("withdrawal negative");
        // The first result is Account's line comment about a negative balance.
        clickRow(results, 0);

        assertTrue(((JLabel) named("jLabel_Method")).getText().contains("withdraw"));
        assertTrue(((JLabel) named("jLabel_Line")).getText().contains("10"));
        assertTrue(((JLabel) named("jLabel_Type")).getText().contains("JavaSingleLineComment"));
        mxGraph graph = graph();
        // The empty style filter matches every vertex, so this counts all seven statements of
        // withdraw.
        assertEquals(7, vertices(graph, "").size());
        assertEquals(6, edges(graph, null).size());
        // Of all the vertices, only the statement that the clicked comment precedes has the exact
        // style fillColor=red.
        assertEquals("[if (left < 0)]", vertices(graph, "fillColor=red").toString());
        JTable methods = (JTable) named("jTable1");
        // Clicking a result also selects that comment's method in the method table.
        assertEquals("withdraw", methods.getValueAt(methods.getSelectedRow(), 1));
    }

    @Test
    public void aMethodRowDrawsItsGraphAndTheButtonsRedrawIt() throws Exception {
        JTable methods = (JTable) named("jTable1");
        // Row 1 is Bank.months, as checked in the first test.
        clickRow(methods, 1);
        mxGraph graph = graph();
        assertEquals("[public int months(int years), int count = 0;, while (count < years * 12), count++;, return count;]",
                vertices(graph, "").toString());
        // With a null style, edges() counts the control edges: four links between the five
        // vertices.
        assertEquals(4, edges(graph, null).size());
        // years: 0 to 2; count: 1 to 2, 1 to 3 (count++ reads first) and 3 to 4
        assertEquals(4, edges(graph, "strokeWidth=2;strokeColor=white").size());

        click(named("jButtonZoomIn"));
        // graph() is called again after each button, so each read sees whatever graph component
        // the viewport holds at that moment.
        double scale = graph().getView().getScale();
        assertTrue(scale > 1);

        // jButton1 turns the white data-dependence edges on and off. The control edges and the
        // zoom scale must survive the redraw.
        click(named("jButton1"));
        assertEquals("DDG is OFF", ((AbstractButton) named("jButton1")).getText());
        assertEquals(0, edges(graph(), "strokeWidth=2;strokeColor=white").size());
        assertEquals(4, edges(graph(), null).size());
        assertEquals(scale, graph().getView().getScale(), 1e-9);

        click(named("jButton1"));
        // Zooming out once undoes the single zoom-in, bringing the scale back to 1.0.
        click(named("jButtonZoomOut"));
        assertEquals(4, edges(graph(), "strokeWidth=2;strokeColor=white").size());
        assertEquals(1.0, graph().getView().getScale(), 1e-9);
    }

    /**
     * The text is set and the button clicked in a single invokeAndWait. The test expects the
     * result table to be filled when that call returns.
     */
    private static JTable search(final String query) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((JTextArea) named("queryText")).setText(query);
                ((AbstractButton) named("queryButton")).doClick();
            }
        });
        return (JTable) named("resultTable");
    }

    /**
     * Both a row selection and a click event are produced, as a user's click produces both. The
     * click lands 1 pixel inside the row's first cell.
     */
    private static void clickRow(final JTable table, final int row) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                table.setRowSelectionInterval(row, row);
                Rectangle cell = table.getCellRect(row, 0, true);
                table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                        cell.x + 1, cell.y + 1, 1, false, MouseEvent.BUTTON1));
            }
        });
    }

    /**
     * doClick is posted with invokeLater so a modal dialog it opens cannot hold the test thread.
     * The empty invokeAndWait returns once the click has been handled, or once that dialog's own
     * event loop has started pumping events.
     */
    private static void click(final Component button) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ((AbstractButton) button).doClick();
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * The graph component is the first child of the viewport in jScrollPaneSDG.
     */
    private static mxGraph graph() {
        return ((mxGraphComponent) ((JScrollPane) named("jScrollPaneSDG")).getViewport().getComponent(0)).getGraph();
    }

    /** The labels of the vertices whose style holds the given text. */
    private static List<String> vertices(mxGraph graph, String style) {
        List<String> labels = new ArrayList<String>();
        for (Object cell : graph.getChildVertices(graph.getDefaultParent())) {
            String cellStyle = graph.getModel().getStyle(cell);
            if (style.isEmpty() || style.equals(cellStyle)) labels.add(graph.getLabel(cell));
        }
        return labels;
    }

    /** The edges with the given style; null: the control edges, which the layout styles. */
    private static List<Object> edges(mxGraph graph, String style) {
        List<Object> found = new ArrayList<Object>();
        for (Object cell : graph.getChildEdges(graph.getDefaultParent())) {
            String cellStyle = graph.getModel().getStyle(cell);
            // For a null style, any edge whose style holds strokeColor=white is skipped; a given
            // style must match in full.
            if (style == null ? !cellStyle.contains("strokeColor=white") : style.equals(cellStyle)) found.add(cell);
        }
        return found;
    }

    /**
     * Only the main frame is searched; the first match in depth-first order is returned.
     */
    private static Component named(String name) {
        return find(frame, Component.class, name, null);
    }

    /** Waits for a showing window that holds a component of the type (with the button text, when given). */
    private static <T extends Component> T waitFor(Class<T> type, String text) throws InterruptedException {
        // The loop makes up to 600 passes 100 ms apart, about one minute in all, before it fails
        // with the type and the text it was looking for.
        for (int i = 0; i < 600; i++) {
            for (Window w : Window.getWindows()) {
                T found = w.isShowing() && w != frame ? find(w, type, null, text) : null;
                if (found != null) return found;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + text);
    }

    /**
     * A depth-first walk that tests each component before its children. The text applies only to
     * buttons, so a text given for a non-button type never matches.
     */
    private static <T extends Component> T find(Container root, Class<T> type, String name, String text) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (name == null || name.equals(c.getName()))
                    && (text == null || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, name, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
