/*
 * Fetches a URL with a plain GET and returns the whole body as text, blocking until it has been
 * read.
 */
package com.evronia.easymoney.dailycashoffer.Easy_widget;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Easy_HttpHandler {

    /**
     * Makes a GET request and returns the response body, or null when the call fails.
     */
    public String makeServiceCall(String reqUrl) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            // For an HTTP error status this throws, so such responses also end in null.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read() returns -1 at the end of the body.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // Decodes as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both the success and the failure path, releasing the connection.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
