/*
 * Bridges native results back into a WebView page. Each callback switches to the game activity's
 * UI thread, builds a small map, turns it into JSON with Gson and calls a page-side function
 * (share, save or deviceId) with that JSON as a quoted string. setmWebview must have stored the
 * view first, because every callback skips its work while the view is null. openBrowser instead
 * hands a URL to another app through a view intent.
 */
package com.sollatro.common.services;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.utils.GsonUtils;
import com.sollatro.plugin.udata.UdataHelp;

import java.util.LinkedHashMap;
import java.util.Map;

public class WebManager {

	//创建单例
	private static WebManager webManager;
	private WebView mWebview;

	public static WebManager getInstance() {
		if (webManager == null) {
			synchronized (WebManager.class) {
				if (webManager == null) {
					webManager = new WebManager();
				}
			}
		}
		return webManager;
	}

	public WebView getmWebview() {
		return mWebview;
	}

	public void setmWebview(WebView mWebview) {
		this.mWebview = mWebview;
	}

	public Activity getActivity() {
		return SDKActivityManager.getInstance().getGameActivity();
	}

	/**
	 * 打开浏览器(跳转到浏览器对应连接)
	 * @param url
	 */
	public void openBrowser(final String url) {
		// Posted to the UI thread of the activity that getActivity returns, so that activity must
		// exist when this is called. The anonymous Runnable reads url, which is why the parameter
		// is final.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// Exceptions here, such as having no app able to view the URI, are printed and
					// dropped.
					SDKActivityManager.getInstance().getGameActivity().startActivity(intent);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	/**
	 * 设备ID回调
	 */
	public void deviceId() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mWebview != null) {
					// LinkedHashMap keeps insertion order, so the JSON lists shuMeiId before
					// shuMengId.
					Map<String, Object> map = new LinkedHashMap<String, Object>();

					map.put("shuMeiId", UdataHelp.getInstance().fetchDeviceTrackingID());
					map.put("shuMengId", UdataHelp.getInstance().getQueryID());

					String jsonString = GsonUtils.gsonToString(map);

					MyLog.i("evaluateJavascript_deviceId jsonString = " + jsonString);
					// WebView calls belong on the UI thread, which is why each callback posts its
					// work there. The null second argument discards the script's return value.
					mWebview.evaluateJavascript("javascript: deviceId('" + jsonString +"')", null);
				}
			}
		});
	}

	/**
	 * 分享回调
	 * @param code
	 * @param errorMsg
	 */
	public void shareFailed(final int code, final String errorMsg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	if (mWebview != null) {
					Map<String, Object> map = new LinkedHashMap<String, Object>();
					map.put("R_CODE",code);
					// Here R_CODE goes in before R_MSG, so the JSON carries the caller's code
					// first.
					map.put("R_MSG",errorMsg);
					String jsonString = GsonUtils.gsonToString(map);
                    mWebview.evaluateJavascript("javascript: share('" + jsonString +"')", null);
				}
            }
        });
	}

	/**
	 * 分享成功回调
	 */
	public void shareSuccess() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
				if (mWebview != null) {
					Map<String, Object> map = new LinkedHashMap<String, Object>();
					map.put("R_MSG","success");
					map.put("R_CODE",0);
					String jsonString = GsonUtils.gsonToString(map);
					// For example, this produces share('{"R_MSG":"success","R_CODE":0}').
					// shareFailed calls the same function, so the page tells success from failure
					// by R_CODE.
					mWebview.evaluateJavascript("javascript: share('" + jsonString +"')", null);
				}
            }
        });
	}


	/**
	 * 保存图片回调
	 */
	public void saveImageSuccess() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mWebview != null) {
					Map<String, Object> map = new LinkedHashMap<String, Object>();
					map.put("R_MSG","success");
					map.put("R_CODE",0);
					String jsonString = GsonUtils.gsonToString(map);
					// Same shape as shareSuccess but calls save, which saveImageFailed also uses
					// with its own message and code.
					mWebview.evaluateJavascript("javascript: save('" + jsonString +"')", null);
				}
			}
		});
	}

	/**
	 * Works like shareFailed, but puts R_MSG before R_CODE, so its JSON key order differs from
	 * shareFailed's.
	 */
	public void saveImageFailed(final int code,final String msg) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mWebview != null) {
					Map<String, Object> map = new LinkedHashMap<String, Object>();
					map.put("R_MSG",msg);
					map.put("R_CODE",code);
					String jsonString = GsonUtils.gsonToString(map);
					mWebview.evaluateJavascript("javascript: save('" + jsonString +"')", null);
				}
			}
		});
	}

}
