/*
 * Wires a ViewPager2 and a TabLayout from a Config. setUp sets the layout, gives the pager one
 * page per TabEntry, links tabs and pages with a TabLayoutMediator, and keeps each tab's icon in
 * step with its selection. Tags are the keys throughout: indexOf maps a tag to the position shared
 * by tabs, pages and TabLayout tabs, and FragmentHelper finds a page by the pager's fragment tag
 * for that position. Lifecycle callbacks turn page resume and pause into onActive and onDeActive.
 */
package tab;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.HashMap;
import java.util.List;

import app.fragment.BaseFragment;
import widget.TabHolder;

/**
 * Runs the tabs of an activity whose createTabConfig returns a config: it sets the config's
 * layout, pages one fragment per tab through the view pager and shows each tab as a TabHolder.
 */
public final class TabDelegate {

    /** Icon of a tab, and the one shown while the tab is selected. */
    public interface IconProvider {
        int getIcon();

        int getHighlightedIcon();
    }

    public static final class TabEntry {
        public final String tag;
        public final IconProvider iconProvider;
        public final Class<? extends Fragment> fragmentClass;

        public TabEntry(String tag, IconProvider iconProvider, Class<? extends Fragment> fragmentClass) {
            this.tag = tag;
            this.iconProvider = iconProvider;
            this.fragmentClass = fragmentClass;
        }
    }

    public interface Config {
        List<TabEntry> getTabs();

        boolean hasTabDivider();

        boolean isTitleBarMode();

        int getInactiveColor();

        int getActiveColor();

        int getTextSize();

        int getTabPaddingStart();

        int getTabPaddingEnd();

        Context getContext();

        boolean isSwipeEnabled();

        int getTabMarginBottom();

        int getOffscreenPageLimit();

        int getIndicatorHeight();

        int getLayoutId();

        int getViewPagerId();

        int getTabLayoutId();
    }

    public abstract static class BaseConfig implements Config {
    }

    /** Finds the fragment the view pager shows for a tab tag. */
    public final class FragmentHelper {
        public Fragment findFragment(String tag) {
            int index = indexOf(tag);
            // FragmentStateAdapter tags each page "f" plus its item id, which by default is the
            // position, so tab 2's page is "f2". The result is null for an unknown tag or for a
            // page not made yet.
            return index < 0 ? null : activity.getSupportFragmentManager().findFragmentByTag("f" + index);
        }
    }

    public final FragmentActivity activity;
    public final Config config;
    public final List<TabEntry> tabs;
    /**
     * Filled by the mediator's tab callback and keyed by tag; a second call for the same tag
     * replaces the holder.
     */
    public final HashMap<String, TabHolder> holders = new HashMap<>();
    public final FragmentHelper fragmentHelper = new FragmentHelper();
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public String currentTag;

    public TabDelegate(FragmentActivity activity, Config config) {
        this.activity = activity;
        this.config = config;
        // Read once at construction; positions in the pager, in the TabLayout and in holders all
        // index into this list.
        this.tabs = config.getTabs();
    }

    /**
     * Call this once before selectByTag, which needs tabLayout; tabLayout and viewPager are null
     * until then.
     */
    public void setUp(Bundle savedInstanceState) {
        activity.setContentView(config.getLayoutId());
        viewPager = activity.findViewById(config.getViewPagerId());
        tabLayout = activity.findViewById(config.getTabLayoutId());
        // ViewPager2 accepts only a positive limit or its default constant; any other value
        // throws.
        viewPager.setOffscreenPageLimit(config.getOffscreenPageLimit());
        viewPager.setUserInputEnabled(config.isSwipeEnabled());
        // Because the adapter is built on the activity, pages go into the activity's support
        // fragment manager, which is where findFragment and the lifecycle callbacks look.
        viewPager.setAdapter(new FragmentStateAdapter(activity) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Pages are made by class name through the fragment factory; with the default
                // factory, each class needs a public no-argument constructor.
                return activity.getSupportFragmentManager().getFragmentFactory()
                        .instantiate(activity.getClassLoader(), tabs.get(position).fragmentClass.getName());
            }

            @Override
            public int getItemCount() {
                return tabs.size();
            }
        });
        // The view pager resumes only the page in front, and only while the activity is resumed: a page is
        // shown when it resumes (launch, tab switch, back from another screen) and left when it pauses.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // The callbacks are registered non-recursively, so fragments inside a page are not
                // reported; isPage also filters out the activity's other fragments.
                if (isPage(f)) {
                    ((BaseFragment) f).onActive();
                }
            }

            @Override
            public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (isPage(f)) {
                    ((BaseFragment) f).onDeActive();
                }
            }
        }, false);
        tabLayout.setSelectedTabIndicatorColor(config.getActiveColor());
        tabLayout.setSelectedTabIndicatorHeight(config.getIndicatorHeight());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTag = tabs.get(tab.getPosition()).tag;
                showIcon(tab, true);
                // The page may not exist yet, or may have no view; in that case onTabSelected is
                // not called.
                BaseFragment page = shownPage(tab);
                if (page != null) {
                    page.onTabSelected();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                showIcon(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            TabEntry entry = tabs.get(position);
            TabHolder holder = new TabHolder(activity);
            // Only the horizontal padding comes from the config; top and bottom padding are 0.
            holder.setPadding(config.getTabPaddingStart(), 0, config.getTabPaddingEnd(), 0);
            // Each tab starts with its plain icon; showIcon switches it when the tab is selected.
            holder.setIcon(entry.iconProvider.getIcon());
            holders.put(entry.tag, holder);
            tab.setCustomView(holder);
        }).attach();
        // Needs at least one tab, because with an empty list tabs.get throws. Sets the tag and the
        // highlighted icon for the tab the pager starts on.
        currentTag = tabs.get(viewPager.getCurrentItem()).tag;
        TabLayout.Tab current = tabLayout.getTabAt(viewPager.getCurrentItem());
        if (current != null) {
            showIcon(current, true);
        }
    }

    public void showIcon(TabLayout.Tab tab, boolean selected) {
        View view = tab.getCustomView();
        if (view instanceof TabHolder) {
            IconProvider icons = tabs.get(tab.getPosition()).iconProvider;
            ((TabHolder) view).setIcon(selected ? icons.getHighlightedIcon() : icons.getIcon());
        }
    }

    /** The page of a tab once its view is made: none while setUp selects the first tab. */
    public BaseFragment shownPage(TabLayout.Tab tab) {
        Fragment page = fragmentHelper.findFragment(tabs.get(tab.getPosition()).tag);
        return page instanceof BaseFragment && page.getView() != null ? (BaseFragment) page : null;
    }

    /** Whether a fragment of the activity is a tab's page: the view pager tags them "f" and the position. */
    public boolean isPage(Fragment fragment) {
        // "f0" and "f12" match; "f" alone, or a tag with any other text, does not.
        return fragment instanceof BaseFragment && fragment.getTag() != null && fragment.getTag().matches("f\\d+");
    }

    /**
     * A linear scan that returns the first tab with an equal tag, or -1 when none matches; with
     * duplicate tags, the later tabs are never found.
     */
    public int indexOf(String tag) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).tag.equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    public TabHolder findHolder(String tag) {
        return holders.get(tag);
    }

    /**
     * An unknown tag is ignored. Selecting a tab makes the mediator move the pager. Selecting the
     * tab that is already selected reaches onTabReselected, which does nothing.
     */
    public void selectByTag(String tag) {
        int index = indexOf(tag);
        TabLayout.Tab tab = index < 0 ? null : tabLayout.getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }
}
