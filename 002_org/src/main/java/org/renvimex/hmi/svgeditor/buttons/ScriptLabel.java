/*
 * Handles the script button: a short click, a long press and a click further right each lead to a
 * different action. A press in the leftmost 16 pixels starts a 500 ms one-shot timer that opens a
 * popup menu if the button is still held. A release before the timer fires cancels it and opens
 * the current view's .js script. A release to the right of 16 pixels shows the popup straight
 * away. The popup offers to open the script, delete the .js file or delete the .mem variables
 * file. Time-machine mode blocks all of this and shows a "not available" message on release.
 */
package org.renvimex.hmi.svgeditor.buttons;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.editor.svgeditor.toolbar.openScript;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.windows.WindowManager;

public class ScriptLabel extends JLabel implements MouseListener
{

    public ScriptLabel()
    {
        super ();
        this.setBorder ( null );
        this.setIcon ( new ImageIcon ( this.getClass ().getResource ( "/org/renvimex/editor/svgeditor/gui/Icon/script.png" ) ) );
        this.setToolTipText (ResourceBundle.getBundle ( "org/renvimex/hmi/svgeditor/buttons/Bundle" ).getString ( "SCRIPT" ) );
        this.addMouseListener ( this );
    }    

    @Override
    public void mouseClicked ( MouseEvent e )
    {
    }

    @Override
    public void mousePressed ( MouseEvent e )
    {
        // In time-machine mode no timer is armed; the release that follows shows the message
        // instead.
        if(Editor.getEditor ().getHandlesManager ().getCurrentHandle().getSVGFrame().isTimeMachine)
            return;
        // Only presses in the leftmost 16 pixels arm the long-press timer. Presses further right
        // are handled entirely on release.
        if(e.getX()>16)
            return;
        //prepare timer
        timer=new Timer(500, new ActionListener()
                        {
                            @Override
                            public void actionPerformed ( ActionEvent e )
                            {
                                // Fires 500 ms after the press if no release has cancelled it. For
                                // example, a press at x=10 held for 600 ms opens the menu here.
                                showPopup();
                                timer.stop();
                                // Clearing the field records that the long press has fired, so
                                // mouseReleased finds nothing to cancel.
                                timer=null;
                            }

                        } );
        timer.setRepeats ( false );
        timer.start ();
    }

    @Override
    public void mouseReleased ( MouseEvent e )
    {
        // A release within 500 ms stops the pending timer, so a short click never also opens the
        // popup.
        if(timer!=null)
        {
            timer.stop();
            timer=null;
        }
        if(Editor.getEditor ().getHandlesManager ().getCurrentHandle().getSVGFrame().isTimeMachine)
        {
            JOptionPane.showMessageDialog ( WindowManager.getDefault ().getMainWindow (), ResourceBundle.getBundle ( "org/renvimex/hmi/svgeditor/buttons/Bundle" ).getString ( "NOT-AVAILABLE-FOR-TM-SCRIPT" ), ResourceBundle.getBundle ( "org/renvimex/hmi/svgeditor/buttons/Bundle" ).getString ( "NOT-AVAILABLE" ), JOptionPane.INFORMATION_MESSAGE , ResourcesManager.getIcon ( "bad100", false ) );
        }
        else
        {
            // If the popup is already up, for example after a long press, the release ends here
            // and the script is not opened as well.
            if(popupMenuScript!=null&&popupMenuScript.isVisible())
                return;
            // Traced examples: a press and release at x=10 after 200 ms opens the script; a
            // release at x=20 shows the popup; a release at x=10 after 600 ms finds the popup
            // visible and returns above.
            if(e.getX()>16)
                showPopup();
            else
                openCurrentScript();
        }
    }

