/*
 * Runs the component library code against SVG files written into a JUnit temp folder. Master files
 * sit under MasterComponents and carry a MasterID in inkscape:componentData, and views place
 * groups that carry the same MasterID. Each test writes its files with write(), opens a view in an
 * Editor started with initNoGUI through openView(), then runs one library class and checks files
 * on disk or the document's DOM. The library classes are the unused-master removal, the replace
 * and edit-master dialogs, the SVG import and walk. One test points the netbeans.user property at
 * the temp folder, and tearDown restores it after every test.
 */
package org.renvimex.editor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.newLibrary.LibraryClass;
import org.renvimex.editor.newLibrary.newLibraryEditMasterComponent;
import org.renvimex.editor.newLibrary.newLibraryReplaceMasterComponent;
import org.renvimex.editor.newLibrary.newLibrarySVGstuff;
import org.renvimex.editor.newLibrary.removeUnusedMasters;
import org.renvimex.editor.svgeditor.svglib.walk;
import org.renvimex.hmi.library.util.XMLPrinter;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.myscadaproject.Utility;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Component library: the project's master components and the views that place them. */
class MasterComponentsJobsTest {

    /**
     * An unfinished opening tag: callers append attributes, the closing '>', the content and
     * '</svg>'. It declares the inkscape namespace so that inkscape:componentData and the other
     * inkscape attributes parse as namespaced.
     */
    static final String SVG = "<svg xmlns='http://www.w3.org/2000/svg' xmlns:inkscape='http://www.inkscape.org/namespaces/inkscape'";

    @TempDir
    Path dir;
    /**
     * Read when JUnit creates the test instance, which by default happens once per test method, so
     * before that test changes the property.
     */
    private final String oldUser = System.getProperty("netbeans.user");

    @AfterEach
    void tearDown() {
        // System.setProperty throws NullPointerException for a null value, so a property that was
        // unset is cleared instead.
        if (oldUser == null) System.clearProperty("netbeans.user"); else System.setProperty("netbeans.user", oldUser);
    }

    /**
     * A 20x20 master with an empty uniqueID and an empty attribute list. For example,
     * master("111") contains "MasterID":"111".
     */
    private static String master(String id) {
        return SVG + " width='20' height='20' inkscape:componentData='{\"uniqueID\":\"\",\"MasterID\":\"" + id + "\",\"list\":[]}'><circle r='5'/></svg>";
    }

    private File write(String name, String text) throws Exception {
        File f = dir.resolve(name).toFile();
        // Creates the parent folders, so nested names such as "MasterComponents/Lamp_111.svg" can
        // be written.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private Editor openView(File view) throws Exception {
        Editor editor = new Editor(new Editor.EditorData());
        // initNoGUI and openFile run in one event-thread task, in that order.
        SwingUtilities.invokeAndWait(() -> {
            editor.initNoGUI();
            editor.openFile(view, false, false);
        });
        return editor;
    }

    @Test
    void removeUnusedKeepsTheMasterThatAViewPlaces() throws Exception {
        File used = write("MasterComponents/Lamp_111.svg", master("111"));
        File unused = write("MasterComponents/Lamp_222.svg", master("222"));
        // The placed group Comp12345678 names MasterID 111, so Lamp_111 is used and Lamp_222 is
        // not.
        File view = write("View1.svg", SVG + " width='400' height='300'><g id='Comp12345678' inkscape:componentData='{\"uniqueID\":\"\",\"MasterID\":\"111\",\"list\":[]}'>"
                + "<circle r='5'/></g></svg>");
        openView(view);

        // A one-element array lets the lambda hand the dialog out of invokeAndWait, because a
        // captured local must be effectively final.
        removeUnusedMasters[] dialog = new removeUnusedMasters[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new removeUnusedMasters(null, false, dir.toFile()));
        Thread.sleep(1500); // the dialog looks for unused masters half a second after it shows
        java.lang.reflect.Field remove = removeUnusedMasters.class.getDeclaredField("jButtonRemove");
        remove.setAccessible(true);
        // The field is read on the test thread when the method reference is evaluated; only
        // doClick runs on the event thread.
        SwingUtilities.invokeAndWait(((JButton) remove.get(dialog[0]))::doClick);

        assertTrue(used.exists());
        assertFalse(unused.exists());
    }

