package org.renvimex.editor.svgeditor.animations;
import java.util.ResourceBundle;
import objects.AttrCircleSector;
import objects.AttrColor;
import objects.AttrColorInside;
import objects.AttrZoom;
import objects.AttrZoomVisibility;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.hmi.svgeditor.Editor;

/**
 * Editor-side model of the animations on one SVG element. Each setter writes the attribute object,
 * persists it with saveToSVG and fires a property change so the panel shows the new value. Min,
 * max and angle fields hold either a numeric literal or a tag name, and only tag names carry
 * references in the tag database.
 */
public final class animObject {

    public Project projekt = null;
    public Boolean isComponent = false;
    private final Utility utility = new Utility();
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle");
    private Boolean animZoomEnabled = false;
    private Boolean animCircleSectorEnabled = false;
    public AttrColor attrColor = null;
    public AttrZoom attrZoom = null;
    public AttrZoomVisibility attrZoomVisibility = null;
    public AttrCircleSector attrCircleSector = null;
    public String tagDbPrefix = "view:";

    public final void setAttrZoomVisibilityMin(Double value) {
        // Prostý setter pro attrZoomVisibilityMin
        double old;
        try {
            // An unparsable or missing stored value is reported as 0.0, the same default the reset
            // uses.
            old = Double.parseDouble(this.attrZoomVisibility.min);
        } catch (Exception ex) {
            old = 0.0;
        }
        // Double.toString gives the stored form, for example 5 becomes "5.0". A null value fails
        // on unboxing before anything is stored.
        this.attrZoomVisibility.min = Double.toString(value);
        this.saveToSVG();
        this.firePropertyChange("attrZoomVisibilityMin", old, value);
    }

    public final double getAttrZoomVisibilityMax() {
        // Prostý getter pro attrZoomVisibilityMax
        double o;
        try {
            o = Double.parseDouble(this.attrZoomVisibility.max);
        } catch (Exception ex) {
            // Falls back to 100.0, matching the default maximum.
            o = 100.0;
        }
        return o;
    }

    public final void setAttrZoomVisibilityMax(Double value) {
        // Prostý setter pro setAttrZoomVisibilityMax
        double old;
        try {
            old = Double.parseDouble(this.attrZoomVisibility.max);
        } catch (Exception ex) {
            old = 100.0;
        }
        this.attrZoomVisibility.max = Double.toString(value);
        this.saveToSVG();
        this.firePropertyChange("attrZoomVisibilityMax", old, value);
    }

    public final Boolean getAnimZoom() {
        return this.animZoomEnabled;
    }

    public final void setAnimZoom(Boolean value) {
        // Setter animace pro zoom
        if (!value) { // Úkol je zrušit vyplněné hodnoty ...!
            String max, min, tag;
            // Only unchecking does anything; passing true is ignored, because enabling follows
            // from filled fields in checkAnimZoom. The old values are captured first so their
            // references can be released after the fields are reset to the defaults 0.0 and 100.0.
            if (this.confirmDelete(bundle.getString("ZOOM-SCALE-ANIMATION"), false)) {
                tag = this.attrZoom.tag;
                max = this.attrZoom.max;
                min = this.attrZoom.min;
                this.attrZoom.tag = "";
                this.attrZoom.alias = "";
                this.attrZoom.max = "100.0";
                this.attrZoom.min = "0.0";
                // Old true and new false always differ, so listeners are forced to re-read min and
                // max from the getters.
                this.firePropertyChange("attrZoomMinS", true, false);
                this.firePropertyChange("attrZoomMaxS", true, false);
                this.firePropertyChange("attrZoomTag", tag, this.attrZoom.tag);
                // The tag reference is released unconditionally, but min and max only when they
                // are tag names. One try covers all three calls, so a failure on the tag skips the
                // min and max releases.
                try {
                    // The reference owner is the prefix plus the view, for example "view:"
                    // followed by the view name, together with the element id. Releases must use
                    // the same pair to match.
                    this.projekt.getData().db.decreaseReferenceTag(tag, this.tagDbPrefix + this.getView(), this.getId());
                    if (!data.isNumber(min)) {
                        this.projekt.getData().db.decreaseReferenceTag(min, this.tagDbPrefix + this.getView(), this.getId());
                    }
                    if (!data.isNumber(max)) {
                        this.projekt.getData().db.decreaseReferenceTag(max, this.tagDbPrefix + this.getView(), this.getId());
                    }
                } catch (Exception ex) {
                }
                this.checkAnimZoom();
                this.saveToSVG();
            }
        }
    }

