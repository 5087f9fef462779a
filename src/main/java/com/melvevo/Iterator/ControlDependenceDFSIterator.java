package com.melvevo.Iterator;

import com.melvevo.element.Node;
import com.melvevo.pdg.ProceduralDependenceGraphMatrix;
import com.melvevo.sdg.SystemDependenceGraph;
import com.util.Utils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Stack;
import java.util.Vector;

/**
 * Yields control-dependence successors in depth-first order, stepping into callee PDGs through
 * call nodes when an SDG is given.
 */
public class ControlDependenceDFSIterator implements Iterator<Node>
{
    private Stack<ProceduralDependenceGraphMatrix> mvLatestControlDependenceDFSGraphStack = new Stack<>();
    /**
     * Nodes returned so far, in order. A call is expanded only while its node is the last entry, or
     * is the start node, so a call reached again by backtracking does not push its PDGs a second time.
     */
    private LinkedList<Node> mvControlDependenceDFSList = new LinkedList<>();
    SystemDependenceGraph mvSystemDependenceGraph = null;
    ProceduralDependenceGraphMatrix mvStartMatrix = null;
    Stack<Node>               mvTempNode  = new Stack<>();
    Node                      mvLastNode  = null;
    /**
     * Callee PDG lists already expanded. A list found here is not pushed again, even when the call
     * node qualifies.
     */
    private Vector<List>           mvPDGHistory = new Vector<>();

    public ControlDependenceDFSIterator(SystemDependenceGraph pSystemDependenceGraph, Node pStartNode, ProceduralDependenceGraphMatrix pStartMatrix){
        mvLatestControlDependenceDFSGraphStack.push(pStartMatrix);
        mvSystemDependenceGraph = pSystemDependenceGraph;
        mvStartMatrix = pStartMatrix;
        mvLastNode = pStartNode;
    }

    @Override
    public boolean hasNext() {
        // Lookahead: the node found here is kept in mvTempNode and returned by the next call to
        // next, so hasNext never consumes a node.
        if(mvTempNode.isEmpty()) {
            Node lvNode = null;
            if (mvSystemDependenceGraph == null) {
                lvNode = getPDGControlDependenceDFSNextNode(mvLastNode, mvStartMatrix);
            } else {
                lvNode = getSDGControlDependenceDFSNextNode(mvLastNode);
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
        if(mvSystemDependenceGraph == null){
            lvReturn = getPDGControlDependenceDFSNextNode(mvLastNode,mvStartMatrix);
        }else{
            lvReturn = getSDGControlDependenceDFSNextNode(mvLastNode);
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

    private Node getSDGControlDependenceDFSNextNode(Node pProcessNode){
        /*Only 1 kind of situation will expand the method for finding the control dependence.
        * First time visit the node which private function call , and current call node is the direct child of previous node.
        */
            if(mvSystemDependenceGraph.getCallNodeMapPDG().containsKey(pProcessNode) && (mvControlDependenceDFSList.isEmpty() || mvControlDependenceDFSList.getLast().equals(pProcessNode))){
                // The call node is stored on the current matrix so that, once the callee matrices
                // are exhausted, the search resumes from it in the caller.
                mvLatestControlDependenceDFSGraphStack.peek().setExpandingNode(pProcessNode);
                List lvPDGList = mvSystemDependenceGraph.getCallNodeMapPDG().get(pProcessNode);
                Iterator lvPDGIterator = lvPDGList.iterator();
                if(!mvPDGHistory.contains(lvPDGList)){
                    mvPDGHistory.add(lvPDGList);
                    ProceduralDependenceGraphMatrix lvPDG = null;
                    while(lvPDGIterator.hasNext()) {
                        lvPDG = (ProceduralDependenceGraphMatrix) lvPDGIterator.next();
                        lvPDG.setExpandingNode(lvPDG.getNodes()[0]);
                        mvLatestControlDependenceDFSGraphStack.push(lvPDG);
                    }
                    // The callee entry node becomes the last list entry, so on the next step it is
                    // the node compared against.
                    mvControlDependenceDFSList.add(lvPDG.getNodes()[0]);
                    mvLastNode = lvPDG.getNodes()[0];
                    return lvPDG.getNodes()[0];
                }
            }

            Node lvReturn = getPDGControlDependenceDFSNextNode(pProcessNode,mvLatestControlDependenceDFSGraphStack.peek());
            //If current node have all descendant, pop current matrix and go on.
            while(lvReturn == null && mvLatestControlDependenceDFSGraphStack.size() > 1){
                mvLatestControlDependenceDFSGraphStack.pop();
                Node lvExpandingCallNode = mvLatestControlDependenceDFSGraphStack.peek().getExpandingNode();
                if(lvExpandingCallNode != null){
                    mvLatestControlDependenceDFSGraphStack.peek().setExpandingNode(null);
                    lvReturn = getPDGControlDependenceDFSNextNode(lvExpandingCallNode,mvLatestControlDependenceDFSGraphStack.peek());
                }else{
                    continue;
                }
                if(lvReturn == null)
                    continue;
                mvControlDependenceDFSList.add(lvReturn);
                mvLastNode = lvReturn;
                return lvReturn;
            }
            // Only the start matrix is left and nothing was found, so the traversal is over.
            if(lvReturn == null && mvLatestControlDependenceDFSGraphStack.size() <= 1){
                return null;
            }
            mvLastNode = lvReturn;
            mvControlDependenceDFSList.add(lvReturn);
            return lvReturn;
    }

    private Node getPDGControlDependenceDFSNextNode(Node pProcessNode, ProceduralDependenceGraphMatrix pMatrix){
        // The result, even null, becomes mvLastNode and is the start point of the next search; a
        // null start means the traversal is over.
        if(pProcessNode == null)
            return null;
        Node lvReturn = pMatrix.depthFirstSearch(pProcessNode, Utils.CONTROLDEPENDENCE);
        mvLastNode = lvReturn;
        return lvReturn;
    }
}
