package oracle.olapdv.app;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import oracle.dbtools.raptor.utils.Connections;
import oracle.javatools.db.ora.OracleDatabaseImpl;
import oracle.jdbc.internal.OracleConnection;
import oracle.olapdv.OLAPDVArb;
import oracle.olapdv.connection.ConnectionManager;
import oracle.olapdv.log.ValidateLogger;
import oracle.olapdv.olap.model.AWDO;
import oracle.olapdv.olap.model.AttributeDO;
import oracle.olapdv.olap.model.DimensionDO;
import oracle.olapdv.olap.model.HierarchyDO;
import oracle.olapdv.olap.model.LevelDO;
import oracle.olapdv.olap.model.LevelMapDO;
import oracle.olapdv.olap.model.ValidateModelDO;
import oracle.olapdv.olap.model.ValidateTopDO;
import oracle.olapdv.query.QueryManager;
import oracle.olapdv.reader.ModelReader;
import oracle.olapdv.test.TestSQL;
import oracle.olapdv.util.Logger;
import oracle.olapdv.util.MiscUtils;
import oracle.olapdv.writer.CreateSchemaObjects;

public class DataValidateApp
{
  /** this is the DataValidate Application Main Frame */
  private static JFrame m_frame;

  /** this is the database connection that was made after the Login is successful. */
  private Connection m_conn;

  /** this is the AnalyticWorkspace Data Object. */
  private AWDO m_AWDO;

  /** this is the main panel of the application frame. */
  private DataValidatePanel m_dataValidatePanel;
  
  public AWDO getAwmDO()
  {
    return m_AWDO;
  }
  
  public void setAwmDO(AWDO awmDO)
  {
    m_AWDO = awmDO;
  }
  
  /**
   * Connects to the database with the given user name, password and connection string.
   * @return true if the connect was successful.
   */
  public boolean connect(String username, String password, String dbName)
  {
    ConnectionManager connMgr = ConnectionManager.getInstance();

    try
    {
      // set the connection manager values
      connMgr.setUserName(username);
      connMgr.setPassword(password);
      connMgr.setConnectionString(dbName);
      // Each successful connect replaces m_conn with a new cloned connection without closing the
      // previous one.
      m_conn = connMgr.getClonedConnection();
      // The standalone program has one session: it serves as the main connection too, and is
      // registered by name for the drill grid and the worksheet export.
      connMgr.setMainConnection(m_conn);
      Connections.getInstance().addConnection(username + "@" + dbName, m_conn, username, password, dbName);
      ValidateTopDO.getInstance().setOracleDatabaseImpl(new OracleDatabaseImpl(username + "@" + dbName));
      return true;
    }
    catch (SQLException e)
    {
      Logger.logError("connect", "SQLException: " + e);
      // On failure the error dialog is shown and false is returned, which makes the login loop ask
      // again.
      JOptionPane.showMessageDialog(m_frame,
                         OLAPDVArb.format("CONNECTION_FAILED_WITH", e),
                         OLAPDVArb.getString("CONNECTION_FAILED_TITLE"),
                         JOptionPane.ERROR_MESSAGE);
    }

    return false;
  }

  /** Disconnect from the database */
  public void disconnect()
  {
    try
    {
      // Closing only an open connection makes repeated calls harmless; m_conn is cleared only
      // after a successful close.
      if (m_conn != null && !m_conn.isClosed())
      {
        m_conn.close();
        m_conn = null;
      }
    }
    catch (SQLException se)
    {
      Logger.logError("DatabaseNode.disconnect",se);
    }
  }

