package oracle.olapdv.app;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import oracle.bali.share.nls.StringUtils;
import oracle.dbtools.raptor.backgroundTask.RaptorTask;
import oracle.ide.help.HelpSystem;
import oracle.jdbc.internal.OracleConnection;
import oracle.olapdv.OLAPDVArb;
import oracle.olapdv.connection.ConnectionManager;
import oracle.olapdv.log.ValidateLogger;
import oracle.olapdv.olap.model.AWDO;
import oracle.olapdv.olap.model.DimensionDO;
import oracle.olapdv.olap.model.LevelDO;
import oracle.olapdv.olap.model.ValidateModelDO;
import oracle.olapdv.olap.model.ValidateTopDO;
import oracle.olapdv.olap.provider.AwProvider;
import oracle.olapdv.olap.provider.reader.AwReader;
import oracle.olapdv.query.QueryManager;
import oracle.olapdv.reader.ModelReader;
import oracle.olapdv.util.MiscUtils;
import oracle.olapdv.writer.CreateSchemaObjects;
import oracle.olapdv.writer.ModelWriter;
import oracle.olapdv.writer.ValidationWriter;

/**
 * Dialog that loads one analytic workspace's validation model for an owner and shows it. The model
 * is held in the shared ValidateTopDO instance, keyed by owner and AW name, so m_owner and
 * m_awName must match what the import registered there.
 */
public class DataValidateDialog extends JDialog implements ActionListener {

	private static final Logger LOG = Logger.getLogger(DataValidateDialog.class.getName());
	private Frame m_parent;
	private DataValidatePanel m_dataValidatePanel;
  private RaptorTask raptorTask;
  private OracleConnection m_conn;
	private String m_owner, m_awName;

	public DataValidateDialog(Frame inFrame, OracleConnection inConn, String owner, String awName) {
    super(inFrame, OLAPDVArb.format("DATA_VALIDATION_FOR_AW", awName));
		m_parent = inFrame;
		m_owner = owner;
		m_awName = awName;
		m_conn = inConn;

    // clone the connection
    ConnectionManager.getInstance().setClonedConnection(inConn);
 
    // Check to see if we have the all the required objects in the database
    CreateSchemaObjects createSchemaObjects = new CreateSchemaObjects();
    // When the schema objects cannot be created, the permission error is recorded and a message is
    // shown, but construction still goes on. Callers must check ValidateTopDO before relying on
    // the tables.
    if ( !createSchemaObjects.create()) {
      ValidateTopDO vtlDO = ValidateTopDO.getInstance();
      vtlDO.setPermissionError(true);
      JOptionPane.showMessageDialog(inFrame,
        OLAPDVArb.getString("MISSING_REQUIRED_DATABASE_PRIVILEGES"),
          OLAPDVArb.getString("MISSING_PRIVILEGES_TITLE"),
          JOptionPane.ERROR_MESSAGE);
    }

		
		registerKeyboardActions();
		setMenuBar();
		HelpSystem.getHelpSystem().registerTopic(getRootPane(), "olapdv_start_get_start");
	}

