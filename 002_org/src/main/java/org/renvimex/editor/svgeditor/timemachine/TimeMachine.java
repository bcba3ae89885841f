/*
 * Captures the attributes of the tracked elements of the current SVG canvas at time zero and at
 * later frame times. Differences between captures become per-element effect keys held in
 * TM_Effects, and those keys are replayed by interpolating and writing attributes back into the
 * DOM. Recording runs processInt → walkTree → recordElement, which fills the time-zero map chosen
 * by startMain, pendingObjects or frameObjects; processInt then compares consecutive items per id.
 * animateToTime reads the effects, blends between the sorted keys around the requested time, and
 * sets attributes or a matrix() transform. Offsets, ratios and rotation centers are all measured
 * against the first time-zero item of each id, so that capture must exist before later processing
 * or animation.
 */
package org.renvimex.editor.svgeditor.timemachine;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.batik.parser.AWTTransformProducer;
import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.svglib.getStyleFromElement;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.library.color.SVGColorsManager;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

public class TimeMachine {

	//*** promenne

	public File directory;
        
	/**
	 * Name of the template file inside directory, read by getTemplateFile.
	 */
	public String fileName = "0.svg";
        
	/**
	 * Path of the current handle's SVG file as last seen by SetDirectory; getTMConfFile derives
	 * the .eff path from it, so it must hold a real path before that call.
	 */
	public String originalHandleFilePath = "";
        
	public File fOrig;

	//*** pole zakladnich objektu
        
	private HashMap<String, TM_Array> mainObjects = new HashMap<String, TM_Array>(); //zakladni pole objektu
	private HashMap<String, TM_Array> alternateObjects = new HashMap<String, TM_Array>(); //druhe pole objektu pro prepinani
	/**
	 * Every time-zero read and write goes through objektyForTimeZero, which returns mainObjects or
	 * alternateObjects by this flag, so switching it swaps the whole baseline at once.
	 */
	private Boolean startMain = true; //vybrano zakladni pole

	//*** pole zaznamenanych frame objektu
        
	private HashMap<String, TM_Array> frameObjects = new HashMap<String, TM_Array>(); //mezi-pole pro zaznam objektu
        /**
         * Filled by processPending and cleared at its start; the next non-pending process call
         * places these arrays into frameObjects first, so their item becomes the earlier state
         * that the current capture is compared against.
         */
        private HashMap<String, TM_Array> pendingObjects = new HashMap<String, TM_Array>(); //pole objektu spekulativne edituje

	//*** efekty
        
	private TM_Effects effects = new TM_Effects(this);
	
	//*** vybrany index
        
	public Integer selectedIndex = 0; //index vybraneho elementu
	public Integer timePosition = 0; //index vybraneho casu

	//*** konstruktor
        
	public TimeMachine() {
		// Default location until SetDirectory picks a project-specific one.
		String tempDirPath = System.getProperty("java.io.tmpdir");
		directory = new File(tempDirPath);
		// The effects object holds a back reference to this machine and is initialised before any
		// recording.
		effects.init();
	}
	
	/**
	 * Only switches which map objektyForTimeZero returns; the data in the other map is kept, not
	 * cleared.
	 */
	public void setStartMain(Boolean newVal){
		startMain = newVal;
	}
	
	/**
	 * removeTime, moveTime and getTimes only delegate to TM_Effects, which owns the set of
	 * recorded times.
	 */
	public void removeTime(Integer index){
		effects.removeTime(index);
	}
	
	public void moveTime(Integer index, Integer newIndexPosition){
		effects.moveTime( index, newIndexPosition );
	}
	
       public TreeSet<Integer> getTimes(){
           // Returns the effects' own set rather than a copy, so changes made by the caller act on
           // the stored times.
           return effects.times;
       }
	
	//*** METODY
        
	/*
	* pozadavek na seznam objektu v case 0
	*/
	public HashMap<String, TM_Array> objektyForTimeZero(){
		// The returned map is live, so clear() and put() on it change the stored baseline
		// directly.
		if (startMain){
			return mainObjects;
		}	else {
			return alternateObjects;
		}
	}
	
	 /**
     * First of all we will decide to set the temp TimeMachine path.
     */
    	public void SetDirectory() {                
            // Requires an editor with a current handle; that handle's file path decides the
            // working directory.
            SVGHandle h = Editor.getEditor().getHandlesManager().getCurrentHandle();
            String handleFilePath = h.getPath();
            File f = new File(handleFilePath);
            String parentFilePath = f.getParent();

            originalHandleFilePath = h.getPath();

            String tempDirPath = System.getProperty("java.io.tmpdir");

            // A file already under the temp directory is used in place, and its own folder becomes
            // the working directory.
            if (h.getPath().contains(tempDirPath)) {
                    directory = new File(h.getPath()).getParentFile();
            } else {    
                    try {
                            // Otherwise the folder is temp/renvimex/ plus the name of the project
                            // looked up from the file's parent folder; if the lookup throws, the
                            // error is printed and directory keeps its previous value.
                            String rname = data.getProject(parentFilePath).getName();            
                            File tempDir = new File(tempDirPath,"renvimex");
                            directory = new File(tempDir, rname);

                            if(!directory.exists())
                            {
                                directory.mkdirs();
                            }
                    } catch (Exception ex) {
                            data.printStackTrace(ex);
                    }
            }

            // Now, we will also copy necessary images into a new directory
            
            File dataDir = new File(directory, "data");
            // The data/every/images tree next to the source file is copied into the working
            // directory under the same relative path.
            File everyDir = new File(dataDir, "every");
            File imagesDir = new File(everyDir, "images");
            File dataDirSource = new File(parentFilePath, "data");
            File everyDirSource = new File(dataDirSource, "every");
            File imagesDirSource = new File(everyDirSource, "images");
            
            try 
            {
                FileUtils.copyDirectory(imagesDirSource, imagesDir);
            } 
            catch (IOException ex)
            {
                // a failed copy is ignored
            }                
            
    	}
	
	 public TM_Effects getEffects(){
		return effects;
	}
	
	//*** GETTERY
        
	public File getTemplateFile(){
		// Always directory plus fileName, for example renvimex/<project>/0.svg under the temp
		// folder once SetDirectory has run.
		File f = new File(directory, fileName);
		return f;
	}
	
	public File getTMConfFile(){
            // Replaces the last four characters of the handle path with .eff, so /work/scene.svg
            // becomes /work/scene.eff; a path shorter than four characters, such as the empty
            // default, makes substring throw.
            String nName = originalHandleFilePath.substring(0,originalHandleFilePath.length()-4)+".eff";
            File f = new File(nName);
            return f;
	}
	
