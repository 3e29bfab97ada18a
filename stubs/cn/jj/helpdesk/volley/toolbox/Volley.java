// Stand-in for the helpdesk SDK's repackaged Volley factory cn.jj.helpdesk.volley.toolbox.Volley.
package cn.jj.helpdesk.volley.toolbox;

import android.content.Context;

import cn.jj.helpdesk.volley.RequestQueue;

public class Volley {

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
