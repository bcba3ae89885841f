/*
 * Builds a Swing panel for choosing a paint: a plain colour from a colour chooser, a linear or
 * radial gradient, or a pattern. Each resource kind is offered from a predefined grid read from
 * text resource files and from a grid of the resources already in the current editor document.
 * Picking a grid entry loads the resource into the working document doc, shown on the design
 * canvas, and into doc2, a preview document in which the selected shapes are painted with it; the
 * spinners, sliders and stop rows then edit these documents in place. save imports the working
 * resource into the current document's defs, replacing the entry named by selectedID if one is
 * being edited, and getValue turns the active tab's choice into a colour string or a url(#id)
 * reference. The main tab order (colour, gradients, patterns) and the linear/radial sub-tab order
 * drive isLinear, isRadial and isPattern, which many methods use to decide which grid, labels and
 * canvases to touch.
 */
package org.renvimex.hmi.svgeditor.properties;

import io.sf.carte.echosvg.anim.dom.SAXSVGDocumentFactory;
import io.sf.carte.echosvg.swing.JSVGCanvas;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.svglib.GetTransformFromElement;
import org.renvimex.editor.svgeditor.svglib.getStyleFromElement;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.library.Toolkit;
import org.renvimex.hmi.library.color.SVGColorsManager;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.colorchooser.ColorChooser;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.hmi.svgeditor.shape.ImageShape;
import org.renvimex.svgcombo.SVGComboLibrary;
import org.renvimex.svgcombo.SVGGridPanel;
import org.renvimex.svgcombo.SVGGridPanelShowCurrentGradients;
import org.openide.windows.WindowManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

/**
 * A single class holds the whole UI and all editing state. The constructors differ only in the
 * initial colour, tab and preselected gradient they hand to resourcePanelInt, which creates every
 * component and so runs from each of them.
 */
public class resourcePanel extends javax.swing.JPanel {

    /**
     * Creates new form resourcePanel
     */
    public resourcePanel(Boolean basic)
    {
        // Opens on the colour tab (index 0) with the project's black colour and no gradient
        // preselected.
        resourcePanelInt(basic,ProjectData.colorBlack,0,"");
    }
    