	//*** GEOMETRIE
	
	// Zaznamena do zasobniku a do mezi-pole
        
	final void processPending(Integer frameTime){
            // A pending capture starts from an empty map, so it holds only the state seen by this
            // call.
            pendingObjects.clear();
            processInt(frameTime, true);
	}

	public void process(Integer frameTime){
            // A non-pending call compares the current state with the last pending capture and
            // records effects for frameTime.
            processInt(frameTime, false);
	}
	
	public void processInt(Integer frameTime, Boolean pending){

            // frameObjects only ever holds the capture of a single call.
            frameObjects.clear();
            
			// Time zero or earlier rebuilds the baseline from scratch, and recordElement then
			// writes into the time-zero map.
			if (frameTime <= 0)	{
				objektyForTimeZero().clear();
			}

			// Reads the live document of the current canvas, so the editor must have a current
			// handle.
			SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();

			// previously recorded pending objects become the first frame entries
			if (frameTime > 0 && !pending )
			{
				for (Map.Entry<String, TM_Array> pair : pendingObjects.entrySet())
				{
					String key = pair.getKey();
					TM_Array pendingArray = pair.getValue();
					TM_Array frameArray = frameObjects.get(key);
					if (frameArray == null) {
						// The pending array itself is stored, so its pre-edit item sits at index 0
						// and recordElement appends the current state after it.
						frameObjects.put(key, pendingArray);
						continue;
					}
					frameArray.objects.add(pendingArray.objects.get(0));
				}
			}

			// Records every element below the root into the map chosen by frameTime and pending.
			walkTree(doc, doc.getRootElement(), frameTime, pending);

			if (frameTime > 0 && !pending )
			{
				// The frame time is registered once per call, even when no id ends up with a
				// change.
				effects.addTime(frameTime);
				for (Map.Entry<String, TM_Array> pair : frameObjects.entrySet())
				{
					String key = pair.getKey();
					TM_Array objektyZruznychCasu = pair.getValue();
					// Each item is compared with the one before it; an id with no pending item has
					// a single item here, so nothing is recorded for it at this time.
					for (int i = 1; i < objektyZruznychCasu.objects.size(); i+=1) //cyklus zaznam efektu
					{
						TM_item currentTM_itemObject = objektyZruznychCasu.objects.get(i);
						TM_item previousTM_itemObject = objektyZruznychCasu.objects.get(i-1);
						// groups without a transform record no position or size changes
						Boolean isG = true;
						if (currentTM_itemObject.typObjektu.equalsIgnoreCase("g")
								&& (currentTM_itemObject.transform == null || currentTM_itemObject.transform.isEmpty()))
						{
							isG = false;
						}
						Double posRangeToLimit = 1.0;
						// A move counts only when all four coordinates exist and x or y changed by
						// at least posRangeToLimit, which is 1 unit.
						if (isG && currentTM_itemObject.x!=null && currentTM_itemObject.y!=null && previousTM_itemObject.x!=null && previousTM_itemObject.y!=null 
								&& (	Math.abs(currentTM_itemObject.getPositionXAsDouble() - previousTM_itemObject.getPositionXAsDouble()) >= posRangeToLimit
										||	Math.abs(currentTM_itemObject.getPositionYAsDouble() - previousTM_itemObject.getPositionYAsDouble()) >= posRangeToLimit	)									
							 )
						{
							// The stored effect is an offset from the time-zero position, not from
							// the previous item: time-zero x 10 and current x 25 store 15, which
							// animateToTime adds back onto the base.
							TM_Array mainObjectsArray = objektyForTimeZero().get(key);
							String mainX = mainObjectsArray.objects.get(0).getPositionX();
							String mainY = mainObjectsArray.objects.get(0).getPositionY();
							
							if (mainX != null && mainY!=null && !mainX.isEmpty() && !mainY.isEmpty() ){
							
								Double mainXD = Double.valueOf(mainX);
								Double mainYD = Double.valueOf(mainY);
								Double xD = Double.valueOf(currentTM_itemObject.getPositionX());
								Double yD = Double.valueOf(currentTM_itemObject.getPositionY());

								Double xR = xD - mainXD;
								Double yR = yD - mainYD;
								this.effects.addPosition(key, frameTime, doubleToString(xR), doubleToString(yR) );
							}
						} else {
							// Without a qualifying move, this frame is still recorded for the id
							// as an idle time of the position effect.
							this.effects.addIddleTimeForPosition(key, frameTime);
						}

						posRangeToLimit = 1.0;
						// Size uses the same 1-unit threshold on width or height.
						if (isG && currentTM_itemObject.w!=null && currentTM_itemObject.h!=null && previousTM_itemObject.w!=null && previousTM_itemObject.h!=null 
								&& (	Math.abs(currentTM_itemObject.getWidthAsDouble() - previousTM_itemObject.getWidthAsDouble()) >= posRangeToLimit
										||	Math.abs(currentTM_itemObject.getHeightAsDouble() - previousTM_itemObject.getHeightAsDouble()) >= posRangeToLimit	)	
							 )
						{
							TM_Array mainObjectsArray = objektyForTimeZero().get(key);
							String mainWidth = mainObjectsArray.objects.get(0).getWidth();
							String mainHeight = mainObjectsArray.objects.get(0).getHeight();
							
							Double mainWidthD = Double.valueOf(mainWidth);
							Double mainHeightD = Double.valueOf(mainHeight);
							Double widthD = Double.valueOf(currentTM_itemObject.getWidth());
							Double heightD = Double.valueOf(currentTM_itemObject.getHeight());
							
							// Size is stored as a ratio to the time-zero size: width 40 at time
							// zero and 60 now store 1.5, which animateToTime multiplies back onto
							// the base width.
							Double xR = widthD / mainWidthD;
							Double yR = heightD / mainHeightD;
							this.effects.addSize(key, frameTime, doubleToString(xR), doubleToString(yR) );
						} else {
							this.effects.addIddleTimeForSizes(key, frameTime);
						}

						
						// Fill, stroke, opacity and visibility compare the raw strings, so any
						// textual difference counts, even between equal colours written in
						// different forms.
						if (currentTM_itemObject.fill != null && previousTM_itemObject.fill != null && !currentTM_itemObject.fill.equals(previousTM_itemObject.fill)){
							this.effects.addFill(key, frameTime, currentTM_itemObject.fill);
						} else {
							this.effects.addIddleTimeForFill(key, frameTime);
						}

						if (currentTM_itemObject.stroke != null && previousTM_itemObject.stroke != null && !currentTM_itemObject.stroke.equals(previousTM_itemObject.stroke)){
							this.effects.addStroke(key, frameTime, currentTM_itemObject.stroke);
						} else {
							this.effects.addIddleTimeForStroke(key, frameTime);
						}

						if (currentTM_itemObject.opacity != null && previousTM_itemObject.opacity != null && !currentTM_itemObject.opacity.equals(previousTM_itemObject.opacity)){
							this.effects.addOpacity(key, frameTime, currentTM_itemObject.opacity);
						} else {
							this.effects.addIddleTimeForOpacity(key, frameTime);
						}
						
						if (currentTM_itemObject.visibility != null && previousTM_itemObject.visibility != null && !currentTM_itemObject.visibility.equals(previousTM_itemObject.visibility)){
							this.effects.addVisibility(key, frameTime, currentTM_itemObject.visibility);
						} else {
							this.effects.addIddleTimeForVisibility(key, frameTime);
						}
						
						
						// Rotation needs an angle change of at least one degree; the effect stores
						// the current item's relative rotation center and its absolute angle.
						Double angleLimit = 1.0;
						if (currentTM_itemObject.angle != null && previousTM_itemObject.angle != null && Math.abs(currentTM_itemObject.getAngleAsDouble() - previousTM_itemObject.getAngleAsDouble()) >= angleLimit){
							this.effects.addRotation(key, frameTime, currentTM_itemObject.rotationx, currentTM_itemObject.rotationy, currentTM_itemObject.angle);
						} else {
							this.effects.addIddleTimeForRotation(key, frameTime);
						}
					} //all items test iddle
				}
			}	
    }

