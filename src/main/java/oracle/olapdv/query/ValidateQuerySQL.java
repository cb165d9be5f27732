/*
 * Builds Oracle SQL text for checking the levels of a hierarchy: count queries that measure a
 * problem, drill queries that list the offending rows, and UPDATE statements that repair them.
 * Most builders read the owner, table and column names from the level's LevelMapDO, and often from
 * its parent level's map too. They then pick a named template from an XML file loaded once into a
 * shared static Queries object and fill it with String.format, so each argument list must keep the
 * order the template's positional placeholders expect. A level whose table differs from its
 * parent's is treated as a snowflake and gets a template that also takes the parent table. No SQL
 * is run here; the builders only return strings, and some return null for cases they do not
 * handle.
 */
package oracle.olapdv.query;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.olap.app.JavaXMLBind;
import oracle.olap.app.table.Queries;
import oracle.olapdv.OLAPDVArb;
import oracle.olapdv.olap.model.LevelDO;
import oracle.olapdv.olap.model.LevelMapDO;

/**
 * Class to generate the SQL used to count, drill into and correct
 * problems found when validating the levels of a hierarchy.
 */

public class ValidateQuerySQL
{
        
        /**
         * Instance logger; the only thing it records is an exception raised while loading and
         * binding the query file in getQuery.
         */
        private Logger LOG = Logger.getLogger( ValidateQuerySQL.class.getName() );

    
    /**
     * Resource name of the XML document holding the named SQL templates; it is handed, together
     * with this class, to JavaXMLBind.LoadDocument on the first getQuery call.
     */
    private static final String XMLFILE = "olapdvqmqueries.xml";
 
    /**
     * Static, so the templates are loaded once and shared by every instance of this class; it
     * stays null until the binder calls addQueries.
     */
    private static Queries queries = null;

    /**
     * Returns the template registered under name, loading and binding the XML document first if no
     * template set is held yet. Every public builder below goes through here, so the first call of
     * any of them pays for the load. The names passed by callers must match entries in the XML
     * file.
     */
    private String getQuery(String name) 
    {
        if (queries == null) {
            try {
                // Passing this as the bind target is what lets the binder call addQueries on this
                // object, which stores the parsed Queries in the static field read on the next
                // line.
                JavaXMLBind.BindToJavaStr( JavaXMLBind.LoadDocument( getClass(), XMLFILE ), "oracle.olap.app.table", this );

            } catch( Exception exc ) {
                // The exception is logged at WARNING level and not rethrown, so no load error
                // escapes this method as a checked exception.
                LOG.log( Level.WARNING, exc.getLocalizedMessage(), exc );
            }
        }
        return( queries.getSQL(name) );
    }  
    
    
    /**
     * Set the queries. Method invoked from JavaXMLBind.BindToJavaStr 
     * @param queries -- the queries 
     */
    public void addQueries(Queries queries)
    {
        // Writes the static field, so a load triggered through any instance replaces the templates
        // seen by all instances.
        ValidateQuerySQL.queries = queries;
    }
    
    
    /**
     * SQL query for counting unique members for the level ldo
     * @param ldo - get count for this level 
     * @return
     */
    public String getSQLForCountMembers(LevelDO ldo)
    {
        // The level map supplies the physical location: owner (schema), table and key column, for
        // example SALES.PRODUCTS and PROD_ID.
        String levelName = ldo.getName();
        String hierarchyName = ldo.getHierarchyDO().getName();
        LevelMapDO levelmapdo = ldo.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String columnName = levelmapdo.getColumnName();
             
        // The result is two parts joined by a newline: a localized remark naming the hierarchy and
        // level, then the SQL. For example, the remark for hierarchy PROD_H and level ITEM, a
        // newline, and the filled template.
        String formatted = OLAPDVArb.format("COUNT_OF_DISTINCT_MEMBERS_SQL_REMARK",hierarchyName, levelName) + 
                           "\n";
        
        // Arguments go in the order column, owner, table, which is the order get_count_per_level
        // expects; getSQLForCountDescriptions fills the same template in the same order.
        String sql = String.format(getQuery("get_count_per_level"), 
                                   columnName,
                                   owner,
                                   tableName);
        
        return formatted + sql;
    }

    
    /**
     * SQL query for counting unique descriptions for the level ldo
     * @param ldo - get count for this level 
     * @return
     */
    public String getSQLForCountDescriptions(LevelDO ldo)
    {
        String levelName = ldo.getName();
        String hierarchyName = ldo.getHierarchyDO().getName();
        LevelMapDO levelmapdo = ldo.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        // The only change from getSQLForCountMembers is the column: the long description column
        // instead of the key column. A level whose description column is its key column therefore
        // gets the same SQL under a different remark.
        String columnName = levelmapdo.getLongDescriptionColumnName();
             
        String formatted = OLAPDVArb.format("COUNT_OF_DISTINCT_DESCRIPTIONS_SQL_REMARK", hierarchyName, levelName) + 
                           "\n";
        
        // Same template as the member count, so the count of distinct descriptions can be set
        // beside the count of distinct members.
        String sql = String.format(getQuery("get_count_per_level"), 
                                   columnName,
                                   owner,
                                   tableName);
        
        return formatted + sql;
    }
    

    /**
     * SQL query for counting non-uniqueness of level ldo
     * @param ldo - get count for this level 
     * @return
     */
    public String getSQLForCountNonUniqueMembers(LevelDO ldo) 
    {
        String levelName = ldo.getName();
        String hierarchyName = ldo.getHierarchyDO().getName();
        LevelMapDO levelmapdo = ldo.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String columnName = levelmapdo.getColumnName();
        // The key column's database type name decides below whether its values must be converted
        // with TO_CHAR before they are compared with other levels' keys.
        String dataType = levelmapdo.getColumnDataType();
        
        // No newline is added to this remark here; it is added when the remark is placed in front
        // of the SQL near the end of the method.
        String formatted = OLAPDVArb.format("COUNT_OF_DUP_MEMBERS_ACROSS_LEVELS_SQL_REMARK",
                                            hierarchyName, 
                                            levelName);
        
        // The list holds every level of the hierarchy, including ldo itself, which the loop below
        // skips by identity.
        ArrayList<LevelDO> levelDOs = ldo.getHierarchyDO().getLevelDOs();
        // With fewer than two levels there is no other level to compare against, so null is
        // returned instead of SQL; callers must handle null.
        if (levelDOs.size() < 2) {
            return null;    
        } 
        
        // With exactly two levels, a first level flagged VALID_WARNING yields null for whichever
        // level is asked about. For example, levels [YEAR (VALID_WARNING), MONTH]: asking about
        // MONTH would otherwise leave the union below empty.
        if (levelDOs.size() < 3) {
            LevelDO levelDO = levelDOs.get(0);
            if (levelDO.getValidState()==LevelDO.ValidStates.VALID_WARNING)
                {
                return null;  // first level is too large to test
                } 
        } 
    
        StringBuffer sqlBuf = new StringBuffer();

        // The finished text has the shape SELECT COUNT(*) FROM ( SELECT DISTINCT KEY FROM
        // OWNER.TAB WHERE KEY IN ( SELECT DISTINCT K2 FROM OWNER.T2 UNION SELECT DISTINCT K3 FROM
        // OWNER.T3 )), with lines ended by CRLF.
        sqlBuf.append("SELECT COUNT(*) FROM \r\n");
        // The selected column is appended before the TO_CHAR wrap below, so the inner SELECT keeps
        // the raw column and only the IN comparison uses the converted form.
        sqlBuf.append("( SELECT DISTINCT " + columnName + "\r\n");
        sqlBuf.append(" FROM " + owner + "." + tableName + "\r\n");
        
        
        //String based columns don't need to be converted to char
        if (dataType.startsWith("VARCHAR") ||
            dataType.startsWith("NVARCHAR") ||
            dataType.startsWith("CHAR") ||
            dataType.startsWith("NCHAR") )
            {} //No need for converting
        else
        {
            // The type test is a prefix match, so VARCHAR2(30) counts as text through the VARCHAR
            // prefix. A NUMBER or DATE key becomes TO_CHAR(KEY), so the IN list compares strings
            // with strings even when the levels' key types differ.
            columnName = wrapToChar( columnName );    
        }

        // Opens the IN list; it is closed together with the derived table by the "))" appended
        // after the loop.
        sqlBuf.append(" WHERE " + columnName + " IN (\r\n");
        
        // isFirst makes UNION appear only between subqueries, never before the first one.
        boolean isFirst = true;
        for (Iterator<LevelDO> iter = levelDOs.iterator(); iter.hasNext();) 
        {
            LevelDO nextdo = iter.next();
            // Comparison is by object identity, so only this very LevelDO is skipped, not another
            // level that happens to map to the same column.
            if (nextdo == ldo) {
                continue;
            }

            // Levels flagged VALID_WARNING are left out of the union, so their values are not
            // checked for overlap with this level.
            if (nextdo.getValidState()==LevelDO.ValidStates.VALID_WARNING) {
                continue; // too large to scan 
            }
            
            LevelMapDO nextLevelMap = nextdo.getLevelMapDO();
            // Each other level's key column and table come from that level's own map, but the
            // schema appended below is always ldo's owner, so every table in the union is
            // qualified with the same owner.
            String nextColumnName = nextLevelMap.getColumnName();
            String nextTableName = nextLevelMap.getTableName();
            
            //String based columns don't need to be converted to char
            String nextDataType = nextLevelMap.getColumnDataType();
            if (nextDataType.startsWith("VARCHAR") ||
                nextDataType.startsWith("NVARCHAR") ||
                nextDataType.startsWith("CHAR") ||
                nextDataType.startsWith("NCHAR") )
                {} //No need for converting
            else
            {
                // Same conversion rule as for this level's key, applied to the other level's key
                // column type, so each side of the IN comparison is a string.
                nextColumnName = wrapToChar( nextColumnName );
            
            }
            
            // From the second included level on, a UNION line goes before the next subquery; for
            // three other levels the text holds two UNIONs.
            if (!isFirst) {
                sqlBuf.append("  UNION \r\n");     
            }
            sqlBuf.append("    SELECT DISTINCT " + nextColumnName + " FROM \r\n");
            sqlBuf.append("    " + owner + "." + nextTableName + "\r\n");
            isFirst = false;
         }
         

        // The first parenthesis closes the IN list, the second closes the derived table that
        // COUNT(*) reads.
        sqlBuf.append("))");
        
    
        // The returned text is the remark, a newline, then the SQL built above.
        StringBuffer buf = new StringBuffer();
        //Add remark to string buffer 
        buf.append( formatted + "\n" );
    
        //This is the sql text which is used to generate the result set based on the user query
        //In this case, the query simply tells how many non unique member values the level have.
        buf.append( sqlBuf );
        
        return ( buf.toString() );
    
    }
    
