/*
 * Runnable posted by postError that forwards its code and SKU group to onStatusChanged, with null
 * as the third argument.
 */
package license.refresh;

import app.callback.StatusListener;

public final class ResultTask implements Runnable {

    public final StatusListener callback;
    public final String skuGroup;
    public final int code;

    public ResultTask(int errorCode, StatusListener listener, String skuGroup) {
        this.callback = listener;
        this.skuGroup = skuGroup;
        this.code = errorCode;
    }

    @Override
    public void run() {
        callback.onStatusChanged(code, skuGroup, null);
    }
}
