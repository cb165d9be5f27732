/* Stand-in for the host IDE's oracle.dbtools.raptor.backgroundTask.RaptorTaskManager (the real one is not available): only the members this project calls. */
package oracle.dbtools.raptor.backgroundTask;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import oracle.ide.Ide;

/**
 * Runs background tasks: doWork on a thread of its own, a modal progress dialog with the task's
 * message and a Cancel button for a MODAL task, then exactly one listener callback on the event
 * thread once the work has ended.
 */
public class RaptorTaskManager {

    private static final RaptorTaskManager INSTANCE = new RaptorTaskManager();

    public static RaptorTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * Schedules the task and returns at once; does not block the event thread.
     */
    public void addTask(final RaptorTask task) {
        final ProgressDialog progress = task.getRunMode() == IRaptorTaskRunMode.MODAL ? new ProgressDialog(task) : null;
        task.setProgress(progress);
        task.getStatus().setRunning(true);
        if (progress != null) {
            // Queued before the worker starts, so the dialog is up before the end is handled.
            SwingUtilities.invokeLater(() -> progress.setVisible(true));
        }
        Thread worker = new Thread(() -> {
            Throwable failure = null;
            try {
                task.doWork();
            } catch (Throwable t) {
                failure = t;
            }
            task.getStatus().setRunning(false);
            final Throwable thrown = failure;
            SwingUtilities.invokeLater(() -> ended(task, progress, thrown));
        }, "RaptorTask " + task.getName());
        worker.setDaemon(true);
        worker.start();
    }

    /**
     * A cancelled task is reported as cancelled whatever its work did after the cancel.
     */
    private void ended(RaptorTask task, ProgressDialog progress, Throwable thrown) {
        task.setProgress(null);
        if (progress != null) {
            progress.dispose();
        }
        RaptorTaskEvent event = new RaptorTaskEvent(task.getStatus().isCancelled() ? null : thrown);
        if (thrown != null && !task.getStatus().isCancelled()) {
            Logger.getLogger(RaptorTaskManager.class.getName()).log(Level.WARNING, "Task failed: " + task.getName(), thrown);
        }
        for (RaptorTaskAdapter listener : task.getDescriptor().getListeners()) {
            if (task.getStatus().isCancelled()) {
                listener.taskCancelled(event);
            } else if (thrown != null) {
                listener.taskFailed(event);
            } else {
                listener.taskFinished(event);
            }
        }
    }

    /**
     * The modal dialog shown while a MODAL task runs. Cancel marks the task cancelled; the work
     * stops when it next looks at its status, and the dialog closes when it has ended.
     */
    static class ProgressDialog extends JDialog {

        private final JLabel messageLabel = new JLabel(" ");
        private final RaptorTask task;

        ProgressDialog(final RaptorTask task) {
            super(Ide.getMainWindow(), task.getName(), true);
            this.task = task;
            setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            messageLabel.setText(task.getMessage() != null ? task.getMessage() : task.getName());
            JProgressBar bar = new JProgressBar();
            bar.setIndeterminate(task.isIndeterminate());
            final JButton cancelButton = new JButton("Cancel");
            cancelButton.setEnabled(task.isCancellable());
            cancelButton.addActionListener(e -> {
                task.getStatus().cancel();
                cancelButton.setEnabled(false);
                messageLabel.setText("Cancelling...");
            });
            JPanel panel = new JPanel(new BorderLayout(0, 8));
            panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
            panel.add(messageLabel, BorderLayout.NORTH);
            panel.add(bar, BorderLayout.CENTER);
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
            buttons.add(cancelButton);
            panel.add(buttons, BorderLayout.SOUTH);
            setContentPane(panel);
            pack();
            setSize(Math.max(getWidth(), 460), getHeight());
            setLocationRelativeTo(getOwner());
        }

        void setMessage(final String message) {
            SwingUtilities.invokeLater(() -> {
                if (!task.getStatus().isCancelled()) {
                    messageLabel.setText(message);
                }
            });
        }
    }
}
