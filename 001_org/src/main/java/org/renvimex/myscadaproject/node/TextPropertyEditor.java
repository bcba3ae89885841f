/*
 * Shows a text setting of the project in a scrolling text area of six rows and forty columns.
 * Subclasses supply read for the starting text and write to store the edited text, and each
 * document change stores the whole text and then saves the settings.
 */
package org.renvimex.myscadaproject.node;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.renvimex.datamodule.project.Project;

/**
 * Edits a text setting of the project in a text area; every change is written at once.
 */
public abstract class TextPropertyEditor extends NodePropertyEditor {

    protected abstract String read(Project project);

    protected abstract void write(Project project, String text);

    @Override
    protected Component createEditor(final Project project) {
        final JTextArea area = new JTextArea(read(project), 6, 40);
        // Added after the area is filled, so loading the initial text saves nothing; each typed or
        // deleted character saves the settings again.
        area.getDocument().addDocumentListener(new DocumentListener() {
            private void changed() {
                // write runs before writeSettings, so the saved settings hold the new text.
                write(project, area.getText());
                project.getData().writeSettings();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                changed();
            }
        });
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JScrollPane(area), BorderLayout.CENTER);
        return panel;
    }
}
