/*
 * Builds two in-memory catalogues of script snippets when an instance is constructed: `data`
 * receives the base client categories and `dataGlobal` the extended client categories. Each
 * category is a CategoryData whose `funct` list holds FunctData entries built through createFunct.
 * Each entry pairs a label, the code text to insert, a localized tooltip, an optional description
 * and an optional run-dialog key. Every localized text comes from one ResourceBundle loaded at the
 * start of the constructor. The static flag ProjectData.ShowTagRWDef, read during construction,
 * decides which extended categories are added, and list order follows insertion order.
 */
package org.renvimex.editor.JSEditor;

import java.util.ArrayList;
import java.util.ResourceBundle;

import org.renvimex.datamodule.ProjectData;

/**
 * Only the constructor fills the public lists, and nothing here clears or rebuilds them. A changed
 * ProjectData.ShowTagRWDef is therefore only reflected by a new instance.
 */
public class ScriptsFunctions {

    /**
     * Non-static inner class, so each instance is bound to an enclosing ScriptsFunctions and can
     * only be created through one, as the constructor does here.
     */
    public class CategoryData {
        private ScriptsFunctions owner;
        /**
         * Localized title from the bundle; set by every category block in the constructor.
         */
        public String category;
        /**
         * Set by every category except the formatting-dates and modules categories, which assign
         * `description` instead; for those two this stays null.
         */
        public String toolTip;
        /**
         * Defaults to "" in the constructor; only the formatting-dates and modules categories
         * overwrite it.
         */
        public String description;
        /**
         * Created in the constructor, so it is never null; entries are appended in the order the
         * constructor adds them.
         */
        public ArrayList<FunctData > funct;

        /**
         * Only `description` and `funct` get defaults here; `category` and `toolTip` start null
         * until the building code assigns them.
         */
        public CategoryData() {
            // Records the enclosing instance that created this category.
            this.owner = ScriptsFunctions.this;
            this.description = "";
            this.funct = new ArrayList<FunctData>();
        }
    }

    /**
     * One insertable snippet; createFunct is the only place shown that fills its public fields.
     */
    public class FunctData {
        private ScriptsFunctions owner;
        /**
         * Label for the entry, usually a call signature such as
         * "renvimex.setWidth('objectid',percent);", but sometimes a plain phrase such as "list
         * SMS" or "event function".
         */
        public String funct;
        /**
         * Text to insert. It is "" for entries that carry a `runDlg` key such as "open" or
         * "datalog", multi-line for callback templates, and without a trailing newline for the
         * constants category.
         */
        public String code;
        /**
         * Localized tooltip looked up in the bundle when the entry is built.
         */
        public String toolTip;
        /**
         * "" for most entries; the extended general, formatting-dates and modules entries, and
         * readAlarmsStatus, take it from the bundle.
         */
        public String description;
        /**
         * "" when built through the four-argument createFunct or with an explicit ""; otherwise a
         * key such as "open", "datalog", "alarm", "rTag", "wTag" or "export".
         */
        public String runDlg;

        public FunctData() {
            // Records the enclosing instance that created this entry.
            this.owner = ScriptsFunctions.this;
        }
    }

    /**
     * Base client categories. Ten are always added: animations, open, read, error animations,
     * effects, list combobox, layouts, general, storage and constants, regardless of the flag.
     */
    public ArrayList<CategoryData > data = new ArrayList<CategoryData>();
    /**
     * Extended client categories. When ProjectData.ShowTagRWDef is true it holds [tag read/write,
     * script-table storage]. When false it holds [general, online data, historical data,
     * script-table storage, formatting dates, modules].
     */
    public ArrayList<CategoryData > dataGlobal = new ArrayList<CategoryData>();

