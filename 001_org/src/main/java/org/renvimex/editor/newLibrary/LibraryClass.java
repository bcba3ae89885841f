/*
 * Drives a four-tab component library: the default library under renvimexLibDir, custom components
 * under libDir, the project's MasterComponents folder, and favourites kept in fav.json. zobraz
 * lists one tab's source and sorts it by name, ignoring case. It then refreshes stale PNG
 * thumbnails and fills that tab's grid with draggable labels. Clicks reach labelShow, which either
 * enters a category or selects a component, copies it to a temporary SVG and previews it with
 * property nodes. Selected index, label array and category are kept per tab and mostly read
 * through accessors that follow the tab now shown. Editing actions change files on disk, then call
 * refreshPanels.
 */
package org.renvimex.editor.newLibrary;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.gvt.renderer.ImageRenderer;
import org.apache.batik.swing.JSVGCanvas;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.PNGTranscoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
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
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DropMode;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import objects.AttrComponent;
import objects.AttrComponentInside;

import org.apache.commons.io.FileUtils;
import org.jdesktop.swingx.util.OS;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.animations.animComponent;
import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.propertyview.TableRowTransferHandler;
import org.renvimex.editor.svgeditor.svglib.svgImport.importSVG;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.hmi.library.util.XMLPrinter;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.NodeIterator;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.selection.Selection;
import org.openide.explorer.propertysheet.PropertySheetView;
import org.openide.nodes.Node;
import org.openide.util.ImageUtilities;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGRect;

/**
 * Hosted by either a NewLibraryInternalPanel or a ComponentsTopComponent passed to the full
 * constructor. Only the internal-panel host gets the preview canvas, the modal load dialog and the
 * PropertySheetView wiring. The components window receives property nodes through setProperties
 * and is rebuilt directly through zobraz.
 */
public class LibraryClass {
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/newLibrary/Bundle");
    /**
     * The four tab kinds. zobraz switches on the literals 1, 2 and 3 rather than these names, so
     * the values must stay as they are. Any other value, including TypeDefault, takes the default
     * branch and lists the default library.
     */
    public static final int TypeDefault = 0;
    public static final int TypeCustom = 1;
    public static final int TypeUsed = 2;
    public static final int TypeFavourites = 3;
    /**
     * Both library roots are static and final, so they are read from data once, when the class
     * loads. A later change of the library location in data is not seen here.
     */
    public static final String libDir = data.getLibDir();
    public static final String renvimexLibDir = data.getRenvimexLibDir();
    /**
     * Favourites file in the home directory. readFavJson turns a missing or unreadable file into
     * an empty list, and deleteAllComponentFav empties the favourites simply by deleting this
     * file.
     */
    public final File favouritesJson = new File(data.getHomeDir(), "fav.json");
    /**
     * Unselected labels carry this 5-pixel empty border and the selected label carries compound, a
     * 2-pixel coloured line. Every selection change swaps one for the other on the old and the new
     * label.
     */
    public static final EmptyBorder emptyBorder = new EmptyBorder(5, 5, 5, 5);
    public static final Border compound = BorderFactory.createLineBorder(new Color(75, 173, 221), 2);
    /**
     * Thumbnail edge in pixels. saveAsPNG applies it as both the width and the height hint, so
     * each thumbnail regenerated through the three-argument form is requested at 80 by 80.
     */
    public final int iconSize = 80;
    /**
     * Both constructors set these to the same fixed names in java.io.tmpdir, so all instances in
     * one JVM share the two files. tempSvgFile holds the previewed component and is what insert,
     * copy and save write out. tempPngFile holds an unsaved preview thumbnail.
     */
    private File tempSvgFile;
    private File tempPngFile;
    /**
     * Reentrancy guard for zobraz. It is set on entry and cleared when the rebuild finishes, so a
     * call that arrives while a rebuild is running returns false without touching any panel.
     */
    public Boolean pombool = Boolean.FALSE;
    private JTabbedPane tabbedPane = null;
    private JPanel defaultTabPanel = null;
    private JPanel defaultItemsPanel = null;
    private JPanel customTabPanel = null;
    private JPanel customItemsPanel = null;
    private JPanel usedTabPanel = null;
    private JPanel usedItemsPanel = null;
    private JPanel favouritesTabPanel = null;
    private JPanel favouritesItemsPanel = null;
    private JLabel defaultPathLabel = null;
    private JLabel customPathLabel = null;
    private JLabel titleLabel = null;
    private JButton insertButton = null;
    private JSVGCanvas svgCanvas = null;
    /**
     * Per-tab selection, stored as a slot in that tab's label array, with -1 for none. getFileName
     * maps the same number back to a file by recounting the sorted listing, so the index only
     * names the intended file while the listing is unchanged.
     */
    private int defaultSelectedIndex = -1;
    private int customSelectedIndex = -1;
    private int usedSelectedIndex = -1;
    private int favouritesSelectedIndex = -1;
    /**
     * Current folder inside the default and custom libraries, as a '/'-separated path relative to
     * the library root, with "" at the root. labelShow appends one segment for each folder entered
     * and back removes the last one.
     */
    private String defaultCategory = "";
    private String customCategory = "";
    public File projectDir = null;
    /**
     * Each zobraz run rebuilds the array for its tab, sized to the counted entries. Slot i belongs
     * to the label whose menuPos client property is i.
     */
    private Labels[] defaultLabels = new Labels[0];
    private Labels[] customLabels = new Labels[0];
    private Labels[] usedLabels = new Labels[0];
    private Labels[] favouritesLabels = new Labels[0];
    /**
     * Raised while zobraz rebuilds a grid and lowered when it returns.
     */
    public boolean dividerLocationChange = false;
    /**
     * When true, clicking a component in labelShowComp starts the replace-master flow instead of a
     * plain preview. usedReplaceFrom names the master file to replace; when it is null, the file
     * selected on the Used tab of rodicForSelection is taken. replacementFile receives the clicked
     * component.
     */
    public Boolean isSelectionOnly = Boolean.FALSE;
    public File usedReplaceFrom = null;//idem replacovat component v selectione
    private File replacementFile = null;//idem replacovat component v selectione
    /**
     * Custom cursor built from iconCursor.png, and the zoom it was rendered at. setIconForCursor
     * re-renders it when the editor zoom no longer equals cursorScale, and reloads it whenever
     * insertCursor is null.
     */
    private Cursor insertCursor = null;
    private double cursorScale = 1.0;
    /**
     * Library path of the component chosen by insert. processInsert passes it to the import
     * together with tempSvgFile.
     */
    public String origFileG = "";
    /**
     * DOM of the component being previewed, or null. showSVGInt sets it and property edits act on
     * it. processParametereChange, the save methods and insert print it to tempSvgFile.
     */
    public SVGDocument document;
    /**
     * Property models for the previewed root element. showPropWindow recreates them and
     * refreshPropWindow wraps them together in one animNode.
     */
    public animObject obj;
    public animComponent obj2;
    public PropertySheetView propertySheetView;
    /**
     * Dialog hidden after insert, edit, saving a master and the replace flow. Several of those
     * paths test it for null first.
     */
    public JDialog rodic;
    /**
     * Parallel arrays filled by loadFavouriteArrays in fav.json order: favouriteTooltips[i]
     * belongs to favouriteFiles[i].
     */
    private File[] favouriteFiles = null;
    private String[] favouriteTooltips = null;
    public NewLibraryInternalPanel rodicForSelection = null;
    /**
     * The hosting view. The if/else-if chains test newLibraryPanel first, so when both are set the
     * internal panel wins.
     */
    private NewLibraryInternalPanel newLibraryPanel;
    private ComponentsTopComponent componentsWindow;
    /**
     * One listener instance, shared by every label that zobraz builds.
     */
    private final LabelClickListener labelClickListener = new LabelClickListener();

    /**
     * Acts on a press of the left button. Dragging is handled separately by the label's motion
     * listener, so a press that becomes a drag has already selected the item.
     */
    private final class LabelClickListener extends MouseAdapter {

        private LabelClickListener() {
            super();
        }

        @Override
        public final void mousePressed(MouseEvent event) {
            if (event.getButton() == MouseEvent.BUTTON1) {
                labelShow((JLabel) event.getSource());
            }
        }
    }

    /**
     * When attached to the tabbed pane, rebuilds whichever tab became visible and then lets the
     * host refresh its buttons. The rebuild selects no first entry, regenerates no thumbnails and
     * does not scroll. A tab switch made by code, as in copyToCustom, fires it too.
     */
    public ChangeListener changeListener = new ChangeListener() {
        @Override
        public final void stateChanged(ChangeEvent event) {
            if (LibraryClass.this.tabbedPane.getSelectedComponent().equals(LibraryClass.this.defaultTabPanel)) {
                LibraryClass.this.zobraz(TypeDefault, Boolean.FALSE, Boolean.FALSE, false);
            } else if (LibraryClass.this.tabbedPane.getSelectedComponent().equals(LibraryClass.this.customTabPanel)) {
                LibraryClass.this.zobraz(TypeCustom, Boolean.FALSE, Boolean.FALSE, false);
            } else if (LibraryClass.this.tabbedPane.getSelectedComponent().equals(LibraryClass.this.usedTabPanel)) {
                LibraryClass.this.zobraz(TypeUsed, Boolean.FALSE, Boolean.FALSE, false);
            } else if (LibraryClass.this.tabbedPane.getSelectedComponent().equals(LibraryClass.this.favouritesTabPanel)) {
                LibraryClass.this.zobraz(TypeFavourites, Boolean.FALSE, Boolean.FALSE, false);
            }
            if (LibraryClass.this.newLibraryPanel != null) {
                LibraryClass.this.newLibraryPanel.updateButtons();
            } else if (LibraryClass.this.componentsWindow != null) {
                LibraryClass.this.componentsWindow.updateButtons();
            }
        }
    };

    /**
     * Library tile that starts a Swing drag when moved with a button held. The exported data is
     * the same fixed marker string for every tile and names no file, so the drop itself identifies
     * no particular component.
     */
    public class Labels extends JLabel {
        public Labels(Icon icon) {
            super(icon);
            initLabel();
        }

        public Labels() {
            initLabel();
        }

        public Labels(String name) {
            super(name);
            initLabel();
        }

        /**
         * Shared by all three constructors: each label gets its own transfer handler and its own
         * drag listener.
         */
        private void initLabel() {
            setTransferHandler(new ValueExportTransferHandler());
            DragMouseAdapter dragMouseAdapter = new DragMouseAdapter();
            addMouseMotionListener(dragMouseAdapter);
        }

        private class DragMouseAdapter implements MouseMotionListener {
            private DragMouseAdapter() {
            }

            /**
             * Each drag motion event asks the label's own transfer handler to start an export from
             * this event.
             */
            public void mouseDragged(MouseEvent event) {
                JComponent comp = (JComponent) event.getSource();
                TransferHandler handler = comp.getTransferHandler();
                handler.exportAsDrag(comp, event, 1);
            }

            public void mouseMoved(MouseEvent event) {
            }
        }

        protected class ValueExportTransferHandler extends TransferHandler {
            public ValueExportTransferHandler() {
            }

            /**
             * Copy and move are both offered. exportDone adds nothing to the superclass behaviour,
             * so a completed move does not remove the label.
             */
            public int getSourceActions(JComponent c) {
                int action;
                action = TransferHandler.COPY_OR_MOVE;
                return action;
            }

            protected Transferable createTransferable(JComponent c) {
                StringSelection selection;
                selection = new StringSelection("__componentsTopCompomentDrag__");
                return selection;
            }

            protected void exportDone(JComponent source, Transferable data,
                    int action) {
                super.exportDone(source, data, action);
                return;
            }
        }
    }

    /**
     * Gson needs an instance creator for non-static inner classes such as FavouritesHolder, which
     * cannot be built without an enclosing LibraryClass. Every holder that Gson parses therefore
     * starts from this constructor.
     */
    private final class FavouritesHolderCreator implements InstanceCreator<FavouritesHolder> {

        private FavouritesHolderCreator() {
        }

        public final FavouritesHolder createInstance(Type type) {
            FavouritesHolder holder;
            holder = new FavouritesHolder();
            return holder;
        }
    }

    /**
     * Same for FavouritesData. Parsing starts from the no-argument constructor, so a JSON entry
     * that lacks "tooltip" or "file" keeps the constructor's default instead of null.
     */
    private final class FavouritesDataCreator implements InstanceCreator<FavouritesData> {

        private FavouritesDataCreator() {
        }

        public final FavouritesData createInstance(Type type) {
            FavouritesData favourite;
            favourite = new FavouritesData();
            return favourite;
        }
    }

    /**
     * Root object of fav.json. Gson maps field names directly, so the file has the form
     * {"favourites":[{"file":"/lib/Pumps/pump.svg","tooltip":"T/Pumps/pump"}]}.
     */
    private class FavouritesHolder {
        public List<FavouritesData> favourites;

        public FavouritesHolder() {
            this.favourites = new LinkedList<>();
        }
    }

    /**
     * One favourite. file is the absolute SVG path used for listing and matching. tooltip joins
     * the tab title, category and name with '/' and is shown on the label; refreshPropWindow tests
     * its prefix to tell custom favourites from default ones.
     */
    public class FavouritesData {
        public String file;
        public String tooltip;

        public FavouritesData() {
            this.file = "";
            this.tooltip = "";
        }

        public FavouritesData(String file1, String tooltip1) {
            this.file = file1;
            this.tooltip = tooltip1;
        }
    }

    /**
     * Only the temporary paths are set. Every method that consults the tabbed pane or the panels
     * needs the full constructor.
     */
    public LibraryClass() {
        this.tempSvgFile = new File(LibraryClass.tempDirectory(), "myscadacomp.svg");
        this.tempPngFile = new File(LibraryClass.tempDirectory(), "myscadacomp.png");
    }