  public static final void main(String[] args)
  {
    String name = "GLOBAL";
    String connstr = null;
    String password = null;
    String userName = "global";
    String nogui = "NO";
    int level = 0;

    DataValidateApp app = new DataValidateApp();

    // The look and feel is set on the event thread and waited for, so that every component created
    // below uses it; a failure is only logged and the default look and feel stays.
    invokeInEventThreadAndWait(new Runnable() {
       public void run() {  try
          {
            UIManager.setLookAndFeel("oracle.bali.ewt.olaf2.OracleLookAndFeel");
            // keep the tabbed pane focus color the same as its foreground color
            UIManager.put("TabbedPane.focus", UIManager.get("TabbedPane.foreground"));
          }
          catch(Exception e)
          {
            Logger.logError("main", "setting look and feel " + e);
          }
        }});

    // The launch type must be set before login, since closeApplication reads it to decide whether
    // to exit the process.
    app.setLaunchType(DataValidateApp.STANDALONE);

    for (int i = 0; i < args.length; i++)
    {
      if ((args[i].toUpperCase()).startsWith("NAME="))
      {
        // The NAME value is upper-cased; the other values keep their case. Option keys match
        // case-insensitively, and the substring offset equals the key length including '=', e.g.
        // "CONNSTR=" is 8 characters.
        name = (args[i].toUpperCase()).substring(5);
      }
      else if ((args[i].toUpperCase()).startsWith("CONNSTR="))
      {
        connstr = (args[i]).substring(8);
      }
      else if ((args[i].toUpperCase()).startsWith("USERNAME="))
      {
        userName = (args[i]).substring(9);
      }
      else if ((args[i].toUpperCase()).startsWith("PASSWORD="))
      {
        password = (args[i]).substring(9);
      }
      else if ((args[i].toUpperCase()).startsWith("NOGUI="))
      {
        nogui = (args[i]).substring(6);
        if (nogui == null || nogui.length() == 0)
          nogui = "NO";
      }
      else if ((args[i].toUpperCase()).startsWith("LOGLEVEL="))
      {
        // A non-numeric LOGLEVEL value throws NumberFormatException and stops startup; a value of
        // 0 leaves the logger's level unchanged.
        level = Integer.parseInt((args[i]).substring(9));
      }
    }

    if (level != 0)
      Logger.setLoggingLevel(level);

    // NAME names the model to read and select after login.
    app.setPlugInAWName(name);

    // write the header for the log
    AppLog appLog = AppLog.getInstance();
    appLog.write(" Data Validation Log File");
    appLog.write(" Analytic Workspace Name = " + name);
    appLog.write(" Connection String = " + connstr);
    appLog.write(" UserName = " + userName);

    JFrame frame = new DataValidateFrame("Data Validation",app);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    m_frame = frame;
    final DataValidatePanel dataValidatePanel = new DataValidatePanel(frame,app);
    app.setDataValidatePanel(dataValidatePanel);
    frame.getContentPane().add(dataValidatePanel);
    frame.pack();
    frame.setBounds(new Rectangle(30,30,1200, 850));

    // Login runs later on the event thread, after the frame is made visible below.
    app.loginAndInitialize(frame,app);

    frame.setVisible(true);
  }

