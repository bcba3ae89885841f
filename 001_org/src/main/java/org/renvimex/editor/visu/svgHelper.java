package org.renvimex.editor.visu;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;

import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * Контейнер для statik функций для работы SVG
 */
public class svgHelper {
    /**
     * Получить SVG документ по имени файла.
     *
     * @param path Имя файла
     * @return SVG документ
     */
    static public SVGDocument getSvgFromString(String path) {
        // Relative paths resolve against the process working directory, as with any File.
        return getSvg(new File(path));
    }

    /**
     * Получить SVG документ по файлу.
     * Использует пакет echosvg. Аналог пакета Batik
     *
     * @param path Файл
     * @return SVG документ
     */
    static public SVGDocument getSvg(File path)
    {
        // Declared outside the inner try so the outer catch path still sees it; a failed open
        // throws before assignment and yields null.
        InputStream inputImageFileStream = null;
        try  {
            SVGDocument doc = null;
            inputImageFileStream = new FileInputStream(path);
            try {
                // The null argument leaves the XML parser class unset, so the library picks its
                // default.
                SAXSVGDocumentFactory svgFactory = new SAXSVGDocumentFactory(null);
                // The file URI is passed as the base so relative references inside the SVG resolve
                // against the file's folder.
                doc = svgFactory.createSVGDocument(path.toURI().toASCIIString(), inputImageFileStream);
                doc.setDocumentURI(path.toURI().toASCIIString());
            } catch (Exception e) {
            }

            //Close the input stream
            inputImageFileStream.close();
            // Null when parsing failed, because the inner catch swallows the error and the stream
            // is still closed first.
            return  doc;


        }
        catch(Exception e)  {
            data.printStackTrace(e);


            return null;
        }
    }

    /**
     * Получить размеры SVG документа.
     * Берутся из описания.
     *
     * @param doc SVG документ
     * @return Точка с размером
     */
    static public Point2D.Double getSizeOfDoc(SVGDocument doc)
    {
        // Stays 0,0 if the root or either attribute is missing or unparsable, since any exception
        // keeps the defaults.
        Point2D.Double size = new Point2D.Double(0.0,0.0);
        try {
            SVGSVGElement svgRoot = doc.getRootElement();
            String widths = svgRoot.getAttributeNS(null, "width");
            String heights = svgRoot.getAttributeNS(null, "height");

            Utility utility = new Utility();
            Double width = utility.string2Double(widths);
            Double height = utility.string2Double(heights);

            // Width and height are taken as string2Double returns them, without unit conversion.
            size.x = width;
            size.y = height;
        } catch(Exception e)
        {

        }



        return size;
    }

    /**
     * Получить узел определений
     *
     * @param doc SVG документ
     * @return Узел XML
     */
    static public Element getDefsElement(SVGDocument doc)
    {
        Element def = null;

        NodeList defs = doc.getElementsByTagName("defs");

        // Only the first defs element is returned; null when the document has none.
        if (defs.getLength()>0)
        {
            def = (Element) defs.item(0);
        }

        return def;
    }
}
