package org.renvimex.datamodule;

import com.google.common.net.UrlEscapers;
import com.google.gson.Gson;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.gvt.GraphicsNode;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import org.apache.commons.compress.archivers.ArchiveOutputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.jdesktop.swingx.util.OS;
import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.mozilla.universalchardet.UniversalDetector;
import org.renvimex.datamodule.buttons.OptionPaneDialogs;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.objects.NewWindowData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnit;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.ImageUtilities;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

public class Utility {
    /**
     * Localized texts looked up by key (ELEMENTS-TEXT, DLG, CAS, DEFAULT, TAG, NOTSET and others)
     * for dialog messages and generated names; each Utility instance loads its own reference.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/Bundle");
    /**
     * Static switch read by showIdError: while it is false no missing-ID dialog appears, whatever
     * ProjectData.ShowErrorLostID says; being public and static, any caller can turn the dialog
     * off for every instance at once.
     */
    public static boolean checkID = true;
    /**
     * Static tally of element children found directly inside defs elements; showElementCount sets
     * it to 0 before each count and countElements increments it, so the value is shared by all
     * instances.
     */
    private static Integer elementCount = 0;
    /**
     * English-locale parser tried first by string2Double, so '.' is read as the decimal point
     * whatever the default locale is.
     */
    private final NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
    /**
     * Static image applied to dialogs by setEditorIcon(JDialog); it stays null until
     * setEditorIcon(Image) stores one.
     */
    private static Image editorIcon = null;
    
    public String getNewProjectID() {
        // Builds a six-digit decimal ID; cnt caps the number of draws at max, and id starts at 0
        // so the loop runs at least once.
        int max = 1000000;
        int i = 100000;
        Integer id = 0;
        int cnt = 0;
        
        while ((id < 100000 || id > 999999) && ++cnt < max) {
            // nextInt(899999) gives 0..899998, so the sum lies in 100000..999998; the first draw
            // always satisfies the range and the loop ends after one pass.
            id = i + new Random().nextInt(999999 - i);
        }
                
        // Fallback that pins any value still outside the six-digit range to 999999, so the result
        // always has exactly six digits.
        if (id < 100000 || id > 999999) {
            id = 999999;
        }
             
        return id.toString();
    }
    
    /**
    * Formatovní float přesně na x míst
    * @param number číslo k formátování
    * @param places počet desetinných míst
    * @return string číslo k zobrazení
    */ 
    public String double2String(double number, int places) {
        // s stays empty if formatting throws, and the method then returns "".
        String s = "";
        try {
            if (places > 0) {
                // Rounds to the requested places before formatting: 3.14159 with places 2 becomes
                // 314.159, Math.round gives 314, and dividing by 100 gives 3.14; with places 0 or
                // less no rounding happens here.
                double power = Math.pow(10, places);
                if (power != 0) {
                    number = Math.round(number * power) / power;
                }
            }    
            
            // English formatting gives '.' as the decimal point and ',' for grouping, and the
            // grouping commas are stripped on return, so 12345.5 is first "12,345.5" and then
            // "12345.5".
            DecimalFormat f = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
            s = f.format(number);
        } catch (Exception e) {
            data.printStackTrace(e);
        }
                
        //odebrat thousands separator
        return s.replace(",", "");
    }
    
    /**
    * Formatovní float přesně na x míst
    * @param number číslo k formátování
    * @param places počet desetinných míst
    * @return string číslo k zobrazení
    */ 
    public String double2String(Float number, int places) {
        // Unboxes and reuses the double version; a null number throws NullPointerException here,
        // because the conversion sits outside any try block.
        return double2String(number.doubleValue(), places);
    }
    
    /**
    * Získání doublu z textu
    * @param s Text ke konverzi
    * @return Double hodnota / 0 při chybě
    */ 
    public Double string2Double(String s) {
        // Tries three parsers in turn and returns 0 when none succeeds; a null s throws at the
        // first replace, because that call is not guarded.
        Double result = Double.valueOf(0d);
        
        //nahradit "," na ".", aby se používala anglická konvenční pro čísla
        String s2 = s.replace(",", ".");
        // Drops every character that is not a digit, '.', '-', 'E' or 'e', so "1 234,5 kg" becomes
        // "1 234.5 kg" on the line above and "1234.5" here.
        String formattedValue = s2.replaceAll("[^0-9\\.\\-Ee]+", "");
        try {
            // NumberFormat.parse reads the longest valid leading number and throws only when
            // nothing at the start can be parsed, for example on an empty string.
            result = numberFormat.parse(formattedValue).doubleValue();
        } catch (Exception e1) {
            try {
                //zaokrouhlení na 6 desetinných míst
                Long l = Math.round(Double.valueOf(formattedValue)*1000000);
                result = Double.valueOf(l);
                result = result/1000000;
            } catch (Exception e) {  
                //formatovaní x.y ne cislo bez desetinnych mist
                int i1 = formattedValue.indexOf(".");
                    if (i1 >= 0) {
                        String[] pole = formattedValue.split("\\.");
                        if (pole != null) {
                        result = 0d;
                        if (pole.length > 0) {
                            try {
                                    // An unparsable integer part leaves result at 0 while the
                                    // fraction part is still added.
                                    result = Integer.valueOf(pole[0]).doubleValue();
                                } catch (Exception e22) {
                            }
                        }    
                        if (pole.length > 1) {
                                double i4 = Integer.valueOf(pole[1]).doubleValue();
                                // Moves the fraction digits below 1 by repeated division: for
                                // "7.25", 25 becomes 2.5 and then 0.25, so result is 7 + 0.25 =
                                // 7.25.
                                while (i4 >= 1.0) {
                                    i4 = i4/10.0;
                            }
                                result = result + i4;
                        }    
                    }    
                } else {
                        try {
                        // A string without a dot is read as a whole int; failure keeps the initial
                        // 0, so an empty input ends as 0 after all three attempts.
                        result = Integer.valueOf(formattedValue).doubleValue();
                    } catch (Exception e2) {
                
                        }
                }    
            }
        }
        return result;
    }

    public void moveMouse(Point location) {
        // Moves the pointer to a point in global screen coordinates by finding the configuration
        // whose bounds contain it; when no screen contains the point nothing happens.
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();

        for (GraphicsDevice device : env.getScreenDevices()) {
            for (GraphicsConfiguration config : device.getConfigurations()) {
                Rectangle bounds = config.getBounds();

                if (bounds.contains(location)) {
                    Point screen = bounds.getLocation();

                    // The Robot is bound to one device and works in that device's coordinates, so
                    // the screen origin is subtracted: a point (2100, 300) on a screen starting at
                    // (1920, 0) becomes (180, 300).
                    Point offset = new Point(
                            location.x - screen.x,
                            location.y - screen.y);

                    try {
                        java.awt.Robot robot = new java.awt.Robot(device);
                        robot.mouseMove(offset.x, offset.y);
                    } catch (AWTException e) {
                        return;
                    }

                    return;
                }
            }
        }
    }
    
    /**
    * Kopirovanní souboru
    * @param bis zdroj
    * @param bos cíl
    */ 
    public boolean fileCopy(BufferedInputStream bis, BufferedOutputStream bos) {
        // Copies in 2048-byte chunks until read signals the end; neither stream is flushed or
        // closed here, so the caller owns both and must flush bos before the data is complete on
        // disk.
        try {
            byte buffer[] = new byte[2048];
            int bytesread;
            try {
                while ((bytesread = bis.read(buffer)) > 0) {
                    bos.write(buffer, 0, bytesread);
                }
            } catch (Exception e) {
                data.printStackTrace(e);
                return false;
            }
            return true;
        } catch (Exception e) {
           // Catches anything the inner block did not; both handlers log and return false.
           data.printStackTrace(e);
           return false;
        }    
    }
    
    /**
    * Kopirovanní souboru
    * @param src zdroj
    * @param dst cíl
    */ 
    public boolean fileCopy(String src, String dst) {
        try {
           // Copies one file through Commons IO; any failure is logged and reported as false, not
           // thrown.
           FileUtils.copyFile(new File(src), new File(dst));
           return true;
        } catch (Exception e) {
           data.printStackTrace(e);
           return false;
        }    
    }
    
    /**
    * smazaní obsahu adresáre a adresář
    * @param dir adresář k smazaní
    */ 
    public void deleteDir(String dir) {
        try {
            // Every failure, including an invalid path, is swallowed without a log entry.
            deleteDir(new File(dir));
        } catch (Exception e) {  
        }
    }
    
    /**
    * smazaní obsahu adresáre a adresář
    * @param dir adresář k smazaní
    */ 
    public void deleteDir(File dir) {
        try {
            // A path that does not exist counts as already deleted.
            if (!dir.exists()) {
                return;
            }
            
            File[] files = dir.listFiles();
            // Children are removed first, depth first through recursion, because a directory can
            // only be deleted once it is empty.
            for(File myFile : files) {
               if (myFile.isDirectory()) {
                   deleteDir(myFile);
               } else {
                   try {
                       // File.delete reports failure by returning false, which is ignored here, so
                       // an undeletable file leaves its parent directory in place as well.
                       myFile.delete();
                   } catch (Exception e) {
                       data.printStackTrace(e);
                   }
               }
            }
            try {
                dir.delete();
            } catch (Exception e) {
                data.printStackTrace(e);
            }
        } catch (Exception e) {  
            data.printStackTrace(e);
        }
    }
    
    /**
    * odstranení obsahu adresáre a adresář do koše
    * @param dir adresář k smazaní
    */ 
    public void trashDir(String dir) {
        try {
            // Moves the whole folder to the system trash, then deleteDir removes whatever is still
            // present; if moveToTrash throws, for example when the desktop does not support
            // trashing, the catch skips the delete as well.
            Desktop.getDesktop().moveToTrash(new File(dir));
            deleteDir(new File(dir));
        } catch (Exception e) {  
        }
    }
    
    /**
    * odstranení obsahu adresáre a adresář do koše
    * @param dir adresář k smazaní
    */ 
    public void trashDir(File dir) {
        try {
            // Trashes each file separately and the folder itself last, with no fallback to plain
            // deletion; a folder that does not exist is ignored.
            if (!dir.exists()) {
                return;
            }
            
            File[] files = dir.listFiles();
            for(File myFile : files) {
               if (myFile.isDirectory()) {
                   trashDir(myFile);
               } else {
                   try {
                       Desktop.getDesktop().moveToTrash(myFile);
                   } catch (Exception e) {
                       data.printStackTrace(e);
                   }
               }
            }
            try {
                Desktop.getDesktop().moveToTrash(dir);
            } catch (Exception e) {
                data.printStackTrace(e);
            }
        } catch (Exception e) {  
            data.printStackTrace(e);
        }
    }
    
    public void dirCopy(File src, File dst){
        // Copies a file or a directory tree recursively; a destination folder is created with
        // mkdir, which makes only one level, so the parent of dst must already exist.
        if (src.isDirectory()) {
            if (!dst.exists()) {
                dst.mkdir();
            }

            // Each child is copied under the same name inside dst, so a nested tree is rebuilt
            // level by level through recursion.
            String files[] = src.list();
            for (String file : files) {
                File srcFile = new File(src, file);
                File dstFile = new File(dst, file);
                dirCopy(srcFile,dstFile);
            }
        } else {
            try {
				 InputStream in = new FileInputStream(src);
				 OutputStream out = new FileOutputStream(dst);
		
				 byte[] buffer = new byte[2048];
				 int len;
				 
				 // A read or write error stops the loop silently, which can leave a partially
				 // written destination file.
				 try {
					 while ((len = in.read(buffer)) > 0) {
		                out.write(buffer, 0, len);
		            }
				 } catch (Exception e) {
					 
				 }
				 
				 // Each stream is closed in its own try so that a failing close of one still lets
				 // the output stream be flushed and closed.
				 try {
					 in.close();
				 } catch (Exception e) {
					
				 }
				 try {
					 out.flush();
				 } catch (Exception e) {
					
				 }
				 try {
					 out.close();
				 } catch (Exception e) {
					
				 }
             } catch (Exception e) {
            	 data.printStackTrace(e);
             }
        }
    }
    
    /**
    * je pretazeno ip adresa?
    */
    public boolean textIsIP(String ip) {
        String ZERO_TO_255 = "([0-9]|[1-9][0-9]|1[0-9][0-9]|2[0-4][0-9]|25[0-5]){1}";
        String regex = "^" + ZERO_TO_255 + "\\." + ZERO_TO_255 + "\\." + ZERO_TO_255 + "\\." + ZERO_TO_255 + "$";
        
        // String.matches must match the whole input; a null ip throws NullPointerException.
        return ip.matches(regex);
    }
    
    /**
    * nacitaní souboru jako text
    * @param path:String
    */
    public String getFileText(String path) {
        String data = "";
        try {
            // Reads the whole file into memory and decodes it as UTF-8; a missing or unreadable
            // file yields "", so callers cannot tell an empty file from a failed read.
            byte[] encoded = Files.readAllBytes(Paths.get(path));
            data = new String(encoded, StandardCharsets.UTF_8);
        } catch (Exception e) {
            data = "";
        }
        return data;
    }
    
    /**
    * uloží text do souboru
    * @param fileName:String
    * @param text:String
    */
    public void setFileText(String fileName, String text) {
       BufferedWriter out = null;
       try {
            // Creates the file or replaces its content, always encoded as UTF-8; a missing parent
            // folder makes the constructor throw an IOException, which is logged.
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8"));
            out.write(text);
            out.flush();
       }

       catch (IOException e) {
           data.printStackTrace(e);
       }
       finally {
           if(out != null) {
               try{
                   // Closing the writer also closes the wrapped FileOutputStream; errors while
                   // closing are ignored.
                   out.close();
               }catch (Exception e) {
               }
           }
       }
    }
    
