package org.renvimex.property.wwwfxbrowser;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javafx.application.Platform;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javax.swing.JOptionPane;
import netscape.javascript.JSObject;

import org.apache.commons.io.FileUtils;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;

/**
 * Editor reportu (.mrt ve Scripts/UserFiles) v prohlížeči JavaFX. Stránka návrháře reportu
 * (html/report/designer.html v datové složce, rozbalená z dat programu) dostane objekt
 * "java": getReport() vrátí obsah souboru, reportChanged(text) ohlásí změnu.
 */
public class webBrowserEditReport extends TopComponent {

    /**
     * Stránka se ještě načítá.
     */
    public boolean starting = true;
    /**
     * Uložit bez dotazu.
     */
    public boolean saveSilent = false;

    private Project project;
    private File file;
    /**
     * These are volatile because the page calls Bridge on the JavaFX thread, while saveMe reads
     * and writes them on the Swing thread.
     */
    private volatile boolean modified = false;
    private volatile String report = "";
    private WebEngine engine;
    private final JFXPanel jfxPanel = new JFXPanel();
    private final Bridge bridge = new Bridge();

    public webBrowserEditReport() {
        setLayout(new BorderLayout());
        // Třída Node se inicializuje tady napřed: jinak ji WebView na vlákně JavaFX (Node, pak NodeHelper)
        // a addNotify panelu (NodeHelper, pak Node) mohou inicializovat na dvou vláknech a zablokovat se.
        Node.getClassCssMetaData();
        add(jfxPanel, BorderLayout.CENTER);
        Platform.setImplicitExit(false);
    }

    /**
     * @param modified report je změněn už při otevření
     */
    public void initMe(Project project, boolean modified, File file) {
        this.project = project;
        this.file = file;
        this.modified = modified;
        setName(file.getName());
        try {
            // If reading fails, the designer starts with an empty report.
            report = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            report = "";
        }
        final String url = new File(data.getHtmlDir(), "report" + File.separator + "designer.html").toURI().toString();
        Platform.runLater(() -> {
            WebView view = new WebView();
            engine = view.getEngine();
            // The bridge can only be set after a successful load, because a member set on window
            // before loading would not survive the new page.
            engine.getLoadWorker().stateProperty().addListener((obs, old, state) -> {
                // starting is also cleared on failure or cancel, so it never stays true after the
                // load ends. No bridge is set in those cases.
                if (state == Worker.State.SUCCEEDED) {
                    ((JSObject) engine.executeScript("window")).setMember("java", bridge);
                    starting = false;
                } else if (state == Worker.State.FAILED || state == Worker.State.CANCELLED) {
                    starting = false;
                }
            });
            jfxPanel.setScene(new Scene(view));
            engine.load(url);
        });
    }

    public Project getProject() {
        return project;
    }

    /**
     * Uloží změněný report; bez saveSilent se nejdřív zeptá.
     */
    public void saveMe() {
        // There is nothing to write when the page has reported no change since opening or the last
        // save.
        if (!modified || file == null) {
            return;
        }
        if (!saveSilent && JOptionPane.showConfirmDialog(this,
                NbBundle.getMessage(webBrowserEditReport.class, "SAVE-REPORT", file.getName()),
                getName(), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        try {
            FileUtils.writeStringToFile(file, report, StandardCharsets.UTF_8);
            // The flag is cleared only after the write succeeds, so a failed save is offered again
            // when the window closes.
            modified = false;
            new org.renvimex.myscadaproject.Utility().showElement(project, "Reports");
        } catch (IOException ex) {
            data.printStackTrace(ex);
        }
    }

    /**
     * Zavře stránku bez uložení (úklid oken při startu).
     */
    public void closeEditor() {
        // Clearing the flag first means a later canClose writes nothing.
        modified = false;
        Platform.runLater(() -> {
            if (engine != null) {
                // Loading null empties the page. engine is still null if the task that creates it
                // has not run yet.
                engine.load(null);
            }
        });
    }

    @Override
    public boolean canClose() {
        // Closing is never refused. A declined or failed save still closes the window, and the
        // edits are lost.
        saveMe();
        return true;
    }

    @Override
    public int getPersistenceType() {
        // This window is never stored for the next session.
        return TopComponent.PERSISTENCE_NEVER;
    }

    /**
     * Objekt "java" pro stránku návrháře.
     */
    public class Bridge {

        public String getReport() {
            return report;
        }

        /**
         * The page calls this on the JavaFX thread. Every call marks the report as changed, even
         * when the text is the same.
         */
        public void reportChanged(String text) {
            report = text;
            modified = true;
        }
    }
}
