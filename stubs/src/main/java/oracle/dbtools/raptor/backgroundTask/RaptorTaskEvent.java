/* Stand-in for the host IDE's oracle.dbtools.raptor.backgroundTask.RaptorTaskEvent (the real one is not available): only the members this project calls. */
package oracle.dbtools.raptor.backgroundTask;

/**
 * What a task listener is told about the task that ended.
 */
public class RaptorTaskEvent {

    /**
     * The exception a failed task threw.
     */
    public Throwable getThrowable() {
        throw new UnsupportedOperationException("RaptorTaskEvent.getThrowable: stand-in not written yet (issue 5)");
    }
}
