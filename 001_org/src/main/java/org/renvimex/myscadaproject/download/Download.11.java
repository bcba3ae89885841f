package org.renvimex.myscadaproject.download;

import com.google.gson.Gson;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import objects.AttrOpen;
import objects.AttrSetListOpen;
import objects.DataTagy;
import objects.webTag;
import objects.webTags;
import org.renvimex.datamodule.CaseInsensitiveMap;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.open.LinkNewJDialog;
import org.renvimex.editor.svgeditor.timemachine.save.TMSAVE_item;
import org.renvimex.editor.svgeditor.timemachine.save.TM_global;
import org.renvimex.editor.visu.extensions.ActiveAreaData;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

public class Download
{
    private DownloadUtility utility;

    private Project project = null;
    private HashMap<String, String> aliasMap = null;

    private List<ProjectData.spojeniAll> connections = null;

    private Map<String, Integer> tagCounts = null;

    private String filePrefix = null;

    private Long animCounter;

    private final class StringPair
    {
        public String first = "";
        public String second = "";
    }

    /**
     * Adds the PLC to a bare tag, applies the alias prefixes, records "tag@plc" in tagsMap and
     * adds a webTag to tags once per address. It returns the full "tag@plc" key even when the tag
     * part is empty, but it creates no webTag in that case.
     */
    private String registerTag(String tag, CaseInsensitiveMap tagsMap, String plc, webTags tags, Map<String, String> prefixes)
    {
        if (!tag.contains("@"))
        {
            // A tag with no '@' is bound to the screen's PLC, so "Level" with plc "P1" becomes
            // "Level@P1" before the prefixes are applied.
            tag = tag+"@"+plc;
        }

        String saveTag = tag;
        // The prefix lookup may give a different PLC, so the split below reads the PLC back from
        // the prefixed result and does not reuse the plc argument.
        tag = utility.addPrefix2Tag(prefixes, saveTag);

        String fPLC = plc;
        if (tag.contains("@"))
        {
            // Limit 2 splits only at the first '@'. A tag "A@B@C" becomes tag "A" with PLC "B@C",
            // and the replace on spliter[0] does nothing because that part can no longer hold an
            // '@'.
            String[] spliter = tag.split("@", 2);
            if (spliter.length > 0)
                tag = spliter[0].replace("@", "");

            if (spliter.length == 2)
                fPLC = spliter[1];
        }

        String fullTag = tag+"@"+fPLC;
        // The value is empty because only the key matters. The map is case-insensitive, so "a@P"
        // and "A@P" count as one entry.
        tagsMap.put(fullTag, "");

        if (!tag.isEmpty())
        {
            webTag webT = new webTag(tag, 1, "", 0, tag, new DataTagy(), null, false);
            webT.plc = fPLC;

            boolean in = false;
            try
            {
                if (tags != null && tags.data != null)
                {
                    //Checks whether it has been added
                    for (webTag wt : tags.data)
                    {
                        // Duplicates are found by address only, so the same address on another PLC
                        // is not added a second time.
                        if (wt.address.equals(webT.address))
                        {
                            in = true;
                            break;
                        }
                    }
                }
            }
            catch (Exception ex)
            {
                // A failed duplicate scan is only logged. The flag then stays false and the tag is
                // still added.
                data.printStackTrace(ex);
            }

            if (!in)
            {
                if (tags != null && tags.data != null)
                    tags.data.add(webT);
            }
        }

        return fullTag;
    }

