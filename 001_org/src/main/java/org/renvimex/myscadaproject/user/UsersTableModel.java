/*
 * Swing table model for editing the project's user list: each row shows one userOne from the
 * project data, and one extra blank row at the end is backed by a spare userOne where a new user
 * is typed. getValueAt renders the fields, masks the password and RFID cells as "***" and turns
 * language codes into display names. setValueAt checks and hashes the input, writes it into the
 * shared userOne objects and reports each change to the owning UsersTopComponent for undo and
 * modified-state tracking. Once the blank row gets a non-blank name, it is appended to the list
 * and replaced by a fresh blank row.
 */
package org.renvimex.myscadaproject.user;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectData.userOne;
import org.renvimex.datamodule.ProjectDataVersion;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.openide.windows.WindowManager;

public class UsersTableModel extends AbstractTableModel
{
  private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/myscadaproject/user/Bundle");
  /**
   * When true, setValueAt applies edits without recording undo entries on the top component.
   */
  public Boolean noUndo = false;
  private final UsersTopComponent tc;
  private final Project project;
  /**
   * The constructor binds this to the project data's own list, so edits here change that list
   * directly.
   */
  public List<userOne> users = new ArrayList<>();
  /**
   * Holds the values typed into the trailing new-user row until it gets a name; it then becomes a
   * real list entry and a new object takes its place.
   */
  private userOne usernewline = new userOne();
  /**
   * Header texts in column order; the positions must match the case numbers in getValueAt and
   * setValueAt.
   */
  private final String[] colName =
  {
    bundle.getString("ID"), bundle.getString("NAME"), bundle.getString("PASSWORD"),
    bundle.getString("RFID"), bundle.getString("LANGUAGE"),
    bundle.getString("ACCESS-GROUP"), bundle.getString("PART-GROUPS"),
    bundle.getString("E-MAIL"), bundle.getString("TEL."),
    bundle.getString("SMS-CONTROL"), bundle.getString("LOGOUT"), bundle.getString("EXPIRE")
  };

  /**
   * Per-column value classes that JTable uses to choose editors and renderers; Boolean gives
   * column 9 a checkbox, and Integer is used for columns 0, 10 and 11.
   */
  private final Class[] types =
  {
    Integer.class, String.class, String.class, String.class,
    String.class, String.class, String.class,
    String.class, String.class,
    Boolean.class, Integer.class, Integer.class
  };

  // <editor-fold defaultstate="collapsed" desc="* Konstruktor *">
  // ============================================================================
  // ============================================================================
  public UsersTableModel(Project _project, UsersTopComponent _tc)
  {
    project = _project;
    tc = _tc;
    this.users = _project.getData().users;
  }
// </editor-fold>

  public void setUsers(List<userOne> users)
  {
    this.users = users;
  }

  @Override
  public int getRowCount()
  {
    try
    {
      // One extra row for the new-user entry line, so an empty user list still shows one row.
      return users.size() + 1;
    } catch (Exception ex)
    {
    }
    // Reached only if the size lookup throws, for example while users is null; only the entry row
    // is then shown.
    return 1;
  }

