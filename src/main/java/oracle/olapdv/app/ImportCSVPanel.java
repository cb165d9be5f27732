/*
 * Builds a form that asks for a CSV file path, fills it in with a placeholder file in the working
 * directory, and reports the choice to TreePanel. The path moves through m_fullPathAndName. The
 * "..." button starts a JFileChooser from it, takes over a typed path whose directory exists, and
 * writes the picked file back into the text field. OK passes the field's text to
 * TreePanel.setImportCSVFileName and Cancel passes null; both then dispose the owning dialog.
 * getOSPathType and getDirectoryNameFromFullPath choose the separator only by whether the path
 * contains a forward slash.
 */
package oracle.olapdv.app;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.olapdv.OLAPDVArb;

/**
 * Choose A CSV File Dialog Panel
 */
public class ImportCSVPanel extends JPanel {          
    /**
     * The dialog and the tree panel are kept for the button handlers; jbinit builds the whole
     * layout.
     */
    public ImportCSVPanel(ImportCSVDialog importCSVDialog, 
                          TreePanel treePanel) {  
        m_importCSVDialog = importCSVDialog;
        m_treePanel = treePanel;
        jbinit();
    }
    
    private void jbinit() {    
        setLayout(new GridBagLayout());   
        setBackground(Color.white);

        m_fileChooser = new JFileChooser();        
                                                                           
        String userDir = null;
        // Scans every system property name and takes "user.dir", matched without regard to case;
        // when it is absent, the file chooser's default directory is used instead.
        Enumeration propertyEnum = System.getProperties().propertyNames();
        while (propertyEnum.hasMoreElements()) {
          String propertyName = (String)propertyEnum.nextElement();            
          
          if (propertyName.equalsIgnoreCase("user.dir")) {
            userDir = System.getProperty(propertyName);
          }
        }
                  
        String defaultDir = m_fileChooser.getFileSystemView().getDefaultDirectory().getAbsolutePath();
        String defaultFilePathName = null;       
        String usedDir = null;

        if (userDir != null) {
          usedDir = userDir;
        }
        else {
          usedDir = defaultDir;
        }        
        // A path with any forward slash gets "/" as separator, otherwise "\". For example
        // "C:\work" becomes "C:\work\Choose_A_CSV_File.csv" and "/home/u" becomes
        // "/home/u/Choose_A_CSV_File.csv".
        if (getOSPathType(usedDir) == UNIX_TYPE) {
          defaultFilePathName = usedDir + "/Choose_A_CSV_File.csv";
        }
        else {
          defaultFilePathName = usedDir + "\\Choose_A_CSV_File.csv";         
        }                
        
        // This default path is both the field's first text and the chooser's starting point until
        // the user picks or types another.
        m_fullPathAndName = defaultFilePathName;
        // The anonymous listeners below need the panel itself as the chooser's parent, and inside
        // them "this" names the listener.
        m_thisPanel = this;        
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.weightx = 1;
        gbc.weighty = 0;        
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(5, 5, 5, 5);
        
        // Row 0 stays empty because gridy is advanced before the first component; the caption
        // spans all three columns.
        gbc.gridy++;
        gbc.gridwidth = 3;
        add(new JLabel(OLAPDVArb.getString("ENTER_THE_FILE_NAME_FOR_THE_CSV_FILE")), 
            gbc);         
            
        gbc.gridy++;
        gbc.insets = new Insets(10, 5, 5, 5);
        gbc.gridwidth = 1;  
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;       
        gbc.gridx = 0;
        add(new JLabel(OLAPDVArb.getString("FILE_NAME_LABEL")), 
            gbc);         
                
        // The text field takes most of the spare width (0.9) and the "..." button takes the rest
        // (0.1); the label column has weight 0 and keeps its natural size.
        gbc.gridx = 1;
        gbc.weightx = .9;
        gbc.fill = GridBagConstraints.HORIZONTAL;                        
        gbc.insets = new Insets(10, 2, 5, 1);
        m_fileNameTextField = new JTextField(m_fullPathAndName);
        add(m_fileNameTextField, gbc);        
        
        gbc.weightx = .1;           
        gbc.gridx = 2;
        gbc.insets = new Insets(10, 1, 5, 5);
        JButton fileChooseButton = new JButton("...");
        add(fileChooseButton, gbc);
        
        
        // The white filler with weighty 1 absorbs all spare height, so the button row stays at the
        // bottom.
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.gridx = 0;        
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.gridy++;
        JPanel fillerPanel = new JPanel();
        fillerPanel.setBackground(Color.white);
        gbc.gridwidth = 3;            
        add(fillerPanel, gbc);               
        
        
        gbc.anchor = GridBagConstraints.SOUTHEAST;
        gbc.weighty = 0;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.NONE; 
        gbc.gridy++;          
        final JButton okButton = new JButton("  " + 
                                             OLAPDVArb.getString("OK_BUTTON") + 
                                             "  ");
        final JButton cancelButton = new JButton(OLAPDVArb.getString("CANCEL_BUTTON"));
        
        final JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridBagLayout());
        buttonPanel.setBackground(Color.white);
        
