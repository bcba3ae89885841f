/*
 * Holds the current drawing defaults in static fields and turns them into SVG inline style strings
 * for new elements. The defaults are fill and stroke colors or gradient ids, a text color or
 * gradient, line cap and join codes, font settings, a radius and a measure flag. Each color setter
 * clears the matching gradient and each gradient setter clears the matching color, so only one is
 * live per slot. getCreationString and getCreationStringText delegate to getCreationStringInt,
 * while getCreationStringPath builds an outline-only style. Gradient ids reach the output as
 * url(#id) only when libresources.enableFillorStrokeSet accepts that reference; otherwise the slot
 * becomes none.
 */
package org.renvimex.editor.svgeditor.svglib;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

import org.renvimex.attr.MS;
import org.renvimex.hmi.svgeditor.Editor;
import org.w3c.dom.Element;

/**
 * Utility for calculating FILL and STROKE color values
 * 
 */
public class getCreationString {

	/**
	 * Text fill color; setFTextGrad nulls it, and setFTextColor clears the text gradient in turn.
	 */
	private static Color fTextColor = Color.black;
	/**
	 * When true, text styles take their fill from fTextColor or fTextGrad and drop the stroke;
	 * when false, text reuses the shape fill and stroke.
	 */
	private static Boolean fTextColorSet = true;
	/**
	 * Gradient id for text fill; when non-null it overrides fTextColor in getCreationStringInt.
	 */
	private static String fTextGrad = null;

	/**
	 * Source of the stroke value in both style builders; null resolves to none unless fGrad
	 * supplies a gradient.
	 */
	private static Color fColor = Color.black;
	/**
	 * Source of the fill value for shapes and, in getCreationStringPath, only a fallback for the
	 * stroke.
	 */
	private static Color bColor = Color.lightGray;
	private static String fGrad = null;
	private static String bGrad = null;
	/**
	 * Cap code: 1 round, 2 square, 3 inherit; any other value, including 0, gives butt.
	 */
	private static int lineCap = 0;
	/**
	 * Join code: 1 round, 2 bevel, 3 inherit; any other value, including 0, gives miter.
	 */
	private static int lineJoin = 0;
	private static String fontFamily = "sans-serif";
	/**
	 * Written into text styles with a "pt" suffix, so 12 becomes "font-size:12pt;".
	 */
	private static int fontSize = 12;
	private static String fontStyle = "normal";
	private static String fontWeight = "normal";
	private static int radius = 0;
	private static boolean measureMode=false;
	
	/**
	 * Fonts derived from a default JLabel font at 11, 10 and 9 points; setInitFont copies the
	 * family of the 11-point one into fontFamily.
	 */
	public static Font FONT = new JLabel().getFont().deriveFont(11F);
	public static Font FONT_10 = new JLabel().getFont().deriveFont(10F);
	public static Font FONT_9 = new JLabel().getFont().deriveFont(9F);

	/**
	 * Get the selection group of the already selected elements and set it
	 * on the new element
	 * 
	 * @param element
	 *            the element to set the "selectionGroup" value
	 */
	public static void setMultiGroupStringForNewElement(final Element element) {
		// A null group id leaves the element untouched.
		final String multiGrStr = getMultiGroupEnterString();
		
		if (multiGrStr != null) { 
			MS.removeAttributeMS(element, "selectionGroup");
			element.setAttributeNS(
					"http://www.inkscape.org/namespaces/inkscape",
					"inkscape:selectionGroup", multiGrStr);
		}
	}

	public static void removeMultiGroupStringForNewElement(final Element element) {
		MS.removeAttributeMS(element, "selectionGroup");
	}
	
	/**
	 * Any exception along the editor, handle and selection chain, such as no current handle, is
	 * turned into null so callers treat it as no group.
	 */
	public static String getMultiGroupEnterString() {
		try {
			return Editor.getEditor().getHandlesManager().getCurrentHandle()
			.getSelection().getSelectionGroupID();
		} catch (final Exception e) {
			return null;
		}
	}

	public static void setInitFont() {
        fontFamily = FONT.getFamily();	
	}
	
	/**
	 * Get current Radius
	 * 
	 * @return the radius
	 */
	public static int getRadius() {
		return radius;
	}

	/**
	 * Set current Radius
	 * 
	 * @param r
	 *            the radius to set
	 */
	public static void setRadius(final int r) {
		radius = r;
	}

	public static String getFontWeight() {
		return fontWeight;
	}

	public static void setFontWeight(final String fontWeight) {
		getCreationString.fontWeight = fontWeight;
	}

	public static String getFont() {
		return fontFamily;
	}

	public static void setFont(final String fontFamily) {
		getCreationString.fontFamily = fontFamily;
	}

	public static String getFontType() {
		return fontStyle;
	}

	public static void setFontType(final String fontType) {
		getCreationString.fontStyle = fontType;
	}

	public static int getFontSize() {
		return fontSize;
	}

