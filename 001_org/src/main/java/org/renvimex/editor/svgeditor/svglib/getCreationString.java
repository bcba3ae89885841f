/*
 * Static holder for the editor's drawing defaults: fill and stroke color or gradient, text color
 * or gradient, font, line cap and join codes, radius and measure mode. It turns these into inline
 * SVG style strings for newly created elements and tags new elements with the current selection
 * group. Each color slot has a matching gradient slot, and the setters clear one when the other is
 * set. Gradients are written as url(#id) only when libresources.enableFillorStrokeSet accepts that
 * reference; otherwise "none" is written. Stroke width and dash pattern are read from the Editor
 * at build time.
 */
package org.renvimex.editor.svgeditor.svglib;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.hmi.svgeditor.Editor;
import org.w3c.dom.Element;

public class getCreationString {
	
	/**
	 * Any exception, for example no current handle or selection, is swallowed, and null is
	 * returned.
	 */
	public static String getMultiGroupEnterString() {

		String ret = null;

		try {
			
			ret = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection()
					.getSelectionGroupID();
		} catch (Exception e) {
		}

		return ret;
	}
	
	
	
    /**
     * Removes any existing selectionGroup attribute first and then writes it in the Inkscape
     * namespace. When there is no group id, the element is left untouched.
     */
    public static void setMultiGroupStringForNewElement(Element element) {
		
		
		String ret = getMultiGroupEnterString();
		
		if (ret != null) {
			MS.removeAttributeMS(element, "selectionGroup");
			element.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:selectionGroup",ret);
		}		
		
	}
    
    public static void removeMultiGroupStringForNewElement(Element element) {
		MS.removeAttributeMS(element, "selectionGroup");						
	}
	
	

	/**
	 * Takes the family of FONT, the 11pt derived label font defined below.
	 */
	public static void setInitFont() {
		font = FONT.getFamily();
	}

	public static int getRadius() {
		return radius;
	}

	public static void setRadius(int radius) {
		getCreationString.radius = radius;
	}

	public static String getFontWeight() {
		return fontWeight;
	}

	public static void setFontWeight(String fontWeight) {
		getCreationString.fontWeight = fontWeight;
	}

	public static String getFont() {
		return font;
	}

	public static void setFont(String font) {
		getCreationString.font = font;
	}

	public static String getFontType() {
		return fontType;
	}

	public static void setFontType(String fontType) {
		getCreationString.fontType = fontType;
	}

	public static int getFontSize() {
		return fontSize;
	}

	public static void setFontSize(int fontSize) {
		getCreationString.fontSize = fontSize;
	}

	public static int getLineCap() {
		return lineCap;
	}

	public static void setLineCap(int lineCap) {
		getCreationString.lineCap = lineCap;
	}

	public static int getLineJoin() {
		return lineJoin;
	}

	public static void setLineJoin(int lineJoin) {
		getCreationString.lineJoin = lineJoin;
	}

	/**
	 * lineCap codes map 0 to butt, 1 to round, 2 to square and 3 to inherit; lineJoin codes map 0
	 * to miter, 1 to round, 2 to bevel and 3 to inherit. Any other value falls back to butt or
	 * miter.
	 */
	private static int radius = 0;
	private static int lineCap = 0;
	private static int lineJoin = 0;
	private static String font = "sans-serif";
	private static int fontSize = 12;
	private static String fontType = "normal";
	private static String fontWeight = "normal";

	/**
	 * fColor feeds the stroke and bColor feeds the fill in the style builders below.
	 */
	private static Color fColor = ProjectData.colorBlack;
	private static Color bColor = ProjectData.colorLightGray;
	private static String fGrad = null;
	private static String bGrad = null;
	public static Font FONT = new JLabel().getFont().deriveFont(11.0f);
	public static Font FONT_10 = new JLabel().getFont().deriveFont(10.0f);
	public static Font FONT_9 = new JLabel().getFont().deriveFont(9.0f);

	private static Color fTextColor = ProjectData.colorBlack;
	/**
	 * While true, text styles take their fill from fTextColor or fTextGrad instead of bColor.
	 */
	private static Boolean fTextColorSet = true;
	private static String fTextGrad = null;

