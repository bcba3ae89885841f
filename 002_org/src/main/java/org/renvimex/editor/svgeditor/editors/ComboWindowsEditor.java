/*
 * Supplies a property-sheet editor whose in-place control is a combo box of open targets for an
 * animation object. attachEnv takes the first bean as an animNode, keeps its animObject in a
 * static field and registers this editor as the in-place editor factory. The nested in-place
 * editor reads that static field to fill its combo according to the object's open type string and
 * to preselect the property's current value. It then writes each new selection back with
 * setAttrOpenVal(0, ...) followed by refreshAnimOpen. Because the object is held statically, the
 * latest attachEnv call decides which object every in-place editor edits.
 */
package org.renvimex.editor.svgeditor.editors;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.trends.trendAdv;
import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;

@SuppressWarnings("serial")
public class ComboWindowsEditor extends PropertyEditorSupport implements
		ExPropertyEditor, InplaceEditor.Factory {

	/**
	 * Created on the first getInplaceEditor call and returned on every later call.
	 */
	private InplaceEditor inplaceEditor = null;
	/**
	 * Static so the static nested class can read it; shared by all instances of this editor and
	 * null until attachEnv runs.
	 */
	private static animObject currentObject = null;
	private PropertyEnv env;

	public void attachEnv(PropertyEnv env) {
		this.env = env;
		animNode node;
        Object bean[] = this.env.getBeans();
        // Only the first selected bean is used, and it must be an animNode or the cast throws
        // ClassCastException.
        node = (animNode) bean[0];
        currentObject = node.obj;
        env.registerInplaceEditorFactory(this);
	}

	public InplaceEditor getInplaceEditor() {
		if (inplaceEditor == null) {
			inplaceEditor = new ComboWindowsInplaceEditor();
		}
		return inplaceEditor; 
	}

	final static class ComboWindowsInplaceEditor implements InplaceEditor {

		private PropertyEditor editor = null;
		private PropertyModel model = null;
		private JComboBox combo = null;

		private ComboWindowsInplaceEditor() {

		}

		/**
		 * Each call builds a new JComboBox and replaces the combo field, so getValue, setValue and
		 * isKnownComponent act on the most recent one.
		 */
		public final JComponent getComponent() {
			combo = new JComboBox();
			combo.setFocusable(false);
			try {
				// A String switch: an unmatched open type leaves the combo empty, and a null type
				// throws NullPointerException, which the catch below logs.
				switch(currentObject.getAttrOpenTypeString()) {
				case "win":
					// The localized previous-window label goes first, so it sits at index 0 for
					// the win, parwin, tr and advtr types.
					combo.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("OPEN-PreviousWindow"));
					for (ProjectData.obrazovka ob : currentObject.projekt.getData().obrazovky) {
						// The match is case-insensitive after lowercasing, so "Pump [PAR]" goes
						// only to the parwin list and "Main" goes only to the win list.
						if (!ob.name.toLowerCase().contains("[par]")) {
							combo.addItem(ob.name);
						}
					}
					break;
				case "parwin":
					combo.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("OPEN-PreviousWindow"));
					for (ProjectData.obrazovka ob : currentObject.projekt.getData().obrazovky) {
						if (ob.name.toLowerCase().contains("[par]")) {
							combo.addItem(ob.name);
						}
					}
					break;
				// Document targets get no previous-window entry.
				case "doc":
					for (ProjectData.document dc : currentObject.projekt.getData().documents) {
						combo.addItem(dc.name);
					}
					break;
				case "tr":
				case "advtr":
					combo.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("OPEN-PreviousWindow"));
					for (trendAdv td : currentObject.projekt.getData().trendyAdv) {
						combo.addItem(td.name);
					}
					break;
				}	
			} catch (Exception e) {
            	// Any failure while filling is logged, and the combo keeps the items added before
            	// it.
            	data.printStackTrace(e);
            }
			// Needs connect to have run first, since editor is set there.
			String s = (String) editor.getValue();
			if (combo != null && s != null && !s.isEmpty()) {
				// This runs before the listeners are attached, so preselecting does not write
				// back. A value that is not in this non-editable list is ignored.
				combo.setSelectedItem(s);
			}
			combo.addItemListener(new java.awt.event.ItemListener() {
				public final void itemStateChanged(java.awt.event.ItemEvent evt) {
					// Item events fire for both deselection and selection, so only the SELECTED
					// event writes, once per change.
					if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
						String sss = (String)evt.getItem();
						currentObject.setAttrOpenVal(0, sss);
						currentObject.refreshAnimOpen();
					}

				}
			});
			// with a single entry no item change fires, so apply it on action
			if (combo.getItemCount() == 1) {
				combo.addActionListener(new java.awt.event.ActionListener() {
					public final void actionPerformed(java.awt.event.ActionEvent evt) {
						String ddd = (String) combo.getSelectedItem();
						currentObject.setAttrOpenVal(0, ddd);
						currentObject.refreshAnimOpen();	
					}

				});
			}


			return combo;
		}

		/**
		 * Returns the value stored on the object rather than the combo's selection.
		 */
		public final Object getValue() {
			combo.repaint();
			combo.updateUI();
			return currentObject.getAttrOpenVal(0);
		}

		/**
		 * Changing the selection here triggers the item listener, which writes the new item to the
		 * object.
		 */
		public final void setValue(Object object) {
			combo.repaint();
			combo.updateUI();
			combo.setSelectedItem(object);
		}

		/**
		 * Does nothing, so the call from connect has no effect; preselection happens in
		 * getComponent instead.
		 */
		public final void reset() {

		}

		public final boolean isKnownComponent(Component component) {
			// True when the component is the combo or lies inside it.
			return !(component == combo || combo.isAncestorOf(component)) ? false : true;
		}

		public final void connect(PropertyEditor propertyeditor,
				PropertyEnv propertyenv) {
			editor = propertyeditor;
			reset();
		}

		public final void clear() {
			editor = null;
			model = null;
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

		public final boolean supportsTextEntry() {
			return true;
		}

		/**
		 * Listeners are ignored because selections are written straight to the object.
		 */
		public final void addActionListener(ActionListener actionlistener) {
		}

		public final void removeActionListener(ActionListener actionlistener) {
		}

	}

}
