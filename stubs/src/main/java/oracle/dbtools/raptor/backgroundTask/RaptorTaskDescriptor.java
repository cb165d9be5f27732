/* Stand-in for the host IDE's type returned by RaptorTask.getDescriptor() (the real one is not available, and the code never names it): only the members this project calls. */
package oracle.dbtools.raptor.backgroundTask;

/**
 * Describes a task and holds its listeners.
 */
public class RaptorTaskDescriptor {

    /**
     * Adds a listener that is told once how the task ended: failed, finished or cancelled.
     */
    public void addListener(RaptorTaskAdapter listener) {
        throw new UnsupportedOperationException("RaptorTaskDescriptor.addListener: stand-in not written yet (issue 5)");
    }
}
