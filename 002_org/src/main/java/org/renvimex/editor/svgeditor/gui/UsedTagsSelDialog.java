/*
 * Shows a read-only table of the tags used by the elements currently selected in the SVG editor,
 * each with its alias and connection. The constructor builds and lays out the dialog, then queues
 * a task on the Swing event thread that does the actual work. That task gathers tags from every
 * selected element through VisuFile.getElementsTag, splits each key into its display parts, and
 * replaces the placeholder table model with a three-column model. When nothing is selected, or the
 * selection yields no tags, the dialog disposes itself instead of showing an empty table. In the
 * no-tags case it also raises the public noTag flag.
 */
package org.renvimex.editor.svgeditor.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.visu.VisuFile;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.w3c.dom.Element;

public class UsedTagsSelDialog extends javax.swing.JDialog implements HelpCtx.Provider {

    private JButton jButtonClose;
    private JButton jButtonOnlineHelp;
    private JScrollPane jScrollPaneInfo;
    private JTable jTableInfo;
    /**
     * Supplies the window title and the column headers that the deferred task reads.
     */
    private java.util.ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");

    /**
     * Set to true only by the deferred task, and only when the selection holds elements but none
     * of them yields a tag. The flag stays false until that task has run on the event thread,
     * which happens after the constructor returns.
     */
    public boolean noTag = false;

    /**
     * tagFilter is passed unchanged to VisuFile.getElementsTag for every selected element, and
     * modal is handed straight to JDialog.
     */
    public UsedTagsSelDialog(java.awt.Frame parent, boolean modal, String tagFilter) {
        super(parent, modal);
        jButtonClose = new JButton();
        jScrollPaneInfo = new JScrollPane();
        jTableInfo = new JTable();
        jButtonOnlineHelp = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        jButtonClose.setText(NbBundle.getMessage(UsedTagsSelDialog.class, "UsedTagsSelDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent evt) {
                UsedTagsSelDialog.this.dispose();
            }
        });

