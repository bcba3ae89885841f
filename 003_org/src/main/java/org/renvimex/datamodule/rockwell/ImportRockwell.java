/*
 * Reads a controller project XML export and turns its tag declarations into tag entries for
 * display. importRockwell parses the file with JDOM. parseElement walks the tree by depth, storing
 * controller info, user data type definitions in dataTypes and tag declarations in tags. Only
 * after the whole tree is read does expandTags resolve each tag against the basic types and the
 * collected data types. Each DataTag gets two lists: one where an array of a basic type stays a
 * single entry, and one with an entry per element. String entries take their lengths, in order,
 * from the quoted values in the tag's L5K data, through the shared cursor stringIndex.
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

public class ImportRockwell {

    public ImportRockwell() {
    }
    
  /**
   * Parses the file, then expands the tags. Any exception, including a parse failure, goes to
   * data.printStackTrace, and the import stops with whatever was collected so far.
   */
  public void importRockwell(File file) {
    try {
          SAXBuilder builder = new SAXBuilder();
          // These three features, together with setExpandEntities(false), keep the parser from
          // loading external entities or an external DTD, so only the file's own content is read.
          builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
          builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
          builder.setExpandEntities(false);
          Document document = builder.build(file);
          Element element = document.getRootElement();
          // The root is depth 0; parseElement matches element names only at the depths it checks.
          parseElement(element, 0, "");
          
          // Must follow parsing, because a tag may name a data type declared later in the file,
          // and dataTypes is complete only now.
          expandTags();
        } catch (Exception e) {
          data.printStackTrace(e);
        }
  }

  /**
   * Walks the tree depth first. level is the element's depth below the root, and program is the
   * tag prefix, passed unchanged to descendants. Tag and DataType elements read their own children
   * and clear b, so their subtrees are not walked a second time.
   */
  private void parseElement(Element element, int level, String program) {
    boolean b = true;
    switch(element.getName()) {
      case "Controller":
        if (level == 1) {
          String str1 = element.getAttributeValue("Name");
          processor = element.getAttributeValue("ProcessorType");
          String str2 = element.getAttributeValue("LastModifiedDate");
          ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/rockwell/Bundle");
          // Fills the bundle's Controller pattern with the name, the processor type and the
          // last-modified date, in that order.
          controllerInfo = String.format(bundle.getString("Controller"),
                  str1, processor, str2);
        }
        break;
      case "Program":
        if (level == 3) {
          // A Program named Main yields the prefix Program:Main., which reaches only this
          // element's descendants, so tags at depth 5 beneath it carry it; an empty name gives an
          // empty prefix.
          program = element.getAttributeValue("Name");
          if (!program.isEmpty())
            program = "Program:" + program +  ".";
        }
        break;
      case "Tag":
        // Depth-3 tags get no prefix, while depth-5 tags sit under a Program and take its prefix.
        if (level == 3) {
          b = false;
          parseTag(element, "");
        } else if (level == 5) {
          b = false;
          parseTag(element, program);
        }
        break;
      case "DataType":
        // Collects a user type's members in declaration order and drops members with an empty
        // name; a later type with the same name replaces the earlier one in dataTypes.
        if (level == 3) {
          b = false;
          DataType dataType = new DataType();
          dataType.name = element.getAttributeValue("Name");
          List<Element> list = element.getChildren();
          for (Iterator<Element> it = list.iterator(); it.hasNext();) {
            Element el = it.next();
            switch(el.getName()) {
              case "Description":
                String description = el.getValue();
                break;
              case "Members":
                List<Element> list2 = el.getChildren();
                for (Iterator<Element> it2 = list2.iterator(); it2.hasNext();) {
                  Element el2 = it2.next();
                  switch (el2.getName()) {
                    case "Member":
                      Member member = new Member();
                      member.name = el2.getAttributeValue("Name");
                      member.dataType = el2.getAttributeValue("DataType");
                      member.dimension = el2.getAttributeValue("Dimension");
                      List<Element> list3 = el2.getChildren();
                      for (Iterator<Element> it3 = list3.iterator(); it3.hasNext();) {
                        Element el3 = it3.next();
                        if (el3.getName().equals("Description")) {
                          member.description = el3.getValue();
                          // Newlines are stripped so the member description stays on one line.
                          member.description = member.description.replace("\n", "");
                        }
                      }
                      if (!member.name.isEmpty()) {
                        dataType.members.add(member);
                      }
                  }
                }
            }
          }
          dataTypes.put(dataType.name, dataType);
        }
    }
    
    // recursive call
    if (b) {
      List<Element> children = element.getChildren();
      for (Iterator<Element> it = children.iterator(); it.hasNext();) {
        Element el = it.next();
        parseElement(el, level + 1, program);
      }
    }
  }

  /**
   * Records one declared tag; its array size comes from Dimensions (plural, unlike Member's
   * Dimension). stringLens is filled only from a Data element in L5K format, and expansion happens
   * later in expandTags.
   */
  private void parseTag(Element element, String prefix) {
    DataTag tag = new DataTag();
    tag.prefix = prefix;
    tag.name = element.getAttributeValue("Name");
    tag.dataType = element.getAttributeValue("DataType");
    tag.dimension = element.getAttributeValue("Dimensions");
    List<Element> children = element.getChildren();
    for (Iterator<Element> it = children.iterator(); it.hasNext();) {
      Element el = it.next();
      if (el.getName().equals("Data")) {
        switch(el.getAttributeValue("Format")) {
          case "L5K":
            try {
              String content = el.getValue();
              content = content.replace("\n", "");
              content = content.replace("\t", "");
              // Each text between a pair of single quotes counts as one string value, so content
              // holding 'hello' and then 'abc' gives stringLens [5, 3]. With no quotes the call
              // yields null, arr.length throws, and the catch leaves stringLens null.
              String[] arr = StringUtils.substringsBetween(content, "'", "'");
              tag.stringLens = new int[arr.length];
              int i = 0;
              for (String str : arr) {
                if (i < tag.stringLens.length) {
                  str = str.replaceAll("^$", "");
                  tag.stringLens[i++] = str.length();
                }
              }
            } catch (Exception ex) {
              
            }
        }
      }
      if (el.getName().equals("Description")) {
          tag.description = el.getValue();
      }
    }
    // Tags with an empty name are not kept.
    if (!tag.name.isEmpty()) {
      tags.add(tag);
    }
  }
  
  /**
   * Builds two lists per tag, and each pass resets stringIndex so both read the string lengths
   * from the first one.
   */
  private void expandTags() {
    for (DataTag dataTag : tags) {
      stringIndex = 0;
      dataTag.tags = buildTags(dataTag.tags, dataTag.name, dataTag.prefix,
              dataTag.name, dataTag.prefix,
              dataTag.dataType, dataTag.dimension, dataTag.description,
              dataTag.stringLens, false);
      stringIndex = 0;
      dataTag.tagsExpanded = buildTags(dataTag.tagsExpanded, dataTag.name, dataTag.prefix,
              dataTag.name, dataTag.prefix,
              dataTag.dataType, dataTag.dimension, dataTag.description,
              dataTag.stringLens, true);
    }
  }
  
  /**
   * Appends entries for one tag path to list, creating it on first use, and returns it. The list
   * comes back as given, possibly null, for a null type, MESSAGE, an unknown type or a negative
   * BOOL dimension. recursively decides whether arrays of basic types become one entry per
   * element; user types are split into members in both passes.
   */
  private List<DataTags> buildTags(List<DataTags> list, String tag,
          String prefix,
          String alias, String aliasPrefix,
          String dataType, String dim, String description, int[] stringLens, boolean recursively) {
    int dimension = 0;
    try {
      // A dimension that is missing, empty or not a single integer stays 0, so the tag is handled
      // as a scalar.
      dimension = Integer.parseInt(dim);
    } catch (Exception ex) {
      
    }
    if (dataType == null) {
      return list;
    }
    switch (dataType) {
      case "BOOL":
      case "BIT":
        if (dimension < 0) break;
        if (list == null) {
                list = new LinkedList<>();
        }
        try {
            // Unexpanded, the whole array is one entry, and it keeps its dimension text only when
            // that is above 1.
            if (dimension == 0 || !recursively) {
                DataTags tags = new DataTags();
                      tags.tag = prefix + tag;
                      tags.alias = aliasPrefix + alias;
                      tags.description = description;
                      if (dimension > 1) {
                        tags.dimension = dim;
                      }
                      tags.tun = new TagUnitNew(tags.alias, tags.tag);
                      tags.tun.setType(3);
                      tags.tun.setFormat("#");
                      list.add(tags);
            } else {
                for (int i = 0; i < dimension; i++) {
                  DataTags tags = new DataTags();
                  // Bits are addressed within 32-bit words: element 37 becomes name[1].5.
                  tags.tag = prefix + tag + "[" + i/32 + "]." + (i%32);
                  tags.alias = aliasPrefix + alias + "[" + i/32 + "]." + (i%32);
                  tags.description = description;
                  tags.tun = new TagUnitNew(tags.alias, tags.tag);
                  tags.tun.setType(3);
                  tags.tun.setFormat("#");
                  list.add(tags);
                }
                
            }
        } catch (Exception ex) {}
        break;
      case "SINT":
      case "INT":
      case "DINT":
      case "LINT":
      case "REAL":
        if (list == null) {
                list = new LinkedList<>();
        }
        if (dimension == 0 || !recursively) {
              DataTags tags = new DataTags();
              tags.tag = prefix + tag;
              tags.alias = aliasPrefix + alias;
              tags.description = description;
              if (dimension > 1) {
                tags.dimension = dim;
              }
              tags.tun = new TagUnitNew(tags.alias, tags.tag);
              tags.tun.setType(0);
              // The integer types get the # format and REAL does not.
              if (!dataType.equals("REAL")) tags.tun.setFormat("#");
              list.add(tags);
        } else {
            for (int i = 0; i < dimension; i++) {
              DataTags tags = new DataTags();
              tags.tag = prefix + tag + "[" + i + "]";
              tags.alias = aliasPrefix + alias + "[" + i + "]";
              tags.description = description;
              tags.tun = new TagUnitNew(tags.alias, tags.tag);
              tags.tun.setType(0);
              if (!dataType.equals("REAL")) tags.tun.setFormat("#");
              list.add(tags);
            }
        }
        break;
      case "STRING":
        if (list == null) {
                list = new LinkedList<>();
        }
        if (dimension == 0 || !recursively) {
            DataTags tags = new DataTags();
            tags.tag = prefix + tag;
            tags.alias = aliasPrefix + alias;
            tags.description = description;
            if (dimension > 1) {
                tags.dimension = dim;
            }
            tags.tun = new TagUnitNew(tags.alias, tags.tag);
            tags.tun.setType(1);
            tags.tun.setFormat("#");
            // The path carries the length at stringIndex, so stringIndex has to advance after
            // every string value, in the order the values appear in the data.
            tags.tun.setPath(buildStringPath(stringLens));
            // Advanced once per STRING value, so an array steps past one length per element.
            stringIndex += Math.max(dimension, 1);
            list.add(tags);
        } else {
            for (int i = 0; i < dimension; i++) {
              DataTags tags = new DataTags();
              tags.tag = prefix + tag + "[" + i + "]";
              tags.alias = aliasPrefix + alias + "[" + i + "]";
              tags.description = description;
              tags.tun = new TagUnitNew(tags.alias, tags.tag);
              tags.tun.setType(1);
              tags.tun.setFormat("#");
              tags.tun.setPath(buildStringPath(stringLens));
              stringIndex++;
              list.add(tags);
            }
        }
        break;
      case "MESSAGE":
        // MESSAGE tags produce no entries.
        break;
      default:
        // A user type is flattened member by member, recursing with each member's own type and
        // dimension. A tag Motor whose type has member Speed yields Motor.Speed, and an array of 2
        // yields Motor[0].Speed and Motor[1].Speed, after any program prefix. The alias path
        // repeats the tag name, and an unknown type yields nothing.
        DataType dt = dataTypes.get(dataType);
        if (dt != null) {
            if (dimension == 0) {
                for (Member member : dt.members) {
                    list = buildTags(list,
                            member.name, prefix + tag + ".",
                            member.name, aliasPrefix + tag + ".",
                            member.dataType, member.dimension, member.description,
                            stringLens, recursively);
                }
            } else if (dimension > 0) {
              for (int i = 0; i < dimension; i++) {
                for (Member member : dt.members) {
                    list = buildTags(list,
                            member.name, prefix + tag + "[" + i + "].",
                            member.name, aliasPrefix + tag + "[" + i + "].",
                            member.dataType, member.dimension, member.description,
                            stringLens, recursively);
                }
              }
            }
        }
    }
    return list;
  }

  /**
   * Serializes a paramsData named ethernet/ip with the length at stringIndex, then serializes a
   * one-element list of that JSON text, giving a JSON array holding one JSON string. With lengths
   * [5, 3] and stringIndex 1 the length is 3; when stringLens is null or too short the length
   * keeps its default. Returns null if serialization throws.
   */
  private String buildStringPath(int[] stringLens) {
      try {
          ProjectData.paramsData pd = new ProjectData.paramsData();
          pd.name = "ethernet/ip";
          try {
              pd.length = stringLens[stringIndex];
          } catch (Exception ex) {}
          LinkedList<String> list = new LinkedList<>();
          list.add(new Gson().toJson(pd, ProjectData.paramsData.class));
          return new Gson().toJson(list, LinkedList.class);
      } catch (Exception ex) {
          return null;
      }
  }
  
  /**
   * Cursor into the current tag's stringLens, shared by buildTags and buildStringPath and reset by
   * expandTags before each pass.
   */
  private int stringIndex = 0;
  
  /**
   * Filled while parsing and read only during expansion; keys keep their insertion order.
   */
  private final Map<String, DataType> dataTypes = new LinkedHashMap<>();
  /**
   * One entry per named tag declaration in document order; each holds its two built lists once
   * expandTags has run.
   */
  public List<DataTag> tags = new LinkedList<>();
  
  /**
   * prefix is the program prefix or empty. tags holds the unexpanded list and tagsExpanded the
   * per-element list; both stay null when the type yields no entries.
   */
  public static class DataTag {
    public String prefix = "";
    public String name = "";
    public String dataType = "";
    public String dimension = "";
    public String description = null;
    public int[] stringLens = null;
    public List<DataTags> tags = null;
    public List<DataTags> tagsExpanded = null;
  }

  /**
   * One display entry, where tag and alias are full paths and dimension is set only for an
   * unexpanded array of more than one element.
   */
  public static class DataTags {
    public String tag = null;
    public String alias = null;
    public String description = null;
    public String dimension = null;
    public TagUnitNew tun = null;
  }
  
  
  final class DataType {
    public String name = "";
    public LinkedList<Member> members = new LinkedList<>();
  }
  
  final class Member {
    public String name = "";
    public String dataType = "";
    public String dimension = "";
    public String description = "";
  }
  
  /**
   * Set from the depth-1 Controller element, and left empty if there is none.
   */
  public String controllerInfo = "";
  public String processor = "";
}
