/*
 * Shows a dialog with two checkbox lists, one for view (read) access and one for write access,
 * each holding every access group of the project that owns the animObject. Boxes start checked
 * from the object's current view and write group IDs. Both constructors build the components, fill
 * the lists and then call setVisible last, so a modal instance blocks its caller until the dialog
 * is disposed. OK copies the checked names back into the object, saves to the SVG when asked, sets
 * the public flag and closes. The Options button asks the project explorer to edit the groups, and
 * a matching property change fired on this dialog reloads both lists.
 */
package org.renvimex.editor.svgeditor.propertyview;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.scriptDialogs.JCheckBoxList;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.layers.LayersConfigDialog;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;

/**
 * Dialog window for a selection what group/role of users is allowed to see, edit , write data on element/object.
 * <p>
 * Also it is possible to open the access groups editor in the Project Explorer to edit access groups.
 */
public class AccessGroupsDialog extends javax.swing.JDialog {

    private JButton jButtonCancel;
    private JButton jButtonConfig;
    private JButton jButtonOK;
    private JButton jButtonOnlineHelp;
    private JList jListReadAccess;
    private JList jListWriteAccess;
    private JPanel jPanelRead;
    private JPanel jPanelWrite;
    private JScrollPane jScrollPaneReadAccess;
    private JScrollPane jScrollPaneWriteAccess;
    /**
     * Object whose access lists are shown and overwritten; a reload may replace it with the
     * current selection or with the coupled dialog's object.
     */
    private animObject obj;
    /**
     * Only the first constructor sets this; it stays null otherwise, and the reload step then
     * skips it.
     */
    private LayersConfigDialog lcd;
    /**
     * One JCheckBox per project access group, in project order; the box text is the group ID and
     * its selected state is the user's choice. Both models are cleared and refilled on every load.
     */
    private final DefaultListModel<JCheckBox> listModelRead = new DefaultListModel<>();
    private final DefaultListModel<JCheckBox> listModelWrite = new DefaultListModel<>();