    public final String getAttrZoomTag() {
        String o;
        try {
            if (this.isComponent) {
                o = this.attrZoom.tag;
            } else {
                o = data.getTagAliasForShow(this.attrZoom.tag, this.attrZoom.alias);
            }
        } catch (Exception ex) {
            o = "";
        }
        return o;
    }

    public final void setAttrZoomTag(String value) {
        // Setter pro zoom tag
        String old = this.attrZoom.tag;
        if (!this.isComponent) { // (nemusíme) rebindovat tagy/aliasy z komponent
            String[] sadaTagu = TagDatabaseDialog.applyTagSets(this.projekt, value); // vráti sady pár
            this.attrZoom.tag = sadaTagu[0];
            this.attrZoom.alias = sadaTagu[1];
        } else {
            this.attrZoom.tag = value;
        }
        // Zkontrolujeme jestě je tato hodnota OK
        String[] ret;
        // checkAnimLimits may offer replacement limits for the new tag. A non-null result with at
        // least two entries is taken as new min and max.
        if ((ret = this.checkAnimLimits(bundle.getString("ZOOM-SCALE-ANIMATION"), this.attrZoom.tag, this.attrZoom.min, this.attrZoom.max)) != null) {
            if (ret.length >= 2) {
                // This runs before min and max are overwritten, so it still sees the old limits
                // whose references it moves to the new ones.
                this.updateTagReferences(this.attrZoom.min, this.attrZoom.max, ret[0], ret[1]);
                this.attrZoom.min = ret[0]; // pouzij navrhnutou novou hodnotu z popup dialogu
                this.attrZoom.max = ret[1]; // pouzij navrhnutou novou hodnotu z popup dialogu
            }
        }
        this.checkAnimZoom();
        this.saveToSVG();
        // Events fire only when the stored tag really changed. The new value is sent in display
        // form (tag with alias).
        if (!old.contentEquals(this.attrZoom.tag)) {
            this.firePropertyChange("attrZoomMinS", true, false);
            this.firePropertyChange("attrZoomMaxS", true, false);
            this.firePropertyChange("attrZoomTag", old, data.getTagAliasForShow(this.attrZoom.tag, this.attrZoom.alias));
        }
    }

    public final String getAttrZoomMinS() {
        try {
            // Tags outside components are shown with their alias. Numbers and component values are
            // returned raw, and so is any failure of the lookup.
            if ((!this.isComponent) && (!data.isNumber(this.attrZoom.min))) {
                return data.getTagAliasForShow(this.attrZoom.min, this.attrZoom.aliasMin);
            }
        } catch (Exception ex) {
        }
        return this.attrZoom.min;
    }

