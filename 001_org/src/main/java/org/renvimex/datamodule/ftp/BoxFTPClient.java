package org.renvimex.datamodule.ftp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamEvent;
import org.apache.commons.net.io.CopyStreamListener;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;

/**
 * FTP client for the box device. Provides connect/login,
 * upload/download (files and whole directories), recursive deletion, directory
 * navigation, and transfer verification, with retry/timeout handling.
 */
public class BoxFTPClient {

    // ftpClient Object
    private final FTPClient ftpClient = new FTPClient();

    private long pendingOffset = 0;

    private int lastStatus = 0;

    public boolean appleZip = false;

    public boolean appleStack = false;

    // transfer bytes (via CopyStreamListener)
    public long transferBytes = 0;

    // progress
    private JLabel progressLabel;

    // progress text prefix
    private String progressPrefix;

    // expected size (upload)
    private long expectedSize = 0;

    // transferred % as 5% resolution
    private long lastReportedPercent = 0;

    // transfer progress listener
    private final TransferListener transferListener;

    /**
     * copy stream listener for progress
     */
    private final class TransferListener implements CopyStreamListener {

        // bytes transferred for the file
        private long totalTransferred = 0;

        /**
         * get total transferred bytes
         *
         * @return total transferred bytes
         */
        public final long getTotalTransferred() {
            return this.totalTransferred;
        }

        /**
         * reset total transferred bytes
         */
        public final void reset() {
            this.totalTransferred = 0;
        }

        /**
         * callback
         *
         * @param evt event
         */
        @Override
        public final void bytesTransferred(final CopyStreamEvent evt) {
            // Forwards the event's values to the long form below, so both callbacks update the
            // same state.
            bytesTransferred(evt.getTotalBytesTransferred(), evt.getBytesTransferred(), evt.getStreamSize());
        }

        /**
         * callback
         *
         * @param totalBytesTransferred total bytes transferred
         * @param bytesTransferred bytes transferred
         * @param streamSize stream size
         */
        @Override
        public final void bytesTransferred(final long totalBytesTransferred, final int bytesTransferred,
                final long streamSize) {
            // Running total for the current stream, also mirrored into the public transferBytes.
            this.totalTransferred = totalBytesTransferred;
            transferBytes = this.totalTransferred;

            // Progress is shown only when a label is set and the expected size is positive. A
            // zero-byte file therefore never divides by zero and never updates the label.
            if ((BoxFTPClient.this.progressLabel != null) && (BoxFTPClient.this.expectedSize > 0)) {
                // Rounds down to a multiple of 5. With expectedSize 2000 and 730 bytes sent, 100 *
                // 730 / 2000 = 36, and 36 / 5 * 5 = 35 %. Multiplying by 100 first keeps the
                // integer precision.
                final long percent = 5 * ((100 * transferBytes / BoxFTPClient.this.expectedSize) / 5);
                // Only a rise is written, so the label changes at most 20 times per file (5 % up
                // to 100 %). 0 % is never shown because lastReportedPercent starts at 0.
                if (percent > BoxFTPClient.this.lastReportedPercent) {
                    BoxFTPClient.this.lastReportedPercent = percent;
                    BoxFTPClient.this.progressLabel.setText(BoxFTPClient.this.progressPrefix + "  " + percent + " %");
                }
            }
        }
    }

    /**
     * Create a new BoxFTPClient instance. Does not connect to any server. You
     * have to call {@link #connect(String, int)} method to connect to a server.
     */
    public BoxFTPClient() {
        this.transferListener = new TransferListener();
    }

