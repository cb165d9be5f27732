/*
 * Holds a model's dimensions with their hierarchies and levels, plus the state of validating them.
 * The dimension list is created lazily by most accessors, and the row-based methods walk it
 * dimension by dimension, hierarchy by hierarchy, level by level in list order, so a row index
 * given to getLevelDOFromRowInTable matches that same walk. A map keyed by the ValidateReportDO
 * report names records when each report last ran, and getMetadataValidationMessages turns failed
 * level mappings into MessageDO entries. The remaining fields are flags and cached values kept for
 * callers.
 */
package oracle.olapdv.olap.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.olapdv.OLAPDVArb;

/** A ValidateModelDO represents an OLAP Model. It
 * contains a list of Dimension objects that represent the dimensions in
 * the Model, as well as schema related information.
 */
public class ValidateModelDO extends DataObject {

    /**
     * The no-argument constructor leaves the last-validated map null; the report time methods
     * create it on first use.
     */
    public ValidateModelDO() {
    }

    public ValidateModelDO(String schemaName, String name) {
        super(name);
        m_schemaName = schemaName;
        initializeLastTimeValidatedMap();
    }

    /**
     * Puts each of the nine ValidateReportDO report names in a new map with a null time, so every
     * known report reads as Never until set; any earlier map and its entries are replaced.
     */
    private void initializeLastTimeValidatedMap() {
        m_lastTimeValidatedMap = new HashMap<String, String>();
        m_lastTimeValidatedMap.put(ValidateReportDO.MEMBER_COUNT, null);
        m_lastTimeValidatedMap.put(ValidateReportDO.DISTINCT_DESCRIPTION_REPORT, null);
        m_lastTimeValidatedMap.put(ValidateReportDO.NONUNIQUE_MEMBERS_ACROSS_LEVEL_REPORT, null);
        m_lastTimeValidatedMap.put(ValidateReportDO.NULL_MEMBER_REPORT, null);
        m_lastTimeValidatedMap.put(ValidateReportDO.NULL_DESCRIPTION_REPORT, null);
        m_lastTimeValidatedMap.put(ValidateReportDO.MEMBERS_MULTIPLE_DESCRIPTION_REPORT, null);
        m_lastTimeValidatedMap.put(ValidateReportDO.DESCRIPTIONS_WITH_MULTIPLE_MEMBER_REPORT, null);
        m_lastTimeValidatedMap.put(ValidateReportDO.MEMBERS_WITH_MULTIPLE_PARENTS_REPORT, null);
        m_lastTimeValidatedMap.put(ValidateReportDO.DESCRIPTIONS_WITH_PARENTS_WITH_MULTIPLE_DESCRIPTION_REPORT, null);
    }

    /**
     * @return schema name
     */
    public String getModelOwner() {
        return m_schemaName;
    }

    /** Does the model contain any dimensions
     */
    public boolean isEmpty() {
        // A null list counts as empty, and unlike getDimensionDOs this does not create the list.
        if (m_dimDOs == null)
            return true;
        return (m_dimDOs.size() == 0);
    }

    /**
     * Recalculate the depth for each level for all dimensions, numbering the
     * levels of each hierarchy from 1.
     */
    public void resetDepthAfterErrorFromCreateFromAW() {
        // Numbering restarts at 1 for each hierarchy and follows list order, e.g. levels A, B, C
        // get depths 1, 2, 3; a level object reached through two hierarchies keeps the depth from
        // the last one visited.
        Iterator dims = getDimensionDOs().iterator();

        while (dims.hasNext()) {
            ArrayList hiers = ((DimensionDO)dims.next()).getHierarchyDOs();

            Iterator hiersIter = hiers.iterator();
            while (hiersIter.hasNext()) {
                HierarchyDO hdo = (HierarchyDO)hiersIter.next();
                ArrayList levels = hdo.getLevelDOs();
                int levelCount = 1;
                Iterator levelsIter = levels.iterator();
                while (levelsIter.hasNext()) {
                    LevelDO ldo = (LevelDO)levelsIter.next();
                    ldo.setDepth(levelCount);
                    levelCount++;
                }
            }
        }
    }

    /**
     * Set dimension list.
     * @param dimDOs list of dimensions
     */
    public void setDimensionDOs(ArrayList<DimensionDO> dimDOs) {
        // Stores the caller's list reference, so later changes through either reference are seen
        // by both.
        m_dimDOs = dimDOs;
    }

    /**
     * Get all the dimensions present for the model
     * @return list of dimensions
     */
    public ArrayList<DimensionDO> getDimensionDOs() {
        // Creating the list here means callers never get null and may add to the returned list
        // directly.
        if (m_dimDOs == null) {
            m_dimDOs = new ArrayList<DimensionDO>();
        }
        return m_dimDOs;
    }

