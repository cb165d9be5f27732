/*
 * Writes text messages to a log file named after the log, opening the file on first use through
 * getAppWriter in append mode, in the home directory from MiscUtils when it gives one and
 * otherwise under a relative path. The first write of an instance puts a REM header before its
 * message, and every write is flushed at once. clearLog truncates the file and writes a fresh
 * header, and shutDown writes a REM footer and closes the file. IO errors are logged and
 * swallowed, so no method throws to the caller.
 */
package oracle.olapdv.log;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.olapdv.util.MiscUtils;

public class LogWriter {
   public LogWriter(String logName) {
      this.logName = logName;
   }

   public String getName() {
      return logName;
   }

   public void shutDown() {
      closeAppWriter();
   }

   public void write(String msg) {
      // getAppWriter returns null if the file could not be opened; the message is then dropped,
      // and the next write tries to open the file again.
      FileWriter writer = getAppWriter();
      if(writer == null)
         return;
      try {
         // m_firstWrite only ever changes from true to false, so one instance writes at most one
         // header through this path; a write after shutDown reopens the file but adds no new
         // header.
         if(m_firstWrite) {
            writer.write("REM --------------------------------------------------------------------------\r\n");
            writer.write("REM   Log Start For New Session For model " + logName + "\r\n");
            writer.write("REM   " + new Date().toString() + "\r\n");
            writer.write("REM --------------------------------------------------------------------------\r\n");
            m_firstWrite = false;
         }

         // Each message ends with CRLF, and flushing after every message keeps the file current
         // even if shutDown is never called.
         writer.write(msg + "\r\n");
         flush();
      }
      catch(IOException ioe) {
         LOG.log(Level.WARNING, "In method write, IOException occurred.", ioe);
         // Nothing can be done
      }
   }

   public void flush() {
      // Going through getAppWriter means a flush after shutDown or a failed open tries to open the
      // file again in append mode.
      FileWriter writer = getAppWriter();
      if(writer == null)
         return;
      try {
         writer.flush();
      }
      catch(IOException ioe) {
         LOG.log(Level.WARNING, "In method flush, IOException occurred.", ioe);
         // Nothing can be done
      }
   }

   public void clearLog() {
      try {
         if(this.appWriter != null) {
            this.appWriter.close();
            // If the file cannot be opened again below, the next write reopens it in append mode.
            this.appWriter = null;
         }
         String fileName = null;
         String userHome = MiscUtils.getHomeDirectory(); 
      
         if (userHome != null)
            fileName = userHome + "/" + logName + ".log";
         else
            fileName = logName + ".log";
         
         // false truncates the file, so all earlier sessions are removed; with home "/home/u" and
         // log name "m1" the file is "/home/u/m1.log".
         this.appWriter = new FileWriter(fileName, false);
         // appWriter was just assigned, so this returns that same writer without opening another.
         FileWriter writer = getAppWriter();
         writer.write("REM --------------------------------------------------------------------------\r\n");
         writer.write("REM   Log Start For New Session For model " + logName + "\r\n");
         writer.write("REM   " + new Date().toString() + "\r\n");
         writer.write("REM --------------------------------------------------------------------------\r\n");
         flush();
         // Setting this keeps the next write from adding a second header below the one written
         // here.
         m_firstWrite = false;
      }
      catch(IOException ioe) {
         LOG.log(Level.WARNING, "In method clearLog, IOException occurred.", ioe);
         // Nothing can be done
      }
   }

   /**
    * The path must be built as in clearLog so both reach the same file; with no home directory,
    * log name "m1" gives "m1.log" relative to the working directory.
    */
   private FileWriter getAppWriter() {
      if(appWriter == null) {
         try {
            String fileName = null;
            String userHome = MiscUtils.getHomeDirectory(); 
      
            if (userHome != null)
               fileName = userHome + "/" + logName + ".log";
            else
               fileName = logName + ".log";

            // true appends, so messages from earlier sessions stay in the file.
            appWriter = new FileWriter(fileName, true);
         }
         catch(IOException e) {
            LOG.log(Level.WARNING, "In method getAppWriter, IOException occurred.", e);
            // Nothing can be done
         }
      }
      return appWriter;
   }

   private void closeAppWriter() {
      // Indicate End of session
      if(appWriter != null) {
         try {
            FileWriter writer = getAppWriter();
            writer.write("\r\n");
            writer.write("REM --------------------------------------------------------------------------\r\n");
            writer.write("REM   Log End For Session For Model " + logName + "\r\n");
            writer.write("REM   " + new Date().toString() + "\r\n");
            writer.write("REM --------------------------------------------------------------------------\r\n");
            writer.write("\r\n");
            appWriter.close();
         }
         catch(IOException e) {
            LOG.log(Level.WARNING, "In method closeAppWriter, IOException occurred.", e);
            // The footer is lost, but the file is still closed
            try {
               appWriter.close();
            }
            catch(IOException ioe) {
            }
         }
      }
      // Resetting to null lets a later write or flush open the file again in append mode.
      appWriter = null;
   }

   // Member variables
   private FileWriter appWriter = null;
   /**
    * Controls the header in write; cleared by the first write or by clearLog.
    */
   private boolean m_firstWrite = true;
   private String logName;
   private Logger LOG = Logger.getLogger(LogWriter.class.getName());
}
