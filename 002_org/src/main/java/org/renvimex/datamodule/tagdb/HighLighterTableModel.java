/*
 * Presents a tag's highlight rules as an editable three-column table of type, numeric value and
 * colour. The rules live only as a JSON string on the TagObj. Every row count, read and write
 * parses that string with Gson into a list of HighLighterStruct, so no parsed copy is kept between
 * calls. An edit changes one entry of the freshly parsed list and serializes the whole list back
 * onto the TagObj. That makes the JSON string the only state shared between this model and other
 * holders of the same TagObj.
 */
package org.renvimex.datamodule.tagdb;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.lang.reflect.Type;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.objects.HighLighterStruct;
import org.renvimex.datamodule.objects.TagObj;

public class HighLighterTableModel extends AbstractTableModel {

    /**
     * Column headings come from the package resource bundle, looked up once per model instance.
     */
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle");
    private final String[] colNameInput = { bundle.getString("TYPE"), bundle.getString("VALUE"), bundle.getString("COLOR") };
    /**
     * Column classes are matched by index to the headings in colNameInput.
     */
    private final Class[] types = { String.class, Double.class, Color.class };
    private final TagObj tagObj;

    public HighLighterTableModel(TagObj tagObj) {
        this.tagObj = tagObj;
    }
    
    public int getRowCount() {
        int count = 0;
        if (tagObj != null) {
            if (tagObj.getHighLighter() != null) {
                // A missing or unparsable JSON string counts as zero rows rather than raising an
                // error.
                try {
                    Type listType = new TypeToken<List<HighLighterStruct>>(){}.getType();
                    List<HighLighterStruct> dataIn = new Gson().fromJson(tagObj.getHighLighter(), listType);
                    if (dataIn != null) {
                        count = dataIn.size();
                    }
                } catch (Exception e) {
                }
            }
        }
        return count;
    }

    public int getColumnCount() {
        return colNameInput.length;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
       return true;
    }

    @Override
    public String getColumnName(int i) {
        if (i < colNameInput.length) {
            return colNameInput[i];
        } else {
            return "";
        }
    }

    @Override
    public Class getColumnClass(int i) {
        if (i < types.length) {
            return types[i];
        } else {
            return String.class;
        }
    }


    public Object getValueAt(int rowIndex, int columnIndex) {
        Object value = null;
        if (tagObj.getHighLighter() != null) {
            Type listType = new TypeToken<List<HighLighterStruct>>(){}.getType();
            List<HighLighterStruct> dataIn = new Gson().fromJson(tagObj.getHighLighter(), listType);
            // Rows past the end of the parsed list, and column indexes other than 0 to 2, yield
            // null.
            if (rowIndex < dataIn.size()) {
                HighLighterStruct high = dataIn.get(rowIndex);
                switch(columnIndex) {
                    case 0:
                        value = high.type;
                        break;
                    case 1:
                        value = high.value;
                        break;
                    case 2:
                        // The colour is rebuilt from four stored components, and java.awt.Color
                        // throws unless each lies in 0 to 255.
                        value = new Color(high.colorRed, high.colorGreen, high.colorBlue, high.colorAlpha);
                        break;
                }
            }
        }
        return value;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (tagObj.getHighLighter() != null) {
            Type listType = new TypeToken<List<HighLighterStruct>>(){}.getType();
            List<HighLighterStruct> dataIn = new Gson().fromJson(tagObj.getHighLighter(), listType);
            if (rowIndex < dataIn.size()) {
                // getValueAt parses the JSON again, and the comparison below is by identity. A
                // value equal to the old one but held in a distinct object still passes and is
                // stored.
                Object oldValue = getValueAt(rowIndex, columnIndex);
                if (oldValue != aValue) {
                    HighLighterStruct high = dataIn.get(rowIndex);
                    switch(columnIndex) {
                        case 0:
                            high.type = (String) aValue;
                            break;
                        case 1:
                            high.value = (Double) aValue;
                            break;
                        case 2:
                            high.colorRed = ((Color) aValue).getRed();
                            high.colorGreen = ((Color) aValue).getGreen();
                            high.colorBlue = ((Color) aValue).getBlue();
                            high.colorAlpha = ((Color) aValue).getAlpha();
                            break;
                    }
                }
                // The list is written back even when the comparison above skipped the change, so
                // every in-range edit re-serializes the JSON.
                String json = new Gson().toJson(dataIn, List.class);
                tagObj.setHighLighter(json);
            }
        }
    }    
    
    

}
