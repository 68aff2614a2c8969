package weltatra.superniu.android.niusdklib;

public final class R {
	public static final class id {
		
		public static final int niuviewid_rel_top = 2131099722;	//弹框总布局
		
		public static final int tvNNTitle = 2131099737;			//弹框标题
		
		public static final int tvNNTip = 2131099736;			//弹框内容
		
		public static final int tvNNNotClose = 2131099735;		//取消按钮
		
		public static final int tvNNCloseGame = 2131099734;		//确定按钮
		public static final int tvNiuContent = 2131099738;		//每日实名认证内容
		public static final int tvNiuSure = 2131099739;			//防沉迷弹框确定按钮
		public static final int tvNiuTitle = 2131099740;		//每日实名认证标题
		
		//用户协议专用
		public static final int niu_img_web_back = 2131099677;	//返回键
		public static final int niu_title = 2131099679;			//标题内容
		
		//激活码专用的id
		public static final int niuRlCheck = 2131099674;		
		public static final int niu_view = 2131099681;
		public static final int niu_xieyi = 2131099691;
		public static final int niu_yinsi = 2131099692;
		public static final int niu_tongyi = 2131099680;
		public static final int niu_exit = 2131099675;
		public static final int niu_web = 2131099689;
		public static final int niu_img_check = 2131099676;
		public static final int imgNiuClose = 2131099663;
		public static final int niu_web_rl_title = 2131099690;

		private id() {}
	}
	
	public static final class drawable {
		
		/*
		 * 通用背景块
		 */
		public static final int drawable_nngame_back = 2131034112;			//黑色半透明背景
		public static final int drawable_nngame_blue_bg = 2131034113;		//纯蓝色背景
		public static final int drawable_nngame_check1 = 2131034114;		//美化的checkbox01
		public static final int drawable_nngame_check2 = 2131034115;		//美化的checkbox02
		public static final int drawable_nngame_white_bg = 2131034116;		//纯白色背景
		
		
		/*
		 * SDK通用样式
		 */
		public static final int niusuperdraw_alert_bg_radius = 2131034126;	//蓝色渐变背景
		public static final int niusuperdraw_alert_btn_bg = 2131034127;		//按钮背景

		private drawable() {}
	}
	
	public static final class layout {
		public static final int nngame_tip_dialog = 2131230729;				//防沉迷弹框布局
		public static final int nngame_web_dialog = 2131230730;				//用户协议弹框布局
		public static final int nn_exit_view = 2131230728;					//激活弹框布局
		public static final int niusuperlayout_view_alert_dialog_show = 2131230727;	//退出弹框布局

		private layout() {}
	}
}
