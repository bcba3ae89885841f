package com.jaltatro.cronMaker.domain;

import java.util.EnumMap;
import java.util.Map;

/**
 * Hodnoty polí cron výrazu a jejich složení do textu.
 */
public class CronFormat {

    /**
     * EnumMap keeps fields in enum order. A field never set reads as null.
     */
    private final Map<CronField, String> values = new EnumMap<CronField, String>(CronField.class);

    public String getValue(CronField field) {
        return values.get(field);
    }

    public void setValue(CronField field, String value) {
        values.put(field, value);
    }

    /**
     * Výchozí hodnoty: v sekundě 0, každou minutu, hodinu, den a měsíc; v Quartz
     * formě je den v týdnu "?", protože den v měsíci je "*".
     */
    public void clear() {
        // All twelve fields are set again after the clear, so isFull() is true afterwards.
        values.clear();
        setValue(CronField.SECONDS, "0");
        setValue(CronField.MINUTES, "*");
        setValue(CronField.HOURS, "*");
        setValue(CronField.DAY_OF_MONTH, "*");
        setValue(CronField.MONTH, "*");
        setValue(CronField.DAY_OF_WEEK, "?");
        setValue(CronField.SECONDS2, "0");
        setValue(CronField.MINUTES2, "*");
        setValue(CronField.HOURS2, "*");
        setValue(CronField.DAY_OF_MONTH2, "*");
        setValue(CronField.MONTH2, "*");
        setValue(CronField.DAY_OF_WEEK2, "*");
    }

    /**
     * Všechna pole Quartz výrazu mají hodnotu.
     */
    public boolean isFull() {
        // Only the six Quartz fields are checked; fields with suffix 2 may still be null.
        return getValue(CronField.SECONDS) != null && getValue(CronField.MINUTES) != null
                && getValue(CronField.HOURS) != null && getValue(CronField.DAY_OF_MONTH) != null
                && getValue(CronField.MONTH) != null && getValue(CronField.DAY_OF_WEEK) != null;
    }

    /**
     * Quartz výraz, např. "0 0/5 * * * ?".
     */
    public String getCronFormattedString() {
        return join(CronField.SECONDS, CronField.MINUTES, CronField.HOURS, CronField.DAY_OF_MONTH, CronField.MONTH, CronField.DAY_OF_WEEK);
    }

    /**
     * Výraz pro CronJob v Node, např. "*&#47;5 * * * *".
     */
    public String getCronFormattedString2() {
        return join(CronField.MINUTES2, CronField.HOURS2, CronField.DAY_OF_MONTH2, CronField.MONTH2, CronField.DAY_OF_WEEK2);
    }

    /**
     * A null field is written as empty text. In the middle it leaves two spaces: 0, *, null, *, *,
     * ? gives "0 *  * * ?".
     */
    private String join(CronField... fields) {
        StringBuilder sb = new StringBuilder();
        for (CronField f : fields) {
            // The test looks at the text built so far. So leading null fields add no space: null,
            // *, ? gives "* ?".
            if (sb.length() > 0) sb.append(' ');
            String v = getValue(f);
            sb.append(v == null ? "" : v);
        }
        return sb.toString();
    }

}
