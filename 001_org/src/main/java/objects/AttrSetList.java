package objects;

import java.util.ArrayList;
import java.util.List;

public class AttrSetList {

    /**
     * Jméno typu TAGu
     */
    public String attr = "setlist";

    public List<AttrSet> listClick = new ArrayList<AttrSet>();
    public List<AttrSet> listDown = new ArrayList<AttrSet>();
    public List<AttrSet> listUp = new ArrayList<AttrSet>();

    public AttrSetList() {}

    public AttrSetList(AttrSetList x) {
        copy(x);
    }

    /**
     * Každá akce se kopíruje do nové instance AttrSet.
     */
    public final void copy(AttrSetList x) {
        attr = x.attr;
        listClick = copyList(x.listClick);
        listDown = copyList(x.listDown);
        listUp = copyList(x.listUp);
    }

    /**
     * Po načtení: rovnice uložená v type ("=a*x/b+c") se vrátí před tag do tvaru
     * editoru "=a*x/b+c;tag" a type se vyprázdní.
     */
    public void typeToEquation() {
        for (List<AttrSet> l : lists()) {
            for (AttrSet s : l) {
                // A tag already starting with "=" is skipped, so running this twice changes
                // nothing. Example: type "=2*x/1+0" and tag "T" give tag "=2*x/1+0;T" and type "".
                if (s.type != null && s.type.startsWith("=") && s.tag != null && !s.tag.isEmpty() && !s.tag.startsWith("=")) {
                    s.tag = s.type + ";" + s.tag;
                    s.type = "";
                }
            }
        }
    }

    /**
     * Před uložením: tag tvaru "=a*x/b+c;tag" se rozdělí, rovnice jde do type a v tagu
     * zůstane jen tag. Jiný text zůstává beze změny.
     */
    public void equationToType() {
        for (List<AttrSet> l : lists()) {
            for (AttrSet s : l) {
                String[] split;
                // Needs exactly one ";" after the leading "=". "=2*x/1+0;T" gives type "=2*x/1+0"
                // and tag "T". "=a;b;c" and a second part starting with "=" stay unchanged.
                if (s.tag != null && s.tag.matches("^=.+;.+$")
                        && (split = s.tag.substring(1).split(";")).length == 2 && !split[1].trim().startsWith("=")) {
                    s.type = "=" + split[0];
                    s.tag = split[1];
                }
            }
        }
    }

    /**
     * Null lists are left out, so both conversions work on partly filled objects.
     */
    private List<List<AttrSet>> lists() {
        List<List<AttrSet>> l = new ArrayList<List<AttrSet>>();
        if (listClick != null) l.add(listClick);
        if (listDown != null) l.add(listDown);
        if (listUp != null) l.add(listUp);
        return l;
    }

    /**
     * A null source gives an empty list. Each AttrSet is copied into a new instance.
     */
    private static List<AttrSet> copyList(List<AttrSet> src) {
        List<AttrSet> out = new ArrayList<AttrSet>();
        if (src != null) {
            for (AttrSet s : src) out.add(new AttrSet(s));
        }
        return out;
    }

}
