package org.renvimex.layers;

import java.awt.Color;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.renvimex.hmi.svgeditor.Editor;

/**
 * This class servers as a panel with description/options for each layer.
 */
public class LayerItemPanel extends JPanel 
{
    //fields
    public layersTopComponent rodic; //the LayersTopComponent owner
    private InternalLayerObjects layer; //the structure from SVGHandle holding layer info
    private int index = 0; //which layer # does this panel represent
    private Color bgColor = Color.white; //default background color
    private Font originalFont; //default Font
    private Font originalFontBold; //bold Font
    
    //UI controls
    public javax.swing.JCheckBox CheckBox; //active/not-active specifier - checkbox
    private javax.swing.JLabel LabelEye; //visibility specifier  - eyeicon
    private javax.swing.JLabel LabelLock; //lock icon
    public javax.swing.JLabel LabelName; //name field
  
    /**
     * constructor with no parentm, not to be used
     */
    public LayerItemPanel()
    { 
        initComponents();
    }
   
    /**
     * the proper constructor
     * @param rodic the parent component
     * @param layer the layer info
     * @param index the index of this layer within a stack 
     */
    public LayerItemPanel(layersTopComponent rodic, InternalLayerObjects layer, int index)
    {
        initComponents();
        this.rodic=rodic;
        this.layer=layer;
        this.index=index;
        
        // The fonts and background are captured after initComponents so setSelected can restore
        // the exact look the panel was built with.
        originalFont = LabelName.getFont();
        originalFontBold = originalFont.deriveFont(Font.BOLD);
        bgColor = this.getBackground();
        // Requires a non-null layer; this fills the name, icons and checkbox from it before the
        // panel is shown.
        refreshMe();                        
    }

    public int getIndex() { return(index); }
    
    /**
     *  the action fires when the CheckBox is clicked, not changed;
     *  unchecking is not allowed, the box is checked again
     */
    protected void CheckBoxAction() 
    {
        // The last entry in the current handle's layers list is treated as the bottom background
        // layer; clicking its box never changes the active layer, only the refresh below runs.
        if (index!=Editor.getEditor().getHandlesManager().getCurrentHandle().layers.size()-1) { //it's absolute bg layer, cannot be selected
            if (CheckBox.isSelected()) { //clicked to have this layer active
                Editor.getEditor().getHandlesManager().getCurrentHandle().setActiveLayerIndex(index);
                Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().notifySelectionChanged(); 
            }
            else {
                // The action fires on click, so an unchecked box here means the user tried to
                // deactivate the already active layer; re-checking keeps exactly one layer shown
                // as active.
                CheckBox.setSelected(true); 
            }
        }
        
        // Runs for every click, including on the background layer, so the owner resyncs all boxes
        // from the handle's real active layer and undoes any toggle the click left behind.
        rodic.refreshCheckBoxes();
    }
    

