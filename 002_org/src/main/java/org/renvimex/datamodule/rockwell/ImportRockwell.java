/*
 * Reads a controller project exported as XML and turns its tags into flat lists of tag entries,
 * each with a tag path, an alias, a description and a TagUnitNew. importRockwell parses the file,
 * and walk descends the element tree. On the way it records controller info, stores user-defined
 * data types by name and collects controller and program tags as DataTag objects. expandTags runs
 * only after the whole tree is read, because expandTag resolves user-defined types through the
 * dataTypes map. The shared stringIndex cursor pairs each STRING entry with a length taken from
 * the tag's L5K data.
 */
package org.renvimex.datamodule.rockwell;

import com.google.gson.Gson;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.commons.lang.StringUtils;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.tagdb.TagUnitNew;

public class ImportRockwell {

    /**
     * Parsing, walking and expansion run as one unit. Any exception goes to data.printStackTrace,
     * so a failure leaves tags holding whatever was collected up to that point.
     */
    public void importRockwell(File f) {
        try {
            final SAXBuilder builder = new SAXBuilder();
            // These three features turn off external general entities, external parameter entities
            // and external DTD loading, so only the given file is read.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            final Document doc = builder.build(f);
            // The root element is level 0. The levels checked in walk count nesting depth from it:
            // Controller at 1, DataType, Tag and Program at 3, and program-scoped Tag at 5.
            walk(doc.getRootElement(), 0, "");
            // Must follow walk, because expansion looks up user-defined types in dataTypes, and
            // walk fills that map.
            expandTags();
        } catch (Exception e) {
            data.printStackTrace(e);
        }

    }

    /**
     * Visits elements depth-first. prefix is handed to every descendant, so tags below a Program
     * get that program's scope. Handled DataType and Tag elements clear childs, so their subtrees
     * are not walked again.
     */
    private void walk(Element e, int level, String prefix) {
        boolean childs = true;
        switch (e.getName()) {
            case "Controller":
                if (level == 1) {
                    final String name = e.getAttributeValue("Name");
                    processor = e.getAttributeValue("ProcessorType");
                    final String date = e.getAttributeValue("LastModifiedDate");
                    ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/rockwell/Bundle");
                    // The bundle entry is a format pattern that takes the name, the processor type
                    // and the last-modified date, in that order.
                    controllerInfo = String.format(bundle.getString("Controller"), name, processor, date);
                }
                break;
            case "DataType":
                if (level == 3) {
                    childs = false;
                    final DataType dt = new DataType();
                    dt.name = e.getAttributeValue("Name");
                    for (final Element k : e.getChildren()) {
                        switch (k.getName()) {
                            case "Description":
                                dt.description = k.getValue();
                                break;
                            case "Members":
                                for (final Element m : k.getChildren()) {
                                    switch (m.getName()) {
                                        case "Member":
                                            final Member member = new Member();
                                            member.name = m.getAttributeValue("Name");
                                            member.dataType = m.getAttributeValue("DataType");
                                            member.dimension = m.getAttributeValue("Dimension");
                                            for (final Element mm : m.getChildren()) {
                                                if (mm.getName().equals("Description")) {
                                                    member.description = mm.getValue();
                                                    // Newlines are removed so that a description spread
                                                    // over several lines becomes one line.
                                                    member.description = member.description.replace("\n", "");
                                                }
                                            }
                                            // Members with an empty Name are dropped. The type
                                            // itself is still stored even when it has no members
                                            // left.
                                            if (!member.name.isEmpty()) {
                                                dt.members.add(member);
                                            }
                                            break;

                                    }
                                }
                                break;
                        }
                    }
                    // Keyed by type name. A later definition with the same name replaces an
                    // earlier one, and LinkedHashMap keeps insertion order.
                    dataTypes.put(dt.name, dt);
                }
                break;
            case "Tag":
                if (level == 3) {
                    childs = false;
                    // Level 3 is a controller-scoped tag, so it gets no prefix. Level 5 is a tag
                    // nested two levels under a Program.
                    addTag(e, "");
                } else if (level == 5) {
                    childs = false;
                    addTag(e, prefix);
                }
                break;
            case "Program":
                if (level == 3) {
                    // For a program named Main the prefix becomes "Program:Main.". An empty name
                    // leaves the prefix empty, so its tags look controller-scoped.
                    prefix = e.getAttributeValue("Name");
                    if (!prefix.isEmpty()) {
                        prefix = "Program:" + prefix + ".";
                    }
                }
                break;
        }
        if (childs) {
            for (final Element c : e.getChildren()) {
                walk(c, level + 1, prefix);
            }
        }
    }

