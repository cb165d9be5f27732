/*
 * Writes three log lines for each level of the validate model, walking dimensions, then each
 * dimension's hierarchies, then each hierarchy's levels. Each group names the dimension, hierarchy
 * and level, then gives owner.table.column paths for the level map's member column and long
 * description column. The log is flushed once, after the walk.
 */
package oracle.olapdv.test;

import java.util.Iterator;

import oracle.olapdv.app.AppLog;
import oracle.olapdv.olap.model.DimensionDO;
import oracle.olapdv.olap.model.HierarchyDO;
import oracle.olapdv.olap.model.LevelDO;
import oracle.olapdv.olap.model.LevelMapDO;
import oracle.olapdv.olap.model.ValidateModelDO;

/**
 * Class to dump the contents of the Validate Model
 *
 */
public class DumpValidateModel {
	
	private ValidateModelDO m_validateModelDO;
	
	/**
	 * Constructs a DumpValidateModel object.
	 * 
	 * @param validateModelDO the <code>ValidateModelDO</code>
	 */
	public DumpValidateModel(ValidateModelDO validateModelDO){
		m_validateModelDO = validateModelDO;
	}
	
	/**
	 * Dump the contents of the validate model to the application log
	 */
	public void dumpValidateModel(){
		AppLog appLog = AppLog.getInstance();
		Iterator<DimensionDO> dimensionDOsIt = m_validateModelDO.getDimensionDOs().iterator();
		while (dimensionDOsIt.hasNext()){
			DimensionDO dimensionDO = dimensionDOsIt.next();
			Iterator<HierarchyDO> hierarchyDOsIt = dimensionDO.getHierarchyDOs().iterator();
			while (hierarchyDOsIt.hasNext()){
				HierarchyDO hierarchyDO = hierarchyDOsIt.next();
				Iterator<LevelDO> levelDOsIt = hierarchyDO.getLevelDOs().iterator();
				while (levelDOsIt.hasNext()){
					LevelDO levelDO = levelDOsIt.next();
					LevelMapDO levelMapDO = levelDO.getLevelMapDO();
					appLog.write("Dimension " + dimensionDO.getName() + " Hierarchy " + hierarchyDO.getName() + " Level " + levelDO.getName());
					// The member and description lines share the level map's owner and table and
					// differ only in the column, e.g. S.T.ID and S.T.NAME.
					appLog.write("  Table Mapping Member column: " + levelMapDO.getOwner() + "." + levelMapDO.getTableName() + "." + levelMapDO.getColumnName());
					appLog.write("  Table Mapping Desc Column: " + levelMapDO.getOwner() + "." + levelMapDO.getTableName() + "." + levelMapDO.getLongDescriptionColumnName());
				}
			}
		}
		// Flushing once after the nested loops sends every written line out together, including
		// when the model has no levels.
		appLog.flush();
	}
}
