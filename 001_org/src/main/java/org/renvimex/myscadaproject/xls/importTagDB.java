/*
 * Imports the tag database sheet. Each row is read into JSON typed by the tag unit fields, with
 * "alias" as the first header key. The row updates the tag with that alias, or the database first
 * adds it as a new tag. Rows the database refuses to add are skipped. After each row the info
 * label shows the running count, and at the end the database is marked changed and written once.
 */
package org.renvimex.myscadaproject.xls;

import java.io.File;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabase;
import org.renvimex.datamodule.tagdb.TagUnitNew;

import com.google.gson.JsonObject;

/**
 * @file importTagDB.java
 * @brief Import der Tag-Datenbank aus einer mit exportTagDB erstellten Excel-Datei
 */
public class importTagDB
{
  private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/xls/Bundle"); // NOI18N

  public boolean importTagDB(Project project, JLabel jLabelInfo, ExportImportDialog dialog, int selectionResult, File file) throws Exception
  {
    if (!xlsSheet.chosen(selectionResult, file))
    {
      return false;
    }
    Workbook wb = xlsSheet.open(file, "TagDB");
    if (wb == null)
    {
      return false;
    }
    Sheet sheet = wb.getSheet(exportTagDB.SHEET);
    // readRows gives null when the header does not start with "alias" or names a column that is
    // not a TagUnitNew field.
    List<JsonObject> rows = sheet == null ? null : xlsSheet.readRows(sheet, new int[]{0}, TagUnitNew.class, "alias");
    wb.close();
    if (rows == null)
    {
      xlsSheet.refused(file, "TagDB");
      return false;
    }
    TagDatabase db = project.getData().db;
    int count = 0;
    for (JsonObject jo : rows)
    {
      String alias = str(jo, "alias");
      String tag = str(jo, "tag");
      // type stays null for a blank cell, so an existing tag keeps its type.
      Integer type = jo.has("type") ? jo.get("type").getAsInt() : null;
      TagUnitNew tu = db.getTagUnitForAlias(alias);
      if (tu == null)
      {
        if (!db.addValue(alias, tag, str(jo, "description"), str(jo, "unit"), str(jo, "format"), str(jo, "engunit"), type, str(jo, "path")))
        {
          continue; // empty alias/tag or tag used by another alias
        }
        tu = db.getTagUnitForAlias(alias);
      }
      if (type != null)
      {
        tu.setType(type);
      }
      // A blank subType or items cell resets the value to 0 or 1 rather than keeping the old one.
      // Blank text fields become empty strings through str.
      tu.setSubType(jo.has("subType") ? jo.get("subType").getAsInt() : 0);
      tu.setItems(jo.has("items") ? jo.get("items").getAsInt() : 1);
      tu.setFormat(str(jo, "format"));
      tu.setEngunit(str(jo, "engunit"));
      tu.setUnit(str(jo, "unit"));
      tu.setDescription(str(jo, "description"));
      tu.setPath(str(jo, "path"));
      count++;
      jLabelInfo.setText("<html>" + String.format(bundle.getString("IMPORTED-TAGS"), count, rows.size()) + "</html>");
    }
    db.setChanged();
    project.getData().writeTagDb();
    return true;
  }

  /**
   * A key is absent when its cell was blank, and then it reads as "".
   */
  private static String str(JsonObject jo, String key)
  {
    return jo.has(key) ? jo.get(key).getAsString() : "";
  }
}
