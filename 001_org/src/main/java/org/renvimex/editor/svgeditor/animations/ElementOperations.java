/*
 * Binds an SVG element to one reused animObject, together with the project that owns the element's
 * SVG handle, and registers or unregisters the element's tags in that project's TagDB. Each public
 * method except registerTagsWithDialog first resolves the project. It takes it from the handle's
 * SVG frame when there is one, and otherwise from the handle's file path. It then calls
 * setElementAkt on the shared animObject. The register and unregister methods continue with
 * reloadProject and the TagDB call. The overload that takes a source project also migrates the
 * element's aliases and connections, rewriting its label when names change.
 */
package org.renvimex.editor.svgeditor.animations;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import objects.attrPomClass;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;

public class ElementOperations {

    /**
     * Single instance reused by every call. Each method overwrites its projekt and current
     * element, so getAnimObject returns the same object each time, and that object changes on the
     * next call from any method.
     */
    private final animObject animObj = new animObject();

    /**
     * nastavi animobject pro element v aktualnim handlu
     *
     * @param el - Element pro ktery se ma vytvorit manage
     */
    public animObject getAnimObject(Element el) {
        // Any exception while resolving the project is discarded, for example a null path or a
        // file with no parent directory. projekt then keeps the value from the previous call, and
        // the element is still bound below.
        try {
            if (Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame() == null) {
                SVGHandle svgFrame = Editor.getEditor().getHandlesManager().getCurrentHandle();
                String path = svgFrame.getPath();
                File f = new File(path);
                Project project;
                // Without an SVG frame the project is looked up by directory. For a path
                // /p/svg/a.svg the grandparent /p is tried first, and the parent /p/svg only if no
                // project is found there.
                if ((project = data.getProject(f.getParentFile().getParent())) == null) {
                    project = data.getProject(f.getParentFile().getAbsolutePath());
                }
                animObj.projekt = project;
            } else {
                animObj.projekt = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject();
            }
        } catch (Exception e) {
            
        }
        animObj.setElementAkt(el, Editor.getEditor().getHandlesManager().getCurrentHandle());
        return animObj;
    }

    /**
     * nastavi animobject pro element v zadanem handlu
     *
     * @param el - Element pro ktery se ma vytvorit manage
     * @param handle
     */
    public animObject getAnimObject(Element el, SVGHandle handle) {
        // Same resolution and error handling as getAnimObject(Element), but for the given handle
        // instead of the editor's current one.
        try {
            if (handle.getSVGFrame() == null) {

                String path = handle.getPath();
                File f = new File(path);
                Project project;
                if ((project = data.getProject(f.getParentFile().getParent())) == null) {
                    project = data.getProject(f.getParentFile().getAbsolutePath());
                }
                animObj.projekt = project;
            } else {
                animObj.projekt = handle.getSVGFrame().getProject();
            }
        } catch (Exception e) {
            
        }
        animObj.setElementAkt(el, handle);
        return animObj;
    }

    /**
     * registruje tagy elementu do TagDB
     *
     * @param el - Element pro ktery se ma vytvorit manage
     * @param handle
     */
    public void registerNewTags(Element el, SVGHandle handle) {
        // Unlike getAnimObject, project resolution here is not inside a try, so exceptions from
        // the path lookup reach the caller.
        if (handle.getSVGFrame() == null) {

            String path = handle.getPath();
            File f = new File(path);
            Project proj;
            if ((proj = data.getProject(f.getParentFile().getParent())) == null) {
                proj = data.getProject(f.getParentFile().getAbsolutePath());
            }
            animObj.projekt = proj;
        } else {
            animObj.projekt = handle.getSVGFrame().getProject();
        }
        animObj.setElementAkt(el, handle);
        animObj.handle = handle;

        animObj.reloadProject();
        //new registraci tagu do TagDB
        animObj.registerTagDBreferences();

    }

    /**
     * registruje tagy elementu v aktualnim handlu
     *
     * @param element
     */
    public void registerNewTags(Element element) {

        // With no source project, the migration block in the two-argument overload is skipped and
        // only the element's current tags are registered.
        registerNewTags(null, element);
    }

