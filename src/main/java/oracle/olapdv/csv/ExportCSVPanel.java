/*
 * Lets the user pick the path of an exported CSV file. The text field starts with the working
 * directory joined to the given file name, using a separator chosen by whether that directory
 * contains "/". The "..." button opens a file chooser at the current path, or at the typed text if
 * its directory exists, and writes the chosen absolute path back into the field. OK passes the
 * field text to the tree panel's setExportCSVFileName and disposes the dialog, while Cancel passes
 * null. The field m_fullPathAndName is shared by the setup code and the chooser listener.
 */
package oracle.olapdv.csv;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.olapdv.OLAPDVArb;
import oracle.olapdv.app.TreePanel;

/**
 * Panel for choosing the name of the exported CSV file.
 *
 */
public class ExportCSVPanel extends JPanel {

  /**
   * All three arguments are stored before jbinit runs, because jbinit builds the default path from
   * m_fileName and its listeners later use the dialog and the tree panel.
   */
  public ExportCSVPanel (ExportCSVDialog exportCSVDialog,
                         TreePanel treePanel,
                         String fileName) {
    super();
    m_exportCSVDialog = exportCSVDialog;
    m_treePanel = treePanel;
    m_fileName = fileName;
    
    jbinit();
  }

  private void jbinit () {
    setLayout (new GridBagLayout());
    
    setBackground (Color.WHITE);

    m_fileChooser = new JFileChooser();

    // Get the user directory.
    //
    String userDirStr = null;
    // Every system property name is checked for "user.dir", ignoring case; if several match, the
    // last one enumerated wins, and userDirStr stays null if none match.
    Properties p = System.getProperties();
    Enumeration<?> list = p.propertyNames();
    while (list.hasMoreElements()) {
      String item = (String)list.nextElement();
      if (item.equalsIgnoreCase("user.dir")) {
        userDirStr = System.getProperty(item);
      }
    }
    
    // Fall back to the file chooser's default directory.
    //
    String dirPath = m_fileChooser.getFileSystemView().getDefaultDirectory().getAbsolutePath();

    if (userDirStr != null) {
      dirPath = userDirStr;
    }
    
    // For example, "/home/u" contains "/" and gives "/home/u/" plus the file name, while "C:\work"
    // contains no "/" and gives "C:\work\" plus the file name.
    if (getOSPathType(dirPath) == UNIX_TYPE) {
      m_fullPathAndName =  dirPath + "/" + m_fileName;
    }
    else {
      m_fullPathAndName = dirPath + "\\" + m_fileName;
    }
    
    // The anonymous listeners use this reference to name the panel, since inside them "this" is
    // the listener; it is the chooser's parent and a focus target.
    m_thisPanel = this;
    
    GridBagConstraints gc = new GridBagConstraints();

    gc.gridx = 0;
    gc.gridy = 0;
    gc.gridheight = 1;

    // Add the instructions label.
    //
    gc.weightx = 1.0D;
    gc.weighty = 0.0D;
    gc.anchor = GridBagConstraints.NORTHWEST;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.insets = new Insets (5,5,5,5);

    gc.gridy++;
    gc.gridwidth = 3;
    add (new JLabel ( OLAPDVArb.getString ("ENTER_THE_FILE_NAME_FOR_THE_EXPORTED_CSV_FILE")), gc);

    // Add file name fields.
    //
    gc.gridy++;
    gc.insets = new Insets (10,5,5,5);
    gc.gridwidth = 1;
    gc.weightx = 0.0D;
    gc.fill = GridBagConstraints.NONE;

    gc.gridx = 0;
    add (new JLabel (OLAPDVArb.getString ("FILE_NAME_LABEL")), gc);

    gc.gridx = 1;
    // Weights of 0.9 and 0.1 split spare width between the path field and the "..." button, so the
    // field grows most as the dialog widens.
    gc.weightx = 0.9D;
    gc.fill = GridBagConstraints.HORIZONTAL;

    gc.insets = new Insets (10,2,5,1);

    m_fileNameTextField = new JTextField (m_fullPathAndName);
    add (m_fileNameTextField, gc);

    gc.weightx = 0.1D;
    gc.gridx = 2;

    gc.insets = new Insets (10,1,5,5);
    JButton fileChooserButton = new JButton("...");
    add (fileChooserButton, gc);

    // Add spacer panel.
    //
    gc.weightx = 1.0D;
    gc.weighty = 1.0D;
    gc.gridx = 0;
    gc.insets = new Insets (5,5,5,5);

    gc.gridy++;
    JPanel spacerPanel = new JPanel();
    spacerPanel.setBackground (Color.WHITE);
    gc.gridwidth = 3;
    add (spacerPanel, gc);

    // Add OK and cancel buttons.
    //
    gc.anchor = GridBagConstraints.SOUTHEAST;
    gc.weighty = 0.0D;
    gc.weightx = 1.0D;
    gc.fill = GridBagConstraints.NONE;

    gc.gridy++;
    JButton okButton = new JButton ("  " + OLAPDVArb.getString ("OK_BUTTON") + "  ");
    JButton cancelButton = new JButton (OLAPDVArb.getString ("CANCEL_BUTTON"));
    
    JPanel subPanel = new JPanel();
    subPanel.setLayout (new GridBagLayout());
    subPanel.setBackground (Color.WHITE);
    
    // The button row has its own constraints, and three blank labels with weight 1 take the spare
    // width, which pushes OK and Cancel (weight 0) to the right.
    GridBagConstraints fgc = new GridBagConstraints();
    
    fgc.gridx = 0;
    fgc.gridy = 0;
    fgc.gridheight = 5;
    
    fgc.weightx = 1.0D;
    fgc.weighty = 0.0D;
    fgc.anchor = GridBagConstraints.WEST;
    fgc.fill = GridBagConstraints.HORIZONTAL;
    fgc.insets = new Insets (0,5,0,5);
    
    fgc.gridy++;
    fgc.gridx = 0;
    subPanel.add (new JLabel ("     "), fgc);
    
    fgc.gridx = 1;
    subPanel.add (new JLabel ("     "), fgc);
    
    fgc.gridx = 2;
    subPanel.add (new JLabel ("     "), fgc);
    
    fgc.gridx = 3;
    fgc.weightx = 0.0D;
    subPanel.add (okButton, fgc);
    
    fgc.gridx = 4;
    subPanel.add (cancelButton, fgc);
    
    gc.gridx = 0;
    gc.gridwidth = 3;
    gc.weightx = 1.0D;
    gc.anchor = GridBagConstraints.WEST;
    gc.fill = GridBagConstraints.HORIZONTAL;
    
    add (subPanel, gc);

    // Establish listeners for button pressing.
    //
    okButton.addActionListener (new ActionListener() {
      public void actionPerformed (ActionEvent e) {
        // The field text is passed on exactly as typed, with no check that the file or directory
        // exists.
        m_treePanel.setExportCSVFileName (m_fileNameTextField.getText());
        m_exportCSVDialog.dispose();
      }
    });

    // Establish listeners for button pressing.
    //
    cancelButton.addActionListener (new ActionListener() {
      public void actionPerformed (ActionEvent e) {
        // Cancel reports null in place of a file name.
        m_treePanel.setExportCSVFileName (null);
        m_exportCSVDialog.dispose();
      }
    });
    
    fileChooserButton.addActionListener (new ActionListener() {
      public void actionPerformed (ActionEvent e) {
        // A new chooser is made on each press, starting from the last path accepted here.
        m_fileChooser = new JFileChooser (m_fullPathAndName);
        m_fileChooser.setFileSelectionMode (JFileChooser.FILES_ONLY);
        
        // See if a directory value was entered into the text field.
        //
        String fileNameText = m_fileNameTextField.getText();
        
        // Typed text is used only when it is non-empty and differs from the stored path, ignoring
        // case, and it is stored only if its directory part exists. For example, typing
        // "/tmp/out.csv" gives "/tmp/", and if that exists the chooser opens on "/tmp/out.csv".
        if (fileNameText != null && fileNameText.length() > 0 && fileNameText.equalsIgnoreCase(m_fullPathAndName) == false) {
          // Try to get the directory.
          //
          String directoryNameFromFullPath = getDirectoryNameFromFullPath (fileNameText);
          
          if (directoryNameFromFullPath != null && directoryNameFromFullPath.length() > 0) {
            // Does this directory even exist?
            //
            File directoryFromPathFile = new File (directoryNameFromFullPath);
            if (directoryFromPathFile.exists() == true) {
              m_fullPathAndName = m_fileNameTextField.getText();
            }
          }
        }
        
        // Set the selected file to the full path and name.
        //
         m_fileChooser.setSelectedFile (new File (m_fullPathAndName));
        
        // Approving replaces both the stored path and the field text with the selection's absolute
        // path; cancelling the chooser leaves both unchanged.
        if (m_fileChooser.showOpenDialog (m_thisPanel) == JFileChooser.APPROVE_OPTION) {
          File file = m_fileChooser.getSelectedFile();
          m_fullPathAndName = file.getAbsolutePath();
          m_fileNameTextField.setText (m_fullPathAndName);
        }
        
        // Focus goes to the panel first and then to the path field, so the user can keep typing
        // after the chooser closes.
        m_thisPanel.requestFocus();
        
        m_fileNameTextField.requestFocus();
      }
    });
  }

  
  /**
   * Returns the text up to and including the last separator, or null for null or empty input or
   * when no separator is found. For example, "C:\a\b.csv" has no "/", so it is treated as DOS; its
   * backslashes are at 2 and 4, and the result is "C:\a\". Likewise "/tmp/x.csv" gives "/tmp/".
   */
  private String getDirectoryNameFromFullPath (String fullPath) {
    String pathName = null;

    // Check the path string to determine the OS type (either Unix or Windows).
    //
    if ((fullPath == null) || (fullPath.length() <= 0)) {
      return (pathName);
    }
    
    if (getOSPathType (fullPath) == DOS_TYPE) {
      // Windows OS.  Try to find the last "\" in the string.
      //
      int fromIndex = 0;
      int lastIndex = 0;

      if (fullPath.indexOf ("\\") == -1) {
        // There isn't even one "\" in the input String.
        // Keep pathName "null".
        //
      } else {
        fromIndex = fullPath.indexOf ("\\");
        lastIndex = fromIndex;

        // Each pass looks for the next separator after lastIndex and moves lastIndex to it. When
        // none is left, the prefix through lastIndex is kept.
        while (fromIndex != -1) {
          if (fromIndex < fullPath.length()) {
            fromIndex = fullPath.indexOf ("\\", lastIndex + 1);

            if (fromIndex != -1) {
              lastIndex = fromIndex;
            } else {
              pathName = fullPath.substring (0, lastIndex) + "\\";
            }
          }
          else {
            fromIndex = -1;
            pathName = fullPath.substring (0, fullPath.length());
            
            String lastCharString = pathName.substring(fullPath.length(), fullPath.length());
            
            if (lastCharString.equalsIgnoreCase ("\\") == false) {
              pathName += "\\";
            }
          }
        }
      }
    } else {
      // UNIX OS.  Try to find the last "/" in the string.
      //
      int fromIndex = 0;
      int lastIndex = 0;

      if (fullPath.indexOf ("/") == -1) {
        // There isn't even one "/" in the input String.
        // Keep pathName "null".
        //
      } else {
        fromIndex = fullPath.indexOf ("/");
        lastIndex = fromIndex;

        while (fromIndex != -1) {
          if (fromIndex < fullPath.length()) {
            fromIndex = fullPath.indexOf ("/", lastIndex + 1);

            if (fromIndex != -1) {
              lastIndex = fromIndex;
            } else {
              pathName = fullPath.substring (0, lastIndex) + "/";
            }
          }
          else {
            fromIndex = -1;
            pathName = fullPath.substring (0, fullPath.length());
            
            String lastCharString = pathName.substring(fullPath.length(), fullPath.length());
            
            if (lastCharString.equalsIgnoreCase ("/") == false) {
              pathName += "/";
            }
          }
        }
      }
    }
    
    return (pathName);
  }
  
  
  /**
   * The path is classified only by whether it contains "/": any "/" gives UNIX_TYPE, and anything
   * else, including an empty string or a bare name, gives DOS_TYPE. The initial -1 is never
   * returned.
   */
  private int getOSPathType (String filePath) {
    int osPathType = -1;

    if (filePath.indexOf ("/") == -1) {
      osPathType = DOS_TYPE;
    } else {
      osPathType = UNIX_TYPE;
    }

    return (osPathType);
  }

  /**
   * Holds the default path built in jbinit until the chooser listener replaces it with a typed or
   * chosen path; it sets where each new chooser starts.
   */
  private JFileChooser m_fileChooser = null;
  private String m_fullPathAndName;
  
  private JTextField m_fileNameTextField;
  
  private ExportCSVPanel m_thisPanel;
  
  private ExportCSVDialog m_exportCSVDialog;
  private TreePanel m_treePanel;
  
  private String m_fileName;

  /**
   * These are only flags compared against getOSPathType's result; their values have no other
   * meaning.
   */
  private static final int UNIX_TYPE = 1;
  private static final int DOS_TYPE = 2;

}
