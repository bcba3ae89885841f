package org.renvimex.myscadaproject.node;

import java.util.ArrayList;
import java.util.Arrays;

import org.renvimex.datamodule.project.Project;

/**
 * The parameters of the device's serial ports, one port per line (as "speed;parity;stopbit;databit;flow;sw", e.g. "9600;N;1;8;---;---").
 */
public class SerialPortsPropertyEditor extends TextPropertyEditor {

    @Override
    protected String read(Project project) {
        return String.join("\n", project.getData().settings.serialParams);
    }

    @Override
    protected void write(Project project, String text) {
        project.getData().settings.serialParams = new ArrayList<String>(Arrays.asList(text.trim().split("\\s*\\n\\s*")));
    }
}
