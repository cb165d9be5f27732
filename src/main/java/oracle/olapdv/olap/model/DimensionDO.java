package oracle.olapdv.olap.model;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Model of one dimension: its hierarchies, its attributes and the XML its level mappings are
 * parsed from.
 */
public class DimensionDO extends DataObject
{
	/**
	 * Dimension Data Object
	 */
    public DimensionDO( String name)
    {
        super( name);
    }
  
    /**
     * sets the valid state for dimension
     */
    public void setValidState( boolean validState)
    {
        this.validState=validState;
    }
    
    /**
     * returns the valid state of this dimension
     */
    public boolean getValidState()
    {
        return validState;
    }
    
    /**
     * sets the last modified time of dimension
     */
    public void setLastTimeDimensionModified( String modifiedTime)
    {
        this.lastTimeDimensionModified = modifiedTime;
    }
    
    /**
     * returns the last modified time of this dimension
     */
    public String getLastTimeDimensionModified( )
    {
        return this.lastTimeDimensionModified;
    }
    
    /**
     * returns HierarchyDO for a particular hierarchy name
     * @param hierarchyName the hierarchy name
     * @return the hierarchy DO
     */
    public HierarchyDO getHierarchyDOFromName(String hierarchyName)
    {
        HierarchyDO hDO = null;
        
        // Iterates the field itself, so this throws if no hierarchy list was ever set or created
        // through getHierarchyDOs. Also throws if any stored hierarchy has a null name.
        for (HierarchyDO thisHDO : m_hierarchyDOs)
        {
        
            if (thisHDO.getName().equalsIgnoreCase(hierarchyName))
            {
                hDO = thisHDO;
                break;
            }
        }
        
        return hDO;
    }
    
    /**
     * returns HierarchyDOs for a dimension
     */
    public ArrayList<HierarchyDO> getHierarchyDOs()
    {
        if ( m_hierarchyDOs == null)
        {
            m_hierarchyDOs = new ArrayList<HierarchyDO>();
        }
        return m_hierarchyDOs;
    }
    
    /**
     * returns AttributeDOs for a dimension
     */
    public ArrayList<AttributeDO> getAttributeDOs()
    {
    	if ( m_attributeDOs == null)
        {
            m_attributeDOs = new ArrayList<AttributeDO>();
        }
    	return m_attributeDOs;
    }
    
    /**
     * returns the LONG_DESCRIPTION attribute object for this dimension
     */
    public AttributeDO getLongDescriptionAttributeDO()
    {
    	AttributeDO ado = null;
    	// Uses the field directly, so it throws unless getAttributeDOs or setAttributeDOs has run
    	// first. Attributes with a null role are skipped.
    	for (AttributeDO thisAttrDO : m_attributeDOs)
        {
        	 String attrRole = thisAttrDO.getAttributeRole();
             if (attrRole != null && attrRole.equalsIgnoreCase("LONG_DESCRIPTION"))
             {
                ado = thisAttrDO;
                break;
            }
        }
    	return ado;
    }
    
   
    /**
     * sets the AttributeDO objects for this dimension
     */
    public void setAttributeDOs( ArrayList<AttributeDO> attributeDOs)
    {
        m_attributeDOs = attributeDOs;
    }
    
    /**
     * sets the HierarchyDOs for this dimension
     * @param hierarchyDOs the list of HierarchyDO for this dimension
     */
    public void setHierarchyDOs( ArrayList<HierarchyDO> hierarchyDOs)
    {
        m_hierarchyDOs = hierarchyDOs;
    }
    
    /**
     * returns true when a hierarchy has already been added to the model
     */
    public boolean isHierarchyAlreadyPresent( HierarchyDO hDO )
    {
        // Compares names ignoring case. Throws if hDO is null.
        boolean alreadyPresent = false;
        
        if (m_hierarchyDOs == null)
        {
            m_hierarchyDOs = new ArrayList<HierarchyDO>();;
        }
        
        // Go through the list of hierarchies
        //
        for (HierarchyDO currHierDO : m_hierarchyDOs)
        {
            String thisName = currHierDO.getName();            
            if (thisName != null && thisName.equalsIgnoreCase(hDO.getName()))
            {
                alreadyPresent = true;
                break;
            }
        }
        return alreadyPresent;
    }
    
    /**
     * adds a hierarchy to the model 
     * @param hDO the hierarchy data object
     */
    public void addHierarchyDO(HierarchyDO hDO)
    {
        if (m_hierarchyDOs == null)
        {
            m_hierarchyDOs = new ArrayList<HierarchyDO>();;
        }
        
        // Add the hierarchy data object to list of hierarchy objects
        //
        m_hierarchyDOs.add(hDO);
    }
    
