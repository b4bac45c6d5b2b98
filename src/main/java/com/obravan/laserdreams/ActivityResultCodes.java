/*
 * Distinct integer constants, 1001 to 1006, one per user-facing flow, so that no two request codes
 * collide.
 */
package com.obravan.laserdreams;

public class ActivityResultCodes {
    public static final int signIn = 1001;
    public static final int openLeaderboard = 1002;
    public static final int openAchievements = 1003;
    public static final int share = 1004;
    public static final int rate = 1005;
    public static final int openWebPage = 1006;
}
