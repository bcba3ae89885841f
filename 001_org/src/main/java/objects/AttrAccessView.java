package objects;

import java.util.LinkedList;

/**
 * Prohlídnout bezpečnostní pravidla
 * */
public class AttrAccessView {

    /**
     * Jméno typu TAGu
     */
    public String attr = "pravaViz";
    /**
     * Požadovaná úroveň
     */
    public String level = "-1";
    /**
     * Seznam skupin
     */
    public LinkedList<String> groupIDs = new LinkedList<String>();

}
