package com.dravedor.sinematrix.Utilities;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP client for the AsyncTasks. makeServiceCall returns the answer's body, or null when the
 * request fails.
 */
public class ServiceHandler {
    /**
     * The system property "sinematrix.server" (e.g. http://127.0.0.1:8089), when set, replaces the
     * scheme and host of the given URL. It is read on every call.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("sinematrix.server");
        return server == null ? url : url.replaceFirst("^[a-z]+://[^/]+", server);
    }

    /**
     * method 1 is GET, the only one the app asks for. An error status throws in getInputStream,
     * so it gives null too.
     */
    public String makeServiceCall(String url, int method) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e("ServiceHandler", "" + e.getMessage());
            return null;
        }
    }
}