        // Placeholder two-column model that keeps the table valid until the deferred task installs
        // the real three-column model.
        jTableInfo.setModel(new DefaultTableModel(new Object[][]{}, new String[]{
                    "Tag", "Connection"
                }) {

            Class[] types = new Class[]{
                java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean[]{
                false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        jTableInfo.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        jTableInfo.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPaneInfo.setViewportView(jTableInfo);

        jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png")));
        jButtonOnlineHelp.setText(NbBundle.getMessage(UsedTagsSelDialog.class, "UsedTagsSelDialog.jButtonOnlineHelp.text"));
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(UsedTagsSelDialog.class, "UsedTagsSelDialog.jButtonOnlineHelp.toolTipText"));
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent evt) {
                openHelp.openHelp("34");
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPaneInfo, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jButtonClose).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(jScrollPaneInfo, GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jButtonClose, GroupLayout.Alignment.TRAILING).addComponent(jButtonOnlineHelp, GroupLayout.Alignment.TRAILING)).addGap(6, 6, 6)));
        // Gives the close button and the help button the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jButtonClose, jButtonOnlineHelp});

        pack();
        
        setFocusable(true);
        // Stops users from dragging the columns out of the tag, alias and connection order.
        jTableInfo.getTableHeader().setReorderingAllowed(false);
        jTableInfo.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        setTitle(bundle.getString("USED-TAGS-IN-SELECTED-ELEMENTS"));
        try {
            // The table is filled after the constructor returns, so the caller gets the dialog
            // before its rows exist.
            SwingUtilities.invokeLater(new Runnable() {
                private String filter;
                
                {
                    // Keeps the tagFilter argument in a field of the task so run can pass it to
                    // getElementsTag.
                    filter = tagFilter;
                }

                public final void run() {
                    Set<Element> selected = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();
                    // An empty or null selection closes the dialog without setting noTag.
                    if (selected != null && selected.size() > 0) {
                        HashMap<String, String> tags = new HashMap<String, String>();
                        int howMany = 0;

                        HashMap<String, String> tagList = new HashMap<String, String>();
                        for (Element ee : selected) {
                            // Every selected element adds to the same two maps, so the table gets
                            // one row for each distinct key in tags, whichever element it came
                            // from.
                            VisuFile.getElementsTag(ee, tags, filter, tagList, null, null, "", false);
                        }
                        if (tags.size() > 0) {
                            // Row layout is column 0 the tag, column 1 the alias and column 2 the
                            // connection, matching the header order used further down.
                            Object[][] values = new Object[tags.size()][3];
                            for (Map.Entry<String, String> entry : tags.entrySet()) {
                                String tag = entry.getKey();
                                // A key is read as name@connection; for example "T1@c1" gives the
                                // tag "T1" and the connection "c1".
                                String arr[] = tag.split("@");
                                if (arr.length == 2) {
                                    if (arr[0].startsWith("=")) {
                                        // A name starting with "=" is an expression with an
                                        // optional alias after the first ";". For example
                                        // "=a+b;Sum" shows "Sum", while "=a+b" alone falls to the
                                        // lookup below.
                                        String tmp[] = arr[0].split(";", 2);
                                        if (tmp.length < 2) {
                                            // bez alias
                                            ArrayList<String> eq = data.findTags(arr[0], false);
                                            if (eq == null || eq.isEmpty()) {
                                                values[howMany][0] = tmp[0];
                                            } else {
                                                values[howMany][0] = eq.get(0);
                                            }
                                        } else {
                                            // je definovany alias
                                            values[howMany][0] = tmp[1];
                                        }
                                    } else {
                                        // klasickej, jednoduchy tag
                                        values[howMany][0] = arr[0];
                                    }
                                    // When column 0 still holds an expression (starts with "="),
                                    // the connection cell is left blank.
                                    if (values[howMany][0] == null || ((String) values[howMany][0]).startsWith("=")) {
                                        values[howMany][2] = "";
                                    } else {
                                        values[howMany][2] = arr[1];
                                    }
                                } else {
                                    // Keys that don't split into exactly two parts lose every "@".
                                    // For example "A@B@C" shows as "ABC"; "T1@" also lands here,
                                    // because split drops the trailing empty part.
                                    values[howMany][0] = tag.replace("@", "");
                                    values[howMany][2] = "";
                                }
                                // The alias column looks in tagList using the full, unsplit key.
                                String alias = tagList.get(tag);
                                if (alias == null) {
                                    values[howMany][1] = "";
                                } else {
                                    values[howMany][1] = alias;
                                }
                                howMany++;
                            }
                            if (values.length != howMany) {
                                Object[][] values1 = new Object[howMany][3];
                                for (int i = 0; i < howMany; i++) {
                                    values1[i][0] = values[i][0];
                                    values1[i][1] = values[i][1];
                                    values1[i][2] = values[i][2];
                                }
                                values = values1;
                            }

                            final String[] colName = new String[]{bundle.getString("TAG"), bundle.getString("ALIAS"), bundle.getString("CONNECTION")};
                            // Every cell is read-only and typed as String.
                            DefaultTableModel model = new DefaultTableModel(values, colName) {

                                @Override
                                public boolean isCellEditable(int row, int col) {
                                    return false;
                                }

                                @Override
                                public String getColumnName(int col) {
                                    return colName[col];
                                }

                                @SuppressWarnings("unchecked")
                                @Override
                                public Class getColumnClass(int colIndex) {
                                    return String.class;
                                }
                            };
                            jTableInfo.setModel(model);
                            jTableInfo.setGridColor(ProjectDataConstants.tableGridColor);
                        } else {
                            // Tags were searched but none were found, so the caller can tell this
                            // case apart from an empty selection.
                            noTag = true;
                            UsedTagsSelDialog.this.dispose();
                        }
                    } else {
                        UsedTagsSelDialog.this.dispose();
                    }
                }
            });
        } catch (Exception ex) {
            // Only exceptions raised while queuing the task reach this catch; anything thrown
            // inside run happens later on the event thread.
            data.printStackTrace(ex);
        }
    }

    // Help Support
    @Override
    public HelpCtx getHelpCtx() {
        // Supplies no help context; the help button opens its help topic directly by a fixed id.
        return null;
    }
}
