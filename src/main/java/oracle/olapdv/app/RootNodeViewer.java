/*
 * Builds a white panel with a models label on top and a RootNodePanel below that takes all the
 * remaining space. refreshModelInformation just forwards to that inner panel. That panel is
 * created in jbinit from the constructor, so it exists before any refresh call can reach it.
 */
package oracle.olapdv.app;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.olapdv.OLAPDVArb;

public class RootNodeViewer extends JPanel
{
  private DataValidateApp               m_validateApp;
  private Component                     m_parentComponent;
  private RootNodePanel                 m_rootPanel;


  public RootNodeViewer(Component pParent, DataValidateApp pValidateApp)
  {
    m_parentComponent = pParent;
    m_validateApp = pValidateApp;
    jbinit();
  }


  private void jbinit()
  {
    setLayout(new GridBagLayout());
    setBackground(Color.WHITE);
    GridBagConstraints gbc = new GridBagConstraints();

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1;
    gbc.weighty = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(5, 5, 5, 5);
    // gridy is bumped to 1 before the label goes in, so row 0 holds nothing and takes no height.
    gbc.gridy = gbc.gridy + 1;
    add(new JLabel(OLAPDVArb.getString("MODELS_LABEL")), gbc);

    // With weighty 1 and fill BOTH the root panel takes all spare space in both directions, while
    // the label row, at weighty 0, keeps its preferred height.
    gbc.weighty = 1;
    gbc.gridy = gbc.gridy + 1;
    gbc.fill = GridBagConstraints.BOTH;

    m_rootPanel = new RootNodePanel(m_parentComponent, this);
    m_rootPanel.setBackground(Color.WHITE);
    add(m_rootPanel, gbc);
  }


  public void refreshModelInformation()
  {
    m_rootPanel.refreshModelInformation();
  }
}
