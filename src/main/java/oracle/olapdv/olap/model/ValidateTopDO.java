/*
 * Keeps one shared registry of validation models, plus the session state the data-validation
 * dialog reads and writes, such as the database handle, the dialog, the filter and several flags.
 * Models are held in insertion order, and every lookup scans that list linearly, comparing owner
 * and name without regard to case and taking the first match. Replacing, copying and refreshing a
 * model walk its dimension → hierarchy → level tree and carry each level's nine named validation
 * reports and the per-report run times over to the new model. All callers reach the same state
 * through getInstance, so a change made by one part of the program is seen by every other.
 */
package oracle.olapdv.olap.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.javatools.db.ora.OracleDatabaseImpl;
import oracle.olapdv.app.DataValidateDialog;

public class ValidateTopDO {
    /**
     * Builds the single instance on the first call and returns that same object on every later
     * call, so the model list and flags it holds are shared program-wide.
     */
    public static ValidateTopDO getInstance() {
        if (m_instance == null) {
            m_instance = new ValidateTopDO();
        }
        return m_instance;
    }

    /**
     * Appends without checking for an existing entry; if a model with the same owner and name
     * (ignoring case) is already present, the lookups below keep returning the earlier one because
     * they stop at the first match.
     */
    public void addNewValidateModel(ValidateModelDO vmdo) {
        m_validateModelList.add(vmdo);
    }

    /**
     * Returns the ValidateModelDO associated with the given modelName.
     */
    public ValidateModelDO getValidateModelDO(String modelName) {
        // Stays null unless a match is found, so an unknown name returns null rather than
        // throwing.
        ValidateModelDO vmdo = null;
        Iterator iterator = m_validateModelList.iterator();
        while (iterator.hasNext()) {
            ValidateModelDO vmdoTmp = (ValidateModelDO)iterator.next();
            // Compares the name only, ignoring owner and case: with SCOTT.SALES added before
            // HR.SALES, asking for "sales" returns the SCOTT model.
            if (vmdoTmp.getName().equalsIgnoreCase(modelName)) {
                vmdo = vmdoTmp;
                break;
            }
        }
        return vmdo;
    }

    /**
     * Returns the ValidateModelDO associated with the given modelName and modelOwner
     */
    public ValidateModelDO getValidateModelDO(String modelOwner, String modelName) {
        // Null is the result when no model matches both owner and name.
        ValidateModelDO vmdo = null;
        Iterator iterator = m_validateModelList.iterator();
        while (iterator.hasNext()) {
             ValidateModelDO vmdoTmp = (ValidateModelDO)iterator.next();
            // Both parts must match, each ignoring case, so "scott"/"sales" finds a model stored
            // as SCOTT/SALES.
            if (vmdoTmp.getName().equalsIgnoreCase(modelName) && vmdoTmp.getModelOwner().equalsIgnoreCase(modelOwner)) {
                vmdo = vmdoTmp;
                break;
            }
        }
        return vmdo;
    }

    /**
     * Uses the same owner-and-name rule as the two-argument getValidateModelDO but reports only
     * whether a match exists.
     */
    public boolean isValidateModelPresent(String modelOwner, String modelName) {
        boolean modelPresent = false;
        Iterator iterator = m_validateModelList.iterator();
        while (iterator.hasNext()) {
            ValidateModelDO vmdoTmp = (ValidateModelDO)iterator.next();
            if (vmdoTmp.getName().equalsIgnoreCase(modelName) && vmdoTmp.getModelOwner().equalsIgnoreCase(modelOwner)) {
                modelPresent = true;
                break;
            }
        }
        return modelPresent;
    }

    /**
     * Gets the first validate model.
     */
    public ValidateModelDO getFirstValidateModelDO() {
        // Returns the model at the head of the list, which is the earliest added unless
        // replaceValidateModelDO has put another in that slot; an empty list leaves the result
        // null.
        ValidateModelDO vmdo = null;
        Iterator iterator = m_validateModelList.iterator();
        while (iterator.hasNext()) {
            vmdo = (ValidateModelDO)iterator.next();
            // Leaves the loop after one element, so at most one model is read.
            break;
        }
        return vmdo;
    }

