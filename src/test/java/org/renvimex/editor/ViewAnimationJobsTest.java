/*
 * Opens small SVG views through Editor and drives the animation model, property sheet, dialogs,
 * layers and variables editors on them. It checks what ends up in the document or on disk. Each
 * test writes its own view file into a temporary directory, calls initNoGUI and openFile inside
 * invokeAndWait, then takes the current SVGHandle. animObject is bound to one element with
 * setElementAkt before its attributes are set or read. Saved views are read back through a new
 * SVGHandle on the same path, and private dialog handlers are reached by reflection, with a timer
 * closing any question they raise.
 */
package org.renvimex.editor;

import java.beans.PropertyEditor;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import objects.AttrColorInside;
import objects.AttrOpen;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.api.actions.Savable;
import org.openide.nodes.Node;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.editors.VariablesEditorJSPanel;
import org.renvimex.editor.svgeditor.editors.VariablesEditorTableModel;
import org.renvimex.editor.svgeditor.editors.propertiesTagSupportReadWrite;
import org.renvimex.editor.svgeditor.newEffects.jsonEffectDataTableModel;
import org.renvimex.editor.svgeditor.svglib.importSVG;
import org.renvimex.layers.InternalLayerObjects;
import org.renvimex.layers.LayerButtons;
import org.renvimex.layers.LayerObject;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A view opened in its window gets a colour, move and open-window animation on an element; the
 * view is saved and the animations are read back from the reopened file.
 */
class ViewAnimationJobsTest {

    @TempDir
    Path dir;

    @Test
    void animationsSurviveSaveAndReopen() throws Exception {
        File view = dir.resolve("View1.svg").toFile();
        Files.write(view.toPath(), ("<svg xmlns='http://www.w3.org/2000/svg' width='400' height='300'>"
                + "<rect id='lamp' x='10' y='10' width='40' height='20'/></svg>").getBytes(StandardCharsets.UTF_8));
        Editor editor = new Editor(new Editor.EditorData());
        // The program opens views on the event thread (Batik waits for it while the window shows).
        SwingUtilities.invokeAndWait(() -> {
            editor.initNoGUI();
            editor.openFile(view, false, false);
        });
        // The handle is taken after invokeAndWait returns, so openFile has completed.
        SVGHandle handle = editor.getHandlesManager().getCurrentHandle();
        // The view must get a window whose svgHandle is this very handle object.
        svgviewTopComponent window = handle.getSVGFrame();
        assertNotNull(window);
        assertSame(handle, window.svgHandle);

        Element lamp = handle.getCanvas().getDocument().getElementById("lamp");
        // animObject reads and writes the attributes of the element it is bound to, so the binding
        // comes before any attribute is set.
        animObject obj = new animObject(handle);
        obj.setElementAkt(lamp, handle);
        AttrColorInside colour = new AttrColorInside();
        colour.tag = "Lamp1@PLC";
        colour.data = "1";
        obj.attrColor.list.add(colour);
        obj.attrMove.tag = "PosX@PLC";
        obj.attrMove.isXY = "1";
        obj.attrMove.isX = "1";
        AttrOpen open = new AttrOpen();
        open.openData = new AttrOpenData();
        open.openData.type = "screen";
        open.openData.screen = "View2";
        obj.attrOpens.add(open);
        obj.setAnimOpen(true);
        // saveToSVG writes the attributes into the element; the next checks require that this
        // marks the handle modified and registers a Savable.
        SwingUtilities.invokeAndWait(obj::saveToSVG);
        assertTrue(handle.isModified());
        assertNotNull(Savable.REGISTRY.lookup(Savable.class));

        // Writes the modified document back to View1.svg.
        SwingUtilities.invokeAndWait(editor::saveActiveDocument);

        // A fresh handle on the saved path sees only what reached the file, so the checks below
        // test the save itself, not in-memory state.
        SVGHandle reopened = new SVGHandle(view.getAbsolutePath(), true);
        animObject back = new animObject(reopened);
        back.setElementAkt(reopened.getCanvas().getDocument().getElementById("lamp"), reopened);
        // The colour list, the move tag and the first open command must all come back from the
        // file.
        assertTrue(back.getAnimColor());
        assertEquals("Lamp1@PLC", back.attrColor.list.get(0).tag);
        assertEquals("PosX@PLC", back.attrMove.tag);
        assertTrue(back.getAnimOpen());
        assertEquals("View2", back.getAnimOpenData(0).screen);
    }

