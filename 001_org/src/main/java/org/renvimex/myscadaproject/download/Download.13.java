package org.renvimex.myscadaproject.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import objects.AttrChart;
import objects.AttrChartInside;
import objects.AttrColor;
import objects.AttrColorInside;
import objects.AttrComponent;
import objects.AttrComponentInside;
import objects.AttrGet;
import objects.AttrOpacity;
import objects.AttrOpacity2;
import objects.AttrRotate;
import objects.AttrSet;
import objects.AttrSetList;
import objects.AttrZoom;
import objects.DataTagy;
import objects.attrPomClass;
import objects.webAttrChart;
import objects.webAttrChartInside;
import objects.webAttrColor;
import objects.webAttrOpacity;
import objects.webAttrOpacity2;
import objects.webAttrRotate;
import objects.webAttrZoom;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrSetStack;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

public class Download
{
    private Project project = null;
    private DownloadUtility utility;

    private HashMap<String, String> aliasMap = null;
    private HashMap<String, String> aliasMap2 = null;

    private List<ProjectData.spojeniAll> connections = null;

    private Map<String, Integer> tagCounts = null;
    private List<String> aliases = null;
    private String filePrefix = null;
    private Map<String, List> listsByName = null;
    private Map<String, String> tagIds = null;
    private Map<String, String> attrAliases = null;

    private String anims;
    private String charts;

    // Running id handed out to each registered animation tag
    private Long animCounter;

    private final class StringPair
    {
        public StringPair()
        {
            first = second = "";
        }

        public String first;
        public String second;

    }

    private void processZoom(final Element e, final String a, final String aliasOryg,
        final Map<String, DataTagy> tags, final String filePrefix)
    {
        try
        {
            final Gson gson = new Gson();
            final AttrZoom o = gson.fromJson(a, AttrZoom.class);

            // Every animation registers its main tag; min and max register only when they hold a
            // tag name rather than a number. Each registration takes the next animCounter value,
            // so the ids follow this order.
            utility.getElementDataAddTagAnim(aliasMap, tags, o.tag + "@@1", animCounter++, aliasOryg, null, false);

            if (!data.isNumber(o.min))
            {
                utility.getElementDataAddTagAnim(aliasMap, tags, o.min + "@@1", animCounter++, aliasOryg, null, false);
            }

            if (!data.isNumber(o.max))
            {
                utility.getElementDataAddTagAnim(aliasMap, tags, o.max + "@@1", animCounter++, aliasOryg, null, false);
            }

            final webAttrZoom oo = new webAttrZoom(filePrefix, "zoom", o);
            anims = utility.getElementDataCheckTag(aliasMap, tagIds, attrAliases, aliasOryg, e, anims, oo);
        }
        catch (final Exception ex2)
        {
        }
    }

    private void processRotate(final Element e, final String a, final String aliasOryg,
        final Map<String, DataTagy> tags, final String filePrefix)
    {
        try
        {
            final Gson gson = new Gson();
            final AttrRotate o = gson.fromJson(a, AttrRotate.class);

            utility.getElementDataAddTagAnim(aliasMap, tags, o.tag + "@@1", animCounter++, aliasOryg, null, false);

            if (!data.isNumber(o.min))
            {
                utility.getElementDataAddTagAnim(aliasMap, tags, o.min + "@@1", animCounter++, aliasOryg, null, false);
            }

            if (!data.isNumber(o.max))
            {
                utility.getElementDataAddTagAnim(aliasMap, tags, o.max + "@@1", animCounter++, aliasOryg, null, false);
            }

            final webAttrRotate oo = new webAttrRotate(filePrefix, "rotate", o);
            anims = utility.getElementDataCheckTag(aliasMap, tagIds, attrAliases, aliasOryg, e, anims, oo);
        }
        catch (final Exception ex2)
        {
        }
    }

