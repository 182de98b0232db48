/*
 * Implements a title bar view with three sections (view, edit and search), of which only the one
 * matching titleMode is visible. The constructor reads styled attributes for colours, icon alpha
 * and elevation, inflates one layout that holds all three section roots and wires the search
 * controls to their listeners. Callers change state directly or through the chained Configure
 * helper, then updateLayoutForMode (or Configure.apply) shows the current section and rebuilds its
 * title area through updateContent and its buttons through updateButtons. Buttons that do not fit
 * in the section's slot count go behind a "more" button whose click listener receives the
 * remaining items.
 */
package com.welvelix.common.ui.view;

import handlers.ActionClickListener;
import handlers.PasscodeTextWatcher;

import menu.MoreButtonClickListener;

import androidx.core.content.ContextCompat;

import tooltip.TooltipLongClickListener;

import ui.widget.AttrIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;

import titlebar.EditorActionListener;
import titlebar.LeftButtonInfo;
import titlebar.ModeClickListener;
import titlebar.TitleBarSection;

import ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

import search.SearchBarHolder;

import theme.ThemeUtils;

import app.util2.DensityUtil;

import com.welvelix.common.ui.R;

/**
 * Most public fields have no visible effect when changed until updateLayoutForMode, updateContent
 * or updateButtons runs again.
 */
public class TitleBar extends FrameLayout {
    public static final app.module.Logger log = new app.module.Logger("TitleBar");
    @SuppressWarnings("unused")
    public static final int NO_FLAG = 0x00000000;

    /**
     * Colours for the edit section; they are final, so they are fixed at construction from the
     * styled attributes or their resource defaults.
     */
    public final int editIconColor;
    public final int editBackgroundColor;
    public final int editTextColor;
    /**
     * Drawable resource for the "more" icon; 0 makes bindMoreButton use the built-in more icon.
     */
    public int moreIconRes;
    /**
     * Background of the view and search sections; setTitleBackgroundColor stores it and also
     * recolours the visible root.
     */
    public int titleBackgroundColor;
    public int iconColor;
    public int titleTextColor;
    /**
     * Image alpha from 0 to 255 applied to the bar's icons; 0xff is fully opaque and is also the
     * attribute default.
     */
    public int iconAlpha = 0xff;
    /**
     * Background resource for icon buttons; 0 leaves the inflated background in place, while
     * custom-view frames then fall back to a default drawable.
     */
    public final int buttonBackgroundRes;
    public int subtitleTextColor;
    /**
     * When non-null, updateContent makes the view section's title area clickable and gives it a
     * button background.
     */
    public OnClickListener clickListener;
    /**
     * The overflow menu window while it is shown; dismissPopup closes it and clears this field.
     */
    public PopupWindow popupWindow;
    /** The background of the overflow menu, or null for a plain one. */
    public Drawable popupMenuBackground;
    /** A view shown above the overflow menu's rows, or null for none. */
    public View popupHeaderView;
    /** Told when the overflow menu shows and when it closes, or null. */
    public PopupMenuListener popupMenuListener;

    public final View rootView;
    /**
     * Elevation in pixels, reapplied by every updateLayoutForMode call.
     */
    public float elevation;

    public final Configure configure;

    public final TitleBarSection viewBar;
    public final TitleBarSection editBar;
    public final SearchBarHolder searchBar;
    /**
     * previousTitleMode holds the mode before the last change and stays null until setTitleMode
     * first switches modes.
     */
    public TitleMode titleMode = TitleMode.View;
    public TitleMode previousTitleMode = null;