    /**
     * Builds the expression text only, for example ITEM_ID becomes TO_CHAR(ITEM_ID); the name is
     * not quoted or checked.
     */
    private String wrapToChar( String name ) 
    {
            return( "TO_CHAR("+name+")" );
    }
    
    // Doubles single quotes so the value can be placed inside an SQL string literal
    private String escapeQuotes( String value ) 
    {
            // Doubles each single quote so a value can sit inside '...' in SQL, for example
            // O'Brien becomes O''Brien. Null is returned as null.
            return( value == null ? null : value.replace("'", "''") );
    }
    


    /**
     * Counts rows whose key column is NULL; the remark is joined to the SQL with a newline as in
     * the other count methods.
     */
    public String getSQLForCountNullMembers(LevelDO ldo) 
    {
        String levelName = ldo.getName();
        String hierarchyName = ldo.getHierarchyDO().getName();
        LevelMapDO levelmapdo = ldo.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String columnName = levelmapdo.getColumnName();
        String formatted = OLAPDVArb.format("COUNT_OF_ROWS_WITH_NULL_MEMBERS_SQL_REMARK", 
                                            hierarchyName, 
                                            levelName);
            
        // get_null_count takes owner, table, column, unlike get_count_per_level, which takes the
        // column first; each template needs its own order.
        String sql = String.format(getQuery("get_null_count"), 
                                   owner,
                                   tableName,
                                   columnName);
            
        return formatted + "\n" + sql;
    }

    /**
     * Counts members with a NULL long description; both the key column and the description column
     * are passed, key first.
     */
    public String getSQLForCountNullDescriptions(LevelDO ldo)
    {
        String levelName = ldo.getName();
        String hierarchyName = ldo.getHierarchyDO().getName();
        LevelMapDO levelmapdo = ldo.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String columnName = levelmapdo.getColumnName();
        String longDescriptionName = levelmapdo.getLongDescriptionColumnName();
       
        
    
         String formatted = OLAPDVArb.format("COUNT_OF_MEMBERS_WITH_NULL_DESCS_SQL_REMARK", 
                                             hierarchyName, 
                                             levelName);
    
    
         // Four arguments in the order key column, description column, owner, table.
         String sql = String.format(getQuery("get_null_description_count"),                                
                                    columnName,
                                    longDescriptionName,
                                    owner,
                                    tableName);
    
    
         return formatted + "\n" + sql;
    }


    /**
     * Counts members that map to more than one long description.
     */
    public String getSQLForCountMembersWithMultipleDescriptions(LevelDO ldo) 
    {
        String levelName = ldo.getName();
        String hierarchyName = ldo.getHierarchyDO().getName();
        LevelMapDO levelmapdo = ldo.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String columnName = levelmapdo.getColumnName();
        String longDescriptionName = levelmapdo.getLongDescriptionColumnName();
        
        
        String formatted = OLAPDVArb.format("COUNT_OF_MEMBERS_WITH_MULT_DESC_SQL_REMARK",
                                            hierarchyName, 
                                            levelName);
        
        
        // Key column first and description column second;
        // getSQLForCountDescriptionsAssignedToMultipleMembers passes the same two columns in the
        // opposite order.
        String sql = String.format(getQuery("get_members_with_multi_desc_count"), 
                                   columnName,                                
                                   longDescriptionName,
                                   owner,
                                   tableName);
        

        return formatted + "\n" + sql;
    }

    /**
     * Counts long descriptions shared by more than one member, the reverse relation of
     * getSQLForCountMembersWithMultipleDescriptions.
     */
    public String getSQLForCountDescriptionsAssignedToMultipleMembers(LevelDO ldo) 
    {
        String levelName = ldo.getName();
        String hierarchyName = ldo.getHierarchyDO().getName();
        LevelMapDO levelmapdo = ldo.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String columnName = levelmapdo.getColumnName();
        String longDescriptionName = levelmapdo.getLongDescriptionColumnName();
                
        String formatted = OLAPDVArb.format("COUNT_OF_DESC_WITH_MULT_MEMBERS_SQL_REMARK", 
                                            hierarchyName, 
                                            levelName);

        // Description column first, then key column, then owner and table; the swap relative to
        // the multiple-descriptions count is what the template relies on.
        String sql = String.format(getQuery("get_desc_with_multi_member_count"), 
                                   longDescriptionName,
                                   columnName,
                                   owner,
                                   tableName);
            
            
        return formatted + "\n" + sql;
    }

    /**
     * Counts members whose rows give more than one parent. The level must have a parent level,
     * because getParentLevelDO() is dereferenced without a check and a top level would throw
     * NullPointerException.
     */
    public String getSQLForCountMembersWithMultipleParents(LevelDO ldo) 
    {
        String sql = null;
        boolean isSnowflake = false;
        
        String levelName = ldo.getName();
        String hierarchyName = ldo.getHierarchyDO().getName();
        LevelMapDO levelmapdo = ldo.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String columnName = levelmapdo.getColumnName();
        // This column is read from the level's own map and names the column in the level's table
        // that points at the parent. parentColumnNameFromParent, read below from the parent's map,
        // is the parent level's key column.
        String parentColumnName = levelmapdo.getParentColumnName();
        
        LevelDO parentLevelDO = ldo.getParentLevelDO();
        LevelMapDO parentLevelMapDO = parentLevelDO.getLevelMapDO();  
        
        String parentTableName = parentLevelMapDO.getTableName();
        String parentColumnNameFromParent = parentLevelMapDO.getColumnName();
        
        String formatted = OLAPDVArb.format("COUNT_OF_MEMBERS_WITH_MULT_PARENTS_SQL_REMARK", 
                                            hierarchyName, 
                                            levelName);
        
        
        // A level is a snowflake when its parent's table differs, ignoring case, from its own. For
        // example, CITY in CITIES with parent STATE in STATES is a snowflake, while both levels in
        // GEO is not. A null parent table counts as one table.
        if (parentTableName != null && 
            !tableName.equalsIgnoreCase(parentTableName)) {
            isSnowflake = true;
        }
        
        if (!isSnowflake) {
            // The one-table template gets four arguments. The snowflake template adds the parent
            // table and the child's pointer column so it can join the two tables.
            sql = String.format(getQuery("get_members_with_multi_parents"), 
                                columnName,                                
                                parentColumnNameFromParent,
                                owner,
                                tableName);
        }  
        else 
        {
            sql = String.format(getQuery("get_members_with_multi_parents_snowflake"), 
                                columnName,                                
                                parentColumnNameFromParent,
                                owner,
                                tableName,
                                parentTableName,
                                parentColumnName);
        }
        
        return formatted + "\n" + sql;
    }

