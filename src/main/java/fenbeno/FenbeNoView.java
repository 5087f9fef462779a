/*
 * Loads a folder of Java sources into a comment search and a per-method graph viewer, all within
 * one Swing frame. Loading a project builds the comment vector-space model, parses every .java
 * file with the ANTLR lexer and parser, and fills the class/method table. A query ranks comments
 * by similarity, and clicking a ranked comment finds its method, shows its details and draws that
 * method's graph with JGraphX. The fields Vertices, Metodos, DDG, srcFolder, linha_do_comentario
 * and quantidadeZoom are shared across these steps, so loadProject has to run before a query or a
 * graph can show anything.
 */
package fenbeno;

import SDG.language.JavaLexer;
import SDG.language.JavaParser;
import SDG.parsing.DDGObject;
import SDG.parsing.Metodo;
import SDG.parsing.Vertice;

import com.aliasi.util.Pair;
import com.mxgraph.layout.hierarchical.mxHierarchicalLayout;
import com.mxgraph.layout.mxParallelEdgeLayout;
import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.view.mxGraph;

import comments.types.Comment;

import comprehension.topDown.WordsCommentTopDown;

import ir.VSM;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableModel;

import org.antlr.runtime.ANTLRFileStream;
import org.antlr.runtime.CharStream;
import org.antlr.runtime.CommonTokenStream;
import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.objectweb.asm.tree.analysis.AnalyzerException;

import project.JavaProject;

import statistics.JavaProjectStatistics;

/**
 * The application's main frame.
 */
public class FenbeNoView extends FrameView {
    /**
     * Shared by the load dialog and the statistics dialog: chooseFolder disposes whichever load
     * dialog is current, and the Ok button disposes the statistics one.
     */
    private JDialog dialog;
    private String binFolder;
    private String srcFolder;
    /**
     * Line of the clicked comment, or -1 for none; mostraGrafo reads it to pick the red vertex and
     * then resets it to -1.
     */
    private int linha_do_comentario= -1;
    /**
     * Maps each source file's absolute path to its path relative to srcFolder without ".java",
     * which serves as the class name that matches the table and the parser output.
     */
    private TreeMap<String, String> listaFicheirosSRC;
    private DefaultTableModel modeloTabelaJdialog;
    /**
     * Vertices, Metodos and DDG hold the parser output of every file in the project combined;
     * loadSDG rebuilds them, and mostraGrafo filters them by class and method name.
     */
    private ArrayList<Vertice> Vertices;
    private ArrayList<Metodo> Metodos;
    private ArrayList<DDGObject> DDG;
    /**
     * When true, mostraGrafo also draws the data-dependence edges on top of the laid-out graph.
     */
    private boolean Desenha_DDG= true;
    /**
     * Net count of zoom steps (ins minus outs), reapplied to each newly drawn graph component
     * because a new component starts at its default scale.
     */
    private int quantidadeZoom= 0;
    
    /**
     * initComponents must run first, since it builds every widget the actions and listeners refer
     * to.
     */
    public FenbeNoView(SingleFrameApplication app) {
        super(app);
        initComponents();
        fileChooser= new JFileChooser();
    }

    /**
     * Walks the folder tree depth-first and records every ".class" file, keyed by bare file name,
     * so two files with the same name in different folders keep only the path visited last.
     */
    private void getClassFiles(File folder) {
        File[] files = folder.listFiles();
        if(files!=null) { //listFiles devolve null se a pasta não puder ser lida
            for(int j=0;j<files.length;j++) {
                if(files[j].getAbsolutePath().endsWith(".class") ) {
                    listaClassesDialog.put(files[j].getName(), files[j].getAbsolutePath());
                }
                if ( files[j].isDirectory()){
                    getClassFiles(files[j]);
                }
            }
        }
    }
    
    /**
     * Walks the folder tree depth-first and records every ".java" file; the substring arithmetic
     * assumes each file lies under srcFolder.
     */
    private void getJavaFiles(File folder) {
        File[] files = folder.listFiles();
        if(files!=null) { //listFiles devolve null se a pasta não puder ser lida
            for(int j=0;j<files.length;j++) {
                if(files[j].getAbsolutePath().endsWith(".java") ) {
                    // For example, srcFolder "/p/src" and file "/p/src/a/B.java" give "a/B.java",
                    // and dropping the last 5 characters gives "a/B".
                    String nomeClass= files[j].getAbsolutePath().substring(srcFolder.length()+ 1); //+ 1 é para tirar o "/"
                    listaFicheirosSRC.put(files[j].getAbsolutePath(), nomeClass.substring(0,nomeClass.length()-5)); //tira a .java
                }
                if ( files[j].isDirectory()){
                    getJavaFiles(files[j]);
                }
            }
        }
    }
    
