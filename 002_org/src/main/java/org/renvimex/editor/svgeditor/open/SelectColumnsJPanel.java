/*
 * Lets the user reorder and show or hide the columns of an alarm list, using the online set or the
 * history set depending on a constructor flag. Columns are identified by their 1-based position in
 * the matching label array. colsReorder holds these numbers in display order, and mapCheck maps
 * each number to its visible state. The constructor reads the order from a JSON array of numbers,
 * repairs it so it holds each valid number, and sets visibility from the hidden-column flags.
 * Clicks, the up/down buttons and selectAll change the shared state and then rebuild the list.
 * getColsReorder and getDisabledColumns turn that state back into JSON and flags.
 */
package org.renvimex.editor.svgeditor.open;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

import org.renvimex.datamodule.ProjectData;
import org.openide.awt.Mnemonics;

public class SelectColumnsJPanel extends JPanel {

    private JButton jButtonDown;
    private JButton jButtonUp;
    private JList<String> jListSelect;
    private JScrollPane jScrollPaneSelect;
    /**
     * Column labels for the online set. The array position plus one is the column number used in
     * colsReorder and mapCheck.
     */
    private final String[] itemOnline = new String[]{"POSITION", "MESSAGE", "STATUS", "SEV", "AREA", "DEVICE", "ACT TIME", "DEACT TIME", "ACK TIME", "VALUE", "ACT VAL", "DEACT VAL", "LINK"};
    /**
     * Column labels for the history set, numbered the same way as the online labels.
     */
    private final String[] itemHistory = new String[]{"POSITION", "MESSAGE", "STATUS", "SEV", "AREA", "DEVICE", "ACT TIME", "DEACT TIME", "ACK TIME", "ACK TEXT", "ACT VAL", "DEACT VAL", "ACK VAL", "USER"};

    /**
     * The column items in display order, rebuilt on every refreshList.
     */
    private ColumnItem[] list;
    private MouseListener mouseListener = null;
    /**
     * Column numbers in the order they are displayed.
     */
    private List<Integer> colsReorder;
    private final boolean online;
    /**
     * Column number to checked (visible) state. It outlives the list items, which are recreated on
     * each refresh.
     */
    private Map<Integer, Boolean> mapCheck = new HashMap<>();

