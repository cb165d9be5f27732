/* Stand-in for the host IDE's type returned by RaptorTask.getStatus() (the real one is not available, and the code never names it): only the members this project calls. */
package oracle.dbtools.raptor.backgroundTask;

/**
 * The state of a task.
 */
public class RaptorTaskStatus {

    /**
     * True while the task runs; false once it has been cancelled or has ended.
     */
    public boolean isAlive() {
        throw new UnsupportedOperationException("RaptorTaskStatus.isAlive: stand-in not written yet (issue 5)");
    }
}
