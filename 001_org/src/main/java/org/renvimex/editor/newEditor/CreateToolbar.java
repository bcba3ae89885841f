/*
 * Builds the editor toolbar for a script file and wires each button either to a callback supplied
 * by the caller or to a dialog whose result text is passed to the caller's Consumer for insertion
 * into the script. createToolbar picks which buttons appear from its flags, the project found for
 * the script's folder and the active-area IDs. The private open helpers run a link dialog, size
 * new windows from screen SVGs and clean up the generated text with unquoteFilterKey. The static
 * saveButton is shared state: saveEnabled only works after createToolbar has run, and then targets
 * the toolbar built most recently.
 */
package org.renvimex.editor.newEditor;

import com.google.gson.Gson;
import com.jaltatro.cronMaker.swing.CronMakerWidget;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;

import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

import objects.AttrOpen;

import org.renvimex.datamodule.PowerBIDialog;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataVersion;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.open.LinkNewJDialog;
import org.renvimex.editor.svgeditor.scriptDialogs.ActiveRecipeJDialog;
import org.renvimex.editor.svgeditor.scriptDialogs.getSetTagsGroup;
import org.renvimex.editor.svgeditor.scriptDialogs.historicalDatalogData;
import org.renvimex.editor.svgeditor.scriptDialogs.reportData;
import org.renvimex.editor.svgeditor.scriptDialogs.scriptOthers;
import org.renvimex.editor.svgeditor.scriptDialogs.setAlarmsDialog;
import org.renvimex.editor.svgeditor.scriptDialogs.translationsJDialog;
import org.renvimex.editor.svgeditor.toolbar.ScriptHelpJDialog;
import org.renvimex.editor.svgeditor.toolbar.openScript;
import org.renvimex.editor.visu.extensions.ActiveAreaData;
import org.renvimex.hmi.svgeditor.shape.AreaShape;
import org.openide.util.ImageUtilities;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

public class CreateToolbar {
    /**
     * Supplies every button label; each key used below must exist in this bundle, otherwise
     * getString throws MissingResourceException while the toolbar is being built.
     */
    private static final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/newEditor/Bundle");

    /**
     * Holds the Save button of the most recently built toolbar and is replaced on each
     * createToolbar call; it stays null until the first toolbar exists.
     */
    private static JButton saveButton;