    private void processOpacity2(final Element e, final String a, final String aliasOryg,
        final Map<String, DataTagy> tags, final String filePrefix)
    {
        try
        {
            final Gson gson = new Gson();
            final AttrOpacity2 o = gson.fromJson(a, AttrOpacity2.class);

            utility.getElementDataAddTagAnim(aliasMap, tags, o.tag + "@@1", animCounter++, aliasOryg, null, false);

            if (!data.isNumber(o.min))
            {
                utility.getElementDataAddTagAnim(aliasMap, tags, o.min + "@@1", animCounter++, aliasOryg, null, false);
            }

            if (!data.isNumber(o.max))
            {
                utility.getElementDataAddTagAnim(aliasMap, tags, o.max + "@@1", animCounter++, aliasOryg, null, false);
            }

            final webAttrOpacity2 oo = new webAttrOpacity2(filePrefix, "opac2", o);
            anims = utility.getElementDataCheckTag(aliasMap, tagIds, attrAliases, aliasOryg, e, anims, oo);
        }
        catch (final Exception ex2)
        {
        }
    }

    private void processOpacity(final Element e, final String a, final String aliasOryg,
        final Map<String, DataTagy> tags, final String filePrefix)
    {
        try
        {
            final Gson gson = new Gson();
            final AttrOpacity o = gson.fromJson(a, AttrOpacity.class);
            // Any parse or registration failure drops the whole animation silently, leaving anims
            // unchanged.
            final webAttrOpacity oo = new webAttrOpacity(filePrefix, "opac", o);

            utility.getElementDataAddTagAnim(aliasMap, tags, o.tag + "@@1", animCounter++, aliasOryg, null, false);

            if (!data.isNumber(o.min))
            {
                utility.getElementDataAddTagAnim(aliasMap, tags, o.min + "@@1", animCounter++, aliasOryg, null, false);
            }

            if (!data.isNumber(o.max))
            {
                utility.getElementDataAddTagAnim(aliasMap, tags, o.max + "@@1", animCounter++, aliasOryg, null, false);
            }

            anims = utility.getElementDataCheckTag(aliasMap, tagIds, attrAliases, aliasOryg, e, anims, oo);
        }
        catch (final Exception ex2)
        {
        }
    }

