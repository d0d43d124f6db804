/*
 * Collects a courier's real name, ID number and photos of both sides of the card and uploads them,
 * or only shows the stored card when the courier is already verified. Tapping a side saves its
 * request code in takeSide, checks the camera permission and starts the system camera with a
 * FileProvider uri to that side's cache file. onActivityResult shrinks and rotates the shot in
 * place, stores its path and refreshes the button. The text watcher and each finished photo call
 * checkBtnStatus, and submit() checks the same inputs again, plus the ID number pattern, before
 * calling the presenter. initData must attach the presenter before any of its calls, and onDestroy
 * hides its dialogs before detaching it.
 */
package cn.drasavia.pro.postcourier.ui.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.drasavia.pro.postcourier.R;
import cn.drasavia.pro.postcourier.app.JlbApp;
import cn.drasavia.pro.postcourier.base.BaseActivity;
import cn.drasavia.pro.postcourier.contract.InformationContract;
import cn.drasavia.pro.postcourier.entity.IDCardBean;
import cn.drasavia.pro.postcourier.presenter.InformationPresenter;
import cn.drasavia.pro.postcourier.utils.SystemUtils;
import cn.drasavia.pro.postcourier.view.CommonButton;
import cn.drasavia.pro.postcourier.view.CommonEditText;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 实名认证。
 * The courier types name and ID number and photographs both sides of the ID card; bt_define uploads
 * them through InformationPresenter (capp/auth/idCardAuth), whose dialogs report the result and
 * close this screen. Opened with "userAuthStatus" 1 (already verified, from MineFragment), the
 * screen loads the last upload (capp/auth/authByUid) and only shows it.
 */
public class IDCardActivity extends BaseActivity implements InformationContract.View, EasyPermissions.PermissionCallbacks {

    /**
     * Request codes of the two camera shots; takeSide holds the one being taken.
     */
    private static final int REQUEST_TAKE_FRONT = 201;
    /**
     * These codes are sent with startActivityForResult, checked in onActivityResult and used by
     * getPhotoFile to choose the file name, so each side keeps its own file.
     */
    private static final int REQUEST_TAKE_BEHIND = 202;
    private static final int REQUEST_CAMERA_PERMISSION = 103;
    /**
     * Longest side in pixels of an uploaded photo. Larger shots are scaled down before upload.
     */
    private static final int MAX_PHOTO_SIDE = 1600;

