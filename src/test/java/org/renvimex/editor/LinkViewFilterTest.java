package org.renvimex.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import objects.AttrOpen;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.editor.svgeditor.open.DlgViewFilterJDialog;
import org.renvimex.editor.svgeditor.open.LinkJPanel;
import org.renvimex.editor.svgeditor.open.LinkNewJDialog;
import org.renvimex.myscadaproject.DataScreensTestBase;

/** A view filter set in the filter dialog of a user-actions link is kept by the link. */
class LinkViewFilterTest extends DataScreensTestBase {

    private static AbstractButton button(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (AbstractButton) f.get(owner);
    }

    private static LinkJPanel panel(Container c) {
        for (Component child : c.getComponents()) {
            LinkJPanel p = child instanceof LinkJPanel ? (LinkJPanel) child : child instanceof Container ? panel((Container) child) : null;
            if (p != null) return p;
        }
        return null;
    }

    @Test
    void filterWithALevelIsKept() throws Exception {
        AttrOpen link = new AttrOpen();
        link.openData = new AttrOpenData();
        link.openData.type = "useract";
        link.openData.target = -1;
        link.openData.colorTransparent = false;
        LinkNewJDialog linkDialog = new LinkNewJDialog(project, new ArrayList<>(List.of(link)), false, false, null, "View1", "", true);
        LinkJPanel panel = panel(linkDialog.getContentPane());

        SwingUtilities.invokeLater(() -> {
            try {
                button(panel, "jButtonDlgViewFilter").doClick();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        DlgViewFilterJDialog dlg = null;
        for (long end = System.currentTimeMillis() + 20000; dlg == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            for (Window w : Window.getWindows()) {
                if (w instanceof DlgViewFilterJDialog && w.isShowing()) dlg = (DlgViewFilterJDialog) w;
            }
        }
        assertNotNull(dlg);
        AbstractButton level = button(dlg, "jCheckBoxLevel0"), set = button(dlg, "jButtonSet");
        SwingUtilities.invokeAndWait(() -> {
            level.setSelected(true);
            set.doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals("1", panel.data2String().filter.levels.get(0));
    }
}
