/*
 * Builds and drives a Swing panel for browsing an SVG component library through four tabs
 * (favourites, default, custom and used), with a preview canvas and a property sheet on the right
 * side of a split pane. The panel owns the widgets and decides which are visible or enabled, while
 * most button handlers pass the real work to the shared libraryClass object, which receives the
 * tab pane, list panels, labels, insert button and canvas when it is constructed. Window resizes
 * are debounced by a one-shot Swing timer before the grid is refreshed. Divider drags refresh at
 * once, under a flag kept in libraryClass that stops the refresh from re-entering itself. The
 * sized constructor also sizes the hosting dialog and, in selection-only mode, removes the used
 * tab and hides the editing and import/export buttons.
 */
package org.renvimex.editor.newLibrary;

import java.beans.PropertyChangeEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JSplitPane;

import org.jdesktop.swingx.util.OS;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.explorer.propertysheet.PropertySheetView;

/**
 * Two constructors exist. The sized one is the one that adds the property sheet to jPanelProp and
 * attaches libraryClass's change listener to the tab pane. The no-argument one creates the sheet
 * on libraryClass but does neither of those two steps, and it sets no dialog, project directory or
 * selection flag.
 */
public class NewLibraryInternalPanel extends javax.swing.JPanel {
    
    /**
     * Loaded once per instance from the Bundle in this package. Each getString call on it throws
     * MissingResourceException when its key is absent, and applyButtonTexts runs in both
     * constructors, so a missing key stops the panel from being built.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/newLibrary/Bundle");  
    
    /**
     * Pixels kept for the preview and property side once a file is selected: 380 on Windows, 480
     * elsewhere. updateDividerLocation places the divider at the panel width minus this value, and
     * ZobrazGetCols subtracts the same value before counting grid columns.
     */
    private final int sizeOfRightPanel = OS.isWindows()?380:480;
    /**
     * Floor for the width the sized constructor accepts, and the minimum width given to both the
     * panel and its dialog: 930 on Windows, 880 elsewhere. Example: a requested width of 700 on
     * Windows is raised to 930.
     */
    private final int panelMaxWidth = OS.isWindows()?930:880;
    
    /**
     * Last divider position handled by onDividerLocationChanged. Because it starts at 0, the first
     * divider event at any nonzero location counts as a change and triggers a refresh.
     */
    private int dividerLocation = 0;
    /**
     * One-shot debounce timer for resizes. It is null while no refresh is pending, and its own
     * callback sets it back to null, so the next resize after a refresh builds a new timer.
     */
    private javax.swing.Timer timer = null;
    /**
     * True only while the timer callback is running. scheduleRefresh checks it, so a call that
     * arrives during that window does not restart the timer that is executing.
     */
    private boolean timerRun = false;
    /**
     * Public, so code outside this class can reach the library state and its flags
     * (dividerLocationChange, isSelectionOnly, projectDir, rodic). Most handlers below do nothing
     * but call a method on it.
     */
    public LibraryClass libraryClass;
    
