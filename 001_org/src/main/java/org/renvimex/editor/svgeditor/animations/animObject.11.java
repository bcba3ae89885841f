package org.renvimex.editor.svgeditor.animations;

import com.google.gson.Gson;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import objects.AttrComponentOnTouch;
import objects.AttrOpen;
import objects.AttrSet;
import objects.AttrSetList;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.newLibrary.NewLibraryInternalPanel;
import org.renvimex.editor.svgeditor.svglib.aritmetics.Aritmetics;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.editor.visu.extensions.ActiveAreaData;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.selection.SelectionItem;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.hmi.svgeditor.shape.AbstractShape;
import org.renvimex.hmi.svgeditor.shape.MultiAbstractShape;
import org.renvimex.hmi.svgeditor.shape.ShapeToolkit;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;

public final class animObject {
    public SVGHandle handle = null;
    public Element elementAkt = null;
    public Boolean isActiveArea = Boolean.FALSE;
    private final Utility utility = new Utility();
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle");
    private String elementId = "";

    public final String getOnTouchVisibility() {
        int state = 0;
        AttrComponentOnTouch at = getAttrComponentOnTouch();
        if (at != null) { state = at.visibility;}
        // State 1 hides the element on touch, 2 shows it, and any other value, including a missing
        // setting, means no change.
        switch (state) {
            case 1: return bundle.getString("HideOnTouch");
            case 2: return bundle.getString("ShowOnTouch");
            default: return bundle.getString("NoChange");
        }
    }

    public final void setOnTouchVisibility(String x) {
        int state = 0;
        // The displayed text is matched by prefix against the localized labels; anything else maps
        // to state 0, no change.
        if (x.startsWith(bundle.getString("HideOnTouch"))) { state = 1;} else if (x.startsWith(bundle.getString("ShowOnTouch"))) { state = 2;}
        AttrComponentOnTouch at = getAttrComponentOnTouch();
        if (at == null) {at = new AttrComponentOnTouch();}
        at.visibility = state;
        setAttrComponentOnTouch(at);
    }

    //fill nastaveni
    public final String getCompTouchFill() {
        AttrComponentOnTouch at = getAttrComponentOnTouch();
        if ((at != null) && (!at.fill.isEmpty())) { return bundle.getString("SET");} else { return bundle.getString("NOT-SET");}
    }

    //stroke nastaveni
    public final String getCompTouchStroke() {
        AttrComponentOnTouch at = getAttrComponentOnTouch();
        if ((at != null) && (!at.stroke.isEmpty())) { return bundle.getString("SET");} else { return bundle.getString("NOT-SET");}
    }

    //kompletni nastaveni
    public final AttrComponentOnTouch getAttrComponentOnTouch() {
        AttrComponentOnTouch data = null;
        String jsonData = MS.getAttributeMS(elementAkt, "compOnTouch");
        // A missing or empty attribute yields null rather than an empty object.
        if ((jsonData != null) && (!jsonData.isEmpty())) {
            data = (new Gson()).fromJson(jsonData, AttrComponentOnTouch.class);
        }
        return data;
    }

