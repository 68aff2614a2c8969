package weltatra.superniu.android.sdk;

public final class R {
    public static final class styleable {
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974};
        public static final int[] FontFamilyFont = {2130771968, 2130771975, 2130771976};

        private styleable() {}
    }

    public static final class style {
        public static final int NiuSuperTheme_Transparent = 2131427328;
        public static final int NiuSuperstyle_dialog = 2131427329;
        public static final int TextAppearance_Compat_Notification = 2131427330;
        public static final int TextAppearance_Compat_Notification_Info = 2131427331;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131427332;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131427333;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131427334;
        public static final int TextAppearance_Compat_Notification_Media = 2131427335;
        public static final int TextAppearance_Compat_Notification_Time = 2131427336;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131427337;
        public static final int TextAppearance_Compat_Notification_Title = 2131427338;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131427339;
        public static final int Widget_Compat_NotificationActionContainer = 2131427340;
        public static final int Widget_Compat_NotificationActionText = 2131427341;

        private style() {}
    }

    public static final class string {
        public static final int app_name = 2131361793;
        public static final int hours_ago = 2131361794;
        public static final int just_now = 2131361795;
        public static final int minutes_ago = 2131361796;
        public static final int niu_super_hint_http_request_fail = 2131361797;
        public static final int niu_super_hint_http_request_timeout = 2131361798;
        public static final int niu_super_hint_progress_send_http_request = 2131361799;
        public static final int niu_super_toast_exit = 2131361800;
        public static final int niu_super_toast_gobackgame = 2131361801;
        public static final int niu_super_toast_init_failed = 2131361802;
        public static final int niu_super_toast_init_success = 2131361803;
        public static final int niu_super_toast_login_failed = 2131361804;
        public static final int niu_super_toast_login_first = 2131361805;
        public static final int niu_super_toast_login_sucess = 2131361806;
        public static final int niu_super_toast_logout_failed = 2131361807;
        public static final int niu_super_toast_logout_success = 2131361808;
        public static final int niu_super_toast_order_data_failed = 2131361809;
        public static final int niu_super_toast_order_failed = 2131361810;
        public static final int niu_super_toast_order_id_data_wrong = 2131361811;
        public static final int niu_super_toast_pay_result_failed = 2131361812;
        public static final int niu_super_toast_pay_result_failed_des = 2131361813;
        public static final int niu_super_toast_pay_result_receive_parame_exception = 2131361814;
        public static final int niu_super_toast_pay_result_success = 2131361815;
        public static final int niu_super_toast_pay_result_success_desc = 2131361816;
        public static final int niu_super_toast_pay_result_unknown = 2131361817;
        public static final int niu_super_toast_pwd_cannot_be_empty = 2131361818;
        public static final int niu_super_toast_pwd_length_wrong = 2131361819;
        public static final int niu_super_toast_request_order_failed = 2131361820;
        public static final int niu_super_toast_show_account_center = 2131361821;
        public static final int niu_super_toast_switch_failed = 2131361822;
        public static final int niu_super_toast_switch_success = 2131361823;
        public static final int niu_super_toast_update_force = 2131361824;
        public static final int status_bar_notification_info_overflow = 2131361825;

        private string() {}
    }

    public static final class layout {
        public static final int niu_super_float_window_layout = 2131230720;
        public static final int niu_super_login_act = 2131230721;
        public static final int niu_super_menu_act = 2131230722;
        public static final int niu_super_notice_dialog = 2131230723;
        public static final int niu_super_payment_act = 2131230724;
        public static final int niu_super_view_pay_result_act = 2131230725;
        public static final int niusuperlayout_view_alert_dialog_show = 2131230727;
        public static final int nn_exit_view = 2131230728;
        public static final int nngame_tip_dialog = 2131230729;
        public static final int nngame_web_dialog = 2131230730;
        public static final int notification_action = 2131230731;
        public static final int notification_action_tombstone = 2131230732;
        public static final int notification_media_action = 2131230733;
        public static final int notification_media_cancel_action = 2131230734;
        public static final int notification_template_big_media = 2131230735;
        public static final int notification_template_big_media_custom = 2131230736;
        public static final int notification_template_big_media_narrow = 2131230737;
        public static final int notification_template_big_media_narrow_custom = 2131230738;
        public static final int notification_template_custom_big = 2131230739;
        public static final int notification_template_icon_group = 2131230740;
        public static final int notification_template_lines_media = 2131230741;
        public static final int notification_template_media = 2131230742;
        public static final int notification_template_media_custom = 2131230743;
        public static final int notification_template_part_chronometer = 2131230744;
        public static final int notification_template_part_time = 2131230745;
        public static final int vivo_nngame_tip_dialog = 2131230746;
        public static final int vivo_nngame_web_dialog = 2131230747;

        private layout() {}
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131165184;
        public static final int status_bar_notification_info_maxnum = 2131165185;

        private integer() {}
    }

    public static final class id {
        public static final int action0 = 2131099648;
        public static final int action_container = 2131099649;
        public static final int action_divider = 2131099650;
        public static final int action_image = 2131099651;
        public static final int action_text = 2131099652;
        public static final int actions = 2131099653;
        public static final int async = 2131099654;
        public static final int blocking = 2131099655;
        public static final int cancel_action = 2131099656;
        public static final int chronometer = 2131099657;
        public static final int end_padder = 2131099658;
        public static final int forever = 2131099659;
        public static final int icon = 2131099660;
        public static final int icon_group = 2131099661;
        public static final int imageView = 2131099662;
        public static final int imgNiuClose = 2131099663;
        public static final int info = 2131099664;
        public static final int italic = 2131099665;
        public static final int line1 = 2131099666;
        public static final int line3 = 2131099667;
        public static final int ll_content = 2131099668;
        public static final int mLeftView_niusuper_view_titlebar = 2131099669;
        public static final int mRightView_niusuper_view_titlebar = 2131099670;
        public static final int mTextView_niusuper_view_titlebar = 2131099671;
        public static final int mTitleView_niusuper_view_pay_result = 2131099672;
        public static final int media_actions = 2131099673;
        public static final int niuRlCheck = 2131099674;
        public static final int niu_exit = 2131099675;
        public static final int niu_img_check = 2131099676;
        public static final int niu_img_web_back = 2131099677;
        public static final int niu_super_rle_top = 2131099678;
        public static final int niu_title = 2131099679;
        public static final int niu_tongyi = 2131099680;
        public static final int niu_view = 2131099681;
        public static final int niu_vivo_exit = 2131099682;
        public static final int niu_vivo_title = 2131099683;
        public static final int niu_vivo_tongyi = 2131099684;
        public static final int niu_vivo_view = 2131099685;
        public static final int niu_vivo_web = 2131099686;
        public static final int niu_vivo_xieyi = 2131099687;
        public static final int niu_vivo_yinsi = 2131099688;
        public static final int niu_web = 2131099689;
        public static final int niu_web_rl_title = 2131099690;
        public static final int niu_xieyi = 2131099691;
        public static final int niu_yinsi = 2131099692;
        public static final int weltatra_main_background = 2131099706;
        public static final int weltatra_rel_notice_main = 2131099707;
        public static final int niusuper_act_account_btn = 2131099708;
        public static final int niusuper_act_login_account_edt = 2131099709;
        public static final int niusuper_act_login_account_txv = 2131099710;
        public static final int niusuper_act_login_btn = 2131099711;
        public static final int niusuper_act_login_password_edt = 2131099712;
        public static final int niusuper_act_logout_btn = 2131099713;
        public static final int niusuper_btn_imv_goto_game = 2131099714;
        public static final int niusuper_btn_pay_success_result_goto_game = 2131099715;
        public static final int niusuper_close_menu_btn = 2131099716;
        public static final int niusuper_view_pay_result_desc = 2131099717;
        public static final int niusuper_viewid_mCloseView_view_notice = 2131099718;
        public static final int niusuper_viewid_mTitleView_view_notice = 2131099719;
        public static final int niusuper_viewid_web_container = 2131099720;
        public static final int niusuper_web_container = 2131099721;
        public static final int niuviewid_rel_top = 2131099722;
        public static final int normal = 2131099723;
        public static final int notification_background = 2131099724;
        public static final int notification_main_column = 2131099725;
        public static final int notification_main_column_container = 2131099726;
        public static final int right_icon = 2131099727;
        public static final int right_side = 2131099728;
        public static final int status_bar_latest_event_content = 2131099729;
        public static final int text = 2131099730;
        public static final int text2 = 2131099731;
        public static final int time = 2131099732;
        public static final int title = 2131099733;
        public static final int tvNNCloseGame = 2131099734;
        public static final int tvNNNotClose = 2131099735;
        public static final int tvNNTip = 2131099736;
        public static final int tvNNTitle = 2131099737;
        public static final int tvNiuContent = 2131099738;
        public static final int tvNiuSure = 2131099739;
        public static final int tvNiuTitle = 2131099740;

        private id() {}
    }

    public static final class drawable {
        public static final int drawable_nngame_back = 2131034112;
        public static final int drawable_nngame_blue_bg = 2131034113;
        public static final int drawable_nngame_check1 = 2131034114;
        public static final int drawable_nngame_check2 = 2131034115;
        public static final int drawable_nngame_white_bg = 2131034116;
        public static final int niusuper_alipay_info = 2131034119;
        public static final int niusuper_btn_act_voucher_close_imv = 2131034120;
        public static final int niusuper_btn_popu_white = 2131034121;
        public static final int niusuper_btn_title_left_icon = 2131034122;
        public static final int niusuper_draw_conner_top_bg = 2131034123;
        public static final int niusuper_draw_conner_white_bg = 2131034124;
        public static final int niusuper_menu_btn_menu = 2131034125;
        public static final int niusuperdraw_alert_bg_radius = 2131034126;
        public static final int niusuperdraw_alert_btn_bg = 2131034127;
        public static final int notification_action_background = 2131034128;
        public static final int notification_bg = 2131034129;
        public static final int notification_bg_low = 2131034130;
        public static final int notification_bg_low_normal = 2131034131;
        public static final int notification_bg_low_pressed = 2131034132;
        public static final int notification_bg_normal = 2131034133;
        public static final int notification_bg_normal_pressed = 2131034134;
        public static final int notification_icon_background = 2131034135;
        public static final int notification_template_icon_bg = 2131034136;
        public static final int notification_template_icon_low_bg = 2131034137;
        public static final int notification_tile_bg = 2131034138;
        public static final int notify_panel_notification_icon_bg = 2131034139;
        public static final int vivo_drawable_nngame_blue_bg = 2131034140;
        public static final int vivo_drawable_nngame_white_bg = 2131034141;

        private drawable() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2130968576;
        public static final int compat_button_inset_vertical_material = 2130968577;
        public static final int compat_button_padding_horizontal_material = 2130968578;
        public static final int compat_button_padding_vertical_material = 2130968579;
        public static final int compat_control_corner_material = 2130968580;
        public static final int notification_action_icon_size = 2130968581;
        public static final int notification_action_text_size = 2130968582;
        public static final int notification_big_circle_margin = 2130968583;
        public static final int notification_content_margin_start = 2130968584;
        public static final int notification_large_icon_height = 2130968585;
        public static final int notification_large_icon_width = 2130968586;
        public static final int notification_main_column_padding_top = 2130968587;
        public static final int notification_media_narrow_margin = 2130968588;
        public static final int notification_right_icon_size = 2130968589;
        public static final int notification_right_side_padding_top = 2130968590;
        public static final int notification_small_icon_background_padding = 2130968591;
        public static final int notification_small_icon_size_as_large = 2130968592;
        public static final int notification_subtext_size = 2130968593;
        public static final int notification_top_pad = 2130968594;
        public static final int notification_top_pad_large_text = 2130968595;

        private dimen() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2130903044;
        public static final int notification_icon_bg_color = 2130903045;
        public static final int notification_material_background_media_default_color = 2130903046;
        public static final int primary_text_default_material_dark = 2130903047;
        public static final int ripple_material_light = 2130903048;
        public static final int secondary_text_default_material_dark = 2130903049;
        public static final int secondary_text_default_material_light = 2130903050;

        private color() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130837504;

        private bool() {}
    }

    public static final class attr {
        public static final int font = 2130771968;
        public static final int fontProviderAuthority = 2130771969;
        public static final int fontProviderCerts = 2130771970;
        public static final int fontProviderFetchStrategy = 2130771971;
        public static final int fontProviderFetchTimeout = 2130771972;
        public static final int fontProviderPackage = 2130771973;
        public static final int fontProviderQuery = 2130771974;
        public static final int fontStyle = 2130771975;
        public static final int fontWeight = 2130771976;

        private attr() {}
    }
}
