/*
 * Writes every CAS alarm to a new workbook, digital alarms to one sheet and all other alarms to a
 * second. Each alarm is turned into a Gson JSON tree and read field by field through a key array,
 * so each sheet's columns follow KEYS or KEYS_DIG. Header titles come from the alarm table's
 * column names, and columns past those names are headed by the raw key. The progress bar counts
 * alarms, and the workbook is saved through xlsSheet at the end.
 */
package org.renvimex.myscadaproject.xls;

import java.io.File;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JProgressBar;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.renvimex.datamodule.ProjectData.alarmCAS;
import org.renvimex.datamodule.project.Project;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * @file exportCASAlarms.java
 * @brief Export der CAS-Alarme nach Excel: Blatt "Analog" und Blatt "Digital" mit den Spalten der
 * Alarmtabelle (colName, colNameDig), danach die übrigen Felder des Alarms
 */
public class exportCASAlarms
{
  /**
   * Declared before colName and colNameDig because their initializers, and group(), read it, and
   * field initializers run in declaration order.
   */
  private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/xls/Bundle"); // NOI18N
  static final String SHEET_ANALOG = "Analog";
  static final String SHEET_DIGITAL = "Digital";

  /** Spaltentitel der analogen Alarme (auch Titel der Alarmtabelle) */
  public final String[] colName =
  {
    bundle.getString("COL-ID"), bundle.getString("COL-TAG"), bundle.getString("COL-SEVERITY"), bundle.getString("COL-AREA"),
    bundle.getString("COL-MESSAGE"), bundle.getString("COL-DEVICE"), bundle.getString("COL-MIN"), bundle.getString("COL-MIN-VALUE"),
    bundle.getString("COL-MIN-HYST"), bundle.getString("COL-MAX"), bundle.getString("COL-MAX-VALUE"), bundle.getString("COL-MAX-HYST"),
    bundle.getString("COL-RUNNINGHOURS"), bundle.getString("COL-REFRESH"), bundle.getString("COL-DELAY"), bundle.getString("COL-ACK"),
    bundle.getString("COL-HIDE"), bundle.getString("COL-FORMAT"), bundle.getString("COL-EMAIL"), bundle.getString("COL-SMS-ACT"),
    bundle.getString("COL-SMS-DEACT"), bundle.getString("COL-SMS-ACK"), group(1), group(2), group(3), group(4), group(5), group(6),
    group(7), group(8), group(9), group(10), bundle.getString("COL-ACCESS"), bundle.getString("COL-OPEN")
  };
  /** Spaltentitel der digitalen Alarme (auch Titel der Alarmtabelle) */
  public final String[] colNameDig =
  {
    bundle.getString("COL-ID"), bundle.getString("COL-TAG"), bundle.getString("COL-SEVERITY"), bundle.getString("COL-AREA"),
    bundle.getString("COL-MESSAGE"), bundle.getString("COL-DEVICE"), bundle.getString("COL-ACTIVATION"), bundle.getString("COL-REFRESH"),
    bundle.getString("COL-DELAY"), bundle.getString("COL-ACK"), bundle.getString("COL-HIDE"), bundle.getString("COL-FORMAT"),
    bundle.getString("COL-EMAIL"), bundle.getString("COL-SMS-ACT"), bundle.getString("COL-SMS-DEACT"), bundle.getString("COL-SMS-ACK"),
    group(1), group(2), group(3), group(4), group(5), group(6), group(7), group(8), group(9), group(10),
    bundle.getString("COL-ACCESS"), bundle.getString("COL-OPEN")
  };
  /** Felder hinter den Spalten von colName/colNameDig; group0..group9 = group[i], minOn/maxOn = Grenze aktiv */
  static final String[] KEYS =
  {
    "id", "tag", "severity", "area", "message", "device", "minOn", "min", "minHyst", "maxOn", "max", "maxHyst", "runninghours",
    "refresh", "delay", "AckMsg", "hide", "format", "email", "smsAct", "smsDeact", "smsAck", "group0", "group1", "group2", "group3",
    "group4", "group5", "group6", "group7", "group8", "group9", "readGroupIDs", "link",
    "alias", "type", "minTag", "maxTag", "writeGroupIDs", "areaLangs", "messageLangs", "deviceLangs"
  };
  /**
   * In the digital order, the seventh column, titled activation, holds the alarm's max field.
   * After readGroupIDs and link come ten keys with no title, which are headed by their own names.
   */
  static final String[] KEYS_DIG =
  {
    "id", "tag", "severity", "area", "message", "device", "max", "refresh", "delay", "AckMsg", "hide", "format", "email", "smsAct",
    "smsDeact", "smsAck", "group0", "group1", "group2", "group3", "group4", "group5", "group6", "group7", "group8", "group9",
    "readGroupIDs", "link",
    "alias", "type", "runninghours", "min", "minHyst", "maxHyst", "writeGroupIDs", "areaLangs", "messageLangs", "deviceLangs"
  };

