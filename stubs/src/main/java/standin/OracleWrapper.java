/* Part of the stand-in for the database JDBC driver (the real one is not available): gives H2's JDBC objects the driver's Oracle interfaces. */
package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Wrapper;

import oracle.jdbc.OracleResultSet;
import oracle.jdbc.internal.OracleConnection;
import oracle.sql.NUMBER;

/**
 * Hands each call on to the H2 connection, statement or result set it wraps and answers the
 * Oracle members itself: statements made by the connection and result sets made by a statement
 * are wrapped too, result sets as OracleResultSet, and prepareCall gives a PlsqlCall.
 */
public final class OracleWrapper implements InvocationHandler {

    private final Object m_target;
    private final Object m_parent;

    private OracleWrapper(Object target, Object parent) {
        m_target = target;
        m_parent = parent;
    }

    /**
     * The H2 connection as an OracleConnection.
     */
    public static OracleConnection wrap(Connection connection) {
        return (OracleConnection) proxy(OracleConnection.class, connection, null);
    }

    private static Object proxy(Class<?> type, Object target, Object parent) {
        return Proxy.newProxyInstance(OracleWrapper.class.getClassLoader(), new Class<?>[] { type },
                                      new OracleWrapper(target, parent));
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        switch (method.getName()) {
        case "getNUMBER":
            ResultSet rs = (ResultSet) m_target;
            BigDecimal value = args[0] instanceof Integer ? rs.getBigDecimal((Integer) args[0])
                                                          : rs.getBigDecimal((String) args[0]);
            return value == null ? null : new NUMBER(value);
        case "prepareCall":
            return PlsqlCall.prepare((Connection) m_target, (String) args[0]);
        case "unwrap":
            return ((Class<?>) args[0]).isInstance(proxy) ? proxy : ((Wrapper) m_target).unwrap((Class<?>) args[0]);
        case "isWrapperFor":
            return ((Class<?>) args[0]).isInstance(proxy) || ((Wrapper) m_target).isWrapperFor((Class<?>) args[0]);
        case "equals":
            return proxy == args[0];
        case "hashCode":
            return System.identityHashCode(proxy);
        default:
            break;
        }
        Object result;
        try {
            result = method.invoke(m_target, args);
        }
        catch (InvocationTargetException e) {
            throw e.getCause();
        }
        // The statement of a result set and the connection of a statement are the wrappers that
        // made them.
        if (m_parent != null && (result instanceof Connection || result instanceof Statement))
            return m_parent;
        if (result instanceof ResultSet)
            return proxy(OracleResultSet.class, result, proxy);
        if (result instanceof Statement)
            return proxy(result instanceof PreparedStatement ? PreparedStatement.class : Statement.class, result, proxy);
        return result;
    }
}