    /**
     * Builds one DataTag from a Tag element. Of the Data formats, only L5K contributes anything:
     * the lengths of its quoted strings.
     */
    private void addTag(Element e, String prefix) {
        final DataTag tag = new DataTag();
        tag.prefix = prefix;
        tag.name = e.getAttributeValue("Name");
        tag.dataType = e.getAttributeValue("DataType");
        tag.dimension = e.getAttributeValue("Dimensions");

        for (final Element k : e.getChildren()) {
            if (k.getName().equals("Data")) {
                switch (k.getAttributeValue("Format")) {
                    case "Decorated":
                        break;
                    case "L5K":
                        try {
                            // lengths of the quoted string values in the L5K data
                            final String str = k.getValue().replace("\n", "").replace("\t", "");
                            // StringUtils.substringsBetween pairs the quotes in sequence. For
                            // example, ['abc','de'] gives "abc" and "de", so stringLens is {3, 2}.
                            // With no quoted text it returns null, and the empty catch then leaves
                            // stringLens null.
                            final String parts[] = StringUtils.substringsBetween(str, "'", "'");
                            tag.stringLens = new int[parts.length];
                            int i = 0;
                            for (final String p : parts) {
                                if (i >= tag.stringLens.length) {
                                    break;
                                }
                                final String str2 = p.replaceAll("^$", "");
                                tag.stringLens[i++] = str2.length();

                            }

                        } catch (Exception ex) {
                        }
                        break;
                }
            } else if (k.getName().equals("Description")) {
                tag.description = k.getValue();
            }
        }

        // Tags with an empty Name are not kept.
        if (!tag.name.isEmpty()) {
            tags.add(tag);
        }

    }

    /**
     * Each DataTag gets two lists. tags keeps every array as a single entry. tagsExpanded has one
     * entry per element, or per bit for BOOL.
     */
    private void expandTags() {
        for (final DataTag t : tags) {

            // STRING members of one tag take their lengths from stringLens in declaration order,
            // tracked by stringIndex. The index restarts before each pass.
            stringIndex = 0;
            t.tags = expandTag(t.tags, t.name, t.prefix, t.name, t.prefix, t.dataType, t.dimension, t.description, t.stringLens, false);
            stringIndex = 0;
            t.tagsExpanded = expandTag(t.tagsExpanded, t.name, t.prefix, t.name, t.prefix, t.dataType, t.dimension, t.description, t.stringLens, true);
        }
    }