    @Test
    void openingACustomCategoryKeepsItsDataFolder() throws Exception {
        // This folder lies in the real library folder and not in the temp folder. It gets a unique
        // name from nanoTime and is deleted in the finally block.
        File category = new File(LibraryClass.libDir, "Imported" + System.nanoTime());
        // The image is nested several levels deep inside the category's data folder.
        File image = new File(category, "data/every/images/pump.png");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[]{1});
        Files.write(new File(category, "Pump.svg").toPath(), master("1").getBytes(StandardCharsets.UTF_8));
        try {
            SwingUtilities.invokeAndWait(() -> {
                JTabbedPane tabs = new JTabbedPane();
                JPanel def = new JPanel(), custom = new JPanel(), used = new JPanel(), fav = new JPanel();
                JPanel[] items = {new JPanel(), new JPanel(), new JPanel(), new JPanel()};
                for (JPanel p : items) {
                    new JScrollPane(p); // the library sets the scroll step of the pane around each
                }
                tabs.add(def);
                tabs.add(custom);
                tabs.add(used);
                tabs.add(fav);
                // The custom tab is selected before LibraryClass is constructed.
                tabs.setSelectedComponent(custom);
                LibraryClass lib = new LibraryClass(tabs, def, items[0], custom, items[1], used, items[2], fav, items[3],
                        new JLabel(), new JLabel(), new JLabel(), new JButton(), null, null, null);
                JLabel folder = new JLabel();
                folder.putClientProperty("menuPath", category.getPath());
                folder.putClientProperty("menuName", category.getName());
                // The same labelShow then zobraz sequence runs first for the category folder and
                // then for its data subfolder; afterwards only pump.png's presence is checked.
                lib.labelShow(folder);
                lib.zobraz(1, true, false, false);
                JLabel data = new JLabel();
                data.putClientProperty("menuPath", new File(category, "data").getPath());
                data.putClientProperty("menuName", "data");
                lib.labelShow(data);
                lib.zobraz(1, true, false, false);
            });
            assertTrue(image.exists());
        } finally {
            // Runs even when the assertion fails, so the real library folder does not keep the
            // test category.
            org.apache.commons.io.FileUtils.deleteDirectory(category);
        }
    }

    @Test
    void replaceWithSmallerComponentScalesTheOldContentToFit() throws Exception {
        File masterFile = write("MasterComponents/Lamp_111.svg", master("111"));
        // Worked example: the old master is 20x20 and this one is 10x16. The width ratio 10/20 is
        // 0.5 and the height ratio 16/20 is 0.8. The expected scale is the smaller ratio, 0.5,
        // which lets the old content fit both ways.
        File small = write("lib/Small.svg", SVG + " width='10' height='16'><circle r='4'/></svg>");
        openView(write("View1.svg", SVG + " width='400' height='300'/>"));

        newLibraryReplaceMasterComponent[] ask = new newLibraryReplaceMasterComponent[1];
        SwingUtilities.invokeAndWait(() -> ask[0] = new newLibraryReplaceMasterComponent(null, false, masterFile, small));
        // Compared with a tolerance of 1e-6 because scale is a floating-point value.
        assertEquals(0.5, ask[0].scale, 1e-6);
    }

    @Test
    void replaceKeepsTheTickedAttributesWhenTheNewMasterListsThemInAnotherOrder() throws Exception {
        String min = "{\"variableName\":\"min\",\"name\":\"min\",\"type\":1}";
        String max = "{\"variableName\":\"max\",\"name\":\"max\",\"type\":1}";
        String label = "{\"variableName\":\"label\",\"name\":\"label\",\"type\":1}";
        // The old master lists min, max, label; the new file below lists the same three attributes
        // as label, max, min.
        File masterFile = write("MasterComponents/Lamp_111.svg", SVG + " width='20' height='20' inkscape:componentData='{\"MasterID\":\"111\",\"list\":["
                + min + "," + max + "," + label + "]}'><circle r='5'/></svg>");
        File lamp = write("lib/Lamp.svg", SVG + " width='20' height='20' inkscape:componentData='{\"MasterID\":\"222\",\"list\":["
                + label + "," + max + "," + min + "]}'><circle r='5'/></svg>");
        openView(write("View1.svg", SVG + " width='400' height='300'/>"));

        // min and max start ticked, label not; OK gives one keep flag per attribute of the new list
        newLibraryReplaceMasterComponent[] ask = new newLibraryReplaceMasterComponent[1];
        SwingUtilities.invokeAndWait(() -> {
            ask[0] = new newLibraryReplaceMasterComponent(null, false, masterFile, lamp);
            try {
                // The button is reached by reflection because the field is private to the dialog.
                java.lang.reflect.Field ok = newLibraryReplaceMasterComponent.class.getDeclaredField("jButton1");
                ok.setAccessible(true);
                ((JButton) ok.get(ask[0])).doClick();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        // The flags follow the new file's order label, max, min, giving false, true, true.
        assertEquals(java.util.List.of(false, true, true), ask[0].keepParams);
    }

    @Test
    void replaceWithPlainMultiPartSvgKeepsEveryPartInTheView() throws Exception {
        // Points netbeans.user at the temp folder and resets the static project state before
        // createEmptyProject builds project P inside the temp folder.
        System.setProperty("netbeans.user", dir.resolve("home").toString());
        ProjectData.OpenProjectWithDialog = false;
        data.projects = new Project[0];
        Project project = new Utility().createEmptyProject(null, dir.resolve("P").toString());
        // Registers View1 with the project, next to the view file written below.
        project.getData().obrazovky.add(new ProjectData.obrazovka("View1"));
        File masterFile = write("P/MasterComponents/Lamp_111.svg", master("111"));
        // The view places group Comp12345678 with MasterID 111, the master about to be replaced.
        File view = write("P/View1.svg", SVG + " width='400' height='300'><g id='Comp12345678' inkscape:componentData='{\"uniqueID\":\"\",\"MasterID\":\"111\",\"list\":[]}'>"
                + "<circle r='5'/></g></svg>");
        // a library file without componentData, its parts not separated by white space
        File tank = write("lib/Tank.svg", "<svg xmlns='http://www.w3.org/2000/svg' width='60' height='100'><rect id='shell' width='50' height='90'/>"
                + "<rect id='level' width='40' height='40'/><circle id='valve' r='8'/><line id='pipe' x2='30' y2='50'/></svg>");
        openView(view);

        // what the library does when a Used master is replaced by a library file
        newLibraryReplaceMasterComponent[] ask = new newLibraryReplaceMasterComponent[1];
        SwingUtilities.invokeAndWait(() -> ask[0] = new newLibraryReplaceMasterComponent(null, false, masterFile, tank));
        // Overwrites the master file with the plain library file, which has no componentData.
        Files.copy(tank.toPath(), masterFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        newLibrarySVGstuff lib = new newLibrarySVGstuff();
        SVGDocument doc = lib.getDoc(masterFile.getAbsolutePath());
        // Gives the rewritten master the id 111, the same MasterID that the placed group names.
        lib.setUniqueID(doc, "111");
        XMLPrinter.printXML(doc, masterFile, null);
        SwingUtilities.invokeAndWait(() -> new newLibraryEditMasterComponent(null, false, Editor.getEditor().getHandlesManager().getCurrentHandle(),
                masterFile, "111", new java.util.ArrayList<Boolean>(), 0, 1.0, masterFile));
        // Rereads the view file every 200 ms until it contains "pipe" or 20 seconds pass. saved
        // keeps the last content read, which the failure messages show.
        long end = System.currentTimeMillis() + 20000;
        String saved = "";
        while (!saved.contains("pipe") && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            saved = new String(Files.readAllBytes(view.toPath()), StandardCharsets.UTF_8);
        }
        for (String part : new String[]{"shell", "level", "valve", "pipe"}) {
            // Every part id is expected with the group's number in front, for example 12345678pipe
            // followed by a closing quote.
            assertTrue(saved.contains("12345678" + part + "\""), part + " in " + saved);
        }
    }

    @Test
    void insertedComponentKeepsPartsNotSeparatedByWhiteSpace() throws Exception {
        // The four parts follow each other without white space between the tags.
        File tank = write("lib/Tank.svg", "<svg xmlns='http://www.w3.org/2000/svg' width='60' height='100'><rect id='shell' width='50' height='90'/>"
                + "<rect id='level' width='40' height='40'/><circle id='valve' r='8'/><line id='pipe' x2='30' y2='50'/></svg>");
        Editor editor = openView(write("View1.svg", SVG + " width='400' height='300'/>"));
        SVGDocument doc = (SVGDocument) editor.getHandlesManager().getCurrentHandle().getCanvas().getDocument();
        // Imports the file into the open document at 10,10 on the event thread.
        SwingUtilities.invokeAndWait(() -> org.renvimex.editor.svgeditor.svglib.importSVG.importSVG(tank.getAbsolutePath(), 10, 10, null,
                editor.getHandlesManager().getCurrentHandle(), doc));
        File out = dir.resolve("out.svg").toFile();
        // The document is printed to a file so that the serialized text can be checked.
        XMLPrinter.printXML(doc, out);
        String saved = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        for (String part : new String[]{"shell", "level", "valve", "pipe"}) {
            // Only the part id followed by a quote is checked, whatever prefix comes before it.
            assertTrue(saved.contains(part + "\""), part + " in " + saved);
        }
    }

    @Test
    void componentFillReplacesALastStyleEntryWithoutSemicolon() throws Exception {
        // The style's last entry, fill:#ff0000, has no trailing semicolon. inkscape:vypln holds
        // #00ff00.
        File view = write("View1.svg", SVG + " width='400' height='300'><g id='Comp12345678'>"
                + "<rect id='body' width='20' height='20' style='stroke:none;fill:#ff0000' inkscape:vypln='#00ff00'/></g></svg>");
        Editor editor = openView(view);
        SVGDocument doc = (SVGDocument) editor.getHandlesManager().getCurrentHandle().getCanvas().getDocument();
        Element group = doc.getElementById("Comp12345678");
        // walk runs over the group with a new, empty AttrComponent.
        SwingUtilities.invokeAndWait(() -> walk.walk(group, new objects.AttrComponent(), group, editor.getHandlesManager().getCurrentHandle(), false));
        // The fill is replaced in place: stroke:none is kept and no semicolon is added at the end.
        assertEquals("stroke:none;fill:#00ff00", doc.getElementById("body").getAttribute("style"));
    }

    @Test
    void placedComponentKeepsItsOpenDocumentCommand() throws Exception {
        // The rect's lblTemplate holds an open attribute whose command is the string checked
        // below.
        File view = write("View1.svg", SVG + " width='400' height='300'><g id='Comp12345678' inkscape:componentData='{\"uniqueID\":\"\",\"MasterID\":\"111\",\"list\":[]}'>"
                + "<rect id='help' width='20' height='20' inkscape:lblTemplate='{\"attr\":\"open\",\"command\":\"v;cmdPDF:manual.pdf:1\"}'/></g></svg>");
        Editor editor = openView(view);
        SVGDocument doc = (SVGDocument) editor.getHandlesManager().getCurrentHandle().getCanvas().getDocument();
        Element group = doc.getElementById("Comp12345678");
        SwingUtilities.invokeAndWait(() -> walk.walk(group, new objects.AttrComponent(), group, editor.getHandlesManager().getCurrentHandle(), false));
        // The label attribute is read in the inkscape namespace; it must still contain the command
        // unchanged.
        String label = doc.getElementById("help").getAttributeNS("http://www.inkscape.org/namespaces/inkscape", "label");
        assertTrue(label.contains("\"command\":\"v;cmdPDF:manual.pdf:1\""), label);
    }
}
