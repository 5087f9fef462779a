/*
 * Walks the nodes reached over data dependences depth-first, one node per step, continuing from
 * the node returned last. Without a system dependence graph it only calls the start matrix's
 * depth-first search. With one, a step returns the next unvisited data successor in the current
 * matrix and defers its siblings on a pending stack. When there are none, it crosses a call
 * boundary through a call node's actual nodes, or else resumes from a deferred sibling. As in the
 * other iterators, hasNext computes one node ahead into mvTempNode, and next returns that node
 * first.
 */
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

public class DataDependenceDFSIterator implements Iterator<Node>
{
    /**
     * The start matrix stays at the bottom; the top is the procedure whose dependences are
     * searched.
     */
    private Stack<ProceduralDependenceGraphMatrix> mvLatestDataDependenceDFSGraphStack = new Stack<>();
    /**
     * Siblings put aside while the walk goes deeper, most recent on top.
     */
    private Stack<Node> mvDataDependenceDFSPendStack = new Stack<>();
    /**
     * Nodes returned so far. They are not pushed or returned again, so a cycle of data
     * dependences ends.
     */
    private List<Node> mvDataDependenceDFSVisitedList = new LinkedList<>();
    SystemDependenceGraph mvSystemDependenceGraph = null;
    ProceduralDependenceGraphMatrix mvStartMatrix = null;
    Stack<Node>               mvTempNode  = new Stack<>();
    Node                      mvLastNode  = null;

    public DataDependenceDFSIterator(SystemDependenceGraph pSystemDependenceGraph, Node pStartNode, ProceduralDependenceGraphMatrix pStartMatrix){
        mvLatestDataDependenceDFSGraphStack.push(pStartMatrix);
        mvSystemDependenceGraph = pSystemDependenceGraph;
        mvStartMatrix = pStartMatrix;
        mvLastNode = pStartNode;
    }

    private Node getSDGDataDependenceDFSNextNode(Node pProcessNode){
        LinkedList<Node> lvDataDependenceNextNode = getPDGDataDependenceDFSNextNodeList(pProcessNode,mvLatestDataDependenceDFSGraphStack.peek());
        // Skipping visited nodes is what keeps a data-dependence cycle from repeating.
        lvDataDependenceNextNode.removeAll(mvDataDependenceDFSVisitedList);
        if(lvDataDependenceNextNode.size() > 0){
            int lvSize = lvDataDependenceNextNode.size();
            // pollLast pushes in reverse, so the list's first node ends on top: successors [a, b,
            // c] push c, b, a; a is returned and b, c wait.
            for(int i = 0; i< lvSize; i++){
                mvDataDependenceDFSPendStack.push(lvDataDependenceNextNode.pollLast());
            }
            Node lvReturn = mvDataDependenceDFSPendStack.pop();
            mvDataDependenceDFSVisitedList.add(lvReturn);
            mvLastNode = lvReturn;
            return lvReturn;
        }
        // Drop matrices until the one containing the processed node is on top. The start matrix
        // stays, even when no stacked matrix holds the node.
        Node[] lvNodesArray = mvLatestDataDependenceDFSGraphStack.peek().getNodes();
        // Nodes are compared with equals against the top matrix's node array.
        while(mvLatestDataDependenceDFSGraphStack.size() > 1){
            boolean lvExist = false;
            for(int i = 0; i< lvNodesArray.length; i++) {
                if (lvNodesArray[i].equals(pProcessNode)) {
                    lvExist = true;
                    break;
                }
            }
            if(lvExist){
                break;
            }
            mvLatestDataDependenceDFSGraphStack.pop();
            lvNodesArray = mvLatestDataDependenceDFSGraphStack.peek().getNodes();
        }
        for(int i = 0; i< lvNodesArray.length; i++){
            Node lvNode = lvNodesArray[i];
            // A call node's control-dependence descendants serve as its actual in/out nodes, and
            // the processed node's position among them picks the matching entry of
            // getActualInNodeIndex. Example: position 1 uses getActualInNodeIndex()[1] as the
            // index into the chosen matrix's nodes.
            if(mvSystemDependenceGraph.getCallNodeMapPDG().containsKey(lvNode)){
                LinkedList<Node> lvActualInOutNode = mvLatestDataDependenceDFSGraphStack.peek().getDescendantListByNode(lvNode, Utils.CONTROLDEPENDENCE);
                if(lvActualInOutNode.contains(pProcessNode)){
                    int lvPosition = lvActualInOutNode.indexOf(pProcessNode);
                    List lvPDGList = mvSystemDependenceGraph.getCallNodeMapPDG().get(lvNode);
                    ProceduralDependenceGraphMatrix lvPDG = null;
                    // For a call node whose name contains "$return", the top matrix is popped and
                    // the node is taken from it; otherwise the call's first PDG is pushed and
                    // entered.
                    if(lvNode.getName().contains("$return")){
                        lvPDG = mvLatestDataDependenceDFSGraphStack.pop();
                    }else{
                        lvPDG = (ProceduralDependenceGraphMatrix) lvPDGList.get(0);
                        mvLatestDataDependenceDFSGraphStack.push(lvPDG);
                    }
                    mvLastNode = lvPDG.getNodes()[lvPDG.getActualInNodeIndex()[lvPosition]];
                    return lvPDG.getNodes()[lvPDG.getActualInNodeIndex()[lvPosition]];
                }
            }
        }
        // With no successor and no crossing, the walk continues from the most recently deferred
        // sibling that has not been returned since.
        mvDataDependenceDFSPendStack.removeAll(mvDataDependenceDFSVisitedList);
        // Deferred nodes already returned since being pushed were removed just above, so popping
        // yields a fresh one.
        if(mvDataDependenceDFSPendStack.size() > 0){
            Node lvReturn = mvDataDependenceDFSPendStack.pop();
            mvDataDependenceDFSVisitedList.add(lvReturn);
            mvLastNode = lvReturn;
            return lvReturn;
        }
        // No successor, crossing or deferred node remains, so the walk is over.
        return null;
    }

    private LinkedList<Node> getPDGDataDependenceDFSNextNodeList(Node pProcessNode, ProceduralDependenceGraphMatrix pMatrix){
        // These are the processed node's descendants over data dependence, as the matrix reports
        // them.
        return pMatrix.getDescendantListByNode(pProcessNode, Utils.DATADEPENDENCE);
    }

    private Node getPDGDataDependenceDFSNextNode(Node pProcessNode, ProceduralDependenceGraphMatrix pMatrix){
        // Only the matrix's own search is used here, so the visited list and the pending stack
        // play no part.
        Node lvReturn = pMatrix.depthFirstSearch(pProcessNode, Utils.DATADEPENDENCE);
        mvLastNode = lvReturn;
        return lvReturn;
    }

    @Override
    public boolean hasNext() {
        // Parking the node lets hasNext be called repeatedly without advancing the walk.
        if(mvTempNode.isEmpty()) {
            Node lvNode = null;
            if (mvSystemDependenceGraph == null) {
                lvNode = getPDGDataDependenceDFSNextNode(mvLastNode, mvStartMatrix);
            } else {
                lvNode = getSDGDataDependenceDFSNextNode(mvLastNode);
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
            lvReturn = getPDGDataDependenceDFSNextNode(mvLastNode,mvStartMatrix);
        }else{
            lvReturn = getSDGDataDependenceDFSNextNode(mvLastNode);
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
}
