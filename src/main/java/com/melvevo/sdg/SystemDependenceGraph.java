/*
 * Builds a whole-program dependence graph from compiled class files. The constructor parses the
 * main class and takes the procedural dependence graph of its first method named main. It then
 * follows every call node whose owner has a .class file under the workspace, builds each callee's
 * graph once and links the call node to it. Callee graphs are cached by owner, name and descriptor
 * in one multimap, which the counting, printing and node lookups later scan. Class readers and
 * adapters are cached per file path, so each class file is parsed once while the graph is built.
 */
package com.melvevo.sdg;

import com.obvitia.internal.ConstructGraphClassAdapter;
import com.obvitia.internal.EmptyClassVisitor;
import com.melvevo.Graph;
import com.melvevo.Iterator.ControlDependenceBFSIterator;
import com.melvevo.Iterator.ControlDependenceDFSIterator;
import com.melvevo.Iterator.DataDependenceDFSIterator;
import com.melvevo.element.Node;
import com.melvevo.internal.NodeNotFoundException;
import com.melvevo.pdg.ProceduralDependenceGraphMatrix;
import com.util.datastructure.MultiHashMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.analysis.AnalyzerException;

/**
 * All state is filled during construction and only read afterwards; the transient reader and
 * adapter caches are used only while callees are being resolved.
 */
public class SystemDependenceGraph implements Serializable, Graph {

	// main gragh
	ProceduralDependenceGraphMatrix mvMainGragh = null;

	// entry node and class Node
	private MultiHashMap mvClassNodeMapEntryNode = new MultiHashMap();

	// call node and the pdg it invokes
	private MultiHashMap mvCallNodeMapPDG = new MultiHashMap();

	// the map cache all of pdg call record
	private MultiHashMap mvCachePDG = new MultiHashMap();

	// the map cache the all class aggregate to the node
	private Map<String, Node> mvClassNodeMap = new HashMap<String, Node>();

	// the map cache the all class adapter; build-time caches are not serialized
	private transient Map<String, ConstructGraphClassAdapter> mvCachingClassAdapter = new HashMap<String, ConstructGraphClassAdapter>();

	// the map cache the all class reader
	private transient Map<String, ClassReader> mvCachingClassReader = new HashMap<String, ClassReader>();

	/**
	 * pMainClass is a file path opened directly, while callee classes are found by internal name
	 * under pWorkSpace, so the main class file need not lie inside the workspace.
	 */
	public SystemDependenceGraph(String pWorkSpace, String pMainClass)
			throws FileNotFoundException, IOException, AnalyzerException {
		// Callee paths are built as workspace + internal name + ".class". For example, "/ws/" +
		// "com/a/B" + ".class" needs the trailing separator.
		if (!pWorkSpace.substring(pWorkSpace.length() - 1).equals(File.separator))
			pWorkSpace = pWorkSpace + File.separator;
		ClassReader lvClassReader;
		// try-with-resources closes the stream once ClassReader has read the bytes into memory.
		try (FileInputStream lvInputStream = new FileInputStream(pMainClass)) {
			lvClassReader = new ClassReader(lvInputStream);
		}
		ConstructGraphClassAdapter lvConstructGraphClassAdapter = new ConstructGraphClassAdapter(
				new EmptyClassVisitor(), pWorkSpace);

		// Visiting fills the adapter's method list searched below; EXPAND_FRAMES hands it
		// uncompressed stack map frames.
		lvClassReader.accept(lvConstructGraphClassAdapter, ClassReader.EXPAND_FRAMES);

		// find main method
		int lvMainMethodNumber = -1;
		// Matches by name only, so if a class declares main(String[]) and an overload main(int),
		// whichever comes first in the method list is taken.
		for (int i = 0; i < lvConstructGraphClassAdapter.getMethodNodeList().toArray().length; i++) {
			MethodNode lvMethodNode = lvConstructGraphClassAdapter.getMethodNodeList().get(i);
			if (lvMethodNode.name.equals("main")) {
				lvMainMethodNumber = i;
				break;
			}
		}
		if (lvMainMethodNumber != -1) {

			mvMainGragh = lvConstructGraphClassAdapter
					.getPDGByMethodNode((MethodNode) lvConstructGraphClassAdapter.getMethodNodeList()
							.toArray()[lvMainMethodNumber]);

			// The main graph is keyed by its entry Node rather than an owner|name|desc string as
			// callees are, yet it still counts toward the totals and node lookups below.
			this.getCachePDG().put(mvMainGragh.getEntryNode(), mvMainGragh);

			// Passing this makes every cache written during the walk belong to the graph under
			// construction.
			recursivelyLookForPDG(pWorkSpace, mvMainGragh, this);
		} else
			throw new AnalyzerException("The parameter does not contain a main method");
	}