    /**
     * Return the row count, one row for each level in each hierarcy in
     * each dimension for the model
     * @return number of rows for table row headers
     */
    public int getModelRowCount() {
        // Counts every level of every hierarchy, dimensions with a false valid state included;
        // e.g. one dimension with hierarchies of 3 and 2 levels gives 5.
        int rowCount = 0;
        Iterator dims = getDimensionDOs().iterator();
        while (dims.hasNext()) {
            ArrayList hiers = ((DimensionDO)dims.next()).getHierarchyDOs();
            Iterator hiersIter = hiers.iterator();
            while (hiersIter.hasNext()) {
                ArrayList levels = ((HierarchyDO)hiersIter.next()).getLevelDOs();
                Iterator levelsIter = levels.iterator();
                while (levelsIter.hasNext()) {
                    rowCount++;
                    levelsIter.next();
                }
            }

        }
        return rowCount;
    }

    public int getValidModelRowCount() {
        int rowCount = 0;
        Iterator dims = getDimensionDOs().iterator();
        while (dims.hasNext()) {
            DimensionDO ddo = (DimensionDO)dims.next();
            // Dimensions whose valid state is false are skipped entirely, so this count can be
            // smaller than getModelRowCount and does not line up with the indices used by
            // getLevelDOFromRowInTable.
            if (!ddo.getValidState()) {
                continue;
            }
            ArrayList hiers = ddo.getHierarchyDOs();
            Iterator hiersIter = hiers.iterator();
            while (hiersIter.hasNext()) {
                ArrayList levels = ((HierarchyDO)hiersIter.next()).getLevelDOs();
                Iterator levelsIter = levels.iterator();
                while (levelsIter.hasNext()) {
                    rowCount++;
                    levelsIter.next();
                }
            }

        }
        return rowCount;
    }

    /** For the given rowIndex in the table return the LevelDO
     */
    public LevelDO getLevelDOFromRowInTable(int rowIndex) {
        // Walks in the same order as getModelRowCount, invalid dimensions included; e.g. if the
        // first hierarchy has 3 levels, index 3 is the first level of the second hierarchy. An
        // index below 0 or at or past the row count returns null.
        int rowCount = 0;
        LevelDO ldo = null;
        Iterator dims = getDimensionDOs().iterator();
        while (dims.hasNext()) {
            ArrayList hiers = ((DimensionDO)dims.next()).getHierarchyDOs();
            Iterator hiersIter = hiers.iterator();
            while (hiersIter.hasNext()) {
                ArrayList levels = ((HierarchyDO)hiersIter.next()).getLevelDOs();
                Iterator levelsIter = levels.iterator();
                while (levelsIter.hasNext()) {
                    LevelDO tmpDO = (LevelDO)levelsIter.next();
                    // The walk continues after a match, so the whole model is traversed on every
                    // call.
                    if (rowCount == rowIndex) {
                        ldo = tmpDO;
                    }
                    rowCount++;
                }
            }
        }
        return ldo;
    }

    /** get DimensionDO  given dimension name
     */
    public DimensionDO getDimensionDOFromName(String dimName) {
        DimensionDO tmpDO = null;
        DimensionDO retDO = null;

        // Reads m_dimDOs directly, so the list must have been set or created first; the first
        // case-insensitive match wins, and null comes back when none matches.
        for (int i = 0; i < m_dimDOs.size(); i++) {
            tmpDO = m_dimDOs.get(i);
            if (tmpDO.getName().equalsIgnoreCase(dimName)) {
                retDO = tmpDO;
                break;
            }
        }
        return retDO;
    }

    public HierarchyDO getHierarchyDOFromDimHier(String dimName, String hierName) {
        DimensionDO tmpDO = null;
        DimensionDO ddo = null;
        HierarchyDO hdo = null;

        // Same dimension lookup as getDimensionDOFromName; null is returned when either the
        // dimension or the hierarchy name is not found.
        for (int i = 0; i < m_dimDOs.size(); i++) {
            tmpDO = m_dimDOs.get(i);
            if (tmpDO.getName().equalsIgnoreCase(dimName)) {
                ddo = tmpDO;
                break;
            }
        }

        if (ddo != null) {
            Iterator i = ddo.getHierarchyDOs().iterator();
            while (i.hasNext()) {
                HierarchyDO tmpHdo = (HierarchyDO)i.next();
                if (tmpHdo.getName().equalsIgnoreCase(hierName)) {
                    hdo = tmpHdo;
                    break;
                }
            }
        }
        return hdo;
    }

