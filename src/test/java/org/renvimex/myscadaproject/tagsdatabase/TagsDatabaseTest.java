/*
 * Tests of the tags database window and its dialogs: each adds an S7 connection and tags to the
 * project's database, then drives TagsDatabaseTopComponent, AddTagJDialog, ScaleJDialog or
 * RegisterTag on the event thread inside invokeAndWait. Most tests then check what reopened(),
 * from the base class, reads back, so an edit counts only if it reached storage. Dialogs that open
 * during an action are handled by one-shot Swing Timers that are started before the action and
 * scan Window.getWindows() for the showing dialog. The find helper at the end locates showing
 * fields, buttons and labels by their text.
 */
package org.renvimex.myscadaproject.tagsdatabase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;
import org.renvimex.datamodule.tagdb.AddTagJDialog;
import org.renvimex.datamodule.tagdb.RegisterTag;
import org.renvimex.datamodule.tagdb.ScaleJDialog;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.myscadaproject.DataScreensTestBase;

/**
 * The tags database window lists a PLC tag and a script variable under their connections; a
 * description typed for the tag is saved to tag.db and read back.
 */
public class TagsDatabaseTest extends DataScreensTestBase {

    @Test
    public void editSaveReopen() throws Exception {
        // The alias "plc1" is the part after "@" in every tag address used below, which puts those
        // tags under this connection.
        addS7Connection("plc1");
        project.getData().db.addValue("temp1", "DB1.DBW0@plc1");
        // The "@script" tag puts a second top-level node beside plc1, which is why the count
        // checked below is 2.
        project.getData().db.addValue("counter", "counter@script");

        int[] connections = new int[1];
        // Swing components are built and edited only on the event thread; invokeAndWait blocks
        // until the lambda ends, so the asserts below see finished work.
        EventQueue.invokeAndWait(() -> {
            TagsDatabaseTopComponent tc = new TagsDatabaseTopComponent(project);
            // The root's children are the top-level connection nodes, so this counts connections,
            // not tags.
            connections[0] = tc.getExplorerManager().getRootContext().getChildren().getNodesCount();
            // showTag selects the tag's node so that getNodeSel returns it for the property loop.
            tc.showTag("temp1");
            for (Node.PropertySet set : tc.getNodeSel().getPropertySets()) {
                for (Node.Property<?> p : set.getProperties()) {
                    // Only the property named "_desc" is written; others in the same sets are left
                    // alone.
                    if (p.getName().equals("_desc")) {
                        try {
                            ((Node.Property<Object>) p).setValue("boiler");
                        } catch (Exception ex) {
                            // The Runnable given to invokeAndWait cannot throw checked exceptions,
                            // so a failing setValue is rethrown unchecked and fails the test.
                            throw new IllegalStateException(ex);
                        }
                    }
                }
            }
        });

        assertEquals(2, connections[0]);
        // Reading through a reopened project proves the description was saved, not just held in
        // the open window.
        assertEquals("boiler", reopened().getData().db.getTagUnitForTag("DB1.DBW0@plc1").getDescription());
    }

