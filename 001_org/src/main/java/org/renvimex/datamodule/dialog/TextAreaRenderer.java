/*
 * Draws a table cell as a multi-line text area and paints its text in the project's bad-syntax
 * color when the text fails validation. Text that starts with "=" is first checked as an equation,
 * and then each tag found in it is checked; any other text is checked as a single tag. A tag may
 * end in an "@" part naming a connection, and that connection's device type chooses the rules the
 * tag must meet.
 */
package org.renvimex.datamodule.dialog;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.check.CheckTag;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.math.Check;
import org.renvimex.datamodule.project.Project;

public class TextAreaRenderer extends JTextArea implements TableCellRenderer {

    private final Project project;
    /**
     * Background for unselected cells; null falls back to the look-and-feel table background.
     */
    private final Color background;

    public TextAreaRenderer(Project project, Color color) {
        this.project = project;
        this.background = color;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value, boolean isSelected, boolean hasFocus, int row,
                                                   int column) {
        // The value is cast directly, so it must be a String or null.
        setText((String) value);
        if (isSelected) {
            setBackground(UIManager.getColor("Table.selectionBackground"));
            setForeground(UIManager.getColor("Table.selectionForeground"));
        } else {
            if (background != null) {
                setBackground(background);
            } else {
                setBackground(UIManager.getColor("Table.background"));
            }
            setForeground(UIManager.getColor("Table.foreground"));
        }
        // Opaque, so the chosen background is actually painted.
        this.setOpaque(true);
        boolean bad = false;
        if (getText().startsWith("=")) {
            String VysFce = Check.checkEquationString(getText(), false, false);
            // A non-empty message from the equation check marks the text bad without checking its
            // tags.
            if ((VysFce != null) && !VysFce.isEmpty()) {
                bad = true;
            } else {
                if (!isValidTagText(getText())) {
                    bad = true;
                }
            }
        } else {
            if (!isValidTagText(getText())) {
                bad = true;
            }
        }
        if (bad) {
            // The error color overrides the foreground set above, on selected rows too.
            setForeground(ProjectData.colorTagBadSyntax);
        }
        return this;
    }

    /**
     * Returns false at the first tag that fails CheckTag.checkTag. An exception can only arise
     * before any failure, so it is logged and the text counts as valid.
     */
    private boolean isValidTagText(String text) {
        boolean res = true;
        try {
            List<String> allTAgs = new ArrayList<>();
            if (text.startsWith("=")) {
                allTAgs = data.findTags(text, false);
            } else {
                allTAgs.add(text);
            }
            for (String tag : allTAgs) {
                ProjectData.spojeniAll spojeni;
                // A tag without an "@" part is checked against the unknown type.
                String needType = ProjectData.TYPE_Unknown.name;
                if (tag.contains("@")) {
                    // The split is at the first "@" only, so "t@c@d" gives tag "t" and connection
                    // name "c@d".
                    final String[] split = tag.split("@", 2);
                    spojeni = data.getSpojeni(project.getPathProj() + "/neco", split[1]);
                    tag = split[0];
                } else {
                    spojeni = null;
                }
                if (spojeni != null) {
                    // Database and IoT types are tested first, and other types are looked up in
                    // typeConArrayPosible. A type found in neither place keeps the unknown type
                    // name.
                    if (spojeni.getPlcType() == ProjectData.TYPE_Database.no) {
                        needType = ProjectData.TYPE_Database.name;
                    } else if (spojeni.getPlcType() == ProjectData.TYPE_IoT.no) {
                        needType = ProjectData.TYPE_IoT.name;
                    } else {
                        for (ProjectData.TypeDev type : ProjectData.typeConArrayPosible) {
                            if (type.no == spojeni.getPlcType()) {
                                needType = type.name;
                                break;
                            }
                        }
                    }
                }

                if (!CheckTag.checkTag(tag, needType)) {
                    res = false;
                    break;
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        return res;
    }
}
