/*
 * Runs a document-based real-name check. The user picks one of three document types from a
 * dropdown popup and picks a photo of the document through the system picker. The photo's bytes
 * are kept in imgDatas and the chosen type in idType. On submit, startSubmit checks that the bytes
 * are PNG or JPEG and uploads them. If the upload returns code 0, authRealName sends the type. If
 * a usable identity comes back, its PI is stored and the shared check listener is notified. The
 * arrow rotation and lastDismissTime keep the dropdown's look and reopening in step with its open
 * and close events.
 */
package com.sollatro.official.core.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.common.utils.FileUtils;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.core.beans.response.Identity;
import com.sollatro.core.beans.response.RealNameEntity;
import com.sollatro.core.beans.response.UploadIdCardEntity;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.AbsFragment;
import com.sollatro.official.core.manager.SdkManager;
import com.sollatro.official.core.manager.UserManager;
import com.sollatro.official.core.realname.UserInfoReported;
import com.sollatro.official.core.ui.fragment.adapter.NoChinaIdCardAdapter;
import com.sollatro.official.core.utils.TipUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/*
 * 海外地区实名认证
 */
public class NoChinaRealNameAuthFragment extends AbsFragment implements View.OnClickListener {
    private ImageView iv_back;
    private Button submit;
    private TextView tv_real_name_tips;

    private ViewGroup id_type_img_layout;

    private ViewGroup add_success_layout;
    private ViewGroup id_type_layout;
    private ImageView down_arrow;
    private float rotation = 0;
    private TextView id_card_type;
    /**
     * Time in milliseconds when the type popup last closed, or 0 until it has closed once; onClick
     * ignores taps on id_type_layout within 200 ms of this, so a tap right after a dismissal does
     * not reopen the popup at once.
     */
    private long lastDismissTime = 0;

    private ImageView id_img;

    private TextView id_card_tips;

    /**
     * Request code sent with the picker intent and matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE_GET = 1;

    /**
     * Raw bytes of the picked image; null until a pick is read, and set back to null when reading
     * fails, so startSubmit refuses to upload.
     */
    private byte[] imgDatas;

    private String real_name_tips;//需要展示的实名认证内容

    //证件类型，取值为 idCardTypes 中所选下标 + 1
    private int idType = 1;
    /**
     * Filled in initData; list order defines idType, which is the index plus one.
     */
    List<String> idCardTypes = new ArrayList<>();

    public NoChinaRealNameAuthFragment() {
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_real_name_auth_no_china;
    }

    public void close() {

    }

    @Override
    protected void initView(View view) {
        iv_back = view.findViewById(R.id.iv_back);
        id_type_img_layout = view.findViewById(R.id.id_type_img_layout);
        add_success_layout = view.findViewById(R.id.add_success_layout);
        id_type_layout = view.findViewById(R.id.id_type_layout);
        submit = view.findViewById(R.id.submit);
        down_arrow = view.findViewById(R.id.down_arrow);
        id_card_type = view.findViewById(R.id.id_card_type);
        id_img = view.findViewById(R.id.id_img);
        id_card_tips = view.findViewById(R.id.id_card_tips);
        tv_real_name_tips = view.findViewById(R.id.real_name_tips);
        // Text shows only if initData has already filled real_name_tips; otherwise the layout's
        // own text stays.
        if (!TextUtils.isEmpty(real_name_tips)) {
            tv_real_name_tips.setText(real_name_tips + "");
        }
        iv_back.setOnClickListener(this);
        submit.setOnClickListener(this);
        id_type_img_layout.setOnClickListener(this);
        add_success_layout.setOnClickListener(this);
        id_type_layout.setOnClickListener(this);

        // Start in the placeholder state with no image picked.
        resetImgIconBg();
    }

    private void resetImgIconBg() {
        if (id_card_tips != null) {
            id_img.setBackgroundResource(com.sollatro.res.R.color.id_upload_bg_solid);
        }
    }


