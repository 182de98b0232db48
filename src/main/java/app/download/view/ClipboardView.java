/*
 * Presenter contract for clipboard handling: a check, an empty notice, extracted text and URL
 * strings, and a paste event carrying a long value.
 */
package app.download.view;

import app.mvp.Presenter;

public interface ClipboardView extends Presenter {
    /** 剪切板为空 */
    void onClipboardEmpty();
    /** 展示剪切板链接 */
    void showClipboardUrl(String text);

    /** 剪切板检查 */
    void onClipboardCheck();

    /** 剪切板获取文本数据 */
    void onClipboardText(String id);

    /** 剪切板粘贴*/
    void onClipboardPasted(long id);

}
