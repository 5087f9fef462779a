/*
 * Stores a graph as a node array plus an integer matrix, where cell [s][t] holds the dependence
 * type of the edge from node s to node t. It answers which node follows a given node in a
 * depth-first or breadth-first visiting order that uses only edges of one dependence type. Both
 * searches rebuild the shared mvVisit and mvTempList, fill the list in visit order, then read the
 * entry after the last occurrence of the given node.
 */
package com.melvevo;

import com.melvevo.element.Node;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.Queue;

public abstract class AbstractAdjacentMatrix implements Serializable {

	protected Node[] mvNodes;
	protected int[][] mvAdjacentMatrix;
	private boolean[] mvVisit;

	private LinkedList<Node> mvTempList; // Temp List for recording

	public Node getEntryNode() {
		// Index 0 is the entry; breadth-first search always starts here, so an empty node array
		// throws.
		return mvNodes[0];
	}

	public Node[] getNodes() {
		return mvNodes;
	}

	public int[][] getAdjacentMatrix() {
		return mvAdjacentMatrix;
	}

	private int lookForArrayPositionByNode(Node pNode) {
		for (int i = 0; i < mvNodes.length; i++) {
			if (mvNodes[i].equals(pNode)) {
				return i;
			}
		}

		// -1 marks a node not present in mvNodes.
		return -1;
	}

	/**
	 * To determine whether a node is existing in the current graph or not.
	 * 
	 * @param pNode
	 * @return
	 */
	public boolean isNodeExist(Node pNode) {
		if (lookForArrayPositionByNode(pNode) > -1) {
			return true;
		} else {
			return false;
		}
	}

	/** Depth First Search Algorithm */
	private void depthFirstSearch(int s, int pDependence) {
		int t;

		for (t = 0; t < mvVisit.length; t++) {
			// Edges of type 3 are followed for every dependence type
			if (mvAdjacentMatrix[s][t] == pDependence
					|| mvAdjacentMatrix[s][t] == 3) {
				if (!mvVisit[t]) {
					mvVisit[t] = true;

					mvTempList.add(mvNodes[t]);

					depthFirstSearch(t, pDependence);
				}
			}
		}
	}

	/** Depth First Search Algorithm - Used to return Node */
	public Node depthFirstSearch(Node pProcessNode, int pDependence) {
		mvTempList = new LinkedList<Node>();
		mvVisit = new boolean[mvNodes.length];

		for (int i = 0; i < mvVisit.length; i++) {
			mvVisit[i] = false;
		}

		// Restarting from every unvisited index also covers nodes unreachable from index 0; each
		// sweep's start node is marked but not appended, so only nodes reached through an edge are
		// listed.
		for (int i = 0; i < mvVisit.length; i++) {
			if (!mvVisit[i]) {
				mvVisit[i] = true;

				depthFirstSearch(i, pDependence);
			}
		}

		// An absent node gives lastIndexOf -1, so the first listed node is returned. With list [B,
		// C], B yields C and C yields null.
		if (mvTempList.size() > mvTempList.lastIndexOf(pProcessNode) + 1) {
			Node lvNode = mvTempList.get(mvTempList.lastIndexOf(pProcessNode)
					+ 1);
			mvTempList = null;
			mvVisit = null;
			return lvNode;
		} else {
			return null;
		}
	}

	/**
	 * Get the next child node
	 * 
	 * @param pNode
	 * @param pDependence
	 * @return
	 */
	private Node getUnvisitedChildNode(Node pNode, int pDependence) {
		int i, j;
		i = lookForArrayPositionByNode(pNode);

		// Scans columns in index order, so children are found lowest index first.
		for (j = 0; j < mvNodes.length; j++) {
			if (mvAdjacentMatrix[i][j] == pDependence
					|| mvAdjacentMatrix[i][j] == 3) {
				if (!mvVisit[j]) {
					return mvNodes[j];
				}
			}
		}
		return null;
	}

	public Node breathFirstSearch(Node pProcessNode, int pDependence) {
		mvVisit = new boolean[mvNodes.length];
		mvTempList = new LinkedList<Node>();

		Node lvNode;
		Node lvChild;
		Queue<Node> lvQueue = new LinkedList<Node>();

		lvQueue.add(this.getEntryNode());

		mvTempList.add(this.getEntryNode());

		// Marking the entry first keeps it from being re-added as someone's child.
		mvVisit[0] = true;

		while (!lvQueue.isEmpty()) {
			lvNode = lvQueue.remove();
			lvChild = null;
			// Each found child is marked before the next call, so this loop ends once the node has
			// no unvisited children.
			while ((lvChild = getUnvisitedChildNode(lvNode, pDependence)) != null) {
				mvVisit[lookForArrayPositionByNode(lvChild)] = true;

				lvQueue.add(lvChild);

				mvTempList.add(lvChild);
			}
		}

		if (mvTempList.size() > mvTempList.lastIndexOf(pProcessNode) + 1) {
			lvNode = mvTempList.get(mvTempList.lastIndexOf(pProcessNode) + 1);
			mvTempList = null;
			mvVisit = null;
			return lvNode;
		} else {
			return null;
		}
	}
}
