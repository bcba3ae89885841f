/*
 * Reads the analog and digital CAS alarm sheets of a workbook back into the project's alarm list.
 * Both sheets must exist and their first header cells must match the export's column titles, or
 * the file is refused. Each data row becomes a JSON object typed by the alarm fields and then an
 * alarm. A row whose id matches an existing alarm replaces it, other rows are appended, and
 * failing rows are collected per sheet. The alarms are saved once, a dialog with counts and
 * failures is queued on the Swing event thread, and the result is true when at least one row was
 * imported.
 */
package org.renvimex.myscadaproject.xls;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.openide.windows.WindowManager;
import org.renvimex.datamodule.ProjectData.alarmCAS;
import org.renvimex.datamodule.project.Project;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * @file importCASAlarms.java
 * @brief Import der CAS-Alarme aus einer mit exportCASAlarms erstellten Excel-Datei; ein Alarm mit
 * vorhandener ID wird ersetzt, die anderen werden angehängt. Nicht importierte Zeilen zeigt
 * ImportCASInfoJDialog.
 */
public class importCASAlarms
{
  private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/xls/Bundle"); // NOI18N

  public boolean importCASAlarms(Project project, ExportImportDialog dialog, int selectionResult, File file) throws Exception
  {
    if (!xlsSheet.chosen(selectionResult, file))
    {
      return false;
    }
    Workbook wb = xlsSheet.open(file, "CASAlarms");
    if (wb == null)
    {
      return false;
    }
    exportCASAlarms exp = new exportCASAlarms();
    Sheet analog = wb.getSheet(exportCASAlarms.SHEET_ANALOG);
    Sheet digital = wb.getSheet(exportCASAlarms.SHEET_DIGITAL);
    // The analog and digital sheets use different titles and key sets, so each is checked against
    // its own pair.
    if (analog == null || digital == null || !isHeader(analog, exp.colName, exportCASAlarms.KEYS) || !isHeader(digital, exp.colNameDig, exportCASAlarms.KEYS_DIG))
    {
      wb.close();
      xlsSheet.refused(file, "CASAlarms");
      return false;
    }
    final Map<String, String> analogError = new LinkedHashMap<>();
    final Map<String, String> digitalError = new LinkedHashMap<>();
    int analogCount = importSheet(project, analog, exportCASAlarms.KEYS, false, analogError);
    int digitalCount = importSheet(project, digital, exportCASAlarms.KEYS_DIG, true, digitalError);
    wb.close();
    project.getData().writeCASAlarms();

    // The second argument is the number of rows tried, imported plus failed, so 8 imported rows
    // with 2 errors pass 8 and 10.
    final String analogInfo = String.format(bundle.getString("IMPORTED-ANALOG"), analogCount, analogCount + analogError.size());
    final String digitalInfo = String.format(bundle.getString("IMPORTED-DIGITAL"), digitalCount, digitalCount + digitalError.size());
    SwingUtilities.invokeLater(new Runnable()
    {
      @Override
      public void run()
      {
        new ImportCASInfoJDialog(WindowManager.getDefault().getMainWindow(), true, analogInfo, analogError, digitalInfo, digitalError).setVisible(true);
      }
    });
    return analogCount + digitalCount > 0;
  }

  /**
   * Column i of row 0 must read titles[i], or keys[i] when titles is shorter than keys. A sheet
   * without row 0 fails.
   */
  private static boolean isHeader(Sheet sheet, String[] titles, String[] keys)
  {
    Row row = sheet.getRow(0);
    for (int i = 0; i < keys.length; i++)
    {
      if (row == null || !(i < titles.length ? titles[i] : keys[i]).equals(xlsSheet.text(row.getCell(i))))
      {
        return false;
      }
    }
    return true;
  }

  /** @return number of imported alarms; errors: row (tag) -> reason */
  private int importSheet(Project project, Sheet sheet, String[] keys, boolean digital, Map<String, String> errors)
  {
    List<alarmCAS> alarms = project.getData().alarmyCAS.alarms;
    int count = 0;
    for (int r = 1; r <= sheet.getLastRowNum(); r++)
    {
      Row row = sheet.getRow(r);
      if (row == null)
      {
        continue;
      }
      // Rows are reported by the text in column 1, or by "#" and the 1-based row number when that
      // cell is empty, so row index 4 shows as "#5". A repeated name keeps one map entry holding
      // the last reason.
      String name = xlsSheet.text(row.getCell(1)).isEmpty() ? "#" + (r + 1) : xlsSheet.text(row.getCell(1));
      try
      {
        JsonObject jo = new JsonObject();
        JsonArray group = new JsonArray();
        for (int i = 0; i < keys.length; i++)
        {
          // Every column whose key starts with "group" adds to one boolean array in column order.
          // Blank cells are skipped, so the flags after a blank one move up one place.
          if (keys[i].startsWith("group"))
          {
            JsonElement g = xlsSheet.get(row.getCell(i), Boolean.class);
            if (g != null)
            {
              group.add(g.getAsBoolean());
            }
          } else if (!keys[i].endsWith("On"))
          {
            // getField finds only public fields and throws for an unknown key. The exception is
            // caught below and recorded against this row.
            JsonElement e = xlsSheet.get(row.getCell(i), alarmCAS.class.getField(keys[i]).getType());
            if (e != null)
            {
              jo.add(keys[i], e);
            }
          }
        }
        jo.add("group", group);
        // For min and max, when the sheet has the matching "On" column and that cell is blank or
        // false, the limit and its hysteresis are left out of the JSON.
        for (String limit : new String[]{"min", "max"})
        {
          int col = Arrays.asList(keys).indexOf(limit + "On");
          JsonElement on = col < 0 ? null : xlsSheet.get(row.getCell(col), Boolean.class);
          if (col >= 0 && (on == null || !on.getAsBoolean()))
          {
            jo.remove(limit); // Grenze nicht aktiv
            jo.remove(limit + "Hyst");
          }
        }
        alarmCAS alarm = xlsSheet.gson.fromJson(jo, alarmCAS.class);
        // The digital flag comes from which sheet is being read, not from any cell.
        alarm.setDigital(digital);
        // Rows without a tag or message are reported and not counted.
        if (alarm.tag == null || alarm.tag.isEmpty() || alarm.message == null || alarm.message.isEmpty())
        {
          errors.put(name, bundle.getString("IMPORT-ALARM-EMPTY"));
          continue;
        }
        // A row with no id gets one above getMaxID, so it is always appended and never replaces an
        // existing alarm.
        if (!jo.has("id"))
        {
          alarm.id = project.getData().alarmyCAS.getMaxID() + 1;
        }
        // Linear search by id; only the first alarm with that id is replaced.
        int i = 0;
        while (i < alarms.size() && alarms.get(i).id != alarm.id)
        {
          i++;
        }
        if (i < alarms.size())
        {
          alarms.set(i, alarm);
        } else
        {
          alarms.add(alarm);
        }
        count++;
      } catch (Exception ex)
      {
        // String.valueOf records an exception with no message as the text "null".
        errors.put(name, String.valueOf(ex.getMessage()));
      }
    }
    return count;
  }
}