	public static void setFColor(Color c) {
		fGrad = null;// reset foreground gradient
		fColor = c;
		// Refreshes the foreground combo box in the option bar, so the editor GUI must already
		// exist. The gradient setters below do no such refresh.
		Editor.getEditor().optionGUIbar.ForegroundComboBox.updateSelect();
	}

	public static void setBColor(Color c) {
		bGrad = null;// reset background gradient
		bColor = c;
		Editor.getEditor().optionGUIbar.BackgroundComboBox.updateSelect();
	}

	public static Color getBColor() {
		return bColor;
	}

	public static Color getFColor() {
		return fColor;
	}

	public static void setFGrad(String grad) {
		fGrad = grad;
		// A null color makes the builders treat the slot as gradient-driven or "none".
		fColor = null;// reset color
	}

	public static void setBGrad(String grad) {		
		
		
		bGrad = grad;
		bColor = null;// reset color
		
		
	}
	
	public static String getBGrad() {
		return bGrad;
	}

	public static String getFGrad() {
		return fGrad;
	}
	
	
	public static boolean isMeasureMode() {
		return measureMode;
	}



	public static void setMeasureMode(boolean measureMode) {
		getCreationString.measureMode = measureMode;
	}



	/**
	 * Returns null when a gradient is set but rejected by enableFillorStrokeSet; otherwise it
	 * returns fGrad unchanged, which may itself be null.
	 */
	public static String getFGradWithCheck() {
		if (fGrad != null) {			
			Boolean ret=libresources.enableFillorStrokeSet("url(#" + fGrad + ")");
			if (ret) {
				return fGrad;
			}
			else {
				return null;
			}
		} else {
			return fGrad;
		}
	}

	public static String getBGradWithCheck() {
		
		if (bGrad != null) {
			Boolean ret=libresources.enableFillorStrokeSet("url(#" + bGrad + ")");
			if (ret) {
				return bGrad;
			}
			else {
				return null;
			}
		} else {
			return bGrad;
		}
	}

	private static boolean measureMode=false;
	
	public static String getCreationStringText() {
		return getCreationStringInt(true);		
	}

	public static String getCreationString() {
		return 	getCreationStringInt(false);
	}
	
	/**
	 * Builds a style for open paths: fill is always none. The stroke uses the foreground color or
	 * gradient, falling back first to the fill value and then to black. Example: fColor null and
	 * bColor red give stroke red; both null give black.
	 */
	public static String getCreationStringPath(){
		
		String colorBS = Editor.getColorChooser().getColorString(bColor);
		String colorFS = Editor.getColorChooser().getColorString(fColor);

		// first fill not checked, so background is a fill
		if (bColor == null) {
			colorBS = "none";
		}
		if (fColor == null) {
			colorFS = "none";
		}

		// An accepted gradient overrides the plain color; a rejected one forces "none" even when a
		// color was computed above.
		if (bGrad != null) {			
			Boolean ret=libresources.enableFillorStrokeSet("url(#" + bGrad + ")");
			if (ret) {
				colorBS = "url(#" + bGrad + ")";
			}
			else {
				colorBS = "none";
			}
		}

		if (fGrad != null) {
			Boolean ret=libresources.enableFillorStrokeSet("url(#" + fGrad + ")");
			if (ret) {
				colorFS = "url(#" + fGrad + ")";
			}
			else {
				colorFS = "none";
			}
		}

		String lineCapStr = "butt";		
		if (lineCap == 1) {
			lineCapStr = "round";
		}
		if (lineCap == 2) {
			lineCapStr = "square";
		}
		
		if (lineCap == 3) {
			lineCapStr = "inherit";
		}
		String lineJoinStr = "miter";
		if (lineJoin == 1) {
			lineJoinStr = "round";
		}
		if (lineJoin == 2) {
			lineJoinStr = "bevel";
		}
		if (lineJoin == 3) {
			lineJoinStr = "inherit";
		}

		if (colorFS == null || colorFS.equalsIgnoreCase("none"))//no stroke color: fall back to the fill color
		{
			colorFS = colorBS;
		}
		
		// Reached when both stroke and fill resolved to none.
		if (colorFS == null || colorFS.equalsIgnoreCase("none"))
		{
			colorFS= Editor.getColorChooser().getColorString(ProjectData.colorBlack);
		}
		
		String strStyle;

		// With lineCap 1, lineJoin 0, and editor thickness 2 and dash "none", this yields
		// "fill:none; stroke:<color>;
		// stroke-width:2;stroke-dasharray:none;stroke-linecap:round;stroke-linejoin:miter;".
		strStyle = "fill:" + "none" + "; stroke:" + colorFS
				+ "; stroke-width:" + Editor.getEditor().lineThickness
				+ ";stroke-dasharray:" + Editor.getEditor().lineDash
				+ ";stroke-linecap:" + lineCapStr + ";stroke-linejoin:"
				+ lineJoinStr + ";";

		return strStyle;
		
	}
	