  public void loginAndInitialize(final JFrame appFrame,final DataValidateApp dataValidateApp)
  {
  SwingUtilities.invokeLater(new Runnable() {
     public void run() {     String[] parms = { "", "", "" };
      String username = null;
      String password = null;
      String connString = null;

      boolean isConnected = false;
        // Repeats the login dialog until connect succeeds, reusing parms so the previous entries
        // are shown again after a failed attempt.
        while (!isConnected)
      {
        final LoginDialog loginDialog = new LoginDialog(appFrame);

        loginDialog.setTitle("Login");
        loginDialog.setContentPane(new LoginPanel(loginDialog , parms));
        loginDialog.setBounds(MiscUtils.centerWindow(appFrame,400,225));
        loginDialog.setModal(true);
        // The modal login must not open before the main frame is shown, because main makes the
        // frame visible only after queueing this task; the loop polls every 250 ms and an
        // interrupt just resumes polling.
        while (!appFrame.isVisible())
          try
          {
            Thread.sleep(250);
          }
          catch (InterruptedException e) 
          {
            continue;
          }
        loginDialog.setVisible(true);
        // The user name is upper-cased before use; an empty entry becomes null so the blank check
        // below catches it.
        username = parms[0] != null && parms[0].length() > 0 ? parms[0].toUpperCase() : null;
        password = parms[1];
        connString = parms[2];

        // A blank or cancelled login ends the process when launched standalone; under the plugin
        // launch type closeApplication returns, and the login ends without connecting.
        if (username == null  || username.length() == 0 || 
            password == null || password.length() == 0 ||
            connString == null || connString.length() == 0)
        {
          dataValidateApp.closeApplication(dataValidateApp);
          return;
        }

        isConnected = dataValidateApp.connect(username, password, connString);
      }

      OracleConnection oconn = null;

      java.sql.Connection clonedconn = null;
      ConnectionManager connMgr = ConnectionManager.getInstance();
      try{
            clonedconn = connMgr.getClonedConnection();
            oconn = (OracleConnection)clonedconn;
      }catch(SQLException sqle) {
          Logger.logError("loginAndInitialize",sqle);
      }
      
      appFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

      // create schema objects if this is the first time being run
      CreateSchemaObjects createSchemaObjects = new CreateSchemaObjects();
      // If schema object creation fails, a privileges error is shown and the application closes;
      // under the plugin launch type closeApplication does not exit, and initialization stops.
      if (!createSchemaObjects.create())
      {
        JOptionPane.showMessageDialog(appFrame,
                OLAPDVArb.getString("MISSING_REQUIRED_DATABASE_PRIVILEGES"),
                OLAPDVArb.getString("MISSING_PRIVILEGES_TITLE"), JOptionPane.ERROR_MESSAGE);

        closeApplication(dataValidateApp);
        return;
      }

      // get the ValidateTopDO singleton
      ValidateTopDO topDO = ValidateTopDO.getInstance();

      // read the validate models for this user, then all the AWs available to the user
      ModelReader modelReader = new ModelReader();

      // Reads the validate models saved for this user before loading the list of analytic
      // workspaces visible to the user.
      modelReader.readValidateTable(username, m_plugInAWName);
      topDO.setAWDOs(new QueryManager().getAllAWsAvailableToUser());

      // set the model panel with the main validate top data object
      DataValidatePanel dvPanel = dataValidateApp.getDataValidatePanel();
      TreePanel treePanel = dvPanel.getTreePanel();
      // Adding the first node selects it, which looks the model up by owner and name.
      treePanel.setOwner(username);
      treePanel.setModelName(m_plugInAWName);

      // populate the model names into the tree
      for (ValidateModelDO modelDO:topDO.getModels())
      {
        treePanel.addModelTreeNode(modelDO.getName());
      }

      // set the data into the model viewer
      dvPanel.refreshModelViewerWithValidateTopDO(topDO);

      TreeSelection treeSelectionManager = dvPanel.getTreeSelection();
      treeSelectionManager.setTopValidateModelDO(topDO);
      treePanel.refreshTree();

      // set the model data object into the TreePanel for easy referencing.
      treePanel.setValidateTopDO(topDO);

      // auto select the plugin aw first
      if (m_plugInAWName != null)
         treePanel.autoSelectNode(m_plugInAWName);
      else
        treePanel.autoSelectFirstTreeNode();
   
      appFrame.setCursor(Cursor.getDefaultCursor());
      appFrame.setTitle(OLAPDVArb.format("DATA_VALIDATION_FOR_SCHEMA", username));
  }});
  }
  
  public void setDataValidatePanel(DataValidatePanel dataValPanel)
  {
    m_dataValidatePanel = dataValPanel;
  }
  
  public DataValidatePanel getDataValidatePanel()
  {
    return m_dataValidatePanel;
  }
  
