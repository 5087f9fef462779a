package com.melvevo;

import com.melvevo.element.Node;
import com.melvevo.internal.NodeNotFoundException;

import java.math.BigInteger;
import java.util.Iterator;

/**
 * Control-dependence traversal comes in depth-first and breadth-first forms, each with an overload
 * taking a start node. Node and PDG counts are returned as BigInteger, so totals are not limited
 * to the range of long.
 */
public interface Graph {

	/**
	 * 获取一张图的有序迭代器，该有序迭代器为基于依赖关系深度优先的有序迭代器。
	 * 
	 * @return 有序迭代器
	 * @throws NodeNotFoundException
	 */
	public Iterator<Node> controlDependenceDFSIterator()
			throws NodeNotFoundException;

	/**
	 * 获取一张图的有序迭代器，该有序迭代器为基于依赖关系广度优先的有序迭代器。 This ordered iterator
	 * returns nodes on graph based on level-order traversal. When runs for the
	 * first time, will start from entry node, otherwise, will continue get next
	 * child node based on dependence type.
	 * 
	 * @return 有序迭代器
	 * @throws NodeNotFoundException
	 */
	public Iterator<Node> controlDependenceBFSIterator()
			throws NodeNotFoundException;

	/**
	 * 获取一张图的有序迭代器，该有序迭代器为基于依赖关系深度优先的有序迭代器。
	 * 
	 * @param pStartNode
	 *            - The start node that is specified
	 * @return
	 * @throws NodeNotFoundException
	 */
	public Iterator<Node> controlDependenceDFSIterator(Node pStartNode)
			throws NodeNotFoundException;

	/**
	 * 获取一张图的有序迭代器，该有序迭代器为基于依赖关系广度优先的有序迭代器。
	 * 
	 * @param pStartNode
	 *            - The start node that is specified
	 * @return
	 * @throws NodeNotFoundException
	 */
	public Iterator<Node> controlDependenceBFSIterator(Node pStartNode)
			throws NodeNotFoundException;

	/**
	 * 获取一个离散的数据依赖图的有序迭代器，该有序迭代器为基于依赖关系深度优先的有序迭代器。
	 * 
	 * @param pStartNode
	 *            - 起始设置的node，如果该node找不到，则返回异常
	 * @return - 有序迭代器
	 * @throws NodeNotFoundException
	 */
	public Iterator<Node> dataDependenceDFSIterator(Node pStartNode)
			throws NodeNotFoundException;

	/**
	 * 获取一张图的所有node总数，相当于执行了一次广度优先遍历。
	 * 
	 * @return
	 */
	public BigInteger countTotalNumberOfNode();

	/**
	 * 获取一张图的所有pdg总数，相当于执行了一次依次广度优先遍历
	 * 
	 * @return
	 */
	public BigInteger countTotalNumberOfPDG();

	public void printAll();

}
