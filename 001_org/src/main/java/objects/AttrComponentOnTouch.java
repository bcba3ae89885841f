package objects;

public class AttrComponentOnTouch {

    /**
     * 0 beze změny, 1 skrýt, 2 zobrazit
     */
    public int visibility = 0;
    /**
     * fill and stroke start as empty text; visibility 0 means no change.
     */
    public String fill = "";
    public String stroke = "";

}