    public final void setAttrZoomMinS(String value) {
        // Blank input is ignored, so a limit cannot be cleared here; clearing goes through
        // setAnimZoom(false).
        if (this.getAnimZoom() && (!value.trim().isEmpty())) {
            String old = this.attrZoom.min;
            if (!this.isComponent) {
                // (nemusíme) rebindovat tagy/aliasy z komponent
                if (!data.isNumber(old)) { // if is current tag, decrease references
                    this.projekt.getData().db.decreaseReferenceTag(old, this.tagDbPrefix + this.getView(), this.getId());
                }
                // A number clears the alias so the getter shows the literal. A tag goes through
                // the tag-set mapping, which returns the tag at index 0 and the alias at index 1.
                if (data.isNumber(value)) { // set new tag/alias
                    this.attrZoom.min = value;
                    this.attrZoom.aliasMin = "";
                } else {
                    String[] sadaTagu = TagDatabaseDialog.applyTagSets(this.projekt, value); // vráti sady pár
                    this.attrZoom.min = sadaTagu[0];
                    this.attrZoom.aliasMin = sadaTagu[1];
                }
            } else {
                this.attrZoom.min = value;
            }
            this.saveToSVG();
            if (!old.contentEquals(this.attrZoom.min)) {
                if (this.isComponent || (data.isNumber(this.attrZoom.min))) { // Je to komponenta nebo číslo => standardní postup
                    // The old value is sent as "" so the event is not dropped when numeric text
                    // differs only in form.
                    this.firePropertyChange("attrZoomMinS", "", value);
                } else { // Tohle NENI number a není to součast komponenty (Tj => neaktuálni text v panelu)
                    // For a tag, the panel must show the tag with its alias, not the raw input, so
                    // the display form is sent.
                    this.firePropertyChange("attrZoomMinS", old, data.getTagAliasForShow(this.attrZoom.min, this.attrZoom.aliasMin));
                }
            }
        }
    }

    public final String getAttrZoomMaxS() {
        try {
            if ((!this.isComponent) && (!data.isNumber(this.attrZoom.max))) {
                return data.getTagAliasForShow(this.attrZoom.max, this.attrZoom.aliasMax);
            }
        } catch (Exception ex) {
        }
        return this.attrZoom.max;
    }

    public final void setAttrZoomMaxS(String value) {
        if (this.getAnimZoom() && (!value.trim().isEmpty())) {
            String old = this.attrZoom.max;
            if (!this.isComponent) { // pokud to neni komponenta, můžeme rebindovat tag
                // (nemusíme) rebindovat tagy/aliasy z komponent
                if (!data.isNumber(old)) { // if is current tag and not number, decrease references
                    this.projekt.getData().db.decreaseReferenceTag(old, this.tagDbPrefix + this.getView(), this.getId());
                }
                if (data.isNumber(value)) { // set new tag/alias
                    this.attrZoom.max = value;
                    this.attrZoom.aliasMax = "";
                } else {
                    String[] sadaTagu = TagDatabaseDialog.applyTagSets(this.projekt, value); // vráti sady pár
                    this.attrZoom.max = sadaTagu[0];
                    this.attrZoom.aliasMax = sadaTagu[1];
                }
            } else {
                this.attrZoom.max = value;
            }
            this.saveToSVG();
            if (!old.contentEquals(this.attrZoom.max)) {
                if (this.isComponent || (data.isNumber(this.attrZoom.max))) { // Je to komponenta nebo číslo => standardní postup
                    this.firePropertyChange("attrZoomMaxS", "", value);
                } else { // Tohle NENI number a není to součast komponenty (Tj => neaktuálni text v panelu)
                    this.firePropertyChange("attrZoomMaxS", old, data.getTagAliasForShow(this.attrZoom.max, this.attrZoom.aliasMax));
                }
            }
        }
    }

    public final String getAttrZoomScaleMinS() {
        // Vstup pro scaleMin
        return this.attrZoom.scalemin;
    }

    public final void setAttrZoomScaleMinS(String value) {
        // Setter pro scaleMin
        this.attrZoom.scalemin = value;
        this.saveToSVG();
        this.firePropertyChange("attrZoomScaleMin", "", value);
    }

    public final String getAttrZoomScaleMaxS() {
        // Vstup pro scaleMax
        return this.attrZoom.scalemax;
    }

    public final void setAttrZoomScaleMaxS(String value) {
        // Setter pro scaleMax
        this.attrZoom.scalemax = value;
        this.saveToSVG();
        this.firePropertyChange("attrZoomScaleMax", "", value);
    }

    public final double getAttrZoomScaleMin() {
        // Prostý getter pro scaleMin/max
        double o;
        try {
            o = Double.parseDouble(this.attrZoom.scalemin);
        } catch (Exception ex) {
            o = 0.0;
        }
        return o;
    }

