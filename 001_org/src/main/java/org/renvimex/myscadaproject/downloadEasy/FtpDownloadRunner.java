package org.renvimex.myscadaproject.downloadEasy;

/**
 * Runs the FTP download off the event thread, then clears the thread reference and closes the
 * dialog.
 */
class FtpDownloadRunner implements Runnable {

    private DownloadAction DE;
    
    FtpDownloadRunner(DownloadAction DE){
        this.DE = DE;
    }
    
    @Override
    public void run() {
        DE.dialog.runFtpDownload();
        DE.dialog.downloadThread=null;
        DE.dialog.dispose();
    }
 }
