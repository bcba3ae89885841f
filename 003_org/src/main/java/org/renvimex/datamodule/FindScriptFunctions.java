package org.renvimex.datamodule;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

import org.apache.commons.lang.StringUtils;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.openide.util.ImageUtilities;

public class FindScriptFunctions {
    private int posTextFceFrom = 0;
    private int posTextFceTo = 0;
    private int blockStartPos = 0;
    private int funcLinePos = 0;
    private int blockEndPos = 0;
    private List<Integer> functionLines;
    /**
     * Whether the script contains an init() function.
     */
    public boolean isFunctionInit = false;

    /**
     * Whether the script contains a periodic() function.
     */
    public boolean isFunctionPeriodic = false;

    /**
     * Whether the script contains a destroy() function.
     */
    public boolean isFunctionDestroy = false;

    /**
     * Reads the contents of a script file and optionally loads it into
     * an {@code RSyntaxTextArea}.
     *
     * @param areaCode the text area to set the script content in (may be {@code null})
     * @param scriptFile the script file to read
     * @return the file content as a string, or an empty string on error
     */
    public String readScriptFile(RSyntaxTextArea areaCode, File scriptFile) {
        try {
            byte[] bytes = Files.readAllBytes(scriptFile.toPath());
            String sRet = new String(bytes, "UTF-8");
            if (areaCode != null) {
                areaCode.setText(sRet);
                areaCode.select(0, 0);
            }
            return sRet;
        } catch (Exception e) {
            data.printStackTrace(e);
        }

        return "";
    }
    
    /**
     * Ensures that the script has init(), periodic() and destroy() functions,
     * adding default templates for the missing ones. Without periodic(), the
     * top-level code is wrapped into a new periodic() function and the other
     * functions are appended after it.
     *
     * @param script the raw script content
     * @return the processed script with required function structure
     */
    public String checkInitPeriodicDestroy(String script) {
        try {
            JComboBox jCB = new JComboBox();
            setScriptFunction(jCB, script);
            if(!isFunctionPeriodic){ // not exist periodic()
                List<String> functionOthers = new ArrayList<>(); // pridat vsechny ostatni funkce do periodic()
                String functionInit = "function init() {\n// initialization code\n\n}\n\n";
                String functionDestroy = "function destroy() {\n// view hide code\n\n}\n\n";
                for(int i=0; i<jCB.getItemCount(); i++ ){
                    blockStartPos = -1;
                    funcLinePos = -1;
                    blockEndPos = -1;
                    // parseFunction is run on the current script, which earlier steps already
                    // shortened, so positions always match the text being cut.
                    parseFunction(script, (String)jCB.getItemAt(i), false);
                    if(blockStartPos >= 0 && blockEndPos > blockStartPos){
                        // Up to two newlines after the closing brace go with the block, so
                        // removing it leaves no blank gap behind.
                        if(blockEndPos < script.length() && script.charAt(blockEndPos) == '\n') blockEndPos++;
                        if(blockEndPos < script.length() && script.charAt(blockEndPos) == '\n') blockEndPos++;
                        
                        // Names here come without parameters because setScriptFunction was called
                        // with includeParamsInName false, so "init" and "destroy" match exactly.
                        if(((String)jCB.getItemAt(i)).equals("init") ){
                            functionInit = script.substring(funcLinePos, blockEndPos);
                        } else  if(((String)jCB.getItemAt(i)).equals("destroy")){
                            functionDestroy = script.substring(funcLinePos, blockEndPos);
                        } else {
                            functionOthers.add(script.substring(funcLinePos, blockEndPos));
                        }
                        script = script.substring(0, funcLinePos) + script.substring(blockEndPos, script.length());
                    }
                }
                // umistit script to periodic()
                try {
                    // Each remaining top-level line is indented by two spaces to become the body
                    // of the new periodic().
                    String[] sScript = script.split("\n");
                    script = "";
                    for (String sScript1 : sScript) {
                        script += "  " + sScript1 + "\n";
                    }
                } catch (Exception e) {

                }
                try {
                    // ulozit doprostred
                    script = functionInit + functionDestroy + String.format("function periodic() {\n// periodically triggering code\n%s}\n\n", script);
                    // pripojit vsechny ostatni funkce
                    for(String s : functionOthers){
                        script += s;
                    }
                } catch (Exception e) {
                    
                }
                
                
            } else {
                // When periodic() exists the script is kept as is and only the missing init() and
                // destroy() templates go in front.
                String functionInit = "";
                if(!isFunctionInit){
                    functionInit = "function init() {\n// initialization code\n\n}\n\n";
                }
                if(!isFunctionDestroy){
                    functionInit += "function destroy() {\n// view hide code\n\n}\n\n";
                }
                
                script = functionInit + script;
            }
        } catch (Exception e) {
            
        }
        return script;
    }

