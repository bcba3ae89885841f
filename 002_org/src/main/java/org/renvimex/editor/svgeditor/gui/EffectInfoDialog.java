/*
 * Lists, in a read-only two-column table, each shape element of the current SVG canvas document
 * whose "inkscape:label" attribute holds an effect list, together with a readable group/name for
 * each of its effects. The constructor builds the components and layout, then hands the table
 * filling to invokeLater: it walks the document with NodeIterator, parses each label as JSON,
 * takes the entry whose attr is "effectlist" and maps every effect id through getEffectType. A row
 * click selects the element with that id on the canvas, and a header click toggles the sort order.
 * When no element has effects, noEffect is set and the dialog disposes itself; a double click sets
 * doubleClick and closes it, and both flags are public so outside code can read them.
 */
package org.renvimex.editor.svgeditor.gui;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import objects.EffectListTag;
import objects.EffectTag;
import objects.attrPomClass;

import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.gui.effect.Effects;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.EditorToolkit;
import org.renvimex.hmi.svgeditor.NodeIterator;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.svg.SVGDocument;

public class EffectInfoDialog extends javax.swing.JDialog implements HelpCtx.Provider {
    
    /** Creates new form EffectInfoDialog */
    public EffectInfoDialog(java.awt.Frame parent, boolean modal, String title) {
        super(parent, modal);
        
        jButtonCancel = new JButton();
        jScrollPaneInfo = new JScrollPane();
        jTableInfo = new JTable();
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        
        // The title set here is replaced by the formatted per-view title further down.
        this.setTitle(NbBundle.getMessage(EffectInfoDialog.class,"EffectInfoDialog.title"));
        
        jButtonCancel.setText(NbBundle.getMessage(EffectInfoDialog.class, "EffectInfoDialog.jButtonCancel.text"));
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                dispose();
            }
        });
        
        // Placeholder model with four empty rows, shown until the deferred fill installs the real
        // model; every column is a String and no cell is editable.
        jTableInfo.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null}
                }, new String [] {
                    "Element", "Effects"
                }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false
            };
            
            @Override
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
            
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTableInfo.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        // The row click syncs the canvas selection with the table; column 0 holds the element id
        // that getElementById looks up.
        jTableInfo.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                int rowindex = jTableInfo.getSelectedRow();
                // getSelectedRow returns -1 when no row is selected, so a click on empty table
                // space does nothing.
                if (rowindex >= 0) {
                    try {
                        // The document is fetched on every click, so the lookup goes against
                        // whatever canvas is current at that moment; any failure along this chain
                        // is only logged.
                        SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
                        Element el = doc.getElementById((String)jTableInfo.getValueAt(rowindex, 0));
                        // An id that no longer exists in the document gives null and leaves the
                        // selection unchanged.
                        if (el != null) {
                            Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().handleSelection(el, false, true);
                            Editor.getEditor().getHandlesManager().handleChanged();
                        }
                    } catch (Exception ex) {
                        data.printStackTrace(ex);
                    }
                    // The first click of a double click has already selected the element, so the
                    // second only records the choice and closes the dialog.
                    if (me.getClickCount() == 2){
                        doubleClick = true;
                        dispose();
                    }
                }
            }
        });
        this.jScrollPaneInfo.setViewportView(jTableInfo);
        
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(jButtonCancel))
                .addComponent(jScrollPaneInfo, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jScrollPaneInfo, javax.swing.GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonCancel))
        );
        
        pack();
        this.setFocusable(true);
        jTableInfo.getTableHeader().addMouseListener(new MouseListener() {
            public void mouseClicked(MouseEvent me) {
                TableColumnModel columnModel = jTableInfo.getColumnModel();
                // Header reordering is disabled further down, so the view column found at the
                // mouse X is also the model column passed to sortAllRowsBy.
                int viewColumn = columnModel.getColumnIndexAtX(me.getX());

                // A single direction flag is shared by both columns and flips on every header
                // click; it starts false, so the first click sorts with ascending true.
                ascending = !ascending ;

                DefaultTableModel newModel = (DefaultTableModel) jTableInfo.getModel();

                ProjectDataConstants.sortAllRowsBy(newModel, viewColumn, ascending);
            }
            
            public void mousePressed(MouseEvent me) {}
            
            public void mouseReleased(MouseEvent me) {}
            
            public void mouseEntered(MouseEvent me) {}
            
            public void mouseExited(MouseEvent me) {}
        });
        
        ResourceBundle resBund = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
        // The view name is shown without its extension, e.g. "main.svg" becomes "main"; replace
        // removes every ".svg" in the string, not only a trailing one.
        setTitle(java.lang.String.format(resBund.getString("EFFECTS-IN-VIEW-S"), title.replace(".svg", "")));
        jTableInfo.getTableHeader().setReorderingAllowed(false);
        jTableInfo.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        
        
        //fill table
        try {
            // Filling runs later on the event thread, so the rows, noEffect and a possible dispose
            // all happen only after the constructor has returned.
            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                public void run(){
                    // The id-to-name map is built once per fill and shared by all elements.
                    Map<String, String> effectType = getEffectType();
                    ArrayList<ElementEffects> temp = new ArrayList<ElementEffects>();
                    
                    try{
                        SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
                        if(doc!=null){
                            if(doc.getDocumentElement()!=null){
                                NodeIterator iterator = new NodeIterator(doc.getDocumentElement());
                                while(iterator.hasNext()){
                                    Node node = iterator.next();
                                    if(node instanceof Element){
                                        Element el = (Element) node;
                                        // Only shape elements count, and the element with id
                                        // "pozadiNoSeL" is always left out.
                                        if(EditorToolkit.isElementAShape(el) && !el.getAttribute("id").equals("pozadiNoSeL")){
                                            String id = el.getAttribute("id");
                                            // getAttribute gives an empty string when there is no
                                            // id, so unnamed shapes get no row.
                                            if((id!=null) && (!id.isEmpty())){
                                                ElementEffects currentElem = new ElementEffects(id);
                                                NamedNodeMap nnm = el.getAttributes();
                                                
                                                for(int i=0; i<nnm.getLength(); i++){
                                                    String atrName = nnm.item(i).getNodeName();
                                                    String atrValue = nnm.item(i).getNodeValue();
                                                    if(atrName!=null && atrValue!=null){
                                                        // Only the label attribute (name compared
                                                        // case-insensitively) is searched for effects; other
                                                        // attributes are skipped.
                                                        if(atrName.equalsIgnoreCase("inkscape:label")){
                                                            try{
                                                                java.lang.reflect.Type tt = new TypeToken<List<attrPomClass>>(){}.getType();
                                                                // The label holds comma-separated JSON objects, so
                                                                // wrapping it in brackets lets Gson read them as one
                                                                // list; getParseAnimace parses the same text again,
                                                                // and the two results are paired by index i1, so
                                                                // both must come out in the same order.
                                                                List<attrPomClass> lst = new Gson().fromJson("[" + atrValue + "]", tt);
                                                                Utility ut = new Utility();
                                                                LinkedList parseInLabel = ut.getParseAnimace(atrValue);
                                                                for (int i1 = 0; i1 < lst.size(); i1++) {

                                                                    // The matching parsed item is turned back into JSON
                                                                    // so Gson can read it as an EffectListTag.
                                                                    String ValueAttr = new Gson().toJson(parseInLabel.get(i1));

                                                                    attrPomClass attr = lst.get(i1);
                                                                    if (attr.attr.equals("effectlist")) {
                                                                        Gson gs = new Gson();
                                                                        EffectListTag list = gs.fromJson(ValueAttr, EffectListTag.class);
                                                                        
                                                                        for(EffectTag eft : list.list)
                                                                        {
                                                                            // Effects are joined with " , ", e.g. two effects
                                                                            // give "Group/Fade , Group/Blink"; the empty start
                                                                            // string keeps a separator from appearing before the
                                                                            // first one.
                                                                            if(!currentElem.effects.isEmpty()){
                                                                                currentElem.effects += " , ";
                                                                            }
                                                                            // An effect id with no entry in the map, or an empty
                                                                            // one, is shown as its raw id.
                                                                            String effType = effectType.get(eft.effect);
                                                                            if((effType==null) || (effType.isEmpty())){
                                                                                currentElem.effects += eft.effect;
                                                                            }else{
                                                                                currentElem.effects += effType;
                                                                            }
                                                                        }
                                                                        // Only the first "effectlist" entry of a label is
                                                                        // used.
                                                                        break;
                                                                    }
                                                                }
                                                            } catch(Exception ex){
                                                                // A label that fails to parse is logged and skipped;
                                                                // effects already added for this element stay, and
                                                                // the loop moves on to the next attribute.
                                                                data.printStackTrace(ex);
                                                            }
                                                        }
                                                    }
                                                }
                                                
                                                // Elements whose labels give no effects get no row.
                                                if(!currentElem.effects.isEmpty()){
                                                    temp.add(currentElem);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch(Exception ex){
                        // An exception here ends the whole walk, but elements collected before it
                        // are still shown.
                        data.printStackTrace(ex);
                    }
                    
                    if(temp.size()>0){
                        // Inside this block the local array named data hides the imported data
                        // class.
                        Object [][] data = new Object [temp.size()][2];
                        int rowIndex = 0;
                        for(ElementEffects rec : temp){
                            data[rowIndex][0] = rec.elementId;
                            data[rowIndex][1] = rec.effects;
                            rowIndex++;
                        }
                        String [] nameCol = new String [] {
                            "Element", "Effects"
                        };
                        // The replacement model keeps the placeholder's rules: String columns, no
                        // editable cells.
                        javax.swing.table.DefaultTableModel model = new javax.swing.table.DefaultTableModel(
                                data, nameCol
                        ) {
                            Class[] types = new Class [] {
                                java.lang.String.class, java.lang.String.class
                            };
                            boolean[] canEdit = new boolean [] {
                                false, false
                            };
                            
                            @Override
                            public Class getColumnClass(int columnIndex) {
                                return types [columnIndex];
                            }
                            
                            @Override
                            public boolean isCellEditable(int rowIndex, int columnIndex) {
                                return canEdit [columnIndex];
                            }
                        };
                        jTableInfo.setModel(model);
                        jTableInfo.setGridColor(ProjectDataConstants.tableGridColor);
                        
                    }else{
                        // With no rows the dialog flags the case and closes itself instead of
                        // showing an empty table.
                        noEffect = true;
                        dispose();
                    }
                }
            });
        }catch (Exception e){ data.printStackTrace(e);}
        
    }
    
    /**
     * No help context is given for this dialog.
     */
    public HelpCtx getHelpCtx() {
        return null;
    }
    
    /**
     * Builds a map from effect name to "group/name", using the defaults of the "_group" and
     * "_name" entries from the Effects definitions. Only names that contain an underscore are
     * added. A lookup that throws leaves that part empty, e.g. "/Fade". When "_multiple" is n, the
     * keys name, name2 … name n all map to the same text, e.g. "fx_fade" with "3" gives fx_fade,
     * fx_fade2 and fx_fade3. A non-numeric count falls back to 1, and a count of zero or less adds
     * no key.
     */
    public Map<String, String> getEffectType(){
        Map<String, String> effectsManValue = new HashMap<String, String>();
        try{
            Effects efs = new Effects();
            for(Effects.EffectData ef : efs.effects){
                String [] effectParts = ef.name.split("_", 2);
                // split with limit 2 gives two parts only when the name contains "_"; other names
                // get no entry.
                if(effectParts.length==2){
                    String group = "";
                    try{
                        group += ef.data.get("_group").defvalue;
                    }catch (Exception e){}
            
                    group += "/";
                    try{
                        group += ef.data.get("_name").defvalue;
                    }catch (Exception e){}
            
                    String multiple = "";
                    try{
                        multiple = ef.data.get("_multiple").defvalue;
                    }catch (Exception e){}
                    int countEff = 1;
                    if(!multiple.isEmpty()){
                        try{
                            countEff = Integer.parseInt(multiple);
                        }catch (Exception e){countEff = 1;}
                    }
                    //add to effect list
                    for(int i = 0; i<countEff; i++){
                        String multSymbol = "";
                        // The first copy keeps the bare name and later copies get the suffix i+1,
                        // so numbering starts at 2.
                        if(i>0){
                            try{
                                multSymbol = String.valueOf(i+1);
                            }catch (Exception e){multSymbol = "";}
                        }
                        effectsManValue.put(ef.name+multSymbol, group);
                    }
                }
            }
        } catch(Exception ex){
            data.printStackTrace(ex);
        }
        
        return effectsManValue;
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonCancel;
    private JScrollPane jScrollPaneInfo;
    /**
     * Package-private, not private like the other widgets.
     */
    JTable jTableInfo;
    // End of variables declaration//GEN-END:variables

    private boolean ascending = false;    
    /**
     * Set only by a double click on a selected row, just before the dialog disposes.
     */
    public boolean doubleClick = false;   
    /**
     * Set when the deferred fill finds no element with effects; the dialog has then already been
     * disposed.
     */
    public boolean noEffect = false;      
    
    /**
     * One table row: the element id and its joined effect names, which start empty so the isEmpty
     * checks above can tell whether anything was added.
     */
    final class ElementEffects{
        public String elementId;
        public String effects;
        
        public ElementEffects(String id){
            elementId = id;
            effects = "";
        }
    }
}
