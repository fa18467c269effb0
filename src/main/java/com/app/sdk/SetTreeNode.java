/*
 * Holds an item set and a separate exclusion set that starts empty. getRemainingItems returns a
 * new set of the items minus the excluded ones and leaves both sets unchanged. setParent ignores
 * its argument, and getParent always returns null.
 */
package com.app.sdk;

import java.util.HashSet;
import java.util.Set;

public class SetTreeNode implements TreeNode
{
   private Set items;
   private Set excluded;
   private boolean flag;
   private int order;

   public SetTreeNode(Set items)
   {
      super();
      excluded = new HashSet();
      this.items = items;
   }

   public void exclude(ObjectIdentifier v)
   {
      excluded.add(v);
   }

   public Set getRemainingItems()
   {
      Set s = new HashSet(items);
      s.removeAll(excluded);
      return s;
   }
   
   public boolean isFlag() {
	   return flag;
   }
   
   public void setFlag(boolean flag) {
	   this.flag = flag;
   }
   
   @Override
	public void setParent(TreeNode node) {
	   
	}

	@Override
	public TreeNode getParent() {
		return null;
	}
}
