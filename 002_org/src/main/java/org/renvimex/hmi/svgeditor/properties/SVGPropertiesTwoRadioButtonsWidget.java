/*
 * Lays out one radio button for each possible value in a horizontal panel. Each button shows its
 * label and carries its value as the action command.
 */
package org.renvimex.hmi.svgeditor.properties;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Two radio buttons for a property with two possible values.
 */
public class SVGPropertiesTwoRadioButtonsWidget extends SVGPropertiesWidget {

	public SVGPropertiesTwoRadioButtonsWidget(SVGPropertyItem propertyItem) {
		super(propertyItem);
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		ButtonGroup group = new ButtonGroup();
		final List<JRadioButton> buttons = new ArrayList<JRadioButton>();
		// One shared listener writes the clicked button's value. Sharing it lets the disposer
		// remove it from every button.
		final ActionListener listener = e -> propertyItem.changePropertyValue(e.getActionCommand());
		for (Map.Entry<String, String> value : propertyItem.getPossibleValues().entrySet()) {
			JRadioButton button = new JRadioButton(value.getValue());
			button.setActionCommand(value.getKey());
			// Only the button whose value equals the common value starts selected. When the
			// elements disagree, that value is "", so none is selected.
			button.setSelected(value.getKey().equals(propertyItem.getGeneralPropertyValue()));
			button.addActionListener(listener);
			// The group keeps at most one button selected.
			group.add(button);
			panel.add(button);
			buttons.add(button);
		}
		component = panel;
		disposer = () -> buttons.forEach(b -> b.removeActionListener(listener));
	}
}