    /**
     * Static, so the popup's "open" item can call it without a label instance. It reads the
     * current handle each time it runs rather than the handle that was current when the menu was
     * built.
     */
    private  static void openCurrentScript()
    {
        svgviewTopComponent svgframe = Editor.getEditor ().getHandlesManager ().getCurrentHandle().getSVGFrame ();
        if ( svgframe == null )
        {
            return;
        }
        // When the editor flag forbids scripts in components, a component view gets an information
        // message and no script is opened.
        if(!Editor.getEditor ().enableScriptInComponent && svgframe.isComponent())
        {
            JOptionPane.showMessageDialog ( WindowManager.getDefault ().getMainWindow (), ResourceBundle.getBundle ( "org/renvimex/hmi/svgeditor/buttons/Bundle" ).getString ( "COMPONENT-HASN'T-SCRIPT" ), ResourceBundle.getBundle ( "org/renvimex/hmi/svgeditor/buttons/Bundle" ).getString ( "NO-SCRIPT" ), JOptionPane.INFORMATION_MESSAGE , ResourcesManager.getIcon ( "InfoDialog", false ) );
            return;
        }
        //exclude Script Editor if is Time Machine (History Mode)
        if ( svgframe.isTimeMachine )
        {
            return;
        }
        // The script file is the current handle's path with ".js" appended. For example, a path
        // ending in "views/main" gives "views/main.js".
        File f = new File (Editor.getEditor ().getHandlesManager ().getCurrentHandle().getPath()+ ".js" );
        //open script
        openScript sc = new openScript ();
        // Both branches open the same file; only the three boolean flags passed to openScriptFile
        // differ between a view and a component.
        if(!svgframe.isComponent())
            sc.openScriptFile ( f, true, false, false );
        else
            sc.openScriptFile ( f, false, false, true );
    }
    