    /**
     * Counts long descriptions of this level that appear with more than one parent description;
     * the parent level must exist, as for the member version.
     */
    public String getSQLForCountDescriptionsWithMultipleParentDescriptions(LevelDO ldo)
    {
        String sql = null;
        boolean isSnowflake = false;
        
        String levelName = ldo.getName();
        String hierarchyName = ldo.getHierarchyDO().getName();
        LevelMapDO levelmapdo = ldo.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String longDescriptionColumnName = levelmapdo.getLongDescriptionColumnName();
        String parentColumnName = levelmapdo.getParentColumnName();
        
        LevelDO parentLevelDO = ldo.getParentLevelDO();
        LevelMapDO parentLevelMapDO = parentLevelDO.getLevelMapDO();  
        
        String parentColumnNameFromParent = parentLevelMapDO.getColumnName();
        String parentTableName = parentLevelMapDO.getTableName();
        String parentLongDescriptionColumnNameFromParent = parentLevelMapDO.getLongDescriptionColumnName();
        
        String formatted = OLAPDVArb.format("COUNT_OF_DESC_WITH_MULT_PARENT_DESCS_SQL_REMARK", 
                                            hierarchyName, 
                                            levelName);
        
        
        if (parentTableName != null && 
            !tableName.equalsIgnoreCase(parentTableName)) {
            isSnowflake = true;
        }
        
        if (!isSnowflake) {
            // In the one-table case the same get_members_with_multi_parents template as the member
            // count is filled, with the two description columns in place of the two key columns.
            sql = String.format(getQuery("get_members_with_multi_parents"), 
                                longDescriptionColumnName,
                                parentLongDescriptionColumnNameFromParent,
                                owner,
                                tableName);
        } 
        else 
        {
            // The snowflake template takes seven arguments: the two description columns, owner,
            // both tables, the child's pointer column and the parent's key column for the join.
            sql = String.format(getQuery("get_desc_with_multi_parents_snowflake"), 
                                longDescriptionColumnName,                                
                                parentLongDescriptionColumnNameFromParent,
                                owner,
                                tableName,
                                parentTableName,
                                parentColumnName,
                                parentColumnNameFromParent);
        }

        return formatted + "\n" + sql;
    
    }
        
    /**
     * Lists each distinct member with its description for display. Column aliases come from
     * QueryAliasColumnContext rather than from the level.
     */
    public String getSQLForDrillOnDistinctMembersAndDescriptions(LevelDO ldo)
    {
        String sql = null;
                
        LevelMapDO levelmapdo = ldo.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String columnName = levelmapdo.getColumnName();
        String longDescriptionName = levelmapdo.getLongDescriptionColumnName();
                
        
        // The aliases come from a shared singleton, so their values are the same for every level.
        // The array must hold at least one entry for the one-column case and at least two
        // otherwise.
        QueryAliasColumnContext queryAliasColumnContext = QueryAliasColumnContext.getInstance();
        
        String aliaslist[] = queryAliasColumnContext.getColumnAliasValues();
        
        // When the key column doubles as the description column (compared ignoring case), the
        // one-column template is used with a single alias. A null key column always takes the
        // two-column branch.
        if (columnName != null && 
            columnName.equalsIgnoreCase(longDescriptionName)) {
            //Only 1 column in the select statement 
            sql = String.format(getQuery("get_members_and_descriptions"), 
                                columnName,
                                owner,
                                tableName,
                                aliaslist[0]);
        } 
        else
        {
            // 2 columns in the select statement 
            sql = String.format(getQuery("get_members_and_descriptions2"), 
                                columnName,
                                longDescriptionName,
                                owner,
                                tableName,
                                aliaslist[0],
                                aliaslist[1]);
        }
        
        
        return sql;
    } 
    
    /**
     * Lists rows whose key is NULL, together with ancestor columns, so the user can see where they
     * sit. The level must have a parent, because pldo is dereferenced without a check.
     */
    public String getSQLForDrillOnMembersWithNullRows(LevelDO ldo)
    {
        String sql = null;
        boolean isSnowflake = false;
        
        String parentLongDescriptionColumnName = null;
        String parentColumnName = null;
        String parentTableName = null;
        
        LevelMapDO levelmapdo = ldo.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String columnName = levelmapdo.getColumnName();
        String parentColumnNameFromLevel = levelmapdo.getParentColumnName();
        String longDescriptionName = levelmapdo.getLongDescriptionColumnName();
                
        LevelDO pldo = ldo.getParentLevelDO();
        LevelMapDO parentlevelmapdo = pldo.getLevelMapDO();
                        
        parentColumnName = parentlevelmapdo.getColumnName();
        parentLongDescriptionColumnName = parentlevelmapdo.getLongDescriptionColumnName();
        parentTableName = parentlevelmapdo.getTableName();
                
        // Here the test is on tableName being non-null, and equalsIgnoreCase(null) is false, so a
        // null parent table makes this a snowflake. The sibling methods treat a null parent table
        // as one table.
        if (tableName != null && 
            !tableName.equalsIgnoreCase(parentTableName)) {
            isSnowflake = true;
        }
        
        if (!isSnowflake) {
            //for 1 table query, the member key and description columns of the ancestors
            //are included in the query
            {
                //The query selects the ancestor key and description columns and the result is sorted
                ArrayList<String> ancestorColumns = ldo.getAncestorKeyAndDescriptionColumns();
                 
                boolean isFirst = true;
                
                StringBuffer queryBuf=new StringBuffer();
                
                queryBuf.append("SELECT DISTINCT ");
                
                //Add all the columns to the query
                for ( String colname:ancestorColumns )
                {
                    // Comma join: [A, B, C] gives "A, B, C" with no trailing comma.
                    if ( isFirst )
                    {
                        queryBuf.append(colname);
                        isFirst = false;
                    }
                    else
                    {
                        queryBuf.append(", " + colname);
                    }
                }
                
                // For example: SELECT DISTINCT A, B FROM OWNER.TAB WHERE KEY IS NULL AND ROWNUM <
                // 25000 ORDER BY PARENT_KEY, DESC. The parent-key sort column here is the parent
                // level's key column. In Oracle, ROWNUM is applied before ORDER BY, so at most
                // 24,999 rows are taken and then sorted.
                queryBuf.append(String.format(" FROM %1$s.%2$s WHERE %3$s IS NULL AND ROWNUM < 25000 ORDER BY %4$s, %5$s", 
                                   owner,
                                   tableName,
                                   columnName,                                
                                   parentColumnName,
                                   longDescriptionName));
                
                sql = queryBuf.toString();
            }
        } 
        else 
        {
            // The snowflake template takes eight arguments. The level's own pointer column and key
            // column come last, after both table names.
            sql = String.format(getQuery("get_null_members_snowflake"), 
                                longDescriptionName,                                
                                parentColumnName,
                                parentLongDescriptionColumnName,
                                owner,
                                tableName,
                                parentTableName,
                                parentColumnNameFromLevel,
                                columnName);
        
        }
        
        return sql;
    }

    /**
     * Lists members whose description is NULL. The alias array must hold at least two entries, and
     * both are passed.
     */
    public String getSQLForDrillOnMembersWithNullDescriptions(LevelDO ldo)
    {
        String sql = null;
        
        LevelMapDO levelmapdo = ldo.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String columnName = levelmapdo.getColumnName();
        String longDescriptionName = levelmapdo.getLongDescriptionColumnName();
    
        QueryAliasColumnContext queryAliasColumnContext = QueryAliasColumnContext.getInstance();
    
        String aliaslist[] = queryAliasColumnContext.getColumnAliasValues();
    
        sql = String.format(getQuery("get_members_with_null_desc"), 
                                   columnName,                                
                                   longDescriptionName,
                                   owner,
                                   tableName,                                
                                   aliaslist[0],
                                   aliaslist[1]);
            
        return sql;
    }
    
