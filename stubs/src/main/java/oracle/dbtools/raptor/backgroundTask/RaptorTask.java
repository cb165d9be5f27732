/* Stand-in for the host IDE's oracle.dbtools.raptor.backgroundTask.RaptorTask (the real one is not available): only the members this project calls. */
package oracle.dbtools.raptor.backgroundTask;

/**
 * A unit of background work that the task manager runs off the event thread.
 */
public abstract class RaptorTask {

    private final String name;
    private final boolean indeterminate;
    private final IRaptorTaskRunMode runMode;
    private final RaptorTaskDescriptor descriptor = new RaptorTaskDescriptor();
    private final RaptorTaskStatus status = new RaptorTaskStatus();
    private volatile String message;
    private volatile boolean cancellable;
    private volatile RaptorTaskManager.ProgressDialog progress;

    public RaptorTask(String name, boolean indeterminate, IRaptorTaskRunMode runMode) {
        this.name = name;
        this.indeterminate = indeterminate;
        this.runMode = runMode;
    }

    /**
     * The work itself, run on a background thread.
     */
    protected abstract Object doWork() throws TaskException;

    public RaptorTaskDescriptor getDescriptor() {
        return descriptor;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    /**
     * The progress dialog of this stand-in has no pause, so there is nothing to switch.
     */
    public void setPausable(boolean pausable) {
    }

    /**
     * The progress text; may be called before scheduling and from the worker thread.
     */
    public void setMessage(String message) {
        this.message = message;
        RaptorTaskManager.ProgressDialog p = progress;
        if (p != null) {
            p.setMessage(message);
        }
    }

    public RaptorTaskStatus getStatus() {
        return status;
    }

    String getName() {
        return name;
    }

    boolean isIndeterminate() {
        return indeterminate;
    }

    IRaptorTaskRunMode getRunMode() {
        return runMode;
    }

    String getMessage() {
        return message;
    }

    boolean isCancellable() {
        return cancellable;
    }

    void setProgress(RaptorTaskManager.ProgressDialog progress) {
        this.progress = progress;
    }
}
