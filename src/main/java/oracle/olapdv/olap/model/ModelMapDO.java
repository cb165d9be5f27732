package oracle.olapdv.olap.model;

import java.util.StringTokenizer;

/** ModelMapDO contains information about mapping between 
 *  a model and a Analytic workspace or a relational table.  
 */
public class ModelMapDO {

    /**
     * With no type given the map type is MAP_TYPE_AW.
     */
    public ModelMapDO() {
        m_mapType = MAP_TYPE_AW; // defaults to AW
    }

    public ModelMapDO(int type) {
        m_mapType = type;
    }

    /**
     * Parses a string of the form a.b.c and returns the last three parts in a
     * three-element String array. Missing leading parts, or all parts for a
     * null string, are returned as empty strings.
     * 
     * @param strName
     * @return a three-element array containing the string parts.
     */
    public static String[] parseColumnName(String strName) {
        // A null name yields three empty strings rather than an exception.
        if (strName == null) {
            return new String[] { "", "", "" };
        }
        // StringTokenizer skips empty tokens, so "a..b" gives the parts "", "a", "b" as if it were
        // "a.b".
        StringTokenizer tokenizer = new StringTokenizer(strName, ".");
        String[] tokens = new String[tokenizer.countTokens()];

        int nIndex = 0;
        while (tokenizer.hasMoreTokens()) {
            tokens[nIndex++] = tokenizer.nextToken();
        }

        // Parts are right aligned: "x.y" gives {"", "x", "y"} and "a.b.c.d" gives {"b", "c", "d"},
        // dropping the first part.
        String[] retVal = new String[3];
        for (int i = 0; i < 3; i++) {
            retVal[2 - i] = "";
            if (tokens.length > i) {
                retVal[2 - i] = tokens[tokens.length - i - 1];
            }
        }
        return retVal;
    }

    public void setMapType(int type) {
        m_mapType = type;
    }

    public int getMapType() {
        return m_mapType;
    }

    public static final int MAP_TYPE_AW = 1;
    public static final int MAP_TYPE_TABLE = 2;

    private int m_mapType;
}
