package org.renvimex.editor.visu;

import com.google.gson.Gson;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import objects.DataTagy;
import objects.webAttrLock;
import objects.webAttrPravaViz;
import objects.webTag;
import objects.webTags;
import objects.webTagsMap;
import org.renvimex.datamodule.CaseInsensitiveMap;
import org.renvimex.datamodule.RenvimexJS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.hmi.svgeditor.NodeIterator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.svg.SVGDocument;

public class VisuFile {
    private static String JsonDef = "";
    private static String JsonDefSound = "";
    private static String JsonDefPict = "";
    private static String JsonDefClick = "";
    private static String AliasDef = "";
    private static Long IDLast = 0l;
    private static Long IDEff = 0l;
    private static ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/visu/Bundle");

    /**
     * Builds a hidden, zero-sized error rectangle with the id "VIZERR"+elemid. Its style can be
     * overridden by errorBox, given as "key:value;key:value". Entries that do not split into
     * exactly two parts on ":" are ignored, so a value that itself contains ":" is dropped.
     */
    private static Element createErrorRect(SVGDocument SVGDoc, String elemid, ProjectData.setting set) {
        HashMap nastaveni = new HashMap();
        // je zadana konfigurace atributu?
        if (set.errorBox != null && !set.errorBox.isEmpty()) {
            String[] dvojtecky = set.errorBox.split(";");
            if (dvojtecky != null) {
                for (String dvojtecka: dvojtecky) {
                    String[] hodnoty = dvojtecka.split(":");
                    if (hodnoty != null && hodnoty.length == 2) {
                        nastaveni.put(hodnoty[0], hodnoty[1]);
                    }
                }
            }
        }
        Element Newlem = SVGDoc.createElement("rect");
        Newlem.setAttributeNS(null, "id", "VIZERR" + elemid);
        Newlem.setAttributeNS(null, "visibility", "hidden");
        Newlem.setAttributeNS(null, "x", "0");
        Newlem.setAttributeNS(null, "y", "0");
        Newlem.setAttributeNS(null, "width", "0");
        Newlem.setAttributeNS(null, "height", "0");
        // Without an override the rectangle has a red 3-unit border and no fill. rx and ry are set
        // only when they are configured.
        Newlem.setAttributeNS(null, "stroke", nastaveni.get("stroke") == null ? "red" : (String) nastaveni.get("stroke")); // Defaultn border
        Newlem.setAttributeNS(null, "stroke-width", nastaveni.get("stroke-width") == null ? "3" : (String) nastaveni.get("stroke-width"));
        Newlem.setAttributeNS(null, "stroke-opacity", nastaveni.get("stroke-opacity") == null ? "1.0" : (String) nastaveni.get("stroke-opacity"));
        Newlem.setAttributeNS(null, "fill", nastaveni.get("fill") == null ? "none" : (String) nastaveni.get("fill"));
        Newlem.setAttributeNS(null, "fill-opacity", nastaveni.get("fill-opacity") == null ? "1.0" : (String) nastaveni.get("fill-opacity"));
        String rx = (String) nastaveni.get("rx");
        if (rx != null) Newlem.setAttributeNS(null, "rx", rx);
        String ry = (String) nastaveni.get("ry");
        if (ry != null) Newlem.setAttributeNS(null, "ry", ry);
        return Newlem;
    }

    // Prida hodnotu ke klici "AnimName@Parametr", hodnoty oddeluje "@" a neduplikuje je
    private static void addUniqueValue(HashMap<String, String> Mapa, String AnimName, String Parametr, String Hodnota) {
        if (Mapa != null && AnimName != null && !AnimName.isEmpty()) {
            String nova = "";
            String jmeno = AnimName+"@"+Parametr;
            String puvodni = (String) Mapa.get(jmeno);
            if (puvodni != null && !puvodni.isEmpty()) {
                String[] jmena = puvodni.split("@");
                boolean jePridano = false;
                for (String jm: jmena) {
                    if (jm.equals(Hodnota)) {
                        // uz obsahuje
                        jePridano = true;
                        break;
                    }
                }
                if (jePridano) {
                    nova = puvodni;
                } else {
                    nova = puvodni + "@" + Hodnota;
                }
            } else {
                // nebylo jeste nic pridano, tzn. bude novy zaznam
                nova = Hodnota;
            }
            Mapa.put(jmeno, nova);
        }
    }

