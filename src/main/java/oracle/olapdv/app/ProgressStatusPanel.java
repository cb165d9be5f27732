/*
 * Lays out the progress view: a summary line, a status label, a 0 to 100 progress bar and, when
 * cancelling is supported, a cancel button. Workers report progress through updateProgressBar and
 * updateProgressLabel, which hand each change to the Swing event thread, so they may be called
 * from a background thread. The cancel button interrupts the dialog's observers and disposes the
 * dialog.
 */
package oracle.olapdv.app;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import oracle.olapdv.OLAPDVArb;

/**
 * This panel displays the progress of data validation and
 * metadata retrieval validation.
 */
public class ProgressStatusPanel extends JPanel {
    /**
     * Lets the anonymous runnables below repaint this panel.
     */
    private ProgressStatusPanel m_thisPanel;
    private ProgressStatusDialog m_progressStatusDialog;
    private JLabel m_progressLabel;
    private JProgressBar m_progressBar;

    public ProgressStatusPanel(ProgressStatusDialog progressStatusDialog,
                               String summaryMessage,
                               boolean supportCancel) {
        super();
        m_progressStatusDialog = progressStatusDialog;
        m_thisPanel = this;
        jbinit(summaryMessage, supportCancel);
    }

    private void jbinit(String summaryMessage, boolean supportCancel) {
        this.setLayout(new GridBagLayout());
        JPanel spanel = new JPanel();
        spanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1;
        c.weighty = 0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5, 5, 5, 5);
        m_progressLabel = new JLabel();
        m_progressBar = new JProgressBar(0, 100);
        // The dialog's flag is read only here, so setting it after the panel is built has no
        // effect on the bar.
        if (m_progressStatusDialog.getIsIndeterminate())
            m_progressBar.setIndeterminate(true);
        spanel.add(new JLabel(summaryMessage), c);
        c.gridy++;

        // The larger top inset separates the status label and bar from the summary line.
        c.insets = new Insets(25, 5, 2, 5);
        spanel.add(m_progressLabel, c);
        c.gridy++;
        c.insets = new Insets(2, 5, 2, 5);
        spanel.add(m_progressBar, c);
        c.insets = new Insets(5, 5, 5, 5);
        c.gridy++;
        add(spanel, c);
        c.gridy++;
        // This empty filler takes all spare height, pushing the cancel button to the bottom.
        c.weighty = 1;
        // provide space between bar and cancel button
        add(new JPanel(), c);

        // restore weighty
        c.weighty = 0;
        JButton cancelButton = new JButton(OLAPDVArb.getString("CANCEL_BUTTON"));
        c.gridy++;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.CENTER;
        // Without cancel support the button is built and wired but never added, so the user cannot
        // reach it.
        if (supportCancel)
            add(cancelButton, c);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Observers are interrupted before the dialog is disposed, so the worker hears the
                // cancel even as the window goes away.
                m_progressStatusDialog.cancelWorkerThread();
                m_progressStatusDialog.dispose();
            }
        });
    }

    /**
     * The value is a percentage matching the bar's 0 to 100 range, so 50 fills half the bar.
     */
    public void updateProgressBar(final int percentCompletedValue) {
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  m_progressBar.setValue(percentCompletedValue);
                  m_thisPanel.repaint();
                  m_progressStatusDialog.repaint();

                }
            });
    }

    public void updateProgressLabel(final String progressMsg) {
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    m_progressLabel.setText(progressMsg);
                    m_thisPanel.repaint();
                    m_progressStatusDialog.repaint();
                }
            });
    }

}