    /**
     * Runs from the button inside the modal load dialog; setting srcFolder and disposing the
     * dialog is what lets loadProject continue past its setVisible call.
     */
    private void chooseFolder(){
        fileChooser.setVisible(true);
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.showOpenDialog(getComponent());
        File file = fileChooser.getSelectedFile();
        // Cancel leaves the dialog open, to choose again or to close without loading.
        if(file == null) return;
        srcFolder = file.getAbsolutePath();
        dialog.dispose();
    }
    
    /**
     * Shows a modal dialog that blocks until a folder is chosen or the dialog is closed, then
     * rebuilds every model from that folder.
     */
    @Action
    public void loadProject() throws Exception {
        dialog = new JDialog();
        dialog.setLocation(100, 100);
        dialog.setModal(true);
        dialog.setTitle("Load Project- Source Code Folder");
        dialog.setSize(400, 120);

        JButton button = new JButton("Choose folder");
        button.addActionListener(new ActionListener() {@Override
        public void actionPerformed(ActionEvent e) {
                chooseFolder();
            }
        });
        button.setAlignmentX(Component.CENTER_ALIGNMENT);

        JLabel label = new JLabel("Choose the folder where the source code (.java) files are.");
        label.setAlignmentX(Component.CENTER_ALIGNMENT);

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        panel.add(Box.createRigidArea(new Dimension(5, 10)));
        panel.add(label);
        panel.add(Box.createRigidArea(new Dimension(5, 10)));
        panel.add(button);
        dialog.setContentPane(panel);
        // srcFolder is cleared so that, once the dialog returns, a non-null value can only mean
        // chooseFolder picked a new folder.
        String pastaAnterior= srcFolder;
        srcFolder= null;
        dialog.setVisible(true);
        // Closed without choosing a folder: the loaded project, if any, stays as it was.
        if(srcFolder == null){
            srcFolder= pastaAnterior;
            return;
        }
        // Order matters: loadVSM creates the project that mostraEstatisticas reads, and loadSDG
        // fills the Vertices that the table is built from.
        loadVSM();
        loadSDG();
        colocaValoresJtableFrame();
        mostraEstatisticas();
        statusMessageLabel.setText("Enter search terms in the box below and click the \"Search\" button.");
    }
    
    /**
     * Fills the right-hand table with one row per distinct class and method pair, sorted by the
     * TreeMap key, which is the class name followed by the method name.
     */
    private void colocaValoresJtableFrame(){
        /*Cria um TreeMap para colocar metodos e classes unicas e ordená-las, a chave é a junção da hierarquia que mostra*/
        TreeMap<String, Vertice> hashComClasses= new TreeMap();
        for(Vertice v: Vertices){
            // Only the class and method names of this copy are used, so three vertices of method
            // "run" in "a/B" collapse into the single row ("a/B", "run").
            Vertice v_dumb= new Vertice("", v.getNome_do_metodo(), -1, -1, -1, v.getNome_class());
            hashComClasses.put(v.getNome_class()+ v.getNome_do_metodo(), v_dumb);
        }
        
        DefaultTableModel modeloTabelaFrame= new DefaultTableModel();
        
        modeloTabelaFrame.addColumn("Class");
        modeloTabelaFrame.addColumn("Method");
        for(Map.Entry<String, Vertice> entry: hashComClasses.entrySet()){
            Vertice v= entry.getValue();
            modeloTabelaFrame.addRow(new Object[]{v.getNome_class(), v.getNome_do_metodo()});
        }
        jTable1.setModel(modeloTabelaFrame);
    }
    
    /**
     * Created by loadVSM and read by the statistics dialog, so statistics need a project that has
     * already been loaded.
     */
    private JavaProject project;
    private WordsCommentTopDown wctd;
    private VSM vsm;
    /**
     * Builds the comment search model: JavaProject reads srcFolder, WordsCommentTopDown derives
     * the term-to-document similarity data, and VSM is built from it.
     */
    public void loadVSM() throws Exception{
        // The old models are dropped before System.gc so their memory can be reclaimed before the
        // new ones are built.
        wctd= null;
        vsm= null;
        System.gc();
        statusMessageLabel.setText("Loading VSModel...");            
        /* CRIAR O PROJECTO */
        project = new JavaProject("project", srcFolder);

        /* Model */
        /*Fazer a matriz e IDF*/
        wctd= new WordsCommentTopDown(project);
        
        /*Colocar VSM e normalizar*/
        vsm= new VSM(wctd.getTerm_to_document_Sim());
        statusMessageLabel.setText("VSModel loaded!");
    }
    
