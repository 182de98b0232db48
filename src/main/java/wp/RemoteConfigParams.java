package wp;

/** What the remote config's conditions know of this install. */
public final class RemoteConfigParams {
    public int randomNumber;
    public String deviceId;
    public long firstOpenTime;
    public int freshInstallVersionCode;
}
