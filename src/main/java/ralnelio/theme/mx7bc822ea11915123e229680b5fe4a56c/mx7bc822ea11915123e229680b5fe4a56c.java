/*
 * Shows a theme preview screen with two thumbnails that open an enlarged overlay, and a grid of
 * ways to get the launcher, built from CommonUnits.configMarketsList. Clicking a thumbnail copies
 * its drawable into the overlay image and shows it with a zoom-in; clicking the large image hides
 * the overlay. A grid row without "resolve_info" starts the official download through
 * DownloadUtils after network and checkNormal checks, and a row with one opens MARKET_URI in that
 * market app. The DownloadUtils made in onCreate holds completeReceiver, which onDestroy
 * unregisters.
 */
package ralnelio.theme.mx7bc822ea11915123e229680b5fe4a56c;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主题预览界面：预览图、大图查看，以及选择魔秀桌面的下载方式
 */
public class mx7bc822ea11915123e229680b5fe4a56c extends Activity implements OnClickListener, OnItemClickListener {
	/**
	 * Overlay that holds imageView; its visibility is the only open or closed state of the large
	 * preview.
	 */
	private View imagePreviewLayout;
	private ImageView imageView;
	/**
	 * Grid rows; a row's index equals its grid position, so onItemClick reads the row directly by
	 * position.
	 */
	private ArrayList<HashMap<String, Object>> marketList;
	private DownloadUtils downloadUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		downloadUtils = new DownloadUtils(this);

		imagePreviewLayout = findViewById(R.id.moxiu_image_preview_layout);
		imageView = (ImageView) findViewById(R.id.imageView);
		imageView.setOnClickListener(this);
		findViewById(R.id.moxiu_desktop_preview).setOnClickListener(this);
		findViewById(R.id.moxiu_mainmenu_preview).setOnClickListener(this);

		// The adapter maps key "icon" to R.id.image and key "name" to R.id.title for each row.
		marketList = CommonUnits.configMarketsList(this);
		SimpleAdapter adapter = new SimpleAdapter(this, marketList, R.layout.items,
				new String[] { "icon", "name" }, new int[] { R.id.image, R.id.title });
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				// SimpleAdapter's default binding only takes a resource id or a string for an
				// ImageView, so Drawable icons are set here; returning false leaves the name text
				// to default binding.
				if (data instanceof Drawable) {//市场应用的图标
					((ImageView) view).setImageDrawable((Drawable) data);
					return true;
				}
				return false;
			}
		});
		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	/**
	 * Registered on imageView and both thumbnails, so any other view here is a thumbnail ImageView
	 * and the cast holds.
	 */
	public void onClick(View v) {
		if (v == imageView) {//关闭大图
			imageView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.moxiu_zoom_out));
			imagePreviewLayout.setVisibility(View.GONE);
		} else {//显示大图
			// The large image shares the thumbnail's Drawable object rather than loading a new
			// one.
			imageView.setImageDrawable(((ImageView) v).getDrawable());
			imagePreviewLayout.setVisibility(View.VISIBLE);
			imageView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.moxiu_zoom_in));
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ResolveInfo info = (ResolveInfo) marketList.get(position).get("resolve_info");
		// A null entry is the official-site row; any installed market row carries the ResolveInfo
		// it was found with.
		if (info == null) {//魔秀官网下载
			if (!CommonUnits.isConnectedNetwork(this)) {
				Toast.makeText(this, R.string.mx_no_net, Toast.LENGTH_SHORT).show();
			} else if (DownloadUtils.checkNormal(this)) {
				downloadUtils.download();
			}
		} else {//用所选的市场应用打开魔秀桌面
			Intent intent = new Intent(Intent.ACTION_VIEW, CommonUnits.MARKET_URI);
			// Pinning the component sends the intent to the chosen market's activity instead of
			// letting Android pick.
			intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
			startActivity(intent);
		}
	}

	/**
	 * 打开安装界面
	 */
	public void installMXLauncherAPK(Intent intent) {
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy; Android throws IllegalArgumentException if completeReceiver
		// is not registered at this point.
		unregisterReceiver(downloadUtils.completeReceiver);
		super.onDestroy();
	}
}