    public List<String> getModelNames() {
        // A fresh list on each call, in registry order; duplicate names are kept, so its size
        // always equals the number of registered models.
        List list = new ArrayList<String>();
        Iterator iterator = m_validateModelList.iterator();
        while (iterator.hasNext()) {
            ValidateModelDO vmdo = (ValidateModelDO)iterator.next();
            list.add(vmdo.getName());
        }
        return list;
    }

    public List<ValidateModelDO> getModels() {
       // Hands back the registry's own list rather than a copy, so adding or removing through the
       // result changes what every lookup here sees.
       return m_validateModelList;
    }

    public void deleteModelDO(String modelOwner, String modelName) {
        // Counts the position of the first match so it can be removed by index once the scan has
        // ended, because the list is not changed while the iterator is still in use.
        int indexCount = 0;
        boolean modelFound = false;
        Iterator iterator = m_validateModelList.iterator();
        while (iterator.hasNext()) {
            ValidateModelDO vmdo = (ValidateModelDO)iterator.next();
            if (vmdo.getName().equalsIgnoreCase(modelName) && vmdo.getModelOwner().equalsIgnoreCase(modelOwner)) {
                modelFound = true;
                break;
            }
            // Incremented only past non-matching entries: a match in the third slot leaves
            // indexCount at 2, so remove(2) deletes it.
            indexCount++;
        }
        // With no match nothing is removed; if duplicates exist, only the first is removed.
        if (modelFound) {
            m_validateModelList.remove(indexCount);
        }
    }

