package com.jaltatro.cronMaker.domain;

/**
 * Pořadí dne v týdnu v měsíci (MON#1 až MON#5); číslo je pořadí + 1.
 */
public enum Rank {
    /**
     * Reordering changes ranks: Fifth, ordinal 4, gives MON#5.
     */
    First, Second, Third, Fourth, Fifth
}
