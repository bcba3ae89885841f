package com.jaltatro.cronMaker.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Component;
import java.awt.Container;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import com.jaltatro.cronMaker.swing.CronMakerWidget;
import com.jaltatro.cronMaker.swing.exception.InvalidMinutesEntryException;
import com.jaltatro.cronMaker.util.CronMakerUtil;

public class CronScheduleTest {

    /**
     * "Every 5 minutes" as the minutes panel fills it, completed with the defaults as
     * CronMakerWidget.getCronExpression does.
     */
    @Test
    public void everyFiveMinutesGivesCronExpression() {
        // Each field is set in two forms: getCronFormattedString gives six fields with "?", and
        // getCronFormattedString2 gives five.
        CronFormat panel = new CronFormat();
        panel.setValue(CronField.HOURS, "*");
        panel.setValue(CronField.MINUTES, "0/5");
        panel.setValue(CronField.SECONDS, "0");
        panel.setValue(CronField.HOURS2, "*");
        panel.setValue(CronField.MINUTES2, "*/5");
        panel.setValue(CronField.SECONDS2, "*");
        CronFormat defaults = new CronFormat();
        // The cleared defaults supply every field the panel leaves unset.
        defaults.clear();

        CronFormat format = new CronMakerUtil().overrideCronFormat(defaults, panel);

        assertEquals("0 0/5 * * * ?", format.getCronFormattedString());
        assertEquals("*/5 * * * *", format.getCronFormattedString2());
        // 0/5 from the epoch means runs 5 * 60 * 1000 = 300000 ms apart.
        List<Date> runs = CronCalculator.getInstance().calcNextRuns(format.getCronFormattedString(), new Date(0), 3);
        assertEquals(5 * 60 * 1000L, runs.get(1).getTime() - runs.get(0).getTime());
    }

    @Test
    public void weeklyRankUsesDayAbbreviations() {
        CronFormat format = new CronFormat();
        format.clear();
        // Rank.Second has ordinal 1, so this gives MON#2, the second Monday. Sunday's five-field
        // form is 0.
        format.setValue(CronField.DAY_OF_WEEK, Day.Monday.getCronAbbr() + "#" + (Rank.Second.ordinal() + 1));
        format.setValue(CronField.DAY_OF_MONTH, "?");
        format.setValue(CronField.DAY_OF_WEEK2, Day.Sunday.getCronAbbr2());
        assertEquals("0 * * ? * MON#2", format.getCronFormattedString());
        assertEquals("* * * * 0", format.getCronFormattedString2());
    }

    @Test
    public void badEntryIsRejected() {
        // 75 is no minute of an hour (0 to 59), so parsing fails.
        assertThrows(RuntimeException.class,
                () -> CronCalculator.getInstance().calcNextRuns("0 0/75 * * * ?", new Date(0), 3));
        assertThrows(IllegalStateException.class, () -> new CronMakerUtil().dayFrom("XYZ"));
    }

    /** The scheduler window: "every 15 minutes" on the minutes tab; 75 minutes is refused. */
    @Test
    public void widgetMakesExpressionAndRejectsBadMinutes() throws Exception {
        CronMakerWidget widget = new CronMakerWidget();
        widget.setResourceBundle(ResourceBundle.getBundle("com/jaltatro/cronMaker/swing/resources/CronMakerBundle"));
        widget.init();
        // Stopped so that no timer tick changes the widget while the test runs.
        widget.timer.stop();
        JTabbedPane tabs = find(widget, JTabbedPane.class);
        tabs.setSelectedIndex(0);
        // The first text field on the minutes tab is the minutes entry.
        JTextField minutes = find((Container) tabs.getComponentAt(0), JTextField.class);

        minutes.setText("15");
        assertEquals("*/15 * * * *", widget.getCronExpression().getCronFormattedString2());
        minutes.setText("75");
        assertThrows(InvalidMinutesEntryException.class, widget::getCronExpression);
    }

    /** The monthly tab: day 40 is no date, so OK has no expression to hand out. */
    @Test
    public void widgetKeepsNoExpressionForAnInvalidDay() throws Exception {
        CronMakerWidget widget = new CronMakerWidget();
        widget.setResourceBundle(ResourceBundle.getBundle("com/jaltatro/cronMaker/swing/resources/CronMakerBundle"));
        widget.init();
        widget.timer.stop();
        JTabbedPane tabs = find(widget, JTabbedPane.class);
        tabs.setSelectedIndex(4);
        JTextField day = find((Container) tabs.getComponentAt(4), JTextField.class);

        day.setText("40");
        // An invalid day leaves convCronString empty instead of keeping a partial expression.
        widget.onGenerateCronExpression();

        assertEquals("", widget.convCronString);
    }

    /**
     * Depth-first in component order. Returns the first match, or null if nothing matches.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
