package golive.common;

public final class R {
	public static final class drawable {
		public static final int default_user_ico = 0x7f020039;
		public static final int ic_launcher = 0x7f020077;
		public static final int messagebox_bg = 0x7f0200aa;
		public static final int messagebox_btn_01 = 0x7f0200ab;
		public static final int messagebox_btn_02 = 0x7f0200ac;
		public static final int messagebox_btn_bg = 0x7f0200ad;
		public static final int messagebox_line = 0x7f0200ae;
		public static final int tosat_bg = 0x7f020114;
	}
	public static final class layout {
		public static final int messagebox = 0x7f03001e;
		public static final int toast = 0x7f030020;
	}
	public static final class id    {
		public static final int advert_dialog_caption   = 0x7f050000;
		public static final int advert_dialog_btn_ok    = 0x7f050001;
		public static final int advert_dialog_btn_cancel= 0x7f050002;
		public static final int bgLayout   = 0x7f050177;
		public static final int lblHint   = 0x7f050178;
		public static final int imageLine    = 0x7f050179;
		public static final int lblText=0x7f05017a;
		public static final int btns=0x7f05017b;
		public static final int btnOK=0x7f05017c;
		public static final int btnCancel=0x7f05017d;
		public static final int btnOK2=0x7f05017e;
		public static final int textView=0x7f050182;
	}
	public static final class string   {
		public static final int app_name  = 0x7f040000;
		public static final int messagebox_hint  = 0x7f040001;
		public static final int messagebox_ok  = 0x7f040002;
		public static final int messagebox_cancel  = 0x7f040003;
	}
	public static final class style  {
		public static final int AppBaseTheme               = 0x7f060000;
		public static final int AppTheme               = 0x7f060001;
		public static final int advert_Dialog_Fullscreen   = 0x7f060002;
	}
}
