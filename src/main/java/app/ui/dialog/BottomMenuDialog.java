/*
 * Builds a bottom menu of link and image actions from URL arguments. onCreateView reads the
 * arguments and picks one of three menu types from which URLs are present. It builds five option
 * items with their click listeners, adds the subset that the type needs to an OptionAdapter and
 * attaches the adapter to the list. The public fields keep the parsed arguments and the chosen
 * menuType after creation.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.DispatchingCallback;
import app.ui.widget.AbstractItemHolder;
import app.ui2.OptionAdapter;

import social.media.downloader.video.picture.saver.R;

public class BottomMenuDialog extends AbstractItemHolder {

    public RecyclerView optionsList;
    public OptionAdapter optionsAdapter;
    /**
     * Each of these five stays null when there are no arguments or its key is missing, since
     * Bundle.getString returns null in both cases.
     */
    public String imageUrl;
    public String contentUrl;
    public String referrerUrl;
    public String mimeType;
    public String userAgent;
    public int menuType;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dialog_bottom_menu, container);
        if (getContext() != null) {
            Bundle args = getArguments();
            if (args != null) {
                imageUrl = args.getString("menu_bottom_dialog_image_url");
                contentUrl = args.getString("menu_bottom_dialog_content_url");
                referrerUrl = args.getString("menu_bottom_dialog_referrer_url");
                mimeType = args.getString("menu_bottom_dialog_mime_type");
                userAgent = args.getString("menu_bottom_dialog_user_agent");
            }
            // 0: link only, 1: image only, 2: link and image
            if (TextUtils.isEmpty(imageUrl)) {
                menuType = 0;
            } else if (TextUtils.isEmpty(contentUrl) && "image/*".equals(mimeType)) {
                menuType = 1;
            } else {
                menuType = 2;
            }
            setCancelable(true);
            optionsList = view.findViewById(R.id.rv_menu_options);
            optionsList.setLayoutManager(
                    new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        }

        // View type 0 uses the normal option row and type 1 the dividing line; both are registered
        // before any item is added.
        optionsAdapter = new OptionAdapter();
        optionsAdapter.addItemType(0, R.layout.item_normal_bottom_option);
        optionsAdapter.addItemType(1, R.layout.item_dividing_line_white);

        // All five items are built every time, but only those added in the switch below are shown;
        // each listener is created with this dialog and a number.
        final OptionAdapter.OptionItem openInNewTabItem =
                new OptionAdapter.OptionItem(R.drawable.ic_vector_add_new, getString(R.string.open_in_new_tab));
        openInNewTabItem.listener = new com.applovin.impl.sdk.ad.h_2(BottomMenuDialog.this, 2);
        final OptionAdapter.OptionItem copyLinkItem =
                new OptionAdapter.OptionItem(R.drawable.ic_vector_copy_link, getString(R.string.copy_link_address));
        copyLinkItem.listener = new com.applovin.impl.sdk.ad.i_2(BottomMenuDialog.this, 2);
        final OptionAdapter.OptionItem shareLinkItem =
                new OptionAdapter.OptionItem(R.drawable.ic_vector_share, getString(R.string.share_link));
        shareLinkItem.listener = new DispatchingCallback(BottomMenuDialog.this, 2);

        final OptionAdapter.OptionItem openImageInNewTabItem =
                new OptionAdapter.OptionItem(R.drawable.ic_vector_open_image_link,
                        getString(R.string.open_image_in_new_tab));
        openImageInNewTabItem.listener = new com.applovin.impl.sdk.ad.j_2(BottomMenuDialog.this, 1);
        final OptionAdapter.OptionItem downImageItem =
                new OptionAdapter.OptionItem(R.drawable.ic_vector_download_image, getString(R.string.download_image));
        downImageItem.listener = new com.applovin.impl.sdk.ad.k_2(BottomMenuDialog.this);

        switch (this.menuType) {
            case 0:
                optionsAdapter.addData(openInNewTabItem);
                optionsAdapter.addData(copyLinkItem);
                optionsAdapter.addData(shareLinkItem);
                break;
            case 1:
                optionsAdapter.addData(openImageInNewTabItem);
                optionsAdapter.addData(downImageItem);
                break;
            case 2:
                optionsAdapter.addData(openInNewTabItem);
                optionsAdapter.addData(copyLinkItem);
                optionsAdapter.addData(shareLinkItem);
                // A HeaderItem separates the three link actions from the two image actions, so
                // type 2 puts six items in the list.
                optionsAdapter.addData(new OptionAdapter.HeaderItem());
                optionsAdapter.addData(openImageInNewTabItem);
                optionsAdapter.addData(downImageItem);
                break;
            default:
                break;
        }

        optionsList.setAdapter(optionsAdapter);
        // Forces a full rebind with every item added above.
        this.optionsAdapter.notifyDataSetChanged();
        return view;
    }
}
