/*
 * Presenter contract for a share dialog. It covers a target built from a
 * VideoPreDownloadController and a string, showing and updating a card with a title and Bitmap, an
 * enable flag, link, sent and cancel events, and image or text shares.
 */
package app.download.view;

import android.graphics.Bitmap;

import app.mvp.Presenter;
import app.download.VideoPreDownloadController;

public interface ShareDialogView extends Presenter{
    /** 展示分享目标 */
    void showShareTarget(VideoPreDownloadController param, String progress);

    /** 展示分享卡片 */
    void showShareCard(String title, Bitmap focusIndex);

    /** 更新分享卡片 */
    void updateShareCard(String title, Bitmap focusIndex);

    /** 设置分享按钮启用 */
    void setShareEnabled(boolean enable);

    /** 分享链接 */
    void onShareLink(String url);

    /** 分享发送 */
    void onShareSent(long ns);

    /** 分享取消 */
    void onShareCancel();

    /** 展示分享图片 */
    void showShareImage(Bitmap image, String title, String channelId);

    /** 展示分享文本 */
    void showShareText(String title, String text);
}
