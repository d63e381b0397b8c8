package com.dornetia.mojodroid.sg.baidu;

public final class R {
    public static final class anim {
        public static final int alpha_animation = 2130968576;
        public static final int dk_float_big_bubble_in = 2130968577;
        public static final int dk_float_big_bubble_out = 2130968578;
        public static final int dk_float_frameanimation_nomal = 2130968579;
        public static final int dk_float_frameanimation_nomal_hint = 2130968580;
        public static final int dk_float_popwindow_in = 2130968581;
        public static final int dk_float_popwindow_out = 2130968582;
        public static final int ebpay_slide_from_left = 2130968583;
        public static final int ebpay_slide_from_right = 2130968584;
        public static final int ebpay_slide_to_left = 2130968585;
        public static final int ebpay_slide_to_right = 2130968586;
        public static final int fling_in = 2130968587;
        public static final int fling_out = 2130968588;
        public static final int left_in = 2130968589;
        public static final int left_out = 2130968590;
        public static final int menu_in = 2130968591;
        public static final int menu_out = 2130968592;
        public static final int menu_popup_animation_in = 2130968593;
        public static final int menu_popup_animation_out = 2130968594;
        public static final int push_down_in = 2130968595;
        public static final int push_down_out = 2130968596;
        public static final int push_left_in = 2130968597;
        public static final int push_left_out = 2130968598;
        public static final int push_right_in = 2130968599;
        public static final int push_right_out = 2130968600;
        public static final int push_up_in = 2130968601;
        public static final int push_up_out = 2130968602;
        public static final int right_in = 2130968603;
        public static final int right_out = 2130968604;
        public static final int slide_left_in = 2130968605;
        public static final int slide_left_out = 2130968606;
        public static final int slide_right_in = 2130968607;
        public static final int slide_right_out = 2130968608;
        public static final int wallet_base_alpha_pwd_hide = 2130968609;
        public static final int wallet_base_alpha_pwd_show = 2130968610;
        public static final int wallet_base_dismiss_dialog_anim = 2130968611;
        public static final int wallet_base_rotate_down = 2130968612;
        public static final int wallet_base_rotate_up = 2130968613;
        public static final int wallet_base_safekeyboard_slide_from_down = 2130968614;
        public static final int wallet_base_safekeyboard_slide_to_down = 2130968615;
        public static final int wallet_base_show_dialog_anim = 2130968616;
        public static final int wallet_base_slide_from_left = 2130968617;
        public static final int wallet_base_slide_from_right = 2130968618;
        public static final int wallet_base_slide_to_left = 2130968619;
        public static final int wallet_base_slide_to_right = 2130968620;
    }

    public static final class attr {
        public static final int curlMode = 2130771974;
        public static final int curlSpeed = 2130771971;
        public static final int dk_vpiIconPageIndicatorStyle = 2130771968;
        public static final int dk_vpiTabPageIndicatorStyle = 2130771969;
        public static final int enableDebugMode = 2130771970;
        public static final int initialEdgeOffset = 2130771973;
        public static final int updateRate = 2130771972;
    }

    public static final class bool {
        public static final int bd_wallet_switch_global_debug = 2131230720;
    }

