/*
 * Builds a dependence graph for one ASM MethodNode. The constructor creates an entry node, pushes
 * it as the first control-dependence mother, then adds actual-in nodes for the parameters and an
 * actual-out node for a return value, and makes each of them control-dependent on the entry.
 * Callers then add further nodes through addNode while pushing and popping mother nodes. addNode
 * numbers each new node and, when the node has a variable name, reads the text after its last "="
 * as a formula. It then adds data edges to the node from the definitions that
 * getNodeByVariableName finds. A call site enters the control map as a MethodCallerGraph whose
 * result node can satisfy those lookups.
 */
package com.melvevo.internal;

import com.obvitia.internal.util.MethodUtils;
import com.melvevo.element.Node;
import com.util.datastructure.MultiHashMap;
import com.util.datastructure.MultiMap;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import org.objectweb.asm.Label;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.LocalVariableNode;
import org.objectweb.asm.tree.MethodNode;

public class MethodDependenceGraph implements Serializable {

	private LinkedList<Node> mvActualInVariable = new LinkedList<Node>();
	/**
	 * Placeholder with a null name that is replaced only when the method returns a value, so for
	 * void methods the getter returns this unlisted node rather than null.
	 */
	private Node mvActualOutVariable = new Node(null, null);
	private MultiMap mvControlDependenceMap = new MultiHashMap();
	private MultiMap mvDataDependenceMap = new MultiHashMap();

	private LinkedList<Node> mvNodeList = new LinkedList<Node>();
	private Stack<Node> mvControlDependenceMotherNode = new Stack<Node>();

	/**
	 * Public so MethodCallerGraph can draw from the same sequence; the entry node receives index
	 * 1.
	 */
	public int mvNodeCounter = 1;
	/**
	 * Pairs branch nodes, which getNodeByVariableName reads to skip definitions made in the paired
	 * branch.
	 */
	private Map<Node, Node> mvIfNodeToIfElseNodeMap = new HashMap<Node, Node>();

	private String mvOwner = null;
	private String mvName = null;
	private String mvDesc = null;

	public MethodDependenceGraph(String pClassName, MethodNode pMethodNode) {
		Label lvFirstLabel = MethodUtils
				.getFirstLabelOfMethodNode(pMethodNode);

		Node lvEntryNode = new Node("entry", lvFirstLabel, null);
		pushControlDependenceMotherNode(lvEntryNode);
		addNode(lvEntryNode);

		Node lvNode = null;
		if (pMethodNode.localVariables.size() > 0) {
			@SuppressWarnings("rawtypes")
			Iterator lvLocalVariableIterator = pMethodNode.localVariables
					.iterator();
			LocalVariableNode lvLocalVaribleNode;
			while (lvLocalVariableIterator.hasNext()) {
				lvLocalVaribleNode = (LocalVariableNode) lvLocalVariableIterator
						.next();
				// A local whose range starts at the method's first instruction is taken as a
				// parameter, and "this" is excluded.
				if (lvLocalVaribleNode.start.getPrevious() == null
						&& !lvLocalVaribleNode.name.equals("this")) {
					lvNode = new Node(lvLocalVaribleNode.name, null,
							lvLocalVaribleNode.name, null);
					lvNode.setType((lvLocalVaribleNode.desc == null || lvLocalVaribleNode.desc
							.equals("")) ? null : Type
							.getType(lvLocalVaribleNode.desc));

					mvActualInVariable.add(lvNode);
					addNode(lvNode);
				}
			}
		} else if (Type.getArgumentTypes(pMethodNode.desc).length > 0) {
			String lvName = null;
			for (int i = 0; i < Type.getArgumentTypes(pMethodNode.desc).length; i++) {
				lvName = new StringBuilder("byte").append(i).toString();
				lvNode = new Node(lvName, null, lvName, null);
				lvNode.setType(Type.getArgumentTypes(pMethodNode.desc)[i]);

				mvActualInVariable.add(lvNode);
				addNode(lvNode);
			}
		}

		if (MethodUtils.hasReturnValue(pMethodNode.desc)) {
			String lvActualOutVaribleName = new StringBuilder().append(
					pMethodNode.name).append("$").append("return").toString();

			mvActualOutVariable = new Node(lvActualOutVaribleName, null,
					lvActualOutVaribleName, null);
			mvActualOutVariable.setType(Type.getReturnType(pMethodNode.desc));
			addNode(mvActualOutVariable);

			addControlDependence(lvEntryNode, mvActualOutVariable);
		}

		Iterator<Node> lvActualInVariableIterator = mvActualInVariable
				.iterator();
		Node lvActualInVariableNode = null;
		while (lvActualInVariableIterator.hasNext()) {
			lvActualInVariableNode = lvActualInVariableIterator.next();
			// These edges are added after every actual-in node has been added to the node list, so
			// the control map is still empty while their data dependences are computed.
			addControlDependence(lvEntryNode, lvActualInVariableNode);
		}

		mvOwner = pClassName;
		mvName = pMethodNode.name;
		mvDesc = pMethodNode.desc;
	}

