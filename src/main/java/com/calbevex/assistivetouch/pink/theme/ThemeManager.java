/*
 * Applies themes across the app and manages theme packages. A singleton decides whether the active
 * theme is the app's own resources or an unpacked theme package. For a package, it reads selector
 * XML, colour XML and image files and posts the resulting drawables to views on the main thread.
 * Theme files are looked up first in the app's private files directory for the active package,
 * then in a shared theme directory chosen from external storage, a second card path or internal
 * storage. A failure at any step falls back to the bundled resource of the same name. Decoded
 * bitmaps share one path-keyed cache, and theme state lives in three preference files that the
 * server-sync, download, delete and backup helpers also read and write.
 */
package com.calbevex.assistivetouch.pink.theme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.bean.AppInfo2;
import com.calbevex.assistivetouch.pink.data.HttpApiClient;
import com.calbevex.assistivetouch.pink.model.ThemeInfo;
import com.calbevex.assistivetouch.pink.api.ThemeSyncApi;
import com.calbevex.assistivetouch.pink.ui.AppSelectDialog;
import com.calbevex.assistivetouch.pink.ui.ThemeShopFragment;
import com.calbevex.assistivetouch.pink.util.AppConfig;
import com.calbevex.assistivetouch.pink.util.StorageUtils;
import com.calbevex.assistivetouch.pink.util.HttpClient2;
import com.calbevex.assistivetouch.pink.util.ThemeBitmapCache;
import com.calbevex.assistivetouch.pink.util.ThemeSyncUtil;
import com.calbevex.easytouch.Application;
import com.calbevex.easytouch.ui350.MyThemeActivity;
import com.calbevex.easytouch.ui350.ThemeShopActivity;
import com.calbevex.simpletools.common.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/*
 * 主题管理类
 */
public class ThemeManager {
	
	/**
	 * Simple class name, usable as a log tag.
	 */
	private final static String TAG = ThemeManager.class.getSimpleName();
	
	//所有主题的存放目录
	public static String themeDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/easytouch_theme/";
	
	
	//外置sdcard1上的主题目录
	public static String sdcardThemeDir = "/" +
			Environment.getExternalStorageDirectory().getAbsolutePath().split("/")[1] + "/sdcard1" + "/easytouch_theme/";
	
	//内置主题目录，只考虑sdcard无法写的情况
	private static String internalThemeDir = "/data/data/" + Application.getInstance().getPackageName() + "/files/";
	
	
	/**
	 * Overwritten with the directory picked on every call to getThemeDirectory.
	 */
	private static String currentThemeDir = "";
	
	//单例
	private static ThemeManager instance = null;
	
	
	
	/**
	 * Bitmap cache shared by all loaders in this instance. Keys are image paths without extension,
	 * or "<package>/drawable-xhdpi/<name or id>" for bundled resources, so one decoded bitmap is
	 * reused across views and selector states.
	 */
	ThemeBitmapCache bitmapCache = null;
	
	/**
	 * Bound to the main looper. Every post helper sends its PostDrawableTask through this handler,
	 * so the set*Background methods may run on worker threads while the view itself is changed on
	 * the UI thread.
	 */
	final Handler mainHandler = new Handler(Looper.getMainLooper());
	
	//付费主题SharedPreference文件
	public final String paidThemePrefName = "config_paid_theme";
	//付费主题bakSharedPreference文件
	public final String themeBakPrefName = "theme_bak";
	
	
	/**
	 * Each instance gets its own new cache, so replacing the singleton through clearInstance also
	 * drops the old cache along with the old instance.
	 */
	private ThemeManager(){
		bitmapCache = new ThemeBitmapCache();
	}
	
	//返回单例
	public static ThemeManager getInstance(){
		// The instance is created on first use. After clearInstance sets it back to null, the next
		// call builds a fresh instance with an empty bitmap cache.
		if(instance == null){
			instance = new ThemeManager();
		}
		return instance;
	}
	
	/**
	 * 设置view背景图
	 */
	@SuppressWarnings("deprecation")
	public void setViewBackground(View view,Context context, String subDirectory, String fileName){
		
		// When the saved theme package equals the app's own package, the default theme is active
		// and only bundled resources are used. Otherwise a "drawable" subdirectory names a
		// selector XML whose pressed (0) and normal (1) images become a StateListDrawable. Any
		// other subdirectory is treated as a single image file. The result always goes to
		// PostDrawableTask with index 0.
		try {
			if(context.getPackageName().equals(getThemePackageName(context))){
				postToView(view, 0, loadFallbackDrawable(context, subDirectory, fileName));
			}else{
				if(subDirectory.equals("drawable")){
					StateListDrawable selectorDrawable = new StateListDrawable();
					// StateListDrawable uses the first state set that matches, in insertion order.
					// The pressed entry must therefore be added before the not-pressed one, which
					// also serves as the default.
					selectorDrawable.addState(new int[]{android.R.attr.state_pressed}, loadThemeDrawable(context,subDirectory,fileName,0));
					selectorDrawable.addState(new int[]{-android.R.attr.state_pressed}, loadThemeDrawable(context,subDirectory,fileName,1));
					postToView(view, 0, selectorDrawable);
				}else if(subDirectory.equals("drawable-hdpi")){
					postToView(view, 0, loadImageDrawable(context, subDirectory, fileName));
				}else{
					postToView(view, 0, loadImageDrawable(context, subDirectory, fileName));
				}
			}
		} catch (Exception e) {
			// Any failure while loading theme files, such as a missing image, retries with the
			// bundled resource. A second failure is swallowed, so the view keeps its previous
			// background.
			try {
				postToView(view, 0, loadFallbackDrawable(context, subDirectory, fileName));
			} catch (Exception e1){
				
			}
		}
	}
	
