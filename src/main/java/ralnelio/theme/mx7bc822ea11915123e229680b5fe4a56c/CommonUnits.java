/*
 * Static helpers for a launcher APK download: fixed external-storage paths for the final and
 * temporary APK in one folder, checks for a non-empty file, an active network and the status bar
 * height, and a list of app-market choices. configMarketsList starts with a fixed website entry,
 * then pairs each installed handler of the market details URI with its channel string from
 * marketAndChannelList. No mutable state is shared between these methods.
 */
package ralnelio.theme.mx7bc822ea11915123e229680b5fe4a56c;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonUnits {
	public static final String MX_NEWEST_URL = "https://soft.moxiu.net/bd/launcher/latest/moxiu-theme";//最新魔秀桌面下载地址
	public static final Uri MARKET_URI = Uri.parse("market://details?id=com.moxiu.launcher");

	public static final String DOWNLOAD_FILE_NAME = "mxLauncher.apk";//正式APK名字
	public static final String DOWNLOAD_FILE_NAME_TEMP = "mxLauncherTmp.apk";//缓存APK名字
	public static final String DOWNLOAD_FOLDER_NAME = "moxiu";//下载文件夹名字
	public static final String CHANNEL_NORMAL = "moxiu-theme";
	/**
	 * External storage is resolved once, at class load; APK_FILENAME and APK_FILENAME_TEMP both
	 * sit inside this folder.
	 */
	public static final String APK_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath()+ File.separator + DOWNLOAD_FOLDER_NAME;
	public static final String APK_FILENAME = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + DOWNLOAD_FOLDER_NAME
			+ File.separator + DOWNLOAD_FILE_NAME;
	public static final String APK_FILENAME_TEMP = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + DOWNLOAD_FOLDER_NAME
			+ File.separator + DOWNLOAD_FILE_NAME_TEMP;
	/**
	 * 文件是否存在且非空
	 * @param filePath 文件路径
	 */
	public static boolean isFileExist(String filePath) {
		if (filePath != null) {
			File file = new File(filePath);
			// length() is 0 for a missing file, so an absent or empty file gives false, and a
			// directory fails isFile.
			if (file.length() > 0 && file.exists() && file.isFile()) {
				return true;
			}
		}
		return false;
	}
	
	/**
     * 网络是否链接
     */
    public static boolean isConnectedNetwork(Context mContext) {
        ConnectivityManager NetWork = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = NetWork.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which also yields
        // false.
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 获取状态栏的高度
     */
    public static int getStatusBarHeight(Context mContext){

        int result = 0;
		try {
			// Reads the internal dimen id through reflection; any failure, such as a missing class
			// or field, is caught and leaves 0, so callers must treat 0 as unknown.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			// The field holds a boxed int resource id, which toString plus parseInt turn back into
			// an int.
			int resId = Integer.parseInt(field.get(obj).toString());
			result = mContext.getResources().getDimensionPixelSize(resId);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return result;
    }
    
    /**
     * Single-entry map from package name to channel, so configMarketsList can look up a channel by
     * package.
     */
    private static HashMap<String, String> getMap(String pkg, String chl){
    	HashMap<String, String> hash = new HashMap<String, String>();
    	hash.put(pkg, chl);
    	return hash;
    }
    
    private static HashMap<String, Object> getMarketShowMap(Context mContext, String pkg, String chl, ResolveInfo info){
    	HashMap<String, Object> hash = new HashMap<String, Object>();
		hash.put("package_name", pkg);
    	hash.put("channel_name", chl);
		// A null info marks the website entry, which uses a bundled drawable id and a fixed label.
		// "icon" therefore holds an Integer here but a Drawable otherwise, so readers must handle
		// both types.
		if(info == null){
			hash.put("icon", R.drawable.mxguanwang);
			hash.put("name", "魔秀官网");
		}else{
			hash.put("icon", info.loadIcon(mContext.getPackageManager()));
			hash.put("name", info.loadLabel(mContext.getPackageManager()));
		}
		hash.put("resolve_info", info);

    	return hash;
    }
    
    /**
     * The order here sets the display order in configMarketsList, whose outer loop walks this
     * list. Keys are lowercase to match the lowercased package lookup.
     */
    public static List<HashMap<String, String>> marketAndChannelList(){
    	List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    	list.add(getMap("com.moxiu.www", "moxiu-theme"));//魔秀官网
    	list.add(getMap("com.wandoujia.phoenix2", "E-wandoujia"));//豌豆荚
    	list.add(getMap("com.baidu.appsearch", "A-baidu"));//百度手机助手
    	list.add(getMap("cn.goapk.market", "A-goapk"));//安智市场
    	list.add(getMap("com.eoemobile.netmarket", "A-eoemarket"));//ee市场
    	list.add(getMap("com.lenovo.leos.appstore", "B-lenovo"));//联想应用商店
    	list.add(getMap("com.hiapk.marketpho", "A-hiapk"));//安卓市场
    	list.add(getMap("com.xiaomi.market", "A-xiaomi"));//小米应用商店
    	return list;
    }
    
    public static ArrayList<HashMap<String, Object>> configMarketsList(Context mContext){
    	List<HashMap<String, String>> tmpList = marketAndChannelList();
		ArrayList<HashMap<String, Object>> marketShowList = new ArrayList<HashMap<String, Object>>();
		// The website entry is always first, so the result is never empty, even when no market is
		// installed.
		marketShowList.add(getMarketShowMap(mContext, "com.moxiu.www", CommonUnits.CHANNEL_NORMAL, null));//默认魔秀官网
		
		Intent intent = new Intent(Intent.ACTION_VIEW, MARKET_URI);
		PackageManager packageManager = mContext.getPackageManager();
		// Collects every activity that can open the market details URI, which are the installed
		// market apps.
		List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
		// Results follow the known-market order, not the resolver order. Resolver packages absent
		// from the list are skipped, and a package with two matching activities is added twice.
		for(int j=0; j<tmpList.size(); j++){
			for(int i=0; i<resolveInfoList.size(); i++){
				ResolveInfo resolveInfo = resolveInfoList.get(i);
				String pkg = null;
				// With a null activityInfo, pkg stays null, HashMap.get(null) returns null, and
				// the entry is skipped.
				if (resolveInfo.activityInfo != null) {//获取包名
					pkg = resolveInfo.activityInfo.packageName.toLowerCase();
				}
				String chl = tmpList.get(j).get(pkg);
				if(chl != null){
					marketShowList.add(getMarketShowMap(mContext, pkg, chl, resolveInfo));
				}
			}
		}
		
		return marketShowList;
    }
    
    /**
     * Logs the package and label of every market handler under tag "etest". It returns nothing and
     * changes no state.
     */
    public static void ccc(Context mContext){
		Intent intent = new Intent(Intent.ACTION_VIEW, MARKET_URI);
		PackageManager packageManager = mContext.getPackageManager();
		List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
		for(int i=0; i<resolveInfoList.size(); i++){
			ResolveInfo resolveInfo = resolveInfoList.get(i);
			String pkg = null;
			String name = null;
			if (resolveInfo.activityInfo != null) {//获取包名
				pkg = resolveInfo.activityInfo.packageName.toLowerCase();
				name = resolveInfo.loadLabel(packageManager).toString();
			}
			Log.i("etest", "包名：" + pkg + " 名字：" +name);
		}
    }
}
