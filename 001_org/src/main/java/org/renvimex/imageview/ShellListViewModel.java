/*
 * Lists the image files of one directory as a Swing list model. Files are filtered by extension
 * and sorted by name, ignoring case. setCurrentDirectory only stores the directory, and the list
 * changes only when refresh runs: refresh replaces data and fires one change event.
 */
package org.renvimex.imageview;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.filechooser.FileSystemView;

/**
 * Obrázky jedné složky seřazené podle jména; načtou se při refresh().
 */
public class ShellListViewModel extends AbstractListModel<File> {

    private static final List<String> IMAGE_EXT = Arrays.asList("png", "jpg", "jpeg", "gif", "bmp", "svg");

    /**
     * refresh swaps in a new list rather than changing this one, so a reference taken earlier
     * keeps the old files.
     */
    public List<File> data = new ArrayList<File>();
    private final FileSystemView fileSystemView;
    private File currentDirectory = null;

    public ShellListViewModel(FileSystemView fileSystemView) {
        this.fileSystemView = fileSystemView;
    }

    public FileSystemView getFileSystemView() {
        return fileSystemView;
    }

    public void setCurrentDirectory(File dir) {
        currentDirectory = dir;
    }

    /**
     * Znovu načte obrázky aktuální složky; chybějící složka dá prázdný seznam.
     */
    public void refresh() {
        int oldSize = data.size();
        List<File> files = new ArrayList<File>();
        if (currentDirectory != null && currentDirectory.isDirectory()) {
            // Passing true to getFiles leaves out the files the file system view hides.
            for (File f : fileSystemView.getFiles(currentDirectory, true)) {
                String name = f.getName();
                int dot = name.lastIndexOf('.');
                // Requiring dot > 0 skips names that start with the dot, such as ".png". The
                // lower-cased extension lets "A.PNG" match "png".
                if (f.isFile() && dot > 0 && IMAGE_EXT.contains(name.substring(dot + 1).toLowerCase())) {
                    files.add(f);
                }
            }
            files.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        }
        data = files;
        // The range covers the larger of the old and new sizes, so rows that vanished are
        // repainted too; for example, 3 old and 5 new files give 0..4.
        fireContentsChanged(this, 0, Math.max(oldSize, data.size()) - 1);
    }

    public File getFile(int index) {
        return data.get(index);
    }

    @Override
    public int getSize() {
        return data.size();
    }

    @Override
    public File getElementAt(int index) {
        return data.get(index);
    }
}
