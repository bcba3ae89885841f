/*
 * Holds settings for writing a value to a tag: tag binding, prompt, source, type, memory and
 * logging options, string format, lock, title, ids and an optional AttrSetData. An instance is
 * built empty, from a tag formula parsed for a project, or by copying another instance.
 */
package objects;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.datamodule.project.Project;

public class AttrSet {
    
    /**
     * Jméno typu TAGu
     */
    public String attr = "set";

    /**
     * Set tag
     */
    public String tag = "";
    public String alias = "";
    public String plcName = "";

    /**
     * Hlášenka
     */
    public String prompt = "";

    public String src = "";

    public String type = "";

    /**
     * Je hodnota uložena v paměti nebo ne
     */
    public String memory = "NO";

    /**
     * Logování zápisu
     */
    public String logging = "NO";

    public String loggingText = "";

    /**
     * The default packs three parts separated by semicolons into one string.
     */
    public String stringType = "10;0;Automatic";

    public String lockEnable = "NO";

    /**
     * Titulek
     */
    public String title = "";

    /**
     * WRID starts null while batchID starts at 1; copy transfers both.
     */
    public Integer WRID = null;

    public Integer batchID = 1;

    public AttrSetData data = null;

    public AttrSet() {}

    /**
     * Vytvoří nastavení z výrazu tagu
     * @param p
     * @param code
     * @param prompt
     * @param noHsl
     */
    public AttrSet(Project p, String code, String prompt, boolean noHsl) {
        
        // The parse result's text is trimmed and stored as tag; every other field keeps its
        // default.
        tag = CheckTagGui.formulaParse(p, code, "Anim Tag", ProjectData.TYPE_All.name, true, false, noHsl).text.trim();
        this.prompt = prompt;
        
    }

    public final void copy(AttrSet attrSet) {
        
        try {

            // The return inside the try leaves the whole method, so a null attrSet changes nothing
            // and the later blocks never run.
            if (null == attrSet) return;

            tag = attrSet.tag;
            alias = attrSet.alias;
            plcName = attrSet.plcName;
            type = attrSet.type;

            try {  prompt = attrSet.prompt;
            } catch (Exception e) {};

            try {  src = attrSet.src;
            } catch (Exception e) {};

            try {  memory = attrSet.memory;
            } catch (Exception e) {};

            try {  logging = attrSet.logging;
            } catch (Exception e) {};

            try {  loggingText = attrSet.loggingText;
            } catch (Exception e) {};

            try {  stringType = attrSet.stringType;
            } catch (Exception e) {};

            try {  lockEnable = attrSet.lockEnable;
            } catch (Exception e) {};

        } catch (Exception e) {}

        try {  title = attrSet.title;
        } catch (Exception e) {}

        try {  WRID = attrSet.WRID;
        } catch (Exception e) {}

        try {  batchID = attrSet.batchID;
        } catch (Exception e) {}

        // A present data object is deep-copied into a new AttrSetData so the two instances don't
        // share it; a null source data sets data to null.
        try {

            if (null == attrSet.data) data = null;
            else {

                data = new AttrSetData();
                data.copy(attrSet.data);

            }

        } catch (Exception e) {}

    }

    /**
     * Because copy returns early on null, constructing from null yields an instance with all
     * default values.
     */
    public AttrSet(AttrSet attrSet) {

        copy(attrSet);

    }

}