    /**
     * set Form Component initiatin
     */
    private void initComponents() {
        CheckBox = new javax.swing.JCheckBox();
        LabelLock = new javax.swing.JLabel();
        LabelEye = new javax.swing.JLabel();
        LabelName = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));

        CheckBox.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        org.openide.awt.Mnemonics.setLocalizedText(CheckBox, org.openide.util.NbBundle.getMessage(LayerItemPanel.class, "LayerItemPanel.CheckBox.text")); // NOI18N
        CheckBox.setToolTipText(org.openide.util.NbBundle.getMessage(LayerItemPanel.class, "LayerItemPanel.CheckBox.toolTipText")); // NOI18N
        CheckBox.setAlignmentY(0.1F);
        CheckBox.setFocusPainted(false);
        CheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CheckBoxAction();
            }
        });

        LabelLock.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/layers/icons/LockDisabled.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(LabelLock, org.openide.util.NbBundle.getMessage(LayerItemPanel.class, "LayerItemPanel.LabelLock.text")); // NOI18N
        LabelLock.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                LabelLockMouseClicked(evt);
            }
        });

        LabelEye.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/layers/icons/EyeNormal.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(LabelEye, org.openide.util.NbBundle.getMessage(LayerItemPanel.class, "LayerItemPanel.LabelEye.text")); // NOI18N
        LabelEye.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                LabelEyeMouseClicked(evt);
            }
        });

        LabelName.setBackground(new java.awt.Color(255, 255, 255));
        org.openide.awt.Mnemonics.setLocalizedText(LabelName, org.openide.util.NbBundle.getMessage(LayerItemPanel.class, "LayerItemPanel.LabelName.text")); // NOI18N
        LabelName.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labelNameClicked(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(CheckBox)
                .addGap(1, 1, 1)
                .addComponent(LabelEye)
                .addGap(1, 1, 1)
                .addComponent(LabelLock)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(LabelName, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(LabelName, GroupLayout.Alignment.TRAILING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(CheckBox, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addComponent(LabelEye, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(LabelLock, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * change the appereance of the component depending on its 'active/selected' layer state
     * @param b true when this is the activated layer
     */
    public void setSelected(Boolean b) 
    {
      if (b) { //active layer
        LabelName.setFont(originalFontBold);
        this.setBackground(LayerConstants.bgColor);
      }
      else {
        LabelName.setFont(originalFont);
        this.setBackground(bgColor);
      }    
    }    
    
    /**
     * like setSelected, but rather than permanent change, the panel background is set to
     * a temporal colour; the Font stays untouched
     * @param b true to show the temporal colour
     */
    public void setLocalSelected(Boolean b) 
    {
      if (b) {
        this.setBackground(Color.gray);
      }
      else {
          this.setBackground(bgColor);
      }    
    }    
        
    /**
     * return the string on the LabelName, which is the Layer Name
     * @return name of the layer
     */
    public String getLayerName() {
        return(LabelName.getText());
    }
    
    /**
     * allows to rename the name within the label, this renames also the layer itself
     */
    public void rename()
    {
        Object result = JOptionPane.showInputDialog(this,
        java.util.ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("ENTER NEW LAYER NAME:"), 
        java.util.ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("RENAME LAYER"),   
        JOptionPane.QUESTION_MESSAGE);

    // A cancelled dialog returns null and leaves both the label and the layer untouched; an empty
    // string is still accepted as a name.
    if (result != null) {
            LabelName.setText((String)result);
            // The layer is renamed by this panel's stack index, so index must still match the
            // layer's position in the handle.
            LayerObject.setLayerName((String)result, index);
    }    
    }
    
    /**
     * the LabelName is generally renamed upon double-click
     * @param evt the mouse event, needed for double-click info
     */
    protected void labelNameClicked(java.awt.event.MouseEvent evt) {  
      if (evt.getClickCount()==2) {//double-click
          rename();
      }
      else {// at least set looks as if being in the Active state
        // A single click only marks the row in the owner; the active layer changes only through
        // the checkbox.
        rodic.refreshLocalSelection(index);
      }
    } 
    
    /**
     * gets the layer's info and updates this panel with details
     */
    public final void refreshMe()
    {
        LabelName.setText(layer.getName());
        
        if(layer.getVisible()) {
            LabelEye.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/layers/icons/EyeNormal.png"))); // NOI18N
        }
        else { 
            LabelEye.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/layers/icons/EyeDisabled.png"))); // NOI18N
        }
        
        if(layer.getLocked()) {
            LabelLock.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/layers/icons/LockNormal.png"))); // NOI18N
        }
        else {
            LabelLock.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/layers/icons/LockDisabled.png"))); // NOI18N
        }            
        // Any failure reaching the current handle, such as no open document, is swallowed and
        // leaves the checkbox as it was.
        try {
            // Compared by reference: the box is checked only when the handle's active layer is
            // this very layer object.
            if (Editor.getEditor().getHandlesManager().getCurrentHandle().getActiveLayer()==layer) { //update the CheckBox
                CheckBox.setSelected(true);
            }
            else {
                CheckBox.setSelected(false);
            }    
        } catch (Exception e) {} 
    }

    private void LabelEyeMouseClicked(java.awt.event.MouseEvent evt) {                                    
      // The toggle works by index, so the panel must be rebuilt if layers are reordered; the
      // canvas and the toolbar combo are refreshed afterwards to show the new visibility.
      LayerObject.visibilityLayerToggle(index);
      this.refreshMe();
      Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
      Editor.getEditor().mainGUIbar.layerCombo.refreshMe();
    }                                   

    private void LabelLockMouseClicked(java.awt.event.MouseEvent evt) {                                       
      // Locking changes nothing drawn, so only this panel and the toolbar combo are refreshed, not
      // the canvas.
      LayerObject.lockLayerToggle(index);
      this.refreshMe();
      Editor.getEditor().mainGUIbar.layerCombo.refreshMe();
    }                                      
}