    /**
     * Lists this level's members whose keys also occur as keys of another level; it returns null
     * under the same conditions as getSQLForCountNonUniqueMembers.
     */
    public String getSQLForDrillOnNonUniqueMembersAcrossLevel(LevelDO ldo)
    {
    
        String sql = null;
        
        LevelMapDO levelmapdo = ldo.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String columnName = levelmapdo.getColumnName();
        String longDescriptionName = levelmapdo.getLongDescriptionColumnName();
        String dataType = levelmapdo.getColumnDataType();
        
    
        // Same guards as the count version: fewer than two levels, or two levels with the first
        // flagged VALID_WARNING, return null.
        ArrayList<LevelDO> levelDOs = ldo.getHierarchyDO().getLevelDOs();
        if (levelDOs.size() < 2) {
        
            return null;
        
        } 
        
        if (levelDOs.size() < 3) {
            LevelDO levelDO = levelDOs.get(0);
            if (levelDO.getValidState()==LevelDO.ValidStates.VALID_WARNING)
                {
                return null;  // first level is too large to test
                } 
        } 
    
        StringBuffer queryBuf = new StringBuffer();         
    
        for (Iterator<LevelDO> iter = levelDOs.iterator(); iter.hasNext();)
        {
            LevelDO nextdo = iter.next();
            // The level itself is skipped by identity, and levels flagged VALID_WARNING are
            // skipped too, so only the remaining levels each add one SELECT block.
            if (nextdo == ldo) {
                continue;
            }
        
            if (nextdo.getValidState()==LevelDO.ValidStates.VALID_WARNING) {
                continue; // too large to scan 
            }
            
            //Build the first part of query for level ldo
            String keycolname= levelmapdo.getColumnName();
            
            if (dataType.startsWith("VARCHAR") ||
                dataType.startsWith("NVARCHAR") ||
                dataType.startsWith("CHAR") ||
                dataType.startsWith("NCHAR") )  {
                ;  // no need for wrapping in the conversion for string types
            } 
            else
                {
                // A non-text key is wrapped so it compares as a string against the other level's
                // key.
                keycolname = wrapToChar( keycolname );
                }
                
            // Each included level yields one complete query, for example SELECT DISTINCT KEY, DESC
            // FROM OWNER.TAB WHERE KEY IN ( SELECT DISTINCT K2 FROM OWNER.T2), and the blocks are
            // joined by UNION.
            queryBuf.append("SELECT DISTINCT " + keycolname); 
            queryBuf.append(", " + longDescriptionName);
            queryBuf.append(" FROM " + owner + "." + tableName + "\r\n");
            queryBuf.append(" WHERE " + keycolname + " IN (\r\n");

            //Build the second part of the query for level nextdo 
            LevelMapDO nextLevelMap = nextdo.getLevelMapDO();
            String nextTableName = nextLevelMap.getTableName();
            String nextColumnName = nextLevelMap.getColumnName();

            //If the column data type of nextdo is not string based, we need to wrap the 
            //column name in the query with to_char
            String nextDataType = nextLevelMap.getColumnDataType();
            if (nextDataType.startsWith("VARCHAR") ||
                nextDataType.startsWith("NVARCHAR") ||
                nextDataType.startsWith("CHAR") ||
                nextDataType.startsWith("NCHAR") )
                {} //No need for wrapping the column name with to char
            else
            {
                // The other level's key is wrapped when its type is not text-based, matching the
                // rule used for this level's key.
                nextColumnName = wrapToChar( nextColumnName );
            
            }

            queryBuf.append("  SELECT DISTINCT " + nextColumnName + " FROM ");
            // The ")" after the table name closes the IN list opened for this block; the other
            // level's table is qualified with ldo's owner.
            queryBuf.append(owner + "." + nextTableName + ")\r\n");
            // Every block ends with a UNION line; the one after the last block is cut off below.
            queryBuf.append(" UNION \r\n");
        }           
        
        //Remove the last UNION statement.
        String finalsql = queryBuf.toString();
        
        // " UNION \r\n" is nine characters, and removing the last eight drops "UNION \r\n" and
        // keeps one trailing space. This relies on at least one block having been appended,
        // because an empty buffer would make the end index negative.
        sql = finalsql.substring(0, finalsql.length() - 8);
    
        return sql;
    
    }
    
    /**
     * Lists members that have more than one description. Both branches pass the same six arguments
     * and two aliases; only the template name depends on whether key and description are one
     * column.
     */
    public String getSQLForDrillOnMembersWithMultipleDescriptions(LevelDO ldo) 
    {
        String sql = null;

        LevelMapDO levelmapdo = ldo.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String columnName = levelmapdo.getColumnName();
        String longDescriptionName = levelmapdo.getLongDescriptionColumnName();
  
        QueryAliasColumnContext queryAliasColumnContext = QueryAliasColumnContext.getInstance();
  
        String aliaslist[] = queryAliasColumnContext.getColumnAliasValues();
    
        if (columnName != null && columnName.equalsIgnoreCase(longDescriptionName)) {
            //Only 1 column in the select statement 
            sql = String.format(getQuery("get_members_with_multi_desc"),
                                    columnName,                                
                                    longDescriptionName,
                                    owner,
                                    tableName,
                                    aliaslist[0],
                                    aliaslist[1]);
        } 
        else
        {
            sql = String.format(getQuery("get_members_with_multi_desc2"), 
                                    columnName,                                
                                    longDescriptionName,
                                    owner,
                                    tableName,
                                    aliaslist[0],
                                    aliaslist[1]);
        }
        
        return sql;    
    }
    
    /**
     * Lists descriptions shared by several members. When the parent level is usable, the parent's
     * description is shown too, and five templates cover the combinations.
     */
    public String getSQLForDrillOnDescriptionsAssignedToMultipleMembers(LevelDO ldo)
    {
        String sql = null;
        
        String parentTableName = null;
        String parentColumnName = null;
        String parentLongDescriptionColumnNameFromParent = null;
    
        LevelMapDO levelmapdo = ldo.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String columnName = levelmapdo.getColumnName();
        String longDescriptionName = levelmapdo.getLongDescriptionColumnName();
        String parentColumnNameFromLevel = levelmapdo.getParentColumnName();
    
        QueryAliasColumnContext queryAliasColumnContext = QueryAliasColumnContext.getInstance();
        
        String aliaslist[] = queryAliasColumnContext.getColumnAliasValues();
        
        LevelDO pldo = ldo.getParentLevelDO();
        
        // Parent details are read only when a parent exists and is VALID_OK; otherwise the parent
        // description stays null and a template without a parent column is chosen below.
        if (pldo != null && pldo.getValidState()==LevelDO.ValidStates.VALID_OK) {
            LevelMapDO parentlevelmapdo = pldo.getLevelMapDO();
                        
            parentTableName = parentlevelmapdo.getTableName();
            parentLongDescriptionColumnNameFromParent = parentlevelmapdo.getLongDescriptionColumnName();
            parentColumnName = parentlevelmapdo.getColumnName();    
        }
    
        //case of using 1 select column 
        if (columnName != null && columnName.equalsIgnoreCase(longDescriptionName)) {
        
            // One-column case: with a parent description there are eight arguments and three
            // aliases, and without one there are six arguments and two aliases.
            if (parentLongDescriptionColumnNameFromParent != null){
                //The parent description is added to the query
                sql = String.format(getQuery("get_desc_with_multi_members"), 
                                            longDescriptionName,                                
                                            columnName,
                                            parentLongDescriptionColumnNameFromParent,
                                            owner,
                                            tableName,
                                            aliaslist[0],
                                            aliaslist[1],
                                            aliaslist[2]);
            } 
            else 
            {
                sql = String.format(getQuery("get_desc_with_multi_members2"), 
                                            longDescriptionName,
                                            columnName,                                
                                            owner,
                                            tableName,
                                            aliaslist[0],
                                            aliaslist[1]);
            }
        } 
        else 
        {
            if ( parentLongDescriptionColumnNameFromParent != null )
            {
                // Both levels in one table: one query reads the parent description from the same
                // rows. A null parent table compares unequal here and takes the joining template.
                if (tableName.equalsIgnoreCase(parentTableName))
                {
                    //In the one table case, we need one query to handle it
                    sql = String.format(getQuery("get_desc_with_multi_members4"), 
                                            longDescriptionName,                                
                                            columnName,
                                            parentLongDescriptionColumnNameFromParent,
                                            owner,
                                            tableName,
                                            aliaslist[0],
                                            aliaslist[1],
                                            aliaslist[2]);                           
                }
                else
                {
        
                    // The joining template takes eleven arguments: the three columns, owner, both
                    // tables, the child's pointer column and the parent's key column for the join,
                    // then three aliases.
                    sql = String.format(getQuery("get_desc_with_multi_members3"), 
                                            longDescriptionName,                                
                                            columnName,
                                            parentLongDescriptionColumnNameFromParent,
                                            owner,
                                            tableName,                                
                                            parentTableName,
                                            parentColumnNameFromLevel,
                                            parentColumnName,
                                            aliaslist[0],
                                            aliaslist[1],
                                            aliaslist[2]);                          
                    }
            } 
            else 
            {
                // Two-column case without a usable parent: members5 takes only the description and
                // key columns, owner, table and two aliases.
                sql = String.format(getQuery("get_desc_with_multi_members5"), 
                                            longDescriptionName,                                
                                            columnName,
                                            owner,
                                            tableName,
                                            aliaslist[0],
                                            aliaslist[1]);                           
            }
        }
        
        
        return sql;
    }
        
