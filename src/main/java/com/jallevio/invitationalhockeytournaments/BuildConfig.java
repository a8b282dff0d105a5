package com.jallevio.invitationalhockeytournaments;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
