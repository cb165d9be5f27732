/* Stand-in for the host IDE's oracle.dbtools.raptor.backgroundTask.RaptorTaskManager (the real one is not available): only the members this project calls. */
package oracle.dbtools.raptor.backgroundTask;

/**
 * Schedules background tasks.
 */
public class RaptorTaskManager {

    public static RaptorTaskManager getInstance() {
        throw new UnsupportedOperationException("RaptorTaskManager.getInstance: stand-in not written yet (issue 5)");
    }

    /**
     * Schedules the task; does not block the event thread.
     */
    public void addTask(RaptorTask task) {
        throw new UnsupportedOperationException("RaptorTaskManager.addTask: stand-in not written yet (issue 5)");
    }
}
