package oracle.olapdv.query;

/**
 *  QueryAliasColumnContext holds the alias column values so that the different
 *  components of the program have access to them.
 *
 */
public class QueryAliasColumnContext {
    
    private static QueryAliasColumnContext instance;
    private String [] columnAliasValues;
    
    private QueryAliasColumnContext(){
        
    }
    
    // Singleton Pattern.
    public static QueryAliasColumnContext getInstance(){
        // The check and create are not synchronized, so two threads calling this at once could
        // each get a different instance.
        if(instance == null)
            return instance = new QueryAliasColumnContext();
        else
            return instance;
    }
    
    public void setColumnAliasValues(String [] columnAliasValues){
        // The array is stored as given, so later changes to it by the caller are seen by every
        // reader.
        this.columnAliasValues = columnAliasValues;
    }
    
    public String[] getColumnAliasValues(){
        return this.columnAliasValues;
    }
}
