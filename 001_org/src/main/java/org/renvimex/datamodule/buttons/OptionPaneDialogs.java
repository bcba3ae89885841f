/*
 * Builds modal Swing dialogs on JOptionPane, passing its own localized, icon-bearing JButtons as
 * the options instead of the pane's built-in buttons. Each confirm or option method attaches
 * listeners that store a result code in the shared selectedIndex field and hide the enclosing
 * JDialog. The method then seeds a default into that field, shows the modal dialog (which blocks),
 * and returns whatever the field holds once the dialog is hidden. equalizeButtonSizes gives the
 * buttons a common size before the dialog is created and packed. Input dialogs are delegated to
 * InputJDialog, whose value field is read after it closes. Because selectedIndex is instance
 * state, two dialogs open at once on one instance would overwrite each other's result.
 */
package org.renvimex.datamodule.buttons;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.renvimex.datamodule.Utility;
import org.openide.util.ImageUtilities;
import org.openide.windows.WindowManager;

public class OptionPaneDialogs {
    
    /**
     * Result of the most recent button press, written by the button listeners on the event thread
     * and read by the showing method after setVisible returns.
     */
    private int selectedIndex;
    
    /**
     * Returns YES_OPTION (0) when OK is pressed, and CANCEL_OPTION (2) when Cancel is pressed or
     * the window is closed without a button; the optionType argument does not affect the buttons
     * shown.
     */
    public int ConfirmDialog (Component parent,
            String message,
            String title, 
            int optionType,
            int messageType,
            Icon icon ){
        
        // Button captions come from this bundle by key; a key missing from the bundle makes
        // getString throw MissingResourceException before any dialog is shown.
        ResourceBundle buttons = ResourceBundle.getBundle("/org/renvimex/datamodule/buttons/Bundle");
        
        Image ok_svg = ImageUtilities.loadImage("/org/renvimex/datamodule/icon/ok_24px.svg");
        Icon ok_icon = ImageUtilities.image2Icon(ok_svg);
        
        final JButton ok = new JButton(buttons.getString("OK"),ok_icon);
        // When the options are components, JOptionPane does not close the dialog on a click, so
        // the listener records the choice and hides the dialog itself; hiding a modal dialog lets
        // the blocked setVisible(true) call return.
        ok.addActionListener(new ActionListener() {
        @Override
        public final void actionPerformed(ActionEvent event) {
           selectedIndex=JOptionPane.YES_OPTION;
           Container cont = ((JButton) event.getSource()).getParent();
           // Climbs the parent chain to the first JDialog; if the button is not inside one, the
           // loop ends at null and nothing is hidden.
           while (cont!=null && !(cont instanceof JDialog))
               cont = cont.getParent();
            if (cont!=null)
                cont.setVisible(false);
            }
        });;
        
        Image DELETE_svg = ImageUtilities.loadImage("/org/renvimex/datamodule/icon/cls2.svg");
        Icon cancel_icon = ImageUtilities.image2Icon(DELETE_svg);
        
        final JButton cancel = new JButton(buttons.getString("Cancel"),cancel_icon);
        cancel.addActionListener(new ActionListener() {
        @Override
        public final void actionPerformed(ActionEvent event) {
           selectedIndex=JOptionPane.CANCEL_OPTION;
        
           Container cont = ((JButton) event.getSource()).getParent();
            while (cont!=null && !(cont instanceof JDialog))
                cont = cont.getParent();
            if (cont!=null)
                cont.setVisible(false);
            }
        });;        
        
        // Array order is the left-to-right order of the buttons in the panel, and element 0 is
        // passed as the initial value, so OK gets the initial focus.
        Object[] buttonReferences = new Object[] { ok, cancel };
        
        JOptionPane  optionPane = new JOptionPane(
                message, 
                messageType, 
                JOptionPane.YES_NO_OPTION, 
                icon, 
                buttonReferences, 
                buttonReferences[0]);

        // Must run before createDialog, because createDialog packs the dialog to the buttons'
        // preferred sizes.
        equalizeButtonSizes(optionPane);
        
        JDialog dialog = optionPane.createDialog(parent, title);
	dialog.setIconImage(Utility.getEditorIcon());
        dialog.setResizable(true);
        // Closing the window without a button runs no listener, so the seeded value is what the
        // method returns in that case.
        selectedIndex=JOptionPane.CANCEL_OPTION; 
        
        // Widens the packed dialog by 20 px and makes it 10 px taller, e.g. 300x120 becomes
        // 320x130.
        Dimension dim = dialog.getSize();
        dim.width+=20;
        dim.height+=10;
        dialog.setSize(dim);
        
	// createDialog returns a modal dialog, so this call blocks until a listener hides it or the
	// window is closed.
	dialog.setVisible(true);
        
        return selectedIndex;
    }
    
