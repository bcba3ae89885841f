package org.renvimex.myscadaproject.download;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.ftp.BoxFTPClient;
import org.renvimex.datamodule.project.Project;

/**
 * File helpers of the download: UTF-8 text files, the datalogs worth sending and the project ID
 * that a device reports.
 */
public class DownloadUtility {

    /** Writes text as UTF-8, creating missing folders; false when it cannot be written. */
    public boolean writeStringToFile(String path, String text) {
        try {
            FileUtils.writeStringToFile(new File(path), text, StandardCharsets.UTF_8);
            return true;
        } catch (Exception ex) {
            data.printStackTrace(ex);
            return false;
        }
    }

    /** UTF-8 text of the file, or "" when it does not exist or cannot be read. */
    public String readFileToString(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try {
            return FileUtils.readFileToString(file, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            data.printStackTrace(ex);
            return "";
        }
    }

    /** Lines of a UTF-8 file; empty when it does not exist or cannot be read. */
    public List<String> readLines(String path) {
        File file = new File(path);
        if (file.isFile()) {
            try {
                return FileUtils.readLines(file, StandardCharsets.UTF_8);
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        }
        return new ArrayList<>();
    }

    /** The project's datalogs that log anything: script datalogs and those with tags. */
    public List<ProjectData.datalog> getDatalogsNoEmpty(Project project) {
        List<ProjectData.datalog> list = new LinkedList<>();
        for (ProjectData.datalog datalog : (List<ProjectData.datalog>) (List) project.getData().datalogs.datalogs) {
            if (datalog.scriptDatalog || !datalog.tags.isEmpty()) {
                list.add(datalog);
            }
        }
        return list;
    }

    /**
     * Project ID of the project running on the device, read from its datalogs.json: by FTP when a
     * client is given, else over HTTP and then HTTPS. "" when none answers or no ID is set.
     */
    public String readProjectID(String ip, BoxFTPClient ftp) {
        String json = null;
        try {
            if (ftp != null) {
                File local = new File(data.getHomeDir(), "datalogs.json");
                if (new org.renvimex.myscadaproject.Utility().download(ftp, "datalogs.json", local.getAbsolutePath(), true)) {
                    json = readFileToString(local.getAbsolutePath());
                    local.delete();
                }
            }
            for (String scheme : new String[]{"http://", "https://"}) {
                if (json != null) {
                    break;
                }
                try {
                    URLConnection urlc = new URL(scheme + ip + "/data/every/datalogs.json").openConnection();
                    urlc.setConnectTimeout(5000);
                    urlc.setReadTimeout(5000);
                    try (InputStream in = urlc.getInputStream()) {
                        json = IOUtils.toString(in, StandardCharsets.UTF_8);
                    }
                } catch (Exception ex) {
                }
            }
            if (json != null) {
                ProjectData.datalogJson datalogJson = new Gson().fromJson(json, ProjectData.datalogJson.class);
                if (datalogJson != null && datalogJson.projectID != null) {
                    return datalogJson.projectID;
                }
            }
        } catch (Exception ex) {
        }
        return "";
    }
}