    /**
     * Adds the entries for one tag or member to tag and returns the list, creating it on first
     * use. Paths are built as prefix + name and aliases as aliasPrefix + alias. User-defined types
     * recurse here once per member, extending both prefixes with "name.".
     */
    private List<DataTags> expandTag(List<DataTags> tag, String name, String prefix, String alias, String aliasPrefix, String dataType, String dimension, String description, int[] stringLens, boolean expand) {

        int dimensionInt = 0;
        try {
            // A missing or non-numeric dimension, such as a space-separated multi-dimensional
            // value, leaves dimensionInt at 0, and the tag is then treated as a scalar.
            dimensionInt = Integer.parseInt(dimension);
        } catch (Exception ex) {

        }
        if (dataType == null) {
            // A null type adds nothing and returns the list as it was, which may be null.
            return tag;
        }
        switch (dataType) {
            case "BIT":
            case "BOOL":
                // A negative dimension yields no entry for BIT and BOOL.
                if (dimensionInt >= 0) {
                    if (tag == null) {
                        tag = new LinkedList<>();
                    }
                    try {
                        if (dimensionInt != 0 && expand) {
                            for (int i = 0; i < dimensionInt; ++i) {
                                final DataTags t = new DataTags();
                                // Bits are addressed as 32-bit words. For example, with dimension
                                // 40, i = 35 gives [1].3, meaning word 35/32 = 1 and bit 35%32 =
                                // 3.
                                t.tag = prefix + name + "[" + (i / 32) + "]." + (i % 32);
                                t.alias = aliasPrefix + alias + "[" + (i / 32) + "]." + (i % 32);
                                t.description = description;
                                t.tun = new TagUnitNew(t.alias, t.tag);
                                t.tun.setType(3);
                                t.tun.setFormat("#");
                                tag.add(t);
                            }
                        } else {
                            final DataTags t = new DataTags();
                            t.tag = prefix + name;
                            t.alias = aliasPrefix + alias;
                            t.description = description;
                            // A single entry for an array keeps its dimension text so the size is
                            // not lost. A dimension of 1 is dropped.
                            if (dimensionInt > 1) {
                                t.dimension = dimension;
                            }
                            t.tun = new TagUnitNew(t.alias, t.tag);
                            t.tun.setType(3);
                            t.tun.setFormat("#");
                            tag.add(t);
                        }
                    } catch (Exception ex) {

                    }
                }
                break;

            case "DINT":
            case "SINT":
            case "LINT":
            case "INT":
            case "REAL":
                if (tag == null) {
                    tag = new LinkedList<>();
                }
                if (dimensionInt != 0 && expand) {
                    for (int i = 0; i < dimensionInt; ++i) {
                        final DataTags t = new DataTags();
                        t.tag = prefix + name + "[" + i + "]";
                        t.alias = aliasPrefix + alias + "[" + i + "]";
                        t.description = description;
                        t.tun = new TagUnitNew(t.alias, t.tag);
                        t.tun.setType(0);
                        // Integer types get the "#" format, and REAL is left with whatever format
                        // TagUnitNew gives it by default.
                        if (!dataType.equals("REAL")) {
                            t.tun.setFormat("#");
                        }
                        tag.add(t);
                    }
                } else {
                    final DataTags t = new DataTags();
                    t.tag = prefix + name;
                    t.alias = aliasPrefix + alias;
                    t.description = description;
                    if (dimensionInt > 1) {
                        t.dimension = dimension;
                    }
                    t.tun = new TagUnitNew(t.alias, t.tag);
                    t.tun.setType(0);
                    if (!dataType.equals("REAL")) {
                        t.tun.setFormat("#");
                    }
                    tag.add(t);
                }

                break;

            // STRING entries carry a JSON path that holds a length, read from stringLens at the
            // current stringIndex. Both the compact and the expanded pass move the cursor past the
            // same number of entries.
            case "STRING":
                if (tag == null) {
                    tag = new LinkedList<>();
                }
                if (dimensionInt != 0 && expand) {
                    for (int i = 0; i < dimensionInt; ++i) {
                        final DataTags t = new DataTags();
                        t.tag = prefix + name + "[" + i + "]";
                        t.alias = aliasPrefix + alias + "[" + i + "]";
                        t.description = description;
                        t.tun = new TagUnitNew(t.alias, t.tag);
                        t.tun.setType(1);
                        t.tun.setFormat("#");
                        t.tun.setPath(toParamsJson(stringLens));
                        // Each element of the array takes its own stringLens entry.
                        ++stringIndex;
                        tag.add(t);
                    }
                } else {
                    final DataTags t = new DataTags();
                    t.tag = prefix + name;
                    t.alias = aliasPrefix + alias;
                    t.description = description;
                    if (dimensionInt > 1) {
                        t.dimension = dimension;
                    }
                    t.tun = new TagUnitNew(t.alias, t.tag);
                    t.tun.setType(1);
                    t.tun.setFormat("#");
                    t.tun.setPath(toParamsJson(stringLens));
                    // The index advances after toParamsJson, past one entry per array element, so
                    // the next STRING uses the entry that follows this one's values.
                    stringIndex += Math.max(dimensionInt, 1);
                    tag.add(t);
                }

                break;

            // MESSAGE tags produce no entries.
            case "MESSAGE":

                break;
            default:
                // user-defined type: expand each member recursively
                final DataType dt = dataTypes.get(dataType);
                if (dt != null) {
                    for (Member m : dt.members) {
                        // Each member's result list feeds into the next call, so entries appear in
                        // member declaration order. The member's own dimension and type decide how
                        // it is expanded.
                        tag = expandTag(tag, m.name, prefix + name + ".", m.name, aliasPrefix + name + ".", m.dataType, m.dimension, m.description, stringLens, expand);
                    }
                }

                break;
        }
        return tag;
    }