    /**
     * Puts vmdo in the slot held by the model with the same owner and name (ignoring case), so the
     * list order and getFirstValidateModelDO stay unchanged; if no such model exists the call does
     * nothing and vmdo is not added.
     */
    public void replaceValidateModelDO(ValidateModelDO vmdo) {
        String modelName = vmdo.getName();
        String modelOwner = vmdo.getModelOwner();
        int indexCount = 0;
        boolean modelFound = false;
        Iterator iterator = m_validateModelList.iterator();
        while (iterator.hasNext()) {
            ValidateModelDO oldVmdoTmp = (ValidateModelDO)iterator.next();
            if (oldVmdoTmp.getName().equalsIgnoreCase(modelName) && oldVmdoTmp.getModelOwner().equalsIgnoreCase(modelOwner)) {
                modelFound = true;
                break;
            }
            indexCount++;
        }
        if (modelFound) {
            // The old model is read before removal because its level reports and run times are
            // copied into vmdo after the swap.
            ValidateModelDO oldVmdo = m_validateModelList.get(indexCount);
            m_validateModelList.remove(indexCount);
            m_validateModelList.add(indexCount, vmdo);
            //Copy the validation reports into the new ValidateModelDO
            List dimensionDOs = oldVmdo.getDimensionDOs();
            // Walks the old model's tree and looks up each level by dimension, hierarchy and level
            // name in the new model.
            Iterator dimensionDOsIterator = dimensionDOs.iterator();
            while (dimensionDOsIterator.hasNext()) {
                DimensionDO ddo = (DimensionDO)dimensionDOsIterator.next();
                List hierarchyDOs = ddo.getHierarchyDOs();
                Iterator hierarchyDOsIterator = hierarchyDOs.iterator();
                while (hierarchyDOsIterator.hasNext()) {
                    HierarchyDO hdo = (HierarchyDO)hierarchyDOsIterator.next();
                    List levelDOs = hdo.getLevelDOs();
                    Iterator levelDOsIterator = levelDOs.iterator();
                    while (levelDOsIterator.hasNext()) {
                        LevelDO ldo = (LevelDO)levelDOsIterator.next();
                        LevelDO ldoNew =
                            vmdo.getLevelDOFromDimHierLevel(ddo.getName(),
                                                            hdo.getName(),
                                                            ldo.getName());
                        // A level that no longer exists in the new model has nowhere to receive
                        // its reports, so those reports are dropped.
                        if (ldoNew != null) {
                            // The nine report names here must be the same strings the levels use
                            // to store reports; a report stored under any other name is not
                            // carried over.
                            ldoNew.setValidateReport("Descriptions With Multiple Members",
                                                     ldo.getValidateReport("Descriptions With Multiple Members"));
                            ldoNew.setValidateReport("Descriptions With Multiple Parent Descriptions",
                                                     ldo.getValidateReport("Descriptions With Multiple Parent Descriptions"));
                            ldoNew.setValidateReport("Distinct Members And Descriptions",
                                                     ldo.getValidateReport("Distinct Members And Descriptions"));
                            ldoNew.setValidateReport("Distinct Members",
                                                     ldo.getValidateReport("Distinct Members"));
                            ldoNew.setValidateReport("Members With Multiple Descriptions",
                                                     ldo.getValidateReport("Members With Multiple Descriptions"));
                            ldoNew.setValidateReport("Members With Multiple Parents",
                                                     ldo.getValidateReport("Members With Multiple Parents"));
                            ldoNew.setValidateReport("Members With Null Descriptions",
                                                     ldo.getValidateReport("Members With Null Descriptions"));
                            ldoNew.setValidateReport("Rows With Null Members",
                                                     ldo.getValidateReport("Rows With Null Members"));
                            ldoNew.setValidateReport("Duplicate Members Across Levels",
                                                     ldo.getValidateReport("Duplicate Members Across Levels"));
                        }
                    }

                }
            }
            // The model-wide validation time is carried over, so a rebuilt model does not look as
            // if it had never been validated.
            vmdo.setLastTimeValidated(oldVmdo.getLastTimeValidated());
            // The kept reports keep their run times, and are still to be saved: the rewritten model
            // rows no longer hold them.
            for (String report : new String[] { ValidateReportDO.MEMBER_COUNT, ValidateReportDO.DISTINCT_DESCRIPTION_REPORT,
                    ValidateReportDO.NONUNIQUE_MEMBERS_ACROSS_LEVEL_REPORT, ValidateReportDO.NULL_MEMBER_REPORT,
                    ValidateReportDO.NULL_DESCRIPTION_REPORT, ValidateReportDO.MEMBERS_MULTIPLE_DESCRIPTION_REPORT,
                    ValidateReportDO.DESCRIPTIONS_WITH_MULTIPLE_MEMBER_REPORT, ValidateReportDO.MEMBERS_WITH_MULTIPLE_PARENTS_REPORT,
                    ValidateReportDO.DESCRIPTIONS_WITH_PARENTS_WITH_MULTIPLE_DESCRIPTION_REPORT })
                vmdo.setReportLastTimeValidated(report, oldVmdo.getReportLastTimeValidated(report));
            // Carries over the old model's pending-report flag along with the per-report times
            // copied just above.
            vmdo.setValidateReportPending(oldVmdo.getValidateReportPending());
        }
    }

