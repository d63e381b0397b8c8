package com.dornetia.mojodroid.sg.baidu;

/**
 * Each field holds an Android resource ID for a dimension, not a size. Pass it to
 * Resources.getDimension or getDimensionPixelSize to get the actual value for the current screen
 * density and configuration. Each number has to match the entry the resource table stores under
 * that name. If it doesn't, the lookup either returns a different dimension or throws
 * Resources.NotFoundException.
 */
public final class R$dimen
{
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
