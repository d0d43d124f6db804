package cn.drasavia.pro.postcourier.view.tabhost;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar that switches fragments in a container, like FragmentTabHost but for androidx
 * fragments and without TabWidget. Every tab is an icon above a title and takes an equal share of
 * the width. A tab added with a null fragment class is a blank slot that cannot be selected
 * (room for a button laid over the bar). The first real tab is shown first.
 * <p>
 * Fragments are created once, on first selection, added under the tag "xtab_" + index, and then
 * hidden and shown, so each keeps its state while another tab is in front. After the activity is
 * recreated the fragments the FragmentManager restored are found again by tag, and the tab that
 * was selected is selected again.
 * <p>
 * Usage: setup, then the colours and mode, then addTabItem for every tab.
 */
public class XFragmentTabHost extends LinearLayout {

    /**
     * How the selected tab stands out besides its selected icon and active text colour.
     */
    public enum TabMode {
        /**
         * Nothing moves.
         */
        Normal,
        /**
         * The selected tab's icon rises a little above the others.
         */
        MoveToTop
    }

    private static final String TAG_PREFIX = "xtab_";
    private static final long MOVE_DURATION = 150L;

    private final List<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private int mCurrentTab = -1;
    private TabMode mTabMode = TabMode.Normal;
    private int mTextActiveColor = Color.BLACK;
    private int mTextInactiveColor = Color.GRAY;
    private final int mMoveDistance;

    public XFragmentTabHost(Context context) {
        this(context, null);
    }

    public XFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mMoveDistance = dp(5);
    }

    /**
     * @param context     the activity
     * @param manager     the manager that holds the tab fragments
     * @param containerId the view the fragments are shown in
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
    }

    public void setTabMode(TabMode tabMode) {
        mTabMode = tabMode == null ? TabMode.Normal : tabMode;
        updateTabViews();
    }

    public void setTextActiveColor(int color) {
        mTextActiveColor = color;
        updateTabViews();
    }

    public void setTextInactiveColor(int color) {
        mTextInactiveColor = color;
        updateTabViews();
    }

    /**
     * Adds a tab at the end of the bar.
     *
     * @param item          title and icon
     * @param fragmentClass the tab's fragment, or null for a blank slot
     * @param args          arguments handed to the fragment when it is created
     */
    public void addTabItem(TabItem item, Class<?> fragmentClass, Bundle args) {
        if (mFragmentManager == null) {
            throw new IllegalStateException("Call setup() before addTabItem()");
        }
        final int index = mTabs.size();
        TabInfo info = new TabInfo(TAG_PREFIX + index, fragmentClass, args);
        info.fragment = mFragmentManager.findFragmentByTag(info.tag);
        info.view = createTabView(item, info);
        mTabs.add(info);
        addView(info.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

        if (fragmentClass != null) {
            info.view.setOnClickListener(v -> setCurrentTab(index));
            if (mCurrentTab < 0) {
                setCurrentTab(index);
            }
        }
        updateTabViews();
    }

    /**
     * Shows the fragment of the tab at index; blank slots and the current tab are ignored.
     */
    private void setCurrentTab(int index) {
        if (index < 0 || index >= mTabs.size() || index == mCurrentTab) {
            return;
        }
        TabInfo target = mTabs.get(index);
        if (target.clss == null) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // Every other fragment is hidden, including ones restored visible after recreation.
        for (int i = 0; i < mTabs.size(); i++) {
            Fragment fragment = mTabs.get(i).fragment;
            if (i != index && fragment != null && !fragment.isHidden()) {
                ft.hide(fragment);
            }
        }
        if (target.fragment == null) {
            target.fragment = mFragmentManager.getFragmentFactory()
                    .instantiate(mContext.getClassLoader(), target.clss.getName());
            target.fragment.setArguments(target.args);
            ft.add(mContainerId, target.fragment, target.tag);
        } else {
            ft.show(target.fragment);
        }
        ft.commitAllowingStateLoss();
        mCurrentTab = index;
        updateTabViews();
    }

    private View createTabView(TabItem item, TabInfo info) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, dp(4), 0, dp(4));

        ImageView icon = new ImageView(getContext());
        if (item.getImageResId() != 0) {
            icon.setImageResource(item.getImageResId());
        }
        tab.addView(icon, new LayoutParams(dp(24), dp(24)));

        TextView title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        title.setText(item.getTitle());
        if (TextUtils.isEmpty(item.getTitle())) {
            title.setVisibility(View.INVISIBLE);
        }
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(2);
        tab.addView(title, titleParams);

        info.icon = icon;
        info.title = title;
        return tab;
    }

    private void updateTabViews() {
        for (int i = 0; i < mTabs.size(); i++) {
            TabInfo info = mTabs.get(i);
            boolean selected = i == mCurrentTab;
            // Selected state reaches the icon, so a selector drawable shows its selected picture.
            info.view.setSelected(selected);
            info.title.setTextColor(selected ? mTextActiveColor : mTextInactiveColor);
            float translationY = selected && mTabMode == TabMode.MoveToTop ? -mMoveDistance : 0f;
            if (info.icon.getTranslationY() != translationY) {
                if (isAttachedToWindow()) {
                    info.icon.animate().translationY(translationY).setDuration(MOVE_DURATION).start();
                } else {
                    info.icon.setTranslationY(translationY);
                }
            }
        }
    }

    /**
     * Saved only when the view has an id, as the layout gives it (R.id.tabHost).
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.currentTab = mCurrentTab;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setCurrentTab(ss.currentTab);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;
        View view;
        ImageView icon;
        TextView title;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    static class SavedState extends BaseSavedState {
        int currentTab;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            currentTab = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentTab);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
