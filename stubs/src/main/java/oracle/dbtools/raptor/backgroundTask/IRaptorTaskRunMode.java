/* Stand-in for the host IDE's oracle.dbtools.raptor.backgroundTask.IRaptorTaskRunMode (the real one is not available): only the members this project calls. */
package oracle.dbtools.raptor.backgroundTask;

/**
 * How a task is shown while it runs.
 */
public enum IRaptorTaskRunMode {
    MODAL
}
