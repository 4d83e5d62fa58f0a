/*
 * Chooses where to show the url passed in the "url" extra. An http or https url, with a game
 * activity registered in SDKActivityManager, is opened in SdkWebviewActivity started from that
 * game activity with its requested orientation and no transition, and this helper then finishes.
 * Any other non-empty url is shown in an AgreementWebviewFragment placed in fl_container. An empty
 * or missing url just closes the helper.
 */
package com.sollatro.official.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.ui.CommonActivity;
import com.sollatro.official.core.R;
import com.sollatro.official.core.ui.fragment.AgreementWebviewFragment;

public class OneKeyHelperActivity extends CommonActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onekey_helper);

        initData();
    }
    private void initData(){
        String url = getIntent().getStringExtra("url");
        String name = getIntent().getStringExtra("name");
        MyLog.w("OneKeyHelperActivity onCreate: " + url+" name: "+name);
        // startsWith("http") matches both http and https; without a game activity, even web urls
        // fall through to the fragment path.
        if(!TextUtils.isEmpty(url) && url.startsWith("http") && SDKActivityManager.getInstance().getGameActivity() != null){
            Intent intent = new Intent(SDKActivityManager.getInstance().getGameActivity(), SdkWebviewActivity.class);
            intent.putExtra("sdk_title",name);
            intent.putExtra("sdk_url",url);
            // Passes the game activity's requested orientation so the web page opens in the same
            // orientation.
            intent.putExtra("orientation",SDKActivityManager.getInstance().getGameActivity().getRequestedOrientation());
            SDKActivityManager.getInstance().getGameActivity().startActivity(intent);
            SDKActivityManager.getInstance().getGameActivity().overridePendingTransition(0,0);
            finish();
            return;
        }
        if (!TextUtils.isEmpty(url)){
            AgreementWebviewFragment commonNewDialogFragment = new AgreementWebviewFragment();
            Bundle bundle = new Bundle();
            // The fragment reads the url from the "action" argument.
            bundle.putString("action",url);
            commonNewDialogFragment.setArguments(bundle);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fl_container, commonNewDialogFragment);
            ft.commit();
        }else {
            finish();
        }
    }
}
