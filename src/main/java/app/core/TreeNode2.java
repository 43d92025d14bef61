/*
 * Mutable record of a Node with many public link, flag and counter fields. The constructor sets
 * only the node, the index and the enabled flag.
 */
package app.core;

import java.util.ArrayList;

public class TreeNode2 {
   public int index;
   public boolean active;
   public Node node;
   public ArrayList<Node> children;
   public Node next;
   public Node prev;
   public Node parent;
   public Node root;
   public Node left;
   public Node right;
   public boolean locked;
   public boolean visited;
   public boolean dirty;
   public int count;
   public int depth;
   public int height;
   public int size;
   public float weight = 0.0F;
   public boolean enabled = false;
   public int id;

   /**
    * Every field not set here keeps its Java default of null, false or zero, and the enabled value
    * passed in replaces the false initializer.
    */
   public TreeNode2(Node node, int index, boolean enabled) {
      this.node = node;
      this.index = index;
      this.enabled = enabled;
   }
}
