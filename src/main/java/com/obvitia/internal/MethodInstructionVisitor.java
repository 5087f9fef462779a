/*
 * Symbolically executes one method's bytecode, one instruction per call, and turns it into nodes
 * and edges of a MethodDependenceGraph. Each JVM operand stack entry is mirrored as a source-like
 * text formula on a string stack, so that stores, returns, field writes and calls become statement
 * nodes such as "x = a + b". Conditional jumps become If, If not and While nodes. These are pushed
 * as the graph's control-dependence mother node and popped when the label that closes their scope
 * is visited. A caller passes the method, instruction index and analyzer frame to
 * getMethodInstructionVisitor, then hands that same instruction to check, which dispatches it back
 * to the visit callbacks. Per-method state is rebuilt only when a different method node arrives.
 */
package com.obvitia.internal;

import com.obvitia.internal.util.MethodUtils;
import com.melvevo.element.Node;
import com.melvevo.internal.MethodCallerGraph;
import com.melvevo.internal.MethodDependenceGraph;
import com.util.datastructure.MultiHashMap;
import com.util.datastructure.MultiMap;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.Attribute;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LocalVariableNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.analysis.Frame;

/**
 * Implements ASM's class, field, method and annotation visitor interfaces, but every class-,
 * field- and annotation-level callback ignores its input and returns null where a visitor is
 * expected; the graph is built by the method-instruction callbacks.
 */
public class MethodInstructionVisitor implements Serializable,ClassVisitor, FieldVisitor, MethodVisitor, AnnotationVisitor {

    /**
     * The one shared instance that getMethodInstructionVisitor configures and returns; every
     * caller works on this object, so its state carries over from one instruction to the next and
     * between callers.
     */
    private static MethodInstructionVisitor svMethodInstructionVisitor = new MethodInstructionVisitor();

    /**
     * Position in mvMethodNode.instructions of the instruction being visited; visitors read
     * neighbouring nodes through it, so it must match the instruction later passed to check.
     */
    private int mvThisInstructionIndex = -1;

    /**
     * Index of the next instruction as given by the sequence map, or -1 when the map has no entry;
     * GOTO handling starts its loop search there.
     */
    private int mvSuccessorInstructionIndex = -1;

    /**
     * Numbers the MethodCallerGraph objects built for one instruction; preProcessing resets it to
     * 1 and each call site takes the current value and then increments it, so the candidate
     * callees of one polymorphic call get 1, 2, 3 and so on.
     */
    private int mvMethodCallerCounter = -1;

    /**
     * Analyzer frame for the current instruction, attached to created nodes and read by
     * isTopOfFrameTwoSlots to tell whether a single text entry stands for a long or double.
     */
    private Frame mvCurrentFrame = null;

    /**
     * Source line from the most recent visitLineNumber, stamped on every node created afterwards.
     */
    private int mvLineOfStatement = -1;

    private ClassNode mvClassNode = null;

    private MethodNode mvMethodNode = null;

    /**
     * Receives all nodes; its mother-node stack decides the control parent of each new node.
     */
    private MethodDependenceGraph mvMethodDependenceGraph = null;

    /**
     * Maps an instruction index, as a decimal string, to its successor's index, also as a string;
     * a value of "-1" makes getJumpLabel stop scanning.
     */
    private Map<String, String> mvInsnSeqToSuccessorSeqMap = null;

    // Stack that yields null instead of throwing when it is empty
    private class OperandStack<E> extends Stack<E> {
        /**
         * Callers pop without checking, so on underflow the missing operand shows up as the text
         * "null" in formulas, e.g. "null + x".
         */
        @Override
        public E pop() throws EmptyStackException{
            if (this.size() > 0) {
                return super.pop();
            } else
                return null;
        }

        @Override
        public E peek() throws EmptyStackException {
            if (this.size() > 0) {
                return super.peek();
            } else
                return null;
        }
    }

    /**
     * Mirrors the JVM operand stack: each entry is the text of one value, and a long or double
     * occupies one entry rather than two.
     */
    private Stack<String> mvVirtualOperandStack = new OperandStack<String>();

    /**
     * Labels at which a control scope ends; each occurrence pops one mother node when that label
     * is visited, so a label listed twice closes two scopes.
     */
    private Vector<Label> mvLevelChangeIndicator = new Vector<Label>();

    /**
     * Branch target of an If mapped to the name of its else node, "If not (...)"; visitLabel
     * creates the else node when it reaches that label after a jump.
     */
    private Map<Label, String> mvLabelToIfElseNameMap = new HashMap<Label, String>();

    /**
     * Else-node name to the If node it belongs to, used to link the pair in the graph's if-to-else
     * map.
     */
    private Map<String, Node> mvIfElseNameToIfNodeMap = new HashMap<String, Node>();

    /**
     * Else-node name to the mother node that was current when the If was built, so the else node
     * is attached at the If's own level.
     */
    private Map<String, Node> mvIfElseNameToControlDependenceNodeMap = new LinkedHashMap<String, Node>();

    /**
     * If node to the operand texts its condition read; the else node gets data dependences on the
     * same operands. An empty string is stored first, so containsKey is true for every If node.
     */
    private MultiMap mvIfNodeToDataDependenceOperand = new MultiHashMap();

    /**
     * Accumulates the " && (cond)" parts of a condition made of several jumps between two labels,
     * until the last jump builds the node.
     */
    private String mvTempTrueCondition = "";

    /**
     * Kept in step with mvTempTrueCondition and built from the same text.
     */
    private String mvTempFalseCondition = "";

    /**
     * Operands of the queued condition parts, turned into data dependences once the node is built.
     */
    private List<String> mvDynamicDataDependenceOperand = new ArrayList<String>();

    /**
     * Last label visited; new nodes are tagged with it, and several forward scans treat a change
     * away from it as the end of the current block.
     */
    private Label mvLatestLabel = null;

    /**
     * Label current when a java/ or javax/ call pushed its text; cleared by the next different
     * label in visitLabel.
     */
    private Label mvJavaLabel = null;

    /**
     * End labels of skipped handler regions; while non-empty, check dispatches only labels, and
     * visitLabel pops the top when it reaches that label.
     */
    private Stack<Label> mvCatchEnd = new Stack<Label>();

    /**
     * Handler label chosen in visitLineNumber; when visitLabel reaches it, the target of the
     * nearest preceding jump is pushed onto mvCatchEnd.
     */
    private Label mvCatchStart = null;

    /**
     * Try blocks as tables holding "Start" and "Handler" label nodes; an entry is removed once
     * matched, and the vector belongs to the caller.
     */
    private Vector<Hashtable<String,LabelNode>> mvTryCatchBlock;

    /**
     * NEWARRAY type codes mapped to primitive names, filled by creatingArrayType.
     */
    private HashMap<Integer, String> mvMapOfArrayType = new HashMap<Integer,String>();

    /**
     * True while createWhileNode replays a loop condition, so the next completed condition becomes
     * a While node and its operator is not inverted.
     */
    private boolean mvIsIterationFlag = false;

    /**
     * Set when visitLabel reaches a label whose loop condition was already replayed; check then
     * skips instructions up to the next label.
     */
    private boolean mvSkipIterationNodeStart = false;

    /**
     * Labels opening loop conditions already replayed by createWhileNode; each is removed when
     * visitLabel reaches it, and a GOTO to one of them is ignored.
     */
    private Vector<Label> mvAddedIterationNode = new Vector<Label>();

    /**
     * Cursor through the successor map while createWhileNode walks the loop condition.
     */
    private int mvIterationSuccessorIndex = -1;

    /**
     * Directory handed to MethodUtils for subclass and class-file lookups; when null, calls are
     * never expanded into several candidate classes.
     */
    private String mvWorkingSpace = null;


    /**
     * Class-to-subclass data shared by all methods; loaded once from the first non-null working
     * space and reused after that, even if a later working space differs.
     */
    private static MultiHashMap svClassNameMapSubClass = null;


    private MethodInstructionVisitor() {
    }

    /**
     * Prepares the shared instance for the instruction at pInstructionIndex and returns it; the
     * caller then passes that instruction to check. The sequence map and try-block vector are kept
     * by reference, not copied.
     */
    public static MethodInstructionVisitor getMethodInstructionVisitor(ClassNode pClassNode, MethodNode pMethodNode,
                                                                       MethodDependenceGraph pMethodDependenceGraph, int pInstructionIndex,
                                                                       Map<String, String> pInstucrionSequenceMap, Vector<Hashtable<String,LabelNode>> pvTryCatchBlock,
                                                                       String pWorkingSpace, Frame pCurrentFrame) throws IOException {
        svMethodInstructionVisitor.preProcessing(pClassNode, pMethodNode, pMethodDependenceGraph, pInstructionIndex,
                                                 pInstucrionSequenceMap, pvTryCatchBlock, pWorkingSpace, pCurrentFrame);

        return svMethodInstructionVisitor;
    }

