/*
 * Edits the project's named combo lists, each an ordered map from a code to a MultipleChoiceData,
 * which are read from comboList.json in the project folder. Adding, deleting and renaming lists or
 * rows changes comboLists in memory and records the affected names in mapDelete, mapRename and
 * mapChanged. Selecting a list runs reloadSelectedList, which points dataSel at that list's map
 * and rebuilds the table. The confirm button asks a yes/no question, then rewrites or deletes the
 * file and updates type 4 tags whose stored JSON refers to a deleted, renamed or changed list.
 * Nothing is written before that, so Cancel or closing the window discards every edit.
 */
package org.renvimex.datamodule.dialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.MultipleChoiceData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.openide.awt.Mnemonics;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Список значений для комбо-списка
 */
public class ComboListJDialog extends JDialog
{

    /**
     * Swing components created in initComponents. Listeners and the constructor reach them through
     * these fields, so initComponents must run before anything else touches them.
     */
    private JButton jButtonAddData;
    private JButton jButtonAddList;
    private JButton jButtonCancel;
    private JButton jButtonDeleteData;
    private JButton jButtonDeleteList;
    private JButton jButtonSet;
    private JComboBox<String> jComboBoxLanguage;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JList<String> jListList;
    private JScrollPane jScrollPaneList;
    private JScrollPane jScrollPaneSetData;
    private JTable jTableData;
    private JTextField jTextFieldSelected;
    /**
     * языковой словарь по умолчанию
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/dialog/Bundle");

    /**
     * Исходный проект
     */
    private Project project = null;
    /**
     * комбо-списки: имя списка и пары код и текст множественного выбора
     */
    private LinkedHashMap<String, LinkedHashMap<String, MultipleChoiceData>> comboLists = new LinkedHashMap<>();
    /**
     * Списки, которые надо удалить
     */
    private Map<String, Boolean> mapDelete = new LinkedHashMap<>();
    /**
     * Списки, которые надо переименовать
     */
    private Map<String, String> mapRename = new LinkedHashMap<>();
    /**
     * Списки, в которые произошли изменения
     */
    private Map<String, Boolean> mapChanged = new LinkedHashMap<>();
    /**
     * Выбранный список
     */
    private String selList = null;
    /**
     * Соответствие кода значению для выбранного списка
     */
    public LinkedHashMap<String, MultipleChoiceData> dataSel = null;
    /**
     * текущий язык
     */
    public String language = "";

    /**
     * @param parent родительская форма
     * @param modal  модальное ограничение
     * @param prj    текущий проект
     */
    public ComboListJDialog(Frame parent, boolean modal, Project prj)
    {
        // initComponents has to come first: filling the language box below fires its listener,
        // which calls reloadSelectedList on the list and table built there.
        super(parent, modal);
        initComponents();
        project = prj;

        /*просмотр языков*/
        jComboBoxLanguage.removeAllItems();
        // Adding the first item to the emptied box selects it and fires the language listener, so
        // language is set and reloadSelectedList runs once before any list is loaded. This entry
        // has no parentheses, so the listener turns it into the empty language.
        jComboBoxLanguage.addItem(bundle.getString("DEFAULT"));
        for (Map.Entry<String, String> lng : this.project.getData().translations.entrySet())
        {
            String ln = lng.getKey();
            String name = lng.getValue();
            // Shown as "name (code)". The language listener takes the text between the first "("
            // and the next ")", so "English (en)" yields "en".
            jComboBoxLanguage.addItem(name + " (" + ln + ")");
        }

        try
        {
            // A missing or unreadable file is caught, logged, and leaves comboLists as the empty
            // map set by the field initializer, so the dialog opens with no lists.
            String fltx = FileUtils.readFileToString(new File(project.getPathProj(), "comboList.json"), "UTF-8");
            // An anonymous TypeToken subclass keeps the full nested generic type, so Gson builds
            // LinkedHashMaps with MultipleChoiceData values and keeps the order of the file.
            java.lang.reflect.Type filelistType = new com.google.gson.reflect.TypeToken<LinkedHashMap<String,
                    LinkedHashMap<String, MultipleChoiceData>>>()
            {
            }.getType();
            comboLists = new Gson().fromJson(fltx, filelistType);
        }
        catch (Exception ex)
        {
            data.printStackTrace(ex);
        }

        // loadLists leaves the list with no selection, so the following reload puts the right-hand
        // side in its disabled state.
        loadLists();
        reloadSelectedList();

        // Centers on the project window when one is found. Otherwise the dialog keeps its default
        // position.
        TopComponent win = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (win != null)
        {
            this.setLocationRelativeTo(win.getRootPane());
        }
    }

