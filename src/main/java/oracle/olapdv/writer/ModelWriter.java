/*
 * Writes the dimension, hierarchy and level layout of an OLAP model into OLAP_DIM_DATA_VALIDATION,
 * one row per level, and deletes such rows by model, by dimension, or where the owner is null.
 * Each write method walks dimensions, then hierarchies, then levels. It deletes a dimension's
 * existing rows before inserting its new ones, and takes row keys from a Sequence that it
 * initializes once at the start. Every public method clones its own connection from
 * ConnectionManager and commits through a new QueryManager. writeDimensionsToDataValidationTable
 * reads the AWDO given to the two-argument constructor; writeValidateModelToValidationTable reads
 * the ValidateModelDO given to the one-argument constructor.
 */
package oracle.olapdv.writer;

import java.awt.Component;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import oracle.olapdv.OLAPDVArb;
import oracle.olapdv.connection.ConnectionManager;
import oracle.olapdv.olap.model.AWDO;
import oracle.olapdv.olap.model.DimensionDO;
import oracle.olapdv.olap.model.HierarchyDO;
import oracle.olapdv.olap.model.LevelDO;
import oracle.olapdv.olap.model.LevelMapDO;
import oracle.olapdv.olap.model.ValidateModelDO;
import oracle.olapdv.query.QueryManager;
import oracle.olapdv.util.jdbc.SQLParam;
import oracle.olapdv.util.jdbc.SQLWrapper;

/**
 * This class writes out the dimension data objects for use in the Data Validation
 * applications.
 */
public class ModelWriter {
    /**
     * Receives every SQL failure in this class; apart from the insert error dialog in
     * writeDimensionsToDataValidationTable, this log is the only report a failure gets.
     */
    private static final Logger LOG = Logger.getLogger(ModelWriter.class.getName());

    /**
     * Model walked by writeDimensionsToDataValidationTable; set only by the two-argument
     * constructor and null otherwise, so that method needs an instance built that way.
     */
    private AWDO m_awDO;
    /**
     * Model walked by writeValidateModelToValidationTable; set only by the ValidateModelDO
     * constructor and null otherwise.
     */
    private ValidateModelDO m_validateModelDO;
    /**
     * Owner of the insert error dialog; null unless the two-argument constructor was used, in
     * which case JOptionPane places the dialog over a default frame.
     */
    private Component m_parentComponent;

    /**
     * Creates a new instance of ModelWriter
     */
    public ModelWriter() {
    }
    
    /**
     * Creates a new instance of ModelWriter.
     *
     * @param awDO The model data object.
     * @param parent The parent component which errors should display over.
     */
    public ModelWriter(AWDO awDO, Component parent) {
        m_awDO = awDO;
        m_parentComponent = parent;
    }

    /**
     * Creates a new instance of ModelWriter.
     *
     * @param validateModelDO The validate model data object.
     */
    public ModelWriter(ValidateModelDO validateModelDO) {
        m_validateModelDO = validateModelDO;
     }

