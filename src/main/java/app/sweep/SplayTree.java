package app.sweep;

import app.graph.Adjacency;
import app.util.NodeStack;

/**
 * Unbalanced binary search tree with double keys. Several values may share
 * the same key; equal keys are stored in the right subtree.
 * <br/>
 * On removal, the specified KeyMatcher decides which of the values stored
 * under a key is the one to remove.
 *
 * @see KeyMatcher
 */
class SplayTree  {

  /**
   * Null exactly when size is 0.
   */
  private SplayNode root;
  private int size;
  private final OverlapRemover remover;
  private KeyMatcher matcher;
    
  /** 
   * Creates a new, empty SplayTree with a specified KeyMatcher, which is used
   * to determine which value is removed.
   */
  public SplayTree(OverlapRemover remover, KeyMatcher matcher) {
    this.remover = remover;
    this.matcher = matcher;
    this.root = null;
    this.size = 0;
  }

  /** 
   * Inserts a key-value pair into the tree.
   * @param key the key for this key-value pair
   * @param value the value to be inserted
   * @return true if the value was inserted
   */
  public boolean insert(double key, Object value) {
		// Values with equal keys descend to the right, so they form chains within right subtrees.
		boolean inserted = false;
		SplayNode found = null;
		// An empty tree gets the value as its new root.
		if (size==0) {
			root = new SplayNode(remover, key, value);
			if (root != null) {
				inserted = true;
				size++;
			}
			return inserted;
		}
		SplayNode r = root;

		SplayNode x = root;
		while (true) {
			if (x==null) {
				found = new SplayNode(remover, key, value);
				break;
			}
			// r ends as the parent of the null slot where the new node goes.
			r = x;
			if (key < SplayNode.getKey(x)) x = SplayNode.getLeft(x);
			else x = SplayNode.getRight(x);
		}

		if (found != null) {
			inserted = true;
			// Repeats the descent comparison, so an equal key is attached on the right like during
			// the walk.
			if (key < SplayNode.getKey(r)) {
				SplayNode.setLeft(r, found);
			} else {
				SplayNode.setRight(r, found);
			}
		}
    size++;
    return inserted;
  }

  /** 
   * Searches the subtree below the given node for a node with the given key.
   * @param root the node to start the search at
   * @param key the key to search for
   * @return an array holding the node visited last before the found node
   *         (the found node itself if it is the start node) and the found
   *         node; both entries are null if no node has the key
   */
  private SplayNode[] find(SplayNode root, double key) {
		SplayNode[] pair = new SplayNode[2];
		SplayNode l = root, r = root;
		boolean found = false;
		while (r != null && !found) {
			if (key == SplayNode.getKey(r)) {
				found = true;
			} else {
				l = r;
				if (key < SplayNode.getKey(r)) {
					r = SplayNode.getLeft(r);
				}
				else  {
					r = SplayNode.getRight(r);
				}
			}
		}

		if (!found) {
			pair[0] = pair[1] = null;
			return pair;
		}

		pair[0] = l;
		pair[1] = r;
		return pair;
  }
  
  /** 
   * Removes a value with the given key from the tree.
   * @param key the key for this value to remove
   * @param value the value to be removed
   * @return the removed value, or null if no value was found
   */
  public Object remove(double key, Object value) {
    // r starts at root, so r == x below means the matched node is the root.
    if (size==0) return null;
    boolean found = false;
    SplayNode r = root;
    SplayNode x;

    // search for the node to be deleted and remember its parent in r
    x=root;
    // Equal keys are stored to the right, so a key match whose value the matcher rejects
    // resumes the search in that node's right subtree, with that node as parent.
    while (x != null && !found) {
			SplayNode[] pair = find(x, key);

			if (pair[0] == null && pair[1] == null) break;
			// A found node other than the start node has pair[0] as its parent. Otherwise r
			// already holds the parent from the previous round.
			if (pair[0] != pair[1]) r = pair[0];

			x = pair[1];
      if (matcher.matches(value, SplayNode.getValue(x)) ) {
				found = true;
				break;
			}
      r = x;
      x = SplayNode.getRight(x);
    }
    if (!found) return null;

    // find the node that takes the place of x
    SplayNode newChild = x;
    // Picks the replacement: the left child if there is no right child, the right child if it has
    // no left child, else the leftmost node of the right subtree, which is spliced out first.
    if (SplayNode.getRight(newChild) == null) {
      newChild = SplayNode.getLeft(x);
    } else if (SplayNode.getLeft(SplayNode.getRight(newChild)) == null) {
      newChild = SplayNode.getRight(x);
      SplayNode.setLeft(newChild, SplayNode.getLeft(x));
    } else {
      // find leftmost node of the right subtree
      SplayNode y = SplayNode.getRight(x);
      while(true){
        // Stops with y as the parent of the leftmost node of the right subtree.
        if(SplayNode.getLeft(SplayNode.getLeft(y)) == null) break;
        y = SplayNode.getLeft(y);
      }
      newChild= SplayNode.getLeft(y);
      SplayNode.setLeft(y,SplayNode.getRight(newChild)); 
      SplayNode.setLeft(newChild,SplayNode.getLeft(x));
      SplayNode.setRight(newChild,SplayNode.getRight(x));          
    }
    // unlink x
    if (r == x) root = newChild;
    else {

      // An equal key is always a right child, so only a strictly smaller key is a left child.
      if (SplayNode.getKey(x) < SplayNode.getKey(r)) {
				SplayNode.setLeft(r, newChild);
      } else {
        SplayNode.setRight(r, newChild);
      }
    }
    size--;
    return SplayNode.getValue(x);
  }

  /**
   * Returns the values of this tree in key order.
   * @return an Adjacency containing the contents of this tree 
   *         at the time of invocation
   */
  public Adjacency toList() {
    Adjacency associations = new Adjacency();

    // The stack is sized from size.
    NodeStack stack = new NodeStack(size);

    SplayNode current = root;
    // traverse tree in order, adding all values to list
    while(true) {
      if (current!=null) {
        // If the current node is non-null, go down and left
        stack.push(current);
        current = SplayNode.getLeft(current);
      } else {
        // next node is null
        if (stack.isEmpty()) break; 
        current = (SplayNode) stack.pop();
        // visit each data element at each node in the tree
        associations.add(SplayNode.getValue(current));
        // Transverse down right branch
        current = SplayNode.getRight(current);
      }
    }
		
		return associations;
  }

  /**
   * Traverses the tree recursively in order, adding all values to an Adjacency
   * @param root the root of the tree to be traversed
   * @param associations an Adjacency list to store the results in
   * @return an Adjacency containing the contents of the tree
   */ 
  private Adjacency addAllInOrder(SplayNode root, Adjacency associations) {
    if (root != null) {
      addAllInOrder(SplayNode.getLeft(root), associations);
      associations.add(SplayNode.getValue(root));
      addAllInOrder(SplayNode.getRight(root), associations);
    }
    return associations;
	}
}