    /**
     * Принудительно установить признак изменения выбранного списка
     */
    public void setSelectedChanged()
    {
        // The key is the text field's content, which equals the selected list's name after a
        // reload or a successful rename. It is the empty string when no list is selected.
        mapChanged.put(jTextFieldSelected.getText(), true);
    }

    /**
     * Загрузка списков текста множественного выбора
     */
    private void loadLists()
    {
        // Rebuilds the list in comboLists iteration order, which is insertion order, so a newly
        // added list appears last and a renamed list keeps its place.
        DefaultListModel<String> lmdl = new DefaultListModel<>();
        for (Map.Entry<String, LinkedHashMap<String, MultipleChoiceData>> sl : comboLists.entrySet())
        {
            String slName = sl.getKey();
            lmdl.addElement(slName);
        }
        jListList.setModel(lmdl);
        // A new model clears the selection, so this always disables delete here. Callers that
        // reselect an item then call reloadSelectedList, which enables it again.
        jButtonDeleteList.setEnabled(jListList.getSelectedIndex() >= 0);
    }

    /**
     * Перезагрузка инфо по текущему списку
     */
    private void reloadSelectedList()
    {
        // Every call replaces the table model and sorter, so sort order and row selection reset.
        // Callers that want a row selected must select it after this returns.
        selList = jListList.getSelectedValue();
        // With nothing selected, dataSel stays an empty map of its own rather than null, so the
        // table model and the row handlers see an empty list.
        dataSel = new LinkedHashMap<>();
        if (selList == null || selList.isEmpty())
        {
            jTextFieldSelected.setText("");
            jTextFieldSelected.setEnabled(false);
            jTableData.setEnabled(false);
            jButtonAddData.setEnabled(false);
            jButtonDeleteData.setEnabled(false);
        }
        else
        {
            jTextFieldSelected.setText(selList);
            jTextFieldSelected.setEnabled(true);
            jTableData.setEnabled(true);
            jButtonAddData.setEnabled(true);
            // Delete row stays off until a table row is clicked; the table's mouse listener
            // enables it.
            jButtonDeleteData.setEnabled(false);

            // This is the map stored in comboLists, not a copy, so row edits, additions and
            // deletions through dataSel change comboLists directly.
            dataSel = comboLists.get(selList);
        }

        // добавляем данные в таблицу
        ComboListTableModel model = new ComboListTableModel(this);
        jTableData.setModel(model);

        // сбрасываем прежнюю сортировку
        jTableData.setRowSorter(null);

        // включаем сортировку
        jTableData.setAutoCreateRowSorter(true);

        // запрещаем перетаскивание заголовков таблицы мышью
        jTableData.getTableHeader().setReorderingAllowed(false);

        // setting custom table settings
        jTableData.setGridColor(ProjectDataConstants.tableGridColor);

        // включаем сохранение введенных данных на потерю фокуса
        jTableData.putClientProperty("terminateEditOnFocusLost", true);

        //удаление списка возможно только если он выбран
        jButtonDeleteList.setEnabled(jListList.getSelectedIndex() >= 0);

        // The first column starts 80 wide and can be resized only between 80 and 250. The second
        // column takes the rest.
        TableColumn col = this.jTableData.getColumnModel().getColumn(0);
        col.setMinWidth(80);
        col.setMaxWidth(250);
        col.setWidth(80);
    }

