/*
 * Sends device and account requests to the gold-coin service and turns each JSON reply into an
 * AccountResult. registerDevice, addGoldCoins and queryScore each build a fresh parameter set
 * keyed on the value from c.a. Each sends it with a new HttpClient2 and hands the raw reply string
 * to parseResponse, so all three report through the same ResultStatus values. No state is kept
 * between calls.
 */
package com.calbevex.assistivetouch.pink.api;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jj.helpdesk.util.DeviceUtils;

import com.b.a.a.i;
import com.e.a.a.c;
import com.calbevex.assistivetouch.pink.bean.AccountResult;
import com.calbevex.assistivetouch.pink.bean.ResultStatus;
import com.calbevex.assistivetouch.pink.util.HttpClient2;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountApi {
    /**
     * Every value except lastversion goes through DeviceUtils.formatParam before it is sent. The
     * umd5 value is an MD5 digest of the joined device id, MAC address and model, not those values
     * themselves.
     */
    public static AccountResult registerDevice(final Context ctx) {
        final HttpClient2 httpClient = new HttpClient2();
        i paramsRegist = new i();
        String uuId = DeviceUtils.formatParam(c.a(ctx));
        String device = DeviceUtils.formatParam(DeviceUtils.getDeviceModel());
        String language = DeviceUtils
            .formatParam(Locale.getDefault().getDisplayLanguage());
        String app = DeviceUtils.formatParam(DeviceUtils.getAppName(ctx));
        String osVersion = DeviceUtils
            .formatParam(Build.VERSION.RELEASE);
        String appVersion = DeviceUtils
            .formatParam(DeviceUtils.getAppVersion(ctx));

        final TelephonyManager tm = (TelephonyManager) ctx
            .getSystemService(Context.TELEPHONY_SERVICE);
        final StringBuilder sb = new StringBuilder();
        final String deviceId = tm.getDeviceId();
        // A null device id becomes an empty string; appending a null String to a StringBuilder
        // would add the text "null" to the digest input.
        sb.append(deviceId != null ? deviceId : "");
        final WifiManager wm = (WifiManager) ctx
            .getSystemService(Context.WIFI_SERVICE);
        // When the WiFi service is unavailable, no MAC part is added and the flag holds only the
        // device id and model.
        final WifiInfo wifiInfo = wm == null ? null : wm.getConnectionInfo();
        sb.append(wifiInfo != null ? wifiInfo.getMacAddress() : "");
        sb.append(DeviceUtils.getDeviceModel());
        // Device id, MAC address and device model together identify the device.
        final String uniqueFlag = sb.toString();
        final String umd5 = DeviceUtils.formatParam(DeviceUtils.md5(uniqueFlag));
        String packagename = DeviceUtils.formatParam(ctx.getPackageName());

        paramsRegist.a("uuid", uuId);
        paramsRegist.a("device", device);
        paramsRegist.a("language", language);
        paramsRegist.a("app", app);
        paramsRegist.a("osVersion", osVersion);
        paramsRegist.a("appVersion", appVersion);
        paramsRegist.a("umd5", umd5);
        paramsRegist.a("packagename", packagename);
        // lastVersion is sent as returned, without formatParam, unlike the other fields.
        final String lastVersion = DeviceUtils.getLastVersion(ctx);

        paramsRegist.a("versioncode", DeviceUtils.formatParam(DeviceUtils.getVersionCode(ctx)));
        paramsRegist.a("lastversion", lastVersion);

        // An empty or null reply string is turned into SERVER_ERROR by parseResponse.
        final String rs = httpClient.post(
            "http://gold.service.example/device/register", paramsRegist);

        return parseResponse(rs);
    }

    public static AccountResult addGoldCoins(final Context ctx,
        final int numberCoins, final String tag) {
        final HttpClient2 httpClient = new HttpClient2();
        final i paramsAccount = new i();
        paramsAccount.a("uuid",
            DeviceUtils.formatParam(c.a(ctx)));
        // The coin count is sent as decimal text, for example 50 becomes "50", and tag is sent
        // unformatted as the source.
        paramsAccount.a("goldCoin", numberCoins + "");
        paramsAccount.a("source", tag);

        final String rs = httpClient
            .post("http://gold.service.example/account/addGoldcoin",
            paramsAccount);

        return parseResponse(rs);
    }

    /**
     * Empty input gives SERVER_ERROR. Otherwise statusCode 914 gives UNREGISTER, 800 gives SUCCEED
     * with coins read from returnObj.c, and any other code gives SERVER_ERROR. Text that is not
     * JSON, or a missing statusCode, gives JSON_ERROR.
     */
    private static AccountResult parseResponse(final String res) {
        final AccountResult result = new AccountResult();
        if (TextUtils.isEmpty(res)) {
            result.setStatus(ResultStatus.SERVER_ERROR);
            return result;
        }

        try {
            final JSONObject json = new JSONObject(res);
            final int status = json.getInt("statusCode");

            // The message is set before the status is examined, so it is filled for every parsed
            // reply; optString yields an empty string when msg is absent.
            result.setMessage(json.optString("msg"));

            switch (status) {
            case 914:
                result.setStatus(ResultStatus.UNREGISTER);
                break;
            case 800:
                // If returnObj or its c field is missing, the getter throws before SUCCEED is set,
                // so the status ends as JSON_ERROR.
                final JSONObject obj = json.getJSONObject("returnObj");
                result.setCoins(obj.getInt("c"));
                result.setStatus(ResultStatus.SUCCEED);
                break;
            default:
                result.setStatus(ResultStatus.SERVER_ERROR);
                break;
            }

        } catch (final JSONException e) {
            result.setStatus(ResultStatus.JSON_ERROR);
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Uses GET rather than POST and sends only the uuid value; the coin total comes back through
     * the 800 branch of parseResponse.
     */
    public static AccountResult queryScore(final Context context) {

        final HttpClient2 httpClient = new HttpClient2();
        i params = new i();
        params.a("uuid", DeviceUtils.formatParam(c.a(context)));
        String rs = httpClient.get("http://gold.service.example/account/queryScore", params);

        return parseResponse(rs);
    }

}
