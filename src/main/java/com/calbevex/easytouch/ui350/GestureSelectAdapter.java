/*
 * Binds ActionItem rows for the gesture selection list, forcing each row to a fixed height read
 * from a dimension resource. A row is drawn in one of three ways. Action -1 is a disabled
 * placeholder. Id 0 is the "none" choice. Every other row shows its icon, its label and a
 * description when one exists. Every branch sets visibility and enabled state explicitly, so a
 * recycled view never keeps the look of the row it showed before.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.bean.ActionItem;
import com.calbevex.simpletools.common.adapter.BaseListAdapter;
import com.calbevex.simpletools.common.util.TextHelper;

import java.util.ArrayList;

final class GestureSelectAdapter extends BaseListAdapter<ActionItem>
{
	final GestureSelectActivity350 activity;
	/**
	 * The list is passed raw to BaseListAdapter, which supplies the items that getItem reads.
	 */
	public GestureSelectAdapter(GestureSelectActivity350 activity,ArrayList list){
		super(list);
		this.activity=activity;
	}
	@Override
	public final View bindView(int position, View view, ViewGroup viewgroup)
	{
		Context context = viewgroup.getContext();
		ActionItem actionItem = (ActionItem)getItem(position);
		// getDimension returns pixels as a float, and the cast truncates; for example, 72.6 px
		// becomes a height of 72.
		AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)context.getResources().getDimension(R.dimen.main_panel_select_height));
		view.setLayoutParams(layoutparams);
		TextView tvName = (TextView)view.findViewById(R.id.tv_name);
		ImageView ivIcon = (ImageView)view.findViewById(R.id.iv_icon);
		TextView tvDesc = (TextView)view.findViewById(R.id.tv_desc);
		// An action of -1 marks a row with no icon or name that cannot be clicked or enabled. Its
		// description view is not touched. Other rows undo this, as the view may be recycled.
		if(actionItem.action == -1)
		{
			 ivIcon.setVisibility(View.GONE);
			 tvName.setVisibility(View.GONE);
	         view.setClickable(false);
	         view.setOnClickListener(null);
	         view.setEnabled(false);
	         return view;
		}
		else
		{
			ivIcon.setVisibility(View.VISIBLE);
			tvName.setVisibility(View.VISIBLE);
			// Keeping the row unclickable lets the ListView handle the tap and call its item click
			// listener, rather than the row taking the click itself.
			view.setClickable(false);
			view.setEnabled(true);
			// Id 0 shows the "none" label with no icon and no description.
			if(actionItem.id == 0)
			{
				ivIcon.setImageDrawable(null);
				tvName.setText(R.string.none);
				// The description is hidden here too, because a recycled view may still show a
				// description from an earlier row.
				tvDesc.setVisibility(View.GONE);
			} else
			{
				ivIcon.setImageDrawable(actionItem.getIcon(context));
				tvName.setText(actionItem.getLabel(context));
				 String descstr = ActionItem.getActionDesc(context, actionItem.action);
				 if(!TextHelper.isEmpty(descstr))
				 {
					 tvDesc.setText(descstr);
					 tvDesc.setVisibility(View.VISIBLE);
				 }
				 else
				 {
				 // With no description text, the view is hidden so it takes no space in the
				 // fixed-height row.
				 tvDesc.setVisibility(View.GONE);
				 }
			}
		}
		return view;
	}
	@Override
	public final long getItemId(int i)
	{
		// Every position returns the same value, the row layout's resource id, so items are not
		// told apart by id.
		return R.layout.item_gesture_select;
	}
}