    /**
     * Selects the row whose class and method both match; since the table holds unique pairs, at
     * most one row is selected, and none is if the pair is absent.
     */
    private void seleccionaLinhaJTable(String classe, String metodo){
        int nrows= jTable1.getRowCount();
        for(int i= 0; i<nrows; i++){
            String classe_temp= (String) jTable1.getModel().getValueAt(i, 0);
            String metodo_temp= (String) jTable1.getModel().getValueAt(i, 1);
            if(classe_temp.equals(classe) && metodo_temp.equals(metodo)){
                jTable1.setRowSelectionInterval(i, i);
            }
        }
    }
    
    /**
     * Parses every source file into vertices, methods and data-dependence objects, and appends
     * each file's results to the shared lists.
     */
    private void loadSDG() throws FileNotFoundException, IOException, AnalyzerException{
        statusMessageLabel.setText("Loading System Dependence Graph...");
        // New lists each time, so loading a second project replaces the first instead of mixing
        // the two.
        DDG= new ArrayList<DDGObject>();
        Vertices= new ArrayList<Vertice>();
        Metodos= new ArrayList<Metodo>();
        listaFicheirosSRC= new TreeMap<String, String>();
        
        File folder = new File(srcFolder);
        getJavaFiles(folder);
        /* Percorrer os ficheiro */
        for(Map.Entry<String,String> entry: listaFicheirosSRC.entrySet()){
            String absolutePath= entry.getKey();
            String nomeFicheiro= entry.getValue();
            try {
                CharStream in = new ANTLRFileStream(absolutePath, "UTF8");
                JavaLexer lexer = new JavaLexer(in);
                CommonTokenStream tokens = new CommonTokenStream(lexer);
                JavaParser parser = new JavaParser(tokens);
                // Set before compilationUnit so the vertices and methods the parser creates carry
                // the same class name the table and the comment lookup use.
                parser.nome_class= nomeFicheiro;
                parser.compilationUnit();
                for(Vertice v: parser.vertices){
                    Vertices.add(v);
                }
                for(Metodo m: parser.metodos){
                    Metodos.add(m);                
                }
                for(DDGObject ddgob: parser.DDG){
                    DDG.add(ddgob);
                }
            } catch(Exception e) {
                System.out.println("EI____ERRO");
                e.printStackTrace();
            }
        }
        statusMessageLabel.setText("System Dependence Graph loaded!");
    }
    
