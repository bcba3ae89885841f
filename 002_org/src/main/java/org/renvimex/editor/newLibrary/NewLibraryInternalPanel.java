/*
 * A Swing panel for browsing SVG library components across three tabs. Tab 0 lists categories of
 * the bundled library from data.getRenvimexLibDir(). Tab 1 lists categories of the user library
 * from data.getLibDir() and can create, rename, import, duplicate and delete components there. Tab
 * 2 lists the project's MasterComponents folder. zobraz rebuilds the grid of icon labels for the
 * current tab and folder and renders stale PNG thumbnails with Batik. MyMouseListener turns a
 * click into a category change or a preview in the SVG canvas and property sheet, and all edits
 * pass through one shared temp file that save, duplicate and insert copy from. Insert puts the
 * editor's current selection into insert mode with a cursor drawn from the component, and a worker
 * thread deletes master components whose ID suffix is not in the list returned by
 * getAllMasterComponents.
 */
package org.renvimex.editor.newLibrary;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import objects.AttrChart;
import objects.AttrChartInside;
import objects.AttrComponent;
import objects.AttrComponentInside;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.swing.JSVGCanvas;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.PNGTranscoder;
import org.apache.batik.util.XMLResourceDescriptor;
import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.svgeditor.animations.animComponent;
import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.propertyview.SubAbstractNode;
import org.renvimex.editor.svgeditor.svglib.importSVG;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.editor.traverseAllElementsInProject.getAllMasterComponents;
import org.renvimex.hmi.library.util.XMLPrinter;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.selection.Selection;
import org.openide.explorer.propertysheet.PropertySheetView;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGRect;

public class NewLibraryInternalPanel extends javax.swing.JPanel {

    /**
     * Localized strings for the button texts and dialog prompts that are set at run time rather
     * than in initComponents.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/newLibrary/Bundle"); // NOI18N
    /**
     * Shared helper used by the insert action to read the component and chart attribute lists and
     * to stamp a unique ID into the document.
     */
    private newLibrarySVGstuff svgstuff = new newLibrarySVGstuff();
    /**
     * Final and assigned in both constructors; it shows the node built by updatePropertyNodes or
     * refreshPropWindow for the previewed document.
     */
    private final PropertySheetView propertySheetView;
    /**
     * True while the grid shows category folders. False while it shows the .svg files of one
     * category, where labels[0] is a Back label. getFileName relies on this flag to offset
     * selectedIndex by one.
     */
    private boolean isMenu = true;
    public File projectDir = null;
    /**
     * When true, the panel picks a replacement for the master component selected in
     * rodicForSelection. The constructor drops the third tab and hides the category buttons, and a
     * click on a component runs the replacement instead of a preview.
     */
    private Boolean isSelectionOnly = false;
    /**
     * Set only in selection mode to the library file chosen as the replacement.
     */
    private File selectedFile = null;
    private Boolean zobraz1 = false; //menu-custom
    private Boolean zobraz2 = false; //preview first component
    private Boolean zobraz3 = false; //menu-used
    /**
     * Dialog that hosts this panel. The constructor sizes it together with the panel, and Cancel,
     * Edit, Insert and the Used-tab Save hide it.
     */
    private JDialog rodic;
    /**
     * Borders used to mark selection: a label gets the raised-and-lowered compound border when
     * selected and the 5-pixel empty border when deselected.
     */
    private EmptyBorder emptyBorder = new EmptyBorder(5, 5, 5, 5);
    private Border raisedbevel = BorderFactory.createRaisedBevelBorder();
    private Border loweredbevel = BorderFactory.createLoweredBevelBorder();
    private Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
    /**
     * The other panel whose Used-tab selection is replaced. Its getFileName(false, true) names the
     * project file that gets overwritten, and its dialog is hidden after the replacement.
     */
    private NewLibraryInternalPanel rodicForSelection = null;
    /**
     * Path of the library or master file recorded by the insert action. processInsert passes it to
     * importSVG together with the temp copy.
     */
    private String origFileG = "";
    /**
     * Cached insert cursor. Setting it to null forces setIconForCursor to rebuild it from
     * iconCursor.png.
     */
    private Cursor cur = null;
    /**
     * Zoom scale at which iconCursor.png was last rendered. setIconForCursor compares it with the
     * live scale and re-renders when they differ.
     */
    private double scaleForCursor = 1.0;
    /**
     * Set when the unused-master cleanup is started from removeDuplMaster. reset clears it so the
     * cleanup can start again.
     */
    public Boolean threadAlreadyStarted = false;
    /**
     * Index into labels of the selected item; -1 means nothing is selected. In a category view
     * index 0 is Back, so the first component is 1.
     */
    public int selectedIndex = -1;
    /**
     * Parallel arrays of the same length, rebuilt by every zobraz. comboStringsComp holds folder
     * names in menu view and file names without ".svg" in category view.
     */
    private ImageIcon[] comboImagesComp;
    private String[] comboStringsComp;
    private JLabel[] labels;

//current category
    private String dir = "Buttons";
    /**
     * One listener instance is attached to every label that zobraz creates.
     */
    private MyMouseListener myListener = new MyMouseListener();
    /**
     * Thumbnail edge in pixels. It is also the basis of the column count, e.g. 650 px / (80 + 20)
     * gives 6 columns.
     */
    private int iconSize = 80;
    /**
     * Width in pixels kept for the preview and property panel when a category is open on tabs 0
     * and 1.
     */
    private int sizeOfRightPanel = 350;
    /**
     * Reentrancy flag held while zobraz runs. A nested zobraz returns false at once, and the
     * cleanup thread waits on this flag before deleting each file.
     */
    private Boolean pombool = false;
    /**
     * The SVG shown in the preview canvas. Property edits change it in memory, and save and insert
     * write it to the temp file.
     */
    private SVGDocument document;
    /**
     * Property models built by updatePropertyNodes on the document root and reused by
     * refreshPropWindow.
     */
    private animObject obj;
    private animComponent obj2;

//MasterComponents - menu used
    private getAllMasterComponents gai = new getAllMasterComponents();
    /**
     * Replaced with a new instance on each run, because a finished Thread cannot be started again.
     */
    private RemoveUnusedMastersThread myThread = new RemoveUnusedMastersThread();

//Divider
    private int dividerLocation = 0;
    /**
     * Set while a divider-triggered refresh runs, so the property events raised during the rebuild
     * do not start another one.
     */
    private boolean dividerLocationChange = false;

    /**
     * Creates new form NewLibraryInternalPanel
     */
    public NewLibraryInternalPanel() {
        // Builds only the generated layout. The sizing, tab removal, listener and initial grid
        // steps of the main constructor are not applied here.
        initComponents();
        propertySheetView = new PropertySheetView();

    }

    /**
     * Sizes below the minimum are raised just past it: a width under 800 becomes 801 and a height
     * under 480 becomes 481, so 640x400 becomes 801x481. The panel and the host dialog receive the
     * same size.
     */
    public NewLibraryInternalPanel(int sirka, int vyska, JDialog rodic, File projectDir, Boolean isSelectionOnly, NewLibraryInternalPanel rodicForSelection) {
        if (sirka < 800) {
            sirka = 801;
        }
        if (vyska < 480) {
            vyska = 481;
        }
        this.setSize(sirka, vyska);
        this.setPreferredSize(new Dimension(sirka, vyska));
        this.setMinimumSize(new java.awt.Dimension(801, 481));
        this.projectDir = projectDir;
        this.rodicForSelection = rodicForSelection;
        this.rodic = rodic;
        this.rodic.setSize(sirka, vyska);
        this.rodic.setPreferredSize(new Dimension(sirka, vyska));
        this.rodic.setMinimumSize(new java.awt.Dimension(801, 481));
        // Has to run before the lines below, since they act on components that initComponents
        // creates.
        initComponents();
        this.isSelectionOnly = isSelectionOnly;
        // Tab index 2 is the Used tab. Removing it leaves only the library tabs, and the category
        // button row is hidden as well.
        if (isSelectionOnly) {
            defaultPanel.remove(2);
            jPanelButtons.setVisible(false);
        }
        this.jButtonDuplicate.setVisible(false);
        this.jButtonDelete.setVisible(false);
        this.jButtonEdit.setVisible(false);
        // Putting the divider at the full width hides the right-hand preview panel while the first
        // grid is a category menu.
        jSplitPaneMain.setDividerLocation(sirka);

        propertySheetView = new PropertySheetView();
        // Removes the last child of the property sheet's first inner panel. Any failure, such as a
        // different internal structure, is ignored and the sheet is kept as it is.
        try {
            final JPanel panel = (JPanel) propertySheetView.getComponent(0);
            panel.remove(panel.getComponent(panel.getComponentCount() - 1));
        } catch (Exception exception) {
        }

        jPanelProp.add(propertySheetView);

        // Maps the selected tab to a view. Tab 0 shows bundled categories, tab 1 shows user
        // categories, and tab 2 lists MasterComponents files straight away, so isMenu becomes
        // false there. updateButtons then matches the button set to the new state.
        ChangeListener changeListener = new ChangeListener() {
            public void stateChanged(ChangeEvent changeEvent) {
                int index = defaultPanel.getSelectedIndex();
                if (index == 0) {
                    isMenu = true;
                    zobraz(false, false, false);
                } else if (index == 1) {
                    isMenu = true;
                    zobraz(true, false, false);
                } else if (index == 2) {
                    isMenu = false;
                    zobraz(false, false, true);
                }
                updateButtons();

            }
        };
        defaultPanel.addChangeListener(changeListener);

        // Scrolls 20 pixels per wheel notch or arrow click in each of the three grids.
        jScrollPaneUsed.getVerticalScrollBar().setUnitIncrement(20);
        jScrollPaneDefault.getVerticalScrollBar().setUnitIncrement(20);
        jScrollPaneComponent.getVerticalScrollBar().setUnitIncrement(20);

        // Builds the first grid: the bundled-library category menu of tab 0.
        zobraz(false, false, false);
    }

    /**
     * Clears the cleanup guard so the next removeDuplMaster on the Used tab starts a new check,
     * then rebuilds the grid for the current tab.
     */
    public void reset() {
        this.threadAlreadyStarted = false;
        refreshZobraz();
        updateButtons();
    }