        GridBagConstraints buttonGBC = new GridBagConstraints();
        buttonGBC.gridx = 0;
        buttonGBC.gridy = 0;
        buttonGBC.gridheight = 5;
        buttonGBC.weightx = 1;
        buttonGBC.weighty = 0;
        buttonGBC.anchor = GridBagConstraints.WEST;
        buttonGBC.fill = GridBagConstraints.HORIZONTAL;
        buttonGBC.insets = new Insets(0, 5, 0, 5);   
        buttonGBC.gridy++;
        
        // Three five-space labels with weight 1 take the row's spare width, pushing OK and Cancel,
        // which have weight 0, to the right end.
        buttonGBC.gridx = 0;
        buttonPanel.add(new JLabel("     "), buttonGBC);
        
        buttonGBC.gridx = 1;
        buttonPanel.add(new JLabel("     "), buttonGBC);
        
        buttonGBC.gridx = 2;
        buttonPanel.add(new JLabel("     "), buttonGBC);
        
        buttonGBC.gridx = 3;
        buttonGBC.weightx = 0;
        buttonPanel.add(okButton, buttonGBC);
        
        buttonGBC.gridx = 4;
        buttonPanel.add(cancelButton, buttonGBC);
        
        
        gbc.gridx = 0;
        gbc.gridwidth = 3;
        gbc.weightx = 1;
        
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        
        add(buttonPanel, gbc);       
        
