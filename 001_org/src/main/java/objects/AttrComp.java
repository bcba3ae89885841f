package objects;

/**
 * parentID starts as empty text in a new instance, not null.
 */
public class AttrComp {

    /**
     * Jméno typu TAGu
     */
    public String attr = "comp";

    /**
     * ID nadřazené komponenty
     */
    public String parentID = "";

}
