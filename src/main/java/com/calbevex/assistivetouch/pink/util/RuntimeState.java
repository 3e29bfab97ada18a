/*
 * Holds process-wide mutable state in plain static fields with no synchronization, so every caller
 * shares the same tab list, flags, map, task list and current task.
 */
package com.calbevex.assistivetouch.pink.util;

import com.calbevex.assistivetouch.pink.model.ThemeInfo;
import com.calbevex.easytouch.ui350.ThemeShopActivity.TabInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 保存运行时状态.
 */
public final class RuntimeState {

	/** 当前选择的选项卡 */
	public static int selectedTab = 0;

	/** 所有选项卡信息 */
	public static ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();

	public static boolean ready = true;

	public static boolean refreshing = false;

	public static HashMap<Integer, Integer> resourceMap = new HashMap<Integer, Integer>();
	
    /** 最近任务 */
    public static ArrayList<ThemeInfo> recentTasks = new ArrayList<ThemeInfo>();
	/** 当前的任务 */
	public static ThemeInfo currentTask = null;
}