    /**
     * Lists members with more than one parent, showing key and description for both the member and
     * its parents. The alias array must hold at least four entries, and the level must have a
     * parent.
     */
    public String getSQLForDrillOnMembersWithMultipleParents(LevelDO ldo)
    {
        String sql = null;
        boolean isSnowflake = false;
        
        LevelMapDO levelmapdo = ldo.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String columnName = levelmapdo.getColumnName();
        String longDescriptionName = levelmapdo.getLongDescriptionColumnName();
        String parentColumnName = levelmapdo.getParentColumnName();
    
        QueryAliasColumnContext queryAliasColumnContext = QueryAliasColumnContext.getInstance();
    
        String aliaslist[] = queryAliasColumnContext.getColumnAliasValues();
        
        LevelDO parentlevel = ldo.getParentLevelDO();
        LevelMapDO parentlevelmapdo = parentlevel.getLevelMapDO();
                        
        String parentTableName = parentlevelmapdo.getTableName();
        
        String parentColumnNameFromParent = parentlevelmapdo.getColumnName();
        String parentLongDescriptionName = parentlevelmapdo.getLongDescriptionColumnName();
        
        //Determine if it is a snowflake or not
        if (parentTableName != null && 
            !tableName.equalsIgnoreCase(parentTableName)) {
            isSnowflake = true;
        }
        
        if (!isSnowflake) {
            // The one-table template gets the parent's key column second, so parent values are
            // read from the same rows.
            sql = String.format(getQuery("get_member_with_multi_parent"), 
                                columnName,                                
                                parentColumnNameFromParent,
                                longDescriptionName,
                                parentLongDescriptionName,
                                owner,
                                tableName,
                                aliaslist[0],
                                aliaslist[1],
                                aliaslist[2],
                                aliaslist[3]);
        } 
        else 
        {
            // The snowflake template gets the child's pointer column second and the parent's key
            // column after the two tables, for the join condition.
            sql = String.format(getQuery("get_member_with_multi_parent_snowflake"), 
                                columnName,                                
                                parentColumnName,
                                longDescriptionName,
                                parentLongDescriptionName,
                                owner,
                                tableName,
                                parentTableName,
                                parentColumnNameFromParent,
                                aliaslist[0],
                                aliaslist[1],
                                aliaslist[2],
                                aliaslist[3]);
        
        }
        
        
        return sql;
    
    }
        
    /**
     * Lists descriptions that pair with more than one parent description; it needs a parent level
     * and four aliases.
     */
    public String getSQLForDrillOnDescriptionsWithMultipleParentDescs(LevelDO ldo)
    {
        String sql = null;
        boolean isSnowflake = false;
        
        LevelMapDO levelmapdo = ldo.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String columnName = levelmapdo.getColumnName();
        String longDescriptionName = levelmapdo.getLongDescriptionColumnName();
        String parentColumnName = levelmapdo.getParentColumnName();
    
        LevelDO parentlevel = ldo.getParentLevelDO();
        LevelMapDO parentlevelmapdo = parentlevel.getLevelMapDO();
                    
        String parentTableName = parentlevelmapdo.getTableName();
                        
        String parentColumnNameFromParent = parentlevelmapdo.getColumnName();
        String parentLongDescriptionName = parentlevelmapdo.getLongDescriptionColumnName();
    
        QueryAliasColumnContext queryAliasColumnContext = QueryAliasColumnContext.getInstance();
        
        String aliaslist[] = queryAliasColumnContext.getColumnAliasValues();
        
        //Determine if it is a snowflake or not
        if (parentTableName != null && 
            !tableName.equalsIgnoreCase(parentTableName)) {
            isSnowflake = true;
        }
    
        if (!isSnowflake) {
            // One table: ten arguments, with both description columns first, then both key
            // columns, owner, table and four aliases.
            sql = String.format(getQuery("get_desc_with_multi_parent_desc"), 
                                longDescriptionName,                                
                                parentLongDescriptionName,
                                columnName,
                                parentColumnNameFromParent,
                                owner,
                                tableName,
                                aliaslist[0],
                                aliaslist[1],
                                aliaslist[2],
                                aliaslist[3]);
        } 
        else 
        {
            // The snowflake template inserts the parent table and the child's pointer column after
            // the level's table, so twelve arguments in all.
            sql = String.format(getQuery("get_desc_with_multi_parent_desc_snowflake"), 
                                longDescriptionName,                                
                                parentLongDescriptionName,
                                columnName,
                                parentColumnNameFromParent,
                                owner,
                                tableName,
                                parentTableName,
                                parentColumnName,
                                aliaslist[0],
                                aliaslist[1],
                                aliaslist[2],
                                aliaslist[3]);
        
        }   
        
        return sql;
    
    }


    /**
     * Builds an UPDATE that fills NULL descriptions from the key, for example prefix "Item " and
     * suffix "" on a NUMBER key give UPDATE OWNER.TAB SET DESC = 'Item ' || TO_CHAR(KEY) || ''
     * WHERE DESC IS NULL. Only rows whose description is NULL are changed.
     */
    public String getSQLTextForAppendFixForMembersWithNullDescriptions(LevelDO levelDO, 
                                                                       String prefix, 
                                                                       String suffix) 
    {
        
        LevelMapDO levelmapdo = levelDO.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String columnName = levelmapdo.getColumnName();
        String longDescriptionName = levelmapdo.getLongDescriptionColumnName();
        
        boolean isMemberColumnCharBased = false;
        
        // The head of the statement; the expression and the WHERE clause are added by one of the
        // two branches below.
        String memberQuery = String.format("UPDATE %1$s.%2$s SET %3$s = ", 
                                           owner,
                                           tableName,
                                           longDescriptionName);        
        
        String dataType = levelmapdo.getColumnDataType();
        if (dataType.startsWith("VARCHAR") ||
            dataType.startsWith("NVARCHAR") ||
            dataType.startsWith("CHAR") ||
            dataType.startsWith("NCHAR") )
            {
            // The same text-type prefix test as elsewhere; only non-text keys are converted before
            // concatenation.
            isMemberColumnCharBased = true;
            } //No need for converting

        if (!isMemberColumnCharBased)
        {
        // Prefix and suffix have their quotes doubled because they land inside SQL string
        // literals; the column names are inserted as given.
        memberQuery = memberQuery + String.format("'%1$s' || TO_CHAR(%2$s) || '%3$s' WHERE %4$s IS NULL", 
                                                      escapeQuotes(prefix),
                                                      columnName,
                                                      escapeQuotes(suffix),
                                                      longDescriptionName);
            }
        else
            {
            memberQuery = memberQuery + String.format("'%1$s' || %2$s || '%3$s' WHERE %4$s IS NULL", 
                                                      escapeQuotes(prefix),
                                                      columnName,
                                                      escapeQuotes(suffix),
                                                      longDescriptionName);
            }

        
        
        return memberQuery;
    }

