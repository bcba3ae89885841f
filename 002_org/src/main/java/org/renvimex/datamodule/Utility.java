/*
 * Collects helpers for the data module: number and text conversion, file copying, gzip, tar.gz and
 * zip archiving and extraction, SVG loading and element counting, project font registration and
 * @font-face injection, connection-type lookup for links, conversion of legacy open actions,
 * datalog size balancing, color text, and charset detection. Most methods are independent instance
 * methods that catch their own exceptions, pass them to data.printStackTrace where they report at
 * all, and return a neutral value such as false, null, "" or a default. State is shared only
 * through the static fields. elementCount is reset by showElementCount and then filled by
 * countElements. editorIcon must be set through setEditorIcon(Image) before setEditorIcon(JDialog)
 * can apply it. The archive methods drive recursive helpers: dirToGZip calls addToTar and dirToZip
 * calls addToZip, and both count failed entries in slot 0 of the caller's importError list.
 */
package org.renvimex.datamodule;

import com.google.common.net.UrlEscapers;
import com.google.gson.Gson;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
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
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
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
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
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
import org.apache.commons.lang3.StringUtils;
import org.apache.tika.parser.txt.CharsetDetector;
import org.jdesktop.swingx.util.OS;
import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.mozilla.universalchardet.UniversalDetector;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.objects.NewWindowData;
import org.renvimex.datamodule.project.Project;
import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * Instances are created freely, and double2StringWithoutZeros and oldAnimOpen2New build fresh
 * ones, so each instance loads its own bundle and number format while only the static fields are
 * shared across all of them.
 */
public class Utility {
    
    /**
     * Loaded when the instance is built, so a missing bundle makes the constructor throw
     * MissingResourceException. The keys read in this class are ELEMENTS-TEXT, ELEMENTS, CAS, DLG,
     * PROJECT-HAS-BAD-ID, PROJECT-ERROR, DEFAULT, TAG and NOTSET.
     */
    private final ResourceBundle resourceBundle = ResourceBundle.getBundle("org/renvimex/datamodule/Bundle");
    /**
     * Static switch shared by every instance. showIdError shows its dialog only while this is true
     * and ProjectData.ShowErrorLostID is also set.
     */
    public static boolean checkID = true;
    /**
     * Static counter of element children found directly under defs elements. showElementCount sets
     * it to 0 immediately before countElements walks a document, so the value is only meaningful
     * right after that pair of calls.
     */
    private static Integer elementCount = 0;
    