	/*
	* rekurze
	*/
	private void walkTree(SVGDocument doc, Node thisNode, Integer frameTime, Boolean pending)
	{
		// Depth-first and pre-order: each child is recorded before its descendants, so document
		// order decides the order in which ids enter the maps.
		NodeList list = thisNode.getChildNodes();
		for (int x = 0; x < list.getLength(); x+=1)
		{
			Node child = list.item(x);
			// Non-element children such as text nodes also reach recordElement, which skips them.
			recordElement(child, frameTime, pending);
			walkTree(doc, child, frameTime, pending);
		}
	}
	
	private void recordElement(Node child, Integer frameTime, Boolean pending)
	{
		if (child instanceof Element)
		{
			Element elementAtTime = (Element) child;
			String id = elementAtTime.getAttributeNS(null, "id");
			// Only elements with an id are tracked; ids containing NoSeL or starting with layer
			// are skipped, but walkTree still visits their children.
			if (!id.isEmpty() && !id.contains("NoSeL") && !id.startsWith("layer") ){

			//********** ZAKLADNI UDAJE
			String x = elementAtTime.getAttribute("x");
			// DOM getAttribute returns an empty string for a missing attribute, and the isEmpty
			// checks below treat that as absent.
			String y = elementAtTime.getAttribute("y");
			String w = elementAtTime.getAttribute("width");
			String h = elementAtTime.getAttribute("height");
			String typ = null;
			String transform = elementAtTime.getAttribute("transform");
			
			// TYPICKE - rectangle attributes, ellipse attributes
			typ = elementAtTime.getTagName();
			// Ellipses keep their center and radii in cx, cy, rx and ry, and those values go into
			// the x, y, w and h slots.
			if (typ!= null && typ.equalsIgnoreCase("ellipse"))
			{
				x = elementAtTime.getAttribute("cx");
				y = elementAtTime.getAttribute("cy");
				w = elementAtTime.getAttribute("rx");;
				h = elementAtTime.getAttribute("ry");
			}
			
			//okopirat si styly
			getStyleFromElement checkElementStyle = new getStyleFromElement(elementAtTime);
			
			//********** ZARADIT DO MEZI-POLE OBJEKTU
			TM_Array frameObjectsArray = null;
			// The target map follows frameTime and pending: the baseline for time zero or earlier,
			// pendingObjects for a pending capture, and frameObjects otherwise.
			if (frameTime <= 0){
				frameObjectsArray = objektyForTimeZero().get(id);
			} else {
				if (pending){
					frameObjectsArray = pendingObjects.get(id);
				} else {
					frameObjectsArray = frameObjects.get(id);
				}
			}
			
			// A missing array is created and stored, so the first capture of an id starts a new
			// list.
			if (frameObjectsArray == null)
			{
				frameObjectsArray = new TM_Array();
			}
			if (frameTime <= 0 ) {
				objektyForTimeZero().put(id, frameObjectsArray);
			} else {
				if (pending){
					pendingObjects.put(id, frameObjectsArray);
				} else {
					frameObjects.put(id, frameObjectsArray);
				}
			}
			
			//whole bbox
			svglib.getBBOXDouble(elementAtTime);

			// only non transformed bbox of the object
			Rectangle2D.Double bboxNoTransforms  = svglib.getBBOX_NoParentTransformComputationsDouble(elementAtTime);

			//********** PUSH NEW OBJECT INTO ARRAY
			TM_item newObject = new TM_item();

			// Explicit attributes win; otherwise the bounding box without parent transforms fills
			// the gap, and if that box is null the field stays unset.
			if (x != null && !x.isEmpty()) {
				newObject.x = x;
			} else if (bboxNoTransforms != null) {
				newObject.x = doubleToString(bboxNoTransforms.getX());
			}
			
			if (y != null && !y.isEmpty()) {
				newObject.y = y;
			} else if (bboxNoTransforms != null) {
				newObject.y = doubleToString(bboxNoTransforms.getY());
			}
			
			if (w != null && !w.isEmpty()) {
				newObject.w = w;
			} else  if (bboxNoTransforms != null) {
				// A box narrower than 1 is stored as 1.0, so a bounding-box width never becomes a
				// zero divisor in the size ratio or scale computed later; height follows the same
				// rule.
				newObject.w = bboxNoTransforms.getWidth()<1?"1.0":doubleToString(bboxNoTransforms.getWidth());
			}
			
			if (h != null && !h.isEmpty()) {
				newObject.h = h;
			} else if (bboxNoTransforms != null) {
				newObject.h = bboxNoTransforms.getHeight()<1?"1.0":doubleToString(bboxNoTransforms.getHeight());
			}

			if (typ!=null){
				newObject.typObjektu = typ;
			}

			// Only elements with a transform get an angle and a rotation center.
			if (transform!= null && !transform.isEmpty()){
				newObject.transform = transform;
				newObject.angle = computeRotationAngle(transform);

				try{
				    // additional data for the rotation effect, i.e. RELATIVE rotation point
				    Double rotPointX = svglib.getRotationCenterAbsX(elementAtTime);
				    Double rotPointY = svglib.getRotationCenterAbsY(elementAtTime);

					// The rotation center is stored relative to the time-zero position so that it
					// can follow the object; if reading the center or the time-zero item throws,
					// the catch leaves both fields empty.
					TM_Array mainObjectsArray = objektyForTimeZero().get(id);
					String mainX = mainObjectsArray.objects.get(0).getPositionX();
					String mainY = mainObjectsArray.objects.get(0).getPositionY();
					
					Double mainXD = Pomocny.doubleFromString(mainX);
					Double mainYD = Pomocny.doubleFromString(mainY);

					rotPointX = rotPointX - mainXD;
					rotPointY = rotPointY - mainYD;

					newObject.rotationx = doubleToString(rotPointX);
				    newObject.rotationy = doubleToString(rotPointY);
				} catch (Exception ex){
					newObject.rotationx = "";
					newObject.rotationy = "";
				}
			}
			
			//*** style attributes
			if (checkElementStyle.fill != null){
				newObject.fill = checkElementStyle.fill;
			}

			if (checkElementStyle.stroke != null){
				newObject.stroke = checkElementStyle.stroke;
			}

			// Opacity is always written, converted from the style's numeric value, while the other
			// style fields are copied only when present.
			newObject.opacity = doubleToString(checkElementStyle.opacity);

			if (checkElementStyle.visibility != null){
				newObject.visibility = checkElementStyle.visibility;
			}

			// The new item goes to the end of the list, so in frameObjects it follows any pending
			// item taken over earlier.
			frameObjectsArray.objects.add(newObject);

			}
		}
	}
	
