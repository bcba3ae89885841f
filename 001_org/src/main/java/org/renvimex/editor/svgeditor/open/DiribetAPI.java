/*
 * Loads the list of embeddable graphics from a remote server and turns its JSON reply into
 * DataGraphics entries. One getGraphics variant logs in with the stored user name and password,
 * keeps the session cookie in a static field and in GlobalData, and re-authenticates once if the
 * fetch fails. The other variant skips the login and sends a freshly signed HMAC-256 JWT as a
 * bearer token. Both fetch methods leave the reply body in responseText, which getGraphics reads
 * right after and hands to parseGraphics. getLocaleName separately reads the language of a Locale
 * serialized in the data directory.
 */
package org.renvimex.editor.svgeditor.open;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.apache.commons.io.IOUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.DataDiribetAPIParameter;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.openide.windows.WindowManager;

public class DiribetAPI {
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");

    /**
     * One entry of the graphics list; a field stays null when its JSON key is missing or fails to
     * parse.
     */
    public static class DataGraphics {
        public String id = null;
        public Map<String, String> names = null;
        public Map<String, String> descriptions = null;
        public List<DataDiribetAPIParameter> parameters = null;
    }

    /**
     * Static, so all instances share it; holds a "name=value" cookie pair that fetchEmbedGraphics
     * sends as the Cookie header.
     */
    private static String sessionCookie = "";
    /**
     * Reply body of the last fetch; set by the fetch methods and read by getGraphics immediately
     * after a successful call.
     */
    private String responseText = "";

    public List<DataGraphics> getGraphics(String oic) {
        // A session id persisted by an earlier authenticate is reused first, so a normal run needs
        // no login request.
        sessionCookie = GlobalData.Data.DiribetSessionID;
        if (sessionCookie.isEmpty())
            sessionCookie = authenticate(oic);
        String gr = "";
        if (!sessionCookie.isEmpty()) {
            if (fetchEmbedGraphics(oic))
                gr = responseText;
            else {
                // A failed fetch is taken as a stale session: log in again and retry exactly once;
                // a second failure leaves gr empty.
                sessionCookie = authenticate(oic);
                if (fetchEmbedGraphics(oic))
                    gr = responseText;
            }
        }
        // An empty gr yields an empty list rather than null.
        return parseGraphics(gr);
    }

    public List<DataGraphics> getGraphics(String jwt_url, String issuer, String jwt_secret) {
        String gr = "";
        // jwt_url is used as the server base, to which readDiribetGraphics appends
        // "/api/v1/embed/graphics".
        if (readDiribetGraphics(jwt_url, issuer,jwt_secret))
            gr = responseText;
        return parseGraphics(gr);
    }


    /**
     * Returns the language code of the Locale object serialized in locale.loc, or "default" when
     * the file is absent or cannot be read as a Locale.
     */
    public static String getLocaleName() {
        ObjectInputStream ois = null;
        File fl = new File(data.getRenvimexDataDir(), "locale.loc");
        Locale localeO = null;
        if (fl.exists())
            try {
                ois = new ObjectInputStream(new FileInputStream(fl));
                localeO = (Locale) ois.readObject();
            } catch (Exception e) {
                data.printStackTrace(e);
            } finally {
                if (ois != null)
                    try {
                        ois.close();
                    } catch (IOException e) {
                    }
            }
        if (localeO != null)
            return localeO.getLanguage();
        return "default";
    }

    /**
     * Any exception while signing is swallowed and an empty string is returned, so the
     * Authorization header then carries "Bearer " with no token.
     */
    private static String createToken(String issuer, String jwt_secret){
        String jws = "";
        try {
            // self-signed JSON Web Token with the issuer as subject
            jws = JWT.create()
                    .withIssuedAt(new Date())
                    .withSubject(issuer)
                    .sign(Algorithm.HMAC256(jwt_secret));
        } catch (Exception e) {}
        return jws;
    }

