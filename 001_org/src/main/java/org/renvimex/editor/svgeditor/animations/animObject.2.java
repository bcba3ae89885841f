package org.renvimex.editor.svgeditor.animations;

import java.util.Iterator;
import java.util.List;
import objects.AttrBar;
import objects.AttrCircleSector;
import objects.AttrColor;
import objects.AttrGet;
import objects.AttrMove;
import objects.AttrOnTouchList;
import objects.AttrOpacity;
import objects.AttrOpacity2;
import objects.AttrOpen;
import objects.AttrRotate;
import objects.AttrSlider;
import objects.AttrSoundList;
import objects.AttrText;
import objects.AttrZoom;
import objects.EffectListTag;
import org.renvimex.datamodule.data;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.w3c.dom.Element;

// Animation settings of an SVG element, with a readable summary of the active animations.
public final class animObject {

    /**
     * Each flag gates one section of the summary. When a flag is true, the matching attr field
     * must be non-null, or the summary throws a NullPointerException.
     */
    private Boolean animFlag = false;    // Scale
    private Boolean animRotateActive = false; // Rotate
    private Boolean animSliderFlag = false; // Slider
    private Boolean animGetSet = false; // Get
    private Boolean animOpacityActive = false; // Visiblility on
    private Boolean animOpacity2Active = false; // Opacity
    private Boolean animZoomEnabled = false; // Zoom
    private Boolean animCircleSectorEnabled = false; // Circle Sector
    private Boolean moveEnabled = false;  // Move

    public Boolean animOpen = false;
    public AttrGet attrGet = null;
    public AttrColor attrColor = null;
    public AttrOpacity attrOpacity = null;
    public AttrOpacity2 attrOpacity2 = null;
    public AttrZoom attrZoom = null;
    public AttrCircleSector attrCircleSector = null;
    public AttrRotate attrRotate = null;
    public AttrBar attrBar = null;
    public AttrMove attrMove = null;
    public AttrText attrText = null;
    public List<AttrOpen> attrOpens = null;
    public AttrSoundList attrSoundList = null;
    public AttrOnTouchList attrOnTouchList = null;
    public AttrSlider attrSlider = null;
    public EffectListTag effectListTag = null;

