/*
 * A ClassNode that also declares ClassVisitor, so the inherited ClassNode fields record whatever
 * class is visited into it. Every visit method except visitEnd only delegates to ClassNode,
 * leaving the recorded name, fields and methods readable afterwards. Such an object can serve as
 * the wrapped visitor that ConstructGraphClassAdapter.visitEnd casts to ClassNode.
 */
package com.obvitia.internal;

import java.io.Serializable;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.Attribute;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.tree.ClassNode;

public class EmptyClassVisitor extends ClassNode implements Serializable ,ClassVisitor{

	public EmptyClassVisitor() {
		super();
	}

	public void visit(int pVersion, int pAccess, String pName,String pSignature, String pSuperName, String[] pInterfaces) {
		super.visit(pVersion, pAccess, pName, pSignature, pSuperName, pInterfaces);
	}

	public AnnotationVisitor visitAnnotation(String pDesc, boolean pVisible) {
		return super.visitAnnotation(pDesc, pVisible);
	}

	public void visitAttribute(Attribute pAttr) {
		super.visitAttribute(pAttr);
	}

	/**
	 * Does not call super, so no work runs at the end of a visit; fields filled by the earlier
	 * calls stay as they are.
	 */
	public void visitEnd() {
	}

	public FieldVisitor visitField(int pAccess, String pName, String pDesc,String pSignature, Object pValue) {
		return super.visitField(pAccess, pName, pDesc, pSignature, pValue);
	}

	public void visitInnerClass(String pName, String pOuterName,String pInnerName, int pAccess) {
		super.visitInnerClass(pName, pOuterName, pInnerName, pAccess);
	}

	public MethodVisitor visitMethod(int pAccess, String pName, String pDesc,String pSignature, String[] pExceptions) {
		return super.visitMethod(pAccess, pName, pDesc, pSignature, pExceptions);
	}

	public void visitOuterClass(String pOwner, String pName, String pDesc) {
		super.visitOuterClass(pOwner, pName, pDesc);
	}

	public void visitSource(String pSource, String pDebug) {
		super.visitSource(pSource, pDebug);
	}

}
