package com.cs.unitysdk;

public final class R {
	private R() {}

	public static final class drawable {
		private drawable() {}
		
		public static final int yy_release_sdk_h = 0x7f020001;
		public static final int yy_release_sdk_s = 0x7f020002;
	}

	public static final class id {
		private id() {}
		
		public static final int dialog_agree = 0x7f030000;
		public static final int dialog_disagree = 0x7f030001;
		public static final int dialog_title = 0x7f030002;
		public static final int dialog_webview = 0x7f030003;
	}
	
	public static final class layout {
		private layout() {}
		
		public static final int custom_dialog_layout = 0x7f040000;
	}
}
