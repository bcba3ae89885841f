package org.renvimex.editor.svgeditor.gui.effect;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.renvimex.datamodule.data;

/**
 * Catalogue of the effects the editor offers, read when constructed: one EffectData per .eff
 * file in the category folders of data.getRenvimexEffDir() (shipped effects) and then
 * data.getEffDir() (user effects).
 */
public class Effects {

    /**
     * One parameter of an effect with its default value.
     */
    public static class EffectParam {

        public String defvalue;

        public EffectParam(String defvalue) {
            this.defvalue = defvalue;
        }
    }

    /**
     * name is the file name without ".eff", as EffectTag.effect stores it. data holds the
     * parameters by key; "_group" is the category folder and "_name" the effect name.
     */
    public static class EffectData {

        public String name;
        public Map<String, EffectParam> data = new HashMap<String, EffectParam>();
    }

    public List<EffectData> effects = new ArrayList<EffectData>();

    public Effects() {
        // Shipped effects come first in the list. A user effect with the same name is added as a
        // second entry and does not replace the shipped one.
        load(new File(data.getRenvimexEffDir()));
        load(new File(data.getEffDir()));
    }

    private void load(File root) {
        File[] groups = root.listFiles();
        // A missing effect folder adds nothing.
        if (groups == null) {
            return;
        }
        for (File group : groups) {
            // A plain file at the top level gives null here and is skipped, like a hidden folder
            // starting with ".".
            File[] files = group.listFiles();
            if (files == null || group.getName().startsWith(".")) {
                continue;
            }
            for (File file : files) {
                // The match is case-sensitive, so "x.EFF" is not listed.
                if (file.getName().endsWith(".eff")) {
                    EffectData ef = new EffectData();
                    // Drops the 4 characters of ".eff": "blink.eff" gives "blink".
                    ef.name = file.getName().substring(0, file.getName().length() - 4);
                    ef.data.put("_group", new EffectParam(group.getName()));
                    ef.data.put("_name", new EffectParam(ef.name));
                    effects.add(ef);
                }
            }
        }
    }
}
