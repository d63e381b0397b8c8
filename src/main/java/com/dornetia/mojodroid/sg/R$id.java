package com.dornetia.mojodroid.sg;

/**
 * View ID resources. The values must match the packaged resource table and the IDs the layouts
 * assign. Entries are sorted by name, not by value, so the numbers jump between neighbours and one
 * ID cannot be worked out from another.
 */
public final class R$id {
    public static final int Dynamic=0x7f0c000f;
    public static final int Simple=0x7f0c0010;
    public static final int apCancelBtn=0x7f0c01a2;
    public static final int apSaveBtn=0x7f0c01a1;
    public static final int appName=0x7f0c01ab;
    public static final int appProgressBar=0x7f0c01ac;
    public static final int appSize=0x7f0c01ae;
    public static final int btnLogin=0x7f0c0069;
    public static final int center=0x7f0c02f5;
    public static final int closeBanner=0x7f0c02f6;
    public static final int country=0x7f0c01a0;
    public static final int country_name=0x7f0c01a3;
    public static final int custom_dialog_cancel=0x7f0c01a9;
    public static final int custom_dialog_ok=0x7f0c01a8;
    public static final int custom_dialog_progressBar=0x7f0c01a6;
    public static final int dialog_content=0x7f0c01a7;
    public static final int dialog_title=0x7f0c01a5;
    public static final int download_progressbar=0x7f0c022e;
    public static final int exit_dialog_background=0x7f0c01a4;
    public static final int feedback=0x7f0c02f8;
    public static final int getappversion=0x7f0c02f9;
    public static final int getbloginfo=0x7f0c02fa;
    public static final int launchMainUI=0x7f0c02e8;
    public static final int launcher_contentview=0x7f0c02dd;
    public static final int launcher_cover=0x7f0c02e3;
    public static final int launcher_cover_all=0x7f0c02e4;
    public static final int launcher_menu=0x7f0c02e0;
    public static final int launcher_progressbar=0x7f0c02e5;
    public static final int launcher_tips=0x7f0c02df;
    public static final int launcher_viewswitcher=0x7f0c02e1;
    public static final int launcher_webview=0x7f0c02e2;
    public static final int layout=0x7f0c02e7;
    public static final int logout=0x7f0c02e9;
    public static final int newsCenter=0x7f0c02f7;
    public static final int percentage=0x7f0c01ad;
    public static final int selfNotification=0x7f0c01aa;
    public static final int start_app=0x7f0c02ea;
    public static final int start_honor=0x7f0c02ee;
    public static final int start_invite=0x7f0c02ec;
    public static final int start_main_bokeAdd=0x7f0c02f3;
    public static final int start_main_bokeListen=0x7f0c02f4;
    public static final int start_main_bokeNoshare=0x7f0c02f2;
    public static final int start_main_bokeshare=0x7f0c02f1;
    public static final int start_main_honor=0x7f0c02f0;
    public static final int start_main_invite=0x7f0c02ed;
    public static final int start_main_rank=0x7f0c02ef;
    public static final int start_rank=0x7f0c02eb;
    public static final int sysmenu_exit=0x7f0c03ea;
    public static final int video_view=0x7f0c02de;
}