    /**
     * Returns YES_OPTION (0), NO_OPTION (1) or CANCEL_OPTION (2) according to the button pressed,
     * or CANCEL_OPTION if the window is closed without one.
     */
    public int ConfirmDialogYesNoCancel (Component parent,
            String message,
            String title, 
            int optionType,
            int messageType,
            Icon icon ){
        
        ResourceBundle buttons = ResourceBundle.getBundle("/org/renvimex/datamodule/buttons/Bundle");
        
        Image ok_svg = ImageUtilities.loadImage("/org/renvimex/datamodule/icon/ok_24px.svg");
        Icon ok_icon = ImageUtilities.image2Icon(ok_svg);
        
        final JButton ok = new JButton(buttons.getString("Yes"),ok_icon);
        ok.addActionListener(new ActionListener() {
        @Override
        public final void actionPerformed(ActionEvent event) {
           selectedIndex=JOptionPane.YES_OPTION;
           Container cont = ((JButton) event.getSource()).getParent();
           while (cont!=null && !(cont instanceof JDialog))
               cont = cont.getParent();
            if (cont!=null)
                cont.setVisible(false);
            }
        });;
        
        Image no_svg = ImageUtilities.loadImage("/org/renvimex/datamodule/icon/kos16.svg");
        Icon no_icon = ImageUtilities.image2Icon(no_svg);
        
        final JButton no = new JButton(buttons.getString("No"),no_icon);
        no.addActionListener(new ActionListener() {
        @Override
        public final void actionPerformed(ActionEvent event) {
           selectedIndex=JOptionPane.NO_OPTION;
           Container cont = ((JButton) event.getSource()).getParent();
           while (cont!=null && !(cont instanceof JDialog))
               cont = cont.getParent();
            if (cont!=null)
                cont.setVisible(false);
            }
        });;
        
        Image DELETE_svg = ImageUtilities.loadImage("/org/renvimex/datamodule/icon/cls2.svg");
        Icon cancel_icon = ImageUtilities.image2Icon(DELETE_svg);
        
        final JButton cancel = new JButton(buttons.getString("Cancel"),cancel_icon);
        cancel.addActionListener(new ActionListener() {
        @Override
        public final void actionPerformed(ActionEvent event) {
           selectedIndex=JOptionPane.CANCEL_OPTION;
        
           Container cont = ((JButton) event.getSource()).getParent();
            while (cont!=null && !(cont instanceof JDialog))
                cont = cont.getParent();
            if (cont!=null)
                cont.setVisible(false);
            }
        });;        
        
        // Yes comes first, so it is both the leftmost button and the initial value.
        Object[] buttonReferences = new Object[] { ok, no, cancel };
        
        JOptionPane  optionPane = new JOptionPane(
                message, 
                messageType, 
                JOptionPane.YES_NO_OPTION, 
                icon, 
                buttonReferences, 
                buttonReferences[0]);
        
        equalizeButtonSizes(optionPane);
        
        JDialog dialog = optionPane.createDialog(parent, title);
	dialog.setIconImage(Utility.getEditorIcon());
        dialog.setResizable(true);
        selectedIndex=JOptionPane.CANCEL_OPTION; 
        
        Dimension dim = dialog.getSize();
        dim.width+=20;
        dim.height+=10;
        dialog.setSize(dim);
        
	dialog.setVisible(true);
        
        return selectedIndex;
    }
    
    
        /**
         * Returns YES_OPTION (0) or NO_OPTION (1); unlike the other confirm dialogs, closing the
         * window without a button yields NO_OPTION.
         */
        public int ConfirmDialogYesNo (Component parent,
            String message,
            String title, 
            int optionType,
            int messageType,
            Icon icon ){
        
        ResourceBundle buttons = ResourceBundle.getBundle("/org/renvimex/datamodule/buttons/Bundle");
        
        Image ok_svg = ImageUtilities.loadImage("/org/renvimex/datamodule/icon/ok_24px.svg");
        Icon ok_icon = ImageUtilities.image2Icon(ok_svg);
        
        final JButton ok = new JButton(buttons.getString("Yes"),ok_icon);
        ok.addActionListener(new ActionListener() {
        @Override
        public final void actionPerformed(ActionEvent event) {
           selectedIndex=JOptionPane.YES_OPTION;
           Container cont = ((JButton) event.getSource()).getParent();
           while (cont!=null && !(cont instanceof JDialog))
               cont = cont.getParent();
            if (cont!=null)
                cont.setVisible(false);
            }
        });;
        
        Image no_svg = ImageUtilities.loadImage("/org/renvimex/datamodule/icon/kos16.svg");
        Icon no_icon = ImageUtilities.image2Icon(no_svg);
        
        final JButton no = new JButton(buttons.getString("No"),no_icon);
        no.addActionListener(new ActionListener() {
        @Override
        public final void actionPerformed(ActionEvent event) {
           selectedIndex=JOptionPane.NO_OPTION;
           Container cont = ((JButton) event.getSource()).getParent();
           while (cont!=null && !(cont instanceof JDialog))
               cont = cont.getParent();
            if (cont!=null)
                cont.setVisible(false);
            }
        });;
        
               
        Object[] buttonReferences = new Object[] { ok, no};
        
        JOptionPane  optionPane = new JOptionPane(
                message, 
                messageType, 
                JOptionPane.YES_NO_OPTION, 
                icon, 
                buttonReferences, 
                buttonReferences[0]);
        
        equalizeButtonSizes(optionPane);
        
        JDialog dialog = optionPane.createDialog(parent, title);
	dialog.setIconImage(Utility.getEditorIcon());
        dialog.setResizable(true);
        // There is no Cancel button here, so a window close counts as No.
        selectedIndex=JOptionPane.NO_OPTION; 
        
        Dimension dim = dialog.getSize();
        dim.width+=20;
        dim.height+=10;
        dialog.setSize(dim);
        
	dialog.setVisible(true);
        
        return selectedIndex;
    }
    
