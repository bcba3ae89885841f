package org.renvimex.datamodule;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.cef.CefApp;
import org.cef.CefClient;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefMessageRouter;
import org.cef.handler.CefMessageRouterHandler;
import org.openide.util.NbBundle;

import me.friwi.jcefmaven.CefAppBuilder;
import me.friwi.jcefmaven.MavenCefAppHandlerAdapter;

/**
 * Chromium (JCEF) browser shown in a panel. When the Chromium libraries cannot be loaded, the
 * panel says that the built-in browser is not available and the other calls do nothing.
 */
public class MyJCEF {

    /** The one Chromium app of the program, made on first use. */
    private static CefApp cefApp = null;
    /**
     * client and browser stay null when Chromium did not start. Every method below checks them
     * before use.
     */
    private CefClient client = null;
    private CefBrowser browser = null;
    private JPanel panel = null;

    /** Opens url in a browser that fills panel. */
    public void initializeCefApp(JPanel panel, String url) {
        this.panel = panel;
        panel.setLayout(new BorderLayout());
        // UnsatisfiedLinkError is an Error, not an Exception. Missing native libraries raise it,
        // so the catch names it.
        try {
            client = getCefApp().createClient();
            browser = client.createBrowser(url, false, false);
            panel.add(browser.getUIComponent(), BorderLayout.CENTER);
        } catch (UnsatisfiedLinkError | Exception ex) {
            data.printStackTrace(ex);
            // Reset so later calls find null and do nothing, even when the client had already been
            // made.
            client = null;
            browser = null;
            panel.add(new JLabel(NbBundle.getMessage(MyJCEF.class, "BROWSER-UNAVAILABLE", url), JLabel.CENTER), BorderLayout.CENTER);
        }
    }

    /**
     * Unpacks Chromium from the natives jar into the data folder (once) and starts it.
     */
    private static synchronized CefApp getCefApp() throws Exception {
        if (cefApp == null) {
            CefAppBuilder builder = new CefAppBuilder();
            builder.setInstallDir(new File(data.getHomeDir(), "jcef"));
            // Windowed rendering matches createBrowser(url, false, false): not offscreen, not
            // transparent.
            builder.getCefSettings().windowless_rendering_enabled = false;
            builder.setAppHandler(new MavenCefAppHandlerAdapter() {
            });
            // A failed build throws before this line, leaving cefApp null. The next call then
            // tries again.
            cefApp = builder.build();
        }
        return cefApp;
    }

    /** The browser takes the keyboard focus when it is clicked, also inside Swing windows. */
    public void enableSwingFocusFix() {
        if (browser != null) {
            // Each call adds one more listener, so call it once per browser.
            browser.getUIComponent().addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    browser.setFocus(true);
                }
            });
        }
    }

    /** Lets the page call queryFunction(...) / cancelFunction(...), answered by handler. */
    public void addMessageRouter(String queryFunction, String cancelFunction, CefMessageRouterHandler handler) {
        if (client != null) {
            CefMessageRouter router = CefMessageRouter.create(new CefMessageRouter.CefMessageRouterConfig(queryFunction, cancelFunction));
            router.addHandler(handler, true);
            client.addMessageRouter(router);
        }
    }

    public CefClient getClient() {
        return client;
    }

    public void executeJavaScript(String code) {
        if (browser != null) {
            // The script runs with the current page URL as its source and 0 as its start line.
            browser.executeJavaScript(code, browser.getURL(), 0);
        }
    }

    public void loadURL(String url) {
        if (browser != null) {
            browser.loadURL(url);
        }
    }

    public void revalidate() {
        if (panel != null) {
            panel.revalidate();
            panel.repaint();
        }
    }

    /** Closes the browser. */
    public void stopBrowser() {
        if (browser != null) {
            // The browser is closed before the client is disposed. true forces the close without
            // waiting for the page.
            browser.close(true);
            // Set to null so that a second stopBrowser does nothing.
            browser = null;
        }
        if (client != null) {
            client.dispose();
            client = null;
        }
    }
}
