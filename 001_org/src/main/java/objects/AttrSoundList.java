/*
 * Sound tag holding AttrSound entries; attr "soundlist" names its type.
 */
package objects;

import java.util.ArrayList;
import java.util.List;

public class AttrSoundList {

    /**
     * Jméno typu TAGu
     */
    public String attr = "soundlist";

    public List<AttrSound> list = new ArrayList<AttrSound>();

}
