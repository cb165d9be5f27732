package oracle.olapdv.util;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.logging.Level;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import oracle.olapdv.log.ValidateLogger;
import oracle.olapdv.log.ViewLogDialog;
import oracle.olapdv.olap.model.ValidateTopDO;

/**
 * This class is a hodge-podge of utility methods used by the validate UI.
 * 
 */
public class MiscUtils {
	private static java.util.logging.Logger LOG = java.util.logging.Logger.getLogger(MiscUtils.class.getName());


	/**
	 * Retrieve an image icon from a given path string.
	 *
	 * @param 	path	The local path to the image.
	 *
	 * @return 	The <tt>ImageIcon</tt> for the given image.
	 */
	public ImageIcon getImage(String path) {
		BufferedImage image = null;
		ImageIcon icon = null;
		try {
			// use getResourceAsStream so the resources are loaded from the classpath
			InputStream is = getClass().getResourceAsStream(path);
			// A missing resource yields a null stream, which the image reader refuses.
			try {
				image = ImageIO.read(is);
			} finally {
				if (is != null)
					is.close();
			}

			icon = new ImageIcon(image);
		} catch (IOException | IllegalArgumentException e) {
			LOG.log(Level.SEVERE, "In method getImage IOException occurred", e);
		}
		return icon;
	}

	/**
	 * Utility method called by various UI components which need to be centred on
	 * a given window.
	 *
	 * @param 	window	The parent window.
	 * @param 	width	The width of the child window.
	 * @param 	height	The height of the child window.
	 *
	 * @return	The <tt>Rectangle</tt> determining the bounds of the child window.
	 */
	public static Rectangle centerWindow(Component window, int width, int height) {

		double parentX = window.getX();
		double parentY = window.getY();
		double parentWidth = window.getWidth();
		double parentHeight = window.getHeight();

		// Centres the child on the parent; example: parent at x 100, width 800, child width 650
		// gives 100 + 75 = 175.
		int newX = (int) (parentX + (parentWidth - width) / 2);
		int newY = (int) (parentY + (parentHeight - height) / 2);

		// A child larger than its parent would start off-screen, so it is pinned at 10 instead.
		if (newX < 0) {
			newX = 10;
		}

		if (newY < 0) {
			newY = 10;
		}
		return new Rectangle(newX, newY, width, height);
	}


	/**
	 * Removes all carriage return characters from the given string.
	 * @param xml the string to strip, may be null
	 * @return the stripped string, or null if the input is null
	 */
	public static String stripCarriageReturnCharacters(String xml){
		StringBuffer nxml = new StringBuffer();
		if (xml != null){
			int xml_len = xml.length();
			String ch = null;
			for (int ii = 0; ii < xml_len; ii++){
				ch = xml.substring(ii, ii + 1);
				if (!ch.equalsIgnoreCase("\r"))
					nxml.append(ch);
			}
			return nxml.toString();
		}else
			return null;
	}

	public static String stripCarriageReturnAndLineFeedCharacters(String xml){
		StringBuffer nxml = new StringBuffer();
		if (xml != null){
			int xml_len = xml.length();
			String ch = null;
			for (int ii = 0; ii < xml_len; ii++){
				ch = xml.substring(ii, ii + 1);
				if (!ch.equalsIgnoreCase("\r") && !ch.equalsIgnoreCase("\n"))
					nxml.append(ch);
			}
			return nxml.toString();
		}else
			return null;
	}


	/**
	 * Validates that either new SQL (not yet committed) does not exist, or if it
	 * does that the user wants to commit the SQL as a result of their current
	 * action.
	 * 
	 * @return Whether or not to continue immediate action.
	 */
	public boolean verifyCommitOnPendingSQL(Component parent) {
		boolean commit = true;
		if (ValidateTopDO.getInstance().getPendingSQLUpdates()) {
			// Only an explicit yes allows the action to continue.
			commit = (JOptionPane.showConfirmDialog(parent, "There are"
					+ " pending SQL updates. Your current action will commit the SQL updates."
					+ " Continue?", "Commit SQL Updates", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) ? true
					: false;
		}
		return commit;
	}

	/**
	 * Display the log dialog.
	 * 
	 * @param filePrefix
	 *            The name of the log file without its extension.
	 * @param parent
	 *            The parent window.
	 */
	public static void showLogInformation(String filePrefix, Component parent) {

		// Read in the contents of the file
		String fileName = filePrefix + ".log";

		FileReader reader = null;
		Throwable exc = null;
		String contents = null;

		String fullpath = null;
		String home = getHomeDirectory();
		// Without a home directory the file name is used as it is
		if (home != null) {
			fullpath = home + "/" + fileName;
		} else {
			fullpath = fileName;
		}

		try {
			File file = new File(fullpath);

			// Writing one space makes the logger create the file, so the reader below does not
			// fail on a missing file.
			if (!file.exists()) {
				// If the log file does not exist then create it via logger with
				// something (else ) we get an exception
				ValidateLogger.getInstance().getLogWriter(filePrefix).write(
						" ");
				file = new File(fullpath);
			}
			long size = file.length();

			// To be sure we get the whole file and not suffer truncation issues
			int wholefile = (int) (size + 100);

			char[] fileContents = new char[wholefile];

			reader = new FileReader(fullpath);

			int i = 0;
			int l = 0;

			// Reads one char at a time until end of file (-1) or the buffer is full; the index
			// also advances on the final -1 read.
			while ((l >= 0) && (i < wholefile)) {
				l = reader.read(fileContents, i++, 1);
			}

			reader.close();

			contents = new String(fileContents).trim();

			// strip carriage returns
			contents = MiscUtils
				.stripCarriageReturnCharacters(contents);
			// Create the pop up dialog
			ViewLogDialog dialog = null;
			// Any parent that is not a JFrame is cast to JDialog, so other component types fail
			// here with ClassCastException.
			if (parent instanceof JFrame) {
				dialog = new ViewLogDialog((JFrame) parent, fileName,
						contents, filePrefix);
			} else {
				dialog = new ViewLogDialog((JDialog) parent, fileName,
						contents, filePrefix);
			}
			dialog.setBounds(MiscUtils.centerWindow(parent, 650, 600));
			dialog.setModal(true);
			dialog.setVisible(true);
		} catch (IOException e) {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ioe) {
				}
			}
            LOG.log(Level.SEVERE, "In method showLogInformation, IOException error showing the sql log file", e);
			JOptionPane.showMessageDialog(parent, "IOException " + e, "Error",
					JOptionPane.ERROR_MESSAGE);

		}
	}

	/**
	 * returns the users home directory
	 * 
	 */
	public static String getHomeDirectory() {
		// Get all system property names.
		Enumeration props = System.getProperties().propertyNames();

		String prop;
		String value;

		while (props.hasMoreElements()) {
			prop = (String) props.nextElement();
			value = System.getProperty(prop);
			// Equivalent to System.getProperty("user.home") apart from the case-insensitive name
			// match.
			if (prop.equalsIgnoreCase("user.home"))
				return value;			
		}
		return null;
	}
}
