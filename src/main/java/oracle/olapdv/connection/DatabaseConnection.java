package oracle.olapdv.connection;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.dbtools.raptor.utils.ConnectionDetails;
import oracle.dbtools.raptor.utils.ConnectionDisconnectListener;
import oracle.dbtools.raptor.utils.Connections;
import oracle.dbtools.raptor.utils.DisconnectVetoException;
import oracle.jdeveloper.db.ConnectionException;
import oracle.olapdv.app.DataValidateDialog;
import oracle.olapdv.olap.model.ValidateTopDO;

/**
 * Maintains connections to database.
 * 
 */
public class DatabaseConnection {
   private static DatabaseConnection dbConnection; // singleton
   
   // Cloned connections keyed by connection name. Callers obtain connection objects from this map
   // by calling the getClonedConnection method.
   private Map<String, Connection> clonedConnections = new HashMap<String, Connection>();

   /**
    * Registers a listener which closes the cloned connection and removes it from the map
    * when a connection is disconnected.
    */
   private DatabaseConnection() {
      // Add listener to catch closes of the connection so can clean up references
      // to connection
      addDisconnectListener();
   }

   /**
    * Returns the instance of this class. If necessary, will construct it.
    *
    * @return object of this class
    */
   public static DatabaseConnection getInstance() {
      // Lazy creation without synchronization; two threads arriving together could each build an
      // instance and register two disconnect listeners.
      if(dbConnection == null)
         dbConnection = new DatabaseConnection();

      return dbConnection;
   }
   
   private ConnectionDisconnectListener addDisconnectListener() {
      // Add listener to catch closes of the connection so can clean up references
      // to connection
      ConnectionDisconnectListener listener =
         new ConnectionDisconnectListener() {
            public void checkDisconnect(ConnectionDetails cd) throws DisconnectVetoException {
               // Don't need to do anything
            }

            // When any connection disconnects, the validation dialog and shared model state are
            // cleared first, even if the disconnected connection had no clone in the map.
            public void connectionDisconnected(ConnectionDetails cd) {
               ValidateTopDO instance = ValidateTopDO.getInstance();
               DataValidateDialog dataValidateDialog = instance.getDataValidateDialog();
               if (dataValidateDialog != null ) {
                  // Close the data validation dialog.
                  dataValidateDialog.closeDown(false);
               }
               instance.clear();
               String connectionName = cd.getQualifiedConnectionName();
               // The clone is removed from the map before closing, so a close failure still leaves
               // no stale entry for getClonedConnection to hand out.
               Connection conn = clonedConnections.get(connectionName);
               clonedConnections.remove(connectionName);
               try {
                  if(conn != null) {
                     conn.close();
                  }
               }
               catch(SQLException e1) {
                  // Only the top stack frame is used as the message; the full exception is still
                  // attached to the record.
                  Logger.getLogger(this.getClass().getName()).log(Level.WARNING,
                                                               e1.getStackTrace()[0].toString(), e1);
                  // Nothing can be done
               }
            }
         };
      Connections connections = Connections.getInstance();
      connections.addConnectionDisconnectListener(listener);
      return listener;
   }
   
   /**
    * Returns the cloned connection for the given connection, cloning it and
    * storing it in the map if none exists yet.
    * @param conn the connection to clone
    * @return the cloned connection
    */
   public Connection getClonedConnection(Connection conn) throws ConnectionException
   {
      Connection clonedConn = null;
      Connections connections = Connections.getInstance();
      // Clones are keyed by connection name, so two different Connection objects with the same
      // name share one clone.
      String connectionName = connections.getConnectionName(conn);
      clonedConn = clonedConnections.get(connectionName);
      if(clonedConn == null)
      {
         // Cloning happens only once per name; the clone stays cached until the disconnect
         // listener removes and closes it.
         clonedConn = connections.cloneConnection(conn);
         clonedConnections.put(connectionName, clonedConn);
      }

      return clonedConn;
   }

}