    /**
     * registruje tagy elementu v aktualnim handlu; pokud element pochazi
     * z jineho projektu, prevezme z nej aliasy a spojeni
     *
     * @param oldProject
     * @param element
     */
    public void registerNewTags(Project oldProject, Element element) {
        // Resolves the current handle's project, reloads it and takes the element's used tag
        // names. If oldProject is a different project, each name is reconciled with the current
        // TagDB before the resulting list is registered.
        Project proj = null;
        if (Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame() == null) {
            SVGHandle getHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            String path = getHandle.getPath();
            File f = new File(path);

            if ((proj = data.getProject(f.getParentFile().getParent())) == null) {
                proj = data.getProject(f.getParentFile().getAbsolutePath());
            }
            animObj.projekt = proj;
        } else {
            animObj.projekt = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject();
        }
        animObj.setElementAkt(element, Editor.getEditor().getHandlesManager().getCurrentHandle());

        animObj.reloadProject();

        // Entries are replaced in place when an alias is remapped below, and this same list is the
        // one registered at the end.
        ArrayList<String> tagList = animObj.getUsedTags();
        // Migration runs only when both projects are known and their project paths differ;
        // otherwise the tags are registered unchanged.
        if (oldProject != null && animObj.projekt != null && !animObj.projekt.getPathProj().equals(oldProject.getPathProj())) {
            for (int i = 0; i < tagList.size(); i++) {
                String alias = tagList.get(i);
                String oldTag = oldProject.getData().db.getDbTag().get(alias);
                if (!alias.isBlank()) {
                    // The name already exists here as a tag. If both projects give it a tag value
                    // and the two values differ, label entries holding the old value under the
                    // alias key are rewritten to the new value.
                    if (animObj.projekt.getData().db.hasTag(alias)) {
                        //porovnání s oldTag
                        String newTag = animObj.projekt.getData().db.getDbTag().get(alias);
                        if (oldTag != null && newTag != null && !oldTag.equals(newTag)) {
                            //nahrazeni v labelu
                            replaceTagInLabel(element, false, oldTag, newTag);
                        }
                    } else {
                        // Otherwise, if the old tag value is an alias in this project, the element
                        // switches to that alias's tag. Label entries with the old name under the
                        // tag key are rewritten, and the list entry is updated so the check below
                        // sees the new name.
                        if (animObj.projekt.getData().db.hasAlias(oldTag)) {
                            TagUnitNew tgn = animObj.projekt.getData().db.getDbAlias().get(oldTag);

                            String newTag = tgn.getTag();
                            if (newTag != null && !alias.equals(newTag)) {
                                //nahrazeni v labelu
                                replaceTagInLabel(element, true, alias, newTag);
                                alias = newTag;
                                tagList.set(i, alias);
                            }
                        }
                    }
                }
                // Names still not known as tags here are migrated. A connection named after '@' is
                // copied from the source project when the current one lacks it, and a free alias
                // is then added for the full name.
                if (!alias.isBlank() && !animObj.projekt.getData().db.hasTag(alias)) {
                    // 1) rozparsovat na poli alias a spojeni
                    // 2) zkontrolovat zda existuji spojeni a popripade jej zkopirovat
                    // 3) zkontrolovat zda existuje alias v aktualnim projektu
                    // 4) zkontrolovat zda spojeni existuje v aktualnim projektu
                    // 5) vytvorit popripade alias a spojeni
                    String alias1 = alias;
                    // Example: "pump@line2" splits into the alias part "pump" and the connection
                    // part "line2". A name without '@' gives one part, so no connection is copied.
                    String[] params = alias.split("@");
                    if (params != null && params.length > 0) {
                        if (params.length > 1 && !params[1].isEmpty()
                                && animObj.projekt.getData().spojeIndex(params[1]) < 0) {
                            ProjectData.spojeniAll newSpoj = oldProject.getData().getSpoj(params[1]);
                            if (newSpoj != null) {
                                ProjectData.spojeniAll spoj = new ProjectData.spojeniAll();
                                spoj.copy(newSpoj);
                                animObj.projekt.getData().addSpoj(spoj);
                                animObj.projekt.getData().writeSPOJe();
                                //reload View
                                Set<? extends Mode> modes = WindowManager.getDefault().getModes();
                                for (Mode mod : modes) {
                                    TopComponent tcs[] = WindowManager.getDefault().getOpenedTopComponents(mod);
                                    for (TopComponent tc : tcs) {
                                        if (tc.getClass().getName().endsWith("ConnectionsTopComponent")) {
                                            tc.close();
                                        }
                                    }
                                }
                            }
                        }
                        alias = params[0];
                        // Finds a free alias by numeric suffix: if "pump" is taken, "pump1",
                        // "pump2" and so on are tried, with suffixes up to 9999.
                        int counter = 0;
                        final int maxCounter = 10000;
                        while (++counter < maxCounter && animObj.projekt.getData().db.hasAlias(alias)) {
                            alias = params[0] + counter; //add incerement to the end
                        }
                        animObj.projekt.getData().db.addValue(alias, alias1);
                    }
                }
            }
        }
        //nova registraci tagu do TagDB
        animObj.registerTagDBreferences(tagList);
    }

