/*
 * Worker body for the WebDAV tab: on downloadThread it runs runWebDavDownload, then clears that
 * field and disposes the dialog.
 */
package org.renvimex.myscadaproject.downloadEasy;

class WebDavDownloadRunner implements Runnable {

    private DownloadAction action;
    
    WebDavDownloadRunner(DownloadAction action){
        this.action = action;
    }
    
    @Override
    public void run() {
        action.dialog.runWebDavDownload();
        action.dialog.downloadThread=null;
        action.dialog.dispose();
    }
 }
