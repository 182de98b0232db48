/*
 * View contract for a scan: it shows the current path, receives results as SecurityHelper items,
 * signals completion and supplies a Context.
 */
package app.download.view;

import android.content.Context;

import app.mvp.view.BaseView;
import app.data.SecurityHelper;

public interface ScanView extends BaseView {
    /** 展示扫描中路径 */
    void showScanPath(String path);
    /** 展示扫描结果 */
    void onScanResult(SecurityHelper item);

    /** 扫描完成 */
    void onScanDone();

    /** 获取Context */
    Context getContext();

}
