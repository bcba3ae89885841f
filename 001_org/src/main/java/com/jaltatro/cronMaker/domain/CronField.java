package com.jaltatro.cronMaker.domain;

/**
 * Pole cron výrazu. Pole bez přípony tvoří výraz pro Quartz (sekundy až den v týdnu),
 * pole s příponou 2 tvoří výraz pro Node balík "cron" (minuty až den v týdnu, neděle = 0).
 */
public enum CronField {
    SECONDS, MINUTES, HOURS, DAY_OF_MONTH, MONTH, DAY_OF_WEEK,
    /**
     * getCronFormattedString2 never joins SECONDS2, though clear() sets it.
     */
    SECONDS2, MINUTES2, HOURS2, DAY_OF_MONTH2, MONTH2, DAY_OF_WEEK2
}
