package oracle.olapdv.log;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class to manage logging to a file
 */
public class ValidateLogger
{
  public ValidateLogger()
  {
  }

  /**
   * @return the instance of this class.
   */
  public static ValidateLogger getInstance()
  {
    // Unsynchronized lazy creation; the constructor is public, so other instances can also exist,
    // each with its own writer list.
    if(m_instance == null)
      m_instance = new ValidateLogger();
    return m_instance;
  }

  /**
   * Returns a log writer for a specified log name, creating it if none exists.
   * @param logName String name of the log.
   * @return LogWriter for the log.
   */
  public LogWriter getLogWriter(String logName)
  {
    LogWriter ret = null;
    // Look to see if a writer exists
    Iterator<LogWriter> iter = logFiles.iterator();
    while(iter.hasNext())
    {
      LogWriter log = iter.next();
      // Names match ignoring case, so "Sales" and "SALES" share one writer and one file.
      if(log.getName().equalsIgnoreCase(logName))
      {
        ret = log;
        break;
      }
    }

    if(ret==null)
    {
      // Doesn't exist, create one and add to list
      ret = new LogWriter(logName);
      logFiles.add(ret);
    }
    return ret;
  }

  /**
   * Closes all the LogWriters in the list.
   */
  public void closeDown()
  {
    Iterator<LogWriter> iter = logFiles.iterator();
    while(iter.hasNext())
    {
      LogWriter log = iter.next();
      // shutDown writes the footer and closes the file; clearing the list afterwards makes later
      // lookups create fresh writers.
      log.flush();
      log.shutDown();
    }
    logFiles.clear();
  }

  // Member variables
  private static ValidateLogger m_instance = null;
  private ArrayList<LogWriter> logFiles = new ArrayList<LogWriter>();
}