    /**
     * Draws the graph of one method as a new mxGraph and installs it in the SDG scroll pane. The
     * nextLine argument is not read.
     */
    private void mostraGrafo(String nomeClasse, String nomeMetodo, String nextLine){
        mxGraph graph= new mxGraph();
        graph.setAllowLoops(true);
        graph.setAutoSizeCells(true);
        graph.setCellsEditable(false);
        graph.setCellsMovable(true);
        graph.setCellsResizable(false);
        graph.setCellsSelectable(true);
        
        Object parent = graph.getDefaultParent();
        // Cells and tree edges go inside one model update so the layouts below see the finished
        // structure.
        graph.getModel().beginUpdate();
        ArrayList<Object> objVertices= new ArrayList<Object>();
        boolean ja_desenhou_a_linha= false;
        int dumb= 0;
        
        // Inserts one cell per vertex of the method in list order; objVertices keeps the same
        // order, and the edge code looks up vertices by index into it.
        for(Vertice v: Vertices){
            if(v.getNome_class().equals(nomeClasse) && v.getNome_do_metodo().equals(nomeMetodo)){   
                //se já tiver desenhado a linha do comentário
                if(ja_desenhou_a_linha){
                    objVertices.add(graph.insertVertex(parent, null, "valor dumb", 20, 20, 110, 30));
                    System.out.print(dumb+ "-"+ v.getConteudo_vertice().replaceAll("\\s+", " ").trim()+ ", ");
                    dumb++;
                    // The placeholder label is replaced by the vertex text with whitespace runs
                    // collapsed to single spaces; the true flag lets the cell resize to that text.
                    graph.cellLabelChanged(objVertices.get(objVertices.size()-1), v.getConteudo_vertice().replaceAll("\\s+", " ").trim(), true);
                }
                //se não estiver espefificada a linha do comentário
                else if(linha_do_comentario == -1){
                    objVertices.add(graph.insertVertex(parent, null, "valor dumb", 20, 20, 110, 30));
                    System.out.print(dumb+ "-"+ v.getConteudo_vertice().replaceAll("\\s+", " ").trim()+ ", ");
                    dumb++;
                    graph.cellLabelChanged(objVertices.get(objVertices.size()-1), v.getConteudo_vertice().replaceAll("\\s+", " ").trim(), true);
                }
                //se for a linha do comentário
                else if(linha_do_comentario <= v.getLinha_vertice()){
                    objVertices.add(graph.insertVertex(parent, null, "valor dumb", 20, 20, 110, 30, "fillColor=red"));
                    System.out.print(dumb+ "-"+ v.getConteudo_vertice().replaceAll("\\s+", " ").trim()+ ", ");
                    dumb++;
                    graph.cellLabelChanged(objVertices.get(objVertices.size()-1), v.getConteudo_vertice().replaceAll("\\s+", " ").trim(), true);
                    ja_desenhou_a_linha= true;
                }
                else{
                    objVertices.add(graph.insertVertex(parent, null, "valor dumb", 20, 20, 110, 30));
                    System.out.print(dumb+ "-"+ v.getConteudo_vertice().replaceAll("\\s+", " ").trim()+ ", ");
                    dumb++;
                    graph.cellLabelChanged(objVertices.get(objVertices.size()-1), v.getConteudo_vertice().replaceAll("\\s+", " ").trim(), true);
                }
            }
        }
        // Reset so later redraws from the table or the DDG switch show no red vertex until another
        // search result is clicked.
        linha_do_comentario= -1;
        for(Vertice v: Vertices){
            if(v.getId_vertice_pai()!= -1 && v.getNome_class().equals(nomeClasse) && v.getNome_do_metodo().equals(nomeMetodo)){
                // Vertex and parent ids are used as indices into objVertices, so a method's vertex
                // ids must equal their positions in Vertices order (0, 1, 2, ...).
                graph.insertEdge(parent, null, "", objVertices.get(v.getId_vertice_pai()), objVertices.get(v.getId_vertice()));
            }
        }
        graph.getModel().endUpdate();

        mxGraphComponent graphComponent = new mxGraphComponent(graph);
        graphComponent.setConnectable(false);
        // The hierarchical layout positions cells using only the tree edges, and the parallel-edge
        // layout spreads edges that join the same pair of cells.
        new mxHierarchicalLayout(graph).execute(graph.getDefaultParent());
        new mxParallelEdgeLayout(graph).execute(graph.getDefaultParent());
        if(Desenha_DDG){
            
            graph.getModel().beginUpdate();
            for(DDGObject ddgobj: DDG){
                // Objects with a negative vertex id have no cell to attach to, so they are logged
                // and skipped.
                if(ddgobj.getId_vertice() <0){
                    System.out.println("___erro___");
                    continue;
                }                
                if(ddgobj.getMetodo().getNome_da_class().equals(nomeClasse) && ddgobj.getMetodo().getNome_do_metodo().equals(nomeMetodo)){
                    System.out.println("Objecto: "+ ddgobj.getVariavel()+ " linha "+ ddgobj.getLinha()+ " id "+ ddgobj.getId_vertice());
                    System.out.println("Ligados");
                    for(DDGObject ddgobj_ligado: ddgobj.getLigados()){
                        System.out.println("       "+ ddgobj_ligado.getVariavel()+ " linha "+ ddgobj_ligado.getLinha()+ " id "+ ddgobj_ligado.getId_vertice());
                        // These edges are added after layout, so they do not move any cell; they
                        // are drawn thick and white to set them apart from the tree edges.
                        graph.insertEdge(parent, null, "", objVertices.get(ddgobj.getId_vertice()), objVertices.get(ddgobj_ligado.getId_vertice()), "strokeWidth=2;strokeColor=white");
                    }
                }
            }
            graph.getModel().endUpdate();
        }
        // A viewport holds a single view, so adding the new component replaces the previous graph;
        // getComponent(0) elsewhere relies on this.
        jScrollPaneSDG.getViewport().add(graphComponent);        
    }
    
    @Action
    public void DDGswitch(){
        if(Desenha_DDG){
            Desenha_DDG= false;
            jButton1.setText("DDG is OFF");
        }else{
            Desenha_DDG= true;
            jButton1.setText("DDG is ON");
        }
        // Redraws the selected method, if any, so the switch takes effect at once, then restores the zoom.
        int row = jTable1.getSelectedRow();
        if(row == -1) return;
        String classClicada= (String) jTable1.getModel().getValueAt(row, 0);
        String metodoClicado= (String) jTable1.getModel().getValueAt(row, 1);
        mostraGrafo(classClicada, metodoClicado, jLabel_NextLine.getText());
        colocaZoomCerto();
    }
    