	public Map<Node, Node> getIfNodeToIfElseNodeMap() {
		return mvIfNodeToIfElseNodeMap;
	}

	public void addControlDependence(Node pSourceNode,
			MethodCallerGraph pMethodCalledGraph) {
		mvControlDependenceMap.put(pSourceNode, pMethodCalledGraph);
	}

	public void addControlDependence(Node pSourceNode,
			Node pDestinationNode) {
		pDestinationNode.setAncestorNode(pSourceNode);
		mvControlDependenceMap.put(pSourceNode, pDestinationNode);
	}

	public void addDataDependence(Node pSourceNode, Node pDestinationNode) {
		mvDataDependenceMap.put(pSourceNode, pDestinationNode);
	}

	public void addNode(Node pNode) {
		// The contains check uses identity, so re-adding a node keeps its index but still reruns
		// the data-dependence step below.
		if (mvNodeList.contains(pNode) == false) {
			pNode.setIndex(mvNodeCounter++);
			mvNodeList.add(pNode);
		}

		if (pNode.getVariableName() != null) {

			String lvSuffix = null;
			if (pNode.getName().contains("=")) {
				// Skips "= " after the last "="; "x = a + b" gives "a + b", and a name ending in
				// "=" makes substring throw StringIndexOutOfBoundsException.
				lvSuffix = pNode.getName().substring(
						pNode.getName().lastIndexOf("=") + 2);
			} else {
				lvSuffix = pNode.getVariableName();
			}

			try {
				// A suffix that parses as a number, such as "5" or "2.0", adds no data edges.
				Double.parseDouble(lvSuffix);
			} catch (NumberFormatException nfe) {
				dynamicAddDataDependence(pNode, pNode.getVariableName(), lvSuffix);
			}
		}
	}

	public void dynamicAddDataDependence(Node pForumlaNode,
			String pPrefix, String pSuffix) {

		if (pForumlaNode == null || pSuffix == null) {
			return;
		} else if (pSuffix.contains("If") || pSuffix.contains("While")) {
			return;
		}

		// Each distinct non-numeric token in the suffix is resolved to its defining nodes, and
		// each of those nodes becomes the source of an edge into the formula node.
		Vector<String> lvSubfixVariableVector = getVariableInFormula(pSuffix,
				false, true);
		Iterator<String> lvSubfixVaribleIterator = lvSubfixVariableVector
				.iterator();

		while (lvSubfixVaribleIterator.hasNext()) {

			String lvSubfixVarible = lvSubfixVaribleIterator.next();
			Vector<Node> lvTempNode = getNodeByVariableName(pForumlaNode,
					lvSubfixVarible);
			Node lvNode = null;
			Iterator<Node> lvTempNodeIterator = lvTempNode.iterator();
			while (lvTempNodeIterator.hasNext()) {
				lvNode = lvTempNodeIterator.next();
				addDataDependence(lvNode, pForumlaNode);
			}
		}
	}

