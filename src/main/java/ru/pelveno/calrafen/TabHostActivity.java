/*
 * Hosts a five-tab screen where each tab keeps its own back stack of BaseFragment objects, all
 * drawn into the single realtabcontent container. Tab changes go through onTabChanged, which
 * builds a tab's root fragment on its first visit and otherwise redisplays the top of that tab's
 * stack. pushFragments, replaceFragments and popFragments edit a stack and swap the shown fragment
 * with a transaction. The TabHost, the stack map and the current tag are static, valid after
 * onCreate, and back presses and activity results go first to the current tab's top fragment.
 */
package ru.pelveno.calrafen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabContentFactory;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Stack;

import ru.calrafen.tab.AboutFragment;
import ru.calrafen.tab.AkziiFragment;
import ru.calrafen.tab.BaseFragment;
import ru.calrafen.tab.KorzinaFragment;
import ru.calrafen.tab.MenuFragment;
import ru.calrafen.tab.More_Tab_Fragment;
import ru.calrafen.util.Fonts;
import ru.calrafen.util.Utils;

public class TabHostActivity extends FragmentActivity implements TabHost.OnTabChangeListener {

    // main tabHost
    public static TabHost mTabHost;
    // holds the tags and the corresponding stack
    public static HashMap<String, CustomTabStack> mStacks;
    // holds the current tab tag
    public static String mCurrentTab;

    /**
     * Static reference set in every onCreate, so it points at the latest instance.
     */
    public static Activity mActivity;

    /**
     * Time in milliseconds of the last back press at a tab root; it starts at 0, so the first such
     * press never counts as a double press.
     */
    private static long back_pressed;

    private Typeface bubbleTypeface;

    /**
     * Starts the Flurry session; onStop ends it, so each visible period is one start and end pair.
     */
    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        Log.e("PIZZA THA", "FlurryAgent.onStartSession");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
        Log.e("PIZZA THA", "FlurryAgent.onEndSession");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.updateBasketPriceIndicator(true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("traceS", "TabHostActivity");
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tabs_layout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mActivity = this;
        // init the hashmap
        mStacks = new HashMap<String, CustomTabStack>();

        // One empty stack per tab; the keys must match the tags given to newTabSpec and
        // CustomTabClickListener, since every lookup is mStacks.get(tag) and a missing key gives
        // null.
        mStacks.put("about", new CustomTabStack());
        mStacks.put("menu", new CustomTabStack());
        mStacks.put("offers", new CustomTabStack());
        mStacks.put("basket", new CustomTabStack());
        mStacks.put("other", new CustomTabStack());

        // setting up the main TabHost
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() must run before addTab; the listener is set first so that if TabHost selects the
        // first added tab automatically, onTabChanged already runs for it.
        mTabHost.setOnTabChangedListener(this);
        mTabHost.setup();

        // Once the tabs exist, index 1 (menu) is selected, which calls onTabChanged("menu") and
        // creates the menu root fragment.
        initializeTabs();
        // open the menu tab first
        setCurrentTab(1);
    }

    /**
     * Builds one indicator from tab_indicator: the icon from drawableId, the title from textId in
     * the Garamond font loaded from assets on every call, and a price badge that starts hidden
     * with GONE.
     */
    private View createTabView(int drawableId, int textId){
        View tabIndicator = LayoutInflater.from(this)
                .inflate(R.layout.tab_indicator, null);

        ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
        icon.setImageDrawable(getResources().getDrawable(drawableId));

        TextView title = (TextView) tabIndicator.findViewById(R.id.title);
        title.setText(getString(textId));

        Typeface tabTypeface = Typeface.createFromAsset(getAssets(), Fonts.Garamond_Regular);
        title.setTypeface(tabTypeface);

        TextView textPrice = (TextView) tabIndicator.findViewById(R.id.button_basket_price_indicator);
        textPrice.setTypeface(bubbleTypeface);
        textPrice.setText("1234");

        RelativeLayout rl_qty = (RelativeLayout) tabIndicator.findViewById(R.id.button_basket_price_indicator_rl);
        rl_qty.setVisibility(View.GONE);

        return tabIndicator;
    }