    /**
     * Requires createToolbar to have run first, since saveButton is only assigned there; with
     * several toolbars open, only the latest one's Save button changes.
     */
    public static void saveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
    }

    /**
     * Creates the toolbar for the script at path. ScriptScheduler switches between the
     * screen-script buttons (open, table, chart, recipe) and the scheduler buttons (schedule,
     * export); isOdstranit adds translations and, together with ScriptScheduler, controls datalog
     * and others. runableSave and runableSetTime are run directly by Save and Timer, and
     * runableSetScript receives every piece of text a dialog returns.
     */
    public static JToolBar createToolbar(String path,boolean isOdstranit, boolean ScriptScheduler,boolean sipkaVlevo, Runnable runableSave, Consumer<String> runableSetScript, Runnable runableSetTime) {
        File file = new File(path);
        String file_name=file.getName();
        // The project is resolved from the script's parent folder and may be null, which the
        // recipe check below guards against.
        Project project=data.getProject(file.getParent());
        JToolBar jToolBar = new javax.swing.JToolBar();
        // A fresh button replaces the shared field on each call, so earlier toolbars are no longer
        // reached by saveEnabled.
        saveButton = new javax.swing.JButton();
        saveButton.setText(bundle.getString("Save"));
        // Icons are tried as SVG first; if loading or conversion throws, the image of the same
        // name from the classpath is used instead. Every button below repeats this pattern.
        try {        
            Image svgImage=null;
            svgImage = ImageUtilities.loadImage("/org/renvimex/editor/icon/Save16.svg");
            final Icon icon = ImageUtilities.image2Icon(svgImage);
            saveButton.setIcon(icon);
        } catch(Exception ex) {
            saveButton.setIcon(new javax.swing.ImageIcon(openScript.class.getResource("/org/renvimex/editor/icon/Save16.png")));
        }
        saveButton.setFocusPainted(false);
        // Save starts disabled and only becomes clickable through saveEnabled.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                runableSave.run();
            }
        });
        jToolBar.add(saveButton);
        
        jToolBar.addSeparator();
        
        JButton timerButton = new JButton(bundle.getString("Timer"));
        try {        
            Image svgImage=null;
            svgImage = ImageUtilities.loadImage("/org/renvimex/editor/icon/Clock.svg");
            final Icon icon = ImageUtilities.image2Icon(svgImage);
            timerButton.setIcon(icon);
        } catch(Exception ex) {
            timerButton.setIcon(new ImageIcon(openScript.class.getResource("/org/renvimex/editor/icon/Clock.png")));
        }
        timerButton.setFocusPainted(false);
        // Timer does no work of its own; it only runs the caller's runableSetTime.
        timerButton.addActionListener(new java.awt.event.ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                runableSetTime.run();
            }
        });
        jToolBar.add(timerButton);    
        
        // Screen scripts (ScriptScheduler false) get buttons that link to area shapes and recipes;
        // scheduler scripts get schedule and export buttons instead.
        if(!ScriptScheduler) {
            ArrayList<Integer> ids;
            // Without isOdstranit the IDs come from AreaShape; with it they are read from the SVG
            // next to the script, e.g. path pump.svg.js parses pump.svg.
            if(!isOdstranit) {
                ids=AreaShape.getAreaShapeDataIDs();
            } else {
                ids=getAreaShapeDataIDs(file.getAbsolutePath());
            }
            JButton openZ = new JButton(bundle.getString("OpenCommand"));
            try {        
                Image svgImage=null;
                svgImage = ImageUtilities.loadImage("/org/renvimex/editor/icon/open16.svg");
                final Icon icon = ImageUtilities.image2Icon(svgImage);
                openZ.setIcon(icon);
            } catch(Exception ex) {
                openZ.setIcon(new ImageIcon(openScript.class.getResource("/org/renvimex/editor/icon/open16.png")));
            }
            openZ.setFocusPainted(false);
            openZ.addActionListener(new java.awt.event.ActionListener() {
                public final void actionPerformed(ActionEvent evt) {
                    openLinkedWindows(project,file_name,ids,runableSetScript);
                }
            });
            jToolBar.add(openZ);
            
            // Table and chart links need at least one active-area ID, so both buttons are left out
            // when the list is null or empty.
            if(ids!=null && !ids.isEmpty()) {
                JButton openTable = new JButton(bundle.getString("GenericTable"));
                try {        
                    Image svgImage=null;
                    svgImage = ImageUtilities.loadImage("/org/renvimex/editor/icon/open16.svg");
                    final Icon icon = ImageUtilities.image2Icon(svgImage);
                    openTable.setIcon(icon);
                } catch(Exception ex) {
                    openTable.setIcon(new ImageIcon(openScript.class.getResource("/org/renvimex/editor/icon/open16.png")));
                }
                openTable.setFocusPainted(false);
                openTable.addActionListener(new java.awt.event.ActionListener() {
                    public final void actionPerformed(ActionEvent evt) {
                        openGenericTable(project, file_name, ids, runableSetScript);
                    }
                });
                jToolBar.add(openTable);
                JButton openGraph = new JButton(bundle.getString("GenericChart"));
                try {        
                    Image svgImage=null;
                    svgImage = ImageUtilities.loadImage("/org/renvimex/editor/icon/open16.svg");
                    final Icon icon = ImageUtilities.image2Icon(svgImage);
                    openGraph.setIcon(icon);
                } catch(Exception ex) {
                    openGraph.setIcon(new ImageIcon(openScript.class.getResource("/org/renvimex/editor/icon/open16.png")));
                }
                openGraph.setFocusPainted(false);
                openGraph.addActionListener(new java.awt.event.ActionListener() {
                    public final void actionPerformed(ActionEvent evt) {
                        openGenericChart(project, file_name, ids, runableSetScript);
                    }
                });
                jToolBar.add(openGraph);
            }
            
            // The recipe button appears only when a project was found and it defines at least one
            // recipe; the null check also keeps getData from being called on a missing project.
            if(project!=null && !project.getData().recipes.isEmpty()) {
                JButton recept = new JButton(bundle.getString("ActiveRecipe"));
                try {        
                    Image svgImage=null;
                    svgImage = ImageUtilities.loadImage("/org/renvimex/editor/icon/recipes.svg");
                    final Icon icon = ImageUtilities.image2Icon(svgImage);
                    recept.setIcon(icon);
                } catch(Exception ex) {
                    recept.setIcon(new ImageIcon(openScript.class.getResource("/org/renvimex/editor/icon/recipes.png")));
                }
                recept.setFocusPainted(false);
                recept.addActionListener(new java.awt.event.ActionListener() {
                    public final void actionPerformed(ActionEvent evt) {
                        ActiveRecipeJDialog set=new ActiveRecipeJDialog(WindowManager.getDefault().getMainWindow(), true,project,null);
                        set.setVisible(true);
                        // Once setVisible returns, text is inserted only when the dialog reports
                        // set and its options are neither null nor empty.
                        if(set.set) {
                            String text=set.getOptions();
                            if(text!=null && !text.isEmpty()) {
                                runableSetScript.accept(text);
                            }
                        }
                    }
                });
                jToolBar.add(recept);
            }
        } else {
            JButton scheduleZ = new JButton(bundle.getString("Schedule"));
            try {        
                Image svgImage=null;
                svgImage = ImageUtilities.loadImage("/org/renvimex/editor/icon/file.svg");
                final Icon icon = ImageUtilities.image2Icon(svgImage);
                scheduleZ.setIcon(icon);
            } catch(Exception ex) {
                scheduleZ.setIcon(new ImageIcon(openScript.class.getResource("/org/renvimex/editor/icon/file.png")));
            }
            scheduleZ.setFocusPainted(false);
            scheduleZ.addActionListener(new java.awt.event.ActionListener() {
                public final void actionPerformed(ActionEvent evt) {
                    // The script's absolute path is written to the shared static ProjectData field
                    // at click time, right before the widget opens, so the value belongs to the
                    // toolbar clicked last.
                    ProjectData.VariablesTopComponentFiles = file.getAbsolutePath();
                    // Unlike the other dialogs, the widget is handed runableSetScript itself
                    // instead of returning text for this class to forward.
                    CronMakerWidget.showScreen(null, runableSetScript);
                }
            });
            jToolBar.add(scheduleZ);
            JButton dataModuleZ = new JButton(bundle.getString("Export"));
            try {        
                Image svgImage=null;
                svgImage = ImageUtilities.loadImage("/org/renvimex/editor/icon/right16.svg");
                final Icon icon = ImageUtilities.image2Icon(svgImage);
                dataModuleZ.setIcon(icon);
            } catch(Exception ex) {
                dataModuleZ.setIcon(new ImageIcon(openScript.class.getResource("/org/renvimex/editor/icon/right16.png")));
            }
            dataModuleZ.setFocusPainted(false);
            dataModuleZ.addActionListener(new java.awt.event.ActionListener() {
                public final void actionPerformed(ActionEvent evt) {
                    ProjectData.VariablesTopComponentFiles = file.getAbsolutePath();
                    // The dialog is centred on ProjectTopComponent when that window exists; after
                    // setVisible returns, its textInsert is forwarded only when not blank. The
                    // datalog, alarm, tag, report, translation and other dialogs below follow the
                    // same pattern.
                    PowerBIDialog pbui=new PowerBIDialog(WindowManager.getDefault().getMainWindow(), true,false,null,null);
                    TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                    if(topComponent!=null) {
                        pbui.setLocationRelativeTo(topComponent.getRootPane());
                    }
                    pbui.setVisible(true);
                    if(!pbui.textInsert.isBlank()) {
                        runableSetScript.accept(pbui.textInsert);
                    }
                }
            });
            jToolBar.add(dataModuleZ);
        }
        
        // Datalog and Others share this condition: they are shown only when
        // ProjectDataVersion.IsAMIT is false and the script is either a scheduler script or
        // isOdstranit is set.
        if (!ProjectDataVersion.IsAMIT&&(isOdstranit||ScriptScheduler)) 
        {
            JButton SearchZ = new JButton(bundle.getString("Datalog"));
            try {        
                Image svgImage=null;
                svgImage = ImageUtilities.loadImage("/org/renvimex/editor/icon/libDir.svg");
                final Icon icon = ImageUtilities.image2Icon(svgImage);
                SearchZ.setIcon(icon);
            } catch(Exception ex) {
                SearchZ.setIcon(new ImageIcon(openScript.class.getResource("/org/renvimex/editor/icon/libDir.png")));
            }
            SearchZ.setFocusPainted(false);
            SearchZ.addActionListener(new java.awt.event.ActionListener() {
                public final void actionPerformed(ActionEvent evt) {
                    historicalDatalogData pbui=new historicalDatalogData(WindowManager.getDefault().getMainWindow(), true,ScriptScheduler,false);
                    TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                    if(topComponent!=null) {
                        pbui.setLocationRelativeTo(topComponent.getRootPane());
                    }
                    pbui.setVisible(true);
                    if(!pbui.textInsert.isBlank()) {
                        runableSetScript.accept(pbui.textInsert);
                    }
                }
            });
            jToolBar.add(SearchZ);
            
        }
        // Alarms and Get/Set tags appear for every kind of script, whatever the flags.
        JButton alarmData = new JButton(bundle.getString("Alarms"));
        try {        
            Image svgImage=null;
            svgImage = ImageUtilities.loadImage("/org/renvimex/editor/icon/alarm.svg");
            final Icon icon = ImageUtilities.image2Icon(svgImage);
            alarmData.setIcon(icon);
        } catch(Exception ex) {
            alarmData.setIcon(new ImageIcon(openScript.class.getResource("/org/renvimex/editor/icon/alarm.png")));
        }
        alarmData.setFocusPainted(false);
        alarmData.addActionListener(new java.awt.event.ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                setAlarmsDialog alarms = new setAlarmsDialog(WindowManager.getDefault().getMainWindow(), true,file,ScriptScheduler,false);
                TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if(topComponent!=null) {
                    alarms.setLocationRelativeTo(topComponent.getRootPane());
                }
                alarms.setVisible(true);
                if(!alarms.textInsert.isBlank()) {
                    runableSetScript.accept(alarms.textInsert);
                }
            }
        });
        jToolBar.add(alarmData);
        JButton getSetTags = new JButton(bundle.getString("GetSetTags"));
        try {        
            Image svgImage=null;
            svgImage = ImageUtilities.loadImage("/org/renvimex/editor/icon/Save16.svg");
            final Icon icon = ImageUtilities.image2Icon(svgImage);
            getSetTags.setIcon(icon);
        } catch(Exception ex) {
            getSetTags.setIcon(new ImageIcon(openScript.class.getResource("/org/renvimex/editor/icon/Save16.png")));
        }
        getSetTags.setFocusPainted(false);
        getSetTags.addActionListener(new java.awt.event.ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                getSetTagsGroup dialog = new getSetTagsGroup(WindowManager.getDefault().getMainWindow(), true,file,false,false);
                // The constructor can already mark the dialog as closed; in that case it is never
                // shown and nothing is inserted.
                if(!dialog.close) {
                    TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                    if(topComponent!=null) {
                        dialog.setLocationRelativeTo(topComponent.getRootPane());
                    }
                    dialog.setVisible(true);
                    if(!dialog.textInsert.isBlank()) {
                        runableSetScript.accept(dialog.textInsert);
                    }
                }
            }
        });
        jToolBar.add(getSetTags);
        // Reports are offered only for scheduler scripts.
        if(ScriptScheduler) {
            JButton reports = new JButton(bundle.getString("report"));
            try {        
                Image svgImage=null;
                svgImage = ImageUtilities.loadImage("/org/renvimex/editor/icon/reports.svg");
                final Icon icon = ImageUtilities.image2Icon(svgImage);
                reports.setIcon(icon);
            } catch(Exception ex) {
                reports.setIcon(new ImageIcon(openScript.class.getResource("/org/renvimex/editor/icon/reports.png")));
            }
            reports.setFocusPainted(false);
            reports.addActionListener(new java.awt.event.ActionListener() {
                public final void actionPerformed(ActionEvent evt) {
                    reportData pbui=new reportData(WindowManager.getDefault().getMainWindow(), true);
                    TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                    if(topComponent!=null) {
                        pbui.setLocationRelativeTo(topComponent.getRootPane());
                    }
                    pbui.setVisible(true);
                    if(!pbui.textInsert.isBlank()) {
                        runableSetScript.accept(pbui.textInsert);
                    }
                }
            });
            jToolBar.add(reports);
        }
        
        // Translations are offered only when isOdstranit is set; the dialog receives the project
        // as looked up above, which may be null.
        if(isOdstranit) {
            JButton translate = new JButton(bundle.getString("Translations"));/////////////////////////////////////////////////////////////////////preklady
            try {        
                Image svgImage=null;
                svgImage = ImageUtilities.loadImage("/org/renvimex/editor/icon/translation20.svg");
                final Icon icon = ImageUtilities.image2Icon(svgImage);
                translate.setIcon(icon);
            } catch(Exception ex) {
                translate.setIcon(new ImageIcon(openScript.class.getResource("/org/renvimex/editor/icon/translation20.png")));
            }
            translate.setFocusPainted(false);
            translate.addActionListener(new java.awt.event.ActionListener() {
                public final void actionPerformed(ActionEvent evt) {
                    translationsJDialog alarms = new translationsJDialog(WindowManager.getDefault().getMainWindow(), true,project);
                    TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                    if(topComponent!=null) {
                        alarms.setLocationRelativeTo(topComponent.getRootPane());
                    }
                    alarms.setVisible(true);
                    if(!alarms.textInsert.isBlank()) {
                        runableSetScript.accept(alarms.textInsert);
                    }
                }
            });
            jToolBar.add(translate);
        }
        if (!ProjectDataVersion.IsAMIT&&(isOdstranit||ScriptScheduler)) {/////////////////////////////////////////////////////////////////edit others
            JButton others = new JButton(bundle.getString("other"));
            try {        
                Image svgImage=null;
                svgImage = ImageUtilities.loadImage("/org/renvimex/editor/icon/other.svg");
                final Icon icon = ImageUtilities.image2Icon(svgImage);
                others.setIcon(icon);
            } catch(Exception ex) {
                others.setIcon(new ImageIcon(openScript.class.getResource("/org/renvimex/editor/icon/other.gif")));
            }
            others.setFocusPainted(false);
            others.addActionListener(new java.awt.event.ActionListener() {
                public final void actionPerformed(ActionEvent evt) {
                    scriptOthers others = new scriptOthers(WindowManager.getDefault().getMainWindow(), true,file,false);
                    TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                    if(topComponent!=null) {
                        others.setLocationRelativeTo(topComponent.getRootPane());
                    }
                    others.setVisible(true);
                    if(!others.textInsert.isBlank()) {
                        runableSetScript.accept(others.textInsert);
                    }
                }
            });
            jToolBar.add(others);
        }
            
        JButton help = new JButton(bundle.getString("Help"));
        try {        
            Image svgImage=null;
            svgImage = ImageUtilities.loadImage("/org/renvimex/editor/icon/about.svg");
            final Icon icon = ImageUtilities.image2Icon(svgImage);
            help.setIcon(icon);
        } catch(Exception ex) {
            help.setIcon(new ImageIcon(openScript.class.getResource("/org/renvimex/editor/icon/about.png")));
        }        
        help.setFocusPainted(false);
        help.addActionListener(new java.awt.event.ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                // Disposes the first open help window found by class name before creating a new
                // one, so repeated clicks replace the previous help window instead of adding
                // another.
                for (Window w : Window.getWindows()) {
                    if(w.getClass().getName().startsWith("org.renvimex.editor.svgeditor.toolbar.ScriptHelpJDialog")) {
                        w.dispose();
                        break;
                    }
                }
                ScriptHelpJDialog help=new ScriptHelpJDialog(WindowManager.getDefault().getMainWindow(), false);
                TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if(topComponent!=null) {
                    help.setLocationRelativeTo(topComponent.getRootPane());
                }
                help.setVisible(true);
            }
        });
        // The glue takes the spare width, pushing Help to the far right end of the toolbar.
        jToolBar.add(Box.createHorizontalGlue());
        jToolBar.add(help);
        return jToolBar;
    }
    
    /**
     * Turns a quoted expression value for a filter key into a bare one: filter["KEY"]="=VALUE"
     * becomes filter["KEY"]=VALUE. For example, with key limit the text filter["limit"]="=tag1" is
     * matched, tag1 is cut out between the prefix and the closing quote, and the script gets
     * filter["limit"]=tag1. Only the first match is looked up, but String.replace then swaps every
     * identical occurrence; without a match the script is returned unchanged.
     */
    private static String unquoteFilterKey(String script, String filterKey) {
        // The key is inserted into the regex as is; the callers here pass only letter keys, which
        // need no escaping.
        String expectedStart="filter\\[\""+filterKey+"\"\\]=";
        String rex=expectedStart+"\"=";
        // The .+ is greedy and cannot cross a line break, so the match runs up to the last quote
        // on the same line.
        Pattern pattern = Pattern.compile(rex+".+\"");
        Matcher matcher = pattern.matcher(script);
        if(matcher.find()) {
            String text = matcher.group(0);
            if(text!=null && !text.isEmpty()) {
                // Removing the backslashes turns both regex prefixes back into literal text, whose
                // lengths locate the value inside the match.
                String sstart=expectedStart.replace("\\", "");
                String rstart=rex.replace("\\", "");
                // E.g. filter["limit"]="=tag1" minus the filter["limit"]="= prefix and the final
                // quote leaves tag1.
                String value=text.substring(rstart.length(),text.length()-1);
                text=rstart+value+"\"";
                String newText=sstart+value;
                script = script.replace(text, newText);
            }
        }
        return script;
    }
    
    /**
     * Collects the id of every ActiveAreaData JSON found on the children of the first root-level
     * element that carries the layerActiveArea attribute. The path must end in a three-character
     * suffix such as .js, which is cut off to reach the SVG, e.g. a/pump.svg.js reads a/pump.svg.
     * Every failure is swallowed, so a missing or broken file yields an empty list, never null.
     */
    public static ArrayList<Integer> getAreaShapeDataIDs(String file_name_in) {
        ArrayList<Integer> lis=new ArrayList<Integer>();
        InputStream in=null;
        try
        {
            in = new FileInputStream(file_name_in.substring(0,file_name_in.length()-3));
            SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(null);
            // The file URI is given as the document URI while the already opened stream supplies
            // the content.
            SVGDocument doc = (SVGDocument)f.createDocument(new File(file_name_in.substring(0,file_name_in.length()-3)).toURI().toASCIIString(), in);
            NodeList l=doc.getRootElement().getChildNodes();
            for(int i=0;i<l.getLength();i++)
            {                    
                // Text and comment nodes fail the cast to Element; this catch skips them and moves
                // on to the next child.
                try{
                    Element e = (Element)l.item(i);
                    // The layer is recognised only by this attribute in the renvimex namespace,
                    // not by its id or name.
                    if(e.hasAttributeNS("http://www.renvimex.org","layerActiveArea"))
                    {
                        NodeList l2=e.getChildNodes();
                        for(int i2=0;i2<l2.getLength();i2++)
                        {
                            try{
                                Element e2 = (Element)l2.item(i2);
                                String name=e2.getNodeName();
                                // Nested svg images inside the layer carry no area data and are
                                // skipped.
                                if(!name.equalsIgnoreCase("svg")) { // ignore all svg images in area layer
                                    String jsonData = e2.getAttributeNS("http://www.renvimex.org","ActiveAreaData");
                                    // getAttributeNS returns an empty string when the attribute is
                                    // absent, which the isEmpty check filters out.
                                    if(jsonData!=null && !jsonData.isEmpty())
                                    {
                                        Gson gson = new Gson();
                                        // Each element is parsed on its own, so malformed JSON
                                        // throws for that element only and the remaining siblings
                                        // are still read.
                                        ActiveAreaData aa = gson.fromJson(jsonData, ActiveAreaData.class);
                                        if(aa!=null) {
                                            lis.add(aa.id);
                                        }
                                    }
                                }
                            }catch(Exception ex){}
                        }
                        // Only the first active-area layer is read; later layers with the same
                        // attribute are ignored.
                        break;
                    }
                }catch(Exception e){}
            }

        }catch(Exception ex){}
        // in stays null when the file could not be opened; this catch absorbs the exception that
        // close then raises.
        try{
            in.close();
        }catch(Exception ex){}        
        return lis;
    }      
    
    /**
     * Shows the link dialog seeded with one empty AttrOpen, then turns each confirmed entry into
     * script text via getOptions and hands it to runableSetScript, one call per entry. Entries
     * that open a new window first get a pixel size derived from screen SVGs. An exception in one
     * entry is printed and the loop continues with the next.
     */
    private static void openLinkedWindows(Project project, String scriptName, ArrayList<Integer> ids, Consumer<String> runableSetScript) {
        List<AttrOpen> opens = new ArrayList<>();
        opens.add(new AttrOpen());
        String file_name=scriptName;
        // Strips the seven-character .svg.js suffix, matched case-insensitively, so pump.SVG.js
        // becomes pump, the screen name given to the dialog and used for the fallback SVG below.
        if (file_name.toLowerCase().endsWith(".svg.js")) //.js script edit
        {
            file_name = file_name.substring(0, file_name.length() - 7);
        }
        LinkNewJDialog linkJDialog = new LinkNewJDialog(project,opens,ids,file_name);
        TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if(topComponent!=null) {
            linkJDialog.setLocationRelativeTo(topComponent.getRootPane());
        }
        linkJDialog.setVisible(true);
        // Nothing is inserted if the dialog was not confirmed (set false) or returned no list.
        if(linkJDialog.set && linkJDialog.getOpens()!=null) { 
            // id_won numbers the generated entries from 1 upward and advances once for each entry
            // that reaches getOptions.
            Integer id_won=1;
            for(AttrOpen attribut : linkJDialog.getOpens()) {
                try {
                    if(attribut.openData.newWindow !=null) {
                        String w="";
                        String h="";
                        // For win and parwin targets the size is taken from the target screen's
                        // own SVG, and the matching screen entry also gets the size stored in
                        // sizeW, sizeH and sizeSet.
                        if(attribut.openData.type!=null && attribut.openData.screen!=null && 
                                (attribut.openData.type.equalsIgnoreCase("win") || attribut.openData.type.equalsIgnoreCase("parwin"))) {
                            for(ProjectData.obrazovka obr : project.getData().obrazovky) {
                                if(obr.name.equals(attribut.openData.screen))
                                {
                                    File folder= new File(project.getPathProj()+File.separator+attribut.openData.screen+".svg");
                                    if(folder.exists()) {
                                        Utility utility=new Utility();
                                        SVGDocument doc=utility.getSvg(folder);
                                        if(doc!=null && doc.getDocumentElement()!=null) {
                                            Element el=doc.getRootElement();
                                            if(el!=null) {
                                                w = el.getAttribute("width");
                                                h = el.getAttribute("height");
                                                obr.sizeW=w;
                                                obr.sizeH=h;
                                                obr.sizeSet=true;
                                            }
                                        }
                                    }
                                    // The search stops at the first screen with that name even
                                    // when its SVG file is missing, which leaves w and h empty for
                                    // the fallback.
                                    break; //nashli jsme otevirane okno a zapisuji jeho velikost, koncime tedy
                                }
                            }
                        }
                        // Fallback: use the dimensions of the screen this script belongs to, read
                        // from file_name.svg in the project folder.
                        if(w.isEmpty() || h.isEmpty()) {
                            File folder= new File(project.getPathProj()+File.separator+file_name+".svg");
                            if(folder.exists()) {
                                Utility utility=new Utility();
                                SVGDocument doc=utility.getSvg(folder);
                                if(doc!=null && doc.getDocumentElement()!=null) {
                                    Element el=doc.getRootElement();
                                    if(el!=null) {
                                        w = el.getAttribute("width");
                                        h = el.getAttribute("height");
                                    }
                                }
                            }
                        }
                        // When neither SVG yields both attributes, a 100x100 window is used.
                        if(w.isEmpty() || h.isEmpty()) {
                            w="100"; //pri nenalezeni okna je default velikost 100x100
                            h="100";
                        }
                        // Values that are not plain integers, such as 800px, fail parseInt and
                        // keep 100 for that side only.
                        int width=100;
                        try {
                            width=Integer.parseInt(w);
                        } catch(Exception ex){}
                        int height=100;
                        try {
                            height=Integer.parseInt(h);
                        } catch(Exception ex){}
                        // A scale in percent overrides any given width and height: an 800x600
                        // screen at scale 50 gets 400x300.
                        if(attribut.openData.newWindow .scale!=null) { // pokud je zadan pres dialog pomer stran pri resize
                            attribut.openData.newWindow .width=(width*attribut.openData.newWindow .scale/100);
                            attribut.openData.newWindow .height=(height*attribut.openData.newWindow .scale/100);
                        } else {
                            // Without a scale, explicit width and height are kept; the screen size
                            // fills them only when either one is missing, and then both are
                            // overwritten.
                            if(attribut.openData.newWindow .width==null || attribut.openData.newWindow .height==null) {
                                attribut.openData.newWindow .width=width;
                                attribut.openData.newWindow .height=height;
                            }
                        }
                    }
                    // The time and limit filter values in each generated string are unquoted
                    // before the text is inserted.
                    String script=attribut.openData.getOptions(id_won++);
                    script=unquoteFilterKey(script,"timeFrom");
                    script=unquoteFilterKey(script,"timeTo");
                    script=unquoteFilterKey(script,"timeScale");
                    script=unquoteFilterKey(script,"limit");
                    runableSetScript.accept(script);
                } catch(Exception ex) {
                    data.printStackTrace(ex);
                }
            }            
        }        
    }
    
    /**
     * Same flow as openLinkedWindows, but the dialog is seeded with a genericTable entry with
     * target 1, and no window sizing is done before the text is generated.
     */
    private static void openGenericTable(Project project, String scriptName, ArrayList<Integer> ids, Consumer<String> runableSetScript) {
        List<AttrOpen> opens = new ArrayList<>();
        AttrOpen open=new AttrOpen();
        AttrOpenData d= new AttrOpenData();
        d.type="genericTable";
        d.target=1;
        open.openData=d;
        opens.add(open);
        String file_name=scriptName;
        if (file_name.toLowerCase().endsWith(".svg.js")) //.js script edit
        {
            file_name = file_name.substring(0, file_name.length() - 7);
        }
        LinkNewJDialog linkJDialog = new LinkNewJDialog(project,opens,ids,file_name);
        TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if(topComponent!=null) {
            linkJDialog.setLocationRelativeTo(topComponent.getRootPane());
        }
        linkJDialog.setVisible(true);
        if(linkJDialog.set && linkJDialog.getOpens()!=null) { 
            Integer id_won=1;
            for(AttrOpen attribut : linkJDialog.getOpens()) {
                try {
                    
                    String script=attribut.openData.getOptions(id_won++);
                    script=unquoteFilterKey(script,"timeFrom");
                    script=unquoteFilterKey(script,"timeTo");
                    script=unquoteFilterKey(script,"timeScale");
                    script=unquoteFilterKey(script,"limit");
                    runableSetScript.accept(script);
                } catch(Exception ex) {
                    data.printStackTrace(ex);
                }
            }            
        }        
    }    
    
    /**
     * Same flow as openGenericTable, with the seeded entry typed genericChart instead; each
     * confirmed entry again becomes one inserted script string.
     */
    private static void openGenericChart(Project project, String scriptName, ArrayList<Integer> ids, Consumer<String> runableSetScript) {
        List<AttrOpen> opens = new ArrayList<>();
        AttrOpen open=new AttrOpen();
        AttrOpenData d= new AttrOpenData();
        d.type="genericChart";
        d.target=1;
        open.openData=d;
        opens.add(open);
        String file_name=scriptName;
        if (file_name.toLowerCase().endsWith(".svg.js")) //.js script edit
        {
            file_name = file_name.substring(0, file_name.length() - 7);
        }
        LinkNewJDialog linkJDialog = new LinkNewJDialog(project,opens,ids,file_name);
        TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if(topComponent!=null) {
            linkJDialog.setLocationRelativeTo(topComponent.getRootPane());
        }
        linkJDialog.setVisible(true);
        if(linkJDialog.set && linkJDialog.getOpens()!=null) { 
            Integer id_won=1;
            for(AttrOpen attribut : linkJDialog.getOpens()) {
                try {
                    
                    String script=attribut.openData.getOptions(id_won++);
                    script=unquoteFilterKey(script,"timeFrom");
                    script=unquoteFilterKey(script,"timeTo");
                    script=unquoteFilterKey(script,"timeScale");
                    script=unquoteFilterKey(script,"limit");
                    runableSetScript.accept(script);
                } catch(Exception ex) {
                    data.printStackTrace(ex);
                }
            }            
        }        
    }        
}
