// Stand-in for the helpdesk SDK's repackaged Volley queue cn.jj.helpdesk.volley.RequestQueue (obfuscated a = add, b = stop):
// each request is sent on its own thread and answered on the main thread until the queue is stopped.
package cn.jj.helpdesk.volley;

import android.os.Handler;
import android.os.Looper;

import cn.jj.helpdesk.request.HelpdeskRequest;

public class RequestQueue {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;

    public void a(final HelpdeskRequest request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = null;
                Exception error = null;
                try {
                    response = request.send();
                } catch (Exception e) {
                    error = e;
                }
                final String body = response;
                final Exception failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!stopped) {
                            request.deliver(body, failure);
                        }
                    }
                });
            }
        }).start();
    }

    public void b() {
        stopped = true;
    }
}