    /**
     * Изменение имени комбо-списка
     */
    private void renameSelectedList()
    {
        // Called on focus loss and on Enter. A second call with the same text does nothing,
        // because the name then equals selList.
        String nNam = jTextFieldSelected.getText().trim();
        // An empty name, or the CUSTOM bundle word in any letter case, is rejected: the field goes
        // back to the current list name and nothing is recorded.
        if (nNam.isEmpty() || nNam.equalsIgnoreCase(bundle.getString("CUSTOM")))
        {
            if (selList != null && !selList.isEmpty())
            {
                jTextFieldSelected.setText(selList);
            }
            return;
        }
        if (!nNam.equals(selList))
        {
            // Проверим, свободно ли такое имя на всякий случай
            Integer indxAdd = 1;
            String nNam2 = nNam;
            // When the name is taken, a counter starting at 2 is appended. If "abc" and "abc2"
            // exist, "abc" becomes "abc3". The loop stops once the counter reaches 10000.
            while (comboLists.containsKey(nNam2) && indxAdd < 10000)
            {
                nNam2 = nNam + (++indxAdd);
            }

            // В случае свободного имени модифицируем список
            if (!selList.equals(nNam2))
            {
                // регистрируем переименование
                for (Map.Entry<String, String> rn : mapRename.entrySet())
                {
                    if (rn.getValue().equals(selList))
                    {
                        rn.setValue(nNam2);
                    }
                }
                mapRename.put(selList, nNam2);
                // mapChanged stays keyed by current names, so the changed flag moves with the list
                // to its new name.
                if (mapChanged.remove(selList) != null)
                {
                    mapChanged.put(nNam2, true);
                }
                //модифицируем список
                LinkedHashMap<String, LinkedHashMap<String, MultipleChoiceData>> res = new LinkedHashMap<>();
                for (Map.Entry<String, LinkedHashMap<String, MultipleChoiceData>> sl : comboLists.entrySet())
                {
                    String slName = sl.getKey();
                    LinkedHashMap<String, MultipleChoiceData> slData = sl.getValue();
                    if (slName.equals(selList))
                    {
                        res.put(nNam2, slData);
                    }
                    else
                    {
                        res.put(slName, slData);
                    }
                }
                comboLists = res;
                selList = nNam2;
                jTextFieldSelected.setText(nNam2);
                //перечитываем все
                loadLists();

                // loadLists cleared the selection, so the renamed entry is selected again and
                // scrolled into view. dataSel and selList already refer to it, so no reload is
                // needed.
                jListList.setSelectedValue(nNam2, true);
            }

        }
    }

    /**
     * Создание и размещение компонентов формы
     */
    private void initComponents()
    {
        this.jScrollPaneList = new JScrollPane();
        this.jListList = new JList<>();
        this.jScrollPaneSetData = new JScrollPane();
        this.jTableData = new JTable();
        this.jButtonAddList = new JButton();
        this.jButtonDeleteList = new JButton();
        this.jButtonCancel = new JButton();
        this.jButtonDeleteData = new JButton();
        this.jButtonAddData = new JButton();
        this.jButtonSet = new JButton();
        this.jLabel1 = new JLabel();
        this.jComboBoxLanguage = new JComboBox<>();
        this.jLabel2 = new JLabel();
        this.jTextFieldSelected = new JTextField();

        // Closing the window only disposes it, with the same result as Cancel: no edits are saved.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(ComboListJDialog.class, "ComboListJDialog.title"));

        this.jScrollPaneList.setBorder(BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(
                ComboListJDialog.class,
                "ComboListJDialog.jScrollPaneList.border.title")));

