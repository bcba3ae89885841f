/*
 * Adapts a TagObj's highlighter list, which is stored as a JSON string, to a three-column Swing
 * table of type, value and color. getRowCount, getValueAt and setValueAt each parse the JSON again
 * with Gson. Edits are written back by re-serializing the whole list into the TagObj, so that
 * string is the model's only state.
 */
package org.renvimex.datamodule.tagdb;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.lang.reflect.Type;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.objects.HighLighterStruct;
import org.renvimex.datamodule.objects.TagObj;

public class HighLighterTableModel extends AbstractTableModel {

    /**
     * If any of the three keys is missing from the bundle, construction throws
     * MissingResourceException.
     */
    private final java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle");
    private final String[] colNameInput = {
	bundle.getString("TYPE"),
	bundle.getString("VALUE"),
	bundle.getString("COLOR")};
    
    /**
     * These classes line up by index with colNameInput and tell JTable which renderer and editor
     * to use for each column.
     */
    private final Class[] types = new Class[]{
	String.class,  Double.class, Color.class};
    
    private final TagObj tagObj;

    public HighLighterTableModel(TagObj tagObj)
    {
	this.tagObj = tagObj;
    }

    @Override
    public int getRowCount()
    {
	// A missing TagObj or a missing string counts as zero rows.
	if(tagObj == null || tagObj.getHighLighter() == null)
	    return 0;
	
	try{
	    Type listType = new TypeToken<List<HighLighterStruct>>(){}.getType();
	    List<HighLighterStruct> highLighterStruct = new Gson().fromJson( tagObj.getHighLighter() , listType);

	    return highLighterStruct.size();
	}
	catch(Exception ex)
	{
	    // Malformed JSON, or JSON that parses to a null list, also yields zero rows instead of an
	    // exception.
	    return 0;
	}
	
	
    }

    @Override
    public int getColumnCount()
    {
	return colNameInput.length;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int colIndex)
    {
	return true;
    }

    @Override
    public String getColumnName(int column)
    {
	if(column < colNameInput.length)
	    return colNameInput[column];
	else
	    return "";
    }

    @Override
    public Class getColumnClass(int column)
    {
	if(column < types.length)
	    return types[column];
	else
	    return String.class;
    }
    
    

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
	if(tagObj.getHighLighter()!= null)
	{
	    Type listType = new TypeToken<List<HighLighterStruct>>(){}.getType();
	    List<HighLighterStruct> highLighterStruct = new Gson().fromJson( tagObj.getHighLighter() , listType);
	    
	    if(rowIndex < highLighterStruct.size())
	    {
		HighLighterStruct data = highLighterStruct.get(rowIndex);

		switch (columnIndex)
		{
		    case 0:
			return data.type;
		    case 1:
			return data.value;
		    case 2:
			// Each component must be in the range 0–255, or Color throws IllegalArgumentException.
			return new Color(data.colorRed.intValue(), data.colorGreen.intValue(), data.colorBlue.intValue(), data.colorAlpha.intValue());
		}
	    }
	}
	
	return null;
    }

    @Override
    public void setValueAt(Object newValue, int rowIndex, int colIndex)
    {
	if(tagObj.getHighLighter()!= null)
	{
	    Type listType = new TypeToken<List<HighLighterStruct>>(){}.getType();
	    List<HighLighterStruct> highLighterStruct = new Gson().fromJson( tagObj.getHighLighter() , listType);
	    
	    if(rowIndex < highLighterStruct.size())
	    {
		// oldValue comes from a separate parse. The != check compares references, so an equal but
		// distinct object still counts as a change.
		Object oldValue = getValueAt(rowIndex, colIndex);

		if (oldValue != newValue)
		{
		    HighLighterStruct data = highLighterStruct.get(rowIndex);

		    switch (colIndex)
		    {
			case 0:
			    data.type = (String) newValue;
			    break;
			case 1:
			    // The cast requires newValue to be a Double, as getColumnClass declares; any other
			    // type throws ClassCastException.
			    data.value = (Double) newValue;
			    break;
			case 2:
			    data.colorRed = ((Color)newValue).getRed();
			    data.colorGreen = ((Color)newValue).getGreen();
			    data.colorBlue = ((Color)newValue).getBlue();
			    data.colorAlpha = ((Color)newValue).getAlpha();
			    break;
		    }
		}

		// The full list is written back as JSON whenever the row exists, even if no field changed.
		tagObj.setHighLighter(new Gson().toJson(highLighterStruct, List.class));
	    }
	}
    }
    
}