    public final void setAttrComponentOnTouch(AttrComponentOnTouch data) {
        if (data != null) {
            String OPEN_DATA = (new Gson()).toJson(data, AttrComponentOnTouch.class);
            elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:compOnTouch", OPEN_DATA.replace("\\u003d", "="));
        } else {
            // Passing null removes the attribute entirely.
            MS.removeAttributeMS(elementAkt, "compOnTouch");
        }
        // Marks the current document as changed; failures, for example when no handle is open, are
        // ignored.
        try {Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);} catch (Exception ex) {}
    }

    //<editor-fold defaultstate="collapsed" desc="activeArea">
    public final Boolean isActiveArea() {
        try {
            return elementAkt.hasAttributeNS("http://www.renvimex.org", "ActiveAreaData");
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Rounds half up to the given number of decimal places by scaling with a power of ten.
     * Example: round(12.345, 2) scales to 1234.5, Math.round gives 1235 and dividing by 100
     * returns 12.35. A negative place count is rejected. Large values times the factor can exceed
     * long range, and Math.round then clamps.
     */
    public static double round(double valueToRound, int numberOfDecimalPlaces) {
        if (numberOfDecimalPlaces < 0) {
            throw new IllegalArgumentException();
        }
        long multipicationFactor = (long) Math.pow(10, numberOfDecimalPlaces);
        double interestedInZeroDPs = valueToRound * multipicationFactor;
        return (double) Math.round(interestedInZeroDPs) / multipicationFactor;
    }

    public final ActiveAreaData getActiveAreaData() {
        try {
            ActiveAreaData aad;
            String json = MS.getAttributeMS(elementAkt, "ActiveAreaData");
            Gson gson = new Gson();
            aad = gson.fromJson(json, ActiveAreaData.class);
            //a prenastaveni dle BBOX
            Rectangle2D r2;
            // The stored x, y, width and height are replaced by the element's current bounding
            // box, rounded to whole units, so the result follows the drawn shape rather than the
            // saved JSON. When no box is available the JSON values stand.
            r2 = svglib.getBBOX_NoParentTransformComputationsDouble(elementAkt);
            if (r2!=null){
                aad.x = round(r2.getX(), 0);
                aad.y = round(r2.getY(), 0);
                aad.width = round(r2.getWidth(), 0);
                aad.height = round(r2.getHeight(), 0);
            }
            return aad;
        } catch (Exception ex) {}
        return null;
    }

    public final void setActiveAreaData() {
        try {
            // Nothing is written while activeAreaData is null, so the element keeps its previous
            // attribute.
            if (activeAreaData!=null){
                Gson gson = new Gson();
                String json = gson.toJson(activeAreaData, ActiveAreaData.class);
                elementAkt.setAttributeNS("http://www.renvimex.org", "renvimex:ActiveAreaData", json);
            }
        } catch (Exception ex) {}
    }

    public final String getAreaInitValue() {
        return "";
    }

    /**
     * When no open data exists yet, it is built from the legacy value string, where "||" separates
     * the first two parts; a value without the separator is passed whole. The derived type is
     * cached in animOpenType, with null turned into an empty string.
     */
    public final String getAreaValueType() {
        if (activeAreaData != null) {
            if (activeAreaData.openData == null) {
                String[] values;
                // The pattern escapes each pipe, so the split is on the literal two-character
                // "||", not on alternation.
                values = activeAreaData.value.split("\\|\\|");
                if (values != null && values.length > 1) {
                    activeAreaData.openData = utility.oldAnimOpen2New(values[0], values[1], "", "");
                } else {
                    activeAreaData.openData = utility.oldAnimOpen2New(activeAreaData.value, "", "", "");
                }
                animOpenType = activeAreaData.openData.type;
                if (animOpenType == null) {
                    animOpenType = "";
                }
            }
            List<AttrOpen> attrOpenList = new ArrayList<>();
            AttrOpen attrOpen = new AttrOpen();
            attrOpen.openData = activeAreaData.openData;
            attrOpenList.add(attrOpen);
            updateAnimOpenState(attrOpenList);
            // An empty type means nothing is configured and reports NOT-SET.
            if ((animOpenType != null) && (!animOpenType.isEmpty())) {
                return getAttrOpenType();
            } else {
                return bundle.getString("NOT-SET");
            }
        } else {
            return bundle.getString("NOT-SET");
        }
    }

    public final String getAreaValue() {
        if ((activeAreaData != null) && (!activeAreaData.value.isEmpty())) {
            return activeAreaData.value;
        } else {
            return "";
        }
    }

    public final void setAreaValue(String x) {
        // No null check here, unlike the x and y setters; this assumes activeAreaData was loaded
        // first.
        activeAreaData.value = x;
        setActiveAreaData();
        saveToSVG();
    }

    public final List<AttrOpen> getAreaOpen() {
        AttrOpen attrOpen = new AttrOpen();
        List<AttrOpen> list = new ArrayList<>();
        list.add(attrOpen);
        if (activeAreaData != null) {
            attrOpen.openData = activeAreaData.openData;
        } else {
            attrOpen.openData = new AttrOpenData();
        }
        return list;
    }

    public final void setAreaOpenData(List<AttrOpen> data) {
        try {
            // Only the first entry's open data is kept; an empty or null list clears it.
            if ((data != null) && (!data.isEmpty())) {
                activeAreaData.openData = data.get(0).openData;
            } else {
                activeAreaData.openData = null;
            }
            setActiveAreaData();
            saveToSVG();
        } catch (Exception e) {
        }
    }

    public final Boolean getAreaZoomable() {
        // Zoomable is reported only when open data exists; otherwise false is shown whatever is
        // stored.
        if ((activeAreaData != null) && (activeAreaData.openData != null)) {
            return activeAreaData.zoomable;
        }
        return false;
    }

    public final void setAreaZoomable(Boolean data) {
        activeAreaData.zoomable = data;
        setActiveAreaData();
        saveToSVG();
    }

    public final Double getAreaX() {
        if (activeAreaData != null) {
            return activeAreaData.x;
        }
        return 0d;
    }

    public final void setAreaX(Double num) {
        if (activeAreaData != null) {
            // The selection is moved on the canvas before the new x is stored, using the old x as
            // the start of the shift.
            moveSelectionWithUndo(true, activeAreaData.x, num);
            activeAreaData.x = num;
            setActiveAreaData();
            saveToSVG();
        }
    }

    public final Double getAreaY() {
        if (activeAreaData != null) {
            return activeAreaData.y;
        }
        return 0d;
    }

    public final void setAreaY(Double num) {
        if (activeAreaData != null) {
            // Same as setAreaX on the y axis, with the old y as the shift start.
            moveSelectionWithUndo(false, activeAreaData.y, num);
            activeAreaData.y = num;
            setActiveAreaData();
            saveToSVG();
        }
    }

    public final Double getAreaW() {
        // The return value is discarded, so activeAreaData is not refreshed here; the width read
        // is whatever the field already holds.
        getActiveAreaData();
        if (activeAreaData != null) {
            return activeAreaData.width;
        }
        return 0d;
    }

    public final void setAreaW(Double num) {
        getActiveAreaData();
        if (activeAreaData != null) {
            Boolean xAxis = true;
            // The resize is expressed as two points on one axis: the current right edge x + width
            // is the reference and x + num is the target. Example: x=10, width=50, num=80 gives a
            // drag from 60 to 90.
            Double startVal = activeAreaData.x + num;
            Double endVal = activeAreaData.x + activeAreaData.width;
            Double center = activeAreaData.x;
            resizeSelection(xAxis, startVal, endVal);
            activeAreaData.width = num;
            setActiveAreaData();
            saveToSVG();
        }
    }

    public final Double getAreaH() {
        getActiveAreaData();
        if (activeAreaData != null) {
            return activeAreaData.height;
        }
        return 0d;
    }

    public final void setAreaH(Double num) {
        getActiveAreaData();
        if (activeAreaData != null) {
            Boolean xAxis = false;
            // Same scheme as setAreaW on the y axis: drag from y + height to y + num.
            Double startVal = activeAreaData.y + num;
            Double endVal = activeAreaData.y + activeAreaData.height;
            Double center = activeAreaData.y;
            resizeSelection(xAxis, startVal, endVal);
            activeAreaData.height = num;
            setActiveAreaData();
            saveToSVG();
        }
    }
    private void resizeSelection(Boolean XAxis, Double StartVal, Double EndVal) {
        System.out.println("??? " + StartVal + " " + EndVal);
        Set set = new HashSet();
        set.add(elementAkt);
        // Points are first built for the x axis; for a y-axis resize they are rebuilt below with
        // the value in the y coordinate.
        Point2D.Double lastImportantPoint = new Point2D.Double(StartVal, 0);
        Point2D.Double currentImportantPoint = new Point2D.Double(EndVal, 0);
        SelectionItem selectionItem = new SelectionItem(Editor.getEditor().getHandlesManager().getCurrentHandle(), set, currentImportantPoint, 0, 0, 0, false, lastImportantPoint);
        // 1 = resize along the x axis, 2 = resize along the y axis
        selectionItem.setType(1);
        if (!XAxis) {
            lastImportantPoint = new Point2D.Double(0, StartVal);
            currentImportantPoint = new Point2D.Double(0, EndVal);
            selectionItem.setType(2);
        }
        AbstractShape theCurrentShape = null;
        theCurrentShape = ShapeToolkit.getShapeModule(elementAkt);
        AbstractShape shape = theCurrentShape;
        UndoRedoAction action = null;
        // The cast assumes the shape module for the element is a MultiAbstractShape; any other
        // module throws ClassCastException.
        MultiAbstractShape multiAbstractShape = (MultiAbstractShape) shape;
        action = multiAbstractShape.getResizeActionSpecial(handle, set, selectionItem, currentImportantPoint, lastImportantPoint);
        // The resize action is wrapped in its own list so it becomes a single undo step, then the
        // canvas is redrawn to show the new size.
        UndoRedoActionList list = new UndoRedoActionList(action.getName(), false);
        list.add(action);
        Editor.getEditor().getHandlesManager().getCurrentHandle().getUndoRedo().addActionList(list, true);
        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true,null);
    }

    private void moveSelectionWithUndo(final Boolean xAxis, Double startVal, final Double endVal) {
        // Captured in a final local so both runnables can read the start value.
        final Double startValue = startVal;

        // Redo and the initial apply translate the selection by end minus start on the chosen
        // axis; undo translates by the negated amount. Example: moving x from 10 to 25 shifts by
        // +15 and undo shifts by -15.
        Runnable showAction = new Runnable() {
            @Override
            public void run() {
                Point2D.Double shiftVal = new Point2D.Double();
                if (!xAxis) {
                    shiftVal.x = 0;
                    shiftVal.y = endVal - startValue;
                } else {
                    shiftVal.y = 0;
                    shiftVal.x = endVal - startValue;
                }
                Aritmetics.TranslateSelection(shiftVal.x, shiftVal.y);
            }
        };
        Runnable hideAction = new Runnable() {
            @Override
            public void run() {
                Point2D.Double shiftVal = new Point2D.Double();
                if (!xAxis) {
                    shiftVal.x = 0;
                    shiftVal.y = -(endVal - startValue);
                } else {
                    shiftVal.y = 0;
                    shiftVal.x = -(endVal - startValue);
                }
                Aritmetics.TranslateSelection(shiftVal.x, shiftVal.y);
            }
        };

        Set selectedNodes = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();

        // showAction is passed both as the do and the redo action, so redo repeats the same shift.
        UndoRedoAction action = new UndoRedoAction(bundle.getString("MOVE"), showAction, hideAction, showAction, selectedNodes);

        UndoRedoActionList list = new UndoRedoActionList(action.getName(), false);
        list.add(action);
        Editor.getEditor().getHandlesManager().getCurrentHandle().getUndoRedo().addActionList(list, true);
    }
    //</editor-fold>

    public final Boolean hasOldSets(int eventType) {
        if (attrSetList != null) {
            List<AttrSet> list;
            switch (eventType) {
                case 1:
                    list = attrSetList.listUp;
                    break;
                case 2:
                    list = attrSetList.listDown;
                    break;
                default:
                    list = attrSetList.listClick;
                    break;
            }
            if (list != null && !list.isEmpty()) {
                if (list.get(0).data == null) {
                    return true;
                }
            }
        }
        return false;
    }

    public final int getAnimsCount() {
        int count = 0;
        if (getEffectActive()) {count++;}
        if (getAnimGet()) {count++;}
        if (getAnimText()) {count++;}
        if (getAnimOpacity()) {count++;}
        if (getAnimOpacity2()) {count++;}
        if (getAnimColor()) {count++;}
        if (getAnimMove()) {count++;}
        if (getAnimScale()) {count++;}
        if (getAnimRotate()) {count++;}
        if (getAnimCircleSector()) {count++;}
        if (getAnimZoom()) {count++;}
        if (getAnimSound()) {count++;}
        return count;
    }

    public final String getAnimsTooltip() {
        String tooltip = "";
        if (getEffectActive()) {
            tooltip += "<br> " + bundle.getString("EFFECT") + " ";
        }
        if (getAnimGet()) {
            tooltip += "<br> " + bundle.getString("GET-ANIMATION") + " ";
        }
        if (getAnimText()) {
            tooltip += "<br> " + bundle.getString("TEXT-ANIMATION") + " ";
        }
        if (getAnimOpacity()) {
            tooltip += "<br> " + bundle.getString("VISIBILITY-ANIMATION") + " ";
        }
        if (getAnimOpacity2()) {
            tooltip += "<br> " + bundle.getString("OPACITY-ANIMATION") + " ";
        }
        if (getAnimColor()) {
            tooltip += "<br> " + bundle.getString("COLOR-ANIMATION") + " ";
        }
        if (getAnimMove()) {
            tooltip += "<br> " + bundle.getString("MOVE-ANIMATION") + " ";
        }
        if (getAnimScale()) {
            tooltip += "<br> " + bundle.getString("SCALE-ANIMATION") + " ";
        }
        if (getAnimRotate()) {
            tooltip += "<br> " + bundle.getString("ROTATE-ANIMATION") + " ";
        }
        if (getAnimCircleSector()) {
            tooltip += "<br> " + bundle.getString("CIRCLESECTOR-ANIMATION") + " ";
        }
        if (getAnimZoom()) {
            tooltip += "<br> " + bundle.getString("ZOOM-VISIBILITY-ANIMATION") + " ";
        }
        if (getAnimSound()) {
            tooltip += "<br> " + bundle.getString("SOUND-ANIMATION") + " ";
        }
        // The header and closing tag are added only when at least one line exists, so an element
        // with no animations gets an empty tooltip. Spaces become non-breaking so the tooltip
        // lines do not wrap.
        if(!tooltip.isEmpty()){
            tooltip = bundle.getString("AnimationsTooltip") + tooltip + "</html>";
            tooltip = tooltip.replace(" ", "&nbsp;");
        }
        return tooltip;
    }

    public final int getSetsCount() {
        int count = 0;
        if (getAnimOpen()) {
            count++;
        }
        if (getAnimSet()) {
            // Each list may be null; the exception is swallowed so a missing list simply adds
            // nothing.
            try {count += attrSetList.listClick.size();} catch (Exception e) {}
            try {count += attrSetList.listUp.size();} catch (Exception e) {}
            try {count += attrSetList.listDown.size();} catch (Exception e) {}
        }
        if (getAnimOnTouch()) {
            count++;
        }
        if (getAnimLock()) {
            count++;
        }
        if (getAnimSlider()) {
            count++;
        }
        return count;
    }

    public final String getSetsTooltip() {
        String tooltip = "";
        if (getAnimOpen()) {
            tooltip += "<br> " + bundle.getString("OPEN-COMMAND") + " ";
        }
        if (getAnimSet()) {
            try {
                if (attrSetList.listClick.size() > 0) {
                    tooltip += "<br> " + bundle.getString("ON-CLICK") + " (" + attrSetList.listClick.size() + ") ";
                }
            } catch (Exception e) {
            }
            try {
                if (attrSetList.listUp.size() > 0) {
                    tooltip += "<br> " + bundle.getString("ON-UP") + " (" + attrSetList.listUp.size() + ") ";
                }
            } catch (Exception e) {
            }
            try {
                if (attrSetList.listDown.size() > 0) {
                    tooltip += "<br> " + bundle.getString("ON-DOWN") + " (" + attrSetList.listDown.size() + ") ";
                }
            } catch (Exception e) {
            }
        }
        if (getAnimOnTouch()) {
            tooltip += "<br> " + bundle.getString("ONTOUCH-COMMANDS") + " ";
        }
        if (getAnimLock()) {
            tooltip += "<br> " + bundle.getString("LOCK-COMMANDS") + " ";
        }
        if (getAnimSlider()) {
            tooltip += "<br> " + bundle.getString("SLIDER-COMMANDS") + " ";
        }
        // Same wrapping as the animation tooltip: empty stays empty, spaces become non-breaking.
        if(!tooltip.isEmpty()){
            tooltip = bundle.getString("CommandsTooltip") + tooltip + "</html>";
            tooltip = tooltip.replace(" ", "&nbsp;");
        }
        return tooltip;
    }

    private String animGetParam = "Decimal";
    public String animOpenType = "";

    private void refreshAnimState() {
        // The property window refresh is posted to the Swing event thread. A library panel, when
        // set, takes precedence over the editor's property sheet.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                if (newLibraryInternalPanel != null) {
                    newLibraryInternalPanel.libraryClass.refreshPropWindow();
                } else {
                    Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().setProp();
                    Editor.getEditor().props.refresh();
                }
            }
        });
    }

    private boolean confirmDelete(String animTitle, boolean isCommand) {
        int result = new OptionPaneDialogs().ConfirmDialog(WindowManager.getDefault().getMainWindow(),
                String.format(bundle.getString(isCommand ? "DELETE-COMM-TEXT" : "DELETE-ANIM-TEXT"), animTitle),
                bundle.getString(isCommand ? "DELETE-COMM" : "DELETE-ANIM"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, ResourcesManager.getIcon("faq100", false));
        // Only an explicit Yes confirms; No or closing the dialog returns false.
        return result == JOptionPane.YES_OPTION;
    }
    public AttrSetList attrSetList = null;
    public ActiveAreaData activeAreaData = null;
    public NewLibraryInternalPanel newLibraryInternalPanel = null;
}