  private String group(int no)
  {
    // Titles are numbered from 1, while the keys group0..group9 index the group array from 0, so
    // the column titled with 1 holds group[0].
    return String.format(bundle.getString("COL-GROUP"), no);
  }

  /**
   * The void return type makes this an ordinary method despite sharing the class name. It returns
   * without writing anything when xlsSheet.chosen rejects the selection.
   */
  public void exportCASAlarms(Project project, ExportImportDialog dialog, JProgressBar progressBar, int selectionResult, File file) throws Exception
  {
    if (!xlsSheet.chosen(selectionResult, file))
    {
      return;
    }
    file = xlsSheet.xlsFile(file);
    List<alarmCAS> alarms = project.getData().alarmyCAS.alarms;
    progressBar.setMaximum(alarms.size());
    Workbook wb = xlsSheet.create(file);
    Sheet analog = header(xlsSheet.createSheet(wb, SHEET_ANALOG), colName, KEYS);
    Sheet digital = header(xlsSheet.createSheet(wb, SHEET_DIGITAL), colNameDig, KEYS_DIG);
    int done = 0;
    for (alarmCAS alarm : alarms)
    {
      // isDigital() picks both the sheet and the key array, so the row's columns match that
      // sheet's header.
      Sheet sheet = alarm.isDigital() ? digital : analog;
      String[] keys = alarm.isDigital() ? KEYS_DIG : KEYS;
      JsonObject jo = xlsSheet.gson.toJsonTree(alarm).getAsJsonObject();
      // At first the sheet holds only the header, whose getLastRowNum() is 0, so the first alarm
      // lands in row 1 and later alarms follow it.
      Row row = sheet.createRow(sheet.getLastRowNum() + 1);
      for (int i = 0; i < keys.length; i++)
      {
        xlsSheet.set(row, i, value(jo, keys[i]));
      }
      progressBar.setValue(++done);
    }
    xlsSheet.save(wb, file, dialog);
  }

  /** Titelzeile: Spalten der Alarmtabelle, danach die Feldnamen */
  private static Sheet header(Sheet sheet, String[] titles, String[] keys)
  {
    Row row = sheet.createRow(0);
    for (int i = 0; i < keys.length; i++)
    {
      // The loop runs over keys, not titles. For analog alarms, the 34 titles head columns 0 to
      // 33, and the eight remaining keys, alias through deviceLangs, head their own columns.
      row.createCell(i).setCellValue(i < titles.length ? titles[i] : keys[i]);
    }
    return sheet;
  }

  private static JsonElement value(JsonObject jo, String key)
  {
    if (key.startsWith("group"))
    {
      // Group keys map to the alarm's group array: "group3" reads element 3. It gives null when
      // the array is missing or has three or fewer elements.
      int i = Integer.parseInt(key.substring(5));
      return jo.has("group") && jo.getAsJsonArray("group").size() > i ? jo.getAsJsonArray("group").get(i) : null;
    }
    if (key.equals("minOn") || key.equals("maxOn"))
    {
      // minOn and maxOn are not alarm fields: "minOn" checks the JSON tree for both "min" and
      // "minHyst" and gives true only when both are present.
      String limit = key.substring(0, 3);
      return new JsonPrimitive(jo.has(limit) && jo.has(limit + "Hyst"));
    }
    // Returns null for a key that is absent from the tree.
    return jo.get(key);
  }
}
