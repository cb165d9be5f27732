/*
 * Reacts only to node-change events. It looks up the first changed child and logs the exception
 * when the lookup fails. Insert, remove and structure events are ignored.
 */
package oracle.olapdv.app;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class ValidateTreeModelListener implements TreeModelListener {
  private Logger LOG = Logger.getLogger(ValidateTreeModelListener.class.getName());

  public void treeNodesChanged(TreeModelEvent e) {

    // For a node-change event, the path ends at the parent of the changed nodes, and the child
    // indices locate those nodes within it.
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.getTreePath().getLastPathComponent();
    try
    {
      // Only the first index is read, so when several nodes change, the others are not looked at.
      DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(e.getChildIndices()[0]);
    }
    catch (NullPointerException ex)
    {
      // Thrown when the event carries no child indices.
      LOG.log(Level.SEVERE, "In method treeNodesChanges, Exception occurred. ", ex);
    }

  }

  public void treeNodesInserted(TreeModelEvent e) {
  }

  public void treeNodesRemoved(TreeModelEvent e) {
  }

  public void treeStructureChanged(TreeModelEvent e) {
  }

}
