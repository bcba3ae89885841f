/*
 * Exercises the link dialogs against the `project` field that DataScreensTestBase supplies. Most
 * tests put an AttrOpenData into an AttrOpen and open a LinkNewJDialog for View1. They then find
 * its LinkJPanel by walking the component tree and read back what the panel would save through
 * data2String. Private Swing fields are read by reflection through button(). The view filter
 * dialog is opened from an invokeLater task and then found by polling Window.getWindows, so the
 * test thread can wait for it.
 */
package org.renvimex.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import objects.AttrOpen;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.noobfuscate.dlgTagsData;
import org.renvimex.datamodule.trends.trendAdv;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.objects.AttrTableData;
import org.renvimex.editor.svgeditor.open.AlarmsParameterJDialog;
import org.renvimex.editor.svgeditor.open.DlgViewFilterJDialog;
import org.renvimex.editor.svgeditor.open.LinkJPanel;
import org.renvimex.editor.svgeditor.open.LinkNewJDialog;
import org.renvimex.editor.svgeditor.open.RowCallbackTableModel;
import org.renvimex.myscadaproject.DataScreensTestBase;

/**
 * A link keeps its view filter, the history bounds of a trend, the view of a datalog link, the
 * file of a table and the text type of an alarms link.
 */
class LinkViewFilterTest extends DataScreensTestBase {

    /**
     * getDeclaredField only sees fields declared in the owner's own class and not in its
     * superclasses. An unknown name throws NoSuchFieldException, and a field that is not a button
     * throws ClassCastException.
     */
    private static AbstractButton button(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (AbstractButton) f.get(owner);
    }

    /**
     * Depth-first search that returns the first LinkJPanel it finds, or null when there is none.
     * Every child that is a Container is searched before its later siblings.
     */
    private static LinkJPanel panel(Container c) {
        for (Component child : c.getComponents()) {
            LinkJPanel p = child instanceof LinkJPanel ? (LinkJPanel) child : child instanceof Container ? panel((Container) child) : null;
            if (p != null) return p;
        }
        return null;
    }

