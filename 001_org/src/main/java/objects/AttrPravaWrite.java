/*
 * Holds a write-permission rule: tag name, level (empty by default) and group IDs.
 */
package objects;

import java.util.LinkedList;

/**
 * Měnit bezpečnostní pravidla
 * */
public class AttrPravaWrite {

    public String attr = "pravaWrite";
    public String level = "";
    public LinkedList<String> groupIDs = new LinkedList<String>();

}
