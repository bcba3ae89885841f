package org.renvimex.myscadaproject.download;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData.userOne;
import org.renvimex.datamodule.project.Project;

/**
 * Table of user differences between the project and a device file; users are matched by name.
 */
public class DataUsersTableModel extends AbstractTableModel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/download/Bundle");

    private final DataMergeJDialog dialog;
    private final Project project;
    private final List<userOne> usersDev;
    public final List<DataClass> datas = new LinkedList<>();

    // edit local merge...
    public Map<String, userOne> mapPrj = new HashMap<>(); // items in project - key = user name
    public Map<String, userOne> mapDev = new HashMap<>(); // items in device file

    private final String[] colName;

    public DataUsersTableModel(DataMergeJDialog dialog, Project prj, List<userOne> users) {
        this.dialog = dialog;
        this.project = prj;
        this.usersDev = users;
        // Order must match how textShow is filled: type, name, password, level, groups, mail, tel.
        colName = new String[]{bundle.getString("ACCEPT"),
            bundle.getString("TYPE"),
            bundle.getString("NAME"),
            bundle.getString("PASSWORD"),
            bundle.getString("ACCESS-GROUP"),
            bundle.getString("PART-GROUPS"),
            bundle.getString("E-MAIL"),
            bundle.getString("TEL.")};
        buildDataDiff();
    }

    private void buildDataDiff() {
        datas.clear();
        mapPrj = new HashMap<>();
        mapDev = new HashMap<>();
        // create maps
        for (userOne u : project.getData().users) {
            // Users with the same name collapse to the last one, on each side.
            mapPrj.put(u.name, u);
        }
        for (userOne u : usersDev) {
            mapDev.put(u.name, u);
        }
        List<String> keys = new ArrayList<>();
        // search new or deleted
        for (Entry<String, userOne> ent : mapPrj.entrySet()) { // prj map
            String key = ent.getKey();
            if (!mapDev.containsKey(key)) { // not use
                userOne u = ent.getValue(); // user
                DataClass dc = new DataClass();
                dc.name = u.name;
                dc.type = 1;
                dc.accept = false; // default
                dc.textShow.add(bundle.getString("DELETED"));
                dc.textColor.add(dialog.colorDeleted);
                // The password is never shown; the cell is always masked.
                dc.textShow.add(u.name); // not show old psw
                dc.textColor.add(dialog.colorDeleted);
                dc.textShow.add("***");
                dc.textColor.add(dialog.colorDeleted);
                // Fails with a NullPointerException if level is null; the same holds for the mail
                // and tel compares below.
                dc.textShow.add(u.level.toString());
                dc.textColor.add(dialog.colorDeleted);
                String s = "";
                // Groups are joined with ';', e.g. [1, 4] becomes "1;4".
                for (int i = 0; i < u.groupIDs.size(); i++) {
                    s += u.groupIDs.get(i);
                    if (i < u.groupIDs.size() - 1) {
                        s += ";";
                    }
                }
                dc.textShow.add(s);
                dc.textColor.add(dialog.colorDeleted);
                dc.textShow.add(u.mail);
                dc.textColor.add(dialog.colorDeleted);
                dc.textShow.add(u.tel);
                dc.textColor.add(dialog.colorDeleted);
                datas.add(dc);
            } else {
                // store keys int common keys list
                if (!keys.contains(key)) {
                    keys.add(key);
                }
            }
        }
        for (Entry<String, userOne> ent : mapDev.entrySet()) { // dev map
            String key = ent.getKey();
            if (!mapPrj.containsKey(key)) { // not use
                userOne u = ent.getValue(); // user
                DataClass dc = new DataClass();
                dc.name = u.name;
                dc.type = 2;
                dc.textShow.add(bundle.getString("ADDED"));
                dc.textColor.add(dialog.colorAdded);
                dc.textShow.add(u.name); // not show old psw
                dc.textColor.add(dialog.colorAdded);
                dc.textShow.add("***");
                dc.textColor.add(dialog.colorAdded);
                dc.textShow.add(u.level.toString());
                dc.textColor.add(dialog.colorAdded);
                String s = "";
                for (int i = 0; i < u.groupIDs.size(); i++) {
                    s += u.groupIDs.get(i);
                    if (i < u.groupIDs.size() - 1) {
                        s += ";";
                    }
                }
                dc.textShow.add(s);
                dc.textColor.add(dialog.colorAdded);
                dc.textShow.add(u.mail);
                dc.textColor.add(dialog.colorAdded);
                dc.textShow.add(u.tel);
                dc.textColor.add(dialog.colorAdded);
                datas.add(dc);
            }
        }
        // Both-side users are compared field by field; every cell reads "device -> project" when
        // the values differ.
        for (Entry<String, userOne> ent : mapPrj.entrySet()) { // mapPrj = master
            String key = ent.getKey();
            if (keys.contains(key)) { // common
                userOne u = ent.getValue();
                userOne du = mapDev.get(key);
                DataClass dc = new DataClass();
                dc.name = key;
                dc.type = 0;
                dc.textShow.add(bundle.getString("CHANGED"));
                dc.textColor.add(dialog.colorChanged);
                dc.textShow.add(u.name); // not show old psw
                dc.textColor.add(null);
                boolean chg = false;
                // psw
                String s = "***";
                // Only whether the password differs is shown, with both values masked.
                if (!u.psw.equals(du.psw)) {
                    chg = true;
                    s = "*** -> ***";
                    dc.textColor.add(dialog.colorChanged);
                } else {
                    dc.textColor.add(null);
                }
                dc.textShow.add(s);
                // level
                if (u.level.intValue() != du.level.intValue()) {
                    chg = true;
                    s = du.level.toString() + " -> " + u.level.toString();
                    dc.textColor.add(dialog.colorChanged);
                } else {
                    s = u.level.toString();
                    dc.textColor.add(null);
                }
                dc.textShow.add(s);
                // groups
                // search change groups
                boolean chgGoroups = false;
                // Groups are compared in order, so the same groups in a different order count as a
                // change.
                if (u.groupIDs.size() == du.groupIDs.size()) {
                    for (int i = 0; i < u.groupIDs.size(); i++) {
                        if (!u.groupIDs.get(i).equals(du.groupIDs.get(i))) {
                            chgGoroups = true;
                            break;
                        }
                    }
                } else {
                    chgGoroups = true;
                }
                String s0 = "";
                s = "";
                for (int i = 0; i < u.groupIDs.size(); i++) {
                    s0 += u.groupIDs.get(i);
                    if (i < u.groupIDs.size() - 1) {
                        s0 += ";";
                    }
                }
                if (chgGoroups) {
                    chg = true;
                    for (int i = 0; i < du.groupIDs.size(); i++) { // stored devgroup
                        s += du.groupIDs.get(i);
                        if (i < du.groupIDs.size() - 1) {
                            s += ";";
                        }
                    }
                    s = s + " -> " + s0;
                    dc.textColor.add(dialog.colorChanged);
                } else {
                    s = s0;
                    dc.textColor.add(null);
                }
                dc.textShow.add(s);
                // mail
                s = du.mail;
                if (!u.mail.equals(du.mail)) {
                    chg = true;
                    s += " -> " + u.mail;
                    dc.textColor.add(dialog.colorChanged);
                } else {
                    dc.textColor.add(null);
                }
                dc.textShow.add(s);
                // tel
                s = du.tel;
                if (!u.tel.equals(du.tel)) {
                    chg = true;
                    s += " -> " + u.tel;
                    dc.textColor.add(dialog.colorChanged);
                } else {
                    dc.textColor.add(null);
                }
                dc.textShow.add(s);
                // Only users with at least one differing field get a row.
                if (chg) { // add change item if data difference
                    datas.add(dc);
                }
            }
        }
    }

    @Override
    public int getRowCount() {
        try {
            return datas.size();
        } catch (Exception ex) {
        }
        return 0;
    }

    @Override
    public int getColumnCount() {
        return colName.length;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getColumnName(int i) {
        if (i < colName.length) {
            return colName[i];
        } else {
            return "";
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        if (columnIndex == 0) {
            return Boolean.class;
        } else {
            return String.class;
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (rowIndex < datas.size()) {
            DataClass dc = datas.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    return dc.accept;
                default:
                    if (columnIndex <= dc.textShow.size()) {
                        return dc.textShow.get(columnIndex - 1); // text show = type, name, values, ...
                    }
            }
        }
        return null;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        if (rowIndex < datas.size()) {
            DataClass dc = datas.get(rowIndex);
            if (columnIndex == 0) {
                // allow change old and new items
                Object o = getValueAt(rowIndex, columnIndex);
                if (o != value) {
                    dc.accept = (Boolean) value;
                }
            }
        }
    }

}