	/**
	 * Uses the same source selection as setViewBackground but posts through postViewDrawable. The
	 * inner catch retries with bundled resources, and the outer catch only logs if that retry also
	 * throws.
	 */
	public void setViewBackgroundOrFallback(View view,Context context, String subDirectory, String fileName){
		try {
			try {
				if(context.getPackageName().equals(getThemePackageName(context))){
					postViewDrawable(context, view, loadFallbackDrawable(context, subDirectory, fileName));
				}else{
					if(subDirectory.equals("drawable")){
						StateListDrawable selectorDrawable = new StateListDrawable();
						selectorDrawable.addState(new int[]{android.R.attr.state_pressed}, loadThemeDrawable(context,subDirectory,fileName,0));
						selectorDrawable.addState(new int[]{-android.R.attr.state_pressed}, loadThemeDrawable(context,subDirectory,fileName,1));
						postViewDrawable(context, view , selectorDrawable);
					}else if(subDirectory.equals("drawable-hdpi")){
						postViewDrawable(context, view, loadImageDrawable(context, subDirectory, fileName));
					}else{
						postViewDrawable(context, view, loadImageDrawable(context, subDirectory, fileName));
					}
				}
			} catch (Exception e) {
				postViewDrawable(context, view, loadFallbackDrawable(context, subDirectory, fileName));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 在主线程设置view背景
	 * @param context
	 * @param view
	 * @param drawable
	 */
	private void postViewDrawable(Context context,View view, Drawable drawable){
		// Index 0 is the same code postToView uses for plain view backgrounds, so both helpers
		// produce identical tasks.
		PostDrawableTask task = new PostDrawableTask(this, 0, view, drawable);
		mainHandler.post(task);
	}
	
	/**
	 * 设置imageView 图标
	 */
	public void setImageBackground(ImageView imageView, Context context, String loadingLocation, String fileName){
		// Image views get a three-state selector: pressed (0), unpressed and selected (2), and
		// unpressed and unselected (3). On the themed path each state comes from
		// loadSelectedThemeDrawable; the bundled path uses loadFallbackDrawableStates with the
		// same three states. Results are always posted with index 1.
		try {
			if(context.getPackageName().equals(getThemePackageName(context))){
				postToImageView(imageView,1, loadFallbackDrawableStates(context, loadingLocation, fileName));
			}else{
				if(loadingLocation.equals("drawable")){
					StateListDrawable selectorDrawable = new StateListDrawable();
					selectorDrawable.addState(new int[]{android.R.attr.state_pressed}, loadSelectedThemeDrawable(context,loadingLocation,fileName,0));
					// Pressed is added first, so it wins whatever the selection. The two remaining
					// sets split on state_selected, so together the three entries cover every
					// combination of the two flags.
					selectorDrawable.addState(new int[]{-android.R.attr.state_pressed, android.R.attr.state_selected}, loadSelectedThemeDrawable(context,loadingLocation,fileName,2));
					selectorDrawable.addState(new int[]{-android.R.attr.state_pressed, -android.R.attr.state_selected}, loadSelectedThemeDrawable(context,loadingLocation,fileName,3));
					postToImageView(imageView,1, selectorDrawable);
				}else if(loadingLocation.equals("drawable-hdpi")){
					postToImageView(imageView,1, loadImageDrawable(context, loadingLocation, fileName));
				}else{
					postToImageView(imageView,1, loadImageDrawable(context, loadingLocation, fileName));
				}
			}
			}
		 catch (Exception e) {
			try {
				postToImageView(imageView,1, loadFallbackDrawableStates(context, loadingLocation, fileName));
			} catch (Exception e1){
				
			}
		}
	}
	
	/**
	 * 指定层级别设置imageView 图标
	 * @param view
	 * @param context
	 * @param subDirectory
	 * @param fileName
	 * @param index
	 */
	public void setImageBackgroundAt(ImageView view, Context context, String subDirectory, String fileName, int index){
		// Behaves like setViewBackground with the two-state pressed/normal selector. The
		// difference is that the caller chooses the index handed to PostDrawableTask instead of a
		// fixed value.
		try {
			if(context.getPackageName().equals(getThemePackageName(context))){
				postToImageView(view, index, loadFallbackDrawable(context, subDirectory, fileName));
			}else{
				if(subDirectory.equals("drawable")){
					StateListDrawable selectorDrawable = new StateListDrawable();
					selectorDrawable.addState(new int[]{android.R.attr.state_pressed}, loadThemeDrawable(context,subDirectory,fileName,0));
					selectorDrawable.addState(new int[]{-android.R.attr.state_pressed}, loadThemeDrawable(context,subDirectory,fileName,1));
					postToImageView(view, index, selectorDrawable);
				}else if(subDirectory.equals("drawable-hdpi")){
					postToImageView(view,index, loadImageDrawable(context, subDirectory, fileName));
				}else{
					postToImageView(view, index, loadImageDrawable(context, subDirectory, fileName));
				}
			}
		} catch (Exception e) {
			try {
				postToImageView(view, index, loadFallbackDrawable(context, subDirectory, fileName));
			} catch (Exception e1){
				
			}
		}
	}
	
	
	/**
	 * Three-state variant for text views, with the same pressed, selected and unselected entries
	 * as setImageBackground. Every outcome, including the bundled fallback, is posted through
	 * postToTextView with index 2.
	 */
	public  void setTextViewBackground(TextView text,Context context, String subDirectory, String fileName){
		try {
			if(context.getPackageName().equals(getThemePackageName(context))){
				postToTextView(text, loadFallbackDrawableStates(context, subDirectory, fileName), context);
			}else{
				if(subDirectory.equals("drawable")){
					StateListDrawable selectorDrawable = new StateListDrawable();
					selectorDrawable.addState(new int[]{android.R.attr.state_pressed}, loadSelectedThemeDrawable(context,subDirectory,fileName,0));
					selectorDrawable.addState(new int[]{-android.R.attr.state_pressed, android.R.attr.state_selected}, loadSelectedThemeDrawable(context,subDirectory,fileName,2));
					selectorDrawable.addState(new int[]{-android.R.attr.state_pressed, -android.R.attr.state_selected}, loadSelectedThemeDrawable(context,subDirectory,fileName,3));
					postToTextView(text, selectorDrawable , context);
				}else if(subDirectory.equals("drawable-hdpi")){
					postToTextView(text, loadImageDrawable(context, subDirectory, fileName), context);
				}else{
					postToTextView(text, loadImageDrawable(context, subDirectory, fileName), context);
				}
			}
		} catch (Exception e) {
			try {
				postToTextView(text, loadFallbackDrawableStates(context, subDirectory, fileName), context);
			} catch (Exception e1){
				
			}
		}
	}
	
	
	//主线程设置
	private void postToTextView(TextView text,Drawable drawable, Context context){
			// Index 2 is the code used for text-view targets. setTextViewBackgroundOrFallback
			// passes the same value through postToView.
			PostDrawableTask textDrawableRunnable = new PostDrawableTask(this, 2, text, drawable);
			mainHandler.post(textDrawableRunnable);
	}
	
	//子线程设置进入ui线程
	private void postToImageView(ImageView imageview, int index, Drawable drawable){
		// Forwards the caller's index unchanged. setImageBackground always passes 1, and
		// setImageBackgroundAt passes its own argument.
		PostDrawableTask postImageDrawableRunnable = new PostDrawableTask(this,index,imageview, drawable);
		mainHandler.post(postImageDrawableRunnable);
	}
	
	//子线程异步赋值
	private void postToView(View view, int index, Drawable drawable) {
		// Shared by the view and fallback paths. The index chosen by the caller decides how
		// PostDrawableTask applies the drawable.
		PostDrawableTask postViewDrawableRunnable = new PostDrawableTask(this,index,view,drawable);
		mainHandler.post(postViewDrawableRunnable);	
	}
	
	/**
	 * 应用类型对应的名称
	 */
	private static String appTypeName(int appType){
		// Maps 0, 1 and 2 to "calculator", "calendar" and "clock"; any other value gives an empty
		// string. The result serves as the preference key for a saved package in launchSystemApp
		// and as the substring findLaunchableApps looks for in package names.
		String app_typeName = "";
		switch (appType) {
		case 0:
			app_typeName = "calculator";
			break;
			
		case 1:
			app_typeName = "calendar";
			break;
		case 2:
			app_typeName = "clock";
			break;
		}
		return app_typeName;
	}
	
	 /**
	 * 得到selector颜色(pressed 0, normal 1)，返回色值加上黑色
	 * @param context
	 * @param color_prefix selector所在目录
	 * @param color_name selector文件
	 * @param subDir 颜色文件所在目录
	 * @param primaryFile 颜色文件
	 * @param fallbackFile 备用颜色文件
	 * @param i 状态
	 */
	private static int resolveColorValue(Context context, String color_prefix, String color_name, String subDir, String primaryFile, String fallbackFile,int i) throws Exception{
		int result = 0;
		// Resolves one state's colour. The selector file under color_prefix names a colour
		// reference, which is looked up first in subDir/primaryFile and then in
		// subDir/fallbackFile. The theme's private files directory is used when it exists as a
		// directory; otherwise the shared theme directory is used. The state is 0 for pressed and
		// 1 for normal.
		File resDir = new File(context.getFilesDir() + File.separator + getThemePackageName(context));
		//下载文件存在
		if(resDir.exists() && resDir.isDirectory()){
			
			String selectorPath = context.getFilesDir() + File.separator + getThemePackageName(context) + File.separator + color_prefix + File.separator + color_name;
			
			String colorsPath = context.getFilesDir() + File.separator + getThemePackageName(context) + File.separator + subDir + File.separator + primaryFile;
			
			String color_value = readSelectorColorFromFile(selectorPath, colorsPath, i);
			
			// If the primary colours file gives no value, the same selector reference is looked up
			// again in the fallback file.
			if(color_value == null || color_value == ""){
				colorsPath = context.getFilesDir() + File.separator + getThemePackageName(context) + File.separator + subDir + File.separator + fallbackFile;
				
				color_value =  readSelectorColorFromFile(selectorPath, colorsPath, i);
			}
			// When neither file yields a value, the app's white colour resource is returned.
			if(color_value == null || color_value == ""){
				result = context.getResources().getColor(R.color.white);
			}else{
				//取后六位
				if(color_value.length()>=6){
					// Keeps the last six hex digits. For "#FF8800", the one-character prefix "#"
					// is replaced by "0x", giving "0xFF8800". substring(2) then yields "FF8800",
					// which is parsed base 16 to 0xFF8800, and the app's black colour integer is
					// added. An eight-digit value such as "#80FF8800" loses its "#80" prefix the
					// same way, so any alpha written in the file is not carried over.
					color_value = color_value.replace(color_value.substring(0, color_value.length()-6), "0x") ;
					
					result = Integer.parseInt(color_value.substring(2),16) + (context.getResources().getColor(R.color.black));
				}else {
					// Values shorter than six characters cannot supply an RGB triple and give
					// white.
					result = context.getResources().getColor(R.color.white);
				}
				
			}
	   }else{
		   
			// The shared-directory branch joins paths with "/" and otherwise follows the same
			// primary, fallback and white order as the private branch.
			String selectorPath = getThemeDirectory() + getThemePackageName(context) + "/" + color_prefix + "/" + color_name;
			
			String colorsPath = getThemeDirectory() + getThemePackageName(context) + "/" + subDir + "/" + primaryFile;
			
			String color_value = readSelectorColorFromFile(selectorPath, colorsPath, i);
			
			if(color_value == null || color_value == ""){
				colorsPath = getThemeDirectory() + getThemePackageName(context) + "/" + subDir + "/" + fallbackFile;
				
				color_value =  readSelectorColorFromFile(selectorPath, colorsPath, i);
			}
			
			if(color_value == null || color_value == ""){
				result = context.getResources().getColor(R.color.white);
			}else{
				//取后六位
				if(color_value.length()>=6){
					color_value = color_value.replace(color_value.substring(0, color_value.length()-6), "0x") ;
					
					result = Integer.parseInt(color_value.substring(2),16) + (context.getResources().getColor(R.color.black));
				}else {
					result = context.getResources().getColor(R.color.white);
				}
				
			}
		
	}
	
	return result;
	}
	
	 /**
	 * 得到带选中状态的selector颜色(pressed 0, selected 2, unselected 3)，返回色值加上黑色
	 */
	private static int resolveSelectedColorValue(Context context, String color_prefix, String color_name, String subDir, String primaryFile, String fallbackFile,int i) throws Exception{
		// Uses the same lookup as resolveColorValue, but the selector is read by
		// readSelectedSelectorColorFromFile. i may be 0 (pressed), 2 (selected, not pressed) or 3
		// (neither). State 1 matches nothing in that reader and ends in white.
		int result = 0;
		File resDir = new File(context.getFilesDir() + File.separator + getThemePackageName(context));
		//下载文件存在
		if(resDir.exists() && resDir.isDirectory()){
			
			String selectorPath = context.getFilesDir() + File.separator + getThemePackageName(context) + File.separator + color_prefix + File.separator + color_name;
			
			String colorsPath = context.getFilesDir() + File.separator + getThemePackageName(context) + File.separator + subDir + File.separator + primaryFile;
			
			String color_value = readSelectedSelectorColorFromFile(selectorPath, colorsPath, i);
			
			if(color_value == null || color_value == ""){
				colorsPath = context.getFilesDir() + File.separator + getThemePackageName(context) + File.separator + subDir + File.separator + fallbackFile;
				
				color_value =  readSelectedSelectorColorFromFile(selectorPath, colorsPath, i);
			}
			if(color_value == null || color_value == ""){
				result = context.getResources().getColor(R.color.white);
			}else{
				//取后六位
				if(color_value.length()>=6){
					color_value = color_value.replace(color_value.substring(0, color_value.length()-6), "0x") ;
					
					result = Integer.parseInt(color_value.substring(2),16) + (context.getResources().getColor(R.color.black));
				}else {
					result = context.getResources().getColor(R.color.white);
				}
				
			}
	   }else{
		   
			String selectorPath = getThemeDirectory() + getThemePackageName(context) + "/" + color_prefix + "/" + color_name;
			
			String colorsPath = getThemeDirectory() + getThemePackageName(context) + "/" + subDir + "/" + primaryFile;
			
			String color_value = readSelectedSelectorColorFromFile(selectorPath, colorsPath, i);
			
			if(color_value == null || color_value == ""){
				colorsPath = getThemeDirectory() + getThemePackageName(context) + "/" + subDir + "/" + fallbackFile;
				
				color_value =  readSelectedSelectorColorFromFile(selectorPath, colorsPath, i);
			}
			
			if(color_value == null || color_value == ""){
				result = context.getResources().getColor(R.color.white);
			}else{
				//取后六位
				if(color_value.length()>=6){
					color_value = color_value.replace(color_value.substring(0, color_value.length()-6), "0x") ;
					
					result = Integer.parseInt(color_value.substring(2),16) + (context.getResources().getColor(R.color.black));
				}else {
					result = context.getResources().getColor(R.color.white);
				}
				
			}
		
	}
	
	return result;
	}
	
	public static ColorStateList createPressedColorStateList(Context context, String color_prefix,String color_name, String subDir, String primaryFile, String fallbackFile){
		// With the default theme, the app's own colour resource named color_name is returned
		// unchanged. Otherwise ".xml" is appended to the selector and colour file names. The list
		// is built from state 0 for pressed and state 1 for everything else.
		if(context.getPackageName().equals(getThemePackageName(context))){
			Resources res = context.getResources();
			int id = res.getIdentifier(color_name, "color", context.getPackageName());
			return res.getColorStateList(id);
		}else{
			
			ColorStateList colorList = null;
			try {
				// The second set, "not pressed", matches every state the first misses, so it
				// serves as the normal colour.
				int[][] states = new int[][] { new int[] { android.R.attr.state_pressed}, new int[] {-android.R.attr.state_pressed} };
				int[] colors = new int[] {resolveColorValue(context,color_prefix,color_name+".xml", subDir, primaryFile+".xml", fallbackFile+".xml",0),resolveColorValue(context, color_prefix, color_name+".xml", subDir, primaryFile+".xml", fallbackFile+".xml",1) };
				colorList = new ColorStateList(states, colors);
			} catch (Exception e) {
				// On any failure, the app's own colour resource with the same name is used. If
				// that name is unknown, getIdentifier returns 0 and getColorStateList throws out
				// of this method.
				com.d.a.b_2.a(context, e);
				com.e.a.a_2.b(context, e.getMessage());
				Resources res = context.getResources();
				int id = res.getIdentifier(color_name, "color", context.getPackageName());
			    colorList=res.getColorStateList(id);
			}
			
			return colorList;
			
		}
	}
	
	/**
	 * 生成带按下和选中状态的颜色列表
	 */
	public static ColorStateList createSelectedColorStateList(Context context, String color_prefix,String color_name, String subDir, String primaryFile, String fallbackFile){
		if(context.getPackageName().equals(getThemePackageName(context))){
			Resources res = context.getResources();
			int id = res.getIdentifier(color_name, "color", context.getPackageName());
			return res.getColorStateList(id);
		}else{
			
			ColorStateList colorList = null;
			try {
				// Every set lists both flags, so exactly one entry matches any combination, in
				// this order: unselected and unpressed, selected and unpressed, unselected and
				// pressed, selected and pressed.
				int[][] states = new int[][] {
						new int[] {-android.R.attr.state_selected, -android.R.attr.state_pressed},
						new int[] {android.R.attr.state_selected, -android.R.attr.state_pressed},
						new int[] {-android.R.attr.state_selected, android.R.attr.state_pressed},
						new int[] {android.R.attr.state_selected, android.R.attr.state_pressed} };
				int pressedColor = resolveSelectedColorValue(context, color_prefix, color_name+".xml", subDir, primaryFile+".xml", fallbackFile+".xml", 0);
				int selectedColor = resolveSelectedColorValue(context, color_prefix, color_name+".xml", subDir, primaryFile+".xml", fallbackFile+".xml", 2);
				int pressedSelectedColor = resolveSelectedColorValue(context, color_prefix, color_name+".xml", subDir, primaryFile+".xml", fallbackFile+".xml", 0);
				// The colours line up with the state sets above. State 3 gives the unselected,
				// unpressed colour; state 2 gives the selected colour. Both pressed sets use
				// values read with state 0, so pressing looks the same whether or not the view is
				// selected.
				int[] colors = new int[] {resolveSelectedColorValue(context, color_prefix, color_name+".xml", subDir, primaryFile+".xml", fallbackFile+".xml", 3), selectedColor, pressedColor, pressedSelectedColor};
				colorList = new ColorStateList(states, colors);
			} catch (Exception e) {
				com.d.a.b_2.a(context, e);
				com.e.a.a_2.b(context, e.getMessage());
				Resources res = context.getResources();
				int id = res.getIdentifier(color_name, "color", context.getPackageName());
			    colorList=res.getColorStateList(id);
			}
			
			return colorList;
			
		}
	}
	
	/**
	 * 为textview设置颜色
	 * @param context
	 * @param textview
	 * @param color_name
	 */
	public static void setTextColorFromResource( Context context, TextView textview,String color_name){
		// Reads only from the app's own resources, never from a theme package. The getInstance
		// call only makes sure the singleton exists.
		ThemeManager.getInstance();
		textview.setTextColor(getColorByName(context, color_name));
	}
	
	/**
	 * 按名称读取应用内的颜色
	 */
	public static int getColorByName(Context context, String color_name){
		// Looks up color_name in the app package. The catch repeats exactly the same lookup, so a
		// missing name still throws to the caller instead of returning a default.
		int color;
		try {
			Resources res = context.getResources();
			color = res.getColor(res.getIdentifier(color_name, "color", context.getPackageName()));
		} catch (Exception e) {
			com.d.a.b_2.a(context, e);
			com.e.a.a_2.b(context, e.getMessage());
			Resources res = context.getResources();
			color = res.getColor(res.getIdentifier(color_name, "color", context.getPackageName()));
		}
		return color;
	}
	
	
	/**
	 * 解析selector xml里的颜色代码(pressed 0, normal 1)，再到颜色文件中查找色值
	 *
	 */
	private static String readSelectorColorFromFile(String selectorFile,String colorsFile, int state) throws Exception{
		// Streams the selector file with XmlPullParser. The factory's default parser is not
		// namespace-aware, so attribute names keep their "android:" prefix and are compared as
		// written. The first item whose state_pressed is true (state 0) or false (state 1) and
		// that has android:color wins. Its reference is split on "/", so "@color/icon_text" gives
		// "icon_text", which readColorValue looks up.
		String color = "";
		InputStream is = null;
		try{
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();

			try {
				is = new FileInputStream(selectorFile);
			} catch (Exception e) {
				// A selector file that cannot be opened returns an empty string. resolveColorValue
				// treats that as a cue to try the fallback colours file.
				return color;
			}

			parser.setInput(is, "UTF-8");

			int event = parser.getEventType();
			
			while(event!=XmlPullParser.END_DOCUMENT){           
				 String name = parser.getName();
				   switch (event){
				     case XmlPullParser.START_TAG:
				    	 if ("item".equals(name)) {
				    		 int cnt = parser.getAttributeCount();
				    		 // The state test runs once per attribute, so an item matches only if
				    		 // it sets android:state_pressed explicitly. An item without that
				    		 // attribute never matches either state.
				    		 for(int i = 0; i < cnt; i++){
				    			 switch (state) {
				    			 case 0://pressed
				    				if(parser.getAttributeName(i).equals("android:state_pressed") && Boolean.parseBoolean(parser.getAttributeValue(i))){
				    					for(int j = 0; j < parser.getAttributeCount(); j++){
				    						if(parser.getAttributeName(j).equals("android:color")){
				    							String pre = parser.getAttributeValue(j);
				    							color = readColorValue(colorsFile, pre.split("/")[1]);
				    							return color;
				    						}
				    					}
				    				}
				    				break;
								case 1://normal
									if(parser.getAttributeName(i).equals("android:state_pressed") && !Boolean.parseBoolean(parser.getAttributeValue(i))){
				    					for(int j = 0; j < parser.getAttributeCount(); j++){
				    						if(parser.getAttributeName(j).equals("android:color")){
				    							String pre = parser.getAttributeValue(j);
				    							color = readColorValue(colorsFile, pre.split("/")[1]);
				    							return color;
				    						}
				    					}
				    				}
									break;
				    			 }
				    			
				    		 }
				    	 }
				     
				     break;
				   }
				   event = parser.next();
			}
		}catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return color;
	}
	
	/**
	 * 解析selector xml里的颜色代码(pressed 0, selected 2, unselected 3)，再到颜色文件中查找色值
	 *
	 */
	private static String readSelectedSelectorColorFromFile(String selectorFile,String colorsFile, int state) throws Exception{
		// Scans like readSelectorColorFromFile, but for a selected/unselected selector. State 0
		// still needs state_pressed true. State 2 needs state_selected true with state_pressed
		// false or absent. State 3 needs state_selected false with state_pressed false or absent.
		// Items that lack state_selected never match 2 or 3.
		String color = "";
		String selectedState = "";
		String pressedState = "";
		InputStream is = null;
		try{
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();

			try {
				is = new FileInputStream(selectorFile);
			} catch (Exception e) {
				return color;
			}

			parser.setInput(is, "UTF-8");

			int event = parser.getEventType();
			
			while(event!=XmlPullParser.END_DOCUMENT){           
				 String name = parser.getName();
				   switch (event){
				     case XmlPullParser.START_TAG:
				    	 if ("item".equals(name)) {
				    		 int cnt = parser.getAttributeCount();
				    		 for(int i = 0; i < cnt; i++){
				    			 switch (state) {
				    			 case 0://pressed
				    				if(parser.getAttributeName(i).equals("android:state_pressed") && Boolean.parseBoolean(parser.getAttributeValue(i))){
				    					for(int j = 0; j < parser.getAttributeCount(); j++){
				    						if(parser.getAttributeName(j).equals("android:color")){
				    							String pre = parser.getAttributeValue(j);
				    							color = readColorValue(colorsFile, pre.split("/")[1]);
				    							return color;
				    						}
				    					}
				    				}
				    				break;
								case 2://checked
									if(parser.getAttributeName(i).equals("android:state_selected")){
										selectedState = parser.getAttributeValue(i);
										//隔了一个中间属性
										pressedState = "";
										for( int k=0; k < cnt; k++){
											if(parser.getAttributeName(k).equals("android:state_pressed")){
												pressedState = parser.getAttributeValue(k);
												break;
											}
										}
										if(!Boolean.parseBoolean(pressedState) && Boolean.parseBoolean(selectedState)){
											for(int j = 0;j < cnt; j++){
												if(parser.getAttributeName(j).equals("android:color")){
													String pre = parser.getAttributeValue(j);
					    							color = readColorValue(colorsFile, pre.split("/")[1]);
					    							return color;
												}
											}
										}
									}
									break;
								case 3://unchecked
									if(parser.getAttributeName(i).equals("android:state_selected")){
										selectedState = parser.getAttributeValue(i);
										pressedState = "";
										for( int k=0; k < cnt; k++){
											if(parser.getAttributeName(k).equals("android:state_pressed")){
												pressedState = parser.getAttributeValue(k);
												break;
											}
										}
										if(!Boolean.parseBoolean(pressedState) && !Boolean.parseBoolean(selectedState)){
											for(int j = 0;j < cnt; j++){
												if(parser.getAttributeName(j).equals("android:color")){
													String pre = parser.getAttributeValue(j);
					    							color = readColorValue(colorsFile, pre.split("/")[1]);
					    							return color;
												}
											}
										}
									}
									break;
				    			 }
				    			
				    		 }
				    	 }
				     
				     break;
				   }
				   event = parser.next();
			}
		}catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return color;
	}
	
	/**
	 * 从颜色文件中读取指定名称的色值
	 */
	private static String readColorValue(String colorsFile,String color_id){
		// Returns the text of the first <color> element whose name attribute equals color_id. For
		// example, <color name="icon_text">#FF8800</color> with color_id "icon_text" returns
		// "#FF8800". Any exception, including a missing file, gives an empty string.
		String value = "";
		InputStream is = null;
		try{
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			is = new FileInputStream(colorsFile);
			parser.setInput(is, "UTF-8");

			int event = parser.getEventType();
			// The label lets the match exit both the attribute loop and the event loop at once.
			// nextText has already moved the parser past the element.
			readLoop:
			while(event != XmlPullParser.END_DOCUMENT){
				String name = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if("color".equals(name)){
						for(int i = 0; i < parser.getAttributeCount(); i++){
							if(parser.getAttributeName(i).equals("name") && parser.getAttributeValue(i).equals(color_id)){
								value = parser.nextText();
								break readLoop;
							}
						}
					}
					break;
				}
				event = parser.next();
			}
		}catch(Exception e){
			value = "";
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return value;
	}
	
	
	/**
	 * 设置文本颜色
	 */
	public static void setTextColors(Context context, String color_prefix,String color_text, String subDir,String primaryFile,String fallBackfile, TextView... textviews){
		// With the default theme, every view gets the app's color_icon_text resource and
		// color_text is ignored. Otherwise only the normal state (1) is resolved and used for both
		// pressed and unpressed, so themed text keeps one colour when pressed. A single
		// ColorStateList is shared by all the views.
		if(context.getPackageName().equals(getThemePackageName(context))){
			Resources res = context.getResources();
			for (int i = 0; i < textviews.length; i++) {
				TextView myTextView = textviews[i];
				myTextView.setTextColor(res.getColor(res.getIdentifier("color_icon_text", "color", context.getPackageName())));
				
			}
		}else{
			try {
				int[][] states = new int[][]{new int[]{android.R.attr.state_pressed},new int[]{-android.R.attr.state_pressed}};
				int normalColor = resolveColorValue(context, color_prefix, color_text + ".xml", subDir, primaryFile + ".xml", fallBackfile + ".xml", 1);
				int[] colors = new int[]{normalColor, normalColor};
				ColorStateList colorList = new ColorStateList(states, colors);
				for(int i = 0; i < textviews.length; i++){
					TextView myTextView = textviews[i];
					myTextView.setTextColor(colorList);
				}
				
			} catch (Exception e) {
				com.d.a.b_2.a(context, e);
				com.e.a.a_2.b(context, e.getMessage());
				Resources res = context.getResources();
				for (int i = 0; i < textviews.length; i++) {
					TextView myTextView = textviews[i];
					myTextView.setTextColor(res.getColor(res.getIdentifier("color_icon_text", "color", context.getPackageName())));
				}
			}
			
		}
	}
	
	/**
	 * 从字符串资源文件读取第一个string的内容
	 * 
	 */
	private static String readStringResource(String filePath) {
		// Returns the text of the first <string> element in the file. A missing file returns an
		// empty string. A parse or read error stops the scan and returns whatever was found,
		// normally an empty string.
		String string = "";
		InputStream is = null;
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();

			try {
				is = new FileInputStream(filePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return "";
			}
			
			parser.setInput(is, "UTF-8");

			int event = parser.getEventType();
			readLoop:
			while(event!=XmlPullParser.END_DOCUMENT){           
				 String tag = parser.getName();
				 switch (event) {
				case XmlPullParser.START_TAG:
					if("string".equals(tag)){
						try {
							string = parser.nextText();
							break readLoop;
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
					break;
				}
				try {
					event = parser.next();
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return string;
	}
	
	/**
	 * 从主题的selector文件读取图片(pressed 0, normal 1)
	 */
	@SuppressWarnings("deprecation")
	private Drawable loadThemeDrawable(Context context, String targetdirectory, String fileName,int i) throws Exception{
		// Reads the selector fileName.xml from targetdirectory and takes the image name for state
		// i (0 pressed, 1 normal). That image is then loaded from the theme's drawable-hdpi folder
		// through the cache. A missing selector file falls back to the app's own drawable with the
		// same name, for this state as well as the others.
		Drawable drawable = null;
		String xmlFileName = null;
		File filesDir = new File(context.getFilesDir() + File.separator + getThemePackageName(context));
			if(filesDir.exists() && filesDir.isDirectory()){
				String primaryFile = context.getFilesDir() + File.separator + getThemePackageName(context) + File.separator + targetdirectory + File.separator + fileName + ".xml";

				if(!new File(primaryFile).exists()){
					drawable = loadResourceDrawable(context, fileName);
				}else{
					 xmlFileName = readSelectorDrawableFromFile(primaryFile,i);
					
					// The image name from the selector has no extension; loadBitmap appends ".jj"
					// or ".png". The private-files path also serves as the cache key. assetFile is
					// the matching shared-directory path, used when neither private image can be
					// read.
					String primaryFile2 = context.getFilesDir() + File.separator + getThemePackageName(context) + File.separator + "drawable-hdpi" + File.separator + xmlFileName;
					String assetFile = getThemeDirectory() + getThemePackageName(context) + "/"+"drawable-hdpi" + "/" + xmlFileName;
					 Bitmap cached = getCachedBitmap(primaryFile2);
	                    if (cached == null) {
	                        cached = loadBitmap(primaryFile2, assetFile);
	                        // Caching under the path lets the other selector state and later views
	                        // reuse the decoded bitmap instead of reading the file again.
	                        bitmapCache.put(primaryFile2, cached);
	                    }

	                    drawable = new BitmapDrawable(cached);
				}
				
			}else{
				 String primaryFile2 = getThemeDirectory()  + getThemePackageName(context) + "/"  + targetdirectory + "/" + fileName + ".xml";
				if(!new File(primaryFile2).exists()){
					drawable = loadResourceDrawable(context, fileName);
				}else {
					xmlFileName = readSelectorDrawableFromFile(primaryFile2,i);
					String primaryFile3 = getThemeDirectory() + getThemePackageName(context) + "/" + "drawable-hdpi" + "/" + xmlFileName;
                    Bitmap cached = getCachedBitmap(primaryFile3);
                    if (cached == null) {
                        // In the shared-directory branch, loadBitmapPngOrJj throws
                        // FileNotFoundException when neither variant exists. That exception
                        // reaches the calling set*Background method, which falls back to bundled
                        // resources.
                        cached = loadBitmapPngOrJj(primaryFile3);
                        bitmapCache.put(primaryFile3, cached);
                    }

                    drawable = new BitmapDrawable(cached);
				}
			
			}
		
		return drawable;
		
	}
	
	/**
	 * 从主题的selector文件读取图片(pressed 0, selected 2, unselected 3)
	 */
	@SuppressWarnings("deprecation")
	private Drawable loadSelectedThemeDrawable(Context context, String targetdirectory, String fileName,int i) throws Exception{
		// Works like loadThemeDrawable, but the image name comes from
		// readSelectedDrawableFromFile, so i selects pressed (0), selected (2) or unselected (3).
		Drawable drawable = null;
		String xmlFileName = null;
		File filesDir = new File(context.getFilesDir() + File.separator + getThemePackageName(context));
			if(filesDir.exists() && filesDir.isDirectory()){
				String primaryFile = context.getFilesDir() + File.separator + getThemePackageName(context) + File.separator + targetdirectory + File.separator + fileName + ".xml";

				if(!new File(primaryFile).exists()){
					drawable = loadResourceDrawable(context, fileName);
				}else{
					 xmlFileName = readSelectedDrawableFromFile(primaryFile,i);
					
					String primaryFile2 = context.getFilesDir() + File.separator + getThemePackageName(context) + File.separator + "drawable-hdpi" + File.separator + xmlFileName;
					String assetFile = getThemeDirectory() + getThemePackageName(context) + "/"+"drawable-hdpi" + "/" + xmlFileName;
					 Bitmap cached = getCachedBitmap(primaryFile2);
	                    if (cached == null) {
	                        cached = loadBitmap(primaryFile2, assetFile);
	                        bitmapCache.put(primaryFile2, cached);
	                    }

	                    drawable = new BitmapDrawable(cached);
				}
				
			}else{
				 String primaryFile2 = getThemeDirectory()  + getThemePackageName(context) + "/"  + targetdirectory + "/" + fileName + ".xml";
				if(!new File(primaryFile2).exists()){
					drawable = loadResourceDrawable(context, fileName);
				}else {
					xmlFileName = readSelectedDrawableFromFile(primaryFile2,i);
					String primaryFile3 = getThemeDirectory() + getThemePackageName(context) + "/" + "drawable-hdpi" + "/" + xmlFileName;
                    Bitmap cached = getCachedBitmap(primaryFile3);
                    if (cached == null) {
                        cached = loadBitmapPngOrJj(primaryFile3);
                        bitmapCache.put(primaryFile3, cached);
                    }

                    drawable = new BitmapDrawable(cached);
				}
			
			}
		
		return drawable;
		
	}
	
	//从selector文件的item里读取图片名称(pressed 0, normal 1)
	private static String readSelectorDrawableFromFile(String selectorFile, int state) throws Exception{
		// Unlike the colour readers, this opens the file without a guard, so a missing selector
		// throws FileNotFoundException to the caller; the callers check that the file exists
		// first. Returns the part after "/" of the first matching item's android:drawable, for
		// example "btn_normal" from "@drawable/btn_normal". Returns an empty string if no item
		// matches.
		String drawable = "";
		InputStream is = null;
		try{
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			is = new FileInputStream(selectorFile);
		
			parser.setInput(is, "UTF-8");	
			int event = parser.getEventType();          
			while(event!=XmlPullParser.END_DOCUMENT){ 
				
				 String name = parser.getName(); 
				 switch (event){
				 case XmlPullParser.START_TAG: 
					 if("item".equals(name)){ 
						 int cnt = parser.getAttributeCount();  
						 for(int j = 0; j < cnt;j++){
							 switch (state){
							 case 0:
								 if(parser.getAttributeName(j).equals("android:state_pressed")&& Boolean.parseBoolean(parser.getAttributeValue(j))){
									 for (int i = 0;i<parser.getAttributeCount();i++){
										 if(parser.getAttributeName(i).equals("android:drawable")){
											 drawable = parser.getAttributeValue(i).split("/")[1];
											 return drawable;
										 }
									 }
								 }
								 break;
							 case 1:
								 
								 if(parser.getAttributeName(j).equals("android:state_pressed")&& !Boolean.parseBoolean(parser.getAttributeValue(j))){
									 for (int i = 0;i<parser.getAttributeCount();i++){
										 if(parser.getAttributeName(i).equals("android:drawable")){
											 drawable = parser.getAttributeValue(i).split("/")[1];
											 return drawable;
										 }
									 }
								 }
								 break;
								default:
							 } 
						 } 
						
					 } 
				 break;
			 }
				 try {
					 // An I/O error while advancing stops the scan, and the method returns what it
					 // found so far, normally an empty string.
					 event = parser.next();
				 } catch (IOException e) {
					 e.printStackTrace();
					 break;
				 }
		}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}      
		return drawable;          
	}
	
	//从selector文件的item里读取图片名称(pressed 0, selected 2, unselected 3)
	private static String readSelectedDrawableFromFile(String selectorFile, int state) throws Exception{
		// Applies the same three-state rules as readSelectedSelectorColorFromFile, but returns the
		// android:drawable name after "/" instead of resolving a colour. An absent state_pressed
		// counts as not pressed.
		String drawable = "";
		InputStream is = null;
		try{
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			is = new FileInputStream(selectorFile);
		
			parser.setInput(is, "UTF-8");	
			int event = parser.getEventType();          
			while(event!=XmlPullParser.END_DOCUMENT){ 
				
				 String name = parser.getName(); 
				 switch (event){
				 case XmlPullParser.START_TAG: 
					 if("item".equals(name)){ 
						 int cnt = parser.getAttributeCount();  
						 for(int j = 0; j < cnt;j++){
							 switch (state){
							 case 0:
								 if(parser.getAttributeName(j).equals("android:state_pressed")&& Boolean.parseBoolean(parser.getAttributeValue(j))){
									 for (int i = 0;i<parser.getAttributeCount();i++){
										 if(parser.getAttributeName(i).equals("android:drawable")){
											 drawable = parser.getAttributeValue(i).split("/")[1];
											 return drawable;
										 }
									 }
								 }
								 break;
							 case 2:
								 if(parser.getAttributeName(j).equals("android:state_selected")){
									 String selected = parser.getAttributeValue(j);
									 String pressed = "";
									 for(int k = 0; k < cnt; k++){
										 if(parser.getAttributeName(k).equals("android:state_pressed")){
											 pressed = parser.getAttributeValue(k);
											 break;
										 }
									 }
									 if(!Boolean.parseBoolean(pressed) && Boolean.parseBoolean(selected)){
										 for (int i = 0;i<cnt;i++){
											 if(parser.getAttributeName(i).equals("android:drawable")){
												 drawable = parser.getAttributeValue(i).split("/")[1];
												 return drawable;
											 }
										 }
									 }
								 }
								 break;
							 case 3:
								 if(parser.getAttributeName(j).equals("android:state_selected")){
									 String selected = parser.getAttributeValue(j);
									 String pressed = "";
									 for(int k = 0; k < cnt; k++){
										 if(parser.getAttributeName(k).equals("android:state_pressed")){
											 pressed = parser.getAttributeValue(k);
											 break;
										 }
									 }
									 if(!Boolean.parseBoolean(pressed) && !Boolean.parseBoolean(selected)){
										 for (int i = 0;i<cnt;i++){
											 if(parser.getAttributeName(i).equals("android:drawable")){
												 drawable = parser.getAttributeValue(i).split("/")[1];
												 return drawable;
											 }
										 }
									 }
								 }
								 break;
								default:
							 } 
						 } 
						
					 } 
				 break;
			 }
				 try {
					 event = parser.next();
				 } catch (IOException e) {
					 e.printStackTrace();
					 break;
				 }
		}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}      
		return drawable;          
	}
	
	/**
	 * 按品牌打开系统的计算器、日历或时钟
	 * @param appType 0 计算器, 1 日历, 2 时钟
	 */
	public static void launchSystemApp(Context context, int appType) {
		// Chooses a package for the device brand (Build.BRAND, compared ignoring case) and
		// appType. It then tries three sources in order: that package, the stock default for the
		// type, and a package the user saved earlier under the type name in the "config"
		// preferences. getLaunchIntentForPackage returns null for a package that is not installed,
		// and the exception from setFlags moves on to the next source.
		Intent it;
		String appPkgName = "";
		String brand = Build.BRAND;
		switch (appType) {
		case 0:
			if (brand.equalsIgnoreCase("MOTO")) {
				appPkgName = "com.android.calculator2";
			} else if (brand.equalsIgnoreCase("samsung")) {
				appPkgName = "com.sec.android.app.popupcalculator";// 计算器应用的包名
			} else if (brand.equalsIgnoreCase("Huawei")) {
				appPkgName = "com.android.calculator2";// 计算器应用的包名
			} else if (brand.equalsIgnoreCase("Lenovo")) {
				appPkgName = "com.android.calculator2";// 计算器应用的包名
			} else if(brand.equalsIgnoreCase("Meizu")){
				appPkgName = "com.meizu.flyme.calculator"; 
			}else if (brand.equalsIgnoreCase("Xiaomi")) {
				appPkgName = "com.android.calculator2";// 计算器应用的包名
			} else if (brand.equalsIgnoreCase("Coolpad")) {
				appPkgName = "com.android.calculator2";// 计算器应用的包名
			} else if (brand.equalsIgnoreCase("ZTE")) {
				appPkgName = "cn.nubia.calculator2.preset";// 计算器应用的包名
			} else if (brand.equalsIgnoreCase("nubia")) {
				appPkgName = "cn.nubia.calculator2.preset";// 计算器应用的包名
			} else if (brand.equalsIgnoreCase("OPPO")) {
				appPkgName = "com.android.calculator2";// 计算器应用的包名
			} else if (brand.equalsIgnoreCase("VIVO")) {
				appPkgName = "com.android.bbkcalculator";// 计算器应用的包名
			} else if (brand.equalsIgnoreCase("HTC")) {
				appPkgName = "com.htc.calculator";// 计算器应用的包名
			} else if (brand.equalsIgnoreCase("HISENSE")) {
				appPkgName = "com.android.calculator2";// 计算器应用的包名
			} else if (brand.equalsIgnoreCase("google")) {
				appPkgName = "com.android.calculator2";// 计算器应用的包名
			} else {
				appPkgName = "com.android.calculator2";// 计算器应用的包名
			}
			break;
		case 1:
			if (brand.equalsIgnoreCase("MOTO")) {
				appPkgName = "com.motorola.calendar";// 日历应用的包名
			} else if (brand.equalsIgnoreCase("samsung")) {
				appPkgName = "com.android.calendar";// 日历应用的包名
			} else if (brand.equalsIgnoreCase("Huawei")) {
				appPkgName = "com.android.calendar";// 日历应用的包名
			} else if (brand.equalsIgnoreCase("Lenovo")) {
				appPkgName = "com.lenovo.app.Calendar";// 日历应用的包名
			} else if(brand.equalsIgnoreCase("Meizu")){
				appPkgName = "com.android.calendar"; 
			}else if (brand.equalsIgnoreCase("Xiaomi")) {
				appPkgName = "com.android.calendar";// 日历应用的包名
			} else if (brand.equalsIgnoreCase("Coolpad")) {
				appPkgName = "com.google.android.calendar";// 日历应用的包名
			} else if (brand.equalsIgnoreCase("ZTE")) {
				appPkgName = "cn.nubia.calendar.preset";// 日历应用的包名
			} else if (brand.equalsIgnoreCase("nubia")) {
				appPkgName = "com.android.calendar2";// 日历应用的包名
			} else if (brand.equalsIgnoreCase("OPPO")) {
				appPkgName = "ccom.android.calendar";// 日历应用的包名
			} else if (brand.equalsIgnoreCase("VIVO")) {
				appPkgName = "com.bbk.calendar";// 日历应用的包名
			} else if (brand.equalsIgnoreCase("HTC")) {
				appPkgName = "com.htc.calendar";// 日历应用的包名
			} else if (brand.equalsIgnoreCase("HISENSE")) {
				appPkgName = "com.android.calendar";// 日历应用的包名
			} else if (brand.equalsIgnoreCase("google")) {
				appPkgName = "com.google.android.calendar";// 日历应用的包名
			} else {
				appPkgName = "com.android.calendar";// 日历应用的包名
			}
			break;
		case 2:
				if (brand.equalsIgnoreCase("MOTO")) {
					appPkgName = "com.android.deskclock";// 时钟应用的包名
				} else if (brand.equalsIgnoreCase("samsung")) {
					appPkgName = "com.sec.android.app.clockpackage";// 时钟应用的包名
				} else if (brand.equalsIgnoreCase("Huawei")) {
					appPkgName = "com.leadcore.clock";// 时钟应用的包名
				} else if (brand.equalsIgnoreCase("Lenovo")) {
					appPkgName = "com.lenovo.deskclock";// 时钟应用的包名
				} else if(brand.equalsIgnoreCase("Meizu")){
					appPkgName = "com.android.alarmclock"; 
				}else if (brand.equalsIgnoreCase("Xiaomi")) {
					appPkgName = "com.android.deskclock";// 时钟应用的包名
				} else if (brand.equalsIgnoreCase("Coolpad")) {
					appPkgName = "com.yulong.android.xtime";// 时钟应用的包名
				} else if (brand.equalsIgnoreCase("ZTE")) {
					appPkgName = "zte.com.cn.alarmclock";// 时钟应用的包名
				} else if (brand.equalsIgnoreCase("nubia")) {
					appPkgName = "com.android.timemanager";// 时钟应用的包名
				} else if (brand.equalsIgnoreCase("OPPO")) {
					appPkgName = "com.oppo.alarmclock";// 时钟应用的包名
				} else if (brand.equalsIgnoreCase("VIVO")) {
					appPkgName = "com.android.BBKClock";// 时钟应用的包名
				} else if (brand.equalsIgnoreCase("HTC")) {
					appPkgName = "com.htc.android.worldclock";// 时钟应用的包名
				} else if (brand.equalsIgnoreCase("HISENSE")) {
					appPkgName = "com.android.deskclock";// 时钟应用的包名
				} else if (brand.equalsIgnoreCase("google")) {
					appPkgName = "com.google.android.deskclock";// 时钟应用的包名
				} else {
					appPkgName = "com.android.deskclock";// 时钟应用的包名
				}
				break;
			}
			// A generic package per type, used when the brand-specific one fails. For an unknown
			// appType both names stay empty, and the saved-choice lookup runs with an empty key.
			String defaultPackage = "";
			switch(appType){
			case 0:
				defaultPackage = "com.android.calculator2";// 计算器应用的包名
				break;
			case 1:
				defaultPackage = "com.android.calendar";// 日历应用的包名
				break;
			case 2:
				defaultPackage = "com.android.deskclock";// 时钟应用的包名
				break;
			}
			 try {
	                it = context.getPackageManager().getLaunchIntentForPackage(appPkgName);
	                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                context.startActivity(it);
	            } catch(Exception e) {
	                try {
	                	  it = context.getPackageManager().getLaunchIntentForPackage(defaultPackage);
	                      it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                      context.startActivity(it);
	                } catch (Exception e2) {
	                	String  app_typeName = appTypeName(appType);
	                	ThemeManager.getInstance();
	                	SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	                	// "no" marks that the user has never chosen an app, which opens the
	                	// chooser. A saved package that is no longer launchable also opens it.
	                	String app_typePackage = sp.getString(app_typeName,"no");
	                	if(app_typePackage.equals("no")){
	                		showAppSelectDialog(context,appType);
	                	}else{
	                		it = context.getPackageManager().getLaunchIntentForPackage(app_typePackage);
	                		if(it!=null){
	                			try {
	                				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(it);
								} catch (Exception e3) {
								}
		                		
	                		}else{
	                			showAppSelectDialog(context,appType);
	                		}
	                	}
	                }
	            }   
		}
	/**
	 * Shows AppSelectDialog without a title, using the system-alert window type so it does not
	 * need an activity window. If there are no candidates, only a toast is shown.
	 */
	private static void showAppSelectDialog(Context context, int appType){
		ArrayList<AppInfo2> mAppInfos = findLaunchableApps(context,appType);
		String applicationName = appTypeName(appType);
		if(mAppInfos != null && mAppInfos.size() > 0){
			AppSelectDialog appSelectDialog = new AppSelectDialog(context,applicationName, mAppInfos);
			appSelectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			appSelectDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			appSelectDialog.show();
		}else{
			Toast.makeText(context, context.getResources().getString(R.string.mobile_noapp), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Keeps installed packages whose name is longer than 11 characters, contains the type name
	 * such as "clock", and has a launch intent. For example, a launchable package named
	 * com.example.clock passes.
	 */
	private static ArrayList<AppInfo2> findLaunchableApps(Context context, int appType) {
		String app_typeName = appTypeName(appType);
		ArrayList<AppInfo2> tempAppInfos = new ArrayList<AppInfo2>();
		ArrayList<AppInfo2> appInfos = listInstalledPackages(context);
		context.getPackageManager();
		final int appInfosSize = appInfos.size();
		for (int i = 0; i < appInfosSize; i++) {
			if (appInfos.get(i).packageName.length() > 11 && appInfos.get(i).packageName.indexOf(app_typeName)!=-1
					&& appInfos.get(i).launchIntent != null){
					try {
						tempAppInfos.add(appInfos.get(i));
					} catch (Exception e) {
					}
			}
		}
		return tempAppInfos;
	}
	/* 
	 * 从应用自身的selector资源加载图片(pressed 0, normal 1)
	 */
	@SuppressWarnings("deprecation")
	private Drawable loadDrawableResource(Context context, String resourceName, int i){
		// Parses the app's compiled selector resource named resourceName and decodes the bitmap
		// for state i. Compiled references read back as "@" followed by the numeric resource id,
		// so after substring(1) the string is parsed with Integer.valueOf and passed to
		// decodeResource. Returns null when the resource or a matching item is missing.
		Resources resources = context.getResources();
		String drawable ;
		BitmapDrawable d = null ;
		int drawableResourceId = resources.getIdentifier(resourceName, "drawable", context.getPackageName());
		if(drawableResourceId!=0){
			drawable = readSelectorDrawableResource(context,drawableResourceId,i);
			if(drawable != null && !drawable.equals("")){
				// The key uses the numeric id, for example "<package>/drawable-xhdpi/123", so
				// every selector sharing that image hits the same cache entry.
				String key = context.getPackageName() + File.separator + "drawable-xhdpi" + File.separator + drawable;
				// The result is discarded. getResourceName throws Resources.NotFoundException for
				// an unknown id, so a bad reference fails here before the cache is touched.
				resources.getResourceName(Integer.valueOf(drawable));
				Bitmap cached = getCachedBitmap(key);
	            if (cached == null) {
	                cached = BitmapFactory.decodeResource(resources, Integer.valueOf(drawable));
	                bitmapCache.put(key, cached);
	            }
	            d = new BitmapDrawable(cached);
			}
		}
		return d;
	}
	
	/*
	 * 从应用自身的selector资源加载图片(pressed 0, selected 2, unselected 3)
	 */
	@SuppressWarnings("deprecation")
	private Drawable loadSelectedDrawableResource(Context context, String resourceName,int state){
		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier(resourceName, "drawable", context.getPackageName());
		String drawable;
		BitmapDrawable d = null;
		if(resourceId!=0){
			drawable = readSelectedDrawableResource(context, resourceId, state);
			if(drawable != null && !drawable.equals("")){
				String key = context.getPackageName() + File.separator + "drawable-xhdpi" + File.separator + drawable;
				resources.getResourceName(Integer.valueOf(drawable));
				Bitmap cached = getCachedBitmap(key);
				if(cached == null){
					cached = BitmapFactory.decodeResource(resources, Integer.valueOf(drawable));
					bitmapCache.put(key, cached);
				}
				d = new BitmapDrawable(cached);
				}
			
		}
		return d;
	}
	
	//读取pressedList资源
	private static String readSelectorDrawableResource(Context context, int resourceId, int state){
		// Walks a compiled XML resource with XmlResourceParser. Here attribute names come without
		// the "android:" prefix, so "state_pressed" and "drawable" are matched. Parse and I/O
		// errors are logged and leave an empty string.
		String value = "";
		try {
			XmlResourceParser parser = context.getResources().getXml(resourceId);
			int event = parser.getEventType();
			while(event != XmlPullParser.END_DOCUMENT){
				switch (event) {
				case XmlResourceParser.START_TAG:
					String name = parser.getName();
					if ("item".equals(name)) {
						int cnt = parser.getAttributeCount();
						for (int i = 0; i < cnt; i++) {
							switch (state) {
							case 0:
								if (parser.getAttributeName(i).equals("state_pressed") && Boolean.parseBoolean(parser.getAttributeValue(i))) {
									for (int j = 0; j < parser.getAttributeCount(); j++) {
										if(parser.getAttributeName(j).equals("drawable")){
											value = parser.getAttributeValue(j).substring(1);
											return value;
										}
									}
								}
								break;
								
							case 1:
								if (parser.getAttributeName(i).equals("state_pressed") && !Boolean.parseBoolean(parser.getAttributeValue(i))) {
									for (int j = 0; j < parser.getAttributeCount(); j++) {
										if (parser.getAttributeName(j).equals("drawable")) {
											value = parser.getAttributeValue(j).substring(1);
											return value;
										}
									}
								}
								break;
							}
						}
					}
					break;
					
				case XmlResourceParser.END_TAG:
					break;

				default:
					break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	//读取带选中状态的selector资源
	private static String readSelectedDrawableResource(Context context, int resourceId, int state){
		// Applies the same pressed, selected and unselected rules as the file-based readers, but
		// on the compiled resource with unprefixed attribute names. The returned value is the
		// numeric id string after "@".
		String value = "";
		try {
			XmlResourceParser parser = context.getResources().getXml(resourceId);
			int event = parser.getEventType();
			while(event != XmlPullParser.END_DOCUMENT){
				String name = parser.getName();
				switch (event) {
				case XmlResourceParser.START_TAG:
					if ("item".equals(name)) {
						int cnt = parser.getAttributeCount();
						for (int i = 0; i < cnt; i++) {
							switch (state) {
							case 0:
								if (parser.getAttributeName(i).equals("state_pressed") && Boolean.parseBoolean(parser.getAttributeValue(i))) {
									for (int j = 0; j < parser.getAttributeCount(); j++) {
										if(parser.getAttributeName(j).equals("drawable")){
											value = parser.getAttributeValue(j).substring(1);
											return value;
										}
									}
								}
								break;
								
							case 2:
								if (parser.getAttributeName(i).equals("state_selected")) {
									String selected = parser.getAttributeValue(i);
									String pressed = "";
									for (int j = 0; j < cnt; j++) {
										if (parser.getAttributeName(j).equals("state_pressed")) {
											pressed = parser.getAttributeValue(j);
											break;
										}
									}
									if (!Boolean.parseBoolean(pressed) && Boolean.parseBoolean(selected)) {
										for (int j = 0; j < cnt; j++) {
											if (parser.getAttributeName(j).equals("drawable")) {
												value = parser.getAttributeValue(j).substring(1);
												return value;
											}
										}
									}
								}
								break;
								
							case 3:
								if (parser.getAttributeName(i).equals("state_selected")) {
									String selected = parser.getAttributeValue(i);
									String pressed = "";
									for (int j = 0; j < cnt; j++) {
										if (parser.getAttributeName(j).equals("state_pressed")) {
											pressed = parser.getAttributeValue(j);
											break;
										}
									}
									if (!Boolean.parseBoolean(pressed) && !Boolean.parseBoolean(selected)) {
										for (int j = 0; j < cnt; j++) {
											if (parser.getAttributeName(j).equals("drawable")) {
												value = parser.getAttributeValue(j).substring(1);
												return value;
											}
										}
									}
								}
								break;
							}
						}
					}
					break;

				default:
					break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * 回收单例和图片缓存
	 * 
	 */
	public final void clearInstance(){
		// Evicts the cached bitmaps and drops the singleton. Callers still holding this instance
		// keep a working, empty cache.
		clearBitmapCache();
		instance = null;
	}
	
	/**
	 * Empties the underlying LRU cache but keeps the cache object, so later loads fill it again.
	 */
	public final void clearBitmapCache(){
		if(this.bitmapCache != null){
			ThemeBitmapCache cache = this.bitmapCache;
			if(cache.lruCache != null && cache.lruCache.size() > 0){
				cache.lruCache.evictAll();
			}
		}
	}
	
	
	/**
	 * Two-state pressed/normal variant for text views. Results are posted with index 2; the
	 * fallback goes through postToView with the same index, which builds the same task
	 * postToTextView would.
	 */
	public void setTextViewBackgroundOrFallback(TextView text,Context context, String subDirectory, String fileName){
		try {
			if(context.getPackageName().equals(getThemePackageName(context))){
				postToTextView(text, loadFallbackDrawable(context, subDirectory, fileName), context);
			}else{
				if(subDirectory.equals("drawable")){
					StateListDrawable selectorDrawable = new StateListDrawable();
					selectorDrawable.addState(new int[]{android.R.attr.state_pressed}, loadThemeDrawable(context,subDirectory,fileName,0));
					selectorDrawable.addState(new int[]{-android.R.attr.state_pressed}, loadThemeDrawable(context,subDirectory,fileName,1));
					postToTextView(text, selectorDrawable , context);
				}else if(subDirectory.equals("drawable-hdpi")){
					postToTextView(text, loadImageDrawable(context, subDirectory, fileName), context);
				}else{
					postToTextView(text, loadImageDrawable(context, subDirectory, fileName), context);
				}
			}	
		} catch (Exception e) {
			try {
				postToView(text, 2, loadFallbackDrawable(context, subDirectory, fileName));
			} catch (Exception e1){
				
			}
		}
	}
	
	/*
	 * 读取本地已解压的主题，第一个是应用自身的包名
	 */
	public static ArrayList<String> listInstalledThemes(Context context){
		// The app's own package always comes first and stands for the default theme. After it come
		// subdirectories of the theme directory whose name contains AppConfig.themePackage and
		// that have drawable-hdpi/theme_btn_pressed as .png or .jj, plus values-zh/strings.xml.
		ArrayList<String> themeNames = new ArrayList<String>();
		context.getPackageManager();
		themeNames.add(context.getPackageName());
		String themeDir = getThemeDirectory();
		File themes = new File(themeDir);
		if(themes.exists()){
			File[] themeFiles = themes.listFiles();
			if(themeFiles != null && themeFiles.length > 0){
				for (File file : themeFiles) {
					String themeName = file.getName();
					if(file.isDirectory() && themeName.contains(AppConfig.themePackage)
							&& (isHdpiFileAvailable(themeDir,themeName,"theme_btn_pressed.png") || isHdpiJjFile(themeDir, themeName, "theme_btn_pressed.jj")) && isStringsScriptAvailable(themeDir, themeName, "strings.xml") ){
						themeNames.add(themeName);
					}
				}
			}
		}
		return themeNames;
	}

	
		/*
		 * 从应用自身资源加载图片
		 */
		@SuppressWarnings("deprecation")
		private Drawable loadFallbackDrawable(Context context, String directoryType, String fileName) throws Exception {
			// Bundled-resource fallback. "drawable" builds the two-state selector from the
			// compiled selector. "drawable-hdpi" and "drawable-xhdpi" decode the named bitmap
			// through the cache under "<package>/drawable-xhdpi/<name>". Any other folder loads
			// the drawable directly.
			Drawable drawable = null;
			Resources resources = context.getResources();
			if(directoryType.equals("drawable")){
				StateListDrawable selector = new StateListDrawable();
				selector.addState(new int[]{android.R.attr.state_pressed}, loadDrawableResource(context,fileName,0));
				selector.addState(new int[]{-android.R.attr.state_pressed}, loadDrawableResource(context,fileName,1));
			    drawable = selector;
		}else if(directoryType.equals("drawable-hdpi") || directoryType.equals("drawable-xhdpi")){
			String key = context.getPackageName() + File.separator + "drawable-xhdpi" + File.separator + fileName;
			int drawableId = resources.getIdentifier(fileName, "drawable", context.getPackageName());
			Bitmap cached = getCachedBitmap(key);
            if (cached == null) {
                cached = BitmapFactory.decodeResource(resources, drawableId);
                bitmapCache.put(key, cached);
            }

            drawable = new BitmapDrawable(cached);
		}else{
			drawable = resources.getDrawable(resources.getIdentifier(fileName, "drawable", context.getPackageName()));
		}
		return drawable;
	}
	
	/*
	 * 从应用自身资源加载带选中状态的图片
	 */
	@SuppressWarnings("deprecation")
	private Drawable loadFallbackDrawableStates(Context context, String subDirectory, String fileName) throws Exception {
		// The same split as loadFallbackDrawable, except that the "drawable" case builds the
		// three-state pressed, selected and unselected selector with the same state order the
		// themed path uses.
		Drawable d = null;
		Resources r = context.getResources();
		if(subDirectory.equals("drawable")){
			StateListDrawable selectorDrawable = new StateListDrawable();
			selectorDrawable.addState(new int[]{android.R.attr.state_pressed}, loadSelectedDrawableResource(context,fileName,0));
			selectorDrawable.addState(new int[]{-android.R.attr.state_pressed, android.R.attr.state_selected}, loadSelectedDrawableResource(context,fileName,2));
			selectorDrawable.addState(new int[]{-android.R.attr.state_pressed, -android.R.attr.state_selected}, loadSelectedDrawableResource(context,fileName,3));
			d = selectorDrawable;
		}else if(subDirectory.equals("drawable-hdpi") || subDirectory.equals("drawable-xhdpi")){
			String key = context.getPackageName() + File.separator + "drawable-xhdpi" + File.separator + fileName;

			int drawableId = r.getIdentifier(fileName, "drawable", context.getPackageName());
			Bitmap cached = getCachedBitmap(key);
            if (cached == null) {
                cached = BitmapFactory.decodeResource(r, drawableId);
                bitmapCache.put(key, cached);
            }
            d = new BitmapDrawable(cached);
		}else{
			d = r.getDrawable(r.getIdentifier(fileName, "drawable", context.getPackageName()));
		}
		return d;
	}
	
	/*
	 * 从主题目录加载单张图片，优先jj文件
	 */
	@SuppressWarnings("deprecation")
	private Drawable loadImageDrawable(Context context,String subDirectory,String fileName) throws Exception{
		// When the theme's private directory exists, the private copy is used if either the .jj or
		// the .png file is present. loadBitmap then tries the private .jj, the private .png, and
		// finally the shared path primaryFile2. If neither private file exists, the app's own
		// drawable is used. Without a private directory, only the shared directory is checked.
		Drawable drawable = null;
		File fileDir = new File(context.getFilesDir() + File.separator + getThemePackageName(context));
		if(fileDir.exists() && fileDir.isDirectory()){
			String primaryFile = context.getFilesDir() + File.separator + getThemePackageName(context) + File.separator + subDirectory  + File.separator + fileName;
			if(!new File(primaryFile+".jj").exists() && !new File(primaryFile+".png").exists()){
			drawable = loadResourceDrawable(context, fileName);
			}else{
				String primaryFile2 = getThemeDirectory() + getThemePackageName(context) + "/" + subDirectory + "/" + fileName;
				Bitmap cached = getCachedBitmap(primaryFile);
				if(cached == null){
					cached = loadBitmap(primaryFile, primaryFile2);
					bitmapCache.put(primaryFile, cached);
				}
				drawable = new BitmapDrawable(cached);
			}
		}else{
			String fallbackFile = getThemeDirectory() + getThemePackageName(context) +  "/"  +subDirectory +"/"  +fileName;
			if(!new File(fallbackFile+".jj").exists() && !new File(fallbackFile+".png").exists()){
				drawable = loadResourceDrawable(context, fileName);
			}else{
				 Bitmap cached = getCachedBitmap(fallbackFile);
				 if(cached == null){
					 cached = loadBitmapPngOrJj(fallbackFile);
					 bitmapCache.put(fallbackFile, cached);
				 }
				 drawable = new BitmapDrawable(cached);
			}
		}
	return drawable;
	}
	
	//主题判断
	private static boolean isStringsScriptAvailable(String path,String name,String file){
		// Only the values-zh folder is checked. A theme without that strings file is neither
		// listed nor reported as installed.
		File f = new File(path + name + "/values-zh" + "/" +file );
		if(f.exists()){
			return true;
		}
		return false;
	}
	/**
	 * Builds the same path as isHdpiJjFile. The extension in the file argument is the only
	 * difference between them.
	 */
	private static boolean isHdpiFileAvailable(String path,String name,String file){
		File f = new File(path + name + "/drawable-hdpi" + "/" + file);
		if(f.exists()){
			return true;
		}
		return false;
	}
	
	private static boolean isHdpiJjFile(String path,String name,String file){
		File f = new File(path+name+"/drawable-hdpi"+"/"+file);
		if(f.exists()){
			return true;
		}
		return false;
	}
	
	/**
	 * 从string.xml里读取名字
	 * @param fileName
	 * @return
	 */
	public static String readStringsXml(String fileName){
		String result = "";
		
		// The language picks values-zh, values-th or values. If that locale file is missing,
		// values/strings.xml is read instead. The result is the first <string> element's text,
		// normally the theme's display name.
		Locale locale = Locale.getDefault(); 
		//当前系统语言 
	    String currentLanguage = locale.getLanguage();
	    locale.getCountry().toLowerCase();
	    String fileFolder = "values";
	    if("zh".equals(currentLanguage)){
	    	fileFolder = "values-zh";
	    }else if("th".equals(currentLanguage)){
	    	fileFolder = "values-th";
	    }
	    //读取外部文件
	    String themeString = getThemeDirectory()+ fileName + File.separator + fileFolder + File.separator   + "strings.xml";
	    
	    String internalFile = getThemeDirectory()+ fileName + File.separator + "values" + File.separator   + "strings.xml";
	    File file = new File(themeString);
	   if(file.exists()){
		    result = readStringResource(themeString);
	   }else{
		   result = readStringResource(internalFile);
	   }
		return result;
	}
	
	/**
	 * 读取主题包的版本号，没有version.info时返回8
	 */
	public static int getThemeVersion(String packageName){
		// A version.info containing "12" gives 12, and an empty file gives 0. Non-numeric text
		// makes Integer.parseInt throw NumberFormatException to the caller. With no file at all
		// the version is 8.
		String versionFile = new StringBuilder(getThemeDirectory()).append(packageName).append(File.separator + "version.info").toString();
		int version;
		if(new File(versionFile).exists()){
			String content = StorageUtils.readTextFile(versionFile).trim();
			version = content != null && !content.equals("") ? Integer.parseInt(content) : 0;
		}else{
			version = 8;
		}
		return version;
	}
	
	/**
	 * With external storage mounted, an existing themeDir is used first, then an existing
	 * sdcardThemeDir. If neither exists, creating themeDir is tried, then creating sdcardThemeDir,
	 * and finally internalThemeDir. For example, an external root of "/storage/emulated/0" splits
	 * to "storage" at index 1, so the card path is "/storage/sdcard1/easytouch_theme/". Unmounted
	 * storage goes straight to the internal directory. Each call may create directories.
	 */
	public static String getThemeDirectory(){
		String  Path = "";
		if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
			File dir = new File(ThemeManager.themeDir);
			if(!dir.exists()){
				File sdcardtheme = new File(ThemeManager.sdcardThemeDir);
				if(!sdcardtheme.exists()){
					boolean createed = dir.mkdirs();
					if(!createed){
						createed = sdcardtheme.mkdirs();
						if(createed){
							Path = ThemeManager.sdcardThemeDir;
						}else{
							Path = ThemeManager.internalThemeDir;
						}
					}else{
						Path = ThemeManager.themeDir;
					}

				}else{
					Path = ThemeManager.sdcardThemeDir;
				}
			}else{
				Path = ThemeManager.themeDir;
			}
		}else{
			Path = ThemeManager.internalThemeDir;
		}
		ThemeManager.currentThemeDir = Path;
		return Path;
	}
	
	/**
	 * Skips packages whose versionName is null. For every other package it loads the label and
	 * icon and stores the launch intent, which is null when the package has no launcher activity.
	 */
	private static ArrayList<AppInfo2> listInstalledPackages(Context appContext) {
		AppInfo2 appInfo;
		ArrayList<AppInfo2> apps = new ArrayList<AppInfo2>();
		PackageManager pm = appContext.getPackageManager();
		final List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			final PackageInfo packageInfo = packages.get(i);
			if (packageInfo.versionName == null) {
				continue;
			}
			appInfo = new AppInfo2();    
			appInfo.label = packageInfo.applicationInfo.loadLabel(appContext.getPackageManager()).toString();
			appInfo.packageName = packageInfo.packageName;
			appInfo.icon = packageInfo.applicationInfo.loadIcon(appContext.getPackageManager());
			Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName);
			appInfo.launchIntent = intent;                        
			apps.add(appInfo);
		}

		return apps;
	}
	
	/**
	 * 读取加载后的主题包名
	 * @param context
	 * @return
	 */
	public static String getLoadedThemePackages(Context context){
		// A dash-separated list written by saveLoadedThemePackages and addLoadedThemePackage; it
		// is empty when nothing has been recorded.
		SharedPreferences preferences = context.getSharedPreferences(
				"config", 
				Context.MODE_PRIVATE);
		return preferences.getString("loaded_theme_package_names", "");
	}
	/**
	 * 获取当前主题的包名，如果没有使用默认就是自己的包名
	 * @param context
	 * @return
	 */
	public static String getThemePackageName(Context context){
		SharedPreferences preferences = context.getSharedPreferences(
				"config", 
				Context.MODE_PRIVATE);
		// Defaults to the app's own package. Every loader compares against that value to detect
		// the default theme.
		return preferences.getString("theme_package_name", context.getPackageName());
	}
	
	/**
	 * 保存客户端的主题包名
	 * @param context
	 * @param themePackageName
	 */
	public static void saveThemePackageName(Context context, String themePackageName){
		SharedPreferences preferences = context.getSharedPreferences(
				"config", 
				Context.MODE_PRIVATE);
		// commit writes synchronously, so the new theme is visible to the next getThemePackageName
		// call right away.
		preferences.edit().putString("theme_package_name", themePackageName).commit();
	}
	
	/**
	 * 保存一个字符串配置
	 */
	public static void saveConfigString(Context context, String key, String value){
		// Writes to the same "config" file as the other theme keys.
		context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
	
	/**
	 * Appends each package followed by "-" to the stored string. For example, an empty value plus
	 * packages a and b gives "a-b-". Entries already present are appended again.
	 */
	public static void saveLoadedThemePackages(Context context, ArrayList<ThemeInfo> themePackages){
		SharedPreferences preferences = context.getSharedPreferences(
				"config", 
				Context.MODE_PRIVATE);
		String loadedThemeNames = preferences.getString("loaded_theme_package_names", "");
		StringBuilder sb = new StringBuilder(loadedThemeNames);
		for(ThemeInfo bean: themePackages){
			sb.append(bean.packageName).append("-");
		}
		preferences.edit().putString("loaded_theme_package_names", sb.toString()).commit();
	}
	
	/**
	 * Single-package form of saveLoadedThemePackages with the same trailing "-" format.
	 */
	public static void addLoadedThemePackage(Context context, String themePackage){
		SharedPreferences preferences = context.getSharedPreferences(
				"config", 
				Context.MODE_PRIVATE);
		StringBuilder sb = new StringBuilder(preferences.getString("loaded_theme_package_names", ""));
		sb.append(themePackage).append("-");
		preferences.edit().putString("loaded_theme_package_names", sb.toString()).commit();
	}
	
	/**
	 * Stores the tabs as "id|title;" entries. For example, tabs 3 "Hot" and 5 "New" become
	 * "3|Hot;5|New;".
	 */
	public static void saveThemeShopTags(Context context, ArrayList<ThemeShopActivity.TabInfo> themePackages){
		StringBuilder sb = new StringBuilder();
		for(ThemeShopActivity.TabInfo bean: themePackages){
			sb.append(bean.getTagId()).append("|").append(bean.getTitle()).append(";");
		}
		SharedPreferences preferences = context.getSharedPreferences(
				"config", 
				Context.MODE_PRIVATE);
		preferences.edit().putString("themeshoptags", sb.toString()).commit();
	}
	
	
	
	/**
	 * Reverses saveThemeShopTags. "3|Hot;5|New;" splits on ";" into two entries, because split
	 * drops the trailing empty one. Each entry splits on "|" into the tag id and the title. The
	 * position passed to TabInfo is the entry's index, and every tab uses ThemeShopFragment.
	 */
	public static ArrayList<ThemeShopActivity.TabInfo> loadThemeShopTags(Context context){
		ArrayList<ThemeShopActivity.TabInfo> tabs = new ArrayList<ThemeShopActivity.TabInfo>();
		SharedPreferences preferences = context.getSharedPreferences(
				"config", 
				Context.MODE_PRIVATE);
		String str = preferences.getString("themeshoptags", "");
		if(str== "" || str.equals("")){
			return tabs;
		}
		String [] cfgs = str.split(";");
		for(int i = 0; i < cfgs.length; i++){
			String cfg = cfgs[i];
			
			String [] infos = cfg.split("\\|");
			ThemeShopActivity.TabInfo info = new ThemeShopActivity.TabInfo(new Integer(infos[0]).intValue(), i , infos[1], ThemeShopFragment.class);
			tabs.add(info);
		}
		
		return tabs;
		
	}
	
	/**
	 * Returns the lowercase language, except for languages containing "zh", where the country is
	 * returned instead. For example, en_US gives "en" and zh_TW gives "tw".
	 */
	public static String getLocaleCode(){
		String language;
		String country;
		Locale locale = Locale.getDefault();
		String locLang = locale.getLanguage().toLowerCase();
		language = locLang;
		locLang = locale.getCountry().toLowerCase();
		country = locLang;
		if(!language.contains("zh")){
			locLang = language;
		}else{
			locLang = country;
		}
		return locLang;
	}
	
	/**
	 * 把主题列表序列化保存到文件
	 */
	public static void saveThemeBeans(Context context, ArrayList<ThemeInfo> themeList){
		// Serializes the whole list with Java serialization into the app-private "allthemebeans"
		// directory, replacing the previous file. An element that is not serializable raises an
		// IOException, which is logged.
		try {
			String path = context.getDir("allthemebeans", Context.MODE_PRIVATE).getAbsolutePath() + "/themebeans-bae.obj";
			FileOutputStream fos = new FileOutputStream(path);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(themeList);
			oos.flush();
			oos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设定是否显示主题更新，按应用版本区分
	 */
	public static void setThemeUpdateFlag(Context context, boolean showThemeUpdate){
		SharedPreferences preferences = context.getSharedPreferences(
				"config", 
				Context.MODE_PRIVATE);
		// The key includes the app version code, for example "showthemeupdateflag42", so each new
		// app version starts again from shouldShowThemeUpdate's default of true.
		preferences.edit().putBoolean("showthemeupdateflag" + getVersionCode(context), showThemeUpdate).commit();
	}
	
	/**
	 * Reads versionCode for this app's own package, which the server requests send as
	 * "version_code" and the update flag uses in its key.
	 */
	public static int getVersionCode(Context context) {  
        PackageManager pm = context.getPackageManager(); 
        PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        return pi.versionCode;
    } 
	
	/**
	 * 是否显示主题更新
	 * @param context
	 * @return
	 */
	public static boolean shouldShowThemeUpdate(Context context){
		SharedPreferences preferences = context.getSharedPreferences(
				"config", 
				Context.MODE_PRIVATE);
		// Defaults to true until setThemeUpdateFlag stores a value for the current version.
		return preferences.getBoolean("showthemeupdateflag" + getVersionCode(context), true);
	}
	
	/**
	 *获取主题渠道编号
	 */
	public static String getThemeChannel(Context context)
	{
		// Reads the THEME_CHANNEL application meta-data. Only a non-empty value replaces the
		// default "gp".
		String channelDesc = "gp"; // 默认为GP渠道
		try
		{
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getApplicationInfo().packageName,
					PackageManager.GET_META_DATA);
			if (info.metaData != null)
			{
				String tmpValue = info.metaData.getString("THEME_CHANNEL");
				if (!StringUtils.isEmpty(tmpValue))
				{
					channelDesc = tmpValue;
				}
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return channelDesc;
	}
	
	/**
	 * 
	 * 获取友盟渠道编号
	 */
	public static String getUmengChannel(Context context)
	{
		// Same pattern as getThemeChannel with its own meta-data key and the default "gm". This
		// value is sent as "channel" in every theme-list request.
		String channelDesc = "gm";
		try
		{
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getApplicationInfo().packageName,
					PackageManager.GET_META_DATA);
			if (info.metaData != null)
			{
				String tmpValue = info.metaData.getString("UMENG_CHANNEL");
				if (!StringUtils.isEmpty(tmpValue))
				{
					channelDesc = tmpValue;
				}
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return channelDesc;
	}
	
	public static void enableUpdateSwitch(Context context){
		SharedPreferences preferences = context.getSharedPreferences(
				"config", 
				Context.MODE_PRIVATE);
		// Once set, nothing in this class clears the flag, so isUpdateSwitchOn stays true.
		preferences.edit().putBoolean("updateswitch", true).commit();
	}
	
	/*
	 * 标记是否可以更新远程数据
	 */
	public static Boolean isUpdateSwitchOn(Context context){
		SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		return preferences.getBoolean("updateswitch", false);
	}
	
	public static void addPaidTheme(Context context, ThemeInfo bean){
		if(AppConfig.enabled){
			context.getSharedPreferences("config_paid_theme", Context.MODE_PRIVATE);
		}else{
			// Without AppConfig.enabled, paid themes are kept in "config" as a comma-prefixed
			// list. For example, adding a to an empty value gives ",a". The append is skipped when
			// the stored string already contains the name.
			SharedPreferences preferences = context.getSharedPreferences(
					"config", 
					Context.MODE_PRIVATE);
			String paidThemes = preferences.getString("paid_themes", "");
			if(!paidThemes.contains(bean.packageName)){
				paidThemes = paidThemes + "," + bean.packageName;
				preferences.edit().putString("paid_themes", paidThemes).commit();
			}
		}
		
	}
	
	/**
     * 付费主题已下载列表
     * @param sctx The current context  
     * @param packageName 主题包名
     * @param overwrite 是否覆盖设定，否则添加
     */
    public static void updatePaidThemes(Context sctx, String packageName, boolean overwrite){
    	// overwrite replaces the whole value. Otherwise the name is appended with a leading comma
    	// unless the stored string already contains it. For example, "" then "a" then "b" gives
    	// ",a,b".
    	SharedPreferences sp = sctx.getSharedPreferences("config_paid_theme", Context.MODE_PRIVATE);
    	if(overwrite){
    		sp.edit().putString("paid_themes", packageName).commit();
    	}else{
    		String temp = sp.getString("paid_themes", "");
    		if(!temp.contains(packageName)){
    			temp += "," + packageName;
    			sp.edit().putString("paid_themes", temp).commit();
    		}
    	}
    	
    }
    
    /**
     * 付费主题备份列表
     * @param sctx The current context  
     * @param packageName 主题包名
     * @param overwrite 是否覆盖设定，否则添加
     */
    public static void updateBackupPaidThemes(Context sctx, String packageName, boolean overwrite){
    	// Same overwrite-or-append rule as updatePaidThemes, applied to the backup list under
    	// "paid_themes_bakup" in "theme_bak".
    	SharedPreferences sp = sctx.getSharedPreferences("theme_bak", Context.MODE_PRIVATE);
    	if(overwrite){
    		sp.edit().putString("paid_themes_bakup", packageName).commit();
    	}else{
    		String temp = sp.getString("paid_themes_bakup", "");
    		if(!temp.contains(packageName)){
    			temp += "," + packageName;
    			sp.edit().putString("paid_themes_bakup", temp).commit();
    		}
    	}
    }
    
    
    
    /**
     * 记录处理失败的主题
     * @param sctx The current context  
     * @param packageName 主题包名
     */
    public static void addFailedTheme(Context sctx, String packageName){
    		// Null or empty names are ignored. Other names are appended as ",name" unless already
    		// contained. checkThemeFailures and clearThemeRecord remove them by deleting that
    		// exact ",name" text.
    		SharedPreferences sp = sctx.getSharedPreferences("theme_bak", Context.MODE_PRIVATE);
    		if(packageName == null || packageName.equals("")){
    			return;
    		}
    		String temp = sp.getString("theme_fail_name", "");
    		if(!temp.contains(packageName)){
    			temp += "," + packageName;
    			sp.edit().putString("theme_fail_name", temp).commit();
    		}
    }
    public static String[] getFailedThemeNames(Context sctx){
    	SharedPreferences sp = sctx.getSharedPreferences("theme_bak", Context.MODE_PRIVATE);
    	String temp = sp.getString("theme_fail_name", "");
    	// The stored value starts with a comma, so ",a,b" gives ["", "a", "b"]. Callers see a
    	// leading empty entry, and an empty store gives [""].
    	return temp.split("\\,");
    }
    /**
     * One-time markers. The first-load flag lives in the paid-theme file, and the upload flags
     * below live in "theme_bak". Each setter only ever sets its flag to true.
     */
    public static boolean isFirstLoadFlagSet(Context sctx){
    	SharedPreferences sp = sctx.getSharedPreferences("config_paid_theme", Context.MODE_PRIVATE);
    	return sp.getBoolean("first_load_flag", false);
    }
    public static void setFirstLoadFlag(Context sctx){
    	SharedPreferences sp = sctx.getSharedPreferences("config_paid_theme", Context.MODE_PRIVATE);
    	sp.edit().putBoolean("first_load_flag", true).commit();
    }
    public static boolean isUploadOldMyThemeFlagSet(Context sctx){
    	SharedPreferences sp = sctx.getSharedPreferences("theme_bak", Context.MODE_PRIVATE);
    	return sp.getBoolean("upload_old_flag_mytheme", false);
    }
    public static void setUploadOldMyThemeFlag(Context sctx){
    	SharedPreferences sp = sctx.getSharedPreferences("theme_bak", Context.MODE_PRIVATE);
    	sp.edit().putBoolean("upload_old_flag_mytheme", true).commit();
    }
    public static boolean isUploadOldFlagSet(Context sctx){
    	SharedPreferences sp = sctx.getSharedPreferences("theme_bak", Context.MODE_PRIVATE);
    	return sp.getBoolean("upload_old_flag", false);
    }
    public static void setUploadOldFlag(Context sctx){
    	SharedPreferences sp = sctx.getSharedPreferences("theme_bak", Context.MODE_PRIVATE);
    	sp.edit().putBoolean("upload_old_flag", true).commit();
    }
    /**
     * With AppConfig.enabled, the paid list is read from "config_paid_theme" and the backup list
     * from "theme_bak" is checked too; otherwise only "config" is read. Matching is exact after
     * splitting on commas, so ",ab" does not unlock "a".
     */
    public static boolean isPaidThemeUnlocked(Context sctx, ThemeInfo bean){
    	
    	SharedPreferences sp = AppConfig.enabled ? sctx.getSharedPreferences("config_paid_theme", Context.MODE_PRIVATE) :
    		sctx.getSharedPreferences("config", Context.MODE_PRIVATE);
    
    	String themes = sp.getString("paid_themes", "");
    	String [] tt= themes.split("\\,");
    	
    	for(String i : tt){
    		if(bean.packageName.equals(i)){
    			return true;
    		}
    	}
    	//在主题备份中是否存在
    	if(AppConfig.enabled){
    		String packageName = bean.packageName;
	    	SharedPreferences sp_bak = sctx.getSharedPreferences("theme_bak", Context.MODE_PRIVATE);
	    	String themes_bak = sp_bak.getString("paid_themes_bakup", "");
	    	String[] tt_bak = themes_bak.split("\\,");
	    	for (String string : tt_bak) {
	    		if(packageName.equals(string)){
	    			return true;
	    		}
	    	}
    	}
    	return false;
    }
    
    /**
     * Always reads "config", whatever the value of AppConfig.enabled, unlike isPaidThemeUnlocked.
     */
    public static String getPaidThemes(Context sctx){
    	SharedPreferences sp = sctx.getSharedPreferences("config", Context.MODE_PRIVATE);
		return sp.getString("paid_themes", "");
    }
    
    public static String readPaidThemes(Context sctx){
    	SharedPreferences sp = sctx.getSharedPreferences("config", Context.MODE_PRIVATE);
		return sp.getString("paid_themes", "");
    }
    
    /**
	 * 获取主题列表
	 * 在子线程中调用
	 */
	public static ArrayList<ThemeInfo> fetchThemeList(Context context){
		// Sends the channel, this app's package name, its version code and getLocaleCode as a
		// blocking POST. Returns null when the request or status fails. Returns a possibly empty
		// list when the status is 200.
		ArrayList<ThemeInfo> theThemes = null;
		HttpClient2 client = new HttpClient2();
		com.b.a.a.i params = new com.b.a.a.i();
		client.reset();
			params.a("channel", ThemeManager.getUmengChannel(context));
			params.a("package_name", context.getPackageName());
			ThemeManager.getInstance();
			params.a("version_code", "" + ThemeManager.getVersionCode(context));
			ThemeManager.getInstance();
			params.a("language", ThemeManager.getLocaleCode());
			String url = "http://themes.example:8080/data/zip/page/querylanguagethemes";
			String body = client.post(url, params);
			// A null, blank or literal "null" body leaves the result null, so callers can tell a
			// failed request from an empty theme list.
			if(body != null && !body.trim().equals("") 
					&& !body.trim().equals("null")){
				try {
					JSONObject respObject = new JSONObject(body);
					String baseurl = respObject.getString("baseurl");
					int status = respObject.getInt("status");
					if(status == 200){
						// The list exists before the entries are parsed. A JSON error part way
						// through returns the themes parsed so far rather than null.
						theThemes = new ArrayList<ThemeInfo>();
						JSONArray data = respObject.getJSONArray("data");
						if(data != null){
							int count = data.length();
							
							for (int i = 0; i < count; i++) {
								JSONObject theme = data.getJSONObject(i);
								int id = theme.getInt("id");
								String pack_name = theme.getString("package_name");
								String name = theme.getString("name");
								String content = theme.getString("content");
								int version_code = theme.getInt("version_code");
								int weight = theme.getInt("weight");
								int star = theme.getInt("star");
								int coin = theme.getInt("coin");
								int discount = theme.getInt("discount");
								String app = theme.getString("download");
								String cover_type = theme.getString("cover_url");
								String angle_url = theme.getString("angle");
								// Asset URLs are built from baseurl. Package p with cover type c
								// gives <baseurl>icon/p.png, <baseurl>zip/p.zip and
								// <baseurl>cover/c/p.png.
								String icon_url = baseurl + "icon/" + pack_name + ".png";
								String package_url = baseurl + "zip/" + pack_name + ".zip";
								String cover_url = baseurl + "cover/" + cover_type + '/' + pack_name + ".png";
								// An empty angle value stays empty instead of becoming a URL.
								// Callers can test for "" to know there is no angle image.
								if(!angle_url.equals("")){
									angle_url = baseurl + "angle/" + angle_url + ".png";
								}
								String diff = theme.getString("diff");
								ThemeInfo themeBean = new ThemeInfo(id, pack_name, version_code, name, content, icon_url, package_url, cover_url, weight, star, coin, discount, angle_url,diff,baseurl,app);
								theThemes.add(themeBean);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		
		return theThemes;
	}
	
	/**
	 * 从主题列表中获取指定包名的主题
	 * 在子线程中调用
	 */
	public static ThemeInfo fetchThemeInfo(Context context, String packageName){
		// Sends the same request as fetchThemeList and returns the first entry whose package_name
		// equals packageName. It returns null on no match, a non-200 status, an empty body or a
		// JSON error.
		HttpClient2 client = new HttpClient2();
		client.reset();
		com.b.a.a.i params = new com.b.a.a.i();
		params.a("channel", ThemeManager.getUmengChannel(context));
		params.a("package_name", context.getPackageName());
		ThemeManager.getInstance();
		params.a("version_code", "" + ThemeManager.getVersionCode(context));
		ThemeManager.getInstance();
		params.a("language", ThemeManager.getLocaleCode());
		String body = client.post("http://themes.example:8080/data/zip/page/querylanguagethemes", params);
		if(body != null && !body.trim().equals("") 
				&& !body.trim().equals("null")){
			try {
				JSONObject respObject = new JSONObject(body);
				String baseurl = respObject.getString("baseurl");
				if(respObject.getInt("status") == 200){
					JSONArray data = respObject.getJSONArray("data");
					if(data != null){
						int count = data.length();
						for (int i = 0; i < count; i++) {
							JSONObject theme = data.getJSONObject(i);
							int id = theme.getInt("id");
							String pack_name = theme.getString("package_name");
							String name = theme.getString("name");
							String content = theme.getString("content");
							int version_code = theme.getInt("version_code");
							int weight = theme.getInt("weight");
							int star = theme.getInt("star");
							int coin = theme.getInt("coin");
							int discount = theme.getInt("discount");
							String app = theme.getString("download");
							String cover_type = theme.getString("cover_url");
							String angle_url = theme.getString("angle");
							String icon_url = baseurl + "icon/" + pack_name + ".png";
							String package_url = baseurl + "zip/" + pack_name + ".zip";
							String cover_url = baseurl + "cover/" + cover_type + '/' + pack_name + ".png";
							if(!angle_url.equals("")){
								angle_url = baseurl + "angle/" + angle_url + ".png";
							}
							String diff = theme.getString("diff");
							if(packageName.equals(pack_name)){
								return new ThemeInfo(id, pack_name, version_code, name, content, icon_url, package_url, cover_url, weight, star, coin, discount, angle_url,diff,baseurl,app);
							}
						}
						return null;
					}
				}
				return null;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 获取最新版主题
	 * @param context
	 * @return
	 */
	public static ThemeInfo fetchNewestTheme(Context context) {
		// Uses HttpApiClient with a relative path instead of HttpClient2. Here "data" is a single
		// object rather than an array. Network errors are logged and give null, and so does a
		// non-200 status.
		String body = null;
		String channel = ThemeManager.getUmengChannel(context);
		LinkedList<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("channel", channel));
		params.add(new BasicNameValuePair("package_name", context
				.getPackageName()));
		params.add(new BasicNameValuePair("version_code",
				"" + ThemeManager.getVersionCode(context)));
		params.add(new BasicNameValuePair("language", ThemeManager
				.getLocaleCode()));

		try {
			body = HttpApiClient.getInstance(context).request(
					"data/zip/page/querynewlanguagetheme", params);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		ThemeInfo theNewest = null;
			if (body != null && !body.trim().equals("")
					&& !body.trim().equals("null")) {
				try {
					JSONObject respObject = new JSONObject(body);
					String baseurl = respObject.getString("baseurl");
					int status = respObject.getInt("status");
					if (status == 200) {
						JSONObject theme = respObject.getJSONObject("data");
						int id = theme.getInt("id");
						String pack_name = theme.getString("package_name");
						String name = theme.getString("name");
						String content = theme.getString("content");
						int version_code = theme.getInt("version_code");
						int weight = theme.getInt("weight");
						int star = theme.getInt("star");
						int coin = theme.getInt("coin");
						int discount = theme.getInt("discount");
						String app = theme.getString("download");
						String cover_type = theme.getString("cover_url");
						String angle_url = theme.getString("angle");
						String icon_url = baseurl + "icon/" + pack_name
								+ ".png";
						String package_url = baseurl + "zip/" + pack_name
								+ ".zip";
						String cover_url = baseurl + "cover/" + cover_type
								+ "/" + pack_name + ".png";
						if(!angle_url.equals("")){
							angle_url = baseurl + "angle/" + angle_url + ".png";
						}
						String diff = theme.getString("diff");
						theNewest = new ThemeInfo(id, pack_name,
								version_code, name, content, icon_url,
								package_url, cover_url, weight, star, coin,
								discount, angle_url,diff,baseurl,app);
						System.out.println(">>. new themeBean="
								+ theNewest);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		return theNewest;
	}
	/***
	 * 主题是否存在
	 * @param packageName
	 * @return
	 */
	public static boolean isThemeInstalled(String packageName){
		// Requires a subdirectory named exactly packageName with drawable-hdpi/theme_btn_pressed
		// as .png or .jj, plus values-zh/strings.xml. These are the same tests listInstalledThemes
		// applies.
		boolean exist = false;
		File tFile = new File(ThemeManager.getThemeDirectory());
		if(tFile.exists()){
			File[] themeFiles = tFile.listFiles();
			if(themeFiles != null && themeFiles.length > 0){
				for (File file : themeFiles) {
					String fileName = file.getName();
					String themeUrl = ThemeManager.getThemeDirectory();
					boolean isUnzipThemeFile = file.isDirectory();
					if(isUnzipThemeFile && fileName.equals(packageName) 
							&& (ThemeManager.isHdpiFileAvailable(themeUrl,fileName,"theme_btn_pressed.png") || (ThemeManager.isHdpiJjFile(themeUrl, fileName, "theme_btn_pressed.jj")))&& ThemeManager.isStringsScriptAvailable(themeUrl, fileName, "strings.xml")){
						return true;
					}
				}
			}
		}
		return exist;
	}
	
	/**
	 * 主题删除
	 * @param activity
	 * @param packageName
	 * @param inUse
	 */
	public final void deleteThemeAsync(MyThemeActivity activity,
			String packageName, boolean inUse) {
		// Shows a progress dialog and hands the deletion to DeleteThemeTask, which receives the
		// dialog. The success toast appears as soon as the task starts, not when it finishes.
		String fileResource = new StringBuilder(ThemeManager.getThemeDirectory()).append(packageName).toString();
		File mytheme = new File(fileResource);

		ProgressDialog progressDialog = ProgressDialog.show(activity, "", activity.getResources()
				.getString(R.string.activity_mythemes_theme_isdeleteing));
		new DeleteThemeTask(this, inUse, packageName, activity, mytheme,
				progressDialog).start();
		Toast.makeText(activity, R.string.delete_theme_success, Toast.LENGTH_SHORT)
				.show();
		
		// In the synced mode the deleted package is still appended to the backup paid list.
		// SyncThemeTask runs only when ThemeSyncUtil reports a sync is needed.
		if(AppConfig.enabled){
			ThemeManager.getInstance();
			updateBackupPaidThemes(activity, packageName, false);
			if(ThemeSyncUtil.isSyncNeeded(activity)){
				new SyncThemeTask(this,packageName,activity).start();
			}
		}
	}
	/***
	 * 下载主题
	 * @param from
	 * @param handler
	 * @param activity
	 * @param zipDownloadUrl
	 * @param packName
	 */
	public final void applyThemeAsyncStart(int from, Handler handler,
			Activity activity, String zipDownloadUrl, String packName) {
		// Creates the progress dialog on the calling thread before ApplyThemeTask starts. The task
		// receives the dialog, the handler and the from code.
		ProgressDialog progressDialog = ProgressDialog.show(activity, "", activity
				.getResources().getString(R.string.activity_mythemes_theme_ischanging));
		new ApplyThemeTask(this,packName,activity,zipDownloadUrl,progressDialog,handler,from).start();
	}
	
	public final void applyThemeAsync(int from, Handler handler,
			Activity activity, String zipDownloadPath, String packName,
			ProgressDialog progressDialog, int condition) {
		// For a zip that is already downloaded. The caller supplies the dialog and a condition
		// code, which are passed unchanged to ApplyThemeWorker.
		new ApplyThemeWorker(this,zipDownloadPath,packName,activity,progressDialog,handler,condition,from).start();
	}
	
	public final void applyThemeInBackground(Handler handler, Activity activity, String zipDownloadUrl, String packName) {
		// Starts the silent install task with the caller's handler and no progress dialog.
		new ApplyThemeSilentTask(this, packName, activity, zipDownloadUrl, handler).start();
	}
	
	/***
	 * 删除文件
	 * @param context
	 * @param file
	 */
	public final void deleteFileRecursive(Context context, String file){
		// A directory is first renamed to its path plus the current time in milliseconds, then the
		// renamed tree is deleted. The original path is therefore free immediately. If the rename
		// fails, the tree is deleted in place instead, and the renamed-tree branch is skipped
		// because that path does not exist.
		try {
			File files = new File(file);
			if(files.isFile()){
				files.delete();
			}else{
				String themeTempFile = files.getAbsolutePath() + System.currentTimeMillis();
				File tempFile = new File(themeTempFile);
				boolean renamed = files.renameTo(tempFile);
				if(!renamed && files.isDirectory()){
					File[] childFiles = files.listFiles();
					if(childFiles == null || childFiles.length == 0){
						files.delete();
						return;
					}
					for(int i=0, length = childFiles.length; i < length; i++){
						deleteFileRecursive(context, childFiles[i].getAbsolutePath());
					}
					files.delete();
				}
				if(tempFile.isDirectory()){
					File[] childFiles = tempFile.listFiles();
					if(childFiles == null || childFiles.length == 0){
						tempFile.delete();
						return;
					}
					for(int i=0, length = childFiles.length; i < length;  i++){
						deleteFileRecursive(context, childFiles[i].getAbsolutePath());
					}
					tempFile.delete();
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			com.d.a.b_2.a(context, e2);
			com.e.a.a_2.b(context, e2.getMessage());
		}
	}
	
	/**
	 * 删除文件或目录，目录先改名再删除
	 */
	public static void deleteFileTree(File file){
		// Renames a directory to its path plus the current time in milliseconds, then deletes the
		// renamed tree child by child before removing the directory itself.
		if(file.isFile()){
			file.delete();
		}else{
			File tempFile = new File(file.getAbsolutePath() + System.currentTimeMillis());
			file.renameTo(tempFile);
			if(tempFile.isDirectory()){
				File[] childFiles = tempFile.listFiles();
				if(childFiles != null && childFiles.length != 0){
					for(int i = 0; i < childFiles.length; i++){
						deleteFileTree(childFiles[i]);
					}
					tempFile.delete();
				}else{
					tempFile.delete();
				}
			}
		}
	}
	
	/**
	 * 复制文件夹
	 * @param context
	 * @param sourceFile
	 * @param targetFile
	 */
	public final void copyDirectory(Context context, String sourceFile, String targetFile){
		// Copies the files in sourceFile into targetFile with a 5120-byte buffer and recurses into
		// subdirectories, creating target folders as needed. Existing target files are
		// overwritten. Any exception stops the copy and is logged, leaving a partial copy.
		try {
			File targetDir = new File(targetFile);
			if(!targetDir.exists()){
				targetDir.mkdirs();
			}
			
			File file = new File(sourceFile);
			String [] fileList = file.list();
			File temp = null;
			for(int i = 0, count = fileList.length; i < count; i++){
				if(sourceFile.endsWith(File.separator)){
					temp = new File(sourceFile + fileList[i]);
				}else{
					temp = new File(sourceFile + File.separator + fileList[i]);
				}
				
				if(temp.isFile()){
					String fileName = targetFile + File.separator + fileList[i];
					
					FileInputStream input = new FileInputStream(temp);
					FileOutputStream output = new FileOutputStream(fileName);
					byte [] bytes = new byte[5120];
					int copyLength = 0;
					while((copyLength = input.read(bytes)) != -1){
						output.write(bytes, 0, copyLength);
					}
					output.flush();
					output.close();
					input.close();
				}
				
				if(temp.isDirectory()){
					new File(targetFile + File.separator + fileList[i]).mkdirs();
					copyDirectory(context, sourceFile + File.separator + fileList[i], targetFile + File.separator + fileList[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			com.d.a.b_2.a(context, e);
			com.e.a.a_2.b(context, e.getMessage());
		}
	}
	
	/**
	 * Uploads the package names through ThemeSyncApi. On success each non-empty name has its
	 * ",name" entry removed from the failure list. On failure, and only when recordFailures is
	 * set, each name is added to that list. synchronized serializes these updates on the
	 * singleton.
	 */
	public final synchronized void checkThemeFailures(Context context,String []packageNames, boolean recordFailures){
		new ThemeSyncApi();
		boolean uploaded = ThemeSyncApi.uploadUserThemes(context, packageNames);
		if(uploaded){
			
			for(String s : packageNames){
				SharedPreferences sp = context.getSharedPreferences("theme_bak", Context.MODE_PRIVATE);
				if(s != null && !s.equals("")){
		    		String temp = sp.getString("theme_fail_name", "");
		    		if(temp.contains(s)){
		    			String failedThemes = temp.replace("," + s, "");
		    			sp.edit().putString("theme_fail_name", failedThemes).commit();
		    		}
				}
			}
			
		}else{
			if(!uploaded && recordFailures){
				for(String s : packageNames){
					addFailedTheme(context, s);
				}
			}
		}
	}
	
	/**
	 * The restore runs once, guarded by "themes_bakup_flag"; after that each call only merges
	 * local lists. A null server response returns without setting the flag, so the next call tries
	 * again. An empty server list just merges the local lists. Otherwise the server's names are
	 * appended to the backup, the merged string overwrites both the backup and the paid list, and
	 * the flag is set.
	 */
	public final synchronized void restoreThemesFromBackup(Context context){
		SharedPreferences preferences = context.getSharedPreferences(
				"theme_bak", 
				Context.MODE_PRIVATE);
		boolean flag = preferences.getBoolean("themes_bakup_flag", false);
		if(!flag){
			new ThemeSyncApi();
			ArrayList<String> userThemes= ThemeSyncApi.fetchUserThemes(context);
			if(userThemes == null){
				return;
			}
			if(userThemes.size()==0){
				syncPaidThemeBackup(context);
				setThemesBackupFlag(context);
				return;
			}
			for (String s : userThemes) {
				ThemeManager.updateBackupPaidThemes(context, s, false);
			}
			String paidThemesStr = mergePaidThemes(context);
		    ThemeManager.updateBackupPaidThemes(context, paidThemesStr, true);
		    
		    String[] paidThemes = context.getSharedPreferences("theme_bak", Context.MODE_PRIVATE).getString("paid_themes_bakup", "").split("\\,");
		    
		    // split always returns at least one element, so the paid list is overwritten with the
		    // merged string whenever this branch is reached.
		    if(paidThemes.length>0){
		    	ThemeManager.updatePaidThemes(context, paidThemesStr, true);
		    }
		    
		    setThemesBackupFlag(context);
		}else{
			syncPaidThemeBackup(context);
		}
			
	}

	/**
	 * True only when the APP_CHANNEL application meta-data equals "internal". A missing or empty
	 * value gives false.
	 */
	public static boolean isInternalChannel(Context context){
		boolean internalChannel = false;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getApplicationInfo().packageName, PackageManager.GET_META_DATA);
			if(info.metaData != null){
				String channel = info.metaData.getString("APP_CHANNEL");
				if(!StringUtils.isEmpty(channel) && channel.equals("internal")){
					internalChannel = true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return internalChannel;
	}
	/**
	 * Starts from the paid list in "config_paid_theme" and appends each backup entry the string
	 * does not already contain. For example, ",a" with backup ",a,b" becomes ",a,b".
	 */
	private static String mergePaidThemes(Context context){
		SharedPreferences sharedPreferences2 = 
				context.getSharedPreferences("theme_bak", Context.MODE_PRIVATE);
		
		SharedPreferences sharedPreferences3 = 
				context.getSharedPreferences("config_paid_theme", Context.MODE_PRIVATE);
		String paidThemesStr3 = sharedPreferences3.getString("paid_themes", "");
		
		String paidThemesStr2 = sharedPreferences2.getString("paid_themes_bakup", "");
		for(String t : paidThemesStr2.split("\\,") ){
			if(!paidThemesStr3.contains(t)){
				paidThemesStr3 = paidThemesStr3 + "," + t;
			}
		}
		return paidThemesStr3;
	}
	/**
	 * Writes the merged string over both the backup and the paid lists, so the two end up
	 * identical.
	 */
	private static void syncPaidThemeBackup(Context context){
		String paidThemesStr3 = mergePaidThemes(context);
		updateBackupPaidThemes(context,paidThemesStr3,true);
	    updatePaidThemes(context,paidThemesStr3,true);
	}
	private static void setThemesBackupFlag(Context context){
		SharedPreferences preferences = context.getSharedPreferences(
				"theme_bak", 
				Context.MODE_PRIVATE);
		preferences.edit().putBoolean("themes_bakup_flag", true).commit();
	}
	
	//从应用自身资源加载图片
	@SuppressWarnings("deprecation")
	private static Drawable loadResourceDrawable(Context context, String fileName){
		// An unknown name makes getIdentifier return 0, and getDrawable then throws
		// Resources.NotFoundException to the caller.
		Resources resources = context.getResources();
		return resources.getDrawable(resources.getIdentifier(fileName, "drawable", context.getPackageName()));
	}


	/**
	 *@param imageFilePath path of jj  equal pngFile
	 *@param pngFile for backward
	 */
	private static Bitmap loadBitmap( String imageFilePath,  String pngFile) throws Exception{
		// Tries imageFilePath plus ".jj", then ".png", decoding from a stream that
		// try-with-resources closes. If neither gives a bitmap, pngFile, a second path without
		// extension, is loaded with loadBitmapPngOrJj, which throws when that path also has no
		// file.
		File imageFile = new File(imageFilePath+".jj");
		Bitmap bitmap = null;
		if(imageFile.exists() && imageFile.canRead()){
			try (FileInputStream in = new FileInputStream(imageFilePath+".jj")) {
				bitmap = decodeBitmapStream(in);
			}
		}else{
			File PngFile2 = new File(imageFilePath+".png");
			if(PngFile2.exists() && PngFile2.canRead()){
				try (FileInputStream in = new FileInputStream(imageFilePath+".png")) {
					bitmap = decodeBitmapStream(in);
				}
			}
			if(bitmap == null){
				bitmap = loadBitmapPngOrJj(pngFile);
			}
		}
		return bitmap;
		
	}
	
	
	
	/**
	 * 包含png
	 * @param imageFilePath full path without extension
	 * @return
	 * @throws Exception
	 */
	private static Bitmap loadBitmapPngOrJj(String imageFilePath) throws Exception{
		// Prefers the readable ".jj" variant, then ".png". Throws FileNotFoundException when
		// neither can be read, which callers use to reach their fallback.
		File imageFile = new File(imageFilePath+".jj");
		File pngFile = new File(imageFilePath+".png");
		Bitmap bitmap = null;
		if(imageFile.exists() && imageFile.canRead()){
			bitmap = decodeBitmapFile(imageFilePath+".jj");
		}else if(pngFile.exists() && pngFile.canRead()){
			bitmap = decodeBitmapFile(imageFilePath + ".png");
		}else{
			throw new FileNotFoundException();
		}
		return bitmap;
		
	}
	private static Bitmap decodeBitmapFile(String filepath){
		// Gives the decoder a 16 KB temporary buffer instead of the default; the image is
		// otherwise decoded at full size.
		BitmapFactory.Options optimizing = new BitmapFactory.Options();
		optimizing.inTempStorage = new byte[16384];
		return BitmapFactory.decodeFile(filepath, optimizing);
	}
	private static Bitmap decodeBitmapStream(InputStream in){
		// Same 16 KB temporary buffer as decodeBitmapFile. The caller owns and closes the stream.
		BitmapFactory.Options bo = new BitmapFactory.Options();
		bo.inTempStorage = new byte[16384];
		return BitmapFactory.decodeStream(in, null , bo);
	}
	
	public static int dp2px(Context context, float dp) { 
		final float scale = context.getResources().getDisplayMetrics().density; 
		// Multiplies by the display density and adds 0.5 so the cast rounds to nearest. For
		// example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px, and at density 1.5 gives 15.5,
		// which truncates to 15.
		return (int) (dp * scale + 0.5f); 
		}
	/**
	 * 从缓存中获取
	 *@param key string key
	 *
	 */
	private Bitmap getCachedBitmap(String key){
		// Null-safe, but only in case the cache field is null; a missing key also returns null.
		if(bitmapCache != null){
			return bitmapCache.get(key);
		}
		return null;
	}

		
		/**
		 * 读取主题的ic_launcher图标
		 * @param packageName
		 * @return
		 */
		public Bitmap loadLauncherIcon(String packageName){
			// Reads ic_launcher from the theme's drawable-hdpi folder in the shared directory as
			// .jj or .png. Load errors are logged, and the result is cached under the path without
			// extension.
			String path = getThemeDirectory() + packageName + File.separator + "drawable-hdpi" + File.separator + "ic_launcher";
			Bitmap bitmap = getCachedBitmap(path);
			if(bitmap == null){
				try {
					bitmap = loadBitmapPngOrJj(path);
				} catch (Exception e) {
					e.printStackTrace();
				}
				bitmapCache.put(path, bitmap);
			}
			return bitmap;
		}



	/**
	 * 主题文件是否已下载（zip或已解压的目录）
	 */
	public boolean hasThemeFiles(Context context, ThemeInfo theme){
		// A downloaded zip beside the theme folders or a complete unpacked theme both count as
		// present.
		return new File(getThemeDirectory() + theme.packageName + ".zip").exists() || isThemeInstalled(theme.packageName);
	}

	/**
	 * 后台下载并解压主题，不切换当前主题
	 */
	public void installTheme(Context context, ThemeInfo theme){
		// Passes a null handler, so the task reports to no caller, and does not switch the active
		// theme.
		new ApplyThemeSilentTask(this, theme.packageName, context, theme.zipUrl, null).start();
	}

	/**
	 * 旧主题状态是否已重置（只做一次）
	 */
	public boolean isThemeStateReset(Context context){
		// One-time marker in "theme_bak", set by markThemeStateReset and never cleared here.
		return context.getSharedPreferences("theme_bak", Context.MODE_PRIVATE).getBoolean("theme_state_reset", false);
	}

	public void markThemeStateReset(Context context){
		context.getSharedPreferences("theme_bak", Context.MODE_PRIVATE).edit().putBoolean("theme_state_reset", true).commit();
	}

	public void setThemeApplied(Context context, String packageName, boolean applied){
		// Per-package boolean stored under "applied_" plus the package name.
		context.getSharedPreferences("theme_bak", Context.MODE_PRIVATE).edit().putBoolean("applied_" + packageName, applied).commit();
	}

	/**
	 * 从处理失败的主题记录中去掉该主题
	 */
	public void clearThemeRecord(Context context, String packageName){
		SharedPreferences sp = context.getSharedPreferences("theme_bak", Context.MODE_PRIVATE);
		// Removes the ",packageName" text that addFailedTheme appended. A name stored without a
		// leading comma is left in place.
		sp.edit().putString("theme_fail_name", sp.getString("theme_fail_name", "").replace("," + packageName, "")).commit();
	}

	public void updatePaidThemeArray(Context context, String[] packageNames, boolean overwrite){
		for(String packageName : packageNames){
			// Empty names are skipped. With overwrite true each call replaces the whole list, so
			// only the last non-empty name remains.
			if(!packageName.equals("")){
				updatePaidThemes(context, packageName, overwrite);
			}
		}
	}

}