    private void processChart(final Element e, final String a, final String aliasOryg,
        final Map<String, DataTagy> tags, final String filePrefix)
    {
        try
        {
            final Gson gson = new Gson();
            final AttrChart o = gson.fromJson(a, AttrChart.class);

            // A chart without a list produces no output at all.
            if (o.list != null)
            {
                // The history depth defaults to 1 and is raised only when Chart_Type is "1" and
                // chart_depth parses to a positive integer; a zero, negative or non-numeric depth
                // keeps 1.
                String depth = "1";

                try
                {
                    String chartType = "";
                    String chartDepth = "";

                    final String p = MS.getAttributeMS(e, "componentData");
                    final Gson gson2 = new Gson();
                    final AttrComponent ac = gson2.fromJson(p, AttrComponent.class);

                    for (final AttrComponentInside aci : ac.list)
                    {
                        if (aci.variableName.equals("chart_depth"))
                        {
                            chartDepth = aci.value;
                        }

                        if (aci.variableName.equals("Chart_Type"))
                        {
                            chartType = aci.value;
                        }
                    }

                    if (chartType != null && chartType.length() > 0
                        && (chartDepth != null && chartDepth.length() > 0) && chartType.equalsIgnoreCase("1"))
                    {
                        try
                        {
                            final Integer depth2 = Integer.parseInt(chartDepth);

                            if (depth2 > 0)
                            {
                                depth = depth2.toString();
                            }
                        }
                        catch (final Exception ex2)
                        {
                        }
                    }
                }
                catch (final Exception ex)
                {
                }

                final webAttrChart oo = new webAttrChart(filePrefix);

                for (final AttrChartInside i : o.list)
                {
                    if (!i.tag.isEmpty())
                    {
                        utility.getElementDataAddTagAnim(aliasMap, tags, i.tag + "@@" + depth, null, aliasOryg, null, false);
                    }

                    if (!i.tag.isEmpty())
                    {
                        final String aliasOryg2 = aliasOryg;
                        final AttrChartInside i2 = i;
                        final Element e2 = e;
                        final Download down = this;
                        ArrayList<String> tt = null;

                        // A formula tag starting with "=" that contains ";" is registered whole
                        // only when it splits into exactly two parts; otherwise the tags
                        // referenced inside the formula are registered one by one.
                        if (i2.tag.startsWith("="))
                        {
                            if (i2.tag.contains(";"))
                            {
                                final String[] pom = i2.tag.split(";");

                                if (pom.length == 2)
                                {
                                    tt = new ArrayList<String>();
                                    tt.add(i2.tag);
                                }
                            }
                            else
                            {
                                tt = data.findTags(i2.tag, false);
                            }
                        }
                        else
                        {
                            tt = new ArrayList<String>();
                            tt.add(i2.tag);
                        }

                        if (tt != null && !tt.isEmpty())
                        {
                            for (final String s : tt)
                            {
                                String ss = aliasOryg2;
                                String ss2 = s;
                                // A tag written as "tag@alias" registers under that alias instead
                                // of the element's own, for example "Temp@Line1" gives tag "Temp"
                                // with alias "Line1".
                                if (ss2.contains("@"))
                                {
                                    final String[] s3 = ss2.split("@", 2);

                                    if (s3.length > 0)
                                    {
                                        ss2 = s3[0];
                                    }

                                    if (s3.length > 1)
                                    {
                                        ss = s3[1];
                                    }
                                }
                                down.utility.addTagId(down.tagIds, ss2, ss, e2.getAttribute("id"));
                            }
                        }
                    }

                    final webAttrChartInside ii = new webAttrChartInside();

                    // In a formula each referenced tag is prefixed where it appears in
                    // parentheses, so "=(A)+(B)" becomes "=(pA)+(pB)" with the prefixed names.
                    if (i.tag.startsWith("="))
                    {
                        final ArrayList<String> tt2 = data.findTags(i.tag, false);
                        String formula = i.tag;

                        for (final String s : tt2)
                        {
                            formula = formula.replace("(" + s + ")", "(" + utility.addPrefix2Tag(aliasMap, s) + ")");
                        }

                        ii.tag = formula;
                    }
                    else if (i.tag.isEmpty())
                    {
                        ii.tag = null;
                    }
                    else
                    {
                        ii.tag = utility.addPrefix2Tag(aliasMap, i.tag);
                    }

                    // Entries with an empty tag are left out of the chart list.
                    if (ii.tag != null)
                    {
                        oo.list.add(ii);
                    }
                }

                final Gson o2gson = new Gson();

                // Charts are collected as comma-separated JSON objects; the separator is added
                // only after the first entry.
                if (!charts.isEmpty())
                {
                    charts += ",";
                }
                charts += o2gson.toJson(oo, webAttrChart.class);
            }
        }
        catch (final Exception ex2)
        {
        }
    }

    private void processColor(final Element e, final String a, final String aliasOryg,
        final Map<String, DataTagy> tags, final String filePrefix)
    {
        try
        {
            final Gson gson = new Gson();
            final AttrColor o = gson.fromJson(a, AttrColor.class);

            if (o.list != null)
            {
                // Each entry of the color list is registered and emitted as its own animation.
                for (final AttrColorInside i : o.list)
                {
                    utility.getElementDataAddTagAnim(aliasMap, tags, i.tag + "@@1", animCounter++, aliasOryg, null, false);

                    if (!data.isNumber(i.data))
                    {
                        utility.getElementDataAddTagAnim(aliasMap, tags, i.data + "@@1", animCounter++, aliasOryg, null, false);
                    }

                    if (!data.isNumber(i.datamax))
                    {
                        utility.getElementDataAddTagAnim(aliasMap, tags, i.datamax + "@@1", animCounter++, aliasOryg, null, false);
                    }

                    final webAttrColor oo = new webAttrColor(filePrefix, "color", i);
                    anims = utility.getElementDataCheckTag(aliasMap, tagIds, attrAliases, aliasOryg, e, anims, oo);
                }
            }
        }
        catch (final Exception ex2)
        {
        }
    }

