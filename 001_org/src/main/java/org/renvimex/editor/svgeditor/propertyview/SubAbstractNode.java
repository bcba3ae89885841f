package org.renvimex.editor.svgeditor.propertyview;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.renvimex.editor.svgeditor.animations.animNode;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.WeakListeners;

/**
 * Support node (extends animNode) to show sub properties of animations or other SVG o figure elements.
 */
public class SubAbstractNode extends animNode implements PropertyChangeListener {

    private final animNode parentNode;
    private String kind = "PROP";

    /**
     * Constructor for anim properties page
     *
     * @param parentNode connected animNode
     * @param kind constant, which indicates the typ of animation/property
     */
    public SubAbstractNode(animNode parentNode, String kind) {
        this.parentNode = parentNode;
        obj = parentNode.obj;
        obj2 = parentNode.obj2;
        this.kind = kind;
        // Weak listeners let this node be collected even while obj and obj2 live longer, and
        // constructing it with a null obj or obj2 throws.
        obj.addPropertyChangeListener(WeakListeners.propertyChange((PropertyChangeListener) this, obj));
        obj2.addPropertyChangeListener(WeakListeners.propertyChange((PropertyChangeListener) this, obj2));
    }

    /**
     * creates Sheet for Node for displaying Base or Animation property categories in the Object Properties window
     *
     * @return Sheet -
     */
    @Override
    protected Sheet createSheet() {
        Sheet def = Sheet.createDefault();
        Node.PropertySet[] ps = parentNode.getPropertySets();
        String att;
        for (int i = 0; i < ps.length; i++) {
            att = (String) ps[i].getValue("myTYPE");
            // Untyped sets and "component" sets appear on the PROP page; if kind is PROP and att
            // is null, the first branch has already taken the set before att is dereferenced.
            if (kind.equals("PROP") && att == null) {
                // The parent's sets are added as they are, not copied, so this sheet shares the
                // parent's property objects.
                def.put((Sheet.Set) ps[i]);
            } else if (kind.equals("PROP") && att.equals("component")) {
                def.put((Sheet.Set) ps[i]);
            } else if ((att != null) && (att.equalsIgnoreCase("anim") || att.equals("effect")) && kind.equals("anim")) {
                def.put((Sheet.Set) ps[i]);
            } else if ((att != null) && att.equalsIgnoreCase("sets") && kind.equals("sets")) {
                def.put((Sheet.Set) ps[i]);
            } else if ((att != null) && att.equalsIgnoreCase("rep") && kind.equals("component")) {
                def.put((Sheet.Set) ps[i]);
            } else if ((att != null) && att.equalsIgnoreCase("comp") && kind.equals("comp")) {
                def.put((Sheet.Set) ps[i]);
            } else if ((att != null) && att.toLowerCase().matches("^comp[0-9]+$") && kind.toLowerCase().matches("^comp[0-9]+$") && att.equalsIgnoreCase(kind)) {
                def.put((Sheet.Set) ps[i]);
            }
        }
        return def;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Events from obj and obj2 are re-fired as this node's own events, which keeps the
        // property sheet in step with changes made to them.
        try {
            this.firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
        } catch (Exception ee) {
        }
    }
}
