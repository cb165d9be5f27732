/* Stand-in for the host IDE's oracle.dbtools.raptor.backgroundTask.RaptorTaskEvent (the real one is not available): only the members this project calls. */
package oracle.dbtools.raptor.backgroundTask;

/**
 * What a task listener is told about the task that ended.
 */
public class RaptorTaskEvent {

    private final Throwable throwable;

    public RaptorTaskEvent(Throwable throwable) {
        this.throwable = throwable;
    }

    /**
     * The exception a failed task threw; null for a task that finished or was cancelled.
     */
    public Throwable getThrowable() {
        return throwable;
    }
}
