/*
 * Builds a Swing grid of clickable thumbnails for predefined SVG resources. Each entry is rendered
 * once to a PNG in an image cache directory, read back as an icon, and shown in a JLabel that
 * carries the entry's SVG text. Entries come either from a classpath text file of "id;;svg" lines
 * or from a caller's ordered map. A version number stored next to the PNGs forces them to be
 * rendered again when it changes. Clicking a label moves the bevel selection border to it and,
 * when a resourcePanel was supplied, passes that panel the label's SVG.
 */
package org.renvimex.svgcombo;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import org.renvimex.datamodule.data;
import org.renvimex.hmi.svgeditor.properties.resourcePanel;

public class SVGGridPanel {
	
	
	
	/**
	 * Shared by every panel this instance builds, so a click in any of them clears the previous
	 * selection.
	 */
	public JLabel selectedLabel =null;//muže být vybrán resource
	
	private resourcePanel resourcePanelTarget = null; //muže být pZdané
	private Color background = Color.white;
	public Boolean linear = true;
	/**
	 * Set to the first label created and never reset here, so it stays the first label of the
	 * first panel this instance built.
	 */
	public JLabel firstLabel = null;//zapisuje - abych jej mohl pak vzít z panelu

	
	
	

	 /**
	  * Border given back to a label when another label is selected.
	  */
	 EmptyBorder selectedBorder = new EmptyBorder(5, 5, 5, 5);
	 
