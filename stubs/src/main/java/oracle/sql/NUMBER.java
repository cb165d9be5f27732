/* Stand-in for the database JDBC driver's oracle.sql.NUMBER (the real one is not available): only the members this project calls. */
package oracle.sql;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * An Oracle NUMBER value, held as the BigDecimal the database returned.
 */
public class NUMBER {

    private final BigDecimal m_value;

    public NUMBER(BigDecimal value) {
        m_value = value;
    }

    public int intValue() throws SQLException {
        return m_value.intValue();
    }

    public long longValue() throws SQLException {
        return m_value.longValue();
    }

    /**
     * The number as plain text without trailing zeros, for example "42" or "1.5".
     */
    public String stringValue() {
        return m_value.stripTrailingZeros().toPlainString();
    }

    public String toString() {
        return stringValue();
    }
}
