package com.dornetia.mojodroid.sg;

/**
 * Each index constant is a position in this array. For example, PageCurlView_curlMode = 4 selects
 * 0x7f010006, which is the curlMode attribute.
 */
public final class R$styleable {
    public static final int[] PageCurlView = {
        0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
        0x7f010006
    };
    public static final int PageCurlView_curlMode = 4;
    public static final int PageCurlView_curlSpeed = 1;
    public static final int PageCurlView_enableDebugMode = 0;
    public static final int PageCurlView_initialEdgeOffset = 3;
    public static final int PageCurlView_updateRate = 2;
}
