package org.renvimex.datamodule.tiaportal;

import com.google.common.net.UrlEscapers;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.renvimex.datamodule.data;

/**
 * Client for the HTTP interface reached at the configured host; every call is synchronous and
 * blocks the calling thread for up to the connect and read timeouts.
 */
public class TIAPortalComm {

    /**
     * Used for both the connect and the read timeout, so one request can wait up to 10 s to
     * connect plus 10 s between reads.
     */
    public static final int timeout = 10000; // 10000ms == 10sec
    
    public static class DataPLC {
        public String name;  // Name PLC
        public String type;  // Typ PLC
    }

    public static class DataPLCTags {
        public String                name;  // Name PLC
        public List<TIAPortalComm.DataPLCTag> tagy;  // Tags PLC
    }

    public static class DataPLCTag {
        public String name; // name
        public String DataTypeName; // type
        public String Comment; // komentar
        public String LogicalAddress; // adresa
    }
 
    public static class DataBlock {
        public String  name;   // name
        public Integer number; // cislo
        public String  type;   // typ
    }
    
    private String ipAddress;
    
    /**
     * Set by the last request: empty after a success, the exception message after a failure. It is
     * shared by all calls and is not synchronized.
     */
    public String error = "";
    
    public TIAPortalComm(String ipAddress) {
        setIP(ipAddress);
    }
    
    public final void setIP(String ipAddress) {
        this.ipAddress = ipAddress;
    }
    
    /**
     * Returns null if parsing throws; a failed request yields "", which Gson turns into null too,
     * so callers must check for null.
     */
    public List<DataPLC> getPLCs() {
        try {
            String data = httpGet("/api/plcs/");
            Type listType = new TypeToken<List<DataPLC>>(){}.getType();
            List<DataPLC> list = new Gson().fromJson(data,listType);
            return list;
        } catch (Exception ex) {
            data.printStackTrace(ex);
            return null;
        }
    }
    
    /**
     * The argument is sent as the raw POST body; as with getPLCs, null means failure or an empty
     * reply.
     */
    public List<DataPLCTags> getPLCTags(String PLCTags) {
        try {
            String data = httpPost("/api/plctags/", PLCTags);
            Type listType = new TypeToken<List<DataPLCTags>>(){}.getType();
            List<DataPLCTags> list = new Gson().fromJson(data,listType);
            return list;
        } catch (Exception ex) {
            data.printStackTrace(ex);
            return null;
        }
    }
    
    public List<DataBlock> getPLCBloks(String PLCBlock) {
        try {
            String data = httpPost("/api/plcblocks/", PLCBlock);
            Type listType = new TypeToken<List<DataBlock>>(){}.getType();
            List<DataBlock> list = new Gson().fromJson(data,listType);
            return list;
        } catch (Exception ex) {
            data.printStackTrace(ex);
            return null;
        }
    }
                
    /**
     * Name and block list are joined with ';', so a ';' inside either value would split the
     * request wrongly. Returns "" on failure, never null from this path.
     */
    public String getPLCBloksTags(String PLCName,String BlocksName) {
        String data = httpPost("/api/plcblockstags/", PLCName+";"+BlocksName);
        return data;
    }
    
    private String httpGet(String path) {
        HttpURLConnection conn = null;
        try {
            final String url = "http://"+ipAddress+path;
            // The whole URL is escaped, so spaces or non-ASCII characters in the host or path
            // become percent escapes instead of making new URL throw.
            final String encodedURL = UrlEscapers.urlFragmentEscaper().escape(url);
            final URL obj = new URL(encodedURL);
            conn = (HttpURLConnection) obj.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            InputStream is = conn.getInputStream();
            String ret = IOUtils.toString(is, "UTF-8");
            // Cleared only on success, so error always describes the latest request.
            error = "";
            return ret;
        } catch (Exception ex) {
            error = ex.getLocalizedMessage();
            data.printStackTrace(ex);
            // An empty string rather than null, so a failure cannot be told apart from an empty
            // reply except through error.
            return "";
        }
    }
    
    private String httpPost(String path, String postdata) {
        OutputStream os = null;
        try {
            final String url = "http://"+ipAddress+path;
            final String encodedURL = UrlEscapers.urlFragmentEscaper().escape(url);
            final URL obj = new URL(encodedURL);
            final HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            os = conn.getOutputStream();
            // Uses the platform default charset while the reply is read as UTF-8; non-ASCII
            // request text may not round-trip.
            OutputStreamWriter osw = new OutputStreamWriter(os);
            osw.write(postdata);
            osw.flush();
            // Reading the response is what actually sends the request and raises HTTP errors such
            // as 4xx or 5xx as exceptions.
            InputStream is = conn.getInputStream();
            String ret = IOUtils.toString(is, "UTF-8");
            error = "";
            try {
                // Close errors are ignored, because the reply has already been read.
                os.close();
            } catch (Exception ex) {
            }
            return ret;
        } catch (Exception ex) {
            error = ex.getLocalizedMessage();
            data.printStackTrace(ex);
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ex2) {
                }
            }
            return "";
        }
    }


}
