/*
 * Builds a horizontal Swing toolbar of stroke, fill, text-colour and font controls for an SVG
 * editor, and keeps those controls in step with either the current selection or the editor's
 * creation defaults. The constructor lays out labels and combo boxes left to right, then calls
 * init() to load the creation defaults. When the selection changes, selectionChanged() reads the
 * text properties if text is selected and the stroke and fill properties if shapes are selected,
 * and falls back to resetTextStyle() or resetStrokeAndFill() for each group it could not fill from
 * the selection. Each programmatic change to a combo box is wrapped by setting a disableAction or
 * isDisabled flag to true before the change and back to false after it. The resourceB, resourceF
 * and resourceT fields and the three Color fields carry what was last shown, for other code to
 * read.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.svglib.getCreationString;
import org.renvimex.editor.svgeditor.svglib.getSetSelectedItemsProperties;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;

public class optionBar extends JToolBar
{
    /**
     * Starts at 15, but the static block below runs later in textual order, so the value is 16
     * before any instance is built; it sets the height of the stroke and fill labels.
     */
    public static int myheight = 15;
    /**
     * Fill colour combo box; it is built without the third constructor argument, and index 2 is
     * the entry it shows for a gradient reference.
     */
    public ColorComboBox BackgroundComboBox;
    /**
     * Stroke colour combo box; like the fill box, it uses index 0 for none and index 2 for a
     * gradient reference.
     */
    public ColorComboBox ForegroundComboBox;
    /**
     * Text colour combo box, built with the three-argument constructor; here index 1, not 2, is
     * the entry shown for a gradient reference.
     */
    public ColorComboBox TextColorComboBox;
    public smallButtonLabel buttonText;
    public smallButtonLabel buttonFill;
    
    public FontChooser fontFamily = null;
    public FontTypeComboBox fontType;
    public FontSizeComboBox fontSize;

    /**
     * The id taken from a url(#id) fill value, or null when the fill is none, a plain colour or
     * mixed; resourceF and resourceT hold the same thing for the stroke and the text fill.
     */
    public String resourceB = null;
    public String resourceF = null;
    /**
     * The last stroke colour resolved through the colour chooser; it is null after a reset, for
     * none, or when the selection has differing stroke values.
     */
    public Color foregroundColor = null;
    public Color backgroundColor = null;
    public Color backgroundTextColor;
    public String resourceT = null;

    public SVGComboBoxLineWidth comboLineWidth;
    public SVGComboBoxLineStroke comboLineType;
    
    private Font[] fonts = new Font[0];
    
    static {
        // Runs after the field initializer above, so it overrides the 15 declared there.
        myheight = 16;
    }
    
    public optionBar() {
        super();
        setRollover(true);
        setBorder(null);
        setOpaque(true);
        // The background depends on whether the look and feel is light. paintComponent below does
        // not use it, because it fills with a UIManager colour instead.
        if (new Utility().isLaFLight())
            setBackground(new Color(223, 223, 223));
        else
            setBackground(new Color(76, 80, 82));

        // The bundle strings are looked up on each use instead of being cached, so every label and
        // tooltip takes its text from the resource bundle of the current locale.
        smallButtonLabel lblStroke = new smallButtonLabel(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("STROKE"));
        // The fixed minimum, maximum and preferred size keep the label at 45 by myheight pixels,
        // so it does not stretch in the toolbar's layout.
        Dimension di = new Dimension(45, myheight);
        lblStroke.setMinimumSize(di);
        lblStroke.setMaximumSize(di);
        lblStroke.setPreferredSize(di);
        // Ten pixels of margin on the left and right, none above or below.
        lblStroke.setMargin(new Insets(0,10,0,10));
        Color color = new Color(75, 173, 221);
        // A 2-pixel matte border on the right edge only, in the same blue as the fill and text
        // labels, which divides the label from the control after it.
        lblStroke.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 2, color));
        add(lblStroke);

        comboLineWidth = new SVGComboBoxLineWidth();
        // Starting selection only. init() at the end of the constructor replaces it with the
        // editor's lineThickness whenever that value is non-null.
        comboLineWidth.comboBox.setSelectedIndex(2);
        comboLineWidth.comboBox.setToolTipText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("LINE-WIDTH"));
        add(comboLineWidth.comboBox);

        comboLineType = new SVGComboBoxLineStroke();
        comboLineType.comboBox.setSelectedIndex(0);
        comboLineType.comboBox.setToolTipText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("LINE-TYPE"));
        add(comboLineType.comboBox);
        
        // The two true flags give the stroke box a constructor form that differs from the fill
        // box's (true, false).
        ForegroundComboBox = new ColorComboBox(true, true);
        ForegroundComboBox.setToolTipText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("LINE-COLOR"));
        add(ForegroundComboBox);

        buttonFill = new smallButtonLabel(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("FILL:"));
        Dimension di3 = new Dimension(45, myheight);
        buttonFill.setMinimumSize(di3);
        buttonFill.setMaximumSize(di3);
        buttonFill.setPreferredSize(di3);
        buttonFill.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 2, color));
        add(buttonFill);
        
        BackgroundComboBox = new ColorComboBox(true, false);
        BackgroundComboBox.setToolTipText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("FILL-COLOR"));
        add(BackgroundComboBox);

        buttonText = new smallButtonLabel(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("TEXT:"));
        // The text label is 55 by 12 pixels, wider and shorter than the 45-by-myheight stroke and
        // fill labels.
        Dimension di4 = new Dimension(55, 12);
        buttonText.setMinimumSize(di4);
        buttonText.setMaximumSize(di4);
        buttonText.setPreferredSize(di4);
        buttonText.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 2, color));
        add(buttonText);
        TextColorComboBox = new ColorComboBox(true, false, true);
        TextColorComboBox.setToolTipText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("TEXT-COLOR"));
        add(TextColorComboBox);

        // Must run before setDefaultFont below, because that method dereferences fontFamily.
        addFontFamily();

        fontType = new FontTypeComboBox();
        fontType.setToolTipText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("FONT-STYLE"));
        add(fontType);

        fontSize = new FontSizeComboBox();
        fontSize.setToolTipText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("FONT-SIZE"));
        add(fontSize);

        // Initialize font
        getCreationString.setInitFont();
        // Comes after setInitFont, so the getCreationString.getFont() it reads is the initialised
        // font.
        setDefaultFont();

        // The glue takes up the extra horizontal space, so the controls stay packed to the left
        // edge.
        add(Box.createHorizontalGlue());

        // Runs last, because both reset methods write to every combo box created above.
        init();
    }

    /**
     * Puts all controls back to the creation defaults: first stroke and fill, then text style.
     * selectionChanged uses the same two resets for any group the selection does not cover.
     */
    public final void init() {
        resetStrokeAndFill();
        resetTextStyle();
    }

    /**
     * Selects the font whose name matches model, ignoring case. It first looks among the project
     * fonts, building a TrueType font from the first file path listed for that name; failing that,
     * it looks for model among the logical font names and builds a plain 14-point font. Any
     * exception during the TrueType step is swallowed and leaves font null, which lets the
     * fallback run. If neither step gives a font, the current selection stays as it is.
     */
    public void setFontFamily(String model){
        Font font = null;
        try {
            for (String name : data.fonts) {
                if (name.equalsIgnoreCase(model)) {
                    // Only the first file path for the font name is used, even when several are
                    // listed.
                    font = Font.createFont(Font.TRUETYPE_FONT, data.getTmpFontFile(data.fontsTTF.getFontFilePaths(name).get(0)));
                    break;
                }
            }
        } catch(Exception ex) {};
        
        if (font == null) {
            if (Arrays.asList(ProjectData.logicalFonts).contains(model)) {
                font = new Font(model, Font.PLAIN, 14);
            }
        }

        if (font != null) {
            // The flag is raised only while the selection is set and repainted, then lowered
            // again.
            fontFamily.disableAction = true;
            fontFamily.setSelectedItem(font);
            fontFamily.repaint();
            fontFamily.disableAction = false;
        }        
    }

    /**
     * Replaces the font chooser with a new one without changing its place in the toolbar. On a
     * rebuild it detaches the old chooser's listeners, remembers the old chooser's index, and
     * inserts the new one at that index. On the first call from the constructor fontFamily is
     * still null, so pos stays -1 and the chooser is appended after the text colour box.
     */
    public final void addFontFamily()
    {
        int pos = -1;
        if (fontFamily != null) {
            fontFamily.removeListeners();
            // This index is read before remove, because getComponentIndex returns -1 once the
            // component is gone.
            pos = getComponentIndex(fontFamily);
            remove(fontFamily);
        }
        
        fontFamily = new FontChooser();
        fontFamily.addListener();
        fontFamily.setToolTipText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("FONT"));

        if (pos < 0)
            add(fontFamily);
        else add(fontFamily, pos);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Drawing happens on a copy of the Graphics, which is disposed afterwards, so the caller's
        // Graphics state stays unchanged.
        Graphics2D imgGraphics = (Graphics2D) g.create();
        imgGraphics.setColor(UIManager.getDefaults().getColor("Button.toolbar.hoverBackground"));
        // super.paintComponent is not called, so this rectangle in the UIManager colour is the
        // only background painted.
        imgGraphics.fillRect(0, 0, getWidth(), getHeight());
        imgGraphics.dispose();
    }
    
    /**
     * Updates the toolbar to match the current selection. Text controls follow the selected text
     * elements and stroke and fill controls follow the selected shapes. Each group with nothing to
     * show is marked and reset only at the end, so the two resets never overwrite values just read
     * from the selection. With no current handle, or no selection on it, both groups are reset.
     */
    public void selectionChanged()
    {
        Boolean resetStrokeAndFill = false;
        Boolean resetTextStyle = false;
        
        SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        if (handle != null) {
            
            if (handle.getSelection() != null) {
                // The false and true arguments give two separate counts, and each count decides
                // its group independently; for example, 2 shapes and 0 texts update stroke and
                // fill but reset the text style.
                Integer selShapes = getSetSelectedItemsProperties.getNumberOfSelectedElements(false);
                Integer selTexts = getSetSelectedItemsProperties.getNumberOfSelectedElements(true);

                if (selTexts > 0) {
                    String currentFont = getSetSelectedItemsProperties.getFontFamily();
                    String style = getSetSelectedItemsProperties.getFontType();
                    String bold = getSetSelectedItemsProperties.getFontWidth();
                    String size = getSetSelectedItemsProperties.getFontSize();
                    try {
                        // A missing or empty size falls back to the creation default, turned into
                        // a string by appending an empty string.
                        if (size ==  null || size.isEmpty()) {
                            size = getCreationString.getFontSize()+"";
                        }
                    } catch(Exception e) {}
                    
                    setFontSize(size);

                    try {
                        if (style ==  null || style.isEmpty()) {
                            style = getCreationString.getFontType();
                        }
                        if (bold ==  null || bold.isEmpty()) {
                            bold = getCreationString.getFontWeight();
                        }
                        
                        // Style and weight are resolved separately, so a selection that has only a
                        // weight still takes its style from the creation defaults.
                        selectFontType(style, bold);
                    } catch (Exception e) {
                    }

                    try {
                        if (currentFont ==  null || currentFont.isEmpty()) {
                            currentFont = getCreationString.getFont();
                        }

                        // The same lookup as setFontFamily: a project TrueType font first, then a
                        // logical font at plain 14 points, and otherwise no change.
                        Font font = null;
                        try {
                            for (String name : data.fonts) {
                                if (name.equalsIgnoreCase(currentFont)) {
                                    font = Font.createFont(Font.TRUETYPE_FONT, data.getTmpFontFile(data.fontsTTF.getFontFilePaths(name).get(0)));
                                    break;
                                }
                            }
                        } catch(Exception ex) {};
                        
                        if (font == null) {
                            if (Arrays.asList(ProjectData.logicalFonts).contains(currentFont)) {
                                font = new Font(currentFont, Font.PLAIN, 14);
                            }
                        }

                        if (font != null) {
                            fontFamily.disableAction = true;
                            fontFamily.setSelectedItem(font);
                            fontFamily.repaint();
                            fontFamily.disableAction = false;
                        }
                    } catch (Exception e) {}
                    
                    String textFill;
                    textFill = getSetSelectedItemsProperties.getTextFill();
                    if (textFill != null) {
                        // The fill is compared with the bundle's NONE string, ignoring case, and
                        // index 0 is shown for it.
                        if (textFill.equalsIgnoreCase(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NONE"))) {
                            TextColorComboBox.isDifferent = Boolean.FALSE;
                            TextColorComboBox.disableAction = Boolean.TRUE;
                            TextColorComboBox.setSelectedIndex(0);
                            TextColorComboBox.repaint();
                            resourceT = null;
                            backgroundTextColor = null;
                            TextColorComboBox.disableAction = Boolean.FALSE;
                        } else if (textFill.toLowerCase().startsWith("url")) {
                            String resourceStr = textFill;
                            int p1 = textFill.indexOf("#");
                            int p2 = textFill.lastIndexOf(")");
                            if (p1 > 0 && p2 > p1) {
                                resourceStr = textFill.substring(p1 + 1, p2);
                            }
                            resourceT = resourceStr;
                            TextColorComboBox.disableAction = Boolean.TRUE;
                            TextColorComboBox.setSelectedIndex(1);
                            TextColorComboBox.repaint();
                            TextColorComboBox.disableAction = Boolean.FALSE;
                        } else {

                            TextColorComboBox.disableAction = Boolean.TRUE;
                            // A plain colour value is turned into a Color through the editor's
                            // colour chooser for the current handle, and the combo box shows that
                            // Color.
                            Color col = Editor.getColorChooser().getColor(handle, textFill);
                            backgroundTextColor = col;
                            TextColorComboBox.setColor(col);
                            TextColorComboBox.disableAction = Boolean.FALSE;
                        }
                    } else {
                        // more than 1 element
                        TextColorComboBox.disableAction = Boolean.TRUE;
                        TextColorComboBox.isDifferent = Boolean.TRUE;
                        // Index -1 shows no entry at all, whereas the stroke and fill boxes show
                        // index 0 in the same mixed case.
                        TextColorComboBox.setSelectedIndex(-1);
                        TextColorComboBox.repaint();
                        resourceT = null;
                        backgroundTextColor = null;
                        TextColorComboBox.disableAction = Boolean.FALSE;
                        
                    }
                }
                else
                    resetTextStyle = true;

                if (selShapes > 0) {

                    // Both values are read before the matching below; a null value leaves its
                    // combo box as it is.
                    String lineWidth = getSetSelectedItemsProperties.getStrokeWidth();
                    String lineType = getSetSelectedItemsProperties.getDashArray();

                    try {
                        if (lineWidth != null) {
                            // Only "0" and "0.0" map to index 0. "0.5", any other value starting
                            // with 0.5 such as "0.55", and "0,5" with a comma map to index 1.
                            // Every other value, such as "2", is selected as the item "2" followed
                            // by the bundle's PT suffix.
                            if (lineWidth.equalsIgnoreCase("0") || lineWidth.equalsIgnoreCase("0.0")) {
                                comboLineWidth.disableAction = Boolean.TRUE;
                                comboLineWidth.comboBox.setSelectedIndex(0);
                                comboLineWidth.comboBox.repaint();
                                comboLineWidth.disableAction = Boolean.FALSE;
                            } else if (lineWidth.startsWith("0.5") || lineWidth.equalsIgnoreCase("0,5")) {
                                comboLineWidth.disableAction = Boolean.TRUE;
                                comboLineWidth.comboBox.setSelectedIndex(1);
                                comboLineWidth.comboBox.repaint();
                                comboLineWidth.disableAction = Boolean.FALSE;
                            } else {
                                String tmpSelect = lineWidth + ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("PT");
                                comboLineWidth.disableAction = Boolean.TRUE;
                                comboLineWidth.comboBox.setSelectedItem(tmpSelect);
                                comboLineWidth.comboBox.repaint();
                                comboLineWidth.disableAction = Boolean.FALSE;
                            }
                        }                            
                    } catch(Exception ex) {}

                    try {
                        if (lineType != null) {
                            // "0" means a solid line at index 0; any other dash array is selected
                            // as an item with exactly that text.
                            if (lineType.equalsIgnoreCase("0")) {
                                comboLineType.disableAction = Boolean.TRUE;
                                comboLineType.comboBox.setSelectedIndex(0);
                                comboLineType.comboBox.repaint();
                                comboLineType.disableAction = Boolean.FALSE;
                            } else {
                                try {
                                    comboLineType.disableAction = Boolean.TRUE;
                                    comboLineType.comboBox.setSelectedItem(lineType);
                                    comboLineType.comboBox.repaint();
                                } catch (Exception ex) {}
                                
                                // This reset sits outside the inner try, so the flag is lowered
                                // even if setSelectedItem throws.
                                comboLineType.disableAction = Boolean.FALSE;
                            }
                        }
                    } catch(Exception ex) {}
                    
        // Stroke
                    String lineFill = getSetSelectedItemsProperties.getFill();
                    // lineFill, read just above, is used for the fill box further down; outerFill
                    // is the stroke value and goes to the stroke box first.
                    String outerFill = getSetSelectedItemsProperties.getStroke();
                    if (outerFill != null) {
                        // The same three cases as the text fill: NONE gives index 0, a url
                        // reference stores its id in resourceF and shows index 2, and any other
                        // value is resolved to a Color.
                        if (outerFill.equalsIgnoreCase(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NONE"))) {
                            ForegroundComboBox.disableAction = Boolean.TRUE;
                            ForegroundComboBox.isDifferent = Boolean.FALSE;
                            ForegroundComboBox.setSelectedIndex(0);
                            ForegroundComboBox.repaint();
                            resourceF = null;
                            foregroundColor = null;
                            ForegroundComboBox.disableAction = Boolean.FALSE;
                        } else if (outerFill.toLowerCase().startsWith("url")) {
                            String resourceStr = outerFill;
                            int p1 = outerFill.indexOf("#");
                            int p2 = outerFill.lastIndexOf(")");
                            if (p1 > 0 && p2 > p1) {
                                resourceStr = outerFill.substring(p1 + 1, p2);
                            }
                            resourceF = resourceStr;
                            ForegroundComboBox.disableAction = Boolean.TRUE;
                            ForegroundComboBox.setSelectedIndex(2);
                            ForegroundComboBox.repaint();
                            ForegroundComboBox.disableAction = Boolean.FALSE;

                        } else {
                            ForegroundComboBox.disableAction = Boolean.TRUE;
                            Color col = Editor.getColorChooser().getColor(handle, outerFill);
                            foregroundColor = col;
                            ForegroundComboBox.setColor(col);
                            ForegroundComboBox.disableAction = Boolean.FALSE;
                        }

                    } else {
                        // more than 1 element
                        ForegroundComboBox.disableAction = Boolean.TRUE;
                        // Mixed values keep index 0 like none, and isDifferent = TRUE tells the
                        // two cases apart.
                        ForegroundComboBox.isDifferent = Boolean.TRUE;
                        ForegroundComboBox.setSelectedIndex(0);
                        ForegroundComboBox.repaint();
                        resourceF = null;
                        foregroundColor = null;
                        ForegroundComboBox.disableAction = Boolean.FALSE;

                    }

                    // The same handling for the fill: NONE gives index 0, a url reference stores
                    // its id in resourceB and shows index 2, and a plain value sets
                    // backgroundColor.
                    if (lineFill != null) {
                        if (lineFill.equalsIgnoreCase(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NONE"))) {
                            BackgroundComboBox.isDifferent = Boolean.FALSE;
                            BackgroundComboBox.disableAction = Boolean.TRUE;
                            BackgroundComboBox.setSelectedIndex(0);
                            BackgroundComboBox.repaint();
                            resourceB = null;
                            backgroundColor = null;
                            BackgroundComboBox.disableAction = Boolean.FALSE;
                        } else if (lineFill.toLowerCase().startsWith("url")) {
                            String resourceStr = lineFill;
                            int p1 = lineFill.indexOf("#");
                            int p2 = lineFill.lastIndexOf(")");
                            if (p1 > 0 && p2 > p1) {
                                resourceStr = lineFill.substring(p1 + 1, p2);
                            }
                            resourceB = resourceStr;
                            BackgroundComboBox.disableAction = Boolean.TRUE;
                            BackgroundComboBox.setSelectedIndex(2);
                            BackgroundComboBox.repaint();
                            BackgroundComboBox.disableAction = Boolean.FALSE;
                        } else {
                            BackgroundComboBox.disableAction = Boolean.TRUE;
                            Color col = Editor.getColorChooser().getColor(handle, lineFill);
                            backgroundColor = col;
                            BackgroundComboBox.setColor(col);
                            BackgroundComboBox.disableAction = Boolean.FALSE;
                        }
                    } else {
                        // more than 1 element
                        BackgroundComboBox.disableAction = Boolean.TRUE;
                        BackgroundComboBox.isDifferent = Boolean.TRUE;
                        BackgroundComboBox.setSelectedIndex(0);
                        BackgroundComboBox.repaint();
                        resourceB = null;
                        backgroundColor = null;
                        BackgroundComboBox.disableAction = Boolean.FALSE;
                    }
                } else {
                    resetStrokeAndFill = true;
                }
            } else {
                resetStrokeAndFill = true;
                resetTextStyle = true;
            }
        } else {
            resetStrokeAndFill = true;
            resetTextStyle = true;
        }
        
        // The resets run last, after all values taken from the selection have been applied.
        if (resetStrokeAndFill) {
            resetStrokeAndFill();
        }
        
        if (resetTextStyle) {
            resetTextStyle();
        }
    }

    /**
     * Clears the stored text fill state, then sets style, family and size from the
     * getCreationString defaults. The size passes through setFontSize, so a PT suffix on it is
     * stripped.
     */
    private void resetTextStyle() {

        resourceT = null;
        backgroundTextColor = null;

        selectFontType(getCreationString.getFontType(), getCreationString.getFontWeight());
        
        setDefaultFont();
        
        setFontSize(getCreationString.getFontSize()+"");

        // Index 0 is set here when there is neither a default colour nor a default gradient, and
        // again below whenever getFTextColorSet() is false. A default colour or gradient found
        // afterwards still overrides that index 0, because its check comes last.
        if (getCreationString.getFTextColor() == null && getCreationString.getFTextGrad() == null) {
            TextColorComboBox.disableAction = Boolean.TRUE;
            TextColorComboBox.isDifferent = Boolean.FALSE;
            TextColorComboBox.setSelectedIndex(0);
            TextColorComboBox.repaint();
            TextColorComboBox.disableAction = Boolean.FALSE;
        }
        if (!getCreationString.getFTextColorSet()) {
            TextColorComboBox.disableAction = Boolean.TRUE;
            TextColorComboBox.isDifferent = Boolean.FALSE;
            TextColorComboBox.setSelectedIndex(0);
            TextColorComboBox.repaint();
            TextColorComboBox.disableAction = Boolean.FALSE;
        }
        if (getCreationString.getFTextColor() != null) {
            TextColorComboBox.disableAction = Boolean.TRUE;
            TextColorComboBox.setColor(getCreationString.getFTextColor());
            TextColorComboBox.repaint();
            TextColorComboBox.disableAction = Boolean.FALSE;
        } else if (getCreationString.getFTextGrad() != null) {
            TextColorComboBox.disableAction = Boolean.TRUE;
            TextColorComboBox.setSelectedIndex(1);
            TextColorComboBox.repaint();
            TextColorComboBox.disableAction = Boolean.FALSE;
        }
    }
    
    /**
     * Resets stroke and fill from the creation defaults. A default colour wins over a default
     * gradient (index 2), and having neither gives index 0. The line width and dash then come from
     * the editor's lineThickness and lineDash values, using the same mapping as selectionChanged.
     */
    private void resetStrokeAndFill() {
        resourceB = null;
        backgroundColor = null;
        resourceF = null;
        foregroundColor = null;

        // getFGradWithCheck may be called up to twice here. The index 0 set in this block is
        // replaced by the checks that follow only when a colour or gradient exists.
        if (getCreationString.getFColor() == null && getCreationString.getFGradWithCheck() == null) {
            ForegroundComboBox.disableAction = Boolean.TRUE;
            ForegroundComboBox.isDifferent = Boolean.FALSE;
            ForegroundComboBox.setSelectedIndex(0);
            ForegroundComboBox.repaint();
            ForegroundComboBox.disableAction = Boolean.FALSE;
        }
        if (getCreationString.getFColor() != null) {
            ForegroundComboBox.disableAction = Boolean.TRUE;
            ForegroundComboBox.setColor(getCreationString.getFColor());
            ForegroundComboBox.repaint();
            ForegroundComboBox.disableAction = Boolean.FALSE;
        } else if (getCreationString.getFGradWithCheck() != null) {
            ForegroundComboBox.disableAction = Boolean.TRUE;
            ForegroundComboBox.setSelectedIndex(2);
            ForegroundComboBox.repaint();
            ForegroundComboBox.disableAction = Boolean.FALSE;
        }

        if (getCreationString.getBColor() == null && getCreationString.getBGradWithCheck() == null) {
            BackgroundComboBox.disableAction = Boolean.TRUE;
            BackgroundComboBox.isDifferent = Boolean.FALSE;
            BackgroundComboBox.setSelectedIndex(0);
            BackgroundComboBox.repaint();
            BackgroundComboBox.disableAction = Boolean.FALSE;
        }

        if (getCreationString.getBColor() != null) {
            BackgroundComboBox.disableAction = Boolean.TRUE;
            BackgroundComboBox.setColor(getCreationString.getBColor());
            BackgroundComboBox.repaint();
            BackgroundComboBox.disableAction = Boolean.FALSE;
        } else if (getCreationString.getBGradWithCheck() != null) {
            BackgroundComboBox.disableAction = Boolean.TRUE;
            BackgroundComboBox.setSelectedIndex(2);
            BackgroundComboBox.repaint();
            BackgroundComboBox.disableAction = Boolean.FALSE;
        }

        // These are read from the editor itself, not from getCreationString; a null value leaves
        // its combo box unchanged.
        String lineWidth = Editor.getEditor().lineThickness;
        String lineType = Editor.getEditor().lineDash;

        try {
            if (lineWidth != null) {
                if (lineWidth.equalsIgnoreCase("0") || lineWidth.equalsIgnoreCase("0.0")) {
                    comboLineWidth.disableAction = Boolean.TRUE;
                    comboLineWidth.comboBox.setSelectedIndex(0);
                    comboLineWidth.comboBox.repaint();
                    comboLineWidth.disableAction = Boolean.FALSE;
                } else if (lineWidth.startsWith("0.5") || lineWidth.equalsIgnoreCase("0,5")) {
                    comboLineWidth.disableAction = Boolean.TRUE;
                    comboLineWidth.comboBox.setSelectedIndex(1);
                    comboLineWidth.comboBox.repaint();
                    comboLineWidth.disableAction = Boolean.FALSE;
                } else {
                    String tmpSelect = lineWidth + ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("PT");
                    comboLineWidth.disableAction = Boolean.TRUE;
                    comboLineWidth.comboBox.setSelectedItem(tmpSelect);
                    comboLineWidth.comboBox.repaint();
                    comboLineWidth.disableAction = Boolean.FALSE;
                }
            }                            
        } catch(Exception ex) {}

        try {
            if (lineType != null) {
                if (lineType.equalsIgnoreCase("0")) {
                    comboLineType.disableAction = Boolean.TRUE;
                    comboLineType.comboBox.setSelectedIndex(0);
                    comboLineType.comboBox.repaint();
                    comboLineType.disableAction = Boolean.FALSE;
                } else {
                    try {
                        comboLineType.disableAction = Boolean.TRUE;
                        comboLineType.comboBox.setSelectedItem(lineType);
                        comboLineType.comboBox.repaint();
                    } catch (Exception ex) {}

                    comboLineType.disableAction = Boolean.FALSE;
                }
            }
        } catch(Exception ex) {}
    }
    
    /**
     * Public and final, and called from the constructor and from resetTextStyle. It shows
     * getCreationString's default font in the chooser and looks the name up in the same order as
     * setFontFamily.
     */
    public final void setDefaultFont()
    {
        String font = getCreationString.getFont();
        Font tmpF = null;
        try {
            for (String name : data.fonts) {
                if (name.equalsIgnoreCase(font)) {
                    tmpF = Font.createFont(Font.TRUETYPE_FONT, data.getTmpFontFile(data.fontsTTF.getFontFilePaths(name).get(0)));
                    break;
                }
            }
        } catch(Exception ex) {};
        
        if (tmpF == null) {
            if (Arrays.asList(ProjectData.logicalFonts).contains(font)) {
                tmpF = new Font(font, Font.PLAIN, 14);
            }
        }
        
        if (tmpF != null) {
            fontFamily.disableAction = Boolean.TRUE;
            fontFamily.setSelectedItem(tmpF);
            fontFamily.repaint();
            fontFamily.disableAction = Boolean.FALSE;
        }
    }

    /**
     * Works out a combo index from style and weight, compared with bundle strings and ignoring
     * case. NORMAL gives 0, ITALIC 1 and OBLIQUE 2, and BOLD adds 3. For example, italic and bold
     * give 1 + 3 = 4. Any unrecognised or empty style counts as 0, and any weight other than BOLD
     * adds nothing.
     */
    public void selectFontType(String style, String bold)
    {
        int idx = 0;
        if (style != null && !style.isEmpty()) {
            if (style.equalsIgnoreCase(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NORMAL"))) {
                idx = 0;
            }
            if (style.equalsIgnoreCase(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("ITALIC"))) {
                idx = 1;
            }
            if (style.equalsIgnoreCase(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("OBLIQUE"))) {
                idx = 2;
            }
        }
        
        if (bold != null && !bold.isEmpty()) {
            if (bold.equalsIgnoreCase(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("BOLD"))) {
                idx += 3;
            }
        }

        try {
            // This combo box uses isDisabled rather than disableAction for the same bracketing
            // around the change.
            fontType.isDisabled = Boolean.TRUE;
            fontType.setSelectedIndex(idx);
            fontType.repaint();
            fontType.isDisabled = Boolean.FALSE;
        } catch (Exception ex) {}
    }

    /**
     * Removes every occurrence of the bundle's PT string before selecting, so a size written as 12
     * followed by that suffix selects the item "12". Any exception, such as one from a null size,
     * is caught and ignored.
     */
    private void setFontSize(String size)
    {
        try {
            fontSize.isDisabled = Boolean.TRUE;
            fontSize.setSelectedItem(size.replace(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("PT"), ""));
            fontSize.repaint();
            fontSize.isDisabled = Boolean.FALSE;
        } catch (Exception ex) {}
    }
    
}
