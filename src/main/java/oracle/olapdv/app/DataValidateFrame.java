/*
 * Serves as the standalone main window: its File and Help menu items send the command strings
 * "CLOSE" and "ABOUT" back to actionPerformed. Close reads state shared through the ValidateTopDO
 * singleton. If SQL updates are pending, it asks the user whether to commit or roll back. It then
 * writes every model's pending validate report and hands shutdown to the DataValidateApp given at
 * construction.
 */
package oracle.olapdv.app;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import oracle.olapdv.OLAPDVArb;
import oracle.olapdv.olap.model.ValidateModelDO;
import oracle.olapdv.olap.model.ValidateTopDO;
import oracle.olapdv.query.QueryManager;
import oracle.olapdv.util.MiscUtils;
import oracle.olapdv.writer.ValidationWriter;

public class DataValidateFrame extends JFrame implements ActionListener {

	private Logger LOG = Logger.getLogger(DataValidateFrame.class.getName());
	/**
	 * Application passed in by the constructor; Close hands it to its own closeApplication.
	 */
	private DataValidateApp m_dataValidateApp;

	public DataValidateFrame(String title, DataValidateApp inDataValidateApp) {
		super(title);
		this.m_dataValidateApp = inDataValidateApp;
		init();
	}

	private void init() {
		JMenuBar menuBar = new JMenuBar();
		JMenu menuFile = new JMenu("File");
		JMenuItem closeItem = new JMenuItem("Close");
		closeItem.addActionListener(this);
		closeItem.setActionCommand("CLOSE");
		menuFile.add(closeItem);

		JMenu menuHelp = new JMenu("Help");
		JMenuItem aboutItem = new JMenuItem("About...");
		aboutItem.setActionCommand("ABOUT");
		aboutItem.addActionListener(this);
		menuHelp.add(aboutItem);

		menuBar.add(menuFile);
		menuBar.add(menuHelp);
		setJMenuBar(menuBar);

		// Closing from the window border ends the process at once, without the pending-update
		// prompt or report writes that the Close menu item performs.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Comparison ignores case, so the "CLOSE" command set on the menu item matches here, as
		// "ABOUT" matches the About branch.
		if (e.getActionCommand().equalsIgnoreCase("Close")) {
			ValidateTopDO vtDO = ValidateTopDO.getInstance();

			// Yes commits and No rolls back. Closing the confirm dialog returns CLOSED_OPTION,
			// which is taken as Cancel.
			if (vtDO.getPendingSQLUpdates()) {
				int response = JOptionPane.showConfirmDialog(this, OLAPDVArb
						.getString("THERE_ARE_PENDING_SQL_UPDATES"), OLAPDVArb
						.getString("SAVE_PENDING_SQL_CHANGES_TITLE"),
						JOptionPane.YES_NO_CANCEL_OPTION);

				// cancel and return
				if (response == JOptionPane.CANCEL_OPTION || response == JOptionPane.CLOSED_OPTION) {
					return;
				}

				QueryManager queryManager = new QueryManager();

				// yes is commit
				if (response == JOptionPane.YES_OPTION) {
					queryManager.commit();
				} // no is rollback
				else {
					queryManager.rollback();
				}

				// Cleared after either commit or rollback, so the pending state no longer reports
				// unsaved updates.
				vtDO.setPendingSQLUpdates(false);
			}

			// write out the validate report of any model that has one pending
			List<ValidateModelDO> models = vtDO.getModels();
			for (Iterator<ValidateModelDO> iterator = models.iterator(); iterator
					.hasNext();) {
				ValidateModelDO modelDO = iterator.next();
				// Only models flagged as having a pending report are written; the others are
				// skipped.
				if (modelDO.getValidateReportPending()) {
					try {
						// If the write throws, the cursor is reset in the catch instead.
						this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
						new ValidationWriter().writeValidateReport(modelDO, true);				
						this.setCursor(Cursor.getDefaultCursor());;
					} catch (SQLException sqlex) {
						LOG.log(Level.SEVERE, "In method actionPerformed for close, SQL Exception occurred", sqlex);
						this.setCursor(Cursor.getDefaultCursor());
					}
				}
			}
			
			// The app is passed itself as the argument.
			m_dataValidateApp.closeApplication(m_dataValidateApp);
		} else if (e.getActionCommand().equalsIgnoreCase("About")) {
			AboutDialog aboutDialog = new AboutDialog(this);
			// Sizes the dialog 600 by 275, centred on this frame; being modal, setVisible blocks
			// until the user dismisses it.
			aboutDialog.setBounds(MiscUtils.centerWindow(this, 600, 275));
			aboutDialog.setModal(true);
			aboutDialog.setVisible(true);
		}
	}
}