    public resourcePanel(Boolean basic,Color color,Integer index)
    {
        // The index chooses the main tab shown first: 0 colour, 1 gradients, 2 patterns. It is
        // passed straight to setSelectedIndex at the end of resourcePanelInt.
        resourcePanelInt(basic,color,index,"");
    }
    /**
     * Takes an existing paint value and preselects the gradient it references. Example:
     * "url(#prefix_id_lin3)" is cut to "prefix_id_lin3"; the test copy drops "prefix_id_" to give
     * "lin3", which starts with "lin", so sel keeps the full "prefix_id_lin3". "url(#pat2)" or a
     * plain colour such as "#ff0000" leaves sel empty, so the panel opens on the colour tab with
     * white.
     */
    public resourcePanel(Boolean basic,String linearSelected)
    {
        String sel="";
        if (linearSelected.startsWith("url(#"))
        {
            // substring(5, length - 1) drops the leading "url(#" and the final character, the
            // closing parenthesis of a well-formed reference.
            String linearSelectedFinal=linearSelected.substring(5,linearSelected.length()-1);
            String linearSelectedFinal2=linearSelectedFinal;
            if (linearSelectedFinal2.startsWith("prefix_id_"))
            {
                linearSelectedFinal2=linearSelectedFinal2.substring(10);
            }
            if (linearSelectedFinal2.startsWith("lin") || linearSelectedFinal2.startsWith("rad"))
            {
                sel=linearSelectedFinal;
            }
        }
        resourcePanelInt(basic,Color.white,0,sel);

    }    
    /**
     * Builds all components, wires their listeners to the private handlers, fills the predefined
     * and user grids, then selects the start tab and the optional gradient. Selecting a tab runs
     * autoselectFirst, which reads gp, gpLin and the other grids, so the grids are built before
     * jTabbedPaneMain.setSelectedIndex near the end.
     */
    public void resourcePanelInt(final Boolean basic,final Color color,final Integer index,final String linearSelected) {

        // The colour chooser is created first and given the initial colour so the colour tab shows
        // it; getValue later reads cch.getColor().
        cch=new ColorChooser(null);
        cch.setColor(color);
        
        
        // The anonymous listener classes below call back through self, because inside them this
        // refers to the listener object, not to the panel.
        final resourcePanel self=this;        
        
        jTabbedPaneMain = new javax.swing.JTabbedPane();
        colorPanel = new javax.swing.JPanel();        
        jSplitPaneGradients = new org.renvimex.datamodule.objects.DividerJSplitPane();
        jPanel2 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jButton1 = new org.renvimex.editor.buttons.CustomButton().Save();
        jButton2 = new org.renvimex.hmi.buttons.CustomButton("Plus16");
        jTabbedPaneGradientsParams = new javax.swing.JTabbedPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        panelGradProp = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        lgId = new javax.swing.JTextField();
        lgM = new javax.swing.JLabel();
        lgX1l = new javax.swing.JLabel();
        lgY1l = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        lgX2l = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        lgY2l = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        lgComboSpread = new javax.swing.JComboBox<>();
        jLabel11 = new javax.swing.JLabel();
        jSpinnerAngle = new javax.swing.JSpinner();
        jLabel12 = new javax.swing.JLabel();
        lgX1 = new javax.swing.JSpinner();
        lgY1 = new javax.swing.JSpinner();
        lgX2 = new javax.swing.JSpinner();
        lgY2 = new javax.swing.JSpinner();
        jTabbedPaneGradientsShow = new javax.swing.JTabbedPane();
        jSVGCanvasGradientsDesign = new JSVGCanvas();
        jSVGCanvasGradientsPreview = new JSVGCanvas();
        jTabbedPane5 = new javax.swing.JTabbedPane();
        jSplitPaneLinearGrad = new org.renvimex.datamodule.objects.DividerJSplitPane();
        linearGradientPanel = new javax.swing.JPanel();
        linearGradientPredefinedPanel = new javax.swing.JPanel();
        jSplitPaneRadialGrad = new org.renvimex.datamodule.objects.DividerJSplitPane();
        radialGradientPanel = new javax.swing.JPanel();
        radialGradientPredefinedPanel = new javax.swing.JPanel();
        jSplitPanePatterns = new org.renvimex.datamodule.objects.DividerJSplitPane();
        jPanelProperties = new javax.swing.JPanel();
        jTabbedPanePatterns = new javax.swing.JTabbedPane();
        jSVGCanvasPatternsDesign = new JSVGCanvas();
        jSVGCanvasPatternsPreview = new JSVGCanvas();
        jButton5 = new org.renvimex.editor.buttons.CustomButton().Save();
        labelColor = new javax.swing.JLabel();
        textColor = new javax.swing.JTextField();
        sliderOpacity  = new javax.swing.JSlider();
        jLabel2 = new javax.swing.JLabel();
        jSliderScaleMarker = new javax.swing.JSlider();
        jLabel3 = new javax.swing.JLabel();
        jSliderRotateMarker = new javax.swing.JSlider();
        jLabel4 = new javax.swing.JLabel();
        jSliderTranslateMarkerX = new javax.swing.JSlider();
        jLabel7 = new javax.swing.JLabel();
        jSliderTranslateMarkerY = new javax.swing.JSlider();
        jLabel9 = new javax.swing.JLabel();
        jTextFieldID = new javax.swing.JTextField();
        jSplitPanePatternsMain = new org.renvimex.datamodule.objects.DividerJSplitPane();
        patternPanelUser = new javax.swing.JPanel();
        patternPanel = new javax.swing.JPanel();

        // Each change of main tab runs autoselectFirst. On the colour tab it matches no branch and
        // does nothing; on the gradient or pattern tab it loads the remembered or first resource
        // into the canvases.
        jTabbedPaneMain.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                self.autoselectFirst();
            }
        });

        colorPanel.setLayout(new java.awt.BorderLayout());
        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.colorPanel.TabConstraints.tabTitle"), colorPanel); // NOI18N

        jSplitPaneGradients.setDividerLocation(460);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/save.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButton1, org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jButton1.text")); // NOI18N
        // jButton1 writes the resource shown in the gradient editor into the document through
        // save, the same handler the pattern tab's jButton5 uses.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                self.save();
            }
        });

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Plus16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButton2, org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jButton2.text")); // NOI18N
        // jButton2 appends one stop to the current gradient; modifySVGLinearResourceAddColorInt
        // shows how the new stop's offset is derived.
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                self.modifySVGLinearResourceAddColor();
            }
        });

        javax.swing.GroupLayout jPanel10Layout = new javax.swing.GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 78, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButton2)
                .addContainerGap())
        );
        // linkSize gives both buttons the same width.
        jPanel10Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButton1, jButton2});

        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel10Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton1)
                    .addComponent(jButton2))
            )
        );

        // Caps the parameter tabs at 204 x 262; updateSVGLinearResource later sets their preferred
        // height to the same 262.
        jTabbedPaneGradientsParams.setMaximumSize(new java.awt.Dimension(204, 262));

        // Starts as a row layout, but updateSVGLinearResource installs a PAGE_AXIS BoxLayout on
        // every refresh so the stop rows stack vertically inside jScrollPane1.
        panelGradProp.setLayout(new BoxLayout(panelGradProp, BoxLayout.LINE_AXIS));
        jScrollPane1.setViewportView(panelGradProp);

        jTabbedPaneGradientsParams.addTab(org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jScrollPane1.TabConstraints.tabTitle"), jScrollPane1); // NOI18N

        jLabel1.setFont(new java.awt.Font("Lucida Grande", 0, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel1.text")); // NOI18N

        // lgId holds the id that save writes for gradients; updateSVGLinearResource fills it with
        // the resource's id or, for "grad1", with a generated one.
        lgId.setFont(new java.awt.Font("Lucida Grande", 0, 12)); // NOI18N
        lgId.setText(org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.lgId.text")); // NOI18N
        lgId.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }
        });

        lgM.setFont(new java.awt.Font("Lucida Grande", 0, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(lgM, org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.lgM.text")); // NOI18N

        lgX1l.setFont(new java.awt.Font("Lucida Grande", 0, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(lgX1l, org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.lgX1l.text")); // NOI18N

        lgY1l.setFont(new java.awt.Font("Lucida Grande", 0, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(lgY1l, org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.lgY1l.text")); // NOI18N

        jLabel5.setFont(new java.awt.Font("Lucida Grande", 0, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel5.text")); // NOI18N

        jLabel6.setFont(new java.awt.Font("Lucida Grande", 0, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel6.text")); // NOI18N

        lgX2l.setFont(new java.awt.Font("Lucida Grande", 0, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(lgX2l, org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.lgX2l.text")); // NOI18N

        jLabel8.setFont(new java.awt.Font("Lucida Grande", 0, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel8, org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel8.text")); // NOI18N

        lgY2l.setFont(new java.awt.Font("Lucida Grande", 0, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(lgY2l, org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.lgY2l.text")); // NOI18N

        jLabel10.setFont(new java.awt.Font("Lucida Grande", 0, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel10, org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel10.text")); // NOI18N

        // Entry order is fixed: index 0 pad, 1 reflect, 2 repeat, the same mapping that
        // applySpreadMethod writes and updateSVGLinearResource reads back.
        lgComboSpread.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Pad", "Reflect", "Repeat" }));
        lgComboSpread.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                self.applySpreadMethod();
            }
        });

        jLabel11.setFont(new java.awt.Font("Lucida Grande", 0, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel11, org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel11.text")); // NOI18N

        jSpinnerAngle.setFont(new java.awt.Font("Lucida Grande", 0, 12)); // NOI18N
        // Range 0 to 360 in steps of 1. For linear gradients this spinner is the rotation angle;
        // for radial ones updateSVGLinearResource loads the r attribute into it and onAngleChanged
        // writes it back as a percentage, while lgM's label text switches between the two
        // meanings.
        jSpinnerAngle.setModel(new javax.swing.SpinnerNumberModel(0.0d, 0.0d, 360.0d, 1.0d));
        jSpinnerAngle.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                self.onAngleChanged();
            }
        });

        jLabel12.setFont(new java.awt.Font("Lucida Grande", 0, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel12, org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel12.text")); // NOI18N

        lgX1.setFont(new java.awt.Font("Lucida Grande", 0, 12)); // NOI18N
        // The four point spinners share a 0 to 100 percent model. lgX1, lgY1, lgX2 and lgY2 edit
        // x1, y1, x2, y2 of a linear gradient and cx, cy, fx, fy of a radial one; the mapping
        // appears both in onX1Changed through onY2Changed and in updateSVGLinearResource, and the
        // two must stay in step.
        lgX1.setModel(new javax.swing.SpinnerNumberModel(0.0d, 0.0d, 100.0d, 1.0d));
        lgX1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                self.onX1Changed();
            }
        });

        lgY1.setFont(new java.awt.Font("Lucida Grande", 0, 12)); // NOI18N
        lgY1.setModel(new javax.swing.SpinnerNumberModel(0.0d, 0.0d, 100.0d, 1.0d));
        lgY1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                self.onY1Changed();
            }
        });

        lgX2.setFont(new java.awt.Font("Lucida Grande", 0, 12)); // NOI18N
        lgX2.setModel(new javax.swing.SpinnerNumberModel(0.0d, 0.0d, 100.0d, 1.0d));
        lgX2.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                self.onX2Changed();
            }
        });

        lgY2.setFont(new java.awt.Font("Lucida Grande", 0, 12)); // NOI18N
        lgY2.setModel(new javax.swing.SpinnerNumberModel(0.0d, 0.0d, 100.0d, 1.0d));
        lgY2.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                self.onY2Changed();
            }
        });

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lgY1l, javax.swing.GroupLayout.PREFERRED_SIZE, 37, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lgX1l, javax.swing.GroupLayout.PREFERRED_SIZE, 37, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lgX2l, javax.swing.GroupLayout.PREFERRED_SIZE, 37, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lgY2l, javax.swing.GroupLayout.PREFERRED_SIZE, 37, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lgM, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jSpinnerAngle)
                            .addComponent(lgX1)
                            .addComponent(lgY1)
                            .addComponent(lgX2)
                            .addComponent(lgY2)
                            .addComponent(lgComboSpread, 0, 103, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel12, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel10, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(lgId))
                .addGap(0, 0, 0))
        );

        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(lgId, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jSpinnerAngle, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel12, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(lgM, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(3, 3, 3)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lgX1l, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lgX1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(4, 4, 4)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lgY1l, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lgY1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lgX2l, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lgX2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lgY2l, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lgY2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lgComboSpread, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11))
                .addGap(0, 0, 0))
        );

        // Gives every input in the parameter tab the same height.
        jPanel4Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jSpinnerAngle, lgComboSpread, lgId, lgX1, lgX2, lgY1, lgY2});

        jTabbedPaneGradientsParams.addTab(org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jPanel4.TabConstraints.tabTitle"), jPanel4); // NOI18N

        // Two canvas pairs follow, one for gradients and one for patterns: a design canvas showing
        // the working document doc and a preview canvas showing doc2. The preview tabs are removed
        // later when previews are turned off in the project data.
        jSVGCanvasGradientsDesign.setBackground(javax.swing.UIManager.getDefaults().getColor("Panel.background"));

        javax.swing.GroupLayout jSVGCanvasGradientsDesignLayout = new javax.swing.GroupLayout(jSVGCanvasGradientsDesign);
        jSVGCanvasGradientsDesign.setLayout(jSVGCanvasGradientsDesignLayout);
        jSVGCanvasGradientsDesignLayout.setHorizontalGroup(
            jSVGCanvasGradientsDesignLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 183, Short.MAX_VALUE)
        );
        jSVGCanvasGradientsDesignLayout.setVerticalGroup(
            jSVGCanvasGradientsDesignLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        jTabbedPaneGradientsShow.addTab(org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jSVGCanvasGradientsDesign.TabConstraints.tabTitle"), jSVGCanvasGradientsDesign); // NOI18N

        jSVGCanvasGradientsPreview.setBackground(javax.swing.UIManager.getDefaults().getColor("Panel.background"));

        javax.swing.GroupLayout jSVGCanvasGradientsPreviewLayout = new javax.swing.GroupLayout(jSVGCanvasGradientsPreview);
        jSVGCanvasGradientsPreview.setLayout(jSVGCanvasGradientsPreviewLayout);
        jSVGCanvasGradientsPreviewLayout.setHorizontalGroup(
            jSVGCanvasGradientsPreviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 183, Short.MAX_VALUE)
        );
        jSVGCanvasGradientsPreviewLayout.setVerticalGroup(
            jSVGCanvasGradientsPreviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        jTabbedPaneGradientsShow.addTab(org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jSVGCanvasGradientsPreview.TabConstraints.tabTitle"), jSVGCanvasGradientsPreview); // NOI18N

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPaneGradientsParams, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel10, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jTabbedPaneGradientsShow, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jTabbedPaneGradientsShow, javax.swing.GroupLayout.PREFERRED_SIZE, 146, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jTabbedPaneGradientsParams, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jPanel10, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(76, Short.MAX_VALUE))
        );

        // Right side of the gradient tab: preview tabs on top, parameter tabs below them, then the
        // save and add-stop buttons.
        jSplitPaneGradients.setRightComponent(jPanel2);

        // Switching between the linear and radial sub-tabs reloads the remembered or first
        // resource of that kind and refreshes the delete and duplicate buttons, since selectedID
        // may have changed.
        jTabbedPane5.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
        self.autoselectFirst();
        self.updateButtons();
            }
        });

        // Each gradient kind splits vertically into user resources on top and predefined ones
        // below; rereadUserGradientsLin and rereadUserGradientsRad move the divider to fit the
        // user grid.
        jSplitPaneLinearGrad.setDividerLocation(200);
        jSplitPaneLinearGrad.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        linearGradientPanel.setMaximumSize(new java.awt.Dimension(400, 200));
        linearGradientPanel.setPreferredSize(new java.awt.Dimension(400, 200));
        linearGradientPanel.setLayout(new java.awt.BorderLayout());
        jSplitPaneLinearGrad.setTopComponent(linearGradientPanel);

        linearGradientPredefinedPanel.setPreferredSize(new java.awt.Dimension(400, 150));
        linearGradientPredefinedPanel.setLayout(new java.awt.BorderLayout());
        jSplitPaneLinearGrad.setRightComponent(linearGradientPredefinedPanel);

        jTabbedPane5.addTab(org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jSplitPaneLinearGrad.TabConstraints.tabTitle"), jSplitPaneLinearGrad); // NOI18N

        jSplitPaneRadialGrad.setDividerLocation(200);
        jSplitPaneRadialGrad.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        radialGradientPanel.setLayout(new java.awt.BorderLayout());
        jSplitPaneRadialGrad.setTopComponent(radialGradientPanel);

        radialGradientPredefinedPanel.setLayout(new java.awt.BorderLayout());
        jSplitPaneRadialGrad.setRightComponent(radialGradientPredefinedPanel);

        jTabbedPane5.addTab(org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jSplitPaneRadialGrad.TabConstraints.tabTitle"), jSplitPaneRadialGrad); // NOI18N

        jSplitPaneGradients.setLeftComponent(jTabbedPane5);

        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jSplitPaneGradients.TabConstraints.tabTitle"), jSplitPaneGradients); // NOI18N

        jSplitPanePatterns.setDividerLocation(460);

        jSVGCanvasPatternsDesign.setBackground(javax.swing.UIManager.getDefaults().getColor("Panel.background"));

        javax.swing.GroupLayout jSVGCanvasPatternsDesignLayout = new javax.swing.GroupLayout(jSVGCanvasPatternsDesign);
        jSVGCanvasPatternsDesign.setLayout(jSVGCanvasPatternsDesignLayout);
        jSVGCanvasPatternsDesignLayout.setHorizontalGroup(
            jSVGCanvasPatternsDesignLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 183, Short.MAX_VALUE)
        );
        jSVGCanvasPatternsDesignLayout.setVerticalGroup(
            jSVGCanvasPatternsDesignLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        jTabbedPanePatterns.addTab(org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jSVGCanvasPatternsDesign.TabConstraints.tabTitle"), jSVGCanvasPatternsDesign); // NOI18N

        jSVGCanvasPatternsPreview.setBackground(javax.swing.UIManager.getDefaults().getColor("Panel.background"));

        javax.swing.GroupLayout jSVGCanvasPatternsPreviewLayout = new javax.swing.GroupLayout(jSVGCanvasPatternsPreview);
        jSVGCanvasPatternsPreview.setLayout(jSVGCanvasPatternsPreviewLayout);
        jSVGCanvasPatternsPreviewLayout.setHorizontalGroup(
            jSVGCanvasPatternsPreviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 183, Short.MAX_VALUE)
        );
        jSVGCanvasPatternsPreviewLayout.setVerticalGroup(
            jSVGCanvasPatternsPreviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        jTabbedPanePatterns.addTab(org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jSVGCanvasPatternsPreview.TabConstraints.tabTitle"), jSVGCanvasPatternsPreview); // NOI18N

        // jButton5 shares save with the gradient tab; save reads jTextFieldID instead of lgId when
        // the pattern tab is active.
        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/save.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButton5, org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jButton5.text")); // NOI18N
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            self.save();
            }
        });

        // The colour swatch for patterns; clicking it opens a colour dialog through chooseColor.
        labelColor.setBackground(new java.awt.Color(255, 51, 51));
        org.openide.awt.Mnemonics.setLocalizedText(labelColor, org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.labelColor.text")); // NOI18N
        labelColor.setToolTipText(org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.labelColor.toolTipText")); // NOI18N
        labelColor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        labelColor.setOpaque(true);
        labelColor.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
            self.chooseColor();
            }
        });

        textColor.setFont(new java.awt.Font("Lucida Grande", 0, 11)); // NOI18N
        textColor.setText(org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.textColor.text")); // NOI18N
        textColor.setMaximumSize(new java.awt.Dimension(66, 26));
        textColor.setMinimumSize(new java.awt.Dimension(66, 26));
        textColor.setPreferredSize(new java.awt.Dimension(66, 26));
        // Pressing Enter and leaving the field both apply the typed colour through
        // onTextColorChanged.
        textColor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                self.onTextColorAction();
            }
        });
        textColor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                self.onTextColorFocusLost();
            }
        });

        textColor.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
            }
        });

        // The slider keeps the default 0 to 100 range; onOpacityChanged divides by 100, so 40
        // becomes opacity 0.4.
        sliderOpacity.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                self.onOpacityChanged();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel2.text")); // NOI18N

        // The slider value goes unchanged into scale(v,v) in updatePatternTransform, so the
        // starting value 10 means scale(10,10).
        jSliderScaleMarker.setValue(10);
        jSliderScaleMarker.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                self.onScaleChanged();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel3.text")); // NOI18N

        // Rotation in whole degrees, 0 to 360, written as rotate(v,0,0).
        jSliderRotateMarker.setMaximum(360);
        jSliderRotateMarker.setValue(0);
        jSliderRotateMarker.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                self.onRotateChanged();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel4.text")); // NOI18N

        // Both translation sliders keep the default 0 to 100 range and are written as
        // translate(x,y) in user units.
        jSliderTranslateMarkerX.setValue(0);
        jSliderTranslateMarkerX.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                self.onTranslateXChanged();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel7, org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel7.text")); // NOI18N

        jSliderTranslateMarkerY.setValue(0);
        jSliderTranslateMarkerY.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                self.onTranslateYChanged();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel9, org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel9.text")); // NOI18N

        // jTextFieldID plays the role of lgId for patterns: save reads the id from it when the
        // pattern tab is active, and updateSVGLinearResource fills it.
        jTextFieldID.setFont(new java.awt.Font("Lucida Grande", 0, 11)); // NOI18N
        jTextFieldID.setText(org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jTextFieldID.text")); // NOI18N

        javax.swing.GroupLayout jPanelPropertiesLayout = new javax.swing.GroupLayout(jPanelProperties);
        jPanelProperties.setLayout(jPanelPropertiesLayout);
        jPanelPropertiesLayout.setHorizontalGroup(
            jPanelPropertiesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelPropertiesLayout.createSequentialGroup()
                .addComponent(jButton5, javax.swing.GroupLayout.PREFERRED_SIZE, 78, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
            .addComponent(jTabbedPanePatterns, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addGroup(jPanelPropertiesLayout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addGroup(jPanelPropertiesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jSliderRotateMarker, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSliderTranslateMarkerX, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSliderTranslateMarkerY, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE)
                    .addComponent(jSliderScaleMarker, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanelPropertiesLayout.createSequentialGroup()
                        .addComponent(labelColor, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(textColor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(1, 1, 1)
                        .addComponent(sliderOpacity, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                    .addGroup(jPanelPropertiesLayout.createSequentialGroup()
                        .addGroup(jPanelPropertiesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4)
                            .addComponent(jLabel7)
                            .addComponent(jLabel2))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanelPropertiesLayout.createSequentialGroup()
                        .addComponent(jLabel9)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFieldID)))
                .addContainerGap())
        );
        jPanelPropertiesLayout.setVerticalGroup(
            jPanelPropertiesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelPropertiesLayout.createSequentialGroup()
                .addComponent(jTabbedPanePatterns, javax.swing.GroupLayout.PREFERRED_SIZE, 146, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelPropertiesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(sliderOpacity, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(textColor, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(labelColor, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelPropertiesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel9)
                    .addComponent(jTextFieldID, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addComponent(jLabel2)
                .addGap(3, 3, 3)
                .addComponent(jSliderScaleMarker, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(jLabel3)
                .addGap(3, 3, 3)
                .addComponent(jSliderRotateMarker, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(jLabel4)
                .addGap(3, 3, 3)
                .addComponent(jSliderTranslateMarkerX, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(jLabel7)
                .addGap(3, 3, 3)
                .addComponent(jSliderTranslateMarkerY, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButton5)
                .addContainerGap())
        );

        jPanelPropertiesLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {labelColor, sliderOpacity, textColor});

        jPanelPropertiesLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jSliderRotateMarker, jSliderScaleMarker, jSliderTranslateMarkerX, jSliderTranslateMarkerY});

        jSplitPanePatterns.setRightComponent(jPanelProperties);

        // The pattern tab splits vertically with user patterns on top and predefined ones below;
        // rereadUserGradientsPat moves this divider.
        jSplitPanePatternsMain.setDividerLocation(200);
        jSplitPanePatternsMain.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        patternPanelUser.setLayout(new java.awt.BorderLayout());
        jSplitPanePatternsMain.setTopComponent(patternPanelUser);

        patternPanel.setLayout(new java.awt.BorderLayout());
        jSplitPanePatternsMain.setRightComponent(patternPanel);

        jSplitPanePatterns.setLeftComponent(jSplitPanePatternsMain);

        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(resourcePanel.class, "resourcePanel.jSplitPanePatterns.TabConstraints.tabTitle"), jSplitPanePatterns); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The main tab pane fills the whole panel in both directions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, 696, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPaneMain, javax.swing.GroupLayout.Alignment.TRAILING)
        );
        // isFill decides how showPreviewCanvas applies the resource to the selected shapes: true
        // replaces their fill, false their stroke.
        this.isFill = basic;
        // The chooser is placed on the colour tab only after the layout is built.
        colorPanel.add(cch, BorderLayout.CENTER);
        colorPanel.repaint();

        jSVGCanvasGradientsDesign.setDocumentState(2);

        // predefined linear gradients
        JPanel f = gp.createGridPanelResourceInFile(this, "linearResource", "resources.txt", widthPict, heightPict, width, Boolean.TRUE, 0, verze);
        // The grid panel reports how many entries it holds through its "count" client property;
        // the row count and preferred height below come from it.
        int countx = (Integer) f.getClientProperty("count");

        // Rows for an eight-column grid, since columns is 400 / 48 = 8. With 20 entries: 1 + 20/8
        // = 3 rows, and 3 * 8 = 24 is not below 20, so it stays 3.
        int county = 1 + countx / columns;
        if (county * columns < countx) {
            county++;
        }

        // Each row takes one caption height plus a 48-pixel picture. The extra JLabelHeight added
        // here is taken off again in the preferred size, so 3 rows give 3 * (JLabelHeight + 48).
        int height = county * (JLabelHeight + heightPict) + JLabelHeight;
        f.setPreferredSize(new Dimension(width, height - JLabelHeight));

        // Width is fixed at 400, so only vertical scrolling is offered.
        JScrollPane scrollPane = new JScrollPane(f);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // Four separate title labels are built because a Swing component can sit in only one
        // container; adding one label twice would move it out of the panel it was first added to.
        JLabel jLabelT1 = new JLabel(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("predefinedGradients"));
        jLabelT1.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        JLabel jLabelT1b = new JLabel(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("predefinedGradientsTitle"));
        jLabelT1b.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        JLabel jLabelT1c = new JLabel(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("predefinedGradients"));
        jLabelT1c.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        JLabel jLabelT1d = new JLabel(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("predefinedGradientsTitle"));
        jLabelT1d.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        // The predefined linear grid goes in the lower half of the linear split, under its title.
        linearGradientPredefinedPanel.add(scrollPane, BorderLayout.CENTER);
        linearGradientPredefinedPanel.add(jLabelT1, BorderLayout.NORTH);
        linearGradientPredefinedPanel.repaint();

        // user defined
        linButtonsPanel = new resourcePanelButtons(this);
        linButtonsPanel.setBackground(javax.swing.UIManager.getColor("Panel.background"));

        // linButtonsPanel must exist before this call, because rereadUserGradientsLin, and the
        // radial and pattern versions too, read its preferred height to place the split divider.
        rereadUserGradientsLin();

        linearGradientPanel.add(jLabelT1b, BorderLayout.NORTH);
        linearGradientPanel.add(linButtonsPanel, BorderLayout.SOUTH);
        // The gradient split divider is set to 460 again after the panels are filled.
        jSplitPaneGradients.setDividerLocation(460);

        // rad
        radButtonsPanel = new resourcePanelButtons(this);
        radialGradientPanel.add(jLabelT1d, BorderLayout.NORTH);
        radialGradientPanel.add(radButtonsPanel, BorderLayout.SOUTH);
        // The radial user grid is built after radButtonsPanel is placed; its divider offset still
        // comes from linButtonsPanel, created above.
        rereadUserGradientsRad();

        // predefined radial gradients
        JPanel f2 = gp2.createGridPanelResourceInFile(this, "radialResource", "resourcesrad.txt", widthPict, heightPict, width, Boolean.TRUE, 0, verze);
        // Same row arithmetic as the linear grid, for entries read from resourcesrad.txt.
        int countx2 = (Integer) f2.getClientProperty("count");
        int county2 = 1 + countx2 / columns;
        if (county2 * columns < countx2) {
            county2++;
        }

        int height2 = county2 * (JLabelHeight + heightPict) + JLabelHeight;
        f2.setPreferredSize(new Dimension(width, height2 - JLabelHeight));

        JScrollPane scrollPane2 = new JScrollPane(f2);
        scrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        radialGradientPredefinedPanel.add(scrollPane2, BorderLayout.CENTER);
        radialGradientPredefinedPanel.add(jLabelT1c, BorderLayout.NORTH);
        radialGradientPredefinedPanel.repaint();

        // predefined patterns
        JPanel fp2 = gp3.createGridPanelResourceInFile(this, "patternResource", "patterns.txt", widthPict, heightPict, width, Boolean.TRUE, 0, verze);
        // Pattern entries come from patterns.txt. Unlike the gradient grids, the height here has
        // no extra caption height to subtract, so it is simply rows * (JLabelHeight + 48).
        int countxp2 = (Integer) fp2.getClientProperty("count");
        int countyp2 = 1 + countxp2 / columns;
        if (countyp2 * columns < countxp2) {
            countyp2++;
        }

        int heightp2 = countyp2 * (JLabelHeight + heightPict);
        fp2.setPreferredSize(new Dimension(width, heightp2));

        JScrollPane scrollPanep2 = new JScrollPane(fp2);
        scrollPanep2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        patternPanel.add(scrollPanep2, BorderLayout.CENTER);
        patternPanel.repaint();


        // user pattern
        JLabel jLabelT2b = new JLabel(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("userDefinedPattern"));
        // The pattern titles go NORTH in each half of the pattern split; the predefined title is
        // added to patternPanel after its scroll pane.
        jLabelT2b.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        JLabel jLabelT2c = new JLabel(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("predefinedPatternsLabel"));
        jLabelT2c.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        // updateButtons enables and disables this pattern panel's delete and duplicate buttons
        // just as it does for the gradient panels.
        patButtonsPanel = new resourcePanelButtonsPattern(this);

        patternPanelUser.add(jLabelT2b, BorderLayout.NORTH);
        patternPanel.add(jLabelT2c, BorderLayout.NORTH);
        patternPanelUser.add(patButtonsPanel, BorderLayout.SOUTH);

        // All three user grids exist once this returns, so later tab changes and
        // selectNewlyCreatedElement can find labels in gpLin, gpRad and gpPat.
        rereadUserGradientsPat();

        // A new index fires the main tab listener, so for index 1 or 2 autoselectFirst loads a
        // resource straight away; index 0 is already selected after the tabs are added and fires
        // nothing.
        jTabbedPaneMain.setSelectedIndex(index);
        // With previews turned off the preview tabs are removed, but showPreviewCanvas still
        // builds doc2 and the editing methods keep updating it.
        if (!ProjectData.ResourcesDialogShowPreview) {
            jTabbedPaneGradientsShow.remove(this.jSVGCanvasGradientsPreview);
            jTabbedPanePatterns.remove(this.jSVGCanvasPatternsPreview);
        }

        // Preselection only targets user gradients: the id is looked up in gpLin or gpRad, which
        // hold the current document's resources. If no label exists for it, whatever
        // autoselectFirst chose stays selected.
        if (!linearSelected.isBlank()) {
            // Selecting the gradient tab already runs autoselectFirst, before the sub-tab is
            // chosen below.
            jTabbedPaneMain.setSelectedComponent(jSplitPaneGradients);

            String finalSelected = linearSelected;
            String testSelected = linearSelected;
            if (testSelected.startsWith("prefix_id_")) {
                testSelected = testSelected.substring(10);
            }
            // Any id whose unprefixed form does not start with "lin" opens the radial sub-tab; the
            // constructor only passes ids starting with "lin" or "rad".
            if (testSelected.startsWith("lin")) {
                jTabbedPane5.setSelectedComponent(jSplitPaneLinearGrad);
            } else {
                jTabbedPane5.setSelectedComponent(jSplitPaneRadialGrad);
            }

            JLabel label = null;
            if (isLinear()) {
                // The lookup keys on the full id, including any "prefix_id_" part; only the
                // sub-tab choice used the stripped form.
                label = (JLabel) gpLin.labels.get(finalSelected);
            } else if (isRadial()) {
                label = (JLabel) gpRad.labels.get(finalSelected);
            } 

            if (label != null) {
                selectNewlyCreatedElement(finalSelected);
            }

        }
    }
    /**
     * Checked by onTextColorChanged; chooseColor raises it while it writes textColor itself and
     * lowers it afterwards.
     */
    private Boolean disableText = Boolean.FALSE;
    private javax.swing.JPanel colorPanel;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton5;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanelProperties;
    private JSVGCanvas jSVGCanvasGradientsDesign;
    private JSVGCanvas jSVGCanvasGradientsPreview;
    private JSVGCanvas jSVGCanvasPatternsDesign;
    private JSVGCanvas jSVGCanvasPatternsPreview;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSlider jSliderRotateMarker;
    private javax.swing.JSlider jSliderScaleMarker;
    private javax.swing.JSlider jSliderTranslateMarkerX;
    private javax.swing.JSlider jSliderTranslateMarkerY;
    private javax.swing.JSpinner jSpinnerAngle;
    private javax.swing.JSplitPane jSplitPaneGradients;
    private javax.swing.JSplitPane jSplitPaneLinearGrad;
    private javax.swing.JSplitPane jSplitPanePatterns;
    private javax.swing.JSplitPane jSplitPanePatternsMain;
    private javax.swing.JSplitPane jSplitPaneRadialGrad;
    private javax.swing.JTabbedPane jTabbedPane5;
    private javax.swing.JTabbedPane jTabbedPaneGradientsParams;
    private javax.swing.JTabbedPane jTabbedPaneGradientsShow;
    /**
     * Public tab pane whose order, 0 colour, 1 gradients, 2 patterns, is what getValue, isLinear,
     * isRadial and isPattern test against.
     */
    public javax.swing.JTabbedPane jTabbedPaneMain;
    private javax.swing.JTabbedPane jTabbedPanePatterns;
    private javax.swing.JTextField jTextFieldID;
    public javax.swing.JLabel labelColor;
    private javax.swing.JComboBox<String> lgComboSpread;
    private javax.swing.JTextField lgId;
    private javax.swing.JLabel lgM;
    private javax.swing.JSpinner lgX1;
    private javax.swing.JLabel lgX1l;
    private javax.swing.JSpinner lgX2;
    private javax.swing.JLabel lgX2l;
    private javax.swing.JSpinner lgY1;
    private javax.swing.JLabel lgY1l;
    private javax.swing.JSpinner lgY2;
    private javax.swing.JLabel lgY2l;
    private javax.swing.JPanel linearGradientPanel;
    private javax.swing.JPanel linearGradientPredefinedPanel;
    private javax.swing.JPanel panelGradProp;
    private javax.swing.JPanel patternPanel;
    private javax.swing.JPanel patternPanelUser;
    private javax.swing.JPanel radialGradientPanel;
    private javax.swing.JPanel radialGradientPredefinedPanel;
    public javax.swing.JSlider sliderOpacity;
    public javax.swing.JTextField textColor;
    /**
     * Each grid cell is 48 x 48 pixels and each grid is 400 pixels wide; these three fields also
     * fix columns below.
     */
    int widthPict = 48;
    int heightPict = 48;
    int width = 400;
    /**
     * Remembered labels, one per resource kind and source. autoselectFirst uses them to restore
     * the previous choice when a tab is shown again, and the select methods clear the highlight on
     * the other source's label of the same kind.
     */
    private JLabel linearGradientSelectedLabelPredefined = null;
    private JLabel linearGradientSelectedLabelUser = null;
    private JLabel radialGradientSelectedLabelPredefined = null;
    private JLabel radialGradientSelectedLabelUser = null;
    private JLabel patternGradientSelectedLabelPredefined = null;
    private JLabel patternGradientSelectedLabelUser = null;
    /**
     * Working copy of the selected resource, which is the first child of its root. save imports
     * that element into the document, and the editing methods change it and reload it into the
     * design canvas.
     */
    private SVGDocument doc = null;
    /**
     * Preview document built by showPreviewCanvas. Its root starts with an empty defs element, so
     * the resource sits at the second child; methods that edit doc2 use
     * getFirstChild().getNextSibling(), or compare against this field to reach that child.
     */
    private SVGDocument doc2 = null;
    /**
     * Overwritten in resourcePanelInt with the constructor's basic argument.
     */
    public Boolean isFill = Boolean.TRUE;
    public resourcePanelButtons linButtonsPanel = null;
    public resourcePanelButtons radButtonsPanel = null;
    public resourcePanelButtonsPattern patButtonsPanel = null;
    /**
     * Id of the document resource being edited, or null when a predefined resource is shown. save
     * replaces the element with this id, removeGradient and duplicateGradient act on it, and
     * updateButtons enables delete and duplicate only while it is set.
     */
    private String selectedID = null;
    /**
     * True when the user grid, not the predefined one, supplied the current resource of that kind;
     * getValue skips save when it is true, and autoselectFirst uses it to choose which remembered
     * label to restore.
     */
    private Boolean isLinearUserSelected = Boolean.FALSE;
    private Boolean isRadialUserSelected = Boolean.FALSE;
    private Boolean isPatternUserSelected = Boolean.FALSE;
    public ResourceDialog rodic = null;
    /**
     * Grids of the resources found in the current document, one per kind. Their labels map is
     * keyed by resource id; selectedLabel and firstLabel drive highlighting, getValue and
     * autoselectFirst.
     */
    final private SVGGridPanelShowCurrentGradients gpLin = new SVGGridPanelShowCurrentGradients(Boolean.TRUE, Boolean.FALSE);
    final private SVGGridPanelShowCurrentGradients gpRad = new SVGGridPanelShowCurrentGradients(Boolean.FALSE, Boolean.FALSE);
    final private SVGGridPanelShowCurrentGradients gpPat = new SVGGridPanelShowCurrentGradients(Boolean.FALSE, Boolean.TRUE);
    /**
     * Caption height per grid row: the preferred height of a sample label plus 5 pixels, so it
     * follows the look-and-feel font.
     */
    final private int JLabelHeight = (new JLabel("hu")).getPreferredSize().height + 5;
    /**
     * 400 / 48 = 8 columns by integer division. Field initialisers run in textual order, so width
     * and widthPict must stay declared above this field.
     */
    final private int columns = width / widthPict;
    private ColorChooser cch;
    private JPanel myLinearRes = null;
    private JPanel myRadialRes = null;
    private JPanel myPatternRes = null;
    /**
     * Kept so that each reread can remove the previous user grid's scroll pane before adding the
     * new one.
     */
    private JScrollPane scrollPane2 = null;
    private JScrollPane scrollPaneRad2 = null;
    private JScrollPane scrollPanePat2 = null;
    /**
     * Predefined grids for linear gradients, radial gradients and patterns; their firstLabel and
     * selectedLabel are read by autoselectFirst and savePattern.
     */
    final private SVGGridPanel gp = new SVGGridPanel();
    final private SVGGridPanel gp2 = new SVGGridPanel();
    final private SVGGridPanel gp3 = new SVGGridPanel();
    final private int verze = 5;
    /**
     * Border for a label that loses the highlight; compound is the 2-pixel blue line drawn around
     * the selected label.
     */
    final private EmptyBorder emptyBorder = new EmptyBorder(5, 5, 5, 5);
    
    final private Border compound = BorderFactory.createLineBorder(new Color(75, 173, 221),2);
    /**
     * Returns the paint for the active tab. On the colour tab it is the chooser's colour as a
     * string, or "#00FFCC" if none. On the gradient and pattern tabs a predefined choice is first
     * copied into the document by save, which also selects the copy, and the selected label's text
     * then gives the reference: label "lin3" yields "url(#lin3)".
     */
    public String getValue() {
        String value = "#00FFCC";

        if (jTabbedPaneMain.getSelectedIndex() == 0) {
            Color c = cch.getColor();
            if (c != null) {
                value = Editor.getColorChooser().getColorString(c);
            }
        } else if (jTabbedPaneMain.getSelectedIndex() == 1) {
            // Any failure here, such as no label being selected, keeps the "#00FFCC" default for
            // gradients; for patterns the fallback below is an empty string.
            try {
                if (jTabbedPane5.getSelectedIndex() == 0) {
                    if (isLinearUserSelected == false) {
                        save();
                    }
                    value = "url(#" + gpLin.selectedLabel.getText() + ")";
                } else {
                    if (isRadialUserSelected == false) {
                        save();
                    }
                    value = "url(#" + gpRad.selectedLabel.getText() + ")";
                }
            } catch (Exception e) {

            }
        } else if (isPattern()) {
            // For patterns save runs outside the try; save catches its own exceptions, so none
            // reach this method.
            if (isPatternUserSelected == false) {
                save();
            }
            try {
                value = "url(#" + gpPat.selectedLabel.getText() + ")";
            } catch (Exception e) {
                value = "";
            }
        }

        return value;
    }

    /**
     * Walks element nodes recursively and drops a namespace prefix only when it equals the
     * element's local name: a node named "stop:stop" becomes "stop", while "svg:stop" keeps its
     * prefix. Non-element nodes end the recursion. save applies it to each resource it imports.
     */
    static private void stripNodePrefixes(Node node) {
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            if (node.getPrefix() != null) {
                if (node.getPrefix().equals(node.getLocalName())) {
                    node.setPrefix(null);
                }
            }
            NodeList list = node.getChildNodes();
            for (int i = 0; i < list.getLength(); i++) {
                stripNodePrefixes(list.item(i));
            }
        }
    }

    /**
     * Prepares doc2 to render the editor's resources: each xmlns attribute on svgDocument's root
     * that doc2's root lacks is copied over, then every child of the current handle's defs is
     * imported into doc2's defs. The defs content comes from the editor's current handle rather
     * than from svgDocument, which only supplies the namespace declarations.
     */
    public static void addResources(SVGDocument svgDocument, SVGDocument doc2) {
        try {
            NamedNodeMap attrs = svgDocument.getRootElement().getAttributes();
            Element rootNode = doc2.getRootElement();

            // update namespaces
            for (int j = 0; j < attrs.getLength(); j++) {
                String nodeName = attrs.item(j).getNodeName();
                if (nodeName != null) {
                    if (nodeName.contains("xmlns")) {
                        // A declaration already present on doc2's root is left as it is.
                        if (rootNode.hasAttributeNS(attrs.item(j).getNamespaceURI(), attrs.item(j).getNodeName()) == false) {
                            rootNode.setAttributeNS(attrs.item(j).getNamespaceURI(), attrs.item(j).getNodeName(), attrs.item(j).getNodeValue());
                        }
                    }
                }
            }


            SVGHandle curHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            Element tmp = curHandle.getSvgResourcesManager().getDefsElement();
            NodeList resources = tmp.getChildNodes();
            Element r = doc2.getRootElement();
            // Falls back to the root's first child when doc2 has no defs element; otherwise the
            // first defs found by tag name is used.
            Element defs = (Element) r.getFirstChild();

            NodeList n = doc2.getElementsByTagName("defs");
            if (n.getLength() > 0) {
                defs = (Element) n.item(0);
            }

            // copy the current document's resources into the defs of doc2
            if (defs != null) {
                if (tmp != null) {
                    if (resources != null) {
                        for (int l = 0; l < resources.getLength(); l++) {
                            // Each child is cast to Element; a text node between resources throws
                            // here, is logged, and the loop carries on with the next child.
                            try {
                                Element importedNode = (Element) resources.item(l);
                                Element importednodex = (Element) doc2.importNode(importedNode, true);
                                defs.appendChild(importednodex);
                            } catch (Exception e) {
                                data.printStackTrace(e);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the preview: an empty SVG document the size of the editor canvas, with a viewBox
     * cropped to the selection's bounding box, receives nd0, the document's resources and a copy
     * of each selected shape painted with nd0's id. Example: canvas 150 x 100, box at x -20, y 10,
     * size 200 x 50: X0 becomes 0, Width0 200 is cut to 150, Height0 stays 50, giving viewBox "0.0
     * 10.0 150.0 50.0". Any exception leaves the preview canvas empty.
     */
    public void showPreviewCanvas(Node nd0) {
        try {            
            SVGHandle curHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            SVGDocument doc0 = (SVGDocument) curHandle.getCanvas().getDocument();
            // s holds the selected shapes in their positioned order; only these are copied into
            // the preview.
            LinkedHashSet<Element> s = curHandle.getSelection().getPositionedSelectedElements();
            Rectangle2D.Double r = svglib.getBoundingBoxOfSelection();
            double X0 = r.x;
            // Negative coordinates are raised to 0 so the viewBox starts on the canvas.
            if (X0 < 0) {
                X0 = 0;
            }
            double Y0 = r.y;
            if (Y0 < 0) {
                Y0 = 0;
            }
            double Width0 = 1.0 * (r.width);
            // The width is cut against the already clamped X0, so the cropped viewBox ends at the
            // canvas's right edge; the height below follows the same rule.
            if ((X0 + Width0) > curHandle.getCanvas().getWidth()) {
                Width0 = curHandle.getCanvas().getWidth() - X0;
            }
            double Height0 = 1.0 * (r.height);
            if ((Y0 + Height0) > curHandle.getCanvas().getHeight()) {
                Height0 = curHandle.getCanvas().getHeight() - Y0;
            }

            // The root holds only an empty defs element, which is why the resource imported below
            // ends up as the root's second child.
            String newSVGText = "<svg contentScriptType=\"text/ecmascript\" width=\"" + curHandle.getCanvas().getWidth() + "\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:inkscape=\"http://www.inkscape.org/namespaces/inkscape\" zoomAndPan=\"magnify\" contentStyleType=\"text/css\" viewBox=\"" + X0 + " " + Y0 + " " + Width0 + " " + Height0 + "\" height=\"" + curHandle.getCanvas().getHeight() + "\" preserveAspectRatio=\"xMidYMid meet\" xmlns=\"http://www.w3.org/2000/svg\" xmlns:renvimex=\"http://www.hmi-vendor.example\" version=\"1.1\"><defs/></svg>";
            String tmp = System.getProperty("java.io.tmpdir");
            // A newly created temp file is written on every preview and then parsed back, so that
            // the document has a file URI.
            String fn = File.createTempFile("EffectPanel", ".svg", new File(tmp)).getAbsolutePath();

            BufferedWriter out = null;
            try {
                // Written as UTF-8; a write failure is logged and parsing then works from whatever
                // reached the file.
                out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fn), "UTF-8"));
                out.write(newSVGText, 0, newSVGText.length());
                out.flush();
            } catch (Exception e) {
                data.printStackTrace(e);
            } finally {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
            Document docs = null;
            InputStream is = new FileInputStream(fn);
            try {
                String u = new File(fn).toURI().toASCIIString();

                // The file URI is given to the factory and set again as documentURI. A parse
                // failure leaves docs null, so the importNode below throws and the outer catch
                // clears the preview canvas.
                docs = (Document) (new SAXSVGDocumentFactory(null)).createDocument(u, is);
                docs.setDocumentURI(new File(fn).toURI().toASCIIString());
                docs.setStrictErrorChecking(false);

            } catch (Exception Exp) {
            }

            try {
                is.close();
            } catch (Exception e) {
            }
            // The temporary file is deleted once the stream is closed; the parsed document stays
            // in memory.
            new File(fn).delete();
            doc2 = (SVGDocument) docs;
            Element n = (Element) nd0;
            // id0 is the resource's id; every copied shape points its fill or stroke at url(#id0).
            String id0 = n.getAttribute("id");
            Node nd = doc2.importNode(nd0, true);
            doc2.getRootElement().appendChild(nd);
            // addResources fills the empty defs with the document's resources, so paint servers
            // and other elements that nd0 or the copied shapes refer to are available when the
            // preview renders.
            addResources(doc0, doc2);
            // for all elements
            HashMap<String, String> map = new HashMap<>();
            // limiter counts every selected element, skipped ones included, so ids can have gaps:
            // a rect, a group and a circle become mylongid0 and mylongid2.
            int limiter = 0;
            for (Element n2 : s) {
                // Gradients, patterns and groups are recognised by their implementation class name
                // and are not copied.
                if (!((Element) n2).getClass().toString().toLowerCase().contains("gradient")
                        && !((Element) n2).getClass().toString().toLowerCase().contains("pattern")
                        && !((Element) n2).getClass().toString().endsWith("SVGOMGElement")) {
                    Element el = (Element) doc2.importNode(n2, true);
                    doc2.getRootElement().appendChild(el);
                    String idx = "mylongid" + limiter;
                    el.setAttributeNS(null, "id", idx);
                    getStyleFromElement f = new getStyleFromElement(el);
                    // With isFill the shape's fill is replaced and its stroke kept, and a stroke
                    // that references a resource has that element imported first; otherwise the
                    // roles swap. The map records each url value already imported so it is copied
                    // once, the stored " " being only a marker.
                    if (isFill) {
                        String val = map.get(f.stroke);
                        if (val == null && f.stroke != null) {
                            if (f.stroke.toLowerCase().startsWith("url")) {
                                Element element2 = doc0.getElementById(Toolkit.toUnURLValue(f.stroke));
                                Element refCurrele = (Element) doc2.importNode(element2, true);
                                doc2.getRootElement().appendChild(refCurrele);
                                map.put(f.stroke, " ");
                            }
                        }
                        f.setGeneral(el, "fill", "url(#" + id0 + ")");
                    } else {
                        String val = map.get(f.fill);
                        if (val == null && f.fill != null) {
                            if (f.fill.toLowerCase().startsWith("url")) {
                                Element element2 = doc0.getElementById(Toolkit.toUnURLValue(f.fill));
                                Element refCurrele = (Element) doc2.importNode(element2, true);
                                doc2.getRootElement().appendChild(refCurrele);
                                map.put(f.fill, " ");
                            }
                        }
                        f.setGeneral(el, "stroke", "url(#" + id0 + ")");
                    }

                    // Marker references are imported the same way, so markers on the copied shapes
                    // still render in the preview.
                    importReferencedElement(f.markerStart, map, doc0);
                    importReferencedElement(f.markerMid, map, doc0);
                    importReferencedElement(f.markerEnd, map, doc0);
                }
                limiter += 1;
            }
            // The target canvas follows the main tab: patterns or gradients.
            if (isPattern()) {
                jSVGCanvasPatternsPreview.setDocument(doc2);
            } else {
                jSVGCanvasGradientsPreview.setDocument(doc2);
            }
        } catch (Exception e2) {
            if (isPattern()) {
                jSVGCanvasPatternsPreview.setDocument(null);
            } else {
                jSVGCanvasGradientsPreview.setDocument(null);
            }
        }
    }


    /**
     * Imports the element that a url(...) style value refers to from doc into the field doc2 and
     * records the value in map, so an element shared by several shapes is copied once. Null
     * values, values already in map and values not starting with "url" are ignored.
     */
    private void importReferencedElement(String refStyle, HashMap<String, String> map, SVGDocument doc) {

        if (refStyle != null) {
            String val = map.get(refStyle);
            if (val == null) {
                if (refStyle.toLowerCase().startsWith("url")) {
                    Element element3 = (Element) doc.getElementById(Toolkit.toUnURLValue(refStyle));
                    Element refEle = (Element) doc2.importNode(element3, true);
                    doc2.getRootElement().appendChild(refEle);
                    map.put(refStyle, " ");
                }
            }
        }
    }

    /**
     * Enables delete and duplicate for the active kind only while selectedID is set, meaning a
     * document resource rather than a predefined one is being edited.
     */
    public void updateButtons() {
        if (isLinear()) {
            if (selectedID == null && linButtonsPanel != null) {
                linButtonsPanel.buttonDelete.setEnabled(false);
                linButtonsPanel.buttonDuplicate.setEnabled(false);
            } else {
                if (linButtonsPanel != null) {
                    linButtonsPanel.buttonDelete.setEnabled(true);
                    linButtonsPanel.buttonDuplicate.setEnabled(true);
                }
            }
        } else if (isRadial()) {
            if (selectedID == null && radButtonsPanel != null) {
                radButtonsPanel.buttonDelete.setEnabled(false);
                radButtonsPanel.buttonDuplicate.setEnabled(false);
            } else {
                if (radButtonsPanel != null) {
                    radButtonsPanel.buttonDelete.setEnabled(true);
                    radButtonsPanel.buttonDuplicate.setEnabled(true);
                }
            }
        } else if (isPattern()) {
             if (selectedID == null && patButtonsPanel != null) {
                patButtonsPanel.buttonDelete.setEnabled(false);
                patButtonsPanel.buttonDuplicate.setEnabled(false);
            } else {
                if (radButtonsPanel != null) {
                    patButtonsPanel.buttonDelete.setEnabled(true);
                    patButtonsPanel.buttonDuplicate.setEnabled(true);
                }
            }
        }
    }


    // select predefined resource
    public void selectPredefinedResource(String svg, final JLabel num) {
        // selected ID sets to null -> dont allow remove
        selectedID = null;
        updateButtons();
        // The selection is remembered per kind so autoselectFirst can restore it, and any
        // highlighted user label of the same kind loses its background.
        if (isLinear()) {
            // user is not selected -> is PreDefined
            isLinearUserSelected = Boolean.FALSE; // odstranit uzivatelsky jako selected
            if (linearGradientSelectedLabelUser != null) {
                linearGradientSelectedLabelUser.setOpaque(false);
                linearGradientSelectedLabelUser.repaint();
            }
            linearGradientSelectedLabelPredefined = num;
        } else if (isRadial()) {
            isRadialUserSelected = Boolean.FALSE;
            if (radialGradientSelectedLabelUser!=null)
            {
                radialGradientSelectedLabelUser.setOpaque(false);
                radialGradientSelectedLabelUser.repaint();
            }
            radialGradientSelectedLabelPredefined = num;
        } else if (isPattern()) {
            isPatternUserSelected = Boolean.FALSE;
            if (patternGradientSelectedLabelUser!=null)
            {
                patternGradientSelectedLabelUser.setOpaque(false);
                patternGradientSelectedLabelUser.repaint();
            }
            patternGradientSelectedLabelPredefined = num;
        }
        // Parses the same string twice: doc becomes the working copy that save imports, while the
        // local doc2, not the field, receives the document's resources and is shown on the design
        // canvas. showPreviewCanvas then builds the field doc2 from the local copy's resource, and
        // updateSVGLinearResource fills the editors from doc.
        doc = SVGComboLibrary.getDocumentFromString(svg);
        SVGDocument doc2 = SVGComboLibrary.getDocumentFromString(svg);

        try {
            SVGHandle curHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            SVGDocument doc0 = (SVGDocument) curHandle.getCanvas().getDocument();
            // Without a current handle no resources are added; the design canvas still shows the
            // bare resource.
            addResources(doc0, doc2);
        } catch (Exception e) {

        }

        // Each reload first clears and disposes the canvas, then loads the new document.
        if (isPattern()) {            
            jSVGCanvasPatternsDesign.setDocument(null);
            jSVGCanvasPatternsDesign.dispose();
            jSVGCanvasPatternsDesign.setDocumentState(2);
            jSVGCanvasPatternsDesign.setDocument(doc2);
        } else {
            jSVGCanvasGradientsDesign.setDocument(null);
            jSVGCanvasGradientsDesign.dispose();
            jSVGCanvasGradientsDesign.setDocumentState(2);
            jSVGCanvasGradientsDesign.setDocument(doc2);
        }
        showPreviewCanvas(doc2.getRootElement().getFirstChild());
        updateSVGLinearResource();
    }
    // select user resource

    public void selectUserResource(String id, JLabel num) {
        // selectedID is set first so updateButtons enables delete and duplicate and a later save
        // replaces this element. The element is looked up by id in the current document; if there
        // is no handle or no such element, only the flags and remembered labels change and the
        // canvases keep their old content.
        selectedID = id;
        updateButtons();
        if (isLinear()) {
            isLinearUserSelected = Boolean.TRUE;
            if (linearGradientSelectedLabelPredefined != null) {
                linearGradientSelectedLabelPredefined.setOpaque(false);
                linearGradientSelectedLabelPredefined.repaint();
            }
            linearGradientSelectedLabelUser = num;
        } else if (isRadial()) {
            isRadialUserSelected = Boolean.TRUE;
            if (radialGradientSelectedLabelPredefined != null) {
                radialGradientSelectedLabelPredefined.setOpaque(false);
                radialGradientSelectedLabelPredefined.repaint();
            }
            radialGradientSelectedLabelUser = num;
        } else if (isPattern()) {
            isPatternUserSelected = Boolean.TRUE;
            if (patternGradientSelectedLabelPredefined != null) {
                patternGradientSelectedLabelPredefined.setOpaque(false);
                patternGradientSelectedLabelPredefined.repaint();
            }
            patternGradientSelectedLabelUser = num;
        }
        Element element2 = null;
        try {
            element2 = (Element) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument().getElementById(id);
        } catch (Exception e) {
        }
        if (element2 != null) {
            SVGDocument tmpdoc2 = null;
            if (isPattern()) {
                // Patterns use the NoBg variant of the document builder. Both calls build separate
                // documents: doc for editing and saving, tmpdoc2 for display with the document's
                // resources added.
                doc = SVGComboLibrary.getDocumentWithResourceNoBg(element2);
                tmpdoc2 = SVGComboLibrary.getDocumentWithResourceNoBg(element2);
            } else {
                doc = SVGComboLibrary.getDocumentWithResource(element2);
                tmpdoc2 = SVGComboLibrary.getDocumentWithResource(element2);
            }
            try {
                SVGHandle curHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                SVGDocument doc0 = (SVGDocument) curHandle.getCanvas().getDocument();
                addResources(doc0, tmpdoc2);
            } catch (Exception e) {

            }
            if (isPattern()) {
                jSVGCanvasPatternsDesign.setDocument(null);
                jSVGCanvasPatternsDesign.dispose();
                jSVGCanvasPatternsDesign.setDocumentState(2);
                jSVGCanvasPatternsDesign.setDocument(tmpdoc2);
            } else {
                jSVGCanvasGradientsDesign.setDocument(null);
                jSVGCanvasGradientsDesign.dispose();
                jSVGCanvasGradientsDesign.setDocumentState(2);
                jSVGCanvasGradientsDesign.setDocument(tmpdoc2);
            }
            // The preview is built from tmpdoc2's root first child, the resource copy, and the
            // editors are then filled from doc.
            showPreviewCanvas(tmpdoc2.getRootElement().getFirstChild());
            updateSVGLinearResource();
        }
    }

    /**
     * Appends a copy of the last element child of the resource, taken as a stop, with its offset
     * moved up 10 points and a grey stop-color. Offsets: "0.85" reads 85 and becomes "95%", "95%"
     * reaches 105 and is capped to "100%", and an empty or unparsable offset gives "10%". A
     * resource without element children gets nothing. importNode within the same document yields a
     * new deep copy, so the original stop stays in place.
     */
    public void modifySVGLinearResourceAddColorInt(SVGDocument doc2) {
        Node resourceNode = doc2.getRootElement().getFirstChild();
        // Comparing by identity with the field doc2 picks the resource at the root's second child,
        // after the preview's defs.
        if (doc2 == this.doc2) resourceNode = resourceNode.getNextSibling();
        NodeList resourceChilds = resourceNode.getChildNodes();
        Element child = null;
        for (int k = 0; k < resourceChilds.getLength(); k++) {
            Node cn = resourceChilds.item(k);
            if (cn instanceof Element) {
                Element e = (Element) cn;
                child = e;
            }
        }

        if (child != null) {

            Node importedCurrent = doc2.importNode(child, true);

            Element currentElement = (Element) importedCurrent;
            String offset = currentElement.getAttribute("offset");
            int offsetInt = 0;
            try {
                // A percentage is used as is and a plain number is scaled by 100. An offset that
                // does not parse leaves the value 0.
                offset = offset.trim();
                offsetInt = (int) Math.round(offset.endsWith("%") ? Double.parseDouble(offset.substring(0, offset.length() - 1).trim()) : Double.parseDouble(offset) * 100);
            } catch (Exception ex) {
            }
            offsetInt += 10;
            if (offsetInt > 100) {
                offsetInt = 100;
            }
            // The offset is written back as a whole percentage in every case.
            currentElement.setAttributeNS(null, "offset", offsetInt + "%");
            getStyleFromElement s = new getStyleFromElement(currentElement);
            s.setGeneral(currentElement, "stop-color", SVGColorsManager.getColorString(ProjectData.colorGray));
            resourceNode.appendChild(currentElement);
        }
    }

    /**
     * doc and doc2 are both dereferenced, so a resource must have been selected first. Each canvas
     * is given null and then its document again so the changed DOM is reloaded, and the stop rows
     * are rebuilt to include the new stop.
     */
    public void modifySVGLinearResourceAddColor() {
        // add new color into color 
        modifySVGLinearResourceAddColorInt(doc);
        modifySVGLinearResourceAddColorInt(doc2);
        jSVGCanvasGradientsDesign.setDocument(null);
        jSVGCanvasGradientsDesign.setDocument(doc);
        jSVGCanvasGradientsPreview.setDocument(null);
        jSVGCanvasGradientsPreview.setDocument(doc2);
        updateSVGLinearResource();
    }
    
    /**
     * paintNow travels into mmodifySVGLinearResourceInt as its remove argument, so true deletes
     * stop i and rebuilds the stop rows, while false applies the colour, offset and opacity values
     * to stop i and leaves the rows as they are.
     */
    public void mmodifySVGLinearResource(int i, Color c, int offset, int opacity, Boolean paintNow) {
        mmodifySVGLinearResourceInt(doc, i, c, offset, opacity, paintNow);
        mmodifySVGLinearResourceInt(doc2, i, c, offset, opacity, paintNow);
        jSVGCanvasGradientsDesign.setDocument(null);
        jSVGCanvasGradientsDesign.setDocument(doc);
        jSVGCanvasGradientsPreview.setDocument(null);
        jSVGCanvasGradientsPreview.setDocument(doc2);
        if (paintNow) {
            updateSVGLinearResource();
        }
    }

    // modify gradient according to changes made by user
    // i = index of the stop; when remove is set the stop is deleted instead of modified
    public void mmodifySVGLinearResourceInt(SVGDocument doc2, int i, Color c, int offset, int opacity, Boolean remove) {
        // Stops are counted among element children whose implementation class name ends in
        // "StopElement", so i is the zero-based stop index, the same j that
        // updateSVGLinearResource gives each stop row. A null c, or an offset or opacity below 0,
        // leaves that part unchanged; opacity 45 is stored as stop-opacity 0.45 and offset 30 as
        // "30%". Removal happens only when the resource has more than one child node, text nodes
        // included.
        jSVGCanvasGradientsDesign.setDocumentState(2);
        jSVGCanvasGradientsPreview.setDocumentState(2);

        Node resourceNode = doc2.getRootElement().getFirstChild();        
        if (doc2 == this.doc2) resourceNode = resourceNode.getNextSibling();
        NodeList resourceChilds = resourceNode.getChildNodes();
        int j = 0;
        for (int k = 0; k < resourceChilds.getLength(); k++) {
            Node cn = resourceChilds.item(k);            
            if (cn instanceof Element) {
                Element e = (Element) cn;                
                // stop elements are recognized by their implementation class name
                if (e.getClass().toString().endsWith("StopElement")) {
                    if (j == i) {
                        if (remove) {
                            if (resourceChilds.getLength() > 1) {
                                e.getParentNode().removeChild(e);
                            }
                        } else {
                            String currentOffset = e.getAttribute("offset");
                            getStyleFromElement s = new getStyleFromElement(e);

                            if (c != null) {
                                String cs = SVGColorsManager.getColorString(c);
                                s.setGeneral(e, "stop-color", cs);
                            }
                            if (offset >= 0) {
                                e.setAttributeNS(null, "offset", "" + offset + "%");
                            }
                            if (opacity >= 0) {
                                Float f = ((float) opacity) / 100;
                                s.setGeneral(e, "stop-opacity", "" + f);
                            }
                        }

                    }
                    j += 1;
                }
            }
        }
    }

    /**
     * Sets one attribute on the resource in doc and in doc2 and reloads both canvases. doc is
     * changed and shown first, so if doc2 is still null the design canvas already shows the change
     * before the exception is swallowed.
     */
    public void changeSingleProperty(String property, String value) {
        try {
            Node rrr = doc.getRootElement().getFirstChild();
            Element ele = (Element) rrr;

            ele.setAttributeNS(null, property, value);
            jSVGCanvasGradientsDesign.setDocument(null);
            jSVGCanvasGradientsDesign.setDocument(doc);
            Node rrr2 = doc2.getRootElement().getFirstChild().getNextSibling();
            Element ele2 = (Element) rrr2;
            ele2.setAttributeNS(null, property, value);
            jSVGCanvasGradientsPreview.setDocument(null);
            jSVGCanvasGradientsPreview.setDocument(doc2);
        } catch (Exception ex) {
        }
    }


    public void computeAndSetGradientAngle() {
    }

    /**
     * Turns an angle into endpoints on a circle of radius 50 around (50, 50), in percent. At 30
     * degrees xC = 50 * cos = 43.30 and yC = 25, so x1 = 6.70, x2 = 93.30, y1 = 25, y2 = 75. At
     * 180 degrees the x points swap to x1 = 100 and x2 = 0. Setting the spinners fires their
     * change listeners, which, when myenabled is true, also write the values into both documents.
     */
    public void computeNewGradientPoints(Double angle) {
        Double centerX = 50.0;
        Double centerY = 50.0;
        Double radians = Math.toRadians(angle);
        Double lineLength = 50.0;
        Double xC = lineLength * Math.cos(radians);
        Double yC = lineLength * Math.sin(radians);
        Double x1 = centerX - xC;
        Double x2 = centerX + xC;
        Double y1 = centerY - yC;
        Double y2 = centerY + yC;

        // keep the points inside the positive range
        if (x1 < 0) {
            // The shift keeps the distance between the pair: x1 = -5 and x2 = 95 become 0 and 100.
            x2 = x2 - x1;
            x1 = (double) 0;
        }
        if (x2 < 0) {
            x1 = x1 - x2;
            x2 = (double) 0;
        }
        if (y1 < 0) {
            y2 = y2 - y1;
            y1 = (double) 0;
        }
        if (y2 < 0) {
            y1 = y1 - y2;
            y2 = (double) 0;
        }
        lgX1.setValue(x1);
        lgX2.setValue(x2);
        lgY1.setValue(y1);
        lgY2.setValue(y2);

        // Here only doc and the design canvas are updated directly.
        Node resourceNode = doc.getRootElement().getFirstChild();
        Element e = (Element) resourceNode;
        e.setAttributeNS(null, "x1", lgX1.getValue() + "%");
        e.setAttributeNS(null, "x2", lgX2.getValue() + "%");
        e.setAttributeNS(null, "y1", lgY1.getValue() + "%");
        e.setAttributeNS(null, "y2", lgY2.getValue() + "%");
        jSVGCanvasGradientsDesign.setDocument(null);
        jSVGCanvasGradientsDesign.setDocument(doc);
    }

    public void updateSVGLinearResource() {
        // Refreshes the editors from doc's resource, so doc must already have been set by a
        // selection.
        updateSVGLinearResource(doc.getRootElement().getFirstChild());

    }

    /**
     * Rebuilds the parameter tab from resourceNode: point spinners, angle or radius, spread
     * method, id field, and either the pattern colour controls or one row per gradient stop.
     * myenabled stays false while values are pushed into the controls, so the spinner and slider
     * listeners do not write them back into the documents, and it is set to true at the end.
     */
    public void updateSVGLinearResource(Node resourceNode) {
        myenabled=Boolean.FALSE;
        jSVGCanvasGradientsDesign.setDocumentState(2);
        jSVGCanvasGradientsPreview.setDocumentState(2);

        panelGradProp.removeAll();
        panelGradProp.setLayout(new BoxLayout(panelGradProp, BoxLayout.PAGE_AXIS));
        int width = panelGradProp.getPreferredSize().width;
        int height = 0;
        int j = 0;

        NodeList resourceChilds = resourceNode.getChildNodes();
        Element e = (Element) resourceNode;
        if (isRadial()) {
            // set values
            try {
                // Percent signs are stripped before parsing: "50%" reads 50.0. A missing attribute
                // gives "" and the fallback, 0.0 for the points and 50.0 for the radius.
                lgX1.setValue(Double.parseDouble(e.getAttribute("cx").replace("%", "").trim()));
            } catch (Exception ex) {
                lgX1.setValue(0.0);
            }
            try {
                lgX2.setValue(Double.parseDouble(e.getAttribute("fx").replace("%", "").trim()));
            } catch (Exception ex) {
                lgX2.setValue(0.0);
            }
            try {
                lgY1.setValue(Double.parseDouble(e.getAttribute("cy").replace("%", "").trim()));
            } catch (Exception ex) {
                lgY1.setValue(0.0);
            }
            try {
                lgY2.setValue(Double.parseDouble(e.getAttribute("fy").replace("%", "").trim()));
            } catch (Exception ex) {
                lgY2.setValue(0.0);
            }
            try {
                jSpinnerAngle.setValue(Double.parseDouble(e.getAttribute("r").replace("%", "").trim()));
            } catch (Exception ex) {
                jSpinnerAngle.setValue(50.0);
            }
            lgM.setText(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("gradient_radius"));
            lgX1l.setText(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("gradient_cx"));
            lgX2l.setText(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("gradient_fx"));
            lgY1l.setText(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("gradient_cy"));
            lgY2l.setText(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("gradient_fy"));
        } else if (isLinear()) {
            // set values
            try {
                lgX1.setValue(Double.parseDouble(e.getAttribute("x1").replace("%", "").trim()));
            } catch (Exception ex) {
                lgX1.setValue(0.0);
            }
            try {
                lgX2.setValue(Double.parseDouble(e.getAttribute("x2").replace("%", "").trim()));
            } catch (Exception ex) {
                lgX2.setValue(0.0);
            }
            try {
                lgY1.setValue(Double.parseDouble(e.getAttribute("y1").replace("%", "").trim()));
            } catch (Exception ex) {
                lgY1.setValue(0.0);
            }
            try {
                lgY2.setValue(Double.parseDouble(e.getAttribute("y2").replace("%", "").trim()));
            } catch (Exception ex) {
                lgY2.setValue(0.0);
            }
            lgM.setText(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("gradient_angle"));
            lgX1l.setText(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("gradient_x1"));
            lgX2l.setText(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("gradient_x2"));
            lgY1l.setText(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("gradient_y1"));
            lgY2l.setText(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("gradient_y2"));
            // The linear angle comes from the rotation in gradientTransform as parsed by
            // GetTransformFromElement.
            GetTransformFromElement t = new GetTransformFromElement("gradientTransform", e);
            jSpinnerAngle.setValue(t.angleDouble);
        }
        if (!isPattern()) {
            // A missing or unknown spreadMethod leaves the combo on its previous selection.
            if (e.getAttribute("spreadMethod").equalsIgnoreCase("pad")) {
                lgComboSpread.setSelectedIndex(0);
            } else if (e.getAttribute("spreadMethod").equalsIgnoreCase("reflect")) {
                lgComboSpread.setSelectedIndex(1);
            } else if (e.getAttribute("spreadMethod").equalsIgnoreCase("repeat")) {
                lgComboSpread.setSelectedIndex(2);
            }
        }

        String id = e.getAttribute("id");
        // "grad1" is replaced by a freshly generated id, with the "lin" prefix for linear and
        // "rad" otherwise, so saving does not reuse it. The generated id only goes into the id
        // field; doc keeps "grad1" until save sets the id on the imported copy.
        if (id.equals("grad1")) {
            String prefix = "lin";
            if (!isLinear()) {
                prefix = "rad";
            }
            try {
                id = Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgElementsManager().getId(prefix, null);
            } catch (Exception ex) {

            }
        }

        if (isPattern()) {
            jTextFieldID.setText(id);
        } else {
            lgId.setText(id);
        }

        // For patterns the first element child supplies the colour and opacity controls: its fill
        // goes to the swatch and text field, and opacity 0.4 becomes slider value 40. The
        // patternTransform scale, angle and translation go to the four sliders.
        if (isPattern()) {
            Element child = null;
            NodeList resourceChilds0 = resourceNode.getChildNodes();
            for (int k = 0; k < resourceChilds0.getLength(); k++) {
                Node cn = (Node) resourceChilds0.item(k);

                if (cn instanceof Element) {
                    Element e2 = (Element) cn;
                    child = e2;
                    break;
                }
            }
            getStyleFromElement s = new getStyleFromElement(child);

            Color c = SVGColorsManager.getColor(s.fill);
            labelColor.setBackground(c);
            textColor.setText(SVGColorsManager.getColorString(c));

            Double rd = ((double) s.opacity) * 100;
            int r = rd.intValue();
            sliderOpacity.setValue(r);

            // read patternTransform from pattern
            GetTransformFromElement t = new GetTransformFromElement("patternTransform", e);
            jSliderScaleMarker.setValue(t.scaleInt);
            jSliderRotateMarker.setValue(t.angleInt);
            jSliderTranslateMarkerX.setValue(t.moveXInt);
            jSliderTranslateMarkerY.setValue(t.moveYInt);
        }

        if (!isPattern()) {
            // Each stop gets one ResourcePanelSVGColorChange2 row with index j, counted only over
            // stop elements as in mmodifySVGLinearResourceInt, so a row's index addresses the same
            // stop there. mydisable is raised while the row's controls are filled and cleared
            // afterwards.
            for (int k = 0; k < resourceChilds.getLength(); k++) {
                Node cn = resourceChilds.item(k);
                if (cn instanceof Element) {
                    Element e2 = (Element) cn;
                    if (e2.getClass().toString().endsWith("StopElement")) {
                        // check attribs
                        String offset = e2.getAttribute("offset");

                        // A percentage is used as is and a plain number is scaled by 100. An
                        // offset that does not parse, such as a missing one, reads 0.
                        String offsetTrim = offset.trim();
                        double offsetVal = 0;
                        try {
                            offsetVal = offsetTrim.endsWith("%")
                                    ? Double.parseDouble(offsetTrim.substring(0, offsetTrim.length() - 1).trim())
                                    : Double.parseDouble(offsetTrim) * 100;
                        } catch (Exception ex) {
                        }
                        int offsetInt = (int) Math.round(offsetVal);
                        getStyleFromElement s = new getStyleFromElement(e2);
                        String currentStopColor = s.stopColor;
                        String currentStopOpacity = s.stopOpacity;

                        Color c = SVGColorsManager.getColor(currentStopColor);
                        ResourcePanelSVGColorChange2 ch = new ResourcePanelSVGColorChange2(j, this);
                        ch.mydisable = Boolean.TRUE;
                        ch.stopSlider.setValue(offsetInt);

                        ch.labelColor.setBackground(c);
                        ch.textColor.setText(SVGColorsManager.getColorString(c));
                        // A missing or unparsable stop-opacity shows as 100; "0.5" shows as 50,
                        // and the tooltip repeats the value as a percentage.
                        Double rd = 100.0;
                        try {
                            rd = Double.parseDouble(currentStopOpacity);
                            rd = rd * 100;
                        } catch (Exception ex) {

                        }
                        Integer r = rd.intValue();

                        ch.sliderOpacity.setValue(r);
                        String tt = ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("opacity");
                        ch.sliderOpacity.setToolTipText(tt + " " + r + "%");
                        ch.mydisable = Boolean.FALSE;
                        panelGradProp.add(ch);
                        height += ch.getPreferredSize().height;
                        j += 1;
                    }
                }
            }
        }
        if (isLinear()) {
            computeAndSetGradientAngle();
        }
        // The preferred height is the sum of the row heights so the scroll pane can reach every
        // stop; the tab pane stays 262 pixels high, matching its maximum size.
        panelGradProp.setPreferredSize(new Dimension(width, height));
        jTabbedPaneGradientsParams.setPreferredSize(new Dimension(width, 262));
        this.repaint();
        myenabled=Boolean.TRUE;
    }

    public void rereadUserGradients() {
        // Anything that is neither linear nor radial, the colour tab included, rebuilds the
        // pattern grid.
        if (isLinear()) {
            rereadUserGradientsLin();
        } else if (isRadial()) {
            rereadUserGradientsRad();
        } else {
            rereadUserGradientsPat();
        }
    }

    public void rereadUserGradientsLin() {
        // Replaces the linear user grid with a new one built from the current document; the old
        // scroll pane is removed first so only the new grid stays in the panel.
        if (scrollPane2 != null) {
            linearGradientPanel.remove(scrollPane2);
        }
        myLinearRes = gpLin.createGridPanel(this, widthPict, heightPict, width, Boolean.TRUE, 0);
        Integer countxP2 = (Integer) myLinearRes.getClientProperty("count");
        int countyp2 = 1 + countxP2 / columns;
        if (countyp2 * columns < countxP2) {
            countyp2++;
        }

        int heightp2 = countyp2 * (JLabelHeight + heightPict) + JLabelHeight;
        int test1 = heightp2;
        int div = heightp2;
        // The divider goes to the grid height capped at 200, plus 5 and the button panel height.
        // Example with a 20-pixel caption height: 5 entries make 1 row, 1 * 68 + 20 = 88, so the
        // divider is 93 plus the buttons; 30 entries make 4 rows, 292, so it stops at 205 plus the
        // buttons.
        if (heightp2 > 200) {
            div = 200;
        }
        myLinearRes.setPreferredSize(new Dimension(width, test1 - JLabelHeight));

        scrollPane2 = new JScrollPane(myLinearRes);
        scrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // The divider offset uses linButtonsPanel's height, the same panel the radial and pattern
        // rereads use.
        jSplitPaneLinearGrad.setDividerLocation(div + 5 + linButtonsPanel.getPreferredSize().height);
        linearGradientPanel.add(scrollPane2, BorderLayout.CENTER);
    }

    public void rereadUserGradientsRad() {
        // Same steps for the radial user grid and its split.
        if (scrollPaneRad2!=null)
        {
            radialGradientPanel.remove(scrollPaneRad2);
        }
        
        myRadialRes = gpRad.createGridPanel(this, widthPict, heightPict, width, Boolean.TRUE, 0);
        Integer countxP2 = (Integer) myRadialRes.getClientProperty("count");
        int countyp2 = 1 + countxP2 / columns;
        if (countyp2 * columns < countxP2) {
            countyp2++;
        }

        int heightp2 = countyp2 * (JLabelHeight + heightPict) + JLabelHeight;
        int test1 = heightp2;
        int div = heightp2;
        if (heightp2 > 200) {
            div = 200;
        }
        myRadialRes.setPreferredSize(new Dimension(width, test1 - JLabelHeight));

        scrollPaneRad2 = new JScrollPane(myRadialRes);
        scrollPaneRad2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jSplitPaneRadialGrad.setDividerLocation(div + 5 + linButtonsPanel.getPreferredSize().height);
        radialGradientPanel.add(scrollPaneRad2, BorderLayout.CENTER);
    }

    public void rereadUserGradientsPat() {
        // Same steps for the pattern user grid, moving the divider of jSplitPanePatternsMain.
        if (scrollPanePat2!=null)
        {
            patternPanelUser.remove(scrollPanePat2);
        }
        myPatternRes = gpPat.createGridPanel(this, widthPict, heightPict, width, Boolean.TRUE, 0);
        Integer countxP2 = (Integer) myPatternRes.getClientProperty("count");
        int countyp2 = 1 + countxP2 / columns;
        if (countyp2 * columns < countxP2) {
            countyp2++;
        }

        int heightp2 = countyp2 * (JLabelHeight + heightPict) + JLabelHeight;
        int test1 = heightp2;
        int div = heightp2;
        if (heightp2 > 200) {
            div = 200;
        }
        myPatternRes.setPreferredSize(new Dimension(width, test1 - JLabelHeight));

        scrollPanePat2 = new JScrollPane(myPatternRes);
        scrollPanePat2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jSplitPanePatternsMain.setDividerLocation(div + 5 + linButtonsPanel.getPreferredSize().height);
        patternPanelUser.add(scrollPanePat2, BorderLayout.CENTER);
    }
    
    // check what kind of gradient is currently selected
    public Boolean isLinear() {
        // The sub-tab keeps its index while another main tab is shown, so both indices are tested:
        // linear means the gradients tab (1) with sub-tab 0.
        if (jTabbedPane5.getSelectedIndex() == 0 && jTabbedPaneMain.getSelectedIndex() == 1) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }
    
    // check what kind of gradient is currently selected
    public Boolean isRadial() {
        // Radial means the gradients tab (1) with sub-tab 1.
        if (jTabbedPane5.getSelectedIndex() == 1 && jTabbedPaneMain.getSelectedIndex() == 1) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }
    // check what kind of gradient is currently selected
    public Boolean isPattern() {
        // Only the main tab matters for patterns.
        if (jTabbedPaneMain.getSelectedIndex() == 2) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    public void addNewPatternFromSelection() {
        // Creates a new pattern in defs through addNewElement, sizes it to the selection's
        // bounding box in user space and moves each selected element into it; appendChild on a
        // node already in the tree detaches it from its old parent, so the shapes leave the
        // drawing. The selection is then cleared.
        SVGHandle curHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        if (curHandle != null) {
            Rectangle2D.Double r = svglib.getBoundingBoxOfSelection();
            Element n = (Element) addNewElement();
            n.setAttributeNS(null, "height", "" + r.height);
            n.setAttributeNS(null, "width", "" + r.width);
            n.setAttributeNS(null, "patternUnits", "userSpaceOnUse");


            Set<Element> s = curHandle.getSelection().getSelectedElements();
            Document doc = curHandle.getScrollPane().getSVGCanvas().getDocument();
            for (Element e : s) {
                n.appendChild(e);
            }
            curHandle.getSelection().clearSelection();
        }
    }

    public void addNewPatternPicture() {
        // Asks the ImageShape module for an image element in a fixed 100 x 100 box at (10, 10). If
        // one is returned, a new user-space pattern takes the image's width and height, the image
        // moves inside it, and the grids are rebuilt before the new pattern is selected by id.
        SVGHandle curHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        if (curHandle != null) {
            Rectangle2D.Double r = new Rectangle2D.Double(10, 10, 100, 100);
            ImageShape m = (ImageShape) Editor.getEditor().getModule("ImageShape");
            Element e = m.createElementInt(curHandle, r, Boolean.FALSE, Boolean.TRUE, Boolean.TRUE);

            if (e != null) {
                Element n = (Element) addNewElement();
                n.setAttributeNS(null, "height", e.getAttribute("height"));
                n.setAttributeNS(null, "width", e.getAttribute("width"));
                n.setAttributeNS(null, "patternUnits", "userSpaceOnUse");
                n.appendChild(e);
                rereadUserGradients();
                selectNewlyCreatedElement(n.getAttribute("id"));
            }
        }
    }

    public void addNewGradient() {
        // The grid is rebuilt before selection so selectNewlyCreatedElement can find the new id's
        // label.
        Element n = (Element) addNewElement();
        rereadUserGradients();
        selectNewlyCreatedElement(n.getAttribute("id"));
    }

    public Element addNewElement() {
        // Creates the element for the active kind in the root's namespace, gives it a generated id
        // with prefix lin, rad or pat, and appends it to the current document's defs. Linear
        // gradients get a left-to-right axis (0% to 100% on x) and radial ones a centred circle of
        // radius 50%; both get a black stop at 0% and a white one at 100%. A pattern gets only its
        // id. Returns null if any step throws.
        Element newGradient = null;
        try {
            String tagName = "linearGradient";
            String prefix = "lin";
            if (isRadial()) {
                prefix = "rad";
                tagName = "radialGradient";
            }
            if (isPattern()) {
                prefix = "pat";
                tagName = "pattern";
            }
            SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();    
            String temp1 = doc.getDocumentElement().getNamespaceURI();
            newGradient = (Element) doc.createElementNS(temp1, tagName);
            newGradient.setAttributeNS(null, "id", Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgElementsManager().getId(prefix, null));
            Element defs = Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgResourcesManager().getDefsElement();
            defs.appendChild(newGradient);
            if (tagName.equals("linearGradient")) {
                newGradient.setAttributeNS(null, "x1", "0%");
                newGradient.setAttributeNS(null, "y1", "0%");
                newGradient.setAttributeNS(null, "x2", "100%");
                newGradient.setAttributeNS(null, "y2", "0%");
                newGradient.setAttributeNS(null, "spreadMethod", "pad");
                newGradient.setAttributeNS(null, "gradientTransform", "");
                newGradient.setAttributeNS(null, "gradientUnits", "objectBoundingBox");

                Element stop = (Element) doc.createElementNS(temp1, "stop");
                stop.setAttributeNS(null, "offset", "0%");
                stop.setAttributeNS(null, "style", "stop-color:#000000;stop-opacity:1.0;");
                newGradient.appendChild(stop);

                Element stop2 = (Element) doc.createElementNS(temp1, "stop");
                stop2.setAttributeNS(null, "offset", "100%");
                stop2.setAttributeNS(null, "style", "stop-color:#FFFFFF;stop-opacity:1.0;");
                newGradient.appendChild(stop2);
            } else if (tagName.equals("radialGradient")) {
                newGradient.setAttributeNS(null, "cx", "50%");
                newGradient.setAttributeNS(null, "cy", "50%");
                newGradient.setAttributeNS(null, "r", "50%");
                newGradient.setAttributeNS(null, "fx", "50%");
                newGradient.setAttributeNS(null, "fy", "50%");
                newGradient.setAttributeNS(null, "spreadMethod", "pad");
                newGradient.setAttributeNS(null, "gradientTransform", "");
                newGradient.setAttributeNS(null, "gradientUnits", "objectBoundingBox");

                Element stop = (Element) doc.createElementNS(temp1, "stop");
                stop.setAttributeNS(null, "offset", "0%");
                stop.setAttributeNS(null, "style", "stop-color:#000000;stop-opacity:1.0;");
                newGradient.appendChild(stop);

                Element stop2 = (Element) doc.createElementNS(temp1, "stop");
                stop2.setAttributeNS(null, "offset", "100%");
                stop2.setAttributeNS(null, "style", "stop-color:#FFFFFF;stop-opacity:1.0;");
                newGradient.appendChild(stop2);
            }
        } catch (Exception ex) {

        }
        return newGradient;
    }

    public void selectNewlyCreatedElement(String dd) {
        // Moves the highlight in the active kind's user grid to the label stored under id dd and
        // selects that resource. The grid must already contain the label, so callers rebuild it
        // with rereadUserGradients before calling.
        if (isRadial()) {
            JLabel l2 = (JLabel) gpRad.labels.get(dd);
            if (gpRad.selectedLabel != null && gpRad.selectedLabel != l2) {
                ((JLabel) gpRad.selectedLabel).setBorder(emptyBorder);
                ((JLabel) gpRad.selectedLabel).setOpaque(false);
                ((JLabel) gpRad.selectedLabel).repaint();
            }
            gpRad.selectedLabel = l2;
            ((JLabel) l2).setOpaque(true);
            ((JLabel) l2).setBorder(compound);
            ((JLabel) l2).repaint(); // repaint
            // select
            selectUserResource(dd, l2);
        } else if (isLinear()) {
            JLabel l2 = (JLabel) gpLin.labels.get(dd);
            if (gpLin.selectedLabel != null && gpLin.selectedLabel != l2) {
                ((JLabel) gpLin.selectedLabel).setBorder(emptyBorder);
                ((JLabel) gpLin.selectedLabel).setOpaque(false);
                ((JLabel) gpLin.selectedLabel).repaint();
            }
            gpLin.selectedLabel = l2;
            ((JLabel) l2).setOpaque(true);
            ((JLabel) l2).setBorder(compound);
            ((JLabel) l2).repaint(); // repaint
            // select
            selectUserResource(dd, l2);
        } else if (isPattern()) {
            JLabel l2 = (JLabel) gpPat.labels.get(dd);
            if (gpPat.selectedLabel != null && gpPat.selectedLabel != l2) {
                ((JLabel) gpPat.selectedLabel).setBorder(emptyBorder);
                ((JLabel) gpPat.selectedLabel).setOpaque(false);
                ((JLabel) gpPat.selectedLabel).repaint();
            }
            gpPat.selectedLabel = l2;
            ((JLabel) l2).setOpaque(true);
            ((JLabel) l2).setBorder(compound);
            ((JLabel) l2).repaint(); // repaint
            // select
            selectUserResource(dd, l2);
        }
    }

    private void highlightLabel(JLabel l1) {

        // Shows a label as selected: opaque background and the blue compound border.
        l1.setOpaque(true);
        l1.setBorder(compound);
        l1.repaint();
    }

    public void autoselectFirst() {
        // Restores a selection for the active kind in this order: the remembered user label when
        // the user flag is set, the remembered predefined label when it is not, then the first
        // document resource, then the first predefined resource. Nothing happens on the colour
        // tab, or when both grids of the kind are empty and nothing is remembered.
        if (isLinear()) {
            // on change automatically select first 
            if (linearGradientSelectedLabelUser != null && isLinearUserSelected) {
                selectUserResource(linearGradientSelectedLabelUser.getText(), linearGradientSelectedLabelUser);
            } else if (linearGradientSelectedLabelPredefined != null && !isLinearUserSelected) {
                selectPredefinedResource((String) linearGradientSelectedLabelPredefined.getClientProperty("svg"), linearGradientSelectedLabelPredefined);
            } else {
                if (gpLin.firstLabel != null) {
                    highlightLabel(gpLin.firstLabel);
                    selectUserResource(gpLin.firstLabel.getText(), gpLin.firstLabel);
                    gpLin.selectedLabel = gpLin.firstLabel;
                } else {
                    if (gp.firstLabel != null) {
                        selectPredefinedResource((String) gp.firstLabel.getClientProperty("svg"), gp.firstLabel);
                        highlightLabel(gp.firstLabel);
                        gp.selectedLabel = gp.firstLabel;
                    }
                }
            }
        } else if (isRadial()) {
            // on change automatically select first 
            if (radialGradientSelectedLabelUser != null && isRadialUserSelected) {
                selectUserResource(radialGradientSelectedLabelUser.getText(), radialGradientSelectedLabelUser);
            } else if (radialGradientSelectedLabelPredefined != null && !isRadialUserSelected) {
                selectPredefinedResource((String) radialGradientSelectedLabelPredefined.getClientProperty("svg"), radialGradientSelectedLabelPredefined);
            } else {
                if (gpRad.firstLabel != null) {
                    selectUserResource(gpRad.firstLabel.getText(), gpRad.firstLabel);
                    highlightLabel(gpRad.firstLabel);
                    gpRad.selectedLabel = gpRad.firstLabel;
                } else {
                    if (gp2.firstLabel != null) {
                        selectPredefinedResource((String) gp2.firstLabel.getClientProperty("svg"), gp2.firstLabel);
                        highlightLabel(gp2.firstLabel);
                        gp2.selectedLabel = gp2.firstLabel;
                    }
                }
            }
        }  else if (isPattern()) {
            // on change automatically select first 
            if (patternGradientSelectedLabelUser != null && isPatternUserSelected) {
                selectUserResource(patternGradientSelectedLabelUser.getText(), patternGradientSelectedLabelUser);
            } else if (patternGradientSelectedLabelPredefined != null && !isPatternUserSelected) {
                selectPredefinedResource((String) patternGradientSelectedLabelPredefined.getClientProperty("svg"), patternGradientSelectedLabelPredefined);
            } else {
                if (gpPat.firstLabel != null) {
                    selectUserResource(gpPat.firstLabel.getText(), gpPat.firstLabel);
                    highlightLabel(gpPat.firstLabel);
                    gpPat.selectedLabel = gpPat.firstLabel;
                } else {
                    if (gp3.firstLabel != null) {
                        selectPredefinedResource((String) gp3.firstLabel.getClientProperty("svg"), gp3.firstLabel);
                        highlightLabel(gp3.firstLabel);
                        gp3.selectedLabel = gp3.firstLabel;
                    }
                }
            }
        }
    }

    // remove gradient
    public void removeGradient() {
        // Only a document resource can be deleted, and isResourceUsed decides whether it may go; a
        // used resource stays and an information dialog explains why. Otherwise the element leaves
        // defs, the grid is rebuilt, and the kind's remembered labels and flag are cleared so
        // autoselectFirst falls through to the first available resource.
        if (selectedID != null) {
            SVGHandle curHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            if (curHandle != null) {
                Document canvasDoc = curHandle.getCanvas().getDocument();
                Element element2 = (Element) canvasDoc.getElementById(selectedID);
                if (element2 != null) {
                    // check if its not used
                    Boolean check = curHandle.getSvgResourcesManager().isResourceUsed(selectedID);
                    if (!check) {
                        selectedID = null;
                        element2.getParentNode().removeChild(element2);
                        rereadUserGradients();
                        if (isPattern()==true)
                        {
                            patternGradientSelectedLabelUser=null;
                            patternGradientSelectedLabelPredefined=null;
                            isPatternUserSelected = Boolean.FALSE;
                        }
                        if (isLinear()==true)
                        {
                            linearGradientSelectedLabelUser=null;
                            linearGradientSelectedLabelPredefined=null;
                            isLinearUserSelected = Boolean.FALSE;
                        }
                        if (isRadial()==true)
                        {
                            radialGradientSelectedLabelUser=null;
                            radialGradientSelectedLabelPredefined=null;
                            isRadialUserSelected = Boolean.FALSE;
                        }
                        autoselectFirst();                        
                    } else {
                        // Display warning that its not possible to delete resource as it is in use
                        ResourceBundle bundle = ResourcesManager.bundle;
                        // Message and title texts come from ResourcesManager.bundle.
                        String message = bundle.getString("vresource_cantdeleteresource");
                        String labelerror = bundle.getString("labelerror");
                        new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), message, labelerror, JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));

                    }
                }
            }
        }
    }

    // duplicate gradient
    public void duplicateGradient() {
        // Copies the selected document resource under a new generated id and appends it to the
        // same parent; importNode into its own document yields a detached deep copy. The grid is
        // rebuilt before the copy is selected.
        String prefix = "lin";
        if (isRadial()) {
            prefix = "rad";
        }
        if (isPattern()) {
            prefix = "pat";
        }

        if (selectedID != null) {
            SVGHandle curHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            if (curHandle != null) {
                Document canvasDoc = curHandle.getCanvas().getDocument();
                Element el = (Element) canvasDoc.getElementById(selectedID);

                if (el != null) {
                    String newID = Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgElementsManager().getId(prefix, null);
                    Node imported = (Node) (canvasDoc).importNode(el, true);
                    Element el2 = (Element) imported;
                    el2.setAttributeNS(null, "id", newID);
                    el.getParentNode().appendChild(el2);
                    rereadUserGradients();
                    selectNewlyCreatedElement(newID);
                }
            }
        }

    }

    public String savePattern() {
        // copy the selected predefined pattern into the document
        try {
            // Copies gp3's selected predefined pattern into defs under a new "pat" id and returns
            // that id, or "" if anything fails, such as no predefined pattern being selected.
            JLabel currentLabel = gp3.selectedLabel;
            String svgString = (String) gp3.selectedLabel.getClientProperty("svg");
            SVGDocument doc3 = SVGComboLibrary.getDocumentFromString(svgString);
            SVGHandle curHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            String name = curHandle.getSvgElementsManager().getId("pat", null);
            Element gradientEl = (Element) doc3.getRootElement().getFirstChild();

            // imported
            Element imported = (Element) curHandle.getCanvas().getDocument().importNode(gradientEl, true);
            imported.setAttributeNS(null, "id", name);
            Element defs = curHandle.getSvgResourcesManager().getDefsElement();
            defs.appendChild(imported);
            return name;
        } catch (Exception ex) {
        }
        return "";
    }

    // save current gradient into document
    public void save() {
        // Writes the resource in doc into the current document. The id comes from the active tab's
        // id field; an empty field falls back to selectedID, then to a generated id. Example:
        // editing lin3 with the field still reading "lin3" keeps the id and replaces lin3 in
        // place, while a different id that checkId rejects is swapped for a generated one. The
        // grid is then rebuilt and the saved entry selected, so selectedID afterwards names it.
        try {
            // get current gradient into document
            if (doc == null) {
                return;
            }
            String prefix = "lin";
            if (isRadial()) {
                prefix = "rad";
            }
            if (isPattern()) {
                prefix = "pat";
            }
            SVGHandle curHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            String cid = lgId.getText();
            if (isPattern()) {
                cid = jTextFieldID.getText();
            }
            if (cid == null || cid.isEmpty()) {
                if (selectedID != null) {
                    cid = selectedID;
                } else {
                    cid = curHandle.getSvgElementsManager().getId(prefix, null);
                }
            }

            // check if its same as current id otherwise modify it to unique
            if (!cid.equals(selectedID)) {
                // check if id is unique
                if (!curHandle.getSvgElementsManager().checkId(cid)) {
                    cid = curHandle.getSvgElementsManager().getId(prefix, null);
                }
            }

            // get root node of new gradient
            Node gradientNode = doc.getRootElement().getFirstChild();
            Element gradientEl = (Element) gradientNode;

            // imported
            Element imported = (Element) curHandle.getCanvas().getDocument().importNode(gradientEl, true);
            // Prefixes equal to the local name are stripped from the imported copy before it gets
            // its id.
            stripNodePrefixes(imported);
            imported.setAttributeNS(null, "id", cid);
            Element defs = curHandle.getSvgResourcesManager().getDefsElement();
            if (selectedID != null) {
                Element el = (Element) curHandle.getCanvas().getDocument().getElementById(selectedID);
                // insertBefore and then removeChild keep the resource at the same position in
                // defs, so its order among the other resources does not change.
                defs.insertBefore(imported, el);
                defs.removeChild(el);
            } else {
                defs.appendChild(imported);
            }
            rereadUserGradients();
            selectNewlyCreatedElement(cid);
        } catch (Exception ex) {
        }
    }
    
    private void applySpreadMethod() {
        // Writes the combo choice into spreadMethod of both documents through
        // changeSingleProperty.
        if (lgComboSpread.getSelectedIndex() == 0) {
            changeSingleProperty("spreadMethod", "pad");
        } else if (lgComboSpread.getSelectedIndex() == 1) {
            changeSingleProperty("spreadMethod", "reflect");
        } else if (lgComboSpread.getSelectedIndex() == 2) {
            changeSingleProperty("spreadMethod", "repeat");
        }
    }

    private void onAngleChanged() {
        // For a linear gradient the spinner becomes a rotation about the point (0.5, 0.5): 45
        // gives gradientTransform "rotate(45.0,0.5,0.5)". Otherwise it is the radius: 45 gives r
        // "45.0%". Ignored while myenabled is false.
        if (this.myenabled) {
            if (isLinear()) {
                changeSingleProperty("gradientTransform", "rotate(" + jSpinnerAngle.getValue() + ",0.5,0.5)");
            } else {
                changeSingleProperty("r", jSpinnerAngle.getValue() + "%");
                computeAndSetGradientAngle();
            }
        }

    }

    private void onX1Changed() {
        // Writes x1 for linear gradients and cx for radial ones; a value of 25.0 becomes "25.0%".
        // The three handlers below follow the same pattern for y1/cy, x2/fx and y2/fy.
        if (this.myenabled) {

            if (isLinear()) {
                changeSingleProperty("x1", lgX1.getValue() + "%");
                computeAndSetGradientAngle();
            } else {
                changeSingleProperty("cx", lgX1.getValue() + "%");
            }
        }
    }

    private void onY1Changed() {
        if (this.myenabled) {
            if (isLinear()) {
                changeSingleProperty("y1", lgY1.getValue() + "%");
                computeAndSetGradientAngle();
            } else {
                changeSingleProperty("cy", lgY1.getValue() + "%");
            }
        }
    }

    private void onX2Changed() {
        if (this.myenabled) {
            if (isLinear()) {
                changeSingleProperty("x2", lgX2.getValue() + "%");
                computeAndSetGradientAngle();
            } else {
                changeSingleProperty("fx", lgX2.getValue() + "%");
            }
        }
    }

    private void onY2Changed() {
        if (this.myenabled) {
            if (isLinear()) {
                changeSingleProperty("y2", lgY2.getValue() + "%");
                computeAndSetGradientAngle();
            } else {
                changeSingleProperty("fy", lgY2.getValue() + "%");
            }
        }
    }
    /**
     * False at start and during updateSVGLinearResource, so the handlers ignore events until the
     * editors have been filled.
     */
    private Boolean myenabled = Boolean.FALSE;

    private void applyStyleToPatternElements(String cs, String property) {
        // Sets property to cs on every element child of the pattern in doc and on each of their
        // element children, two levels deep, then reloads only the design canvas; doc2 is not
        // changed here.
        Node resourceNode = doc.getRootElement().getFirstChild();
        NodeList resourceChilds = resourceNode.getChildNodes();
        for (int k = 0; k < resourceChilds.getLength(); k++) {
            Node cn = resourceChilds.item(k);
            if (cn instanceof Element) {
                Element e = (Element) cn;
                Element e2 = e;
                getStyleFromElement s = new getStyleFromElement(e2);
                s.setGeneral(e2, property, cs);

                NodeList resourceChilds2 = e.getChildNodes();
                for (int l = 0; l < resourceChilds2.getLength(); l++) {
                    Node cn2 = resourceChilds2.item(l);
                    if (cn2 instanceof Element) {
                        Element e3 = (Element) cn2;
                        Element e4 = e3;
                        getStyleFromElement s2 = new getStyleFromElement(e4);
                        s2.setGeneral(e4, property, cs);
                    }
                }
            }
        }
        jSVGCanvasPatternsDesign.setDocument(null);
        jSVGCanvasPatternsDesign.setDocument(doc);
    }

    private void onTextColorChanged() {
        // Text that getColor does not recognise leaves the swatch and the pattern unchanged;
        // recognised text is rewritten as getColorString returns it before it is applied as fill.
        if (!disableText) {
            Color c = SVGColorsManager.getColor(textColor.getText());
            if (c != null) {
                labelColor.setBackground(c);
                String cs = SVGColorsManager.getColorString(c);
                textColor.setText(cs);
                applyStyleToPatternElements(cs, "fill");
            }
        }
    }

    private void chooseColor() {
        // The dialog starts from white; the chosen colour updates the swatch and the text field
        // with disableText raised, then fills the pattern's elements.
        ColorChooser cc = new ColorChooser(null);
        Color cc2 = cc.showColorChooserDialog(Color.white);
        labelColor.setBackground(cc2);
        String cs = SVGColorsManager.getColorString(cc2);
        disableText = Boolean.TRUE;
        textColor.setText(cs);
        disableText = Boolean.FALSE;
        applyStyleToPatternElements(cs, "fill");
    }

    private void onTextColorAction() {
        onTextColorChanged();
    }

    private void onTextColorFocusLost() {
        onTextColorChanged();
    }

    private void updatePatternTransform() {
        // Rebuilds patternTransform from all four sliders in a fixed order, rotate, translate,
        // scale: rotate 45, translate 10 and 20 and scale 10 give "rotate(45,0,0) translate(10,20)
        // scale(10,10)". The string goes to both documents and both pattern canvases are reloaded.
        if (this.myenabled) {
            String t1 = "rotate(" + jSliderRotateMarker.getValue() + ",0,0) ";
            String t2 = "translate(" + jSliderTranslateMarkerX.getValue() + "," + jSliderTranslateMarkerY.getValue() + ") ";
            String t3 = "scale(" + jSliderScaleMarker.getValue() + "," + jSliderScaleMarker.getValue() + ")";
            String t4 = t1 + t2 + t3;
            String propertyToChange = "patternTransform";

            try {
                Node rrr = doc.getRootElement().getFirstChild();
                Element ele = (Element) rrr;
                ele.setAttributeNS(null, propertyToChange, t4);
                // doc2 holds the pattern at the root's second child, after the preview's defs.
                Node rrr2 = doc2.getRootElement().getFirstChild().getNextSibling();
                Element ele2 = (Element) rrr2;
                ele2.setAttributeNS(null, propertyToChange, t4);
                jSVGCanvasPatternsDesign.setDocument(null);
                jSVGCanvasPatternsDesign.setDocument(doc);
                jSVGCanvasPatternsPreview.setDocument(null);
                jSVGCanvasPatternsPreview.setDocument(doc2);
            } catch (Exception e) {

            }
        }
    }

    private void onOpacityChanged() {
        // Slider value 40 gives opacity "0.4" on the pattern's elements while myenabled is true;
        // the tooltip is refreshed in either case.
        if (this.myenabled) {
            Integer r = (Integer) sliderOpacity.getValue();
            Double rf = ((double) r) / 100;
            String rst = "" + rf;
            applyStyleToPatternElements(rst, "opacity");
        }
        String tt = ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("opacity");
        Integer r = (Integer) sliderOpacity.getValue();
        Double rf = ((double) r) / 100;
        sliderOpacity.setToolTipText(tt + " " + rf);
    }

    private void onScaleChanged() {
        // The scale, rotate and both translate handlers all rebuild the whole transform string
        // rather than changing one part of it.
        updatePatternTransform();
    }

    private void onRotateChanged() {
        updatePatternTransform();
    }

    private void onTranslateXChanged() {
        updatePatternTransform();
    }

    private void onTranslateYChanged() {
        updatePatternTransform();
    }
}
