/*
 * Models one call site as a small subgraph of nodes. An entry node named "call owner.name" is
 * created, then one formal-in node per supplied parameter name typed from the descriptor's
 * argument types, then a formal-out node if the descriptor has a return value. Each of these nodes
 * is control-dependent on the entry. Their indices come from the enclosing MethodDependenceGraph's
 * public counter, so numbering continues that graph's sequence. The enclosing graph can store this
 * object as a control-map value, and its getNodeByVariableName then matches the formal-out node by
 * name.
 */
package com.melvevo.internal;

import com.obvitia.internal.util.MethodUtils;
import com.melvevo.element.Node;
import com.util.datastructure.MultiHashMap;
import com.util.datastructure.MultiMap;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

import org.objectweb.asm.Type;

public class MethodCallerGraph implements Serializable {

	private LinkedList<Node> mvFormalInVariable = new LinkedList<Node>();
	private Node mvFormalOutVariable = null;
	private Node mvEntryNode = null;
	private MultiMap mvControlDependenceMap = new MultiHashMap();
	private MultiMap mvDataDependenceMap = new MultiHashMap();

	@SuppressWarnings("unchecked")
	public MethodCallerGraph(String pOwner, String pName, String pDesc,
			LinkedList<String> pFormalInVariableName, int pMethodCallerCouter,
			MethodDependenceGraph pMethodDependenceGraph) {

		String lvEntryNodeName = new StringBuilder("call ").append(pOwner)
				.append(".").append(pName).toString();
		mvEntryNode = new Node(lvEntryNodeName, null);
		// The counter is read and advanced on the enclosing graph directly, but the entry node is
		// not added to that graph's node list here.
		mvEntryNode.setIndex(pMethodDependenceGraph.mvNodeCounter++);
		Node lvNode = null;
		String lvFormalInVariable = null;
		Iterator lvFormalInVariableIterator = pFormalInVariableName.iterator();
		int lvIndex = 0;
		while (lvFormalInVariableIterator.hasNext()) {
			lvFormalInVariable = (String) lvFormalInVariableIterator.next();
			lvNode = new Node(lvFormalInVariable, null, lvFormalInVariable,
					pMethodDependenceGraph.mvNodeCounter++, mvEntryNode, null);
			// The i-th name is paired with the i-th descriptor argument; for
			// "(ILjava/lang/String;)V" and names ["a","b"], a is int and b is String, and a name
			// list longer than the argument list throws ArrayIndexOutOfBoundsException.
			lvNode.setType(Type.getArgumentTypes(pDesc)[lvIndex++]);

			mvFormalInVariable.add(lvNode);
			addControlDependence(mvEntryNode, lvNode);
		}

		if (MethodUtils.hasReturnValue(pDesc)) {
			// For pName "foo" and counter 3 this yields "foo$Result_3"; the counter keeps repeated
			// calls to one method apart, and this name is what getNodeByVariableName compares
			// against.
			String lvFormalOutVariableName = new StringBuilder().append(pName)
					.append("$").append("Result").append("_")
					.append(pMethodCallerCouter).toString();

			mvFormalOutVariable = new Node(lvFormalOutVariableName, null,
					lvFormalOutVariableName,
					pMethodDependenceGraph.mvNodeCounter++, mvEntryNode,
					null);
			mvFormalOutVariable.setType(Type.getReturnType(pDesc));

			addControlDependence(mvEntryNode, mvFormalOutVariable);
		}
	}

	private void addControlDependence(Node pSourceNode,
			Node pDestinationNode) {
		// The parent is also stored on the child so that the child can reach it without searching
		// the map.
		pDestinationNode.setAncestorNode(pSourceNode);
		mvControlDependenceMap.put(pSourceNode, pDestinationNode);
	}

	private void addDataDependence(Node pSourceNode,
			Node pDestinationNode) {
		mvDataDependenceMap.put(pSourceNode, pDestinationNode);
	}

	@SuppressWarnings("unchecked")
	public LinkedList<Node> getFormalInVariable() {
		return mvFormalInVariable;
	}

	public Node getFormalOutVariable() {
		return mvFormalOutVariable;
	}

	public Node getEntryNode() {
		return mvEntryNode;
	}

	@SuppressWarnings("unchecked")
	public MultiMap getControlDependenceMap() {
		return mvControlDependenceMap;
	}

	@SuppressWarnings("unchecked")
	public MultiMap getDataDependenceMap() {
		return mvDataDependenceMap;
	}
}