    public void initializeTabs() {
            /* Setup the tab icons and content views.
             * Every tab uses the realtabcontent view as its content; the fragments
             * of all tabs are placed inside it.
             */
        Log.e("PIZZA THA","*******************\u041f\u0440\u043e\u0432\u0435\u0440\u043a\u0430 \u0432\u0435\u0440\u0441\u0438\u0438 \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u044b******************");
        // Tabs are added in the order about, menu, offers, basket, other; that order fixes the
        // indexes 0 to 4 used by setCurrentTab and by the click listeners below.
        TabSpec about = mTabHost.newTabSpec("about");

        about.setContent(new TabContentFactory() {

            @Override
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });

        about.setIndicator(createTabView(R.drawable.tab_icon_about, R.string.tab_about));
        mTabHost.addTab(about);

        TabSpec menu = mTabHost.newTabSpec("menu");

        menu.setContent(new TabContentFactory() {

            @Override
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });

        menu.setIndicator(createTabView(R.drawable.tab_icon_menu, R.string.tab_menu));
        mTabHost.addTab(menu);

        TabSpec offers = mTabHost.newTabSpec("offers");

        offers.setContent(new TabContentFactory() {

            @Override
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        offers.setIndicator(createTabView(R.drawable.tab_icon_offers, R.string.tab_offers));
        mTabHost.addTab(offers);

        TabSpec basket = mTabHost.newTabSpec("basket");
        basket.setContent(new TabContentFactory() {

            @Override
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        basket.setIndicator(createTabView(R.drawable.tab_icon_shopcart, R.string.tab_basket));
        mTabHost.addTab(basket);

        TabSpec other = mTabHost.newTabSpec("other");
        other.setContent(new TabContentFactory() {

            @Override
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        other.setIndicator(createTabView(R.drawable.tab_icon_others, R.string.tab_others));
        mTabHost.addTab(other);

        // These listeners replace the widget's own tab clicks; each getChildAt index must match
        // the addTab order, or a tap would select a tab other than the one whose tag it checks.
        mTabHost.getTabWidget().getChildAt(0)
                .setOnClickListener(
                        new CustomTabClickListener("about", 0));
        mTabHost.getTabWidget().getChildAt(1)
                .setOnClickListener(
                        new CustomTabClickListener("menu", 1));
        mTabHost.getTabWidget().getChildAt(2)
                .setOnClickListener(
                        new CustomTabClickListener("offers", 2));
        mTabHost.getTabWidget().getChildAt(3)
                .setOnClickListener(
                        new CustomTabClickListener("basket", 3));
        mTabHost.getTabWidget().getChildAt(4)
                .setOnClickListener(
                        new CustomTabClickListener("other", 4));
    }

    /**
     * Static so other classes can switch tabs by index; TabHost calls onTabChanged only when the
     * index differs from the tab already shown.
     */
    public static void setCurrentTab(int val) {
        mTabHost.setCurrentTab(val);
    }

    // when a tab is changed
    @Override
    public void onTabChanged(String tabId) {
        mCurrentTab = tabId;
        // first visit of the tab: create its root fragment, otherwise show the top of its stack
        if (mStacks.get(tabId).stack.size() == 0) {
            // Each root is pushed with shouldAdd true and becomes the bottom of its stack; a tag
            // not listed here leaves the stack empty.
            if (tabId.equals("about")) {
                BaseFragment fragmentAbout = new AboutFragment();
                fragmentAbout.setTabId("about");
                pushFragments(tabId, fragmentAbout, false, true);
            } else if (tabId.equals("menu")) {
                BaseFragment fragmentMenu = new MenuFragment();
                fragmentMenu.setTabId("menu");
                pushFragments(tabId, fragmentMenu, false, true);
            } else if (tabId.equals("offers")) {
                BaseFragment fragmentOffers = new AkziiFragment();
                fragmentOffers.setTabId("offers");
                pushFragments(tabId, fragmentOffers, false, true);
            } else if (tabId.equals("basket")) {
                BaseFragment fragmentBasket = new KorzinaFragment();
                fragmentBasket.setTabId("basket");
                pushFragments(tabId, fragmentBasket, false, true);
            } else if (tabId.equals("other")) {
                BaseFragment fragmentOthers = new More_Tab_Fragment();
                fragmentOthers.setTabId("other");
                pushFragments(tabId, fragmentOthers, false, true);
            }
        } else {
            // Redisplays the saved top without touching the stack, so a returning user sees where
            // they left off; a menu stack [Menu, Detail] shows Detail again.
            changeTab(tabId, mStacks.get(tabId).stack.lastElement(), false, false);
        }
    }

    /**
     * push the fragment to the tab's stack and do the transaction
     *
     * @param tag
     * @param fragment
     */
    public void pushFragments(String tag, BaseFragment fragment, boolean shouldAnimate, boolean shouldAdd) {
        // With shouldAdd false the fragment is shown but not recorded, so the stack's top no
        // longer matches the screen; with shouldAdd true, [Menu] plus Detail gives [Menu, Detail].
        fragment.setTabId(tag);
        Log.e("123", "push. tag: " + tag + ", shouldAdd: " + shouldAdd);
        if (shouldAdd)
            mStacks.get(tag).stack.push(fragment);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        if (shouldAnimate) {
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        // replace removes whatever fragment is in realtabcontent, from any tab; commit only
        // schedules the transaction, so the screen changes after the current main-thread work.
        ft.replace(R.id.realtabcontent, fragment);
        ft.commit();
    }

    /**
     * show the fragment without touching the tab's stack
     *
     * @param tag
     * @param fragment
     */
    public void changeTab(String tag, BaseFragment fragment, boolean shouldAnimate, boolean shouldAdd) {
        // Same transaction as pushFragments, but the stack is never edited.
        fragment.setTabId(tag);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        if (shouldAnimate) {
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        ft.replace(R.id.realtabcontent, fragment);
        ft.commit();
    }

    /**
     * replace fragment to the tab's stack and do the transaction
     *
     * @param tag
     * @param fragment
     */
    public void replaceFragments(String tag, BaseFragment fragment, boolean shouldAnimate) {
        fragment.setTabId(tag);
        // Pop then push swaps the top entry, so [Menu, A] becomes [Menu, B] and back goes to Menu,
        // not A; an empty stack makes Stack.pop throw EmptyStackException.
        mStacks.get(tag).stack.pop();
        mStacks.get(tag).stack.push(fragment);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        if (shouldAnimate) {
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        ft.replace(R.id.realtabcontent, fragment);
        ft.commit();
    }

    /**
     * simply pop an element from the stack of the current tab and does
     * transaction
     */
    public void popFragments() {
        Log.e("123", "not has");

        // The fragment to show is read before the pop as the second from the top, so the stack
        // needs at least two entries; [Menu, List, Detail] shows List and leaves [Menu, List].
        Fragment fragment = mStacks.get(mCurrentTab).stack.elementAt(mStacks.get(mCurrentTab).stack.size() - 2);
        mStacks.get(mCurrentTab).stack.pop();
            /*
             * show the fragment below the popped one with the back animation
			 * */
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.realtabcontent, fragment);
        ft.commit();
    }

    class CustomTabClickListener implements View.OnClickListener {
        private String tabTag;
        private int tabPosition;

		/* constructor for @CustomTabClickListener */
        public CustomTabClickListener(String tabTag, int tabPosition) {
            this.tabTag = tabTag;
            this.tabPosition = tabPosition;
        }

        @Override
        public void onClick(View v) {
            Log.e("Pizza TabHostAct", "onClick!!!!!!!!");
            // Tapping the tab already shown rewinds it to its root: the size is read once because
            // each pop shrinks the stack, and size minus one pops leave only the root, so size 3
            // gives two pops with one transaction each.
            if (mTabHost.getCurrentTabTag().equals(tabTag)) {
                int menuFragmentsCount = mStacks.get(mCurrentTab).stack.size();
                for (int i = 0; i < menuFragmentsCount - 1; i++) {
                    TabHostActivity.this.popFragments();
                }
            } else {
                setCurrentTab(tabPosition);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Log.e("PIZZA TabHostActivity", "Size 1 ?= " + String.valueOf(mStacks.get(mCurrentTab).stack.size()));
        // The top fragment handles back first; only when its onBackPressed returns false does the
        // activity act. An empty stack makes lastElement throw NoSuchElementException.
        if (!mStacks.get(mCurrentTab).stack.lastElement().onBackPressed()) {
            if (mStacks.get(mCurrentTab).stack.size() == 1) {
                // Leaving takes two presses within 2000 ms: a press at 10000 shows the toast and
                // stores 10000, and one at 11500 passes since 12000 > 11500. The time is stored
                // after every root press, so a slow second press restarts the window.
                if (back_pressed + 2000 > System.currentTimeMillis())
                    super.onBackPressed();
                else
                    Toast.makeText(getBaseContext(), "\u041d\u0430\u0436\u043c\u0438\u0442\u0435 \u0435\u0449\u0435 \u200b\u200b\u0440\u0430\u0437, \u0447\u0442\u043e\u0431\u044b \u0432\u044b\u0439\u0442\u0438!", Toast.LENGTH_SHORT).show();
                back_pressed = System.currentTimeMillis();
            } else {
                // Below the root, back returns to the previous fragment of the same tab.
                popFragments();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the current tab's top fragment whatever the requestCode; the
        // size check keeps lastElement from throwing on an empty stack.
        if (mStacks.get(mCurrentTab).stack.size() != 0) {
            mStacks.get(mCurrentTab).stack.lastElement().onActivityResult(requestCode, resultCode, data);
        }
    }


    //********************************************
    public class CustomTabStack {
        /**
         * The top entry is the fragment last shown for the tab and the bottom is its root.
         */
        public Stack<BaseFragment> stack;

        public CustomTabStack() {
            this.stack = new Stack<BaseFragment>();
        }
    }
}