    private void preProcessing(ClassNode pClassNode, MethodNode pMethodNode,
                               MethodDependenceGraph pMethodDependenceGraph, int pThisInstrctionIndex,
                               Map<String, String> pInstucrionSequenceMap, Vector<Hashtable<String,LabelNode>> pvTryCatchBlock,
                               String pWorkingSpace, Frame pCurrentFrame) throws IOException {

        // Per-method state is rebuilt on the first call and whenever a different method node
        // arrives; across consecutive instructions of one method the operand stack, open scopes
        // and loop bookkeeping stay alive.
        if (mvMethodNode == null || mvMethodNode.equals(pMethodNode) == false) {
            mvClassNode = pClassNode;
            mvMethodNode = pMethodNode;
            mvMethodDependenceGraph = pMethodDependenceGraph;
            mvInsnSeqToSuccessorSeqMap = pInstucrionSequenceMap;
            mvVirtualOperandStack = new OperandStack<String>();
            mvLevelChangeIndicator = new Vector<Label>();
            mvLabelToIfElseNameMap = new HashMap<Label, String>();
            mvIfElseNameToIfNodeMap = new HashMap<String, Node>();
            mvIfElseNameToControlDependenceNodeMap = new LinkedHashMap<String,  Node>();
            mvIfNodeToDataDependenceOperand = new MultiHashMap();
            mvTryCatchBlock = pvTryCatchBlock;
            mvTempTrueCondition = "";
            mvTempFalseCondition = "";
            mvDynamicDataDependenceOperand = new ArrayList<String>();
            mvJavaLabel = null;
            mvCatchEnd = new Stack<Label>();
            mvCatchStart = null;
            mvIsIterationFlag = false;
            mvSkipIterationNodeStart = false;
            mvAddedIterationNode = new Vector<Label>();
            mvIterationSuccessorIndex = -1;
            // Refills the type-code map; the map object is not replaced, and repeated puts leave
            // its contents unchanged.
            this.creatingArrayType();
            mvWorkingSpace = pWorkingSpace;

            if (mvWorkingSpace != null && svClassNameMapSubClass == null) {
                svClassNameMapSubClass = MethodUtils.prepareClassDependenceInformation(mvWorkingSpace, null);
            }
        }

        // Drops at most one local variable whose scope ends at the last visited label (compared by
        // identity), so a slot reused by a later variable resolves to the new one, because
        // lookForLocalVariableNodeByIndex returns the first match. This edits the method node's
        // own list and runs for every instruction.
        Object[] lvLocalVar = mvMethodNode.localVariables.toArray();
        int index = -1;
        for(int i = 0; i < lvLocalVar.length; i++) {
            LocalVariableNode tempLVN = (LocalVariableNode) lvLocalVar[i];
            if(tempLVN.end.getLabel() == mvLatestLabel) {
                index = i;
                break;
            }
        }

        if(index != -1)
            mvMethodNode.localVariables.remove(index);


        // Caller numbering restarts at 1 for every instruction.
        mvMethodCallerCounter = 1;

        mvThisInstructionIndex = pThisInstrctionIndex;

        // Example: with the map entry "12" -> "13" and index 12 this gives 13; with no entry for
        // "12" it gives -1.
        mvSuccessorInstructionIndex = pInstucrionSequenceMap.get(String.valueOf(pThisInstrctionIndex)) == null ?
                                      -1 : Integer.parseInt(pInstucrionSequenceMap.get(String.valueOf(pThisInstrctionIndex)));

        mvCurrentFrame = pCurrentFrame;

    }