    /**
     * deletes a level from a hierarchy
     */
    public void deleteLevel( String hierarchyName , String levelName )
    {
        // pos counts levels across every hierarchy whose name matches, not only the one it was
        // found in.
        int pos = 0;
        boolean levelFound = false;
        for (HierarchyDO currHierDO : m_hierarchyDOs)
        {
            if (currHierDO.getName().equalsIgnoreCase(hierarchyName))
            {               
                for (LevelDO thisLDO :currHierDO.getLevelDOs())
                {
                    if (thisLDO.getName().equalsIgnoreCase( levelName))
                    {
                        levelFound = true;
                        break;
                    }
                    pos++;
                }
                // Each level after the removed one moves up one depth. For example, removing depth
                // 2 of 4 levels turns depths 3 and 4 into 2 and 3.
                if (levelFound == true)
                {
                    // Remove this the entry
                    //
                    currHierDO.getLevelDOs().remove(pos);
                    
                    // Re-align the depths of later levels
                    //
                    int numberOfEntries = currHierDO.getLevelDOs().size();
                    // numberOfEntries is read after the removal, so the loop covers only the
                    // levels that followed it.
                    for (int i=pos; i<numberOfEntries ; i++)
                    {
                        LevelDO ldo = currHierDO.getLevelDOs().get(i);
                        int depth = ldo.getDepth();
                   
                        ldo.setDepth( depth - 1);
                     
                    }
                    
                }
            } 
        }
        
    }

    /**
     * sets the dimension type for this dimension
     */
    public void setDimensionType( String dimensionType)
    {
        m_dimensionType = dimensionType;
    }
    
    /**
     * returns the dimension type for this dimension
     */
    public String getDimensionType()
    {
        return m_dimensionType;
    }
    
    /**
     * sets the xml string for this dimension
     */
    public void setXMLString(String xml )
    {
        xmlStr = xml;
    }
    
    /**
     * returns the xml string for this dimension
     */
    public String getXMLString()
    {
        return xmlStr;
    }
    
    /**
     * checks the possible top level member literal mapping for this dimension
     * @return true when possible top level member literal mapping is supported or else false
     */
    public boolean supportPossibleTopLevelMemberLiteralMapping()
    {
        // Only a top level in error can be let off. An error on any lower level makes the whole
        // result false.
        boolean mappingSupported = true;
        
        // Go through the top level for each hierarchy
        //
        for (HierarchyDO hDO : m_hierarchyDOs)
        {
            // Check the mapping status of the top level (although possible top member won't apply to hierarchies with a parent-child relation
            // Since this is just advice for the Dimension editor, don't actually check for parent-child relations
            //
            boolean topLevel = true;
            for (LevelDO lDO : hDO.getLevelDOs())
            {
                if (topLevel == true)
                {
                    topLevel = false;
                    // The level's state is changed here, so calling this method mutates the model
                    // as well as reporting on it.
                    if ( lDO.getValidState() == LevelDO.ValidStates.VALID_ERROR )
                    {
                        // A top level in error that still has a key column is only reported as a warning
                        //
                        LevelMapDO lmDO = lDO.getLevelMapDO();
                        // getLevelMapDO creates an empty map when none exists, so lmDO is never
                        // null here.
                        String keyColumnName = lmDO.getColumnName();
                        if (keyColumnName != null && keyColumnName.length()>0)
                        {
                            lDO.setValidState(LevelDO.ValidStates.VALID_WARNING);
                        }
                        else
                        {
                            mappingSupported = false;
                            // This break leaves only the current hierarchy's level loop. Later
                            // hierarchies are still checked, and their top levels may still be
                            // downgraded.
                            break;
                        }
                    }
                }
                else
                {               
                     if ( lDO.getValidState() == LevelDO.ValidStates.VALID_ERROR )
                     {
                         mappingSupported = false;
                         break;
                     }
                }
            }
        }    
        return mappingSupported;
    }
    /**
     * parses the xml for this dimension
     * @param schemaName the name of the schema
     */
    public void parseMappingFromXML( String schemaName ) throws SAXException, IOException, ParserConfigurationException
    {
        // Builds HierarchyDO level maps from xmlStr. Every level named in the XML gets a new
        // LevelMapDO, replacing any map it had before.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Refuse DOCTYPE declarations so no external entities are resolved
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        
        // xmlStr must be set through setXMLString before this is called.
        StringReader inputStream = new StringReader(xmlStr);
        Document xmlDoc = builder.parse(new InputSource(inputStream));

        NodeList nl;
        
        // Get each of the dimension objects and parse out all the mapping
        
        Element hierarchyElement = null;
        
        // Get all of the HIERARCHY Objects
        //
        nl = xmlDoc.getElementsByTagName( hierarchyNodeName);
    
        // Get each of the HIERARCHY object elements
        //
        for (int counter=0; counter < nl.getLength() ; counter++)
        {
            hierarchyElement = (Element) nl.item(counter);            
            // Get an iteration of the child nodes            
            NodeList childNodes = hierarchyElement.getChildNodes();
            
            // Get the HierarchyMapping information
            //
            for ( int counter2 = 0 ; counter2 < childNodes.getLength() ; counter2++ )
            {
                Node currentNode = childNodes.item(counter2); 
                
                if (currentNode.getNodeName().equalsIgnoreCase(levelHierarchyNodeName))
                {
                    // Get the Hierarchy - which will apply to all the next set of levels
                    //
                    String hierarchyName = currentNode.getAttributes().getNamedItem("Name").getNodeValue();
                    
                    HierarchyDO hierarchyDO = getHierarchyDOFromName(hierarchyName);
                    
                    
                    // Now get the LEVEL information
                    //
                    // Find the LEVELHIERARCHY Node
                    //
                    NodeList levelHierarchyChildNodes = currentNode.getChildNodes();
                    for (int counter3 = 0 ; counter3 < levelHierarchyChildNodes.getLength() ; counter3++ )
                    {
                        Node levelNode = levelHierarchyChildNodes.item(counter3);                      
                        
                        if (levelNode.getNodeName().equalsIgnoreCase(hierarchyLevelNodeName))
                        {   
                            // Extract the level name
                            //                            
                            String levelDimensionLevelName = levelNode.getAttributes().getNamedItem(dimensionLevelNodeName).getNodeValue();
                            
                            // Get the LevelDO object
                            //
                            LevelDO levelDO = hierarchyDO.getLevelDOFromName(levelDimensionLevelName);
                            
                            
                            // Now get the level mapping info
                            // 
                            LevelMapDO lmdo = new LevelMapDO(ModelMapDO.MAP_TYPE_TABLE);
                            levelDO.setLevelMapDO(lmdo);
                            
                            // Go through the underlying info for this level
                            NodeList levelMappingNodes = levelNode.getChildNodes();
                            
                            for (int counter4=0; counter4 < levelMappingNodes.getLength() ; counter4++)
                            {
                                Node levelMapNode = levelMappingNodes.item(counter4);
                                if (levelMapNode.getNodeName().equalsIgnoreCase(hierarchyLevelMapNodeName))
                                {
                                    readHierarchyLevelMap(levelMapNode, lmdo, schemaName);
                                }
                            }
                            
                            
                        }
                    }   
                }
            }
        }
    }
    
