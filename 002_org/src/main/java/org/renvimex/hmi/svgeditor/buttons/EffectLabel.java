/*
 * Opens the effects dialog for the current editor handle when the mouse button is released over
 * the label. Only release does any work; press, click, enter and exit are empty. On release it
 * reads the current handle's selection and shows an information message naming the view when
 * nothing is selected. Otherwise it builds the dialog once, calls enableKeys(false) on the SVG
 * frame and shows the dialog again.
 */
package org.renvimex.hmi.svgeditor.buttons;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.renvimex.editor.svgeditor.newEffects.effectsDialogMain;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.windows.WindowManager;

public class EffectLabel extends JLabel implements MouseListener
{
    
    /**
     * Created on the first release that finds a selection and reused afterwards, so the screen
     * point passed to it is the frame location at that first creation only.
     */
    private effectsDialogMain ed=null;
    
    public EffectLabel()
    {
        super ();
        this.setBorder ( null );
        this.setIcon ( new ImageIcon ( this.getClass ().getResource ( "/org/renvimex/editor/svgeditor/gui/Icon/wizard.png" ) ) );
        this.setToolTipText (ResourceBundle.getBundle ( "org/renvimex/hmi/svgeditor/buttons/Bundle" ).getString ( "EFFECTS" ) );
        // The label is its own listener, so every mouse event on it reaches the handlers below.
        this.addMouseListener ( this );
    }

    @Override
    public void mouseClicked ( MouseEvent e )
    {
    }

    @Override
    public void mousePressed ( MouseEvent e )
    {
    }

    @Override
    public void mouseReleased ( MouseEvent e )
    {
        Set list;
        // Assignment and test share one condition: a null set and an empty set both lead to the
        // message and the early return.
        if ( (list = Editor.getEditor ().getHandlesManager ().getCurrentHandle ().getSelection().getSelectedElements () )==null || list.size ()<=0 )
        {
            String message = String.format ( ResourceBundle.getBundle ( "org/renvimex/hmi/svgeditor/buttons/Bundle" ).getString ( "VIEW-S-HASN'T-ANY-EFFECT" ), Editor.getEditor ().getHandlesManager().getCurrentHandle().getViewName () );
            JOptionPane.showMessageDialog ( WindowManager.getDefault ().getMainWindow (), message, ResourceBundle.getBundle(  "org/renvimex/hmi/svgeditor/buttons/Bundle" ).getString ( "EFFECTS" ), JOptionPane.INFORMATION_MESSAGE , ResourcesManager.getIcon ( "InfoDialog", false ) );
            return;
        }
        Point from=Editor.getEditor ().getHandlesManager ().getCurrentHandle().getSVGFrame ().getLocationOnScreen ();
        if(ed==null)
            ed = new effectsDialogMain ( ( JFrame ) WindowManager.getDefault ().getMainWindow (), false, from ); 
        // Keys stay switched off after this handler returns; nothing in this class turns them back
        // on.
        Editor.getEditor ().getHandlesManager ().getCurrentHandle().getSVGFrame ().enableKeys( false );
        ed.setVisible ( true );
        // initme runs after setVisible on every release, including when the cached dialog is
        // reused.
        ed.initme();
    }

    @Override
    public void mouseEntered ( MouseEvent e )
    {
    }

    @Override
    public void mouseExited ( MouseEvent e )
    {
    }
    
}
