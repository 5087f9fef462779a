/*
 * Remembers the label of the most recent jump instruction and clears it whenever a label is
 * visited, so getJumpLabel returns null unless a jump came after the last label.
 */
package com.obvitia.internal;

import java.io.Serializable;

import org.objectweb.asm.Label;
import org.objectweb.asm.commons.EmptyVisitor;
import org.objectweb.asm.tree.MethodNode;

public class InstructionVisitorHelper extends EmptyVisitor implements Serializable {
	
	private MethodNode mvMethodNode = null;
	private Label mvJumpLabel = null;
	
	
	public InstructionVisitorHelper(MethodNode pMethodNode){
		mvMethodNode = pMethodNode;
	}
	
	public void visitJumpInsn(int pOpcode, Label pLabel){
		mvJumpLabel = pLabel;
	}
	
	public void visitLabel(Label pLabel){
		mvJumpLabel = null;
	}
	
	public Label getJumpLabel(){
		return mvJumpLabel;
	}

}
