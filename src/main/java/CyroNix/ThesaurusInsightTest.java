/*
 * Exercises a thesaurus adapter end to end, timing each call and printing the results to standard
 * error. The constructor builds the adapter for one named thesaurus, then chains its searches: the
 * top of the tree, a term search, a tree path search from the last node seen, a child search under
 * the third path node, and a "UF" ancillary search on the path node printed as "materials". Each
 * step uses a node picked by the step before it, so the order of the searches matters.
 */
package CyroNix;

import edu.berkeley.mip.thesaurus.ThesaurusNodeData;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class ThesaurusInsightTest {
    /** the adapter we will test */
    static ThesaurusInsight adapter;
    /**
     * Indentation source: substring(0, depth) yields one tab per level, so this only covers depths
     * 0 to 8.
     */
    static String tabs = "\t\t\t\t\t\t\t\t";

    public ThesaurusInsightTest(Properties thesProps) {
	long startTime, endTime;

	String[] thesList = ThesaurusInsight.getThesaurusList();
	System.err.println("getThesaurusList():");
	for (int i = 0; i < thesList.length; i++) {
	    System.err.println(i + ":  " + thesList[i]);
	}

	startTime = System.currentTimeMillis();
	ThesaurusInsightTest.adapter = new ThesaurusInsight("LuciAAT", 
							    thesProps);	
	endTime = System.currentTimeMillis();
	System.err.println("got Adapter: " 
			   + ThesaurusInsightTest.adapter + " ["
			   + (endTime - startTime) + " ms.]");

	//
	// Tree search
	// 
	startTime = System.currentTimeMillis();
	// A null node asks for the top of the tree, as the printed label says.
	Vector pathV = ThesaurusInsightTest.adapter.doTreePathSearch(null);
	endTime = System.currentTimeMillis();
	System.err.println("TOP OF TREE SEARCH: [" + (endTime - startTime) 
			   + " ms.]");
	Enumeration nodes = pathV.elements();
	int i = 0;
	ThesaurusNodeData node = null, childParent = null;
	while (nodes.hasMoreElements()) {
	    node = (ThesaurusNodeData)nodes.nextElement();
	    System.err.println(tabs.substring(0, node.getDepth()) + node.toString());
	}

	//
	// Term search
	// 
	startTime = System.currentTimeMillis();
	Vector v = ThesaurusInsightTest.adapter.doTermSearch("fabric");
	endTime = System.currentTimeMillis();
	System.err.println("TERM SEARCH FOR: UF fabric (returns VT materials) ["
			   + (endTime - startTime) + " ms.]");
	nodes = v.elements();
	i = 0;
	while (nodes.hasMoreElements()) {
	    node = (ThesaurusNodeData)nodes.nextElement();
	    System.err.println(i + ": " + node.toString());
	    System.err.println("\tleft: " + node.getLeftVisit());
	    System.err.println("\tright: " + node.getRightVisit());
	    i++;
	}

	//
	// Tree path
	// 
	startTime = System.currentTimeMillis();
	// node holds the last term-search result, or the last top-of-tree node if the term search
	// returned nothing.
	pathV = ThesaurusInsightTest.adapter.doTreePathSearch(node);
	endTime = System.currentTimeMillis();
	System.err.println("TREE PATH SEARCH: (materials) ["
			   + (endTime - startTime) + " ms.]");
	nodes = pathV.elements();
	i = 0;
	while (nodes.hasMoreElements()) {
	    node = (ThesaurusNodeData)nodes.nextElement();
	    System.err.println(tabs.substring(0, node.getDepth()) + node.toString());
	    if (++i == 3) childParent = node;
	}

	//
	// a child search
	//
	startTime = System.currentTimeMillis();
	Vector childV = ThesaurusInsightTest.adapter.doTreeChildSearch(childParent);
	endTime = System.currentTimeMillis();
	System.err.println("TREE CHILD SEARCH: " + childParent.toString() + " [" + (endTime - startTime) 
			   + " ms.]");
	
	// Reprints the path and nests the children under the node whose left visit number matches
	// childParent's.
	nodes = pathV.elements();
	ThesaurusNodeData materialsNode = null;
	while (nodes.hasMoreElements()) {
	    node = (ThesaurusNodeData)nodes.nextElement();
	    System.err.println(tabs.substring(0, node.getDepth()) + node.toString());
	    if ("materials".equals(node.toString()))
		materialsNode = node;
	    if (node.getLeftVisit() == childParent.getLeftVisit()) {
		Enumeration children = childV.elements();
		while (children.hasMoreElements()) {
		    // Reusing node here is harmless, because the outer loop assigns it again before
		    // reading it.
		    node = (ThesaurusNodeData)children.nextElement();
		    System.err.println(tabs.substring(0, node.getDepth()) + node.toString());
		}
	    }
	}

	//
	// an ancillary search
	//
	startTime = System.currentTimeMillis();
	Vector ancillaryV = ThesaurusInsightTest.adapter.doAncillarySearch(materialsNode, "UF");
	endTime = System.currentTimeMillis();
	System.err.println("ANCILLARY SEARCH: " + materialsNode.toString() + " [" + (endTime - startTime) 
			   + " ms.]");
	
	nodes = ancillaryV.elements();
	while (nodes.hasMoreElements()) {
	    // Ancillary results are plain strings, not nodes.
	    String s = (String)nodes.nextElement();
	    System.err.println(tabs.substring(0, 1) + s);
	}


    } // end of ThesaurusInsightTest constructor
    
}