	public Vector<Node> getNodeByVariableName(Node pFromNode,
			String pVariableName) {

		Vector<Node> lvReturn = new Vector<Node>();
		@SuppressWarnings("rawtypes")
		List lvTargetList = null;
		Object lvProcessObejct = null;
		MethodCallerGraph lvMethodCallerGraph = null;
		Node lvKey = null;
		// A call whose result node carries the requested name is returned on its own at once,
		// before any ordinary definition is considered.
		for (int i = mvControlDependenceMap.keySet().size() - 1; i >= 0; i--) {
			lvKey = (Node) mvControlDependenceMap.keySet().toArray()[i];
			lvTargetList = mvControlDependenceMap.get(lvKey);
			for (int j = lvTargetList.size() - 1; j >= 0; j--) {
				lvProcessObejct = lvTargetList.toArray()[j];
				if (lvProcessObejct instanceof MethodCallerGraph) {
					lvMethodCallerGraph = (MethodCallerGraph) lvProcessObejct;
					if (lvMethodCallerGraph.getFormalOutVariable() == null) {
					} else if (lvMethodCallerGraph.getFormalOutVariable()
							.getName().equals(pVariableName) == true) {
						lvReturn.add(lvMethodCallerGraph.getFormalOutVariable());
						return lvReturn;
					}
				}
			}
		}

		Vector<Node> lvAncestorCheckingVector = new Vector<Node>();
		Object[] lvNodeArray = mvNodeList.toArray();
		Node lvProcessNode = null;
		// Scans from the newest node to the oldest and keeps at most one definition per control
		// parent. For [... 5:"x = 1" under entry, 6:"y = x" under entry], looking up x from node 6
		// adds node 5, records entry, and returns [5] at the check below.
		for (int i = lvNodeArray.length - 1; i >= 0; i--) {
			lvProcessNode = (Node) lvNodeArray[i];
			if (lvProcessNode.getVariableName() != null
					&& lvProcessNode.getVariableName().equals(pVariableName)
					&& lvProcessNode.getIndex() != pFromNode.getIndex()) {

				if (lvAncestorCheckingVector.contains(lvProcessNode
						.getAncestorNode()) == false) {
					if (mvIfNodeToIfElseNodeMap.containsKey(lvProcessNode
							.getAncestorNode())) {
						if (mvIfNodeToIfElseNodeMap.get(
								lvProcessNode.getAncestorNode()).equals(
								pFromNode.getAncestorNode())
								|| mvIfNodeToIfElseNodeMap.get(
										lvProcessNode.getAncestorNode())
										.equals(pFromNode)) {
							// The definition lies in the branch paired with pFromNode's branch, or
							// it is paired with pFromNode itself, so it is skipped.
							continue;
						}
					}

					lvReturn.add(lvProcessNode);
					lvAncestorCheckingVector.add(lvProcessNode
							.getAncestorNode());

					if (mvIfNodeToIfElseNodeMap.containsKey(lvProcessNode
							.getAncestorNode())) {
						Node lvIfElseNode = mvIfNodeToIfElseNodeMap
								.get(lvProcessNode.getAncestorNode());
						if (lvAncestorCheckingVector.contains(lvIfElseNode)
								&& lvIfElseNode.getAncestorNode().equals(
										pFromNode.getAncestorNode()) == false) {
							Node lvIfElseAncestorNode = lvIfElseNode
									.getAncestorNode();
							lvAncestorCheckingVector.add(lvIfElseAncestorNode);
							// Climbs the pairing chain and stops once both sides of a pair are
							// recorded, recording that pair's parent as covered.
							while (mvIfNodeToIfElseNodeMap
									.containsKey(lvIfElseAncestorNode) == true) {
								if (lvAncestorCheckingVector
										.contains(lvIfElseAncestorNode)
										&& lvAncestorCheckingVector
												.contains(mvIfNodeToIfElseNodeMap
														.get(lvIfElseAncestorNode))) {
									lvAncestorCheckingVector
											.add(mvIfNodeToIfElseNodeMap.get(
													lvIfElseAncestorNode)
													.getAncestorNode());
									break;
								}

								lvIfElseAncestorNode = mvIfNodeToIfElseNodeMap
										.get(lvIfElseAncestorNode);
							}
						}

						if (lvAncestorCheckingVector.contains(lvIfElseNode)
								&& lvIfElseNode.getAncestorNode().equals(
										pFromNode.getAncestorNode())) {
							// Both branches are already covered and the pair sits in pFromNode's
							// block, so no older definition can reach it.
							return lvReturn;
						}
					}
				}

				// A definition under pFromNode's own parent overrides every older one, so the
				// search ends.
				if (lvAncestorCheckingVector.contains(pFromNode
						.getAncestorNode())
						&& pFromNode.getAncestorNode()
								.equals(lvProcessNode.getAncestorNode())) {
					return lvReturn;
				}
			}
		}

		return lvReturn;
	}

	@SuppressWarnings({ "all" })
	private Vector<String> getVariableInFormula(String formula,
			boolean includeNumericFlag, boolean pDistinctFlag) {
		Vector var_names = new Vector();

		// Keeps the text after the first "=", or the whole string when there is none, because
		// indexOf returns -1.
		formula = formula.substring(formula.indexOf("=") + 1);

		for (int j = 0; j < formula.length(); j++) {
			if (!Character.isDigit(formula.charAt(j))
					&& !Character.isLetter(formula.charAt(j))
					&& formula.charAt(j) != '$' && formula.charAt(j) != '_') {
				// Replaces every occurrence of each non-identifier character with a space, so
				// "a+b*2" becomes "a b 2".
				formula = formula.replace(formula.charAt(j), ' ');
			}
		}

		formula = formula.trim();
		StringTokenizer st = new StringTokenizer(formula, " ");
		while (st.hasMoreTokens()) {
			String var = st.nextToken();

			// Tokens must start with a letter unless numerics are included, so "2", "$t" and "_t"
			// are dropped.
			if (includeNumericFlag || (!includeNumericFlag && Character.isLetter(var.charAt(0)))) {
				if(pDistinctFlag && var_names.contains(var)) {
					continue;
				}
				
				var_names.add(var);
			}
		}

		return var_names;
	}

	/**
	 * pop and peek throw EmptyStackException once the stack is empty; the constructor pushes the
	 * entry node, so the stack starts non-empty.
	 */
	public Node popControlDependenceMotherNode() {
		return mvControlDependenceMotherNode.pop();
	}

	public void pushControlDependenceMotherNode(Node pNode) {
		mvControlDependenceMotherNode.push(pNode);
	}

	public Node peekControlDependenceMotherNode() {
		return mvControlDependenceMotherNode.peek();
	}

	public LinkedList<Node> getNodeList() {
		return mvNodeList;
	}

	public LinkedList<Node> getActualInVariable() {
		return mvActualInVariable;
	}

	public Node getActualOutVariable() {
		return mvActualOutVariable;
	}

	public MultiMap getControlDependenceMap() {
		return mvControlDependenceMap;
	}

	public MultiMap getDataDependenceMap() {
		return mvDataDependenceMap;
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
}
