package org.renvimex.editor.svgeditor.animations;

import java.awt.geom.Point2D;
import java.util.ResourceBundle;
import objects.AttrOpacity;
import objects.AttrOpacity2;
import objects.AttrRotate;
import objects.AttrZoomVisibility;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.Editor;
import org.w3c.dom.Element;

public final class animObject {

	public Element elementAkt = null;
	public Project projekt = null;
	public Boolean isComponent = false;
	private final Utility utility = new Utility();
	private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle");

	private Boolean animRotateActive = false;

	private Double minValue = 0.0;
	private Double maxValue = 0.0;
	private Boolean animOpacityActive = false;
	private Boolean animOpacity2Active = false;
	public AttrOpacity attrOpacity = null;
	public AttrOpacity2 attrOpacity2 = null;
	public AttrZoomVisibility attrZoomVisibility = null;
	public AttrRotate attrRotate = null;
	/**
	 * Tag references are keyed by this prefix plus the view, together with the element id.
	 */
	public String tagDbPrefix = "view:";

	/*
	 * Rotation Center Set
	 */

	/**
	 * Set the Rotation Center X-Axis axisvalue
	 *
	 * @param value
	 */
	public final void setAnimRotateCenterX(Double value) {
		// The new center is an offset from the svglib center, with X added and Y subtracted. For a
		// center of (100, 50), an X of 10 and a current Y of 20 give (110, 30).
		Point2D center = svglib.getCenter();
		svglib.setRotationCenter(new Point2D.Double(center.getX() + value, center.getY() - getAnimRotateCenterY()));
		// We have to notify the selection that it has to be refreshed too...
		fireAnimRotateRefresh();
		// The attribute is written to the SVG first, and the selection is refreshed afterwards so
		// that the handles are redrawn from the saved center.
		saveToSVG();
		Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().refreshSelection(true);
	}

	/**
	 * Set the Rotation Center Y-Axis axisvalue
	 *
	 * @param value
	 */
	public final void setAnimRotateCenterY(Double value) {
		Point2D center = svglib.getCenter();
		// Y is subtracted, so a positive value moves the point up from the center. For a center of
		// (100, 50), an X of 10 and a Y of 20 give (110, 30).
		svglib.setRotationCenter(new Point2D.Double(center.getX() + getAnimRotateCenterX(), center.getY() - value));
		// We have to notify the selection that it has to be refreshed too...
		fireAnimRotateRefresh();
		saveToSVG();
		Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().refreshSelection(true);
	}

	/**
	 * Get the Rotation Center X-Axis axisvalue
	 *
	 * @return Double
	 */
	public final Double getAnimRotateCenterX() {
		// The relative X is kept in minValue so that getAnimRotateSet can judge later whether a
		// center has been read. Any getter that runs next overwrites it.
		minValue = svglib.getRotationCenterX(this.elementAkt);
		return minValue;
	}

	/**
	 * Get the Rotation Center Y-Axis axisvalue
	 *
	 * @return Double
	 */
	public final Double getAnimRotateCenterY() {
		// The relative Y is kept in maxValue for getAnimRotateSet. Every center getter overwrites
		// this field.
		maxValue = svglib.getRotationCenterY(this.elementAkt);
		return maxValue;
	}

	/*
	 * Rotation Center Abs Set
	 */

	/**
	 * Set the Rotation Center absolute X-Axis axisvalue
	 *
	 * @param value
	 */
	public final void setAnimRotateCenterAbsX(Double value) {
		svglib.setRotationCenter(new Point2D.Double(value, getAnimRotateCenterAbsY()));
		// We have to notify the selection that it has to be refreshed too...
		fireAnimRotateRefresh();
		saveToSVG();
		Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().refreshSelection(true);
	}

	/**
	 * Set the Rotation Center absolute Y-Axis axisvalue
	 *
	 * @param value
	 */
	public final void setAnimRotateCenterAbsY(Double value) {
		// Reading the absolute X also overwrites minValue as a side effect.
		svglib.setRotationCenter(new Point2D.Double(getAnimRotateCenterAbsX(), value));
		// We have to notify the selection that it has to be refreshed too...
		fireAnimRotateRefresh();
		saveToSVG();
		Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().refreshSelection(true);
	}

