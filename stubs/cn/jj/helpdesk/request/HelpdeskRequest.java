// Stand-in for the helpdesk SDK request cn.jj.helpdesk.request.HelpdeskRequest: a POST to the given URL
// (sent by cn.jj.helpdesk.volley.RequestQueue), answering its listener with the response body.
package cn.jj.helpdesk.request;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HelpdeskRequest {

    public interface Listener {
        void onResponse(String response);
    }

    public interface ErrorListener {
        void onErrorResponse(Exception error);
    }

    private final String url;
    private final Listener listener;
    private final ErrorListener errorListener;

    public HelpdeskRequest(String url, Context context, Listener listener, ErrorListener errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /** Sends the request and returns the response body; runs off the main thread. */
    public String send() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.getOutputStream().close();
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** Hands the outcome of send() to the listeners; runs on the main thread. */
    public void deliver(String response, Exception error) {
        if (error == null) {
            if (listener != null) {
                listener.onResponse(response);
            }
        } else if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
