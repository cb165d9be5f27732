/*
 * Collects messages in one list, in the order added, and returns them as row arrays for display.
 * addMessage and addAllReportMessage append to the same list; getMessages gives three columns
 * (severity, dimension, text), while getAllReportMessages gives four, adding the report. Entries
 * from addMessage have a null report, so their report cell is null in the four-column form.
 */
package oracle.olapdv.olap.model;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * MessageDO stores messages, each with a severity, a dimension name,
 * an optional report name and the message text.
 */
public class MessageDO {

    public void addMessage(String severity, String dimName, String message) {
        MessageDetails messageDetail = new MessageDetails(severity, dimName, message);
        m_messageDetails.add(messageDetail);
    }

    /**
     * Builds a rows-by-3 array, one row per stored message in insertion order; with no messages it
     * returns a zero-row array.
     */
    public Object[][] getMessages() {
        Object[][] objArr = new Object[m_messageDetails.size()][3];
        int index = 0;
        Iterator it = m_messageDetails.iterator();
        while (it.hasNext()) {
            MessageDetails messageDetail = (MessageDetails)it.next();
            objArr[index][0] = messageDetail.getSeverity();
            objArr[index][1] = messageDetail.getDimName();
            objArr[index][2] = messageDetail.getMessage();
            index++;
        }
        return objArr;
    }

    public void addAllReportMessage(String severity, String dimName,String report,
                                    String message) {
        MessageDetails messageDetail = new MessageDetails(severity, dimName,report,message);
        m_messageDetails.add(messageDetail);
    }

    /**
     * Column 2 holds the report and column 3 the text, so the text sits one column further right
     * than in getMessages.
     */
    public Object[][] getAllReportMessages() {
        Object[][] objArr = new Object[m_messageDetails.size()][4];
        int index = 0;
        Iterator it = m_messageDetails.iterator();
        while (it.hasNext()) {
            MessageDetails messageDetail = (MessageDetails)it.next();
            objArr[index][0] = messageDetail.getSeverity();
            objArr[index][1] = messageDetail.getDimName();
            objArr[index][2] = messageDetail.getReport();
            objArr[index][3] = messageDetail.getMessage();
            index++;
        }
        return objArr;
    }

     /**
      * Holder for one entry; the three-argument constructor leaves m_report null.
      */
     protected static class MessageDetails {

        protected MessageDetails(String severity, String dimName, String message) {
            m_severity = severity;
            m_dimName = dimName;
            m_message = message;
        }

        protected MessageDetails(String severity,String dimName,String report,String message) {
            m_severity = severity;
            m_dimName = dimName;
            m_report = report;
            m_message = message;

        }

        protected String getSeverity(){
            return m_severity;
        }

        protected String getReport(){
            return m_report;
        }
        
        protected String getMessage() {
            return m_message;
        }

        protected String getDimName() {
            return m_dimName;
        }

        private String m_message;

        private String m_severity;
        private String m_report;

        private String m_dimName;
    }

    /**
     * Shared by both add methods, so each getter returns every message no matter which method
     * added it.
     */
    private ArrayList<MessageDetails> m_messageDetails = new ArrayList<MessageDetails>();
}