    /** Creates new form NewLibraryInternalPanel */
    public NewLibraryInternalPanel() {
        // initComponents has to run first, because the LibraryClass constructor and
        // applyButtonTexts read the widget fields it creates, and those fields are null before it
        // runs.
        initComponents();
        
        // Hands libraryClass the tab pane, the four tab panels with their inner list panels, the
        // three name labels, the insert button, the preview canvas and this panel, with null as
        // the last argument.
        libraryClass = new LibraryClass(defaultPanel,jPanelDefaultMain,jPanelDefault,jPanelCustomMain,jPanelCustom,jPanelUsedMain,jPanelUsed,jPanelFavouritesMain,jPanelFavourites,jLabelDefName,jLabelCustName,jLabelName,jButtonInsert,jSVGCanvasPreview,this,null);
        
        //Propertisheet
        libraryClass.propertySheetView = new PropertySheetView();
        
        // Overwrites the captions that initComponents set through Mnemonics with texts from this
        // panel's own bundle keys. Calling it after initComponents is what makes these captions
        // the ones that stay.
        applyButtonTexts();
        
        // Copies the split pane's background onto the panel, so the bottom strip with the help,
        // insert and cancel buttons matches the area above it.
        setBackground(jSplitPaneMain.getBackground());
        jPanelComponents.setBorder(BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        
        // An empty array from getLabels selects the default tab. Otherwise the favourites tab
        // stays selected, because initComponents adds it first and the tab pane shows its first
        // added tab.
        if(libraryClass.getLabels().length == 0){
            defaultPanel.setSelectedComponent(jPanelDefaultMain);            
        }
    }

    /** Creates new form NewLibraryInternalPanel */
    public NewLibraryInternalPanel(int width,int height,JDialog rodic,java.io.File projectDir,Boolean isSelectionOnly,java.io.File usedReplaceFrom,NewLibraryInternalPanel rodicForSelection) {
        // Widgets must exist before libraryClass is built from them further down and before any of
        // them is resized or hidden.
        initComponents(); 

        // Clamps the request to at least panelMaxWidth by 570. Example: on a non-Windows system,
        // 800 by 500 becomes 880 by 570, while 1200 by 700 passes unchanged.
        if(width < panelMaxWidth){width = panelMaxWidth;}
        if(height < 570){height = 570;}
        
        // Actual, preferred and minimum size are all set, so the clamp holds whichever of them the
        // parent layout reads. The minimum keeps the full panelMaxWidth by 570 floor.
        this.setSize(width,height);
        this.setPreferredSize(new java.awt.Dimension(width,height));
        this.setMinimumSize(new java.awt.Dimension(panelMaxWidth,570));

        // Same wiring as in the no-argument constructor. The next lines then add the context that
        // constructor leaves unset: the selection parent, the project directory and the host
        // dialog.
        libraryClass = new LibraryClass(defaultPanel,jPanelDefaultMain,jPanelDefault,jPanelCustomMain,jPanelCustom,jPanelUsedMain,jPanelUsed,jPanelFavouritesMain,jPanelFavourites,jLabelDefName,jLabelCustName,jLabelName,jButtonInsert,jSVGCanvasPreview,this,null);
        // May be null. The used tab's replace handler passes this panel as the last libraryDialog
        // argument when it opens a nested selection-only dialog.
        libraryClass.rodicForSelection = rodicForSelection;
        // Much of the layout depends on this value. When it is null, showUsed drops the used tab
        // and hides insert. updateButtons shows insert only when it is non-null.
        libraryClass.projectDir = projectDir;
        libraryClass.rodic = rodic;
        
        // rodic is dereferenced at once, so a null dialog throws NullPointerException here. Its
        // minimum height is 480, below the panel's 570 floor.
        libraryClass.rodic.setSize(width, height);
        libraryClass.rodic.setPreferredSize(new java.awt.Dimension(width,height));
        libraryClass.rodic.setMinimumSize(new java.awt.Dimension(panelMaxWidth,480));
        
        libraryClass.isSelectionOnly = isSelectionOnly;
        libraryClass.usedReplaceFrom = usedReplaceFrom;
        // Runs after projectDir is stored. With no project, the used tab is removed and insert is
        // hidden. Otherwise the used tab is kept, or appended if it is missing, and insert follows
        // the file selection.
        showUsed();
        
        applyButtonTexts();
        
        setBackground(jSplitPaneMain.getBackground());
        
        // isSelectionOnly is a Boolean unboxed by this condition, so a null value throws
        // NullPointerException. When it is true, the used tab is removed after showUsed, and all
        // eleven custom-tab editing and import/export buttons are hidden.
        if(isSelectionOnly){
            defaultPanel.remove(jPanelUsedMain);
            jButtonCustomNew.setVisible(false);
            jButtonCustomRemove.setVisible(false);
            jButtonCustomImport.setVisible(false);
            jButtonCustomRename.setVisible(false);
            
            jButtonExportCategories.setVisible(false);
            jButtonImportCategories.setVisible(false);
            jButtonExportCategory.setVisible(false);
            jButtonImportCategory.setVisible(false);
            
            jButtonCustomDuplicate.setVisible(false);
            jButtonCustomAddToFav.setVisible(false);
            jButtonCustomEdit.setVisible(false);
        }
               
        // A divider at the full width pushes the preview and property side out of view.
        // updateDividerLocation moves it left once a file is selected outside selection-only mode.
        jSplitPaneMain.setDividerLocation(width);
        
        // The sheet is created on libraryClass before removeHelpShit runs. It is then added to
        // jPanelProp, whose line-axis BoxLayout stretches it across the right side.
        libraryClass.propertySheetView = new PropertySheetView();
        libraryClass.removeHelpShit();
        
        jPanelProp.add(libraryClass.propertySheetView);
        // Registered last, so libraryClass sees tab changes only after the flags, the sheet and
        // the used tab state above are in place.
        defaultPanel.addChangeListener(libraryClass.changeListener);

        jPanelComponents.setBorder(BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        
        // Same empty-labels fallback as in the other constructor. It runs after any removal of the
        // used tab, so it never selects a removed tab.
        if(libraryClass.getLabels().length == 0){
            defaultPanel.setSelectedComponent(jPanelDefaultMain);      
        }
    }
    
    /**
     * Can be called again after projectDir changes. It restores the used tab when a project is
     * set, or removes the tab and hides insert when none is set.
     */
    public void showUsed(){
        // With no project, the used tab is removed by component and insert is hidden before
        // returning. JTabbedPane.remove does nothing when the component is not one of its tabs, so
        // repeated calls are harmless.
        if(libraryClass.projectDir == null){defaultPanel.remove(jPanelUsedMain);jButtonInsert.setVisible(false);return;}
        boolean isSet = false;
        // Finds the used tab by comparing each title with the bundle text for that tab, the same
        // key initComponents used to create it. The loop stops at the first match, so the tab is
        // never added twice.
        for(int i=0; i < defaultPanel.getTabCount(); i++)
                {
                    String Name = defaultPanel.getTitleAt(i);  
                    if (Name.equals(bundle.getString("NewLibraryInternalPanel.jPanelUsedMain.TabConstraints.tabTitle")))
                    {
                        isSet = true;break;
                    }
                }
        // addTab appends, so a restored used tab goes last, after the custom tab, which is where
        // initComponents first placed it.
        if(!isSet){defaultPanel.addTab(bundle.getString("NewLibraryInternalPanel.jPanelUsedMain.TabConstraints.tabTitle"),jPanelUsedMain);}
        
        // When a project is set, insert is visible only while libraryClass reports a selected
        // file.
        jButtonInsert.setVisible(libraryClass.isSelectedFile());
    }
    
    /**
     * Sets the captions of the eleven custom-tab buttons. The favourites, default, used and bottom
     * buttons keep the texts initComponents gave them. Keys must match the bundle exactly,
     * including ButtonRaname and ButtonImport2, or getString throws MissingResourceException
     * during construction.
     */
    private void applyButtonTexts() {
        jButtonCustomNew.setText(bundle.getString("ButtonNew"));
        jButtonCustomRemove.setText(bundle.getString("ButtonRemove"));
        jButtonCustomImport.setText(bundle.getString("ButtonImport"));
        jButtonCustomRename.setText(bundle.getString("ButtonRaname"));
        
        jButtonExportCategory.setText(bundle.getString("ButtonExport"));
        jButtonImportCategory.setText(bundle.getString("ButtonImport2"));
        jButtonExportCategories.setText(bundle.getString("ButtonExportAll"));
        jButtonImportCategories.setText(bundle.getString("ButtonImportAll"));
        
        jButtonCustomDuplicate.setText(bundle.getString("ButtonDuplicate"));
        jButtonCustomAddToFav.setText(bundle.getString("ButtonAddToFav"));
        jButtonCustomEdit.setText(bundle.getString("ButtonEdit"));
    }
    
    /**
     * Nastaví pozici oddělovače. Pokud je vybraný soubor a není "isSelectionOnly" nastaví ji vpravo. Jinak nastaví na celý panel.
     */
    private void updateDividerLocation() {
        
        // Example: on Windows, a panel 930 wide with a file selected outside selection-only mode
        // puts the divider at 930 − 380 = 550. In every other case it goes to 930, hiding the
        // right side. Each move raises a property change that goes to onDividerLocationChanged.
        if(libraryClass.isSelectedFile() && !libraryClass.isSelectionOnly){
            jSplitPaneMain.setDividerLocation(this.getWidth() - sizeOfRightPanel);
        }else{
            jSplitPaneMain.setDividerLocation(this.getWidth());
        }
    }

    /**
     * Má za úkol v závislosti na vybraném panelu a vybraném souboru nastavit viditelnost tlačítek.
     */
    public void updateButtons(){
        
        // The divider is placed before any visibility is recalculated. Its property change, and
        // any refresh it causes, therefore finish before the buttons are set.
        updateDividerLocation();
        
        // Compared with 0 below. A negative index means nothing is selected on the used and
        // favourites tabs.
        int selIndex = libraryClass.getSelectedIndex();

        // Tabs are compared by identity through equals, in the order default, custom, used,
        // favourites. getSelectedComponent returns null only when the pane has no tabs, and
        // calling equals on that null would throw.
        if(defaultPanel.getSelectedComponent().equals(jPanelDefaultMain)){
            jButtonSave.setVisible(false);

            // On the default tab, copy-to-custom and add-to-favourites need a selected file. The
            // name label and back button show only while getDir is not blank, that is, not empty
            // and not only whitespace.
            jButtonDefaultCopyToCustom.setVisible(libraryClass.isSelectedFile());
            jButtonDefaultAddToFav.setVisible(libraryClass.isSelectedFile());
            jLabelDefName.setVisible(!libraryClass.getDir().isBlank());
            jButtonDefaultBack.setVisible(!libraryClass.getDir().isBlank());
        }
        else if(defaultPanel.getSelectedComponent().equals(jPanelCustomMain)){
            // The custom tab has two states, decided by getDir. When it is non-blank, save,
            // import, duplicate, add-to-favourites, edit, the name label and back are shown and
            // the four category import/export buttons are hidden; when it is blank, the reverse.
            // New, remove and rename keep their visibility, and ZobrazEnabled sets their enabled
            // state.
            if(!libraryClass.getDir().isBlank())
            {
                jButtonSave.setVisible(true);

                jButtonCustomImport.setVisible(true);

                jButtonExportCategory.setVisible(false);
                jButtonImportCategory.setVisible(false);
                jButtonExportCategories.setVisible(false);
                jButtonImportCategories.setVisible(false);

                jButtonCustomDuplicate.setVisible(true);
                jButtonCustomAddToFav.setVisible(true);
                jButtonCustomEdit.setVisible(true);

                jLabelCustName.setVisible(true);
                jButtonCustomBack.setVisible(true);
            }
            else
            {
                jButtonSave.setVisible(false);

                jButtonCustomImport.setVisible(false);

                jButtonExportCategory.setVisible(true);
                jButtonImportCategory.setVisible(true);
                jButtonExportCategories.setVisible(true);
                jButtonImportCategories.setVisible(true);

                jButtonCustomDuplicate.setVisible(false);
                jButtonCustomAddToFav.setVisible(false);
                jButtonCustomEdit.setVisible(false);

                jLabelCustName.setVisible(false);
                jButtonCustomBack.setVisible(false);
            }
        }
        else if(defaultPanel.getSelectedComponent().equals(jPanelUsedMain)){
            // On the used tab, save follows the selection. Example: selIndex −1 hides it, 0 shows
            // it.
            jButtonSave.setVisible(selIndex >= 0);
        }
        else if(defaultPanel.getSelectedComponent().equals(jPanelFavouritesMain)){
            // On the favourites tab, remove and save need a selection, and remove-all needs at
            // least one entry in getLabels.
            jButtonFavouritesRemove.setVisible(selIndex >= 0);
            jButtonFavouritesRemoveAll.setVisible(libraryClass.getLabels().length > 0);
            jButtonSave.setVisible(selIndex >= 0);
        }

        // This overrides what showUsed set. Insert is shown only with a project and outside
        // selection-only mode, and it is enabled only while a file is selected.
        jButtonInsert.setVisible(libraryClass.projectDir != null && !libraryClass.isSelectionOnly);
        jButtonInsert.setEnabled(libraryClass.isSelectedFile());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Built as DividerJSplitPane, while the field is declared as JSplitPane. Its property
        // changes are routed to onDividerLocationChanged by the listener added below.
        jSplitPaneMain = new org.renvimex.datamodule.objects.DividerJSplitPane();
        defaultPanel = new javax.swing.JTabbedPane();
        jPanelFavouritesMain = new javax.swing.JPanel();
        jScrollPaneFavourites = new javax.swing.JScrollPane();
        jPanelFavourites = new javax.swing.JPanel();
        // Most buttons are created as CustomButton with a name argument. Each one still gets an
        // explicit image from its setIcon call further down.
        jButtonFavouritesRemove = new org.renvimex.editor.buttons.CustomButton("delete24" );
        jButtonFavouritesRemoveAll = new org.renvimex.editor.buttons.CustomButton("delete24" );
        jPanelDefaultMain = new javax.swing.JPanel();
        jLabelDefName = new javax.swing.JLabel();
        jButtonDefaultCopyToCustom = new org.renvimex.editor.buttons.CustomButton("copyToCustom16" );
        jScrollPaneDefault = new javax.swing.JScrollPane();
        jPanelDefault = new javax.swing.JPanel();
        jButtonDefaultAddToFav = new org.renvimex.editor.buttons.CustomButton("favourites16" );
        jButtonDefaultBack = new org.renvimex.editor.buttons.CustomButton("left16" );
        jPanelCustomMain = new javax.swing.JPanel();
        jPanelComponents = new javax.swing.JPanel();
        jLabelCustName = new javax.swing.JLabel();
        jScrollPaneCustom = new javax.swing.JScrollPane();
        jPanelCustom = new javax.swing.JPanel();
        jButtonCustomBack = new org.renvimex.editor.buttons.CustomButton("left16" );
        // Unlike its neighbours, this button comes from the hmi buttons package rather than the
        // editor buttons package.
        jButtonCustomNew = new org.renvimex.hmi.buttons.CustomButton("Plus16");
        jButtonCustomRemove = new org.renvimex.editor.buttons.CustomButton("remove16" );
        jButtonCustomImport = new org.renvimex.editor.buttons.CustomButton("import16" );
        jButtonCustomRename = new org.renvimex.editor.buttons.CustomButton("rename16" );
        jButtonExportCategories = new org.renvimex.editor.buttons.CustomButton("exportAll16" );
        jButtonImportCategories = new org.renvimex.editor.buttons.CustomButton("importAll16" );
        jButtonExportCategory = new org.renvimex.editor.buttons.CustomButton("exportCategory16" );
        jButtonImportCategory = new org.renvimex.editor.buttons.CustomButton("importCategory16" );
        jButtonCustomDuplicate = new org.renvimex.editor.buttons.CustomButton("duplicate16" );
        jButtonCustomAddToFav = new org.renvimex.editor.buttons.CustomButton("favourites16" );
        jButtonCustomEdit = new org.renvimex.editor.buttons.CustomButton("edit16" );
        jPanelUsedMain = new javax.swing.JPanel();
        jButtonUsedRemoveUnused = new org.renvimex.editor.buttons.CustomButton("remove16" );
        jButtonUsedUsage = new org.renvimex.editor.buttons.CustomButton("usage16"  );
        jButtonUsedReplace = new org.renvimex.editor.buttons.CustomButton("replace16" );
        jButtonUsedEdit = new org.renvimex.editor.buttons.CustomButton("edit16" );
        jButtonUsedCopyToCustom = new org.renvimex.editor.buttons.CustomButton("copyToCustom16" );
        jScrollPaneUsed = new javax.swing.JScrollPane();
        jPanelUsed = new javax.swing.JPanel();
        jPanelParam = new javax.swing.JPanel();
        jSVGCanvasPreview = new org.apache.batik.swing.JSVGCanvas();
        jLabelName = new javax.swing.JLabel();
        jPanelProp = new javax.swing.JPanel();
        // Save, cancel and help are obtained from factory methods on a new CustomButton, not from
        // a name argument.
        jButtonSave = new org.renvimex.editor.buttons.CustomButton().Save();
        jButtonCancel = new org.renvimex.editor.buttons.CustomButton().Cancel();
        jButtonOnlineHelp = new org.renvimex.editor.buttons.CustomButton().OnlineHelp();
        jButtonInsert = new org.renvimex.editor.buttons.CustomButton("insert16" );

        // 900 by 570 is the starting size. The sized constructor then replaces the size, the
        // preferred size and the minimum size with its clamped values.
        setMinimumSize(new java.awt.Dimension(900, 570));
        setPreferredSize(new java.awt.Dimension(900, 570));
        // Every resize goes through scheduleRefresh. A continuous window drag therefore leads to a
        // single refresh, 600 ms after the last resize event.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        // Starting divider at 550. The sized constructor moves it to the full width, and
        // updateDividerLocation moves it again as the selection changes.
        jSplitPaneMain.setDividerLocation(550);
        jSplitPaneMain.setMinimumSize(new java.awt.Dimension(900, 480));
        // The listener receives every property change of the split pane, not only divider moves.
        // onDividerLocationChanged filters by property name before doing anything.
        jSplitPaneMain.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            @Override
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSplitPaneMainPropertyChange(evt);
            }
        });

