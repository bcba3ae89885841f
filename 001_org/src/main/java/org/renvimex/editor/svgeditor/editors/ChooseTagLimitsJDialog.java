/*
 * Builds a dialog that lets the user overwrite the limit-related attributes of an animated SVG
 * component with the warning and critical limits, or their colours, that the project's tag
 * database defines for one tag. The constructor builds the form and calls loadTagLimits, which
 * resolves the tag, hides all twelve panels and then reveals only those whose attribute exists on
 * the component and whose limit flag is set. The dialog is shown only when at least one panel was
 * revealed. Each panel's radios share one button group, and four bulk buttons switch whole columns
 * between limit and current values. On Set, applySelectedValues copies the chosen label texts into
 * the attributes, fires one change per altered attribute, saves the SVG once and disposes the
 * dialog.
 */
package org.renvimex.editor.svgeditor.editors;

import javax.swing.Timer;
import javax.swing.UIManager;

import objects.AttrComponent;
import objects.AttrComponentInside;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.LimitsData;
import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.datamodule.tagdb.TreeTagUnit;
import org.renvimex.editor.svgeditor.animations.animComponent;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Shows itself from inside its own constructor, so creating it with modal set to true blocks the
 * caller until the user closes it. A caller that needs to know whether anything applied can read
 * isLimit on the returned instance afterwards. Form state is held entirely in the Swing
 * components: labels carry the candidate texts, and radio selections carry the user's choices
 * until Set copies them out.
 */
public class ChooseTagLimitsJDialog extends javax.swing.JDialog {

    /**
     * Y coordinate of the Set button after pack() and before any panel is hidden. The resize timer
     * compares it with the button's later position to work out how much vertical space the hidden
     * panels freed. It stays 0 until loadTagLimits runs its first statement.
     */
    private int oldY = 0;
    /**
     * Component whose attribute list drives the whole dialog. loadTagLimits reads it to decide
     * which panels to reveal, and applySelectedValues writes into the same AttrComponentInside
     * entries, then notifies and saves through it. It also supplies the project.
     */
    private final animComponent obj;
    /**
     * Taken from the component rather than passed in. It provides the tag database used for
     * lookup, and it is attached to the TagObj that computes the limits.
     */
    private final Project project;
    /**
     * Tag name or alias as given by the caller. A leading asterisk switches the lookup from tag
     * name to alias; the string is passed on unchanged in both cases.
     */
    private final String tag;
    /**
     * Set to true only in loadTagLimits, after the attribute loop has revealed at least one value
     * or colour panel. Nothing here resets it to false. The constructor uses the same value, as
     * the return of loadTagLimits, to decide whether to show the dialog.
     */
    public boolean isLimit = false;

    /**
     * The order of steps matters. initComponents must create and pack the components before
     * loadTagLimits touches them and reads the Set button's location. The three fields must be
     * assigned before loadTagLimits, because it reads project, obj and tag. A null obj fails on
     * the next assignment.
     */
    public ChooseTagLimitsJDialog(java.awt.Frame parent, boolean modal, animComponent obj, String tag) {
        super(parent, modal);
        initComponents();
        this.project = obj.projekt;
        this.obj = obj;
        this.tag = tag;
        // When no limit applies, the constructor returns without resizing, positioning or showing
        // the dialog. The instance is left built but invisible, with isLimit false.
        if (loadTagLimits()) {
            // once the layout has settled, shrink the dialog by the space freed by hidden panels
            Timer timer = new Timer(100, new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // The shrink works as follows. The height drops by the distance the Set button
                    // moved up, then grows by the button's height. Example: at 680 high, with oldY
                    // 620 and the button now at y 300, the height becomes 680 - 320 = 360, then
                    // 360 + 26 = 386 for a 26-pixel button. If the button has not moved, the net
                    // effect is growth by the button's own height.
                    java.awt.Dimension dim = getSize();
                    dim.height -= oldY - jButtonSet.getLocation().y;
                    dim.height += jButtonSet.getHeight();
                    setSize(dim);
                }
            });
            // Makes this a one-shot adjustment. A repeating timer would apply the subtraction
            // again every 100 ms and keep resizing the dialog.
            timer.setRepeats(false);
            // The timer is started before setVisible. For a modal dialog, setVisible(true) blocks
            // here, but the timer still fires on the event dispatch thread while the dialog is
            // showing. This lets the resize run after the dialog has been displayed and laid out
            // with its panels hidden.
            timer.start();