	@Override
	public Iterator<Node> controlDependenceBFSIterator() throws NodeNotFoundException {
		// The no-argument form starts at main's entry node.
		return controlDependenceBFSIterator(mvMainGragh.getEntryNode());
	}

	@Override
	public Iterator<Node> controlDependenceDFSIterator() throws NodeNotFoundException {
		return controlDependenceDFSIterator(mvMainGragh.getEntryNode());
	}

	@Override
	public Iterator<Node> controlDependenceDFSIterator(Node pProcessNode) throws NodeNotFoundException {
		// Resolving the owning graph first means a node from a callee starts the walk inside that
		// callee's graph; an unknown node raises NodeNotFoundException before any iterator exists.
		ProceduralDependenceGraphMatrix lvPDG = lookForPDGByNode(pProcessNode);
		return new ControlDependenceDFSIterator(this, pProcessNode, lvPDG);
	}

	@Override
	public Iterator<Node> controlDependenceBFSIterator(Node pProcessNode) throws NodeNotFoundException {
		ProceduralDependenceGraphMatrix lvPDG = lookForPDGByNode(pProcessNode);
		return new ControlDependenceBFSIterator(this, pProcessNode, lvPDG);
	}

	@Override
	public Iterator<Node> dataDependenceDFSIterator(Node pProcessNode) throws NodeNotFoundException {
		ProceduralDependenceGraphMatrix lvPDG = lookForPDGByNode(pProcessNode);
		return new DataDependenceDFSIterator(this, pProcessNode, lvPDG);
	}

	@Override
	public BigInteger countTotalNumberOfNode() {
		// Sums over every entry of every key's list, so when a call key holds both a target and
		// its abstract declaration, both graphs are counted.
		BigInteger lvCounter = new BigInteger("0");
		for (Iterator lvKeyIterator = this.mvCachePDG.keySet().iterator(); lvKeyIterator.hasNext();) {
			Object lvKey = lvKeyIterator.next();
			for (Iterator lvListIterator = this.mvCachePDG.get(lvKey).iterator(); lvListIterator.hasNext();) {
				ProceduralDependenceGraphMatrix lvProceduralDependenceGraphMatrix = (ProceduralDependenceGraphMatrix) lvListIterator
						.next();
				lvCounter = lvCounter.add(lvProceduralDependenceGraphMatrix.countTotalNumberOfNode());
			}
		}
		return lvCounter;
	}

	@Override
	public BigInteger countTotalNumberOfPDG() {
		// Counts list entries rather than keys; a call resolved to a target plus a distinct
		// declaration adds two.
		BigInteger lvCounter = new BigInteger("0");
		for (Iterator lvKeyIterator = this.mvCachePDG.keySet().iterator(); lvKeyIterator.hasNext();) {
			Object lvKey = lvKeyIterator.next();
			for (Iterator lvListIterator = this.mvCachePDG.get(lvKey).iterator(); lvListIterator.hasNext();) {
				lvListIterator.next();
				lvCounter = lvCounter.add(BigInteger.ONE);
			}
		}
		return lvCounter;
	}

	@Override
	public void printAll() {
		// Output order follows the multimap's key iteration order.
		for (Iterator lvKeyIterator = this.mvCachePDG.keySet().iterator(); lvKeyIterator.hasNext();) {
			Object lvKey = lvKeyIterator.next();
			for (Iterator lvListIterator = this.mvCachePDG.get(lvKey).iterator(); lvListIterator.hasNext();) {
				ProceduralDependenceGraphMatrix lvProceduralDependenceGraphMatrix = (ProceduralDependenceGraphMatrix) lvListIterator
						.next();
				lvProceduralDependenceGraphMatrix.printAll();
			}
		}
	}