    /**
     * Uses an empty title, INFORMATION_MESSAGE and no icon, so the message-type icon lookup below
     * supplies the picture.
     */
    public void  MessageDialog (Component parent,
            String message) {
        MessageDialog (parent, message, "",JOptionPane.INFORMATION_MESSAGE,null );
    }


    /**
     * Passes a null icon so that the message type chooses the icon.
     */
    public void MessageDialog (Component parent,
            String message,
            String title, 
            int messageType) {
        MessageDialog ( parent, message, title, messageType,null );
    }  
    
    /**
     * Shows a single OK button and returns nothing; the OK listener only hides the dialog and
     * leaves selectedIndex untouched.
     */
    public void MessageDialog (Component parent,
            String message,
            String title, 
            int messageType,
            Icon icon ){
        ResourceBundle buttons = ResourceBundle.getBundle("/org/renvimex/datamodule/buttons/Bundle");
        
        Image ok_svg = ImageUtilities.loadImage("/org/renvimex/datamodule/icon/ok_24px.svg");
        Icon ok_icon = ImageUtilities.image2Icon(ok_svg);
        
        final JButton ok = new JButton(buttons.getString("OK"),ok_icon);
        ok.addActionListener(new ActionListener() {
        @Override
        public final void actionPerformed(ActionEvent event) {
           Container cont = ((JButton) event.getSource()).getParent();
           while (cont!=null && !(cont instanceof JDialog))
               cont = cont.getParent();
            if (cont!=null)
                cont.setVisible(false);
            }
        });;
        
        
        Object[] buttonReferences = new Object[] { ok };

        // Maps the JOptionPane constants ERROR_MESSAGE (0), INFORMATION_MESSAGE (1),
        // WARNING_MESSAGE (2) and QUESTION_MESSAGE (3) to SVG icons. Any other value, such as
        // PLAIN_MESSAGE (-1), or an exception while loading, leaves icon null; JOptionPane then
        // falls back to the look and feel's default for the message type.
        if (icon==null) {
            try {
            switch (messageType) { 
                case 0 : icon = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/bad100.svg")); break;
                case 1 : icon = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/info100.svg")); break;
                case 2 : icon = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/info100.svg")); break;
                case 3 : icon = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/faq100.svg")); break;
            }
            }
            catch (Exception ex)  {
                    }
        }
        
        JOptionPane  optionPane = new JOptionPane(
                message, 
                messageType, 
                JOptionPane.YES_NO_OPTION, 
                icon, 
                buttonReferences, 
                buttonReferences[0]);
        
        equalizeButtonSizes(optionPane);
        
        JDialog dialog = optionPane.createDialog(parent, title);
	dialog.setIconImage(Utility.getEditorIcon());
        dialog.setResizable(true);
        
        Dimension dim = dialog.getSize();
        dim.width+=20;
        dim.height+=10;
        dialog.setSize(dim);
        
	dialog.setVisible(true);
                     
    }
    


/**
 * Uses an empty title and QUESTION_MESSAGE, with no icon and free text entry because there are no
 * selection values.
 */
public String InputDialog (Component parent, Object message) {
        return InputDialog ( parent, message, "", JOptionPane.QUESTION_MESSAGE ) ;
    }