    /**
     * Returns the part before the first "@" only when an "@" splits the text into more than one
     * piece, so "Tag@Conn" gives "Tag" while "Tag@" stays unchanged.
     */
    private static String stripTagSuffix(String comLink)
    {
        String ss = comLink;
        if (ss.contains("@"))
        {
            final String[] s3 = ss.split("@");

            if (s3.length > 1)
            {
                ss = s3[0];
            }
        }
        return ss;
    }

    /**
     * Returns a copy of the parameters, so the caller's object is never changed.
     */
    private ProjectData.paramsData resolveParams(final ProjectData.paramsData par, final String connOryg, final String tag)
    {
        final ProjectData.paramsData par2 = new ProjectData.paramsData(par);

        String name = par2.name;

        // Any type name outside the five known ones, including null, is treated as "Automatic".
        if (name == null || (!name.equalsIgnoreCase("EtherNet/IP") && !name.equalsIgnoreCase("Siemens")
            && !name.equalsIgnoreCase("General") && !name.equalsIgnoreCase("OPC") && !name
            .equalsIgnoreCase("Modbus")))
        {
            name = "Automatic";
        }

        // A missing length defaults to 30.
        if (par2.length == null)
        {
            par2.length = 30;
        }

        // Only an "Automatic" type is resolved from the connection's PLC type; an explicitly named
        // type is returned unchanged apart from the default length.
        if (name.equalsIgnoreCase("Automatic"))
        {
            final List<ProjectData.spojeniAll> conns = project.getData().getSpojeNonHide();

            // The first non-hidden connection whose alias equals connOryg decides the type; with
            // no match the name stays as it came in.
            for (final ProjectData.spojeniAll c : conns)
            {
                if (c.getAlias().equals(connOryg))
                {
                    if (c.getPlcType() == ProjectData.TYPE_Control.no || c.getPlcType() == ProjectData.TYPE_Compact.no
                        || c.getPlcType() == ProjectData.TYPE_Micro.no || c.getPlcType() == ProjectData.TYPE_SLC500.no
                        || c.getPlcType() == ProjectData.TYPE_PLC5.no)
                    {
                        par2.name = "EtherNet/IP";
                        par2.lengthText = null;
                        par2.ends = null;
                        par2.bits = null;
                    }
                    else if (c.getPlcType() == ProjectData.TYPE_S7.no || c.getPlcType() == ProjectData.TYPE_S7New.no)
                    {
                        par2.name = "Siemens";
                        par2.lengthText = null;
                        par2.ends = null;
                        par2.bits = null;
                    }
                    else if (c.getPlcType() == ProjectData.TYPE_OPCUA.no)
                    {
                        par2.name = "OPC";
                        par2.ends = 0;
                        par2.lengthText = null;
                        par2.bits = null;
                    }
                    else if (c.getPlcType() == ProjectData.TYPE_MB.no || c.getPlcType() == ProjectData.TYPE_MBSer.no)
                    {
                        par2.name = "Modbus";
                        par2.ends = 0;
                        par2.bits = 16;
                        par2.lengthText = null;
                    }
                    else
                    {
                        par2.name = "General";
                        par2.ends = 0;
                        par2.bits = 16;
                        par2.lengthText = null;
                    }

                    break;
                }
            }

            // When the tag has a database entry, the byte order and bit width stored in the first
            // element of its path override the defaults set above; a path that fails to parse
            // leaves the defaults in place.
            final TagUnitNew t = project.getData().db.getTagUnitForTag(tag);

            if (t != null)
            {
                try
                {
                    final Type linkedListType = new TypeToken<LinkedList<String>>()
                    {
                    }.getType();
                    final LinkedList<String> attrsInfo = new Gson().fromJson(t.getPath(), linkedListType);

                    if (attrsInfo != null && attrsInfo.size() > 0)
                    {
                        final Gson gson = new Gson();
                        final ProjectData.paramsData par3 = gson.fromJson(attrsInfo.get(0), ProjectData.paramsData.class);

                        if (par3 != null)
                        {
                            par2.ends = par3.ends;
                            par2.bits = par3.bits;
                        }
                    }
                }
                catch (final Exception ee)
                {
                }
            }
        }

        return par2;
    }

