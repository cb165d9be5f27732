/*
 * Renders the cells of the model table: the status column shows a success or error icon, and a
 * band of columns just after it uses plain text rendering. The remaining mapping columns each
 * become a small panel whose label gets a red zigzag underline when validation finds that column's
 * mapping invalid. Null values in most columns read "(unmapped)". setModelValidation must be
 * called before setModelReady(true), because once the model is ready every mapping-cell render
 * looks up its row's LevelDO through the ModelValidation.
 */
package oracle.olapdv.app;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import oracle.olapdv.OLAPDVImagesArb;
import oracle.olapdv.olap.model.LevelDO;
import oracle.olapdv.olap.model.LevelMapDO;

/**
 * Custom cell renderer for the model table.
 */
public class ModelTableCellRenderer extends DefaultTableCellRenderer {

  private boolean modelReady = false;
  private int row, column;
  private ModelValidation modelValidation;
  /**
   * Loaded once, on the first status-column render, and shared by every renderer instance.
   */
  static private ImageIcon successIcon = null, errorIcon = null;

  public void setModelReady(boolean b){
    modelReady = b;
  }

  public void setModelValidation(ModelValidation mv){
    modelValidation = mv;
  }


  /**
   * Status and plain-text cells return this renderer object itself, but each mapping-column call
   * builds a fresh panel, so an error flag set for one cell never carries over to another.
   */
  public Component getTableCellRendererComponent(JTable table, Object value,  
                                                 boolean isSelected, 
                                                 boolean hasFocus, 
                                                 int row, int column) {
    this.row = row;
    this.column = column;
    // Null becomes "(unmapped)" except in the status column, where null means success, and the
    // parent column, which keeps null so its empty cell draws no underline.
    if (column != ModelPanel.STATUS_COL && column != ModelPanel.PARENT_COL && value == null) value = "(unmapped)";
    // A description stored as the literal text "null" is also shown as unmapped.
    if (column == ModelPanel.DESCRIPTION_COL && value != null && value.equals("null"))
      value = "(unmapped)";
    if (column == ModelPanel.STATUS_COL){
      // The superclass call is kept for its selection and focus colours; its text is cleared below
      // so only the icon shows.
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      if (successIcon == null) {
        successIcon = new ImageIcon(OLAPDVImagesArb.getImage("SUCCESS_ICON"));
      }
      if (errorIcon == null) {
        errorIcon = new ImageIcon(OLAPDVImagesArb.getImage("ERROR_ICON"));
      }
      // An icon value is shown as is, null means the row passed, and any other value shows the
      // error icon.
      if (value instanceof ImageIcon) {
        setIcon((ImageIcon)value);
      }
      else if (value == null) {
        setIcon(successIcon);
      }
      else {
        setIcon(errorIcon);
      }
      setText("");
      return this;
    } else if (column > ModelPanel.STATUS_COL && column < ModelPanel.OWNER_NAME_COL){
      // Clears any icon left over from a status cell, since this same renderer object also draws
      // status cells.
      setIcon(null);
      return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
    boolean hasError = false;
    boolean hasWarning = false;
    // Until the model is ready no LevelDO lookup is made, so cells render without error marks.
    if (modelReady){
      LevelDO ldo = modelValidation.getLevelDOFromModelTableAtRow(row);
      if (ldo.getValidState() == LevelDO.ValidStates.VALID_ERROR ||
          ldo.getValidState() == LevelDO.ValidStates.VALID_WARNING){
        // A warning only sets the warning flag, which the panel stores without drawing anything.
        // An error is traced to the column whose mapping part failed, so an invalid table name
        // underlines only the table-name cell.
        if (ldo.getValidState() == LevelDO.ValidStates.VALID_WARNING) {
          hasWarning = true;
        } else {
          LevelMapDO levelMapDO = ldo.getLevelMapDO();
          if (column == ModelPanel.OWNER_NAME_COL) hasError = !levelMapDO.isOwnerNameValid();
          else if (column == ModelPanel.TABLE_NAME_COL) hasError = !levelMapDO.isTableNameValid();
          else if (column == ModelPanel.MEMBER_COL) hasError = !levelMapDO.isKeyColumnValid();
          else if (column == ModelPanel.DESCRIPTION_COL) hasError = !levelMapDO.isDescColumnValid();
          else if (column == ModelPanel.PARENT_COL) hasError = !levelMapDO.isSnowflakeColumnValid();
        }
      }
    }
    return new MyModelCellRendererComponent((String)value, hasError, hasWarning, row, column);
  }
  
  protected static class MyModelCellRendererComponent extends JPanel {
    private boolean hasError, hasWarning;
    private JLabel textLabel;
    private String cellText;
    private int row;
    private int column;
    public MyModelCellRendererComponent(String text, boolean cellHasError, boolean cellHasWarning, int row, int column) {
      super();
      hasError = cellHasError;
      hasWarning = cellHasWarning;
      cellText = text;
      this.row = row;
      this.column = column;
      this.jbinit();
    }

    private void jbinit() {
      setLayout(new GridBagLayout());
      setBackground(Color.WHITE);
      GridBagConstraints cn = new GridBagConstraints();
      cn.gridx = 0;
      cn.gridy = 0;
      cn.gridheight = 1;
      cn.gridwidth = 1;
      cn.weightx = 1;
      cn.weighty = 1;
      cn.insets = new Insets(1, 1, 1, 1);
      cn.anchor = GridBagConstraints.NORTHWEST;
      cn.fill = GridBagConstraints.NONE;
      textLabel = new JLabel(cellText);
      add(textLabel, cn);
    }

    /**
     * The underline sits one pixel below the label. With the label at (1, 1) and 40 by 16 pixels,
     * strokes start at y 18 and i runs 1, 3, … 41, each step drawing a two-pixel down-and-up V, 21
     * in all.
     */
    public void paintComponent(Graphics g) {
      super.paintComponent(g);
      if (column == ModelPanel.PARENT_COL && cellText == null || cellText.length() == 0){
        return;
      }
      if (hasError){
        Point p = textLabel.getLocation();
        int x = (int) p.getX();
        int y = (int) p.getY();
        Dimension dim = textLabel.getSize();
        double labelHeight = dim.getHeight();
        double labelWidth = dim.getWidth();
        int height = (int) labelHeight;
        int width = (int) labelWidth;
        int yStart = y + height + 1;
        int xEnd = x + width;
        g.setColor(Color.RED);
        for (int i = x; i <= xEnd; i += 2){
          g.drawLine(i, yStart, i + 1, yStart + 1);
          g.drawLine(i + 1, yStart + 1, i + 2, yStart);
        }
      }
    }
  }
}