    public static final class color {
        public static final int aj_cell_color_selector = 2131296502;
        public static final int aj_cell_detail_color_selector = 2131296503;
        public static final int aj_game_item_text_color_selector = 2131296504;
        public static final int aj_list_item_honor_des_selector = 2131296505;
        public static final int aj_list_item_main_title_selector = 2131296506;
        public static final int aj_list_item_sub_title_selector = 2131296507;
        public static final int aj_login_cancel_color_list = 2131296508;
        public static final int aj_login_ok_color_list = 2131296509;
        public static final int aj_text_color_selector = 2131296510;
        public static final int aj_titlebar_button_text_selector = 2131296511;
        public static final int bd_wallet_balance_trans_queqiao_111111 = 2131296479;
        public static final int bd_wallet_balance_trans_queqiao_aaaaaa = 2131296477;
        public static final int bd_wallet_balance_trans_queqiao_d9d9d9 = 2131296478;
        public static final int bd_wallet_balance_trans_queqiao_fafafa = 2131296476;
        public static final int bd_wallet_bank_card_999999 = 2131296484;
        public static final int bd_wallet_bank_card_bg = 2131296483;
        public static final int bd_wallet_bank_card_cbcbcb = 2131296486;
        public static final int bd_wallet_bank_card_e6e6e6 = 2131296485;
        public static final int bd_wallet_bank_card_f8f8f8 = 2131296487;
        public static final int bd_wallet_base_color_0a555bc = 2131296471;
        public static final int bd_wallet_base_f4b2b1 = 2131296488;
        public static final int bd_wallet_bg_color_gray = 2131296440;
        public static final int bd_wallet_bg_color_gray2 = 2131296441;
        public static final int bd_wallet_black = 2131296330;
        public static final int bd_wallet_black3 = 2131296331;
        public static final int bd_wallet_blue = 2131296332;
        public static final int bd_wallet_circle_blue = 2131296410;
        public static final int bd_wallet_circle_gray = 2131296409;
        public static final int bd_wallet_dialog_bg = 2131296417;
        public static final int bd_wallet_dialog_btndisable = 2131296425;
        public static final int bd_wallet_dialog_btnpress_bg = 2131296423;
        public static final int bd_wallet_dialog_contenttext = 2131296424;
        public static final int bd_wallet_dialog_lineblue = 2131296420;
        public static final int bd_wallet_dialog_linegray = 2131296422;
        public static final int bd_wallet_dialog_linegray_d9d9d9 = 2131296421;
        public static final int bd_wallet_dialog_text_999999 = 2131296427;
        public static final int bd_wallet_dialog_text_e94643 = 2131296426;
        public static final int bd_wallet_dialog_titletext = 2131296418;
        public static final int bd_wallet_dialog_titletext_111111 = 2131296419;
        public static final int bd_wallet_discount_normal = 2131296396;
        public static final int bd_wallet_discount_selected = 2131296395;
        public static final int bd_wallet_divide_line_gray = 2131296429;
        public static final int bd_wallet_edittextdialog_textcolor_gray = 2131296449;
        public static final int bd_wallet_edittextdialog_textcolor_normal = 2131296448;
        public static final int bd_wallet_fp_boader = 2131296399;
        public static final int bd_wallet_fp_disable = 2131296400;
        public static final int bd_wallet_fp_fix_character = 2131296404;
        public static final int bd_wallet_fp_fix_tip = 2131296402;
        public static final int bd_wallet_fp_history = 2131296401;
        public static final int bd_wallet_fp_history_pressed = 2131296403;
        public static final int bd_wallet_fp_select = 2131296398;
        public static final int bd_wallet_fp_text_error = 2131296397;
        public static final int bd_wallet_fp_text_white = 2131296336;
        public static final int bd_wallet_fp_txt_default = 2131296406;
        public static final int bd_wallet_fp_txt_disable = 2131296405;
        public static final int bd_wallet_fp_txt_select = 2131296407;
        public static final int bd_wallet_gray = 2131296334;
        public static final int bd_wallet_home_bg = 2131296450;
        public static final int bd_wallet_home_cashback_text_color = 2131296451;
        public static final int bd_wallet_home_inner_separator = 2131296454;
        public static final int bd_wallet_home_item_normal_bg = 2131296452;
        public static final int bd_wallet_home_item_pressed_bg = 2131296453;
        public static final int bd_wallet_home_o2o_text_0 = 2131296458;
        public static final int bd_wallet_home_o2o_text_1 = 2131296459;
        public static final int bd_wallet_home_outer_separator = 2131296455;
        public static final int bd_wallet_home_text_gray = 2131296456;
        public static final int bd_wallet_home_text_highlight_dark = 2131296457;
        public static final int bd_wallet_home_user_level_text_yellow = 2131296461;
        public static final int bd_wallet_home_user_name_text_yellow = 2131296462;
        public static final int bd_wallet_home_user_title_text_yellow = 2131296460;
        public static final int bd_wallet_item_bg_blue = 2131296337;
        public static final int bd_wallet_item_bg_blue_hover = 2131296338;
        public static final int bd_wallet_lightapp_title_background_color = 2131296447;
        public static final int bd_wallet_lightapp_title_btntext_sel = 2131296446;
        public static final int bd_wallet_listitem_bg_grey2 = 2131296335;
        public static final int bd_wallet_mytransrecords_queqiao_111111 = 2131296475;
        public static final int bd_wallet_mytransrecords_queqiao_aaaaaa = 2131296473;
        public static final int bd_wallet_mytransrecords_queqiao_d9d9d9 = 2131296474;
        public static final int bd_wallet_mytransrecords_queqiao_fafafa = 2131296472;
        public static final int bd_wallet_pwdfree_faces_default_color = 2131296466;
        public static final int bd_wallet_pwdfree_faces_selected_color = 2131296467;
        public static final int bd_wallet_pwdfree_gray = 2131296464;
        public static final int bd_wallet_pwdfree_gray2 = 2131296465;
        public static final int bd_wallet_pwdfree_protocol_text = 2131296463;
        public static final int bd_wallet_pwdpay_light_gray = 2131296428;
        public static final int bd_wallet_pwdpay_nopwd_protocol_text = 2131296433;
        public static final int bd_wallet_pwdpay_text_before_channel = 2131296432;
        public static final int bd_wallet_pwdpay_text_blue = 2131296431;
        public static final int bd_wallet_pwdpay_title_bg = 2131296430;
        public static final int bd_wallet_red = 2131296333;
        public static final int bd_wallet_safekeyboard_keynum_textcolor = 2131296438;
        public static final int bd_wallet_safekeyboard_linegray = 2131296435;
        public static final int bd_wallet_safekeyboard_title_bg = 2131296436;
        public static final int bd_wallet_safekeyboard_title_textcolor = 2131296437;
        public static final int bd_wallet_security_center_queqiao_111111 = 2131296480;
        public static final int bd_wallet_security_center_queqiao_cccccc = 2131296482;
        public static final int bd_wallet_security_center_queqiao_d9d9d9 = 2131296481;
        public static final int bd_wallet_selectbindcard_queqiao_aaaaaa = 2131296470;
        public static final int bd_wallet_selectbindcard_queqiao_ededed = 2131296468;
        public static final int bd_wallet_selectbindcard_queqiao_fafafa = 2131296469;
        public static final int bd_wallet_text_999999 = 2131296340;
        public static final int bd_wallet_text_banner_bg_color = 2131296442;
        public static final int bd_wallet_text_banner_color = 2131296443;
        public static final int bd_wallet_text_banner_divider_color = 2131296444;
        public static final int bd_wallet_text_e4e4e4 = 2131296339;
        public static final int bd_wallet_text_gray = 2131296328;
        public static final int bd_wallet_text_gray2 = 2131296329;
        public static final int bd_wallet_text_gray3 = 2131296445;
        public static final int bd_wallet_text_gray_color = 2131296439;
        public static final int bd_wallet_text_press_bg_color = 2131296434;
        public static final int bd_wallet_traffic_txt_default = 2131296408;
        public static final int bd_wallet_white = 2131296327;
        public static final int bdp_bg = 2131296271;
        public static final int bdp_black = 2131296258;
        public static final int bdp_blue = 2131296266;
        public static final int bdp_color_000000 = 2131296278;
        public static final int bdp_color_333333 = 2131296272;
        public static final int bdp_color_666666 = 2131296277;
        public static final int bdp_color_999999 = 2131296274;
        public static final int bdp_color_account_balance = 2131296282;
        public static final int bdp_color_account_name = 2131296281;
        public static final int bdp_color_custom_hotline = 2131296280;
        public static final int bdp_color_f08f1e = 2131296284;
        public static final int bdp_color_fdf2db = 2131296275;
        public static final int bdp_color_ff3300 = 2131296273;
        public static final int bdp_color_orangeyellow = 2131296279;
        public static final int bdp_color_text_hint = 2131296285;
        public static final int bdp_dark_gray = 2131296260;
        public static final int bdp_deep_blue = 2131296264;
        public static final int bdp_deep_gray = 2131296261;
        public static final int bdp_gamesdk_white = 2131296276;
        public static final int bdp_gray = 2131296262;
        public static final int bdp_gray_blue = 2131296265;
        public static final int bdp_light_gray = 2131296263;
        public static final int bdp_lighter_gray = 2131296270;
        public static final int bdp_orange = 2131296267;
        public static final int bdp_pager_sliding_background_tab_pressed = 2131296256;
        public static final int bdp_paycenter_color_61B11F = 2131296283;
        public static final int bdp_red = 2131296268;
        public static final int bdp_rice_white = 2131296269;
        public static final int bdp_transparent = 2131296259;
        public static final int bdp_white = 2131296257;
        public static final int black = 2131296494;
        public static final int commonCoffeeColor = 2131296499;
        public static final int dk_background_tab_pressed = 2131296313;
        public static final int dk_bg = 2131296288;
        public static final int dk_btn_download_opencolor_selector = 2131296512;
        public static final int dk_btn_download_opentextcolor_selector = 2131296513;
        public static final int dk_color_0066cc = 2131296293;
        public static final int dk_color_207ae8 = 2131296297;
        public static final int dk_color_333333 = 2131296289;
        public static final int dk_color_33a1ff = 2131296299;
        public static final int dk_color_666666 = 2131296292;
        public static final int dk_color_999999 = 2131296291;
        public static final int dk_color_a9a9a9 = 2131296294;
        public static final int dk_color_aaaaaa = 2131296300;
        public static final int dk_color_dc5f02 = 2131296302;
        public static final int dk_color_f08f1e = 2131296296;
        public static final int dk_color_fbc000 = 2131296298;
        public static final int dk_color_ff5555 = 2131296290;
        public static final int dk_color_ff6d00 = 2131296301;
        public static final int dk_color_ffffff = 2131296295;
        public static final int dk_download_btn_open = 2131296305;
        public static final int dk_download_btn_selected = 2131296306;
        public static final int dk_download_cancel_btn = 2131296309;
        public static final int dk_download_canceled_btn = 2131296310;
        public static final int dk_download_divide = 2131296307;
        public static final int dk_download_text_color = 2131296308;
        public static final int dk_download_title_size = 2131296303;
        public static final int dk_download_white = 2131296304;
        public static final int dk_gamesdk_white = 2131296287;
        public static final int dk_listview_header_background = 2131296311;
        public static final int dk_suspension_big_bubble_close_color_selector = 2131296514;
        public static final int dk_suspension_big_bubble_go_color_selector = 2131296515;
        public static final int dk_suspension_text_color_selector = 2131296516;
        public static final int dk_tab_hall_pressed = 2131296315;
        public static final int dk_title_color_red = 2131296312;
        public static final int dk_title_text = 2131296314;
        public static final int dk_transparent = 2131296286;
        public static final int dk_vpi__background_holo_dark = 2131296316;
        public static final int dk_vpi__background_holo_light = 2131296317;
        public static final int dk_vpi__bright_foreground_disabled_holo_dark = 2131296320;
        public static final int dk_vpi__bright_foreground_disabled_holo_light = 2131296321;
        public static final int dk_vpi__bright_foreground_holo_dark = 2131296318;
        public static final int dk_vpi__bright_foreground_holo_light = 2131296319;
        public static final int dk_vpi_dark_theme = 2131296517;
        public static final int ebpay_action_bar_line_ccccccc = 2131296355;
        public static final int ebpay_bg_fafafafa = 2131296344;
        public static final int ebpay_black = 2131296343;
        public static final int ebpay_black_transparent = 2131296341;
        public static final int ebpay_blue = 2131296373;
        public static final int ebpay_button_disable_ec6d6b = 2131296366;
        public static final int ebpay_button_red = 2131296365;
        public static final int ebpay_dash_rect_line_normal = 2131296369;
        public static final int ebpay_dash_rect_line_press = 2131296370;
        public static final int ebpay_gray = 2131296348;
        public static final int ebpay_gray2 = 2131296349;
        public static final int ebpay_gray3 = 2131296350;
        public static final int ebpay_gray4 = 2131296351;
        public static final int ebpay_gray_999999 = 2131296357;
        public static final int ebpay_gray_disable = 2131296353;
        public static final int ebpay_gray_pressed = 2131296352;
        public static final int ebpay_item_divider_d9d9d9 = 2131296368;
        public static final int ebpay_item_divider_e5e5e5 = 2131296367;
        public static final int ebpay_list_ffe09f = 2131296360;
        public static final int ebpay_red = 2131296356;
        public static final int ebpay_red_dark = 2131296358;
        public static final int ebpay_scroll_bar = 2131296374;
        public static final int ebpay_six_number_pwd_9f9f9f = 2131296345;
        public static final int ebpay_six_number_pwd_cccccc = 2131296346;
        public static final int ebpay_sub_text_color = 2131296372;
        public static final int ebpay_text_111111 = 2131296386;
        public static final int ebpay_text_222222 = 2131296387;
        public static final int ebpay_text_333 = 2131296384;
        public static final int ebpay_text_333333 = 2131296385;
        public static final int ebpay_text_blue = 2131296380;
        public static final int ebpay_text_blue2 = 2131296381;
        public static final int ebpay_text_blue3 = 2131296390;
        public static final int ebpay_text_btn_disable = 2131296363;
        public static final int ebpay_text_btn_enable = 2131296364;
        public static final int ebpay_text_cashback_red = 2131296388;
        public static final int ebpay_text_copyright = 2131296392;
        public static final int ebpay_text_gray = 2131296383;
        public static final int ebpay_text_hint = 2131296382;
        public static final int ebpay_text_link_hover = 2131296389;
        public static final int ebpay_text_link_nomal = 2131296394;
        public static final int ebpay_text_negative = 2131296393;
        public static final int ebpay_text_normal = 2131296375;
        public static final int ebpay_text_orange = 2131296362;
        public static final int ebpay_text_orange1 = 2131296391;
        public static final int ebpay_text_re3 = 2131296379;
        public static final int ebpay_text_red = 2131296377;
        public static final int ebpay_text_red2 = 2131296378;
        public static final int ebpay_text_red_queqiao = 2131296376;
        public static final int ebpay_textcolor_scancode_logo_text = 2131296371;
        public static final int ebpay_title_bg = 2131296354;
        public static final int ebpay_toast_bg = 2131296347;
        public static final int ebpay_translucence_color = 2131296361;
        public static final int ebpay_transparent = 2131296359;
        public static final int ebpay_white = 2131296342;
        public static final int gamePetXpTextColor = 2131296500;
        public static final int greenEnd = 2131296497;
        public static final int greenMid = 2131296496;
        public static final int greenStart = 2131296495;
        public static final int levelTextColor = 2131296498;
        public static final int transparent = 2131296501;
        public static final int wallet_balance_baizhuanfen_orange = 2131296322;
        public static final int wallet_balance_baizhuanfen_red = 2131296323;
        public static final int wallet_balance_baizhuanfen_text_blue = 2131296325;
        public static final int wallet_balance_baizhuanfen_text_normal = 2131296324;
        public static final int wallet_balance_baizhuanfen_text_transparent = 2131296326;
        public static final int wallet_bank_card_add_btntext_color_selector = 2131296518;
        public static final int wallet_base_6c = 2131296414;
        public static final int wallet_base_blue = 2131296413;
        public static final int wallet_base_btn_sendsms_color_selector = 2131296519;
        public static final int wallet_base_btntext_color_selector = 2131296520;
        public static final int wallet_base_click_text_color = 2131296521;
        public static final int wallet_base_dialog_btntext_color_selector = 2131296522;
        public static final int wallet_base_text_blue = 2131296415;
        public static final int wallet_base_text_red = 2131296416;
        public static final int wallet_base_window_bg = 2131296411;
        public static final int wallet_base_window_bg2 = 2131296412;
        public static final int wallet_lightapp_title_btntext_color_selector = 2131296523;
        public static final int wallet_pwdfree_faces_text_color = 2131296524;
        public static final int wallet_scancode_actionbar_background_color = 2131296490;
        public static final int wallet_scancode_actionbar_text_color = 2131296492;
        public static final int wallet_scancode_widget_shapeprogressbar_roudcolor = 2131296489;
        public static final int wallet_scancode_widget_shapeprogressbar_roudprogresscolor = 2131296491;
        public static final int white = 2131296493;
    }