    @Test
    void selectedElementShowsAnimationAndShapeProperties() throws Exception {
        File view = dir.resolve("View3.svg").toFile();
        Files.write(view.toPath(), ("<svg xmlns='http://www.w3.org/2000/svg' width='400' height='300'>"
                + "<rect id='lamp' x='10' y='10' width='40' height='20'/></svg>").getBytes(StandardCharsets.UTF_8));
        Editor editor = new Editor(new Editor.EditorData());
        List<String> sets = new ArrayList<String>();
        SwingUtilities.invokeAndWait(() -> {
            editor.initNoGUI();
            editor.openFile(view, false, false);
            SVGHandle handle = editor.getHandlesManager().getCurrentHandle();
            // Selecting the element fills the window's explorer selection, and the property sets
            // of its first node are collected.
            handle.getSelection().handleSelection(handle.getCanvas().getDocument().getElementById("lamp"), false, false);
            for (Node.PropertySet set : handle.getSVGFrame().getExplorerManager().getSelectedNodes()[0].getPropertySets()) {
                sets.add(set.getDisplayName());
            }
        });
        // Animation sets and shape sets must both be present; the collected names print on
        // failure.
        assertTrue(sets.containsAll(List.of("Color animation", "Move animation", "Open command", "geometry", "fill")), sets.toString());
    }

    @Test
    void selectedElementWithoutIdGetsOne() throws Exception {
        File view = dir.resolve("View5.svg").toFile();
        Files.write(view.toPath(), ("<svg xmlns='http://www.w3.org/2000/svg' width='400' height='300'>"
                + "<rect x='10' y='10' width='40' height='20'/></svg>").getBytes(StandardCharsets.UTF_8));
        Editor editor = new Editor(new Editor.EditorData());
        Element[] rect = new Element[1];
        SwingUtilities.invokeAndWait(() -> {
            editor.initNoGUI();
            editor.openFile(view, false, false);
            SVGHandle handle = editor.getHandlesManager().getCurrentHandle();
            // The rect has no id, so it is found by tag name in any namespace.
            rect[0] = (Element) handle.getCanvas().getDocument().getElementsByTagNameNS("*", "rect").item(0);
            handle.getSelection().handleSelection(rect[0], false, false);
        });
        // Selection alone must give the element a non-empty id.
        assertTrue(!rect[0].getAttribute("id").isEmpty());
    }

    @Test
    void tagPropertiesOfTwoElementsKeepTheirOwnElement() throws Exception {
        File view = dir.resolve("View4.svg").toFile();
        Files.write(view.toPath(), ("<svg xmlns='http://www.w3.org/2000/svg' width='400' height='300'>"
                + "<rect id='a' x='10' y='10' width='40' height='20'/><rect id='b' x='90' y='10' width='40' height='20'/></svg>").getBytes(StandardCharsets.UTF_8));
        Editor editor = new Editor(new Editor.EditorData());
        SwingUtilities.invokeAndWait(() -> {
            editor.initNoGUI();
            editor.openFile(view, false, false);
        });
        SVGHandle handle = editor.getHandlesManager().getCurrentHandle();
        animObject first = new animObject(handle);
        first.setElementAkt(handle.getCanvas().getDocument().getElementById("a"), handle);
        // The two elements get different zoom minimums so that any mix-up between them shows as
        // 20.
        first.attrZoom.min = "10";
        animObject second = new animObject(handle);
        second.setElementAkt(handle.getCanvas().getDocument().getElementById("b"), handle);
        second.attrZoom.min = "20";
        // the sheet builds the zoom minimum of each element, then shows the first one's value
        propertiesTagSupportReadWrite firstMin = new propertiesTagSupportReadWrite(first, "attrZoomMinS");
        // The first editor is built before the second property's, so the check covers whether
        // building the second overwrites what the first reads.
        PropertyEditor firstEditor = firstMin.getPropertyEditor();
        new propertiesTagSupportReadWrite(second, "attrZoomMinS").getPropertyEditor();
        // Both the property value and its editor text must still show the first element's 10.
        assertEquals("10", firstMin.getValue());
        assertEquals("10", firstEditor.getAsText());
    }