    /**
     * Builds a new model for the same owner under newModelName, with fresh dimension, hierarchy,
     * level and level-map objects mirroring the model registered as oldModelName; the result is
     * returned but not added to the registry.
     */
    public ValidateModelDO copyValidateDO(String modelOwner, String oldModelName, String newModelName) {
        ValidateModelDO vmdoNew = new ValidateModelDO(modelOwner, newModelName);
        // "Never" stays in place while the tree is built; the old model's time replaces it just
        // before the method returns.
        vmdoNew.setLastTimeValidated("Never");
        // The source is looked up by owner and old name, so it must already be registered under
        // the same owner as the copy.
        ValidateModelDO oldVmdo = getValidateModelDO(modelOwner, oldModelName);

        List dimensionDOs = oldVmdo.getDimensionDOs();
        Iterator dimensionDOsIterator = dimensionDOs.iterator();
        while (dimensionDOsIterator.hasNext()) {
            DimensionDO oldDdo = (DimensionDO) dimensionDOsIterator.next();
            // Each new dimension takes the old one's name, so name-based lookups on the copy
            // resolve as they did on the original.
            DimensionDO newDdo = new DimensionDO(oldDdo.getName());
            vmdoNew.addDimensionDO(newDdo);
            // The dimension type is the only dimension property copied besides the name.
            newDdo.setDimensionType(oldDdo.getDimensionType());
            List hierarchyDOs = oldDdo.getHierarchyDOs();
            Iterator hierarchyDOsIterator = hierarchyDOs.iterator();
            while (hierarchyDOsIterator.hasNext()) {
                HierarchyDO oldHdo = (HierarchyDO) hierarchyDOsIterator.next();
                // Each hierarchy is added under the new dimension, not the old one, so the copy
                // shares no tree nodes with the original.
                HierarchyDO newHdo = new HierarchyDO(oldHdo.getName());
                newDdo.addHierarchyDO(newHdo);
                List levelDOs = oldHdo.getLevelDOs();
                Iterator levelDOsIterator = levelDOs.iterator();
                while (levelDOsIterator.hasNext()) {
                    LevelDO oldLdo = (LevelDO)levelDOsIterator.next();
                    LevelDO newLdo = new LevelDO(oldLdo.getName());
                    // Depth is copied so each level keeps its position within the hierarchy.
                    newLdo.setDepth(oldLdo.getDepth());
                    newHdo.addLevelDO(newLdo);
                    // The back-links point at the new hierarchy, dimension and model name, so
                    // navigating upward from a copied level stays inside the copy.
                    newLdo.setHierarchyDO(newHdo);
                    newLdo.setDimensionDO(newDdo);
                    newLdo.setOwningHierarchyName(newHdo.getName());
                    newLdo.setOwningDimensionName(newDdo.getName());
                    newLdo.setModelName(newModelName);
                    //Set LevelMapDO that associates the level to the underlying table
                    LevelMapDO oldLevelMapDO = oldLdo.getLevelMapDO();
                    // The new map is always created with the table map type, whatever kind the old
                    // map was; each setting is then copied field by field.
                    LevelMapDO levelMapDO = new LevelMapDO(ModelMapDO.MAP_TYPE_TABLE);
                    newLdo.setLevelMapDO(levelMapDO);
                    // The owner, table and member-column settings are what tie the copied level to
                    // the same source data as the original.
                    levelMapDO.setTableOwner(oldLevelMapDO.getOwner());
                    levelMapDO.setTableName(oldLevelMapDO.getTableName());
                    levelMapDO.setColumnName(oldLevelMapDO.getColumnName());
                    levelMapDO.setColumnDataType(oldLevelMapDO.getColumnDataType());
                    levelMapDO.setColumnDataTypeLength(oldLevelMapDO.getColumnDataTypeLength());
                    // The description column, its type and its length are copied along with the
                    // parent, end-date and time-span columns that follow.
                    levelMapDO.setLongDescColumnName(oldLevelMapDO.getLongDescriptionColumnName());
                    levelMapDO.setDescColumnDataTypeLength(oldLevelMapDO.getDescColumnDataTypeLength());
                    levelMapDO.setLongDescDataType(oldLevelMapDO.getLongDescDataType());
                    levelMapDO.setParentColumnName(oldLevelMapDO.getParentColumnName());
                    levelMapDO.setEndDateColumnName(oldLevelMapDO.getEndDateColumnName());
                    levelMapDO.setTimeSpanColumnName(oldLevelMapDO.getTimeSpanColumnName());
                    //Copy the validate reports
                    newLdo.setValidateReport("Distinct Members",
                                             oldLdo.getValidateReport("Distinct Members"));
                    newLdo.setValidateReport("Distinct Members And Descriptions",
                                             oldLdo.getValidateReport("Distinct Members And Descriptions"));
                    newLdo.setValidateReport("Duplicate Members Across Levels",
                                             oldLdo.getValidateReport("Duplicate Members Across Levels"));
                    newLdo.setValidateReport("Rows With Null Members",
                                             oldLdo.getValidateReport("Rows With Null Members"));
                    newLdo.setValidateReport("Members With Null Descriptions",
                                             oldLdo.getValidateReport("Members With Null Descriptions"));
                    newLdo.setValidateReport("Members With Multiple Descriptions",
                                             oldLdo.getValidateReport("Members With Multiple Descriptions"));
                    newLdo.setValidateReport("Descriptions With Multiple Members",
                                             oldLdo.getValidateReport("Descriptions With Multiple Members"));
                    newLdo.setValidateReport("Members With Multiple Parents",
                                             oldLdo.getValidateReport("Members With Multiple Parents"));
                    newLdo.setValidateReport("Descriptions With Multiple Parent Descriptions",
                                             oldLdo.getValidateReport("Descriptions With Multiple Parent Descriptions"));
                }
            }
        }
        //Set the last time validated from old model
        vmdoNew.setLastTimeValidated(oldVmdo.getLastTimeValidated());
        //Set the last time each report was run from old model
        vmdoNew.setReportLastTimeValidated("Distinct Members",
                            oldVmdo.getReportLastTimeValidated("Distinct Members"));
        vmdoNew.setReportLastTimeValidated("Distinct Members And Descriptions",
                            oldVmdo.getReportLastTimeValidated("Distinct Members And Descriptions"));
        vmdoNew.setReportLastTimeValidated("Duplicate Members Across Levels",
                           oldVmdo.getReportLastTimeValidated("Duplicate Members Across Levels"));
        vmdoNew.setReportLastTimeValidated("Rows With Null Members",
                           oldVmdo.getReportLastTimeValidated("Rows With Null Members"));
        vmdoNew.setReportLastTimeValidated("Members With Null Descriptions",
                           oldVmdo.getReportLastTimeValidated("Members With Null Descriptions"));
        vmdoNew.setReportLastTimeValidated("Members With Multiple Descriptions",
                           oldVmdo.getReportLastTimeValidated("Members With Multiple Descriptions"));
        vmdoNew.setReportLastTimeValidated("Descriptions With Multiple Members",
                           oldVmdo.getReportLastTimeValidated("Descriptions With Multiple Members"));
        vmdoNew.setReportLastTimeValidated("Members With Multiple Parents",
                           oldVmdo.getReportLastTimeValidated("Members With Multiple Parents"));
        vmdoNew.setReportLastTimeValidated("Descriptions With Multiple Parent Descriptions",
                           oldVmdo.getReportLastTimeValidated("Descriptions With Multiple Parent Descriptions"));
        // The caller decides whether to register the copy, for example through
        // addNewValidateModel.
        return vmdoNew;
    }

