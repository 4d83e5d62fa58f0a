/*
 * Receives the intent WeChat returns after a payment request and turns the response into a call on
 * the pay callback stored in WxPayHelp. It decodes the intent with WxPayHelp's shared IWXAPI,
 * using itself as the handler. It closes when the intent cannot be decoded or once a response has
 * been handled.
 */
package com.sollatro.plugin.wechat.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sollatro.common.log.MyLog;
import com.sollatro.plugin.wechat.ErrorCode;
import com.sollatro.plugin.wechat.WxPayHelp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Shares WxPayHelp's IWXAPI, creating it if needed; handleIntent returns false for an
			// intent it cannot decode, and the activity then closes at once.
			api = WxPayHelp.getInstance().initWXApi();
			if (!api.handleIntent(getIntent(), this)) {
				finish();
			}
			//wechat pay
			MyLog.d("WXPayEntryActivity  onCreate");
		} catch (Exception ignored) {
			MyLog.d("wechat exception");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		MyLog.d("WXPayEntryActivity  onNewIntent");
		try {
			// setIntent makes getIntent return this newer intent; the same api then dispatches it
			// to onReq or onResp.
			setIntent(intent);
			api.handleIntent(intent, this);
		} catch (Exception e) {
			MyLog.d("wechat exception onNewIntent");
		}
	}

	@Override
	public void onReq(BaseReq req) {
		MyLog.d("wechat pay onReq"+req);
	}


	@Override
	public void onResp(BaseResp resp) {
		// A null response counts as a failure with ERROR_PAY_201221, and the activity closes
		// without reading it.
		if (resp == null) {
			if (WxPayHelp.getInstance().getIsdkPayCallback()!=null){
				WxPayHelp.getInstance().getIsdkPayCallback().payFailed(ErrorCode.ERROR_PAY_201221,"wechat pay 系统错误");
			}
			finish();
			return;
		}
		MyLog.d("wechat pay onResp"+resp.errCode+"  "+resp.errStr+"  "+resp.openId+"  "+resp.transaction);
		// Only pay responses reach the callback; any other type skips the switch and just closes.
		if ((resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)) {
			switch (resp.errCode) {
				// ERR_OK calls paySuccess and ERR_COMM reports ERROR_PAY_201222; ERR_USER_CANCEL
				// and every other code report ERROR_PAY_201221 with different messages. Each
				// branch re-reads the callback and skips the call if no wxpay has stored one.
				case BaseResp.ErrCode.ERR_OK:
					//success
					MyLog.d("wechat pay success");
					if (WxPayHelp.getInstance().getIsdkPayCallback()!=null){
						WxPayHelp.getInstance().getIsdkPayCallback().paySuccess();
					}
					break;
				case BaseResp.ErrCode.ERR_COMM:
					MyLog.d("wechat pay fail");
					if (WxPayHelp.getInstance().getIsdkPayCallback()!=null){
						WxPayHelp.getInstance().getIsdkPayCallback().payFailed(ErrorCode.ERROR_PAY_201222,"wechat pay fail");
					}
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					MyLog.d("wechat pay fail  用户取消了订单");
					if (WxPayHelp.getInstance().getIsdkPayCallback()!=null){
						WxPayHelp.getInstance().getIsdkPayCallback().payFailed(ErrorCode.ERROR_PAY_201221,"wechat pay cancel");
					}
					break;
				default:
					MyLog.d("wechat pay fail  default用户取消了订单");
					if (WxPayHelp.getInstance().getIsdkPayCallback()!=null){
						WxPayHelp.getInstance().getIsdkPayCallback().payFailed(ErrorCode.ERROR_PAY_201221,"wechat pay 系统错误");
					}
					break;
			}
		}
		finish();
	}
}