	private void registerKeyboardActions() {
		// Escape sends the same CLOSE command as the File menu item, so both paths end in
		// closeDown(true).
		getRootPane().registerKeyboardAction(this, CLOSE_COMMAND, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	public void setMenuBar() {
		JMenuBar menuBar = new JMenuBar();
		JMenu menuFile = new JMenu(StringUtils.stripMnemonic(OLAPDVArb.getString("FILE_MENU")));
		menuFile.setMnemonic(StringUtils.getMnemonicKeyCode(OLAPDVArb
				.getString("FILE_MENU")));
		JMenuItem closeItem = new JMenuItem(OLAPDVArb
				.getString("FILE_MENU_ITEM_CLOSE"));
		closeItem.addActionListener(this);
		closeItem.setActionCommand(CLOSE_COMMAND);
		menuFile.add(closeItem);

		JMenu menuView = new JMenu(StringUtils.stripMnemonic(OLAPDVArb
				.getString("VIEW_MENU")));
		menuView.setMnemonic(StringUtils.getMnemonicKeyCode(OLAPDVArb
				.getString("VIEW_MENU")));
		JMenuItem logItem = new JMenuItem(OLAPDVArb
				.getString("VIEW_MENU_LOG_ITEM"));
		logItem.addActionListener(this);
		logItem.setActionCommand("LOG");
		menuView.add(logItem);

		JMenu menuHelp = new JMenu(StringUtils.stripMnemonic(OLAPDVArb
				.getString("HELP_MENU")));
		JMenuItem helpItem = new JMenuItem(OLAPDVArb
				.getString("HELP_MENU_TABLE_OF_CONTENTS"));
		helpItem.setActionCommand("DATA_VALIDATION_HELP");
		helpItem.addActionListener(this);
		menuHelp.add(helpItem);
		menuHelp.setMnemonic(StringUtils.getMnemonicKeyCode(OLAPDVArb
				.getString("HELP_MENU")));

		JMenuItem aboutItem = new JMenuItem(OLAPDVArb
				.getString("HELP_MENU_ITEM_ABOUT"));
		aboutItem.setActionCommand("ABOUT");
		aboutItem.addActionListener(this);
		menuHelp.add(aboutItem);

		menuBar.add(menuFile);
		menuBar.add(menuView);
		menuBar.add(menuHelp);
		setJMenuBar(menuBar);

		// Both focus callbacks are empty, so this listener has no effect.
		this.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
			}

		});

