/*
 * Reads a controller export XML file and turns its tag declarations into flat lists of addressable
 * tag entries. importRockwell parses the file with external entities and external DTD loading
 * turned off. processElement then walks the tree by depth, storing controller info, collecting
 * user type definitions through parseDataType into dataTypes, and collecting tag declarations
 * through parseTag into tags. Only after the whole walk does each collected tag go through
 * buildTags twice, once keeping arrays whole and once expanding them per element, so a type
 * declared after a tag still resolves. buildTags recurses into user type members and calls
 * buildTagPath for strings; both share the stringIndex cursor into the tag's stringLens.
 */
package org.renvimex.datamodule.rockwell;

import com.google.gson.Gson;

import java.io.File;
import java.util.Iterator;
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

/**
 * Holds state for one import; callers read the public tags, controllerInfo and processor fields
 * after importRockwell returns.
 */
public class ImportRockwell {

    public void importRockwell(File source) {

        // Any exception from parsing or building is caught and printed, leaving tags with whatever
        // was collected before the failure.
        try {

            SAXBuilder builder = new SAXBuilder();
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document document = builder.build(source);
            Element root = document.getRootElement();
        
            // The root is at depth 0, and processElement's level checks count from here.
            processElement(root, 0, "");

            for(DataTag tag : tags) {  
                // stringIndex is reset before each pass so the collapsed pass and the expanded
                // pass both read stringLens from its first entry.
                stringIndex = 0;
                tag.tags = buildTags(tag.tags, tag.name, tag.prefix, tag.name, tag.prefix, tag.dataType, tag.dimension, tag.description, tag.stringLens, false);
                stringIndex = 0;
                tag.tagsExpanded = buildTags(tag.tagsExpanded, tag.name, tag.prefix, tag.name, tag.prefix, tag.dataType, tag.dimension, tag.description, tag.stringLens, true);
            }
        } catch(Exception ex) {
            ex.getStackTrace();
            data.printStackTrace(ex);
        }
    }

    /**
     * Depth-first walk in which level is the element's depth from the root and prefix is the
     * program scope passed down to descendants. Example: a Program at level 3 named Main gives its
     * subtree the prefix 'Program:Main.', so a Tag at level 5 under it gets that prefix, while a
     * Tag at level 3 gets an empty one.
     */
    private void processElement(Element elem,int level, String prefix) {
        List children;
        Iterator i;
        Element el;
        boolean skipChilds = false;

        switch(elem.getName()) {
            case "Controller":
                if(level == 1) {
                    //'Controller' element at level '1'
                    String name = elem.getAttributeValue("Name");
                    processor = elem.getAttributeValue("ProcessorType");
                    String date = elem.getAttributeValue("LastModifiedDate");
                    // The bundle's Controller entry is a format string filled with the name, the
                    // processor type and the last-modified date, in that order.
                    controllerInfo = String.format(ResourceBundle.getBundle("org/renvimex/datamodule/rockwell/Bundle").getString("Controller"), name, processor, date);
                }
                break;
                
            case "Program":
                if(level == 3) {
                    prefix = elem.getAttributeValue("Name");
                    if(!prefix.isEmpty()) {
                        prefix = "Program:" + prefix + ".";
                    }
                }
                break;
                
            case "DataType":
                if(level == 3) {
                    // Setting skipChilds stops the generic walk from descending into a subtree
                    // this case has already parsed.
                    skipChilds = true;
                    DataType type = parseDataType(elem);
                    // A later type with the same name replaces the earlier entry.
                    dataTypes.put(type.name, type);
                }
                break;
                
            case "Tag":
                if(level == 3 || level == 5) {
                    skipChilds = true;
                    String pr = level == 3 ? "" : prefix;
                    parseTag(elem, pr);
                }
                break;
        }

        if(!skipChilds) {
            children = elem.getChildren();
            i = children.iterator();
            while (i.hasNext()) {
                el = (Element) i.next();
                processElement(el, level + 1, prefix);
            }
        }
    }
    
