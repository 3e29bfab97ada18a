// Stand-in for the analytics/stats SDKs (not available): the one class holding every static member the app calls
// on any analytics name; all are no-ops. Every other analytics/stats name in stubs/ extends it.
package com.analytics.agent;

import android.content.Context;

import java.util.Map;

public class EventAgent {

    public static void init() {
    }

    public static void init(Context context) {
    }

    public static void start() {
    }

    public static void enableReport() {
    }

    public static void setServerUrl(String url) {
    }

    public static void startSession() {
    }

    public static void startSession(Context context) {
    }

    public static void trackActivity(Context context) {
    }

    public static void setChannel(Context context, String channel) {
    }

    public static String getChannel(Context context) {
        return null;
    }

    public static void sendReport(Context context) {
    }

    public static void onAppStart(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(Context context) {
    }

    public static void onEvent(Context context, String id, Map<String, ?> data) {
    }

    public static void onEvent(Context context, String id, String label, int count) {
    }

    public static void logEvent(Context context, String id, Map<String, ?> data) {
    }

    public static void logEvent(Context context, String id, String label, int count) {
    }

    public static void trackEvent(Context context, String id) {
    }

    public static void trackEvent(Context context, String id, String label, int count) {
    }

    public static void trackLabeledEvent(Context context, String id, String label, int count) {
    }

    public static void logClick(Context context, String id) {
    }

    public static void reportError(Context context, Throwable error) {
    }

    public static void reportError(Context context, String message) {
    }

    public static void logError(Context context, String message) {
    }

    public static void logException(Context context, Throwable error) {
    }

    public static void logMessage(Context context, String message) {
    }

    public static void trackError(Context context, String message) {
    }

    // Obfuscated names: a/b of com.d.a.b_2 (map events, errors) and a/b/c of com.e.a.a_2 (label events, messages).
    public static void a(Context context, String id, Map<String, ?> data) {
    }

    public static void a(Context context, Throwable error) {
    }

    public static void a(Context context, String id, String label, int count) {
    }

    public static void b(Context context, String message) {
    }

    public static void c(Context context, String id) {
    }
}
