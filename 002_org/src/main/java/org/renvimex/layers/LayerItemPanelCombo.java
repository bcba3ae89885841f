/*
 * Builds the layer combo shown in the editor's layer toolbar and the popup list of layers that it
 * opens. An item with index -1 stands for the layer of the current selection and reads its data
 * from SelectionHandler. Items with index 0 or more show the layer at that position in the current
 * handle's layers list. A single click on the -1 item calls getPopupPanel to build one child item
 * per layer, shows the children in a Popup below the combo, and gives that Popup to every child so
 * that a click on any child can hide it. Clicking a child either makes its layer active or moves
 * the current selection into it. The eye and lock labels toggle visibility and locking, then push
 * the change to the layers window, the canvas and the selection listeners.
 */
package org.renvimex.layers;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

import org.renvimex.editor.svgeditor.toolbar.SelectionHandler;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;

public class LayerItemPanelCombo extends JPanel
{
    /**
     * A value of -1 marks the virtual item that follows the selection; 0 or more is a position in
     * the current handle's layers list, and getLayerObjects and getLayerIndex branch on this.
     */
    private int index = -1;
    /**
     * Background restored on mouse exit and by setSelected(false). getPopupPanel replaces it with
     * LayerConstants.bgColor for layers holding part of the selection, so the hover reset keeps
     * that highlight.
     */
    public Color bgColor = Color.white;
    /**
     * Shared by the combo item and all of its popup children; null means no popup is showing from
     * this item.
     */
    Popup popup;
    
    private javax.swing.JLabel LabelEye;
    private javax.swing.JLabel LabelLock;
    public javax.swing.JLabel LabelName;
    private Timer timer;
    private javax.swing.JPanel Insides;
    /**
     * Child items built by the last getPopupPanel call, top layer first; LabelNameMouseClicked
     * walks this list to hand the new Popup to each child.
     */
    ArrayList<LayerItemPanelCombo> cp=new ArrayList<LayerItemPanelCombo>();
  
  /**
   * Used for popup children. While the list is being built the popup passed in is still null, and
   * the real one is assigned afterwards through the popup field.
   */
  public LayerItemPanelCombo(int index, Popup popup)
  { 
     initComponents();
     this.index=index;
     this.popup=popup;
     // Read after initComponents so it holds the default panel background, before any highlight is
     // applied.
     bgColor = this.getBackground();
     refreshMe();
  }
    
  public LayerItemPanelCombo(int index)
  { 
     initComponents();
     this.index=index;
     bgColor = this.getBackground();
     refreshMe();
  }

