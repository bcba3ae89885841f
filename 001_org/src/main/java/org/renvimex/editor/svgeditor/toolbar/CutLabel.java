/*
 * Interactive version of the cut preview. Besides the centre cross, the two-pass cut line and the
 * translucent shaded side, it draws a cross marker at each of two control points and stores a
 * 16-pixel square around each one. isBod maps a pixel point to the index of the control point
 * under it. setBod(index, Point, shift) slides that point along an edge, while the Integer and
 * Double overloads set exact positions scaled by 1000 and by 100. Points are fractions of the
 * rectangle given to setSize, and getBod and getBody hand out the live arrays.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.hmi.svgeditor.display.canvas.renderingHints;

//управляющиеся данные в главном классе:
// x  - координата левого края
// y  - координата верхнего края
// w  - ширина индикатора
// h  - высота индикатора


public class CutLabel extends JLabel {

	private int x = 0;
	private int y = 0;
	private int w = 0;
	private int h = 0;
		
	private Color colorBod1        = ProjectData.colorBlack;
	private Color colorBod2        = ProjectData.colorBlack;
	private Color colorCut1        = ProjectData.colorBlack;
	private Color colorCut2        = ProjectData.colorWhite;
	
	/**
	 * Hit squares around the two control points, filled only in paintComponent; isBod skips
	 * them until then.
	 */
	private Path2D paths[]     = new Path2D [2];
	/**
	 * Control points as {x, y} fractions of the rectangle. Point 0 starts at the top-left corner
	 * and point 1 at the bottom-right.
	 */
	private Double body[][]    = {{0.0,0.0},{1.0,1.0}}; //контрольные точки
	private String text[] = {ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("LeftTop"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("RightBottom")};
	private int selectedBod = 0;
	
	private boolean selRightArea = true;
	
	//Конструктор
	public CutLabel()
	{
		super();
		setText("");
	}
    
	//Управление
	public void setSize (int x1, int y1, int w1, int h1) {
		
		if (w1>0 && h1>0){
			x = x1;
			y = y1;
			w = w1;
			h = h1;
			this.repaint();
		}
	}
	
	public void setColor (Color col1, Color col2, Color col3, Color col4){
		colorBod1 = col1;
		colorBod2 = col2;
		colorCut1 = col3;
		colorCut2 = col4;
	}
	
	public void setSelectedBod (int numBod){
		selectedBod = numBod;
		this.repaint();
	}
	
	/**
	 * Returns the first control point whose square contains pCoor, or -1. The squares are in
	 * component pixels from the last paint, so a resize only counts after a repaint.
	 */
	public int isBod(Point pCoor){
		for(int i=0; i < paths.length; i++){
			if(paths[i] != null && paths[i].contains(pCoor)) return i;
		}
		return -1;
	}
	
	public Double[] getBod(int index){
		if (index>=0 && index < body.length){
			return body[index];
		}
		return null;
	}
	
	public Double[][] getBody(){
		return body;
	}
	
	public String getText(int index){
		if (index>=0 && index < text.length){
			return text[index]; 
		}
		return "";
	}
	
	public int getBodNumber(){
		return body.length;
	}
	
	public void setRightArea(boolean selected){
		selRightArea = selected;
		this.repaint();
	}
	
	public void setBod(int index, Integer xP, Integer yP){
		if (index>=0 && index<=1){
			// The Integer overload expects thousandths: xP = 250 stores 0.25. No clamping is
			// applied, and a null argument throws.
			body[index][0] = (double)xP.intValue()/1000;
			body[index][1] = (double)yP.intValue()/1000;
			this.repaint();
		}
	}
	
	public void setBod(int index, Double xP, Double yP){
		if (index>=0 && index<=1){
			// The Double overload expects percent: 25.0 stores 0.25, again without clamping.
			body[index][0] = xP / 100;
			body[index][1] = yP / 100;
			this.repaint();
		}
	}
	
	public void setBod(int index, Point point, boolean shift){
		
		// Point 0 moves only along the top edge (changing x) or the left edge (changing y). shift
		// picks the edge only while the point sits at the top-left corner; otherwise it keeps the
		// edge it is already on. The move is refused when point 1 lies on that same edge.
		if (index==0){
			
			if (body[index][0]==0 && body[index][1]==0){
				// Example: point 1 is at (1, 1), x = 10, w = 100, and the drag reaches pixel x 60.
				// With shift held, point 0 becomes (0.5, 0).
				if (shift){	if (body[1][1]>0) adjustX(index, point);
				}else     { if (body[1][0]>0) adjustY(index, point);
				}
			}else{
				if (body[index][1]==0){ if (body[1][1]>0) adjustX(index, point); 
				}else{ if (body[1][0]>0) adjustY(index, point);
				}
			}
		}else if (index==1){
			
			// Mirror of the rule for point 0. Point 1 slides along the bottom edge (changing x) or
			// the right edge (changing y), and a move is refused when point 0 is on that same
			// edge.
			if (body[index][0]==1 && body[index][1]==1){
				if (shift){	if (body[0][1]<1.0) adjustX(index, point);
				}else     { if (body[0][0]<1.0) adjustY(index, point);
				}
			}else{
				if (body[index][1]==1){ if (body[0][1]<1.0) adjustX(index, point); 
				}else{ if (body[0][0]<1.0) adjustY(index, point);
				}
			}
		}
		// Any other index changes nothing but still repaints.
		this.repaint();
	}

	private void adjustX(int index, Point point){
		// Converts pixels to a fraction clamped to [0, 1], so dragging past the rectangle pins the
		// point to a corner. setSize must have been called first; while w is still 0 the quotient
		// is not a finite fraction.
		body[index][0] = (point.x-(double)x)/(double)w;
		if(body[index][0]<0){ body[index][0] = 0.0;  
		}else if(body[index][0]>1){ body[index][0] = 1.0; }
	}
	
	private void adjustY(int index, Point point){
		body[index][1] = (point.y-(double)y)/(double)h;
		if(body[index][1]<0){ body[index][1] = 0.0;  
		}else if(body[index][1]>1){ body[index][1] = 1.0; }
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
			
				//рисуем контрольные точки
				for(int i = 0; i<body.length; i++){
					
					int xP1 = (int)(x+body[i][0]*w);
					int yP1 = (int)(y+body[i][1]*h);
					
					gs2.setStroke( new BasicStroke( 5.0f ) );
					gs2.setColor(ProjectData.colorBlack);
					drawCross(gs2, xP1, yP1, 16);//прорисовываем чёрный крестик
					
					gs2.setStroke( new BasicStroke( 3.0f ) );	
					if(i == 0){ gs2.setColor(colorBod1);
					}else{      gs2.setColor(colorBod2);
					}
					drawCross(gs2, xP1, yP1, 16);//прорисовываем цветной крестик
					
					// The hit squares are rebuilt on every paint from each point's current pixel
					// position.
					paths [i] = makeSquare(16, xP1, yP1);
				}
				
				//рисуем сечение (тольстая линия с черной обводкой у конца)
				gs2.setStroke( new BasicStroke( 3.0f ) );
				gs2.setColor(colorCut1);
				int xb1 = (int)(x+body[0][0]*w);
				int yb1 = (int)(y+body[0][1]*h);
				int xb2 = (int)(x+body[1][0]*w);
				int yb2 = (int)(y+body[1][1]*h);
				gs2.draw( new Line2D.Double(xb1, yb1, xb2, yb2));//рисуем черный контур толстой линии для тени
				
				gs2.setStroke( new BasicStroke( 2.0f ) );
				gs2.setColor(colorCut2);
				xb1 = (int)(x+body[0][0]*w);
				yb1 = (int)(y+body[0][1]*h);
				xb2 = (int)(x+body[1][0]*w);
				yb2 = (int)(y+body[1][1]*h);
				gs2.draw( new Line2D.Double(xb1, yb1, xb2, yb2));//рисуем линию
				
				// The area is filled last at 80 percent opacity, so it is drawn over the markers
				// and the line where they overlap the shaded side.
				Area area = DivideArea.getDivideArea(body, new Rectangle2D.Double (x, y, w, h), selRightArea);
				gs2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.8f));
				gs2.setColor(new Color(150, 150, 150));
				gs2.fill(area);
				
				ui.update(gs, this);
			}
			catch (Exception e){
				
			}
		}
		
	}

	//создание крестика
	private static void drawCross(Graphics2D gs2, int centrX, int centrY, int size){
		
		gs2.draw(new Line2D.Double (centrX-size/2, centrY, centrX+size/2, centrY));
		gs2.draw(new Line2D.Double (centrX, centrY-size/2, centrX, centrY+size/2));
	}
	
	//создание квадрата опознавания
	private static Path2D makeSquare(int size, int centrX, int centrY){ 
		
		Path2D square = new Path2D.Double();
		
		square.moveTo (centrX-size/2, centrY-size/2); // Ставим указку в начало!
		square.lineTo (centrX+size/2, centrY-size/2);
		square.lineTo (centrX+size/2, centrY+size/2);
		square.lineTo (centrX-size/2, centrY+size/2);
		
        return square;
	}
	
}
