/*
 * Holds one drawing object's attributes as strings and derives its on-canvas geometry from the SVG
 * transform text, which Batik's AWTTransformProducer turns into an AffineTransform on every call.
 * The position getters map the (x, y) point through the full affine matrix. The width and height
 * getters only multiply by the matrix's diagonal scale entries. The AsDouble variants call those
 * string getters and fall back to a fixed default when the result is null or empty, so callers get
 * a number even for unset attributes.
 */
package org.renvimex.editor.svgeditor.timemachine;

import org.apache.batik.parser.AWTTransformProducer;

import java.awt.geom.AffineTransform;

import org.renvimex.datamodule.Utility;

public class TM_item {

    /**
     * Values are kept as raw attribute text, where an empty string means not set; the rotation
     * centre starts at "0.0" and opacity at "1.0".
     */
    public String x = "", y = "", w = "", h = "", angle = "", rotationx = "0.0", rotationy = "0.0";
    public String fill = "", opacity = "1.0", visibility = "visible", stroke = "";
    public String typObjektu = "";
    /**
     * transform only if exist
     */
    public String transform = "";
    public String computedX ="";
    public String computedY ="";
    public String computedScaleX ="";
    public String computedScaleY ="";
    
    
    /**
     * A missing x with no transform reads as 1.0, not 0, because the default applies whenever
     * getPositionX yields null or an empty string.
     */
    public Double getPositionXAsDouble(){
        Double default_value  = 1.0;
        String val = this.getPositionX();
        
        if(val !=null){
            if(val.isEmpty() == false){
                return(Pomocny.doubleFromString(val));
            }
        }
        return(default_value);
        
    }
    
    
    public Double getPositionYAsDouble(){
        Double default_value  = 1.0;
        String val = this.getPositionY();
        if(val !=null){
            if(val.isEmpty() == false){
                return(Pomocny.doubleFromString(val));
            }
        }
        return(default_value);
        
    }
    
    public String getPositionX() {
        /*
         matrix order: scaleX, shearY, shearX, scaleY, translateX, translateY
         */
        if (transform != null) {
            if (transform.isEmpty() == false) {

                // The transform is parsed again on each call, so a change to the transform field
                // takes effect at the next read.
                AffineTransform transformObj = AWTTransformProducer.createAffineTransform(transform);
                Double x_val = Pomocny.doubleFromString(this.x);
                Double y_val = Pomocny.doubleFromString(this.y);
                double[] matrix = new double[6];
                // getMatrix fills the array as m00, m10, m01, m11, m02, m12, which is the order
                // described in the comment above.
                transformObj.getMatrix(matrix);

                // Computes x' = a*x + c*y + e. For example, translate(10,20) with x=5 and y=3
                // gives 5*1 + 3*0 + 10 = 15, returned as "15.0".
                Double new_number = x_val*matrix[0] + y_val*matrix[2] + matrix[4];

                return ("" + new_number);

            }
        }
        // Without a transform, the untouched attribute text is returned and may be empty.
        return (this.x);
    }
    
    
    
    /**
     * The angle is read straight from its field with no transform applied, and it defaults to 0.0
     * rather than 1.0.
     */
    public Double getAngleAsDouble(){
        Double default_value  = 0.0;
        String val = this.angle;
        
        if(val !=null){
            if(val.isEmpty() == false){
                return(Pomocny.doubleFromString(val));
            }
        }
        return(default_value);
    }

    
    
    /**
     * Uses the transformed height from getHeight and falls back to 1.0 when that is null or empty.
     */
    public Double getHeightAsDouble(){
        Double default_value  = 1.0;
        String val = this.getHeight();
        if(val !=null){
            if(val.isEmpty() == false){
                return(Pomocny.doubleFromString(val));
            }
        }
        return(default_value);
        
    }
        
    
    
    public String getWidth() {
        if(this.w !=null){  
                if(this.w.isEmpty() == false){
                    if (transform != null) {
                        if (transform.isEmpty() == false) {
            
                            AffineTransform transformObj = AWTTransformProducer.createAffineTransform(transform);
            
                            Double x_val = 1.0;
                            Utility cknihovna = new Utility();
                            x_val = cknihovna.string2Double(this.w);
                            Double y_val = cknihovna.string2Double(this.h);
            
                            // Width is scaled by m00 alone. For example, scale(2) with w="4" gives
                            // "8.0".
                            Double new_number = x_val*transformObj.getScaleX(); // TODO  four values of matrix are not counted
                            
                            return ("" + new_number);
            
                        }
                    }
                    return(this.w);
        }
        return(this.w);
    }
        else return(this.w);
               
  }
    
    /**
     * Uses the transformed width from getWidth and falls back to 1.0 when that is null or empty.
     */
    public Double getWidthAsDouble(){
        Double default_value  = 1.0;
        String val = this.getWidth();
        if(val !=null){
            if(val.isEmpty() == false){
                return(Pomocny.doubleFromString(val));
            }
        }
        return(default_value);
        
    }
        
    
    public String getHeight() {
        if(this.h !=null){  
            if(this.h.isEmpty() == false){
                if (transform != null) {
                    if (transform.isEmpty() == false) {
        
                        AffineTransform transformObj = AWTTransformProducer.createAffineTransform(transform);
                        Double new_number = 1.0;
                        Utility cknihovna = new Utility();
                        Double x_val = 1.0;
                        x_val = cknihovna.string2Double(w);
                        Double y_val = cknihovna.string2Double(this.h);
                        
            
                        // Height is scaled by m11 alone. For example, scale(1,3) with h="2" gives
                        // "6.0".
                        new_number = y_val*transformObj.getScaleY(); // four values of matrix are not counted
        
                        return ("" + new_number);
        
                    }
                    return(this.h);
        }
        return(this.h);}
        else return(this.h);}
        return(this.h);                
  }
    
    public String getPositionY() {

        if (transform != null) {
            if (transform.isEmpty() == false) {

                AffineTransform transformObj = AWTTransformProducer.createAffineTransform(transform);
                Double new_number = 1.0;
                Utility cknihovna = new Utility();
                Double x_val = 1.0;
                x_val = cknihovna.string2Double(x);
                Double y_val = cknihovna.string2Double(this.y);
                double[] matrix = new double[6];
                transformObj.getMatrix(matrix);
               

                // Computes y' = b*x + d*y + f. For example, translate(10,20) with x=5 and y=3
                // gives 5*0 + 3*1 + 20 = 23, returned as "23.0".
                new_number = x_val*matrix[1] + y_val*matrix[3] + matrix[5];

                return ("" + new_number);

            }
        }
        return (this.y);
    }

}