    public final void setAttrZoomScaleMin(Double value) {
        // Prostý setter pro scaleMin/max
        double old;
        try {
            old = Double.parseDouble(this.attrZoom.scalemin);
        } catch (Exception ex) {
            old = 0.0;
        }
        this.attrZoom.scalemin = Double.toString(value);
        // scalemin is part of the zoom enable condition, so the flag is re-evaluated. The
        // visibility setters do not affect it and skip this step.
        this.checkAnimZoom();
        this.saveToSVG();
        this.firePropertyChange("attrZoomScaleMin", old, value);
    }

    public final double getAttrZoomScaleMax() {
        double o;
        try {
            o = Double.parseDouble(this.attrZoom.scalemax);
        } catch (Exception ex) {
            o = 100.0;
        }
        return o;
    }

    public final void setAttrZoomScaleMax(Double value) {
        double old;
        try {
            old = Double.parseDouble(this.attrZoom.scalemax);
        } catch (Exception ex) {
            old = 100.0;
        }
        this.attrZoom.scalemax = Double.toString(value);
        // Same as for scalemin: scalemax takes part in enabling zoom.
        this.checkAnimZoom();
        this.saveToSVG();
        this.firePropertyChange("attrZoomScaleMax", old, value);
    }

    public final String getAttrZoomPoint() {
        String o;
        try {
            // A missing zoom object or point falls back to the centre label. Point codes are two
            // letters, horizontal then vertical (l/c/r, t/c/b), and matching ignores case.
            if ((this.attrZoom == null) || (this.attrZoom.point == null)) {
                return this.bundle.getString("Center");
            }
            switch ((this.attrZoom.point.toLowerCase())) {
                case "lt":
                    o = this.bundle.getString("LeftTop");
                    break;
                case "ct":
                    o = this.bundle.getString("CenterTop");
                    break;
                case "rt":
                    o = this.bundle.getString("RightTop");
                    break;
                case "lc":
                    o = this.bundle.getString("LeftCenter");
                    break;
                case "rc":
                    o = this.bundle.getString("RightCenter");
                    break;
                case "lb":
                    o = this.bundle.getString("LeftBottom");
                    break;
                case "cb":
                    o = this.bundle.getString("CenterBottom");
                    break;
                case "rb":
                    o = this.bundle.getString("RightBottom");
                    break;
                // Any unknown code, including "cc", shows as Center.
                default:
                    o = this.bundle.getString("Center");
                    break;
            }
        } catch (Exception ex) {
            // Only a missing bundle key ends up here, giving an empty label.
            o = "";
        }
        return o;
    }

    public final void setAttrZoomPoint(String value) {
    }

    public final void checkAnimZoom() {
        Boolean old = this.animZoomEnabled;
        // The zoom animation counts as enabled only when tag, min, max, scalemin and scalemax are
        // all non-empty. Because the min/max setters do nothing while it is disabled, the tag must
        // be set before min or max can be edited.
        this.animZoomEnabled = !((this.attrZoom.tag.isEmpty())
                || (this.attrZoom.min.isEmpty())
                || (this.attrZoom.max.isEmpty())
                || (this.attrZoom.scalemin.isEmpty())
                || (this.attrZoom.scalemax.isEmpty()));
        // The event fires only on an actual flip, so calling this after every edit does not flood
        // listeners.
        if (this.animZoomEnabled.booleanValue() != old.booleanValue()) {
            try {
                this.firePropertyChange("animZoom", old, this.animZoomEnabled);
            } catch (Exception e) {
            }
        }
    }

    public final Boolean getAnimCircleSector() {
        return this.animCircleSectorEnabled;
    }

