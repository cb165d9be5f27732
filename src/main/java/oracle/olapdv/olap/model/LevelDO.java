package oracle.olapdv.olap.model;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The Level Data Object
 */
public class LevelDO extends DataObject
{
	/**
	 * Valid states for level object 
	 */
	 public enum ValidStates 
	 {
		   /**
		    * DimensionDO downgrades VALID_ERROR to VALID_WARNING on a top level that still has a
		    * key column.
		    */
		   VALID_OK, VALID_WARNING, VALID_ERROR
	 };
	 
	/**
	 * Level Data Object
	 */
    public LevelDO( String name)
    {
        super( name);
    }
    
    /**
     * sets the model name for this object
     */
    public void setModelName(String modelName)
    {
        this.m_modelName = modelName;
    }
    
    /**
     * returns the model name for this object
     */
    public String getModelName()
    {
        return m_modelName;
    }
    
    /**
     * Creates a Level Data Object
     * 
     * @param hierarchy the hierarchy to which this level should be added
     * @param name the level name
     */
    public LevelDO( HierarchyDO hierarchy , String name )
    {
    	super( name );
    	this.m_hierarchyDO = hierarchy;
    }
    
    /**
     * Sets the hierarchy 
     * 
     * @param hierarchy the hierarchy
     */
    public void setHierarchyDO(HierarchyDO hierarchy)
    {
    	m_hierarchyDO = hierarchy;
    }  
    
    /**
     * gets the hierarchy for this level
     * 
     * @return the hierarchy 
     */
    public HierarchyDO getHierarchyDO()
    {
        return m_hierarchyDO;
    }	
    
    /**
 	* Finds the parent level object in the hierarchy
	* 
	* @return the parent level object in the hierarchy
	*/
    public LevelDO getParentLevelDO()
    {
    	LevelDO parentLDO = null;

    	// Depth 1 or less means the top level, so there is no parent. The first level at depth
    	// minus one is taken to be the parent, so depths have to be kept in line with the level
    	// order.
    	if ( m_depth > 1 )
    	{
    		int parentDepth = getDepth()-1;
    		// Throws if this level was built without a hierarchy.
    		Iterator<LevelDO> iter = m_hierarchyDO.getLevelDOs().iterator();
    		while ( iter.hasNext() )
    		{
    			LevelDO ldo = iter.next();
    			if ( ldo.getDepth() == parentDepth )
    			{
    				parentLDO = ldo;
    				break;
    			}
    		}
    	}
    	return parentLDO;
    }
    
    /**
     * Creates a Level Data Object
     * 
     * @param name the level name
     * @param hierarchy the hierarchy to which this level should be added
     */
    public LevelDO( String name , HierarchyDO hierarchy )
    {
    	super(name);
    	m_hierarchyDO = hierarchy;
    }
       
    /**
     * Returns the Levelmap Data Object for this level 
     * 
     * @return the level map object
     */
    public LevelMapDO getLevelMapDO()
    {
    	if ( m_levelMapDO == null )
    	{
    		// Created on first access, so this never returns null.
    		m_levelMapDO = new LevelMapDO( ModelMapDO.MAP_TYPE_TABLE );
    	}
    	return m_levelMapDO;
    }
    
    /**
     * Sets the Levelmap Data Object for this level 
     * 
     * @param lmdo the level map object
     */
    public void setLevelMapDO( LevelMapDO lmdo )
    {
        m_levelMapDO = lmdo;
    }
    
    /**
     * sets the depth for this level
     * 
     * @param depth the level depth
     */
    public void setDepth( int depth )
    {
        m_depth = depth;
    }
    
    /**
     * Returns the depth for this level
     */
    public int getDepth( )
    {
        return m_depth;
    }
    
    /**
     * Returns the Ancestor attributes of columns list for this level
     */
    public ArrayList<String> getAncestorKeyAndDescriptionColumns( )
    {
        // The list starts with this level's long description column, then adds a key and a
        // description column for each ancestor, moving upward. For example, a depth 3 level gives
        // 5 entries. Values may be null.
        ArrayList<String> columnsList = new ArrayList<String>();
        
        LevelMapDO levelMapDO = getLevelMapDO();
        
        columnsList.add( levelMapDO.getLongDescriptionColumnName() );
        
        // Work our way up back to parent levels to gather up the columns that need to be included in the join
        //
        
        LevelDO currLevelDO = this;
        while ( currLevelDO.getParentLevelDO() != null )
        {
            currLevelDO = currLevelDO.getParentLevelDO();
            
            LevelMapDO lmdo = currLevelDO.getLevelMapDO();
            // Add the key column
            columnsList.add( lmdo.getColumnName() );
            
            // Add the Long Description column name
            columnsList.add( lmdo.getLongDescriptionColumnName() );
        }
        
        return columnsList;   
    }
    
    /**
     * Method to set the counter value for the given validate Report field
     */
    public void setValidateReport( String fieldName , int count )
    {
        m_validateReportDO.setValueForValidateReport( fieldName, count );
    }
    
    /**
     * Method to get the counter value for the given validate Report field
     */
    public int getValidateReport( String fieldName )
    {
        return m_validateReportDO.getValueForValidateReport( fieldName );
    }
    
    /**
     * sets the dimension data object to which this level data object belongs to
     */
    public void setDimensionDO( DimensionDO dimensionDO )
    {
        m_dimensionDO = dimensionDO;
    }
    
    /**
     * Returns the dimension data object to which this level data object belongs to
     */
    public DimensionDO getDimensionDO()
    {
        return m_dimensionDO;
    }
    
    /**
   	 * sets the dimension name on which this level is defined
   	 * @param dimensionName the dimension name
   	 */
    public void setOwningDimensionName( String dimensionName)
    {
    	m_owningDimensionName = dimensionName;
    }
    
    /**
   	 * returns the dimension name on which this level is defined
   	 */
    public String getOwningDimensionName(  )
    {
    	return m_owningDimensionName;
    }
    
    /**
   	 * sets the hierarchy name on which this level is defined
   	 * @param hierarchyName the hierarchy name
   	 */
    public void setOwningHierarchyName( String hierarchyName)
    {
    	m_owningHierarchyName = hierarchyName;
    }
    
    /**
   	 * returns the hierarchy name on which this level is defined
   	 */
    public String getOwningHierarchyName()
    {
    	return m_owningHierarchyName;
    }
    
    /**
     * sets the valid state of level
     */
    public void setValidState( ValidStates validState)
    {
        this.validState=validState;
    }
    
    /**
     * returns the valid state of level
     */
    public ValidStates getValidState()
    {
        return validState;
    }
    
   
	private LevelMapDO            m_levelMapDO  = null;
	private HierarchyDO           m_hierarchyDO;
	private ValidateReportDO      m_validateReportDO = new ValidateReportDO();
	private DimensionDO			  m_dimensionDO;
	private String  			  m_modelName;
	private String                m_owningDimensionName;
	private String                m_owningHierarchyName;
	/**
	 * Stays null until it is set, so the state checks in DimensionDO see neither error nor
	 * warning.
	 */
	private ValidStates 		  validState;
	private int 				  m_depth;
}
