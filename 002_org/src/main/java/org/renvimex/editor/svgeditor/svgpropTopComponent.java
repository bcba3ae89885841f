package org.renvimex.editor.svgeditor;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Properties;

import javax.swing.GroupLayout;
import javax.swing.SwingUtilities;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 *  Okno aplikacie SVG editora obsahujuce stranove menu vlastnosti
 */
@TopComponent.Description(
        preferredID = "svgpropTopComponent",
        persistenceType = TopComponent.PERSISTENCE_ALWAYS)
public final class svgpropTopComponent extends TopComponent
{

 /**
   * Title of the window
   */
  private String titleis = "";

  /**
   * konstruktor
   * 
   */
  public svgpropTopComponent ()
  {
    initComponents();
    // The preferred size is 220 by 600 pixels. It overrides the 400 by 300 preferred gap from
    // initComponents, and the client property below keeps it when the window slides in.
    setPreferredSize(new Dimension(220, 600));
    setName(NbBundle.getMessage(svgpropTopComponent.class, "CTL_svgpropTopComponent"));
    putClientProperty("netbeans.winsys.tc.keep_preferred_size_when_slided_in", Boolean.TRUE);
    putClientProperty("netbeans.winsys.tc.maximization_disabled", Boolean.TRUE);
  }

  /**
   * Is called when this window is closed. While the window is still
   * part of a window hierarchy, it is docked back into the right sliding side
   * and opened again instead of being closed.
   * 
   */
  @Override
  public final void componentClosed ()
  {
    Component component;
    // A non-null root means the window is still inside a window hierarchy. Closing it then
    // re-docks it into rightSlidingSide and reopens it, so the user cannot close it there.
    if ((component = SwingUtilities.getRoot(this)) != null)
    {
      Mode mode;
      // If no rightSlidingSide mode exists, the close is neither redirected nor passed to the
      // superclass.
      if ((mode = WindowManager.getDefault().findMode("rightSlidingSide")) != null)
      {
        mode.dockInto(this);
        open();
      }
    }
    else
    {
      // The superclass close runs only once the window has no root component.
      super.componentClosed();
    }
  }

  /**
   * @return always null, no help context
   */
  public final HelpCtx getHelpCtx ()
  {
    return null;
  }

  /**
   * This method is called when this window is
   * activated.
   * 
   */
  @Override
  public final void componentActivated ()
  {
  }

  /**
   * This method is called when this top component
   * gets opened.
   * 
   */
  @Override
  public final void componentOpened ()
  {
    super.componentOpened();
  }

  /**
   * Stores the settings version of this <CODE>
   * TopComponent</CODE> into the given properties.
   * <BR> This method is called from within the persistence system, you should not call this
   * method directly.
   * 
   * @param p
   */
  final void writeProperties (Properties p)
  {
    // The version key is the only setting written; no other window state is persisted here.
    p.setProperty("version", "1.0");
  }

  /**
   * Reads the settings version of this <CODE>
   * TopComponent</CODE> from the given properties.
   * <BR> This method is called from within the WindowManager's middleware when this
   * component is being created. You should not call this method directly.
   * 
   * @param p
   */
  final void readProperties (Properties p)
  {
    p.getProperty("version");
  }

  /**
   * Sets the title attribute of the svgpropTopComponent object
   * 
   * @param s The new title value
   */
  public void setTitle (String s)
  {
    // The constructor sets the name from the bundle but leaves titleis empty. getTitle returns ""
    // until setTitle is called.
    this.titleis = s;
    this.setName(s);
  }

  /**
   * Gets the title attribute of the svgpropTopComponent
   * object
   * 
   * @return The title value
   */
  public String getTitle ()
  {
    return this.titleis;
  }

  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
  private void initComponents()
  {

    // This is an empty layout. Each axis has a single gap with minimum 0 and maximum
    // Short.MAX_VALUE, so the panel stretches to any size.
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 400, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 300, Short.MAX_VALUE)
    );
  }// </editor-fold>//GEN-END:initComponents
}
