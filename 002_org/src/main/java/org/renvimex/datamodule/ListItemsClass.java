/*
 * Lists the named choice lists stored in the project's comboList.json and returns one list's
 * entries. Both methods read and parse the whole file again on each call, into a map from list
 * name to a map from key to MultipleChoiceData. The project field must be set before either method
 * is called. Any failure, such as a null project, a missing file or malformed JSON, is caught and
 * turns into a null result.
 */
package org.renvimex.datamodule;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.objects.MultipleChoiceData;
import org.renvimex.datamodule.project.Project;

public class ListItemsClass {

    public Project project;

    public Set<String> getListItemsNames() {
        try {
            File fi = new File(project.getPathProj(), "comboList.json");
            String json = FileUtils.readFileToString(fi, "UTF-8");
            Type mapType = new TypeToken<LinkedHashMap<String, LinkedHashMap<String, MultipleChoiceData>>>() {
            }.getType();
            LinkedHashMap<String, LinkedHashMap<String, MultipleChoiceData>> dataRead = new Gson().fromJson(json, mapType);
            // The names come back in file order because the parsed map is a LinkedHashMap.
            return (Set<String>) dataRead.keySet();
        } catch (Exception ex) {
            return null;
        }
    }

    public LinkedHashMap<String, MultipleChoiceData> getListItems(String name) {
        try {
            File fi = new File(project.getPathProj(), "comboList.json");
            String json = FileUtils.readFileToString(fi, "UTF-8");
            Type mapType = new TypeToken<LinkedHashMap<String, LinkedHashMap<String, MultipleChoiceData>>>() {
            }.getType();
            LinkedHashMap<String, LinkedHashMap<String, MultipleChoiceData>> dataRead = new Gson().fromJson(json, mapType);
            // Also returns null when no list has this name.
            return dataRead.get(name);
        } catch (Exception ex) {
            return null;
        }
    }
}
