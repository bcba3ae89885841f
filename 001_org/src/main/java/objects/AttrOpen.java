/*
 * Holds settings for an open action: a command and target, window options such as modal, top bar,
 * close button and resize, title colours, and title translations per key. copy duplicates another
 * instance, giving openData a new object and titleTrans a new map.
 */
package objects;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.renvimex.datamodule.objects.AttrOpenData;

public class AttrOpen {
    /**
     * Jméno typu TAGu
     */
    public String attr = "open";
    public String command = "";
    public String newWindow = "";
    public String target = "-1";
    public String lockEnable = "No";

    public AttrOpenData openData = null;
    
    public Boolean modal = false;
    public Boolean topBar = false;
    public Boolean closeButton = false;
    public Boolean resize = false;
    public String titleColor = "#1C648C";
    public String textColor = "#FFFFFF";
    public String title = "";
    public Map<String, List<String>> titleTrans = new HashMap<String, List<String>>();
    
    public AttrOpen() {}
    
    public AttrOpen(AttrOpen x) {
       
        copy(x);
        
    }
    
    /**
     * A null x throws NullPointerException on the first assignment, before any field changes.
     */
    public final void copy(AttrOpen x) {
       
        attr = x.attr;
        command = x.command;
        newWindow = x.newWindow;
        target = x.target;
        lockEnable = x.lockEnable;
        openData = new AttrOpenData(x.openData);
        modal = x.modal;
        topBar = x.topBar;
        closeButton = x.closeButton;
        resize = x.resize;
        titleColor = x.titleColor;
        textColor = x.textColor;
        title = x.title;
        
        try {
            
            // The map is new, but putAll shares the List values, so changing a list in the copy
            // also changes it in the source. If x.titleTrans is null, putAll throws and the catch
            // leaves titleTrans as the empty map just assigned.
            titleTrans = new HashMap<String, List<String>>();
            titleTrans.putAll(x.titleTrans);
            
        }
        catch (Exception e) {}
        
    }
    
}
