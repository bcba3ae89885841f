/*
 * Shows a component library in a NetBeans window with four tabs: favourites, default, custom and
 * used components. Each tab is a scroll pane above or beside a row of action buttons. The
 * constructor lays out the Swing widgets, then passes the tabs, inner panels and name labels to a
 * LibraryClass instance, which holds the current directory, selection and labels. Most button
 * handlers are one-line calls into LibraryClass. ZobrazGetCols, ZobrazEnabled and updateButtons
 * derive grid columns and button state from that object. Resizes are debounced by a single-shot
 * Swing timer before the view is redrawn, and activation reloads the view when the current
 * editor's project directory changes.
 */
package org.renvimex.editor.newLibrary;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.swing.JFrame;

import org.renvimex.datamodule.data;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Registers the window under the preferred ID ComponentsTopComponent with a tab icon from the
 * editor icon folder. As an ExplorerManager.Provider it hands out the same manager whose lookup is
 * merged into this window's lookup, so the node chosen in setProperties becomes visible to lookup
 * listeners.
 */
@TopComponent.Description(preferredID="ComponentsTopComponent", iconBase="org/renvimex/editor/icon/libDir.png", persistenceType = 0) 
public final class ComponentsTopComponent extends TopComponent implements ExplorerManager.Provider {

    /**
     * Loaded once per instance from the package Bundle. updateButtons reads the NewCategory,
     * RemoveCategory, NewComponent and RemoveComponent keys from it. getString throws
     * MissingResourceException if any of those keys is absent.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/newLibrary/Bundle"); // NOI18N
    
    /**
     * Pending resize refresh, null when none is scheduled. scheduleRefresh creates it on the first
     * resize, and the timer's own callback resets it to null after the refresh has run.
     */
    private javax.swing.Timer timer = null;
    /**
     * True only while the timer callback is inside refreshZobraz. It stops scheduleRefresh from
     * restarting a timer whose work has already begun.
     */
    private boolean timerRun = false;
    
    /**
     * Assigned near the end of the constructor. Every handler and state method below dereferences
     * it, so none of them can do useful work before construction finishes.
     */
    public LibraryClass libraryClass;
    /**
     * Explorer manager whose root context and selected nodes setProperties replaces. Its lookup,
     * built with this window's action map, is the first part of the proxy lookup set in the
     * constructor.
     */
    private final ExplorerManager mgr = new ExplorerManager();
    /**
     * Backs the second part of this window's proxy lookup. Objects added to it appear in the
     * window's lookup next to the explorer selection.
     */
    public final InstanceContent ic = new InstanceContent();