    /**
     * Fills `data` first and `dataGlobal` second. Each block creates a category, sets its title
     * and tooltip or description, appends entries, and then adds the category. A key missing from
     * the bundle makes getString throw MissingResourceException, so the whole construction fails
     * rather than yielding a partial catalogue.
     */
    public ScriptsFunctions() {
        // Reused for every block. Each block assigns a fresh CategoryData before filling it, so
        // categories already added to a list keep their own entries.
        CategoryData catData;
    // BASE CLIENT
        ResourceBundle rb = ResourceBundle.getBundle("org/renvimex/editor/JSEditor/Bundle");

    // Animations
        catData = new CategoryData();
        // Bundle keys are upper-case labels looked up as written; a typo in any key only surfaces
        // at runtime as an exception.
        catData.category = rb.getString("ANIMATIONS");
        catData.toolTip = rb.getString("RENVIMEX-SPECIFIC-ANIMATIONS");
        // The four-argument overload is used, so this entry's `runDlg` is "" and its `description`
        // is "".
        catData.funct.add(createFunct(
            "renvimex.getText('objectid');",
            "myscada.getText('objectid');\n",
            rb.getString("TOOLTIP-MYSCADAGETTEXT('OBJECTID')"),
            ""
        ));
        // Label and code are identical here apart from the trailing newline that the code text
        // adds.
        catData.funct.add(createFunct(
            "myscada.setText('objectid','value');",
            "myscada.setText('objectid','value');\n",
            rb.getString("TOOLTIP-MYSCADASETTEXT('OBJECTID','VALUE')"),
            ""
        ));
        catData.funct.add(createFunct(
            "renvimex.setVisibleOn('objectid');",
            "renvimex.setVisibleOn('objectid');\n",
            rb.getString("TOOLTIP-MYSCADASETVISIBLEON('OBJECTID')"),
            ""
        ));
        catData.funct.add(createFunct(
            "renvimex.setVisibleOff('objectid');",
            "renvimex.setVisibleOff('objectid');\n",
            rb.getString("TOOLTIP-MYSCADASETVISIBLEOFF('OBJECTID')"),
            ""
        ));
        catData.funct.add(createFunct(
            "myscada.setFillColor('objectid','#FFFFFF');",
            "myscada.setFillColor('objectid','#FFFFFF');\n",
            rb.getString("TOOLTIP-MYSCADASETFILLCOLOR('OBJECTID','#FFFFFF')"),
            ""
        ));
        // Label shows a parameter name, `color`, while the inserted code fills in a sample value,
        // '#FFFFFF'.
        catData.funct.add(createFunct(
            "renvimex.setStrokeColor('objectid',color);",
            "myscada.setStrokeColor('objectid','#FFFFFF');\n",
            rb.getString("TOOLTIP-MYSCADASETSTROKE()"),
            ""
        ));
        // Inserted code replaces the named parameters with sample values: 'lb' for the type and
        // 50, 50 for the two percentages.
        catData.funct.add(createFunct(
            "renvimex.setScale('objectid','type',percentX,percentY);",
            "myscada.setScale('objectid','lb',50,50);\n",
            rb.getString("TOOLTIP-MYSCADASETSCALE()"),
            ""
        ));
        // Sample opacity 0.5 is inserted in place of the `opacity` parameter shown in the label.
        catData.funct.add(createFunct(
            "renvimex.setOpacity('objectid',opacity);",
            "renvimex.setOpacity('objectid',0.5);\n",
            rb.getString("TOOLTIP-MYSCADASETOPACITY()"),
            ""
        ));
        // Sample values 50, 0 and 90 fill percentil, anglefrom and angleto in the inserted code.
        catData.funct.add(createFunct(
            "renvimex.circleSector('objectid',percentil,anglefrom,angleto);",
            "myscada.circleSector('objectid',50,0,90);\n",
            rb.getString("TOOLTIP-MYSCADACIRCLESECTOR()"),
            ""
        ));
        // Unlike the entries above, the inserted code keeps the placeholder `percent` rather than
        // a sample value.
        catData.funct.add(createFunct(
            "renvimex.setWidth('objectid',percent);",
            "renvimex.setWidth('objectid',percent);\n",
            rb.getString("TOOLTIP-MYSCADASETWIDTH('OBJECTID',100)"),
            ""
        ));
        catData.funct.add(createFunct(
            "renvimex.setHeight('objectid',percent);",
            "renvimex.setHeight('objectid',percent);\n",
            rb.getString("TOOLTIP-MYSCADASETHEIGHT('OBJECTID',100)"),
            ""
        ));
        catData.funct.add(createFunct(
            "renvimex.setRotationAngle('objectid',angle,x,y);",
            "renvimex.setRotationAngle('objectid',angle,x,y);\n",
            rb.getString("TOOLTIP-MYSCADASETROTATIONANGLE('OBJECTID',ANGLE,X,Y)"),
            ""
        ));
        catData.funct.add(createFunct(
            "renvimex.setRelativeMove('objectid', 'pathid', percent);",
            "renvimex.setRelativeMove('objectid','pathid',percent);\n",
            rb.getString("TOOLTIP-MYSCADASETRELATIVEMOVE(ELID,PATHID,VALUE)"),
            ""
        ));
        catData.funct.add(createFunct(
            "renvimex.setAbsoluteMove('objectid', 'pathid', value);",
            "renvimex.setAbsoluteMove('objectid','pathid',value);\n",
            rb.getString("TOOLTIP-MYSCADASETABSOLUTEMOVE(ELID,PATHID,VALUE)"),
            ""
        ));
        // `listOfObjectIDs` stays a placeholder in the inserted code; the user must supply the
        // list.
        catData.funct.add(createFunct(
            "renvimex.hideElements(listOfObjectIDs);",
            "renvimex.hideElements(listOfObjectIDs);\n",
            rb.getString("TOOLTIP-MYSCADAHIDEELEMENTS(LISTOFOBJECTIDS)"),
            ""
        ));
        catData.funct.add(createFunct(
            "renvimex.showElements(listOfObjectIDs);",
            "renvimex.showElements(listOfObjectIDs);\n",
            rb.getString("TOOLTIP-MYSCADASHOWELEMENTS(LISTOFOBJECTIDS)"),
            ""
        ));
        // Inserted example fills x, y, w and h with 0, 0, 1920 and 1080.
        catData.funct.add(createFunct(
            "myscada.zoomToArea(x,y,w,h);",
            "renvimex.zoomToArea(0,0,1920,1080);\n",
            rb.getString("TOOLTIP-MYSCADAZOOMTOAREA"),
            ""
        ));
        // The animations category is the first element of `data`.
        data.add(catData);

    // Open commands
        catData = new CategoryData();
        catData.category = rb.getString("OPEN-COMMANDS");
        catData.toolTip = rb.getString("OPEN-COMMANDS-FROM-USER-DEFINED-SCRIPT");
        // Code is "" and the run-dialog key is "open", so this entry carries a dialog key instead
        // of insert text.
        catData.funct.add(createFunct(
            "renvimex.openCommand(options);",
            "",
            rb.getString("TOOLTIP-MYSCADAOPENCOMMAND()"),
            "",
            "open"
        ));
        catData.funct.add(createFunct(
            "renvimex.openPreviousView();",
            "renvimex.openPreviousView();\n",
            rb.getString("TOOLTIP-MYSCADAOPENPREVIOUSVIEW()"),
            ""
        ));
        // Inserted text is a callback skeleton that branches on a falsy `status` for the error
        // case and a truthy one for success.
        catData.funct.add(createFunct(
            "myscada.loginAs('login','password',callback);",
            "renvimex.loginAs('user','password',function(status){\nif (!status) {/* read error processing */}\nelse {/* successful read processing */\n}});\n",
            rb.getString("TOOLTIP-MYSCADALOGINAS()"),
            ""
        ));
        // Same callback skeleton as the login entry, with the callback as the only argument.
        catData.funct.add(createFunct(
            "renvimex.logout(callback);",
            "renvimex.logout(function(status){\nif (!status) {/* read error processing */}\nelse {/* successful read processing */\n}});\n",
            rb.getString("TOOLTIP-MYSCADALOGOUT()"),
            ""
        ));
        catData.funct.add(createFunct(
            "renvimex.loginLogout();",
            "renvimex.loginLogout();\n",
            rb.getString("TOOLTIP-MYSCADALOGIN()"),
            ""
        ));
        // Second category in `data`.
        data.add(catData);

    // Read commands
        catData = new CategoryData();
        catData.category = rb.getString("READ-COMMANDS");
        catData.toolTip = rb.getString("READ-COMMANDS-DESC");
        // Like the open command, the insert text is empty and the "datalog" key is carried
        // instead; the historical-data category repeats this entry.
        catData.funct.add(createFunct(
            "renvimex.readDatalogData(options,callback);",
            "",
            rb.getString("TOOLTIP-MYSCADAREADDATALOGDATA()"),
            "",
            "datalog"
        ));
        // Carries the "alarm" dialog key with no insert text; the same key is used for the alarm
        // history entry below.
        catData.funct.add(createFunct(
            "renvimex.readAlarmsOnline(options,callback);",
            "",
            rb.getString("TOOLTIP-MYSCADAREADALARMSONLINE()"),
            "",
            "alarm"
        ));
        catData.funct.add(createFunct(
            "renvimex.readAlarmsHistory(options,callback);",
            "",
            rb.getString("TOOLTIP-MYSCADAREADALARMSHISTORY()"),
            "",
           "alarm"
        ));
	// The concatenated literals form one constant string. The callback takes (err, data), unlike
	// the status-based callbacks in the open commands.
	catData.funct.add(createFunct(
	    "renvimex.sendDataToServerSideScript(data,callback);",
            "renvimex.sendDataToServerSideScript('text from view', function(err, data) {\n"+
            "  if (err) {/* read error processing */}\n"+
            "  else {\n"+
            "    /* successful read data from Server Side Scripts */\n"+
            "  }\n"+
            "});\n",
            rb.getString("TOOLTIP-SENDDATATOSSS()"),
            ""
        ));
        // Third category in `data`.
        data.add(catData);

    // Error animations
        catData = new CategoryData();
        catData.category = rb.getString("ERROR-ANIMATIONS");
        catData.toolTip = rb.getString("RENVIMEX-ANIMATIONS-OF-RED-ERROR-FRAMES");
        // Pair of on/off snippets with matching tooltip keys; each inserts the placeholder
        // 'objectid'.
        catData.funct.add(createFunct(
            "renvimex.setErrorFrameOn('objectid');",
            "renvimex.setErrorFrameOn('objectid');\n",
            rb.getString("TOOLTIP-MYSCADASETERRORFRAMEON(OBJID)"),
            ""
        ));
        catData.funct.add(createFunct(
            "renvimex.setErrorFrameOff('objectid');",
            "renvimex.setErrorFrameOff('objectid');\n",
            rb.getString("TOOLTIP-MYSCADASETERRORFRAMEOFF(OBJID)"),
            ""
        ));
        // Fourth category in `data`.
        data.add(catData);

    // Effects
        catData = new CategoryData();
        catData.category = rb.getString("EFFECTS");
        catData.toolTip = rb.getString("RENVIMEX-SPECIFIC-EFFECTS");
        // Takes an 'effectid' placeholder rather than an object id.
        catData.funct.add(createFunct(
            "renvimex.setEffectOn('effectid');",
            "renvimex.setEffectOn('effectid');\n",
            rb.getString("TOOLTIP-MYSCADASETEFFECTON('EFFECTID')"),
            ""
        ));
        catData.funct.add(createFunct(
            "renvimex.setEffectOff('effectid');",
            "renvimex.setEffectOff('effectid');\n",
            rb.getString("TOOLTIP-MYSCADASETEFFECTOFF('EFFECTID')"),
            ""
        ));
        // Fifth category in `data`.
        data.add(catData);

    // List comboboxes
        catData = new CategoryData();
        catData.category = rb.getString("LIST-COMBOBOX");
        catData.toolTip = rb.getString("TOOLTIP-LIST-COMBOBOX");
        // The label has no trailing semicolon, while the inserted code assigns the result to a
        // local `var` and ends with one.
        catData.funct.add(createFunct(
            "renvimex.getObject('id')",
            "var object = renvimex.getObject('id');\n",
            rb.getString("TOOLTIP-MYSCADAGETOBJECT"),
            ""
        ));
        catData.funct.add(createFunct(
            "renvimex.getSelectedItem('id')",
            "var selItem = renvimex.getSelectedItem('id');\n",
            rb.getString("TOOLTIP-MYSCADAGETSELECTEDITEM"),
            ""
        ));
        catData.funct.add(createFunct(
            "renvimex.getSelectedIndex('id')",
            "var selIndex = renvimex.getSelectedIndex('id');\n",
            rb.getString("TOOLTIP-MYSCADAGETSELECTEDINDEX"),
            ""
        ));
        // Inserted text first declares a two-element sample array and then passes it to setItems.
        catData.funct.add(createFunct(
            "renvimex.setItems('id',items)",
            "var items = ['item 1','item 2'];\nrenvimex.setItems('id',items);\n",
            rb.getString("TOOLTIP-MYSCADASETITEMS"),
            ""
        ));
        // Both the inserted code and the tooltip come from the bundle, so the inserted callback
        // text is itself localized.
        catData.funct.add(createFunct(
            "event function",
            rb.getString("INSERT-COMBOCALLBACK"),
            rb.getString("TOOLTIP-COMBOCALLBACK"),
            ""
        ));
        // Sixth category in `data`.
        data.add(catData);

    // Layouts
        catData = new CategoryData();
        catData.category = rb.getString("LAYOUTS");
        catData.toolTip = rb.getString("LAYOUTS-FUNCTIONS");
        // The inserted code starts with JavaScript comments naming the layout slots, followed by
        // one sample call through `layout_top`.
        catData.funct.add(createFunct(
            "view to layout",
            "// Call funct function with a parameter text in layout view placed at the top\n"+
            "//   top : layout_top, botton : layout_bottom, left : layout_left, right : layout_right\n"+
            "//   overlay : layout_overlay_no  (no = number of order of overlay view)\n"+
            "renvimex.layouts.layout_top.funct('any text');\n",
            rb.getString("TOOLTIP-VIEW2LAYOUT"),
            ""
        ));
        // Mirror of the previous entry: the snippet calls into the parent view instead of a layout
        // slot.
        catData.funct.add(createFunct(
            "layout to view",
            "// Call funct function with a parameter text in parent view\n"+
            "//   overlay : layout_overlay_no  (no = number of order of overlay view)\n"+
            "renvimex.parent.funct('any text');\n",
            rb.getString("TOOLTIP-LAYOUT2VIEW"),
            ""
        ));
        // Seventh category in `data`.
        data.add(catData);

    // General
        catData = new CategoryData();
        catData.category = rb.getString("GENERAL");
        catData.toolTip = rb.getString("GENERAL-USEFUL-FUNCTIONS");
        catData.funct.add(createFunct(
            "variable = getTime();",
            "variable = getTime();\n",
            rb.getString("TOOLTIP-VARIABLE-GETTIME()"),
            ""
        ));
        catData.funct.add(createFunct(
            "variable = new Date();",
            "variable = new Date();\n",
            rb.getString("TOOLTIP-VARIABLE-NEWDATE()"),
            ""
        ));
        // The escaped quotes produce JavaScript string literals holding a single space. Each
        // logged line thus reads index, Timestamp, From and Text separated by spaces, read from
        // each sms_list element's 'd' object.
        catData.funct.add(createFunct(
            "list SMS",
            "console.log(renvimex.sms_list.length);\n"+
            "for (i=0;i<renvimex.sms_list.length;i++) {\n"+
            "   console.log(i+\" \"+renvimex.sms_list[i]['d']['Timestamp']+\" \"+renvimex.sms_list[i]['d']['From']+\" \"+renvimex.sms_list[i]['d']['Text']);\n"+
            "}\n",
            rb.getString("TOOLTIP-LIST-SMS"),
            ""
        ));
        catData.funct.add(createFunct(
            "renvimex.getLanguage();",
            "var language = renvimex.getLanguage();\n",
            rb.getString("TOOLTIP-MYSCADAGETLANGUAGE()"),
            ""
        ));
        // Inserted example passes 'en' where the label shows the 'language' placeholder.
        catData.funct.add(createFunct(
            "renvimex.setLanguage('language');",
            "myscada.setLanguage('en');\n",
            rb.getString("TOOLTIP-MYSCADASETLANGUAGE()"),
            ""
        ));
        // Sample id 'text0001' is inserted in place of the 'id' placeholder.
        catData.funct.add(createFunct(
            "renvimex.getElementById('id');",
            "var element = renvimex.getElementById('text0001');\n",
            rb.getString("TOOLTIP-MYSCADAGETELEMENTBYID()"),
            ""
        ));
        catData.funct.add(createFunct(
            "renvimex.getSVG();",
            "var svgel = renvimex.getSVG();\n",
            rb.getString("TOOLTIP-MYSCADAGETSVG()"),
            ""
        ));
        catData.funct.add(createFunct(
            "renvimex.setBackgroundColor('color');",
            "renvimex.setBackgroundColor('red');\n",
            rb.getString("TOOLTIP-MYSCADASETBACKGROUNDCOLOR()"),
            ""
        ));
        // Sample severity 0 is inserted in place of the `severity` parameter.
        catData.funct.add(createFunct(
            "renvimex.logUserAction('action',severity);",
            "renvimex.logUserAction('user action',0);\n",
            rb.getString("TOOLTIP-MYSCADALOGUSERACTION()"),
            ""
        ));
        // Inserted template builds an empty `options` object with each filter line commented out.
        // The template's own comment says that with no options all alarms are confirmed. The
        // callback receives only `err`.
        catData.funct.add(createFunct(
            "renvimex.alarmConfirm('message',options, callback);",
            "var options = {};\n"+
            "// Uncomment the options based on your preference, if no options is allowed, all alarms will be confirmed\n"+
            "//options.alarmIDs = [1,2,3];\n"+
            "//options.severityMin = 10;\n"+
            "//options.severityMax = 15;\n"+
            "//options.device = 'device1';\n"+
            "//options.area = 'area1';\n"+
            "//options.message = 'msg';\n"+
            "renvimex.alarmConfirm('message',options,function(err) {\n"+
            "  if (err) {/* error processing */}\n"+
            "  else {\n"+
            "    /* successful confirm alarm */\n"+
            "  }\n"+
            "});\n",
            rb.getString("TOOLTIP-MYSCADAALARMCONFIRM()"),
            ""
        ));
        // Eighth category in `data`.
        data.add(catData);

        // Storage category: its snippets use the browser localStorage API rather than the renvimex
        // object.
        catData = new CategoryData();
        catData.category = rb.getString("STORAGE");
        catData.toolTip = rb.getString("STORAGE-TOOLTIP");
        catData.funct.add(createFunct(
            "localStorage.clear();",
            "localStorage.clear();\n",
            rb.getString("TOOLTIP-LOCALSTORAGE-CLEAR()"),
            ""
        ));
        catData.funct.add(createFunct(
            "localStorage.setItem('key','value');",
            "localStorage.setItem('key','value');\n",
            rb.getString("TOOLTIP-LOCALSTORAGE-SETITEM()"),
            ""
        ));
        catData.funct.add(createFunct(
            "localStorage.getItem('key');",
            "localStorage.getItem('key');\n",
            rb.getString("TOOLTIP-LOCALSTORAGE-GETITEM()"),
            ""
        ));
        catData.funct.add(createFunct(
            "localStorage.removeItem('key');",
            "localStorage.removeItem('key');\n",
            rb.getString("TOOLTIP-LOCALSTORAGE-REMOVEITEM()"),
            ""
        ));
        // `index` stays a placeholder in the inserted code.
        catData.funct.add(createFunct(
            "localStorage.key(index);",
            "localStorage.key(index);\n",
            rb.getString("TOOLTIP-LOCALSTORAGE-KEY()"),
            ""
        ));
        // This and the next entry insert a property read rather than a call.
        catData.funct.add(createFunct(
            "localStorage.length;",
            "localStorage.length;\n",
            rb.getString("TOOLTIP-LOCALSTORAGE-LENGTH"),
            ""
        ));
        catData.funct.add(createFunct(
            "localStorage.remainingSpace;",
            "localStorage.remainingSpace;\n",
            rb.getString("TOOLTIP-LOCALSTORAGE-REMAININGSPACE"),
            ""
        ));
        // Ninth category in `data`.
        data.add(catData);

    // renviMex constants
        catData = new CategoryData();
        catData.category = rb.getString("CONSTANTS");
        catData.toolTip = rb.getString("RENVIMEX-SPECIFIC-CONSTANTS");
        // Each constant entry inserts exactly its label, with no trailing newline, unlike the call
        // snippets above.
        catData.funct.add(createFunct(
            "renvimex.runCount",
            "renvimex.runCount",
            rb.getString("TOOLTIP-MYSCADARUNCOUNT"),
            ""
        ));
        catData.funct.add(createFunct(
            "renvimex.loggedUser",
            "renvimex.loggedUser",
            rb.getString("TOOLTIP-MYSCADALOGGEDUSER"),
            ""
        ));
        catData.funct.add(createFunct(
            "renvimex.loggedUserLevel",
            "renvimex.loggedUserLevel",
            rb.getString("TOOLTIP-MYSCADALOGGEDUSERLEVEL"),
            ""
        ));
        catData.funct.add(createFunct(
            "renvimex.loggedUserGroups",
            "renvimex.loggedUserGroups",
            rb.getString("TOOLTIP-MYSCADALOGGEDUSERGROUPS"),
            ""
        ));
        catData.funct.add(createFunct(
            "renvimex.activeAlarmsCount",
            "renvimex.activeAlarmsCount",
            rb.getString("TOOLTIP-MYSCADAACTIVEALARMSCOUNT"),
            ""
        ));
        catData.funct.add(createFunct(
            "renvimex.nonAckAlarmsCount",
            "renvimex.nonAckAlarmsCount",
            rb.getString("TOOLTIP-MYSCADANONACKALARMSCOUNT"),
            ""
        ));
        catData.funct.add(createFunct(
            "renvimex.indexesString",
            "renvimex.indexesString",
            rb.getString("TOOLTIP-MYSCADAINDEXESSTRING"),
            ""
        ));
        catData.funct.add(createFunct(
            "renvimex.browserIsMobile",
            "renvimex.browserIsMobile",
            rb.getString("TOOLTIP-MYSCADABROWSERISMOBILE"),
            ""
        ));
        // Tenth and last base category; everything after this goes into `dataGlobal`.
        data.add(catData);


    // END OF BASE CLIENT

    // EXTENDED CLIENT
    // tagRWData
    if (ProjectData.ShowTagRWDef) {
        // Added only when the flag is true; in that case none of the other flag-dependent extended
        // categories below are added.
        catData = new CategoryData();
        catData.category = rb.getString("FUNCTION-TAGRW");
        catData.toolTip = rb.getString("TAGRW-MODULE-DESCRIPTION");
        // Bare function calls with no object prefix, unlike the renvimex snippets elsewhere.
        catData.funct.add(createFunct(
            "init();",
            "init();\n",
            rb.getString("TOOLTIP-INIT()"),
            ""
        ));
        catData.funct.add(createFunct(
            "connect();",
            "connect();\n",
            rb.getString("TOOLTIP-CONNECT()"),
            ""
        ));
        catData.funct.add(createFunct(
            "disconnect();",
            "disconnect();\n",
            rb.getString("TOOLTIP-DISCONNECT()"),
            ""
        ));
        catData.funct.add(createFunct(
            "readTag('PLC_Connection_Name','Tag_name');",
            "readTag('PLC_Connection_Name','Tag_name');\n",
            rb.getString("TOOLTIP-READTAG('PLCCONNECTIONNAME','TAGNAME')"),
            ""
        ));
        // Three placeholders are inserted as quoted strings, including the value.
        catData.funct.add(createFunct(
            "writeTag('Connection','Tag_name','value');",
            "writeTag('Connection','Tag_name','value');\n",
            rb.getString("TOOLTIP-WRITETAG('CONNECTION','TAGNAME','VALUE')"),
            ""
        ));
        // When the flag is true, this is the first element of `dataGlobal`.
        dataGlobal.add(catData);
    }
    // end of tagRWData

    // General Client Functions
    if (!ProjectData.ShowTagRWDef) {
        // This and every later flag-guarded block test the negated flag, so they are mutually
        // exclusive with the tag read/write block.
        catData = new CategoryData();
        catData.category = rb.getString("FUNCTION-GENERAL");
        catData.toolTip = rb.getString("GENERAL-MODULE-DESCRIPTION");
        // Entries in this category supply both a tooltip and a bundle description, so
        // `description` is non-empty here.
        catData.funct.add(createFunct(
            "myscada.logFile('log');",
            "myscada.logFile('log');\n",
            rb.getString("TOOLTIP-LOGFILE()"),
            rb.getString("DESCRIPTION-LOGFILE()")
        ));
        catData.funct.add(createFunct(
            "renvimex.logFileClear();",
            "renvimex.logFileClear();\n",
            rb.getString("TOOLTIP-LOGFILECLEAR()"),
            rb.getString("DESCRIPTION-LOGFILECLEAR()")
        ));
        // The path helpers below each insert a `var` assignment of the returned value.
        catData.funct.add(createFunct(
            "renvimex.getFilePathUserData('filename');",
            "var path = renvimex.getFilePathUserData('filename');\n",
            rb.getString("TOOLTIP-GETFILEPATHUSERDATA()"),
            rb.getString("DESCRIPTION-GETFILEPATHUSERDATA()")
        ));
        catData.funct.add(createFunct(
            "renvimex.getFilePathUserFiles('filename');",
            "var path = renvimex.getFilePathUserFiles('filename');\n",
            rb.getString("TOOLTIP-GETFILEPATHUSERFILES()"),
            rb.getString("DESCRIPTION-GETFILEPATHUSERFILES()")
        ));
        catData.funct.add(createFunct(
            "renvimex.getFilePathIncludes('filename');",
            "var path = renvimex.getFilePathIncludes('filename');\n",
            rb.getString("TOOLTIP-GETFILEPATHINCLUDES()"),
            rb.getString("DESCRIPTION-GETFILEPATHINCLUDES()")
        ));
        catData.funct.add(createFunct(
            "renvimex.requireIncludes('filename');",
            "var module = renvimex.requireIncludes('filename');\n",
            rb.getString("TOOLTIP-REQUIREINCLUDES()"),
            rb.getString("DESCRIPTION-REQUIREINCLUDES()")
        ));
        catData.funct.add(createFunct(
            "renvimex.deleteUserData();",
            "renvimex.deleteUserData();\n",
            rb.getString("TOOLTIP-DELETEUSERDATA()"),
            rb.getString("DESCRIPTION-DELETEUSERDATA()")
        ));
        catData.funct.add(createFunct(
            "renvimex.usedSpaceUserDataFolder();",
            "var used = renvimex.usedSpaceUserDataFolder();\n",
            rb.getString("TOOLTIP-USEDSPACEUSERDATAFOLDER()"),
            rb.getString("DESCRIPTION-USEDSPACEUSERDATAFOLDER()")
        ));
        catData.funct.add(createFunct(
            "renvimex.freeSpaceUserDataFolder();",
            "var free = renvimex.freeSpaceUserDataFolder();\n",
            rb.getString("TOOLTIP-FREESPACEUSERDATAFOLDER()"),
            rb.getString("DESCRIPTION-FREESPACEUSERDATAFOLDER()")
        ));
        // The inserted code reads from the sample path myTable.myTag.values before converting, so
        // it needs editing before use.
        catData.funct.add(createFunct(
            "renvimex.getStringFromArray(values);",
            "var values = myTable.myTag.values;\nvar text = renvimex.getStringFromArray(values);\n",
            rb.getString("TOOLTIP-GETSTRINGFROMARRAY()"),
            rb.getString("DESCRIPTION-GETSTRINGFROMARRAY()")
        ));
        catData.funct.add(createFunct(
            "renvimex.getStringFromArraySiemens(values);",
            "var values = myTable.myTag.values;\nvar text = renvimex.getStringFromArraySiemens(values);\n",
            rb.getString("TOOLTIP-GETSTRINGFROMARRAYSIEMENS()"),
            rb.getString("DESCRIPTION-GETSTRINGFROMARRAYSIEMENS()")
        ));
        // Converse of getStringFromArray: the result is assigned back to the same sample tag path,
        // using the sample text 'hello'.
        catData.funct.add(createFunct(
            "renvimex.getArrayFromString(text);",
            "myTable.myTag.values = renvimex.getArrayFromString('hello');\n",
            rb.getString("TOOLTIP-GETARRAYFROMSTRING()"),
            rb.getString("DESCRIPTION-GETARRAYFROMSTRING()")
        ));
        catData.funct.add(createFunct(
            "renvimex.getArrayFromStringSiemens(text);",
            "myTable.myTag.values = renvimex.getArrayFromStringSiemens('hello');\n",
            rb.getString("TOOLTIP-GETARRAYFROMSTRINGSIEMENS()"),
            rb.getString("DESCRIPTION-GETARRAYFROMSTRINGSIEMENS()")
        ));
        // Inserted example fills the number and text with sample strings.
        catData.funct.add(createFunct(
            "renvimex.sendSMS(number,text);",
            "renvimex.sendSMS('123456789','SMS from renviMex');\n",
            rb.getString("TOOLTIP-SENDSMS()"),
            rb.getString("DESCRIPTION-SENDSMS()")
        ));
        // Fourteen positional parameters; the example fills each in label order. For instance,
        // port is 25 and the final usedevice is 1, and the file path comes from a nested
        // getFilename call.
        catData.funct.add(createFunct(
            "renvimex.sendMail(filename, filenamepath, mailsubject, mailtext, mailto, cc, host, secure, auth, port, user, pass, from, usedevice);",
            "renvimex.sendMail('report.docx', renvimex.getFilename('Report.docx'), 'subject', 'mailtext', 'mailto@server.com', 'mailcc@server.com', 'smtp@server.com', 'None', 'login', 25, 'user', 'pass', 'from@server.com', 1);\n",
            rb.getString("TOOLTIP-SENDMAIL()"),
            rb.getString("DESCRIPTION-SENDMAIL()")
        ));
        // Same first four arguments as sendMail, with the remaining settings collapsed into one
        // `config` object that the snippet leaves undefined.
        catData.funct.add(createFunct(
            "renvimex.sendMailJson(filename, filenamepath, mailsubject, mailtext, config);",
            "renvimex.sendMailJson('report.docx', renvimex.getFilename('Report.docx'), 'subject', 'mailtext', config);\n",
            rb.getString("TOOLTIP-SENDMAILJSON()"),
            rb.getString("DESCRIPTION-SENDMAILJSON()")
        ));
        // Returns a `doc` that the next entry's snippet passes to generateReport, so the two are
        // meant to be inserted in this order.
        catData.funct.add(createFunct(
            "renvimex.createReportSync(reportTemplate);",
            "var doc = renvimex.createReportSync('reportTemplate.docx');\n",
            rb.getString("TOOLTIP-CREATEREPORTSYNC()"),
            rb.getString("DESCRIPTION-CREATEREPORTSYNC()")
        ));
        // The escaped double quotes produce a JavaScript string literal for the report name inside
        // the inserted code.
        catData.funct.add(createFunct(
            "renvimex.generateReport(doc,reportName);",
            "renvimex.generateReport(doc, renvimex.getFilename(\"Report.docx\"));\n",
            rb.getString("TOOLTIP-GENERATEREPORT()"),
            rb.getString("DESCRIPTION-GENERATEREPORT()")
        ));
        // Flag false: first element of `dataGlobal`.
        dataGlobal.add(catData);
    }
    // end of General Client Functions

    // OnlineData
    if (!ProjectData.ShowTagRWDef) {
        // Online-data category, added only when the flag is false.
        catData = new CategoryData();
        catData.category = rb.getString("FUNCTION-ONLINEDATA");
        catData.toolTip = rb.getString("ONLINEDATA-MODULE-DESCRIPTION");
        // Carries the "rTag" dialog key and no insert text; the write entry below uses "wTag".
        catData.funct.add(createFunct(
            "renvimex.readTagsSymbolic('table',callback);",
            "",
            rb.getString("TOOLTIP-MYSCADAREADTAGS"),
            "",
            "rTag"
        ));
        catData.funct.add(createFunct(
            "renvimex.writeTags(options,callback);",
            "",
            rb.getString("TOOLTIP-MYSCADAWRITETAGS"),
            "",
            "wTag"
        ));
        // Calls the five-argument overload with an explicit "" key, which yields the same entry as
        // the four-argument overload.
        catData.funct.add(createFunct(
            "renvimex.loadScriptTable('table',callback);",
            "renvimex.loadScriptTable('table',function(err,data) {\n"+
            "  if (err) {/* read error processing */}\n"+
            "  else {/* successful read processing */}\n"+
            "});\n",
            rb.getString("TOOLTIP-MYSCADALOADSCRIPTTABLE"),
            "",
            ""
        ));
        catData.funct.add(createFunct(
            "renvimex.saveScriptTable('table',callback);",
            "renvimex.saveScriptTable('table',function(err,data) {\n"+
            "  if (err) {/* read error processing */}\n"+
            "  else {/* successful read processing */}\n"+
            "});\n",
            rb.getString("TOOLTIP-MYSCADASAVESCRIPTTABLE"),
            "",
            ""
        ));
        // Same label, tooltip key and "alarm" dialog key as the entry in the base read commands,
        // so the snippet appears in both lists.
        catData.funct.add(createFunct(
            "renvimex.readAlarmsOnline(options,callback);",
            "",
            rb.getString("TOOLTIP-MYSCADAREADALARMSONLINE()"),
            "",
            "alarm"
        ));
        // The sample severity '0' is passed. On success the template reads `active` and `ack`
        // counts from `data`.
        catData.funct.add(createFunct(
            "renvimex.readAlarmsStatus('serverity',callback);",
            "renvimex.readAlarmsStatus('0',function(status,data) {\n"+
            "  if (!status) {/* read error processing */}\n"+
            "  else {\n"+
            "    /* successful read processing */\n"+
            "    var number_of_active_alarms = data.active;\n"+
            "    var number_of_acknowledged_alarms = data.ack;\n"+
            "  }\n"+
            "});\n",
            rb.getString("TOOLTIP-READALARMSSTATUS"),
            rb.getString("DESCRIPTION-READALARMSSTATUS")
        ));
	// Inserted code assigns a handler function that logs whatever `data` it receives. It ends with
	// "};" and no trailing newline.
	catData.funct.add(createFunct(
	    "renvimex.dataFromViewScripts",
            "renvimex.dataFromViewScripts=function(data){ \n"+
	    "//your code here!\n"+
	    "  console.log(data);\n"+
	    "};",
            rb.getString("TOOLTIP-DATAFROMVIEWSCRIPTS"),
            ""
        ));
        // Flag false: second element of `dataGlobal`.
        dataGlobal.add(catData);
    }
    // end of OnlineData

    // HistoricalData
    if (!ProjectData.ShowTagRWDef) {
        catData = new CategoryData();
        catData.category = rb.getString("FUNCTION-HISTORICALDATA");
        catData.toolTip = rb.getString("HISTORICALDATA-MODULE-DESCRIPTION");
        // Repeats the base read entries for datalog and alarm history with the same keys and
        // dialog values.
        catData.funct.add(createFunct(
            "renvimex.readDatalogData(options,callback);",
            "",
            rb.getString("TOOLTIP-MYSCADAREADDATALOGDATA()"),
            "",
            "datalog"
        ));
        catData.funct.add(createFunct(
            "renvimex.readAlarmsHistory(options,callback);",
            "",
            rb.getString("TOOLTIP-MYSCADAREADALARMSHISTORY()"),
            "",
            "alarm"
        ));
        // Carries the "export" dialog key with no insert text.
        catData.funct.add(createFunct(
            "renvimex.histoDlgCSV(options,callback);",
            "",
            rb.getString("TOOLTIP-HISTODLGCSV()"),
            "",
            "export"
        ));
        // The template computes `end` as current epoch milliseconds divided by 1000 and rounded,
        // then `start` as end - 60. For example, 125400 ms gives end 125 and start 65. It then
        // resolves a path under the user files folder and passes both times to the call.
        catData.funct.add(createFunct(
            "renvimex.histoDlgCreatePicture('dlg_name',start,end,'filename',limit,callback);",
            "//get current date in seconds\nvar end = Math.round(+new Date()/1000);\n//compute start as now \u2013 1 minute (e.g. 60 seconds)\nvar start = end-60;\n"+
            "var path = renvimex.getFilePathUserFiles('picture.wmf');\n"+
            "renvimex.histoDlgCreatePicture('default',start,end,path,10,640,480,'emf',function(status,data) {\n"+
            "  if (!status) {/* read error processing */}\n"+
            "  else  {\n"+
            "    /* successful read processing */\n"+
            "  }\n"+
            "});\n",
            rb.getString("TOOLTIP-HISTODLGCREATEPICTURE()"),
            rb.getString("DESCRIPTION-HISTODLGCREATEPICTURE()")
        ));
        // Same time window and path setup as the previous entry, with an extra array of pen ids
        // ['1','2'].
        catData.funct.add(createFunct(
            "renvimex.histoDlgCreatePictureForPens('dlgname',start,end,'filename',pens,limit,callback);",
            "//get current date in seconds\nvar end = Math.round(+new Date()/1000);\n//compute start as now \u2013 1 minute (e.g. 60 seconds)\nvar start = end-60;\n"+
            "var path = renvimex.getFilePathUserFiles('picture.wmf');\n"+
            "renvimex.histoDlgCreatePictureForPens('default',start,end,path,['1','2'],10,640,480,'emf',function(status,data) {\n"+
            "  if (!status) {/* read error processing */}\n"+
            "  else  {\n"+
            "    /* successful read processing */\n"+
            "  }\n"+
            "});\n",
            rb.getString("TOOLTIP-HISTODLGCREATEPICTUREFORPENS()"),
            rb.getString("DESCRIPTION-HISTODLGCREATEPICTUREFORPENS()")
        ));
        // Adds a names array ['aa','bb'] before the pen ids; the two arrays line up position by
        // position in the sample.
        catData.funct.add(createFunct(
            "renvimex.histoDlgCreatePictureForPensWithNames('dlgname',start,end,'filename',names,pens,limit,callback);",
            "//get current date in seconds\nvar end = Math.round(+new Date()/1000);\n//compute start as now \u2013 1 minute (e.g. 60 seconds)\nvar start = end-60;\n"+
            "var path = renvimex.getFilePathUserFiles('picture.wmf');\n"+
            "renvimex.histoDlgCreatePictureForPensWithNames('default',start,end,path,['aa','bb'],['1','2'],10,640,480,'emf',function(status,data) {\n"+
            "  if (!status) {/* read error processing */}\n"+
            "  else  {\n"+
            "    /* successful read processing */\n"+
            "  }\n"+
            "});\n",
            rb.getString("TOOLTIP-HISTODLGCREATEPICTUREFORPENSWITHNAMES()"),
            rb.getString("DESCRIPTION-HISTODLGCREATEPICTUREFORPENSWITHNAMES()")
        ));
        // Flag false: third element of `dataGlobal`.
        dataGlobal.add(catData);
    }
    // end of HistoricalData

    catData = new CategoryData();
    // Added outside any flag check, so every instance has this category in `dataGlobal`. It is
    // second when the flag is true and fourth when false.
    catData.category = rb.getString("STORAGESSS");
    catData.toolTip = rb.getString("STORAGESSS-TOOLTIP");
    // The bundle text is HTML-formatted for display. `String.replace` substitutes every
    // occurrence: the html tags are removed, each "<br>" becomes a newline and each "&nbsp;"
    // becomes a space. For example, "<html>a<br>&nbsp;b</html>" becomes "a\n b". Other entities or
    // tags pass through unchanged.
    catData.funct.add(createFunct(
        "renvimex.loadScriptTable('tablename', callback)",
        rb.getString("STORAGESSS-LOADSCRIPTTABLE()").replace("<html>","").replace("</html>","").replace("<br>","\n").replace("&nbsp;"," "),
        rb.getString("TOOLTIP-STORAGESSS-LOADSCRIPTTABLE()"),
        ""
    ));
    // Same HTML-stripping chain as the load entry, so a change to the stripping must be made in
    // both places.
    catData.funct.add(createFunct(
        "renvimex.saveScriptTable('tablename', callback)",
        rb.getString("STORAGESSS-SAVESCRIPTTABLE()").replace("<html>","").replace("</html>","").replace("<br>","\n").replace("&nbsp;"," "),
        rb.getString("TOOLTIP-STORAGESSS-SAVESCRIPTTABLE()"),
        ""
    ));
    // This category's insert text comes from the bundle, unlike the hard-coded load and save
    // snippets in the online-data category.
    dataGlobal.add(catData);

    // Formating dates
    if (!ProjectData.ShowTagRWDef) {
        // Sets `description` instead of `toolTip`, so this category's tooltip stays null.
        catData = new CategoryData();
        catData.category = rb.getString("FUNCTION-FORMATTINGDATES");
        catData.description = rb.getString("FORMATTINGDATES-MODULE-DESCRIPTION");
        // The inserted code is a single-quoted format-pattern literal rather than a call. The same
        // bundle key serves as both the category description and the entry description.
        catData.funct.add(createFunct(
            "Formatting Dates",
            "'MMMM Do YYYY, h:mm:ss a'",
            rb.getString("TOOLTIP-FORMATTINGDATES"),
            rb.getString("FORMATTINGDATES-MODULE-DESCRIPTION")
        ));
        // Flag false: fifth element of `dataGlobal`.
        dataGlobal.add(catData);
    }
    // end of Formating dates
    
    // Modules
    if (!ProjectData.ShowTagRWDef) {
        // Like the formatting-dates category, this sets `description` and leaves `toolTip` null.
        catData = new CategoryData();
        catData.category = rb.getString("MODULES");
        catData.description = rb.getString("MODULES-DESCRIPTION");
        // The label is the module name, and the inserted code assigns the result of require to a
        // global of the same name.
        catData.funct.add(createFunct(
            "moment",
            "//add module moment\nmoment = require('moment');\n",
            rb.getString("TOOLTIP-MODULE-MOMENT"),
            rb.getString("MODULE-MOMENT-DESCRIPTION")
        ));
        catData.funct.add(createFunct(
            "nodemailer",
            "//add module nodemailer\nnodemailer = require('nodemailer');\n",
            rb.getString("TOOLTIP-MODULE-NODEMAILER"),
            rb.getString("MODULE-NODEMAILER-DESCRIPTION")
        ));
        // Flag false: sixth and last element of `dataGlobal`.
        dataGlobal.add(catData);
    }
    // end of Modules.

    // END OF EXTENDED CLIENT
    }

    /**
     * Delegates with `runDlg` set to "", so an entry built through either overload never has a
     * null `runDlg`.
     */
    private FunctData createFunct(String funct, String code,String toolTip, String description) {
        return createFunct(funct, code, toolTip, description, "");
    }

    /**
     * Copies the five arguments into a new FunctData without checks, so null or empty inputs are
     * stored as given. Each call returns a distinct object, so no entry is shared between
     * categories even when the arguments match.
     */
    private FunctData createFunct(String funct, String code,String toolTip, String description, String runDlg) {
        FunctData funcData;
        funcData = new FunctData();
        funcData.funct = funct;
        funcData.code = code;
        funcData.toolTip = toolTip;
        funcData.description = description;
        funcData.runDlg = runDlg;
        return funcData;
    }

}
