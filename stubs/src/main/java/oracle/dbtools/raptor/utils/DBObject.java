/* Stand-in for the host IDE's oracle.dbtools.raptor.utils.DBObject (the real one is not available): only the members this project calls. */
package oracle.dbtools.raptor.utils;

import java.sql.Connection;

/**
 * A database object selected in the host's navigator.
 */
public class DBObject {

    /**
     * The navigator connection the object belongs to.
     */
    public Connection getConnection() {
        throw new UnsupportedOperationException("DBObject.getConnection: stand-in not written yet (issue 5)");
    }

    /**
     * The database the object belongs to; the caller casts it to OracleDatabaseImpl.
     */
    public Object getDatabase() {
        throw new UnsupportedOperationException("DBObject.getDatabase: stand-in not written yet (issue 5)");
    }

    public String getSchemaName() {
        throw new UnsupportedOperationException("DBObject.getSchemaName: stand-in not written yet (issue 5)");
    }

    public String getObjectName() {
        throw new UnsupportedOperationException("DBObject.getObjectName: stand-in not written yet (issue 5)");
    }
}