    /** Returns the start position of the source code of the function text. */
    public int getPosTextFceFrom() { return posTextFceFrom; }

    /** Returns the end position of the source code of the function text. */
    public int getPosTextFceTo() { return posTextFceTo; }

    /**
     * Wraps the given function with start and end marker comments.
     *
     * @param script the script source code
     * @param functionName the function to mark
     * @return the updated script with function comment markers
     */
    public String addFunctionComment(String script, String functionName) {
        try {
            blockStartPos = -1;
            funcLinePos = -1;
            blockEndPos = -1;
            fillFunctionBox(script, null, functionName, false);
            // A failed search leaves blockStartPos at -1, so the script comes back unchanged.
            if(blockStartPos >= 0 && blockEndPos > blockStartPos){
                // The start marker goes on its own line before the header line and the end marker
                // right after the closing brace.
                String s1 = script.substring(0, funcLinePos);
                s1 += "// RENVIMEX_STARTFUNC " + functionName + "\n";
                String s2 = script.substring(funcLinePos, blockEndPos);
                s2 += "\n// RENVIMEX_ENDFUNC " + functionName;
                String s3 = script.substring(blockEndPos, script.length());
                script = s1 + s2 + s3;
            }
        } catch (Exception e) {
            
        }
        return script;
    }
    
    /**
     * Replaces or creates a function in the given file with provided content.
     *
     * @param scriptFileName the script file to modify
     * @param functionName the function name to add or modify
     * @param functionNew the new function content
     * @return {@code true} if a new function was added instead of modifying one
     */
    public boolean setFunction(String scriptFileName, String functionName, String functionNew) {
        return setFunction(scriptFileName, functionName, functionNew, null);
    }

