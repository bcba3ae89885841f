package objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Čísla efektů spouštěných klikem, stiskem a uvolněním prvku
 */
public class webClickId {
    public webClickId(String id) {
        this.id = id;
    }
    public String id;
    /**
     * The three lists start empty and keep the order in which numbers are added.
     */
    public List<Long> onClick = new ArrayList<>();
    public List<Long> onUp = new ArrayList<>();
    public List<Long> onDown = new ArrayList<>();
}