	/**
	 * Linear scan over all cached graphs; the first one whose isNodeExist accepts the node wins,
	 * in map iteration order.
	 */
	private ProceduralDependenceGraphMatrix lookForPDGByNode(Node pNode) throws NodeNotFoundException {
		for (Iterator lvKeyIterator = this.mvCachePDG.keySet().iterator(); lvKeyIterator.hasNext();) {
			Object lvKey = lvKeyIterator.next();
			for (Iterator lvListIterator = this.mvCachePDG.get(lvKey).iterator(); lvListIterator.hasNext();) {
				ProceduralDependenceGraphMatrix lvProceduralDependenceGraphMatrix = (ProceduralDependenceGraphMatrix) lvListIterator
						.next();
				if (lvProceduralDependenceGraphMatrix.isNodeExist(pNode))
					return lvProceduralDependenceGraphMatrix;
			}
		}
		throw new NodeNotFoundException("The Node is not belong to this graph!");
	}

	/**
	 * Compares entry nodes by reference, not equals, and returns null when no class node lists the
	 * given node.
	 */
	private Node getClassNodeByEntryNode(Node pEntryNode) {
		// get the class node
		for (Iterator lvClassNodeIterator = mvClassNodeMapEntryNode.keySet().iterator(); lvClassNodeIterator
				.hasNext();) {
			Node lvClassNode = (Node) lvClassNodeIterator.next();

			// get the entry node
			@SuppressWarnings("unchecked")
			List<Node> lvEntryNodeList = (List<Node>) mvClassNodeMapEntryNode.get(lvClassNode);
			// compare the the entry node is belongs to Class
			for (Iterator<Node> lvEntryNodeIterator = lvEntryNodeList.iterator(); lvEntryNodeIterator.hasNext();) {
				Node lvComparedNode = lvEntryNodeIterator.next();
				if (lvComparedNode == pEntryNode)
					return lvClassNode;
			}
		}
		return null;
	}

	/**
	 * Depth-first walk over the call nodes of pPDGGraph, recursing into each newly built callee so
	 * that every workspace method reachable from main is cached and linked.
	 */
	private void recursivelyLookForPDG(String pWorkSpace, ProceduralDependenceGraphMatrix pPDGGraph,
			SystemDependenceGraph pSystemDependenceGragh) throws IOException, AnalyzerException {
		for (int i = 0; i < pPDGGraph.getNodes().length; i++) {
			Node lvNode = pPDGGraph.getNodes()[i];
			// A node counts as a call only when owner, name and descriptor are all set.
			if (lvNode.getCallingDesc() != null && lvNode.getCallingName() != null
					&& lvNode.getCallingOwner() != null) {
				String lvFilePath = pWorkSpace + lvNode.getCallingOwner() + ".class";
				File lvFile = new File(lvFilePath);
				// Calls to classes with no class file under the workspace, such as
				// java/lang/String, are skipped, so library code is never expanded.
				if (lvFile.exists()) {
					ProceduralDependenceGraphMatrix lvTargetGragh = null;
					// first look for the cache pdg
					String lvKey = lvNode.getCallingOwner() + "|" + lvNode.getCallingName() + "|"
							+ lvNode.getCallingDesc();
					// The cache entry is written before recursing into the callee, which stops
					// recursion: if a/B.f with (I)V calls itself, the inner call finds
					// "a/B|f|(I)V" already cached and is only linked, not expanded again.
					if (pSystemDependenceGragh.getCachePDG().containsKey(lvKey)) {

						List lvPDGList = pSystemDependenceGragh.getCachePDG().get(lvKey);
						Iterator lvPDGIterator = lvPDGList.iterator();
						// Index 0 holds the concrete target because it is cached first; the loop
						// links the call node to every cached graph in that same order.
						lvTargetGragh = (ProceduralDependenceGraphMatrix) lvPDGList.get(0);
						while (lvPDGIterator.hasNext()) {
							pSystemDependenceGragh.getCallNodeMapPDG().put(lvNode, lvPDGIterator.next());
						}
					} else {
						// invoke a special method, candidate target is only one
						lvTargetGragh = getProcedualDependenceGraph(pSystemDependenceGragh, pWorkSpace, lvFilePath,
								lvNode.getCallingName(), lvNode.getCallingDesc(), false);

						// When neither the owner nor any workspace superclass declares the method,
						// the call stays unlinked, and continue also skips the class-node
						// registration below.
						if (lvTargetGragh == null)
							continue;
						pSystemDependenceGragh.getCallNodeMapPDG().put(lvNode, lvTargetGragh);
						pSystemDependenceGragh.getCachePDG().put(lvKey, lvTargetGragh);

						// try find out the implement method
						ProceduralDependenceGraphMatrix lvImplementGragh = getProcedualDependenceGraph(
								pSystemDependenceGragh, pWorkSpace, lvFilePath, lvNode.getCallingName(),
								lvNode.getCallingDesc(), true);
						// The second lookup accepts only an abstract match. It is stored only when
						// it is a different method, and it goes after the target, which
						// getPDGByCallNode returns.
						if (lvImplementGragh != null && (!lvTargetGragh.getOwner().equals(lvImplementGragh.getOwner())
								|| !lvTargetGragh.getName().equals(lvImplementGragh.getName())
								|| !lvTargetGragh.getDesc().equals(lvImplementGragh.getDesc()))) {
							// overrides some method, add into collection
							pSystemDependenceGragh.getCallNodeMapPDG().put(lvNode, lvImplementGragh);
							pSystemDependenceGragh.getCachePDG().put(lvKey, lvImplementGragh);

						}

						// Only the concrete target is expanded; the abstract declaration's graph
						// is linked, but its calls are not followed.
						recursivelyLookForPDG(pWorkSpace, lvTargetGragh, pSystemDependenceGragh);
					}
					// Registers the callee's first node as an entry under a class node; when
					// getClassNodeMap has no node for the owner, a new Node named after the owner
					// is made on each visit.
					if (pSystemDependenceGragh.getClassNodeMap().containsKey(lvNode.getCallingOwner())) {
						Node lvClassNode = pSystemDependenceGragh.getClassNodeMap().get(lvNode.getCallingOwner());
						pSystemDependenceGragh.getClassNodeMapEntryNode().put(lvClassNode,
								lvTargetGragh.getNodes()[0]);
					} else {
						Node lvClassNode = new Node(lvNode.getCallingOwner(), null);
						pSystemDependenceGragh.getClassNodeMapEntryNode().put(lvClassNode,
								lvTargetGragh.getNodes()[0]);

					}

				}
			}
		}
	}

