/*
 * Builds a square matrix of dependences for one method from a MethodDependenceGraph and answers
 * queries over it. The static lookup reads a class file with ASM, finds the method by name and
 * descriptor, and asks the class adapter for its graph. The constructor collects the method's
 * named nodes plus the entry, formal-in and formal-out nodes of each called method found among
 * control dependence values. It sorts them by node index, maps positions through a temporary
 * string-keyed map, and fills the matrix from the data map and then the control map. The map is
 * dropped when the constructor ends, so later queries scan mvNodes and the matrix directly.
 */
package com.melvevo.pdg;

import com.obvitia.internal.ConstructGraphClassAdapter;
import com.obvitia.internal.EmptyClassVisitor;
import com.melvevo.AbstractAdjacentMatrix;
import com.melvevo.Graph;
import com.melvevo.Iterator.ControlDependenceBFSIterator;
import com.melvevo.Iterator.ControlDependenceDFSIterator;
import com.melvevo.Iterator.DataDependenceDFSIterator;
import com.melvevo.element.Node;
import com.melvevo.internal.MethodCallerGraph;
import com.melvevo.internal.MethodDependenceGraph;
import com.util.Utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.analysis.AnalyzerException;

public class ProceduralDependenceGraphMatrix extends AbstractAdjacentMatrix
		implements Graph {

	/**
	 * Matrix positions of the actual-in variables, in the order the source graph yields them; each
	 * one not found among the matrix nodes is stored as -1.
	 */
	private int[] mvActualInNodeIndex;

	/**
	 * Matrix position of the actual-out variable, or -1 when the source graph has none.
	 */
	private int 	mvActualOutNodeIndex;

	/**
	 * Orders nodes by ascending getIndex(), so row and column i belong to the i-th smallest index;
	 * Arrays.sort on objects is stable, so nodes with equal indexes keep the order they were added
	 * in.
	 */
	private class NodeCompartor implements Comparator<Node> {
		@Override
		public int compare(Node pObject1, Node pObject2) {
			int lvObject1Index = pObject1.getIndex();
			int lvObject2Index = pObject2.getIndex();
			if (lvObject1Index > lvObject2Index) {
				return 1;
			} else if (lvObject1Index < lvObject2Index) {
				return -1;
			}
			return 0;
		}
	}

	/**
	 * Only stored and returned through its getter and setter; no other method here reads it.
	 */
	private Node mvExpandingNode = null;

	/**
	 * Maps a matrix position, written as a decimal string, to its node; it is filled after sorting
	 * and set to null at the end of the constructor.
	 */
	private Map<String, Node> mvIndexNodeMap = new HashMap<String, Node>();

	private String mvOwner = null;

	private String mvName = null;

	private String mvDesc = null;

	/**
	 * Returns null when any argument is null or when no method has both the given name and
	 * descriptor; the first match wins. The stream can be closed before visiting because
	 * ClassReader reads all its bytes when it is built. EXPAND_FRAMES makes ASM pass expanded
	 * stack map frames to the adapter.
	 */
	public static ProceduralDependenceGraphMatrix getPDGByMethodSignature(
			String pClassFile, String pName, String pDesc)
			throws FileNotFoundException, IOException, AnalyzerException {
		if (pClassFile == null || pName == null || pDesc == null) {
			return null;
		}
		ClassReader lvClassReader;
		try (FileInputStream lvInputStream = new FileInputStream(pClassFile)) {
			lvClassReader = new ClassReader(lvInputStream);
		}
		ConstructGraphClassAdapter lvConstructGraphClassAdapter = new ConstructGraphClassAdapter(
				new EmptyClassVisitor(), null);
		lvClassReader.accept(lvConstructGraphClassAdapter,
				ClassReader.EXPAND_FRAMES);
		// The same index i picks the match out of both the list and its array form.
		for (int i = 0; i < lvConstructGraphClassAdapter.getMethodNodeList()
				.toArray().length; i++) {
			MethodNode lvMethodNode = lvConstructGraphClassAdapter
					.getMethodNodeList().get(i);
			if (lvMethodNode.name.equals(pName)
					&& lvMethodNode.desc.equals(pDesc)) {
				return lvConstructGraphClassAdapter
						.getPDGByMethodNode((MethodNode) lvConstructGraphClassAdapter
								.getMethodNodeList().toArray()[i]);
			}
		}
		return null;
	}

	public ProceduralDependenceGraphMatrix(
			MethodDependenceGraph pMethodDependenceGraph) {
		mvOwner = pMethodDependenceGraph.getOwner();
		mvName = pMethodDependenceGraph.getName();
		mvDesc = pMethodDependenceGraph.getDesc();
		// The array size is fixed here as the named nodes plus the called-method nodes; the slots
		// are then filled in that order, before sorting.
		int lvNumberOfNode = countNumberOfNormalNode(pMethodDependenceGraph)
				+ countNumberOfExtraNode(pMethodDependenceGraph);

		int lvNumberOfActualInNode = pMethodDependenceGraph
				.getActualInVariable().size();
		mvActualInNodeIndex = new int[lvNumberOfActualInNode];

		mvNodes = new Node[lvNumberOfNode];
		mvAdjacentMatrix = new int[lvNumberOfNode][lvNumberOfNode];

		for (int i = 0; i < mvAdjacentMatrix.length; i++) {
			for (int j = 0; j < mvAdjacentMatrix[i].length; j++) {
				mvAdjacentMatrix[i][j] = 0;
			}
		}
		int lvCounter = 0;
		Iterator<Node> lvNodeList = pMethodDependenceGraph.getNodeList()
				.iterator();
		while (lvNodeList.hasNext()) {
			Node lvNode = lvNodeList.next();
			// Null and unnamed nodes are left out, as countNumberOfNormalNode also does.
			if (lvNode != null && lvNode.getName() != null) {
				mvNodes[lvCounter++] = lvNode;
			}
		}
		// Called-method nodes go after the named ones, starting at the first free slot lvCounter.
		addExtraNode(lvCounter, pMethodDependenceGraph);
		// Sorting must come before the map is built, because map positions become matrix rows and
		// columns. Example: nodes with indexes 7, 2 and 5 end up at positions 0, 1 and 2 in the
		// order 2, 5, 7.
		Arrays.sort(mvNodes, new NodeCompartor());
		for (int i = 0; i < mvNodes.length; i++) {
			mvIndexNodeMap.put(String.valueOf(i), mvNodes[i]);
		}

		lvCounter = 0;

		Iterator<Node> lvActualInVariable = pMethodDependenceGraph
				.getActualInVariable().iterator();
		while (lvActualInVariable.hasNext()) {
			Node lvNode = lvActualInVariable.next();
			mvActualInNodeIndex[lvCounter++] = lookForNodeIndexByNode(lvNode);
		}
		if (pMethodDependenceGraph.getActualOutVariable() != null) {
			mvActualOutNodeIndex = lookForNodeIndexByNode(pMethodDependenceGraph
					.getActualOutVariable());
		} else {
			mvActualOutNodeIndex = -1;
		}

		lvCounter = 0;

		// append data dependence
		constructMartix(pMethodDependenceGraph.getDataDependenceMap(), Utils.DATADEPENDENCE);

		// append control dependence
		constructMartix(pMethodDependenceGraph.getControlDependenceMap(), Utils.CONTROLDEPENDENCE);

		// With the map gone, lookForNodeIndexByNode cannot work after construction, so every call
		// to it must happen inside the constructor.
		mvIndexNodeMap = null;
	}

	/**
	 * Counts the node list entries that are non-null and named; these are the nodes the
	 * constructor copies.
	 */
	private int countNumberOfNormalNode(
			MethodDependenceGraph pMethodDependenceGraph) {
		int lvCounter = 0;
		for (int i = 0; i < pMethodDependenceGraph.getNodeList().size(); i++) {
			if (pMethodDependenceGraph.getNodeList().get(i) != null
					&& pMethodDependenceGraph.getNodeList().get(i).getName() != null) {
				lvCounter++;
			}
		}
		return lvCounter;
	}

	/**
	 * For each control dependence value that is a called-method graph, counts one slot for the
	 * entry, one per formal-in variable and one more when a formal-out exists. Example: a call
	 * with two formal-ins and a formal-out adds 4.
	 */
	private int countNumberOfExtraNode(
			MethodDependenceGraph pMethodDependenceGraph) {
		int lvCounter = 0;

		Iterator<Node> lvControlDependenceKeyIterator = pMethodDependenceGraph
				.getControlDependenceMap().keySet().iterator();
		while (lvControlDependenceKeyIterator.hasNext()) {
			Node lvKey = lvControlDependenceKeyIterator.next();
			Iterator lvControlDependenceValueIterator = pMethodDependenceGraph
					.getControlDependenceMap().get(lvKey).iterator();
			while (lvControlDependenceValueIterator.hasNext()) {
				Object lvValue = lvControlDependenceValueIterator.next();
				if (lvValue instanceof MethodCallerGraph) {
					MethodCallerGraph lvMethodCallerGraph = (MethodCallerGraph) lvValue;
					/*** Remove null formal in */
					lvMethodCallerGraph.getFormalInVariable().remove(null);

					lvCounter++;
					lvCounter += lvMethodCallerGraph.getFormalInVariable()
							.size();
					lvCounter += lvMethodCallerGraph.getFormalOutVariable() == null ? 0
							: 1;
				}
			}
		}

		return lvCounter;
	}

	/**
	 * Walks the same control dependence map as countNumberOfExtraNode and writes each call's entry
	 * node, its non-null formal-ins and its formal-out into consecutive slots from pCounter.
	 */
	private void addExtraNode(int pCounter,
			MethodDependenceGraph pMethodDependenceGraph) {
		Iterator<Node> lvControlDependenceKeyIterator = pMethodDependenceGraph
				.getControlDependenceMap().keySet().iterator();
		while (lvControlDependenceKeyIterator.hasNext()) {
			Node lvKey = lvControlDependenceKeyIterator.next();
			Iterator lvControlDependenceValueIterator = pMethodDependenceGraph
					.getControlDependenceMap().get(lvKey).iterator();
			while (lvControlDependenceValueIterator.hasNext()) {
				Object lvValue = lvControlDependenceValueIterator.next();
				if (lvValue instanceof MethodCallerGraph) {
					MethodCallerGraph lvMethodCallerGraph = (MethodCallerGraph) lvValue;
					if (lvMethodCallerGraph.getEntryNode() != null) {
						mvNodes[pCounter++] = lvMethodCallerGraph
								.getEntryNode();
					}
					Iterator<Node> lvFormalInIterator = lvMethodCallerGraph
							.getFormalInVariable().iterator();
					while (lvFormalInIterator.hasNext()) {
						Node lvNode = lvFormalInIterator.next();
						if (lvNode != null) {
							mvNodes[pCounter++] = lvNode;
						}
					}
					if (lvMethodCallerGraph.getFormalOutVariable() != null) {
						mvNodes[pCounter++] = lvMethodCallerGraph
								.getFormalOutVariable();
					}
				}
			}
		}
	}

	/**
	 * Adds one edge of weight pAddValue for each pair of a key and a plain node value. A value
	 * that is a called-method graph is not an edge itself; its own control and data maps are
	 * folded in recursively, so nested calls land in this same matrix. Edges with an end outside
	 * the matrix are dropped, because addValueInMaxtrix gets -1 for that end.
	 */
	private void constructMartix(Map<Node, List> pDependenceMap, int pAddValue) {
		Iterator<Node> lvKeyIterator = pDependenceMap.keySet().iterator();
		while (lvKeyIterator.hasNext()) {
			Node lvKey = lvKeyIterator.next();
			Iterator lvControlDependenceValueIterator = pDependenceMap.get(
					lvKey).iterator();
			while (lvControlDependenceValueIterator.hasNext()) {
				Object lvValue = lvControlDependenceValueIterator.next();
				if (lvValue instanceof MethodCallerGraph) {
					MethodCallerGraph lvMethodCallerGraph = (MethodCallerGraph) lvValue;
					constructMartix(
							lvMethodCallerGraph.getControlDependenceMap(), Utils.CONTROLDEPENDENCE);

					constructMartix(
							lvMethodCallerGraph.getDataDependenceMap(), Utils.DATADEPENDENCE);
				} else {
					Node lvToNode = (Node) lvValue;
					addValueInMaxtrix(lvKey, lvToNode, pAddValue);
				}
			}
		}
	}

	private void addValueInMaxtrix(Node pFromNode, Node pToNode,
			int pAddValue) {
		int lvRow = lookForNodeIndexByNode(pFromNode);
		int lvColumn = lookForNodeIndexByNode(pToNode);
		if (lvRow != -1 && lvColumn != -1
				&& (mvAdjacentMatrix[lvRow][lvColumn] & pAddValue) == 0) {
			// Cells hold 0 for none, 1 for data, 2 for control and 3 for both. A dependence the
			// cell already holds is not added again, so a repeated data edge leaves 1 or 3 as it
			// is, and a control edge on a data cell gives 1 + 2 = 3.
			mvAdjacentMatrix[lvRow][lvColumn] = mvAdjacentMatrix[lvRow][lvColumn]
					+ pAddValue;
		}
	}

	/**
	 * Scans the position map comparing nodes with equals and returns the matching key parsed back
	 * to an int, or -1 when nothing matches.
	 */
	private int lookForNodeIndexByNode(Node pNode) {
		Iterator<String> lvIndexIterator = mvIndexNodeMap.keySet().iterator();
		while (lvIndexIterator.hasNext()) {
			String lvIndex = lvIndexIterator.next();
			if (pNode.equals(mvIndexNodeMap.get(lvIndex))) {
				return Integer.parseInt(lvIndex);
			}
		}
		return -1;
	}

	/**
	 * Prints each cell equal to the requested kind, or equal to 3, as "from --> to". Any argument
	 * other than the data constant is labelled Control.
	 */
	public void printingDependency(int pvDependency) {
		String lvTypeOfDependency = null;
		if (pvDependency == Utils.DATADEPENDENCE) {
			lvTypeOfDependency = "Data";
		} else {
			lvTypeOfDependency = "Control";
		}
		System.out.println("********* Printing " + lvTypeOfDependency
				+ " Dependency of Owner:" + mvOwner + " Method:" + mvName
				+ " Desc: " + mvDesc + "**********");
		for (int i = 0; i < mvAdjacentMatrix.length; i++) {
			for (int j = 0; j < mvAdjacentMatrix.length; j++) {
				if (mvAdjacentMatrix[i][j] == pvDependency) {
					System.out.println(mvNodes[i].getName() + " --> "
							+ mvNodes[j].getName());
				} else if (mvAdjacentMatrix[i][j] == 3) {
					System.out.println(mvNodes[i].getName() + " --> "
							+ mvNodes[j].getName());
				}
			}
		}

		System.out.println("********* End of Printing " + lvTypeOfDependency
				+ " Dependency of Owner:" + mvOwner + " Method:" + mvName
				+ " Desc: " + mvDesc + "**********");
		System.out.println();
	}

	// *********************************************** Set Get**********************************************************

	public int[] getActualInNodeIndex() {
		return mvActualInNodeIndex;
	}

	public int getActualOutNodeIndex() {
		return mvActualOutNodeIndex;
	}

	public Node getExpandingNode() {
		return mvExpandingNode;
	}

	public void setExpandingNode(Node pExpandingNode) {
		this.mvExpandingNode = pExpandingNode;
	}

	public String getOwner() {
		return mvOwner;
	}

	public String getName() {
		return mvName;
	}

	public String getDesc() {
		return mvDesc;
	}

	// ********************************************Get nodes by using dependence
	// information *******************************************************************//
	private int getLevelIndexOfNode(Node pNode, int pDependence) {
		// Depth of pNode when following first-found ancestors: 1 for a node with no ancestor, 2
		// when its ancestor has none, and so on.
		int lvLevel = 1;
		// The walk stops at a node met before, so a cycle of dependences ends it.
		LinkedList<Node> lvVisitedNodeList = new LinkedList<Node>();
		lvVisitedNodeList.add(pNode);
		Node lvUpperLevelOneNode = getAncestorByNode(pNode, pDependence);
		while (lvUpperLevelOneNode != null && !lvVisitedNodeList.contains(lvUpperLevelOneNode)) {
			lvVisitedNodeList.add(lvUpperLevelOneNode);
			lvUpperLevelOneNode = getAncestorByNode(lvUpperLevelOneNode,
					pDependence);
			lvLevel++;
		}
		return lvLevel;
	}

	/**
	 * Finds nodes at pNode's depth by stepping down from mvNodes[0], the lowest-indexed node,
	 * level minus one times. Example: at level 3, step i=1 takes the descendants of mvNodes[0] and
	 * step i=2 takes their descendants. At level 1 the loop does not run and the list is empty. A
	 * node reached through two parents appears twice.
	 */
	public java.util.LinkedList<Node> getPeersListByNode(Node pNode,
			int pDependence) {
		LinkedList<Node> lvReturnNodeList = new LinkedList<Node>();
		int lvLevel = getLevelIndexOfNode(pNode, pDependence);
		for (int i = 1; i < lvLevel; i++) {
			if (i == 1) {
				lvReturnNodeList = getDescendantListByNode(mvNodes[0],
						pDependence);
			} else {
				lvReturnNodeList = getDescendantListByNodeList(lvReturnNodeList,
						pDependence);
			}
		}
		return lvReturnNodeList;
	}

	/**
	 * Scans pNode's row for cells equal to the kind or to 3, skipping self-edges. Only the first
	 * position equal to pNode is used; a node not in the matrix gives an empty list.
	 */
	public java.util.LinkedList<Node> getDescendantListByNode(Node pNode,
			int pDependence) {
		LinkedList<Node> lvReturnNodeList = new LinkedList<Node>();
		for (int i = 0; i < mvNodes.length; i++) {
			if (pNode.equals(mvNodes[i])) {
				for (int j = 0; j < mvNodes.length; j++) {
					if ((mvAdjacentMatrix[i][j] == pDependence || mvAdjacentMatrix[i][j] == 3)
							&& !pNode.equals(mvNodes[j])) {
						lvReturnNodeList.add(mvNodes[j]);
					}
				}
				return lvReturnNodeList;
			}
		}
		return lvReturnNodeList;
	}

	/**
	 * Joins the descendant lists in input order without removing duplicates.
	 */
	public java.util.LinkedList<Node> getDescendantListByNodeList(
			LinkedList<Node> pNodeList, int pDependence) {
		LinkedList<Node> lvReturnNodeList = new LinkedList<Node>();
		Iterator<Node> lvNodeIterator = pNodeList.iterator();
		while (lvNodeIterator.hasNext()) {
			Node lvNode = lvNodeIterator.next();
			lvReturnNodeList.addAll(getDescendantListByNode(lvNode,
					pDependence));
		}
		return lvReturnNodeList;
	}

	/**
	 * Scans pNode's column and returns the first predecessor in position order, which is the one
	 * with the lowest index, ignoring self-edges. Returns null when there is none or when pNode is
	 * not in the matrix.
	 */
	public Node getAncestorByNode(Node pNode, int pDependence) {
		for (int i = 0; i < mvNodes.length; i++) {
			if (pNode.equals(mvNodes[i])) {
				for (int j = 0; j < mvNodes.length; j++) {
					if ((mvAdjacentMatrix[j][i] == pDependence || mvAdjacentMatrix[j][i] == 3)
							&& !pNode.equals(mvNodes[j])) {
						return mvNodes[j];
					}
				}
				return null;
			}
		}
		return null;
	}

	// ********************************************Iterator API *****************************************************
	@Override
	public Iterator<Node> controlDependenceBFSIterator() {
		// The no-argument forms start from whatever node getEntryNode returns.
		return this.controlDependenceBFSIterator(getEntryNode());
	}

	@Override
	public Iterator<Node> controlDependenceDFSIterator() {
		return this.controlDependenceDFSIterator(this.getEntryNode());
	}

	@Override
	public Iterator<Node> controlDependenceDFSIterator(Node pProcessNode) {
		// Each iterator gets this matrix as its graph and null as its first argument.
		return new ControlDependenceDFSIterator(null, pProcessNode, this);
	}

	@Override
	public Iterator<Node> controlDependenceBFSIterator(Node pProcessNode) {
		return new ControlDependenceBFSIterator(null, pProcessNode, this);
	}

	@Override
	public Iterator<Node> dataDependenceDFSIterator(Node pProcessNode) {
		return new DataDependenceDFSIterator(null, pProcessNode, this);
	}

	@Override
	public BigInteger countTotalNumberOfNode() {
		// Counts every matrix node, including the nodes added for called methods.
		return new BigInteger(String.valueOf(mvNodes.length));
	}

	@Override
	public BigInteger countTotalNumberOfPDG() {
		// One matrix holds exactly one graph, so the count is 1.
		return new BigInteger("1");
	}

	@Override
	public void printAll() {
		// Prints node names in matrix order, then the data edges and then the control edges.
		System.out.println("********* Printing Node of Owner:" + mvOwner
				+ " Method:" + mvName + " Desc: " + mvDesc + "**********");
		for (int i = 0; i < mvNodes.length; i++) {
			System.out.print(mvNodes[i].getName() + " , ");
		}
		System.out.println();
		System.out.println("********* End of Printing Node of Owner:" + mvOwner
				+ " Method:" + mvName + " Desc: " + mvDesc + "**********");
		this.printingDependency(Utils.DATADEPENDENCE);
		this.printingDependency(Utils.CONTROLDEPENDENCE);
	}
}
