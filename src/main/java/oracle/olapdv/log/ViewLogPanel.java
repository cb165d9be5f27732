/*
 * Shows log text in a read-only, word-wrapped text area with a Close button that disposes the
 * owning ViewLogDialog. When a model name is given, it also shows a Clear button that truncates
 * that model's log file through the LogWriter held by ValidateLogger, then empties the text area.
 */
package oracle.olapdv.log;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.olapdv.OLAPDVArb;

/**
 * Class to show view of log
 *
 */
public class ViewLogPanel extends JPanel
{
    ViewLogDialog m_viewLogDialog;
    JTextArea     m_logTextArea;
    String        m_modelName;
    
    public ViewLogPanel(ViewLogDialog viewLogDialog, String logStr, String modelName)
    {
      m_viewLogDialog = viewLogDialog;
      m_modelName = modelName;
      jbinit(logStr);
    }
 
    public ViewLogPanel(ViewLogDialog viewLogDialog, String logStr)
    {
      m_viewLogDialog = viewLogDialog;
      // A null model name keeps the Clear button off the panel.
      m_modelName = null;
      jbinit(logStr);
    }

    //Component initialization
    private void jbinit(String logStr)
    {
      // -- Create layout manager and constraints
      setLayout(new GridBagLayout());
      // One constraints object is reused for every row, with its fields changed before each add.
      GridBagConstraints cons = new GridBagConstraints();
      cons.gridx = 0;
      cons.gridy = 0;
      cons.gridwidth = 1;
      cons.gridheight = 1;
      cons.weightx = 1.0D;
      cons.weighty = 1.0D;
      cons.anchor = GridBagConstraints.NORTHWEST;
      cons.fill = GridBagConstraints.BOTH;
      cons.insets = new Insets(5, 5, 5, 5);

      // -- Create log area
      m_logTextArea = new JTextArea(30, 1);
      m_logTextArea.setText(logStr);
      // Moving the caret to 0 makes the scroll pane open at the start of the log, not the end.
      m_logTextArea.setCaretPosition(0);
      m_logTextArea.setEditable(false);
      m_logTextArea.setLineWrap(true);
      m_logTextArea.setWrapStyleWord(true);
      
      // -- Log Text Area in scroll pane
      JScrollPane logScrlPane = new JScrollPane(m_logTextArea);
      // gridy becomes 1 here, so row 0 holds no component.
      cons.gridy++;
      add(logScrlPane, cons);
      
      // -- Create clear button, shown only when a model name is given
      cons.gridy++;
      JButton clearButton = new JButton(OLAPDVArb.getString( "CLEAR_LOG_BOTTON" ));
      // The button and its listener are created in every case, but the button is added, and so can
      // be clicked, only when a model name was given.
      if (m_modelName != null)
      {
        // With weighty 0 for the button rows, the text area in row 1 takes all extra height when
        // the dialog is resized.
        cons.weighty = 0.0D;
        cons.anchor = GridBagConstraints.WEST;
        cons.fill = GridBagConstraints.NONE;
        add(clearButton, cons);
      }
      
      // -- Create close button
      cons.weighty = 0.0D;
      cons.anchor = GridBagConstraints.CENTER;
      cons.fill = GridBagConstraints.NONE;
      JButton closeButton = new JButton( OLAPDVArb.getString( "CLOSE_BUTTON" ) );
      closeButton.setMnemonic(KeyEvent.VK_L);
      // Close goes into the same row 2 cell as Clear; Clear is anchored WEST and Close CENTER.
      add(closeButton, cons);
      closeButton.addActionListener(new ActionListener()
                          {
                            public void actionPerformed(ActionEvent e)
                            {
                              m_viewLogDialog.dispose();
                            }
                          });
      clearButton.addActionListener(new ActionListener()
                                    {
                                      public void actionPerformed(ActionEvent e)
                                      {
                                        // getLogWriter matches names ignoring case and creates a
                                        // writer when none exists, so this clears the file for
                                        // this model name in the shared ValidateLogger list.
                                        LogWriter writer = ValidateLogger.getInstance().getLogWriter(m_modelName);
                                        if (writer != null)
                                        {
                                          writer.clearLog();
                                        }
                                        // Only the displayed text is emptied; the header that
                                        // clearLog writes to the file is not shown here.
                                        m_logTextArea.setText("");
                                      } 
                                    });

    }
}
