/*
 * Chooses the delivery by the dialog's selected tab. The directory tab builds and disposes on the
 * calling event thread. FTP and WebDAV each start a new downloadThread, whose runner later clears
 * it and disposes the dialog.
 */
package org.renvimex.myscadaproject.downloadEasy;

final class 
    DownloadAction implements Runnable {

    final DownloadEasyJDialog dialog;
    
    DownloadAction(DownloadEasyJDialog dialog){
        this.dialog = dialog;
    }
    
    @Override
    public void run() {
        if (dialog.jTabbedPaneMain.getSelectedComponent() == dialog.jPanelDir) {
            dialog.runDirectoryDownload();
            dialog.dispose();
        } else if (dialog.jTabbedPaneMain.getSelectedComponent() == dialog.jPanelFTP) {
            dialog.downloadThread = new Thread(new FtpDownloadRunner(this));
            dialog.downloadThread.start();
        } else if (dialog.jTabbedPaneMain.getSelectedComponent() == dialog.jPanel1) {
            dialog.downloadThread = new Thread(new WebDavDownloadRunner(this));
            dialog.downloadThread.start();
        }
    }
 }
