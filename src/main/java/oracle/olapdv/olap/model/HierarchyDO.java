package oracle.olapdv.olap.model;

import java.util.ArrayList;

/**
 * The Hierarchy Data Object
 */
public class HierarchyDO extends DataObject
{

	/**
	 * Creates a Hierarchy Data Object
	 * 
	 * @param name the hierarchy name
	 */
	public HierarchyDO( String name )
	{
		super( name );
	}
	
	/**
	 * returns the list of levels for this hierarchy
	 * 
	 * @return the level list
	 */
	public ArrayList<LevelDO> getLevelDOs()
	{
		if ( m_levelDOs == null )
		{
			m_levelDOs = new ArrayList<LevelDO>();
		}
		return m_levelDOs;
	}
	
	/**
	 * Returns the level with the given name (if it exists
	 * 
	 * @param levelName the level name 
	 * @returns the level matching the name, otherwise null
	 */
	public LevelDO getLevelDOFromName( String levelName )
	{
		LevelDO ldo = null;
		
		if ( m_levelDOs == null )
		{
			m_levelDOs = new ArrayList<LevelDO>();
		}
		
		// Go through the list of levels
		for ( LevelDO currLevelDO : m_levelDOs )
		{
			String thisName = currLevelDO.getName();
			// A null name, or no match, gives null. A stored level with a null name throws on the
			// compare.
			if ( levelName != null && thisName.equalsIgnoreCase( levelName ) )
			{
			    ldo = currLevelDO;
			    break;
			}
		}
		
		return ldo;
	}

	/**
	 * sets the list of levels for this hierarchy
	 */
	public void setLevelDOs( ArrayList<LevelDO> levelDOs )
	{
		this.m_levelDOs = levelDOs;
	}
	
	/**
	 * returns true when a level has already been added to the model
	 * @param ldo the level data object
	 */
	public boolean isLevelAlreadyPresent( LevelDO ldo )
	{
		boolean alreadyPresent = false;
		
		if ( m_levelDOs == null )
		{
			m_levelDOs = new ArrayList<LevelDO>();
		}
		// Go through the list of levels
		for ( LevelDO currLevelDO : m_levelDOs )
		{
			String thisName = currLevelDO.getName();
			if ( thisName != null && thisName.equalsIgnoreCase( ldo.getName() ) )
			{
				alreadyPresent = true;
				break;
			}
		}
		
		return alreadyPresent;
	}
	
	/**
	 * returns true when a level has already been added to the model
	 * 
	 * @param levelName the level name
	 * @return true is level already added, otherwise false
	 */
	public boolean isLevelAlreadyPresentByName( String levelName )
	{
		boolean alreadyPresent = false;
		
		if ( m_levelDOs == null )
		{
			m_levelDOs = new ArrayList<LevelDO>();
		}
		
		// Go through the list of levels
		for ( LevelDO currLevelDO : m_levelDOs )
		{
			String thisName = currLevelDO.getName();
			if ( thisName != null && thisName.equalsIgnoreCase( levelName ) )
			{
				alreadyPresent = true;
				break;
			}
		}
		
		return alreadyPresent;
	}
	
	/**
	 * Adds a level to this hierarchy
	 * 
	 * @param ldo the level data object
	 */
	public void addLevelDO( LevelDO ldo )
	{
		if ( m_levelDOs == null )
		{
			m_levelDOs = new ArrayList<LevelDO>();
		}
		// Add the level object
		m_levelDOs.add( ldo );
	}
	
	/**
	 * returns true if a level is a leaf within this hierarchy
	 * 
	 * @param ldo the level data object
	 */
	public boolean isLevelALeaf( LevelDO ldo )
	{
		boolean isLeaf = false;

		// Throws if no level list exists. A level not found gives false.
		int totalNumOfLevels = m_levelDOs.size();
		int counter = 0;
		for ( LevelDO currLevelDO : m_levelDOs )
		{
			String thisName = currLevelDO.getName();
			if ( thisName.equalsIgnoreCase( ldo.getName() ) )
			{
				if ( counter == totalNumOfLevels - 1 )
				{
					isLeaf = true;
				}
				else
				{
					isLeaf = false;
				}
				break;
			}
			counter++;
		}
		return isLeaf;
	}
	
	/**
	 * inserts Level after level passed in
	 * 
	 * @param ldo the level data object
	 * @param insertLevelDO the level data object the be inserted below 
	 */
	public void insertLevelIntoHierarchy( LevelDO ldo, LevelDO insertLevelDO )
	{
		boolean levelFound = false;
		// Depth is numbered from 1 at the top level, as getParentLevelDO assumes.
		ArrayList<LevelDO> levels = new ArrayList<LevelDO>();
	
		// If this is a leaf then we just add it to the end
		//
		if ( isLevelALeaf( ldo ) == true )
		{
			// Set its depth
			int currDepth = ldo.getDepth();
			insertLevelDO.setDepth( currDepth + 1 );
			m_levelDOs.add( insertLevelDO );
		}
		else
		{
			// Added in the middle of the hierarchy: the new level goes right
			// below the given level and every following level moves one deeper
			//
			int counter = 0;
			// counter is the 1-based list position in the new list. For example, inserting after
			// the 2nd of 4 levels gives the new level depth 3 and the old levels 3 and 4 depths 4
			// and 5.
			for ( LevelDO currLevelDO : m_levelDOs )
			{
				counter++;
				levels.add( currLevelDO );
				String thisName = currLevelDO.getName();
				// If ldo is not in the list it is not a leaf either, so the list is rebuilt
				// unchanged and insertLevelDO is dropped.
				if ( thisName.equalsIgnoreCase( ldo.getName() ) )
				{
					levelFound = true;
					
					counter++;
					insertLevelDO.setDepth( counter );
					levels.add( insertLevelDO );
				}
				else
				{
					// The depth of previous level decides the depth of this one
					//
					if ( levelFound == true )
					{
	      			   currLevelDO.setDepth( counter );
					}
				}
			}
			m_levelDOs = levels;
		}
	}
	
	private ArrayList<LevelDO> m_levelDOs = null;
}
