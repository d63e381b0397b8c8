package com.dornetia.mojodroid.sg.baidu;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
