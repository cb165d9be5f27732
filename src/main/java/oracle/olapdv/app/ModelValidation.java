package oracle.olapdv.app;

import oracle.olapdv.olap.model.LevelDO;

/* 
 *  Supplies the LevelDO shown in a given row of the model table,
 *  for use by ModelTableCellRenderer.
 */

public interface ModelValidation {
  /**
   * Returns the level shown in the given table row; the renderer calls this only when the model is
   * ready.
   */
  public LevelDO getLevelDOFromModelTableAtRow(int row);
}
