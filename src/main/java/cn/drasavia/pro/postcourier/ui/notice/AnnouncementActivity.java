/*
 * Shows one announcement. initData creates a NoticePresenter, attaches this activity as its view
 * and asks for the details of the "id" intent extra. The presenter answers through onSuccess or
 * onFailure. A result with an image, text or both fills ivPic and tvContent. A failure, or a
 * result with neither, swaps the scroll area for the empty-state stub. The presenter is detached
 * again in onDestroy.
 */
package cn.drasavia.pro.postcourier.ui.notice;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.NoticeContract;
import cn.drasavia.pro.postcourier.entity.CommonNoticeDetailBean;
import cn.drasavia.pro.postcourier.presenter.NoticePresenter;

import com.bumptech.glide.Glide;

public class AnnouncementActivity extends BaseActivity implements NoticeContract.View {
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.vs_empty)
    ViewStub vsEmpty;
    @BindView(R.id.nt_scroll)
    NestedScrollView ntScroll;
    /**
     * Created in initData and null until then, which is why onDestroy checks it before detaching.
     */
    private NoticePresenter mPresenter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_announcement_layout;
    }

    @Override
    protected void initUI() {
        initTitleBar();
    }

    @Override
    protected void initData() {
        mPresenter = new NoticePresenter(this);
        mPresenter.attachView(this);
        String id = getIntent().getStringExtra("id");
        // A missing or empty id sends no request, so the screen keeps its laid-out views with no
        // content and no empty state. Otherwise the extra must be a decimal integer string for
        // parseInt.
        if (!TextUtils.isEmpty(id)) {
            mPresenter.getNoticeDetails(Integer.parseInt(id));
        }
    }

    @Override
    public void onSuccess(int type, String msg, Object data) {
        // Every success is cast to CommonNoticeDetailBean whatever its type, because this screen
        // sends only the detail request.
        CommonNoticeDetailBean detailBean = (CommonNoticeDetailBean) data;
        String image = detailBean.image;
        String content = detailBean.content;
        // When both fields are empty, the two checks below do nothing, so only the empty state
        // appears.
        if (TextUtils.isEmpty(image) && TextUtils.isEmpty(content)) {
            showEmpty();
        }
        if (!TextUtils.isEmpty(image)) {
            Glide.with(this).load(detailBean.image).into(ivPic);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(detailBean.content);
        }
    }

    @Override
    public void onFailure(int type, String msg) {
        showEmpty();
    }

    private void showEmpty() {
        // Making the ViewStub visible inflates its layout on the first call; later calls just keep
        // it shown.
        ntScroll.setVisibility(View.GONE);
        vsEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