    public final void setAnimCircleSector(Boolean value) {
        // Setter animace pro circlesector
        if (!value) { // Úkol je zrušit vyplněné hodnoty ...!
            String tag, max, min, angleFrom, angleTo;
            if (this.confirmDelete(bundle.getString("CIRCLESECTOR-ANIMATION"), false)) {
                tag = this.attrCircleSector.tag;
                max = this.attrCircleSector.max;
                min = this.attrCircleSector.min;
                angleFrom = this.attrCircleSector.angleFrom;
                angleTo = this.attrCircleSector.angleTo;
                this.attrCircleSector.tag = "";
                this.attrCircleSector.alias = "";
                this.attrCircleSector.max = "100.0";
                this.attrCircleSector.min = "0.0";
                this.attrCircleSector.angleFrom = "0.0";
                this.attrCircleSector.angleTo = "90.0";
                this.firePropertyChange("attrCircleSectorMinS", true, false);
                this.firePropertyChange("attrCircleSectorMaxS", true, false);
                this.firePropertyChange("attrCircleSectorAngleFromS", true, false);
                this.firePropertyChange("attrCircleSectorAngleToS", true, false);
                this.firePropertyChange("attrCircleSectorTag", tag, this.attrCircleSector.tag);
                // Each optional release has its own try so one bad name does not skip the rest. A
                // failure on the tag release still skips all of them.
                try {
                    this.projekt.getData().db.decreaseReferenceTag(tag, this.tagDbPrefix + this.getView(), this.getId());
                    if (!data.isNumber(min)) {
                        try {
                            this.projekt.getData().db.decreaseReferenceTag(min, this.tagDbPrefix + this.getView(), this.getId());
                        } catch (Exception ex) {
                        }
                    }
                    if (!data.isNumber(max)) {
                        try {
                            this.projekt.getData().db.decreaseReferenceTag(max, this.tagDbPrefix + this.getView(), this.getId());
                        } catch (Exception ex) {
                        }
                    }
                    if (!data.isNumber(angleFrom)) {
                        try {
                            this.projekt.getData().db.decreaseReferenceTag(angleFrom, this.tagDbPrefix + this.getView(), this.getId());
                        } catch (Exception ex) {
                        }
                    }
                    if (!data.isNumber(angleTo)) {
                        try {
                            this.projekt.getData().db.decreaseReferenceTag(angleTo, this.tagDbPrefix + this.getView(), this.getId());
                        } catch (Exception ex) {
                        }
                    }
                } catch (Exception ex) {
                }
                this.checkAnimCircleSector();
                this.saveToSVG();
            }
        }
    }

    public final Boolean getReverseCircleSector() {
        // Stored as "Yes"/"No" but compared case-insensitively, so "YES" or "yes" from a loaded
        // file also reads as true.
        return this.attrCircleSector.reverse.equalsIgnoreCase("YES");
    }

    public final void setReverseCircleSector(Boolean value) {
        // Setter pro attrCSReverse
        this.attrCircleSector.reverse = (value ? "Yes" : "No");
        this.saveToSVG();
    }

    public final Boolean getIsarcCircleSector() {
        return this.attrCircleSector.isarc.equalsIgnoreCase("YES");
    }

    public final void setIsarcCircleSector(Boolean value) {
        // Setter pro attrCSIsarc
        this.attrCircleSector.isarc = (value ? "Yes" : "No");
        this.saveToSVG();
    }

    public final String getAttrCircleSectorTag() {
        // Tag pro data pro CircleSector
        String o;
        try {
            if (this.isComponent) {
                o = this.attrCircleSector.tag;
            } else {
                o = data.getTagAliasForShow(this.attrCircleSector.tag, this.attrCircleSector.alias);
            }
        } catch (Exception ex) {
            o = "";
        }
        return o;
    }