	 private Border raisedBorder = javax.swing.BorderFactory.createRaisedBevelBorder();
     private Border loweredBorder = javax.swing.BorderFactory.createLoweredBevelBorder();
     Border selectedBevelBorder = BorderFactory.createCompoundBorder(raisedBorder, loweredBorder);
	 
	
	/**
	 * The gradient frame rect is appended to each entry's SVG, so its preview shows the rect
	 * filled. A line without ";;" stops the reading at that line, keeping the earlier entries, and
	 * a missing resource gives an empty map. A duplicate id keeps its first position but takes the
	 * later SVG.
	 */
	public JPanel  createGridPanelResourceInFile(resourcePanel resourcePanelTarget,String toResourcePathNameLibrary,String readResourcePathName,int w,int h,int rightToolbarWidth,Boolean withLabels, int Margin,int library_version){
		//nejdrive projdi soubor resource
		this.resourcePanelTarget = resourcePanelTarget;
		 LinkedHashMap<String,String> orderedMap = new LinkedHashMap<String,String>();// kam se ulozi identifikátor a svgFrameElement 
		InputStream is = SvgComboBox.class.getResourceAsStream(readResourcePathName);
		try{
			 BufferedReader reader =
		            new BufferedReader(new InputStreamReader(is));
			String gradientBg = SVGComboLibrary.getGradientElement();
			 String bg = " "+gradientBg;
		        String tmpRow = "";
		        try{
		       	 while ((tmpRow = reader.readLine()) != null) {
		         	  String [] items = tmpRow.split(";;");
		         	  orderedMap.put(items[0],items[1]+bg);
		         	  
		         	  
		            }
		       }
		       catch(IOException e){
		            
		       }
			
		}catch(Exception e){
			
		}
		
		try{
			is.close();
		}
		catch(Exception e){
			
		}
	
		
		JPanel panel = createGridPanel(toResourcePathNameLibrary,orderedMap, w,h,rightToolbarWidth,withLabels,Margin,library_version);
		return panel;
	}
	
	
	//vytvoří JPanel s položkami hodnot v map  a vysledek vratí jako jpanel
	public JPanel createGridPanel(String toSaveFileName,LinkedHashMap<String,String> resourceMap,int w,int h,int rightToolbarWidth,Boolean withLabels,int Margin,int library_version){
		JPanel panel = null;
		
		try{
	 	   
	 	  ImageIcon arr[]= new ImageIcon[resourceMap.size()]; 
	 	  String arrName[]= new String[resourceMap.size()]; 
	 	 String arrSvg[]= new String[resourceMap.size()]; 
	 	  int i = 0;
	 	 
	 	  //zapíše do souboru library_version - slouží jako zneplatení obrazku v cache
	 	 int oldLibrary_version = SVGComboLibrary.readVerze(data.getCbImageDir(toSaveFileName)+File.separatorChar+"verze.txt");
	 	if(library_version!=oldLibrary_version){
	 		SVGComboLibrary.writeVerze(data.getCbImageDir(toSaveFileName)+File.separatorChar+"verze.txt",library_version);
	 	}
	 	  Set set = resourceMap.entrySet();
	 	   Iterator iterator = set.iterator();
	 	   while(iterator.hasNext()) {
	 		   //nejdrive projit vsechn adef a ulozit ""
	 	       Map.Entry mentry = (Map.Entry)iterator.next();
	 	       
	 	      String ID = (String)mentry.getKey();
	 	      String SVG_STRING = (String)mentry.getValue();
	 	    
	 	      arrName[i] = ID;
	 	      arrSvg[i] = SVG_STRING;
	 	      
	 	      String pngFileName = data.getCbImageDir(toSaveFileName)+File.separatorChar+ID+".png";
	 	      // force only acts on entries whose SVG parses as markup; otherwise saveAsPng reuses
	 	      // a PNG already on disk. The return value is ignored, and the PNG path is read back
	 	      // either way.
	 	      SVGComboLibrary.saveAsPng(SVG_STRING, pngFileName,w, h,oldLibrary_version!=library_version);
	 	     
	 	    
	 	     
	 	      
	 	    BufferedImage image = null;
			  try {
				  image =  ImageIO.read(new File(pngFileName));
			} catch (Exception e) {
				image = null;
			}
			  try {
				  arr[i] = new ImageIcon(image);
			} catch (Exception e) {
				arr[i] = null;
			}
	 	      
	 	      if(arr[i]!=null){
	 	      arr[i].setDescription(arrName[i]);
	 	      
	 	      }
	 	      i++;
	 	   }
	 		
		
					// Integer division; at least one column is kept so GridLayout never receives
					// 0 columns together with 0 rows.
					int columns = Math.max(1, rightToolbarWidth / w);

					panel = new JPanel();
					// A row count of 0 lets GridLayout add rows as needed. Example:
					// rightToolbarWidth 250 and w 60 give 4 columns, so 10 items take 3 rows.
					panel.setLayout(new GridLayout(0, columns));
					// The count includes entries whose icon could not be built.
					panel.putClientProperty("count", arr.length);
					panel.setBackground(Color.white);

					for (int ii = 0; ii < arr.length; ii++) {
						final JLabel label = new JLabel();
						label.setBackground(Color.white);
						
						label.setBackground(Color.white);
						
						label.setHorizontalTextPosition(SwingConstants.CENTER);
						label.setVerticalTextPosition(SwingConstants.BOTTOM);
						ImageIcon icon = null;
						try {
							icon = arr[ii];
						} catch (Exception e) {
							icon = null;
						}
						label.setIcon(icon);
						if(withLabels){
							String name = null;
							try {
								name = arrName[ii];
							} catch (Exception e) {
								name = null;
							}
							label.setText(name);//identifikátor je stejn jako to co se ud1 do kodu
							
							// The "svg" client property is set with or without labels, so the
							// selection callback receives the resource.
							String svg = "";
							try {
								svg = arrSvg[ii];
							} catch (Exception e) {
								arrSvg = null;
							}
							label.putClientProperty("svg", svg);//identifikátor je stejn jako to co se ud1 do kodu

						}
						else{
							
							label.setText(null);
							label.putClientProperty("svg", arrSvg[ii]);
						}
						
						if(firstLabel==null){firstLabel = label;}
						label.addMouseListener(new MouseAdapter() {
							@Override
							public final void mouseReleased(MouseEvent ev) {
								if (selectedLabel!=null){
									selectedLabel.setBorder(selectedBorder);
									selectedLabel.setOpaque(false);
									selectedLabel.repaint();
								}
								
								selectedLabel = label;
								label.setOpaque(true);
								label.setBorder(selectedBevelBorder);
								label.repaint();
								
								// This is the field, which only createGridPanelResourceInFile
								// sets, so a panel built by calling createGridPanel directly on a
								// new instance sends no callback.
								if (resourcePanelTarget!=null){
									resourcePanelTarget.selectPredefinedResource((String)label.getClientProperty("svg"),selectedLabel);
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
