/*
 * Groups seven integer resource identifiers as constants, set in a static initializer to values
 * that rise by one from s1 to s7.
 */
package com.google.android.gms.ads.d;

public final class a_2 {
    public static final int s1;
    public static final int s2;
    public static final int s3;
    public static final int s4;
    public static final int s5;
    public static final int s6;
    public static final int s7;

    static {
        s1 = 2131296266;
        s2 = 2131296267;
        s3 = 2131296268;
        s4 = 2131296269;
        s5 = 2131296270;
        s6 = 2131296271;
        s7 = 2131296272;
    }
}