    /**
     * Builds a type from the element's Name attribute, its Description child and each Member under
     * Members. Members with an empty name are dropped, and member descriptions have newlines
     * removed while the type description is kept as read.
     */
    private DataType parseDataType(Element elem) {
        List children;
        Iterator i;
        Element el;

        DataType type = new DataType();

        type.name = elem.getAttributeValue("Name");
        
        children = elem.getChildren();
        i = children.iterator();
        while (i.hasNext()) {
            el = (Element)i.next();
            switch(el.getName()) {
                case "Description":
                    type.description = el.getValue();
                    break;
                
                case "Members":
                    List subChilds = el.getChildren();
                    Iterator subIterator = subChilds.iterator();
                    while(subIterator.hasNext()) {
                        Element subElem = (Element)subIterator.next();
                        switch(subElem.getName()) {
                            case "Member":

                                Member mem = new Member();
                                mem.name = subElem.getAttributeValue("Name");
                                mem.dataType = subElem.getAttributeValue("DataType");
                                mem.dimension = subElem.getAttributeValue("Dimension");

                                List memChilds = subElem.getChildren();
                                Iterator memIterator = memChilds.iterator();
                                while(memIterator.hasNext()) {
                                    Element memElem = (Element)memIterator.next();
                                    if(memElem.getName().equals("Description")) {
                                        mem.description = memElem.getValue();
                                        mem.description = mem.description.replace("\n", "");
                                    }
                                }

                                if(!mem.name.isEmpty()) {
                                    type.members.add(mem);
                                }

                                break;
                        }
                    }
                    break;
            }
        }

        return(type);
    }

    /**
     * Records one tag declaration under the given scope prefix; any exception, for example from a
     * missing Name attribute, drops the tag silently. Only Data children in L5K format contribute
     * string lengths, and Decorated or other formats are ignored.
     */
    private void parseTag(Element elem,String prefix) {

        try{
           List children;
           Iterator i;
           Element el;

           DataTag tag = new DataTag();

           tag.prefix = prefix;
           tag.name = elem.getAttributeValue("Name");
           tag.dataType = elem.getAttributeValue("DataType");
           tag.dimension = elem.getAttributeValue("Dimensions");

           children = elem.getChildren();
           i = children.iterator();
           while(i.hasNext()) {
               el = (Element)i.next();
               if(el.getName().equals("Data")) {
                   
                   //packet with data
                   String format = el.getAttributeValue("Format");
                   if (format != null) {
                       switch (format) {
                           case "L5K":
                               String data;
                               try {
                                   data = el.getValue();

                                   data = data.replace("\n", "");
                                   data = data.replace("\t", "");

                                   // Each quoted run in the L5K text counts as one string value,
                                   // and stringLens records its length. Example: text 'AB','CDE'
                                   // yields [2, 3]. If no quotes are found, substringsBetween
                                   // returns null, the exception is caught and stringLens stays
                                   // null.
                                   String[] chars = StringUtils.substringsBetween(data, "'", "'");

                                   int index = 0;
                                   tag.stringLens = new int[chars.length];
                                   for (String charet : chars) {
                                       if (index < tag.stringLens.length) {
                                           charet = charet.replaceAll("^$", "");
                                           tag.stringLens[index++] = charet.length();
                                       }
                                   }
                               } catch (Exception ex) {

                               }
                               break;

                           case "Decorated":
                               break;
                       }
                   }
               }
               else if(el.getName().equals("Description")) {
                   //text description for variable
                   tag.description = el.getValue();
               }
           }

           // A tag with an empty name is not stored.
           if(!tag.name.isEmpty()) {
               this.tags.add(tag);
           }
        } catch(Exception ex) {
               
        }
    }