    /**
     * For each level of the new ValidateModelDO that also exists in the old ValidateModelDO,
     * copies the old validate reports into the new level. Also copies the last validated
     * times of the old model.
     */
    public void updateValidateReportFromCopy(ValidateModelDO vmdoNew, ValidateModelDO oldVmdo) {
         // Walks the new model, so levels found only in the old model are ignored and levels found
         // only in the new model keep whatever reports they already had.
         List dimensionDOs = vmdoNew.getDimensionDOs();
         Iterator dimensionDOsIterator = dimensionDOs.iterator();
         while (dimensionDOsIterator.hasNext()) {
             DimensionDO newDdo = (DimensionDO)dimensionDOsIterator.next();
             String dimName = newDdo.getName();
             List hierarchyDOs = newDdo.getHierarchyDOs();
             Iterator hierarchyDOsIterator = hierarchyDOs.iterator();
             while (hierarchyDOsIterator.hasNext()) {
                 HierarchyDO newHdo = (HierarchyDO)hierarchyDOsIterator.next();
                 String hierName = newHdo.getName();
                 List levelDOs = newHdo.getLevelDOs();
                 Iterator levelDOsIterator = levelDOs.iterator();
                 while (levelDOsIterator.hasNext()) {
                     LevelDO newLdo = (LevelDO)levelDOsIterator.next();
                     // The match is made by dimension, hierarchy and level name, each compared
                     // without regard to case.
                     LevelDO oldLdo = findLevelInCopyOldModel(oldVmdo, dimName, hierName,
                                                                     newLdo.getName());
                     // A null result means the level is new in vmdoNew, so no reports are copied
                     // to it.
                     if (oldLdo != null) {
                         //Copy the validation reports from old model for that level
                         newLdo.setValidateReport("Distinct Members",
                                                  oldLdo.getValidateReport("Distinct Members"));
                         newLdo.setValidateReport("Distinct Members And Descriptions",
                                                  oldLdo.getValidateReport("Distinct Members And Descriptions"));
                         newLdo.setValidateReport("Duplicate Members Across Levels",
                                                  oldLdo.getValidateReport("Duplicate Members Across Levels"));
                         newLdo.setValidateReport("Rows With Null Members",
                                                  oldLdo.getValidateReport("Rows With Null Members"));
                         newLdo.setValidateReport("Members With Null Descriptions",
                                                  oldLdo.getValidateReport("Members With Null Descriptions"));
                         newLdo.setValidateReport("Members With Multiple Descriptions",
                                                  oldLdo.getValidateReport("Members With Multiple Descriptions"));
                         newLdo.setValidateReport("Descriptions With Multiple Members",
                                                  oldLdo.getValidateReport("Descriptions With Multiple Members"));
                         newLdo.setValidateReport("Members With Multiple Parents",
                                                  oldLdo.getValidateReport("Members With Multiple Parents"));
                         newLdo.setValidateReport("Descriptions With Multiple Parent Descriptions",
                                                  oldLdo.getValidateReport("Descriptions With Multiple Parent Descriptions"));
                     }
                 }
             }
         }
         //Set the last time validated from old model
         vmdoNew.setLastTimeValidated(oldVmdo.getLastTimeValidated());
         //Set the last time each report was run from old model
         vmdoNew.setReportLastTimeValidated("Distinct Members",
                             oldVmdo.getReportLastTimeValidated("Distinct Members"));
         vmdoNew.setReportLastTimeValidated("Distinct Members And Descriptions",
                             oldVmdo.getReportLastTimeValidated("Distinct Members And Descriptions"));
         vmdoNew.setReportLastTimeValidated("Duplicate Members Across Levels",
                            oldVmdo.getReportLastTimeValidated("Duplicate Members Across Levels"));
         vmdoNew.setReportLastTimeValidated("Rows With Null Members",
                            oldVmdo.getReportLastTimeValidated("Rows With Null Members"));
         vmdoNew.setReportLastTimeValidated("Members With Null Descriptions",
                            oldVmdo.getReportLastTimeValidated("Members With Null Descriptions"));
         vmdoNew.setReportLastTimeValidated("Members With Multiple Descriptions",
                            oldVmdo.getReportLastTimeValidated("Members With Multiple Descriptions"));
         vmdoNew.setReportLastTimeValidated("Descriptions With Multiple Members",
                            oldVmdo.getReportLastTimeValidated("Descriptions With Multiple Members"));
         vmdoNew.setReportLastTimeValidated("Members With Multiple Parents",
                            oldVmdo.getReportLastTimeValidated("Members With Multiple Parents"));
         vmdoNew.setReportLastTimeValidated("Descriptions With Multiple Parent Descriptions",
                            oldVmdo.getReportLastTimeValidated("Descriptions With Multiple Parent Descriptions"));

    }