    // Resolves "Automatic" communication types in the inkscape labels of the children, recursively
    private boolean processLabels(final SVGDocument document, final Element group, final String aliasOryg)
    {
        boolean save = false;

        try
        {
            if (document != null && group != null)
            {
                final NodeList list2 = group.getChildNodes();

                if (list2 != null)
                {
                    for (int i2 = 0; i2 < list2.getLength(); ++i2)
                    {
                        // A child that is not an Element, or has no usable label, fails the cast
                        // or parse and is skipped without stopping the loop.
                        try
                        {
                            final Element el = (Element) list2.item(i2);

                            boolean save2 = false;

                            final String label = MS.getAttributeMS(el, "label");

                            // Only labels that look like a JSON object hold animation attributes;
                            // they are wrapped in brackets so the list of attributes parses in one
                            // call.
                            if (label.startsWith("{") && label.endsWith("}"))
                            {
                                final Type typeAttrs = new TypeToken<List<attrPomClass>>()
                                {
                                }.getType();
                                final List<attrPomClass> pp = new Gson().fromJson("[" + label + "]", typeAttrs);

                                final LinkedList attrsInfo = new org.renvimex.datamodule.Utility()
                                    .getParseAnimace(label);

                                // The parsed attribute list and attrsInfo are indexed together, so
                                // both must hold the same entries in the same order.
                                for (int i3 = 0; i3 < pp.size(); ++i3)
                                {
                                    final String pom = new Gson().toJson(attrsInfo.get(i3));

                                    if (pp.get(i3).attr.equals("get"))
                                    {
                                        final Gson gson = new Gson();
                                        final AttrGet a = gson.fromJson(pom, AttrGet.class);

                                        if (a.param.equalsIgnoreCase("Automatic"))
                                        {
                                            String p = a.stringType;
                                            final String[] sst = p.split(";");

                                            // A stringType whose third ";" field is not one of the
                                            // five known type names is reset to "Automatic" before
                                            // resolution, keeping the first two fields.
                                            if (sst != null && sst.length >= 3)
                                            {
                                                final String sst2 = sst[2];

                                                if (!sst2.equalsIgnoreCase("EtherNet/IP") && !sst2.equalsIgnoreCase("Siemens")
                                                    && !sst2.equalsIgnoreCase("General") && !sst2.equalsIgnoreCase("OPC") && !sst2
                                                    .equalsIgnoreCase("Modbus"))
                                                {
                                                    p = sst[0] + ";" + sst[1] + ";" + "Automatic";
                                                }
                                            }

                                            p = resolvePlcType(project, a.tag, aliasOryg, p, a.param);
                                            a.stringType = p;

                                            final String[] sst3 = p.split(";");

                                            if (sst3 != null && sst3.length >= 3)
                                            {
                                                sst3[2].equalsIgnoreCase("EtherNet/IP");
                                            }

                                            attrsInfo.set(i3, gson.toJson(a, AttrGet.class));
                                            save2 = true;
                                        }
                                        else if (a.param.equalsIgnoreCase("EtherNet/IP"))
                                        {
                                            attrsInfo.set(i3, gson.toJson(a, AttrGet.class));
                                            save2 = true;
                                        }
                                    }
                                    else if (pp.get(i3).attr.equals("setlist"))
                                    {
                                        final AttrSetList a = new Gson().fromJson(pom, AttrSetList.class);

                                        boolean ok = false;

                                        for (final AttrSet s : a.listClick)
                                        {
                                            if (resolveAutomaticType(s, project, aliasOryg))
                                            {
                                                ok = true;
                                                save2 = true;
                                            }
                                        }

                                        for (final AttrSet s : a.listDown)
                                        {
                                            if (resolveAutomaticType(s, project, aliasOryg))
                                            {
                                                ok = true;
                                                save2 = true;
                                            }
                                        }

                                        for (final AttrSet s : a.listUp)
                                        {
                                            if (resolveAutomaticType(s, project, aliasOryg))
                                            {
                                                ok = true;
                                                save2 = true;
                                            }
                                        }

                                        if (ok)
                                        {
                                            attrsInfo.set(i3, new Gson().toJson(a, AttrSetList.class));
                                        }
                                    }
                                }

                                // The label is written back only when an entry was rewritten, so
                                // untouched labels keep their original text.
                                if (save2)
                                {
                                    el.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label",
                                        new org.renvimex.datamodule.Utility().correctAfterToJson(attrsInfo));
                                    save = true;
                                }
                            }

                            // Children are always walked, whether or not this element's label
                            // changed; the result is true when any element in the subtree was
                            // rewritten.
                            if (processLabels(document, el, aliasOryg))
                            {
                                save = true;
                            }
                        }
                        catch (final Exception ee)
                        {
                        }
                    }
                }
            }
        }
        catch (final Exception ee2)
        {
            data.printStackTrace(ee2);
        }