    /**
     * POSTs the stored credentials as JSON to "/iapi/v1/auth" and returns the session cookie found
     * in the reply, also writing it to GlobalData. Returns "" on failure, after showing an error
     * dialog.
     */
    private String authenticate(String oic) {
        // This local shadows the static field; getGraphics assigns the returned value to the
        // static one.
        String sessionCookie = "";
        OutputStream os = null;
        HttpURLConnection conn = null;
        try {
            CookieManager manager = new CookieManager();
            // Installing a CookieManager as the process-wide default makes HttpURLConnection store
            // the Set-Cookie headers of the reply, which are searched below.
            CookieHandler.setDefault(manager);
            JSONObject credentials = new JSONObject();
            credentials.put("username", GlobalData.Data.DiribetAPIServerUser);
            credentials.put("password", GlobalData.Data.DiribetAPIServerPassword);
            String urlParameters = credentials.toJSONString();
            String request = new Utility().getEncodedString(oic + "/iapi/v1/auth");
            URL url = new URL(request);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            //JSON data
            os = conn.getOutputStream();
            OutputStreamWriter osw = new OutputStreamWriter(os);
            osw.write(urlParameters);
            osw.flush();
            try {
                os.close();
            } catch (Exception e) {
            }
            // read response
            IOUtils.toString(conn.getInputStream(), "UTF-8");
            // The body read just above is discarded. For status 400 and above getInputStream
            // throws, so such replies reach the catch block instead of this point.
            int responseCode = conn.getResponseCode();
            String responseMsg = conn.getResponseMessage();
            if (ProjectData.DEBUG)
                System.out.println("...... response: " + responseCode + " " + responseMsg);
            try {
                conn.disconnect();
            } catch (Exception e) {
            }
            sessionCookie = "";
            if (responseCode == 200)
                try {
                    // Takes the first stored cookie whose name starts with "chystat." and ends
                    // with ".sessionId". It formats it as name=value, ready to use as a Cookie
                    // header.
                    for (HttpCookie c : manager.getCookieStore().getCookies())
                        if (c.getName().startsWith("chystat.") && c.getName().endsWith(".sessionId")) {
                            sessionCookie = c.getName() + "=" + c.getValue();
                            break;
                        }
                } catch (Exception e) {
                }
            if (sessionCookie == null)
                sessionCookie = "";
            // Persisted even when empty, so a failed login clears the stored session id.
            GlobalData.Data.DiribetSessionID = sessionCookie;
            GlobalData.writeData();
            return sessionCookie;
        } catch (Exception e) {
            data.printStackTrace(e);
            try {
                os.close();
            } catch (Exception ee) {
            }
            try {
                conn.disconnect();
            } catch (Exception ee) {
            }
            // The message text is formatted with the server base so the user sees which server
            // refused.
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("AuthenticationErrorText"), oic), bundle.getString("AuthenticationError"), JOptionPane.ERROR_MESSAGE);
            return "";
        }
    }

    /**
     * GETs "/iapi/v1/embed/graphics" with the current static sessionCookie. It returns true only
     * when the body was read, and fails silently so that getGraphics can retry after a new login.
     */
    private boolean fetchEmbedGraphics(String oic) {
        responseText = "";
        HttpURLConnection conn = null;
        // Create connection
        try {
            String request = new Utility().getEncodedString(oic + "/iapi/v1/embed/graphics");
            URL url0 = new URL(request);
            conn = (HttpURLConnection) url0.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Cookie", sessionCookie);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // read response
            responseText = IOUtils.toString(conn.getInputStream(), "UTF-8");
            try {
                conn.disconnect();
            } catch (Exception e) {
            }
            return true;
        } catch (Exception e) {
            try {
                conn.disconnect();
            } catch (Exception ee) {
            }
        }
        return false;
    }

    /**
     * Token-based fetch: a new JWT is signed on every call, and the failure is logged, unlike the
     * cookie variant.
     */
    public boolean readDiribetGraphics(String oic, String issuer, String jwt_secret) {
        responseText = "";
        HttpURLConnection conn = null;
        // Create connection
        try {
            String request = new Utility().getEncodedString(oic + "/api/v1/embed/graphics");
            URL url0 = new URL(request);
            conn = (HttpURLConnection) url0.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/json");
            String token = createToken(issuer, jwt_secret);
            conn.setRequestProperty("Authorization", "Bearer " + token);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // read response
            responseText = IOUtils.toString(conn.getInputStream(), "UTF-8");
            try {
                conn.disconnect();
            } catch (Exception e) {
            }
            return true;
        } catch (Exception e) {
            data.printStackTrace(e);
            try {
                conn.disconnect();
            } catch (Exception ee) {
            }
        }
        return false;
    }

    /**
     * Expects a JSON array of objects with keys id, name, description and parameters. A top-level
     * parse or cast failure returns an empty list, and a bad element is logged and skipped.
     */
    private List<DataGraphics> parseGraphics(String gr) {
        List<DataGraphics> l = new ArrayList<DataGraphics>();
        if (gr != null && !gr.isEmpty()) {
            // parse json response
            try {
                final Type typeMap = new TypeToken<HashMap<String, String>>() {
                }.getType();
                final Type typeList = new TypeToken<ArrayList<DataDiribetAPIParameter>>() {
                }.getType();
                JSONArray jsonParam = (JSONArray) new JSONParser().parse(gr);
                for (int i = 0; i < jsonParam.size(); i++) {
                    try {
                        JSONObject s = (JSONObject) jsonParam.get(i);
                        DataGraphics gg = new DataGraphics();
                        gg.id = (String) s.get("id");
                        try {
                            // Each sub-object is serialized back with toString and read by Gson
                            // into a typed map or list. A missing key throws a
                            // NullPointerException, which is caught and leaves the field null.
                            gg.names = new Gson().fromJson(s.get("name").toString(), typeMap);
                        } catch (Exception e) {
                            data.printStackTrace(e);
                        }
                        try {
                            gg.descriptions = new Gson().fromJson(s.get("description").toString(), typeMap);
                        } catch (Exception e) {
                            data.printStackTrace(e);
                        }
                        try {
                            gg.parameters = new Gson().fromJson(s.get("parameters").toString(), typeList);
                        } catch (Exception e) {
                            data.printStackTrace(e);
                        }
                        // Added even when some fields stayed null, so callers must check names,
                        // descriptions and parameters.
                        l.add(gg);
                    } catch (Exception e) {
                        data.printStackTrace(e);
                    }
                }
            } catch (Exception e) {
                data.printStackTrace(e);
            }
        }
        return l;
    }
}