    /**
     * Connect to the specified server.
     *
     * @param server The server to connect.
     * @param port The port to connect.
     *
     * @return true on success / false on error
     */
    public boolean connect(final String server, final int port) {

        try {
            // UTF-8 is set for both the charset and the control encoding before connect(), so
            // non-ASCII remote names are encoded as UTF-8 from the first command on.
            this.ftpClient.setCharset(Charset.forName("UTF-8"));
            this.ftpClient.setControlEncoding("UTF-8");
            // HINT: connect timeout of 30s
            this.ftpClient.setConnectTimeout(30000);
            // The connect timeout above must already be set here to apply to this call.
            this.ftpClient.connect(server, port);
            // Keep-alive is optional; a failure to set it does not fail the connect.
            try {
                // HINT: keep the connection alive
                this.ftpClient.setKeepAlive(true);
            } catch (Exception ex) {
                // ignore
            }

            final int reply = this.ftpClient.getReplyCode();
            // A refused greeting disconnects here, and the isConnected() check below then returns
            // false.
            if (!FTPReply.isPositiveCompletion(reply)) {
                this.ftpClient.disconnect();
                System.err.println(">>>> FTP server: refused connection.");
            }

            if (!this.ftpClient.isConnected()) {
                return false;
            }

            // buffer size
            this.ftpClient.setBufferSize(1024);

            // transfer listener progress
            this.ftpClient.setCopyStreamListener(this.transferListener);

            // The listener is registered again on every connect because disconnect() clears it. It
            // feeds both the progress label and the size checks.
            return true;
        } catch (Exception e) {
            // On any failure, a half-open connection is closed so isConnected() reports false
            // afterwards.
            if (this.ftpClient.isConnected()) {
                try {
                    this.ftpClient.disconnect();
                } catch (IOException ex) {
                    // ignore
                }
            }
            System.err.println(">>>> FTP server: could not connect to server.");
            data.printStackTrace(e);
        }
        return false;
    }

    /**
     * Disconnect from the ftp server. This method will attempt both a logout
     * and a disconnection.
     *
     */
    public void disconnect() {

        // cancel progress listener
        try {
            // The listener is removed first, so no progress callback runs during teardown.
            this.ftpClient.setCopyStreamListener(null);
        } catch (Exception ex) {
            // ignore
        }

        if (this.ftpClient.isConnected()) {

            try {
                // logout and disconnect fail independently; an error in logout still lets
                // disconnect run.
                this.ftpClient.logout();
            } catch (Exception ex) {
                // ignore
            }

            try {
                this.ftpClient.disconnect();
            } catch (Exception ex) {
                // ignore
            }
        }
    }