	/*
	 * Rotation Center Abs Get
	 */

	/**
	 * Get the Rotation Center absolute X-Axis axisvalue
	 *
	 * @return Double
	 */
	public final Double getAnimRotateCenterAbsX() {
		// The absolute getters write the same minValue and maxValue fields as the relative ones.
		// Whichever kind ran last decides what getAnimRotateSet reports.
		minValue = svglib.getRotationCenterAbsX(this.elementAkt);
		return minValue;
	}

	/**
	 * Get the Rotation Center absolute Y-Axis axisvalue
	 *
	 * @return Double
	 */
	public final Double getAnimRotateCenterAbsY() {
		maxValue = svglib.getRotationCenterAbsY(this.elementAkt);
		return maxValue;
	}

	/**
	 * Get the Attribute TagName
	 *
	 * @return String
	 */
	public final String getAttrRotateTag() {
		// Any failure, such as no rotate attribute being present, shows as an empty tag instead of
		// throwing.
		try {
			if (isComponent) {
				return attrRotate.tag;
			} else {
				return data.getTagAliasForShow(attrRotate.tag, attrRotate.alias);
			}
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 *
	 * Set the Attribute tagname
	 *
	 * @param value
	 */
	public final void setAttrRotateTag(String value) {

		// The old tag is kept so the change events fire only when the stored tag really differs.
		String s = attrRotate.tag;
		attrRotate.tag = value;

		if (!isComponent) {
			// Outside a component, the input goes through the project's tag sets. Element 0 is the
			// tag and element 1 is its alias, and the alias stays empty for plain names.
			String[] ta = TagDatabaseDialog.applyTagSets(projekt, value);
			attrRotate.tag = ta[0];
			attrRotate.alias = ta[1];
		} else {
			attrRotate.tag = value;
		}

		String[] vals;
		// A non-null result with at least two entries replaces min and max. The references are
		// updated while the old values are still in the fields.
		if ((vals = checkAnimLimits(
				this.bundle.getString("ROTATE-ANIMATION"), attrRotate.tag, attrRotate.min, attrRotate.max)) != null) {
			if (vals.length >= 2) {
				updateTagReferences(attrRotate.min, attrRotate.max, vals[0], vals[1]);
				attrRotate.min = vals[0];
				attrRotate.max = vals[1];
			}
		}

		// Check the Rotate Animation
		this.checkAnimRotate();

		// The SVG is saved before the events fire, so listeners read the stored state.
		this.saveToSVG();

		if (!s.contentEquals(attrRotate.tag)) {
			// Min and max are announced as changed because a new tag can change how they are shown
			// or replaced.
			this.firePropertyChange("attrRotateMinS", true, false);
			this.firePropertyChange("attrRotateMaxS", true, false);
			this.firePropertyChange("attrRotateTag", s, data.getTagAliasForShow(attrRotate.tag, attrRotate.alias));
		}

	}

	/**
	 * Has the rotation a valid Set?
	 * This method looks whether a rotation center has been read
	 *
	 * @return String
	 */
	public final String getAnimRotateSet() {
		// The set state comes from minValue and maxValue, which only hold whatever rotation center
		// getter ran last. A center read at the origin, below 0.5 on both axes, reports NOT-SET,
		// so a real center placed there looks unset.
		if (minValue < 0.5 && maxValue < 0.5) {
			return this.bundle.getString("NOT-SET");
		} else {
			return this.bundle.getString("SET");
		}
	}

	/**
	 * Ignored; the set state is derived from the rotation center
	 *
	 * @param value
	 */
	public final void setAnimRotateSet(String value) {

	}

	/**
	 * Get the Attribute Animation Minimum axisvalue
	 *
	 * @return String
	 */
	public final String getAttrRotateMinS() {
		try {
			// Tag limits outside components are shown through their alias. Numbers, components and
			// lookup failures return the raw stored text.
			if (!isComponent && !data.isNumber(attrRotate.min)) {
				return data.getTagAliasForShow(attrRotate.min, attrRotate.aliasMin);
			}
		} catch (Exception ex) {

		}
		return attrRotate.min;
	}

	/**
	 * Set the Attribute Animation Minimum axisvalue
	 *
	 * @param value
	 */
	public final void setAttrRotateMinS(String value) {
		// The input is ignored while the animation is inactive or the value is blank. The old
		// minimum stays in place.
		if (getAnimRotate() && !value.trim().isEmpty()) {
			String min = attrRotate.min;
			if (!isComponent) {
				if (!data.isNumber(min)) {
					// A tag used as the old limit loses this view's reference before it is
					// replaced. Numbers hold no reference.
					projekt.getData().db.decreaseReferenceTag(min, tagDbPrefix + getView(), this.getId());
				}
				if (data.isNumber(value)) {
					// A numeric limit clears its alias, so a stale tag alias is never shown next
					// to a number.
					attrRotate.min = value;
					attrRotate.aliasMin = "";
				} else {
					String[] ta = TagDatabaseDialog.applyTagSets(projekt, value);
					attrRotate.min = ta[0];
					attrRotate.aliasMin = ta[1];
				}
			} else {
				attrRotate.min = value;
			}

			this.saveToSVG();

			if (!min.contentEquals(attrRotate.min)) {
				if (!isComponent && !data.isNumber(attrRotate.min)) {
					this.firePropertyChange("attrRotateMinS", min, data.getTagAliasForShow(attrRotate.min, attrRotate.aliasMin));
				} else {
					// When the new limit is numeric or this is a component, the event carries an
					// empty old value.
					this.firePropertyChange("attrRotateMinS", "", value);
				}
			}
		}
	}

	/**
	 * Get the Attribute Animation Maximum axisvalue
	 *
	 * @return String
	 */
	public final String getAttrRotateMaxS() {
		try {
			if (!isComponent && !data.isNumber(attrRotate.max)) {
				return data.getTagAliasForShow(attrRotate.max, attrRotate.aliasMax);
			}
		} catch (Exception ex) {

		}
		return attrRotate.max;
	}

	/**
	 * Set the Attribute Animation Maximum axisvalue
	 *
	 * @param value
	 */
	public final void setAttrRotateMaxS(String value) {
		// The input is ignored while the animation is inactive or the value is blank.
		if (getAnimRotate() && !value.trim().isEmpty()) {
			String max = attrRotate.max;
			if (!isComponent) {
				if (!data.isNumber(max)) {
					// This drops the reference held by the old tag limit before the new one takes
					// over.
					projekt.getData().db.decreaseReferenceTag(max, tagDbPrefix + getView(), this.getId());
				}
				if (data.isNumber(value)) {
					attrRotate.max = value;
					attrRotate.aliasMax = "";
				} else {
					String[] ta = TagDatabaseDialog.applyTagSets(projekt, value);
					attrRotate.max = ta[0];
					attrRotate.aliasMax = ta[1];
				}
			} else {
				attrRotate.max = value;
			}

			this.saveToSVG();

			if (!max.contentEquals(attrRotate.max)) {
				if (!isComponent && !data.isNumber(attrRotate.max)) {
					this.firePropertyChange("attrRotateMaxS", max, data.getTagAliasForShow(attrRotate.max, attrRotate.aliasMax));
				} else {
					this.firePropertyChange("attrRotateMaxS", "", value);
				}
			}
		}
	}

	/**
	 * Is the rotation reversed, i.e. the minimum greater than the maximum?
	 *
	 * @return boolean
	 */
	public final Boolean getAttrRotateReverse() {
		Double min, max;

		try {
			// A min that cannot be parsed, such as a tag name, counts as 0. A max that cannot be
			// parsed counts as 100. So min "90" with max "10" is reversed, but min "90" with a tag
			// as max is not.
			min = Double.parseDouble(attrRotate.min);
		} catch (Exception ex) {
			min = 0.0;
		}
		try {
			max = Double.parseDouble(attrRotate.max);
		} catch (Exception ex) {
			max = 100.0;
		}

		return (min > max);

	}

	/**
	 * Swap the Attribute Animation Minimum and Maximum axisvalues
	 *
	 * @param value
	 */
	public final void setAttrRotateReverse(Boolean value) {
		// The value is ignored, and every call swaps min and max. Calling it twice restores the
		// order.
		String alt = attrRotate.min;
		attrRotate.min = attrRotate.max;
		attrRotate.max = alt;

		this.saveToSVG();
		// After the swap, max holds the former min, so each event reports the previous value as
		// its old value.
		this.firePropertyChange("attrRotateMin", attrRotate.max, attrRotate.min);
		this.firePropertyChange("attrRotateMax", attrRotate.min, attrRotate.max);

	}

	/**
	 * Get the Attribute Animation Rotation range
	 *
	 * @return Double
	 */
	public final double getAttrRotateRange() {
		Double range;
		try {
			// A missing or non-numeric range falls back to 360, a full turn.
			range = Double.parseDouble(attrRotate.range);
		} catch (Exception ex) {
			range = 360.0;
		}
		return range;
	}

	/**
	 * Set the Attribute Animation Rotation range
	 *
	 * @param value
	 */
	public final void setAttrRotateRange(Double value) {
		Double sv;
		try {
			// The old range is parsed only to report it in the change event, with 360 used when it
			// cannot be parsed.
			sv = Double.parseDouble(attrRotate.range);
		} catch (Exception ex) {
			sv = 360.0;
		}

		// The stored range is the Double's string form, so 90 is stored as "90.0".
		attrRotate.range = Double.toString(value);

		// Check the Rotate Animation
		this.checkAnimRotate();

		this.saveToSVG();
		this.firePropertyChange("attrRotateRange", sv, value);
	}

	/**
	 * Checks whether the Rotate Animation has tag, min and max set and
	 * notifies when its active state changes
	 */
	public final void checkAnimRotate() {
		Boolean old = this.animRotateActive;

		// An empty range is filled with "360" here, so later reads always find one.
		if (attrRotate.range == null || attrRotate.range.isEmpty()) {
			attrRotate.range = "360";
		}

		// Check Animation Rotate
		this.animRotateActive = (!attrRotate.tag.isEmpty() && !attrRotate.min.isEmpty() && !attrRotate.max.isEmpty());

		// Has the Animation Rotate new Status??
		if (this.animRotateActive.booleanValue() != old.booleanValue()) {
			// The event fires only on a real transition, so repeated checks stay quiet.
			this.firePropertyChange("animRotate", old, this.animRotateActive);
		}
	}

	public final Boolean getAnimOpacity() {
		return this.animOpacityActive;
	}

	public final void setAnimOpacity(Boolean value) {
		// Only switching off is handled, and only after the user confirms. Passing true does
		// nothing, because activation comes from setting a tag.
		if (!value && confirmDelete(this.bundle.getString("VISIBILITY-ANIMATION"), false)) {
			String tag = attrOpacity.tag;
			String min = attrOpacity.min;
			String max = attrOpacity.max;
			attrOpacity.tag = "";
			attrOpacity.alias = "";
			// The limits are reset to the numeric defaults 0.0 and 100.0, so their aliases are
			// cleared and they hold no tag references.
			attrOpacity.min = "0.0";
			attrOpacity.aliasMin = "";
			attrOpacity.max = "100.0";
			attrOpacity.aliasMax = "";

			this.firePropertyChange("attrOpacityMinS", true, false);
			this.firePropertyChange("attrOpacityMaxS", true, false);
			this.firePropertyChange("attrOpacityTag", tag, attrOpacity.tag);
			// Failures while releasing references are swallowed, so the reset is still checked and
			// saved.
			try {
				// This releases the reference of the removed tag, and of any tag that was used as
				// a limit.
				projekt.getData().db.decreaseReferenceTag(tag, tagDbPrefix + this.getView(), this.getId());
				if (!data.isNumber(min)) {
					projekt.getData().db.decreaseReferenceTag(min, tagDbPrefix + this.getView(), this.getId());
				}
				if (!data.isNumber(max)) {
					projekt.getData().db.decreaseReferenceTag(max, tagDbPrefix + this.getView(), this.getId());
				}
			} catch (Exception ex) {
			}

			// Check the Opacity Animation
			this.checkAnimOpacity();

			this.saveToSVG();
		}
	}

	/**
	 * Get the Attribute TagName
	 *
	 * @return String
	 */
	public final String getAttrOpacityTag() {
		try {
			if (isComponent) {
				return attrOpacity.tag;
			} else {
				return data.getTagAliasForShow(attrOpacity.tag, attrOpacity.alias);
			}
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 *
	 * Set the Attribute tagname
	 *
	 * @param value
	 */
	public final void setAttrOpacityTag(String value) {

		// The old tag is kept so events fire only when the stored tag changes.
		String s = attrOpacity.tag;

		if (!isComponent) {
			String[] ta = TagDatabaseDialog.applyTagSets(projekt, value);
			attrOpacity.tag = ta[0];
			attrOpacity.alias = ta[1];
		} else {
			attrOpacity.tag = value;
		}

		String[] vals;
		// Limits from checkAnimLimits replace min and max only when at least two are returned. The
		// references are moved before the fields are overwritten.
		if ((vals = checkAnimLimits(
				this.bundle.getString("VISIBILITY-ANIMATION"), attrOpacity.tag, attrOpacity.min, attrOpacity.max)) != null) {
			if (vals.length >= 2) {
				updateTagReferences(attrOpacity.min, attrOpacity.max, vals[0], vals[1]);
				attrOpacity.min = vals[0];
				attrOpacity.max = vals[1];
			}
		}

		// Check the Opacity Animation
		this.checkAnimOpacity();

		this.saveToSVG();

		if (!s.contentEquals(attrOpacity.tag)) {
			this.firePropertyChange("attrOpacityMinS", true, false);
			this.firePropertyChange("attrOpacityMaxS", true, false);
			this.firePropertyChange("attrOpacityTag", s, data.getTagAliasForShow(attrOpacity.tag, attrOpacity.alias));
		}

	}

	/**
	 * Get the Attribute Animation Minimum axisvalue
	 *
	 * @return String
	 */
	public final String getAttrOpacityMinS() {
		try {
			if (!isComponent && !data.isNumber(attrOpacity.min)) {
				return data.getTagAliasForShow(attrOpacity.min, attrOpacity.aliasMin);
			}
		} catch (Exception ex) {

		}
		return attrOpacity.min;
	}

	/**
	 * Set the Attribute Animation Minimum axisvalue
	 *
	 * @param value
	 */
	public final void setAttrOpacityMinS(String value) {
		// Blank input, or input while the animation is inactive, leaves the minimum unchanged.
		if (getAnimOpacity() && !value.trim().isEmpty()) {
			String min = attrOpacity.min;
			if (!isComponent) {
				if (!data.isNumber(min)) {
					// The reference of the old tag limit is dropped before the replacement is
					// stored.
					projekt.getData().db.decreaseReferenceTag(min, tagDbPrefix + this.getView(), this.getId());
				}
				if (data.isNumber(value)) {
					attrOpacity.min = value;
					attrOpacity.aliasMin = "";
				} else {
					String[] ta = TagDatabaseDialog.applyTagSets(projekt, value);
					attrOpacity.min = ta[0];
					attrOpacity.aliasMin = ta[1];
				}
			} else {
				attrOpacity.min = value;
			}

			this.saveToSVG();

			if (!min.contentEquals(attrOpacity.min)) {
				if (!isComponent && !data.isNumber(attrOpacity.min)) {
					this.firePropertyChange("attrOpacityMin", min, data.getTagAliasForShow(attrOpacity.min, attrOpacity.aliasMin));
				} else {
					this.firePropertyChange("attrOpacityMin", "", value);
				}
			}
		}
	}

	/**
	 * Get the Attribute Animation Maximum axisvalue
	 *
	 * @return String
	 */
	public final String getAttrOpacityMaxS() {
		try {
			if (!isComponent && !data.isNumber(attrOpacity.max)) {
				return data.getTagAliasForShow(attrOpacity.max, attrOpacity.aliasMax);
			}
		} catch (Exception ex) {

		}
		return attrOpacity.max;
	}

	/**
	 * Set the Attribute Animation Maximum axisvalue
	 *
	 * @param value
	 */
	public final void setAttrOpacityMaxS(String value) {
		// Blank input, or input while the animation is inactive, leaves the maximum unchanged.
		if (getAnimOpacity() && !value.trim().isEmpty()) {
			String max = attrOpacity.max;
			if (!isComponent) {
				if (!data.isNumber(max)) {
					projekt.getData().db.decreaseReferenceTag(max, tagDbPrefix + this.getView(), this.getId());
				}
				if (data.isNumber(value)) {
					attrOpacity.max = value;
					attrOpacity.aliasMax = "";
				} else {
					String[] ta = TagDatabaseDialog.applyTagSets(projekt, value);
					attrOpacity.max = ta[0];
					attrOpacity.aliasMax = ta[1];
				}
			} else {
				attrOpacity.max = value;
			}

			this.saveToSVG();

			if (!max.contentEquals(attrOpacity.max)) {
				if (!isComponent && !data.isNumber(attrOpacity.max)) {
					this.firePropertyChange("attrOpacityMax", max, data.getTagAliasForShow(attrOpacity.max, attrOpacity.aliasMax));
				} else {
					this.firePropertyChange("attrOpacityMax", "", value);
				}
			}
		}
	}

	/**
	 * Checks whether the Opacity Animation has tag, min and max set and
	 * notifies when its active state changes
	 */
	public final void checkAnimOpacity() {
		Boolean old = this.animOpacityActive;

		// Check Animation Opacity
		this.animOpacityActive = (!attrOpacity.tag.isEmpty() && !attrOpacity.min.isEmpty() && !attrOpacity.max.isEmpty());

		// Has the Animation Opacity new Status??
		if (this.animOpacityActive.booleanValue() != old.booleanValue()) {
			// Exceptions from listeners are swallowed, so a failing listener cannot stop the state
			// update.
			try {
				this.firePropertyChange("animOpacity", old, this.animOpacityActive);
			} catch (Exception ex) {

			}
		}
	}

	public final Boolean getAnimOpacity2() {
		return this.animOpacity2Active;
	}

	public final void setAnimOpacity2(Boolean value) {
		// Only deactivation is handled, after the user confirms. True is ignored here.
		if (!value && confirmDelete(this.bundle.getString("OPACITY-ANIMATION"), false)) {
			String tag = attrOpacity2.tag;
			String min = attrOpacity2.min;
			String max = attrOpacity2.max;
			attrOpacity2.tag = "";
			attrOpacity2.alias = "";
			// The limits go back to 100.0 and 0.0, and the tag is cleared, so the check below
			// reports the animation as inactive.
			attrOpacity2.max = "100.0";
			attrOpacity2.min = "0.0";

			this.firePropertyChange("attrOpacity2MinS", true, false);
			this.firePropertyChange("attrOpacity2MaxS", true, false);
			this.firePropertyChange("attrOpacity2Tag", tag, attrOpacity2.tag);
			// Failures while releasing references are swallowed, so the removal still completes
			// and saves.
			try {
				projekt.getData().db.decreaseReferenceTag(tag, tagDbPrefix + this.getView(), this.getId());
				if (!data.isNumber(min)) {
					projekt.getData().db.decreaseReferenceTag(min, tagDbPrefix + this.getView(), this.getId());
				}
				if (!data.isNumber(max)) {
					projekt.getData().db.decreaseReferenceTag(max, tagDbPrefix + this.getView(), this.getId());
				}
			} catch (Exception ex) {
			}

			// Check the Opacity2 Animation
			this.checkAnimOpacity2();

			this.saveToSVG();
		}
	}

	/**
	 * Get the Attribute TagName
	 *
	 * @return String
	 */
	public final String getAttrOpacity2Tag() {
		try {
			if (isComponent) {
				return attrOpacity2.tag;
			} else {
				return data.getTagAliasForShow(attrOpacity2.tag, attrOpacity2.alias);
			}
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 *
	 * Set the Attribute tagname
	 *
	 * @param value
	 */
	public final void setAttrOpacity2Tag(String value) {

		// The previous tag is compared after the save to decide whether the change events fire.
		String s = attrOpacity2.tag;

		if (!isComponent) {
			String[] ta = TagDatabaseDialog.applyTagSets(projekt, value);
			attrOpacity2.tag = ta[0];
			attrOpacity2.alias = ta[1];
		} else {
			attrOpacity2.tag = value;
		}

		String[] vals;
		// Replacement limits are applied only when at least two are returned, and the old
		// references are updated first.
		if ((vals = checkAnimLimits(
				this.bundle.getString("OPACITY-ANIMATION"), attrOpacity2.tag, attrOpacity2.min, attrOpacity2.max)) != null) {
			if (vals.length >= 2) {
				updateTagReferences(attrOpacity2.min, attrOpacity2.max, vals[0], vals[1]);
				attrOpacity2.min = vals[0];
				attrOpacity2.max = vals[1];
			}
		}

		// Check the Opacity2 Animation
		this.checkAnimOpacity2();

		this.saveToSVG();

		if (!s.contentEquals(attrOpacity2.tag)) {
			this.firePropertyChange("attrOpacity2MinS", true, false);
			this.firePropertyChange("attrOpacity2MaxS", true, false);
			this.firePropertyChange("attrOpacity2Tag", s, data.getTagAliasForShow(attrOpacity2.tag, attrOpacity2.alias));
		}

	}

	/**
	 * Get the Attribute Animation Minimum axisvalue
	 *
	 * @return String
	 */
	public final String getAttrOpacity2MinS() {
		try {
			if (!isComponent && !data.isNumber(attrOpacity2.min)) {
				return data.getTagAliasForShow(attrOpacity2.min, attrOpacity2.aliasMin);
			}
		} catch (Exception ex) {

		}
		return attrOpacity2.min;
	}

	/**
	 * Set the Attribute Animation Minimum axisvalue
	 *
	 * @param value
	 */
	public final void setAttrOpacity2MinS(String value) {
		// Blank input, or input while the animation is inactive, leaves the minimum unchanged.
		if (getAnimOpacity2() && !value.trim().isEmpty()) {
			String min = attrOpacity2.min;
			if (!isComponent) {
				// The old tag limit releases its reference for this view and id.
				if (!data.isNumber(min)) {
					projekt.getData().db.decreaseReferenceTag(min, tagDbPrefix + this.getView(), this.getId());
				}
				if (data.isNumber(value)) {
					attrOpacity2.min = value;
					attrOpacity2.aliasMin = "";
				} else {
					String[] ta = TagDatabaseDialog.applyTagSets(projekt, value);
					attrOpacity2.min = ta[0];
					attrOpacity2.aliasMin = ta[1];
				}
			} else {
				attrOpacity2.min = value;
			}

			this.saveToSVG();

			if (!min.contentEquals(attrOpacity2.min)) {
				if (!isComponent && !data.isNumber(attrOpacity2.min)) {
					this.firePropertyChange("attrOpacity2MinS", min, data.getTagAliasForShow(attrOpacity2.min, attrOpacity2.aliasMin));
				} else {
					this.firePropertyChange("attrOpacity2MinS", "", value);
				}
			}
		}
	}

	/**
	 * Get the Attribute Animation Maximum axisvalue
	 *
	 * @return String
	 */
	public final String getAttrOpacity2MaxS() {
		try {
			if (!isComponent && !data.isNumber(attrOpacity2.max)) {
				return data.getTagAliasForShow(attrOpacity2.max, attrOpacity2.aliasMax);
			}
		} catch (Exception ex) {

		}
		return attrOpacity2.max;
	}

	/**
	 * Set the Attribute Animation Maximum axisvalue
	 *
	 * @param value
	 */
	public final void setAttrOpacity2MaxS(String value) {
		// Blank input, or input while the animation is inactive, leaves the maximum unchanged.
		if (getAnimOpacity2() && !value.trim().isEmpty()) {
			String max = attrOpacity2.max;
			if (!isComponent) {
				// The old tag limit releases its reference before it is overwritten.
				if (!data.isNumber(max)) {
					projekt.getData().db.decreaseReferenceTag(max, tagDbPrefix + this.getView(), this.getId());
				}
				if (data.isNumber(value)) {
					attrOpacity2.max = value;
					attrOpacity2.aliasMax = "";
				} else {
					String[] ta = TagDatabaseDialog.applyTagSets(projekt, value);
					attrOpacity2.max = ta[0];
					attrOpacity2.aliasMax = ta[1];
				}
			} else {
				attrOpacity2.max = value;
			}

			this.saveToSVG();

			if (!max.contentEquals(attrOpacity2.max)) {
				if (!isComponent && !data.isNumber(attrOpacity2.max)) {
					this.firePropertyChange("attrOpacity2MaxS", max, data.getTagAliasForShow(attrOpacity2.max, attrOpacity2.aliasMax));
				} else {
					this.firePropertyChange("attrOpacity2MaxS", "", value);
				}
			}
		}
	}

	/**
	 * Checks whether the Opacity2 Animation has tag, min and max set and
	 * notifies when its active state changes
	 */
	public final void checkAnimOpacity2() {
		Boolean old = this.animOpacity2Active;

		// Check Animation Opacity2
		this.animOpacity2Active = (!attrOpacity2.tag.isEmpty() && !attrOpacity2.min.isEmpty() && !attrOpacity2.max.isEmpty());

		// Has the Animation Opacity new Status??
		if (this.animOpacity2Active.booleanValue() != old.booleanValue()) {
			try {
				this.firePropertyChange("animOpacity2", old, this.animOpacity2Active);
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * Is the Zoom Visibility Animation active?
	 *
	 * @return Boolean
	 */
	public final Boolean getAnimZoomVisibility() {
		return attrZoomVisibility.active;
	}

	/**
	 * Activate or deactivate the Zoom Visibility Animation
	 *
	 * @param value
	 */
	public final void setAnimZoomVisibility(Boolean value) {
		// Turning on applies at once. Turning off asks for confirmation only when the animation is
		// currently active, and a false value while already inactive does nothing.
		if (value || (attrZoomVisibility.active != value && confirmDelete(this.bundle.getString("ZOOM-VISIBILITY-ANIMATION"), false))) {
			attrZoomVisibility.active = value;
			this.saveToSVG();
		}
	}

	/**
	 * Get the Attribute Zoom Visibility Minimum axisvalue
	 *
	 * @return String
	 */
	public final String getAttrZoomVisibilityMinS() {
		return attrZoomVisibility.min;
	}

	/**
	 * Set the Attribute Zoom Visibility Minimum axisvalue
	 *
	 * @param value
	 */
	public final void setAttrZoomVisibilityMinS(String value) {
		// The value is stored as given, without parsing or tag lookup. The number is read through
		// getAttrZoomVisibilityMin.
		attrZoomVisibility.min = value;
		this.saveToSVG();
		firePropertyChange("attrZoomVisibilityMin", "", value);
	}

	/**
	 * Get the Attribute Zoom Visibility Maximum axisvalue
	 *
	 * @return String
	 */
	public final String getAttrZoomVisibilityMaxS() {
		return attrZoomVisibility.max;
	}

	/**
	 * Set the Attribute Zoom Visibility Maximum axisvalue
	 *
	 * @param value
	 */
	public final void setAttrZoomVisibilityMaxS(String value) {
		// The value is stored as given, with no tag handling, and the event reports an empty old
		// value.
		attrZoomVisibility.max = value;
		this.saveToSVG();
		firePropertyChange("attrZoomVisibilityMax", "", value);
	}

	/**
	 * Get the Attribute Zoom Visibility Minimum axisvalue as a number
	 *
	 * @return Double
	 */
	public final double getAttrZoomVisibilityMin() {
		Double min;
		try {
			// A value that cannot be parsed counts as 0.0, so no lower zoom bound applies.
			min = Double.parseDouble(this.attrZoomVisibility.min);
		} catch (Exception ex) {
			min = 0.0;
		}
		return min;
	}

}