	 /**
	  * Computes the rotation angle in degrees from a transform attribute.
	  */
	private String computeRotationAngle(String transformAttr) {
		String r = "";
                
                try{
                    double [] matrix = new double[6];
                    // Parses the whole transform list into one matrix; getMatrix fills m00, m10,
                    // m01, m11, m02, m12, so atan2 of the second entry over the first gives the
                    // angle of the x axis. rotate(30) yields 0.5 and 0.866, which gives 30
                    // degrees. A parse error returns an empty string.
                    AffineTransform at = AWTTransformProducer.createAffineTransform(transformAttr);
                    at.getMatrix(matrix);
                    
                    double rotRads = Math.atan2(matrix[1],matrix[0]);
                    double rotDegs = rotRads * (180.0 / Math.PI);
                    
                    r = doubleToString(rotDegs);
		} catch (Exception e) {
                    r = "";
            }
                        
		return r;
	}

	
	//*** CISLA
	
	public String doubleToString(Double a) {
		// Number formatting for every stored value is delegated to Pomocny.
		return Pomocny.doubleToString(a);
	}
	public String floatToString(Float a) {
		return Pomocny.floatToString(a);
	}

	//*** VYPOCET Z CASU
	
	private static Double interpolationFactor(Integer startTime, Integer frameTime, Integer endTime, Integer timeFrom){
		// Progress is measured from the later of the previous key and timeFrom, capped at
		// frameTime, toward endTime. With previous key 0, timeFrom 10, frame 15 and end 20, the
		// result is (15−10)/(20−10) = 0.5; before timeFrom is reached, the start is capped to
		// frameTime and the factor is 0.
		Integer timeStart = startTime;
		if (timeFrom > startTime ){
			timeStart = timeFrom;
		}
		if (timeStart > frameTime) {
			timeStart = frameTime;
		}
		// Callers pass an endTime later than frameTime and a start no later than frameTime, so the
		// divisor is positive and the factor lies between 0 and 1.
		Double factor =  (1.0*frameTime-timeStart) / (1.0*endTime-timeStart) ;
		return factor;
	}
	
	/* typ: 0=opacity, 1=fill(color), 2=rotation, 3=stroke(color), 4=visibility */
	private TM_XY interpolateValue(String id, TM_PositionArray positionArray, Integer frameTime, Integer typ){
		Integer timeStart = 0;
		
		// result begins as the same object as startValue, seeded from the time-zero item; keys at
		// or before frameTime replace it, and the first later key is blended with it.
		TM_XY result = new TM_XY();
		
		TM_XY startValue = result;
		//*** PRIPRAVA
		TM_Array objektyArray = objektyForTimeZero().get(id); // vypocet z casu a vychozich hodnot objektu

		// typ chooses which time-zero field seeds the start: rotation uses val, and the other
		// types use x.
		if (typ==0){
			result.x = objektyArray.objects.get(0).opacity;
		} else if (typ==1) {
			result.x = objektyArray.objects.get(0).fill;
		} else if (typ==2) {
			result.val = objektyArray.objects.get(0).angle;
		} else if (typ==3) {
			result.x = objektyArray.objects.get(0).stroke;
		} else if (typ==4) {
			result.x = objektyArray.objects.get(0).visibility;
		}
		
		// Keys come from the TreeMap in ascending time order.
		TreeMap<Integer, TM_XY> sortedActivePeriods = positionArray.returnSortedValues();

		//*** INTERPOLACE
		for (Map.Entry<Integer, TM_XY> entryI : sortedActivePeriods.entrySet()) {

			//priprava objektu
			Integer time = entryI.getKey();
			TM_XY posXY = entryI.getValue();

			// Each key at or before frameTime overwrites result with a copy of its value and
			// becomes the start of the next transition.
			if (time <= frameTime){
				timeStart = time;
				result = new TM_XY();
				result.x = posXY.x;
				result.y = posXY.y;
				result.val = posXY.val;
				continue;
			} else if (time < frameTime) {
				continue;
			}

			//interpolation
			Integer timeFrom = 0;
			// A key's timeFrom delays the start of its transition; it is used only when positive
			// and earlier than the key itself, and it never exceeds frameTime.
			if (posXY.timeFrom > timeFrom && posXY.timeFrom < time){
				timeFrom = posXY.timeFrom;
			}
			if (timeFrom > frameTime) {
				timeFrom = frameTime;
			}
			Double factor =  interpolationFactor(timeStart, frameTime, time, timeFrom);
			// Opacity blends linearly: start 0.2, key 1.0 and factor 0.5 give 0.6; the start falls
			// back to the time-zero value when no earlier key set one.
			if (typ==0){
				Double valueStart = 0.0;

				if (result.x == null){
					valueStart = Double.valueOf(startValue.x);
				} else {
					valueStart = Double.valueOf(result.x);
				}

				Double valueEnd = Double.valueOf(posXY.x);
				Double valueDiff = valueEnd-valueStart;
				Double valueResulted = valueStart + factor * valueDiff;

				result = new TM_XY();
				result.x = doubleToString(valueResulted);
			} else if (typ==1 || typ==3) {
				Color startColor, endColor;
				String valueStart, valueEnd;

				if (result.x == null){
					valueStart = startValue.x;
				} else {
					valueStart = result.x;
				}

				valueEnd = posXY.x;

				startColor = SVGColorsManager.getColor(valueStart);
				endColor = SVGColorsManager.getColor(valueEnd);
				// Each channel blends linearly and is truncated to int, and values above 255 are
				// clamped: (0,100,200) toward (255,0,0) at 0.5 gives (127,50,100).
				if (startColor!=null && endColor!=null){
					Double valueRStart = 0.0 + startColor.getRed();
					Double valueGStart = 0.0 + startColor.getGreen();
					Double valueBStart = 0.0 + startColor.getBlue();

					Double valueREnd =	0.0 + endColor.getRed();
					Double valueGEnd = 	0.0 + endColor.getGreen();
					Double valueBEnd = 	0.0 + endColor.getBlue();

					Double rDiff = valueREnd-valueRStart;
					Double gDiff = valueGEnd-valueGStart;
					Double bDiff = valueBEnd-valueBStart;

					Double rResult = valueRStart + factor * rDiff;
					Double gResult = valueGStart + factor * gDiff;
					Double bResult = valueBStart + factor * bDiff;

					int rInt = rResult.intValue();
					int gInt = gResult.intValue();
					int bInt = bResult.intValue();

					if (rInt>255){
						rInt = 255;
					}
					if (gInt>255){
						gInt = 255;
					}
					if (bInt>255){
						bInt = 255;
					}

					result = new TM_XY();
					Color resultColor = new Color(rInt,gInt,bInt);
					String resultColorString = SVGColorsManager.getColorString(resultColor);
					result.x = resultColorString;

				} else {
					// If either colour cannot be resolved, the time-zero value is returned
					// instead.
					result = startValue;
				}
			} else if (typ==2) {
				Double valueStart = 0.0;
				if (result.val != null && !result.val.isEmpty()) {
					valueStart = Double.valueOf(result.val);
				} else if (startValue.val != null && !startValue.val.isEmpty()) {
					valueStart = Double.valueOf(startValue.val);
				}
				
				Double valueEnd = 0.0;
				if (posXY.val != null && !posXY.val.isEmpty() ) {
					valueEnd = Double.valueOf(posXY.val);
				}
				Double valueDiff = valueEnd-valueStart;
				Double valueResulted = valueStart + factor * valueDiff;

				result = new TM_XY();
				result.val = doubleToString(valueResulted);
			} //rotate
			// Only the first key after frameTime is used. With no such key, result stays at the
			// last earlier key or the time-zero value; visibility (typ 4) has no blend branch, so
			// it switches exactly at keys.
			break;
		}

		return result;
	}
	