    //Registers the tags used by the effects file that belongs to the screen
    private void loadEffectTags(CaseInsensitiveMap tagsMap, String fn, String plc, webTags tags, Map<String, String> prefixes, Map<String, List<String>> trqMap)
    {
        try
        {
            // Assumes fn ends in a 7-character suffix such as "svg.xml"; the last 7 characters are
            // cut off and "eff" is added. If fn is shorter than 7 characters, substring throws and
            // the outer catch logs it.
            String effP = fn.substring(0, fn.length()-7)+"eff";
            File f = new File(effP);
            if (f.exists())
            {
                // Removes the 4-character ".eff" from the file name, so "pump.eff" gives the name
                // "viewEff:pump".
                String fName = "viewEff:"+f.getName().substring(0, f.getName().length()-4);

                TM_global tmg = new TM_global();
                tmg.loadFromFile(f);
                for (TMSAVE_item eff : tmg.getEffects())
                {
                    // Only type 2 effects carry tags. Other effect types are skipped.
                    if (eff.type == 2)
                    {
                        // A value that starts with "=" is an equation that can hold several tags.
                        // Any other value is one tag reference.
                        if (eff.vals.startsWith("="))
                        {
                            //get tags within equation
                            utility.addName2equation(null, eff.vals.trim(), fName);
                            ArrayList<String> addrs = data.findTags(eff.vals.trim(), false);
                            for (String add : addrs)
                            {
                                registerTag(add, tagsMap, plc, tags, aliasMap);
                                String str = add;
                                String tagPlc = plc;

                                String[] splitan;
                                // String.split never returns null, so only the length check has
                                // any effect. A value with no '@' keeps the screen PLC.
                                if ((splitan = add.split("@")) != null)
                                {
                                    if (splitan.length > 1)
                                    {
                                        str = splitan[0];
                                        tagPlc = splitan[1];
                                    }
                                }

                                str = utility.addPrefix2Tag(aliasMap, str+"@"+tagPlc);
                                // The TRQ entry uses only the tag part of the prefixed name, with
                                // "@@1@@0" added after it, and is filed under the PLC taken from
                                // before the prefix was applied.
                                utility.trqAddTag(tagPlc, str.split("@")[0]+"@@1@@0", trqMap, false);
                            }
                        }
                        else
                        {
                            registerTag(eff.vals, tagsMap, plc, tags, aliasMap);
                            String str = eff.vals;
                            String tagPlc = plc;

                            String[] splitan;
                            if ((splitan = eff.vals.split("@")) != null)
                            {
                                if (splitan.length > 1)
                                {
                                    str = splitan[0];
                                    tagPlc = splitan[1];
                                }
                            }

                            str = utility.addPrefix2Tag(aliasMap, str+"@"+tagPlc);
                            utility.trqAddTag(tagPlc, str.split("@")[0]+"@@1@@0", trqMap, false);
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            data.printStackTrace(ex);
        }
    }

    private AttrSetListOpen attrSetList = null;
    /**
     * Rewrites the JSON of an "open" attribute for download. It fills in window sizes from the
     * target screen, turns connection aliases into tag-count indexes, and records a copy with
     * prefixed screen names in attrSetList. On any error it returns the input unchanged or partly
     * rewritten.
     */
    private String rewriteOpenData(SVGDocument svg, String in, String plc, Map<String, DataTagy> tagsMap, String overrideOpenData)
    {
        String string = in;

        try
        {
            Gson gson = new Gson();
            AttrOpen att = gson.fromJson(string, AttrOpen.class);
            // This is the exact text of the old newWindow field. The no-openData branch below
            // replaces it by plain string matching, so it only matches if the serialized JSON
            // keeps this exact spacing.
            String fWindow = "\"newWindow\":\""+att.newWindow+"\"";

            // A value of 100 is the fallback when there is no root element. An attribute that is
            // missing or not numeric also ends up as 100 where it is parsed below.
            String elWidth = "100";
            String elHeight = "100";

            Element root = svg.getRootElement();
            if (root != null)
            {
                elWidth = root.getAttribute("width");
                elHeight = root.getAttribute("height");
            }

            if (att.openData != null)
            {
                // When the attribute has no open type, the override (an ActiveAreaData JSON) gives
                // the whole openData, but only if that override has a type itself.
                if (att.openData.type == null && overrideOpenData != null && !overrideOpenData.isEmpty())
                {
                    ActiveAreaData aad = gson.fromJson(overrideOpenData, ActiveAreaData.class);
                    if (aad != null && aad.openData != null && aad.openData.type != null)
                    {
                        att.openData = aad.openData;
                    }
                }

                if (att.openData.filter != null || att.openData.indexes != null || (att.openData.diribetGraphic != null && att.openData.diribetGraphic.filter != null))
                {
                    List<String> tgs = LinkNewJDialog.getFilterTags(att.openData);
                    for (String s : tgs)
                        utility.getElementDataAddTagAnim(aliasMap, tagsMap, s+"@@1", animCounter++, att.openData.sqlTableConn, null, false);
                }

                // Throws if type is still null at this point. The outer catch then leaves the
                // string unchanged.
                if (att.openData.type.equals("table"))
                {
                    utility.getElementDataAddTagAnim(aliasMap, tagsMap, "TABLE@@1", animCounter++, att.openData.sqlTableConn, null, true);
                    // The table's TRQ index is the position of the entry just added, so it relies
                    // on getElementDataAddTagAnim appending to tagsMap.
                    att.openData.sqlTableTrq = tagsMap.size()-1;
                }

                //Set width and height according to screen
                try
                {
                    if (att.openData.type != null && att.openData.screen != null && (att.openData.type.equalsIgnoreCase("win") || att.openData.type.equalsIgnoreCase("parwin")))
                    {
                        Boolean exists = false;
                        for (ProjectData.obrazovka o : project.getData().obrazovky)
                        {
                            if (o.name.equals(att.openData.screen))
                            {
                                exists = true;

                                // A screen's size is read from its SVG only once. After that it is
                                // cached on the screen entry with sizeSet, so later opens use the
                                // stored values.
                                if (o.sizeSet != null && o.sizeSet)
                                {
                                    elWidth = o.sizeW;
                                    elHeight = o.sizeH;
                                }
                                else
                                {
                                    File svgF = new File(project.getPathProj()+File.separator+att.openData.screen+".svg");
                                    if (svgF.exists())
                                    {
                                        org.renvimex.datamodule.Utility ut = new org.renvimex.datamodule.Utility();
                                        SVGDocument loadedSvg = ut.getSvg(svgF);
                                        if (loadedSvg != null && loadedSvg.getDocumentElement() != null)
                                        {
                                            root = loadedSvg.getRootElement();
                                            if (root != null)
                                            {
                                                elWidth = root.getAttribute("width");
                                                elHeight = root.getAttribute("height");

                                                o.sizeW = elWidth;
                                                o.sizeH = elHeight;
                                                o.sizeSet = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // A screen that is missing from the project list is still sized from its
                        // file if one exists, but the size is not cached.
                        if (!exists)
                        {
                            File svgF = new File(project.getPathProj()+File.separator+att.openData.screen+".svg");
                            if (svgF.exists())
                            {
                                org.renvimex.datamodule.Utility ut = new org.renvimex.datamodule.Utility();
                                SVGDocument loadedSvg = ut.getSvg(svgF);
                                if (loadedSvg != null && loadedSvg.getDocumentElement() != null)
                                {
                                    root = loadedSvg.getRootElement();
                                    if (root != null)
                                    {
                                        elWidth = root.getAttribute("width");
                                        elHeight = root.getAttribute("height");
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Exception ex) {}

                if (att.openData.newWindow != null)
                {
                    if (att.openData.newWindow.scale != null)
                    {
                        int w = 100;
                        try
                        {
                            w = Integer.parseInt(elWidth);
                        }
                        catch (NumberFormatException ex) {} //not important, will be 100

                        int h = 100;
                        try
                        {
                            h = Integer.parseInt(elHeight);
                        }
                        catch (NumberFormatException ex) {} //not important, will be 100

                        // Scale is a percentage of the target screen's size. For example, a
                        // 800x600 screen at scale 50 gives a 400x300 window. Integer division
                        // truncates.
                        att.openData.newWindow.width = (w*att.openData.newWindow.scale/100);
                        att.openData.newWindow.height = (h*att.openData.newWindow.scale/100);
                    }
                    else if (att.openData.newWindow.width == null || att.openData.newWindow.height == null)
                    {
                        int w = 100;
                        try
                        {
                            w = Integer.parseInt(elWidth);
                        }
                        catch (NumberFormatException ex) {} //not important, will be 100

                        int h = 100;
                        try
                        {
                            h = Integer.parseInt(elHeight);
                        }
                        catch (NumberFormatException ex) {} //not important, will be 100

                        att.openData.newWindow.width = w;
                        att.openData.newWindow.height = h;
                    }
                }

                if (att.openData.connections != null && !att.openData.connections.isEmpty())
                {
                    List<String> con = new ArrayList<>(); //note: index id
                    List<String> conPar = new ArrayList<>();

                    for (String aliasNew : att.openData.connections)
                    {
                        // An entry such as "$3$" is a positional parameter and stays as it is. It
                        // adds nothing to conPar, so conPar can be shorter than con.
                        if (aliasNew.matches("^\\$[0-9]*\\$$"))
                        {
                            //This is plc-independent
                            con.add(aliasNew);
                        }
                        else
                        {
                            String alias = aliasNew;
                            String an = "";

                            try
                            {
                                //Get alias
                                String rptr = aliasMap.get(aliasNew);

                                //Fix alias
                                String[] splitter = rptr.split(";");
                                if (splitter != null && splitter.length >= 2)
                                {
                                    alias = splitter[0];
                                    an = splitter[1];
                                }
                            }
                            catch (Exception ex)
                            {
                            }

                            conPar.add(an);

                            // An alias with no tag count falls back to index 1.
                            Integer index = tagCounts.get(alias);
                            if (index == null)
                                index = 1;

                            con.add(index.toString());
                        }
                    }
                    att.openData.connections = con;
                    att.openData.connectionsPar = conPar;
                }

                string = gson.toJson(att, AttrOpen.class);
            }
            else
            {
                //No openData
                try
                {
                    // A command like "v;Screen" opens a screen. Its size is looked up in the same
                    // way as for openData. PDF targets are skipped.
                    String[] spl = att.command.split(";");

                    if (spl != null && spl.length >= 2)
                    {
                        //Get width and height from the screen
                        if (spl[0].toLowerCase().equals("v") && !spl[1].startsWith("cmdPDF:"))
                        {
                            Boolean exists = false;
                            for (ProjectData.obrazovka o : project.getData().obrazovky)
                            {
                                if (o.name.equals(spl[1]))
                                {
                                    exists = true;

                                    if (o.sizeSet != null && o.sizeSet)
                                    {
                                        elWidth = o.sizeW;
                                        elHeight = o.sizeH;
                                    }
                                    else
                                    {
                                        File svgF = new File(project.getPathProj()+File.separator+spl[1]+".svg");
                                        if (svgF.exists())
                                        {
                                            org.renvimex.datamodule.Utility ut = new org.renvimex.datamodule.Utility();
                                            SVGDocument loadedSvg = ut.getSvg(svgF);
                                            if (loadedSvg != null && loadedSvg.getDocumentElement() != null)
                                            {
                                                root = loadedSvg.getRootElement();
                                                if (root != null)
                                                {
                                                    elWidth = root.getAttribute("width");
                                                    elHeight = root.getAttribute("height");

                                                    o.sizeW = elWidth;
                                                    o.sizeH = elHeight;
                                                    o.sizeSet = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            if (!exists)
                            {
                                File svgF = new File(project.getPathProj()+File.separator+spl[1]+".svg");
                                if (svgF.exists())
                                {
                                    org.renvimex.datamodule.Utility ut = new org.renvimex.datamodule.Utility();
                                    SVGDocument loadedSvg = ut.getSvg(svgF);
                                    if (loadedSvg != null && loadedSvg.getDocumentElement() != null)
                                    {
                                        root = loadedSvg.getRootElement();
                                        if (root != null)
                                        {
                                            elWidth = root.getAttribute("width");
                                            elHeight = root.getAttribute("height");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Exception ex)
                {
                }

                String newWindValue = "";
                // newWindow is a comma list such as "left=10,width=def*50". Only left, top, width
                // and height are kept. Any other key is dropped.
                if (att.newWindow != null && !att.newWindow.isEmpty())
                {
                    String[] spl = att.newWindow.split(",");
                    if (spl != null)
                    {
                        for (String s : spl)
                        {
                            String[] spl2 = s.split("=");
                            if (spl2 != null && spl2.length > 1)
                            {
                                if (spl2[0].equalsIgnoreCase("left") || spl2[0].equalsIgnoreCase("top"))
                                {
                                    if (!newWindValue.isEmpty())
                                        newWindValue += ",";

                                    newWindValue += s;
                                }
                                else if (spl2[0].equalsIgnoreCase("width"))
                                {
                                    if (!newWindValue.isEmpty())
                                        newWindValue += ",";

                                    int w;
                                    try
                                    {
                                        w = Integer.parseInt(elWidth);
                                    }
                                    catch (NumberFormatException ex)
                                    {
                                        w = 100;
                                    }

                                    // "def*N" means N percent of the screen dimension. For
                                    // example, a width of 800 with "def*50" gives 400. A bad N
                                    // counts as 100.
                                    if (spl2[1].toLowerCase().startsWith("def*"))
                                    {
                                        int proc;
                                        try
                                        {
                                            proc = Integer.parseInt(spl2[1].substring(4));
                                        }
                                        catch (NumberFormatException ex)
                                        {
                                            proc = 100;
                                        }
                                        w = w*proc/100;
                                        newWindValue += "width="+w;
                                    }
                                    else if (spl2[1].toLowerCase().startsWith("def"))
                                    {
                                        newWindValue += "width="+w;
                                    }
                                    else
                                    {
                                        newWindValue += s;
                                    }
                                }
                                else if (spl2[0].equalsIgnoreCase("height"))
                                {
                                    if (!newWindValue.isEmpty())
                                        newWindValue += ",";

                                    int h;
                                    try
                                    {
                                        h = Integer.parseInt(elHeight);
                                    }
                                    catch (NumberFormatException ex)
                                    {
                                        h = 100;
                                    }

                                    if (spl2[1].toLowerCase().startsWith("def*"))
                                    {
                                        int proc;
                                        try
                                        {
                                            proc = Integer.parseInt(spl2[1].substring(4));
                                        }
                                        catch (NumberFormatException ex)
                                        {
                                            proc = 100;
                                        }
                                        h = h*proc/100;
                                        newWindValue += "height="+h;
                                    }
                                    else if (spl2[1].toLowerCase().startsWith("def"))
                                    {
                                        newWindValue += "height="+h;
                                    }
                                    else
                                    {
                                        newWindValue += s;
                                    }
                                }
                            }
                        }
                    }
                }

                string = string.replace(fWindow, "\"newWindow\":\""+newWindValue+"\"");

                // The part after "~" is a ";" list of aliases. Each one becomes its tag-count
                // index, default 1, while "$n$" parameters are kept.
                if (att.command.contains("~"))
                {
                    String[] s2 = att.command.split("\\~");
                    if (s2 != null && s2.length > 1)
                    {
                        String[] s3 = s2[1].split(";");
                        if (s3 != null && s3.length > 0)
                        {
                            String newString = "";
                            for (String s : s3)
                            {
                                if (!newString.isEmpty())
                                    newString += ";";

                                if (s.matches("^\\$[0-9]*\\$$"))
                                {
                                    newString += s;
                                }
                                else
                                {
                                    Integer i = tagCounts.get(s);
                                    if (i == null)
                                        i = 1;

                                    newString += i.toString();
                                }
                            }

                            // The command is replaced in the JSON by text match, so an identical
                            // substring anywhere else in the JSON would be replaced too.
                            string = string.replace(att.command, s2[0]+"~"+newString);
                            att.command = s2[0]+"~"+newString;
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
        }

        //Collect the open definition with screen names prefixed
        try
        {
            if (this.attrSetList == null)
                this.attrSetList = new AttrSetListOpen();

            Gson gsonTemp = new Gson();
            AttrOpen attFin = gsonTemp.fromJson(string, AttrOpen.class);

            // Only openData without newWindow is prefixed. Windows that carry their own newWindow
            // keep the bare screen name.
            if (attFin.openData != null && attFin.openData.screen != null && attFin.openData.type != null && attFin.openData.newWindow == null)
            {
                // "showparent" is a keyword, not a screen file, so it never gets the prefix.
                if ((attFin.openData.type.equalsIgnoreCase("win") || attFin.openData.type.equalsIgnoreCase("parwin")) && !attFin.openData.screen.equals("showparent"))
                {
                    attFin.openData.screen = this.filePrefix+attFin.openData.screen;
                }
                else if (attFin.openData.type.equalsIgnoreCase("advtr"))
                {
                    attFin.openData.screen = this.filePrefix+attFin.openData.screen;
                }
            }

            String[] spl = attFin.command.split(";", 2);
            // Commands of type v, g and b name a screen, and the prefix goes in front of that
            // screen name. For example, "v;Main" becomes "v;" plus the prefix plus "Main".
            if (spl.length == 2 && (spl[0].equalsIgnoreCase("v") || spl[0].equalsIgnoreCase("g") || spl[0].equalsIgnoreCase("b")) && !spl[1].equals("showparent"))
            {
                attFin.command = spl[0]+";"+this.filePrefix+spl[1];
            }

            this.attrSetList.listOpen.add(attFin);
        }
        catch (Exception ex)
        {
        }

        return string;
    }

    //Reads sets to find string connections - if automatic, the automatic connection will be asigned based on
    // connection type
    private static boolean resolveStringType(Project project, AttrSetData set)
    {
        if (set != null)
        {
            // Throws if setType or stringType is null. The check does not guard against that.
            if (set.setType.equalsIgnoreCase("string"))
            {
                String type;
                // Known types are kept as they are, and anything else counts as Automatic. The
                // result is written back only in the Automatic branch below.
                if (set.stringType.equalsIgnoreCase("EtherNet/IP") || set.stringType.equalsIgnoreCase("Siemens") || set.stringType.equalsIgnoreCase("General")
                    || set.stringType.equalsIgnoreCase("OPC") || set.stringType.equalsIgnoreCase("Modbus"))
                {
                    type = set.stringType;
                }
                else
                {
                    type = "Automatic";
                }

                if (set.stringType.equalsIgnoreCase("Automatic"))
                {
                    // Only connections that are not hidden are searched. The first one whose alias
                    // matches exactly decides the type.
                    List<ProjectData.spojeniAll> svc = project.getData().getSpojeNonHide();

                    for (ProjectData.spojeniAll conn : svc)
                    {
                        if (conn.getAlias().equals(set.connection))
                        {
                            if (conn.getPlcType().intValue() == ProjectData.TYPE_Control.no
                                    || conn.getPlcType().intValue() == ProjectData.TYPE_Compact.no
                                    || conn.getPlcType().intValue() == ProjectData.TYPE_Micro.no
                                    || conn.getPlcType().intValue() == ProjectData.TYPE_SLC500.no
                                    || conn.getPlcType().intValue() == ProjectData.TYPE_PLC5.no)
                            {
                                type = "EtherNet/IP";
                            }
                            else if (conn.getPlcType().intValue() == ProjectData.TYPE_S7.no
                                    || conn.getPlcType().intValue() == ProjectData.TYPE_S7New.no)
                            {
                                type = "Siemens";
                            }
                            else if (conn.getPlcType().intValue() == ProjectData.TYPE_OPCUA.no)
                            {
                                type = "OPC";
                            }
                            else if (conn.getPlcType().intValue() == ProjectData.TYPE_MB.no || conn.getPlcType().intValue() == ProjectData.TYPE_MBSer.no)
                            {
                                type = "Modbus";
                            }
                            else
                            {
                                type = "General";
                            }

                            break;
                        }
                    }

                    set.stringType = type;
                    return true; //the set was changed to its final type
                }
            }
        }

        return false;
    }
}