    /**
     * "Add DB tag" on a connection opens the add-tag dialog with "@connection" in its tag field;
     * a write scale is set in its (normal-sized) scale dialog; OK writes the tag to tag.db.
     */
    @Test
    public void addTagOnConnection() throws Exception {
        addS7Connection("plc1");
        // An array lets the timer lambda store the measured width while the local stays
        // effectively final.
        int[] width = new int[1];

        EventQueue.invokeAndWait(() -> {
            TagsDatabaseTopComponent tc = new TagsDatabaseTopComponent(project);
            // Started before the action at the end of this lambda, the timer fires 500 ms later,
            // once the add-tag dialog is showing.
            Timer fill = new Timer(500, e -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof AddTagJDialog && w.isShowing()) {
                        // The tag field is found by its prefilled text "@plc1"; prefixing
                        // "DB1.DBW4" gives "DB1.DBW4@plc1", the address read back below.
                        JTextField tag = (JTextField) find(w, "@plc1");
                        ((AddTagJDialog) w).setTagAlias("DB1.DBW4" + tag.getText(), "level", "");
                        // This inner timer must start before the write-scale button is clicked,
                        // because that click opens the ScaleJDialog it handles.
                        Timer scale = new Timer(500, e2 -> {
                            for (Window s : Window.getWindows()) {
                                if (s instanceof ScaleJDialog && s.isShowing()) {
                                    // The width is kept for the size assertion at the end of the
                                    // test.
                                    width[0] = s.getWidth();
                                    ((JSpinner) find(s, "A:").getParent().getComponent(1)).setValue(2.0);
                                    // Disposing in finally closes the scale dialog even if Set
                                    // throws, so a failure cannot leave it open.
                                    try {
                                        ((AbstractButton) find(s, "Set")).doClick();
                                    } finally {
                                        s.dispose();
                                    }
                                }
                            }
                        });
                        // One shot: the dialog is handled once, not every 500 ms.
                        scale.setRepeats(false);
                        scale.start();
                        try {
                            // The write-scale button is taken from its private field by reflection
                            // rather than by its text.
                            java.lang.reflect.Field write = AddTagJDialog.class.getDeclaredField("jButtonEngUnitWrite");
                            write.setAccessible(true);
                            ((AbstractButton) write.get(w)).doClick();
                        } catch (ReflectiveOperationException ex) {
                            throw new IllegalStateException(ex);
                        }
                        ((AbstractButton) find(w, "OK")).doClick();
                    }
                }
            });
            // One shot, so the add-tag dialog is filled and confirmed a single time.
            fill.setRepeats(false);
            fill.start();
            // The first action of the first connection node is the "Add DB tag" entry; the null
            // event is passed straight to actionPerformed.
            tc.getExplorerManager().getRootContext().getChildren().getNodes()[0].getActions(false)[0].actionPerformed(null);
        });

        TagUnitNew level = reopened().getData().db.getTagUnitForTag("DB1.DBW4@plc1");
        assertEquals("level", level.getAlias());
        // Spinner "A:" was set to 2.0, and the expected text "#2.0#1.0#0.0" has 2.0 first; the
        // scale test below, which sets "C:" to 3.0, expects "#1.0#1.0#3.0".
        assertTrue(level.getPath().contains("#2.0#1.0#0.0"), level.getPath());
        // A width between 0 and 800 shows the scale dialog was shown at a normal size.
        assertTrue(width[0] > 0 && width[0] < 800, "scale dialog width " + width[0]);
    }

    /**
     * In the tags window, the "..." of a tag's write scale opens its editor; its Edit button
     * opens the scale dialog, and Set writes the scale to tag.db.
     */
    @Test
    public void editWriteScaleInTheOutline() throws Exception {
        addS7Connection("plc1");
        project.getData().db.addValue("temp1", "DB1.DBW0@plc1");
        // Column titles come from the component's own bundle, so the lookup matches whatever text
        // the window uses.
        String writeScale = org.openide.util.NbBundle.getBundle(TagsDatabaseTopComponent.class).getString("WRITESCALE");
        String edit = org.openide.util.NbBundle.getBundle(TagsDatabaseTopComponent.class).getString("EDIT");

        EventQueue.invokeAndWait(() -> {
            TagsDatabaseTopComponent tc = new TagsDatabaseTopComponent(project);
            // The component is put in a visible 1200x400 frame so the outline lays out real cell
            // bounds for getCellRect and the click position.
            javax.swing.JFrame frame = new javax.swing.JFrame();
            frame.add(tc);
            frame.setSize(1200, 400);
            frame.setVisible(true);
            tc.showTag("temp1");
            org.netbeans.swing.outline.Outline outline = tc.getOutline();
            // If several columns carried the title, the last match would win; the loop does not
            // stop early.
            int col = -1;
            for (int c = 0; c < outline.getColumnCount(); c++) {
                if (writeScale.equals(outline.getColumnName(c))) {
                    col = c;
                }
            }
            // showTag has selected temp1, so the selected row is the one whose write scale is
            // edited.
            int row = outline.getSelectedRow();
            // The custom editor window is recognised by its showing Edit button, not by its class.
            Timer scale = new Timer(300, e -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && find(w, edit) != null) {
                        Timer set = new Timer(300, e2 -> {
                            for (Window s : Window.getWindows()) {
                                if (s instanceof ScaleJDialog && s.isShowing()) {
                                    ((JSpinner) find(s, "C:").getParent().getComponent(5)).setValue(3.0);
                                    try {
                                        ((AbstractButton) find(s, "Set")).doClick();
                                    } finally {
                                        s.dispose();
                                    }
                                }
                            }
                        });
                        // Started before Edit is clicked, because that click opens the
                        // ScaleJDialog this timer answers.
                        set.setRepeats(false);
                        set.start();
                        ((AbstractButton) find(w, edit)).doClick();
                        // The editor window is closed after Edit returns, once the scale dialog
                        // has done its work.
                        w.dispose();
                    }
                }
            });
            scale.setRepeats(false);
            scale.start();
            // The cell's rectangle gives the coordinates for the synthetic press at its right end.
            java.awt.Rectangle cell = outline.getCellRect(row, col, true);
            // A click on the cell's "..." (its right end) opens the custom editor.
            outline.editCellAt(row, col, new java.awt.event.MouseEvent(outline, java.awt.event.MouseEvent.MOUSE_PRESSED,
                    0, 0, cell.x + cell.width - 10, cell.y + 5, 1, false, java.awt.event.MouseEvent.BUTTON1));
            // The frame is disposed inside the same event-thread pass, after editing has ended.
            frame.dispose();
        });

        // Only spinner C was changed, to 3.0, and it is the last of the three numbers in the
        // stored path.
        assertTrue(reopened().getData().db.getTagUnitForTag("DB1.DBW0@plc1").getPath().contains("#1.0#1.0#3.0"));
    }

    /** A tag's Unit cell opens its editor with the unit, not the description; the new unit is saved to tag.db. */
    @Test
    public void editUnitInTheOutline() throws Exception {
        addS7Connection("plc1");
        // The four strings after the address supply description "Tank level" and unit "mm", so an
        // editor that showed the description would fail the first assertion.
        project.getData().db.addValue("level", "DB1.DBW0@plc1", "Tank level", "mm", "", "");
        String unit = org.openide.util.NbBundle.getBundle(TagsDatabaseTopComponent.class).getString("UNIT");
        String[] text = new String[1];

        EventQueue.invokeAndWait(() -> {
            TagsDatabaseTopComponent tc = new TagsDatabaseTopComponent(project);
            tc.showTag("level");
            org.netbeans.swing.outline.Outline outline = tc.getOutline();
            // getColumnIndex looks the column up by its identifier, the bundle's UNIT text; Swing
            // throws IllegalArgumentException if no column has it.
            outline.editCellAt(outline.getSelectedRow(), outline.getColumnModel().getColumnIndex(unit));
            JTextField field = (JTextField) outline.getEditorComponent();
            // The text is captured before it is replaced, to prove which value the editor opened
            // with.
            text[0] = field.getText();
            field.setText("degC");
            // stopCellEditing commits "degC"; without it the typed text would stay in the editor
            // only.
            outline.getCellEditor().stopCellEditing();
        });

        assertEquals("mm", text[0]);
        TagUnitNew level = reopened().getData().db.getTagUnitForTag("DB1.DBW0@plc1");
        assertEquals("degC", level.getUnit());
        // The description is checked too, to show the unit edit did not write into it.
        assertEquals("Tank level", level.getDescription());
    }

    /**
     * The Type cell's editor shows the tag's own type: a click on each tag writes no other type,
     * a second click on a tag finds the box enabled, and Boolean chosen there is saved to tag.db.
     */
    @Test
    public void editTypeInTheOutline() throws Exception {
        addS7Connection("plc1");
        project.getData().db.addValue("level", "DB1.DBW0@plc1");
        // The extra arguments give press type 1, while level keeps the type addValue gives it by
        // default.
        project.getData().db.addValue("press", "DB1.DBW2@plc1", "", "", "", "", 1, null);
        java.util.ResourceBundle bundle = org.openide.util.NbBundle.getBundle(TagsDatabaseTopComponent.class);
        TagsDatabaseTopComponent[] tc = new TagsDatabaseTopComponent[1];
        // Each pass overwrites this, so only the last click, the second one on level, is asserted.
        Object[] shown = new Object[1];

        // Clicking press first and then level checks that the type shown for one tag is not
        // written onto the other; the repeated level click checks the box is still enabled.
        for (String tag : new String[]{"press", "level", "level"}) {
            // one event-loop pass per click, so that the editor's queued stop runs in between
            EventQueue.invokeAndWait(() -> {
                // One top component is reused across passes, so editor state carries from one
                // click to the next.
                if (tc[0] == null) {
                    tc[0] = new TagsDatabaseTopComponent(project);
                }
                tc[0].showTag(tag);
                org.netbeans.swing.outline.Outline outline = tc[0].getOutline();
                outline.editCellAt(outline.getSelectedRow(), outline.getColumnModel().getColumnIndex(bundle.getString("TYPE")));
                javax.swing.JComboBox<?> box = (javax.swing.JComboBox<?>) outline.getEditorComponent();
                // A disabled box stores the text "disabled", which can never equal the VALUE
                // string checked below.
                shown[0] = box.isEnabled() ? box.getSelectedItem() : "disabled";
            });
        }
        // Boolean is chosen in the combo box left open by the last pass; the assertion below
        // expects type 3 for level afterwards.
        EventQueue.invokeAndWait(() -> ((javax.swing.JComboBox<?>) tc[0].getOutline().getEditorComponent()).setSelectedItem(bundle.getString("BOOLEAN")));

        // VALUE is the text of level's own type, so the editor showed the clicked tag's type, not
        // press's.
        assertEquals(bundle.getString("VALUE"), shown[0]);
        assertEquals(3, (int) reopened().getData().db.getTagUnitForTag("DB1.DBW0@plc1").getType());
        // press keeps type 1, so none of the clicks wrote a type to it.
        assertEquals(1, (int) reopened().getData().db.getTagUnitForTag("DB1.DBW2@plc1").getType());
    }

    /** Refresh references counts each tag's uses in the views into the usage-count column. */
    @Test
    public void usageCountAfterRefreshReferences() throws Exception {
        addS7Connection("plc1");
        project.getData().db.addValue("temp1", "DB1.DBW0@plc1");
        project.getData().db.addValue("temp2", "DB1.DBW2@plc1");
        // Colour animations as the view editor saves them: two plain uses of temp1, one equation of temp2.
        java.nio.file.Files.write(new java.io.File(project.getPathProj(), "View1.svg").toPath(),
                ("<svg xmlns='http://www.w3.org/2000/svg' xmlns:inkscape='http://www.inkscape.org/namespaces/inkscape'>"
                + "<rect id='r1' inkscape:label='{\"attr\":\"color\",\"list\":[{\"data\":\"0\",\"datamax\":\"100\",\"tag\":\"DB1.DBW0@plc1\",\"alias\":\"temp1\"}]}'/>"
                + "<rect id='r2' inkscape:label='{\"attr\":\"color\",\"list\":[{\"data\":\"0\",\"datamax\":\"100\",\"tag\":\"DB1.DBW0@plc1\",\"alias\":\"temp1\"}]}'/>"
                + "<rect id='r3' inkscape:label='{\"attr\":\"color\",\"list\":[{\"data\":\"0\",\"datamax\":\"100\",\"tag\":\"=adr(DB1.DBW2@plc1)*2\",\"alias\":\"=alias(temp2)*2\"}]}'/></svg>")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));

        // The action runs directly with a null event, before the window is built, so the counts
        // exist when the nodes are made.
        new org.renvimex.myscadaproject.action.RefreshReferencesAction(new org.renvimex.myscadaproject.cookie.AddTagsDbCookie(project)).actionPerformed(null);

        // Slot 0 holds temp1's count and slot 1 temp2's, following the loop index.
        Object[] counts = new Object[2];
        EventQueue.invokeAndWait(() -> {
            TagsDatabaseTopComponent tc = new TagsDatabaseTopComponent(project);
            for (int i = 0; i < 2; i++) {
                // i = 0 gives "temp1" and i = 1 gives "temp2".
                tc.showTag("temp" + (i + 1));
                for (Node.PropertySet set : tc.getNodeSel().getPropertySets()) {
                    for (Node.Property<?> p : set.getProperties()) {
                        // "_usageCount" is the property behind the usage-count column.
                        if (p.getName().equals("_usageCount")) {
                            try {
                                counts[i] = p.getValue();
                            } catch (Exception ex) {
                                throw new IllegalStateException(ex);
                            }
                        }
                    }
                }
            }
        });
        // temp1 is used plainly in r1 and r2, giving 2; temp2 appears once, inside r3's equation,
        // giving 1.
        assertEquals(2, counts[0]);
        assertEquals(1, counts[1]);
    }

    /** Moving a data-log's tag references to the name it already has keeps them. */
    @Test
    public void referencesKeptWhenViewRenamedToItsOwnName() throws Exception {
        addS7Connection("plc1");
        project.getData().db.addValue("temp1", "DB1.DBW0@plc1");
        // This gives temp1 one reference, from pen1 of datalog:Log1.
        project.getData().db.increaseReferenceAlias("temp1", "datalog:Log1", "pen1");

        // Old and new view names are equal, which must leave the reference in place.
        project.getData().db.changeReferenceView("datalog:Log1", "datalog:Log1");

        // The count stays 1, so the reference was neither dropped nor counted twice.
        assertEquals(1, (int) project.getData().db.getTagUnitForAlias("temp1").getReferenceNo());
    }

    /** OK in the register-tag dialog with a blank alias stores nothing, so it must not report success. */
    @Test
    public void registerTagWithBlankAliasIsNotReportedDone() throws Exception {
        addS7Connection("plc1");
        Object[] result = new Object[1];
        EventQueue.invokeAndWait(() -> {
            // The dialog is built with the tag address and connection of the tag to register, and
            // is never shown.
            RegisterTag dlg = new RegisterTag(null, false, project, "DB1.DBW0@plc1", "plc1", true);
            try {
                // The names are handled in array order: the alias is set to a blank, OK is
                // clicked, then the result is read; reading it before the click would test
                // nothing.
                for (String name : new String[] {"jTextFieldAlias", "buttonOK", "result"}) {
                    java.lang.reflect.Field f = RegisterTag.class.getDeclaredField(name);
                    f.setAccessible(true);
                    // Each field is handled by the kind of its value, so one loop covers the text
                    // field, the button and the result.
                    if (f.get(dlg) instanceof JTextField) {
                        ((JTextField) f.get(dlg)).setText(" ");
                    } else if (f.get(dlg) instanceof AbstractButton) {
                        ((AbstractButton) f.get(dlg)).doClick();
                    } else {
                        // result is read last, after OK has had its effect on it.
                        result[0] = f.get(dlg);
                    }
                }
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            } finally {
                // dispose in finally releases the dialog even when a field lookup throws.
                dlg.dispose();
            }
        });

        // Comparing with false fails if result is null or true, as well as on any other value.
        assertEquals(false, result[0]);
    }

    /** The showing text field or button with this text in the component tree. */
    private static Component find(Container parent, String text) {
        // The search is depth first and returns the first match in component order, or null when
        // nothing matches.
        for (Component c : parent.getComponents()) {
            // Only showing components match, so hidden dialogs and collapsed panels are passed
            // over.
            if (c.isShowing() && ((c instanceof JTextField && text.equals(((JTextField) c).getText()))
                    || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
                    || (c instanceof JLabel && text.equals(((JLabel) c).getText())))) {
                return c;
            }
            // Containers are searched even when they do not match, which reaches fields inside
            // panels.
            Component found = c instanceof Container ? find((Container) c, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * An empty alias in the Tag view's Alias column, or another tag's alias in the tag's properties,
     * leaves the tag, its alias and its data in the window and the database.
     */
    @Test
    public void emptyOrTakenAliasKeepsTheTag() throws Exception {
        addS7Connection("plc1");
        project.getData().db.addValue("level", "DB1.DBW0@plc1");
        project.getData().db.addValue("press", "DB1.DBW2@plc1", "Line pressure", "bar", "", "");
        String[] shown = new String[1];

        EventQueue.invokeAndWait(() -> {
            TagsDatabaseTopComponent tc = new TagsDatabaseTopComponent(project);
            try {
                // The Tag view is chosen through its private radio button, which is where column 1
                // is the Alias column.
                java.lang.reflect.Field tagView = TagsDatabaseTopComponent.class.getDeclaredField("jRadioButtonTag");
                tagView.setAccessible(true);
                ((AbstractButton) tagView.get(tc)).doClick();
                tc.showTag("press");
                org.netbeans.swing.outline.Outline outline = tc.getOutline();
                // Column 1 is edited in the Tag view; its editor is assumed to be a JTextField by
                // the cast below.
                outline.editCellAt(outline.getSelectedRow(), 1);
                ((JTextField) outline.getEditorComponent()).setText("");
                // Committing the empty alias is the first of the two changes that must leave press
                // unchanged.
                outline.getCellEditor().stopCellEditing();
                tc.showTag("press");
                for (Node.PropertySet set : tc.getNodeSel().getPropertySets()) {
                    for (Node.Property<?> p : set.getProperties()) {
                        // "level" already belongs to the other tag, so this is the second change
                        // that must leave press unchanged.
                        if (p.getName().equals("_alias")) {
                            ((Node.Property<Object>) p).setValue("level");
                        }
                    }
                }
                // After switchTree the tag is shown by its address rather than its alias.
                tc.switchTree();
                tc.showTag("DB1.DBW2@plc1");
                // The alias is read from the node's bean, the value the window displays.
                shown[0] = ((TagNode) tc.getNodeSel()).getBean().getAlias();
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
        });

        assertEquals("press", shown[0]);
        // These checks read the in-memory database, not a reopened project.
        TagUnitNew press = project.getData().db.getTagUnitForTag("DB1.DBW2@plc1");
        assertEquals("press", press.getAlias());
        assertEquals("Line pressure", press.getDescription());
        // level must still point to its own address, so the taken alias was not moved to press.
        assertEquals("DB1.DBW0@plc1", project.getData().db.getTagUnitForAlias("level").getTag());
    }
}
