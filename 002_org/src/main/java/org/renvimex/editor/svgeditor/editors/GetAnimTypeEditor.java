/*
 * Property-sheet editor that lets the user choose one of three localized labels, from the VALUE,
 * STRING and DATE bundle keys, and passes the choice to setAnimGetType on an animation object.
 * attachEnv stores the first bean's animObject in a static field and registers this editor as the
 * in-place factory. The lazily created AnimTypeInplaceEditor builds its combo once and writes on
 * every action event. Its reset, run from connect, preselects the property's current value.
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

import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;

@SuppressWarnings("serial")
public class GetAnimTypeEditor extends PropertyEditorSupport implements
		ExPropertyEditor, InplaceEditor.Factory {

	private InplaceEditor inplaceEditor = null;
	/**
	 * Static and shared by all instances; the latest attachEnv decides which object receives the
	 * choice.
	 */
	private static animObject currentObject = null;
	private PropertyEnv env;

	public void attachEnv(PropertyEnv env) {
		this.env = env;
		animNode node;
        Object bean[] = this.env.getBeans();
        // Only the first bean is used, and it must be an animNode.
        node = (animNode) bean[0];
        currentObject = node.obj;
        env.registerInplaceEditorFactory(this);
	}

	public InplaceEditor getInplaceEditor() {
		if (inplaceEditor == null) {
			inplaceEditor = new AnimTypeInplaceEditor();
		}
		return inplaceEditor; 
	}

	final static class AnimTypeInplaceEditor implements InplaceEditor {

		private PropertyEditor editor = null;
		private PropertyModel model = null;
		private JComboBox combo = null;

		/**
		 * The listener is attached in the constructor, so the setSelectedItem in reset also fires
		 * it and writes the preselected label back through setAnimGetType.
		 */
		public AnimTypeInplaceEditor() {
			combo = new JComboBox(new String[] {
					ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("VALUE"),
					ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("STRING"),
					ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("DATE")});
			combo.setFocusable(false);
			combo.addActionListener(new java.awt.event.ActionListener() {
				public final void actionPerformed(java.awt.event.ActionEvent evt) {
					// Passes the displayed label itself, not its index.
					currentObject.setAnimGetType((String) combo.getSelectedItem());
				}
			});
		}

		public final JComponent getComponent() {
			return combo;
		}

		/**
		 * Maps index 0 to the VALUE label and 1 to STRING. Any other index, including -1 when
		 * nothing is selected, yields DATE.
		 */
		public final Object getValue() {
			if (combo.getSelectedIndex() == 0) {
				return ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("VALUE");
			} 
			else if (combo.getSelectedIndex() == 1) {
				return ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("STRING");
			} 
			else {
				return ResourceBundle.getBundle("org/renvimex/editor/svgeditor/editors/Bundle").getString("DATE");
			}
		}

		public final void setValue(Object object) {
			combo.setSelectedItem(object);
		}

		public final void reset() {
			String s = (String) editor.getValue();
			// Needs editor from connect. A value that is not one of the three labels leaves the
			// selection as it was.
			if (s != null) combo.setSelectedItem(s);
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
		 * Listeners are ignored because choices go straight to the object.
		 */
		public final void addActionListener(ActionListener actionlistener) {
		}

		public final void removeActionListener(ActionListener actionlistener) {
		}

	}

}
