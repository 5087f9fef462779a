/*
 * A vertex of a method dependence graph, holding a display name, an optional variable name, a
 * label, an index and a control-dependence parent. Its type is taken from the top of an ASM
 * analysis frame's operand stack, and it also stores the owner, name, descriptor and line of a
 * call. MethodDependenceGraph and MethodCallerGraph create these nodes, number them and link them
 * through their parent fields and dependence maps. Label and type are transient, so both come back
 * null after deserialization.
 */
package com.melvevo.element;

import java.io.Serializable;

import org.objectweb.asm.Label;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.analysis.BasicValue;
import org.objectweb.asm.tree.analysis.Frame;

/**
 * No equals or hashCode override appears here, so lists and maps holding nodes compare them by
 * identity.
 */
public class Node implements Serializable {

	private String mvName = null;
	private String mvVariableName = null;
	// ASM's Label and Type are not serializable, so a serialized graph keeps neither.
	private transient Label mvLabel = null;
	/**
	 * Stays -1 until a graph numbers the node from its shared counter.
	 */
	private int mvIndex = -1;
	/**
	 * Control-dependence parent, set by the graphs' addControlDependence; getNodeByVariableName
	 * compares these parents to choose reaching definitions.
	 */
	private Node mvAncestorNode = null;
	private transient Type mvType = null;

	private String mvCallingOwner = null;
	private String mvCallingName = null;
	private String mvCallingDesc = null;
	/**
	 * -1 until setLine is called.
	 */
	private int mvLine = -1;
	
	/**
	 * The type is read only when the frame is non-null and its stack is non-empty, otherwise it
	 * stays null; the cast requires frames built with BasicValue values, or a ClassCastException
	 * follows.
	 */
	public Node(String pName, Frame pFrame) {
		mvName = pName;
		if (pFrame != null && pFrame.getStackSize() > 0) {
			mvType = ((BasicValue) pFrame.getStack(pFrame.getStackSize() - 1))
					.getType();
		}
	}

	public Node(String pName, Label pLabel, Frame pFrame) {
		this(pName, pFrame);
		mvLabel = pLabel;
	}

	public Node(String pName, Label pLabel, String pVariableName, Frame pFrame) {
		this(pName, pLabel, pFrame);
		mvVariableName = pVariableName;
	}

	/**
	 * pIndex is unboxed into an int, so a null index throws NullPointerException.
	 */
	public Node(String pName, Label pLabel, String pVariableName,
			Integer pIndex, Node pAncestorNode, Frame pFrame) {
		this(pName, pLabel, pVariableName, pFrame);
		mvIndex = pIndex;
		mvAncestorNode = pAncestorNode;
	}

	public String getName() {
		return mvName;
	}

	public void setName(String pName) {
		mvName = pName;
	}

	public String getVariableName() {
		return mvVariableName;
	}

	public Label getLabel() {
		return mvLabel;
	}

	public int getIndex() {
		return mvIndex;
	}

	public void setIndex(int pIndex) {
		mvIndex = pIndex;
	}

	public Node getAncestorNode() {
		return mvAncestorNode;
	}

	public void setAncestorNode(Node pAncestorNode) {
		mvAncestorNode = pAncestorNode;
	}

	public Type getType() {
		return mvType;
	}

	public void setType(Type pType) {
		mvType = pType;
	}

	public String getCallingOwner() {
		return mvCallingOwner;
	}

	public void setCallingOwner(String pCallingOwner) {
		mvCallingOwner = pCallingOwner;
	}

	public String getCallingName() {
		return mvCallingName;
	}

	public void setCallingName(String pCallingName) {
		mvCallingName = pCallingName;
	}

	public String getCallingDesc() {
		return mvCallingDesc;
	}

	public void setCallingDesc(String pCallingDesc) {
		mvCallingDesc = pCallingDesc;
	}

	public void setLine(int pvLine) {
		mvLine = pvLine;
	}

	public int getLine() {
		return mvLine;
	}
}
