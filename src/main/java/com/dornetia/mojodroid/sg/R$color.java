/*
 * Integer identifiers for the color resources, including the aj_ selector entries, for Android
 * calls that take a color by resource ID.
 */
package com.dornetia.mojodroid.sg;

public final class R$color {
    /**
     * Names are sorted but values are not: the aj_ entries hold f6 to ff in the low byte, while
     * the plain colors run from white at ed to transparent at f5.
     */
    public static final int aj_cell_color_selector=0x7f0900f6;
    public static final int aj_cell_detail_color_selector=0x7f0900f7;
    public static final int aj_game_item_text_color_selector=0x7f0900f8;
    public static final int aj_list_item_honor_des_selector=0x7f0900f9;
    public static final int aj_list_item_main_title_selector=0x7f0900fa;
    public static final int aj_list_item_sub_title_selector=0x7f0900fb;
    public static final int aj_login_cancel_color_list=0x7f0900fc;
    public static final int aj_login_ok_color_list=0x7f0900fd;
    public static final int aj_text_color_selector=0x7f0900fe;
    public static final int aj_titlebar_button_text_selector=0x7f0900ff;
    public static final int black=0x7f0900ee;
    public static final int commonCoffeeColor=0x7f0900f3;
    public static final int gamePetXpTextColor=0x7f0900f4;
    public static final int greenEnd=0x7f0900f1;
    public static final int greenMid=0x7f0900f0;
    public static final int greenStart=0x7f0900ef;
    public static final int levelTextColor=0x7f0900f2;
    public static final int transparent=0x7f0900f5;
    public static final int white=0x7f0900ed;
}
