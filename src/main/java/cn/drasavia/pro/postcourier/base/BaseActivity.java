package cn.drasavia.pro.postcourier.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.drasavia.pro.postcourier.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 描述: Activity基类
 * onCreate sets the content view from getLayoutID, binds the views with ButterKnife and then runs
 * initUI followed by initData, so a subclass's onCreate may use anything initData creates once
 * super.onCreate has returned.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Title bar views, looked up by initTitleBar. Each stays null when the layout lacks its id or
     * when initTitleBar is not called.
     */
    protected View commonBack;
    protected TextView commonTitle;
    protected TextView commonRight;
    protected ImageView commonIvRight;
    protected ImageView commonIvRightScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        // Binds against the decor view, so the content view must be set first. Activities are not
        // unbound: several subclasses still read their views after super.onDestroy.
        ButterKnife.bind(this);
        initUI();
        initData();
    }

    /**
     * 布局id。Not abstract because the shared bases (BaseQuickListActivity, BaseCameraActivity,
     * BaseOcrAndBarCodeActivity) leave it to the screens; every started activity overrides it.
     */
    protected int getLayoutID() {
        return 0;
    }

    /**
     * 初始化控件，在initData之前调用
     */
    protected abstract void initUI();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化标题栏：返回键走onBackPressed，标题取Activity的label
     */
    protected void initTitleBar() {
        commonBack = findViewById(R.id.common_back);
        commonTitle = findViewById(R.id.common_title);
        commonRight = findViewById(R.id.common_right);
        commonIvRight = findViewById(R.id.common_iv_right);
        commonIvRightScan = findViewById(R.id.common_iv_right_scan);
        // onBackPressed rather than finish, so a subclass that closes a popup first on back gets
        // the same behaviour from the title bar.
        if (commonBack != null) {
            commonBack.setOnClickListener(view -> onBackPressed());
        }
        // The label comes from the manifest; a subclass may overwrite it afterwards.
        if (commonTitle != null) {
            commonTitle.setText(getTitle());
        }
    }

    /**
     * Click hook for the views a subclass wires to onClick. The base handles no id.
     */
    public void onClick(View view) {

    }

    /**
     * 结束刷新和加载更多的动画。A null layout (view not bound) is ignored.
     */
    public void finishLoadRefresh(SmartRefreshLayout refreshLayout) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
