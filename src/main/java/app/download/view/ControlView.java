/*
 * Presenter contract with a start callback and a seek that takes a long value.
 */
package app.download.view;

import app.mvp.Presenter;

public interface ControlView extends Presenter {
    /** 控制开始 */
    void onControlStart();
    /** 控制seek */
    void onControlSeek(long fraction);
}
