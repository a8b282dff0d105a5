/*
 * Exposes the package's C2D_MESSAGE permission name as a string constant.
 */
package com.jallevio.invitationalhockeytournaments;

public final class Manifest
{
    public static final class permission
    {
        public static final java.lang.String C2D_MESSAGE = "com.jallevio.invitationalhockeytournaments.permission.C2D_MESSAGE";
    }
}
