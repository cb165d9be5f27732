/*
 * Reads a comma separated file of model metadata and builds an in-memory model from it: one
 * ValidateModelDO holding dimensions, their hierarchies and their levels, each level carrying a
 * LevelMapDO with table and column mappings. The file is read whole into a trimmed string, then
 * parsed one line at a time. The column data types come from ALL_TAB_COLUMNS over a cloned
 * connection. Dimensions and hierarchies are grouped by comparing each row with the previous one,
 * so rows of one dimension, and of one hierarchy within it, must be contiguous. Duplicates are
 * reported in blocking Swing dialogs.
 */
package oracle.olapdv.csv;

import java.awt.Component;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import oracle.jdbc.OracleResultSet;
import oracle.olapdv.connection.ConnectionManager;
import oracle.olapdv.olap.model.DimensionDO;
import oracle.olapdv.olap.model.HierarchyDO;
import oracle.olapdv.olap.model.LevelDO;
import oracle.olapdv.olap.model.LevelMapDO;
import oracle.olapdv.olap.model.ModelMapDO;
import oracle.olapdv.olap.model.ValidateModelDO;
import oracle.olapdv.util.Logger;
import oracle.olapdv.util.MiscUtils;
import oracle.olapdv.util.jdbc.SQLParam;
import oracle.olapdv.util.jdbc.SQLWrapper;

/**
 * 
 * Reads from an input CSV file and creates a model in memory 
 * Excpects the following fields per line in the specified order 
 * 1. Model Name  2. Dimension Name  3. Hier Name  4. Level Name  5. Depth 6. Table Owner  7.Table Name 8.ColumnName  9.DescColumnName  10.ParentColumnName
 */

public class ImportFromCSV
{
	/**
	 * Owner of the error dialogs. Only createModelFromCSVFile sets it, so
	 * getModelNameFromCSVFile's dialogs use whatever an earlier call left, or null.
	 */
	private Component m_parentComponent;
	/**
	 * Column positions within a row. Which optional columns exist depends on the field count: 9
	 * has none, 10 adds a parent column, 11 adds end date and time span, and 12 adds parent, end
	 * date and time span.
	 */
	private static final int MODEL_INDEX           = 0;
	private static final int DIMENSION_INDEX       = 1;
	private static final int HIERARCHY_INDEX       = 2;
	private static final int LEVEL_INDEX           = 3;
	private static final int DEPTH_INDEX           = 4;
	private static final int OWNER_INDEX           = 5;
	private static final int TABLE_INDEX           = 6;
	private static final int COLUMN_INDEX          = 7;
	private static final int DESCRIPTION_INDEX     = 8;
	private static final int PARENT_INDEX          = 9;
	/**
	 * These positions share numbers with PARENT_INDEX. That works because the field count alone
	 * picks the layout.
	 */
	private static final int STAR_END_DATE_INDEX   = 9;
	private static final int STAR_TIME_SPAN_INDEX  = 10; 
	private static final int SNOW_END_DATE_INDEX   = 10;
	private static final int SNOW_TIME_SPAN_INDEX  = 11; 
	
	/**
	 * Stores the dialog owner before reading, so every later dialog is parented to it. Returns
	 * null if the file can't be read or if its first line is not a valid row.
	 */
	public ValidateModelDO createModelFromCSVFile(String fileName, Component parentComponent)
	{
		this.m_parentComponent = parentComponent;
		ValidateModelDO vmdo = null;
		String contents = readInputFile(fileName);
		if(contents!=null)
			vmdo = parseInputFile(contents);
		return vmdo;
	}

	/**
	 * Takes the text before the first comma of the first line; for example, "Sales,Product,..."
	 * yields "Sales". An empty trimmed file yields "".
	 */
	public String getModelNameFromCSVFile(String fileName)
	{
		String modelName = null;
		int start = 0;
		int end;
		String contents = readInputFile(fileName);		
		if(contents!=null)
		{
			end = contents.indexOf("\n", start);
			// a single-line file has no newline after trimming
			if (end == -1)
				end = contents.length();
			modelName=(contents.substring(start, end)).split(",")[0];
		}
		return modelName;
	}
	