    /**
     * Doubles single quotes so the value can be embedded in a SQL string literal.
     * A null value becomes the text "null".
     */
    private static String escapeQuotes(Object value) {
        // For example CUST'S becomes CUST''S, which the database reads back as CUST'S inside
        // quotes. Because a null yields the four letters null, a null passed here is stored as the
        // quoted text 'null', not SQL NULL, so callers that want NULL test for null before
        // calling.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * This method writes out all the dimensions that are currently in the
     * model data object.
     * @param modelOwner the owner of the model
     * @param commit whether to commit after each statement
     * @return <CODE>true</CODE> if successful, otherwise <CODE>false</CODE>.
     */
    public boolean writeDimensionsToDataValidationTable(String modelOwner, boolean commit) {
        // Key of the row being inserted, reassigned for each level.
        long rowKey = 0;

        Connection connection = null;
        SQLParam sqlParam = null;
        // Turns false only when an insert fails; failures to clone the connection, initialize the
        // sequence or delete old rows leave it true.
        boolean success = true;

        try {
            // On failure the exception is only logged, connection stays null, and the method goes
            // on to use it.
            connection = ConnectionManager.getInstance().getClonedConnection();

        } catch (SQLException sQLE) {
            LOG.log(Level.SEVERE, "In method writeDimensionsToDataValidationTable, SQL Exception occurred.", sQLE);
        }

        // Initialize the sequence.
        Sequence sequence = new Sequence();
        // Must run before the first getNextSequenceValue, because that call reads CURRVAL, which
        // the database defines only after NEXTVAL has been drawn.
        sequence.initializeSequence();

        String modelName = m_awDO.getName();

        // Old rows for the dimension are removed before its levels are inserted, so writing the
        // same model twice replaces its rows instead of doubling them.
        for (DimensionDO dimensionDO : m_awDO.getDimensionDOs()) {
            deleteDimensionFromValidationTable(connection, modelOwner, m_awDO.getName(), dimensionDO.getName(), commit);

            for (HierarchyDO hierarchyDO : dimensionDO.getHierarchyDOs()) {
                for (LevelDO levelDO : hierarchyDO.getLevelDOs()) {
                    // Links each level to the hierarchy being walked, before any of its values are
                    // read.
                    levelDO.setHierarchyDO(hierarchyDO);
                    LevelMapDO levelMapDO = levelDO.getLevelMapDO();
                    String parentLevelName = null;

                    String tableOwner = levelMapDO.getOwner();
                    String tableName = levelMapDO.getTableName();
                    String memberColumn = levelMapDO.getColumnName();
                    String joinColumn = levelMapDO.getParentColumnName();

                    // Stays null for a level with no parent level, which puts SQL NULL in
                    // PARENT_LEVEL_NAME below.
                    if (levelDO.getParentLevelDO() != null) {
                        parentLevelName = (levelDO.getParentLevelDO()).getName();
                    }

                    // Replace null with empty string.
                    if (tableOwner == null) {
                        tableOwner = "";
                    }

                    if (tableName == null) {
                        tableName = "";
                    }

                    if (memberColumn == null) {
                        memberColumn = "";
                    }

                    // Not replaced like the three above, so a missing long description column is
                    // stored as the text 'null'.
                    String descriptionColumn = levelMapDO.getLongDescriptionColumnName();
                    // One sequence value per level, so each level row gets its own ROW_KEY.
                    rowKey = sequence.getNextSequenceValue();

                    // The value list below must follow these 15 columns in order; when the next
                    // value is text, each append ends with an opening quote, so the following
                    // append starts inside that literal.
                    StringBuffer sQLInsertString = new StringBuffer("INSERT INTO OLAP_DIM_DATA_VALIDATION(");
                    sQLInsertString.append("ROW_KEY, MODEL_OWNER, MODEL_NAME, DIMENSION_NAME, HIERARCHY_NAME, " +
                        "LEVEL_NAME, PARENT_LEVEL_NAME, DEPTH, ");
                    sQLInsertString.append("TABLE_OWNER, DIMENSION_TABLE, MEMBER_COLUMN, DESCRIPTION_COLUMN, " +
                        "PARENT_JOIN_COLUMN, ");
                    sQLInsertString.append("DIMENSION_TYPE, ATTRIBUTES) ");
                    sQLInsertString.append("VALUES (");
                    // ROW_KEY and DEPTH are numbers and are appended without quotes.
                    sQLInsertString.append(rowKey + ", ");
                    sQLInsertString.append("'" + escapeQuotes(modelOwner) + "', '" + escapeQuotes(modelName) + "', ");
                    sQLInsertString.append("'" + escapeQuotes(dimensionDO.getName()) + "', '");

                    // For hierarchy CAL with level MONTH under QUARTER this adds CAL', 'MONTH',
                    // 'QUARTER', and for a top level YEAR it adds CAL', 'YEAR', null, instead.
                    if (parentLevelName != null) {
                        sQLInsertString.append(escapeQuotes(hierarchyDO.getName()) + "', '" + escapeQuotes(levelDO.getName()) + "', '" +
                            escapeQuotes(parentLevelName) + "', ");

                    } else {
                        sQLInsertString.append(escapeQuotes(hierarchyDO.getName()) + "', '" + escapeQuotes(levelDO.getName()) + "', null, ");
                    }

                    sQLInsertString.append(levelDO.getDepth() + ", '");
                    sQLInsertString.append(escapeQuotes(tableOwner) + "', '" + escapeQuotes(tableName) + "', ");
                    sQLInsertString.append("'" + escapeQuotes(memberColumn) + "', '");

                    // A missing parent join column becomes SQL NULL, while the description column
                    // before it is always quoted.
                    if (joinColumn != null) {
                        sQLInsertString.append(escapeQuotes(descriptionColumn) + "', '" + escapeQuotes(joinColumn) + "', ");
                    } else {
                        sQLInsertString.append(escapeQuotes(descriptionColumn) + "', null, ");
                    }

                    // Dimensions without a type are recorded as STANDARD.
                    if (dimensionDO.getDimensionType() == null)
                        sQLInsertString.append("'STANDARD', ");
                    else
                        sQLInsertString.append("'" + escapeQuotes(dimensionDO.getDimensionType()) + "', ");

                    // ATTRIBUTES is SQL NULL unless the level map names an end date column; with
                    // END_DT and SPAN it holds 'END_DATE=END_DT,TIMESPAN=SPAN', and a missing
                    // timespan column shows there as TIMESPAN=null.
                    if (levelMapDO.getEndDateColumnName() == null)
                        sQLInsertString.append("null)");
                    else
                        sQLInsertString.append("'END_DATE=" + escapeQuotes(levelMapDO.getEndDateColumnName()) + ",TIMESPAN=" +
                            escapeQuotes(levelMapDO.getTimeSpanColumnName()) + "')");

                    try {
                        // With commit false, this method issues no commit after the insert.
                        sqlParam = SQLWrapper.execute(connection, sQLInsertString.toString());
                        if (commit)
                            (new QueryManager()).commit();

                    } catch (SQLException sQLE) {
                        // A failed row does not stop the loop: it is logged, marks the result
                        // false and shows a modal error dialog, so several failures show several
                        // dialogs one after another.
                        LOG.log(Level.SEVERE, "In method writeDimensionsToDataValidationTable, SQL Exception occurred.", sQLE);
                        success = false;
                        JOptionPane.showMessageDialog(m_parentComponent,
                            OLAPDVArb.format("SQL_INSERT_ERROR_MSG", sQLE),
                            OLAPDVArb.get("SQL_INSERT_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        }

        // Closes what the last executed insert returned; sqlParam is still null if no insert
        // returned one.
        if (sqlParam != null)
            sqlParam.closeResultSet();

        // Also true when the model has no levels, since no insert was tried.
        return success;
    }

    /**
     * This method writes out all the dimensions in the validate model
     * to the Validation table
     * @param modelOwner the owner of the model.
     * @param commit whether to commit after each statement
     */
    public void writeValidateModelToValidationTable(String modelOwner, boolean commit) {
        // Same walk and row format as writeDimensionsToDataValidationTable, but failures are only
        // logged and the caller gets no result.
        long rowKey = 0;

        Connection connection = null;
        SQLParam sqlParam = null;

        try {
            // Logged only; connection stays null on failure and is still used below.
            connection = ConnectionManager.getInstance().getClonedConnection();
        } catch (SQLException sQLE) {
            LOG.log(Level.SEVERE, "In method writeValidateModelToValidationTable, SQL Exception occurred.", sQLE);
        }

        // Initialize the sequence.
        Sequence sequence = new Sequence();
        // Defines CURRVAL before the first key is read in the loop.
        sequence.initializeSequence();

        // Requires the ValidateModelDO constructor, because m_validateModelDO is null otherwise.
        String modelName = m_validateModelDO.getName();

        for (DimensionDO dimensionDO : m_validateModelDO.getDimensionDOs()) {
            // Clears this dimension's rows first so its levels replace them; the commit flag
            // applies to this delete too.
            deleteDimensionFromValidationTable(connection, modelOwner, modelName, dimensionDO.getName(), commit);

            for (HierarchyDO hierarchyDO : dimensionDO.getHierarchyDOs()) {
                for (LevelDO levelDO : hierarchyDO.getLevelDOs()) {
                    levelDO.setHierarchyDO(hierarchyDO);
                    LevelMapDO levelMapDO = levelDO.getLevelMapDO();
                    String parentLevelName = null;

                    String tableOwner = levelMapDO.getOwner();
                    String tableName = levelMapDO.getTableName();
                    String memberColumn = levelMapDO.getColumnName();
                    String joinColumn = levelMapDO.getParentColumnName();

                    // Top levels keep a null parent name and get SQL NULL.
                    if (levelDO.getParentLevelDO() != null) {
                        parentLevelName = (levelDO.getParentLevelDO()).getName();
                    }

                    // Replace null with empty string.
                    if (tableOwner == null) {
                        tableOwner = "";
                    }

                    if (tableName == null) {
                        tableName = "";
                    }

                    if (memberColumn == null) {
                        memberColumn = "";
                    }

                    // Left as is, so a null here is written as the text 'null'.
                    String descriptionColumn = levelMapDO.getLongDescriptionColumnName();

                    rowKey = sequence.getNextSequenceValue();

                    // Must keep the same 15 columns and value order as the insert in
                    // writeDimensionsToDataValidationTable, since both write the same table.
                    StringBuffer sQLInsertString = new StringBuffer("INSERT INTO OLAP_DIM_DATA_VALIDATION(");
                    sQLInsertString.append("ROW_KEY, MODEL_OWNER, MODEL_NAME, DIMENSION_NAME, HIERARCHY_NAME, " +
                        "LEVEL_NAME, PARENT_LEVEL_NAME, DEPTH, ");
                    sQLInsertString.append("TABLE_OWNER, DIMENSION_TABLE, MEMBER_COLUMN, DESCRIPTION_COLUMN, " +
                        "PARENT_JOIN_COLUMN, ");
                    sQLInsertString.append("DIMENSION_TYPE, ATTRIBUTES) ");
                    sQLInsertString.append("VALUES (");
                    sQLInsertString.append(rowKey + ", ");
                    sQLInsertString.append("'" + escapeQuotes(modelOwner) + "', '" + escapeQuotes(modelName) + "', ");
                    sQLInsertString.append("'" + escapeQuotes(dimensionDO.getName()) + "', '");

                    if (parentLevelName != null) {
                        sQLInsertString.append(escapeQuotes(hierarchyDO.getName()) + "', '" + escapeQuotes(levelDO.getName()) + "', '" +
                            escapeQuotes(parentLevelName) + "', ");

                    } else {
                        sQLInsertString.append(escapeQuotes(hierarchyDO.getName()) + "', '" + escapeQuotes(levelDO.getName()) + "', " +
                            "null, ");
                    }

                    sQLInsertString.append(levelDO.getDepth() + ", '");
                    sQLInsertString.append(escapeQuotes(tableOwner) + "', '" + escapeQuotes(tableName) + "', ");
                    sQLInsertString.append("'" + escapeQuotes(memberColumn) + "', '");

                    if (joinColumn != null) {
                        sQLInsertString.append(escapeQuotes(descriptionColumn) + "', '" + escapeQuotes(joinColumn) + "', ");
                    } else {
                        sQLInsertString.append(escapeQuotes(descriptionColumn) + "', null, ");
                    }

                    // Falls back to STANDARD when the dimension has no type.
                    if (dimensionDO.getDimensionType() == null)
                        sQLInsertString.append("'STANDARD', ");
                    else
                        sQLInsertString.append("'" + escapeQuotes(dimensionDO.getDimensionType()) + "', ");

                    // Only levels whose map names an end date column get an ATTRIBUTES value.
                    if (levelMapDO.getEndDateColumnName() == null)
                        sQLInsertString.append("null)");
                    else
                        sQLInsertString.append("'END_DATE=" + escapeQuotes(levelMapDO.getEndDateColumnName()) + ",TIMESPAN=" +
                            escapeQuotes(levelMapDO.getTimeSpanColumnName()) + "')");

                    try {
                        // Each row is a separate statement; a commit follows each row only when
                        // commit is true.
                        sqlParam = SQLWrapper.execute(connection, sQLInsertString.toString());
                        if (commit)
                            (new QueryManager()).commit();

                    } catch (SQLException sQLE) {
                        // No dialog and no flag: the loop moves on to the next level.
                        LOG.log(Level.SEVERE, "In method writeValidateModelToValidationTable, SQL Exception occurred.", sQLE);
                    }
                }
            }
        }

        // Closes the result of the last executed insert, if any.
        if (sqlParam != null)
            sqlParam.closeResultSet();
    }

    /**
     * This method writes the specified dimension in the validate DO to
     * the Validation table.
     * @param vmodelDO Validate model DO.
     * @param dimensionName Name of the dimension.
     */
    public void writeDimensionToValidateTable(ValidateModelDO vmodelDO, String dimensionName) {
        // The owner comes from the passed model, not from the caller, and no instance fields are
        // read, so any constructor works for this method.
        String modelOwner = vmodelDO.getModelOwner();
        long rowKey = 0;

        Connection connection = null;
        SQLParam sqlParam = null;

        try {
            // Connection failure is logged and the method continues with null.
            connection = ConnectionManager.getInstance().getClonedConnection();

        } catch (SQLException sQLE) {
            LOG.log(Level.SEVERE, "In method writeDimensionToValidateTable, SQL Exception occurred.", sQLE);
        }

        // Initialize the sequence.
        Sequence sequence = new Sequence();
        // Initialized before the lookup below, so this runs even when the dimension is not found.
        sequence.initializeSequence();

        String modelName = vmodelDO.getName();

        // When this is null, nothing is deleted or written.
        DimensionDO dimensionDO = vmodelDO.getDimensionDOFromName(dimensionName);

        if (dimensionDO != null) {
            // Always commits the delete, while the other write methods take a flag for this.
            deleteDimensionFromValidationTable(connection, modelOwner, modelName, dimensionDO.getName(), true);

            for (HierarchyDO hierarchyDO : dimensionDO.getHierarchyDOs()) {
                for (LevelDO levelDO : hierarchyDO.getLevelDOs()) {
                    String parentLevelName = null;
                    levelDO.setHierarchyDO(hierarchyDO);
                    LevelMapDO levelMapDO = levelDO.getLevelMapDO();
                    String tableOwner = levelMapDO.getOwner();
                    String tableName = levelMapDO.getTableName();
                    String memberColumn = levelMapDO.getColumnName();
                    String joinColumn = levelMapDO.getParentColumnName();

                    // A parent level's name fills PARENT_LEVEL_NAME; top levels get SQL NULL.
                    if (levelDO.getParentLevelDO() != null) {
                        parentLevelName = (levelDO.getParentLevelDO()).getName();
                    }

                    // Replace null with empty string.

                    if (tableOwner == null) {
                        tableOwner = "";
                    }

                    if (tableName == null) {
                        tableName = "";
                    }

                    if (memberColumn == null) {
                        memberColumn = "";
                    }

                    String descriptionColumn = levelMapDO.getLongDescriptionColumnName();

                    // A new key for each level from the sequence initialized above.
                    rowKey = sequence.getNextSequenceValue();

                    // Row layout is identical to the other two write methods; a change to the
                    // table's columns has to be made in all three.
                    StringBuffer sQLInsertString = new StringBuffer("INSERT INTO OLAP_DIM_DATA_VALIDATION(");
                    sQLInsertString.append("ROW_KEY, MODEL_OWNER, MODEL_NAME, DIMENSION_NAME, HIERARCHY_NAME, " +
                        "LEVEL_NAME, PARENT_LEVEL_NAME, DEPTH, ");
                    sQLInsertString.append("TABLE_OWNER, DIMENSION_TABLE, MEMBER_COLUMN, DESCRIPTION_COLUMN, " +
                        "PARENT_JOIN_COLUMN, ");
                    sQLInsertString.append("DIMENSION_TYPE, ATTRIBUTES) ");
                    sQLInsertString.append("VALUES (");
                    sQLInsertString.append(rowKey + ", ");
                    sQLInsertString.append("'" + escapeQuotes(modelOwner) + "', '" + escapeQuotes(modelName) + "', ");
                    sQLInsertString.append("'" + escapeQuotes(dimensionDO.getName()) + "', '");

                    if (parentLevelName != null) {
                        sQLInsertString.append(escapeQuotes(hierarchyDO.getName()) + "', '" + escapeQuotes(levelDO.getName()) + "', '" +
                            escapeQuotes(parentLevelName) + "', ");

                    } else {
                        sQLInsertString.append(escapeQuotes(hierarchyDO.getName()) + "', '" + escapeQuotes(levelDO.getName()) + "', null, ");
                    }

                    sQLInsertString.append(levelDO.getDepth() + ", '");
                    sQLInsertString.append(escapeQuotes(tableOwner) + "', '" + escapeQuotes(tableName) + "', ");
                    sQLInsertString.append("'" + escapeQuotes(memberColumn) + "', '");

                    // DESCRIPTION_COLUMN is always quoted; only PARENT_JOIN_COLUMN can be SQL
                    // NULL.
                    if (joinColumn != null) {
                        sQLInsertString.append(escapeQuotes(descriptionColumn) + "', '" + escapeQuotes(joinColumn) + "', ");
                    } else {
                        sQLInsertString.append(escapeQuotes(descriptionColumn) + "', null, ");
                    }

                    if (dimensionDO.getDimensionType() == null) {
                        sQLInsertString.append("'STANDARD', ");
                    } else {
                        sQLInsertString.append("'" + escapeQuotes(dimensionDO.getDimensionType()) + "', ");
                    }
                    if (levelMapDO.getEndDateColumnName() == null) {
                        sQLInsertString.append("null)");

                    } else {
                        sQLInsertString.append("'END_DATE=" + escapeQuotes(levelMapDO.getEndDateColumnName()) + ",TIMESPAN=" +
                            escapeQuotes(levelMapDO.getTimeSpanColumnName()) + "')");
                    }

                    try {
                        // Commits after every inserted row, with no flag to turn this off.
                        sqlParam = SQLWrapper.execute(connection, sQLInsertString.toString());
                        (new QueryManager()).commit();

                    } catch (SQLException sQLE) {
                        // Failures are only logged; the next level is still written.
                        LOG.log(Level.SEVERE, "In method writeDimensionToValidateTable, SQL Exception occurred.", sQLE);
                    }
                }
            }
        }

        // Closes the result of the last executed insert, if any.
        if (sqlParam != null)
            sqlParam.closeResultSet();
    }

    /**
     * This method deletes a specific model from the model validation table.
     *
     * @param modelOwner the owner of the model.
     * @param modelName the name of the model.
     * @param commit whether to commit after the delete
     */
    public void deleteModelFromTable(String modelOwner, String modelName, boolean commit) {
        // Connection failure is logged only; the delete then runs with null.
        Connection connection = null;
        SQLParam    param = null;

        try {
            connection = ConnectionManager.getInstance().getClonedConnection();
        } catch (SQLException sQLE) {
            LOG.log(Level.SEVERE, "In method deleteModelFromTable, SQL Exception occurred.", sQLE);
        }

        // Removes the rows of every dimension of this model for this owner in one statement.
        String sQLDeleteString = "DELETE FROM OLAP_DIM_DATA_VALIDATION" ;
        sQLDeleteString += " WHERE MODEL_OWNER = ? AND MODEL_NAME = ?";


        // Bound in placeholder order, owner first and name second; because the values are bound,
        // quotes in names need no escaping here.
        SQLParam[] params = {new SQLParam(modelOwner), new SQLParam(modelName)};

        try {
            param = SQLWrapper.execute(connection , sQLDeleteString, params);
            // No commit is issued when commit is false.
            if (commit)
                (new QueryManager()).commit();

        } catch (SQLException sQLE) {
            LOG.log(Level.SEVERE, "In method deleteModelFromTable, SQL Exception occurred.", sQLE);
        } finally {
            // Runs whether or not the delete failed.
            if (param != null) {
                param.closeResultSet();
            }
        }
    }

    /**
     * This method deletes out a specific dimension in a model from the data
     * validation table.  This is used when you're overwritting existing
     * dimensions in the data valiidation table.
     *
     * @param connection database connection
     * @param modelOwner the owner of the model
     * @param modelName model name
     * @param dimensionName name of a dimension in the specific model.
     * @param commit whether to commit after the delete
     */
    private void deleteDimensionFromValidationTable(Connection connection,
                                                    String modelOwner,
                                                    String modelName, 
                                                    String dimensionName,
                                                    boolean commit) {
        // Uses the caller's connection instead of cloning one, so the delete runs on the same
        // connection as the inserts that follow it.
        SQLParam    param = null;

        // Oracle allows DELETE without FROM; only rows of the one dimension match, so the model's
        // other dimensions keep their rows.
        String sQLDeleteString =
            "DELETE OLAP_DIM_DATA_VALIDATION WHERE MODEL_OWNER = ? AND MODEL_NAME = ? AND DIMENSION_NAME = ?";


        // Order must match the three placeholders: owner, model, dimension.
        SQLParam[] params = {new SQLParam(modelOwner), new SQLParam(modelName),
                             new SQLParam(dimensionName)};

        try {
            param = SQLWrapper.execute(connection, sQLDeleteString, params);
            if (commit)
                (new QueryManager()).commit();

        } catch (SQLException sQLE) {
            LOG.log(Level.SEVERE, "In method deleteDimensionFromValidationTable, SQL Exception occurred.", sQLE);
        } finally {
            if (param != null) {
                param.closeResultSet();
            }
        }
    }

    /**
     * This method deletes the model information that has no model owner from
     * the main dv type table.
     *
     * @param modelName model name
     * @param commit whether to commit after the delete
     */
    public void deleteObsoleteModelInformationFromMainDVTable(String modelName,
                                                              boolean commit) {
        SQLParam    param = null;

        Connection connection = null;

        try {
            // Failure is logged only, and connection stays null.
            connection = ConnectionManager.getInstance().getClonedConnection();

        } catch (SQLException sQLE) {
            LOG.log(Level.SEVERE, "In method deleteObsoleteModelInformationFromMainDVTable, SQL Exception occurred.", sQLE);
        }

        // IS NULL is needed because MODEL_OWNER = NULL matches no row in SQL; rows that have an
        // owner are left alone.
        String sQLDeleteString =
            "DELETE OLAP_DIM_DATA_VALIDATION WHERE MODEL_OWNER IS NULL AND MODEL_NAME = ?";


        // Only the model name is bound, since the owner test takes no value.
        SQLParam[] params = {new SQLParam(modelName)};

        try {
            param = SQLWrapper.execute(connection, sQLDeleteString, params);
            if (commit)
                (new QueryManager()).commit();
        } catch (SQLException sQLE) {
            LOG.log(Level.SEVERE, "In method deleteObsoleteModelInformationFromMainDVTable, SQL Exception occurred.", sQLE);
        } finally {
            if (param != null)
                param.closeResultSet();
        }
    }

    /**
     * This method deletes the model information that has no model owner from
     * the last run dv type table.
     *
     * @param modelName model name
     * @param commit whether to commit after the delete
     */
    public void deleteObsoleteModelInformationFromLastRunDVTable(String modelName,
                                                                 boolean commit) {
        SQLParam    param = null;

        Connection connection = null;

        try {
            connection = ConnectionManager.getInstance().getClonedConnection();

        } catch (SQLException sQLE) {
            LOG.log(Level.SEVERE, "In method deleteObsoleteModelInformationFromLastRunDVTable, SQL Exception occurred.", sQLE);
        }

        // Same rule as deleteObsoleteModelInformationFromMainDVTable, applied to
        // OLAP_DIM_VALIDATE_LAST_RUN instead.
        String sQLDeleteString =
            "DELETE OLAP_DIM_VALIDATE_LAST_RUN WHERE MODEL_OWNER IS NULL AND MODEL_NAME = ?";


        SQLParam[] params = {new SQLParam(modelName)};

        try {
            param = SQLWrapper.execute(connection, sQLDeleteString, params);
            if (commit)
                (new QueryManager()).commit();
        } catch (SQLException sQLE) {
            LOG.log(Level.SEVERE, "In method deleteObsoleteModelInformationFromLastRunDVTable, SQL Exception occurred.", sQLE);
        } finally {
            // Runs whether or not the delete failed.
            if (param != null)
                param.closeResultSet();
        }
    }
}
