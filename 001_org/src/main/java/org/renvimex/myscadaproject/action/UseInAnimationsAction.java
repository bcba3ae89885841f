/*
 * Finds which elements of the project's SVG views carry open commands and shows them in a modal
 * dialog. findOpenCommands first maps the cookie's type text back to an openData type through the
 * OPEN-TYPE- keys of the node bundle. It then parses each .svg file directly in the project folder
 * and reads every namespaced inkscape label attribute that holds JSON. From those it collects the
 * openData entries of the wanted type into a map from view name to element id to texts joined with
 * semicolons. actionPerformed passes this map to UsedAnimDialog, and ProjectLinksAction reuses the
 * same flow.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.xml.parsers.DocumentBuilderFactory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.gui.UsedAnimDialog;
import org.renvimex.myscadaproject.cookie.UseInAnimationsCookie;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Shows the elements of the project's views whose open commands (the openData of their
 * inkscape:label animations) are of this kind, for example the open-view links; the type ":"
 * (project links) takes every open command.
 */
public final class UseInAnimationsAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final UseInAnimationsCookie context;

    public UseInAnimationsAction(UseInAnimationsCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("USE-IN-ANIMATIONS"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // findOpenCommands runs before the dialog is built, so all views are parsed before
        // anything appears.
        UsedAnimDialog dialog = new UsedAnimDialog(WindowManager.getDefault().getMainWindow(), true, context.project, context.type, findOpenCommands());
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        dialog.setVisible(true);
    }

    /** View name -> element id -> its open commands ("Open view:View2", separated by ";"). */
    public HashMap<String, HashMap<String, String>> findOpenCommands() {
        // The node's menu text ("Open type win:") names the openData type through its bundle key.
        String wanted = null;
        // If a key OPEN-TYPE-x has the text "Show x", the type "Show x:" sets wanted to x; when
        // several keys match, the last one iterated wins, and when none match, wanted stays null
        // and no type filter applies.
        ResourceBundle nodes = ResourceBundle.getBundle("org/renvimex/myscadaproject/node/Bundle");
        for (String key : nodes.keySet()) {
            if (key.startsWith("OPEN-TYPE-") && context.type.equals(nodes.getString(key) + ":")) {
                wanted = key.substring("OPEN-TYPE-".length());
            }
        }
        ResourceBundle visu = ResourceBundle.getBundle("org/renvimex/editor/visu/Bundle");
        HashMap<String, HashMap<String, String>> animMap = new HashMap<String, HashMap<String, String>>();
        // listFiles returns null when the path is not a readable directory, and an empty map is
        // returned then; subfolders are not searched.
        File[] views = new File(context.project.getPathProj()).listFiles();
        if (views == null) {
            return animMap;
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness fills getLocalName and getNamespaceURI, which the inkscape label
        // test below relies on.
        factory.setNamespaceAware(true);
        for (File view : views) {
            if (!view.getName().endsWith(".svg")) {
                continue;
            }
            // Drops the four characters of ".svg", so Main.svg becomes the view name Main.
            String viewName = view.getName().substring(0, view.getName().length() - 4);
            try {
                // The "*" wildcard returns every element at any depth, in document order.
                NodeList elements = factory.newDocumentBuilder().parse(view).getElementsByTagName("*");
                for (int i = 0; i < elements.getLength(); i++) {
                    Element element = (Element) elements.item(i);
                    NamedNodeMap atts = element.getAttributes();
                    for (int a = 0; a < atts.getLength(); a++) {
                        Attr att = (Attr) atts.item(a);
                        String json = att.getValue().trim().replace("\\=", "=");
                        // An attribute is used only when its local name is label (any case), its
                        // namespace URI contains inkscape, and its trimmed value starts with { and
                        // ends with }.
                        if (!"label".equalsIgnoreCase(att.getLocalName()) || att.getNamespaceURI() == null
                                || !att.getNamespaceURI().contains("inkscape") || !json.startsWith("{") || !json.endsWith("}")) {
                            continue;
                        }
                        // Wrapping the value in brackets lets a list of objects such as {..},{..}
                        // parse as one array, while a single object becomes a one-element array; a
                        // parse error here skips the rest of this view through the catch below.
                        for (JsonElement anim : JsonParser.parseString("[" + json + "]").getAsJsonArray()) {
                            JsonObject open = anim.isJsonObject() && anim.getAsJsonObject().get("openData") instanceof JsonObject
                                    ? anim.getAsJsonObject().getAsJsonObject("openData") : null;
                            // An animation that has no openData object, or whose openData has no
                            // type, yields an empty type and is skipped.
                            String type = open == null || !open.has("type") ? "" : open.get("type").getAsString();
                            // With wanted null, every non-empty type passes; otherwise the
                            // comparison ignores case.
                            if (type.isEmpty() || (wanted != null && !wanted.equalsIgnoreCase(type))) {
                                continue;
                            }
                            String text;
                            try {
                                // The visu bundle supplies the display text; a missing key falls
                                // back to the raw type.
                                text = visu.getString("OPEN-TYPE-" + type);
                            } catch (MissingResourceException ex) {
                                text = type;
                            }
                            // A missing screen leaves the text ending in a bare colon.
                            text += ":" + (open.has("screen") ? open.get("screen").getAsString() : "");
                            // Several commands on one element are joined with ";". An element
                            // without an id attribute gets the empty string as its key, so all
                            // such elements of one view share a single entry.
                            animMap.computeIfAbsent(viewName, k -> new HashMap<String, String>())
                                    .merge(element.getAttribute("id"), text, (x, y) -> x + ";" + y);
                        }
                    }
                }
            } catch (Exception ex) {
                // Only the failing view is skipped; views already collected stay in the map.
                data.printStackTrace(ex);
            }
        }
        return animMap;
    }
}
