/*
 * Tests of the script editor jobs: toolbar generators, the help tree, delete, add and local debug.
 * Swing work runs on the event thread through invokeAndWait or onEdt, while the test thread polls
 * and asserts. Modal dialogs that the code opens are answered by DialogPresser, a timer that
 * clicks a named button and keeps the texts each dialog showed. openDecorated opens a file through
 * Support and FileEnv, docks the editor into the "editor" mode and polls until the script toolbar
 * has marked it. closeWindows closes every opened top component after each test so that no window
 * carries over.
 */
package org.renvimex.myscadaproject.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.openide.text.CloneableEditor;
import org.openide.text.CloneableEditorSupport;
import org.openide.windows.CloneableOpenSupport;
import org.openide.windows.TopComponent;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.scriptDialogs.historicalDatalogData;
import org.renvimex.editor.svgeditor.scriptDialogs.reportData;
import org.renvimex.editor.svgeditor.scriptDialogs.setAlarmsDialog;
import org.renvimex.editor.svgeditor.toolbar.openScript;
import org.renvimex.myscadaproject.DataScreensTestBase;
import org.renvimex.myscadaproject.action.DebugDialog;
import org.renvimex.myscadaproject.action.PrepareDebugScriptAction;
import org.renvimex.myscadaproject.cookie.PrepareDebugCookie;
import org.renvimex.myscadaproject.dialogs.AddScriptDialog;
import org.renvimex.myscadaproject.overviewTopComponent;

/** The jobs of a timed script: its toolbar's generators, the help window, delete, add and local debug. */
public class ScriptJobsTest extends DataScreensTestBase {

    @AfterEach
    public void closeWindows() throws Exception {
        // Runs on the event thread and closes every top component of every mode, including editors
        // that openDecorated docked.
        SwingUtilities.invokeAndWait(() -> {
            for (org.openide.windows.Mode m : org.openide.windows.WindowManager.getDefault().getModes()) {
                for (TopComponent t : org.openide.windows.WindowManager.getDefault().getOpenedTopComponents(m)) t.close();
            }
        });
    }

    @Test
    public void timerAndAlarmsInsertAtCaret() throws Exception {
        // The caret is placed at the start of the second line, so each generated insert lands
        // between the two lines.
        File script = script("Scripts/t1.js", "var a=1;\nvar b=2;\n");
        JEditorPane pane = openDecorated(script);
        SwingUtilities.invokeAndWait(() -> pane.setCaretPosition("var a=1;\n".length()));
        // The presser clicks OK on each modal dialog that the toolbar buttons open;
        // try-with-resources stops its timer afterwards.
        try (DialogPresser presser = new DialogPresser("OK")) {
            // the alarms dialog finds its project from the script's folder
            press(pane, "Alarms");
            press(pane, "Timer");
        }
        String text = onEdt(pane::getText);
        assertTrue(text.startsWith("var a=1;\n"), text);
        // Alarms is pressed first and Timer second, and Timer's "setInterval" is expected after
        // the alarms code, with both original lines still intact around the inserts.
        assertTrue(text.indexOf("setInterval") > text.indexOf("readAlarmsHistory"), text);
        assertTrue(text.endsWith("var b=2;\n"), text);
    }

