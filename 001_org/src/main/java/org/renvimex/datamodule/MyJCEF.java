package org.renvimex.datamodule;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.cef.CefApp;
import org.cef.CefClient;
import org.cef.CefSettings;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefMessageRouter;
import org.cef.handler.CefMessageRouterHandler;
import org.openide.util.NbBundle;

/**
 * Chromium (JCEF) browser shown in a panel. When the Chromium libraries cannot be loaded, the
 * panel says that the built-in browser is not available and the other calls do nothing.
 */
public class MyJCEF {

    private CefClient client = null;
    private CefBrowser browser = null;
    private JPanel panel = null;

    /** Opens url in a browser that fills panel. */
    public void initializeCefApp(JPanel panel, String url) {
        this.panel = panel;
        panel.setLayout(new BorderLayout());
        try {
            CefSettings settings = new CefSettings();
            settings.windowless_rendering_enabled = false;
            client = CefApp.getInstance(settings).createClient();
            browser = client.createBrowser(url, false, false);
            panel.add(browser.getUIComponent(), BorderLayout.CENTER);
        } catch (UnsatisfiedLinkError | RuntimeException ex) {
            data.printStackTrace(ex);
            client = null;
            browser = null;
            panel.add(new JLabel(NbBundle.getMessage(MyJCEF.class, "BROWSER-UNAVAILABLE", url), JLabel.CENTER), BorderLayout.CENTER);
        }
    }

    /** The browser takes the keyboard focus when it is clicked, also inside Swing windows. */
    public void enableSwingFocusFix() {
        if (browser != null) {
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
            browser.close(true);
            browser = null;
        }
        if (client != null) {
            client.dispose();
            client = null;
        }
    }
}