  /**
   * Writes each dimension's attributes, long description attribute, hierarchies and levels to the
   * application log, and for each level the row counts of its mapped table column and long
   * description column. A SQLException on one level is logged and the remaining levels are still
   * checked.
   */
  private void verifyOLAPIMetadata(AWDO aw, Connection conn)
  {
    AppLog logger = AppLog.getInstance();
    TestSQL testSQL = new TestSQL();

    logger.write("------------------ Verify the OLAP API metadata ------------------");
    Collection<DimensionDO> dims = aw.getDimensionDOs();
    Iterator dimIter = dims.iterator();
    DimensionDO dimDO = null;
    
    while(dimIter.hasNext())
    {
      dimDO = (DimensionDO)dimIter.next();
      logger.write("Dimension: " + dimDO.getName());
      
      Collection attrs = dimDO.getAttributeDOs();
      AttributeDO attributeDO = null;
      
      Iterator attrIter = attrs.iterator();
      while(attrIter.hasNext())
      {
        logger.write(" Attribute : " + ((AttributeDO)attrIter.next()).getName());
      }
      
      attributeDO = dimDO.getLongDescriptionAttributeDO();
      if(attributeDO != null)
      {
        logger.write("   -- " + OLAPDVArb.format("LONG_DESCRIPTION_ATTRIBUTE_IS",
                                            attributeDO.getName()));
      }
      else
      {
        logger.write("   -- " + 
             OLAPDVArb.getString("LONG_DESCRIPTION_ATTRIBUTE_IS_NOT_FOUND"));
      }

      Collection hiers = dimDO.getHierarchyDOs();
      Iterator hierIter = hiers.iterator();
      HierarchyDO hierDO = null;
      
      while(hierIter.hasNext())
      {
        hierDO = (HierarchyDO)hierIter.next();
        logger.write(" Hierarchy : " + hierDO.getName());
        
        Collection levels = hierDO.getLevelDOs();
        Iterator levelIter = levels.iterator();
        LevelDO levelDO = null;
        
        while(levelIter.hasNext())
        {
          levelDO = (LevelDO)levelIter.next();
          logger.write("  Level : " + levelDO.getName());
          LevelMapDO levelMapDO = levelDO.getLevelMapDO();
          
          logger.write("   Owner : " + levelMapDO.getOwner());
          logger.write("   table Name : " + levelMapDO.getTableName());
          logger.write("   Column Name : " + levelMapDO.getColumnName());
    
          try
          {
            // The row count query runs only when the level map has an owner; the description count
            // query checks only for a description column name.
            if (levelMapDO.getOwner() != null)
              logger.write("    ** Row count is " + testSQL.runSQL(conn, levelMapDO.getOwner(), 
                levelMapDO.getTableName(), levelMapDO.getColumnName()));

            if (levelMapDO.getLongDescriptionColumnName() != null)
              logger.write("    ** Row Description count is " + 
                testSQL.runSQL(conn, levelMapDO.getOwner(), 
                levelMapDO.getTableName(), levelMapDO.getLongDescriptionColumnName()));
          }
          catch(SQLException e)
          {
            Logger.logError("verifyOLAPMetadata", e);
          }
        }
      }
    }
  }

  /**
   * Runs the target directly when already on the event thread, since invokeAndWait cannot be
   * called from that thread; otherwise blocks until it finishes, and any exception is only logged.
   */
  public static void invokeInEventThreadAndWait(Runnable target)
  {
    if (SwingUtilities.isEventDispatchThread())
    {
      target.run();
    }
    else
    {
      try
      {
        SwingUtilities.invokeAndWait(target);
      }
      catch (Exception e)
      {
        Logger.logError("MiscUtils.invokeInEventThreadAndWait", e);
      }
    }
  }

  /**
   * The application can be launched stand alone or from the Plugin. This member variable
   * stores the launch type so operations/validations can be customized based on the launch type.
   */
  private int m_launchType;

  /**
   * the STANDALONE parameter is held in m_launchType when the Data Validation Application is
   * launched as a stand alone application and not as a Plug in
   */
  public static final int STANDALONE = 1;
  public static final int PLUGIN = 2;

  public void setLaunchType(int launchType)
  {
    m_launchType = launchType;
  }
  
  public int getLaunchType()
  {
    return m_launchType;
  }
  /**
   * The AW to auto select in the Tree Panel as the starting point when launched as a Plugin.
   * This variable is null if no AW name is specified.
   */
  private String m_plugInAWName = null;

  public void setPlugInAWName(String plugInAWName)
  {
    m_plugInAWName = plugInAWName;
  }
  
  public String getPlugInAWName()
  {
    return m_plugInAWName;
  }
  /**
   * Both launch types close the application and validation logs; only a standalone launch also
   * disconnects and exits the JVM, leaving the host process running under the plugin launch type.
   */
  public void closeApplication(DataValidateApp app)
  {
    if (m_launchType == STANDALONE)
        {
           app.disconnect();
           AppLog appLog = AppLog.getInstance();
           appLog.shutDown();
           ValidateLogger valLog = ValidateLogger.getInstance();
           valLog.closeDown();
           System.exit(0);
       }
        else
        {
           AppLog appLog = AppLog.getInstance();
           appLog.shutDown();
           ValidateLogger valLog = ValidateLogger.getInstance();
           valLog.closeDown();
        }
  }
}
