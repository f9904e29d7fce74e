/*
 * Downloads the latest launcher APK through DownloadManager into a temporary file. On the
 * completion broadcast it renames that file to the final path and passes an install intent to the
 * host activity. Callers first use checkNormal, which returns true only when no download runs,
 * storage is mounted and no finished APK exists. They then construct DownloadUtils, which
 * registers the receiver, and call download(). isDownloading, downloadId and downloadManager are
 * static and so shared by every instance. The context must be an
 * mx7bc822ea11915123e229680b5fe4a56c, since both install paths cast to it.
 */
package ralnelio.theme.mx7bc822ea11915123e229680b5fe4a56c;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class DownloadUtils {
	/**
	 * Set on enqueue and cleared on exception, failure or success; checkNormal reads it to refuse
	 * a second download.
	 */
	public static boolean isDownloading = false;
	/**
	 * Id of the latest enqueue. The receiver ignores completion broadcasts for any other id.
	 */
	static long downloadId ;
	Context context ;
	public CompleteReceiver completeReceiver ;
	/**
	 * Per-instance guard against renaming and installing twice on a repeated success broadcast. It
	 * is never reset.
	 */
	boolean isSuccessShowInstallPage = false;

	/**
	 * Reassigned by each constructor; getInt and the failure cleanup use whichever instance set it
	 * last.
	 */
	private static DownloadManager downloadManager;
	
	public DownloadUtils(Context context){
		this.context = context;
		downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);  
		completeReceiver =  new CompleteReceiver() ;
		// The receiver stays registered on this context until completeReceiver is unregistered,
		// which is why it is public.
		context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));  
	}

	public static boolean checkNormal(Context context){
		if(isDownloading){
			Toast.makeText(context, "正在下载中...", Toast.LENGTH_SHORT).show() ;
		}else if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			isDownloading = false;
			Toast.makeText(context, R.string.mx_no_sd, Toast.LENGTH_SHORT).show();
		}else if(CommonUnits.isFileExist(CommonUnits.APK_FILENAME)){
			isDownloading = false;
			Toast.makeText(context, R.string.mx_downloaded, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(CommonUnits.APK_FILENAME)),
			"application/vnd.android.package-archive");
			((mx7bc822ea11915123e229680b5fe4a56c)context).installMXLauncherAPK(intent);
		}else{
			return true;
		}
		return false;
	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void download(){
		// Removes a leftover temporary file from an earlier run before the new request writes the
		// same name.
		File tmp = new File(CommonUnits.APK_FILENAME_TEMP);
		if(tmp.exists() && tmp.isFile()){
			tmp.delete();
		}
		File dir = new File(CommonUnits.APK_PATH);
		if(!dir.exists()){
			dir.mkdirs();
		}
		try {
			Request request=new Request(Uri.parse(CommonUnits.MX_NEWEST_URL));  
			// The public directory named DOWNLOAD_FOLDER_NAME is the APK_PATH folder, so the later
			// rename stays within one directory.
			request.setDestinationInExternalPublicDir(CommonUnits.DOWNLOAD_FOLDER_NAME,
					CommonUnits.DOWNLOAD_FILE_NAME_TEMP);
			request.setTitle(context.getString(R.string.download_notification_title));
			request.setDescription(context.getString(R.string.download_notification_content));
			// Set before enqueue; if enqueue throws, the catch clears it again.
			isDownloading = true ;
			downloadId = downloadManager.enqueue(request);  
			MobclickAgent.onEvent(context, "mx_guanfang_download_count");
			Toast.makeText(context, R.string.mx_downloading, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			isDownloading = false;
			Toast.makeText(context, R.string.mx_download_exception, Toast.LENGTH_SHORT).show();
		}
	}
	
	class CompleteReceiver extends BroadcastReceiver {
		 @Override
		 @TargetApi(Build.VERSION_CODES.GINGERBREAD)
		 public void onReceive(Context context, Intent intent) {
			 long value = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			 if(value == downloadId){
					// getInt returns -1 when the row is gone, for example after removal, and that
					// falls into the failure branch.
					if(getInt(downloadId, DownloadManager.COLUMN_STATUS) == DownloadManager.STATUS_SUCCESSFUL){
						if(!isSuccessShowInstallPage){
							isSuccessShowInstallPage = true;
							isDownloading = false;
							MobclickAgent.onEvent(context, "mx_guanfang_download_success");
							File file = new File(CommonUnits.APK_FILENAME_TEMP);
							File dest = new File(CommonUnits.APK_FILENAME);
							// The rename result is unchecked; install then verifies the final file
							// and does nothing if it is missing or empty.
							file.renameTo(dest);
							Toast.makeText(context, "下载完成了!", Toast.LENGTH_SHORT).show();
							install(context,CommonUnits.APK_FILENAME);
						}
					}else{
						// Deletes both files and the manager entry, so the next checkNormal finds
						// no partial APK and can start over.
						isDownloading = false;
						File file = new File(CommonUnits.APK_FILENAME);
						if(file.exists() && file.isFile()){
							file.delete();
						}
						File tmp = new File(CommonUnits.APK_FILENAME_TEMP);
						if(tmp.exists() && tmp.isFile()){
							tmp.delete();
						}
						downloadManager.remove(downloadId);
						Toast.makeText(context, R.string.mx_download_fail, Toast.LENGTH_SHORT).show();
					}
				 }
			 }
		 }

		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		private int getInt(long id, String column) {  
			Query query = new Query().setFilterById(id);  
			Cursor cursor = null;
			try{
				cursor = downloadManager.query(query);
				// moveToFirst is false when no row matches the id, so the method returns -1.
				if (cursor != null && cursor.moveToFirst()) {  
					return cursor.getInt(cursor.getColumnIndex(column));  
				}
			}finally{
				if (cursor != null) {
					cursor.close();
				}  	
			}
			return -1;  
		} 
	
	/**
	 * Returns false with no side effect when the path is missing, empty or not a regular file;
	 * otherwise it casts the context like checkNormal does.
	 */
	public static boolean install(Context context, String filePath){
		Intent i = new Intent(Intent.ACTION_VIEW);
		File file = new File(filePath);
		if (file != null && file.length() > 0 && file.exists() && file.isFile()) {
			i.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			((mx7bc822ea11915123e229680b5fe4a56c)context).installMXLauncherAPK(i);
			return true;
		}
		return false;
	}
}