    /**
    * Komprimovaní souboru
    * @param srcFile zdroj
    * @param destFile cíl
    * @return false když failne konverze
    */ 
    public boolean fileToGzip(String srcFile, String destFile) {
        try {
            // Create the GZIP output stream
            GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(destFile));

            // Open the input file
            FileInputStream in = new FileInputStream(srcFile);

            // Transfer bytes from the input file to the GZIP output stream
            byte[] buf = new byte[2048];
            int len;
            
            try {
                // Copies the raw bytes in 2048-byte chunks; on a read or write error both streams
                // are closed quietly and the method reports false.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } catch (Exception e) {
               data.printStackTrace(e);
               IOUtils.closeQuietly(in);
               IOUtils.closeQuietly(out);
               return false;
            }
              
            try {
                in.close();
            } catch (Exception e) {
                        
            }
            try {
                // finish writes the remaining compressed data and the gzip trailer; if it fails
                // the archive is incomplete, so the method returns false.
                out.finish();
            } catch (Exception e) {
                IOUtils.closeQuietly(out);
                return false;
                        
            }
            try {
                out.close();
            } catch (Exception e) {
                        
            }
      
            return true; 
        } catch (Exception e) {
            data.printStackTrace(e);
            return false;
        }    
    }
    
    /**
    * Dekomprimovaní souboru
    * @param srcFile zdroj
    * @param destFile cíl
    * @return false když failne konverze
    */ 
    public boolean fileFromGzip(String srcFile, String destFile) {
        try {
            // Opening a source that is not gzip data makes the GZIPInputStream constructor throw,
            // which ends in the outer catch and a false result.
            GZIPInputStream gzipInputStream = new GZIPInputStream(new FileInputStream(srcFile));
            FileOutputStream fileOutputStream = new FileOutputStream(destFile);

            byte[] buffer = new byte[2048];
            int len;
            
            try {
                // Decompresses in 2048-byte chunks until the end of the gzip stream; a corrupt
                // body makes read throw, which returns false.
                while ((len = gzipInputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, len);
                }
            } catch (Exception e) {
               data.printStackTrace(e);
               IOUtils.closeQuietly(gzipInputStream);
               IOUtils.closeQuietly(fileOutputStream);
               return false;
            }
                       
            try {
                gzipInputStream.close();
            } catch (Exception e) {
                        
            }
            try {
                fileOutputStream.flush();
            } catch (Exception e) {
                        
            }
            // Unlike the closes above, this one is unguarded: a failing close reaches the outer
            // catch, so the method returns false.
            fileOutputStream.close();

            return true; 
        } catch (Exception e) {
            data.printStackTrace(e);
            return false;
        }    
    }
    
    /**
    * Komprimovaní adresáre do gz
    * @param dirPath cesta k adresáři co prokomprimujeme
    * @param targetFile cíl
    * @param exclude jména souborů, které chceme vyjmout z archivu
    * @param errorCounter na indexu 0 se počítají soubory, které se nepodařilo uložit
    * @return true kdyz se povede, jinak false
    */ 
    public boolean dirToGZip(String dirPath, String targetFile, Map<String, String> exclude, List<Integer> errorCounter) {
        // The four streams are declared here so the failure path can shut down whichever of them
        // was already created.
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        GzipCompressorOutputStream gos = null;
        TarArchiveOutputStream tarOs = null;
        try {
            // Layered as file, buffer, gzip compressor and tar writer; bytes written to tarOs pass
            // down through each layer to the file.
            fos = new FileOutputStream(new File(targetFile));
            bos = new BufferedOutputStream(fos);
            gos = new GzipCompressorOutputStream(bos);
            tarOs = new TarArchiveOutputStream(gos);

            // Open the source file
            File fileSource = new File(dirPath);
            
            // Each top-level name is joined to dirPath by plain concatenation, so dirPath must end
            // with a separator ("/proj/" plus "a.svg"); the folder itself gets no entry and its
            // children become the archive's top level. A dirPath that is not a directory makes
            // list() return null and the method return false.
            for(String filePath : fileSource.list()){
              addToTar(tarOs, dirPath+filePath, "", exclude, errorCounter);
            }
            
            try {
                // finish writes the tar end-of-archive records, which must come before the
                // compressor and file are closed.
                tarOs.finish();
            } catch (Exception e) {
                        
            }
             
            try {
                // Closing the tar stream closes the streams below it as well, so the later closes
                // find them already closed; any error there is ignored.
                tarOs.close();
            } catch (Exception e) {
                        
            }
              
            try {
                gos.close();
            } catch (Exception e) {
                        
            }
              
            try {
                 bos.close();
            } catch (Exception e) {
                        
            }
              
            try {
                 fos.close();
            } catch (Exception e) {
                        
            }
              
            return true; 
        } catch (Exception e) {
            // Failure path: the same shutdown order as above, with null checks because the
            // exception may have come before some streams existed.
            data.printStackTrace(e);
            
            try {
                if (tarOs != null) {
                    tarOs.finish();
                }
            } catch (Exception e2) {
                
            }
            
            try {
                if (tarOs != null) {
                    tarOs.close();
                }
            } catch (Exception e2) {
                
            }
            
            try {
                if (gos != null) {
                    gos.close();
                }
            } catch (Exception e2) {
                
            }
            
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception e2) {
                
            }
            
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e2) {
                
            }
            return false;
        }    
    }
    
    /**
    * Extrahuje tar.gz
    * @param tarGzPath cesta k tar.gz souboru
    * @param destPath cíl - mistu kde obslahu bude
    */
    public void extractTarGZ(String tarGzPath, String destPath) {
        try {
            // Output file paths are built by concatenating destPath and the entry name, so a
            // trailing separator is added first.
            if (!destPath.endsWith(File.separator)) {
                destPath = destPath + File.separator;
            }
            
            try {
                File dstFolder = new File(destPath);
                // Creates the destination folder and any missing parents; errors are ignored here
                // and show up later as failed writes.
                dstFolder.mkdirs();
             } catch (Exception e) {

             }
                       
            InputStream fi = new FileInputStream(tarGzPath);
            GzipCompressorInputStream gzi = new GzipCompressorInputStream(fi);
            
            // try-with-resources closes the tar stream when the loop ends or throws; the explicit
            // closes inside and after are repeats of that close.
            try (TarArchiveInputStream ti = new TarArchiveInputStream(gzi)) {

                TarArchiveEntry entry;

                // getNextEntry advances to the next header and skips any unread data of the
                // previous entry, so entries are processed strictly in archive order.
                while ((entry = ti.getNextEntry()) != null) {
                    if (entry.isDirectory()) {
                        File f = new File(destPath,entry.getName());
                        // Entries whose resolved path lands outside destPath are skipped instead
                        // of being created.
                        if (!isInsideDir(new File(destPath), f)) {
                            continue;
                        }
                        // mkdir creates only one level, so an entry's parent folders must have
                        // been created by earlier directory entries; a failure is only printed to
                        // stdout.
                        boolean created = f.mkdir();
                        if (!created) {
                            System.out.printf("Unable to create directory '%s', during extraction of archive contents.\n",
                                              f.getAbsolutePath());
                        }
                    } else {
                        int count;
                        byte data[] = new byte[1024];
                        
                        // Nothing creates parent folders for file entries, so a file whose folder
                        // was not created by an earlier entry makes FileOutputStream throw, and
                        // the outer catch ends the whole extraction silently.
                        File outFile = new File(destPath + entry.getName());
                        if (!isInsideDir(new File(destPath), outFile)) {
                            continue;
                        }
                        
                        FileOutputStream fos;
                        fos = new FileOutputStream(outFile, false);
                        try (BufferedOutputStream dest = new BufferedOutputStream(fos, 1024)) {
                            // ti.read returns only the bytes of the current entry and then -1, so
                            // the loop stops at the entry boundary.
                            while ((count = ti.read(data, 0, 1024)) != -1) {
                                dest.write(data, 0, count);
                            }
                            try {
                                dest.close();
                            } catch (Exception e) {

                            }
                        }
                        try {
                            fos.close();
                        } catch (Exception e) {

                        }
                    }
                }
                try {
                    ti.close();
                } catch (Exception e) {

                }
                System.out.println("Untar completed successfully!");
            }
            try {
                gzi.close();
            } catch (Exception e) {

            }
            try {
                fi.close();
            } catch (Exception e) {

            }
        } catch (Exception e) {

            }
    }

    private static boolean isInsideDir(File dir, File target) throws IOException {
        // Canonical paths resolve "..", "." and symbolic links, so a name such as "a/../../x" is
        // judged by where it really ends up.
        String dirPath = dir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (targetPath.equals(dirPath)) {
            return true;
        }
        // The trailing separator keeps a sibling with a shared prefix out: for a dir "/tmp/out",
        // "/tmp/outfile" does not start with "/tmp/out/" and is rejected.
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return targetPath.startsWith(dirPath);
    }

    private void addToTar(TarArchiveOutputStream tarOs, String srcPath, String base, Map<String, String> exclude, List<Integer> errorCounter) throws IOException {
          // Adds one file or a whole subtree to an open tar stream; base is the path prefix inside
          // the archive, "" at the top level.
          File f = new File(srcPath);
          String entryName = base + f.getName();
          TarArchiveEntry tarEntry = new TarArchiveEntry(f, entryName);

          // Exclusion matches the lower-cased file name against the map's keys, so callers must
          // store lower-case keys; only files are excluded, and directories are always added.
          if (f.isFile() && exclude != null && exclude.get(f.getName().toLowerCase()) != null) {
              return;
          }
          // The header is written first; for a file the content then follows through the copy
          // below.
          tarOs.putArchiveEntry(tarEntry);

          if (f.isFile()) {
                if (exclude == null || exclude.get(f.getName().toLowerCase()) == null) {
                    FileInputStream fis = new FileInputStream(f);

                    try {
                        // Streams the file content into the current entry; the header's size comes
                        // from the entry built from the File, so the content copied should match
                        // that length.
                        IOUtils.copy(fis, tarOs);
                        tarOs.closeArchiveEntry();
                        fis.close();
                    } catch (Exception e) {
                        // The failure count is kept only when the caller passed a list with at
                        // least one element; index 0 must already hold an Integer.
                        if (errorCounter != null && errorCounter.size() > 0) {
                            errorCounter.set(0, errorCounter.get(0)+1);
                        }
                        data.printStackTrace(e);
                    } finally {
                        try {
                           tarOs.closeArchiveEntry();
                        } catch (Exception e) {

                        }

                        try {
                           fis.close();
                        } catch (Exception e) {

                        }
                    }
            }
          } else {
              // A directory entry has no content, so it is closed at once before its children are
              // added under "name/", giving for example an entry for "img" and then "img/a.png".
              tarOs.closeArchiveEntry();
              File[] children = f.listFiles();
              if (children != null) {
                  for (File child : children) {
                      addToTar(tarOs, child.getAbsolutePath(), entryName + "/", exclude, errorCounter);
                  }
              }
          }
    }
    
    /**
    * Komprimovaní adresáre
    * @param dirPath cesta k adresáři co prokomprimujeme
    * @param targetFile cíl
    * @param exclude nazvy souboru, ktere nebudem komprimovat
    * @param errorCounter na indexu 0 se počítají soubory, které se nepodařilo uložit
    * @return true kdyz se povede, jinak false
    */ 
    public boolean dirToZip(String dirPath, String targetFile, Map<String, String> exclude, List<Integer> errorCounter) {
        // Recursive variant with no depth limit; the depth counter is ignored while recursively is
        // true.
        return dirToZip(dirPath, targetFile, true, 0, exclude, errorCounter);
    }
    
     /**
    * Komprimovaní adresáre
    * @param dirPath cesta k adresáři co prokomprimujeme
    * @param targetFile cíl
    * @param recursively rekurzivní průchod adresáremi
    * @param exclude nazvy souboru, ktere nebudem komprimovat
    * @param errorCounter na indexu 0 se počítají soubory, které se nepodařilo uložit
    * @return true kdyz se povede, jinak false
    */ 
    public boolean dirToZip(String dirPath, String targetFile, boolean recursively, Map<String, String> exclude, List<Integer> errorCounter) {
        // With recursively false and a depth of 0, subdirectories are neither entered nor listed;
        // only the files directly in dirPath are archived.
        return dirToZip(dirPath, targetFile, recursively, 0, exclude, errorCounter);
    }
    
    /**
    * Komprimovaní adresáre
    * @param dirPath cesta k adresáři co prokomprimujeme
    * @param targetFile cíl
    * @param recursively rekurzivní průchod adresáremi
    * @param maxRecursiveCount počet úrovní podadresářů, když není rekurzivní průchod
    * @param exclude nazvy souboru, ktere nebudem komprimovat
    * @param errorCounter na indexu 0 se počítají soubory, které se nepodařilo uložit
    * @return true kdyz se povede, jinak false
    */ 
    public boolean dirToZip(String dirPath, String targetFile, boolean recursively, int maxRecursiveCount, Map<String, String> exclude, List<Integer> errorCounter) {
        // Failures inside addToZip are counted through errorCounter and logged and do not change
        // the return value; false comes only from creating the target file or the archive stream.
        try {
            // Create the ZIP file
            File file = new File(targetFile);
            OutputStream out = new FileOutputStream(file);
            // Creates a zip writer through Commons Compress with UTF-8 entry names.
            ArchiveOutputStream zipMyFile = new ArchiveStreamFactory("UTF-8").createArchiveOutputStream("zip", out);

            try {
                // targetFile is passed as the path to skip, so an archive written inside dirPath
                // does not try to include itself.
                addToZip(zipMyFile, targetFile, dirPath, "", recursively, maxRecursiveCount, exclude, errorCounter);
            } catch (Exception e) {

            }

            try {
                zipMyFile.close();
            } catch (Exception e) {

            }
            try {
                out.close();
            } catch (Exception e) {

            }

            return true; 
        } catch (Exception e) {
            data.printStackTrace(e);
            return false;
        }    
    }
    
    /**
     * exclude is the path of the zip being written and exclude2 maps lower-cased file names to
     * skip; prodir is the path relative to dirPath, "" at the top and ending in File.separator
     * below it.
     */
    private void addToZip(ArchiveOutputStream arch, String exclude, String dirPath, String prodir, boolean recursively, int maxRecursiveCount, Map<String, String> exclude2, List<Integer> errorCounter) {
        try {
            File folder = new File(dirPath, prodir);
            File[] fileList = folder.listFiles();
            if (fileList != null) {
                for(File f: fileList) {
                    // The comparison is on the exact path string, so it only matches when dirPath
                    // plus the name spells targetFile in the same form, for example "/p" with
                    // "/p/out.zip".
                    if (f.getPath().equals(exclude)) {
                        //samotný vytvářený zip se přeskočí
                    } else {
                        if (f.isDirectory()) {
                            // Depth control: with recursively false each level down receives
                            // maxRecursiveCount-1, so a count of 1 enters top-level subfolders but
                            // not their subfolders, which get no entry at all.
                            if (recursively || maxRecursiveCount > 0){                    
                                try {
                                    // Directory entries end with File.separator, so on Windows the
                                    // names stored in the zip use backslashes.
                                    arch.putArchiveEntry(new ZipArchiveEntry(prodir+ f.getName() + File.separator));
                                    arch.closeArchiveEntry();
                                    addToZip(arch, exclude, dirPath, prodir + f.getName() + File.separator, recursively, maxRecursiveCount-1, exclude2, errorCounter);
                                } catch (Exception e) {
                                    if (errorCounter != null && errorCounter.size() > 0) {
                                        errorCounter.set(0, errorCounter.get(0)+1);
                                    }
                                    data.printStackTrace(e);
                                }
                            }    
                        } else {
                            try {
                                // Files whose lower-cased name is a key of exclude2 are left out
                                // of the archive.
                                if (exclude2 == null || exclude2.get(f.getName().toLowerCase()) == null) {
                                    arch.putArchiveEntry(new ZipArchiveEntry(prodir+ f.getName()));

                                    FileInputStream fi = new FileInputStream(f);


                                    try {
                                        // The whole file is loaded into one array sized by
                                        // f.length() and fetched with a single read call before
                                        // being written as the entry content.
                                        byte content[] = new byte[(int) f.length()];
                                        fi.read(content);
                                        arch.write(content);
                                        arch.closeArchiveEntry();
                                    } catch (Exception e) {
                                        if (errorCounter != null && errorCounter.size() > 0) {
                                            errorCounter.set(0, errorCounter.get(0)+1);
                                        }
                                        data.printStackTrace(e);
                                    }

                                    fi.close();
                                }    
                            } catch(Exception e) {
                                data.printStackTrace(e);
                            }
                        }
                    }
                }
            }    
        } catch(Exception e) {
            data.printStackTrace(e);
        }
    }
    
    /**
    * Dekomprimovaní archivu zip
    * @param srcFile zdroj
    * @param destDir cíl
    * @return vždy true
    */ 
    public boolean dirFromZip(String srcFile, String destDir) {
        // Delegates to unzipArchive on a new unzip instance and returns true whatever happens
        // there.
        org.renvimex.datamodule.unzip myunzip = new org.renvimex.datamodule.unzip();
        myunzip.unzipArchive(new File(srcFile), new File(destDir));
        return true; 
    }
    
    /**
    * Get script functions
    * @param project Project data
    * @param startTimedOnly bool
    * @return Scripts js
    */    
    public String getScriptsJs(Project project, boolean startTimedOnly) {
        // Assembles JavaScript with a timed object, an init function and a quit function; when
        // startTimedOnly is false each name gets the "exports." prefix and init also carries the
        // project's Scripts/main.js.
        StringBuilder sbScript = new StringBuilder();
        String prefix = "";
                
        if (!startTimedOnly) {
            prefix = "exports.";
        }
        
        sbScript.append(prefix).append("timed={};\n");

        //start function
        sbScript.append("\n").append(prefix).append("init=function(){\n");
        // Every generated init starts by declaring this variable with value 0, before any project
        // script text.
        sbScript.append("var ____platnyradekjineknejdenode=0;\n");

        if (!startTimedOnly) {            
            //nacist startovaci skript
            sbScript.append(getScriptText(new File(project.getPathProj() + File.separator + "Scripts" + File.separator + "main.js")));
        }
        sbScript.append("}\n");    

        //konec
        sbScript.append("\n").append(prefix).append("quit=function(){\n");
        //nacist ukoncovaci skript
        sbScript.append(getScriptText(new File(project.getPathProj() + File.separator + "Scripts" + File.separator + "Quit.js")));
        
        sbScript.append("}\n");
        
        return sbScript.toString();
    }
    
    /**
    * Get script text
    * @param path f whith script
    * @return Script text
    */ 
    public String getScriptText(File path) {
        // Returns the file's lines, each with one leading space and ending in "\n", so "a\r\nb"
        // becomes " a\n b\n"; a null or missing file yields "".
        StringBuilder sb = new StringBuilder();
        
        if (path != null) {
            BufferedReader in = null;
            try {
                if (path.exists()) {
                    in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
                    String line;
                    while ((line = in.readLine()) != null) {
                         sb.append(" ").append(line).append("\n");
                    }
                }
            } catch (FileNotFoundException e ) {

            } catch (Exception e ) {
               data.printStackTrace(e); 
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {

                    }
                }    
            }
        }    
        return sb.toString();
    }
    
    /**
    * Nastavení proměnné prostředí
    * @param key:String
    * @param value:String
    */
    public void setEnv(String key, String value) {
        // Adds or replaces one variable in this JVM's environment by editing the JDK's internal
        // maps through reflection, so later System.getenv calls see it; newEnv is a full copy with
        // the new value.
        Map<String, String> env = System.getenv();
        Map<String, String> newEnv = new HashMap<>();
        newEnv.putAll(env);
        newEnv.put(key, value);
        try {
            // First attempt: writes into the two static maps of java.lang.ProcessEnvironment; when
            // either field does not exist, NoSuchFieldException leads to the fallback below.
            Class<?> clazz = Class.forName("java.lang.ProcessEnvironment");
            Field env1 = clazz.getDeclaredField("theEnvironment");
            env1.setAccessible(true);
            Map<String, String> obj = (Map<String, String>) env1.get(null);
            obj.putAll(newEnv);
            Field ciField = clazz.getDeclaredField("theCaseInsensitiveEnvironment");
            ciField.setAccessible(true);
            Map<String, String> obj2 = (Map<String, String>) ciField.get(null);
            obj2.putAll(newEnv);
        } catch (NoSuchFieldException ex) {
            try {
                // Fallback: System.getenv returns an unmodifiable wrapper, so the wrapped map in
                // its private field m is cleared and refilled with newEnv.
                Class<?>[] classes = Collections.class.getDeclaredClasses();
                Map<String, String> systemenv = System.getenv();
                for(Class<?> cl : classes)
                  if("java.util.Collections$UnmodifiableMap".equals(cl.getName())){
                    Field field = cl.getDeclaredField("m");
                    field.setAccessible(true);
                    Object obj = field.get(systemenv);
                    Map<String, String> map = (Map<String, String>) obj;
                    map.clear();
                    map.putAll(newEnv);
                }
            } catch(Exception ex2) {
                data.printStackTrace(ex2);
            }
        } catch (Exception e) {
            // Other failures, such as reflective access being refused, are logged and the
            // environment stays as it was.
            data.printStackTrace(e);
        }
    }
    
    /**
    * Zobrazení info o počtu prvků soboru
    * @param path cesta k obrázku
    */ 
    public void showElementCount(String path) {
        try {
            // The last four characters of the name are dropped, so "Main.svg" is shown as "Main";
            // any failure, including an unreadable SVG, is silent.
            String fileName = new File(path).getName();
            showElementCount(getSvg(new File(path)), fileName.substring(0, fileName.length()-4));
        } catch (Exception e) { 
        }
    }
    
    /**
    * Zobrazení info o počtu prvků soboru
    * @param doc svg document
    * @param fileName jmeno
    */ 
    public void showElementCount(SVGDocument doc, String fileName) {
        try {
            if (doc != null) {
                SVGSVGElement rootElement = doc.getRootElement();
                Integer cntName = 0;
                // The static counter must be reset here because countElements only ever increments
                // it.
                elementCount = 0;

                // Two totals come out: the return value counts elements outside defs, and
                // elementCount counts the children of defs elements.
                cntName = countElements(rootElement, cntName);
                //zobrazeni poctu prvku, ktere se nachazeji v textu a grupach
                OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                // The name is URL-decoded, so a stored "My%20Screen" is shown as "My Screen".
                String message = String.format(bundle.getString("ELEMENTS-TEXT"), URLDecoder.decode(fileName, "UTF-8"), elementCount, cntName);
                optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), message, bundle.getString("ELEMENTS"), javax.swing.JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Exception e) { 
        }
    }
    
    /**
    * Získání počtu prvků
    * @param doc svg element
    * @param cnt pocatecni cislo
    */ 
    private Integer countElements(Element doc, Integer cnt) {
        // Recursive count over an SVG tree; for <svg><defs><g/><g/></defs><g><rect/></g></svg> it
        // returns 2 (g and rect) and raises elementCount by 2.
        if (doc != null) {
            String nazev = doc.getTagName();
            NodeList nl = doc.getChildNodes();
            
            // A defs element adds its direct element children to elementCount and is not descended
            // into, and the defs element itself is not counted.
            if (nazev.equalsIgnoreCase("defs")) {
                for (int i = 0; i < nl.getLength(); i++) {
                    try {
                        if (nl.item(i) instanceof Element) {
                            elementCount++;
                        }
                    } catch (Exception ee) {
                        
                    }
                }
            } else {
                // Elements named svg, including nested ones, are not counted, though their
                // children are.
                if (!nazev.equalsIgnoreCase("svg")) {
                    cnt++;
                }

                for (int i = 0; i < nl.getLength(); i++) {
                    try {
                        // Text and comment nodes fail the cast to Element and are skipped by the
                        // catch.
                        cnt = countElements((Element) nl.item(i), cnt);
                    } catch (Exception ee) {

                    }
                }
            }    
        }    
        return cnt;
    }

    /**
    * Zobrazení errorů o chybějících ID
    * @param errorIds
    */ 
    public void showIdError(ArrayList<String> errorIds) {    
        // The dialog appears only when the project setting and checkID are both on and at least
        // one error was passed.
        if (ProjectData.ShowErrorLostID && checkID && !errorIds.isEmpty()) {
            String message = "";
            String messageCAS = "";
            String messageDLG = "";
            int cntName = 0;
            
            for (String s : errorIds) {
                // A "CAS" entry yields one fixed line, however often it occurs.
                if (s.equals("CAS")) {
                    messageCAS = bundle.getString("CAS");
                } else if (s.startsWith("DLG=")) {
                    if (!messageDLG.isEmpty()) {
                        messageDLG = messageDLG + ", ";
                    }
                    
                    // "DLG=name" entries are quoted and collected five to a line; seven such
                    // entries give one line of five names and, after the loop, one of two.
                    messageDLG = messageDLG + "\"" + s.substring(4) + "\"";
                    cntName++;
                    
                    if (cntName >= 5) {
                        // Only the first 15 lines are kept; further groups are still counted and
                        // then discarded.
                        if (message.split("\n").length < 15) {
                            if (!message.isEmpty()) {
                                message = message + "\n";
                            }                    
                            message = message + String.format(bundle.getString("DLG"), messageDLG);
                        }    
                        cntName = 0;
                        messageDLG = "";
                    }
                }   
            }
            
            if (!messageDLG.isEmpty() && message.split("\n").length < 15) {
                if (!message.isEmpty()) {
                    message = message + "\n";
                }                    
                message = message + String.format(bundle.getString("DLG"), messageDLG);
            }
            
            if (!messageCAS.isEmpty()) {
                if (message.isEmpty()) {
                    message = messageCAS;
                } else {
                    // The CAS line always comes first, ahead of the DLG lines.
                    message = messageCAS + "\n" + message;
                }    
            } 
            
            // With the CAS line added the message can reach 15 lines, which adds a final "..."
            // line to show that the list was cut.
            if (message.split("\n").length >= 15) {
                message = message + "\n...";
            }                    
            
            OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
            optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("PROJECT-HAS-BAD-ID"), message), bundle.getString("PROJECT-ERROR"), javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
    * Registrace fontů v projektu všech project
    */ 
    public void registerProjectFonts() {
        // Works through the queued projects from the last index down, so removing each one after
        // registration does not shift the indexes still to visit; nothing happens unless
        // data.fonts has more than one entry.
        if (data.fonts.length > 1) {
            for (int i = data.fontsRegister.size()-1; i >= 0; i--) {
                registerProjectFonts(data.fontsRegister.get(i));
                data.fontsRegister.remove(i);
            }
        }    
    }
    
    /**
    * Registrace fontů v projektu
    * @param project
    */ 
    public void registerProjectFonts(Project project) {
        try {
            // Registers each .ttf in the project's Fonts folder with the JVM once; no project, no
            // folder or a data.fonts of one entry or fewer means no work.
            if (project != null && data.fonts.length > 1) {
                File fileAssets = new File(project.getPathProj(), "Fonts");

                if (fileAssets.exists()) {
                    File[] listOfFiles = fileAssets.listFiles();

                    for (File file : listOfFiles) {
                        if (file.isFile() && file.getName().toLowerCase().endsWith(".ttf")) {
                            try {
                                // The font is created from the file returned by
                                // data.getTmpFontFile, not directly from the project file.
                                Font fontAll = Font.createFont(Font.TRUETYPE_FONT, data.getTmpFontFile(file));
                                String fontFamilyName = fontAll.getFamily();
                                
                                //true když je již font zaregistrován
                                boolean isLoaded = false;
                                // A font counts as loaded when its family already lists a path
                                // whose file name matches this one, case-insensitively and
                                // whatever folder it lies in.
                                List<String> fontFilePaths = data.fontsTTF.getFontFilePaths(fontFamilyName);
                                
                                if (fontFilePaths != null) {
                                    for (String fontPath : fontFilePaths) {
                                        File fontfile = new File(fontPath);
                                        if (fontfile.getName().equalsIgnoreCase(file.getName())) {
                                            isLoaded = true;
                                            break;
                                        }
                                    } 
                                }    

                                if (!isLoaded) {
                                    // Only a registration that succeeds is recorded, so a rejected
                                    // font is tried again on the next call.
                                    boolean isRegistered = GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(fontAll); 

                                    if (isRegistered) {
                                        //přidat font do seznamu zaregistrovaných fontů
                                        data.fonts = data.fontsTTF.addRegisteredFont(fontFamilyName, file.getAbsolutePath());
                                        
                                        if (ProjectData.DEBUG) {
                                            System.out.println(".... register font: " + fontFamilyName);
                                        }
                                    }
                                }    
                            } catch (Exception e) {
                                // A font that cannot be read is logged and skipped; the other
                                // files are still processed.
                                data.printStackTrace(e);
                            }
                        }
                    }  
                }   
            }    
        } catch (Exception e) {
            data.printStackTrace(e);
        }    
    }    
    
    /**
    * Vložení fontů do SVG v projektu
    * @param project
    * @param svgDoc
    * @param relPath
    * @param usedFontFamilyNames
    */ 
    public void putFonts2Svg(Project project, SVGDocument svgDoc, String relPath, Map<String, String> usedFontFamilyNames) {
        if (project != null) {       
            // Rebuilds the @font-face style element of an SVG from the project's TTF files; with a
            // null project nothing is changed, not even an old style removed.
            File fontsDirectory = new File(project.getPathProj(), "Fonts");
            String fontStyleCss = "";

            if (fontsDirectory.exists()) {
                //mapa, key = název fontu|B|BI, hodnota je url fontu jeho jméno
                Map<String, String> mapFontUrl = new HashMap<>();

                for (File file : fontsDirectory.listFiles()) {
                    if (file.isFile() && file.getName().toLowerCase().endsWith(".ttf")) {
                        try {
                            // Each file is read only to learn its family name and style; the CSS
                            // then points at the file through relPath.
                            Font fontAll = Font.createFont(Font.TRUETYPE_FONT, data.getTmpFontFile(file));
                            String fontFamilyName = fontAll.getFamily();
                            
                            //vkládat jenom použité fonty
                            if (usedFontFamilyNames == null || usedFontFamilyNames.containsKey(fontFamilyName) || usedFontFamilyNames.containsKey(fontFamilyName+"#BI") || usedFontFamilyNames.containsKey(fontFamilyName+"#B") || usedFontFamilyNames.containsKey(fontFamilyName+"#I")) {
                                //přidat font do seznamu zaregistrovaných fontů
                                data.fonts = data.fontsTTF.addRegisteredFont(fontFamilyName, file.getAbsolutePath());

                                // vezla collects the style suffix from the font name: "Bold" adds
                                // B and "Italic" adds I, so a "Roboto Bold Italic" file of family
                                // Roboto gets the key "Roboto#BI" and a plain one "Roboto".
                                String vezla = "";
                                if (fontAll.getFontName().contains("Bold")) {
                                    vezla = vezla + "B";
                                }    

                                if (fontAll.getFontName().contains("Italic")) {
                                    vezla = vezla + "I";
                                }

                                if (!vezla.isEmpty()) {
                                    vezla = "#" + vezla;
                                }

                                // Two files with the same family and style share one key, and the
                                // file processed last wins.
                                mapFontUrl.put(fontFamilyName+vezla, "url('" + relPath + file.getName() + "')");
                            }    
                        } catch (FontFormatException | IOException e) {
                        }
                    }    
                } 

                // HashMap order is not defined, so the order of the generated rules can differ
                // between runs.
                for (Map.Entry<String, String> entry : mapFontUrl.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();

                    fontStyleCss = fontStyleCss + "@font-face{font-family:\'" + key + "\';src:" + value + ";}"; 
                    
                    //DIN Condensed#B se vloží i jako DIN Condensed bez stylu
                    if (key.equalsIgnoreCase("DIN Condensed#B")) {
                        fontStyleCss = fontStyleCss + "@font-face{font-family:\'DIN Condensed\';src:" + value + ";}"; 
                    }
                }   
            
                //doplnění použitých fontů, pro které není soubor s přesným stylem
                if (usedFontFamilyNames != null) {
                    for (Map.Entry<String, String> entry : usedFontFamilyNames.entrySet()) {
                        try {
                            String key = entry.getKey();

                            // Fallbacks for used keys that have no exact file; "Roboto#BI" first
                            // tries "Roboto#B" (the last character removed) and then "Roboto"
                            // (three characters removed).
                            if (!mapFontUrl.containsKey(key)) {
                                if (key.endsWith("#BI")) {
                                    //pokud je to BI, tak se použije B nebo font bez stylu
                                    if (mapFontUrl.containsKey(key.substring(0, key.length()-1))) {
                                        fontStyleCss = fontStyleCss + "@font-face{font-family:\'" + key + "\';src:" + mapFontUrl.get(key.substring(0, key.length()-1)) + ";}"; 
                                        continue;
                                    } else if (mapFontUrl.containsKey(key.substring(0, key.length()-3))) {
                                        fontStyleCss = fontStyleCss + "@font-face{font-family:\'" + key + "\';src:" + mapFontUrl.get(key.substring(0, key.length()-3)) + ";}"; 
                                        continue;
                                    }
                                } else if (key.endsWith("#B")) {
                                    //pokud je to B, tak se použije font bez stylu
                                    if (mapFontUrl.containsKey(key.substring(0, key.length()-2))) {
                                        fontStyleCss = fontStyleCss + "@font-face{font-family:\'" + key + "\';src:" + mapFontUrl.get(key.substring(0, key.length()-2)) + ";}"; 
                                        continue;
                                    }
                                } else if (key.endsWith("#I")) {
                                    //pokud je to I, tak se použije font bez stylu
                                    if (mapFontUrl.containsKey(key.substring(0, key.length()-2))) {
                                        fontStyleCss = fontStyleCss + "@font-face{font-family:\'" + key + "\';src:" + mapFontUrl.get(key.substring(0, key.length()-2)) + ";}"; 
                                        continue;
                                    }
                                } else {
                                    //pro font bez stylu se použije varianta B, BI nebo I
                                    if (mapFontUrl.containsKey(key + "#B")) {
                                        fontStyleCss = fontStyleCss + "@font-face{font-family:\'" + key + "\';src:" + mapFontUrl.get(key + "#B") + ";}";
                                        continue;
                                    }

                                    if (mapFontUrl.containsKey(key + "#BI")) {
                                        fontStyleCss = fontStyleCss + "@font-face{font-family:\'" + key + "\';src:" + mapFontUrl.get(key + "#BI") + ";}";
                                        continue;
                                    }

                                    if (mapFontUrl.containsKey(key + "#I")) {
                                        fontStyleCss = fontStyleCss + "@font-face{font-family:\'" + key + "\';src:" + mapFontUrl.get(key + "#I") + ";}";
                                        continue;
                                    }
                                }
                            }    
                        } catch (Exception e) {
                        }
                    }      
                }    
            }

            org.w3c.dom.Element styleElement;
            //smazat style pokud je přítomen
            if ((styleElement = svgDoc.getElementById("renviMexFontCSSs")) != null) {
                styleElement.getParentNode().removeChild(styleElement);
            }
        
            //vytvořit nový style
            styleElement = svgDoc.createElementNS(svgDoc.getDocumentElement().getNamespaceURI(), "style");
            
            Element rootElement = svgDoc.getRootElement();
                    
            styleElement.setAttributeNS(svgDoc.getNamespaceURI(), "id", "renviMexFontCSSs");
            // The rules are stored as one text node; with no Fonts folder the style element is
            // still written, with empty content.
            styleElement.appendChild(styleElement.getOwnerDocument().createTextNode(fontStyleCss));
             
            // The style always becomes the first child of the root element, or its only child when
            // the root is empty.
            if (rootElement.getFirstChild() == null) {
                rootElement.appendChild(styleElement);
            } else {
                NodeList childs = rootElement.getChildNodes();
                if (childs.getLength() >= 2) {
                    rootElement.insertBefore(styleElement, childs.item(0));  
                } else {    
                    rootElement.insertBefore(styleElement, rootElement.getFirstChild()); 
                }    
            }    
        }
    }    
    
    /**
    * Get conn type from tag
    * @param adresa
    * @param screen
    * @return 
    */
    public String returnConnType(String adresa, File screen) {
        // Works out the connection type name for a tag address on a screen; any parsing or lookup
        // failure leaves the type as Unknown.
        Integer type = ProjectData.TYPE_Unknown.no;
        try {
                    
            String help = adresa;
            String[] pole;
        
            // For an address starting with "=", only the part after the first ';' is used when
            // such a part exists.
            if (adresa.startsWith("=")) {
                pole = adresa.split(";", 2);
                if (pole.length == 2) {
                    help = pole[1];
                }    
            }

            //Pro formatování řetězec
            help = help.substring(1);
            help = help.replaceAll("(a|A)(d|D)(r|R)\\(", "");
            help = help.replace(")", "");            

            if (help.contains("@")) {
                String[] tagdata = help.split("@", 2);
                ProjectData.spojeniAll spoj;
            
                // The text after the first '@' is the connection name, looked up for this screen's
                // file.
                if ((spoj = data.getSpojeni(screen.getAbsolutePath(), tagdata[1])) != null) {
                    type = spoj.getPlcType();
                }
            } else {
                //použiju spojení nastavené pro obrazovku
                ProjectData.obrazovka screenData;
                // Without '@' the connection configured for the screen is used.
                if ((screenData = data.getScreen(screen.getAbsolutePath())) != null) {
                    ProjectData.spojeniAll spoj;
                                
                    if ((spoj = data.getSpojeni(screen.getAbsolutePath(), screenData.connection)) != null) {
                        type = spoj.getPlcType();
                    } 
                }    
            }     
            
        } catch (Exception e2) {
                
        }
        
        // The type number is first matched against the list of selectable device types; database,
        // IoT and all, and finally Unknown, are checked separately after that.
        for (ProjectData.TypeDev plcType : ProjectData.typeConArrayPosible) {
            if (plcType.no == type) {
                return plcType.name;
            }
        }
        
        if (type == ProjectData.TYPE_Database.no) {
            return ProjectData.TYPE_Database.name;
        }
                    
        if (type == ProjectData.TYPE_IoT.no) {
            return ProjectData.TYPE_IoT.name;
        }

        if (type == ProjectData.TYPE_All.no) {
            return ProjectData.TYPE_All.name;
        }

        return ProjectData.TYPE_Unknown.name;
    }
    
    /**
    * Get conn type from tag
    * @param adresa
    * @param project
    * @return 
    */
    public String returnConnType(String adresa, Project project) {
        // Same address parsing as the screen overload, but the connection is looked up only in the
        // project's data, and there is no fallback when the address has no '@'; a null project
        // also gives Unknown.
        Integer type = ProjectData.TYPE_Unknown.no;
        
        try {                    
            String help = adresa;
            String[] pole;
        
            if (adresa.startsWith("=")) {
                pole = adresa.split(";", 2);
                if (pole.length == 2) {
                    help = pole[1];
                }    
            }

            //Pro formatování řetězec
            help = help.substring(1);
            help = help.replaceAll("(a|A)(d|D)(r|R)\\(", "");
            help = help.replace(")", "");            
            
            if (project != null && help.contains("@")) {
                String[] tagdata = help.split("@", 2);
                ProjectData.spojeniAll spoj;
            
                if ((spoj = project.getData().getSpoj(tagdata[1])) != null) {
                    type = spoj.getPlcType();
                }
            }     
            
        } catch (Exception e2) {
                
        }
        
        for (ProjectData.TypeDev plcType : ProjectData.typeConArrayPosible) {
            if (plcType.no == type) {
                return plcType.name;
            }
        }
        
        if (type == ProjectData.TYPE_Database.no) {
            return ProjectData.TYPE_Database.name;
        }
                    
        if (type == ProjectData.TYPE_IoT.no) {
            return ProjectData.TYPE_IoT.name;
        }

        if (type == ProjectData.TYPE_All.no) {
            return ProjectData.TYPE_All.name;
        }

        return ProjectData.TYPE_Unknown.name;
    }
    
    /**
    * Formatovní float přesně odstranení nul
    * @param number číslo k formátování
    * @return string číslo k zobrazení
    */ 
    public String double2StringWithoutZeros(double number) {
        String stringMin = "";
        
        // Whole numbers within int range print without a decimal part, so 5.0 gives "5"; larger
        // values fail this test because the int cast caps them.
        if ((int)(number) == number) { 
            stringMin = String.format("%d",(int)(number));
        } else {
            // Places 0 skips the extra rounding, but the English DecimalFormat keeps at most three
            // fraction digits, so 3.14159 gives "3.142" and 2.5 gives "2.5".
            stringMin = new Utility().double2String(number, 0);
            if (stringMin.contains(".")) {
                // Trailing zeros are stripped only when a decimal point exists, so integral
                // strings keep their zeros.
                stringMin = stringMin.replaceAll("0*$", "");
            }
        }
        
        return stringMin;
    }
    
    /**
    * Nacti SVG z adresáre
    * @param the_fileSVG cesta ke svg k otevřeni
    * @return SVG dokument nebo null
    */
    public SVGDocument getSvg(File the_fileSVG){
        SVGDocument result = null;
        
        FileInputStream stream = null;
        InputStreamReader reader = null;
        
        try {
            // Returns the parsed document or null on any failure; both the reader and the stream
            // are closed in finally whatever the outcome.
            stream = new FileInputStream(the_fileSVG);
            // Passing a UTF-8 reader means the bytes are decoded as UTF-8 no matter what encoding
            // the file declares.
            reader = new InputStreamReader(stream, "UTF-8");

            SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(null);
            SVGDocument doc = (SVGDocument) f.createDocument(the_fileSVG.toURI().toASCIIString(), reader);
            // The file's URI becomes the document URI, so relative references inside the SVG
            // resolve against the file's folder.
            doc.setDocumentURI(the_fileSVG.toURI().toASCIIString());
            
            result = doc;
        } catch (Exception ex) {
            data.printStackTrace(ex);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {

                }
            }

            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {

                }
            }
        }
        
        return result;
    }
    
    /**
    * odstranění nechtěných věcí z JSONu, který vytvoří Gson
    */    
    public String correctAfterToJson(LinkedList list) {
        try {
            Gson gson = new Gson();
            // Serializes the list with Gson and trims it for embedding; returns null if
            // serialization fails.
            String result = gson.toJson(list);

            //kodovaní \\n provede Gson, tak jej vrátím na formát \n
            result = result.replace("\\\\n", "\\n");

            //odebrat hranaté závorky pole
            if (result != null && result.startsWith("[") && result.endsWith("]")) {
                // The outer array brackets are dropped, so a list holding one string "abc" goes
                // from ["abc"] to "abc".
                result = result.substring(1, result.length()-1);    
            }
            
            //odebrat uvozovky, když je výsledkem jediný řetězec
            if (result != null && result.startsWith("\"") && result.endsWith("\"")) {
                // Then the quotes of that single value go, leaving abc.
                result = result.substring(1, result.length()-1); 
            }
            
            return result;
        } catch (Exception ex) {
            return null;
        }    
    }
    
    public static void setEditorIcon(JDialog dialog) {
        try {
            // Applies the shared static icon; before setEditorIcon(Image) has run this sets a null
            // icon, and a null dialog is logged.
            dialog.setIconImage(editorIcon);
        } catch (Exception e) {
            data.printStackTrace(e);
        }    
    }
    
    public static void setEditorIcon(Image icon) {
        editorIcon = icon;
    }
    
    public static Image getEditorIcon() {
        return editorIcon;
    }
    
    /**
    * Určuje jestli je tag OPC UA
    * @param project
    * @param adresa
    * @return 
    */
    public static boolean isTagOPC(Project project, String adresa) {
        // The text after the first '@' is the connection alias, so "V1@PLC1" checks PLC1.
        String[] help = adresa.split("@");
                        
        if (help != null && help.length >= 2) {
            String connection = help[1];
            
            // The first non-hidden connection with that alias decides the answer; an address
            // without '@' is never OPC UA, and a null project throws only when an alias is
            // present.
            for (ProjectData.spojeniAll spoj : project.getData().getSpojeNonHide()) {
                if (spoj.getAlias().equals(connection)) {
                    if (spoj.getPlcType() == ProjectData.TYPE_OPCUA.no) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }    
        }
        
        return false;
    }

    /**
     * Otevreni skriptu -> zaroven se do nej dane funkce doplni
     * @param project
     * @param name
     * @param scriptFile
     * @param saveToLayout
     */
    public void openScript(Project project, String name, File scriptFile, boolean saveToLayout){
        File script;
        
        // With no explicit file the script is name + ".svg.js", either in the project's Layouts
        // folder or in the project root.
        if (scriptFile == null) {
            if (saveToLayout) {
                script = new File(project.getPathProj() + File.separator + "Layouts", name + ".svg.js");
            } else {
                script = new File(project.getPathProj(), name + ".svg.js");
            }
        } else {
            script = scriptFile;
        }
        
        if (!script.exists()) {
            try {
                // A missing script is created empty, so the editor always has a file to open.
                script.createNewFile();
            } catch (IOException ex) {
                data.printStackTrace(ex);
            }
        }
        
        if (script.exists()) {    
            //kdyz je to js screenu, provedu kontrolu a zaroven nastavim, ze to je ono okno kvuli zavolani js kontroly reservedWords
            if (script.getName().toLowerCase().endsWith(".svg.js")) {
                // For screen scripts the project's variable tables are set and the file is stored
                // in a static field of ProjectData before opening.
                ProjectData.setVariablesTabelesProject(project);

                ProjectData.VariablesTablesTopComponentFiles = script;

                //doplnění chybějících funkcí init/periodic/destroy do skriptu
                try {
                    String text = FileUtils.readFileToString(script, "UTF-8");
                    String textNew = new FindScriptFunctions().checkInitPeriodicDestroy(text);

                    // The file is rewritten only when FindScriptFunctions changed the text, so an
                    // untouched script keeps its timestamp.
                    if (!text.equals(textNew)) {
                        FileUtils.writeStringToFile(script, textNew, "UTF-8");
                    }    
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            }    
            
            // Opens the file in the IDE through the OpenCookie found in its file object's lookup.
            FileObject fileObj = FileUtil.toFileObject(script);
            org.openide.cookies.OpenCookie o = fileObj.getLookup().lookup(org.openide.cookies.OpenCookie.class);
            o.open();
        }    
    }
    
    /**
    * Vypnuti TLS
    */
    public void disableSslVerification() {
        // Replaces, for the whole JVM, the default socket factory and hostname verifier used by
        // HttpsURLConnection, so later connections that do not set their own accept any
        // certificate chain and any host name.
        try {
            // Create a trust manager that does not validate certificate chains
            TrustManager[] trustAllCerts = new TrustManager[] {new X509TrustManager() {
                            @Override
                            public final java.security.cert.X509Certificate[] getAcceptedIssuers() {
                                    return null;
                            }
                            @Override
                            public final void checkClientTrusted(X509Certificate[] certs, String authType) {
                            }
                            @Override
                            public final void checkServerTrusted(X509Certificate[] certs, String authType) {
                            }
                    }
            };

            // Install the all-trusting trust manager
            SSLContext sc = SSLContext.getInstance("SSL"); 
            // The empty check methods accept every chain, and a null key manager means no client
            // certificate is offered.
            sc.init(null, trustAllCerts, new java.security.SecureRandom()); 
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

            // Create all-trusting host name verifier
            HostnameVerifier allHostsValid = new HostnameVerifier() {
                @Override
                public final boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            };

            // Install the all-trusting host verifier
            HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
           data.printStackTrace(e);
        }
    }
    
    /**
    * string (Windows okno) na data new objekty co predstavuje
    * @param str
    * @return 
    */
    public NewWindowData string2NewWindowData(String str) {
        // Parses comma-separated key=value window settings; for example
        // "left=mousex10,top=mousey-5,width=def*150,height=def,resizable=1" gives location "rel",
        // left 10, top -5, scale 150, width and height not set, and resizable true.
        String windowsData = "";
        
        if (str != null) {
            windowsData = str;
        } 
                        
        try {        
            // A null or empty string gives null, not a default object.
            if (windowsData.isEmpty()) {
                return null;
            }
            
            // Inside this method data is the new object and hides the data used elsewhere for
            // printStackTrace.
            NewWindowData data = new NewWindowData();
            String[] items = windowsData.split(",");
            
            if (items != null) {
                for (String item : items) {
                    String[] subItems = item.split("=");
                    // Pairs without '=' or with an empty value are ignored, and keys match in any
                    // letter case.
                    if (subItems != null && subItems.length > 1) {
                        if (subItems[0].equalsIgnoreCase("left")) {
                            if (subItems[1].toLowerCase().startsWith("mousex")) {
                                data.location = "rel";
                                try {
                                    // Only the left key sets location, to "rel" for a mousex value
                                    // and "abs" otherwise; the number follows the six-character
                                    // prefix, and parse errors give 0.
                                    data.left = Integer.parseInt(subItems[1].substring(6));
                                } catch (Exception e) {
                                    data.left = 0;
                                }    
                            } else {
                                data.location = "abs";
                                try {
                                    data.left = Integer.parseInt(subItems[1]);
                                } catch (Exception e) {
                                    data.left = 0;
                                }    
                            }
                        } else if (subItems[0].equalsIgnoreCase("top")) {
                            if (subItems[1].toLowerCase().startsWith("mousey")) {
                                try {
                                    data.top = Integer.parseInt(subItems[1].substring(6));
                                } catch (Exception e) {
                                    data.top = 0;
                                }    
                            } else {
                                try {
                                    data.top = Integer.parseInt(subItems[1]);
                                } catch (Exception e) {
                                    data.top = 0;
                                }    
                            }
                        } else if (subItems[0].equalsIgnoreCase("width")) {
                            // "def*N" sets a scale in percent and leaves width unset; another
                            // value starting with "def" changes nothing; a plain number is a
                            // width, and parse failures fall back to 100.
                            if (subItems[1].toLowerCase().startsWith("def*")) {
                                try {
                                    data.scale = Integer.parseInt(subItems[1].substring(4));
                                } catch (Exception e) {
                                    data.scale = 100;
                                }    
                            } else if (!subItems[1].toLowerCase().startsWith("def")) {
                                try {
                                    data.width = Integer.parseInt(subItems[1]);
                                } catch (Exception e) {
                                    data.width = 100;
                                }    
                            }
                        } else if (subItems[0].equalsIgnoreCase("height")) {
                            // Height is taken only from a plain number, and any value starting
                            // with "def" leaves it unset.
                            if (!subItems[1].toLowerCase().startsWith("def*") && !subItems[1].toLowerCase().startsWith("def")) {
                                try {
                                    data.height = Integer.parseInt(subItems[1]);
                                } catch (Exception e) {
                                    data.height = 100;
                                }    
                            }
                        } else if (subItems[0].equalsIgnoreCase("resizable")) {
                            // Only the exact value "1" makes the window resizable.
                            data.resizable = (subItems[1].equals("1"));
                        } 
                    }    
                }
            }   

            return data;
        } catch (Exception e) {
            return null;
        }    
    }
    
    /**
    * Převod starého formátu akce otevření na AttrOpenData
    * @param helpW nastavení akce otevření
    * @param helpH cíl (target)
    * @param helpNW nastavení nového okna
    * @param helpLC zamykání (YES)
    * @return AttrOpenData nebo null při chybě
    */
    public AttrOpenData oldAnimOpen2New(String helpW, String helpH, String helpNW, String helpLC) {
        try {
            // Converts a legacy "kind;screen;options" string into an AttrOpenData; any exception,
            // including missing fields, makes the whole conversion return null.
            AttrOpenData oData = new AttrOpenData();
            
            String helpStr = "";
            if (helpW == null) {
                helpStr = "";
            } else {
                helpStr = helpW;
            }    

            String arr[];
            //Kdyz koncí středníkem je potřeba jej doplnit
            if (helpStr.endsWith(";")) {
                // String.split drops trailing empty fields, so a trailing ';' is padded: "b;Main;"
                // becomes "b;Main; " and gives ["b","Main"," "] instead of two fields, keeping
                // arr[2] available.
                arr = (helpStr + " ").split(";");
            } else {
                arr = helpStr.split(";");
            }    

            if(arr != null && arr.length > 1){
                // Kind letters match in any case; "b", "e" and "f" read options from arr[2], so
                // such a string with only two fields throws and yields null.
                if(arr[0].equalsIgnoreCase("g")){
                    oData.type = "tr";
                    oData.screen = arr[1];
                }else if(arr[0].equalsIgnoreCase("b")){
                    oData.type = "advtr";
                    oData.screen = arr[1];

                    applyOpenOptions(oData, arr[2]);
                }else if(arr[0].equalsIgnoreCase("v")){
                    if (arr.length < 3) {
                        if (arr[1].startsWith("cmdPDF:")) {
                            //odkaz na PDF
                            oData.type = "doc";

                            // A PDF link "cmdPDF:manual.pdf:3" splits into three parts, giving
                            // screen "manual" and page 3; other part counts leave screen and page
                            // unset.
                            String[] array1 = arr[1].split(":");
                            if (array1 != null && array1.length == 3) {
                                oData.screen = array1[1].replace(".pdf", "");
                                try {
                                    oData.page = Integer.valueOf(array1[2]);
                                } catch (Exception e) {
                                    data.printStackTrace(e);
                                }    
                            }   
                        } else {
                            //odkaz na jiné okno
                            oData.type = "win";
                            oData.screen = arr[1];
                        }
                    } else {
                        oData.type = "parwin";
                        oData.screen = arr[1];

                        // The parameters start after "v;" plus the screen name plus ';': for
                        // "v;Pop;1;2~c1;c2" the start is 3+3 = 6, leaving "1;2~c1;c2", which gives
                        // indexes [1,2] and connections [c1,c2].
                        int indexStart = Integer.valueOf(3+arr[1].length());
                        String str = helpStr.substring(indexStart, helpStr.length());

                        if (str.contains("~")) {
                            // This local array named data hides the data used elsewhere in the
                            // method.
                            String []data = str.split("\\~");
                            if (data != null && data.length > 0) {
                                oData.indexes = Arrays.asList(data[0].split(";"));
                                if (data.length > 1) {
                                    oData.connections = Arrays.asList(data[1].split(";"));
                                }
                            }
                        } else {
                            oData.indexes = Arrays.asList(str.split(";"));
                        }                
                    }    
                }else if(arr[0].equalsIgnoreCase("m")){
                    oData.type = "menu";
                    oData.screen = arr[1];
                } else if(arr[0].equalsIgnoreCase("e")){
                    oData.type = "alm";
                    // The alarm view is online only when the field is exactly "0".
                    oData.onlineAlarms = (arr[1].equals("0"));

                    applyOpenOptions(oData, arr[2]);
                } else if(arr[0].equalsIgnoreCase("f")){
                    oData.type = "dlg";
                    oData.screen = arr[1];

                    applyOpenOptions(oData, arr[2]);
                }else if(arr[0].equalsIgnoreCase("k")){
                    oData.type = "useract";

                    applyOpenOptions(oData, arr[1]);
                } else if(arr[0].equalsIgnoreCase("h")){
                    oData.type = "html";
                    // The first character picks the HTML mode, 0 external, 1 sniplet or 2 div, and
                    // the rest is the HTML code; any other first character is kept as the screen
                    // value.
                    oData.screen = arr[1].substring(0, 1);
                    
                    if (oData.screen.equals("0")) {
                        oData.screen = "external";
                    } else if (oData.screen.equals("1")) {
                        oData.screen = "sniplet";
                    } else if (oData.screen.equals("2")) {
                        oData.screen = "div";
                    }

                    oData.htmlCode = arr[1].substring(1);
                } else if(arr[0].equalsIgnoreCase("l")){
                    oData.type = "login";
                }
            }

            try {
                // A null helpLC throws, and the catch leaves lockEnable at its default.
                oData.lockEnable = (helpLC.equalsIgnoreCase("YES"));
            } catch (Exception e) {
            }

            try {
                // A missing or non-numeric target leaves the field as AttrOpenData set it.
                oData.target = Integer.valueOf(helpH);
            } catch (Exception e) {
            }    

            //osetrení když je nastavlen target = -1 (nové okno)
            if (oData.target == null || oData.target < 0) {
                // A null or negative target means a new window, whose settings come from helpNW; a
                // null helpNW throws here and the conversion returns null.
                oData.newWindow = new Utility().string2NewWindowData(helpNW.trim());
            }

            return oData;
        } catch (Exception ex) {
            data.printStackTrace(ex);
            return null;
        }    
    }

    /**
    * Aplikace moznosi otevreni
    * @param oData:AttrOpenData
    * @param nastaveni
    */
    private static void applyOpenOptions(AttrOpenData oData, String nastaveni) {
        try {
            String[] subItem;
            // Keys are matched case-sensitively by the switch; unknown keys and pairs without '='
            // are ignored, and a null string is logged.
            String[] item = nastaveni.split(",");
            
            for (String str : item) {
                subItem = str.split("=");
                
                if (subItem != null && subItem.length >= 2) {
                    switch (subItem[0]) {
                        case "colortype":
                            oData.colorTransparent = subItem[1].equalsIgnoreCase("transp");
                            break;
                        case "color":
                            // Only values starting with '#' replace the colour.
                            if (subItem[1].startsWith("#")) {
                                oData.color = subItem[1];
                            }    
                            break;
                        case "top":
                            // Any value other than "0" turns the toolbar on.
                            oData.topToolbar = !subItem[1].equals("0");
                            break;
                        case "bottom":
                            oData.bottomToolbar = !subItem[1].equals("0");
                            break;
                        case "time":
                            Integer value = 0;
                            try {
                                // The time scale is at least 1: a non-numeric value, 0 or a
                                // negative number all become 1.
                                value = Integer.parseInt(subItem[1]);
                            } catch (Exception e) {
                                value = 1;
                            }    
                            if (value <= 0) {
                                value = 1;
                            }
                            oData.scaleTime = value;
                            break;
                    }
                }    
            }    
        } catch (Exception e) {
            data.printStackTrace(e);
        }    
    }    
    
    /**
     * Převod obrázku s indexovanými barvami na ARGB
     * @param path
     * @return true když převod nebyl potřeba
     */
    public boolean checkImageRGB(String path) {
        try {
            File file = new File(path);            
            // ImageIO.read returns null for formats it cannot read; the resulting exception is
            // logged and reported as true, meaning no conversion happened.
            BufferedImage src = ImageIO.read(file);

            // Only palette-based images are converted; any other pixel layout is left as it is.
            if (src.getType() != BufferedImage.TYPE_BYTE_INDEXED) {
                return true;
            }                

            BufferedImage copy =
                new BufferedImage(src.getWidth(), src.getHeight(),
                                  BufferedImage.TYPE_INT_ARGB);

            Graphics2D g2d = copy.createGraphics();
            // Drawing the indexed image onto an ARGB canvas expands every palette entry into
            // direct colour values.
            g2d.drawImage(src, 0, 0, null);

            try {
                file.setExecutable(true);   
            } catch (Exception e) {

            }

            // The file is overwritten in place, using the format name that data.getFileName gives
            // at index 1; the return value of ImageIO.write is not checked.
            ImageIO.write(copy, data.getFileName(path)[1], file);
            g2d.dispose();

            if (ProjectData.DEBUG) {
                System.out.println(".... Conversion image to RGB: " + path);
            }
            return false;
        } catch (Exception ex) {
            data.printStackTrace(ex);
            return true;
        }
    }

    /**
     * Cesta k programu opcBrowser podle OS
     * @param options
     * @return exek progrmu
     */        
    public String getOpcBrowser(String options) {
        String exec = null;

        // On an operating system that is none of the three, exec stays null and null is returned.
        if (OS.isWindows()) {
            exec = data.getOpcBrowserWinDir() + File.separator + "opcBrowser.exe";
        } else if (OS.isMacOSX()) {
            exec = data.getOpcBrowserMacDir() + File.separator + "opcBrowserstatic";
        } else if (OS.isLinux()) {
            exec = data.getOpcBrowserLinDir() + File.separator + "opcBrowserstatic";
        }    

        if (exec != null && !exec.isEmpty() && options != null && !options.isBlank()) {
            // Options are appended with no separator, so they must begin with a space: " -x" gives
            // ".../opcBrowser.exe -x".
            exec = exec + options;
        }    

        return exec;
    }     

    /**
     * Nastavi spusteni procesu do exec
     * @param exec
     * @return process
     */        
    public Process getProcess(String exec){
        Process p = null;

        try {
            // On Windows the command string goes straight to Runtime.exec.
            if (OS.isWindows()) {               
                p = Runtime.getRuntime().exec(exec);
            } else {
                // Elsewhere the command is written to cmd.sh in the home folder, marked executable
                // and run, so shell syntax in exec is honoured; each call overwrites the same
                // script.
                File myShellScript = new File(data.getHomeDir() + File.separator + "cmd.sh");
                
                try {
                    FileUtils.writeStringToFile(myShellScript, exec, "UTF-8");
                    myShellScript.setExecutable(true);  
                } catch (Exception e) {
                    data.printStackTrace(e);
                }    
                p = Runtime.getRuntime().exec(myShellScript.getAbsolutePath());
            }    
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }

        // null when starting the process failed.
        return p;
    }     

    /**
     * Vypnuti procesu
     * @param process
     */        
    public void killProcess (Process process){
        if (process != null) {
            try {
                // Polite termination first; the forced kill below runs in any case, because
                // destroy does not wait for the process to end.
                process.destroy();
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }    

            //násilné ukončení procesu podle pid
            try {
                if (OS.isWindows()) {
                   // Forced kill by process id, using taskkill on Windows and kill -9 elsewhere.
                   Runtime.getRuntime().exec("taskkill /PID " + process.pid()); 
                } else {
                   Runtime.getRuntime().exec("kill -9 " + process.pid()); 
                }    
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }    
        }
    }     

    /**
     * Zajistí, že výchozí je právě jeden neskriptový datalog; když žádný není, nastaví první neskriptový nebo vytvoří nový.
     * Prvnímu prázdnému datalogu s nenulovou velikostí velikost vynuluje.
     * @param pd
     */    
    public void checkDefDatalog(ProjectData pd) {
        if (pd != null) {
            try {
                // update records whether anything changed, so the datalogs are written only when
                // needed; any exception is swallowed and leaves the list as far as it got.
                boolean update = false;
                boolean defDatalogFound = false;

                for (ProjectData.datalog datalog_ : pd.datalogs.datalogs) {
                    if (datalog_.defaultDatalog) {
                        // Script datalogs cannot be the default, and only the first qualifying
                        // default is kept.
                        if (datalog_.scriptDatalog || defDatalogFound) {
                            datalog_.defaultDatalog = false;
                            update = true;
                        } else {
                            defDatalogFound = true;
                        }
                    }
                }

                if (!defDatalogFound) {
                    //Výchozí hodnota nebyla nalezena, nastavym na první
                    for (ProjectData.datalog datalog_ : pd.datalogs.datalogs) {
                        if (!datalog_.scriptDatalog) {
                            datalog_.defaultDatalog = true;
                            defDatalogFound = true;
                            update = true;
                            break;
                        }
                    }
                }

                if (!defDatalogFound) {
                    //Výchozí hodnota nebyla nalezena, tak vytvořím výchozí
                    String defName = bundle.getString("DEFAULT");
                    // Set to true only so that the search loop runs at least once.
                    defDatalogFound = true; //Aby fungoval první krok
                    int indexName = 0;
                    
                    while (defDatalogFound && ++indexName < 10000) {
                        defDatalogFound = false;
                        // The first try uses the bundle's DEFAULT text alone and later tries
                        // append the number: if D and D2 exist, the new datalog is named D3; at
                        // most 9999 names are tried.
                        if (indexName > 1) {
                            defName = bundle.getString("DEFAULT") + indexName;
                        }

                        for (ProjectData.datalog datalog_ : pd.datalogs.datalogs) {
                            if (datalog_.name.equals(defName)) {
                                defDatalogFound = true;
                                break;
                            }
                        }
                    }
                    
                    pd.datalogs.datalogs.add(new ProjectData.datalog(true, 1, defName));
                    update = true;
                }

                for (ProjectData.datalog datalog_ : pd.datalogs.datalogs) {
                    // Only the first empty datalog with a positive size gets its size reset to 0
                    // and auto sizing.
                    if (datalog_.tags.isEmpty() && datalog_.maxSize > 0) {
                        datalog_.maxSize = 0d;
                        datalog_.autoSize = true;
                        update = true;
                        break;
                    }
                }

                if (update) {
                    pd.writeDatalogs();
                }
            } catch (Exception e) {
            }
        }
    }
    
    
    /**
    * Nastavení šířky datalogů na základě délky lineárně 
    * @param project
    */    
    public void setDefSizeDatalog(Project project) {
        // Sizes are percentages: the alarm, user-action and user-data reserves plus every
        // datalog's maxSize should total 100, and nothing happens when that total is already at
        // least 100.
        if (sumDatalogSizes(project) < 100d) {
            //rezerva pro alarmy, uživatelské akce a uživatelská data
            double overallReserve = project.getData().settings.maxSizeAlarms + project.getData().settings.maxSizeUserAction + project.getData().settings.maxSizeUserData;
                    
            // Without non-empty auto-size datalogs the reserves are set to 33 each instead.
            if (project.getData().datalogs.getNoEmptyAutoNumber() > 0) {
                try {                    
                    //nascaluju autoNumber datalogy tak aby vysla velikost 100%, procental
                    double coeff = (100 - overallReserve)/(sumDatalogSizes(project) - overallReserve);

                    for (ProjectData.datalog datalog_ : project.getData().datalogs.datalogs) {
                        if (!datalog_.tags.isEmpty() && datalog_.autoSize) {                            
                            datalog_.maxSize = datalog_.maxSize*coeff;
                        }
                    }    
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }    
                
                //dorovnání součtu na 100 %
                boolean edit = true;

                // Top-up loop: +1 for sizes of at least 1 and +0.01 for smaller ones; the inner
                // break stops once the total reaches 100, and the outer loop ends at 99.9 or when
                // no datalog qualifies.
                while (edit && sumDatalogSizes(project) < 99.9d) {
                    edit = false;

                    for (ProjectData.datalog datalog_ : project.getData().datalogs.datalogs) {
                        if (!datalog_.tags.isEmpty() && datalog_.autoSize) {
                            if (datalog_.maxSize >= 1d) {
                                datalog_.maxSize = datalog_.maxSize + 1d;
                            } else {
                                datalog_.maxSize = datalog_.maxSize + 0.01d;
                            }
                            edit = true;
                        }

                        // Example: a total of 98.5 with datalogs of 30 and 40 becomes 31 (99.5)
                        // and then 41 (100.5), and the break ends the pass.
                        if (sumDatalogSizes(project) >= 100) {
                            break;
                        }
                    }
                }

                edit = true;
                // Trim loop for overshoot: subtracts 1 from sizes of at least 1.1 and 0.01 from
                // sizes above 0.01; continuing the example, 31 drops to 30 and the total settles
                // at 99.5.
                while (edit && sumDatalogSizes(project) > 100) {
                    edit = false;

                    for (ProjectData.datalog datalog_ : project.getData().datalogs.datalogs) {
                        if (!datalog_.tags.isEmpty() && datalog_.autoSize) {
                            if (datalog_.maxSize >= 1.1) {
                                datalog_.maxSize = datalog_.maxSize - 1;
                                edit = true;
                            } else if (datalog_.maxSize > 0.01) {
                                datalog_.maxSize = datalog_.maxSize - 0.01d;
                                edit = true;
                            }
                        }

                        if (sumDatalogSizes(project) <= 100) {
                            break;
                        }
                    }
                }
            } else {
                project.getData().settings.maxSizeAlarms = 33d;
                project.getData().settings.maxSizeUserAction = 33d;
                project.getData().settings.maxSizeUserData = 33d;
            }    

            // Written in both branches, because sumDatalogSizes may also have reset empty
            // datalogs.
            project.getData().writeDatalogs();
        }    
    }
    
    
    /**
    * Pri pridani tagu do rozdefinovaného datalogu
    * @param project
    * @param name
    */    
    public void setDefSizeDatalogAdd(Project project, String name) {
        // Gives the named datalog an equal share of what the reserves leave (reserve 30 with three
        // non-empty auto datalogs gives 70/3, about 23.33), or size 0 when it has no tags; then
        // scales down if the total exceeds 100.
        double overallReserve = project.getData().settings.maxSizeAlarms + project.getData().settings.maxSizeUserAction + project.getData().settings.maxSizeUserData;
        ProjectData.datalog editDatalog = null;
        
        for (ProjectData.datalog datalog_ : project.getData().datalogs.datalogs) {  
            if (datalog_.name.equals(name)) {
                editDatalog = datalog_;
                
                if (datalog_.tags.isEmpty()) {
                    editDatalog.maxSize = 0d;
                    editDatalog.autoSize = true; 
                } else {
                    if (project.getData().datalogs.getNoEmptyAutoNumber() > 0) {
                        // Only applies when at least one non-empty auto-size datalog exists, so
                        // the division is never by zero.
                        editDatalog.maxSize = (100 - overallReserve)/project.getData().datalogs.getNoEmptyAutoNumber();
                    }
                }
                
                break;
            }    
        }
        
        if (sumDatalogSizes(project) > 100) {
            if (editDatalog != null) {
                double coeff = 0.0d;
                //Pokud je tedy alespoň nějaký datalog
                double sumWithoutDatalog = sumDatalogSizes(project) - overallReserve - editDatalog.maxSize;
                if (sumWithoutDatalog != 0) {
                    // coeff makes that room fit: reserve 30, edited 35 and others summing 50 give
                    // coeff (100-30-35)/50 = 0.7; when the others sum to 0, coeff stays 0.
                    coeff = (100 - overallReserve - editDatalog.maxSize)/sumWithoutDatalog;
                }    

                for (ProjectData.datalog datalog_ : project.getData().datalogs.datalogs) {
                    if (!datalog_.tags.isEmpty() && datalog_.autoSize) {
                        // The factor is applied to every non-empty auto-size datalog, and sizes
                        // that fall below 0.00001 are raised to 1 so that no non-empty datalog
                        // ends at 0.
                        datalog_.maxSize = datalog_.maxSize*coeff;
                        if (datalog_.maxSize < 0.00001) {
                            datalog_.maxSize = 1d;
                        }    
                    }
                }    
            }    
        }    
        
        // Written even when no datalog matched the name.
        project.getData().writeDatalogs();
    }
    
    
    /**
    * Součet rezerv a velikostí datalogů, prázdným datalogům velikost vynuluje
    * @param project
    * @return double
    */    
    private static double sumDatalogSizes(Project project) {
        // Besides summing, resets each empty datalog to size 0 with auto sizing, so every caller
        // that loops on this value also keeps that rule.
        double sum;
        sum = project.getData().settings.maxSizeAlarms;
        sum = sum + project.getData().settings.maxSizeUserAction;
        sum = sum + project.getData().settings.maxSizeUserData;
        
        for (ProjectData.datalog datalog_ : project.getData().datalogs.datalogs) {  
            if (datalog_.tags.isEmpty()) {
                datalog_.maxSize = 0d;
                datalog_.autoSize = true;
            }
            
            sum = sum + datalog_.maxSize;
        }
        
        return sum;
    }
    
    /**
     * Zpracování barvy z textu
     * @param uiText Text
     * @param defColor Výchozí vrácená barva při chybě
     * @return Color
     */
    public Color getColorFromText(String uiText, Color defColor) {
        Color color = defColor;
        
        try {
            int red;
            int green;
            int blue;
            
            // Expects "#RRGGBB"; anything not starting with '#' gives defColor.
            if (!uiText.startsWith("#")) {
                return defColor;
            }

            // Each pair of hex digits is decoded on its own, so "#1A2B3C" gives 26, 43 and 60;
            // characters after the seventh, such as an alpha pair, are ignored, and a short string
            // or bad digit gives defColor.
            red = Integer.decode("#" + uiText.substring(1, 3));
            green = Integer.decode("#" + uiText.substring(3, 5));
            blue = Integer.decode("#" + uiText.substring(5, 7));

            color = new Color(red, green, blue);
        } catch (Exception e) {
        }
        
        return color;
    }
    
    /**
     * vrátí String z barvy
     * @param color
     * @return String
     */
    public String getTextFromColor(Color color) {
        // Uppercase hex without alpha: Color(26,43,60) gives "#1A2B3C", the form getColorFromText
        // reads back.
        return String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
    }
    
    /**
     * Kovnertuje barvu z RGBA na color
     * @param text
     * @param defColor
     * @return 
     */
    public Color getColorFromRgba(String text, Color defColor) {
        Color color = defColor;
        
        try {
            int r;
            int g;
            int b;
            int a;
            String[] rgba;
            
            // Accepts "rgba(r,g,b,a)" in any letter case and with any spaces, but exactly four
            // parts; without a closing parenthesis substringBetween returns null and the catch
            // gives defColor.
            if (text == null || !text.toLowerCase().startsWith("rgba(") || (rgba = StringUtils.substringBetween(text.toLowerCase(), "rgba(", ")").replace(" ", "").split(",")) == null || rgba.length != 4) {
                return color;
            }

            r = Integer.valueOf(rgba[0]);
            g = Integer.valueOf(rgba[1]);
            b = Integer.valueOf(rgba[2]);
            // Alpha must be an integer 0..255, as getRgbaColor writes it; "0.5" fails to parse,
            // and values outside 0..255 make the Color constructor throw, both giving defColor.
            a = Integer.valueOf(rgba[3]);
                        
            color = new Color(r, g, b, a);
        } catch (Exception e) {
        }
        
        return color;
    }    
    
    /**
     * Převod color na RGBA
     * @param c
     * @return 
     */
    public String getRgbaColor(Color c) {
        try {
            if (c == null) {
                // A null colour is written as ProjectData.colorLightGray.
                c = ProjectData.colorLightGray;
            }
            // Alpha is written as 0..255, so Color(10,20,30,255) gives "rgba(10,20,30,255)" and
            // getColorFromRgba reads it back unchanged.
            String out = "rgba(";

            out = out + c.getRed();
            out = out + "," + c.getGreen();
            out = out + "," + c.getBlue();
            out = out + "," + c.getAlpha();
            out = out + ")";

            return out;
        } catch (Exception e) {
            return null;
        }    
    }    

    /**
     * Kontroluje jestli je soubor ve formátu UTF8
     * @param file
     * @return 
     */
    public boolean checkFileEncodingUTF8(File file) {
        String defaultEncoding = getFileEncoding(file);

        // A file counts as UTF-8 when detection fails or reports UTF-8; pure ASCII passes too,
        // since getFileEncoding reports it as UTF-8.
        return defaultEncoding == null || defaultEncoding.startsWith(StandardCharsets.UTF_8.name());
    }
    
    /**
     * Pokus o konverzi default encodingu na UTF8
     * @param file
     * @return zda-li se onverze povedla
     */
    public boolean setFileEncodingUTF8(File file) {
        String defaultEncoding = getFileEncoding(file);
        
        // Rewrites the file only when a different encoding was detected; it returns true only when
        // it actually converted, so an undetected or already UTF-8 file also gives false.
        if (defaultEncoding != null && !defaultEncoding.equalsIgnoreCase(StandardCharsets.UTF_8.name())) {
            try {
                String content = FileUtils.readFileToString(file, defaultEncoding);
                FileUtils.writeStringToFile(file, content, StandardCharsets.UTF_8.name());
                
                return true;
            } catch (IOException ex) {
                return false;
            }
        }
        
        return false;
    }    
    
    /**
    * Return file encoding, v případě chyby null
    * @param file
    * @return encoding
    */
    public String getFileEncoding(File file) {
        try {
            // detectCharset returns a charset name or null when it cannot decide.
            String defaultEncoding = UniversalDetector.detectCharset(file);

            if (defaultEncoding == null) {
                return null;
            }

            // Charset.forName throws for names the JVM does not know, and the catch turns that
            // into null; the canonical Java name is returned, so "WINDOWS-1252" comes back as
            // "windows-1252".
            Charset defCharSet = Charset.forName(defaultEncoding);
            
            if (defCharSet.equals(StandardCharsets.US_ASCII)) {
                //V případě, že je pouze ASCII encoduju jako UTF-8
                return StandardCharsets.UTF_8.name();
            }

            return defCharSet.name();
        } catch (Exception e) {
        }
        
         return null;
    }
    
    /**
     * Přidá do Mapy nové chybové hlášení přidá kod, text a hlášení
     * @param diag
     * @param id 
     * @param code
     * @param msg 
     */
     public void addTrqDiagnostic(Map<Integer, List<ProjectData.TrqDiagnostic>> diag, Integer id, String code, String msg) {
        try {
            if (diag != null) {
                List<ProjectData.TrqDiagnostic> trqList;
                
                //Pokud ještě v mapě není id, tak je přídá
                if ((trqList = diag.get(id)) == null) {
                    // A new list is created for an unseen id and put into the map below; for a
                    // known id the put stores the same list again.
                    trqList = new ArrayList<>();
                }
                
                trqList.add(new ProjectData.TrqDiagnostic(code, msg));
                
                diag.put(id, trqList);
            }        
        } catch (Exception ex) {
           data.printStackTrace(ex);
        }   
    }

    /**
     * Vrátí inverzní lineární převod k zadanému (#x#y#c)
     * @param group
     * @return 
     */
    public String getInverseScale(String group){
        try {
            String[] linArray;
            
            // Expects "#x#y#c", which splits into ["", x, y, c]; fewer than four parts or a
            // non-numeric value gives "".
            if ((linArray = group.split("#")) == null || linArray.length < 4) {
                //Nejde o lineární převod
                return "";
            }
            
            Double x = Double.valueOf(linArray[1]);
            Double y = Double.valueOf(linArray[2]);
            Double c = Double.valueOf(linArray[3]);
            Double offset;

            // With x zero the result is a fixed "#0.0#1.0#" followed by -c: "#0#5#3" gives
            // "#0.0#1.0#-3.0".
            if (x == 0d) {
                if (c == 0d) {
                    return "#0.0#1.0#0.0";
                }
                return "#0.0#1.0#" + (-c);                
            }

            // getUnitText shows "#x#y#c" as x*TAG/y+c, so the inverse swaps x and y and uses
            // offset -c*y/x: "#2#4#6" gives -6*4/2 = -12 and returns "#4#2#-12.0".
            offset = -c*y/x;
            
            // A zero offset, including the -0.0 that c = 0 produces, is written as "0.0" so the
            // string never shows "-0.0".
            if (offset == 0d) {
                return "#" + linArray[2] + "#" + linArray[1] + "#0.0";
            } else {
                return "#" + linArray[2] + "#" + linArray[1] + "#" + offset.toString();
            }
        } catch (Exception e) {
            return "";
        }    
    }    
    
    /**
     * Navrací pouze čistý tag
     * @param adresa
     * @return 
     */
    public String getTagFromTagAlias(String adresa) {
        try {
            // Display strings look like "tag@conn  [*alias]  (unit)" with two-space separators;
            // the unit part is cut at the last "  (" first.
            if (adresa.matches("^.+  \\[.+\\]  (.+)$")) { //odebrat jednotku na konci
                adresa = adresa.substring(0, adresa.lastIndexOf("  ("));
            }

            if (adresa.matches("^.+@.+  \\[\\*.+\\]$")) {  //tag
                // The tag form keeps the part before the brackets, so "V1@PLC1  [*Temp]" gives
                // "V1@PLC1"; the alias form "*Temp  [V1@PLC1]" gives the bracket content
                // "V1@PLC1".
                adresa = adresa.substring(0, adresa.indexOf("  ["));
            } else if (adresa.matches("^\\*.+  \\[.+@.+\\]$")) { //alias
                adresa = adresa.substring(adresa.indexOf("  [")+3, adresa.length()-1);
            } else if (adresa.startsWith("*=")) { //Aliasy zpredefinovaný adresy
                // An alias of a predefined address loses only its leading '*', so "*=expr" gives
                // "=expr".
                adresa = adresa.substring(1);
            }    
        } catch (Exception e) {
           data.printStackTrace(e); 
        }
                
        return adresa;
    }

    /**
     * Vrátí pouze alias ze zadanýho aliasu i tagu
     * @param adresa
     * @return 
     */
    public String getAliasFromTagAlias(String adresa) {
        try {
            if (adresa.matches("^.+  \\[.+\\]  (.+)$")) { //odebrat jednotku na konci
                adresa = adresa.substring(0, adresa.lastIndexOf("  ("));
            }

            if (adresa.matches("^.+@.+  \\[\\*.+\\]$")) {  //tag
                // Mirror of getTagFromTagAlias: both "V1@PLC1  [*Temp]" and "*Temp  [V1@PLC1]"
                // give "*Temp".
                adresa = adresa.substring(adresa.indexOf("  [")+3, adresa.length()-1);
            } else if (adresa.matches("^\\*.+  \\[.+@.+\\]$")) { //alias
                adresa = adresa.substring(0, adresa.indexOf("  ["));
            } else if (adresa.startsWith("*=")) { //Aliasy zpredefinovaný adresy
                adresa = adresa.substring(1);
            }        
        } catch (Exception e) {
           data.printStackTrace(e); 
        }
        
        return adresa;
    }    
    
    /**
     * Navrací *alias pro zadaný tag
     * @param project
     * @param adresa
     * @return 
     */
    public String getAliasFromTag(Project project, String adresa){
        // Turns a tag into its "*alias" display form, but only while GlobalData.Data.showAlias is
        // on; otherwise the address is returned unchanged.
        if (GlobalData.Data.showAlias) {
            try {
                //reference se vrací beze změny
                if (adresa.matches("^.*\\$[0-9]+\\$.*$")) {
                    return adresa;
                }    

                String mask = "";

                try {
                    mask = project.getData().db.getDbTag().get(adresa);
                } catch (Exception e) {
                    
                }

                //nastavení do *maskIfExist
                if (mask != null && !mask.isEmpty()) {
                    // A mask stored for the tag in the project's database wins: mask "Temp" gives
                    // "*Temp"; without one the connection is removed through
                    // data.removeConnFromTag and '*' is added if missing.
                    adresa = "*"+mask;
                } else {
                    adresa = data.removeConnFromTag(adresa);
                    if (!adresa.startsWith("*")) {
                        adresa = "*"+adresa;
                    }        
                }
                if (adresa.startsWith("*=")) { //Aliasy zpredefinovaný adresy
                    adresa = adresa.substring(1);
                }

                return adresa;
            } catch (Exception e) {
               data.printStackTrace(e); 
            }    
        }    
        
        return adresa;
    }          

    /*
     * Určuje zda je možné tag zobrazit v podobě aliasu
     * @param adresa 
     * @return
     */
    public boolean isTagOrAlias(String adresa) {
        // An alias is a trimmed string starting with '*' and holding no '@', so "*Temp" is true
        // and "*a@b" false.
        adresa = adresa.trim();
                
        if (adresa.startsWith("*")) {
            return !adresa.contains("@");
            
        } else {
            int index = 0;
            int count = 0;
            
            //počet znaků @
            while ((index = adresa.indexOf("@", index)) > 0) {
                count++;
                index++;
            }
            
            // A tag needs exactly one '@' with text on both sides: "a@b" is true, "a@b@c" is
            // false.
            if (count == 1 && adresa.matches("^.+@.+$")) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Return encoded string to URL (UTF-8)
     * @param text encodedString
     * @return encoded
     */
    public String getEncodedString(String text) {
        // Percent-encodes for a URL fragment with Guava, so a space becomes "%20".
        return UrlEscapers.urlFragmentEscaper().escape(text);
    }
    
    /**
     * Vraci LinkedList (JSONObject) z parsování animací z viewJS-u
     * @param animace - INPUT
     * @return mapa animaci
     */     
    public LinkedList<Object> getParseAnimace(String animace) {
        try {
            // Arrays become LinkedList and objects LinkedHashMap, so the key order of each
            // animation object is kept.
            ContainerFactory containerFactory = new ContainerFactory() {
                @Override
                public final List creatArrayContainer() {
                    return new LinkedList();
                }

                @Override
                public final java.util.Map createObjectContainer() {
                    return new LinkedHashMap();
                }
            };

            //Vložení data do list - JSONObject
            animace = "[" + animace + "]"; //obalení do pole
            JSONParser parser = new JSONParser();
            LinkedList linkedlist = (LinkedList)parser.parse(animace, containerFactory);

            return linkedlist;
        } catch (ParseException ex) {
            data.printStackTrace(ex);
            // A syntax error is logged and returns an empty list, not null.
            return new LinkedList();
        }
    }    

    public String getUnitText(String adresa){
        String unitValue;
        String [] helper;
            
        // "##text" is free text in which every "tag" is replaced by the localized TAG word.
        if (adresa.startsWith("##")) {
            unitValue = adresa.substring(2).replace("tag", bundle.getString("TAG"));
        } else if (adresa.startsWith("#")) { 
            helper = adresa.substring(1).split("#");

            if (helper != null && helper.length >= 3) {
                // "#x#y#c" is shown as x*TAG/y+c, with the sign taken from c when it is negative:
                // "#2#4#-1" gives "2*TAG/4-1"; fewer than three parts give the NOTSET text.
                unitValue = helper[0] + "*" + bundle.getString("TAG") + "/" + helper[1] + (helper[2].startsWith("-") ? "" : "+") + helper[2];
            } else {
                unitValue = bundle.getString("NOTSET");
            }
        } else {
            unitValue = bundle.getString("NOTSET");
        }
        
        return unitValue;
    }
    
    /**
     * Odstraní z Elementu metadata 
     */
     public void checkMetadata(Element element) {
        // Removes only the first direct child element named metadata, in any letter case, and
        // returns straight away; deeper metadata elements stay.
        NodeList nl = element.getChildNodes();
        
        if (nl != null) {
            Element e;
                        
            for (int i = 0; i < nl.getLength(); i++) {
                try {
                    // Text and comment nodes fail the cast to Element, and the catch skips them.
                    if ((e = (Element) nl.item(i)) != null && e.getTagName().equalsIgnoreCase("metadata")) {
                        element.removeChild(e);
                        return;
                    }
                } catch (Exception e2) {
                }    
            }    
        }    
    }
     
    /** 
     * Získaní zastavených slov v javascriptu
     * @param projectScript
     * @param infoAnim
     * @return String
     */
    public String getViewJsReservedWords(String projectScript, String infoAnim) {
        // Builds a '|'-separated list of names: JavaScript reserved words, the application's
        // reserved words, functions found in projectScript, and user-defined quantities from
        // infoAnim.
        String jsReservedWords = "";
        
        for (String sw : ProjectData.javascriptReservedWords) {
            jsReservedWords = jsReservedWords + "|" + sw;
        } 

        for (String sw : ProjectData.renvimexReservedWords) {
            jsReservedWords = jsReservedWords + "|" + sw;
        }    

        if (projectScript != null && !projectScript.isBlank()) {
            // FindScriptFunctions fills a combo box with the script's function names, and its
            // items are read back as strings.
            JComboBox cb = new JComboBox();            
            (new FindScriptFunctions()).setScriptFunction(cb, projectScript);

            for (int i = 0; i < cb.getItemCount(); i++) {
                jsReservedWords = jsReservedWords + "|" + (String)cb.getItemAt(i);
            }    
        }    

        //V případě infoAnim, musím vzít do úvahy i uživatelsky zadané veličniny
        String[] items;
        if (infoAnim != null && !infoAnim.isBlank() && (items = infoAnim.split("\n")) != null && items.length > 0) {
            for (String str : items) {
                // Repeated replacement is needed because ";;;" only becomes "; ;;" on the first
                // pass; every empty field becomes a single space, which isBlank then skips.
                while (str.contains(";;")) {
                    str = str.replace(";;","; ;");
                }                

                String[] inAnmArray;

                // The appended space keeps trailing empty fields from being dropped by split; for
                // a line "a;speed;c", field 1 "speed" is added.
                if ((inAnmArray = (str + " ").split(";")) != null && inAnmArray.length >= 3 && !inAnmArray[1].isBlank()) {
                    jsReservedWords = jsReservedWords + "|" + inAnmArray[1];
                }    
            }    
        }    

        // Every word was added with a leading '|', so the first one is removed.
        if (jsReservedWords.startsWith("|")) {
            jsReservedWords = jsReservedWords.substring(1);
        }

        return jsReservedWords;
    }    
    
    /**
     * čte novinky ze serveru a vraci je jako string
     * @return 
     */
    public String readWhatsNew() {        
        String value = "";        
        BufferedInputStream httpis = null;
        
        // Fetches a text file over HTTPS, choosing the URL by ProjectDataVersion.IsAMIT; returns
        // "" on any failure.
        try {
            String link = "https://updates.example/downloads/WhatsNew8.txt";
                        
            if (ProjectDataVersion.IsAMIT) {
                link = "https://oem.example/?file=14370";
            }        
                        
            URL myurl = new URL(link);
            URLConnection conn = myurl.openConnection();
            // Five-second connect and read limits keep an unreachable server from blocking the
            // caller for long, and caching is off so the current text is fetched.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setUseCaches(false);
            httpis = new BufferedInputStream(conn.getInputStream());
            value = IOUtils.toString(httpis, "UTF-8");
        } catch (Exception e) {
            data.printStackTrace(e);
        } finally {
            if (httpis != null) {
                try {
                    httpis.close();
                } catch (Exception ee) {
                }    
            }
        }    
        
        return value;
    }    
    
    /**
     * určuje jestli je aktuální la light
     * @return 
     */
    public boolean isLaFLight() {
        LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
        
        // The look and feel counts as dark only when its name contains "dark" in any letter case;
        // with none installed it counts as light.
        if (lookAndFeel != null && lookAndFeel.getName().toLowerCase().contains("dark")) {
            return false;
        }
        
        return true;
    }

    /**
     * Navrací Icon svg z url
     * @param url
     * @return org.openide.util.ImageUtilities.image2Icon(img)
     */
    public Icon getIconFromSvg(URI url) {
        // Converts the rendered SVG into a Swing icon through the NetBeans image utilities.
        return ImageUtilities.image2Icon(getImageFromSvg(url));
    }
    
    /**
     * nacte SVG z URL
     * @param url
     * @return BufferedImage
     */
    public Image getImageFromSvg(URI url){  
        try {
            // Parses the SVG at the given URI and renders it into an ARGB image; any failure
            // returns null.
            SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(null);
            SVGDocument doc = (SVGDocument) f.createDocument(url.toString());
            int width = 80;
            int height = 80;
            Element svgRoot = doc.getRootElement();

            try {
                // Size comes from the root's width and height only when they are plain integers;
                // "24px" or an empty attribute fails to parse and the default 80 stays.
                width = Integer.parseInt(svgRoot.getAttribute("width"));
            } catch (NumberFormatException e) {
                
            }    

            try {
                height = Integer.parseInt(svgRoot.getAttribute("height"));
            } catch (NumberFormatException e) {
                
            }            

            UserAgentAdapter userAgentAdapter = new UserAgentAdapter();
            BridgeContext bridgeContext = new BridgeContext(userAgentAdapter);
            GVTBuilder builder = new GVTBuilder();
            // Batik's bridge turns the DOM into a graphics node tree, which is then painted onto
            // the image's graphics.
            GraphicsNode rootGN = builder.build(bridgeContext, doc);
            BufferedImage myImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = (Graphics2D) myImage.getGraphics();
            // Quality-oriented rendering hints, set before painting so they apply to the whole
            // drawing.
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
            g.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
            g.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_DISABLE);
            g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
            rootGN.paint(g);
            g.dispose();

            return myImage;
        } catch(Exception e){
            return null;
        }   
    }
    
    /**
     * skrytí otevrenych top komponent
     */
    public void hideAddedTopComponents() {
        // Runs once the window system is ready, closing selected editor components that are open
        // in any mode.
        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
            @Override
            public final void run() {
                for (Mode m : WindowManager.getDefault().getModes()) {
                    for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(m)) {
                        // Class.toString gives "class " plus the fully qualified name, so the
                        // endsWith checks match on the end of the class name.
                        String klicekTC = tc.getClass().toString();
                        
                        if (klicekTC.endsWith("svgcomponentTopComponent") || klicekTC.endsWith("layersTopComponent") || klicekTC.endsWith("ComponentsTopComponent")) {
                            tc.close();
                        } else if (klicekTC.endsWith("objectBrowserTopComponent")) {
                            Boolean close = true;
                            
                            // The object browser closes only when no mode currently shows an
                            // svgviewTopComponent as its selected component.
                            for (Mode mTest : WindowManager.getDefault().getModes()) {
                                TopComponent tcTest = mTest.getSelectedTopComponent();
                                String keyTcTest;
            
                                if (tcTest != null && (keyTcTest = tcTest.getClass().toString()).endsWith("svgviewTopComponent")) {
                                    close = false;
                                    break;
                                }
                            }

                            if (close) {
                                tc.close();
                            }    
                        }
                    }
                }
            }    
        });       
    }   
    
    /**
    * Nastavení počtu referencí tagu pro dané spojení na zadanou hodnotu, když se liší
    */
    public void setReferenceNo(Project project, String tag, String connection, String refname, int putRefNumValue) {
        if (project != null) {
            int currentRefNumValue = 0;  
            TagUnit tagUnit;
            HashMap<String, HashMap<String, Integer>> references;
        
            // The current count is the sum over every reference name stored for the connection; a
            // tag missing from the database counts as 0.
            if ((tagUnit = project.getData().db.getTagUnitForTag(tag)) != null && (references = tagUnit.getReferences()) != null) {
                HashMap<String, Integer> ref;
                if((ref = references.get(connection)) != null){
                    for (String key : ref.keySet()) {
                        currentRefNumValue += ref.get(key);
                    }
                }   
            }    

            if(currentRefNumValue > putRefNumValue){
                //je jich víc než je třeba ... smažu to co je navic
                for (int i = 0; i < currentRefNumValue-putRefNumValue; i++) {
                    project.getData().db.decreaseReference(tag, connection, refname);
                }
            }else if(currentRefNumValue < putRefNumValue){
                //je jich méně než je třeba ... dopridám to co chybí
                for (int i = 0; i < putRefNumValue-currentRefNumValue; i++) {
                    project.getData().db.increaseReference(tag, connection, refname);
                }
            }
        }
    }    

    /**
    * Kontrola a nastavení adresy dt Ipv4 adresy
    */
    public void checkIPAddress(javax.swing.JTextField adresa) {
        // A fresh JTextField supplies the default foreground, so a field that was red returns to
        // normal once its text matches ProjectData.matchIPv4Address.
        adresa.setForeground((adresa.getText().matches(ProjectData.matchIPv4Address)) ? new javax.swing.JTextField().getForeground():ProjectData.colorRed);
    }
}