    @Test
    void setTitleTypedBeforeOkIsSaved() throws Exception {
        File view = dir.resolve("View7.svg").toFile();
        Files.write(view.toPath(), ("<svg xmlns='http://www.w3.org/2000/svg' width='400' height='300'>"
                + "<rect id='button' x='10' y='10' width='40' height='20'/></svg>").getBytes(StandardCharsets.UTF_8));
        Editor editor = new Editor(new Editor.EditorData());
        SwingUtilities.invokeAndWait(() -> {
            editor.initNoGUI();
            editor.openFile(view, false, false);
        });
        SVGHandle handle = editor.getHandlesManager().getCurrentHandle();
        animObject obj = new animObject(handle);
        obj.setElementAkt(handle.getCanvas().getDocument().getElementById("button"), handle);
        // The element is a component with one click set, titled Start, at index 0, the index the
        // dialog is opened on.
        obj.isComponent = true;
        obj.attrSetList = new objects.AttrSetList();
        objects.AttrSet set = new objects.AttrSet();
        set.title = "Start";
        set.data = new org.renvimex.datamodule.objects.AttrSetData();
        obj.attrSetList.listClick.add(set);
        // the set is shown, its title is typed over and OK is pressed without selecting another set
        org.renvimex.editor.svgeditor.gui.AnimSetNewJDialog[] opened = new org.renvimex.editor.svgeditor.gui.AnimSetNewJDialog[1];
        SwingUtilities.invokeAndWait(() -> opened[0] = new org.renvimex.editor.svgeditor.gui.AnimSetNewJDialog(null, false, obj, 0));
        SwingUtilities.invokeAndWait(() -> {
            try {
                org.renvimex.editor.svgeditor.gui.AnimSetNewJDialog dialog = opened[0];
                java.lang.reflect.Field title = dialog.getClass().getDeclaredField("jTextFieldTitle");
                title.setAccessible(true);
                ((javax.swing.JTextField) title.get(dialog)).setText("Pump on");
                // okActionPerformed is static and takes the dialog and the event, so invoke gets
                // null as its target.
                java.lang.reflect.Method ok = dialog.getClass().getDeclaredMethod("okActionPerformed", dialog.getClass(), java.awt.event.ActionEvent.class);
                ok.setAccessible(true);
                ok.invoke(null, dialog, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        // The typed title must reach the list entry even though no other set was selected to
        // commit it.
        assertEquals("Pump on", obj.attrSetList.listClick.get(0).title);
    }

    @Test
    void reversedComponentMoveOnThePathTabKeepsItsDirection() throws Exception {
        File view = dir.resolve("View8.svg").toFile();
        Files.write(view.toPath(), ("<svg xmlns='http://www.w3.org/2000/svg' width='400' height='300'>"
                + "<rect id='pump' x='10' y='10' width='40' height='20'/></svg>").getBytes(StandardCharsets.UTF_8));
        Editor editor = new Editor(new Editor.EditorData());
        SwingUtilities.invokeAndWait(() -> {
            editor.initNoGUI();
            editor.openFile(view, false, false);
        });
        SVGHandle handle = editor.getHandlesManager().getCurrentHandle();
        animObject obj = new animObject(handle);
        obj.setElementAkt(handle.getCanvas().getDocument().getElementById("pump"), handle);
        obj.isComponent = true;
        // a reversed relative move along a path: shown as min 0, max 100 with Direction ticked
        obj.attrMove.absolute = "0";
        obj.attrMove.min = "100";
        obj.attrMove.max = "0";
        SwingUtilities.invokeAndWait(() -> {
            try {
                org.renvimex.editor.svgeditor.gui.AnimMoveMinmaxJPanel dialog = new org.renvimex.editor.svgeditor.gui.AnimMoveMinmaxJPanel(null, false, obj);
                java.lang.reflect.Method ok = dialog.getClass().getDeclaredMethod("jButtonOKActionPerformed", java.awt.event.ActionEvent.class);
                ok.setAccessible(true);
                // OK is pressed with nothing changed in the panel.
                ok.invoke(dialog, (Object) null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        // min and max stay swapped, so the reversed direction is kept.
        assertEquals("100", obj.attrMove.min);
        assertEquals("0", obj.attrMove.max);
    }

    @Test
    void memoryVariablesCopiedToAnotherViewAreItsOwn() throws Exception {
        String first = dir.resolve("View5.svg.mem").toString();
        ProjectData.DataScriptVariables vars = new ProjectData.DataScriptVariables();
        ProjectData.DataScriptVariable counter = new ProjectData.DataScriptVariable();
        counter.variable = "counter";
        counter.value = "1";
        vars.dataMemory.add(counter);
        // Writes one memory variable, counter = 1, to the first path; the source panel loads it
        // from there.
        new ProjectData().writeScriptVariables(first, vars);
        List<Object> names = new ArrayList<Object>();
        SwingUtilities.invokeAndWait(() -> {
            // Two panels: one on the file just written and one on a path with no file yet.
            JTable from = memoryTable(new VariablesEditorJSPanel(first));
            JTable to = memoryTable(new VariablesEditorJSPanel(dir.resolve("View6.svg.mem").toString()));
            // all rows selected, the empty entry row too, copied, pasted into the other view and renamed there
            from.setRowSelectionInterval(0, 1);
            ((VariablesEditorTableModel) from.getModel()).copySelectedRows();
            to.setRowSelectionInterval(0, 0);
            ((VariablesEditorTableModel) to.getModel()).pasteRows();
            // The pasted row is renamed to total in the target only.
            to.getModel().setValueAt("total", 0, 1);
            // Reading both first cells shows whether the rename also reached the source row.
            names.add(from.getModel().getValueAt(0, 1));
            names.add(to.getModel().getValueAt(0, 1));
        });
        assertEquals(List.of("counter", "total"), names);
        // The first view's file must still hold counter.
        assertEquals("counter", new ProjectData().readScriptVariables(first).dataMemory.get(0).variable);
    }

    private static JTable memoryTable(java.awt.Container c) {
        for (java.awt.Component child : c.getComponents()) {
            // The memory table is matched by its simple class name MemoryXTable; the first
            // depth-first match wins, and null is returned if none matches.
            if (child instanceof JTable && child.getClass().getSimpleName().equals("MemoryXTable")) return (JTable) child;
            if (child instanceof java.awt.Container) {
                JTable t = memoryTable((java.awt.Container) child);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    void layerAndLibraryComponentSurviveSaveAndReopen() throws Exception {
        File view = dir.resolve("View2.svg").toFile();
        Files.write(view.toPath(), "<svg xmlns='http://www.w3.org/2000/svg' width='400' height='300'/>".getBytes(StandardCharsets.UTF_8));
        File component = dir.resolve("Valve.svg").toFile();
        Files.write(component.toPath(), ("<svg xmlns='http://www.w3.org/2000/svg' width='20' height='20'>"
                + "<circle id='body' cx='10' cy='10' r='8'/></svg>").getBytes(StandardCharsets.UTF_8));
        Editor editor = new Editor(new Editor.EditorData());
        SwingUtilities.invokeAndWait(() -> {
            editor.initNoGUI();
            editor.openFile(view, false, false);
            // A layer named Pumps is added and the component is imported at 50,60, all before
            // saving on the event thread.
            LayerObject.createLayerAboveIndex(0, "Pumps");
            importSVG.importSVG(component.getAbsolutePath(), 50, 60);
            editor.saveActiveDocument();
        });

        SVGHandle reopened = new SVGHandle(view.getAbsolutePath(), true);
        // loadLayers must run before getLayers reflects the reopened file.
        reopened.loadLayers();
        boolean found = false;
        for (InternalLayerObjects layer : reopened.getLayers()) {
            // The |= keeps found true once any layer carries the name.
            found |= "Pumps".equals(layer.getName());
        }
        assertTrue(found);
        // Exactly one circle means the library component was embedded once.
        assertEquals(1, reopened.getCanvas().getDocument().getElementsByTagNameNS("*", "circle").getLength());
    }
    @Test
    void closingTheLayerDeleteQuestionKeepsTheLayer() throws Exception {
        File view = dir.resolve("View3.svg").toFile();
        Files.write(view.toPath(), "<svg xmlns='http://www.w3.org/2000/svg' width='400' height='300'/>".getBytes(StandardCharsets.UTF_8));
        File component = dir.resolve("Pump.svg").toFile();
        Files.write(component.toPath(), "<svg xmlns='http://www.w3.org/2000/svg' width='20' height='20'><circle r='8'/></svg>".getBytes(StandardCharsets.UTF_8));
        Editor editor = new Editor(new Editor.EditorData());
        int[] layers = new int[2];
        SwingUtilities.invokeAndWait(() -> {
            editor.initNoGUI();
            editor.openFile(view, false, false);
            LayerObject.createLayerAboveIndex(0, "Pumps");
            importSVG.importSVG(component.getAbsolutePath(), 50, 60);
            SVGHandle handle = editor.getHandlesManager().getCurrentHandle();
            // Layer count before the delete attempt.
            layers[0] = handle.layers.size();
            int full = 0;
            // Walks layer indices to the first layer with child nodes, the one holding the
            // imported component. The loop has no bound and relies on the import having filled
            // some layer.
            while (LayerObject.getLayerWithIndex(full).getChildNodes().getLength() == 0) {
                full++;
            }
            // the question is closed with the window's close control, unanswered
            javax.swing.Timer closer = new javax.swing.Timer(300, e -> {
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    if (w instanceof java.awt.Dialog && w.isShowing()) {
                        w.dispose();
                    }
                }
            });
            closer.start();
            // The anonymous subclass exposes ButtonDelete through delete, and the call raises the
            // question the timer closes.
            new LayerButtons() {
                void delete(int index) {
                    ButtonDelete(index);
                }
            }.delete(full);
            closer.stop();
            layers[1] = handle.layers.size();
        });
        // An unchanged count means an unanswered question deletes nothing.
        assertEquals(layers[0], layers[1]);
    }

    @Test
    void effectWithWholeNumbersLoadsAllItsCalls() {
        jsonEffectDataTableModel model = new jsonEffectDataTableModel();
        // Both calls are pairs of an attribute object and a number; the first uses the whole
        // numbers 0 and 1.
        model.setJSON("{\"calls\":[[{\"opacity\":0},1],[{\"fill\":\"red\"},0.5]]}");

        String json = model.getJSON();
        // After the round trip, opacity 0 reads back as 0.0 and the second call is still present,
        // so every call was loaded despite the integer values.
        assertTrue(json.contains("\"opacity\":0.0"), json);
        assertTrue(json.contains("\"fill\":\"red\""), json);
    }
}
