/*
 * Draws a read-only preview of a cut across a rectangle. It draws a light gray cross through the
 * rectangle's centre, a line between two points stored as fractions of the rectangle, and a
 * translucent gray fill over the region that DivideArea.getDivideArea returns for the side chosen
 * by selRightArea. setSize and setBod update this state and repaint. setColor does not repaint, so
 * new colors appear on the next repaint.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JLabel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.hmi.svgeditor.display.canvas.renderingHints;

//управляющиеся данные в главном классе:
// x  - координата левого края
// y  - координата верхнего края
// w  - ширина индикатора
// h  - высота индикатора

public class AreaLabel extends JLabel {

	private int x = 0;
	private int y = 0;
	private int w = 0;
	private int h = 0;
		
	private Color colorCut1        = ProjectData.colorBlack;
	private Color colorCut2        = ProjectData.colorWhite;
	
	private boolean selRightArea = true;
	/**
	 * Cut endpoints as {x, y} fractions of the drawing rectangle. Each maps to pixels as x +
	 * fraction * w.
	 */
	private Double[][] body = {{0.0, 0.0},{1.0, 1.0}};
	
	//Конструктор
	public AreaLabel()
	{
		super();
		setText("");
	}
    
	//Управление
	public void setSize (int x1, int y1, int w1, int h1) {
		
		// A width or height that is not positive is ignored, and the previous rectangle is kept.
		// This four-argument overload only places the drawing area inside the label; it does not
		// resize the component.
		if (w1>0 && h1>0){
			x = x1;
			y = y1;
			w = w1;
			h = h1;
			this.repaint();
		}
	}
	
	public void setColor (Color col1, Color col2){
		colorCut1 = col1;
		colorCut2 = col2;
	}
	
	public void setBod(Double bod1[], Double bod2[], boolean selected){
		// The values are copied into the existing arrays, so later changes to bod1 or bod2 do not
		// reach this label. Each array needs at least two elements.
		body[0][0] = bod1 [0];
    	body[0][1] = bod1 [1];
    	body[1][0] = bod2 [0];
    	body[1][1] = bod2 [1];
    	selRightArea = selected;
    	this.repaint();
	}
	//Отображетие
	@Override
	public void paintComponent(Graphics gs)
	{
		super.paintComponent(gs);
		
		if (this.getWidth()  > 90 && this.getHeight() > 90){
			
			try{
				
				Graphics2D gs2 = (Graphics2D)gs;
				
				renderingHints rH = new renderingHints(); 
				rH.setRenderingHints(gs2);
				
				//прорисовываем крестик
				gs2.setColor(ProjectData.colorLightGray);
				gs2.draw(new Line2D.Double (x, y+h/2, x+w, y+h/2));
				gs2.draw(new Line2D.Double (x+w/2, y, x+w/2, y+h));
			
				//рисуем сечение (толстая линия с черной обводкой)
				gs2.setStroke( new BasicStroke( 3.0f ) );	
				gs2.setStroke( new BasicStroke( 3.0f ) );
				gs2.setColor(colorCut1);
				// Example: x = 10, w = 100 and a fraction of 0.25 give xb1 = 35. The cast
				// truncates toward zero.
				int xb1 = (int)(x+body[0][0]*w);
				int yb1 = (int)(y+body[0][1]*h);
				int xb2 = (int)(x+body[1][0]*w);
				int yb2 = (int)(y+body[1][1]*h);
				gs2.draw( new Line2D.Double(xb1, yb1, xb2, yb2));//рисуем черный контур толстой линии для тени
				
				// The 2-pixel line drawn over the 3-pixel one leaves a half-pixel border in
				// colorCut1 on each side.
				gs2.setStroke( new BasicStroke( 2.0f ) );
				gs2.setColor(colorCut2);
				xb1 = (int)(x+body[0][0]*w);
				yb1 = (int)(y+body[0][1]*h);
				xb2 = (int)(x+body[1][0]*w);
				yb2 = (int)(y+body[1][1]*h);
				gs2.draw( new Line2D.Double(xb1, yb1, xb2, yb2));//рисуем линию
				
				Area area = DivideArea.getDivideArea(body, new Rectangle2D.Double (x, y, w, h), !selRightArea);
				gs2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.8f));
				gs2.setColor(new Color(150, 150, 150));
				gs2.fill(area);
				
				ui.update(gs, this);
			}
			catch (Exception e){
				
			}
		}
		
	}
}
