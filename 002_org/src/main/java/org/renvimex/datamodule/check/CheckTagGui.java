package org.renvimex.datamodule.check;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.math.Check;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagStuff;

/**
 * class with functions related to formula and tag
 *
 */
public class CheckTagGui {
    
    /**
     * result of formulaParse
     */
    public static class FormulaParseRes {
        /**
         * Text to show once parsing is done; on success a formula is rebuilt here from the "="
         * prefix plus the rest of the input.
         */
        public String text;
        public String textOK;
        public boolean ok;
        public String errorTitle;
        public String errorText;
        public int carretPosition;
        public String eqRresult = "";
    }
    
    /**
     * find tags in equation or inputText
     * if ADR is found then return it with the content of ADR
     * 
     * @param intputText input text or equation text
     * @return array of strings with found tags
     */
    public static ArrayList<String> findTags(String intputText){
        // Only ADR(...) references are taken out; the match stops at the first ")", so nested
        // parentheses inside ADR are cut short.
        Pattern pat = Pattern.compile("(a|A)(d|D)(r|R)\\([^\\)]*\\)");
        Matcher mat = pat.matcher(intputText);
        
        ArrayList<String> list = new ArrayList<String>();
        
        String tag;
        while (mat.find()){
            if ((tag = mat.group()) != null){
                list.add(tag);
            }
        }
        return list;
    }

    /**
     * @param project
     * @param text
     * @param name of widget
     * @param connTypeIn connection type, resolved from the tag when empty
     * @param formulaMode
     * @param skipCheck when true, nothing is checked
     * @param variables flag
     * @return 
     */
    public static FormulaParseRes formulaParse(Project project, String text, String name, String connTypeIn, boolean formulaMode, boolean skipCheck, boolean variables){
        // Text is checked in one of two ways: input starting with "=" in formula mode is treated
        // as an equation, and anything else is treated as a single tag.
        ResourceBundle res = ResourceBundle.getBundle("org/renvimex/datamodule/check/Bundle");
        
        FormulaParseRes ee = new FormulaParseRes();
        ee.ok = true;
        ee.text = text;
        ee.textOK = text;
        ee.eqRresult = "";
        // With skipCheck set, the result reports success and returns the text unchanged.
        if (skipCheck)
            return ee;
        
        
        if (formulaMode && text != null && text.startsWith("=")){
            //formula
            String formula = text.substring(1, text.length()); //strip the leading =
            if (ee.text.length() > 0){
                // Each ADR reference is checked on its own, and the first bad one returns right
                // away, before the equation itself is checked.
                for (String formulaAdr : findTags(ee.text)){
                    String connType = connTypeIn;
                    if (connType == null || connType.trim().isEmpty()){
                        // When no type is given, it is worked out again for each reference, so
                        // tags from different connections in one formula each get their own rules.
                        connType = (new Utility()).returnConnType(formulaAdr, project);  
                    }
                    if (!CheckTag.checkTag(formulaAdr, connType)){
                        ee.ok = false;
                        // name must not be null; an empty name picks the error title that does not
                        // mention a widget.
                        if (name.isEmpty())
                            ee.errorTitle = res.getString("TAG'S-NAME-ERROR");
                        else
                            ee.errorTitle = String.format(res.getString("TAG'S-NAME-ERROR-FOR-S"), name);
                        ee.errorText = String.format(res.getString("BAD-TAG'S-NAME-S-PLEASE-CORRECT-IT"), ee.text);
                        ee.textOK = ee.text;
                        ee.text = "=" + formula;
                        return ee;
                    }
                }
                ee.eqRresult = Check.checkEquationString(formula, variables, tagStuff.getVariables(variables, "", true), false);
                ee.ok =  ee.eqRresult == null || ee.eqRresult.length() == 0;
                if (!ee.ok){
                    if (name.isEmpty())
                        ee.errorTitle = res.getString("FORMULA-ERROR");
                    else
                        ee.errorTitle = String.format(res.getString("FORMULA-ERROR-FOR-S"), name);
                    ee.errorText = Check.checkEquationString(formula, variables, tagStuff.getVariables(variables, "",true), false);
                            
                            
                    ee.textOK = ee.text;
                }
                else {
                    
                    // Brackets are balanced by count only: splitting the text with a space added
                    // gives one more piece than there are delimiters, so equal piece counts mean
                    // equal numbers of "(" and ")", whatever their order.
                    String otevColBra[] = (ee.text + " ").split("\\(");
                    String zavColBra[] = (ee.text + " ").split("\\)");
                    if (otevColBra.length != zavColBra.length){
                        ee.ok = false;
                        if (name.isEmpty())
                            ee.errorTitle = res.getString("()-ERROR");
                        else
                            ee.errorTitle = String.format(res.getString("()-ERROR-FOR"), name);
                        ee.errorText = String.format(res.getString("FORMULA-S-HAVE-ODD-NUMBER-OF-()"), ee.text); 
                        ee.textOK = ee.text;
                                
                    }
                    else {
                        // same count of () - check the [] count as well
                        String otevHraBra[] = (ee.text + " ").split("\\[");
                        String zavHraBra[] = (ee.text + " ").split("\\]");

                        if (otevHraBra.length != zavHraBra.length){
                            ee.ok = false;
                            if (name.isEmpty())
                                ee.errorTitle = res.getString("[]-ERROR");
                            else
                                ee.errorTitle = String.format(res.getString("[]-ERROR-FOR-S"), name);
                            ee.errorText = String.format(res.getString("FORMULA-S-HAVE-ODD-NUMBER-OF-[]"), ee.text);
                            ee.textOK = ee.text;
                        }
                    }
                    if (ee.ok)
                        ee.text = "=" + formula;

                }
                
       
            }
        }
        else {
            //not a formula
            String connType = connTypeIn;
            if (connType == null || connType.trim().isEmpty()){
                connType = (new Utility()).returnConnType(text, project);
            }
            // Empty or null text counts as valid in tag mode, so a field can be left blank.
            if (text != null && !text.isEmpty() && !CheckTag.checkTag(text, connType)){
                ee.ok = false;
                if (name.isEmpty())
                    ee.errorTitle = res.getString("TAG-ENTRY-ERROR");
                else
                    ee.errorTitle = String.format(res.getString("ERROR-IN-TAG-NAME-FOR-S"), name);
                ee.errorText = String.format(res.getString("TAG-ENTRY-ERROR-S-PLEASE-CORRECT-IT"), text);
                ee.textOK = text;
                
            }
        }

        return ee;
    }
    
