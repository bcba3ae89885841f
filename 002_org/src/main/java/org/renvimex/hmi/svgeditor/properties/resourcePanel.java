/*
 * Lets the user pick the paint of the selected shapes: a plain color, a linear or radial gradient,
 * or a pattern, each either predefined or user-defined in the defs of the edited SVG document.
 * Choosing an entry loads the resource into doc, which the property controls edit, and
 * showPreviewCanvas builds doc2, which paints copies of the selection with it; every control
 * writes to both and reloads the static preview canvases. save imports doc's resource into the
 * edited document's defs, and getValue returns a color string or url(#id). The mode comes from tab
 * indexes, and myenabled keeps listeners from writing back while controls are loaded.
 */
package org.renvimex.hmi.svgeditor.properties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.swing.JSVGCanvas;
import org.apache.batik.util.XMLResourceDescriptor;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.svglib.GetTransformFromElement;
import org.renvimex.editor.svgeditor.svglib.getStyleFromElement;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.library.Toolkit;
import org.renvimex.hmi.library.color.SVGColorsManager;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.colorchooser.ColorChooser;
import org.renvimex.hmi.svgeditor.display.canvas.SVGCanvas;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.hmi.svgeditor.shape.ImageShape;
import org.renvimex.svgcombo.SVGComboLibrary;
import org.renvimex.svgcombo.SVGGridPanel;
import org.renvimex.svgcombo.SVGGridPanelShowCurrentGradients;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

/**
 * Outer tab index 0 is the color chooser, index 1 holds the gradient tabs (linear 0, radial 1) and
 * index 2 the patterns. isLinear, isRadial and isPattern test exactly these indexes, so reordering
 * or inserting tabs changes every mode test, and with it which documents, canvases and grids each
 * method touches.
 */
@SuppressWarnings("serial")
public class resourcePanel extends javax.swing.JPanel {

    /**
     * Editable copy of the chosen resource, held as the first child of its root element.
     * changeSingleProperty, the stop editors, applyPatternTransform and save all read it there,
     * and save returns at once while it is still null.
     */
    private SVGDocument doc = null;

    /**
     * Color chooser shown in the color tab; getValue reads its color when that tab is active.
     */
    private ColorChooser cch;

    /**
     * Size of one grid cell in pixels and the width of every grid; columns below is 400 / 48 = 8
     * by integer division.
     */
    int widthPict = 48;
    int heightPict = 48;
    int width = 400;

    private JLabel linearGradientSelectedLabelPredefined = null;
    private JLabel linearGradientSelectedLabelUser = null;
    private JLabel radialGradientSelectedLabelPredefined = null;
    private JLabel radialGradientSelectedLabelUser = null;
    private JLabel patternGradientSelectedLabelPredefined = null;
    private JLabel patternGradientSelectedLabelUser = null;

    /**
     * Selection preview document built by showPreviewCanvas. Its root's first child is an empty
     * defs, so the resource sits at getFirstChild().getNextSibling(), which is where
     * changeSingleProperty, the stop editors and applyPatternTransform look for it.
     */
    private SVGDocument doc2 = null;

    /**
     * When TRUE, showPreviewCanvas paints the fill of the copied shapes with the resource;
     * otherwise it paints their stroke.
     */
    public Boolean isFill = Boolean.TRUE;

    public resourcePanelButtons linButtonsPanel;
    public resourcePanelButtons radButtonsPanel;
    public resourcePanelButtonsPattern patButtonsPanel;

    /**
     * Id of the user-defined resource being edited in the edited document, or null while a
     * predefined one is chosen. It enables the delete and duplicate buttons and makes save replace
     * that element rather than append a new one.
     */
    private String selectedID = null;
    /**
     * Per mode, whether the remembered selection is user-defined. getValue calls save first while
     * it is FALSE, so a predefined resource gets an id in the edited document before url(#id) is
     * built, and autoselectFirst uses it to pick which remembered label to restore.
     */
    private Boolean isLinearUserSelected = Boolean.FALSE;
    private Boolean isRadialUserSelected = Boolean.FALSE;
    private Boolean isPatternUserSelected = Boolean.FALSE;

    public ResourceDialog rodic = null;

    /**
     * Grids of the user-defined resources of the edited document, rebuilt by the
     * rereadUserGradients methods. Their labels map is looked up by resource id in
     * selectNewlyCreatedElement, and getValue reads the id from their selectedLabel.
     */
    SVGGridPanelShowCurrentGradients gpLin = new SVGGridPanelShowCurrentGradients(Boolean.TRUE, Boolean.FALSE);
    SVGGridPanelShowCurrentGradients gpRad = new SVGGridPanelShowCurrentGradients(Boolean.FALSE, Boolean.FALSE);
    SVGGridPanelShowCurrentGradients gpPat = new SVGGridPanelShowCurrentGradients(Boolean.FALSE, Boolean.TRUE);
    /**
     * Height of one label strip plus 5 pixels, measured from a throwaway label so it follows the
     * current font.
     */
    int JLabelHeight = new JLabel("hu").getPreferredSize().height + 5;
    /**
     * 8 columns for the default sizes; with a grid's entry count it gives the grid's row count.
     */
    int columns = width / widthPict;