    /**
     * Builds the correction for rows with a NULL key, choosing a template by the key types of the
     * level and its parent. The level must have a parent; a combination matched by no branch
     * leaves the result null.
     */
    public String getSQLTextForNullMembers(LevelDO levelDO) 
    {
        String sql = null;
        boolean isSnowflake = false;
        
        //Get the level map object related information.
        LevelMapDO levelmapdo = levelDO.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String columnName = levelmapdo.getColumnName();
        String parentColumnName = levelmapdo.getParentColumnName();
        
        String columnDataType = levelmapdo.getColumnDataType();
        
        //Get the parent level map object related information.
        LevelDO parentLevelDO = levelDO.getParentLevelDO(); 
        LevelMapDO parentLevelMapDO = parentLevelDO.getLevelMapDO();  
        String parentTableName = parentLevelMapDO.getTableName();
        String parentColumnNameFromParent = parentLevelMapDO.getColumnName();
        String parentColumnDataType = parentLevelMapDO.getColumnDataType();
        
        //Determine if it is a snowflake or not
        if (parentTableName != null && 
            !tableName.equalsIgnoreCase(parentTableName)) {
            isSnowflake = true;
        }
        
        // Type combinations: both text uses the plain template; a text child with a NUMBER parent
        // uses the _to_char template; a NUMBER child uses the _number template whatever the parent
        // type. For example, a DATE child or a text child with a DATE parent returns null.
        if (!isSnowflake) {
            
            if ((columnDataType.startsWith("VARCHAR") ||
                columnDataType.startsWith("NVARCHAR") ||
                columnDataType.startsWith("CHAR") ||
                columnDataType.startsWith("NCHAR")) &&
                (parentColumnDataType.startsWith("VARCHAR") ||
                parentColumnDataType.startsWith("NVARCHAR") ||
                parentColumnDataType.startsWith("CHAR") ||
                parentColumnDataType.startsWith("NCHAR")))
            {
                // In the one-table case the source column is the parent level's key column, read
                // from the same rows.
                sql = String.format(getQuery("correct_rows_with_null_members"), 
                                   owner,
                                   tableName,
                                   columnName,
                                   levelDO.getName(),
                                   parentColumnNameFromParent);
            }            
            else if ((columnDataType.startsWith("VARCHAR") ||
                columnDataType.startsWith("NVARCHAR") ||
                columnDataType.startsWith("CHAR") ||
                columnDataType.startsWith("NCHAR")) &&
                (parentColumnDataType.startsWith("NUMBER")))
            {
                sql = String.format(getQuery("correct_rows_with_null_members_to_char"), 
                                   owner,
                                   tableName,
                                   columnName,
                                   levelDO.getName(),
                                   parentColumnNameFromParent);
            }
            else if (columnDataType.startsWith("NUMBER"))
            {
                // The number template takes four arguments and no level name, unlike the two text
                // templates, which take five.
                sql = String.format(getQuery("correct_rows_with_null_members_number"), 
                                           owner,
                                           tableName,
                                           columnName,
                                           parentColumnNameFromParent);
            }        
        } 
        else 
        {
            // In the snowflake branch the same three templates are used, but the last argument is
            // the level's own pointer column instead of the parent's key, since the parent key
            // lives in another table.
            if ((columnDataType.startsWith("VARCHAR") ||
                columnDataType.startsWith("NVARCHAR") ||
                columnDataType.startsWith("CHAR") ||
                columnDataType.startsWith("NCHAR")) &&
                (parentColumnDataType.startsWith("VARCHAR") ||
                parentColumnDataType.startsWith("NVARCHAR") ||
                parentColumnDataType.startsWith("CHAR") ||
                parentColumnDataType.startsWith("NCHAR")))
            {
                sql = String.format(getQuery("correct_rows_with_null_members"), 
                                        owner,
                                        tableName,
                                        columnName,
                                        levelDO.getName(),
                                        parentColumnName);                                               
            }
            else if ((columnDataType.startsWith("VARCHAR") ||
                columnDataType.startsWith("NVARCHAR") ||
                columnDataType.startsWith("CHAR") ||
                columnDataType.startsWith("NCHAR")) &&
                (parentColumnDataType.startsWith("NUMBER")))
            {
                sql = String.format(getQuery("correct_rows_with_null_members_to_char"), 
                                   owner,
                                   tableName,
                                   columnName,
                                   levelDO.getName(),
                                   parentColumnName);
            }
            else if (columnDataType.startsWith("NUMBER"))
            {
                sql = String.format(getQuery("correct_rows_with_null_members_number"), 
                                           owner,
                                           tableName,
                                           columnName,
                                           parentColumnName);
            }
        }
        
        return sql;
    }

    
    /**
     * Builds the correction for NULL keys based on the description column; it needs no parent
     * level and takes four arguments.
     */
    public String getSQLTextForNullMembersByDescription(LevelDO levelDO)
    {
        String sql = null;
    

        //Get the level map object related information.
        LevelMapDO levelmapdo = levelDO.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String columnName = levelmapdo.getColumnName();
        String longDescriptionName = levelmapdo.getLongDescriptionColumnName();            

        sql = String.format(getQuery("correct_rows_with_null_members_desc"), 
                                         owner,
                                         tableName,
                                         columnName,
                                         longDescriptionName);

        return sql;
    }
    

    /**
     * Builds the fix that sets one member's description to a chosen value. The description value
     * is always quote-escaped; how the member value is handled depends on the key type.
     */
    public String getSQLTextForMemberFixForMembersWithMultipleDescriptions(LevelDO levelDO, 
                                                                           String memberColumnValue, 
                                                                           String descriptionColumnValue) 
    {
        String sql = null;
    
        //Get the level map object related information.
        LevelMapDO levelmapdo = levelDO.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String columnName = levelmapdo.getColumnName();
        String longDescriptionName = levelmapdo.getLongDescriptionColumnName();
        
        String columnDataType = levelmapdo.getColumnDataType();
    
        if (columnDataType.startsWith("VARCHAR") ||
            columnDataType.startsWith("NVARCHAR") ||
            columnDataType.startsWith("CHAR") ||
            columnDataType.startsWith("NCHAR")) {
            // For a text key the member value is quote-escaped, since the template is filled with
            // it as text.
            sql = String.format(getQuery("correct_by_members_members_with_multi_desc"), 
                                         owner,
                                         tableName,
                                         longDescriptionName,
                                         escapeQuotes(descriptionColumnValue),
                                         columnName,
                                         escapeQuotes(memberColumnValue));
        }
        else
        {
            // For a non-text key the member value is passed unchanged to the second template.
            sql = String.format(getQuery("correct_by_members_members_with_multi_desc2"), 
                                         owner,
                                         tableName,
                                         longDescriptionName,
                                         escapeQuotes(descriptionColumnValue),
                                         columnName,
                                         memberColumnValue);
        }
        
        
        return sql;
    }

    /**
     * Builds the bulk correction for all members with several descriptions; only column and table
     * names are filled, with no user values.
     */
    public String getSQLTextForMembersWithMultipleDescriptions(LevelDO levelDO) 
    {
        String sql = null;
        
        //Get the level map object related information.
        LevelMapDO levelmapdo = levelDO.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String columnName = levelmapdo.getColumnName();
        String longDescriptionName = levelmapdo.getLongDescriptionColumnName();
    
        
        sql = String.format(getQuery("correct_members_with_multi_desc"), 
                                         owner,
                                         tableName,
                                         columnName,
                                         longDescriptionName);
        
        
        return sql;
    }

    /**
     * Builds the fix that resolves a shared description, with the chosen description value
     * quote-escaped. The key type picks template 2 for text keys and template 1 otherwise, with
     * identical arguments.
     */
    public String getSQLTextForDescriptionsWithMultipleMembers(LevelDO levelDO, String longDescriptionValue)
    {
        String sql = null;
        
        //Get the level map object related information.
        LevelMapDO levelmapdo = levelDO.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String columnName = levelmapdo.getColumnName();
        String longDescriptionName = levelmapdo.getLongDescriptionColumnName();
        
        String columnDataType = levelmapdo.getColumnDataType();
            
        if (columnDataType.startsWith("VARCHAR") ||
            columnDataType.startsWith("NVARCHAR") ||
            columnDataType.startsWith("CHAR") ||
            columnDataType.startsWith("NCHAR")) {
        
            sql = String.format(getQuery("correct_descriptions_with_multi_members2"), 
                                         longDescriptionName,
                                         escapeQuotes(longDescriptionValue),
                                         columnName,
                                         owner,
                                         tableName);
        }
        else
        {
            sql = String.format(getQuery("correct_descriptions_with_multi_members1"), 
                                         longDescriptionName,
                                         escapeQuotes(longDescriptionValue),
                                         columnName,
                                         owner,
                                         tableName);
        }
        
        return sql;
    }

    /**
     * Builds the fix that makes shared descriptions unique by combining the child value with the
     * parent description. It returns null unless the parent exists and is VALID_OK.
     */
    public String getSQLTextForConcatFixForDescriptionsWithMultipleMembers(LevelDO levelDO, 
                                                                           String childLongDescriptionValue)
    {
        String sql = null;  
        
        //Get the level map object related information.
        LevelMapDO levelmapdo = levelDO.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String columnName = levelmapdo.getColumnName();
        String longDescriptionName = levelmapdo.getLongDescriptionColumnName();
        String parentColumnName = levelmapdo.getParentColumnName();
        
        //Get the parent level map object related information.
        LevelDO parentLevelDO = levelDO.getParentLevelDO();  
        
        if (parentLevelDO != null && parentLevelDO.getValidState()==LevelDO.ValidStates.VALID_OK) {
            LevelMapDO parentLevelMapDO = parentLevelDO.getLevelMapDO();
            String parentLongDescriptionName = parentLevelMapDO.getLongDescriptionColumnName();
            String parentTableName = parentLevelMapDO.getTableName();
            String parentColumnNameFromParent = parentLevelMapDO.getColumnName();
            
            // Same table: six arguments. A separate parent table needs the parent table, the
            // child's pointer column and the parent key so the template can reach the parent
            // description.
            if (tableName.equalsIgnoreCase(parentTableName)) {
                sql = String.format(getQuery("correct_by_concatfix_desc_with_multi_members"), 
                                             owner,
                                             tableName,
                                             longDescriptionName,
                                             escapeQuotes(childLongDescriptionValue),
                                             parentLongDescriptionName,
                                             columnName);
            }  
            else 
            {
                sql = String.format(getQuery("correct_by_concatfix_desc_with_multi_members_snowflake"), 
                                             owner,
                                             tableName,
                                             longDescriptionName,
                                             escapeQuotes(childLongDescriptionValue),
                                             parentLongDescriptionName,
                                             parentTableName,
                                             parentColumnName,
                                             parentColumnNameFromParent,
                                             columnName);
            }
        }
        
        
        return sql;
    }

