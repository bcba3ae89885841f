package org.renvimex.property.wwwfxbrowser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.embed.swing.SwingFXUtils;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.image.WritableImage;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.svgviewTopComponent;

/**
 * Výběr mapy jako pozadí obrazovky. Mapová stránka (html/googlemap/index.html v datové složce)
 * se ukáže ve velikosti obrazovky; "Použít mapu" uloží snímek mapy do data/every/images projektu,
 * předá definici mapy (getMapDefinition() stránky) oknu obrazovky a zavře ho, okno pak mapu
 * nastaví při zavírání (svgviewTopComponent.canClose).
 */
public class getGoogleMapPanel extends JPanel {

    private final JFXPanel jfxPanel = new JFXPanel();
    private WebView view;
    private WebEngine engine;

    public getGoogleMapPanel(final float w, final float h, final File dir, final String file, final svgviewTopComponent ct, String googleMapDefinition, Project projekt) {
        setLayout(new BorderLayout());
        jfxPanel.setPreferredSize(new Dimension(Math.round(w), Math.round(h)));
        // Třída Node se inicializuje tady napřed: jinak ji WebView na vlákně JavaFX (Node, pak NodeHelper)
        // a addNotify panelu (NodeHelper, pak Node) mohou inicializovat na dvou vláknech a zablokovat se.
        Node.getClassCssMetaData();
        add(jfxPanel, BorderLayout.CENTER);
        JButton use = new JButton(NbBundle.getMessage(getGoogleMapPanel.class, "USE-MAP"));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(use);
        add(buttons, BorderLayout.SOUTH);
        // Without this, closing the last JavaFX window would end the JavaFX runtime, and later
        // runLater tasks would never run.
        Platform.setImplicitExit(false);
        // The size is rounded the same way as the panel, so w 799.6 gives width=800. A null
        // definition is sent as an empty parameter, URL-encoded as UTF-8.
        final String url = new File(data.getHtmlDir(), "googlemap" + File.separator + "index.html").toURI().toString()
                + "?width=" + Math.round(w) + "&height=" + Math.round(h)
                + "&definition=" + URLEncoder.encode(googleMapDefinition == null ? "" : googleMapDefinition, StandardCharsets.UTF_8);
        // The WebView and its engine may only be created and used on the JavaFX thread.
        Platform.runLater(() -> {
            view = new WebView();
            engine = view.getEngine();
            jfxPanel.setScene(new Scene(view));
            engine.load(url);
        });
        // The script call and the snapshot must run on the JavaFX thread. runLater tasks run in
        // the order they were queued, so view and engine are set by the time this runs.
        use.addActionListener(e -> Platform.runLater(() -> {
            try {
                String definition = String.valueOf(engine.executeScript("getMapDefinition()"));
                WritableImage img = view.snapshot(null, null);
                // Only a trailing .svg, in any letter case, is cut: plan.SVG gives plan_map.png.
                final String imageName = file.replaceAll("(?i)\\.svg$", "") + "_map.png";
                File images = new File(dir, "data/every/images");
                images.mkdirs();
                ImageIO.write(SwingFXUtils.fromFXImage(img, null), "png", new File(images, imageName));
                // The window is changed back on the Swing thread. canClose there reads the two
                // client properties set here.
                SwingUtilities.invokeLater(() -> {
                    ct.putClientProperty("setGoogleMapName", imageName);
                    ct.putClientProperty("setGoogleMap", definition);
                    ct.close();
                });
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        }));
    }
}
