package org.renvimex.datamodule.css;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.renvimex.datamodule.data;

/**
 * Default colour definitions that a new project gets as its colors.css.
 */
public class Colors {

    /** Text of the default file name shipped beside this class; "" when there is none. */
    public String getColors(String name) {
        // name is resolved relative to this class's package unless it starts with '/'. A read
        // failure is logged and gives "", the same as a missing file.
        try (InputStream in = Colors.class.getResourceAsStream(name)) {
            return in == null ? "" : IOUtils.toString(in, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            data.printStackTrace(ex);
            return "";
        }
    }
}