    public final void setAttrCircleSectorTag(String value) {
        // Tag pro data pro CircleSector
        String old = this.attrCircleSector.tag;
        if (!this.isComponent) { // (nemusíme) rebindovat tagy/aliasy z komponent
            String[] sadaTagu = TagDatabaseDialog.applyTagSets(this.projekt, value); // vráti sady pár
            this.attrCircleSector.tag = sadaTagu[0];
            this.attrCircleSector.alias = sadaTagu[1];
        } else {
            this.attrCircleSector.tag = value;
        }
        // Zkontrolujeme jestě je tato hodnota OK
        String[] ret;
        // As for zoom, replacement limits from checkAnimLimits are adopted after their references
        // are moved.
        if ((ret = this.checkAnimLimits(bundle.getString("CIRCLESECTOR-ANIMATION"), this.attrCircleSector.tag, this.attrCircleSector.min, this.attrCircleSector.max)) != null) {
            if (ret.length >= 2) {
                this.updateTagReferences(this.attrCircleSector.min, this.attrCircleSector.max, ret[0], ret[1]);
                this.attrCircleSector.min = ret[0]; // pouzij navrhnutou novou hodnotu z popup dialogu
                this.attrCircleSector.max = ret[1]; // pouzij navrhnutou novou hodnotu z popup dialogu
            }
        }
        this.checkAnimCircleSector();
        this.saveToSVG();
        if (!old.contentEquals(this.attrCircleSector.tag)) {
            this.firePropertyChange("attrCircleSectorMinS", true, false);
            this.firePropertyChange("attrCircleSectorMaxS", true, false);
            this.firePropertyChange("attrCircleSectorTag", old, data.getTagAliasForShow(this.attrCircleSector.tag, this.attrCircleSector.alias));
        }
    }

    public final String getAttrCircleSectorMinS() {
        // Tag pro data pro CircleSector (MIN)
        try {
            if ((!this.isComponent) && (!data.isNumber(this.attrCircleSector.min))) {
                return data.getTagAliasForShow(this.attrCircleSector.min, this.attrCircleSector.aliasMin);
            }
        } catch (Exception ex) {
        }
        return this.attrCircleSector.min;
    }

    public final void setAttrCircleSectorMinS(String value) {
        // Setter pro Min pro CircleSector
        if (this.getAnimCircleSector() && (!value.trim().isEmpty())) {
            String old = this.attrCircleSector.min;
            if (!this.isComponent) {
                // (nemusíme) rebindovat tagy/aliasy z komponent
                if (!data.isNumber(old)) { // if current tag is set, decrease reference
                    this.projekt.getData().db.decreaseReferenceTag(old, this.tagDbPrefix + this.getView(), this.getId());
                }
                if (data.isNumber(value)) { // set new tag and alias
                    this.attrCircleSector.min = value;
                    this.attrCircleSector.aliasMin = "";
                } else {
                    String[] sadaTagu = TagDatabaseDialog.applyTagSets(this.projekt, value); // vráti sady pár
                    this.attrCircleSector.min = sadaTagu[0];
                    this.attrCircleSector.aliasMin = sadaTagu[1];
                }
            } else {
                this.attrCircleSector.min = value;
            }
            this.saveToSVG();
            if (!old.contentEquals(this.attrCircleSector.min)) {
                if (this.isComponent || data.isNumber(this.attrCircleSector.min)) { // Je to komponenta nebo číslo => standardní postup
                    this.firePropertyChange("attrCircleSectorMinS", "", value);
                } else { // Tohle NENI number a není to součast komponenty (Tj => neaktuálni text v panelu)
                    this.firePropertyChange("attrCircleSectorMinS", old, data.getTagAliasForShow(this.attrCircleSector.min, this.attrCircleSector.aliasMin));
                }
            }
        }
    }

    public final String getAttrCircleSectorMaxS() {
        // Tag pro data pro CircleSector (MAX)
        try {
            if ((!this.isComponent) && (!data.isNumber(this.attrCircleSector.max))) {
                return data.getTagAliasForShow(this.attrCircleSector.max, this.attrCircleSector.aliasMax);
            }
        } catch (Exception ex) {
        }
        return this.attrCircleSector.max;
    }

