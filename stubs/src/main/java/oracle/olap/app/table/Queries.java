/* Stand-in for the workspace manager's oracle.olap.app.table.Queries (the real one is not available): only the members this project calls. */
package oracle.olap.app.table;

import java.util.HashMap;
import java.util.Map;

/**
 * The named SQL texts of one query file.
 */
public class Queries {

    private final Map<String, String> m_queries = new HashMap<>();

    public Queries() {
    }

    /**
     * Registers a query; called by JavaXMLBind.BindToJavaStr for each &lt;Query&gt; element.
     */
    public void addQuery(String name, String sql) {
        m_queries.put(name, sql);
    }

    /**
     * The SQL text registered under the name, verbatim.
     */
    public String getSQL(String name) {
        String sql = m_queries.get(name);
        if (sql == null)
            throw new IllegalArgumentException("No query named " + name);
        return sql;
    }
}
