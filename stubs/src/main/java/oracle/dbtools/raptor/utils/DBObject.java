/* Stand-in for the host IDE's oracle.dbtools.raptor.utils.DBObject (the real one is not available): only the members this project calls. */
package oracle.dbtools.raptor.utils;

import java.sql.Connection;

/**
 * A database object selected in the host's navigator.
 */
public class DBObject {

    private final Connection connection;
    private final Object database;
    private final String schemaName;
    private final String objectName;

    public DBObject(Connection connection, Object database, String schemaName, String objectName) {
        this.connection = connection;
        this.database = database;
        this.schemaName = schemaName;
        this.objectName = objectName;
    }

    /**
     * The navigator connection the object belongs to.
     */
    public Connection getConnection() {
        return connection;
    }

    /**
     * The database the object belongs to; the caller casts it to OracleDatabaseImpl.
     */
    public Object getDatabase() {
        return database;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public String getObjectName() {
        return objectName;
    }
}
