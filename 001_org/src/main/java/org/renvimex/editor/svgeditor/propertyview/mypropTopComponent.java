/*
 * Shows the editor's global selection in a NetBeans property window and rebuilds the window's
 * content for each kind of selected node. componentOpened subscribes to the global action context,
 * and resultChanged passes each selected node to showNode. For a "complex" node outside the time
 * machine, showNode fills a tabbed pane of property sheets, each fed a SubAbstractNode with its
 * own key, and adds an access panel of read/write level combos and a group button. For "komponent"
 * node types it shows one sheet plus save/insert buttons, and any other AbstractNode gets the
 * plain sheet. The field obj holds the current animObject and is read by every listener, while
 * blockRead/blockWrite keep the combo listeners from writing back values that showNode sets in
 * code.
 */
package org.renvimex.editor.svgeditor.propertyview;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.Collection;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DropMode;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JViewport;

import org.renvimex.attr.MS;
import org.renvimex.editor.svgeditor.animations.animComponent;
import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.svglib.getCreationString;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.explorer.propertysheet.PropertySheetView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;

@TopComponent.Description(preferredID = "mypropTopComponent", persistenceType = TopComponent.PERSISTENCE_ALWAYS)
public final class mypropTopComponent extends TopComponent implements LookupListener
{

    /**
     * Supplies the window name and tooltip, the tab titles, the combo item prefixes and the button
     * texts.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/propertyview/Bundle");
    /**
     * Set from the window mode name on open and on activation; when true, an empty selection keeps
     * showing lastNodes instead of being ignored outright.
     */
    private Boolean isSlidingSide = false; //Pokud je sliding side, tak se basport (kliknout na nic nevyvol√° zmena na obsahu)

    /**
     * Single sheet shown alone in the center for every node type except a "complex" node outside
     * the time machine.
     */
    private final PropertySheetView propertySheetView;
    /**
     * These five views are the tabs of TP; showNode gives each one a SubAbstractNode over the same
     * animNode with a different key ("PROP", "anim", "sets", "comp", "component").
     */
    private final PropertySheetView propertySheetViewProps;
    private final PropertySheetView propertySheetViewAnim;
    private final PropertySheetView propertySheetViewSets;
    private final PropertySheetView propertySheetViewRep;
    private final PropertySheetView propertySheetViewComp;
    /**
     * Tabs are added and ordered only by updateTabs, so code that needs a tab finds it by its
     * component and not by a fixed index.
     */
    private final JTabbedPane TP = new JTabbedPane();

    /**
     * Both results listen on the global context and both call resultChanged, which reads only
     * lookupResult, so a String change re-shows the current nodes.
     */
    private Lookup.Result<String> result = null;
    private Lookup.Result lookupResult = null;

    /**
     * Created anew by each getAccessPanel call; item 0 means "all" and item n+1 means level n.
     */
    public JComboBox<String> cbread;
    public JComboBox<String> cbwrite;

    /**
     * Raised while showNode selects combo items in code, so the combo listeners return early
     * instead of writing the same level back to obj.
     */
    private Boolean blockRead = false;
    private Boolean blockWrite = false;

    /**
     * Reused across every access panel, so its listener is attached only once; its text is the
     * total number of view and write group IDs.
     */
    private final JButton UAGroup = new JButton();
    private final AccessGroupsDialog accessGroupsDialog = null;
    private ActionListener UAGroupActionListener = null;

    /**
     * Current animation object of the active SVG frame, reloaded by refresh and by showNode and
     * read by all the listeners.
     */
    private animObject obj;
    private animComponent objComp;
    private animNode animNode = null;
    /**
     * Last non-empty node selection, replayed when the window sits on a sliding side and the
     * selection becomes empty.
     */
    private Collection<? extends Node> lastNodes = null;
    /**
     * Cached tab flags, null until the first updateTabs: isComp holds that call's first argument,
     * isRep its second and isAA its third.
     */
    private Boolean isComp = null;
    private Boolean isRep = null;
    private Boolean isAA = null;
    /**
     * One-shot flag set by refresh(true) that makes the next updateTabs rebuild even if the flags
     * are unchanged.
     */
    private boolean forceRefresh = false;

    /**
     * Reused in every component panel, so their listeners are created and attached only on first
     * use.
     */
    private final JButton ComponentSave = new JButton();
    private final JButton ComponentInsert = new JButton();
    private ActionListener ComponentSaveActionListener = null;
    private ActionListener ComponentInsertActionListener = null;

