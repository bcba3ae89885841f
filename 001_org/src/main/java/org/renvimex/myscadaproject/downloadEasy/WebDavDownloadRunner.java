package org.renvimex.myscadaproject.downloadEasy;

/**
 * Runs the WebDAV download off the event thread, then clears the thread reference and closes the
 * dialog.
 */
class WebDavDownloadRunner implements Runnable {

    private DownloadAction DE;
    
    WebDavDownloadRunner(DownloadAction DE){
        this.DE = DE;
    }
    
    @Override
    public void run() {
        DE.dialog.runWebDavDownload();
        DE.dialog.downloadThread=null;
        DE.dialog.dispose();
    }
 }
