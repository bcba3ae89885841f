/*
 * Dialog where the user picks a colour or resource value and writes it back to one of four
 * targets: an SVG property item, an animation component entry, an animation object's chart entry,
 * or any object through a setter called by reflection. Each constructor sets the fields for its
 * target and then calls ResourceDialogInt. ResourceDialogInt reads the current value, builds
 * either a resourcePanel or a bare ColorChooser, and adds the buttons. OK runs applyValue, which
 * turns the chosen value into a string and writes it to the first non-null target in the order
 * property item, animation, animation object, object.
 */
package org.renvimex.hmi.svgeditor.properties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.renvimex.editor.svgeditor.animations.animComponent;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.hmi.library.Toolkit;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.colorchooser.ColorChooser;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.w3c.dom.Element;

public class ResourceDialog extends JDialog {

    /**
     * Null when colorOnly is set; colorChooser is used instead, and applyValue checks this field
     * first.
     */
    private resourcePanel myPanel = null;
    private JButton yesButton = null;
    private JButton noButton = null;
    private SVGPropertyItem propertyItem;
    protected LinkedList<Element> nodesList = new LinkedList<Element>();
    private animComponent animation = null;
    private animObject animObj = null;
    private Integer indexObject = 0;
    /**
     * A value of -1 keeps ResourceDialogInt from forcing the panel onto its second tab.
     */
    private Integer index = 0;
    /**
     * Target object for the reflective setter named by setter; applyValue looks the setter up with
     * either a String or a Color parameter.
     */
    private Object objekt = null;
    private String setter = "";
    /**
     * When true, a bare ColorChooser replaces the resourcePanel.
     */
    private boolean colorOnly=false;
    
    private ColorChooser colorChooser;
    
    public void closeMe() {
        setVisible(false);
        dispose();
    }

    /**
     * Edits an SVG property of the current selection; this is the only mode that shows a Cancel
     * button.
     */
    public ResourceDialog(Frame parent, boolean modal, SVGPropertyItem propertyItem) {
        super(parent, modal);
        ResourceDialogInt(parent,modal,propertyItem);
    }
    
    /**
     * The fields are set before ResourceDialogInt because it reads them to choose its layout. No
     * current value is read for this target, so the chooser starts without a preset colour.
     */
    public ResourceDialog(Frame parent, boolean modal, Object parentObjectToSetColor, String parentObjectSetter, boolean colorOnly) {
    	super(parent,modal);
    	this.objekt = parentObjectToSetColor;
    	this.index =  -1;
    	this.setter = parentObjectSetter;
    	this.colorOnly = colorOnly;
    	ResourceDialogInt(parent,modal,null);
	}
    
    /**
     * Edits entry index of the animation component's value list through getV and setV.
     */
    public ResourceDialog(Frame parent, boolean modal, animComponent animation, Integer index) {
        super(parent, modal);
        this.animation = animation;
        this.index = index;

        ResourceDialogInt(parent, modal, null);
    }

    /** Edits the colour of item index of the chart (or other list) indexObject of an animation object. */
    public ResourceDialog(Frame parent, boolean modal, animObject animObj, int indexObject, int index) {
        super(parent, modal);
        this.animObj = animObj;
        this.indexObject = indexObject;
        this.index = index;

        ResourceDialogInt(parent, modal, null);
    }

