/*
 * Builds the source text of a Python helper module that the runtime loads next to the bundled
 * renvimex.py resource. Script and PLC variables are first turned into tag read requests by
 * addVariableRequest(). This fills the caller's trqStrings and trqData lists and the optional
 * attribute stacks. Then fixed functions, a JSON table of the variables, the connection types and
 * the alarm texts are appended. Each section sits in its own try block that swallows exceptions,
 * so a failing section is just left out of the script.
 */
package org.renvimex.datamodule;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.datamodule.objects.AttrSetStack;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;

public class RenvimexPython
{

    public InputStream getRenvimexStream()
    {
        // Resolved relative to this class's package; yields null when the resource is absent.
        return getClass().getResourceAsStream("renvimex.py");
    }

    public String getRenvimexJS(Project project, List<String> trqStrings, List<ProjectData.TrqData> trqData, InputStream myscaString, boolean debug)
    {
        // No device aliases, attribute stacks or id counter, so every variable's writeID stays -1
        // and no AttrSetStack is created.
        return getRenvimexJS(project, trqStrings, trqData, null, myscaString, debug, null,null);
    }

    public String getRenvimexJS(Project project, List<String> trqStrings, List<ProjectData.TrqData> trqData, HashMap<String, String> devicesAliases, InputStream myscaString, boolean debug, List<AttrSetStack> fullTagsAli, List<Integer> tabGlId)
    {
        StringBuilder strScriptNew = new StringBuilder();
        List<ProjectData.datalog> datalogs = new ArrayList();
        for (ProjectData.datalog log: project.getData().datalogs.datalogs)
        {
            ProjectData.datalog inlog = log;
            if (!inlog.tags.isEmpty())
                datalogs.add(new ProjectData.datalog(inlog));
        }
        String var;
        HashMap tagWrite = new HashMap();
        // The index of a connection in this list is the connection id that addVariableRequest()
        // stores in requests and stacks.
        List<ProjectData.spojeniAll> spoje = data.getSpojeWrites(project, tagWrite);
        var = "";
        ArrayList<ProjectData.scriptVariables> tabReq = new ArrayList<ProjectData.scriptVariables>();
        // Script variables are processed before PLC variables with the same lists and counter, so
        // request and stack ids keep counting across both groups.
        var = addVariableRequest(project, project.getData().scripts.variablesScript, spoje, trqStrings, trqData, var, devicesAliases, fullTagsAli, tabGlId, tabReq);
        var = addVariableRequest(project, project.getData().scripts.variablesPLC, spoje, trqStrings, trqData, var, devicesAliases,fullTagsAli, tabGlId, tabReq);

        strScriptNew.append("import json\n");
        strScriptNew.append("import sys\n");

        // Fixed stub functions; get_device_ip always reports the local host.
        strScriptNew.append("\n" + "\n" + "def init():\n" + "   return");
        strScriptNew.append("\n" + "\n" + "def get_device_ip():\n" + "   return '127.0.0.1'");
        strScriptNew.append("\n" + "\n" + "def get_project_id():\n"+" return \""+project.getData().settings.projectID+"\" \n\n");

        if (debug)
        {
            strScriptNew.append("\n" + "\n" + "def get_user_files_directory():\n" + "   return '__renviMexDebugUserFiles'\n"            );
        }
        if (debug)
        {
            strScriptNew.append("\n" + "\n" + "def get_user_data_directory():\n" + "   return '__renviMexDebugOutput'\n");
        }

        try
        {
            // tabReq now holds one copy of every variable that produced tags, carrying its readID
            // and writeID.
            String sc = new Gson().toJson(tabReq, List.class);
            if (sc != null && !sc.isEmpty())
            {
                strScriptNew.append("try:\n");
                // A Python raw string keeps the backslashes of the JSON literal; if parsing fails
                // the except branch leaves __tablesNew undefined.
                strScriptNew.append("    __tablesNew=json.loads(r'").append(sc).append("');").append("\n");
                strScriptNew.append("except Exception:\n    pass\n\n");
            }
        }
        catch (Exception ignored)
        {
        }




        try
        {
            //nastaveni aliasu zarizeni
            HashMap<String, Integer> typeAliases = new HashMap<String, Integer>(); //<alias, devType>
            // Maps each plain connection alias to its PLC type; empty aliases and aliases
            // containing "$" are skipped.
            for (ProjectData.spojeniAll r : project.getData().getSpoje())
            {
                if (r.spojPlc!=null && r.spojPlc.alias!=null && !r.spojPlc.alias.isEmpty() && !r.spojPlc.alias.contains("$"))
                    typeAliases.put(r.spojPlc.alias, r.spojPlc.plcType);
            }
            // Gson writes "{}" for an empty map, so the function is emitted even when no alias
            // qualifies.
            String sc = new Gson().toJson(typeAliases, new TypeToken<Map<String, Integer>>() {}.getType());
            if (sc != null && !sc.isEmpty())
            {
                strScriptNew.append("\ndef get_connections_types():");
                strScriptNew.append("\n     return json.loads('");
                strScriptNew.append(sc).append("')\n\n");
            }
        }
        catch (Exception ignored)
        {
        }




        try
        {
            HashMap<Integer, Map<String,String>> messageAliases = new HashMap<Integer, Map<String,String>>();
            HashMap<Integer, Map<String,String>> deviceAliases = new HashMap<Integer, Map<String,String>>();
            HashMap<Integer, Map<String,String>> areaAliases = new HashMap<Integer, Map<String,String>>();
            // For each alarm id, three maps are built (message, device, area), each with a
            // "default" entry plus one entry per language code. A language key named "default"
            // overwrites the base text. Gson writes the integer ids as JSON strings, so alarm 5
            // appears as {"5":{"default":"...","de":"..."}} and Python sees string keys.
            for (ProjectData.alarmCAS a : project.getData().alarmyCAS.alarms)
            {
                Map<String,String> al = new HashMap<String,String>();
                al.put("default",a.message);
                for (Map.Entry<String,String> le : a.messageLangs.entrySet())
                {
                    al.put(le.getKey(),le.getValue());
                }
                messageAliases.put(a.id, al);

                //devices
                al = new HashMap<String,String>();
                al.put("default",a.device);
                for (Map.Entry<String,String> le : a.deviceLangs.entrySet())
                {
                    al.put(le.getKey(), le.getValue());
                }
                deviceAliases.put(a.id, al);

                //areas
                al = new HashMap<String,String>();
                al.put("default",a.area);
                for (Map.Entry<String,String> le : a.areaLangs.entrySet())
                {
                    al.put(le.getKey(), le.getValue());
                }
                areaAliases.put(a.id, al);
            }
            Gson g = new Gson();
            Type t = new TypeToken<Map<Integer, Map<String,String>>>() {}.getType();
            String scm = g.toJson(messageAliases, t);
            String sca = g.toJson(areaAliases, t);
            String scd = g.toJson(deviceAliases, t);

            // All three functions depend only on the message JSON being non-empty.
            if (scm != null && !scm.isEmpty())
            {
                strScriptNew.append("\ndef get_alarm_messages():");
                strScriptNew.append("\n     return json.loads(r'");
                strScriptNew.append(scm).append("')\n");
                strScriptNew.append("\ndef get_alarm_areas():");
                strScriptNew.append("\n     return json.loads(r'");
                strScriptNew.append(sca).append("')\n");
                strScriptNew.append("\ndef get_alarm_devices():");
                strScriptNew.append("\n     return json.loads(r'");
                strScriptNew.append(scd).append("')\n");
            }
        }
        catch (Exception ignored)
        {
        }

        return strScriptNew.toString();
    }