    /**
     * Login to the ftp server with the specified username/password.
     *
     * @param username The username to use for login
     * @param password The password to use for login
     *
     * @return true if successfully completed / false in case of an error
     */
    public boolean login(final String username, final String password) {
        try {
            // HINT: 10 retries
            boolean result = false;
            // Up to 10 attempts with a 100 ms pause after each failure, about 1 s of waiting in
            // total. After a rejected login, the session is logged out before the next try. Any
            // exception ends all attempts and returns false.
            for (int i = 0; i < 10; i++) {
                if (this.ftpClient.login(username, password)) {
                    result = true;
                    break;
                }
                this.ftpClient.logout();

                // HINT: 100ms
                try {
                    Thread.sleep(100);
                } catch (Exception ex) {
                    // ignore
                }
            }

            if (result) {
                if (ProjectData.DEBUG) {
                    // The system type is queried only in debug mode, since it costs an extra
                    // command.
                    System.out.println("Remote system is " + this.ftpClient.getSystemType());
                }
                return true;
            }

            return false;
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        return false;
    }

    /**
     * Connect to the specified server and login.
     *
     * @param server The server to connect.
     * @param port The port to connect.
     * @param username The username to use for login
     * @param password The password to use for login
     *
     * @return true if successfully completed / false in case of an error
     */
    public boolean connect(final String server, final int port, final String username, final String password) {
        // Any previous session is closed first, so one instance can be reconnected to another
        // server.
        disconnect();

        if (connect(server, port)) {
            // Passive mode must follow connect(), which resets the data connection mode in
            // commons-net. It then applies to every later transfer.
            this.ftpClient.enterLocalPassiveMode();
            if (login(username, password)) {
                // Binary type keeps file bytes unchanged. A failure to switch is only logged, and
                // the connect still reports success.
                try {
                    // HINT: binary transfer
                    this.ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                } catch (Exception e) {
                    data.printStackTrace(e);
                }
                return true;
            }

            // close connection
            try {
                // A failed login closes the connection, so no half-open session is left behind.
                this.ftpClient.disconnect();
            } catch (Exception ex) {
                // ignore
            }
        }

        return false;
    }

    /**
     * Returns true if currently connected to a ftp server / otherwise false.
     *
     * @return true if currently connected to a ftp server / otherwise false.
     */
    public boolean isConnected() {
        if (this.ftpClient != null) {
            return this.ftpClient.isConnected();
        }
        return false;
    }

    /**
     * @param Tell user.
     */
    public void abortCurrentDataTransfer(final boolean Tell) {
        // Aborts the running transfer, then drops the connection; connect(...) is needed again
        // before any further call.
        try {
            // terminate connection
            if (this.ftpClient != null) {
                // HINT: forced close of last transfer
                this.ftpClient.abort();

                this.ftpClient.disconnect();
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * Returns the file size in bytes of a file on the remote FTP server / -1 on
     * invalid filename, not connected state or an exception.
     *
     * @param filename filename Name of the file to get size
     *
     * @return The file size in bytes / -1 on error
     */
    public long fileSize(final String filename) {
        try {
            if (!isConnected()) {
                return -1;
            }

            // A name with no listing entry makes the index throw. That exception is caught and
            // reported as -1.
            final FTPFile ftpFile = this.ftpClient.listFiles(filename)[0];
            return ftpFile.getSize();
        } catch (Exception e) {
            // ignore
        }
        return -1;
    }

    /**
     * Deletes a file on the FTP server.
     *
     * @param filename filename The filename to delete
     *
     * @return true if file deleted / false otherwise
     */
    public boolean deleteFile(final String filename) {
        // Up to 3 delete attempts. After the first and second failure, reinitialize() is called
        // while disconnected, up to 4 times with 500 ms before each (reconnectRetries 1 to 4), so
        // each wait lasts at most 2 s.
        final int connectRetries = 5;

        // 3 retries
        int maxRetries = 0;
        for (; maxRetries < 3; maxRetries++) {
            try {
                if (isConnected()) {
                    // names starting with @ are skipped
                    if (filename.startsWith("@")) {
                        // Names starting with "@" count as deleted without any server request, so
                        // deleteRecursive counts them too.
                        return true;
                    }
                    if (this.ftpClient.deleteFile(filename)) {
                        // deleted
                        return true;
                    }
                }
            } catch (Exception e) {
                // An exception counts as a failed attempt, and the loop retries.
                data.printStackTrace(e);
            }

            // wait
            if (maxRetries < 2) {
                try {
                    int reconnectRetries = 0;
                    while (!isConnected() && (++reconnectRetries < connectRetries)) {
                        // reconnect
                        try {
                            // sleep
                            Thread.sleep(500);
                        } catch (Exception ex) {
                            // ignored
                        }
                        this.ftpClient.reinitialize();
                    }
                } catch (IOException ex) {
                    // ignore
                }
            }
        }

        // output extended error information
        if (ProjectData.DEBUG) {
            // In debug mode, a modal message box blocks the caller until it is dismissed.
            JOptionPane.showMessageDialog(null, "Error in deleteFile(" + filename + ")");
        }
        return false;
    }

    /**
     * Deletes all files (and all subdirectories).
     *
     * @param progress the progress label
     * @param isInstall flag - is the call part of an update/install or a main
     * dialog call
     *
     * @return -1 on error / number of deleted files
     */
    public int deleteAllFiles(final javax.swing.JLabel progress, final boolean isInstall) {
        // Starts in the current remote directory with a count of 0.
        return deleteRecursive(progress, 0, isInstall);
    }

    /**
     * Deletes all files (and all subdirectories) but the device's own bookkeeping files
     * (.done.txt, logger.txt, system.db, free_sd_space.json, android.txt), at every level.
     *
     * @return -1 on error / number of deleted files
     */
    public int deleteAllFiles(javax.swing.JLabel l) {
        return deleteFilesRecursive(l, 0);
    }

    /**
     * count is the number of files deleted so far, or -1 after any failure. A negative count stops
     * every level of the recursion. Directories are emptied first, then left, then removed.
     */
    private int deleteFilesRecursive(javax.swing.JLabel l, int returncount) {
        int count = returncount;
        if (count < 0) {
            return count;
        }
        try {
            FTPFile[] fi = ftpClient.listFiles();
            for (FTPFile fi1 : fi) {
                if (fi1.getType() == FTPFile.DIRECTORY_TYPE) {
                    if (fi1.getName().equals(".") || fi1.getName().equals("..")) {
                        continue;
                    }
                    if (!this.changeDirectory(fi1.getName())) {
                        count = -1;
                        break;
                    }
                    count = deleteFilesRecursive(l, count);
                    this.changeDirectoryUp();
                    this.removeRemoteDirectory(fi1.getName());
                    if (count < 0) {
                        break;
                    }
                } else {
                    if (fi1.getType() == FTPFile.FILE_TYPE) {
                        String name = fi1.getName();
                        // These bookkeeping files are kept, at every directory level.
                        if ((!name.equals(".done.txt"))
                                && (!name.equals("logger.txt"))
                                && (!name.equals("system.db"))
                                && (!name.equals("free_sd_space.json"))
                                && (!name.equals("android.txt"))) {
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
            count = -1;
        }
        return count;
    }

    /**
     * Deletes all files (and all subdirectories) recursive.
     *
     * @param progress the progress label
     * @param delCount the count of deleted files
     * @param isInstall flag - is the call part of an update/install or a main
     * dialog call
     *
     * @return -1 on error / number of deleted files
     */
    private int deleteRecursive(final javax.swing.JLabel progress, int delCount, final boolean isInstall) {

        try {
            // stop recursive with an error (-1)
            if (delCount >= 0 && isConnected()) {
                for (final FTPFile ftpFile : this.ftpClient.listFiles()) {
                    final String fileName = ftpFile.getName();
                    if (ftpFile.getType() == FTPFile.DIRECTORY_TYPE) {
                        // skip blank names and the current/parent entries
                        if (!fileName.isBlank() && !fileName.equals(".") && !fileName.equals("..")) {
                            // Descend, empty the subdirectory, return to the parent, then remove
                            // it. The directory must be empty and must not be the working
                            // directory when it is removed.
                            if (!changeDirectory(fileName)) {
                                return -1;
                            }
                            // recursive
                            delCount = deleteRecursive(progress, delCount, isInstall);
                            changeDirectoryUp();
                            // delete
                            removeRemoteDirectory(fileName);
                            // error - stop
                            if (delCount < 0) {
                                return delCount;
                            }
                        }
                    } else if (ftpFile.getType() == FTPFile.FILE_TYPE) {
                        // try for 3 times
                        int maxRetries = 0;
                        // Up to 3 calls to deleteFile, each retrying 3 times itself, so one file
                        // may get up to 9 delete requests.
                        while (++maxRetries <= 3) {
                            try {
                                // delete file
                                if (deleteFile(fileName)) {
                                    delCount++;
                                    if (progress != null) {
                                        // The label shows the running count of deleted files.
                                        progress.setText(ResourceBundle.getBundle("org/renvimex/datamodule/ftp/Bundle").getString("DELETE-OLD-FILE") + delCount);
                                    }
                                    break;
                                }
                            } catch (Exception ex) {
                                continue;
                            }
                            // error - stop
                            if (maxRetries >= 3) {
                                return -1;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception, such as a failed listing, reports -1.
            delCount = -1;
        }

        return delCount;
    }

    /**
     * Removes a remote directory on the FTP server. This method will only work
     * if the remote directory is a directory which is empty.
     *
     * @param dirname dirname The name of the directory to remove (must be empty
     * for this command to work).
     *
     * @return true if operation completed successfully / false on error
     */
    private boolean removeRemoteDirectory(final String dirname) {
        // Same retry pattern as deleteFile: 3 attempts, with waits of at most 2 s after the first
        // two.
        final int connectRetries = 5;

        // 3 retries
        int maxRetries = 0;
        for (; maxRetries < 3; maxRetries++) {
            try {
                if (isConnected()) {
                    if (this.ftpClient.removeDirectory(dirname)) {
                        return true;
                    }
                }

            } catch (Exception e) {
                // ignore
            }

            // wait
            if (maxRetries < 2) {
                try {
                    int reconnectRetries = 0;
                    while (!isConnected() && (++reconnectRetries < connectRetries)) {
                        // reconnect
                        try {
                            // sleep
                            Thread.sleep(500);
                        } catch (Exception ex) {
                            // ignored
                        }
                        this.ftpClient.reinitialize();
                    }
                } catch (IOException ex) {
                    // ignore
                }
            }
        }

        // output extended error information
        if (ProjectData.DEBUG) {
            JOptionPane.showMessageDialog(null, "Error in deleteDirectory(" + dirname + ")");
        }
        return false;
    }

    /**
     * Uploads a local file and sets it to a different name.
     *
     * @param filenameOnLocalFileSystem filenameOnLocalFileSystem Name of the
     * file on the local file system.
     * @param filenameOnFTPServerToCreate filenameOnFTPServerToCreate The name
     * which this file should have when it is placed on the FTP server.
     * @param checkSize check the file size after transfer
     * @param progress the progress label
     *
     * @return true if upload successful / false on error
     */
    public boolean upload(final String filenameOnLocalFileSystem, final String filenameOnFTPServerToCreate, final boolean checkSize, final javax.swing.JLabel progress) {
        // Up to 5 attempts. The reconnect wait runs only after attempts 2 to 4 (maxRetries 1 to
        // 3), never after the first failure or the last.
        final int connectRetries = 5;

        // setup progress display
        this.progressLabel = progress;
        // Prefix for the progress text, formatted with the remote name; the listener appends the
        // percentage.
        this.progressPrefix = String.format(ResourceBundle.getBundle("org/renvimex/datamodule/ftp/Bundle").getString("LOAD-FILE-S"), filenameOnFTPServerToCreate);

        // 5 retries
        int maxRetries = 0;
        for (; maxRetries < 5; maxRetries++) {
            boolean successfully_completed = false;

            if (isConnected()) {
                InputStream input = null;
                try {
                    // use Progress listener for progress display
                    this.expectedSize = new File(filenameOnLocalFileSystem).length();
                    this.lastReportedPercent = 0;
                    // Counters are reset per attempt, so bytes from a failed earlier attempt do
                    // not count.
                    this.transferListener.reset();

                    // open the local file
                    input = new FileInputStream(filenameOnLocalFileSystem);
                    // upload the local file to the FTP server
                    final boolean stored = this.ftpClient.storeFile(filenameOnFTPServerToCreate, input);

                    // Closed here before the size check; the second close below matters only when
                    // an exception skipped this one.
                    input.close();

                    // check if it was uploaded successfully
                    if (checkSize) {
                        // get the FTP transfer size
                        final long transfer_size = this.transferListener.getTotalTransferred();

                        if (ProjectData.DEBUG) {
                            System.out.println("....... upload: " + transfer_size + "/" + this.expectedSize + " B  " + filenameOnLocalFileSystem);
                        }

                        // Compare the upload file size to the FTP transfer size
                        if (transfer_size == this.expectedSize) {
                            successfully_completed = true;
                        }
                    } else {
                        successfully_completed = stored;
                    }
                } catch (Exception e) {
                    data.printStackTrace(e);
                }

                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception ex) {
                        // ignore
                    }
                }
            }

            // file upload was successfully
            if (successfully_completed) {
                return true;
            }

            // wait
            if ((maxRetries > 0) && (maxRetries < 4)) {
                try {
                    int reconnectRetries = 0;
                    while (!isConnected() && (++reconnectRetries < connectRetries)) {
                        // reconnect
                        try {
                            // sleep
                            Thread.sleep(500);
                        } catch (Exception ex) {
                            // ignored
                        }
                        this.ftpClient.reinitialize();
                    }
                } catch (IOException ex) {
                    // ignore
                }
            }
        }

        // output extended error information
        if (ProjectData.DEBUG) {
            JOptionPane.showMessageDialog(null, "Error in upload(" + filenameOnLocalFileSystem + ")");
        }
        return false;
    }

    /**
     * Upload the local directory to the current FTP directory. Also goes
     * through the subdirectories and uploads the files (recursively).
     *
     * @param fullSourcePath The full path to the directory which will be
     * uploaded to the server.
     * @param checkSize check the file size after transfer
     * @param progress the progress label
     *
     * @return true if upload successful / false on error
     */
    public boolean uploadAllFiles(final String fullSourcePath, final boolean checkSize, final javax.swing.JLabel progress) {
        return uploadAllFiles(fullSourcePath, checkSize, progress, true);
    }

    /**
     * Upload the local directory to the current FTP directory. Also goes
     * through the subdirectories and uploads the files (recursively).
     *
     * @param fullSourcePath The full path to the directory which will be
     * uploaded to the server.
     * @param checkSize check the file size after transfer
     * @param progress the progress label
     * @param result the recursive result return value
     *
     * @return true if upload successful / false on error
     */
    public boolean uploadAllFiles(final String fullSourcePath, final boolean checkSize, final javax.swing.JLabel progress, boolean result) {
        // abort by error
        if (!result) {
            // A false result from an earlier step stops the walk immediately.
            return false;
        }

        try {
            // listFiles() returns null when the path is not a readable directory. The loop then
            // throws, and the method returns false.
            final File[] files = new File(fullSourcePath).listFiles();
            // All files of a directory go up first, under their simple names, into the current
            // remote directory. Subdirectories follow in a second pass.
            for (final File srcFile : files) {

                // process file only
                if (srcFile.isFile()) {
                    // upload the file
                    if (!upload(srcFile.getAbsolutePath(), srcFile.getName(), checkSize, progress) || !isConnected()) {
                        // upload failed or disconnected
                        return false;
                    }
                }
            }

            for (final File subFile : files) {

                // process sub directories only
                if (subFile.isDirectory()) {
                    // create sub directory
                    if (!createDirectory(subFile.getName())) {
                        result = false;
                        break;
                    }

                    // enter sub directory
                    if (!changeDirectory(subFile.getName())) {
                        result = false;
                        break;
                    }

                    if (!uploadAllFiles(subFile.getAbsolutePath(), checkSize, progress, result)) {
                        result = false;
                        break;
                    }

                    // back to the parent directory
                    if (!changeDirectoryUp()) {
                        result = false;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    /**
     * Downloads a remote file from the ftp server.
     *
     * @param filenameOnLocalFileSystem filenameOnLocalFileSystem The filename
     * on the local file system.
     * @param filenameOnFTPServer filenameOnFTPServer The filename on the ftp
     * server.
     * @param checkSize compare the transferred size to the remote file size
     *
     * @return true if operation completed successfully / false on error
     */
    public boolean download(final String filenameOnLocalFileSystem, final String filenameOnFTPServer, final boolean checkSize) {
        boolean successfully_completed = false;
        if (isConnected()) {
            OutputStream output = null;
            try {
                // open a local file to write the download
                output = new FileOutputStream(filenameOnLocalFileSystem);
                // download the file
                final boolean retrieved = this.ftpClient.retrieveFile(filenameOnFTPServer, output);

                output.close();

                // check if it was downloaded successfully
                if (checkSize) {
                    // The listener total is compared with the remote size from a listing, which is
                    // read only if the server answers MDTM for the file. transfer_size_available
                    // stays -9 when that size cannot be read, so the check fails. A zero-byte
                    // transfer also fails it.
                    final long transfer_size = this.transferListener.getTotalTransferred();
                    long transfer_size_available = -9;
                    try {
                        if (transfer_size > 0) {
                            // last modification time (MDTM)
                            if (this.ftpClient.getModificationTime(filenameOnFTPServer) != null) {
                                final FTPFile ftpFile = this.ftpClient.listFiles(filenameOnFTPServer)[0];
                                transfer_size_available = ftpFile.getSize();
                            }
                        }
                    } catch (Exception ex) {
                        // ignore
                    }

                    if (ProjectData.DEBUG) {
                        System.out.println("....... download: " + transfer_size + "/" + transfer_size_available + " B  " + filenameOnLocalFileSystem);
                    }

                    // Compare the remote file size to the FTP transfer size
                    if (transfer_size == transfer_size_available) {
                        successfully_completed = true;
                    }
                } else {
                    successfully_completed = retrieved;
                }
            } catch (Exception e) {
                data.printStackTrace(e);
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception ex) {
                    // ignore
                }
            }
        }
        // True only when a connection existed, no exception occurred and, with checkSize, the
        // sizes matched, or without checkSize, the server completed the retrieve.
        return successfully_completed;
    }

    /**
     * Download files from the current remote FTP directory to the local
     * directory. Also goes through the subdirectories (recursively).
     *
     * @param progress the progress label
     * @param destPath destPath The full path to the directory which will be
     * downloaded from the server.
     * @param count count of files to download (first element)
     * @param successCount count of successfully downloaded files (first
     * element)
     * @param checkSize compare the transferred size to the remote file size
     */
    public void downloadAllFiles(final javax.swing.JLabel progress, final String destPath, final int[] count, final int[] successCount, final boolean checkSize) {

        try {
            final File destDir = new File(destPath);
            // If the directory cannot be created, the downloads into it fail and count as
            // unsuccessful.
            destDir.mkdirs();
        } catch (Exception ex) {
            // ignore
        }

        // Any exception ends the walk at that point without notice. The counts then cover only
        // what was processed.
        try {
            // download the directory and use a subdirectory with the servers directory name
            for (final FTPFile ftpFile : this.ftpClient.listFiles()) {
                // Remote names that resolve outside destPath, or to destPath itself, are skipped,
                // so "." and ".." never lead to recursion.
                if (!isWithinDirectory(destPath, ftpFile.getName())) {
                    continue;
                }
                if (ftpFile.getType() == FTPFile.DIRECTORY_TYPE) {
                    if (changeDirectory(ftpFile.getName())) {
                        // count and successCount are one-element arrays, so the totals accumulate
                        // across the recursion.
                        downloadAllFiles(progress, destPath + File.separator + ftpFile.getName(), count, successCount, checkSize);
                        changeDirectoryUp();
                    }
                } else if (ftpFile.getType() == FTPFile.FILE_TYPE) {
                    // progress must not be null here.
                    progress.setText(String.format(ResourceBundle.getBundle("org/renvimex/datamodule/ftp/Bundle").getString("LOAD-FILE-S"), ftpFile.getName()));
                    // Zero-byte files are neither counted nor downloaded, so they do not appear
                    // locally.
                    if (ftpFile.getSize() > 0) {
                        count[0]++;
                        if (download(destPath + File.separator + ftpFile.getName(), ftpFile.getName(), checkSize)) {
                            successCount[0]++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Checks that a remote entry name resolves to a location below the local
     * directory.
     *
     * @param destPath the local directory
     * @param name the remote entry name
     *
     * @return true if the resolved location lies below destPath
     */
    private static boolean isWithinDirectory(final String destPath, final String name) {
        try {
            // Canonical paths resolve "." and ".." components and symbolic links. Path.startsWith
            // compares whole name elements. With destPath /data/out, "../x" resolves to /data/x
            // and is rejected, and "../out2" gives /data/out2, which is not below /data/out.
            final Path base = new File(destPath + File.separator).getCanonicalFile().toPath();
            final Path target = new File(destPath + File.separator + name).getCanonicalFile().toPath();
            return !target.equals(base) && target.startsWith(base);
        } catch (IOException ex) {
            // A path that cannot be resolved counts as outside.
            return false;
        }
    }

    /**
     * Returns a general status of the ftp server.
     *
     * @return the status result
     */
    public String[] serverStatus() {
        // Status lines are split at "\n", and any "\r" before it stays at the end of the line. An
        // empty array means the status could not be read.
        try {
            // return status
            return this.ftpClient.getStatus().split("\n");
        } catch (Exception e) {
            // ignore
        }

        // empty = error
        return new String[0];
    }

    /**
     * Deletes the specified file on the ftp server.
     *
     * @param remoteFileToDelete the remote file to delete
     *
     * @return true if operation completed successfully / false on error
     */
    public boolean delete(final String remoteFileToDelete) {
        // One attempt only, with no "@" handling and no retry, unlike deleteFile.
        if (isConnected()) {
            try {
                return this.ftpClient.deleteFile(remoteFileToDelete);
            } catch (Exception e) {
                // ignore
            }
        }
        return false;
    }

    /**
     * Switches to the given remote directory.
     *
     * @param directory the directory to change to
     *
     * @return true if changed directory else false
     */
    public boolean changeDirectory(final java.lang.String directory) {
        // Up to 3 attempts. The reconnect wait runs only while disconnected, so with a live
        // connection a missing directory costs three quick requests before false is returned.
        final int connectRetries = 5;

        // 3 retries
        int maxRetries = 0;
        for (; maxRetries < 3; maxRetries++) {
            if (isConnected()) {
                try {
                    if (this.ftpClient.changeWorkingDirectory(directory)) {
                        return true;
                    }
                } catch (Exception ex) {
                    // ignore
                }
            }

            // wait
            if (maxRetries < 2) {
                try {
                    int reconnectRetries = 0;
                    while (!isConnected() && (++reconnectRetries < connectRetries)) {
                        // reconnect
                        try {
                            // sleep
                            Thread.sleep(500);
                        } catch (Exception ex) {
                            // ignored
                        }
                        this.ftpClient.reinitialize();
                    }
                } catch (IOException ex) {
                    // ignore
                }
            }
        }

        // output extended error information
        if (ProjectData.DEBUG) {
            JOptionPane.showMessageDialog(null, "Error in changeDirectory(" + directory + ")");
        }
        return false;
    }

    /**
     * Switches to the parent directory.
     *
     * @return true if changed directory else false
     */
    public boolean changeDirectoryUp() {
        // Same retry pattern as changeDirectory, for the parent directory.
        final int connectRetries = 5;

        // 3 retries
        int maxRetries = 0;
        for (; maxRetries < 3; maxRetries++) {
            if (isConnected()) {
                try {
                    if (this.ftpClient.changeToParentDirectory()) {
                        return true;
                    }
                } catch (Exception ex) {
                    // ignore
                }
            }

            // wait
            if (maxRetries < 2) {
                try {
                    int reconnectRetries = 0;
                    while (!isConnected() && (++reconnectRetries < connectRetries)) {
                        // reconnect
                        try {
                            // sleep
                            Thread.sleep(500);
                        } catch (Exception ex) {
                            // ignored
                        }
                        this.ftpClient.reinitialize();
                    }
                } catch (IOException ex) {
                    // ignore
                }
            }
        }

        // output extended error information
        if (ProjectData.DEBUG) {
            JOptionPane.showMessageDialog(null, "Error in changeDirectoryUp()");
        }
        return false;
    }

    /**
     * Creates a new subdirectory on the ftp server in the current directory.
     *
     * @param remoteDirectoryPath the name of the new remote subdirectory (or
     * path)
     *
     * @return true if operation completed successfully / false on error
     */
    public boolean createDirectory(final java.lang.String remoteDirectoryPath) {
        // Same retry pattern as changeDirectory; false after three refusals.
        final int connectRetries = 5;

        // 3 retries
        int maxRetries = 0;
        for (; maxRetries < 3; maxRetries++) {
            if (isConnected()) {
                try {
                    if (this.ftpClient.makeDirectory(remoteDirectoryPath)) {
                        return true;
                    }
                } catch (Exception ex) {
                    // ignore
                }
            }

            // wait
            if (maxRetries < 2) {
                try {
                    int reconnectRetries = 0;
                    while (!isConnected() && (++reconnectRetries < connectRetries)) {
                        // reconnect
                        try {
                            // sleep
                            Thread.sleep(500);
                        } catch (Exception ex) {
                            // ignored
                        }
                        this.ftpClient.reinitialize();
                    }
                } catch (IOException ex) {
                    // ignore
                }
            }
        }

        // output extended error information
        if (ProjectData.DEBUG) {
            JOptionPane.showMessageDialog(null, "Error in createDirectory(" + remoteDirectoryPath + ")");
        }
        return false;
    }
}
