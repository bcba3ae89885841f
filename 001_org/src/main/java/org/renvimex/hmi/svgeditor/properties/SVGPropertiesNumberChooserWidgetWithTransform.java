/*
 * Shows a numeric property as a spinner; for x, y, width and height it works on the bounding box
 * of the whole selection rather than on one attribute. getTransformValue refreshes the box fields
 * shared with the listener and returns the coordinate the property names. On a spinner change, x
 * and y move the selection by the gap between the new value and the box edge. Width and height
 * push an undoable resize that keeps the left or top edge fixed, and any other property has its
 * value written back as text.
 */
package org.renvimex.hmi.svgeditor.properties;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.editor.svgeditor.svglib.aritmetics.Aritmetics;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.renvimex.hmi.svgeditor.shape.AbstractShape;
import org.renvimex.hmi.svgeditor.shape.ShapeToolkit;
import org.w3c.dom.Element;

public class SVGPropertiesNumberChooserWidgetWithTransform extends SVGPropertiesWidget
{
	/**
	 * Supplies the undo titles for width and height changes.
	 */
	static final ResourceBundle resourceBundle = ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle");

	/**
	 * Box of the selection as last read by getTransformValue, left as it was when no box is found;
	 * the listener reads these right after refreshing them.
	 */
	double boxX;
	double boxY;
	double boxWidth;
	double boxHeight;	
	
	public SVGPropertiesNumberChooserWidgetWithTransform(SVGPropertyItem propertyItem)
	{
		super(propertyItem);
		buildComponent();
	}

