package org.renvimex.ohen;

import java.util.Date;

/**
 * Stav licence, který čte License.validate(): dnešní datum, HWID tohoto počítače, verze
 * editoru a kód poslední chyby ověření (10 licence vypršela, 11 jiné HWID, 12 jiná verze).
 * HWID a verze jsou null, dokud je nikdo nenastaví; s null žádná licence neprojde.
 */
public class ohen {

    /**
     * This is taken once, when the class loads, and does not advance unless someone assigns a new
     * date.
     */
    public static Date nowis = new Date();
    public static String HWID = null;
    public static String version = null;
    public static int FailureCode = 0;

}
