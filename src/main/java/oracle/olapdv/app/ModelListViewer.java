package oracle.olapdv.app;

import javax.swing.JPanel;

/**
 * This component is an empty placeholder panel.
 *
 */
public class ModelListViewer extends JPanel {
    
}