	/**
	 * Parse the input file contents and build the model in memory
	 * 
	 * @param input
	 * 		The Input file, separated into a string object.
	 * @return
	 * 		The ValidateModelDO Object that contains the result of the parsing
	 */
	private ValidateModelDO parseInputFile( String input )
	{
		// Stays null until the first row with a valid field count, so an invalid first row makes
		// the method return null.
		ValidateModelDO vmdo = null;
		Connection connection = null;
		int lineEnd;
		int pos = 0;
		String line;
		String fields[];
		int fieldCount;
		boolean done = false;
		// The dimension and hierarchy now being filled. A dimension is added to vmdo only when the
		// dimension name changes or parsing ends.
		DimensionDO ddo = null;
		HierarchyDO hdo = null;
		boolean first = true;
		boolean firstLevel = true;
		boolean isTime = false;
		String  parentColumnName = null; 
		String  endDateColumnName = null;
		String  timeSpanColumnName = null;
        String  tableOwner;
        String  tableName;
        String  columnName;
        String  longDescColumnName;
        // Names from the previous row, compared case-insensitively to detect where a dimension or
        // hierarchy starts.
        String owningDimensionName = null;
        String owningHierarchyName = null;
        
        try 
        {
        	// Used only for the data type lookups below.
        	connection = ConnectionManager.getInstance().getClonedConnection();
		} 
        catch (SQLException e) 
		{
			Logger.logError ("parseInputFile", "SQLException " + e);
			showErrorMessage("SQLException " + e);
			return null;
        }
        
	   while (!done) 
      	{
      		lineEnd = input.indexOf("\n", pos);
      		if ( lineEnd == -1)
      		{
      			line = input.substring(pos);
      			done = true;
      		}
      		else
      		{
      			line = input.substring(pos, lineEnd);  
      		}
      		Logger.logDebug("parseInputFile", line);
      		// When no newline is left, lineEnd is -1, so pos becomes 0; done is already set, so the
      		// loop still ends.
      		pos = lineEnd + 1;
      		// String.split drops trailing empty strings, so a row ending in an empty column has
      		// fewer fields. For example, ten columns with an empty parent count as 9.
      		fields       = line.split(",");
      		fieldCount   = fields.length;
			// a line with an unexpected number of fields ends the parsing
			if (fieldCount != 9 && fieldCount != 10 && fieldCount != 11 && fieldCount != 12 )
			{
				done = true;
			}
			else
      		{
            	// The model name comes from the first valid row only; later rows' model names go
            	// only onto their levels.
            	if (first)
            	{
            		vmdo = new ValidateModelDO("",fields[MODEL_INDEX]);
            	}
            	first = false;
            	isTime = false; 
            	LevelDO ldo = new LevelDO(fields[LEVEL_INDEX]);
            	ldo.setModelName(fields[MODEL_INDEX]);
            	// A non-numeric depth throws NumberFormatException, which this method does not
            	// catch.
            	ldo.setDepth(Integer.parseInt(fields[DEPTH_INDEX]));
    			LevelMapDO lmdo = new LevelMapDO(ModelMapDO.MAP_TYPE_TABLE);
    			tableOwner = fields[OWNER_INDEX];
    			tableName = fields[TABLE_INDEX];
    			columnName = fields[COLUMN_INDEX];
    			longDescColumnName = fields[DESCRIPTION_INDEX];
    			if (fieldCount == 10 || fieldCount == 12) parentColumnName = fields[PARENT_INDEX]; 
    			if (fieldCount == 11) 
    			{
    				endDateColumnName =  fields[STAR_END_DATE_INDEX];
    				timeSpanColumnName = fields[STAR_TIME_SPAN_INDEX];
    				isTime = true;
    			}
    			if (fieldCount == 12)
    			{
    				endDateColumnName =  fields[SNOW_END_DATE_INDEX];
    				timeSpanColumnName = fields[SNOW_TIME_SPAN_INDEX];
    				isTime = true;
    			}
    			lmdo.setTableOwner(tableOwner);
    			lmdo.setTableName(tableName);
    			lmdo.setColumnName(columnName);
    			lmdo.setLongDescColumnName(longDescColumnName);
    			if (fieldCount == 10)
    				lmdo.setParentColumnName(parentColumnName);
    			else if (fieldCount == 11)
    			{
    				lmdo.setEndDateColumnName(endDateColumnName);
    				lmdo.setTimeSpanColumnName(timeSpanColumnName);
    			}
    			else if (fieldCount == 12)
    			{
    				lmdo.setParentColumnName(parentColumnName);
    				lmdo.setEndDateColumnName(endDateColumnName);
    				lmdo.setTimeSpanColumnName(timeSpanColumnName);
    			}
				DataTypeInfo columnDataType = null;
    			// Types are looked up only when a table name is given. Each lookup of an unknown
    			// column yields a null type and length 0.
    			if (tableName != null && tableName.length() > 0)
		  		{
    				if (columnName != null && columnName.length() > 0)
    				{
	    				columnDataType = getColumnDataType(connection,tableOwner, tableName, columnName);
	    				lmdo.setColumnDataType(columnDataType.getDataType());
	    				lmdo.setColumnDataTypeLength(columnDataType.getDataTypeLength());
    				}
    				if (longDescColumnName != null && longDescColumnName.length() > 0)
    				{
	    				columnDataType = getColumnDataType(connection,tableOwner, tableName, longDescColumnName);	
	    				lmdo.setDescColumnDataTypeLength(columnDataType.getDataTypeLength());
	    				lmdo.setLongDescDataType(columnDataType.getDataType());
    				}
		  		}
    			ldo.setLevelMapDO(lmdo);
    			// The first valid row opens the first dimension and hierarchy. The dimension's
    			// type is TIME when that row has end date and time span columns.
    			if (firstLevel)
    			{
    				hdo = new HierarchyDO(fields[HIERARCHY_INDEX]);
    				hdo.addLevelDO(ldo);
    				ldo.setHierarchyDO(hdo);
    				ddo = new DimensionDO(fields[DIMENSION_INDEX]);
    				ddo.addHierarchyDO(hdo);
    				if (isTime)
        				ddo.setDimensionType("TIME");
        			else
        				ddo.setDimensionType("STANDARD");
    				ldo.setDimensionDO(ddo);
    				owningDimensionName = fields[DIMENSION_INDEX];
    				owningHierarchyName = fields[HIERARCHY_INDEX];
    				ldo.setOwningDimensionName(owningDimensionName);
	         	    ldo.setOwningHierarchyName(owningHierarchyName);
    				firstLevel = false;
    			}
    			else
    			{
	    			final String dimensionName = fields[DIMENSION_INDEX];
	    			final String hierarchyName = fields[HIERARCHY_INDEX];
	    			ldo.setOwningDimensionName(dimensionName);
	         	    ldo.setOwningHierarchyName(hierarchyName);
	    			// A new dimension name closes the current dimension: it is added to the model
	    			// unless one with its name is already there, in which case it is dropped after
	    			// a message.
	    			if (!dimensionName.equalsIgnoreCase(owningDimensionName))
	    			{
	    				if (!vmdo.isDimensionNameAlreadyPresent(ddo))
	    				{	    			
	    					vmdo.addDimensionDO(ddo);
	    				}	    					
	    				else
	    				{
	    					showErrorMessage("The " + ddo.getName() + " dimension is already referenced.\nAll duplicate metadata for the " + ddo.getName() + " dimension will not be included in the model.");	    					
	    				}
	    				
	    				// The new dimension's type is taken from the row that opens it, so later
	    				// rows cannot change it.
	    				ddo = new DimensionDO(dimensionName);
	    				if (isTime)
	            			ddo.setDimensionType("TIME");
	            		else
	            			ddo.setDimensionType("STANDARD");
	    				hdo = new HierarchyDO(hierarchyName);
	    				hdo.addLevelDO(ldo);
	    				ldo.setHierarchyDO(hdo);
	    				ddo.addHierarchyDO(hdo);
	    				ldo.setDimensionDO(ddo);
	    				
	    			}
	    			else
	    			{
	    				// Same dimension, new hierarchy. The hierarchy becomes current even when
	    				// it is a duplicate, so its following levels go into the hierarchy that is
	    				// not attached.
	    				if (!hierarchyName.equalsIgnoreCase(owningHierarchyName))
	    				{
    						hdo = new HierarchyDO(hierarchyName);
    						hdo.addLevelDO(ldo);
    						ldo.setHierarchyDO(hdo);
    						if (!ddo.isHierarchyAlreadyPresent(hdo))
    						{	    			
    							ddo.addHierarchyDO(hdo);
    						}	    					
    						else
    						{
    							showErrorMessage("The " + hdo.getName() + " hierarchy is already referenced by dimension " + ddo.getName() + ".\nAll duplicate metadata for the " + hdo.getName() + " hierarchy will not be included in the model.");	    					
    						}
    	    				ldo.setDimensionDO(ddo);
	    				}
	    				else
	    				{
		    				//We have the same Dimension, hierarchy and we need to create a new level do.  
		    				if(!hdo.isLevelAlreadyPresent(ldo)) //If the level already exists then it is a duplicate
		    				{
		    					hdo.addLevelDO(ldo);
		    					ldo.setHierarchyDO(hdo);
		    					ldo.setDimensionDO(ddo);
		    				}
		    				else
		    				{
		    					showErrorMessage("The " + ldo.getName() + " level is already referenced in hierarchy " + hdo.getName() + " in dimension " + ddo.getName() + ".\nAll duplicate metadata for the " + ldo.getName() + " level will not be included in the model.");
		    				}
	    				}
	    			}
	    			owningDimensionName = fields[DIMENSION_INDEX];
	    			owningHierarchyName = fields[HIERARCHY_INDEX];
    			}
    			// The input is trimmed, so the last line normally has no newline after it; this
    			// check also ends the loop when one remains.
    			if (pos >= input.length())
    			{
    				done = true;
    			}
      		}
      	} // end while loop
	   // The last dimension is never closed by a name change, so it is added here. This runs only
	   // if at least one row was parsed, which guarantees ddo is set.
	   if (!first)
	   {
			if (!vmdo.isDimensionNameAlreadyPresent(ddo))
			{	    			
				vmdo.addDimensionDO(ddo);
			}	    					
			else
			{
				showErrorMessage("The " + ddo.getName() + " dimension is already referenced.\nAll duplicate metadata for the " + ddo.getName() + " dimension will not be included in the model.");	    					
			}
	   }			
	  return vmdo;
	}

