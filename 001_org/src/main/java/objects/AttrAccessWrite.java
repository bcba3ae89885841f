/*
 * Plain holder for a write-access rule: tag name, level and a list of group IDs.
 */
package objects;

import java.util.LinkedList;

/**
 * Měnit bezpečnostní pravidla
 * */
public class AttrAccessWrite {

    public String attr = "pravaWrite";
    public String level = "-1";
    public LinkedList<String> groupIDs = new LinkedList<String>();

}
