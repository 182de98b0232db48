package app.browser;

import android.content.Context;

/**
 * Fills one step of the download tips: formats the step text with its arguments and puts it, as
 * coloured HTML, on the view with the given id. Returns the context for the next step.
 */
public final class TipsTextHelper {

    public static Context setTipText(DownloadTipsFragment2 fragment, int stringId, Object[] args, Context context, int viewId) {
        fragment.setHtmlText(context, viewId, context.getString(stringId, args));
        return context;
    }
}
