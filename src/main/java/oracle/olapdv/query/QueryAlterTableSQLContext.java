package oracle.olapdv.query;

/**
 *  QueryAlterTableSQLContext allows the storing of a single ALTER TABLE SQL statement
 *  shared across the program
 *
 */
public class QueryAlterTableSQLContext {
    
    private static QueryAlterTableSQLContext instance;
    private String alterSQLCommand;
    
    private QueryAlterTableSQLContext(){
        
    }
    
    // Singleton Pattern.
    public static QueryAlterTableSQLContext getInstance(){
        // The check and create are not synchronized, so concurrent first calls could create two
        // instances.
        if(instance == null)
            return instance = new QueryAlterTableSQLContext();
        else
            return instance;
    }
    
    
    /* 
        alterSQLCommand single String value to be stored in this Singleton.
    */
    public void setAlterSQLCommand(String ALTERStatement){
        this.alterSQLCommand = ALTERStatement;
    }
    
    public String getAlterSQLCommand(){
        return this.alterSQLCommand;
    }
}
