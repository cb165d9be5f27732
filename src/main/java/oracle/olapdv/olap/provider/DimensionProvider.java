/*
 * Fills in the dimension objects already held by an AW model. For each dimension it reads the
 * hierarchies, then the levels attached to those hierarchies, then the attributes. After every
 * dimension is done, it asks the database's DBMS_CUBE package to export each dimension's XML
 * definition, and the dimension object parses that XML for its mapping. The model is shared state:
 * its dimension objects are changed in place, not replaced. The static helpers run a PL/SQL
 * procedure with positional binds and turn a returned CLOB into a String.
 */
package oracle.olapdv.olap.provider;

import java.io.IOException;
import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.olapdv.connection.ConnectionManager;
import oracle.olapdv.olap.model.AWDO;
import oracle.olapdv.olap.model.DimensionDO;
import oracle.olapdv.olap.provider.reader.DimensionReader;
import oracle.sql.CLOB;

public class DimensionProvider
{
    private Logger LOG = Logger.getLogger( DimensionProvider.class.getName());

    /**
     * The model's dimension list must already be filled; this class only enriches those entries.
     */
    public DimensionProvider(AWDO awDO)
    {
        this.awDO = awDO;
    }

    /**
     * Get hierarchy, level and attribute information using SQL
     * queries.  The level information is obtained in relation to
     * all the hierarchies.
     *
     */
    public void populateDimensionInformation()
    {
        ArrayList            dimDOs    = awDO.getDimensionDOs();
        String               sOwner    = awDO.getModelOwner();
        String               sAWName   = awDO.getName();
        DimensionReader      dimRead   = new DimensionReader(sOwner, sAWName);
        DimensionDO          dimDO     = null;

        // Hierarchies must be set before levels are read, because the level reader looks up each
        // row's hierarchy by name on the dimension and adds the level to it. The list it returns
        // is not kept, since the levels already live on their hierarchies. XML is read only after
        // every dimension has its hierarchies, levels and attributes.
        for (Iterator iter = dimDOs.iterator(); iter.hasNext();)
        {
            dimDO = (DimensionDO) iter.next();

            // Now get all hierarchies for this dimension
            dimDO.setHierarchyDOs(dimRead.getHierarchyDOs(dimDO.getName()));

            // Now get all levels for this dimension.
            dimRead.getHierarchyLevelDOs(dimDO);
            dimDO.setAttributeDOs(dimRead.getAttributeDOs(dimDO));
        }

        // Get XML documents and populate remaining dimension information
        readXMLForDimensions();
    }

    /**
     * Call DBMS_CUBE package using JDBC to read XML for all dimensions.
     *
     */
    public void readXMLForDimensions()
    {
        CLOB       clob          = null;
        String     sOwner        = awDO.getModelOwner();
        ArrayList  dimDOs        = awDO.getDimensionDOs();
        DimensionDO dimDO        = null;
        Connection con           = null;

        try
        {
          // One cloned connection serves the export of every dimension in the loop below.
          con = ConnectionManager.getInstance().getClonedConnection();
        }
        catch(SQLException e)
        {
          LOG.log(Level.SEVERE, "In method readXMLForDimensions, SQL Exception occurred.", e);
        }

        for (Iterator iter = dimDOs.iterator(); iter.hasNext();)
        {
            // Each dimension has its own try, so a failed export or parse is logged and the loop
            // moves on, leaving that dimension without XML.
            try
            {
                dimDO = (DimensionDO) iter.next();
                // The qualified name binds as an IN string and CLOB.class marks the OUT slot. The
                // call therefore becomes begin dbms_cube.export_xml(?,?); end; and the CLOB is
                // read back from position 2. For example, owner SCOTT and dimension TIME give
                // SCOTT.TIME.
                Object[] params = { sOwner + "." + dimDO.getName(), CLOB.class };
                clob = (CLOB)executeStoredProc(con, "dbms_cube.export_xml", params);
                // A null CLOB means no OUT value came back, and the dimension is then left
                // untouched.
                if (clob != null)
                {
                    dimDO.setXMLString(convertCLOBToString(clob));
                    dimDO.parseMappingFromXML(sOwner);
                }
            }
            catch(Exception e)
            {
              LOG.log(Level.SEVERE, "In method readXMLForDimensions, Exception occurred.", e);
            }
        }
    }

