/*
 * A read-write node property that edits a font family name stored either on an animComponent or in
 * a chart entry of an animObject. getValue and applyFont both use the component when it is
 * non-null and otherwise use the chart object, addressed by valueIndex and, for charts,
 * chartIndex. getPropertyEditor returns a FontPropertyEditor, which registers itself as the
 * in-place factory and lazily creates a FontInplaceEditor around a FontChooser. Picking a font in
 * the chooser calls applyFont directly with the font's family.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

import javax.swing.ComboBoxModel;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.renvimex.editor.svgeditor.animations.animComponent;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.editor.svgeditor.toolbar.FontChooser;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;
import org.openide.nodes.PropertySupport;

public class FontComponentEditor extends PropertySupport.ReadWrite {

	private animObject chartObject = null;
	private animComponent component = null;
	private final Integer valueIndex;
	private final Integer chartIndex;

	public FontComponentEditor(animObject chartObject, animComponent component, Integer valueIndex, Integer chartIndex) {
		// The property is named "ComboVal" and typed String; its display name and description both
		// come from the COMBO bundle key.
		super("ComboVal", String.class, ResourceBundle.getBundle(
            "org/renvimex/editor/svgeditor/editors/Bundle").getString("COMBO"), ResourceBundle.getBundle(
            "org/renvimex/editor/svgeditor/editors/Bundle").getString("COMBO"));

		this.chartObject = chartObject;
		this.component = component;
		this.valueIndex = valueIndex;
		this.chartIndex = chartIndex;
	}

	/**
	 * Returns an empty string when neither the component nor the chart object is set.
	 */
	public String getValue() {
		String value = "";
		if (component != null) {
			value = component.getV(valueIndex);
		} else if (chartObject != null) {
			value = chartObject.getChartV(chartIndex, valueIndex);
		}
		return value;
	}

	public void setValue(Object val) {
			// A value that is not a String throws ClassCastException here.
			applyFont((String)val);
	}

	@Override
	public PropertyEditor getPropertyEditor() {
		// A new editor is made on every call, so the cached in-place editor lives only as long as
		// that editor instance.
		return new FontPropertyEditor(component);
	}

	private void applyFont(String font) {
		// setFont2Svg runs even when neither target is set.
		svglib.setFont2Svg(font);
		if (component != null) 	component.setV(valueIndex, font);
		else if (chartObject != null) chartObject.setChartV(chartIndex, valueIndex, font);
	}


	/**
	 * Not static, so its in-place editor can call the outer applyFont.
	 */
	final class FontPropertyEditor extends PropertyEditorSupport implements
			ExPropertyEditor, InplaceEditor.Factory {

		private final animComponent component;
		private InplaceEditor inplaceEditor = null;

		private FontPropertyEditor(animComponent component) {
			this.component = component;
		}

		@Override
		public final String getAsText() {
			String s = (String) getValue();
			// A null value is shown as an empty string.
			return s == null ? "" : s;
		}

		@Override
		public final void setAsText(String s) {
			setValue(s);
		}

		public final void attachEnv(PropertyEnv propertyenv) {
			propertyenv.registerInplaceEditorFactory(this);
		}

		public final InplaceEditor getInplaceEditor() {
			if (inplaceEditor == null) {
				inplaceEditor = new FontInplaceEditor(component);
			}
			return inplaceEditor;
		}

		@Override
		public final boolean supportsCustomEditor() {
			return false;
		}

		final class FontInplaceEditor implements InplaceEditor {

			/**
			 * One chooser per in-place editor, built once, unlike a combo rebuilt on each request.
			 */
			private final FontChooser chooser = new FontChooser();
			private final animComponent component;
			private PropertyEditor editor = null;
			private PropertyModel model;
			// set while reset() selects the stored font, so the listener does not write it back
			public boolean updating = false;

			private FontInplaceEditor(animComponent component) {
				this.component = component;

				chooser.setFocusable(false);
				chooser.addActionListener(new java.awt.event.ActionListener() {
					public final void actionPerformed(java.awt.event.ActionEvent evt) {
						if (!updating) {
							// Only the family is kept, so a selected bold Arial font stores
							// "Arial" and its style and size are dropped.
							Font f = (Font) chooser.getSelectedItem();
							String ft = f.getFamily();
							applyFont(ft);
						}
					}
				});

			}

			public final void connect(PropertyEditor propertyeditor,
					PropertyEnv propertyenv) {
				editor = propertyeditor;
				reset();
			}

			public final JComponent getComponent() {
				return chooser;
			}

			public final void clear() {
				editor = null;
				model = null;
			}

			/**
			 * Expects the chooser to sit inside a JComponent parent, which receives focus before
			 * the family is read.
			 */
			public final Object getValue() {
				chooser.repaint();
				chooser.updateUI();
				((JComponent)chooser.getParent()).requestFocus();
				Font f = (Font)chooser.getSelectedItem();
				String ft = f.getFamily();
				return ft;
			}

			public final void setValue(Object object) {
				// If the selection changes while updating is false, the chooser's action listener
				// writes the new family through applyFont.
				chooser.setSelectedItem(object);
				chooser.repaint();
				chooser.updateUI();
				((JComponent)chooser.getParent()).requestFocus();
			}

			public final boolean supportsTextEntry() {
				return true;
			}

			public final void reset() {
				// Needs editor from connect. It selects the first model font whose family matches
				// the stored name ignoring case, so "arial" selects "Arial". A null value or no
				// match leaves the selection unchanged.
				String s = (String) editor.getValue();
				if (s != null) {
					ComboBoxModel cbm = chooser.getModel();
					for (int i = 0; i < cbm.getSize(); i++) {
						Font f = (Font) cbm.getElementAt(i);
						String fname = f.getFamily();
						if (s.equalsIgnoreCase(fname)) {
							// The flag makes the action listener skip this programmatic selection.
							updating = true;
							chooser.setSelectedIndex(i);
							updating = false;
							return;
						}
					}
				}
			}

			public final KeyStroke[] getKeyStrokes() {
				return new KeyStroke[0];
			}

			public final PropertyEditor getPropertyEditor() {
				return editor;
			}

			public final PropertyModel getPropertyModel() {
				return model;
			}

			public final void setPropertyModel(PropertyModel propertymodel) {
				model = propertymodel;
			}

			public final boolean isKnownComponent(Component component) {
				// True when the component is the chooser or lies inside it.
				return !(component == chooser || chooser.isAncestorOf(component)) ? false : true;
			}

			/**
			 * Listeners are ignored because edits go straight through applyFont.
			 */
			public final void addActionListener(ActionListener actionlistener) {
			}

			public final void removeActionListener(ActionListener actionlistener) {
			}
		}
	}

}
