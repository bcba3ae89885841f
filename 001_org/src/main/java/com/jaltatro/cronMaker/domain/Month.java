package com.jaltatro.cronMaker.domain;

/**
 * Měsíce v pořadí roku; číslo měsíce je pořadí + 1.
 */
public enum Month {
    /**
     * Reordering changes month numbers: December, ordinal 11, gives 12.
     */
    January, February, March, April, May, June, July, August, September, October, November, December
}
