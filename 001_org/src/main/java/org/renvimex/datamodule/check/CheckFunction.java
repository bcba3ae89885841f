/*
 * Finds address references written as adr(...) in any letter case inside free text, and turns a
 * project connection name into the display name of its device type. If the connection cannot be
 * read, the unknown type name is returned.
 */
package org.renvimex.datamodule.check;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;

public class CheckFunction {

    public static ArrayList<String> findTags(String text) {
        // Matches adr( followed by everything up to the first closing parenthesis, so
        // "x=ADR(M1.Speed)+1" yields "ADR(M1.Speed)".
        String regex = "(a|A)(d|D)(r|R)\\([^\\)]*\\)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        ArrayList<String> tags = new ArrayList<>();
        while (matcher.find()) {
            String s = matcher.group();
            if (s != null) tags.add(s);
        }
        return tags;
    }

    public static String returnConnType(Project project, String connect) {
        Integer connType = ProjectData.TYPE_Unknown.no;
        try {
            ProjectData.spojeniAll spojeni;
            if ((spojeni = project.getData().getSpoj(connect)) != null) {
                connType = spojeni.getPlcType();
            }
        } catch (Exception e) {

        }
        for (ProjectData.TypeDev typ : ProjectData.typeConArrayPosible) {
            if (typ.no == connType) {
                return typ.name;
            }
        }
        if (connType == ProjectData.TYPE_All.no) {
            return ProjectData.TYPE_All.name;
        } else {
            return ProjectData.TYPE_Unknown.name;
        }
    }
}
