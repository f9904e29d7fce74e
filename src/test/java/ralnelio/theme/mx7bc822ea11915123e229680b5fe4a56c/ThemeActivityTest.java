/*
 * Robolectric tests that open the activity through the manifest's launcher intent and check the
 * thumbnails, the large-preview overlay, the market grid and two CommonUnits helpers. addMarket
 * registers fake market apps with the shadow PackageManager for ACTION_VIEW on MARKET_URI; it must
 * run before launch, since the grid rows are built in onCreate. assertEntries checks the grid
 * titles in order and that every item shows an icon.
 */
package ralnelio.theme.mx7bc822ea11915123e229680b5fe4a56c;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
	private mx7bc822ea11915123e229680b5fe4a56c activity;

	private static void addMarket(String pkg, String label) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = pkg;
		// The activity name is derived from the package so the opened intent's component can be
		// checked.
		info.activityInfo.name = pkg + ".Details";
		info.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, CommonUnits.MARKET_URI), info);
	}

	/** 按清单里的启动入口打开界面 */
	private void launch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Fails if the manifest's launcher is any other activity.
		assertEquals(mx7bc822ea11915123e229680b5fe4a56c.class.getName(), launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(mx7bc822ea11915123e229680b5fe4a56c.class, launch).setup().get();
	}

	private ImageView image(int id) {
		return (ImageView) activity.findViewById(id);
	}

	private GridView grid() {
		return (GridView) activity.findViewById(R.id.gridView);
	}

	/** 列表里各项的名字，且每项都显示了图标 */
	private void assertEntries(String... names) {
		assertEquals(names.length, grid().getCount());
		for (int i = 0; i < names.length; i++) {
			View item = grid().getAdapter().getView(i, null, grid());
			assertEquals(names[i], ((TextView) item.findViewById(R.id.title)).getText().toString());
			assertNotNull(((ImageView) item.findViewById(R.id.image)).getDrawable());
		}
	}

	@Test
	public void startShowsPreviewsAndOfficialEntry() {
		launch();
		assertEquals(R.drawable.moxiu_preview, shadowOf(image(R.id.moxiu_desktop_preview).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.moxiu_mainmenu, shadowOf(image(R.id.moxiu_mainmenu_preview).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.title_ll).getVisibility());
		assertEntries("魔秀官网");
	}

	@Test
	public void previewOpensLargeAndCloses() {
		launch();
		View layer = activity.findViewById(R.id.moxiu_image_preview_layout);
		// The overlay starts hidden.
		assertEquals(View.GONE, layer.getVisibility());
		image(R.id.moxiu_mainmenu_preview).performClick();
		assertEquals(View.VISIBLE, layer.getVisibility());
		// assertSame checks the very same Drawable object was moved into the large image.
		assertSame(image(R.id.moxiu_mainmenu_preview).getDrawable(), image(R.id.imageView).getDrawable());
		// A started zoom-in leaves an animation set on the large image.
		assertNotNull(image(R.id.imageView).getAnimation());
		image(R.id.imageView).performClick();
		assertEquals(View.GONE, layer.getVisibility());
	}

	@Test
	public void gridListsKnownMarketsInOrderAndOpensTheChosenOne() {
		// Registered in a different order from the expected grid, and one unknown package is left
		// out of it, so the test covers both ordering and filtering.
		addMarket("com.xiaomi.market", "小米应用商店");
		addMarket("com.example.unknown", "未知市场");
		addMarket("com.wandoujia.phoenix2", "豌豆荚");
		launch();
		assertEntries("魔秀官网", "豌豆荚", "小米应用商店");

		// Position 2 is the Xiaomi entry, after the official row and Wandoujia.
		grid().performItemClick(null, 2, 2);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(CommonUnits.MARKET_URI, opened.getData());
		assertEquals("com.xiaomi.market", opened.getComponent().getPackageName());
	}

	@Test
	public void helpersGiveStatusBarHeightAndLogMarkets() {
		addMarket("com.baidu.appsearch", "百度手机助手");
		launch();
		// Reads the framework's status_bar_height dimension directly to compare with the helper's
		// result.
		int height = activity.getResources().getDimensionPixelSize(
				Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
		assertTrue(height > 0);
		assertEquals(height, CommonUnits.getStatusBarHeight(activity));
		// ccc logs each market under tag "etest"; only the first log line is checked.
		CommonUnits.ccc(activity);
		assertEquals("包名：com.baidu.appsearch 名字：百度手机助手", ShadowLog.getLogsForTag("etest").get(0).msg);
	}
}