    /**
     * Fills lmdo from one HierarchyLevelMap node and returns the long description expression, or
     * null when no matching AttributeMap is found.
     */
    private String readHierarchyLevelMap(Node levelMapNode, LevelMapDO lmdo, String defaultOwner )
    {
        String descKeyExpression = null;
        String joinCondition = null;
        
        // Extract the key expression
        //
        NamedNodeMap  levelMapAttributes = levelMapNode.getAttributes();
        Node keyExpressionNode = levelMapAttributes.getNamedItem("KeyExpression");
        
        // KeyExpression is required; without it getNodeValue throws.
        String keyExpression = keyExpressionNode.getNodeValue();
        
        String [] splitArray = ModelMapDO.parseColumnName(keyExpression);
        
        // Extract tablename and column name
        String tableOwner = splitArray[0];       
        String tableName = splitArray[1];
        String columnName = splitArray[2];
        
        // Default table owner to that of the model owner, if not set
        //
        if (tableOwner == null || tableOwner.length()==0)
        {
            tableOwner = defaultOwner;
        }
        
        // Check if column name contains characters we can't support
        //
        boolean supported = checkColumnMappingSupported(columnName);
        
        // For an unsupported column name, the supported flag is stored first, and then only an
        // escaped, display form of the name is kept.
        lmdo.setKeyColumnMapSupported(supported);
        lmdo.setTableOwner(tableOwner);
        lmdo.setTableName(tableName);
        // Limit the column name length to 128
        //
        if (!supported)
        {
            columnName = doubleSingleQuoteEmbeddedQuote(columnName);
            // Embedded quotes are doubled before the length check. For example, a name 130
            // characters long becomes its first 125 characters plus "...", which is 128 in total.
            if (columnName.length()> 128)
                columnName = columnName.substring(0, 125) + "...";
           
            lmdo.setColumnName(columnName);
        }
        else
        {
            lmdo.setColumnName(columnName);
        }                      
        
        // Get the JoinCondition and from that get the parent column name
        //
        Node joinConditionNode = levelMapAttributes.getNamedItem("JoinCondition");
        if (joinConditionNode != null)
        {
            joinCondition = joinConditionNode.getNodeValue();

            // Get the parent column, if this level is a child (e.g no "=" sign means it's the top level) parent will be null
            //
            String joinConditionColumnName = null;
            // A join condition with no "=" is taken to mean the top level, so the parent column
            // stays unset.
            if ( joinCondition.indexOf("=")!=-1)
            {
                // Extract the left and right hand side of the joinCondition
                //
                String [] joinArray = joinCondition.split("=");

                String leftSide = joinArray[0]; 
                leftSide = leftSide.trim();
                String rightSide = joinArray[1];
                rightSide = rightSide.trim();

                String [] leftArray = ModelMapDO.parseColumnName(leftSide);
                String [] rightArray = ModelMapDO.parseColumnName(rightSide);

                String leftTableName = leftArray[1];
                String rightTableName = rightArray[1];

                String leftColumnName = leftArray[2];
                String rightColumnName = rightArray[2];

                // Take the column from the side whose table matches this level's table as the parent column
                if (leftTableName.equalsIgnoreCase(tableName))
                {
                    joinConditionColumnName = leftColumnName;
                }
                else
                {
                    if (rightTableName.equalsIgnoreCase(tableName))
                    {
                        joinConditionColumnName = rightColumnName;
                    }
                }                
                lmdo.setParentColumnName(joinConditionColumnName);
            }           
        }
        
        // Now gather the description (or LONG_DESCRIPTION for mapping info
        // Need to get the Attribute Long Description for this object
        //
        String longDescriptionStr = "LONG_DESCRIPTION";
        AttributeDO adoLongDescription = getLongDescriptionAttributeDO();
        if (adoLongDescription != null)
        {
            longDescriptionStr = adoLongDescription.getName();
        }
        
        // Go through the child nodes looking for AttributeMap tag
        //
        NodeList levelMapChildNodes = levelMapNode.getChildNodes();
        for (int counter2 = 0 ; counter2 < levelMapChildNodes.getLength() ; counter2++ )
        {
            Node currentNode = levelMapChildNodes.item(counter2);
            if (currentNode.getNodeName().equalsIgnoreCase("AttributeMap"))
            {
                NamedNodeMap  nnm = currentNode.getAttributes();
                Node nameNode = nnm.getNamedItem("Name");
                // Every AttributeMap must carry a Name attribute, or this throws.
                if ( nameNode.getNodeValue().equalsIgnoreCase(longDescriptionStr) )
                {
                    // get the Expression Node
                    //
                    Node expressionNode = nnm.getNamedItem("Expression");
                    descKeyExpression = expressionNode.getNodeValue();
                    String [] array = ModelMapDO.parseColumnName(descKeyExpression);
                    String descColumnName = array[2];
                    
                    supported = checkColumnMappingSupported(descColumnName);
                    lmdo.setDescColumnMapSupported(supported);
                    
                    // Limit the column name length to 128
                    //   
                    if (supported == false)
                    {
                        descColumnName = doubleSingleQuoteEmbeddedQuote(descColumnName);
                        
                        if (descColumnName.length()> 128)
                            descColumnName = descColumnName.substring(0, 125) + "...";
                        lmdo.setLongDescColumnName(descColumnName);
                    }    
                    else
                    {
                        lmdo.setLongDescColumnName(descColumnName);
                    }                   
                    
                    // Only the first AttributeMap that matches is used.
                    break;
                }
            }
        }
        return descKeyExpression;
    }
    
