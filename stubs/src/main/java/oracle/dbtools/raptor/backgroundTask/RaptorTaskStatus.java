/* Stand-in for the host IDE's type returned by RaptorTask.getStatus() (the real one is not available, and the code never names it): only the members this project calls. */
package oracle.dbtools.raptor.backgroundTask;

/**
 * The state of a task.
 */
public class RaptorTaskStatus {

    private volatile boolean running;
    private volatile boolean cancelled;

    /**
     * True while the task runs; false once it has been cancelled or has ended.
     */
    public boolean isAlive() {
        return running && !cancelled;
    }

    void setRunning(boolean running) {
        this.running = running;
    }

    void cancel() {
        cancelled = true;
    }

    boolean isCancelled() {
        return cancelled;
    }
}