    /**
     * Creates new form SelectColumnsJPanel
     *
     * @param prm JSON string for reorder
     * @param dis the instance to disabled columns
     * @param conf true for the online alarm columns, false for the history columns
     */
    public SelectColumnsJPanel(final String prm, final ProjectData.hiddenColumnsData dis, final boolean conf) {

        jScrollPaneSelect = new JScrollPane();
        jListSelect = new JList<>();
        jButtonUp = new JButton();
        jButtonDown = new JButton();

        // This placeholder model is replaced when refreshList runs at the end of the constructor.
        jListSelect.setModel(new AbstractListModel<String>() {
            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

            @Override
            public int getSize() {
                return strings.length;
            }

            @Override
            public String getElementAt(int i) {
                return strings[i];
            }
        });

        jScrollPaneSelect.setViewportView(jListSelect);

        jButtonUp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/up16.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonUp, org.openide.util.NbBundle.getMessage(SelectColumnsJPanel.class, "SelectColumnsJPanel.jButtonUp.text")); // NOI18N
        jButtonUp.setMargin(new java.awt.Insets(12, 4, 12, 4));
        jButtonUp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                selectUp(evt);
            }
        });

        jButtonDown.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/down16.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonDown, org.openide.util.NbBundle.getMessage(SelectColumnsJPanel.class, "SelectColumnsJPanel.jButtonDown.text")); // NOI18N
        jButtonDown.setMargin(new java.awt.Insets(12, 4, 12, 4));
        jButtonDown.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                selectDown(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jScrollPaneSelect, GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                        .addGap(1, 1, 1)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jButtonUp, GroupLayout.Alignment.TRAILING)
                                .addComponent(jButtonDown, GroupLayout.Alignment.TRAILING))
                        .addGap(1, 1, 1))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jButtonUp)
                        .addGap(29, 29, 29)
                        .addComponent(jButtonDown)
                        .addContainerGap(170, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPaneSelect)
                        .addGap(4, 4, 4))
        );

        online = conf;
        //-------------------------------------------------------------------------
        // First of all we get the order of the columns
        //-------------------------------------------------------------------------

        // Read the prm string to re order columns
        colsReorder = new ArrayList<>();

        // A JSON array such as "[2,1,3]" gives the saved order. If it fails to parse, colsReorder
        // stays as the empty list and the step below fills in every column.
        if (prm != null && !prm.isEmpty()) {
            Gson gson = new Gson();
            Type typeList = new TypeToken<List<Integer>>() {
            }.getType();
            try {
                colsReorder = gson.fromJson(prm, typeList);
            } catch (JsonParseException e) {
            }
        } else {
            for (int i = 1; i <= (online ? itemOnline.length : itemHistory.length); i++) {
                colsReorder.add(i);
            }
        }

        // Each pass removes one out-of-range number, then restarts the scan. Removing inside the
        // for-each and carrying on would break the iteration. The counter caps the passes at
        // 10000.
        Boolean ok = true;
        int itteration = 10000;
        int length = online ? itemOnline.length : itemHistory.length;
        // Remove the column numbers out of range
        while (ok && --itteration >= 0) {
            ok = false;
            for (Integer it : colsReorder) {
                if (it <= 0 || it > length) {
                    // it is an Integer, so this removes that value rather than the element at that
                    // index.
                    colsReorder.remove(it);
                    ok = true;
                    break;
                }
            }
        }

        // There is maybe add columns in the configuration
        for (int i = 1; i <= (online ? itemOnline.length : itemHistory.length); i++) {
            // Numbers missing from the saved order are appended in ascending order. For example,
            // with the 13 online columns, "[3,0,1,15]" drops 0 and 15, giving 3,1,2,4,...,13.
            if (! colsReorder.contains(i)) {
                colsReorder.add(i);
            }
        }

        // get the status for each column
        for (int i = 1; i <= (online ? itemOnline.length : itemHistory.length); i++) {
            mapCheck.put(i, true);
        }
        // update the status of the columns
        if (dis != null) {
            // put here replaces values of keys that already exist, so changing the map while
            // iterating its entries does not break the loop.
            for (Map.Entry<Integer, Boolean> map : mapCheck.entrySet()) {
                Integer col = map.getKey();
                // The column number is 1-based, so one is subtracted to index the label array.
                String item = online ? itemOnline[col - 1] : itemHistory[col - 1];
                switch (item) {
                    case "POSITION":
                        // A flag set to TRUE hides the column, while null or FALSE leaves it
                        // checked. Labels that exist in only one of the two sets are matched only
                        // when that set is active.
                        if (dis.mypos != null && dis.mypos) {
                            mapCheck.put(col, false);
                        }
                        break;
                    case "MESSAGE":
                        if (dis.msg != null && dis.msg) {
                            mapCheck.put(col, false);
                        }
                        break;
                    case "STATUS":
                        if (dis.stat != null && dis.stat) {
                            mapCheck.put(col, false);
                        }
                        break;
                    case "SEV":
                        if (dis.sv != null && dis.sv) {
                            mapCheck.put(col, false);
                        }
                        break;
                    case "AREA":
                        if (dis.area != null && dis.area) {
                            mapCheck.put(col, false);
                        }
                        break;
                    case "DEVICE":
                        if (dis.dev != null && dis.dev) {
                            mapCheck.put(col, false);
                        }
                        break;
                    case "ACT TIME":
                        if (dis.atm != null && dis.atm) {
                            mapCheck.put(col, false);
                        }
                        break;
                    case "DEACT TIME":
                        if (dis.dtm != null && dis.dtm) {
                            mapCheck.put(col, false);
                        }
                        break;
                    case "ACK TIME":
                        if (dis.acktm != null && dis.acktm) {
                            mapCheck.put(col, false);
                        }
                        break;
                    case "ACK TEXT":
                        if (dis.acktxt != null && dis.acktxt) {
                            mapCheck.put(col, false);
                        }
                        break;
                    case "VALUE":
                        if (dis.v != null && dis.v) {
                            mapCheck.put(col, false);
                        }
                        break;
                    case "ACT VAL":
                        if (dis.av != null && dis.av) {
                            mapCheck.put(col, false);
                        }
                        break;
                    case "DEACT VAL":
                        if (dis.dv != null && dis.dv) {
                            mapCheck.put(col, false);
                        }
                        break;
                    case "LINK":
                        if (dis.link != null && dis.link) {
                            mapCheck.put(col, false);
                        }
                        break;
                    case "ACK VAL":
                        if (dis.ackv != null && dis.ackv) {
                            mapCheck.put(col, false);
                        }
                        break;
                    case "USER":
                        if (dis.user != null && dis.user) {
                            mapCheck.put(col, false);
                        }
                        break;
                }
            }
        }

        //-------------------------------------------------------------------------
        // Second we toggle a column when its checkbox area is clicked
        //-------------------------------------------------------------------------
        mouseListener = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only clicks in the left 30 pixels of a cell, where the checkbox is drawn, toggle
                // a column. Clicks elsewhere just select.
                if (e.getX() < 30) {
                    JList list = (JList) e.getSource();
                    int index = list.locationToIndex(e.getPoint());
                    ColumnItem item = (ColumnItem) list.getModel().getElementAt(index);
                    item.setChecked(!item.getChecked());
                    list.repaint(list.getCellBounds(index, index));
                    // The state is stored under the column number, so it survives the next rebuild
                    // of the list.
                    mapCheck.put(item.getId(), item.getChecked());
                }
                // Runs on every click, because any click may change the selected row.
                updateButtons();
            }
        };
        // Runs after mouseListener is assigned, because refreshList attaches it to the new list.
        refreshList();
    }

    /**
     * Get the order of the columns as JSON
     *
     * @return the JSON of the order, or null if the order is the default one
     */
    public String getColsReorder() {
        for (int i = 1; i <= (online ? itemOnline.length : itemHistory.length); i++) {
            // The Integer is unboxed, so values are compared. The first position that differs from
            // the ascending order makes the whole list be written as JSON. If every position
            // matches, null means the default order.
            if (colsReorder.get(i - 1) != i) {
                return new Gson().toJson(colsReorder, List.class);
            }
        }
        return null;
    }

    /**
     * Get the disabled columns in this instance
     *
     * @return the disabled columns
     */
    public ProjectData.hiddenColumnsData getDisabledColumns() {
        // Only unchecked columns set a flag to TRUE. Every other flag keeps whatever the
        // hiddenColumnsData constructor gives it.
        ProjectData.hiddenColumnsData columnsKey = new ProjectData.hiddenColumnsData(online);
        for (Map.Entry<Integer, Boolean> map : mapCheck.entrySet()) {
            Integer col = map.getKey();
            Boolean visible = map.getValue();
            if (!visible) {
                // Column numbers are mapped back to labels in the same way as in the constructor,
                // so each label always corresponds to the same flag.
                String item = online ? itemOnline[col - 1] : itemHistory[col - 1];
                switch (item) {
                    case "POSITION":
                        columnsKey.mypos = Boolean.TRUE;
                        break;
                    case "MESSAGE":
                        columnsKey.msg = Boolean.TRUE;
                        break;
                    case "STATUS":
                        columnsKey.stat = Boolean.TRUE;
                        break;
                    case "SEV":
                        columnsKey.sv = Boolean.TRUE;
                        break;
                    case "AREA":
                        columnsKey.area = Boolean.TRUE;
                        break;
                    case "DEVICE":
                        columnsKey.dev = Boolean.TRUE;
                        break;
                    case "ACT TIME":
                        columnsKey.atm = Boolean.TRUE;
                        break;
                    case "DEACT TIME":
                        columnsKey.dtm = Boolean.TRUE;
                        break;
                    case "ACK TIME":
                        columnsKey.acktm = Boolean.TRUE;
                        break;
                    case "ACK TEXT":
                        columnsKey.acktxt = Boolean.TRUE;
                        break;
                    case "VALUE":
                        columnsKey.v = Boolean.TRUE;
                        break;
                    case "ACT VAL":
                        columnsKey.av = Boolean.TRUE;
                        break;
                    case "DEACT VAL":
                        columnsKey.dv = Boolean.TRUE;
                        break;
                    case "LINK":
                        columnsKey.link = Boolean.TRUE;
                        break;
                    case "ACK VAL":
                        columnsKey.ackv = Boolean.TRUE;
                        break;
                    case "USER":
                        columnsKey.user = Boolean.TRUE;
                        break;
                }
            }
        }
        return columnsKey;
    }

    /**
     * Select(true) or unselect(false) all columns
     *
     * @param selected - true for Select, false for Unselect
     */
    public void selectAll(final boolean selected) {
        for (Map.Entry<Integer, Boolean> map : mapCheck.entrySet()) {
            Integer col = map.getKey();
            // Only existing keys are overwritten during the loop. The rebuild then redraws every
            // checkbox from mapCheck.
            mapCheck.put(col, selected);
        }

        refreshList();
    }

    /**
     * up the selection
     *
     * @param e the action
     */
    private void selectUp(final java.awt.event.ActionEvent e) {
        final int index = jListSelect.getSelectedIndex();
        // Swaps the selected column with the one above it, and the selection follows it. For
        // example, with order 1,2,3 and index 2 selected, the order becomes 1,3,2 with index 1
        // selected.
        if (index > 0) {
            final Integer up = colsReorder.get(index - 1);
            colsReorder.set(index - 1, colsReorder.get(index));
            colsReorder.set(index, up);
            jListSelect.setSelectedIndex(index - 1);
            refreshList();
        }
    }

    /**
     * Down the selection
     *
     * @param e the action
     */
    private void selectDown(final java.awt.event.ActionEvent e) {
        final int index = jListSelect.getSelectedIndex();
        // Swaps the selected column with the one below it. This is the mirror of selectUp, and it
        // is skipped when nothing is selected or the last row is selected.
        if (index >= 0 && index < colsReorder.size() - 1) {
            final Integer up = colsReorder.get(index + 1);
            colsReorder.set(index + 1, colsReorder.get(index));
            colsReorder.set(index, up);
            jListSelect.setSelectedIndex(index + 1);
            refreshList();
        }
    }

    /**
     * Refresh the list
     */
    private void refreshList() {
        // remove the mouse listener
        jListSelect.removeMouseListener(mouseListener);

        // The selected index is saved so it can be applied again on the rebuilt list.
        int index = jListSelect.getSelectedIndex();
        final List<ColumnItem> listInit = new ArrayList<>();
        final Map<Integer, Integer> ordered = new HashMap<>();
        int ig = 0;
        for (String name : (online ? itemOnline : itemHistory)) {
            // Items are created in label order with ids 1..n, so index item - 1 below finds the
            // item for a column number.
            listInit.add(new ColumnItem(name, ig + 1));
            ordered.put(ig++, 0);
        }

        // second we reorder each column
        list = new ColumnItem[listInit.size()];
        int loop = 0;
        for (Integer item : colsReorder) {
            // Each item takes its checked state from mapCheck, and is placed at the position given
            // by colsReorder.
            listInit.get(item - 1).setChecked(mapCheck.get(item));
            list[loop++] = listInit.get(item - 1);
            ordered.remove(item - 1);
        }
        // A new JList is created on every refresh and swapped into the scroll pane, rather than
        // changing the model of the existing list.
        jListSelect = new JList(list);
        jListSelect.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jListSelect.setCellRenderer(new ListRendererItem());

        jListSelect.addMouseListener(mouseListener);
        jListSelect.setSelectedIndex(index);
        jScrollPaneSelect.setViewportView(jListSelect);
        updateButtons();
    }

    /**
     * Update the buttons
     */
    private void updateButtons() {
        int sourceSelected = jListSelect.getSelectedIndex();
        // Up needs a row above the selection, and Down needs a row below it. With no selection
        // (-1), both are disabled.
        jButtonUp.setEnabled(sourceSelected > 0);
        jButtonDown.setEnabled(sourceSelected >= 0 && sourceSelected < colsReorder.size() - 1);
    }

    /**
     * Checkboxes for each item
     */
    private class ListRendererItem extends JCheckBox implements ListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            setEnabled(list.isEnabled());
            setSelected(((ColumnItem) value).getChecked());
            setFont(list.getFont());

            // The list's selection colours are used so the checkbox cell looks like a normal
            // selected list row.
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            setOpaque(true);
            setText(value.toString());
            return this;
        }
    }

    /**
     * The item element
     */
    final class ColumnItem {

        private final String name;
        private boolean checked = true;
        private final Integer id;

        public ColumnItem(final String name, final Integer id) {
            this.name = name;
            this.id = id;
        }

        public final boolean getChecked() {
            return checked;
        }

        public final void setChecked(final boolean check) {
            this.checked = check;
        }

        public final Integer getId() {
            return id;
        }

        /**
         * The renderer uses this text as the checkbox label.
         */
        @Override
        public final String toString() {
            return name;
        }
    }
}