    /**
     * Maps zero-operand instructions onto the text stack: arithmetic, shifts, logic, casts and
     * array loads fold their operands into one formula, while array stores and value returns emit
     * statement nodes. Opcodes not listed, such as RETURN, SWAP or DUP_X1, leave the stack
     * untouched.
     */
    @Override
    public void visitInsn(int pOpcode) {
        if (pOpcode == Opcodes.IADD || pOpcode == Opcodes.LADD
                || pOpcode == Opcodes.DADD || pOpcode == Opcodes.FADD) {
            formulaFormingThruStack(mvVirtualOperandStack.pop(), mvVirtualOperandStack.pop(), "+");
        } else if (pOpcode == Opcodes.ISUB || pOpcode == Opcodes.LSUB
                   || pOpcode == Opcodes.DSUB || pOpcode == Opcodes.FSUB) {
            // Arguments are evaluated left to right, so the first pop is the right operand: with
            // the stack [a, b], ISUB gives "a - b".
            formulaFormingThruStack(mvVirtualOperandStack.pop(), mvVirtualOperandStack.pop(), "-");
        } else if (pOpcode == Opcodes.IMUL || pOpcode == Opcodes.LMUL
                   || pOpcode == Opcodes.DMUL || pOpcode == Opcodes.FMUL) {
            formulaFormingThruStack(mvVirtualOperandStack.pop(), mvVirtualOperandStack.pop(), "*");
        } else if (pOpcode == Opcodes.IDIV || pOpcode == Opcodes.LDIV
                   || pOpcode == Opcodes.FDIV || pOpcode == Opcodes.DDIV) {
            formulaFormingThruStack(mvVirtualOperandStack.pop(), mvVirtualOperandStack.pop(), "/");
        } else if (pOpcode == Opcodes.IREM || pOpcode == Opcodes.LREM
                   || pOpcode == Opcodes.FREM || pOpcode == Opcodes.DREM) {
            formulaFormingThruStack(mvVirtualOperandStack.pop(), mvVirtualOperandStack.pop(), "%");
        } else if (pOpcode == Opcodes.INEG || pOpcode == Opcodes.LNEG
                   || pOpcode == Opcodes.FNEG || pOpcode == Opcodes.DNEG) {
            // Example: the stack [x] becomes ["-x"].
            String lvTopOperand = mvVirtualOperandStack.pop();
            String lvForumla = "-" + lvTopOperand;
            mvVirtualOperandStack.push(lvForumla);
        } else if (pOpcode == Opcodes.ISHL || pOpcode == Opcodes.LSHL) {
            formulaFormingThruStack(mvVirtualOperandStack.pop(), mvVirtualOperandStack.pop(), "<<");
        } else if (pOpcode == Opcodes.ISHR || pOpcode == Opcodes.LSHR) {
            formulaFormingThruStack(mvVirtualOperandStack.pop(), mvVirtualOperandStack.pop(), ">>");
        } else if (pOpcode == Opcodes.IUSHR || pOpcode == Opcodes.LUSHR) {
            formulaFormingThruStack(mvVirtualOperandStack.pop(), mvVirtualOperandStack.pop(), ">>>");
        } else if (pOpcode == Opcodes.IAND || pOpcode == Opcodes.LAND) {
            formulaFormingThruStack(mvVirtualOperandStack.pop(), mvVirtualOperandStack.pop(), "&");
        } else if (pOpcode == Opcodes.IOR || pOpcode == Opcodes.LOR) {
            formulaFormingThruStack(mvVirtualOperandStack.pop(), mvVirtualOperandStack.pop(), "|");
        } else if (pOpcode == Opcodes.IXOR || pOpcode == Opcodes.LXOR) {
            formulaFormingThruStack(mvVirtualOperandStack.pop(), mvVirtualOperandStack.pop(), "^");
        }

        else if (pOpcode == Opcodes.I2B) {
            // Conversions prefix a Java cast, e.g. I2B turns "x" into "(byte)x"; I2L, F2L and D2L
            // share the "(long)" text, and the other groups likewise share one cast each.
            String lvTopOperand = mvVirtualOperandStack.pop();
            String lvFormula = "(byte)" + lvTopOperand;
            mvVirtualOperandStack.push(lvFormula);
        } else if (pOpcode == Opcodes.I2C) {
            String lvTopOperand = mvVirtualOperandStack.pop();
            String lvFormula = "(char)" + lvTopOperand;
            mvVirtualOperandStack.push(lvFormula);
        } else if (pOpcode == Opcodes.I2S) {
            String lvTopOperand = mvVirtualOperandStack.pop();
            String lvFormula = "(short)" + lvTopOperand;
            mvVirtualOperandStack.push(lvFormula);
        } else if (pOpcode == Opcodes.I2L || pOpcode == Opcodes.F2L || pOpcode == Opcodes.D2L) {
            String lvTopOperand = mvVirtualOperandStack.pop();
            String lvFormula = "(long)" + lvTopOperand;
            mvVirtualOperandStack.push(lvFormula);
        } else if (pOpcode == Opcodes.I2F || pOpcode == Opcodes.L2F || pOpcode == Opcodes.D2F) {
            String lvTopOperand = mvVirtualOperandStack.pop();
            String lvFormula = "(float)" + lvTopOperand;
            mvVirtualOperandStack.push(lvFormula);
        } else if (pOpcode == Opcodes.I2D || pOpcode == Opcodes.L2D || pOpcode == Opcodes.F2D) {
            String lvTopOperand = mvVirtualOperandStack.pop();
            String lvFormula = "(double)" + lvTopOperand;
            mvVirtualOperandStack.push(lvFormula);
        } else if (pOpcode == Opcodes.F2I || pOpcode == Opcodes.L2I || pOpcode == Opcodes.D2I) {
            String lvTopOperand = mvVirtualOperandStack.pop();
            String lvFormula = "(int)" + lvTopOperand;
            mvVirtualOperandStack.push(lvFormula);
        } else if (pOpcode == Opcodes.IALOAD || pOpcode == Opcodes.LALOAD || pOpcode == Opcodes.FALOAD || pOpcode == Opcodes.DALOAD
                   || pOpcode == Opcodes.AALOAD || pOpcode == Opcodes.BALOAD || pOpcode == Opcodes.CALOAD || pOpcode == Opcodes.SALOAD) {
            // The index is on top and the array reference beneath it: [arr, i] becomes "arr[i]".
            String lvTopOperand = mvVirtualOperandStack.pop();
            String lvSecondOperand = mvVirtualOperandStack.pop();
            String lvFormula = lvSecondOperand + "[" + lvTopOperand + "]";
            mvVirtualOperandStack.push(lvFormula);
        } else if (pOpcode == Opcodes.IASTORE || pOpcode == Opcodes.LASTORE || pOpcode == Opcodes.FASTORE || pOpcode == Opcodes.DASTORE
                   || pOpcode == Opcodes.AASTORE || pOpcode == Opcodes.BASTORE || pOpcode == Opcodes.CASTORE || pOpcode == Opcodes.SASTORE) {
            // Pops in reverse push order (value, index, then array reference); all three are
            // consumed even when no node is made.
            String lvValue = mvVirtualOperandStack.pop();
            String lvIndex = mvVirtualOperandStack.pop();
            String lvArrayRef = mvVirtualOperandStack.pop();
            AbstractInsnNode lvNextNode = mvMethodNode.instructions.get(mvThisInstructionIndex);
            // the store becomes a statement node only when a label follows it
            if (lvNextNode.getNext() instanceof LabelNode) {
                // Example: [arr, i, v] gives the node "arr[i] = v", with no variable name
                // recorded.
                String lvNodeName = lvArrayRef + "[" + lvIndex + "]" + " " + "=" + " " + lvValue;
                Node lvNode = new Node(lvNodeName, mvLatestLabel, null);
                lvNode.setLine(mvLineOfStatement);
                mvMethodDependenceGraph.addControlDependence(mvMethodDependenceGraph.peekControlDependenceMotherNode(), lvNode);
                mvMethodDependenceGraph.addNode(lvNode);
            }

        }

        else if (pOpcode == Opcodes.IRETURN || pOpcode == Opcodes.LRETURN || pOpcode == Opcodes.FRETURN || pOpcode == Opcodes.DRETURN || pOpcode == Opcodes.ARETURN) {
            // Builds "<actual out> = formula" and adds a data dependence from this node to the
            // graph's actual-out variable; a void RETURN matches no branch and creates nothing.
            String lvReturnFormula = mvVirtualOperandStack.pop();
            String lvReturnNodeName = mvMethodDependenceGraph.getActualOutVariable().getName() + " " + "=" + " " + lvReturnFormula;
            Node lvNode = new Node(lvReturnNodeName, mvLatestLabel, mvMethodDependenceGraph.getActualOutVariable().getName(), mvCurrentFrame);
            lvNode.setLine(this.mvLineOfStatement);
            mvMethodDependenceGraph.addControlDependence(mvMethodDependenceGraph.peekControlDependenceMotherNode(), lvNode);
            mvMethodDependenceGraph.addNode(lvNode);
            mvMethodDependenceGraph.addDataDependence(lvNode, mvMethodDependenceGraph.getActualOutVariable());
        }

        else if (pOpcode == Opcodes.LCMP || pOpcode == Opcodes.FCMPL || pOpcode == Opcodes.FCMPG || pOpcode == Opcodes.DCMPL || pOpcode == Opcodes.DCMPG) {
            String lvTopOperand = mvVirtualOperandStack.pop();
            String lvSecondOperand = mvVirtualOperandStack.pop();
            // Models the -1, 0, 1 result of the comparison: [a, b] gives "a == b ? 0 : ( a < b ?
            // -1 : 1 )"; the L and G variants for floats and doubles produce the same text.
            String lvForumla = lvSecondOperand + " " + "==" + " " + lvTopOperand + " " + "?" + " " + "0" + " " + ":" + " " + "(" + " " + lvSecondOperand + " " + "<" + " " + lvTopOperand + " " + "?" + " " + "-1" + " " + ":" + " " + "1" + " " + ")";
            mvVirtualOperandStack.push(lvForumla);
        }

        else if (pOpcode == Opcodes.MONITORENTER || pOpcode == Opcodes.MONITOREXIT) {
            // The lock object is discarded; no node is made for entering or leaving a monitor.
            mvVirtualOperandStack.pop();
        } else if (pOpcode == Opcodes.DUP) {
            // After NEW this keeps a second "new X" text, which the constructor call in
            // visitMethodInsn later removes.
            String lvOperand = mvVirtualOperandStack.pop();
            mvVirtualOperandStack.push(lvOperand);
            mvVirtualOperandStack.push(lvOperand);
        } else if ((pOpcode == Opcodes.POP || pOpcode == Opcodes.ATHROW) && mvJavaLabel == null) {
            // A library call's unused text stays for visitLabel, which makes it a statement node.
            mvVirtualOperandStack.pop();
        } else if (pOpcode == Opcodes.POP2 && mvJavaLabel == null) {
            // A long or double is one entry, so POP2 on it drops one entry; otherwise two.
            mvVirtualOperandStack.pop();
            if (!isTopOfFrameTwoSlots())
                mvVirtualOperandStack.pop();
        } else if (pOpcode == Opcodes.DUP2 && isTopOfFrameTwoSlots()) {
            // A long or double is one entry, so DUP2 on it copies that entry alone.
            String lvOperand = mvVirtualOperandStack.pop();
            mvVirtualOperandStack.push(lvOperand);
            mvVirtualOperandStack.push(lvOperand);
        } else if (pOpcode == Opcodes.DUP2) {
            // Two single-slot values: [a, b] becomes [a, b, a, b].
            String lvFirstOperand = mvVirtualOperandStack.pop();
            String lvSecondOperand = mvVirtualOperandStack.pop();
            mvVirtualOperandStack.push(lvSecondOperand);
            mvVirtualOperandStack.push(lvFirstOperand);
            mvVirtualOperandStack.push(lvSecondOperand);
            mvVirtualOperandStack.push(lvFirstOperand);
        } else if (pOpcode == Opcodes.ARRAYLENGTH) {
            String lvTopOperand = mvVirtualOperandStack.pop();
            // Example: "arr" becomes "arr.length".
            String lvFormula = lvTopOperand + "." + "length";
            mvVirtualOperandStack.push(lvFormula);
        } else if (pOpcode == Opcodes.ACONST_NULL) {
            // Null is written as "NULL", the same text the jump handling uses for IFNULL and
            // IFNONNULL.
            mvVirtualOperandStack.push("NULL");
        } else if (pOpcode == Opcodes.LCONST_0) {
            // Long, float and double constants keep a Java suffix, e.g. "0L", "2F", "1D".
            mvVirtualOperandStack.push("0L");
        } else if (pOpcode == Opcodes.LCONST_1) {
            mvVirtualOperandStack.push("1L");
        } else if (pOpcode == Opcodes.FCONST_0) {
            mvVirtualOperandStack.push("0F");
        } else if (pOpcode == Opcodes.FCONST_1) {
            mvVirtualOperandStack.push("1F");
        } else if (pOpcode == Opcodes.FCONST_2) {
            mvVirtualOperandStack.push("2F");
        } else if (pOpcode == Opcodes.DCONST_0) {
            mvVirtualOperandStack.push("0D");
        } else if (pOpcode == Opcodes.DCONST_1) {
            mvVirtualOperandStack.push("1D");
        } else if (pOpcode == Opcodes.ICONST_0) {
            mvVirtualOperandStack.push("0");
        } else if (pOpcode == Opcodes.ICONST_1) {
            mvVirtualOperandStack.push("1");
        } else if (pOpcode == Opcodes.ICONST_2) {
            mvVirtualOperandStack.push("2");
        } else if (pOpcode == Opcodes.ICONST_3) {
            mvVirtualOperandStack.push("3");
        } else if (pOpcode == Opcodes.ICONST_4) {
            mvVirtualOperandStack.push("4");
        } else if (pOpcode == Opcodes.ICONST_5) {
            mvVirtualOperandStack.push("5");
        } else if (pOpcode == Opcodes.ICONST_M1) {
            mvVirtualOperandStack.push("-1");
        }
    }

    @Override
    public void visitFrame(int pType, int pNLocal, Object[] pLocal,
                           int pNStack, Object[] pStack) {
        // At a frame the JVM stack depth is known, so extra text entries, such as a library-call
        // result kept for visitLabel, are dropped down to pNStack; a text stack shorter than
        // pNStack is left as it is.
        if (!(pNStack == mvVirtualOperandStack.size())) {
            while (mvVirtualOperandStack.size() > pNStack)
                mvVirtualOperandStack.pop();
            return;
        }

    }

    @Override
    public void visitIntInsn(int pOpcode, int pOperand) {
        // Byte and short constants are pushed as their decimal text.
        if (pOpcode == Opcodes.BIPUSH || pOpcode == Opcodes.SIPUSH) {
            mvVirtualOperandStack.push(String.valueOf(pOperand));
        }

        else if (pOpcode == Opcodes.NEWARRAY) {
            // Example: operand 10 with [n] gives "new int[n]"; an unknown code leaves the length
            // on the stack and pushes nothing.
            Integer lvOperand = new Integer(pOperand);
            if (mvMapOfArrayType.containsKey(lvOperand)) {
                String Formula = "new " + mvMapOfArrayType.get(new Integer(pOperand));
                Formula += "[" + mvVirtualOperandStack.pop() + "]";
                mvVirtualOperandStack.push(Formula);
            }
        }
    }

