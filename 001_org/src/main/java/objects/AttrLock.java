package objects;

public class AttrLock {
    /**
     * Jméno typu TAGu
     */
    public String attr = "lock";
    /**
     * Boxed Boolean, so it can be null; the default is false.
     */
    public Boolean lock = false;
}
