package org.renvimex.hmi.svgeditor;

import java.awt.Color;
import java.util.LinkedList;

/**
 * This class manages the currently selected color, the color-picker and the
 * notification of color-changes.
 */
public class ColorManager {
    /**
     * Both colors are static, so every ColorManager instance and the static setters share one
     * current fill and stroke color.
     */
    public static Color currentColor = new Color(100, 100, 255);
    public static Color currentStrokeColor = new Color(0, 0, 0);
    private LinkedList<ColorListener> colorListeners = new LinkedList<ColorListener>();
    private Editor editor;

    /**
     * Create ColorManager
     */
    public ColorManager(Editor editor) {
        this.editor = editor;
    }

    /**
     * Returns Editor
     */
    public Editor getSVGEditor() {
        return editor;
    }

    /**
     * Returns current Color
     */
    public static Color getCurrentColor() {
        return currentColor;
    }

    /**
     * Returns current Stroke Color
     */
    public static Color getCurrentStrokeColor() {
        return currentStrokeColor;
    }

    /**
     * Add ColorListener
     */
    public synchronized void addColorListener(ColorListener listener) {
        // Null listeners are ignored; the same listener added twice is kept twice and is notified
        // twice.
        if (listener != null) {
            colorListeners.add(listener);
        }
    }

    /**
     * Remove ColorListener
     */
    public synchronized void removeColorListener(ColorListener listener) {
        if (listener != null) {
            // Removes only the first occurrence of a listener added more than once.
            colorListeners.remove(listener);
        }
    }

    /**
     * Set current Color and call all ColorListener
     */
    public void setCurrentColor(Color color) {
        // A null color is ignored and leaves the current color unchanged.
        if (color != null) {
            currentColor = color;
            // Updating the color picker is best effort; any failure there, for example while the
            // editor GUI does not exist yet, is swallowed so listeners are still notified.
            try {
                Editor.getEditor().mainGUIbar.selectColor.colorBackground.myColor(color);  // Color im PickUpColor anzeigen
            } catch (Exception e) {
            }
            // The list is walked without holding the lock taken by add and remove.
            for (ColorListener listener : colorListeners) {
                if (listener != null) {
                    listener.colorChanged(color);
                }
            }
        }
    }

    /**
     * Set current Color without notifying the ColorListeners
     */
    public static void mySetCurrentColor(Color color) {
        if (color != null) {
            currentColor = color;
            try {
                Editor.getEditor().mainGUIbar.selectColor.colorBackground.myColor(color);  // Color im PickUpColor anzeigen
            } catch (Exception e) {
            }
        }
    }

    /**
     * Set current Stroke Color without notifying the ColorListeners
     */
    public static void mySetCurrentStrokeColor(Color color) {
        if (color != null) {
            currentStrokeColor = color;
            try {
                Editor.getEditor().mainGUIbar.selectColor.colorForeground.myColor(color);  // Color im PickUpColor anzeigen
            } catch (Exception e) {
            }
        }
    }

    /**
     * Set current Stroke Color
     */
    public void setCurrentStrokeColor(Color color) {
        if (color != null) {
            currentStrokeColor = color;
            try {
                Editor.getEditor().mainGUIbar.selectColor.colorForeground.myColor(color);  // Color im PickUpColor anzeigen
            } catch (Exception e) {
            }
            // Stroke color changes notify no listener; the loop body is empty.
            for (ColorListener listener : colorListeners) {
            }
        }
    }

    // ##############################################################################################################
    // #### ColorListener
    // ##############################################################################################################
    public interface ColorListener {
        void colorChanged(Color color);
    }
}