    /**
     * color string can be RGB or RGBA. The procedure slightly corrects it so the string starts with #
     * for example #FFFFFF
     * @param  color
     * @param  lngth the result is padded with "0" until it is longer than this
     * @return 
     */
    public static String checkColor(String color, int lngth){

        // color must not be null; any character that is not a hex digit is dropped rather than
        // rejected.
        if (!color.startsWith("#"))
            color = "#" + color;
        
        String newCol = "#";
        for (int i = 1; i < color.length(); i++){
            String digN = color.substring(i,i+1);
            if (digN.matches("[0-9a-fA-F]")){
               newCol += digN;
            }
        }
        
        // pad with zeros
        while (newCol.length() <= lngth){
            newCol += "0";
        }
        return newCol;
    }
    
    /**
     * color string can be RGB or RGBA. The procedure slightly corrects it so the string starts with #
     * for example #FFFFFF
     * @param  color
     * @return 
     */
    public static String checkColor(String color){
        color = color.trim();
        if (!color.startsWith("#"))
            color = "#" + color;
        
        String newCol = "#";
        for (int i = 1; i < color.length(); i++){
            String digN = color.substring(i,i+1);
            if (digN.matches("[0-9a-fA-F]")){
               newCol += digN;
            }
        }
        
        // Three hex digits after "#" form the short RGB form, for example "#abc" becomes
        // "#aabbcc".
        if (newCol.length() == 4){
            // short #RGB form: double each digit
            String newCol1 = "#";
            
            for (int i = 1; i < 4; i++){
                newCol1 += newCol.charAt(i);
                newCol1 += newCol.charAt(i);
            }
            
            return newCol1.substring(0, 7);
        }
        else
            return checkColor(color, 6).substring(0,7);
    }

    /**
     * Returns the connection whose alias equals the connection of the current screen, or null when
     * there is no project, no screen or no match.
     */
    public static ProjectData.spojeniAll getAktConn(){
        ProjectData.spojeniAll spojAkt = null;
        ProjectData.obrazovka obr = aktSpojeni();
        String svg = tagStuff.getSvgFile(null);
        Project projekt = data.getProject((new File(svg)).getParent());

        if (projekt != null && obr != null) {
            for (ProjectData.spojeniAll spoj : projekt.getData().getSpoje()) {
                if (spoj.getAlias().equals(obr.connection)){
                    spojAkt = spoj;
                    break;
                }
            }
        }
        return spojAkt;
    }
    
    /**
     * return akt connection configuration 
     * @return 
     */
    public static ProjectData.obrazovka aktSpojeni(){
        return aktSpojeni(null);
    }
    
    /**
     * return akt connection configuration or NULL if not found
     * @return 
     */
    public static ProjectData.obrazovka aktSpojeni(Project proj){
        String svg = tagStuff.getSvgFile(proj);
        
        if (proj == null)
            proj = data.getProject((new File(svg)).getParent());
        
        return aktSpojeni(proj, svg);
    }
    
    /**
     * return the screen of the given svg file in the project or NULL if not found
     * @return 
     */
    public static ProjectData.obrazovka aktSpojeni(Project proj, String svg){
        ProjectData.obrazovka obr = null;
        
        if (proj != null){
            String projPath = proj.getPathProj();
            String svgFilePath = new File(svg).getParent();
            List<ProjectData.obrazovka> list = proj.getData().obrazovky;
            // SVG files outside the project folder are looked up among the layouts instead of the
            // screens.
            if (!projPath.equals(svgFilePath)) // the file is not in the project folder, use layouts
                list = proj.getData().layoutObr;
        
            File file = new File(svg);
            for (ProjectData.obrazovka o : list){
                String screenName = o.name;
                String fileName = file.getName();
                int n = fileName.lastIndexOf(".");

                // Screens are matched by file name without its last extension; n > 0 keeps a name
                // that only begins with a dot unchanged.
                if(n > 0) {
                    fileName = fileName.substring(0, n); 
                }

                if (screenName.equals(fileName)){
                    obr = o;
                    break;
                }
            }
        }
        
            return obr;
    }
    
}