    /**
     * nahradi hodnotu v labelu elementu; replaceTag vybira klic "tag",
     * jinak se nahrazuje klic "alias"
     */
    private void replaceTagInLabel(Element element, boolean replaceTag, String oldTag, String newTag) {
        // Does nothing for a null element or for a label not wrapped in braces. The label is a
        // comma-separated run of JSON objects, so wrapping it in brackets makes it parse as a JSON
        // array.
        if (element != null) {
            String label = MS.getAttributeMS(element, "label");
            if (label.startsWith("{") && label.endsWith("}")) {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<attrPomClass>>() {
                }.getType();
                List<attrPomClass> list = gson.fromJson("[" + label + "]", listType);
                // The Gson list only supplies the item count. The items themselves come from
                // getParseAnimace, so both parsings must yield the same number of entries.
                LinkedList listCustom = new Utility().getParseAnimace(label);
                String dbLine = "";
                for (int i = 0; i < list.size(); i++) {
                    String json = gson.toJson(listCustom.get(i));
                    if (replaceTag) {
                        // Replacement is textual on the serialized item and matches the exact key
                        // and value. For example, "tag":"A" becomes "tag":"B", while "tag":"AB" is
                        // left alone.
                        json = json.replace("\"tag\":\"" + oldTag + "\"", "\"tag\":\"" + newTag + "\"");
                    } else {
                        json = json.replace("\"alias\":\"" + oldTag + "\"", "\"alias\":\"" + newTag + "\"");
                    }
                    if (!dbLine.isEmpty()) {
                        dbLine += ",";
                    }
                    dbLine += json;
                }
                element.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", dbLine.replace("\\u003d", "="));
            }
        }
    }

    /**
     * odregistruje tagy elementu z TagDB
     *
     * @param el - Element pro ktery se ma vytvorit manage
     * @param handle
     */
    public void unregisterNewTags(Element el, SVGHandle handle) {
        // Same steps as registerNewTags(Element, SVGHandle), ending in unregisterTagDBreferences
        // instead of registration.
        if (handle.getSVGFrame() == null) {
            String path = handle.getPath();
            File f = new File(path);
            Project proj;
            if ((proj = data.getProject(f.getParentFile().getParent())) == null) {
                proj = data.getProject(f.getParentFile().getAbsolutePath());
            }
            animObj.projekt = proj;
        } else {
            animObj.projekt = handle.getSVGFrame().getProject();
        }
        animObj.setElementAkt(el, handle);
        animObj.handle = handle;

        animObj.reloadProject();
        animObj.unregisterTagDBreferences();
    }

    /**
     * odregistruje tagy elementu v aktualnim handlu
     *
     * @param element
     */
    public void unregisterNewTags(Element element) {
        Project proj = null;
        if (Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame() == null) {
            SVGHandle getHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            String path = getHandle.getPath();
            File f = new File(path);

            if ((proj = data.getProject(f.getParentFile().getParent())) == null) {
                proj = data.getProject(f.getParentFile().getAbsolutePath());
            }
            animObj.projekt = proj;
        } else {
            animObj.projekt = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject();
        }
        animObj.setElementAkt(element, Editor.getEditor().getHandlesManager().getCurrentHandle());

        animObj.reloadProject();
        animObj.unregisterTagDBreferences();
    }

    /**
     * Returns FALSE without showing anything or touching the TagDB.
     */
    public Boolean registerTagsWithDialog() {
        return Boolean.FALSE;
    }
}
