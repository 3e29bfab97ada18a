/*
 * Fetches one page of shop themes from the theme-shop server and turns the JSON reply into
 * ThemeInfo objects. loadThemeList sends channel, package, version, locale, sort and begin values.
 * From a status-200 reply it saves the server's sort list as tabs through ThemeManager and builds
 * the theme list. Icon, zip, cover and angle image URLs are derived from the reply's baseurl. As a
 * side effect, it records the weight of the last theme returned in RuntimeState.resourceMap under
 * resType.
 */
package com.calbevex.assistivetouch.pink.api;

import com.b.a.a.i;
import com.calbevex.assistivetouch.pink.model.ThemeInfo;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.assistivetouch.pink.ui.ThemeShopFragment;
import com.calbevex.assistivetouch.pink.util.HttpClient2;
import com.calbevex.assistivetouch.pink.util.RuntimeState;
import com.calbevex.easytouch.ui350.ThemeShopActivity;
import com.calbevex.easytouch.ui350.ThemeShopActivity.TabInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ThemeShopLoader {

    /**
     * Returns null for a null, blank or literal "null" reply, for a non-200 status, and when
     * parsing fails before the list is created. A status-200 reply with an empty data array gives
     * an empty list.
     */
    public static ArrayList<ThemeInfo> loadThemeList(final ThemeShopActivity context,
        final int type, final int resType) {
        ArrayList<ThemeInfo> result = null;
        String res = null;
        final HttpClient2 httpClient = new HttpClient2();
        final i params = new i();
        httpClient.prepare();
        params.a("channel", ThemeManager
            .getUmengChannel(context));
        params.a("package_name", context.getPackageName());

        params.a("version_code", "" + ThemeManager.getInstance()
            .getVersionCode(context));
        params.a("language", ThemeManager.getInstance()
            .getLocaleCode());
        // resType goes out as sort and type as begin, so the argument order does not match the
        // parameter order.
        params.a("sort", new Integer(resType).toString());
        params.a("begin", new Integer(type).toString());
        res = httpClient.get("http://themeshop.service.example:8080/data/zip/page/querylanguagethemes", params);
        if (res == null || res.trim().equals("") || res.trim().equals("null")) {
            return null;
        } else {
            try {
                final JSONObject jsonObject = new JSONObject(res);
                final int status = jsonObject.getInt("status");
                if (status == 200) {
                    final String baseUrl = jsonObject.getString("baseurl");

                    final JSONArray jArr1 = jsonObject.getJSONArray("sorts");

                    // A reply without sorts makes getJSONArray throw, so control goes to the catch
                    // block and null is returned before any theme is read.
                    if (jArr1 != null) {
                        final int len = jArr1.length();
                        final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
                        for (int i = 0; i < len; i++) {
                            final JSONObject jObj = jArr1.getJSONObject(i);

                            final int id = jObj.getInt("sortId");
                            final String name = jObj.getString("sortName");

                            TabInfo tab;
                            // Each tab takes the server's sortId, its position i in the sorts
                            // array and the sort name, and is tied to ThemeShopFragment.class.
                            tab = new TabInfo(id, i, name,
                                ThemeShopFragment.class);
                            tabs.add(tab);
                        }

                        // Tabs are saved before the data array is parsed, so they are kept even if
                        // a later theme entry fails to parse.
                        ThemeManager.getInstance().saveThemeShopTags(
                            context, tabs);
                    }

                    result = new ArrayList<ThemeInfo>();
                    final JSONArray jArr = jsonObject.getJSONArray("data");

                    if (jArr != null) {
                        final int len = jArr.length();
                        for (int i = 0; i < len; i++) {
                            final JSONObject jObj = jArr.getJSONObject(i);
                            final int id = jObj.getInt("id");
                            final String packagename = jObj
                                .getString("package_name");
                            final String name = jObj.getString("name");
                            final int ver = jObj.getInt("version_code");
                            final String md5 = jObj.getString("content");
                            final int weight = jObj.getInt("weight");
                            // Remember the weight of the last theme of this sort for paging.
                            if (i == len - 1) {
                                // With 20 entries only the weight of entry 19 is stored; an empty
                                // data array leaves any earlier value for this resType in place.
                                RuntimeState.resourceMap.put(resType, weight);
                            }
                            final int star = jObj.getInt("star");
                            final int coin = jObj.getInt("coin");
                            final int discount = jObj.getInt("discount");
                            final String download = jObj.getString("download");
                            final String coverIndex = jObj
                                .getString("cover_url");
                            String angle = jObj.getString("angle");
                            // With baseurl "B/" and package "p", icon is "B/icon/p.png", the zip
                            // is "B/zip/p.zip", and with cover_url "3" the cover is
                            // "B/cover/3/p.png".
                            final String icon = baseUrl + "icon/"
                                + packagename + ".png";
                            final String theme = baseUrl + "zip/" + packagename
                                + ".zip";
                            final String cover = baseUrl + "cover/"
                                + coverIndex + '/' + packagename + ".png";
                            // An empty angle stays empty; otherwise it becomes baseurl + "angle/"
                            // + angle + ".png", for example "B/angle/x.png".
                            if (!angle.equals("")) {
                                angle = baseUrl + "angle/"
                                    + angle + ".png";
                            }
                            // The diff field is passed as the preview and content as the md5
                            // argument, in the ThemeInfo constructor order.
                            final String preview = jObj.getString("diff");
                            final ThemeInfo info = new ThemeInfo(id, packagename,
                                ver, name, md5, icon, theme, cover,
                                weight, star,
                                coin, discount, angle, preview,
                                baseUrl, download);
                            result.add(info);
                        }
                    }
                }
            } catch (final Exception e) {
                // Any exception, such as a missing key in one entry, stops the loop; themes
                // already added are still returned in the partial list.
                e.printStackTrace();
            }
        }
        return result;
    }
}
