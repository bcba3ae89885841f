/*
 * A fixed-size row that shows a layer's visibility, lock and name, used in two roles: with index
 * -1 it is the head of the layer combo and follows the layer reported by SelectionHandler, and
 * with index 0 or more it is one entry of a popup list and reads that layer from the current
 * handle. A single click on the head builds the list with getPopupPanel, opens it under the combo
 * and shares the popup with every entry so any entry's click can hide it. A 500 ms check closes
 * the list once the mouse leaves its box. Clicking an entry sets the active layer or moves the
 * selection there, and a double click renames. A polling start timer fills the row through
 * refreshMe once layer data exists.
 */
package org.renvimex.layers;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.toolbar.SelectionHandler;
import org.renvimex.hmi.buttons.CustomLabel;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.openide.awt.Mnemonics;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

public class LayerItemPanelCombo extends JPanel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/layers/Bundle"); // NOI18N
    /**
     * -1 marks the combo head, which resolves its layer through SelectionHandler; any other value
     * is a position in the current handle's layers list.
     */
    private int index = -1;
    /**
     * Colour restored on mouse exit and on deselection; initTimers replaces it with the panel's
     * real background, and getPopupPanel may later set it to the table selection colour.
     */
    public Color bgColor = ProjectData.colorWhite;
    /**
     * For the head this is the open list or null when closed; entries receive the same popup after
     * they are built, so a click on an entry can hide it.
     */
    private Popup popup = null;
    private Timer timer = null;
    private Timer timerStart = null;
    private int timerStartNo = 0;
    /**
     * Holds the title bar and rows from the most recent getPopupPanel call;
     * hidePopupIfMouseOutside sizes its box from it, so it must be built before that check runs.
     */
    private JPanel Insides;
    /**
     * Entry rows from the last getPopupPanel call, kept so the popup can be handed to each of them
     * once it exists.
     */
    private ArrayList<LayerItemPanelCombo> comboItems = new ArrayList<LayerItemPanelCombo>();

    public LayerItemPanelCombo(final int index, Popup popup) {
        initComponents();
        this.index = index;
        this.popup = popup;
        initTimers();
    }

    public LayerItemPanelCombo(final int index) {
        initComponents();
        this.index = index;
        initTimers();
    }

    private void initTimers() {
        this.setBorder(null);
        bgColor = this.getBackground();
        // Ticks every 100 ms and waits at most 50 ticks (about 5 s) for layer data; on the first
        // tick with data, or on tick 51 without it, refreshMe runs once and the timer is dropped.
        timerStart = new Timer(100, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                timerStartNo++;
                if (timerStartNo <= 50 && getCurrentLayerObjects() == null) {
                    return; // keep polling until the layer data is available or 50 ticks have passed
                }
                timerStart.stop();
                refreshMe();
                timerStart.setRepeats(false);
                timerStart = null;
            }
        });
        timerStart.setRepeats(true);
        timerStart.start();
    }
    private JLabel LabelEye;
    private JLabel LabelLock;
    public JLabel LabelName;

    private void initComponents() {
        this.LabelLock = new CustomLabel("LockDisabled");
        this.LabelEye = new CustomLabel("EyeNormal");
        this.LabelName = new JLabel();

        // Minimum, maximum and preferred sizes are all 137x22, so the layout cannot stretch the
        // row.
        this.setMaximumSize(new Dimension(137, 22));
        this.setMinimumSize(new Dimension(137, 22));
        this.setPreferredSize(new Dimension(137, 22));

        this.LabelLock.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/LockDisabled.png")));
        Mnemonics.setLocalizedText(this.LabelLock, NbBundle.getMessage(LayerItemPanelCombo.class, "LayerItemPanelCombo.LabelLock.text"));
        // Toggles the lock of getLayerIndex, so on the head it acts on the selection's layer. It
        // then redraws this row and the layers window, marks the document modified and fires a
        // selection change so other listeners pick up the new state.
        this.LabelLock.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                LayerObject.lockLayerToggle(getLayerIndex());
                refreshMe();
                Editor.getEditor().layersWindow.process(Editor.getEditor().getHandlesManager().getCurrentHandle());
                Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
                Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().notifySelectionChanged();
            }
        });

        this.LabelEye.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/EyeNormal.png")));
        Mnemonics.setLocalizedText(this.LabelEye, NbBundle.getMessage(LayerItemPanelCombo.class, "LayerItemPanelCombo.LabelEye.text"));
        // Same sequence as the lock click, plus a canvas refresh, because a hidden layer changes
        // what is drawn.
        this.LabelEye.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                LayerObject.visibilityLayerToggle(getLayerIndex());
                refreshMe();
                Editor.getEditor().layersWindow.process(Editor.getEditor().getHandlesManager().getCurrentHandle());
                Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
                Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
                Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().notifySelectionChanged();
            }
        });

        this.LabelName.setFont(new Font("Lucida Grande", 0, 11)); // NOI18N
        Mnemonics.setLocalizedText(this.LabelName, NbBundle.getMessage(LayerItemPanelCombo.class, "LayerItemPanelCombo.LabelName.text"));
        this.LabelName.addMouseMotionListener(new MouseMotionAdapter() {

            @Override
            public void mouseMoved(MouseEvent evt) {
                UIManager.getDefaults();
                // Hover highlight; mouseExited below restores bgColor.
                setBackground(LayerConstants.selBlueColor);
            }
        });
        this.LabelName.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                handleLabelClick(evt);
            }

            @Override
            public void mouseExited(MouseEvent evt) {
                setBackground(bgColor);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Eye, lock and name sit left to right with 1 px gaps, and the name takes the remaining
        // width (103 px preferred).
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(this.LabelEye).addGap(1, 1, 1).addComponent(this.LabelLock).addGap(1, 1, 1).addComponent(this.LabelName, GroupLayout.DEFAULT_SIZE, 103, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.LabelName, GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(this.LabelLock).addGap(0, 0, Short.MAX_VALUE)).addComponent(this.LabelEye, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    /**
     * True paints the tree selection blue, false restores the row's own colour.
     */
    public void setSelected(Boolean inTree) {
        if (inTree) {
            this.setBackground(LayerConstants.selBlueColor);
        } else {
            this.setBackground(bgColor);
        }
    }

    /**
     * True paints gray for a selection local to the fields, false restores the row's own colour.
     */
    public void setLocalSelected(Boolean inFields) {
        if (inFields) {
            this.setBackground(ProjectData.colorGray);
        } else {
            this.setBackground(bgColor);
        }
    }

    /**
     * A double click renames the layer, and a cancelled dialog returns null and changes nothing. A
     * single click on the head toggles the popup, and a single click on an entry hides the popup
     * and then acts on that layer.
     */
    private void handleLabelClick(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            Icon icon;
            try {
                Image image = ImageUtilities.loadImage("/org/renvimex/hmi/icon/Layers32.svg");
                icon = ImageUtilities.image2Icon(image);
            } catch (Exception ex) {
                icon = new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Layers32.png"));
            }
            String name = (String) new OptionPaneDialogs().InputDialog(this, bundle.getString("ENTER LAYER NAME:"), bundle.getString("RENAME LAYER"), JOptionPane.QUESTION_MESSAGE, icon, null, "");
            if (name != null) {
                this.LabelName.setText(name);
                LayerObject.setLayerName(name, getLayerIndex());
            }
        } else {
            if (index == -1) {
                if (popup != null) {
                    popup.hide();
                    popup = null;
                } else {
                    final LayerItemPanelCombo panel = this;
                    PopupFactory factory = PopupFactory.getSharedInstance();
                    // The popup's top-left corner is placed at the combo's bottom-left corner on
                    // screen.
                    int x = Editor.getEditor().mainGUIbar.layerCombo.getLocationOnScreen().x;
                    int y = Editor.getEditor().mainGUIbar.layerCombo.getLocationOnScreen().y + Editor.getEditor().mainGUIbar.layerCombo.getHeight();
                    popup = factory.getPopup(Editor.getEditor().mainGUIbar.barLayers, getPopupPanel(), x, y);
                    // getPopupPanel builds the rows before the popup exists, so they were
                    // constructed with a null popup and get it here.
                    Iterator<LayerItemPanelCombo> i = comboItems.iterator();
                    while (i.hasNext()) {
                        i.next().popup = popup;
                    }
                    // Show the popup
                    popup.show();
                    // A one-shot timer that hidePopupIfMouseOutside restarts while the mouse stays
                    // inside, giving a check every 500 ms that ends once the popup is hidden.
                    timer = new Timer(500, new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent ae) {
                            panel.hidePopupIfMouseOutside();
                        }
                    });
                    timer.setRepeats(false);
                    timer.start();
                }
            } else {
                if (popup != null) {
                    popup.hide();
                    popup = null;
                }
                // Layers at the highest indices are special and ignore clicks, e.g. with 6 layers
                // and 2 special ones only indices 0 to 3 act, while 4 and 5 do nothing.
                int specialLayers = LayerObject.topSpecialLayers;
                int layerCount = Editor.getEditor().getHandlesManager().getCurrentHandle().layers.size();
                if (index < layerCount - specialLayers) {
                    // With nothing selected the click chooses the active layer; otherwise it moves
                    // the selected elements into that layer and marks the document modified.
                    if (SelectionHandler.selectedElements == 0) {
                        Editor.getEditor().getHandlesManager().getCurrentHandle().setActiveLayerIndex(index);
                        Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().notifySelectionChanged();
                    } else {
                        LayerObject.moveSelectionToLayer(index);
                        Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
                        Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().notifySelectionChanged();
                    }
                    Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
                }//its special layer
            }//index == -1 (active layer)
        }//left click to item
    }

    /**
     * @return the index
     */
    public int getLayerIndex() {
        // The head has no index of its own and asks SelectionHandler.
        if (index >= 0) {
            return index;
        } else {
            return SelectionHandler.getLayerIndex();
        }
    }

    /**
     * Any exception, such as no open handle or an index past the end of the list, yields null,
     * which the start timer treats as data not ready yet.
     */
    private InternalLayerObjects getCurrentLayerObjects() {
        InternalLayerObjects layerObjects = null;
        if (index >= 0) {
            try {
                SVGHandle useThis = Editor.getEditor().getHandlesManager().getCurrentHandle();
                layerObjects = useThis.layers.get(index);
            } catch (Exception ex) {
            }
        } else {
            layerObjects = SelectionHandler.getLayer();
        }
        return layerObjects;
    }

    private void hidePopupIfMouseOutside() {
        // If exceeded the specified time and the mouse is outside of the popup frame
        Point screenLoc = Editor.getEditor().mainGUIbar.layerCombo.getLocationOnScreen();
        PointerInfo info = MouseInfo.getPointerInfo();
        // Example: combo at (100, 200) with height 22 and Insides 140x300 keeps the popup open for
        // x from 100 to 240 and y from 205 to 522.
        Point mousePt = info.getLocation();
        double mouseX = mousePt.getX();
        double mouseY = mousePt.getY();

        double comboX = screenLoc.getX();
        double comboY = screenLoc.getY();

        // The box uses the size of the last built Insides panel. It has 5 px slack above the combo
        // origin, extends down by the combo height plus the panel height, and has no slack left or right.
        Boolean tooLeft = mouseX < (screenLoc.getX() - 0);
        Boolean tooRight = mouseX > (comboX + (double) Insides.getWidth());
        Boolean tooUp = (mouseY - 5) < (screenLoc.getY());
        Boolean tooDown = mouseY > (comboY + (double) Insides.getHeight() + (double) Editor.getEditor().mainGUIbar.layerCombo.getHeight());

        if (tooLeft || tooRight || tooUp || tooDown) {
            if (popup != null) {
                // Hide the popup
                popup.hide();
                popup = null;
            }
        } else {
            // Restarting the one-shot timer schedules the next check 500 ms later.
            timer.start();
        }
    }

    /**
     * Each call builds a fresh Insides with a border, a title that depends on whether elements are
     * selected, and one row per layer. Rows are added from the last index down to 0, so the
     * highest index is on top. The height of a single row starts at 16 and becomes the last row's
     * preferred height, which is used for the scroll decision.
     */
    public JComponent getPopupPanel() {
        int height = 16;
        Insides = new JPanel();
        Insides.setBorder(BorderFactory.createLineBorder(new Color(150, 150, 150)));
        Insides.setLayout(new BoxLayout(Insides, BoxLayout.PAGE_AXIS));
        SVGHandle handle = null;

        LayerItemPanelCombo layerPanel;
        try {
            handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        } catch (Exception e) {
            //
        }
        if (handle != null) {
            comboItems.clear();
            LinkedList<InternalLayerObjects> layers;
            layers = handle.layers;

            TitleBar title = new TitleBar();
            // The title tells the user which action a click will take, matching the branch in
            // handleLabelClick.
            if (SelectionHandler.selectedElements == 0) {
                title.title.setText(bundle.getString("layersTitleBoxSetActiveLayer"));
            } else {
                title.title.setText(bundle.getString("layersTitleMoveSelectionToLayer"));
            }
            Insides.add(title);
            // populate the popup
            for (int i = layers.size() - 1; i >= 0; i--) {
                InternalLayerObjects internalLayerObj = layers.get(i);
                // Rows are built with the popup as it stands now, which is null while the head is
                // opening it; handleLabelClick hands them the real one afterwards.
                layerPanel = new LayerItemPanelCombo(i, popup);
                // Rows for layers that hold selected elements are bold and use the table selection
                // colour, and bgColor is set too so a hover exit keeps the colour.
                if (internalLayerObj.isInSelection) {
                    layerPanel.LabelName.setFont(layerPanel.LabelName.getFont().deriveFont(Font.BOLD));
                    layerPanel.bgColor = UIManager.getColor("Table.selectionBackground");
                    layerPanel.setBackground(UIManager.getColor("Table.selectionBackground"));
                    layerPanel.repaint();
                }
                height = layerPanel.getPreferredSize().height;
                comboItems.add(layerPanel);
                Insides.add(layerPanel);
            }
        }

        // Example: 23 rows of 22 px give 506 > 500, so the list is wrapped in a 500 px tall scroll
        // pane 20 px wider than the head (157 px), with no horizontal bar; 22 rows give 484 and
        // the bare panel is returned.
        if ((comboItems.size() * height) > 500) {
            Dimension preferredSize = new Dimension(this.getPreferredSize().width + 20, 500);
            JScrollPane insidesScroll = new JScrollPane(Insides);
            insidesScroll.setPreferredSize(preferredSize);
            insidesScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            return insidesScroll;
        } else {
            return Insides;
        }
    }

    public final void refreshMe() {

        // Without layer data the name and icons are left as they are, but the name style below is
        // still reset.
        InternalLayerObjects layerObjects = getCurrentLayerObjects();
        if (layerObjects != null) {
            this.LabelName.setText(layerObjects.getName());
            if (layerObjects.getVisible()) {
                // Each icon first tries the SVG through ImageUtilities and falls back to the PNG
                // of the same name if that throws.
                try {
                    Image image = ImageUtilities.loadImage("/org/renvimex/hmi/icon/EyeNormal.svg");
                    Icon icon = ImageUtilities.image2Icon(image);
                    this.LabelEye.setIcon(icon);
                } catch (Exception ex) {
                    this.LabelEye.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/EyeNormal.png")));
                }
            } else {
                try {
                    Image image = ImageUtilities.loadImage("/org/renvimex/hmi/icon/EyeDisabled.svg");
                    Icon icon = ImageUtilities.image2Icon(image);
                    this.LabelEye.setIcon(icon);
                } catch (Exception ex) {
                    this.LabelEye.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/EyeDisabled.png")));
                }
            }
            if (layerObjects.getLocked()) {
                try {
                    Image image = ImageUtilities.loadImage("/org/renvimex/hmi/icon/LockNormal.svg");
                    Icon icon = ImageUtilities.image2Icon(image);
                    this.LabelLock.setIcon(icon);
                } catch (Exception ex) {
                    this.LabelLock.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/LockNormal.png")));
                }
            } else {
                try {
                    Image image = ImageUtilities.loadImage("/org/renvimex/hmi/icon/LockDisabled.svg");
                    Icon icon = ImageUtilities.image2Icon(image);
                    this.LabelLock.setIcon(icon);
                } catch (Exception ex) {
                    this.LabelLock.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/LockDisabled.png")));
                }
            }
        }
        // The name is reset to the default colour and plain font first, so a row that was bold
        // does not stay bold.
        LabelName.setForeground(UIManager.getColor("Label.foreground"));
        LabelName.setFont((LabelName.getFont().deriveFont(Font.PLAIN)));
        if (index == -1) {

            // Only the head changes further: it shows bold in the selection colour when elements
            // are selected and all lie in one layer, and otherwise gets the plain active-layer
            // tooltip.
            if (SelectionHandler.selectedElements != 0 && !SelectionHandler.multipleLayers) {
                LabelName.setForeground(LayerConstants.selColor);
                LabelName.setFont((LabelName.getFont().deriveFont(Font.BOLD)));
                LabelName.setToolTipText(bundle.getString("layerActiveSelectionIsInThisLayer"));
            } else {
                LabelName.setToolTipText(bundle.getString("layersThisIsActiveLayer"));
            }
        }
    }
}
