/*
 * Holds one DownloadedTaskCursor in a public field that callers read and assign directly, with no
 * other members.
 */
package app.download.view;

import download.cursor.DownloadedTaskCursor;

public final class ActionHolder {
    public DownloadedTaskCursor action;
}