    /**
     * View-mode buttons, hidden ones included; getButtonItems filters them. Configure.setButtons
     * and reset replace the list itself rather than editing it.
     */
    public List viewButtons = new ArrayList();
    public final List editButtons = new ArrayList();
    /**
     * Maps button ids greater than zero to their ButtonItem; updateButtons fills it.
     */
    public final SparseArray buttonsById = new SparseArray();
    /**
     * When null, the view-mode left button is hidden and the title text gets start padding
     * instead.
     */
    public LeftButtonInfo leftButtonInfo;
    public Drawable iconDrawable;
    public final int invalidId = -1;
    public int reservedV;
    public int reservedW;
    public int reservedX;
    public int reservedY;
    public int reservedZ;
    public View extraInfo;
    public View placeholderView;
    /**
     * When non-null, replaces the title and subtitle in the view section.
     */
    public View customContentView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.configure = new Configure(this);
        // Attributes are read by index from the attribute set; each getter falls back to a theme
        // or resource default when the attribute is absent, and the array is recycled only after
        // every value is read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.attrSetJ, 0, 0);
        // The background default comes from a theme attribute, with a colour resource as the
        // fallback when the theme does not define it.
        this.titleBackgroundColor = typedArray.getColor(7, ContextCompat.getColor(this.getContext(), ThemeUtils.resolveAttr(2130969018, context, R.color.th_title_bar_background)));
        this.iconColor = typedArray.getColor(10, ContextCompat.getColor(context, R.color.th_title_bar_icon));
        this.iconAlpha = typedArray.getInt(8, 255);
        this.buttonBackgroundRes = typedArray.getResourceId(9, 0);
        this.titleTextColor = typedArray.getColor(11, ContextCompat.getColor(context, R.color.th_title_bar_title));
        this.subtitleTextColor = typedArray.getColor(6, ContextCompat.getColor(context, R.color.th_title_bar_subtitle));
        this.editIconColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.th_title_bar_edit_foreground));
        this.editBackgroundColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.th_title_bar_edit_background));
        this.editTextColor = typedArray.getColor(2, ContextCompat.getColor(context, R.color.th_title_bar_edit_foreground));
        typedArray.getColor(4, ContextCompat.getColor(context, R.color.th_title_bar_highlight));
        typedArray.getDimensionPixelSize(5, context.getResources().getDimensionPixelSize(R.dimen.th_title_bar_height));
        this.elevation = typedArray.getDimension(3, this.getResources().getDimension(R.dimen.th_title_bar_elevation));
        typedArray.recycle();
        // Inflating with this as the root attaches the layout's views as children, and the call
        // then returns this view itself.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.th_title_bar, (ViewGroup) this);
        this.viewBar = new TitleBarSection();
        // Both sections must be initialised before updateLayoutForMode runs, because it reads
        // their roots and title views.
        initSection(this.viewBar, this.rootView.findViewById(R.id.layout_title_bar_root));
        this.editBar = new TitleBarSection();
        initSection(this.editBar, this.rootView.findViewById(R.id.layout_title_bar_root_edit));
        this.searchBar = new SearchBarHolder();
        View searchBarRoot = this.rootView.findViewById(R.id.layout_title_bar_root_search);
        // The exit button, clear button and text input are wired just below: exit switches mode,
        // the input gets a text watcher and an editor-action listener.
        SearchBarHolder searchBarHolder = this.searchBar;
        searchBarHolder.root = searchBarRoot;
        searchBarHolder.backButton = (ImageView) searchBarRoot.findViewById(R.id.th_btn_exit_search);
        searchBarHolder.searchInput = (EditText) searchBarRoot.findViewById(R.id.th_et_search);
        searchBarHolder.clearButton = (ImageView) searchBarRoot.findViewById(R.id.th_btn_clear_search);
        ((ImageView) searchBarHolder.backButton).setOnClickListener(new ModeClickListener(this, 1));
        ((ImageView) searchBarHolder.clearButton).setOnClickListener(
                new ActionClickListener(19, this, searchBarHolder));
        ((EditText) searchBarHolder.searchInput).addTextChangedListener(
                new PasscodeTextWatcher(this, 6));
        ((EditText) searchBarHolder.searchInput).setOnEditorActionListener(
                new EditorActionListener(this, searchBarHolder));
        // Applies the initial View mode so only the view section shows from the start.
        this.updateLayoutForMode();
    }

    /**
     * Fills a section holder from one section root; the view and edit roots use the same child
     * ids, so one method serves both.
     */
    public static void initSection(TitleBarSection section, View view) {
        section.root = view;
        section.leftButton = view.findViewById(R.id.th_btn_title_left_button);
        section.leftSecondaryButton = view.findViewById(R.id.th_iv_left_secondary_button);
        // The progress bar is optional in a section layout; when present, its indeterminate
        // drawable is tinted with a fixed colour.
        ProgressBar progressBar = view.findViewById(2131363838);
        if (progressBar != null) {
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#AAffffff"), PorterDuff.Mode.SRC_IN);
        }
        section.titleArea = view.findViewById(R.id.th_v_title_area);
        section.titleText = view.findViewById(R.id.th_tv_title);
        section.subtitleText = view.findViewById(R.id.th_tv_subtitle);
        section.titleIcon = view.findViewById(R.id.th_iv_title_icon);
        section.buttonContainer = view.findViewById(R.id.ll_right_button_container);
    }

    /**
     * Edit mode uses editButtons, while View and Search both use viewButtons; items with visible
     * false are dropped. A null list yields an empty result, and a new list is returned so callers
     * can index it without touching the stored one.
     */
    private List<ButtonItem> getButtonItems(){
        List<ButtonItem> srcInfoList;
        if (this.titleMode == TitleMode.Edit) {
            srcInfoList = this.editButtons;
        } else {
            srcInfoList = this.viewButtons;
        }
        List<ButtonItem> resultInfoList = new ArrayList<>();
        if (srcInfoList != null) {
            for (ButtonItem buttonItem : srcInfoList) {
                if (buttonItem.visible) {
                    resultInfoList.add(buttonItem);
                }
            }
        }
        return resultInfoList;
    }

    /**
     * The field is cleared after dismissing, so a second call does nothing.
     */
    public final void dismissPopup() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
    }

    /**
     * Each case makes one section visible and hides the other two, then colours that section's
     * root and title.
     */
    public final void updateLayoutForMode() {
        switch (this.titleMode) {
            case View:
                this.viewBar.root.setVisibility(View.VISIBLE);
                this.editBar.root.setVisibility(View.GONE);
                this.searchBar.root.setVisibility(View.GONE);
                this.viewBar.root.setBackgroundColor(this.titleBackgroundColor);
                this.viewBar.titleText.setTextColor(this.titleTextColor);
                break;
            case Edit:
                this.viewBar.root.setVisibility(View.GONE);
                this.editBar.root.setVisibility(View.VISIBLE);
                this.searchBar.root.setVisibility(View.GONE);
                this.editBar.root.setBackgroundColor(this.editBackgroundColor);
                this.editBar.titleText.setTextColor(this.editTextColor);
                break;
            case Search:
                this.viewBar.root.setVisibility(View.GONE);
                this.editBar.root.setVisibility(View.GONE);
                this.searchBar.root.setVisibility(View.VISIBLE);
                this.searchBar.root.setBackgroundColor(this.titleBackgroundColor);
                ((EditText) this.searchBar.searchInput).setTextColor(this.titleTextColor);
                EditText editText = (EditText) this.searchBar.searchInput;
                int hintTextColor = this.titleTextColor;
                // The hint uses the title text colour at half its alpha: an opaque colour with
                // alpha 255 gives round(127.5) = 128.
                editText.setHintTextColor(Color.argb(Math.round((float) Color.alpha(hintTextColor) * 0.5F), Color.red(hintTextColor), Color.green(hintTextColor), Color.blue(hintTextColor)));
                break;
        }
        // Visibility and colours are set first, then the content and buttons of the now-visible
        // section; both methods branch on titleMode themselves.
        this.updateContent();
        this.updateButtons();

        // The BOUNDS outline gives the elevation a rectangular shadow shape matching the view's
        // bounds.
        this.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        ViewCompat.setElevation(this, this.elevation);

    }

    /**
     * Rebuilds the left button and the right buttons for the current mode, then styles the search
     * bar icons, which are recoloured in every mode so they are ready when Search opens.
     */
    public final void updateButtons() {
        if (this.titleMode == TitleMode.View) {
            if (this.leftButtonInfo != null) {
                ButtonIcon leftIcon = this.leftButtonInfo.icon;
                int leftIconRes = leftIcon.resId;
                // A resId of 0 clears the left button's image instead of loading a drawable.
                this.viewBar.leftButton.setImageDrawable(leftIconRes != 0 ? AppCompatResources.getDrawable(this.getContext(), leftIconRes) : null);
                this.viewBar.leftButton.setColorFilter(this.iconColor);
                this.viewBar.leftButton.setImageAlpha(this.iconAlpha);
                if (this.buttonBackgroundRes != 0) {
                    this.viewBar.leftButton.setBackgroundResource(this.buttonBackgroundRes);
                }

                this.viewBar.leftButton.setOnClickListener(this.leftButtonInfo.clickListener);
                this.viewBar.leftButton.setVisibility(View.VISIBLE);
                this.viewBar.leftSecondaryButton.setVisibility(View.GONE);
                // The width is in dp, and 0 or less keeps the layout's width; for example, a width
                // of 48 becomes DensityUtil.dpToPx(48) pixels.
                if (this.leftButtonInfo.width > 0) {
                    android.view.ViewGroup.LayoutParams layoutParams = this.viewBar.leftButton.getLayoutParams();
                    layoutParams.width = DensityUtil.dpToPx(this.leftButtonInfo.width);
                }
            } else {
                this.viewBar.leftButton.setVisibility(View.GONE);
            }
        } else {
            if (this.titleMode == TitleMode.Edit) {
                // Edit mode uses a fixed close icon and a ModeClickListener instead of
                // leftButtonInfo.
                this.editBar.leftButton.setImageResource(R.drawable.th_ic_vector_title_close);
                this.editBar.leftButton.setColorFilter(this.editIconColor);
                this.editBar.leftButton.setImageAlpha(this.iconAlpha);
                this.editBar.leftButton.setOnClickListener(
                        new ModeClickListener(this, 0));
                if (this.editBar.leftButton.getVisibility() == View.GONE) {
                    this.editBar.leftButton.setVisibility(View.VISIBLE);
                }
            }
        }

        if (this.titleMode == TitleMode.View) {
            int i;
            List<ButtonItem> titleButtonInfoList;
            LayoutInflater inflater;
            // The map is rebuilt from every view button, hidden ones included, whose id is above
            // 0; for a repeated id, put keeps the later item.
            this.buttonsById.clear();
            if (this.viewButtons != null) {
                for (Object value : this.viewButtons) {
                    i = ((ButtonItem) value).id;
                    if (i > 0) {
                        this.buttonsById.put(i, value);
                    }
                }
            }

            // Clearing first stops repeated calls from stacking duplicate buttons in the
            // container.
            this.viewBar.buttonContainer.removeAllViews();

            // A slot count of 0 or less shows no right buttons at all in view mode.
            if (this.viewBar.rightButtonCount > 0) {
                titleButtonInfoList = getButtonItems();
                if (!titleButtonInfoList.isEmpty()) {
                    TitleBarSection section = this.viewBar;
                    int buttonCount = titleButtonInfoList.size();
                    // One slot is given up for "more" when buttons overflow or showMoreButton is
                    // set. For example, 5 buttons and 3 slots give min 3, then 3 < 5 gives 2 icons
                    // plus "more" for items 2 to 4. With 2 buttons and 3 slots, 2 icons show and
                    // there is no "more" unless showMoreButton is set.
                    int itemCount = Math.min(buttonCount, section.rightButtonCount);
                    // keep one slot free for the "more" button
                    if (section.showMoreButton || itemCount < buttonCount) {
                        --itemCount;
                    }

                    inflater = LayoutInflater.from(this.getContext());

                    for (int j = 0; j < itemCount; ++j) {
                        ButtonItem buttonItem = titleButtonInfoList.get(j);
                        // Inflating with the container as parent but without attaching gives the
                        // view matching layout params; it is added after binding.
                        View buttonView = inflater.inflate(R.layout.th_title_bar_button, viewBar.buttonContainer, false);
                        // A custom view replaces the icon: it goes into the button's frame, and
                        // the tooltip, click and background go on that frame instead of on an
                        // icon.
                        if (buttonItem.customView != null) {
                            RelativeLayout rlCustomFrame = buttonView.findViewById(R.id.rl_custom_frame);
                            rlCustomFrame.removeAllViews();

                            View customView = buttonItem.customView;

                            // A view can have only one parent, so the custom view is detached from
                            // the frame it got in an earlier rebuild before being added here.
                            ViewGroup parent = (ViewGroup) customView.getParent();
                            if (parent != null) {
                                parent.removeView(customView);
                            }

                            rlCustomFrame.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

                            if (buttonItem.text != null) {
                                ButtonText tooltipInfo = buttonItem.text;
                                Context context = this.getContext();
                                String toolTipText = tooltipInfo.text;
                                // A ButtonText holds either literal text or a string resource; the
                                // resource is read only when no literal text is set.
                                if (toolTipText == null) {
                                    toolTipText = context.getString(tooltipInfo.textRes);
                                }

                                OnLongClickListener onLongClickListener = new TooltipLongClickListener(this, toolTipText, 1);
                                rlCustomFrame.setOnLongClickListener(onLongClickListener);
                            }

                            if (buttonItem.action != null) {
                                ButtonClickListener titleButtonAction = buttonItem.action;
                                OnClickListener onClickListener = new titlebar.ButtonClickListener(titleButtonAction, buttonItem, j, 0);
                                rlCustomFrame.setOnClickListener(onClickListener);
                            }

                            // Falls back to the default button background when no
                            // buttonBackgroundRes was configured.
                            rlCustomFrame.setBackground(ContextCompat.getDrawable(this.getContext(), this.buttonBackgroundRes != 0 ? this.buttonBackgroundRes : R.drawable.th_title_button_bg));
                        } else {
                            int iconColor = this.iconColor;
                            this.bindButton(buttonView, buttonItem, j, iconColor, this.iconAlpha);
                        }

                        this.viewBar.buttonContainer.addView(buttonView);
                    }

                    // Any items from index itemCount onward go to the "more" button's menu.
                    if (titleButtonInfoList.size() > itemCount) {
                        View buttonView = inflater.inflate(R.layout.th_title_bar_button, (ViewGroup) this.viewBar.buttonContainer, false);
                        this.bindMoreButton(buttonView, titleButtonInfoList, itemCount);
                        this.viewBar.buttonContainer.addView(buttonView);
                    }
                }
            }
        } else if (this.titleMode == TitleMode.Edit) {
            TitleBarSection section = this.editBar;
            // Edit mode requires a positive slot count for the edit section; otherwise this throws
            // IllegalArgumentException.
            if (section.rightButtonCount <= 0) {
                throw new IllegalArgumentException("");
            }

            section.buttonContainer.removeAllViews();

            List<ButtonItem> titleButtonInfoList = getButtonItems();
            if (!titleButtonInfoList.isEmpty()) {
                TitleBarSection section1 = this.editBar;
                int buttonCount = titleButtonInfoList.size();
                int itemCount = Math.min(buttonCount, section1.rightButtonCount);
                // keep one slot free for the "more" button
                if (section1.showMoreButton || itemCount < buttonCount) {
                    --itemCount;
                }

                for (int j = 0; j < itemCount; j++) {
                    // Inflated without a parent, so the view gets explicit wrap_content params
                    // when added below.
                    View buttonView = View.inflate(this.getContext(), R.layout.th_title_bar_button, null);
                    ButtonItem buttonItem = titleButtonInfoList.get(j);
                    int color = this.editIconColor;
                    this.bindButton(buttonView, buttonItem, j, color, this.iconAlpha);
                    this.editBar.buttonContainer.addView(buttonView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // Here only the shown edit buttons with ids above 0 are appended, and the map
                    // is not cleared first, so entries from the last view-mode rebuild stay in it.
                    int i2 = buttonItem.id;
                    if (i2 > 0) {
                        this.buttonsById.append(i2, buttonItem);
                    }
                }

                if (titleButtonInfoList.size() > itemCount) {
                    View buttonView = View.inflate(this.getContext(), R.layout.th_title_bar_button, null);
                    this.bindMoreButton(buttonView, titleButtonInfoList, itemCount);
                    this.editBar.buttonContainer.addView(buttonView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        }

        ((ImageView)this.searchBar.backButton)
                .setColorFilter(this.iconColor);
        ((ImageView)this.searchBar.clearButton)
                .setColorFilter(this.iconColor);

        ((ImageView)this.searchBar.backButton)
                .setImageAlpha(this.iconAlpha);
        ((ImageView)this.searchBar.clearButton)
                .setImageAlpha(this.iconAlpha);

        // Without a configured background resource the search icons keep their layout backgrounds.
        if (this.buttonBackgroundRes != 0) {
            ((ImageView)this.searchBar.backButton)
                    .setBackgroundResource(this.buttonBackgroundRes);
            ((ImageView)this.searchBar.clearButton)
                    .setBackgroundResource(this.buttonBackgroundRes);
        }

    }

    /**
     * Only View and Edit modes change the title area; Search mode leaves it unchanged.
     */
    public final void updateContent() {
        if (this.titleMode == TitleMode.View) {

            FrameLayout titleLayout = this.viewBar.root.findViewById(R.id.layout_title);
            FrameLayout customContentLayout = this.viewBar.root.findViewById(R.id.layout_custom_content);

            if (customContentView != null) {
                customContentLayout.setVisibility(View.VISIBLE);
                // Old custom content is cleared without requesting a layout pass, since the
                // following addView requests one anyway.
                customContentLayout.removeAllViewsInLayout();
                customContentLayout.addView(this.customContentView);
                titleLayout.setVisibility(View.GONE);
            } else {
                customContentLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                // An empty or null title hides the subtitle too, even when a subtitle is set.
                if (TextUtils.isEmpty(this.viewBar.title)) {
                    this.viewBar.titleText.setVisibility(View.GONE);
                    this.viewBar.subtitleText.setVisibility(View.GONE);
                } else {
                    this.viewBar.titleText.setVisibility(View.VISIBLE);
                    this.viewBar.titleText.setText(this.viewBar.title);
                    this.viewBar.titleText.setTextColor(this.titleTextColor);
                    this.viewBar.titleIcon.setColorFilter(this.titleTextColor);
                    // The title uses the larger size alone, and the smaller size when a subtitle
                    // shares the area.
                    if (TextUtils.isEmpty(this.viewBar.subtitle)) {
                        this.viewBar.subtitleText.setVisibility(View.GONE);
                        this.viewBar.titleText.setTextSize(0, this.getResources().getDimensionPixelSize(R.dimen.th_title_bar_title_size));
                    } else {
                        this.viewBar.subtitleText.setVisibility(View.VISIBLE);
                        this.viewBar.subtitleText.setText(this.viewBar.subtitle);
                        this.viewBar.subtitleText.setTextColor(this.subtitleTextColor);
                        this.viewBar.titleText.setTextSize(0, this.getResources().getDimensionPixelSize(R.dimen.th_title_bar_title_size_with_subtitle));
                    }
                    // With no left button, 15 dp of padding keeps the text off the edge on the
                    // start side: right padding in RTL layouts, left padding otherwise.
                    if (this.leftButtonInfo == null) {
                        if (UiUtils.isRtl(this.getContext())) {
                            this.viewBar.titleText.setPadding(0, 0, DensityUtil.dpToPx(15.0F), 0);
                            this.viewBar.subtitleText.setPadding(0, 0, DensityUtil.dpToPx(15.0F), 0);
                        } else {
                            this.viewBar.titleText.setPadding(DensityUtil.dpToPx(15.0F), 0, 0, 0);
                            this.viewBar.subtitleText.setPadding(DensityUtil.dpToPx(15.0F), 0, 0, 0);
                        }
                    } else {
                        this.viewBar.titleText.setPadding(0, 0, 0, 0);
                        this.viewBar.subtitleText.setPadding(0, 0, 0, 0);
                    }

                    if (this.viewBar.titleIconDrawable == null) {
                        this.viewBar.titleIcon.setImageDrawable(null);
                        this.viewBar.titleIcon.setVisibility(View.GONE);
                    } else {
                        this.viewBar.titleIcon.setImageDrawable(this.viewBar.titleIconDrawable);
                        this.viewBar.titleIcon.setVisibility(View.VISIBLE);
                    }

                    // Without a listener the area loses its background and click handling, so an
                    // earlier listener does not linger.
                    if (this.clickListener == null) {
                        this.viewBar.titleArea.setBackground(null);
                        this.viewBar.titleArea.setClickable(false);
                        this.viewBar.titleArea.setOnClickListener(null);
                    } else {
                        this.viewBar.titleArea.setBackgroundResource(R.drawable.th_title_button_bg);
                        this.viewBar.titleArea.setClickable(true);
                        this.viewBar.titleArea.setOnClickListener(this.clickListener);
                    }
                }
            }
        } else if (this.titleMode == TitleMode.Edit) {
            // The edit title is set even when null; its text size changes only when the title view
            // turns visible from GONE.
            this.editBar.titleText.setText(this.editBar.title);
            if (this.editBar.titleText.getVisibility() == View.GONE) {
                this.editBar.titleText.setVisibility(View.VISIBLE);
                this.editBar.titleText.setTextSize(0, this.getResources().getDimensionPixelSize(R.dimen.th_title_bar_title_size_with_subtitle));
            }

            if (TextUtils.isEmpty(this.editBar.subtitle)) {
                this.editBar.subtitleText.setVisibility(View.GONE);
            } else {
                this.editBar.subtitleText.setVisibility(View.VISIBLE);
                this.editBar.subtitleText.setText(this.editBar.subtitle);
            }
        }
    }

    /**
     * Binds one icon button from a ButtonItem; index is the item's position in the visible list
     * and is passed to the click listener.
     */
    public final void bindButton(View titleButtonView, ButtonItem buttonItem, int index, int color, int alpha) {
        ImageView titleIconView = titleButtonView.findViewById(R.id.icon);
        // A disabled item is dimmed to 30% alpha and can't be clicked; the view is freshly
        // inflated, so nothing needs resetting for enabled items.
        if (buttonItem.disabled) {
            titleIconView.setAlpha(0.3F);
            titleIconView.setEnabled(false);
        }

        ImageView titleDropDownView = titleButtonView.findViewById(R.id.drop_down);
        TextView titleTextView = titleButtonView.findViewById(R.id.title);

        if (buttonItem.icon != null) {
            ButtonIcon iconRef = buttonItem.icon;
            Context context = this.getContext();
            int iconRes = iconRef.resId;
            Drawable iconIdDrawable;
            // A resId of 0 or a failed lookup leaves the icon view empty.
            if (iconRes != 0) {
                iconIdDrawable = AppCompatResources.getDrawable(context, iconRes);
            } else {
                iconIdDrawable = null;
            }
            if (iconIdDrawable != null) {
                titleIconView.setImageDrawable(iconIdDrawable);

                // start the animation if the icon is an AnimationDrawable
                if (iconIdDrawable instanceof AnimationDrawable) {
                    AnimationDrawable icon = (AnimationDrawable) iconIdDrawable;
                    icon.start();
                }
            }
        }

        // tinted defaults to true, so icons take the section's colour unless an item opts out.
        if (buttonItem.tinted) {
            titleIconView.setColorFilter(color);
        }

        titleIconView.setImageAlpha(alpha);
        if (this.buttonBackgroundRes != 0) {
            titleIconView.setBackgroundResource(this.buttonBackgroundRes);
        }

        if (buttonItem.text != null) {
            ButtonText tooltipInfo = buttonItem.text;
            Context context = this.getContext();
            String toolTipText = tooltipInfo.text;
            if (toolTipText == null) {
                toolTipText = context.getString(tooltipInfo.textRes);
            }

            // Long-pressing the icon shows the item's text as a tooltip.
            OnLongClickListener onLongClickListener = new TooltipLongClickListener(this, toolTipText, 1);
            titleIconView.setOnLongClickListener(onLongClickListener);
        }

        if (buttonItem.action != null) {
            ButtonClickListener titleButtonAction = buttonItem.action;
            OnClickListener onClickListener = new titlebar.ButtonClickListener(titleButtonAction, buttonItem, index, 1);
            titleIconView.setOnClickListener(onClickListener);
        }
        if (!TextUtils.isEmpty(null)) {
            titleTextView.setText(null);
            titleTextView.setVisibility(View.VISIBLE);
            titleDropDownView.setVisibility(View.GONE);
        } else {
            // The drop-down arrow marks items flagged showInMore.
            titleDropDownView.setVisibility(buttonItem.showInMore ? View.VISIBLE : View.GONE);
            titleTextView.setVisibility(View.GONE);
        }

    }

    /**
     * Binds the "more" button; alwaysVisibleButtonCount is the index of the first item that goes
     * into its menu.
     */
    public final void bindMoreButton(View titleButtonView, List<ButtonItem> buttonInfoList, int alwaysVisibleButtonCount) {
        // The start index may equal the list size but not exceed it; a larger value throws
        // IllegalArgumentException.
        if (alwaysVisibleButtonCount > buttonInfoList.size()) {
            throw new IllegalArgumentException("alwaysVisibleButtonCount should not be great than titleButtonInfo count");
        } else {
            ImageView titleIconView = titleButtonView.findViewById(R.id.icon);

            ImageView dropDownView = titleButtonView.findViewById(R.id.drop_down);
            if (this.moreIconRes != 0) {
                titleIconView.setImageResource(this.moreIconRes);
            } else {
                titleIconView.setImageResource(R.drawable.th_ic_vector_more);
            }

            // Matches the colour of the other icons in the current section.
            titleIconView.setColorFilter(this.titleMode == TitleMode.Edit ? this.editIconColor : this.iconColor);
            titleIconView.setImageAlpha(this.iconAlpha);
            // The listener gets the whole visible list and the start index, so the menu covers
            // items from alwaysVisibleButtonCount to the end.
            titleIconView.setOnClickListener(new MoreButtonClickListener(this, buttonInfoList, alwaysVisibleButtonCount));
            if (this.buttonBackgroundRes != 0) {
                titleIconView.setBackgroundResource(this.buttonBackgroundRes);
            }

            String toolTipText = this.getContext().getString(R.string.more);
            titleIconView.setOnLongClickListener(
                    new TooltipLongClickListener(this, toolTipText, 1)
            );
            boolean hasDropDown = false;

            // The arrow shows if any overflow item has showInMore; with 5 items and a start of 2,
            // only items 2, 3 and 4 are checked.
            for (int i = alwaysVisibleButtonCount; i < buttonInfoList.size(); ++i) {
                ButtonItem buttonInfo = buttonInfoList.get(i);
                if (buttonInfo.showInMore) {
                    hasDropDown = true;
                    break;
                }
            }

            dropDownView.setVisibility(hasDropDown ? View.VISIBLE : View.GONE);
        }
    }

    public Configure getConfigure() {
        return this.configure;
    }

    public LeftButtonInfo getLeftButtonInfo() {
        return this.leftButtonInfo;
    }

    public TitleMode getTitleMode() {
        return this.titleMode;
    }

    /**
     * Switches the visible section; passing the current mode returns early and leaves
     * previousTitleMode untouched.
     */
    public final void setTitleMode(TitleMode titleMode){
        if (this.titleMode == titleMode) {
            return;
        }

        this.previousTitleMode = this.titleMode;
        this.titleMode = titleMode;

        // The new section is laid out before focus moves, so the search input is visible when it
        // requests focus.
        this.updateLayoutForMode();

        Object modeRoot;
        switch (this.previousTitleMode) {
            case Edit:
                modeRoot = this.editBar.root;
                break;
            case Search:
                modeRoot = this.searchBar.root;
                break;
            case View:
            default:
                modeRoot = this.viewBar.root;
        }

        switch (this.titleMode) {
            case Edit:
                modeRoot = this.editBar.root;
                break;
            case Search:
                modeRoot = this.searchBar.root;
                break;
            case View:
            default:
                modeRoot = this.viewBar.root;
        }

        // Entering Search focuses the input and asks for the soft keyboard; any other mode clears
        // that focus and hides the keyboard using the window token.
        if (this.titleMode == TitleMode.Search) {
            ((EditText) this.searchBar.searchInput).requestFocus();
            EditText etSearch = (EditText)this.searchBar.searchInput;
            InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            ((EditText)this.searchBar.searchInput).clearFocus();
            InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(this.getApplicationWindowToken(), 0);
            }
        }
    }

    /**
     * Updates only the view section's title and redraws the content at once, without rebuilding
     * buttons; Configure.setTitle, by contrast, waits for apply.
     */
    public final void setTitle(String title) {
        this.viewBar.title = title;
        this.updateContent();
    }

    @Override
    public final boolean isInEditMode() {
        return this.titleMode == TitleMode.Edit;
    }

    /**
     * Sets the slot count for the view section only; it takes effect on the next updateButtons.
     */
    public void setRightButtonCount(int count) {
        this.viewBar.rightButtonCount = count;
    }

    /**
     * Setting the text runs the TextWatcher added in the constructor, just as typing would.
     */
    public void setSearchText(String text) {
        ((EditText)this.searchBar.searchInput).setText(text);
    }

    /**
     * In Edit mode only the stored value changes; the edit section keeps editBackgroundColor, and
     * the new colour shows when the bar returns to View or Search.
     */
    public void setTitleBackgroundColor(int color) {
        this.titleBackgroundColor = color;
        if (this.titleMode == TitleMode.View) {
            this.viewBar.root.setBackgroundColor(color);
        } else if (this.titleMode == TitleMode.Search) {
            this.searchBar.root.setBackgroundColor(color);
        }
    }

    /** The section a title bar shows. */
    public enum TitleMode {
        View, Edit, Search
    }

    /** A button's icon: a drawable resource. */
    public static class ButtonIcon {
        /**
         * A value of 0 means no icon: bindButton and the left button then show no image.
         */
        public final int resId;

        public ButtonIcon(int resId) {
            this.resId = resId;
        }
    }

    /** A button's text, shown in the overflow menu and as its tooltip: literal text, or a string resource. */
    public static class ButtonText {
        public final String text;
        public final int textRes;

        public ButtonText(String text) {
            this.text = text;
            this.textRes = 0;
        }

        public ButtonText(int textRes) {
            this.text = null;
            this.textRes = textRes;
        }

        /**
         * Literal text wins; otherwise the string resource is resolved with the given context.
         */
        public String getText(Context context) {
            return text != null ? text : context.getString(textRes);
        }
    }

    /** Follows the overflow menu: onShow when it opens, onDismiss when it closes. */
    public interface PopupMenuListener {
        void onShow();

        void onDismiss();
    }

    /** Called when a title bar button is clicked, in the bar or in its overflow menu. */
    public interface ButtonClickListener {
        void onButtonClick(View view);
    }

    /** A button of the bar: an icon (or a custom view) with a text and an action. */
    public static class ButtonItem {
        public ButtonIcon icon;
        public ButtonText text;
        public ButtonClickListener action;
        public View customView;
        /**
         * Only ids above 0 are put in buttonsById.
         */
        public int id;
        /**
         * Items with visible false are skipped by getButtonItems, so they take no slot and don't
         * appear in the "more" menu.
         */
        public boolean visible = true;
        public boolean disabled;
        public boolean tinted = true;
        /** Marks the button with a drop-down arrow: it opens more choices. */
        public boolean showInMore;
        /** The text colour of the button in the overflow menu, or 0 for the default. */
        public int textColorRes;

        public ButtonItem() {
        }

        public ButtonItem(ButtonIcon icon, ButtonText text, ButtonClickListener action) {
            this.icon = icon;
            this.text = text;
            this.action = action;
        }

        public ButtonItem(ButtonText text, View customView, ButtonClickListener action) {
            this.text = text;
            this.customView = customView;
            this.action = action;
        }
    }

    /** Sets up the bar: reset, set what is wanted, then apply. */
    public static class Configure {
        public final TitleBar titleBar;

        public Configure(TitleBar titleBar) {
            this.titleBar = titleBar;
        }

        /** Back to an empty view section: no title, left button or buttons. */
        public Configure reset() {
            // Edit buttons, slot counts and the title icon are kept, and viewButtons gets a fresh
            // list, so a list passed to setButtons earlier is not modified.
            titleBar.leftButtonInfo = null;
            titleBar.viewButtons = new ArrayList();
            titleBar.viewBar.title = null;
            titleBar.viewBar.subtitle = null;
            titleBar.customContentView = null;
            return this;
        }

        public Configure setTitle(String title) {
            titleBar.viewBar.title = title;
            return this;
        }

        public Configure setTitle(int titleRes) {
            // The resource is resolved right away, so the stored title is plain text.
            return setTitle(titleBar.getContext().getString(titleRes));
        }

        public Configure setTitleTypeface(Typeface typeface) {
            titleBar.viewBar.titleText.setTypeface(typeface);
            return this;
        }

        public Configure setLeftButton(int iconRes, OnClickListener listener) {
            titleBar.leftButtonInfo = new LeftButtonInfo(new ButtonIcon(iconRes), listener);
            return this;
        }

        public Configure setButtons(List<? extends ButtonItem> buttons) {
            // Stores the given list itself; later changes to it appear on the next updateButtons.
            titleBar.viewButtons = buttons;
            return this;
        }

        /** How many buttons show in the bar, the "more" button included; the rest go to its menu. */
        public Configure setVisibleButtonCount(int count) {
            // For example, 3 with five visible buttons gives two icons plus "more" holding the
            // other three.
            titleBar.viewBar.rightButtonCount = count;
            return this;
        }

        public Configure setTitleMode(TitleMode titleMode) {
            // Acts immediately: a real mode change rebuilds the whole layout and moves keyboard
            // focus, without waiting for apply.
            titleBar.setTitleMode(titleMode);
            return this;
        }

        public void apply() {
            // Applies everything stored so far by showing the current mode's section and
            // rebuilding its content and buttons.
            titleBar.updateLayoutForMode();
        }
    }
}