	/*
	* Builds a matrix() transform with the optional rotation and scale that places the object at its computed position.
	*/
	private static String buildMatrixString(TM_item newObject, Double scaleX, Double scaleY, Double rotationCenterXZeroPosRelative, Double rotationCenterYZeroPosRelative, Double angleDiff ){

		// Falls back to the recorded position when animateToTime has not stored a computed one.
		String computedX = newObject.computedX;
		if (computedX == null || computedX.isEmpty() ){
			computedX = newObject.getPositionX();
		}

		String computedY = newObject.computedY;
		if (computedY == null || computedY.isEmpty() ){
			computedY = newObject.getPositionY();
		}
		
		Double computedXD = Double.valueOf(computedX);
		Double computedYD = Double.valueOf(computedY);

		String matrixResult;

		double [] matrixOriginal = new double[6];
		
		String transform = newObject.transform;
		// Rotation and scale are appended after the original transform, so they act in the
		// element's own coordinates before the original transform is applied.
		if (rotationCenterXZeroPosRelative!=null && rotationCenterYZeroPosRelative!=null && angleDiff!=null){
			transform = transform + " rotate("+angleDiff+" "+rotationCenterXZeroPosRelative+" "+rotationCenterYZeroPosRelative+")";
		} else if (angleDiff!= null) {
			transform = transform + " rotate("+angleDiff+")";
		}
		
		if (scaleX!=null && scaleY!=null){
			transform = transform + " scale("+scaleX+" "+scaleY+")";
		}
		
		AffineTransform at = AWTTransformProducer.createAffineTransform(transform);

		at.getMatrix(matrixOriginal);

		// The element's own x, y is mapped through the combined matrix, and the gap to the
		// computed position is prepended as a translation. For example, scale(2 2) maps (10,5) to
		// (20,10); a target of (30,40) adds (10,30), giving matrix(2 0 0 2 10 30).
		Double oldX = Pomocny.doubleFromString(newObject.x);
		Double oldY = Pomocny.doubleFromString(newObject.y);
		
		Double transformedOldXNewPos = matrixOriginal[0]*oldX + matrixOriginal[2]*oldY + matrixOriginal[4];
		Double transformedOldYNewPos = matrixOriginal[1]*oldX + matrixOriginal[3]*oldY + matrixOriginal[5];
		
		Double translateX = computedXD-transformedOldXNewPos;
		Double translateY = computedYD-transformedOldYNewPos;
		
		AffineTransform translateTransform = new AffineTransform();
			translateTransform.translate(translateX, translateY);
			at.preConcatenate(translateTransform);

		double[] matrixResolved = new double[6];
		at.getMatrix(matrixResolved);
		
		// Entries are written in getMatrix order, which matches the a b c d e f order of SVG
		// matrix().
		matrixResult = "matrix("+matrixResolved[0]+" "+matrixResolved[1]+" "+matrixResolved[2]+" "+matrixResolved[3]+" "+matrixResolved[4]+" "+matrixResolved[5]+")";

		return matrixResult;
	}
	