	/**
	 * Resolves a method by name and descriptor starting at pFilePath. With pIsAbstractMethod
	 * false, it returns the first match in the class or its nearest workspace superclass. With
	 * true, it accepts only abstract or interface-flagged matches and searches the class, then its
	 * interfaces depth-first, then superclasses. It returns null when the file is missing or the
	 * chain reaches a name beginning with java.
	 */
	private ProceduralDependenceGraphMatrix getProcedualDependenceGraph(
			SystemDependenceGraph pSystemDependenceGragh, String pWorkSpace, String pFilePath, String pName,
			String pDesc, boolean pIsAbstractMethod) throws FileNotFoundException, IOException, AnalyzerException {
		ConstructGraphClassAdapter lvConstructGraphClassAdapter = null;
		ClassReader lvClassReader = null;
		// Both caches are written together below, so a file path present in one is present in the
		// other.
		if (pSystemDependenceGragh != null && pSystemDependenceGragh.getCachingClassAdapter().containsKey(pFilePath)
				&& pSystemDependenceGragh.getCachingClassReader().containsKey(pFilePath)) {
			lvClassReader = pSystemDependenceGragh.getCachingClassReader().get(pFilePath);
			lvConstructGraphClassAdapter = pSystemDependenceGragh.getCachingClassAdapter().get(pFilePath);
		} else {
			File lvFile = new File(pFilePath);
			if (!lvFile.exists())
				return null;

			try (FileInputStream lvInputStream = new FileInputStream(pFilePath)) {
				lvClassReader = new ClassReader(lvInputStream);
			}
			lvConstructGraphClassAdapter = new ConstructGraphClassAdapter(new EmptyClassVisitor(), pWorkSpace);

			lvClassReader.accept(lvConstructGraphClassAdapter, ClassReader.EXPAND_FRAMES);
			pSystemDependenceGragh.getCachingClassReader().put(pFilePath, lvClassReader);
			pSystemDependenceGragh.getCachingClassAdapter().put(pFilePath, lvConstructGraphClassAdapter);
		}
		for (int i = 0; i < lvConstructGraphClassAdapter.getMethodNodeList().toArray().length; i++) {
			MethodNode lvMethodNode = lvConstructGraphClassAdapter.getMethodNodeList().get(i);
			if (lvMethodNode.name.equals(pName) && lvMethodNode.desc.equals(pDesc)) {
				// Concrete mode takes the first name and descriptor match whatever its access
				// flags.
				if (!pIsAbstractMethod)
					return lvConstructGraphClassAdapter
							.getPDGByMethodNode((MethodNode) lvConstructGraphClassAdapter.getMethodNodeList()
									.toArray()[i]);
				else {
					// In abstract mode a concrete match is passed over and the search moves
					// upward, so for class C implementing workspace interface I, C's own concrete
					// f is skipped and I's abstract f is returned.
					if ((lvMethodNode.access & Opcodes.ACC_INTERFACE) == Opcodes.ACC_INTERFACE || (lvMethodNode.access
							& Opcodes.ACC_ABSTRACT) == Opcodes.ACC_ABSTRACT)
						return lvConstructGraphClassAdapter
								.getPDGByMethodNode((MethodNode) lvConstructGraphClassAdapter.getMethodNodeList()
										.toArray()[i]);
				}
			}
		}
		if (pIsAbstractMethod) {
			if (lvClassReader.getInterfaces().length > 0) {
				for (int i = 0; i < lvClassReader.getInterfaces().length; i++) {
					// Names beginning with java are treated as platform types without a workspace
					// class file; the first interface yielding a graph wins.
					if (!lvClassReader.getInterfaces()[i].startsWith("java")
							&& !lvClassReader.getInterfaces()[i].startsWith("javax")) {
						String lvFilePath = pWorkSpace + lvClassReader.getInterfaces()[i] + ".class";
						ProceduralDependenceGraphMatrix lvPDG = getProcedualDependenceGraph(pSystemDependenceGragh,
								pWorkSpace, lvFilePath, pName, pDesc, pIsAbstractMethod);
						if (lvPDG != null)
							return lvPDG;
					}
				}
			}
			// After the interfaces, the superclass is searched in the same mode; reaching
			// java/lang/Object ends the search with null.
			if (!lvClassReader.getSuperName().startsWith("java")
					&& !lvClassReader.getSuperName().startsWith("javax")) {
				String lvFilePath = pWorkSpace + lvClassReader.getSuperName() + ".class";
				return getProcedualDependenceGraph(pSystemDependenceGragh, pWorkSpace,
						lvFilePath, pName, pDesc, pIsAbstractMethod);
			} else
				return null;

		} else {
			// Concrete mode never looks at interfaces, only superclasses, so an inherited method
			// resolves to the nearest workspace ancestor that declares it.
			if (!lvClassReader.getSuperName().startsWith("java")
					&& !lvClassReader.getSuperName().startsWith("javax")) {
				String lvFilePath = pWorkSpace + lvClassReader.getSuperName() + ".class";
				return getProcedualDependenceGraph(pSystemDependenceGragh, pWorkSpace, lvFilePath, pName, pDesc,
						pIsAbstractMethod);
			} else
				return null;
		}

	}