    @Override
    public void visitVarInsn(int pOpcode, int pVar) {

        // Loads push the variable's name; with an empty local list the "byte" placeholder name is
        // pushed, and when no entry matches, nothing is pushed, so a later pop receives another
        // value or null.
        if (pOpcode == Opcodes.ILOAD || pOpcode == Opcodes.LLOAD || pOpcode == Opcodes.FLOAD || pOpcode == Opcodes.DLOAD || pOpcode == Opcodes.ALOAD) {
            LocalVariableNode lvLocalVaribleNode = lookForLocalVariableNodeByIndex(mvMethodNode.localVariables, pVar);
            if (lvLocalVaribleNode != null) {
                mvVirtualOperandStack.push(lvLocalVaribleNode.name);
            }
        }

        else if (pOpcode == Opcodes.ISTORE || pOpcode == Opcodes.LSTORE || pOpcode == Opcodes.FSTORE || pOpcode == Opcodes.DSTORE || pOpcode == Opcodes.ASTORE) {
            LocalVariableNode lvLocalVaribleNode = lookForLocalVariableNodeByIndex(mvMethodNode.localVariables, pVar);
            // The stored value is popped before the lookup is checked, so it is consumed in every
            // case.
            String lvNeedToStoreVaribleOrFormula = mvVirtualOperandStack.pop();
            // A slot with no matching entry gets a placeholder named "byte" plus the slot number,
            // added to the method's list so later loads and stores find the same name; e.g. slot 3
            // gives "byte3 = x + 1". An empty list never reaches here, since the lookup then
            // returns an unlisted placeholder.
            if(lvLocalVaribleNode == null){
            	mvMethodNode.localVariables.add(new LocalVariableNode( "byte"+pVar, "", null, new LabelNode(), new LabelNode(), pVar));
            	lvLocalVaribleNode = lookForLocalVariableNodeByIndex(mvMethodNode.localVariables, pVar);
            	 
            }
            
            String lvNodeName = new StringBuilder().append(lvLocalVaribleNode.name).append(" ").append("=").append(" ").append(lvNeedToStoreVaribleOrFormula).toString();
            Node lvNode = new Node(lvNodeName, mvLatestLabel, lvLocalVaribleNode.name, mvCurrentFrame);
            lvNode.setLine(mvLineOfStatement);
            mvMethodDependenceGraph.addControlDependence(mvMethodDependenceGraph.peekControlDependenceMotherNode(), lvNode);
            mvMethodDependenceGraph.addNode(lvNode);
            
        }
        else if (pOpcode == Opcodes.RET) {
            // RET pops one entry, writes "name = <actual out>" and makes that node the new mother
            // node, so the nodes that follow hang beneath it.
            mvVirtualOperandStack.pop();
            LocalVariableNode lvLocalVaribleNode = lookForLocalVariableNodeByIndex(mvMethodNode.localVariables, pVar);
            if (lvLocalVaribleNode != null) {
                String lvReturnNodeName = lvLocalVaribleNode.name + " " + "=" + " " + mvMethodDependenceGraph.getActualOutVariable().getName();
                Node lvNode = new Node(lvReturnNodeName, mvLatestLabel, lvLocalVaribleNode.name, mvCurrentFrame);
                lvNode.setLine(mvLineOfStatement);
                mvMethodDependenceGraph.addControlDependence(mvMethodDependenceGraph.peekControlDependenceMotherNode(), lvNode);
                mvMethodDependenceGraph.addNode(lvNode);
                mvMethodDependenceGraph.pushControlDependenceMotherNode(lvNode);
            }
        }
    }

    @Override
    public void visitTypeInsn(int pOpcode, String pType) {

        // Casts keep the internal type name with slashes: CHECKCAST java/lang/String on "o" gives
        // "(java/lang/String)o".
        if (pOpcode == Opcodes.CHECKCAST) {
            String lvTopOperand = mvVirtualOperandStack.pop();
            String lvFormula = "(" + pType + ")" + lvTopOperand;
            mvVirtualOperandStack.push(lvFormula);
        }

        else if (pOpcode == Opcodes.INSTANCEOF) {
            // Example: "o" with java/util/List gives "o instanceof java/util/List".
            String lvTopOperand = mvVirtualOperandStack.pop();
            String lvFormula = lvTopOperand + " " + "instanceof" + " " + pType;
            mvVirtualOperandStack.push(lvFormula);
        }

        else if (pOpcode == Opcodes.NEW) {
            // NEW keeps only the simple name: java/util/ArrayList pushes "new ArrayList".
            pType = pType.substring(pType.lastIndexOf("/") + 1);
            String lvFormula = "new " + pType;
            mvVirtualOperandStack.push(lvFormula);
        } else if (pOpcode == Opcodes.ANEWARRAY) {
            String lvTopOperand = mvVirtualOperandStack.pop();
            // Example: [n] with java/lang/String gives "new String[n]".
            String lvFormula = "new " + pType.substring(pType.lastIndexOf("/") + 1) + "[" + lvTopOperand + "]";
            mvVirtualOperandStack.push(lvFormula);
        }
    }

    @Override
    public void visitFieldInsn(int pOpcode, String pOwner, String pName, String pDesc) {
        String lvTopOperand = null;

        // Library owners are shortened to their simple name, e.g. java/lang/System becomes System;
        // other owners keep the full internal name.
        if ((pOwner.startsWith("java/") == true) || (pOwner.startsWith("javax/") == true)) {
            pOwner = pOwner.substring(pOwner.lastIndexOf("/") + 1);
        }
        if (pOpcode == Opcodes.GETFIELD) {
            // The object reference is dropped, so a field read is written as Owner.name, not
            // receiver.name.
            mvVirtualOperandStack.pop();
            String lvFormula = pOwner + "." + pName;
            mvVirtualOperandStack.push(lvFormula);
        } else if (pOpcode == Opcodes.PUTFIELD) {
            String lvNodeName = null;
            // Pops the value, then the object reference if one is left; the node "Owner.name =
            // value" records Owner.name as its variable name.
            lvTopOperand = mvVirtualOperandStack.pop();
            if (!mvVirtualOperandStack.empty()) {
                mvVirtualOperandStack.pop();
            }
            lvNodeName = pOwner + "." + pName + " = " + lvTopOperand;
            Node lvNode = new Node(lvNodeName, mvLatestLabel, pOwner + "." + pName, mvCurrentFrame);
            lvNode.setLine(mvLineOfStatement);
            mvMethodDependenceGraph.addControlDependence(mvMethodDependenceGraph.peekControlDependenceMotherNode(), lvNode);
            mvMethodDependenceGraph.addNode(lvNode);
        } else if (pOpcode == Opcodes.GETSTATIC) {
            // Static reads push "Owner.name", e.g. "System.out".
            String lvFormula = pOwner + "." + pName;
            mvVirtualOperandStack.push(lvFormula);
        } else if (pOpcode == Opcodes.PUTSTATIC) {
            // Static writes consume the value without creating a node.
            mvVirtualOperandStack.pop();
        }
    }

