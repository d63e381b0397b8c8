package com.dornetia.mojodroid.sg;

/**
 * Drawable resource IDs. The values must match the packaged resource table, or images load the
 * wrong picture or fail to resolve.
 */
public final class R$drawable {
    public static final int badge_ifaux=0x7f020000;
    public static final int badge_ifaux_bak=0x7f020001;
    public static final int enter=0x7f0201c2;
    public static final int icon=0x7f0201c3;
    public static final int logo=0x7f0201c7;
    public static final int menu_bg=0x7f0201c8;
    public static final int menu_item_1=0x7f0201c9;
    public static final int menu_item_1_1=0x7f0201ca;
    public static final int menu_item_1_2=0x7f0201cb;
    public static final int menu_item_2=0x7f0201cc;
    public static final int menu_item_2_1=0x7f0201cd;
    public static final int menu_item_2_2=0x7f0201ce;
    public static final int menu_item_3=0x7f0201cf;
    public static final int menu_item_3_1=0x7f0201d0;
    public static final int menu_item_3_2=0x7f0201d1;
    public static final int menu_item_3_lock=0x7f0201d2;
    public static final int menu_item_4=0x7f0201d3;
    public static final int menu_item_4_1=0x7f0201d4;
    public static final int menu_item_4_2=0x7f0201d5;
    public static final int menu_item_4_lock=0x7f0201d6;
    public static final int menu_item_5=0x7f0201d7;
    public static final int menu_item_5_1=0x7f0201d8;
    public static final int menu_item_5_2=0x7f0201d9;
    /**
     * MessageHandler.hideMallNewIcon sets this image to clear the mall item's "new" mark.
     */
    public static final int menu_item_6=0x7f0201da;
    public static final int menu_item_6_1=0x7f0201db;
    public static final int menu_item_6_1_new=0x7f0201dc;
    public static final int menu_item_6_2=0x7f0201dd;
    public static final int menu_item_6_2_new=0x7f0201de;
    public static final int menu_item_6_new=0x7f0201df;
    public static final int splash=0x7f0201e2;
    public static final int switch_user=0x7f0201e3;
    public static final int wheel_bg=0x7f020288;
    public static final int wheel_val=0x7f020289;
}