    /**
     * Builds a one-line summary of every active animation by appending fixed "NAME:" fragments,
     * each ending in a space, in a fixed order. Returns an empty string when nothing is active.
     */
    public final String printAnimations() {
        String animText = "";
        if (animGetSet) animText += String.format("GET:Tag=%s ", attrGet.tag);
        if (animRotateActive) {
            animText += String.format("ROTATE:Tag=%s ", attrRotate.tag);
            // A bound is listed only when it is not a plain number, so a bound taken from a tag
            // shows up in the summary while a numeric constant does not.
            if (!data.isNumber(attrRotate.min)) animText += String.format("ROTATE:Tag=%s ", attrRotate.min);
            if (!data.isNumber(attrRotate.max)) animText += String.format("ROTATE:Tag=%s ", attrRotate.max);
        }
        if (animOpacityActive) {    // Visiblility on
            animText += String.format("VISIBILITY:Tag=%s ", attrOpacity.tag);
            if (!data.isNumber(attrOpacity.min)) animText += String.format("VISIBILITY:Tag=%s ", attrOpacity.min);
            if (!data.isNumber(attrOpacity.max)) animText += String.format("VISIBILITY:Tag=%s ", attrOpacity.max);
        }
        if (animOpacity2Active) {  // Opacity
            animText += String.format("OPACITY:Tag=%s ", attrOpacity2.tag);
            if (!data.isNumber(attrOpacity2.min)) animText += String.format("OPACITY:Tag=%s ", attrOpacity2.min);
            if (!data.isNumber(attrOpacity2.max)) animText += String.format("OPACITY:Tag=%s ", attrOpacity2.max);
        }
        if (animZoomEnabled) {
            animText += String.format("ZOOM:Tag=%s ", attrZoom.tag);
            if (!data.isNumber(attrZoom.min)) animText += String.format("ZOOM:Tag=%s ", attrZoom.min);
            if (!data.isNumber(attrZoom.max)) animText += String.format("ZOOM:Tag=%s ", attrZoom.max);
        }
        if (animSliderFlag) animText += String.format("SLIDER:Tag=%s ", attrSlider.tag);
        if (animCircleSectorEnabled) {
            animText += String.format("CIRCLESECTOR:Tag=%s ", attrCircleSector.tag);
            if (!data.isNumber(attrCircleSector.min)) animText += String.format("CIRCLESECTOR:Tag=%s ", attrCircleSector.min);
            if (!data.isNumber(attrCircleSector.max)) animText += String.format("CIRCLESECTOR:Tag=%s ", attrCircleSector.max);
            if (!data.isNumber(attrCircleSector.angleFrom)) animText += String.format("CIRCLESECTOR:Tag=%s ", attrCircleSector.angleFrom);
            if (!data.isNumber(attrCircleSector.angleTo)) animText += String.format("CIRCLESECTOR:Tag=%s ", attrCircleSector.angleTo);
        }
        if (moveEnabled) {    // Move
            String moveText = "Move:Tag";
            // Type 0 prints one tag, 1 prints the X tag, 2 only the Y tag, and 3 both. Any other
            // type leaves just "Move:Tag" with no value.
            switch (attrMove.getType()) {
                case 0:
                    moveText += String.format("=%s ", attrMove.tag);
                    break;
                case 1:
                    // Unlike the other fragments, the cases 1 to 3 add no trailing space, so the
                    // next fragment is joined directly onto the tag name.
                    moveText += String.format("X=%s", attrMove.tag);
                    break;
                case 2:
                    moveText += String.format("Y=%s", attrMove.tagY);
                    break;
                case 3:
                    moveText += String.format("X=%s  TagY=%s", attrMove.tag, attrMove.tagY);
                    break;
                default:
                    break;
            }
            animText += moveText;
        }
        // animFlag turns on the SCALE section, which reads its tag and bounds from attrBar.
        if (animFlag) {
            animText += String.format("SCALE:Tag=%s ", attrBar.tag);
            if (!data.isNumber(attrBar.min)) animText += String.format("SCALE:Tag=%s ", attrBar.min);
            if (!data.isNumber(attrBar.max)) animText += String.format("SCALE:Tag=%s ", attrBar.max);
        }

        if (animOpen) {
            animText += "OPEN:Command=";
            // Each command is followed by a space, so two commands give "OPEN:Command=a b ". When
            // the list is empty, only the prefix is added.
            Iterator<AttrOpen> iterator = attrOpens.iterator();
            while (iterator.hasNext()) {
                animText += iterator.next().command + " ";
            }
        }
        // These list sections are not gated by a flag and are read on every call, so attrText,
        // attrColor, attrSoundList, effectListTag and attrOnTouchList must all be set before
        // calling.
        if (attrText.map.size() > 0) animText += String.format("TEXT:List count=%s ", attrText.map.size());
        if (attrColor.list.size() > 0) animText += String.format("COLOR:List count=%s ", attrColor.list.size());
        // Only the first sound is shown, and only when its name is non-null and non-empty.
        if (attrSoundList.list.size() > 0 && attrSoundList.list.get(0).soundName != null && attrSoundList.list.get(0).soundName.length()>0)
            animText += String.format("SOUND:Name= %s ", attrSoundList.list.get(0).soundName);
        if (effectListTag.list.size() > 0) animText += String.format("EFFECTS:%s ",effectListTag.list.size());
        if (attrOnTouchList.list.size() > 0) animText += String.format("ONTOUCH:List count=%s ", attrOnTouchList.list.size());
        return animText;
    }

    /**
     * Convenience overload that passes null as the third argument.
     */
    public final void setElementAkt(Element elementAkt, SVGHandle editor) {
        setElementAkt(elementAkt, editor, null);
    }
}
