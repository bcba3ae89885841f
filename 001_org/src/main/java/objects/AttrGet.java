package objects;

public class AttrGet {

    /**
     * Jméno typu TAGu
     */
    public String attr = "get";

    public String tag = "";
    public String alias = "";
    public String plcName = "";

    /**
     * Datový typ zobrazení ("String" čte délku z prvního pole stringType)
     */
    public String type = "";
    /**
     * With type "String" the first field gives the length: "10;0;Automatic" means 10.
     */
    public String stringType = "10;0;Automatic";

    /**
     * Formát zobrazení
     */
    public String param = "";

    public AttrGet() {}

    public AttrGet(AttrGet x) {
        copy(x);
    }

    /**
     * All fields are Strings, which are immutable, so copying references is enough.
     */
    public final void copy(AttrGet x) {
        attr = x.attr;
        tag = x.tag;
        alias = x.alias;
        plcName = x.plcName;
        type = x.type;
        stringType = x.stringType;
        param = x.param;
    }

}
