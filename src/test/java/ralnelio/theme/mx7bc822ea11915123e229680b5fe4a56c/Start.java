/*
 * Runs through main via JUnitCore or as a test: resolves the launcher activity from the manifest,
 * sets it up and prints what the screen shows. print walks the view tree depth-first, printing
 * TextView texts and the entry names of other views with app ids; the grid is skipped there, and
 * its entries are printed one by one from the adapter.
 */
package ralnelio.theme.mx7bc822ea11915123e229680b5fe4a56c;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 启动应用：Robolectric 打开清单里的启动 Activity，打印界面上的文字和下载方式 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		JUnitCore.main(Start.class.getName());
	}

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		System.out.println("启动: " + activity.getClass().getName());
		print(activity.getWindow().getDecorView());
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		for (int i = 0; i < grid.getCount(); i++) {
			// A null convertView makes the adapter build a fresh item for each position instead of
			// reading the grid's children.
			View item = grid.getAdapter().getView(i, null, grid);
			System.out.println("下载方式 " + (i + 1) + ": " + ((TextView) item.findViewById(R.id.title)).getText());
		}
	}

	private static void print(View view) {
		// Returning here skips the whole subtree, such as the overlay while it is GONE.
		if (view.getVisibility() != View.VISIBLE || view instanceof GridView) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view.getId() >>> 24 == 0x7f) {
			System.out.println("[" + view.getResources().getResourceEntryName(view.getId()) + "]");
		}
		// The instanceof test in the condition ends the loop at once for views that have no
		// children.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
