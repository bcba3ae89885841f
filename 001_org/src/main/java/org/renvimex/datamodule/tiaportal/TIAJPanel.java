/*
 * Swing panel for browsing the PLC tags and data-block members of one project connection, fetched
 * through a TIAPortalComm, and for marking them for import or handing one to an AnimTagJPanel. The
 * constructor fills the connection combo, creates comm from the project settings and starts a
 * countdown that either tests the PLC or calls startReading. startReading fetches the tag tables,
 * the block list and each DB's interface XML on a worker thread. On the event thread, generateTree
 * then builds nodeData nodes (parseMembers turns the XML into addressed members via getTypeSuffix)
 * and pruneTree drops empty folders. Clicks record pointClick, which getSelTag, getSelectedTags,
 * getBlockTagsReread and the expand and collapse buttons read later, so a click must come before
 * those calls. The reading flag, readSec, root, PLCtags and Blocks are shared by the worker
 * threads, the event thread and the renderer.
 */
package org.renvimex.datamodule.tiaportal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.lang.StringUtils;
import org.jdom2.Attribute;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.buttons.CustomButton;
import org.renvimex.datamodule.buttons.OptionPaneDialogs;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.ImportSiemensJDialog;
import org.renvimex.datamodule.tagpanel.AnimTagJPanel;
import org.openide.awt.Mnemonics;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Holds one tag tree. In box mode (isBox) every row carries a checkbox and jLabelSelectedNo shows
 * how many tags are ticked; in either mode a click on a tag row is also passed to animTagJPanel
 * when one is set.
 */
public class TIAJPanel extends javax.swing.JPanel {

    private JButton jButtonCollapse;
    private JButton jButtonExpand;
    JButton jButtonRead;
    JComboBox<String> jComboBoxConnection;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    JLabel jLabelInfo;
    JLabel jLabelSelectedNo;
    JLabel jLabelTiaPlc;
    private JScrollPane jScrollPaneTag;
    JTree jTreeTag;
    /**
     * Supplies the texts built at run time: the countdown label, the error dialog and the
     * selected-tags counter.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/tiaportal/Bundle");

    private final Project project;
    /**
     * Created by loadConnection with the address "ip:port" from the project settings; it stays
     * null when the selected alias has no connection entry, and the reads that use it then end in
     * their catch blocks.
     */
    TIAPortalComm comm = null;
    /**
     * Fixed in the constructor before the renderer is built, because TreeCellRenderer decides once
     * whether to add its checkbox.
     */
    private boolean isBox;
    /**
     * May be null; every use is either checked for null or wrapped in a try that ignores the
     * failure.
     */
    ImportSiemensJDialog importDlg = null;
    /**
     * The renderer and the click handler compare a node's icon with these instances to tell
     * folders from tags, so nodeData must hold these exact objects, not copies.
     */
    private Icon dirIcon = null;
    private Icon fileIcon = null;
    private Icon dirIconDisable = null;
    private Icon fileIconDisable = null;
    /**
     * Last click position in tree coordinates. It is updated on every click, even ignored ones,
     * and later read by the selection, re-read and expand/collapse methods.
     */
    private Point pointClick = new Point();
    /**
     * Root of the current nodeData tree, replaced by each generateTree call; null until the first
     * rebuild, in which case getSelectedTags falls back to the clicked node.
     */
    private DefaultMutableTreeNode root = null;
    /**
     * Results of the last read. A block re-read sets PLCtags to null and narrows Blocks to the
     * clicked DB, so after it both lists describe only that block.
     */
    List<TIAPortalComm.DataPLCTags> PLCtags = null;
    List<TIAPortalComm.DataBlock> Blocks = null;
    /**
     * Seconds shown in jLabelInfo, shared by every countdown thread; assigning it restarts the
     * count any running thread is showing, and a thread ends when it reaches zero.
     */
    int readSec = 0;
    /**
     * True from the start of startReading until the rebuilt tree is installed; while set, clicks
     * are ignored, the renderer greys rows and getBlockTagsReread keeps waiting.
     */
    boolean reading = false;
    /**
     * Stays true while the constructor fills the combo. Adding the first item selects it and fires
     * an ActionEvent, which must not reach onConnectionChanged before the panel is ready.
     */
    private boolean block = true;
    /**
     * In test mode the countdown only checks whether the PLC delivered anything instead of
     * starting a read.
     */
    boolean testTiaplc = false;
    /**
     * Set from outside; when not null it receives the tag, alias, connection and type of each
     * clicked tag row.
     */
    public AnimTagJPanel animTagJPanel = null;