    /**
     * Shared initialiser called by every constructor after its target fields are set. propertyItem
     * is passed in because only the first constructor has one.
     */
    public void ResourceDialogInt(Frame parent, boolean modal, SVGPropertyItem propertyItem) {
        getContentPane().setLayout(new BorderLayout());
        setResizable(false);
        this.propertyItem = propertyItem;
        setTitle(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("resourcesTitle"));
        // Stays true except for a property named stroke, in any letter case; the flag is passed to
        // resourcePanel.
        Boolean url = true;
        if (this.propertyItem != null) {
            // Copies the property's nodes so that applyValue can unregister them from their old
            // resource and register them under the new one.
            nodesList.addAll(this.propertyItem.getNodeList());
            if (this.propertyItem.getPropertyName().toLowerCase().equals("stroke")) {
                url = false;
            }
        }
        String color = "";
        if (propertyItem != null) {
            color = propertyItem.getGeneralPropertyValue();
        } else if (this.animation != null) {
        	color=animation.getV(this.index);	
        } else if (this.animObj != null) {
            color = animObj.getChartV(indexObject, index);
        }
        
        if (!colorOnly) {
        	// Only '#' followed by one to six hex digits is preset. For example, '#f00' passes,
        	// and parseColor pads it to 'f00000', giving Color(240,0,0). Other values use the
        	// one-argument constructor.
        	if (color.matches("^#[0-9a-fA-F]{1,6}$")) {
        		myPanel = new resourcePanel(url, parseColor(color),0);
        	} else {
        		myPanel = new resourcePanel(url);
        	}
        	// Gives the panel a reference back to this dialog.
        	myPanel.rodic = this;
        	getContentPane().setLayout(new BorderLayout());
        	getContentPane().add(myPanel, BorderLayout.CENTER);
        } else {
        	colorChooser = new ColorChooser(null);

        	if (color.matches("^#[0-9a-fA-F]{1,6}$")) {
        		colorChooser.setColor(parseColor(color));
        	}

        	getContentPane().setLayout(new BorderLayout());
        	getContentPane().add(colorChooser, BorderLayout.CENTER);
        }
        
        JPanel tmp = new JPanel();
        yesButton = new JButton("OK");
        // OK applies the value only when some target was set, then closes. In property mode it
        // also notifies the current handle's selection of the change.
        yesButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                if (ResourceDialog.this.propertyItem != null) {
                    applyValue(ResourceDialog.this);
                    Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().notifySelectionChanged();
                } else if (animation != null || animObj != null) {
                    applyValue(ResourceDialog.this);
                } else if (objekt != null) {
                    applyValue(ResourceDialog.this);
                }
                setVisible(false);
                dispose();
            }
        });
        
        tmp.add(yesButton);
        noButton = new JButton("Cancel");
        noButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                setVisible(false);
                dispose();
            }
        });
        // Other modes get no Cancel button and close through OK or the window's close control.
        if (this.propertyItem != null) {
            tmp.add(noButton);
        }
        getContentPane().add(tmp, BorderLayout.PAGE_END);
        
        // With no property, animation or object target, the panel is switched to its second tab
        // and its first tab is disabled. The null check covers colorOnly mode, which has no panel.
        if (propertyItem == null && animation == null && animObj == null && this.index !=-1){
        	if (myPanel!=null){
            myPanel.jTabbedPane1.setSelectedIndex(1);
            myPanel.jTabbedPane1.setEnabledAt(0, false);}
        }
        
        // pack runs before positioning so that the centring uses the final size.
        pack();
        setLocationRelativeTo(parent);
    }


    /**
     * Pads the hex digits with trailing zeros to six. For example, '#1a2' becomes '1a2000', giving
     * Color(26,32,0). If parsing fails, the result stays gray.
     */
    private static Color parseColor(String color) {
        Color res = Color.GRAY;
        String tmp = color.replace("#", "");

        // Strips non-hex characters, so that the substrings below hold only digits that
        // Integer.valueOf accepts.
        tmp = tmp.replaceAll("[^0-9a-fA-F]+", "");

        while (tmp.length() < 6) {
            tmp = tmp+"0";
        }
        try {
        	res = new Color(
        			Integer.valueOf(tmp.substring(0, 2), 16), 
        			Integer.valueOf(tmp.substring(2, 4), 16),
        			Integer.valueOf(tmp.substring(4, 6), 16));
        } catch (Exception e) {
            // Can be ignored
        }
        return res;
    }

    
    /**
     * Builds the value string from whichever editor was shown, then writes it to the first
     * non-null of propertyItem, animation, animObj and objekt.
     */
    private static void applyValue(ResourceDialog dialog) {
        String value="";
        if (dialog.myPanel != null){
        	value = dialog.myPanel.getValue();
        } else if (dialog.colorChooser != null) {
        	Color col = dialog.colorChooser.getColor();
        	String tmpCol = "#";
        	String c = "";

            // Each channel becomes two lowercase hex digits. For example, red 10 gives 'a', padded
            // to '0a', so Color(10,200,255) yields '#0ac8ff'.
            c = Integer.toHexString(col.getRed());
            if (c.length() == 1) {
                c = "0" + c;
            }
            tmpCol += c;

            c = Integer.toHexString(col.getGreen());
            if (c.length() == 1) {
                c = "0" + c;
            }
            tmpCol += c;

            c = Integer.toHexString(col.getBlue());
            if (c.length() == 1) {
                c = "0" + c;
            }
            tmpCol += c;
            
        	value = tmpCol;
        }
        
        SVGHandle handle;
        // Handle different cases
        if (dialog.propertyItem != null) {
        	// All resource bookkeeping goes through the current handle's resources manager.
        	handle = Editor.getEditor().getHandlesManager().getCurrentHandle();

        	String url;

            // Remove the nodes from the resource referenced by their current value
            for (Element x : dialog.nodesList) {
                final Element element = x;

                if (element != null) {
                    // The current value is converted with Toolkit.toUnURLValue, the same
                    // conversion used when nodes are registered below, so removal uses the
                    // matching key.
                    url = Toolkit.toUnURLValue(dialog.propertyItem.getPropertyValue(element));

                    // Skip empty values and the "none" alias
                    if (url != null && !url.equals("") && !url.equals("none")) {
                        handle.getSvgResourcesManager().removeNodeUsingResource(
                                url,
                                element);
                    }
                }
            }

            // Now apply the new value
            if (value != null && !value.equals("") && (value.equals("none") || value.toLowerCase().startsWith("url"))) {
                // A url value is written in two steps, first an empty string and then the url. The
                // nodes are then registered under its unwrapped key.
                if (!value.equals("none")) {
                    
                    dialog.propertyItem.changePropertyValue("");
                    
                    dialog.propertyItem.changePropertyValue(value);
                    
                    // Register the nodes as users of the resource
                    if (!value.equals("")) {
                        handle.getSvgResourcesManager().addNodesUsingResource(
                                Toolkit.toUnURLValue(value),
                                dialog.nodesList);
                    }
                } else {
                    dialog.propertyItem.changePropertyValue(value);
                }
            } else {
                if (value == null || value.isEmpty()) {
                    dialog.propertyItem.changePropertyValue("none");
                    return;
                }
                dialog.propertyItem.changePropertyValue(value);
            }
        } else if (dialog.animation != null) {
            // index selects the entry in the animation component's value list.
            dialog.animation.setV(dialog.index, value);

        } else if (dialog.animObj != null) {
            dialog.animObj.setChartV(dialog.indexObject, dialog.index, value);
        } else if (dialog.objekt != null) {
        	// A url value goes to the String setter. Anything else is read as '#rrggbb' into a
        	// Color; for example, '#0ac8ff' gives Color(10,200,255). Any exception, such as a
        	// missing method or a string shorter than seven characters, ends the call silently.
        	try {
        		String color = value;
        		if (value.startsWith("url")) {
        			Method m = dialog.objekt.getClass().getMethod(dialog.setter, String.class);
        			m.invoke(dialog.objekt, color);
        		} else {
        			Method m = dialog.objekt.getClass().getMethod(dialog.setter, Color.class);
        			Color c = new Color(Integer.valueOf(color.substring(1,3), 16), Integer.valueOf(color.substring(3,5), 16), Integer.valueOf(color.substring(5,7), 16));
        			m.invoke(dialog.objekt, c);
        		}
			} catch (Exception e) {
				/* ignore */
			}
        }

    }
}
