package com.ironsource;

import cast.ResultCallback2;
import com.welvelix.thinkcast.core.HttpServerService;

/**
 * Posted by the cast controller a little after it asked the web server service to serve a folder:
 * tells the callback whether the server now serves that folder.
 */
public final class jk_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public jk_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        String path = (String) first;
        ResultCallback2<Boolean> callback = (ResultCallback2<Boolean>) second;
        callback.onResult(HttpServerService.isServing(path));
    }
}
