/*
 * Turns a saved effects file into JSON ready to embed in an SVG. It parses the file as a Gson list
 * of TMSAVE_item, drops each item's per-channel init-time maps and its times, and rewrites the
 * vals of type-2 items through the supplied IDs map. The list is then serialized again. The result
 * is null when the file is missing, empty or fails to read or parse.
 */
package org.renvimex.editor.svgeditor.timemachine.save;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedList;

import org.renvimex.datamodule.data;

public class SaveForSVG
{
    public static String loadFromFile(File sourceFile, HashMap<String,String> IDs)
    {
        String ret =  null;
        if(sourceFile.exists())
        {
            try
            {
                String sourseText  = TM_global.readFileText(sourceFile.getAbsolutePath(), StandardCharsets.UTF_8);
                LinkedList<TMSAVE_item> effects = null;
                if (!sourseText.isEmpty())
                {
                    Gson gson = new Gson();
                    effects = gson.fromJson(sourseText, new TypeToken<LinkedList<TMSAVE_item>>() {}.getType());
                }
                if(effects!=null)
                {
                    for (TMSAVE_item effect: effects) {
                        // Gson skips null fields when serializing by default, so nulling these
                        // maps leaves them out of the returned JSON.
                        effect.fillsInitTimes = null;
                        effect.opacitiesInitTimes = null;
                        effect.visibilitiesInitTimes = null;
                        effect.positionsInitTimes = null;
                        effect.rotationsInitTimes = null;
                        effect.sizesInitTimes = null;
                        effect.strokesInitTimes = null;
                        effect.times=null;
                        if(effect.type==2) {
                            // Only a vals that holds an "@" is rewritten; an item without one
                            // keeps its vals.
                            String[] valsSplited = effect.vals.split("@");
                            if (valsSplited != null && valsSplited.length > 1) {
                                String grName = valsSplited[1];
                                String id_default = IDs.get(grName);
                                if (id_default != null) {
                                    // The limit of 2 splits only at the first ";", so the id part
                                    // may itself contain ";". For example, vals "abc@g1" with IDs
                                    // {"g1" -> "def;id7"} becomes "id7abc@def".
                                    String[] id_defaultSplited = id_default.split(";", 2);
                                    if (id_defaultSplited != null && id_defaultSplited.length > 1) {
                                        grName = valsSplited[0];
                                        String id = id_defaultSplited[1];
                                        String default_str = id_defaultSplited[0];
                                          effect.vals = id+grName+"@"+default_str;
                                    }
                                }
                            }
                        }
                    }

                   ret = new Gson().toJson(effects);
                }
            } catch (Exception e)
            {
                // Any failure leaves ret null, so callers get null rather than partly converted
                // JSON.
                data.printStackTrace(e);
            }
        }
        return ret;
    }
}
