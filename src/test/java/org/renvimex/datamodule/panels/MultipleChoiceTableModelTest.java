/*
 * Checks that MultipleChoiceTableModel keeps both rows when the value cell of row 0 is set to the
 * value already held by row 1.
 */
package org.renvimex.datamodule.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.LinkedHashMap;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.objects.MultipleChoiceData;

/** The value/text table of a multiple-choice tag. */
class MultipleChoiceTableModelTest {

    @Test
    void valueOfAnotherRowDeletesNoRow() {
        LinkedHashMap<String, MultipleChoiceData> values = new LinkedHashMap<>();
        values.put("1.0", new MultipleChoiceData());
        values.put("2.0", new MultipleChoiceData());
        MultipleChoiceTableModel model = new MultipleChoiceTableModel(null);
        model.setValues(values);

        // 2.0 clashes with the key "2.0" of the second row; the row count must stay 2 and no row
        // may be dropped for the clash.
        model.setValueAt(2.0, 0, 0);

        assertEquals(2, model.getRowCount());
    }
}
