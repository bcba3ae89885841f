/*
 * Shared helpers for the export and import classes: choosing, creating and opening files,
 * converting objects to and from sheet rows through Gson JSON trees, and merging imports by name.
 * Writing turns each object into a JsonObject and puts each key's value in its column. Reading
 * takes the header texts as keys and looks up each key's field type on the class to decide how a
 * cell becomes JSON, and Gson then builds the object. The row cursor is passed as a one-element
 * array, so consecutive tables on one sheet are read in order.
 */
package org.renvimex.myscadaproject.xls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JProgressBar;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.openide.windows.WindowManager;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * Sheet layout shared by the Excel exports: a table is a header row of field names followed by one
 * row per object and closed by an empty row. Simple values stand in their own cell, lists, maps and
 * nested objects as their JSON text.
 */
final class xlsSheet
{
  /**
   * One Gson instance is shared by writing, reading and the CAS alarm import.
   */
  static final Gson gson = new Gson();
  private static final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/xls/Bundle"); // NOI18N

  private xlsSheet()
  {
  }

  // ============================================================================
  // Field names of cls (with those of its super classes): first, then the others without the given ones
  // ============================================================================
  static String[] keys(Class<?> cls, String first, String... without)
  {
    // The loop walks from cls up to Object. Each class's fields are inserted before those already
    // collected, so superclass fields come first. Static, transient and synthetic fields are
    // skipped.
    List<String> keys = new ArrayList<>();
    for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass())
    {
      List<String> own = new ArrayList<>();
      for (Field f : c.getDeclaredFields())
      {
        int mod = f.getModifiers();
        if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic() && !f.getName().equals(first) && !Arrays.asList(without).contains(f.getName()))
        {
          own.add(f.getName());
        }
      }
      // For class B extending A, with A declaring a and B declaring b and first being "name", the
      // result is name, a, b.
      keys.addAll(0, own);
    }
    keys.add(0, first);
    return keys.toArray(new String[0]);
  }

  /**
   * Searches cls and then its superclasses for a declared field of any visibility. The result is
   * null when no class declares it, which readRows treats as a foreign column.
   */
  private static Class<?> fieldType(Class<?> cls, String key)
  {
    for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass())
    {
      try
      {
        return c.getDeclaredField(key).getType();
      } catch (NoSuchFieldException ex)
      {
      }
    }
    return null;
  }

  // ============================================================================
  // Writes header and rows from row on; returns the first row after the closing empty row
  // ============================================================================
  static int write(Sheet sheet, int row, String[] keys, List<?> objects)
  {
    // With one object written from row 0, the header is row 0 and the data row is 1. row ends at 2
    // and 3 is returned, so row 2 stays empty and ends the table for readRows.
    Row header = sheet.createRow(row++);
    for (int i = 0; i < keys.length; i++)
    {
      header.createCell(i).setCellValue(keys[i]);
    }
    for (Object o : objects)
    {
      // Fields that are null are absent from the tree, so set leaves their cells empty.
      JsonObject jo = gson.toJsonTree(o).getAsJsonObject();
      Row r = sheet.createRow(row++);
      for (int i = 0; i < keys.length; i++)
      {
        set(r, i, jo.get(keys[i]));
      }
    }
    return row + 1;
  }

  // ============================================================================
  // One sheet per object: the object without its lists, then a table per list
  // ============================================================================
  static void writeSheets(Workbook wb, List<?> objects, String name, String[] lists, String[] firsts, JProgressBar progressBar) throws Exception
  {
    // Progress counts every object, including those skipped because another name was asked for.
    progressBar.setMaximum(objects.size());
    int done = 0;
    for (Object o : objects)
    {
      // getField reads only public fields, so the objects need a public name field and public list
      // fields.
      String oName = (String) o.getClass().getField("name").get(o);
      if (name == null || name.isEmpty() || name.equals(oName))
      {
        Sheet sheet = createSheet(wb, oName);
        // The object's own table leaves out its list fields. Each list follows as a separate table
        // whose item class comes from the field's generic type argument and whose header starts
        // with firsts[i].
        int row = write(sheet, 0, keys(o.getClass(), "name", lists), Collections.singletonList(o));
        for (int i = 0; i < lists.length; i++)
        {
          Field f = o.getClass().getField(lists[i]);
          Class<?> item = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
          row = write(sheet, row, keys(item, firsts[i]), (List<?>) f.get(o));
        }
      }
      progressBar.setValue(++done);
    }
  }

  // ============================================================================
  // Objects of the sheets written by writeSheets (only the one called name, if given);
  // null when a sheet is no such export or the named object is not in the file
  // ============================================================================
  static <T> List<T> readSheets(Workbook wb, Class<T> cls, String name, String[] lists, String[] firsts) throws Exception
  {
    // Every sheet must hold exactly one main row and valid list tables. One failing sheet makes
    // the whole result null, even when name selects another sheet.
    List<T> list = new ArrayList<>();
    for (Sheet sheet : wb)
    {
      int[] row = {0};
      List<JsonObject> head = readRows(sheet, row, cls, "name");
      if (head == null || head.size() != 1)
      {
        return null;
      }
      JsonObject jo = head.get(0);
      for (int i = 0; i < lists.length; i++)
      {
        Field f = cls.getField(lists[i]);
        List<JsonObject> items = readRows(sheet, row, (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0], firsts[i]);
        if (items == null)
        {
          return null;
        }
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        jo.add(lists[i], a);
      }
      T o = gson.fromJson(jo, cls);
      // Filtering by name happens after parsing, so every sheet is still checked.
      if (name == null || name.isEmpty() || name.equals(cls.getField("name").get(o)))
      {
        list.add(o);
      }
    }
    // With no name an empty list is returned, but a named object that was not found gives null.
    return list.isEmpty() && name != null && !name.isEmpty() ? null : list;
  }

  // ============================================================================
  // Puts the imported objects into the project's list: same name replaces, others are added
  // ============================================================================
  static <T> void merge(List<T> into, List<T> objects) throws Exception
  {
    // Names are compared with equals and the first match in into is replaced. If objects holds two
    // entries with the same new name, the first is appended and the second then replaces it.
    for (T o : objects)
    {
      Field f = o.getClass().getField("name");
      int i = 0;
      while (i < into.size() && !f.get(o).equals(f.get(into.get(i))))
      {
        i++;
      }
      if (i < into.size())
      {
        into.set(i, o);
      } else
      {
        into.add(o);
      }
    }
  }

  static void set(Row r, int col, JsonElement e)
  {
    // A null value writes no cell, so get later sees a blank and the field is left out.
    if (e == null || e.isJsonNull())
    {
      return;
    }
    Cell cell = r.createCell(col);
    if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean())
    {
      cell.setCellValue(e.getAsBoolean());
    } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber())
    {
      // Numbers are stored as doubles; get turns whole values back into longs.
      cell.setCellValue(e.getAsDouble());
    } else if (e.isJsonPrimitive())
    {
      cell.setCellValue(e.getAsString());
    } else
    {
      // Arrays and objects are stored as their JSON text, which get parses back.
      cell.setCellValue(e.toString());
    }
  }

  // ============================================================================
  // Reads the table whose header (starting with first) stands at row[0]; null when it is no such header
  // ============================================================================
  static <T> List<T> read(Sheet sheet, int[] row, Class<T> cls, String first)
  {
    List<JsonObject> rows = readRows(sheet, row, cls, first);
    if (rows == null)
    {
      return null;
    }
    List<T> list = new ArrayList<>();
    for (JsonObject jo : rows)
    {
      list.add(gson.fromJson(jo, cls));
    }
    return list;
  }

  static List<JsonObject> readRows(Sheet sheet, int[] row, Class<?> cls, String first)
  {
    Row header = sheet.getRow(row[0]);
    // A header must exist, have cells and start with first.
    if (header == null || header.getLastCellNum() <= 0 || !first.equals(text(header.getCell(0))))
    {
      return null;
    }
    String[] keys = new String[header.getLastCellNum()];
    Class<?>[] types = new Class<?>[keys.length];
    for (int i = 0; i < keys.length; i++)
    {
      keys[i] = text(header.getCell(i));
      types[i] = fieldType(cls, keys[i]);
      if (types[i] == null)
      {
        return null; // column is no field of the data: not an export of this kind
      }
    }
    List<JsonObject> list = new ArrayList<>();
    Row r;
    // Data rows end at the first missing row or row without cells. row[0] stops on that row, and
    // the increment below moves it to the next table's header.
    while ((r = sheet.getRow(++row[0])) != null && r.getLastCellNum() > 0)
    {
      JsonObject jo = new JsonObject();
      for (int i = 0; i < keys.length; i++)
      {
        JsonElement e = get(r.getCell(i), types[i]);
        if (e != null)
        {
          jo.add(keys[i], e);
        }
      }
      list.add(jo);
    }
    row[0]++;
    return list;
  }

  static JsonElement get(Cell cell, Class<?> type)
  {
    // A missing or blank cell gives null, so the key is left out of the object.
    if (cell == null || cell.getCellType() == CellType.BLANK)
    {
      return null;
    }
    String s = text(cell);
    if (type == String.class)
    {
      return new JsonPrimitive(s);
    }
    if (type == boolean.class || type == Boolean.class)
    {
      // A real boolean cell is used as it is. Other cells are parsed as text, so anything but
      // "true" in any letter case becomes false.
      return new JsonPrimitive(cell.getCellType() == CellType.BOOLEAN ? cell.getBooleanCellValue() : Boolean.parseBoolean(s));
    }
    if (cell.getCellType() == CellType.NUMERIC)
    {
      double d = cell.getNumericCellValue();
      // 5.0 becomes the long 5, while 2.5 stays a double.
      return d == Math.rint(d) ? new JsonPrimitive((long) d) : new JsonPrimitive(d);
    }
    // Other text is parsed as JSON, which covers the lists, maps and nested objects written by
    // set. Parse errors are thrown to the caller.
    return JsonParser.parseString(s);
  }

  /**
   * String cells give their raw text; other cells give the text DataFormatter formats for them.
   */
  static String text(Cell cell)
  {
    if (cell == null)
    {
      return "";
    }
    if (cell.getCellType() == CellType.STRING)
    {
      return cell.getStringCellValue();
    }
    return new DataFormatter().formatCellValue(cell);
  }

  // ============================================================================
  // Workbook of the chosen file: .xls as Excel 97, anything else as .xlsx
  // ============================================================================
  static File xlsFile(File file)
  {
    // "tags" becomes "tags.xlsx", while "T.XLS" is kept unchanged.
    String n = file.getName().toLowerCase();
    return (n.endsWith(".xls") || n.endsWith(".xlsx")) ? file : new File(file.getPath() + ".xlsx");
  }

  static Workbook create(File file)
  {
    return file.getName().toLowerCase().endsWith(".xls") ? new HSSFWorkbook() : new XSSFWorkbook();
  }

  static Sheet createSheet(Workbook wb, String name)
  {
    // Names are made valid for a sheet first. On a clash " 2", " 3" and so on are tried, so two
    // objects named "Pump" give the sheets "Pump" and "Pump 2".
    String n = WorkbookUtil.createSafeSheetName(name);
    for (int i = 2; wb.getSheet(n) != null; i++)
    {
      n = WorkbookUtil.createSafeSheetName(name + " " + i);
    }
    return wb.createSheet(n);
  }

  static boolean chosen(int selectionResult, File file)
  {
    return selectionResult == JFileChooser.APPROVE_OPTION && file != null;
  }

  static void save(Workbook wb, File file, ExportImportDialog dialog) throws Exception
  {
    // The timer runs only while writing. The finally block closes the workbook and stops the timer
    // even when the write fails.
    if (dialog != null)
    {
      dialog.startTimer();
    }
    try (OutputStream os = new FileOutputStream(file))
    {
      wb.write(os);
    } finally
    {
      wb.close();
      if (dialog != null)
      {
        dialog.stopTimer();
      }
    }
  }

  // ============================================================================
  // Opens the chosen workbook; null (and a message) when it is no Excel file
  // ============================================================================
  static Workbook open(File file, String what)
  {
    try
    {
      // Opens the file read-only with no password. Any failure, including a missing file, is
      // reported as a refused file.
      return WorkbookFactory.create(file, null, true);
    } catch (Exception ex)
    {
      refused(file, what);
      return null;
    }
  }

  // shown over the main window: the progress dialog closes when the import returns
  static void refused(File file, String what)
  {
    // The message takes the file name and the bundle text looked up by what.
    final String message = String.format(bundle.getString("IMPORT-BAD-FILE"), file.getName(), bundle.getString(what));
    SwingUtilities.invokeLater(new Runnable()
    {
      @Override
      public void run()
      {
        new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), message, bundle.getString("ERROR"), JOptionPane.ERROR_MESSAGE);
      }
    });
  }
}