		// add the windowlistener
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeDown(true);
			}
		});
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Commands are matched ignoring case, so the "ABOUT" command set on the menu item matches
		// "About" here.
		if (e.getActionCommand().equalsIgnoreCase(CLOSE_COMMAND)) {
			closeDown(true);
		} else if (e.getActionCommand().equalsIgnoreCase("About")) {
			AboutDialog aboutDialog = new AboutDialog(this);
			aboutDialog.setBounds(MiscUtils.centerWindow(this, 600, 275));
			aboutDialog.setModal(true);
			aboutDialog.setVisible(true);
		} else if (e.getActionCommand().equalsIgnoreCase(
				"DATA_VALIDATION_HELP")) {
			HelpSystem.getHelpSystem().showHelp(getRootPane());
		} else if (e.getActionCommand().equalsIgnoreCase("LOG")) {
			// This assumes a model is registered for m_owner and m_awName. Before import finishes,
			// getValidateModelDO may return nothing and this call would fail.
			MiscUtils.showLogInformation(ValidateTopDO.getInstance()
					.getValidateModelDO(m_owner, m_awName).getName(), this);
		}
	}

	// Close the Data Validation dialog, optionally writing the validate report first.
	public void closeDown(boolean validateObjectExists) {
		ValidateTopDO vtlDO = ValidateTopDO.getInstance();
		try {
			if (validateObjectExists) {
				// Write the validate report of the current model
				new ValidationWriter().writeValidateReport(vtlDO.getValidateModelDO(m_owner, m_awName), true);				
			}
		} catch (SQLException sqlex) {
			LOG.log(Level.SEVERE,
					"On CloseDown, SQL Exception occurred with error code = "
							+ sqlex.getErrorCode(), sqlex);
		}

		// Close the logger
		AppLog log = AppLog.getInstance();
		log.shutDown();

		// Close the cache stream
		ValidateLogger.getInstance().closeDown();

		// free up any memory
		vtlDO.cleanUp();
		dispose();
	}

	/* Is the name of the AW also a name in the list of models */
	public boolean isAWNameInTheModelTable(String inUser, String awName) {
		QueryManager queryManager = new QueryManager();
		return queryManager.isModelNameInTable(inUser, awName);
	}

	/* Runs the initialization and import in the calling thread. */
	public void importAWOnStartUp(RaptorTask inRaptorTask,
			String inUser, String awName) {
		// The task must be stored before run(), because run() reports progress and polls for
		// cancellation through raptorTask.
		this.raptorTask = inRaptorTask;
		(new DoInitializeAndImport(inUser, awName)).run();
	}

	/**
	 * Runs the whole startup on the calling thread. Only panel construction is passed to the Swing
	 * thread. A cancel check follows each long step, and a cancel removes the partly built model
	 * and rolls back pending SQL.
	 */
	protected class DoInitializeAndImport {
		private String owner;
		private String awName;

		public DoInitializeAndImport(String inUser, String awName) {
			this.owner = inUser;
			this.awName = awName;
		}

		public void run() {
			int itemDeleted = 0;
			raptorTask.setMessage(OLAPDVArb.getString("LOADING_OBJECT_MODEL_FROM_VALIDATE_TABLE"));
			ModelWriter modelWriter = new ModelWriter();
      
			// clean up obsolete model information from a prior session
			modelWriter.deleteObsoleteModelInformationFromMainDVTable(awName , false);
			modelWriter.deleteObsoleteModelInformationFromLastRunDVTable(awName, false);

			ValidateTopDO vtl = ValidateTopDO.getInstance();
			vtl.setDataValidateDialog(DataValidateDialog.this);
			ValidateModelDO beforeModelDO = null, currentModelDO = null;
			// Is the name of this AW in the model table?
			boolean isAWCached = isAWNameInTheModelTable(this.owner,
					this.awName);

			QueryManager queryManager = new QueryManager();

			// Pick up and store all the AWs that are available to this user -
			// this is
			// topDO information.
			List<AWDO> awDOs = queryManager.getAllAWsAvailableToUser();
			vtl.setAWDOs(awDOs);

			// if this cache is being used - meaning the cache table or AWs are valid then do a quick launch
			if (vtl.isValidateModelPresent(this.owner, this.awName)
					&& isAWCached && isCacheValid(owner, awName)) {
				doQuickLaunch(this.owner);
				return;
			}

			// Cache is no longer used or not available
			vtl.deleteModelDO(this.owner, this.awName);

			// keep a copy of the cached model so its report can be carried over
			if (isAWCached) {
				new ModelReader().readValidateTable(this.owner, this.awName);
				// The copy is renamed with a "COPY_OF_" prefix, so it can sit beside the rebuilt
				// model under the same owner without a key clash.
				beforeModelDO = vtl.copyValidateDO(
						vtl.getValidateModelDO(this.owner, this.awName).getModelOwner(), this.awName,
						"COPY_OF_" + awName);

				// delete the model we just copied because we are going to read from AW. Remove it because the code
				// adds the model for new populate.
				vtl.deleteModelDO(this.owner, this.awName);

				// clean up the stored model information
				modelWriter.deleteModelFromTable(this.owner, this.awName, false);
			}

			DataValidateApp dataValidateApp = new DataValidateApp();
			dataValidateApp.setLaunchType(DataValidateApp.PLUGIN);
			if (vtl.isValidateModelPresent(owner, awName)) {
				dataValidateApp.setPlugInAWName(awName);
			}

			// setup the panel the user sees
      initializeUIPanelInSwingThread(dataValidateApp);
			dataValidateApp.setDataValidatePanel(m_dataValidatePanel);
      
      TreePanel treePanel = m_dataValidatePanel.getTreePanel();
      treePanel.setOwner(owner);
      raptorTask.setMessage(OLAPDVArb.getString("READING_ANALYTIC_WORKSPACE_METADATA"));
      AwProvider awp = new AwProvider();
      AWDO topOLAPObject =awp.getOLAPObjectModel(this.owner, this.awName);
      topOLAPObject.setName(awName);
      
			// check to see if cancel was pressed.. if canceled delete and
			// rollback any sql updates
			if (isRaptorTaskCancelled(raptorTask)) {
				// itemDeleted starts at 0, so the logged count is always 1. Each cancel path
				// returns right after logging.
				LOG.log(Level.WARNING, OLAPDVArb.format("USER_CANCEL_LAUNCH_LOG_MESSAGE", new Object[] { ++itemDeleted }));
				vtl.deleteModelDO(this.owner, this.awName);
        queryManager.rollback();
				return;
			}

			// write the dimensions of the AW to the data validation table
			ModelWriter awModelWriter = new ModelWriter(topOLAPObject, m_parent);
			raptorTask.setMessage(OLAPDVArb.getString("UPDATING_USER_VALIDATION_TABLE"));
			boolean dimensionsWritten = awModelWriter.writeDimensionsToDataValidationTable(this.owner, false);

			// check to see if cancel was pressed.. if canceled delete and
			// rollback any sql updates
			if (isRaptorTaskCancelled(raptorTask)) {
				LOG.log(Level.WARNING, OLAPDVArb.format("USER_CANCEL_LAUNCH_LOG_MESSAGE", new Object[] { ++itemDeleted }));
				vtl.deleteModelDO(this.owner, this.awName);
        queryManager.rollback();
				return;
			}

			// do the import
      raptorTask.setMessage(OLAPDVArb.getString("COMPLETE_LOADING_VALIDATION_OBJ_MODEL"));
			currentModelDO = new ModelReader().populateDataValidationObjectModel(m_conn, this.owner, this.awName);

			// the dimensions could not be written from the AW - reset the depth and write the model
			if (!dimensionsWritten) {
				currentModelDO.resetDepthAfterErrorFromCreateFromAW();
				new ModelWriter(currentModelDO).writeValidateModelToValidationTable(this.owner, false);
			}
				
			// beforeModelDO is non-null only when the AW was cached, so a fresh AW starts with an
			// empty report.
			if (beforeModelDO != null) {
				// transfer the report of the cached copy to the new model
				vtl
						.updateValidateReportFromCopy(currentModelDO,
								beforeModelDO);
			}

			// check to see if cancel was pressed.. if canceled delete and
			// rollback any sql updates
			if (isRaptorTaskCancelled(raptorTask)) {
				LOG.log(Level.WARNING, OLAPDVArb.format("USER_CANCEL_LAUNCH_LOG_MESSAGE", new Object[] { ++itemDeleted }));
				vtl.deleteModelDO(this.owner, this.awName);
        queryManager.rollback();
				return;
			}

			// write the report if the AW was cached
			if (isAWCached) {
				try {
					new ValidationWriter().writeValidateReport(currentModelDO, false);
				} catch (SQLException sqlex) {
					LOG.log(Level.SEVERE,
							"In startup run method, SQL Exception occurred with error code = "
									+ sqlex.getErrorCode(), sqlex);
				}
			}

			// model changes pending is the state of whether we have the latest
			// during startup
			raptorTask.setMessage(OLAPDVArb.getString("DATA_VALIDATION_READY_TO_GO"));

			// The freshly imported model counts as in sync with the tables, so nothing is flagged
			// as pending for save on close.
			currentModelDO.setModelChangesPending(false);
			vtl.setPendingSQLUpdates(false);

			// check to see if cancel was pressed.. if canceled delete and
			// rollback any sql updates
			if (isRaptorTaskCancelled(raptorTask)) {
				LOG.log(Level.WARNING, OLAPDVArb.format("USER_CANCEL_LAUNCH_LOG_MESSAGE", new Object[] { ++itemDeleted }));
				vtl.deleteModelDO(this.owner, this.awName);
				queryManager.rollback();
				return;
			}

      // set up the main screen
			vtl.addNewValidateModel(currentModelDO);
			m_dataValidatePanel.refreshModelViewerWithValidateTopDO(vtl);
      
			treePanel.setValidateTopDO(vtl);
			m_dataValidatePanel.getTreeSelection().setTopValidateModelDO(vtl);

			setTitle( OLAPDVArb.format("DATA_VALIDATION_FOR_AW", awName) );
			
			DataValidateDialog.this.setContentPane(m_dataValidatePanel);
      
			treePanel.setModelName(currentModelDO.getName());
			treePanel.addModelTreeNode(currentModelDO.getName());
			
			// not launched from cache - this is freshly as possible
			currentModelDO.setLaunchedFromCache(false);
			
			// save the last time dimensions were modified
			recordLastTimeDimensionsModified(currentModelDO);

			// record push down of dimension list to model
			currentModelDO.setAllDimensionListCache(queryManager.getDimensionsInAW(this.owner, this.awName));
				
			// check to see if cancel was pressed.. if canceled delete and
			// rollback any sql updates
			if (isRaptorTaskCancelled(raptorTask)) {
				LOG.log(Level.WARNING, OLAPDVArb.format("USER_CANCEL_LAUNCH_LOG_MESSAGE", new Object[] { ++itemDeleted }));
				vtl.deleteModelDO(this.owner, this.awName);
				queryManager.rollback();
				return;
			} 
			
			m_dataValidatePanel.refreshModelPanelTopLabel();
		}

	}

  private boolean isRaptorTaskCancelled(RaptorTask inRaptorTask) {
    boolean cancelled=false;
    // A task that is no longer alive counts as cancelled, so a task that ended for any other
    // reason also triggers the cancel path.
    if (!inRaptorTask.getStatus().isAlive()) {
      cancelled=true;
    }
    return cancelled;
  }
	
	private void recordLastTimeDimensionsModified(ValidateModelDO inModelDO) {
		QueryManager qm = new QueryManager();
		List<DimensionDO> dimensionDOs = inModelDO.getDimensionDOs();
		for (DimensionDO dimensionDO : dimensionDOs) {
			// The lookup uses the dialog's m_owner, not the owner passed to the import.
			dimensionDO.setLastTimeDimensionModified(qm
					.getLastTimeDimensionModified(m_owner, dimensionDO
							.getName()));
		}
	}

	private void initializeUIPanelInSwingThread( final DataValidateApp inDataValidateApp) {
		Runnable runnable = new Runnable() {
				public void run() {
				m_dataValidatePanel = new DataValidatePanel(
						DataValidateDialog.this, m_parent, inDataValidateApp);
			}
		};

		try {
			// This blocks until the panel exists, because the caller reads m_dataValidatePanel
			// right after this returns. An interrupt or a constructor exception is only logged.
			SwingUtilities.invokeAndWait(runnable);
		} catch (InterruptedException ie) {
			LOG.log(Level.WARNING, "initializeUIPanelInSwingThread has been interrupted");
		} catch (InvocationTargetException ite) {
			LOG.log(Level.WARNING, "initializeUIPanelInSwingThread has received an invocationTargetException");
		}
	}

	/**
	 * Rebuilds the UI from the model already in ValidateTopDO, with no AW read and no table
	 * writes.
	 */
	private void doQuickLaunch(String inUser) {
		ValidateTopDO vtDO = ValidateTopDO.getInstance();

		ValidateModelDO currentModelDO = vtDO.getValidateModelDO(inUser, m_awName);
		currentModelDO.setLaunchedFromCache(true);

		// setup the panel the user sees and where to get the information
		DataValidateApp dataValidateApp = new DataValidateApp();

		dataValidateApp.setLaunchType(DataValidateApp.PLUGIN);

		if (vtDO.isValidateModelPresent(inUser, m_awName)) {
			dataValidateApp.setPlugInAWName(m_awName);
		}

		// draw the panel
		initializeUIPanelInSwingThread(dataValidateApp);

		dataValidateApp.setDataValidatePanel(m_dataValidatePanel);
		
    TreePanel treePanel = m_dataValidatePanel.getTreePanel();
    treePanel.setOwner(inUser);
    
		m_dataValidatePanel.refreshModelViewerWithValidateTopDO(vtDO);
		
		treePanel.setValidateTopDO(vtDO);
		m_dataValidatePanel.getTreeSelection().setTopValidateModelDO(vtDO);

		setTitle(OLAPDVArb.format("DATA_VALIDATION_FOR_AW", m_awName) );
		
		setContentPane(m_dataValidatePanel);

		treePanel.setModelName(currentModelDO.getName());
		treePanel.addModelTreeNode(currentModelDO.getName());
		
	}

	private boolean isCacheValid(String inUser, String awName) {
		boolean isValid = true;

		ValidateTopDO vtDO = ValidateTopDO.getInstance();
		
		ValidateModelDO validateModelDO = vtDO.getValidateModelDO(inUser, awName);
		
		// List of dimensions from cache
    
		List<String> cachedDimensionNames = validateModelDO.getAllDimensionListCache();
    
		// List of dimensions from AW
		QueryManager query = new QueryManager();
    
		List<String> awDimensionNames = query.getDimensionsInAW(inUser, awName);
				
		// Order counts here. The same dimensions in a different order, for example [A,B] against
		// [B,A], make the cache invalid. Names are compared ignoring case.
		if (cachedDimensionNames.size() == awDimensionNames.size()) {
			// every dimension must match the one at the same position
			for (int i = 0; i < cachedDimensionNames.size(); i++) {
				if (!cachedDimensionNames.get(i).equalsIgnoreCase(awDimensionNames.get(i))) {
					isValid = false;
					break;
				}
			}
		}

		else {
			isValid = false;
		}

		if (isValid) {
			// check to see if the cached dimension metadata is up to date
			AwReader reader = new AwReader();
			// The metadata check runs only after the names match, which saves a query when the
			// lists already differ.
			if (!reader.isDimensionMetadataCacheCurrent(inUser, validateModelDO.getDimensionDOs())) {
				isValid = false;
			}
		}

		return isValid;
	}

	public void refreshModelViewer() {
		ValidateTopDO vtlDO = ValidateTopDO.getInstance();
		m_dataValidatePanel.getModelViewer().refreshModelViewPanel(vtlDO.getValidateModelDO(m_owner,m_awName));
	}
	
  public void refreshAllReportViewer() {
    m_dataValidatePanel.getAllReportViewer().refreshAllMessages();
  }
  
	public void notifyModelPanelReady() {
		m_dataValidatePanel.notifyModelPanelReady();
	}

	public DataValidatePanel getDataValidatePanel() {
		return m_dataValidatePanel;
	}

	/**
	 * This field is declared after the constructor, but instance initialisers run before the
	 * constructor body, so it is already set when registerKeyboardActions uses it.
	 */
	private String CLOSE_COMMAND = "CLOSE";

	public void requestInitialFocus(final boolean isCacheStartup) {
		ActionListener refreshListener = new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				m_dataValidatePanel.requestFocus();
				m_dataValidatePanel.setNavigatorTreeFocused(isCacheStartup);
			}
		};

		// The focus request is delayed 750 ms, one time only, so it lands after the panel has been
		// laid out and shown. Timer listeners run on the Swing thread.
		Timer refreshTimer = new Timer(750, refreshListener);
		refreshTimer.setRepeats(false);
		refreshTimer.start();
	}
	
	public void requestInitialReportPanelRowSelection(final LevelDO cacheLevelDO) {
		ActionListener refreshListener = new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				m_dataValidatePanel.setReportPanelRow(cacheLevelDO);
			}
		};

		// Fires once after 1000 ms, later than the 750 ms focus request, so the row is selected
		// after focus has settled.
		Timer refreshTimer = new Timer(1000, refreshListener);
		refreshTimer.setRepeats(false);
		refreshTimer.start();
	}
}
