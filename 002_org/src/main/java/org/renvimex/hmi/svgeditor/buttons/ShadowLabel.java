/*
 * Each release over the label builds a new modal dialog holding a VariablesEditorJSPanel for the
 * current handle's ".mem" file. The SVG frame's keys are turned off while the dialog is open. All
 * other mouse events are ignored.
 */
package org.renvimex.hmi.svgeditor.buttons;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.renvimex.datamodule.Utility;
import org.renvimex.editor.svgeditor.editors.VariablesEditorJSPanel;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Toolbar label that opens the editor of the current view's memory variables.
 */
public class ShadowLabel extends JLabel implements MouseListener
{
    
    public ShadowLabel()
    {
        super ();
        this.setBorder ( null );
        this.setIcon ( new ImageIcon ( this.getClass ().getResource ( "/org/renvimex/editor/svgeditor/gui/Icon/shadow.png" ) ) );
        this.setToolTipText (ResourceBundle.getBundle ( "org/renvimex/hmi/svgeditor/buttons/Bundle" ).getString ( "SHADOW" ) );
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
        // The dialog is modal (true), so setVisible below blocks until the user closes it. The key
        // re-enable after it therefore runs only once the dialog is gone.
        JDialog dialog=new JDialog(WindowManager.getDefault().getMainWindow(),true);
        // The dialog has a fixed size of 800 by 520 pixels on every open.
        dialog.setSize(800, 520);
        // The dialog is placed relative to the "ProjectTopComponent" root pane when that component
        // is found, and at screen point (100,100) otherwise.
        TopComponent pr=WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if(pr!=null)
            dialog.setLocationRelativeTo(pr.getRootPane());
        else
            dialog.setLocation(100, 100);
        dialog.setTitle(ResourceBundle.getBundle ( "org/renvimex/hmi/svgeditor/buttons/Bundle" ).getString("VIEW'S-MEMORY"));
        Utility.setEditorIcon(dialog);
        // The file path is the handle's path plus ".mem", the same file that ScriptLabel's
        // delete-variables item removes.
        dialog.setContentPane(new VariablesEditorJSPanel(Editor.getEditor ().getHandlesManager ().getCurrentHandle().getPath()+".mem"));
        Editor.getEditor ().getHandlesManager ().getCurrentHandle().getSVGFrame().enableKeys(false);
        dialog.setVisible(true);
        Editor.getEditor ().getHandlesManager ().getCurrentHandle().getSVGFrame().enableKeys(true);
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
