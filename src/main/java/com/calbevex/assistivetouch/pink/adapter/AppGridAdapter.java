/*
 * Builds a vertical list with one row per letter group: a letter button above a grid of that
 * group's apps, filled by a new AppListAdapter on every bind. Each row's inner grid sends taps
 * back to onItemClick here, long presses to GridItemLongClickListener and scroll-end events to
 * GridScrollListener. The mode field picks the tap action: 1010 saves a favor for panelId, 1012
 * saves a FavorItem through ChannelNotification, 1013 toggles a check mark and reports it, and any
 * other mode launches the app. onItemClick sends to handler in every mode, so setHandler is
 * expected to have supplied one first.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.bean.AppInfo;
import com.calbevex.assistivetouch.pink.bean.FavorItem;
import com.calbevex.assistivetouch.pink.channel.ChannelNotification;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.ui.FullShowGridView;
import com.calbevex.easytouch.EasyTouchService;

import java.util.ArrayList;
import java.util.HashMap;

public final class AppGridAdapter extends BaseAdapter implements OnItemClickListener {
    /**
     * Static, so the seven-argument constructor and setSharedPanelId change it for every instance;
     * only mode 1013 passes it to the inner grid's adapter.
     */
    public static int sharedPanelId;
    public Context context;
    /**
     * Maps each key in letters to the apps of that group; getView looks a row's apps up here by
     * its letter.
     */
    public HashMap<String, ArrayList<AppInfo>> appsByLetter;
    /**
     * Overwritten on each getView with the group of the row just bound, so it holds the most
     * recently drawn row's apps, not a chosen one.
     */
    public ArrayList<AppInfo> currentApps;
    /**
     * Ordered row keys, one row per entry; a "*" at index 0 marks a special first group that gets
     * its own layout and no letter text.
     */
    private ArrayList<String> letters;
    /**
     * Position to the last row view returned for it; getItem reads from here.
     */
    private HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
    Handler handler;
    int mode;
    /**
     * Favor slot id passed to DeviceSettings.saveFavor in mode 1010.
     */
    private int panelId;
    /**
     * Only used in mode 1013; stays null with the five-argument constructor unless
     * setSelectedNames is called.
     */
    private ArrayList<String> selectedNames;

    public AppGridAdapter(HashMap<String, ArrayList<AppInfo>> appsByLetter,
            ArrayList<String> letters, Context context, int mode, int panelId) {
        this.appsByLetter = appsByLetter;
        this.context = context;
        this.letters = letters;
        this.mode = mode;
        this.panelId = panelId;
    }

    public AppGridAdapter(HashMap<String, ArrayList<AppInfo>> appsByLetter,
            ArrayList<String> letters, Context context, int mode, int panelId,ArrayList<String> selectedNames, int sharedPanelId) {
        this.appsByLetter = appsByLetter;
        this.context = context;
        this.letters = letters;
        this.mode = mode;
        this.panelId = panelId;
        this.selectedNames = selectedNames;
        // Writes the static field, so this also changes sharedPanelId for adapters that already
        // exist.
        AppGridAdapter.sharedPanelId = sharedPanelId;
    }

    public static void setSharedPanelId(int sharedPanelId) {
        AppGridAdapter.sharedPanelId = sharedPanelId;
    }

    /**
     * Opens the system app-details screen for packageName and is shared with
     * GridItemLongClickListener. API 9 and up use the settings action with a package: URI; older
     * releases name the InstalledAppDetails activity directly and pass the package under "pkg" on
     * API 8 or the longer key on earlier levels.
     */
    static void openPackageDetails(Context context, String packageName) {
        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= 9) { // 2.3 and above
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", packageName, null);
            intent.setData(uri);
        } else { // 2.2 or below
            final String appPkgName = (apiLevel == 8 ? "pkg"
                    : "com.android.settings.ApplicationPkgName");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, packageName);
        }
        // NEW_TASK lets this start from a non-Activity context such as a service; the fade
        // transition below is applied only when the context is an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * A null argument is ignored, leaving the earlier handler in place.
     */
    public final void setHandler(Handler handler) {
        if (handler != null) {
            this.handler = handler;
        }
    }
    
    public final void setSelectedNames(ArrayList<String> selectedNames) {
        this.selectedNames = selectedNames;
    }

    /**
     * Counts letter groups, not apps; each row holds a whole group.
     */
    public final int getCount() {
        return letters.size();
    }

    /**
     * Returns the cached row View, never an AppInfo, and null when no row has been built for that
     * position yet.
     */
    public final Object getItem(int position) {
        if (viewCache.size() == 0) {
            return null;
        }
        return viewCache.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView only when its holder was built for the same letter, because the layout
     * and background depend on the letter and its position; otherwise a new row is inflated. The
     * letter button and the inner grid's adapter are rebound on every call.
     */
    public final View getView(final int position, View convertView, ViewGroup parent) {
        GridHolder holder = null;
        View view = convertView;

        String letter = letters.get(position);
        boolean isEqual = false;
        if (convertView != null) {
            holder = (GridHolder) convertView.getTag();
            isEqual = letter.equals(holder.letter);
        }
        // A recycled row from a different letter is dropped rather than rebound, so the "*" layout
        // and the first/center/last backgrounds are never carried to the wrong row.
        if (convertView == null || !isEqual) {
            if (position == 0 && "*".equals(letter)) {
                // header row for the "*" group
                view = View.inflate(context, R.layout.all_apps_list_view_item, null);
            } else {
                view = View.inflate(context, R.layout.all_apps_list_view_item_other, null);
                // With "*" first, the lettered rows start at 1. Example: letters [*, A, B, C]
                // gives A first, B center, C last; [A, B, C] gives A first (position 0), B center,
                // C last. For [*, A] position 1 is both first and last, and the first-row check
                // wins.
                String firstLetter = letters.get(0);
                if (firstLetter.equals("*")) {
                    if (position == 1) {
                        view.setBackgroundResource(R.drawable.search_app_first_background);
                    } else if (position == letters.size() - 1) {
                        view.setBackgroundResource(R.drawable.search_app_last_background);
                    } else {
                        view.setBackgroundResource(R.drawable.search_app_center_background);
                    }
                } else {
                    if (position == 0) {
                        view.setBackgroundResource(R.drawable.search_app_first_background);
                    } else if (position == letters.size() - 1) {
                        view.setBackgroundResource(R.drawable.search_app_last_background);
                    } else {
                        view.setBackgroundResource(R.drawable.search_app_center_background);
                    }
                }
            }
            // The holder records the letter so the reuse test above can match it on later calls.
            holder = new GridHolder(this);
            holder.gridView = (FullShowGridView) view.findViewById(R.id.gv);
            holder.gridView.setOnItemClickListener(this);
            holder.gridView.setOnItemLongClickListener(new GridItemLongClickListener(this));
            // Scroll-end of the inner grid reaches the handler as message 1001 through
            // GridScrollListener.
            holder.gridView.setOnScrollEndListener(new GridScrollListener(this));
            holder.letterButton = (Button) view.findViewById(R.id.iv_all_apps_first_letter);
            holder.letter = letter;
            view.setTag(holder);
        }

        // The "*" group shows a background image with empty text; other groups show their letter.
        if ("*".equals(letter)) {
            holder.letterButton.setBackgroundResource(R.drawable.recent_background_big);
            holder.letterButton.setText("");
        } else {
            holder.letterButton.setText(letter);
            holder.letterButton.setBackgroundResource(R.drawable.first_letter_background);
        }
        currentApps = appsByLetter.get(letters.get(position));
        // Only mode 1013 gives the inner adapter the selection list and shared panel id; all other
        // modes use the two-argument form.
        if (mode == 1013) {
            holder.gridView.setAdapter(new AppListAdapter(currentApps, context,selectedNames ,AppGridAdapter.sharedPanelId, mode));
        } else {
            holder.gridView.setAdapter(new AppListAdapter(currentApps, context));
        }

        // Stored under position, so the entry for a position is replaced each time that row is
        // bound again.
        viewCache.put(position, view);
        return view;
    }

    /**
     * parent is the inner grid of the row that was tapped, not this adapter's list.
     */
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Saves the tapped app as favor slot panelId, sends 1002 to the handler, then broadcasts
        // ACTION_OPEN_TOUCH with the favor panel's id.
        if (mode == 1010) {
            AppInfo app = (AppInfo) parent.getItemAtPosition(position);
            DeviceSettings.getInstance();
            DeviceSettings.saveFavor(context.getApplicationContext(), panelId,
                    app.resolveInfo.activityInfo.packageName, app.resolveInfo.activityInfo.name);
            handler.sendEmptyMessage(1002);
            Intent updateFavor = new Intent(EasyTouchService.ACTION_OPEN_TOUCH);
            updateFavor.putExtra("panel_id", R.id.lay_favor);
            context.sendBroadcast(updateFavor);
        } else if (mode == 1012) {
            AppInfo app = (AppInfo) parent.getAdapter().getItem(position);
            ResolveInfo info = app.resolveInfo;
            // Mode 1012 needs context to be an Activity; the slot comes from its launching
            // intent's "position" extra, 0 when absent, and the item type is 100.
            Intent intent = ((Activity) context).getIntent();
            FavorItem favorItem = new FavorItem();
            favorItem.position = intent.getIntExtra("position", 0);
            favorItem.type = 100;
            favorItem.packageName = info.activityInfo.packageName;
            favorItem.className = info.activityInfo.name;
            ChannelNotification.saveItem(context.getApplicationContext(), favorItem);
            // update panel
            Intent update = new Intent(ChannelNotification.updateAction);
            context.sendBroadcast(update);
            handler.sendEmptyMessage(1002);
        }else if(mode == 1013){
            AppInfo app = (AppInfo) parent.getAdapter().getItem(position);
            // The tapped cell's tag is an AppItemHolder from the inner grid's adapter; its
            // indicator view is the check mark.
            AppItemHolder holder = (AppItemHolder) v.getTag();
            String packageName = app.resolveInfo.activityInfo.packageName;
            // toggle the check mark and report the new state
            int checkState;
            // isShown is also false when an ancestor is hidden, so a shown mark becomes hidden and
            // reports 0, otherwise it becomes visible and reports 1.
            if(holder.indicator.isShown()){
                checkState = 0;
                holder.indicator.setVisibility(View.GONE);
            }else{
                checkState = 1;
                holder.indicator.setVisibility(View.VISIBLE);
            }
            // Message what 1013 carries the new state in arg1 and the package name in obj.
            Message message = handler.obtainMessage(1013);
            message.arg1 = checkState;
            message.obj = packageName;
            handler.sendMessage(message);
        }else {
            // Launches the tapped app by explicit component; 1002 is sent only when startActivity
            // returns, and any exception is printed and dropped.
            try {
                AppInfo app = (AppInfo) parent.getItemAtPosition(position);
                Intent myIntent = new Intent();
                myIntent.setComponent(new ComponentName(app.resolveInfo.activityInfo.packageName,
                        app.resolveInfo.activityInfo.name));
                context.startActivity(myIntent);
                handler.sendEmptyMessage(1002);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