    /**
     * Each field holds an Android resource ID for a dimension, not a size. Pass it to
     * Resources.getDimension or getDimensionPixelSize to get the actual value for the current screen
     * density and configuration. Each number has to match the entry the resource table stores under
     * that name. If it doesn't, the lookup either returns a different dimension or throws
     * Resources.NotFoundException.
     */
    public static final class dimen {
        /**
         * The values are not in numeric order. For example, the first field holds 2131361948 and the
         * next holds 2131361947. Find a constant by its name, and don't assume neighbouring lines hold
         * neighbouring IDs.
         */
        public static final int badge_text_size = 2131361948;
        public static final int bd_wallet_baiduwallet_logo_width = 2131361947;
        public static final int bd_wallet_contact_name_width = 2131361871;
        public static final int bd_wallet_dialog_bottombutton_height = 2131361878;
        public static final int bd_wallet_dialog_title_height = 2131361876;
        public static final int bd_wallet_dialog_title_height_90 = 2131361877;
        public static final int bd_wallet_empty_view_logo_height = 2131361875;
        public static final int bd_wallet_empty_view_logo_width = 2131361874;
        public static final int bd_wallet_fix_line_height_1px = 2131361912;
        public static final int bd_wallet_fix_line_width_1px = 2131361911;
        public static final int bd_wallet_footer_height = 2131361866;
        public static final int bd_wallet_header_max_padding = 2131361864;
        public static final int bd_wallet_item_padding_left = 2131361865;
        public static final int bd_wallet_keyboard_button_height = 2131361940;
        public static final int bd_wallet_menu_item_height = 2131361869;
        public static final int bd_wallet_menu_item_margin = 2131361870;
        public static final int bd_wallet_menu_item_width = 2131361868;
        public static final int bd_wallet_normal_item_height = 2131361905;
        public static final int bd_wallet_normal_item_left_margin = 2131361903;
        public static final int bd_wallet_normal_item_top_margin = 2131361904;
        public static final int bd_wallet_normal_line_height_1dp = 2131361907;
        public static final int bd_wallet_normal_line_height_1px = 2131361906;
        public static final int bd_wallet_normal_margin_9dp = 2131361908;
        public static final int bd_wallet_pwdpay_item_height = 2131361879;
        public static final int bd_wallet_pwdpay_item_padding_right = 2131361881;
        public static final int bd_wallet_pwdpay_select_payment_title_height = 2131361880;
        public static final int bd_wallet_safekeyboard_button_height = 2131361821;
        public static final int bd_wallet_safekeyboard_closebtn_marginright = 2131361824;
        public static final int bd_wallet_safekeyboard_grayline_width_0_5 = 2131361827;
        public static final int bd_wallet_safekeyboard_grayline_width_1 = 2131361826;
        public static final int bd_wallet_safekeyboard_keynum_textsize = 2131361823;
        public static final int bd_wallet_safekeyboard_logo_marginright = 2131361825;
        public static final int bd_wallet_safekeyboard_title_height = 2131361820;
        public static final int bd_wallet_safekeyboard_title_textsize = 2131361822;
        public static final int bd_wallet_text_size_large = 2131361859;
        public static final int bd_wallet_text_size_largest = 2131361857;
        public static final int bd_wallet_text_size_medium = 2131361860;
        public static final int bd_wallet_text_size_normal = 2131361861;
        public static final int bd_wallet_text_size_small = 2131361862;
        public static final int bd_wallet_text_size_xsmall = 2131361863;
        public static final int bd_wallet_text_size_xxxlarge = 2131361858;
        public static final int bd_wallet_transfer_item_height = 2131361867;
        public static final int bd_wallet_transfer_item_margin_horizontal = 2131361873;
        public static final int bdp_account_activity_land_padding = 2131361795;
        public static final int bdp_account_autocomplete_drop_height = 2131361794;
        public static final int bdp_account_welcome_top = 2131361793;
        /**
         * This field holds 2131361792, the lowest ID in the class. The highest is 2131361948, held by
         * badge_text_size. Together the 157 fields span 157 consecutive numbers.
         */
        public static final int bdp_dialog_width_offset = 2131361792;
        public static final int bdp_paycenter_credit_card_choose_margin = 2131361805;
        public static final int bdp_paycenter_input_edit_text_left_padding = 2131361804;
        public static final int bdp_paycenter_text_size_10_sp = 2131361796;
        public static final int bdp_paycenter_text_size_12_dp = 2131361801;
        public static final int bdp_paycenter_text_size_12_sp = 2131361797;
        public static final int bdp_paycenter_text_size_14_sp = 2131361798;
        public static final int bdp_paycenter_text_size_16_sp = 2131361799;
        public static final int bdp_paycenter_text_size_24_dp = 2131361802;
        public static final int bdp_paycenter_text_size_48_dp = 2131361803;
        public static final int bdp_paycenter_text_size_8_dp = 2131361800;
        public static final int dk_text_size_12_dp = 2131361810;
        public static final int dk_text_size_12_sp = 2131361807;
        public static final int dk_text_size_14_dp = 2131361811;
        public static final int dk_text_size_14_sp = 2131361808;
        public static final int dk_text_size_16_sp = 2131361809;
        public static final int dk_text_size_18_dp = 2131361812;
        public static final int dk_text_size_8_sp = 2131361806;
        public static final int ebpay_bind_card_bank_info_height = 2131361929;
        public static final int ebpay_bind_card_bank_info_height2 = 2131361930;
        public static final int ebpay_bind_card_button_left_margin = 2131361931;
        public static final int ebpay_bind_card_cashback_msg_height = 2131361924;
        public static final int ebpay_bind_card_head_cashback_height = 2131361926;
        public static final int ebpay_bind_card_head_discount_height = 2131361928;
        public static final int ebpay_bind_card_head_msg_height = 2131361925;
        public static final int ebpay_bind_card_icon_width = 2131361932;
        public static final int ebpay_bind_card_info_below_height = 2131361920;
        public static final int ebpay_bind_card_info_discount_height = 2131361927;
        public static final int ebpay_bind_card_info_safepic_height = 2131361933;
        public static final int ebpay_bind_card_input_height = 2131361915;
        public static final int ebpay_bind_card_input_txt_size = 2131361917;
        public static final int ebpay_bind_card_left_title_width = 2131361918;
        public static final int ebpay_bind_card_onecents_txt_size = 2131361934;
        public static final int ebpay_bind_card_scroll_head_height = 2131361922;
        public static final int ebpay_bind_card_scroll_head_height_onecents = 2131361923;
        public static final int ebpay_bind_card_txt_left_padding = 2131361916;
        public static final int ebpay_bind_card_user_below_height = 2131361921;
        public static final int ebpay_bind_card_user_ccv2_height = 2131361919;
        public static final int ebpay_bt_height = 2131361839;
        public static final int ebpay_dialog_img_height = 2131361843;
        public static final int ebpay_dialog_img_width = 2131361842;
        public static final int ebpay_dialog_width = 2131361841;
        /**
         * A unit or number in a name does not fix the size. This constant is the ID 2131361834, not
         * zero. The resource it points to decides the real value, which can differ per configuration.
         */
        public static final int ebpay_dimen_0dp = 2131361834;
        public static final int ebpay_dimen_10dp = 2131361835;
        public static final int ebpay_dimen_20dp = 2131361836;
        public static final int ebpay_dimen_30dp = 2131361837;
        public static final int ebpay_dimen_50dp = 2131361838;
        public static final int ebpay_fast_max_width = 2131361856;
        /**
         * A name ending in _0_5 refers to a dimension entry. The int itself is always a whole-number
         * ID, so no fractional size is stored here.
         */
        public static final int ebpay_line_height_0_5 = 2131361885;
        public static final int ebpay_line_margin_10 = 2131361829;
        public static final int ebpay_line_margin_12 = 2131361830;
        public static final int ebpay_line_margin_15 = 2131361831;
        public static final int ebpay_line_margin_17 = 2131361832;
        public static final int ebpay_line_margin_20 = 2131361828;
        public static final int ebpay_line_width_0_5 = 2131361886;
        public static final int ebpay_order_padding_bottom = 2131361814;
        public static final int ebpay_order_padding_top = 2131361813;
        public static final int ebpay_order_text_pitch = 2131361815;
        public static final int ebpay_six_number_cell_width = 2131361884;
        public static final int ebpay_six_number_layout_height = 2131361882;
        public static final int ebpay_six_number_pwd_height = 2131361883;
        public static final int ebpay_text_size_12 = 2131361850;
        public static final int ebpay_text_size_13 = 2131361851;
        public static final int ebpay_text_size_14 = 2131361852;
        public static final int ebpay_text_size_15 = 2131361848;
        public static final int ebpay_text_size_16 = 2131361849;
        public static final int ebpay_text_size_18 = 2131361847;
        public static final int ebpay_text_size_20 = 2131361845;
        public static final int ebpay_text_size_25 = 2131361846;
        public static final int ebpay_text_size_32 = 2131361853;
        public static final int ebpay_text_size_35 = 2131361854;
        public static final int ebpay_text_size_36 = 2131361844;
        /**
         * This name is spelled heigth. Callers must use this exact spelling.
         */
        public static final int ebpay_title_heigth = 2131361833;
        public static final int ebpay_white_line_height = 2131361840;
        public static final int notification_bar_height = 2131361872;
        public static final int security_text_margin_top = 2131361913;
        public static final int security_text_padding_btm = 2131361914;
        public static final int wallet_base_42dp = 2131361898;
        public static final int wallet_base_8dp = 2131361901;
        public static final int wallet_base_cashdesk_progressview_height = 2131361899;
        public static final int wallet_base_item_height_49dp = 2131361900;
        public static final int wallet_base_sendsms_button_width = 2131361818;
        public static final int wallet_base_sendsms_edittext_marginleft = 2131361819;
        public static final int wallet_base_text_size_27sp = 2131361902;
        public static final int wallet_fp_button_padding_top = 2131361816;
        public static final int wallet_fp_face_padding_top = 2131361817;