    /**
     * Narrows the search in three stages: first the dimension, then a hierarchy within it, then a
     * level within that hierarchy, taking the first case-insensitive match at each stage.
     */
    private LevelDO findLevelInCopyOldModel(ValidateModelDO oldVmdo, String dimName, String hierName, String lvlName) {
        boolean dimNameMatch = false;
        boolean hierNameMatch = false;

        DimensionDO ddo = null;
        HierarchyDO hdo = null;
        LevelDO ldo = null;

        List dimensionDOs = oldVmdo.getDimensionDOs();
        Iterator dimensionDOsIterator = dimensionDOs.iterator();
        while (dimensionDOsIterator.hasNext()) {
            DimensionDO oldDdo = (DimensionDO)dimensionDOsIterator.next();
            if (oldDdo.getName().equalsIgnoreCase(dimName)) {
                dimNameMatch = true;
                ddo = oldDdo;
                break;
            }
        }
        // If the dimension is missing, the hierarchy stage is skipped and the level search can
        // never run.
        if (dimNameMatch == true) {
            List hierarchyDOs = ddo.getHierarchyDOs();
            Iterator hierarchyDOsIterator = hierarchyDOs.iterator();
            while (hierarchyDOsIterator.hasNext()) {
                HierarchyDO oldHdo = (HierarchyDO)hierarchyDOsIterator.next();
                if (oldHdo.getName().equalsIgnoreCase(hierName)) {
                    hierNameMatch = true;
                    hdo = oldHdo;
                    break;
                }
            }
        }
        // Example: for dimension Time, hierarchy Calendar and level Month, an old model with TIME
        // but no CALENDAR hierarchy leaves hierNameMatch false, so null is returned.
        if (hierNameMatch == true) {
            List levelDOs = hdo.getLevelDOs();
            Iterator levelDOsIterator = levelDOs.iterator();
            while (levelDOsIterator.hasNext()) {
                LevelDO oldLdo = (LevelDO)levelDOsIterator.next();
                if (oldLdo.getName().equalsIgnoreCase(lvlName)) {
                    ldo = oldLdo;
                    break;
                }
            }
        }
        // Null when any of the three names failed to match.
        return ldo;
   }

