/*
 * Builds, for each method of a class, a dependence graph matrix from its bytecode with ASM.
 * visitEnd casts the wrapped visitor to a ClassNode, keeps it in mvClassNode and copies its
 * methods into mvMethodNodeList, so getPDGByMethodNode needs visitEnd to have run first. Per
 * method, a MethodAnalyzer supplies frames and control-flow order, try-catch ranges are merged
 * into label maps, and one MethodInstructionVisitor per instruction fills a MethodDependenceGraph
 * that is then wrapped in a ProceduralDependenceGraphMatrix.
 */
package com.obvitia.internal;

import com.melvevo.internal.MethodDependenceGraph;
import com.melvevo.pdg.ProceduralDependenceGraphMatrix;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TryCatchBlockNode;
import org.objectweb.asm.tree.analysis.AnalyzerException;
import org.objectweb.asm.tree.analysis.BasicInterpreter;
import org.objectweb.asm.tree.analysis.Frame;


public class ConstructGraphClassAdapter extends ClassAdapter implements Serializable,Opcodes {
	
	private ClassNode mvClassNode = null;
	private LinkedList<MethodNode> mvMethodNodeList = new LinkedList<MethodNode>();
	private String mvWorkingSpace = null;

	public ConstructGraphClassAdapter(ClassVisitor pClassVisitor, String pWorkingSpace) {
		super(pClassVisitor);
		mvWorkingSpace = pWorkingSpace;
	}
	
	/**
	 * The cast throws ClassCastException unless cv is a ClassNode; the list is rebuilt on every
	 * call, so a second visit replaces the earlier methods instead of adding to them.
	 */
	public void visitEnd() {
		mvClassNode = (ClassNode) cv;
		mvMethodNodeList = new LinkedList<MethodNode>();
		for (Iterator lvMethodsIterator = mvClassNode.methods.iterator(); lvMethodsIterator.hasNext(); ) {
			MethodNode lvMethodNode = (MethodNode) lvMethodsIterator.next();
			mvMethodNodeList.add(lvMethodNode);
		}
		super.visitEnd();
	}
	
	
	/**
	 * Reads mvClassNode.name, so calling this before visitEnd throws NullPointerException.
	 */
	public ProceduralDependenceGraphMatrix getPDGByMethodNode(MethodNode pMethodNode) throws AnalyzerException, IOException{
		
		BasicInterpreter lvBasicInterpreter = new BasicInterpreter();
		// Gives methods that carry no local variable debug info an empty list, so localVariables
		// is never null while the analyzer and the instruction visitors run.
		if(pMethodNode.localVariables == null){
			pMethodNode.localVariables = new ArrayList();
		}
		MethodAnalyzer lvAnalyzer = new MethodAnalyzer(lvBasicInterpreter,pMethodNode);
		lvAnalyzer.analyze(mvClassNode.name, pMethodNode);
		Frame[] lvFrameArray =lvAnalyzer.getFrames();
		
		//Get MethodDependenceGraph 
		MethodDependenceGraph lvMethodDependenceGraph = new MethodDependenceGraph (mvClassNode.name,pMethodNode);
		//Get sequence of instructions
		Map<String,String> lvInstucrionSequenceMap = lvAnalyzer.getInstructionSequence();
		
		/************************************Try Catch Block******************************************/
		//Get InstructionList
		AbstractInsnNode[] lvAbstractInsnNodeList = pMethodNode.instructions.toArray();
		//Get vector for TryCatchBlock
		Vector<Hashtable<String,LabelNode>> lvTryCatchBlockVector = getTryCatchBlockVector(pMethodNode);
	
		// Instruction i, its visitor and lvFrameArray[i] all share the same index; the ASM
		// analyzer leaves a null frame for instructions it never reaches, and that null is passed
		// on as is.
		for(int i = 0; i < lvAbstractInsnNodeList.length; i++){
			AbstractInsnNode lvAbstractInsnNode = pMethodNode.instructions.get(i);
			MethodInstructionVisitor lvMethodInstructionVisitor = MethodInstructionVisitor.getMethodInstructionVisitor(mvClassNode,pMethodNode,lvMethodDependenceGraph,i,lvInstucrionSequenceMap,lvTryCatchBlockVector,  mvWorkingSpace,lvFrameArray[i]);
			lvMethodInstructionVisitor.check(lvAbstractInsnNode);
			
		}
		
		ProceduralDependenceGraphMatrix lvProceduralDependenceGraphMatrix = new ProceduralDependenceGraphMatrix(lvMethodDependenceGraph);
		
		lvMethodDependenceGraph = null;
		
		return lvProceduralDependenceGraphMatrix;
		
		
	}
	
	
	/**
	 * Builds one map per kept try-catch block, keyed Start, End and Handler. Block 0 is always
	 * kept; a later block is dropped if its type is null (a catch-all, such as a finally) or if it
	 * shares a start or handler label with any kept map. For example, two catch clauses on one try
	 * share a start label, so only the first is kept.
	 */
	private Vector<Hashtable<String,LabelNode>> getTryCatchBlockVector(MethodNode pMethodNode){
		
		Vector<Hashtable<String,LabelNode>> lvTryCatchVector = new Vector<Hashtable<String,LabelNode>>();
		for(int j = 0; j < pMethodNode.tryCatchBlocks.size();j++){
			Hashtable<String,LabelNode> lvTryCatch = new Hashtable<String,LabelNode>();
			boolean lvIsExist = false;
			TryCatchBlockNode lvCurrentTryCatchBlockNode = (TryCatchBlockNode)pMethodNode.tryCatchBlocks.get(j);
			for(int i = 0; i < lvTryCatchVector.size();i++){
				if(lvTryCatchVector.get(i).get("Start")
						.equals(lvCurrentTryCatchBlockNode.start)
						|| lvCurrentTryCatchBlockNode.type==null 
						|| lvTryCatchVector.get(i).get("Handler")
								.equals(lvCurrentTryCatchBlockNode.handler)
							){
					lvIsExist = true;
					break;
				}
			}
			
			if(j==0){
				lvTryCatch.put("Start", lvCurrentTryCatchBlockNode.start);
				lvTryCatch.put("End", lvCurrentTryCatchBlockNode.end);
				lvTryCatch.put("Handler", lvCurrentTryCatchBlockNode.handler);
				lvTryCatchVector.add(lvTryCatch);
			}else{
				if(!lvIsExist){
					lvTryCatch.put("Start", lvCurrentTryCatchBlockNode.start);
					lvTryCatch.put("End", lvCurrentTryCatchBlockNode.end);
					lvTryCatch.put("Handler", lvCurrentTryCatchBlockNode.handler);
					lvTryCatchVector.add(lvTryCatch);
				}
			}
		}
		
		
		return lvTryCatchVector;
	}
	
	public LinkedList<MethodNode> getMethodNodeList(){
		
		return mvMethodNodeList;
	}
}
