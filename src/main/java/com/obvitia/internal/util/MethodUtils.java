package com.obvitia.internal.util;

import com.obvitia.internal.ConstructGraphClassAdapter;
import com.obvitia.internal.EmptyClassVisitor;
import com.util.datastructure.MultiHashMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Label;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Collection of APIs for Method Related Analyze
 * 
 */
public abstract class MethodUtils implements Serializable {

	/**
	 * To determine whether a specific method will have return value or not
	 * based on method description.
	 * 
	 * @param pDescription
	 * @return
	 */
	public static boolean hasReturnValue(String pDescription) {
		// ASM returns the shared VOID_TYPE instance for a 'V' return, so identity comparison
		// works. For example, "(I)V" gives false and "()I" gives true.
		Type lvReturnType = Type.getReturnType(pDescription);

		if (Type.VOID_TYPE == lvReturnType) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * To retrieve the first label of the method
	 * 
	 * @param pMethodNode
	 * @return
	 */
	public static Label getFirstLabelOfMethodNode(MethodNode pMethodNode) {
		// Labels are found in instruction order. Returns null when the list holds no label, as for
		// an abstract method.
		InsnList lvInstructions = pMethodNode.instructions;
		Iterator lvIterator = lvInstructions.iterator();
		Object lvObject;

		while (lvIterator.hasNext()) {
			lvObject = lvIterator.next();
			if (lvObject instanceof LabelNode) {
				LabelNode lvLabelNode = (LabelNode) lvObject;
				return lvLabelNode.getLabel();
			}
		}

		return null;

	}

	/**
	 * To retrieve the label that is the closest label after specified
	 * instruction pointer.
	 * 
	 * @param pMethodNode
	 * @param pInstructionIndex
	 * @return
	 */
	public static Label getNextLabel(MethodNode pMethodNode, int pInstructionIndex) {
		// The scan includes pInstructionIndex itself, so a label at that index is returned.
		// Returns null when no label follows.
		for (int i = pInstructionIndex; i < pMethodNode.instructions.size(); i++) {
			AbstractInsnNode lvAbstractInsnNode = pMethodNode.instructions.get(i);

			if (lvAbstractInsnNode instanceof LabelNode) {
				return ((LabelNode) lvAbstractInsnNode).getLabel();
			}
		}

		return null;
	}

	/**
	 * To retrieve count of a specified label from Vector
	 * 
	 * @param pLevelChangeIndicator
	 * @param pLabel
	 * @return
	 */
	public static int countNumberOfNodeInVector(Vector<Label> pLevelChangeIndicator, Label pLabel) {

		int lvCounter = 0;
		for (int i = 0; i < pLevelChangeIndicator.size(); i++) {
			Label lvLabel = pLevelChangeIndicator.get(i);

			// Each element is compared by its own equals, so a null element in the vector throws,
			// while a null pLabel just counts 0.
			if (lvLabel.equals(pLabel)) {
				lvCounter++;
			}
		}

		return lvCounter;
	}

	/**
	 * Compare two label position indexed in the method node. If first label is
	 * before the second label, return 1, if first label is same with second
	 * label, return 0, otherwise return -1.
	 * 
	 * @param pMethodNode
	 * @param pFirstLabel
	 * @param pSecondLabel
	 * @return
	 */
	public static int isFirstLabelBeforeSecondLabel(MethodNode pMethodNode, Label pFirstLabel, Label pSecondLabel) {
		int lvFirstLabelIndex = -1;
		int lvSecondLabelIndex = -1;

		for (int i = 0; i < pMethodNode.instructions.size(); i++) {
			AbstractInsnNode lvAbstractInsnNode = pMethodNode.instructions.get(i);
			if (lvAbstractInsnNode instanceof LabelNode) {
				if (((LabelNode) lvAbstractInsnNode).getLabel().equals(pFirstLabel))
					lvFirstLabelIndex = i;

				if (((LabelNode) lvAbstractInsnNode).getLabel().equals(pSecondLabel)) {
					lvSecondLabelIndex = i;
				}

				// Stop once both labels are found. Passing the same label twice sets both indices
				// at the same position and yields 0.
				if (!(lvFirstLabelIndex == -1 || lvSecondLabelIndex == -1)) {
					break;
				}

			}
		}

		// A label that is not found keeps index -1. A missing first label therefore gives 1, and
		// two missing labels give 0. For example, first at 3 and second at 7 gives 1.
		if (lvFirstLabelIndex < lvSecondLabelIndex) {
			return 1;
		} else if (lvFirstLabelIndex == lvSecondLabelIndex) {
			return 0;
		} else {
			return -1;
		}

	}

	/**
	 * To determine whether a specific class file is exist in a specified path
	 * 
	 * @param pPath
	 * @param pFileName
	 * @return
	 */
	public static boolean isFileExistInSpecifyPath(String pPath, String pFileName) {
		if (pPath == null)
			return true; // always true when pPath is null.

		// The strings are joined with no separator, so pPath must end with one. For example, "/w/"
		// plus "p/C" gives "/w/p/C.class".
		String lvFilePath = pPath + pFileName + ".class";
		File lvFile = new File(lvFilePath);

		if (lvFile.exists()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Generate MultiHashMap for storing dependence class name with its sub-
	 * class name list
	 * 
	 * @param pWorkingPath
	 *            - Specified path
	 * @param pResultMap
	 *            - The result that will be returned
	 * @return
	 * @throws IOException
	 */
	public static MultiHashMap prepareClassDependenceInformation(String pWorkingPath, MultiHashMap pResultMap)
			throws IOException {

		// The same map is passed into each recursive call, so every subdirectory adds to one
		// result keyed by supertype, with the subclass name as value.
		MultiHashMap lvReturnMap = (pResultMap == null) ? new MultiHashMap() : pResultMap;
		File lvFolder = new File(pWorkingPath);
		// pWorkingPath must name a readable directory. Otherwise listFiles returns null and the
		// loop throws.
		File lvFileList[] = lvFolder.listFiles();

		for (int i = 0; i < lvFileList.length; i++) {
			File lvFile = lvFileList[i];
			String lvSuperClassName = null;
			String lvOwnClassName = null;

			if (lvFile.isDirectory()) {
				prepareClassDependenceInformation(lvFile.getAbsolutePath(), lvReturnMap);
			} else {
				if (lvFile.getAbsolutePath().endsWith(".class")) {

					ClassReader lvClassReader;
					try (FileInputStream lvInputStream = new FileInputStream(lvFile.getAbsolutePath())) {
						lvClassReader = new ClassReader(lvInputStream);
					}
					lvSuperClassName = lvClassReader.getSuperName();
					lvOwnClassName = lvClassReader.getClassName();
					String[] lvInterfacesArray = lvClassReader.getInterfaces();

					for (int j = 0; j < lvInterfacesArray.length; j++) {
						String lvInterface = lvInterfacesArray[j];

						// The prefix "java" also matches "javax/...", so every such library
						// supertype is left out.
						if (!(lvInterface.startsWith("java") || lvInterface.startsWith("javax"))) {
							lvReturnMap.put(lvInterface, lvOwnClassName);
						}
					}
				}
			}

			// A super name is set only for a .class file. It is null for directories and for
			// java/lang/Object, which has no superclass.
			if (lvSuperClassName != null) {
				if (!(lvSuperClassName.startsWith("java") || lvSuperClassName.startsWith("javax"))) {
					lvReturnMap.put(lvSuperClassName, lvOwnClassName);
				}
			}

		}

		return lvReturnMap;
	}

	/**
	 * To obtain Polymorphism ClassReader Collection. Includes pClassName itself
	 * when pRequireToAddItself is set.
	 * 
	 * @param pCurrentPositionClassNode
	 * @param pClassNameMapSubClass
	 * @param pWorkingSpace
	 * @param pClassName
	 * @param pRequirePreProcessOnClassName
	 * @param pMethodName
	 * @param pMethodDesc
	 * @param pRequireToAddItself
	 * @return
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static Vector<ClassReader> getPolymorphismClassReaderList(
			final ClassNode pCurrentPositionClassNode,
			final MultiHashMap pClassNameMapSubClass, final String pWorkingSpace,
			final String pClassName, final boolean pRequirePreProcessOnClassName,
			final String pMethodName, final String pMethodDesc,
			final boolean pRequireToAddItself) throws FileNotFoundException,
			IOException {

		// Subclass readers come first. The class itself is appended last, and only when its file
		// exists, pRequireToAddItself is set and the method is not a constructor. Its name is
		// stripped as in the private overload.
		Vector<ClassReader> lvReturn = getPolymorphismClassReaderList(
				pCurrentPositionClassNode, pClassNameMapSubClass, pWorkingSpace,
				pClassName, pRequirePreProcessOnClassName, pMethodName,
				pMethodDesc);

		if (pClassName.length() > 1) {
			String lvClassName = pRequirePreProcessOnClassName ? pClassName.substring(1,
					pClassName.length() - 1) : pClassName;
			if (pWorkingSpace != null) {
				// Constructors are not dispatched virtually, so they have no overriding
				// candidates.
				if (!pMethodName.equals("<init>")) {
					if (isFileExistInSpecifyPath(pWorkingSpace, lvClassName) && pRequireToAddItself) {
						try (FileInputStream lvInputStream = new FileInputStream(pWorkingSpace
								+ lvClassName + ".class")) {
							lvReturn.add(new ClassReader(lvInputStream));
						}
					}
				}
			}
		}
		return lvReturn;
	}

	/**
	 * To obtain Polymorphism ClassReader Collection.
	 * 
	 * @param pCurrentPositionClassNode
	 * @param pClassNameMapSubClass
	 * @param pWorkingSpace
	 * @param pClassName
	 * @param pRequirePreProcessOnClassName
	 * @param pMethodName
	 * @param pMethodDesc
	 * @return
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private static Vector<ClassReader> getPolymorphismClassReaderList(
			final ClassNode pCurrentPositionClassNode,
			final MultiHashMap pClassNameMapSubClass, final String pWorkingSpace,
			String pClassName, final boolean pRequirePreProcessOnClassName,
			final String pMethodName, final String pMethodDesc)
			throws FileNotFoundException, IOException {

		Vector<ClassReader> lvReturn = new Vector<ClassReader>();

		if (pClassName.length() > 1) {
			if (pWorkingSpace != null && !pMethodName.equals("<init>")) {
				// With pre-processing the first and last characters are dropped, so "Lp/C;"
				// becomes "p/C" before the file check.
				if (pRequirePreProcessOnClassName) {
					// If require pre-process, strip the first and last character
					if (pClassName.length() > 1)
						pClassName = pClassName.substring(1,
								pClassName.length() - 1);
				}

				if (!isFileExistInSpecifyPath(pWorkingSpace, pClassName)) {
					return lvReturn;
				}

				// Stops at the class currently being analysed, so that class never contributes its
				// subclasses here.
				if (pCurrentPositionClassNode.name.equals(pClassName)) {
					return lvReturn;
				}
				List lvSubClassList = pClassNameMapSubClass
						.get(pClassName);

				if (lvSubClassList == null) {
					return lvReturn;
				}

				Iterator lvSubClassIterator = lvSubClassList.iterator();
				while (lvSubClassIterator.hasNext()) {
					String lvSubClass = (String) lvSubClassIterator.next();
					String lvTargetFilePath = pWorkingSpace + lvSubClass
							+ ".class";

					ClassReader lvClassReader;
					try (FileInputStream lvInputStream = new FileInputStream(lvTargetFilePath)) {
						lvClassReader = new ClassReader(lvInputStream);
					}
					ConstructGraphClassAdapter lvConstructGraphClassAdapter = new ConstructGraphClassAdapter(
							new EmptyClassVisitor(), null);
					lvClassReader.accept(lvConstructGraphClassAdapter,
							ClassReader.EXPAND_FRAMES);

					// Interfaces are skipped even if they declare the method, and their subtypes
					// are not visited through this branch.
					if ((lvClassReader.getAccess() & Opcodes.ACC_INTERFACE) != 0) {
						continue; // This class is interface, no need
						// to proceed further process on this
						// class anymore.
					}

					boolean lvMethodExists = false;
					Iterator<MethodNode> lvMethodNodeIterator = lvConstructGraphClassAdapter
							.getMethodNodeList().iterator();
					while (lvMethodNodeIterator.hasNext()) {
						MethodNode lvMethodNode = lvMethodNodeIterator.next();
						if (lvMethodNode.desc.equals(pMethodDesc)) {
							if (lvMethodNode.name.equals(pMethodName)) {
								lvMethodExists = true;
								break;
							}
						}
					}

					// A subclass counts only if it declares the same name and descriptor. Its own
					// subclasses are collected first, then the subclass itself, so the result is
					// ordered deepest class first.
					if (lvMethodExists) {
						Vector<ClassReader> lvPendingAddedList = getPolymorphismClassReaderList(
								pCurrentPositionClassNode,
								pClassNameMapSubClass, pWorkingSpace,
								lvClassReader.getClassName(), false,
								pMethodName, pMethodDesc);

						for (int i = 0; i < lvPendingAddedList.size(); i++) {
							lvReturn.add(lvPendingAddedList.get(i));
						}

						if (!(pCurrentPositionClassNode.name.equals(lvClassReader
								.getClassName()))) {
							lvReturn.add(lvClassReader);
						}
					}
				}

				// No direct sub-class declares the method: search the deeper
				// sub-classes.
				if (lvReturn.size() == 0) {
					lvSubClassIterator = lvSubClassList.iterator();
					while (lvSubClassIterator.hasNext()) {
						String lvSubClass = (String) lvSubClassIterator.next();
						Vector<ClassReader> lvPendingAddedList = getPolymorphismClassReaderList(
								pCurrentPositionClassNode,
								pClassNameMapSubClass, pWorkingSpace,
								lvSubClass, false, pMethodName, pMethodDesc);

						for (int i = 0; i < lvPendingAddedList.size(); i++) {
							lvReturn.add(lvPendingAddedList.get(i));
						}
					}
				}
			}
		}

		return lvReturn;
	}

}