    /**
     * Appends entries for one declaration to tagsList, creating the list on first use, and returns
     * it, so callers must keep the returned reference. name and namePrefix form the tag path, and
     * altName and altPrefix form the alias. When extract is false or dim is 0, an array becomes
     * one entry carrying its dimension; when extract is true, each element gets its own entry.
     */
    private List<DataTags> buildTags(List<DataTags> tagsList, String name, String namePrefix, String altName, String altPrefix, String type, String dimen, String desc, int[] stringLens, boolean extract) {

        int dim;

	try {
            // A dimension that is null or not a single integer, such as '2 3', counts as 0 and is
            // treated as a scalar.
            dim = Integer.parseInt(dimen);
        } catch(Exception ex) {
            dim = 0;
        }
	      
        //check DATATYPE
        if (type == null) {
            // A missing type yields no entries, and the returned list may still be null.
            return(tagsList);
        }
        switch (type) {
            
            //logic
            case "BOOL":
            case "BIT":
                // A negative dimension produces nothing for bit types.
                if (dim >= 0) {
                    if(tagsList == null) {
                        tagsList = new LinkedList<>();
                    }

                    try {
                        if (dim != 0 && extract) {
                            //expand logic array into single bits
                            for (int bit = 0; bit < dim; bit++) {

                                DataTags var = new DataTags();

                                // Bit arrays are addressed as 32-bit words, so element bit maps to
                                // word bit/32 and position bit%32. Example: with dim 40, bit 35
                                // gives name[1].3.
                                var.tag = namePrefix + name + "[" + bit / 32 + "]." + bit % 32;
                                var.alias = altPrefix + altName + "[" + bit / 32 + "]." + bit % 32;
                                var.description = desc;

                                var.tun = new TagUnitNew(var.alias, var.tag);
                                var.tun.setType(3);
                                var.tun.setFormat("#");

                                tagsList.add(var);
                            }
                        } else {
                            DataTags var = new DataTags();

                            var.tag = namePrefix + name;
                            var.alias = altPrefix + altName;
                            var.description = desc;

                            // Only dimensions above 1 are stored on a collapsed entry.
                            if (dim > 1) {
                                var.dimension = dimen;
                            }

                            var.tun = new TagUnitNew(var.alias, var.tag);
                            var.tun.setType(3);
                            var.tun.setFormat("#");

                            tagsList.add(var);
                        }
                    } catch (Exception ex) {

                    }
                }
                break;

            //number
            case "SINT":
            case "INT":
            case "DINT":
            case "LINT":
            case "REAL":

                if(tagsList == null) {
                    tagsList = new LinkedList<>();
                }

                // All listed numeric types share one type code, and only REAL is left without the
                // '#' format.
                if(dim != 0 && extract) {
                    //expand number array into single items
                    for (int n = 0; n < dim; n++) {

                        DataTags var = new DataTags();

                        var.tag = namePrefix + name + "[" + n + "]";
                        var.alias = altPrefix + altName + "[" + n + "]";
                        var.description = desc;

                        var.tun = new TagUnitNew(var.alias, var.tag);
                        var.tun.setType(0);
                        if(!type.equals("REAL")) {
                            var.tun.setFormat("#");
                        }

                        tagsList.add(var);
                    }
                } else {
                    DataTags var = new DataTags();

                    var.tag = namePrefix + name;
                    var.alias = altPrefix + altName;
                    var.description = desc;

                    if(dim > 1) {
                        var.dimension = dimen;
                    }

                    var.tun = new TagUnitNew(var.alias, var.tag);
                    var.tun.setType(0);
                    if (!type.equals("REAL")) {
                        var.tun.setFormat("#");
                    }

                    tagsList.add(var);
                }

                break;
                
            //array of strings or string
            case "STRING":

                if(tagsList == null) {
                    tagsList = new LinkedList<>();
                }

                if(dim != 0 && extract) {
                    //expand string array into single items
                    for(int n=0; n < dim; n++) {

                        DataTags var = new DataTags();

                        var.tag = namePrefix + name + "[" + n + "]";
                        var.alias = altPrefix + altName + "[" + n + "]";
                        var.description = desc;

                        var.tun = new TagUnitNew(var.alias, var.tag);
                        var.tun.setType(1);
                        var.tun.setFormat("#");
                        // Each element of an expanded STRING array reads its own stringLens entry.
                        var.tun.setPath(buildTagPath(stringLens));
                        // Advancing one entry per element keeps the next STRING element, or the
                        // next string member, aligned with its own length.
                        stringIndex++;

                        tagsList.add(var);
                    }
                } else {
                    DataTags var = new DataTags();

                    var.tag = namePrefix + name;
                    var.alias = altPrefix + altName;
                    var.description = desc;

                    if(dim > 1) {
                        var.dimension = dimen;
                    }

                    var.tun = new TagUnitNew(var.alias, var.tag);
                    var.tun.setType(1);
                    var.tun.setFormat("#");
                    // The collapsed entry uses the length at the current cursor.
                    var.tun.setPath(buildTagPath(stringLens));

                    // The cursor then skips every element of the array, so later strings in this
                    // pass line up with the expanded pass. Example: dim 3 at stringIndex 0 reads
                    // stringLens[0] and moves the cursor to 3, as three expanded elements would.
                    stringIndex += Math.max(dim, 1);
                    tagsList.add(var);
                }

                break;

            case "MESSAGE":
                // MESSAGE tags produce no entries.
                break;

            default:
                //search tag in DataTypes store
                DataType typeTag = dataTypes.get(type);
                // A type that is neither listed above nor found in dataTypes produces no entries.
                if(typeTag != null) {
                    //parse DataType items as tags
                    if (dim == 0) {
                        //tag variable
                        for (Member memb : typeTag.members) {
                            // Each member recurses with the path extended by 'name.'. The same
                            // stringLens and stringIndex flow through, so string members consume
                            // lengths in declaration order.
                            tagsList = buildTags(tagsList, memb.name, namePrefix + name + ".", memb.name, altPrefix + name + ".", memb.dataType, memb.dimension, memb.description, stringLens, extract);
                        }
                    } else if (dim > 0) {
                        //tag array
                        for (int dimIndex = 0; dimIndex < dim; dimIndex++) {
                            for (Member memb : typeTag.members) {
                                tagsList = buildTags(tagsList, memb.name, namePrefix + name + "[" + dimIndex + "].", memb.name, altPrefix + name + "[" + dimIndex + "].", memb.dataType, memb.dimension, memb.description, stringLens, extract);
                            }
                        }
                    }
                }

                break;
        }
		
	return(tagsList);
}
    