        this.jListList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Selection changes are handled only through mouse release and the navigation keys below,
        // not through a selection listener. Other ways of changing the selection do not reload the
        // table.
        this.jListList.addMouseListener(new MouseAdapter()
        {
            @Override
            public final void mouseReleased(MouseEvent evt)
            {
                reloadSelectedList();
            }
        });
        this.jListList.addKeyListener(new KeyAdapter()
        {
            @Override
            public final void keyReleased(KeyEvent evt)
            {
                // Keyboard movement does not fire mouseReleased, so these keys reload the
                // right-hand side after the selection has moved.
                if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN
                        || evt.getKeyCode() == KeyEvent.VK_PAGE_UP || evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN
                        || evt.getKeyCode() == KeyEvent.VK_HOME || evt.getKeyCode() == KeyEvent.VK_END)
                {
                    reloadSelectedList();
                }
            }
        });
        this.jScrollPaneList.setViewportView(this.jListList);
        this.jScrollPaneSetData.setBorder(BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(
                ComboListJDialog.class,
                "ComboListJDialog.jScrollPaneSetData.border.title")));

        // Placeholder model with Integer and String columns. The first reloadSelectedList replaces
        // it with a ComboListTableModel.
        this.jTableData.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]
                {
                },
                new String[]
                {
                    "Tag Value", "Tag Text"
                })
        {
            Class[] types = new Class[]
            {
                Integer.class, String.class
            };

            @Override
            public Class getColumnClass(int columnIndex)
            {
                return this.types[columnIndex];
            }
        });
        this.jTableData.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.jTableData.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // After any reload dataSel is non-null, so delete row follows whether a row is selected
        // after the click.
        this.jTableData.addMouseListener(new MouseAdapter()
        {
            @Override
            public final void mouseReleased(MouseEvent evt)
            {
                if (dataSel != null)
                {
                    jButtonDeleteData.setEnabled(jTableData.getSelectedRow() >= 0);
                }
                else
                {
                    jButtonDeleteData.setEnabled(false);
                }
            }
        });
        this.jScrollPaneSetData.setViewportView(this.jTableData);

        this.jButtonAddList.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/Plus16.png")));
        Mnemonics.setLocalizedText(this.jButtonAddList, org.openide.util.NbBundle.getMessage(ComboListJDialog.class,
                "ComboListJDialog.jButtonAddList.text"));
        this.jButtonAddList.setFocusPainted(false);
        this.jButtonAddList.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent evt)
            {
                // Picks the first free name in the series "new", "new2", "new3" and so on, up to
                // the counter cap of 10000.
                String nNam = "new";
                Integer indxAdd = 1;
                while (comboLists.containsKey(nNam) && indxAdd < 10000)
                {
                    nNam = "new" + (++indxAdd);
                }
                // A LinkedHashMap adds a new key at the end, so after loadLists the last index is
                // the list just added. Selecting it and reloading shows its empty table.
                comboLists.put(nNam, new LinkedHashMap<>());
                loadLists();
                jListList.setSelectedIndex(jListList.getModel().getSize() - 1);
                reloadSelectedList();
                if (dataSel != null)
                {
                    // The text field now holds the new name, so the new list is marked changed and
                    // the confirm step has a change to report even if nothing else is edited.
                    mapChanged.put(jTextFieldSelected.getText(), true);
                }
            }
        });

        this.jButtonDeleteList
                .setIcon(new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/Minus16.png")));
        Mnemonics.setLocalizedText(this.jButtonDeleteList, org.openide.util.NbBundle.getMessage(ComboListJDialog.class,
                "ComboListJDialog.jButtonDeleteList.text"));
        this.jButtonDeleteList.setFocusPainted(false);
        this.jButtonDeleteList.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent evt)
            {
                String nNam = jListList.getSelectedValue();
                if (nNam == null || nNam.isEmpty())
                {
                    return;
                }
                if (dataSel != null)
                {
                    // Marks the list being deleted as changed under its own name before it leaves
                    // comboLists.
                    mapChanged.put(jTextFieldSelected.getText(), true);
                }

                int i = jListList.getSelectedIndex();
                comboLists.remove(nNam);
                // Recorded so that, on confirm, tags still linked to this name lose the link.
                // Values are always true; only the keys are used.
                mapDelete.put(nNam, true);
                loadLists();
                if (i >= 0)
                {
                    // Keeps the same index, clamped to the new last entry. Deleting c from [a, b,
                    // c] at index 2 leaves size 2, so b at index 1 is selected. When the list
                    // becomes empty, the index stays 0 and the selection call has no effect, so
                    // the reload shows nothing selected.
                    if (i >= jListList.getModel().getSize() && jListList.getModel().getSize() > 0)
                    {
                        i = jListList.getModel().getSize() - 1;
                    }
                    jListList.setSelectedIndex(i);
                }
                reloadSelectedList();
            }
        });

        this.jButtonCancel.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/cls2.png")));
        Mnemonics.setLocalizedText(this.jButtonCancel, org.openide.util.NbBundle.getMessage(ComboListJDialog.class,
                "ComboListJDialog.jButtonCancel.text"));
        this.jButtonCancel.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent evt)
            {
                dispose();
            }
        });

        this.jButtonDeleteData.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/Minus16.png")));
        Mnemonics.setLocalizedText(this.jButtonDeleteData, org.openide.util.NbBundle.getMessage(ComboListJDialog.class,
                "ComboListJDialog.jButtonDeleteData.text"));
        this.jButtonDeleteData.setFocusPainted(false);
        this.jButtonDeleteData.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent evt)
            {
                // The selected row as a view index, which can differ from the model index when the
                // user has sorted the table.
                int i = jTableData.getSelectedRow();
                if (i < 0 || dataSel == null)
                {
                    return;
                }
                try
                {
                    // Model rows follow the insertion order of dataSel, so the selected view row is
                    // converted to its model row, which is the matching key even after sorting.
                    int mi = jTableData.convertRowIndexToModel(i);
                    String ky = null;
                    int ii = 0;
                    // Walks dataSel in insertion order to the mi-th entry. That key is the one
                    // removed.
                    for (Map.Entry<String, MultipleChoiceData> sl : dataSel.entrySet())
                    {
                        if (ii == mi)
                        {
                            ky = sl.getKey();
                            break;
                        }
                        ii++;
                    }
                    if (ky != null)
                    {
                        dataSel.remove(ky);
                    }
                    // The reload drops the sorter, so view and model order match again. The
                    // clamping below then uses positions in the unsorted list.
                    reloadSelectedList();

                    mapChanged.put(jTextFieldSelected.getText(), true);
                    // Selects the row now at the same position, or the new last row. Deleting row
                    // 4 of 5 selects row 3. With no rows left, index 0 is used, the selection call
                    // throws, and the catch returns with delete row left disabled by the reload.
                    if (i >= jTableData.getRowCount())
                    {
                        i = jTableData.getRowCount() - 1;
                        if (i < 0)
                        {
                            i = 0;
                        }
                    }
                    jTableData.setRowSelectionInterval(i, i);
                    jButtonDeleteData.setEnabled(jTableData.getSelectedRow() >= 0);
                }
                catch (Exception ex)
                {
                    return;
                }
            }
        });

        this.jButtonAddData.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/Plus16.png")));
        Mnemonics.setLocalizedText(this.jButtonAddData, org.openide.util.NbBundle.getMessage(ComboListJDialog.class,
                "ComboListJDialog.jButtonAddData.text"));
        this.jButtonAddData.setFocusPainted(false);
        this.jButtonAddData.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent evt)
            {
                if (dataSel != null)
                {
                    try
                    {
                        // Finds the largest key that parses as a number; keys that do not parse
                        // are skipped. Keys "1" and "5" give 5.0.
                        Double maxVl = null;
                        for (Map.Entry<String, MultipleChoiceData> sl : dataSel.entrySet())
                        {
                            String key = sl.getKey();
                            try
                            {
                                Double v = Double.valueOf(key);
                                if (maxVl == null || v > maxVl)
                                {
                                    maxVl = v;
                                }
                            }
                            catch (NumberFormatException ex)
                            {
                            }
                        }
                        // With no numeric key the start is -1, so the first code is 0.
                        if (maxVl == null)
                        {
                            maxVl = -1d;
                        }
                        // The new code is one more than the largest numeric key, so no existing
                        // numeric key can equal it. Keys "1" and "5" give 6.0, stored as the
                        // string "6.0", and an empty list gives "0.0".
                        maxVl++;

                        // The default text is the TEXTF pattern formatted with the new code.
                        // Commas become dots so a locale that writes a decimal comma still shows a
                        // dot.
                        dataSel.put(maxVl.toString(), new MultipleChoiceData(String.format(bundle.getString("TEXTF"),
                                maxVl).replace(",", ".")));
                    }
                    catch (Exception ex)
                    {
                    }

                    // The reload clears any sort, so the last row is the entry just appended. If
                    // selecting it fails, the error is ignored.
                    reloadSelectedList();
                    try
                    {
                        int gr = jTableData.getRowCount() - 1;
                        jTableData.setRowSelectionInterval(gr, gr);
                    }
                    catch (Exception ex)
                    {
                    }
                    // The addition is recorded against the list's current name, as is every other
                    // edit.
                    mapChanged.put(jTextFieldSelected.getText(), true);
                }

            }
        });

        this.jButtonSet.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/OK.png")));
        Mnemonics.setLocalizedText(this.jButtonSet, org.openide.util.NbBundle.getMessage(ComboListJDialog.class,
                "ComboListJDialog.jButtonSet.text"));
        this.jButtonSet.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent evt)
            {
                try
                {
                    // changingList becomes true only when the user answers yes. Otherwise the
                    // dialog stays open and nothing is written, including when no change was
                    // recorded at all.
                    boolean changingList = false;
                    if (!mapDelete.isEmpty())
                    {
                        //Если в списке удаленных есть вновь созданные - их не учитываем
                        for (Map.Entry<String, LinkedHashMap<String, MultipleChoiceData>> sl : comboLists.entrySet())
                        {
                            String slName = sl.getKey();
                            if (mapDelete.containsKey(slName))
                            {
                                mapDelete.remove(slName);
                            }
                        }
                    }
                    if (!mapDelete.isEmpty() || !mapRename.isEmpty() || !mapChanged.isEmpty())
                    {
                        String msg = "";
                        if (!mapDelete.isEmpty())
                        {
                            msg += bundle.getString("ComboListDeleted");
                            int posit = 0;
                            for (Map.Entry<String, Boolean> mp : mapDelete.entrySet())
                            {
                                // The counter is raised before the check, so at most four names
                                // are listed before "...". Six deletions give " a, b, c, d,..."
                                // and the trailing comma is then cut off.
                                if (++posit >= 5)
                                {
                                    msg += "...,";
                                    break;
                                }
                                String key = mp.getKey();
                                msg += " " + key + ",";
                            }
                            msg = msg.substring(0, msg.length() - 1);
                        }
                        if (!mapRename.isEmpty())
                        {
                            if (!msg.isEmpty())
                            {
                                msg += "\n";
                            }
                            msg += bundle.getString("ComboListRenamed");
                            int posit = 0;
                            for (Map.Entry<String, String> mp : mapRename.entrySet())
                            {
                                // Same scheme with a lower limit: at most two renames are shown,
                                // as " a->b, c->d,...".
                                if (++posit >= 3)
                                {
                                    msg += "...,";
                                    break;
                                }
                                String key = mp.getKey();
                                String key2 = mp.getValue();
                                msg += " " + key + "->" + key2 + ",";
                            }
                            msg = msg.substring(0, msg.length() - 1);
                        }
                        // When only row edits or list additions were recorded, there is no
                        // summary, so a generic message is shown. Otherwise the summary is put
                        // into the ComboListChangeText pattern.
                        if (msg.isEmpty())
                        {
                            msg = bundle.getString("ComboListChangeData");
                        }
                        else
                        {
                            msg = String.format(bundle.getString("ComboListChangeText"), msg);
                        }
                        int dl = JOptionPane.showConfirmDialog(ComboListJDialog.this, msg, bundle.getString(
                                "ComboListChange"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                                new ImageIcon(ComboListJDialog.this.getClass().getResource(
                                        "/org/renvimex/datamodule/icon/faq100.png")));
                        // 0 is YES_OPTION. "No" or closing the question leaves changingList false
                        // and the dialog open with its edits.
                        if (dl == 0)
                        {
                            changingList = true;
                        }
                    }
                    if (changingList)
                    {
                        File flVar = new File(project.getPathProj(), "comboList.json");

                        //записываем комбо-списки в файл
                        if (comboLists.isEmpty())
                        {
                            flVar.delete();
                        }
                        else
                        {
                            // The file is written before the tag pass below. Fields that pass sets
                            // on MultipleChoiceData objects in comboLists are therefore not in
                            // this file.
                            FileUtils.writeStringToFile(flVar, new Gson().toJson(comboLists,
                                    Map.class), "UTF-8");
                        }

                        boolean changingTagDB = false;

                        // Each alias entry is checked. tun is built from old before old's path is
                        // rewritten, and both are later passed to changeParamTagDB when the tag's
                        // contents are replaced.
                        for (Map.Entry<String, TagUnitNew> mp : project.getData().db.getDbAlias().entrySet())
                        {
                            TagUnitNew old = mp.getValue();
                            TagUnitNew tun = new TagUnitNew(old.getAlias(), old.getTag());
                            tun.copyParams(old);

                            boolean isChanged = false;
                            // Only type 4 tags are handled. Their path is a JSON array of strings
                            // whose first element is itself a JSON object mapping codes to
                            // MultipleChoiceData.
                            if (old.getType() == 4)
                            {
                                try
                                {
                                    boolean isAplied = false;
                                    String pth = old.getPath();
                                    java.lang.reflect.Type type = new TypeToken<LinkedList<String>>()
                                    {
                                    }.getType();
                                    LinkedList<String> comboData = new Gson().fromJson(pth, type);
                                    if (comboData != null && comboData.size() > 0)
                                    {
                                        String comboDataStr = comboData.get(0);
                                        java.lang.reflect.Type type2 = new TypeToken<LinkedHashMap<String,
                                                MultipleChoiceData>>()
                                        {
                                        }.getType();
                                        LinkedHashMap<String, MultipleChoiceData> data = new Gson().fromJson(
                                                comboDataStr, type2);
                                        if (data != null)
                                        {
                                            for (Map.Entry<String, MultipleChoiceData> entry : data.entrySet())
                                            {
                                                String key = entry.getKey();
                                                MultipleChoiceData val = entry.getValue();
                                                if (val.comboList != null && !val.comboList.isEmpty())
                                                {
                                                    // A link is cleared when its list was deleted, or
                                                    // when its old name was renamed to a list that was
                                                    // then deleted. With A renamed to B and B deleted,
                                                    // mapRename {A: B} and mapDelete {B} clear a tag's
                                                    // link to A.
                                                    if (mapDelete.containsKey(val.comboList)
                                                            || mapDelete.containsKey(mapRename.get(val.comboList)))
                                                    {
                                                        val.comboList = null;
                                                        data.replace(key, val);
                                                        isAplied = true;
                                                        changingTagDB = true;
                                                    }
                                                    else if (mapRename.containsKey(val.comboList))
                                                    {
                                                        val.comboList = mapRename.get(val.comboList);
                                                        data.replace(key, val);
                                                        isAplied = true;
                                                        changingTagDB = true;
                                                    }
                                                }
                                            }
                                            // The second pass runs after renames are applied, so
                                            // it compares current names with mapChanged. Deleted
                                            // links are already null and are skipped.
                                            for (Map.Entry<String, MultipleChoiceData> entry : data.entrySet())
                                            {
                                                MultipleChoiceData val = entry.getValue();
                                                // mapChanged is keyed by the list's current name; a
                                                // rename moves the key to the new name, so it matches
                                                // a tag that the first pass has already moved to the
                                                // new name.
                                                if (val.comboList != null && mapChanged.containsKey(val.comboList))
                                                {
                                                    String comboList = val.comboList;
                                                    //удаляем все
                                                    data.clear();
                                                    boolean isReplaced = false;
                                                    //вместо списка вставляем новый
                                                    for (Map.Entry<String, LinkedHashMap<String,
                                                            MultipleChoiceData>> sl : comboLists.entrySet())
                                                    {
                                                        String slName = sl.getKey();
                                                        if (!slName.equals(comboList))
                                                        {
                                                            continue;
                                                        }
                                                        LinkedHashMap<String, MultipleChoiceData> slData = sl
                                                                .getValue();
                                                        // data now refers to the map stored in comboLists
                                                        // itself, so setting comboList below changes the
                                                        // dialog's lists in memory as well.
                                                        data = slData;
                                                        for (Map.Entry<String, MultipleChoiceData> newval : data
                                                                .entrySet())
                                                        {
                                                            MultipleChoiceData minval = newval.getValue();
                                                            minval.comboList = comboList;
                                                        }
                                                        isAplied = true;
                                                        changingTagDB = true;
                                                        isChanged = true;
                                                        isReplaced = true;
                                                        break;
                                                    }
                                                    if (isReplaced)
                                                    {
                                                        // Stops after the replacement: the loop was
                                                        // iterating the map that was just cleared, and data
                                                        // now points at the new map.
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // Rewritten only when a link was changed or contents
                                        // replaced: the map goes back into the array's first
                                        // element, and the array back into the path.
                                        if (isAplied)
                                        {
                                            comboData.set(0, new Gson().toJson(data, LinkedHashMap.class));
                                            old.setPath(new Gson().toJson(comboData, LinkedList.class));
                                        }
                                    }

                                }
                                catch (Exception ex)
                                {
                                }
                            }
                            // isChanged is set only when contents were replaced, not when a link
                            // was just renamed or cleared. Only then are open project windows told
                            // about the tag.
                            if (isChanged)
                            {
                                Set<? extends Mode> modes = WindowManager.getDefault().getModes();
                                for (Mode m : modes)
                                {
                                    TopComponent[] components = WindowManager.getDefault().getOpenedTopComponents(
                                            m);
                                    for (TopComponent component : components)
                                    {
                                        // Matched by class name suffix. For each matching open
                                        // window, the old and new tag state are added to
                                        // changeParamTagDB and a property change carrying the
                                        // project name is fired.
                                        if (component.getClass().getName().endsWith("ProjectTopComponent"))
                                        {
                                            project.getData().changeParamTagDB.add(tun, old);
                                            component.firePropertyChange(
                                                    "ProjectTopComponentChangeTagUnit>>##<<" + project.getName(),
                                                    true, false);
                                        }
                                    }
                                }
                            }

                        }

                        // The tag data is written once after every tag has been checked, and only
                        // if some tag path was rewritten.
                        if (changingTagDB)
                        {
                            project.getData().writeTagDb();
                        }
                        // The dialog closes only after a confirmed save finishes. A failure goes
                        // to the catch below and leaves it open.
                        dispose();
                    }

                }
                catch (Exception ex)
                {
                    // Any failure in saving is logged and shown in an error box. Whatever was
                    // already written, such as the combo list file, stays written.
                    data.printStackTrace(ex);
                    JOptionPane.showMessageDialog(ComboListJDialog.this, ex.toString(),
                            ComboListJDialog.this.getTitle(), JOptionPane.ERROR_MESSAGE);
                }
            }
        });

        Mnemonics.setLocalizedText(this.jLabel1, org.openide.util.NbBundle.getMessage(ComboListJDialog.class,
                "ComboListJDialog.jLabel1.text"));
        // Placeholder items; the constructor clears them and fills in the project's languages.
        this.jComboBoxLanguage
                .setModel(new DefaultComboBoxModel<>(new String[]
        {
            "Item 1", "Item 2", "Item 3", "Item 4"
        }));
        this.jComboBoxLanguage.setFocusable(false);
        this.jComboBoxLanguage.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent evt)
            {
                // The code between the first pair of parentheses of the shown entry becomes the
                // current language. The default entry has none, so null is turned into "", and the
                // table is reloaded for the new language.
                language = StringUtils.substringBetween((String) jComboBoxLanguage.getSelectedItem(), "(", ")");
                if (language == null)
                {
                    language = "";
                }
                reloadSelectedList();
            }
        });

        Mnemonics.setLocalizedText(this.jLabel2, org.openide.util.NbBundle.getMessage(ComboListJDialog.class,
                "ComboListJDialog.jLabel2.text"));

        // Placeholder text; the first reload sets it to the selected name or clears it.
        this.jTextFieldSelected.setText(org.openide.util.NbBundle.getMessage(ComboListJDialog.class,
                "ComboListJDialog.jTextFieldSelected.text"));
        // Renames take effect when the field loses focus or on Enter, so clicking another list
        // after typing a name applies the rename first.
        this.jTextFieldSelected.addFocusListener(new FocusAdapter()
        {
            @Override
            public final void focusLost(FocusEvent evt)
            {
                renameSelectedList();
            }
        });
        this.jTextFieldSelected.addKeyListener(new KeyAdapter()
        {
            @Override
            public final void keyReleased(KeyEvent evt)
            {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    renameSelectedList();
                }
            }
        });

        // List pane on the left, fixed at 171 wide. The name field, table and buttons are on the
        // right; the table and the gap before the confirm buttons stretch with the window.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(6, 6, 6)
                        .addGroup(layout.createParallelGroup(
                                GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(10, 10, 10)
                                        .addComponent(this.jButtonAddList).addPreferredGap(
                                                LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jButtonDeleteList))
                                        .addComponent(this.jScrollPaneList, GroupLayout.PREFERRED_SIZE, 171,
                                                GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout
                                .createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup().addGap(16, 16, 16)
                                                .addComponent(this.jButtonAddData).addPreferredGap(
                                                        LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jButtonDeleteData)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 266,
                                                        Short.MAX_VALUE).addComponent(this.jButtonSet).addGap(18, 18, 18)
                                                .addComponent(this.jButtonCancel))
                                        .addGroup(layout.createSequentialGroup().addPreferredGap(
                                                LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.jScrollPaneSetData))).addGap(6, 6, 6))
                                .addGroup(layout.createSequentialGroup().addPreferredGap(
                                        LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.jLabel2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(
                                                this.jTextFieldSelected).addContainerGap())))
                .addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.jLabel1).addPreferredGap(
                        LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.jComboBoxLanguage,
                                0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));

        // The four add and delete buttons get equal widths, and confirm and Cancel get equal
        // widths.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]
                {
                    this.jButtonAddData, this.jButtonAddList, this.jButtonDeleteData, this.jButtonDeleteList
                });

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]
                {
                    this.jButtonCancel, this.jButtonSet
                });

        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout
                .createSequentialGroup().addGap(6, 6, 6).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.jLabel1)
                        .addComponent(this.jComboBoxLanguage,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jScrollPaneList,
                                GroupLayout.DEFAULT_SIZE, 305, Short.MAX_VALUE))
                        .addGroup(layout.createSequentialGroup().addGap(9, 9, 9)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel2)
                                        .addComponent(this.jTextFieldSelected, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                                                LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jScrollPaneSetData,
                                                        GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(
                        GroupLayout.Alignment.TRAILING).addGroup(layout.createParallelGroup(
                                GroupLayout.Alignment.LEADING).addComponent(this.jButtonDeleteList)
                                .addComponent(this.jButtonAddList).addComponent(this.jButtonDeleteData)
                                .addComponent(this.jButtonAddData))
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jButtonCancel)
                                .addComponent(this.jButtonSet))).addGap(6, 6, 6)));

        // All six buttons get equal heights, so the two button groups line up on one row.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]
                {
                    this.jButtonAddData, this.jButtonAddList, this.jButtonCancel, this.jButtonDeleteData,
                    this.jButtonDeleteList, this.jButtonSet
                });

        // Sizes the dialog from the preferred sizes above, before the constructor positions it.
        pack();
    }

}
