package edu.berkeley.mip.thesaurus;

/**
 <p>Title: ThesaurusNodeData</p>
 <p>Description: The node data to be retrieved via a Thesaurus Tree</p>
 */
public class ThesaurusNodeData {
    protected int node_id;
    protected int parent_node_id;
    protected int left_v;
    protected int right_v;
    protected int depth;
    /**
     * child_count is the total number of children. children_fetched counts those loaded so far and
     * starts at 0.
     */
    protected int child_count;
    protected int children_fetched;
    protected String string;

    /**
     * constructor
     */
    public ThesaurusNodeData(String s,
                             int node_id,
                             int parent_node_id,
                             int left_v,
                             int right_v,
                             int depth,
                             int child_count) {
        string = s;
        this.node_id = node_id;
        this.parent_node_id = parent_node_id;
        this.left_v = left_v;
        this.right_v = right_v;
        this.depth = depth;
        this.child_count = child_count;
        this.children_fetched = 0;
    }

    /**
     * method getChildCount
     *
     * @return int
     */
    public synchronized int getChildCount() {
        return children_fetched;
    }

    /**
     * method getDepth
     *
     * @return int
     */
    public synchronized int getDepth() {
        return depth;
    }

    /**
     * method getLeftVisit
     *
     * @return int
     */
    public synchronized int getLeftVisit() {
        return left_v;
    }

    /**
     * method getLoadedChildCount
     *
     * @return int
     */
    public synchronized int getLoadedChildCount() {
        return children_fetched;
    }

    /**
     * method getNodeId
     *
     * @return int
     */
    public synchronized int getNodeId() {
        return node_id;
    }

    /**
     * method getParentNodeId
     *
     * @return int
     */
    public synchronized int getParentNodeId() {
        return parent_node_id;
    }

    /**
     * method getRightVisit
     *
     * @return int
     */
    public synchronized int getRightVisit() {
        return right_v;
    }

    /**
     * method getTotalChildCount
     *
     * @return int
     */
    public synchronized int getTotalChildCount() {
        return child_count;
    }

    /**
     * Gets the unloaded child count of the node
     *
     * @return unloaded child count
     */
    public synchronized int getUnloadedChildCount() {
        // For example, 5 total and 2 loaded gives 3. The result goes negative if the loaded count
        // exceeds the total, because nothing caps it.
        return child_count - children_fetched;
    }

    /**
     * Increment the number of children loaded
     */
    public synchronized void incrementChildrenLoaded() {
        // Synchronized like the getters, so increments from different threads are not lost.
        children_fetched++;
    }

    /**
     * Returns whether the node is a leaf node; i.e., has no children
     *
     * @return <code>true</code> if the node is a leaf; <code>false</code> otherwise
     */
    public boolean isLeaf() { return child_count == 0; }

    /**
     * method setLoadedChildCount
     *
     * @param c the loaded child count
     */
    public synchronized void setLoadedChildCount(int c) {
        // Overwrites the loaded count outright, e.g. resetting it to 0.
        children_fetched = c;
    }

    /**
     * method string
     *
     * @return String
     */
    public String string() {
        return string;
    }

    /**
     * method toString
     *
     * @return String
     */
    public String toString() {
        // JList renders items through toString, so this string is what the match and aux lists
        // show.
        return string;
    }


}
