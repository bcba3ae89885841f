/*
 * Runs JSLint through jslint4java over a JavaScript source string and returns each usable issue as
 * a checkData record (row, column, reason, system ID). lint builds a comma-separated PREDEF list
 * of global names JSLint should accept. It holds fixed runtime function names, names that
 * readNamesFromFile takes from the second field of semicolon-separated lines, and the project's
 * script and PLC variable names. Any exception during setup or linting is swallowed, and lint
 * returns whatever list it has, which is empty if linting never finished.
 */
package org.renvimex.syntax;

import com.googlecode.jslint4java.Issue;
import com.googlecode.jslint4java.JSLint;
import com.googlecode.jslint4java.JSLintBuilder;
import com.googlecode.jslint4java.JSLintResult;
import com.googlecode.jslint4java.Option;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;

public class CheckJS {        
    /**
     * One reported lint issue; fields default to -1 and empty strings until the constructor sets
     * them.
     */
    public static class checkData{
        public checkData(int row, int col, String error, String systemID){
            this.row = row;
            this.col = col;
            this.error = error;
            this.systemID = systemID;
        }        
        
        /**
         * A record counts only with a non-negative row and column and a non-empty reason. For
         * example, (3, 7, "Missing ';'") passes, while the defaults (-1, -1, "") fail.
         */
        public boolean isError(){
            if ((row >= 0) && (col >= 0) && (!error.isEmpty()))
                return true;
            else 
                return false;
        }
        
        public int row = -1;
        public int col = -1;
        public String error = "";
        public String systemID = "";
    }
    
    /**
     * namesFN and proj may be null or empty; each only adds names to PREDEF and never blocks
     * linting.
     */
    public static ArrayList<checkData> lint(String sourceCode, String namesFN, Project proj){
        ArrayList<checkData> out = new ArrayList<>();
        
        try{
            // The JSLint builder provides convenience methods for setting 
            // up the validator and converting various inputs.
            JSLintBuilder builder = new JSLintBuilder();
            // Limits how long the JSLint script may run before the builder aborts it.
            builder.timeout(20L);
            
            JSLint lint = builder.fromDefault();
            lint.addOption(Option.ASS);
            lint.addOption(Option.BITWISE);
            lint.addOption(Option.BROWSER);
            lint.addOption(Option.CONTINUE);
            lint.addOption(Option.DEVEL);
            lint.addOption(Option.EQEQ);
            lint.addOption(Option.FORIN);
            // Raised so JSLint keeps reporting past its default stop point in long scripts.
            lint.addOption(Option.MAXERR, "10000"); //max number of reported errors
            lint.addOption(Option.NODE);
            lint.addOption(Option.PLUSPLUS);
            lint.addOption(Option.RHINO);
            lint.addOption(Option.SLOPPY);
            lint.addOption(Option.SUB);
            lint.addOption(Option.TODO);
            lint.addOption(Option.VARS);
            lint.addOption(Option.WHITE);
            //PREDEF
            String predef = "renvimex,eval";
            predef += ",renvimexGetText,renvimexSetText,renvimexSetVisibleOn,renvimexSetVisibleOff,renvimexSetFillColor,renvimexSetHeight,renvimexSetRotationAngle,renvimexSetRelativeMove,renvimexSetAbsoluteMove,renvimexHideElements,renvimexShowElements";
            predef += ",renvimexOpenParametricView,renvimexOpenTrend,renvimexOpenView,renvimexOpenDocument,renvimexOpenDocument,renvimexOpenPreviousView";
            predef += ",renvimexSetErrorFrameOn,renvimexSetErrorFrameOff";
            predef += ",renvimexSetEffectOn,renvimexSetEffectOff";
            predef += ",getTime";
            predef += ",localStorage";
            predef += ",renvimexRunCount,renvimexLoggedUser,renvimexLoggedUserLevel,renvimexAllAlarmsCount,renvimexNonAckAlarmsCount";
            //add file names
            if ( (namesFN != null) && (!namesFN.isEmpty()) ){
                // The returned string already begins with a comma, for example ",speed,level", so
                // it is appended directly.
                String namesP = readNamesFromFile(namesFN);
                if (!namesP.isEmpty())
                    predef += namesP;
            }
            //add variables
            if (proj != null){
                Project prj = proj;
                String lintVariables = "";       
                if (prj != null){
                    // Both script and PLC variable names are appended, each preceded by a comma.
                    for (ProjectData.scriptVariables x : prj.getData().scripts.variablesScript)
                        lintVariables += ("," + x.name);
                    for (ProjectData.scriptVariables x : prj.getData().scripts.variablesPLC)
                        lintVariables += ("," + x.name);            
                }                    
                if (!lintVariables.isEmpty())
                    predef += lintVariables;            
            }
            
            lint.addOption(Option.PREDEF, predef);

            // Let's lint a string
            JSLintResult result;

            // "error" is passed as the source name JSLint reports as each issue's system ID.
            result = lint.lint("error", sourceCode);
            List<Issue> issues = result.getIssues();
            if (ProjectData.DEBUG) System.out.println(".... jlint error no: " + result.getIssues().size());
            for (Issue issue : issues) {    
                try{
                    if (ProjectData.DEBUG){
                        System.out.println("...... line="+issue.getLine() + ": \"" + issue.getEvidence() + "\"  ERROR:" + issue.getReason());
                    }                    
                    
                    // Issues without a valid position or reason are dropped, and a failure on one
                    // issue skips only that issue.
                    checkData cd = new checkData(issue.getLine(), issue.getCharacter(), issue.getReason(), issue.getSystemId());
                    if (cd.isError())
                        out.add(cd);                    
                } catch(Exception e){
                }
            }           
        } catch(Exception ex){
            
        }
        
        return out;
    }
    
    /**
     * Returns "" when the file does not exist or cannot be opened.
     */
    private static String readNamesFromFile(String fileName){
        String out = "";
        try{
            File file = new File(fileName);
            //read names from file
            if (file.exists()){
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
                try{
                    String line = "";
                    while ((line = br.readLine()) != null){
                        try{
                            if ( (line != null) && (!line.isEmpty()) ){
                                String[] lSplit = line.split(";");
                                // Only lines with more than two fields count. "a;speed;3" adds
                                // ",speed", while "a;speed" adds nothing.
                                if ((lSplit != null) && (lSplit.length > 2)){
                                    out += "," + lSplit[1]; //save only name
                                }
                            }                            
                      } catch(Exception ex){
                          data.printStackTrace(ex);
                      }                      
                    }
                } catch(Exception ex){}
                // Reached even when reading fails partway, because the inner catch swallows read
                // errors.
                br.close();
            }
            
        } catch(Exception e){
        }
        
        return out;
    }
}
