package oracle.olapdv.query;

import java.util.ArrayList;

public class DrillResultSet {

    public DrillResultSet(int numCols) {
        m_numCols = numCols;
        m_resultSetData = new ArrayList<Object[]>();
    }

    public void addRow( Object[] rowData) {
      // Each row is copied into a fresh array of exactly m_numCols, so later changes to the
      // caller's array do not show here; a row shorter than m_numCols throws
      // ArrayIndexOutOfBoundsException.
      Object[] newRow = new Object[m_numCols];
      for (int col = 0; col < m_numCols; col++) {
        newRow[col] = rowData[col];
      }

      m_resultSetData.add(newRow);
    }

    public Object[][] getObjectData() {
        int rowIndex = 0;
        // A new array is built on every call, so an array returned earlier is not overwritten.
        m_resultsData = new Object[m_resultSetData.size()][m_numCols];
        for (Object[] row : m_resultSetData) {
          // Note, the caller could possibly pass a row that is bigger than m_numCols
          // so copy only based on columns and not based on length of the row object.
          for (int col = 0; col < m_numCols; col++) {
            m_resultsData[rowIndex][col] = row[col];
          }
          rowIndex++;
       }
       // Pending rows are consumed: a second call without new addRow calls returns a 0 x m_numCols
       // array.
       m_resultSetData.clear();
       return m_resultsData;
    }

    public void clearResultData() {
      if (m_resultsData != null) {
        m_resultsData = null;
      }
    }

    private int m_numCols = 0;
    private ArrayList<Object[]> m_resultSetData;
    private Object[][] m_resultsData;
}
