package com.calbevex.assistivetouch.pink.data;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;

import com.calbevex.assistivetouch.pink.util.DebugChecker;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * HTTP GET client for the service API.
 */
public final class HttpApiClient {
    private Context context;
	private static HttpApiClient instance;

	private HttpApiClient(Context context) {
	    this.context = context;
	}

	/**
	 * Returns the shared instance, created with the first context passed in.
	 */
	public static HttpApiClient getInstance(Context context) {
		// The context from the first call is kept for the life of the process, and contexts passed
		// in later calls are ignored.
		if (instance == null) {
			instance = new HttpApiClient(context);
		}
		return instance;
	}

	/**
	 * Sends a GET request for the action with the given query parameters.
	 * 
	 * @return the response body with its lines joined, or null if it is blank
	 */
	public final String request(String action, LinkedList<BasicNameValuePair> params) 
	        throws ClientProtocolException, IOException {
		String result = null;

		boolean debug = DebugChecker.isDebugBuild(context);

        // Only the parameters are URL-encoded, as UTF-8 form data, so a value "a b" is sent as
        // "a+b". The action is appended as given.
        String url = "http://service.example:8080/" + 
                action + "?" + URLEncodedUtils.format(params, "UTF-8");
        HttpGet get = new HttpGet(url);
        
        BasicHttpParams httpParams = new BasicHttpParams();
        // Both the connect and the read timeouts are 20000 ms, so a stalled server makes the call
        // fail with an IOException after about 20 s.
        HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
        HttpConnectionParams.setSoTimeout(httpParams, 20000);
        
        // A new client is built for every call, so connections are never reused between requests.
        HttpClient client = new DefaultHttpClient(httpParams);
        // Shutting the client down closes its connection and the response stream, also when
        // reading fails.
        try {
            HttpResponse response = client.execute(get);
            
            // Read into strings.
            BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            StringBuffer sb = new StringBuffer("");
            String line = "";
            // readLine drops the line breaks, so a body "a\nb" is returned as "ab".
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
            
            result = sb.toString();
        } finally {
            client.getConnectionManager().shutdown();
        }
        // A body that is only whitespace is returned as null, the same as an empty body.
        if(result != null && result.trim().equals("")) {
        	result = null;
        }
        
        if(debug) {
            for(BasicNameValuePair param : params) {
                String log = "param:" + param.getName() + "=" + param.getValue();
            }
            String log = "request uri:" + url;
            log = "respone:" + result;
        }
        
        return result;
    }
}
