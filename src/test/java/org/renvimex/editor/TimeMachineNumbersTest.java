/*
 * Checks three parts of the time machine. Pomocny.doubleFromString is fed raw attribute texts.
 * TM_global is checked for its active effect after an earlier effect is removed. Opacity and
 * visibility keyframes are copied from a recorded TimeMachine into TM_global and back out to a
 * fresh one.
 */
package org.renvimex.editor;

import org.junit.jupiter.api.Test;
import org.renvimex.editor.svgeditor.timemachine.Pomocny;
import org.renvimex.editor.svgeditor.timemachine.TimeMachine;
import org.renvimex.editor.svgeditor.timemachine.save.TM_global;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Time machine: attribute texts recorded from the view are read as numbers.
 */
class TimeMachineNumbersTest {

    @Test
    void attributeTextsAreReadAsNumbers() {
        // Trailing units are dropped, surrounding spaces trimmed, a comma read as the decimal
        // point and the sign kept. Text with no number and null both give 0.0.
        assertEquals(12.5, Pomocny.doubleFromString("12.5px"));
        assertEquals(3.25, Pomocny.doubleFromString(" 3,25 "));
        assertEquals(-4.0, Pomocny.doubleFromString("-4"));
        assertEquals(0.0, Pomocny.doubleFromString("auto"));
        assertEquals(0.0, Pomocny.doubleFromString(null));
    }

    @Test
    void removingAnEarlierEffectKeepsTheActiveOne() {
        TM_global effects = new TM_global();
        effects.addEffect("Open");
        effects.addEffect("Close");
        effects.addEffect("Blink");
        // Close sits second; removing Open before it shifts positions, yet the active effect must
        // still be Close.
        effects.setActiveEffect("Close");
        effects.removeEffect("Open");
        assertEquals("Close", effects.activeEffect().name);
    }

    @Test
    void savedEffectKeepsItsOpacitiesAndVisibilities() {
        TimeMachine recorded = new TimeMachine();
        recorded.getEffects().addOpacity("lamp", 500, "0.4");
        recorded.getEffects().addVisibility("valve", 1000, "hidden");
        TM_global effects = new TM_global();
        effects.addEffect("Blink");
        // copyEffectForSave stores the recorded keyframes in the active effect, Blink, and
        // activeEffectToTM writes them to a new TimeMachine keyed by element and time.
        effects.copyEffectForSave(recorded.getEffects());

        TimeMachine loaded = new TimeMachine();
        effects.activeEffectToTM(loaded);
        assertEquals("0.4", loaded.getEffects().getOpacities().get("lamp").getMyvals().vals.get(500).x);
        assertEquals("hidden", loaded.getEffects().getVisibilites().get("valve").getMyvals().vals.get(1000).x);
        // valve had only a visibility keyframe, so no opacity entry may appear for it.
        assertTrue(!loaded.getEffects().getOpacities().containsKey("valve"));
    }
}