    /**
     * Stores the widgets, raises the scroll step of the four item grids and prunes favourites
     * whose file no longer exists. fav.json is rewritten only if something was pruned. No grid is
     * filled here; that happens on the first zobraz, for example through changeListener.
     */
    public LibraryClass(JTabbedPane tabbedPane1, JPanel defaultTabPanel1, JPanel defaultItemsPanel1, JPanel customTabPanel1,
            JPanel customItemsPanel1, JPanel usedTabPanel1, JPanel usedItemsPanel1, JPanel favouritesTabPanel1, JPanel favouritesItemsPanel1,
            JLabel defaultPathLabel1, JLabel customPathLabel1, JLabel titleLabel1, JButton insertButton1, JSVGCanvas svgCanvas1,
            NewLibraryInternalPanel newLibraryPanel1, ComponentsTopComponent componentsWindow1) {
        List<FavouritesData> list;
        FavouritesHolder holder;
        String json;
        int b;
        boolean zobraz;
        this.tabbedPane = tabbedPane1;
        this.defaultTabPanel = defaultTabPanel1;
        this.defaultItemsPanel = defaultItemsPanel1;
        this.customTabPanel = customTabPanel1;
        this.customItemsPanel = customItemsPanel1;
        this.usedTabPanel = usedTabPanel1;
        this.usedItemsPanel = usedItemsPanel1;
        this.favouritesTabPanel = favouritesTabPanel1;
        this.favouritesItemsPanel = favouritesItemsPanel1;
        this.defaultPathLabel = defaultPathLabel1;
        this.customPathLabel = customPathLabel1;
        this.titleLabel = titleLabel1;
        this.insertButton = insertButton1;
        this.svgCanvas = svgCanvas1;
        this.newLibraryPanel = newLibraryPanel1;
        this.componentsWindow = componentsWindow1;
        tempSvgFile = new File(tempDirectory(), "myscadacomp.svg");
        tempPngFile = new File(tempDirectory(), "myscadacomp.png");
        // setScrollSpeed reads each panel's parent at once, so the item panels must already sit
        // inside their containers when this constructor runs.
        setScrollSpeed(defaultItemsPanel1);
        setScrollSpeed(customItemsPanel1);
        setScrollSpeed(usedItemsPanel1);
        setScrollSpeed(favouritesItemsPanel1);
        list = readFavJson();
        // drop favourites whose files no longer exist, restarting the scan after each removal
        b = 1;
        zobraz = false;
        // Removing inside the for-each and then continuing would make the list iterator throw
        // ConcurrentModificationException. Breaking out and rescanning avoids that, at the cost of
        // one pass per removal: three missing files take four passes.
        while (b != 0) {
            b = 0;
            for (FavouritesData favourite : list) {
                if (!new File(favourite.file).exists()) {
                    list.remove(favourite);
                    zobraz = true;
                    b = 1;
                    break;
                }
            }
        }
        // An unchanged list is not written back. If the write fails, fav.json keeps the stale
        // entries and they are pruned again at the next construction.
        if (zobraz) {
            holder = new FavouritesHolder();
            holder.favourites = list;
            Gson gson = new Gson();
            json = gson.toJson(holder, FavouritesHolder.class);
            try {
                FileUtils.writeStringToFile(favouritesJson, json, "UTF-8");
            } catch (Exception ex) {
                return;
            }
        }
    }

