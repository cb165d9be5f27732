package oracle.olapdv.csv;

import java.io.FileWriter;
import java.io.IOException;

import oracle.olapdv.olap.model.DimensionDO;
import oracle.olapdv.olap.model.HierarchyDO;
import oracle.olapdv.olap.model.LevelDO;
import oracle.olapdv.olap.model.LevelMapDO;
import oracle.olapdv.olap.model.ValidateModelDO;
import oracle.olapdv.util.Logger;

/**
 * Writes the level mappings of a validate model to a .csv file.
 *
 */
public class ExportToCSV {
  
  /**
   * Writes one CSV line per level of every hierarchy of every dimension in the model.
   */
  public ExportToCSV (ValidateModelDO validateModelDO) {
    m_validateModelDO = validateModelDO;
  }
    
  public void createCSVFileFromModel (String fileName) {
    m_fileName = fileName;
    
    //Iterate top-level dimensions
    for (DimensionDO dimDO:m_validateModelDO.getDimensionDOs()) {
      
      // Iterate hierarchies
      for (HierarchyDO hierDO:dimDO.getHierarchyDOs()) {
        
        // Iterate levels
        for (LevelDO levelDO:hierDO.getLevelDOs()) {
          LevelMapDO mapDO = levelDO.getLevelMapDO();
          // Values are joined with plain commas and no quoting, so a comma inside a name shifts
          // the later fields.
          String modelName = m_validateModelDO.getName();
    	  String dimName = dimDO.getName();
    	  String hierName = hierDO.getName();
    	  String levelName = levelDO.getName();
    	  String depth = Integer.toString(levelDO.getDepth());
    	  String schemaName = mapDO.getOwner();
    	  String tableName = mapDO.getTableName();
    	  String keyColName = mapDO.getColumnName();
    	  String ldcColName = mapDO.getLongDescriptionColumnName();
    	  String parColName = mapDO.getParentColumnName();
    	  String endDateColName = mapDO.getEndDateColumnName();
    	  String timeSpanColName = mapDO.getTimeSpanColumnName();
		  
		  // Write line to .csv file.
		  //
		  // Start with values that will always be present.
		  //
		  String dataLine = modelName + ","
		                    + dimName + ","
		                    + hierName + ","
		                    + levelName + ","
		                    + depth + ","
		                    + schemaName + ","
		                    + tableName + ","
		                    + keyColName + ","
		                    + ldcColName;
		  // Optionally add parent, end date, and time span columns.
		  //
		  if (parColName != null && parColName.length() > 0) {
		    // With no parent column the end date and time span columns move one field to the left,
		    // so the column count varies from line to line.
		    dataLine = dataLine + "," + parColName;
		  }
		  
		  // End date and time span are written only as a pair; if either one is missing, neither
		  // is written.
		  if (endDateColName != null && endDateColName.length() > 0 &&
			  timeSpanColName != null && timeSpanColName.length() > 0) {
			dataLine = dataLine + "," + endDateColName + "," + timeSpanColName;  
		  }
		  
		  write (dataLine);
        } // next level
      } // next hierarchy
    } // next top-level dimension

    // Close the .csv file.
    //
    flush();
    // Resets the writer to null, so a second call opens the file again and overwrites it.
    closeCsvWriter ();
  }

  private FileWriter getCsvWriter () {
    if (csvWriter == null) {
      try {
        // If opening fails, the error is logged and the writer stays null, so every later write is
        // skipped and the file is tried again on the next call.
        csvWriter = new FileWriter (m_fileName, false);		//User-input filename and destination; append to false (overwrite)
      }
      catch (IOException ex) {
	    // There isn't a way out from this, except to return to a normal
	    // point in the application.
	    //
	    Logger.logError ("getCsvWriter", "File I/O Error: " + ex);
      }
    }

    return (csvWriter);
  }

  private void write (String dataLine) {
	// Get the .csv write handle.
    //
	FileWriter csvWriter = getCsvWriter ();
	if (csvWriter == null) {
	  return;
	}
	
	try {
	  // Lines end with CRLF on every platform, and each line is flushed as soon as it is written.
	  csvWriter.write (dataLine + "\r\n");
	  flush ();
	}
	catch (IOException ex) {
	  // There isn't a way out from this, except to return to a normal
	  // point in the application.
	  //
	  Logger.logError ("write", "File I/O Error: " + ex);
	}
  }
  
  private void flush () {
	// Get the .csv flush handle.
	//
	FileWriter csvWriter = getCsvWriter ();
	// This calls getCsvWriter, so flushing an export that wrote no lines still creates an empty
	// file.
	if (csvWriter == null) {
	  return;
	}
	   
	try {
	  csvWriter.flush ();
	}
	catch (IOException ex) {
	  // There isn't a way out from this, except to return to a normal
	  // point in the application.
	  //
	  Logger.logError ("flush", "File I/O Error: " + ex);
	}
  }

  private void closeCsvWriter () {
    if (csvWriter != null) {
      try {
        csvWriter.close ();
      }
      catch (IOException ex) {
	    // There isn't a way out from this, except to return to a normal
	    // point in the application.
	    //
	    Logger.logError ("closeCsvWriter", "File I/O Error: " + ex);
      }
    }
    
    csvWriter = null;
  }

  private FileWriter csvWriter = null;
  private String m_fileName;
  
  private ValidateModelDO m_validateModelDO;
}