    public String InputDialog (Component parent,
            Object message,
            String title, 
            int messageType  ) {
     // The cast succeeds only when the dialog's value is a String or null.
     return (String) InputDialog( parent, message, title, messageType, null, null, null ) ;
    }  
    
    public Object  InputDialog ( Component parentComponent,
    Object message,
    String title, 
    int messageType,
    Icon icon,
    Object[] selectionValues,
    Object initialSelectionValue) {
        
        Object selectedValue = null;
        
        // The dialog is owned by the platform main window obtained from WindowManager.
        InputJDialog dialog = new InputJDialog(
			WindowManager.getDefault().getMainWindow(), 
				true,
                title,
                message,icon,
                selectionValues,initialSelectionValue);
// Reading dialog.value on the next line relies on this call returning only after the dialog has
// been closed.
dialog.setVisible(true);
     
// The dialog's value is returned as the dialog left it.
selectedValue = dialog.value;
        
        return selectedValue;		               
    }  
    
 /**
  * Same as the full OptionDialog, but with no tooltips.
  */
 public int OptionDialog (Component parent,
            String message,
            String title, 
            int optionType,
            int messageType,
            Icon icon,
            Object[] options,
            Object initialValue, 
            Icon[] icons
            ) {
     return OptionDialog ( parent, message, title, optionType, messageType,icon, options ,initialValue, icons,null);
 }
 
 
 /**
  * Returns the index in options of the pressed button, or CANCEL_OPTION (2) if the window is
  * closed without one. Unlike the confirm dialogs, the caller's optionType is passed to the pane.
  */
 public int OptionDialog (Component parent,
            String message,
            String title, 
            int optionType,
            int messageType,
            Icon icon,
            Object[] options,
            Object initialValue, 
            Icon[] icons,
            String[] tooltip
            ) {



// One button per option; options must be non-null, and every entry must be a String because of the
// casts below.
JButton[] buttons  = new JButton[options.length];      

// The array has just been created, so this starts as null; it stays null unless some option equals
// initialValue.
JButton button = buttons[0];

for (int i = 0; i < options.length; i++) {
    // Icons are matched to options by index, and a shorter icons array leaves the trailing buttons
    // text-only, e.g. three options with two icons gives the third button no icon.
    if ((icons!=null) && (i < icons.length)){             
    buttons[i] = new JButton((String) options[i],icons[i]);
     } else {
    buttons[i] = new JButton((String) options[i]);        
     }
    
    // A tooltip is set only when one exists at this index and is not blank; entries within range
    // must be non-null, since isBlank is called on them.
    if ((tooltip!=null) && (i < tooltip.length) && (!tooltip[i].isBlank())){
        buttons[i].setToolTipText(tooltip[i]);
    }
    
    
    
// Copies the loop index into an effectively final local, so each listener records its own
// position, e.g. the second button stores 1.
final int buttonIndex = i;
buttons[i].addActionListener(new ActionListener() {
        @Override
        public final void actionPerformed(ActionEvent event) {
           selectedIndex=buttonIndex;
           
           Container cont = ((JButton) event.getSource()).getParent();
           while (cont!=null && !(cont instanceof JDialog))
               cont = cont.getParent();
            if (cont!=null)
                cont.setVisible(false);
            }
        });    
// Each option must be non-null for equals; if several options equal initialValue, the last match
// becomes the initial button.
if ( options[i].equals(initialValue)) button = buttons[i];
               
}

        JOptionPane  optionPane = new JOptionPane(
                message, 
                messageType, 
                optionType, 
                icon, 
                buttons, 
                button);
        
        equalizeButtonSizes(optionPane);
        
        JDialog dialog = optionPane.createDialog(parent, title);
	dialog.setIconImage(Utility.getEditorIcon());
        dialog.setResizable(true);
        // Seeded after the dialog is built, so a window close returns CANCEL_OPTION.
        selectedIndex=JOptionPane.CANCEL_OPTION; 
        
        Dimension dim = dialog.getSize();
        dim.width+=20;
        dim.height+=10;
        dialog.setSize(dim);
        
	dialog.setVisible(true);
        
        return selectedIndex;
        
 }

