/* Stand-in for the host IDE's oracle.dbtools.raptor.dialogs.actions.AbstractMenuAction (the real one is not available): only the members this project calls. */
package oracle.dbtools.raptor.dialogs.actions;

import oracle.dbtools.raptor.utils.DBObject;

/**
 * A navigator menu action; the host creates it, hands it the node and the menu's arguments, and
 * launches it.
 */
public abstract class AbstractMenuAction {

    private DBObject dbObject;

    public AbstractMenuAction() {
    }

    /**
     * The menu entry point, run on the event thread.
     */
    public abstract void launch();

    /**
     * The arguments the menu entry declares; this base keeps none.
     */
    public void setArgs(String args) {
    }

    /**
     * Called by the host with the navigator node the menu was invoked on.
     */
    public void setDBObject(DBObject dbObject) {
        this.dbObject = dbObject;
    }

    /**
     * The navigator object the menu was invoked on.
     */
    public DBObject getDBObject() {
        return dbObject;
    }
}
