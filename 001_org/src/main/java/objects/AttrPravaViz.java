package objects;

import java.util.LinkedList;

/**
 * Prohlídnout bezpečnostní pravidla
 * */
public class AttrPravaViz {

    /**
     * Jméno typu TAGu
     */
    public String attr = "pravaViz";
    /**
     * Požadovaná úroveň
     */
    public String level = "";
    /**
     * Seznam skupin
     */
    public LinkedList<String> groupIDs = new LinkedList<String>();

}