  @Override
  public int getColumnCount()
  {
    return colName.length;
  }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    // Column 0 holds the ID assigned through usersMapID and is read-only; every other column can
    // be edited.
    if (columnIndex > 0)
    {
      return true;
    }
    return false;
  }

  @Override
  public String getColumnName(int column)
  {
    if (column < colName.length)
    {
      return colName[column];
    }
    return "";
  }

  @Override
  public Class getColumnClass(int colnum)
  {
    if (colnum < types.length)
    {
      return types[colnum];
    }
    return String.class;
  }

  // <editor-fold defaultstate="collapsed" desc="* getValueAt *">
  // ============================================================================
  // ============================================================================
  @Override
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    userOne one;
    // Given getRowCount, only the last row is past the list, and it reads from the pending
    // new-user object.
    if (rowIndex < users.size())
    {
      one = users.get(rowIndex);
    } else
    {
      one = usernewline;
    }
    switch (columnIndex)
    {
      case 0:
        return one.id;
      case 1:
        return one.name;
      case 2:
        // The password cell shows "***" only when a stored hash exists and card is false. Which
        // hash counts depends on the flags: psw for IsAMIT, pswApr1 or pswSHA512 with SHA-512
        // hashing, otherwise pswApr1 alone.
        if (ProjectDataVersion.IsAMIT)
        {
          if (one.psw.isBlank())
          {
            return "";
          } else if (one.card)
          {
            return "";
          }
          return "***";
        } else if (ProjectData.IsHashSHA512)
        {
          if (one.pswApr1.isBlank() && one.pswSHA512.isBlank())
          {
            return "";
          } else if (one.card)
          {
            return "";
          }
          return "***";
        } else if (one.pswApr1.isBlank())
        {
          return "";
        } else if (one.card)
        {
          return "";
        }
        return "***";
      case 3:
        // Mirror of the password column: the same stored hash shows "***" here only when card is
        // true. Example: pswApr1 set and card true gives "" in column 2 and "***" in column 3.
        if (ProjectDataVersion.IsAMIT)
        {
          if (!one.psw.isBlank() && one.card)
          {
            return "***";
          }
          return "";
        } else if (ProjectData.IsHashSHA512)
        {
          if (!one.pswApr1.isBlank() || !one.pswSHA512.isBlank())
          {
            if (one.card)
            {
              return "***";
            }
          }
          return "";
        } else if (!one.pswApr1.isBlank())
        {
          if (one.card)
          {
            return "***";

          }
        }
        return "";
      case 4:
        try
        {
          // A user without a language is shown with the first entry of translationsDefault. Each
          // locale is named in its own language, so a key "de" appears as "Deutsch". Any exception
          // leaves the cell empty.
          if (one.language == null || one.language.isEmpty())
          {
            Iterator it = project.getData().translationsDefault.entrySet().iterator();
            while (it.hasNext())
            {
              Map.Entry pairs = (Map.Entry) it.next();
              Locale locale = new Locale((String) pairs.getKey());
              return locale.getDisplayName(locale);
            }
            return "";
          } else
          {
            Locale locale = new Locale(one.language);
            return locale.getDisplayName(locale);
          }
        } catch (Exception e)
        {
        }
        return "";
      case 5:
        // An out-of-range level is reset to 0 on the object itself during the read, so displaying
        // the row changes the stored value.
        if (one.level < 0 || one.level > 9)
        {
          one.level = 0;
        }
        return one.level.toString();
      case 6:
        // Drops the first and last characters of the group list's text form, so a list printing as
        // [2, 5] shows as 2, 5.
        return one.groupIDs.toString().substring(1, one.groupIDs.toString().length() - 1);
      case 7:
        return one.mail;
      case 8:
        return one.tel;
      case 9:
        return one.smsControl;
      case 10:
        return one.timeout;
      case 11:
        return one.expire;
    }
    return null;
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="* setValueAt *">
  // ============================================================================
  // ============================================================================
  @Override
  public void setValueAt(Object value, int rowIndex, int columnIndex)
  {
    // The old value is kept for the undo entry and for the unchanged check below.
    Object valueAt = this.getValueAt(rowIndex, columnIndex);
    boolean newRow = false;
    userOne one;
    // The row after the last list entry edits the pending new-user object.
    if (rowIndex < project.getData().users.size())
    {
      one = project.getData().users.get(rowIndex);
    } else
    {
      newRow = true;
      one = usernewline;
    }

    if (columnIndex == 3)
    {
      valueAt = one.groupIDs;
    }

    // This is a reference comparison: a value that is the very same object is ignored, with no
    // undo entry and no change notification.
    if (valueAt == value)
    {
      return;
    }

    String name, newname;
    switch (columnIndex)
    {
      case 1:
        newname = ((String) value).trim();
        // A reserved name is rejected in any letter case, and "admin" too unless ProjectData.DEBUG
        // is set. Otherwise the trimmed name must not match another row exactly (case-sensitive).
        // Either failure shows a message dialog and leaves the user unchanged.
        if (!newname.equalsIgnoreCase("renvimex") && (ProjectData.DEBUG || !newname.equalsIgnoreCase("admin"))) // darf nicht renvimex sein
        {
          // ist Name doppelt ?
          for (int i = 0; i < users.size(); i++)
          {
            if (i == rowIndex)
            {
              continue;
            }
            userOne change = users.get(i);
            if (change.name.equals(newname))
            {
              new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(this.bundle.getString("NEW-USER-EXIST"), newname), this.bundle.getString("NEW-USER"), 1, new OptionPaneDialogs().getIcon("bad100"));
              return;
            }
          }
        } else
        {
          new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(this.bundle.getString("NEW-USER-BAD"), newname), this.bundle.getString("NEW-USER"), 1, new OptionPaneDialogs().getIcon("bad100"));
          return;
        }

        name = one.name;
        one.name = newname;
        // Moves the ID mapping from the old name to the new one; when changeKey reports failure,
        // an ID is requested for the new name instead.
        if (!project.getData().usersMapID.changeKey(name, one.name))
        {
          one.id = project.getData().usersMapID.getID(one.name, one.id);
        }
        break;
      case 2:
        // Stores the password only as MD5 and MD5-crypt hashes, plus SHA-512 crypt when that mode
        // is on outside IsAMIT. In the other modes the MD5 values also become psw and pswApr1.
        // Setting card to false marks the secret as a typed password.
        Utility utility = new Utility();
        one.psw7 = utility.md5((String) value);
        one.psw7Apr1 = utility.md5Crypt((String) value);
        if (ProjectData.IsHashSHA512 && !ProjectDataVersion.IsAMIT)
        {
          one.pswSHA512 = utility.sha512Crypt((String) value, "");
        } else
        {
          one.psw = one.psw7;
          one.pswApr1 = one.psw7Apr1;
        }
        one.card = false;
        break;
      // Same hashing as the password column, but card=true marks the secret as an RFID code; this
      // decides whether column 2 or column 3 shows the mask.
      case 3:
        utility = new Utility();
        one.psw7 = utility.md5((String) value);
        one.psw7Apr1 = utility.md5Crypt((String) value);
        if (ProjectData.IsHashSHA512 && !ProjectDataVersion.IsAMIT)
        {
          one.pswSHA512 = utility.sha512Crypt((String) value, "");
        } else
        {
          one.psw = one.psw7;
          one.pswApr1 = one.psw7Apr1;
        }
        one.card = true;
        break;
      case 5:
        try
        {
          // A non-numeric entry such as "x" stores level 0.
          one.level = Integer.valueOf((String) value);
        } catch (NumberFormatException e)
        {
          one.level = 0;
        }
        break;
      case 6:
        try
        {
          // Only a LinkedList value is accepted; any other value fails the cast and the groups
          // stay unchanged.
          one.groupIDs = (LinkedList) value;
        } catch (Exception e)
        {
        }
        break;
      case 7:
        one.mail = (String) value;
        break;
      case 8:
        one.tel = (String) value;
        break;
      case 9:
        one.smsControl = (Boolean) value;
        break;
      case 10:
        // A null or negative timeout becomes 0; the same rule applies to expire below.
        if (value == null || (Integer) value < 0)
        {
          one.timeout = 0;
        } else
        {
          one.timeout = (Integer) value;
        }
        break;
      case 11:
        if (value == null || (Integer) value < 0)
        {
          one.expire = 0;
        } else
        {
          one.expire = (Integer) value;
        }
        break;
    }
    if (newRow)
    {
      // The pending row becomes a real user only once it has a non-blank name. Until then, edits
      // to other columns stay on the pending object with no undo entry.
      if (!one.name.trim().isEmpty())
      {
        // The ID is assigned before appending, and the undo line records the new row's index,
        // which is size - 1 after the add.
        one.id = project.getData().usersMapID.getID(one.name, one.id);
        users.add(usernewline);
        if (!noUndo)
        {
          tc.addUndoLine(usernewline, users.size() - 1, false);
        }
        // The fresh pending object takes over the last language, so successive new users keep the
        // chosen language.
        String language = usernewline.language;
        usernewline = new userOne();
        usernewline.language = language;
        // The whole table is refreshed because the row count grew by one.
        this.fireTableDataChanged();
        tc.refreshUsers(users.size());
        if (ProjectData.ShowProjectTreeCount)
        {
          new Utility().showElement(project, "Users");

        }
      } else
      {
        if (!noUndo)
        {
          if (rowIndex < users.size())
          {
            tc.addUndo(valueAt, value, rowIndex, columnIndex);
          }
        }
      }
    } else
    {
      if (!noUndo)
      {
        // Undo is recorded only for rows that already exist in the list.
        if (rowIndex < users.size())
        {
          tc.addUndo(valueAt, value, rowIndex, columnIndex);
        }
      }
    }
    // Update tabelle

    tc.modify();
    // Runs after tc.modify() has flagged the change, and repaints only the edited row.
    fireTableRowsUpdated(rowIndex, rowIndex);
  }
  // </editor-fold>
}
