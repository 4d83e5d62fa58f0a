/*
 * Mixin for login pages. tapLogin runs TapTap sign-in on the game activity and sends the returned
 * token's kid and macKey to LoginManager as a "taptap" login. On server success it calls
 * onTapLoginSuccess, then opens the mobile login page in bind mode when the response has no user.
 * Implementers can override isOnekeyPage to choose which page the bind flow records as the
 * previous page, onTapLoginSuccess to react to success, and handleFailOrCancel to change how a
 * TapTap cancel or failure is shown.
 */
package com.sollatro.official.core.ui.fragment;

import android.app.Activity;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.core.beans.response.LoginEntity;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.official.core.manager.LoginManager;
import com.sollatro.official.core.model.LoginPageType;
import com.sollatro.official.core.utils.TipUtils;
import com.sollatro.plugin.taptap.TapTapHelp;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.AccessToken;
import com.taptap.sdk.login.TapTapAccount;

public interface ITapLogin {
    default void tapLogin() {
        // Fetched once here and reused later for the bind page, whereas the server-failure path
        // looks up the game activity again.
        Activity activity = SDKActivityManager.getInstance().getGameActivity();
        TapTapHelp.getInstance().loginWithScopes(activity, new TapTapCallback<TapTapAccount>() {
            @Override
            public void onSuccess(TapTapAccount tapTapAccount) {
                MyLog.i("taptap onSuccess " + "thread name: " + Thread.currentThread().getName());
                AccessToken accessToken = tapTapAccount.getAccessToken();
                // With no access token nothing further happens: no server login runs and no
                // failure tip is shown.
                if (accessToken != null) {
                    String kid = accessToken.getKid();
                    String macKey = accessToken.getMacKey();
                    MyLog.i("TapTap login success: "+ " kid: " + kid);
                    LoginManager.getInstance().login("taptap", "",kid,macKey , new FCallBack<LoginEntity>() {
                        @Override
                        public void onSuccess(ResponseMod<LoginEntity> res) {
                            // Runs before the user check, so it fires on every server success,
                            // including the case that then needs binding.
                            onTapLoginSuccess(tapTapAccount);
                            if(res != null) {
                                if(res.data != null) {
                                    // A response whose data has no user means the TapTap account
                                    // must be bound. The mobile page opens with kid and macKey, a
                                    // previous page of ONEKEY_LOGIN or MOBILE_LOGIN depending on
                                    // isOnekeyPage, and NONE_FOR_BIND_LOGIN in the other two
                                    // slots.
                                    if(res.data.getUser() == null) {
                                        //需要绑定
                                        FragmentCommonUtils.getInstance().goMoblieLoginLink(activity, LoginPageType.Params.create(
                                                isOnekeyPage() ? LoginPageType.ONEKEY_LOGIN : LoginPageType.MOBILE_LOGIN,
                                                LoginPageType.NONE_FOR_BIND_LOGIN,
                                                LoginPageType.NONE_FOR_BIND_LOGIN), kid, macKey);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFail(ResponseMod<LoginEntity> res) {
                            // A server failure only dismisses the progress view; this path shows
                            // no tip.
                            TipUtils.getInstance().dismissProcessView(SDKActivityManager.getInstance().getGameActivity());
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
                MyLog.i("taptap onCancel " + "thread name: " + Thread.currentThread().getName());
                // Cancel passes 451102 and failure passes 451101 to the same handler, so an
                // override can tell the two apart.
                handleFailOrCancel(451102);
            }

            @Override
            public void onFail(TapTapException e) {
                MyLog.i("taptap onFail " + "thread name: " + Thread.currentThread().getName() + "   error: " + e.getMessage());
                handleFailOrCancel(451101);
            }
        });
    }

    /**
     * By default, shows TipUtils' failure UI for the given code on the game activity.
     */
    default void handleFailOrCancel(int error) {
        TipUtils.showFailUi(SDKActivityManager.getInstance().getGameActivity(), error);
    }

    default void onTapLoginSuccess(TapTapAccount tapTapAccount){}

    /**
     * Defaults to false, so unless overridden the bind flow records MOBILE_LOGIN as the previous
     * page.
     */
    default boolean isOnekeyPage() {
        return false;
    }
}
