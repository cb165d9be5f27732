package oracle.olapdv.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Logger is a utility class for logging at a high-level (Warning, Error and
 * Debug). The level of logging is Debug (all messages), Warning (warnings and
 * errors), Error (errors only) or None; it defaults to Warning. All logged
 * messages are sent to a file, and Warning and Error messages are also sent to
 * stdout. BEWARE: logDebug method statements can be
 * consreucted in such a way that they impact on performane with logging = none,
 * therefore do not include any non-trivial logic in order to determine the
 * debug string.
 * 
 *   
 */
public class Logger {

  // Level of logging options, in order of increasing importance

  /**
   * Indicates Debug level logging, in which all loggable messages are sent.
   */
  public static final int DEBUG = 3;
  
  /**
   * Indicates Warning level logging, in which warnings and errors are output.
   */
  public static final int WARNING = 2;
  
  /**
   * Indicates Error level logging, in which only errors are output. 
   */
  public static final int ERROR = 1;

  /**
   * Indicates none of the loggable messages are sent.
   */
  public static final int NONE = 0;
  /**
   * Starts at NONE only until the static block below sets it from the built-in settings.
   */
  private static int s_logLevel = NONE;
  private static String s_logFile = null;
  private static String s_sessionLogFile = null;
  private static String s_sessionLevel = null;
  private static int s_xmlImportCounter = 0; 
  // Initialise the log file and log level
  static {
    try {
      // A failure while initialising is printed rather than thrown, so class loading still
      // succeeds and the level stays at whatever was set before the failure.
      initialiseFromPreferences();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static boolean isLogging(){
    // True only at DEBUG; WARNING and ERROR levels report false here.
    return s_logLevel == DEBUG; 
  }
  
  public static void logSessionBuild(String sMsg){
    writeToSessionLogFile(sMsg, null,  true);
  }

  public static void logSessionXML(String sXML){
    // Turns the &apos; entity back into a quote before the text is split on quotes for the PL/SQL
    // literal escaping.
    String sScript = sXML.replaceAll("&apos;", "'");

    sScript = convertToClobAndImportXML("xmlCLOB", sScript);

    writeToSessionLogFile(sScript, null,  true);
    // Counts how many XML blocks have been written, including calls made while no session file is
    // open.
    s_xmlImportCounter++;

  }
  
  /**
   * Log a debug message.
   * 
   * @param methodName the name of the method where the log message originated from.
   * @param debugObj the debug message.
   */
  public synchronized static void logDebug(String methodName, Object debugObj) {
    // Levels are ordered NONE < ERROR < WARNING < DEBUG, so each check passes for its own level
    // and any more verbose one.
    if (s_logLevel >= DEBUG) {
      writeToLogFile(format(DEBUG, methodName, "" + debugObj), null);
    }
  }

  /**
   * Log a warning message.
   * 
   * @param methodName the name of the method where the log message originated from.
   * @param warningObj the warning message.
   */
  public synchronized static void logWarning(String methodName, Object warningObj) {
    if (s_logLevel >= WARNING) {
      writeToLogFile(format(WARNING, methodName, "" + warningObj), null);
      writeToStderr(format(WARNING, methodName, "" + warningObj), null);
      writeToStdout(format(WARNING, methodName, "" + warningObj), null);
    }
  }

  /**
   * Log an exception.
   * 
   * @param methodName the name of the method where the log message originated from.
   * @param exc the exception to record.
   */
  public synchronized static void logError(String methodName, Throwable exc) {
    if (s_logLevel >= ERROR) {
      writeToLogFile(format(ERROR, methodName, "Exception:"), exc);
      writeToStderr(format(ERROR, methodName, "Exception:"), exc);
      writeToStdout(format(ERROR, methodName, "Exception:"), exc);
    }
  }

  /**
   * Log an error message.
   * 
   * @param methodName the name of the method where the log message originated from.
   * @param errorObj the error to record.
   */
  public synchronized static void logError(String methodName, Object errorObj) {
    if (s_logLevel >= ERROR) {
      writeToLogFile(format(ERROR, methodName, "" + errorObj), null);
      writeToStderr(format(ERROR, methodName, "" + errorObj), null);
      writeToStdout(format(ERROR, methodName, "" + errorObj), null);
    }
  }

  /**
   * Log an error message and exception.
   * 
   * @param methodName the name of the method where the log message originated from.
   * @param errorObj the error to record.
   * @param exc the exception to record.
   */
  public synchronized static void logError(String methodName, String errorObj, Throwable exc) {
    if (s_logLevel >= ERROR) {
      writeToLogFile(format(ERROR, methodName, errorObj), exc);
      writeToStderr(format(ERROR, methodName, errorObj), exc);
      writeToStdout(format(ERROR, methodName, errorObj), exc);
    }
  }

  /*
   * Don't allow instantiation
   */
  private Logger() {
  }

  /*
   * Initialise the log file and the log levels
   */
  private static void initialiseFromPreferences() {
    // Get log file
    s_logFile = "DataValidate_Trace.log";

    // Get log level
    s_logFile = s_logFile.length() == 0 ? null : s_logFile;
    String level = "warning";
    // An empty level string means no logging; any unrecognised string leaves s_logLevel unchanged.
    level = level.length() == 0 ? "none" : level.toLowerCase();
    s_sessionLevel = "none";
    if (level.equals("none"))
      s_logLevel = NONE;
    else if (level.equals("debug"))
      s_logLevel = DEBUG;
    else if (level.equals("warning"))
      s_logLevel = WARNING;
    else if (level.equals("error"))
      s_logLevel = ERROR;

  }

  /**
   * Call this method to force logging to a given level.
   * 
   * @param logLevel the level of interest.
   */
  public static void setLoggingLevel(int logLevel) {
    s_logLevel = logLevel;
  }

  /**
   * Return true is session level data is being captured.
   * @return true if SQL is being logged to a session level file.
   */
  public static boolean IsSessionLoggingOn() {
    // Session logging is on exactly while a session file name is held.
    return (s_sessionLogFile == null) ? false : true;
  }

  /**
   * Returns the name of the session file being used.
   * @return the name of the SQL session file.
   */
  public static String GetSessionLogFile() {
    return s_sessionLogFile;
  }

  /**
   * Starts logging session level data to a unique file name.
   * 
   * @return the name of the session file being used.
   */
  public static String StartSessionLog() {
    StartSessionLog(null);
    return s_sessionLogFile;
  }

  /**
   * Starts logging session level data to the specified file name passed in as a
   * parameter. If the file name is null, an arbitrarily unique name is
   * generated and used.
   * @param sessionLogFileName  The name of the file in which to write logging data.
   * @return The name of the log file that will be used.
   */
  public static String StartSessionLog(String sessionLogFileName) {

    Date myDate = new Date();
    // unique filename if not passed one
    if (sessionLogFileName == null) {
      // The stamp goes down to milliseconds with an AM/PM marker, so two sessions started in the
      // same millisecond get the same name.
      SimpleDateFormat dateFormat_file = new SimpleDateFormat("yyyy_MM_dd_hh_mm_ss_SSSS_aaa");
      String uniqueDate = dateFormat_file.format(myDate);
      String fileName_prefix = "";
      String location = "";
      // An empty location keeps the generated name in the working directory.
      if (location.length() > 0 && !location.trim().endsWith(File.separator))
        location += File.separator;
      s_sessionLogFile = location + fileName_prefix + uniqueDate + ".sql";
    } else
      s_sessionLogFile = sessionLogFileName;

    System.out.println(s_sessionLogFile);

    SimpleDateFormat dateFormat_time = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss:SSSS aaa");
    // The formatted time is discarded.
    dateFormat_time.format(myDate);

    return s_sessionLogFile;
  }

  /**
   * Stops the logging of session level data.
   */
  public static void StopSessionLog() {
    s_sessionLogFile = null;
  }

  /*
   * Return the formatted (date/time-stamped) message.
   */
  private static String format(int level, String methodName, String msg) {

    // A new SimpleDateFormat per call avoids sharing one formatter, which is not thread-safe.
    SimpleDateFormat dateFormat_time = new SimpleDateFormat("yyyyy.MMMMM.dd GGG hh:mm:ss:SSSS aaa");

    // Date
    long start = System.currentTimeMillis();
    String date = dateFormat_time.format(new Date());

    // Method
    String meth;
    // Null or empty method names print as "???" so every line keeps the same column layout.
    if (methodName == null || methodName.equals(""))
      meth = "??? ";
    else
      meth = methodName + "() ";

    // Message level
    String messageLevel = "";
    // Any level other than DEBUG or WARNING is tagged as an error.
    if (level == DEBUG)
      messageLevel = "[DBG]";
    else if (level == WARNING)
      messageLevel = "[WRN]";
    else
      messageLevel = "[ERR]";

    // Construct the logged message
    StringBuffer logMessage = new StringBuffer(256);
    // Example: "<date> [WRN] load() message".
    logMessage.append(date).append(" ").append(messageLevel).append(" ").append(meth).append(msg);

    return logMessage.toString();
  }

  /**
   * Write the message and any stack trace to the session log file, if session
   * logging is on.
   */
  private static void writeToSessionLogFile(String msg, Throwable exc, boolean append) {
    // Send the logged message to a file
    PrintWriter output = null;
    try {
      if (s_sessionLogFile != null) {
        // The file is opened and closed on every write, so each message is on disk once the call
        // returns, at the cost of one open per line.
        output = new PrintWriter(new BufferedWriter(new FileWriter(s_sessionLogFile, append)));
        if (msg != null)
          output.println(msg);
        if (exc != null)
          exc.printStackTrace(output);
      }
    } catch (Throwable t) {
      // Write failures are printed and swallowed so logging never breaks the caller.
      System.out.println(t);
    } finally {
      if (output != null)
        output.close();
    }
  }

  private static void writeToLogFile(String msg, Throwable exc) {
    // Send the logged message to a file
    PrintWriter output = null;
    try {
      if (s_logFile != null) {
        // Always appends, so the log keeps growing across runs.
        output = new PrintWriter(new BufferedWriter(new FileWriter(s_logFile, true)));
        if (msg != null)
          output.println(msg);
        if (exc != null)
          exc.printStackTrace(output);
      }
    } catch (Throwable t) {
    } finally {
      if (output != null)
        output.close();
    }
  }

  /*
   * Output to standard error is disabled
   */
  private static void writeToStderr(String msg, Throwable exc) {
  }

  /*
   * Send the logged message to standard output
   */
  private static void writeToStdout(String msg, Throwable exc) {
    try {
      if (msg != null) {
        System.out.println(msg);
      }
      if (exc != null) {
        exc.printStackTrace();
      }
    } catch (Exception e) {
    }
  }

  /**
   * Builds a PL/SQL block that loads the XML into a temporary CLOB and passes it to
   * dbms_cube.import_xml. Each input line becomes one or more writeappend calls of at most 200
   * characters.
   */
  private static String convertToClobAndImportXML(String name, String xml) {
    StringBuffer sip = new StringBuffer();
    StringBuffer sbCommand = new StringBuffer();
    int mploc = 0;
    int mlen = 0;
    // Newlines and quotes are returned as tokens so that line ends start new chunks and quotes can
    // be doubled.
    StringTokenizer st = new StringTokenizer(xml, "\n'", true);
    sbCommand.append("declare\n");
    sbCommand.append(name + " clob;\n");
    sbCommand.append("begin\n");
    sbCommand.append("dbms_lob.createtemporary(" + name + ",TRUE);\n");
    sbCommand.append("dbms_lob.open(" + name
        + ", DBMS_LOB.LOB_READWRITE);\n");
    while (st.hasMoreElements()) {
      String el = (String) st.nextElement();
      if (el.equals("\n")) {
        mploc = 0;
        // Empty lines emit no writeappend, so blank lines and newline characters themselves are
        // not carried into the CLOB.
        if (mlen > 0) {
          while (mlen > 200) {
            sbCommand.append("dbms_lob.writeappend(" + name + ", 200, '"
                + sip.substring(mploc, mploc + 200).replace("'", "''") + "');\n");
            mlen = mlen - 200;
            mploc = mploc + 200;
          }
          sbCommand.append("dbms_lob.writeappend(" + name + ", " + mlen
              + ", '" + sip.substring(mploc).replace("'", "''") + "');\n");
        }
        mlen = 0;
        sip = new StringBuffer();
      } else if (el.equals("'")) {
        // A quote counts as one character of CLOB data: sip holds the data, and each slice doubles
        // its quotes only for the SQL literal, so the slices and declared lengths stay in step.
        sip.append("'");
        mlen++;
      } else {
        sip.append(el);
        mlen += el.length();
      }
    }
    // Flushes the last line when the input does not end with a newline.
    if (sip.length() > 0) {
      mploc = 0;
      if (mlen > 0) {
        while (mlen > 200) {
          sbCommand.append("dbms_lob.writeappend(" + name + ", 200, '"
              + sip.substring(mploc, mploc + 200).replace("'", "''") + "');\n");
          mlen = mlen - 200;
          mploc = mploc + 200;
        }
        sbCommand.append("dbms_lob.writeappend(" + name + ", " + mlen
            + ", '" + sip.substring(mploc).replace("'", "''") + "');\n");
      }
    }
    sbCommand.append("dbms_lob.close(" + name + ");\n");
    sbCommand.append("dbms_cube.import_xml(" + name + ");\n");
    sbCommand.append("end;\n");
    // The trailing slash lets SQL*Plus run the block when the session file is replayed.
    sbCommand.append("/\n");

    return sbCommand.toString();
  }
}