    /**
     * Produces a JSON array holding one JSON-encoded parameter object named ethernet/ip, whose
     * length is the stringLens entry at the shared stringIndex. If stringLens is null or the index
     * is past its end, the lookup fails quietly and length keeps the paramsData default. Returns
     * null only if serialization throws.
     */
    private String buildTagPath(int[] stringLens) {
        try {

            ProjectData.paramsData params = new ProjectData.paramsData();
            params.name = "ethernet/ip";

            try {
                params.length = stringLens[stringIndex];
            } catch(Exception ex) {

            }

            LinkedList<String> stringParams = new LinkedList<>();
            stringParams.add(new Gson().toJson(params, ProjectData.paramsData.class));

            return(new Gson().toJson(stringParams, LinkedList.class));

	} catch(Exception ex) {
        }

        return(null);
    }
    
    /**
     * One collected tag declaration. tags and tagsExpanded stay null until importRockwell's build
     * passes run, and they remain null if the type yields no entries.
     */
    public static class DataTag {
        public String prefix;
        public String name;
        public String dataType;
        public String dimension;
        public String description;
        public int[] stringLens;
        public List<DataTags> tags;
        public List<DataTags> tagsExpanded;

        public DataTag() {
            prefix = "";
            name = "";
            dataType = "";
            dimension = "";
            description = null;
            stringLens = null;
            tags = null;
            tagsExpanded = null;
        }
    }
    
    /**
     * One addressable entry, where tag is the path, alias the display name and tun the unit built
     * from both; dimension is set only on a collapsed array entry.
     */
    public static class DataTags {
        public String tag;
        public String alias;
        public String description;
        public String dimension;
        public TagUnitNew tun;

        public DataTags() {
        	tag = null;
        	alias = null;
        	description = null;
        	dimension = null;
            tun = null;
        }
    }
    
    /**
     * A user type definition whose members are expanded by buildTags' default case.
     */
    private final class DataType {
        public String name;
        public String description;
        public LinkedList<Member> members;
        
        public DataType() {
            name = "";
            description = "";
            members = new LinkedList<Member>();
        }
    }
    
    private final class Member {
        public String name;
        public String dataType;
        public String dimension;
        public String description;
        
        public Member() {
            name = "";
            dataType = "";
            dimension = "";
            description = "";
        }
    }
    
    /**
     * Cursor into the current tag's stringLens; buildTags and buildTagPath share it, and
     * importRockwell resets it before each pass.
     */
    private int stringIndex = 0;
    /**
     * User type definitions keyed by name. They are filled during the walk and read when tags are
     * built.
     */
    private final Map<String,DataType> dataTypes = new LinkedHashMap<>();

    /**
     * Collected tag declarations in document order.
     */
    public List<DataTag> tags = new LinkedList<>();
    
    public String controllerInfo = "";
    public String processor = "";
}