    /**
     * English locale means '.' is the decimal mark and ',' the grouping mark; string2Double relies
     * on this after it turns every comma into a dot.
     */
    private final NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);

    /**
     * Stays null until setEditorIcon(Image) is called; setEditorIcon(JDialog) passes whatever is
     * stored here, including null.
     */
    private static Image editorIcon = null;

    /**
     * Vraci nove cislo pro pocet projektu
     *
     * @return
     */
    public String getNewProjectID() {
        // Draws random six-digit numbers. 100000 + nextInt(899999) yields 100000 to 999998, which
        // already satisfies the loop test, so the loop ends after the first draw; the counter i
        // limits it to 999999 attempts in any case.
        int i = 0;
        Integer cislo = 0;

        //cyklus
        while (cislo < 100000 || cislo > 999999) {
            //je to posledni cislo?
            if (++i < 1000000) {
                //vygeneruju nove
                cislo = 100000 + new Random().nextInt(899999);
            } else {
                break;
            }
        }

        // Final guard that forces the upper bound whenever the loop has left cislo outside 100000
        // to 999999.
        if (cislo < 100000 || cislo > 999999) {
            cislo = 999999;
        }

        return String.valueOf(cislo);
    }

    /**
     * Vraci funkci vrati cislo 0 pokud nuno desetinna cisla, jinak spravna
     * desetinna mista
     */
    public String double2String(double hodnota, int desetMist) {
        // Returned as "" when formatting throws, so callers receive an empty string rather than a
        // number.
        String ret = "";
        try {
            //okrouhlim 
            if (desetMist > 0) {
                // Rounds to desetMist places by scaling, rounding and scaling back, e.g. 3.14159
                // with 2 places: 314.159 rounds to 314, divided by 100 gives 3.14. With desetMist
                // of 0 or less no rounding happens here.
                final double diviser = java.lang.Math.pow(10, desetMist);
                if (diviser != 0) {
                    hodnota = java.lang.Math.round(hodnota * diviser) / diviser;
                }
            }
            //format
            final DecimalFormat formatter = (DecimalFormat) java.text.NumberFormat.getInstance(java.util.Locale.ENGLISH);
            // The default English number instance keeps at most three fraction digits and omits
            // trailing zeros, so 2.50 becomes "2.5", 2.0 becomes "2", and 1.23456 with desetMist 0
            // becomes "1.235".
            ret = formatter.format(hodnota);
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        // Removes grouping commas inserted by the formatter, e.g. 1234567.5 is formatted as
        // "1,234,567.5" and returned as "1234567.5".
        return ret.replace(",", "");
    }

    /**
     * Unboxes flHodnota, so the argument must not be null; otherwise it behaves exactly like the
     * double overload.
     */
    public String double2String(Float flHodnota, int desetMist) {
        return double2String(flHodnota.doubleValue(), desetMist);
    }

    /**
     * Vraci string2Double
     *
     * @param text
     * @return
     */
    public Double string2Double(String text) {
        // Default result when no parsing attempt succeeds, e.g. for empty text.
        Double ret = 0.0;
        //oprava ,->.
        final String testValue = text.replace(",", ".").replaceAll("[^0-9\\.-]+", "");

        //pruchod zkouska ze Systemu
        try {
            // First attempt: after commas become dots and everything but digits, dots and minus
            // signs is removed, "1,5 kg" becomes "1.5" and parses to 1.5. NumberFormat.parse reads
            // the longest numeric prefix and throws only when none exists.
            ret = numberFormat.parse(testValue).doubleValue();
        } catch (Exception e) {

            //test na cele cislo prevedene na double
            try {
                // Second attempt, reached only when the number format rejects the text; the value
                // is rounded to three decimals by scaling through 1000, e.g. 2.34567 becomes
                // 2345.67, rounds to 2346 and ends as 2.346.
                ret = Double.valueOf(testValue);
                ret *= 1000;
                //test na cislo s Long
                final Long round = java.lang.Math.round(ret);
                ret = round.doubleValue();
                //na tri desetinna mista
                ret = ret / 1000;
            } catch (Exception e2) {
                //ma to tecku?
                if (testValue.indexOf(".") >= 0) {
                    //je to mozna cislo s teckou
                    final String[] items = testValue.split("\\.");
                    if (items != null) {
                        ret = 0.0;
                        if (items.length > 0) {
                            try {
                                // An unparsable integer part leaves the result at 0.0 before any
                                // fraction is added.
                                ret = Integer.valueOf(items[0]).doubleValue();
                            } catch (Exception e3) {
                            }
                        }
                        if (items.length > 1) {
                            Double decimal = Integer.valueOf(items[1]).doubleValue();
                            // Divides the fractional digits by 10 until they are below 1, e.g.
                            // "12.34" gives 12 plus 34 shifted to 3.4 and then 0.34, so 12.34.
                            while (decimal >= 1) {
                                decimal = decimal / 10;
                            }
                            ret += decimal;
                        }
                    }
                } else {
                    //je to normalni cele cislo?
                    try {
                        // No dot present: the text is read as a plain integer, and failure keeps
                        // 0.0.
                        ret = Integer.valueOf(testValue).doubleValue();
                    } catch (Exception e3) {

                    }

                }
            }
        }
        return ret;
    }




    /**
     * Move mouse to target location.
     * @param target 
     */
    public void moveMouse(final Point target) {

        //vyhledam monitor
        final GraphicsDevice[] gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
        // Walks every screen device and every configuration; the first configuration whose bounds
        // contain the target decides which device the robot drives.
        for (GraphicsDevice device : gd) {
            GraphicsConfiguration[] configurations = device.getConfigurations();
            for (GraphicsConfiguration gConf : configurations) {
                Rectangle bounds = gConf.getBounds();
                if (bounds.contains(target)) {
                    //bounds to local coordinate:
                    Point loc = bounds.getLocation();
                    // Converts virtual-desktop coordinates to coordinates inside that screen, e.g.
                    // target (2000, 100) on a screen whose bounds start at x 1920 becomes (80,
                    // 100).
                    Point relativeP = new Point(target.x - loc.x, target.y - loc.y);

                    // A Robot is created for the matching device each time; AWTException is
                    // swallowed, so a failed move is silent.
                    try {
                        Robot r;
                        r = new Robot(device);
                        r.mouseMove(relativeP.x, relativeP.y);
                    } catch (AWTException e) {
                    }
                    // Stops after the first matching configuration even if the robot failed; a
                    // point outside every screen leaves the mouse untouched.
                    return;
                }
            }
        }
    }

    /**
     * Copy bufferred input stream to bufferred output stream.
     *
     * @param bin BufferredInputStream
     * @param bout BufferredOutputStream
     * @return true if file copy
     */
    public boolean fileCopy(BufferedInputStream bin, BufferedOutputStream bout) {
        // Copies everything left in bin into bout through a 2 KB buffer. Neither stream is flushed
        // or closed here, so the caller owns both and must flush bout before relying on the
        // written data.
        try {
            int len;
            byte buf[] = new byte[2048];
            try {
                // Ends when read returns -1 at end of stream; any read or write exception makes
                // the method report it and return false.
                while ((len = bin.read(buf)) > 0) {
                    bout.write(buf, 0, len); //Copy File
                }
            } catch (Exception e) {
                data.printStackTrace(e);
                return false;
            }
            return true;
        } catch (Exception e) {
            data.printStackTrace(e);
            return false;
        }
    }

    /**
     * Copy file to destination.
     *
     * @param fileInput String
     * @param fileOutput String
     * @return true if file copy
     */
    public boolean fileCopy(String fileInput, String fileOutput) {
        try {
            int len;
            // A missing source returns false before the destination is opened, so an existing
            // destination file stays untouched.
            final File entryChecker = new File(fileInput);
            if (!entryChecker.exists()) {
                return false;
            }
            final File outputChecker = new File(fileOutput);

            final FileInputStream fileInputStream = new FileInputStream(entryChecker);
            // Opening the output creates the destination or truncates an existing one, so from
            // here on a failure can leave a partial file behind.
            final FileOutputStream fileOutputStream = new FileOutputStream(outputChecker);
            byte buf[] = new byte[2048];
            try {
                while ((len = fileInputStream.read(buf)) > 0) {
                    fileOutputStream.write(buf, 0, len); //Copy File
                }
            } catch (Exception e) {
                // On a copy failure both streams are closed quietly and false is returned; the
                // partially written destination is not removed.
                data.printStackTrace(e);
                IOUtils.closeQuietly(fileInputStream);
                IOUtils.closeQuietly(fileOutputStream);
                return false;
            }
            try {
                fileInputStream.close();
            } catch (Exception e) {
            }
            try {
                // Flush and close run in this order so buffered bytes reach the file before the
                // descriptor is released.
                fileOutputStream.flush();
            } catch (Exception e) {
            }
            try {
                fileOutputStream.close();
                // True is reported only when the output stream closes without error; a failing
                // close falls through to return false.
                return true;
            } catch (Exception e) {
            }
            return false;
        } catch (Exception e) {
            // Covers failures while opening the streams, e.g. a destination in a missing directory
            // raises FileNotFoundException and yields false.
            data.printStackTrace(e);
            return false;
        }
    }
    
    /**
     * Smaze adresar
     * @param dirPath
     */
    public void deleteDir(String dirPath){
        try {
            // Thin wrapper over deleteDir(File) that swallows every exception, so callers get no
            // indication of failure.
            deleteDir(new File(dirPath));
        } catch (Exception e) {
        }
    }    

    /**
     * Smaze adresar
     * @param dirChecker 
     */
    public void deleteDir(File dirChecker) {
        try {
            // Deletes depth first: subdirectories are emptied by recursion and files removed
            // before the directory itself; a path that does not exist is ignored.
            if (dirChecker.exists()) {
                //adresar existuje
                for (File file : dirChecker.listFiles()) {
                    if (file.isDirectory()) {
                        deleteDir(file);
                    } else {
                        try{
                            file.delete();
                        }catch(Exception e){
                            data.printStackTrace(e);
                        }
                    }
                }
                //samazu adresar
                try{
                    // Runs only after the children loop because File.delete removes a directory
                    // only when it is empty.
                    dirChecker.delete(); 
                }catch(Exception e){
                    data.printStackTrace(e);
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }        
    
    /**
     * Copies a file or a directory recursively.
     * @param inDir
     * @param outDir 
     */
    public void dirCopy(File inDir, File outDir) {
        //je to adresar?
        if (inDir.isDirectory()) {
            // mkdir creates just one level, so the parent of outDir must already exist; the
            // recursion below creates nested levels in order, parents first.
            if (!outDir.exists()) {
                outDir.mkdir();
            }
            // Each child keeps its name, e.g. inDir/a/b.txt is copied to outDir/a/b.txt, with
            // directories handled before their contents.
            for (String file : inDir.list()) {
                dirCopy(new File(inDir, file), new File(outDir, file));
            }
        } else {
            //je to soubor
            try {
                int len;
                // File branch: outDir is created or truncated, and a read or write failure is
                // swallowed, possibly leaving a partial copy.
                final FileInputStream fileInputStream = new FileInputStream(inDir);
                final FileOutputStream fileOutputStream = new FileOutputStream(outDir);
                byte buf[] = new byte[2048];
                try {
                    while ((len = fileInputStream.read(buf)) > 0) {
                        fileOutputStream.write(buf, 0, len); //Copy File
                    }
                } catch (Exception e) {
                }
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                }
                try {
                    fileOutputStream.flush();
                } catch (Exception e) {
                }
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                }
            } catch (Exception e) {
                // Reached when a stream cannot be opened, e.g. an unreadable source or a
                // destination in a missing directory.
                data.printStackTrace(e);
            }
        }
    }

    /**
     * Test string on IP
     *
     * @param input String
     * @return boolean if is IP
     */    
    public boolean textIsIP(String input) {
        // One octet: 0 to 9, 10 to 99, 100 to 199, 200 to 249 or 250 to 255, with no leading
        // zeros, so "01" and "256" do not match.
        String THREE_DIGITS = "([0-9]|[1-9][0-9]|1[0-9][0-9]|2[0-4][0-9]|25[0-5]){1}";
        String IP_SECRET_KEY = "^" + THREE_DIGITS + "\\." + THREE_DIGITS + "\\." + THREE_DIGITS + "\\." + THREE_DIGITS + "$";
        return input.matches(IP_SECRET_KEY);
    }    
    
    /**
     * Vraci obsah souboru
     * @param fileName
     * @return 
     */
    public String getFileText(String fileName) {
        String ret;
        try {
            // Reads the whole file into memory and decodes it as UTF-8; invalid byte sequences
            // become replacement characters instead of errors.
            byte[] encoded = Files.readAllBytes(Paths.get(fileName));
            ret = new String(encoded, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as a missing file, gives "", which callers cannot tell apart from
            // an empty file.
            ret = "";
        }
        return ret;
    }    
    
    /**
     * Zapise obsah souboru
     * @param fileName
     * @param text 
     */
    public void setFileText(String fileName, String text) {
        BufferedWriter outputWriter = null;
        try {
            // Creates or overwrites the file and writes the text encoded as UTF-8.
            outputWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8"));
            outputWriter.write(text);
            // Flush the output to the file
            outputWriter.flush();            
        } catch(IOException e){
            // Only IOException is caught here; the finally block still tries to close the writer.
            data.printStackTrace(e);
        }finally {
            // If the writer was never created, the close call hits null and that exception is
            // swallowed by the empty catch.
            try {
                //zavru kontor
                outputWriter.close();
            } catch (Exception e1) {
                //nic
            }
        }
    }
    
    /**
     * Komrimuje obsah exportu do GZIP.
     *
     * @param inputFile String
     * @param outFile String
     * @return boolean
     */    
    public boolean fileToGzip(String inputFile, String outFile) {
        try {
            int len;
            // The gzip output is opened first, so the output file is created or truncated even
            // when the input turns out to be missing; that case then ends in the outer catch with
            // false.
            final GZIPOutputStream gzipOutputStream = new GZIPOutputStream(new FileOutputStream(outFile));
            final FileInputStream fileInputStream = new FileInputStream(inputFile);
            byte buf[] = new byte[2048];
            try {
                while ((len = fileInputStream.read(buf)) > 0) {
                    gzipOutputStream.write(buf, 0, len); //Copy File
                }
            } catch (Exception e) {
                data.printStackTrace(e);
                IOUtils.closeQuietly(fileInputStream);
                IOUtils.closeQuietly(gzipOutputStream);
                return false;
            }
            try {
                fileInputStream.close();
            } catch (Exception e) {
            }
            try {
                // finish writes the gzip trailer; if it fails the stream is closed quietly and
                // false is returned, because the archive would be incomplete.
                gzipOutputStream.finish();
            } catch (Exception e) {
                IOUtils.closeQuietly(gzipOutputStream);
                return false;
            }
            try {
                gzipOutputStream.close();
            } catch (Exception e) {
            }
            // True after the trailer is written, even if the final close reported an error.
            return true;
        } catch (Exception e) {
            data.printStackTrace(e);
            return false;
        }
    }    
    
    /**
     * Dekomprimuje soubor z GZIP.
     *
     * @param inputFile String
     * @param outFile String
     * @return boolean
     */    
    public boolean fileFromGzip(String inputFile, String outFile) {
        try {
            int len;
            // GZIPInputStream reads the gzip header in its constructor, so a non-gzip input fails
            // here, before the output file is created, and returns false.
            final GZIPInputStream gzipInputStream = new GZIPInputStream(new FileInputStream(inputFile));
            final FileOutputStream fileOutputStream = new FileOutputStream(outFile);
            byte buf[] = new byte[2048];
            try {
                while ((len = gzipInputStream.read(buf)) > 0) {
                    fileOutputStream.write(buf, 0, len); //Copy File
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
            // Not wrapped in its own try, so a failing close is caught by the outer handler and
            // turns the result into false.
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            data.printStackTrace(e);
            return false;
        }
    }    

    /**
     * Creates compressed archive file from directory
     *
     * @param dirPath String
     * @param gzipFile String
     * @param neimportovatList File list to skip import
     * @param importError If archiving set error
     * @return boolean
     */
    public boolean dirToGZip(String dirPath, String gzipFile, Map<String, String> neimportovatList, List<Integer> importError) {
        FileOutputStream fout = null;
        BufferedOutputStream bOut = null;
        GzipCompressorOutputStream gzOut = null;
        TarArchiveOutputStream tOut = null;
        try {
            // Stream chain from outer to inner: tar, gzip, buffer, file. Closing later goes in the
            // same order so each layer flushes into the next.
            fout = new FileOutputStream(new File(gzipFile));
            bOut = new BufferedOutputStream(fout);
            gzOut = new GzipCompressorOutputStream(bOut);
            tOut = new TarArchiveOutputStream(gzOut);
            final File fileSource = new File(dirPath);
            // dirPath must end with a separator because child names are appended directly, e.g.
            // "/tmp/proj/" + "a.txt"; each top-level child starts with an empty base name.
            for (String fileName : fileSource.list()) {
                addToTar(tOut, dirPath + fileName, "", neimportovatList, importError);
            }
            try {
                // finish writes the tar end-of-archive records; closing tOut also closes the
                // wrapped streams, so the later closes only repeat that and their failures are
                // ignored.
                tOut.finish();
            } catch (Exception e1) {
                //nic
            }
            try {
                tOut.close();
            } catch (Exception e1) {
                //nic
            }
            try {
                gzOut.close();
            } catch (Exception e1) {
                //nic
            }
            try {
                bOut.close();
            } catch (Exception e1) {
                //nic
            }
            try {
                fout.close();
            } catch (Exception e1) {
                //nic
            }

            // True even when addToTar counted failed files in importError; callers must inspect
            // importError[0] to learn about skipped content.
            return true;
        } catch (Exception e) {
            // Failure path: each stream created so far is finished or closed in turn, and false is
            // returned.
            data.printStackTrace(e);
            try {
                if (tOut != null) {
                    tOut.finish();
                }
            } catch (Exception e1) {
                //nic
            }
            try {
                if (tOut != null) {
                    tOut.close();
                }
            } catch (Exception e1) {
                //nic
            }
            try {
                if (gzOut != null) {
                    gzOut.close();
                }
            } catch (Exception e1) {
                //nic
            }
            try {
                if (bOut != null) {
                    bOut.close();
                }
            } catch (Exception e1) {
                //nic
            }
            try {
                if (fout != null) {
                    fout.close();
                }
            } catch (Exception e1) {
                //nic
            }
            return false;
        }
    }    
    
    /**
     * Extracts a tar.gz archive to a directory.
     *  
     * @param inputPathStr String
     * @param outputPathStr String
     */
    public void extractTarGZ(String inputPathStr, String outputPathStr) {

        try {
            // The same size serves as the read buffer and the BufferedOutputStream capacity.
            final int BUFFER_SIZE = 1024;

            // A trailing separator is required because file entries are written to outputPathStr +
            // entry name by plain string concatenation.
            if (!outputPathStr.endsWith(File.separator)) {
                outputPathStr = outputPathStr + File.separator;
            }
            try {
                final File dir = new File(outputPathStr);
                // Creates the whole output path; failures are ignored and show up later when files
                // are written.
                dir.mkdirs();
            } catch (Exception e) {
            }

            // Open up files and streams
            try (FileInputStream fin = new FileInputStream(inputPathStr);
                    GzipCompressorInputStream gin = new GzipCompressorInputStream(fin);
                    TarArchiveInputStream tin = new TarArchiveInputStream(gin)) {
                // Base directory for the containment check below.
                final File baseDir = new File(outputPathStr);
                TarArchiveEntry entry;
                while ((entry = (TarArchiveEntry) tin.getNextEntry()) != null) {
                    // Entries whose resolved path leaves the output directory, e.g. a name
                    // containing "../", are skipped with a console message instead of being
                    // written.
                    if (!isInsideDir(baseDir, new File(outputPathStr, entry.getName()))) {
                        System.out.printf("Skipping entry '%s' outside of '%s', during extraction of archive contents.\n", entry.getName(), baseDir.getAbsolutePath());
                        continue;
                    }
                    // make a directory
                    if (entry.isDirectory()) {
                        // Directory entries create one level only; an already existing directory
                        // also returns false and triggers the message, but extraction continues.
                        final File f = new File(outputPathStr, entry.getName());
                        final boolean created = f.mkdir();
                        if (!created) {
                            System.out.printf("Unable to create directory '%s', during extraction of archive contents.\n", f.getAbsolutePath());
                        }
                        continue;
                    }

                    int count;
                    final byte data[] = new byte[BUFFER_SIZE];
                    // Written with append false, so an existing file of the same name is replaced.
                    final FileOutputStream fos = new FileOutputStream(outputPathStr + entry.getName(),
                            false);
                    try (BufferedOutputStream dest = new BufferedOutputStream(fos, BUFFER_SIZE)) {
                        // TarArchiveInputStream reads only the current entry's data and returns -1
                        // at its end, so this loop copies exactly one file.
                        while ((count = tin.read(data, 0, BUFFER_SIZE)) != -1) {
                            dest.write(data, 0, count);
                        }
                    }
                }
                // Printed only when every entry was processed; any exception ends extraction early
                // and is swallowed by the outer catch, and the method reports no status.
                System.out.println("Untar completed successfully!");
            }

        } catch (Exception e) {
        }
    }    

    /**
     * Tests whether the target lies within the base directory.
     *
     * @param base File
     * @param target File
     * @return boolean
     */
    private static boolean isInsideDir(File base, File target) throws IOException {
        // Canonical paths resolve "..", "." and symbolic links, so "out/a/../../x" is compared as
        // its real location.
        final String basePath = base.getCanonicalPath();
        final String targetPath = target.getCanonicalPath();
        // Appending a separator keeps sibling names from counting as inside, e.g. base "/out/a"
        // must not accept "/out/ab/file".
        final String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // The base directory itself counts as inside, which lets an entry naming the root through.
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }
    
    /**
     * Copm archiving adresar and subadresar.
     *
     * @param tOut TarArchiveOutputStream
     * @param path String
     * @param base String
     * @param neimportovatList Skip import list
     * @param importError If archiving set error
     */    
    private void addToTar(TarArchiveOutputStream tOut, String path, String base, Map<String, String> neimportovatList, List<Integer> importError) throws IOException {
        // path is an absolute or directory-prefixed file path, while base is the entry-name prefix
        // inside the archive.
        final File f = new File(path);
        final String entryName = base + f.getName();
        // Built from the File, so size, modification time and the directory flag come from the
        // file system.
        final TarArchiveEntry tarEntry = new TarArchiveEntry(f, entryName);
        // Files whose lower-cased name is a key in neimportovatList are left out entirely; the
        // list never excludes directories.
        if (f.isFile() && neimportovatList != null && neimportovatList.get(f.getName().toLowerCase()) != null) {
            return;
        }
        tOut.putArchiveEntry(tarEntry);

        if (f.isFile()) {
            if (neimportovatList == null || neimportovatList.get(f.getName().toLowerCase()) == null) {
                try {
                    FileInputStream fileInputStream = new FileInputStream(f);
                    // Streams the file into the open entry; on failure the error count in
                    // importError[0] is incremented when the list has a slot, e.g. [0] becomes
                    // [1].
                    IOUtils.copy(fileInputStream, tOut);
                    tOut.closeArchiveEntry();
                    fileInputStream.close();
                } catch (Exception e) {
                    if (importError != null && importError.size() > 0) {
                        importError.set(0, importError.get(0) + 1);
                    }
                    data.printStackTrace(e);
                }
            }
        } else {
            // Directory entries carry no data, so they are closed at once before their children
            // are added.
            tOut.closeArchiveEntry();
            final File[] children = f.listFiles();
            // Children get entry names nested under this directory, e.g. directory "img" with
            // child "a.png" gives "img/a.png"; an unreadable directory yields null and adds no
            // children.
            if (children != null) {
                for (File child : children) {
                    addToTar(tOut, child.getAbsolutePath(), entryName + "/", neimportovatList, importError);
                }
            }
        }
    }    
    
    /**
     * Creates compressed archive file from directory
     *
     * @param dirPath String
     * @param zipFile String
     * @param neimportovatList File list to skip import
     * @param importError If archiving set error
     * @return boolean
     */
    public boolean dirToZip(String dirPath, String zipFile, Map<String, String> neimportovatList, List<Integer> importError) {
        // Includes subdirectories by passing saveEmpty as true.
        return dirToZip(dirPath, zipFile, true, neimportovatList, importError);
    }    
    
    /**
     * Komrimuje adresar do ZIPu
     *
     * @param dirPath String
     * @param zipFile String
     * @param saveEmpty Save empty dir
     * @param neimportovatList File list to skip import
     * @param importError If archiving set error
     * @return boolean
     */    
    public boolean dirToZip(String dirPath, String zipFile, boolean saveEmpty, Map<String, String> neimportovatList, List<Integer> importError) {
        try {
            // Creates or truncates the zip file before any content is added.
            OutputStream archiveStream = new FileOutputStream(new File(zipFile));
            // The factory is given UTF-8 as entry-name encoding, and "zip" selects the zip archive
            // output stream.
            ArchiveOutputStream archive = new ArchiveStreamFactory("UTF-8").createArchiveOutputStream("zip", archiveStream);
            try {
                // zipFile is passed as the exclude path so the archive does not add itself when it
                // is written inside dirPath; errors from the walk are swallowed here.
                addToZip(archive, zipFile, dirPath, "", saveEmpty, neimportovatList, importError);
            } catch (Exception e) {
            }
            try {
                archive.close();
            } catch (Exception e1) {

            }
            try {
                archiveStream.close();
            } catch (Exception e1) {

            }
            // True once the streams are closed, regardless of what addToZip counted in
            // importError.
            return true;
        } catch (Exception e) {
            data.printStackTrace(e);
            return false;
        }
    }    
    
    /**
     * Appending directory to archive. 
     * @param archive
     * @param exclude
     * @param subDir
     * @param base
     * @param saveEmpty
     * @param neimportovatList
     * @param importError 
     */
    private void addToZip(ArchiveOutputStream archive, String exclude, String subDir, String base, boolean saveEmpty, Map<String, String> neimportovatList, List<Integer> importError) {
        try {
            // Resolves the directory to list from the root subDir and the entry prefix base, which
            // is empty for the root and ends with a separator below it.
            File folder = new File(subDir, base);

            File[] files = folder.listFiles();

            // listFiles gives null for a path that is not a readable directory; nothing is added
            // then.
            if (files == null) {
                return;
            }

            for (File f : files) {
                // Compared against File.getPath, so the exclude string must be spelled the same
                // way as subDir plus the name to match.
                if (!f.getPath().equals(exclude)) {
                    if (f.isDirectory()) {
                        // When saveEmpty is false, subdirectories are neither entered nor
                        // recorded, so only the files directly in subDir go into the archive.
                        if (saveEmpty) {
                            try {
                                // A trailing separator marks the entry as a directory, and the
                                // recursion then adds its contents under the same prefix.
                                ZipArchiveEntry entry = new ZipArchiveEntry(base + f.getName() + File.separator);
                                archive.putArchiveEntry(entry);
                                archive.closeArchiveEntry();

                                addToZip(archive, exclude, subDir, base + f.getName() + File.separator, saveEmpty, neimportovatList, importError);
                            } catch (Exception e) {
                                if (importError != null && importError.size() > 0) {
                                    importError.set(0, importError.get(0) + 1);
                                }
                                data.printStackTrace(e);
                            }
                        }
                    } else {
                        try {
                            // Files whose lower-cased name is a key in neimportovatList are
                            // skipped.
                            if (neimportovatList == null || neimportovatList.get(f.getName().toLowerCase()) == null) {
                                ZipArchiveEntry entry = new ZipArchiveEntry(base + f.getName());
                                archive.putArchiveEntry(entry);

                                FileInputStream in = new FileInputStream(f);
                                try {
                                    // The buffer holds the whole file at once, sized by the file
                                    // length cast to int.
                                    byte[] buffer = new byte[(int) f.length()];
                                    in.read(buffer);
                                    archive.write(buffer);
                                    archive.closeArchiveEntry();
                                } catch (Exception e) {
                                    // A failed read or write counts one error in importError[0]
                                    // when the list has a slot.
                                    if (importError != null && importError.size() > 0) {
                                        importError.set(0, importError.get(0) + 1);
                                    }
                                    data.printStackTrace(e);
                                }
                                in.close();
                            }
                        } catch (Exception e) {
                            data.printStackTrace(e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

    /**
     * Dekomprimuje adresar ze ZIPu
     *
     * @param zipPath String
     * @param extractPath String
     * @return boolean
     */
    public boolean dirFromZip(String zipPath, String extractPath) {
        // Extraction is delegated to unzip; true is returned whenever no unchecked exception
        // escapes.
        new unzip().unzipArchive(new File(zipPath), new File(extractPath));
        return true;
    }    
    
    /**
     * Vraci hodnotu a scriptu v JS formatu, tak jak je definovano v nodejs
     * 
     * @param project Project
     * @param edit True to omit exports and the main script
     * @return String
     */
    public String getScriptsJs(
            final Project project,
            final boolean edit
    ){
        // Output shape with edit false: "exports.timed={};", "exports.init=function(){" with a
        // counter variable and the main.js lines, "}", then "exports.quit=function(){" with the
        // Quit.js lines and "}". With edit true the "exports." prefixes and the main.js body are
        // absent.
        StringBuilder ret = new StringBuilder();
        String exports = (edit ? "" : "exports.");
        ret.append(exports).append("timed={};\n");
        ret.append("\n").append(exports).append("init=function(){\n");
        ret.append("var ____platnyradekjineknejdenode=0;\n");
        if (!edit){
            // main.js is read from the project's Scripts folder only for the non-edit output; a
            // missing file contributes nothing because getScriptText then returns "".
            ret.append(getScriptText(new File(project.getPathProj() + File.separator + "Scripts" + File.separator + "main.js")));
        }
        ret.append("}\n");
        ret.append("\n").append(exports).append("quit=function(){\n");
        // Quit.js is included in both modes.
        ret.append(getScriptText(new File(project.getPathProj() + File.separator + "Scripts" + File.separator + "Quit.js")));        
        ret.append("}\n");
        return ret.toString();
    }    
    
    /**
     * Vraci text scriptu
     * 
     * @param scrFile
     * @return 
     */
    public String getScriptText(final File scrFile){
        StringBuilder ret = new StringBuilder();
        // Null or missing files give "", so callers can embed the result unconditionally.
        if (scrFile != null){
            BufferedReader br = null;
            try {
                if (scrFile.exists()){
                    br = new BufferedReader(new InputStreamReader(new FileInputStream(scrFile), "UTF-8"));
                    String line;                       
                    while ((line = br.readLine()) != null){
                        // Each line is prefixed with a space and ended with "\n", so CRLF input
                        // comes out with LF line ends.
                        ret.append(" ").append(line).append("\n");
                    }
                }
            } catch (FileNotFoundException ex) {
                //nic
            } catch (Exception ex) {
                data.printStackTrace(ex);        
            }finally {
                //zavru kontor
                if (br != null){
                    try {br.close();} catch (Exception e1) {}                    
                }
            }                        
        }
        return ret.toString();
    }    
    
    /**
     * Sets an environment variable of the running process.
     * @param key
     * @param value
     */
    public void setEnv(String key, String value) {
        // Builds a full copy of the current environment plus the new pair; both paths below copy
        // this whole map in, so existing variables are kept and key is added or overwritten.
        Map<String, String> env = System.getenv();
        final Map<String, String> newenv = new HashMap<>();
        newenv.putAll(env);
        newenv.put(key, value);
        try {

            // Writes into the private maps behind the JDK environment through reflection. A
            // missing field leads to the fallback, while other reflective failures are only
            // reported.
            Class<?> processEnvironmentClass = Class.forName("java.lang.ProcessEnvironment");
            Field theEnvironmentField = processEnvironmentClass.getDeclaredField("theEnvironment");
            theEnvironmentField.setAccessible(true);
            Map<String, String> env2 = (Map<String, String>) theEnvironmentField.get(null);
            env2.putAll(newenv);
            Field theCaseInsensitiveEnvironmentField = processEnvironmentClass.getDeclaredField("theCaseInsensitiveEnvironment");
            theCaseInsensitiveEnvironmentField.setAccessible(true);
            Map<String, String> cienv = (Map<String, String>) theCaseInsensitiveEnvironmentField.get(null);
            cienv.putAll(newenv);

        } catch (NoSuchFieldException e) {
            try {
                // Fallback: finds the unmodifiable map class whose instance System.getenv()
                // returns and replaces the contents of its wrapped map field "m".
                Class[] classes = Collections.class.getDeclaredClasses();
                Map<String, String> redOnlyEnv = System.getenv();
                for (Class cl : classes) {
                    if ("java.util.Collections$UnmodifiableMap".equals(cl.getName())) {
                        Field field = cl.getDeclaredField("m");
                        field.setAccessible(true);
                        Object obj = field.get(redOnlyEnv);
                        Map<String, String> map = (Map<String, String>) obj;
                        // Clearing before putAll leaves exactly newenv, which already holds every
                        // old entry plus the new one.
                        map.clear();
                        map.putAll(newenv);
                    }
                }
            } catch (Exception e2) {
                data.printStackTrace(e2);
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

    /**
     * Show number elements in SVG.
     * @param attrScreen 
     */
    public void showElementCount(final String attrScreen) {
        try {
            // The screen name is the file name with its last four characters cut off, e.g.
            // "Main.svg" becomes "Main"; a name shorter than four characters throws and is
            // ignored.
            SVGDocument doc = getSvg(new File(attrScreen));
            String screenName = new File(attrScreen).getName();
            screenName = screenName.substring(0, screenName.length() - 4);
            showElementCount(doc, screenName);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Show number elements in SVG.
     * @param doc 
     * @param screenName 
     */    
    public void showElementCount(final SVGDocument doc, final String screenName) {
        try {
            if (doc != null){
                final SVGSVGElement svgRoot = doc.getRootElement();
                // Must be reset before counting because countElements only ever increments this
                // static counter.
                elementCount = 0;
                final Integer count = countElements(svgRoot, 0);
                // The message gets three values: the URL-decoded screen name (e.g. "My%20Screen"
                // becomes "My Screen"), the number of element children under defs, and the count
                // of other elements.
                JOptionPane.showMessageDialog(
                        WindowManager.getDefault().getMainWindow(),
                        String.format(resourceBundle.getString("ELEMENTS-TEXT"), URLDecoder.decode(screenName, "UTF-8"), elementCount, count),
                        resourceBundle.getString("ELEMENTS"),
                        JOptionPane.INFORMATION_MESSAGE
                );
            }
        } catch (Exception e) {
            //nic
        }
    }    
    
    /**
     * Count SVGdocument elements.
     * @param parent
     * @param total
     * @return 
     */
    private Integer countElements(final Element parent, final Integer total){
        // Walks the element tree and returns total plus the number of counted elements beneath
        // parent.
        Integer ret = total;
        if (parent != null){
            String name = parent.getTagName();
            final NodeList children = parent.getChildNodes();  
            // A defs element is not descended into: only its direct element children are counted,
            // and into elementCount rather than the returned total.
            if (name.equalsIgnoreCase("defs")){
                for (int i = 0; i < children.getLength(); i++) {
                    try {
                        final Node element = (Node) children.item(i);
                        if (element instanceof Element){
                            elementCount++;
                        }
                    } catch (Exception e) {
                    }
                }                   
            }else{
                // Every element except svg adds one, so the root and any nested svg elements are
                // not counted.
                if (!name.equalsIgnoreCase("svg")){
                    ret++;
                }
                for (int i = 0; i < children.getLength(); i++) {
                    try {
                        final Node element = (Node) children.item(i);
                        // Text and comment nodes fail the cast to Element and the exception is
                        // swallowed, which is how non-element children are skipped. Example: svg
                        // containing defs with two gradients and a g holding a rect and a text
                        // element gives elementCount 2 and a total of 3.
                        ret = countElements((Element) element, ret);
                    } catch (Exception e) {
                    }
                }
            }
        }
        return ret;
    }
    
    /**
     * Show ID error in project file.
     * @param errorList 
     */    
    public void showIdError(ArrayList<String> errorList){
        // No dialog when either switch is off or the list is empty.
        if (ProjectData.ShowErrorLostID && checkID && !errorList.isEmpty()){
            String text = "";
            String itemText = "";
            String subItemText = "";
            int dlgCounter = 0;
            final Iterator<String> it = errorList.iterator();
            while(it.hasNext()){
                final String next = it.next();
                // "CAS" sets a header line from the bundle; entries other than "CAS" and "DLG=..."
                // are ignored.
                if (next.equals("CAS")){
                    itemText = resourceBundle.getString("CAS");
                }else if (next.startsWith("DLG=")){
                    if (!subItemText.isEmpty()){
                        subItemText += ", ";
                    }
                    // Names from "DLG=" entries are quoted and joined with ", ", five per line,
                    // e.g. seven such entries give one line with five names and one with two.
                    subItemText += "\"" + next.substring(4) + "\"";
                    dlgCounter++;
                    if (dlgCounter >= 5){
                        // At most 15 lines are kept; groups after that are dropped, but the
                        // counter still resets so the loop keeps going.
                        if (text.split("\n").length < 15){
                            if (!text.isEmpty()){
                                text = text + "\n";
                            }
                            text = text + String.format(resourceBundle.getString("DLG"), subItemText);
                        }
                        subItemText = "";
                        dlgCounter = 0;
                    }
                }
            }
            // Adds the last, partly filled group of fewer than five names.
            if (!subItemText.isEmpty()){
                if (text.split("\n").length < 15){
                    if (!text.isEmpty()){
                        text = text + "\n";
                    }
                    text = text + String.format(resourceBundle.getString("DLG"), subItemText);
                }                
            }
            // The CAS line is placed first, above all dialog lines.
            if (!itemText.isEmpty()){
                if (text.isEmpty()){
                    text = itemText;
                } else {
                    text = itemText + "\n" + text;
                }
            }
            // An ellipsis line signals that the line limit was reached and names may be missing.
            if (text.split("\n").length >= 15){
                text = text + "\n...";
            }
            JOptionPane.showMessageDialog(
                    WindowManager.getDefault().getMainWindow(),
                    String.format(resourceBundle.getString("PROJECT-HAS-BAD-ID"), text),
                    resourceBundle.getString("PROJECT-ERROR"),
                    JOptionPane.ERROR_MESSAGE
            );
        }
    }    

    /**
     * Regustruje fonty projektu.
     */
    public void registerProjectFonts(){
        // Does nothing unless data.fonts has more than one entry.
        if (data.fonts.length > 1){
            //jsou fonty pro dalezpracovani
            for (int i = data.fontsRegister.size() -1; i >= 0; i--) {
                registerProjectFonts(data.fontsRegister.get(i));
                data.fontsRegister.remove(i);
            }
        }
    }
    
    /**
     * Registruje fonty projektu.
     * 
     * @param project Project
     */
    public void registerProjectFonts(final Project project){
        try {
            // Requires ProjectData.NewFonts, a project, and more than one entry in data.fonts;
            // fonts are read from the project's Fonts folder.
            if (ProjectData.NewFonts && project != null && data.fonts.length > 1){
                final File fontDir = new File(project.getPathProj(), "Fonts");
                if (fontDir.exists()){
                    for (File fontFile : fontDir.listFiles()) {
                        // Only files ending in ".ttf", in any letter case, are considered.
                        if (fontFile.isFile() && fontFile.getName().toLowerCase().endsWith(".ttf")){
                            try{
                                final Font font = Font.createFont(Font.TRUETYPE_FONT, data.getTmpFontFile(fontFile));
                                //test na existenci
                                boolean exists = false;
                                // A font counts as already present when a path known for its
                                // family has the same file name, compared case-insensitively, so
                                // the same file name in another folder is also treated as present.
                                List<String> filePaths = data.fontsTTF.getFontFilePaths(font.getFamily());
                                if (filePaths != null){
                                    for (String filePath : filePaths) {
                                        if (new File(filePath).getName().equalsIgnoreCase(fontFile.getName())){
                                            exists = true;
                                            break;
                                        }
                                    }
                                }
                                // The font is added to the known list only when
                                // GraphicsEnvironment.registerFont returns true, meaning it was
                                // newly registered with the runtime.
                                if (!exists && GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(font)){
                                    //pridam do TTF fontu
                                    data.fonts = data.fontsTTF.addRegisteredFont(font.getFamily(), fontFile.getAbsolutePath());
                                    if (ProjectData.DEBUG){
                                        System.out.println(".... register font: " + font.getFamily());
                                    }
                                }
                            }catch(Exception te){
                                data.printStackTrace(te);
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
     * Puts fonts to SVG-DOC
     * @param prj Project
     * @param doc SVGDocument
     * @param urlPrefix prefix for url fonts
     * @param fontUseMap pouzite fonty
     */
    public void putFonts2Svg(
            final Project prj, 
            final SVGDocument doc, 
            final String urlPrefix,
            final Map<String, String> fontUseMap
    ){
        // Without the NewFonts switch or a project the document is left unchanged.
        if (ProjectData.NewFonts && prj != null){
            // Accumulates the CSS placed into the style element; it stays empty when the Fonts
            // folder is missing, and the style element is still replaced.
            String imports = "";
            final File fontDir = new File(prj.getPathProj(), "Fonts");
            if (fontDir.exists()){
                final Map<String, String> fontImports = new HashMap<>();
                for (File fontFile : fontDir.listFiles()) {
                    if (fontFile.isFile() && fontFile.getName().toLowerCase().endsWith(".ttf")){
                        try{
                            //test na tem zda je font pouzivan?
                            final Font font = Font.createFont(Font.TRUETYPE_FONT, data.getTmpFontFile(fontFile));
                            final String fontName = font.getFamily();
                            // A null fontUseMap means every font is used. Otherwise a font is used
                            // when its family appears as a key alone or with the "#BI", "#B" or
                            // "#I" suffix.
                            if (fontUseMap == null || fontUseMap.containsKey(fontName) || fontUseMap.containsKey(fontName + "#BI") 
                                    || fontUseMap.containsKey(fontName + "#B") || fontUseMap.containsKey(fontName + "#I")){
                                //je to pouzivany font - jeste je me do mapy
                                data.fonts = data.fontsTTF.addRegisteredFont(font.getFamily(), fontFile.getAbsolutePath());                                
                                //styl podle nazvu fontu
                                String style = "";
                                // Style is taken from the face name rather than the family, e.g. a
                                // face named "Arial Bold Italic" gives the key "Arial#BI".
                                final String fName = font.getFontName();
                                if (fName.contains("Bold")){
                                    style += "B";
                                }
                                if (fName.contains("Italic")){
                                    style += "I";
                                }
                                if (!style.isEmpty()){
                                    style = "#" + style;
                                }
                                // Keyed by family plus style, so a later file with the same key
                                // replaces an earlier one.
                                fontImports.put(fontName + style, "url('" + urlPrefix + fontFile.getName() + "')");                                
                            }
                        }catch(FontFormatException | IOException te){
                        }
                    }
                }
                for (Map.Entry<String, String> entry : fontImports.entrySet()) {
                    String fontName = entry.getKey();
                    String fontFile = entry.getValue();
                    // One @font-face rule per key, with the style suffix kept in the family name,
                    // e.g. font-family:'Arial#B' pointing at that file's url.
                    imports += "@font-face{font-family:'" + fontName + "';" + "src:" + fontFile + ";" + "}";
                    // With IsDINCondensedCompletion set, the bold DIN Condensed file is also
                    // published under the plain family name.
                    if (ProjectData.IsDINCondensedCompletion && fontName.equalsIgnoreCase("DIN Condensed#B")){
                        imports += "@font-face{font-family:'DIN Condensed';" + "src:" + fontFile + ";" + "}"; 
                    }
                }  
                // Second pass: each used key that has no file of its own borrows the url of a
                // related face, so every requested family name still resolves.
                if (fontUseMap != null){
                    for (Map.Entry<String, String> entry : fontUseMap.entrySet()) {
                        try{
                            final String fontName = entry.getKey();
                            if (!fontImports.containsKey(fontName)){
                                if (fontName.endsWith("#BI")){
                                    // A requested "#BI" first borrows the bold face by dropping
                                    // the last character ("Arial#BI" becomes "Arial#B"), then the
                                    // regular face by dropping three ("Arial").
                                    if (fontImports.containsKey(fontName.substring(0, fontName.length()-1))){
                                        //existuje BOLD
                                        final String fontFile = fontImports.get(fontName.substring(0, fontName.length() - 1));
                                        imports += "@font-face{font-family:'" + fontName + "';" + "src:" + fontFile + ";" + "}";  
                                    }else if (fontImports.containsKey(fontName.substring(0, fontName.length()-3))){
                                        //existuje nomarlni
                                        final String fontFile = fontImports.get(fontName.substring(0, fontName.length() - 3));
                                        imports += "@font-face{font-family:'" + fontName + "';" + "src:" + fontFile + ";" + "}";                                          
                                    }
                                }else if (fontName.endsWith("#B") || fontName.endsWith("#I")){
                                    // "#B" or "#I" fall back to the regular face by dropping the
                                    // two-character suffix.
                                    if (fontImports.containsKey(fontName.substring(0, fontName.length()-2))){
                                        final String fontFile = fontImports.get(fontName.substring(0, fontName.length() - 2));
                                        imports += "@font-face{font-family:'" + fontName + "';" + "src:" + fontFile + ";" + "}";                                          
                                    }
                                }else{
                                    // A plain family with only styled files prefers the bold file,
                                    // then bold italic, then italic.
                                    if (fontImports.containsKey(fontName + "#B")){
                                        final String fontFile = fontImports.get(fontName + "#B");
                                        imports += "@font-face{font-family:'" + fontName + "';" + "src:" + fontFile + ";" + "}";                                                                              
                                    }else if (fontImports.containsKey(fontName + "#BI")){
                                        final String fontFile = fontImports.get(fontName + "#BI");
                                        imports += "@font-face{font-family:'" + fontName + "';" + "src:" + fontFile + ";" + "}";                                                                              
                                    }else if (fontImports.containsKey(fontName + "#I")){
                                        final String fontFile = fontImports.get(fontName + "#I");
                                        imports += "@font-face{font-family:'" + fontName + "';" + "src:" + fontFile + ";" + "}";                                                                              
                                    }
                                }
                            }
                        }catch(Exception e){
                        }
                    }                    
                }
            }
            //odstranim predchozi styl fontu
            final Element oldStyle = doc.getElementById("renviMexFontCSSs");
            if (oldStyle != null){
                oldStyle.getParentNode().removeChild(oldStyle);
            }
            // Created in the namespace of the document element, so it becomes an SVG style
            // element.
            final Element linkEl = doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), "style");
            final Element root = doc.getRootElement();
            linkEl.setAttributeNS(doc.getNamespaceURI(), "id", "renviMexFontCSSs");
            linkEl.appendChild(linkEl.getOwnerDocument().createTextNode(imports));
            // Either branch makes the style the root's first child, so the font faces are declared
            // before any content that uses them.
            if (root.getFirstChild() == null){
                root.appendChild(linkEl);
            }else{
                final NodeList children = root.getChildNodes();    
                if (children.getLength() >= 2){
                    root.insertBefore(linkEl, children.item(0));
                }else{
                    root.insertBefore(linkEl, root.getFirstChild());
                }
            }                
        }        
    }
    
    /**
     * CORRECT LINK TYPE STRING - bain access task
     * CORRECT LINK TYPE STRING - SQL & IoT task
     *      
     * @param link link address
     * @param screen actual opened screen
     * 
     * @return connection type name
     */
    public String returnConnType(String link, File screen) {
        // Stays at the unknown type when the link cannot be parsed or no connection matches.
        Integer connType = ProjectData.TYPE_Unknown.no;
        try {
            String tmpLink = link;
            // For links starting with "=", only the part after the first ";" is examined; without
            // a ";" the whole link is used.
            if (link.startsWith("=")){
                final String[] items = link.split(";", 2);
                if (items.length == 2){
                    tmpLink = items[1];
                }
            }
            // Drops the first character and removes "adr(" in any letter case plus every ")", e.g.
            // "Xadr(Temp@PLC1)" becomes "Temp@PLC1".
            final String planLink = tmpLink.substring(1).replaceAll("(a|A)(d|D)(r|R)\\(", "").replace(")", "");
            if (planLink.contains("@")){
                // Text after the first "@" is the connection alias looked up for this screen, e.g.
                // "PLC1".
                final String[] jron = planLink.split("@", 2);
                ProjectData.spojeniAll spoj  = data.getSpojeni(screen.getAbsolutePath(), jron[1]);
                if (spoj != null){
                    connType = spoj.getPlcType();
                }
            } else {
                // Without an alias, the type comes from the connection stored for the screen
                // itself.
                final ProjectData.obrazovka o = data.getScreen(screen.getAbsolutePath());
                if (o != null){
                    final ProjectData.spojeniAll spoj  = data.getSpojeni(screen.getAbsolutePath(), o.connection);
                    if (spoj != null){
                        connType = spoj.getPlcType();
                    }
                }
            }
        } catch (Exception e){
            //nic 
        }
        // The first entry of typeConArray with a matching number supplies the name; the three
        // special types below are checked only if none matched.
        for (ProjectData.TypeDev typeDev : ProjectData.typeConArray) {
            if (typeDev.no == connType.intValue()) {
                return typeDev.name;
            }
        }

        if (connType.intValue() == ProjectData.TYPE_Database.no) {
            return ProjectData.TYPE_Database.name;
        } else if (connType.intValue() == ProjectData.TYPE_IoT.no) {
            return ProjectData.TYPE_IoT.name;
        } else if (connType.intValue() == ProjectData.TYPE_All.no) {
            return ProjectData.TYPE_All.name;            
        }

        return ProjectData.TYPE_Unknown.name;        
    }

    /**
     * CORRECT LINK TYPE STRING - bain access task
     * CORRECT LINK TYPE STRING - SQL & IoT task
     *      
     * @param link link address
     * @param prj project
     * 
     * @return connection type name
     */
    public String returnConnType(String link, Project prj) {
        // Project-based variant: only links carrying an "@alias" are resolved, and anything else
        // gives the unknown name.
        Integer connType = ProjectData.TYPE_Unknown.no;
        try {
            String tmpLink = link;
            if (link.startsWith("=")){
                final String[] items = link.split(";", 2);
                if (items.length == 2){
                    tmpLink = items[1];
                }
            }
            final String planLink = tmpLink.substring(1).replaceAll("(a|A)(d|D)(r|R)\\(", "").replace(")", "");
            if (prj != null && planLink.contains("@")){
                final String[] jron = planLink.split("@", 2);
                // Looks the alias up in the project's own connection list rather than in
                // per-screen data.
                ProjectData.spojeniAll spoj  = prj.getData().getSpoj(jron[1]);
                if (spoj != null){
                    connType = spoj.getPlcType();
                }
            }
        } catch (Exception e){
            //nic 
        }
        for (ProjectData.TypeDev typeDev : ProjectData.typeConArray) {
            if (typeDev.no == connType.intValue()) {
                return typeDev.name;
            }
        }

        if (connType.intValue() == ProjectData.TYPE_Database.no) {
            return ProjectData.TYPE_Database.name;
        } else if (connType.intValue() == ProjectData.TYPE_IoT.no) {
            return ProjectData.TYPE_IoT.name;
        } else if (connType.intValue() == ProjectData.TYPE_All.no) {
            return ProjectData.TYPE_All.name;            
        }
        
        return ProjectData.TYPE_Unknown.name;        
    }    
    
    /**
     * Vytahnu si hodnotu z DOUBLE
     * @param hodnota
     * @return 
     */
    public String double2StringWithoutZeros(final double hodnota){
        // Whole values print without a fraction, e.g. 5.0 gives "5"; values beyond the int range
        // fail this test and take the formatted path.
        if (hodnota == (int)hodnota) {
            return String.format("%d",(int)hodnota);
        }else {
            // With zero places double2String does no extra rounding, so the formatter's
            // three-digit limit applies, e.g. 1.23456 gives "1.235".
            final String s = new Utility().double2String(hodnota, 0);
            // Strips trailing zeros only when a decimal point is present, so "100" keeps its
            // zeros.
            return s.contains(".") ? s.replaceAll("0*$", "") : s;
        }
    }
    
    /**
     * Vrati SVG document z ciloveho souboru
     * @param file
     * @return 
     */
    public SVGDocument getSvg(File file){
        SVGDocument ret = null;
        
        FileInputStream fin = null;
        InputStreamReader inputStreamReader = null;
        try {
            // The file is read as UTF-8 text whatever encoding its XML declaration names.
            fin = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(fin, "UTF-8");
            
            // Uses the XML parser class configured for Batik.
            final String parser = XMLResourceDescriptor.getXMLParserClassName();
            final SAXSVGDocumentFactory svgFactory = new SAXSVGDocumentFactory(parser);
            
            ret = (SVGDocument) svgFactory.createDocument(parser, inputStreamReader);
            // Records the file's URI as the document URI.
            ret.setDocumentURI(file.toURI().toASCIIString());
            
        } catch (Exception e) {
            // Returns null on any failure; the finally block closes both streams and ignores the
            // exception that a null stream causes.
            data.printStackTrace(e);
        } finally {
            try{
                inputStreamReader.close();
            }catch(Exception e){} 
            try{
                fin.close();
            }catch(Exception e){}             
        }
        
        return ret;
    }    
    
    /**
     * Escapovani pro animace
     * @param list
     * @return 
     */
    public String correctAfterToJson(final LinkedList list){
        try{
            // Gson escapes a backslash-n inside a string as a doubled backslash; this turns it
            // back into a single escaped newline.
            String text = new Gson().toJson(list).replace("\\\\n", "\\n");
            //vymaz zacatecni a koncove []/""
            if (text != null && text.startsWith("[") && text.endsWith("]")){
                text = text.substring(1, text.length() - 1);
            }
            if (text != null && text.startsWith("\"") && text.endsWith("\"")){
                text = text.substring(1, text.length() - 1);
            }
            return text;
        }catch(Exception e){
            return null;
        }
    }
    
    /**
     * Sets icon for dialog window.
     */    
    public static void setEditorIcon(JDialog dlg) {
        try {
            // A null editorIcon is passed through, leaving the dialog with no custom icon.
            dlg.setIconImage(editorIcon);
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

    /**
     * Nastavi icona editoru.
     */
    public static void setEditorIcon(final Image icon) {
        // Static, so the icon applies to every later setEditorIcon(JDialog) call from any
        // instance.
        editorIcon = icon;
    }
    
    /**
     * Je tag pripojeni jako OPC konektor
     * @param prj Project
     * @param ident ident
     * @return boolean
     */
    public static boolean isTagOPC(Project prj, String ident) {
        // The alias is the part after the first "@", e.g. "Temp@PLC1" gives "PLC1"; an ident
        // without "@" is never OPC.
        final String items[] = ident.split("@");
        if (items != null && items.length >= 2){
            final String alias = items[1];
            // Only connections that are not hidden are searched, and the first one with the alias
            // decides: a match of another type ends the search with false.
            for (ProjectData.spojeniAll spoj : prj.getData().getSpojeNonHide()) {
                if (spoj.getAlias().equals(alias)){
                    if (spoj.getPlcType().intValue() == ProjectData.TYPE_OPCUA.no){
                        return true;
                    }
                    break;
                }
            }
        }
        return false;
    }    
    
    /**
     * Opens internal script editor.
     * @param prj Project
     * @param screenName Screen name
     * @param scriptFile Script file
     * @param layout True if layout
     */    
    public void openScript(
            final Project prj,
            final String screenName,
            final File scriptFile, 
            final boolean layout
    ){
        File file = scriptFile;
        // Without an explicit file, the script sits next to the screen as "<screen>.svg.js",
        // inside the Layouts folder for layouts.
        if (scriptFile == null){
            if (layout){
                file = new File(prj.getPathProj() + File.separator + "Layouts", screenName + ".svg.js");
            }else{
                file = new File(prj.getPathProj(), screenName + ".svg.js");
            }
        }

        if (!file.exists()){
            try {
                // Creates an empty script when none exists; if the folder is missing the
                // IOException is reported and nothing is opened.
                file.createNewFile();
            } catch (IOException ex) {
                data.printStackTrace(ex);
            }
        }

        if (file.exists()){
            // For screen scripts, records the project and file in static fields and rewrites the
            // file only when checkInitPeriodicDestroy changed its text.
            if (file.getName().toLowerCase().endsWith(".svg.js")) {
                ProjectData.VariablesTablesTopComponentProject = prj;
                ProjectData.VariablesTablesTopComponentFiles = file;
                //kontrola init/periodic/destroy funkci v JS
                try {
                    String code = FileUtils.readFileToString(file, "UTF-8");
                    String corrected = new FindScriptFunctions().checkInitPeriodicDestroy(code);
                    if (!code.equals(corrected)){
                        FileUtils.writeStringToFile(file, corrected, "UTF-8");
                    }
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            }

            // Opens the file through its OpenCookie from the IDE lookup, which shows it in the
            // editor.
            FileObject fo = FileUtil.toFileObject(file);
            OpenCookie oc = fo.getLookup().lookup(OpenCookie.class);
            oc.open();
        }
    }    
    
    /**
     * Set HHTP connection without certificate test. 
     */
    public void disableSslVerification() {
        // Replaces the process-wide default socket factory and hostname verifier of
        // HttpsURLConnection, so every HTTPS connection opened afterwards in this JVM accepts any
        // certificate chain and any host name.
        try {
            // Create a trust manager that does not validate certificate chains
            TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                @Override
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    // Null accepted-issuers list and empty check methods mean no certificate is
                    // ever rejected.
                    return null;
                }

                @Override
                public void checkClientTrusted(
                        java.security.cert.X509Certificate[] certs, String authType) {
                }

                @Override
                public void checkServerTrusted(
                        java.security.cert.X509Certificate[] certs, String authType) {
                }
            }
            };

            // Install the all-trusting trust manager
            SSLContext sc = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is presented.
            sc.init(null, trustAllCerts, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

            // Create all-trusting host name verifier
            HostnameVerifier allHostsValid = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Every host name passes verification.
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
     * Konvertuje specialni NewWindow Data vytvorena z parnetru
     * 
     * @param param Parametr left=100,top=0,width=58,height=64,resizable=0
     * @return NewWindowData
     */
    public NewWindowData string2NewWindowData(String param){
        // Null is treated like empty, and both give a null result.
        String read = "";
        if (param != null){
            read = param;
        }
        try{
            if (read.isEmpty()){
                return null;
            }else{
                // Parses comma-separated key=value pairs with keys compared ignoring case, e.g.
                // "left=mousex20,top=mousey-5,width=def*150,height=def,resizable=1" gives location
                // "rel", left 20, top -5, scale 150, untouched width and height, and resizable
                // true.
                final NewWindowData ret = new NewWindowData();
                final String[] items = read.split(",");
                if (items != null){
                    for (String item : items) {   
                        String[] subItems = item.split("=");
                        // A pair without a value, such as "left=", splits into one element and is
                        // skipped.
                        if (subItems != null && subItems.length > 1){
                            if (subItems[0].equalsIgnoreCase("left")){
                                // A "mousex" prefix makes the position relative, with the offset
                                // after the six-character prefix; a plain number makes it
                                // absolute. Bad numbers become 0.
                                if (subItems[1].toLowerCase().startsWith("mousex")){
                                    ret.location = "rel";
                                    try{
                                        ret.left = Integer.parseInt(subItems[1].substring(6));
                                    }catch(Exception e2){ret.left = 0;}                                
                                }else{
                                    ret.location = "abs";
                                    try{
                                        ret.left = Integer.parseInt(subItems[1]);
                                    }catch(Exception e2){ret.left = 0;}                                
                                }
                            }else if (subItems[0].equalsIgnoreCase("top")){
                                // Top accepts the same "mousey" prefix but never changes location,
                                // which only the left value sets.
                                if (subItems[1].toLowerCase().startsWith("mousey")){
                                    try{
                                        ret.top = Integer.parseInt(subItems[1].substring(6));
                                    }catch(Exception e2){ret.top = 0;}
                                } else {
                                    try{
                                        ret.top = Integer.parseInt(subItems[1]);
                                    }catch(Exception e2){ret.top = 0;}                                
                                }
                            }else if (subItems[0].equalsIgnoreCase("width")){
                                // "def*N" stores N as a scale, falling back to 100 when N is
                                // invalid; plain "def" leaves the width unset, and other bad
                                // numbers give 100.
                                if (subItems[1].toLowerCase().startsWith("def*")){
                                    try{
                                        ret.scale = Integer.parseInt(subItems[1].substring(4));
                                    }catch(Exception e2){ret.scale = 100;}   
                                } else if (subItems[1].toLowerCase().startsWith("def")){
                                }else {                                    
                                    try{
                                        ret.width = Integer.parseInt(subItems[1]);
                                    }catch(Exception e2){ret.width = 100;}                                
                                }
                            }else if (subItems[0].equalsIgnoreCase("height")){
                                // Both "def" forms leave the height unset; only a number is
                                // stored, with 100 on failure.
                                if (subItems[1].toLowerCase().startsWith("def*")){
                                } else if (subItems[1].toLowerCase().startsWith("def")){
                                }else {                                    
                                    try{
                                        ret.height = Integer.parseInt(subItems[1]);
                                    }catch(Exception e2){ret.height = 100;}                                 
                                }
                            }else if (subItems[0].equalsIgnoreCase("resizable")){
                                // Only the exact value "1" enables resizing.
                                ret.resizable = subItems[1].equals("1");

                            }
                        }
                    }
                }                
            return ret;                
            }
        }catch(Exception e){
            return null;
        }
    }
    
    /**
     * Konverze ze stareho na novy mechanismus otevirani.
     * 
     * @param action
     * @param averageId
     * @param growlData
     * @param lockCheck
     * @return 
     */
    public AttrOpenData oldAnimOpen2New(
        final String action,
        final String averageId,
        final String growlData,
        final String lockCheck
    ){
        try{
            // Action format is a type letter, then ";"-separated fields; unknown letters or fewer
            // than two fields leave the result empty apart from lock and target.
            final AttrOpenData ret = new AttrOpenData();
            String read = action;
            if (read == null){
                read = "";
            }
            final String[] items;
            // A space is appended after a trailing ";" because String.split drops trailing empty
            // fields, e.g. "f;Screen;" gives three items instead of two, so items[2] exists.
            if (read.endsWith(";")){
                items = (read + " ").split(";");
            }else{
                items = read.split(";");
            }
            
            if (items != null && items.length > 1){
                // Letters compare ignoring case; "g" is a plain transition to items[1].
                if (items[0].equalsIgnoreCase("g")){
                    //obyc
                    ret.type = "tr";
                    ret.screen = items[1];
                }else if (items[0].equalsIgnoreCase("b")){
                    //advance
                    ret.type = "advtr";
                    ret.screen = items[1];
                    // Types b, e and f read options from items[2]; without a third field the index
                    // error ends in the outer catch and null is returned.
                    parseOpenOptions(ret, items[2]);
                }else if (items[0].equalsIgnoreCase("v")){
                    //parrametrized
                    if (items.length >= 3){
                        ret.type = "parwin";
                        ret.screen = items[1];
                        final String connText = read.substring(3 + items[1].length(), read.length());
                        if (connText.contains("~")){
                            //spojeni je s konstantnim pocatkem?
                            final String[] subItems = connText.split("\\~");
                            if (subItems != null){
                                if (subItems.length > 0){
                                    ret.indexes = Arrays.asList(subItems[0].split(";"));
                                }
                                if (subItems.length > 1){
                                    ret.connections = Arrays.asList(subItems[1].split(";"));
                                }                                
                            }
                        }else{
                            // Without "~", the whole remainder is the index list.
                            ret.indexes = Arrays.asList(connText.split(";"));
                        }
                    } else if (items[1].startsWith("cmdPDF:")){
                        ret.type = "doc";
                        final String[] subItems = items[1].split(":");
                        if (subItems != null && subItems.length == 3){
                            ret.screen = subItems[1].replace(".pdf", "");                        
                            try{
                                ret.page = Integer.valueOf(subItems[2]);
                            }catch(Exception ee){
                                data.printStackTrace(ee);
                            }
                        }                        
                    }else{
                        ret.type = "win";
                        ret.screen = items[1];
                    }
                }else if (items[0].equalsIgnoreCase("m")){
                    ret.type = "menu";
                    ret.screen = items[1];
                }else if (items[0].equalsIgnoreCase("e")){
                    ret.type = "alm";
                    // Value "0" selects online alarms; anything else does not.
                    ret.onlineAlarms = items[1].equals("0");
                    parseOpenOptions(ret, items[2]);                                    
                }else if (items[0].equalsIgnoreCase("f")){
                    ret.type = "dlg";
                    ret.screen = items[1];
                    parseOpenOptions(ret, items[2]);                    
                }else if (items[0].equalsIgnoreCase("k")){
                    ret.type = "useract";
                    // User actions carry their options in items[1], as they have no screen field.
                    parseOpenOptions(ret, items[1]);                    
                }else if (items[0].equalsIgnoreCase("h")){
                    ret.type = "html";
                    // The first character chooses the HTML mode (0 external, 1 sniplet, 2 div) and
                    // the rest of the field is the code, e.g. "h;1<b>x</b>" gives sniplet and
                    // "<b>x</b>".
                    ret.screen = items[1].substring(0,1);
                    if (ret.screen.equals("0")){
                        ret.screen = "external";
                    }else if (ret.screen.equals("1")){
                        ret.screen = "sniplet";
                    }else if (ret.screen.equals("2")){
                        ret.screen = "div";
                    }
                    ret.htmlCode = items[1].substring(1);
                }else if (items[0].equalsIgnoreCase("l")){
                    ret.type = "login";
                }
            }
            
            //TIME LOCK
            try{
                // "YES" in any case enables the lock; a null lockCheck throws and the field keeps
                // its default.
                ret.lockEnable = lockCheck.equalsIgnoreCase("YES");
            }catch(Exception e3){}
            
            //TRGET + NEW WINDOW
            try{
                // A non-numeric averageId leaves target at its default.
                ret.target = Integer.valueOf(averageId);
            }catch(Exception te){

            }

            // Without a valid non-negative target, window geometry comes from growlData; a null
            // growlData throws and the whole method returns null.
            if (ret.target == null || ret.target < 0){
                ret.newWindow = new Utility().string2NewWindowData(growlData.trim());
            }
            return ret;
        }catch(Exception ea){
            data.printStackTrace(ea);
            return null;
        }        
    }
    
    /**
     * Parsuje parametr open.
     * @param elem objekt do kteryho se to flaka
     * @param param Parametr left=100,top=0,width=58,height=64,resizable=0
     */
    private static void parseOpenOptions(
            final AttrOpenData elem,
            final String param
    ){
        try{
            // Comma-separated key=value pairs with case-sensitive keys, e.g.
            // "top=1,bottom=0,time=5,color=#FF0000,colortype=transp"; unknown keys are ignored.
            final String[] items = param.split(",");
            for (String item : items) {
                final String[] subItems = item.split("=");
                if (subItems != null && subItems.length >= 2){
                    switch (subItems[0]) {
                        case "top":
                            // Any value other than "0" shows the toolbar.
                            elem.topToolbar = !subItems[1].equals("0");
                            break;
                        case "bottom":
                            elem.bottomToolbar = !subItems[1].equals("0");
                            break;
                        case "time":
                            Integer scale;
                            try {
                                // Unparsable, zero or negative time scales all become 1.
                                scale = Integer.parseInt(subItems[1]);
                            } catch (Exception e2) {
                                scale = 1;
                            }
                            if (scale <= 0) {
                                scale = 1;
                            }
                            elem.scaleTime = scale;
                            break;
                        case "color":
                            // Only values starting with "#" are accepted as a color.
                            if (subItems[1].startsWith("#")){
                                elem.color = subItems[1];
                            }
                            break;
                        case "colortype":
                            elem.colorTransparent = subItems[1].equalsIgnoreCase("transp");
                            break;                        
                    }
                }
            }           
        }catch(Exception e){
            data.printStackTrace(e);
        }
    }
    
    /**
     * Check image and convert indexed format to RGB.
     * @param fileName
     * @return false if image was converted
     */
    public boolean checkImageRGB(final String fileName){
        // Does nothing and returns true unless ProjectData.imageConvertToRGB is set.
        if (ProjectData.imageConvertToRGB){
            try {
                final File file = new File(fileName);
                final BufferedImage image = ImageIO.read(file);
                // Images of any type other than the one handled here return true unchanged; an
                // unreadable image gives null, throws, and also ends in true.
                if (image.getType() != 13){
                    //neni indexovany obrazek
                    return true;
                }
                //indexovany obrazek prevedu
                BufferedImage newImage = new BufferedImage( image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB );
                newImage.getGraphics().drawImage( image, 0, 0, null );
                try {
                    file.setExecutable(true);
                } catch (Exception e) {
                }                    
                // Overwrites the original file, with the format name taken from data.getFileName.
                ImageIO.write(newImage, data.getFileName(fileName)[1], file);
                newImage.getGraphics().dispose();
                if (ProjectData.DEBUG){
                    System.out.println(".... Conversion image to RGB: " + fileName);
                }
                // False tells the caller that the file on disk was rewritten.
                return false;
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        }
        return true;
    }     
    
    /**
     * Return path to  binary browser.
     * @return 
     */
    public String getOpcBrowserBin(){
        String ret = null;
        //path ALL
        final String bit = System.getProperty("sun.arch.data.model");
        // Non-Windows systems other than macOS and Linux get null.
        if (!OS.isWindows() && !OS.isWindowsVista()){
            //MAC
            if (OS.isMacOSX()){
                ret = data.getOpcBrowserMacDir() + File.separator + "opcBrowserstatic";
            //LIN32/64
            }else if (OS.isLinux()){
                if (bit.equals("64")){
                    ret = data.getOpcBrowserLin64Dir() + File.separator + "opcBrowserstatic64";
                }else{
                    ret = data.getOpcBrowserLin32Dir() + File.separator + "opcBrowserstatic32";
                }
            }
        //WIN32/WIN64
        } else {
            if (bit.equals("64")){
                ret = data.getOpcBrowserWin64Dir() + File.separator + "opcBrowser.exe";
            }else{
                ret = data.getOpcBrowserWin32Dir() + File.separator + "opcBrowser.exe";
            }
        }
        return ret;
    }
    
    /**
     * Return OPC browser cmd.
     * @return String
     */
    public String getOpcBrowser(){
        // Appends the OPC UA arguments with a trailing space so the caller can add one more
        // argument; a null binary path is returned unchanged.
        String opcBrowser = getOpcBrowserBin();
        if (opcBrowser != null && !opcBrowser.isEmpty()){
            opcBrowser += " -p OPCUA -P ";
        }
        return opcBrowser;
    }
    
    /**
     * Return Process from command.
     * 
     * @param command
     * @return 
     */
    public Process getProcess(final String command){
        Process cmd = null;

        try {
            // On Windows the command line is run directly by Runtime.exec.
            if (OS.isWindows()) {
                cmd = Runtime.getRuntime().exec(command);
            } else {
                //LINUX / MAC
                //nejdrive uloz do scriptu
                final File file = new File(data.getHomeDir() + File.separator + "cmd.sh");
                try {
                    FileUtils.writeStringToFile(file, command, "UTF-8"); //save a script
                    // chmod +x
                    file.setExecutable(true);
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
                //spust to
                cmd = Runtime.getRuntime().exec(file.getAbsolutePath());
            }
        } catch (Exception e) {
        }
        
        // Null when starting the process failed.
        return cmd;
    }

    /**
     * Check one default datalog or all tabs have one default datalog.
     * @param param Project data settings
     */
    public void checkDefDatalog(final ProjectData param){
        if (param != null){
            try{
                // match records that something changed and must be saved; certain records that a
                // valid default exists.
                boolean match = false;
                boolean certain = false;
                for (ProjectData.datalog datalog : param.datalogs.datalogs) {
                    // Keeps only the first non-script default, e.g. with A as a script default, B
                    // a default and C a default, A and C are cleared and B stays.
                    if(datalog.defaultDatalog){
                        //zkontroluju zda je to cil
                        if (datalog.scriptDatalog || certain){
                            //pocet odecist default
                            datalog.defaultDatalog = false;
                            match = true;
                        } else {
                            certain = true;
                        }
                    }
                }
                //neni default?
                if (!certain){
                    //je to hodnota - natahnu
                    for (ProjectData.datalog datalog : param.datalogs.datalogs) {
                        if (!datalog.scriptDatalog){
                            datalog.defaultDatalog = true;
                            certain = true;
                            match = true;
                            break;
                        }
                    }
                }
                //pokud se nic nenaslo tak musim pridat datalog default
                if (!certain){
                    //novy tam hodim              
                    final String defText = resourceBundle.getString("DEFAULT");
                    boolean pokracuj = true;
                    int u = 0;
                    String nazev = defText;
                    while(pokracuj && ++u < 10000){
                        pokracuj = false;
                        if (u > 1){
                            nazev = defText + u;                            
                        }
                        for (ProjectData.datalog sub : param.datalogs.datalogs) {
                            if (sub.name.equals(nazev)){
                                pokracuj = true;
                                break;
                            }
                        }
                    }
                    //prida
                    param.datalogs.datalogs.add(new ProjectData.datalog(true, 1, nazev));
                    match = true;
                }
                //pokud je to prazdny tab s velikosti musim ho asi vynulovat
                for (ProjectData.datalog datalog : param.datalogs.datalogs) {
                    if (datalog.tags.isEmpty() && datalog.maxSize > 0){
                        datalog.maxSize = 0d;
                        datalog.autoSize = true;
                        match = true;
                        break;
                    }
                }
                //zapisu zmeny nastaveni
                if (match){
                    // Saves only when a change was made; any exception is ignored.
                    param.writeDatalogs();
                }
            }catch(Exception e){
                //nic
            }
        }
    }
    
    /**
     * Set size of datalog.
     * @param prj Project
     */
    public void setDefSizeDatalog(final Project prj){
        // Sizes of alarms, user actions and datalogs are balanced towards a total of 100, and only
        // when the current total is below 100.
        if (sumDatalogSizes(prj) < 100){
            double reserved =  prj.getData().settings.maxSizeAlarms + prj.getData().settings.maxSizeUserAction;
            if (prj.getData().datalogs.getNoEmptyAutoNumber() > 0){
                try{
                    //Water mark global solution - nastavim konkretni velikost na jeden globalni vztah
                    final double koeficient = (100d - reserved) / (sumDatalogSizes(prj) - reserved);
                    for (ProjectData.datalog datalog : prj.getData().datalogs.datalogs) {
                        if (!datalog.tags.isEmpty() && datalog.autoSize){
                            datalog.maxSize *= koeficient;
                        }
                    }                
                }catch(Exception e){
                    data.printStackTrace(e);
                }
                //kompenzuju
                boolean correction = true;
                // Step-wise top-up: each auto datalog with tags grows by 1, or by 0.01 when below
                // 1, until the total reaches 99.9; the inner check stops as soon as 100 is
                // reached.
                while (correction && sumDatalogSizes(prj) < 99.9d){
                    correction = false;
                    for (ProjectData.datalog datalog : prj.getData().datalogs.datalogs) {
                        if (!datalog.tags.isEmpty() && datalog.autoSize){
                            if (datalog.maxSize >= 1){
                                datalog.maxSize += 1;
                            }else{
                                datalog.maxSize += 0.01d;
                            }
                            correction = true;
                        }
                        if (sumDatalogSizes(prj) >= 100){
                            break;
                        }
                    }
                }
                correction = true;
                // Step-wise trim: each auto datalog shrinks by 1 when at least 1.1, or by 0.01
                // when above 0.01, until the total is 100 or less or nothing can shrink.
                while (correction && sumDatalogSizes(prj) > 100d){
                    correction = false;
                    for (ProjectData.datalog datalog : prj.getData().datalogs.datalogs) {
                        if (!datalog.tags.isEmpty() && datalog.autoSize){
                            if (datalog.maxSize >= 1.1d){
                                datalog.maxSize -= 1;
                                correction = true;
                            }else if (datalog.maxSize > 0.01d){
                                datalog.maxSize -= 0.01d;
                                correction = true;
                            }
                        }
                        if (sumDatalogSizes(prj) <= 100){
                            break;
                        }
                    }
                }
            }else{
                //zadny automaticky datalog s tagy - nastavim fixni hodnotu
                prj.getData().settings.maxSizeAlarms = 50d;
                prj.getData().settings.maxSizeUserAction = 50d;
            }
            prj.getData().writeDatalogs();
        }
    }
    
    /**
     * Make water mark from added tab.
     * @param prj Project
     * @param tabName Datalog name/tab name
     */
    public void setDefSizeDatalogAdd(final Project prj, final String tabName){
        //natahnu soucty
        double reserved = prj.getData().settings.maxSizeAlarms + prj.getData().settings.maxSizeUserAction;
        //najdu nastaveni pro required tab
        ProjectData.datalog item = null;
        // Finds the datalog by name; a datalog without tags gets size 0 and auto size.
        for (ProjectData.datalog datalog : prj.getData().datalogs.datalogs) {
            if (datalog.name.equals(tabName)){
                item = datalog;
                if (datalog.tags.isEmpty()){
                    //set to zero value
                    item.maxSize = 0d;
                    item.autoSize = true;
                }else{
                    //prvotni prirazeni od teto hodnoty
                    if (prj.getData().datalogs.getNoEmptyAutoNumber() > 0){
                        // A new datalog with tags starts with an equal share of what is left after
                        // the reserved sizes, e.g. reserved 20 and a count of 4 give 20.
                        item.maxSize = (100d - reserved) / (double)prj.getData().datalogs.getNoEmptyAutoNumber();
                    }
                }
                break;
            }
        }
        // If the total now exceeds 100, auto datalogs with tags are scaled so the rest fits, e.g.
        // reserved 20, item 20 and total 130 give (100 - 20 - 20) / (130 - 20 - 20) = 0.667.
        if (sumDatalogSizes(prj) > 100 && item != null){
            double reduction = 0;
            final double itemValue = sumDatalogSizes(prj) - reserved - item.maxSize.doubleValue();
            if (itemValue != 0){
                reduction = (100d - reserved - item.maxSize.doubleValue()) / itemValue;
            }
            //upravim ostatni
            for (ProjectData.datalog datalog : prj.getData().datalogs.datalogs) {
                if (!datalog.tags.isEmpty() && datalog.autoSize){
                    datalog.maxSize *= reduction;
                    // Tiny results, including those from a zero factor, are raised to 1.
                    if (datalog.maxSize < 0.00001){
                        datalog.maxSize = 1d;
                    }
                }
            }            
        }
        //ulozim
        prj.getData().writeDatalogs();
    }
    
    /**
     * Sum datalog sizes.
     * 
     * @param prj
     * @return 
     */
    private static double sumDatalogSizes(final Project prj){
        // Besides summing, it sets maxSize to 0 and autoSize on every datalog without tags, so
        // each call also changes the project data, and the balancing loops above apply that reset
        // on every check.
        double ret = 0;
        //alarmy a uziv. akce + data
        ret += prj.getData().settings.maxSizeAlarms + prj.getData().settings.maxSizeUserAction;
        //datalogy
        for (ProjectData.datalog datalog : prj.getData().datalogs.datalogs) {
            if (datalog.tags.isEmpty()){
                //set to zero value
                datalog.maxSize = 0d;
                datalog.autoSize = true;
            }
            ret += datalog.maxSize;
        }
        return ret;
    }  
    
    /**
     * Convert text to color.
     * 
     * @param colorText
     * @param defaultColor
     * @return 
     */
    public Color getColorFromText(final String colorText, final Color defaultColor){
        try{
            Color ret = defaultColor;
            // Only "#RRGGBB" text is parsed; anything else, including null or short strings, gives
            // defaultColor.
            if (!colorText.startsWith("#")){
                //nemuzu parsovat
                return ret;
            }
            // Each pair of hex digits becomes one channel, e.g. "#1A2B3C" gives 26, 43 and 60;
            // extra characters after the sixth digit are ignored.
            Integer r = Integer.decode("#" + colorText.substring(1, 3));
            Integer g = Integer.decode("#" + colorText.substring(3, 5));
            Integer b = Integer.decode("#" + colorText.substring(5, 7));
            ret = new Color(r, g, b);
            return ret;
        }catch(Exception e){
            return defaultColor;
        }
    }
    
    /**
     * Convert color to text.
     * @param color Color
     * @return String
     */    
    public String getTextFromColor(final Color color){
        // Upper-case hex without alpha, e.g. red 26, green 43, blue 60 gives "#1A2B3C"; color must
        // not be null.
        return String.format("#%02X%02X%02X", 
            color.getRed(),
            color.getGreen(),
            color.getBlue());
    }
    
    /**
     * Vraci RGB a ALPHA COLOR ze stringu s RGBA.
     * @param textColor
     * @param defaultColor
     * @return 
     */
    public Color getColorFromRgba(final String textColor, final Color defaultColor){
        try{
            // Accepts "rgba(" in any case; other or null text gives defaultColor.
            if (textColor == null || !textColor.toLowerCase().startsWith("rgba(")){
                return defaultColor;
            }
            // Spaces are removed before splitting, e.g. "rgba(10, 20, 30, 128)" gives the four
            // numbers. Alpha must be an integer from 0 to 255, so a fractional alpha such as "0.5"
            // fails parsing and yields defaultColor.
            final String colors[] = StringUtils.substringBetween(textColor.toLowerCase(), "rgba(", ")").replace(" ", "").split(",");
            if (colors == null || colors.length != 4){
                return defaultColor;
            }
            final int r = Integer.valueOf(colors[0]);
            final int g = Integer.valueOf(colors[1]);
            final int b = Integer.valueOf(colors[2]);
            final int a = Integer.valueOf(colors[3]);
            return new Color(r, g, b, a);
        }catch(Exception e){
            return defaultColor;
        }
    }
    
    /**
     * Back get text color from string.
     * @param color Color
     * @return Text
     */
    public String getRgbaColor(final Color color){
        try{
            Color newColor = color;
            // Null becomes light gray, so the result is "rgba(192,192,192,255)".
            if (newColor == null){
                newColor = Color.LIGHT_GRAY;
            }
            String ret = "rgba(" + newColor.getRed();
            ret += "," + newColor.getGreen();
            ret += "," + newColor.getBlue();
            ret += "," + newColor.getAlpha();
            return ret + ")";
        }catch(Exception e){
            return null;
        }
    }
    
    /**
     * Test encoding eq UTF-8
     * @param text String
     * @return boolean
     */
    public boolean checkStringEncodingUTF8(final String text){
        // True when detection fails and returns null, or when the detected name starts with
        // "UTF-8".
        final String encoding = getStringEncoding(text);
        if (encoding != null && !encoding.startsWith("UTF-8")){
            return false;
        }
        return true;
    }
    
    /**
     * Vraci jen text encoding.
     * @param encoding String
     * @return 
     */
    public String checkEncoding(String encoding){
        // Detected names look like "ISO-8859-1 (WINDOWS-1252)"; this keeps the part in
        // parentheses, "WINDOWS-1252".
        if (encoding.contains("(")){
            encoding = StringUtils.substringBetween(encoding, "(", ")");
        }
        return encoding;
    }

    /**
     * Test encoding eq UTF-8
     * @param file Path to the file
     * @return
     */
    public boolean checkFileEncodingUTF8(File file){
        // A file that cannot be read gives null and therefore counts as UTF-8.
        final String encoding = getFileEncoding(file);
        if (encoding != null && !encoding.startsWith("UTF-8")){
            return false;
        }
        return true;
    }
    
    /**
     * Return file encoding.
     * @param file Path to the file
     * @return String
     */
    public String getFileEncoding(File file){
        try {
            // Reads the file with the platform default charset before detection; an IOException is
            // reported and gives null.
            return getStringEncoding(FileUtils.readFileToString(file));
        } catch (IOException ex) {
            data.printStackTrace(ex);
        }
        return null;        
    }
    
    /**
     * Return string encoding.
     * 
     * @param text String to detect encoding as byte[]
     * @return String encoding
     */
    public String getStringEncoding(final String text){
        String encoding = null;
        try {
            // Detection runs on the string's bytes in the platform default charset.
            CharsetDetector cd = new CharsetDetector();
            cd.setText(text.getBytes());
            // The input filter makes the detector skip markup tags so they do not influence the
            // result.
            cd.enableInputFilter(true);
            String tikaencoding = cd.detect().getName();
            if (tikaencoding != null && !tikaencoding.isEmpty()){
                encoding = tikaencoding;
                // A second detector's result is appended in parentheses, e.g. "UTF-8 (UTF-8)";
                // when it finds nothing, only the first name is returned.
                UniversalDetector detector = new UniversalDetector(null);
                byte[] buf = text.getBytes();
                detector.handleData(buf, 0, buf.length);
                detector.dataEnd();
                String mozillaencoding = detector.getDetectedCharset();
                if (mozillaencoding != null && !mozillaencoding.isEmpty()) {
                    encoding += " (" + mozillaencoding + ")";
                }
                System.out.println(".......... encoding = " + encoding);
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        return encoding;        
    }
    
    /**
     * Add TrqDiagnostic to project
     *
     * @param map List of project prviders
     * @param project Provide id
     * @param message Message
     * @param suggestion Message
     */
    public void addTrqDiagnostic(Map<Integer, List<ProjectData.TrqDiagnostic>> map, Integer project, String message, String suggestion) {
        try {
            if (map != null){
                // Gets or creates the list for the key and puts it back, so a first message for a
                // key creates a one-element list; a null map is ignored.
                List<ProjectData.TrqDiagnostic> list = map.get(project);
                if (list == null){
                    list = new ArrayList<>();
                }
                list.add(new ProjectData.TrqDiagnostic(message, suggestion));
                map.put(project, list);
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }
    
    /**
     * Get inverted inline script.
     * 
     * @param script
     * @return 
     */
    public String getInverseScale(String script){
        //v.getIDDECIML#10.0#1.0#2.0
        String ret = "";
        try {
            // Input format matches the example above, where the gain is the second part, the
            // offset the third and the scale the fourth.
            final String[] components = script.split("#");
            if (components != null && components.length >= 4){
                final Double scale = Double.valueOf(components[3]);
                // A zero scale returns the first two numbers swapped with scale 0.0, e.g.
                // "#1.0#10.0#0.0" for the example.
                if (scale == 0){
                    //chod to 0 nebo 1/0 nechci
                    ret = "#" + components[2] + "#" + components[1] + "#0.0";
                }else{
                    final Double gain = Double.valueOf(components[1]);
                    final Double offset = Double.valueOf(components[2]);
                    if (gain != 1 || offset != 1){
                    }else{
                        // With gain and offset both 1, the inverse flips the scale's sign, e.g.
                        // "x#1#1#2.5" gives "#1.0#1.0#-2.5" and "-2.5" gives "2.5".
                        ret = "#1.0#1.0#" + (components[3].startsWith("-") ? components[3].substring(1) : "-" + components[3]);
                    }
                }
            }
        } catch (Exception e) {
            //ignoruju
        }
        return ret;
    }
    
    /**
     * Return pure tag name without plc alias.
     * 
     * @param tag Choosed tag eq Label [@PLC]
     * @return Pur label eq Label
     */
    public String getTagFromTagAlias(String tag){
        String ret = tag;
        // Removes a trailing "  (...)" type part, e.g. "Temp@PLC1  [*Boiler]  (Real)" becomes
        // "Temp@PLC1  [*Boiler]".
        if (ret.matches("^.+  \\[.+\\]  (.+)$")){
            ret = ret.substring(0, ret.lastIndexOf("  ("));
        }
        // A tag followed by its alias in "  [*...]" keeps the tag, giving "Temp@PLC1"; an alias
        // followed by a tag in brackets, "*Boiler  [Temp@PLC1]", keeps the bracket content.
        if (ret.matches("^.+@.+  \\[\\*.+\\]$")){
            ret = ret.substring(0, ret.indexOf("  [*")); 
        }else if (ret.matches("^\\*.+  \\[.+@.+\\]$")){
            ret = ret.substring(ret.indexOf("  [") + 3, ret.length() - 1);            
        }
        return ret;
    }
    
    /**
     * Return alias for tag.
     * 
     * @param prj Project
     * @param tag Clean tag name
     * @return Alias
     */
    public String getAliasFromTag(Project prj, String tag){
        // When aliases are shown, a tag with an alias in the project database becomes "*alias",
        // the form getTagFromTagAlias recognizes; without an alias, or when the lookup fails, the
        // tag is returned unchanged.
        if (GlobalData.showAlias){
            String ret = "";
            try{
                ret = (String)prj.getData().db.getDbTag().get(tag);
            }catch(Exception e){}
            if (ret != null && !ret.isEmpty()){
                ret = "*" + ret;
            }else{
                ret = tag;
            }
            return ret;            
        }else{
            return tag;
        }
    }   
    
    /**
     * Get encodedString without + to %2B
     * 
     * @param code
     * @return 
     */
    public String getEncodedString(String code){
        // The URL fragment escaper leaves "+" as it is and escapes a space as "%20", e.g. "a+b c"
        // becomes "a+b%20c".
        return UrlEscapers.urlFragmentEscaper().escape(code);
    }
    
    /**
     * Return LinkedList from animation JSON.
     * 
     * @param json
     * @return 
     */
    public LinkedList getParseAnimace(final String json) {
        try {
            // Arrays become LinkedList and objects LinkedHashMap, so key order from the text is
            // kept.
            final ContainerFactory containerFactory = new ContainerFactory() {
                @Override
                public List creatArrayContainer() {
                    return new LinkedList();
                }

                @Override
                public Map createObjectContainer() {
                    return new LinkedHashMap();
                }
            };
            final JSONParser parser = new JSONParser();
            // Wraps the text in brackets so a comma-separated sequence parses as one array, e.g.
            // {"a":1},{"b":2} gives a list of two maps; this reverses the bracket stripping in
            // correctAfterToJson.
            return (LinkedList) parser.parse("[" + json + "]", containerFactory);
        } catch (ParseException ex) {
            // Invalid JSON is reported and an empty list is returned.
            data.printStackTrace(ex);
        }
        return new LinkedList();
    }
    
    /**
     * Return UNIT text decription.
     * @param unit Unit name from lib.
     * @return Text description.
     */
    public String getUnitText(String unit) {
        String unitText;
        // "##" units are literal text with each "tag" replaced by the localized TAG word.
        if (unit.startsWith("##")) {
            unitText = unit.substring(2).replace("tag", resourceBundle.getString("TAG"));
        } else if (unit.startsWith("#")) {
            // "#" units hold three numbers, e.g. "#10#2#5" gives "10*TAG/2+5" and "#10#2#-5" gives
            // "10*TAG/2-5"; fewer than three numbers, or no "#" prefix, gives the NOTSET text.
            final String[] items = unit.substring(1).split("#");
            if (items != null && items.length >= 3) {
                unitText = items[0] + "*" + resourceBundle.getString("TAG") + "/" + items[1] + (items[2].startsWith("-") ? "" : "+") + items[2];
            }else{
                unitText = resourceBundle.getString("NOTSET");
            }
        } else {
            unitText = resourceBundle.getString("NOTSET");
        }        
        return unitText;
    }

}
