/*
 * Drives one Commons Net FTP connection: connecting and logging in, moving around the remote
 * directory tree, and transferring files in binary passive mode. The four-argument connect runs
 * the whole setup in order: drop the old session, connect, enter passive mode, log in with
 * retries, set binary type. It must succeed before transfers, which otherwise return false. Every
 * transfer reports bytes to an inner listener registered at connect. upload stores the target
 * label, file length and last percentage in fields that the listener reads to show progress in 5 %
 * steps, and the listener's byte total also backs the optional size check. The recursive delete
 * and download methods act on the server's current working directory, descending with
 * changeDirectory and returning with changeDirectoryUp.
 */
package org.renvimex.datamodule.ftp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamEvent;
import org.apache.commons.net.io.CopyStreamListener;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;

/**
 * Wraps Commons Net FTPClient.
 */
public class BoxFTPClient {

    /**
     * One underlying client for the object's whole life; reconnecting reuses it.
     */
    private final FTPClient client = new FTPClient();

    private long totalBytes = 0;
    private int retryCount = 0;
    public boolean appleZip = false;
    public boolean appleStack = false;
    /**
     * Running byte total of the latest transfer, written by the progress listener.
     */
    public long transferBytes = 0;

    /**
     * The label to update and, in labelPrefix, the text it had when upload began; the listener
     * appends the percentage to that text.
     */
    private JLabel statusLabel;
    private String labelPrefix;
    /**
     * Local size of the file being uploaded and the divisor for the progress percentage; zero
     * turns progress reporting off.
     */
    private long fileLength = 0;
    /**
     * Highest 5 % step shown so far; reset to zero at the start of each upload.
     */
    private long lastReportedPercent = 0;
    /**
     * Registered on the client by connect, so each storeFile and retrieveFile call feeds it.
     */
    private final TransferProgressListener progressListener = new TransferProgressListener();

    /**
     * Opens the control connection only, with UTF-8 names and a 30 s timeout. Returns false on a
     * refused greeting or on any exception, and leaves the client disconnected in those cases.
     */
    public boolean connect(String ServerName, int Serverport) {

        try {
            client.setCharset(Charset.forName("UTF-8"));
            client.setAutodetectUTF8(true);
            client.setConnectTimeout(30000);
            client.connect(ServerName, Serverport);
            try {
                // Keep-alive is optional; a failure to set it is ignored.
                client.setKeepAlive(true);
            } catch (Exception e) {
            }
            int reply = client.getReplyCode();
            // A greeting that is not a positive completion closes the connection, and the check
            // below turns that into false.
            if (!FTPReply.isPositiveCompletion(reply)) {
                client.disconnect();
                System.err.println(">>>> FTP server: refused connection.");

            }
            if (client.isConnected() == false) {
                return false;
            } else {
                // The buffer size and the listener are set only on a live connection.
                client.setBufferSize(1024);
                client.setCopyStreamListener(progressListener);
            }

        } catch (Exception e) {
            // Drops a half-open connection before reporting failure.
            if (client.isConnected()) {
                try {
                    client.disconnect();
                } catch (IOException f) {
                    // do nothing
                }
            }
            System.err.println(">>>> FTP server: could not connect to server.");
            data.printStackTrace(e);
            return false;
        }
        return true;
    }