        return save;
    }

    /**
     * Fills the connection fields of a stack entry from a set action; does nothing when the action
     * has no data or no connection.
     */
    private void fillConnection(final AttrSetStack s, final AttrSet a)
    {
        if (a.data == null || a.data.connection == null || a.data.connection.isEmpty())
        {
            return;
        }

        // A connection containing "$" is a parameter reference: all non-digits are dropped and the
        // rest is the parameter number, so "$12" gives 12; if no digits remain, or the number
        // overflows an Integer, the parameter falls back to 0.
        if (a.data.connection.contains("$"))
        {
            String conn = a.data.connection;
            try
            {
                conn = conn.replaceAll("[^0-9]", "");

                s.connectionPar = Integer.valueOf(conn);
            }
            catch (final Exception ex2)
            {
                s.connectionPar = 0;
            }
        }
        else
        {
            // Other connections go through the alias map first; a mapped value may carry extra
            // fields after ";", and only the part before the first ";" is the connection alias. An
            // unmapped name is used as written.
            String conn = aliasMap.get(a.data.connection);

            if (conn == null)
            {
                conn = a.data.connection;
            }
            else
            {
                final String[] ss = conn.split(";");

                if (ss != null && ss.length > 0)
                {
                    conn = ss[0];
                }
            }

            // connectionID is the position in the connections list, so that list's order must
            // match the order used when the IDs are read back. If no alias matches, connectionID
            // is left as it was.
            for (int y = 0; y < connections.size(); ++y)
            {
                final ProjectData.spojeniAll cc = connections.get(y);
                if (cc.getAlias().equals(conn))
                {
                    s.connectionID = y;

                    // The bound check keeps the look-ahead inside the list when the matching
                    // connection is the last entry.
                    if (cc.isSeparateWrites() && y < connections.size() - 1)
                    {
                        final ProjectData.spojeniAll cc2 = connections.get(y + 1);

                        // A connection flagged for separate writes may be followed by a companion
                        // entry aliased "<connection>_Write"; when that exact alias is next in the
                        // list, writes go to it instead, otherwise the base index stays.
                        if (cc2.getAlias().equals(a.data.connection + "_Write"))
                        {
                            s.connectionID = y + 1;
                        }
                    }

                    break;
                }
            }
        }
    }
}
