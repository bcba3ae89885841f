package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.ResourceBundle;

import javax.swing.JComboBox;

import org.renvimex.editor.svgeditor.svglib.getCreationString;
import org.renvimex.editor.svgeditor.svglib.getSetSelectedItemsProperties;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.svgcombo.SvgComboBox;

/**
 * SVGComboBoxLineStroke
 * =====================
 */
public class SVGComboBoxLineStroke {


    public JComboBox comboBox;
    public Boolean disableAction = Boolean.FALSE;

    private static String dashLineSvg(String strokeDashArray) {
        String ret = "<line x1=\"0\" y1=\"4\" x2=\"150\" y2=\"4\" style=\"stroke:rgb(0,0,0); stroke-width:1; stroke-dasharray:" + strokeDashArray + "; \" />";
        return ret;
    }

    /** Creates a new instance of SVGComboBoxLineStroke */
    public SVGComboBoxLineStroke() {

        LinkedHashMap hm = new LinkedHashMap();

        hm.put(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NONE"), dashLineSvg(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NONE")));
        hm.put("2,1", dashLineSvg("2,1"));
        hm.put("2,2", dashLineSvg("2,2"));
        hm.put("3,2", dashLineSvg("3,2"));
        hm.put("3,3", dashLineSvg("3,3"));
        hm.put("6,3", dashLineSvg("6,3"));
        hm.put("6,6", dashLineSvg("6,6"));
        hm.put("10,5", dashLineSvg("10,5"));
        hm.put("10,10", dashLineSvg("10,10"));
        hm.put("15,10", dashLineSvg("15,10"));
        hm.put("15,15", dashLineSvg("15,15"));
        hm.put("20,15", dashLineSvg("20,15"));
        hm.put("20,20", dashLineSvg("20,20"));
        hm.put("20,10,5,10", dashLineSvg("20,10,5,10"));
        hm.put("20,10,5,5,5,10", dashLineSvg("20,10,5,5,5,10"));

        comboBox = SvgComboBox.createSvgComboBox("lineStroke", hm, 150, 10, 120, Boolean.FALSE, 4, 1);
        Dimension d = new Dimension(112, optionBar.myheight);
        comboBox.setMinimumSize(d);
        comboBox.setMaximumSize(d);
        comboBox.setPreferredSize(d);
        comboBox.setBorder(null);

        comboBox.setFont(getCreationString.FONT);

        comboBox.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent evt) {
                if (disableAction) {
                    return;
                }
                try {
                    String dash = (String) comboBox.getSelectedItem();

                    // the first entry is the localized "none" label
                    if (comboBox.getSelectedIndex() == 0) {
                        dash = "none";
                    }
                    // with nothing selected, set the default dash for new elements
                    if (getSetSelectedItemsProperties.getNumberOfSelectedElements(Boolean.FALSE) == 0) {
                        Editor.getEditor().lineDash = dash;
                        return;
                    }
                    getSetSelectedItemsProperties.setDashArray(dash);


                } catch (Exception e) {
                }
            }
        });


    }

    public static String getSVG(String svg){
        String open = "<svg contentScriptType=\"text/ecmascript\" width=\"181\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:inkscape=\"http://www.inkscape.org/namespaces/inkscape\" zoomAndPan=\"magnify\" contentStyleType=\"text/css\" height=\"53\" viewBox=\"0 0 181 53\" preserveAspectRatio=\"xMidYMid meet\" xmlns=\"http://www.w3.org/2000/svg\"  version=\"1.1\">";
        String ret = open+svg;
        ret+="</svg>";
        return ret;
    }

      public Dimension getPreferredSize() {
        return new Dimension(180, optionBar.myheight);
    }
}
