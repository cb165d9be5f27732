/*
 * Hands out ROW_KEY values from the database sequence OLAP_DIM_DATA_VALIDATE_SEQ.
 * initializeSequence must be called first: it draws NEXTVAL, which Oracle requires before CURRVAL
 * can be read in a session. Each getNextSequenceValue call then returns CURRVAL and draws NEXTVAL
 * through incrementSequence, so the next call reads a new value. Every method clones its own
 * connection from ConnectionManager and logs SQL failures instead of throwing them.
 */
package oracle.olapdv.writer;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.jdbc.OracleResultSet;
import oracle.olapdv.connection.ConnectionManager;
import oracle.olapdv.util.jdbc.SQLParam;
import oracle.olapdv.util.jdbc.SQLWrapper;
import oracle.sql.NUMBER;

/**
 * This class implements a private sequence for the data validation repository.
 */
public class Sequence {
   private static final Logger LOG = Logger.getLogger(Sequence.class.getName());

    /**
     * Initializes the sequence.  This must be done at the beginning of the
     * session to retrieve a CURRVAL value from the sequence object.
     *
     * @return <CODE>true</CODE> if initialization is successful, otherwise
     * <CODE>false</CODE>.
     */
    public boolean initializeSequence() {
        Connection connection = null;

        try {
            connection = ConnectionManager.getInstance().getClonedConnection();
        } catch (SQLException sQLE) {
            LOG.log(Level.SEVERE, "In method initializeSequence, SQL Exception occurred.", sQLE);
        }

        // The value drawn is discarded; drawing it is what makes CURRVAL readable.
        String sQLQueryString = "SELECT OLAP_DIM_DATA_VALIDATE_SEQ.NEXTVAL NEXTVAL FROM DUAL";

        SQLParam    sQLParam = null;
        OracleResultSet resultSet = null;

        try {
            sQLParam = SQLWrapper.execute(connection, sQLQueryString);
            resultSet = sQLParam.getResultSet();

            while (resultSet.next()) {
                // Read only to consume the row.
                resultSet.getNUMBER("NEXTVAL");
            }

        } catch (SQLException sQLE) {
            LOG.log(Level.SEVERE, "In method initializeSequence, SQL Exception occurred.", sQLE);
            // false only when the query fails; the callers in ModelWriter ignore the result.
            return false;
        } finally {
            if (sQLParam != null) {
                sQLParam.closeResultSet();
            }
        }
        return true;
    }

    /**
     * This method retrieves the next sequence value for the sequence object.
     *
     * @return The value of the next sequence.
     */
    public long getNextSequenceValue() {
        // Stays null if the query returns no row.
        NUMBER currValNum = null;
        long currVal = 0;

        Connection connection = null;

        try {
            connection = ConnectionManager.getInstance().getClonedConnection();
        } catch (SQLException sQLE) {
            LOG.log(Level.SEVERE, "In method getNextSequenceValue, SQL Exception occurred.", sQLE);
        }

        // Reading CURRVAL does not advance the sequence, so incrementSequence below does the
        // advancing.
        String sQLQueryString = "SELECT OLAP_DIM_DATA_VALIDATE_SEQ.CURRVAL CURRVAL FROM DUAL";

        SQLParam    sQLParam = null;
        OracleResultSet resultSet = null;

        try {
            sQLParam = SQLWrapper.execute(connection, sQLQueryString);
            resultSet = sQLParam.getResultSet();

            while (resultSet.next()) {
                currValNum = resultSet.getNUMBER("CURRVAL");
            }

            currVal = currValNum.longValue();

            // Advances after the read, so this call returns the current value and the next call
            // reads the new one: with an increment of 1, if initialization drew 41, the first call
            // returns 41 and leaves CURRVAL at 42, and the second returns 42.
            incrementSequence();

        } catch (SQLException sQLE) {
            LOG.log(Level.SEVERE, "In method getNextSequenceValue, SQL Exception occurred.", sQLE);
        } finally {
            if (sQLParam != null) {
                sQLParam.closeResultSet();
            }
        }

        // 0 when the CURRVAL query fails.
        return currVal;
    }


    /**
     * This method increments the sequence count.
     */
    private void incrementSequence() {
        Connection connection = null;

        try {
            connection = ConnectionManager.getInstance().getClonedConnection();

        } catch (SQLException sQLE) {
            LOG.log(Level.SEVERE, "In method incrementSequence, SQL Exception occurred.", sQLE);
        }

        // Same statement as in initializeSequence; only its effect on the sequence matters.
        String sQLQueryString = "SELECT OLAP_DIM_DATA_VALIDATE_SEQ.NEXTVAL NEXTVAL FROM DUAL";

        SQLParam    sQLParam = null;
        OracleResultSet resultSet = null;

        try {
            sQLParam = SQLWrapper.execute(connection, sQLQueryString);
            resultSet = sQLParam.getResultSet();

            while (resultSet.next()) {
                resultSet.getNUMBER("NEXTVAL");
            }

        } catch (SQLException sQLE) {
            // If this fails, CURRVAL is unchanged, so the next key read repeats this one.
            LOG.log(Level.SEVERE, "In method incrementSequence, SQL Exception occurred.", sQLE);
        } finally {
            if (sQLParam != null) {
                sQLParam.closeResultSet();
            }
        }
    }
}
