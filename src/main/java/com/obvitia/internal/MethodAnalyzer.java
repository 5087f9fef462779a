/*
 * Extends the ASM Analyzer so that, while analyze runs, each control-flow edge is recorded as a
 * string map from instruction index to successor index, kept in insertion order.
 */
package com.obvitia.internal;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.analysis.Analyzer;
import org.objectweb.asm.tree.analysis.Interpreter;

/**
 * Analyzer that records the control flow order of a method's instructions
 */
public class MethodAnalyzer extends Analyzer implements Serializable {

	private MethodNode mvMethodNode = null;
	
	//Order of instruction
	private Map<String,String> mvInstructionSequence = new LinkedHashMap<String,String>();
	

	public MethodAnalyzer(Interpreter pInterpreter, MethodNode pMethodNode){
		super(pInterpreter);
		mvMethodNode = pMethodNode;
		
	}
	
	/**
	 * Keeps one successor per instruction: a later edge from the same index overwrites an earlier
	 * one, so a conditional jump at 4 with edges to 5 and 12 keeps whichever is reported last. A
	 * successor with fewer than two instructions after it is mapped to -1, which replaces any edge
	 * already stored for it; a later edge from it replaces the -1.
	 */
	protected void newControlFlowEdge(int pInstruction, int pSuccessor) {
		
		mvInstructionSequence.put(String.valueOf(pInstruction), String.valueOf(pSuccessor));
		if(mvMethodNode.instructions.get(pSuccessor) == null ||
				mvMethodNode.instructions.get(pSuccessor).getNext() == null || 
				mvMethodNode.instructions.get(pSuccessor).getNext().getNext() == null)
			mvInstructionSequence.put(String.valueOf(pSuccessor), "-1");
	}
	
	public Map<String,String> getInstructionSequence(){
		
		return mvInstructionSequence;
	}
	

}