	/**
	 * Shared builder for getCreationString (shapes) and getCreationStringText (text). Both start
	 * from the same fill and stroke resolution; text mode then swaps in the font properties
	 * instead of line properties.
	 */
	public static String getCreationStringInt(Boolean textMode) {
		String colorBS = Editor.getColorChooser().getColorString(bColor);
		String colorFS = Editor.getColorChooser().getColorString(fColor);

		// first fill not checked, so background is a fill
		if (bColor == null) {
			colorBS = "none";
		}
		if (fColor == null) {
			colorFS = "none";
		}

		if (bGrad != null) {			
			Boolean ret=libresources.enableFillorStrokeSet("url(#" + bGrad + ")");
			if (ret) {
				colorBS = "url(#" + bGrad + ")";
			}
			else {
				colorBS = "none";
			}
		}

		if (fGrad != null) {
			Boolean ret=libresources.enableFillorStrokeSet("url(#" + fGrad + ")");
			if (ret) {
				colorFS = "url(#" + fGrad + ")";
			}
			else {
				colorFS = "none";
			}
		}

		String lineCapStr = "butt";
		
		if (lineCap == 1) {
			lineCapStr = "round";
		}
		if (lineCap == 2) {
			lineCapStr = "square";
		}
		if (lineCap == 3) {
			lineCapStr = "inherit";
		}
		String lineJoinStr = "miter";
		if (lineJoin == 1) {
			lineJoinStr = "round";
		}
		if (lineJoin == 2) {
			lineJoinStr = "bevel";
		}
		if (lineJoin == 3) {
			lineJoinStr = "inherit";
		}

		String strStyle = "";
		if (textMode) {
			// fill color is the text color!
			// First check foreground text color
			if (fTextColorSet) {
				colorBS = Editor.getColorChooser().getColorString(fTextColor);
				if (fTextGrad != null) {
					colorBS = "url(#" + fTextGrad + ")";
				}
				colorFS = "none";// no stroke
			}
			// The font family is single-quoted and the size is in points; fontSize 12 gives
			// "font-size:12pt".
			strStyle = "fill:" + colorBS + ";stroke:" + colorFS + "; font-family:'"
					+ font + "'; " + "font-size:" + fontSize + "pt; font-style:"
					+ fontType + "; font-weight:" + fontWeight + ";";			
		}
		else {
			strStyle = "fill:" + colorBS + ";stroke:" + colorFS + "; stroke-width:"
				+ Editor.getEditor().lineThickness + ";stroke-dasharray:"
				+ Editor.getEditor().lineDash + ";stroke-linecap:" + lineCapStr
				+ ";stroke-linejoin:" + lineJoinStr + ";";
		}
		
		
		return strStyle;
	}

	public static Color getFTextColor() {
		return fTextColor;
	}

	public static void setFTextColor(Color c) {
		fTextColor = c;
		fTextGrad = null;
	}
	
	public static Boolean getFTextColorSet() {	
		return fTextColorSet;
	}

	
	public static void setFTextColorSet(Boolean c) {
		fTextColorSet = c;		
	}

	
	

	public static String getFTextGrad() {
		return fTextGrad;
	}

	public static void setFTextGrad(String fTextGrad) {
		getCreationString.fTextGrad = fTextGrad;
		// Setting a text gradient also enables the text-color flag and clears fTextColor, so the
		// gradient is what text mode emits. setFTextColor clears the gradient the other way round.
		fTextColorSet=true;
		fTextColor=null;
	}
}
