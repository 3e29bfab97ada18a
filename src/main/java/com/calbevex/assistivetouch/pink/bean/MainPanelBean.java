package com.calbevex.assistivetouch.pink.bean;

/**
 * A main-panel slot as the item picker sees it: the function type and the slot position. The
 * function groups list the types offered in each section of the picker.
 */
public class MainPanelBean extends PanelTag {

	public static final int[] MAIN_FUNCTIONS = { 1, 2, 3, 6, 7, 8, 12, 13, 14, 15, 16 };
	public static final int[] ROOT_FUNCTIONS = { 1101, 1102, 1103, 1104 };
	public static final int[] SETTINGS_FUNCTIONS = { 1001, 1002, 1003, 1004, 1005, 1006, 1007,
			1008, 1009, 1010, 1011 };
	public static final int[] TOOLBOX_FUNCTIONS = { 901, 902, 903, 904 };
	public static final int[] CAMERA_FUNCTIONS = { 501, 502, 503, 504 };
	public static final int[] MOBILE_PHONE_FUNCTIONS = { 401, 402, 403, 404 };

	public int functionType;
	public int position;
}