    /** get LevelDO  given dimension name, hierarchy name, and LevelName
     */
    public LevelDO getLevelDOFromDimHierLevel(String dimName, String hierName,
                                              String levelName) {
        DimensionDO tmpDO = null;
        DimensionDO ddo = null;
        HierarchyDO hdo = null;
        LevelDO ldo = null;

        for (int i = 0; i < m_dimDOs.size(); i++) {
            tmpDO = m_dimDOs.get(i);
            if (tmpDO.getName().equalsIgnoreCase(dimName)) {
                ddo = tmpDO;
                break;
            }
        }

        // Each stage returns null early when its name is not found, so a null result does not say
        // which of the three names missed.
        if (ddo == null) return null;
        Iterator i = ddo.getHierarchyDOs().iterator();
        while (i.hasNext()) {
            HierarchyDO tmpHdo = (HierarchyDO)i.next();
            if (tmpHdo.getName().equalsIgnoreCase(hierName)) {
                hdo = tmpHdo;
                break;
            }
        }

        if (hdo == null) return null;
        i = hdo.getLevelDOs().iterator();
        while (i.hasNext()) {
            LevelDO tmpLdo = (LevelDO)i.next();
            if (tmpLdo.getName().equalsIgnoreCase(levelName)) {
                ldo = tmpLdo;
                break;
            }
        }
        return ldo;
    }