    // Returns false if column info might cause problems on the RDBMS (e.g column contains space etc ...)
    //
    private boolean checkColumnMappingSupported( String colName )
    {
        boolean supported = true;
        
        if (colName == null || colName.length()==0)
        {
            supported = false;
        }
        else
        {
            if ( colName.contains(" ") || 
                 colName.contains("'")  ||        
                 colName.contains("|")  ||
                 colName.contains("(")  ||
                 colName.contains(")")  )
            {
                supported = false;
            }            
        }         
        return supported;
    }
    
    /**
     * Doubles each single quote, as in SQL literals. For example, a'b becomes a''b.
     */
    private String doubleSingleQuoteEmbeddedQuote(String str)
    {
        StringBuffer strBuffer = new StringBuffer();
        char [] charArray = str.toCharArray();
        
        for (char ch : charArray)
        {
            if (ch == '\'')
            {
                strBuffer.append("''");
            }
            else
            {
                strBuffer.append(ch);
            }
        }
        return strBuffer.toString();
    }
    
    
    
    private String xmlStr;
    private boolean validState = true;                     
    private ArrayList<HierarchyDO> m_hierarchyDOs = null;
    private ArrayList<AttributeDO> m_attributeDOs = null;
    private String m_dimensionType;
    private String lastTimeDimensionModified;
    
    // XML Tags
    //
    private static final String hierarchyNodeName = "Hierarchy";
    private static final String levelHierarchyNodeName = "LevelHierarchy";
    private static final String hierarchyLevelNodeName = "HierarchyLevel";
    private static final String dimensionLevelNodeName = "DimensionLevel";
    private static final String hierarchyLevelMapNodeName = "HierarchyLevelMap";
    
}