            // The NetBeans window manager looks the window up by its identifier. If that window is
            // not open, the lookup returns null, and the dialog keeps its default location instead
            // of centring over it.
            TopComponent mxc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
            if (mxc != null) {
                setLocationRelativeTo(mxc.getRootPane());
            }
            // For a modal dialog this call returns only once the dialog is disposed, by Set, Close
            // or the window's close control. For a non-modal one it returns at once.
            setVisible(true);
        }
    }

    /**
     * Returns whether at least one panel was revealed. It resolves the tag to a database unit,
     * asks a TagObj for its LimitsData and reveals panels by matching attribute names against
     * limit flags. It also fills labels, colour swatches and initial radio selections. All
     * failures, including a missing unit, null limits or any exception, lead to a false return
     * unless isLimit was already true.
     */
    private boolean loadTagLimits() {
        try {
            // Captured before any panel is hidden, so it records the Set button's position in the
            // full layout produced by pack().
            oldY = jButtonSet.getLocation().y;
            TagUnitNew tu = null;
            // A leading asterisk marks an alias. For example, "*Pump1" is resolved with
            // getTagUnitForAlias, and "Pump1" with getTagUnitForTag.
            if (tag.startsWith("*")) {
                tu = project.getData().db.getTagUnitForAlias(tag);
            } else {
                tu = project.getData().db.getTagUnitForTag(tag);
            }
            // An unknown tag or alias leaves the dialog unshown and returns false.
            if (tu != null) {
                // A TagObj is built around the unit so that its getLimits can compute the limit
                // data. The project is set first, before the tree unit and before the limits are
                // read.
                TagObj dto = new TagObj();
                dto.setProject(project);
                dto.setTreeTagUnit(new TreeTagUnit(tu));
                LimitsData limitsData = dto.getLimits();
                // If none of the four flags is set, nothing is hidden or filled and the method
                // returns false. This skips the whole reveal pass when the tag has no limits
                // configured.
                if (limitsData != null && (limitsData.criticalHigh || limitsData.warningHigh || limitsData.warningLow || limitsData.criticalLow)) {
                    // A Utility instance converts colour text into swatch colours for the colour
                    // panels below.
                    Utility utility = new Utility();
                    // Every value panel is hidden first, because the loop below can only turn
                    // panels on. A panel whose attribute is absent from the component, or whose
                    // limit flag is off, therefore stays hidden. applySelectedValues relies on
                    // that visibility.
                    jPanelMax.setVisible(false);
                    jPanelMin.setVisible(false);
                    jPanelHH.setVisible(false);
                    jPanelH.setVisible(false);
                    jPanelL.setVisible(false);
                    jPanelLL.setVisible(false);

                    // The colour column gets the same treatment: everything off first, then only
                    // the matching panels turned back on.
                    jPanelMaxColor.setVisible(false);
                    jPanelMinColor.setVisible(false);
                    jPanelHHColor.setVisible(false);
                    jPanelHColor.setVisible(false);
                    jPanelLColor.setVisible(false);
                    jPanelLLColor.setVisible(false);

                    AttrComponent attrComponent;
                    // Tracks which of the two columns has at least one visible panel. This decides
                    // the visibility of the bulk buttons, two buttons per column.
                    boolean setValuesVisible = false;
                    boolean setColorsVisible = false;
                    // Attribute names are compared in lower case, so "MaximumLimit" and
                    // "maximumlimit" select the same case. If two attributes map to the same case,
                    // the later one overwrites the earlier one's labels. Names that match no case
                    // are ignored.
                    for (AttrComponentInside aci : (attrComponent = obj.getAttrComponent()).list) {
                        switch (aci.variableName.toLowerCase()) {
                            // The combined maximum panel offers the critical-high value, the
                            // warning-high value and the current value. It appears when either
                            // high flag is set.
                            case "maximumlimit":
                                if (limitsData.criticalHigh || limitsData.warningHigh) {
                                    setValuesVisible = true;
                                    jPanelMax.setVisible(true);
                                    jLabelMax.setText(aci.name + ":");
                                    // Both limit texts are written whatever their flags. The one
                                    // whose flag is off is hidden just below. The label text is
                                    // exactly what applySelectedValues later copies into the
                                    // attribute.
                                    jLabelMaxHH.setText(limitsData.criticalHighValue);
                                    jLabelMaxH.setText(limitsData.warningHighValue);
                                    // The current attribute value is shown beside the third radio.
                                    // Choosing that radio means "leave unchanged", because
                                    // applySelectedValues does nothing for it.
                                    jLabelMaxDefH.setText(aci.value);
                                    // These branches replace the current-value preselection from
                                    // initComponents. With criticalHigh false and warningHigh
                                    // true, the HH row is hidden and H is selected. With
                                    // warningHigh false, the H row is hidden and HH is selected.
                                    // With both set, HH is selected.
                                    if (!limitsData.criticalHigh) {
                                        jRadioButtonMaxHH.setVisible(false);
                                        jLabelMaxHH.setVisible(false);
                                        jRadioButtonMaxH.setSelected(true);
                                    } else if (!limitsData.warningHigh) {
                                        jRadioButtonMaxH.setVisible(false);
                                        jLabelMaxH.setVisible(false);
                                        jRadioButtonMaxHH.setSelected(true);
                                    } else {
                                        jRadioButtonMaxHH.setSelected(true);
                                    }
                                }
                                break;
                            // This mirrors the maximum panel for the low side, but the warning
                            // flag is tested first. With warningLow false, LL is selected. With
                            // criticalLow false, L is selected. With both set, LL, the critical
                            // value, is selected.
                            case "minimumlimit":
                                if (limitsData.warningLow || limitsData.criticalLow) {
                                    setValuesVisible = true;
                                    jPanelMin.setVisible(true);
                                    jLabelMin.setText(aci.name + ":");
                                    // As with the maximum panel, both texts are filled. The row
                                    // whose flag is off is hidden by the branches below.
                                    jLabelMinL.setText(limitsData.warningLowValue);
                                    jLabelMinLL.setText(limitsData.criticalLowValue);
                                    jLabelMinDefL.setText(aci.value);
                                    if (!limitsData.warningLow) {
                                        jRadioButtonMinL.setVisible(false);
                                        jLabelMinL.setVisible(false);
                                        jRadioButtonMinLL.setSelected(true);
                                    } else if (!limitsData.criticalLow) {
                                        jRadioButtonMinLL.setVisible(false);
                                        jLabelMinLL.setVisible(false);
                                        jRadioButtonMinL.setSelected(true);
                                    } else {
                                        jRadioButtonMinLL.setSelected(true);
                                    }
                                }
                                break;
                            // This single-limit panel holds only its own value and the current
                            // one. Its limit radio is already selected by initComponents, so
                            // nothing is selected here.
                            case "highhighlimit":
                                if (limitsData.criticalHigh) {
                                    setValuesVisible = true;
                                    jPanelHH.setVisible(true);
                                    jLabelHHtitle.setText(aci.name + ":");
                                    jLabelHH.setText(limitsData.criticalHighValue);
                                    jLabelDefHH.setText(aci.value);
                                }
                                break;
                            // The warning-high panel follows the same pattern as the critical-high
                            // panel above, gated on warningHigh alone.
                            case "highlimit":
                                if (limitsData.warningHigh) {
                                    setValuesVisible = true;
                                    jPanelH.setVisible(true);
                                    jLabelHtitle.setText(aci.name + ":");
                                    jLabelH.setText(limitsData.warningHighValue);
                                    jLabelDefH.setText(aci.value);
                                }
                                break;
                            // The warning-low panel uses the same pattern, gated on warningLow.
                            case "lowlimit":
                                if (limitsData.warningLow) {
                                    setValuesVisible = true;
                                    jPanelL.setVisible(true);
                                    jLabelLtitle.setText(aci.name + ":");
                                    jLabelL.setText(limitsData.warningLowValue);
                                    jLabelDefL.setText(aci.value);
                                }
                                break;
                            // The critical-low panel uses the same pattern, gated on criticalLow.
                            case "lowlowlimit":
                                if (limitsData.criticalLow) {
                                    setValuesVisible = true;
                                    jPanelLL.setVisible(true);
                                    jLabelLLtitle.setText(aci.name + ":");
                                    jLabelLL.setText(limitsData.criticalLowValue);
                                    jLabelDefLL.setText(aci.value);
                                }
                                break;

                            // The colour counterpart of the maximum panel. Each row shows the
                            // colour text and a swatch painted from that text. The hidden-row and
                            // preselection rules match the value panel: HH unless critical-high is
                            // off.
                            case "maximumlimitcolor":
                                if (limitsData.criticalHigh || limitsData.warningHigh) {
                                    setColorsVisible = true;
                                    jPanelMaxColor.setVisible(true);
                                    jLabelMaxColor.setText(aci.name + ":");
                                    jLabelMaxHHColor.setText(limitsData.criticalHighColor);
                                    // getColorFromText receives the current look-and-feel label
                                    // background as its second argument alongside the colour text.
                                    // The swatch's background is set from the result.
                                    jLabelColorMaxHH.setBackground(utility.getColorFromText(limitsData.criticalHighColor, UIManager.getColor("Label.background")));
                                    jLabelMaxHColor.setText(limitsData.warningHighColor);
                                    jLabelColorMaxH.setBackground(utility.getColorFromText(limitsData.warningHighColor, UIManager.getColor("Label.background")));
                                    jLabelMaxDefHColor.setText(aci.value);
                                    jLabelColorMaxDefH.setBackground(utility.getColorFromText(aci.value, UIManager.getColor("Label.background")));
                                    // A missing limit hides three components together, the radio,
                                    // the text and the swatch, so no empty swatch is left in the
                                    // row.
                                    if (!limitsData.criticalHigh) {
                                        jRadioButtonMaxHHColor.setVisible(false);
                                        jLabelMaxHHColor.setVisible(false);
                                        jLabelColorMaxHH.setVisible(false);
                                        jRadioButtonMaxHColor.setSelected(true);
                                    } else if (!limitsData.warningHigh) {
                                        jRadioButtonMaxHColor.setVisible(false);
                                        jLabelMaxHColor.setVisible(false);
                                        jLabelColorMaxH.setVisible(false);
                                        jRadioButtonMaxHHColor.setSelected(true);
                                    } else {
                                        jRadioButtonMaxHHColor.setSelected(true);
                                    }
                                }
                                break;
                            // The colour counterpart of the minimum panel, with the same flag
                            // order: LL unless the warning-low flag is off, then L.
                            case "minimumlimitcolor":
                                if (limitsData.warningLow || limitsData.criticalLow) {
                                    setColorsVisible = true;
                                    jPanelMinColor.setVisible(true);
                                    jLabelMinColor.setText(aci.name + ":");
                                    jLabelMinLColor.setText(limitsData.warningLowColor);
                                    jLabelColorMinL.setBackground(utility.getColorFromText(limitsData.warningLowColor, UIManager.getColor("Label.background")));
                                    jLabelMinLLColor.setText(limitsData.criticalLowColor);
                                    jLabelColorMinLL.setBackground(utility.getColorFromText(limitsData.criticalLowColor, UIManager.getColor("Label.background")));
                                    jLabelMinDefLColor.setText(aci.value);
                                    jLabelColorMinDefL.setBackground(utility.getColorFromText(aci.value, UIManager.getColor("Label.background")));
                                    if (!limitsData.warningLow) {
                                        jRadioButtonMinLColor.setVisible(false);
                                        jLabelMinLColor.setVisible(false);
                                        jLabelColorMinL.setVisible(false);
                                        jRadioButtonMinLLColor.setSelected(true);
                                    } else if (!limitsData.criticalLow) {
                                        jRadioButtonMinLLColor.setVisible(false);
                                        jLabelMinLLColor.setVisible(false);
                                        jLabelColorMinLL.setVisible(false);
                                        jRadioButtonMinLColor.setSelected(true);
                                    } else {
                                        jRadioButtonMinLLColor.setSelected(true);
                                    }
                                }
                                break;
                            // Single-limit colour panel. It shows the critical-high colour and the
                            // current value, each with a swatch; its limit radio keeps the
                            // preselection from initComponents.
                            case "highhighlimitcolor":
                                if (limitsData.criticalHigh) {
                                    setColorsVisible = true;
                                    jPanelHHColor.setVisible(true);
                                    jLabelHHtitleColor.setText(aci.name + ":");
                                    jLabelHHColor.setText(limitsData.criticalHighColor);
                                    jLabelColorHH.setBackground(utility.getColorFromText(limitsData.criticalHighColor, UIManager.getColor("Label.background")));
                                    jLabelDefHHColor.setText(aci.value);
                                    jLabelColorDefHH.setBackground(utility.getColorFromText(aci.value, UIManager.getColor("Label.background")));
                                }
                                break;
                            // Same as the panel above, gated on warningHigh.
                            case "highlimitcolor":
                                if (limitsData.warningHigh) {
                                    setColorsVisible = true;
                                    jPanelHColor.setVisible(true);
                                    jLabelHtitleColor.setText(aci.name + ":");
                                    jLabelHColor.setText(limitsData.warningHighColor);
                                    jLabelColorH.setBackground(utility.getColorFromText(limitsData.warningHighColor, UIManager.getColor("Label.background")));
                                    jLabelDefHColor.setText(aci.value);
                                    jLabelColorDefH.setBackground(utility.getColorFromText(aci.value, UIManager.getColor("Label.background")));
                                }
                                break;
                            // Same, gated on warningLow.
                            case "lowlimitcolor":
                                if (limitsData.warningLow) {
                                    setColorsVisible = true;
                                    jPanelLColor.setVisible(true);
                                    jLabelLtitleColor.setText(aci.name + ":");
                                    jLabelLColor.setText(limitsData.warningLowColor);
                                    jLabelColorL.setBackground(utility.getColorFromText(limitsData.warningLowColor, UIManager.getColor("Label.background")));
                                    jLabelDefLColor.setText(aci.value);
                                    jLabelColorDefL.setBackground(utility.getColorFromText(aci.value, UIManager.getColor("Label.background")));
                                }
                                break;
                            // Same, gated on criticalLow.
                            case "lowlowlimitcolor":
                                if (limitsData.criticalLow) {
                                    setColorsVisible = true;
                                    jPanelLLColor.setVisible(true);
                                    jLabelLLtitleColor.setText(aci.name + ":");
                                    jLabelLLColor.setText(limitsData.criticalLowColor);
                                    jLabelColorLL.setBackground(utility.getColorFromText(limitsData.criticalLowColor, UIManager.getColor("Label.background")));
                                    jLabelDefLLColor.setText(aci.value);
                                    jLabelColorDefLL.setBackground(utility.getColorFromText(aci.value, UIManager.getColor("Label.background")));
                                }
                                break;
                        }
                    }
                    // This is reached only if the loop revealed something. Each pair of bulk
                    // buttons is shown only when its column has a visible panel. If both flags are
                    // false, the buttons keep their constructed state, but the dialog is not shown
                    // in that case anyway.
                    if (setValuesVisible || setColorsVisible) {
                        jButtonValues.setVisible(setValuesVisible);
                        jButtonDefValues.setVisible(setValuesVisible);
                        jButtonDefColors.setVisible(setColorsVisible);
                        jButtonColors.setVisible(setColorsVisible);
                        isLimit = true;
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception during lookup or filling is logged through the project's stack-trace
            // helper and not rethrown. The method then falls through to return isLimit, which
            // leaves the dialog unshown unless the flag was already true.
            data.printStackTrace(ex);
        }
        // The constructor uses this value to decide whether to resize, position and show the
        // dialog.
        return isLimit;
    }

    /**
     * Called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // One button group per panel, twelve in all. Grouping makes the radios inside a panel
        // mutually exclusive, so each panel has exactly one chosen source for its attribute at a
        // time.
        buttonGroupMax = new javax.swing.ButtonGroup();
        buttonGroupMin = new javax.swing.ButtonGroup();
        buttonGroupMaxColor = new javax.swing.ButtonGroup();
        buttonGroupMinColor = new javax.swing.ButtonGroup();
        buttonGroupHH = new javax.swing.ButtonGroup();
        buttonGroupH = new javax.swing.ButtonGroup();
        buttonGroupL = new javax.swing.ButtonGroup();
        buttonGroupLL = new javax.swing.ButtonGroup();
        buttonGroupHHColor = new javax.swing.ButtonGroup();
        buttonGroupHColor = new javax.swing.ButtonGroup();
        buttonGroupLColor = new javax.swing.ButtonGroup();
        buttonGroupLLColor = new javax.swing.ButtonGroup();
        // The Close and Set buttons come from a shared button factory. Their icon, text and
        // listener are then set below as for the other buttons.
        jButtonClose = new org.renvimex.editor.buttons.CustomButton().Cancel();
        // The maximum panel holds a title label, three radios (HH, H, current) and three value
        // labels placed beside them.
        jPanelMax = new javax.swing.JPanel();
        jLabelMax = new javax.swing.JLabel();
        jRadioButtonMaxHH = new javax.swing.JRadioButton();
        jRadioButtonMaxH = new javax.swing.JRadioButton();
        jRadioButtonMaxDefH = new javax.swing.JRadioButton();
        jLabelMaxHH = new javax.swing.JLabel();
        jLabelMaxH = new javax.swing.JLabel();
        jLabelMaxDefH = new javax.swing.JLabel();
        jPanelMin = new javax.swing.JPanel();
        jLabelMin = new javax.swing.JLabel();
        jRadioButtonMinLL = new javax.swing.JRadioButton();
        jRadioButtonMinL = new javax.swing.JRadioButton();
        jRadioButtonMinDefL = new javax.swing.JRadioButton();
        jLabelMinLL = new javax.swing.JLabel();
        jLabelMinL = new javax.swing.JLabel();
        jLabelMinDefL = new javax.swing.JLabel();
        jPanelHH = new javax.swing.JPanel();
        jLabelHHtitle = new javax.swing.JLabel();
        jRadioButtonHH = new javax.swing.JRadioButton();
        jRadioButtonDefHH = new javax.swing.JRadioButton();
        jLabelHH = new javax.swing.JLabel();
        jLabelDefHH = new javax.swing.JLabel();
        jPanelH = new javax.swing.JPanel();
        jLabelHtitle = new javax.swing.JLabel();
        jRadioButtonH = new javax.swing.JRadioButton();
        jRadioButtonDefH = new javax.swing.JRadioButton();
        jLabelH = new javax.swing.JLabel();
        jLabelDefH = new javax.swing.JLabel();
        jPanelL = new javax.swing.JPanel();
        jLabelLtitle = new javax.swing.JLabel();
        jRadioButtonL = new javax.swing.JRadioButton();
        jRadioButtonDefL = new javax.swing.JRadioButton();
        jLabelL = new javax.swing.JLabel();
        jLabelDefL = new javax.swing.JLabel();
        jPanelLL = new javax.swing.JPanel();
        jLabelLLtitle = new javax.swing.JLabel();
        jRadioButtonLL = new javax.swing.JRadioButton();
        jRadioButtonDefLL = new javax.swing.JRadioButton();
        jLabelLL = new javax.swing.JLabel();
        jLabelDefLL = new javax.swing.JLabel();
        jPanelMaxColor = new javax.swing.JPanel();
        jLabelMaxColor = new javax.swing.JLabel();
        jRadioButtonMaxHHColor = new javax.swing.JRadioButton();
        jRadioButtonMaxHColor = new javax.swing.JRadioButton();
        jRadioButtonMaxDefHColor = new javax.swing.JRadioButton();
        jLabelMaxHHColor = new javax.swing.JLabel();
        jLabelMaxHColor = new javax.swing.JLabel();
        jLabelMaxDefHColor = new javax.swing.JLabel();
        jLabelColorMaxHH = new javax.swing.JLabel();
        jLabelColorMaxH = new javax.swing.JLabel();
        jLabelColorMaxDefH = new javax.swing.JLabel();
        jPanelMinColor = new javax.swing.JPanel();
        jLabelMinColor = new javax.swing.JLabel();
        jRadioButtonMinLLColor = new javax.swing.JRadioButton();
        jRadioButtonMinLColor = new javax.swing.JRadioButton();
        jRadioButtonMinDefLColor = new javax.swing.JRadioButton();
        jLabelMinLLColor = new javax.swing.JLabel();
        jLabelMinLColor = new javax.swing.JLabel();
        jLabelMinDefLColor = new javax.swing.JLabel();
        jLabelColorMinL = new javax.swing.JLabel();
        jLabelColorMinDefL = new javax.swing.JLabel();
        jLabelColorMinLL = new javax.swing.JLabel();
        jPanelHHColor = new javax.swing.JPanel();
        jLabelHHtitleColor = new javax.swing.JLabel();
        jRadioButtonHHColor = new javax.swing.JRadioButton();
        jRadioButtonDefHHColor = new javax.swing.JRadioButton();
        jLabelHHColor = new javax.swing.JLabel();
        jLabelDefHHColor = new javax.swing.JLabel();
        jLabelColorDefHH = new javax.swing.JLabel();
        jLabelColorHH = new javax.swing.JLabel();
        jPanelHColor = new javax.swing.JPanel();
        jLabelHtitleColor = new javax.swing.JLabel();
        jRadioButtonHColor = new javax.swing.JRadioButton();
        jRadioButtonDefHColor = new javax.swing.JRadioButton();
        jLabelHColor = new javax.swing.JLabel();
        jLabelDefHColor = new javax.swing.JLabel();
        jLabelColorDefH = new javax.swing.JLabel();
        jLabelColorH = new javax.swing.JLabel();
        jPanelLColor = new javax.swing.JPanel();
        jLabelLtitleColor = new javax.swing.JLabel();
        jRadioButtonLColor = new javax.swing.JRadioButton();
        jRadioButtonDefLColor = new javax.swing.JRadioButton();
        jLabelLColor = new javax.swing.JLabel();
        jLabelDefLColor = new javax.swing.JLabel();
        jLabelColorL = new javax.swing.JLabel();
        jLabelColorDefL = new javax.swing.JLabel();
        jPanelLLColor = new javax.swing.JPanel();
        jLabelLLtitleColor = new javax.swing.JLabel();
        jRadioButtonLLColor = new javax.swing.JRadioButton();
        jRadioButtonDefLLColor = new javax.swing.JRadioButton();
        jLabelLLColor = new javax.swing.JLabel();
        jLabelDefLLColor = new javax.swing.JLabel();
        jLabelColorLL = new javax.swing.JLabel();
        jLabelColorDefLL = new javax.swing.JLabel();
        jPanelSeparate = new javax.swing.JPanel();
        // The Set button's position serves as the yardstick for the resize logic, through oldY and
        // the timer.
        jButtonSet = new org.renvimex.editor.buttons.CustomButton().Set();
        jButtonDefValues = new javax.swing.JButton();
        jButtonDefColors = new javax.swing.JButton();
        jButtonValues = new javax.swing.JButton();
        jButtonColors = new javax.swing.JButton();
        jButtonOnlineHelp = new org.renvimex.editor.buttons.CustomButton().OnlineHelp();

        // Closing the window disposes it just as Close does. No values are applied and no change
        // events are fired.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // NbBundle resolves every user-visible string by this class and a key, so texts can be
        // localised without changing this code.
        setTitle(org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.title")); // NOI18N
        // The preferred size is fixed, so pack() at the end sizes the dialog to 510 by 680. The
        // timer in the constructor later adjusts only the height.
        setMinimumSize(new java.awt.Dimension(510, 100));
        setPreferredSize(new java.awt.Dimension(510, 680));

        // The icon is loaded from the classpath.
        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jButtonClose.text")); // NOI18N
        // Close only disposes. It does not touch the component's attributes.
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        // Raised bevel borders visually separate the stacked panels. The 108-pixel minimum height
        // leaves room for a title and up to three rows.
        jPanelMax.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanelMax.setMinimumSize(new java.awt.Dimension(300, 108));
        jPanelMax.setPreferredSize(new java.awt.Dimension(100, 108));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelMax, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelMax.text")); // NOI18N

        // The HH, H and current-value radios of the maximum panel join one group, so selecting one
        // deselects the others.
        buttonGroupMax.add(jRadioButtonMaxHH);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonMaxHH, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonMaxHH.text")); // NOI18N

        buttonGroupMax.add(jRadioButtonMaxH);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonMaxH, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonMaxH.text")); // NOI18N
        jRadioButtonMaxH.setToolTipText(org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonMaxH.toolTipText")); // NOI18N

        buttonGroupMax.add(jRadioButtonMaxDefH);
        // The current-value radio starts selected, so nothing changes by default. loadTagLimits
        // replaces this selection whenever the panel is revealed.
        jRadioButtonMaxDefH.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonMaxDefH, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonMaxDefH.text")); // NOI18N

        // The bundle texts here are placeholders only; loadTagLimits overwrites them with real
        // limit values before the dialog is shown.
        org.openide.awt.Mnemonics.setLocalizedText(jLabelMaxHH, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelMaxHH.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelMaxH, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelMaxH.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelMaxDefH, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelMaxDefH.text")); // NOI18N

        // Horizontally, radios sit in one column and value labels in a second column. The labels
        // can stretch to the panel's width, so long values are not cut off early.
        javax.swing.GroupLayout jPanelMaxLayout = new javax.swing.GroupLayout(jPanelMax);
        jPanelMax.setLayout(jPanelMaxLayout);
        jPanelMaxLayout.setHorizontalGroup(
            jPanelMaxLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMaxLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(jPanelMaxLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelMax)
                    .addGroup(jPanelMaxLayout.createSequentialGroup()
                        .addGroup(jPanelMaxLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jRadioButtonMaxHH)
                            .addComponent(jRadioButtonMaxDefH)
                            .addComponent(jRadioButtonMaxH))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelMaxLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelMaxH, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelMaxDefH, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelMaxHH, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Vertically, the rows read HH, H, then current, top to bottom, with the radio and value
        // aligned on their text baseline in each row.
        jPanelMaxLayout.setVerticalGroup(
            jPanelMaxLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMaxLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jLabelMax)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelMaxLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonMaxHH)
                    .addComponent(jLabelMaxHH))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelMaxLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonMaxH)
                    .addComponent(jLabelMaxH))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelMaxLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonMaxDefH)
                    .addComponent(jLabelMaxDefH))
                .addGap(8, 8, 8))
        );

        // The minimum panel mirrors the maximum panel for LL, L and the current value.
        jPanelMin.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanelMin.setMinimumSize(new java.awt.Dimension(100, 108));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelMin, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelMin.text")); // NOI18N

        buttonGroupMin.add(jRadioButtonMinLL);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonMinLL, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonMinLL.text")); // NOI18N

        buttonGroupMin.add(jRadioButtonMinL);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonMinL, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonMinL.text")); // NOI18N
        jRadioButtonMinL.setToolTipText(org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonMinL.toolTipText")); // NOI18N

        buttonGroupMin.add(jRadioButtonMinDefL);
        // Starts on the current value. loadTagLimits overrides this when the panel is revealed.
        jRadioButtonMinDefL.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonMinDefL, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonMinDefL.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelMinLL, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelMinLL.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelMinL, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelMinL.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelMinDefL, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelMinDefL.text")); // NOI18N

        javax.swing.GroupLayout jPanelMinLayout = new javax.swing.GroupLayout(jPanelMin);
        jPanelMin.setLayout(jPanelMinLayout);
        jPanelMinLayout.setHorizontalGroup(
            jPanelMinLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMinLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelMinLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelMin)
                    .addGroup(jPanelMinLayout.createSequentialGroup()
                        .addGroup(jPanelMinLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jRadioButtonMinLL)
                            .addComponent(jRadioButtonMinL)
                            .addComponent(jRadioButtonMinDefL))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelMinLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelMinL, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelMinLL, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelMinDefL, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Here the current value is listed first, then L, then LL. This is the reverse of the
        // maximum panel, so values run from higher to lower down the panel.
        jPanelMinLayout.setVerticalGroup(
            jPanelMinLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMinLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jLabelMin)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelMinLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonMinDefL)
                    .addComponent(jLabelMinDefL))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelMinLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonMinL)
                    .addComponent(jLabelMinL))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelMinLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonMinLL)
                    .addComponent(jLabelMinLL))
                .addGap(8, 8, 8))
        );

        // The critical-high panel offers just two choices: the limit value or the current value.
        jPanelHH.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanelHH.setMinimumSize(new java.awt.Dimension(100, 108));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelHHtitle, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelHHtitle.text")); // NOI18N

        buttonGroupHH.add(jRadioButtonHH);
        // Unlike the combined panels, this limit radio is preselected here and loadTagLimits does
        // not change it. A revealed single-limit panel therefore starts on its limit value.
        jRadioButtonHH.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonHH, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonHH.text")); // NOI18N

        buttonGroupHH.add(jRadioButtonDefHH);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDefHH, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonDefHH.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelHH, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelHH.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDefHH, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelDefHH.text")); // NOI18N

        javax.swing.GroupLayout jPanelHHLayout = new javax.swing.GroupLayout(jPanelHH);
        jPanelHH.setLayout(jPanelHHLayout);
        // The title label is indented 8 pixels. The radios and labels share a row group, and the
        // limit label has a preferred width of 153 pixels.
        jPanelHHLayout.setHorizontalGroup(
            jPanelHHLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelHHLayout.createSequentialGroup()
                .addGroup(jPanelHHLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelHHLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanelHHLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jRadioButtonHH)
                            .addComponent(jRadioButtonDefHH))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelHHLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelHH, javax.swing.GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
                            .addComponent(jLabelDefHH, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(jPanelHHLayout.createSequentialGroup()
                        .addGap(8, 8, 8)
                        .addComponent(jLabelHHtitle)))
                .addContainerGap())
        );
        // Vertically: title, then the limit row, then the current-value row, each
        // baseline-aligned.
        jPanelHHLayout.setVerticalGroup(
            jPanelHHLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelHHLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jLabelHHtitle)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelHHLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonHH)
                    .addComponent(jLabelHH))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelHHLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonDefHH)
                    .addComponent(jLabelDefHH))
                .addGap(8, 8, 8))
        );

        // The warning-high panel follows the same two-choice structure as the critical-high panel.
        jPanelH.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanelH.setMinimumSize(new java.awt.Dimension(100, 108));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelHtitle, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelHtitle.text")); // NOI18N

        buttonGroupH.add(jRadioButtonH);
        // The limit radio is preselected, so a revealed panel proposes the warning-high value by
        // default.
        jRadioButtonH.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonH, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonH.text")); // NOI18N
        jRadioButtonH.setToolTipText(org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonH.toolTipText")); // NOI18N

        buttonGroupH.add(jRadioButtonDefH);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDefH, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonDefH.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelH, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelH.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDefH, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelDefH.text")); // NOI18N

        javax.swing.GroupLayout jPanelHLayout = new javax.swing.GroupLayout(jPanelH);
        jPanelH.setLayout(jPanelHLayout);
        // Radios and labels are separated by a fixed 6-pixel gap, and the labels stretch to fill
        // the panel.
        jPanelHLayout.setHorizontalGroup(
            jPanelHLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelHLayout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addGroup(jPanelHLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelHtitle)
                    .addGroup(jPanelHLayout.createSequentialGroup()
                        .addGroup(jPanelHLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jRadioButtonDefH)
                            .addComponent(jRadioButtonH))
                        .addGap(6, 6, 6)
                        .addGroup(jPanelHLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelH, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelDefH, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // The limit row comes before the current-value row, 7 pixels below the title.
        jPanelHLayout.setVerticalGroup(
            jPanelHLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelHLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jLabelHtitle)
                .addGap(7, 7, 7)
                .addGroup(jPanelHLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonH)
                    .addComponent(jLabelH))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelHLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonDefH)
                    .addComponent(jLabelDefH))
                .addGap(8, 8, 8))
        );

        // The warning-low panel follows the same two-choice structure.
        jPanelL.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanelL.setMinimumSize(new java.awt.Dimension(100, 108));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelLtitle, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelLtitle.text")); // NOI18N

        buttonGroupL.add(jRadioButtonL);
        // The limit radio is preselected, matching the other single-limit panels.
        jRadioButtonL.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonL, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonL.text")); // NOI18N
        jRadioButtonL.setToolTipText(org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonL.toolTipText")); // NOI18N

        buttonGroupL.add(jRadioButtonDefL);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDefL, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonDefL.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelL, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelL.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDefL, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelDefL.text")); // NOI18N

        javax.swing.GroupLayout jPanelLLayout = new javax.swing.GroupLayout(jPanelL);
        jPanelL.setLayout(jPanelLLayout);
        // The title row is laid out as a separate branch with its own trailing gap, so the radio
        // and label rows can span the full width.
        jPanelLLayout.setHorizontalGroup(
            jPanelLLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelLLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jRadioButtonDefL)
                    .addComponent(jRadioButtonL))
                .addGap(6, 6, 6)
                .addGroup(jPanelLLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelL, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelDefL, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(jPanelLLayout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(jLabelLtitle)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Here the current-value row is listed first and the limit row second. The single-high
        // panels use the opposite order.
        jPanelLLayout.setVerticalGroup(
            jPanelLLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jLabelLtitle)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelLLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonDefL)
                    .addComponent(jLabelDefL))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelLLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonL)
                    .addComponent(jLabelL))
                .addGap(8, 8, 8))
        );

        // The critical-low panel follows the same two-choice structure.
        jPanelLL.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanelLL.setMinimumSize(new java.awt.Dimension(100, 108));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelLLtitle, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelLLtitle.text")); // NOI18N

        buttonGroupLL.add(jRadioButtonLL);
        // The limit radio is preselected, so a revealed panel proposes the critical-low value.
        jRadioButtonLL.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonLL, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonLL.text")); // NOI18N

        buttonGroupLL.add(jRadioButtonDefLL);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDefLL, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonDefLL.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelLL, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelLL.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDefLL, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelDefLL.text")); // NOI18N

        javax.swing.GroupLayout jPanelLLLayout = new javax.swing.GroupLayout(jPanelLL);
        jPanelLL.setLayout(jPanelLLLayout);
        jPanelLLLayout.setHorizontalGroup(
            jPanelLLLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLLLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelLLLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jRadioButtonDefLL)
                    .addComponent(jRadioButtonLL))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelLLLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelLL, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelDefLL, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(jPanelLLLayout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(jLabelLLtitle)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The current value comes before the limit, and the panel ends with the default container
        // gap instead of the fixed 8 pixels used elsewhere.
        jPanelLLLayout.setVerticalGroup(
            jPanelLLLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLLLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jLabelLLtitle)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelLLLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonDefLL)
                    .addComponent(jLabelDefLL))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelLLLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonLL)
                    .addComponent(jLabelLL))
                .addContainerGap())
        );

        // The colour counterpart of the maximum panel. Each row adds a small swatch next to the
        // colour text.
        jPanelMaxColor.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanelMaxColor.setMinimumSize(new java.awt.Dimension(300, 108));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelMaxColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelMaxColor.text")); // NOI18N

        buttonGroupMaxColor.add(jRadioButtonMaxHHColor);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonMaxHHColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonMaxHHColor.text")); // NOI18N

        buttonGroupMaxColor.add(jRadioButtonMaxHColor);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonMaxHColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonMaxHColor.text")); // NOI18N
        jRadioButtonMaxHColor.setToolTipText(org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonMaxHColor.toolTipText")); // NOI18N

        buttonGroupMaxColor.add(jRadioButtonMaxDefHColor);
        // The current-colour radio starts selected. loadTagLimits replaces this when the panel is
        // revealed.
        jRadioButtonMaxDefHColor.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonMaxDefHColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonMaxDefHColor.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelMaxHHColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelMaxHHColor.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelMaxHColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelMaxHColor.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelMaxDefHColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelMaxDefHColor.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelColorMaxHH, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelColorMaxHH.text")); // NOI18N
        // A swatch is a text-less label with a black line border. It must be opaque, because Swing
        // does not paint a JLabel's background otherwise, and the background colour is what shows
        // the colour.
        jLabelColorMaxHH.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelColorMaxHH.setOpaque(true);

        org.openide.awt.Mnemonics.setLocalizedText(jLabelColorMaxH, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelColorMaxH.text")); // NOI18N
        jLabelColorMaxH.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelColorMaxH.setOpaque(true);

        org.openide.awt.Mnemonics.setLocalizedText(jLabelColorMaxDefH, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelColorMaxDefH.text")); // NOI18N
        jLabelColorMaxDefH.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelColorMaxDefH.setOpaque(true);

        // The colour text labels have a fixed width of 70 pixels and the swatches 20 pixels. A
        // flexible gap pushes the text and swatch pairs to the right edge.
        javax.swing.GroupLayout jPanelMaxColorLayout = new javax.swing.GroupLayout(jPanelMaxColor);
        jPanelMaxColor.setLayout(jPanelMaxColorLayout);
        jPanelMaxColorLayout.setHorizontalGroup(
            jPanelMaxColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMaxColorLayout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addGroup(jPanelMaxColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelMaxColor)
                    .addGroup(jPanelMaxColorLayout.createSequentialGroup()
                        .addGroup(jPanelMaxColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jRadioButtonMaxHHColor)
                            .addComponent(jRadioButtonMaxDefHColor)
                            .addComponent(jRadioButtonMaxHColor))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanelMaxColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelMaxColorLayout.createSequentialGroup()
                                .addComponent(jLabelMaxHHColor, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelColorMaxHH, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanelMaxColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addGroup(jPanelMaxColorLayout.createSequentialGroup()
                                    .addComponent(jLabelMaxHColor, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(jLabelColorMaxH, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGroup(jPanelMaxColorLayout.createSequentialGroup()
                                    .addComponent(jLabelMaxDefHColor, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(jLabelColorMaxDefH, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))))))
                .addContainerGap())
        );
        // The three rows sit with no gap between them and are centre-aligned, with each swatch
        // fixed at 18 pixels high.
        jPanelMaxColorLayout.setVerticalGroup(
            jPanelMaxColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMaxColorLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jLabelMaxColor)
                .addGap(6, 6, 6)
                .addGroup(jPanelMaxColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jRadioButtonMaxHHColor)
                    .addComponent(jLabelMaxHHColor)
                    .addComponent(jLabelColorMaxHH, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addGroup(jPanelMaxColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jRadioButtonMaxHColor)
                    .addComponent(jLabelMaxHColor)
                    .addComponent(jLabelColorMaxH, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addGroup(jPanelMaxColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jRadioButtonMaxDefHColor)
                    .addComponent(jLabelMaxDefHColor)
                    .addComponent(jLabelColorMaxDefH, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8))
        );

        // Giving the radios and text labels one common height keeps the three rows the same
        // height, so the swatches line up.
        jPanelMaxColorLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabelMaxDefHColor, jLabelMaxHColor, jLabelMaxHHColor, jRadioButtonMaxDefHColor, jRadioButtonMaxHColor, jRadioButtonMaxHHColor});

        // The colour counterpart of the minimum panel.
        jPanelMinColor.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanelMinColor.setMinimumSize(new java.awt.Dimension(300, 108));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelMinColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelMinColor.text")); // NOI18N

        buttonGroupMinColor.add(jRadioButtonMinLLColor);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonMinLLColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonMinLLColor.text")); // NOI18N

        buttonGroupMinColor.add(jRadioButtonMinLColor);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonMinLColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonMinLColor.text")); // NOI18N
        jRadioButtonMinLColor.setToolTipText(org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonMinLColor.toolTipText")); // NOI18N

        buttonGroupMinColor.add(jRadioButtonMinDefLColor);
        // Starts on the current colour until loadTagLimits chooses a limit colour.
        jRadioButtonMinDefLColor.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonMinDefLColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonMinDefLColor.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelMinLLColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelMinLLColor.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelMinLColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelMinLColor.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelMinDefLColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelMinDefLColor.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelColorMinL, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelColorMinL.text")); // NOI18N
        jLabelColorMinL.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelColorMinL.setOpaque(true);

        org.openide.awt.Mnemonics.setLocalizedText(jLabelColorMinDefL, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelColorMinDefL.text")); // NOI18N
        jLabelColorMinDefL.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelColorMinDefL.setOpaque(true);

        org.openide.awt.Mnemonics.setLocalizedText(jLabelColorMinLL, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelColorMinLL.text")); // NOI18N
        jLabelColorMinLL.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelColorMinLL.setOpaque(true);

        // The same column arrangement as the maximum colour panel: radios on the left, then pairs
        // of 70-pixel text and 20-pixel swatch on the right.
        javax.swing.GroupLayout jPanelMinColorLayout = new javax.swing.GroupLayout(jPanelMinColor);
        jPanelMinColor.setLayout(jPanelMinColorLayout);
        jPanelMinColorLayout.setHorizontalGroup(
            jPanelMinColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMinColorLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelMinColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelMinColor)
                    .addGroup(jPanelMinColorLayout.createSequentialGroup()
                        .addGroup(jPanelMinColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jRadioButtonMinLLColor)
                            .addComponent(jRadioButtonMinLColor)
                            .addComponent(jRadioButtonMinDefLColor))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanelMinColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelMinColorLayout.createSequentialGroup()
                                .addComponent(jLabelMinDefLColor, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelColorMinDefL, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanelMinColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addGroup(jPanelMinColorLayout.createSequentialGroup()
                                    .addComponent(jLabelMinLColor, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(jLabelColorMinL, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGroup(jPanelMinColorLayout.createSequentialGroup()
                                    .addComponent(jLabelMinLLColor, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(jLabelColorMinLL, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))))))
                .addContainerGap())
        );
        // The rows run current colour, L, then LL, matching the order of the minimum value panel.
        jPanelMinColorLayout.setVerticalGroup(
            jPanelMinColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMinColorLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jLabelMinColor)
                .addGap(6, 6, 6)
                .addGroup(jPanelMinColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jRadioButtonMinDefLColor)
                    .addComponent(jLabelMinDefLColor)
                    .addComponent(jLabelColorMinDefL, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addGroup(jPanelMinColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jRadioButtonMinLColor)
                    .addComponent(jLabelMinLColor)
                    .addComponent(jLabelColorMinL, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addGroup(jPanelMinColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jRadioButtonMinLLColor)
                    .addComponent(jLabelMinLLColor)
                    .addComponent(jLabelColorMinLL, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8))
        );

        // The height links are made pairwise, radio to its own label in each row, instead of
        // across all rows as in the maximum colour panel.
        jPanelMinColorLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabelMinDefLColor, jRadioButtonMinDefLColor});

        jPanelMinColorLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabelMinLColor, jRadioButtonMinLColor});

        jPanelMinColorLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabelMinLLColor, jRadioButtonMinLLColor});

        // The critical-high colour panel: the limit colour or the current colour, each with a
        // swatch.
        jPanelHHColor.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanelHHColor.setMinimumSize(new java.awt.Dimension(300, 108));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelHHtitleColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelHHtitleColor.text")); // NOI18N

        buttonGroupHHColor.add(jRadioButtonHHColor);
        // The limit colour is preselected. Like the single-limit value panels, loadTagLimits
        // leaves this choice alone.
        jRadioButtonHHColor.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonHHColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonHHColor.text")); // NOI18N

        buttonGroupHHColor.add(jRadioButtonDefHHColor);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDefHHColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonDefHHColor.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelHHColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelHHColor.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDefHHColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelDefHHColor.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelColorDefHH, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelColorDefHH.text")); // NOI18N
        jLabelColorDefHH.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelColorDefHH.setOpaque(true);

        org.openide.awt.Mnemonics.setLocalizedText(jLabelColorHH, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelColorHH.text")); // NOI18N
        jLabelColorHH.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelColorHH.setOpaque(true);

        javax.swing.GroupLayout jPanelHHColorLayout = new javax.swing.GroupLayout(jPanelHHColor);
        jPanelHHColor.setLayout(jPanelHHColorLayout);
        // The text and swatch pairs are right-aligned behind a flexible gap, so they line up with
        // the other colour panels.
        jPanelHHColorLayout.setHorizontalGroup(
            jPanelHHColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelHHColorLayout.createSequentialGroup()
                .addGroup(jPanelHHColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelHHColorLayout.createSequentialGroup()
                        .addGap(8, 8, 8)
                        .addComponent(jLabelHHtitleColor))
                    .addGroup(jPanelHHColorLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanelHHColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jRadioButtonHHColor)
                            .addComponent(jRadioButtonDefHHColor))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanelHHColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(jPanelHHColorLayout.createSequentialGroup()
                                .addComponent(jLabelHHColor, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelColorHH, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanelHHColorLayout.createSequentialGroup()
                                .addComponent(jLabelDefHHColor, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelColorDefHH, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap())
        );
        // The limit row is aligned to the trailing edge of its radio, and the current-colour row
        // is centred.
        jPanelHHColorLayout.setVerticalGroup(
            jPanelHHColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelHHColorLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jLabelHHtitleColor)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelHHColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jRadioButtonHHColor)
                    .addGroup(jPanelHHColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                        .addComponent(jLabelHHColor)
                        .addComponent(jLabelColorHH, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelHHColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabelDefHHColor)
                    .addComponent(jLabelColorDefHH, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jRadioButtonDefHHColor))
                .addGap(8, 8, 8))
        );

        // One common height for both radios and both text labels keeps the two rows even.
        jPanelHHColorLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabelDefHHColor, jLabelHHColor, jRadioButtonDefHHColor, jRadioButtonHHColor});

        // The warning-high colour panel, with the same two-choice structure.
        jPanelHColor.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanelHColor.setMinimumSize(new java.awt.Dimension(300, 108));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelHtitleColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelHtitleColor.text")); // NOI18N

        buttonGroupHColor.add(jRadioButtonHColor);
        // The limit colour is preselected.
        jRadioButtonHColor.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonHColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonHColor.text")); // NOI18N
        jRadioButtonHColor.setToolTipText(org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonHColor.toolTipText")); // NOI18N

        buttonGroupHColor.add(jRadioButtonDefHColor);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDefHColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonDefHColor.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelHColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelHColor.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDefHColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelDefHColor.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelColorDefH, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelColorDefH.text")); // NOI18N
        jLabelColorDefH.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelColorDefH.setOpaque(true);

        org.openide.awt.Mnemonics.setLocalizedText(jLabelColorH, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelColorH.text")); // NOI18N
        jLabelColorH.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelColorH.setOpaque(true);

        javax.swing.GroupLayout jPanelHColorLayout = new javax.swing.GroupLayout(jPanelHColor);
        jPanelHColor.setLayout(jPanelHColorLayout);
        // Here the texts and swatches form two separate columns, each trailing-aligned, rather
        // than text and swatch pairs.
        jPanelHColorLayout.setHorizontalGroup(
            jPanelHColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelHColorLayout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addGroup(jPanelHColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelHtitleColor)
                    .addGroup(jPanelHColorLayout.createSequentialGroup()
                        .addGroup(jPanelHColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jRadioButtonDefHColor)
                            .addComponent(jRadioButtonHColor))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanelHColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabelHColor, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelDefHColor, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelHColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabelColorH, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelColorDefH, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        // The limit row comes first, then the current-colour row, with no gap between them.
        jPanelHColorLayout.setVerticalGroup(
            jPanelHColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelHColorLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jLabelHtitleColor)
                .addGap(6, 6, 6)
                .addGroup(jPanelHColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jRadioButtonHColor)
                    .addComponent(jLabelHColor)
                    .addComponent(jLabelColorH, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addGroup(jPanelHColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jRadioButtonDefHColor)
                    .addComponent(jLabelDefHColor)
                    .addComponent(jLabelColorDefH, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8))
        );

        // Each radio is linked in height to its own text label, so the rows stay aligned with
        // their swatches.
        jPanelHColorLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabelHColor, jRadioButtonHColor});

        jPanelHColorLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabelDefHColor, jRadioButtonDefHColor});

        // The warning-low colour panel, with the same two-choice structure.
        jPanelLColor.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanelLColor.setMinimumSize(new java.awt.Dimension(300, 108));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelLtitleColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelLtitleColor.text")); // NOI18N

        buttonGroupLColor.add(jRadioButtonLColor);
        // The limit colour is preselected.
        jRadioButtonLColor.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonLColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonLColor.text")); // NOI18N
        jRadioButtonLColor.setToolTipText(org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonLColor.toolTipText")); // NOI18N

        buttonGroupLColor.add(jRadioButtonDefLColor);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDefLColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonDefLColor.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelLColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelLColor.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDefLColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelDefLColor.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelColorL, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelColorL.text")); // NOI18N
        jLabelColorL.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelColorL.setOpaque(true);

        org.openide.awt.Mnemonics.setLocalizedText(jLabelColorDefL, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelColorDefL.text")); // NOI18N
        jLabelColorDefL.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelColorDefL.setOpaque(true);

        javax.swing.GroupLayout jPanelLColorLayout = new javax.swing.GroupLayout(jPanelLColor);
        jPanelLColor.setLayout(jPanelLColorLayout);
        // The text column is a non-resizable leading group, so both 70-pixel text labels keep
        // their fixed width.
        jPanelLColorLayout.setHorizontalGroup(
            jPanelLColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLColorLayout.createSequentialGroup()
                .addGroup(jPanelLColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelLColorLayout.createSequentialGroup()
                        .addGap(8, 8, 8)
                        .addComponent(jLabelLtitleColor))
                    .addGroup(jPanelLColorLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanelLColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jRadioButtonLColor)
                            .addComponent(jRadioButtonDefLColor))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanelLColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabelLColor, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelDefLColor, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelLColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabelColorDefL, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelColorL, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        // The current colour comes first, then the limit, as in the low value panels.
        jPanelLColorLayout.setVerticalGroup(
            jPanelLColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLColorLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jLabelLtitleColor)
                .addGap(6, 6, 6)
                .addGroup(jPanelLColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jRadioButtonDefLColor)
                    .addComponent(jLabelDefLColor)
                    .addComponent(jLabelColorDefL, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addGroup(jPanelLColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jRadioButtonLColor)
                    .addComponent(jLabelLColor)
                    .addComponent(jLabelColorL, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8))
        );

        // The radio-to-label height links keep each row's swatch centred on its text.
        jPanelLColorLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabelDefLColor, jRadioButtonDefLColor});

        jPanelLColorLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabelLColor, jRadioButtonLColor});

        // The critical-low colour panel, with the same two-choice structure.
        jPanelLLColor.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanelLLColor.setMinimumSize(new java.awt.Dimension(300, 108));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelLLtitleColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelLLtitleColor.text")); // NOI18N

        buttonGroupLLColor.add(jRadioButtonLLColor);
        // The limit colour is preselected.
        jRadioButtonLLColor.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonLLColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonLLColor.text")); // NOI18N

        buttonGroupLLColor.add(jRadioButtonDefLLColor);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDefLLColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jRadioButtonDefLLColor.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelLLColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelLLColor.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDefLLColor, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelDefLLColor.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelColorLL, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelColorLL.text")); // NOI18N
        jLabelColorLL.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelColorLL.setOpaque(true);

        org.openide.awt.Mnemonics.setLocalizedText(jLabelColorDefLL, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jLabelColorDefLL.text")); // NOI18N
        jLabelColorDefLL.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelColorDefLL.setOpaque(true);

        javax.swing.GroupLayout jPanelLLColorLayout = new javax.swing.GroupLayout(jPanelLLColor);
        jPanelLLColor.setLayout(jPanelLLColorLayout);
        // The layout matches the warning-low colour panel: trailing-aligned text and swatch
        // columns behind a flexible gap.
        jPanelLLColorLayout.setHorizontalGroup(
            jPanelLLColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLLColorLayout.createSequentialGroup()
                .addGroup(jPanelLLColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelLLColorLayout.createSequentialGroup()
                        .addGap(8, 8, 8)
                        .addComponent(jLabelLLtitleColor))
                    .addGroup(jPanelLLColorLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanelLLColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jRadioButtonDefLLColor)
                            .addComponent(jRadioButtonLLColor))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanelLLColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabelDefLLColor, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelLLColor, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelLLColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabelColorDefLL, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelColorLL, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        // The current colour comes first, then the limit.
        jPanelLLColorLayout.setVerticalGroup(
            jPanelLLColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLLColorLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jLabelLLtitleColor)
                .addGap(6, 6, 6)
                .addGroup(jPanelLLColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jRadioButtonDefLLColor)
                    .addComponent(jLabelDefLLColor)
                    .addComponent(jLabelColorDefLL, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addGroup(jPanelLLColorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jRadioButtonLLColor)
                    .addComponent(jLabelLLColor)
                    .addComponent(jLabelColorLL, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8))
        );

        // Pairwise height links, as in the other low colour panel.
        jPanelLLColorLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabelDefLLColor, jRadioButtonDefLLColor});

        jPanelLLColorLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabelLLColor, jRadioButtonLLColor});

        // An empty spacer between the value column and the colour column. It prefers a width of 6
        // pixels and can stretch vertically to the full height of the two columns.
        javax.swing.GroupLayout jPanelSeparateLayout = new javax.swing.GroupLayout(jPanelSeparate);
        jPanelSeparate.setLayout(jPanelSeparateLayout);
        jPanelSeparateLayout.setHorizontalGroup(
            jPanelSeparateLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 6, Short.MAX_VALUE)
        );
        jPanelSeparateLayout.setVerticalGroup(
            jPanelSeparateLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        // Set gets an OK icon in addition to its bundle text.
        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jButtonSet.text")); // NOI18N
        // Set is the only path that changes the component: it delegates to applySelectedValues,
        // which also closes the dialog.
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        // The bulk buttons do not paint a focus ring, which keeps their small 16-pixel height from
        // being crowded by it.
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDefValues, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jButtonDefValues.text")); // NOI18N
        jButtonDefValues.setToolTipText(org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jButtonDefValues.toolTipText")); // NOI18N
        jButtonDefValues.setFocusPainted(false);
        // Switches every value group to its current-value radio.
        jButtonDefValues.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDefValuesActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDefColors, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jButtonDefColors.text")); // NOI18N
        jButtonDefColors.setToolTipText(org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jButtonDefColors.toolTipText")); // NOI18N
        jButtonDefColors.setFocusPainted(false);
        // Switches every colour group to its current-colour radio.
        jButtonDefColors.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDefColorsActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonValues, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jButtonValues.text")); // NOI18N
        jButtonValues.setToolTipText(org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jButtonValues.toolTipText")); // NOI18N
        jButtonValues.setFocusPainted(false);
        // Switches every value group to its limit radio, preferring the critical value where a
        // combined panel offers both.
        jButtonValues.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonValuesActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonColors, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jButtonColors.text")); // NOI18N
        jButtonColors.setToolTipText(org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jButtonColors.toolTipText")); // NOI18N
        jButtonColors.setFocusPainted(false);
        // Does the same as the button above for the colour groups.
        jButtonColors.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonColorsActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(ChooseTagLimitsJDialog.class, "ChooseTagLimitsJDialog.jButtonOnlineHelp.text")); // NOI18N
        // Opens the help page for this dialog.
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally there are two columns. The value panels stretch, with the maximum panel
        // preferring 250 pixels. The colour panels have a preferred width of 220 pixels. The
        // spacer sits between them with 1-pixel gaps, and the help, Set and Close buttons form a
        // trailing row spanning both columns.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jButtonDefValues)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonValues))
                            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(jPanelLL, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jPanelL, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jPanelH, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jPanelHH, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jPanelMin, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jPanelMax, javax.swing.GroupLayout.PREFERRED_SIZE, 250, Short.MAX_VALUE)))
                        .addGap(1, 1, 1)
                        .addComponent(jPanelSeparate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(1, 1, 1)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jButtonDefColors)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonColors))
                            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                .addComponent(jPanelMinColor, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jPanelHHColor, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jPanelHColor, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jPanelLColor, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jPanelLLColor, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jPanelMaxColor, javax.swing.GroupLayout.PREFERRED_SIZE, 220, Short.MAX_VALUE))))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonSet)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonClose)))
                .addContainerGap())
        );

        // Set and Close get the same width, whichever text is longer.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonClose, jButtonSet});

        // The colour panels share one width, so their swatches line up. The maximum colour panel
        // is left out of this link and sized by its own 220-pixel group entry.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jPanelHColor, jPanelHHColor, jPanelLColor, jPanelLLColor, jPanelMinColor});

        // The four bulk buttons share one width, so the two pairs look the same under both
        // columns.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonColors, jButtonDefColors, jButtonDefValues, jButtonValues});

        // Vertically, the panels in each column are stacked at their preferred heights with
        // 1-pixel gaps, and hidden panels take no space. The 16-pixel bulk button row sits 6
        // pixels below. The Set and Close row is baseline-aligned at the bottom, with the help
        // button beside it.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jPanelMax, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(1, 1, 1)
                                .addComponent(jPanelMin, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(1, 1, 1)
                                .addComponent(jPanelHH, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(1, 1, 1)
                                .addComponent(jPanelH, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(1, 1, 1)
                                .addComponent(jPanelL, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(1, 1, 1)
                                .addComponent(jPanelLL, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jPanelMaxColor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(1, 1, 1)
                                .addComponent(jPanelMinColor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(1, 1, 1)
                                .addComponent(jPanelHHColor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(1, 1, 1)
                                .addComponent(jPanelHColor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(1, 1, 1)
                                .addComponent(jPanelLColor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(1, 1, 1)
                                .addComponent(jPanelLLColor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(6, 6, 6)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jButtonDefColors, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonColors, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonDefValues, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonValues, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jPanelSeparate, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jButtonClose)
                            .addComponent(jButtonSet))
                        .addGap(10, 10, 10))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp)
                        .addContainerGap())))
        );

        // Close, help and Set share one height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonClose, jButtonOnlineHelp, jButtonSet});

        // The bulk buttons share one height, which matches the fixed 16 pixels set in the vertical
        // group.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonColors, jButtonDefColors, jButtonDefValues, jButtonValues});

        // pack() lays out the form at the fixed preferred size, so the Set button has a real
        // location by the time loadTagLimits reads it into oldY.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        // Disposes without reading any radio, so every attribute keeps its value.
        dispose();
    }//GEN-LAST:event_jButtonCloseActionPerformed

    /**
     * Walks the component's attributes, matched by the same lower-case names as loadTagLimits.
     * Each attribute whose panel is visible and has a limit radio selected gets that label's text.
     * A change event is fired for every value that actually changed. The SVG is saved at most
     * once, and the dialog is closed in every case.
     */
    private void applySelectedValues() {
        AttrComponent attrComponent;
        boolean isChanged = false;
        for (AttrComponentInside aci : (attrComponent = obj.getAttrComponent()).list) {
            // The previous value is kept so the change test below can compare against it, and so
            // the event can report both old and new values.
            String oldValue = aci.value;
            boolean active = false;
            switch (aci.variableName.toLowerCase()) {
                case "maximumlimit":
                    // Visibility is the gate. A panel hidden by loadTagLimits is skipped even if
                    // its radio is selected, as happens with the preselected single-limit radios,
                    // so attributes without an applicable limit are left untouched.
                    if (jPanelMax.isVisible()) {
                        // If the current-value radio is the selected one, neither branch runs,
                        // active stays false, and the attribute is neither written nor reported.
                        if (jRadioButtonMaxHH.isSelected()) {
                            aci.value = jLabelMaxHH.getText();
                            active = true;
                        } else if (jRadioButtonMaxH.isSelected()) {
                            aci.value = jLabelMaxH.getText();
                            active = true;
                        }
                    }
                    break;
                case "minimumlimit":
                    if (jPanelMin.isVisible()) {
                        if (jRadioButtonMinL.isSelected()) {
                            aci.value = jLabelMinL.getText();
                            active = true;
                        } else if (jRadioButtonMinLL.isSelected()) {
                            aci.value = jLabelMinLL.getText();
                            active = true;
                        }
                    }
                    break;
                case "highhighlimit":
                    // Single-limit panels need only one check: panel visible and limit radio
                    // selected. Otherwise the current-value radio is chosen and nothing happens.
                    if (jPanelHH.isVisible() && jRadioButtonHH.isSelected()) {
                        aci.value = jLabelHH.getText();
                        active = true;
                    }
                    break;
                case "highlimit":
                    if (jPanelH.isVisible() && jRadioButtonH.isSelected()) {
                        aci.value = jLabelH.getText();
                        active = true;
                    }
                    break;
                case "lowlimit":
                    if (jPanelL.isVisible() && jRadioButtonL.isSelected()) {
                        aci.value = jLabelL.getText();
                        active = true;
                    }
                    break;
                case "lowlowlimit":
                    if (jPanelLL.isVisible() && jRadioButtonLL.isSelected()) {
                        aci.value = jLabelLL.getText();
                        active = true;
                    }
                    break;

                // For colour attributes, the stored value is the colour text from the label. The
                // swatch only displays the colour and is not read back.
                case "maximumlimitcolor":
                    if (jPanelMaxColor.isVisible()) {
                        if (jRadioButtonMaxHHColor.isSelected()) {
                            aci.value = jLabelMaxHHColor.getText();
                            active = true;
                        } else if (jRadioButtonMaxHColor.isSelected()) {
                            aci.value = jLabelMaxHColor.getText();
                            active = true;
                        }
                    }
                    break;
                case "minimumlimitcolor":
                    if (jPanelMinColor.isVisible()) {
                        if (jRadioButtonMinLColor.isSelected()) {
                            aci.value = jLabelMinLColor.getText();
                            active = true;
                        } else if (jRadioButtonMinLLColor.isSelected()) {
                            aci.value = jLabelMinLLColor.getText();
                            active = true;
                        }
                    }
                    break;
                case "highhighlimitcolor":
                    if (jPanelHHColor.isVisible() && jRadioButtonHHColor.isSelected()) {
                        aci.value = jLabelHHColor.getText();
                        active = true;
                    }
                    break;
                case "highlimitcolor":
                    if (jPanelHColor.isVisible() && jRadioButtonHColor.isSelected()) {
                        aci.value = jLabelHColor.getText();
                        active = true;
                    }
                    break;
                case "lowlimitcolor":
                    if (jPanelLColor.isVisible() && jRadioButtonLColor.isSelected()) {
                        aci.value = jLabelLColor.getText();
                        active = true;
                    }
                    break;
                case "lowlowlimitcolor":
                    if (jPanelLLColor.isVisible() && jRadioButtonLLColor.isSelected()) {
                        aci.value = jLabelLLColor.getText();
                        active = true;
                    }
                    break;
            }
            // An event fires only for a real change. Example: if maximumlimit is "100" and HH
            // shows "120", this fires with the original-case name, "100" and "120". If HH also
            // showed "100", the write happens but no event fires and no save is triggered.
            if (active && !oldValue.equals(aci.value)) {
                obj.fire(aci.variableName, oldValue, aci.value);
                isChanged = true;
            }
        }
        // Saving once after the loop, rather than per attribute, writes the SVG a single time no
        // matter how many attributes changed.
        if (isChanged) {
            obj.saveSVG();
        }
        // The dialog closes even when nothing changed, so Set with no changes behaves like Close.
        dispose();
    }
    
    private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSetActionPerformed
        // All of the apply logic lives in applySelectedValues.
        applySelectedValues();
    }//GEN-LAST:event_jButtonSetActionPerformed

    /**
     * Selects the current-value radio in all six value groups, including groups whose panel is
     * hidden. This has no effect on hidden panels, because applySelectedValues ignores them.
     */
    private void selectDefaultValues() {
        jRadioButtonMaxDefH.setSelected(true);
        jRadioButtonMinDefL.setSelected(true);
        jRadioButtonDefHH.setSelected(true);
        jRadioButtonDefH.setSelected(true);
        jRadioButtonDefL.setSelected(true);
        jRadioButtonDefLL.setSelected(true);
    }
    
    private void jButtonDefValuesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDefValuesActionPerformed
        // Delegates to selectDefaultValues.
        selectDefaultValues();
    }//GEN-LAST:event_jButtonDefValuesActionPerformed

    private void jButtonDefColorsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDefColorsActionPerformed
        // Delegates to selectDefaultColors.
        selectDefaultColors();
    }//GEN-LAST:event_jButtonDefColorsActionPerformed

    private void jButtonValuesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonValuesActionPerformed
        // Delegates to selectLimitValues.
        selectLimitValues();
    }//GEN-LAST:event_jButtonValuesActionPerformed

    private void jButtonColorsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonColorsActionPerformed
        // Delegates to selectLimitColors.
        selectLimitColors();
    }//GEN-LAST:event_jButtonColorsActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        // Delegates to showHelp.
        showHelp();
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    /**
     * The colour-column counterpart of selectDefaultValues. It selects the current-colour radio in
     * all six colour groups, visible or not.
     */
    private void selectDefaultColors() {
        jRadioButtonMaxDefHColor.setSelected(true);
        jRadioButtonMinDefLColor.setSelected(true);
        jRadioButtonDefHHColor.setSelected(true);
        jRadioButtonDefHColor.setSelected(true);
        jRadioButtonDefLColor.setSelected(true);
        jRadioButtonDefLLColor.setSelected(true);
    }

    /**
     * Chooses the limit side in every value group. For the combined panels, it picks the critical
     * radio when loadTagLimits left it visible and the warning radio otherwise. Example: with only
     * warningHigh set, HH is hidden, so H is selected. This matches the initial choice
     * loadTagLimits made.
     */
    private void selectLimitValues() {
        if (jPanelMax.isVisible()) {
            // Checking the radio's own visibility keeps this from selecting a hidden option whose
            // label holds a limit that is not set.
            if (jRadioButtonMaxHH.isVisible()) {
                jRadioButtonMaxHH.setSelected(true);
            } else {
                jRadioButtonMaxH.setSelected(true);
            }
        }
        if (jPanelMin.isVisible()) {
            if (jRadioButtonMinLL.isVisible()) {
                jRadioButtonMinLL.setSelected(true);
            } else {
                jRadioButtonMinL.setSelected(true);
            }
        }
        // Single-limit radios are selected without a visibility check, because hidden panels are
        // skipped when applying.
        jRadioButtonHH.setSelected(true);
        jRadioButtonH.setSelected(true);
        jRadioButtonL.setSelected(true);
        jRadioButtonLL.setSelected(true);
    }

    /**
     * The colour-column counterpart of selectLimitValues, with the same preference for the
     * critical radio where it is visible.
     */
    private void selectLimitColors() {
        if (jPanelMaxColor.isVisible()) {
            if (jRadioButtonMaxHHColor.isVisible()) {
                jRadioButtonMaxHHColor.setSelected(true);
            } else {
                jRadioButtonMaxHColor.setSelected(true);
            }
        }
        if (jPanelMinColor.isVisible()) {
            if (jRadioButtonMinLLColor.isVisible()) {
                jRadioButtonMinLLColor.setSelected(true);
            } else {
                jRadioButtonMinLColor.setSelected(true);
            }
        }
        // As for values, the single-limit colour radios are selected without a visibility check.
        jRadioButtonHHColor.setSelected(true);
        jRadioButtonHColor.setSelected(true);
        jRadioButtonLColor.setSelected(true);
        jRadioButtonLLColor.setSelected(true);
    }

    /**
     * Static because it uses no dialog state. It passes a fixed identifier string to the
     * application's help opener.
     */
    private static void showHelp() {
        org.renvimex.datamodule.help.openHelp.openHelp("123");
    }
    
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupH;
    /**
     * The button groups are kept as fields only so the form can add radios to them. The code does
     * not query them after construction.
     */
    private javax.swing.ButtonGroup buttonGroupHColor;
    private javax.swing.ButtonGroup buttonGroupHH;
    private javax.swing.ButtonGroup buttonGroupHHColor;
    private javax.swing.ButtonGroup buttonGroupL;
    private javax.swing.ButtonGroup buttonGroupLColor;
    private javax.swing.ButtonGroup buttonGroupLL;
    private javax.swing.ButtonGroup buttonGroupLLColor;
    private javax.swing.ButtonGroup buttonGroupMax;
    private javax.swing.ButtonGroup buttonGroupMaxColor;
    private javax.swing.ButtonGroup buttonGroupMin;
    private javax.swing.ButtonGroup buttonGroupMinColor;
    /**
     * Close and Set end the dialog. The four value and colour buttons are the bulk selectors whose
     * visibility loadTagLimits sets per column.
     */
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonColors;
    private javax.swing.JButton jButtonDefColors;
    private javax.swing.JButton jButtonDefValues;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JButton jButtonValues;
    /**
     * Colour swatch labels. They are opaque and have no text, and loadTagLimits sets their
     * background colour.
     */
    private javax.swing.JLabel jLabelColorDefH;
    private javax.swing.JLabel jLabelColorDefHH;
    private javax.swing.JLabel jLabelColorDefL;
    private javax.swing.JLabel jLabelColorDefLL;
    private javax.swing.JLabel jLabelColorH;
    private javax.swing.JLabel jLabelColorHH;
    private javax.swing.JLabel jLabelColorL;
    private javax.swing.JLabel jLabelColorLL;
    private javax.swing.JLabel jLabelColorMaxDefH;
    private javax.swing.JLabel jLabelColorMaxH;
    private javax.swing.JLabel jLabelColorMaxHH;
    private javax.swing.JLabel jLabelColorMinDefL;
    private javax.swing.JLabel jLabelColorMinL;
    private javax.swing.JLabel jLabelColorMinLL;
    /**
     * Labels for the current attribute value, shown beside each panel's current-value radio.
     */
    private javax.swing.JLabel jLabelDefH;
    private javax.swing.JLabel jLabelDefHColor;
    private javax.swing.JLabel jLabelDefHH;
    private javax.swing.JLabel jLabelDefHHColor;
    private javax.swing.JLabel jLabelDefL;
    private javax.swing.JLabel jLabelDefLColor;
    private javax.swing.JLabel jLabelDefLL;
    private javax.swing.JLabel jLabelDefLLColor;
    /**
     * Labels for the limit values. applySelectedValues copies their text straight into the
     * attribute when the matching radio is chosen.
     */
    private javax.swing.JLabel jLabelH;
    private javax.swing.JLabel jLabelHColor;
    private javax.swing.JLabel jLabelHH;
    private javax.swing.JLabel jLabelHHColor;
    /**
     * Panel title labels. loadTagLimits sets them to the attribute's display name followed by a
     * colon.
     */
    private javax.swing.JLabel jLabelHHtitle;
    private javax.swing.JLabel jLabelHHtitleColor;
    private javax.swing.JLabel jLabelHtitle;
    private javax.swing.JLabel jLabelHtitleColor;
    private javax.swing.JLabel jLabelL;
    private javax.swing.JLabel jLabelLColor;
    private javax.swing.JLabel jLabelLL;
    private javax.swing.JLabel jLabelLLColor;
    private javax.swing.JLabel jLabelLLtitle;
    private javax.swing.JLabel jLabelLLtitleColor;
    private javax.swing.JLabel jLabelLtitle;
    private javax.swing.JLabel jLabelLtitleColor;
    private javax.swing.JLabel jLabelMax;
    private javax.swing.JLabel jLabelMaxColor;
    private javax.swing.JLabel jLabelMaxDefH;
    private javax.swing.JLabel jLabelMaxDefHColor;
    private javax.swing.JLabel jLabelMaxH;
    private javax.swing.JLabel jLabelMaxHColor;
    private javax.swing.JLabel jLabelMaxHH;
    private javax.swing.JLabel jLabelMaxHHColor;
    private javax.swing.JLabel jLabelMin;
    private javax.swing.JLabel jLabelMinColor;
    private javax.swing.JLabel jLabelMinDefL;
    private javax.swing.JLabel jLabelMinDefLColor;
    private javax.swing.JLabel jLabelMinL;
    private javax.swing.JLabel jLabelMinLColor;
    private javax.swing.JLabel jLabelMinLL;
    private javax.swing.JLabel jLabelMinLLColor;
    /**
     * The twelve panels whose visibility encodes which attributes apply. applySelectedValues reads
     * that visibility to decide what to write.
     */
    private javax.swing.JPanel jPanelH;
    private javax.swing.JPanel jPanelHColor;
    private javax.swing.JPanel jPanelHH;
    private javax.swing.JPanel jPanelHHColor;
    private javax.swing.JPanel jPanelL;
    private javax.swing.JPanel jPanelLColor;
    private javax.swing.JPanel jPanelLL;
    private javax.swing.JPanel jPanelLLColor;
    private javax.swing.JPanel jPanelMax;
    private javax.swing.JPanel jPanelMaxColor;
    private javax.swing.JPanel jPanelMin;
    private javax.swing.JPanel jPanelMinColor;
    private javax.swing.JPanel jPanelSeparate;
    /**
     * Radios named with Def select the current value. The others select a limit value or limit
     * colour.
     */
    private javax.swing.JRadioButton jRadioButtonDefH;
    private javax.swing.JRadioButton jRadioButtonDefHColor;
    private javax.swing.JRadioButton jRadioButtonDefHH;
    private javax.swing.JRadioButton jRadioButtonDefHHColor;
    private javax.swing.JRadioButton jRadioButtonDefL;
    private javax.swing.JRadioButton jRadioButtonDefLColor;
    private javax.swing.JRadioButton jRadioButtonDefLL;
    private javax.swing.JRadioButton jRadioButtonDefLLColor;
    private javax.swing.JRadioButton jRadioButtonH;
    private javax.swing.JRadioButton jRadioButtonHColor;
    private javax.swing.JRadioButton jRadioButtonHH;
    private javax.swing.JRadioButton jRadioButtonHHColor;
    private javax.swing.JRadioButton jRadioButtonL;
    private javax.swing.JRadioButton jRadioButtonLColor;
    private javax.swing.JRadioButton jRadioButtonLL;
    private javax.swing.JRadioButton jRadioButtonLLColor;
    private javax.swing.JRadioButton jRadioButtonMaxDefH;
    private javax.swing.JRadioButton jRadioButtonMaxDefHColor;
    private javax.swing.JRadioButton jRadioButtonMaxH;
    private javax.swing.JRadioButton jRadioButtonMaxHColor;
    private javax.swing.JRadioButton jRadioButtonMaxHH;
    private javax.swing.JRadioButton jRadioButtonMaxHHColor;
    private javax.swing.JRadioButton jRadioButtonMinDefL;
    private javax.swing.JRadioButton jRadioButtonMinDefLColor;
    private javax.swing.JRadioButton jRadioButtonMinL;
    private javax.swing.JRadioButton jRadioButtonMinLColor;
    private javax.swing.JRadioButton jRadioButtonMinLL;
    private javax.swing.JRadioButton jRadioButtonMinLLColor;
    // End of variables declaration//GEN-END:variables
}