    /**
     * Builds the most-common-value fix for descriptions shared by several members; only names are
     * filled, with no user values.
     */
    public String getSQLTextForMostCommonFixForDescriptionsWithMultipleMembers(LevelDO levelDO)
    {
        String sql = null;  
        
        //Get the level map object related information.
        LevelMapDO levelmapdo = levelDO.getLevelMapDO();
        String owner = levelmapdo.getOwner();
        String tableName = levelmapdo.getTableName();
        String columnName = levelmapdo.getColumnName();
        String longDescriptionName = levelmapdo.getLongDescriptionColumnName();
    
        
        sql = String.format(getQuery("correct_by_most_commonfix_desc_with_multi_members"), 
                                         owner,
                                         tableName,
                                         longDescriptionName,
                                         columnName);
    
        return sql;
    }

    /**
     * Builds an UPDATE on the parent level's table. Owner and table come from parentLevelDO's map,
     * and the SET columns in the one-table case come from levelDO's map. The value in the WHERE
     * clause is matched against parentLevelDO's key column.
     */
    public String getSQLTextForMemberFixForMembersWithMultipleParents(LevelDO levelDO, 
                                                                      LevelDO parentLevelDO,
                                                                      String memberColumnValue,
                                                                      String memberLongDescriptionColumnValue, 
                                                                      String longDescriptionColumnValue)
    {
        String sql = null;  
        boolean isSnowflake = false;
        String memberQuote = null;
        String parentQuote = null;
                
        //Get all table element information
        LevelMapDO levelMapDO = parentLevelDO.getLevelMapDO();  
        String parentColumnName = levelMapDO.getColumnName();
        String parentColumnNameForChild = levelMapDO.getParentColumnName();
        String parentOwner = levelMapDO.getOwner();
        String parentTableName = levelMapDO.getTableName();
    
        String columnDataType = levelMapDO.getColumnDataType();
                
        // memberQuote follows parentLevelDO's key type and controls how memberColumnValue is
        // written in the WHERE clause. A non-text type gives a single space, so the later
        // comparisons with "'" are false.
        if (columnDataType.startsWith("VARCHAR") ||
            columnDataType.startsWith("NVARCHAR") ||
            columnDataType.startsWith("CHAR") ||
            columnDataType.startsWith("NCHAR")) {
            memberQuote = "'";
        }
        else
        {
            memberQuote = " ";
            
        }
    
        // Despite its name, parentColumnDataType is read from levelDO's map; parentQuote therefore
        // follows levelDO's key type and controls how memberLongDescriptionColumnValue is written
        // in SET.
        String parentColumnDataType = levelDO.getLevelMapDO().getColumnDataType();
            
        if (parentColumnDataType.startsWith("VARCHAR") ||
            parentColumnDataType.startsWith("NVARCHAR") ||
            parentColumnDataType.startsWith("CHAR") ||
            parentColumnDataType.startsWith("NCHAR")) {
            parentQuote = "'";
                    
        }
        else
        {
            parentQuote = " ";
            
        }
                
        LevelMapDO levelDOMap = levelDO.getLevelMapDO();
        String tableName = levelDOMap.getTableName();
        String rowKeyName = levelDOMap.getColumnName();
        String rowDescName = levelDOMap.getLongDescriptionColumnName();
        
        //Determine if it is a snowflake or not
        if (tableName != null && 
            !parentTableName.equalsIgnoreCase(tableName)) {
            isSnowflake = true;
        }
        
        // For example, a text levelDO key and a NUMBER parent key in one table give UPDATE
        // OWNER.PTAB SET KEY = 'x',<newline>DESC = 'y' WHERE PKEY  = 5, where %n inserts the
        // platform line separator.
        if (!isSnowflake) {
            if (parentQuote.equalsIgnoreCase("'"))
            {
                // Only the quoted forms go through escapeQuotes; the unquoted forms insert the
                // value as passed. The description value is always quoted and escaped.
                String parentQuery = String.format("UPDATE %1$s.%2$s SET %3$s = '%4$s',%n%5$s = '%6$s' WHERE ", 
                                                     parentOwner,
                                                     parentTableName,
                                                     rowKeyName,
                                                     escapeQuotes(memberLongDescriptionColumnValue),
                                                     rowDescName,
                                                     escapeQuotes(longDescriptionColumnValue));
                if (memberQuote.equalsIgnoreCase("'"))
                {
                    parentQuery = parentQuery + String.format("%1$s  = '%2$s'", 
                                                                  parentColumnName,
                                                                  escapeQuotes(memberColumnValue));                
                } 
                else 
                    {
                    parentQuery = parentQuery + String.format("%1$s  = %2$s", 
                                                                  parentColumnName,
                                                                  memberColumnValue);                
                    }
                        
                sql = parentQuery;
            }
            else
            {
                // Non-text levelDO key: the new key value goes in unquoted, while the description
                // value stays quoted.
                String parentQuery = String.format("UPDATE %1$s.%2$s SET %3$s = %4$s,%n%5$s = '%6$s' WHERE ", 
                                                     parentOwner,
                                                     parentTableName,
                                                     rowKeyName,
                                                     memberLongDescriptionColumnValue,
                                                     rowDescName,
                                                     escapeQuotes(longDescriptionColumnValue));
                if (memberQuote.equalsIgnoreCase("'"))
                {
                    parentQuery = parentQuery + String.format("%1$s  = '%2$s'", 
                                                                  parentColumnName,
                                                                  escapeQuotes(memberColumnValue));                
                } 
                else 
                {
                    parentQuery = parentQuery + String.format("%1$s  = %2$s", 
                                                                  parentColumnName,
                                                                  memberColumnValue);                
                }
        
                sql = parentQuery;
            }
        
        } 
        else 
        {
            // Snowflake: only one column is set, the parent map's own pointer column, and no
            // description, with the same quoting rules for value and WHERE.
            if (parentQuote.equalsIgnoreCase("'"))
            {
                String parentQuery = String.format("UPDATE %1$s.%2$s SET %3$s = '%4$s'%n WHERE ", 
                                                     parentOwner,
                                                     parentTableName,
                                                     parentColumnNameForChild,
                                                     escapeQuotes(memberLongDescriptionColumnValue));
                if (memberQuote.equalsIgnoreCase("'"))
                {
                    parentQuery = parentQuery + String.format("%1$s = '%2$s'", 
                                                                  parentColumnName,
                                                                  escapeQuotes(memberColumnValue));                
                } 
                else 
                {
                    parentQuery = parentQuery + String.format("%1$s = %2$s", 
                                                                  parentColumnName,
                                                                  memberColumnValue);                                
                }           
                    
                sql = parentQuery;
            }
            else
            {
                String parentQuery = String.format("UPDATE %1$s.%2$s SET %3$s = %4$s%n WHERE ", 
                                                     parentOwner,
                                                     parentTableName,
                                                     parentColumnNameForChild,
                                                     memberLongDescriptionColumnValue);
        
                if (memberQuote.equalsIgnoreCase("'"))
                {
                    parentQuery = parentQuery + String.format("%1$s = '%2$s'", 
                                                                  parentColumnName,
                                                                  escapeQuotes(memberColumnValue));                
                } 
                else 
                {
                    parentQuery = parentQuery + String.format("%1$s = %2$s", 
                                                                  parentColumnName,
                                                                  memberColumnValue);                
                }        
                    
                sql = parentQuery;
            }
                
        }

        // Every path assigns sql, so the result is never null unless String.format itself fails.
        return sql;
    }
    
    /**
     * Builds the concatenation fix for members with several parents, with the target table taken
     * from the parent level's map.
     */
    public String getSQLTextForConcatFixForMembersWithMultipleParents(LevelDO levelDO, 
                                                                      LevelDO parentLevelDO,
                                                                      String memberColumnValue)
    {
    
        String sql = null;
        boolean isSnowflake = false;
        
        //Get all table element information
        LevelMapDO levelMapDO = parentLevelDO.getLevelMapDO();  
    
        String parentColumnName = levelMapDO.getColumnName();
        String parentColumnNameForChild = levelMapDO.getParentColumnName();
        String parentOwner = levelMapDO.getOwner();
        String parentTableName = levelMapDO.getTableName();
        
        LevelMapDO levelDOMap = levelDO.getLevelMapDO();
        String tableName = levelDOMap.getTableName();
        String rowKeyName = levelDOMap.getColumnName();
    
        if (memberColumnValue == null || memberColumnValue.length() == 0)
        {
            // A null or empty value becomes a single space before escaping, so the template always
            // receives a non-empty literal.
            memberColumnValue = " ";
        }
    
        //Determine if it is a snowflake or not
        if (tableName != null && 
            !parentTableName.equalsIgnoreCase(tableName)) {
            isSnowflake = true;
        }
        
        // The one-table template takes five arguments. The snowflake one adds the parent map's
        // pointer column and the level's table so it can look up across tables.
        if (!isSnowflake) {
            sql = String.format(getQuery("correct_by_concatfix_members_with_multi_parents"), 
                                 parentOwner,
                                 parentTableName,
                                 parentColumnName,
                                 escapeQuotes(memberColumnValue),
                                 rowKeyName);
                    
        }
        else 
        {
            sql = String.format(getQuery("correct_by_concatfix_members_with_multi_parents_snowflake"), 
                                 parentOwner,
                                 parentTableName,
                                 parentColumnName,
                                 escapeQuotes(memberColumnValue),
                                 parentColumnNameForChild,
                                 rowKeyName,
                                 tableName);
                        
        }   
        
        
        return sql;
    }
    