    /**
     * Rebuilds one tab's grid from disk. type must name the tab now shown, because tiles are
     * stored through getLabels, which follows the visible tab. selectFirstComponent previews the
     * first entry when the current selection is a file, and forceRegenerate redraws every
     * thumbnail. scrollToSelectedComponent brings the highlighted tile into view. Returns false
     * only while another rebuild runs; failures are logged and still return true.
     */
    public boolean zobraz(int type, Boolean selectFirstComponent,
            Boolean forceRegenerate, boolean scrollToSelectedComponent) {
        if (pombool) {
            return false;
        }
        pombool = true;
        try {
            // Host buttons are refreshed first, while the old labels and selection are still in
            // place.
            if (newLibraryPanel != null) {
                this.newLibraryPanel.updateButtons();
            } else if (componentsWindow != null) {
                this.componentsWindow.updateButtons();
            }
            String[] shortcut = null;
            File[] list = null;
            String selecteditemPath = null;
            switch (type) {
                case 1:
                    // Example of the cleanup test below: customCategory "Pumps" gives "/Pumps/",
                    // which lacks "/data/", so stray subfolders of Pumps are deleted. "Pumps/data"
                    // gives "/Pumps/data/", and nothing is deleted.
                    list = new File(libDir, customCategory).listFiles();
                    // Only inside a category: any subdirectory other than the data folder found
                    // there is deleted from disk and the folder is listed again, so a custom
                    // category holds only flat components and its data folder. At the root and
                    // inside a data folder, directories are kept.
                    if (!customCategory.isBlank() && !("/" + customCategory + "/").contains("/data/")) {
                        //vymazat vsetky adresare z aktualneho adresara
                        List<File> toDel = new ArrayList<>();
                        for (File file : list) {
                            if (file.isDirectory() && !file.getName().equals("data")) {
                                toDel.add(file);
                            }
                        }
                        if (!toDel.isEmpty()) {
                            for (File file : toDel) {
                                new Utility().deleteDir(file);
                            }
                            list = new File(libDir, customCategory).listFiles();
                        }
                    }
                    // The path label shows the relative category, which is empty at the library
                    // root.
                    customPathLabel.setText(customCategory);
                    break;
                case 2:
                    // getPathToMasterComponents creates the folder on demand, so the Used tab
                    // lists an empty folder before anything has been inserted.
                    list = getPathToMasterComponents().listFiles();
                    break;
                case 3:
                    // Favourites are copied into a new array so that the name sort below reorders
                    // only the copy. favouriteFiles and favouriteTooltips stay in fav.json order
                    // for the tooltip lookup further down. A failure leaves list null and the tab
                    // empty.
                    try {
                        loadFavouriteArrays();
                        list = new File[favouriteFiles.length];
                        for (int b = 0; b < favouriteFiles.length; b++) {
                            list[b] = favouriteFiles[b];
                        }
                        shortcut = favouriteTooltips;
                    } catch (Exception ex) {
                    }
                    break;
                default:
                    // Default library. If the category folder does not exist, listFiles returns
                    // null and the grid stays empty.
                    list = new File(renvimexLibDir, defaultCategory).listFiles();
                    defaultPathLabel.setText(defaultCategory);
                    break;
            }
            //get count of items
            int itemsCount = 0;
            // Counts the tiles to allocate: SVG files other than category.svg, compared ignoring
            // case, plus directories whose name does not start with a dot. A folder holding a.svg,
            // a.png, Category.SVG, Sub and .git gives a count of 2.
            if (list != null && list.length > 0) {
                try {
                    // Sorts by name ignoring case, so b.svg, A.svg, c.svg come out as A.svg,
                    // b.svg, c.svg. getFileName sorts with the same comparator. If sorting throws,
                    // the file system's listing order is kept.
                    Arrays.sort(list, new Comparator() {
                        @Override
                        public final int compare(Object object1, Object object2) {
                            return ((File) object1).getName().compareToIgnoreCase(((File) object2).getName());
                        }
                    });
                } catch (Exception ex) {
                }
                for (File file : list) {
                    if (file.getName().toLowerCase().endsWith(".svg") && !file.getName().equalsIgnoreCase("category.svg") && file.isFile()) {
                        itemsCount++;
                    }
                    if (!file.getName().startsWith(".") && file.isDirectory()) {
                        itemsCount++;
                    }
                }
            }
            //remove all labels
            int ZobrazGetCols = 1;
            if (newLibraryPanel != null) {
                ZobrazGetCols = newLibraryPanel.ZobrazGetCols();
            } else if (componentsWindow != null) {
                ZobrazGetCols = componentsWindow.ZobrazGetCols();
            }
            dividerLocationChange = true;
            // Fresh label arrays and grids. A GridLayout with 0 rows adds rows as needed, so 7
            // tiles in 3 columns give 3 rows. Default and custom grids use a 10-pixel horizontal
            // gap and Used and favourites use 3; all use 10 vertically.
            switch (type) {
                case 1:
                    customLabels = new Labels[itemsCount];
                    customItemsPanel.removeAll();
                    customItemsPanel.setLayout(new GridLayout(0, ZobrazGetCols, 10, 10));//hgap; vgap between labels
                    break;
                case 2:
                    usedLabels = new Labels[itemsCount];
                    usedItemsPanel.removeAll();
                    usedItemsPanel.setLayout(new GridLayout(0, ZobrazGetCols, 3, 10));
                    break;
                case 3:
                    favouritesLabels = new Labels[itemsCount];
                    favouritesItemsPanel.removeAll();
                    favouritesItemsPanel.setLayout(new GridLayout(0, ZobrazGetCols, 3, 10));
                    break;
                default:
                    defaultLabels = new Labels[itemsCount];
                    defaultItemsPanel.removeAll();
                    defaultItemsPanel.setLayout(new GridLayout(0, ZobrazGetCols, 10, 10));//hgap; vgap between labels
                    break;
            }
            // b is both the slot in the label array and the menuPos of the next tile. It advances
            // only when a tile is actually built.
            int b = 0;
            // Tiles are built only when an Editor instance exists.
            if (Editor.getEditor() != null) {
                if (list != null && list.length > 0) {
                    for (File file : list) {
                        // Stops once every counted slot is filled, so the loop never writes past
                        // the array sized from itemsCount.
                        if (b >= getLabels().length) {
                            break;
                        }
                        try {
                            String file_name = file.getName();
                            String menuName = "";
                            String icon = "";
                            // The thumbnail sits next to its SVG: /lib/Pumps/pump.svg gives
                            // /lib/Pumps/pump.png. It is regenerated when missing, older than the
                            // SVG or forced. saveAsPNG copies the SVG's modification time onto the
                            // PNG, so afterwards the two times are equal and the PNG counts as
                            // current.
                            if (file.isFile()) {
                                if (file_name.toLowerCase().endsWith(".svg") && !file_name.equalsIgnoreCase("category.svg")) {
                                    menuName = file.getAbsolutePath();
                                    icon = menuName.replace(".svg", ".png");
                                    java.io.File pfil = new java.io.File(icon);
                                    java.io.File fil = new java.io.File(menuName);
                                    if (!pfil.exists() || pfil.lastModified() < fil.lastModified() || forceRegenerate) {
                                        saveAsPNG(menuName, icon, iconSize);
                                    }
                                }
                            } else if (!file_name.startsWith(".")) {
                                if (file.isDirectory()) {
                                    menuName = file.getAbsolutePath();
                                    switch (type) {
                                        // Custom folder tile: every SVG inside the folder gets its
                                        // thumbnail refreshed. The tile shows the thumbnail of the
                                        // last qualifying SVG in the folder's unsorted listing
                                        // order. The path swaps its final three characters, so
                                        // pump.svg becomes pump.png.
                                        case 1: {
                                            File[] ffiles = file.listFiles();
                                            if (ffiles != null && ffiles.length > 0) {
                                                for (File item : ffiles) {
                                                    if (item.isFile() && item.getName().toLowerCase().endsWith(".svg") && !item.getName().equalsIgnoreCase("category.svg")) {
                                                        icon = item.getAbsolutePath();
                                                        icon = icon.substring(0, icon.length() - 3) + "png";
                                                        java.io.File pfil = new java.io.File(icon);
                                                        if (!pfil.exists() || pfil.lastModified() < item.lastModified() || forceRegenerate) {
                                                            saveAsPNG(item.getAbsolutePath(), icon, iconSize);
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                        // Folders in MasterComponents get no icon path, so their
                                        // tiles fall through to the placeholder image.
                                        case 2: {
                                            break;
                                        }
                                        // Default folder tile: uses category.svg as drawn if
                                        // present, otherwise category.png. Failing both, it shows
                                        // the thumbnail of the last qualifying SVG in the folder,
                                        // refreshed under the same staleness rule as files.
                                        default: {
                                            //je to adresar
                                            String category_png = menuName + File.separator + "category.svg";
                                            File category_fil = new File(category_png);
                                            if (category_fil.exists()) {
                                                icon = category_png;
                                            } else {
                                                category_png = menuName + File.separator + "category.png";
                                                category_fil = new File(category_png);
                                                if (category_fil.exists()) {
                                                    icon = category_png;
                                                } else {
                                                    File[] ffiles = file.listFiles();
                                                    if (ffiles != null && ffiles.length > 0) {
                                                        for (File item : ffiles) {
                                                            if (item.isFile() && item.getName().toLowerCase().endsWith(".svg") && !item.getName().equalsIgnoreCase("category.svg")) {
                                                                icon = item.getAbsolutePath();
                                                                icon = icon.substring(0, icon.length() - 3) + "png";
                                                                java.io.File pfil = new java.io.File(icon);
                                                                if (!pfil.exists() || pfil.lastModified() < item.lastModified() || forceRegenerate) {
                                                                    saveAsPNG(item.getAbsolutePath(), icon, iconSize, -1, -1, false);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                            // Only SVG files and visible folders reach this point with a path.
                            // PNG, script and other files are skipped without using a slot. The
                            // first tile's path is kept for selectFirstComponent.
                            if (!menuName.isBlank()) {
                                Boolean isTiny = false;
                                if (selecteditemPath == null) {
                                    selecteditemPath = menuName;
                                }
                                Icon iconx = null;
                                // An SVG icon is rendered directly. An existing PNG is loaded and
                                // flushed so that a thumbnail rewritten under the same name is not
                                // shown from cached pixels. Anything else gets the bundled
                                // placeholder, and a failure leaves iconx null.
                                try {
                                    if (icon.endsWith(".svg")) {
                                        iconx = new Utility().getIconFromSvg(new File(icon).toURI());
                                    } else if (new java.io.File(icon).exists()) {
                                        iconx = new ImageIcon(icon);
                                        ((ImageIcon) iconx).getImage().flush();
                                    } else {
                                        Image image = ImageUtilities.loadImage("/org/renvimex/editor/icon/new.svg");
                                        iconx = ImageUtilities.image2Icon(image);
                                    }
                                } catch (Exception ex) {
                                }
                                // Any icon file shorter than 271 bytes counts as tiny. File.length
                                // returns 0 for a file that does not exist, so an absent icon
                                // counts as tiny too.
                                try {
                                    File fil = new File(icon);
                                    long vel = fil.length();
                                    if (vel < 271) {
                                        isTiny = true;
                                    }
                                } catch (Exception ex) {
                                }
                                // Caption without the .svg suffix, with spaces and underscores
                                // turned into HTML line breaks. "Gate_Valve big.svg" shows Gate,
                                // Valve and big on three lines, while menuName keeps "Gate_Valve
                                // big" for titles and name matching.
                                String menuDesc = file_name;
                                if (file_name.toLowerCase().endsWith(".svg")) {
                                    menuDesc = menuDesc.substring(0, menuDesc.length() - 4);
                                }
                                String menuDescx = menuDesc;
                                menuDesc = menuDesc.replace(" ", "<br>");
                                menuDesc = menuDesc.replace("_", "<br>");
                                getLabels()[b] = new Labels(iconx);
                                getLabels()[b].setText("<html>" + menuDesc + "</html>");
                                getLabels()[b].setHorizontalTextPosition(JLabel.CENTER);
                                getLabels()[b].setVerticalTextPosition(JLabel.BOTTOM);
                                getLabels()[b].setOpaque(true);
                                getLabels()[b].addMouseListener(labelClickListener);
                                getLabels()[b].setBackground(UIManager.getDefaults().getColor("Panel.background"));
                                // These properties are how the rest of the class reads a tile
                                // back. labelShow and isSelectedFile use menuPath, and
                                // labelShowComp uses menuPos as the selection index. The copy and
                                // duplicate methods find a new tile by menuName.
                                getLabels()[b].putClientProperty("menuName", menuDescx);
                                getLabels()[b].putClientProperty("menuPath", file.getAbsolutePath());
                                getLabels()[b].putClientProperty("menuPos", b);
                                // Only the favourites tab sets shortcut. The tooltip is found by
                                // comparing the file with favouriteFiles, which is still in
                                // fav.json order, because b follows the sorted display order
                                // instead.
                                if (shortcut != null && b < shortcut.length) {
                                    for (int c = 0; c < this.favouriteFiles.length; c++) {
                                        if (this.favouriteFiles[c].equals(file)) {
                                            getLabels()[b].setToolTipText(shortcut[c]);
                                            break;
                                        }
                                    }
                                }
                                // Tiny icons are replaced by the SVG placeholder, or by the
                                // bundled PNG if the SVG cannot be loaded.
                                if (menuName.isEmpty() || isTiny) {
                                    Icon NEWiconx = null;
                                    try {
                                        Image image = ImageUtilities.loadImage("/org/renvimex/editor/icon/new.svg");
                                        NEWiconx = ImageUtilities.image2Icon(image);
                                    } catch (Exception ex) {
                                    }
                                    if (NEWiconx != null) {
                                        iconx = NEWiconx;
                                    } else {
                                        iconx = new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/new.png"));
                                    }
                                    getLabels()[b].setIcon(iconx);
                                }
                                // Each tile sits in its own panel, whose default flow layout
                                // centres it within its grid cell.
                                JPanel panPrazdny = new JPanel();//USKUTOCNENIE centrovania
                                panPrazdny.setMinimumSize(new Dimension(100, 100));
                                panPrazdny.add(getLabels()[b]);
                                switch (type) {
                                    case 1:
                                        customItemsPanel.add(panPrazdny);
                                        break;
                                    case 2:
                                        usedItemsPanel.add(panPrazdny);
                                        break;
                                    case 3:
                                        favouritesItemsPanel.add(panPrazdny);
                                        break;
                                    default:
                                        defaultItemsPanel.add(panPrazdny);
                                        break;
                                }
                                b++;
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
            }
            // Revalidates the visible tab, which is the same tab as type under the precondition
            // above.
            revalidateSelectedPanel();
            // Runs only with selectFirstComponent, and only while the old selection index points
            // at a file tile in the rebuilt array. The first listed entry is then previewed and
            // the tile at that index gets the plain border. With no first entry, the canvas and
            // property models are cleared instead.
            Boolean doIt = selectFirstComponent;
            if (doIt) {
                doIt = isSelectedFile();
                if (doIt) {
                    if (selecteditemPath != null) {
                        showSVG(selecteditemPath);
                        int sel = getSelectedIndex();
                        Labels[] labels = getLabels();
                        if (sel >= 0 && sel < labels.length) {
                            labels[sel].setBorder(emptyBorder);
                        }
                        showPropWindow();
                    } else {
                        if (newLibraryPanel != null && svgCanvas != null) {
                            this.svgCanvas.setDocumentState(2);
                            this.svgCanvas.setDocument(null);
                            this.svgCanvas.dispose();
                        }
                        obj = new animObject();
                        obj2 = new animComponent();
                        refreshPropWindow();
                    }
                }
            }
            // The selection survives the rebuild only as an index. The tile in that slot is
            // highlighted and, if it is a file, its path comes from getFileName.
            int sel = getSelectedIndex();
            Labels[] labels = getLabels();
            if (sel >= 0 && sel < labels.length) {
                labels[sel].setBorder(compound);
                String pth = null;
                doIt = isSelectedFile();
                if (doIt) {
                    pth = getFileName(type);
                }
                // Scrolling is queued with invokeLater because the new grid has only been
                // revalidated so far, so the tile bounds are read after the pending layout.
                if (scrollToSelectedComponent) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public final void run() {
                            JScrollPane fpan = null;
                            switch (type) {
                                case 1:
                                    fpan = findScrollPane(LibraryClass.this.customItemsPanel);
                                    break;
                                case 2:
                                    fpan = findScrollPane(LibraryClass.this.usedItemsPanel);
                                    break;
                                case 3:
                                    fpan = findScrollPane(LibraryClass.this.favouritesItemsPanel);
                                    break;
                                default:
                                    fpan = findScrollPane(LibraryClass.this.defaultItemsPanel);
                                    break;
                            }
                            if (fpan != null) {
                                JPanel parent = (JPanel) labels[sel].getParent();
                                Rectangle rect = parent.getBounds();
                                fpan.getViewport().scrollRectToVisible(rect);
                            }
                        }
                    });
                }
                showSVG(pth);
            } else {
                // Nothing is selected, so the preview and document are cleared.
                showSVGInt(null);
            }
            // The property sheet is rebuilt from whatever document the preview now holds.
            showPropWindow();
            if (newLibraryPanel != null) {
                newLibraryPanel.ZobrazEnabled();
            } else if (componentsWindow != null) {
                componentsWindow.ZobrazEnabled();
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        pombool = Boolean.FALSE;
        dividerLocationChange = false;
        return true;
    }

    /**
     * Selects a component tile. If it is not already selected, the old tile gets its saved PNG
     * back and a plain border, and the new tile is highlighted and titled. The path is then
     * resolved through the visible tab. With isSelectionOnly set, the replace-master flow runs;
     * otherwise a changed selection is previewed and its properties rebuilt.
     */
    public void labelShowComp(JLabel selectedItem) {
        Labels[] labels = getLabels();
        int position = (Integer) selectedItem.getClientProperty("menuPos");
        int selected = getSelectedIndex();
        boolean prepnuloSaNa = false;
        if (selected != position) {
            prepnuloSaNa = true;
            if (selected >= 0 && selected < labels.length) {
                try {
                    // Reloading the saved thumbnail discards any icon processParametereChange put
                    // on the tile for unsaved edits. The path drops its last three characters, so
                    // /lib/pump.svg gives /lib/pump.png. If there is no PNG, the placeholder is
                    // shown.
                    String icon = (String) labels[selected].getClientProperty("menuPath");
                    icon = icon.substring(0, icon.length() - 3) + "png";
                    Labels lab = labels[selected];
                    if (new java.io.File(icon).exists()) {
                        ImageIcon iconn = new ImageIcon(icon);
                        iconn.getImage().flush();
                        lab.setIcon(iconn);
                    } else {
                        Image image = ImageUtilities.loadImage("/org/renvimex/editor/icon/new.svg");
                        lab.setIcon(ImageUtilities.image2Icon(image));
                    }
                } catch (Exception ex) {
                }
                labels[selected].setBorder(emptyBorder);
            }
            selectedItem.setBorder(compound);
            setSelectedIndex(position);
            if (titleLabel != null && position < labels.length) {
                String labelName = (String) labels[position].getClientProperty("menuName");
                titleLabel.setText(labelName.replace("_", " "));
            }
        }
        // getFileName reads the index stored just above, so the path matches the tile that was
        // clicked.
        String pth = null;
        if (tabbedPane.getSelectedComponent().equals(defaultTabPanel)) {
            pth = getFileName(TypeDefault);
        } else if (tabbedPane.getSelectedComponent().equals(customTabPanel)) {
            pth = getFileName(TypeCustom);
        } else if (tabbedPane.getSelectedComponent().equals(usedTabPanel)) {
            pth = getFileName(TypeUsed);
        } else if (tabbedPane.getSelectedComponent().equals(favouritesTabPanel)) {
            pth = getFileName(TypeFavourites);
        }
        // Replace flow. The master to replace is usedReplaceFrom or, if that is null, the Used tab
        // selection of rodicForSelection.
        if (isSelectionOnly) {
            File rodicofFailPath;
            if (usedReplaceFrom != null) {
                rodicofFailPath = usedReplaceFrom;
            } else {
                rodicofFailPath = new File(rodicForSelection.libraryClass.getFileName(TypeUsed));
            }
            // Before the file is overwritten, any editor tab showing that master is marked
            // unmodified and closed without the save prompt. Only the first match in each window
            // mode is closed.
            try {
                File usedReplaceFromX = rodicofFailPath;
                for (Mode m : WindowManager.getDefault().getModes()) {
                    TopComponent[] openedTopComponents = WindowManager.getDefault().getOpenedTopComponents(m);
                    for (TopComponent openedTopComponent : openedTopComponents) {
                        if (openedTopComponent.getClass() == svgviewTopComponent.class) {
                            String fil = ((svgviewTopComponent) openedTopComponent).getFilePath();
                            if (usedReplaceFromX.equals(new File(fil))) {
                                ((svgviewTopComponent) openedTopComponent).svgHandle.setModified(false);
                                ((svgviewTopComponent) openedTopComponent).enabledCloseWithoutAskingAboutSave = Boolean.TRUE;
                                ((svgviewTopComponent) openedTopComponent).close();
                                break;
                            }
                        }
                    }
                }
            } catch (Exception exh) {
            }
            // The unique ID is read from the current master before anything is copied, so that it
            // can be put back afterwards.
            newLibrarySVGstuff lib = new newLibrarySVGstuff();
            SVGDocument doc01 = lib.getDoc(rodicofFailPath.getAbsolutePath());
            String uniqeID = lib.getUniqueID(doc01);
            replacementFile = new File(pth);
            // The dialog is constructed modal, and its change, keepParams, aspectRatio and scale
            // fields are read right after construction. When change is false, the dialog that
            // opened this view is simply hidden.
            newLibraryReplaceMasterComponent dialog = new newLibraryReplaceMasterComponent((JFrame) WindowManager.getDefault().getMainWindow(), true, rodicofFailPath, replacementFile);
            if (!dialog.change) {
                rodic.setVisible(false);
            } else {
                ArrayList keepParams = dialog.keepParams;
                int aspectRatio = dialog.aspectRatio;
                Double scale = dialog.scale;
                try {
                    // The replacement SVG, and its .js script if there is one, are copied over the
                    // master. The master is then rewritten from the replacement, parsed again with
                    // the old ID set, so it keeps the ID it had before.
                    FileUtils.copyFile(replacementFile, rodicofFailPath);
                    File fileJs = new File(replacementFile.getAbsoluteFile() + ".js");
                    if (fileJs.exists()) {
                        FileUtils.copyFile(fileJs, new File(rodicofFailPath.getAbsoluteFile() + ".js"));
                    }
                } catch (IOException ex) {
                    data.printStackTrace(ex);
                }
                SVGDocument doc1 = lib.getDoc(pth);
                lib.setUniqueID(doc1, uniqeID);
                XMLPrinter.printXML(doc1, rodicofFailPath, null);
                // After the edit dialog, both hosting dialogs are hidden and every open
                // svgviewTopComponent is closed, not just the one showing the master.
                SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                newLibraryEditMasterComponent dialog2 = new newLibraryEditMasterComponent((JFrame) WindowManager.getDefault().getMainWindow(), true, handle, rodicofFailPath, uniqeID, keepParams, aspectRatio, scale, rodicofFailPath);
                rodicForSelection.libraryClass.rodic.setVisible(false);
                rodic.setVisible(false);
                try {
                    for (Mode m : WindowManager.getDefault().getModes()) {
                        TopComponent[] openedTopComponents = WindowManager.getDefault().getOpenedTopComponents(m);
                        for (TopComponent openedTopComponent : openedTopComponents) {
                            if (openedTopComponent.getClass() == svgviewTopComponent.class) {
                                openedTopComponent.close();
                            }
                        }
                    }
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            }
            usedItemsPanel.repaint();
        } else if (prepnuloSaNa) {
            // Normal selection: preview, properties and host buttons are refreshed only when the
            // clicked tile was not already selected.
            showSVG(pth);
            showPropWindow();
            if (newLibraryPanel != null) {
                newLibraryPanel.ZobrazEnabled();
            } else if (componentsWindow != null) {
                componentsWindow.ZobrazEnabled();
            }
        }
    }

    /**
     * Entry point for tile clicks. On the default and custom tabs, a folder tile appends its name
     * to the category and reloads that tab with the selection reset: "" plus Pumps gives "Pumps",
     * then Small gives "Pumps/Small". A file tile goes to labelShowComp. Used tiles always go to
     * labelShowComp.
     */
    public void labelShow(JLabel selectedItem) {
        JLabel itm;
        boolean needRefresh;
        if (selectedItem != null) {
            File selectedItemPath = new File((String) selectedItem.getClientProperty("menuPath"));
            if (tabbedPane.getSelectedComponent().equals(defaultTabPanel)) {
                if (selectedItemPath.isDirectory()) {
                    if (defaultCategory.isBlank()) {
                        defaultCategory = defaultCategory + (String) selectedItem.getClientProperty("menuName");
                    } else {
                        defaultCategory = defaultCategory + "/" + (String) selectedItem.getClientProperty("menuName");
                    }
                    defaultSelectedIndex = -1;
                    showLoadDialog(0, true);
                } else {
                    labelShowComp(selectedItem);
                }
            } else if (tabbedPane.getSelectedComponent().equals(customTabPanel)) {
                if (selectedItemPath.isDirectory()) {
                    if (customCategory.isBlank()) {
                        customCategory = customCategory + (String) selectedItem.getClientProperty("menuName");
                    } else {
                        customCategory = customCategory + "/" + (String) selectedItem.getClientProperty("menuName");
                    }
                    customSelectedIndex = -1;
                    showLoadDialog(1, true);
                } else {
                    labelShowComp(selectedItem);
                }
            } else if (tabbedPane.getSelectedComponent().equals(usedTabPanel)) {
                labelShowComp(selectedItem);
            } else if (tabbedPane.getSelectedComponent().equals(favouritesTabPanel)) {
                // Favourites: the tile is found by identity and its slot stored. The tab is
                // reloaded only if the slot changed, then the tile is previewed. Because the index
                // is already stored, labelShowComp sees no change and acts only through its
                // isSelectionOnly branch.
                itm = selectedItem;
                needRefresh = false;
                Labels[] labels = getLabels();
                for (int j = 0; j < labels.length; j++) {
                    if (itm == labels[j]) {
                        if (favouritesSelectedIndex != j) {
                            needRefresh = true;
                        }
                        favouritesSelectedIndex = j;
                        break;
                    }
                }
                if (needRefresh) {
                    showLoadDialog(3, true);
                }
                showSVG(getFileName(3));
                showPropWindow();
                labelShowComp(selectedItem);
            }
        }
    }

    /**
     * Goes up one folder: "Pumps/Small" becomes "Pumps", "Pumps" becomes "", and "" stays "". On
     * the default or custom tab the selection is cleared, the tab reloaded without selecting, and
     * preview and properties emptied. On other tabs nothing is reloaded.
     */
    public void back() {
        String dir = getCurrentCategory();
        if (!dir.isBlank()) {
            if (dir.contains("/")) {
                dir = dir.substring(0, dir.lastIndexOf("/"));
            } else {
                dir = "";
            }
        }
        setCurrentCategory(dir);
        if (tabbedPane.getSelectedComponent().equals(defaultTabPanel)) {
            defaultSelectedIndex = -1;
            showLoadDialog(0, false);
            showSVGInt(null);
            showPropWindow();
        } else if (tabbedPane.getSelectedComponent().equals(customTabPanel)) {
            customSelectedIndex = -1;
            showLoadDialog(1, false);
            showSVGInt(null);
            showPropWindow();
        }
    }

    /**
     * Rebuilds the visible tab, then replays labelShow on the tile at the stored index, which
     * reloads the preview too. The selection is kept as a number, so if the listing changed, the
     * entry now in that slot is the one shown. Returns false if a rebuild was already running.
     */
    public boolean refreshZobraz(boolean scrollToSelectedComponent) {
        boolean ok = true;
        Component kom = tabbedPane.getSelectedComponent();
        if (kom.equals(defaultTabPanel)) {
            ok = zobraz(TypeDefault, Boolean.FALSE, Boolean.FALSE, scrollToSelectedComponent);
        } else if (kom.equals(customTabPanel)) {
            ok = zobraz(TypeCustom, Boolean.FALSE, Boolean.FALSE, scrollToSelectedComponent);
        } else if (kom.equals(usedTabPanel)) {
            ok = zobraz(TypeUsed, Boolean.FALSE, Boolean.FALSE, scrollToSelectedComponent);
        } else if (kom.equals(favouritesTabPanel)) {
            ok = zobraz(TypeFavourites, Boolean.FALSE, Boolean.FALSE, scrollToSelectedComponent);
        }
        int sel = getSelectedIndex();
        Labels[] labels = getLabels();
        if (sel >= 0 && sel < labels.length) {
            labelShow(labels[sel]);
        }
        return ok;
    }

    /**
     * Wraps obj and obj2 in one animNode, tags it with myNodeType and hands it to the host. The
     * tag stays komponent without a project or a selected file. The default tab gives
     * komponentInsert, while custom and Used give komponentSaveInsert. A favourite gets
     * komponentSaveInsert only when its tooltip starts with the custom tab title and '/', as
     * addToFavourites writes.
     */
    public void refreshPropWindow() {
        try {
            animNode node = new animNode(obj, obj2, true);
            Node n[] = new Node[1];
            n[0] = node;
            String mynodetype = "komponent";
            if (projectDir != null && isSelectedFile()) {
                if (!tabbedPane.getSelectedComponent().equals(defaultTabPanel)) {
                    if (tabbedPane.getSelectedComponent().equals(customTabPanel)) {
                        mynodetype = "komponentSaveInsert";
                    } else if (tabbedPane.getSelectedComponent().equals(usedTabPanel)) {
                        mynodetype = "komponentSaveInsert";
                    } else if (tabbedPane.getSelectedComponent().equals(favouritesTabPanel)) {
                        String fpath = favouritesLabels[this.favouritesSelectedIndex].getToolTipText();
                        String tag = bundle.getString("NewLibraryInternalPanel.jPanelCustomMain.TabConstraints.tabTitle") + "/";
                        if (fpath.startsWith(tag)) {
                            mynodetype = "komponentSaveInsert";
                        } else {
                            mynodetype = "komponentInsert";
                        }
                    }
                } else {
                    mynodetype = "komponentInsert";
                }
            }
            n[0].setValue("myNodeType", mynodetype);
            // The internal panel gets the node on its PropertySheetView. The sheet's table is then
            // reached through its first children to enable row drag and drop, and a different
            // component structure makes that step quietly skip. The components window receives the
            // node through setProperties.
            if (newLibraryPanel != null) {
                this.propertySheetView.setNodes(n);
                try {
                    PropertySheetView pv = propertySheetView;
                    JPanel panel = (JPanel) pv.getComponents()[0];
                    JScrollPane scrollPane = (JScrollPane) panel.getComponents()[0];
                    JViewport viewport = (JViewport) scrollPane.getComponents()[0];
                    JTable table = (JTable) viewport.getComponents()[0];
                    JTable tab = table;
                    tab.setDragEnabled(true);
                    tab.setDropMode(DropMode.USE_SELECTION);
                    tab.setTransferHandler(new TableRowTransferHandler(tab));
                } catch (Exception e) {
                }//nemoze vzdycky existovat
            } else {
                componentsWindow.setProperties(node);
            }
        } catch (Exception ex) {
            return;
        }
    }

    /**
     * Recreates both property models from the preview's root element. With no document, the
     * setElementAkt calls throw into their catches and the models stay empty, but they are still
     * shown.
     */
    public void showPropWindow() {
        obj = new animObject();
        try {
            obj.setElementAkt(this.document.getRootElement(), null);
        } catch (Exception exc) {
        }
        obj.isComponentData = true;
        obj.newLibraryInternalPanel = newLibraryPanel;
        obj.projekt = getProject();

        obj2 = new animComponent();
        obj2.projekt = getProject();
        try {
            obj2.setElementAkt(this.document.getRootElement());
        } catch (Exception exc) {
        }
        obj2.newLibraryInternalPanel = newLibraryPanel;
        obj2.componentsTopComponent = componentsWindow;

        refreshPropWindow();
    }

    /**
     * Null without a project directory, since a null projectDir throws inside the try. Also null
     * whenever the lookup throws.
     */
    public Project getProject() {
        try {
            Project project = data.getProject(projectDir.getAbsolutePath());
            return project;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Previews a library SVG through a temporary copy: stripSVGOnly and the parsing act on
     * tempSvgFile, not on the library file. The parsed document's URI is set to the library path
     * of the visible tab's selection. Custom and Used use their own type; every other tab uses
     * TypeDefault.
     */
    public void showSVG(String path) {
        try {
            File fil = new File(path);
            String name = fil.getName();
            String title = name.replace(".svg", "");
            customPathLabel.setVisible(true);
            defaultPathLabel.setVisible(true);
            if (titleLabel != null) {
                titleLabel.setText(title.replace("_", " "));
            }
            String newFilePath = copySvgToTemp(path);
            try {
                importSVG impSVG = new importSVG(newFilePath);
                impSVG.stripSVGOnly();
            } catch (Exception ex) {
            }
            SVGDocument doc = null;
            InputStream stream = null;
            try {
                stream = new FileInputStream(newFilePath);
                SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(null);
                String uri = new File(newFilePath).toURI().toASCIIString();
                doc = f.createSVGDocument(uri, stream);
                String uriX;
                if (tabbedPane.getSelectedComponent().equals(customTabPanel)) {
                    uriX = getFileName(TypeCustom);
                } else if (tabbedPane.getSelectedComponent().equals(usedTabPanel)) {
                    uriX = getFileName(TypeUsed);
                } else {
                    uriX = getFileName(TypeDefault);
                }
                doc.setDocumentURI(uriX);
                doc.setStrictErrorChecking(false);
                Element svg = doc.getRootElement();
                if (svg != null) {
                    // A root with no viewBox gets one built from width and height when both are
                    // present: width 100 and height 50 give "0 0 100 50".
                    String viewBox = svg.getAttribute("viewBox");
                    if (viewBox.isEmpty()) {
                        String weight = svg.getAttribute("width");
                        String height = svg.getAttribute("height");
                        if (!weight.isEmpty() && !height.isEmpty()) {
                            viewBox = "0 0 " + weight + " " + height;
                            svg.setAttribute("viewBox", viewBox);
                        }
                    }
                }
                showSVGInt(doc);
            } catch (Exception ex) {
            }
            // Closed in its own try, since stream stays null when opening the copy failed.
            try {
                stream.close();
            } catch (Exception e) {
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Publishes a document to the preview. With the internal panel, the canvas is emptied and
     * disposed before the new document is set; the components window has no canvas here and only
     * refreshes its buttons. Buttons are refreshed before document changes, so they still see the
     * previous one. document is updated even if the canvas calls fail.
     */
    public void showSVGInt(SVGDocument doc) {
        if (newLibraryPanel != null) {
            newLibraryPanel.updateButtons();
            try {
                this.svgCanvas.setDocumentState(2);
                this.svgCanvas.setDocument(null);
                this.svgCanvas.dispose();
                this.svgCanvas.setDocumentState(2);
                this.svgCanvas.setDocument(doc);
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        } else if (componentsWindow != null) {
            componentsWindow.updateButtons();
        }
        this.document = doc;
    }

    private static String tempDirectory() {
        String tmp = System.getProperty("java.io.tmpdir");
        return tmp;
    }

    /**
     * Completes an insert prepared by insert. The cursor is reset on the viewport and the SVG
     * canvas, then tempSvgFile is imported at the given point into the current handle's document,
     * with origFileG as its source path.
     */
    public void processInsert(Point2D point) {
        Cursor cursor = Cursor.getDefaultCursor();
        JViewport viewport = Editor.getEditor().getHandlesManager().getCurrentHandle().getScrollPane().getViewport();
        viewport.setCursor(cursor);
        Editor.getEditor().getHandlesManager().getCurrentHandle().getScrollPane().getSVGCanvas().setSVGCursor(cursor);
        SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        SVGDocument doc = (SVGDocument) handle.getCanvas().getDocument();
        org.renvimex.editor.svgeditor.svglib.importSVG.importSVG(tempSvgFile.getAbsolutePath(), (float) point.getX(), (float) point.getY(), null, handle, doc, null, 0, Double.valueOf(1.0), true, this.origFileG);
    }

    /**
     * Copies the chosen file over tempSvgFile. A failed copy is logged, and the temporary path is
     * returned either way. The calling thread then waits 300 ms; an interrupt only shortens the
     * wait.
     */
    private String copySvgToTemp(String path) {
        try {
            File src = new File(path);
            FileUtils.copyFile(src, tempSvgFile);
        } catch (java.io.IOException ex) {
            data.printStackTrace(ex);
        }
        try {
            Thread.sleep(300);
        } catch (InterruptedException ex) {
        }
        return tempSvgFile.getAbsolutePath();
    }

    /**
     * Parses fav.json with the two instance creators. A missing file, malformed JSON or an empty
     * file all end in the catch and return a new empty list; for an empty file Gson yields null,
     * so the field access throws. Callers may change the list and write it back.
     */
    public List<FavouritesData> readFavJson() {
        try {
            String json = FileUtils.readFileToString(favouritesJson, "UTF-8");
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(FavouritesHolder.class, new FavouritesHolderCreator());
            builder.registerTypeAdapter(FavouritesData.class, new FavouritesDataCreator());
            Gson gson = builder.create();
            FavouritesHolder holder = gson.fromJson(json, FavouritesHolder.class);
            return holder.favourites;
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        List<FavouritesData> list = new LinkedList<LibraryClass.FavouritesData>();
        return list;
    }

    /**
     * Refills the parallel arrays from fav.json in file order. Both arrays have the list's size,
     * so the guard never stops the loop early.
     */
    private void loadFavouriteArrays() {
        List<FavouritesData> list = readFavJson();
        this.favouriteFiles = new File[list.size()];
        this.favouriteTooltips = new String[list.size()];
        int b = 0;
        for (FavouritesData dt : list) {
            if (b >= this.favouriteFiles.length) {
                break;
            }
            this.favouriteFiles[b] = new File(dt.file);
            this.favouriteTooltips[b] = dt.tooltip;
            b++;
        }
    }

    /**
     * Renders tempSvgFile to iconCursor.png in the temporary directory for use as an insert
     * cursor. It records the zoom used and drops the cached cursor, so setIconForCursor reloads
     * the image. The box comes from the preview root's bounding box, or from its width and height
     * when there is none, times the zoom. Any failure is swallowed.
     */
    private void saveCursorImage() {
        try {
            double scale = Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getZoomManager().getCurrentScale();
            this.cursorScale = scale;
            File tmp = new File(tempDirectory(), "iconCursor.png");
            SVGRect phbox = svgCanvas.getSVGDocument().getRootElement().getBBox();
            float box_height, box_width;
            if (phbox == null) {
                box_height = svgCanvas.getSVGDocument().getRootElement().getHeight().getAnimVal().getValue();
                box_width = svgCanvas.getSVGDocument().getRootElement().getWidth().getAnimVal().getValue();
            } else {
                box_height = phbox.getWidth();
                box_width = phbox.getHeight();
            }
            saveAsPNG(tempSvgFile.getAbsolutePath(), tmp.getAbsolutePath(), -1, box_height * scale, box_width * scale);
            this.insertCursor = null;
        } catch (Exception ex) {
        }
    }

    /**
     * On Windows the insert cursor is the crosshair. Elsewhere a custom cursor is built from
     * iconCursor.png with its hot spot at the top-left corner. It is re-rendered when the zoom has
     * changed since the last render: rendered at 1.0 and now at 1.5, saveCursorImage runs again
     * and the cursor is reloaded from the new image.
     */
    public void setIconForCursor() {
        if (OS.isWindows()) {
            JViewport viewport = Editor.getEditor().getHandlesManager().getCurrentHandle().getScrollPane().getViewport();
            viewport.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
            Editor.getEditor().getHandlesManager().getCurrentHandle().getScrollPane().getSVGCanvas().setSVGCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        } else {
            double scale = Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getZoomManager().getCurrentScale();
            if (this.cursorScale != scale) {
                saveCursorImage();
            }
            if (this.insertCursor == null) {
                String tmpDir = System.getProperty("java.io.tmpdir");
                File tmp = new File(tmpDir, "iconCursor.png");
                BufferedImage image;
                try {
                    image = ImageIO.read(tmp);
                    this.insertCursor = Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(0, 0), "Insert Component");
                } catch (IOException ex) {
                    data.printStackTrace(ex);
                }
            }
            JViewport viewport = Editor.getEditor().getHandlesManager().getCurrentHandle().getScrollPane().getViewport();
            viewport.setCursor(this.insertCursor);
            Editor.getEditor().getHandlesManager().getCurrentHandle().getScrollPane().getSVGCanvas().setSVGCursor(this.insertCursor);
        }
    }

    /**
     * Path of the selected SVG for the given tab kind. Returns "" when the index is -1, past the
     * end or on a folder. The index comes from the visible tab, so type should match it. Default
     * and custom paths are assembled from root and category, so at the root the empty category
     * gives /lib//pump.svg, which java.io.File reads as /lib/pump.svg.
     */
    public String getFileName(int type) {
        String nahl = "";
        File[] list = null;
        switch (type) {
            case TypeCustom:
                list = new File(libDir, customCategory).listFiles();
                break;
            case TypeUsed:
                list = getPathToMasterComponents().listFiles();
                break;
            case TypeFavourites:
                try {
                    loadFavouriteArrays();
                    list = this.favouriteFiles;
                } catch (Exception e) {
                }
                break;
            default:
                list = new File(renvimexLibDir, defaultCategory).listFiles();
        }
        if (list != null) {
            try {
                Arrays.sort(list, new Comparator() {
                    @Override
                    public final int compare(Object object1, Object object2) {
                        return ((File) object1).getName().compareToIgnoreCase(((File) object2).getName());
                    }
                });
            } catch (Exception ex) {
            }
            int itemsCount = 0;
            int selected = getSelectedIndex();
            for (File file : list) {
                String file_name = file.getName();
                // Index counting here must follow the same sorted order and the same filter as the
                // label-building loop in zobraz, otherwise the selected index maps to a different
                // file than the one highlighted. Directories are counted but never returned, so
                // an index pointing at a folder entry gives the empty string.
                boolean isSvg = file.isFile() && file_name.toLowerCase().endsWith(".svg") && !file_name.equalsIgnoreCase("category.svg");
                // Example: the sorted entries A.svg, b.png, b.svg, Sub with index 1 give b.svg,
                // because A.svg counts as 0, b.png is skipped and b.svg counts as 1. Index 2 lands
                // on the folder Sub and gives "".
                if (isSvg || (file.isDirectory() && !file_name.startsWith("."))) {
                    if (isSvg && itemsCount == selected) {
                        switch (type) {
                            case TypeCustom:
                                return libDir + File.separator + customCategory + File.separator + file_name;
                            case TypeUsed:
                                return getPathToMasterComponents().getAbsolutePath() + File.separator + file_name;
                            case TypeFavourites:
                                return file.getAbsolutePath();
                            default:
                                return renvimexLibDir + File.separator + defaultCategory + File.separator + file_name;
                        }
                    }
                    itemsCount++;
                }
            }
        }
        return nahl;
    }

    /**
     * Reloads a tab through the host. The internal panel opens a modal newLibraryLoadJDialog
     * centred on itself and returns its ret field. The components window calls zobraz directly.
     * With no host, the result is false.
     */
    private boolean showLoadDialog(int type, Boolean selectComponent) {
        if (newLibraryPanel != null) {
            newLibraryLoadJDialog loadDialog = new newLibraryLoadJDialog(null, true, newLibraryPanel, componentsWindow, type, selectComponent);
            try {
                if (newLibraryPanel != null) {
                    loadDialog.setLocationRelativeTo(newLibraryPanel);
                } else {
                    TopComponent topComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                    if (topComponent != null) {
                        loadDialog.setLocationRelativeTo(topComponent.getRootPane());
                    }
                }
            } catch (Exception ex) {
            }
            loadDialog.setVisible(true);
            return loadDialog.ret;
        } else if (componentsWindow != null) {
            return zobraz(type, selectComponent, Boolean.FALSE, false);
        }
        return false;
    }

    /**
     * Thumbnail form: the given edge size, with colorItemDefinitionsOnly false.
     */
    public boolean saveAsPNG(String pathorig, String pathdest, int size) {
        return saveAsPNG(pathorig, pathdest, size, -1, -1, false);
    }

    /**
     * Forwards to the six-argument form with the given size.
     */
    public boolean saveAsPNG(String pathorig, String pathdest, int size, double orig_height, double orig_width) {
        return saveAsPNG(pathorig, pathdest, size, -1, -1, false);
    }

    /**
     * Renders an SVG file to PNG. The source first goes through importSVG's normalizeAll,
     * removeBackground, optionally addLibraryDefinitionWithColorItem, stripSVGOnly and
     * saveDocument; failures there are ignored. If NodeIterator yields no element other than defs,
     * nothing is written and false is returned. Otherwise the PNG is written and given the
     * source's modification time.
     */
    public boolean saveAsPNG(String pathorigx, String pathdest, int size, double orig_height, double orig_width, boolean colorItemDefinitionsOnly) {
        try {
            PNGTranscoder t = new PNGTranscoder() {
                // Adds quality hints for alpha, colour and rendering, plus bicubic interpolation,
                // antialiasing for shapes and text, and fractional metrics, to the renderer's
                // existing set, with dithering off and strokes normalised.
                @Override
                protected final ImageRenderer createRenderer() {
                    ImageRenderer r;
                    r = super.createRenderer();
                    RenderingHints rh = r.getRenderingHints();
                    rh.add(new RenderingHints(RenderingHints.KEY_ALPHA_INTERPOLATION,
                            RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY));
                    rh.add(new RenderingHints(RenderingHints.KEY_INTERPOLATION,
                            RenderingHints.VALUE_INTERPOLATION_BICUBIC));
                    rh.add(new RenderingHints(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON));
                    rh.add(new RenderingHints(RenderingHints.KEY_COLOR_RENDERING,
                            RenderingHints.VALUE_COLOR_RENDER_QUALITY));
                    rh.add(new RenderingHints(RenderingHints.KEY_DITHERING,
                            RenderingHints.VALUE_DITHER_DISABLE));
                    rh.add(new RenderingHints(RenderingHints.KEY_RENDERING,
                            RenderingHints.VALUE_RENDER_QUALITY));
                    rh.add(new RenderingHints(RenderingHints.KEY_STROKE_CONTROL,
                            RenderingHints.VALUE_STROKE_NORMALIZE));
                    rh.add(new RenderingHints(RenderingHints.KEY_FRACTIONALMETRICS,
                            RenderingHints.VALUE_FRACTIONALMETRICS_ON));
                    rh.add(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING,
                            RenderingHints.VALUE_TEXT_ANTIALIAS_ON));

                    r.setRenderingHints(rh);

                    return r;
                }
            };

            String pathorig = pathorigx;
            try {
                importSVG impSVG = new importSVG(pathorig);
                try {
                    impSVG.normalizeAll();
                    impSVG.removeBackground();
                    if (colorItemDefinitionsOnly) {
                        impSVG.addLibraryDefinitionWithColorItem();
                    }
                } catch (Exception ex) {
                }
                impSVG.stripSVGOnly();
                impSVG.saveDocument();
            } catch (Exception ex) {
            }
            // Size hint: 80 gives width 80 and height 80.
            if (size != -1) {
                t.addTranscodingHint(PNGTranscoder.KEY_WIDTH, Float.valueOf(size));
                t.addTranscodingHint(PNGTranscoder.KEY_HEIGHT, Float.valueOf(size));
            }
            if (orig_height != -1) {
                t.addTranscodingHint(PNGTranscoder.KEY_WIDTH, orig_height);
            }
            if (orig_width != -1) {
                t.addTranscodingHint(PNGTranscoder.KEY_HEIGHT, orig_width);
            }

            // The walk stops at the first element not named defs. An exception in a single step is
            // skipped and the walk continues.
            boolean isOK = false;//posledna validacia pred konvertom
            SVGDocument document = new Utility().getSvg(new File(pathorig));
            if (document != null) {
                if (document.getDocumentElement() != null) {
                    NodeIterator n = new NodeIterator(document.getDocumentElement());
                    while (n.hasNext()) {
                        try {
                            org.w3c.dom.Node nn = n.next();
                            if (nn instanceof Element) {
                                Element el = (Element) nn;
                                if (!el.getNodeName().equals("defs")) {//preskoc defs
                                    isOK = true;
                                    break;
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
            }
            if (!isOK) {
                return false;
            }

            String inputURI = new File(pathorig).toURI().toString();

            TranscoderInput input = new TranscoderInput(inputURI);

            // Create the transcoder output.
            OutputStream ostream = null;
            // The stream is flushed before it is closed in finally, so the whole image reaches the
            // file.
            try {
                ostream = new FileOutputStream(pathdest);
                TranscoderOutput output = new TranscoderOutput(ostream);

                // Save the image.
                t.transcode(input, output);
                ostream.flush();
            } catch (Exception ex) {
            } finally {
                try {
                    ostream.close();
                } catch (IOException ex) {
                }
            }
            // Copying the source's time onto the PNG is what lets zobraz's staleness check, PNG
            // older than SVG, skip it next time: equal times are not older.
            new java.io.File(pathdest).setLastModified(new java.io.File(pathorig).lastModified());
            return true;
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        return false;
    }

    /**
     * Removes the last child of the first panel inside propertySheetView; if any piece is absent
     * it does nothing. Each call removes one more component.
     */
    public void removeHelpShit() {
        try {
            Component endCmp = propertySheetView.getComponent(0);
            endCmp = ((JPanel) (endCmp)).getComponent(((JPanel) endCmp).getComponentCount() - 1);
            Component cmp = propertySheetView.getComponent(0);
            ((JPanel) cmp).remove(endCmp);
        } catch (Exception e) {
        }
    }

    /**
     * Current category with "/All" taken out, so "Pumps/All" gives "Pumps". Gives "" on the Used
     * and favourites tabs, since getCurrentCategory returns "" there.
     */
    public String getDir() {
        return getCurrentCategory().replace("/All", "");
    }

    /**
     * MasterComponents under the project directory, created on first use; the result of mkdirs is
     * not checked. With a null projectDir, java.io.File treats the name as relative to the working
     * directory.
     */
    public File getPathToMasterComponents() {
        File dir = new File(projectDir, "MasterComponents");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Pushes edited properties into the preview: the same document is shown again, then printed to
     * tempSvgFile. With changeIcon and the components window as host, tempSvgFile is rendered to
     * tempPngFile and set as the selected tile's icon. labelShowComp replaces it with the saved
     * PNG once another tile is picked. Outside the Used tab, the insert button is enabled only for
     * a selected file.
     */
    public void processParametereChange(boolean changeIcon) {
        showSVGInt(this.document);
        XMLPrinter.printXML(this.document, tempSvgFile, null);
        if (changeIcon && componentsWindow != null) {
            saveAsPNG(tempSvgFile.getAbsolutePath(), tempPngFile.getAbsolutePath(), iconSize);
            try {
                ImageIcon iconn = new ImageIcon(tempPngFile.getAbsolutePath());
                iconn.getImage().flush();
                Labels[] labels = getLabels();
                int selected = getSelectedIndex();
                Labels lab = labels[selected];
                lab.setIcon(iconn);
                lab.setBorder(LibraryClass.compound);
            } catch (Exception e) {

            }
        }
        if (!tabbedPane.getSelectedComponent().equals(usedTabPanel)) {
            if (insertButton != null) {
                insertButton.setEnabled(isSelectedFile());
            }
        }
    }

    /**
     * Copies the default-library selection, including unsaved property edits, into the custom
     * library. getFileName(TypeDefault) reads the visible tab's index, so the default tab must be
     * showing when this is called.
     */
    public void copyToCustom(Point location) {
        processParametereChange(false);
        File curfile = new File(getFileName(TypeDefault));
        String name = curfile.getName();
        copyLibraryComponentDialog dialog = new copyLibraryComponentDialog((JFrame) WindowManager.getDefault().getMainWindow(), true, name, getDir(), location);
        dialog.setVisible(true);
        File outFile = dialog.outFile;
        if (outFile != null) {
            try {
                // The copy is made from tempSvgFile, which processParametereChange has just
                // refreshed. The .js script comes from the library original.
                FileUtils.copyFile(tempSvgFile, outFile);

                File sourceJS = new File(curfile.getAbsolutePath() + ".js");
                if (sourceJS.exists()) {
                    FileUtils.copyFile(sourceJS, new File(outFile.getAbsolutePath() + ".js"));
                }
            } catch (java.io.IOException ex) {
                data.printStackTrace(ex);
            }
            // The tab switch comes first because setCurrentCategory writes the category of the
            // visible tab. When changeListener is attached, the switch itself rebuilds with the
            // old category before the explicit zobraz rebuilds with the new one.
            this.tabbedPane.setSelectedComponent(this.customTabPanel);
            setCurrentCategory(dialog.category);
            zobraz(TypeCustom, Boolean.FALSE, Boolean.FALSE, false);
            showSVG(outFile.getAbsolutePath());
            showPropWindow();
            int sel = getSelectedIndex();//zrusenie zvyraznenia minuleho
            Labels[] labels = getLabels();
            if (sel >= 0 && sel < labels.length) {
                labels[sel].setBorder(emptyBorder);
            }
            // The new tile is found by its display name. If two entries share that name, the first
            // in sorted order wins; if none matches, the previous index stays.
            String compName = outFile.getName().replace(".svg", "");//zvyraznenie aktualneho
            for (int b = 0; b < labels.length; b++) {
                String menuName = (String) labels[b].getClientProperty("menuName");
                if (menuName != null && menuName.equals(compName)) {
                    setSelectedIndex(b);
                    break;
                }
            }
            sel = getSelectedIndex();
            if (sel >= 0 && sel < labels.length) {
                labels[sel].setBorder(compound);
            }
        }
    }

    /**
     * At the custom root, creates a category folder; inside a category, creates an empty component
     * file there. If the category name already exists, mkdirs returns false and nothing is
     * refreshed.
     */
    public void customButtonNew() {
        if (customCategory.isBlank()) {
            String title = bundle.getString("newCategory2");
            String message = bundle.getString("newCatMsg");
            int messageType = JOptionPane.PLAIN_MESSAGE;
            Object selectionValues[] = null;
            String textOptions = "NewCategory";
            String category = (String) new OptionPaneDialogs().InputDialog(null, message, title, messageType, null, selectionValues, textOptions);
            if (category != null && category.length() > 0) {
                File newpath = new File(libDir, category);
                if (newpath.mkdirs()) {
                    refreshPanels();
                }
            }
        } else {
            String title = bundle.getString("titleNewComponentName");
            String message = bundle.getString("msgNewComponentName");
            int messageType = JOptionPane.PLAIN_MESSAGE;
            Object selectionValues[] = null;
            String textOptions = bundle.getString("NewComponent3");
            String category = (String) new OptionPaneDialogs().InputDialog(null, message, title, messageType, null, selectionValues, textOptions);
            if (category != null && category.length() > 0) {
                // The suffix test ignores case: "Valve" becomes "Valve.svg", while "Valve.SVG" is
                // kept as it is.
                if (!category.toLowerCase().endsWith(".svg")) {
                    category = category + ".svg";
                }
                File pathToDir = new File(libDir, getCurrentCategory());
                File newpath = new File(pathToDir, category);
                // Starter document: 640 by 480 with viewBox "0 0 640 480". Its unique ID is the
                // first 10 hex digits of a random UUID with the dashes removed, stored as JSON in
                // the componentData attribute. The format arguments fill width, viewBox width,
                // viewBox height and height, in that order.
                String svg = String.format("<svg contentScriptType=\"text/ecmascript\" "
                        + "zoomAndPan=\"magnify\" "
                        + "xmlns:xlink=\"http://www.w3.org/1999/xlink\" "
                        + "xmlns:renvimex=\"http://www.vendor.example\" "
                        + "contentStyleType=\"text/css\" "
                        + "version=\"1.1\" "
                        + "width=\"%d\" "
                        + "inkscape:textFontSize=\"fsize/elementScale\" "
                        + "xmlns:inkscape=\"http://www.inkscape.org/namespaces/inkscape\" "
                        + "preserveAspectRatio=\"xMidYMid meet\" "
                        + "viewBox=\"0 0 %d %d\" " //width, height
                        + "height=\"%d\" "
                        + "xmlns=\"http://www.w3.org/2000/svg\" "
                        + "inkscape:componentData=\"{&quot;uniqueID&quot;:&quot;%s&quot;}\"><defs/></svg>",//uniqueID
                        640, 640, 480, 480,
                        UUID.randomUUID().toString().replace("-", "").substring(0, 10));
                // FileOutputStream truncates an existing file, so a component with the same name
                // is replaced without asking.
                BufferedWriter out = null;
                try {
                    out = new BufferedWriter(new OutputStreamWriter(
                            new FileOutputStream(newpath), "UTF-8"));
                    int size = svg.length();
                    out.write(svg, 0, size);
                    out.flush();
                } catch (Exception ex) {
                } finally {
                    try {
                        out.close();
                    } catch (Exception ex) {
                    }
                }
                refreshPanels();
            }
        }
    }

    /**
     * Updates the first favourite whose path matches oldPath, ignoring case and slash direction,
     * then writes fav.json. The tooltip is rebuilt from the part of newPath after libDir: with
     * libDir /lib and newPath /lib/Pumps/pump2.svg, it becomes the custom tab title followed by
     * /Pumps/pump2. Backslashes become '/'. Expects newPath to start with libDir.
     */
    public void renameCustomComponentFav(String oldPath, String newPath) {
        List<FavouritesData> list;
        list = readFavJson();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object object = it.next();
            // Inside this loop the local named data hides the data class.
            FavouritesData data = (FavouritesData) object;
            if (data.file.replace("\\", "/").equalsIgnoreCase(oldPath.replace("\\", "/"))) {
                data.file = newPath;
                String fname = newPath.substring(libDir.length());
                String newname = fname.substring(0, fname.length() - 4);
                data.tooltip = this.bundle.getString("NewLibraryInternalPanel.jPanelCustomMain.TabConstraints.tabTitle") + newname;
                data.tooltip = data.tooltip.replace("\\", "/");
                FavouritesHolder holder = new FavouritesHolder();
                holder.favourites = list;
                Gson gson = new Gson();
                String json = gson.toJson(holder, FavouritesHolder.class);
                try {
                    FileUtils.writeStringToFile(favouritesJson, json, "UTF-8");
                } catch (Exception ex) {
                }
                break;
            }
        }
    }

    /**
     * After confirmation, fav.json is deleted. readFavJson then returns an empty list, so every
     * view shows no favourites after refreshPanels.
     */
    public void deleteAllComponentFav() {
        Icon favico = new OptionPaneDialogs().getIcon("faq100");
        int confirm = new OptionPaneDialogs().ConfirmDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("REMOVE-ALL-FAV-TEXT"), bundle.getString("REMOVE-ALL-FAV"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, favico);
        if (confirm == JOptionPane.YES_OPTION) {
            try {
                favouritesJson.delete();
                refreshPanels();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * At the custom root, removes a whole category chosen from its sorted folder names; with no
     * folders, dirs[0] throws into the catch and nothing happens. Inside a category, removes the
     * selected component with its side files and its favourite entry after confirmation.
     */
    public void customButtonRemove() {
        if (customCategory.isBlank()) {
            File[] list = null;
            list = new File(libDir).listFiles();
            if (list != null && list.length > 0) {
                try {
                    Arrays.sort(list, new Comparator() {
                        @Override
                        public final int compare(Object object1, Object object2) {
                            return ((File) object1).getName().compareToIgnoreCase(((File) object2).getName());
                        }
                    });
                } catch (Exception ex) {
                }
                int numCategories = 0;
                for (File file : list) {
                    if (file.isDirectory()) {
                        numCategories++;
                    }
                }
                String[] dirs = new String[numCategories];
                int b = 0;
                for (File file : list) {
                    if (file.isDirectory()) {
                        dirs[b] = file.getName();
                        b++;
                    }
                }
                try {
                    String title = bundle.getString("deletecategory2");
                    String message = bundle.getString("deletecategorymsg");
                    int messageType = JOptionPane.QUESTION_MESSAGE;
                    String initialSelectionValue = dirs[0];
                    String selectionValues[] = dirs;
                    String category = (String) new OptionPaneDialogs().InputDialog(null, message, title, messageType, null, selectionValues, initialSelectionValue);
                    if (category != null && !category.isEmpty()) {
                        for (File file : list) {
                            if (file.isDirectory()) {
                                if (file.getName().equals(category)) {
                                    try {
                                        FileUtils.deleteDirectory(file);
                                    } catch (IOException ex) {
                                    }
                                    refreshPanels();
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        } else {
            // Side files share the SVG's stem. For /lib/Pumps/pump.svg, fname becomes
            // /lib/Pumps/pump. and the files deleted are pump.svg, pump.svg.js, pump.svg.mod,
            // pump.png and pump.eff. The dialog names pump.
            String fname = getFileName(TypeCustom);
            if (!fname.isBlank()) {
                if (fname.toLowerCase().endsWith(".svg")) {
                    fname = fname.substring(0, fname.length() - 3);
                }
                File curfil = new File(fname.substring(0, fname.length() - 1));
                Icon favico = new OptionPaneDialogs().getIcon("faq100");
                int confirm = new OptionPaneDialogs().ConfirmDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("RemoveComponentText"), curfil.getName()), bundle.getString("RemoveComponent"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, favico);
                if (confirm == JOptionPane.YES_OPTION) {
                    try {
                        File del;
                        del = new File(fname + "svg");
                        del.delete();
                        try {
                            del = new File(fname + "svg.js");
                            del.delete();
                        } catch (Exception e) {
                        }
                        try {
                            del = new File(fname + "svg.mod");
                            del.delete();
                        } catch (Exception e) {
                        }
                        try {
                            del = new File(fname + "png");
                            del.delete();
                        } catch (Exception e) {
                        }
                        try {
                            del = new File(fname + "eff");
                            del.delete();
                        } catch (Exception e) {
                        }
                    } catch (Exception ex) {
                    }
                    String path = fname + "svg";
                    List<FavouritesData> list;
                    list = readFavJson();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Object object = it.next();
                        // Breaking out right after the removal keeps the iterator from being used
                        // after the list changed. Here data is the favourite, not the data class.
                        FavouritesData data = (FavouritesData) object;
                        if (data.file.replace("\\", "/").equalsIgnoreCase(path.replace("\\", "/"))) {
                            list.remove(data);
                            FavouritesHolder holder = new FavouritesHolder();
                            holder.favourites = list;
                            Gson gson = new Gson();
                            String json = gson.toJson(holder, FavouritesHolder.class);
                            try {
                                FileUtils.writeStringToFile(favouritesJson, json, "UTF-8");
                            } catch (Exception ex) {
                            }
                            break;
                        }
                    }
                    refreshPanels();
                }
            }
        }
    }

    /**
     * At the custom root, renaming a category is left to RenameCustomDirJDialog. Inside a
     * category, the selected SVG is renamed in place. Names of 4 characters or fewer are ignored,
     * which also covers the case of no selection.
     */
    public void customButtonRename() {
        if (customCategory.isBlank()) {
            new RenameCustomDirJDialog(WindowManager.getDefault().getMainWindow(), true, this);
        } else {
            File file = new File(getFileName(TypeCustom));
            Path oldPath = Paths.get(file.getAbsolutePath());
            String renameTitle = this.bundle.getString("RenameFile");
            String name = file.getName();
            if (!name.isBlank() && name.length() > 4) {
                String oldName = name.substring(0, name.length() - 4);
                String renameIm = String.format(this.bundle.getString("EnterNewNameS"), new Object[]{oldName});
                String category = (String) new OptionPaneDialogs().InputDialog(null, renameIm, renameTitle, JOptionPane.PLAIN_MESSAGE, null, null, "");
                if (category != null && category.length() > 0) {
                    // Unlike customButtonNew, this suffix test is case-sensitive, so "Valve.SVG"
                    // becomes "Valve.SVG.svg".
                    if (!category.endsWith(".svg")) {
                        category = category + ".svg";
                    }
                    try {
                        // Files.move fails when the target exists, which ends the rename with a
                        // logged error before favourites or the script are touched. The script
                        // moves to the new name plus .js. The PNG thumbnail is not moved; zobraz
                        // generates one for the new name because none exists yet.
                        Files.move(oldPath, oldPath.resolveSibling(category));
                        String oldJsName = file.getAbsolutePath() + ".js";
                        Path oldPathJS = Paths.get(oldJsName);

                        String oldNameX = file.getAbsolutePath();
                        String newNameX = file.getParentFile().getAbsolutePath() + File.separator + category;
                        this.renameCustomComponentFav(oldNameX, newNameX);

                        String newName = category + ".js";
                        if (oldPathJS.toFile().exists()) {
                            Files.move(oldPathJS, oldPath.resolveSibling(newName));
                        }
                        refreshPanels();
                    } catch (IOException ex) {
                        data.printStackTrace(ex);
                        return;
                    }
                }
            }
        }
    }

    /**
     * The importer is constructed with the current category, and the grids are refreshed right
     * after.
     */
    public void customButtonImport() {
        new newLibraryImportComponent(getCurrentCategory());
        refreshPanels();
    }

    /**
     * Zips either the whole custom library or one chosen category. A stamp file named
     * ProjectData.ExportComponentsType, holding category or categories, is written into the zipped
     * folder first and deleted afterwards. importFromZip reads it to tell the two kinds apart. A
     * name without .zip gets it appended, so lib becomes lib.zip.
     */
    public void exportToZip(boolean exportAll) {
        String category = "";
        if (exportAll) {
            category = "";
        } else {
            File[] list = null;
            list = new File(libDir).listFiles();
            if (list != null && list.length > 0) {
                try {
                    Arrays.sort(list, new Comparator() {
                        @Override
                        public final int compare(Object object1, Object object2) {
                            return ((File) object1).getName().compareToIgnoreCase(((File) object2).getName());
                        }
                    });
                } catch (Exception ex) {
                }
                int numCategories = 0;
                for (File file : list) {
                    if (file.isDirectory()) {
                        numCategories++;
                    }
                }
                String[] dirs = new String[numCategories];
                int b = 0;
                for (File file : list) {
                    if (file.isDirectory()) {
                        dirs[b] = file.getName();
                        b++;
                    }
                }
                String title = bundle.getString("ExportCategory");
                String message = bundle.getString("exportcategorymsg");
                int messageType = JOptionPane.QUESTION_MESSAGE;
                // Needs at least one category folder, since dirs[0] is read as the initial choice.
                String initialSelectionValue = dirs[0];
                Object selectionValues[] = dirs;
                category = (String) new OptionPaneDialogs().InputDialog(null, message, title, messageType, null, selectionValues, initialSelectionValue);
                if (category == null || category.isEmpty()) {
                    return;
                }
            }
        }
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        final String[] extensions = {"zip"};
        fc.setFileFilter(new FileNameExtensionFilter(this.bundle.getString("ZIP_FILE"), extensions));
        fc.setDialogTitle(this.bundle.getString("SELECT_ZIP_FILE_FOR_EXPORT"));
        int returnVal = fc.showSaveDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            if (!file.getName().toLowerCase().endsWith(".zip")) {
                file = new File(file.getAbsoluteFile() + ".zip");
            }
            Utility utility = new Utility();
            if (!exportAll) {
                File cdir = new File(libDir, category);
                File stamp = new File(cdir, ProjectData.ExportComponentsType);
                try {
                    FileUtils.writeStringToFile(stamp, "category", "UTF-8");
                } catch (Exception ex) {
                }
                if (utility.dirToZip(cdir.getAbsolutePath(), file.getAbsolutePath(), true, null, null)) {
                    new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("EXPORT-CATEGORY-TEXT"), category, file.getAbsoluteFile()), bundle.getString("EXPORT-CATEGORY"), JOptionPane.INFORMATION_MESSAGE);
                }
                try {
                    stamp.delete();
                } catch (Exception exx) {
                }
            } else {
                File cdir = new File(libDir);
                File stamp = new File(cdir, ProjectData.ExportComponentsType);
                try {
                    FileUtils.writeStringToFile(stamp, "categories", "UTF-8");
                } catch (Exception ex) {
                }
                if (utility.dirToZip(cdir.getAbsolutePath(), file.getAbsolutePath(), true, 1, null, null)) {
                    new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("EXPORT-CATEGORIES-TEXT"), file.getAbsoluteFile()), bundle.getString("EXPORT-CATEGORIES"), JOptionPane.INFORMATION_MESSAGE);
                }
                try {
                    stamp.delete();
                } catch (Exception exx) {
                }
            }
        }
    }

    /**
     * Imports a zip into the custom library, either into one existing category or as whole
     * categories. The archive is extracted into data.getLibTmpDir() after that folder is cleared,
     * then checked against its stamp and copied. The result is reported in a message and the
     * temporary folder deleted. A chosen file whose name does not end in .zip is ignored without a
     * message.
     */
    public void importFromZip(boolean importAll) {
        String category = "";
        if (importAll) {
            category = "";
        } else {
            File[] list = null;
            list = new File(libDir).listFiles();
            if (list == null || list.length <= 0) {
                return;
            }
            try {
                Arrays.sort(list, new Comparator() {
                    @Override
                    public final int compare(Object object1, Object object2) {
                        return ((File) object1).getName().compareToIgnoreCase(((File) object2).getName());
                    }
                });
            } catch (Exception ex) {
            }
            int numCategories = 0;
            for (File file : list) {
                if (file.isDirectory()) {
                    numCategories++;
                }
            }
            String[] dirs = new String[numCategories];
            int b = 0;
            for (File file : list) {
                if (file.isDirectory()) {
                    dirs[b++] = file.getName();
                }
            }
            try {
                String title = bundle.getString("ImportCategory");
                String message = bundle.getString("importcategorymsg");
                int messageType = JOptionPane.QUESTION_MESSAGE;
                String initialSelectionValue = dirs[0];
                Object selectionValues[] = dirs;
                category = (String) new OptionPaneDialogs().InputDialog(null, message, title, messageType, null, selectionValues, initialSelectionValue);
                if (category == null || category.isEmpty()) {
                    return;
                }
            } catch (Exception exf) {
                return;
            }
        }
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        final String[] extensions = {"zip"};
        fc.setFileFilter(new FileNameExtensionFilter(this.bundle.getString("ZIP_FILE"), extensions));
        fc.setDialogTitle(this.bundle.getString("SELECT_ZIP_FILE_FOR_IMPORT"));
        int returnVal = fc.showOpenDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            if (!file.getName().toLowerCase().endsWith(".zip")) {
                return;
            }
            Utility utility = new Utility();
            File tmp = new File(data.getLibTmpDir());
            utility.deleteDir(tmp);
            try {
                tmp.mkdirs();
            } catch (Exception ex) {
            }
            if (utility.dirFromZip(file.getAbsolutePath(), tmp.getAbsolutePath())) {
                String typeCategory = "";

                File lightweight = new File(tmp, ProjectData.ExportComponentsType);
                // If an archive has no stamp, or the stamp holds other content, typeCategory stays
                // empty and both modes accept the archive.
                if (lightweight.exists()) {
                    try {
                        String v = FileUtils.readFileToString(lightweight, "UTF-8");
                        if (v.equalsIgnoreCase("categories")) {
                            typeCategory = "categories";
                        } else if (v.equalsIgnoreCase("category")) {
                            typeCategory = "category";
                        }
                    } catch (Exception ex) {
                    }
                }

                File[] list = null;
                list = tmp.listFiles();
                if (list != null && list.length > 0) {
                    int numComponents = 0;
                    int numCategories = 0;
                    // Whole-library import refuses category-stamped archives. Each non-empty
                    // top-level folder is merged into the same-named library folder, copying its
                    // files, replacing files of the same name, plus a data subfolder. Loose
                    // top-level files other than the stamp go to a category named imported. Pumps
                    // with 3 files and data, Valves with 2 files, plus one loose file give 2
                    // categories and 6 components.
                    if (importAll) {
                        if (typeCategory.equals("category")) {
                            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("IMPORT-CATEGORIES-TYPE-TEXT"), file.getAbsoluteFile()), bundle.getString("IMPORT-CATEGORIES"), JOptionPane.ERROR_MESSAGE);
                        } else {
                            for (File file1 : list) {
                                if (file1.isDirectory()) {
                                    File dirName = new File(tmp, file1.getName());
                                    File[] listByCategory = dirName.listFiles();
                                    if (listByCategory != null && listByCategory.length > 0) {
                                        numCategories++;
                                        File newDir = new File(libDir, file1.getName());
                                        try {
                                            newDir.mkdirs();
                                        } catch (Exception ex) {
                                        }
                                        for (File file2 : listByCategory) {
                                            if (file2.isFile()) {
                                                try {
                                                    FileUtils.copyFile(file2, new File(newDir, file2.getName()));
                                                } catch (IOException ex) {
                                                }
                                                numComponents++;
                                            } else if (file2.isDirectory() && file2.getName().equals("data")) {
                                                try {
                                                    FileUtils.copyDirectory(file2, new File(newDir, file2.getName()));
                                                } catch (IOException ex) {
                                                }
                                            }
                                        }
                                    }
                                } else if (file1.isFile() && !file1.getName().equals(ProjectData.ExportComponentsType)) {
                                    File impCategory = new File(libDir, "imported");
                                    try {
                                        impCategory.mkdirs();
                                    } catch (Exception exd) {
                                    }
                                    try {
                                        FileUtils.copyFile(file1, new File(impCategory, file1.getName()));
                                    } catch (IOException ex) {
                                    }
                                    numComponents++;
                                }
                            }
                        }
                    } else {
                        // Single-category import refuses archives stamped categories. It copies
                        // top-level files other than the stamp, plus a data folder, into the
                        // chosen category; other folders are ignored.
                        if (typeCategory.equals("categories")) {
                            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("IMPORT-CATEGORY-TYPE-TEXT"), file.getAbsoluteFile()), bundle.getString("IMPORT-CATEGORY"), JOptionPane.ERROR_MESSAGE);
                        } else {
                            File dirCategory = new File(libDir, category);
                            for (File file1 : list) {
                                if (file1.isFile()) {
                                    if (!file1.getName().equals(ProjectData.ExportComponentsType)) {
                                        try {
                                            FileUtils.copyFile(file1, new File(dirCategory, file1.getName()));
                                        } catch (IOException ex) {
                                        }
                                        numComponents++;
                                    }
                                } else if (file1.isDirectory() && file1.getName().equals("data")) {
                                    try {
                                        FileUtils.copyDirectory(file1, new File(dirCategory, file1.getName()));
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                        }
                    }
                    refreshPanels();
                    // Every file visited is counted, PNG and script files included, so the message
                    // reports files rather than distinct components.
                    if (numComponents > 0) {
                        String imp = "";
                        if (importAll) {
                            imp = String.format(bundle.getString("IMPORT-DIRS"), numComponents, numCategories);
                        } else {
                            imp = String.format(bundle.getString("IMPORT-FILES"), numComponents);
                        }
                        new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), imp, bundle.getString(importAll ? "IMPORT-CATEGORIES" : "IMPORT-CATEGORY"), JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        String imp = bundle.getString("IMPORT-NOFILE");
                        new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), imp, bundle.getString(importAll ? "IMPORT-CATEGORIES" : "IMPORT-CATEGORY"), JOptionPane.ERROR_MESSAGE);
                    }
                }
                // The temporary folder is removed only on this path, after a successful
                // extraction.
                utility.deleteDir(tmp);
            }
        }
    }

    /**
     * Duplicates the selected custom SVG, as it is on disk, under the name and category chosen in
     * copyLibraryComponentDialog. Its non-empty .svg.js, .svg.mod and .eff files are copied too;
     * the PNG is left for zobraz to regenerate. A blank selection does nothing.
     */
    public void customButtonDuplicate(Point location) {
        String fname = getFileName(TypeCustom);
        File curfile = new File(fname);
        if (fname.toLowerCase().endsWith(".svg")) {
            fname = fname.substring(0, fname.length() - 3);
        }
        String name = curfile.getName();
        if (!name.isBlank()) {
            copyLibraryComponentDialog dialog = new copyLibraryComponentDialog((JFrame) WindowManager.getDefault().getMainWindow(), true, name, getDir(), location);
            dialog.setVisible(true);
            File outFile = dialog.outFile;
            if (outFile != null) {
                String newName = outFile.getAbsolutePath();
                if (newName.toLowerCase().endsWith(".svg")) {
                    newName = newName.substring(0, newName.length() - 3);
                }
                try {
                    // With fname /lib/Pumps/pump. and newName /lib/Pumps/pump2., the copies are
                    // pump2.svg, pump2.svg.js, pump2.svg.mod and pump2.eff.
                    File src = new File(fname + "svg");
                    File dest = new File(newName + "svg");
                    FileUtils.copyFile(src, dest);
                    File source = new File(fname + "svg.js");
                    if (source.exists() && source.length() > 0) {
                        try {
                            dest = new File(newName + "svg.js");
                            FileUtils.copyFile(source, dest);
                        } catch (Exception ex) {
                        }
                    }
                    source = new File(fname + "svg.mod");
                    if (source.exists() && source.length() > 0) {
                        try {
                            dest = new File(newName + "svg.mod");
                            FileUtils.copyFile(source, dest);
                        } catch (Exception ex) {
                        }
                    }
                    source = new File(fname + "eff");
                    if (source.exists() && source.length() > 0) {
                        try {
                            dest = new File(newName + "eff");
                            FileUtils.copyFile(source, dest);
                        } catch (Exception ex) {
                        }
                    }
                } catch (java.io.IOException ex) {
                    data.printStackTrace(ex);
                }
                // setCurrentCategory writes the visible tab's category, so this expects the custom
                // tab to be showing. The new tile is then found by its display name, as in
                // copyToCustom.
                setCurrentCategory(dialog.category);
                refreshPanels();
                showSVG(outFile.getAbsolutePath());
                int sel = getSelectedIndex();//zrusenie zvyraznenia minuleho
                Labels[] labels = getLabels();
                if (sel >= 0 && sel < labels.length) {
                    labels[sel].setBorder(emptyBorder);
                }
                String compName = outFile.getName().replace(".svg", "");//zvyraznenie aktualneho
                for (int b = 0; b < labels.length; b++) {
                    String menuName = (String) labels[b].getClientProperty("menuName");
                    if (menuName != null && menuName.equals(compName)) {
                        setSelectedIndex(b);
                        break;
                    }
                }
                sel = getSelectedIndex();
                if (sel >= 0 && sel < labels.length) {
                    labels[sel].setBorder(compound);
                }
            }
        }
    }

    /**
     * Adds the selected default or custom component to fav.json. The path is rebuilt from the
     * library root, category and menuName, and an existing entry is detected by exact comparison
     * after backslashes are turned into '/'. On the default tab, with category Pumps and component
     * pump, the tooltip is the default tab title followed by /Pumps/pump.
     */
    public void addToFavourites() {
        try {
            List<FavouritesData> list;
            list = readFavJson();
            // With no selection, the index -1 throws into the catch and nothing is added.
            int selected = getSelectedIndex();
            Labels[] labels = getLabels();
            String pth = (String) labels[selected].getClientProperty("menuName");
            String tag = "";
            String path = "";
            if (tabbedPane.getSelectedComponent().equals(defaultTabPanel)) {
                path = renvimexLibDir + File.separator + defaultCategory + File.separator + pth + ".svg";
                boolean existsFile = false;
                for (FavouritesData data : list) {
                    if (data.file.replace("\\", "/").equals(path.replace("\\", "/"))) {
                        existsFile = true;
                        path = "";
                        break;
                    }
                }
                if (!existsFile) {
                    tag = bundle.getString("NewLibraryInternalPanel.jScrollPaneDefault.TabConstraints.tabTitle") + "/" + defaultCategory + "/" + pth;
                }
            } else if (tabbedPane.getSelectedComponent().equals(customTabPanel)) {
                path = libDir + File.separator + customCategory + File.separator + pth + ".svg";
                boolean existsFile = false;
                for (FavouritesData data : list) {
                    if (data.file.replace("\\", "/").equals(path.replace("\\", "/"))) {
                        existsFile = true;
                        path = "";
                        break;
                    }
                }
                if (!existsFile) {
                    tag = bundle.getString("NewLibraryInternalPanel.jPanelCustomMain.TabConstraints.tabTitle") + "/" + customCategory + "/" + pth;
                }
            }
            // An entry that is already present, or a call from any other tab, leaves path empty,
            // shows the already-added message and stops.
            if (path.isBlank()) {
                new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("AddToFavNoText"), tag), bundle.getString("AddToFav"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            list.add(new FavouritesData(path, tag));
            FavouritesHolder holder = new FavouritesHolder();
            holder.favourites = list;
            Gson gson = new Gson();
            String json = gson.toJson(holder, FavouritesHolder.class);
            FileUtils.writeStringToFile(favouritesJson, json, "UTF-8");
            refreshPanels();
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("AddToFavText"), tag), bundle.getString("AddToFav"), JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
        }
    }

    /**
     * Asks with Remove and Cancel buttons. Because an options array is passed, the first button
     * returns 0, which equals YES_OPTION. Reads favouritesSelectedIndex through getLabels, so the
     * favourites tab must be showing.
     */
    public void removeFromFavourites() {
        try {
            if (this.favouritesSelectedIndex >= 0) {
                Labels[] labels = getLabels();
                String path = (String) labels[this.favouritesSelectedIndex].getClientProperty("menuPath");
                if (path != null && !path.isBlank()) {
                    String fpath = labels[this.favouritesSelectedIndex].getToolTipText();
                    String message = String.format(bundle.getString("REMOVE-FAV-DESC"), fpath);
                    String title = bundle.getString("REMOVE-FAV");
                    Object[] defaultButtons = {bundle.getString("ButtonRemove"), bundle.getString("copyLibraryComponentDialog.jButtonCancel.text")};
                    int type = JOptionPane.QUESTION_MESSAGE;
                    Icon[] icons = null;
                    icons = new Icon[2];
                    icons[0] = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/delete24.svg"));
                    icons[1] = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/cls.svg"));
                    int option = new OptionPaneDialogs().OptionDialog(WindowManager.getDefault().getMainWindow(), message, title, JOptionPane.YES_NO_CANCEL_OPTION, type, null, defaultButtons, defaultButtons[0], icons);
                    switch (option) {
                        case JOptionPane.YES_OPTION:
                            List<FavouritesData> list;
                            list = readFavJson();
                            Iterator it = list.iterator();
                            while (it.hasNext()) {
                                Object object = it.next();
                                FavouritesData data = (FavouritesData) object;
                                // This path comparison is case-sensitive. After removal the
                                // selection is cleared, the favourites grid rebuilt and both
                                // hosting views refreshed.
                                if (data.file.replace("\\", "/").equals(path.replace("\\", "/"))) {
                                    list.remove(data);
                                    FavouritesHolder holder = new FavouritesHolder();
                                    holder.favourites = list;
                                    Gson gson = new Gson();
                                    String json = gson.toJson(holder, FavouritesHolder.class);
                                    FileUtils.writeStringToFile(favouritesJson, json, "UTF-8");
                                    this.favouritesSelectedIndex = -1;
                                    zobraz(3, false, false, false);
                                    refreshPanels();
                                    break;
                                }
                            }
                            break;
                        case JOptionPane.NO_OPTION:
                        case JOptionPane.CANCEL_OPTION:
                        case JOptionPane.CLOSED_OPTION:
                            break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Saves the edited document over the selected custom or favourite file and refreshes its
     * thumbnail. The file is found through the visible tab's index; selected only picks the tile
     * whose icon is replaced.
     */
    public void savePropertiesCust(int selected) {
        if (this.document != null) {
            boolean fav = tabbedPane.getSelectedComponent().equals(favouritesTabPanel);
            File file = new File(getFileName(fav ? TypeFavourites : TypeCustom));
            XMLPrinter.printXML(this.document, tempSvgFile, null);
            try {
                FileUtils.copyFile(tempSvgFile, file);
            } catch (java.io.IOException ex) {
                data.printStackTrace(ex);
            }
            // commons-io copyFile keeps the source's modification time by default, and saveAsPNG
            // copies the temp file's time onto the PNG. The saved SVG and its new thumbnail
            // therefore carry equal times, and zobraz keeps the thumbnail. Example:
            // /lib/Pumps/pump.svg gives /lib/Pumps/pump.png.
            String newPath = file.getAbsolutePath().replace(".svg", ".png");
            File f = new File(newPath);
            f.delete();
            saveAsPNG(tempSvgFile.getAbsolutePath(), newPath, iconSize);
            ImageIcon icon = new ImageIcon(newPath);
            Labels[] labels = fav ? favouritesLabels : customLabels;
            labels[selected].setIcon(icon);
            labels[selected].repaint();
            refreshPanels();
        }
    }

    /**
     * Custom saves go straight through savePropertiesCust. A master on the Used tab is saved only
     * after NewLibraryShowChanges, comparing the edited component data with the file on disk,
     * reports it processed. A favourite is saved only when its path starts with libDir;
     * default-library favourites are left alone.
     */
    public void saveProperties() {
        if (tabbedPane.getSelectedComponent().equals(customTabPanel)) {
            savePropertiesCust(this.customSelectedIndex);
        } else if (tabbedPane.getSelectedComponent().equals(usedTabPanel)) {
            String xx1 = getFileName(TypeUsed);
            newLibrarySVGstuff lib = new newLibrarySVGstuff();
            SVGDocument doc1 = lib.getDoc(xx1);
            AttrComponent att1 = lib.getAttrComponent(doc1);
            AttrComponent att2 = lib.getAttrComponent(this.document);
            NewLibraryShowChanges dialog = new NewLibraryShowChanges((JFrame) WindowManager.getDefault().getMainWindow(), true, att2, att1, false);
            if (dialog.processed) {
                File file = new File(getFileName(TypeUsed));
                XMLPrinter.printXML(this.document, tempSvgFile, null);
                try {
                    FileUtils.copyFile(tempSvgFile, file);
                } catch (java.io.IOException ex) {
                    data.printStackTrace(ex);
                }
                String newPath = file.getAbsolutePath().replace(".svg", ".png");
                File f = new File(newPath);
                f.delete();
                saveAsPNG(tempSvgFile.getAbsolutePath(), newPath, iconSize);
                refreshPanels();
                if (rodic != null) {
                    rodic.setVisible(false);
                }
            }
        } else if (tabbedPane.getSelectedComponent().equals(favouritesTabPanel)) {
            String path = (String) favouritesLabels[this.favouritesSelectedIndex].getClientProperty("menuPath");
            if (path.startsWith(libDir)) {
                savePropertiesCust(this.favouritesSelectedIndex);
            }
        }
    }

    /**
     * Prepares an insert and switches the editor's selection into insert mode; processInsert
     * imports the tempSvgFile and origFileG left here. Nothing happens while
     * TagDatabaseDialog.isRun is set.
     */
    public void insert() {
        if (TagDatabaseDialog.isRun) {
            return;
        }
        String xx;
        // A master from the Used tab is inserted as it is, so tempSvgFile keeps the copy made by
        // the last showSVG. Any other source gets a new unique ID and is stored as a new master
        // named after the source and that ID: pump.svg with ID ab12 becomes
        // MasterComponents/pump_ab12.svg, plus its .js script.
        if (tabbedPane.getSelectedComponent().equals(usedTabPanel)) {
            xx = getFileName(TypeUsed);
        } else {
            newLibrarySVGstuff lib = new newLibrarySVGstuff();
            String uniqueID = lib.addUniqueID(this.document);
            XMLPrinter.printXML(this.document, tempSvgFile, null);
            if (tabbedPane.getSelectedComponent().equals(customTabPanel)) {
                xx = getFileName(TypeCustom);
            } else if (tabbedPane.getSelectedComponent().equals(favouritesTabPanel)) {
                xx = getFileName(TypeFavourites);
            } else {
                xx = getFileName(TypeDefault);
            }
            File fil = new File(xx);
            // The last four characters, .svg, are dropped before the underscore and ID are added.
            String newName = fil.getName().substring(0, fil.getName().length() - 4) + "_" + uniqueID + ".svg";
            File dest = new File(getPathToMasterComponents(), newName);
            try {
                File src = this.tempSvgFile;
                FileUtils.copyFile(src, dest);
                File source = new File(fil.getAbsolutePath() + ".js");
                if (source.exists()) {
                    FileUtils.copyFile(source, new File(dest.getAbsolutePath() + ".js"));
                }
            } catch (java.io.IOException ex) {
                data.printStackTrace(ex);
            }
        }
        this.origFileG = xx;
        // The cursor image is rendered from tempSvgFile, which now holds the document being
        // inserted.
        this.saveCursorImage();
        if (rodic != null) {
            rodic.setVisible(false);
        }
        // With ProjectData.InsertComponentThread on, the importer's threadWalk flag is set before
        // insert mode starts.
        if (ProjectData.InsertComponentThread) {
            org.renvimex.editor.svgeditor.svglib.importSVG.threadWalk = true;
        }
        Selection selection = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection();
        selection.setInsertComponentMode(this.newLibraryPanel, this.componentsWindow);
        this.setIconForCursor();
    }

    /**
     * Opens the selected custom component in the editor and hides the dialog. At the custom root,
     * or on tabs where getDir is empty, nothing happens.
     */
    public void customButtonEdit() {
        if (!getDir().isBlank()) {
            File fil = new File(getFileName(TypeCustom));
            Editor.getEditor().openFile(fil, true);
            rodic.setVisible(false);
        }
    }

    /**
     * Opens NewLibraryShowChanges on the edited and the stored data of the selected master, with
     * the last flag true where saveProperties passes false. The dialog is only constructed here.
     */
    public void usedButtonUsage() {
        String xx1 = getFileName(TypeUsed);
        newLibrarySVGstuff lib = new newLibrarySVGstuff();
        SVGDocument doc1 = lib.getDoc(xx1);
        AttrComponent att1 = lib.getAttrComponent(doc1);
        AttrComponent att2 = lib.getAttrComponent(this.document);
        NewLibraryShowChanges dialog = new NewLibraryShowChanges((JFrame) WindowManager.getDefault().getMainWindow(), true, att2, att1, true);
    }

    /**
     * Opens the selected master in the editor with the extra TRUE flag, and hides the dialog if
     * there is one.
     */
    public void usedButtonEdit() {
        File fil = new File(getFileName(TypeUsed));
        Editor.getEditor().openFile(fil, true, Boolean.TRUE);
        if (rodic != null) {
            rodic.setVisible(false);
        }
    }

    /**
     * Copies the selected master into the custom library under a name chosen in
     * copyLibraryComponentDialog, then opens the copy for editing. The componentData of the shown
     * document is cleaned first, so the change lands in the live document as well as in the copy.
     */
    public void usedButtonCopyToCustom(Point location) {
        File curfile = new File(getFileName(TypeUsed));
        String name = curfile.getName();
        copyLibraryComponentDialog dialog = new copyLibraryComponentDialog((JFrame) WindowManager.getDefault().getMainWindow(), true, name, getDir(), location);
        dialog.setVisible(true);
        File outFile = dialog.outFile;
        if (outFile != null) {
            try {
                try {
                    // Entries of type 0 lose value and valueSub. Entries of type 10 whose value
                    // contains @ or starts with =, such as "=a+b", get value "0" and an empty
                    // valueSub. The attribute is rewritten only if something changed.
                    String inNS = MS.getAttributeMS(document.getRootElement(), "componentData");
                    if (inNS != null && !inNS.isBlank()) {
                        AttrComponent attrComp = null;
                        attrComp = new Gson().fromJson(inNS, AttrComponent.class);
                        boolean needRefresh = false;
                        for (AttrComponentInside inside : attrComp.list) {
                            if (inside.type.intValue() == 0) {
                                needRefresh = true;
                                inside.value = "";
                                inside.valueSub = "";
                            } else if (inside.type.intValue() == 10) {
                                if (inside.value.contains("@") || inside.value.startsWith("=")) {
                                    needRefresh = true;
                                    inside.value = "0";
                                    inside.valueSub = "";
                                }
                            }
                        }
                        if (needRefresh) {
                            // Gson's default HTML escaping writes '=' as a unicode escape, which
                            // the replace turns back into '=' before the JSON is stored in the
                            // attribute.
                            String save = new Gson().toJson(attrComp, AttrComponent.class);
                            document.getRootElement().setAttributeNS("http://www.inkscape.org/namespaces/inkscape",
                                    "inkscape:componentData", save.replace("\\u003d", "="));
                        }
                    }
                } catch (Exception efu) {
                }
                XMLPrinter.printXML(document, outFile, null);
                File sourceJS = new File(curfile.getAbsolutePath() + ".js");
                if (sourceJS.exists()) {
                    FileUtils.copyFile(sourceJS, new File(outFile.getAbsolutePath() + ".js"));
                }
            } catch (java.io.IOException ex) {
                data.printStackTrace(ex);
            }
            // As in copyToCustom, the tab switch must come before setCurrentCategory. The new tile
            // is matched by name directly on customSelectedIndex, and customButtonEdit opens it
            // only when the chosen category is not the root.
            this.tabbedPane.setSelectedComponent(this.customTabPanel);
            setCurrentCategory(dialog.category);
            refreshPanels();
            showSVG(outFile.getAbsolutePath());
            showPropWindow();
            Labels[] labels = getLabels();
            if (this.customSelectedIndex >= 0 && this.customSelectedIndex < labels.length) {
                labels[this.customSelectedIndex].setBorder(emptyBorder);
            }
            String compName = outFile.getName().replace(".svg", "");//zvyraznenie aktualneho
            for (int b = 0; b < labels.length; b++) {
                String menuName = (String) labels[b].getClientProperty("menuName");
                if (menuName != null && menuName.equals(compName)) {
                    this.customSelectedIndex = b;
                    break;
                }
            }
            if (this.customSelectedIndex >= 0 && this.customSelectedIndex < labels.length) {
                labels[this.customSelectedIndex].setBorder(compound);
            }
            customButtonEdit();
            refreshPanels();
        }
    }

    /**
     * The dialog is constructed modal with the project folder. The refresh is queued with
     * invokeLater, so it runs after the current event has finished.
     */
    public void usedButtonRemoveUnused() {
        removeUnusedMasters dialog = new removeUnusedMasters(WindowManager.getDefault().getMainWindow(), true, projectDir);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public final void run() {
                LibraryClass.this.refreshPanels();
            }
        });

    }

    /**
     * Sets a 20-pixel scroll step on the first JScrollPane among the panel's three nearest
     * ancestors. A panel inside a scroll pane has the viewport as its parent, so the pane is found
     * on the second step. Matching is by exact class, so a JScrollPane subclass is not found, and
     * a null ancestor throws.
     */
    private static void setScrollSpeed(JPanel jPanel) {
        Container ip = jPanel.getParent();
        int x = 3;
        while (--x >= 0) {
            if (ip.getClass().equals(JScrollPane.class)) {
                int units = 20;
                ((JScrollPane) ip).getVerticalScrollBar().setUnitIncrement(units);
                break;
            }
            ip = ip.getParent();
        }
    }

    /**
     * Repaints and revalidates the grid and its scroll pane, so the rebuilt tiles and the scroll
     * bar range are laid out again.
     */
    private void revalidatePanel(JPanel jpanel) {
        jpanel.repaint();
        jpanel.revalidate();
        JScrollPane scrollPane = findScrollPane(jpanel);
        if (scrollPane != null) {
            scrollPane.repaint();
            scrollPane.revalidate();
        }
    }

    /**
     * Same three-level, exact-class search as setScrollSpeed, but it returns null when nothing is
     * found or the parent chain ends.
     */
    private static JScrollPane findScrollPane(JPanel panel) {
        Container container = panel.getParent();
        int x = 3;
        while (container != null && --x >= 0) {
            if (container.getClass().equals(JScrollPane.class)) {
                return (JScrollPane) container;
            }
            container = container.getParent();
        }
        return null;
    }

    /**
     * Only the grid of the visible tab is revalidated.
     */
    private void revalidateSelectedPanel() {
        if (this.tabbedPane.getSelectedComponent().equals(this.defaultTabPanel)) {
            revalidatePanel(this.defaultItemsPanel);
        } else if (this.tabbedPane.getSelectedComponent().equals(this.customTabPanel)) {
            revalidatePanel(this.customItemsPanel);
        } else if (this.tabbedPane.getSelectedComponent().equals(this.usedTabPanel)) {
            revalidatePanel(this.usedItemsPanel);
        } else if (this.tabbedPane.getSelectedComponent().equals(this.favouritesTabPanel)) {
            revalidatePanel(this.favouritesItemsPanel);
        }
    }

    /**
     * Rebuilds both hosting views, the library dialog panel and the components window, through the
     * LibraryClass each of them owns, reached through the Editor, whichever instance calls it.
     * Each sits in its own try, so if one is absent the other still refreshes. Each refresh also
     * replays the selection.
     */
    public void refreshPanels() {
        try {
            Editor.getEditor().mainGUIbar.LibraryDialog.getPanel().libraryClass.refreshZobraz(false);
            Editor.getEditor().mainGUIbar.LibraryDialog.getPanel().libraryClass.revalidateSelectedPanel();
        } catch (Exception e) {
        }
        try {
            Editor.getEditor().componentsWindow.libraryClass.refreshZobraz(false);
            Editor.getEditor().componentsWindow.libraryClass.revalidateSelectedPanel();
        } catch (Exception e) {
        }
    }

    /**
     * Index of the visible tab. Any component other than the custom, Used and favourites panels
     * counts as the default tab.
     */
    public int getSelectedIndex() {
        if (this.tabbedPane.getSelectedComponent().equals(this.customTabPanel)) {
            return this.customSelectedIndex;
        }
        if (this.tabbedPane.getSelectedComponent().equals(this.usedTabPanel)) {
            return this.usedSelectedIndex;
        }
        if (this.tabbedPane.getSelectedComponent().equals(this.favouritesTabPanel)) {
            return this.favouritesSelectedIndex;
        }
        return this.defaultSelectedIndex;
    }

    /**
     * Writes the index of the visible tab, with the same default fallback.
     */
    public void setSelectedIndex(int index) {
        if (this.tabbedPane.getSelectedComponent().equals(this.customTabPanel)) {
            this.customSelectedIndex = index;
        } else if (this.tabbedPane.getSelectedComponent().equals(this.usedTabPanel)) {
            this.usedSelectedIndex = index;
        } else if (this.tabbedPane.getSelectedComponent().equals(this.favouritesTabPanel)) {
            this.favouritesSelectedIndex = index;
        } else {
            this.defaultSelectedIndex = index;
        }
    }

    /**
     * Category of the default or custom tab, and "" on other tabs. setCurrentCategory below
     * ignores calls made on the other tabs.
     */
    private String getCurrentCategory() {
        if (this.tabbedPane.getSelectedComponent().equals(this.defaultTabPanel)) {
            return this.defaultCategory;
        }
        if (this.tabbedPane.getSelectedComponent().equals(this.customTabPanel)) {
            return this.customCategory;
        }
        return "";
    }

    private void setCurrentCategory(String newDefCategory) {
        if (this.tabbedPane.getSelectedComponent().equals(this.defaultTabPanel)) {
            this.defaultCategory = newDefCategory;
        } else if (this.tabbedPane.getSelectedComponent().equals(this.customTabPanel)) {
            this.customCategory = newDefCategory;
        }
    }

    /**
     * True only when the visible tab's selected tile names an existing file. No selection, an
     * index past the end, an empty slot or a folder all give false.
     */
    public boolean isSelectedFile() {
        try {
            Labels[] labels = getLabels();
            File selectedItemPath = new File((String) labels[getSelectedIndex()].getClientProperty("menuPath"));
            return selectedItemPath.isFile();
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Label array of the visible tab; zobraz fills tiles through this accessor.
     */
    public Labels[] getLabels() {
        if (this.tabbedPane.getSelectedComponent().equals(this.customTabPanel)) {
            return this.customLabels;
        }
        if (this.tabbedPane.getSelectedComponent().equals(this.usedTabPanel)) {
            return this.usedLabels;
        }
        if (this.tabbedPane.getSelectedComponent().equals(this.favouritesTabPanel)) {
            return this.favouritesLabels;
        }
        return defaultLabels;
    }

    /**
     * True when hosted by the internal panel, whatever componentsWindow holds.
     */
    public boolean isNewLibraryInternalPanel() {
        if (this.newLibraryPanel != null) {
            return true;
        }
        return false;
    }

    /**
     * Resets the custom tab to its root when the current category is exactly the renamed one. A
     * nested category such as Old/Sub under a renamed Old is not reset.
     */
    public void checkCustomDirAfterRename(String oldNameDir) {
        if (this.customCategory.equals(oldNameDir)) {
            this.customCategory = "";
        }
    }
}