    /**
     * Replays quantidadeZoom single steps on the current graph component so a redraw keeps the
     * scale the user chose. It needs a graph to be present, so it is only called right after
     * mostraGrafo.
     */
    private void colocaZoomCerto(){
        int zoom_tmp= quantidadeZoom;
        mxGraphComponent graphComponent = (mxGraphComponent) jScrollPaneSDG.getViewport().getComponent(0);
        if(quantidadeZoom==0){
            
        }else if(0< quantidadeZoom){
            for(int i= 0; i<= zoom_tmp-1; i++){
                graphComponent.zoomIn();
            }
        }else{
            // Counts zoom_tmp up to zero; for -3 it runs at -3, -2 and -1, giving three zoomOut
            // calls.
            for(int i= 0; zoom_tmp+1<= i; zoom_tmp++){
                graphComponent.zoomOut();
            }
        }
    }
    
    /**
     * Ranked comment and similarity pairs from the last query; its order matches the rows of
     * resultTable, which is how a clicked row finds its comment.
     */
    private List<Pair<Comment, Double>> result;
    
    
    @Action
    public void vsmQuery() throws Exception{
        // Nothing to search before a project is loaded.
        if(vsm == null) return;
        result= null;
        System.gc();
        statusMessageLabel.setText("Executing Query...");            
        String queryFullText = queryText.getText();

        List<String> queryArray = new ArrayList<String>();
        queryArray.addAll(Arrays.asList(queryFullText.split(" ")));
        
        vsm.query(queryArray);
        result= vsm.getCommentsToQuery();
        DefaultTableModel modelo = new DefaultTableModel();
                    
        modelo.addColumn("Comment");
        modelo.addColumn("Similarity");
        // Rows are added in the same order as result, so row i of the table is result.get(i).
        for(Pair<Comment, Double> pair: result){
            Object[] object= new Object[2];
            object[0]= pair.a().getComment();
            object[1]= pair.b();
            modelo.addRow(object);
        }
        resultTable.setModel(modelo);
        statusMessageLabel.setText("Query executed!");
    }
    
    @Action
    public void zoomIN(){
        // Nothing to zoom before a graph is drawn.
        if(jScrollPaneSDG.getViewport().getComponentCount() == 0) return;
        mxGraphComponent graphComponent = (mxGraphComponent) jScrollPaneSDG.getViewport().getComponent(0);
        graphComponent.zoomIn();
        quantidadeZoom++;
        // Revalidating the viewport updates the scroll extent to the graph's new size.
        jScrollPaneSDG.getViewport().revalidate();
        jScrollPaneSDG.getViewport().repaint();
    }
    
    @Action
    public void zoomOUT(){
        if(jScrollPaneSDG.getViewport().getComponentCount() == 0) return;
        mxGraphComponent graphComponent = (mxGraphComponent) jScrollPaneSDG.getViewport().getComponent(0);
        graphComponent.zoomOut();
        quantidadeZoom--;
        jScrollPaneSDG.getViewport().revalidate();
        jScrollPaneSDG.getViewport().repaint();
    }
    
