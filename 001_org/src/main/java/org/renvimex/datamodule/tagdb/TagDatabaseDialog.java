/*
 * Resolves tag text against the project's tag database and, when a referenced tag or alias is
 * missing, either opens a modal add-tag dialog or adds entries silently. All showDialog overloads
 * end in the six-argument variant, which normalizes the input through data.addConn2Tag and strips
 * tildes from non-OPC tags. It then walks each tag and alias of an equation (text starting with
 * "=") or handles a single alias or tag. Results go back to callers through public static fields:
 * tagModifiedConn holds the final tag text, buttonOK mirrors the dialog button, and isRun is true
 * while the main routine runs. addWithoutDialog and applyTagSets work on the same database with no
 * UI.
 */
package org.renvimex.datamodule.tagdb;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.buttons.OptionPaneDialogs;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagpanel.AnimTagJPanel;
import org.openide.util.ImageUtilities;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class TagDatabaseDialog {

    /**
     * Supplies the localized title and message format for the missing-connection notice in
     * showAddTagDialogWithSpec.
     */
    private static final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle"); //NOI18N

    /**
     * Output of the last call: written by showDialog and by both dialog helpers, and read by
     * callers after the call returns.
     */
    public static String tagModifiedConn = "";
    
    /**
     * Starts at -1 and is changed only by the overloads that take lengths; every AddTagJDialog
     * built later receives these values, so a call through a shorter overload reuses whatever
     * limits an earlier call left.
     */
    private static int tagMinLength=-1;
    private static int tagMaxLength=-1;
    
    /**
     * Set at entry of the main showDialog and cleared on each of its exits; buttonOK is copied
     * only from the dialog opened by showAddTagDialogWithSpec.
     */
    public static boolean isRun=false;
    public static boolean buttonOK=false;
    
    public static Boolean showDialog(Project aProject, String tag) {
        return showDialog(aProject, tag, "");
    }
    
    /**
     * Passes null for the tree unit, alias and entry data, so the spec dialog path picks a free
     * alias itself.
     */
    public static Boolean showDialog(Project aProject, String tag, String connection) {
        return showDialog(aProject, tag, connection, null, null, null);
    }
    
    public static Boolean showDialog(Project aProject, String tag, String connection, int tagMinLength, int tagMaxLength) {
        TagDatabaseDialog.tagMinLength = tagMinLength;
        TagDatabaseDialog.tagMaxLength = tagMaxLength;
        return showDialog(aProject, tag, connection, null, null, null);
    }
    
    /**
     * pEntryMBData[1] becomes the alias only when the array has at least two items; otherwise the
     * entry data is dropped entirely.
     */
    public static Boolean showDialog(Project aProject, String tag, String connection, int tagMinLength, int tagMaxLength, String[] pEntryMBData) {
        TagDatabaseDialog.tagMinLength = tagMinLength;
        TagDatabaseDialog.tagMaxLength = tagMaxLength;
        if (pEntryMBData != null && pEntryMBData.length > 1) {
            return showDialog(aProject, tag, connection, null, pEntryMBData[1], pEntryMBData);
        } else {
            return showDialog(aProject, tag, connection, null, null, null);
        }
    }
    
    /**
     * The argument order differs from the other overloads: alias and entry data come before the
     * connection.
     */
    public static Boolean showDialog(Project aProject, String tag, String alias, String[] pEntryMBData, String connection) {
        return showDialog(aProject, tag, connection, null, alias, pEntryMBData);
    }
    
    /**
     * Returns true when the input is empty or "*", or when a shown dialog ended with ok false.
     * Returns false when nothing needed adding, when the tag was confirmed, when the text holds a
     * $digits$ placeholder, or when newTagDB is off.
     */
    public static Boolean showDialog(Project aProject, String tag, String connection, TreeTagUnit treeTagUnit, String alias, String[] pEntryMBData) {
        isRun=true;
        Boolean result = false;
        try {
            // A null tag throws here; the outer catch swallows it, so the method still clears
            // isRun and returns false.
            tag=tag.trim();
            // Everything is gated by this flag; with it off, the method returns false without
            // touching tagModifiedConn.
            if(ProjectDataConstants.newTagDB) {
                String aux=data.addConn2Tag(tag, connection);
                if(aux.startsWith("=")) {
                    if (!Utility.isTagOPC(aProject,aux)) {
                        // For an equation, each tag that findTags returns has its runs of tildes
                        // removed and is substituted back into the whole expression; for example,
                        // a found "A~~1@c" becomes "A1@c" inside aux.
                        ArrayList<String> seznam=data.findTags(aux, true);
                        for (String s : seznam) {
                            String swithoutP=s;
                            swithoutP.matches("^.*\\$[0-9]*\\$.*$");
                            String aux2=swithoutP.replaceAll("[~]+", "");
                            if(!s.equals(aux2)) aux=aux.replace(s, aux2);
                        }
                    }
                } else {
                    // Text with a $digits$ placeholder, such as "X$12$@c" (and also "$$", since
                    // the digits are optional), stores the cleaned text and returns false without
                    // any dialog.
                    if(aux.matches("^.*\\$[0-9]*\\$.*$")) {
                        if (!Utility.isTagOPC(aProject,aux)) aux=aux.replaceAll("[~]+", "");
                        tagModifiedConn = aux;
                        isRun=false;
                        return false;
                    }
                    if (!Utility.isTagOPC(aProject,aux)) aux=aux.replaceAll("[~]+", "");
                    
                    // An empty result or a bare "*" is accepted as is and returns true without
                    // looking anything up.
                    if (aux.isEmpty() || aux.equals("*")) {
                        //jen nastavim tag + konn jinak je tag needitovan defaultne
                        tagModifiedConn = aux;
                        isRun=false;
                        return true;
                    }
                }
                // The normalized text is the default output; the dialogs below may overwrite it.
                tagModifiedConn = aux;

                try {
                    if(aux.startsWith("=")) {
                        // Each dialog overwrites tagModifiedConn with its okTag; restoring oldTag
                        // after each one keeps the normalized equation as the output.
                        String oldTag=tagModifiedConn;
                        ArrayList<String> tags=data.findTags(aux, false);
                        for (String tagi : tags) {
                            // Stops at the first dialog that returns true, so any remaining
                            // missing tags and aliases in the equation are not offered.
                            if(result) break;
                            // Placeholder tags and tags already in the database need no dialog.
                            if (tagi.matches("^.*\\$[0-9]*\\$.*$") || aProject.getData().db.hasTag(tagi)) continue;
                            if(showAddTagDialogWithSpec(aProject, tagi, alias, pEntryMBData, treeTagUnit)) {
                                result=true;
                            }
                            tagModifiedConn=oldTag;
                        }
                        ArrayList<String> aliases=data.findAliases(aux, false);
                        for (String tagi : aliases) {
                            if(result) break;
                            if (aProject.getData().db.hasAlias(tagi)) continue;
                            // The "*" prefix is added because showAddTagDialog drops the first
                            // character of its tag argument.
                            if(showAddTagDialog(aProject, "*"+tagi, connection, treeTagUnit)) {
                                result=true;
                            }
                            tagModifiedConn=oldTag;
                        }
                    } else if(data.isAlias(aux)) {
                        if (!aProject.getData().db.hasAlias(aux)) {
                            result = showAddTagDialog(aProject, aux, connection, treeTagUnit);
                            // After the dialog, the output becomes whatever tag the database now
                            // maps to this alias.
                            tagModifiedConn = aProject.getData().db.getTag(aux);
                        }
                    } else {
                        if (!aProject.getData().db.hasTag(aux)  ) {
                            result = showAddTagDialogWithSpec(aProject, aux, alias, pEntryMBData, treeTagUnit);
                        }
                    }
                } catch (Exception e) {data.printStackTrace(e);}
            }
        } catch (Exception e) {}
        
        isRun=false;
        return result;
    }

    public static Boolean addWithoutDialog(Project aProject, String tag, String content, String table, String column, boolean savedb) {
        return addWithoutDialog(aProject, tag, content, table, column, savedb, null);
    }

    public static Boolean addWithoutDialog(Project aProject, String tag, String content, boolean savedb, String[] pEntryMBData) {
        return addWithoutDialog(aProject, tag, content, null, null, savedb, pEntryMBData);
    }

    /**
     * Adds each missing tag under a free alias, optionally sets its type and path from the entry
     * data, counts a reference per table and column, and can save the database. Returns true
     * whenever at least one tag was found, even if individual items failed, and false otherwise.
     */
    public static Boolean addWithoutDialog(Project aProject, String tag, String content, String table, String column, boolean savedb, String[] pEntryMBData) {
        ArrayList<String> tagList=new ArrayList<String>();
        ArrayList<String> aliasList=new ArrayList<String>();
        if(tag.startsWith("=")) {
            tagList=data.findTags(tag, false);
            aliasList=data.findAliases(tag, false);
        } else {
            tagList.add(tag);
            // For a plain tag, content serves as its alias.
            aliasList.add(content);
        }

        while(aliasList.size()<tagList.size()) aliasList.add(tagList.get(aliasList.size()));

        if(!tagList.isEmpty()) {
            for (int i=0; i<tagList.size(); i++) {
                try{
                    String alias=aliasList.get(i);
                    String tagi=tagList.get(i);

                    if (!aProject.getData().db.hasTag(tagi)) {
                        // At most 10000 renames through addIndex2Text; after that, addValue is
                        // called with the last alias tried.
                        int pojA=10000;
                        while(aProject.getData().db.hasAlias(alias) && --pojA>=0) {
                            alias=data.addIndex2Text(alias);
                        }
                        aProject.getData().db.addValue(alias, tagi);
                    }

                    if(pEntryMBData!=null && pEntryMBData.length>0) {
                        // Prefers the alias stored for this tag, so an existing entry is updated;
                        // if none is found, a new local TagUnitNew is used.
                        String dbAlias=aProject.getData().db.getDbTag().get(tagi);
                        TagUnitNew tu=aProject.getData().db.getDbAlias().get(dbAlias!=null ? dbAlias : alias);
                        if(tu==null) tu=new TagUnitNew(alias, tagi);

                        // MSTRING-prefixed kinds get type 1, and the text after the seven letters
                        // picks the protocol parameters: "MSTRINGMB" gives Modbus with 16 bits.
                        // The switch is case-sensitive, so "mstringmb" and a bare "MSTRING" fall
                        // to General. The other kinds map to 2–5, and unmatched kinds leave the
                        // type unchanged.
                        if(pEntryMBData[0].toUpperCase().startsWith("MSTRING")) {
                            tu.setType(1);
                            String end=pEntryMBData[0].substring(7);
                            ProjectData.paramsData params=new ProjectData.paramsData();
                            List<String> paths=new LinkedList<String>();
                            switch (end) {
                                case "MB":
                                    params.name="Modbus";
                                    params.bits=16;
                                    break;
                                case "S7":
                                    params.name="Siemens";
                                    break;
                                case "ROCKWELL":
                                    params.name="Ethernet/IP";
                                    break;
                                case "OPC":
                                    params.name="OPC";
                                    break;
                                default:
                                    params.name="General";
                            }
                            // The path is a JSON list holding one JSON string of the parameters.
                            paths.add(new Gson().toJson(params, ProjectData.paramsData.class));

                            tu.setPath(new Gson().toJson(paths, List.class));
                        } else if(pEntryMBData[0].equalsIgnoreCase("MDATE")) {
                            tu.setType(2);
                        } else if(pEntryMBData[0].equalsIgnoreCase("MBOOLEAN")) {
                            tu.setType(3);
                        } else if(pEntryMBData[0].equalsIgnoreCase("MMULTIPLECHOICE")) {
                            tu.setType(4);
                        } else if(pEntryMBData[0].equalsIgnoreCase("MVALUEARRAY")) {
                            tu.setType(5);
                        }
                    }
                    if (table!=null && column!=null) {
                        // Only counted when both table and column are given, which the
                        // five-argument overload never provides.
                        aProject.getData().db.increaseReference(tagList.get(i),table,column);
                    }
                } catch(Exception e){}
            }
            // The database is written once after the loop, not per tag.
            if (savedb) aProject.getData().writeTagDb();
            return true;
        }
        return false;
    }

    public static String[] applyTagSets(Project aProject, String input) {
        return applyTagSets(aProject, input, "");
    }

    /**
     * Returns {tag, alias}; either one is "" when it cannot be resolved, and both stay "" if an
     * exception is thrown.
     */
    public static String[] applyTagSets(Project aProject, String input, String conn) {
        String tag = "";
        String alias = "";
        try {
            if(input.startsWith("=")) {
                // In the "=expr;name" form the whole input is kept as the tag, and the alias is
                // looked up by name@conn; "=A+B;X" with conn "c1" looks up "X@c1". Other equations
                // go through EquationConverter, whose result comes as {alias, tag}.
                if(input.matches("^=.+;.+$")) {
                    tag=input;
                    String[] parts=input.split(";");
                    if (parts!=null&&parts.length>=2) {
                        alias = aProject.getData().db.getDbTag().get(parts[1] + "@" + conn);
                        if (alias==null) alias="";
                    }
                } else {
                    String[] aux = EquationConverter.convertEquation(aProject, input);
                    alias = aux[0];
                    tag = aux[1];
                }
            } else if (data.isAlias(input)) {
                TagUnit found = aProject.getData().db.getTagUnitForAlias(input);
                if (found != null) {
                    tag = found.getTag();
                    alias = found.getAlias();
                } else {
                    // An unknown alias leaves the tag empty and returns the input with every "*"
                    // removed.
                    alias = input.replace("*", "");
                }
            } else {
                TagUnit found = aProject.getData().db.getTagUnitForTag(input);
                if (found != null) {
                    tag = found.getTag();
                    alias = found.getAlias();
                } else {
                    // An unknown tag is returned unchanged with an empty alias.
                    tag = input;
                    alias = "";
                }
            }
        } catch (Exception e) {}
        String ret[] = new String[2];
        ret[0] = tag;
        ret[1] = alias;
        return ret;
    }

    /**
     * Indices passed to addIndex2Text run 2, 3, … up to 9999; the last alias tried is returned
     * even if it is still taken, and an exception returns the current value.
     */
    private static String findFreeAlias(Project aProject, String alias) {
        try {
            int pojA = 1;
            while (aProject.getData().db.hasAlias(alias) && ++pojA < 10000) {
                alias = data.addIndex2Text(alias, pojA);
            }
        } catch (Exception e) {}
        return alias;
    }
    
    /**
     * Expects a one-character prefix such as "*name": aux becomes "name" and the tag becomes
     * "name@connection". Returns true when the dialog's ok is false.
     */
    private static boolean showAddTagDialog(Project aProject, String tag, String connection, TreeTagUnit TreeTagUnit) {
        String aux=tag.substring(1);
        tag=aux+"@"+connection;
        TagObj tagObjOld=new TagObj();
        TreeTagUnit tu=new TreeTagUnit(aux,tag);
        tagObjOld.setTreeTagUnit(tu);
        if (TreeTagUnit==null) TreeTagUnit=new TreeTagUnit(aux,tag);

        JTextField pomTFtag=new JTextField(tag);
        // With no connection, the tag field starts empty instead of showing "name@".
        if (connection.isEmpty()) pomTFtag.setText("");
        AnimTagJPanel tAnimTagJPanel=new AnimTagJPanel(pomTFtag,"Tag","",aProject.getPathProj()+File.separator+"neco",false,false,false,false,"");
        AddTagJDialog tAddTagJDialog = new AddTagJDialog(WindowManager.getDefault().getMainWindow(), true, null, aProject, tagObjOld, tAnimTagJPanel, connection,aux, TreeTagUnit,true, true,false,tagMinLength,tagMaxLength);
        // The panel keeps a back-reference to the dialog it was built for.
        tAnimTagJPanel.addTagJDialog=tAddTagJDialog;
        TopComponent proj = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (proj!=null) tAddTagJDialog.setLocationRelativeTo(proj.getRootPane());
        // okTag and ok are read only after setVisible returns.
        tAddTagJDialog.setVisible(true);
        tagModifiedConn=tAddTagJDialog.okTag;
        if (tAddTagJDialog.ok==false) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Shows the add-tag dialog for a tag given as address@connection.
     * 
     * @return true if the tag was not confirmed
     */
    private static boolean showAddTagDialogWithSpec(Project aProject, String tag, String input, String[] pEntryMBData, TreeTagUnit TreeTagUnit){
        // Both stay empty unless the tag contains "@".
        String connection = "";
        String alias = "";
        // "M10@PLC1" gives connection PLC1 and, unless an alias was passed in, a free alias
        // derived from M10.
        String[] pom = tag.split("@");//dostaneme pozici a připojení
        if(pom!=null&&pom.length>=2) {
            if(input!=null && !input.isEmpty()) alias = input;
            else {
                alias = findFreeAlias(aProject, pom[0]);
            }

            connection = pom[1];

        }
        TagObj tagObjOld=new TagObj();
        TreeTagUnit tu=new TreeTagUnit(alias,tag);
        tagObjOld.setTreeTagUnit(tu);

        if (TreeTagUnit==null) TreeTagUnit=new TreeTagUnit(alias,tag);

        // Reads items 2 to 5: type, text length, description and format. A type of "string" sets
        // type 1 and a "siemens" path whose length comes from item 3, defaulting to 30 when it
        // does not parse.
        if(pEntryMBData!=null) {
            if(!(pEntryMBData[2]==null || pEntryMBData[2].trim().isEmpty())) {
                if(pEntryMBData[2].equalsIgnoreCase("string")) {
                    TreeTagUnit.setType(1);
                    ProjectData.paramsData paramst=new ProjectData.paramsData();
                    paramst.name="siemens";
                    Integer lengthOfText = 30; // default hodnota jestli se nesparsne
                    try {
                        lengthOfText=Integer.valueOf(pEntryMBData[3]);
                    } catch(Exception e) {}
                    paramst.length=lengthOfText;

                    List<String> list=new ArrayList<String>();
                    list.add(new Gson().toJson(paramst, ProjectData.paramsData.class));
                    TreeTagUnit.setPath(new Gson().toJson(list, List.class));
                }
            }
            if(!(pEntryMBData[4]==null || pEntryMBData[4].trim().isEmpty()) ) {
                TreeTagUnit.setDescription(pEntryMBData[4]);
            }
            if(!(pEntryMBData[5]==null || pEntryMBData[5].trim().isEmpty()) ) {
                TreeTagUnit.setFormat(pEntryMBData[5]);
            }
        }
        // An unknown connection, including "" when the tag had no "@", shows a notice and returns
        // true without opening the add dialog.
        if (aProject.getData().getSpoj(connection)==null) {
            Icon problemIcon;
            try {
                problemIcon=ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/bad100.svg"));
            } catch(Exception e) {
                // Falls back to the PNG icon when loading the SVG throws.
                problemIcon=new javax.swing.ImageIcon(TagDatabaseDialog.class.getResource("/org/renvimex/datamodule/icon/bad100.png"));
            }
            OptionPaneDialogs dial = new OptionPaneDialogs();
            dial.MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("CONN-ERROR-INFO"), TreeTagUnit.getTag(), connection),bundle.getString("ADD-TAG-ERROR"),JOptionPane.INFORMATION_MESSAGE,problemIcon);
            return true;
        }

        AddTagJDialog tAddTagJDialog = new AddTagJDialog(WindowManager.getDefault().getMainWindow(), true, null, aProject, tagObjOld, null,connection,alias, TreeTagUnit,true, true,true,tagMinLength,tagMaxLength);

        TopComponent proj = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (proj!=null) tAddTagJDialog.setLocationRelativeTo(proj.getRootPane());
        
        tAddTagJDialog.setVisible(true);

        // Both outputs are copied from the dialog after it closes, whether or not it was
        // confirmed.
        buttonOK=tAddTagJDialog.buttonOK;
        tagModifiedConn=tAddTagJDialog.okTag;

        if (tAddTagJDialog.ok==false) {
            return true;
        } else {
            return false;
        }
    }
}
