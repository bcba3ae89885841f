package org.renvimex.datamodule;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.renvimex.datamodule.buttons.OptionPaneDialogs;
import org.renvimex.datamodule.tagdb.TagDatabase;
import org.renvimex.datamodule.tagdb.TagDatabaseData;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.openide.filesystems.FileUtil;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

// staticky tridy s konstatementi a functions pro ProjectData
//-------------------------------------------------------
public class ProjectDataConstants
// staticky tridy s konstatementi a functions pro ProjectData
//-------------------------------------------------------
{
private final static ResourceBundle bundle=ResourceBundle.getBundle("org/renvimex/datamodule/Bundle");// nastaveni pro jazyk
//-------------------------------------------------------
public final static Boolean newTagDB=Boolean.TRUE; // novy taky DB - TagDatabase
//-------------------------------------------------------
public final static Color tableGridColor=new Color(204,204,204); // barva čar v Table
//-------------------------------------------------------
public static Boolean isAndroid=Boolean.FALSE; // projekt je pro Android a ne MyScadu
//-------------------------------------------------------
public final static Color tableLightRowColor1=new Color(255,255,255); // svetly styl - barva řádků v table
public final static Color tableLightRowColor2=new Color(243,243,243); // svetly styl - barva řádků v table
public final static Color tableLightColSelColor=new Color(75,173,221); // svetly styl - barva vybraného sloupce v table
//-------------------------------------------------------
public final static Color tableDarkRowColor1=new Color(69,73,74); // tmavy styl - barva řádků v table
public final static Color tableDarkRowColor2=new Color(60,63,65); // tmavy styl - barva řádků v table
public final static Color tableDarkColSelColor=new Color(75,173,221); // tmavy styl - barva vybraného sloupce v table
//-------------------------------------------------------
public static File getProjectDirectoryFile()
//-------------------------------------------------------
{
return null;
}
//-------------------------------------------------------
public static List<ProjectData.datalog> getDatalogs()
//-------------------------------------------------------
{
return null;
}
//-------------------------------------------------------
public static ArrayList<String> setDefaultSounds(String AktualDefaultProjectPath) // projekty vytvori defaultni Sounds Sounds (voliteliopakovane)
//-------------------------------------------------------
{
ArrayList<String> globSoundVList=new ArrayList<String>();// vysledkem je seznam globalnich zvuku
//----------------------------------------------------------------------------
File[] soundFiles;if((soundFiles=data.loadFiles(data.getSoundDefaultDir(),"mp3"))!=null) // zkopiruj defaultni zvuky
//----------------------------------------------------------------------------
for(File f:soundFiles)
{
// The name is added before copying, so it stays in the list even when the copy fails.
globSoundVList.add(data.getFileName(f)); // jméno default mp3 pro CMB
//----------------------------------------------------------------------------
InputStream in=null;OutputStream out=null;
try{
in=new FileInputStream(f); // kopie mp3 ze speciálního adresáře (z instalačního adresáře)
// Assumes a "sounds" folder already exists under the project path; otherwise the copy fails
// silently.
File soundDir=new File(AktualDefaultProjectPath, "sounds");out=new FileOutputStream(new File(soundDir,f.getName()));
FileUtil.copy(in, out);
}catch(Exception ex){}
// in or out may still be null when opening failed; the catch absorbs the resulting exception.
try{in.close();}catch(Exception ex){}
try{out.close();}catch(Exception ex){}
//----------------------------------------------------------------------------
in=null;out=null;
try{
// The matching .ogg is looked up beside the mp3 under the same base name and is copied only if it
// exists.
File f2=new File(f.getParent(),data.getFileName(f)+".ogg");
in=new FileInputStream(f2); // kopie ogg ze speciálního adresáře (z instalačního adresáře)
File soundDir=new File(AktualDefaultProjectPath, "sounds");out=new FileOutputStream(new File(soundDir,f2.getName()));
FileUtil.copy(in, out);
}catch(Exception ex){}
try{in.close();}catch(Exception ex){}
try{out.close();}catch(Exception ex){}
//----------------------------------------------------------------------------
}
return globSoundVList;
}
//-------------------------------------------------------
static final class RowComparator implements Comparator // comparator pro sort table
//-------------------------------------------------------
{
private int column;private boolean ascending;
public RowComparator(int column,boolean ascending) 
{
this.column=column;this.ascending=ascending;
}
public final int compare(Object o1,Object o2) 
{
Vector row1=(Vector)o1;Vector row2=(Vector)o2;
Object obj1=row1.get(column);Object obj2=row2.get(column);
// Empty strings count as null, so blank and null cells both sort after all values whatever the
// direction.
if(obj1 instanceof String && ((String)obj1).length() ==0)obj1=null;
if(obj2 instanceof String && ((String)obj2).length() ==0)obj2=null;
if(obj1 == null && obj2 == null)return 0;
if(obj1 == null)return 1;
if(obj2 == null)return -1;
if (obj1 instanceof Comparable)
{
if(ascending)return((Comparable)obj1).compareTo(obj2);
else return((Comparable)obj2).compareTo(obj1);
}
else 
{
// Values that are not Comparable are ordered by their toString text.
if(ascending)return obj1.toString().compareTo(obj2.toString());
else return obj2.toString().compareTo(obj1.toString());
}
}
}
//-------------------------------------------------------
public static void sortAllRowsBy(DefaultTableModel model,int columnIndex,boolean ascending) // sort table podle sloupce
//-------------------------------------------------------
{
Vector data=model.getDataVector();
Collections.sort(data,new RowComparator(columnIndex, ascending));
// A structure change is fired because the rows were reordered in place inside the model's own data
// vector.
model.fireTableStructureChanged();
}
//-------------------------------------------------------
private static boolean tagDbWarningShown=false;
//-------------------------------------------------------
private static boolean loadTagDb(String pt,TagDatabase newtdb)
//-------------------------------------------------------
{
boolean empty=false;
boolean write=false;
//-----------------
FileInputStream fis=null;
ObjectInputStream ois=null;
//-----------------
try
{
//--------------
fis=new FileInputStream(pt);
ois=new ObjectInputStream(fis);
// The filter admits only JDK and org.renvimex classes and rejects every other class before it is
// instantiated, so tag.db may hold nothing else.
ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.**;org.renvimex.**;!*")); // tag.db obsahuje pouze tridy programu a JDK
//--------------
write=newtdb.setDBData(ois.readObject());
//--------------
List<String> removetags=new ArrayList<String>();
//--------------
Set set=newtdb.getDbTag().entrySet();
Iterator iterator=set.iterator();
while(iterator.hasNext())
{
Map.Entry me=(Map.Entry)iterator.next();
String tagname=(String)me.getKey();
// Tags whose name starts with "=", holds a $number$ marker, lacks an "@", ends with "@", or
// contains an adr(...) or alias(...) call are collected for removal.
if(tagname.trim().startsWith("=") ||
tagname.matches("^.*\\$[0-9]*\\$.*$") ||
!tagname.contains("@") || tagname.trim().endsWith("@") ||
tagname.matches("^.*(a|A)(d|D)(r|R)\\(.+\\).*$") ||
tagname.matches("^.*(a|A)(l|L)(i|I)(a|A)(s|S)\\(.+\\).*$"))
removetags.add(tagname);
}
// Removal runs after the scan so the entry-set iterator is never modified while it is iterating.
for(String tagname:removetags)
{
write=true;
try
{
// Each tag maps to its alias name, so the matching alias entry is dropped with it.
String aliasname=newtdb.getDbTag().get(tagname);
newtdb.getDbTag().remove(tagname);
if(aliasname!=null) newtdb.getDbAlias().remove(aliasname);
}catch(Exception ex){}
}
//---------------
newtdb.CopyIdData();
// Reached only when the read and cleanup finished without an exception, so false here means a
// failed read.
empty=true;
}catch(Exception ex){data.printStackTrace(ex);newtdb.setDBData(null);}
//-----------------
finally
{
//--------------
try{ois.close();}catch(Exception ex){}
try{fis.close();}catch(Exception ex){}
//--------------
}
//-----------------
if(write)writeTagDb(new File(pt).getParentFile(),newtdb); // byl tag.db zapsan do projektu
if(!empty || newtdb.getDBData()==null)return false;
return true;
//-----------------
}
//-------------------------------------------------------
public static TagDatabase readTagDb(File AktualProjectDirectoryFile,TagDatabase newTdb)
//-------------------------------------------------------
{
String pt=AktualProjectDirectoryFile.getAbsolutePath()+File.separatorChar+"tag.db";
//-----------------
boolean exists=new File(pt).exists();
boolean readok=false;
// The condition checks exists and readok before --i, so a missing file makes no attempt, and a
// file that always fails is read at most 3 times (i = 2, 1, 0).
for(int i=3;(exists&&!readok&&--i>=0);readok=loadTagDb(pt,newTdb)); // az 3x kusime precist tag.db a nektere podminky uvnitr - kdz se nepovede, tag.db nacitame a nazad jsou prázdná data
//-----------------
if(!readok)// nacteni database se nezdarilo
{
TagDatabaseData tdbData=new TagDatabaseData(); // data jsou prazdna
newTdb.setDBData(tdbData); // nova prazdna DB
// The flag allows one queued warning at a time and is cleared again only after that dialog closes.
if(exists && !tagDbWarningShown) 
{
tagDbWarningShown=true;
SwingUtilities.invokeLater(new Runnable() // spusteno ve swing threadu
{
public void run()
{
new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(),bundle.getString("TAGDB-DONT-READED"),bundle.getString("OPEN-PROJECT-ERROR"),1); // upozorneni se nacitanim TagDB
//---------------------------------------------------------------------------------------------------
// ohlaseni selhani TagDatabase na ProjectTopComponent
try{
TopComponent tc=WindowManager.getDefault().findTopComponent("ProjectTopComponent");
// The property name carries the project path after "#" so a listener can tell which project failed
// to load.
if(tc!=null)tc.firePropertyChange("renviMexTagDBReadFromProject#"+AktualProjectDirectoryFile.getAbsolutePath(), false, true);
}catch(Exception ex){}
//---------------------------------------------------------------------------------------------------
tagDbWarningShown=false;
}
});

}
}
//-----------------
Set set=newTdb.getDbAlias().entrySet();Iterator iterator=set.iterator();// upravim path objektu typu 1 - ktere drive neimely instancni promennou, pouze si pamatovaly v path - projectname
boolean write=false;
while(iterator.hasNext())
{
Map.Entry mentry=(Map.Entry)iterator.next();TagUnitNew tu=(TagUnitNew)mentry.getValue();
if(tu==null||tu.getType()!=1)continue;
try
{
//-----------------
Type listType=new TypeToken<LinkedList<String>>(){}.getType();// zjisti jestli obsahuje path instance ParamsData
LinkedList<String> li = (LinkedList<String>)new Gson().fromJson(tu.getPath(), listType);if(li==null)li=new LinkedList<String>();// v path objektu typu 1 je cela linka 
boolean hasParamsData=false;
//-----------------
if(li.size()>0)// obsahuje cela linka
{
try
{
ProjectData.paramsData pd=new Gson().fromJson(li.get(0), ProjectData.paramsData.class);
// A paramsData with an empty name counts as missing and is replaced by a default one.
if(!pd.name.isEmpty())hasParamsData=true;
}catch(Exception ex){}
}
//-----------------
if(!hasParamsData){// neobsahuje instancni promennou -> prida
write=true;
// A path that parsed to an empty list gets a placeholder first, so set(0, ...) has an element to
// replace.
if(li.size()<=0)li.add("");// doplni prvni arg. kvuli pripadu, ze v objektu typu 1 byl jen name - specif. u starsich projektu
li.set(0,new Gson().toJson(new ProjectData.paramsData(),ProjectData.paramsData.class));
tu.setPath(new Gson().toJson(li,LinkedList.class));
}
//-----------------
}catch(Exception ex){}
}
// Saved once after the loop instead of once per changed alias.
if(write)writeTagDb(AktualProjectDirectoryFile,newTdb); // byl tag.db zapsan do projektu
//-----------------
return newTdb;// vraci nacteny TagDb
}
//-------------------------------------------------------
public static void writeTagDb(File prjDir,TagDatabase tdb)
//-------------------------------------------------------
{
//-----------------
String filepath=prjDir.getAbsolutePath()+File.separator+"tag.db";// SOUBOR tag.db
ObjectOutputStream oos=null;
//-----------------
try
{
//-----------------
//OBJEKT TagDatabaseData
//-----------------
FileOutputStream fos=new FileOutputStream(filepath);
oos=new ObjectOutputStream(fos);
// The whole TagDatabaseData is written with Java serialization, and loadTagDb reads it back
// through the class filter.
oos.writeObject(tdb.getDBData());
oos.flush();
//-----------------
}catch(Exception ex){data.printStackTrace(ex);}
//-----------------
finally
{
//-----------------
try{if(oos!=null)oos.close();}catch(IOException ioex){}
//-----------------
}
//-----------------
}
//-------------------------------------------------------
public static void viewsTrqsRead(File aktualAppDir,List<ProjectData.obrazovka> obrlist)
//-------------------------------------------------------
{
}
//------------------------------------------------------------------------------
}
