package ralnelio.theme.mx7bc822ea11915123e229680b5fe4a56c;

public final class R {
	
	public static final class anim {
		public static final int moxiu_zoom_in = 2130968576;
		public static final int moxiu_zoom_out = 2130968577;
	}
	public static final class attr {
	}
	
	public static final class drawable {
		public static final int bg = 2130837504;
		public static final int grid_selector = 2130837505;
		public static final int icon = 2130837506;
		public static final int line = 2130837507;
		public static final int moxiu_mainmenu = 2130837508;
		public static final int moxiu_preview = 2130837509;
		public static final int mxguanwang = 2130837510;
		public static final int preview_bg = 2130837511;
		public static final int selector_bg = 2130837512;
		public static final int title_bg = 2130837513;
	}
	public static final class id {
		public static final int gridView = 2131099660;
		public static final int image = 2131099648;
		public static final int imageView = 2131099661;
		public static final int imageView2 = 2131099659;
		public static final int market_selector = 2131099653;
		public static final int moxiu_desktop_preview = 2131099655;
		public static final int moxiu_detail_towimage01 = 2131099654;
		public static final int moxiu_detail_towimage02 = 2131099656;
		public static final int moxiu_image_preview_layout = 2131099650;
		public static final int moxiu_mainmenu_preview = 2131099657;
		public static final int moxiu_preview_layout = 2131099652;
		public static final int textView = 2131099658;
		public static final int title = 2131099649;
		public static final int title_ll = 2131099651;
	}

	public static final class layout {
		public static final int items = 2130903040;
		public static final int main = 2130903041;
	}
	public static final class string {
		public static final int app_status_download = 2131034126;
		public static final int app_status_download_fail = 2131034128;
		public static final int app_status_downloaded = 2131034127;
		public static final int app_status_downloading = 2131034134;
		public static final int app_status_pause = 2131034133;
		public static final int app_status_pending = 2131034132;
		public static final int download_begin = 2131034130;
		public static final int download_fail = 2131034131;
		public static final int download_notification_content = 2131034125;
		public static final int download_notification_title = 2131034124;
		public static final int hello = 2131034112;
		public static final int moxiu_info = 2131034114;
		public static final int moxiu_install = 2131034118;
		public static final int moxiu_install_info = 2131034115;
		public static final int moxiu_install_info2 = 2131034116;
		public static final int moxiu_ok = 2131034119;
		public static final int moxiu_theme_name = 2131034113;
		public static final int moxiu_version_info = 2131034117;
		public static final int mx_download_exception = 2131034123;
		public static final int mx_download_fail = 2131034121;
		public static final int mx_downloaded = 2131034120;
		public static final int mx_downloading = 2131034122;
		public static final int mx_no_net = 2131034137;
		public static final int mx_no_sd = 2131034136;
		public static final int progress_tip = 2131034129;
		public static final int tip_download_file = 2131034135;
	}
}
