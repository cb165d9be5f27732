/*
 * Holds one level's mapping onto a relational source: owner, table, key and parent columns, a
 * long-description column with its type and length, and end-date and time-span column names, each
 * stored and read through plain accessors. A second group of boolean flags records which mapping
 * parts passed validation and which column maps are supported.
 * ValidateModelDO.getMetadataValidationMessages reads the five validity flags of levels in error
 * to list the invalid parts, so those flags must be set before messages are built.
 */
package oracle.olapdv.olap.model;

/** LevelMapDO contains information about Level Mapping
 */
public class LevelMapDO extends ModelMapDO {

    /**
     * The type is handed to ModelMapDO as the map type, meant to be MAP_TYPE_AW or MAP_TYPE_TABLE
     * there; no check is made on the value.
     */
    public LevelMapDO(int type) {
        super(type);
    }

    /**
     * Returns the value stored by setTableOwner; the getter and setter names differ.
     */
    public String getOwner() {
        return m_tableOwner;
    }

    public String getTableName() {
        return m_tableName;
    }

    public String getColumnName() {
        return m_columnName;
    }

    public String getParentColumnName() {
        return m_parentColumnName;
    }

    /**
     * Paired with setLongDescColumnName, not with a setter of the same name.
     */
    public String getLongDescriptionColumnName(){
        return m_longDescColumnName;
    }
    
    public void setTableOwner(String owner) {
        m_tableOwner = owner;
    }

    public void setTableName(String name) {
        m_tableName = name;
    }

    public void setColumnName(String name) {
        m_columnName = name;
    }

    public void setParentColumnName(String name) {
        m_parentColumnName = name;
    }

    /**
     * The type is kept as the string given, with no parsing or check.
     */
    public void setColumnDataType(String dataType) {
        m_columnDataType = dataType;
    }

    public String getColumnDataType() {
        return m_columnDataType;
    }
    
    public void setColumnDataTypeLength(int length) {
        m_columnLength = length;
    }

    /**
     * Returns 0 until setColumnDataTypeLength is called, since the int field has no other initial
     * value.
     */
    public int getColumnDataTypeLength() {
        return m_columnLength;
    }

    public void setDescColumnDataTypeLength(int length) {
        m_longDescColumnLength = length;
    }

    /**
     * Length of the long-description column, paired with setDescColumnDataTypeLength and also 0
     * until set.
     */
    public int getDescColumnDataTypeLength() {
        return m_longDescColumnLength;
    }
    
    public void setLongDescColumnName(String longDescName){
        m_longDescColumnName = longDescName;
    
    }
    
    public void setLongDescDataType(String longDescDataType) {
        this.m_longDescDataType = longDescDataType;
    }

    public String getLongDescDataType() {
        return m_longDescDataType;
    }

    public void setEndDateColumnName(String endDateName) {
        m_endDateColumnName = endDateName;
    }

    public String getEndDateColumnName() {
        return m_endDateColumnName;
    }

    public void setTimeSpanColumnName(String timeSpanName) {
        m_timeSpanColumnName = timeSpanName;
    }

    public String getTimeSpanColumnName() {
        return m_timeSpanColumnName;
    }

    public void setOwnerNameValid(boolean ownerNameValid) {
        this.ownerNameValid = ownerNameValid;
    }

    /**
     * All validity flags start false, so a level in error whose flags were never set is reported
     * with every mapping part invalid.
     */
    public boolean isOwnerNameValid() {
        return ownerNameValid;
    }

    public void setTableNameValid(boolean tableNameValid) {
        this.tableNameValid = tableNameValid;
    }

    public boolean isTableNameValid() {
        return tableNameValid;
    }

    public void setKeyColumnValid(boolean keyColumnValid) {
        this.keyColumnValid = keyColumnValid;
    }

    public boolean isKeyColumnValid() {
        return keyColumnValid;
    }

    public void setDescColumnValid(boolean descColumnValid) {
        this.descColumnValid = descColumnValid;
    }

    public boolean isDescColumnValid() {
        return descColumnValid;
    }

    public void setSnowflakeColumnValid(boolean snowflakeColumnValid) {
        this.snowflakeColumnValid = snowflakeColumnValid;
    }

    public boolean isSnowflakeColumnValid() {
        return snowflakeColumnValid;
    }

    /**
     * The support flags are only stored here; nothing in this class reads them.
     */
    public void setKeyColumnMapSupported(boolean keyColumnMapSupported) {
        this.keyColumnMapSupported = keyColumnMapSupported;
    }

    public boolean isKeyColumnMapSupported() {
        return keyColumnMapSupported;
    }

    public void setDescColumnMapSupported(boolean descColumnMapSupported) {
        this.descColumnMapSupported = descColumnMapSupported;
    }

    public boolean isDescColumnMapSupported() {
        return descColumnMapSupported;
    }

    private String m_longDescAttrMap = null;
    
    
    private String m_tableOwner;

    private String m_tableName;

    private String m_parentColumnName;

    private String m_columnName;
    
    private String m_columnDataType;
    
    private int m_columnLength;
    
    private String m_longDescColumnName;
    
    private int m_longDescColumnLength;
    
    private String m_longDescDataType;
    
    private String m_endDateColumnName;
    
    private String m_timeSpanColumnName;
    
    private boolean ownerNameValid;

    private boolean tableNameValid;

    private boolean keyColumnValid;

    private boolean descColumnValid;

    private boolean snowflakeColumnValid;

    private boolean keyColumnMapSupported;

    private boolean descColumnMapSupported;
    
}