    @BindView(R.id.tv_font)
    TextView tv_font;
    @BindView(R.id.tv_behind)
    TextView tv_behind;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.iv_front)
    ImageView iv_front;
    @BindView(R.id.iv_behind)
    ImageView iv_behind;
    @BindView(R.id.bt_define)
    CommonButton bt_define;
    /**
     * edt_name, then edt_id_card.
     */
    @BindViews({R.id.edt_name, R.id.edt_id_card})
    List<CommonEditText> commonEditTextList;

    private InformationPresenter mPresenter = null;
    /**
     * 1 means already verified: the screen only shows the stored card.
     */
    private int userAuthStatus;
    /**
     * onActivityResult uses the returned requestCode rather than this field to pick the file, so
     * the side is still known even if takeSide has changed since.
     */
    private int takeSide;
    /**
     * Local jpeg files of the two sides; null until the side has been photographed.
     */
    private String frontPath, behindPath;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_id_card_auth;
    }

    @Override
    protected void initUI() {
        initTitleBar();
        // The button stays off until checkBtnStatus sees both fields filled and both photos taken.
        bt_define.setEnabled(false);
        // Each keystroke in either field runs checkBtnStatus through the watcher.
        for (CommonEditText editText : commonEditTextList) {
            editText.addTextChangedListener(textWatcher);
        }
    }

    @Override
    protected void initData() {
        // Callers other than MineFragment pass nothing, which reads as not verified.
        userAuthStatus = getIntent().getIntExtra("userAuthStatus", 0);
        mPresenter = new InformationPresenter(this);
        mPresenter.attachView(this);
        // Verified mode: both fields are locked with no clear icon, and the bottom bar is hidden.
        if (userAuthStatus == 1) {
            for (CommonEditText editText : commonEditTextList) {
                editText.setEnabled(false);
                editText.setClearIconVisible(false);
            }
            ll_bottom.setVisibility(View.GONE);
            // The stored card comes back in onSuccess with code 1 and fills the form.
            mPresenter.getIdCard();
        }
    }

    @Override
    @OnClick({R.id.iv_front, R.id.iv_behind, R.id.bt_define})
    public void onClick(View view) {
        super.onClick(view);
        // A tap soon after the previous one is dropped before any branch runs.
        if (!SystemUtils.getInstance().isNotFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_front:
            case R.id.iv_behind:
                // A verified card cannot be replaced from here.
                if (userAuthStatus == 1) return;
                // The view id is turned into a request code here so the camera result can be
                // matched to a side later.
                takeSide = view.getId() == R.id.iv_front ? REQUEST_TAKE_FRONT : REQUEST_TAKE_BEHIND;
                checkCameraPermission();
                break;
            case R.id.bt_define:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        String name = commonEditTextList.get(0).getRealText();
        String idCard = commonEditTextList.get(1).getRealText();
        if (TextUtils.isEmpty(name)) {
            JlbApp.mApp.toast("请输入真实姓名");
            return;
        }
        // 18 characters, the last one a digit or X.
        if (TextUtils.isEmpty(idCard) || !idCard.matches("^\\d{17}[\\dXx]$")) {
            JlbApp.mApp.toast("请输入正确的身份证号");
            return;
        }
        // A path is set only after onActivityResult has read and rewritten the shot, so a failed
        // photo leaves it null.
        if (frontPath == null || behindPath == null) {
            JlbApp.mApp.toast("请拍摄身份证正反面");
            return;
        }
        // toUpperCase turns a trailing x into X, so both spellings upload the same; the digits are
        // unchanged.
        mPresenter.uploadIdCard(name, idCard.toUpperCase(), frontPath, behindPath);
    }

    /**
     * Runs again by itself once the camera permission is granted.
     */
    @AfterPermissionGranted(REQUEST_CAMERA_PERMISSION)
    private void checkCameraPermission() {
        String[] perms = {"android.permission.CAMERA"};
        // With the permission already granted, the camera opens straight away.
        if (EasyPermissions.hasPermissions(this, perms)) {
            takePhoto();
        } else {
            // EasyPermissions shows the rationale and asks; a grant runs this method again through
            // the annotation, and a refusal goes to onPermissionsDenied.
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(
                    this, REQUEST_CAMERA_PERMISSION, perms).
                    setRationale("拍摄身份证需要相机权限，否则将无法完成实名认证").
                    setPositiveButtonText("确定").
                    setNegativeButtonText("取消").
                    build());
        }
    }

    /**
     * The system camera writes the shot into the cache dir through the app's FileProvider.
     */
    private void takePhoto() {
        File photo = getPhotoFile(takeSide);
        // The authority must name a FileProvider whose paths include the cache dir, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, "cn.drasavia.pro.postcourier.fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write the shot through the uri without any storage
        // permission.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The side's request code is used as the result code, so onActivityResult can tell the
            // two shots apart.
            startActivityForResult(intent, takeSide);
        } catch (ActivityNotFoundException e) {
            JlbApp.mApp.toast("未找到可用的相机");
        }
    }

    private File getPhotoFile(int side) {
        // Each side has a fixed name, so retaking a side overwrites its earlier file.
        return new File(getCacheDir(), side == REQUEST_TAKE_FRONT ? "id_card_front.jpg" : "id_card_behind.jpg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the base class call above.
        if (requestCode != REQUEST_TAKE_FRONT && requestCode != REQUEST_TAKE_BEHIND) return;
        // A cancelled shot changes nothing: the earlier path and preview stay, if there were any.
        if (resultCode != RESULT_OK) return;
        File photo = getPhotoFile(requestCode);
        // compressPhoto rewrites the same file, so the path stored below already points at the
        // smaller, upright jpeg.
        Bitmap bitmap = compressPhoto(photo);
        if (bitmap == null) {
            JlbApp.mApp.toast("照片读取失败，请重新拍摄");
            return;
        }
        if (requestCode == REQUEST_TAKE_FRONT) {
            frontPath = photo.getAbsolutePath();
            iv_front.setImageBitmap(bitmap);
            tv_font.setText(getString(R.string.id_card_auth_retake_front));
        } else {
            behindPath = photo.getAbsolutePath();
            iv_behind.setImageBitmap(bitmap);
            tv_behind.setText(getString(R.string.id_card_auth_retake_behind));
        }
        // A new photo may be the last missing input, so the button is checked again.
        checkBtnStatus();
    }

    /**
     * Scales the shot down to MAX_PHOTO_SIDE, turns it upright by its EXIF orientation and writes it
     * back as jpeg. Returns the bitmap written, or null when the file cannot be read.
     */
    private Bitmap compressPhoto(File photo) {
        if (!photo.exists()) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size; no pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getAbsolutePath(), options);
        int sample = 1;
        // Example: a 4000x3000 shot gives 4000 > 1600, then 2000 > 1600, then 1000, so sample is 4
        // and the decode is about 1000x750; an unreadable file reports a negative size and keeps
        // sample at 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_PHOTO_SIDE) {
            // Doubling keeps sample a power of two, which is the step the decoder applies for
            // inSampleSize.
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Second pass decodes the pixels at the chosen sample size; null here means the file is
        // not a readable image.
        Bitmap bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath(), options);
        if (bitmap == null) return null;
        // When the EXIF data cannot be read, degrees stays 0 and the photo is kept as decoded.
        int degrees = 0;
        try {
            int orientation = new ExifInterface(photo.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // The rotation matrix swaps width and height for 90 and 270 degrees; filter true
            // smooths the resampled pixels.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // Writes over the original file; Bitmap.compress adds no EXIF orientation, so the photo is
        // not turned a second time later.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Quality 85 out of 100 keeps the card readable while shrinking the upload.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write returns null, so the caller shows the read error and does not store
            // the path.
            return null;
        }
        return bitmap;
    }

    /**
     * Submit needs both fields filled and both sides photographed.
     */
    private void checkBtnStatus() {
        // Runs from the text watcher and after each photo, so the button follows whichever input
        // changes last.
        bt_define.setEnabled(!TextUtils.isEmpty(commonEditTextList.get(0).getRealText())
                && !TextUtils.isEmpty(commonEditTextList.get(1).getRealText())
                && frontPath != null && behindPath != null);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only the final text matters, so the other two watcher methods stay empty.
            checkBtnStatus();
        }
    };

    /**
     * Code 1 carries the stored card from getIdCard.
     */
    @Override
    public void onSuccess(int code, String msg, Object data) {
        // Other codes and other data types are ignored; the upload result is reported by the
        // presenter's dialogs, not here.
        if (code != 1 || !(data instanceof IDCardBean)) return;
        IDCardBean bean = (IDCardBean) data;
        // setText also fires the text watcher, which runs checkBtnStatus.
        commonEditTextList.get(0).setText(bean.name);
        commonEditTextList.get(1).setText(bean.idCard);
        if (!TextUtils.isEmpty(bean.frontUrl)) {
            // The prompt text is hidden only for a side that has a stored image url.
            tv_font.setVisibility(View.GONE);
            Glide.with(this).load(bean.frontUrl).into(iv_front);
        }
        if (!TextUtils.isEmpty(bean.backUrl)) {
            tv_behind.setVisibility(View.GONE);
            Glide.with(this).load(bean.backUrl).into(iv_behind);
        }
    }

    /**
     * MyObserver has already shown the error; the form stays as it is.
     */
    @Override
    public void onFailure(int code, String msg) {
    }

    /**
     * Nothing to do here: the annotated checkCameraPermission runs again and opens the camera.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //用户勾选了"不再询问"之后，引导去设置页开启权限
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(getString(R.string.system_required_permissions))
                    .setRationale(getString(R.string.system_required_permissions_notice))
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls the two callbacks above and reruns the
        // annotated method after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Both result dialogs are closed before the presenter is detached, so neither stays
            // attached to a finished activity.
            mPresenter.hideIdCardSucceedDialog();
            mPresenter.hideIdCardFailDialog();
            mPresenter.detachView();
        }
    }
}
