/*
 * Effect tag holding EffectTag entries; attr "effectlist" names its type.
 */
package objects;

import java.util.ArrayList;
import java.util.List;

public class EffectListTag {

    /**
     * Jméno typu TAGu
     */
    public String attr = "effectlist";

    public List<EffectTag> list = new ArrayList<EffectTag>();

}
