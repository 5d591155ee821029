/*
 * Fetches a URL with one HTTP GET, reads the whole body as UTF-8 text, parses it as a JSON object
 * and reports the outcome to the callback. The callback gets onSuccess with the object, or
 * onFailed after any exception, such as a non-200 status, an I/O error or a parse error. The
 * callback runs on whichever thread executes run(), which is the new thread after start(). A null
 * callback drops the result.
 */
package com.valvotra.fypay;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

// Sends one HTTP GET to the url and hands the answer, parsed as JSON, to the callback.
public class NetworkThread extends Thread {

    /**
     * When a callback is set, exactly one of these methods is called per run.
     */
    public interface NetworkCallback {
        public void onSuccess(JSONObject json);
        public void onFailed();
    }

    private String url;
    private NetworkCallback cb;

    public NetworkThread(String url, NetworkCallback cb){
        this.url = url;
        this.cb = cb;
    }

    @Override
    public void run(){
        JSONObject json;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status but 200 counts as failure, including other 2xx codes.
                if(HttpURLConnection.HTTP_OK != conn.getResponseCode()){
                    throw new Exception("HTTP " + conn.getResponseCode());
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
                StringBuilder body = new StringBuilder();
                String line;
                // readLine strips line breaks, so the lines are joined without them; JSON treats
                // breaks between tokens only as whitespace.
                while ((line = reader.readLine()) != null) {
                    body.append(line);
                }
                reader.close();
                json = new JSONObject(body.toString());
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(null != cb){
                cb.onFailed();
            }
            return;
        }
        // This sits outside the try, so an exception thrown by onSuccess is not turned into
        // onFailed.
        if(null != cb){
            cb.onSuccess(json);
        }
    }
}
