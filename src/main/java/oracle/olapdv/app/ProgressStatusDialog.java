/*
 * A modal dialog that hosts a ProgressStatusPanel and relays cancellation to registered
 * ValidateInterruptObservers. setIsIndeterminateToTrue, if used, must come before
 * initializeDialogPanel, because the panel reads that flag when it is built. Closing the window or
 * pressing the panel's cancel button calls cancelWorkerThread, which interrupts each observer.
 * Closing the window also sets the global LaunchStatus interrupt flag and then drops the observer
 * list.
 */
package oracle.olapdv.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * This is a dialog box used to display the progress of data validation and
 * metadata retrieval validation.
 */
public class ProgressStatusDialog extends JDialog{

    public ProgressStatusDialog(JFrame parentFrame, String title, String summaryMessage, boolean supportCancel) {
        super(parentFrame, title, true);
        m_summaryMessage = summaryMessage;
        m_supportCancel = supportCancel;
    }

    public ProgressStatusDialog(JDialog parentDialog, String title, String summaryMessage,
                                boolean supportCancel) {
        super(parentDialog, title, true);
        m_summaryMessage = summaryMessage;
        m_supportCancel = supportCancel;
    }

    /**
     * Must be called before the dialog is shown, since the content pane and close handling are
     * only set up here.
     */
    public void initializeDialogPanel() {
        // ProgressStatus Panel
        m_progressStatusPanel =
                new ProgressStatusPanel(this, m_summaryMessage, m_supportCancel);
        setContentPane(m_progressStatusPanel);

        this.addWindowListener(new WindowAdapter() {
             //Invoked when a window is in the process of being closed.
             //The close operation can be overriden at this point.
            public void windowClosing(WindowEvent evt) {
                // The global flag is set before the observers are told, then the list is dropped
                // so no observer is kept after closing.
                LaunchStatus.setInterrupted(true);
                cancelWorkerThread();
                clearObservers();
            }
        });
    }

    public ProgressStatusPanel getProgressStatusPanel() {
        return m_progressStatusPanel;
    }

    /**
     * Adding an observer twice has no effect; each observer is interrupted at most once per
     * cancel.
     */
    public void addObserver(ValidateInterruptObserver o) {
        if (!m_observers.contains(o))
            m_observers.add(o);
    }

    /**
     * Empties the list and releases it; safe to call more than once.
     */
    public void clearObservers() {
        if (m_observers != null) {
            m_observers.clear();
            m_observers = null;
        }
    }

    public void setWorkerThread(SwingWorker worker) {
        m_worker = worker;
    }

    /**
     * Only marks each observer as interrupted; the dialog itself is left open.
     */
    public void cancelWorkerThread() {
        for (ValidateInterruptObserver o: m_observers)
            o.setInterrupted();
    }

    public void setIsIndeterminateToTrue() {
        m_isIndeterminate = true;
    }

    public boolean getIsIndeterminate() {
        return m_isIndeterminate;
    }

    private SwingWorker m_worker = null;
    private ProgressStatusPanel m_progressStatusPanel;
    private String m_summaryMessage;
    private ArrayList<ValidateInterruptObserver> m_observers = new ArrayList<ValidateInterruptObserver>();
    private boolean m_supportCancel;
    private boolean m_isIndeterminate = false;
}