	//*** ANIMACE
	public void animateToTime(Integer frameTime){
		
		//*** PRIPRAVA NACTENI DOKUMENTU
		if (Editor.getEditor()==null || Editor.getEditor().getHandlesManager()==null || Editor.getEditor().getHandlesManager().getCurrentHandle() == null ){
			// Without an editor and a current handle there is no document to change.
			return;
		}
		
		//*** unselect to correct final position aplication
		if ((Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection()) != null){
			// unselect
			Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().clearSelection();
		}
		
		// All passes below edit this live document and finish with one canvas refresh.
		SVGDocument document = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();

		//*** POSITION EFFECT
		
		HashMap<String, TM_PositionArray> activePositions = effects.getPositions();
		// The passes run in a fixed order. Position stores computedX/Y and size stores
		// computedScaleX/Y on the time-zero item; buildMatrixString and the rotation pass read
		// them, so reordering the passes would use values from an earlier call.
		for (Map.Entry<String, TM_PositionArray> entry : activePositions.entrySet()) {
			
			String id = entry.getKey();
			TM_PositionArray positionArray = entry.getValue();
			
			//*** korekce zakladni pozice
			TM_XY basePosition = new TM_XY();
			TM_XY realPosition = basePosition;
			Integer timeStart = 0;
			TM_Array objektyArray;
			// An id with no time-zero entry gets no base position, and the key loop runs only when
			// that baseline exists.
			if ((objektyArray = objektyForTimeZero().get(id)) != null) {
				basePosition.x = objektyArray.objects.get(0).getPositionX();
				basePosition.y = objektyArray.objects.get(0).getPositionY();
				
				TreeMap<Integer, TM_XY> sortedActivePeriods = positionArray.returnSortedValues();

				//*** INTERPOLACE
				for (Map.Entry<Integer, TM_XY> entryI : sortedActivePeriods.entrySet()) {

					//priprava objektu
					Integer time = entryI.getKey();
					TM_XY posXY = entryI.getValue();
				
					// Stored offsets are added to the base. With base x 10, keys 0→0 and 20→30,
					// and frame 10, the factor is 0.5, the start is 10 and the end is 40, so x
					// becomes 25.
					if (time <= frameTime){
						timeStart = time;
						realPosition = new TM_XY();
						realPosition.x = doubleToString(Double.valueOf(basePosition.x) + Double.valueOf(posXY.x));
						realPosition.y = doubleToString(Double.valueOf(basePosition.y) + Double.valueOf(posXY.y));
						continue;
					} else if (time < frameTime) {
						continue;
					}

					//interpolation
					Integer timeFrom = 0;
					if (posXY.timeFrom > timeFrom && posXY.timeFrom < time){
						timeFrom = posXY.timeFrom;
					}
					if (timeFrom > frameTime) {
						timeFrom = frameTime;
					}
					Double factor =  interpolationFactor(timeStart, frameTime, time, timeFrom);

					Double valueStartX = 0.0;
					Double valueStartY = 0.0;

					if (realPosition.x != null && !realPosition.x.isEmpty()){
						valueStartX = Double.valueOf( realPosition.x );
					} else {
						valueStartX = Double.valueOf( basePosition.x );
					}
					if (realPosition.y != null && !realPosition.y.isEmpty()){
						valueStartY = Double.valueOf( realPosition.y );
					} else {
						valueStartY = Double.valueOf( basePosition.y );
					}

					Double valueEndX = Double.valueOf( posXY.x ) +  Double.valueOf( basePosition.x );
					Double valueEndY = Double.valueOf( posXY.y ) + Double.valueOf( basePosition.y );

					Double valueDiffX  = valueEndX - valueStartX;
					Double valueDiffY  = valueEndY - valueStartY;

					Double valueResultedX = valueStartX + factor * valueDiffX;
					Double valueResultedY = valueStartY + factor * valueDiffY;

					realPosition = new TM_XY();
					realPosition.x = doubleToString(valueResultedX);
					realPosition.y = doubleToString(valueResultedY);

					break;
				}
			} else {
				realPosition = null;
			}

			//*** vypocet z casu

			TM_XY computedPosition;
			computedPosition = realPosition;

			//*** objekty do ktereho se ulozi vysledne hodnoty
			Element elementAtTime;
			// Ids that are no longer in the document are skipped.
			if ((elementAtTime = document.getElementById(id))!=null)
			{
				//*** cilove objekty
				String originalObjektType = null;
				TM_Array frameObjectsArray = objektyForTimeZero().get(id);
				TM_item originalObject;
				originalObject = frameObjectsArray.objects.get(0);
				originalObjektType = originalObject.typObjektu;

				//*** ulozeni prepocitanych hodnot
				originalObject.computedX = computedPosition.x;
				// The computed position is kept on the time-zero item for buildMatrixString and
				// later passes, and it stays there until a later call overwrites it.
				originalObject.computedY = computedPosition.y;

				if (originalObject.transform == null || originalObject.transform.isEmpty())
				{
					// Without an original transform, any matrix written by an earlier call is
					// removed first, so the plain attributes below are not shifted a second time.
					elementAtTime.removeAttribute("transform");
				}

				// Untransformed elements other than text and path move through their position
				// attributes; all others move through a matrix built on top of the original
				// transform.
				if (!originalObjektType.equalsIgnoreCase("text") && !originalObjektType.equalsIgnoreCase("path") && (originalObject.transform == null || originalObject.transform.isEmpty()))
				{
					if (originalObjektType.equalsIgnoreCase("ellipse")) {
						elementAtTime.setAttributeNS(null, "cx", computedPosition.x);
						elementAtTime.setAttributeNS(null, "cy", computedPosition.y);
					} else {
						elementAtTime.setAttributeNS(null, "x", computedPosition.x);
						elementAtTime.setAttributeNS(null, "y", computedPosition.y);
					}

				} else {

					String matrixResult;
					matrixResult = buildMatrixString(originalObject,null,null,null,null,null);
					
					final Element element = elementAtTime;
					final String matrix = matrixResult;
					final String x = originalObject.x;
					final String y = originalObject.y;
					final String w = originalObject.w;
					final String h = originalObject.h;
					
					// run() is called directly, so the writes happen at once on the calling
					// thread; x, y, width and height are reset to their recorded values so that
					// the matrix alone places the element.
					Runnable doWorkRunnable = new Runnable() {
						public void run() {
							

							if (x!=null && !x.isEmpty()){
								element.setAttributeNS(null, "x", x);
							}

							if (y!=null && !y.isEmpty()){
								element.setAttributeNS(null, "y", y);
							}

							if (w!=null && !w.isEmpty()){
								element.setAttributeNS(null, "width", w);
							}

							if (h!=null && !h.isEmpty()){
								element.setAttributeNS(null, "height", h);
							}						
							
							element.setAttributeNS(null, "transform", matrix);
						}
					};
						
					doWorkRunnable.run();
				}
				
			}	
		}
		
		//*** SIZE EFFECT
		HashMap<String, TM_PositionArray> sizesPositions = effects.getSizes();
		for (Map.Entry<String, TM_PositionArray> entry : sizesPositions.entrySet()) {
			
			String id = entry.getKey();
			TM_PositionArray sizeArray = entry.getValue();
			
			//*** korekce zakladni velikosti
			TM_XY baseSize = new TM_XY();
			TM_XY realSize = baseSize;
			Integer timeStart = 0;
			// Unlike the position pass, the baseline is read without a null check, so every id
			// with a size effect must have a time-zero entry.
			TM_Array objektyArray = objektyForTimeZero().get(id);
			baseSize.x = objektyArray.objects.get(0).getWidth();
			baseSize.y = objektyArray.objects.get(0).getHeight();
			
			TreeMap<Integer, TM_XY> sortedActivePeriods = sizeArray.returnSortedValues();

			//*** INTERPOLACE
			for (Map.Entry<Integer, TM_XY> entryI : sortedActivePeriods.entrySet()) {

				//priprava objektu
				Integer time = entryI.getKey();
				TM_XY sizeXY = entryI.getValue();

				// Ratios multiply the base size. With base width 40, keys 0→1 and 10→2, and frame
				// 5, the factor is 0.5, the start is 40 and the end is 80, so the width becomes
				// 60.
				if (time <= frameTime){
					timeStart = time;
					realSize = new TM_XY();
					realSize.x = doubleToString(Double.valueOf(baseSize.x) * Double.valueOf(sizeXY.x));
					realSize.y = doubleToString(Double.valueOf(baseSize.y) * Double.valueOf(sizeXY.y));
					continue;
				} else if (time < frameTime) {
					continue;
				}

				//interpolation
				Integer timeFrom = 0;
				if (sizeXY.timeFrom > timeFrom && sizeXY.timeFrom < time){
					timeFrom = sizeXY.timeFrom;
				}
				if (timeFrom > frameTime) {
					timeFrom = frameTime;
				}
				Double factor =  interpolationFactor(timeStart, frameTime, time, timeFrom);

				Double valueStartX = 0.0;
				Double valueStartY = 0.0;

				if (realSize.x != null && !realSize.x.isEmpty()){
					valueStartX = Double.valueOf( realSize.x );
				} else {
					valueStartX = Double.valueOf( baseSize.x );
				}
				if (realSize.y != null && !realSize.y.isEmpty()){
					valueStartY = Double.valueOf( realSize.y );
				} else {
					valueStartY = Double.valueOf( baseSize.y );
				}

				Double valueEndX = Double.valueOf( sizeXY.x ) *  Double.valueOf( baseSize.x );
				Double valueEndY = Double.valueOf( sizeXY.y ) * Double.valueOf( baseSize.y );

				Double valueDiffX  = valueEndX - valueStartX;
				Double valueDiffY  = valueEndY - valueStartY;

				Double valueResultedX = valueStartX + factor * valueDiffX;
				Double valueResultedY = valueStartY + factor * valueDiffY;

				realSize = new TM_XY();
				realSize.x = doubleToString(valueResultedX);
				realSize.y = doubleToString(valueResultedY);

				break;
			}


			//*** vypocet z casu

			TM_XY activeSize = realSize;

			//*** objekty do ktereho se ulozi vysledne hodnoty
			Element elementAtTime;
			if ((elementAtTime = document.getElementById(id))!=null)
			{
				//*** cilove objekty
				String originalObjektType = null;
				TM_Array frameObjectsArray = objektyForTimeZero().get(id);
				TM_item originalObject;
				originalObject = frameObjectsArray.objects.get(0);
				originalObjektType = originalObject.typObjektu;

				//*** prepocitane hodnoty

				if (originalObject.transform == null || originalObject.transform.isEmpty())
				{
					elementAtTime.removeAttribute("transform");
				}

				// Ellipses take the size as radii, and other plain elements take it as width and
				// height.
				if (!originalObjektType.equalsIgnoreCase("text") && !originalObjektType.equalsIgnoreCase("path") && (originalObject.transform == null || originalObject.transform.isEmpty()))
				{
					if (originalObjektType.equalsIgnoreCase("ellipse")) {
						elementAtTime.setAttributeNS(null, "rx", activeSize.x);
						elementAtTime.setAttributeNS(null, "ry", activeSize.y);
					} else {
						elementAtTime.setAttributeNS(null, "width", activeSize.x);
						elementAtTime.setAttributeNS(null, "height", activeSize.y);
					}

				} else {
					Double scaleOriginalX = 1.0;
					Double scaleOriginalY = 1.0;

					// Transformed, text and path elements are scaled instead: recorded width 40
					// and target 60 give a scale of 1.5, which is stored on the item for the
					// rotation pass.
					scaleOriginalX = Double.valueOf(originalObject.w);
					Double scaleNewX = Double.valueOf(activeSize.x);
					scaleOriginalY = Double.valueOf(originalObject.h);
					Double scaleNewY = Double.valueOf(activeSize.y);

					Double scaleXFinal = scaleNewX/scaleOriginalX;
					Double scaleYFinal = scaleNewY/scaleOriginalY;

					originalObject.computedScaleX = doubleToString(scaleXFinal);
					originalObject.computedScaleY = doubleToString(scaleYFinal);

					// This pass applies no rotation.
					Double finalAngle = null;

					String matrixResult;
					matrixResult = TimeMachine.buildMatrixString(originalObject, scaleXFinal, scaleYFinal, null, null, finalAngle);
					
					final Element element = elementAtTime;
					final String matrix = matrixResult;
					final String x = originalObject.x;
					final String y = originalObject.y;
					final String w = originalObject.w;
					final String h = originalObject.h;
					
					Runnable doWorkRunnable = new Runnable() {
						public void run() {

							if (x!=null && !x.isEmpty()){
								element.setAttributeNS(null, "x", x);
							}

							if (y!=null && !y.isEmpty()){
								element.setAttributeNS(null, "y", y);
							}

							if (w!=null && !w.isEmpty()){
								element.setAttributeNS(null, "width", w);
							}

							if (h!=null && !h.isEmpty()){
								element.setAttributeNS(null, "height", h);
							}						
							
							element.setAttributeNS(null, "transform", matrix);
						}
					};
						
					doWorkRunnable.run();
				}
			}	
		}
		
		//*** FILL
		HashMap<String, TM_PositionArray> activeFillPositions = effects.getFills();
		for (Map.Entry<String, TM_PositionArray> entry : activeFillPositions.entrySet()) {
			// Fill is interpolated as a colour (typ 1) and written through the style helper.
			String id = entry.getKey();

			//*** vypocet z casu
			TM_XY activeTM_PositionXY = interpolateValue(id, entry.getValue(), frameTime, 1);

			//*** objekty do ktereho se ulozi vysledne hodnoty
			Element elementAtTime;
			if ((elementAtTime = document.getElementById(id))!=null)
			{
				getStyleFromElement elementStyle = new getStyleFromElement(elementAtTime);
				elementStyle.setGeneral(elementAtTime, "fill", activeTM_PositionXY.x);
			}	
		}
		
		//*** STROKE
		HashMap<String, TM_PositionArray> activeStrokePositions = effects.getStrokes();
		for (Map.Entry<String, TM_PositionArray> entry : activeStrokePositions.entrySet()) {
			// Stroke uses the same colour blend with typ 3.
			String id = entry.getKey();

			//*** vypocet z casu
			TM_XY activeTM_PositionXY = interpolateValue(id, entry.getValue(), frameTime, 3);

			//*** objekty do ktereho se ulozi vysledne hodnoty
			Element elementAtTime;
			if ((elementAtTime = document.getElementById(id))!=null)
			{
				getStyleFromElement elementStyle = new getStyleFromElement(elementAtTime);
				elementStyle.setGeneral(elementAtTime, "stroke", activeTM_PositionXY.x);
			}	
		}
		
		//*** OPACITY
		HashMap<String, TM_PositionArray> activeOpacitiesPositions = effects.getOpacities();
		for (Map.Entry<String, TM_PositionArray> entry : activeOpacitiesPositions.entrySet()) {
			// Opacity uses the linear numeric blend of typ 0.
			String id = entry.getKey();

			//*** vypocet z casu
			TM_XY activeTM_PositionXY = interpolateValue(id, entry.getValue(), frameTime, 0);

			//*** objekty do ktereho se ulozi vysledne hodnoty
			Element elementAtTime;
			if ((elementAtTime = document.getElementById(id))!=null)
			{
				getStyleFromElement elementStyle = new getStyleFromElement(elementAtTime);
				elementStyle.setGeneral(elementAtTime, "opacity", activeTM_PositionXY.x);
			}	
		}
		
		//*** VISIBILITY
		HashMap<String, TM_PositionArray> activeVisibilitiesPositions = effects.getVisibilites();
		for (Map.Entry<String, TM_PositionArray> entry : activeVisibilitiesPositions.entrySet()) {
			// Visibility uses typ 4, which is never blended, so the value of the last key at or
			// before frameTime applies.
			String id = entry.getKey();

			//*** vypocet z casu
			TM_XY activeTM_PositionXY = interpolateValue(id, entry.getValue(), frameTime, 4);

			//*** objekty do ktereho se ulozi vysledne hodnoty
			Element elementAtTime;
			if ((elementAtTime = document.getElementById(id))!=null)
			{
				getStyleFromElement elementStyle = new getStyleFromElement(elementAtTime);
				elementStyle.setGeneral(elementAtTime, "visibility", activeTM_PositionXY.x);
			}	
		}
		
		//*** ROTATION
		HashMap<String, TM_PositionArray> activeRotationPositions = effects.getRotations();
		for (Map.Entry<String, TM_PositionArray> entry : activeRotationPositions.entrySet()) {
			
			String id = entry.getKey();
			TM_PositionArray rotationArray = entry.getValue();
			
			//*** vypocet z casu

			TM_XY activeRotation =  interpolateValue(id, rotationArray, frameTime, 2);

			//*** objekty do ktereho se ulozi vysledne hodnoty
			Element elementAtTime;
			if ((elementAtTime = document.getElementById(id))!=null)
			{
				// The rotation pass rebuilds the whole matrix, combining the scale stored by the
				// size pass with the interpolated angle and center.
				TM_item objects = objektyForTimeZero().get(id).objects.get(0);
				
				//*** SCALE
				Double originalRotationCenterScaleX = null;
				Double originalRotationCenterScaleY = null;
				if (objects.computedScaleX!=null && !objects.computedScaleX.isEmpty()){
					originalRotationCenterScaleX = Double.valueOf(objects.computedScaleX);
				}
				if (objects.computedScaleY!=null && !objects.computedScaleY.isEmpty()){
					originalRotationCenterScaleY = Double.valueOf(objects.computedScaleY);
				}
				
				//*** ROTATION CENTER
				Double originalRotationCenterX = null;
				Double originalRotationCenterY = null;
				Double centerAngleDiff = null;
				if (activeRotation.x!=null && !activeRotation.x.isEmpty()){
					originalRotationCenterX = Double.valueOf(activeRotation.x);
				}
				if (activeRotation.y!=null && !activeRotation.y.isEmpty()){
					originalRotationCenterY = Double.valueOf(activeRotation.y);
				}
				
				//*** ANGLE
				if (activeRotation.val!=null && !activeRotation.val.isEmpty()){
					// The original transform already holds the time-zero angle, so only the
					// difference is added: 30 at time zero and 75 interpolated give rotate(45).
					centerAngleDiff = Double.valueOf(activeRotation.val);
					if (objects.angle!=null && !objects.angle.isEmpty()){
						centerAngleDiff = centerAngleDiff - Double.valueOf(objects.angle);
					}
				}
				
				//*** make absolute
				if (originalRotationCenterX!=null && originalRotationCenterY!=null ){
					// The stored center is relative to the time-zero position and is made absolute
					// here; when either coordinate is missing, the rotation turns about the origin
					// of the element's coordinate system.
					String mainX = objects.getPositionX();
					String mainY = objects.getPositionY();
					Double mainXD = Pomocny.doubleFromString(mainX);
					Double mainYD = Pomocny.doubleFromString(mainY);
					
					originalRotationCenterX = originalRotationCenterX + mainXD;
					originalRotationCenterY = originalRotationCenterY + mainYD;
				}
				
				String matrixResult;
				matrixResult = buildMatrixString(objects, originalRotationCenterScaleX, originalRotationCenterScaleY, originalRotationCenterX, originalRotationCenterY, centerAngleDiff);
				
				final Element element = elementAtTime;
				final String matrix = matrixResult;
				final String x = objects.x;
				final String y = objects.y;
				final String w = objects.w;
				final String h = objects.h;
				
				Runnable doWorkRunnable = new Runnable() {
					public void run() {

						if (x!=null && !x.isEmpty()){
							element.setAttributeNS(null, "x", x);
						}

						if (y!=null && !y.isEmpty()){
							element.setAttributeNS(null, "y", y);
						}

						if (w!=null && !w.isEmpty()){
							element.setAttributeNS(null, "width", w);
						}

						if (h!=null && !h.isEmpty()){
							element.setAttributeNS(null, "height", h);
						}						
						
						element.setAttributeNS(null, "transform", matrix);
					}
				};
					
				// These writes come after any position or size writes for the same id, so this
				// matrix is the one that stays on the element.
				doWorkRunnable.run();
			}	
		}
		
		// nyni refreshnu canvas, takto bude reagovat na zmeny
		Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
		
	}
	
	
}