	/**
	 * Returns the box x, y, width or height as text, matching the property name without regard to
	 * case. Returns an empty string when there is no box or the name is none of these.
	 */
	final String getTransformValue(){
		String val = "";
		Rectangle2D boundingBox = svglib.getBoundingBoxOfSelection();
		
		if (boundingBox != null)
		{
				boxY = boundingBox.getBounds2D().getY();
				boxX = boundingBox.getBounds2D().getX();
				boxWidth = boundingBox.getBounds2D().getWidth();
				boxHeight = boundingBox.getBounds2D().getHeight();
				
				if (propertyItem.getPropertyName().equalsIgnoreCase("x"))
					val = String.valueOf(boxX);
				
				if (propertyItem.getPropertyName().equalsIgnoreCase("y"))
					val = String.valueOf(boxY);
				
				if (propertyItem.getPropertyName().equalsIgnoreCase("width"))
					val = String.valueOf(boxWidth);
				
				if (propertyItem.getPropertyName().equalsIgnoreCase("height"))
					val = String.valueOf(boxHeight);
		}
			return val;
	}
	
	
	protected void buildComponent()
	{
		
		String typeval = propertyItem.getPropertyValueType();
		
		double value = 0;
		
		// Определяем правильные значения свойств , которые допускают многовыделение
		try {
			String val = propertyItem.getGeneralPropertyValue();

			// For geometry names the box value replaces the attribute, so a multi-element
			// selection shows one combined value; an empty result fails to parse and gives 0.
			if (propertyItem.getPropertyName().equalsIgnoreCase("x") || propertyItem.getPropertyName().equalsIgnoreCase("y")
				 || propertyItem.getPropertyName().equalsIgnoreCase("width") || propertyItem.getPropertyName().equalsIgnoreCase("height"))
			val = getTransformValue();
		
			value = Double.parseDouble(val);
			
		}catch(Exception e){
			value = 0.;
		}
		
		SpinnerNumberModel numModel = null;
		if (typeval.equals("positivenumberchooser")){
			// Negative values are clamped to 0 only for positivenumberchooser; other types keep
			// them.
			if (value<0.) value = 0.;
			numModel =new SpinnerNumberModel(value, 0., 10000000000000d, 1.);
		} else {
			numModel =new SpinnerNumberModel(value, -10000000000000d, 10000000000000d, 1.);
		}
		
		final JSpinner spinner = new JSpinner(numModel);
		final ChangeListener listener = new ChangeListener()
		{
			public final void stateChanged(ChangeEvent e)
			{	
			
				// Set to false when the change is handled as geometry, so the plain property write
				// at the end is skipped.
				boolean transformnedChange = true;
				// Refreshes the box fields so the offsets below use the selection's current
				// position, not the one from when the widget was built.
				getTransformValue();
				SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();

				if (propertyItem.getPropertyName().equalsIgnoreCase("x") || propertyItem.getPropertyName().equalsIgnoreCase("y")
					 || propertyItem.getPropertyName().equalsIgnoreCase("width") || propertyItem.getPropertyName().equalsIgnoreCase("height"))
				{
					
					double val = Double.parseDouble((spinner.getModel().getValue()) + "");

					
					if (propertyItem.getPropertyName().equalsIgnoreCase("y") || propertyItem.getPropertyName().equalsIgnoreCase("x")){
						Point2D.Double translation = new Point2D.Double();
						
						if (propertyItem.getPropertyName().equalsIgnoreCase("y")){
							
							translation.x = 0.;
							// E.g. box y 40 and spinner 55 give a translation of (0, 15), putting
							// the top edge at 55; x works the same way along the other axis.
							translation.y = val - boxY;
						}else{
							translation.y = 0.;
							translation.x = val - boxX;
						}
						Aritmetics.TranslateSelection(translation.x, translation.y);
						transformnedChange = false;
					}
					if (propertyItem.getPropertyName().equalsIgnoreCase("width") || propertyItem.getPropertyName().equalsIgnoreCase("height")){
						// A zero-size box would make the scale factor divide by zero, so the
						// change is dropped without writing anything.
						if ((propertyItem.getPropertyName().equalsIgnoreCase("width") ? boxWidth : boxHeight) == 0.)
							return;
						// Copied into finals because redo and undo run later, when the shared box
						// fields may already hold other values.
						final double startX = boxX;
						final double startY = boxY;
						final double startWidth = boxWidth;
						final double startHeight = boxHeight;
						
						// A separate copy of the selection, so undo and redo act on the same
						// elements even after the selection changes.
						Set selectedElements = new HashSet();
						Iterator setIterator = handle.getSelection().getSelectedElements().iterator();
						while(setIterator.hasNext()) {
							Element currentItem = (Element)setIterator.next();
							selectedElements.add(currentItem);
						}		
						// ДЛЯ ВЫПОЛНЕНИЯ
						Runnable redo = new Runnable()
						{
							public final void run()
							{
								Point2D.Double translation = new Point2D.Double();

								// Scaling acts about the origin, so the edge at startX moves to
								// startX*scale, and shifting by -startX*(scale-1) puts it back.
								// E.g. startX 10, width 20 to 30: a scale of 1.5 moves the edge to
								// 15, and a shift of -5 returns it to 10.
								double scaleX = val / startWidth;
								// Transform которая применяется только для КОНКРЕТНОЙ фигуры
								AffineTransform currentTransform = null;
								
								if (propertyItem.getPropertyName().equalsIgnoreCase("width")){
									currentTransform = new AffineTransform();
									currentTransform.scale(scaleX, 1.);

									translation.x = - (startX) * (scaleX - 1.); 
									translation.y = 0.;
								}else{
									double scaleY = val / startHeight;
									currentTransform = new AffineTransform();
									currentTransform.scale(1., scaleY);

									translation.x = 0.;
									translation.y = - (startY) * (scaleY - 1.); 
								}
								
		
								Iterator setIterator = selectedElements.iterator();
								while(setIterator.hasNext()) {
									Element currentItem = (Element)setIterator.next();
									
									// Each element is resized and moved on its own with a
									// one-element set, and the returned actions are executed at
									// once, not added to the undo list here.
									Set iSet = new HashSet();
									iSet.add(currentItem);
									AbstractShape shape = ShapeToolkit.getShapeModule(currentItem);
									UndoRedoAction action = shape.resize(Editor.getEditor().getHandlesManager().getCurrentHandle(), iSet, currentTransform);
									action.execute();
									UndoRedoAction action1 = shape.translate(Editor.getEditor().getHandlesManager().getCurrentHandle(), iSet, translation);
									action1.execute();
									
								}		
								Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().handleSelection(selectedElements, false, true);
								Editor.getEditor().getHandlesManager().handleChanged();

							}
						};
						// ДЛЯ ОТКАТА
						Runnable undo = new Runnable()
						{
							public final void run()
							{
								Point2D.Double translation = new Point2D.Double();
								
								// The inverse factor with the same edge rule restores the box. In
								// the example above, a scale of 20/30 moves the edge from 10 to
								// about 6.67, and a shift of about +3.33 brings it back to 10.
								double scaleX = startWidth / val;
								// Transform которая применяется только для КОНКРЕТНОЙ фигуры
								AffineTransform currentTransform = null;
						
								if (propertyItem.getPropertyName().equalsIgnoreCase("width")){
									currentTransform = new AffineTransform();
									currentTransform.scale(scaleX, 1.);

									translation.x = - (startX) * (scaleX - 1.); 
									translation.y = 0.;
								}else{
									double scaleY = startHeight / val;
									currentTransform = new AffineTransform();
									currentTransform.scale(1., scaleY);

									translation.x = 0.;
									translation.y = - (startY) * (scaleY - 1.); 
								}
		
								Iterator setIterator = selectedElements.iterator();
								while(setIterator.hasNext()) {
									Element currentItem = (Element)setIterator.next();
									
									Set iSet = new HashSet();
									iSet.add(currentItem);
									AbstractShape shape = ShapeToolkit.getShapeModule(currentItem);
									UndoRedoAction action = shape.resize(Editor.getEditor().getHandlesManager().getCurrentHandle(), iSet, currentTransform);
									action.execute();
									UndoRedoAction action1 = shape.translate(Editor.getEditor().getHandlesManager().getCurrentHandle(), iSet, translation);
									action1.execute();
									
								}		
								Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().handleSelection(selectedElements, true, true);
							}
						};
						
						String title = "";
						
						if (propertyItem.getPropertyName().equalsIgnoreCase("width"))
							title = resourceBundle.getString("TransformWidth");
						else
							title = resourceBundle.getString("TransformHeight");
						
						// The redo is passed in twice and is not called in this listener; the
						// action is wrapped in a list of one and handed to the handle's undo/redo
						// history.
						UndoRedoAction action = new UndoRedoAction(title, redo, undo, redo, selectedElements);
						UndoRedoActionList list = new UndoRedoActionList(action.getName(), false);
						list.add(action);
						handle.getUndoRedo().addActionList(list, true);
						transformnedChange = false;
					}
				}
				// Reached with the flag still true only for names other than x, y, width and
				// height.
				if (transformnedChange)
					propertyItem.changePropertyValue((spinner.getModel().getValue()) + "");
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