    /**
     * On the Used tab, a divider the user has dragged left of the full width is kept. Otherwise
     * menu and selection-only views hide the right panel by placing the divider at the full width,
     * and a category view shows it: a 1000 px panel puts the divider at 650.
     */
    private void adjustDividerLocation() {
        if (defaultPanel.getSelectedIndex() == 2) {
            if (jSplitPaneMain.getDividerLocation() < getWidth()) {
                return;
            }
        }
        if (isMenu) {
            jSplitPaneMain.setDividerLocation(getWidth());
        } else {
            if (isSelectionOnly) {
                jSplitPaneMain.setDividerLocation(getWidth());
            } else {
                jSplitPaneMain.setDividerLocation(getWidth() - sizeOfRightPanel);
            }
        }
    }

    /**
     * Tab 0 hides Duplicate, Delete and Edit. Tab 1 shows them, and inside a category it reuses
     * the two category buttons as Back and New component and shows Import and Rename. Tab 2 also
     * shows Remove unused and leaves the Save enable state as it is.
     */
    void updateButtons() {
        adjustDividerLocation();
        int index = defaultPanel.getSelectedIndex();
        if (index == 0) {
            jButtonDuplicate.setVisible(false);
            jButtonDelete.setVisible(false);
            jButtonEdit.setVisible(false);
            jButtonInsert.setEnabled(true);
            jButtonSave.setEnabled(true);
            jButtonRemoveUnused.setVisible(false);
        } else if (index == 1) {
            jButtonDuplicate.setVisible(true);
            jButtonDelete.setVisible(true);
            jButtonEdit.setVisible(true);
            jButtonInsert.setEnabled(true);
            jButtonSave.setEnabled(true);
            jButtonRemoveUnused.setVisible(false);
            if (isMenu) {
                jButtonAddCategory.setText(bundle.getString("newCategory"));
                jButtonRemoveCategory.setText(bundle.getString("deletecategory"));
                jButtonImport.setVisible(false);
                jButtonRename.setVisible(false);
            } else {
                jButtonAddCategory.setText(bundle.getString("back"));
                jButtonRemoveCategory.setText(bundle.getString("newcomponent"));
                jButtonImport.setVisible(true);
                jButtonRename.setVisible(true);
            }
        } else if (index == 2) {
            jButtonDuplicate.setVisible(true);
            jButtonDelete.setVisible(true);
            jButtonEdit.setVisible(true);
            jButtonRemoveUnused.setVisible(true);
            jButtonInsert.setEnabled(true);
        }

        // Tab 2 relabels Duplicate and Delete as usage and Replace. The other tabs restore the
        // generated texts, so switching back undoes the relabel.
        if (index == 2) {
            jButtonDuplicate.setText(bundle.getString("usage"));
            jButtonDelete.setText(bundle.getString("Replace"));
        } else {
            org.openide.awt.Mnemonics.setLocalizedText(jButtonDuplicate, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonDuplicate.text")); // NOI18N
            org.openide.awt.Mnemonics.setLocalizedText(jButtonDelete, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonDelete.text")); // NOI18N
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated layout code. The order of the addTab calls below fixes tab indices 0, 1 and 2,
        // which the rest of the class tests as numbers.
        jSplitPaneMain = new javax.swing.JSplitPane();
        defaultPanel = new javax.swing.JTabbedPane();
        jScrollPaneDefault = new javax.swing.JScrollPane();
        jPanelDefault = new javax.swing.JPanel();
        jPanelCustom = new javax.swing.JPanel();
        jPanelButtons = new javax.swing.JPanel();
        jButtonAddCategory = new javax.swing.JButton();
        jButtonRemoveCategory = new javax.swing.JButton();
        jButtonImport = new javax.swing.JButton();
        jButtonRename = new javax.swing.JButton();
        jPanelComponents = new javax.swing.JPanel();
        jScrollPaneComponent = new javax.swing.JScrollPane();
        jPanelComponent = new javax.swing.JPanel();
        jScrollPaneUsed = new javax.swing.JScrollPane();
        jPanelUsed = new javax.swing.JPanel();
        jPanelParam = new javax.swing.JPanel();
        jButtonSave = new javax.swing.JButton();
        jButtonInsert = new javax.swing.JButton();
        jSVGCanvasPreview = new org.apache.batik.swing.JSVGCanvas();
        jLabelName = new javax.swing.JLabel();
        jButtonCancel = new javax.swing.JButton();
        jPanelProp = new javax.swing.JPanel();
        jButtonDuplicate = new javax.swing.JButton();
        jButtonDelete = new javax.swing.JButton();
        jButtonEdit = new javax.swing.JButton();
        jButtonRemoveUnused = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();

        setBackground(new java.awt.Color(255, 255, 255));
        setMinimumSize(new java.awt.Dimension(800, 480));
        // A resize rebuilds the grid, because the column count is derived from the current width.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        // Initial divider position. The main constructor and adjustDividerLocation overwrite it.
        jSplitPaneMain.setDividerLocation(450);
        jSplitPaneMain.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSplitPaneMainPropertyChange(evt);
            }
        });

        defaultPanel.setBackground(new java.awt.Color(255, 255, 255));
        // The generated handler here is empty. The tab switching logic lives in the listener added
        // by the main constructor.
        defaultPanel.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                defaultPanelStateChanged(evt);
            }
        });
        defaultPanel.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                defaultPanelPropertyChange(evt);
            }
        });

        jPanelDefault.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout jPanelDefaultLayout = new javax.swing.GroupLayout(jPanelDefault);
        jPanelDefault.setLayout(jPanelDefaultLayout);
        jPanelDefaultLayout.setHorizontalGroup(
            jPanelDefaultLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 573, Short.MAX_VALUE)
        );
        jPanelDefaultLayout.setVerticalGroup(
            jPanelDefaultLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 597, Short.MAX_VALUE)
        );

        jScrollPaneDefault.setViewportView(jPanelDefault);

        // Tab 0: bundled library, shown in a scroll pane around jPanelDefault.
        defaultPanel.addTab(org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jScrollPaneDefault.TabConstraints.tabTitle"), jScrollPaneDefault); // NOI18N

        jPanelButtons.setBackground(new java.awt.Color(255, 255, 255));

        jButtonAddCategory.setFont(new java.awt.Font("Lucida Grande", 0, 11)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonAddCategory, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonAddCategory.text")); // NOI18N
        jButtonAddCategory.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddCategoryActionPerformed(evt);
            }
        });

        jButtonRemoveCategory.setFont(new java.awt.Font("Lucida Grande", 0, 11)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonRemoveCategory, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonRemoveCategory.text")); // NOI18N
        jButtonRemoveCategory.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });
        jButtonRemoveCategory.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemoveCategoryActionPerformed(evt);
            }
        });

        jButtonImport.setFont(new java.awt.Font("Lucida Grande", 0, 11)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonImport, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonImport.text")); // NOI18N
        jButtonImport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonImportActionPerformed(evt);
            }
        });

        jButtonRename.setFont(new java.awt.Font("Lucida Grande", 0, 11)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonRename, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonRename.text")); // NOI18N
        jButtonRename.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRenameActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelButtonsLayout = new javax.swing.GroupLayout(jPanelButtons);
        jPanelButtons.setLayout(jPanelButtonsLayout);
        jPanelButtonsLayout.setHorizontalGroup(
            jPanelButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelButtonsLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jButtonAddCategory, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonRemoveCategory, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonImport)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonRename)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the four category buttons the same width; the vertical link below gives them the
        // same height.
        jPanelButtonsLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonAddCategory, jButtonImport, jButtonRemoveCategory, jButtonRename});

        jPanelButtonsLayout.setVerticalGroup(
            jPanelButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelButtonsLayout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addGroup(jPanelButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonAddCategory, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonRemoveCategory, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonImport)
                    .addComponent(jButtonRename))
            )
        );

        jPanelButtonsLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonAddCategory, jButtonImport, jButtonRemoveCategory, jButtonRename});

        jPanelComponent.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout jPanelComponentLayout = new javax.swing.GroupLayout(jPanelComponent);
        jPanelComponent.setLayout(jPanelComponentLayout);
        jPanelComponentLayout.setHorizontalGroup(
            jPanelComponentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 573, Short.MAX_VALUE)
        );
        jPanelComponentLayout.setVerticalGroup(
            jPanelComponentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 542, Short.MAX_VALUE)
        );

        jScrollPaneComponent.setViewportView(jPanelComponent);

        javax.swing.GroupLayout jPanelComponentsLayout = new javax.swing.GroupLayout(jPanelComponents);
        jPanelComponents.setLayout(jPanelComponentsLayout);
        jPanelComponentsLayout.setHorizontalGroup(
            jPanelComponentsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
            .addGroup(jPanelComponentsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanelComponentsLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(jScrollPaneComponent, javax.swing.GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE)
                    .addGap(0, 0, 0)))
        );
        jPanelComponentsLayout.setVerticalGroup(
            jPanelComponentsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 575, Short.MAX_VALUE)
            .addGroup(jPanelComponentsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanelComponentsLayout.createSequentialGroup()
                    .addGap(7, 7, 7)
                    .addComponent(jScrollPaneComponent, javax.swing.GroupLayout.DEFAULT_SIZE, 415, Short.MAX_VALUE)
                    .addGap(7, 7, 7)))
        );

        javax.swing.GroupLayout jPanelCustomLayout = new javax.swing.GroupLayout(jPanelCustom);
        jPanelCustom.setLayout(jPanelCustomLayout);
        jPanelCustomLayout.setHorizontalGroup(
            jPanelCustomLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelButtons, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanelComponents, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanelCustomLayout.setVerticalGroup(
            jPanelCustomLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelCustomLayout.createSequentialGroup()
                .addComponent(jPanelButtons, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jPanelComponents, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Tab 1: user library, with the button row above the component grid.
        defaultPanel.addTab(org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jPanelCustom.TabConstraints.tabTitle"), jPanelCustom); // NOI18N

        // Without a horizontal scroll bar the grid must fit its columns into the visible width,
        // which is what the column count in zobraz computes.
        jScrollPaneUsed.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        jPanelUsed.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout jPanelUsedLayout = new javax.swing.GroupLayout(jPanelUsed);
        jPanelUsed.setLayout(jPanelUsedLayout);
        jPanelUsedLayout.setHorizontalGroup(
            jPanelUsedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 573, Short.MAX_VALUE)
        );
        jPanelUsedLayout.setVerticalGroup(
            jPanelUsedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 616, Short.MAX_VALUE)
        );

        jScrollPaneUsed.setViewportView(jPanelUsed);

        // Tab 2: MasterComponents of the project.
        defaultPanel.addTab(org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jScrollPaneUsed.TabConstraints.tabTitle"), jScrollPaneUsed); // NOI18N

        jSplitPaneMain.setLeftComponent(defaultPanel);

        jPanelParam.setBackground(new java.awt.Color(255, 255, 255));
        jPanelParam.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        org.openide.awt.Mnemonics.setLocalizedText(jButtonSave, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonSave.text")); // NOI18N
        jButtonSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSaveActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonInsert, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonInsert.text")); // NOI18N
        jButtonInsert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonInsertActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jSVGCanvasPreviewLayout = new javax.swing.GroupLayout(jSVGCanvasPreview);
        jSVGCanvasPreview.setLayout(jSVGCanvasPreviewLayout);
        jSVGCanvasPreviewLayout.setHorizontalGroup(
            jSVGCanvasPreviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jSVGCanvasPreviewLayout.setVerticalGroup(
            jSVGCanvasPreviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 191, Short.MAX_VALUE)
        );

        jLabelName.setFont(new java.awt.Font("Lucida Grande", 0, 18)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelName, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jLabelName.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        // Lays the property sheet out along a line, so it fills the area reserved for it in the
        // right panel.
        jPanelProp.setLayout(new javax.swing.BoxLayout(jPanelProp, javax.swing.BoxLayout.LINE_AXIS));

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDuplicate, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonDuplicate.text")); // NOI18N
        jButtonDuplicate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDuplicateActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDelete, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonDelete.text")); // NOI18N
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonEdit, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonEdit.text")); // NOI18N
        jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEditActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonRemoveUnused, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonRemoveUnused.text")); // NOI18N
        jButtonRemoveUnused.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemoveUnusedActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelParamLayout = new javax.swing.GroupLayout(jPanelParam);
        jPanelParam.setLayout(jPanelParamLayout);
        jPanelParamLayout.setHorizontalGroup(
            jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelParamLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jButtonRemoveUnused, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelProp, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelName, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSVGCanvasPreview, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelParamLayout.createSequentialGroup()
                        .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addGroup(jPanelParamLayout.createSequentialGroup()
                                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 77, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(jButtonDuplicate, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonSave, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jButtonDelete, javax.swing.GroupLayout.DEFAULT_SIZE, 94, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonInsert, javax.swing.GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
                            .addComponent(jButtonEdit, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        jPanelParamLayout.setVerticalGroup(
            jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelParamLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelName)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSVGCanvasPreview, javax.swing.GroupLayout.DEFAULT_SIZE, 193, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelProp, javax.swing.GroupLayout.DEFAULT_SIZE, 303, Short.MAX_VALUE)
                .addGap(9, 9, 9)
                .addComponent(jButtonRemoveUnused)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonDuplicate)
                    .addComponent(jButtonDelete)
                    .addComponent(jButtonEdit))
                .addGap(2, 2, 2)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonInsert)
                        .addComponent(jButtonSave)
                        .addComponent(jButtonCancel)))
                .addGap(13, 13, 13))
        );

        jPanelParamLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonDelete, jButtonDuplicate, jButtonEdit, jButtonInsert, jButtonSave});

        // Right side of the split: name label, preview canvas, property sheet and the action
        // buttons.
        jSplitPaneMain.setRightComponent(jPanelParam);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jSplitPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, 798, Short.MAX_VALUE)
                .addGap(2, 2, 2))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jSplitPaneMain))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Rebuilds the grid first, then repositions the divider for the new width.
     */
    private void formComponentResized(java.awt.event.ComponentEvent evt)//GEN-FIRST:event_formComponentResized
    {//GEN-HEADEREND:event_formComponentResized
        refreshZobraz();
        adjustDividerLocation();
    }//GEN-LAST:event_formComponentResized

    private void defaultPanelStateChanged(javax.swing.event.ChangeEvent evt)//GEN-FIRST:event_defaultPanelStateChanged
    {//GEN-HEADEREND:event_defaultPanelStateChanged
    }//GEN-LAST:event_defaultPanelStateChanged

    /**
     * In menu view this asks for a folder name, offering "NewCategory" as the default, and creates
     * it under the user library. Inside a category the same button acts as Back to the category
     * menu.
     */
    private void jButtonAddCategoryActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonAddCategoryActionPerformed
    {//GEN-HEADEREND:event_jButtonAddCategoryActionPerformed
        if (isMenu) {
            //Custom - button add category
            final String title = bundle.getString("newCategory");
            String proj = (String) JOptionPane.showInputDialog(this, bundle.getString("newCatMsg"), title, JOptionPane.PLAIN_MESSAGE, null, null, "NewCategory");

            if ((proj != null) && (proj.length() > 0)) {
                File newDir = new File(data.getLibDir(), proj);
                // mkdirs returns false when the folder already exists or cannot be created, and in
                // that case the grid is left as it is.
                if (!newDir.mkdirs()) {
                } else {
                    //refresh
                    zobraz(true, false, false);
                }
            }
        } else {
            //Custom - button back in case is not in menu custom
            isMenu = true;
            zobraz(true, false, false);
        }
    }//GEN-LAST:event_jButtonAddCategoryActionPerformed

    /**
     * In menu view this deletes a chosen user category folder together with its contents. Inside a
     * category the same button creates a new empty component file in that category.
     */
    private void jButtonRemoveCategoryActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonRemoveCategoryActionPerformed
    {//GEN-HEADEREND:event_jButtonRemoveCategoryActionPerformed
        if (isMenu) {
            //Custom - button remove category
            File lib = new File(data.getLibDir());
            File[] files = lib.listFiles();

            if (files != null && files.length > 0) {
                //Sort
                try {
                    // Case-insensitive name order, the same order used by zobraz and getFileName.
                    Arrays.sort(files, new Comparator<Object>() {
                        public int compare(final Object o1, final Object o2) {
                            final File f1 = ((File) o1);
                            final File f2 = ((File) o2);
                            return f1.getName().compareToIgnoreCase(f2.getName());
                        }
                    });
                } catch (Exception exception) {
                }
                // Two passes over the listing: the first counts the folders and the second fills
                // the array with their names, so plain files never appear in the choice list.
                int poc = 0;
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        poc++;
                    }
                }
                String[] next = new String[poc];
                int k = 0;
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        next[k++] = files[i].getName();
                    }
                }

                final String title = bundle.getString("deletecategory");
                Object selectedValue = JOptionPane.showInputDialog(this, bundle.getString("deletecategorymsg"), title, JOptionPane.QUESTION_MESSAGE, null, next, next[0]);

                if ((selectedValue != null) && !("".equals(selectedValue))) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isDirectory() && files[i].getName().equals(selectedValue)) {
                            try {
                                // Deletes the folder recursively. An IOException is ignored, and
                                // the grid is rebuilt either way.
                                FileUtils.deleteDirectory(files[i]);
                            } catch (IOException ex) {
                            }
                            //refresh
                            zobraz(true, false, false);
                            return;
                        }
                    }
                }
            }
        } else {
            //create new component
            final String title = bundle.getString("titleNewComponentName");
            String proj = (String) JOptionPane.showInputDialog(this, bundle.getString("msgNewComponentName"), title, JOptionPane.PLAIN_MESSAGE, null, null, "NewComponent");

            if ((proj != null) && (proj.length() > 0)) {
                // The extension check ignores case: "Pump" becomes "Pump.svg", and "Pump.SVG" is
                // left as it is.
                if (!proj.toLowerCase().endsWith(".svg")) {
                    proj += ".svg";
                }

                File compdir = new File(data.getLibDir(), dir);
                File outFile = new File(compdir, proj);

                // The template gets width 640, viewBox "0 0 640 480" and height 480. Its uniqueID
                // is the first 10 hex characters of a random UUID with the dashes removed.
                int width_height_viewbox = 640;
                int height = 480;
                String svg = String.format("<svg contentScriptType=\"text/ecmascript\" zoomAndPan=\"magnify\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:renvimex=\"http://www.renvimex.org\" contentStyleType=\"text/css\" version=\"1.1\" "
                        + "width=\"%d\" inkscape:textFontSize=\"fsize/elementScale\" xmlns:inkscape=\"http://www.inkscape.org/namespaces/inkscape\" "
                        + "preserveAspectRatio=\"xMidYMid meet\" viewBox=\"0 0 %d %d\" "
                        + "height=\"%d\" xmlns=\"http://www.w3.org/2000/svg\" "
                        + "inkscape:componentData=\"{&quot;name&quot;:&quot;Display&quot;,&quot;desc&quot;:&quot;Digital display&quot;,&quot;author&quot;:&quot;Example Team&quot;,&quot;uniqueID&quot;:&quot;%s&quot;}\">"
                        + "<defs/>"
                        + "</svg>",
                        width_height_viewbox, width_height_viewbox,
                        height, height,
                        UUID.randomUUID().toString().replace("-", "").substring(0, 10));

                BufferedWriter os = null;
                try {
                    // Written as UTF-8. After this the grid of the current category is rebuilt, so
                    // the new file appears in it.
                    os = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFile), "UTF-8"));
                    os.write(svg, 0, svg.length());
                    os.flush();
                } catch (Exception eexc) {
                } finally {
                    try {
                        os.close();
                    } catch (Exception exc) {
                    }
                }

                //refresh
                zobraz(true, false, false);
            }

        }
    }//GEN-LAST:event_jButtonRemoveCategoryActionPerformed

    private void jButtonImportActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonImportActionPerformed
    {//GEN-HEADEREND:event_jButtonImportActionPerformed
        // Opens the importer for the current category, then rebuilds the grid so imported files
        // show up.
        new newLibraryImportComponent(this.dir);
        refreshZobraz();
    }//GEN-LAST:event_jButtonImportActionPerformed

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonCancelActionPerformed
    {//GEN-HEADEREND:event_jButtonCancelActionPerformed
        rodic.setVisible(false);
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonRenameActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonRenameActionPerformed
    {//GEN-HEADEREND:event_jButtonRenameActionPerformed
        // The selected file always comes from the user-library category, since Rename is only
        // shown on tab 1 inside a category.
        File inputFile = new File(getFileName(true, false));
        Path file = Paths.get(inputFile.getAbsolutePath());

        final String rename = bundle.getString("RenameFile");
        String name = (String) JOptionPane.showInputDialog(this, bundle.getString("EnterNewName"), rename, JOptionPane.PLAIN_MESSAGE, null, null, "");

        if (name != null && name.length() > 0) {
            // The check is case-sensitive here, so "Valve.SVG" becomes "Valve.SVG.svg".
            if (!name.endsWith(".svg")) {
                name += ".svg";
            }

            try {
                // The move stays in the same folder. A companion script is named after the full
                // svg file name, so "Pump.svg.js" moves to "Valve.svg.js" and keeps the pairing.
                Files.move(file, file.resolveSibling(name));
                //also move .js script
                String jsFileName = inputFile.getAbsolutePath();
                jsFileName += ".js";
                Path t = Paths.get(jsFileName);
                String name_dest = name + ".js";
                if (t.toFile().exists()) {
                    //Exists - move
                    Files.move(t, file.resolveSibling(name_dest));
                }
                //Refresh
                refreshZobraz();
            } catch (IOException ex) {
                data.printStackTrace(ex);
            }
        }
    }//GEN-LAST:event_jButtonRenameActionPerformed

    private void jButtonDuplicateActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonDuplicateActionPerformed
    {//GEN-HEADEREND:event_jButtonDuplicateActionPerformed
        // On the Used tab this button means usage. It compares the attributes of the project
        // master file with those of the previewed document, and the final TRUE argument is what
        // sets this call apart from the one in Save.
        if (defaultPanel.getSelectedIndex() == 2) {
            String infoId = getFileName(false, true);
            newLibrarySVGstuff nlsvgs = new newLibrarySVGstuff();
            SVGDocument masterCompDoc = nlsvgs.getDoc(infoId);
            AttrComponent attrM = nlsvgs.getAttrComponent(masterCompDoc);
            AttrComponent attrCM = nlsvgs.getAttrComponent(document);
            new NewLibraryShowChanges((JFrame) WindowManager.getDefault().getMainWindow(), true, attrCM, attrM, Boolean.TRUE);

        } else if (defaultPanel.getSelectedIndex() == 1) {
            // The temp file holds the previewed document, including property edits written by
            // processParametereChange, so the copy carries those edits and not the file on disk.
            File temp = getTempSvgFile();

            File file = new File(getFileName(true, false));
            String fileName = file.getName();
            Point point = new Point(this.getParent().getLocationOnScreen().x + 30, this.getParent().getLocationOnScreen().y + 30);
            copyLibraryComponentDialog clcd = new copyLibraryComponentDialog((JFrame) WindowManager.getDefault().getMainWindow(), true, fileName, this.getCategoryPath(), point);
            clcd.setVisible(true);
            File output = clcd.outFile;

            if (output != null) {
                try {
                    FileUtils.copyFile(temp, output);
                    //also copy js script
                    File js_file = new File(file.getAbsolutePath() + ".js");
                    if (js_file.exists()) {
                        File jsfile_new = new File(output.getAbsolutePath() + ".js");
                        FileUtils.copyFile(js_file, jsfile_new);
                    }
                } catch (IOException ex) {
                    data.printStackTrace(ex);
                }

                // Switches the view to the category chosen in the copy dialog, then previews the
                // new file from its final location.
                dir = clcd.category;
                isMenu = false;
                zobraz(true, false, false);
                loadPreview(output.getAbsolutePath());

                if (selectedIndex >= 0) {
                    if (labels.length > selectedIndex) {
                        labels[selectedIndex].setBorder(emptyBorder);
                    }
                }
                String objFile = output.getName();
                objFile = objFile.replace(".svg", "");
                // The search starts at 1 because labels[0] is Back, and it matches names without
                // ".svg". When nothing matches, selectedIndex keeps its earlier value.
                for (int i = 1; i < labels.length; i++) {
                    if (comboStringsComp[i] != null) {
                        if (comboStringsComp[i].equals(objFile)) {
                            selectedIndex = i;
                            break;
                        }
                    }
                }
                labels[selectedIndex].setBorder(compound);
            }
        }

    }//GEN-LAST:event_jButtonDuplicateActionPerformed

    private void jButtonDeleteActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonDeleteActionPerformed
    {//GEN-HEADEREND:event_jButtonDeleteActionPerformed
        // Deletes the selected svg and its companion ".js". zobraz with the second flag true then
        // previews and selects the first remaining component.
        if (defaultPanel.getSelectedIndex() == 1) {
            File d = new File(getFileName(true, false));
            d.delete();
            try {
                File js = new File(d.getAbsolutePath() + ".js");
                js.delete();
            } catch (Exception exc) {
            }
            isMenu = false;
            zobraz(true, true, false);
        } else if (defaultPanel.getSelectedIndex() == 2) {
            // On the Used tab this button means Replace. It opens libraryDialog next to the
            // current editor frame for that frame's project and passes this panel in.
            Point point = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getLocationOnScreen();
            File projectPath = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProjectPath();
            libraryDialog ld = new libraryDialog((JFrame) WindowManager.getDefault().getMainWindow(), point, projectPath, true, this);
        }

    }//GEN-LAST:event_jButtonDeleteActionPerformed

    private void jButtonEditActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonEditActionPerformed
    {//GEN-HEADEREND:event_jButtonEditActionPerformed
        // Only acts inside a category. Tab 1 opens the user-library file, and tab 2 opens the
        // project master file with an extra true flag; the dialog is hidden in both cases.
        if (!isMenu) {
            if (defaultPanel.getSelectedIndex() == 1) {
                File fileToEdit = new File(getFileName(true, false));
                Editor.getEditor().openFile(fileToEdit, true);
                rodic.setVisible(false);
            } else if (defaultPanel.getSelectedIndex() == 2) {
                File fileToEdit = new File(getFileName(false, true));
                Editor.getEditor().openFile(fileToEdit, true, true);
                rodic.setVisible(false);
            }
        }
    }//GEN-LAST:event_jButtonEditActionPerformed

    private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonSaveActionPerformed
    {//GEN-HEADEREND:event_jButtonSaveActionPerformed
        // Tab 0 acts as save-as. It writes the current property values to the temp file, and the
        // copy dialog picks a category and name in the user library for it.
        if (defaultPanel.getSelectedIndex() == 0) //save as from menu Default
        {
            //update the component with properties
            processParametereChange();
            File sourceTempFile = getTempSvgFile();
            File original = new File(getFileName(false, false));
            String fileName = original.getName();
            Point point = new Point(this.getParent().getLocationOnScreen().x + 30, this.getParent().getLocationOnScreen().y + 30);
            copyLibraryComponentDialog clcd = new copyLibraryComponentDialog((JFrame) WindowManager.getDefault().getMainWindow(), true, fileName, this.getCategoryPath(), point);
            clcd.setVisible(true);
            File output = clcd.outFile;

            if (output != null) {
                try {
                    FileUtils.copyFile(sourceTempFile, output);
                    //also copy js script
                    File js_file = new File(original.getAbsolutePath() + ".js");
                    if (js_file.exists()) {
                        File jsfile_new = new File(output.getAbsolutePath() + ".js");
                        FileUtils.copyFile(js_file, jsfile_new);
                    }
                } catch (IOException ex) {
                    data.printStackTrace(ex);
                }

                //show the saved component
                defaultPanel.setSelectedIndex(1);
                dir = clcd.category;
                isMenu = false;
                zobraz(true, false, false);
                loadPreview(output.getAbsolutePath());

                //update the property sheet
                updatePropertyNodes();

                if (selectedIndex >= 0) {
                    if (labels.length > selectedIndex) {
                        labels[selectedIndex].setBorder(emptyBorder);
                    }
                }
                String objFile = output.getName();
                objFile = objFile.replace(".svg", "");
                for (int i = 1; i < labels.length; i++) {
                    if (comboStringsComp[i] != null) {
                        if (comboStringsComp[i].equals(objFile)) {
                            selectedIndex = i;
                            break;
                        }
                    }
                }
                // Guards the highlight against a stale selectedIndex beyond the new label array.
                if (labels.length > selectedIndex) {
                    labels[selectedIndex].setBorder(compound);
                }
            }
        } else if (defaultPanel.getSelectedIndex() == 1) //save to file - from Custom
        {
            //have svg, need the filename
            File targetFile = new File(getFileName(true, false));

            File tmpFile = getTempSvgFile();

            XMLPrinter.printXML(document, tmpFile, null);

            try {
                FileUtils.copyFile(tmpFile, targetFile);
            } catch (IOException ex) {
                data.printStackTrace(ex);
            }

            String pngfile = targetFile.getAbsolutePath();
            // The thumbnail path replaces every ".svg" in the path, so "/lib/Pumps/Pump.svg" maps
            // to "/lib/Pumps/Pump.png".
            pngfile = pngfile.replace(".svg", ".png");

            File png = new File(pngfile);

            // The old thumbnail is removed before rendering so the label never shows a stale
            // image. The new one is rendered at the 80 px icon size from the temp copy.
            png.delete();
            convertSvgToPngSized(tmpFile.getAbsolutePath(), pngfile, iconSize);
            ImageIcon imageIcon = new ImageIcon(pngfile);
            labels[selectedIndex].setIcon(imageIcon);
            labels[selectedIndex].repaint();
            jPanelComponent.repaint();
            //refresh
            refreshZobraz();
        } else if (defaultPanel.getSelectedIndex() == 2) {
            //save to project edited component
            String infoFileName = getFileName(false, true);
            newLibrarySVGstuff nlsvgs = new newLibrarySVGstuff();
            SVGDocument masterCompDoc = nlsvgs.getDoc(infoFileName);
            AttrComponent attrM = nlsvgs.getAttrComponent(masterCompDoc);
            AttrComponent attrCM = nlsvgs.getAttrComponent(document);
            // The final FALSE argument marks this call as part of Save, and the file is written
            // only when the dialog reports processed.
            NewLibraryShowChanges nlsc = new NewLibraryShowChanges((JFrame) WindowManager.getDefault().getMainWindow(), true, attrCM, attrM, Boolean.FALSE);
            if (nlsc.processed) {
                File targetFile = new File(getFileName(false, true));

                File tmpFile = getTempSvgFile();

                XMLPrinter.printXML(document, tmpFile, null);

                try {
                    FileUtils.copyFile(tmpFile, targetFile);
                } catch (IOException ex) {
                    data.printStackTrace(ex);
                }

                String pngfile = targetFile.getAbsolutePath();
                pngfile = pngfile.replace(".svg", ".png");

                File png = new File(pngfile);

                png.delete();
                convertSvgToPngSized(tmpFile.getAbsolutePath(), pngfile, iconSize);
                ImageIcon imageIcon = new ImageIcon(pngfile);
                labels[selectedIndex].setIcon(imageIcon);
                labels[selectedIndex].repaint();
                rodic.setVisible(false);
            }
        }
    }//GEN-LAST:event_jButtonSaveActionPerformed

    private void jButtonInsertActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonInsertActionPerformed
    {//GEN-HEADEREND:event_jButtonInsertActionPerformed
        // Does nothing while the tag database dialog reports that it is running.
        if (TagDatabaseDialog.isRun) {
            return;
        }
        //check if tags are filled
        Boolean tagfilled = true;
        // Tags are checked only when the editor's current frame is not a component. A type-0
        // attribute counts as unfilled when its value is null, empty or "0", and a chart entry
        // counts as unfilled when its tag is "0".
        if (!Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent()) {
            //check attrComponenet
            AttrComponent ac = svgstuff.getAttrComponent(document);
            if (ac != null) {
                if (ac.list != null) {
                    for (int i = 0; i < ac.list.size(); i++) {
                        AttrComponentInside aci = ac.list.get(i);
                        if (aci.type == 0) {
                            //tag
                            if (aci.value == null) {
                                tagfilled = false;
                            } else if (aci.value.isEmpty()) {
                                tagfilled = false;
                            } else if (aci.value.equals("0")) {
                                tagfilled = false;
                            }
                        }
                    }
                }
            }
            //check AttrChart
            AttrChart achart = svgstuff.getAttrChart(document);
            if (achart != null) {
                if (achart.list != null) {
                    if (achart.list.size() > 0) {
                        for (int i = 0; i < achart.list.size(); i++) {
                            AttrChartInside acInside = achart.list.get(i);
                            if (acInside.tag != null) {
                                if (acInside.tag.equals("0")) {
                                    tagfilled = false;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (!tagfilled) {
            JOptionPane.showMessageDialog(this, bundle.getString("tagnotfilledmessage"), bundle.getString("tagfilled"), JOptionPane.WARNING_MESSAGE);
            return;
        }

        File svgFile = getTempSvgFile();

        String origFile = svgFile.getAbsolutePath();

        String synPrefix = "";
        if (defaultPanel.getSelectedIndex() != 2) //for Default and Custom
        {
            // Tabs 0 and 1 stamp a unique ID into the document and get back the ID text used to
            // name the project copy.
            synPrefix = svgstuff.addUniqueID(document);

            XMLPrinter.printXML(document, getTempSvgFile(), null);

            Boolean originalDirIsLib = false;
            if (defaultPanel.getSelectedIndex() == 1) //for Custom
            {
                originalDirIsLib = true;
            }

            origFile = getFileName(originalDirIsLib, false);
            String fileName = new File(getFileName(originalDirIsLib, false)).getName();
            // Removes the last four characters, ".svg", and appends the ID. "Pump.svg" with ID
            // "a1b2" becomes "Pump_a1b2.svg", and the cleanup thread later reads that suffix.
            fileName = fileName.substring(0, fileName.length() - 4) + "_" + synPrefix + ".svg";

            File targetFile = new File(getMasterComponentsDir(), fileName);
            try {
                svgFile = getTempSvgFile();
                FileUtils.copyFile(svgFile, targetFile);
                //also copy js script
                File js_file = new File(new File(origFile).getAbsolutePath() + ".js");
                if (js_file.exists()) {
                    File jsfile_new = new File(targetFile.getAbsolutePath() + ".js");
                    FileUtils.copyFile(js_file, jsfile_new);
                }
            } catch (IOException ex) {
                data.printStackTrace(ex);

            }
        } else //for Used
        {
            // The Used tab inserts the existing master file itself, without making another copy.
            origFile = getFileName(false, true);
        }

        origFileG = origFile;
        // Draws the cursor image at the current zoom before the dialog hides, since the preview
        // canvas supplies the bounding box.
        renderCursorImage();
        rodic.setVisible(false);

        Selection selectionCurrent = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection();

        // Hands this panel to the editor selection for insert mode, then shows the
        // component-shaped cursor.
        selectionCurrent.setInsertComponentMode(this);
        setIconForCursor();
    }//GEN-LAST:event_jButtonInsertActionPerformed

    private void defaultPanelPropertyChange(java.beans.PropertyChangeEvent evt)//GEN-FIRST:event_defaultPanelPropertyChange
    {//GEN-HEADEREND:event_defaultPanelPropertyChange
    }//GEN-LAST:event_defaultPanelPropertyChange

    private void jSplitPaneMainPropertyChange(java.beans.PropertyChangeEvent evt)//GEN-FIRST:event_jSplitPaneMainPropertyChange
    {//GEN-HEADEREND:event_jSplitPaneMainPropertyChange
        // Only divider moves matter. The guard blocks re-entry during the rebuild, and equal
        // positions are skipped so a repeated event does not rebuild the grid again.
        if (evt.getPropertyName().equals("dividerLocation")) {
            //reset state
            if (dividerLocationChange) {
                return;
            } else {
                if (dividerLocation == jSplitPaneMain.getDividerLocation()) {
                    return;
                }
                dividerLocationChange = true;
                dividerLocation = jSplitPaneMain.getDividerLocation();
                refreshZobraz();
                dividerLocationChange = false;
            }

        }
    }//GEN-LAST:event_jSplitPaneMainPropertyChange

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
    {//GEN-HEADEREND:event_jButtonOnlineHelpActionPerformed
        // Opens help topic "1".
        openHelp.openHelp("1");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    private void jButtonRemoveUnusedActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonRemoveUnusedActionPerformed
    {//GEN-HEADEREND:event_jButtonRemoveUnusedActionPerformed
        // Runs the removal dialog for this project. The refresh is queued on the event thread and
        // runs after this handler returns.
        new removeUnusedMasters(WindowManager.getDefault().getMainWindow(), true, projectDir);

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                refreshZobraz();
                System.out.println("Refresh after master component check unused");
            }
        });
    }//GEN-LAST:event_jButtonRemoveUnusedActionPerformed

// <editor-fold defaultstate="collapsed" desc=" helpers " >
    private File getMasterComponentsDir() {
        // Creates the folder on first use, so callers always receive an existing directory unless
        // mkdirs fails.
        File result = new File(projectDir, "MasterComponents");
        if (!result.exists()) {
            result.mkdirs();
        }
        return result;
    }

    /**
     * Chooses the folder the same way the click handler does: user library on tab 1,
     * MasterComponents on tab 2, bundled library otherwise. loadPreview uses the result as the
     * document URI.
     */
    private String getCurrentFileName() {
        String name = "";
        if (!(defaultPanel.getSelectedIndex() == 2)) //for Default and Custom
        {
            Boolean originalDirIsLib = false;
            if (defaultPanel.getSelectedIndex() == 1) //for Custom
            {
                originalDirIsLib = true;
            }

            name = getFileName(originalDirIsLib, false);
        } else //for Used
        {
            name = getFileName(false, true);
        }
        return name;
    }

    /**
     * Renders the temp svg to iconCursor.png at the bounding box size times the editor zoom. A 100
     * by 40 box at scale 2 gives a 200 by 80 image. The root width and height attributes are used
     * when there is no bounding box.
     */
    private void renderCursorImage() {
        double convertScale = Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getZoomManager().getCurrentScale();
        this.scaleForCursor = convertScale;
        String svgFile = getTempSvgFile().getAbsolutePath();
        String dir = System.getProperty("java.io.tmpdir");
        File cursorPNG = new File(dir, "iconCursor.png");
        SVGRect boundingRect = jSVGCanvasPreview.getSVGDocument().getRootElement().getBBox();
        float height = 0;
        float width = 0;
        if (boundingRect == null) {
            height = jSVGCanvasPreview.getSVGDocument().getRootElement().getHeight().getAnimVal().getValue();
            width = jSVGCanvasPreview.getSVGDocument().getRootElement().getWidth().getAnimVal().getValue();
        } else {
            height = boundingRect.getWidth();
            width = boundingRect.getHeight();
        }
        convertSvgToPng(svgFile, cursorPNG.getAbsolutePath(), -1, (height * convertScale), (width * convertScale));
        // Clearing the cached cursor makes setIconForCursor load the new image.
        cur = null;//remove old cursor

    }

    /**
     * Re-renders when the zoom has changed since the last render. The image becomes a custom
     * cursor with its hotspot at the top-left corner, applied to the viewport and the SVG canvas
     * alike.
     */
    public void setIconForCursor() {
        double overallScale = Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getZoomManager().getCurrentScale();
        if (this.scaleForCursor != overallScale) {
            renderCursorImage();
        }
        if (cur == null) {
            String dir = System.getProperty("java.io.tmpdir");
            File cursorPNG = new File(dir, "iconCursor.png");
            try {
                BufferedImage image = ImageIO.read(cursorPNG);
                cur = Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(0, 0), "Insert Component");
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

        JViewport v = Editor.getEditor().getHandlesManager().getCurrentHandle().getScrollPane().getViewport();
        v.setCursor(cur);
        Editor.getEditor().getHandlesManager().getCurrentHandle().getScrollPane().getSVGCanvas().setSVGCursor(cur);

    }

    /**
     * Puts the default arrow back on both the viewport and the canvas, then imports the temp copy
     * at p into the current document, passing the original path recorded at insert.
     */
    public void processInsert(Point2D p) {

        //Set mouse arrow
        Cursor cursor = Cursor.getDefaultCursor();
        JViewport v = Editor.getEditor().getHandlesManager().getCurrentHandle().getScrollPane().getViewport();
        v.setCursor(cursor);
        Editor.getEditor().getHandlesManager().getCurrentHandle().getScrollPane().getSVGCanvas().setSVGCursor(cursor);

        File svgFile = getTempSvgFile();
        String svgstring = svgFile.getAbsolutePath();

        SVGHandle svgHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();

        SVGDocument doc = (SVGDocument) svgHandle.getCanvas().getDocument();

        importSVG.importSVG(svgstring, (float) p.getX(), (float) p.getY(), null, svgHandle, doc, null, 0, 1.0, true, this.origFileG);

    }

    public void removeDuplMaster() {
        // Starts the cleanup at most once per reset, and only while the Used tab is selected.
        if (threadAlreadyStarted) {
            return;
        }
        if (defaultPanel.getSelectedIndex() == 2) {
            this.threadAlreadyStarted = true;
            System.out.println("Start master component check unused");
            this.processRemoveUnusedMasters();
        }
    }
// </editor-fold> helpers

    public String getFileName(Boolean slozka, Boolean slozka_new) {
        // Finds the file again by listing the folder, sorting it as zobraz does and counting only
        // .svg files, offset by one for Back in category view. With a.svg, B.png and c.svg and
        // selectedIndex 2, a.svg is 1 and c.svg is 2. With no match the result is empty.
        String filename = "";
        File dir;
        if (slozka) {
            dir = new File(data.getLibDir() + File.separatorChar + this.dir);
        } else if (slozka_new) {
            dir = getMasterComponentsDir();
        } else {
            dir = new File(data.getRenvimexLibDir() + File.separatorChar + this.dir);
        }
        File[] files = dir.listFiles();

        //Sort
        try {
            Arrays.sort(files, new Comparator<Object>() {
                public int compare(final Object o1, final Object o2) {
                    final File f1 = ((File) o1);
                    final File f2 = ((File) o2);
                    return f1.getName().compareToIgnoreCase(f2.getName());
                }
            });
        } catch (Exception exception) {
        }

        int pozCitac = 0;
        if (!isMenu) {
            pozCitac = 1;
        }

        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().toString().endsWith(".svg")) {
                if (pozCitac == this.selectedIndex) {
                    // The first flag selects the user-library category and the second selects
                    // MasterComponents; with neither set the bundled library is used.
                    if (slozka) {
                        filename = data.getLibDir() + File.separatorChar + this.dir + File.separatorChar + files[i].getName();
                    } else if (slozka_new) {
                        filename = getMasterComponentsDir().getAbsolutePath() + File.separatorChar + files[i].getName();
                    } else {
                        filename = data.getRenvimexLibDir() + File.separatorChar + this.dir + File.separatorChar + files[i].getName();
                    }

                    break;

                }
                pozCitac++;
            }
        }

        return filename;
    }

    /**
     * One fixed temp path is shared by preview, property edits, save, duplicate, insert and cursor
     * rendering, so each preview load overwrites what the previous one left there.
     */
    private static File getTempSvgFile() {
        String dir = System.getProperty("java.io.tmpdir");
        File f = new File(dir, "myscadacomp.svg");
        return f;
    }

    private String copyToTemp(String fn) {
        File f = getTempSvgFile();
        try {
            // Copies the file, then pauses for 300 ms before returning the temp path. A copy
            // failure is only logged, and the old temp content stays in place.
            FileUtils.copyFile(new File(fn), f);
        } catch (IOException ex) {
            data.printStackTrace(ex);
        }

        try {
            Thread.sleep(300);
        } catch (InterruptedException ex) {
        }

        return f.getAbsolutePath();
    }

    private void loadPreview(String fsSvg) {

        //Copy file to TEMP
        File ffsSvg = new File(fsSvg);
        String objFile = ffsSvg.getName();
        objFile = objFile.replace(".svg", "");
        // Shows the file name without ".svg", with underscores turned into spaces.
        jLabelName.setText(objFile.replace("_", " "));

        String fileToLoad = copyToTemp(fsSvg);

        //clean up the svg before loading
        try {
            // Strips the temp copy, not the library file, before it is parsed.
            org.renvimex.editor.svgeditor.svglib.svgImport.importSVG isvg = new org.renvimex.editor.svgeditor.svglib.svgImport.importSVG(fileToLoad);
            isvg.stripSVGOnly();
        } catch (Exception exc) {
        }

        InputStream is = null;
        SVGDocument doc = null;
        try {
            is = new FileInputStream(fileToLoad);

            String parser = XMLResourceDescriptor.getXMLParserClassName();
            SAXSVGDocumentFactory factory1 = new SAXSVGDocumentFactory(parser);
            // Parsed with Batik's SAX factory. Strict error checking is turned off so later edits
            // through the property sheet are not rejected by DOM checks.
            doc = (SVGDocument) factory1.createDocument(parser, is);
            doc.setDocumentURI(getCurrentFileName());
            doc.setStrictErrorChecking(false);

            Element el = doc.getRootElement();

            if (el != null) {
                String viewBoxa = el.getAttribute("viewBox");
                // A root without a viewBox gets one built from its width and height: width 200 and
                // height 100 give "0 0 200 100". When either attribute is empty the root is left
                // as it is.
                if (viewBoxa.isEmpty()) {
                    String width = el.getAttribute("width");
                    String height = el.getAttribute("height");
                    if (!width.isEmpty() && !height.isEmpty()) {
                        el.setAttribute("viewBox", "0 0 " + width + " " + height);
                    }
                }
            }

            // Any failure while parsing is swallowed, and the previous preview stays on screen.
            setPreviewDocument(doc);
        } catch (Exception ex) {
        }
        try {
            is.close();
        } catch (Exception e2) {
        }
    }

    private void setPreviewDocument(SVGDocument doc) {
        updateButtons();
        try {

            // The canvas is cleared and disposed before the new document is set. ALWAYS_STATIC is
            // set again because dispose resets the canvas, and document is updated only after the
            // canvas accepts the new one.
            jSVGCanvasPreview.setDocumentState(JSVGCanvas.ALWAYS_STATIC);
            jSVGCanvasPreview.setDocument(null);
            jSVGCanvasPreview.dispose();
            jSVGCanvasPreview.setDocumentState(JSVGCanvas.ALWAYS_STATIC);
            jSVGCanvasPreview.setDocument(doc);
            this.document = doc;
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }

    /**
     * Rebuilds the grid for the current tab without the preview flag, so the selected preview is
     * kept. Any other tab index returns true without doing anything.
     */
    public boolean refreshZobraz() {
        if (defaultPanel.getSelectedIndex() == 0) {
            return zobraz(false, false, false);
        } else if (defaultPanel.getSelectedIndex() == 1) {
            return zobraz(true, false, false);
        } else if (defaultPanel.getSelectedIndex() == 2) {
            return zobraz(false, false, true);
        }
        return true;
    }

    public final boolean zobraz(Boolean zobraz1, Boolean zobraz2, Boolean zobraz3) {
        // A nested call made while a rebuild runs returns false and leaves the grid alone. The
        // flag is cleared only at the end of a run that is not interrupted.
        if (pombool) {
            return false;
        }
        pombool = true;
        this.zobraz1 = zobraz1;
        this.zobraz2 = zobraz2;
        this.zobraz3 = zobraz3;
        updateButtons();

        File dir = null;
        // Menu view lists the user or bundled library root. Category view lists the named category
        // there, or the MasterComponents folder when the third flag is set.
        if (isMenu) {
            if (zobraz1) {
                dir = new File(data.getLibDir());
            } else {
                dir = new File(data.getRenvimexLibDir());
            }
        } else {
            if (zobraz1) {
                dir = new File(data.getLibDir() + File.separatorChar + this.dir);
            } else if (zobraz3) {
                dir = getMasterComponentsDir();
            } else {
                dir = new File(data.getRenvimexLibDir() + File.separatorChar + this.dir);
            }
        }

        File[] files = dir.listFiles();
        // A folder that is missing or unreadable gives a null listing, which is treated as an
        // empty grid.
        if (files == null) {
            files = new File[0];
        }

        //Sort
        try {
            Arrays.sort(files, new Comparator<Object>() {
                public int compare(final Object o1, final Object o2) {
                    final File f1 = ((File) o1);
                    final File f2 = ((File) o2);
                    return f1.getName().compareToIgnoreCase(f2.getName());
                }
            });
        } catch (Exception exception) {
        }

        // Counts .svg files, plus folders whose names do not start with "." in menu view. Category
        // view adds one slot for Back.
        int pocSVG = 0;
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().endsWith(".svg") || (this.isMenu && !files[i].getName().startsWith(".") && files[i].isDirectory())) {
                pocSVG++;
            }
        }

        if (!isMenu) {
            pocSVG++;
        }

        comboImagesComp = new ImageIcon[pocSVG];
        comboStringsComp = new String[pocSVG];
        labels = new JLabel[pocSVG];

        int velikost = iconSize;
        int rozmerWidth = this.getWidth();
        // Category views on tabs 0 and 1 subtract the right panel from the width; other views use
        // the divider position. 1000 px minus 350 is 650, and 650 / 100 gives 6 columns.
        if (!isMenu && defaultPanel.getSelectedIndex() != 2) {
            rozmerWidth -= sizeOfRightPanel;
        } else {
            rozmerWidth = jSplitPaneMain.getDividerLocation();
        }
        int pocetSloupcu = rozmerWidth / (velikost + 20);

        // At least one column, even when the panel has no width yet.
        if (pocetSloupcu <= 0) {
            pocetSloupcu = 1;
        }

        if (zobraz1) {
            jPanelComponent.removeAll();
            // Zero rows lets GridLayout add as many rows as needed, with 10 px gaps.
            jPanelComponent.setLayout(new GridLayout(0, pocetSloupcu, 10, 10));
        } else if (zobraz3) {
            jPanelUsed.removeAll();
            jPanelUsed.setLayout(new GridLayout(0, pocetSloupcu, 10, 10));
        } else {
            jPanelDefault.removeAll();
            jPanelDefault.setLayout(new GridLayout(0, pocetSloupcu, 10, 10));
        }

        int pocet = 0;

        if (!isMenu) {
            // Back always takes index 0 in category view, which is why file selection counts from
            // 1.
            labels[pocet] = new JLabel();
            labels[pocet].setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/newLibrary/back.png")));
            labels[pocet].setText("Back");
            labels[pocet].setHorizontalTextPosition(SwingConstants.CENTER);
            labels[pocet].setVerticalTextPosition(SwingConstants.BOTTOM);
            labels[pocet].setOpaque(true);
            labels[pocet].addMouseListener(myListener);
            labels[pocet].setBackground(Color.WHITE);
            if (zobraz1) {
                jPanelComponent.add(labels[pocet]);
            } else if (zobraz3) {

            } else {
                jPanelDefault.add(labels[pocet]);
            }
            pocet++;
        }

        String firstSVG = null;

        for (int i = 0; i < files.length; i++) {
            try {
                // Items are skipped entirely when no Editor instance exists.
                if ((files[i].getName().toString().endsWith(".svg") || (isMenu && !files[i].getName().startsWith(".") && files[i].isDirectory())) && (Editor.getEditor() != null)) {
                    String img = "";

                    String objFile = files[i].getName();

                    //Existuje png ?
                    if (isMenu) {
                        // A category icon comes from the last .svg found inside the folder in
                        // listing order. An empty folder leaves img empty.
                        File[] imgDir = files[i].listFiles();

                        if (imgDir != null) {
                            for (int q = 0; q < imgDir.length; q++) {
                                if (imgDir[q].getName().endsWith(".svg")) {
                                    img = files[i].listFiles()[q].getAbsolutePath();
                                }
                            }
                        }

                    } else {
                        if (zobraz1) {
                            img = data.getLibDir() + File.separatorChar + this.dir + File.separatorChar + files[i].getName();
                        } else if (zobraz3) {
                            img = getMasterComponentsDir().getAbsolutePath() + File.separatorChar + files[i].getName();
                        } else {
                            img = data.getRenvimexLibDir() + File.separatorChar + this.dir + File.separatorChar + files[i].getName();
                        }
                    }
                    Boolean nesmysl = false; //png too small

                    if (firstSVG == null) {
                        firstSVG = img;
                    }
                    String pngName = img.replace(".svg", ".png");

                    File pngFile = new File(pngName);
                    File svgFile = new File(img);
                    // A thumbnail is regenerated when it is missing or older than its svg.
                    // convertSvgToPng copies the svg time onto the PNG, so equal times count as
                    // fresh.
                    if (!pngFile.exists() || (pngFile.lastModified() < svgFile.lastModified())) {
                        if (!img.isEmpty()) {
                            convertSvgToPngSized(img, pngName, velikost);
                        }
                    }

                    if (isMenu) {
                        // In the bundled-library menu, a category.png inside the category folder
                        // takes the place of the generated thumbnail.
                        if (!zobraz1 && !zobraz3) {
                            String pngFind = svgFile.getParent() + File.separatorChar + "category.png";

                            File file = new File(pngFind);
                            if (file.exists()) {
                                pngName = pngFind;
                            }
                        }
                    }
                    ImageIcon imageIcon = new ImageIcon(pngName);

                    // Flushing drops any cached image data, so a PNG rewritten at the same path is
                    // read afresh.
                    imageIcon.getImage().flush();

                    try {
                        File test = new File(pngName);
                        long vel = test.length();
                        // A PNG smaller than 271 bytes is treated as unusable and shown with the
                        // placeholder icon, as is an item without an svg.
                        if (vel < 271) {
                            nesmysl = true;
                        }
                    } catch (Exception exception) {
                    }

                    comboImagesComp[pocet] = imageIcon;
                    if (isMenu) {
                        comboStringsComp[pocet] = objFile;
                    } else {
                        objFile = files[i].getName();
                        objFile = objFile.replace(".svg", "");
                        comboStringsComp[pocet] = objFile;
                    }

                    labels[pocet] = new JLabel(imageIcon);
                    objFile = comboStringsComp[pocet];
                    // Label text breaks at spaces and underscores, so "Gate_Valve" shows "Gate"
                    // above "Valve".
                    objFile = objFile.replace(" ", "<br>");
                    objFile = objFile.replace("_", "<br>");
                    labels[pocet].setText("<html>" + objFile + "</html>");
                    labels[pocet].setHorizontalTextPosition(SwingConstants.CENTER);
                    labels[pocet].setVerticalTextPosition(SwingConstants.BOTTOM);
                    labels[pocet].setOpaque(true);
                    labels[pocet].addMouseListener(myListener);
                    labels[pocet].setBackground(Color.WHITE);

                    if (img.isEmpty() || nesmysl) {
                        labels[pocet].setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/newLibrary/new.png")));
                    } else {
                        labels[pocet].setIcon(imageIcon);
                    }

                    if (zobraz1) {
                        jPanelComponent.add(labels[pocet]);
                    } else if (zobraz3) {
                        jPanelUsed.add(labels[pocet]);
                    } else {
                        jPanelDefault.add(labels[pocet]);
                    }
                    pocet++;
                }
            } catch (Exception exception) {
                // A failing item is logged and skipped. pocet is not advanced for it, so the
                // trailing array slots stay null.
                data.printStackTrace(exception);
            }
        }

        if (zobraz1) {
            jPanelComponent.validate();
        } else if (zobraz3) {
            jPanelUsed.validate();
        } else {
            jPanelDefault.validate();
        }
        this.jScrollPaneDefault.validate();

        // With the preview flag in category view, the first file is previewed and labels[1], the
        // first component after Back, is selected and loaded into the property sheet.
        if (zobraz2 && !isMenu) {
            //Load first svg file
            if (firstSVG != null) {
                loadPreview(firstSVG);

                if (selectedIndex >= 0) {
                    if (labels.length > selectedIndex) {
                        labels[selectedIndex].setBorder(emptyBorder);
                    }
                }
                //select first component
                selectedIndex = 1;
                labels[1].setBorder(compound);

                //update the property sheet
                updatePropertyNodes();
            }
        }
        pombool = false;
        return true;
    }

    private boolean convertSvgToPngSized(String sourcePath, String destPath, int size) {
        // Renders a square thumbnail, size by size pixels, with no separate width or height hint.
        return convertSvgToPng(sourcePath, destPath, size, -1, -1);

    }

    /**
     * size sets both dimensions, and width and height override each one separately; -1 means no
     * hint. The source svg is stripped in place before rendering, so the library file itself is
     * rewritten.
     */
    private static boolean convertSvgToPng(String sourcePath, String destPath, int size, double width, double height) {
        try {
            PNGTranscoder transcoder = new PNGTranscoder();

            //clean up the svg before converting
            try {
                org.renvimex.editor.svgeditor.svglib.svgImport.importSVG isvg = new org.renvimex.editor.svgeditor.svglib.svgImport.importSVG(sourcePath);
                isvg.stripSVGOnly();
            } catch (Exception exc) {
            }

            if (size != -1) {
                transcoder.addTranscodingHint(PNGTranscoder.KEY_WIDTH, new Float(size));
                transcoder.addTranscodingHint(PNGTranscoder.KEY_HEIGHT, new Float(size));
            }

            if (width != -1) {
                transcoder.addTranscodingHint(PNGTranscoder.KEY_WIDTH, new Float(width));
            }
            if (height != -1) {
                transcoder.addTranscodingHint(PNGTranscoder.KEY_HEIGHT, new Float(height));
            }
            String svgURI = (new File(sourcePath)).toURL().toString();
            TranscoderInput input = new TranscoderInput(svgURI);

            OutputStream ostream = null;

            try {
                ostream = new FileOutputStream(destPath);
                TranscoderOutput output = new TranscoderOutput(ostream);
                // Errors while transcoding are caught here, so the timestamp is still copied and
                // the method returns true. Only errors outside this block, such as building the
                // file URL, return false.
                transcoder.transcode(input, output);
                ostream.flush();
            } catch (Exception exxz) {
            } finally {
                try {
                    ostream.close();
                } catch (Exception aa) {
                }
            }
            //set Last modification
            (new File(destPath)).setLastModified((new File(sourcePath)).lastModified());

            return true;
        } catch (Exception exc) {
            data.printStackTrace(exc);
            return false;
        }
    }

    public void processParametereChange() {
        // Reloads the canvas with the edited document and writes it to the temp file, so a
        // following save, duplicate or insert uses the edited values.
        setPreviewDocument(document);
        File temp = getTempSvgFile();
        XMLPrinter.printXML(document, temp, null);

        if (defaultPanel.getSelectedIndex() == 2) //for Used
        {
            jButtonSave.setEnabled(true);
        } else {
            jButtonInsert.setEnabled(true);
            jButtonSave.setEnabled(true);
        }

    }

    private String getCategoryPath() {
        // Removes every "/All" from the category name, so "Buttons/All" becomes "Buttons".
        String ba = this.dir.replace("/All", "");
        return ba;
    }

    public void refreshPropWindow() {
        // Rebuilds the sheet node from the existing models without reading the document again.
        animNode elCurrent = new animNode(obj, obj2, true);
        SubAbstractNode s = new SubAbstractNode(elCurrent, "PROP");
        propertySheetView.setNodes(new Node[]{s});
    }

    private void updatePropertyNodes() {
        // Builds fresh models on the current document root, linked back to this panel and to the
        // project. Call it only after document is set.
        obj = new animObject();
        obj.setElementAkt(document.getRootElement(), null);
        obj.isComponentData = true;
        obj.newLibraryInternalPanel = this;
        obj.projekt = getProject();

        obj2 = new animComponent();
        obj2.projekt = getProject();
        obj2.setElementAkt(document.getRootElement());
        obj2.newLibraryInternalPanel = this;

        animNode elCurrent = new animNode(obj, obj2, true);

        SubAbstractNode s = new SubAbstractNode(elCurrent, "PROP");
        propertySheetView.setNodes(new Node[]{elCurrent});
    }

    public Project getProject() {
        // Looks up the project by the absolute path of projectDir, which must not be null here.
        Project proj = data.getProject(projectDir.getAbsolutePath());
        return proj;
    }

    //MasterComponents-menu Used
    public void removeUnusedMasterComponents() {
        // The ID of a master file is the last "_" part of its lower-cased name without ".svg".
        // "Pump_A1b2.svg" gives "a1b2", and a file whose ID is not in the used list is queued for
        // deletion.
        ArrayList<String> used = gai.go();
        ArrayList<File> names = new ArrayList<File>();

        String[] privateStrings = null;
        File[] files = this.getMasterComponentsDir().listFiles();
        for (File f : files) {
            if (!f.getName().toLowerCase().endsWith("svg")) {
                continue;
            }
            String privateStringtemp = f.getName();
            privateStringtemp = privateStringtemp.toLowerCase();
            privateStrings = privateStringtemp.replace(".svg", "").split("_");

            if (used.contains(privateStrings[privateStrings.length - 1])) {
            } else {
                names.add(f);
            }
        }

        if (names.size() > 0) {
            for (File f : names) {
                //delete files that aren't used in the project
                File png = new File(f.getAbsolutePath().substring(0, f.getAbsolutePath().length() - 4) + ".png");
                File inf = new File(f.getAbsolutePath().substring(0, f.getAbsolutePath().length() - 4) + ".inf");
                File js = new File(f.getAbsolutePath() + ".js");
                // Runs on the worker thread, so it polls every 100 ms until no grid rebuild is in
                // progress before deleting each file.
                while (pombool) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                    }
                }
                f.delete();
                if (png.exists()) {
                    png.delete();
                }
                if (inf.exists()) {
                    inf.delete();
                }
                if (js.exists()) {
                    js.delete();	// this is js script
                }
            }
            // The grid is rebuilt on the event thread, and only when something was deleted.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    refreshZobraz();
                    System.out.println("Refresh after master component check unused");
                }
            });
        }

    }

    public void cancelRunningThread() {
        // Only asks the scan to stop by setting its cancel flag. The thread itself is not
        // interrupted or joined.
        if (myThread.isAlive()) {
            gai.cancel = true;
        }
    }

    public void processRemoveUnusedMasters() {
        // Does nothing while a cleanup is running, so at most one cleanup thread runs from this
        // panel at a time.
        if (!myThread.isAlive()) {
            myThread = new RemoveUnusedMastersThread();
            myThread.start();
        }
    }

    /**
     * Worker thread that runs the unused-master cleanup of the panel that created it off the event
     * thread.
     */
    public class RemoveUnusedMastersThread extends Thread {

        private NewLibraryInternalPanel rodic;

        public RemoveUnusedMastersThread() {
            super();
            rodic = NewLibraryInternalPanel.this;
        }

        @Override
        public void run() {
            rodic.removeUnusedMasterComponents();
        }

    }

    /**
     * Click handler shared by all grid labels. Its own compound and empty borders are the ones
     * applied on selection, since they shadow the outer fields of the same names.
     */
    public class MyMouseListener extends MouseAdapter {

        private BevelBorder selectedBevelBorder = new BevelBorder(BevelBorder.RAISED);
        private EmptyBorder emptyBorder = new EmptyBorder(5, 5, 5, 5);
        private Border raisedbevel = BorderFactory.createRaisedBevelBorder();
        private Border loweredbevel = BorderFactory.createLoweredBevelBorder();
        private Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
        private NewLibraryInternalPanel rodic = null;

        public MyMouseListener() {
            super();
            rodic = NewLibraryInternalPanel.this;
        }

        // <editor-fold defaultstate="collapsed" desc=" method mousePressed " >
        @Override
        public void mousePressed(MouseEvent e) {
            // Only the primary button reacts.
            if (e.getButton() == MouseEvent.BUTTON1) {
                if (rodic.isMenu) {
                    //========================================================================================================
                    // V Menu
                    //========================================================================================================
                    rodic.selectedIndex = -1;
                    JLabel source = (JLabel) e.getSource();
                    for (int i = 0; i < rodic.labels.length; i++) {
                        if (source == rodic.labels[i]) {
                            isMenu = false;
                            dir = comboStringsComp[i];
                            if (defaultPanel.getSelectedIndex() == 0) {
                                zobraz(false, true, false);
                            } else {
                                zobraz(true, true, false);
                            }

                            return;
                        }
                    }
                } else {
                    //========================================================================================================
                    // Nejsme v menu, ale jsme vybrali objekt                                            
                    //========================================================================================================
                    JLabel source = (JLabel) e.getSource();
                    // Clears the previous highlight before marking the clicked label, guarding
                    // against an index beyond the new array.
                    if (selectedIndex >= 0) {
                        if (labels.length > selectedIndex) {
                            labels[selectedIndex].setBorder(emptyBorder);
                        }

                    }
                    source.setBorder(compound);

                    // ziskej pozici v poli labels[]
                    for (int i = 0; i < rodic.labels.length; i++) {
                        if (source == rodic.labels[i]) {
                            selectedIndex = i;
                            break;
                        }
                    }

                    // Index 0 is Back. It returns to the menu of the current tab instead of
                    // previewing anything.
                    if (selectedIndex == 0) {
                        //Back to menu
                        isMenu = true;
                        if (defaultPanel.getSelectedIndex() == 0) {
                            zobraz(false, false, false);
                        } else if (defaultPanel.getSelectedIndex() == 2) {
                            zobraz(false, false, true);
                        } else {
                            zobraz(true, false, false);
                        }
                        return;
                    }

                    if (comboStringsComp.length > selectedIndex) {
                        String objFileL = comboStringsComp[selectedIndex];
                        objFileL = objFileL.replace("_", " ");
                        jLabelName.setText(objFileL);
                    }
                    String fsSvg = null;
                    if (defaultPanel.getSelectedIndex() == 0) //for Default
                    {
                        fsSvg = getFileName(false, false);
                    } else if (defaultPanel.getSelectedIndex() == 2) {
                        fsSvg = getFileName(false, true);
                    } else {
                        fsSvg = getFileName(true, false);
                    }

                    if (isSelectionOnly) {
                        // The project master selected in the other panel is the file to be
                        // replaced. Any editor window open on it is closed without a save prompt
                        // before it is overwritten.
                        File projectFile = new File(rodicForSelection.getFileName(false, true));
                        try {
                            Set<? extends Mode> modes = WindowManager.getDefault().getModes();

                            for (Mode m : modes) {
                                for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(m)) {
                                    if (tc.getClass() == svgviewTopComponent.class) {
                                        svgviewTopComponent sv = (svgviewTopComponent) tc;
                                        String path = sv.getFilePath();
                                        File validFile = new File(path);
                                        if (projectFile.equals(validFile)) {
                                            sv.svgHandle.setModified(false);
                                            sv.enabledCloseWithoutAskingAboutSave = true;
                                            sv.close();
                                            break;
                                        }

                                    }
                                }
                            }
                        } catch (Exception exc) {
                        } //Close the component opened from the library

                        newLibrarySVGstuff nlsvgs = new newLibrarySVGstuff();
                        SVGDocument masterCompDoc = nlsvgs.getDoc(projectFile.getAbsolutePath());
                        // Reads the unique ID of the current master before its content is
                        // replaced.
                        String syn = nlsvgs.getUniqueID(masterCompDoc);

                        selectedFile = new File(fsSvg);
                        //Do you want to replace this component
                        newLibraryReplaceMasterComponent nlrmc = new newLibraryReplaceMasterComponent((JFrame) WindowManager.getDefault().getMainWindow(), true, projectFile, selectedFile);

                        // When the user declines the replacement, only this dialog is hidden and
                        // nothing is written.
                        if (!nlrmc.change) //user canceled replacement
                        {
                            rodic.rodic.setVisible(false);
                            return;
                        }
                        //user accepted replacement
                        ArrayList<AttrComponentInside> acis = nlrmc.keepParams;
                        int aspectRatio = nlrmc.aspectRatio;
                        Double keepScale = nlrmc.scale;

                        try {
                            // Overwrites the project master with the chosen library file and
                            // copies its ".js" script too.
                            FileUtils.copyFile(selectedFile, projectFile);
                            //also copy js script
                            File js_file = new File(selectedFile.getAbsoluteFile() + ".js");
                            if (js_file.exists()) {
                                File jsfile_new = new File(projectFile.getAbsoluteFile() + ".js");
                                FileUtils.copyFile(js_file, jsfile_new);
                            }
                        } catch (IOException ex) {
                            data.printStackTrace(ex);
                        }

                        //set UniqueID
                        SVGDocument newMasterCompDoc = nlsvgs.getDoc(fsSvg);
                        // Writes the old unique ID into the new content, so the overwritten master
                        // keeps the ID it had.
                        nlsvgs.setUniqueID(newMasterCompDoc, syn);
                        XMLPrinter.printXML(newMasterCompDoc, projectFile, null);

                        SVGHandle svgHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                        newLibraryEditMasterComponent nlemc = new newLibraryEditMasterComponent((JFrame) WindowManager.getDefault().getMainWindow(), true, svgHandle, projectFile, syn, acis, aspectRatio, keepScale, projectFile);
                        // Both dialogs are hidden once the edit dialog for the replaced master has
                        // been shown.
                        rodicForSelection.rodic.setVisible(false);
                        rodic.rodic.setVisible(false);
                        return;
                    } else {
                        //Preview
                        loadPreview(fsSvg);
                        //update the property sheet
                        updatePropertyNodes();
                    }
                }

            }
        }

        // </editor-fold> method mousePressed
    }

    // Variables declaration//GEN-BEGIN:variables
    private JTabbedPane defaultPanel;
    /**
     * Generated component fields. defaultPanel is the tab pane whose selected index selects
     * Default, Custom or Used throughout the class.
     */
    private JButton jButtonAddCategory;
    private JButton jButtonCancel;
    private JButton jButtonDelete;
    private JButton jButtonDuplicate;
    private JButton jButtonEdit;
    private JButton jButtonImport;
    private JButton jButtonInsert;
    private JButton jButtonOnlineHelp;
    private JButton jButtonRemoveCategory;
    private JButton jButtonRemoveUnused;
    private JButton jButtonRename;
    private JButton jButtonSave;
    private JLabel jLabelName;
    private JPanel jPanelButtons;
    private JPanel jPanelComponent;
    private JPanel jPanelComponents;
    private JPanel jPanelCustom;
    private JPanel jPanelDefault;
    private JPanel jPanelParam;
    private JPanel jPanelProp;
    private JPanel jPanelUsed;
    /**
     * setPreviewDocument replaces the document on this canvas, and the same document is read by
     * renderCursorImage.
     */
    private JSVGCanvas jSVGCanvasPreview;
    private JScrollPane jScrollPaneComponent;
    private JScrollPane jScrollPaneDefault;
    private JScrollPane jScrollPaneUsed;
    /**
     * Left side holds the tabs and right side the preview panel. Its divider position drives both
     * the column count and a refresh.
     */
    private JSplitPane jSplitPaneMain;
    // End of variables declaration//GEN-END:variables

}
