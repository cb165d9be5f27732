package oracle.olapdv.olap.model;

/**
 * Base of every model object; holds only a name, which may stay null when the no-argument
 * constructor is used.
 */
public class DataObject
{
    /**
     * constructor of Dataobject class
     */
    public DataObject()
    {
    }
    
    /**
     * constructor of Dataobject class
     */
    public DataObject( String name)
    {
        m_name = name;
    }
    
    /**
     * takes name to set in Dataobject
     */
    public void setName(String name)
    {
        m_name = name;
    }
    
    /**
     * returns name of DataObject
     */
    public String getName()
    {
        return m_name;
    }
    
    /**
     * Name lookups in the model classes compare this with equalsIgnoreCase, so a null name fails
     * those lookups.
     */
    private String   m_name;       // name of data object e.g Level, Dimension etc ...

    
}
