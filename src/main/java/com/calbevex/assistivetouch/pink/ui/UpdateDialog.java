/*
 * Builds the dialog's views in code in onCreate and handles both buttons in onClick. The
 * UpdateInfo given to the constructor drives both: its titles, verName and descriptions fill the
 * text, and its linkUrl goes to DownloadService. The dialog listens to both buttons and tells them
 * apart through the downloadButton field, which onCreate sets.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.bean.UpdateInfo;
import com.calbevex.assistivetouch.pink.util.StorageUtils;
import com.calbevex.common.download.DownloadService;

/**
 * Shows a new version: its titles (its name when it has none), then every description. Download has
 * DownloadService fetch the version's package into the download folder (DownloadTask adds
 * ".zip" to the name); Later closes the dialog.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
	/**
	 * Read in onCreate and onClick without a null check, so the constructor needs a non-null info.
	 */
	private final UpdateInfo info;
	private Button downloadButton;

	public UpdateDialog(Context context, int theme, UpdateInfo info) {
		super(context, theme);
		this.info = info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView below, because requesting a window feature after the
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Context context = getContext();
		// 16dp in pixels: at density 2.0 the padding is 32px, and the cast drops any fraction.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		TextView title = new TextView(context);
		title.setTextSize(18);
		// A null or empty title list falls back to the version name.
		boolean titled = info.titles != null && !info.titles.isEmpty();
		title.setText(context.getString(R.string.update_dialog_title, titled ? TextUtils.join(", ", info.titles) : info.verName));
		layout.addView(title);
		StringBuilder text = new StringBuilder();
		// Each description gets a trailing newline, and trim below drops the last one, so three
		// descriptions give three lines.
		for (int i = 0; info.descriptions != null && i < info.descriptions.size(); i++) {
			text.append(info.descriptions.get(i)).append('\n');
		}
		TextView description = new TextView(context);
		description.setText(text.toString().trim());
		layout.addView(description);
		LinearLayout buttons = new LinearLayout(context);
		Button laterButton = new Button(context);
		laterButton.setText(R.string.update_dialog_later);
		laterButton.setOnClickListener(this);
		buttons.addView(laterButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		downloadButton = new Button(context);
		downloadButton.setText(R.string.update_dialog_download);
		downloadButton.setOnClickListener(this);
		buttons.addView(downloadButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(buttons);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		if (v == downloadButton && info.linkUrl != null && info.linkUrl.length() > 0) {
			String path = StorageUtils.getQuickTouchDownloadPath(getContext(), info.linkUrl);
			Intent intent = new Intent(getContext(), DownloadService.class);
			intent.putExtra(DownloadService.EXTRA_URL, info.linkUrl);
			// Everything up to the last slash is the folder and the rest is the file name, so
			// "/sdcard/dl/app.zip" gives "/sdcard/dl/" and "app.zip"; a path with no slash gives
			// an empty folder.
			intent.putExtra(DownloadService.EXTRA_SAVE_DIR, path.substring(0, path.lastIndexOf('/') + 1));
			intent.putExtra(DownloadService.EXTRA_FILE_NAME, path.substring(path.lastIndexOf('/') + 1));
			getContext().startService(intent);
		}
		// Runs on every tap, so Later, or Download with a null or empty link, only closes the
		// dialog.
		dismiss();
	}
}