    /**
     * Creates new form TIAJPanel
     *
     * @param project
     * @param isBox
     * @param importDlg
     * @param connectionFilter
     * @param testTiaplc
     */
    public TIAJPanel(Project project, boolean isBox, ImportSiemensJDialog importDlg, String connectionFilter, boolean testTiaplc) {
        // self is the panel itself, captured by the anonymous listeners below so they call back
        // into this instance.
        final TIAJPanel self = this;
        self.jLabel3 = new JLabel();
        self.jComboBoxConnection = new JComboBox<>();
        self.jLabel4 = new JLabel();
        self.jLabelTiaPlc = new JLabel();
        self.jScrollPaneTag = new JScrollPane();
        self.jTreeTag = new JTree();
        self.jButtonRead = new CustomButton("refresh16");
        self.jLabelInfo = new JLabel();
        self.jButtonExpand = new CustomButton("Plus16");
        self.jButtonCollapse = new CustomButton("Minus16");
        self.jLabelSelectedNo = new JLabel();
        self.jLabel1 = new JLabel();
        // Keeps the panel the same size as its parent whenever an ancestor is resized; moves need
        // no action.
        self.addHierarchyBoundsListener(new HierarchyBoundsListener() {
            @Override
            public final void ancestorMoved(HierarchyEvent evt) {
            }

            @Override
            public final void ancestorResized(HierarchyEvent evt) {
                self.setSize(self.getParent().getSize());
            }
        });

        Mnemonics.setLocalizedText(self.jLabel3, NbBundle.getMessage(TIAJPanel.class, "TIAJPanel.jLabel3.text")); // NOI18N

        // Placeholder items only; removeAllItems below clears them before the real connection
        // aliases are added.
        self.jComboBoxConnection.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        self.jComboBoxConnection.setFocusable(false);
        // Also fires while items are added or the selection changes in code, which is why
        // onConnectionChanged checks block.
        self.jComboBoxConnection.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                self.onConnectionChanged();
            }
        });

        Mnemonics.setLocalizedText(self.jLabel4, NbBundle.getMessage(TIAJPanel.class, "TIAJPanel.jLabel4.text")); // NOI18N

        Mnemonics.setLocalizedText(self.jLabelTiaPlc, NbBundle.getMessage(TIAJPanel.class, "TIAJPanel.jLabelTiaPlc.text")); // NOI18N

        self.jScrollPaneTag.setPreferredSize(new java.awt.Dimension(74, 16));

        // The first model's root holds a plain String, not nodeData; the renderer catches the
        // failed cast and draws an empty nodeData until generateTree replaces the model.
        DefaultMutableTreeNode rootDefault = new DefaultMutableTreeNode("TIA Portal");
        self.jTreeTag.setModel(new DefaultTreeModel(rootDefault));
        self.jTreeTag.setMaximumSize(new java.awt.Dimension(32767, 32767));
        self.jTreeTag.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public final void mouseMoved(MouseEvent evt) {
                self.updateToolTip();
            }
        });
        // Single clicks drive selection and block loading through handleTreeClick; leaving the
        // tree clears the tooltip.
        self.jTreeTag.addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseClicked(MouseEvent evt) {
                self.handleTreeClick(evt);
            }

            @Override
            public final void mouseExited(MouseEvent evt) {
                self.clearToolTip();
            }
        });

        self.jScrollPaneTag.setViewportView(self.jTreeTag);

        self.jButtonRead.setIcon(new ImageIcon(self.getClass().getResource("/org/renvimex/datamodule/icon/refresh16.png"))); // NOI18N

        Mnemonics.setLocalizedText(self.jButtonRead, NbBundle.getMessage(TIAJPanel.class, "TIAJPanel.jButtonRead.text")); // NOI18N
        self.jButtonRead.setFocusPainted(false);
        // The refresh button opens the settings dialog; a new read starts only if that dialog
        // reports a change.
        self.jButtonRead.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                self.openSettings();
            }
        });

        self.jLabelInfo.setFont(new Font("Tahoma", 1, 14));
        self.jLabelInfo.setHorizontalAlignment(SwingConstants.CENTER);
        Mnemonics.setLocalizedText(self.jLabelInfo, NbBundle.getMessage(TIAJPanel.class, "TIAJPanel.jLabelInfo.text")); // NOI18N

        self.jButtonExpand.setIcon(new ImageIcon(self.getClass().getResource("/org/renvimex/datamodule/icon/Plus16.png"))); // NOI18N

        Mnemonics.setLocalizedText(self.jButtonExpand, NbBundle.getMessage(TIAJPanel.class, "TIAJPanel.jButtonExpand.text")); // NOI18N
        self.jButtonExpand.setFocusPainted(false);
        self.jButtonExpand.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                self.expandSelected();
            }
        });

        self.jButtonCollapse.setIcon(new ImageIcon(self.getClass().getResource("/org/renvimex/datamodule/icon/Minus16.png"))); // NOI18N

        Mnemonics.setLocalizedText(self.jButtonCollapse, NbBundle.getMessage(TIAJPanel.class, "TIAJPanel.jButtonCollapse.text")); // NOI18N
        self.jButtonCollapse.setFocusPainted(false);
        self.jButtonCollapse.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                self.collapseSelected();
            }
        });

        Mnemonics.setLocalizedText(self.jLabelSelectedNo, NbBundle.getMessage(TIAJPanel.class, "TIAJPanel.jLabelSelectedNo.text")); // NOI18N

        Mnemonics.setLocalizedText(self.jLabel1, NbBundle.getMessage(TIAJPanel.class, "TIAJPanel.jLabel1.text")); // NOI18N

        GroupLayout layout = new GroupLayout(self);
        self.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(self.jScrollPaneTag, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(self.jLabel3)
                                                .addComponent(self.jLabel4))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(self.jComboBoxConnection, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(self.jLabelTiaPlc, GroupLayout.DEFAULT_SIZE, 316, Short.MAX_VALUE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(self.jLabelInfo, GroupLayout.DEFAULT_SIZE, 509, Short.MAX_VALUE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(self.jButtonRead))))
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(self.jButtonCollapse)
                                        .addGap(18, 18, 18)
                                        .addComponent(self.jButtonExpand)
                                        .addGap(18, 18, 18)
                                        .addComponent(self.jLabelSelectedNo)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(self.jLabel1)))
                        .addContainerGap())
        );

        // Gives the collapse and expand buttons the same width; the matching vertical link below
        // gives them the same height.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{self.jButtonCollapse, self.jButtonExpand});

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(self.jLabel3)
                                .addComponent(self.jComboBoxConnection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(self.jLabel4)
                                        .addComponent(self.jLabelTiaPlc, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(self.jButtonRead, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(self.jLabelInfo, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(self.jScrollPaneTag, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(self.jButtonExpand)
                                .addComponent(self.jButtonCollapse)
                                .addComponent(self.jLabelSelectedNo)
                                .addComponent(self.jLabel1)))
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[]{self.jButtonCollapse, self.jButtonExpand});

        this.project = project;
        self.isBox = isBox;
        self.importDlg = importDlg;
        self.testTiaplc = testTiaplc;

        // The selected-tags counter only makes sense when rows have checkboxes.
        jLabelSelectedNo.setVisible(isBox);

        // Each icon is first loaded as SVG through ImageUtilities; if that throws, the PNG
        // resource of the same name is used.
        try {
            dirIcon = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/dir.svg"));
        } catch (Exception e) {
            dirIcon = (Icon) (new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/dir.png")));
        }

        try {
            fileIcon = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/tag.svg"));
        } catch (Exception e) {
            fileIcon = (Icon) (new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/tag.png")));
        }

        try {
            dirIconDisable = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/dirDis.svg"));
        } catch (Exception e) {
            dirIconDisable = (Icon) (new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/dirDis.png")));
        }

        try {
            fileIconDisable = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/tagDis.svg"));
        } catch (Exception e) {
            fileIconDisable = (Icon) (new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/tagDis.png")));
        }

        // Removes the placeholder items; block is still true, so the events fired here do nothing.
        jComboBoxConnection.removeAllItems();

        // An empty connectionFilter keeps every connection; any other value keeps only the
        // connection whose alias equals it, so the combo then holds at most matching entries.
        for (ProjectData.spojeniAll spoj : project.getData().getSpojeniTIA()) {
            if (!connectionFilter.isEmpty() && !spoj.getAlias().equals(connectionFilter)) {
                continue;
            }
            jComboBoxConnection.addItem(spoj.getAlias());
        }

        // Uses the alias now selected (the first one added) to set the PLC label and create comm.
        loadConnection();

        // The custom renderer must be installed before the first read so it can show the reading
        // state.
        jTreeTag.setCellRenderer(new TreeCellRenderer());
        jTreeTag.setSelectionInterval(0, 0);
        jTreeTag.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // A toggle click count of 0 stops JTree from expanding or collapsing rows on clicks, so
        // clicks only reach handleTreeClick; the expand and collapse buttons take that role.
        jTreeTag.setToggleClickCount(0);
        // Stays disabled until a read or the test mode enables it.
        jButtonRead.setEnabled(false);
        // The countdown also schedules the first read or the PLC test on the event thread.
        startCountdown();

        // From here on, combo changes reach onConnectionChanged.
        block = false;

    }

    /**
     * Describes the tag under the last click as six strings: tag@connection, alias, type, string
     * length or "", description and format; for example tag DB5.INT6 on connection Line1 gives
     * "DB5.INT6@Line1". Folders have an empty alias and yield null, and so does any failure, such
     * as no row at pointClick.
     */
    public String[] getSelTag() {
        try {
            TreePath path = jTreeTag.getPathForLocation(pointClick.x, pointClick.y);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
            nodeData x = (nodeData) node.getUserObject();
            String t = x.tag.trim();
            String a = x.alias.trim();
            if ((t == null) || (a == null) || (t.isEmpty() || a.isEmpty())) {
                return null;
            }
            String retval[] = new String[6];
            retval[0] = t + "@" + (String) jComboBoxConnection.getSelectedItem();
            retval[1] = a;
            retval[2] = x.type;
            if (x.stringLength == null) {
                retval[3] = "";
            } else {
                retval[3] = String.valueOf(x.stringLength);
            }
            retval[4] = x.description;
            retval[5] = x.format;

            return retval;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the alias shown in the combo, or null when it holds no items.
     */
    public String getSelectedConnection() {
        return (String) jComboBoxConnection.getSelectedItem();
    }

    /**
     * Once a tree has been built, this walks the whole tree from root, not only the clicked node,
     * and gathers every ticked node with a non-empty tag and alias. Before the first rebuild it
     * starts from the clicked node. Any failure leaves the list as filled so far, possibly empty.
     */
    public List<nodeData> getSelectedTags() {
        ArrayList<nodeData> retval = new ArrayList<nodeData>();
        try {
            DefaultMutableTreeNode node = (root == null) ? (DefaultMutableTreeNode) jTreeTag.getPathForLocation(pointClick.x, pointClick.y).getLastPathComponent()
                    : root;
            collectSelectedTags(node, retval);
        } catch (Exception e) {
        }
        return retval;
    }

    /**
     * Clears the clicked node, starts a block read for it and waits for the read before collecting
     * every tag of the rebuilt tree, which holds that block alone.
     */
    public List<nodeData> getBlockTagsReread() {
        // Each element is the nodeData of one tag, in depth-first tree order.
        ArrayList<nodeData> retval = new ArrayList<nodeData>();

        try {
            // The node comes from the last click, so a click on a DB row must come before this
            // call.
            TreePath path = jTreeTag.getPathForLocation(pointClick.x, pointClick.y);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
            // Dropping the children first makes sure the node is rebuilt from a fresh read rather
            // than kept.
            node.removeAllChildren();
            startReading(node, path, false, true);
            // Polls reading every 10 ms up to 2000 times, about 20 seconds; if time runs out
            // first, root still holds the previous tree and its tags are returned.
            int no = 2000;
            while (reading && (--no >= 0)) {
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                }
            }

            // the rebuilt tree holds only the block that was read again
            collectAllTags(root, retval);
        } catch (Exception e) {
        }
        return retval;
    }

    /**
     * Depth-first walk adding ticked nodes with non-empty tag and alias; a node whose user object
     * is not nodeData, or whose tag or alias is null, ends the walk of that subtree silently.
     */
    private void collectSelectedTags(DefaultMutableTreeNode node, List l) {
        try {
            nodeData x = (nodeData) node.getUserObject();

            if (x.selected.booleanValue()) {
                String t = x.tag.trim();
                String a = x.alias.trim();
                if ((t == null) || (a == null) || (t.isEmpty() || a.isEmpty())) {
                } else {
                    l.add(x);
                }
            }

            // Children are visited whether or not the parent is ticked, so ticked tags inside
            // unticked folders are still found.
            for (int i = 0; i < node.getChildCount(); i++) {
                collectSelectedTags((DefaultMutableTreeNode) node.getChildAt(i), l);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same walk as collectSelectedTags but ignores the ticks, so every tag node below node is
     * added; folder nodes have an empty alias and are skipped, but their children are still
     * visited.
     */
    private void collectAllTags(DefaultMutableTreeNode node, List l) {
        try {
            nodeData x = (nodeData) node.getUserObject();
            String t = x.tag.trim();
            String a = x.alias.trim();
            if ((t == null) || (a == null) || (t.isEmpty() || a.isEmpty())) {
            } else {
                l.add(x);
            }
            for (int i = 0; i < node.getChildCount(); i++) {
                collectAllTags((DefaultMutableTreeNode) node.getChildAt(i), l);
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

    /**
     * Looks up the project connection for the selected alias; when none is found, the PLC label
     * and comm keep their earlier values.
     */
    private void loadConnection() {

        ProjectData.spojeniAll spoj = project.getData().getSpoj((String) jComboBoxConnection.getSelectedItem());
        if (spoj != null) {
            jLabelTiaPlc.setText(spoj.spojPlc.tiaPLC);
            comm = new TIAPortalComm(project.getData().settings.TIAPortalIP + ":" + project.getData().settings.TIAPortalPort.toString());
        }
    }

    /**
     * Reports an error only when both PLCtags and Blocks are null or empty, that is, when the last
     * read returned nothing for this PLC.
     */
    public void testTiaPlc() {
        if ((PLCtags == null) || PLCtags.isEmpty()) {
            if ((Blocks == null) || Blocks.isEmpty()) {
                // A one-shot 100 ms Swing timer shows the dialog later on the event thread, so the
                // caller returns first and the dialog appears after pending UI work.
                Timer timer = new Timer(100, new ActionListener() {
                    @Override
                    public final void actionPerformed(ActionEvent evt) {
                        Icon ico = null;
                        try {
                            ico = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/bad100.svg"));
                        } catch (Exception e) {
                            ico = (Icon) (new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/bad100.png")));
                        }
                        (new OptionPaneDialogs()).MessageDialog(TIAJPanel.this, String.format(bundle.getString("TIAPortalErrorPlcName"), jLabelTiaPlc.getText(), jComboBoxConnection.getSelectedItem()), bundle.getString("TIAPortalError"), 1, ico);
                    }
                });
                timer.setRepeats(false);
                timer.start();
            }
        }
    }

    /**
     * Starts a 60-second visible countdown, then decides on the event thread whether to read or
     * only test.
     */
    private void startCountdown() {
        readSec = 60;
        // Updates jLabelInfo once per second until readSec reaches 0; the label is hidden
        // separately when the read finishes, so the count may stop before or after that.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                while (readSec > 0) {
                    jLabelInfo.setText(bundle.getString("TIAJPanel.jLabelInfo.text") + " " + readSec--);
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }
            }
        }).start();

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public final void run() {
                // Test mode leaves the tree disabled and only checks the results of earlier reads
                // through testTiaPlc.
                if (testTiaplc) {
                    jLabelInfo.setVisible(false);
                    jTreeTag.setEnabled(false);
                    jButtonRead.setEnabled(true);
                    testTiaPlc();
                } else {
                    // Full read: all tag tables and all blocks, no node to expand afterwards.
                    startReading(null, null, false, false);
                }
            }
        });

    }

    /**
     * Reads from TIA Portal on a worker thread and rebuilds the tree on the event thread. While
     * reading is true, the renderer greys the tree and clicks are ignored. With readBlock, the
     * block list is read and only the DB whose display text equals node's is kept; otherwise the
     * PLC tag tables and the block list are read. The members of each DB kept are read too. expand and path are applied after
     * the rebuild only when node is not null.
     */
    private void startReading(final DefaultMutableTreeNode node, final TreePath path, final boolean expand, final boolean readBlock) {
        // These UI changes run on the caller's thread before the worker starts, so the tree is
        // greyed and locked at once.
        reading = true;
        jTreeTag.repaint();
        jLabelInfo.setVisible(true);
        jTreeTag.setEnabled(false);
        jButtonRead.setEnabled(false);
        // Resets the shared countdown to 30 seconds; a countdown thread already running picks up
        // the new value.
        readSec = 30;
        new Thread(new Runnable() {
            @Override
            public final void run() {
                while (readSec > 0) {
                    jLabelInfo.setText(bundle.getString("TIAJPanel.jLabelInfo.text") + " " + readSec--);
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }
            }
        }).start();

        // Worker thread doing the network calls; it must not touch the tree model, which is only
        // replaced inside the invokeLater below.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                Thread t = Thread.currentThread();

                if (readBlock) {
                    // The clicked row is found again from pointClick; if no row is there, nothing
                    // is fetched and PLCtags and Blocks keep their earlier values.
                    int ind = jTreeTag.getRowForLocation(pointClick.x, pointClick.y);
                    if (ind >= 0) {
                        jTreeTag.setSelectionInterval(ind, ind);
                        PLCtags = null;
                        try {
                            // Failures, including class-initialisation errors, are only logged;
                            // Blocks then keeps its earlier value.
                            Blocks = comm.getPLCBloks(jLabelTiaPlc.getText());
                        } catch (Exception | ExceptionInInitializerError e) {
                            data.printStackTrace(e);
                        }                        

                        if (!t.isInterrupted()) {
                            if ((Blocks != null) && !Blocks.isEmpty()) {

                                // The DB is matched by its display text, so the format here must
                                // stay identical to the one generateTree gives DB nodes ("DB" +
                                // number + five spaces + name).
                                String selected = ((nodeData) node.getUserObject()).show;
                                List<TIAPortalComm.DataBlock> l = new ArrayList<TIAPortalComm.DataBlock>();

                                for (TIAPortalComm.DataBlock b : Blocks) {
                                    if (!b.type.equalsIgnoreCase("DB")) {
                                        continue;
                                    }
                                    // e.g. a DB numbered 5 named Motor matches a node showing "DB5
                                    // Motor"; only DB-type blocks are compared.
                                    if (("DB" + b.number.toString() + "     " + b.name).equals(selected)) {
                                        l.add(b);
                                    }
                                }
                                // Blocks is only narrowed when the read returned a non-empty list;
                                // otherwise it stays as fetched.
                                Blocks = l;
                            }
                        }
                    }
                } else {
                    try {
                        // An empty second argument is passed for every full read; the tag tables
                        // are fetched before the block list.
                        PLCtags = comm.getPLCTags(jLabelTiaPlc.getText(), "");
                        Blocks = comm.getPLCBloks(jLabelTiaPlc.getText());
                    } catch (Exception | ExceptionInInitializerError e) {
                        data.printStackTrace(e);
                    }
                }
                // Runs for either branch, so after a block re-read only the kept DB's interface is
                // fetched, and after a full read every DB's.
                readBlockMembers();

                if (!t.isInterrupted()) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public final void run() {
                            // generateTree also reassigns root, which the following calls use.
                            jTreeTag.setModel(new DefaultTreeModel(generateTree(PLCtags, Blocks)));
                            if (!readBlock) {
                                // A full read clears every tick, which also resets the counter
                                // label; a block re-read keeps whatever ticks generateTree gave
                                // the new nodes.
                                setSelectedRecursive(root, false);
                            }
                            // Folders get their tag counts and empty ones are removed or replaced
                            // by a placeholder before the tree is shown.
                            pruneTree(root, false);
                            jTreeTag.expandPath(new TreePath(root));
                            // Collapses every path under root, root included, after the expand on
                            // the line before.
                            setExpandedRecursive(jTreeTag, new TreePath(root), false);
                            reading = false;
                            jLabelInfo.setVisible(false);
                            jTreeTag.setEnabled(true);
                            jButtonRead.setEnabled(true);
                            jTreeTag.repaint();
                            // When started from a click, the clicked path is then expanded or
                            // collapsed according to expand.
                            if (node != null) {
                                setExpandedRecursive(jTreeTag, path, expand);
                            }
                        }
                    });
                }

            }
        }
        ).start();
    }

    /**
     * generate tags tree
     *
     * @param plcList plc tags list
     * @param blockList blocks tags list
     * @return root node of the generated tree
     */
    public DefaultMutableTreeNode generateTree(List<TIAPortalComm.DataPLCTags> plcList, List<TIAPortalComm.DataBlock> blockList) {

        // plcName becomes the connection alias plus a dot and prefixes every alias built below,
        // e.g. "Line1." for connection Line1.
        String plcName = (String) jComboBoxConnection.getSelectedItem();
        plcName += ".";

        // The root and each folder use the two-argument nodeData, so they have an empty alias and
        // count as folders in pruneTree and countTags.
        root = new DefaultMutableTreeNode(new nodeData("", jLabelTiaPlc.getText()));

        //PLC Tags
        if ((plcList != null) && !plcList.isEmpty()) {

            DefaultMutableTreeNode plcTagsNode = new DefaultMutableTreeNode(new nodeData("", "PLCtags"));
            root.add(plcTagsNode);

            try {
                for (TIAPortalComm.DataPLCTags dt : plcList) {
                    // Each table folder shows its name and its tag count, e.g. "Inputs [12]";
                    // pruneTree later appends another count from showNo.
                    DefaultMutableTreeNode y = new DefaultMutableTreeNode(new nodeData("", dt.name + " [" + dt.tagy.size() + "]"));
                    plcTagsNode.add(y);
                    for (TIAPortalComm.DataPLCTag tg : dt.tagy) {
                        // The first character of LogicalAddress is dropped for both tag and
                        // display; e.g. a LogicalAddress of %MW10 gives MW10.
                        String tagName = tg.LogicalAddress.substring(1) + " (" + tg.name + ") [" + tg.DataTypeName + "]";
                        // PLC tags carry no string length; the comment is the description.
                        y.add(new DefaultMutableTreeNode(new nodeData(tg.LogicalAddress.substring(1), tagName, plcName + dt.name + "." + tg.name, tg.DataTypeName, null, tg.Comment,
                                tg.DataTypeName.equalsIgnoreCase("real") ? "#.#" : "#")));
                    }
                }
            } catch (Exception e) {
                data.printStackTrace(e);
            }
        }

        //Blocks
        if ((blockList != null) && !blockList.isEmpty()) {

            DefaultMutableTreeNode blockNode = new DefaultMutableTreeNode(new nodeData("", "Blocks"));
            root.add(blockNode);

            try {
                for (TIAPortalComm.DataBlock dt : blockList) {

                    // Only blocks of type DB get nodes; other block types in the list are ignored.
                    if (dt.type.equalsIgnoreCase("DB")) {
                        String show = "DB" + dt.number.toString() + "     " + dt.name;
                        // The three-argument nodeData stores the DB number in offset, and the show
                        // text is the one startReading matches when re-reading a block.
                        DefaultMutableTreeNode dbNode = new DefaultMutableTreeNode(new nodeData(dt.name, show, dt.number));
                        blockNode.add(dbNode);
                        // its members, addressed as DB<number>.<type><byte>
                        if (blockMembers.containsKey(dt.name)) {
                            // Parsing starts at level 0 with byte offset 0 and the parent name
                            // "DB<number>", whose first segment becomes every member's tag prefix;
                            // a DB whose interface was not read gets a node with no children.
                            parseMembers(blockMembers.get(dt.name), 0, 0, "DB" + dt.number, dbNode, false, plcName);
                        }
                    }

                }
            } catch (Exception e) {
                data.printStackTrace(e);
            }
        }
        return root;
    }

    /** Interface XML (document root) of each DB in Blocks, by block name, for generateTree. */
    private final Map<String, Element> blockMembers = new HashMap<>();

    /** Reads the interface of every DB in Blocks from TIA Portal. */
    private void readBlockMembers() {
        // Cleared first, so DBs from an earlier read never leak into the next tree.
        blockMembers.clear();
        if (Blocks == null) {
            return;
        }
        for (TIAPortalComm.DataBlock b : Blocks) {
            if (b.type.equalsIgnoreCase("DB")) {
                try {
                    // Each DB is fetched separately by name; a failed fetch or parse is logged and
                    // that DB simply gets no entry.
                    String xml = comm.getPLCBloksTags(jLabelTiaPlc.getText(), b.name);
                    SAXBuilder builder = new SAXBuilder();
                    // These SAXBuilder features stop the parser from resolving external general
                    // entities or loading an external DTD while it parses the returned text.
                    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                    blockMembers.put(b.name, builder.build(new StringReader(xml)).getRootElement());
                } catch (Exception e) {
                    data.printStackTrace(e);
                }
            }
        }
    }

    /**
     * Walks the block interface XML and adds a tree node for each member. Levels 0 to 4 only
     * descend through GlobalDB or InstanceDB, AttributeList, Interface, Sections and Section; from
     * level 5 on, Member and nested Section elements create nodes. parentOffset is a byte offset,
     * while member Offset values are treated as bits, and parentName is the dotted path such as
     * "DB5.Motor". blockName is the connection prefix ending in a dot, not a block name.
     */
    final void parseMembers(Element e, Integer level, Integer parentOffset, String parentName, DefaultMutableTreeNode parent, boolean isParentSection, String blockName) {
        String parentSectionName = parentName;

        Integer parentOfss = parentOffset;

        List<Element> children = e.getChildren();
        // These are declared outside the loop and reused; offset and paddedSize are reset for each
        // Member so a sibling's values are never carried over.
        String dataType = "", offset = "", name = "", paddedSize = "";
        boolean isSection = false;
        Integer size;
        DefaultMutableTreeNode obj = parent;

        for (Element child : children) {

            isSection = false;
            // every sibling starts from the parent's name, offset and node
            parentSectionName = parentName;
            parentOfss = parentOffset;
            obj = parent;

            switch (level) {
                case 0: // TIA Portal
                    switch (child.getName()) {
                        case "SW.Blocks.GlobalDB":
                            parseMembers(child, level + 1, parentOfss, parentSectionName, obj, false, blockName);
                            break;
                        case "SW.Blocks.InstanceDB":
                            parseMembers(child, level + 1, parentOfss, parentSectionName, obj, false, blockName);
                            break;
                    }
                    break;
                case 1: // TIA Portal, DB
                    switch (child.getName()) {
                        case "AttributeList":
                            parseMembers(child, level + 1, parentOfss, parentSectionName, obj, false, blockName);
                            break;
                    }
                    break;
                case 2: // TIA Portal, DB, AttributeList
                    switch (child.getName()) {
                        case "Interface":
                            parseMembers(child, level + 1, parentOfss, parentSectionName, obj, false, blockName);
                            break;
                    }
                    break;
                case 3: // TIA Portal, DB, AttributeList, Interface
                    switch (child.getName()) {
                        case "Sections":
                            parseMembers(child, level + 1, parentOfss, parentSectionName, obj, false, blockName);
                            break;
                    }
                    break;
                case 4: // TIA Portal, DB, AttributeList, Interface, Sections            
                    switch (child.getName()) {
                        case "Section":
                            // Only the Section step passes true, so members directly inside a
                            // section add their own offset to parentOfss.
                            parseMembers(child, level + 1, parentOfss, parentSectionName, obj, true, blockName);
                            break;
                    }
                    break;
                default:
                    if (child.getName().equals("Member")) {

                        // A Member without Name or Datatype attributes throws here and aborts the
                        // parsing of the whole subtree back up to generateTree's catch.
                        name = child.getAttribute("Name").getValue();
                        dataType = child.getAttribute("Datatype").getValue();
                        offset = "";
                        paddedSize = "";

                        try {
                            // Reads the Offset and PaddedSize values from the member's first
                            // AttributeList, taking each from the text of the child element whose
                            // Name attribute is "Offset" or "PaddedSize".
                            List<Element> attrs = child.getChildren();
                            for (Element attr : attrs) {
                                if (attr.getName().equalsIgnoreCase("AttributeList")) {
                                    List<Element> attlists = attr.getChildren();
                                    for (Element a : attlists) {
                                        List<Attribute> attrsLists = a.getAttributes();
                                        for (Attribute aa : attrsLists) {
                                            Attribute att = aa;
                                            if (att.getName().equalsIgnoreCase("Name")) {
                                                if (att.getValue().equalsIgnoreCase("Offset")) {
                                                    offset = a.getValue();
                                                }
                                                if (att.getValue().equalsIgnoreCase("PaddedSize")) {
                                                    paddedSize = a.getValue();
                                                }
                                            }
                                        }
                                    }
                                    // only the first attribute list is read
                                    break;
                                }
                            }
                        } catch (Exception ex) {
                        }

                        // Keeps digits only, so e.g. "Offset 80" becomes 80; a member with no
                        // digits here gets no node but its children are still walked below.
                        offset = offset.replaceAll("[^0-9]", "");

                        if (!offset.isEmpty()) {

                            // The member's path is extended for the alias, e.g. "DB5.Motor" plus
                            // member Speed gives "DB5.Motor.Speed".
                            parentSectionName += "." + name;
                            Integer offsetInt = Integer.valueOf(offset);
                            // Struct members and members whose type is a quoted name become folder
                            // nodes whose children are placed relative to them.
                            boolean isStruct = (dataType.equalsIgnoreCase("Struct") || (dataType.startsWith("\"") && dataType.endsWith("\"")));

                            if (isParentSection || isStruct) {
                                // parentOfss becomes the member's own byte start, e.g. 4 + 96/8 =
                                // 16, and is passed to its children in the recursive call at the
                                // end.
                                parentOfss += (offsetInt / 8);
                            }

                            if (!isStruct) {
                                DefaultMutableTreeNode objChild = obj;

                                // Absolute bit address of the member: its own bit offset plus the
                                // parent's bytes times 8, e.g. offset 16 inside a parent at byte 4
                                // gives 48 bits.
                                Integer offset2 = offsetInt + (8 * parentOffset);
                                String[] arr = parentName.split("\\.");
                                if (arr != null) {
                                    if (arr.length > 0) {
                                        // The first dotted segment of parentName, e.g. "DB5",
                                        // prefixes every tag address.
                                        String root = arr[0];
                                        String tiaName = "";
                                        Integer strLen = null;
                                        if (dataType.equalsIgnoreCase("string")) {
                                            // A plain string defaults to 254 characters; the
                                            // STRING branches below recompute it from the size,
                                            // giving the same 254 for plain "string".
                                            strLen = 254;
                                        }
                                        String format = "#";
                                        if (dataType.equalsIgnoreCase("real")) {
                                            format = "#.#";
                                        }

                                        // Arrays are "Array[from..to] of Type"; the bounds come
                                        // from the brackets and the element type from the text
                                        // after " of ", which is matched with exact case.
                                        if (dataType.toLowerCase().startsWith("array[")) {
                                            try {
                                                int from = 0, to = 0;

                                                String[] arr2 = StringUtils.substringBetween(dataType, "[", "]").split("\\.\\.");
                                                String[] arr3 = dataType.split(" of ");
                                                if (arr2 != null) { //if
                                                    if (arr2.length >= 2) {
                                                        if (arr3 != null) { //if 
                                                            if (arr3.length >= 2) {

                                                                // Called with isSize true, so tiaName here holds the
                                                                // element size in bits, e.g. "16" for Int; a "0"
                                                                // marks a structured element type.
                                                                tiaName = getTypeSuffix(arr3[1], offset2.intValue(), true);
                                                                if (!tiaName.isEmpty()) {
                                                                    size = Integer.valueOf(tiaName);

                                                                    // PaddedSize is assumed to be present for arrays; if
                                                                    // it has no digits the parse throws and the whole
                                                                    // array is logged and skipped.
                                                                    Integer paddedSizeInt = Integer.valueOf(paddedSize.replaceAll("[^0-9]", ""));
                                                                    from = Integer.parseInt(arr2[0]);
                                                                    to = Integer.parseInt(arr2[1]);

                                                                    if (!isParentSection && !isStruct) {
                                                                        // Outside a section, parentOfss did not yet include
                                                                        // the array's own offset, so it is added here; both
                                                                        // paths leave it at the array's start byte.
                                                                        parentOfss += Integer.valueOf(offset) / 8;
                                                                    }

                                                                    if (size <= 0) {
                                                                        // Structured elements: one folder per index, e.g.
                                                                        // "Data[1]", with the element's members parsed at
                                                                        // the current byte base, then the base moves by
                                                                        // PaddedSize/8 bytes with at least 1. e.g. an array
                                                                        // starting at byte 8 with PaddedSize 48 puts element
                                                                        // 1 at byte 8 and element 2 at byte 14.
                                                                        while (from <= to) {
                                                                            DefaultMutableTreeNode objRef = new DefaultMutableTreeNode(new nodeData("", name + "[" + from + "]"));
                                                                            objChild.add(objRef);
                                                                            parseMembers(child, level + 1, parentOfss, parentSectionName + "[" + from + "]", objRef, false, blockName);
                                                                            Integer offstAdd = (paddedSizeInt / 8);
                                                                            if (offstAdd == 0) {
                                                                                offstAdd = 1;
                                                                            }
                                                                            parentOfss += offstAdd;
                                                                            from++;
                                                                        }
                                                                        // members of each element are already parsed
                                                                        continue;
                                                                    } else {
                                                                        // Simple elements: one tag per index, each size bits
                                                                        // after the last, e.g. Array[0..2] of Int starting
                                                                        // at bit 32 gives DB5.INT4, DB5.INT6 and DB5.INT8.
                                                                        while (from <= to) {
                                                                            tiaName = getTypeSuffix(arr3[1], offset2.intValue(), false);
                                                                            if (!tiaName.isEmpty()) {
                                                                                String fullname = arr[0] + tiaName;
                                                                                String name2 = name + "[" + from + "]";

                                                                                if (tiaName.startsWith(".STRING")) {
                                                                                    try {
                                                                                        // The string size in bits divided by 8 minus 2
                                                                                        // header bytes gives the character count, e.g.
                                                                                        // String[20] is 176 bits, so 176 / 8 - 2 = 20.
                                                                                        strLen = (Integer.valueOf(getTypeSuffix(arr3[1], offset2.intValue(), true)) / 8) - 2;
                                                                                    } catch (Exception ignore) {
                                                                                    }
                                                                                }

                                                                                // Alias for an element is prefix + path + index,
                                                                                // e.g. "Line1.DB5.Data[2]"; the element type is
                                                                                // shown in brackets and the indexed name becomes the
                                                                                // description.
                                                                                DefaultMutableTreeNode objRef = new DefaultMutableTreeNode(new nodeData(fullname, fullname + " (" + name2 + ") [" + arr3[1] + "]", blockName + parentSectionName + "[" + from + "]", arr3[1], strLen, name2, format));
                                                                                objChild.add(objRef);
                                                                            }

                                                                            // Every index advances the address, including
                                                                            // indexes whose type yields no address and therefore
                                                                            // no node.
                                                                            offset2 += size;
                                                                            from++;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                data.printStackTrace(ex);
                                            }

                                        } else {

                                            // A scalar member with a known type becomes a tag such
                                            // as "DB5.REAL12" with alias "Line1.DB5.Motor.Speed".
                                            tiaName = getTypeSuffix(dataType, offset2.intValue(), false);
                                            if (!tiaName.isEmpty()) {
                                                String fullname = root + tiaName;
                                                if (tiaName.startsWith(".STRING")) {
                                                    try {
                                                        strLen = (Integer.valueOf(getTypeSuffix(dataType, offset2.intValue(), true)) / 8) - 2;
                                                    } catch (Exception ignore) {
                                                    }
                                                }

                                                DefaultMutableTreeNode objRef = new DefaultMutableTreeNode(new nodeData(fullname, fullname + " (" + name + ") [" + dataType + "]", blockName + parentSectionName, dataType, strLen, name, format));
                                                objChild.add(objRef);

                                            } else {
                                                // A type getTypeSuffix has no address for becomes a
                                                // folder, and objChild is moved to it so the nested
                                                // members parsed below are added under it.
                                                DefaultMutableTreeNode objRef = new DefaultMutableTreeNode(new nodeData("", name));
                                                objChild.add(objRef);
                                                objChild = objRef;
                                            }

                                        }
                                    }
                                }
                                // obj now points at the folder, if one was made, so the recursive
                                // call below hangs the member's children there.
                                obj = objChild;
                            } else {
                                DefaultMutableTreeNode objRef = new DefaultMutableTreeNode(new nodeData("", name));
                                obj.add(objRef);
                                obj = objRef;
                            }
                        }

                    } else if (child.getName().equals("Section")) {
                        // A Section nested below level 4 adds its name to the path and gets its
                        // own folder, except when the name is blank or "None", where its members
                        // go straight into the current node.
                        name = child.getAttribute("Name").getValue();
                        if (!name.trim().isEmpty() && !name.equalsIgnoreCase("None")) {
                            parentSectionName += "." + name;
                            DefaultMutableTreeNode objRef = new DefaultMutableTreeNode(new nodeData("", name));
                            obj.add(objRef);
                            obj = objRef;
                        }
                        // The section's members then add their own offsets to the byte base, as
                        // those of a top-level section do.
                        isSection = true;
                    }

                    // Every child element is walked again one level deeper, so members nested
                    // inside structs, sections and unknown types are reached; array members
                    // handled above have already left the loop with continue.
                    parseMembers(child, level + 1, parentOfss, parentSectionName, obj, isSection, blockName);
            }
        }
    }

    /**
     * Maps a data type and an absolute bit offset to either an address suffix or a size in bits,
     * chosen by isSize. The byte is offset / 8 and, for Bool, the bit is offset % 8, e.g. Bool at
     * bit 35 gives ".X4.3" and Int at bit 16 gives ".INT2" with size 16. The type match ignores
     * case.
     */
    private static String getTypeSuffix(String dataType, Integer offset, boolean isSize) {
        String tiaName = "";
        String size = "";
        switch (dataType.toLowerCase()) {
            case "byte":
                tiaName = ".BYTE" + (offset / 8);
                size = "8";
                break;
            case "char":
                tiaName = ".CHAR" + (offset / 8);
                size = "8";
                break;
            case "dword":
                tiaName = ".DWORD" + (offset / 8);
                size = "32";
                break;
            case "int":
                tiaName = ".INT" + (offset / 8);
                size = "16";
                break;
            case "sint":
                tiaName = ".SINT" + (offset / 8);
                size = "8";
                break;
            case "uint":
                tiaName = ".UINT" + (offset / 8);
                size = "16";
                break;
            case "usint":
                tiaName = ".USINT" + (offset / 8);
                size = "8";
                break;
            case "word":
                tiaName = ".WORD" + (offset / 8);
                size = "16";
                break;
            case "bool":
                tiaName = ".X" + (offset / 8) + "." + (offset % 8);
                size = "1";
                break;
            case "dint":
                tiaName = ".DINT" + (offset / 8);
                size = "32";
                break;
            case "udint":
                tiaName = ".UDINT" + (offset / 8);
                size = "32";
                break;
            // Time values are addressed as DINT with the same 32-bit size.
            case "time":
                tiaName = ".DINT" + (offset / 8);
                size = "32";
                break;
            case "real":
                tiaName = ".REAL" + (offset / 8);
                size = "32";
                break;
            case "s5time":
                tiaName = ".S5TIME" + (offset / 8);
                size = "16";
                break;
            case "string":
                tiaName = ".STRING" + (offset / 8);
                // A plain string is given 2048 bits, i.e. 254 characters plus 2 header bytes.
                size = "2048";
                break;
            default:
                // "String[n]" with n from 1 to 254 gives size (n + 2) * 8, e.g. String[10] gives
                // 96; any other n leaves both results empty, so such members get neither an
                // address nor a size.
                if (dataType.toLowerCase().matches("^string\\[[0-9]{1,3}\\]$")) {
                    try {
                        String strMax = StringUtils.substringBetween(dataType, "[", "]");
                        Integer strMaxInt = Integer.valueOf(strMax);
                        if ((strMaxInt > 0) && (strMaxInt <= 254)) {
                            tiaName = ".STRING" + (offset / 8);
                            size = String.valueOf((strMaxInt + 2) * 8);
                        }
                    } catch (Exception ignore) {
                    }
                } else {
                    // unknown (structured) type: no address, zero size
                    size = "0";
                }
                break;
        }

        // An empty suffix tells the callers the type has no address of its own.
        return (isSize) ? size : tiaName;
    }

    /**
     * Expands or collapses the whole subtree below path, children first and path itself last. A
     * null path, e.g. when no row lies at the click point, throws inside the try and nothing
     * changes.
     */
    private void setExpandedRecursive(JTree tree, TreePath path, boolean expand) {
        try {
            TreeNode node = (TreeNode) path.getLastPathComponent();
            if (node.getChildCount() >= 0) {
                Enumeration e = node.children();
                while (e.hasMoreElements()) {
                    TreeNode n = (TreeNode) e.nextElement();
                    TreePath p = path.pathByAddingChild(n);
                    setExpandedRecursive(tree, p, expand);
                }
            }

            if (expand) {
                tree.expandPath(path);
            } else {
                tree.collapsePath(path);
            }
        } catch (Exception e1) {
        }

    }

    /**
     * Sets the tick of node and all its descendants. In box mode it then recounts the ticks
     * through getSelectedTags, which counts the whole tree once root exists, and writes that count
     * to jLabelSelectedNo, falling back to 0 if counting fails.
     */
    private void setSelectedRecursive(DefaultMutableTreeNode node, boolean selected) {
        if (node == null) {
        } else {
            try {
                nodeData x = (nodeData) node.getUserObject();
                x.selected = Boolean.valueOf(selected);
                for (int i = 0; i < node.getChildCount(); i++) {
                    setSelectedRecursive((DefaultMutableTreeNode) node.getChildAt(i), selected);
                }
            } catch (Exception e) {
            }
        }

        if (isBox) {
            boolean found = false;
            try {
                List l = getSelectedTags();
                if (l != null) {
                    jLabelSelectedNo.setText(String.format(bundle.getString("TagsNo"), l.size()));
                    found = true;
                }
            } catch (Exception e) {
            }
            if (!found) {
                jLabelSelectedNo.setText(String.format(bundle.getString("TagsNo"), 0));
            }
        }
    }

    /**
     * Stores each folder's tag count in showNo for the renderer and removes folders without tags;
     * nodes with a non-empty alias are tags and are left as they are. The first call passes prune
     * false, so the root is never removed: if it has no tags, its children are replaced by one
     * empty placeholder and false is returned. Every other call returns true.
     */
    private boolean pruneTree(DefaultMutableTreeNode node, boolean prune) {

        if (node != null) {
            {
                nodeData x = (nodeData) node.getUserObject();

                if ((x.alias == null) || x.alias.trim().isEmpty()) {
                    Integer no = countTags(node, 0);
                    x.showNo = no;

                    if (!prune && (no == 0)) {
                        node.removeAllChildren();
                        node.add(new DefaultMutableTreeNode(new nodeData()));
                        return false;
                    }

                    if (prune && (no == 0)) {
                        ((DefaultMutableTreeNode) node.getParent()).remove(node);
                    } else {

                        // The children are copied first, because the recursive calls may remove
                        // nodes from this node while it is being walked.
                        List l = new LinkedList();
                        for (int i = 0; i < node.getChildCount(); i++) {
                            l.add(((DefaultMutableTreeNode) node.getChildAt(i)));
                        }

                        Iterator<DefaultMutableTreeNode> t = l.iterator();

                        while (t.hasNext()) {
                            pruneTree(t.next(), true);
                        }
                    }
                }
            }
        }

        return true;
    }

    //rekurzivni
    private Integer countTags(DefaultMutableTreeNode node, Integer no) {
        Integer retval = no;
        for (int i = 0; i < node.getChildCount(); i++) {
            DefaultMutableTreeNode child = ((DefaultMutableTreeNode) node.getChildAt(i));
            nodeData x = (nodeData) child.getUserObject();

            if ((x.alias == null) || x.alias.trim().isEmpty()) {
                retval = countTags(child, retval);
            } else {
                retval++;
            }
        }
        return retval;
    }

    /**
     * User object of every tree node. An empty alias marks a folder; a non-empty alias marks a tag
     * with its address in tag. It is an inner class because its constructors use the panel's
     * icons.
     */
    public class nodeData {

        public String tag;
        public String show;
        /**
         * Tag count set by pruneTree and appended to the display text in brackets; null means no
         * count is shown.
         */
        public Integer showNo;
        public String alias;
        public String type;
        public String description;
        public String format;
        /**
         * Set only by the three-argument constructor, which generateTree uses with the DB number.
         */
        public Integer offset;
        /**
         * Tick state for box mode; every constructor sets it to false, so it is never null here.
         */
        public Boolean selected;
        public Integer stringLength;
        /**
         * Holds dirIcon for folders and fileIcon for tags; the click handler's tag check compares
         * it with fileIcon, so this must be the exact icon object.
         */
        public Icon icon;

        /**
         * Empty placeholder used by pruneTree and the renderer's fallback; it ends with no icon.
         */
        public nodeData() {
            tag = "";
            show = "";
            showNo = null;
            alias = "";
            type = "";
            description = "";
            format = "#.#";
            offset = null;
            selected = false;
            stringLength = null;
            icon = dirIcon;
            icon = null;
        }

        /**
         * Folder node: tag and display text only, folder icon, empty alias.
         */
        public nodeData(final String tg, final String show) {
            tag = "";
            this.show = "";
            showNo = null;
            alias = "";
            type = "";
            description = "";
            format = "#.#";
            offset = null;
            selected = false;
            stringLength = null;
            icon = dirIcon;
            tag = tg;
            this.show = show;
        }

        /**
         * DB node: like a folder, but offset keeps the block number.
         */
        public nodeData(final String tg, final String show, final Integer offset) {
            tag = "";
            this.show = "";
            showNo = null;
            alias = "";
            type = "";
            description = "";
            format = "#.#";
            this.offset = null;
            selected = false;
            stringLength = null;
            icon = dirIcon;
            tag = tg;
            this.show = show;
            this.offset = offset;
        }

        /**
         * Tag node: all descriptive fields set and the tag icon, which marks it as a tag for the
         * renderer and the click handler.
         */
        public nodeData(final String tg, final String show, final String alias, final String type, final Integer stringLength, final String description, final String format) {
            tag = "";
            this.show = "";
            showNo = null;
            this.alias = "";
            this.type = "";
            this.description = "";
            this.format = "#.#";
            offset = null;
            selected = false;
            this.stringLength = null;
            icon = dirIcon;
            tag = tg;
            this.show = show;
            this.alias = alias;
            this.type = type;
            this.stringLength = stringLength;
            this.description = description;
            this.format = format;
            icon = fileIcon;

        }

    }

    /**
     * One panel, checkbox and label are reused for every row, so each call must set every property
     * it changes. While reading, rows are greyed and use the disabled icons.
     */
    private class TreeCellRenderer extends DefaultTreeCellRenderer {

        private JCheckBox box;
        private JLabel label;
        private JPanel panel = new JPanel();
        private Color textNonSelectionColorDisable;

        public TreeCellRenderer() {
            panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
            box = new JCheckBox();
            box.setOpaque(true);
            label = new JLabel();
            label.setOpaque(true);

            // The checkbox is added only in box mode; handleTreeClick treats a strip at the left
            // of the row as the checkbox only when isBox is true.
            if (isBox) {
                panel.add(box);
            }
            panel.add(label);
            panel.setBackground(jTreeTag.getBackground());

            // The disabled text colour lies halfway between the normal text colour and white in
            // each channel, keeping alpha; e.g. black 0,0,0 becomes 127,127,127.
            int r = textNonSelectionColor.getRed();
            r = (r + 255) / 2;
            int g = textNonSelectionColor.getGreen();
            g = (g + 255) / 2;
            int b = textNonSelectionColor.getBlue();
            b = (b + 255) / 2;
            int a = textNonSelectionColor.getAlpha();
            textNonSelectionColorDisable = new Color(r, g, b, a);

        }

        @Override
        public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean selected, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            nodeData x;
            try {
                x = (nodeData) node.getUserObject();
            } catch (Exception e) {
                // Covers rows whose user object is not nodeData, such as the String root of the
                // first model.
                x = new nodeData();
            }
            label.setText(x.show + ((x.showNo == null) ? "" : " [" + x.showNo + "]"));

            if (reading) {
                label.setBackground(backgroundNonSelectionColor);
                label.setForeground(textNonSelectionColorDisable);
                // A node with no icon makes equals throw; the catch leaves the label's previous
                // icon in place.
                try {
                    if (x.icon.equals(dirIcon)) {
                        label.setIcon(dirIconDisable);
                    }
                    if (x.icon.equals(fileIcon)) {
                        label.setIcon(fileIconDisable);
                    }
                } catch (Exception ignore) {
                }

            } else {
                if (selected) {
                    label.setBackground(backgroundSelectionColor);
                    label.setForeground(textSelectionColor);
                } else {
                    label.setBackground(backgroundNonSelectionColor);
                    label.setForeground(textNonSelectionColor);
                }
                label.setIcon(x.icon);
            }

            // box.setSelected relies on selected never being null, which every nodeData
            // constructor ensures.
            box.setEnabled(!reading);
            box.setSelected(x.selected.booleanValue());

            // Folders have an empty alias and thus no tooltip on the renderer.
            setToolTipText(x.alias);

            // The label is stretched to the tree's full width so the row background spans the
            // visible width.
            Dimension d = new Dimension(jTreeTag.getWidth(), label.getHeight());
            label.setPreferredSize(d);
            label.setSize(d);
            return panel;
        }
    }

    /**
     * Builds the TreePath from the tree's root down to treeNode by walking parents, e.g. a node
     * two levels deep gives [root, parent, node]; returns null for a null node.
     */
    public static TreePath getPath(TreeNode treeNode) {
        List<Object> nodes = new ArrayList<Object>();
        if (treeNode != null) {
            nodes.add(treeNode);
            treeNode = treeNode.getParent();
            while (treeNode != null) {
                nodes.add(0, treeNode);
                treeNode = treeNode.getParent();
            }
        }

        return nodes.isEmpty() ? null : new TreePath(nodes.toArray());
    }

    private void openSettings() {
        // WindowManager provides the main window as owner; the dialog is centred on the project
        // window when that component is open.
        TIAPortalSettingJDialog dlg = new TIAPortalSettingJDialog(WindowManager.getDefault().getMainWindow(), true, project);
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dlg.setLocationRelativeTo(tc.getRootPane());
        }
        dlg.setVisible(true);

        // dlg.set is read as soon as setVisible returns; only then is comm moved to the new
        // address and a fresh countdown and read started.
        if (dlg.set) {
            jLabelInfo.setVisible(true);
            jLabelInfo.setText(bundle.getString("TIAJPanel.jLabelInfo.text"));
            jButtonRead.setEnabled(false);
            comm.setIP(project.getData().settings.TIAPortalIP + ":" + project.getData().settings.TIAPortalPort.toString());
            startCountdown();
        }
    }

    private void clearToolTip() {
        jTreeTag.setToolTipText("");
    }

    private void updateToolTip() {
        // Stays null, meaning no tooltip, when the mouse is outside the tree, over empty space, or
        // over a folder.
        String tip = null;
        try {
            Point p = jTreeTag.getMousePosition();
            TreePath path = jTreeTag.getPathForLocation(p.x, p.y);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
            nodeData x = (nodeData) node.getUserObject();
            if (!x.alias.trim().isEmpty()) {
                tip = x.alias;
            }
        } catch (Exception ignore) {
        }
        jTreeTag.setToolTipText(tip);
    }

    /**
     * Handles single clicks. A click in the checkbox strip ticks or unticks the subtree, or loads
     * an empty DB. Any other click on a DB row loads it or announces it to importDlg, and a click
     * on a tag is passed to animTagJPanel. Every failure, such as a click beside the rows, is
     * swallowed.
     */
    private void handleTreeClick(final MouseEvent evt) {
        try {

            pointClick.x = evt.getX();
            pointClick.y = evt.getY();

            // The position is stored before this check, so even ignored clicks move pointClick.
            if ((reading) || (evt.getClickCount() != 1)) {
                return;
            }

            TreePath path = jTreeTag.getPathForLocation(evt.getX(), evt.getY());
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

            Rectangle rect = jTreeTag.getPathBounds(path);
            int x = evt.getX();
            // Clicks left of the row, on the expand handle or indentation, do nothing.
            if (x < rect.x) {
                return;
            }
            // The checkbox strip is taken as wide as a new checkbox's preferred height, measured
            // from the row's left edge.
            if (isBox
                    && (x <= rect.x + (new JCheckBox()).getPreferredSize().height)) {
                if (isBox
                        && (x <= rect.x + (new JCheckBox()).getPreferredSize().height)) {
                    nodeData xy = (nodeData) node.getUserObject();
                    if (xy.selected.booleanValue()) {
                        setSelectedRecursive(node, false);
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public final void run() {
                                jTreeTag.repaint();
                                if (importDlg != null) {
                                    importDlg.enableAdd();
                                }
                            }
                        }
                        );
                    } else {
                        // Level 2 holds the tag tables and the DB nodes; root is level 0 and the
                        // "PLCtags" and "Blocks" folders are level 1.
                        int level = node.getLevel();
                        if (level == 2) {
                            DefaultMutableTreeNode node2 = (DefaultMutableTreeNode) node.getParent();
                            nodeData x2 = (nodeData) node2.getUserObject();
                            // Only a DB under "Blocks" with no children yet triggers a read
                            // instead of a tick; any other node is ticked directly.
                            if (!x2.tag.isEmpty()
                                    || !x2.show.equals("Blocks")
                                    || (node.getChildCount() != 0)) {
                                setSelectedRecursive(node, true);
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public final void run() {
                                        jTreeTag.repaint();
                                        if (importDlg != null) {
                                            importDlg.enableAdd();
                                        }
                                    }
                                }
                                );
                            } else {
                                // Starts a full read of tags and blocks with expand set, instead
                                // of ticking the empty DB.
                                startReading(node, path, true, false);
                            }
                        } else {
                            setSelectedRecursive(node, true);
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public final void run() {
                                    jTreeTag.repaint();
                                    if (importDlg != null) {
                                        importDlg.enableAdd();
                                    }
                                }
                            }
                            );
                        }
                    }
                }
            } else {
                int level = node.getLevel();

                if (level == 2) {
                    DefaultMutableTreeNode node2 = (DefaultMutableTreeNode) node.getParent();
                    nodeData x2 = (nodeData) node2.getUserObject();
                    // Nodes at level 2 that are not DBs under "Blocks" send the event name with
                    // nothing after '#'.
                    if (!x2.tag.isEmpty()
                            || !x2.show.equals("Blocks")) {
                        try {
                            importDlg.firePropertyChange("TIAJPanelBlocks#", 0L, 1L);
                        } catch (Exception ignore) {
                        }
                    } else {
                        if (node.getChildCount() == 0) {
                            // An empty DB is re-read on its own; its tags appear after the
                            // rebuild.
                            startReading(node, path, false, true);
                        } else {
                            nodeData xx = (nodeData) node.getUserObject();
                            // The event name carries the first word of the display text, e.g. "DB5
                            // Motor" gives "TIAJPanelBlocks#DB5".
                            String[] arr = xx.show.split(" ");
                            String d = "";
                            if (arr != null) {
                                if (arr.length > 0) {
                                    d = arr[0];
                                }
                            }

                            try {
                                // Old and new values differ, so the property change is delivered;
                                // when importDlg is null the call throws and is ignored.
                                importDlg.firePropertyChange("TIAJPanelBlocks#" + d, 0L, 1L);
                            } catch (Exception ignore) {
                            }
                        }
                    }
                } else {
                    try {
                        importDlg.firePropertyChange("TIAJPanelBlocks#", 0L, 1L);
                    } catch (Exception ignore) {
                    }
                }
                nodeData x2 = (nodeData) node.getUserObject();
                // Only tag nodes carry fileIcon, so folders and DBs are never sent to
                // animTagJPanel.
                if (x2.icon.equals(fileIcon)) {
                    if (animTagJPanel != null) {
                        animTagJPanel.setTagAlias(x2.tag, x2.alias, (String) jComboBoxConnection.getSelectedItem(), x2.type);
                    }
                }

            }
        } catch (Exception ignore) {
        }

    }

    /**
     * Acts on the row at the last click; if no row is there, setExpandedRecursive does nothing.
     */
    private void expandSelected() {
        TreePath path = jTreeTag.getPathForLocation(pointClick.x, pointClick.y);
        setExpandedRecursive(jTreeTag, path, true);
    }

    private void collapseSelected() {
        TreePath path = jTreeTag.getPathForLocation(pointClick.x, pointClick.y);
        setExpandedRecursive(jTreeTag, path, false);
    }

    /**
     * Ignored while the constructor fills the combo. Afterwards the new connection's PLC and
     * client are loaded and a fresh countdown starts, leading to a read or a test.
     */
    private void onConnectionChanged() {
        if (!block) {
            loadConnection();
            jButtonRead.setEnabled(false);
            startCountdown();

            // Outside test mode, testTiaPlc checks PLCtags and Blocks as they are when this runs,
            // while the new read is still pending.
            if (!testTiaplc) {
                testTiaPlc();
            }

        }
    }
}
