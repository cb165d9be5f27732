/*
 * Keeps one integer result per validation report, keyed by the nine report-name constants, each
 * starting at -1. Only those nine keys can be updated, and reads return -1 for any key that is
 * unknown or still unset. ValidateModelDO uses the same constants as keys for its per-report
 * last-validated times.
 */
package oracle.olapdv.olap.model;

import java.util.HashMap;
import java.util.Map;

public class ValidateReportDO {

    /**
     * Keys not already in the map are ignored silently, so a misspelt name never adds an entry.
     */
    public void setValueForValidateReport(String key, int value ) {
        if (m_validateReportMap.containsKey(key)) {
            Integer intValue = new Integer(value);
            m_validateReportMap.put(key,intValue);
        }
    }

    public int getValueForValidateReport (String key) {
        // -1 stands both for a report not yet set and for an unknown key, so a caller cannot tell
        // the two apart from the result.
        int retVal = -1;
        Integer intValue = null;
        if (m_validateReportMap.containsKey(key)) {
            intValue = m_validateReportMap.get(key);
        }
        if ( intValue != null) {
         retVal  = intValue.intValue();
        }
        return retVal;
    }

    private  Map<String, Integer> m_validateReportMap  = new HashMap<String,Integer>();

    /**
     * Seeding every key here is what lets setValueForValidateReport accept it later.
     */
    public ValidateReportDO() {
        m_validateReportMap.put(MEMBER_COUNT,-1);
        m_validateReportMap.put(DISTINCT_DESCRIPTION_REPORT,-1);
        m_validateReportMap.put(NONUNIQUE_MEMBERS_ACROSS_LEVEL_REPORT,-1);
        m_validateReportMap.put(NULL_MEMBER_REPORT,-1);
        m_validateReportMap.put(NULL_DESCRIPTION_REPORT,-1); 
        m_validateReportMap.put(MEMBERS_MULTIPLE_DESCRIPTION_REPORT,-1);
        m_validateReportMap.put(DESCRIPTIONS_WITH_MULTIPLE_MEMBER_REPORT,-1);
        m_validateReportMap.put(MEMBERS_WITH_MULTIPLE_PARENTS_REPORT,-1);
        m_validateReportMap.put(DESCRIPTIONS_WITH_PARENTS_WITH_MULTIPLE_DESCRIPTION_REPORT ,-1);
    }

    //all the validate reports
    public static final   String MEMBER_COUNT = "Distinct Members";
    /**
     * The string values are the map keys, so two constants must never share a value or their
     * entries would merge into one.
     */
    public static final   String DISTINCT_DESCRIPTION_REPORT = "Distinct Members And Descriptions";
    public static final   String NONUNIQUE_MEMBERS_ACROSS_LEVEL_REPORT = "Duplicate Members Across Levels";
    public static final   String NULL_MEMBER_REPORT  = "Rows With Null Members";
    public static final   String NULL_DESCRIPTION_REPORT = "Members With Null Descriptions";
    public static final   String MEMBERS_MULTIPLE_DESCRIPTION_REPORT = "Members With Multiple Descriptions";
    public static final   String DESCRIPTIONS_WITH_MULTIPLE_MEMBER_REPORT = "Descriptions With Multiple Members";
    public static final   String MEMBERS_WITH_MULTIPLE_PARENTS_REPORT = "Members With Multiple Parents";
    public static final   String DESCRIPTIONS_WITH_PARENTS_WITH_MULTIPLE_DESCRIPTION_REPORT  = "Descriptions With Multiple Parent Descriptions";

}
