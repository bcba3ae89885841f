/*
 * Holds one user record with id, name, level, contact strings, a hidden flag and group IDs.
 */
package org.renvimex.datamodule.objects;

import java.util.LinkedList;

public class InitConfigUsersStruct {
    public Integer id;
    public String name;
    public Integer level;
    public String mail;
    public String tel;
    public Boolean hidden;
    public LinkedList<String> groupIDs = new LinkedList<>();

    /**
     * Stores each argument directly; groupIDs is the caller's list, not a copy, and ends up null
     * if null is passed.
     */
    public InitConfigUsersStruct(Integer id, String name, Integer level,String mail,String tel,Boolean hidden,LinkedList<String> groupIDs) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.mail = mail;
        this.tel = tel;
        this.hidden = hidden;
        this.groupIDs=groupIDs;
        
    }

}
