/*
 * Builds Swing toolbars from a resource bundle: the given key names a list of item keys, each
 * added in order as a separator or as a button built by a ButtonFactory that shares the same
 * bundle and action map.
 */
package org.apache.batik.util.gui.resource;

import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JToolBar;

import org.apache.batik.util.resources.ResourceManager;

public class ToolBarFactory extends ResourceManager {
   
     private ActionMap actionMap;
     private ButtonFactory buttonFactory;
   
     
     public ToolBarFactory(ResourceBundle rb, ActionMap am) {
         super(rb);
         actionMap = am;
         buttonFactory = new ButtonFactory(rb, am);
     }
     
     
     public JToolBar createJToolBar(String key) {
         JToolBar tb = new JToolBar();
         List l = getStringList(key);
         Iterator it = l.iterator();
         while (it.hasNext()) {
             String itemKey = (String)it.next();
             // The entry "-" yields a separator; any other entry is treated as a button key.
             if (itemKey.equals("-")) {
                 tb.add(new JToolbarSeparator());
             } else {
                 tb.add(createJButton(itemKey));
             }
         }
         return tb;
     }
     
     
     public JButton createJButton(String key) {
         return buttonFactory.createJToolbarButton(key);
     }
         
}