    /** check whether the dimension name is already present
     *  dimension names are case insensitive, compare ignoring the case.
     */
    public boolean isDimensionNameAlreadyPresent(DimensionDO dimDO) {
        // Creates the list as a side effect, as getDimensionDOs does.
        if (m_dimDOs == null) {
            m_dimDOs = new ArrayList<DimensionDO>();
        }

        DimensionDO ddo;
        boolean ret = false;
        for (int i = 0; i < m_dimDOs.size(); i++) {
            ddo = m_dimDOs.get(i);
            String name = ddo.getName();
            // Entries with a null name are skipped and the comparison ignores case, so Sales and
            // SALES count as the same name.
            if (name != null &&
                name.equalsIgnoreCase(dimDO.getName())) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Appends without checking names; callers that need unique names check
     * isDimensionNameAlreadyPresent first.
     */
    public void addDimensionDO(DimensionDO newDim) {
        if (m_dimDOs == null) {
            m_dimDOs = new ArrayList<DimensionDO>();
        }
        m_dimDOs.add(newDim);
    }

    /**
     *  Set and get the cached list of dimension names
     */
    public void setAllDimensionListCache(List<String> listDims) {
        // Stores the given reference; the field starts as an empty list, so the getter returns
        // null only if null is set here.
        m_dimensionListCache = listDims;
    }

    public List<String> getAllDimensionListCache() {
        return m_dimensionListCache;
    }

    public void setLaunchedFromCache(boolean launchedFromCache) {
        m_launchedFromCache = launchedFromCache;
    }

    public boolean isLaunchedFromCache() {
        return m_launchedFromCache;
    }

    public void setModelChangesPending(boolean changesPending) {
        m_modelChangesPending = changesPending;
    }

    public boolean getModelChangesPending() {
        return m_modelChangesPending;
    }

    public void setImportChangesPending(boolean didImportInCurrentSession) {
        this.m_didImport = didImportInCurrentSession;
    }

    public boolean getImportChangesPending() {
        return m_didImport;
    }

    public void setValidateReportPending(boolean validateReportUpdatePending) {
        m_validateReportUpdatesPending = validateReportUpdatePending;
    }

    public boolean getValidateReportPending() {
        return m_validateReportUpdatesPending;
    }
    
    /**
     * A single model-wide time, kept apart from the per-report times in m_lastTimeValidatedMap.
     */
    public void setLastTimeValidated(String dateTime) {
        m_lastTimeValidated = dateTime;
    }

    public String getLastTimeValidated() {
        return m_lastTimeValidated;
    }

    public void setReportLastTimeValidated(String reportName, String lastTimeValidated) {
        if (m_lastTimeValidatedMap == null) {
            initializeLastTimeValidatedMap();
        }
        // A name outside the nine seeded reports is added as a new key rather than rejected.
        m_lastTimeValidatedMap.put(reportName, lastTimeValidated);
    }

    public String getReportLastTimeValidated(String reportName) {
        if (m_lastTimeValidatedMap == null) {
            initializeLastTimeValidatedMap();
        }
        String timeValidated = m_lastTimeValidatedMap.get(reportName);
        // Null or empty times, including seeded reports never set, are returned as Never.
        if (timeValidated == null || timeValidated.length() == 0)
            timeValidated = "Never";
        return timeValidated;
    }

    /**
     * Returns false when the map was never created; otherwise true as soon as any stored time is
     * non-null and not Never in any letter case.
     */
    public boolean hasValidationReportsEverBeenRun() {
        boolean validateReportsEverRun = false;
        if (m_lastTimeValidatedMap != null) {
            Collection values = m_lastTimeValidatedMap.values();
            Iterator it = values.iterator();
            while (it.hasNext()) {
                String timeStamp = (String)it.next();
                if (timeStamp != null && !timeStamp.equalsIgnoreCase("Never")) {
                    validateReportsEverRun = true;
                    break;
                }
            }
        }
        return validateReportsEverRun;
    }

    public void setMessageDimensionFilter(String dimensionFilter) {
        m_messageDimensionFilter = dimensionFilter;
    }

    public String getMessageDimensionFilter() {
        return m_messageDimensionFilter;
    }

    public void setDisableReport(boolean disableReport) {
        m_disableReport = disableReport;
    }

    public boolean getDisableReport() {
        return m_disableReport;
    }

    /**
     * Builds an error message for each level of an invalid dimension whose
     * LevelMapDO failed validation, listing the invalid mapping parts.
     */
    public MessageDO getMetadataValidationMessages() {
        // Only dimensions whose valid state is false are examined, and within them only levels in
        // VALID_ERROR; each such level yields one ERROR message carrying the dimension name.
        MessageDO msgDO = new MessageDO();
        Iterator<DimensionDO> dims = getDimensionDOs().iterator();
        DimensionDO ddo;
        LevelDO ldo;
        HierarchyDO hdo;
        LevelMapDO lmdo;
        while (dims.hasNext()) {
            ddo = dims.next();
            if (ddo.getValidState()) {
                continue;
            }
            Iterator<HierarchyDO> hiers = ddo.getHierarchyDOs().iterator();
            while (hiers.hasNext()) {
                hdo = hiers.next();
                Iterator<LevelDO> levels = hdo.getLevelDOs().iterator();
                while (levels.hasNext()) {
                    ldo = levels.next();
                    if (ldo.getValidState() == LevelDO.ValidStates.VALID_ERROR) {
                        lmdo = ldo.getLevelMapDO();
                        StringBuffer sBuffer = new StringBuffer();
                        // Each false flag adds its localized part name followed by a comma and
                        // space, in the fixed order owner, table, key column, description column,
                        // snowflake column.
                        if (!lmdo.isOwnerNameValid()) {
                            sBuffer.append(OLAPDVArb.getString("OWNER_FOR_MAPPING_VALIDATION_ERROR_MSG"));
                            sBuffer.append(", ");
                        }
                        if (!lmdo.isTableNameValid()) {
                            sBuffer.append(OLAPDVArb.getString("TABLE_NAME_FOR_MAPPING_VALIDATION_ERROR_MSG"));
                            sBuffer.append(", ");
                        }
                        if (!lmdo.isKeyColumnValid()) {
                            sBuffer.append(OLAPDVArb.getString("KEY_COLUMN_FOR_MAPPING_VALIDATION_ERROR_MSG"));
                            sBuffer.append(", ");
                        }
                        if (!lmdo.isDescColumnValid()) {
                            sBuffer.append(OLAPDVArb.getString("DESC_COLUMN_FOR_MAPPING_VALIDATION_ERROR_MSG"));
                            sBuffer.append(", ");
                        }
                        if (!lmdo.isSnowflakeColumnValid()) {
                            sBuffer.append(OLAPDVArb.getString("SNOWFLAKE_COLUMN_FOR_MAPPING_VALIDATION_ERROR_MSG"));
                            sBuffer.append(", ");
                        }
                        String errorColumns = sBuffer.toString();
                        // Drops the trailing separator, e.g. two invalid parts give "X, Y, "
                        // trimmed to "X, Y"; with no flag false the string stays empty and is left
                        // as is.
                        if (errorColumns != null && errorColumns.length() > 2) {
                            errorColumns = errorColumns.substring(0, errorColumns.length() - 2);
                        }
                        // The formatted text takes the hierarchy name, the level name and the
                        // joined part list as its three arguments.
                        msgDO.addMessage("ERROR", ddo.getName(), OLAPDVArb.format("LEVEL_MAPPING_VALIDATION_ERROR_MSG", hdo.getName(), ldo.getName(), errorColumns));
                    }
                }
            }
        }
        return msgDO;
    }

    
    /**
     * Null until set or first created by an accessor; the name lookup methods read it without that
     * creation step.
     */
    private ArrayList<DimensionDO> m_dimDOs = null;

    private List<String> m_dimensionListCache = new ArrayList<String>();

    private String m_schemaName;

    private boolean m_modelChangesPending = false;

    private boolean m_validateReportUpdatesPending = false;

    private boolean m_didImport = false;

    private String m_lastTimeValidated;

    /**
     * Maps a report name to its last-validated time; a null value means the report has not run.
     */
    private Map<String,String> m_lastTimeValidatedMap = null;

    /**
     * Default filter value; this class only stores and returns it.
     */
    private String m_messageDimensionFilter = "All Dimensions";

    private boolean m_disableReport = false;

    private boolean m_launchedFromCache;
}
