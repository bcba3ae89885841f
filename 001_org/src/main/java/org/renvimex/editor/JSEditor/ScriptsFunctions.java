/*
 * Builds the help catalogue for the view-script editor: a list of categories, each holding
 * function entries with a signature, a code snippet, a tooltip, a description and a runDlg tag.
 * The hand-built catalogue in dataGlobal is filled from the localized Bundle whenever it is empty.
 * dataJson is read from a serialized file in the home directory whenever it is empty. Both lists
 * are static and shared by every instance. Each constructor call fills what is still empty, then
 * points its own data_2 at dataJson.
 */
package org.renvimex.editor.JSEditor;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.HelpStructs;

public class ScriptsFunctions {

    /**
     * Catalogue read from viewScriptDoc.src; it stays empty if the file never appears or cannot be
     * read, so a later constructor tries the wait and the load again.
     */
    public static List<HelpStructs.CategoryData> dataJson = new ArrayList<HelpStructs.CategoryData>();
    /**
     * After construction this refers to the same list object as dataJson, not a copy, so a change
     * made through either field is seen through both.
     */
    public List<HelpStructs.CategoryData> data_2 = new ArrayList();    
    /**
     * Hand-built catalogue; a build from empty appends six categories in a fixed order.
     */
    public static List<HelpStructs.CategoryData> dataGlobal = new ArrayList<HelpStructs.CategoryData>();
    /**
     * Set at the start of the build block and cleared on the last line of the constructor, after
     * the file load; read only by the wait loop below.
     */
    private static boolean loading = false;
    
