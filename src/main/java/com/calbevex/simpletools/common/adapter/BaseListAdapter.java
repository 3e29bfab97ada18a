package com.calbevex.simpletools.common.adapter;

import java.util.List;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter over a list. A subclass returns its row layout id from getItemId; new rows are
 * inflated from it and every row is filled by bindView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	private final List<T> list;

	public BaseListAdapter(List<T> list) {
		this.list = list;
	}

	public List<T> getIntents() {
		return list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate((int) getItemId(position), parent, false);
		}
		return bindView(position, convertView, parent);
	}

	public abstract View bindView(int position, View view, ViewGroup parent);
}
