/*
 * Builds a grid of clickable previews for the gradient or pattern definitions in the defs element
 * of the editor's current handle. Each matching definition is rendered to an icon by
 * SVGComboLibrary.getIconForResource, using the full-size gradient frame rect. Each label is
 * recorded by its id in labels, so callers can find it later. Clicking a label moves the bevel
 * selection border to it and sends its id to the resourcePanel target.
 */
package org.renvimex.svgcombo;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.properties.resourcePanel;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SVGGridPanelShowCurrentGradients {
	
	

	public JLabel selectedLabel =null;//muže být vybrán resource
	
	private resourcePanel resourcePanelTarget = null; 
	private Color background = Color.white;
	public Boolean linear = true;//podle toho jestli jsou to linearní nebo radilani
	public Boolean pattern = false;
	public HashMap labels = new HashMap();
	public JLabel firstLabel = null;
	/**
	 * pat takes precedence over lin when choosing which kind of definition is shown.
	 */
	public SVGGridPanelShowCurrentGradients(Boolean lin, Boolean pat){
		linear = lin;
		pattern = pat;
	}

	private   String gradientElement = SVGComboLibrary.getGradientElement();
	EmptyBorder plainBorder = new EmptyBorder(5, 5, 5, 5);
	 
	 private Border raisedBorder = javax.swing.BorderFactory.createRaisedBevelBorder();
  private Border loweredBorder = javax.swing.BorderFactory.createLoweredBevelBorder();
  Border selectedBevelBorder = BorderFactory.createCompoundBorder(raisedBorder, loweredBorder);
	 
	 
	//vytvoří JPanel s položkami hodnot v map  a vysledek vratí jako jpanel
	public JPanel  createGridPanel(resourcePanel resourcePanelTarget,int w,int h, int rightToolbarWidth,Boolean withLabels, int Margin){
		
		JPanel panel = null;
		// These are reset on each call, so firstLabel and labels describe only the panel being
		// built.
		firstLabel = null;
		labels = new HashMap();
		
		
	
			this.resourcePanelTarget = resourcePanelTarget;
		

			   // Needs a current handle; only the direct children of its defs element are scanned.
			   SVGHandle svgHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
			   Element defElement = svgHandle.getSvgResourcesManager().getDefsElement();
			 
			   //mam defelement - projdu vsechny podelementy
			   NodeList children = defElement.getChildNodes();
			   ArrayList icons = new ArrayList();
			   ArrayList ids = new ArrayList();
			   for (int iii = 0; iii < children.getLength(); iii++) {
				   
				      //Get just the  elements
				      if (children.item(iii) instanceof Element) {// typy gradientů se nastaví do zvolené možnosti
				    	  
				    	  String classNameSearch = "LinearGradientElement";
				    	  if(!linear){
				    		  classNameSearch = "RadialGradientElement";
				    		  
				    	  }
				    	  
				    	  if(pattern){
				    		  classNameSearch = "PatternElement";
				    		  
				    	  }
				    	  
				    	  Element child = (Element) children.item(iii);
				    	  
				       // Matches on the end of the runtime DOM class name. pattern selects
				       // PatternElement; otherwise linear selects LinearGradientElement, and
				       // non-linear selects RadialGradientElement. Example: lin=false and
				       // pat=false pick RadialGradientElement.
				       if (child.getClass().toString().endsWith(classNameSearch)) {
				    	   
				    	   // Each definition is rendered at w by h through the shared temp file
				    	   // used by getIconForResource.
				    	   ImageIcon icon = SVGComboLibrary.getIconForResource(child, this.gradientElement, w, h);
				    	   icons.add(icon);
				    	   ids.add(child.getAttribute("id"));
				    	   
				       }
				      }
				   }
			
	 	
try{

					// Example: rightToolbarWidth 200 and w 50 give 4 columns.
					int columns = rightToolbarWidth / w;

					panel = new JPanel();
					panel.putClientProperty("count", icons.size());// kvuli poctu
					panel.setBackground(Color.white);
					panel.setLayout(new GridLayout(0, columns));

					for (int ii = 0; ii < icons.size(); ii++) {
						final JLabel label = new JLabel();
						label.setBackground(Color.white);
					
						label.setHorizontalTextPosition(SwingConstants.CENTER);
						label.setVerticalTextPosition(SwingConstants.BOTTOM);
						ImageIcon icon = null;
						try {
							icon = (ImageIcon)icons.get(ii);
						} catch (Exception e) {
							icon = null;
						}
						label.setIcon(icon);
						if(withLabels){
							String name = null;
							try {
								name = (String)ids.get(ii);
							} catch (Exception e) {
								name = null;
							}
							label.setText(name);//identifikátor je stejn jako to co se ud1 do kodu
						}
						else{
							label.setText(null);
						}
						// A repeated id replaces the earlier label in the map, while both labels
						// stay in the panel.
						labels.put(ids.get(ii),label);//ukladá labely
						final String resourceId = (String)ids.get(ii);
						if(firstLabel==null){firstLabel=label;}
						label.addMouseListener(new MouseAdapter() {
							@Override
							public final void mouseReleased(MouseEvent ev) {
								
								if (selectedLabel!=null){
									selectedLabel.setBorder(plainBorder);
									selectedLabel.setOpaque(false);
									selectedLabel.repaint();
								}
								selectedLabel = label;
								label.setOpaque(true);
								label.setBorder(selectedBevelBorder);
								label.repaint();
								if (SVGGridPanelShowCurrentGradients.this.resourcePanelTarget!=null){
									// Passes the id, whether or not it is shown as the label
									// text.
									SVGGridPanelShowCurrentGradients.this.resourcePanelTarget.selectUserResource(resourceId,selectedLabel);
								}
							}
						});

						panel.add(label);
						

					}
				}
				catch(Exception e){
					
				}
			
		
		
		
		

		return panel;
	}
	

}
