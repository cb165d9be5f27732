/* Stand-in for the host IDE's oracle.dbtools.raptor.backgroundTask.RaptorTask (the real one is not available): only the members this project calls. */
package oracle.dbtools.raptor.backgroundTask;

/**
 * A unit of background work that the task manager runs off the event thread.
 */
public abstract class RaptorTask {

    private final String name;
    private final boolean indeterminate;
    private final IRaptorTaskRunMode runMode;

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
        throw new UnsupportedOperationException("RaptorTask.getDescriptor: stand-in not written yet (issue 5)");
    }

    public void setCancellable(boolean cancellable) {
        throw new UnsupportedOperationException("RaptorTask.setCancellable: stand-in not written yet (issue 5)");
    }

    public void setPausable(boolean pausable) {
        throw new UnsupportedOperationException("RaptorTask.setPausable: stand-in not written yet (issue 5)");
    }

    /**
     * The progress text; may be called before scheduling and from the worker thread.
     */
    public void setMessage(String message) {
        throw new UnsupportedOperationException("RaptorTask.setMessage: stand-in not written yet (issue 5)");
    }

    public RaptorTaskStatus getStatus() {
        throw new UnsupportedOperationException("RaptorTask.getStatus: stand-in not written yet (issue 5)");
    }
}
