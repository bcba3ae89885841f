package org.renvimex.datamodule.tiaportal;

import com.google.common.net.UrlEscapers;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.renvimex.datamodule.data;

/**
 *
 * Komunikacja z TIA Portal 
 */
public class TIAPortalComm  {
    
    /**
     * Milliseconds, applied separately to connecting and to each read, so one request can wait
     * well over 30 s.
     */
    public static final int timeout = 30000; 
     
    private String ip;

    public TIAPortalComm(final String ip_param)  {
        setIP(ip_param);
    }
    
    public final void setIP(final String ip_param) {
        ip = ip_param;
    }

    /**
     * Returns null on any failure. httpGet never throws and yields "" on error, which Gson parses
     * to null, so a network failure also ends as null with error already set.
     */
    public List<DataPLC> getPLCs() {
        
        try {
            
            String wynik = httpGet("/api/plcs/");
            
            Type founderSetType = new TypeToken<List<DataPLC>>(){}.getType();
            List<DataPLC> dane = new Gson().fromJson(wynik, founderSetType);
                        
            return dane;
            
        } catch(Exception ex) {
            
            error = ex.getLocalizedMessage();
            data.printStackTrace(ex);
            return null;
        }

    }
    /**
     * Message of the last failure. Each successful request resets it to "". getLocalizedMessage
     * can itself return null.
     */
    public String error = "";

    public List<DataPLCTags> getPLCTags(final String s1, final String s2){
        try {
            String wynik = httpPost("/api/plctags/",s1);
            // Every doubled quote is collapsed before parsing, e.g. ""name"" becomes "name".
            wynik = wynik.replace("\"\"", "\"");
            
            Type founderSetType = new TypeToken<List<DataPLCTags>>(){}.getType();
            List<DataPLCTags> dane = new Gson().fromJson(wynik, founderSetType);
            return dane;
        } catch(Exception ex) {
            error = ex.getLocalizedMessage();
            data.printStackTrace(ex);
            return null;
        }
    }

    public List<DataBlock> getPLCBloks(String s1) {
               
        try {
            
            String wynik = httpPost("/api/plcblocks/",s1);
         
            Type founderSetType = new TypeToken<List<DataBlock>>(){}.getType();
            List<DataBlock> dane = new Gson().fromJson(wynik, founderSetType);
            return dane;
        } catch(Exception ex) {
            error = ex.getLocalizedMessage();
            data.printStackTrace(ex);
            return null;
        }
    }

    /**
     * Sends the two arguments joined by ';', e.g. "a" and "b" as "a;b". Returns the raw body, or
     * "" on failure with error set.
     */
    public String getPLCBloksTags(String s1, String s2){
        s1 = s1 + ";" + s2;
        String wynik = httpPost("/api/plcblockstags/",s1);
        return wynik;
    }

    public static class DataPLC {
        
        public String name;
        public String type;        
    }
    
    public static class DataPLCTags {
        
        public String name;
        public List<DataPLCTag> tagy; 
    }
    
    public static class DataPLCTag {
        
        public String name;
        public String DataTypeName;
        public String Comment;        
        public String LogicalAddress;
    }
    
    public static class DataBlock {
                
        public String name;
        public Integer number;
        public String type;
    }
    
    /**
     * Never throws. On failure it returns "" and leaves the message in error.
     */
    private String httpGet(final String path) {
            
        String result ="";            
        HttpURLConnection conn = null;
        try {
            
            // The escaper keeps ':' and '/' but percent-encodes other characters, so a space in
            // the path is sent as %20.
            String uriTxt = UrlEscapers.urlFragmentEscaper().escape("http://" + ip + path);
            URL url = new URL(uriTxt);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Answers any authentication challenge with an empty user name and password.
            conn.setAuthenticator(new Authenticator() {
              protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication("", "".toCharArray());
              }
            });
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            InputStream inputStream = conn.getInputStream();
            
            result = IOUtils.toString(inputStream, "UTF-8");
                                     
            this.error = "";
            
        } catch(Exception ex)
        {
            this.error = ex.getLocalizedMessage(); 
        } 
        // Runs whether or not the request failed. conn is null if the URL could not be built, and
        // the catch absorbs that.
        try
        {
            conn.disconnect();
        } catch(Exception ex)
        {
        }
        return result;
    }
    
    private String httpPost(final String path, final String jsonData) {
        
        String result ="";
        OutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter;
        HttpURLConnection conn = null;
        try {
            
            String uriTxt = UrlEscapers.urlFragmentEscaper().escape("http://" + ip + path);
            URL url = new URL(uriTxt);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setAuthenticator(new Authenticator() {
              protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication("", "".toCharArray());
              }
            });
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            outputStream = conn.getOutputStream();
            outputStreamWriter = new OutputStreamWriter(outputStream);
            outputStreamWriter.write(jsonData);
            outputStreamWriter.flush();
            
            InputStream inputStream = conn.getInputStream();
            
            result = IOUtils.toString(inputStream, "UTF-8");
                       
            this.error = "";
            
        } catch(Exception ex)
        {
        this.error = ex.getLocalizedMessage();

        } 
        // outputStream stays null when the failure came before it was opened; the empty catch
        // covers that.
        try {
            outputStream.close();
        } catch(Exception ex)
        {

        }        
        try {
            conn.disconnect();
        } catch(Exception ex)
        {
        }
        return result;
    } 

}
