/*
 * Holds the integer resource identifier of the sysmenu menu resource for menu inflation.
 */
package com.dornetia.mojodroid.sg;

public final class R$menu {
    public static final int sysmenu=0x7f0d0000;
}
