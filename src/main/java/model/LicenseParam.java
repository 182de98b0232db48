package model;

import androidx.annotation.NonNull;

/**
 * What a licence refresh checks: the licence group, who asks, and which other apps' licence
 * providers may vouch for it.
 */
public final class LicenseParam {
    public String skuGroup;
    public String packageName;
    public String userToken;
    public LoginType loginType = LoginType.ANONYMOUS;
    /** Refresh even within a day of the last refresh. */
    public boolean forceRefresh;
    /** Also check a user who is pro already, so that a lapsed licence is noticed. */
    public boolean handleAll;
    public boolean checkByAdid;
    /** Packages whose licence provider is asked too; may be null. */
    public String[] providers;

    @NonNull
    @Override
    public String toString() {
        return "skuGroup=" + skuGroup + ", packageName=" + packageName + ", loginType=" + loginType
                + ", forceRefresh=" + forceRefresh + ", handleAll=" + handleAll + ", checkByAdid=" + checkByAdid;
    }
}