    @Test
    public void overviewShowsHelpAndInsertsFunction() throws Exception {
        JEditorPane pane = openDecorated(script("Scripts/t2.js", ""));
        overviewTopComponent overview = onEdt(overviewTopComponent::new);
        JTree tree = find(overview, JTree.class);
        SwingUtilities.invokeAndWait(() -> {
            // The client property asks the overview to show the help node; the assertions below
            // expect the node's children to match ScriptsFunctions and the property to be cleared
            // back to null.
            overview.putClientProperty("showjshelpnode", Boolean.TRUE);
            overview.requestActive();
            tree.expandRow(1);
        });
        assertEquals(new org.renvimex.editor.JSEditor.ScriptsFunctions().data.size(), tree.getModel().getChildCount(tree.getModel().getRoot()));
        assertEquals(null, overview.getClientProperty("showjshelpnode"));
        SwingUtilities.invokeAndWait(() -> {
            TreePath path = tree.getPathForRow(2);
            java.awt.Rectangle r = tree.getPathBounds(path);
            tree.setSelectionPath(path);
            for (java.awt.event.MouseListener l : tree.getMouseListeners()) {
                // A double click (click count 2) two pixels inside row 2's bounds is sent directly
                // to each mouse listener rather than through the event queue.
                l.mousePressed(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 2, r.y + 2, 2, false));
            }
        });
        // The script was created empty, so after the double click its text must equal exactly the
        // code of the clicked node.
        String code = ((org.renvimex.datamodule.MyMutableTreeNode) tree.getPathForRow(2).getLastPathComponent()).code;
        assertEquals(code, onEdt(pane::getText));
    }

    @Test
    public void deleteRemovesScriptFolderAndPythonFile() throws Exception {
        File file = script("Scripts/del.js", "x");
        File folder = script("Scripts/dir/in.js", "y").getParentFile();
        File py = script("Python/p.py", "print(1)");
        // what DeleteScriptAction and DeletePythonAction run once the user confirms
        org.renvimex.myscadaproject.Utility utility = new org.renvimex.myscadaproject.Utility();
        // Each call names one entry as a script name, a folder or a Python file; the Scripts
        // folder itself must survive the deletes.
        utility.closeScript(project, "del.js", "Timed", "", "", "");
        utility.closeScript(project, "dir", "Timed", "", "", "");
        utility.closePython(project, "p.py", "");
        assertFalse(file.exists());
        assertFalse(folder.exists());
        assertFalse(py.exists());
        assertTrue(new File(project.getPathProj(), "Scripts").isDirectory());
    }

    @Test
    public void addScriptChecksTheNameAsTyped() throws Exception {
        try (DialogPresser presser = new DialogPresser("OK")) {
            AddScriptDialog dialog = onEdt(() -> new AddScriptDialog(null, false, project, "Timed", "", ""));
            SwingUtilities.invokeAndWait(() -> {
                find(dialog, javax.swing.JTextField.class).setText("require");
                // The Add button is found by its label from the resource bundle, so the lookup
                // follows the dialog's own text.
                button(dialog, org.openide.util.NbBundle.getMessage(AddScriptDialog.class, "AddScriptDialog.jButtonAdd.text")).doClick();
                dialog.dispose();
            });
            // Exactly one modal message is expected, and it must say the name is reserved; no
            // script file may be created.
            assertEquals(1, presser.texts.size());
            assertTrue(presser.texts.get(0).contains("require is reserved"), presser.texts.get(0));
        }
        assertFalse(new File(project.getPathProj(), "Scripts/require.js").exists());
    }

    @Test
    public void localDebugRunsSystemNodeOnMainJs() throws Exception {
        // The test is skipped rather than failed when no node binary is found at either path.
        Assumptions.assumeTrue(new File("/usr/bin/node").canExecute() || new File("/usr/local/bin/node").canExecute(), "Node.js is not installed");
        script("Scripts/main.js", "console.log('hello');\n");
        // The debug output goes under the test directory, where the copied node binary is checked
        // below.
        project.getData().settings.debugDirectory = dir.resolve("out").toFile();
        // IsChoice6 is static, shared state, so its old value is kept and restored in the finally
        // block.
        boolean gate = ProjectData.debugMode.IsChoice6;
        ProjectData.debugMode.IsChoice6 = true;
        DebugDialog debug = null;
        try (DialogPresser presser = new DialogPresser("OK")) {
            new PrepareDebugScriptAction(new PrepareDebugCookie(project, "Timed")).actionPerformed(null);
            // After the action runs, an executable node binary must exist under the debug
            // directory at linux64/bin/node.
            assertTrue(Files.isExecutable(new File(data.getDebugDir(), "linux64/bin/node").toPath()));
            for (Window w : Window.getWindows()) {
                if (w instanceof DebugDialog && w.isShowing()) debug = (DebugDialog) w;
            }
            assertNotNull(debug);
            JTextArea info = find(debug, JTextArea.class);
            // The debugger's address can take a while to appear, so the text area is polled every
            // 200 ms for up to 20 seconds.
            long end = System.currentTimeMillis() + 20000;
            while (!onEdt(info::getText).contains("ws://") && System.currentTimeMillis() < end) Thread.sleep(200);
            String shown = onEdt(info::getText);
            assertTrue(shown.contains("Debugger listening on ws://"), shown);
        } finally {
            ProjectData.debugMode.IsChoice6 = gate;
            if (debug != null) {
                DebugDialog d = debug;
                // The dialog is closed with a WINDOW_CLOSING event so that it runs its own close
                // handling.
                SwingUtilities.invokeAndWait(() -> d.dispatchEvent(new java.awt.event.WindowEvent(d, java.awt.event.WindowEvent.WINDOW_CLOSING)));
            }
        }
    }

    @Test
    public void historicalDataForPythonIsPython() throws Exception {
        ProjectData.datalog log = new ProjectData.datalog();
        log.id = 1;
        log.name = "Log1";
        // Two key tags, with ids 11 and 12 and names K1 and K2, are added to datalog 1.
        for (int i = 1; i <= 2; i++) {
            ProjectData.datalogTag tag = new ProjectData.datalogTag();
            tag.id = 10 + i;
            tag.name = "K" + i;
            tag.key = true;
            log.tags.add(tag);
        }
        project.getData().datalogs.datalogs.add(log);
        // The current script path ends in .py, and the generated text is expected in Python form.
        ProjectData.VariablesTopComponentFiles = script("Scripts/p1.py", "").getPath();
        historicalDatalogData dialog = onEdt(() -> new historicalDatalogData(null, false, false, true));
        SwingUtilities.invokeAndWait(() -> {
            button(dialog, "Filter").doClick();
            // After Filter is clicked, cell (1, 2) of the dialog's table is set to "7" before OK
            // is pressed.
            find(dialog, JTable.class).setValueAt("7", 1, 2);
            button(dialog, "OK").doClick();
        });
        String text = dialog.textInsert;
        // The text must start with a Python comment and an options dictionary, and it must append
        // one filter for datalog id 1.
        assertTrue(text.startsWith("#read historical data from data-log\noptions={}\n"), text);
        assertTrue(text.contains("options[\"filters\"].append({})\noptions[\"filters\"][0][\"dlgid\"]=1\n"), text);
    }

    @Test
    public void reportWithoutUserFilesFolderSaysThereIsNoReport() throws Exception {
        ProjectData.VariablesTopComponentFiles = script("Scripts/r1.js", "").getPath();
        // Without the UserFiles folder there is no report to choose from.
        org.apache.commons.io.FileUtils.deleteDirectory(new File(project.getPathProj(), "Scripts/UserFiles"));
        // the dialog comes up with no report to choose, and then says so
        reportData dialog = onEdt(() -> new reportData(null, true));
        // With no report, OK stays disabled and nothing is inserted.
        assertFalse(onEdt(() -> button(dialog, "OK").isEnabled()));
        assertEquals("", dialog.textInsert);
    }

    @Test
    public void reportForAScriptOutsideEveryProjectHasNoReport() throws Exception {
        // This file lies under the test directory but outside the project folder.
        File outside = dir.resolve("elsewhere/r.js").toFile();
        outside.getParentFile().mkdirs();
        Files.write(outside.toPath(), new byte[0]);
        ProjectData.VariablesTopComponentFiles = outside.getPath();
        reportData dialog = onEdt(() -> new reportData(null, true));
        assertFalse(onEdt(() -> button(dialog, "OK").isEnabled()));
        assertEquals("", dialog.textInsert);
    }

    @Test
    public void alarmsForAFileOutsideEveryProjectKeepTheDefaultLanguage() throws Exception {
        File outside = dir.resolve("elsewhere/a.js").toFile();
        outside.getParentFile().mkdirs();
        Files.write(outside.toPath(), new byte[0]);
        setAlarmsDialog dialog = onEdt(() -> new setAlarmsDialog(null, false, outside, true, false));
        SwingUtilities.invokeAndWait(() -> button(dialog, "OK").doClick());
        // For a file outside every project, the generated options still carry the language
        // "Default".
        assertTrue(dialog.textInsert.contains("options[\"language\"]=\"Default\";"), dialog.textInsert);
    }

    /**
     * Writes the text as UTF-8 relative to the project folder, creating parent folders and
     * replacing any existing file.
     */
    private File script(String rel, String text) throws Exception {
        File f = new File(project.getPathProj(), rel);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** Opens the file in an editor window and lets the script toolbar decorate it, as a timed script. */
    private JEditorPane openDecorated(File file) throws Exception {
        // Support serves the file's bytes and sets the window tooltip to the file's absolute path.
        Support support = new Support(file);
        SwingUtilities.invokeAndWait(() -> {
            // the script toolbar waits for the editor window that the platform opens for the file
            new openScript().openScriptFile(file, Boolean.FALSE, Boolean.TRUE, Boolean.FALSE);
            support.open();
            // Docking into the "editor" mode puts the window where the script toolbar looks for
            // it.
            org.openide.windows.WindowManager.getDefault().findMode("editor").dockInto(support.editor());
        });
        // The toolbar is added asynchronously, so the editor is polled every 200 ms for up to 10
        // seconds for the "mySCRIPT" client property.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(200);
            // editor() returns null until a pane is open, so the null check comes first.
            CloneableEditor ed = onEdt(() -> support.editor());
            if (ed != null && ed.getClientProperty("mySCRIPT") != null) {
                return onEdt(ed::getEditorPane);
            }
        }
        throw new AssertionError("the script toolbar was not put on the editor");
    }

    private static void press(JEditorPane pane, String text) throws Exception {
        // Finds the editor window that holds the pane and clicks the button with the given text
        // there on the event thread; a missing button fails with a NullPointerException.
        TopComponent editor = (TopComponent) SwingUtilities.getAncestorOfClass(CloneableEditor.class, pane);
        SwingUtilities.invokeAndWait(() -> button(editor, text).doClick());
    }

    private static <T> T onEdt(Callable<T> c) throws Exception {
        // A list holds the result because a lambda cannot assign a local; checked exceptions from
        // the callable are wrapped so invokeAndWait can report them.
        List<T> r = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                r.add(c.call());
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        return r.get(0);
    }

    /**
     * Unlike RecipeTest's helper, this one checks the component itself before searching its
     * children, depth-first.
     */
    private static AbstractButton button(Component c, String text) {
        if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) return (AbstractButton) c;
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                AbstractButton b = button(child, text);
                if (b != null) return b;
            }
        }
        return null;
    }

    /**
     * Returns the first component of the type in depth-first order, starting with c itself, or
     * null.
     */
    private static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) return type.cast(c);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T t = find(child, type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void texts(Component c, StringBuilder sb) {
        // Label and text component contents are appended one per line in depth-first order; a
        // JLabel is not a JTextComponent, so nothing is appended twice.
        if (c instanceof javax.swing.JLabel) sb.append(((javax.swing.JLabel) c).getText()).append('\n');
        if (c instanceof JTextComponent) sb.append(((JTextComponent) c).getText()).append('\n');
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) texts(child, sb);
        }
    }

    /** Presses the named button of each modal dialog that shows, keeping the texts the dialog showed. */
    private static final class DialogPresser implements AutoCloseable {
        /**
         * The timer adds texts on the event thread while the test thread reads them, hence the
         * copy-on-write list.
         */
        final List<String> texts = new CopyOnWriteArrayList<>();
        private final Timer timer;

        DialogPresser(String name) {
            // Every 300 ms each showing modal JDialog that has the named button is recorded and
            // answered, until close stops the timer.
            timer = new Timer(300, e -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && ((JDialog) w).isModal() && w.isShowing()) {
                        AbstractButton b = button(w, name);
                        if (b != null) {
                            StringBuilder sb = new StringBuilder();
                            texts(w, sb);
                            texts.add(sb.toString());
                            b.doClick();
                        }
                    }
                }
            });
            timer.start();
        }

        @Override
        public void close() {
            timer.stop();
        }
    }

    /** An editor of a file on disk whose window's tooltip is the file's path, as the platform's editor has. */
    private static final class Support extends CloneableEditorSupport {
        private final File file;

        Support(File file) {
            // The one-element array lets the constructor create the FileEnv before super is called
            // and then point it back at this object, which cannot be referenced in the super
            // argument.
            this(file, new FileEnv[1]);
        }

        private Support(File file, FileEnv[] env) {
            super(env[0] = new FileEnv(file));
            env[0].support = this;
            this.file = file;
        }

        CloneableEditor editor() {
            // Null until the editor has opened panes; otherwise the CloneableEditor holding the
            // first pane.
            JEditorPane[] panes = getOpenedPanes();
            return panes == null ? null : (CloneableEditor) SwingUtilities.getAncestorOfClass(CloneableEditor.class, panes[0]);
        }

        @Override protected String messageSave() { return file.getName(); }
        @Override protected String messageName() { return file.getName(); }
        @Override protected String messageToolTip() { return file.getAbsolutePath(); }
        @Override protected String messageOpening() { return file.getName(); }
        @Override protected String messageOpened() { return file.getName(); }
    }

    private static final class FileEnv implements CloneableEditorSupport.Env {
        private final File file;
        CloneableOpenSupport support;

        FileEnv(File file) {
            this.file = file;
        }

        /**
         * Each call reads the whole file anew from disk.
         */
        @Override public InputStream inputStream() throws java.io.IOException { return new ByteArrayInputStream(Files.readAllBytes(file.toPath())); }
        /**
         * Writes go to an in-memory buffer and never reach the file.
         */
        @Override public OutputStream outputStream() { return new ByteArrayOutputStream(); }
        @Override public Date getTime() { return new Date(file.lastModified()); }
        @Override public String getMimeType() { return "text/plain"; }
        @Override public void addPropertyChangeListener(PropertyChangeListener l) { }
        @Override public void removePropertyChangeListener(PropertyChangeListener l) { }
        @Override public void addVetoableChangeListener(VetoableChangeListener l) { }
        @Override public void removeVetoableChangeListener(VetoableChangeListener l) { }
        @Override public boolean isValid() { return true; }
        /**
         * The environment never reports a modification, and its listener methods keep no
         * listeners.
         */
        @Override public boolean isModified() { return false; }
        @Override public void markModified() { }
        @Override public void unmarkModified() { }
        /**
         * Returns the Support that set this field in its constructor.
         */
        @Override public CloneableOpenSupport findCloneableOpenSupport() { return support; }
    }
}
