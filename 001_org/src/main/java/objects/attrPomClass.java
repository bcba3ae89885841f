package objects;

/**
 * Společná hlavička animace: Gson z ní čte jen typ ("attr"), podle něhož se položka
 * přečte znovu jako konkrétní Attr* třída.
 */
public class attrPomClass {
    /**
     * The null default lets input without "attr" be told apart from an empty type.
     */
    public String attr = null;
}
