package org.renvimex.datamodule.webdav;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.renvimex.datamodule.data;

/**
 * WebDAV client (HTTP) that the download uses like the FTP client: connect, move through the
 * folders of the server, create and delete folders, upload files and folders.
 */
public class WebDavClient {

    private static final int TIMEOUT = 30;

    private HttpClient client = null;
    private String scheme = "http";
    private String host = "";
    private int port = 80;
    private String basePath = "";
    private String authorization = null;
    private final List<String> dirs = new ArrayList<String>();
    private String lastError = "";

    /**
     * Connects to url (host, or http(s)://host/path) at port and checks that the server answers
     * as WebDAV.
     */
    public boolean connect(String url, int port, String user, String password) {
        try {
            URI u = URI.create(url.contains("://") ? url.trim() : "http://" + url.trim());
            scheme = u.getScheme();
            host = u.getHost();
            this.port = port;
            basePath = u.getPath() == null ? "" : u.getPath().replaceAll("/+$", "");
            dirs.clear();
            // The Basic credentials are encoded once and sent with every request. Without a user,
            // no Authorization header is sent.
            authorization = (user == null || user.isEmpty()) ? null
                    : "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
            client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(TIMEOUT)).build();
            // The connection counts only when PROPFIND on the base folder answers 207 or 200.
            // Otherwise client is null and every send gives "Not connected".
            if (exists(path(null, true))) {
                return true;
            }
        } catch (Exception ex) {
            lastError = ex.getLocalizedMessage();
            data.printStackTrace(ex);
        }
        client = null;
        return false;
    }

    public void disconnect() {
        client = null;
    }

    /** Text of the last failure. */
    public String getLastError() {
        return lastError;
    }

    /** Enters the folder name ("a/b" enters both, ".." goes up) when it exists. */
    public boolean changeDirectory(String name) {
        // Saved so that a failed change leaves the current folder as it was.
        List<String> old = new ArrayList<String>(dirs);
        // For example, from [a], "../b/./c" gives [b, c]. ".." at the top stays at the top.
        for (String part : name.split("/")) {
            if (part.equals("..")) {
                if (!dirs.isEmpty()) {
                    dirs.remove(dirs.size() - 1);
                }
            } else if (!part.isEmpty() && !part.equals(".")) {
                dirs.add(part);
            }
        }
        if (exists(path(null, true))) {
            return true;
        }
        dirs.clear();
        dirs.addAll(old);
        return false;
    }

    /** Creates the folder in the current folder; true also when it is there already. */
    public boolean createDirectory(String name) {
        int status = send("MKCOL", path(name, true), HttpRequest.BodyPublishers.noBody(), null);
        // 405 also counts as success, taken as a folder that is there already.
        return status == 201 || status == 405 || (status >= 200 && status < 300);
    }

    /** Deletes the folder with all it holds; true also when there is no such folder. */
    public boolean deleteDirectory(String name) {
        int status = send("DELETE", path(name, true), HttpRequest.BodyPublishers.noBody(), null);
        // 404 counts as deleted.
        return (status >= 200 && status < 300) || status == 404;
    }

    /** Uploads a local file into the current folder as remoteName. */
    public boolean upload(String localFile, String remoteName, boolean checkSize, JLabel progress) {
        try {
            if (progress != null) {
                progress.setText(String.format(ResourceBundle.getBundle("org/renvimex/datamodule/ftp/Bundle").getString("LOAD-FILE-S"), remoteName));
            }
            File f = new File(localFile);
            int status = send("PUT", path(remoteName, false), HttpRequest.BodyPublishers.ofFile(f.toPath()), null);
            if (status < 200 || status >= 300) {
                return false;
            }
            if (checkSize) {
                String[] length = new String[1];
                // Compares HEAD's Content-Length with the local file's length. Without that header
                // the check passes, and a non-numeric value throws and gives false.
                send("HEAD", path(remoteName, false), HttpRequest.BodyPublishers.noBody(), length);
                if (length[0] != null && Long.parseLong(length[0]) != f.length()) {
                    lastError = "Size of " + remoteName + " differs after upload";
                    return false;
                }
            }
            return true;
        } catch (Exception ex) {
            lastError = ex.getLocalizedMessage();
            data.printStackTrace(ex);
            return false;
        }
    }

    /** Uploads the files and, below them, the folders of localDir into the current folder. */
    public boolean uploadAllFiles(String localDir, boolean checkSize, JLabel progress) {
        File[] files = new File(localDir).listFiles();
        if (files == null) {
            lastError = "Cannot read " + localDir;
            return false;
        }
        // Files come before subfolders. The first failure ends the whole upload, and the current
        // folder stays wherever it failed.
        for (File f : files) {
            if (f.isFile() && !upload(f.getAbsolutePath(), f.getName(), checkSize, progress)) {
                return false;
            }
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // The order is create, enter, recurse, go back up. An existing remote folder is
                // reused, since createDirectory accepts 405.
                if (!createDirectory(f.getName()) || !changeDirectory(f.getName())
                        || !uploadAllFiles(f.getAbsolutePath(), checkSize, progress) || !changeDirectory("..")) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean exists(String path) {
        int status = send("PROPFIND", path, HttpRequest.BodyPublishers.noBody(), null);
        return status == 207 || status == 200;
    }

    /** Path of name in the current folder (of the current folder when name is null). */
    private String path(String name, boolean folder) {
        StringBuilder sb = new StringBuilder(basePath);
        for (String d : dirs) {
            sb.append('/').append(d);
        }
        if (name != null) {
            sb.append('/').append(name);
        }
        if (folder) {
            // Folder paths end with "/": base "/dav", dirs [a] and name "b" give "/dav/a/b/".
            sb.append('/');
        }
        return sb.toString();
    }

    /** Sends a request; returns its status, or -1 when it failed. length gets Content-Length. */
    private int send(String method, String path, HttpRequest.BodyPublisher body, String[] length) {
        if (client == null) {
            lastError = "Not connected";
            return -1;
        }
        try {
            // This URI constructor quotes characters that are illegal in a path, such as spaces in
            // names.
            HttpRequest.Builder b = HttpRequest.newBuilder(new URI(scheme, null, host, port, path, null, null))
                    .timeout(Duration.ofSeconds(TIMEOUT)).method(method, body);
            // Depth 0 asks only about the resource itself, not its children.
            if (method.equals("PROPFIND")) {
                b.header("Depth", "0");
            }
            if (authorization != null) {
                b.header("Authorization", authorization);
            }
            HttpResponse<String> r = client.send(b.build(), HttpResponse.BodyHandlers.ofString());
            if (length != null) {
                length[0] = r.headers().firstValue("Content-Length").orElse(null);
            }
            // 404 and 405 leave lastError unchanged because callers count them as success. Other
            // statuses of 400 and above are recorded, but the status is still returned.
            if (r.statusCode() >= 400 && r.statusCode() != 404 && r.statusCode() != 405) {
                lastError = method + " " + path + ": HTTP " + r.statusCode();
            }
            return r.statusCode();
        } catch (Exception ex) {
            lastError = ex.getLocalizedMessage();
            data.printStackTrace(ex);
            return -1;
        }
    }
}
