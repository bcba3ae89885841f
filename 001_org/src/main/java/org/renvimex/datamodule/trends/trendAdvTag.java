package org.renvimex.datamodule.trends;

/**
 * One curve of an advanced trend: "datalog|tag" of the logged value, with the pen's label, colour
 * ("#rrggbb"), line width and axis range (null: automatic).
 */
public class trendAdvTag {

    public String tag = "";
    public String name = "";
    public String color = "#0000ff";
    public Integer width = 1;
    public Double min = null;
    public Double max = null;

    public trendAdvTag() {
    }

    /**
     * Every field is a String, Integer or Double, so the copy shares nothing that can be changed.
     */
    public trendAdvTag(trendAdvTag t) {
        this.tag = t.tag;
        this.name = t.name;
        this.color = t.color;
        this.width = t.width;
        this.min = t.min;
        this.max = t.max;
    }
}
