/*
 * Builds the help page from SettingAcitivity's column and addRow helpers and makes two rows
 * clickable by spanning their whole text. It sets NEWMESSAGES to false in the HelpDesk preferences
 * and posts a runnable to the scroll view.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.simpletools.common.BaseActivity;

/**
 * Help: the questions and answers, a link to the root explanation and a link that removes the
 * lock-screen device admin. Opening it clears the helpdesk red dot.
 */
public class QAndAHelpAcitivity extends BaseActivity {
	ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout column = SettingAcitivity.column(this);
		// column() adds the column directly to a ScrollView, so its parent is that ScrollView and
		// the cast holds.
		scrollView = (ScrollView) column.getParent();
		SettingAcitivity.addRow(column, R.string.help_text);
		link(SettingAcitivity.addRow(column, R.string.str_what_is_root), new ClickableSpan() {
			public void onClick(View view) {
				startActivity(new Intent(QAndAHelpAcitivity.this, RootDetailActivity.class));
			}
		});
		link(SettingAcitivity.addRow(column, R.string.help_deactivate), new AdminDeactivateSpan(this));
		// commit writes synchronously, so the flag is stored before onCreate returns.
		getSharedPreferences("HelpDesk", MODE_PRIVATE).edit().putBoolean("NEWMESSAGES", false).commit();
		// Posting to the view's queue makes the runnable run after the views have been laid out,
		// not during onCreate.
		scrollView.post(new ScrollToTopRunnable(this));
	}

	private static void link(TextView view, ClickableSpan span) {
		SpannableString text = new SpannableString(view.getText());
		// The span covers the full text from 0 to its length, so a tap anywhere on the row
		// triggers it.
		text.setSpan(span, 0, text.length(), 0);
		view.setText(text);
		// Without a LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
		view.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