    public static Object executeStoredProc(
        Connection con,
        String sProc,
        Object[] params) throws SQLException, IOException
    {
      // Copies the array into a list so the list overload does the work; a null array gives an
      // empty list, which calls the procedure with no arguments.
      List paramList = new ArrayList();
      if (params != null) {
          for (int z = 0; z < params.length; z++)
          {
              paramList.add(params[z]);
          }
      }
      return executeStoredProc(con,sProc,paramList);
    }

       public static Object executeStoredProc(
        Connection con,
        String sProc,
        List params) throws SQLException, IOException
    {
        OracleCallableStatement cs = null;
        int                  z    = 0;
        int                  index  = -1;
        CLOB                 clob = null;

        try
        {
            StringBuffer paramClause = new StringBuffer();

            // One placeholder per list entry: three entries give ?,?,? once the trailing comma is
            // cut, and an empty list gives begin proc(); end;.
            for (z = 0; z < params.size(); z++)
            {
                paramClause.append("?,");
            }

            // Remove trailing comma
            if (paramClause.length() > 0 && paramClause.charAt(paramClause.length() - 1) == ',')
            {
              paramClause.deleteCharAt(paramClause.length() - 1);
            }

            cs = (OracleCallableStatement) con.prepareCall(
                    "begin " + sProc + "(" + paramClause.toString() + "); end;");

            // JDBC parameter positions start at 1, and index advances only when an entry matches
            // one of the handled types below.
            index = 1;
            int out = -1;
            Iterator paramItr = params.iterator();
            while (paramItr.hasNext()) 
            {
                Object param = paramItr.next();

                // A CLOB class marks the OUT parameter
                if (param instanceof Class) 
                {
                    // Only oracle.sql.CLOB is recognised as an OUT marker. Its position is
                    // remembered in out, and if several markers are given the last one wins.
                    if( ((Class)param).getName().equals("oracle.sql.CLOB") ) 
                    {
                        out = index;
                        cs.registerOutParameter(index++, OracleTypes.CLOB);
                    }
                }
                if (param instanceof CLOB) 
                {
                    cs.setCLOB(index++, (CLOB) param);
                }
                if (param instanceof String) 
                {
                    cs.setString(index++, (String) param);
                }
                if (param instanceof Integer) 
                {
                    cs.setInt(index++, ((Integer) param).intValue());
                }
                if (param instanceof java.sql.Date) 
                {
                    cs.setDate(index++, (java.sql.Date) param);
                }                 
            }

            cs.execute();

            if (out != -1) 
            {
                // out is 1-based while the list is 0-based, hence out - 1. The check confirms that
                // this entry is the CLOB marker before the value is read.
                Object outParam = params.get(out - 1);
                if ((outParam instanceof Class) && (((Class)outParam).getName().equals("oracle.sql.CLOB"))) 
                {
                    clob = cs.getCLOB(out);
                }
            }
        }
        finally
        {
            // The statement is closed even when binding or execution throws; the connection is not
            // closed here and stays with the caller.
            if(cs !=null) {
                cs.close();
            }
        }
        // Null when no CLOB OUT parameter was given.
        return clob;
    }

    public static String convertCLOBToString(CLOB clob) throws SQLException, IOException
    {
        // The CLOB is read as characters in chunks of up to 1000; for example, 2500 characters
        // take reads of 1000, 1000 and 500 before read returns -1.
        Reader instream = clob.getCharacterStream();
        char[] buffer = new char[1000];
        int    length = 0;
        StringBuffer sb = new StringBuffer(2000);
        try
        {
            while ((length = instream.read(buffer)) != -1)
            {
                sb.append(new String(buffer, 0, length));
            }
        }
        finally
        {
            // Closing in finally releases the stream even if a read fails midway.
            instream.close();
        }
		
		return sb.toString();
    }

    private AWDO awDO;
}
