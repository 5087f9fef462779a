/*
 * Walks the nodes reached over control dependences breadth-first, one node per step, each search
 * starting from the node returned last (mvLastNode). With no system dependence graph it only runs
 * the start matrix's breadth-first search; with one, reaching a call node pushes the called
 * procedures' matrices on a stack and enters the top one. When that matrix yields nothing, it is
 * popped and the search goes on from the call node in the caller. hasNext computes the next node
 * ahead and parks it in mvTempNode, and next hands out that parked node before computing a new
 * one.
 */
package com.melvevo.Iterator;

import com.melvevo.element.Node;
import com.melvevo.pdg.ProceduralDependenceGraphMatrix;
import com.melvevo.sdg.SystemDependenceGraph;
import com.util.Utils;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Stack;
import java.util.Vector;

public class ControlDependenceBFSIterator implements Iterator<Node>
{
    /**
     * The start matrix sits at the bottom and is never popped; the top is the matrix currently
     * searched.
     */
    private Stack<ProceduralDependenceGraphMatrix> mvLatestControlDependenceBFSGraghStack = new Stack<>();
    SystemDependenceGraph mvSystemDependenceGrph = null;
    ProceduralDependenceGraphMatrix mvStartMatrix = null;
    Stack<Node>             mvTempNode  = new Stack<>();
    Node                    mvLastNode  = null;
    /**
     * Call-node PDG lists already expanded, matched with equals, so a list is pushed at most once
     * per iterator.
     */
    private Vector<List>     mvPDGHistory = new Vector<>();

    public ControlDependenceBFSIterator(SystemDependenceGraph pSystemDependenceGraph, Node pStartNode, ProceduralDependenceGraphMatrix pStartMatrix){
        mvLatestControlDependenceBFSGraghStack.push(pStartMatrix);
        mvSystemDependenceGrph = pSystemDependenceGraph;
        mvStartMatrix = pStartMatrix;
        mvLastNode = pStartNode;
    }

    @Override
    public boolean hasNext() {
        // Parking the node makes repeated hasNext calls free of side effects until next takes it.
        if(mvTempNode.isEmpty()) {
            Node lvNode = null;
            if (mvSystemDependenceGrph == null) {
                lvNode = getPDGControlDependenceBFSNextNode(mvLastNode, mvStartMatrix);
            } else {
                lvNode = getSDGControlDependenceBFSNextNode(mvLastNode);
            }
            if (lvNode != null)
                mvTempNode.push(lvNode);
            return !mvTempNode.isEmpty();
        }else{
            return true;
        }
    }

    @Override
    public Node next() throws NoSuchElementException {
        if(!mvTempNode.isEmpty()){
            return mvTempNode.pop();
        }
        Node lvReturn = null;
        if(mvSystemDependenceGrph == null){
            lvReturn = getPDGControlDependenceBFSNextNode(mvLastNode,mvStartMatrix);
        }else{
            lvReturn = getSDGControlDependenceBFSNextNode(mvLastNode);
        }
        if(lvReturn == null){
            throw new NoSuchElementException();
        }
        return  lvReturn;
    }

    @Override
    public void remove() throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    private Node getSDGControlDependenceBFSNextNode(Node pProcessNode){
            // Marking the call on the current matrix lets the search resume from this call once
            // its callees are exhausted.
            if(mvSystemDependenceGrph.getCallNodeMapPDG().containsKey(pProcessNode)){
                mvLatestControlDependenceBFSGraghStack.peek().setExpandingNode(pProcessNode);
                List lvPDGList = mvSystemDependenceGrph.getCallNodeMapPDG().get(pProcessNode);
                Iterator lvPDGIterator = lvPDGList.iterator();
                if(!mvPDGHistory.contains(lvPDGList)){
                    mvPDGHistory.add(lvPDGList);
                    ProceduralDependenceGraphMatrix lvPDG = null;
                    // Every PDG in the list is pushed, so the last one is on top and its first
                    // node is returned as the entry.
                    while(lvPDGIterator.hasNext()) {
                        lvPDG = (ProceduralDependenceGraphMatrix) lvPDGIterator.next();
                        lvPDG.setExpandingNode(lvPDG.getNodes()[0]);
                        mvLatestControlDependenceBFSGraghStack.push(lvPDG);
                    }
                    mvLastNode = lvPDG.getNodes()[0];
                    return lvPDG.getNodes()[0];
                }
            }
            Node lvReturn = getPDGControlDependenceBFSNextNode(pProcessNode, mvLatestControlDependenceBFSGraghStack.peek());

            //If current node have all descendant, pop current matrix and go on.
            if(lvReturn == null && mvLatestControlDependenceBFSGraghStack.size() > 1){
                // The exhausted matrix is dropped and the caller's search continues from the call
                // node that led into it.
                mvLatestControlDependenceBFSGraghStack.pop();
                Node lvExpandingCallNode = mvLatestControlDependenceBFSGraghStack.peek().getExpandingNode();
                if(lvExpandingCallNode != null){
                    // Clearing the mark keeps a later pop from resuming the same call a second
                    // time.
                    mvLatestControlDependenceBFSGraghStack.peek().setExpandingNode(null);
                    lvReturn = getPDGControlDependenceBFSNextNode(lvExpandingCallNode,mvLatestControlDependenceBFSGraghStack.peek());
                }
            }else if(lvReturn == null && mvLatestControlDependenceBFSGraghStack.size() <= 1){
                // Only the start matrix is left and it yields nothing, so the traversal is over.
                return null;
            }
            mvLastNode = lvReturn;
            return lvReturn;
    }

    private Node getPDGControlDependenceBFSNextNode(Node pProcessNode, ProceduralDependenceGraphMatrix pMatrix){
        // mvLastNode follows the result, null included, so the next search starts from whatever
        // was returned here; a null start means the traversal is over.
        if(pProcessNode == null)
            return null;
        Node lvReturn = pMatrix.breathFirstSearch(pProcessNode, Utils.CONTROLDEPENDENCE);
        mvLastNode = lvReturn;
        return lvReturn;
    }
}
