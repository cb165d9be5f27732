/* Stand-in for the host IDE's type returned by RaptorTask.getDescriptor() (the real one is not available, and the code never names it): only the members this project calls. */
package oracle.dbtools.raptor.backgroundTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Describes a task and holds its listeners.
 */
public class RaptorTaskDescriptor {

    private final List<RaptorTaskAdapter> listeners = new CopyOnWriteArrayList<RaptorTaskAdapter>();

    /**
     * Adds a listener that is told once how the task ended: failed, finished or cancelled.
     */
    public void addListener(RaptorTaskAdapter listener) {
        listeners.add(listener);
    }

    List<RaptorTaskAdapter> getListeners() {
        return listeners;
    }
}