	/**
	 * Set only when the constructor finds a main method; otherwise construction throws before this
	 * could be read.
	 */
	public ProceduralDependenceGraphMatrix getMainGragh() {
		return mvMainGragh;
	}

	private MultiHashMap getClassNodeMapEntryNode() {
		return mvClassNodeMapEntryNode;
	}

	/**
	 * Returns the live multimap, so entries added by a caller change what getPDGByCallNode
	 * returns.
	 */
	public MultiHashMap getCallNodeMapPDG() {
		return mvCallNodeMapPDG;
	}

	/**
	 * Returns the first graph linked to the call node: the target found in the called class or its
	 * superclasses, not the abstract declaration it may implement, which is linked after it.
	 * Returns null when nothing is linked.
	 */
	public ProceduralDependenceGraphMatrix getPDGByCallNode(Node pCallNode) {
		if (this.mvCallNodeMapPDG.containsKey(pCallNode)) {
			List lvList = this.mvCallNodeMapPDG.get(pCallNode);
			if (lvList.size() > 0) {
				return (ProceduralDependenceGraphMatrix) lvList.get(0);
			} else
				return null;
		}
		return null;
	}

	private MultiHashMap getCachePDG() {
		return mvCachePDG;
	}

	private Map<String, Node> getClassNodeMap() {
		return mvClassNodeMap;
	}

	private Map<String, ConstructGraphClassAdapter> getCachingClassAdapter() {
		return mvCachingClassAdapter;
	}

	private Map<String, ClassReader> getCachingClassReader() {
		return mvCachingClassReader;
	}
}