    public final void setAttrCircleSectorMaxS(String value) {
        // Setter pro MAX pro CircleSector
        if (this.getAnimCircleSector() && (!value.trim().isEmpty())) {
            String old = this.attrCircleSector.max;
            if (!this.isComponent) {
                // (nemusíme) rebindovat tagy/aliasy z komponent
                if (!data.isNumber(old)) { // if current tag is set, decrease reference
                    this.projekt.getData().db.decreaseReferenceTag(old, this.tagDbPrefix + this.getView(), this.getId());
                }
                if (data.isNumber(value)) { // set new tag and alias
                    this.attrCircleSector.max = value;
                    this.attrCircleSector.aliasMax = "";
                } else {
                    String[] sadaTagu = TagDatabaseDialog.applyTagSets(this.projekt, value); // vráti sady pár
                    this.attrCircleSector.max = sadaTagu[0];
                    this.attrCircleSector.aliasMax = sadaTagu[1];
                }
            } else {
                this.attrCircleSector.max = value;
            }
            this.saveToSVG();
            if (!old.contentEquals(this.attrCircleSector.max)) {
                if (this.isComponent || data.isNumber(this.attrCircleSector.max)) { // Je to komponenta nebo číslo => standardní postup
                    this.firePropertyChange("attrCircleSectorMaxS", "", value);
                } else { // Tohle NENI number a není to součast komponenty (Tj => neaktuálni text v panelu)
                    this.firePropertyChange("attrCircleSectorMaxS", old, data.getTagAliasForShow(this.attrCircleSector.max, this.attrCircleSector.aliasMax));
                }
            }
        }
    }

    public final String getAttrCircleSectorAngleFromS() {
        // Tag pro data pro CircleSector (ANGLEFROM)
        try {
            if ((!this.isComponent) && (!data.isNumber(this.attrCircleSector.angleFrom))) {
                return data.getTagAliasForShow(this.attrCircleSector.angleFrom, this.attrCircleSector.aliasAngleFrom);
            }
        } catch (Exception ex) {
        }
        return this.attrCircleSector.angleFrom;
    }

    public final void setAttrCircleSectorAngleFromS(String value) {
        // Setter pro ANGLEFROM pro CircleSector
        if (this.getAnimCircleSector() && (!value.trim().isEmpty())) {
            String old = this.attrCircleSector.angleFrom;
            if (!this.isComponent) {
                // (nemusíme) rebindovat tagy/aliasy z komponent
                if (!data.isNumber(old)) { // if current tag is set, decrease reference
                    this.projekt.getData().db.decreaseReferenceTag(old, this.tagDbPrefix + this.getView(), this.getId());
                }
                if (data.isNumber(value)) { // set new tag and alias
                    this.attrCircleSector.angleFrom = value;
                    this.attrCircleSector.aliasAngleFrom = "";
                } else {
                    String[] sadaTagu = TagDatabaseDialog.applyTagSets(this.projekt, value); // vráti sady pár
                    this.attrCircleSector.angleFrom = sadaTagu[0];
                    this.attrCircleSector.aliasAngleFrom = sadaTagu[1];
                }
            } else {
                this.attrCircleSector.angleFrom = value;
            }
            this.saveToSVG();
            if (!old.contentEquals(this.attrCircleSector.angleFrom)) {
                if (this.isComponent || data.isNumber(this.attrCircleSector.angleFrom)) { // Je to komponenta nebo číslo => standardní postup
                    this.firePropertyChange("attrCircleSectorAngleFromS", "", value);
                } else { // Tohle NENI number a není to součast komponenty (Tj => neaktuálni text v panelu)
                    this.firePropertyChange("attrCircleSectorAngleFromS", old, data.getTagAliasForShow(this.attrCircleSector.angleFrom, this.attrCircleSector.aliasAngleFrom));
                }
            }
        }
    }

    public final String getAttrCircleSectorAngleToS() {
        // Tag pro data pro CircleSector (angleTo)
        try {
            if ((!this.isComponent) && (!data.isNumber(this.attrCircleSector.angleTo))) {
                return data.getTagAliasForShow(this.attrCircleSector.angleTo, this.attrCircleSector.aliasAngleTo);
            }
        } catch (Exception ex) {
        }
        return this.attrCircleSector.angleTo;
    }

