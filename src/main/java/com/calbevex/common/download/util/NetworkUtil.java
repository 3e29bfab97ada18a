package com.calbevex.common.download.util;

import com.calbevex.simpletools.common.util.NetworkUtils;

import android.content.Context;

/**
 * Same check as NetworkUtils.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
