/*
 * Tests cron expression building at two levels: CronFormat values set and merged directly, and the
 * CronMakerWidget Swing window driven through its tabs and text fields. Each expression is checked
 * in two forms, a six-field one with seconds from getCronFormattedString and a five-field one from
 * getCronFormattedString2. The widget tests stop the widget's timer right after init, then read
 * expressions through direct calls. Inputs are located by tab index and by the first matching
 * component that the find and ok helpers reach in depth-first order, so a change in the layout of
 * a tab changes which field a test types into.
 */
package com.jaltatro.cronMaker.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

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
        // The plain fields feed the six-field form and the fields ending in 2 feed the five-field
        // form, as the two assertions below show.
        CronFormat panel = new CronFormat();
        panel.setValue(CronField.HOURS, "*");
        panel.setValue(CronField.MINUTES, "0/5");
        panel.setValue(CronField.SECONDS, "0");
        panel.setValue(CronField.HOURS2, "*");
        panel.setValue(CronField.MINUTES2, "*/5");
        panel.setValue(CronField.SECONDS2, "*");
        // The cleared defaults are the base that overrideCronFormat lays the panel's entries over.
        CronFormat defaults = new CronFormat();
        defaults.clear();

        CronFormat format = new CronMakerUtil().overrideCronFormat(defaults, panel);

        assertEquals("0 0/5 * * * ?", format.getCronFormattedString());
        assertEquals("*/5 * * * *", format.getCronFormattedString2());
        // Three runs are computed from the epoch, and the first two must be 5 * 60 * 1000 = 300000
        // ms apart.
        List<Date> runs = CronCalculator.getInstance().calcNextRuns(format.getCronFormattedString(), new Date(0), 3);
        assertEquals(5 * 60 * 1000L, runs.get(1).getTime() - runs.get(0).getTime());
    }

    @Test
    public void weeklyRankUsesDayAbbreviations() {
        CronFormat format = new CronFormat();
        format.clear();
        // The assertion below expects MON#2, so the rank part must come out as 2 for Rank.Second.
        format.setValue(CronField.DAY_OF_WEEK, Day.Monday.getCronAbbr() + "#" + (Rank.Second.ordinal() + 1));
        // Day of month is given as ? because the six-field form takes only one of day of month and
        // day of week.
        format.setValue(CronField.DAY_OF_MONTH, "?");
        // Sunday's second abbreviation must give 0 in the day-of-week field of the five-field
        // form.
        format.setValue(CronField.DAY_OF_WEEK2, Day.Sunday.getCronAbbr2());
        assertEquals("0 * * ? * MON#2", format.getCronFormattedString());
        assertEquals("* * * * 0", format.getCronFormattedString2());
    }

    @Test
    public void badEntryIsRejected() {
        // A step of 75 is beyond the 0 to 59 minute range, so computing runs must throw; an
        // unknown day name must also throw, in dayFrom.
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
        // Stopping the timer right after init leaves the expressions below to the test's own
        // calls.
        widget.timer.stop();
        // Tab 0 is the minutes tab, and its first text field holds the interval.
        JTabbedPane tabs = find(widget, JTabbedPane.class);
        tabs.setSelectedIndex(0);
        JTextField minutes = find((Container) tabs.getComponentAt(0), JTextField.class);

        minutes.setText("15");
        assertEquals("*/15 * * * *", widget.getCronExpression().getCronFormattedString2());
        minutes.setText("75");
        // An interval of 75 throws InvalidMinutesEntryException instead of returning an
        // expression.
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
        // Tab 4 is the monthly tab, and its first text field holds the day of the month.
        tabs.setSelectedIndex(4);
        JTextField day = find((Container) tabs.getComponentAt(4), JTextField.class);

        day.setText("40");
        widget.onGenerateCronExpression();

        // Day 40 leaves convCronString empty after generation.
        assertEquals("", widget.convCronString);
    }

    /** The scheduler window as the script toolbar opens it: OK with day 40 inserts no CronJob and stays open. */
    @Test
    public void okWithAnInvalidDayInsertsNothing() throws Exception {
        // inserted records what the window hands to its callback; the one-element array lets the
        // event-thread lambda pass the widget back out.
        List<String> inserted = new ArrayList<>();
        CronMakerWidget[] widget = new CronMakerWidget[1];
        // the project window sets the editor icon when it opens
        org.renvimex.datamodule.Utility.setEditorIcon(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_ARGB));
        EventQueue.invokeAndWait(() -> widget[0] = CronMakerWidget.showScreen(null, inserted::add));
        try {
            EventQueue.invokeAndWait(() -> {
                JTabbedPane tabs = find(widget[0], JTabbedPane.class);
                tabs.setSelectedIndex(4);
                find((Container) tabs.getComponentAt(4), JTextField.class).setText("40");
                ok(widget[0]).doClick();
            });
            Thread.sleep(500);  // OK delivers from a 200 ms timer
            // The empty invokeAndWait lets events queued by the timer run before the result is
            // checked.
            EventQueue.invokeAndWait(() -> { });
            assertEquals(List.of(), inserted);
            // The window must still be showing after OK was refused.
            assertTrue(SwingUtilities.getWindowAncestor(widget[0]).isShowing());
        } finally {
            // doButton2 runs on the event thread in finally, whether or not the assertions passed.
            EventQueue.invokeAndWait(widget[0]::doButton2);
        }
    }

    /**
     * Returns the first button labelled OK, searching depth-first through nested containers, or
     * null if there is none.
     */
    private static JButton ok(Container c) {
        for (Component child : c.getComponents()) {
            JButton found = child instanceof JButton && "OK".equals(((JButton) child).getText()) ? (JButton) child
                    : child instanceof Container ? ok((Container) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the first component of the given type in depth-first order, or null; a matching
     * container is returned before its own children are searched.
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
