/*
 * Offers deletion of the passport account by sending the user to a web page. The confirm button
 * calls goAccount, which requests a token with blank AuthPID and URL fields and opens the login
 * URL from the response in the SDK's web view, titled with the game-center string. The close and
 * back buttons leave the screen, and every button ignores fast repeated taps.
 */
package com.sollatro.official.core.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.core.beans.request.GetTokenReq;
import com.sollatro.core.beans.response.GenTokenEntity;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.AbsFragment;
import com.sollatro.official.core.manager.SdkManager;
import com.sollatro.official.core.manager.UserManager;
import com.sollatro.official.core.utils.TipUtils;

public class DeletePassAccountFragment extends AbsFragment implements View.OnClickListener {
    private ImageView iv_close;
    private ImageView iv_back;
    private Button delete_pass_account_ok;
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_delete_pass_account;
    }

    @Override
    protected void initView(View rootView) {
        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        delete_pass_account_ok=(Button)rootView.findViewById(R.id.delete_pass_account_ok);
        iv_back.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        delete_pass_account_ok.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getArguments();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            if (ButtonUtils.isFastDoubleClick(iv_close)) {
                return;
            }
            finish();
        } else if (id == R.id.iv_back) {
            //返回上一个页面
            if (ButtonUtils.isFastDoubleClick(iv_back)) {
                return;
            }
            onBackPressed();
        } else if (id == R.id.delete_pass_account_ok) {
            //跳转通行证注销地址
            if (ButtonUtils.isFastDoubleClick(delete_pass_account_ok)) {
                return;
            }
            goAccount();
        }
    }
    public void goAccount(){
        // Both callbacks dismiss this progress view before acting on the result.
        tipUtil.showProcessView(mContext);
        GetTokenReq entity = new GetTokenReq();
        // Both request fields are sent as empty strings.
        entity.AuthPID = "";
        entity.URL = "";
        UserManager.getInstance().genToken(new FCallBack<GenTokenEntity>() {
            @Override
            public void onSuccess(ResponseMod<GenTokenEntity> response) {
                tipUtil.dismissProcessView(mContext);
                String url=null;
                // Any exception here, such as null data or a failure inside showWebView, is logged
                // and turned into a failure message built from the response code.
                try{
                    url = response.data.getLoginURL();
                    SdkManager.getInstance().showWebView(mContext,false,0,getString(com.sollatro.res.R.string.airi_game_center),url);
                }catch (Exception e){
                    MyLog.d(e.getMessage());
                    TipUtils.showFailUi(getActivity(), response.code);
                }
            }

            @Override
            public void onFail(ResponseMod<GenTokenEntity> response) {
                // A failed token request only closes the progress view; nothing is opened.
                tipUtil.dismissProcessView(mContext);
            }
        }, entity);
    }


}