    /**
     * Replaces or creates a function in the given file with provided content.
     * @param scriptFileName the script file to modify
     * @param functionName the default function name
     * @param functionNew the new function content
     * @param functionCustomName custom function signature
     * @return {@code true} if a new function was added instead of modifying one
     */
    public boolean setFunction(String scriptFileName, String functionName, String functionNew, String functionCustomName) {
        boolean functionNewAdd = false;
        if(functionName != null){
            String script = readScriptFile(null, new File(scriptFileName));
            
            posTextFceFrom = -1;
            posTextFceTo = -1;
            parseFunction(script, functionName, false);
            boolean saveFile = false;
            // posTextFceFrom at or above 0 means the function was found; the new text replaces
            // only the body between the braces.
            if(posTextFceFrom >= 0){ // edit function
                if(posTextFceTo > 0 && functionNew != null){
                    String textStart = script.substring(0, posTextFceFrom);
                    if(functionNew != null){
                        textStart += "\n" + functionNew + "\n";
                    }
                    String textEnd = script.substring(posTextFceTo, script.length());

                    script = textStart + textEnd;

                    // set custom parameters
                    if(functionCustomName != null && !functionCustomName.isBlank() && functionCustomName.contains("(") 
                            && functionCustomName.contains(")")){
                        // funcLinePos still holds the header start from parseFunction; since text
                        // after the header changed, the ")" must lie before the old body start for
                        // the parameters to be swapped.
                        int fcePosStart = script.indexOf("(", funcLinePos);
                        if (fcePosStart >= 0) {
                            int fcePosTo = script.indexOf(")", fcePosStart);
                            if (fcePosTo > fcePosStart && fcePosTo < posTextFceFrom) {
                                textStart = script.substring(0, fcePosStart + 1);
                                // Only the text between the parentheses of the custom name is
                                // copied, so the function name in the file stays.
                                String textArg = StringUtils.substringBetween(functionCustomName, "(", ")");
                                textEnd = script.substring(fcePosTo, script.length());
                                script = textStart + textArg + textEnd;
                            }
                        }
                    }

                    saveFile = true;
                }              
            } else if (functionNew == null) { // add new function
                script += "\nfunction ";
                if (functionCustomName != null && !functionCustomName.isBlank() && functionCustomName.contains("(")
                        && functionCustomName.contains(")")) {
                    script += functionCustomName;
                } else {
                    script += functionName;
                    // A name that already carries parentheses is written as given, otherwise "()"
                    // is added.
                    if (!functionName.contains("(") || !functionName.contains(")")) {
                        script += "()";
                    }
                }
                script += " {\n}\n";
                saveFile = true;
                functionNewAdd = true;
            }
            
            if(saveFile){
                BufferedWriter bw = null;
                try {
                    bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(scriptFileName), "UTF-8"));
                    bw.write(script);

                    bw.flush();
                } catch (IOException e) {
                    data.printStackTrace(e);
                } finally {
                    // Close the StreamWriter
                    try {
                        if (bw != null) {
                            bw.close();
                        }
                    } catch (IOException ex) {
                    }
                }
            }
        } 
        return functionNewAdd;
    }

    /**
     * Returns a modified script string with the specified function content replaced or added.
     *
     * @param script original script source
     * @param functionName function to replace
     * @param functionNew new content to set
     * @return the updated script string
     */
    public String setFunctionText(String script, String functionName, String functionNew) {
        posTextFceFrom = -1;
        posTextFceTo = -1;
        parseFunction(script, functionName, false);
        if (posTextFceFrom >= 0) { // edit function
            // A found body whose end was never set leaves posTextFceTo at -1, so the script is
            // returned as is.
            if (posTextFceTo > 0 && functionNew != null) {
                String textStart = script.substring(0, posTextFceFrom);
                if (functionNew != null) {
                    textStart += "\n" + functionNew + "\n";
                }
                String textEnd = script.substring(posTextFceTo, script.length());

                script = textStart + textEnd;
            }
        } else if (functionNew == null) { // add new function
            script += "\nfunction ";
            script += functionName;
            if (!functionName.contains("(") || !functionName.contains(")")) {
                script += "()";
            }
            script += " {\n}\n";
        }

        return script;
    }
    /** Reads the script file and returns the body text of the given function. */
    public String getFunctionTextFile(String scriptFileName, String functionName) {
        if(functionName != null){
            String script = readScriptFile(null, new File(scriptFileName));
            return getFunctionText(script, functionName);
        }
        return "";
    }
    /** Returns function text. */
    public String getFunctionText(String script, String functionName) {
        if (functionName != null && script != null && !script.isEmpty()) {
            posTextFceFrom = -1;
            posTextFceTo = -1;
            parseFunction(script, functionName, false);
            if (posTextFceFrom >= 0) {
                String sText = "";
                // With no closing brace found, the body runs to the end of the script.
                if (posTextFceTo > 0) {
                    sText = script.substring(posTextFceFrom, posTextFceTo);
                } else {
                    sText = script.substring(posTextFceFrom);
                }
                // One newline at each end is dropped, which undoes the "\n" padding that
                // setFunctionText adds around new content.
                if (sText.startsWith("\n")) {
                    sText = sText.substring(1);
                }
                if (sText.endsWith("\n")) {
                    sText = sText.substring(0, sText.length() - 1);
                }
                return sText;
            }
        }

        return "";
    }

    /**
     * Returns whether the specified function is asynchronous (defined with
     * {@code async} keyword).
     *
     * @param script script source code
     * @param functionName name of the function to check
     * @return {@code true} if the function is asynchronous, {@code false} otherwise
     */
    public Boolean isFunctionAsync(String script, String functionName) {
        if (functionName != null && script != null && !script.isEmpty()) {
            // Parameters are cut from the name because parseFunction is called without them and
            // lists bare names.
            if (functionName.contains("(")) {
                functionName = functionName.substring(0, functionName.indexOf("("));
            }

            List stringsReturn = parseFunction(script, functionName, false);
            if (stringsReturn != null && stringsReturn.size() >= 2) {
                // indexOf gives the first function with that name, while the offsets come from the
                // last match, so duplicate names may refer to different functions.
                int functionIndex = ((List<String>) stringsReturn.get(0)).indexOf(functionName);
                if (functionIndex >= 0) {
                    List<Boolean> functionAsyncFlags = (List) stringsReturn.get(1);
                    if (functionIndex < functionAsyncFlags.size()) {
                        return functionAsyncFlags.get(functionIndex);
                    }
                }
            }
        }

        return false;
    }

    /**
     * Sets or removes the {@code async} keyword for a function in the specified file.
     *
     * @param scriptFileName the script file to modify
     * @param functionName the function to change
     * @param async {@code true} to make async, {@code false} to remove async
     */
    public void setFunctionAsyncFile(String scriptFileName, String functionName, boolean async) {
        if (scriptFileName != null && !scriptFileName.isBlank()
                && functionName != null && !functionName.isBlank()) {
            String script = readScriptFile(null, new File(scriptFileName));
            String scriptNew = setFunctionAsync(script, functionName, async);
            if (scriptNew != null) {
                BufferedWriter bw = null;
                try {
                    bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(scriptFileName), "UTF-8"));
                    bw.write(scriptNew);

                    bw.flush();
                } catch (IOException e) {
                    data.printStackTrace(e);
                } finally {
                    // Close the StreamWriter
                    try {
                        if (bw != null) {
                            bw.close();
                        }
                    } catch (IOException ex) {
                    }
                }
            }
        }
    }

    /**
     * Modifies the target function to async or non-async.
     *
     * @param script source code
     * @param functionName function name
     * @param async whether to add (true) or remove (false) async
     * @return the modified script or {@code null} if no change is needed
     */
    public String setFunctionAsync(String script, String functionName, boolean async) {
        if (functionName != null && script != null && !script.isEmpty()) {
            if (functionName.contains("(")) {
                functionName = functionName.substring(0, functionName.indexOf("("));
            }

            posTextFceFrom = -1;
            posTextFceTo = -1;
            List stringsReturn = parseFunction(script, functionName, false);
            if (stringsReturn != null && stringsReturn.size() >= 2) {
                int functionIndex = ((List<String>) stringsReturn.get(0)).indexOf(functionName);
                if (functionIndex >= 0) {
                    List<Boolean> functionAsyncFlags = (List) stringsReturn.get(1);
                    if (functionIndex < functionAsyncFlags.size()) {
                        if (functionAsyncFlags.get(functionIndex) != async) {
                            if (posTextFceFrom >= 0) {
                                // The header is found by going back from the body start to the
                                // nearest "function" and then to the start of its line.
                                int functionPos = script.lastIndexOf("function", posTextFceFrom);
                                if (functionPos >= 0) {
                                    int nlPos = script.lastIndexOf("\n", functionPos);
                                    // A header on the first line has no newline before it, so
                                    // nlPos is -1 and the header line starts at offset 0.
                                    if (nlPos >= -1) {
                                        String funcString = script.substring(nlPos + 1, posTextFceFrom);
                                        if (funcString != null) {
                                            if(funcString.trim().matches("^async +function.+$")) {
                                                if (!async) {
                                                    // Only the text from "async " to "function" is
                                                    // removed, keeping any indentation before it.
                                                    int asyncPos = script.indexOf("async ", nlPos);
                                                    if (asyncPos >= 0 && asyncPos < functionPos) {
                                                        String startText = script.substring(0, asyncPos);
                                                        String endText = script.substring(functionPos, script.length());
                                                        return startText + endText;
                                                    }
                                                }
                                            } else if(funcString.trim().matches("^function.+$")) {
                                                if (async) {
                                                    String startText = script.substring(0, functionPos);
                                                    String endText = script.substring(functionPos, script.length());
                                                    return startText + "async " + endText;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }

        // null means nothing changed, so setFunctionAsyncFile then leaves the file untouched.
        return null;
    }

    /**
     * Parses the script for functions and optionally populates a combo box with their names.
     *
     * @param jCB the combo box to be filled with function names (may be {@code null})
     * @param script script source code
     * @return a list of line numbers where functions are defined
     */
    public List<Integer> setScriptFunction(JComboBox<String> jCB, String script) {
        return setScriptFunction(jCB, script, false);
    }
    
    /**
     * Parses the script for functions and optionally populates a combo box with their names. 
     * Optionally includes function parameters in names.
     *
     * @param jCB the combo box to be filled (may be {@code null})
     * @param script the script source code
     * @param includeParamsInName whether to include parameters in function names
     * @return a list of line numbers where functions are defined
     */
    public List<Integer> setScriptFunction(JComboBox<String> jCB,  String script, boolean includeParamsInName) {
        // A null script is treated as empty, which gives no functions and all three flags false.
        if(script == null) script = "";
        isFunctionPeriodic = false;
        isFunctionInit = false;
        isFunctionDestroy = false;
        functionLines = new ArrayList<>();
        String functionSave = "";
        if(jCB != null){
            // The selected name is saved before the box is cleared and is restored after
            // refilling, if it still exists.
            functionSave = (String) jCB.getSelectedItem();
            jCB.removeAllItems();
        }
        
        fillFunctionBox(script, jCB, null, includeParamsInName);
        if(jCB != null){
            jCB.setSelectedItem(functionSave);
        }
        
        return functionLines;
    }

    /** Parses the script and fills the combo box with its functions. */
    private void fillFunctionBox(String script, JComboBox<String> jCB, String functionName, boolean includeParamsInName) {
        List stringsReturn = parseFunction(script, functionName, includeParamsInName);
        if(jCB != null){
            List<String> functionNames = (List) stringsReturn.get(0);
            Map<Object, Icon> imap = new HashMap<Object, Icon>();
            ImageIcon iconFce = ImageUtilities.loadImageIcon("org/renvimex/datamodule/icon/fceF.png", true);
            ImageIcon iconFceX = ImageUtilities.loadImageIcon("org/renvimex/datamodule/icon/fceFX.png", true);
            ImageIcon iconFceAsync = ImageUtilities.loadImageIcon("org/renvimex/datamodule/icon/fceAF.png", true);
            ImageIcon iconFceAsyncX = ImageUtilities.loadImageIcon("org/renvimex/datamodule/icon/fceAFX.png", true);
            List<Boolean> functionAsyncFlags = (List) stringsReturn.get(1);
            List<Boolean> functionIsParamsFlags = (List) stringsReturn.get(2);
            for (int i = 0; i < functionNames.size(); i++) {
                jCB.addItem(functionNames.get(i));
                Icon icon = iconFce;
                // The three lists are filled together per function, so the size checks only guard
                // against different lengths.
                if (i < functionAsyncFlags.size()) {
                    boolean async = functionAsyncFlags.get(i);
                    if (i < functionIsParamsFlags.size() && functionIsParamsFlags.get(i)) {
                        icon = async ? iconFceAsyncX : iconFceX;
                    } else {
                        icon = async ? iconFceAsync : iconFce;
                    }
                }

                imap.put(functionNames.get(i), icon);
            }

            jCB.setRenderer(new IconListRenderer(imap));
        }
    }
    
    /**
     * Custom renderer for showing a function names with an icon in a
     * {@code JComboBox}.
     */
    private class IconListRenderer extends DefaultListCellRenderer {
        private Map<Object, Icon> icons = null;
        
        public IconListRenderer(Map<Object, Icon> hmIcon) {
            icons = hmIcon;
        }
        
        /** List view and style. */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // The base renderer returns a JLabel, so the cast holds; entries without an icon keep
            // the plain label.
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            Icon icon = icons.get(value);
            if(icon != null){
                label.setIcon(icon);
            }
            return label;
        }
    }
    
    /**
     * Parses the script for functions and returns information about function names, types, and arguments.
     * If a function with given name is found, computes start/end block locations.
     *
     * @param scriptCode the full script content
     * @param functionNameFind function name to locate for setting location info
     * @param includeParamsInName whether to include parameters in function names
     * @return a list with three sublists
     */
    public List parseFunction(String scriptCode, String functionNameFind, boolean includeParamsInName) {
        List<String> functionNames = new LinkedList<>(); // for combo box
        List<Boolean> functionAsyncFlags = new LinkedList<>(); // is async function
        List<Boolean> functionIsParamsFlags = new LinkedList<>(); // is function with arguments
        String[] codeLine = scriptCode.split("\n");
        for(int i=0; i<codeLine.length; i++) {
            try {
                boolean commentStart = false;
                String line = codeLine[i];
                if (line.trim().startsWith("/*")) { //  multi-line comment
                    if (!line.contains("*/")) {
                        commentStart = true;
                    } else {
                        int po = line.indexOf("*/");
                        if (po > 0) {
                            line = StringUtils.repeat(" ", po + 2) + line.substring(po + 2);
                        }
                    }
                }

                // Only lines that start with "function" or "async function" after trimming count
                // as headers; methods, arrow functions and assignments are not listed.
                if (!commentStart && line.trim().matches("^(async +)?function.+$")) {
                    i = parseFunctionBlock(codeLine, line, i, functionNames, functionAsyncFlags
                        , functionIsParamsFlags, functionNameFind, includeParamsInName);
                } else if(line.contains("/*") && !(line.contains("//") && line.indexOf("//") < line.indexOf("/*"))){
                    commentStart = true;
                }
                
                // parse multi-line comments with functions
                if(commentStart){
                    int potc = line.indexOf("/*");
                    if (potc >= 0) {
                        int poc = line.indexOf("//", potc);
                        String funcString;
                        int poe = line.indexOf("*/", potc);
                        if (poe > 0 && (poc < 0 || poc > poe)) { // comment closes on the same line
                            funcString = line.substring(poe + 2);
                            if(poc > poe){ // second comment in line
                                funcString = line.substring(poe + 2, poc);
                            }
                            if (funcString.trim().matches("^(async +)?function.+$")) {
                                i = parseFunctionBlock(codeLine, funcString, i, functionNames, functionAsyncFlags
                                        , functionIsParamsFlags, functionNameFind, includeParamsInName);
                            }
                        } else { // more lines
                            for (++i; i < codeLine.length; i++) {
                                line = codeLine[i];

                                int po2 = line.indexOf("*/");
                                poc = line.indexOf("//");
                                if (po2 >= 0 && (poc < 0 || poc > po2)) {
                                    funcString = line.substring(po2 + 2);
                                    if(poc > po2){
                                        funcString = line.substring(po2 + 2, poc);
                                    }
                                    if (funcString.trim().matches("^(async +)?function.+$")) {
                                        i = parseFunctionBlock(codeLine, funcString, i, functionNames, functionAsyncFlags
                                                , functionIsParamsFlags, functionNameFind, includeParamsInName);
                                    }
                                    break;
                                }
                            }                            
                        }
                    }
                }
                
                
            } catch (Exception e) {
                data.printStackTrace(e);
            }
        }
        
        // Index 0 holds names, 1 async flags, 2 params flags; callers cast these by position, so
        // the order must stay.
        List result = new LinkedList<>();
        result.add(functionNames);
        result.add(functionAsyncFlags);
        result.add(functionIsParamsFlags);
        
        return result;
    }

    /**
     * Names of the functions of the script (the first list of parseFunction).
     */
    @SuppressWarnings("unchecked")
    public List<String> parseFunction(String scriptCode, String functionNameFind) {
        return (List<String>) parseFunction(scriptCode, functionNameFind, false).get(0);
    }

    /**
     * Parses a function block and returns the line index at which it ends.
     * Extracts function metadata and finds the function location.
     *
     * @param codeLine split script lines
     * @param fceBlock current line being processed
     * @param nRow current line index
     * @param softList result list of function names
     * @param softAsyncFlagList list of async flags
     * @param softIsParamsList list of param flags
     * @param functionName target function to locate (may be {@code null})
     * @param includeParamsInName include parameters in function name
     * @return updated line number after block
     */
    private int parseFunctionBlock(String[] codeLine, String fceBlock, int nRow
        , List softList, List softAsyncFlagList, List softIsParamsList
        , String functionName, boolean includeParamsInName) {
        
        String sFceText = "function";
        if (fceBlock.trim().matches("^async +function.+$") ){
            int pos1 = fceBlock.indexOf("async ");
            // Searching from pos1 + 5 skips the "async" word itself, which contains no "function".
            int pos2 = fceBlock.indexOf("function", pos1 + 5);
            if(pos1 >= 0 && pos2 > pos1) {
                sFceText = fceBlock.substring(pos1, pos2+8);
            }
        }
        
        // For "async function x(" the search text becomes the exact "async ... function" substring
        // so extra spaces between the keywords still leave only the name between it and "(".
        String fceName = StringUtils.substringBetween(fceBlock, sFceText, "(").trim();
        // A header with no name, such as "function (a)", adds no entry and leaves nRow unchanged,
        // so the body is not skipped.
        if(!fceName.isBlank()){
            String fceParam = StringUtils.substringBetween(fceBlock, "(", ")").trim();
            if(!fceParam.isBlank() && includeParamsInName){
                softList.add(fceName + "(" + fceParam + ")");
            } else {
                softList.add(fceName);
            }
            softAsyncFlagList.add(sFceText.startsWith("async"));
            // The params flag is recorded whether or not the parameters are put into the name, so
            // the icon choice stays the same in both modes.
            softIsParamsList.add(!fceParam.isBlank());
            // functionLines is only reset by setScriptFunction; other callers of parseFunction
            // keep appending to the last list.
            if(functionLines != null) functionLines.add(nRow);

            if(fceName.equals("periodic")) {
                isFunctionPeriodic = true;
            }
            if(fceName.equals("init")) {
                isFunctionInit = true;
            }
            if(fceName.equals("destroy")) {
                isFunctionDestroy = true;
            }

            int nRowStart = nRow; // fceBlock found on line number
            try {
                bodyStartLine = -1;
                bodyStartCol = -1;

                // Start below -1 so the first call to parseFunctionBlockBalance resets the scanner
                // flags; -1 then means "no opening brace seen yet" and 0 means the body closed.
                int balance = -2;
                // If the script ends before the body closes, codeLine[nRow] throws, the catch
                // swallows it and nRow is returned past the last line, so the outer parse loop
                // stops.
                while (balance != 0) {
                    // The first pass scans fceBlock as passed in, which may be only the part of
                    // the line after a closing block comment; later passes read whole lines.
                    if(balance > -2) fceBlock = codeLine[nRow];
                    balance = parseFunctionBlockBalance(fceBlock, nRow, balance);
                    if (balance != 0)
                        nRow++;
                }
            } catch (Exception e) {
                
            }

            // Offsets are only computed for the searched name; nLenS adds one per line for the
            // newline removed by split("\n"). For lines "a" and "function f() {", line 1 starts at
            // offset 2.
            if (functionName!= null && functionName.equals(fceName)) {
                int nLenS = 0;
                for (int i = 0; i < codeLine.length; i++) {
                    fceBlock = codeLine[i];
                    if (i == nRowStart) {
                        funcLinePos = nLenS;
                    }

                    if (i == bodyStartLine) {
                        blockStartPos = nLenS;
                        // posTextFceFrom points just past the opening brace and blockStartPos at
                        // the start of that brace's line, so the block range also covers comment
                        // lines above the header on the same line as the brace.
                        posTextFceFrom = nLenS + bodyStartCol + 1;
                    }

                    if (i == bodyEndLine) {
                        // blockEndPos is one past the closing brace, posTextFceTo is the brace
                        // itself; the body text is therefore [posTextFceFrom, posTextFceTo).
                        blockEndPos = nLenS + bodyEndCol + 1;
                        posTextFceTo = nLenS + bodyEndCol;
                        break;
                    }
                    nLenS += fceBlock.length() + 1;
                }
            }
        }
        
        return nRow;
    }

    private int bodyStartLine = 0;
    private int bodyStartCol = 0;
    private int bodyEndLine = 0;
    private int bodyEndCol = 0;

    // Scanner state carried across lines
    private boolean afterSlash = false;
    private boolean escaped = false;
    private boolean afterStar = false;
    private boolean inBlockComment = false;
    private boolean inSingleQuote = false;
    private boolean inDoubleQuote = false;

    /**
     * Parses brace balance to detect function block start and end.
     *
     * @param line the current line
     * @param lineNumber current line index
     * @param braceDepth current brace nesting level
     * @return updated brace depth, or 0 when block is complete
     */
    private int parseFunctionBlockBalance(String line, int lineNumber, int braceDepth){
        if (braceDepth < -1){ // start depth of calculating
            braceDepth = -1;
            afterSlash = false;
            escaped = false;
            afterStar = false;
            inBlockComment = false;
            inSingleQuote = false;
            inDoubleQuote = false;
        }

        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            switch (c) {
            case '"':
                // A quote right after a single slash does not toggle string state, but the slash
                // flag is cleared either way.
                if (!afterSlash) {
                    if (!escaped && !inSingleQuote && !inBlockComment) {
                        inDoubleQuote = !inDoubleQuote;
                    }
                    escaped = false;
                }
                afterSlash = false;
                break;
            case '\'':
                if (!escaped && !inDoubleQuote && !inBlockComment) {
                    inSingleQuote = !inSingleQuote;
                }
                escaped = false;
                afterSlash = false;
                break;
            case '*':
                if (!inSingleQuote && !inDoubleQuote) {
                    if (afterSlash) {
                        inBlockComment = true;
                    } else {
                        afterStar = true;
                    }
                }
                afterSlash = false;
                escaped = false;
                break;
            case '/':
                if (!inSingleQuote && !inDoubleQuote) {
                    if (afterSlash) {
                        afterSlash = false;
                        afterStar = false;
                        if (!inBlockComment) {
                            // Returning early leaves the rest of the line unscanned; the string
                            // and comment flags carry on to the next line unchanged.
                            return braceDepth; // line comment, skip the rest of the line
                        }
                    } else if (afterStar) {
                        inBlockComment = false;
                        afterStar = false;
                    } else if (!inBlockComment) {
                        afterSlash = true;
                    }
                }
                escaped = false;
                break;
            // A backslash only marks the next character; every other branch clears escaped, so it
            // never reaches past one character.
            case '\\':
                escaped = !escaped;
                break;
            case '{':
                afterSlash = false;
                escaped = false;
                afterStar = false;
                if (!inBlockComment && !inSingleQuote && !inDoubleQuote) {
                    // braceDepth is still -1 here, so the first brace sets it straight to 1 and
                    // records where the body starts.
                    if (braceDepth < 0) { // first {
                        bodyStartLine = lineNumber;
                        bodyStartCol = i;
                        braceDepth = 1;
                        break;
                    } else {
                        braceDepth++;
                    }
                }
                break;
            case '}':
                afterSlash = false;
                escaped = false;
                afterStar = false;
                if (inBlockComment || inSingleQuote || inDoubleQuote) {
                } else if (braceDepth > 0) {
                    if (--braceDepth == 0) {
                        bodyEndLine = lineNumber;
                        bodyEndCol = i;
                        return 0;
                    }
                } else {
                    return 0;
                }
                break;

            default:{
                afterSlash = false;
                escaped = false;
                afterStar = false;
                break;
            }
            }
        }

        return braceDepth;
    }
}