    public mypropTopComponent()
    {
        // Installs a GroupLayout, which the constructor's last step replaces with a BorderLayout;
        // showNode adds children with BorderLayout constraints and depends on that replacement.
        initComponents();
        // Name and tooltip are set only once the window system reports the UI is ready.
        WindowManager.getDefault().invokeWhenUIReady(new Runnable()
        {

            @Override
            public void run()
            {
                setName(bundle.getString("CTL_mypropTopComponent"));
                setToolTipText(bundle.getString("HINT_mypropTopComponent"));
            }
        });
        // Asks the window system to disable closing of this window.
        putClientProperty(TopComponent.PROP_CLOSING_DISABLED, Boolean.TRUE);

        propertySheetView = new PropertySheetView();
        propertySheetViewProps = new PropertySheetView();
        propertySheetViewAnim = new PropertySheetView();
        propertySheetViewSets = new PropertySheetView();
        propertySheetViewRep = new PropertySheetView();
        propertySheetViewComp = new PropertySheetView();

        // Done once per view at construction, so the views keep their trimmed structure each time
        // they are re-added as tabs.
        removeTrailingPanelChild(propertySheetView);
        removeTrailingPanelChild(propertySheetViewProps);
        removeTrailingPanelChild(propertySheetViewAnim);
        removeTrailingPanelChild(propertySheetViewSets);
        removeTrailingPanelChild(propertySheetViewRep);
        removeTrailingPanelChild(propertySheetViewComp);

        // On every mouse move over the tabs, refreshes the Anim and Sets tooltips from obj; both
        // are blanked when the current frame is a component or obj is null.
        TP.addMouseMotionListener(new MouseMotionListener()
        {

            @Override
            public void mouseDragged(MouseEvent e)
            {
            }

            @Override
            public void mouseMoved(MouseEvent e)
            {
                // Clears the first tab's tooltip before the loop; the loop sets it again if that
                // tab is Anim or Sets.
                TP.setToolTipTextAt(0, "");
                try
                {
                    // Any exception here, for example from a missing current handle, skips the
                    // whole update and leaves the tooltips as they were.
                    Boolean isComponent = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent();
                    for (int i = 0; i < TP.getTabCount(); i++)
                    {
                        try
                        {
                            Component comp = TP.getComponentAt(i);

                            // Matches tabs by component identity because the tab set and its order
                            // change with the flags in updateTabs.
                            if (comp.equals(propertySheetViewAnim))
                            {
                                if (!isComponent && obj != null)
                                {
                                    TP.setToolTipTextAt(i, obj.getAnimsTooltip());
                                    TP.repaint();
                                }
                                else
                                {
                                    TP.setToolTipTextAt(i, "");
                                }
                            }
                            else if (comp.equals(propertySheetViewSets))
                            {

                                if (!isComponent && obj != null)
                                {
                                    TP.setToolTipTextAt(i, obj.getSetsTooltip());
                                }
                                else
                                {
                                    TP.setToolTipTextAt(i, "");
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                        }
                    }
                }
                catch (Exception ex)
                {

                }
            }

        });

        // Replaces the GroupLayout from initComponents; every later child is added with
        // BorderLayout positions.
        setLayout(new BorderLayout());
    }

    public void selectProps()
    {
        // The Props tab is added in every updateTabs rebuild; before the first rebuild TP has no
        // tabs, and Swing rejects the call with an IllegalArgumentException.
        TP.setSelectedComponent(propertySheetViewProps);
    }

    /**
     * PropertySheetView contains a trailing panel which we do not want. The
     * panel does not display anything, but takes space from our table, so it
     * is removed.
     *
     * @param pnl
     */
    private static void removeTrailingPanelChild(PropertySheetView pnl)
    {
        try
        {
            // Walks into the view's first child, which must be a JPanel, and removes that panel's
            // last child; if the structure differs, the exception is swallowed and the view is
            // left as it was.
            Component[] c = pnl.getComponents();
            JPanel jPanel = (JPanel) c[0];
            c = jPanel.getComponents();
            jPanel.remove(c[c.length - 1]);
        }
        catch (Exception ex)
        {
        }

    }

    /**
     * Sets up the initial layout of the form.
     */
    private void initComponents()
    {
        // Each addGap(0, pref, Short.MAX_VALUE) gives a preferred size of 195 by 314 with no
        // minimum and unbounded growth.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 195, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 314, Short.MAX_VALUE)
        );
    }

    @Override
    public void componentOpened()
    {
        // The mode name decides the sliding-side behaviour in resultChanged; it is checked again
        // on each activation because the window can move between modes.
        isSlidingSide = WindowManager.getDefault().findMode(this).getName().contains("SlidingSide");

        // Registers this component as listener on both global context results; both events lead to
        // resultChanged.
        result = Utilities.actionsGlobalContext().lookupResult(String.class);
        result.addLookupListener(this);

        final Lookup.Template<Node> lookupTemplate = new Lookup.Template<>(Node.class);
        lookupResult = Utilities.actionsGlobalContext().lookup(lookupTemplate);
        lookupResult.addLookupListener(this);
    }

    @Override
    public void componentActivated()
    {

        isSlidingSide = WindowManager.getDefault().findMode(this).getName().contains("SlidingSide");

    }

    @Override
    public void componentClosed()
    {
    }

    void writeProperties(Properties p)
    {
        // Only a version entry is persisted, and readProperties restores nothing.
        p.setProperty("version", "1.0");
    }

    void readProperties(Properties p)
    {
    }

    /**
     * Puts the animation and set counts of obj into the Anim and Sets tab titles, using the ANIMD
     * and SETSD patterns with the count as their only argument; when the frame is a component or
     * obj is null, the plain ANIM and SETS titles are restored.
     */
    public void showCounts()
    {
        try
        {
            Boolean isComponent = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent();
            for (int i = 0; i < TP.getTabCount(); i++)
            {
                try
                {
                    Component comp = TP.getComponentAt(i);

                    if (comp.equals(propertySheetViewAnim))
                    {
                        if (!isComponent && obj != null)
                        {
                            TP.setTitleAt(i, String.format(bundle.getString("ANIMD"), obj.getAnimsCount()));
                        }
                        else
                        {
                            TP.setTitleAt(i, bundle.getString("ANIM"));
                        }
                    }
                    else if (comp.equals(propertySheetViewSets))
                    {

                        if (!isComponent && obj != null)
                        {
                            TP.setTitleAt(i, String.format(bundle.getString("SETSD"), obj.getSetsCount()));
                        }
                        else
                        {
                            TP.setTitleAt(i, bundle.getString("SETS"));
                        }
                    }
                }
                catch (Exception ex)
                {
                }
            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Selects the Anim tab if obj has any animations, else the Sets tab if it has sets; with obj
     * null or both counts zero, the selection is unchanged. Example: 0 animations and 2 sets
     * selects Sets.
     */
    public void showUsedTab()
    {
        try
        {

            int AnimsCount = 0;
            int SetsCount = 0;
            if (obj != null)
            {
                AnimsCount = obj.getAnimsCount();
                SetsCount = obj.getSetsCount();
            }
            if (AnimsCount > 0)
            {
                TP.setSelectedComponent(propertySheetViewAnim);
                return;
            }
            if (SetsCount > 0)
            {
                TP.setSelectedComponent(propertySheetViewSets);
                return;
            }

        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Rebuilds TP only when a cached flag is unset or differs from its argument, or when
     * forceRefresh is raised. Tab order is Comp (isComp and not isAA), Anim, Sets (not isAA),
     * Props, Rep (isRep). Example: (true, false, false) gives Comp, Anim, Sets, Props, while
     * (false, true, true) gives Anim, Props, Rep.
     */
    private void updateTabs(boolean isData, boolean isComp, boolean isAA)
    {

        if (this.isComp == null
                || this.isRep == null
                || this.isAA == null
                || !this.isComp.equals(isData)
                || !this.isRep.equals(isComp)
                || !this.isAA.equals(isAA)
                || this.forceRefresh
                )
        {
            // Reset first, so one forced refresh causes only one rebuild.
            this.forceRefresh = false;
            this.isComp = isData;
            this.isRep = isComp;
            this.isAA = isAA;

            // Only the tabs are removed; the views stay as fields and keep their nodes when they
            // are added again.
            TP.removeAll();

            if (this.isComp && !this.isAA)
            {
                TP.addTab(bundle.getString("COMP"), propertySheetViewComp);
            }
            TP.addTab(bundle.getString("ANIM"), propertySheetViewAnim);
            if (!this.isAA)
            {
                TP.addTab(bundle.getString("SETS"), propertySheetViewSets);
            }

            TP.addTab(bundle.getString("PROPS"), propertySheetViewProps);

            if (this.isRep)
            {
                TP.addTab(bundle.getString("REP."), propertySheetViewRep);
            }

            TP.validate();
        }
    }

    /**
     * Builds a new panel on each call, with new combos and new combo listeners; showNode calls it
     * for every "complex" node. UAGroup and its listener are reused.
     */
    public JPanel getAccessPanel()
    {
        JPanel pnl = new JPanel();
        pnl.setLayout(new BoxLayout(pnl, BoxLayout.LINE_AXIS));

        try
        {
            // The SVG icon is loaded through ImageUtilities; if that throws, the PNG resource is
            // used instead.
            String path = "/org/renvimex/hmi/icon/users.svg";
            Image img = ImageUtilities.loadImage(path);
            Icon icon = ImageUtilities.image2Icon(img);

            UAGroup.setIcon(icon);
        }
        catch (Exception ex)
        {
            URL path = this.getClass().getResource("/org/renvimex/hmi/icon/users.png");
            UAGroup.setIcon(new ImageIcon(path));
        }

        UAGroup.setFont(getCreationString.FONT);
        if (UAGroupActionListener == null)
        {
            UAGroupActionListener = new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    System.out.println(e.getActionCommand());
                    // Clicks are ignored while a combo selection is being set in code or when
                    // there is no current object.
                    if (blockRead)
                    {
                        return;
                    }

                    if (obj == null)
                    {
                        return;
                    }

                    try
                    {
                        if (accessGroupsDialog == null)
                        {
                            // The group count on the button is recomputed after this dialog call
                            // returns.
                            new AccessGroupsDialog(WindowManager.getDefault().getMainWindow(), true, obj, null);

                            updateGroupCount();
                        }
                    }
                    catch (Exception ex)
                    {
                    }

                }

            };
            UAGroup.addActionListener(UAGroupActionListener);
        }

        cbread = new JComboBox<>();
        cbread.setFocusable(false);
        cbread.setFont(getCreationString.FONT);

        cbread.setToolTipText(bundle.getString("VIEW-TOOLTIP"));
        cbread.setMaximumRowCount(15);

        cbwrite = new JComboBox<>();
        cbwrite.setFocusable(false);
        cbwrite.setFont(getCreationString.FONT);
        cbwrite.setToolTipText(bundle.getString("WRITE-TOOLTIP"));
        cbwrite.setMaximumRowCount(15);

        // Item 0 is prefix plus ALL and items 1 to 10 are levels 0 to 9, so a selected index minus
        // one is the level and -1 stands for all.
        String prefix = bundle.getString("VIEW");
        cbread.addItem(prefix + bundle.getString("ALL"));
        for (int i = 0; i <= 9; i++)
        {
            cbread.addItem(prefix + i);
        }
        prefix = bundle.getString("WRITE");
        cbwrite.addItem(prefix + bundle.getString("ALL"));
        for (int i = 0; i <= 9; i++)
        {
            cbwrite.addItem(prefix + i);
        }

        cbread.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (blockRead)
                {
                    return;
                }

                if (obj == null)
                {
                    return;
                }

                try
                {
                    // Example: selecting the item for level 3 (index 4) stores "3", and selecting
                    // ALL (index 0) stores "-1".
                    obj.setAccessView("" + (cbread.getSelectedIndex() - 1));
                }
                catch (Exception ex)
                {
                }
            }

        });

        cbwrite.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (blockWrite)
                {
                    return;
                }

                if (obj == null)
                {
                    return;
                }

                try
                {
                    // Uses the same index-minus-one mapping as the read combo, for the write
                    // level.
                    obj.setAccessWrite("" + (cbwrite.getSelectedIndex() - 1));
                }
                catch (Exception ex)
                {
                }
            }
        });

        // Rigid 4-pixel gaps set off the group button from the panel edge and from the combos.
        pnl.add(Box.createRigidArea(new Dimension(4, 0)));
        pnl.add(UAGroup);
        pnl.add(Box.createRigidArea(new Dimension(4, 0)));
        pnl.add(cbread);
        pnl.add(cbwrite);

        // Refreshes the tab titles each time a new access panel is built.
        showCounts();
        return pnl;
    }

    /**
     * Returns a panel with Insert on the east side and, when isSave is set, Save on the west side;
     * both buttons are field instances reused across calls.
     */
    public JPanel getComponentPanel(boolean isSave)
    {
        JPanel pnl = new JPanel();
        pnl.setLayout(new BorderLayout());

        if (isSave)
        {
            try
            {
                String path = "/org/renvimex/hmi/icon/save.svg";
                Image img = ImageUtilities.loadImage(path);
                Icon icon = ImageUtilities.image2Icon(img);

                ComponentSave.setIcon(icon);
            }
            catch (Exception ex)
            {
                URL path = this.getClass().getResource("/org/renvimex/hmi/icon/save.png");
                ComponentSave.setIcon(new ImageIcon(path));
            }

            ComponentSave.setText(bundle.getString("SAVE"));
            ComponentSave.setFont(getCreationString.FONT);
            if (ComponentSaveActionListener == null)
            {
                ComponentSaveActionListener = new ActionListener()
                {
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        System.out.println(e.getActionCommand());
                        // This button reuses blockRead as its guard, so a click is ignored while
                        // the read combo is being set in code.
                        if (blockRead)
                        {
                            return;
                        }

                        try
                        {

                            // Delegates saving to the components window's library class; any
                            // exception is swallowed.
                            Editor.getEditor().componentsWindow.libraryClass.saveProperties();
                        }
                        catch (Exception ex)
                        {
                        }

                    }

                };
                ComponentSave.addActionListener(ComponentSaveActionListener);
            }
            pnl.add(ComponentSave, BorderLayout.WEST);
        }

        try
        {
            String path = "/org/renvimex/editor/icon/insert.svg";
            Image img = ImageUtilities.loadImage(path);
            Icon icon = ImageUtilities.image2Icon(img);

            ComponentInsert.setIcon(icon);
        }
        catch (Exception ex)
        {
            URL path = this.getClass().getResource("/org/renvimex/editor/icon/insert.png");
            ComponentInsert.setIcon(new ImageIcon(path));
        }

        ComponentInsert.setText(bundle.getString("INSERT"));
        ComponentInsert.setFont(getCreationString.FONT);
        if (ComponentInsertActionListener == null)
        {
            ComponentInsertActionListener = new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    System.out.println(e.getActionCommand());
                    if (blockRead)
                    {
                        return;
                    }

                    try
                    {
                        // Delegates insertion to the components window's library class; failures
                        // are swallowed.
                        Editor.getEditor().componentsWindow.libraryClass.insert();
                    }
                    catch (Exception ex)
                    {
                    }

                }

            };
            ComponentInsert.addActionListener(ComponentInsertActionListener);
        }

        pnl.add(ComponentInsert, BorderLayout.EAST);
        if (isSave)
        {
            // When both buttons are shown, each gets the larger width and the larger height of the
            // two. Example: 80x24 and 70x26 both become 80x26.
            Dimension dim1 = ComponentSave.getPreferredSize();
            Dimension dim2 = ComponentInsert.getPreferredSize();

            Dimension dim5 = new Dimension(Math.max(dim1.width, dim2.width), Math.max(dim1.height, dim2.height));
            ComponentSave.setPreferredSize(dim5);
            ComponentSave.setSize(dim5);

            ComponentInsert.setPreferredSize(dim5);
            ComponentInsert.setSize(dim5);
        }
        return pnl;
    }

    public void refresh()
    {
        refresh(false);
    }

    /**
     * Reloads obj and objComp from the current frame, wraps them in a new animNode and shows it;
     * forced makes updateTabs rebuild the tabs even if its flags are unchanged.
     */
    public void refresh(boolean forced)
    {
        forceRefresh = forced;
        obj = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getAnimObject();
        objComp = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getAnimComponentObject();

        animNode = new animNode(obj, objComp);

        showNode(animNode);
    }

    @Override
    public void resultChanged(LookupEvent lookupEvent)
    {
        // Always reads the Node result, whichever of the two registered results fired.
        Collection<? extends Node> nodes = lookupResult.allInstances();

        try
        {
            // On a sliding side, an empty selection is swapped for the last non-empty one, so the
            // window keeps its content.
            if (isSlidingSide) //pokud je connector (a tudy je autohide)
            {
                if ((nodes == null || nodes.isEmpty())) //Pokud je connector tak nastavuju jako lastNodes !pouze pokud neco je!
                {
                    if (lastNodes != null && !lastNodes.isEmpty())
                    {
                        nodes = lastNodes;
                    }
                }
            }
        }
        catch (Exception ex)
        {
        }

        // Only non-empty selections are remembered, so lastNodes never goes back to empty once
        // set.
        if (nodes != null && !nodes.isEmpty())
        {
            lastNodes = nodes;
        }

        if (nodes == null || nodes.isEmpty())
        {
            return;
        }

        // Each showNode call clears and rebuilds the window content, so with several nodes the
        // layout of the last AbstractNode is the one left.
        for (Node nd : nodes)
        {
            showNode(nd);
        }
    }

    /**
     * Only AbstractNode instances are handled. A "complex" node outside the time machine gets the
     * tabbed view, the "komponent" types get the single sheet with buttons, and any other node
     * gets the plain sheet.
     */
    private void showNode(Node nd)
    {
        if (nd instanceof AbstractNode)
        {
            /*
             Check if we are in simulator, if so, then do not show panel
             */
            Boolean isSimulator = false;
            try
            {
                // In time-machine mode a "complex" node fails the next test and drops through to
                // the plain single-sheet branch.
                if (Editor.getEditor().getHandlesManager().getCurrentHandle() != null)
                {
                    isSimulator = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                }
            }
            catch (Exception ex)
            {
            }

            if (!isSimulator && nd.getValue("myNodeType") != null
                    && nd.getValue("myNodeType").equals("complex")
                    && Editor.getEditor().getHandlesManager().getCurrentHandle() != null)
            {

                // The content is replaced by the tabs in the center and a new access panel in the
                // south; cbread and cbwrite now refer to that panel's combos.
                this.removeAll();
                this.add(TP, BorderLayout.CENTER);
                this.add(getAccessPanel(), BorderLayout.SOUTH);
                validate();
                repaint();

                // The object comes from the current frame, not from the node being shown.
                obj = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getAnimObject();
                if (obj != null)
                {
                    try
                    {
                        String read = obj.attrAccessView.level;
                        String write = obj.attrAccessWrite.level;

                        // Stored levels become combo indexes by adding one. Example: "2" selects
                        // index 3 and "-1" selects index 0 (ALL). A non-numeric level throws
                        // before any selection, and the combos keep their default first item.
                        Integer iread = Integer.parseInt(read);
                        Integer iwrite = Integer.parseInt(write);

                        iread++;
                        iwrite++;

                        blockRead = true;
                        cbread.setSelectedIndex(iread);
                        blockRead = false;

                        blockWrite = true;
                        cbwrite.setSelectedIndex(iwrite);
                        blockWrite = false;
                    }
                    catch (Exception ex)
                    {
                    }

                    // Must run before the SubAbstractNode steps below, because they test
                    // this.isComp, this.isRep and this.isAA, which this call updates.
                    updateTabs(obj.isComponentData, Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent(), obj.isActiveArea);

                    updateGroupCount();
                    showCounts();
                }
                else
                {
                    // With no object, the tabs are Anim, Sets and Props, and the later Comp and
                    // Rep steps are skipped.
                    updateTabs(false, false, false);
                }

                try
                {
                    // Each tab gets its own wrapper of the same node; the cast throws for any node
                    // that is not an animNode, and that tab keeps its previous content.
                    SubAbstractNode sAnd = new SubAbstractNode((animNode) nd, "PROP");
                    propertySheetViewProps.setNodes(new Node[]
                    {
                        sAnd
                    });
                }
                catch (Exception ex)
                {

                }
                try
                {
                    SubAbstractNode sAnd = new SubAbstractNode((animNode) nd, "anim");
                    propertySheetViewAnim.setNodes(new Node[]
                    {
                        sAnd
                    });
                    // Drag and drop of rows is enabled only on the Anim and Comp tables.
                    enableTableDrop(propertySheetViewAnim);
                }
                catch (Exception ex)
                {

                }
                try
                {
                    SubAbstractNode sAnd = new SubAbstractNode((animNode) nd, "sets");
                    propertySheetViewSets.setNodes(new Node[]
                    {
                        sAnd
                    });
                }
                catch (Exception ex)
                {
                }
                try
                {
                    // The Comp and Rep views are filled only when updateTabs added their tabs.
                    if (this.isComp && !this.isAA)
                    {
                        SubAbstractNode sAnd = new SubAbstractNode((animNode) nd, "comp");
                        propertySheetViewComp.setNodes(new Node[]
                        {
                            sAnd
                        });
                        enableTableDrop(propertySheetViewComp);

                    }
                }
                catch (Exception ex)
                {
                }
                try
                {
                    if (this.isRep)
                    {
                        SubAbstractNode sAnd = new SubAbstractNode((animNode) nd, "component");
                        propertySheetViewRep.setNodes(new Node[]
                        {
                            sAnd
                        });
                    }
                }
                catch (Exception ex)
                {

                }

                try
                {
                    // Active areas open on Props. Otherwise the first selected element is read,
                    // and a non-empty componentData attribute selects the Comp tab; an empty
                    // selection or a missing Comp tab throws, and the current tab is kept.
                    if (this.isAA)
                    {
                        TP.setSelectedComponent(propertySheetViewProps);
                        return;
                    }
                    else
                    {
                        Element g = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements().iterator().next();
                        String componentData = MS.getAttributeMS(g, "componentData");

                        if (componentData != null && !componentData.isEmpty())
                        {
                            TP.setSelectedComponent(propertySheetViewComp);
                        }
                    }
                }
                catch (Exception ex)
                {

                }

                return;
            }

            // For component node types the center holds only the plain sheet; "komponentInsert"
            // adds the Insert button and "komponentSaveInsert" adds Save and Insert.
            if (nd.getValue("myNodeType") != null
                    && (nd.getValue("myNodeType").equals("komponent")
                    || nd.getValue("myNodeType").equals("komponentInsert")
                    || nd.getValue("myNodeType").equals("komponentSaveInsert"))
                    )
            {

                this.removeAll();
                this.add(propertySheetView, BorderLayout.CENTER);
                if (nd.getValue("myNodeType").equals("komponentInsert"))
                {
                    this.add(getComponentPanel(false), BorderLayout.SOUTH);
                }
                else if (nd.getValue("myNodeType").equals("komponentSaveInsert"))
                {
                    this.add(getComponentPanel(true), BorderLayout.SOUTH);
                }

                validate();
                repaint();

                final Node nArr[] = new Node[1];
                nArr[0] = nd;
                // Here the node is set at once, unlike the generic branch below, which defers it.
                propertySheetView.setNodes(nArr);
                return;
            }
            // Any other AbstractNode is shown alone in the plain sheet; its nodes are set once the
            // window system reports the UI ready.
            this.removeAll();
            this.add(propertySheetView, BorderLayout.CENTER);
            validate();
            repaint();

            final Node nArr[] = new Node[1];
            nArr[0] = nd;
            WindowManager.getDefault().invokeWhenUIReady(new Runnable()
            {

                @Override
                public void run()
                {
                    propertySheetView.setNodes(nArr);
                }
            });
        }
    }

    /**
     * Shows the number of view group IDs plus write group IDs on the group button. Example: 2 view
     * and 3 write IDs show "5". The text is set to "0" first, so a null obj or access attribute
     * leaves "0".
     */
    private void updateGroupCount()
    {
        try
        {
            UAGroup.setText("0");
            int cnt = 0;
            if (obj.attrAccessView.groupIDs != null)
            {
                cnt = obj.attrAccessView.groupIDs.size();
            }
            if (obj.attrAccessWrite.groupIDs != null)
            {
                cnt = cnt + obj.attrAccessWrite.groupIDs.size();
            }

            UAGroup.setText("" + cnt);

        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Walks the view's first JPanel, then JScrollPane, JViewport and JTable children, and enables
     * row drag and drop on that table with a new TableRowTransferHandler. Nothing is caught here,
     * so an unexpected structure throws into the caller's try block; each call installs a new
     * handler.
     */
    private static void enableTableDrop(PropertySheetView pnl)
    {
        Component[] c = pnl.getComponents();
        JPanel jPanel = (JPanel) c[0];

        c = jPanel.getComponents();

        JScrollPane scrollPane = (JScrollPane) c[0];
        c = scrollPane.getComponents();

        JViewport viewport = (JViewport) c[0];
        c = viewport.getComponents();

        JTable table = (JTable) c[0];
        table.setDragEnabled(true);
        table.setDropMode(DropMode.USE_SELECTION);
        table.setTransferHandler(new TableRowTransferHandler(table));

    }

}
