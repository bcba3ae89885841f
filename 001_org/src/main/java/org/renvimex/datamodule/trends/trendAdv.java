package org.renvimex.datamodule.trends;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * An advanced trend of a project (stored with Gson by the project data): its curves, refresh
 * time, translations and who may see it.
 */
public class trendAdv {

    public String name = "";
    public String desc = "";
    public Integer refresh = 1000;
    public List<trendAdvTag> tags = new ArrayList<trendAdvTag>();
    public Integer viewAccess = -1;
    public LinkedList<String> groupIDs = new LinkedList<String>();
    public Map<String, String> translationName = new HashMap<String, String>();
    public Map<String, String> translationDesc = new HashMap<String, String>();

    public trendAdv() {
    }

    /** Copy of t; the tag list is copied tag by tag. */
    public trendAdv(trendAdv t) {
        name = t.name;
        desc = t.desc;
        refresh = t.refresh;
        if (t.tags != null) {
            for (trendAdvTag tag : t.tags) {
                tags.add(new trendAdvTag(tag));
            }
        }
        viewAccess = t.viewAccess;
        groupIDs = t.groupIDs == null ? null : new LinkedList<String>(t.groupIDs);
        translationName = t.translationName == null ? null : new HashMap<String, String>(t.translationName);
        translationDesc = t.translationDesc == null ? null : new HashMap<String, String>(t.translationDesc);
    }
}