    @Action
    public void mostraEstatisticas() throws FileNotFoundException{
        dialog= new JDialog();
        dialog.setLocation(100, 100);
        dialog.setModal(true);
        dialog.setTitle("Statistics");
        dialog.setSize(800, 700);
        JavaProjectStatistics jps= new JavaProjectStatistics(project);
        // The constructor arguments are a row and column count, not pixels; the scroll pane around
        // the area is what the dialog shows.
        JTextArea txtArea= new JTextArea(800,600);
        txtArea.setText(jps.toString());
        JScrollPane barraRolagem = new JScrollPane(txtArea);
        JButton button = new JButton("Ok");
        button.addActionListener(new ActionListener() {@Override
        public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        button.setAlignmentX(Component.CENTER_ALIGNMENT);
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(barraRolagem);
        panel.add(Box.createRigidArea(new Dimension(5, 10)));
        panel.add(button);
        dialog.setContentPane(panel);
        dialog.setVisible(true);
    }
    
    /**
     * Builds the frame: a top bar with status, query box and buttons; a left column with the
     * result table and comment detail labels; a center graph pane; and the class/method table on
     * the right.
     */
    private void initComponents() {

        mainPanel = new JPanel();
        jPanelTop = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        statusMessageLabel = new JLabel();
        jLabelZoom = new JLabel();
        jButtonLoadBin1 = new JButton();
        jButtonStatistics = new JButton();
        queryButton = new JButton();
        jButtonZoomIn = new JButton();
        jButton1 = new JButton();
        jButtonZoomOut = new JButton();
        jScrollPane3 = new JScrollPane();
        queryText = new JTextArea();
        jPanelComments = new JPanel();
        jScrollPane4 = new JScrollPane();
        resultTable = new JTable();
        jLabel_Comment = new JLabel();
        jLabel_Type = new JLabel();
        jLabel_File = new JLabel();
        jLabel_Class = new JLabel();
        jLabel_Method = new JLabel();
        jLabel_Line = new JLabel();
        jLabel_NextLine = new JLabel();
        jPanelSDG = new JPanel();
        jScrollPaneSDG = new JScrollPane();
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();

        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.setLayout(new BorderLayout());

        jPanelTop.setName("jPanelTop"); // NOI18N
        jPanelTop.setLayout(new AbsoluteLayout());

        // Texts, fonts and colours come from the resource map of this class, keyed by component
        // name.
        ResourceMap resourceMap = Application.getInstance(FenbeNoApp.class).getContext().getResourceMap(FenbeNoView.class);
        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanelTop.add(jLabel1, new AbsoluteConstraints(10, 10, -1, -1));

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanelTop.add(jLabel2, new AbsoluteConstraints(10, 42, -1, -1));

        statusMessageLabel.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        statusMessageLabel.setText(resourceMap.getString("statusMessageLabel.text")); // NOI18N
        statusMessageLabel.setName("statusMessageLabel"); // NOI18N
        jPanelTop.add(statusMessageLabel, new AbsoluteConstraints(100, 10, -1, -1));

        jLabelZoom.setText(resourceMap.getString("jLabelZoom.text")); // NOI18N
        jLabelZoom.setName("jLabelZoom"); // NOI18N
        jPanelTop.add(jLabelZoom, new AbsoluteConstraints(735, 15, 80, -1));

        // Buttons are bound to the @Action methods by method name, so renaming one of those
        // methods breaks its button; the resource text set afterwards then replaces the action's
        // label.
        ActionMap actionMap = Application.getInstance(FenbeNoApp.class).getContext().getActionMap(FenbeNoView.class, this);
        jButtonLoadBin1.setAction(actionMap.get("loadProject")); // NOI18N
        jButtonLoadBin1.setText(resourceMap.getString("jButtonLoadBin1.text")); // NOI18N
        jButtonLoadBin1.setName("jButtonLoadBin1"); // NOI18N
        jPanelTop.add(jButtonLoadBin1, new AbsoluteConstraints(510, 10, 100, -1));

        jButtonStatistics.setAction(actionMap.get("mostraEstatisticas")); // NOI18N
        jButtonStatistics.setText(resourceMap.getString("jButtonStatistics.text")); // NOI18N
        jButtonStatistics.setName("jButtonStatistics"); // NOI18N
        jPanelTop.add(jButtonStatistics, new AbsoluteConstraints(610, 39, 120, -1));

        queryButton.setAction(actionMap.get("vsmQuery")); // NOI18N
        queryButton.setText(resourceMap.getString("queryButton.text")); // NOI18N
        queryButton.setName("queryButton"); // NOI18N
        jPanelTop.add(queryButton, new AbsoluteConstraints(510, 39, 100, -1));

        jButtonZoomIn.setAction(actionMap.get("zoomIN")); // NOI18N
        jButtonZoomIn.setText(resourceMap.getString("jButtonZoomIn.text")); // NOI18N
        jButtonZoomIn.setName("jButtonZoomIn"); // NOI18N
        jPanelTop.add(jButtonZoomIn, new AbsoluteConstraints(770, 39, 40, -1));

        jButton1.setAction(actionMap.get("DDGswitch")); // NOI18N
        jButton1.setText(resourceMap.getString("jButton1.text")); // NOI18N
        jButton1.setName("jButton1"); // NOI18N
        jPanelTop.add(jButton1, new AbsoluteConstraints(610, 10, 120, -1));

        jButtonZoomOut.setAction(actionMap.get("zoomOUT")); // NOI18N
        jButtonZoomOut.setText(resourceMap.getString("jButtonZoomOut.text")); // NOI18N
        jButtonZoomOut.setName("jButtonZoomOut"); // NOI18N
        jPanelTop.add(jButtonZoomOut, new AbsoluteConstraints(730, 39, 40, -1));

        jScrollPane3.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane3.setName("jScrollPane3"); // NOI18N

        queryText.setColumns(20);
        queryText.setRows(5);
        queryText.setName("queryText"); // NOI18N
        jScrollPane3.setViewportView(queryText);

        // Absolute constraints are x, y, width and height, where -1 keeps the preferred size.
        jPanelTop.add(jScrollPane3, new AbsoluteConstraints(100, 30, 400, 40));

        mainPanel.add(jPanelTop, BorderLayout.NORTH);

        jPanelComments.setName("jPanelComments"); // NOI18N
        jPanelComments.setPreferredSize(new Dimension(200, 60));
        jPanelComments.setLayout(new BoxLayout(jPanelComments, BoxLayout.Y_AXIS));

        jScrollPane4.setName("jScrollPane4"); // NOI18N
        jScrollPane4.setPreferredSize(new Dimension(200, 60));

        // Empty placeholder model; vsmQuery installs a new model for each query.
        resultTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Comment", "Similarity"
            }
        ));
        resultTable.setName("resultTable"); // NOI18N
        resultTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                resultTableMouseClicked(evt);
            }
        });
        jScrollPane4.setViewportView(resultTable);

        jPanelComments.add(jScrollPane4);

        jLabel_Comment.setText(resourceMap.getString("jLabel_Comment.text")); // NOI18N
        jLabel_Comment.setName("jLabel_Comment"); // NOI18N
        jPanelComments.add(jLabel_Comment);
        jLabel_Comment.getAccessibleContext().setAccessibleName(resourceMap.getString("jLabel_Comment.AccessibleContext.accessibleName")); // NOI18N

        jLabel_Type.setText(resourceMap.getString("jLabel_Type.text")); // NOI18N
        jLabel_Type.setName("jLabel_Type"); // NOI18N
        jPanelComments.add(jLabel_Type);

        jLabel_File.setText(resourceMap.getString("jLabel_File.text")); // NOI18N
        jLabel_File.setName("jLabel_File"); // NOI18N
        jPanelComments.add(jLabel_File);

        jLabel_Class.setText(resourceMap.getString("jLabel_Class.text")); // NOI18N
        jLabel_Class.setName("jLabel_Class"); // NOI18N
        jPanelComments.add(jLabel_Class);

        jLabel_Method.setText(resourceMap.getString("jLabel_Method.text")); // NOI18N
        jLabel_Method.setName("jLabel_Method"); // NOI18N
        jPanelComments.add(jLabel_Method);

        jLabel_Line.setText(resourceMap.getString("jLabel_Line.text")); // NOI18N
        jLabel_Line.setName("jLabel_Line"); // NOI18N
        jPanelComments.add(jLabel_Line);

        jLabel_NextLine.setText(resourceMap.getString("jLabel_NextLine.text")); // NOI18N
        jLabel_NextLine.setName("jLabel_NextLine"); // NOI18N
        jPanelComments.add(jLabel_NextLine);

        mainPanel.add(jPanelComments, BorderLayout.LINE_START);

        jPanelSDG.setName("jPanelSDG"); // NOI18N
        jPanelSDG.setLayout(new BorderLayout());

        jScrollPaneSDG.setBackground(resourceMap.getColor("jScrollPaneSDG.background")); // NOI18N
        jScrollPaneSDG.setName("jScrollPaneSDG"); // NOI18N
        jPanelSDG.add(jScrollPaneSDG, BorderLayout.CENTER);

        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new Dimension(200, 60));

        // Placeholder model; colocaValoresJtableFrame replaces it with the Class and Method
        // columns once a project is loaded.
        jTable1.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Title 1", "Title 2"
            }
        ));
        jTable1.setName("jTable1"); // NOI18N
        jTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);

        jPanelSDG.add(jScrollPane1, BorderLayout.LINE_END);

        mainPanel.add(jPanelSDG, BorderLayout.CENTER);

        // Installs the assembled panel as the content of the frame view.
        setComponent(mainPanel);
    }

    /**
     * Shows the details of the clicked search result, finds its method, draws that method with the
     * comment's line highlighted, and selects the method in the right-hand table.
     */
    private void resultTableMouseClicked(MouseEvent evt) {       
        int row= resultTable.getSelectedRow();
        Comment c= result.get(row).a();
        // Derives the class name the same way getJavaFiles does, so it matches the names stored on
        // parsed vertices and methods.
        String classComentario= c.getFile().getAbsolutePath().substring(srcFolder.length()+ 1);
        classComentario= classComentario.substring(0, classComentario.length()- 5);
        /*FORMATAR o TEXTO*/
        StringBuilder sbClass = new StringBuilder();
        String insert = "<br>";
        int index = 0;
        // Long strings are split into 29-character chunks joined by <br> so the HTML labels wrap;
        // a 65-character path becomes chunks of 29, 29 and 7.
        int period = 29;
        String prefix = "";
        while (index < classComentario.length()) {
            sbClass.append(prefix);
            prefix = insert;
            sbClass.append(classComentario.substring(index, 
                           Math.min(index + period, classComentario.length())));
            index += period;
        }
        StringBuilder sbFile = new StringBuilder();
        prefix= "";
        for(index= 0; index<c.getFile().getAbsolutePath().length(); index+=period){
            sbFile.append(prefix);
            prefix = insert;
            sbFile.append(c.getFile().getAbsolutePath().substring(index, 
                           Math.min(index + period, c.getFile().getAbsolutePath().length())));
        }
        StringBuilder sbType = new StringBuilder();
        prefix= "";
        // The comment type shown is the simple name of the comment object's runtime class.
        for(index= 0; index<c.getClass().getSimpleName().length(); index+=period){
            sbType.append(prefix);
            prefix = insert;
            sbType.append(c.getClass().getSimpleName().substring(index, 
                           Math.min(index + period, c.getClass().getSimpleName().length())));
        }
        //Qual o metodo no ficheiro
        String metodo_associado= qual_o_metodo_associado(classComentario, c.getPosition());
        jLabel_NextLine.setText("<html><b>Next Line:</b> "+ c.getAfterLine()+ "</html>");
        jLabel_Comment.setText("<html><b>Comment:</b> "+ c.getComment()+ "</html>");
        jLabel_Class.setText("<html><b>Class:</b> "+ sbClass.toString()+ "</html>");
        jLabel_File.setText("<html><b>File:</b> "+ sbFile.toString()+ "</html>");
        jLabel_Line.setText("<html><b>Line:</b> "+ Integer.toString(c.getPosition())+ "</html>");
        // Set before mostraGrafo so the first vertex at or after this line is drawn red.
        linha_do_comentario= c.getPosition();
        jLabel_Method.setText("<html><b>Method:</b> "+ metodo_associado+ "</html>");
        jLabel_Type.setText("<html><b>Type of Comment:</b> "+ sbType.toString()+ "</html>");        
        mostraGrafo(classComentario, metodo_associado, jLabel_NextLine.getText());
        colocaZoomCerto();
        // The table selection follows the drawn method, but selecting the row does not trigger a
        // redraw, since only mouse clicks on jTable1 redraw.
        seleccionaLinhaJTable(classComentario, metodo_associado);
    }

    /**
     * Maps a comment line to a method name using the parsed method ranges of the comment's class.
     */
    private String qual_o_metodo_associado(String classComentario, int linhaComentario){
        //primeiro vê se está dentro dum metodo,
        for(Metodo m: Metodos){
            if(m.getNome_da_class().equals(classComentario) && m.getInicio_do_metodo()<= linhaComentario && m.getFim_do_metodo()>= linhaComentario){
                return m.getNome_do_metodo();
            }
        }
        //depois vê se está antes dalgum metodo,
        for(Metodo m: Metodos){
            //primeiro qe detecte um antes
            if(m.getNome_da_class().equals(classComentario) && linhaComentario< m.getInicio_do_metodo()){
                return m.getNome_do_metodo();
            }
        }
        //senão devolve o último
        return Metodos.get(Metodos.size()-1).getNome_do_metodo();
    }
    
    /**
     * Redraws the graph for the clicked class and method; linha_do_comentario is already -1 after
     * the previous draw, so no vertex is highlighted.
     */
    private void jTable1MouseClicked(MouseEvent evt) {                                     
        // rowAtPoint returns -1 for a click below the last row, and getValueAt then throws.
        int row = jTable1.rowAtPoint(evt.getPoint());
        String classClicada= (String) jTable1.getModel().getValueAt(row, 0);
        String metodoClicado= (String) jTable1.getModel().getValueAt(row, 1);
        mostraGrafo(classClicada, metodoClicado, jLabel_NextLine.getText());
        colocaZoomCerto();
    }                                       

    // Variables declaration - do not modify                     
    private JPanel mainPanel;
    private JPanel jPanelComments;
    private JTable resultTable;
    private JTextArea queryText;
    private JButton queryButton;
    private JPanel jPanelSDG;
    private JPanel jPanelTop;
    private JLabel jLabel_Comment;
    private JLabel jLabel_Type;
    private JLabel jLabel_File;
    private JLabel jLabel_Class;
    private JLabel jLabel_Method;
    private JLabel jLabel_Line;
    private JLabel jLabel_NextLine;
    private JScrollPane jScrollPaneSDG;
    private JButton jButtonZoomOut;
    private JButton jButtonZoomIn;
    private JButton jButtonStatistics;
    private JLabel jLabelZoom;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane3;
    private JTable jTable1;
    private JLabel statusMessageLabel;
    private JButton jButton1;
    private JButton jButtonLoadBin1;
    private JFileChooser fileChooser;
    private JDialog aboutBox;
    /**
     * Filled by getClassFiles with file name to absolute path for each ".class" file found.
     */
    private TreeMap<String, String> listaClassesDialog;
    // End of variables declaration                   

}
