/*
 * ChangeLimitTableModel is built from rows of strings plus old and new LimitsData, and listCheck
 * holds six default choices for each row.
 */
package org.renvimex.myscadaproject.limits;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.objects.LimitsData;

/** Each place starts with the new critical limit, else the new warning limit, else keep. */
public class ChangeLimitTableModelTest {

    @Test
    public void defaultChoices() {
        LimitsData dataNew = new LimitsData();
        dataNew.criticalHigh = true;
        dataNew.warningLow = true;
        // A row has nine text columns, and column 3 holds the change text "100 -> 90".
        List<String> row = Arrays.asList("View: v", "rect1", "animBar", "100 -> 90", "", "100", "0", "0 -> 5", "");
        ChangeLimitTableModel tm = new ChangeLimitTableModel(Arrays.asList(row), new LimitsData(), dataNew);
        // dataNew sets only criticalHigh and warningLow, and the row's defaults come out true at
        // positions 0 and 4 and false everywhere else.
        assertEquals(Arrays.asList(true, false, false, false, true, false), tm.listCheck.get(0));
        // Column 3 is returned as the row's text, unchanged.
        assertEquals("100 -> 90", tm.getValueAt(0, 3));
    }
}