  private void initComponents() {

        LabelLock = new javax.swing.JLabel();
        LabelEye = new javax.swing.JLabel();
        LabelName = new javax.swing.JLabel();

        // Minimum, maximum and preferred size are all pinned to 137x22, so every row is 22 px
        // tall; getPopupPanel's scroll threshold relies on that height.
        setMaximumSize(new java.awt.Dimension(137, 22));
        setMinimumSize(new java.awt.Dimension(137, 22));
        setPreferredSize(new java.awt.Dimension(137, 22));

        LabelLock.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/layers/icons/LockDisabled.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(LabelLock, org.openide.util.NbBundle.getMessage(LayerItemPanelCombo.class, "LayerItemPanelCombo.LabelLock.text")); // NOI18N
        LabelLock.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                LabelLockMouseClicked(evt);
            }
        });

        LabelEye.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/layers/icons/EyeNormal.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(LabelEye, org.openide.util.NbBundle.getMessage(LayerItemPanelCombo.class, "LayerItemPanelCombo.LabelEye.text")); // NOI18N
        LabelEye.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                LabelEyeMouseClicked(evt);
            }
        });

        LabelName.setFont(new java.awt.Font("Lucida Grande", 0, 11));
        org.openide.awt.Mnemonics.setLocalizedText(LabelName, org.openide.util.NbBundle.getMessage(LayerItemPanelCombo.class, "LayerItemPanelCombo.LabelName.text")); // NOI18N
        LabelName.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                LabelNameMouseMoved(evt);
            }
        });
        LabelName.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                LabelNameMouseClicked(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                LabelNameMouseExited(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(LabelEye)
                .addGap(1, 1, 1)
                .addComponent(LabelLock)
                .addGap(1, 1, 1)
                .addComponent(LabelName, GroupLayout.DEFAULT_SIZE, 103, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(LabelName, GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(LabelLock)
                .addGap(0, 0, Short.MAX_VALUE))
            .addComponent(LabelEye, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

  /**
   * Shows the active state with LayerConstants.selBlueColor without changing bgColor, so a later
   * mouse exit from the name label removes the highlight again.
   */
  public void setSelected(Boolean b) 
    {
      if (b) { //active layer
        this.setBackground(LayerConstants.selBlueColor);
      }
      else {
        this.setBackground(bgColor);
      }    
    }    
    
/**
 * Temporary gray highlight; passing false restores bgColor rather than any active-layer color.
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
     * Asks for a new name with an empty starting value. Cancel returns null and leaves everything
     * unchanged; otherwise both the label and the layer at getLayerIndex() are renamed.
     */
    public void remane()
    {  
        ImageIcon icon = new ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Layers32.png"));
        Object result = JOptionPane.showInputDialog(this,
          java.util.ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("ENTER LAYER NAME:"), 
          java.util.ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("RENAME LAYER"),
            JOptionPane.QUESTION_MESSAGE, icon, null,"");
    if (result != null) {
            LabelName.setText((String)result);
            LayerObject.setLayerName((String)result, getLayerIndex());
    }    
    }
    
    /**
     * For the -1 item the index comes from the current selection, so rename, lock and eye all act
     * on the selection's layer.
     */
    public int getLayerIndex() {
        if (index>=0) {
            return(index);
        }
        else return(SelectionHandler.getLayerIndex()); //from selection
    }
    
    /**
     * Returns null when there is no current handle or the index lies outside the layers list,
     * because the exception is swallowed; refreshMe then keeps the previous label text and icons.
     */
    private InternalLayerObjects getLayerObjects()
    {
        InternalLayerObjects layer=null;
        
        if (index>=0) { //regular item
            try {
                SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                layer = handle.layers.get(index);
            } catch (Exception e) {//no current handle?!
            } 
        }
        else { //it's a 'select-layer', actually virtual item, get from selection
            layer = SelectionHandler.getLayer();
        }

            return(layer);

    }
 

    public JComponent getPopupPanel()
    {
        // Fallback row height, replaced by the measured height of each row that gets built.
        int itemHeight=16;
        Insides=new JPanel();
        Insides.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        
        Insides.setLayout(new BoxLayout(Insides,BoxLayout.PAGE_AXIS));
        
        //go and display list of panels for each-layer
        SVGHandle handle = null;
        try {
          handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        } catch (Exception e) {//no current handle?! 
            
        }
        
        if (handle!=null) { 
          cp.clear(); //all out
          
          //create a title bar
          TitleBar t = new TitleBar();
          // The title tells the user what a click will do: with nothing selected a row sets the
          // active layer, otherwise it moves the selection.
          if (SelectionHandler.selectedElements==0) { //nothing selected
            t.title.setText(java.util.ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("layersTitleBoxSetActiveLayer"));
          }
          else { /*somethng is selected, the new title is*/
            t.title.setText(java.util.ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("layersTitleMoveSelectionToLayer"));
          }
          Insides.add(t);
          
          LinkedList<InternalLayerObjects> layers = handle.layers;
          //listing top-down
          for (int i=layers.size()-1; i>=0; i--) { //all layers
              InternalLayerObjects layer = layers.get(i);
              LayerItemPanelCombo c = new LayerItemPanelCombo(i,popup);
              // Rows for layers that hold part of the selection get a bold name and
              // LayerConstants.bgColor, also stored in bgColor so the hover reset keeps it. The
              // bold font is applied after the constructor's refreshMe, which would otherwise
              // reset it to plain.
              if (layer.isInSelection) {
                c.LabelName.setFont(c.LabelName.getFont().deriveFont(Font.BOLD));  
                c.bgColor=LayerConstants.bgColor;
                c.setBackground(LayerConstants.bgColor);
                c.repaint();
              }
             
              itemHeight=c.getPreferredSize().height;
              cp.add(c);
              Insides.add(c);
          } //for
       }    
          
       // Example: with 22 px rows, 22 rows make 484 px and are shown directly, while 23 rows make
       // 506 px and go into a 500 px high scroll pane. Its width is this item's preferred width
       // plus 20, which is 157 with the pinned 137.
       if (cp.size()*itemHeight>500) { //too many items to fit the panel
           int w=this.getPreferredSize().width + 20;
           JScrollPane scrollpane = 
                 new JScrollPane(Insides);
           Dimension dim;
         
           dim=new Dimension(w, 500); 

           scrollpane.setPreferredSize(dim);  
           scrollpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
           return(scrollpane);
       }
       return(Insides);

    }
    
 /**
  * Fills the name, eye and lock icon from getLayerObjects, then resets the name to black plain
  * text. Only for the -1 item is the name highlighted in LayerConstants.selColor and bold, and
  * only when the selection is non-empty and lies in a single layer.
  */
 public final void refreshMe()
    {
        
        InternalLayerObjects layer = getLayerObjects(); //gets the object to fill-in
        
        if (layer!=null) {
            LabelName.setText(layer.getName());

            if (layer.getVisible()) {
                LabelEye.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/layers/icons/EyeNormal.png"))); // NOI18N
            }
            else { 
                LabelEye.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/layers/icons/EyeDisabled.png"))); // NOI18N
            }

            if (layer.getLocked()) {
                LabelLock.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/layers/icons/LockNormal.png"))); // NOI18N
            }
            else {
                LabelLock.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/layers/icons/LockDisabled.png"))); // NOI18N
            } 
        }
         
            LabelName.setForeground(Color.black);
            LabelName.setFont(LabelName.getFont().deriveFont(Font.PLAIN));
            
            // The else pairs with the inner if, so the whole tooltip and highlight choice runs
            // only for the -1 item.
            if (index==-1) //a "Selection" is acting, not an a real layer
                if (SelectionHandler.selectedElements==0 || SelectionHandler.multipleLayers==true) { //not much to do
                    LabelName.setToolTipText(java.util.ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("layersThisIsActiveLayer"));
                }    
                else { //the selection lies in this one layer, highlight it
                    LabelName.setForeground(LayerConstants.selColor);
                    LabelName.setFont(LabelName.getFont().deriveFont(Font.BOLD));
                    LabelName.setToolTipText(java.util.ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("layerActiveSelectionIsInThisLayer"));
                }    
    }


    /**
     * A double-click also delivers a first click with count 1, so that click runs the single-click
     * branch before the rename dialog opens.
     */
    private void LabelNameMouseClicked(java.awt.event.MouseEvent evt) {                                      
        if (evt.getClickCount()==2) {//double-click
            remane();
        }
        else { //single-click
            if (index!=-1) { //regular, not the "select-a-layer" comboBox item
              if (popup!=null) { //close popup if shown
                  popup.hide();
                  popup=null;
              }

              //regular layer item (not a virtual one ) clicked, activate this layer
              int topSpec = LayerObject.topSpecialLayers;
              SVGHandle currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
              int l = currentHandle.layers.size();

              //if it's 'OK' index - within the visible & active up-portion ...
              int classicLayers = l-topSpec;
              if (index<classicLayers) {
                  // With nothing selected, the click makes this layer active. Otherwise it moves
                  // the selected elements into this layer and marks the document modified.
                  if (SelectionHandler.selectedElements==0) { //nothing selected, set active layer
                      currentHandle.setActiveLayerIndex(index);
                      currentHandle.getSelection().notifySelectionChanged();
                  }
                  else {
                      LayerObject.moveSelectionToLayer(index);
                      currentHandle.setModified(true);
                      currentHandle.getSelection().notifySelectionChanged();
                  }
                  currentHandle.getCanvas().refreshCanvasContent(true, true, null);
             }//index ok   
          }
          else { //this is the 'select-layer-item'
              if (popup==null) { //create & display
                  PopupFactory popupFactory = PopupFactory.getSharedInstance();
                  // The popup is placed at the combo's left edge, directly below its bottom edge.
                  int posX=Editor.getEditor().mainGUIbar.layerCombo.getLocationOnScreen().x;
                  int posY=Editor.getEditor().mainGUIbar.layerCombo.getLocationOnScreen().y + Editor.getEditor().mainGUIbar.layerCombo.getHeight();
                  popup = popupFactory.getPopup(Editor.getEditor().mainGUIbar.layerToolBar,getPopupPanel() , posX, posY);
                  // The children were built while popup was still null, so each one receives the
                  // new Popup here, which lets a click on any row hide it.
                  for (Iterator<LayerItemPanelCombo> it=cp.iterator(); it.hasNext(); ) 
                  {
                    LayerItemPanelCombo pop = (LayerItemPanelCombo)it.next();
                    pop.popup=popup; //set the same popup for all 'contained' items within the box  
                  }  
                  popup.show();

                  // Single-shot 500 ms timer that checks whether the pointer is still over the
                  // combo and its list. When the pointer is inside, the timer restarts itself so
                  // the check repeats; when it is outside, the popup is hidden.
                  timer = new Timer(500, new ActionListener()
                  {
                     public void actionPerformed(ActionEvent ev)
                     {
                        Point screenPos = Editor.getEditor().mainGUIbar.layerCombo.getLocationOnScreen();

                          PointerInfo pointerInfo = MouseInfo.getPointerInfo();
                          Point mousePoint = pointerInfo.getLocation();

                          double mouseX = mousePoint.getX();
                          double mouseY = mousePoint.getY();

                          double lbX = screenPos.getX();
                          double lbY = screenPos.getY();

                          // The area spans from the combo's top-left corner to its left edge plus
                          // the list width, and down to its top plus the combo height plus the
                          // list height.
                          double contentsX = screenPos.getX()+Insides.getWidth();
                          double contentsY = screenPos.getY()+Insides.getHeight()+Editor.getEditor().mainGUIbar.layerCombo.getHeight();

                          boolean performClose=false;

                          // The pointer must also be at least 5 px below the combo's top. With the
                          // top at y=100, a pointer at y=103 counts as outside and hides the
                          // popup.
                          if (!(mouseX<lbX))
                            if (!(mouseX>contentsX))
                                if (!(mouseY-5<lbY))    //-5 is to be always a bit around
                                    if (!(mouseY>contentsY))
                                        performClose=true;

                          if (performClose)
                          {
                            timer.start();
                          }
                          else
                          {
                              if (popup!=null) {
                                  popup.hide();
                                  popup=null;
                              }
                          }

                     }
                  });
                  timer.setRepeats(false);
                  timer.start();
              } //OK
              else { //the popup is already created, delete it
                  if (popup!=null) {
                      popup.hide(); popup=null;
                  }
                  popup=null;
              }
          }//open/close popup
       } //not-doubleclick

    }                                     

    /**
     * Toggles locking of the shown layer, or of the selection's layer for the -1 item. It then
     * lets the layers window rebuild from the current handle, marks the document modified and
     * notifies selection listeners.
     */
    private void LabelLockMouseClicked(java.awt.event.MouseEvent evt) { 
      LayerObject.lockLayerToggle(getLayerIndex());
      this.refreshMe();
      Editor.getEditor().layersWindow.process(Editor.getEditor().getHandlesManager().getCurrentHandle());
      Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
      Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().notifySelectionChanged(); 
    }       


    /**
     * Same flow as the lock toggle, plus a canvas repaint because visibility changes what is
     * drawn.
     */
    private void LabelEyeMouseClicked(java.awt.event.MouseEvent evt) { 
      LayerObject.visibilityLayerToggle(getLayerIndex());
      this.refreshMe();
      Editor.getEditor().layersWindow.process(Editor.getEditor().getHandlesManager().getCurrentHandle());
      Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
      Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
      Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().notifySelectionChanged(); 
    }                                    

    /**
     * Removes the hover color by going back to bgColor, which for popup rows may be the selection
     * highlight.
     */
    private void LabelNameMouseExited(java.awt.event.MouseEvent evt) { 
       this.setBackground(bgColor); 
    }                                    

    /**
     * Hover highlight shown while the pointer moves over the name label.
     */
    private void LabelNameMouseMoved(java.awt.event.MouseEvent evt) { 
      UIManager.getDefaults();
      this.setBackground(LayerConstants.selBlueColor); 
    }                                    
  

    
}
