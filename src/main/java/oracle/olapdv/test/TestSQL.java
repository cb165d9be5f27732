/*
 * Counts distinct values of one column in an owner-qualified table, returning 0 when no row comes
 * back.
 */
package oracle.olapdv.test;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleResultSet;
import oracle.olapdv.util.jdbc.SQLParam;
import oracle.olapdv.util.jdbc.SQLWrapper;

public class TestSQL {
	
	public int runSQL(Connection connection, String dimensionTableOwner, String
			dimensionTableName, String columnName) throws SQLException{
		SQLParam params = null;
		int countDistinct = 0;
		String query = "SELECT COUNT(DISTINCT " + columnName + ")" + " FROM " + dimensionTableOwner + "." + dimensionTableName;  
		try {
			params = SQLWrapper.execute(connection, query);
			OracleResultSet rset = params.getResultSet();
			// COUNT DISTINCT yields one row, so the loop stores one value.
			while (rset.next()) {
				countDistinct = rset.getNUMBER(1).intValue();
			}
		} catch (SQLException ex) {
			throw ex;
		}finally {
			// params stays null when execute throws, so only an opened result set is closed.
			if (params != null) {
				params.closeResultSet();
			}
		}
		return countDistinct;
	}


}
