package hf;

import wp.RemoteConfigInitTask;

/** Holds the remote config's first fetch until its set-up is done. */
public final class InitTaskHolder {
    public RemoteConfigInitTask task;
}
