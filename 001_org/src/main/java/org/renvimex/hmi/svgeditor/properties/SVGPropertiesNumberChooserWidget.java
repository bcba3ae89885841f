/*
 * Shows a numeric property as a spinner and writes each change back as text. The range depends on
 * the value type: non-negative for "positivenumberchooser", 0 to 100 for "slider", otherwise plus
 * or minus 10^13. A slider value is stored as a fraction and shown as a percent, so it is
 * multiplied by 100 on the way in and divided by 100 on the way out.
 */
package org.renvimex.hmi.svgeditor.properties;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SVGPropertiesNumberChooserWidget extends SVGPropertiesWidget
{
	
	public SVGPropertiesNumberChooserWidget(SVGPropertyItem propertyItem)
	{
		super(propertyItem);
		buildComponent();
	}

	protected void buildComponent()
	{
		
		String typeval = propertyItem.getPropertyValueType();
		
		double value = 0;
		try {
			// A null or non-numeric value throws and falls back to 0.
			value = Double.parseDouble(propertyItem.getGeneralPropertyValue());
		}catch(Exception e){
			value = 0.;
		}
		
		SpinnerNumberModel numModel = null;
		if (typeval.equals("positivenumberchooser")){
			if (value<0.) value = 0.;
			numModel =new SpinnerNumberModel(value, 0., 10000000000000d, 1.);
		} else if (typeval.equals("slider")){
			// E.g. a stored 0.35 shows as 35; values outside 0..1 are clamped to 0..100 after
			// scaling.
			value = value*100;
			if (value<0.) value = 0.;
			if (value>100.) value = 100.;
			numModel =new SpinnerNumberModel(value, 0., 100, 1);
		} else {
			numModel =new SpinnerNumberModel(value, -10000000000000d, 10000000000000d, 1.);
		}
		
		final JSpinner spinner = new JSpinner(numModel);
		final JSpinner finalSpinner = spinner;
		final  ChangeListener listener = new ChangeListener()
		{
			private JSpinner spinner;
			private SVGPropertiesNumberChooserWidget owner = SVGPropertiesNumberChooserWidget.this;
			{
				spinner = finalSpinner;
			}
			public final void stateChanged(ChangeEvent e)
			{
				
				String typeval = owner.propertyItem.getPropertyValueType();
				
				if (typeval.equals("slider")){
					// The model was built from double arguments, so its value is a Double; 35.0 is
					// written as "0.35".
					Double val = (Double)spinner.getModel().getValue();
					val = val / 100.;
					owner.propertyItem.changePropertyValue(val + "");
				}else{
					// Other types write the Double as text, e.g. "12.0".
					owner.propertyItem.changePropertyValue(spinner.getModel().getValue() + "");
				}
			}
		};
		spinner.addChangeListener(listener);
		
		
		JPanel spinnerPanel = new JPanel();
		spinnerPanel.setLayout(new BoxLayout(spinnerPanel, BoxLayout.X_AXIS));
		spinnerPanel.add(spinner);
		this.component = spinner;
		
		disposer = new Runnable()
		{
			public void run()
			{
				spinner.removeChangeListener(listener);
			}
		};
	
	}
}
