package org.renvimex.datamodule.noobfuscate;

/**
 * One tag of a datalog view, by the id of the datalog tag. name, tag and used only serve the
 * dialogs and are cleared (null, so not written) before the view is stored.
 */
public class dlgTagsData {

    public Integer id;
    public String name;
    public String tag;
    public Boolean used;

    public dlgTagsData() {
    }

    /**
     * Every field is an immutable value, so this field-by-field copy is independent of d.
     */
    public dlgTagsData(dlgTagsData d) {
        this.id = d.id;
        this.name = d.name;
        this.tag = d.tag;
        this.used = d.used;
    }
}
