/*
 * Edits a tag object's type-specific parameters in a Swing panel and writes them back to the tag
 * as controls change. The type number shows one of five sub-panels: numeric base, string encoding,
 * date/time mode, boolean texts per language, or a multiple-choice table. setType must run before
 * setParam, because setParam switches on the type it stores. The tagged constructor turns the
 * tag's parameter into a string and feeds it to setParam while block is true, so listeners fired
 * by loading do not write back. Afterwards, listeners call saveParameter; highlighter rules and
 * the difference colour are written on the tag directly.
 */
package org.renvimex.datamodule.tagdb;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Component;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.BoolData;
import org.renvimex.datamodule.objects.HighLighterStruct;
import org.renvimex.datamodule.objects.MultipleChoiceData;
import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.datamodule.project.Project;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class ParamJPanel extends JPanel 
{
    /**
     * Supplies the localized labels for the default-language entry, the automatic and general
     * string types, and the colour dialog title. The same bundle strings are both added as combo
     * items and compared against in setParam and jComboBoxTypeItemStateChanged, so those matches
     * hold only because both sides read this bundle.
     */
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle");
    /**
     * Parameter type shown by the panel: 0 value, 1 string, 2 date/time, 3 boolean, 4 multiple
     * choice. Only setType assigns it. setParam, getParam and saveParameter all switch on it, and
     * any other number makes them do nothing; getParam then returns the empty string.
     */
    private int type=0;
    /**
     * Backing model of the multiple-choice table, created in ParamJPanelPom. For type 4, getParam
     * serializes its map and saveParameter stores it on the tag.
     */
    private MultipleChoiceTableModel tmMultipleChoice=null;
    /**
     * Backing model of the highlighter table, built from the tag passed to ParamJPanelPom, which
     * is null for the project-only constructor.
     */
    private HighLighterTableModel tmHighLighter=null;
    private Project project;
    /**
     * Tag being edited. It is null when the panel is built from a project alone, and then
     * saveParameter and saveDiffColor never write anything.
     */
    private TagObj tagObj=null;
    private boolean block=true; // blocks saving until the panel is initialized
    /**
     * Boolean texts being edited: default false and true texts plus per-language translations.
     * setType, setParam, getParam, saveParameter and both key handlers replace null with an empty
     * BoolData before they use it for type 3.
     */
    private BoolData boolData = null;
    /**
     * Whether edits are written straight to the tag. saveParameter() passes this value on; false
     * keeps the panel a pure editor whose result is read through getParam.
     */
    private boolean saving=false;
    /**
     * Enables the difference-colour row. When it is false, or there is no tag, ParamJPanelPom
     * hides the checkbox and both labels.
     */
    private boolean isDiffColor=false;
    /**
     * Colour parsed from the tag's "#RRGGBB" difference colour. saveDiffColor reads the swatch
     * label's background, not this field.
     */
    private Color diffColor = null;
    
    /**
     * Builds a panel for a project without a tag. The language lists come from the project's
     * translations and the difference-colour row is hidden. Because tagObj stays null, no edit is
     * ever saved to a tag.
     */
    @SuppressWarnings("unchecked")
    public ParamJPanel(Project project) 
    {
        // The components must exist before ParamJPanelPom fills their items and models.
        initComponents();
        this.project=project;
        // project must be assigned before this call, since the language combos are filled from
        // project.getData().translations.
        ParamJPanelPom(null);
        // Cleared last so that events fired while the combos were refilled are ignored. With
        // tagObj null, saving stays off here regardless.
        block=false;  
    }
    
    /**
     * Builds the editor for one tag. visibel shows the save-as choice and the highlighter table
     * for value tags. saving decides whether edits go straight to the tag. isDiffColor shows the
     * difference-colour row.
     */
    @SuppressWarnings("unchecked")
    public ParamJPanel(TagObj tagObj, boolean visibel, boolean saving, boolean isDiffColor) 
    {
        initComponents();
        // tagObj and isDiffColor are set before ParamJPanelPom because its difference-colour block
        // reads them through panel. Assigning them later would hide that row.
        this.tagObj=tagObj;
        this.saving=saving;
        this.isDiffColor=isDiffColor;
        // The project comes from the tag, so the language combos list that project's translations.
        project =tagObj.getProject();
        ParamJPanelPom(tagObj);
        // Must run before the setParam calls below. setParam picks its branch from the type stored
        // here, and setType also creates an empty BoolData for boolean tags.
        setType(tagObj.getTypeNo(),visibel);
        
        try
        {
            // Each branch turns the tag's stored parameter into the string form setParam reads, so
            // one loader serves this constructor and outside callers alike. Any exception, such as
            // a missing parameter, leaves the controls at the defaults set in initComponents.
            switch(tagObj.getTypeNo())
            {
                case 0: // value
                                        // The stored integer is the base index 0–3 that setParam
                                        // maps onto the four radio buttons; for example, 1 selects
                                        // hexadecimal.
                                        setParam(tagObj.getIntegerParam().toString());
                    // Save-as 0 selects the plain value button; any other number selects the
                    // alternative one.
                    if (tagObj.getSaveAs()==0) jRadioButtonSaveasValue.setSelected(true);
                    else jRadioButtonSaveasDifferent.setSelected(true);
                    break;
                case 1: // string
                                        // Serialized with the paramsData class so that setParam
                                        // can parse the same shape back into name, length, ends
                                        // and bits.
                                        setParam(new Gson().toJson(tagObj.getStringParam(),ProjectData.paramsData.class));
                    break;
                case 2: // date/time
                                        setParam(tagObj.getIntegerParam().toString());
                    break;
                case 3: // boolean
                                        // setParam parses a new BoolData from this JSON. Edits
                                        // land in that object and reach the tag only through
                                        // saveParameter.
                                        setParam(new Gson().toJson(tagObj.getBoolParam(),BoolData.class));
                    break;
                case 4: // multiple choice
                                        // Serialized with the raw map class; setParam re-reads it
                                        // with a typed token so that entries come back as
                                        // MultipleChoiceData objects.
                                        setParam(new Gson().toJson(tagObj.getMapParam(),LinkedHashMap.class));
                    break;
            }
        }
        catch(Exception ex)
        {
        }
        // Cleared only after loading, even when loading threw. From here on, control listeners may
        // write to the tag.
        block=false;  
    }  
    
    @SuppressWarnings("unchecked")
    public final void ParamJPanelPom(TagObj tagObj)
    {
        // Entry 0 of both language combos is always the default language. loadBoolTexts,
        // applyMultipleChoiceLanguage and the key handlers test for index 0 before looking for a
        // translation.
        jComboBoxLanguagesBool.removeAllItems();
        jComboBoxLanguagesBool.addItem(bundle.getString("DEFAULT"));
        jComboBoxLanguagesMultipleChoice.removeAllItems();
        jComboBoxLanguagesMultipleChoice.addItem(bundle.getString("DEFAULT"));
        // Each translation is listed as "value (key)"; for example, key "de" with value "Deutsch"
        // becomes "Deutsch (de)". The lookups elsewhere rebuild this label to recover the key.
        for (Map.Entry<String,String> entry : project.getData().translations.entrySet()) 
           {
                String key = entry.getKey(), value = entry.getValue();
                jComboBoxLanguagesBool.addItem(value+" ("+key+")");       
                jComboBoxLanguagesMultipleChoice.addItem(value+" ("+key+")");                
            }
        
        // The order of these six items is the index contract used by getParam and saveParameter: 0
        // automatic, 1 general, 2 ethernet/ip, 3 the fourth label, 4 modbus, 5 opc. setParam
        // selects by the same labels, so changing the order or the labels means changing all three
        // methods.
        jComboBoxType.removeAllItems();
        jComboBoxType.addItem(bundle.getString("AUTOMATIC"));
        jComboBoxType.addItem(bundle.getString("GENERAL"));
        jComboBoxType.addItem("EtherNet/IP");
        jComboBoxType.addItem("Siemens");
        jComboBoxType.addItem("Modbus");
        jComboBoxType.addItem("OPC");
        
        // The model is given this panel. Its rows come from the map passed to setValues in
        // setParam and in the add and delete handlers.
        tmMultipleChoice = new MultipleChoiceTableModel(this);                
        jTableMultipleChoice.setModel(tmMultipleChoice);
        // Turning on auto row sorting and then setting the sorter to null leaves the table
        // unsorted, so view rows equal model rows. The delete handler relies on that when it maps
        // the selected row to a map key.
        jTableMultipleChoice.setAutoCreateRowSorter(true);
        jTableMultipleChoice.getTableHeader().setReorderingAllowed(false);       
        jTableMultipleChoice.setGridColor(ProjectDataConstants.tableGridColor); 
        // Ends a cell edit when the table loses focus, so a typed value is not left sitting in an
        // open editor after the user clicks elsewhere.
        jTableMultipleChoice.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);    
        jTableMultipleChoice.setRowSorter(null);        
        
        // Built from the tag so that its rows reflect the tag's highlighter list. The add, delete
        // and click handlers edit that list on the tag and then refresh this model.
        tmHighLighter =new HighLighterTableModel(tagObj);                
        jTableHighLighter.setModel(tmHighLighter);
        jTableHighLighter.setAutoCreateRowSorter(true);
        jTableHighLighter.getTableHeader().setReorderingAllowed(false);        
        jTableHighLighter.setGridColor(ProjectDataConstants.tableGridColor); 
        jTableHighLighter.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);    
        // As with the multiple-choice table there is no sorter, so getSelectedRow indexes straight
        // into the highlighter list decoded by the delete and click handlers.
        jTableHighLighter.setRowSorter(null);
        
        // panel is only an alias of this; panel.new creates the inner renderer bound to this
        // instance.
        ParamJPanel panel=this;
        // Comparison operators offered as the editor of column 0. New rules from
        // jButtonLighterAddActionPerformed start with "=".
        JComboBox<String> jComboBox = new JComboBox<>();        
        jComboBox.setFocusable(false);
        jComboBox.addItem("=");
        jComboBox.addItem("<>");
        jComboBox.addItem(">");
        jComboBox.addItem(">=");
        jComboBox.addItem("<");
        jComboBox.addItem("<=");
        TableColumn tc = panel.jTableHighLighter.getColumnModel().getColumn(0);
        tc.setMinWidth(40);
        tc.setCellEditor(new DefaultCellEditor(jComboBox));
        panel.jTableHighLighter.getColumnModel().getColumn(1).setMinWidth(60);
        // Column 2 holds the colour, which ColorCellRenderer draws as a swatch. Clicks there are
        // handled in jTableHighLighterMouseClicked.
        tc = panel.jTableHighLighter.getColumnModel().getColumn(2);
        tc.setCellRenderer(panel.new ColorCellRenderer());
        tc.setMinWidth(40); 

        panel=this;
        
        // panel DiffColor
        if (tagObj!=null&&panel.isDiffColor)
        {   
          String color=panel.tagObj.getDiffColor();
          // No stored colour means the feature is off: the checkbox is cleared and the label and
          // swatch are disabled.
          if (color==null) 
          {
            panel.jCheckBoxDiff.setSelected(false); 
            panel.jLabelDiff.setEnabled(false);
            panel.jLabelDiffColor.setEnabled(false);
          }
          else
          {
            // Only text starting with "#" is parsed. Other text still turns the feature on but
            // leaves the swatch at its default background, which saveDiffColor would then write
            // back as the colour.
            if (color.startsWith("#"))
            {
              try 
              {
                  // Each pair of hex digits is decoded separately; for example, "#1A2B3C" gives
                  // 0x1A=26, 0x2B=43 and 0x3C=60. A string shorter than seven characters throws,
                  // is passed to data.printStackTrace, and the checkbox is still selected below.
                  int colorRed = Integer.decode("#"+color.substring(1,3));
                  int colorGreen = Integer.decode("#"+color.substring(3,5));
                  int colorBlue = Integer.decode("#"+color.substring(5,7));
                  panel.diffColor=new Color(colorRed,colorGreen,colorBlue);
                  panel.jLabelDiffColor.setBackground(panel.diffColor);
              } 
              catch(Exception ex)
              {
                  data.printStackTrace(ex); 
              }
            }
            panel.jCheckBoxDiff.setSelected(true);
            panel.jLabelDiff.setEnabled(true);
            panel.jLabelDiffColor.setEnabled(true);
          }
        }
        else
        {
          // Hidden rather than disabled, so the row cannot be used at all.
          panel.jCheckBoxDiff.setVisible(false); 
          panel.jLabelDiff.setVisible(false);
          panel.jLabelDiffColor.setVisible(false);
        }
        
        // Spinners report changes as change events, so they are wired here rather than in
        // initComponents. The setValue calls in setParam fire these events too, and saveParameter
        // ignores them while block is true.
        jSpinnerLength.addChangeListener(new javax.swing.event.ChangeListener() 
        {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent e) 
            {
                saveParameter();
            }
        });
        
        // The ends spinner saves the same way. getParam and saveParameter read it only for the
        // general, modbus and opc choices.
        jSpinnerEnds.addChangeListener(new javax.swing.event.ChangeListener() 
        {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent e) 
            {
                saveParameter();
            }
        });        
    }
    
    /**
     * Records the type and shows only the matching sub-panel. visibel additionally gates the
     * save-as and highlighter panels, which appear only for value tags. It does not change the
     * controls' contents, so call setParam afterwards to load a value for the new type.
     */
    public final void setType(int type, boolean visibel)
    {
        this.type=type;

        jPanelValue.setVisible(type==0);
        jPanelValueSaveas.setVisible(type==0&&visibel);
        jPanelHighLighter.setVisible(type==0&&visibel);
        jPanelString.setVisible(type==1);
        jPanelDate.setVisible(type==2);
        jPanelBoolean.setVisible(type==3); 
        jPanelMultipleChoice.setVisible(type==4);
        
        // Makes sure a BoolData exists as soon as the boolean panel is shown, before any key event
        // can edit it.
        if (jPanelBoolean.isVisible())
        {
          if (boolData==null) boolData=new BoolData();
        } 
    }
    
    /**
     * Loads a parameter string into the controls for the current type: a number for value and
     * date/time, JSON for string, boolean and multiple choice. Every parse failure is swallowed,
     * leaving the controls as they were or at a default, so bad input never throws out of this
     * method.
     */
    public final void setParam(String param)
    {
        switch(type)
        {          
          case 0: // value
            int value=0;
            // Unparsable text becomes 0, the decimal button; "2", for example, selects octal.
            try { value=Integer.parseInt(param); } catch(Exception ignore) {}
            // A number outside 0–3 sets every button to false. A ButtonGroup ignores deselecting
            // its selected button, so the previous choice stays.
            jRadioButtonDecimal.setSelected(value==0);
            jRadioButtonHexadecimal.setSelected(value==1);
            jRadioButtonOctal.setSelected(value==2);
            jRadioButtonBinary.setSelected(value==3);
            break;            
          case 1: // string
            try
            {
             // A null string parses to null and a malformed one throws; either way control reaches
             // the catch below, and the type combo and spinners keep their values.
             ProjectData.paramsData pomParamData = new Gson().fromJson(param, ProjectData.paramsData.class);                
             // Matching ignores case, and unknown names fall to the automatic entry. A missing
             // name throws and skips the rest of this block.
             switch (pomParamData.name.toLowerCase())
                   {
                     case "general": jComboBoxType.setSelectedItem(bundle.getString("GENERAL")); break;
                     case "siemens": jComboBoxType.setSelectedItem("Siemens"); break;   
                     case "ethernet/ip": jComboBoxType.setSelectedItem("EtherNet/IP"); break;
                     case "modbus": jComboBoxType.setSelectedItem("Modbus"); break;
                     case "opc": jComboBoxType.setSelectedItem("OPC"); break;                     
                     case "automatic": default: jComboBoxType.setSelectedItem(bundle.getString("AUTOMATIC")); break;
                   }  
              // Each setter has its own catch, so one bad field does not stop the others from
              // loading. A length outside the spinner's 1–1023 range is one such case.
              try { jSpinnerLength.setValue(pomParamData.length); } catch (Exception ex) {}    
              try { jSpinnerEnds.setValue(pomParamData.ends); } catch (Exception ex)  {}                
              // Both bit buttons are set separately. A bits value other than 8 or 16 leaves the
              // group's previous choice, since setSelected(false) does not clear a ButtonGroup
              // selection.
              try { jRadioButtonBit8.setSelected(pomParamData.bits==8); } catch (Exception ex)  {} 
              try { jRadioButtonBit16.setSelected(pomParamData.bits==16); } catch (Exception ex) {}              
            } catch(Exception ignore) 
            {
            }
            // The length text field is always hidden here; only the spinner shows the length.
            jTextFieldLength.setVisible(false);
            break;
          case 2: // date/time
            value=0;
            try { value=Integer.parseInt(param); } catch(Exception ignore) {}
            jRadioButtonDate.setSelected(value==0);
            jRadioButtonTime.setSelected(value==1);
            jRadioButtonDateTime.setSelected(value==2);
            jRadioButtonInterval.setSelected(value==3);            
            break;
          case 3: // boolean
            try 
            { 
                // Replaces boolData wholesale, so texts typed earlier are discarded. A null or
                // invalid string leads to a fresh empty BoolData on the next line.
                boolData = new Gson().fromJson(param, BoolData.class); 
            } 
            catch (Exception ignore) {}
            if (boolData==null) boolData=new BoolData();  
            // Shows the texts for whichever language the boolean combo currently selects.
            loadBoolTexts();   
            break;
        
         case 4: // multiple choice
            try
            {
                // A TypeToken keeps the generic value type at runtime, so Gson builds
                // MultipleChoiceData values instead of generic maps. The local type shadows the
                // int field only inside this block.
                Type type = new TypeToken<LinkedHashMap<String,MultipleChoiceData>>(){}.getType();
                LinkedHashMap<String,MultipleChoiceData> values = new Gson().fromJson(param, type);    
                if (values==null) values = new LinkedHashMap<>();  
                // An empty or null string loads an empty table rather than keeping the old
                // entries.
                tmMultipleChoice.setValues(values);
                applyMultipleChoiceLanguage();
            } catch(Exception ex) {}
            break;       
         }
    }
    
    /**
     * Builds the parameter from the controls in the same form setParam reads: a number string for
     * value and date/time, JSON for the other three types. Unlike saveParameter it ignores block,
     * saving and tagObj, so it also works for the project-only panel.
     */
    public String getParam()
    {
      String result="";
      
      Integer value;
      ProjectData.paramsData pomParamData;
              
      switch(type)
        {
          case 0: // value
                  // Base index from the radio buttons, defaulting to 0 unless another button is
                  // selected; octal, for example, gives "2".
                  value=0;
                  if (jRadioButtonHexadecimal.isSelected()) value=1;
                  else if (jRadioButtonOctal.isSelected()) value=2;
                  else if (jRadioButtonBinary.isSelected()) value=3;
                  return value.toString();
          case 1: // string
            try 
            {     
              pomParamData = new ProjectData.paramsData();              
              // Only some choices carry ends and bits: indexes 1 and 4 store both, index 5 stores
              // only ends, and the others keep paramsData's defaults. For example, index 4 with
              // ends 2, the 8-bit button and length 30 gives name "modbus", ends 2, bits 8 and
              // length 30.
              switch (jComboBoxType.getSelectedIndex())
              {
                case 0: pomParamData.name = "automatic";
                        break;
                case 1: pomParamData.name = "general";
                        pomParamData.ends = (Integer)jSpinnerEnds.getValue();
                        pomParamData.bits = jRadioButtonBit8.isSelected() ? 8 : 16;
                        break;
                case 2: pomParamData.name = "ethernet/ip";
                        break;
                case 3: pomParamData.name = "siemens";
                        break;
                case 4: pomParamData.name = "modbus";
                        pomParamData.ends = (Integer)jSpinnerEnds.getValue();
                        pomParamData.bits = jRadioButtonBit8.isSelected() ? 8 : 16;
                        break;
                case 5: pomParamData.name = "opc";
                        pomParamData.ends = (Integer)jSpinnerEnds.getValue();
                        break;                       
              }
              // Length is stored for every choice.
              pomParamData.length = (Integer)jSpinnerLength.getValue();
              // If any earlier step in this block throws, this line is skipped and the method
              // returns the empty string.
              result = new Gson().toJson(pomParamData, ProjectData.paramsData.class);
            } 
            catch (Exception e) 
            {
            }
            break;
          case 2: // date/time
                  value=0;
                  if (jRadioButtonTime.isSelected()) value=1;
                  else if (jRadioButtonDateTime.isSelected()) value=2;
                  else if (jRadioButtonInterval.isSelected()) value=3;
                  // Re-selects the date and time button only when it is the chosen one; the
                  // returned index does not depend on this call.
                  jRadioButtonDateTime.setSelected(value==2);
                  return value.toString();
          case 3: // boolean
                  if (boolData==null) boolData=new BoolData();
                  // An empty BoolData is created first if none exists, so boolean types always
                  // yield an object's JSON.
                  return new Gson().toJson(boolData, BoolData.class);   
          case 4: // multiple choice
                  LinkedHashMap<String,MultipleChoiceData> values = tmMultipleChoice.getValues();
                  // Serialized with the raw map class; setParam reads it back with a typed token.
                  return new Gson().toJson(values, LinkedHashMap.class);   
        }
      
      return result;
    }
    
    /**
     * Entry point for every control listener. It uses the saving flag fixed at construction.
     */
    public void saveParameter()
    {
        saveParameter(saving);
    }    
    
    /**
     * Writes the current controls to the tag, but only after construction (block cleared), when
     * saving is true and a tag exists; otherwise it does nothing. Each branch mirrors getParam but
     * hands the tag an object (Integer, paramsData, BoolData or map) instead of a string. A change
     * to one method's branch must be repeated in the other.
     */
    public void saveParameter(boolean saving)
    {
        Integer value;
        if (block==false&&saving==true&&tagObj!=null)
        {
          ProjectData.paramsData pomParamData;
        
          switch(type)
          {
            case 0: // value
                  value=0;
                  if (jRadioButtonHexadecimal.isSelected()) value=1;
                  else if (jRadioButtonOctal.isSelected()) value=2;
                  else if (jRadioButtonBinary.isSelected()) value=3;

                  // Stores the base index 0–3 as the tag's integer parameter.
                  tagObj.setParam(value);
                  break;
            case 1: // string
              try 
              {     
                pomParamData = new ProjectData.paramsData();                   
                // Uses the same index-to-name mapping as getParam, and must stay aligned with the
                // item order set in ParamJPanelPom.
                switch (jComboBoxType.getSelectedIndex())
                {
                  case 0: pomParamData.name = "automatic";
                          break;
                  case 1: pomParamData.name = "general";
                          pomParamData.ends = (Integer)jSpinnerEnds.getValue();
                          pomParamData.bits = jRadioButtonBit8.isSelected() ? 8 : 16;
                          break;
                  case 2: pomParamData.name = "ethernet/ip";
                          break;
                  case 3: pomParamData.name = "siemens";
                          break;
                  case 4: pomParamData.name = "modbus";
                          pomParamData.ends = (Integer)jSpinnerEnds.getValue();
                          pomParamData.bits = jRadioButtonBit8.isSelected() ? 8 : 16;
                          break;
                  case 5: pomParamData.name = "opc";
                          pomParamData.ends = (Integer)jSpinnerEnds.getValue();
                          break;                       
                }
                pomParamData.length = (Integer)jSpinnerLength.getValue();                
                  
                // A failure while reading the spinners skips this call, so the tag keeps its
                // previous string parameter.
                tagObj.setParam(pomParamData);            
              } 
              catch (Exception e) 
              {
              }
              break;
            case 2: // date/time
                    value=0;
                    if (jRadioButtonTime.isSelected()) value=1;
                    else if (jRadioButtonDateTime.isSelected()) value=2;
                    else if (jRadioButtonInterval.isSelected()) value=3;
                    jRadioButtonDateTime.setSelected(value==2);
                    tagObj.setParam(value);
                    break;               
            case 3: // boolean
                    if (boolData==null) { boolData=new BoolData(); }
                    // Passes boolData itself; the key handlers update it before each save.
                    tagObj.setParam(boolData);   
                    break;   
            case 4: // multiple choice
                    LinkedHashMap<String,MultipleChoiceData> values = tmMultipleChoice.getValues();
                    // Stores the model's current map, including entries just added or removed by
                    // the add and delete handlers.
                    tagObj.setParam(values);   
                    break;   
          }  
        }
    }
    
    /**
     * Puts a colour into column 2 of the given highlighter row. The row is a model row, which
     * equals the view row because the table has no sorter.
     */
    public void setHighLighterColor(int row, Color color)
    {
        jTableHighLighter.setValueAt(color, row, 2);
    }
    
     /**
      * Selects a string type by its visible label. Text that matches no item leaves the selection
      * unchanged. A real change fires the combo's listeners, which save when allowed.
      */
     public void setStringType(String typeInfo)
     {
       try
         {         
             jComboBoxType.setSelectedItem(typeInfo);         
         } 
         catch (Exception ex) 
         {
         }   
     }
     
     // diff. color
     private void saveDiffColor()
       {
         // Writes the swatch colour when the checkbox is on and clears it with null when it is
         // off. Unlike saveParameter, it ignores block and saving.
         if (tagObj!=null)
         {  
           if (jCheckBoxDiff.isSelected())
           {
             Color color=jLabelDiffColor.getBackground();
             // Two upper-case hex digits per channel, so Color(26,43,60) becomes "#1A2B3C", the
             // form ParamJPanelPom parses back. Alpha is dropped.
             String diffColor =String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
             tagObj.setDiffColor(diffColor);  
           }
           else tagObj.setDiffColor(null);        
         }
       }
     
     /**
      * Fills the two text fields from boolData for the language selected in the boolean combo.
      * Index 0 shows the default texts; otherwise the selected label is matched back to its
      * translation key. Any exception, such as a null boolData or a list with one element, is
      * swallowed and stops the filling.
      */
     private void loadBoolTexts()
     {
       try
       {      
        if (jComboBoxLanguagesBool.getSelectedIndex()==0) 
        { 
          jTextFieldFalseText.setText(boolData.textFalse); 
          jTextFieldTrueText.setText(boolData.textTrue); 
        }   
        else
        {        
            for (Map.Entry<String,String> entry : project.getData().translations.entrySet()) 
             {
                String key = entry.getKey(), value = entry.getValue();
                // Rebuilds the "value (key)" label used in ParamJPanelPom to recover the key of
                // the selected language.
                if ((value+" ("+key+")").equals((String)jComboBoxLanguagesBool.getSelectedItem()))
                {
                  // Each translation is a list whose element 0 is the false text and element 1 the
                  // true text.
                  LinkedList list = boolData.translation.get(key);
                  // A language with no translation yet shows the placeholders "false" and "true".
                  // This placeholder list is not stored in boolData.
                  if (list==null)
                  {
                    list=new LinkedList<>();
                    list.add("false");
                    list.add("true");
                  }
                  jTextFieldFalseText.setText((String)list.get(0)); 
                  jTextFieldTrueText.setText((String)list.get(1)); 
                  return;
                }                
             }           
         }
        } catch (Exception ignored) {}
      }
     
     /**
      * Switches the multiple-choice table to the selected language and redraws it. The default
      * entry (index 0) uses the empty language key.
      */
     private void applyMultipleChoiceLanguage()
     {
       try
       {      
        if (jComboBoxLanguagesMultipleChoice.getSelectedIndex()==0) 
        {      
          tmMultipleChoice.setLanguage("");
          tmMultipleChoice.fireTableDataChanged();
        }   
        else
        {        
            for (Map.Entry<String,String> entry : project.getData().translations.entrySet()) 
             {
                String key = entry.getKey(), value = entry.getValue();
                // Uses the same label matching as loadBoolTexts; the matching key is passed to the
                // model and the table is redrawn.
                if ((value+" ("+key+")").equals((String)jComboBoxLanguagesMultipleChoice.getSelectedItem()))
                {
                  tmMultipleChoice.setLanguage(key);
                  tmMultipleChoice.fireTableDataChanged();
                }                
             }           
         }
        } catch (Exception ignored) {}
      }
     
     
     
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() 
    {

        // Creates all components, sets their defaults and lays out the panel; the listeners wired
        // here forward to the handlers below. The default selections (decimal, 16-bit, date and
        // time, save as value) apply until setParam loads real values.
        buttonGroupValue = new javax.swing.ButtonGroup();
        buttonGroupDate = new javax.swing.ButtonGroup();
        buttonGroupBit = new javax.swing.ButtonGroup();
        buttonGroupSaveas = new javax.swing.ButtonGroup();
        jPanelValue = new javax.swing.JPanel();
        jRadioButtonDecimal = new javax.swing.JRadioButton();
        jRadioButtonHexadecimal = new javax.swing.JRadioButton();
        jRadioButtonOctal = new javax.swing.JRadioButton();
        jRadioButtonBinary = new javax.swing.JRadioButton();
        jPanelString = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jComboBoxType = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();
        jSpinnerLength = new javax.swing.JSpinner();
        jLabelEnds = new javax.swing.JLabel();
        jSpinnerEnds = new javax.swing.JSpinner();
        jLabelBit = new javax.swing.JLabel();
        jRadioButtonBit8 = new javax.swing.JRadioButton();
        jRadioButtonBit16 = new javax.swing.JRadioButton();
        jTextFieldLength = new javax.swing.JTextField();
        jPanelDate = new javax.swing.JPanel();
        jRadioButtonDate = new javax.swing.JRadioButton();
        jRadioButtonTime = new javax.swing.JRadioButton();
        jRadioButtonDateTime = new javax.swing.JRadioButton();
        jRadioButtonInterval = new javax.swing.JRadioButton();
        jPanelValueSaveas = new javax.swing.JPanel();
        jRadioButtonSaveasValue = new javax.swing.JRadioButton();
        jRadioButtonSaveasDifferent = new javax.swing.JRadioButton();
        jPanelBoolean = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jTextFieldFalseText = new javax.swing.JTextField();
        jTextFieldTrueText = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jComboBoxLanguagesBool = new javax.swing.JComboBox<>();
        jPanelMultipleChoice = new javax.swing.JPanel();
        jScrollPaneMultipleChoice = new javax.swing.JScrollPane();
        jTableMultipleChoice = new javax.swing.JTable();
        jButtonAdd = new javax.swing.JButton();
        jButtonDelete = new javax.swing.JButton();
        jComboBoxLanguagesMultipleChoice = new javax.swing.JComboBox<>();
        jLabel6 = new javax.swing.JLabel();
        jPanelHighLighter = new javax.swing.JPanel();
        jScrollPaneHighLighter = new javax.swing.JScrollPane();
        jTableHighLighter = new javax.swing.JTable();
        jButtonLighterAdd = new javax.swing.JButton();
        jButtonLighterDel = new javax.swing.JButton();
        jCheckBoxDiff = new javax.swing.JCheckBox();
        jLabelDiff = new javax.swing.JLabel();
        jLabelDiffColor = new javax.swing.JLabel();

        setMinimumSize(new java.awt.Dimension(220, 140));
        setPreferredSize(new java.awt.Dimension(220, 350));

        jPanelValue.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jPanelValue.border.title"))); // NOI18N
        jPanelValue.setMinimumSize(new java.awt.Dimension(0, 155));

        buttonGroupValue.add(jRadioButtonDecimal);
        // Decimal is the default base, matching index 0 in getParam.
        jRadioButtonDecimal.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDecimal, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jRadioButtonDecimal.text")); // NOI18N
        jRadioButtonDecimal.setFocusPainted(false);
        jRadioButtonDecimal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonDecimalActionPerformed(evt);
            }
        });

        buttonGroupValue.add(jRadioButtonHexadecimal);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonHexadecimal, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jRadioButtonHexadecimal.text")); // NOI18N
        jRadioButtonHexadecimal.setFocusPainted(false);
        jRadioButtonHexadecimal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonHexadecimalActionPerformed(evt);
            }
        });

        buttonGroupValue.add(jRadioButtonOctal);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonOctal, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jRadioButtonOctal.text")); // NOI18N
        jRadioButtonOctal.setFocusPainted(false);
        jRadioButtonOctal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonOctalActionPerformed(evt);
            }
        });

        buttonGroupValue.add(jRadioButtonBinary);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonBinary, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jRadioButtonBinary.text")); // NOI18N
        jRadioButtonBinary.setFocusPainted(false);
        jRadioButtonBinary.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonBinaryActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelValueLayout = new javax.swing.GroupLayout(jPanelValue);
        jPanelValue.setLayout(jPanelValueLayout);
        jPanelValueLayout.setHorizontalGroup(
            jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelValueLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jRadioButtonDecimal)
                    .addComponent(jRadioButtonHexadecimal)
                    .addComponent(jRadioButtonOctal)
                    .addComponent(jRadioButtonBinary))
                .addContainerGap(30, Short.MAX_VALUE))
        );
        jPanelValueLayout.setVerticalGroup(
            jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelValueLayout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addComponent(jRadioButtonDecimal)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonHexadecimal)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonOctal)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonBinary)
                .addContainerGap(38, Short.MAX_VALUE))
        );

        jPanelString.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jPanelString.border.title"))); // NOI18N
        jPanelString.setMinimumSize(new java.awt.Dimension(244, 155));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jLabel1.text")); // NOI18N

        // Placeholder items; ParamJPanelPom replaces them with the six string types before the
        // panel is used.
        jComboBoxType.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxType.setFocusable(false);
        // The item listener adjusts which fields are visible and the action listener saves; both
        // run on each selection change.
        jComboBoxType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxTypeItemStateChanged(evt);
            }
        });
        jComboBoxType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxTypeActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jLabel2.text")); // NOI18N

        // Length runs from 1 to 1023, default 30, step 1. setValue rejects values outside this
        // range, so setParam's catch keeps the spinner's previous value.
        jSpinnerLength.setModel(new javax.swing.SpinnerNumberModel(30, 1, 1023, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelEnds, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jLabelEnds.text")); // NOI18N

        // Ends runs from 0 to 255, default 0.
        jSpinnerEnds.setModel(new javax.swing.SpinnerNumberModel(0, 0, 255, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelBit, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jLabelBit.text")); // NOI18N

        buttonGroupBit.add(jRadioButtonBit8);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonBit8, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jRadioButtonBit8.text")); // NOI18N
        jRadioButtonBit8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonBit8ActionPerformed(evt);
            }
        });

        buttonGroupBit.add(jRadioButtonBit16);
        // 16-bit is the default, so getParam stores bits 16 unless the 8-bit button is chosen.
        jRadioButtonBit16.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonBit16, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jRadioButtonBit16.text")); // NOI18N
        jRadioButtonBit16.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonBit16ActionPerformed(evt);
            }
        });

        // Its key listener calls saveParameter, which rebuilds the parameter from the spinners;
        // the field's own text is not read there.
        jTextFieldLength.setText(org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jTextFieldLength.text")); // NOI18N
        jTextFieldLength.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldLengthKeyReleased(evt);
            }
        });

        javax.swing.GroupLayout jPanelStringLayout = new javax.swing.GroupLayout(jPanelString);
        jPanelString.setLayout(jPanelStringLayout);
        jPanelStringLayout.setHorizontalGroup(
            jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelStringLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelStringLayout.createSequentialGroup()
                        .addComponent(jLabelBit)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jRadioButtonBit8)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jRadioButtonBit16))
                    .addGroup(jPanelStringLayout.createSequentialGroup()
                        .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel1))
                        .addGap(18, 18, 18)
                        .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelStringLayout.createSequentialGroup()
                                .addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, 139, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 25, Short.MAX_VALUE))
                            .addGroup(jPanelStringLayout.createSequentialGroup()
                                .addComponent(jSpinnerLength, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jTextFieldLength))))
                    .addGroup(jPanelStringLayout.createSequentialGroup()
                        .addComponent(jLabelEnds)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSpinnerEnds, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(6, 6, 6))
        );
        jPanelStringLayout.setVerticalGroup(
            jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelStringLayout.createSequentialGroup()
                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jSpinnerLength, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldLength, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelEnds)
                    .addComponent(jSpinnerEnds, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelBit)
                    .addComponent(jRadioButtonBit8)
                    .addComponent(jRadioButtonBit16))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        jPanelDate.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jPanelDate.border.title"))); // NOI18N
        jPanelDate.setMinimumSize(new java.awt.Dimension(130, 155));

        buttonGroupDate.add(jRadioButtonDate);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDate, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jRadioButtonDate.text")); // NOI18N
        jRadioButtonDate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonDateActionPerformed(evt);
            }
        });

        buttonGroupDate.add(jRadioButtonTime);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonTime, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jRadioButtonTime.text")); // NOI18N
        jRadioButtonTime.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonTimeActionPerformed(evt);
            }
        });

        buttonGroupDate.add(jRadioButtonDateTime);
        // Date and time is the default mode; getParam returns 2 for it.
        jRadioButtonDateTime.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDateTime, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jRadioButtonDateTime.text")); // NOI18N
        jRadioButtonDateTime.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonDateTimeActionPerformed(evt);
            }
        });

        buttonGroupDate.add(jRadioButtonInterval);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonInterval, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jRadioButtonInterval.text")); // NOI18N
        jRadioButtonInterval.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonIntervalActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelDateLayout = new javax.swing.GroupLayout(jPanelDate);
        jPanelDate.setLayout(jPanelDateLayout);
        jPanelDateLayout.setHorizontalGroup(
            jPanelDateLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDateLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelDateLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jRadioButtonDate)
                    .addComponent(jRadioButtonTime)
                    .addComponent(jRadioButtonDateTime)
                    .addComponent(jRadioButtonInterval))
                .addContainerGap(31, Short.MAX_VALUE))
        );
        jPanelDateLayout.setVerticalGroup(
            jPanelDateLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDateLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jRadioButtonDate)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButtonTime)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButtonDateTime)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButtonInterval)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanelValueSaveas.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jPanelValueSaveas.border.title"))); // NOI18N
        jPanelValueSaveas.setMinimumSize(new java.awt.Dimension(119, 155));

        buttonGroupSaveas.add(jRadioButtonSaveasValue);
        // Saving as the plain value is the default choice.
        jRadioButtonSaveasValue.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonSaveasValue, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jRadioButtonSaveasValue.text")); // NOI18N
        jRadioButtonSaveasValue.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonSaveasValueActionPerformed(evt);
            }
        });

        buttonGroupSaveas.add(jRadioButtonSaveasDifferent);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonSaveasDifferent, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jRadioButtonSaveasDifferent.text")); // NOI18N
        jRadioButtonSaveasDifferent.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonSaveasDifferentActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelValueSaveasLayout = new javax.swing.GroupLayout(jPanelValueSaveas);
        jPanelValueSaveas.setLayout(jPanelValueSaveasLayout);
        jPanelValueSaveasLayout.setHorizontalGroup(
            jPanelValueSaveasLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelValueSaveasLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelValueSaveasLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jRadioButtonSaveasValue)
                    .addComponent(jRadioButtonSaveasDifferent))
                .addContainerGap(47, Short.MAX_VALUE))
        );
        jPanelValueSaveasLayout.setVerticalGroup(
            jPanelValueSaveasLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelValueSaveasLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jRadioButtonSaveasValue)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButtonSaveasDifferent)
                .addContainerGap(77, Short.MAX_VALUE))
        );

        jPanelBoolean.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jPanelBoolean.border.title"))); // NOI18N
        jPanelBoolean.setMinimumSize(new java.awt.Dimension(140, 155));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jLabel3.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jLabel4.text")); // NOI18N

        jTextFieldFalseText.setText(org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jTextFieldFalseText.text")); // NOI18N
        jTextFieldFalseText.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldFalseTextKeyReleased(evt);
            }
        });

        jTextFieldTrueText.setText(org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jTextFieldTrueText.text")); // NOI18N
        jTextFieldTrueText.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldTrueTextKeyReleased(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jLabel5.text")); // NOI18N

        // Placeholder items, replaced in ParamJPanelPom by the default entry plus one label per
        // translation.
        jComboBoxLanguagesBool.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxLanguagesBool.setFocusable(false);
        jComboBoxLanguagesBool.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxLanguagesBoolActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelBooleanLayout = new javax.swing.GroupLayout(jPanelBoolean);
        jPanelBoolean.setLayout(jPanelBooleanLayout);
        jPanelBooleanLayout.setHorizontalGroup(
            jPanelBooleanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelBooleanLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelBooleanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelBooleanLayout.createSequentialGroup()
                        .addGroup(jPanelBooleanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelBooleanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jTextFieldTrueText, javax.swing.GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)
                            .addComponent(jTextFieldFalseText, javax.swing.GroupLayout.DEFAULT_SIZE, 49, Short.MAX_VALUE)))
                    .addGroup(jPanelBooleanLayout.createSequentialGroup()
                        .addComponent(jLabel5)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jComboBoxLanguagesBool, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanelBooleanLayout.setVerticalGroup(
            jPanelBooleanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelBooleanLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelBooleanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jTextFieldFalseText, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanelBooleanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jTextFieldTrueText, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 13, Short.MAX_VALUE)
                .addComponent(jLabel5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxLanguagesBool, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanelMultipleChoice.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jPanelMultipleChoice.border.title"))); // NOI18N

        // Placeholder model, replaced by the multiple-choice model in ParamJPanelPom.
        jTableMultipleChoice.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Single selection limits the delete handler to one row.
        jTableMultipleChoice.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPaneMultipleChoice.setViewportView(jTableMultipleChoice);

        org.openide.awt.Mnemonics.setLocalizedText(jButtonAdd, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jButtonAdd.text")); // NOI18N
        jButtonAdd.setFocusPainted(false);
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDelete, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jButtonDelete.text")); // NOI18N
        jButtonDelete.setFocusPainted(false);
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteActionPerformed(evt);
            }
        });

        jComboBoxLanguagesMultipleChoice.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxLanguagesMultipleChoice.setFocusable(false);
        jComboBoxLanguagesMultipleChoice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxLanguagesMultipleChoiceActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jLabel6.text")); // NOI18N

        javax.swing.GroupLayout jPanelMultipleChoiceLayout = new javax.swing.GroupLayout(jPanelMultipleChoice);
        jPanelMultipleChoice.setLayout(jPanelMultipleChoiceLayout);
        jPanelMultipleChoiceLayout.setHorizontalGroup(
            jPanelMultipleChoiceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneMultipleChoice, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addGroup(jPanelMultipleChoiceLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelMultipleChoiceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jComboBoxLanguagesMultipleChoice, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanelMultipleChoiceLayout.createSequentialGroup()
                        .addComponent(jButtonAdd)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 51, Short.MAX_VALUE)
                        .addComponent(jButtonDelete))
                    .addGroup(jPanelMultipleChoiceLayout.createSequentialGroup()
                        .addComponent(jLabel6)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Gives the add and delete buttons equal width; the vertical link below makes their
        // heights equal.
        jPanelMultipleChoiceLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonAdd, jButtonDelete});

        jPanelMultipleChoiceLayout.setVerticalGroup(
            jPanelMultipleChoiceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMultipleChoiceLayout.createSequentialGroup()
                .addComponent(jScrollPaneMultipleChoice, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelMultipleChoiceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonAdd)
                    .addComponent(jButtonDelete))
                .addGap(9, 9, 9)
                .addComponent(jLabel6)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxLanguagesMultipleChoice, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanelMultipleChoiceLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonAdd, jButtonDelete});

        jPanelHighLighter.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jPanelHighLighter.border.title"))); // NOI18N
        // Preferred size for the highlighter panel; the main layout lets it stretch.
        jPanelHighLighter.setPreferredSize(new java.awt.Dimension(300, 126));

        jTableHighLighter.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Clicks are resolved to a column in jTableHighLighterMouseClicked, where only the colour
        // column acts.
        jTableHighLighter.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTableHighLighterMouseClicked(evt);
            }
        });
        jScrollPaneHighLighter.setViewportView(jTableHighLighter);

        org.openide.awt.Mnemonics.setLocalizedText(jButtonLighterAdd, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jButtonLighterAdd.text")); // NOI18N
        jButtonLighterAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLighterAddActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonLighterDel, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jButtonLighterDel.text")); // NOI18N
        jButtonLighterDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLighterDelActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelHighLighterLayout = new javax.swing.GroupLayout(jPanelHighLighter);
        jPanelHighLighter.setLayout(jPanelHighLighterLayout);
        jPanelHighLighterLayout.setHorizontalGroup(
            jPanelHighLighterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelHighLighterLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanelHighLighterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelHighLighterLayout.createSequentialGroup()
                        .addComponent(jButtonLighterAdd)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonLighterDel))
                    .addComponent(jScrollPaneHighLighter, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
        );

        jPanelHighLighterLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonLighterAdd, jButtonLighterDel});

        jPanelHighLighterLayout.setVerticalGroup(
            jPanelHighLighterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelHighLighterLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jScrollPaneHighLighter, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelHighLighterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonLighterAdd)
                    .addComponent(jButtonLighterDel)))
        );

        jPanelHighLighterLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonLighterAdd, jButtonLighterDel});

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxDiff, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jCheckBoxDiff.text")); // NOI18N
        jCheckBoxDiff.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxDiffActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDiff, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jLabelDiff.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDiffColor, org.openide.util.NbBundle.getMessage(ParamJPanel.class, "ParamJPanel.jLabelDiffColor.text")); // NOI18N
        jLabelDiffColor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelDiffColor.setFocusable(false);
        // Must be opaque for its background, which is the difference colour itself, to be painted.
        jLabelDiffColor.setOpaque(true);
        jLabelDiffColor.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelDiffColorMouseClicked(evt);
            }
        });

        // All type panels sit side by side in one horizontal sequence with zero gaps. setType
        // hides all but one, so only the visible panel takes space. The value column stacks the
        // value and save-as panels, the highlighter table and the difference-colour row.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanelValue, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(1, 1, 1)
                        .addComponent(jPanelValueSaveas, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jPanelHighLighter, javax.swing.GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jCheckBoxDiff)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelDiff)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelDiffColor, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, 0)
                .addComponent(jPanelString, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jPanelDate, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jPanelBoolean, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jPanelMultipleChoice, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(1, 1, 1))
        );
        // Vertically, the value panel pairs with the save-as panel at the top, then come the
        // highlighter and the difference row. The other type panels each span the full height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanelValue, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanelValueSaveas, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(7, 7, 7)))
                .addComponent(jPanelHighLighter, javax.swing.GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxDiff)
                    .addComponent(jLabelDiff)
                    .addComponent(jLabelDiffColor, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2))
            .addComponent(jPanelMultipleChoice, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                .addComponent(jPanelBoolean, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanelDate, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanelString, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    /**
     * Enables the colour controls to match the checkbox and stores or clears the tag's colour at
     * once.
     */
    private void jCheckBoxDiffActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxDiffActionPerformed
        jLabelDiff.setEnabled(jCheckBoxDiff.isSelected());
        jLabelDiffColor.setEnabled(jCheckBoxDiff.isSelected()); 
        saveDiffColor();
    }//GEN-LAST:event_jCheckBoxDiffActionPerformed

    /**
     * Opens the colour chooser only while the checkbox is on, seeded with the current swatch.
     * Cancelling returns null and changes nothing.
     */
    private void jLabelDiffColorMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelDiffColorMouseClicked
        if (jCheckBoxDiff.isSelected())  
        {
         Color color = JColorChooser.showDialog(WindowManager.getDefault().getMainWindow(),bundle.getString("ChooseColor"),jLabelDiffColor.getBackground());
         if (color!=null) { jLabelDiffColor.setBackground(color); saveDiffColor();}
        }
      }//GEN-LAST:event_jLabelDiffColorMouseClicked

    /**
     * The bit choice is part of the string parameter, so it is saved like any other field.
     */
    private void jRadioButtonBit16ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonBit16ActionPerformed
        saveParameter();
    }//GEN-LAST:event_jRadioButtonBit16ActionPerformed

    private void jRadioButtonBit8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonBit8ActionPerformed
        saveParameter();
    }//GEN-LAST:event_jRadioButtonBit8ActionPerformed

    /**
     * A new string type changes the parameter's name, ends and bits, so it is saved at once.
     */
    private void jComboBoxTypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxTypeActionPerformed
        saveParameter();
    }//GEN-LAST:event_jComboBoxTypeActionPerformed

    /**
     * Only redraws the table in another language; the stored map is unchanged.
     */
    private void jComboBoxLanguagesMultipleChoiceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxLanguagesMultipleChoiceActionPerformed
        applyMultipleChoiceLanguage(); 
    }//GEN-LAST:event_jComboBoxLanguagesMultipleChoiceActionPerformed

    /**
     * Writes 1 straight to the tag, outside saveParameter's block and saving checks.
     */
    private void jRadioButtonSaveasDifferentActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonSaveasDifferentActionPerformed
        tagObj.setSaveAs(1);
    }//GEN-LAST:event_jRadioButtonSaveasDifferentActionPerformed

    /**
     * Writes 0, meaning save as the plain value, straight to the tag.
     */
    private void jRadioButtonSaveasValueActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonSaveasValueActionPerformed
        tagObj.setSaveAs(0);
    }//GEN-LAST:event_jRadioButtonSaveasValueActionPerformed

    /**
     * The highlighter rules are held on the tag as a JSON list. Deleting decodes the list, removes
     * the selected row's entry, writes the list back and refreshes the table. Nothing happens
     * without stored rules or a selected row.
     */
    private void jButtonLighterDelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLighterDelActionPerformed
        if (tagObj.getHighLighter()!=null)
        {
         int index = jTableHighLighter.getSelectedRow();
         if (index>=0)
         {
          Type type = new TypeToken<List<HighLighterStruct>>(){}.getType();
          List <HighLighterStruct> highLighterList = new Gson().fromJson(tagObj.getHighLighter(), type);
          highLighterList.remove(index);
          // Re-encoded with the raw List class.
          tagObj.setHighLighter(new Gson().toJson(highLighterList, List.class));  
          tmHighLighter.fireTableDataChanged();
         }
        }
    }//GEN-LAST:event_jButtonLighterDelActionPerformed

    /**
     * Appends a rule whose value is one above the largest existing value, with operator "=" and
     * light gray as RGBA. For example, values 1.0 and 5.0 give a new rule at 6.0, and an empty
     * list gives 1.0. It does nothing when the tag holds no highlighter JSON at all.
     */
    private void jButtonLighterAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLighterAddActionPerformed
        if (tagObj.getHighLighter()!=null)
        {
         Type type = new TypeToken<List<HighLighterStruct>>(){}.getType();
         List <HighLighterStruct> highLighterList = new Gson().fromJson(tagObj.getHighLighter(), type);
         // Starts as null rather than 0, so a list of only negative values still gets max+1; for
         // example, -3.0 yields -2.0.
         Double maxHighLighterKey = null;
         for (HighLighterStruct hStruct: highLighterList)
         {
           if (maxHighLighterKey==null||maxHighLighterKey<hStruct.value)
             maxHighLighterKey=hStruct.value;
         }
         if (maxHighLighterKey==null) maxHighLighterKey=0.0;
         highLighterList.add(new HighLighterStruct(maxHighLighterKey+1.0,"=",
         Color.LIGHT_GRAY.getRed(),Color.LIGHT_GRAY.getGreen(),Color.LIGHT_GRAY.getBlue(),Color.LIGHT_GRAY.getAlpha()
         ));
         // The change goes straight to the tag; saveParameter is not involved.
         tagObj.setHighLighter(new Gson().toJson(highLighterList, List.class));                      
         tmHighLighter.fireTableDataChanged();
        }
    }//GEN-LAST:event_jButtonLighterAddActionPerformed

    /**
     * Finds the column under the click by adding up column widths from the left, and acts only on
     * the colour column. It fires a property change on the window named "ProjectTopComponent",
     * with the row and colour encoded in the property name.
     */
    private void jTableHighLighterMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTableHighLighterMouseClicked
      if (tagObj.getHighLighter()!=null)
        {
          int index = jTableHighLighter.getSelectedRow();
          if (index>=0)
          {
           int pointX =evt.getPoint().x;
           int columnBorder = 0;
           // For example, with widths 40, 60 and 40, a click at x=110 lies past 40 and past 100
           // but below 140, so it is column 2.
           for (int c = 0; c < jTableHighLighter.getColumnCount(); c++) 
            {
             if (pointX>=columnBorder&&pointX<columnBorder+jTableHighLighter.getTableHeader().getColumnModel().getColumn(c).getWidth())
              {  
               switch(c)
               {
                case 2: // color
                        // The cast assumes column 2 holds a Color.
                        Color color = (Color)jTableHighLighter.getValueAt(index, 2);
                        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                        if (tc!=null) 
                        {
                          // The property name carries the row and colour; row 1 in light gray, for
                          // example, becomes "paramJPanelEditColor#1#192,192,192,255". The old
                          // value false and new value true differ, so the event is delivered.
                          tc.firePropertyChange("paramJPanelEditColor#"+index+"#"+color.getRed()+","+color.getGreen()+","+
                          color.getBlue()+","+color.getAlpha(), false, true);   
                        }
                        break;
               }
               // Stops scanning once the clicked column is found, whichever column it is.
               break;
              }
             columnBorder+=jTableHighLighter.getTableHeader().getColumnModel().getColumn(c).getWidth();
            }
          }
        }       
    }//GEN-LAST:event_jTableHighLighterMouseClicked

    /**
     * Removes the entry whose key sits at the selected row's position in the map's insertion
     * order, then saves. This relies on rows following key order and on the table having no
     * sorter.
     */
    private void jButtonDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDeleteActionPerformed
       int index = jTableMultipleChoice.getSelectedRow();
       if (index>=0)
       {
         try 
         {
           LinkedHashMap<String,MultipleChoiceData> values = tmMultipleChoice.getValues();
           // keySet().toArray() returns keys in insertion order, so index 0 is the first entry
           // added.
           values.remove((String)values.keySet().toArray()[index]);
           tmMultipleChoice.setValues(values);  
           tmMultipleChoice.fireTableDataChanged();  
           saveParameter();
         } 
         catch(Exception ignore){}
       }
    }//GEN-LAST:event_jButtonDeleteActionPerformed

    /**
     * Adds an empty choice keyed one above the largest numeric key. For example, keys "1.0" and
     * "3" give "4.0", and an empty map gives "1.0". Keys that are not numbers are skipped, and
     * because the maximum starts at 0, negative keys never lower it.
     */
    private void jButtonAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddActionPerformed
        double maxValue = 0.0, value;
        try 
        {
         LinkedHashMap<String,MultipleChoiceData> values = tmMultipleChoice.getValues();
         for (Map.Entry<String, MultipleChoiceData> entry: values.entrySet())
         {
          try
          {
            // Double.valueOf throws for a non-numeric key; the inner catch skips just that key.
            value=Double.valueOf(entry.getKey());
            if (value>maxValue)
            {
              maxValue=value;
            }
          } 
          catch(Exception ignore){}  
         }  
         ++maxValue;
         // The key is the new number as Double.toString text, so 4 becomes "4.0".
         values.put(Double.valueOf(maxValue).toString(), new MultipleChoiceData());
         tmMultipleChoice.setValues(values);  
         tmMultipleChoice.fireTableDataChanged();      
         saveParameter();
        } 
        catch(Exception ignore){}
    }//GEN-LAST:event_jButtonAddActionPerformed

    /**
     * Stores the true text for the selected language, then saves. For the default entry it goes
     * directly into textTrue; otherwise it goes through BoolData.setText with the matched
     * translation key.
     */
    private void jTextFieldTrueTextKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldTrueTextKeyReleased
        if (boolData==null) boolData = new BoolData();
        if (jComboBoxLanguagesBool.getSelectedIndex()==0)
         {   
            boolData.textTrue=jTextFieldTrueText.getText();            
         }
        else
        {           
            for (Map.Entry<String,String> entry : project.getData().translations.entrySet()) 
             {
                String key = entry.getKey(), value = entry.getValue();
                if ((value+" ("+key+")").equals((String)jComboBoxLanguagesBool.getSelectedItem()))
                {
                  String translationKey = entry.getKey();
                  // The two key handlers differ only in this third argument: true here, false in
                  // the false-text handler.
                  boolData.setText(translationKey,jTextFieldTrueText.getText(),true,false);
                }
             }           
         } 
         // Runs on every key release, so each typed character is saved.
         saveParameter();  
    }//GEN-LAST:event_jTextFieldTrueTextKeyReleased

    /**
     * Mirrors the true-text handler, writing textFalse or the false text of the matched
     * translation.
     */
    private void jTextFieldFalseTextKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldFalseTextKeyReleased
        if (boolData==null) boolData = new BoolData();
        if (jComboBoxLanguagesBool.getSelectedIndex()==0) 
         {
            boolData.textFalse=jTextFieldFalseText.getText();
         }
        else
        {           
            for (Map.Entry<String,String> entry : project.getData().translations.entrySet()) 
             {
                String key = entry.getKey(), value = entry.getValue();
                if ((value+" ("+key+")").equals((String)jComboBoxLanguagesBool.getSelectedItem()))
                {
                  String translationKey = entry.getKey();
                  boolData.setText(translationKey,jTextFieldFalseText.getText(),false,false);
                }
             }           
         }          
         saveParameter();   
    }//GEN-LAST:event_jTextFieldFalseTextKeyReleased

    /**
     * Changing language only reloads the fields; nothing is saved until a key is typed.
     */
    private void jComboBoxLanguagesBoolActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxLanguagesBoolActionPerformed
        loadBoolTexts(); 
    }//GEN-LAST:event_jComboBoxLanguagesBoolActionPerformed

    /**
     * Each date/time button saves the new mode index: 0 date, 1 time, 2 date and time, 3 interval.
     */
    private void jRadioButtonIntervalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonIntervalActionPerformed
        saveParameter();
    }//GEN-LAST:event_jRadioButtonIntervalActionPerformed

    private void jRadioButtonDateTimeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonDateTimeActionPerformed
        saveParameter();
    }//GEN-LAST:event_jRadioButtonDateTimeActionPerformed

    private void jRadioButtonTimeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonTimeActionPerformed
        saveParameter();
    }//GEN-LAST:event_jRadioButtonTimeActionPerformed

    private void jRadioButtonDateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonDateActionPerformed
        saveParameter();
    }//GEN-LAST:event_jRadioButtonDateActionPerformed

    /**
     * Each base button saves the new index: 0 decimal, 1 hexadecimal, 2 octal, 3 binary.
     */
    private void jRadioButtonBinaryActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonBinaryActionPerformed
        saveParameter();
    }//GEN-LAST:event_jRadioButtonBinaryActionPerformed

    private void jRadioButtonOctalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonOctalActionPerformed
        saveParameter();
    }//GEN-LAST:event_jRadioButtonOctalActionPerformed

    private void jRadioButtonHexadecimalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonHexadecimalActionPerformed
        saveParameter();
    }//GEN-LAST:event_jRadioButtonHexadecimalActionPerformed

    private void jRadioButtonDecimalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonDecimalActionPerformed
        saveParameter();
    }//GEN-LAST:event_jRadioButtonDecimalActionPerformed

    private void jTextFieldLengthKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldLengthKeyReleased
        saveParameter();
    }//GEN-LAST:event_jTextFieldLengthKeyReleased

    /**
     * Shows only the fields the selected string type stores: ends for OPC, ends and bits for
     * general and Modbus, neither for the rest. This matches which fields getParam and
     * saveParameter write. While the combo is emptied its selection is null, the comparison
     * throws, and visibility is left as it was.
     */
    private void jComboBoxTypeItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBoxTypeItemStateChanged
        try
        {
           boolean visibleEnds=false, visibleBit=false;           
           if (((String)jComboBoxType.getSelectedItem()).equalsIgnoreCase("OPC"))
           {
             visibleEnds=true; 
           }
           else if (((String)jComboBoxType.getSelectedItem()).equalsIgnoreCase(bundle.getString("GENERAL"))||
              ((String)jComboBoxType.getSelectedItem()).equalsIgnoreCase("Modbus"))
           {
             visibleEnds=true; 
             visibleBit=true;
           }   
           jLabelEnds.setVisible(visibleEnds);
           jSpinnerEnds.setVisible(visibleEnds);
           jLabelBit.setVisible(visibleBit);
           jRadioButtonBit8.setVisible(visibleBit);
           jRadioButtonBit16.setVisible(visibleBit);
        } catch(Exception ignore){}    
    }//GEN-LAST:event_jComboBoxTypeItemStateChanged
    
    /**
     * Draws colour cells as plain swatches with no text.
     */
    private class ColorCellRenderer extends DefaultTableCellRenderer 
    {
        public ColorCellRenderer() 
        {
            super();          
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object color, boolean isSelected, boolean hasFocus, int row, int column) 
        {
            // Starts from the default renderer so that selection and focus painting stay standard.
            JLabel lbl=(JLabel)super.getTableCellRendererComponent(table, color, isSelected, hasFocus, row, column);// Use the default behavior
            // Only an exact Color instance is painted. Any other value, including null or a Color
            // subclass, shows light gray.
            if (color!=null&&color.getClass().equals(Color.class)) lbl.setBackground((Color)color); else lbl.setBackground(Color.LIGHT_GRAY);
            // Clears the text the default renderer set from the value, so only the background
            // shows.
            lbl.setText("");                    
            return lbl;
        }
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupBit;
    private javax.swing.ButtonGroup buttonGroupDate;
    private javax.swing.ButtonGroup buttonGroupSaveas;
    private javax.swing.ButtonGroup buttonGroupValue;
    private javax.swing.JButton jButtonAdd;
    private javax.swing.JButton jButtonDelete;
    private javax.swing.JButton jButtonLighterAdd;
    private javax.swing.JButton jButtonLighterDel;
    private javax.swing.JCheckBox jCheckBoxDiff;
    /**
     * Language lists: entry 0 is the default language, and the other entries are "value (key)"
     * labels from the project's translations.
     */
    private javax.swing.JComboBox<String> jComboBoxLanguagesBool;
    private javax.swing.JComboBox<String> jComboBoxLanguagesMultipleChoice;
    /**
     * Raw combo whose items are the six string-type labels added in ParamJPanelPom; its selection
     * is cast back to String in jComboBoxTypeItemStateChanged.
     */
    private javax.swing.JComboBox jComboBoxType;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabelBit;
    private javax.swing.JLabel jLabelDiff;
    private javax.swing.JLabel jLabelDiffColor;
    private javax.swing.JLabel jLabelEnds;
    private javax.swing.JPanel jPanelBoolean;
    private javax.swing.JPanel jPanelDate;
    private javax.swing.JPanel jPanelHighLighter;
    private javax.swing.JPanel jPanelMultipleChoice;
    private javax.swing.JPanel jPanelString;
    private javax.swing.JPanel jPanelValue;
    private javax.swing.JPanel jPanelValueSaveas;
    private javax.swing.JRadioButton jRadioButtonBinary;
    private javax.swing.JRadioButton jRadioButtonBit16;
    private javax.swing.JRadioButton jRadioButtonBit8;
    private javax.swing.JRadioButton jRadioButtonDate;
    private javax.swing.JRadioButton jRadioButtonDateTime;
    private javax.swing.JRadioButton jRadioButtonDecimal;
    private javax.swing.JRadioButton jRadioButtonHexadecimal;
    private javax.swing.JRadioButton jRadioButtonInterval;
    private javax.swing.JRadioButton jRadioButtonOctal;
    private javax.swing.JRadioButton jRadioButtonSaveasDifferent;
    private javax.swing.JRadioButton jRadioButtonSaveasValue;
    private javax.swing.JRadioButton jRadioButtonTime;
    private javax.swing.JScrollPane jScrollPaneHighLighter;
    private javax.swing.JScrollPane jScrollPaneMultipleChoice;
    /**
     * Both spinners use a SpinnerNumberModel built with int values, so getValue returns an Integer
     * and the casts in getParam and saveParameter hold.
     */
    private javax.swing.JSpinner jSpinnerEnds;
    private javax.swing.JSpinner jSpinnerLength;
    /**
     * Highlighter table: column 0 operator, column 1 value, column 2 colour swatch.
     */
    private javax.swing.JTable jTableHighLighter;
    private javax.swing.JTable jTableMultipleChoice;
    private javax.swing.JTextField jTextFieldFalseText;
    private javax.swing.JTextField jTextFieldLength;
    private javax.swing.JTextField jTextFieldTrueText;
    // End of variables declaration//GEN-END:variables
}
