/*
 * Worker body for the FTP tab: on downloadThread it runs runFtpDownload, then clears that field
 * and disposes the dialog.
 */
package org.renvimex.myscadaproject.downloadEasy;

class FtpDownloadRunner implements Runnable {

    private DownloadAction action;
    
    FtpDownloadRunner(DownloadAction action){
        this.action = action;
    }
    
    @Override
    public void run() {
        action.dialog.runFtpDownload();
        action.dialog.downloadThread=null;
        action.dialog.dispose();
    }
 }
