/*
 * Holds integer resource identifiers for the Animation, MyTheme and Transparent styles.
 */
package com.dornetia.mojodroid.sg;

public final class R$style {
    public static final int Animation=0x7f0b0041;
    public static final int MyTheme=0x7f0b0040;
    public static final int Transparent=0x7f0b003f;
}
