/*
 * Shows step-by-step download instructions for one source app and one tab. onCreate reads the app
 * type and the tab index from the arguments. onCreateView picks a per-app layout. onViewCreated
 * then fills that layout's numbered message views with formatted strings. It chains the Context
 * returned by TipsTextHelper.setTipText from one step to the next and ends each sequence with
 * setHtmlText. Both switches use the same key, w_2.a(platform), so the branch that fills views
 * lines up with the layout that was inflated.
 */
package app.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.ui.AppUiHelpers;
import social.media.downloader.video.picture.saver.R;

public class DownloadTipsFragment2 extends Fragment {

    /**
     * Argument key for the app type. Its int is passed through q_2.c before it is stored in
     * platform.
     */
    private static final String ARG_EXTRA_PLATFORM = "app_type";
    /**
     * Argument key whose int becomes tabIndex.
     */
    private static final String ARG_EXTRA_SOURCE = "second_tab_index";
    /**
     * Zero means unset. onCreate reads the argument only while this is 0, so a value a caller sets
     * before onCreate wins. onViewCreated fills no text while it stays 0.
     */
    public int platform;
    /**
     * 0 selects the first layout and step sequence of an app; any other value selects the second.
     */
    public int tabIndex;

    /**
     * Formats s as HTML with colored parts in primary_color through AppUiHelpers and sets it on
     * the view with the given ID. requireView throws until onCreateView has returned a view. A
     * missing view, or one that is not an AppCompatTextView, fails the instanceof check and is
     * left unchanged.
     */
    public final void setHtmlText(Context context, @IdRes int id, String s) {
        Spanned fromHtml = AppUiHelpers.formatColoredHtml(context, R.color.primary_color, s);
        View view = requireView().findViewById(id);
        if (view instanceof AppCompatTextView) {
            ((AppCompatTextView) view).setText(fromHtml);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their current values, so platform stays 0 unless a
        // caller set it.
        if (getArguments() != null) {
            if (platform == 0) {
                // When the key is absent, the default 0 goes to q_2.c. The result, not the raw
                // int, is stored.
                platform = com.apm.insight.runtime.q_2.c(getArguments().getInt(ARG_EXTRA_PLATFORM, 0));
            }
            // Unlike platform, tabIndex is overwritten on each create with arguments, and it
            // defaults to 0 when the key is missing.
            tabIndex = getArguments().getInt(ARG_EXTRA_SOURCE);
        }
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final int res;
        // Keys 0 through 7 each pick a layout. For keys other than 5 and 7, tabIndex chooses
        // between two layouts. Example: key 1 with tabIndex 2 inflates the share variant instead
        // of the copy-link variant.
        switch (androidx.datastore.preferences.protobuf.w_2.a(platform)) {
            default:
                // Any other key leaves res at 0, which is not a layout ID, so inflate throws
                // Resources.NotFoundException. The mapped app type must therefore fall in 0 to 7.
                res = 0;
                break;
            case 0:
                // tabIndex is compared only with 0, so 1, 2 or a negative value all pick the
                // second layout.
                res = tabIndex == 0 ? R.layout.fragment_tips_facebook_copy_link : R.layout.fragment_tips_facebook_share;
                break;
            case 1:
                res = tabIndex == 0 ? R.layout.fragment_tips_instagram_copy_link : R.layout.fragment_tips_instagram_share;
                break;
            case 2:
                res = tabIndex == 0 ? R.layout.fragment_tips_twitter_copy_link : R.layout.fragment_tips_twitter_share;
                break;
            case 3:
                res = tabIndex == 0 ? R.layout.fragment_tips_threads_copy_link : R.layout.fragment_tips_threads_share;
                break;
            case 4:
                res = tabIndex == 0 ? R.layout.fragment_tips_tiktok_copy_link : R.layout.fragment_tips_tiktok_share;
                break;
            case 5:
                // One layout serves every tab for this key.
                res = R.layout.fragment_tips_whatsapp_share;
                break;
            case 6:
                res = tabIndex == 0 ? R.layout.fragment_tips_telegram_image : R.layout.fragment_tips_telegram_video;
                break;
            case 7:
                // One layout serves every tab here as well.
                res = R.layout.fragment_tips_others;
                break;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(res, container, false);
        return view;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // While platform is still 0, the inflated layout keeps its static text and no step is
        // filled.
        if (platform == 0) {
            return;
        }

        // Each case fills tv_message_one, tv_message_two and tv_message_three in order. Case 5,
        // case 7 and tab 0 of case 6 also fill tv_message_four. The first step gets
        // requireContext(), which throws if the fragment is detached. Each later step takes the
        // Context returned by the one before. The view IDs must exist in the layout chosen in
        // onCreateView.
        switch (androidx.datastore.preferences.protobuf.w_2.a(platform)) {
            default:
                // Unmatched keys leave all layout text unchanged.
                return;
            // Tab 0 lists the share icon, then the copy-link icon, then a final step that names
            // the app. Other tabs replace step two with tapping the more icon and end on tapping
            // the app's icon.
            case 4: {
                if (tabIndex == 0) {
                    // setTipText takes this fragment, a format string ID, its arguments, a Context
                    // and a target view ID, and it returns the Context used by the next step.
                    Context context = TipsTextHelper.setTipText(this, R.string.download_tiktok_tips_step_two, new Object[]{getString(R.string.the_share_icon)}, requireContext(), R.id.tv_message_one);
                    context = TipsTextHelper.setTipText(this, R.string.download_tiktok_tips_step_three, new Object[]{getString(R.string.the_copy_link_icon)}, context, R.id.tv_message_two);
                    // The app name is formatted into the final step. setHtmlText then colors it,
                    // instead of TipsTextHelper.
                    setHtmlText(context, R.id.tv_message_three, getString(R.string.download_tiktok_tips_step_four, getString(social.media.downloader.video.picture.saver.R.string.app_name)));
                    break;
                }
                Context context = TipsTextHelper.setTipText(this, R.string.download_tiktok_tips_step_two, new Object[]{getString(R.string.the_share_icon)}, requireContext(), R.id.tv_message_one);
                context = TipsTextHelper.setTipText(this, R.string.tap_the_more_icon, new Object[]{getString(R.string.the_more_icon)}, context, R.id.tv_message_two);
                setHtmlText(context, R.id.tv_message_three, getString(R.string.tap_app_icon, getString(social.media.downloader.video.picture.saver.R.string.app_name)));
                break;
            }
            // Has the same three-step shape as case 4 but its own first step. In tab 0, steps two
            // and three reuse case 4's strings.
            case 0: {
                if (tabIndex == 0) {
                    Context context = TipsTextHelper.setTipText(this, R.string.download_facebook_tips_step_one, new Object[]{getString(R.string.the_more_icon)}, requireContext(), R.id.tv_message_one);
                    context = TipsTextHelper.setTipText(this, R.string.download_tiktok_tips_step_three, new Object[]{getString(R.string.the_copy_link_icon)}, context, R.id.tv_message_two);
                    setHtmlText(context, R.id.tv_message_three, getString(R.string.download_tiktok_tips_step_four, getString(social.media.downloader.video.picture.saver.R.string.app_name)));
                    break;
                }
                Context context = TipsTextHelper.setTipText(this, R.string.download_facebook_tips_share_step_one, new Object[]{getString(R.string.the_share_icon)}, requireContext(), R.id.tv_message_one);
                context = TipsTextHelper.setTipText(this, R.string.tap_the_more_icon, new Object[]{getString(R.string.the_more_icon)}, context, R.id.tv_message_two);
                setHtmlText(context, R.id.tv_message_three, getString(R.string.tap_app_icon, getString(social.media.downloader.video.picture.saver.R.string.app_name)));
                break;
            }
            // Both tabs open with the same first string and the more-icon label. They differ from
            // step two on.
            case 1: {
                if (tabIndex == 0) {
                    Context context = TipsTextHelper.setTipText(this, R.string.download_instagram_tips_step_one, new Object[]{getString(R.string.the_more_icon)}, requireContext(), R.id.tv_message_one);
                    context = TipsTextHelper.setTipText(this, R.string.download_instagram_tips_step_two, new Object[]{getString(R.string.the_copy_link_icon)}, context, R.id.tv_message_two);
                    setHtmlText(context, R.id.tv_message_three, getString(R.string.download_tiktok_tips_step_four, getString(social.media.downloader.video.picture.saver.R.string.app_name)));
                    break;
                }
                Context context = TipsTextHelper.setTipText(this, R.string.download_instagram_tips_step_one, new Object[]{getString(R.string.the_more_icon)}, requireContext(), R.id.tv_message_one);
                context = TipsTextHelper.setTipText(this, R.string.tap_the_more_icon, new Object[]{getString(R.string.the_share_icon)}, context, R.id.tv_message_two);
                setHtmlText(context, R.id.tv_message_three, getString(R.string.tap_app_icon, getString(social.media.downloader.video.picture.saver.R.string.app_name)));
                break;
            }
            // In the copy-link tab, step two gets the copy_link text, where cases 0 and 4 use the
            // copy-link icon label.
            case 2: {
                if (tabIndex == 0) {
                    Context context = TipsTextHelper.setTipText(this, R.string.download_twitter_tips_step_one, new Object[]{getString(R.string.the_share_icon)}, requireContext(), R.id.tv_message_one);
                    context = TipsTextHelper.setTipText(this, R.string.download_tiktok_tips_step_three, new Object[]{getString(R.string.copy_link)}, context, R.id.tv_message_two);
                    setHtmlText(context, R.id.tv_message_three, getString(R.string.download_tiktok_tips_step_four, getString(social.media.downloader.video.picture.saver.R.string.app_name)));
                    break;
                }
                Context context = TipsTextHelper.setTipText(this, R.string.download_twitter_tips_step_one, new Object[]{getString(R.string.the_share_icon)}, requireContext(), R.id.tv_message_one);
                context = TipsTextHelper.setTipText(this, R.string.tap_the_more_icon, new Object[]{getString(R.string.the_more_icon)}, context, R.id.tv_message_two);
                setHtmlText(context, R.id.tv_message_three, getString(R.string.tap_app_icon, getString(social.media.downloader.video.picture.saver.R.string.app_name)));
                break;
            }
            // Matches case 2 in structure and arguments except for its own first-step string.
            case 3: {
                if (tabIndex == 0) {
                    Context context = TipsTextHelper.setTipText(this, R.string.download_threads_tips_step_one, new Object[]{getString(R.string.the_share_icon)}, requireContext(), R.id.tv_message_one);
                    context = TipsTextHelper.setTipText(this, R.string.download_tiktok_tips_step_three, new Object[]{getString(R.string.copy_link)}, context, R.id.tv_message_two);
                    setHtmlText(context, R.id.tv_message_three, getString(R.string.download_tiktok_tips_step_four, getString(social.media.downloader.video.picture.saver.R.string.app_name)));
                    break;
                }
                Context context = TipsTextHelper.setTipText(this, R.string.download_threads_tips_step_one, new Object[]{getString(R.string.the_share_icon)}, requireContext(), R.id.tv_message_one);
                context = TipsTextHelper.setTipText(this, R.string.tap_the_more_icon, new Object[]{getString(R.string.the_more_icon)}, context, R.id.tv_message_two);
                setHtmlText(context, R.id.tv_message_three, getString(R.string.tap_app_icon, getString(social.media.downloader.video.picture.saver.R.string.app_name)));
                break;
            }
            // A single layout serves both tabs, so tabIndex is ignored. Four views are filled, and
            // the third reuses the step-three string with the share label.
            case 5: {
                Context context = TipsTextHelper.setTipText(this, R.string.download_whatsapp_tips_stip_one, new Object[]{getString(R.string.the_image_or_video)}, requireContext(), R.id.tv_message_one);
                context = TipsTextHelper.setTipText(this, R.string.tap_the_more_icon, new Object[]{getString(R.string.the_more_icon)}, context, R.id.tv_message_two);
                context = TipsTextHelper.setTipText(this, R.string.download_tiktok_tips_step_three, new Object[]{getString(R.string.share)}, context, R.id.tv_message_three);
                setHtmlText(context, R.id.tv_message_four, getString(R.string.tap_app_icon, getString(social.media.downloader.video.picture.saver.R.string.app_name)));
                break;
            }
            // Tab 0 chains three setTipText steps before the final app-icon step, so it fills four
            // views.
            case 6: {
                if (tabIndex == 0) {
                    Context context = TipsTextHelper.setTipText(this, R.string.download_telegram_tips_one, new Object[]{getString(R.string.the_image)}, requireContext(), R.id.tv_message_one);
                    context = TipsTextHelper.setTipText(this, R.string.download_tiktok_tips_step_three, new Object[]{getString(R.string.the_more_icon)}, context, R.id.tv_message_two);
                    context = TipsTextHelper.setTipText(this, R.string.download_tiktok_tips_step_three, new Object[]{getString(R.string.the_share_icon)}, context, R.id.tv_message_three);
                    setHtmlText(context, R.id.tv_message_four, getString(R.string.tap_app_icon, getString(social.media.downloader.video.picture.saver.R.string.app_name)));
                    break;
                }
                // Other tabs fill three views. They start from the same first string, but with the
                // more-icon label instead of the image label.
                Context context = TipsTextHelper.setTipText(this, R.string.download_telegram_tips_one, new Object[]{getString(R.string.the_more_icon)}, requireContext(), R.id.tv_message_one);
                context = TipsTextHelper.setTipText(this, R.string.tap_the_more_icon, new Object[]{getString(R.string.the_share_icon)}, context, R.id.tv_message_two);
                setHtmlText(context, R.id.tv_message_three, getString(R.string.tap_app_icon, getString(social.media.downloader.video.picture.saver.R.string.app_name)));
                break;
            }
            // tabIndex is ignored here. The third message comes from a string with no format
            // arguments. The fourth starts again from requireContext() instead of the chained
            // Context.
            case 7: {
                Context context = TipsTextHelper.setTipText(this, R.string.download_others_apps_tips_one, new Object[]{getString(R.string.share_option)}, requireContext(), R.id.tv_message_one);
                context = TipsTextHelper.setTipText(this, R.string.download_tips_others_two, new Object[]{getString(social.media.downloader.video.picture.saver.R.string.app_name)}, context, R.id.tv_message_two);
                setHtmlText(context, R.id.tv_message_three, getString(R.string.download_others_apps_tips_three));
                setHtmlText(requireContext(), R.id.tv_message_four, getString(R.string.download_tips_others_four, getString(social.media.downloader.video.picture.saver.R.string.app_name)));
                break;
            }
        }
    }
}
