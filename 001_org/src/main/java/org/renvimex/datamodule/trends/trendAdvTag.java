package org.renvimex.datamodule.trends;

/**
 * One curve of an advanced trend: "datalog|tag" of the logged value.
 */
public class trendAdvTag {

    public String tag = "";

    public trendAdvTag() {
    }

    public trendAdvTag(trendAdvTag t) {
        this.tag = t.tag;
    }
}