 // gives all buttons of the option pane's button panel (component 1) the size of the largest one
 private static void equalizeButtonSizes(JOptionPane pane) {
      // Assumes child 1 of the pane is the JPanel that holds the buttons; if it is some other
      // component, the cast throws ClassCastException.
      JPanel buttonsPane = (JPanel) pane.getComponent(1);
      int maxWidth = 0;
      int maxHeight = 0;
      // First pass finds the largest preferred width and height; a child that is not a JButton
      // fails the cast and is skipped by the empty catch.
      for (int i = 0; i < buttonsPane.getComponentCount(); i++) {
          try{
        JButton button = (JButton)buttonsPane.getComponent(i);
        Dimension preferredSize = button.getPreferredSize();
        if (maxWidth < preferredSize.width) {
          maxWidth = preferredSize.width;
        }
        if (maxHeight < preferredSize.height) {
          maxHeight = preferredSize.height;
        }
          }
          catch(Exception ex){};
      }
     // Only the width gets the extra 10 px, e.g. preferred widths 80 and 95 with heights 26 and 30
     // give every button a size of 105x30.
     maxWidth = maxWidth+10; // border
      for (int i = 0; i < buttonsPane.getComponentCount(); i++) {
          try{
        JButton button = (JButton)buttonsPane.getComponent(i);
        // Setting the preferred size fixes the size, so later text or icon changes no longer
        // resize the button.
        button.setPreferredSize(new Dimension(maxWidth, maxHeight));
        button.validate();
      }
          catch(Exception ex){};
       }
    }

 
  /**
   * Tries the SVG under getIconDir first, and if loading or conversion throws, loads the PNG with
   * the same base name through this class's resources, e.g. "ok_24px" becomes
   * ".../icon/ok_24px.svg" or ".png".
   */
  public Icon getIcon(String resource_name) {
    Icon result;  
    try{  
      result = ImageUtilities.image2Icon(ImageUtilities.loadImage(getIconDir()+resource_name+".svg"));    
    }catch(Exception ex){
        result = new ImageIcon(getClass().getResource(getIconDir()+resource_name+".png"));
    }
    return result;
  }  
 
 /**
  * Protected, so a subclass can return another folder; only getIcon builds paths from it, while
  * the dialog methods use fixed paths.
  */
 protected String getIconDir() {
     return "/org/renvimex/datamodule/icon/"; 
 }   
}