        /**
         * From here on the fields are not sorted by name. Place a new constant by its ID and resource
         * name, not by its position in the file.
         */
        public static final int ebpay_text_size_40 = 2131361855;
        public static final int bd_wallet_fp_text_size_fix_tip = 2131361895;
        public static final int bd_wallet_fp_text_size_history_mobile = 2131361892;
        public static final int bd_wallet_fp_text_size_history_name = 2131361893;
        public static final int bd_wallet_fp_text_size_largest = 2131361896;
        public static final int bd_wallet_fp_text_size_mobile = 2131361890;
        public static final int bd_wallet_fp_text_size_mobile_hint = 2131361891;
        public static final int bd_wallet_fp_text_size_msg = 2131361894;
        public static final int bd_wallet_fp_text_size_small = 2131361897;
        /**
         * This name is spelled heigh, not height. Code refers to the field by this exact identifier,
         * so renaming it changes every caller.
         */
        public static final int bd_wallet_scancode_br_one_show_heigh = 2131361944;
        public static final int bd_wallet_scancode_br_one_show_width = 2131361945;
        public static final int bd_wallet_scancode_br_width = 2131361943;
        public static final int bd_wallet_scancode_qr_height = 2131361941;
        public static final int bd_wallet_scancode_qr_one_show_width = 2131361946;
        public static final int bd_wallet_scancode_qr_width = 2131361942;
        public static final int bd_wallet_scancode_round_radius = 2131361939;
        public static final int bd_wallet_scancode_usehelp_iconlayout_height = 2131361935;
        public static final int bd_wallet_scancode_usehelp_paragraph_margintop = 2131361938;
        public static final int bd_wallet_scancode_usehelp_textview_linespace = 2131361936;
        public static final int bd_wallet_scancode_usehelp_textview_tip_textsize = 2131361937;
        public static final int bd_wallet_home_group_gap_width = 2131361889;
        public static final int bd_wallet_home_separator_line_width = 2131361888;
        public static final int bd_wallet_lightapp_titlebar_height = 2131361887;
        public static final int bd_wallet_tab_indicator_line_height_low = 2131361910;
        public static final int bd_wallet_tab_indicator_line_height_tall = 2131361909;
    }
}
