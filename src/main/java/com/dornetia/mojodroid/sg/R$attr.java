package com.dornetia.mojodroid.sg;

/**
 * Attribute IDs. The PageCurlView array in R$styleable holds these values.
 */
public final class R$attr {
    public static final int curlMode=0x7f010006;
    public static final int curlSpeed=0x7f010003;
    public static final int enableDebugMode=0x7f010002;
    public static final int initialEdgeOffset=0x7f010005;
    public static final int updateRate=0x7f010004;
}