    /**
     * Clears the listener first, then logs out and closes. Each step ignores its own errors, so
     * the close is still attempted after a failed logout; with no connection, only the listener is
     * cleared.
     */
    public void disconnect() {
        try {
            client.setCopyStreamListener(null);
        } catch (Exception e) {
        }
        if (client.isConnected()) {
            try {
                client.logout();
            } catch (Exception e) {
            }
            try {
                client.disconnect();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Tries up to 10 times, logging out after each rejected attempt and pausing 100 ms between
     * tries, so about 1 s of pauses at most. Returns false when every attempt fails or any call
     * throws.
     */
    public boolean login(String UserName, String Password) {

        boolean ok = false;
        try {
            for (int i = 0; i < 10; i++) {
                if (client.login(UserName, Password)) {
                    ok = true;
                    break;
                } else {
                    client.logout();
                }
                try {
                    Thread.sleep(100);
                } catch (Exception e) {

                }
            }
            if (!ok) {
                return false;
            }
            if (ProjectData.DEBUG) {
                System.out.println("Remote system is " + client.getSystemType());
            }
        } catch (Exception e) {
            data.printStackTrace(e);
            return false;
        }
        return true;
    }

    public boolean connect(String servername, int port, String user, String password) {
        // Drops any earlier session so the one client can be reused.
        disconnect();
        if (connect(servername, port)) {
            // Passive mode is set after connect, because Commons Net resets the data-connection
            // mode to active on each connect.
            client.enterLocalPassiveMode();
            if (login(user, password)) {
                try {
                    // A failure to switch to binary mode is only logged; the method still reports
                    // success.
                    client.setFileType(FTP.BINARY_FILE_TYPE);
                } catch (Exception e) {
                    data.printStackTrace(e);
                }
                return true;
            } else {
                try {
                    // A rejected login closes the connection without a logout.
                    client.disconnect();
                } catch (Exception e) {
                }
            }
        }
        return false;
    }

    /**
     * Returns true if this client is currently connected.
     * @return true if client is connected to server.
     */
    public boolean isConnected() {
        return client.isConnected();
    }

    /**
     * Sends ABOR and then closes the connection; any error ends the attempt silently.
     */
    public void abortCurrentDataTransfer(boolean closeForce) {
        try {
            client.abort();
            client.disconnect();
        } catch (Exception e) {
        }
    }

    /**
     * Size of the first entry the server lists for name; -1 when nothing is listed or the listing
     * fails.
     */
    public long fileSize(String name) {
        try {
            FTPFile[] fi = client.listFiles(name);
            return fi[0].getSize();
        } catch (Exception e) {
            return -1;
        }
    }

    public boolean deleteFile(String RempteFileName) {
        try {
            // Names starting with @ are never sent to the server and count as deleted.
            if (RempteFileName.startsWith("@")) {
                return true;
            } else {
                return client.deleteFile(RempteFileName);
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        return false;
    }

    /**
     * Empties the current remote directory tree and shows a running count on l. Returns the number
     * of files deleted, or -1 after the first failure.
     */
    public int deleteAllFiles(JLabel l) {
        return deleteFilesRecursive(l, 0);
    }

    /**
     * count carries the running total into each level and back out; a negative value stops all
     * further work.
     */
    private int deleteFilesRecursive(JLabel l, int returncount) {
        int count = returncount;
        if (count < 0) {
            return count;
        }
        try {
            FTPFile[] fi = client.listFiles();
            for (FTPFile fi1 : fi) {
                if (fi1.getType() == FTPFile.DIRECTORY_TYPE) {
                    // A directory that cannot be entered aborts everything with -1.
                    if (!this.changeDirectory(fi1.getName())) {
                        count = -1;
                        break;
                    }
                    count = deleteFilesRecursive(l, count);
                    // Steps back up and removes the directory even when deleting its contents
                    // failed, then stops. The removal result is ignored, so a directory still
                    // holding kept files may stay in place.
                    this.changeDirectoryUp();
                    this.removeRemoteDirectory(fi1.getName());
                    if (count < 0) {
                        break;
                    }
                } else {
                    // Entries that are neither a directory nor a plain file, such as links, are
                    // skipped.
                    if (fi1.getType() == FTPFile.FILE_TYPE) {
                        String name = fi1.getName();
                        // These five file names are never deleted and do not add to the count.
                        if ((!name.equals(".done.txt"))
                                && (!name.equals("logger.txt"))
                                && (!name.equals("system.db"))
                                && (!name.equals("free_sd_space.json"))
                                && (!name.equals("android.txt"))) {
                            // Example: two deletable files here and one in a subfolder return 3,
                            // while a single refused delete returns -1.
                            if (this.deleteFile(fi1.getName())) {
                                count++;
                                l.setText(ResourceBundle.getBundle("org/renvimex/datamodule/ftp/Bundle").getString("DELETE-OLD-FILE") + count);
                            } else {
                                count = -1;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one from the listing, also yields -1.
            count = -1;
        }
        return count;
    }

    /**
     * Returns false when the server refuses or the call throws.
     */
    private boolean removeRemoteDirectory(String name) {
        try {
            return client.removeDirectory(name);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Transfers a new file to the working remote directory of the FTP server.
     * @param LocalFileName the local file that needed to be uploaded to the working remote directory of the ftp server
     * @param RemoteFileName	The name under which the file will be stored on the remote server.
     * @param checkSize true if size of transferred data must be checked
     * @param label on this label is written the status
     * @return true if upload is successful.
     */
    public boolean upload(String LocalFileName, String RemoteFileName, boolean checkSize, JLabel label) {
        InputStream Fis = null;
        boolean isSuccess = false;

        // Remembers the label and its current text as prefix before the transfer, since the
        // listener appends the percentage during storeFile; a null label means no progress is
        // shown.
        statusLabel = label;
        if (label != null) {
            labelPrefix = label.getText();
        }
        if (isConnected()) {
            try {
                // The local length is both the progress divisor and the expected byte count;
                // File.length gives 0 for a missing file, which disables progress.
                fileLength = new File(LocalFileName).length();
                lastReportedPercent = 0;

                Fis = new FileInputStream(LocalFileName);

                boolean stored = client.storeFile(RemoteFileName, Fis);

                // Closed right after the transfer and set to null, so the cleanup below closes the
                // stream only if an exception came first.
                Fis.close();
                Fis = null;

                // With checkSize, success ignores the server reply and requires the listener total
                // to equal the local length: 2000 of 2000 bytes gives true, 1500 of 2000 gives
                // false.
                if (checkSize) {
                    long dataTransferred = progressListener.getBytesDone();
                    if (ProjectData.DEBUG) {
                        System.out.println("....... upload: " + dataTransferred + "/" + fileLength + " B  " + LocalFileName);
                    }
                    if (dataTransferred == fileLength) { // transfer was OK
                        isSuccess = true;
                    }
                } else {
                    isSuccess = stored;
                }
            } catch (Exception e) {
                data.printStackTrace(e);
            }
            if (Fis != null) {
                try {
                    Fis.close();
                } catch (Exception e) {
                }
            }
        }
        return isSuccess;
    }

    /**
     * Downloads a file from the FTP server and stores it on the local path specified.The file on remote computer is
     * not removed.
     * @param LocalFileName is the local path where the file will be stored.
     * @param RemoteFileName is the file on the remote computer that needs to be downloaded.
     * @param checkSize true if size of transferred data must be checked
     * @return true if download is successful, otherwise false.
     */
    public boolean download(String LocalFileName, String RemoteFileName, boolean checkSize) {
        OutputStream Fos = null;
        boolean isSuccess = false;

        // When not connected, returns false without creating the local file.
        if (isConnected()) {
            try {
                // Creates or truncates the local file before the server is asked for anything.
                Fos = new FileOutputStream(LocalFileName);
                boolean retrieved = client.retrieveFile(RemoteFileName, Fos);
                Fos.close();
                Fos = null;
                if (checkSize) {
                    long dataTransferred = progressListener.getBytesDone();
                    // This local variable hides the progress field of the same name, which stays
                    // unchanged here. -9 never equals a byte count, so the check fails whenever
                    // the remote size cannot be fetched.
                    long fileLength = -9;
                    try {
                        // The remote size is looked up only when bytes arrived and the server
                        // returns a modification time for the file; then 4096 bytes received
                        // against a listed size of 4096 counts as success.
                        if ((dataTransferred > 0) && (client.getModificationTime(RemoteFileName) != null)) {
                            FTPFile[] fi = client.listFiles(RemoteFileName);
                            fileLength = fi[0].getSize();
                        }
                    } catch (Exception e) {
                    }
                    if (ProjectData.DEBUG) {
                        System.out.println("....... download: " + dataTransferred + "/" + fileLength + " B  " + LocalFileName);
                    }
                    if (dataTransferred == fileLength) { // transfer was OK
                        isSuccess = true;
                    }
                } else {
                    isSuccess = retrieved;
                }
            } catch (Exception e) {
                data.printStackTrace(e);
            }
            if (Fos != null) {
                try {
                    Fos.close();
                } catch (Exception e) {
                }
            }
        }

        return isSuccess;
    }

    /**
     * Mirrors the current remote directory tree under localRootFolder. counter[0] and
     * successCounter[0] are tallies shared across the recursion, counting attempted and successful
     * downloads.
     */
    public void downloadAllFiles(JLabel l, String localRootFolder, int[] counter, int[] successCounter, boolean checkSize) {
        try {
            File d = new File(localRootFolder);
            d.mkdirs();
        } catch (Exception e) {
        }
        try {
            // Any exception ends this level silently and keeps the counts reached so far.
            FTPFile[] fi = client.listFiles();
            for (FTPFile fi1 : fi) {
                // Names that would land outside the local root, or on the root itself, are
                // skipped.
                if (!isInsideFolder(localRootFolder, fi1.getName())) {
                    continue;
                }
                // Type 1 is DIRECTORY_TYPE and 0 is FILE_TYPE in Commons Net; a directory that
                // cannot be entered is skipped along with its contents.
                if (fi1.getType() == 1) {
                    if (changeDirectory(fi1.getName())) {
                        downloadAllFiles(l, localRootFolder + File.separatorChar + fi1.getName(), counter, successCounter, checkSize);
                        changeDirectoryUp();
                    }
                } else {
                    if (fi1.getType() == 0) {
                        l.setText(String.format(ResourceBundle.getBundle("org/renvimex/datamodule/ftp/Bundle").getString("LOAD-FILE-S"), fi1.getName()));
                        // Empty files are neither downloaded nor counted.
                        if (fi1.getSize() > 0) {
                            counter[0]++;
                            if (this.download(localRootFolder + File.separatorChar + fi1.getName(), fi1.getName(), checkSize)) {
                                successCounter[0]++;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Compares canonical paths, so .. and links are resolved. With base /tmp/a, the name b gives
     * true, .. resolves to /tmp and gives false, and . equals the base and gives false; an
     * IOException gives false.
     */
    private static boolean isInsideFolder(String folder, String name) {
        try {
            File base = new File(folder).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return !target.equals(base) && target.toPath().startsWith(base.toPath());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Return the server status as string.
     * @return String returns the server status.
     */
    public String[] serverStatus() {
        // Splits the STAT reply into lines; returns an empty array on any failure, including when
        // no reply text is available.
        try {
            return client.getStatus().split("\n");
        } catch (Exception e) {
            return new String[]{};
        }
    }

    /**
     * Delete a file on the FTP Server.
     * @param RemoteFileName	The name of the remote file to be deleted.
     * @return true if the file was deleted successfully; false otherwise.
     */
    public boolean delete(String RemoteFileName) {
        // Unlike deleteFile, it has no @ rule, needs a live connection and drops errors silently.
        boolean isSuccess = false;
        if (isConnected()) {
            try {
                isSuccess = client.deleteFile(RemoteFileName);
            } catch (Exception e) {
            }
        }
        return isSuccess;
    }

    /**
     * Changes the server's working directory, which the listing, delete and download methods act
     * on; returns false when not connected or on error.
     */
    public boolean changeDirectory(String RemotePath) {
        boolean isSuccess = false;
        if (isConnected()) {
            try {
                isSuccess = client.changeWorkingDirectory(RemotePath);
            } catch (Exception e) {
            }
        }
        return isSuccess;
    }

    public boolean changeDirectoryUp() {
        boolean isSuccess = false;
        if (isConnected()) {
            try {
                isSuccess = client.changeToParentDirectory();
            } catch (Exception e) {
            }
        }
        return isSuccess;
    }

    /**
     * Creates one directory relative to the current one; returns false when not connected, when
     * refused, or on error.
     */
    public boolean createDirectory(String RemotePath) {
        boolean isSuccess = false;
        if (isConnected()) {
            try {
                isSuccess = client.makeDirectory(RemotePath);
            } catch (Exception e) {
            }
        }
        return isSuccess;
    }

    /**
     * An inner class, so its callbacks can write transferBytes and read the upload fields of the
     * enclosing client.
     */
    class TransferProgressListener implements CopyStreamListener {

        private long bytesDone = 0;

        public long getBytesDone() {
            return bytesDone;
        }

        @Override
        public void bytesTransferred(CopyStreamEvent event) {
            // Unpacks the event into the three-value form so both callbacks share one path.
            bytesTransferred(event.getTotalBytesTransferred(), event.getBytesTransferred(), event.getStreamSize());
        }

        @Override
        public void bytesTransferred(long totalBytesTransferred, int bytesTransferred, long streamSize) {
            bytesDone = totalBytesTransferred;
            transferBytes = bytesDone;
            // Progress is shown only when a label is set and the file length is not zero.
            if ((statusLabel != null) && (fileLength > 0)) {
                // progress is reported in steps of 5 %
                long percent = 100 * transferBytes / fileLength;
                // Example: 237 of 1000 bytes gives 23, floored to 20, which is shown only if it
                // exceeds the last step; so each step from 5 to 100 appears at most once.
                percent = 5 * (percent / 5);
                if (percent > lastReportedPercent) {
                    lastReportedPercent = percent;
                    statusLabel.setText(labelPrefix + "  " + percent + " %");
                }
            }
        }
    }
}
