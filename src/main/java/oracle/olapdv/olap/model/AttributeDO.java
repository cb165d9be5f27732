package oracle.olapdv.olap.model;

/**
 * The Attribute Data Object
 */
public class AttributeDO extends DataObject
{

	/**
	 * Creates a Attribute Data Object
	 * 
	 * @param name the attribute name
	 */
	public AttributeDO( String name )
	{
		// The role is left null until setAttributeRole is called.
		super( name );
	}
	   
	/**
	 * Sets the Role property for this object
	 * 
	 * @param role the attribute role
	 */
	public void setAttributeRole(String role) {
		// Role "LONG_DESCRIPTION" (any case) marks the attribute that DimensionDO uses as its long
		// description.
		this.role=role;
	}

	/**
	 * Returns the Role property for this object
	 * 
	 * @return the role
	 */
	   public String getAttributeRole() {
		  return role;
	   }
	   
	   private String role;
}
