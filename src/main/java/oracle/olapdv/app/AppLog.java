/*
 * Keeps one shared log that appends lines to validaterun.log in the working directory and keeps a
 * short in-memory copy. getInstance creates the instance lazily, and the file is opened on first
 * write. shutDown closes the file and drops the instance, so the next getInstance starts with a
 * new header, counter and buffer. I/O errors never propagate, and the buffer still fills when the
 * file cannot be opened.
 */
package oracle.olapdv.app;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import oracle.olapdv.OLAPDVArb;

public class AppLog
{
    private AppLog() { }
    
    public static AppLog getInstance()
    {
        if(applicationLog == null)
        {
            applicationLog = new AppLog();
        }
        return applicationLog;      
    }
    
    public void shutDown()
    {
        closeAppWriter();
    }
    
    public void write(String inString)
    {
        FileWriter fw  = getAppWriter();
    
        if(fw != null)
        {
            try 
            {
                // The timestamp header is written once per instance, before that instance's first
                // message.
                if(m_firstWrite)
                {
                    fw.write("-------------------  " + new Date().toString() + "  --------------------\r\n");
                    m_firstWrite = false;
                }
                fw.write(inString + "\r\n");
            }
            catch (IOException ioe) 
            {
                // do nothing
            }
        }
        
        m_messageCount++;
        
        // The counter is bumped first, so messages 1 to 19 are buffered. The 20th adds the two
        // notices once, and later messages go only to the file.
        if(m_messageCount < 20)
        {
            m_messageBuffer.append(inString + "\n");
        }
        else if(!m_countThreshold)
        {
            m_countThreshold = true;
            m_messageBuffer.append(OLAPDVArb.getString("ADDITIONAL_MESSAGES_NOT_SHOWN"));
            m_messageBuffer.append(OLAPDVArb.getString("REVIEW_APPLICATION_LOG_FILE"));
        }
    }
    
    public void writeSummaryInformation(String inString)
    {
        FileWriter fw  = getAppWriter();
    
        if(fw != null)
        {
            try 
            {
                fw.write(inString + "\r\n");
            }
            catch (IOException ioe) 
            {
                // do nothing
            }
        }
        
        // Summary text is always buffered and not counted, so it appears even after the limit is
        // reached.
        m_messageBuffer.append(inString + "\n");
    }
    
    public void flush()
    {
        FileWriter fw  = getAppWriter();

        if(fw != null)
        {
            try 
            {
                fw.flush();
            }
            catch (IOException ioe) 
            {
                // do nothing
            }
        }
    }
    
    private FileWriter getAppWriter()
    {
        if(appWriter == null)
        {
            try 
            {
                // Opens in append mode; if this fails, appWriter stays null and every later call
                // tries again.
                appWriter = new FileWriter("validaterun.log", true);
            }
            catch (IOException ioe) 
            {
                // do nothing
            }
        }
        return appWriter;
    }
    
    public StringBuffer getMessageBuffer()
    {
        return m_messageBuffer;
    }
    
    private void closeAppWriter()
    {
        if(appWriter != null)
        {
            try 
            {
                appWriter.close();
            }
            catch (IOException ioe) 
            {
                // do nothing    
            }
        }
        // Clearing the static reference makes the next getInstance build a new instance.
        appWriter        = null;
        applicationLog   = null;
        m_messageCount   = 0;
        m_countThreshold = false;
        m_messageBuffer  = new StringBuffer();        
    }
      
    private FileWriter appWriter = null;
    private static AppLog applicationLog = null;
    private StringBuffer m_messageBuffer = new StringBuffer();
    private int m_messageCount           = 0;
    private boolean m_countThreshold     = false;
    private boolean m_firstWrite         = true;
}
