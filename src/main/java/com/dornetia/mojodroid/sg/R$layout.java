package com.dornetia.mojodroid.sg;

/**
 * Layout resource IDs. The values must match the packaged resource table.
 */
public final class R$layout {
    public static final int cities_layout=0x7f030080;
    public static final int country_layout=0x7f030081;
    public static final int custom_alertdialog=0x7f030082;
    public static final int custom_notification=0x7f030083;
    public static final int download_progressbar=0x7f0300a9;
    public static final int launcher=0x7f0300c3;
    public static final int start=0x7f0300c5;
}