    @Test
    void filterWithALevelIsKept() throws Exception {
        AttrOpen link = new AttrOpen();
        link.openData = new AttrOpenData();
        link.openData.type = "useract";
        link.openData.target = -1;
        link.openData.colorTransparent = false;
        LinkNewJDialog linkDialog = new LinkNewJDialog(project, new ArrayList<>(List.of(link)), false, false, null, "View1", "", true);
        LinkJPanel panel = panel(linkDialog.getContentPane());

        // invokeLater keeps the test thread free while the click opens the filter dialog.
        SwingUtilities.invokeLater(() -> {
            try {
                button(panel, "jButtonDlgViewFilter").doClick();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        DlgViewFilterJDialog dlg = null;
        // Scans all windows, then sleeps 50 ms, for up to 20 seconds. If no showing
        // DlgViewFilterJDialog turns up, dlg stays null and the next assertion fails.
        for (long end = System.currentTimeMillis() + 20000; dlg == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            for (Window w : Window.getWindows()) {
                if (w instanceof DlgViewFilterJDialog && w.isShowing()) dlg = (DlgViewFilterJDialog) w;
            }
        }
        assertNotNull(dlg);
        AbstractButton level = button(dlg, "jCheckBoxLevel0"), set = button(dlg, "jButtonSet");
        // Ticking the box and pressing Set happen in a single event-thread task, so Set sees the
        // ticked box.
        SwingUtilities.invokeAndWait(() -> {
            level.setSelected(true);
            set.doClick();
        });
        // An empty invokeAndWait returns only after every event queued before it has run,
        // including any queued by the Set click.
        SwingUtilities.invokeAndWait(() -> { });

        // With jCheckBoxLevel0 ticked, the first entry of the saved filter's levels is expected to
        // be the string "1".
        assertEquals("1", panel.data2String().filter.levels.get(0));
    }

    /** The link's panel after the user switches the target to a popup and back to this view. */
    private LinkJPanel reopen(AttrOpenData open) throws Exception {
        AttrOpen link = new AttrOpen();
        link.openData = open;
        // These fields are written on the caller's own object, which also becomes the data that
        // data2String reads from later.
        open.target = -1;
        open.colorTransparent = false;
        LinkNewJDialog linkDialog = new LinkNewJDialog(project, new ArrayList<>(List.of(link)), false, false, null, "View1", "", true);
        // Both clicks run in one event-thread task: popup first, then back to this view.
        SwingUtilities.invokeAndWait(() -> {
            try {
                button(linkDialog, "jRadioButtonPopup").doClick();
                button(linkDialog, "jRadioButtonThisView").doClick();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The panel is looked up after the switch, so it is the one in the content pane at that
        // point.
        return panel(linkDialog.getContentPane());
    }

    @Test
    void historyBoundsOfATrendLinkAreKept() throws Exception {
        trendAdv trend = new trendAdv();
        trend.name = "Trend1";
        // Registers a trend named Trend1 so that open.screen refers to a trend that exists in the
        // project.
        project.getData().trendyAdv.add(trend);
        AttrOpenData open = new AttrOpenData();
        open.type = "advtr";
        open.screen = "Trend1";
        open.filter = new ProjectData.datalogViewFilter();
        open.filter.timeFrom = "=adr(T1@plc1)-3600";
        open.filter.timeTo = "=dateTo";
        // Adds the tag T1 with the address T1@plc1, the same address used inside timeFrom.
        project.getData().db.addValue("T1", "T1@plc1");

        AttrOpenData saved = reopen(open).data2String();

        // After the reopen, scaleTime must be null while timeFrom survives unchanged.
        assertEquals(null, saved.scaleTime);
        assertEquals("=adr(T1@plc1)-3600", saved.filter.timeFrom);
    }

    @Test
    void definedDatalogViewOfALinkIsKept() throws Exception {
        datalogView view = new datalogView();
        view.name = "DV1";
        // Adds DV1 to the project's datalog views so that the link's screen names a defined view.
        project.getData().datalogViews.add(view);
        AttrOpenData open = new AttrOpenData();
        open.type = "dlg";
        open.screen = "DV1";

        assertEquals("DV1", reopen(open).data2String().screen);
    }

    @Test
    void fileOfATableLinkIsKept() throws Exception {
        AttrOpenData open = new AttrOpenData();
        open.type = "custom";
        open.tableData = new AttrTableData();
        open.tableData.file = "orders.csv";

        assertEquals("orders.csv", reopen(open).data2String().tableData.file);
    }

    @Test
    void areaTextFilterOfAnAlarmsLinkIsKept() throws Exception {
        AttrOpenData open = new AttrOpenData();
        open.alarmsParam = new ProjectData.alarmsParameter();
        open.alarmsParam.textType = "AREA";
        open.alarmsParam.text = "Hall1";
        // The alarms dialog is built directly, without a link dialog; only its Set button is
        // pressed before param is read.
        AlarmsParameterJDialog dlg = new AlarmsParameterJDialog(null, false, project, open, false, "");
        AbstractButton set = button(dlg, "jButtonSet");
        SwingUtilities.invokeAndWait(set::doClick);

        assertEquals("AREA", dlg.param.textType);
    }

    @Test
    void rowCallbackOfAViewWhoseDatalogIsGoneListsItsTags() {
        datalogView view = new datalogView();
        view.name = "DV1";
        // The datalog named here is never added to the project.
        view.datalog = "Removed";
        view.dlgTags = new ArrayList<>();
        view.dlgTags.add(new dlgTagsData());
        view.dlgTags.get(0).id = 1;
        project.getData().datalogViews.add(view);

        // The model is built for the view name DV1.
        RowCallbackTableModel model = new RowCallbackTableModel(project, "DV1");

        // Even without its datalog, row 0 shows tag id 1 as the string "1" in column 0 and null in
        // column 1.
        assertEquals("1", model.getValueAt(0, 0));
        assertEquals(null, model.getValueAt(0, 1));
    }
}
