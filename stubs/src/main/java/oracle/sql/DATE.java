/* Stand-in for the database JDBC driver's oracle.sql.DATE (the real one is not available): only the members this project calls. */
package oracle.sql;

import java.sql.Timestamp;
import java.time.format.DateTimeFormatter;

/**
 * An Oracle DATE value: a date and a time of day to the second.
 */
public class DATE {

    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Timestamp m_value;

    public DATE(Timestamp value) {
        m_value = value;
    }

    /**
     * The value as yyyy-MM-dd HH:mm:ss.
     */
    public String stringValue() {
        return m_value.toLocalDateTime().format(FORMAT);
    }

    public String toString() {
        return stringValue();
    }
}
