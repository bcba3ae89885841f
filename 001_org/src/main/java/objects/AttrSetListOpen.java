package objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Akce prvku pro web: zápisy (klik, stisk, uvolnění) a otevření oken
 */
public class AttrSetListOpen {

    public List<AttrSet> listClick = new ArrayList<AttrSet>();
    public List<AttrSet> listDown = new ArrayList<AttrSet>();
    public List<AttrSet> listUp = new ArrayList<AttrSet>();
    /**
     * Open actions are kept beside the click, down and up lists.
     */
    public List<AttrOpen> listOpen = new ArrayList<AttrOpen>();

}
