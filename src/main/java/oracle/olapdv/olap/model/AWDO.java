/*
 * Models a schema-owned analytic workspace as a list of dimensions, each holding hierarchies of
 * levels. The dimension list is created empty on first access, so getters never return null. The
 * two row methods walk the tree in the same dimension, hierarchy, level order, so a row number
 * below getModelRowCount maps to a level through getLevelDOFromRowInTable.
 */
package oracle.olapdv.olap.model;

import java.util.ArrayList;
import java.util.Iterator;

public class AWDO extends DataObject
{
    public AWDO( String schemaName , String awName )
    {
        // The workspace name also becomes the object name that getName returns.
        super( awName );
        m_schemaName = schemaName;
        m_awName = awName;
    }
    
    public String getModelOwner()
    {
        return m_schemaName;
    }
    
    public void setDimensions( ArrayList<DimensionDO> dimensionDOs )
    {
        // Stores the caller's list itself, so later changes to that list show up here; passing
        // null makes the next getter call start a new empty list.
        m_dimDOs = dimensionDOs;
    }
    
    public ArrayList<DimensionDO> getDimensionDOs()
    {
        if (m_dimDOs == null)
        {
            m_dimDOs = new ArrayList<DimensionDO>();
        }
        return m_dimDOs;
    }

    /**
     * Matches names case-insensitively and returns the first hit, or null when no dimension
     * matches.
     */
    public DimensionDO getDimensionDOFromName(String dimensionName)
    {
        DimensionDO dimDO = null;
        ArrayList<DimensionDO> dimDOs = getDimensionDOs();
            
        for (DimensionDO thisDimDO : dimDOs)
        {       
            if (thisDimDO.getName().equalsIgnoreCase(dimensionName))
            {
                dimDO = thisDimDO;
                break;
            }
        }
        
        return dimDO;
    }
    
    public int getModelRowCount()
    {
        // Counts levels across every hierarchy of every dimension, so a level listed in two
        // hierarchies counts once for each. Example: one dimension with hierarchies of 3 and 2
        // levels gives 5 rows.
        int rowCount = 0;
        
        // For each dimension and its hierarchies and levels, we need to map an existing table column to them
        // So we need one row per level
        //
        for (Iterator iterDim=getDimensionDOs().iterator(); iterDim.hasNext();)
        {
            DimensionDO dimensionDO = (DimensionDO) iterDim.next();
            
            for (Iterator iterHier=dimensionDO.getHierarchyDOs().iterator(); iterHier.hasNext();)
            {
                HierarchyDO hierarchyDO = (HierarchyDO) iterHier.next();             
                for (Iterator iterLev=hierarchyDO.getLevelDOs().iterator() ; iterLev.hasNext();)
                {
                    LevelDO levelDO = (LevelDO) iterLev.next();
                   
                    rowCount++;
                }
            }
        }
        return rowCount;
    }
    
    // Returns the level shown at the given table row (one row per level), or null
    public LevelDO getLevelDOFromRowInTable(int row)
    {
        LevelDO returnLevelDO = null;
        
        // For each dimension and its hierarchies and levels, we need to map an existing table column to them
        // So we need one row per level
        //
        int levelRow = 0;
        for (Iterator iterDim=getDimensionDOs().iterator(); iterDim.hasNext();)
        {
            DimensionDO dimensionDO = (DimensionDO) iterDim.next();
            
            for (Iterator iterHier=dimensionDO.getHierarchyDOs().iterator(); iterHier.hasNext();)
            {
                HierarchyDO hierarchyDO = (HierarchyDO) iterHier.next();             
                for (Iterator iterLev=hierarchyDO.getLevelDOs().iterator() ; iterLev.hasNext();)
                {
                    LevelDO levelDO = (LevelDO) iterLev.next();
    
                    // The loop never breaks, so the whole tree is walked; a row below zero or at
                    // or past getModelRowCount leaves the result null. With hierarchies of 3 and 2
                    // levels, row 3 is the first level of the second hierarchy.
                    if (levelRow == row)
                    {
                        returnLevelDO = levelDO;
                    }
                    levelRow++;
                }
            }
        }
        return returnLevelDO;
    }
    
    public void setDimensionDOs(ArrayList<DimensionDO> dimensionDOs)
    {
        m_dimDOs = dimensionDOs;
    }

    public void addDimensionDO(DimensionDO dimensionDO)
    {
        // Creates the list on the first add, so adding works without calling a setter first.
        if (m_dimDOs == null)
        {
            m_dimDOs = new ArrayList<DimensionDO>();
        }
        m_dimDOs.add(dimensionDO);
    }
    
  
   
    private ArrayList<DimensionDO> m_dimDOs = null;
    
    private String m_schemaName;
    private String m_awName;
    
  

}
