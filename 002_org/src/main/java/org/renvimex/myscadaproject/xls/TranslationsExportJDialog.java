/*
 * Collects the choices for a translations export from a project and passes them to
 * ExportImportDialog. Eight category check boxes turn whole categories on or off. A right-hand
 * list picks languages, and a middle list shows the individual items of whichever of five
 * categories (views, timelines, recipes, trends, datalogs) was last clicked. The constructor fills
 * one name-to-Boolean map per category, all true. showItems rebuilds the middle list from the map
 * chosen by selectedType, and clicks and the item buttons write back into that map. Export reads
 * the check boxes, the selected language codes and the five maps, closes this dialog and opens the
 * export dialog with them.
 */
package org.renvimex.myscadaproject.xls;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.trends.trendAdv;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * The constructor and the Swing event handlers below change the dialog's working state: the five
 * maps, the two entry arrays and selectedType.
 */
public class TranslationsExportJDialog extends javax.swing.JDialog {
    /**
     * Used for the default-language label and for the item list border titles set in showItems;
     * the generated form code reads its texts through NbBundle instead.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/xls/Bundle"); // NOI18N

    /**
     * Source of the translation table and of every item name; the export handler also passes it on
     * unchanged to the export dialog.
     */
    private final Project project;
    /**
     * Kept as fields because showItems creates a new item JList on every call, and mlItems has to
     * be attached to each new one.
     */
    private final MouseListener mlLanguages,mlItems;
    /**
     * Built once in the constructor and never replaced; index 0 always holds the default entry,
     * and language choices live only in these objects, not in any map.
     */
    private LanguageEntry[] listLanguages=null;
    /**
     * Mirrors the map of the category currently shown; it is replaced on each showItems call, so
     * entries from an earlier category are dropped and only their map values remain.
     */
    private ItemEntry[] listItems=null;
    /**
     * One renderer instance shared by every item list that showItems creates.
     */
    private final CheckListRendererItem checkListRendererItem;
    
    /**
     * View name to include-flag; all values start true. Because it is a HashMap, the item list
     * shows names in hash order, not project order, and two screens with the same name collapse
     * into a single entry.
     */
    private Map<String,Boolean>mapViews=new HashMap<String,Boolean>();
    /**
     * Same rule as mapViews, keyed by timeline name; filled even when the timeline check box is
     * disabled for an unlicensed project.
     */
    private Map<String,Boolean>mapTimelines=new HashMap<String,Boolean>();
    private Map<String,Boolean>mapRecipes=new HashMap<String,Boolean>();
    /**
     * Keyed by the name of each trendAdv in the project's trendyAdv list.
     */
    private Map<String,Boolean>mapTrends=new HashMap<String,Boolean>();
    /**
     * Keyed by the name of each datalog held in the project's nested datalogs collection.
     */
    private Map<String,Boolean>mapDatalogs=new HashMap<String,Boolean>();
    
    /**
     * Which category the middle list shows: 0 none, 1 views, 2 timelines, 3 recipes, 4 trends, 5
     * datalogs. The item click listener and the select/deselect item buttons use it to choose the
     * map to update, and with 0 they update no map.
     */
    private int selectedType=0;
    
