package com.dornetia.mojodroid.sg;

/**
 * Raw resource IDs. The values must match the packaged resource table. A wrong value opens a
 * different file or fails to resolve.
 */
public final class R$raw {
    public static final int a_00_splash=0x7f060000;
    public static final int s_00_background=0x7f060002;
    public static final int s_03_male_voice=0x7f060003;
    public static final int s_04_female_voice=0x7f060004;
    public static final int s_05_equip_weapon=0x7f060005;
    public static final int s_06_equip_armor=0x7f060006;
    public static final int s_07_equip_mount=0x7f060007;
    public static final int s_08_equip_treasure=0x7f060008;
    public static final int s_11_level_up=0x7f060009;
    public static final int s_12_action_do=0x7f06000a;
    public static final int s_13_action_attack=0x7f06000b;
    public static final int s_17_slotmachine=0x7f06000c;
    public static final int s_18_new_card=0x7f06000d;
    public static final int s_19_battle_win=0x7f06000e;
    public static final int s_20_battle_lose=0x7f06000f;
    public static final int v_01_niudan_1=0x7f060010;
    public static final int v_01_niudan_2=0x7f060011;
    public static final int v_01_niudan_3=0x7f060012;
    public static final int v_01_niudan_4=0x7f060013;
    public static final int v_01_niudan_5=0x7f060014;
    public static final int v_02_composite=0x7f060015;
    public static final int v_03_intensify=0x7f060016;
    public static final int v_04_rob=0x7f060017;
}