    /**
     * Tab pane whose four tabs are added in the order favourites, default, custom, used, which
     * gives them indices 0 to 3. The constructor attaches libraryClass.changeListener to it, and
     * every state method branches on its selected component.
     */
    private javax.swing.JTabbedPane defaultPanel;
    private javax.swing.JButton jButtonCustomAddToFavourites;
    private javax.swing.JButton jButtonCustomBack;
    private javax.swing.JButton jButtonCustomCategoriesExport;
    private javax.swing.JButton jButtonCustomCategoriesImport;
    private javax.swing.JButton jButtonCustomCategoryExport;
    private javax.swing.JButton jButtonCustomCategoryImport;
    private javax.swing.JButton jButtonCustomDuplicate;
    private javax.swing.JButton jButtonCustomEdit;
    private javax.swing.JButton jButtonCustomImport;
    private javax.swing.JButton jButtonCustomNew;
    private javax.swing.JButton jButtonCustomRemove;
    private javax.swing.JButton jButtonCustomRename;
    private javax.swing.JButton jButtonDefaultAddToFavourites;
    private javax.swing.JButton jButtonDefaultBack;
    private javax.swing.JButton jButtonDefaultCopyToCustom;
    private javax.swing.JButton jButtonFavRemove;
    private javax.swing.JButton jButtonFavRemoveAll;
    private javax.swing.JButton jButtonUsedCopyToCustom;
    private javax.swing.JButton jButtonUsedEdit;
    private javax.swing.JButton jButtonUsedRemoveUnused;
    private javax.swing.JButton jButtonUsedReplace;
    private javax.swing.JButton jButtonUsedUsage;
    private javax.swing.JLabel jLabelCustomName;
    private javax.swing.JLabel jLabelDefaultName;
    /**
     * Each tab pairs a *Main panel (buttons, optional name label, scroll pane) with an inner panel
     * shown inside that scroll pane. The inner panels are handed to LibraryClass, which fills
     * them.
     */
    private javax.swing.JPanel jPanelCustom;
    private javax.swing.JPanel jPanelCustomMain;
    private javax.swing.JPanel jPanelDefault;
    private javax.swing.JPanel jPanelDefaultMain;
    private javax.swing.JPanel jPanelFavourites;
    private javax.swing.JPanel jPanelFavouritesMain;
    private javax.swing.JPanel jPanelUsed;
    private javax.swing.JPanel jPanelUsedMain;
    private javax.swing.JScrollPane jScrollPaneCustom;
    private javax.swing.JScrollPane jScrollPaneDefault;
    private javax.swing.JScrollPane jScrollPaneFavourites;
    private javax.swing.JScrollPane jScrollPaneUsed;

    
    /**
     * Builds the whole widget tree first and wires each button to its private handler. It then
     * merges the explorer and InstanceContent lookups and creates LibraryClass from the finished
     * panels. Last, it hooks the tab change listener and picks the starting tab. That order
     * matters: LibraryClass needs the panels, and the listener field only exists once LibraryClass
     * does.
     */
    public ComponentsTopComponent() {
        
        // All widgets are created before any layout code, because the GroupLayout and linkSize
        // calls below refer to several of them at once. Most buttons are CustomButtons built from
        // an icon key, and they also receive an ImageIcon from the classpath further down.
        defaultPanel = new javax.swing.JTabbedPane();
        jPanelFavouritesMain = new javax.swing.JPanel();
        jScrollPaneFavourites = new javax.swing.JScrollPane();
        jPanelFavourites = new javax.swing.JPanel();
        jButtonFavRemove = new CustomButton("remove16");
        jButtonFavRemoveAll = new CustomButton("remove16");
        jPanelDefaultMain = new javax.swing.JPanel();
        jButtonDefaultBack = new CustomButton("left16");
        jLabelDefaultName = new javax.swing.JLabel();
        jScrollPaneDefault = new javax.swing.JScrollPane();
        jPanelDefault = new javax.swing.JPanel();
        jButtonDefaultCopyToCustom = new CustomButton("copyToCustom16");
        jButtonDefaultAddToFavourites = new CustomButton("favourites16");
        jPanelCustomMain = new javax.swing.JPanel();
        jLabelCustomName = new javax.swing.JLabel();
        jScrollPaneCustom = new javax.swing.JScrollPane();
        jPanelCustom = new javax.swing.JPanel();
        jButtonCustomBack = new CustomButton("left16");
        jButtonCustomNew = new org.renvimex.hmi.buttons.CustomButton("Plus16");
        jButtonCustomRemove = new CustomButton("remove16");
        jButtonCustomImport = new CustomButton("import16");
        jButtonCustomRename = new CustomButton("rename16");
        jButtonCustomCategoryExport = new CustomButton("exportCategory16");
        jButtonCustomCategoryImport = new CustomButton("importCategory16");
        jButtonCustomCategoriesExport = new CustomButton("exportAll16");
        jButtonCustomCategoriesImport = new CustomButton("importAll16");
        jButtonCustomDuplicate = new CustomButton("duplicate16");
        jButtonCustomEdit = new CustomButton("edit16");
        jButtonCustomAddToFavourites = new CustomButton("favourites16");
        jPanelUsedMain = new javax.swing.JPanel();
        jScrollPaneUsed = new javax.swing.JScrollPane();
        jPanelUsed = new javax.swing.JPanel();
        jButtonUsedUsage = new CustomButton("usage16");
        jButtonUsedReplace = new CustomButton("replace16");
        jButtonUsedEdit = new CustomButton("edit16");
        jButtonUsedCopyToCustom = new CustomButton("copyToCustom16");
        jButtonUsedRemoveUnused = new CustomButton("remove16");

        // Every resize of the window goes through formComponentResized into the debounced
        // scheduleRefresh rather than redrawing the library at once.
        setPreferredSize(new java.awt.Dimension(281, 262));
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        // The tab pane gets the same 281 by 262 preferred size as the window, so the pane and the
        // window start out matching.
        defaultPanel.setPreferredSize(new java.awt.Dimension(281, 262));

        // The inner favourites panel only reserves a stretchable empty gap, 285 wide and 204 high.
        // It starts with no children, and its content comes from outside this layout.
        javax.swing.GroupLayout jPanelFavouritesLayout = new javax.swing.GroupLayout(jPanelFavourites);
        jPanelFavourites.setLayout(jPanelFavouritesLayout);
        jPanelFavouritesLayout.setHorizontalGroup(
            jPanelFavouritesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 285, Short.MAX_VALUE)
        );
        jPanelFavouritesLayout.setVerticalGroup(
            jPanelFavouritesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 204, Short.MAX_VALUE)
        );

        // The inner panel is set as the viewport view, so whatever is later added to it scrolls
        // inside the favourites scroll pane.
        jScrollPaneFavourites.setViewportView(jPanelFavourites);

        // getResource returns null for a missing image, and building an ImageIcon from a null URL
        // throws NullPointerException. Every icon path used in this constructor must therefore
        // exist on the classpath, or construction fails.
        jButtonFavRemove.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Minus16.png"))); // NOI18N
        // Mnemonics.setLocalizedText treats an ampersand in the bundle text as the mnemonic marker
        // and strips it from the visible label. The texts come from Bundle keys named after the
        // component and property.
        org.openide.awt.Mnemonics.setLocalizedText(jButtonFavRemove, org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonFavRemove.text")); // NOI18N
        jButtonFavRemove.setFocusPainted(false);
        jButtonFavRemove.setMargin(new java.awt.Insets(2, 2, 2, 2));
        // Each button's anonymous listener only forwards the event to a private handler method.
        // The real behaviour lives in those handlers near the end of the class.
        jButtonFavRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFavRemoveActionPerformed(evt);
            }
        });

        jButtonFavRemoveAll.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Minus16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonFavRemoveAll, org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonFavRemoveAll.text")); // NOI18N
        jButtonFavRemoveAll.setFocusPainted(false);
        jButtonFavRemoveAll.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonFavRemoveAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFavRemoveAllActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelFavouritesMainLayout = new javax.swing.GroupLayout(jPanelFavouritesMain);
        jPanelFavouritesMain.setLayout(jPanelFavouritesMainLayout);
        // Horizontally, the two favourites buttons sit in a row with gaps of 2, 18 and 97 pixels.
        // The scroll pane spans the full width, with a preferred width of 286, and can grow
        // without limit.
        jPanelFavouritesMainLayout.setHorizontalGroup(
            jPanelFavouritesMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelFavouritesMainLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jButtonFavRemoveAll)
                .addGap(18, 18, 18)
                .addComponent(jButtonFavRemove)
                .addGap(97, 97, 97))
            .addComponent(jScrollPaneFavourites, javax.swing.GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
        );

        // linkSize gives both favourites buttons the width of the wider one. The vertical linkSize
        // below does the same for height, so the pair always looks uniform whatever their texts
        // are.
        jPanelFavouritesMainLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonFavRemove, jButtonFavRemoveAll});

        // Vertically, the scroll pane takes all free height, and the button row sits under it with
        // 2-pixel gaps above and below.
        jPanelFavouritesMainLayout.setVerticalGroup(
            jPanelFavouritesMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelFavouritesMainLayout.createSequentialGroup()
                .addComponent(jScrollPaneFavourites)
                .addGap(2, 2, 2)
                .addGroup(jPanelFavouritesMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonFavRemove)
                    .addComponent(jButtonFavRemoveAll))
                .addGap(2, 2, 2))
        );

        jPanelFavouritesMainLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonFavRemove, jButtonFavRemoveAll});

        // Added first, so the favourites tab has index 0. It is the tab showing at start, unless
        // the constructor's favourites check switches to the default tab.
        defaultPanel.addTab(org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jPanelFavouritesMain.TabConstraints.tabTitle"), jPanelFavouritesMain); // NOI18N

        // The Back button and the name label of the default tab are later shown only inside a
        // category, by updateButtons. At the top level they are hidden.
        jButtonDefaultBack.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/left16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDefaultBack, org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonDefaultBack.text")); // NOI18N
        jButtonDefaultBack.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonDefaultBack.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDefaultBackActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDefaultName, org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jLabelDefaultName.text")); // NOI18N

        // Like the favourites inner panel, this one only reserves an empty stretchable area, 285
        // by 177, until its content is added.
        javax.swing.GroupLayout jPanelDefaultLayout = new javax.swing.GroupLayout(jPanelDefault);
        jPanelDefault.setLayout(jPanelDefaultLayout);
        jPanelDefaultLayout.setHorizontalGroup(
            jPanelDefaultLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 285, Short.MAX_VALUE)
        );
        jPanelDefaultLayout.setVerticalGroup(
            jPanelDefaultLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 177, Short.MAX_VALUE)
        );

        jScrollPaneDefault.setViewportView(jPanelDefault);

        jButtonDefaultCopyToCustom.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/tags.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDefaultCopyToCustom, org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonDefaultCopyToCustom.text")); // NOI18N
        jButtonDefaultCopyToCustom.setFocusPainted(false);
        jButtonDefaultCopyToCustom.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonDefaultCopyToCustom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDefaultCopyToCustomActionPerformed(evt);
            }
        });

        jButtonDefaultAddToFavourites.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/shapes.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDefaultAddToFavourites, org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonDefaultAddToFavourites.text")); // NOI18N
        jButtonDefaultAddToFavourites.setFocusPainted(false);
        jButtonDefaultAddToFavourites.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonDefaultAddToFavourites.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDefaultAddToFavouritesActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelDefaultMainLayout = new javax.swing.GroupLayout(jPanelDefaultMain);
        jPanelDefaultMain.setLayout(jPanelDefaultMainLayout);
        // The default tab stacks three rows: Back and name label on top, the scroll pane in the
        // middle, and Copy to custom plus Add to favourites at the bottom. A trailing gap that can
        // grow to Short.MAX_VALUE takes up extra width, so the buttons keep their preferred size.
        jPanelDefaultMainLayout.setHorizontalGroup(
            jPanelDefaultMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneDefault, javax.swing.GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
            .addGroup(jPanelDefaultMainLayout.createSequentialGroup()
                .addGroup(jPanelDefaultMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelDefaultMainLayout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(jButtonDefaultCopyToCustom)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonDefaultAddToFavourites))
                    .addGroup(jPanelDefaultMainLayout.createSequentialGroup()
                        .addComponent(jButtonDefaultBack)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabelDefaultName)))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // The two bottom buttons of the default tab are linked to the same width here, and to the
        // same height by the vertical linkSize further down.
        jPanelDefaultMainLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonDefaultAddToFavourites, jButtonDefaultCopyToCustom});

        jPanelDefaultMainLayout.setVerticalGroup(
            jPanelDefaultMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDefaultMainLayout.createSequentialGroup()
                .addGroup(jPanelDefaultMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonDefaultBack)
                    .addComponent(jLabelDefaultName))
                .addGap(2, 2, 2)
                .addComponent(jScrollPaneDefault)
                .addGap(2, 2, 2)
                .addGroup(jPanelDefaultMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonDefaultCopyToCustom)
                    .addComponent(jButtonDefaultAddToFavourites))
                .addGap(2, 2, 2))
        );

        jPanelDefaultMainLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonDefaultAddToFavourites, jButtonDefaultCopyToCustom});

        // Second tab added, index 1. LibraryClass.getFileName(0) corresponds to this tab, going by
        // the chain in ZobrazEnabled.
        defaultPanel.addTab(org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jPanelDefaultMain.TabConstraints.tabTitle"), jPanelDefaultMain); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelCustomName, org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jLabelCustomName.text")); // NOI18N

        // The custom scroll pane asks for 265 by 160 by default. Its vertical group below asks for
        // 179 in height and can still stretch.
        jScrollPaneCustom.setPreferredSize(new java.awt.Dimension(265, 160));

        javax.swing.GroupLayout jPanelCustomLayout = new javax.swing.GroupLayout(jPanelCustom);
        jPanelCustom.setLayout(jPanelCustomLayout);
        jPanelCustomLayout.setHorizontalGroup(
            jPanelCustomLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 285, Short.MAX_VALUE)
        );
        jPanelCustomLayout.setVerticalGroup(
            jPanelCustomLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 177, Short.MAX_VALUE)
        );

        jScrollPaneCustom.setViewportView(jPanelCustom);

        // Back button of the custom tab. Its handler calls the same libraryClass.back() as the
        // default tab's Back button.
        jButtonCustomBack.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/left16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCustomBack, org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonCustomBack.text")); // NOI18N
        jButtonCustomBack.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonCustomBack.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCustomBackActionPerformed(evt);
            }
        });

        jButtonCustomNew.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Plus16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCustomNew, org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonCustomNew.text")); // NOI18N
        jButtonCustomNew.setFocusPainted(false);
        jButtonCustomNew.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonCustomNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCustomNewActionPerformed(evt);
            }
        });

        // This button has two roles. updateButtons switches its tooltip between removing a
        // category and removing a component, depending on whether a category is open.
        jButtonCustomRemove.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Minus16.png"))); // NOI18N
        // Unlike the other buttons, this one sets its text with plain setText, so an ampersand in
        // this bundle text would show literally instead of marking a mnemonic.
        jButtonCustomRemove.setText(org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonCustomRemove.text")); // NOI18N
        jButtonCustomRemove.setFocusPainted(false);
        jButtonCustomRemove.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonCustomRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCustomRemoveActionPerformed(evt);
            }
        });

        jButtonCustomImport.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/down16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCustomImport, org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonCustomImport.text")); // NOI18N
        jButtonCustomImport.setToolTipText(org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonCustomImport.toolTipText")); // NOI18N
        jButtonCustomImport.setFocusPainted(false);
        jButtonCustomImport.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonCustomImport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCustomImportActionPerformed(evt);
            }
        });

        jButtonCustomRename.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/TextShape.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCustomRename, org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonCustomRename.text")); // NOI18N
        jButtonCustomRename.setToolTipText(org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonCustomRename.toolTipText")); // NOI18N
        jButtonCustomRename.setFocusPainted(false);
        jButtonCustomRename.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonCustomRename.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCustomRenameActionPerformed(evt);
            }
        });

        // Category export and import, and the all-categories export and import, reuse the up and
        // down arrow images. They are told apart only by their texts and tooltips from the bundle.
        jButtonCustomCategoryExport.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/up16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCustomCategoryExport, org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonCustomCategoryExport.text")); // NOI18N
        jButtonCustomCategoryExport.setToolTipText(org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonCustomCategoryExport.toolTipText")); // NOI18N
        jButtonCustomCategoryExport.setFocusPainted(false);
        jButtonCustomCategoryExport.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonCustomCategoryExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCustomCategoryExportActionPerformed(evt);
            }
        });

        jButtonCustomCategoryImport.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/down16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCustomCategoryImport, org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonCustomCategoryImport.text")); // NOI18N
        jButtonCustomCategoryImport.setToolTipText(org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonCustomCategoryImport.toolTipText")); // NOI18N
        jButtonCustomCategoryImport.setFocusPainted(false);
        jButtonCustomCategoryImport.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonCustomCategoryImport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCustomCategoryImportActionPerformed(evt);
            }
        });

        jButtonCustomCategoriesExport.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/up16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCustomCategoriesExport, org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonCustomCategoriesExport.text")); // NOI18N
        jButtonCustomCategoriesExport.setToolTipText(org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonCustomCategoriesExport.toolTipText")); // NOI18N
        jButtonCustomCategoriesExport.setFocusPainted(false);
        jButtonCustomCategoriesExport.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonCustomCategoriesExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCustomCategoriesExportActionPerformed(evt);
            }
        });

        jButtonCustomCategoriesImport.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/down16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCustomCategoriesImport, org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonCustomCategoriesImport.text")); // NOI18N
        jButtonCustomCategoriesImport.setToolTipText(org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonCustomCategoriesImport.toolTipText")); // NOI18N
        jButtonCustomCategoriesImport.setFocusPainted(false);
        jButtonCustomCategoriesImport.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonCustomCategoriesImport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCustomCategoriesImportActionPerformed(evt);
            }
        });

        jButtonCustomDuplicate.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/tags.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCustomDuplicate, org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonCustomDuplicate.text")); // NOI18N
        jButtonCustomDuplicate.setToolTipText(org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonCustomDuplicate.toolTipText")); // NOI18N
        jButtonCustomDuplicate.setFocusPainted(false);
        jButtonCustomDuplicate.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonCustomDuplicate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCustomDuplicateActionPerformed(evt);
            }
        });

        // The Edit buttons of the custom and used tabs share the preview image. Their handlers
        // differ: the custom one opens the file in the editor directly, while the used one calls
        // libraryClass.usedButtonEdit().
        jButtonCustomEdit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/preview.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCustomEdit, org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonCustomEdit.text")); // NOI18N
        jButtonCustomEdit.setToolTipText(org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonCustomEdit.toolTipText")); // NOI18N
        jButtonCustomEdit.setFocusPainted(false);
        jButtonCustomEdit.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonCustomEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCustomEditActionPerformed(evt);
            }
        });

        jButtonCustomAddToFavourites.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/shapes.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCustomAddToFavourites, org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonCustomAddToFavourites.text")); // NOI18N
        jButtonCustomAddToFavourites.setToolTipText(org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonCustomAddToFavourites.toolTipText")); // NOI18N
        jButtonCustomAddToFavourites.setFocusPainted(false);
        jButtonCustomAddToFavourites.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonCustomAddToFavourites.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCustomAddToFavouritesActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelCustomMainLayout = new javax.swing.GroupLayout(jPanelCustomMain);
        jPanelCustomMain.setLayout(jPanelCustomMainLayout);
        // All eleven custom buttons sit in one row, 1 pixel apart. GroupLayout honours visibility
        // by default, so the buttons that updateButtons hides per level take no room and the row
        // closes up.
        jPanelCustomMainLayout.setHorizontalGroup(
            jPanelCustomMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelCustomMainLayout.createSequentialGroup()
                .addGroup(jPanelCustomMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelCustomMainLayout.createSequentialGroup()
                        .addComponent(jButtonCustomBack)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabelCustomName))
                    .addGroup(jPanelCustomMainLayout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(jButtonCustomNew)
                        .addGap(1, 1, 1)
                        .addComponent(jButtonCustomRemove)
                        .addGap(1, 1, 1)
                        .addComponent(jButtonCustomImport)
                        .addGap(1, 1, 1)
                        .addComponent(jButtonCustomRename)
                        .addGap(1, 1, 1)
                        .addComponent(jButtonCustomDuplicate)
                        .addGap(1, 1, 1)
                        .addComponent(jButtonCustomAddToFavourites)
                        .addGap(1, 1, 1)
                        .addComponent(jButtonCustomEdit)
                        .addGap(1, 1, 1)
                        .addComponent(jButtonCustomCategoriesExport)
                        .addGap(1, 1, 1)
                        .addComponent(jButtonCustomCategoriesImport)
                        .addGap(1, 1, 1)
                        .addComponent(jButtonCustomCategoryExport)
                        .addGap(1, 1, 1)
                        .addComponent(jButtonCustomCategoryImport)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jScrollPaneCustom, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The eleven custom buttons are linked to one width here and to one height further down.
        // The row therefore looks uniform at both levels, even though different buttons are
        // visible at each.
        jPanelCustomMainLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCustomAddToFavourites, jButtonCustomCategoriesExport, jButtonCustomCategoriesImport, jButtonCustomCategoryExport, jButtonCustomCategoryImport, jButtonCustomDuplicate, jButtonCustomEdit, jButtonCustomImport, jButtonCustomNew, jButtonCustomRemove, jButtonCustomRename});

        // Vertically, the name label and Back share the top row. The scroll pane stretches from
        // its preferred 179 pixels. Below it, the nested parallel groups all keep the eleven
        // buttons in a single row, followed by a 2-pixel bottom gap.
        jPanelCustomMainLayout.setVerticalGroup(
            jPanelCustomMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelCustomMainLayout.createSequentialGroup()
                .addGroup(jPanelCustomMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelCustomName)
                    .addComponent(jButtonCustomBack))
                .addGap(2, 2, 2)
                .addComponent(jScrollPaneCustom, javax.swing.GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addGroup(jPanelCustomMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelCustomMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelCustomMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonCustomNew)
                            .addComponent(jButtonCustomRemove))
                        .addComponent(jButtonCustomImport, javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(jButtonCustomRename, javax.swing.GroupLayout.Alignment.TRAILING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelCustomMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonCustomDuplicate)
                            .addComponent(jButtonCustomEdit))
                        .addComponent(jButtonCustomAddToFavourites))
                    .addComponent(jButtonCustomCategoriesImport)
                    .addComponent(jButtonCustomCategoriesExport)
                    .addComponent(jButtonCustomCategoryExport)
                    .addComponent(jButtonCustomCategoryImport))
                .addGap(2, 2, 2))
        );

        jPanelCustomMainLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCustomAddToFavourites, jButtonCustomCategoriesExport, jButtonCustomCategoriesImport, jButtonCustomCategoryExport, jButtonCustomCategoryImport, jButtonCustomDuplicate, jButtonCustomEdit, jButtonCustomImport, jButtonCustomNew, jButtonCustomRemove, jButtonCustomRename});

        // Third tab added, index 2. LibraryClass.getFileName(1) is read by the custom Edit handler
        // while this tab is active.
        defaultPanel.addTab(org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jPanelCustomMain.TabConstraints.tabTitle"), jPanelCustomMain); // NOI18N

        // The inner used panel reserves an empty stretchable area, 285 by 196, like the other
        // inner panels.
        javax.swing.GroupLayout jPanelUsedLayout = new javax.swing.GroupLayout(jPanelUsed);
        jPanelUsed.setLayout(jPanelUsedLayout);
        jPanelUsedLayout.setHorizontalGroup(
            jPanelUsedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 285, Short.MAX_VALUE)
        );
        jPanelUsedLayout.setVerticalGroup(
            jPanelUsedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 196, Short.MAX_VALUE)
        );

        jScrollPaneUsed.setViewportView(jPanelUsed);

        jButtonUsedUsage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/AlignCenter.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonUsedUsage, org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonUsedUsage.text")); // NOI18N
        jButtonUsedUsage.setToolTipText(org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonUsedUsage.toolTipText")); // NOI18N
        jButtonUsedUsage.setFocusPainted(false);
        jButtonUsedUsage.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonUsedUsage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUsedUsageActionPerformed(evt);
            }
        });

        jButtonUsedReplace.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/refresh16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonUsedReplace, org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonUsedReplace.text")); // NOI18N
        jButtonUsedReplace.setToolTipText(org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonUsedReplace.toolTipText")); // NOI18N
        jButtonUsedReplace.setFocusPainted(false);
        jButtonUsedReplace.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonUsedReplace.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUsedReplaceActionPerformed(evt);
            }
        });

        jButtonUsedEdit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/preview.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonUsedEdit, org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonUsedEdit.text")); // NOI18N
        jButtonUsedEdit.setToolTipText(org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonUsedEdit.toolTipText")); // NOI18N
        jButtonUsedEdit.setFocusPainted(false);
        jButtonUsedEdit.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonUsedEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUsedEditActionPerformed(evt);
            }
        });

        jButtonUsedCopyToCustom.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/tags.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonUsedCopyToCustom, org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonUsedCopyToCustom.text")); // NOI18N
        jButtonUsedCopyToCustom.setToolTipText(org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonUsedCopyToCustom.toolTipText")); // NOI18N
        jButtonUsedCopyToCustom.setFocusPainted(false);
        jButtonUsedCopyToCustom.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonUsedCopyToCustom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUsedCopyToCustomActionPerformed(evt);
            }
        });

        jButtonUsedRemoveUnused.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonUsedRemoveUnused, org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonUsedRemoveUnused.text")); // NOI18N
        jButtonUsedRemoveUnused.setToolTipText(org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jButtonUsedRemoveUnused.toolTipText")); // NOI18N
        jButtonUsedRemoveUnused.setFocusPainted(false);
        jButtonUsedRemoveUnused.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonUsedRemoveUnused.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUsedRemoveUnusedActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelUsedMainLayout = new javax.swing.GroupLayout(jPanelUsedMain);
        jPanelUsedMain.setLayout(jPanelUsedMainLayout);
        // The five used-tab buttons sit in one row, 2 pixels apart, under a full-width scroll
        // pane. A container gap that can stretch takes up the leftover width.
        jPanelUsedMainLayout.setHorizontalGroup(
            jPanelUsedMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneUsed, javax.swing.GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
            .addGroup(jPanelUsedMainLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jButtonUsedUsage)
                .addGap(2, 2, 2)
                .addComponent(jButtonUsedReplace)
                .addGap(2, 2, 2)
                .addComponent(jButtonUsedEdit)
                .addGap(2, 2, 2)
                .addComponent(jButtonUsedCopyToCustom)
                .addGap(2, 2, 2)
                .addComponent(jButtonUsedRemoveUnused)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanelUsedMainLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonUsedCopyToCustom, jButtonUsedEdit, jButtonUsedRemoveUnused, jButtonUsedReplace, jButtonUsedUsage});

        jPanelUsedMainLayout.setVerticalGroup(
            jPanelUsedMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelUsedMainLayout.createSequentialGroup()
                .addComponent(jScrollPaneUsed)
                .addGap(2, 2, 2)
                .addGroup(jPanelUsedMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jButtonUsedCopyToCustom, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButtonUsedEdit, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButtonUsedReplace, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButtonUsedUsage, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButtonUsedRemoveUnused, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(2, 2, 2))
        );

        jPanelUsedMainLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonUsedCopyToCustom, jButtonUsedEdit, jButtonUsedRemoveUnused, jButtonUsedReplace, jButtonUsedUsage});

        // Last tab added, index 3. Within ZobrazEnabled the used branch reads getFileName(2), so
        // LibraryClass indices do not follow this tab order.
        defaultPanel.addTab(org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "ComponentsTopComponent.jPanelUsedMain.TabConstraints.tabTitle"), jPanelUsedMain); // NOI18N

        // The window's own layout lets the tab pane fill the whole window in both directions, with
        // a preferred width of 291.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(defaultPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 291, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(defaultPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        setFocusable(true);
        // ExplorerUtils.createLookup exposes the explorer manager's selected nodes and this
        // window's action map. The AbstractLookup over ic adds whatever is put into that content.
        // ProxyLookup merges both into the single lookup other modules see for this window.
        associateLookup(new org.openide.util.lookup.ProxyLookup(new Lookup[] {
            org.openide.explorer.ExplorerUtils.createLookup(mgr, getActionMap()),
            new org.openide.util.lookup.AbstractLookup(ic)
        }));
        
        // LibraryClass gets the tab pane, each tab's main and inner panel (default, custom, used,
        // favourites), the default and custom name labels, four null arguments and this window.
        // That last argument lets it call the public state methods here.
        libraryClass = new LibraryClass(defaultPanel,
                jPanelDefaultMain,
                jPanelDefault,
                jPanelCustomMain,
                jPanelCustom,
                jPanelUsedMain,
                jPanelUsed,
                jPanelFavouritesMain,
                jPanelFavourites,
                jLabelDefaultName,
                jLabelCustomName,
                null,
                null,
                null,
                null,
                this);
        
        // The name and tooltip are set only once the window system reports that the UI is ready,
        // rather than straight away in the constructor.
        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
            @Override
            public void run() {
                ComponentsTopComponent.this.setName( org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "CTL_ComponentsTopComponent"));
                ComponentsTopComponent.this.setToolTipText( org.openide.util.NbBundle.getMessage(ComponentsTopComponent.class, "HINT_ComponentsTopComponent"
                        ));
            }
        });
        
        // Must follow the creation of libraryClass, since the listener is one of its fields. It is
        // also attached before the possible switch to the default tab just below, so that switch
        // reaches the listener like a user click would.
        defaultPanel.addChangeListener(libraryClass.changeListener);
        // je-li favourites zcela prázdná, ukaž default tab :
        List<?> favItems = libraryClass.readFavJson();
        // readFavJson must return a list, not null, or isEmpty throws. With no favourites stored,
        // the window opens on the default tab. Otherwise the favourites tab, added first, stays
        // selected.
        if (favItems.isEmpty()) defaultPanel.setSelectedComponent(jPanelDefaultMain);

        
    }
    
    /**
     * Gives one grid column per 100 pixels of current width, using integer division. Width 350
     * gives 3. Width 99, or 0 before the window has been laid out, gives 0, which is raised to 1.
     * The requireNonNull call throws NullPointerException if libraryClass has not been set yet.
     */
    public final int ZobrazGetCols()
        {
            // počet sloupců podle šířky panelu (alespoň 1)
            int width = getWidth();
            Objects.requireNonNull(libraryClass);
            int cols;
            if ( (cols = width / 100) <= 0 ) {
                cols = 1;
            }
            return cols;
    }
    
    /**
     * Makes the node both the root context and the only selected node of the explorer manager.
     * Through the explorer lookup set in the constructor, the node then becomes this window's
     * published selection.
     */
    public final void setProperties(animNode node) {
                        
        mgr.setRootContext(node);
        Node[] nodes = new Node[1];
        nodes[0] = node;   
        try {
            mgr.setSelectedNodes(nodes);
        }
        catch (java.beans.PropertyVetoException ex) {
            data.printStackTrace(ex); 
        }
    }
    
    /**
     * Handles enabling, while updateButtons handles visibility. The action depends on the tab:
     * custom and favourites only toggle buttons, while the used tab may also clear or load the SVG
     * preview. When the default tab is selected no branch matches, and nothing changes.
     */
    public final void ZobrazEnabled() {
        // Funkce pro zapnutí/vypnutí tlačítek,... Záleží i na tom, v jakém panelu/tabu jsem
        
        LibraryClass.Labels labels[] = libraryClass.getLabels();
        
        // getSelectedComponent cannot be null here, because the constructor always adds four tabs
        // and one of them is selected.
        if (defaultPanel.getSelectedComponent().equals(jPanelCustomMain)) {

            boolean enabled = false;
            // A blank directory means the top level, where labels stand for categories. There the
            // five item buttons need at least one label. Inside a category they need a selected
            // file. getDir must not return null, or isBlank throws.
            if (libraryClass.getDir().isBlank()) {
                // jsem v první úrovni
                enabled  = (labels.length > 0 ? true : false);
            }
            else {
                // je to komponenta - je vybraná ?
                if (libraryClass.isSelectedFile()) enabled = true;
            }
            // Remove, Rename, Duplicate, Add to favourites and Edit all follow the one flag worked
            // out above. At the top level Duplicate, Add to favourites and Edit are also hidden by
            // updateButtons.
            jButtonCustomRemove.setEnabled(enabled);
            jButtonCustomRename.setEnabled(enabled);
            jButtonCustomDuplicate.setEnabled(enabled);
            jButtonCustomAddToFavourites.setEnabled(enabled);
            jButtonCustomEdit.setEnabled(enabled);
            
            // Buttons pro export/import kategorie :
            jButtonCustomCategoryExport.setEnabled(labels.length > 0 ? true : false);
            // Category import, like export, is enabled only when at least one label exists. The
            // all-categories import button is not touched here and keeps whatever enabled state it
            // already had.
            jButtonCustomCategoryImport.setEnabled(labels.length > 0 ? true : false);
            // Button pro export všech kategorií :
            jButtonCustomCategoriesExport.setEnabled(labels.length > 0 ? true : false);
            
            return;
        }
        
        // Four used-tab buttons act on a single selected component, so they follow isSelectedFile.
        // Remove unused only needs the list to be non-empty.
        if (defaultPanel.getSelectedComponent().equals(jPanelUsedMain)) {

            int index = libraryClass.getSelectedIndex();
                                            
            // Buttony potřebují mít vybranou komponentu :
            jButtonUsedUsage.setEnabled(libraryClass.isSelectedFile());
            jButtonUsedReplace.setEnabled(libraryClass.isSelectedFile());
            jButtonUsedEdit.setEnabled(libraryClass.isSelectedFile());
            jButtonUsedCopyToCustom.setEnabled(libraryClass.isSelectedFile());
            // Buttony potřebují mít labely >0 :
            jButtonUsedRemoveUnused.setEnabled( (labels.length > 0 ? true : false));
            
            // With zero or one label, any preview still held in libraryClass.document is cleared
            // through showSVGInt(null), and the property window is refreshed. With more labels, a
            // preview is loaded only when none is held yet. A present document is never replaced
            // here.
            if (labels.length <= 1) {
                // Na obrazovce nic není  labels == 0/1
                if (libraryClass.document != null) {
                    libraryClass.showSVGInt(null);
                    libraryClass.showPropWindow();
                }
            }
            else {
                if (libraryClass.document == null) {
                    String selectedFile;
                    // This chain runs only inside the used-tab branch, so selectedFile always
                    // comes from getFileName(2) here.
                    if (defaultPanel.getSelectedComponent().equals(jPanelDefaultMain)) selectedFile = libraryClass.getFileName(0); // jPanelDefault
                    else if (defaultPanel.getSelectedComponent().equals(jPanelCustomMain)) selectedFile = libraryClass.getFileName(1); // jPanelCustom
                    else if (defaultPanel.getSelectedComponent().equals(jPanelUsedMain)) selectedFile = libraryClass.getFileName(2); // jPanelUsed
                    else selectedFile = libraryClass.getFileName(3); // jPanelFavourites

                    // The preview is loaded from the chosen file before showPropWindow, so the
                    // property window sees the newly loaded document.
                    libraryClass.showSVG(selectedFile);
                    libraryClass.showPropWindow();

                }
            }
            return;
        }
        
        if (defaultPanel.getSelectedComponent().equals(jPanelFavouritesMain)) {
            // Remove all needs at least one favourite label. Single Remove needs a selected
            // favourite.
            jButtonFavRemoveAll.setEnabled( (libraryClass.getLabels().length > 0 ? true : false));
            jButtonFavRemove.setEnabled(libraryClass.isSelectedFile());
            return;
        }
    
    }
    
    public final void showNeco() {
    }

    /**
     * Handles visibility per tab, while ZobrazEnabled handles enabling. The used tab is the
     * exception: here it only has its four selection-bound buttons enabled, by the same rule
     * ZobrazEnabled applies.
     */
    public final void updateButtons() {
        
        if (defaultPanel.getSelectedComponent().equals(jPanelDefaultMain)) {
            // The two item buttons of the default tab appear only while a file is selected, so
            // they are hidden at category level when nothing is chosen.
            jButtonDefaultCopyToCustom.setVisible(libraryClass.isSelectedFile());
            jButtonDefaultAddToFavourites.setVisible(libraryClass.isSelectedFile());
            // Back and the category name label are shown only inside a category, that is when the
            // directory is not blank.
            jLabelDefaultName.setVisible(!libraryClass.getDir().isBlank()); 
            jButtonDefaultBack.setVisible(!libraryClass.getDir().isBlank());
            return;
        }
        if (defaultPanel.getSelectedComponent().equals(jPanelCustomMain)) {
            // At the top level the custom tab works on categories: New and Remove get the category
            // tooltips, and the category export and import buttons are shown. Inside a category it
            // works on components: Import, Duplicate, Add to favourites and Edit are shown
            // instead. New, Remove and Rename stay visible at both levels.
            if (libraryClass.getDir().isBlank()) {
                // jsem v první úrovni (kategorie)
                jButtonCustomNew.setToolTipText(bundle.getString("NewCategory"));
                jButtonCustomRemove.setToolTipText(bundle.getString("RemoveCategory"));
                jButtonCustomImport.setVisible(false);
                jButtonCustomCategoryExport.setVisible(true);
                jButtonCustomCategoryImport.setVisible(true);
                jButtonCustomCategoriesExport.setVisible(true);
                jButtonCustomCategoriesImport.setVisible(true);
                jButtonCustomDuplicate.setVisible(false);
                jButtonCustomAddToFavourites.setVisible(false);
                jButtonCustomEdit.setVisible(false);
            }
            else {
                // The tooltips come from the bundle loaded in the field, so switching levels
                // rewrites them each time instead of keeping the constructor's texts.
                jButtonCustomNew.setToolTipText(bundle.getString("NewComponent"));
                jButtonCustomRemove.setToolTipText(bundle.getString("RemoveComponent"));

                jButtonCustomImport.setVisible(true);
                jButtonCustomCategoryExport.setVisible(false);
                jButtonCustomCategoryImport.setVisible(false);
                jButtonCustomCategoriesExport.setVisible(false);
                jButtonCustomCategoriesImport.setVisible(false);
                jButtonCustomDuplicate.setVisible(true);
                jButtonCustomAddToFavourites.setVisible(true);
                jButtonCustomEdit.setVisible(true);
            }
            // As in the default tab, Back and the name label appear only inside a category.
            jLabelCustomName.setVisible(!libraryClass.getDir().isBlank());
            jButtonCustomBack.setVisible(!libraryClass.getDir().isBlank()); 
            
            return;
        }
        if (defaultPanel.getSelectedComponent().equals(jPanelUsedMain)) {
            
            // Unlike the other tabs, the used tab only has buttons enabled here and none hidden.
            // Remove unused is left to ZobrazEnabled.
            jButtonUsedUsage.setEnabled(libraryClass.isSelectedFile());
            jButtonUsedReplace.setEnabled(libraryClass.isSelectedFile());
            jButtonUsedEdit.setEnabled(libraryClass.isSelectedFile());
            jButtonUsedCopyToCustom.setEnabled(libraryClass.isSelectedFile());

            return;
        }
        
        if (defaultPanel.getSelectedComponent().equals(jPanelFavouritesMain)) {
            // The favourites buttons are hidden rather than disabled. Remove all appears only with
            // at least one label, and Remove only with a selection.
            jButtonFavRemoveAll.setVisible(libraryClass.getLabels().length > 0);
            jButtonFavRemove.setVisible(libraryClass.isSelectedFile());
            return;
        }
    }
    
    // Odložený refresh po změně velikosti (600 ms)
    private void scheduleRefresh() {
        // Debounces resizes. The first resize starts a one-shot 600 ms timer, and each later
        // resize restarts it, so the refresh runs 600 ms after the last resize. Resizes at 0, 200
        // and 500 ms give a single refreshZobraz call at about 1100 ms.
        if (timer == null) {
            timer = new javax.swing.Timer(600, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {                    
                    // The flag brackets the refresh, so a resize arriving while refreshZobraz is
                    // running does not restart this already-fired timer.
                    timerRun = true;
                    libraryClass.refreshZobraz(false);
                    timerRun = false;
                    // Clearing the field after the refresh makes the next resize create a fresh
                    // timer instead of restarting one that has finished.
                    timer = null;
                }
            });
            // Without setRepeats(false), the timer would go on firing every 600 ms and redraw the
            // library endlessly.
            timer.setRepeats(false);
            timer.start();
        }
        else if (!timerRun) {
            timer.restart();
        }
    }

    private void formComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
        // Resizing never redraws directly. The grid is rebuilt, through refreshZobraz(false), only
        // once the size has settled.
        scheduleRefresh();
    }//GEN-LAST:event_formComponentResized

    private void jButtonFavRemoveAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFavRemoveAllActionPerformed
        // Both favourites handlers delegate completely: Remove all to deleteAllComponentFav, and
        // Remove to removeFromFavourites, which works on the current selection.
        libraryClass.deleteAllComponentFav();
    }//GEN-LAST:event_jButtonFavRemoveAllActionPerformed

    private void jButtonFavRemoveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFavRemoveActionPerformed
        libraryClass.removeFromFavourites();
    }//GEN-LAST:event_jButtonFavRemoveActionPerformed

    private void jButtonDefaultAddToFavouritesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDefaultAddToFavouritesActionPerformed
        // At the top level of the default tab, where the directory is blank, this button does
        // nothing. Adding to favourites happens only inside a category.
        if (!libraryClass.getDir().isBlank()) libraryClass.addToFavourites();
    }//GEN-LAST:event_jButtonDefaultAddToFavouritesActionPerformed

    private void jButtonDefaultCopyToCustomActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDefaultCopyToCustomActionPerformed
        // Unlike the favourites and duplicate handlers, copy to custom has no directory guard
        // here. It always calls copyToCustom with a null argument.
        libraryClass.copyToCustom(null);
    }//GEN-LAST:event_jButtonDefaultCopyToCustomActionPerformed

    private void jButtonDefaultBackActionPerformed(java.awt.event.ActionEvent evt) {
        // The default and custom Back buttons both call the same back() on LibraryClass.
        libraryClass.back();
    }                                           

    private void jButtonCustomNewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCustomNewActionPerformed
        // The custom New, Remove, Import and Rename handlers delegate completely. Whether they act
        // on a category or a component is left to LibraryClass, matching the tooltips
        // updateButtons sets per level.
        libraryClass.customButtonNew();
        
    }//GEN-LAST:event_jButtonCustomNewActionPerformed

    private void jButtonCustomRemoveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCustomRemoveActionPerformed
        libraryClass.customButtonRemove();
    }//GEN-LAST:event_jButtonCustomRemoveActionPerformed

    private void jButtonCustomImportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCustomImportActionPerformed
        libraryClass.customButtonImport();
    }//GEN-LAST:event_jButtonCustomImportActionPerformed

    private void jButtonCustomBackActionPerformed(java.awt.event.ActionEvent evt) {
        libraryClass.back();
    }                                         

    private void jButtonCustomRenameActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCustomRenameActionPerformed
        libraryClass.customButtonRename();
    }//GEN-LAST:event_jButtonCustomRenameActionPerformed

    private void jButtonCustomCategoryExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCustomCategoryExportActionPerformed
        // Category export and the all-categories export share exportToZip and differ only in the
        // flag: false from this button, true from the export-all button. The import pair uses
        // importFromZip in the same way.
        libraryClass.exportToZip(false);
    }//GEN-LAST:event_jButtonCustomCategoryExportActionPerformed

    private void jButtonCustomCategoryImportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCustomCategoryImportActionPerformed
        libraryClass.importFromZip(false);
    }//GEN-LAST:event_jButtonCustomCategoryImportActionPerformed

    private void jButtonCustomCategoriesExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCustomCategoriesExportActionPerformed
        libraryClass.exportToZip(true);
    }//GEN-LAST:event_jButtonCustomCategoriesExportActionPerformed

    private void jButtonCustomCategoriesImportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCustomCategoriesImportActionPerformed
        libraryClass.importFromZip(true);

    }//GEN-LAST:event_jButtonCustomCategoriesImportActionPerformed

    private void jButtonCustomDuplicateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCustomDuplicateActionPerformed
        // Duplicate runs only inside a category. At the top level the click is ignored, even
        // though the button is also hidden there.
        if (!libraryClass.getDir().isBlank()) libraryClass.customButtonDuplicate(null);
    }//GEN-LAST:event_jButtonCustomDuplicateActionPerformed

    private void jButtonCustomAddToFavouritesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCustomAddToFavouritesActionPerformed
        // Same guard as Duplicate: adding to favourites from the custom tab is ignored at category
        // level.
        if (!libraryClass.getDir().isBlank()) libraryClass.addToFavourites();
    }//GEN-LAST:event_jButtonCustomAddToFavouritesActionPerformed

    private void jButtonCustomEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCustomEditActionPerformed
        // Edit = Open Component in new Design tab
        if (!libraryClass.getDir().isBlank()) {
            // Takes the selected component's path from getFileName(1), which is used here for the
            // custom tab, and gives it as a File to the editor's openFile together with
            // Boolean.TRUE.
            File file = new File(libraryClass.getFileName(1));

            Editor.getEditor().openFile(file, Boolean.TRUE);
        }
    }//GEN-LAST:event_jButtonCustomEditActionPerformed

    private void jButtonUsedUsageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUsedUsageActionPerformed
        libraryClass.usedButtonUsage();
    }//GEN-LAST:event_jButtonUsedUsageActionPerformed

    private void jButtonUsedReplaceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUsedReplaceActionPerformed
        // Both the screen position and the project path are read through the current handle's SVG
        // frame, so this handler expects an SVG document to be open in the editor.
        Point mainFrameLocation = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getLocationOnScreen();
        File projectPath = org.renvimex.hmi.svgeditor.Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProjectPath();
 
        // Hlavní dialog knihovny - vytvořit, nebo znovu použít a zobrazit
        if (Editor.getEditor().mainGUIbar.LibraryDialog == null) {
            // On first use, a library dialog is created with Boolean.FALSE and no position, old
            // file or panel.
            new libraryDialog( (JFrame)WindowManager.getDefault().getMainWindow(),
                                            null,
                                            projectPath,
                                            Boolean.FALSE,
                                            null,
                                            null);
        }
        else {
            // Afterwards, the existing dialog is reset to the main window and the current project
            // path, and then shown again.
            Editor.getEditor().mainGUIbar.LibraryDialog.reset((JFrame)WindowManager.getDefault().getMainWindow(),
                                                                                        null,
                                                                                        projectPath);
            Editor.getEditor().mainGUIbar.LibraryDialog.setVisible(true);
        }
 
        // Dialog pro nahrazení vybrané použité komponenty
        File oldComp = new File(libraryClass.getFileName(2));
        // The replacement dialog receives the frame's screen position, the project path,
        // Boolean.TRUE, the selected used component from getFileName(2) and the main library
        // dialog's panel. Reaching getPanel requires mainGUIbar.LibraryDialog to be non-null at
        // this point.
        new libraryDialog((JFrame)WindowManager.getDefault().getMainWindow(),
                                        mainFrameLocation,
                                        projectPath,
                                        Boolean.TRUE,
                                        oldComp,
                                        Editor.getEditor().mainGUIbar.LibraryDialog.getPanel());
    }//GEN-LAST:event_jButtonUsedReplaceActionPerformed

    private void jButtonUsedEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUsedEditActionPerformed
        libraryClass.usedButtonEdit();
    }//GEN-LAST:event_jButtonUsedEditActionPerformed

    private void jButtonUsedCopyToCustomActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUsedCopyToCustomActionPerformed
        // copyToCustom(null) ze seznamu použitých
        libraryClass.usedButtonCopyToCustom(null);
    }//GEN-LAST:event_jButtonUsedCopyToCustomActionPerformed

    private void jButtonUsedRemoveUnusedActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUsedRemoveUnusedActionPerformed
        libraryClass.usedButtonRemoveUnused();
        
    }//GEN-LAST:event_jButtonUsedRemoveUnusedActionPerformed


    @Override
    public final void componentOpened() {
    }

    @Override
    public final void componentClosed() {
    }
    
    /**
     * Every activation runs updateButtons. The library is redrawn only when the current editor's
     * project directory differs from the one stored in libraryClass.projectDir.
     */
    @Override
    public final void componentActivated() {
        
        // Při změně projektu znovu načte knihovnu
        String directoryProject = "";
        // If no project directory has been stored yet, getAbsolutePath fails. The empty catch then
        // leaves directoryProject as an empty string, so any later project path counts as a
        // change.
        try {
            directoryProject = libraryClass.projectDir.getAbsolutePath();
        }
        catch (Exception ex) {
        }
        try {
            // Any failure while reaching the current handle, for example with no document open, is
            // swallowed, and the previously stored projectDir stays.
            libraryClass.projectDir = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProjectPath();
        }
        catch(Exception e) {
        }

        try {
            // Old /p1 and new /p2 differ, so refreshZobraz(false) runs. Equal paths skip the
            // redraw. If projectDir is still null, the comparison throws, is swallowed, and
            // nothing is redrawn.
            if (!libraryClass.projectDir.getAbsolutePath().equals(directoryProject)) libraryClass.refreshZobraz(false);     
        }
        catch(Exception e){
        }

        // Runs even when nothing was reloaded, so button visibility always matches the tab and
        // directory state on activation.
        updateButtons();
    }

    final void writeProperties(java.util.Properties p) {
        // The only setting saved for this window is a version key with the value 1.0.
        p.setProperty("version", "1.0");
    }
    
    final void readProperties(java.util.Properties p) {
        String version = p.getProperty("version");
    }

    
    public final void process(SVGHandle handle) {
    }
    
    @Override
    public final ExplorerManager getExplorerManager() {
        // Returns the same manager whose lookup was merged into this window's lookup in the
        // constructor, so callers see the selection set by setProperties.
        return mgr;
    }
}