	public static void setFontSize(final int fontHeight) {
		getCreationString.fontSize = fontHeight;
	}

	public static int getLineCap() {
		return lineCap;
	}

	public static void setLineCap(final int Cap) {
		getCreationString.lineCap = Cap;
	}

	public static int getLineJoin() {
		return lineJoin;
	}

	public static void setLineJoin(final int Join) {
		getCreationString.lineJoin = Join;
	}

	/**
	 * Besides storing the color, this clears the stroke gradient and refreshes the foreground
	 * combo box, so it needs a live Editor.
	 */
	public static void setFColor(final Color FColor) {
		fGrad = null;
		fColor = FColor;
		Editor.getEditor().optionGUIbar.ForegroundComboBox.updateSelect();
	}

	/**
	 * Mirror of setFColor for the fill slot and the background combo box.
	 */
	public static void setBColor(final Color BColor) {
		bGrad = null;
		bColor = BColor;
		Editor.getEditor().optionGUIbar.BackgroundComboBox.updateSelect();
	}

	public static Color getBColor() {
		return bColor;
	}

	public static Color getFColor() {
		return fColor;
	}

	/**
	 * Nulling fColor makes the style builders treat the plain stroke color as absent; the gradient
	 * is then used only if accepted.
	 */
	public static void setFGrad(final String FGrad) {
		fGrad = FGrad;
		fColor = null;
	}

	public static void setBGrad(final String BGrad) {
		bGrad = BGrad;
		bColor = null;
	}

	public static String getBGrad() {
		return bGrad;
	}

	public static String getFGrad() {
		return fGrad;
	}

	/**
	 * Return gradient only if gradient is present in document
	 * 
	 * @return
	 */
	public static String getFGradWithCheck() {
		// A null fGrad is returned unchanged; a set one is checked in its url(#id) form and
		// reported as null when rejected.
		Boolean set = false;
		if (fGrad != null) {
			set = libresources.enableFillorStrokeSet("url(#" + fGrad + ")");
			if (set) {
				return fGrad;
			}
			return null;
		}
		return fGrad;
	}

	/**
	 * Return gradient only if such gradient is present in document
	 * 
	 * @return
	 */
	public static String getBGradWithCheck() {
		Boolean set = false;
		if (bGrad != null) {
			set = libresources.enableFillorStrokeSet("url(#" + bGrad + ")");
			if (set) {
				return bGrad;
			}
			return null;
		}
		return bGrad;
	}

	/**
	 * Returns CreationString for Texts
	 * 
	 * @see getCreationStringPath(), getCreationString()
	 * @return
	 */
	public static String getCreationStringText() {
		// Passing true makes getCreationStringInt emit font properties in place of stroke width,
		// dash and line shape.
		return getCreationStringInt(true);
	}

	/**
	 * Returns CreationStringForPPaths(used also for polylines, polydrawings and
	 * any other closed curved and straight lines)
	 * 
	 * @see getCreationStringText(), getCreationString()
	 * @return
	 */
	public static String getCreationStringPath() {
		// Outline-only variant: fill is always none, and the resolved colors are used only to pick
		// the stroke.
		String StrokeColor = "";
		String StrokeCap = "butt";
		String StrokeJoin = "miter";
		String dash;

		String BColorString = Editor.getColorChooser().getColorString(
				bColor);

		final String FColorString = Editor.getColorChooser().getColorString(
				fColor);

		// Stroke starts from the foreground color string; a null color is then replaced by "none".
		StrokeColor = FColorString;

		if (bColor == null) {
			BColorString = "none";
		}
		if (fColor == null) {
			StrokeColor = "none";
		}

		// An accepted fill gradient replaces the plain fill color, e.g. bGrad "g1" gives
		// "url(#g1)"; a rejected one gives none even if bColor is set.
		if (bGrad != null) {
			Boolean set = false;
			set = libresources.enableFillorStrokeSet("url(#" + bGrad + ")");
			if (set) {
				BColorString = "url(#" + bGrad + ")";
			} else {
				BColorString = "none";
			}
		}

		if (fGrad != null) {
			Boolean set = false;
			set = libresources.enableFillorStrokeSet("url(#" + fGrad + ")");
			if (set) {
				StrokeColor = "url(#" + fGrad + ")";
			} else {
				StrokeColor = "none";
			}
		}
		
		//prepare Line Cap
		
		if (lineCap == 1)
			StrokeCap = "round";
		// The codes are tested one after another; only 1 to 3 change the butt default, e.g.
		// lineCap 2 yields square.
		if (lineCap == 2)
			StrokeCap = "square";
		if (lineCap == 3)
			StrokeCap = "inherit";

		//prepare LIne Join
		
		if (lineJoin == 1)
			StrokeJoin = "round";
		if (lineJoin == 2)
			StrokeJoin = "bevel";
		if (lineJoin == 3)
			StrokeJoin = "inherit";

		// The editor's dash value is inserted verbatim; no check is made here.
		dash = Editor.getEditor().lineDash;
		
		// without a stroke color fall back to the background color, then to black
		if ((StrokeColor == null) || StrokeColor.equalsIgnoreCase("none")) {
			StrokeColor = BColorString;
		}
		if ((StrokeColor == null) || StrokeColor.equalsIgnoreCase("none")) {
			StrokeColor = Editor.getColorChooser().getColorString(Color.black);
		}

		// Example: lineCap 1 and lineJoin 2 end the string with
		// "stroke-linecap:round;stroke-linejoin:bevel;".
		final String creationStr = "fill:none; stroke:" + StrokeColor
				+ "; stroke-width:"
				+ Editor.getEditor().lineThickness + ";"
				+ "stroke-dasharray:" + dash + ";"
				+ "stroke-linecap:" + StrokeCap + ";" 
				+ "stroke-linejoin:" + StrokeJoin + ";";
	
		return creationStr;
	}