    /**
     * Resets the per-launch state (the launch flag and the dialog reference) but keeps the
     * registered models, the AW list and the other settings.
     */
    public void cleanUp() {
        m_isAlreadyLaunched = false;
        m_dataValidateDialog = null;
    }

    /**
     * Empties only the model registry; the AW list, flags, filter and database handle are left as
     * they are.
     */
    public void clear() {
        m_validateModelList.clear();
    }

    /**
     * Replaces the AW list outright; isModelAnAW reads whatever list was set last.
     */
    public void setAWDOs(List<AWDO> awDOs) {
        this.m_awDOs = awDOs;
    }

    public List<AWDO> getAWDOs() {
        return this.m_awDOs;
    }

    /**
     * Scans the AW list, matching owner and name without regard to case; until setAWDOs is called,
     * the default empty list yields false.
     */
    public boolean isModelAnAW(String modelOwner, String modelName) {
        boolean isModelAnAW = false;
        Iterator iterator = m_awDOs.iterator();
        while (iterator.hasNext()) {
            AWDO ado = (AWDO)iterator.next();
            String owner = ado.getModelOwner();
            String name = ado.getName();
            if (owner.equalsIgnoreCase(modelOwner) && name.equalsIgnoreCase(modelName)) {
                isModelAnAW = true;
                break;
            }
        }
        return isModelAnAW;
    }

    /**
     * Records whether changes are waiting to be written back; this class only stores the flag.
     */
    public void setPendingSQLUpdates(boolean pendingSQLUpdates) {
        m_pendingSQLUpdates = pendingSQLUpdates;
    }

    public boolean getPendingSQLUpdates() {
        return m_pendingSQLUpdates;
    }

    /**
     * Stores the filter value as given, with no range check; it starts at 1.
     */
    public void setFilter(int currentFilter) {
        m_currentFilter = currentFilter;
    }

