package com.calbevex.easytouch;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Inflates getLayoutId() into rootView, then lets the subclass find its views in initViews(). */
public abstract class BaseFragment extends Fragment {
	protected View rootView;

	protected abstract int getLayoutId();

	protected abstract void initViews();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(getLayoutId(), container, false);
		initViews();
		return rootView;
	}

	public Context getActivityContext() {
		return getActivity();
	}
}
