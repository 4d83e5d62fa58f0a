/*
 * Runs one countdown per instance and, when it runs out, shows on the game activity the UI that
 * ErrorCodeHandler maps to code 110160. The no-argument startRule asks the server for the
 * remaining time through querySurplusTime, converts it from seconds to milliseconds and starts the
 * countdown through startRule(long). If the query fails, the failure code picks what happens next:
 * 110170 stops the countdown, 110150 and 110180 open the real-name screen, 110160 and 110140 show
 * the error UI, and any other code switches the account. Every start first calls stopLocalTime, so
 * an older countdown can never fire alongside a new one.
 */
package com.sollatro.official.core.realname;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.core.beans.response.Identity;
import com.sollatro.core.beans.response.RealNameEntity;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.official.core.base.BackgroundAct;
import com.sollatro.official.core.config.OSdkConfigManager;
import com.sollatro.official.core.http.net.ErrorCodeHandler;
import com.sollatro.official.core.listener.ISDKCheckRealNameListener;
import com.sollatro.official.core.manager.RealNameManager;
import com.sollatro.official.core.manager.SdkManager;
import com.sollatro.official.core.ui.fragment.FragmentCommonUtils;

import java.util.HashMap;

/**
 * 防沉迷规则类, 根据后台服务器返回的剩余时长开启倒计时
 */
public class RNRule {

    /**
     * Holds the running countdown, or null when none is running; only startRule(long) sets it and
     * only stopLocalTime clears it.
     */
    private CountDownTimer countDownTimer;
    private static RNRule rnRule;

    private RNRule() {
    }

    public static RNRule getInstance() {
        if (rnRule == null) {
            synchronized (RNRule.class) {
                if (rnRule == null) {
                    rnRule = new RNRule();
                }
            }
        }
        return rnRule;
    }

    public void startRule(long millisInFuture) {
        // The old timer is cancelled first, because a replaced CountDownTimer that was never
        // cancelled would still reach onFinish.
        stopLocalTime();
        // onTick only logs, so the 5000 ms interval changes logging and nothing else. For example,
        // 90000 ms gives about 18 ticks and then one onFinish after 90 seconds.
        countDownTimer = new CountDownTimer(millisInFuture, 5000L){

            @Override
            public void onTick(long millisUntilFinished) {
                MyLog.d("==============RNRule startPollingPayResult  onTick =======");
            }

            @Override
            public void onFinish() {
                MyLog.d("==============RNRule startPollingPayResult  onFinish =======");
                ErrorCodeHandler.showUiByErrorCode(SDKActivityManager.getInstance().getGameActivity(),110160,true);
            }
        }.start();
    }

    public void startRule() {
        MyLog.i("==============RNRule_startRule =======");
        // The old countdown is stopped before the query, so it cannot finish while the answer is
        // pending or after a failure that should end it.
        stopLocalTime();
        RealNameManager.getInstance().querySurplusTime(new FCallBack<HashMap<String, Object>>() {
            @Override
            public void onSuccess(ResponseMod<HashMap<String, Object>> http) {
                try {
                    // DURATION_SURPLUS is in seconds; for example 1800 becomes 1800000 ms, or 30
                    // minutes. If the value is missing or is not a Long, the cast or the unboxing
                    // throws, the catch only prints the trace, and no countdown starts.
                    long millisInFuture = (Long) http.data.get("DURATION_SURPLUS") * 1000L;
                    RNRule.this.startRule(millisInFuture);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(ResponseMod<HashMap<String, Object>> fail) {
                if(fail.code == 110170){
                    stopLocalTime();
                }else if(fail.code == 110150 || fail.code == 110180){
                    // The listener is registered before the auth fragment opens. After a
                    // successful check it stores the ID card, the name and the type, closes all
                    // fragments, and runs the whole query again only for an underage identity.
                    FragmentCommonUtils.getInstance().setCheckRealNameListener(new ISDKCheckRealNameListener<RealNameEntity>() {
                        @Override
                        public void onCheckSuccess(ResponseMod<RealNameEntity> mod) {
                            Identity identity = mod.data.getIdentity();
                            OSdkConfigManager.getInstance().setIdCard(identity.getIDCard());
                            OSdkConfigManager.getInstance().setRealName(identity.getRealName());
                            OSdkConfigManager.getInstance().setIdCardType(identity.getType());
                            BackgroundAct.Holder.getInstance().closeAllFragment();
                            if(identity.getUnderage()){
                                RNRule.getInstance().startRule();
                            }
                        }
                    });

                    Bundle bundle = new Bundle();
                    // The fragment gets isHaveBackBtn set to false, the failure code, and the
                    // message that SdkManager looks up for that code.
                    bundle.putBoolean("isHaveBackBtn",false);
                    bundle.putInt("code",fail.code);
                    bundle.putString("msg",SdkManager.getInstance().queryErrorMsg(SDKActivityManager.getInstance().getGameActivity(), fail.code));
                    FragmentCommonUtils.getInstance().goRealNameAuthFragment(SDKActivityManager.getInstance().getGameActivity(),bundle);
                }else if(fail.code == 110160 || fail.code == 110140){
                    ErrorCodeHandler.showUiByErrorCode(SDKActivityManager.getInstance().getGameActivity(),fail.code,true);
                }else{
                    // Any code not matched above is passed on with its message to switchAccount.
                    SdkManager.getInstance().switchAccount(fail.code, fail.msg);
                }
            }
        });
    }

    /**
     * Can be called any number of times: once the field is null, a second call does nothing.
     */
    public void stopLocalTime() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
