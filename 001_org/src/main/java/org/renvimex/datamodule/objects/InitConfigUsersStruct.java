/*
 * Carries one user's settings for the configuration, filled entirely by its constructor.
 */
package org.renvimex.datamodule.objects;

import java.util.LinkedList;

public class InitConfigUsersStruct {

    /**
     * Stores each argument as given, with the password going into psw. groupIDs_ replaces the
     * field's initial empty list, so the field holds the caller's own list object and is null when
     * null is passed.
     */
    public InitConfigUsersStruct(
            Integer id,
            String name,
            String password,
            Integer level,
            String email,
            String telephone,
            Boolean hidden,
            Integer logout,
            Integer expire,
            LinkedList<String> groupIDs_) {
        this.id=id;
        this.name=name;
        this.psw=password;
        this.level=level;
        this.mail=email;
        this.tel=telephone;
        this.hidden=hidden;
        this.logout=logout;
        this.expire=expire;
        this.groupIDs=groupIDs_;
    }

    public Integer id;
    public String name;
    public String psw;
    public Integer level;
    public String mail;
    public String tel;
    public Boolean hidden;
    public Integer logout;
    public Integer expire;
    public LinkedList<String> groupIDs=new LinkedList<>();

}