    private static ArrayList<String> buildVisuData(Project parentProjekt, Document SVGdoc, String sNazevObrazovky, HashMap<String, String> mapaUzitychObrazovek, CaseInsensitiveMap Clines, HashMap<String, String> mapaKomptodefinicim, String PathProject, String StrTagFile, Map<String,String> MemMap, webTagsMap mTags, HashMap<String, String> eventwithtagsPackage, List<ProjectData.spojeniAll> readwrite, List<ProjectData.spojeniAll> OSApri, HashMap<String, String> HortenatorPriradTag, HashMap<String, Integer> IDAnimation, HashMap<String, String> EventTouchMap, String NazevSVG, boolean growu, HashMap<String, String> FontFaceMap, HashMap<String, String> eventwithtagsSingle, ArrayList<webAttrLock> LockPls, ProjectData.obrazovka zadnystylsvg, HashMap<String, String> alarmCustomPripravene, HashMap<String, HashMap<String, String>> CDATACmdMap) {
        // Vraceny obsah teto metody je ve strukture [0] - tagy
        //        [1] az [4] - definice animaci
        //        [5] - nastaveni prav vizualizace
        //        [6] - alias tagu
        //        [7] - width obrazovky
        //        [8] - height obrazovky
        //        [9] - seznam textu, ktere maji tagy
        String puvodniNazevObrazovky = sNazevObrazovky;
        // The original name, which may be null, is kept for the tag-file and connection lookups. A
        // null name becomes "" for building tag keys.
        if (sNazevObrazovky == null) sNazevObrazovky = "";
        try {
            // The JSON accumulators and ID counters are static, so every call clears them first.
            // Otherwise definitions and IDs from the previously built screen would carry over into
            // this one.
            JsonDef = ""; JsonDefSound = ""; JsonDefPict = ""; JsonDefClick = ""; AliasDef = ""; IDLast = 0l; IDEff = 0l;
            HashMap<String,DataTagy> NovaMapa = new HashMap<>();
            webAttrPravaViz PravaVizualizace = new webAttrPravaViz();
            ArrayList<String> Textycotomajitagy = new ArrayList<>();
            // The sound definition is JSON text stored on the screen. A blank value skips sound
            // animations entirely.
            if (zadnystylsvg != null && !zadnystylsvg.sound.trim().isEmpty()) {
                Gson g = new Gson();
                ProjectData.soundAnim hod = g.fromJson(zadnystylsvg.sound, ProjectData.soundAnim.class);
                for (ProjectData.soundAnimData sAnim : (List<ProjectData.soundAnimData>) hod.list) {
                    // Sound animations are registered under "tag@@1", so each sound tag is read
                    // with length 1. IDLast is advanced once per animation so that IDs stay unique
                    // within this build.
                    addAnimation(NovaMapa, sAnim.tag + "@@1", IDLast, sNazevObrazovky, HortenatorPriradTag, IDAnimation);
                    IDLast = IDLast + 1;
                    ProjectData.webAttrSoundAnim XMLanimace = new ProjectData.webAttrSoundAnim("", "viewSound", sAnim);
                    if (!JsonDef.isEmpty()) JsonDef = JsonDef + ",";
                    JsonDef = JsonDef + g.toJson(XMLanimace, ProjectData.webAttrSoundAnim.class);
                }
            }
            if (SVGdoc != null) {
                boolean isDocument = SVGdoc.getDocumentElement() != null;
                if (isDocument) {
                    NodeIterator node_it = new NodeIterator(SVGdoc.getDocumentElement());
                    while (node_it.hasNext()) {
                        Node n = node_it.next();
                        if (n instanceof Element) {
                            Element temp;
                            temp = (Element) n;
                            String elementname = temp.getNodeName();
                            if (elementname.equalsIgnoreCase("text")) {
                                String textik = "";
                                textik = temp.getTextContent();
                                // The ids of text elements whose content contains tag parameters
                                // are collected and returned as item [9].
                                ArrayList<String> hledatagy = data.findParam(textik);
                                if (hledatagy != null && !hledatagy.isEmpty()) {
                                    Textycotomajitagy.add(temp.getAttribute("id"));
                                }
                                // Font families are collected only when the NewFonts setting is
                                // on. Only the first font-family entry in a style is taken, with
                                // its quotes stripped, and the map is used as a set with empty
                                // values.
                                if (ProjectData.NewFonts) {
                                    if (FontFaceMap != null) {
                                        String style = temp.getAttribute("style");
                                        if (style != null && !style.isEmpty()) {
                                            String[] polozky = style.split(";");
                                            if (polozky != null) {
                                                for (String pol : polozky) {
                                                    if (pol.contains(":")) {
                                                        String[] dvojtecka = pol.split(":");
                                                        if (dvojtecka != null && dvojtecka.length >= 2) {
                                                            String nazev = dvojtecka[0].trim();
                                                            if (nazev.equalsIgnoreCase("font-family")) {
                                                                nazev = dvojtecka[1];
                                                                nazev = nazev.replace("'", "");
                                                                nazev = nazev.replace("\"", "");
                                                                FontFaceMap.put(nazev, "");
                                                                break; // Pouze jedna definice
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            buildVisuAnim(temp, mapaKomptodefinicim, NovaMapa, Clines, PravaVizualizace, sNazevObrazovky, PathProject, eventwithtagsPackage, readwrite, OSApri, HortenatorPriradTag, IDAnimation, EventTouchMap, NazevSVG, growu, eventwithtagsSingle, LockPls, CDATACmdMap, alarmCustomPripravene);
                        }
                    }
                }
            }
            // When a component-definition map is passed, the call is only a scan that fills that
            // map through buildVisuAnim. It returns null before any tags or JSON are built, so
            // callers must not expect a result list in that mode.
            if (mapaKomptodefinicim != null) return null;
            webTags obj = new webTags();
            for (Map.Entry pair : NovaMapa.entrySet()) {
                webTag addTag;
                Integer Attribdelka = 1;
                String sTagItem = (String) pair.getKey();
                // klic je ve tvaru "tag@@delka"
                String[] dely = sTagItem.split("@@");
                // The key has the form "tag@@length", for example "Motor1@PLC1@@4" gives length 4.
                // A missing or non-numeric length keeps the default of 1.
                if (dely.length > 1) try {
                    Attribdelka = Integer.valueOf(dely[1]);
                } catch (Exception ee) {
                }
                DataTagy VizDefJednyAnimace = (DataTagy) pair.getValue();
                sTagItem = dely[0];
                // Keys starting with "=" are expressions. With a ";"-separated part, the second
                // part names the sub-tag, optionally as "name@screen", and the screen falls back
                // to the current one. Without it, every tag found in the expression is registered
                // on its own.
                if (sTagItem.startsWith("=")) {
                    dely = sTagItem.split(";");
                    if (dely.length >= 2) {
                        // Pokud to ma v podtagu i jmeno obrazovky, tak ho musim vzit
                        String obrazovka = sNazevObrazovky;
                        String nazev = dely[1];
                        if (dely[1].contains("@")) {
                            // The split is limited to 2, so only the first "@" separates name from
                            // screen. "a@b@c" gives the name "a" and the screen "b@c".
                            String[] jmena = dely[1].split("@",2);
                            if (jmena.length > 1) {
                                nazev = jmena[0];
                                obrazovka = jmena[1];
                            }
                        }
                        addTag = new webTag(nazev, Attribdelka, obrazovka, 0, nazev+"@"+obrazovka, VizDefJednyAnimace, null,Boolean.FALSE);
                        if (mapaUzitychObrazovek != null) {
                            mapaUzitychObrazovek.put(obrazovka,"");
                        }
                        obj.data.add(addTag);
                    } else {
                        ArrayList<String> Nalezeneprvky = data.findTags(sTagItem,false);
                        if (Nalezeneprvky != null) {
                            for (String uplntagvisu:Nalezeneprvky) {
                                String jmenonajit = uplntagvisu;
                                String stranadodnes = sNazevObrazovky;
                                if (uplntagvisu.contains("@")) {
                                    String[] frmtap= uplntagvisu.split("@",2);
                                    if (frmtap!= null && frmtap.length > 1) {
                                        jmenonajit = frmtap[0];
                                        stranadodnes = frmtap[1];
                                    }
                                }
                                addTag = new webTag(jmenonajit,Attribdelka,stranadodnes,0,jmenonajit+"@"+stranadodnes,VizDefJednyAnimace,null,Boolean.FALSE);
                                if (mapaUzitychObrazovek != null) {
                                    mapaUzitychObrazovek.put(stranadodnes,"");
                                }
                                obj.data.add(addTag);
                            }
                        }
                    }
                } else {
                    String nazev = sTagItem;
                    String obrazovka = sNazevObrazovky;
                    if (sTagItem.contains("@")) {
                        String[] rozdelttag = sTagItem.split("@",2);
                        if (rozdelttag!= null && rozdelttag.length >0) nazev = rozdelttag[0];
                        if (rozdelttag!= null && rozdelttag.length >1) obrazovka = rozdelttag[1];
                    }
                    addTag = new webTag(nazev,Attribdelka,obrazovka,0,nazev+"@"+obrazovka,VizDefJednyAnimace,null,Boolean.FALSE);
                    if (mapaUzitychObrazovek != null) {
                        mapaUzitychObrazovek.put(obrazovka,"");
                    }
                    obj.data.add(addTag);
                }
            }

            Gson json = new Gson();
            // Tags from the tag file and from the "<svg>.svg.mem" effect file are merged into obj
            // before it is serialised, so they appear in item [0] and are also grouped by PLC
            // below.
            loadTagsFromFile(parentProjekt, Clines, StrTagFile, puvodniNazevObrazovky, obj, MemMap, HortenatorPriradTag);
            String sNazevEfektyy = parentProjekt.getPathProj() + File.separatorChar + NazevSVG + ".svg" + ".mem";
            readEffectFile(Clines, sNazevEfektyy, puvodniNazevObrazovky, obj, null, MemMap, HortenatorPriradTag);
            String rrr = json.toJson(obj, webTags.class);

            // Tags are grouped by their plc value. A PLC seen for the first time gets a new list,
            // which is stored back into the map.
            if (mTags != null) {
                // tagy se seskupi podle PLC
                for (webTag tag:obj.data) {
                    ArrayList<webTag> tahyListu = mTags.tags.get(tag.plc);
                    if (tahyListu == null) {
                        tahyListu = new ArrayList<>();
                    }
                    tahyListu.add(tag);
                    mTags.tags.put(tag.plc,tahyListu);
                }
            }

            for (webTag mujtag:obj.data) {
                String AdresaMapy = mujtag.address.trim();
                if (!AdresaMapy.isEmpty()) {
                    // Clines keys always carry a connection part. An address that already contains
                    // "@" is used as it is, otherwise "@plc" is appended. Blank addresses are
                    // skipped.
                    if (AdresaMapy.contains("@")) {
                        Clines.put(mujtag.address, 1);
                    } else {
                        Clines.put(mujtag.address+"@"+mujtag.plc, 1);
                    }
                    // The address is corrected for its connection before it is added to MemMap as
                    // "tag@@length" under its PLC.
                    String nactenytag = new RenvimexJS().correctTagByConn(parentProjekt, mujtag.address, puvodniNazevObrazovky);
                    appendToMapList(mujtag.plc,nactenytag+"@@"+mujtag.len,MemMap);
                }
            }

            String ProjectInfo = json.toJson(PravaVizualizace, webAttrPravaViz.class);
            Gson jsontext = new Gson();
            String BugyTxt = jsontext.toJson(Textycotomajitagy,ArrayList.class);
            // The accumulators hold comma-joined JSON objects with no brackets. Wrapping them here
            // makes each one a JSON array, so an empty accumulator becomes "[]".
            JsonDef = "[" + JsonDef + "]";
            JsonDefSound = "[" + JsonDefSound + "]";
            JsonDefPict = "[" + JsonDefPict + "]";
            JsonDefClick = "[" + JsonDefClick + "]";
            AliasDef = "[" + AliasDef + "]";
            String DATARozlisen = "";
            String DATAVyska = "";
            Element SVGel = ((SVGDocument) SVGdoc).getRootElement();
            if (SVGel != null) {
                // The width and height come from the root SVG attributes, lowercased and with "px"
                // removed, so "800PX" becomes "800". Other units are kept as they are.
                DATARozlisen = SVGel.getAttribute("width").toLowerCase().replace("px","");
                DATAVyska = SVGel.getAttribute("height").toLowerCase().replace("px","");
            }
            ArrayList<String> vysledky = new ArrayList<>();
            vysledky.add(rrr.replace("\\u003d", "=").replace("\\=", "="));
            vysledky.add(JsonDef.replace("\\u003d", "=").replace("\\=", "="));
            vysledky.add(JsonDefSound.replace("\\u003d", "=").replace("\\=", "="));
            vysledky.add(JsonDefPict.replace("\\u003d", "=").replace("\\=", "="));
            vysledky.add(JsonDefClick.replace("\\u003d", "=").replace("\\=", "="));
            vysledky.add(ProjectInfo.replace("\\u003d", "=").replace("\\=", "="));
            vysledky.add(AliasDef.replace("\\u003d", "=").replace("\\=", "="));
            vysledky.add(DATARozlisen);
            vysledky.add(DATAVyska);
            vysledky.add(BugyTxt);
            return vysledky;
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        return null;
    }

    // Tag "nazev@plc" prepise podle mapy na "prefix+nazev@noveplc" (hodnota mapy je "noveplc;prefix")
    public static String addPrefix2Tag(String tag, HashMap<String,String> Mapa) {
        String NovyTag = tag;
        if (Mapa!= null) {
            try {
                String[] dviastrinky = NovyTag.split("@");
                String tagpar = Mapa.get(dviastrinky[1]);
                if (tagpar!= null) {
                    String [] tagprfpar = tagpar.split(";");
                    String novaptfx = ""; if (tagprfpar.length > 1) novaptfx = tagprfpar[1];
                    NovyTag = novaptfx+dviastrinky[0]+"@"+tagprfpar[0];
                }
            } catch(Exception e) {
            }
        }
        return NovyTag;
    }

    // Do vnorene mapy pod AnimName a Parametr pripoji hodnotu, oddelene ";"
    private static void appendNestedValue(HashMap<String, HashMap<String, String>> Mapa, String AnimName, String Parametr, String Hodnota) {
        if (Mapa!= null) {
            try {
                HashMap<String, String> jmenovanaanimace = Mapa.get(AnimName);
                if (jmenovanaanimace == null) {
                    jmenovanaanimace = new HashMap<>();
                }
                String puvodni = jmenovanaanimace.get(Parametr);
                if (puvodni == null) puvodni = "";
                if (!puvodni.isEmpty()) puvodni = puvodni + ";";
                puvodni = puvodni + Hodnota;
                jmenovanaanimace.put(Parametr,puvodni);
                Mapa.put(AnimName, jmenovanaanimace);
            } catch(Exception e) {
                data.printStackTrace(e);
            }
        }
    }


}