    /**
     * Constructor coupled with a LayersConfigDialog
     *
     * @param parent parent window which will be controlled by this modal dialog
     * window
     * @param modal locks parent window
     * @param obj animObject connected with a object/element in SVG-Graphic
     * @param lcd LayersConfigDialog whose selection is refreshed on reload
     */
    public AccessGroupsDialog(java.awt.Frame parent, boolean modal, animObject obj, LayersConfigDialog lcd) {
        // Order matters: initComponents must create the JLists before loadAccessGroups sets their
        // models, and obj must be assigned before loading reads obj.projekt. setVisible comes last
        // because for a modal dialog it returns only after dispose.
        super(parent, modal);
        initComponents();
        this.obj = obj;
        this.lcd = lcd;
        loadAccessGroups(false);
        this.setLocationRelativeTo(parent);
        this.setSize(this.getPreferredSize());
        this.setVisible(true);
    }
    /**
     * Constructor. Decide whether the result is stored directly in the SVG.
     *
     * @param parent parent window which will be controlled by this modal
     * dialog window
     * @param modal locks parent window
     * @param obj animObject connected with a object/element in SVG-Graphic
     * @param writeToSVG Boolean. In case OK is clicked - write result back
     * to the SVG-Graphic. False - no writing back is applied.
     */
    public AccessGroupsDialog(java.awt.Frame parent, boolean modal, animObject obj, boolean writeToSVG) {
        super(parent, modal);
        initComponents();
        this.obj = obj;
        this.writeToSVG = writeToSVG;
        loadAccessGroups(false);
        this.setLocationRelativeTo(parent);
        this.setSize(this.getPreferredSize());
        this.setVisible(true);
    }
    /**
     * Load data of the access/user groups of the current SVG-Graphic from animObject and fill the JLists.
     *
     * @param reload if true then repeat reading of the data
     */
    private void loadAccessGroups(boolean reload) {
        // Reload re-targets obj before rebuilding. It uses the editor's current selection only
        // when exactly one element is selected; with zero or several, obj keeps its element. Any
        // exception in this lookup leaves obj as it was, and loading still goes on.
        if (reload) {
            try {
                SVGHandle svgHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                if (svgHandle != null) {
                    Set objTemp = svgHandle.getSelection().getSelectedElements();
                    if (objTemp != null && objTemp.size() == 1) {
                        Iterator iterator = objTemp.iterator();
                        if (iterator.hasNext()) {
                            Element o = (Element) iterator.next();
                            obj.setElementAkt(o, svgHandle);
                        }
                    }
                }
            } catch (Exception e) {
            }
            // With a coupled LayersConfigDialog, its refreshed animObject replaces obj, overriding
            // the selection-based update above.
            if (lcd != null) {
                lcd.refreshLocalSelection();
                obj = lcd.getAnimObject();
            }
        }
        // Clearing first keeps repeated loads from adding each group twice.
        listModelRead.clear();
        listModelWrite.clear();
        // The double cast reads the project's accessGroups as strings. Each group gets two
        // separate checkboxes, so ticking it in one list never changes the other. Matching uses
        // exact, case-sensitive equals. IDs held by obj that are not project groups get no box, so
        // OK drops them. Example: project groups [A, B, C] and view IDs [B, X] give read boxes A
        // off, B on, C off, and after OK the view IDs become [B].
        for (String accGr : (List<String>) (List) obj.projekt.getData().accessGroups) {
            JCheckBox cb = new JCheckBox(accGr);
            for (String accset : obj.attrAccessView.groupIDs) {
                if (accset.equals(accGr)) {
                    cb.setSelected(true);
                    break;
                }
            }
            listModelRead.addElement(cb);
            cb = new JCheckBox(accGr);
            for (String accset : obj.attrAccessWrite.groupIDs) {
                if (accset.equals(accGr)) {
                    cb.setSelected(true);
                    break;
                }
            }
            listModelWrite.addElement(cb);
        }
        // Replaces the placeholder "Item" models installed by initComponents.
        jListReadAccess.setModel(listModelRead);
        jListWriteAccess.setModel(listModelWrite);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Builds and lays out the dialog. The list models set here are placeholders until
        // loadAccessGroups runs.
        jButtonCancel = new CustomButton().Cancel();
        jButtonOK = new CustomButton().OK();
        jPanelRead = new JPanel();
        jScrollPaneReadAccess = new JScrollPane();
        jListReadAccess = new JCheckBoxList();
        jPanelWrite = new JPanel();
        jScrollPaneWriteAccess = new JScrollPane();
        jListWriteAccess = new JCheckBoxList();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();
        jButtonConfig = new org.renvimex.hmi.buttons.CustomButton("Options");

        // Closing through the window frame acts like Cancel: nothing is written and set stays
        // false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AccessGroupsDialog.class, "AccessGroupsDialog.title")); // NOI18N
        setMinimumSize(new Dimension(500, 300));
        // The dialog listens to its own property changes; this is how the end of group editing
        // reaches onPropertyChange.
        addPropertyChangeListener(new PropertyChangeListener() {
            public final void propertyChange(PropertyChangeEvent evt) {
                onPropertyChange(evt);
            }
        });

        jButtonCancel.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(AccessGroupsDialog.class, "AccessGroupsDialog.jButtonCancel.text")); // NOI18N
        // Cancel only disposes, so obj keeps its previous group IDs.
        jButtonCancel.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        jButtonOK.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(AccessGroupsDialog.class, "AccessGroupsDialog.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                applySelection();
            }
        });

        jPanelRead.setBorder(BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AccessGroupsDialog.class, "AccessGroupsDialog.jPanelRead.border.title"))); // NOI18N
        jPanelRead.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));

        jListReadAccess.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // Row selection mode does not decide access; applySelection reads each JCheckBox's
        // isSelected state instead.
        jListReadAccess.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jListReadAccess.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jListReadAccess.setPreferredSize(new Dimension(55, 88));
        jScrollPaneReadAccess.setViewportView(jListReadAccess);

        GroupLayout jPanelReadLayout = new GroupLayout(jPanelRead);
        jPanelRead.setLayout(jPanelReadLayout);
        jPanelReadLayout.setHorizontalGroup(
            jPanelReadLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(jScrollPaneReadAccess)
        );
        jPanelReadLayout.setVerticalGroup(
            jPanelReadLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(jScrollPaneReadAccess)
        );

        jPanelWrite.setBorder(BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AccessGroupsDialog.class, "AccessGroupsDialog.jPanelWrite.border.title"))); // NOI18N
        jPanelWrite.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));

        jListWriteAccess.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jListWriteAccess.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jListWriteAccess.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jListWriteAccess.setPreferredSize(new Dimension(55, 88));
        jScrollPaneWriteAccess.setViewportView(jListWriteAccess);

        GroupLayout jPanelWriteLayout = new GroupLayout(jPanelWrite);
        jPanelWrite.setLayout(jPanelWriteLayout);
        jPanelWriteLayout.setHorizontalGroup(
            jPanelWriteLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(jScrollPaneWriteAccess)
        );
        jPanelWriteLayout.setVerticalGroup(
            jPanelWriteLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(jScrollPaneWriteAccess, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
        );

        jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AccessGroupsDialog.class, "AccessGroupsDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AccessGroupsDialog.class, "AccessGroupsDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                showOnlineHelp();
            }
        });

        jButtonConfig.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Options.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonConfig, org.openide.util.NbBundle.getMessage(AccessGroupsDialog.class, "AccessGroupsDialog.jButtonConfig.text")); // NOI18N
        jButtonConfig.setPreferredSize(new Dimension(30, 25));
        jButtonConfig.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                openAccessGroupsEditor();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanelRead, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jPanelWrite, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonConfig, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, 234, Short.MAX_VALUE)
                        .addComponent(jButtonOK, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Gives OK and Cancel equal widths.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jPanelWrite, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelRead, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(jButtonOnlineHelp, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE)
                    .addGroup(Alignment.TRAILING, layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, 30, Short.MAX_VALUE)
                        .addComponent(jButtonOK, GroupLayout.PREFERRED_SIZE, 30, Short.MAX_VALUE))
                    .addComponent(jButtonConfig, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(10, 10, 10))
        );
        // Gives all four bottom buttons the same height, whatever sizes the vertical group
        // requests for each.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonCancel, jButtonConfig, jButtonOK, jButtonOnlineHelp});
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The approval; which means that the AccessGroup data has to be transfered to the GUI object.
     */
    private void applySelection() {
        // Builds fresh lists in model order (project order) and assigns them, rather than editing
        // the old groupIDs lists. Example: write boxes A off, B on, C on give write IDs [B, C].
        LinkedList<String> accessW = new LinkedList<>();
        JCheckBox cb;
        for (int i = 0; i < listModelWrite.size(); i++) {
            cb = listModelWrite.getElementAt(i);
            if (cb.isSelected()) {
                accessW.add(cb.getText());
            }
        }
        obj.attrAccessWrite.groupIDs = accessW;
        LinkedList<String> accessR = new LinkedList<>();
        for (int i = 0; i < listModelRead.size(); i++) {
            cb = listModelRead.getElementAt(i);
            if (cb.isSelected()) {
                accessR.add(cb.getText());
            }
        }
        obj.attrAccessView.groupIDs = accessR;
        // When writeToSVG is false, only the in-memory object changes, and the caller reads obj
        // and the set flag after the modal dialog returns.
        if (writeToSVG) {
            obj.saveToSVG();
        }
        // Set before dispose, so a caller unblocked by dispose already sees true.
        set = true;
        this.dispose();
    }
    /**
     * Open the help system and show the online help - corresponding topic: Access Groups
     */
    private static void showOnlineHelp() {
        openHelp.openHelp("52");
    }
    /**
     * open AccessGroups Editor in the Project Explorer to edit access groups
     */
    private void openAccessGroupsEditor() {
        try {
            // Looks up the project explorer window by its ID and signals it through a property
            // change. The name carries the project path after "editAccessGroups#", and the values
            // go from false to true. If the window is not found nothing happens, and exceptions
            // are ignored.
            TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
            if (tc != null) {
                tc.firePropertyChange("editAccessGroups#" + obj.projekt.getPathProj(), false, true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reloads the access groups when editing of the access groups has ended.
     *
     * @param evt property change event fired on this dialog
     */
    private void onPropertyChange(PropertyChangeEvent evt) { // GEN-FIRST:event_onPropertyChange
        // The name must match exactly, trailing '#' included and with no project path after it.
        // Any matching event reloads from the current selection, or from the coupled dialog when
        // one is set.
        final String prop = "editAccessGroupsEnded#";
        if (evt.getPropertyName().equals(prop)) {
            loadAccessGroups(true);
        }
    }// GEN-LAST:event_onPropertyChange

    /**
     * if true then write back to the SVG. Other possibility - do not change the svg.
     */
    private boolean writeToSVG = true;
    /**
     * displays if the approval button was pressed (the selection is approved); true - approved
     */
    public boolean set = false;
}