    /**
     * Builds the bulk correction for members with several parents; only names from both levels'
     * maps are filled.
     */
    public String getSQLTextForMembersWithMultipleParents(LevelDO levelDO, LevelDO parentLevelDO)
    {
        String sql = null;
        boolean isSnowflake = false;
        
        //Get all table element information
        LevelMapDO levelMapDO = parentLevelDO.getLevelMapDO();
        String parentOwner = levelMapDO.getOwner();
        String parentTableName = levelMapDO.getTableName();
        String parentRowKeyName = levelMapDO.getColumnName();
        String parentRowDescName = levelMapDO.getLongDescriptionColumnName();
        String parentColumnNameForChild = levelMapDO.getParentColumnName();
        
        LevelMapDO levelDOMap = levelDO.getLevelMapDO();
        String tableName = levelDOMap.getTableName();
        String rowKeyName = levelDOMap.getColumnName();
        String rowDescName = levelDOMap.getLongDescriptionColumnName();
        
        //Determine if it is a snowflake or not
        if (tableName != null && 
            !parentTableName.equalsIgnoreCase(tableName)) {
            isSnowflake = true;
        }   
        
        if (!isSnowflake) {
            // The one-table template takes parent owner, table and key, then the level's key and
            // description columns.
            sql = String.format(getQuery("correct_members_with_multi_parents"), 
                                 parentOwner,
                                 parentTableName,
                                 parentRowKeyName,
                                 rowKeyName,
                                 rowDescName);
                    
        } 
        else 
        {
            // The snowflake order differs: the parent map's pointer column comes fourth and the
            // level's table sixth, before the level's key column.
            sql = String.format(getQuery("correct_members_with_multi_parents_snowflake"), 
                                         parentOwner,
                                         parentTableName,
                                         parentRowKeyName,
                                         parentColumnNameForChild,
                                         rowDescName,
                                         tableName,
                                         rowKeyName);
        }       
        
        return sql;
    }
    
    /**
     * Builds the fix that sets one description to a value chosen against a given parent
     * description. Both values are quote-escaped before insertion.
     */
    public String getSQLTextForMemberFixForDescriptionsWithMultipleParentDescriptions(LevelDO levelDO,
                                                                                          LevelDO parentLevelDO,
                                                                                          String memberLongDescriptionValue, 
                                                                                          String parentLongDescriptionValue)
    {
        String sql = null;
        boolean isSnowflake = false;
        
        //Get the parent level map object related information.
        LevelMapDO parentLevelMapDO = parentLevelDO.getLevelMapDO();
        String parentOwner = parentLevelMapDO.getOwner();
        String parentTableName = parentLevelMapDO.getTableName();
        String parentLongDescriptionColumnNameFromParent = parentLevelMapDO.getLongDescriptionColumnName();
        String parentColumnNameForChild = parentLevelMapDO.getParentColumnName();
        
        //Get the level map object related information.
        LevelMapDO levelMapDO = levelDO.getLevelMapDO();
        String tableName = levelMapDO.getTableName();
        String columnName = levelMapDO.getColumnName();
        String longDescriptionName = levelMapDO.getLongDescriptionColumnName();
        
        //Determine if it is a snowflake or not
        if (tableName != null && 
            !parentTableName.equalsIgnoreCase(tableName)) {
            isSnowflake = true;
        }   
        
        if (!isSnowflake) {
            // The one-table case reuses the correct_by_members_members_with_multi_desc template,
            // also used by getSQLTextForMemberFixForMembersWithMultipleDescriptions, with the
            // parent description column in place of the key column.
            sql = String.format(getQuery("correct_by_members_members_with_multi_desc"), 
                                         parentOwner,
                                         parentTableName,
                                         longDescriptionName,
                                         escapeQuotes(memberLongDescriptionValue),
                                         parentLongDescriptionColumnNameFromParent,
                                         escapeQuotes(parentLongDescriptionValue));
        } 
        else 
        {
            // The snowflake template takes nine arguments, adding the level's table, the parent
            // map's pointer column and the level's key for the join.
            sql = String.format(getQuery("correct_by_members_desc_with_multi_desc_snowflake"), 
                                         parentOwner,
                                         parentTableName,
                                         tableName,
                                         parentColumnNameForChild,
                                         columnName,
                                         longDescriptionName,
                                         escapeQuotes(memberLongDescriptionValue),
                                         parentLongDescriptionColumnNameFromParent,
                                         escapeQuotes(parentLongDescriptionValue));
            
        }
            
        return sql;
    }

    /**
     * Builds the concatenation fix for descriptions with several parent descriptions. Owner and
     * table come from levelDO's map, and the level must have a parent; there is no snowflake
     * branch.
     */
    public String getSQLTextForConcatFixForDescriptionsWithMultipleParentDescriptions(LevelDO levelDO, 
                                                                                   String memberLongDescriptionValue)
    {
        String sql = null;              
                        
        //Get the level map object related information.
        LevelMapDO levelMapDO = levelDO.getLevelMapDO();
        String longDescriptionName = levelMapDO.getLongDescriptionColumnName();
    
        //Get detail level information
        LevelDO parentLevelDO = levelDO.getParentLevelDO(); 
        LevelMapDO parentLevelMapDO = parentLevelDO.getLevelMapDO();  
        String owner = levelMapDO.getOwner();
        String tableName = levelMapDO.getTableName();
        String parentLongDescriptionName = parentLevelMapDO.getLongDescriptionColumnName();
    
        if (memberLongDescriptionValue == null || memberLongDescriptionValue.length() == 0)
        {
            // A null or empty value becomes a single space, as in the member version of the
            // concatenation fix.
            memberLongDescriptionValue = " ";
        }
    
        // Reuses the correct_by_concatfix_members_with_multi_parents template, filling the
        // description columns where the member version puts key columns.
        sql = String.format(getQuery("correct_by_concatfix_members_with_multi_parents"), 
                                             owner,
                                             tableName,
                                             longDescriptionName,
                                             escapeQuotes(memberLongDescriptionValue),
                                             parentLongDescriptionName);
    
                
        return sql;
    }

    /**
     * Builds the bulk correction for descriptions with several parent descriptions, choosing a
     * one-table or snowflake template.
     */
    public String getSQLTextForDescriptionsWithMultipleParentDescriptions(LevelDO levelDO, LevelDO parentLevelDO)
    {
        String sql = null;
        boolean isSnowflake = false;
        String parentColumnNameForChild = null;
        
        //Get the parent level map object related information.
        LevelMapDO parentLevelMapDO = parentLevelDO.getLevelMapDO();
        String parentOwner = parentLevelMapDO.getOwner();
        String parentTableName = parentLevelMapDO.getTableName();
        String parentColumnNameFromParent = parentLevelMapDO.getColumnName();
        String parentLongDescriptionColumnNameFromParent = parentLevelMapDO.getLongDescriptionColumnName();
        
        //Get the level map object related information.
        LevelMapDO levelMapDO = levelDO.getLevelMapDO();
        String tableName = levelMapDO.getTableName();
        String columnName = levelMapDO.getColumnName();
        String longDescriptionName = levelMapDO.getLongDescriptionColumnName();
        
        //Determine if it is a snowflake or not
        if (tableName != null && 
            !parentTableName.equalsIgnoreCase(tableName)) {
            isSnowflake = true;
        }   
        
        if (!isSnowflake) {
    
            // The one-table template needs only the parent owner and table plus the two
            // description columns.
            sql = String.format(getQuery("correct_multi_parent_desc"), 
                                         parentOwner,
                                         parentTableName,
                                         parentLongDescriptionColumnNameFromParent,
                                         longDescriptionName);
            
    
        } 
        else 
        {
            // The parent map's pointer column is read only here, because only the snowflake
            // template takes it, along with both keys for the join.
            parentColumnNameForChild = parentLevelMapDO.getParentColumnName();
            
            sql = String.format(getQuery("correct_multi_desc_parent_desc_snowflake"), 
                                         parentOwner,
                                         parentTableName,
                                         tableName,
                                         parentLongDescriptionColumnNameFromParent,
                                         longDescriptionName,
                                         parentColumnNameFromParent,
                                         parentColumnNameForChild,
                                         columnName);
            
        }   
                

        return sql;
    
    }

}
