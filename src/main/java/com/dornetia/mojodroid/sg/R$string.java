package com.dornetia.mojodroid.sg;

/**
 * String resource IDs, which must match the packaged resource table. Calls such as getString
 * resolve through these, so a wrong value shows another string or fails to resolve.
 */
public final class R$string {
    public static final int ERR_PROXY_CONNECT_PORT=0x7f070428;
    public static final int about_version=0x7f070425;
    public static final int app_id=0x7f07041c;
    public static final int app_name=0x7f07041a;
    public static final int app_unit=0x7f07041b;
    public static final int cancle=0x7f070421;
    public static final int confliction_applicaton_message=0x7f070448;
    public static final int connect_fail_message=0x7f070441;
    public static final int connect_message=0x7f070442;
    public static final int download=0x7f070438;
    public static final int download_error=0x7f07043a;
    public static final int downloading=0x7f070439;
    public static final int entrance_tips=0x7f070424;
    public static final int exit=0x7f070420;
    public static final int exit_confirm=0x7f070423;
    public static final int google_play_not_support=0x7f070449;
    public static final int goon=0x7f070422;
    /**
     * MessageHandler shows this as a toast after a successful invite.
     */
    public static final int invite_success=0x7f070445;
    public static final int later=0x7f070436;
    public static final int login_fail_message=0x7f070440;
    public static final int network_conn_fail_message=0x7f07043d;
    public static final int network_conn_fail_title=0x7f07043c;
    public static final int no=0x7f07041f;
    public static final int no_sdcard=0x7f070443;
    public static final int no_wifi_notification_msg=0x7f07043b;
    public static final int ok=0x7f07041d;
    public static final int retry=0x7f070435;
    public static final int server_conn_fail_message=0x7f07043f;
    public static final int server_conn_fail_title=0x7f07043e;
    public static final int shortcut_tips=0x7f070427;
    public static final int sys_menu_exit=0x7f070426;
    public static final int update=0x7f070437;
    public static final int upgrade_down_again=0x7f07042e;
    public static final int upgrade_down_message=0x7f070430;
    public static final int upgrade_down_title=0x7f07042f;
    public static final int upgrade_error_failed=0x7f070432;
    public static final int upgrade_error_incomplete=0x7f070431;
    public static final int upgrade_error_notexist=0x7f070433;
    public static final int upgrade_failed=0x7f070434;
    public static final int upgrade_install=0x7f07042b;
    public static final int upgrade_install_message=0x7f07042d;
    public static final int upgrade_install_title=0x7f07042c;
    public static final int upgrade_must_message=0x7f07042a;
    public static final int upgrade_need_message=0x7f070447;
    public static final int upgrade_no_sdcard=0x7f070446;
    public static final int upgrade_title=0x7f070429;
    public static final int warm_prompt=0x7f070444;
    public static final int yes=0x7f07041e;
}
