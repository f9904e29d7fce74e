/*
 * Robolectric tests of the official-site download path. Each test starts with the static
 * DownloadUtils.isDownloading cleared, the final APK deleted and external storage mounted, then
 * sets up the activity. tapOfficial clicks grid position 0 with SDK_INT forced to 28, and finish
 * writes a temp file, sets the request's status and hands ACTION_DOWNLOAD_COMPLETE to the
 * registered receiver. The tests cover enqueue then install, cleanup after failure, refusal
 * without network or storage, and an APK already present going straight to the installer.
 */
package ralnelio.theme.mx7bc822ea11915123e229680b5fe4a56c;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	private ActivityController<mx7bc822ea11915123e229680b5fe4a56c> controller;
	private mx7bc822ea11915123e229680b5fe4a56c activity;
	/**
	 * Shadow of the activity's DownloadManager; requests are looked up by the static
	 * DownloadUtils.downloadId.
	 */
	private ShadowDownloadManager downloads;

	@Before
	public void setUp() {
		// The flag is static and outlives a test, so without this reset the first tap could get
		// the "already downloading" toast.
		DownloadUtils.isDownloading = false;
		// A final APK left by downloadedApkGoesStraightToInstaller would make later taps skip the
		// download.
		new File(CommonUnits.APK_FILENAME).delete();
		// Set before setup so the storage check passes; noNetworkOrNoSdCardRefuses changes it
		// later.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		controller = Robolectric.buildActivity(mx7bc822ea11915123e229680b5fe4a56c.class).setup();
		activity = controller.get();
		downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
	}

	/** 点击魔秀官网；Android 对目标低于 29 的应用走旧的存储路径，这里让宿主照此处理 */
	private void tapOfficial() {
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is a static field; the finally restores it even if the click throws, so other
		// tests see the real value.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
		try {
			((GridView) activity.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	/**
	 * Creates the parent folders, then writes one byte, enough for the code's existence checks.
	 */
	private static void write(String path) throws Exception {
		new File(path).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(path);
		out.write('P');
		out.close();
	}

	/** 下载结束：像 Android 一样，把广播交给注册它的 Activity */
	private void finish(int status) throws Exception {
		// Gives the success and failure paths a downloaded temp file to act on; both tests then
		// check it is gone.
		write(CommonUnits.APK_FILENAME_TEMP);
		// Sets the status the shadow DownloadManager reports for this id when the receiver looks
		// it up.
		shadowOf(downloads.getRequest(DownloadUtils.downloadId)).setStatus(status);
		// get(0) relies on the completion receiver being the only one registered for this action.
		BroadcastReceiver receiver = shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).get(0);
		receiver.onReceive(activity, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, DownloadUtils.downloadId));
	}

	private void assertToast(int text) {
		assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
	}

	private void assertInstallerOpened() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The installer must point at the final APK path, not the temp one, with the
		// package-archive MIME type.
		assertEquals(Uri.fromFile(new File(CommonUnits.APK_FILENAME)), intent.getData());
		assertEquals("application/vnd.android.package-archive", intent.getType());
	}

	@Test
	public void officialDownloadEnqueuesThenInstallsAndReceiverGoesWithActivity() throws Exception {
		tapOfficial();
		assertToast(R.string.mx_downloading);
		DownloadManager.Request request = downloads.getRequest(DownloadUtils.downloadId);
		assertEquals(Uri.parse(CommonUnits.MX_NEWEST_URL), shadowOf(request).getUri());
		assertEquals("https", shadowOf(request).getUri().getScheme());
		assertEquals(activity.getString(R.string.download_notification_title), shadowOf(request).getTitle());
		assertTrue(shadowOf(request).getDestination().getPath().endsWith("moxiu/mxLauncherTmp.apk"));

		// A second tap while the first request is pending shows the literal busy text and enqueues
		// nothing more.
		tapOfficial();
		assertEquals("正在下载中...", ShadowToast.getTextOfLatestToast());
		assertEquals(1, downloads.getRequestCount());

		finish(DownloadManager.STATUS_SUCCESSFUL);
		assertFalse(new File(CommonUnits.APK_FILENAME_TEMP).exists());
		assertInstallerOpened();

		// Destroying runs onDestroy, which must unregister the completion receiver.
		controller.destroy();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(
				new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
	}

	@Test
	public void failedDownloadRemovesFilesAndRequest() throws Exception {
		tapOfficial();
		// A final APK written after enqueueing checks that a failed download removes it as well.
		write(CommonUnits.APK_FILENAME);
		finish(DownloadManager.STATUS_FAILED);
		assertFalse(new File(CommonUnits.APK_FILENAME_TEMP).exists());
		assertFalse(new File(CommonUnits.APK_FILENAME).exists());
		assertEquals(0, downloads.getRequestCount());
		assertToast(R.string.mx_download_fail);
	}

	@Test
	public void noNetworkOrNoSdCardRefuses() {
		ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be restored, making the second refusal come from the storage
		// check alone.
		NetworkInfo connected = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		tapOfficial();
		assertToast(R.string.mx_no_net);

		shadowOf(network).setActiveNetworkInfo(connected);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		tapOfficial();
		assertToast(R.string.mx_no_sd);
		assertEquals(0, downloads.getRequestCount());
	}

	@Test
	public void downloadedApkGoesStraightToInstaller() throws Exception {
		// With the APK already present, a tap shows mx_downloaded and opens the installer without
		// enqueueing.
		write(CommonUnits.APK_FILENAME);
		tapOfficial();
		assertToast(R.string.mx_downloaded);
		assertInstallerOpened();
		assertEquals(0, downloads.getRequestCount());
	}
}
