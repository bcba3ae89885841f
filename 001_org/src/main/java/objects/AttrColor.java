/*
 * Colour tag holding a list of AttrColorInside items; copying always builds a new list of new
 * items.
 */
package objects;

import java.util.ArrayList;
import java.util.List;

public class AttrColor {

    /**
     * Jméno typu TAGu
     */
    public String attr = "color";

    public List<AttrColorInside> list = new ArrayList<AttrColorInside>();

    public AttrColor() {}

    /**
     * Copies through copy, so the new object never shares x's list.
     */
    public AttrColor(AttrColor x) {
        copy(x);
    }

    /**
     * Každá položka seznamu se kopíruje do nové instance.
     */
    public final void copy(AttrColor x) {
        attr = x.attr;
        // A fresh list is made before filling, so later changes to this list leave x.list as it
        // was; a null x.list gives an empty list.
        list = new ArrayList<AttrColorInside>();
        if (x.list != null) {
            for (AttrColorInside item : x.list) {
                AttrColorInside n = new AttrColorInside();
                n.copy(item);
                list.add(n);
            }
        }
    }

}