    /**
     * Calls on java/ and javax/ owners become one formula left on the stack, such as
     * "list.add(x)"; calls on other owners become MethodCallerGraph subgraphs under the current
     * mother node, one per candidate class when the call is polymorphic.
     */
    @Override
    public void visitMethodInsn(int pOpcode, String pOwner, String pName, String pDesc) {
        int lvNumberOfParameter = Type.getArgumentTypes(pDesc).length;
        String lvFormula = "";

        // Calls to Object's constructor return at once and leave the stack untouched.
        if ((pOwner.equals("java/lang/Object") == true) && (pName.equals("<init>") == true)) {
            return;
        }

        if ((pOpcode == Opcodes.INVOKESPECIAL) && (pName != null) && (pName.equals("<init>") == true)) {
            // Constructor calls remove the entry beneath the arguments, the duplicated "new X",
            // and restore the arguments in order. Example: [new ArrayList, new ArrayList, x]
            // becomes [new ArrayList, x], which the library branch below turns into "new
            // ArrayList.<init>(x)".
            Stack<String> lvTempStack = new Stack<String>();
            for (int i = 0; i < lvNumberOfParameter; i++) {
                lvTempStack.push(mvVirtualOperandStack.pop());
            }
            mvVirtualOperandStack.pop();
            for (int i = 0; i < lvNumberOfParameter; i++) {
                mvVirtualOperandStack.push(lvTempStack.pop());
            }
        }

        if ((pOpcode == Opcodes.INVOKESTATIC)) {
            // Static calls have no receiver, so the owner's simple name is slid under the
            // arguments to play that part: [a, b] for Math.max becomes [Math, a, b].
            String lvOwner = pOwner.substring(pOwner.lastIndexOf("/") + 1);
            Stack<String> lvTempStack = new Stack<String>();
            for (int i = 0; i < lvNumberOfParameter; i++) {
                lvTempStack.push(mvVirtualOperandStack.pop());
            }
            mvVirtualOperandStack.push(lvOwner);
            for (int i = 0; i < lvNumberOfParameter; i++) {
                mvVirtualOperandStack.push(lvTempStack.pop());
            }
        }
        if ((pOwner.startsWith("java/") == true) || (pOwner.startsWith("javax/") == true)) {
            // Builds the call from the top down: the first pop is the last argument, later pops
            // are prepended, and the final pop is the receiver. Example: [Math, a, b] for max
            // gives "b)", then "a, b)", then "Math.max(a, b)"; with no arguments a single pop
            // gives "recv.name()".
            for (int i = 0; i <= lvNumberOfParameter; i++) {
                if (lvNumberOfParameter == 0) {
                    lvFormula = mvVirtualOperandStack.pop() + "." + pName + "(" + ")";
                } else if (lvNumberOfParameter == i) {
                    lvFormula = mvVirtualOperandStack.pop() + "." + pName + "(" + lvFormula;
                } else if (i == 0) {
                    lvFormula = lvFormula + mvVirtualOperandStack.pop() + ")";
                } else {
                    lvFormula = mvVirtualOperandStack.pop() + ", " + lvFormula;
                }
            }
            // The text is pushed even for void calls, so a call used only as a statement survives
            // until visitLabel can turn it into a node.
            mvVirtualOperandStack.push(lvFormula);
            mvJavaLabel = mvLatestLabel;
        }

        else {
            // Arguments are collected in source order, since each pop is added at the front; the
            // receiver, or the owner name pushed for a static call, stays on the stack.
            LinkedList<String> lvFormatInVariable = new LinkedList<String>();

            for (int i = 0; i < Type.getArgumentTypes(pDesc).length; i++) {
                lvFormatInVariable.addFirst(mvVirtualOperandStack.pop());
            }

            boolean lvHasReturnType = MethodUtils.hasReturnValue(pDesc);

            MethodCallerGraph lvCaller = null;
            Vector<ClassReader> lvSubClassInformation = new Vector<ClassReader>();
            // On a read failure the trace is printed and the list stays the empty vector created
            // above, which sends the call down the single-callee branch.
            try {
                lvSubClassInformation = MethodUtils.getPolymorphismClassReaderList(mvClassNode, svClassNameMapSubClass, mvWorkingSpace, pOwner, false, pName, pDesc, true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A working space, more than one candidate class and any opcode but INVOKESPECIAL make
            // a polymorphic call: a "call name" node becomes the mother of one MethodCallerGraph
            // per candidate and is popped again once all are built.
            if ((this.mvWorkingSpace != null) && (lvSubClassInformation != null) && (lvSubClassInformation.size() > 1) && (pOpcode != Opcodes.INVOKESPECIAL)) {

                String lvCallNodeName = "call " + pName;
                Node lvCallNode = new Node(lvCallNodeName, mvCurrentFrame);
                lvCallNode.setLine(mvLineOfStatement);

                mvMethodDependenceGraph.addNode(lvCallNode);
                mvMethodDependenceGraph.addControlDependence(mvMethodDependenceGraph.peekControlDependenceMotherNode(), lvCallNode);
                mvMethodDependenceGraph.pushControlDependenceMotherNode(lvCallNode);

                for (ClassReader lvClassReader : lvSubClassInformation) {

                    lvCaller = new MethodCallerGraph(lvClassReader.getClassName(), pName, pDesc, lvFormatInVariable, mvMethodCallerCounter++, mvMethodDependenceGraph);
                    mvMethodDependenceGraph.addControlDependence(mvMethodDependenceGraph.peekControlDependenceMotherNode(), lvCaller);
                    mvMethodDependenceGraph.addControlDependence(mvMethodDependenceGraph.peekControlDependenceMotherNode(), lvCaller.getEntryNode());

                    // Each formal-in node of the callee gets data dependences from the graph nodes
                    // found for its variable name.
                    for (Node lvFormalInVariable : lvCaller.getFormalInVariable()) {
                        Vector<Node> lvTempNode = mvMethodDependenceGraph.getNodeByVariableName(lvFormalInVariable, lvFormalInVariable.getVariableName());
                        for (Node lvNode : lvTempNode) {
                            mvMethodDependenceGraph.addDataDependence(lvNode, lvFormalInVariable);
                        }
                    }

                    // Call details are stored on the entry node only when the owner's class file
                    // exists in the working space and the call does not target the method being
                    // analysed (same owner, name and descriptor).
                    if ((MethodUtils.isFileExistInSpecifyPath(mvWorkingSpace, pOwner) == true) && ((mvClassNode.name.equals(pOwner) == false) || (mvMethodNode.name.equals(pName) == false) || (mvMethodNode.desc.equals(pDesc) == false))) {
                        lvCaller.getEntryNode().setCallingOwner(lvClassReader.getClassName());
                        lvCaller.getEntryNode().setCallingName(pName);
                        lvCaller.getEntryNode().setCallingDesc(pDesc);
                    }
                }

                // The formal-out name of the last candidate built is pushed as the call's value.
                if (lvHasReturnType && (lvCaller != null)) {
                    mvVirtualOperandStack.push(lvCaller.getFormalOutVariable().getName());
                }
                mvMethodDependenceGraph.popControlDependenceMotherNode();
            }

            else {
                lvCaller = new MethodCallerGraph(pOwner, pName, pDesc, lvFormatInVariable, mvMethodCallerCounter++, mvMethodDependenceGraph);
                if (lvHasReturnType) {
                    // With a result, the entry under the arguments is popped and joined with the
                    // callee's formal-out name as "receiver.outName".
                    lvFormula = mvVirtualOperandStack.pop() + "." + lvCaller.getFormalOutVariable().getName();
                    mvVirtualOperandStack.push(lvFormula);
                }
                mvMethodDependenceGraph.addControlDependence(mvMethodDependenceGraph.peekControlDependenceMotherNode(), lvCaller);
                mvMethodDependenceGraph.addControlDependence(mvMethodDependenceGraph.peekControlDependenceMotherNode(), lvCaller.getEntryNode());

                for (Node lvFormalInVariable : lvCaller.getFormalInVariable()) {
                    Vector<Node> lvTempNode = mvMethodDependenceGraph.getNodeByVariableName(lvFormalInVariable, lvFormalInVariable.getVariableName());
                    for (Node lvNode : lvTempNode) {
                        mvMethodDependenceGraph.addDataDependence(lvNode, lvFormalInVariable);
                    }
                }

                // Same recording rule as in the polymorphic branch, with pOwner as the calling
                // owner.
                if ((MethodUtils.isFileExistInSpecifyPath(mvWorkingSpace, pOwner) == true) && ((mvClassNode.name.equals(pOwner) == false) || (mvMethodNode.name.equals(pName) == false) || (mvMethodNode.desc.equals(pDesc) == false))) {
                    lvCaller.getEntryNode().setCallingOwner(pOwner);
                    lvCaller.getEntryNode().setCallingName(pName);
                    lvCaller.getEntryNode().setCallingDesc(pDesc);
                }
            }
        }
    }

    @Override
    public void visitJumpInsn(int pOpcode, Label pLabel) {

        // GOTO may open a loop; conditional jumps pop their operands for formingConditionNode,
        // where the first pop is the right-hand side: [i, n] with IF_ICMPLT gives "(i < n)" before
        // any inversion.
        if (pOpcode == Opcodes.GOTO) {
            // A GOTO whose target already has a replayed condition is ignored; otherwise a jump
            // found from the successor index lets checkIteration decide whether a While node is
            // built.
            if (mvAddedIterationNode.contains(pLabel) == false) {
                Label lvNextLabel = getJumpLabel(mvSuccessorInstructionIndex, pLabel);

                if (lvNextLabel != null) {
                    checkIteration(pLabel, mvSuccessorInstructionIndex);
                }
            }
        }

        else if (pOpcode == Opcodes.IF_ICMPLT) {

            formingConditionNode(mvVirtualOperandStack.pop(), mvVirtualOperandStack.pop(), "<", pLabel);
        } else if (pOpcode == Opcodes.IF_ICMPEQ || pOpcode == Opcodes.IF_ACMPEQ) {
            formingConditionNode(mvVirtualOperandStack.pop(), mvVirtualOperandStack.pop(), "==", pLabel);
        } else if (pOpcode == Opcodes.IF_ICMPGE) {
            formingConditionNode(mvVirtualOperandStack.pop(), mvVirtualOperandStack.pop(), ">=", pLabel);
        } else if (pOpcode == Opcodes.IF_ICMPGT) {
            formingConditionNode(mvVirtualOperandStack.pop(), mvVirtualOperandStack.pop(), ">", pLabel);
        } else if (pOpcode == Opcodes.IF_ICMPLE) {
            formingConditionNode(mvVirtualOperandStack.pop(), mvVirtualOperandStack.pop(), "<=", pLabel);
        } else if (pOpcode == Opcodes.IF_ACMPNE || pOpcode == Opcodes.IF_ICMPNE) {
            formingConditionNode(mvVirtualOperandStack.pop(), mvVirtualOperandStack.pop(), "!=", pLabel);
        } else if (pOpcode == Opcodes.IFEQ) {
            // Single-operand jumps compare with a constant text: IFEQ on [x] gives "(x == 0)", and
            // IFNULL and IFNONNULL use "NULL" the same way.
            formingConditionNode("0", mvVirtualOperandStack.pop(), "==", pLabel);
        } else if (pOpcode == Opcodes.IFNE) {
            formingConditionNode("0", mvVirtualOperandStack.pop(), "!=", pLabel);
        } else if (pOpcode == Opcodes.IFLT) {
            formingConditionNode("0", mvVirtualOperandStack.pop(), "<", pLabel);
        } else if (pOpcode == Opcodes.IFLE) {
            formingConditionNode("0", mvVirtualOperandStack.pop(), "<=", pLabel);
        } else if (pOpcode == Opcodes.IFGT) {
            formingConditionNode("0", mvVirtualOperandStack.pop(), ">", pLabel);
        } else if (pOpcode == Opcodes.IFGE) {
            formingConditionNode("0", mvVirtualOperandStack.pop(), ">=", pLabel);
        } else if (pOpcode == Opcodes.IFNULL) {
            formingConditionNode("NULL", mvVirtualOperandStack.pop(), "==", pLabel);
        } else if (pOpcode == Opcodes.IFNONNULL) {
            formingConditionNode("NULL", mvVirtualOperandStack.pop(), "!=", pLabel);
        }
    }

    /**
     * Runs the block-boundary work in order: flush a pending library-call statement, close scopes
     * ending here, open an else branch, close scopes again, then update handler skipping and loop
     * bookkeeping.
     */
    @Override
    public void visitLabel(Label pLabel) {


        mvLatestLabel = pLabel;
        // A library call's text still on the stack at a new label becomes a statement node whose
        // name and variable are that text, e.g. "list.add(x)"; the label the call was made under
        // leaves it pending.
        if (mvJavaLabel != null) {
            if (mvJavaLabel.equals(pLabel) == false) {
                if (this.mvVirtualOperandStack.size() > 0) {
                    String lvNodeName = mvVirtualOperandStack.pop();
                    Node lvNode = new Node(lvNodeName, mvLatestLabel, lvNodeName, mvCurrentFrame);
                    lvNode.setLine(mvLineOfStatement);
                    mvMethodDependenceGraph.addControlDependence(mvMethodDependenceGraph.peekControlDependenceMotherNode(), lvNode);
                    mvMethodDependenceGraph.addNode(lvNode);
                }
                mvJavaLabel = null;
            }
        }

        // Closes the If and Switch scopes that end at this label before any else branch opens, so
        // the else node does not nest inside its own If.
        clearTheLevelChangeStructure(pLabel);

        AbstractInsnNode lvNextNode = mvMethodNode.instructions.get(mvThisInstructionIndex);
        // An else branch is considered only when the node just before this label is a jump, the
        // end of the then block; that jump's target is where the else branch ends.
        if ((lvNextNode != null) && (lvNextNode.getPrevious() != null) && (lvNextNode.getPrevious() instanceof JumpInsnNode)) {
            InstructionVisitorHelper lvInstructionVisitorHelper = new InstructionVisitorHelper(null);
            lvNextNode.getPrevious().accept(lvInstructionVisitorHelper);
            Label lvJumpLabel = lvInstructionVisitorHelper.getJumpLabel();

            if (mvLabelToIfElseNameMap.containsKey(pLabel)) {
                String lvNodeName = mvLabelToIfElseNameMap.get(pLabel);
                Node lvNode = new Node(lvNodeName, mvLatestLabel, lvNodeName, mvCurrentFrame);
                lvNode.setLine(mvLineOfStatement);


                // The top mother node is replaced with the one saved when the If was built, so the
                // else node sits beside its If rather than under it.
                Node lvCorrectMotherNode = mvIfElseNameToControlDependenceNodeMap.get(lvNodeName);
                mvMethodDependenceGraph.popControlDependenceMotherNode();
                mvMethodDependenceGraph.pushControlDependenceMotherNode(lvCorrectMotherNode);

                // Links If and else in the graph's map, then makes the else node the mother of the
                // nodes that follow.
                mvMethodDependenceGraph.getIfNodeToIfElseNodeMap().put(mvIfElseNameToIfNodeMap.get(lvNodeName), lvNode);
                mvMethodDependenceGraph.addControlDependence(mvMethodDependenceGraph.peekControlDependenceMotherNode(), lvNode);
                mvMethodDependenceGraph.addNode(lvNode);
                mvMethodDependenceGraph.pushControlDependenceMotherNode(lvNode);


                // The else node depends on the same operands as its If, including the seeded empty
                // string; the entry is removed afterwards.
                if (mvIfNodeToDataDependenceOperand.containsKey(mvIfElseNameToIfNodeMap.get(lvNodeName))) {

                    Iterator lvOperandIterator = mvIfNodeToDataDependenceOperand.get(mvIfElseNameToIfNodeMap.get(lvNodeName)).iterator();
                    while (lvOperandIterator.hasNext()) {
                        mvMethodDependenceGraph.dynamicAddDataDependence(lvNode, null, (String) lvOperandIterator.next());
                    }
                }
                mvIfNodeToDataDependenceOperand.remove(mvIfElseNameToIfNodeMap.get(lvNodeName));
                // The else scope closes when the jump target found above is visited.
                mvLevelChangeIndicator.add(lvJumpLabel);
            }
        }

        // Runs again for the case where that jump targets this very label, so an empty else scope
        // is closed at once.
        clearTheLevelChangeStructure(pLabel);

        // Reaching the end label of a skipped handler region resumes normal dispatch in check.
        if (mvCatchEnd.size() > 0 && mvCatchEnd.peek().equals(pLabel)) {
            mvCatchEnd.pop();
        }

        // At the handler start, the nearest jump found walking backwards gives the label where
        // skipping ends; mvCatchStart is cleared so this happens once per handler.
        if (mvCatchStart != null) {
            if (mvCatchStart.equals(pLabel)) {
                AbstractInsnNode lvThisNode = mvMethodNode.instructions.get(mvThisInstructionIndex);
                InstructionVisitorHelper lvInstructionVisitorHelper = new InstructionVisitorHelper(null);
                for (; lvThisNode != null; lvThisNode = lvThisNode.getPrevious()) {
                    if (lvThisNode instanceof JumpInsnNode) {
                        lvThisNode.accept(lvInstructionVisitorHelper);
                        mvCatchEnd.push(lvInstructionVisitorHelper.getJumpLabel());
                        mvCatchStart = null;
                        break;
                    }
                }
            }
        }

        // Reaching a label covered by a replayed loop condition makes check skip instructions up
        // to the next label; any other label clears that flag.
        if (mvAddedIterationNode.contains(pLabel) == true) {
            mvSkipIterationNodeStart = true;
            mvAddedIterationNode.remove(pLabel);
        } else
            mvSkipIterationNodeStart = false;
    }

    @Override
    public void visitLdcInsn(Object pCst) {
        // Class constants push their descriptor text; numeric and string constants are pushed
        // wrapped in double quote marks, so the int 100000 becomes the quoted text 100000, and
        // other constant kinds push nothing.
        if (pCst instanceof Type) {
            mvVirtualOperandStack.push(((Type) pCst).toString());
        } else if (pCst.getClass().getName() == Integer.class.getName() || pCst.getClass().getName() == Float.class.getName()
                   || pCst.getClass().getName() == Long.class.getName() || pCst.getClass().getName() == Double.class.getName()
                   || pCst.getClass().getName() == String.class.getName()
               ) {
            mvVirtualOperandStack.push("\"" + pCst.toString() + "\"");
        }
    }

    /**
     * Writes an increment as a statement node: +3 on i gives "i = i + 3"; zero or negative amounts
     * are negated and subtracted, so -1 gives "i = i - 1" and 0 gives "i = i - 0".
     */
    @Override
    public void visitIincInsn(int pVar, int pIncrement) {
        String lvFormula = null;
        LocalVariableNode lvLocalVaribleNode = lookForLocalVariableNodeByIndex(mvMethodNode.localVariables, pVar);

        if (pIncrement > 0) {
            lvFormula = lvLocalVaribleNode.name + " " + "=" + " " + lvLocalVaribleNode.name + " " + "+" + " " + pIncrement;
        } else {
            // pIncrement - 2 * pIncrement equals -pIncrement; for -4 that is -4 - (-8) = 4.
            pIncrement = pIncrement - (2 * pIncrement);
            lvFormula = lvLocalVaribleNode.name + " " + "=" + " " + lvLocalVaribleNode.name + " " + "-" + " " + pIncrement;
        }

        Node lvNode = new Node(lvFormula, mvLatestLabel, lvLocalVaribleNode.name, mvCurrentFrame);
        lvNode.setLine(mvLineOfStatement);
        mvMethodDependenceGraph.addControlDependence(mvMethodDependenceGraph.peekControlDependenceMotherNode(), lvNode);
        mvMethodDependenceGraph.addNode(lvNode);
    }

    @Override
    public void visitTableSwitchInsn(int pMin, int pMax, Label pDflt, Label[] pLabels) {
        // Creates a "Switch(key)" node, makes it the mother of the cases and closes that scope
        // when the default label is visited; the default label is listed once even if several
        // switches share it.
        String lvTopOperand = mvVirtualOperandStack.pop();
        Node lvNode = new Node("Switch(" + lvTopOperand + ")", mvLatestLabel, mvCurrentFrame);
        lvNode.setLine(mvLineOfStatement);
        mvMethodDependenceGraph.addNode(lvNode);
        mvMethodDependenceGraph.addControlDependence(mvMethodDependenceGraph.peekControlDependenceMotherNode(), lvNode);
        mvMethodDependenceGraph.pushControlDependenceMotherNode(lvNode);
        if (mvLevelChangeIndicator.contains(pDflt) == false) {
            mvLevelChangeIndicator.add(pDflt);
        }
        mvMethodDependenceGraph.dynamicAddDataDependence(lvNode, null, lvTopOperand);
    }

    @Override
    public void visitLookupSwitchInsn(Label pDflt, int[] pKeys, Label[] pLabels) {
    }

    @Override
    public void visitMultiANewArrayInsn(String pDesc, int pDims) {
        String Formula = "new " + pDesc;
        Stack<String> lvArrayDims = new Stack<String>();
        for (int i = 0; i < pDims; i++) {
            lvArrayDims.push(mvVirtualOperandStack.pop());
        }
        for (int i = 0; i < pDims; i++) {
            String popOperand = lvArrayDims.pop();
            Formula += "[" + popOperand + "]";
        }
        mvVirtualOperandStack.push(Formula);
    }

    @Override
    public void visitLineNumber(int pLine, Label pStart) {
        // While a handler region is being skipped, a line starting at some try block's start label
        // selects that block's handler as the next place to start skipping, and the block is
        // removed from the caller's vector.
        if (mvTryCatchBlock.size() != 0) {
            if (mvCatchEnd.size() > 0) {
                for (int i = 0; i < mvTryCatchBlock.size(); i++) {
                    if (mvTryCatchBlock.get(i).get("Start").getLabel().equals(pStart)) {
                        mvCatchStart = mvTryCatchBlock.get(i).get("Handler").getLabel();
                        mvTryCatchBlock.remove(i);
                        break;
                    }
                }
            }
        }
        mvLineOfStatement = pLine;
    }


    /**
     * Finds a local by slot: a negative slot gives null, an empty list gives a fresh placeholder
     * named "byte" plus the slot that is not added to the list, and otherwise the first entry with
     * that slot is returned, or null if none matches. Scopes are not checked, so preProcessing
     * drops expired entries.
     */
    private LocalVariableNode lookForLocalVariableNodeByIndex(List pLocalVariableList, int pIndex) {
        if (pIndex < 0) {
            return null;
        }

        if (pLocalVariableList.size() == 0) {
            return new LocalVariableNode("byte" + pIndex, null, null, null, null, pIndex);
        }

        Iterator lvLocalVaribleIterator = pLocalVariableList.iterator();
        LocalVariableNode lvLocalVaribleNode = null;
        while (lvLocalVaribleIterator.hasNext()) {
            lvLocalVaribleNode = (LocalVariableNode) lvLocalVaribleIterator.next();
            if (lvLocalVaribleNode.index == pIndex) {
                return lvLocalVaribleNode;
            }
        }
        return null;
    }

    /**
     * Builds an If or While node from one comparison, or queues it as part of a compound
     * condition. Nothing is built when MethodUtils.getNextLabel finds no label after this jump,
     * though the caller has already popped the operands.
     */
    private void formingConditionNode(String pvTopOperand, String pvSecondOperand, String pvOperand, Label pLabel) {
        String lvNodeName = null;
        Node lvNode = null;
        boolean lvNodeAdded = false;

        Label lvNewLabel = MethodUtils.getNextLabel(mvMethodNode, mvThisInstructionIndex);

        if (lvNewLabel != null) {

            // When the jump's target is not the next label, the code after the jump runs when the
            // jump condition fails, so the operator is inverted to describe that path: IF_ICMPGE
            // on [i, n] gives "If(i < n)". Loop conditions keep the jump's own operator.
            boolean lvIsTrue = isTrueCondition();
            if ((lvIsTrue == false) && (mvIsIterationFlag == false) && ("==".equals(pvOperand) == true)) {
                pvOperand = "!=";
            } else if ((lvIsTrue == false) && (mvIsIterationFlag == false) && ("!=".equals(pvOperand) == true)) {
                pvOperand = "==";
            } else if ((lvIsTrue == false) && (mvIsIterationFlag == false) && (">=".equals(pvOperand) == true)) {
                pvOperand = "<";
            } else if ((lvIsTrue == false) && (mvIsIterationFlag == false) && ("<=".equals(pvOperand) == true)) {
                pvOperand = ">";
            } else if ((lvIsTrue == false) && (mvIsIterationFlag == false) && ("<".equals(pvOperand) == true)) {
                pvOperand = ">=";
            } else if ((lvIsTrue == false) && (mvIsIterationFlag == false) && (">".equals(pvOperand) == true)) {
                pvOperand = "<=";
            }

            // Both strings are identical; the else name differs only by its "If not " prefix, e.g.
            // "If(i < n)" and "If not (i < n)".
            String lvTrueCondition = "(" + pvSecondOperand + " " + pvOperand + " " + pvTopOperand + ")";
            String lvFalseCondition = "(" + pvSecondOperand + " " + pvOperand + " " + pvTopOperand + ")";

            // Another jump before the next label marks a compound condition: this part is queued
            // and the node waits for the last jump. Example: (a > 0) queued, then (b > 0) gives
            // "If(b > 0) && (a > 0)".
            if (isStillHaveJumpNodeInSameLabel() == true) {
                mvTempTrueCondition += " && " + lvTrueCondition;
                mvTempFalseCondition += " && " + lvFalseCondition;
                mvDynamicDataDependenceOperand.add(pvTopOperand);
                mvDynamicDataDependenceOperand.add(pvSecondOperand);
            }

            // The If node becomes the mother of the then block; pLabel, the jump target, is queued
            // so visitLabel closes the scope there and, if a jump precedes that label, opens the
            // else node.
            if ((mvIsIterationFlag == false) && (isStillHaveJumpNodeInSameLabel() == false)) {
                lvNodeName = "If" + lvTrueCondition + mvTempTrueCondition;
                lvNode = new Node(lvNodeName, mvLatestLabel, mvCurrentFrame);
                lvNode.setLine(mvLineOfStatement);
                lvNode.setType(Type.BOOLEAN_TYPE);

                lvNodeName = "If not " + lvFalseCondition + mvTempFalseCondition;
                mvLabelToIfElseNameMap.put(pLabel, lvNodeName);
                mvIfElseNameToControlDependenceNodeMap.put(lvNodeName, mvMethodDependenceGraph.peekControlDependenceMotherNode());
                mvIfElseNameToIfNodeMap.put(lvNodeName, lvNode);
                mvIfNodeToDataDependenceOperand.put(lvNode, "");

                mvMethodDependenceGraph.addNode(lvNode);
                mvMethodDependenceGraph.addControlDependence(mvMethodDependenceGraph.peekControlDependenceMotherNode(), lvNode);
                mvMethodDependenceGraph.pushControlDependenceMotherNode(lvNode);
                mvLevelChangeIndicator.add(pLabel);
                lvNodeAdded = true;
                mvTempTrueCondition = "";
                mvTempFalseCondition = "";
            }

            if ((mvIsIterationFlag == true) && (isStillHaveJumpNodeInSameLabel() == false)) {

                lvNodeName = "While" + lvTrueCondition + mvTempTrueCondition;
                // The While node is tagged with the jump target rather than the latest label and
                // given a control dependence on itself; its scope is later popped by check once
                // the replayed condition is skipped.
                lvNode = new Node(lvNodeName, pLabel, mvCurrentFrame);
                lvNode.setLine(mvLineOfStatement);
                lvNode.setType(Type.BOOLEAN_TYPE);
                mvMethodDependenceGraph.addControlDependence(mvMethodDependenceGraph.peekControlDependenceMotherNode(), lvNode);
                mvMethodDependenceGraph.pushControlDependenceMotherNode(lvNode);

                mvMethodDependenceGraph.addControlDependence(lvNode, lvNode);
                mvMethodDependenceGraph.addNode(lvNode);

                checkIteration(pLabel, -1);
                // Cleared here so only this one condition becomes a While node.
                mvIsIterationFlag = false;
                lvNodeAdded = true;
                mvTempTrueCondition = "";
                mvTempFalseCondition = "";
            }
        }

        // Queued operands and both operands of this part become data dependences, and for If nodes
        // they are also saved for the else node; the queue is cleared only when a node was built,
        // so queued parts wait until then.
        if (lvNodeAdded == true) {
            Iterator<String> lvDynamicDataDependenceOperandIterator = mvDynamicDataDependenceOperand.iterator();
            while (lvDynamicDataDependenceOperandIterator.hasNext()) {
                String lvOperand = lvDynamicDataDependenceOperandIterator.next();
                mvMethodDependenceGraph.dynamicAddDataDependence(lvNode, null, lvOperand);
                if (mvIfNodeToDataDependenceOperand.containsKey(lvNode)) {
                    mvIfNodeToDataDependenceOperand.put(lvNode, lvOperand);
                }
            }
            mvMethodDependenceGraph.dynamicAddDataDependence(lvNode, null, pvTopOperand);
            mvMethodDependenceGraph.dynamicAddDataDependence(lvNode, null, pvSecondOperand);
            if (mvIfNodeToDataDependenceOperand.containsKey(lvNode)) {
                mvIfNodeToDataDependenceOperand.put(lvNode, pvTopOperand);
                mvIfNodeToDataDependenceOperand.put(lvNode, pvSecondOperand);
            }
            mvDynamicDataDependenceOperand.clear();
        }
    }

    private boolean isTrueCondition() {
        // True when this jump's target is the first label after the jump as
        // MethodUtils.getNextLabel reports it; formingConditionNode then keeps the operator.
        AbstractInsnNode lvAbstractInsnNode = mvMethodNode.instructions.get(mvThisInstructionIndex);
        InstructionVisitorHelper lvInstructionVisitorHelper = new InstructionVisitorHelper(null);
        lvAbstractInsnNode.accept(lvInstructionVisitorHelper);
        Label lvNextLabel = MethodUtils.getNextLabel(mvMethodNode, mvThisInstructionIndex);

        if((lvNextLabel != null) && (lvInstructionVisitorHelper.getJumpLabel() != null)
           && (lvNextLabel.equals(lvInstructionVisitorHelper.getJumpLabel()) == true)) {
            return true;
        }
        return false;
    }

    private boolean isStillHaveJumpNodeInSameLabel() {
        // Scans forward from the node after the current instruction up to the first label and
        // reports whether another jump comes first; several jumps in that stretch form one
        // compound condition.
        AbstractInsnNode lvAbstractInsnNode = mvMethodNode.instructions.get(mvThisInstructionIndex).getNext();
        Label lvCheckLabel = mvLatestLabel;
        for (; (lvAbstractInsnNode != null) && (lvCheckLabel == mvLatestLabel); lvAbstractInsnNode = lvAbstractInsnNode.getNext()) {
            if (lvAbstractInsnNode instanceof JumpInsnNode) {
                return true;
            } else if (lvAbstractInsnNode instanceof LabelNode) {
                lvCheckLabel = ((LabelNode) lvAbstractInsnNode).getLabel();
            }
        }
        return false;
    }

    private void clearTheLevelChangeStructure(Label pLabel) {
        // Pops one mother node per occurrence of pLabel, as counted by
        // MethodUtils.countNumberOfNodeInVector, removing one occurrence each time; two Ifs ending
        // at L list it twice, so visiting L pops both. A node named "entry" is pushed back and its
        // label re-added, so the entry node stays on the stack.
        if (mvLevelChangeIndicator.contains(pLabel)) {
            int lvPopNumber = MethodUtils.countNumberOfNodeInVector(mvLevelChangeIndicator, pLabel);
            Node lvPopedNode = null;
            for (int i = 0; i < lvPopNumber; i++) {
                mvLevelChangeIndicator.remove(pLabel);
                lvPopedNode = mvMethodDependenceGraph.popControlDependenceMotherNode();
                if (lvPopedNode.getName().equals("entry")) {
                    mvLevelChangeIndicator.add(pLabel);
                    mvMethodDependenceGraph.pushControlDependenceMotherNode(lvPopedNode);
                }
            }
        }
    }

    private void formulaFormingThruStack(String pvTopOperand, String pvSecondOperand, String pvOperand) {
        // Joins the operands in source order, e.g. ("b", "a", "-") gives "a - b".
        String lvForumla = pvSecondOperand + " " + pvOperand + " " + pvTopOperand;
        mvVirtualOperandStack.push(lvForumla);
    }

    /**
     * Entry point for each instruction after getMethodInstructionVisitor. After a replayed loop
     * condition, only labels and frames pass, and such a label first pops the While node from the
     * mother stack; while a handler region is skipped, only labels are dispatched so its end label
     * can be seen.
     */
    public void check(AbstractInsnNode pvAbstractInsnNode) {

        if (mvSkipIterationNodeStart == true) {
            if ((pvAbstractInsnNode instanceof LabelNode) ||
                ((pvAbstractInsnNode instanceof FrameNode))) {
                if (pvAbstractInsnNode instanceof LabelNode) {
                    mvMethodDependenceGraph.popControlDependenceMotherNode();

                }
            } else
                return;
        }
        if (mvCatchEnd.size() > 0) {
            if (pvAbstractInsnNode instanceof LabelNode) {
                pvAbstractInsnNode.accept(this);
            } else {
                return;
            }
        } else
            pvAbstractInsnNode.accept(this);

    }

    /**
     * Whether the value on top of the JVM stack before this instruction is a long or double.
     */
    private boolean isTopOfFrameTwoSlots() {
        // Without a frame this returns false, so POP2 pops two entries and DUP2 copies a pair.
        return mvCurrentFrame != null && mvCurrentFrame.getStackSize() > 0
                && mvCurrentFrame.getStack(mvCurrentFrame.getStackSize() - 1).getSize() == 2;
    }

    private void creatingArrayType() {
        // Keys are the NEWARRAY type codes, from 4 for boolean through 11 for long.
        mvMapOfArrayType.put(new Integer(4), "boolean");
        mvMapOfArrayType.put(new Integer(5), "char");
        mvMapOfArrayType.put(new Integer(6), "float");
        mvMapOfArrayType.put(new Integer(7), "double");
        mvMapOfArrayType.put(new Integer(8), "byte");
        mvMapOfArrayType.put(new Integer(9), "short");
        mvMapOfArrayType.put(new Integer(10), "int");
        mvMapOfArrayType.put(new Integer(11), "long");
    }


    /**
     * With a real successor index, finds the jump reached from that successor and builds a While
     * node when MethodUtils.isFirstLabelBeforeSecondLabel returns -1 for the GOTO target and that
     * jump's target; an index of -1 does nothing.
     */
    private void checkIteration(Label pLabel, int pvSuccessorInstructionIndex) {
        Label lvSecondLabel = null;
        if (pvSuccessorInstructionIndex != -1) {
            mvIterationSuccessorIndex = pvSuccessorInstructionIndex;
            lvSecondLabel = getJumpLabel(mvIterationSuccessorIndex, pLabel);
            if (lvSecondLabel != null) {
                if (MethodUtils.isFirstLabelBeforeSecondLabel(mvMethodNode, pLabel, lvSecondLabel) == -1) {
                    createWhileNode(pLabel);
                }
            }
        }
    }

    /**
     * Walks forward from instruction pvInstructionNumber through the first following label and
     * returns the target of the last jump met, or null. The start node is cast to LabelNode when a
     * jump is met, so it must be a label, and a start label already in mvAddedIterationNode yields
     * null. The map needs an entry for the start index, which is parsed on every step; a value of
     * -1 stops the walk at the next non-jump.
     */
    private Label getJumpLabel(int pvInstructionNumber, Label pGoToLabel) {
        AbstractInsnNode lvTempNode = mvMethodNode.instructions.get(pvInstructionNumber);
        AbstractInsnNode lvJumpLabelNode = lvTempNode;
        Label lvReturnLabel = null;
        Label lvCheckLabel = mvLatestLabel;
        while (lvJumpLabelNode != null && lvJumpLabelNode.getNext() != null && lvCheckLabel == mvLatestLabel) {
            int lvNextInsnNumer = Integer.parseInt(mvInsnSeqToSuccessorSeqMap.get(pvInstructionNumber + ""));
            lvJumpLabelNode = lvJumpLabelNode.getNext();
            if (lvJumpLabelNode instanceof LabelNode) {
                lvCheckLabel = ((LabelNode) lvJumpLabelNode).getLabel();
            }
            if (lvJumpLabelNode instanceof JumpInsnNode) {

                if (mvAddedIterationNode.contains(((LabelNode) lvTempNode).getLabel()) == false) {
                    InstructionVisitorHelper lvInstructionVisitorHelper = new InstructionVisitorHelper(null);
                    lvJumpLabelNode.accept(lvInstructionVisitorHelper);
                    lvReturnLabel = lvInstructionVisitorHelper.getJumpLabel();
                }
            } else if (lvNextInsnNumer == -1) {
                break;
            }
        }
        return lvReturnLabel;
    }

    /**
     * Replays the loop condition ahead of its turn: follows the successor chain from the GOTO's
     * successor, dispatching each non-label instruction here with mvIsIterationFlag set, so the
     * condition's jump builds a While node. mvThisInstructionIndex is not advanced, so helpers
     * reading it still see the GOTO. The last label passed is recorded so the normal pass later
     * skips these instructions.
     */
    private void createWhileNode(Label pLabel) {
        int lvKey = mvIterationSuccessorIndex;
        mvIsIterationFlag = true;
        Label lvLastLabel = null;
        while (mvInsnSeqToSuccessorSeqMap.get(lvKey + "") != null) {
            mvIterationSuccessorIndex = Integer.parseInt(mvInsnSeqToSuccessorSeqMap.get(lvKey + ""));
            AbstractInsnNode lvAbstractInsnNode = mvMethodNode.instructions.get(lvKey);
            if (lvAbstractInsnNode instanceof LabelNode == false) {
                lvAbstractInsnNode.accept(this);
            } else {
                lvLastLabel = ((LabelNode) lvAbstractInsnNode).getLabel();
            }
            lvKey = mvIterationSuccessorIndex;
            // Stops at a jump with no further jump before the next label, the last part of a
            // compound condition.
            if (lvAbstractInsnNode instanceof JumpInsnNode && !this.isStillHaveJumpNodeInSameLabel()) {
                mvAddedIterationNode.add(lvLastLabel);
                break;
            }
        }
    }



    @Override
    public void visit(int pVersion, int pAccess, String pName, String pSignature, String pSuperName, String[] pInterfaces) {

    }

    /**
     * Returning null declines nested annotation visits.
     */
    @Override
    public AnnotationVisitor visitAnnotation(String pDesc, boolean pVisible) {
        return null;
    }

    @Override
    public AnnotationVisitor visitAnnotationDefault() {
        return null;
    }

    @Override
    public void visitAttribute(Attribute pAttribute) {

    }

    @Override
    public void visitCode() {

    }

    @Override
    public FieldVisitor visitField(int pAccess, String pName, String pDesc, String pSignature, Object pValue) {
        return null;
    }

    @Override
    public void visitInnerClass(String pName, String pOutterName, String pInnerName, int pAccess) {

    }

    @Override
    public MethodVisitor visitMethod(int pAccess, String pName, String pDesc, String pSignature, String[] pExceptions) {
        return null;
    }

    @Override
    public void visitOuterClass(String pOwner, String pName, String pDesc) {

    }

    @Override
    public void visitSource(String pSource, String pDebug) {

    }

    /**
     * Local variables are read from mvMethodNode, so this callback ignores its input.
     */
    @Override
    public void visitLocalVariable(String pName, String pDesc, String pSignature, Label pStart, Label pEnd, int pIndex) {

    }

    @Override
    public void visitMaxs(int pMaxStack, int pMaxLocals) {

    }

    @Override
    public AnnotationVisitor visitParameterAnnotation(int pParamter, String pDesc, boolean pVisible) {
        return null;
    }

    /**
     * Try blocks come from the vector given to preProcessing, so this callback ignores its input.
     */
    @Override
    public void visitTryCatchBlock(Label pStart, Label pEnd, Label pHandler, String pType) {

    }

    @Override
    public void visit(String pName, Object pValue) {

    }

    @Override
    public AnnotationVisitor visitAnnotation(String pName, String pDesc) {
        return null;
    }

    @Override
    public AnnotationVisitor visitArray(String pName) {
        return null;
    }

    @Override
    public void visitEnum(String pName, String pDesc, String pValue) {

    }

    @Override
    public void visitEnd() {

    }

}