    protected void showPopup()
    {
        // A new menu is built on every call and replaces the previous reference, which
        // mouseReleased checks for visibility.
        popupMenuScript = new JPopupMenu ();
            JRadioButtonMenuItem jRadioButtonMenuItem1 = new JRadioButtonMenuItem (ResourceBundle.getBundle ( "org/renvimex/hmi/svgeditor/buttons/Bundle" ).getString ( "OPEN-SCRIPT" ) );
            jRadioButtonMenuItem1.addActionListener ( new ActionListener()
                                                        {
                                                            @Override
                                                            public final void actionPerformed ( ActionEvent e )
                                                            {
                                                                ScriptLabel.openCurrentScript();
                                                            }
                                                        } );
            popupMenuScript.add ( jRadioButtonMenuItem1 );
            JRadioButtonMenuItem jRadioButtonMenuItem2 = new JRadioButtonMenuItem (ResourceBundle.getBundle ( "org/renvimex/hmi/svgeditor/buttons/Bundle" ).getString ( "DELETE-SCRIPT" ) );
            jRadioButtonMenuItem2.addActionListener ( new ActionListener()
                                                        {
                                                            @Override
                                                            public final void actionPerformed ( ActionEvent e )
                                                            {
                                                                // The file is deleted only when the answer is
                                                                // YES_OPTION. Choosing "no" or closing the dialog
                                                                // leaves it in place.
                                                                if ( JOptionPane.showConfirmDialog ( WindowManager.getDefault ().getMainWindow (), ResourceBundle.getBundle ( "org/renvimex/hmi/svgeditor/buttons/Bundle" ).getString ( "DO-YOU-WANT-TO-DELETE-SCRIPT" ), ResourceBundle.getBundle ( "org/renvimex/hmi/svgeditor/buttons/Bundle" ).getString ( "DELETE-SCRIPT" ), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE , ResourcesManager.getIcon ( "InfoDialog", false ) ) == JOptionPane.YES_OPTION )
                                                                {
                                                                    String s=Editor.getEditor ().getHandlesManager ().getCurrentHandle().getShortName();
                                                                    try
                                                                    {
                                                                        s=URLDecoder.decode ( s, "UTF-8" );
                                                                    }
                                                                    catch ( UnsupportedEncodingException ex )
                                                                    {
                                                                        data.printStackTrace ( ex );
                                                                    }
                                                                    // This is the same path openCurrentScript opens: the
                                                                    // handle's path plus ".js".
                                                                    String fname = Editor.getEditor ().getHandlesManager ().getCurrentHandle().getPath() + ".js";
                                                                    try
                                                                    {
                                                                        // Any exception is caught and dropped, and the
                                                                        // boolean result of File.delete is not checked. The
                                                                        // menu therefore gives no feedback on whether a file
                                                                        // was actually removed.
                                                                        new File(fname).delete();
                                                                    }
                                                                     catch(Exception ex){}
                                                                }
                                                            }
                                                        } );
                                                        popupMenuScript.add ( jRadioButtonMenuItem2 );
            JRadioButtonMenuItem jRadioButtonMenuItem4 = new JRadioButtonMenuItem (ResourceBundle.getBundle ( "org/renvimex/hmi/svgeditor/buttons/Bundle" ).getString ( "DELETE-VARIABLES" ) );
            jRadioButtonMenuItem4.addActionListener ( new ActionListener()
                                                        {
                                                        @Override
                                                        public final void actionPerformed ( ActionEvent e )
                                                        {
                                                            // The same confirmation rule as the delete-script
                                                            // item: only YES_OPTION goes on to the deletion.
                                                            if ( JOptionPane.showConfirmDialog ( WindowManager.getDefault ().getMainWindow (),ResourceBundle.getBundle ( "org/renvimex/hmi/svgeditor/buttons/Bundle" ).getString ( "DO-YOU-WANT-TO-DELETE-VARIABLES" ), ResourceBundle.getBundle ( "org/renvimex/hmi/svgeditor/buttons/Bundle" ).getString ( "DELETE-VARIABLES" ), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE , ResourcesManager.getIcon ( "InfoDialog", false ) ) == JOptionPane.YES_OPTION )
                                                            {
                                                                String s = Editor.getEditor ().getHandlesManager ().getCurrentHandle ().getShortName ();
                                                                try
                                                                {
                                                                    s = URLDecoder.decode ( s, "UTF-8" );
                                                                }
                                                                catch ( UnsupportedEncodingException ex )
                                                                {
                                                                    data.printStackTrace ( ex );
                                                                }
                                                                // This is the handle's path plus ".mem", the same
                                                                // file ShadowLabel opens in its variables editor.
                                                                String fname = Editor.getEditor ().getHandlesManager ().getCurrentHandle ().getPath () + ".mem";
                                                                try
                                                                {
                                                                    new File ( fname ).delete ();
                                                                }
                                                                catch ( Exception ex )
                                                                {
                                                                }
                                                            }
                                                        }
                                                        } );
                                                        popupMenuScript.add ( jRadioButtonMenuItem4 );
                                                        // Showing the menu is deferred to a later turn of
                                                        // the event loop, and the label's bounds are read at
                                                        // that point. The menu is anchored at the label's
                                                        // centre; a 24x20 label, for example, places it at
                                                        // (12,10) relative to the label.
                                                        SwingUtilities.invokeLater ( new Runnable()
                                                        {
                                                            @Override
                                                            public void run()
                                                            {
                                                                Rectangle rect=getBounds();
                                                                popupMenuScript.pack ();
                                                                popupMenuScript.show ( ScriptLabel.this,(int)(rect.getWidth ()/2),(int)(rect.getHeight ()/2));
                                                            }
                                                        } );
    }
    @Override
    public void mouseEntered ( MouseEvent e )
    {
    }

    @Override
    public void mouseExited ( MouseEvent e )
    {
    }
    
    /**
     * Non-null only between a press in the left zone and either the matching release or the timer
     * firing.
     */
    private Timer timer=null;
    /**
     * Null until the first showPopup call; after that it holds the most recently built menu.
     */
    private JPopupMenu popupMenuScript;
}