    /** Creates new form TranslationsExportJDialog */
    public TranslationsExportJDialog(java.awt.Frame parent, boolean modal,Project _project) {
        // Order matters here: initComponents must run first because every widget field is null
        // until then. The license block then overrides the generated "selected" state, the
        // language list and the five maps are built, and showItems(0) replaces the generated
        // placeholder item list.
        super(parent, modal);
        initComponents();
        
        project = _project;
        
        // Without a license, the timeline and recipe boxes are unchecked and locked, so the export
        // options report false for them. Their item maps are still filled and can still be shown
        // by clicking their labels.
        if(!ProjectData.isLicensed){
            jCheckBoxTimelines.setEnabled(false);
            jCheckBoxTimelines.setSelected(false);
            jCheckBoxRecipes.setEnabled(false);
            jCheckBoxRecipes.setSelected(false);
        }
        
        // Write position in listLanguages, shared by the default entry and the loop that follows.
        int i=0;
        
        // Default language comes first
        listLanguages = new LanguageEntry[project.getData().translations.size()+1];
        // The array is one longer than the translation table so this default entry fits at index
        // 0. For example, 3 translations give 4 entries at indices 0 to 3. Its code is empty and
        // it is flagged default, which keeps it out of toggling and out of the exported languages.
        listLanguages[i++] = new LanguageEntry(bundle.getString("DEFAULT"),"",true);
        for(Map.Entry<String, String> entry : project.getData().translations.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            
            // The translation key becomes the code that is exported, and the shown text is "key
            // (value)". For example, key "fr" with value "French" shows "fr (French)". Entries
            // start selected because LanguageEntry's selected field is initialised to true.
            listLanguages[i++] = new LanguageEntry(key+" ("+value+")",key,false);
            
        }
        
        // Replaces the five-string placeholder list made by initComponents with one backed by
        // listLanguages. The new list must then be put into the scroll pane's viewport, or the
        // placeholder would stay on screen.
        jListLanguages = new javax.swing.JList(listLanguages);
        jListLanguages.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPaneLanguages.setViewportView(jListLanguages);
        // Takes the type panel's background so the list blends with the panels; both renderers use
        // the same colour for each cell.
        jListLanguages.setBackground(jPanelType.getBackground());
        jListLanguages.setCellRenderer(new CheckListRendererLanguage());
        
        // Toggles a clicked language. The list always holds at least the default entry, so
        // locationToIndex returns a real index. A click below the last row maps to the nearest
        // cell, which is the last entry.
        mlLanguages = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                JList list = (JList) e.getSource();
                int index = list.locationToIndex(e.getPoint());// Get index of item clicked
                LanguageEntry languageEntry = (LanguageEntry)list.getModel().getElementAt(index);
                // The default entry never changes state, so it stays checked in the view; the
                // export handler skips it anyway.
                if(!languageEntry.isDefault()){
                    languageEntry.setSelected(!languageEntry.isSelected());// Toggle selected state
                    // The entry is changed in place and the list model is not told, so only a
                    // repaint of that one cell makes the new check state visible.
                    list.repaint(list.getCellBounds(index, index));// Repaint cell
                }
            }
        };
        jListLanguages.addMouseListener(mlLanguages);
        
        // views
        for(ProjectData.obrazovka screen : project.getData().obrazovky){
            // Every view starts included. put on a repeated name just overwrites, so each distinct
            // name gets exactly one entry.
            mapViews.put(screen.name, true);
        }
        // timeline
        for(ProjectData.Timeline timeline : project.getData().timeline){
            mapTimelines.put(timeline.name, true);
        }
        // recipes
        for(ProjectData.recipe recipe : project.getData().recipes){
            mapRecipes.put(recipe.name, true);
        }
        
        // Trends come from the trendyAdv list and are filled in the same all-true way.
        for(trendAdv trend : project.getData().trendyAdv){
            mapTrends.put(trend.name, true);
        }
        // Datalogs are read from the list nested inside the project's datalogs object.
        for(ProjectData.datalog datalog : project.getData().datalogs.datalogs){
            mapDatalogs.put(datalog.name, true);
        }
        
        // Toggles the clicked item and stores the new state in the map for the category shown.
        // Without that write-back the choice would be lost the next time showItems rebuilds the
        // list from the maps.
        mlItems = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {

                
                JList list = (JList) e.getSource();
                int index = list.locationToIndex(e.getPoint());// Get index of item clicked
                // An empty list (type 0, or a category with no items) makes locationToIndex return
                // -1; returning here avoids getElementAt(-1).
                if(index<0){
                    return;
                }
                ItemEntry itemEntry = (ItemEntry)list.getModel().getElementAt(index);
                itemEntry.setSelected(!itemEntry.isSelected());// Toggle selected state
                list.repaint(list.getCellBounds(index, index));// Repaint cell
                
                // The case numbers must match those set by the label handlers and handled in
                // showItems. With selectedType 0 no case matches, though the list is then empty
                // anyway.
                switch(selectedType){
                    case 1:{
                        mapViews.put(itemEntry.getName(), itemEntry.isSelected());
                        break;}
                    case 2:{
                        mapTimelines.put(itemEntry.getName(), itemEntry.isSelected());
                        break;}
                    case 3:{
                        mapRecipes.put(itemEntry.getName(), itemEntry.isSelected());
                        break;}
                    case 4:{
                        mapTrends.put(itemEntry.getName(), itemEntry.isSelected());
                        break;}
                    case 5:{
                        mapDatalogs.put(itemEntry.getName(), itemEntry.isSelected());
                        break;}
                }
                
                
            }
        };
        // Must exist before showItems runs, because showItems installs this renderer on each list
        // it builds.
        checkListRendererItem = new CheckListRendererItem();
        // This attaches to the list from initComponents; showItems(0) right below replaces that
        // list and attaches the listener again to the new one.
        jListItems.addMouseListener(mlItems);
        
        // Starts with no category chosen: an empty item list under the generic border title.
        showItems(0);
        
        // Runs after the constructor has returned and the form has been packed. If no window
        // component is registered under that ID, the dialog keeps its default position.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                TopComponent tc=WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if(null!=tc){
                    setLocationRelativeTo(tc.getRootPane());
                }

            }
        });
    }
   
     /**
      * Switches the middle list to the category given. It stores the type first, sets the border
      * title, and copies the chosen map into fresh ItemEntry objects in the map's iteration order.
      * It then swaps a new JList into the scroll pane. Map values are only ever put as true or
      * false, so unboxing them into ItemEntry never meets null.
      */
     private void showItems(int _selectedType){
         selectedType = _selectedType;
         // A value outside 0 to 5 matches no case, so the previous array and border title are
         // reused while selectedType takes the new value.
         switch(_selectedType){
             case 0:{
                jScrollPaneItems.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("TranslationsExportJDialog.jScrollPaneItems.border.title"))); // NOI18N
                // Type 0 gives an empty array, so the list shows nothing and clicks on it return
                // early.
                listItems = new ItemEntry[0];
                break;}
             case 1:{
                jScrollPaneItems.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("VIEWS"))); // NOI18N
                // The array is exactly as long as the map, so i runs from 0 to size-1. For
                // example, 3 views fill indices 0, 1 and 2.
                listItems = new ItemEntry[mapViews.size()];
                
                int i = 0;
                
                for (Map.Entry<String,Boolean> entry : mapViews.entrySet()){
                    String key = entry.getKey();
                    Boolean val = entry.getValue();
                    // New entry objects are made on each call, so earlier toggles carry over only
                    // through the map values, never through old ItemEntry objects.
                    listItems[i++]=new ItemEntry(key,val);
                }
                
                break;}
             case 2:{
                jScrollPaneItems.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("TIMELINES"))); // NOI18N
                // Same copy as for views, from the timeline map.
                listItems = new ItemEntry[mapTimelines.size()];
                int i = 0;
                
                for (Map.Entry<String,Boolean> entry : mapTimelines.entrySet()){
                    String key = entry.getKey();
                    Boolean val = entry.getValue();
                    listItems[i++]=new ItemEntry(key,val);
                }
                
                break;}
             case 3:{
                jScrollPaneItems.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("RECIPES"))); // NOI18N
                // Same copy, from the recipe map.
                listItems = new ItemEntry[mapRecipes.size()];
                
                int i = 0;
                
                for (Map.Entry<String,Boolean> entry : mapRecipes.entrySet()){
                    String key = entry.getKey();
                    Boolean val = entry.getValue();
                    listItems[i++]=new ItemEntry(key,val);
                }
                
                break;}
             case 4:{
                jScrollPaneItems.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("TRENDS"))); // NOI18N
                // Same copy, from the trend map.
                listItems = new ItemEntry[mapTrends.size()];
                int i = 0;
                
                for (Map.Entry<String,Boolean> entry : mapTrends.entrySet()){
                    String key = entry.getKey();
                    Boolean val = entry.getValue();
                    listItems[i++]=new ItemEntry(key,val);
                }
                
                break;}
             case 5:{
                jScrollPaneItems.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("DATALOGS"))); // NOI18N
                // Same copy, from the datalog map.
                listItems = new ItemEntry[mapDatalogs.size()];
                int i = 0;
                
                for (Map.Entry<String,Boolean> entry : mapDatalogs.entrySet()){
                    String key = entry.getKey();
                    Boolean val = entry.getValue();
                    listItems[i++]=new ItemEntry(key,val);
                }   
                
                break;}
         }
         
        
        // A new JList per call means the listener and renderer attached to the previous list do
        // not carry over, so both are set again below.
        jListItems = new javax.swing.JList(listItems);
        jListItems.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Putting the new list into the viewport removes the previous one from view; the field now
        // points to the list on screen.
        jScrollPaneItems.setViewportView(jListItems);
        // Same background rule as the language list.
        jListItems.setBackground(jPanelType.getBackground());
        // Removing before adding leaves exactly one registration of mlItems on this list, so one
        // click toggles an item once.
        jListItems.removeMouseListener(mlItems);
        jListItems.addMouseListener(mlItems);
        // Shared renderer; it reads each ItemEntry's own flag, not the list's selection.
        jListItems.setCellRenderer(checkListRendererItem);
     }
     
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated widget creation. The two JLists made here are later replaced: jListLanguages
        // once by the constructor, and jListItems on every showItems call.
        jButtonClose = new javax.swing.JButton();
        jButtonExport = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();
        jSplitPaneMain = new javax.swing.JSplitPane();
        jPanelLanguages = new javax.swing.JPanel();
        jScrollPaneLanguages = new javax.swing.JScrollPane();
        jListLanguages = new javax.swing.JList();
        jButtonSelectLanguage = new javax.swing.JButton();
        jButtonDeselectLanguage = new javax.swing.JButton();
        jSplitPaneType = new javax.swing.JSplitPane();
        jPanelTypes = new javax.swing.JPanel();
        jPanelType = new javax.swing.JPanel();
        jCheckBoxMenuItems = new javax.swing.JCheckBox();
        jCheckBoxTagDB = new javax.swing.JCheckBox();
        jCheckBoxCAS = new javax.swing.JCheckBox();
        jCheckBoxDatalogs = new javax.swing.JCheckBox();
        jCheckBoxViews = new javax.swing.JCheckBox();
        jCheckBoxRecipes = new javax.swing.JCheckBox();
        jCheckBoxTimelines = new javax.swing.JCheckBox();
        jCheckBoxTrends = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        jLabelViews = new javax.swing.JLabel();
        jLabelTimelines = new javax.swing.JLabel();
        jLabelRecipes = new javax.swing.JLabel();
        jLabelTrends = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabelDatalogs = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jButtonSelectType = new javax.swing.JButton();
        jButtonDeselectType = new javax.swing.JButton();
        jPanelItems = new javax.swing.JPanel();
        jButtonSelectItem = new javax.swing.JButton();
        jButtonDeselectItem = new javax.swing.JButton();
        jScrollPaneItems = new javax.swing.JScrollPane();
        jListItems = new javax.swing.JList();

        // Closing the window disposes it, the same as the Close button; nothing is exported.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.title")); // NOI18N
        // Both minimum and preferred size are 700 by 420, so the pack() at the end opens the
        // dialog at that size and it cannot shrink below it.
        setMinimumSize(new java.awt.Dimension(700, 420));
        setPreferredSize(new java.awt.Dimension(700, 420));

        // Icons are loaded from the classpath relative to the root.
        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
        // NetBeans Mnemonics sets the button text from the bundle and picks the mnemonic from the
        // ampersand marker in that text.
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jButtonClose.text")); // NOI18N
        jButtonClose.setFocusPainted(false);
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        // The Export button; its enabled state is kept by updateExportButton.
        jButtonExport.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonExport, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jButtonExport.text")); // NOI18N
        jButtonExport.setFocusPainted(false);
        jButtonExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonExportActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        // 440 pixels go to the left side, which holds the category and item panels; the language
        // panel takes the rest on the right.
        jSplitPaneMain.setDividerLocation(440);

        jScrollPaneLanguages.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jScrollPaneLanguages.border.title"))); // NOI18N

        // Placeholder model from the form editor; the constructor replaces this whole list, so
        // these strings are never shown.
        jListLanguages.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jScrollPaneLanguages.setViewportView(jListLanguages);

        org.openide.awt.Mnemonics.setLocalizedText(jButtonSelectLanguage, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jButtonSelectLanguage.text")); // NOI18N
        jButtonSelectLanguage.setFocusPainted(false);
        jButtonSelectLanguage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSelectLanguageActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDeselectLanguage, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jButtonDeselectLanguage.text")); // NOI18N
        jButtonDeselectLanguage.setFocusPainted(false);
        jButtonDeselectLanguage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeselectLanguageActionPerformed(evt);
            }
        });

        // The language list fills the panel, with its select-all and deselect-all buttons in a row
        // underneath.
        GroupLayout jPanelLanguagesLayout = new GroupLayout(jPanelLanguages);
        jPanelLanguages.setLayout(jPanelLanguagesLayout);
        jPanelLanguagesLayout.setHorizontalGroup(
            jPanelLanguagesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneLanguages)
            .addGroup(jPanelLanguagesLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jButtonSelectLanguage)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonDeselectLanguage)
                .addContainerGap(40, Short.MAX_VALUE))
        );
        jPanelLanguagesLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonDeselectLanguage, jButtonSelectLanguage});

        jPanelLanguagesLayout.setVerticalGroup(
            jPanelLanguagesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLanguagesLayout.createSequentialGroup()
                .addComponent(jScrollPaneLanguages, GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelLanguagesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonSelectLanguage)
                    .addComponent(jButtonDeselectLanguage))
                .addGap(6, 6, 6))
        );
        jPanelLanguagesLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonDeselectLanguage, jButtonSelectLanguage});

        // Puts the language panel on the right of the main split.
        jSplitPaneMain.setRightComponent(jPanelLanguages);

        // Inside the left side, 220 pixels go to the category check boxes, with the item list to
        // the right of them.
        jSplitPaneType.setDividerLocation(220);

        jPanelType.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jPanelType.border.title"))); // NOI18N

        // Every category box starts checked, so Export starts enabled. The constructor may uncheck
        // timelines and recipes afterwards.
        jCheckBoxMenuItems.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxMenuItems, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jCheckBoxMenuItems.text")); // NOI18N
        // Each category check box's listener only recalculates whether Export is enabled.
        jCheckBoxMenuItems.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxMenuItemsActionPerformed(evt);
            }
        });

        jCheckBoxTagDB.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxTagDB, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jCheckBoxTagDB.text")); // NOI18N
        jCheckBoxTagDB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxTagDBActionPerformed(evt);
            }
        });

        jCheckBoxCAS.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxCAS, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jCheckBoxCAS.text")); // NOI18N
        jCheckBoxCAS.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxCASActionPerformed(evt);
            }
        });

        jCheckBoxDatalogs.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxDatalogs, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jCheckBoxDatalogs.text")); // NOI18N
        jCheckBoxDatalogs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxDatalogsActionPerformed(evt);
            }
        });

        jCheckBoxViews.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxViews, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jCheckBoxViews.text")); // NOI18N
        jCheckBoxViews.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxViewsActionPerformed(evt);
            }
        });

        jCheckBoxRecipes.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxRecipes, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jCheckBoxRecipes.text")); // NOI18N
        jCheckBoxRecipes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxRecipesActionPerformed(evt);
            }
        });

        jCheckBoxTimelines.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxTimelines, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jCheckBoxTimelines.text")); // NOI18N
        jCheckBoxTimelines.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxTimelinesActionPerformed(evt);
            }
        });

        jCheckBoxTrends.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxTrends, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jCheckBoxTrends.text")); // NOI18N
        jCheckBoxTrends.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxTrendsActionPerformed(evt);
            }
        });

        // jLabel1, jLabel6 and jLabel8 sit next to the menu-item, CAS and tag DB boxes and get no
        // click listener, because those categories have no item list here.
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jLabel1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelViews, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jLabelViews.text")); // NOI18N
        // Clicking a category label, not its check box, changes what the middle list shows; views
        // map to type 1, timelines 2, recipes 3, trends 4, datalogs 5.
        jLabelViews.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelViewsMouseClicked(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTimelines, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jLabelTimelines.text")); // NOI18N
        jLabelTimelines.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelTimelinesMouseClicked(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelRecipes, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jLabelRecipes.text")); // NOI18N
        jLabelRecipes.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelRecipesMouseClicked(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTrends, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jLabelTrends.text")); // NOI18N
        jLabelTrends.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelTrendsMouseClicked(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jLabel6.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDatalogs, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jLabelDatalogs.text")); // NOI18N
        jLabelDatalogs.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelDatalogsMouseClicked(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel8, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jLabel8.text")); // NOI18N

        // Each check box is laid out beside its label. Rows run top to bottom: menu items, views,
        // timelines, recipes, trends, CAS, datalogs, tag DB.
        GroupLayout jPanelTypeLayout = new GroupLayout(jPanelType);
        jPanelType.setLayout(jPanelTypeLayout);
        jPanelTypeLayout.setHorizontalGroup(
            jPanelTypeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTypeLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(jPanelTypeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelTypeLayout.createSequentialGroup()
                        .addComponent(jCheckBoxMenuItems)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel1)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanelTypeLayout.createSequentialGroup()
                        .addGroup(jPanelTypeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelTypeLayout.createSequentialGroup()
                                .addComponent(jCheckBoxCAS)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel6))
                            .addGroup(jPanelTypeLayout.createSequentialGroup()
                                .addComponent(jCheckBoxTagDB)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel8))
                            .addGroup(jPanelTypeLayout.createSequentialGroup()
                                .addComponent(jCheckBoxTrends)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabelTrends))
                            .addGroup(jPanelTypeLayout.createSequentialGroup()
                                .addComponent(jCheckBoxDatalogs)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabelDatalogs))
                            .addGroup(jPanelTypeLayout.createSequentialGroup()
                                .addComponent(jCheckBoxRecipes)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabelRecipes))
                            .addGroup(jPanelTypeLayout.createSequentialGroup()
                                .addComponent(jCheckBoxTimelines)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabelTimelines))
                            .addGroup(jPanelTypeLayout.createSequentialGroup()
                                .addComponent(jCheckBoxViews)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabelViews)))
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        jPanelTypeLayout.setVerticalGroup(
            jPanelTypeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTypeLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(jPanelTypeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxMenuItems)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelTypeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxViews)
                    .addComponent(jLabelViews))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelTypeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxTimelines)
                    .addComponent(jLabelTimelines))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelTypeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxRecipes)
                    .addComponent(jLabelRecipes))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelTypeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxTrends)
                    .addComponent(jLabelTrends))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelTypeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxCAS)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelTypeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxDatalogs)
                    .addComponent(jLabelDatalogs))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelTypeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxTagDB)
                    .addComponent(jLabel8))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // All boxes and labels get the same height so the rows line up.
        jPanelTypeLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jCheckBoxCAS, jCheckBoxDatalogs, jCheckBoxMenuItems, jCheckBoxRecipes, jCheckBoxTagDB, jCheckBoxTimelines, jCheckBoxTrends, jCheckBoxViews, jLabel1, jLabel6, jLabel8, jLabelDatalogs, jLabelRecipes, jLabelTimelines, jLabelTrends, jLabelViews});

        org.openide.awt.Mnemonics.setLocalizedText(jButtonSelectType, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jButtonSelectType.text")); // NOI18N
        jButtonSelectType.setFocusPainted(false);
        jButtonSelectType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSelectTypeActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDeselectType, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jButtonDeselectType.text")); // NOI18N
        jButtonDeselectType.setFocusPainted(false);
        jButtonDeselectType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeselectTypeActionPerformed(evt);
            }
        });

        // The check box panel fills the category side, with its select-all and deselect-all
        // buttons beneath it.
        GroupLayout jPanelTypesLayout = new GroupLayout(jPanelTypes);
        jPanelTypes.setLayout(jPanelTypesLayout);
        jPanelTypesLayout.setHorizontalGroup(
            jPanelTypesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanelType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanelTypesLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jButtonSelectType)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonDeselectType)
                .addContainerGap(25, Short.MAX_VALUE))
        );
        jPanelTypesLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonDeselectType, jButtonSelectType});

        jPanelTypesLayout.setVerticalGroup(
            jPanelTypesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTypesLayout.createSequentialGroup()
                .addComponent(jPanelType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelTypesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonSelectType)
                    .addComponent(jButtonDeselectType))
                .addGap(6, 6, 6))
        );
        jPanelTypesLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonDeselectType, jButtonSelectType});

        // The category side goes on the left of the inner split.
        jSplitPaneType.setLeftComponent(jPanelTypes);

        org.openide.awt.Mnemonics.setLocalizedText(jButtonSelectItem, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jButtonSelectItem.text")); // NOI18N
        jButtonSelectItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSelectItemActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDeselectItem, org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jButtonDeselectItem.text")); // NOI18N
        jButtonDeselectItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeselectItemActionPerformed(evt);
            }
        });

        // Same bundle key that showItems(0) reads through its own bundle field.
        jScrollPaneItems.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(TranslationsExportJDialog.class, "TranslationsExportJDialog.jScrollPaneItems.border.title"))); // NOI18N

        // Another placeholder model; showItems(0) in the constructor replaces this list.
        jListItems.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jScrollPaneItems.setViewportView(jListItems);

        // The item list fills its panel, with its two buttons below it.
        GroupLayout jPanelItemsLayout = new GroupLayout(jPanelItems);
        jPanelItems.setLayout(jPanelItemsLayout);
        jPanelItemsLayout.setHorizontalGroup(
            jPanelItemsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelItemsLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jButtonSelectItem, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonDeselectItem)
                .addContainerGap(19, Short.MAX_VALUE))
            .addComponent(jScrollPaneItems)
        );
        jPanelItemsLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonDeselectItem, jButtonSelectItem});

        jPanelItemsLayout.setVerticalGroup(
            jPanelItemsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelItemsLayout.createSequentialGroup()
                .addComponent(jScrollPaneItems, GroupLayout.DEFAULT_SIZE, 316, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelItemsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonSelectItem)
                    .addComponent(jButtonDeselectItem))
                .addGap(6, 6, 6))
        );
        jPanelItemsLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonDeselectItem, jButtonSelectItem});

        // The item panel goes on the right of the inner split, between the categories and the
        // languages.
        jSplitPaneType.setRightComponent(jPanelItems);

        jSplitPaneMain.setLeftComponent(jSplitPaneType);

        // Content pane layout: the main split on top; Export on the left and Help and Close on the
        // right below it.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSplitPaneMain)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonExport)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonClose)))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonClose, jButtonExport});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSplitPaneMain)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonClose)
                        .addComponent(jButtonExport))
                    .addComponent(jButtonOnlineHelp))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonClose, jButtonExport, jButtonOnlineHelp});

        // Sizes the dialog from the preferred sizes set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Builds three maps for the export dialog: category flags, selected language codes and the
     * per-item maps. It disposes this dialog first; after dispose the widgets can still be read,
     * so the check box states below are still valid. For example, languages [default, "de"
     * checked, "fr" unchecked] give {"de": ""}.
     */
    private void jButtonExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonExportActionPerformed
        dispose();
        
        Map<String,Boolean> options = new HashMap<String,Boolean>();
        
        // Each key holds the checked state of one category box. Timelines and recipes are always
        // false here for an unlicensed project.
        options.put("menuItems", jCheckBoxMenuItems.isSelected());
        options.put("views", jCheckBoxViews.isSelected());
        options.put("timelines", jCheckBoxTimelines.isSelected());
        options.put("recipes", jCheckBoxRecipes.isSelected());
        options.put("trends", jCheckBoxTrends.isSelected());
        options.put("cas", jCheckBoxCAS.isSelected());
        options.put("datalogs", jCheckBoxDatalogs.isSelected());
        options.put("tagDB", jCheckBoxTagDB.isSelected());
        
        Map<String,String> languages = new HashMap<String,String>();
        
        // The default entry is skipped even though it is always flagged selected, so only real
        // translation codes are exported.
        for( LanguageEntry languageEntry : listLanguages ){
            if(!languageEntry.isDefault()){
                if(languageEntry.isSelected()) {
                    // Only the keys carry meaning; every value is an empty string.
                    languages.put(languageEntry.getCode(), "");
                }
            }
        }
        
        // The five maps go in as the same objects this dialog edited, not copies. They hold item
        // choices even for categories whose box is unchecked; the options map carries that off
        // state separately.
        Map<String,Map<String, Boolean>> selected = new HashMap<String,Map<String, Boolean>>();
        selected.put("views", mapViews);
        selected.put("timelines", mapTimelines);
        selected.put("recipes", mapRecipes);
        selected.put("trends", mapTrends);
        selected.put("datalogs", mapDatalogs);

        // Parent is the application's main window, since this dialog is already disposed. The mode
        // number and flag are passed through as given.
        ExportImportDialog d = new ExportImportDialog(WindowManager.getDefault().getMainWindow(), true, 7, true,project,options,languages,selected);
        d.setVisible(true);
    }//GEN-LAST:event_jButtonExportActionPerformed

    private void jCheckBoxMenuItemsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxMenuItemsActionPerformed
        // Each of the eight category handlers does only this. setSelected in the
        // select/deselect-all handlers fires no action event, which is why those handlers call
        // updateExportButton themselves.
        updateExportButton();
    }//GEN-LAST:event_jCheckBoxMenuItemsActionPerformed

    private void jCheckBoxViewsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxViewsActionPerformed
        updateExportButton();
    }//GEN-LAST:event_jCheckBoxViewsActionPerformed

    private void jCheckBoxTimelinesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxTimelinesActionPerformed
        // Same recalculation for the timeline box; it cannot fire while the box is disabled.
        updateExportButton();
    }//GEN-LAST:event_jCheckBoxTimelinesActionPerformed

    private void jCheckBoxRecipesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxRecipesActionPerformed
        updateExportButton();
    }//GEN-LAST:event_jCheckBoxRecipesActionPerformed

    private void jCheckBoxTrendsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxTrendsActionPerformed
        updateExportButton();
    }//GEN-LAST:event_jCheckBoxTrendsActionPerformed

    private void jCheckBoxCASActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxCASActionPerformed
        // Same recalculation for the CAS box.
        updateExportButton();
    }//GEN-LAST:event_jCheckBoxCASActionPerformed

    private void jCheckBoxDatalogsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxDatalogsActionPerformed
        updateExportButton();
    }//GEN-LAST:event_jCheckBoxDatalogsActionPerformed

    private void jCheckBoxTagDBActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxTagDBActionPerformed
        // Same recalculation for the tag DB box.
        updateExportButton();
    }//GEN-LAST:event_jCheckBoxTagDBActionPerformed

    /**
     * Checks every translation but leaves the default entry alone. The whole list is repainted
     * because entries were changed in place, with no model events.
     */
    private void jButtonSelectLanguageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSelectLanguageActionPerformed
        for( LanguageEntry languageEntry : listLanguages ){
            if(!languageEntry.isDefault()){
                languageEntry.setSelected(true);
            }
        }
        jListLanguages.repaint();
    }//GEN-LAST:event_jButtonSelectLanguageActionPerformed

    /**
     * Unchecks every translation; the default entry stays checked, but the export skips it anyway.
     * With every language unchecked, the exported language map is empty.
     */
    private void jButtonDeselectLanguageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDeselectLanguageActionPerformed
        for( LanguageEntry languageEntry : listLanguages ){
            if(!languageEntry.isDefault()){
                languageEntry.setSelected(false);
            }
        }
        jListLanguages.repaint();
    }//GEN-LAST:event_jButtonDeselectLanguageActionPerformed

    /**
     * Closes without exporting; item and language choices live only in this instance and are
     * dropped with it.
     */
    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        dispose();
    }//GEN-LAST:event_jButtonCloseActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        // Opens help under a fixed topic identifier.
        openHelp.openHelp("66"); 
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    private void jLabelViewsMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelViewsMouseClicked
        // Type 1 shows the views; the number must match the cases in showItems, in mlItems and in
        // both item buttons.
        showItems(1);
    }//GEN-LAST:event_jLabelViewsMouseClicked

    private void jLabelTimelinesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelTimelinesMouseClicked
        // Type 2 shows the timelines, even when the timeline box is disabled.
        showItems(2);
    }//GEN-LAST:event_jLabelTimelinesMouseClicked

    private void jLabelRecipesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelRecipesMouseClicked
        // Type 3 shows the recipes.
        showItems(3);
    }//GEN-LAST:event_jLabelRecipesMouseClicked

    private void jLabelTrendsMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelTrendsMouseClicked
        // Type 4 shows the trends.
        showItems(4);
    }//GEN-LAST:event_jLabelTrendsMouseClicked

    private void jLabelDatalogsMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelDatalogsMouseClicked
        // Type 5 shows the datalogs, the highest case any of the switches handle.
        showItems(5);
    }//GEN-LAST:event_jLabelDatalogsMouseClicked

    /**
     * Checks every category box, except that timelines and recipes follow the license flag, so an
     * unlicensed project keeps them off. Export is then re-evaluated, since setSelected fires no
     * action event.
     */
    private void jButtonSelectTypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSelectTypeActionPerformed
        jCheckBoxMenuItems.setSelected(true);
        jCheckBoxViews.setSelected(true);
        // For an unlicensed project this stays false, and the box stays disabled from the
        // constructor.
        jCheckBoxTimelines.setSelected(ProjectData.isLicensed);
        jCheckBoxRecipes.setSelected(ProjectData.isLicensed);
        jCheckBoxTrends.setSelected(true);
        jCheckBoxCAS.setSelected(true);
        jCheckBoxDatalogs.setSelected(true);
        jCheckBoxTagDB.setSelected(true);
        updateExportButton();
    }//GEN-LAST:event_jButtonSelectTypeActionPerformed

    /**
     * Unchecks everything; the recalculation below then disables Export until a box is checked
     * again.
     */
    private void jButtonDeselectTypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDeselectTypeActionPerformed
        jCheckBoxMenuItems.setSelected(false);
        jCheckBoxViews.setSelected(false);
        jCheckBoxTimelines.setSelected(false);
        jCheckBoxRecipes.setSelected(false);
        jCheckBoxTrends.setSelected(false);
        jCheckBoxCAS.setSelected(false);
        jCheckBoxDatalogs.setSelected(false);
        jCheckBoxTagDB.setSelected(false);
        updateExportButton();
    }//GEN-LAST:event_jButtonDeselectTypeActionPerformed

    /**
     * Marks every item of the shown category. It first sets the map values, so the choice survives
     * a later showItems, then the visible entries, so the list matches. With type 0 no map changes
     * and listItems is empty.
     */
    private void jButtonSelectItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSelectItemActionPerformed
        switch(selectedType){
                    case 1:{
                        // Putting a key that already exists only replaces its value; it does not
                        // change the map's structure, so the loop raises no
                        // ConcurrentModificationException. Adding a new key here would.
                        for (Map.Entry<String,Boolean> entry : mapViews.entrySet()){
                            String key = entry.getKey();
                            mapViews.put(key, true);
                        }
                        break;}
                    case 2:{
                        for (Map.Entry<String,Boolean> entry : mapTimelines.entrySet()){
                            String key = entry.getKey();
                            mapTimelines.put(key, true);
                        }
                        break;}
                    case 3:{
                        for (Map.Entry<String,Boolean> entry : mapRecipes.entrySet()){
                            String key = entry.getKey();
                            mapRecipes.put(key, true);
                        }
                        break;}
                    case 4:{
                        for (Map.Entry<String,Boolean> entry : mapTrends.entrySet()){
                            String key = entry.getKey();
                            mapTrends.put(key, true);
                        }
                        break;}
                    case 5:{
                        for (Map.Entry<String,Boolean> entry : mapDatalogs.entrySet()){
                            String key = entry.getKey();
                            mapDatalogs.put(key, true);
                        }
                        break;}
                }
        
        // listItems mirrors the same map, so both must change to keep the view and the exported
        // choice in step.
        for( ItemEntry itemEntry : listItems ){
            itemEntry.setSelected(true);
        }
        // The entries were changed without model events, so the whole list is repainted.
        jListItems.repaint();
    }//GEN-LAST:event_jButtonSelectItemActionPerformed

    /**
     * Mirror of the select-all item handler, setting every value of the shown category's map and
     * every visible entry to false.
     */
    private void jButtonDeselectItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDeselectItemActionPerformed
        switch(selectedType){
                    case 1:{
                        // Same rule as the select-all loop: only existing keys are put, so
                        // iteration is not disturbed.
                        for (Map.Entry<String,Boolean> entry : mapViews.entrySet()){
                            String key = entry.getKey();
                            mapViews.put(key, false);
                        }
                        break;}
                    case 2:{
                        for (Map.Entry<String,Boolean> entry : mapTimelines.entrySet()){
                            String key = entry.getKey();
                            mapTimelines.put(key, false);
                        }
                        break;}
                    case 3:{
                        for (Map.Entry<String,Boolean> entry : mapRecipes.entrySet()){
                            String key = entry.getKey();
                            mapRecipes.put(key, false);
                        }
                        break;}
                    case 4:{
                        for (Map.Entry<String,Boolean> entry : mapTrends.entrySet()){
                            String key = entry.getKey();
                            mapTrends.put(key, false);
                        }
                        break;}
                    case 5:{
                        for (Map.Entry<String,Boolean> entry : mapDatalogs.entrySet()){
                            String key = entry.getKey();
                            mapDatalogs.put(key, false);
                        }
                        break;}
                }
        
        // Keeps the visible entries in step with the map just cleared.
        for( ItemEntry itemEntry : listItems ){
            itemEntry.setSelected(false);
        }
        jListItems.repaint();
    }//GEN-LAST:event_jButtonDeselectItemActionPerformed

    
    /**
     * Export is enabled if at least one category box is checked. For example, all eight off leaves
     * it disabled. Language and item choices do not count, so an export with no languages or no
     * items still stays enabled.
     */
    private void updateExportButton() {
        jButtonExport.setEnabled((jCheckBoxMenuItems.isSelected() || jCheckBoxViews.isSelected() || jCheckBoxTimelines.isSelected() || jCheckBoxRecipes.isSelected() || jCheckBoxTrends.isSelected() || jCheckBoxCAS.isSelected() || jCheckBoxDatalogs.isSelected() || jCheckBoxTagDB.isSelected()));
    }
    
    // <editor-fold defaultstate="collapsed" desc=" ItemEntry ">
        final class ItemEntry {
            /**
             * Used both as the key written back into the category map and as the text shown in the
             * list.
             */
            private final String name;
            /**
             * The initial true is always overwritten by the constructor argument.
             */
            private boolean selected = true;
            /**
             * showItems passes the map value, so a new entry starts with the state last stored for
             * that name.
             */
            public ItemEntry(String name, boolean selected) {
                this.name = name;
                this.selected = selected;
            }
            public final boolean isSelected() {
                return selected;
            }
            /**
             * The click listener uses this as the map key; it must equal the project name the map
             * was filled with.
             */
            public final String getName() {
                return name;
            }            
            /**
             * Changes only this object; callers also update the category map, or the change is
             * lost when the list is rebuilt.
             */
            public final void setSelected(boolean newValue) {
                selected = newValue;
            }
            /**
             * The renderer shows this text, so a cell shows exactly the map key.
             */
            public final String toString() {
                return name;
            }            
        }
    // </editor-fold>
    
    
    
    // <editor-fold defaultstate="collapsed" desc=" CheckListRendererItem ">
        private class CheckListRendererItem extends JCheckBox implements ListCellRenderer {
            /**
             * One JCheckBox is reused for every cell: each call resets enabled state, check mark,
             * font, colours and text from the value, then returns itself. The list's own selection
             * and focus arguments are ignored, so only the ItemEntry flag is shown. The cast holds
             * because showItems only builds lists of ItemEntry.
             */
            public Component getListCellRendererComponent(JList list, Object value,int index, boolean isSelected, boolean cellHasFocus) {
                
                setEnabled(list.isEnabled());
                
                ItemEntry itemEntry = (ItemEntry)value;
                
                setSelected(itemEntry.isSelected());
                
                setFont(list.getFont());
                
                // A fixed panel background, not a selection colour, so clicked rows never look
                // highlighted.
                setBackground(jPanelType.getBackground());
                setForeground(list.getForeground());
                
                // Opaque so the background set above is actually painted behind the check box.
                setOpaque(true);
                setText(value.toString());
                return this;
            }
    }
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc=" LanguageEntry ">
        final class LanguageEntry {
            /**
             * Display text: the bundle's default label, or "key (value)" for a translation.
             */
            private final String name;
            /**
             * Empty for the default entry and the translation key otherwise; only non-default
             * codes reach the export.
             */
            private final String code;
            /**
             * Every entry, default included, starts selected; the constructor never changes this.
             */
            private boolean selected = true;
            /**
             * The initial true is always overwritten by the constructor argument.
             */
            private boolean defaultEntry = true;
            public LanguageEntry(String name,String code, boolean defaultEntry) {
                this.name = name;
                this.code = code;
                this.defaultEntry = defaultEntry;
            }
            public final boolean isSelected() {
                return selected;
            }
            /**
             * The click listener, both language buttons and the export handler all check this to
             * leave the default entry alone.
             */
            public final boolean isDefault() {
                return defaultEntry;
            }
            public final String getCode() {
                return code;
            }
            
            /**
             * Only the click listener and the language buttons call this, and only on non-default
             * entries.
             */
            public final void setSelected(boolean newValue) {
                selected = newValue;
            }
            /**
             * Used by the language renderer as the cell text.
             */
            public final String toString() {
                return name;
            }
            
        }
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc=" CheckListRendererLanguage ">
        private class CheckListRendererLanguage extends JCheckBox implements ListCellRenderer {
            
            /**
             * Same reuse pattern as the item renderer. index>0 greys out the first row, which
             * relies on the constructor always putting the default entry at index 0. The cast
             * holds because the language list is built from LanguageEntry objects only.
             */
            public Component getListCellRendererComponent(JList list, Object value,int index, boolean isSelected, boolean cellHasFocus) {
                
                setEnabled((list.isEnabled() && index>0));
                
                LanguageEntry languageEntry = (LanguageEntry)value;
                
                // The check mark comes from the entry, so the default row shows checked but
                // disabled.
                setSelected(languageEntry.isSelected());
                
                setFont(list.getFont());
                
               // Same fixed background as the item cells, so selection never highlights a row.
               setBackground(jPanelType.getBackground());
                setForeground(list.getForeground());
                
                  setOpaque(true);
                // Shows the entry's toString, its display name.
                setText(value.toString());
                return this;
            }
    }
    // </editor-fold>
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonDeselectItem;
    private javax.swing.JButton jButtonDeselectLanguage;
    private javax.swing.JButton jButtonDeselectType;
    private javax.swing.JButton jButtonExport;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSelectItem;
    private javax.swing.JButton jButtonSelectLanguage;
    private javax.swing.JButton jButtonSelectType;
    private javax.swing.JCheckBox jCheckBoxCAS;
    private javax.swing.JCheckBox jCheckBoxDatalogs;
    private javax.swing.JCheckBox jCheckBoxMenuItems;
    private javax.swing.JCheckBox jCheckBoxRecipes;
    private javax.swing.JCheckBox jCheckBoxTagDB;
    private javax.swing.JCheckBox jCheckBoxTimelines;
    private javax.swing.JCheckBox jCheckBoxTrends;
    private javax.swing.JCheckBox jCheckBoxViews;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabelDatalogs;
    private javax.swing.JLabel jLabelRecipes;
    private javax.swing.JLabel jLabelTimelines;
    private javax.swing.JLabel jLabelTrends;
    private javax.swing.JLabel jLabelViews;
    /**
     * Replaced on every showItems call; the field always points to the list on screen, which the
     * select/deselect item buttons repaint.
     */
    private javax.swing.JList jListItems;
    /**
     * Replaced once in the constructor by the list backed by listLanguages.
     */
    private javax.swing.JList jListLanguages;
    private javax.swing.JPanel jPanelItems;
    private javax.swing.JPanel jPanelLanguages;
    /**
     * Its background colour is borrowed by both lists and both renderers.
     */
    private javax.swing.JPanel jPanelType;
    private javax.swing.JPanel jPanelTypes;
    private javax.swing.JScrollPane jScrollPaneItems;
    private javax.swing.JScrollPane jScrollPaneLanguages;
    private javax.swing.JSplitPane jSplitPaneMain;
    private javax.swing.JSplitPane jSplitPaneType;
    // End of variables declaration//GEN-END:variables

}