    public final void setAttrCircleSectorAngleToS(String value) {
        // Setter pro angleTo pro CircleSector
        if (this.getAnimCircleSector() && (!value.trim().isEmpty())) {
            String old = this.attrCircleSector.angleTo;
            if (!this.isComponent) {
                // (nemusíme) rebindovat tagy/aliasy z komponent
                if (!data.isNumber(old)) { // if current tag is set, decrease reference
                    this.projekt.getData().db.decreaseReferenceTag(old, this.tagDbPrefix + this.getView(), this.getId());
                }
                if (data.isNumber(value)) { // set new tag and alias
                    this.attrCircleSector.angleTo = value;
                    this.attrCircleSector.aliasAngleTo = "";
                } else {
                    String[] sadaTagu = TagDatabaseDialog.applyTagSets(this.projekt, value); // vráti sady pár
                    this.attrCircleSector.angleTo = sadaTagu[0];
                    this.attrCircleSector.aliasAngleTo = sadaTagu[1];
                }
            } else {
                this.attrCircleSector.angleTo = value;
            }
            this.saveToSVG();
            if (!old.contentEquals(this.attrCircleSector.angleTo)) {
                if (this.isComponent || data.isNumber(this.attrCircleSector.angleTo)) { // Je to komponenta nebo číslo => standardní postup
                    this.firePropertyChange("attrCircleSectorAngleToS", "", value);
                } else { // Tohle NENI number a není to součast komponenty (Tj => neaktuálni text v panelu)
                    this.firePropertyChange("attrCircleSectorAngleToS", old, data.getTagAliasForShow(this.attrCircleSector.angleTo, this.attrCircleSector.aliasAngleTo));
                }
            }
        }
    }

    public final void checkAnimCircleSector() {
        Boolean old = this.animCircleSectorEnabled;
        // Angles are not part of the enable condition, so the sector is active with tag, min and
        // max set. The angles keep their defaults unless edited.
        this.animCircleSectorEnabled = !((this.attrCircleSector.tag.isEmpty())
                || (this.attrCircleSector.min.isEmpty())
                || (this.attrCircleSector.max.isEmpty()));
        if (this.animCircleSectorEnabled.booleanValue() != old.booleanValue()) {
            try {
                this.firePropertyChange("animCircleSector", old, this.animCircleSectorEnabled);
            } catch (Exception e) {
            }
        }
    }

    public final Boolean getAnimColor() {
        // Flag animace color
        return ((this.attrColor != null) && (this.attrColor.list != null) && (this.attrColor.list.size() > 0));
    }

    public final void setAnimColor(Boolean value) {
        // Setter pro Anim/Color
        if (!value) { // (odškrtnuto CheckBox) Úkol je zrušit vyplněné hodnoty ...!
            // Runs only for a non-empty list and after the user confirms. Clearing the list is
            // what turns getAnimColor false.
            if (this.attrColor != null && (this.attrColor.list.size() > 0) && this.confirmDelete(bundle.getString("COLOR-ANIMATION"), false)) {
                if (this.projekt != null) {
                    // For each entry the tag is released, and data and datamax only when they are
                    // tag names. Each call has its own try so the loop always completes.
                    for (AttrColorInside aci : this.attrColor.list) {
                        try {
                            // The owner here uses the view from the global editor, not getView,
                            // together with this element id.
                            this.projekt.getData().db.decreaseReference(aci.tag, this.tagDbPrefix + Editor.getEditor().getView(), this.getId());
                        } catch (Exception ex) {
                        }
                        if (!data.isNumber(aci.data)) {
                            try {
                                this.projekt.getData().db.decreaseReference(aci.data, this.tagDbPrefix + Editor.getEditor().getView(), this.getId());
                            } catch (Exception ex) {
                            }
                        }
                        if (!data.isNumber(aci.datamax)) {
                            try {
                                this.projekt.getData().db.decreaseReference(aci.datamax, this.tagDbPrefix + Editor.getEditor().getView(), this.getId());
                            } catch (Exception ex) {
                            }
                        }
                    }
                }
                this.attrColor.list.clear();
                this.saveToSVG();
                // The panel gets the localized "not set" text as the new display value.
                this.firePropertyChange("animColorSet", "", bundle.getString("NOT-SET"));
            }
        }
    }

}
