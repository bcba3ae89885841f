/*
 * Collects translatable texts by reflection from views, timelines, recipes, trends, CAS alarms and
 * datalogs, filters them by the chosen types and items, and writes them to a workbook. Each object
 * type gets its own sheet, created the first time a text of that type appears. Each sheet has four
 * fixed columns followed by one column per language. Languages come from the dialog's map when it
 * is given, else from the project translations. Rows follow collection order: views first, then
 * timelines, recipes, trends, CAS alarms and datalogs.
 */
package org.renvimex.myscadaproject.xls;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JProgressBar;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.trends.trendAdv;
import org.renvimex.datamodule.trends.trendAdvTag;

/**
 * @file exportTranslations.java
 * @brief Export der Übersetzungen nach Excel: je Objekttyp ein Blatt, je Text eine Zeile mit
 * Objekt, Position, Feld, Text der Standardsprache und einer Spalte je Sprache
 */
public class exportTranslations
{
  static final String[] HEADER =
  {
    "object", "item", "field", "text"
  };

  /** Ein übersetzbarer Text: seine Übersetzungen stehen in langs (Sprachcode -> Text) */
  static final class Text
  {
    /**
     * field is the name of the source field, for example area for areaLangs; text is that field's
     * value at export time, or empty.
     */
    final String type, object, item, field, text;
    final Map<String, String> langs;

    Text(String type, String object, String item, String field, String text, Map<String, String> langs)
    {
      this.type = type;
      this.object = object;
      this.item = item;
      this.field = field;
      this.text = text;
      this.langs = langs;
    }

    String key()
    {
      // Newlines separate the parts, so "a"+"bc" and "ab"+"c" give different keys unless a part
      // itself contains a newline.
      return type + "\n" + object + "\n" + item + "\n" + field;
    }
  }

  public void exportTranslations(Project project, String sheetName, ExportImportDialog dialog, JProgressBar progressBar, int selectionResult, File file,
      Map<String, Boolean> mapBool, Map<String, String> mapString, Map<String, Map<String, Boolean>> mapItems) throws Exception
  {
    if (!xlsSheet.chosen(selectionResult, file))
    {
      return;
    }
    file = xlsSheet.xlsFile(file);
    // The order of this list fixes the order of the language columns on every sheet.
    List<String> languages = new ArrayList<>((mapString != null ? mapString : project.getData().translations).keySet());
    List<Text> texts = texts(project, mapBool, mapItems);
    progressBar.setMaximum(texts.size());
    Workbook wb = xlsSheet.create(file);
    int done = 0;
    for (Text t : texts)
    {
      Sheet sheet = wb.getSheet(t.type);
      if (sheet == null)
      {
        sheet = wb.createSheet(t.type);
        Row header = sheet.createRow(0);
        // Column i past the fixed four maps to languages.get(i - 4), so with two languages the
        // header spans six cells.
        for (int i = 0; i < HEADER.length + languages.size(); i++)
        {
          String code = i < HEADER.length ? null : languages.get(i - HEADER.length);
          // language column: "code (name)" as the dialog lists it
          header.createCell(i).setCellValue(code == null ? HEADER[i] : code + " (" + project.getData().translations.getOrDefault(code, code) + ")");
        }
      }
      Row row = sheet.createRow(sheet.getLastRowNum() + 1);
      String[] values = {t.object, t.item, t.field, t.text};
      for (int i = 0; i < HEADER.length + languages.size(); i++)
      {
        String v = i < HEADER.length ? values[i] : t.langs.get(languages.get(i - HEADER.length));
        // A language with no translation leaves its cell absent rather than holding empty text.
        if (v != null)
        {
          row.createCell(i).setCellValue(v);
        }
      }
      progressBar.setValue(++done);
    }
    xlsSheet.save(wb, file, dialog);
  }

  // ============================================================================
  // Texts of the chosen types and items (null: all)
  // ============================================================================
  static List<Text> texts(Project project, Map<String, Boolean> types, Map<String, Map<String, Boolean>> items) throws Exception
  {
    ProjectData pd = project.getData();
    List<Text> list = new ArrayList<>();
    for (ProjectData.obrazovka screen : pd.obrazovky)
    {
      if (chosen(types, items, "views", screen.name))
      {
        add(list, "views", screen.name, "", screen);
      }
    }
    for (ProjectData.Timeline timeline : pd.timeline)
    {
      if (chosen(types, items, "timelines", timeline.name))
      {
        add(list, "timelines", timeline.name, "", timeline);
      }
    }
    for (ProjectData.recipe recipe : pd.recipes)
    {
      if (chosen(types, items, "recipes", recipe.name))
      {
        add(list, "recipes", recipe.name, "", recipe);
        for (ProjectData.recipeItem item : recipe.items)
        {
          add(list, "recipes", recipe.name, item.name, item);
        }
      }
    }
    for (trendAdv trend : pd.trendyAdv)
    {
      if (chosen(types, items, "trends", trend.name))
      {
        add(list, "trends", trend.name, "", trend);
        for (trendAdvTag tag : trend.tags)
        {
          add(list, "trends", trend.name, tag.tag, tag);
        }
      }
    }
    // CAS alarms are filtered by type only. Passing null items includes each alarm, with its id as
    // the item and an empty object name.
    if (chosen(types, null, "cas", ""))
    {
      for (ProjectData.alarmCAS alarm : pd.alarmyCAS.alarms)
      {
        add(list, "cas", "", String.valueOf(alarm.id), alarm);
      }
    }
    for (ProjectData.datalog datalog : pd.datalogs.datalogs)
    {
      if (chosen(types, items, "datalogs", datalog.name))
      {
        add(list, "datalogs", datalog.name, "", datalog);
        for (ProjectData.datalogTag tag : datalog.tags)
        {
          add(list, "datalogs", datalog.name, tag.name, tag);
        }
      }
    }
    return list;
  }

  private static boolean chosen(Map<String, Boolean> types, Map<String, Map<String, Boolean>> items, String type, String name)
  {
    // A null types map selects every type; otherwise a type must map to TRUE, so a missing entry
    // excludes it.
    if (types != null && !Boolean.TRUE.equals(types.get(type)))
    {
      return false;
    }
    // An item is excluded only when it is explicitly mapped to FALSE. With items {views: {Main:
    // false}}, view Main is skipped, while a view missing from the inner map is kept.
    return items == null || items.get(type) == null || !Boolean.FALSE.equals(items.get(type).get(name));
  }

  /** Texts of o: each field xLangs / translationX (a map) with the text of field x */
  @SuppressWarnings("unchecked")
  private static void add(List<Text> list, String type, String object, String item, Object o) throws Exception
  {
    for (Field f : o.getClass().getFields())
    {
      String n = f.getName();
      // areaLangs gives the base area, and translationTitle gives title. A field named just Langs
      // gives an empty base, and translation alone gives null, so both are skipped.
      String base = n.endsWith("Langs") ? n.substring(0, n.length() - 5)
          : n.startsWith("translation") && n.length() > 11 ? n.substring(11, 12).toLowerCase() + n.substring(12) : null;
      // A null field value fails instanceof, so an object without translations adds nothing.
      if (base != null && !base.isEmpty() && f.get(o) instanceof Map)
      {
        String text = "";
        try
        {
          // getField finds public fields only, like getFields above; a missing base field leaves
          // the text empty instead of failing the export.
          Object v = o.getClass().getField(base).get(o);
          text = v == null ? "" : v.toString();
        } catch (NoSuchFieldException ex)
        {
        }
        list.add(new Text(type, object, item, base, text, (Map<String, String>) f.get(o)));
      }
    }
  }
}