        // OK hands over the field's text exactly as typed, which may be empty, and then closes the
        // dialog.
        okButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            m_treePanel.setImportCSVFileName(m_fileNameTextField.getText());
            m_importCSVDialog.dispose();
          }  
        });

        // Cancel reports null in place of a file name, then closes the dialog the same way OK
        // does.
        cancelButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            m_treePanel.setImportCSVFileName(null);
            m_importCSVDialog.dispose();
          }  
        });
        
        fileChooseButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            
            // A fresh chooser is made on each click, starting from the last accepted path.
            m_fileChooser = new JFileChooser(m_fullPathAndName);
            m_fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            
            String existingFileName = m_fileNameTextField.getText();
            if (existingFileName != null && existingFileName.length() > 0) {
              // A typed path replaces the remembered one only when it differs, ignoring case, and
              // getDirectoryNameFromFullPath finds a directory for it that exists. A typed path in
              // a folder that does not exist therefore leaves the chooser on the previous
              // location.
              if (!existingFileName.equalsIgnoreCase(m_fullPathAndName)) {
                String directoryNameFromFullPath = getDirectoryNameFromFullPath(existingFileName);
                
                if (directoryNameFromFullPath != null && 
                    directoryNameFromFullPath.length() > 0) {
                  if (new File(directoryNameFromFullPath).exists()) {
                    m_fullPathAndName = m_fileNameTextField.getText();
                  }
                }            
              }
            }          
            
            // Preselecting the file makes the chooser open in its directory with the name already
            // filled in.
            m_fileChooser.setSelectedFile(new File(m_fullPathAndName));
            int retval = m_fileChooser.showOpenDialog(m_thisPanel);
            
            // Only an approved choice updates the path and the field; closing the chooser
            // otherwise keeps them, apart from a typed path taken over above.
            if (retval == JFileChooser.APPROVE_OPTION) {
              File file = m_fileChooser.getSelectedFile();
              m_fullPathAndName = file.getAbsolutePath();           
              
              m_fileNameTextField.setText(m_fullPathAndName);
            } 
            
            // Focus goes back to the text field so the user can edit or confirm the chosen path.
            m_thisPanel.requestFocus();
            m_fileNameTextField.requestFocus();
          }
        });
        
    }    
    
    
    /**
     * Returns the prefix up to and including the last separator, or null for null, empty or
     * separator-free input. For "C:\data\sales.csv" the first backslash is at 2, the next search
     * finds 7 and the one after finds none, so the result is "C:\data\".
     */
    private String getDirectoryNameFromFullPath(String fileName) {
      String directoryName = null;
      
      if (fileName != null) {
        if (fileName.length() > 0) {
          int fileNameLength = fileName.length();
          
          int index;
          boolean done = false;        
                    
          // The separator searched for is the one getOSPathType picks, so a path mixing both, such
          // as "C:\a/b.csv", is cut at its last forward slash, giving "C:\a/".
          if (getOSPathType(fileName) == DOS_TYPE) {
            if (fileName.indexOf("\\") == -1) {
              directoryName = null;
            }
            else {
              index = fileName.indexOf("\\");
              int lastIndex = index;
              done = (index == -1);
          
              while (!done) {
                if (index < fileName.length()) {
                  // Each search starts just past the last separator found, so lastIndex ends on
                  // the final one.
                  index = fileName.indexOf("\\", lastIndex+1); 
              
                  if (index != -1) {
                    lastIndex = index;
                  }
                  else {
                    done = true;
                    directoryName = fileName.substring(0, lastIndex) + "\\";
                  }
                }
                else {
                  done = true;
                  directoryName = fileName.substring(0, fileName.length());
              
                  if (!directoryName.substring(fileNameLength, fileNameLength).equalsIgnoreCase("\\")) {
                    directoryName = directoryName + "\\";
                  }
                }
              }                   
            }            
          }
          else {      
            if (fileName.indexOf("/") == -1) {
              directoryName = null;
            }
            else {
              index = fileName.indexOf("/");
              int lastIndex = index;
              done = (index == -1);
          
              while (!done) {
                if (index < fileName.length()) {
                  index = fileName.indexOf("/", lastIndex+1); 
              
                  if (index != -1) {
                    lastIndex = index;
                  }
                  else {
                    done = true;
                    directoryName = fileName.substring(0, lastIndex) + "/";
                  }
                }
                else {
                  done = true;
                  directoryName = fileName.substring(0, fileName.length());
              
                  if (!directoryName.substring(fileNameLength, fileNameLength).equalsIgnoreCase("/")) {
                    directoryName = directoryName + "/";
                  }
                }
              }                   
            }                        
          }
        }    
      }
      
      return directoryName;                  
    }
    
    /**
     * Any forward slash marks the input as UNIX_TYPE; anything else is DOS_TYPE, including strings
     * with no separator at all.
     */
    private int getOSPathType(String input) {
      int returnVal = UNIX_TYPE;
      
      if (input.indexOf("/") == -1) {        
        returnVal = DOS_TYPE;
      }      
      return returnVal;
    }
    

    /**
     * Replaced by a new chooser each time the "..." button is pressed.
     */
    private JFileChooser m_fileChooser = null;
    /**
     * The last accepted path: the placeholder at first, then a typed path whose directory exists
     * or a file approved in the chooser.
     */
    private String m_fullPathAndName;
    private JTextField m_fileNameTextField;
    private ImportCSVDialog m_importCSVDialog;
    private TreePanel m_treePanel;
    private ImportCSVPanel m_thisPanel;
    
    private static final int UNIX_TYPE = 1;
    private static final int DOS_TYPE = 2;
}
