/*
 * Builds and drives a Swing toolbar that shows and edits the stroke, fill and text settings of an
 * SVG editor. The constructor adds the controls in a fixed order: stroke label, line width, line
 * type, stroke colour, fill label, fill colour, text label, text colour, font family, font style,
 * font size, then glue. It ends with init, which loads the creation defaults held by
 * getCreationString. selectionChanged reads the current selection through
 * getSetSelectedItemsProperties and pushes each value into its control, falling back to the same
 * defaults. Most programmatic selections are bracketed by a flag on the control, disableAction or
 * isDisabled, set true before and false after.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import org.jdesktop.swingx.util.OS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.svglib.getCreationString;
import org.renvimex.editor.svgeditor.svglib.getSetSelectedItemsProperties;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;

public class optionBar
  extends JToolBar
{
  /**
   * Starts at 15; the static initializer at the end of the class runs after this initializer and
   * raises it to 16 on every system other than Mac OS X.
   */
  public static int myheight = 15;
  public ColorComboBox BackgroundComboBox;
  public ColorComboBox ForegroundComboBox;
  public ColorComboBox TextColorComboBox;
  public FontChooser fontFamily = null;
  public FontTypeComboBox fontType;
  public FontSizeComboBox fontSize;
  /**
   * Hold the id taken from a url(#id) paint for fill (B), stroke (F) and text (T); set to null
   * whenever a plain colour, none or no value is shown instead.
   */
  public String resourceB = null;
  public String resourceF = null;
  /**
   * Colours last converted from the selection's stroke, fill and text paint; null when the control
   * shows none, a reference or no value.
   */
  public Color foregroundColor = null;
  public Color backgroundColor = null;
  public Color backgroundTextColor;
  public String resourceT = null;
  public SVGComboBoxLineWidth comboLineWidth;
  public SVGComboBoxLineStroke comboLineType;
  /**
   * Stays empty when ProjectData.NewFonts is set, because the constructor only fills it in the
   * other mode; the lookup loops then simply find nothing in it.
   */
  private Font[] fonts = new Font[0];
  
  public optionBar()
  {
    setRollover(true);
    setMargin(new Insets(0, 0, 0, 0));
    setBorder(BorderFactory.createBevelBorder(0));
    setOpaque(true);
    // In the system-font mode every local font is loaded and sorted by font name, not family. The
    // lookups below take the first font whose family matches, so this order decides which face
    // wins: a family holding "Arial" and "Arial Bold" yields "Arial", since the shorter name sorts
    // first under case-sensitive String.compareTo.
    if (!ProjectData.NewFonts)
    {
      this.fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
      Arrays.sort(this.fonts, new Comparator()
      {
        @Override
        public final int compare(Object first, Object second)
        {
          Font firstFont = (Font)first;
          Font secondFont = (Font)second;
          Font firstCopy = firstFont;
          return firstFont.getName().compareTo(secondFont.getName());
        }
      });
    }
    setBackground(UIManager.getColor("ComboBox.selectedBackground"));
    smallButtonLabel strokeLabel = new smallButtonLabel(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("STROKE"));
    // Setting minimum, maximum and preferred size to the same 45 by 12 pins the label width, so
    // the toolbar's box layout neither stretches nor squeezes it.
    Dimension strokeLabelSize = new Dimension(45, 12);
    strokeLabel.setMinimumSize(strokeLabelSize);
    strokeLabel.setMaximumSize(strokeLabelSize);
    strokeLabel.setPreferredSize(strokeLabelSize);
    add(strokeLabel);
    this.comboLineWidth = new SVGComboBoxLineWidth();
    // Index 2 is only the start value, set without the disableAction bracket; init, which runs at
    // the end of the constructor, may replace it from the editor's lineThickness.
    this.comboLineWidth.comboBox.setSelectedIndex(2);
    this.comboLineWidth.comboBox.setToolTipText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("LINE-WIDTH"));
    add(this.comboLineWidth.comboBox);
    this.comboLineType = new SVGComboBoxLineStroke();
    this.comboLineType.comboBox.setSelectedIndex(0);
    this.comboLineType.comboBox.setToolTipText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("LINE-TYPE"));
    
    add(this.comboLineType.comboBox);
    this.ForegroundComboBox = new ColorComboBox(true, true);
    this.ForegroundComboBox.setToolTipText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("LINE-COLOR"));
    add(this.ForegroundComboBox);
    smallButtonLabel fillLabel = new smallButtonLabel(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("FILL:"));
    
    Dimension fillLabelSize = new Dimension(45, 12);
    fillLabel.setMinimumSize(fillLabelSize);
    fillLabel.setMaximumSize(fillLabelSize);
    fillLabel.setPreferredSize(fillLabelSize);
    add(fillLabel);
    
    this.BackgroundComboBox = new ColorComboBox(true, false);
    this.BackgroundComboBox.setToolTipText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("FILL-COLOR"));
    add(this.BackgroundComboBox);
    
    smallButtonLabel textLabel = new smallButtonLabel(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("TEXT:"));
    
    // The text label is 55 wide, against 45 for the stroke and fill labels.
    Dimension textLabelSize = new Dimension(55, 12);
    textLabel.setMinimumSize(textLabelSize);
    textLabel.setMaximumSize(textLabelSize);
    textLabel.setPreferredSize(textLabelSize);
    add(textLabel);
    
    this.TextColorComboBox = new ColorComboBox(true, false, true);
    this.TextColorComboBox.setToolTipText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("TEXT-COLOR"));
    
    add(this.TextColorComboBox);
    
    // fontFamily is still null here, so addFontFamily appends the chooser right after the text
    // colour combo, at component index 8.
    addFontFamily();
    
    this.fontType = new FontTypeComboBox();
    this.fontType.setToolTipText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("FONT-STYLE"));
    
    add(this.fontType);
    

    this.fontSize = new FontSizeComboBox();
    this.fontSize.setToolTipText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("FONT-SIZE"));
    
    add(this.fontSize);
    // Runs before setDefaultFont, which reads getCreationString.getFont() to choose the family.
    getCreationString.setInitFont();
    setDefaultFont();
    
    // Horizontal glue takes up any spare toolbar width, so the controls stay packed on the left.
    add(Box.createHorizontalGlue());
    
    // Must come last: both reset methods touch every combo and the font chooser, which all have to
    // exist by now.
    init();
  }
  
  /**
   * Resets the stroke and fill group first, then the text group, both from the creation defaults
   * rather than from any selection.
   */
  public final void init()
  {
    resetStrokeAndFillControls();
    resetTextControls();
  }
  
  /**
   * Resolves a family name to a Font and shows it in the chooser. With NewFonts off, it takes the
   * first sorted system font whose family equals the name, ignoring case. With NewFonts on, it
   * matches against data.fonts and loads the first file path as a TrueType font (type 0); if that
   * fails, it uses a plain 14-point font when the name is in ProjectData.logicalFonts. If nothing
   * resolves, the chooser keeps its current item.
   */
  public void setFontFamily(String family)
  {
    Font selectedFont = null;
    if (!ProjectData.NewFonts)
    {
      Font[] allFonts;
      int count = (allFonts = this.fonts).length;
      for (int i = 0; i < count; i++)
      {
        Font candidate;
        // canDisplayUpTo returns -1 only when the font has glyphs for every character of the
        // string, so fonts that cannot render their own name are passed over.
        if (((candidate = allFonts[i]).canDisplayUpTo(candidate.getName()) == -1) && (candidate.getFamily().equalsIgnoreCase(family)))
        {
          selectedFont = candidate;
          break;
        }
      }
    }
    else
    {
      try
      {
        String[] fontNames;
        int count = (fontNames = data.fonts).length;
        for (int i = 0; i < count; i++)
        {
          String fontName;
          if ((fontName = fontNames[i]).equalsIgnoreCase(family))
          {
            // Any exception while reading the font file ends the loop through the catch below and
            // leaves selectedFont null, so the logical-font fallback can still apply.
            // Font.createFont returns a font of size 1.
            selectedFont = Font.createFont(0, data.getTmpFontFile((String)data.fontsTTF.getFontFilePaths(fontName).get(0)));
            
            break;
          }
        }
      }
      catch (Exception ignored) {}
      if ((selectedFont == null) && (Arrays.asList(ProjectData.logicalFonts).contains(family))) {
        selectedFont = new Font(family, 0, 14);
      }
    }
    if (selectedFont != null)
    {
      this.fontFamily.disableAction = Boolean.valueOf(true);
      this.fontFamily.setSelectedItem(selectedFont);
      this.fontFamily.repaint();
      this.fontFamily.disableAction = Boolean.valueOf(false);
    }
  }
  
  /**
   * Swaps in a new FontChooser at the same toolbar slot. The old chooser's listeners are removed
   * before it is taken out. getComponentIndex gives -1 when there is no old chooser, and then the
   * new one is appended. Example: after the constructor, the chooser sits at index 8, so a later
   * call reinserts it at 8, between the text colour combo and the font style combo.
   */
  public final void addFontFamily()
  {
    int index = -1;
    if (this.fontFamily != null)
    {
      this.fontFamily.removeListeners();
      index = getComponentIndex(this.fontFamily);
      remove(this.fontFamily);
    }
    this.fontFamily = new FontChooser();
    this.fontFamily.addListener();
    this.fontFamily.setToolTipText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("FONT"));
    if (index < 0) {
      add(this.fontFamily);
    } else {
      add(this.fontFamily, index);
    }
  }
  
  /**
   * Paints the whole toolbar background with one fixed grey, without calling the superclass.
   * Working on a copy of the Graphics and disposing it keeps the colour change from reaching the
   * children's painting. A float value of 0.88 becomes 224 of 255 per channel.
   */
  @Override
  protected void paintComponent(Graphics graphics)
  {
    Graphics2D graphics2D = (Graphics2D)graphics.create();
    UIManager.getColor("ComboBox.Background");
    graphics2D.setColor(new Color(0.88F, 0.88F, 0.88F));
    
    graphics2D.fillRect(0, 0, getWidth(), getHeight());
    graphics2D.dispose();
  }
  
  /**
   * Syncs every control with the current selection. No handle or no selection resets both groups
   * to the creation defaults. Otherwise the count taken with true decides whether the text group
   * is read, and the count taken with false decides the stroke and fill group. A group that is not
   * read is reset at the end instead.
   */
  public void selectionChanged()
  {
    Boolean resetStroke = Boolean.valueOf(false);
    Boolean resetText = Boolean.valueOf(false);
    SVGHandle currentHandle;
    if (((currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle()) == null) || (currentHandle.getSelection() == null))
    {
      resetStroke = Boolean.valueOf(true);
      resetText = Boolean.valueOf(true);
    }
    else
    {
      Integer selectedElements = getSetSelectedItemsProperties.getNumberOfSelectedElements(Boolean.valueOf(false));
      if ((getSetSelectedItemsProperties.getNumberOfSelectedElements(Boolean.valueOf(true))).intValue() > 0)
      {
        String familyName = getSetSelectedItemsProperties.getFontFamily();
        String fontTypeName = getSetSelectedItemsProperties.getFontType();
        String fontWidthName = getSetSelectedItemsProperties.getFontWidth();
        String proposedFontSize = getSetSelectedItemsProperties.getFontSize();
        try
        {
          // An empty or missing size falls back to the creation font size, turned into text
          // through StringBuilder.append.
          if ((proposedFontSize == null) || (proposedFontSize.isEmpty())) {
            proposedFontSize = new StringBuilder().append(getCreationString.getFontSize()).toString();
          }
        }
        catch (Exception ignored) {}
        selectFontSize(proposedFontSize);
        try
        {
          // Style and weight fall back to the creation defaults independently, so a selection with
          // only a weight still gets the default style.
          if ((fontTypeName == null) || (fontTypeName.isEmpty())) {
            fontTypeName = getCreationString.getFontType();
          }
          if ((fontWidthName == null) || (fontWidthName.isEmpty())) {
            fontWidthName = getCreationString.getFontWeight();
          }
          selectFontType(fontTypeName, fontWidthName);
        }
        catch (Exception ignored) {}
        try
        {
          // Runs the same lookup as setFontFamily on the selection's family, falling back to the
          // creation font when the selection has none.
          if ((familyName == null) || (familyName.isEmpty())) {
            familyName = getCreationString.getFont();
          }
          Font selectedFont = null;
          if (!ProjectData.NewFonts)
          {
            Font[] allFonts;
            int count = (allFonts = this.fonts).length;
            for (int i = 0; i < count; i++)
            {
              Font candidate;
              if (((candidate = allFonts[i]).canDisplayUpTo(candidate.getName()) == -1) && (candidate.getFamily().equalsIgnoreCase(familyName)))
              {
                selectedFont = candidate;
                break;
              }
            }
          }
          else
          {
            try
            {
              String[] fontNames;
              int count = (fontNames = data.fonts).length;
              for (int i = 0; i < count; i++)
              {
                String fontName;
                if ((fontName = fontNames[i]).equalsIgnoreCase(familyName))
                {
                  selectedFont = Font.createFont(0, data.getTmpFontFile((String)data.fontsTTF.getFontFilePaths(fontName).get(0)));
                  break;
                }
              }
            }
            catch (Exception ignoredInner) {}
            if ((selectedFont == null) && (Arrays.asList(ProjectData.logicalFonts).contains(familyName))) {
              selectedFont = new Font(familyName, 0, 14);
            }
          }
          if (selectedFont != null)
          {
            this.fontFamily.disableAction = Boolean.valueOf(true);
            this.fontFamily.setSelectedItem(selectedFont);
            this.fontFamily.repaint();
            this.fontFamily.disableAction = Boolean.valueOf(false);
          }
        }
        catch (Exception ignored) {}
        String textFill;
        // A null text fill sets isDifferent to true and clears the selection with index -1, unlike
        // the stroke and fill branches, which use index 0 in the same case. It also drops any
        // stored reference id and colour.
        if ((textFill = getSetSelectedItemsProperties.getTextFill()) == null)
        {
          this.TextColorComboBox.disableAction = Boolean.valueOf(true);
          this.TextColorComboBox.isDifferent = Boolean.valueOf(true);
          this.TextColorComboBox.setSelectedIndex(-1);
          this.TextColorComboBox.repaint();
          this.resourceT = null;
          this.backgroundTextColor = null;
          this.TextColorComboBox.disableAction = Boolean.valueOf(false);
        }
        else
        {
          // The comparison uses the localized NONE text from the bundle, not a fixed literal.
          if (textFill.equalsIgnoreCase(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NONE")))
          {
            this.TextColorComboBox.isDifferent = Boolean.valueOf(false);
            this.TextColorComboBox.disableAction = Boolean.valueOf(true);
            this.TextColorComboBox.setSelectedIndex(0);
            this.TextColorComboBox.repaint();
            this.resourceT = null;
            this.backgroundTextColor = null;
            this.TextColorComboBox.disableAction = Boolean.valueOf(false);
          }
          else
          {
            if (textFill.toLowerCase().startsWith("url"))
            {
              // extract the referenced id from "url(#id)"
              String resourceId = textFill;
              int hashIndex = textFill.indexOf("#");
              int closeIndex = textFill.lastIndexOf(")");
              // The id is cut only when '#' follows the first character and a ')' comes after it.
              // For example, "url(#grad1)" gives a hash index of 4 and a close index of 10, so
              // substring(5, 10) is "grad1". Any other shape is stored whole.
              if ((hashIndex > 0) && (closeIndex > hashIndex)) {
                resourceId = textFill.substring(hashIndex + 1, closeIndex);
              }
              this.resourceT = resourceId;
              this.TextColorComboBox.disableAction = Boolean.valueOf(true);
              this.TextColorComboBox.setSelectedIndex(1);
              this.TextColorComboBox.repaint();
              this.TextColorComboBox.disableAction = Boolean.valueOf(false);
            }
            else
            {
              this.TextColorComboBox.disableAction = Boolean.valueOf(true);
              // Any other value is turned into a Color by the editor's colour chooser, in the
              // context of the current handle.
              Color textColor = Editor.getColorChooser().getColor(currentHandle, textFill);
              this.backgroundTextColor = textColor;
              this.TextColorComboBox.setColor(textColor);
              this.TextColorComboBox.disableAction = Boolean.valueOf(false);
            }
          }
        }
      }
      else
      {
        resetText = Boolean.valueOf(true);
      }
      if (selectedElements.intValue() > 0)
      {
        String strokeWidth = getSetSelectedItemsProperties.getStrokeWidth();
        String dashArray = getSetSelectedItemsProperties.getDashArray();
        try
        {
          if (strokeWidth != null)
          {
            // Width mapping: "0" or "0.0" selects index 0. Any value starting with "0.5", such as
            // "0.55", or exactly "0,5" selects index 1. Anything else is joined with the bundle's
            // PT text and selected as an item, so "2" becomes "2" followed by that suffix.
            if ((!strokeWidth.equalsIgnoreCase("0")) && (!strokeWidth.equalsIgnoreCase("0.0")))
            {
              if ((!strokeWidth.startsWith("0.5")) && (!strokeWidth.equalsIgnoreCase("0,5")))
              {
                String widthItem = strokeWidth + ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("PT");
                this.comboLineWidth.disableAction = Boolean.valueOf(true);
                this.comboLineWidth.comboBox.setSelectedItem(widthItem);
                this.comboLineWidth.comboBox.repaint();
                this.comboLineWidth.disableAction = Boolean.valueOf(false);
              }
              else
              {
                this.comboLineWidth.disableAction = Boolean.valueOf(true);
                this.comboLineWidth.comboBox.setSelectedIndex(1);
                this.comboLineWidth.comboBox.repaint();
                this.comboLineWidth.disableAction = Boolean.valueOf(false);
              }
            }
            else
            {
              this.comboLineWidth.disableAction = Boolean.valueOf(true);
              this.comboLineWidth.comboBox.setSelectedIndex(0);
              this.comboLineWidth.comboBox.repaint();
              this.comboLineWidth.disableAction = Boolean.valueOf(false);
            }
          }
        }
        catch (Exception ignored) {}
        
        try
        {
          if (dashArray != null)
          {
            // A dash array of "0" selects the first entry. Any other value is selected by its
            // exact text.
            if (dashArray.equalsIgnoreCase("0")) {
              this.comboLineType.disableAction = Boolean.valueOf(true);
              this.comboLineType.comboBox.setSelectedIndex(0);
              this.comboLineType.comboBox.repaint();
              this.comboLineType.disableAction = Boolean.valueOf(false);
            } else {
              try
              {
                this.comboLineType.disableAction = Boolean.valueOf(true);
                this.comboLineType.comboBox.setSelectedItem(dashArray);
                this.comboLineType.comboBox.repaint();
              }
              catch (Exception ignoredInner) {}
              this.comboLineType.disableAction = Boolean.valueOf(false);
            }
          }
        }
        catch (Exception ignored) {}
        String fill = getSetSelectedItemsProperties.getFill();
        String stroke;
        // A null stroke sets isDifferent to true and selects index 0, while the none case below
        // sets isDifferent to false on the same index. Both clear the stored reference id and
        // colour.
        if ((stroke = getSetSelectedItemsProperties.getStroke()) == null)
        {
          this.ForegroundComboBox.disableAction = Boolean.valueOf(true);
          this.ForegroundComboBox.isDifferent = Boolean.valueOf(true);
          this.ForegroundComboBox.setSelectedIndex(0);
          this.ForegroundComboBox.repaint();
          this.resourceF = null;
          this.foregroundColor = null;
          this.ForegroundComboBox.disableAction = Boolean.valueOf(false);
        }
        else
        {
          if (stroke.equalsIgnoreCase(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NONE")))
          {
            this.ForegroundComboBox.disableAction = Boolean.valueOf(true);
            this.ForegroundComboBox.isDifferent = Boolean.valueOf(false);
            this.ForegroundComboBox.setSelectedIndex(0);
            this.ForegroundComboBox.repaint();
            this.resourceF = null;
            this.foregroundColor = null;
            this.ForegroundComboBox.disableAction = Boolean.valueOf(false);
          }
          else
          {
            if (stroke.toLowerCase().startsWith("url"))
            {
              String resourceId = stroke;
              int hashIndex = stroke.indexOf("#");
              int closeIndex = stroke.lastIndexOf(")");
              if ((hashIndex > 0) && (closeIndex > hashIndex)) {
                resourceId = stroke.substring(hashIndex + 1, closeIndex);
              }
              this.resourceF = resourceId;
              this.ForegroundComboBox.disableAction = Boolean.valueOf(true);
              // Index 2 is the reference entry of the stroke and fill combos, and resourceF keeps
              // which element is referenced.
              this.ForegroundComboBox.setSelectedIndex(2);
              this.ForegroundComboBox.repaint();
              this.ForegroundComboBox.disableAction = Boolean.valueOf(false);
            }
            else
            {
              this.ForegroundComboBox.disableAction = Boolean.valueOf(true);
              Color strokeColor = Editor.getColorChooser().getColor(currentHandle, stroke);
              this.foregroundColor = strokeColor;
              this.ForegroundComboBox.setColor(strokeColor);
              this.ForegroundComboBox.disableAction = Boolean.valueOf(false);
            }
          }
        }
        // Fill follows the same four cases as stroke: null, none, url reference, or a colour
        // converted by the colour chooser.
        if (fill == null)
        {
          this.BackgroundComboBox.disableAction = Boolean.valueOf(true);
          this.BackgroundComboBox.isDifferent = Boolean.valueOf(true);
          this.BackgroundComboBox.setSelectedIndex(0);
          this.BackgroundComboBox.repaint();
          this.resourceB = null;
          this.backgroundColor = null;
          this.BackgroundComboBox.disableAction = Boolean.valueOf(false);
        }
        else
        {
          if (fill.equalsIgnoreCase(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NONE")))
          {
            this.BackgroundComboBox.isDifferent = Boolean.valueOf(false);
            this.BackgroundComboBox.disableAction = Boolean.valueOf(true);
            this.BackgroundComboBox.setSelectedIndex(0);
            this.BackgroundComboBox.repaint();
            this.resourceB = null;
            this.backgroundColor = null;
            this.BackgroundComboBox.disableAction = Boolean.valueOf(false);
          }
          else
          {
            if (fill.toLowerCase().startsWith("url"))
            {
              String resourceId = fill;
              int hashIndex = fill.indexOf("#");
              int closeIndex = fill.lastIndexOf(")");
              if ((hashIndex > 0) && (closeIndex > hashIndex)) {
                resourceId = fill.substring(hashIndex + 1, closeIndex);
              }
              this.resourceB = resourceId;
              this.BackgroundComboBox.disableAction = Boolean.valueOf(true);
              this.BackgroundComboBox.setSelectedIndex(2);
              this.BackgroundComboBox.repaint();
              this.BackgroundComboBox.disableAction = Boolean.valueOf(false);
            }
            else
            {
              this.BackgroundComboBox.disableAction = Boolean.valueOf(true);
              
              Color fillColor = Editor.getColorChooser().getColor(currentHandle, fill);
              this.backgroundColor = fillColor;
              this.BackgroundComboBox.setColor(fillColor);
              this.BackgroundComboBox.disableAction = Boolean.valueOf(false);
            }
          }
        }
      }
      else
      {
        resetStroke = Boolean.valueOf(true);
      }
    }
    // The resets run only after the branches, so a group is reset only when the selection holds
    // none of that kind of element.
    if (resetStroke.booleanValue()) {
      resetStrokeAndFillControls();
    }
    if (resetText.booleanValue()) {
      resetTextControls();
    }
  }
  
  /**
   * Shows the creation defaults for text. It clears the stored text reference and colour, then
   * sets style, family and size. The two index-0 checks can both fire. After them, a default
   * colour takes precedence, a default gradient otherwise selects index 1, and with neither the
   * index-0 choice stands. A colour is shown even when getFTextColorSet is false, because the
   * colour check comes afterwards.
   */
  private void resetTextControls()
  {
    this.resourceT = null;
    this.backgroundTextColor = null;
    
    selectFontType(getCreationString.getFontType(), getCreationString.getFontWeight());
    setDefaultFont();
    selectFontSize(new StringBuilder().append(getCreationString.getFontSize()).toString());
    if ((getCreationString.getFTextColor() == null) && (getCreationString.getFTextGrad() == null))
    {
      this.TextColorComboBox.disableAction = Boolean.valueOf(true);
      this.TextColorComboBox.isDifferent = Boolean.valueOf(false);
      this.TextColorComboBox.setSelectedIndex(0);
      this.TextColorComboBox.repaint();
      this.TextColorComboBox.disableAction = Boolean.valueOf(false);
    }
    if (!getCreationString.getFTextColorSet())
    {
      this.TextColorComboBox.disableAction = Boolean.valueOf(true);
      this.TextColorComboBox.isDifferent = Boolean.valueOf(false);
      this.TextColorComboBox.setSelectedIndex(0);
      this.TextColorComboBox.repaint();
      this.TextColorComboBox.disableAction = Boolean.valueOf(false);
    }
    if (getCreationString.getFTextColor() != null)
    {
      this.TextColorComboBox.disableAction = Boolean.valueOf(true);
      this.TextColorComboBox.setColor(getCreationString.getFTextColor());
      this.TextColorComboBox.repaint();
      this.TextColorComboBox.disableAction = Boolean.valueOf(false);
    }
    else if (getCreationString.getFTextGrad() != null)
    {
      this.TextColorComboBox.disableAction = Boolean.valueOf(true);
      this.TextColorComboBox.setSelectedIndex(1);
      this.TextColorComboBox.repaint();
      this.TextColorComboBox.disableAction = Boolean.valueOf(false);
    }
  }
  
  /**
   * Shows the creation defaults for stroke and fill: a colour when one is set, else index 2 for a
   * gradient, else index 0. It then maps the editor's current line thickness and dash with the
   * same rules selectionChanged uses for a selection's stroke width and dash array.
   */
  private void resetStrokeAndFillControls()
  {
    this.resourceB = null;
    this.backgroundColor = null;
    this.resourceF = null;
    this.foregroundColor = null;
    // When both getters return null, the combo shows index 0 with isDifferent false. A non-null
    // colour or gradient is applied by the checks that follow.
    if ((getCreationString.getFColor() == null) && (getCreationString.getFGradWithCheck() == null))
    {
      this.ForegroundComboBox.disableAction = Boolean.valueOf(true);
      this.ForegroundComboBox.isDifferent = Boolean.valueOf(false);
      this.ForegroundComboBox.setSelectedIndex(0);
      this.ForegroundComboBox.repaint();
      this.ForegroundComboBox.disableAction = Boolean.valueOf(false);
    }
    if (getCreationString.getFColor() != null)
    {
      this.ForegroundComboBox.disableAction = Boolean.valueOf(true);
      this.ForegroundComboBox.setColor(getCreationString.getFColor());
      this.ForegroundComboBox.repaint();
      this.ForegroundComboBox.disableAction = Boolean.valueOf(false);
    }
    else if (getCreationString.getFGradWithCheck() != null)
    {
      this.ForegroundComboBox.disableAction = Boolean.valueOf(true);
      this.ForegroundComboBox.setSelectedIndex(2);
      this.ForegroundComboBox.repaint();
      this.ForegroundComboBox.disableAction = Boolean.valueOf(false);
    }
    if ((getCreationString.getBColor() == null) && (getCreationString.getBGradWithCheck() == null))
    {
      this.BackgroundComboBox.disableAction = Boolean.valueOf(true);
      this.BackgroundComboBox.isDifferent = Boolean.valueOf(false);
      this.BackgroundComboBox.setSelectedIndex(0);
      this.BackgroundComboBox.repaint();
      this.BackgroundComboBox.disableAction = Boolean.valueOf(false);
    }
    if (getCreationString.getBColor() != null)
    {
      this.BackgroundComboBox.disableAction = Boolean.valueOf(true);
      this.BackgroundComboBox.setColor(getCreationString.getBColor());
      this.BackgroundComboBox.repaint();
      this.BackgroundComboBox.disableAction = Boolean.valueOf(false);
    }
    else if (getCreationString.getBGradWithCheck() != null)
    {
      this.BackgroundComboBox.disableAction = Boolean.valueOf(true);
      this.BackgroundComboBox.setSelectedIndex(2);
      this.BackgroundComboBox.repaint();
      this.BackgroundComboBox.disableAction = Boolean.valueOf(false);
    }
    // These come from the editor itself, not from getCreationString, and are skipped entirely when
    // null.
    String lineThickness = Editor.getEditor().lineThickness;
    String lineDash = Editor.getEditor().lineDash;
    try
    {
      if (lineThickness != null)
      {
        if ((!lineThickness.equalsIgnoreCase("0")) && (!lineThickness.equalsIgnoreCase("0.0")))
        {
          if ((!lineThickness.startsWith("0.5")) && (!lineThickness.equalsIgnoreCase("0,5")))
          {
            String widthItem = lineThickness + ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("PT");
            this.comboLineWidth.disableAction = Boolean.valueOf(true);
            this.comboLineWidth.comboBox.setSelectedItem(widthItem);
            this.comboLineWidth.comboBox.repaint();
            this.comboLineWidth.disableAction = Boolean.valueOf(false);
          }
          else
          {
            this.comboLineWidth.disableAction = Boolean.valueOf(true);
            this.comboLineWidth.comboBox.setSelectedIndex(1);
            this.comboLineWidth.comboBox.repaint();
            this.comboLineWidth.disableAction = Boolean.valueOf(false);
          }
        }
        else
        {
          this.comboLineWidth.disableAction = Boolean.valueOf(true);
          this.comboLineWidth.comboBox.setSelectedIndex(0);
          this.comboLineWidth.comboBox.repaint();
          this.comboLineWidth.disableAction = Boolean.valueOf(false);
        }
      }
    }
    catch (Exception ignored) {}
    try
    {
      if (lineDash != null)
      {
        if (lineDash.equalsIgnoreCase("0")) {
          this.comboLineType.disableAction = Boolean.valueOf(true);
          this.comboLineType.comboBox.setSelectedIndex(0);
          this.comboLineType.comboBox.repaint();
          this.comboLineType.disableAction = Boolean.valueOf(false);
        } else {
          try
          {
            this.comboLineType.disableAction = Boolean.valueOf(true);
            this.comboLineType.comboBox.setSelectedItem(lineDash);
            this.comboLineType.comboBox.repaint();
          }
          catch (Exception ignoredInner) {}
          this.comboLineType.disableAction = Boolean.valueOf(false);
        }
      }
    }
    catch (Exception ignored) {}
  }
  
  /**
   * Shows the creation family, getCreationString.getFont(), in the chooser, using the same lookup
   * as setFontFamily. If the name resolves to no font, the chooser keeps whatever it showed
   * before.
   */
  public final void setDefaultFont()
  {
    String defaultFamily = getCreationString.getFont();
    Font selectedFont = null;
    if (!ProjectData.NewFonts)
    {
      Font[] allFonts;
      int count = (allFonts = this.fonts).length;
      for (int i = 0; i < count; i++)
      {
        Font candidate;
        if (((candidate = allFonts[i]).canDisplayUpTo(candidate.getName()) == -1) && (candidate.getFamily().equalsIgnoreCase(defaultFamily)))
        {
          selectedFont = candidate;
          break;
        }
      }
    }
    else
    {
      try
      {
        String[] fontNames;
        int count = (fontNames = data.fonts).length;
        for (int i = 0; i < count; i++)
        {
          String fontName;
          if ((fontName = fontNames[i]).equalsIgnoreCase(defaultFamily))
          {
            selectedFont = Font.createFont(0, data.getTmpFontFile((String)data.fontsTTF.getFontFilePaths(fontName).get(0)));
            
            break;
          }
        }
      }
      catch (Exception ignored) {}
      if ((selectedFont == null) && (Arrays.asList(ProjectData.logicalFonts).contains(defaultFamily))) {
        selectedFont = new Font(defaultFamily, 0, 14);
      }
    }
    if (selectedFont != null)
    {
      this.fontFamily.disableAction = Boolean.valueOf(true);
      this.fontFamily.setSelectedItem(selectedFont);
      this.fontFamily.repaint();
      this.fontFamily.disableAction = Boolean.valueOf(false);
    }
  }
  
  /**
   * Maps a style and a weight to a font style index: NORMAL is 0, ITALIC is 1, OBLIQUE is 2, and a
   * missing or unknown style is 0. Only a weight equal to the bundle's BOLD text adds 3, so italic
   * with bold gives 4, while a numeric weight such as "700" adds nothing. The flag used here is
   * isDisabled, not disableAction.
   */
  public void selectFontType(String style, String weight)
  {
    int index = 0;
    if ((style != null) && (!style.isEmpty()))
    {
      if (style.equalsIgnoreCase(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NORMAL"))) {
        index = 0;
      }
      if (style.equalsIgnoreCase(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("ITALIC"))) {
        index = 1;
      }
      if (style.equalsIgnoreCase(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("OBLIQUE"))) {
        index = 2;
      }
    }
    // bold variants follow the three plain styles in the combo box
    if ((weight != null) && (!weight.isEmpty()) && (weight.equalsIgnoreCase(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("BOLD")))) {
      // Index 2 plus 3 gives at most 5, the highest index this method can ask for.
      index += 3;
    }
    try
    {
      this.fontType.isDisabled = Boolean.valueOf(true);
      this.fontType.setSelectedIndex(index);
      this.fontType.repaint();
      this.fontType.isDisabled = Boolean.valueOf(false);
    }
    catch (Exception ignored) {}
  }
  
  /**
   * Strips every occurrence of the bundle's PT text before selecting, so a "12" followed by that
   * suffix selects "12". Plain numbers pass through unchanged. Any exception is swallowed.
   */
  private void selectFontSize(String size)
  {
    try
    {
      this.fontSize.isDisabled = Boolean.valueOf(true);
      this.fontSize.setSelectedItem(size.replace(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("PT"), ""));
      this.fontSize.repaint();
      this.fontSize.isDisabled = Boolean.valueOf(false);
    }
    catch (Exception ignored) {}
  }
  
  /**
   * Runs once when the class loads, after the field initializer, so non-Mac systems end with 16
   * and Mac OS X keeps 15.
   */
  static
  {
    if (!OS.isMacOSX()) {
      myheight = 16;
    }
  }
}
