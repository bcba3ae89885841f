package org.renvimex.hmi.svgeditor.properties;

import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.LinkedList;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.w3c.dom.Element;

/**
 * The widget that edits one property of the selected elements.
 */
public abstract class SVGPropertiesWidget {

	protected SVGPropertyItem propertyItem;
	protected LinkedList<Element> nodesList;
	protected JComponent component;
	/** Removes the widget's listeners. */
	protected Runnable disposer;

	public SVGPropertiesWidget(SVGPropertyItem propertyItem) {
		this.propertyItem = propertyItem;
		this.nodesList = propertyItem.getNodeList();
	}

	public SVGPropertyItem getPropertyItem() {
		return propertyItem;
	}

	public JComponent getComponent() {
		return component;
	}

	/**
	 * Does nothing for a widget that registered no listener.
	 */
	public void dispose() {
		if (disposer != null) {
			disposer.run();
		}
	}

	/** A combo of the values, showing the property's value, that changes it when one is chosen. */
	protected void buildCombo(Collection<String> values, boolean editable) {
		final JComboBox<String> combo = new JComboBox<String>(values.toArray(new String[0]));
		combo.setEditable(editable);
		// The current value is selected before the listener is added, so showing it does not write
		// it back.
		combo.setSelectedItem(propertyItem.getGeneralPropertyValue());
		final ActionListener listener = e -> {
			Object value = combo.getSelectedItem();
			// Re-choosing the current value writes nothing.
			if (value != null && !value.toString().equals(propertyItem.getGeneralPropertyValue())) {
				propertyItem.changePropertyValue(value.toString());
			}
		};
		combo.addActionListener(listener);
		component = combo;
		disposer = () -> combo.removeActionListener(listener);
	}

	/** A text field showing the property's value that changes it on Enter when accepted. */
	protected void buildEntry() {
		final JTextField field = new JTextField(propertyItem.getGeneralPropertyValue());
		final ActionListener listener = e -> {
			if (accept(field.getText())) {
				propertyItem.changePropertyValue(field.getText());
			} else {
				field.setText(propertyItem.getGeneralPropertyValue());
			}
		};
		field.addActionListener(listener);
		component = field;
		disposer = () -> field.removeActionListener(listener);
	}

	/** Whether a value typed in an entry may be given to the property. */
	protected boolean accept(String value) {
		// By default every value is accepted. Subclasses narrow this.
		return true;
	}
}
