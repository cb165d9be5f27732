/* Stand-in for the host IDE's oracle.dbtools.raptor.backgroundTask.TaskException (the real one is not available): only the members this project calls. */
package oracle.dbtools.raptor.backgroundTask;

/**
 * Thrown by RaptorTask.doWork when the work fails.
 */
public class TaskException extends Exception {

    public TaskException(Throwable cause) {
        super(cause);
    }
}
