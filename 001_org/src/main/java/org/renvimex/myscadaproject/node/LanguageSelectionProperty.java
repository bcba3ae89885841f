/*
 * Exposes, as a property of a category node, the display language of the open editor windows of
 * one class that show the category's project. The windows are found by class simple name, and a
 * reflective getProject call matches the project. Reading asks the first matching window through
 * getLanguage and falls back to the last value set. Writing remembers the value and pushes it into
 * every matching window through setLanguage. The choices are the empty default followed by the
 * keys of the project's translations.
 */
package org.renvimex.myscadaproject.node;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.treeObjects.categoryObj;
import org.openide.nodes.PropertySupport;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * The language in which the open editors of a kind (e.g. "CASAlarmsTopComponent") of the
 * category's project show their texts; "" is the default language.
 */
public class LanguageSelectionProperty extends PropertySupport.ReadWrite<String> {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/node/Bundle");
    private final categoryObj obj;
    private final String topComponent;
    /**
     * Last value set; returned by getValue when no matching editor is open.
     */
    private String language = "";

    public LanguageSelectionProperty(categoryObj obj, String label, String topComponent) {
        super("languageSelection", String.class, ResourceBundle.getBundle("org/renvimex/myscadaproject/node/Bundle").getString("LANGUAGE"), label);
        this.obj = obj;
        this.topComponent = topComponent;
    }

    /** The open editors of the kind that edit the category's project. */
    private List<TopComponent> editors() {
        List<TopComponent> list = new ArrayList<TopComponent>();
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                try {
                    // The simple name is checked first, so getMethod is called only on windows of
                    // the named class. The project must be the same instance, not merely an equal
                    // one.
                    if (tc.getClass().getSimpleName().equals(topComponent) && tc.getClass().getMethod("getProject").invoke(tc) == obj.getProject()) {
                        list.add(tc);
                    }
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            }
        }
        return list;
    }

    @Override
    public String getValue() {
        for (TopComponent tc : editors()) {
            try {
                // Returns the first window's language. If that call fails, the failure is logged
                // and the next window is tried.
                return (String) tc.getClass().getMethod("getLanguage").invoke(tc);
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        }
        return language;
    }

    @Override
    public void setValue(String value) {
        // Null is stored as the default "", so the fallback value in getValue is never null.
        language = value == null ? "" : value;
        for (TopComponent tc : editors()) {
            try {
                Method set = tc.getClass().getMethod("setLanguage", String.class);
                set.invoke(tc, language);
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        }
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        return new PropertyEditorSupport() {
            @Override
            public String[] getTags() {
                List<String> tags = new ArrayList<String>();
                tags.add("");
                tags.addAll(obj.getProject().getData().translations.keySet());
                return tags.toArray(new String[tags.size()]);
            }
        };
    }
}