        defaultPanel.setPreferredSize(new java.awt.Dimension(540, 526));

        // Each inner list panel gets only a stretchable gap here, and this class adds nothing else
        // to it. The panels are handed to libraryClass in both constructors.
        javax.swing.GroupLayout jPanelFavouritesLayout = new javax.swing.GroupLayout(jPanelFavourites);
        jPanelFavourites.setLayout(jPanelFavouritesLayout);
        jPanelFavouritesLayout.setHorizontalGroup(
            jPanelFavouritesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 542, Short.MAX_VALUE)
        );
        jPanelFavouritesLayout.setVerticalGroup(
            jPanelFavouritesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 466, Short.MAX_VALUE)
        );

        jScrollPaneFavourites.setViewportView(jPanelFavourites);

        // getResource returns null when the image is not on the class path, and ImageIcon then
        // throws NullPointerException. Every icon path in this method must therefore exist for the
        // panel to be built.
        jButtonFavouritesRemove.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Minus16.png"))); // NOI18N
        // Mnemonics.setLocalizedText sets the text and treats an ampersand in it as the mnemonic
        // marker. For the eleven custom-tab buttons, applyButtonTexts later overwrites this text.
        org.openide.awt.Mnemonics.setLocalizedText(jButtonFavouritesRemove, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonFavouritesRemove.text")); // NOI18N
        jButtonFavouritesRemove.setFocusPainted(false);
        jButtonFavouritesRemove.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonFavouritesRemove.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFavouritesRemoveActionPerformed(evt);
            }
        });

        jButtonFavouritesRemoveAll.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Minus16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonFavouritesRemoveAll, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonFavouritesRemoveAll.text")); // NOI18N
        jButtonFavouritesRemoveAll.setFocusPainted(false);
        jButtonFavouritesRemoveAll.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonFavouritesRemoveAll.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFavouritesRemoveAllActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelFavouritesMainLayout = new javax.swing.GroupLayout(jPanelFavouritesMain);
        jPanelFavouritesMain.setLayout(jPanelFavouritesMainLayout);
        jPanelFavouritesMainLayout.setHorizontalGroup(
            jPanelFavouritesMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneFavourites)
            .addGroup(jPanelFavouritesMainLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jButtonFavouritesRemoveAll)
                .addGap(18, 18, 18)
                .addComponent(jButtonFavouritesRemove)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the two favourites buttons the same width. The vertical link further down gives
        // them the same height.
        jPanelFavouritesMainLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonFavouritesRemove, jButtonFavouritesRemoveAll});

        jPanelFavouritesMainLayout.setVerticalGroup(
            jPanelFavouritesMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelFavouritesMainLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(jPanelFavouritesMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonFavouritesRemove)
                    .addComponent(jButtonFavouritesRemoveAll))
                .addGap(2, 2, 2)
                .addComponent(jScrollPaneFavourites))
        );

        jPanelFavouritesMainLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonFavouritesRemove, jButtonFavouritesRemoveAll});

        // Favourites is added first, so it is tab index 0 and shows at start unless a constructor
        // selects the default tab.
        defaultPanel.addTab(org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jPanelFavouritesMain.TabConstraints.tabTitle"), jPanelFavouritesMain); // NOI18N

        jPanelDefaultMain.setPreferredSize(new java.awt.Dimension(540, 500));

        jLabelDefName.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelDefName, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jLabelDefName.text")); // NOI18N

        jButtonDefaultCopyToCustom.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/tags.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDefaultCopyToCustom, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonDefaultCopyToCustom.text")); // NOI18N
        jButtonDefaultCopyToCustom.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonDefaultCopyToCustom.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDefaultCopyToCustomActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelDefaultLayout = new javax.swing.GroupLayout(jPanelDefault);
        jPanelDefault.setLayout(jPanelDefaultLayout);
        jPanelDefaultLayout.setHorizontalGroup(
            jPanelDefaultLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 542, Short.MAX_VALUE)
        );
        jPanelDefaultLayout.setVerticalGroup(
            jPanelDefaultLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 461, Short.MAX_VALUE)
        );

        jScrollPaneDefault.setViewportView(jPanelDefault);

        jButtonDefaultAddToFav.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/shapes.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDefaultAddToFav, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonDefaultAddToFav.text")); // NOI18N
        jButtonDefaultAddToFav.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonDefaultAddToFav.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDefaultAddToFavActionPerformed(evt);
            }
        });

        jButtonDefaultBack.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/left16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDefaultBack, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonDefaultBack.text")); // NOI18N
        jButtonDefaultBack.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonDefaultBack.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDefaultBackActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelDefaultMainLayout = new javax.swing.GroupLayout(jPanelDefaultMain);
        jPanelDefaultMain.setLayout(jPanelDefaultMainLayout);
        jPanelDefaultMainLayout.setHorizontalGroup(
            jPanelDefaultMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDefaultMainLayout.createSequentialGroup()
                .addComponent(jButtonDefaultBack)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabelDefName)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonDefaultCopyToCustom)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonDefaultAddToFav))
            .addComponent(jScrollPaneDefault)
        );

        jPanelDefaultMainLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonDefaultAddToFav, jButtonDefaultCopyToCustom});

        jPanelDefaultMainLayout.setVerticalGroup(
            jPanelDefaultMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelDefaultMainLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(jPanelDefaultMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDefName)
                    .addComponent(jButtonDefaultCopyToCustom)
                    .addComponent(jButtonDefaultAddToFav)
                    .addComponent(jButtonDefaultBack))
                .addGap(6, 6, 6)
                .addComponent(jScrollPaneDefault))
        );

        jPanelDefaultMainLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonDefaultAddToFav, jButtonDefaultCopyToCustom});

        // The default tab is added second, after favourites.
        defaultPanel.addTab(org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jPanelDefaultMain.TabConstraints.tabTitle"), jPanelDefaultMain); // NOI18N

        jPanelCustomMain.setPreferredSize(new java.awt.Dimension(540, 500));

        // Light grey (204, 204, 204) line border around the custom list area. Both constructors
        // set the same border again after construction.
        jPanelComponents.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        jLabelCustName.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelCustName, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jLabelCustName.text")); // NOI18N

        javax.swing.GroupLayout jPanelCustomLayout = new javax.swing.GroupLayout(jPanelCustom);
        jPanelCustom.setLayout(jPanelCustomLayout);
        jPanelCustomLayout.setHorizontalGroup(
            jPanelCustomLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 540, Short.MAX_VALUE)
        );
        jPanelCustomLayout.setVerticalGroup(
            jPanelCustomLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 438, Short.MAX_VALUE)
        );

        jScrollPaneCustom.setViewportView(jPanelCustom);

        jButtonCustomBack.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/left16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCustomBack, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonCustomBack.text")); // NOI18N
        jButtonCustomBack.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonCustomBack.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCustomBackActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelComponentsLayout = new javax.swing.GroupLayout(jPanelComponents);
        jPanelComponents.setLayout(jPanelComponentsLayout);
        jPanelComponentsLayout.setHorizontalGroup(
            jPanelComponentsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelComponentsLayout.createSequentialGroup()
                .addComponent(jButtonCustomBack)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabelCustName)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jScrollPaneCustom)
        );
        jPanelComponentsLayout.setVerticalGroup(
            jPanelComponentsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelComponentsLayout.createSequentialGroup()
                .addGroup(jPanelComponentsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelCustName)
                    .addComponent(jButtonCustomBack))
                .addGap(1, 1, 1)
                .addComponent(jScrollPaneCustom))
        );

        jButtonCustomNew.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Plus16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCustomNew, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonCustomNew.text")); // NOI18N
        jButtonCustomNew.setFocusPainted(false);
        jButtonCustomNew.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonCustomNew.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCustomNewActionPerformed(evt);
            }
        });

        jButtonCustomRemove.setFont(new java.awt.Font("Lucida Grande", 0, 11)); // NOI18N
        jButtonCustomRemove.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Minus16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCustomRemove, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonCustomRemove.text")); // NOI18N
        jButtonCustomRemove.setFocusPainted(false);
        jButtonCustomRemove.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonCustomRemove.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCustomRemoveActionPerformed(evt);
            }
        });

        jButtonCustomImport.setFont(new java.awt.Font("Lucida Grande", 0, 11)); // NOI18N
        jButtonCustomImport.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/down16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCustomImport, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonCustomImport.text")); // NOI18N
        jButtonCustomImport.setFocusPainted(false);
        jButtonCustomImport.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonCustomImport.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCustomImportActionPerformed(evt);
            }
        });

        jButtonCustomRename.setFont(new java.awt.Font("Lucida Grande", 0, 11)); // NOI18N
        jButtonCustomRename.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/TextShape.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCustomRename, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonCustomRename.text")); // NOI18N
        jButtonCustomRename.setFocusPainted(false);
        jButtonCustomRename.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonCustomRename.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCustomRenameActionPerformed(evt);
            }
        });

        jButtonExportCategories.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/up16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonExportCategories, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonExportCategories.text")); // NOI18N
        jButtonExportCategories.setFocusPainted(false);
        jButtonExportCategories.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonExportCategories.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonExportCategoriesActionPerformed(evt);
            }
        });

        jButtonImportCategories.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/down16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonImportCategories, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonImportCategories.text")); // NOI18N
        jButtonImportCategories.setFocusPainted(false);
        jButtonImportCategories.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonImportCategories.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonImportCategoriesActionPerformed(evt);
            }
        });

        jButtonExportCategory.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/up16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonExportCategory, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonExportCategory.text")); // NOI18N
        jButtonExportCategory.setFocusPainted(false);
        jButtonExportCategory.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonExportCategory.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonExportCategoryActionPerformed(evt);
            }
        });

        jButtonImportCategory.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/down16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonImportCategory, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonImportCategory.text")); // NOI18N
        jButtonImportCategory.setFocusPainted(false);
        jButtonImportCategory.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonImportCategory.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonImportCategoryActionPerformed(evt);
            }
        });

        jButtonCustomDuplicate.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/tags.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCustomDuplicate, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonCustomDuplicate.text")); // NOI18N
        jButtonCustomDuplicate.setFocusPainted(false);
        jButtonCustomDuplicate.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonCustomDuplicate.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCustomDuplicateActionPerformed(evt);
            }
        });

        jButtonCustomAddToFav.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/shapes.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCustomAddToFav, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonCustomAddToFav.text")); // NOI18N
        jButtonCustomAddToFav.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonCustomAddToFav.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCustomAddToFavActionPerformed(evt);
            }
        });

        jButtonCustomEdit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/preview.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCustomEdit, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonCustomEdit.text")); // NOI18N
        jButtonCustomEdit.setFocusPainted(false);
        jButtonCustomEdit.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonCustomEdit.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCustomEditActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelCustomMainLayout = new javax.swing.GroupLayout(jPanelCustomMain);
        jPanelCustomMain.setLayout(jPanelCustomMainLayout);
        // The custom-tab buttons sit in one row with 2 px gaps. GroupLayout honours visibility by
        // default, so hidden buttons take no space and the row closes up.
        jPanelCustomMainLayout.setHorizontalGroup(
            jPanelCustomMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelCustomMainLayout.createSequentialGroup()
                .addComponent(jButtonCustomNew)
                .addGap(2, 2, 2)
                .addComponent(jButtonCustomRemove)
                .addGap(2, 2, 2)
                .addComponent(jButtonCustomImport)
                .addGap(2, 2, 2)
                .addComponent(jButtonCustomRename)
                .addGap(2, 2, 2)
                .addComponent(jButtonExportCategories)
                .addGap(2, 2, 2)
                .addComponent(jButtonImportCategories)
                .addGap(2, 2, 2)
                .addComponent(jButtonExportCategory)
                .addGap(2, 2, 2)
                .addComponent(jButtonImportCategory)
                .addGap(2, 2, 2)
                .addComponent(jButtonCustomDuplicate)
                .addGap(2, 2, 2)
                .addComponent(jButtonCustomAddToFav)
                .addGap(2, 2, 2)
                .addComponent(jButtonCustomEdit)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jPanelComponents, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanelCustomMainLayout.setVerticalGroup(
            jPanelCustomMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelCustomMainLayout.createSequentialGroup()
                .addGroup(jPanelCustomMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonCustomNew)
                    .addGroup(jPanelCustomMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCustomRemove)
                        .addComponent(jButtonCustomImport)
                        .addComponent(jButtonCustomRename)
                        .addComponent(jButtonImportCategory)
                        .addComponent(jButtonExportCategories)
                        .addComponent(jButtonImportCategories)
                        .addComponent(jButtonCustomDuplicate)
                        .addComponent(jButtonCustomEdit)
                        .addComponent(jButtonCustomAddToFav)
                        .addComponent(jButtonExportCategory)))
                .addGap(2, 2, 2)
                .addComponent(jPanelComponents, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Only heights are linked here, so the row's buttons share a height but keep their own
        // widths.
        jPanelCustomMainLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCustomAddToFav, jButtonCustomDuplicate, jButtonCustomEdit, jButtonCustomImport, jButtonCustomNew, jButtonCustomRemove, jButtonCustomRename, jButtonExportCategories, jButtonExportCategory, jButtonImportCategories, jButtonImportCategory});

        // The custom tab is added third.
        defaultPanel.addTab(org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jPanelCustomMain.TabConstraints.tabTitle"), jPanelCustomMain); // NOI18N

        jPanelUsedMain.setPreferredSize(new java.awt.Dimension(300, 300));

        jButtonUsedRemoveUnused.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonUsedRemoveUnused, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonUsedRemoveUnused.text")); // NOI18N
        jButtonUsedRemoveUnused.setFocusPainted(false);
        jButtonUsedRemoveUnused.setMargin(new java.awt.Insets(0, 5, 0, 5));
        jButtonUsedRemoveUnused.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUsedRemoveUnusedActionPerformed(evt);
            }
        });

        jButtonUsedUsage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/AlignCenter.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonUsedUsage, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonUsedUsage.text")); // NOI18N
        jButtonUsedUsage.setFocusPainted(false);
        jButtonUsedUsage.setMargin(new java.awt.Insets(0, 5, 0, 5));
        jButtonUsedUsage.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUsedUsageActionPerformed(evt);
            }
        });

        jButtonUsedReplace.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/refresh22.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonUsedReplace, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonUsedReplace.text")); // NOI18N
        jButtonUsedReplace.setFocusPainted(false);
        jButtonUsedReplace.setMargin(new java.awt.Insets(0, 5, 0, 5));
        jButtonUsedReplace.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUsedReplaceActionPerformed(evt);
            }
        });

        jButtonUsedEdit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/preview.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonUsedEdit, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonUsedEdit.text")); // NOI18N
        jButtonUsedEdit.setFocusPainted(false);
        jButtonUsedEdit.setMargin(new java.awt.Insets(0, 5, 0, 5));
        jButtonUsedEdit.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUsedEditActionPerformed(evt);
            }
        });

        jButtonUsedCopyToCustom.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/tags.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonUsedCopyToCustom, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonUsedCopyToCustom.text")); // NOI18N
        jButtonUsedCopyToCustom.setFocusPainted(false);
        jButtonUsedCopyToCustom.setMargin(new java.awt.Insets(0, 5, 0, 5));
        jButtonUsedCopyToCustom.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUsedCopyToCustomActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelUsedLayout = new javax.swing.GroupLayout(jPanelUsed);
        jPanelUsed.setLayout(jPanelUsedLayout);
        jPanelUsedLayout.setHorizontalGroup(
            jPanelUsedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 540, Short.MAX_VALUE)
        );
        jPanelUsedLayout.setVerticalGroup(
            jPanelUsedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 463, Short.MAX_VALUE)
        );

        jScrollPaneUsed.setViewportView(jPanelUsed);

        javax.swing.GroupLayout jPanelUsedMainLayout = new javax.swing.GroupLayout(jPanelUsedMain);
        jPanelUsedMain.setLayout(jPanelUsedMainLayout);
        // The used tab has five action buttons in a row above its scrolling list, indented 2 px
        // from the left edge.
        jPanelUsedMainLayout.setHorizontalGroup(
            jPanelUsedMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelUsedMainLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(jPanelUsedMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPaneUsed)
                    .addGroup(jPanelUsedMainLayout.createSequentialGroup()
                        .addComponent(jButtonUsedUsage)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonUsedReplace)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonUsedEdit)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonUsedCopyToCustom)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonUsedRemoveUnused)
                        .addContainerGap()))
        ));

        // Two width groups: usage, replace and edit share one width, and copy-to-custom and
        // remove-unused share another.
        jPanelUsedMainLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonUsedEdit, jButtonUsedReplace, jButtonUsedUsage});

        jPanelUsedMainLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonUsedCopyToCustom, jButtonUsedRemoveUnused});

        jPanelUsedMainLayout.setVerticalGroup(
            jPanelUsedMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelUsedMainLayout.createSequentialGroup()
                .addGroup(jPanelUsedMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelUsedMainLayout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addGroup(jPanelUsedMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jButtonUsedUsage)
                            .addComponent(jButtonUsedReplace)
                            .addComponent(jButtonUsedEdit)))
                    .addGroup(jPanelUsedMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonUsedCopyToCustom)
                        .addComponent(jButtonUsedRemoveUnused)))
                .addGap(2, 2, 2)
                .addComponent(jScrollPaneUsed))
        );

        jPanelUsedMainLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonUsedCopyToCustom, jButtonUsedEdit, jButtonUsedRemoveUnused, jButtonUsedReplace, jButtonUsedUsage});

        // The used tab is added last. showUsed and the selection-only branch remove it by
        // component, not by index, so its position does not matter to them.
        defaultPanel.addTab(org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jPanelUsedMain.TabConstraints.tabTitle"), jPanelUsedMain); // NOI18N

        // The tab pane fills the left side of the split. The right side gets jPanelParam further
        // down.
        jSplitPaneMain.setLeftComponent(defaultPanel);

        jPanelParam.setPreferredSize(new java.awt.Dimension(354, 300));

        // The preview canvas takes the look-and-feel panel colour, so its empty area matches the
        // panel around it.
        jSVGCanvasPreview.setBackground(javax.swing.UIManager.getDefaults().getColor("Panel.background"));

        javax.swing.GroupLayout jSVGCanvasPreviewLayout = new javax.swing.GroupLayout(jSVGCanvasPreview);
        jSVGCanvasPreview.setLayout(jSVGCanvasPreviewLayout);
        jSVGCanvasPreviewLayout.setHorizontalGroup(
            jSVGCanvasPreviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jSVGCanvasPreviewLayout.setVerticalGroup(
            jSVGCanvasPreviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 152, Short.MAX_VALUE)
        );

        jLabelName.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelName, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jLabelName.text")); // NOI18N

        // A line-axis BoxLayout lets the single property sheet, added by the sized constructor,
        // stretch across the whole width.
        jPanelProp.setLayout(new javax.swing.BoxLayout(jPanelProp, javax.swing.BoxLayout.LINE_AXIS));

        jButtonSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/save.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSave, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonSave.text")); // NOI18N
        jButtonSave.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSaveActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelParamLayout = new javax.swing.GroupLayout(jPanelParam);
        jPanelParam.setLayout(jPanelParamLayout);
        // Horizontally, the name label has an 8 px gap on its right, save is pushed to the right
        // edge, and the property panel and canvas stretch, all inside a 4 px right margin.
        jPanelParamLayout.setHorizontalGroup(
            jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParamLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelParamLayout.createSequentialGroup()
                        .addComponent(jLabelName, javax.swing.GroupLayout.DEFAULT_SIZE, 334, Short.MAX_VALUE)
                        .addGap(8, 8, 8))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelParamLayout.createSequentialGroup()
                        .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(jPanelParamLayout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(jButtonSave))
                            .addComponent(jPanelProp, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jSVGCanvasPreview, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE))
                        .addGap(4, 4, 4))))
        );
        // Vertically, the order is name label, canvas, property panel and save. The property panel
        // is fixed at 305 px, so any extra height goes to the canvas, whose preferred height is
        // 157.
        jPanelParamLayout.setVerticalGroup(
            jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelParamLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jLabelName)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSVGCanvasPreview, javax.swing.GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelProp, javax.swing.GroupLayout.PREFERRED_SIZE, 305, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(jButtonSave))
        );

        // jPanelParam is the right side whose visibility updateDividerLocation controls through
        // the divider position.
        jSplitPaneMain.setRightComponent(jPanelParam);

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonCancel.text")); // NOI18N
        jButtonCancel.setFocusPainted(false);
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        jButtonInsert.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/insert.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonInsert, org.openide.util.NbBundle.getMessage(NewLibraryInternalPanel.class, "NewLibraryInternalPanel.jButtonInsert.text")); // NOI18N
        jButtonInsert.setFocusPainted(false);
        jButtonInsert.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonInsertActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Bottom row: help at a fixed 30 px width on the left, a flexible gap, insert, 18 px,
        // cancel, then a 6 px right margin.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, 900, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonInsert)
                .addGap(18, 18, 18)
                .addComponent(jButtonCancel)
                .addGap(6, 6, 6))
        );
        // The split pane takes all extra height. The button row below has 6 px above and below it,
        // and help has a preferred height of 22.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jSplitPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, 526, Short.MAX_VALUE)
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonInsert))
                    .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6))
        );

        // Cancel, insert and help share one height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonInsert, jButtonOnlineHelp});

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Refreshes the view 600 ms after the last resize; further resizes restart the delay.
     */
    private void scheduleRefresh() {
        // Example: resizes at 0, 200 and 400 ms create the timer at 0 and restart it twice, so the
        // refresh runs once, near 1000 ms. A call made while the callback is running (timerRun
        // true) neither restarts nor queues anything.
        if (this.timer == null) {
            this.timer = new javax.swing.Timer(600, new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // timerRun is true only for the duration of the refresh. A scheduleRefresh
                    // call reached during that window does nothing.
                    timerRun = true;
                    // Resize refreshes call refreshZobraz with false, while divider drags call it
                    // with true.
                    libraryClass.refreshZobraz(false);
                    // The divider is recomputed after the refresh so it follows the new width. Its
                    // property change passes through onDividerLocationChanged.
                    updateDividerLocation();
                    timerRun = false;
                    // Clearing the reference marks that no refresh is pending, so the next resize
                    // builds a new timer instead of restarting this finished one.
                    timer = null;
                }
            });
            // setRepeats(false) makes the timer fire once per start or restart.
            this.timer.setRepeats(false);
            this.timer.start();
        } else if (!this.timerRun) {
            this.timer.restart();
        }
    }
    
    private void formComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
        scheduleRefresh();
    }//GEN-LAST:event_formComponentResized

    private void jButtonCustomNewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCustomNewActionPerformed
        libraryClass.customButtonNew();
    }//GEN-LAST:event_jButtonCustomNewActionPerformed

    private void jButtonCustomRemoveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCustomRemoveActionPerformed
        libraryClass.customButtonRemove();
    }//GEN-LAST:event_jButtonCustomRemoveActionPerformed

    private void jButtonCustomImportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCustomImportActionPerformed
        libraryClass.customButtonImport();
    }//GEN-LAST:event_jButtonCustomImportActionPerformed

    private void jButtonCustomRenameActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCustomRenameActionPerformed
        libraryClass.customButtonRename();
    }//GEN-LAST:event_jButtonCustomRenameActionPerformed

    private void jButtonCustomDuplicateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCustomDuplicateActionPerformed
        // With a blank getDir the handler returns before any call. Otherwise the dialog is placed
        // 30 px right of and 30 px below the parent's on-screen corner. getLocationOnScreen throws
        // IllegalComponentStateException if the parent is not showing.
        if(libraryClass.getDir().isBlank()){return;}
        libraryClass.customButtonDuplicate(new java.awt.Point(this.getParent().getLocationOnScreen().x+30, this.getParent().getLocationOnScreen().y+30));
    }//GEN-LAST:event_jButtonCustomDuplicateActionPerformed

    private void jButtonCustomAddToFavActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCustomAddToFavActionPerformed
        // Same blank-dir guard as duplicate. Adding to favourites happens only when getDir is not
        // blank.
        if(libraryClass.getDir().isBlank()){return;}
        libraryClass.addToFavourites();
    }//GEN-LAST:event_jButtonCustomAddToFavActionPerformed

    private static void openOnlineHelp() {
        // Passes a fixed string argument to the help opener. The method is static because it uses
        // no panel state.
        org.renvimex.datamodule.help.openHelp.openHelp("1");
    }
    
    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        openOnlineHelp();
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    private void jButtonCustomBackActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCustomBackActionPerformed
        // The custom and default back buttons both call the same back method on libraryClass;
        // which view it changes is decided there.
        libraryClass.back();
    }//GEN-LAST:event_jButtonCustomBackActionPerformed

    private void jButtonDefaultBackActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDefaultBackActionPerformed
        libraryClass.back();
    }//GEN-LAST:event_jButtonDefaultBackActionPerformed

    private void jButtonDefaultCopyToCustomActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDefaultCopyToCustomActionPerformed
        // Has no blank-dir guard, unlike add-to-favourites. The target dialog is placed 30 px
        // right of and 30 px below the parent's on-screen corner.
        libraryClass.copyToCustom(new java.awt.Point(this.getParent().getLocationOnScreen().x+30, this.getParent().getLocationOnScreen().y+30));
    }//GEN-LAST:event_jButtonDefaultCopyToCustomActionPerformed

    private void jButtonDefaultAddToFavActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDefaultAddToFavActionPerformed
        // Add-to-favourites from the default tab is skipped while getDir is blank, as on the
        // custom tab.
        if(libraryClass.getDir().isBlank()){return;}
        libraryClass.addToFavourites();
    }//GEN-LAST:event_jButtonDefaultAddToFavActionPerformed

    private void jButtonCustomEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCustomEditActionPerformed
        libraryClass.customButtonEdit();
    }//GEN-LAST:event_jButtonCustomEditActionPerformed
    
    private void onDividerLocationChanged(PropertyChangeEvent evt) {
        // Handles only divider-location events, and only while libraryClass.dividerLocationChange
        // is false. The flag is set before refreshZobraz(true), so divider moves caused by the
        // refresh, or by the reset below, re-enter this method and return at once.
        if(evt.getPropertyName().equals(JSplitPane.DIVIDER_LOCATION_PROPERTY) && !libraryClass.dividerLocationChange) {
            // Example: a drag from 550 to 600 differs from the stored 550. The method stores 600,
            // refreshes the grid, then puts the divider back at 600 in case the refresh moved it.
            // A later event still at 600 is ignored.
            if(dividerLocation != jSplitPaneMain.getDividerLocation()) {
                libraryClass.dividerLocationChange = true;
                dividerLocation = jSplitPaneMain.getDividerLocation();
                libraryClass.refreshZobraz(true);
                jSplitPaneMain.setDividerLocation(dividerLocation);
                // The flag is cleared only at the end. If refreshZobraz throws, the flag stays
                // true and later divider moves skip the refresh.
                libraryClass.dividerLocationChange = false;
            }
        }
    }
    
    private void jSplitPaneMainPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jSplitPaneMainPropertyChange
       onDividerLocationChanged(evt);
    }//GEN-LAST:event_jSplitPaneMainPropertyChange

    private void jButtonInsertActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonInsertActionPerformed
        libraryClass.insert();
    }//GEN-LAST:event_jButtonInsertActionPerformed

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // Hides the host dialog stored by the sized constructor. It only calls setVisible(false)
        // and does not dispose the dialog.
        libraryClass.rodic.setVisible(false);
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSaveActionPerformed
        // Saving the edited properties is left entirely to libraryClass. Save is visible only in
        // the states updateButtons and ZobrazEnabled allow.
        libraryClass.saveProperties();
    }//GEN-LAST:event_jButtonSaveActionPerformed

    private void jButtonFavouritesRemoveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFavouritesRemoveActionPerformed
        // Removes the selected favourite. The button is enabled only while a file is selected.
        libraryClass.removeFromFavourites();
    }//GEN-LAST:event_jButtonFavouritesRemoveActionPerformed

    private void jButtonUsedRemoveUnusedActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUsedRemoveUnusedActionPerformed
        // Remove-unused is never disabled by ZobrazEnabled, unlike the other used-tab buttons.
        libraryClass.usedButtonRemoveUnused();
    }//GEN-LAST:event_jButtonUsedRemoveUnusedActionPerformed

    private void jButtonUsedUsageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUsedUsageActionPerformed
        libraryClass.usedButtonUsage();
    }//GEN-LAST:event_jButtonUsedUsageActionPerformed

    private void jButtonUsedReplaceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUsedReplaceActionPerformed
        NewLibraryInternalPanel rodic = this;
        
        // The current editor handle's SVG frame supplies both the screen location and the project
        // path. With no current handle, this chain throws NullPointerException before any dialog
        // is created.
        java.awt.Point point = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getLocationOnScreen();
        java.io.File _projectDir = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProjectPath();
        // Opens a nested libraryDialog in selection-only mode and passes this panel as the last
        // argument, which the sized constructor stores as rodicForSelection. The main window is
        // cast to JFrame.
        libraryDialog frame = new libraryDialog((javax.swing.JFrame)org.openide.windows.WindowManager.getDefault().getMainWindow(), point, _projectDir, Boolean.TRUE,null,rodic);
    }//GEN-LAST:event_jButtonUsedReplaceActionPerformed

    private void jButtonUsedEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUsedEditActionPerformed
        // Editing a used item is left to libraryClass. The button is enabled only while a file is
        // selected.
        libraryClass.usedButtonEdit();
    }//GEN-LAST:event_jButtonUsedEditActionPerformed

    private void jButtonFavouritesRemoveAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFavouritesRemoveAllActionPerformed
        // Clears every favourite. Its button is enabled only while getLabels is not empty.
        libraryClass.deleteAllComponentFav();
    }//GEN-LAST:event_jButtonFavouritesRemoveAllActionPerformed

    private void jButtonUsedCopyToCustomActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUsedCopyToCustomActionPerformed
        // The copy dialog is placed 30 px right of and 30 px below the parent's on-screen corner,
        // as for the other copy and duplicate actions.
        libraryClass.usedButtonCopyToCustom(new java.awt.Point(this.getParent().getLocationOnScreen().x+30, this.getParent().getLocationOnScreen().y+30));
    }//GEN-LAST:event_jButtonUsedCopyToCustomActionPerformed

    private void jButtonExportCategoriesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonExportCategoriesActionPerformed
        // true is wired to the export-categories button and false to the export-category button.
        // The import pair below follows the same convention.
        libraryClass.exportToZip(true);
    }//GEN-LAST:event_jButtonExportCategoriesActionPerformed

    private void jButtonImportCategoriesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonImportCategoriesActionPerformed
        libraryClass.importFromZip(true);
    }//GEN-LAST:event_jButtonImportCategoriesActionPerformed

    private void jButtonExportCategoryActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonExportCategoryActionPerformed
        libraryClass.exportToZip(false);
    }//GEN-LAST:event_jButtonExportCategoryActionPerformed

    private void jButtonImportCategoryActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonImportCategoryActionPerformed
        libraryClass.importFromZip(false);
    }//GEN-LAST:event_jButtonImportCategoryActionPerformed
                           
    /** Inserts the chosen component at the point clicked on the canvas. */
    public void processInsert(java.awt.geom.Point2D point) {
        // Forwards the point unchanged to libraryClass.
        libraryClass.processInsert(point);
    }

    /**
     * Sets enabled state, plus save visibility on the used tab, for whichever tab is selected. The
     * default tab has no branch here, so its buttons are left as they are.
     */
    public void ZobrazEnabled(){

        LibraryClass.Labels[] Label = libraryClass.getLabels();
        if(defaultPanel.getSelectedComponent().equals(jPanelCustomMain))
        {
            boolean enabled = false;
            // Example: with getDir blank and three labels, remove, rename, duplicate, add and edit
            // are enabled; with no labels they are disabled. With getDir non-blank they are
            // enabled only while a file is selected.
            if (libraryClass.getDir().isBlank()) {enabled = Label.length > 0;}
            else{if(libraryClass.isSelectedFile()){enabled = true;}else{enabled = false;}}

            jButtonCustomRemove.setEnabled(enabled);
            jButtonCustomRename.setEnabled(enabled);

            jButtonCustomDuplicate.setEnabled(enabled);
            jButtonCustomAddToFav.setEnabled(enabled);
            jButtonCustomEdit.setEnabled(enabled);

            // Exporting or importing one category, and exporting all, need at least one label.
            // Import-all is left untouched.
            jButtonExportCategory.setEnabled(Label.length > 0);
            jButtonImportCategory.setEnabled(Label.length > 0);
            jButtonExportCategories.setEnabled(Label.length > 0);
        }
        else if(defaultPanel.getSelectedComponent().equals(jPanelUsedMain))
        {
            jButtonUsedUsage.setEnabled(libraryClass.isSelectedFile());
            jButtonUsedReplace.setEnabled(libraryClass.isSelectedFile());
            jButtonUsedEdit.setEnabled(libraryClass.isSelectedFile());
            // On the used tab, save visibility also follows the file selection here, not only in
            // updateButtons.
            jButtonSave.setVisible(libraryClass.isSelectedFile());
            jButtonUsedCopyToCustom.setEnabled(libraryClass.isSelectedFile());

            // When libraryClass holds no document, the preview and property sheet are rebuilt from
            // a file name. Inside this branch the used tab is the selected one, so the chain below
            // resolves to getFileName(2).
            if(libraryClass.document == null)
            {
                String selectedFileName = null;
                if(defaultPanel.getSelectedComponent().equals(jPanelDefaultMain)){selectedFileName = libraryClass.getFileName(0);}
                else if(defaultPanel.getSelectedComponent().equals(jPanelCustomMain)){selectedFileName = libraryClass.getFileName(1);}
                else if(defaultPanel.getSelectedComponent().equals(jPanelUsedMain)){selectedFileName = libraryClass.getFileName(2);}
                else{selectedFileName = libraryClass.getFileName(3);}

                libraryClass.showSVG(selectedFileName);
                libraryClass.showPropWindow();
            }
        }else if(defaultPanel.getSelectedComponent().equals(jPanelFavouritesMain))
        {
            jButtonFavouritesRemove.setEnabled(libraryClass.isSelectedFile());
            jButtonFavouritesRemoveAll.setEnabled(libraryClass.getLabels().length > 0);
        }
    }
    
    /**
     * Vrací počet sloupců zobrazení. Záleží na poloze oddělovače nebo na šířce okna.
     */
    public int ZobrazGetCols()
    {
        // Example: on Windows, width 930 with a file selected and the used tab not shown gives 930
        // − 380 = 550, and 550 / 100 = 5 columns. Otherwise the divider position is used, for
        // example 930 gives 9. Integer division truncates, so 599 gives 5.
        int width = this.getWidth();
        int panel;
        if(libraryClass.isSelectedFile() && !defaultPanel.getSelectedComponent().equals(jPanelUsedMain)){panel = width - sizeOfRightPanel;}
        else{panel = jSplitPaneMain.getDividerLocation();}
        
        int cols = panel / 100;
        // A result of 0 or less becomes 1. Example: width 300 on Windows gives 300 − 380 = −80,
        // and −80 / 100 = 0, so 1 column is returned.
        if(cols <= 0){cols = 1;}
        
        return cols;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTabbedPane defaultPanel;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonCustomAddToFav;
    private javax.swing.JButton jButtonCustomBack;
    private javax.swing.JButton jButtonCustomDuplicate;
    private javax.swing.JButton jButtonCustomEdit;
    private javax.swing.JButton jButtonCustomImport;
    private javax.swing.JButton jButtonCustomNew;
    private javax.swing.JButton jButtonCustomRemove;
    private javax.swing.JButton jButtonCustomRename;
    private javax.swing.JButton jButtonDefaultAddToFav;
    private javax.swing.JButton jButtonDefaultBack;
    private javax.swing.JButton jButtonDefaultCopyToCustom;
    private javax.swing.JButton jButtonExportCategories;
    private javax.swing.JButton jButtonExportCategory;
    private javax.swing.JButton jButtonFavouritesRemove;
    private javax.swing.JButton jButtonFavouritesRemoveAll;
    private javax.swing.JButton jButtonImportCategories;
    private javax.swing.JButton jButtonImportCategory;
    private javax.swing.JButton jButtonInsert;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSave;
    private javax.swing.JButton jButtonUsedCopyToCustom;
    private javax.swing.JButton jButtonUsedEdit;
    private javax.swing.JButton jButtonUsedRemoveUnused;
    private javax.swing.JButton jButtonUsedReplace;
    private javax.swing.JButton jButtonUsedUsage;
    private javax.swing.JLabel jLabelCustName;
    private javax.swing.JLabel jLabelDefName;
    private javax.swing.JLabel jLabelName;
    private javax.swing.JPanel jPanelComponents;
    private javax.swing.JPanel jPanelCustom;
    private javax.swing.JPanel jPanelCustomMain;
    private javax.swing.JPanel jPanelDefault;
    private javax.swing.JPanel jPanelDefaultMain;
    private javax.swing.JPanel jPanelFavourites;
    private javax.swing.JPanel jPanelFavouritesMain;
    private javax.swing.JPanel jPanelParam;
    private javax.swing.JPanel jPanelProp;
    private javax.swing.JPanel jPanelUsed;
    private javax.swing.JPanel jPanelUsedMain;
    /**
     * The only public widget field. The same canvas is also handed to libraryClass in both
     * constructors.
     */
    public org.apache.batik.swing.JSVGCanvas jSVGCanvasPreview;
    private javax.swing.JScrollPane jScrollPaneCustom;
    private javax.swing.JScrollPane jScrollPaneDefault;
    private javax.swing.JScrollPane jScrollPaneFavourites;
    private javax.swing.JScrollPane jScrollPaneUsed;
    /**
     * Declared as JSplitPane, although initComponents assigns a DividerJSplitPane.
     */
    private javax.swing.JSplitPane jSplitPaneMain;
    // End of variables declaration//GEN-END:variables
    
}