    @Override
    protected void initData() {
        // real_name_tips is set only when message 110150 is non-empty, so an empty lookup leaves
        // it null and the default tips show.
        if (!TextUtils.isEmpty(SdkManager.getInstance().queryErrorMsg(getActivity(), 110150))) {
            real_name_tips = SdkManager.getInstance().queryErrorMsg(getActivity(), 110150);
        }
        // Order matters: a label's adapter position plus one becomes idType, e.g. the third label
        // gives 3.
        idCardTypes.add(ResourceUtils.getString(mContext, R.string.gat_id_card));
        idCardTypes.add(ResourceUtils.getString(mContext, R.string.gat_PASS_id_card));
        idCardTypes.add(ResourceUtils.getString(mContext, R.string.tw_id_card));
    }

    //先上传图片
    public void startSubmit() {
        // Precondition: an image must have been read successfully.
        if (imgDatas == null || imgDatas.length == 0) {
            TipUtils.showToast(mContext, "请添加证件头像面图片");
            return;
        }

        // Format is sniffed from the bytes, not from the picker's MIME type; only PNG or JPEG (any
        // case) pass, and the empty branch means accept.
        String imageFormat = FileUtils.getImageFormat(imgDatas);
        if ("PNG".equalsIgnoreCase(imageFormat) ||
                "JPEG".equalsIgnoreCase(imageFormat)) {

        } else {
            TipUtils.showToast(mContext, "证件头像面图片格式不正确");
            return;
        }

        // The progress view stays up across both requests: here it is closed only on a non-zero
        // code or a failure; on code 0, authRealName's callbacks close it.
        TipUtils.getInstance().showProcessView(mContext);
        UserManager.getInstance().uploadIdCard(imgDatas, new FCallBack<UploadIdCardEntity>() {
            @Override
            public void onSuccess(ResponseMod<UploadIdCardEntity> response) {
                if (response.code == 0) {
                    authRealName();
                } else {
                    TipUtils.getInstance().dismissProcessView(mContext);
                }
            }

            @Override
            public void onFail(ResponseMod<UploadIdCardEntity> response) {
                TipUtils.getInstance().dismissProcessView(mContext);
            }
        });
    }

    /**
     * 实名认证
     */
    public void authRealName() {
        // Called from startSubmit only after the upload returned code 0; the two string arguments
        // are empty and idType is the only value this fragment supplies.
        UserManager.getInstance().authRealName("", "", idType, new FCallBack<RealNameEntity>() {
            @Override
            public void onSuccess(ResponseMod<RealNameEntity> response) {
                tipUtil.dismissProcessView(getActivity());
                Identity identity = response.data.getIdentity();
                // A missing identity or state 2 is treated as failure and shows failure UI 110120;
                // any other state proceeds as verified.
                if (identity == null || identity.getState() == 2) {
                    TipUtils.showFailUi(mContext, 110120);
                    return;
                }
                /**当前登陆用户的pi*/
                UserInfoReported.getInstance().setPi(response.data.getIdentity().getPI());
                // The listener is optional; when none is set, success only stores the PI.
                if (FragmentCommonUtils.getInstance().getCheckRealNameListener() != null) {
                    FragmentCommonUtils.getInstance().getCheckRealNameListener().onCheckSuccess(response);
                }
            }

            @Override
            public void onFail(ResponseMod<RealNameEntity> response) {
                tipUtil.dismissProcessView(getActivity());
            }
        });
    }