	/**
	 * Returns the file's text, trimmed, or null after a not-found dialog or any exception.
	 */
	private String readInputFile(String fileName)
	{
		char c[] = null;
		String contents = null;
		FileReader reader = null;
		int bytes;
		long len;
		int j = 0;

		try
		{
			File inputFile = new File(fileName);
			if(!inputFile.exists())
			{
				JOptionPane.showMessageDialog(m_parentComponent,
        				"Comma Separated file " + fileName + " not found", 
        				"File Not Found", 
        				JOptionPane.ERROR_MESSAGE);

				return null;
			}

			len = inputFile.length() + 100;
			c = new char[(int)(len)];

			reader = new FileReader(fileName);
			bytes = 0;
			j = 0;
			// Reads one char per call until read returns -1 or the buffer is full.
			while ((bytes >= 0) && (j<len))
			{
				bytes = reader.read(c, j, 1);
				j++;
			}
			reader.close();
			contents = new String(c);
			contents = contents.trim();
			contents = MiscUtils.stripCarriageReturnCharacters(contents);
		} 
		catch (Exception e)
		{
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (IOException ioe)
				{
				}
			}
			Logger.logError ("readInputFile", "Exception: " + e);
			return null;
		}

		return contents;
	}
	/**
	 * Looks up a column's type and length in ALL_TAB_COLUMNS. The names are compared exactly, so
	 * they must match the case stored in the dictionary. With no matching row, or on SQLException,
	 * the result keeps null type and length 0; with several rows, the last wins.
	 */
	private DataTypeInfo getColumnDataType(Connection connection,
										   final String owner,
										   final String tableName,
										   final String columnName) 
	{
		SQLParam param = null;
		String sql;
		OracleResultSet resultSet;
		DataTypeInfo dataTypeInfo = new DataTypeInfo();
		
		// single quotes are doubled so the values stay inside their literals
		sql = "SELECT DATA_TYPE, DATA_LENGTH FROM ALL_TAB_COLUMNS " +
		      " WHERE OWNER = '" + owner.replace("'", "''") + "'" +
		      " AND TABLE_NAME = '" + tableName.replace("'", "''") + "' " +
		      "AND COLUMN_NAME = '" + columnName.replace("'", "''") + "'";
		try
		{
			param = SQLWrapper.execute(connection, sql);
			
			resultSet = param.getResultSet();
			while(resultSet.next())
			{
				dataTypeInfo.setDataType(resultSet.getString("DATA_TYPE"));
				dataTypeInfo.setDataTypeLength(resultSet.getNUMBER("DATA_LENGTH").intValue());
			}
		 }
		catch (SQLException e)
		{
			Logger.logError ("getColumnDataType", e);
			e.fillInStackTrace();
			Logger.logError ("getColumnDataType", "Message = " + e.getMessage());
			Logger.logError ("getColumnDataType", "Error Code = " + e.getErrorCode());
			Logger.logError ("getColumnDataType", "SQL State = " + e.getSQLState());
			return dataTypeInfo;
		}  
		finally
		{
			if ( param != null )
			{
				// Closes the result set on both the normal and the exception path.
				param.closeResultSet();
			}
		}
		return dataTypeInfo;
	}	
	
	/**
	 * invokeAndWait blocks the parsing thread until the dialog is dismissed. Calling it from the
	 * event dispatch thread throws an Error, so this must run off that thread.
	 */
	private void showErrorMessage(final String errorMsg)
	{
		Runnable showMessage = new Runnable()
		{
			@Override
			public void run()
			{
				JOptionPane.showMessageDialog(m_parentComponent,
											  "The following error occurred reading the comma separated values file:\n" +
											  errorMsg,
											  "Error",
											  JOptionPane.ERROR_MESSAGE);
			}
				
		};
		
		try
		{
			SwingUtilities.invokeAndWait(showMessage);
		}
		catch(InterruptedException e)
		{
			Logger.logError ("showErrorMessage", "InterruptedException " + e);
		}
		catch(InvocationTargetException e)
		{
			Logger.logError ("showErrorMessage", "InvocationTargetException " + e);
		}
	}
	
	/**
	 * Holder for one lookup result. Its fields default to null and 0 when nothing is set.
	 */
	protected class DataTypeInfo
	{
		protected String m_dataType;
		protected int m_dataTypeLength;
		
		protected void setDataType(String dataType)
		{
			m_dataType = dataType;
		}

		protected String getDataType()
		{
			return m_dataType;
		}

		protected void setDataTypeLength(int dataTypeLength)
		{
			m_dataTypeLength = dataTypeLength;
		}

		protected int getDataTypeLength()
		{
			return m_dataTypeLength;
		}
	}

}
