package org.renvimex.datamodule.help;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

import org.openide.util.NbPreferences;
import org.renvimex.datamodule.data;

/**
 * Opens a page of the help in the system browser. Pages are named by their number ("123"); they
 * lie under the help address set in the preference "helpURL", by default the help folder in the
 * html folder of the data folder.
 */
public class openHelp {

    public static void openHelp(String id) {
        try {
            // The default is used only while "helpURL" is unset; it is a file: URI of the help
            // folder.
            String base = NbPreferences.forModule(openHelp.class).get("helpURL",
                    new File(data.getHtmlDir(), "help").toURI().toString());
            // Without the slash, page "123" would be joined onto the last segment as
            // ".../help123.html".
            if (!base.endsWith("/")) {
                base += "/";
            }
            Desktop.getDesktop().browse(new URI(base + id + ".html"));
        } catch (Exception ex) {
            // Any failure is only printed, and the caller gets no exception.
            data.printStackTrace(ex);
        }
    }
}