    public int getFilter() {
        return m_currentFilter;
    }

    /**
     * Together with cleanUp, which resets it to false, this records whether the dialog is
     * currently open.
     */
    public void setIsAlreadyLaunched(boolean alreadyLaunched) {
        m_isAlreadyLaunched = alreadyLaunched;
    }

    public boolean getIsAlreadyLaunched() {
        return m_isAlreadyLaunched;
    }

    /**
     * The database connection object is stored for other parts of the program; nothing in this
     * class uses it.
     */
    public void setOracleDatabaseImpl(OracleDatabaseImpl oraDb) {
        this.oraDb = oraDb;
    }

    public OracleDatabaseImpl getOracleDatabaseImpl() {
        return oraDb;
    }

    /**
     * cleanUp clears this reference again when the dialog is torn down.
     */
    public void setDataValidateDialog(DataValidateDialog dataValidateDialog) {
        m_dataValidateDialog = dataValidateDialog;
    }

    public DataValidateDialog getDataValidateDialog() {
        return m_dataValidateDialog;
    }

    /**
     * Remembers the level most recently used for a drill to detail.
     */
    public void setLastDrillToDetailLevel(LevelDO lastDrillToDetailLevel) {
        m_lastDrillToDetailLevel = lastDrillToDetailLevel;
    }

    public LevelDO getLastDrillToDetailLevel() {
        return m_lastDrillToDetailLevel;
    }

    /**
     * Kept as text, in whatever form the caller supplies.
     */
    public void setLastTimeDimensionTableUpdated(String lastTimeDimensionTableUpdated) {
        m_lastTimeDimensionTableUpdated = lastTimeDimensionTableUpdated;
    }

    public String getLastTimeDimensionTableUpdated() {
        return m_lastTimeDimensionTableUpdated;
    }

    /**
     * Ignored while m_isInitializing is true, so selection changes made during setup leave the
     * previously remembered node name in place.
     */
    public void setLastSelectedNodeName(String lastSelectedNodeName) {
        if (!m_isInitializing) {
            m_lastSelectedNodeName = lastSelectedNodeName;
        }
    }

    public String getLastSelectedNodeName() {
        return m_lastSelectedNodeName;
    }

    /**
     * Controls whether setLastSelectedNodeName accepts updates.
     */
    public void setInitializing(boolean isInitializing) {
        m_isInitializing = isInitializing;
    }

    public boolean isInitializing() {
        return m_isInitializing;
    }
    
    /**
     * A flag the caller sets and reads; this class does not set it itself.
     */
    public void setPermissionError(boolean isPermissionError) {
        m_isPermissionError = isPermissionError;
    }

    public boolean getPermissionError() {
        return m_isPermissionError;
    }

    /**
     * Created lazily by getInstance; null until its first call.
     */
    private static ValidateTopDO m_instance = null;
    /**
     * Order matters: lookups, deleteModelDO and getFirstValidateModelDO all act on the first
     * matching or leading entry.
     */
    private List<ValidateModelDO> m_validateModelList = new ArrayList<ValidateModelDO>();
    /**
     * Starts empty rather than null so isModelAnAW can scan it before setAWDOs is called.
     */
    private List<AWDO> m_awDOs = new ArrayList<AWDO>();
    private DataValidateDialog m_dataValidateDialog;
    private boolean m_pendingSQLUpdates = false;
    /**
     * Initial filter value until setFilter is called.
     */
    private int m_currentFilter = 1;
    private boolean m_isAlreadyLaunched = false;
    private OracleDatabaseImpl oraDb;
    private LevelDO m_lastDrillToDetailLevel;
    private String m_lastTimeDimensionTableUpdated;
    private String m_lastSelectedNodeName;
    /**
     * False by default, so setLastSelectedNodeName takes effect until setInitializing(true) is
     * called.
     */
    private boolean m_isInitializing;
    private boolean m_isPermissionError;
}
