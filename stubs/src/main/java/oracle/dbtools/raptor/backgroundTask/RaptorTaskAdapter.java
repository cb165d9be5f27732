/* Stand-in for the host IDE's oracle.dbtools.raptor.backgroundTask.RaptorTaskAdapter (the real one is not available): only the members this project calls. */
package oracle.dbtools.raptor.backgroundTask;

/**
 * A task listener whose callbacks do nothing until a subclass overrides them.
 */
public class RaptorTaskAdapter {

    public RaptorTaskAdapter() {
    }

    public void taskFailed(RaptorTaskEvent event) {
    }

    public void taskFinished(RaptorTaskEvent event) {
    }

    public void taskCancelled(RaptorTaskEvent event) {
    }
}
