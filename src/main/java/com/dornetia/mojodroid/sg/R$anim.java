/*
 * Integer identifiers for the animation resources, one per animation name, for Android calls that
 * take an animation by resource ID.
 */
package com.dornetia.mojodroid.sg;

public final class R$anim {
    public static final int alpha_animation=0x7f040000;
    /**
     * Names are sorted, and from fling_in through slide_right_out the values rise by one per
     * entry, so each identifier here is distinct.
     */
    public static final int fling_in=0x7f04000b;
    public static final int fling_out=0x7f04000c;
    public static final int left_in=0x7f04000d;
    public static final int left_out=0x7f04000e;
    public static final int menu_in=0x7f04000f;
    public static final int menu_out=0x7f040010;
    public static final int menu_popup_animation_in=0x7f040011;
    public static final int menu_popup_animation_out=0x7f040012;
    public static final int push_down_in=0x7f040013;
    public static final int push_down_out=0x7f040014;
    public static final int push_left_in=0x7f040015;
    public static final int push_left_out=0x7f040016;
    public static final int push_right_in=0x7f040017;
    public static final int push_right_out=0x7f040018;
    public static final int push_up_in=0x7f040019;
    public static final int push_up_out=0x7f04001a;
    public static final int right_in=0x7f04001b;
    public static final int right_out=0x7f04001c;
    public static final int slide_left_in=0x7f04001d;
    public static final int slide_left_out=0x7f04001e;
    public static final int slide_right_in=0x7f04001f;
    public static final int slide_right_out=0x7f040020;
}