    public ScriptsFunctions(){
        // The whole block is skipped when the catalogue already has entries, so the entries are
        // appended only on a build from an empty list.
        if (dataGlobal.isEmpty())
        {
            // wait (up to about 10 seconds) while another instance is filling the data
            int count = 0;
            // count reaches 100 after 99 sleeps of 100 ms, about 9.9 seconds; after that the build
            // goes ahead even if loading is still true.
            while (loading)
            {
                count++;
                if (count < 100)
                {
                    try {
                        Thread.sleep(100);
                    } catch (Exception ignored) {
                    }
                }
                else
                {
                    break;
                }
            }
            // Set before any entry is added; nothing in this block clears it, only the end of the
            // constructor does.
            loading = true;
            // Every tooltip and description below comes from this bundle. A missing key makes
            // getString throw MissingResourceException, which is not caught here and propagates
            // out of the constructor.
            ResourceBundle rb = ResourceBundle.getBundle("org/renvimex/editor/JSEditor/Bundle"); 
            
            // Each category is filled in a fresh object and added to dataGlobal only once
            // complete. The order is the general, online-data, historical-data, storage,
            // date-formatting and module categories.
            HelpStructs.CategoryData data = new HelpStructs.CategoryData();
            data.category = rb.getString("FUNCTION-GENERAL");
            data.toolTip = rb.getString("GENERAL-MODULE-DESCRIPTION");
            // The first argument fills funct and the second fills code; the code strings of this
            // category end in a newline.
            data.funct.add(createFunct("myscada.logFile('log');",
                    "myscada.logFile('log');\n",
                    rb.getString("TOOLTIP-LOGFILE()"),
                    rb.getString("DESCRIPTION-LOGFILE()")));
            data.funct.add(createFunct("renvimex.logFileClear();",
                    "renvimex.logFileClear();\n",
                    rb.getString("TOOLTIP-LOGFILECLEAR()"),
                    rb.getString("DESCRIPTION-LOGFILECLEAR()")));
            data.funct.add(createFunct("renvimex.getFilePathUserData('filename');", 
                    "var path = renvimex.getFilePathUserData('filename');\n",
                    rb.getString("TOOLTIP-GETFILEPATHUSERDATA()"),
                    rb.getString("DESCRIPTION-GETFILEPATHUSERDATA()")));
            data.funct.add(createFunct("renvimex.getFilePathUserFiles('filename');", 
                    "var path = renvimex.getFilePathUserFiles('filename');\n",
                    rb.getString("TOOLTIP-GETFILEPATHUSERFILES()"),
                    rb.getString("DESCRIPTION-GETFILEPATHUSERFILES()")));                    
            data.funct.add(createFunct("renvimex.getFilePathIncludes('filename');", 
                    "var path = renvimex.getFilePathIncludes('filename');\n",
                    rb.getString("TOOLTIP-GETFILEPATHINCLUDES()"),
                    rb.getString("DESCRIPTION-GETFILEPATHINCLUDES()")));               
            data.funct.add(createFunct("renvimex.requireIncludes('filename');", 
                    "var module = renvimex.requireIncludes('filename');\n",
                    rb.getString("TOOLTIP-REQUIREINCLUDES()"),
                    rb.getString("DESCRIPTION-REQUIREINCLUDES()")));                                  
            data.funct.add(createFunct("renvimex.deleteUserData();", 
                    "renvimex.deleteUserData();\n",
                    rb.getString("TOOLTIP-DELETEUSERDATA()"),
                    rb.getString("DESCRIPTION-DELETEUSERDATA()")));                
            data.funct.add(createFunct("renvimex.usedSpaceUserDataFolder();", 
                    "var used = renvimex.usedSpaceUserDataFolder();\n",
                    rb.getString("TOOLTIP-USEDSPACEUSERDATAFOLDER()"),
                    rb.getString("DESCRIPTION-USEDSPACEUSERDATAFOLDER()")));
            data.funct.add(createFunct("renvimex.freeSpaceUserDataFolder();", 
                    "var free = renvimex.freeSpaceUserDataFolder();\n",
                    rb.getString("TOOLTIP-FREESPACEUSERDATAFOLDER()"),
                    rb.getString("DESCRIPTION-FREESPACEUSERDATAFOLDER()")));
            data.funct.add(createFunct("renvimex.getStringFromArray(values);", 
                    "var values = myTable.myTag.values;\nvar text = renvimex.getStringFromArray(values);\n",
                    rb.getString("TOOLTIP-GETSTRINGFROMARRAY()"),
                    rb.getString("DESCRIPTION-GETSTRINGFROMARRAY()")));
            data.funct.add(createFunct("renvimex.getStringFromArraySiemens(values);", 
                    "var values = myTable.myTag.values;\nvar text = renvimex.getStringFromArraySiemens(values);\n",
                    rb.getString("TOOLTIP-GETSTRINGFROMARRAYSIEMENS()"),
                    rb.getString("DESCRIPTION-GETSTRINGFROMARRAYSIEMENS()")));
            data.funct.add(createFunct("renvimex.getArrayFromString(text);", 
                    "myTable.myTag.values = renvimex.getArrayFromString('hello');\n",
                    rb.getString("TOOLTIP-GETARRAYFROMSTRING()"),
                    rb.getString("DESCRIPTION-GETARRAYFROMSTRING()")));
            data.funct.add(createFunct("renvimex.getArrayFromStringSiemens(text);", 
                    "myTable.myTag.values = renvimex.getArrayFromStringSiemens('hello');\n",
                    rb.getString("TOOLTIP-GETARRAYFROMSTRINGSIEMENS()"),
                    rb.getString("DESCRIPTION-GETARRAYFROMSTRINGSIEMENS()")));
            data.funct.add(createFunct("renvimex.sendSMS(number,text);", 
                    "renvimex.sendSMS('123456789','SMS from SCADA');\n",
                    rb.getString("TOOLTIP-SENDSMS()"),
                    rb.getString("DESCRIPTION-SENDSMS()")));
            data.funct.add(createFunct("renvimex.createReportSync(reportTemplate);",   
                    "var doc = renvimex.createReportSync('reportTemplate.docx');\n",
                    rb.getString("TOOLTIP-CREATEREPORTSYNC()"),
                    rb.getString("DESCRIPTION-CREATEREPORTSYNC()")));
            data.funct.add(createFunct("renvimex.generateReport(doc,reportName);",   
                    "renvimex.generateReport(doc, renvimex.getFilename(\"Report.docx\"));\n",
                    rb.getString("TOOLTIP-GENERATEREPORT()"),
                    rb.getString("DESCRIPTION-GENERATEREPORT()")));
            // From here dataGlobal is no longer empty, so if a later getString throws, the list
            // keeps only the categories added so far and later constructors skip the build.
            dataGlobal.add(data);

            data = new HelpStructs.CategoryData();
            data.category = rb.getString("FUNCTION-ONLINEDATA");
            data.toolTip = rb.getString("ONLINEDATA-MODULE-DESCRIPTION");        
            // These entries pass an empty code and an empty description together with a runDlg tag
            // as the fifth argument. The five-argument overload is needed here; the four-argument
            // one would store an empty tag.
            data.funct.add(createFunct("renvimex.readTagsSymbolic('table',callback);", 
                    "",
                    rb.getString("TOOLTIP-MYSCADAREADTAGS"),
                    "",
                    "rTag"));
            data.funct.add(createFunct("renvimex.writeTags(options,callback);", 
                    "",
                    rb.getString("TOOLTIP-MYSCADAWRITETAGS"),
                    "",
                    "wTag"));
            // The snippet is a whole callback skeleton built by string concatenation; runDlg is
            // passed as empty, giving the same result as the four-argument overload.
            data.funct.add(createFunct("renvimex.loadScriptTable('table',callback);", 
                    "renvimex.loadScriptTable('table',function(err,data) {\n" +
                    "  if (err) {/* read error processing */}\n" +
                    "  else {/* successful read processing */}\n" +
                    "});\n",
                    rb.getString("TOOLTIP-MYSCADALOADSCRIPTTABLE"),
                    "",""));
            data.funct.add(createFunct("renvimex.saveScriptTable('table',callback);",
                    "renvimex.saveScriptTable('table',function(err,data) {\n" +
                    "  if (err) {/* read error processing */}\n" +
                    "  else {/* successful read processing */}\n" +
                    "});\n",
                    rb.getString("TOOLTIP-MYSCADASAVESCRIPTTABLE"),
                    "",""));                
            data.funct.add(createFunct("renvimex.readAlarmsOnline(options,callback);", 
                    "",
                    rb.getString("TOOLTIP-MYSCADAREADALARMSONLINE()"),
                    "",
                    "alarm"));
            // Unlike its neighbours, this entry has both a snippet and a localized description but
            // no runDlg tag; the snippet passes '0' where the signature names the first argument.
            data.funct.add(createFunct("renvimex.readAlarmsStatus('serverity',callback);", 
                    "renvimex.readAlarmsStatus('0',function(status,data) {\n" +
                    "  if (!status) {/* read error processing */}\n" +
                    "  else {\n    /* successful read processing */\n" +
                    "    var number_of_active_alarms = data.active;\n" +
                    "    var number_of_acknowledged_alarms = data.ack;\n" +
                    "  }\n" +                
                    "});\n",
                    rb.getString("TOOLTIP-READALARMSSTATUS"),
                    rb.getString("DESCRIPTION-READALARMSSTATUS")));               
            // The signature has no parentheses, and the snippet assigns a function to the property
            // instead of calling it; unlike most snippets, it does not end in a newline.
            data.funct.add(createFunct("renvimex.dataFromViewScripts", 
                    "renvimex.dataFromViewScripts=function(data){ \n//your code here!\n  console.log(data);\n};",
                    rb.getString("TOOLTIP-DATAFROMVIEWSCRIPTS"),
                    ""));   
            dataGlobal.add(data);
            
            data = new HelpStructs.CategoryData();
            data.category = rb.getString("FUNCTION-HISTORICALDATA");
            data.toolTip = rb.getString("HISTORICALDATA-MODULE-DESCRIPTION");    
            // The first three historical-data entries carry only a tooltip and a runDlg tag; the
            // three picture entries after them carry full snippets and descriptions instead.
            data.funct.add(createFunct("renvimex.readDatalogData(options,callback);", 
                    "",
                    rb.getString("TOOLTIP-MYSCADAREADDATALOGDATA()"),
                    "",
                    "datalog"));
            data.funct.add(createFunct("renvimex.readAlarmsHistory(options,callback);", 
                    "",
                    rb.getString("TOOLTIP-MYSCADAREADALARMSHISTORY()"),
                    "",
                    "alarm"));                
            data.funct.add(createFunct("renvimex.histoDlgCSV(options,callback);", 
                    "",
                    rb.getString("TOOLTIP-HISTODLGCSV()"),
                    "",
                    "export"));    
            // The snippet passes more arguments than the signature lists, with three more values
            // after the limit; both strings are stored exactly as written, with no check that they
            // agree.
            data.funct.add(createFunct("renvimex.histoDlgCreatePicture('dlg_name',start,end,'filename',limit,callback);", 
                    "//get current date in seconds\n" +
                    "var end = Math.round(+new Date()/1000);\n" +
                    "//compute start as now \u2013 1 minute (e.g. 60 seconds)\n" +
                    "var start = end-60;\n" +
                    "var path = renvimex.getFilePathUserFiles('picture.wmf');\n" +
                    "renvimex.histoDlgCreatePicture('default',start,end,path,10,640,480,'emf',function(status,data) {\n" +
                    "  if (!status) {/* read error processing */}\n" +
                    "  else  {\n    /* successful read processing */\n" +
                    "  }\n" +
                    "});\n",
                    rb.getString("TOOLTIP-HISTODLGCREATEPICTURE()"),
                    rb.getString("DESCRIPTION-HISTODLGCREATEPICTURE()")));    
            data.funct.add(createFunct("renvimex.histoDlgCreatePictureForPens('dlgname',start,end,'filename',pens,limit,callback);", 
                    "//get current date in seconds\n" +
                    "var end = Math.round(+new Date()/1000);\n" +
                    "//compute start as now \u2013 1 minute (e.g. 60 seconds)\n" +
                    "var start = end-60;\n" +
                    "var path = renvimex.getFilePathUserFiles('picture.wmf');\n" +
                    "renvimex.histoDlgCreatePictureForPens('default',start,end,path,['1','2'],10,640,480,'emf',function(status,data) {\n" +
                    "  if (!status) {/* read error processing */}\n" +
                    "  else  {\n    /* successful read processing */\n" +
                    "  }\n" +
                    "});\n",
                    rb.getString("TOOLTIP-HISTODLGCREATEPICTUREFORPENS()"),
                    rb.getString("DESCRIPTION-HISTODLGCREATEPICTUREFORPENS()")));                 
            data.funct.add(createFunct("renvimex.histoDlgCreatePictureForPensWithNames('dlgname',start,end,'filename',names,pens,limit,callback);", 
                    "//get current date in seconds\n" +
                    "var end = Math.round(+new Date()/1000);\n" +
                    "//compute start as now \u2013 1 minute (e.g. 60 seconds)\n" +
                    "var start = end-60;\n" +
                    "var path = renvimex.getFilePathUserFiles('picture.wmf');\n" +
                    "renvimex.histoDlgCreatePictureForPensWithNames('default',start,end,path,['aa','bb'],['1','2'],10,640,480,'emf',function(status,data) {\n" +
                    "  if (!status) {/* read error processing */}\n" +
                    "  else  {\n    /* successful read processing */\n" +
                    "  }\n" +
                    "});\n",
                    rb.getString("TOOLTIP-HISTODLGCREATEPICTUREFORPENSWITHNAMES()"),
                    rb.getString("DESCRIPTION-HISTODLGCREATEPICTUREFORPENSWITHNAMES()")));                 
            dataGlobal.add(data);
            
            
            // The storage category lists the same table load and save calls as the online-data
            // category, but takes its snippets from bundle text written as HTML.
            data = new HelpStructs.CategoryData();
            data.category = rb.getString("STORAGESSS");
            data.toolTip = rb.getString("STORAGESSS-TOOLTIP");                
            // The chained replace calls turn the HTML bundle text into plain script text, and each
            // call replaces every occurrence: '<html>a<br>b&nbsp;c</html>' becomes 'a', a newline,
            // then 'b c'. Other spellings such as '<br/>' are left as they are.
            data.funct.add(createFunct("renvimex.loadScriptTable('tablename', callback)",
                rb.getString("STORAGESSS-LOADSCRIPTTABLE()").replace("<html>","").replace("</html>","").replace("<br>","\n").replace("&nbsp;"," "), 
                rb.getString("TOOLTIP-STORAGESSS-LOADSCRIPTTABLE()"),
                ""));
            data.funct.add(createFunct("renvimex.saveScriptTable('tablename', callback)",
                rb.getString("STORAGESSS-SAVESCRIPTTABLE()").replace("<html>","").replace("</html>","").replace("<br>","\n").replace("&nbsp;"," "), 
                rb.getString("TOOLTIP-STORAGESSS-SAVESCRIPTTABLE()"),
                ""));
            dataGlobal.add(data);                

            data = new HelpStructs.CategoryData();
            data.category = rb.getString("FUNCTION-FORMATTINGDATES");
            // This category and the modules category set description rather than toolTip on the
            // category object, so their toolTip keeps whatever value a new CategoryData starts
            // with.
            data.description = rb.getString("FORMATTINGDATES-MODULE-DESCRIPTION");                 
            // Here funct holds a plain label and code holds a quoted format pattern rather than a
            // call; one bundle key serves as both the category and the entry description.
            data.funct.add(createFunct("Formatting Dates","'MMMM Do YYYY, h:mm:ss a'", 
                    rb.getString("TOOLTIP-FORMATTINGDATES"),
                    rb.getString("FORMATTINGDATES-MODULE-DESCRIPTION")));
            dataGlobal.add(data);    
            
            data = new HelpStructs.CategoryData();
            data.category = rb.getString("MODULES");
            data.description = rb.getString("MODULES-DESCRIPTION");                             
            // Each module snippet starts with a comment line and then assigns the result of
            // require to a global name.
            data.funct.add(createFunct("moment", "//add module moment\nmoment = require('moment');\n", 
                rb.getString("TOOLTIP-MODULE-MOMENT"), rb.getString("MODULE-MOMENT-DESCRIPTION")));
            data.funct.add(createFunct("nodemailer", "//add module nodemailer\nnodemailer = require('nodemailer');\n", 
                rb.getString("TOOLTIP-MODULE-NODEMAILER"), rb.getString("MODULE-NODEMAILER-DESCRIPTION")));                
            dataGlobal.add(data);               
        }
        // Wraps the whole file load, so an error from getHomeDir, the file checks or the read is
        // printed instead of leaving the constructor.
        try {
            if (dataJson.isEmpty()) {

                // The local variable data only lives inside the block above, so data here is the
                // org.renvimex.datamodule.data class.
                File file = new File(data.getHomeDir(), "viewScriptDoc.src");
                // wait (up to about 10 seconds) for the documentation file to appear
                int count = 0;
                // Polls with the same pattern as the loading wait: at most 99 sleeps of 100 ms,
                // about 9.9 seconds.
                while (!file.exists()) {
                    count++;
                    if (count < 100) {
                        try {
                            Thread.sleep(100);
                        } catch (Exception ignored) {
                        }
                    } else {
                        break;
                    }
                }

                // If the file still does not exist after the wait, dataJson stays empty and the
                // next constructor waits for it again.
                if (file.exists()) {
                    ObjectInputStream inputStream = null;
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(file);
                        inputStream = new ObjectInputStream(fis);
                        // The stream must hold one serialized ArrayList; a different object type
                        // fails here with ClassCastException, while the cast does not check the
                        // element type.
                        dataJson = (ArrayList<HelpStructs.CategoryData>) inputStream.readObject();
                    } catch (Exception e) {
                        // On a read or cast failure dataJson keeps its previous value, the empty
                        // list tested above.
                        data.printStackTrace(e);
                    } finally {
                        // Each close is guarded separately. When opening failed, the variables are
                        // still null and the resulting exceptions are ignored. Closing the object
                        // stream also closes the file stream it wraps.
                        try {
                            inputStream.close();
                        } catch (Exception ignored) {
                        }
                        try {
                            fis.close();
                        } catch (Exception ignored) {
                        }
                    }
                    // readObject returns null when the file holds a serialized null; an empty list
                    // takes its place so later isEmpty calls do not throw.
                    if (dataJson == null) {
                        dataJson = new ArrayList<HelpStructs.CategoryData>();
                    }
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        // If dataJson is null, the isEmpty call above throws, the error is printed, and data_2
        // keeps the fresh empty list from its initializer.
        if (dataJson != null) {
            data_2 = dataJson;
        }

        // Cleared on every path that reaches the end, including when the build block was skipped
        // and loading was never set by this call.
        loading=false;
    }

    /**
     * Four-argument form for entries with no run-dialog tag; it stores an empty string as runDlg.
     */
    private HelpStructs.FunctData createFunct(String funct, String code, String toolTip, String description)
    {
        return createFunct(funct, code, toolTip, description,"");
    }   
    /**
     * Copies the five strings into a new FunctData field by field without checking them, so null
     * or empty values are stored as given.
     */
    private static HelpStructs.FunctData createFunct(String funct, String code, String toolTip, String description,String runDlg)
    {
        HelpStructs.FunctData f = new HelpStructs.FunctData();
        f.funct = funct;
        f.code = code;
        f.toolTip = toolTip;
        f.description = description;
        f.runDlg=runDlg;
        return f;
    }
}