	/**
	 * Returns CreationStringForShapes(used also for polylines, polydrawings and
	 * any other closed curved and straight shapes)
	 * 
	 * @see getCreationStringText(), getCreationString()
	 * @return
	 */
	public static String getCreationString() {
		return getCreationStringInt(false);
	}

	/*
	 * Create style string for texts or shapes
	 */
	public static String getCreationStringInt(Boolean getTextString) {
		// Resolves fill from bColor or bGrad and stroke from fColor or fGrad exactly as
		// getCreationStringPath does, then fills either the text or the shape template.
		String StrokeColor = "";
		String StrokeCap = "butt";
		String StrokeJoin = "miter";

		String BColorString = Editor.getColorChooser().getColorString(bColor);

		final String FColorString = Editor.getColorChooser().getColorString(	fColor);

		StrokeColor = FColorString;
		
		if (bColor == null) {
			BColorString = "none";
		}
		if (fColor == null) {
			StrokeColor = "none";
		}
		if (bGrad != null) {
			Boolean set = false;
			set = libresources.enableFillorStrokeSet("url(#" + bGrad + ")");
			if (set) {
				BColorString = "url(#" + bGrad + ")";
			} else {
				BColorString = "none";
			}
		}

		if (fGrad != null) {
			Boolean set = false;
			set = libresources.enableFillorStrokeSet("url(#" + fGrad + ")");
			if (set) {
				StrokeColor = "url(#" + fGrad + ")";
			} else {
				StrokeColor = "none";
			}
		}
		//prepare Line Cap
		
		if (lineCap == 1)
			StrokeCap = "round";
		if (lineCap == 2)
			StrokeCap = "square";
		if (lineCap == 3)
			StrokeCap = "inherit";

		//prepare LIne Join
		
		if (lineJoin == 1)
			StrokeJoin = "round";
		if (lineJoin == 2)
			StrokeJoin = "bevel";
		if (lineJoin == 3)
			StrokeJoin = "inherit";


		String creationStr;
		if (getTextString) {
			
			/* Text Color */
			
			if (fTextColorSet){
				BColorString = Editor.getColorChooser().getColorString(fTextColor);
				if (fTextGrad !=null) BColorString = "url(#" + fTextGrad + ")";
				StrokeColor = "none"; 
			}
			
			// With defaults this yields "font-family:'sans-serif'; font-size:12pt;
			// font-style:normal; font-weight:normal;" after the fill and stroke.
			creationStr = "fill:" + BColorString + ";" + "stroke:" + StrokeColor
					+ "; " + "font-family:" + "'" + fontFamily + "'" + "; "
					+ "font-size:" + Integer.toString(fontSize) + "pt;"
					+ " font-style:" + fontStyle + ";" + " font-weight:"
					+ fontWeight + ";";

		} else {
			
			/* Shape Color */
			
			creationStr = "fill:" + BColorString
					+ ";stroke:" + StrokeColor
					+ "; stroke-width:" + Editor.getEditor().lineThickness
					+ ";stroke-dasharray:" + Editor.getEditor().lineDash
					+ ";stroke-linecap:" + StrokeCap
					+ ";stroke-linejoin:" + StrokeJoin + ";";
		}
		return creationStr;
	}

	public static Color getFTextColor() {
		return fTextColor;
	}

	public static void setFTextColor(Color textColor) {
		fTextColor = textColor;
		fTextGrad = null;
	}

	public static Boolean getFTextColorSet() {
		return fTextColorSet;
	}

	public static void setFTextColorSet(Boolean textColorSet) {
		fTextColorSet = textColorSet;
	}

	public static String getFTextGrad() {
		return fTextGrad;
	}

	/**
	 * Also turns fTextColorSet on, so the gradient takes effect in the next text style.
	 */
	public static void setFTextGrad(String textGrad) {
		fTextGrad = textGrad;
		fTextColorSet = true;
		fTextColor = null;
	}

	public static boolean isMeasureMode() {
		return measureMode;
	}

	public static void setMeasureMode(boolean measureMode) {
		getCreationString.measureMode = measureMode;
	}
	
	
}
