/*
 * JTree subclass whose constructors pass a root node or a tree model straight to JTree.
 */
package oracle.olapdv.app;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class Tree extends JTree
{
  public Tree(DefaultMutableTreeNode pRootNode)
  {
    super(pRootNode);
  }


  public Tree(DefaultTreeModel pTreeModel)
  {
    super(pTreeModel);
  }
}