    /**
     * 证件类型弹窗
     *
     * @param types
     */
    public void showChooseTypeWindow(List<String> types) {
        // Flips the arrow to the open state; the dismiss listener flips it back, so each open and
        // close pair toggles twice and the arrow must be at 0 when opening.
        rotate(id_type_layout, down_arrow);
        NoChinaIdCardAdapter adapter = new NoChinaIdCardAdapter(getActivity(), types);
        View popView = View.inflate(getActivity(), R.layout.choose_user_pop, null);
        // The popup is as wide as the anchor and has a fixed height of dp100.
        PopupWindow popupWindow = new PopupWindow(popView,
                id_type_layout.getWidth(),
                (int) ResourceUtils.getDimenId(getActivity(), com.sollatro.common.R.dimen.dp100));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lastDismissTime = System.currentTimeMillis();
                rotate(id_type_layout, down_arrow);
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Not focusable but touchable outside, with a transparent background, so a touch outside
        // dismisses it.
        popupWindow.setFocusable(false);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // Zero offsets place it directly below id_type_layout.
        popupWindow.showAsDropDown(id_type_layout,
                (int) ResourceUtils.getDimenId(getActivity(), com.sollatro.common.R.dimen.dp0),
                (int) ResourceUtils.getDimenId(getActivity(), com.sollatro.common.R.dimen.dp0));

        RecyclerView recyclerView = popView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Dismissing first runs the dismiss listener and restores the arrow; then the label is
        // shown and idType set, e.g. position 1 gives 2.
        adapter.setItemClick(new NoChinaIdCardAdapter.OnItemClick() {
            @Override
            public void onLoadBindTypes(String bindType, int position) {
                popupWindow.dismiss();
                id_card_type.setText(bindType);
                idType = position + 1;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * The state is decided by the current arrow rotation: 180 goes back to 0 with the closed
     * background, and any other value goes to 180 with the open background.
     */
    private void rotate(View targetView, ImageView downArrow) {
        if (downArrow.getRotation() == 180) {
            targetView.setBackground(ResourceUtils.getDrawable(getActivity(), R.drawable.login_edit_bg_fragment));
            downArrow.setRotation(0);
        } else {
            targetView.setBackground(ResourceUtils.getDrawable(getActivity(), R.drawable.login_edit_pop_bg_fragment));
            downArrow.setRotation(180);
        }
    }

    public void openFileBrowser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*"); // 文件类型
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png", "image/jpg"});
        // If no app can handle the intent, nothing opens and no message is shown.
        if (intent.resolveActivity(mContext.getPackageManager()) != null){
            startActivityForResult(intent, REQUEST_IMAGE_GET);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent means nothing was returned, so the current image and bytes stay as they
        // were.
        if (requestCode == REQUEST_IMAGE_GET && data != null) {
            try {
                Uri uri = data.getData();
                //展示方形图片
                id_img.setImageURI(uri);
                // The preview state is set before the bytes are read; if reading throws, the catch
                // clears imgDatas and reverts to the placeholder, so the UI and the data agree.
                uploadFile(true);
                imgDatas = getBytesFromUri(uri);
            } catch (Exception e) {
                MyLog.d(e.getMessage());
                imgDatas = null;
                uploadFile(false);
            }
        }
    }

    /**
     * true shows the picked-image state, and false restores the prompt and the placeholder
     * background.
     */
    public void uploadFile(boolean isSuccess) {
        if (isSuccess) {
            add_success_layout.setVisibility(View.VISIBLE);
            id_card_tips.setVisibility(View.GONE);
            id_img.setBackgroundColor(Color.BLACK);
        } else {
            add_success_layout.setVisibility(View.GONE);
            id_card_tips.setVisibility(View.VISIBLE);
            resetImgIconBg();
        }
    }

    private byte[] getBytesFromUri(Uri uri) throws IOException {
        // Try-with-resources closes the stream; the loop copies 1024-byte chunks until read
        // returns -1, then returns every byte read.
        try (InputStream inputStream = mContext.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }
            return byteArrayOutputStream.toByteArray();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {//关闭按钮
            // Fast double taps are ignored so one tap does not close the screen twice.
            if (!ButtonUtils.isFastDoubleClick(iv_back)) {
                onBackPressed();
            }


        } else if (viewId == R.id.submit) {//身份认证
            // The guard stops a double tap from starting two uploads.
            if (!ButtonUtils.isFastDoubleClick(submit)) {
                startSubmit();
            }

        } else if (viewId == R.id.id_type_layout) {
            if (ButtonUtils.isFastDoubleClick(id_type_layout)) {
                return;
            }
            // 0 means the popup has never closed. Otherwise a dismissal at time t blocks a tap at
            // t+150 ms, while a tap at t+250 ms opens the popup.
            if (lastDismissTime > 0) {
                if ((System.currentTimeMillis() - lastDismissTime) < 200) {
                    return;
                }
            }
            showChooseTypeWindow(idCardTypes);

        } else if (viewId == R.id.id_type_img_layout) {
            if (ButtonUtils.isFastDoubleClick(id_type_img_layout)) {
                return;
            }
            openFileBrowser();
            return;

        }
    }
}
