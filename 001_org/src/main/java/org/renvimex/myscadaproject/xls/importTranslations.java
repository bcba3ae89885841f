/*
 * Applies translation columns from a workbook back to the project's texts. The project's texts are
 * first indexed by key. Every sheet must begin with the export's header columns, or the whole file
 * is refused before anything changes. Each row is then matched by sheet name plus its first three
 * cells. Every column after the header sets the translation for the language named in that
 * column's title, or removes it when the cell is blank. Unknown languages are added to the
 * project, and afterwards only the data groups that were touched are written.
 */
package org.renvimex.myscadaproject.xls;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;

/**
 * @file importTranslations.java
 * @brief Import der Übersetzungen aus einer mit exportTranslations erstellten Excel-Datei: jede Zeile
 * setzt die Übersetzungen des Textes mit gleichem Typ, Objekt, Position und Feld
 */
public class importTranslations
{
  public boolean importTranslations(Project project, String sheetName, ExportImportDialog dialog, int selectionResult, File file) throws Exception
  {
    if (!xlsSheet.chosen(selectionResult, file))
    {
      return false;
    }
    Workbook wb = xlsSheet.open(file, "Translations");
    if (wb == null)
    {
      return false;
    }
    Map<String, exportTranslations.Text> texts = new HashMap<>();
    for (exportTranslations.Text t : exportTranslations.texts(project, null, null))
    {
      texts.put(t.key(), t);
    }
    for (Sheet sheet : wb)
    {
      Row header = sheet.getRow(0);
      for (int i = 0; i < exportTranslations.HEADER.length; i++)
      {
        if (header == null || !exportTranslations.HEADER[i].equals(xlsSheet.text(header.getCell(i))))
        {
          wb.close();
          xlsSheet.refused(file, "Translations");
          return false;
        }
      }
    }
    ProjectData pd = project.getData();
    Set<String> types = new HashSet<>();
    for (Sheet sheet : wb)
    {
      Row header = sheet.getRow(0);
      for (int r = 1; r <= sheet.getLastRowNum(); r++)
      {
        Row row = sheet.getRow(r);
        // The lookup key joins the sheet name and the texts of the first three cells with
        // newlines.
        exportTranslations.Text t = row == null ? null : texts.get(sheet.getSheetName() + "\n" + xlsSheet.text(row.getCell(0))
            + "\n" + xlsSheet.text(row.getCell(1)) + "\n" + xlsSheet.text(row.getCell(2)));
        if (t == null)
        {
          continue; // no such text in this project
        }
        for (int c = exportTranslations.HEADER.length; c < header.getLastCellNum(); c++)
        {
          // The split happens at the first " (" only. "de (Deutsch)" gives the code "de" and
          // "Deutsch)", whose closing parenthesis is stripped below. A title without " (" is used
          // as both code and name.
          String[] language = xlsSheet.text(header.getCell(c)).split(" \\(", 2); // "code (name)"
          String lang = language[0];
          String value = xlsSheet.text(row.getCell(c));
          if (value.isEmpty())
          {
            t.langs.remove(lang);
          } else
          {
            t.langs.put(lang, value);
          }
          if (!pd.translations.containsKey(lang))
          {
            // Adding a language also marks the language list for writing.
            pd.translations.put(lang, language.length > 1 ? language[1].replaceAll("\\)$", "") : lang);
            types.add("languages");
          }
        }
        // types collects each touched text type plus "languages", so each write below runs at most
        // once however many rows changed it.
        types.add(t.type);
      }
    }
    wb.close();
    if (types.contains("languages"))
    {
      pd.writeTranslations();
    }
    if (types.contains("views"))
    {
      pd.writeSVG();
    }
    if (types.contains("timelines"))
    {
      pd.writeTimeline();
    }
    if (types.contains("recipes"))
    {
      pd.writeRecipes();
    }
    if (types.contains("trends"))
    {
      pd.writeTrendsAdv();
    }
    if (types.contains("cas"))
    {
      pd.writeCASAlarms();
    }
    if (types.contains("datalogs"))
    {
      pd.writeDatalogs();
    }
    return true;
  }
}