    /**
     * Turns each script variable into a tag read request and returns var with one entry appended
     * per variable that has tags. New requests are added to trqData and, when
     * ProjectData.MakeTrqFile is set, to trqStrings. When fullTagsAli is given, an AttrSetStack is
     * filled per variable. When outVars is given, a copy of each variable with its ids is added to
     * it.
     */
    public String addVariableRequest(
            Project project, List<ProjectData.scriptVariables> vars, List<ProjectData.spojeniAll> spoje, List<String> trqStrings, List<ProjectData.TrqData> trqData,
            String var, Map<String, String> devicesAliases, List<AttrSetStack> fullTagsAli, List<Integer> tabGlId, List<ProjectData.scriptVariables> outVars)
    {
        for (ProjectData.scriptVariables q : vars)
        {
            ProjectData.scriptVariables r = q;
            ProjectData.TrqData trqn = new ProjectData.TrqData();
            String tmptags = "";
            String tmptables = "";
            String tmpconn = r.connection;


            // An alias value has the form "connection;prefix"; its first part replaces the
            // variable's connection name.
            if (devicesAliases!=null)
            {
                String alias = devicesAliases.get(tmpconn);
                if (alias != null)
                {
                    String[] tags = alias.split(";");
                    if (tags.length > 0)
                    {
                        tmpconn = tags[0];
                    }
                }
            }

            // The counter is a one-element list so its increments are visible to the caller and to
            // later calls.
            Integer glTabID = -1;
            if (tabGlId!=null) glTabID = tabGlId.get(0);
            AttrSetStack fullTagA = null;
            // tabGlId must be non-null whenever fullTagsAli is. Each variable takes the current id
            // and bumps the counter; a counter of [7] gives stack id 7 and leaves [8].
            if (fullTagsAli!=null)
            {
                fullTagA = new AttrSetStack(tabGlId.get(0));
                tabGlId.set(0, tabGlId.get(0)+1);
                if (spoje!=null)
                {
                    for (int cc=0;cc<spoje.size();cc++)
                    {
                        ProjectData.spojeniAll sc = spoje.get(cc);
                        // Exact, case-sensitive match here, while the connection lookup after the
                        // tag loop ignores case.
                        if (sc.getAlias().equals(tmpconn))
                        {
                            fullTagA.connectionID = cc;
                            break;
                        }
                    }
                }
                // A stack is kept only when it got a connection id or a connectionPar.
                if (fullTagA.connectionID!=null || fullTagA.connectionPar!=null)
                    fullTagsAli.add(fullTagA);
            }

            for (ProjectData.scriptVariablesTag t : r.tags)
            {
                try
                {
                    if (!t.tag.isEmpty())
                    {
                        // Defaults to one element. For string tag units (type 1), the unit path is
                        // a JSON array of strings whose first element is itself paramsData JSON,
                        // and its length becomes the count.
                        int countPar = 1;
                        int tag_type = 0;
                        TagUnitNew tu = project.getData().db.getTagUnitForTag(t.tag);
                        if (tu != null)
                        {
                            tag_type = tu.getType();
                            if (tu.getType() == 1)
                            {
                                try
                                {
                                    java.lang.reflect.Type listType = new TypeToken<LinkedList<String>>() {}.getType();
                                    LinkedList<String>paramList_remap = new Gson().fromJson(tu.getPath(), listType);
                                    if (paramList_remap!=null && paramList_remap.size()>0)
                                    {
                                        String mAAtmp = paramList_remap.get(0);
                                        ProjectData.paramsData mAA = new Gson().fromJson(mAAtmp, ProjectData.paramsData.class);
                                        countPar = mAA.length;
                                    }
                                }
                                catch (Exception e)
                                {
                                    data.printStackTrace(e);
                                }
                            }
                        }


                        ArrayList<String> tmtgarray = new ArrayList<String>();
                        // Tags starting with "=" are expressions that data.findTags expands into
                        // several tags; other tags are used as written.
                        if (t.tag.startsWith("="))
                        {
                            tmtgarray = data.findTags(t.tag, false);
                        }
                        else
                        {
                            tmtgarray.add(t.tag);
                        }
                        for (String tag_tmp: tmtgarray)
                        {
                            if (!tmptags.isEmpty())
                                tmptags += ";";
                            // After alias resolution a tag reads "tag@connection": part 0 is the
                            // tag, part 1 is an optional connection.
                            String trimap[] = (resolveAliasedTag(tag_tmp, devicesAliases)).split("@");
                            if (trimap!=null)
                            {
                                ProjectData.TrqTagData trqTagData = new ProjectData.TrqTagData();
                                trqTagData.tag = trimap[0];
                                trqTagData.count=countPar;

                                if (tag_type==1)
                                    trqTagData.type = 1;
                                else if (tag_type==2)
                                    trqTagData.type = 2;

                                trqn.tags.add(trqTagData);

                                String tmptagnew = correctTagByConn(project, trimap[0], tmpconn);
                                // Builds "tag@@count" items joined by ";", for example
                                // "A@@1;B@@20".
                                tmptags+= tmptagnew+"@@"+String.valueOf(countPar);

                                // Only tags with an explicit connection add a table column. The
                                // last such connection becomes tmpconn for the whole variable, and
                                // it is also what later tags' correctTagByConn calls and the
                                // connection lookup see.
                                if (trimap.length>1)
                                {
                                    tmpconn = trimap[1];
                                    if (!tmptables.isEmpty())
                                        tmptables += ";";
                                    // Column format "name|tag@connection|count|kind", for example
                                    // "v|T1@PLC1|1|value", where the kind comes from the tag unit
                                    // type.
                                    tmptables += (t.name+"|"+trimap[0]+"@"+trimap[1]+"|"+String.valueOf(countPar)+"|");
                                    switch (tag_type)
                                    {
                                        case 1:
                                            tmptables+="string";
                                            break;
                                        case 2:
                                            tmptables+="date";
                                            break;
                                        case 3:
                                            tmptables+="boolean";
                                            break;
                                        case 4:
                                            tmptables+="multiple choice";
                                            break;
                                        default:
                                            tmptables+="value";
                                            break;
                                    }
                                }

                                // Each tag also becomes a "table" entry in the variable's
                                // attribute stack.
                                if (fullTagA!=null)
                                {
                                    AttrSetData asd = new AttrSetData();
                                    asd.mainType=null;
                                    asd.setType = "table";

                                    String fulltag = trimap[0];
                                    String trimAli[];
                                    String tfullta = fulltag;
                                    Map<String, String> devicesAliases2 = devicesAliases;
                                    if ((trimAli=fulltag.split("@")) != null && trimAli.length>1) {
                                        String alias = null;
                                        if (devicesAliases2!=null)
                                            alias = devicesAliases2.get(trimAli[1]);

                                        if (alias != null)
                                        {
                                            String[] tags = alias.split(";");
                                            String dicat = "";
                                            if (tags.length>1)
                                                dicat = tags[1];
                                            String preDevTag = dicat+trimAli[0];
                                            tfullta = preDevTag;
                                        }
                                        else
                                            tfullta = trimAli[0];
                                    }
                                    asd.tag = tfullta;
                                    fullTagA.sets.add(asd);
                                }
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    data.printStackTrace(e);
                }
            }
            // Variables whose tags are all empty produce no request, no var entry and no outVars
            // copy.
            if (!tmptags.isEmpty())
            {
                // Falls back to connection 0 when no alias matches.
                int conid = 0;
                for (int cc=0; cc<spoje.size(); cc++)
                {
                    if (tmpconn.equalsIgnoreCase(spoje.get(cc).getAlias()))
                    {
                        conid = cc;
                        break;
                    }
                }
                trqn.connID = conid;
                trqn.refresh = r.refresh;
                Integer trqID = -1;
                // Reuses an existing request that compares equal (tags, connection and refresh as
                // defined by TrqData.equal) instead of adding a duplicate.
                for (int cc=0; cc< trqData.size(); cc++)
                {
                    if (trqData.get(cc).equal(trqn))
                    {
                        //nalezen
                        trqID = trqData.get(cc).trqID;
                        break;
                    }
                }
                if (trqID < 0)
                {
                    //nenalezen nutno pridat
                    trqID = trqData.size();
                    trqn.trqID = trqID;
                    trqData.add(trqn);
                }

                Integer readID = -1;
                if (ProjectData.MakeTrqFile)
                {
                    // Key text, for example conid 2, refresh 1000 and tags "A@@1;B@@20" give
                    // "2'1000'A~1;B~20"; identical keys are looked up in trqStrings and reused.
                    String strtr = String.valueOf(conid)+"'"+ r.refresh.toString()+"'"+tmptags.replace("@@", "~");
                    //pokud je nacten, tak jenom vratim jeho index
                    readID = checkTrqNo(trqStrings, strtr);
                    if (readID<0)
                    {
                        readID = trqStrings.size()-1;
                        trqStrings.add(readID.toString()+"'"+strtr);
                    }
                    // Entries are separated by "^" and fields by "'": id'name'connection'tables.
                    if (!var.isEmpty()) var+="^";
                    var += readID.toString()+"'"+r.name+"'"+tmpconn+"'"+tmptables;
                }
                else
                {
                    if (!var.isEmpty()) var+="^";
                    var += trqID.toString()+"'"+r.name+"'"+tmpconn+"'"+tmptables;
                }



                // readID stays -1 unless MakeTrqFile is set, and writeID is the stack id taken
                // above or -1 without a counter.
                if (outVars!=null)
                {
                    ProjectData.scriptVariables sve = new ProjectData.scriptVariables();
                    sve.copy(r);
                    sve.readID = readID;
                    sve.writeID = glTabID;
                    outVars.add(sve);
                }
            }
        }
        return var;
    }

    /**
     * Rewrites "tag@alias" using the alias map. With alias "dev" mapped to "PLC1;pre_", "T1@dev"
     * becomes "pre_T1@PLC1"; a value without prefix such as "PLC1" gives "T1@PLC1". A tag without
     * "@" throws on index 1, and the exception is caught so the tag is returned unchanged, as it
     * is when the alias is unknown.
     */
    private static String resolveAliasedTag(String tag, Map<String, String> devicesAliases)
    {
        if (devicesAliases != null)
        {
            try
            {
                String trimAli[] = tag.split("@");
                String alias = devicesAliases.get(trimAli[1]);

                if (alias != null)
                {
                    String[] tags = alias.split(";");
                    String dicat = "";
                    if (tags.length > 1)
                        dicat = tags[1];
                    String preDevTag = dicat + trimAli[0];
                    tag = preDevTag + "@" + tags[0];
                }
            }
            catch (Exception ignored)
            {
            }
        }
        return tag;
    }

    /**
     * Entries look like "id'key". The split stops at the first quote so the key may itself contain
     * quotes. The method returns the id of the first entry whose key equals strtr, or -1 when none
     * does. A non-numeric id throws NumberFormatException.
     */
    public Integer checkTrqNo(List<String> trqArray, String strtr)
    {
        Integer ret = -1;
        for (String str : trqArray)
        {

            String[] tmps = str.split("'", 2);
            if (tmps.length == 2)
            {
                if (tmps[1].equals(strtr))
                {
                    ret = Integer.parseInt(tmps[0]);
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Returns the tag as given; the project and connection name are not used.
     */
    public String correctTagByConn(Project project, String tagCorrect, String connName)
    {
        return tagCorrect;
    }

    /**
     * Splits at the last dot: "a.b.txt" gives ["a.b","txt"], ".rc" gives ["","rc"], and a name
     * without a dot gives [name,""].
     */
    public String[] getFileName(String name)
    {
        String[] tmp = {"", ""};
        int lastPoint = name.lastIndexOf(".");
        if (lastPoint < 0)
        {
            tmp[0] = name;
        }
        else
        {
            try
            {
                tmp[0] = name.substring(0, lastPoint);
            }
            catch (Exception e)
            {
                tmp[0] = "";
            }
            try
            {
                tmp[1] = name.substring(lastPoint + 1);
            }
            catch (Exception e)
            {
                tmp[1] = "";
            }
        }
        return tmp;
    }
    public String getFileName(File file)
    {
        // Base name of the file without its last extension.
        return getFileName(file.getName())[0];
    }

    /**
     * This is an inner class, so it can only be created through a RenvimexPython instance.
     */
    public class DatalogTag
    {
        /**
         * Defaults mark an unset id (-1), and a tag is not a key column unless stated.
         */
        public Integer id = -1;
        public String name = "";
        public String format = "";
        public Boolean key = Boolean.FALSE;
        /**
         * Holds the enclosing RenvimexPython instance.
         */
        private RenvimexPython owner = RenvimexPython.this;

        public DatalogTag(Integer id, String name)
        {
            this.id = id;
            this.name = name;
            format = "";
            key = Boolean.FALSE;
        }

        public DatalogTag(Integer id, String name, String format, Boolean key)
        {
            this.id = id;
            this.name = name;
            this.format = format;
            this.key = key;
        }
    }

    public class Datalog
    {
        public Integer id = -1;
        /**
         * Zero unless set elsewhere.
         */
        public Integer scriptDatalog = 0;
        public List<DatalogTag> tags = new ArrayList<>();
        private RenvimexPython owner = RenvimexPython.this;
    }

    public class Datalogs
    {
        /**
         * Keyed by a string name; insertion order is not kept by HashMap.
         */
        public Map<String, Datalog> datalogs = new HashMap<>();
        private RenvimexPython owner = RenvimexPython.this;
    }

    /**
     * Plain result holder: a success flag, a link count and an error text, defaulting to failure,
     * zero and empty.
     */
    public static class MakeVisuRet
    {
        public boolean ok = false;
        public int noViewLinks = 0;
        public String errorString = "";
    }
}