    /**
     * Wraps a paramsData named "ethernet/ip" in a one-element list and returns that list as JSON.
     * The single element is the paramsData itself, serialized to a JSON string.
     */
    private String toParamsJson(int stringLens[]) {
        try {
            ProjectData.paramsData p = new ProjectData.paramsData();
            p.name = "ethernet/ip";
            try {
                // A null stringLens or an index past its end is caught, so length keeps the value
                // paramsData gives it by default.
                p.length = stringLens[stringIndex];
            } catch (Exception ex) {

            }

            LinkedList<String> paths = new LinkedList<>();
            paths.add(new Gson().toJson(p, ProjectData.paramsData.class));
            return new Gson().toJson(paths, LinkedList.class);

        } catch (Exception ex) {
        }
        // Reached only if building or serializing the JSON throws, and the path is then set to
        // null.
        return null;
    }

    /**
     * One collected tag. Its fields are filled by addTag, except tags and tagsExpanded, which stay
     * null until expandTags runs.
     */
    public static class DataTag {

        public String prefix = "";
        public String name = "";
        public String dataType = "";
        public String dimension = "";
        public String description = null;
        /**
         * Lengths of the quoted strings in the L5K data, in order. Null when there is no L5K data
         * or it has no quoted text.
         */
        public int[] stringLens = null;
        public List<DataTags> tags = null;
        public List<DataTags> tagsExpanded = null;
    }

    /**
     * One output entry: a full tag path, its alias, an optional dimension and the TagUnitNew built
     * from them.
     */
    public static class DataTags {

        public String tag = null;
        public String alias = null;
        public String description = null;
        public String dimension = null;
        public TagUnitNew tun = null;
    }

    /**
     * A user-defined structure as read from a DataType element. Its members keep their document
     * order.
     */
    final class DataType {

        public String name = "";
        public String description = "";
        public LinkedList<Member> members = new LinkedList<>();
    }

    final class Member {

        public String name = "";
        public String dataType = "";
        public String dimension = "";
        public String description = "";
    }
    /**
     * Cursor into the current tag's stringLens. expandTags resets it to 0 before each pass over a
     * tag, so both passes read the same entries.
     */
    private int stringIndex = 0;
    private final Map<String, DataType> dataTypes = new LinkedHashMap();
    /**
     * The import result, filled in document order. Controller tags come before program tags only
     * if the XML lists them that way.
     */
    public List<DataTag> tags = new LinkedList<>();
    public String controllerInfo = "";
    /**
     * Processor type taken from the level-1 Controller element. It is also used inside
     * controllerInfo.
     */
    public String processor = "";
}
