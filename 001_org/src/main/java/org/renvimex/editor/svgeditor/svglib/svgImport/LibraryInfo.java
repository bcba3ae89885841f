package org.renvimex.editor.svgeditor.svglib.svgImport;

/**
 * Contents of the ".inf" file kept beside a library component (JSON, one line): the component
 * file name and the white space trimmed around it when it was normalized, which is taken off the
 * drop point when the component is inserted.
 */
public class LibraryInfo {

    public String name = "";
    public Double x = 0.0;
    public Double y = 0.0;
}