    JPanel myLinearRes = null;
    JPanel myRadialRes = null;
    JPanel myPatternRes = null;
    JScrollPane scrollPane2 = null;
    JScrollPane scrollPaneRad2 = null;
    JScrollPane scrollPanePat2 = null;
    /**
     * Grids of predefined resources filled in the constructor from resource lists: gp for linear,
     * gp2 for radial and gp3 for patterns. autoselectFirst falls back to their first labels, and
     * savePattern reads gp3's selected label.
     */
    SVGGridPanel gp = new SVGGridPanel();
    SVGGridPanel gp2 = new SVGGridPanel();
    SVGGridPanel gp3 = new SVGGridPanel();
    int verze = 5;
    EmptyBorder emptyBorder = new EmptyBorder(5, 5, 5, 5);
    Border raisedbevel = BorderFactory.createRaisedBevelBorder();
    Border loweredbevel = BorderFactory.createLoweredBevelBorder();
    /**
     * Raised-over-lowered border that marks the selected label in a grid.
     */
    Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);

    /**
     * Creates new form resourcePanel
     */
    public resourcePanel(Boolean isFill) {
        // Opens with black in the color chooser and on the color tab.
        resourcePanelInt(isFill, Color.black, 0);
    }

    public resourcePanel(Boolean isFill, Color colorText, Integer tabNumber) {
        resourcePanelInt(isFill, colorText, tabNumber);
    }

    /**
     * Builds all components, wires their listeners, loads the predefined and user grids, and
     * selects the requested tab last. The order matters: the outer tab listener runs
     * autoselectFirst, which reads the remembered labels and the first labels of the grids built
     * here, and the reread methods read linButtonsPanel, so it must exist before they run.
     */
    public void resourcePanelInt(Boolean isFill, Color colorText, Integer tabNumber) {
        // The chooser starts at colorText; getValue returns its color while the color tab is
        // active.
        cch = new ColorChooser(null);
        cch.setColor(colorText);
        // Captured by the anonymous listeners below so they reach the panel's fields and methods.
        final resourcePanel self = this;
        this.jTabbedPane1 = new JTabbedPane();
        this.colorPanel = new JPanel();
        this.jSplitPane1 = new JSplitPane();
        this.jPanel2 = new JPanel();
        this.jPanel10 = new JPanel();
        this.jButton1 = new JButton();
        this.jButton2 = new JButton();
        this.jTabbedPane3 = new JTabbedPane();
        this.jScrollPane1 = new JScrollPane();
        this.panelGradProp = new JPanel();
        this.jPanel4 = new JPanel();
        this.jLabel1 = new JLabel();
        this.lgId = new JTextField();
        this.lgM = new JLabel();
        this.lgX1l = new JLabel();
        this.lgY1l = new JLabel();
        this.jLabel5 = new JLabel();
        this.jLabel6 = new JLabel();
        this.lgX2l = new JLabel();
        this.jLabel8 = new JLabel();
        this.lgY2l = new JLabel();
        this.jLabel10 = new JLabel();
        this.lgComboSpread = new JComboBox<String>();
        this.jLabel11 = new JLabel();
        this.jSpinnerAngle = new JSpinner();
        this.jLabel12 = new JLabel();
        this.lgX1 = new JSpinner();
        this.lgY1 = new JSpinner();
        this.lgX2 = new JSpinner();
        this.lgY2 = new JSpinner();
        this.jTabbedPane4 = new JTabbedPane();
        this.jSVGCanvasPreview = new JSVGCanvas();
        this.jSVGCanvasPreview1 = new JSVGCanvas();
        this.jTabbedPane5 = new JTabbedPane();
        this.jSplitPaneLinearGrad = new JSplitPane();
        this.linearGradientPanel = new JPanel();
        this.linearGradientPredefinedPanel = new JPanel();
        this.jSplitPaneRadialGrad = new JSplitPane();
        this.radialGradientPanel = new JPanel();
        this.radialGradientPredefinedPanel = new JPanel();
        this.jSplitPane2 = new JSplitPane();
        this.jPanel1 = new JPanel();
        this.jTabbedPane6 = new JTabbedPane();
        this.jSVGCanvasPreview2 = new JSVGCanvas();
        this.jSVGCanvasPreview3 = new JSVGCanvas();
        this.jButton5 = new JButton();
        this.labelColor = new JLabel();
        this.textColor = new JTextField();
        this.sliderOpacity = new JSlider();
        this.jLabel2 = new JLabel();
        this.jSliderScaleMarker = new JSlider();
        this.jLabel3 = new JLabel();
        this.jSliderRotateMarker = new JSlider();
        this.jLabel4 = new JLabel();
        this.jSliderTranslateMarkerX = new JSlider();
        this.jLabel7 = new JLabel();
        this.jSliderTranslateMarkerY = new JSlider();
        this.jLabel9 = new JLabel();
        this.jTextFieldID = new JTextField();
        this.jSplitPane3 = new JSplitPane();
        this.patternPanelUser = new JPanel();
        this.patternPanel = new JPanel();

        // Switching the outer tab changes the mode, so autoselectFirst selects and shows a
        // resource of the new kind.
        this.jTabbedPane1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                autoselectFirst();
            }
        });

        this.colorPanel.setLayout(new BorderLayout());

        this.jTabbedPane1.addTab(NbBundle.getMessage(resourcePanel.class, "resourcePanel.colorPanel.TabConstraints.tabTitle"), this.colorPanel); // NOI18N

        this.jSplitPane1.setDividerLocation(460);

        this.jButton1.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/save.png")));
        org.openide.awt.Mnemonics.setLocalizedText(this.jButton1, NbBundle.getMessage(resourcePanel.class, "resourcePanel.jButton1.text")); // NOI18N
        // Saves the edited gradient into the edited document's defs and selects it as a user
        // resource.
        this.jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                save();
            }
        });

        this.jButton2.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/layers/icons/Plus16.png")));
        org.openide.awt.Mnemonics.setLocalizedText(this.jButton2, NbBundle.getMessage(resourcePanel.class, "resourcePanel.jButton2.text")); // NOI18N
        // Appends a stop copied from the last one to the gradient in both documents.
        this.jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                modifySVGLinearResourceAddColor();
            }
        });

        javax.swing.GroupLayout jPanel10Layout = new javax.swing.GroupLayout(self.jPanel10);
        self.jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
                jPanel10Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel10Layout.createSequentialGroup().addComponent(self.jButton1, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(self.jButton2).addContainerGap()));
        jPanel10Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{self.jButton1, self.jButton2});
        jPanel10Layout.setVerticalGroup(
                jPanel10Layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, jPanel10Layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addGroup(jPanel10Layout.createParallelGroup(Alignment.BASELINE).addComponent(self.jButton1).addComponent(self.jButton2))));

        this.jTabbedPane3.setMaximumSize(new Dimension(204, 262));

        self.panelGradProp.setLayout(new BoxLayout(self.panelGradProp, BoxLayout.LINE_AXIS));
        self.jScrollPane1.setViewportView(self.panelGradProp);

        self.jTabbedPane3.addTab(NbBundle.getMessage(resourcePanel.class, "resourcePanel.jScrollPane1.TabConstraints.tabTitle"), self.jScrollPane1); // NOI18N

        self.jLabel1.setFont(new Font("Lucida Grande", Font.PLAIN, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(self.jLabel1, NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel1.text")); // NOI18N

        self.lgId.setFont(new Font("Lucida Grande", Font.PLAIN, 12)); // NOI18N
        self.lgId.setText(NbBundle.getMessage(resourcePanel.class, "resourcePanel.lgId.text")); // NOI18N
        self.lgId.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            }
        });

        self.lgM.setFont(new Font("Lucida Grande", Font.PLAIN, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(self.lgM, NbBundle.getMessage(resourcePanel.class, "resourcePanel.lgM.text")); // NOI18N

        self.lgX1l.setFont(new Font("Lucida Grande", Font.PLAIN, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(self.lgX1l, NbBundle.getMessage(resourcePanel.class, "resourcePanel.lgX1l.text")); // NOI18N

        self.lgY1l.setFont(new Font("Lucida Grande", Font.PLAIN, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(self.lgY1l, NbBundle.getMessage(resourcePanel.class, "resourcePanel.lgY1l.text")); // NOI18N

        self.jLabel5.setFont(new Font("Lucida Grande", Font.PLAIN, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(self.jLabel5, NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel5.text")); // NOI18N

        self.jLabel6.setFont(new Font("Lucida Grande", Font.PLAIN, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(self.jLabel6, NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel6.text")); // NOI18N

        self.lgX2l.setFont(new Font("Lucida Grande", Font.PLAIN, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(self.lgX2l, NbBundle.getMessage(resourcePanel.class, "resourcePanel.lgX2l.text")); // NOI18N

        self.jLabel8.setFont(new Font("Lucida Grande", Font.PLAIN, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(self.jLabel8, NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel8.text")); // NOI18N

        self.lgY2l.setFont(new Font("Lucida Grande", Font.PLAIN, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(self.lgY2l, NbBundle.getMessage(resourcePanel.class, "resourcePanel.lgY2l.text")); // NOI18N

        self.jLabel10.setFont(new Font("Lucida Grande", Font.PLAIN, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(self.jLabel10, NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel10.text")); // NOI18N

        // Index 0, 1 and 2 map to the spreadMethod values pad, reflect and repeat;
        // updateSVGLinearResource sets the index back from the attribute when a resource is
        // loaded.
        self.lgComboSpread.setModel(new DefaultComboBoxModel<String>(new String[]{"Pad", "Reflect", "Repeat"}));
        self.lgComboSpread.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (self.lgComboSpread.getSelectedIndex() == 0) {
                    self.changeSingleProperty("spreadMethod", "pad");
                } else if (self.lgComboSpread.getSelectedIndex() == 1) {
                    self.changeSingleProperty("spreadMethod", "reflect");
                } else if (self.lgComboSpread.getSelectedIndex() == 2) {
                    self.changeSingleProperty("spreadMethod", "repeat");
                }
            }
        });

        self.jLabel11.setFont(new Font("Lucida Grande", Font.PLAIN, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(self.jLabel11, NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel11.text")); // NOI18N

        self.jSpinnerAngle.setFont(new Font("Lucida Grande", Font.PLAIN, 12)); // NOI18N
        // Range 0 to 360 in steps of 1. In linear mode it holds the rotation angle; in radial mode
        // the same spinner holds the radius r in percent, and updateSVGLinearResource switches the
        // lgM label text to match.
        self.jSpinnerAngle.setModel(new SpinnerNumberModel(0.0d, 0.0d, 360.0d, 1.0d));
        self.jSpinnerAngle.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                // myenabled is FALSE while updateSVGLinearResource loads values, so its setValue
                // calls do not write back. Linear example: 45 writes gradientTransform
                // rotate(45.0,0.5,0.5), a rotation about the point 0.5,0.5; radial example: 30
                // writes r as 30.0%.
                if (self.myenabled) {
                    if (self.isLinear()) {
                        self.changeSingleProperty("gradientTransform", "rotate(" + self.jSpinnerAngle.getValue() + ",0.5,0.5)");
                    } else {
                        self.changeSingleProperty("r", self.jSpinnerAngle.getValue() + "%");
                        self.computeAndSetGradientAngle();
                    }
                }
            }
        });

        self.jLabel12.setFont(new Font("Lucida Grande", Font.PLAIN, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(self.jLabel12, NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel12.text")); // NOI18N

        self.lgX1.setFont(new Font("Lucida Grande", Font.PLAIN, 12)); // NOI18N
        // Four coordinate spinners, each 0 to 100 percent. In linear mode they hold x1, y1, x2 and
        // y2; in radial mode they hold cx, cy, fx and fy in the same order, so lgX2 is then the
        // focal x. Each listener writes its attribute to both documents through
        // changeSingleProperty.
        self.lgX1.setModel(new SpinnerNumberModel(0.0d, 0.0d, 100.0d, 1.0d));
        self.lgX1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                if (self.myenabled) {
                    if (self.isLinear()) {
                        // The spinner value is a Double, so 25 is written as x1 = 25.0%.
                        self.changeSingleProperty("x1", self.lgX1.getValue() + "%");
                        self.computeAndSetGradientAngle();
                    } else {
                        self.changeSingleProperty("cx", self.lgX1.getValue() + "%");
                    }
                }
            }
        });

        self.lgY1.setFont(new Font("Lucida Grande", Font.PLAIN, 12)); // NOI18N
        self.lgY1.setModel(new SpinnerNumberModel(0.0d, 0.0d, 100.0d, 1.0d));
        self.lgY1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                if (self.myenabled) {
                    if (self.isLinear()) {
                        self.changeSingleProperty("y1", self.lgY1.getValue() + "%");
                        self.computeAndSetGradientAngle();
                    } else {
                        self.changeSingleProperty("cy", self.lgY1.getValue() + "%");
                    }
                }
            }
        });

        self.lgX2.setFont(new Font("Lucida Grande", Font.PLAIN, 12)); // NOI18N
        self.lgX2.setModel(new SpinnerNumberModel(0.0d, 0.0d, 100.0d, 1.0d));
        self.lgX2.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                if (self.myenabled) {
                    if (self.isLinear()) {
                        self.changeSingleProperty("x2", self.lgX2.getValue() + "%");
                        self.computeAndSetGradientAngle();
                    } else {
                        self.changeSingleProperty("fx", self.lgX2.getValue() + "%");
                    }
                }
            }
        });

        self.lgY2.setFont(new Font("Lucida Grande", Font.PLAIN, 12)); // NOI18N
        self.lgY2.setModel(new SpinnerNumberModel(0.0d, 0.0d, 100.0d, 1.0d));
        self.lgY2.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                if (self.myenabled) {
                    if (self.isLinear()) {
                        self.changeSingleProperty("y2", self.lgY2.getValue() + "%");
                        self.computeAndSetGradientAngle();
                    } else {
                        self.changeSingleProperty("fy", self.lgY2.getValue() + "%");
                    }
                }
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(self.jPanel4);
        self.jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel4Layout.createSequentialGroup().addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING).addComponent(self.jLabel1, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE).addComponent(self.lgY1l, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE).addComponent(self.lgX1l, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE).addComponent(self.lgX2l, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE).addComponent(self.jLabel11, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE).addComponent(self.lgY2l, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE).addComponent(self.lgM, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel4Layout.createSequentialGroup().addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING).addComponent(self.jSpinnerAngle).addComponent(self.lgX1).addComponent(self.lgY1).addComponent(self.lgX2).addComponent(self.lgY2).addComponent(self.lgComboSpread, 0, 103, Short.MAX_VALUE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING).addComponent(self.jLabel5, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addComponent(self.jLabel12, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addComponent(self.jLabel6, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addComponent(self.jLabel8, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addComponent(self.jLabel10, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))).addComponent(self.lgId)).addGap(0, 0, 0)));
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel4Layout.createSequentialGroup().addGap(3, 3, 3).addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE).addComponent(self.jLabel1).addComponent(self.lgId, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addGap(3, 3, 3).addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING, false).addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE).addComponent(self.jSpinnerAngle, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addComponent(self.jLabel12, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).addComponent(self.lgM, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(3, 3, 3).addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE).addComponent(self.lgX1l, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(self.jLabel5, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(self.lgX1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)).addGap(4, 4, 4).addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE).addComponent(self.lgY1l, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(self.jLabel6, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(self.lgY1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addGap(2, 2, 2).addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE).addComponent(self.lgX2l, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(self.jLabel8, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(self.lgX2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addGap(2, 2, 2).addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE).addComponent(self.lgY2l, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(self.jLabel10, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(self.lgY2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addGap(3, 3, 3).addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE).addComponent(self.lgComboSpread, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addComponent(self.jLabel11)).addGap(0, 0, 0)));
        jPanel4Layout.linkSize(SwingConstants.VERTICAL, new Component[]{self.jSpinnerAngle, self.lgComboSpread, self.lgId, self.lgX1, self.lgX2, self.lgY1, self.lgY2});
        self.jTabbedPane3.addTab(NbBundle.getMessage(resourcePanel.class, "resourcePanel.jPanel4.TabConstraints.tabTitle"), self.jPanel4); // NOI18N
        GroupLayout jSVGCanvasPreviewLayout = new GroupLayout(self.jSVGCanvasPreview);
        self.jSVGCanvasPreview.setLayout(jSVGCanvasPreviewLayout);
        jSVGCanvasPreviewLayout.setHorizontalGroup(
                jSVGCanvasPreviewLayout.createParallelGroup(Alignment.LEADING).addGap(0, 183, Short.MAX_VALUE));
        jSVGCanvasPreviewLayout.setVerticalGroup(
                jSVGCanvasPreviewLayout.createParallelGroup(Alignment.LEADING).addGap(0, 100, Short.MAX_VALUE));
        self.jTabbedPane4.addTab(NbBundle.getMessage(resourcePanel.class, "resourcePanel.jSVGCanvasPreview.TabConstraints.tabTitle"), self.jSVGCanvasPreview);
        GroupLayout jSVGCanvasPreview1Layout = new GroupLayout(self.jSVGCanvasPreview1);
        self.jSVGCanvasPreview1.setLayout(jSVGCanvasPreview1Layout);
        jSVGCanvasPreview1Layout.setHorizontalGroup(
                jSVGCanvasPreview1Layout.createParallelGroup(Alignment.LEADING).addGap(0, 183, Short.MAX_VALUE));
        jSVGCanvasPreview1Layout.setVerticalGroup(
                jSVGCanvasPreview1Layout.createParallelGroup(Alignment.LEADING).addGap(0, 100, Short.MAX_VALUE));
        self.jTabbedPane4.addTab(NbBundle.getMessage(resourcePanel.class, "resourcePanel.jSVGCanvasPreview1.TabConstraints.tabTitle"), self.jSVGCanvasPreview1);
        GroupLayout jPanel2Layout = new GroupLayout(self.jPanel2);
        self.jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(Alignment.LEADING).addComponent(self.jTabbedPane3, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addComponent(self.jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()).addComponent(self.jTabbedPane4, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE));
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(Alignment.TRAILING).addGroup(jPanel2Layout.createSequentialGroup().addComponent(self.jTabbedPane4, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE).addGap(1, 1, 1).addComponent(self.jTabbedPane3, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addGap(1, 1, 1).addComponent(self.jPanel10, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addContainerGap(76, Short.MAX_VALUE)));
        // Right side of the gradient tab: preview tabs on top, the stop and property tabs below
        // them, then the save and add-stop buttons.
        self.jSplitPane1.setRightComponent(self.jPanel2);

        // Switching between linear and radial selects a resource of that kind and sets the delete
        // and duplicate buttons for the new mode.
        self.jTabbedPane5.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                autoselectFirst();
                updateButtons();
            }
        });

        // Splits user-defined gradients (top) from predefined ones (bottom);
        // rereadUserGradientsLin moves the divider again to fit the user list.
        self.jSplitPaneLinearGrad.setDividerLocation(200);
        self.jSplitPaneLinearGrad.setOrientation(JSplitPane.VERTICAL_SPLIT);

        self.linearGradientPanel.setBackground(new Color(255, 255, 255));
        self.linearGradientPanel.setMaximumSize(new Dimension(400, 200));
        self.linearGradientPanel.setPreferredSize(new Dimension(400, 200));
        self.linearGradientPanel.setLayout(new BorderLayout());
        self.jSplitPaneLinearGrad.setTopComponent(self.linearGradientPanel);

        self.linearGradientPredefinedPanel.setBackground(new Color(255, 255, 255));
        self.linearGradientPredefinedPanel.setPreferredSize(new Dimension(400, 150));
        self.linearGradientPredefinedPanel.setLayout(new BorderLayout());
        self.jSplitPaneLinearGrad.setRightComponent(self.linearGradientPredefinedPanel);

        self.jTabbedPane5.addTab(NbBundle.getMessage(resourcePanel.class, "resourcePanel.jSplitPaneLinearGrad.TabConstraints.tabTitle"), self.jSplitPaneLinearGrad); // NOI18N

        self.jSplitPaneRadialGrad.setDividerLocation(200);
        self.jSplitPaneRadialGrad.setOrientation(JSplitPane.VERTICAL_SPLIT);

        self.radialGradientPanel.setBackground(new Color(255, 255, 255));
        self.radialGradientPanel.setLayout(new BorderLayout());
        self.jSplitPaneRadialGrad.setTopComponent(self.radialGradientPanel);

        self.radialGradientPredefinedPanel.setBackground(new Color(255, 255, 255));
        self.radialGradientPredefinedPanel.setLayout(new BorderLayout());
        self.jSplitPaneRadialGrad.setRightComponent(self.radialGradientPredefinedPanel);

        self.jTabbedPane5.addTab(NbBundle.getMessage(resourcePanel.class, "resourcePanel.jSplitPaneRadialGrad.TabConstraints.tabTitle"), self.jSplitPaneRadialGrad); // NOI18N

        self.jSplitPane1.setLeftComponent(self.jTabbedPane5);

        self.jTabbedPane1.addTab(NbBundle.getMessage(resourcePanel.class, "resourcePanel.jSplitPane1.TabConstraints.tabTitle"), self.jSplitPane1); // NOI18N

        self.jSplitPane2.setDividerLocation(460);
        GroupLayout jSVGCanvasPreview2Layout = new GroupLayout(self.jSVGCanvasPreview2);
        self.jSVGCanvasPreview2.setLayout(jSVGCanvasPreview2Layout);
        jSVGCanvasPreview2Layout.setHorizontalGroup(
                jSVGCanvasPreview2Layout.createParallelGroup(Alignment.LEADING).addGap(0, 183, Short.MAX_VALUE));
        jSVGCanvasPreview2Layout.setVerticalGroup(
                jSVGCanvasPreview2Layout.createParallelGroup(Alignment.LEADING).addGap(0, 100, Short.MAX_VALUE));
        self.jTabbedPane6.addTab(NbBundle.getMessage(resourcePanel.class, "resourcePanel.jSVGCanvasPreview2.TabConstraints.tabTitle"), self.jSVGCanvasPreview2);
        GroupLayout jSVGCanvasPreview3Layout = new GroupLayout(self.jSVGCanvasPreview3);
        self.jSVGCanvasPreview3.setLayout(jSVGCanvasPreview3Layout);
        jSVGCanvasPreview3Layout.setHorizontalGroup(
                jSVGCanvasPreview3Layout.createParallelGroup(Alignment.LEADING).addGap(0, 183, Short.MAX_VALUE));
        jSVGCanvasPreview3Layout.setVerticalGroup(
                jSVGCanvasPreview3Layout.createParallelGroup(Alignment.LEADING).addGap(0, 100, Short.MAX_VALUE));
        self.jTabbedPane6.addTab(NbBundle.getMessage(resourcePanel.class, "resourcePanel.jSVGCanvasPreview3.TabConstraints.tabTitle"), self.jSVGCanvasPreview3);

        self.jButton5.setIcon(new ImageIcon(self.getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/save.png")));
        org.openide.awt.Mnemonics.setLocalizedText(self.jButton5, NbBundle.getMessage(resourcePanel.class, "resourcePanel.jButton5.text")); // NOI18N
        self.jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                save();
            }
        });

        self.labelColor.setBackground(new Color(255, 51, 51));
        org.openide.awt.Mnemonics.setLocalizedText(self.labelColor, NbBundle.getMessage(resourcePanel.class, "resourcePanel.labelColor.text")); // NOI18N
        self.labelColor.setToolTipText(NbBundle.getMessage(resourcePanel.class, "resourcePanel.labelColor.toolTipText")); // NOI18N
        self.labelColor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        self.labelColor.setOpaque(true);
        // Clicking the swatch opens a chooser that starts at white; the chosen color fills the
        // swatch, the text field and, as fill, the pattern content in doc.
        self.labelColor.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                ColorChooser ccp = new ColorChooser(null);
                Color col = ccp.showColorChooserDialog(Color.white);
                labelColor.setBackground(col);
                String sColor = SVGColorsManager.getColorString(col);
                // disableText keeps applyTextColor from acting while the text field is set from
                // code here.
                disableText = Boolean.TRUE;
                textColor.setText(sColor);
                disableText = Boolean.FALSE;
                // Writes into doc only, two levels deep below the resource, and reloads the
                // pattern preview canvas.
                self.setPropertyOnStops(sColor, "fill");
            }
        });

        self.textColor.setFont(new Font("Lucida Grande", Font.PLAIN, 11)); // NOI18N
        self.textColor.setText(NbBundle.getMessage(resourcePanel.class, "resourcePanel.textColor.text")); // NOI18N
        self.textColor.setMaximumSize(new Dimension(66, 26));
        self.textColor.setMinimumSize(new Dimension(66, 26));
        self.textColor.setPreferredSize(new Dimension(66, 26));
        // Enter and loss of focus both apply the typed color through applyTextColor.
        self.textColor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                self.applyTextColor();
            }
        });
        self.textColor.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                self.applyTextColor();
            }
        });
        self.textColor.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
            }
        });
        // Slider values 0 to 100 become opacities 0.0 to 1.0, so 35 gives 0.35, applied to the
        // pattern content only while myenabled is TRUE; the tooltip is refreshed in every case,
        // also while values are being loaded.
        self.sliderOpacity.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                if (self.myenabled) {
                    Integer iOpacity = self.sliderOpacity.getValue();
                    Double dOpacity = iOpacity.doubleValue() / 100;
                    self.setPropertyOnStops(dOpacity + "", "opacity");
                }
                String sBundle = ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("opacity");
                Integer iOpacity = self.sliderOpacity.getValue();
                Double dOpacity = iOpacity.doubleValue() / 100;
                self.sliderOpacity.setToolTipText(sBundle + " " + dOpacity);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(self.jLabel2, NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel2.text")); // NOI18N
        // Scale starts at 10 within JSlider's default 0 to 100 range. This slider, the rotation
        // slider (0 to 360) and both translation sliders all rebuild the whole patternTransform
        // through applyPatternTransform.
        self.jSliderScaleMarker.setValue(10);
        self.jSliderScaleMarker.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                self.applyPatternTransform();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(self.jLabel3, NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel3.text")); // NOI18N
        self.jSliderRotateMarker.setMaximum(360);
        self.jSliderRotateMarker.setValue(0);
        self.jSliderRotateMarker.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                self.applyPatternTransform();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(self.jLabel4, NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel4.text")); // NOI18N
        self.jSliderTranslateMarkerX.setValue(0);
        self.jSliderTranslateMarkerX.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                self.applyPatternTransform();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(self.jLabel7, NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel7.text")); // NOI18N
        self.jSliderTranslateMarkerY.setValue(0);
        self.jSliderTranslateMarkerY.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                self.applyPatternTransform();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(self.jLabel9, NbBundle.getMessage(resourcePanel.class, "resourcePanel.jLabel9.text")); // NOI18N

        self.jTextFieldID.setFont(new Font("Lucida Grande", Font.PLAIN, 11)); // NOI18N
        self.jTextFieldID.setText(NbBundle.getMessage(resourcePanel.class, "resourcePanel.jTextFieldID.text")); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(self.jPanel1);
        self.jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addComponent(self.jButton5, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE)).addComponent(self.jTabbedPane6, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addGroup(jPanel1Layout.createSequentialGroup().addGap(1, 1, 1).addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(self.jSliderRotateMarker, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(self.jSliderTranslateMarkerX, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(self.jSliderTranslateMarkerY, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE).addComponent(self.jSliderScaleMarker, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(jPanel1Layout.createSequentialGroup().addComponent(self.labelColor, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addGap(2, 2, 2).addComponent(self.textColor, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addGap(1, 1, 1).addComponent(self.sliderOpacity, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)).addGroup(jPanel1Layout.createSequentialGroup().addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(self.jLabel3).addComponent(self.jLabel4).addComponent(self.jLabel7).addComponent(self.jLabel2)).addGap(0, 0, Short.MAX_VALUE)).addGroup(jPanel1Layout.createSequentialGroup().addComponent(self.jLabel9).addPreferredGap(ComponentPlacement.RELATED).addComponent(self.jTextFieldID))).addContainerGap()));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addComponent(self.jTabbedPane6, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(self.sliderOpacity, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE).addComponent(self.textColor, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addComponent(self.labelColor, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE).addComponent(self.jLabel9).addComponent(self.jTextFieldID, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addGap(3, 3, 3).addComponent(self.jLabel2).addGap(3, 3, 3).addComponent(self.jSliderScaleMarker, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addGap(3, 3, 3).addComponent(self.jLabel3).addGap(3, 3, 3).addComponent(self.jSliderRotateMarker, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addGap(3, 3, 3).addComponent(self.jLabel4).addGap(3, 3, 3).addComponent(self.jSliderTranslateMarkerX, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addGap(3, 3, 3).addComponent(self.jLabel7).addGap(3, 3, 3).addComponent(self.jSliderTranslateMarkerY, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(self.jButton5).addContainerGap()));
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{self.labelColor, self.sliderOpacity, self.textColor});
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[]{self.jSliderRotateMarker, self.jSliderScaleMarker, self.jSliderTranslateMarkerX, self.jSliderTranslateMarkerY});

        self.jSplitPane2.setRightComponent(self.jPanel1);

        self.jSplitPane3.setDividerLocation(200);
        self.jSplitPane3.setOrientation(JSplitPane.VERTICAL_SPLIT);

        self.patternPanelUser.setLayout(new BorderLayout());
        self.jSplitPane3.setTopComponent(self.patternPanelUser);

        self.patternPanel.setLayout(new BorderLayout());
        self.jSplitPane3.setRightComponent(self.patternPanel);

        self.jSplitPane2.setLeftComponent(self.jSplitPane3);

        self.jTabbedPane1.addTab(NbBundle.getMessage(resourcePanel.class, "resourcePanel.jSplitPane2.TabConstraints.tabTitle"), self.jSplitPane2); // NOI18N

        GroupLayout layout = new GroupLayout(self);
        self.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING).addComponent(self.jTabbedPane1, GroupLayout.DEFAULT_SIZE, 696, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING).addComponent(self.jTabbedPane1, Alignment.TRAILING));
        // Stored for showPreviewCanvas, which reads it to decide whether the copied shapes get the
        // resource as fill or as stroke.
        this.isFill = isFill;
        this.colorPanel.add(cch, "Center");
        this.colorPanel.repaint();
        this.jSVGCanvasPreview.setDocumentState(JSVGCanvas.ALWAYS_STATIC);
        // Predefined linear gradients come from resources.txt; the returned grid reports its
        // number of entries as client property count.
        JPanel myRes = gp.createGridPanelResourceInFile(self, "linearResource", "resources.txt", widthPict, heightPict, width, Boolean.TRUE, 0, verze);
        Integer count = (Integer) myRes.getClientProperty("count");
        //try to compute height
        int rows = 1 + count / columns;
        // With 8 columns, 20 entries give rows = 1 + 20 / 8 = 3, and this check keeps 3 because 3
        // * 8 = 24 is not below 20; 16 entries also give 3 rows, the last one empty.
        if (rows * columns < count) {
            rows++;
        }
        // Each row is a label strip plus a picture and one more strip is added: with JLabelHeight
        // 21 and 3 rows, (21 + 48) * 3 + 21 = 228, and the preferred height below drops that extra
        // 21 again, giving 207.
        int heightTable = (JLabelHeight + heightPict) * rows + JLabelHeight;
        //end compute height
        myRes.setPreferredSize(new Dimension(width, heightTable - JLabelHeight));
        myRes.setBackground(Color.white);
        // Horizontal scrolling is turned off so the 400-pixel-wide grid only scrolls vertically.
        JScrollPane scrollPane = new JScrollPane(myRes);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        JLabel mylabel = new JLabel(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("predefinedGradients"));
        mylabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        JLabel mylabel2 = new JLabel(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("predefinedGradientsTitle"));
        mylabel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        JLabel mylabel3 = new JLabel(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("predefinedGradients"));
        mylabel3.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        JLabel mylabel4 = new JLabel(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("predefinedGradientsTitle"));
        mylabel4.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        scrollPane.setBackground(Color.white);
        this.linearGradientPredefinedPanel.add(scrollPane, "Center");
        this.linearGradientPredefinedPanel.add(mylabel, "North");
        this.linearGradientPredefinedPanel.setBackground(Color.white);
        this.linearGradientPredefinedPanel.repaint();
        // Must exist before rereadUserGradientsLin, which places the split divider using this
        // panel's preferred height.
        this.linButtonsPanel = new resourcePanelButtons(self);
        rereadUserGradientsLin();
        linearGradientPanel.add(mylabel2, "North");
        linearGradientPanel.add(this.linButtonsPanel, "South");
        this.jSplitPane1.setDividerLocation(460);
        radButtonsPanel = new resourcePanelButtons(self);
        radialGradientPanel.add(mylabel4, "North");
        radialGradientPanel.add(radButtonsPanel, "South");
        rereadUserGradientsRad();
        // Predefined radial gradients come from resourcesrad.txt and are sized exactly like the
        // linear ones.
        JPanel myRes2 = gp2.createGridPanelResourceInFile(self, "radialResource", "resourcesrad.txt", widthPict, heightPict, width, Boolean.TRUE, 0, verze);
        myRes2.setBackground(Color.white);
        count = (Integer) myRes2.getClientProperty("count");
        //try to compute height
        rows = 1 + count / columns;
        if (rows * columns < count) {
            rows++;
        }
        heightTable = (JLabelHeight + heightPict) * rows + JLabelHeight;
        //end compute height
        myRes2.setPreferredSize(new Dimension(width, heightTable - JLabelHeight));
        JScrollPane scrollPaneRad = new JScrollPane(myRes2);
        scrollPaneRad.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        this.radialGradientPredefinedPanel.add(scrollPaneRad, "Center");
        this.radialGradientPredefinedPanel.add(mylabel3, "North");
        this.radialGradientPredefinedPanel.repaint();

        // Predefined patterns come from patterns.txt. Here heightTable has no extra strip and is
        // used whole, so the result equals the gradient grids' height for the same count,
        // (JLabelHeight + 48) * rows.
        JPanel myRes3 = gp3.createGridPanelResourceInFile(self, "patternResource", "patterns.txt", widthPict, heightPict, width, Boolean.TRUE, 0, verze);
        count = (Integer) myRes3.getClientProperty("count");
        //try to compute height
        rows = 1 + count / columns;
        if (rows * columns < count) {
            rows++;
        }
        heightTable = (JLabelHeight + heightPict) * rows;
        //end compute height
        myRes3.setPreferredSize(new Dimension(width, heightTable));
        JScrollPane scrollPanePat = new JScrollPane(myRes3);
        scrollPanePat.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        this.patternPanel.add(scrollPanePat, "Center");
        this.patternPanel.repaint();
        JLabel componentsLabel = new JLabel(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("userDefinedPattern"));
        componentsLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        JLabel patternLabel = new JLabel(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("predefinedPatternsLabel"));
        patternLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        // Built before rereadUserGradientsPat runs, although that method places its divider using
        // linButtonsPanel's height rather than this panel's.
        patButtonsPanel = new resourcePanelButtonsPattern(self);
        patternPanelUser.add(componentsLabel, "North");
        patternPanel.add(patternLabel, "North");
        patternPanelUser.add(patButtonsPanel, "South");
        rereadUserGradientsPat();
        // Fires the outer tab listener when the index actually changes, which runs autoselectFirst
        // on the grids built above. With tabNumber 0 the color tab is already selected, no event
        // fires and no resource is selected yet.
        jTabbedPane1.setSelectedIndex(tabNumber);

    }

    /**
     * Returns the paint for the active tab: a color string from the chooser, or url(#id) of a
     * resource in the edited document. A predefined gradient or pattern is saved first; save
     * imports it, rereads the user grid and makes the new label selectedLabel, so the id read
     * afterwards is the saved one. #00FFCC is returned when the chooser has no color.
     */
    public String getValue() {
        String defR = "#00FFCC";
        if (this.jTabbedPane1.getSelectedIndex() == 0) {
            //color
            Color tcol = cch.getColor();
            if (tcol != null) {
                defR = Editor.getColorChooser().getColorString(tcol);
            }
        } else if (this.jTabbedPane1.getSelectedIndex() == 1) {
            //gradient
            if (this.jTabbedPane5.getSelectedIndex() == 0) {
                //linear
                if (!isLinearUserSelected) {
                    //save
                    save();
                }
                // The selected user label's text is the resource id, so a label reading lin2
                // yields url(#lin2).
                JLabel selectedLabel = gpLin.selectedLabel;
                String name = selectedLabel.getText();
                defR = "url(#" + name + ")";
            } else {
                //radial
                if (!isRadialUserSelected) {
                    //save
                    save();
                }
                JLabel selectedLabel = gpRad.selectedLabel;
                String name = selectedLabel.getText();
                defR = "url(#" + name + ")";
            }
        } else if (isPattern()) {
            //pattern
            if (!isPatternUserSelected) {
                //save
                save();
            }
            JLabel selectedLabel = gpPat.selectedLabel;
            String name = selectedLabel.getText();
            defR = "url(#" + name + ")";
        }
        return defR;
    }

    /**
     * Prepares doc2 to render resources that refer to other resources of the edited document. It
     * copies each xmlns attribute of doc's root that doc2's root lacks, then deep-imports every
     * child of the current handle's defs into doc2's first defs element, or into its root's first
     * child when doc2 has no defs. Children are handled one at a time; any whose import or Element
     * cast throws is logged and skipped, and the rest still go in.
     */
    public static void addResources(SVGDocument doc, SVGDocument doc2) {
        //copy namespace declarations of doc and the defs of the edited document into doc2
        NamedNodeMap mapa = doc.getRootElement().getAttributes();
        Element el = doc2.getRootElement();
        for (int i = 0; i < mapa.getLength(); i++) {
            String name = mapa.item(i).getNodeName();
            // Only names containing xmlns, such as xmlns:xlink, are copied, and an attribute
            // already present on doc2's root keeps its value.
            if (name != null && name.contains("xmlns")) {
                if (!el.hasAttributeNS(mapa.item(i).getNamespaceURI(), mapa.item(i).getNodeName())) {
                    //set
                    el.setAttributeNS(mapa.item(i).getNamespaceURI(), mapa.item(i).getNodeName(), mapa.item(i).getNodeValue());
                }
            }
        }
        Element defsElement = Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgResourcesManager().getDefsElement();
        NodeList nl = defsElement.getChildNodes();
        Element elem = (Element) doc2.getRootElement().getFirstChild();
        NodeList nlDef = doc2.getElementsByTagName("defs");
        if (nlDef.getLength() > 0) {
            elem = (Element) nlDef.item(0);
        }
        if (elem != null && defsElement != null && nl != null) {
            for (int i = 0; i < nl.getLength(); i++) {
                try {
                    Node importedNode = doc2.importNode(nl.item(i), true);
                    elem.appendChild((Element) importedNode);
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            }
        }
    }

    /**
     * Show canvas with preview
     */
    public void showPreviewCanvas(Node nodeToShow) {

        // Builds doc2 from scratch: an SVG whose viewBox frames the selection, the resource to
        // show, the edited document's defs, and copies of the selected shapes painted with the
        // resource. Any exception along the way empties the preview canvas instead, canvas 3 in
        // pattern mode and canvas 1 otherwise.
        try {
            SVGHandle currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            SVGCanvas canvasOfCurrentHandle = currentHandle.getCanvas();
            SVGDocument doc3 = (SVGDocument) canvasOfCurrentHandle.getDocument();
            LinkedHashSet<Element> hash = currentHandle.getSelection().getPositionedSelectedElements();

            Double rect2xD = 0d;
            Double rect2yD = 0d;
            // Bounding box of the current selection; it becomes the viewBox, so the copied shapes
            // fill the preview.
            Rectangle2D.Double rectD = svglib.getBoundingBoxOfSelection();
            rect2xD = rectD.x;
            rect2yD = rectD.y;
            double myRectX = rect2xD;
            double myRectY = rect2yD;
            // do not draw outside of the svg
            if (myRectX < 0.0) {
                myRectX = 0.0;
            }
            if (myRectY < 0.0) {
                myRectY = 0.0;
            }
            double myMyWidth = 1.0 * rectD.width;
            double myMyHeight = 1.0 * rectD.height;
            // Example: a box at x -10, y 20, 100 wide and 50 high on an 80 by 60 canvas gives x 0,
            // y 20, width 80 because 0 + 100 > 80, and height 40 because 20 + 50 > 60. Only the
            // position is raised to 0; the size is then cut at the canvas edge.
            if (myRectX + myMyWidth > canvasOfCurrentHandle.getWidth()) {
                myMyWidth = canvasOfCurrentHandle.getWidth() - myRectX;
            }
            if (myRectY + myMyHeight > canvasOfCurrentHandle.getHeight()) {
                myMyHeight = canvasOfCurrentHandle.getHeight() - myRectY;
            }

            // The root ends with an empty defs and contains no whitespace, so after parsing defs
            // is the root's first child and the resource appended next becomes its next sibling,
            // the position the editing methods rely on.
            String svgDoc = "<svg contentScriptType=\"text/ecmascript\" width=\"" + canvasOfCurrentHandle.getWidth() + "\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:inkscape=\"http://www.inkscape.org/namespaces/inkscape\" zoomAndPan=\"magnify\" contentStyleType=\"text/css\" " + "viewBox=\"" + myRectX + " " + myRectY + " " + myMyWidth + " " + myMyHeight + "\" height=\"" + canvasOfCurrentHandle.getHeight() + "\" preserveAspectRatio=\"xMidYMid meet\" xmlns=\"http://www.w3.org/2000/svg\" xmlns:renvimex=\"http://www.hmi-editor.example\" version=\"1.1\"><defs/></svg>";
            // The text is written to EffectPanel.svg in the temp directory and parsed back with
            // Batik's SAX document factory, giving an SVGDocument the canvas can render; the same
            // file is overwritten on each call.
            String f = System.getProperty("java.io.tmpdir");
            String filename = f + File.separator + "EffectPanel.svg";
            BufferedWriter out = null;
            try {
                //create the temporary document
                out = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(filename), "UTF-8"));
                out.write(svgDoc, 0, svgDoc.length());
                out.flush();
            } catch (Exception ex) {
                data.printStackTrace(ex);
            } finally {
                try {
                    out.close();
                } catch (Exception ex) {
                }
            }
            Document doc2 = null;
            // A parse failure leaves doc2 null; the cast below still succeeds, and the first use
            // of this.doc2 throws, which the outer catch turns into an empty preview.
            InputStream inputStream = new FileInputStream(filename);
            try {
                String parser = XMLResourceDescriptor.getXMLParserClassName();
                SAXSVGDocumentFactory f2 = new SAXSVGDocumentFactory(parser);
                doc2 = f2.createDocument(parser, inputStream);
                doc2.setDocumentURI(new File(filename).toURI().toASCIIString());
                doc2.setStrictErrorChecking(false);
            } catch (Exception e) {
            }
            try {
                inputStream.close();
            } catch (Exception ex) {
            }
            this.doc2 = (SVGDocument) doc2;
            //import node
            Element elementToImport = (Element) nodeToShow;
            // The copied shapes will reference the resource as url(#patID).
            String patID = elementToImport.getAttribute("id");
            // The resource is appended right after defs and addResources then fills defs itself,
            // so the resource stays the next sibling of defs.
            Node importedNode = this.doc2.importNode(nodeToShow, true);

            //append node into root
            this.doc2.getRootElement().appendChild(importedNode);
            //add all resources of the edited document
            addResources(doc3, this.doc2);
            //add the selected elements to preview the gradient on them
            int array = 0;
            // Records, by url(...) value, each referenced resource already imported, so a resource
            // shared by several shapes or markers is copied only once; the stored value only marks
            // presence.
            HashMap<String, String> helpMap = new HashMap<String, String>();
            for (Element el : hash) {
                // Gradients, patterns and g elements in the selection are skipped, judged by their
                // DOM class names, but still advance array, so ids follow selection positions:
                // rect, gradient, circle become mylongid0 and mylongid2.
                if (el.getClass().toString().toLowerCase().contains("gradient") || el.getClass().toString().toLowerCase().contains("pattern") || el.getClass().toString().endsWith("SVGOMGElement")) {
                    array++;
                    continue;
                }
                Element elementToImport2 = el;
                Element importedNode2 = (Element) this.doc2.importNode(elementToImport2, true);

                //append node into root
                this.doc2.getRootElement().appendChild(importedNode2);
                // Each copy takes an id from its position in the selection in place of its
                // original one.
                importedNode2.setAttributeNS(null, "id", "mylongid" + array);
                getStyleFromElement gr = new getStyleFromElement(importedNode2);
                String uv = null;
                // When filling, a stroke that is itself a url reference has its resource copied
                // too so the stroke still renders, then fill is pointed at the resource; the else
                // branch does the same with fill and stroke swapped.
                if (isFill) {
                    uv = gr.stroke;
                    uv = helpMap.get(uv);
                    if (uv == null && gr.stroke != null && gr.stroke.toLowerCase().startsWith("url")) {
                        Element newElement = doc3.getElementById(Toolkit.toUnURLValue(gr.stroke));
                        Element importedNode3 = (Element) this.doc2.importNode(newElement, true);
                        this.doc2.getRootElement().appendChild(importedNode3);
                        helpMap.put(gr.stroke, " ");
                    }
                    gr.setGeneral(importedNode2, "fill", "url(#" + patID + ")");
                } else {
                    uv = gr.fill;
                    uv = helpMap.get(uv);
                    if (uv == null && gr.fill != null && gr.fill.toLowerCase().startsWith("url")) {
                        Element newElement = doc3.getElementById(Toolkit.toUnURLValue(gr.fill));
                        Element importedNode3 = (Element) this.doc2.importNode(newElement, true);
                        this.doc2.getRootElement().appendChild(importedNode3);
                        helpMap.put(gr.fill, " ");
                    }
                    gr.setGeneral(importedNode2, "stroke", "url(#" + patID + ")");
                }
                // Marker references at start, middle and end are resolved the same way, once per
                // url value.
                importUrlResource(gr.markerStart, helpMap, doc3);
                importUrlResource(gr.markerMid, helpMap, doc3);
                importUrlResource(gr.markerEnd, helpMap, doc3);
                array++;
            }
            // Pattern previews go to canvas 3, gradient previews to canvas 1.
            if (isPattern()) {
                this.jSVGCanvasPreview3.setDocument(this.doc2);
            } else {
                this.jSVGCanvasPreview1.setDocument(this.doc2);
            }
        } catch (Exception ex) {
            if (isPattern()) {
                this.jSVGCanvasPreview3.setDocument(null);
            } else {
                this.jSVGCanvasPreview1.setDocument(null);
            }
        }
    }

    // imports into doc2 the resource that a url(#id) value points to, once per value
    private void importUrlResource(String gr, HashMap<String, String> helpMapa, SVGDocument doc) {
        String uv = gr;
        uv = helpMapa.get(uv);
        // Only a value not imported yet and starting with url, in any case, is resolved:
        // Toolkit.toUnURLValue turns it into the id looked up in doc, the copy is appended to
        // doc2's root, and the value is recorded.
        if (uv == null && gr != null && gr.toLowerCase().startsWith("url")) {
            Element newElement = doc.getElementById(Toolkit.toUnURLValue(gr));
            Element importedNode3 = (Element) this.doc2.importNode(newElement, true);
            this.doc2.getRootElement().appendChild(importedNode3);
            helpMapa.put(gr, " ");
        }
    }

    /**
     * Delete and duplicate act on selectedID, so in each mode they are enabled only while a
     * user-defined resource is selected; a predefined selection leaves selectedID null and
     * disables them.
     */
    public void updateButtons() {
        //enable disable delete buttons
        if (isLinear()) {
            if (selectedID == null && linButtonsPanel != null) {
                //disable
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
                //disable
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
                //disable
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

    /**
     * Shows a predefined resource given as SVG text whose root's first child is the resource. It
     * drops any user selection of the current mode, parses the text into doc for editing and into
     * a second copy that also gets the edited document's defs for display, builds the selection
     * preview, then loads the controls. doc must be set before updateSVGLinearResource, which
     * reads its first child.
     */
    public void selectPredefinedResource(String svg, JLabel linearGradientSelectedLabelPred) {
        // With selectedID null, save appends a new resource and the delete and duplicate buttons
        // are disabled.
        selectedID = null;
        updateButtons();
        if (isLinear()) {
            isLinearUserSelected = Boolean.FALSE;
            if (linearGradientSelectedLabelUser != null) {
                // The user label of this mode loses its highlight; the predefined label is only
                // remembered for autoselectFirst.
                linearGradientSelectedLabelUser.setOpaque(false);
                linearGradientSelectedLabelUser.repaint();
            }
            this.linearGradientSelectedLabelPredefined = linearGradientSelectedLabelPred;
        } else if (isRadial()) {
            isRadialUserSelected = Boolean.FALSE;
            if (this.radialGradientSelectedLabelUser != null) {
                this.radialGradientSelectedLabelUser.setOpaque(false);
                this.radialGradientSelectedLabelUser.repaint();
            }
            this.radialGradientSelectedLabelPredefined = linearGradientSelectedLabelPred;
        } else if (isPattern()) {
            isPatternUserSelected = Boolean.FALSE;
            if (this.patternGradientSelectedLabelUser != null) {
                this.patternGradientSelectedLabelUser.setOpaque(false);
                this.patternGradientSelectedLabelUser.repaint();
            }
            this.patternGradientSelectedLabelPredefined = linearGradientSelectedLabelPred;
        }
        // Two separate parses: doc is edited by the controls, while the other copy, which also
        // receives the edited document's defs, is only displayed; later edits reload this canvas
        // with doc itself.
        doc = SVGComboLibrary.getDocumentFromString(svg);
        SVGDocument doc2 = SVGComboLibrary.getDocumentFromString(svg);
        SVGDocument doc3 = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
        resourcePanel.addResources(doc3, doc2);
        if (isPattern()) {
            this.jSVGCanvasPreview2.setDocument(null);
            // Under ALWAYS_STATIC the canvas does not follow later DOM changes, which is why every
            // edit in this class reloads a canvas by setting null and then the document again.
            this.jSVGCanvasPreview2.dispose();
            this.jSVGCanvasPreview2.setDocumentState(JSVGCanvas.ALWAYS_STATIC);
            this.jSVGCanvasPreview2.setDocument(doc2);
        } else {
            this.jSVGCanvasPreview.setDocument(null);
            this.jSVGCanvasPreview.dispose();
            this.jSVGCanvasPreview.setDocumentState(JSVGCanvas.ALWAYS_STATIC);
            this.jSVGCanvasPreview.setDocument(doc2);
        }
        // The displayed copy's first child is the resource; showPreviewCanvas imports it into
        // doc2.
        this.showPreviewCanvas(doc2.getRootElement().getFirstChild());
        this.updateSVGLinearResource();
    }

    /**
     * Selects a user-defined resource of the edited document and shows its previews
     */
    public void selectUserResource(String id, JLabel linearGradientSelected) {
        // The id is both the current selection and the element save will replace.
        this.selectedID = id;
        updateButtons();
        if (isLinear()) {
            isLinearUserSelected = Boolean.TRUE;
            if (this.linearGradientSelectedLabelPredefined != null) {
                this.linearGradientSelectedLabelPredefined.setOpaque(false);
                this.linearGradientSelectedLabelPredefined.repaint();
            }
            this.linearGradientSelectedLabelUser = linearGradientSelected;
        } else if (isRadial()) {
            isRadialUserSelected = Boolean.TRUE;
            if (this.radialGradientSelectedLabelPredefined != null) {
                this.radialGradientSelectedLabelPredefined.setOpaque(false);
                this.radialGradientSelectedLabelPredefined.repaint();
            }
            this.radialGradientSelectedLabelUser = linearGradientSelected;
        } else if (isPattern()) {
            isPatternUserSelected = Boolean.TRUE;
            if (this.patternGradientSelectedLabelPredefined != null) {
                this.patternGradientSelectedLabelPredefined.setOpaque(false);
                this.patternGradientSelectedLabelPredefined.repaint();
            }
            this.patternGradientSelectedLabelUser = linearGradientSelected;
        }
        // Resolved in the edited document; an unknown id only changes the selection state and
        // buttons, leaving documents, previews and controls as they were.
        Element node = Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument().getElementById(id);
        if (node != null) {
            SVGDocument doc2 = null;
            // Patterns use getDocumentWithResourceNoBg and gradients getDocumentWithResource; each
            // pair of calls yields two separate documents, one edited and one displayed.
            if (isPattern()) {
                doc = SVGComboLibrary.getDocumentWithResourceNoBg(node);
                doc2 = SVGComboLibrary.getDocumentWithResourceNoBg(node);
            } else {
                doc = SVGComboLibrary.getDocumentWithResource(node);
                doc2 = SVGComboLibrary.getDocumentWithResource(node);
            }
            SVGDocument doc3 = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
            resourcePanel.addResources(doc3, doc2);
            if (isPattern()) {
                this.jSVGCanvasPreview2.setDocument(null);
                this.jSVGCanvasPreview2.dispose();
                this.jSVGCanvasPreview2.setDocumentState(JSVGCanvas.ALWAYS_STATIC);
                this.jSVGCanvasPreview2.setDocument(doc2);
            } else {
                this.jSVGCanvasPreview.setDocument(null);
                this.jSVGCanvasPreview.dispose();
                this.jSVGCanvasPreview.setDocumentState(JSVGCanvas.ALWAYS_STATIC);
                this.jSVGCanvasPreview.setDocument(doc2);
            }
            this.showPreviewCanvas(doc2.getRootElement().getFirstChild());
            this.updateSVGLinearResource();
        }
    }

    /**
     * Appends a copy of the resource's last element child, placed 10 points later and colored
     * gray. In doc2 the resource follows defs; in any other document it is the root's first child.
     * Example: a last offset of 0.95 reads 95, plus 10 gives 105, capped to 100%. A resource
     * without element children is left as it was.
     */
    public void modifySVGLinearResourceAddColorInt(SVGDocument doc) {
        NodeList nl = (doc == this.doc2 ? doc.getRootElement().getFirstChild().getNextSibling() : doc.getRootElement().getFirstChild()).getChildNodes();
        Element lastEl = null;
        for (int i = 0; i < nl.getLength(); i++) {
            Node node = nl.item(i);
            if (node instanceof Element) {
                Element element = (Element) node;
                lastEl = element;
            }
        }
        //append a copy of the last stop at the end
        if (lastEl != null) {
            // importNode into the same document makes a deep copy, so the original last stop stays
            // in place.
            Node importedNode = doc.importNode(lastEl, true);
            Element element = (Element) importedNode;

            String offset = element.getAttribute("offset");
            Integer integ = 0;
            try {
                // A percentage is used as is and a plain number is scaled by 100, so 85% reads 85
                // and becomes 95%, and 0.5 reads 50. An offset that does not parse counts as 0.
                offset = offset.trim();
                integ = (int) Math.round(offset.endsWith("%") ? Double.parseDouble(offset.substring(0, offset.length() - 1).trim()) : Double.parseDouble(offset) * 100);
            } catch (Exception ex) {
            }
            integ = integ + 10;
            if (integ > 100) {
                integ = 100;
            }
            element.setAttributeNS(null, "offset", integ + "%");
            getStyleFromElement gr = new getStyleFromElement(element);
            // Only stop-color changes; the copy keeps the last stop's opacity.
            gr.setGeneral(element, "stop-color", SVGColorsManager.getColorString(Color.gray));
            lastEl.getParentNode().appendChild(element);
        }
    }

    /**
     * The same stop goes into both documents so the edited resource and the selection preview stay
     * in step; setting null before each document forces the static canvases to render again, and
     * the stop rows are rebuilt from doc.
     */
    public void modifySVGLinearResourceAddColor() {
        modifySVGLinearResourceAddColorInt(this.doc);
        modifySVGLinearResourceAddColorInt(this.doc2);
        this.jSVGCanvasPreview.setDocument(null);
        this.jSVGCanvasPreview.setDocument(this.doc);
        jSVGCanvasPreview1.setDocument(null);
        jSVGCanvasPreview1.setDocument(this.doc2);
        updateSVGLinearResource();
    }

    /**
     * A null col or a negative offset or opa leaves the old value
     */
    public void mmodifySVGLinearResource(int index, Color col, int offset, int opa, Boolean remove) {
        // Both documents get the same change so they stay in step. Stop rows are rebuilt only
        // after a removal, because a removal shifts the stop indexes the rows were numbered with.
        this.mmodifySVGLinearResourceInt(this.doc, index, col, offset, opa, remove);
        this.mmodifySVGLinearResourceInt(this.doc2, index, col, offset, opa, remove);
        this.jSVGCanvasPreview.setDocument(null);
        this.jSVGCanvasPreview.setDocument(this.doc);
        jSVGCanvasPreview1.setDocument(null);
        jSVGCanvasPreview1.setDocument(this.doc2);
        if (remove) {
            updateSVGLinearResource();
        }
    }

    /**
     * index counts only stop elements in document order, so text nodes and other children between
     * stops do not shift it; index 1 is the second stop. In doc2 the resource follows defs,
     * elsewhere it is the root's first child.
     */
    public void mmodifySVGLinearResourceInt(SVGDocument doc, int index, Color col, int offset, int opa, Boolean remove) {
        jSVGCanvasPreview.setDocumentState(JSVGCanvas.ALWAYS_STATIC);
        jSVGCanvasPreview1.setDocumentState(JSVGCanvas.ALWAYS_STATIC);
        NodeList nl = (doc == this.doc2 ? doc.getRootElement().getFirstChild().getNextSibling() : doc.getRootElement().getFirstChild()).getChildNodes();
        int counter = 0;
        for (int i = 0; i < nl.getLength(); i++) {
            Node node = nl.item(i);
            if (node instanceof Element) {
                Element element = (Element) node;
                // Stops are recognized by their DOM class name ending in StopElement.
                if (!element.getClass().toString().endsWith("StopElement")) {
                    continue;
                }
                if (counter == index) {
                    //this is the requested stop
                    if (remove) {
                        //remove it
                        if (nl.getLength() > 1) {
                            // Reached only when the parent has more than one child node, text
                            // nodes included.
                            element.getParentNode().removeChild(element);
                        }
                    } else {
                        String offS = element.getAttribute("offset");
                        Integer integ = Integer.parseInt(offS.replaceAll("[\\D]", ""));
                        getStyleFromElement gr = new getStyleFromElement(element);
                        if (col != null) {
                            gr.setGeneral(element, "stop-color", SVGColorsManager.getColorString(col));
                        }
                        if (offset >= 0) {
                            // An offset of 40 is written as 40%.
                            element.setAttributeNS(null, "offset", offset + "%");
                        }
                        if (opa >= 0) {
                            // opa is a percentage: 75 becomes stop-opacity 0.75.
                            Float floa = (opa / 100F);
                            gr.setGeneral(element, "stop-opacity", floa + "");
                        }
                    }
                }
                counter++;
            }
        }
    }

    /**
     * Sets one attribute on the resource in both documents, in doc as the root's first child and
     * in doc2 as the sibling after defs, then reloads both gradient previews. Both documents must
     * already exist, so it works only after a resource has been selected.
     */
    public void changeSingleProperty(String property, String value) {
        Element element = (Element) this.doc.getRootElement().getFirstChild();
        element.setAttributeNS(null, property, value);
        //update both previews
        this.jSVGCanvasPreview.setDocument(null);
        this.jSVGCanvasPreview.setDocument(this.doc);
        Element element2 = (Element) this.doc2.getRootElement().getFirstChild().getNextSibling();
        element2.setAttributeNS(null, property, value);
        this.jSVGCanvasPreview1.setDocument(null);
        this.jSVGCanvasPreview1.setDocument(this.doc2);
    }

    public void computeAndSetGradientAngle() {
    }

    /**
     * Places the linear gradient's end points, in percent, on a circle of radius 50 around 50,50
     * at the given angle in degrees. Angle 0 gives x1 0, x2 100 and y1 = y2 = 50; angle 90 gives
     * x1 = x2 = 50 up to rounding, y1 0 and y2 100. The values go to the spinners and, as
     * percentages, to x1 to y2 of doc's resource.
     */
    public void computeNewGradientPoints(Double angle) {
        Double x1 = 0d;
        Double x2 = 100d;
        Double y1 = 0d;
        Double y2 = 100d;

        Double sirkaZ = Math.abs((x2 - x1)) / 2;
        Double vyskaZ = Math.abs((y2 - y1)) / 2;

        Double radius = 50d;

        Double centerX = 50d;
        Double centerY = 50d;
        //P1: (centerX-(r*cos(theta)), centerY-(r*sin(theta))) and 
        //P2: (centerX+(r*cos(theta)), centerY+(r*sin(theta))).
        Double thetaR = Math.toRadians(angle);
        Double yD = radius * Math.sin(thetaR);
        Double xD = radius * Math.cos(thetaR);

        x1 = centerX - xD;
        x2 = centerX + xD;
        y1 = centerY - yD;
        y2 = centerY + yD;

        // A negative coordinate is raised to 0 and the other end of the same pair moved by the
        // same amount, keeping their distance.
        if (x1 < 0) {
            Double diff = 0 - x1;
            x1 = 0d;
            x2 = x2 + diff;
        }
        if (x2 < 0) {
            Double diff = 0 - x2;
            x2 = 0d;
            x1 = x1 + diff;
        }
        if (y1 < 0) {
            Double diff = 0 - y1;
            y1 = 0d;
            y2 = y2 + diff;
        }
        if (y2 < 0) {
            Double diff = 0 - y2;
            y2 = 0d;
            y1 = y1 + diff;
        }

        // setValue fires the spinner listeners, which, while myenabled is TRUE and the mode is
        // linear, also write each value to both documents.
        lgX1.setValue(x1);
        lgX2.setValue(x2);
        lgY1.setValue(y1);
        lgY2.setValue(y2);
        Element element = (Element) this.doc.getRootElement().getFirstChild();
        element.setAttributeNS(null, "x1", lgX1.getValue() + "%");
        element.setAttributeNS(null, "x2", lgX2.getValue() + "%");
        element.setAttributeNS(null, "y1", lgY1.getValue() + "%");
        element.setAttributeNS(null, "y2", lgY2.getValue() + "%");
        //update preview
        this.jSVGCanvasPreview.setDocument(null);
        this.jSVGCanvasPreview.setDocument(this.doc);
    }

    /**
     * Reloads the controls from the resource held in doc.
     */
    public void updateSVGLinearResource() {
        updateSVGLinearResource(doc.getRootElement().getFirstChild());
    }

    /**
     * FALSE while updateSVGLinearResource loads values into the controls; the angle and coordinate
     * spinners, the opacity slider and applyPatternTransform check it so that setValue calls
     * during loading do not write half-loaded values back.
     */
    private Boolean myenabled = Boolean.FALSE;

    /**
     * Fills the property controls from the given gradient or pattern element
     */
    public void updateSVGLinearResource(Node node) {
        // Cleared first because each setValue below fires a listener; it is set back to TRUE only
        // at the very end.
        myenabled = Boolean.FALSE;
        this.jSVGCanvasPreview.setDocumentState(JSVGCanvas.ALWAYS_STATIC);
        this.jSVGCanvasPreview1.setDocumentState(JSVGCanvas.ALWAYS_STATIC);
        // The stop rows are built anew for this resource, one below the other.
        panelGradProp.removeAll();
        panelGradProp.setLayout(new BoxLayout(panelGradProp, BoxLayout.PAGE_AXIS));
        int heightPan = 0;
        int widthPan = panelGradProp.getPreferredSize().width;
        int counter = 0;
        NodeList nl = node.getChildNodes();
        Element firstEl = (Element) node;
        // Radial attributes cx, fx, cy, fy and r are read with % removed, so 50% reads 50.0. A
        // missing or unparsable attribute reads 0, except r, which then reads 50.
        if (this.isRadial()) {
            //for radial
            try {
                this.lgX1.setValue(Double.parseDouble(firstEl.getAttribute("cx").replace("%", "").trim()));
            } catch (Exception ex) {
                this.lgX1.setValue(0d);
            }
            try {
                this.lgX2.setValue(Double.parseDouble(firstEl.getAttribute("fx").replace("%", "").trim()));
            } catch (Exception ex) {
                this.lgX2.setValue(0d);
            }
            try {
                this.lgY1.setValue(Double.parseDouble(firstEl.getAttribute("cy").replace("%", "").trim()));
            } catch (Exception ex) {
                this.lgY1.setValue(0d);
            }
            try {
                this.lgY2.setValue(Double.parseDouble(firstEl.getAttribute("fy").replace("%", "").trim()));
            } catch (Exception ex) {
                this.lgY2.setValue(0d);
            }
            try {
                this.jSpinnerAngle.setValue(Double.parseDouble(firstEl.getAttribute("r").replace("%", "").trim()));
            } catch (Exception ex) {
                this.jSpinnerAngle.setValue(50d);
            }
            //change labels
            this.lgM.setText(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("gradient_radius"));
            this.lgX1l.setText(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("gradient_cx"));
            this.lgX2l.setText(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("gradient_fx"));
            this.lgY1l.setText(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("gradient_cy"));
            this.lgY2l.setText(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("gradient_fy"));
        } else if (this.isLinear()) {
            try {
                this.lgX1.setValue(Double.parseDouble(firstEl.getAttribute("x1").replace("%", "").trim()));
            } catch (Exception ex) {
                this.lgX1.setValue(0d);
            }
            try {
                this.lgX2.setValue(Double.parseDouble(firstEl.getAttribute("x2").replace("%", "").trim()));
            } catch (Exception ex) {
                this.lgX2.setValue(0d);
            }
            try {
                this.lgY1.setValue(Double.parseDouble(firstEl.getAttribute("y1").replace("%", "").trim()));
            } catch (Exception ex) {
                this.lgY1.setValue(0d);
            }
            try {
                this.lgY2.setValue(Double.parseDouble(firstEl.getAttribute("y2").replace("%", "").trim()));
            } catch (Exception ex) {
                this.lgY2.setValue(0d);
            }
            lgM.setText(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("gradient_angle"));
            this.lgX1l.setText(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("gradient_x1"));
            this.lgX2l.setText(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("gradient_x2"));
            this.lgY1l.setText(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("gradient_y1"));
            this.lgY2l.setText(ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("gradient_y2"));
            // The linear angle is taken from the rotation in gradientTransform as parsed by
            // GetTransformFromElement.
            GetTransformFromElement ft = new GetTransformFromElement("gradientTransform", firstEl);
            this.jSpinnerAngle.setValue(ft.angleDouble);
        }
        if (!isPattern()) {
            // An absent or unknown spreadMethod leaves the combo on its previous choice.
            if (firstEl.getAttribute("spreadMethod").equalsIgnoreCase("pad")) {
                this.lgComboSpread.setSelectedIndex(0);
            } else if (firstEl.getAttribute("spreadMethod").equalsIgnoreCase("reflect")) {
                this.lgComboSpread.setSelectedIndex(1);
            } else if (firstEl.getAttribute("spreadMethod").equalsIgnoreCase("repeat")) {
                this.lgComboSpread.setSelectedIndex(2);
            }
        }
        String ids = firstEl.getAttribute("id");
        // An id of grad1 is replaced by a fresh id with prefix lin in linear mode and rad
        // otherwise; the id field then shows it and save uses it.
        if (ids.equals("grad1")) {
            String st = "lin";
            if (!isLinear()) {
                st = "rad";
            }
            ids = Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgElementsManager().getId(st, null);
        }
        // Patterns show the id in their own field, and save reads the field that belongs to the
        // current mode.
        if (isPattern()) {
            //only in pattern
            this.jTextFieldID.setText(ids);
        } else {
            this.lgId.setText(ids);
        }

        if (isPattern()) {
            // Pattern color and opacity are taken from the style of the pattern's first element
            // child.
            Element el2 = null;
            NodeList nll2 = firstEl.getChildNodes();
            for (int ii = 0; ii < nll2.getLength(); ii++) {
                if (nll2.item(ii) instanceof Element) {
                    el2 = (Element) nll2.item(ii);
                    break;
                }
            }
            getStyleFromElement gr = new getStyleFromElement(el2);
            //only in pattern
            String col = gr.fill;
            Color barvic = SVGColorsManager.getColor(col);
            labelColor.setBackground(barvic);
            this.textColor.setText(SVGColorsManager.getColorString(barvic));
            // An opacity of 0.4 puts the slider at 40.
            Double opa = gr.opacity * 100;
            Integer opaInt = opa.intValue();
            this.sliderOpacity.setValue(opaInt);
            // The scale, rotation and translation sliders take the values GetTransformFromElement
            // parses from patternTransform.
            GetTransformFromElement ftd = new GetTransformFromElement("patternTransform", firstEl);
            this.jSliderScaleMarker.setValue(ftd.scaleInt);
            this.jSliderRotateMarker.setValue(ftd.angleInt);
            this.jSliderTranslateMarkerX.setValue(ftd.moveXInt);
            this.jSliderTranslateMarkerY.setValue(ftd.moveYInt);
        }
        if (!isPattern()) {

            // One ResourcePanelSVGColorChange2 row per stop, numbered by counter, the same stop
            // index mmodifySVGLinearResource uses.
            for (int i = 0; i < nl.getLength(); i++) {
                Node node2 = nl.item(i);
                if (node2 instanceof Element) {
                    Element element = (Element) node2;
                    if (!element.getClass().toString().endsWith("StopElement")) {
                        continue;
                    }
                    String offset = element.getAttribute("offset");
                    // A percentage is used as is and a plain number is scaled by 100: 50% and 0.5
                    // both read 50. A missing offset reads 0.
                    offset = offset.trim();
                    Integer integ = 0;
                    try {
                        integ = (int) Math.round(offset.endsWith("%") ? Double.parseDouble(offset.substring(0, offset.length() - 1).trim()) : Double.parseDouble(offset) * 100);
                    } catch (Exception ex) {
                    }
                    getStyleFromElement gr = new getStyleFromElement(element);
                    String color = gr.stopColor;
                    String stopOpacity = gr.stopOpacity;
                    Color barvicka = SVGColorsManager.getColor(color);

                    ResourcePanelSVGColorChange2 vrsta2 = new ResourcePanelSVGColorChange2(counter, this);
                    // mydisable is TRUE while the row's controls are set and FALSE afterwards,
                    // mirroring myenabled in this panel.
                    vrsta2.mydisable = Boolean.TRUE;
                    vrsta2.stopSlider.setValue(integ);
                    vrsta2.labelColor.setBackground(barvicka);
                    vrsta2.textColor.setText(SVGColorsManager.getColorString(barvicka));
                    Double opa = 100D;
                    // A stop-opacity of 0.4 gives 40; a missing or unparsable value keeps 100.
                    try {
                        opa = 100D * Double.parseDouble(stopOpacity);
                    } catch (Exception ex) {
                    }
                    Integer opaInt = opa.intValue();
                    vrsta2.sliderOpacity.setValue(opaInt);
                    String sBundle = ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/properties/Bundle").getString("opacity");
                    vrsta2.sliderOpacity.setToolTipText(sBundle + " " + opaInt + "%");
                    vrsta2.mydisable = Boolean.FALSE;
                    panelGradProp.add(vrsta2);
                    // Row heights are summed so the scroll pane's view fits every stop.
                    heightPan += vrsta2.getPreferredSize().height;
                    counter++;
                }
            }
        }
        if (this.isLinear()) {
            computeAndSetGradientAngle();
        }
        // The width stays the panel's current preferred width, and the property tabs get a fixed
        // height of 262.
        panelGradProp.setPreferredSize(new Dimension(widthPan, heightPan));
        this.jTabbedPane3.setPreferredSize(new Dimension(widthPan, 262));
        this.repaint();
        myenabled = Boolean.TRUE;
    }

    /**
     * The pattern reread is the fallback branch, so it also runs while the color tab is showing.
     */
    public void rereadUserGradients() {
        if (isLinear()) {
            rereadUserGradientsLin();
        } else if (isRadial()) {
            rereadUserGradientsRad();
        } else {
            rereadUserGradientsPat();

        }
    }

    /**
     * Rebuilds the grid of user-defined linear gradients and puts it in the top of the linear
     * split pane. The old scroll pane is removed first so repeated calls do not stack grids.
     */
    public void rereadUserGradientsLin() {
        if (scrollPane2 != null) {
            this.linearGradientPanel.remove(scrollPane2);
        }
        myLinearRes = gpLin.createGridPanel(this, widthPict, heightPict, width, Boolean.TRUE, 0);
        Integer count = (Integer) myLinearRes.getClientProperty("count");
        //try to compute height
        int rows = 1 + count / columns;
        if (rows * columns < count) {
            rows++;
        }
        // Same sizing as the predefined grids. dividerHeight caps the visible list at 200 pixels:
        // 3 rows at JLabelHeight 21 give 228, so the divider goes to 200 + 5 plus the buttons
        // panel's height.
        int heightTable = (JLabelHeight + heightPict) * rows + JLabelHeight;
        //end compute height

        int dividerHeight = heightTable > 200 ? 200 : heightTable;
        myLinearRes.setPreferredSize(new Dimension(width, heightTable - JLabelHeight));

        scrollPane2 = new JScrollPane(myLinearRes);
        scrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // The divider leaves room for the list, 5 pixels and the buttons panel under it.
        jSplitPaneLinearGrad.setDividerLocation(dividerHeight + 5 + this.linButtonsPanel.getPreferredSize().height);
        linearGradientPanel.add(scrollPane2, "Center");

    }

    public void rereadUserGradientsRad() {
        if (scrollPaneRad2 != null) {
            this.radialGradientPanel.remove(scrollPaneRad2);
        }
        // Same as rereadUserGradientsLin for the radial grid; the divider also uses
        // linButtonsPanel's height.
        myRadialRes = gpRad.createGridPanel(this, widthPict, heightPict, width, Boolean.TRUE, 0);
        Integer count = (Integer) myRadialRes.getClientProperty("count");
        //try to compute height
        int rows = 1 + count / columns;
        if (rows * columns < count) {
            rows++;
        }
        int heightTable = (JLabelHeight + heightPict) * rows + JLabelHeight;
        //end compute height

        int dividerHeight = heightTable > 200 ? 200 : heightTable;
        myRadialRes.setPreferredSize(new Dimension(width, heightTable - JLabelHeight));
        scrollPaneRad2 = new JScrollPane(myRadialRes);
        scrollPaneRad2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jSplitPaneRadialGrad.setDividerLocation(dividerHeight + 5 + this.linButtonsPanel.getPreferredSize().height);
        radialGradientPanel.add(scrollPaneRad2, "Center");
    }

    public void rereadUserGradientsPat() {
        if (scrollPanePat2 != null) {
            this.patternPanelUser.remove(scrollPanePat2);
        }
        // Same as rereadUserGradientsLin for user-defined patterns, in the top half of the pattern
        // split pane.
        myPatternRes = gpPat.createGridPanel(this, widthPict, heightPict, width, Boolean.TRUE, 0);
        Integer count = (Integer) myPatternRes.getClientProperty("count");
        //try to compute height
        int rows = 1 + count / columns;
        if (rows * columns < count) {
            rows++;
        }
        int heightTable = (JLabelHeight + heightPict) * rows + JLabelHeight;
        //end compute height

        int dividerHeight = heightTable > 200 ? 200 : heightTable;
        myPatternRes.setPreferredSize(new Dimension(width, heightTable - JLabelHeight));
        scrollPanePat2 = new JScrollPane(myPatternRes);
        scrollPanePat2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jSplitPane3.setDividerLocation(dividerHeight + 5 + this.linButtonsPanel.getPreferredSize().height);
        patternPanelUser.add(scrollPanePat2, "Center");
    }

    /* Variables declaration - do not modify */
    private JPanel colorPanel;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton5;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JSVGCanvas jSVGCanvasPreview;
    private JSVGCanvas jSVGCanvasPreview1;
    private JSVGCanvas jSVGCanvasPreview2;
    private JSVGCanvas jSVGCanvasPreview3;
    private JScrollPane jScrollPane1;
    private JSlider jSliderRotateMarker;
    private JSlider jSliderScaleMarker;
    private JSlider jSliderTranslateMarkerX;
    private JSlider jSliderTranslateMarkerY;
    private JSpinner jSpinnerAngle;
    private JSplitPane jSplitPane1;
    private JSplitPane jSplitPane2;
    private JSplitPane jSplitPane3;
    private JSplitPane jSplitPaneLinearGrad;
    private JSplitPane jSplitPaneRadialGrad;
    public JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane3;
    private JTabbedPane jTabbedPane4;
    private JTabbedPane jTabbedPane5;
    private JTabbedPane jTabbedPane6;
    private JTextField jTextFieldID;
    public JLabel labelColor;
    private JComboBox lgComboSpread;
    private JTextField lgId;
    private JLabel lgM;
    private JSpinner lgX1;
    private JLabel lgX1l;
    private JSpinner lgX2;
    private JLabel lgX2l;
    private JSpinner lgY1;
    private JLabel lgY1l;
    private JSpinner lgY2;
    private JLabel lgY2l;
    private JPanel linearGradientPanel;
    private JPanel linearGradientPredefinedPanel;
    private JPanel panelGradProp;
    private JPanel patternPanel;
    private JPanel patternPanelUser;
    private JPanel radialGradientPanel;
    private JPanel radialGradientPredefinedPanel;
    public JSlider sliderOpacity;
    public JTextField textColor;
    /* End of variables declaration */

    public Boolean isLinear() {
        // Linear needs both the gradient tab and its inner linear tab; the inner index alone is
        // not enough because it keeps its value while other outer tabs are showing.
        if ((this.jTabbedPane5.getSelectedIndex() == 0) && (this.jTabbedPane1.getSelectedIndex() == 1)) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Boolean isRadial() {
        // Radial needs both the gradient tab and its inner radial tab, index 1.
        if ((this.jTabbedPane5.getSelectedIndex() == 1) && (this.jTabbedPane1.getSelectedIndex() == 1)) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Boolean isPattern() {
        // Pattern mode is the third outer tab, whatever the inner gradient tab shows.
        if (this.jTabbedPane1.getSelectedIndex() == 2) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Turns the current selection into pattern content: a new pattern sized to the selection's
     * bounding box, in user space units, takes each selected element as a child. appendChild moves
     * each element out of its current parent, so the shapes leave the drawing, and the selection
     * is cleared afterwards.
     */
    public void addNewPatternFromSelection() {
        SVGHandle currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        Rectangle2D.Double bounds = svglib.getBoundingBoxOfSelection();
        //add object that creates new pattern
        Element pattern = this.addNewElement();
        pattern.setAttributeNS(null, "height", bounds.height + "");
        pattern.setAttributeNS(null, "width", bounds.width + "");
        pattern.setAttributeNS(null, "patternUnits", "userSpaceOnUse");
        //selected elements in canvas
        Set<Element> elements = currentHandle.getSelection().getSelectedElements();
        currentHandle.getScrollPane().getSVGCanvas().getDocument();
        for (Element el : elements) {
            pattern.appendChild(el);
        }
        currentHandle.getSelection().clearSelection();
    }

    /**
     * Creates an image through the ImageShape module at 10,10 with size 100 by 100 and, when one
     * is returned, wraps it in a new pattern of the image's width and height, rereads the grid and
     * selects the pattern. When no image is returned nothing else is done.
     */
    public void addNewPatternPicture() {
        SVGHandle currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        Rectangle2D.Double bounds = new Rectangle2D.Double(10d, 10d, 100d, 100d);
        ImageShape ish = (ImageShape) Editor.getEditor().getModule("ImageShape");
        //create image
        Element newImage = ish.createElementInt(currentHandle, bounds, Boolean.FALSE, Boolean.TRUE, Boolean.TRUE);
        if (newImage != null) {
            //add object that creates new pattern
            Element pattern = this.addNewElement();
            pattern.setAttributeNS(null, "height", newImage.getAttribute("height"));
            pattern.setAttributeNS(null, "width", newImage.getAttribute("width"));
            pattern.setAttributeNS(null, "patternUnits", "userSpaceOnUse");
            pattern.appendChild(newImage);
            rereadUserGradients();
            String ID = pattern.getAttribute("id");
            //select this ID
            selectNewlyCreatedElement(ID);
        }
    }

    /**
     * Rereading before selecting is required, because selectNewlyCreatedElement looks the id up in
     * the rebuilt grid's labels.
     */
    public void addNewGradient() {
        Element addNewElement = addNewElement();
        rereadUserGradients();
        String ID = addNewElement.getAttribute("id");
        //select this ID
        selectNewlyCreatedElement(ID);
    }

    /**
     * Creates an empty resource of the current mode in the edited document's namespace with a
     * generated id, prefix lin, rad or pat, and appends it to defs. Gradients get default geometry
     * and two stops, black at 0% and white at 100%; linear runs left to right with y1 = y2 = 0%,
     * radial is centred with radius 50%. A pattern gets only its id; callers set its size and
     * content.
     */
    public Element addNewElement() {
        String elemId = "linearGradient";
        String ida = "lin";
        if (this.isRadial()) {
            ida = "rad";
            elemId = "radialGradient";
        }
        // Pattern mode overrides the linear or radial choice made above.
        if (this.isPattern()) {
            ida = "pat";
            elemId = "pattern";
        }
        SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
        String nsURI = doc.getDocumentElement().getNamespaceURI();
        Element squareElement = doc.createElementNS(nsURI, elemId);
        String id = Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgElementsManager().getId(ida, null);
        squareElement.setAttributeNS(null, "id", id);
        //defs
        Element defsElement = Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgResourcesManager().getDefsElement();
        defsElement.appendChild(squareElement);
        if (elemId.equals("linearGradient")) {
            squareElement.setAttributeNS(null, "x1", 0 + "%");
            squareElement.setAttributeNS(null, "y1", 0 + "%");
            squareElement.setAttributeNS(null, "x2", 100 + "%");
            squareElement.setAttributeNS(null, "y2", 0 + "%");
            squareElement.setAttributeNS(null, "spreadMethod", "pad");
            // An empty gradientTransform is set; updateSVGLinearResource reads the linear angle
            // from this attribute.
            squareElement.setAttributeNS(null, "gradientTransform", "");
            squareElement.setAttributeNS(null, "gradientUnits", "objectBoundingBox");

            //first stop
            Element stopEl = doc.createElementNS(nsURI, "stop");
            stopEl.setAttributeNS(null, "offset", 0 + "%");
            stopEl.setAttributeNS(null, "style", "stop-color:#000000;stop-opacity:1.0;");
            squareElement.appendChild(stopEl);
            //last stop
            stopEl = doc.createElementNS(nsURI, "stop");
            stopEl.setAttributeNS(null, "offset", 100 + "%");
            stopEl.setAttributeNS(null, "style", "stop-color:#FFFFFF;stop-opacity:1.0;");
            squareElement.appendChild(stopEl);
        } else if (elemId.equals("radialGradient")) {
            squareElement.setAttributeNS(null, "cx", 50 + "%");
            squareElement.setAttributeNS(null, "cy", 50 + "%");
            squareElement.setAttributeNS(null, "r", 50 + "%");
            squareElement.setAttributeNS(null, "fx", 50 + "%");
            squareElement.setAttributeNS(null, "fy", 50 + "%");
            squareElement.setAttributeNS(null, "spreadMethod", "pad");
            squareElement.setAttributeNS(null, "gradientTransform", "");
            squareElement.setAttributeNS(null, "gradientUnits", "objectBoundingBox");

            //first stop
            Element stopEl = doc.createElementNS(nsURI, "stop");
            stopEl.setAttributeNS(null, "offset", 0 + "%");
            stopEl.setAttributeNS(null, "style", "stop-color:#000000;stop-opacity:1.0;");
            squareElement.appendChild(stopEl);
            //last stop
            stopEl = doc.createElementNS(nsURI, "stop");
            stopEl.setAttributeNS(null, "offset", 100 + "%");
            stopEl.setAttributeNS(null, "style", "stop-color:#FFFFFF;stop-opacity:1.0;");
            squareElement.appendChild(stopEl);
        }
        return squareElement;
    }

    /**
     * Highlights the grid label whose id matches and selects that user resource. The grid of the
     * current mode must have been reread since the element was added, so its labels already hold
     * the id.
     */
    public void selectNewlyCreatedElement(String ID) {
        //find in shape
        if (isRadial()) {
            JLabel jLabel = (JLabel) this.gpRad.labels.get(ID);
            this.gpRad.selectedLabel = jLabel;
            jLabel.setOpaque(true);
            jLabel.setBorder(compound);
            jLabel.repaint();
            this.selectUserResource(ID, jLabel);
        } else if (isLinear()) {
            JLabel jLabel = (JLabel) this.gpLin.labels.get(ID);
            this.gpLin.selectedLabel = jLabel;
            jLabel.setOpaque(true);
            jLabel.setBorder(compound);
            jLabel.repaint();
            this.selectUserResource(ID, jLabel);
        } else if (isPattern()) {
            JLabel jLabel = (JLabel) this.gpPat.labels.get(ID);
            this.gpPat.selectedLabel = jLabel;
            jLabel.setOpaque(true);
            jLabel.setBorder(compound);
            jLabel.repaint();
            this.selectUserResource(ID, jLabel);
        }
    }

    /**
     * Selected look: opaque background and the compound border, repainted at once.
     */
    private void markSelected(JLabel label) {
        label.setOpaque(true);
        label.setBorder(compound);
        label.repaint();
    }

    /**
     * Picks what to show for the current mode, in this order: the remembered user label if the
     * last choice was user-defined, else the remembered predefined label, else the first
     * user-defined resource, else the first predefined one. The color tab matches no branch and
     * selects nothing.
     */
    public void autoselectFirst() {
        if (this.isLinear()) {
            //First selection
            if (this.linearGradientSelectedLabelUser != null && isLinearUserSelected) {
                selectUserResource(this.linearGradientSelectedLabelUser.getText(), this.linearGradientSelectedLabelUser);
            } else {
                if (this.linearGradientSelectedLabelPredefined != null && !isLinearUserSelected) {
                    selectPredefinedResource((String) this.linearGradientSelectedLabelPredefined.getClientProperty("svg"), this.linearGradientSelectedLabelPredefined);
                } else if (gpLin.firstLabel != null) {
                    //default
                    markSelected(gpLin.firstLabel);
                    selectUserResource(gpLin.firstLabel.getText(), gpLin.firstLabel);
                    this.gpLin.selectedLabel = gpLin.firstLabel;
                } else if (gp.firstLabel != null) {
                    //default
                    selectPredefinedResource((String) gp.firstLabel.getClientProperty("svg"), gp.firstLabel);
                    markSelected(gp.firstLabel);
                    this.gp.selectedLabel = gp.firstLabel;
                }
            }
        } else if (this.isRadial()) {
            //First selection
            if (this.radialGradientSelectedLabelUser != null && isRadialUserSelected) {
                selectUserResource(this.radialGradientSelectedLabelUser.getText(), radialGradientSelectedLabelUser);
            } else {
                if (this.radialGradientSelectedLabelPredefined != null && !isRadialUserSelected) {
                    selectPredefinedResource((String) this.radialGradientSelectedLabelPredefined.getClientProperty("svg"), this.radialGradientSelectedLabelPredefined);
                } else if (gpRad.firstLabel != null) {
                    //default
                    selectUserResource(gpRad.firstLabel.getText(), gpRad.firstLabel);
                    markSelected(gpRad.firstLabel);
                    this.gpRad.selectedLabel = gpRad.firstLabel;
                } else if (gp2.firstLabel != null) {
                    //default
                    selectPredefinedResource((String) gp2.firstLabel.getClientProperty("svg"), gp2.firstLabel);
                    markSelected(gp2.firstLabel);
                    this.gp2.selectedLabel = gp2.firstLabel;
                }
            }
        } else if (this.isPattern()) {
            //First selection
            if (this.patternGradientSelectedLabelUser != null && isPatternUserSelected) {
                selectUserResource(this.patternGradientSelectedLabelUser.getText(), patternGradientSelectedLabelUser);
            } else {
                if (this.patternGradientSelectedLabelPredefined != null && !isPatternUserSelected) {
                    selectPredefinedResource((String) this.patternGradientSelectedLabelPredefined.getClientProperty("svg"), this.patternGradientSelectedLabelPredefined);
                } else if (gpPat.firstLabel != null) {
                    //default
                    selectUserResource(gpPat.firstLabel.getText(), gpPat.firstLabel);
                    markSelected(gpPat.firstLabel);
                    this.gpPat.selectedLabel = gpPat.firstLabel;
                } else if (gp3.firstLabel != null) {
                    //default
                    selectPredefinedResource((String) gp3.firstLabel.getClientProperty("svg"), gp3.firstLabel);
                    markSelected(gp3.firstLabel);
                    this.gp3.selectedLabel = gp3.firstLabel;
                }
            }
        }
    }

    /**
     * Deletes the selected user-defined resource, but only when the resources manager reports it
     * unused; otherwise an information dialog is shown and nothing changes. After deletion the
     * remembered labels of the current mode are cleared, so autoselectFirst selects the first
     * remaining entry.
     */
    public void removeGradient() {
        if (this.selectedID != null) {
            SVGHandle currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            Element element = currentHandle.getCanvas().getDocument().getElementById(selectedID);
            if (element != null) {
                Boolean resourceUsed = currentHandle.getSvgResourcesManager().isResourceUsed(selectedID);
                if (!resourceUsed) {
                    // Cleared before rereading so no later step treats the deleted id as selected.
                    this.selectedID = null;
                    element.getParentNode().removeChild(element);
                    rereadUserGradients();
                    if (isPattern()) {
                        this.patternGradientSelectedLabelUser = null;
                        this.patternGradientSelectedLabelPredefined = null;
                        isPatternUserSelected = Boolean.FALSE;
                    }
                    if (isLinear()) {
                        this.linearGradientSelectedLabelUser = null;
                        this.linearGradientSelectedLabelPredefined = null;
                        isLinearUserSelected = Boolean.FALSE;
                    }
                    if (isRadial()) {
                        this.radialGradientSelectedLabelUser = null;
                        this.radialGradientSelectedLabelPredefined = null;
                        isRadialUserSelected = Boolean.FALSE;
                    }
                    autoselectFirst();
                } else {
                    ResourceBundle bundle = ResourcesManager.bundle;
                    String bla1 = bundle.getString("vresource_cantdeleteresource");
                    String bla2 = bundle.getString("labelerror");
                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), bla1, bla2, JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                }
            }
        }
    }

    /**
     * Copies the selected user resource under a fresh id with the mode's prefix, appends the copy
     * to the same parent, rereads the grid and selects the copy. importNode on the element's own
     * document yields an independent deep copy, so later edits to the copy leave the original
     * unchanged.
     */
    public void duplicateGradient() {
        String idd = "lin";
        if (this.isRadial()) {
            idd = "rad";
        }
        if (this.isPattern()) {
            idd = "pat";
        }
        if (this.selectedID != null) {
            SVGHandle currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            Element element = currentHandle.getCanvas().getDocument().getElementById(selectedID);
            if (element != null) {
                String nn = Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgElementsManager().getId(idd, null);
                Node importedNode = currentHandle.getCanvas().getDocument().importNode(element, true);
                Element e = (Element) importedNode;
                e.setAttributeNS(null, "id", nn);
                element.getParentNode().appendChild(e);
                rereadUserGradients();
                selectNewlyCreatedElement(nn);
            }
        }
    }

    /**
     * Imports the pattern selected in the predefined pattern grid, the first child of its SVG
     * text's root, into the edited document's defs under a fresh pat id, and returns that id.
     */
    public String savePattern() {
        String svgSRC = (String) this.gp3.selectedLabel.getClientProperty("svg");
        SVGDocument doc = SVGComboLibrary.getDocumentFromString(svgSRC);
        SVGHandle currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        String id = currentHandle.getSvgElementsManager().getId("pat", null);
        Element element = (Element) doc.getRootElement().getFirstChild();
        Node nodea = currentHandle.getCanvas().getDocument().importNode(element, true);
        Element elem = (Element) nodea;
        elem.setAttributeNS(null, "id", id);
        Element defsElement = currentHandle.getSvgResourcesManager().getDefsElement();
        defsElement.appendChild(elem);
        return id;
    }

    /**
     * Writes doc's resource into the edited document's defs and selects it as a user resource.
     * When a user resource is being edited it is replaced at the same place in defs; a predefined
     * one is appended as new.
     */
    public void save() {
        if (this.doc == null) {
            return;
        }
        String ida = "lin";
        if (this.isRadial()) {
            ida = "rad";
        }
        if (this.isPattern()) {
            ida = "pat";
        }
        SVGHandle currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        String nameR = null;
        // The name comes from the current mode's id field; an empty field falls back to the
        // current id, or to a fresh id when there is none.
        nameR = this.lgId.getText();
        if (this.isPattern()) {
            nameR = this.jTextFieldID.getText();
        }
        if (nameR == null || nameR.isEmpty()) {
            if (this.selectedID != null) {
                nameR = this.selectedID;
            } else {
                nameR = currentHandle.getSvgElementsManager().getId(ida, null);
            }
        }
        // A name equal to the current id is kept, since that element is about to be replaced; any
        // other name must pass checkId or is swapped for a fresh id.
        if (!nameR.equals(this.selectedID)
                && !currentHandle.getSvgElementsManager().checkId(nameR)) {
            //id is not usable, generate a new one
            nameR = currentHandle.getSvgElementsManager().getId(ida, null);
        }
        Element element = (Element) this.doc.getRootElement().getFirstChild();
        Node nodea = currentHandle.getCanvas().getDocument().importNode(element, true);
        Element elem = (Element) nodea;
        elem.setAttributeNS(null, "id", nameR);
        Element defsElement = currentHandle.getSvgResourcesManager().getDefsElement();
        if (this.selectedID != null) {
            Element old = currentHandle.getCanvas().getDocument().getElementById(this.selectedID);
            // Inserting before removing keeps the resource's position among the other defs.
            defsElement.insertBefore(elem, old);
            defsElement.removeChild(old);
        } else {
            defsElement.appendChild(elem);
        }
        // Rereading first lets selectNewlyCreatedElement find the label; selecting it sets
        // selectedID to nameR, so the next save replaces this element.
        rereadUserGradients();
        selectNewlyCreatedElement(nameR);
    }

    /**
     * Sets one style property on every element child of doc's resource and on each of their
     * element children, two levels deep; for a pattern that covers its content and one level of
     * nesting. Only doc changes, and only pattern preview canvas 2 is reloaded.
     */
    private void setPropertyOnStops(String sColor, String what) {
        NodeList nl = this.doc.getRootElement().getFirstChild().getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node node = nl.item(i);
            if (node instanceof Element) {
                Element element = (Element) node;
                getStyleFromElement gr = new getStyleFromElement(element);
                gr.setGeneral(element, what, sColor);
                NodeList nl2 = element.getChildNodes();
                for (int ii = 0; ii < nl2.getLength(); ii++) {
                    Node node2 = nl2.item(ii);
                    if (node2 instanceof Element) {
                        Element element2 = (Element) node2;
                        getStyleFromElement grr = new getStyleFromElement(element2);
                        grr.setGeneral(element2, what, sColor);
                    }
                }
            }
        }
        //refresh preview
        this.jSVGCanvasPreview2.setDocument(null);
        this.jSVGCanvasPreview2.setDocument(this.doc);
    }

    /**
     * TRUE while code sets textColor, so applyTextColor ignores that change.
     */
    private Boolean disableText = Boolean.FALSE;

    /**
     * Parses the typed text with SVGColorsManager; a recognized color is written back in canonical
     * form, shown on the swatch and applied as fill to the pattern content, while unrecognized
     * text is left as typed and nothing changes.
     */
    private void applyTextColor() {
        Color col;
        if (disableText) {
            return;
        }
        col = SVGColorsManager.getColor(textColor.getText());
        if (col != null) {
            this.labelColor.setBackground(col);
            String sColor = SVGColorsManager.getColorString(col);
            textColor.setText(sColor);
            setPropertyOnStops(sColor, "fill");
        }

    }

    /**
     * Rebuilds the whole patternTransform from the four sliders: rotation about the origin, then
     * translation, then uniform scale. Rotation 45, move 5,0 and scale 10 give rotate(45,0,0)
     * translate(5,0) scale(10,10). It is written to the resource in doc and in doc2 and both
     * pattern previews are reloaded; while myenabled is FALSE nothing happens.
     */
    private void applyPatternTransform() {
        if (myenabled) {
            String angle = "rotate(" + jSliderRotateMarker.getValue() + ",0,0) ";
            String move = "translate(" + jSliderTranslateMarkerX.getValue() + "," + jSliderTranslateMarkerY.getValue() + ") ";
            String scale = "scale(" + jSliderScaleMarker.getValue() + "," + jSliderScaleMarker.getValue() + ")";
            String prop = angle + move + scale;
            String attr = "patternTransform";
            resourcePanel self = this;
            Element element = (Element) self.doc.getRootElement().getFirstChild();
            element.setAttributeNS(null, attr, prop);
            //update both previews
            self.jSVGCanvasPreview2.setDocument(null);
            self.jSVGCanvasPreview2.setDocument(self.doc);
            Element element2 = (Element) self.doc2.getRootElement().getFirstChild().getNextSibling();
            element2.setAttributeNS(null, attr, prop);
            self.jSVGCanvasPreview3.setDocument(null);
            self.jSVGCanvasPreview3.setDocument(self.doc2);
        }
    }
}
