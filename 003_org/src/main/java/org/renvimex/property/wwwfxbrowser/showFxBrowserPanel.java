package org.renvimex.property.wwwfxbrowser;

import java.awt.BorderLayout;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javafx.application.Platform;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import netscape.javascript.JSObject;

import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import org.jdesktop.swingx.util.OS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;

/**
 * Náhled runtime (www data připravená do data.getWWWDataDir()) v prohlížeči JavaFX.
 * Po načtení stránky dostane stránka objekt "java" (most) a tlačítko Uložit se povolí;
 * stránka posílá upravené nastavení jako JSON přes java.setData(json) a save() je zapíše
 * do upravovaného objektu (datalogový pohled, receptura, data otevření).
 */
public class showFxBrowserPanel extends JPanel {

    /**
     * Stránka je načtená a most běží.
     */
    public boolean onLoadEnd = false;

    private final String type;
    private final datalogView datalogView;
    private final ProjectData.recipe recipe;
    private final AttrOpenData open;
    private final JButton buttonSave;
    private final JFXPanel jfxPanel = new JFXPanel();
    private final Bridge bridge = new Bridge();
    private WebEngine engine;
    private String url;
    /**
     * Set by the page through the bridge on the JavaFX thread and read by save(), so it is
     * volatile. Null means the page has sent nothing since the last load.
     */
    private volatile String pageData = null;
    /**
     * Na Linuxu se JFXPanel sám nepřekresluje.
     */
    private Timer timerLinux = null;

    public showFxBrowserPanel(Project project, String type, String name, datalogView datalogView, ProjectData.recipe recipe,
            AttrOpenData open, JButton buttonSave, boolean userActionGlobal, JDialog dlg, Integer widthDef, Integer heightDef, String title) {
        this.type = type;
        this.datalogView = datalogView;
        this.recipe = recipe;
        this.open = open;
        this.buttonSave = buttonSave;
        // Save stays off until a page has loaded and received the "java" bridge.
        buttonSave.setEnabled(false);
        setLayout(new BorderLayout());
        // Třída Node se inicializuje tady napřed: jinak ji WebView na vlákně JavaFX (Node, pak NodeHelper)
        // a addNotify panelu (NodeHelper, pak Node) mohou inicializovat na dvou vláknech a zablokovat se.
        Node.getClassCssMetaData();
        add(jfxPanel, BorderLayout.CENTER);
        // Keeps the JavaFX runtime alive after its last window closes, so later runLater calls
        // still run.
        Platform.setImplicitExit(false);
        // Parameters are URL-encoded and a null name becomes empty. For example, type "recipe", no
        // name, true, width 800 gives
        // ...index.html?type=recipe&name=&userActionGlobal=true&width=800.
        url = new File(data.getWWWDataDir(), "index.html").toURI().toString()
                + "?type=" + URLEncoder.encode(type, StandardCharsets.UTF_8)
                + "&name=" + URLEncoder.encode(name == null ? "" : name, StandardCharsets.UTF_8)
                + "&userActionGlobal=" + userActionGlobal
                + (widthDef != null ? "&width=" + widthDef : "")
                + (heightDef != null ? "&height=" + heightDef : "");
        // The WebView must be created on the JavaFX thread. reloadURL queues its load on the same
        // thread after this, so engine is set by then.
        Platform.runLater(() -> {
            WebView view = new WebView();
            engine = view.getEngine();
            engine.getLoadWorker().stateProperty().addListener((obs, old, state) -> {
                if (state == Worker.State.SUCCEEDED) {
                    ((JSObject) engine.executeScript("window")).setMember("java", bridge);
                    onLoadEnd = true;
                    // Swing components are touched only on the event thread.
                    SwingUtilities.invokeLater(() -> buttonSave.setEnabled(true));
                }
            });
            jfxPanel.setScene(new Scene(view));
            engine.load(url);
        });
        if (OS.isLinux()) {
            // Repaints every 500 ms until stopTimerLinux is called.
            timerLinux = new Timer(500, e -> jfxPanel.repaint());
            timerLinux.start();
        }
    }

    public void reloadURL() {
        // Until the new page loads, save() writes nothing and JSON from the old page is dropped.
        onLoadEnd = false;
        pageData = null;
        buttonSave.setEnabled(false);
        Platform.runLater(() -> engine.load(url));
    }

    /**
     * Zapíše JSON ze stránky do upravovaného objektu; pole, která JSON nemá, zůstanou.
     */
    public void save() {
        // The page has sent nothing, so the object stays as it is.
        if (pageData == null) {
            return;
        }
        Object target = null;
        // "alarms" and "usra" both write into open. Any other type writes nothing.
        switch (type) {
            case "dlgview":
                target = datalogView;
                break;
            case "recipe":
                target = recipe;
                break;
            case "alarms":
            case "usra":
                target = open;
                break;
            default:
                break;
        }
        if (target != null) {
            final Object t = target;
            // The instance creator hands Gson the existing object, so the JSON fills it in place
            // rather than building a new one.
            new GsonBuilder().registerTypeAdapter(t.getClass(), (InstanceCreator<Object>) c -> t)
                    .create().fromJson(pageData, t.getClass());
        }
    }

    public void stopTimerLinux() {
        if (timerLinux != null) {
            timerLinux.stop();
        }
    }

    public void stopTimers() {
        stopTimerLinux();
    }

    /**
     * Objekt "java" pro stránku.
     */
    public class Bridge {

        public void setData(String json) {
            pageData = json;
        }
    }
}
