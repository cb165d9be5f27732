/* Stand-in for the host IDE's oracle.dbtools.raptor.dialogs.actions.AbstractMenuAction (the real one is not available): only the members this project calls. */
package oracle.dbtools.raptor.dialogs.actions;

import oracle.dbtools.raptor.utils.DBObject;

/**
 * A navigator menu action; the host creates it, hands it the arguments and launches it.
 */
public abstract class AbstractMenuAction {

    public AbstractMenuAction() {
    }

    /**
     * The menu entry point, run on the event thread.
     */
    public abstract void launch();

    public void setArgs(String args) {
        throw new UnsupportedOperationException("AbstractMenuAction.setArgs: stand-in not written yet (issue 5)");
    }

    /**
     * The navigator object the menu was invoked on.
     */
    public DBObject getDBObject() {
        throw new UnsupportedOperationException("AbstractMenuAction.getDBObject: stand-in not written yet (issue 5)");
    }
}
