/*
 * Shows a payment QR code for the "alipay_qrcode" or "wechat_qrcode" pay type, then polls the
 * server for the order's pay state while the code is valid. It also lets the user refresh an
 * expired code or cancel the payment. initData reads the payload and pay type from the arguments
 * and the order and product from PayManager, and initView relies on those fields to render the
 * bitmap through ZxingHelp. showQrCode starts a CountDownTimer whose ticks call confirmOrder, with
 * isPolling keeping one request in flight at a time. A refresh creates a new order and swaps
 * orderInfo so polling follows it, and onDestroyView reports success or cancel to PayManager
 * unless a pay callback was already delivered.
 */
package com.sollatro.official.core.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.model.bean.OrderInfo;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.common.utils.CommonUtil;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.core.beans.response.OrderCreateEntity;
import com.sollatro.core.beans.response.OrderDetailEntity;
import com.sollatro.core.beans.response.OrderProductsEntity;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.AbsFragment;
import com.sollatro.official.core.config.OSdkConfigManager;
import com.sollatro.official.core.manager.PayAsyncChainKt;
import com.sollatro.official.core.manager.PayManager;
import com.sollatro.official.core.manager.TraceManager;
import com.sollatro.common.utils.DialogUtils;
import com.sollatro.plugin.zxing.ZxingHelp;

public class PayQrFragment extends AbsFragment implements View.OnClickListener {

    /**
     * Validity window of one QR code: 5 * 60 * 1000 = 300000 ms, and with a 1000 ms interval the
     * timer ticks about once per second until it ends.
     */
    private static final long QR_EXPIRE_MS = 5 * 60 * 1000L;
    private Button back_game_btn;
    private TextView price;
    private TextView product_desc;
    private ImageView pay_qr_iv;
    private ImageView qr_loding_iv;
    private ImageView iv_close;
    private ViewGroup qr_expired_layout;
    private RotateAnimation rotateAnimation;
    /**
     * Text encoded into the QR image; it comes from the "pay_qr_param" argument and is replaced by
     * each successful refresh.
     */
    private String pay_qr_param;
    private TextView qr_code_tv;
    private ViewGroup price_desc_layout;
    private ViewGroup pay_success_layout;

    private String pay_type;
    private OrderProductsEntity.ProductItems productItem;
    /**
     * Set only by showPaySuccess; onDestroyView uses it to choose between a success and a cancel
     * report, and onFinish uses it to skip the expired overlay.
     */
    private boolean isPaySuccess;
    /**
     * Order whose number confirmOrder polls; re-read from PayManager after a refresh so polling
     * checks the new order, not the expired one.
     */
    private OrderInfo orderInfo;
    /**
     * True while a confirmOrder request is outstanding, so ticks do not stack requests; failure,
     * parse errors and an unpaid state (0) clear it, and the next tick then sends a new request.
     */
    private boolean isPolling = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_pay_qr;
    }


    @Override
    protected void initView(View view) {
        iv_close = view.findViewById(R.id.iv_close);
        back_game_btn = view.findViewById(R.id.back_game_btn);

        iv_close.setOnClickListener(this);
        back_game_btn.setOnClickListener(this);
        product_desc = view.findViewById(R.id.product_desc);
        price_desc_layout = view.findViewById(R.id.price_desc_layout);
        pay_success_layout = view.findViewById(R.id.pay_success_layout);
        qr_code_tv = view.findViewById(R.id.qr_code_tv);
        price_desc_layout.setOnClickListener(this);
        pay_success_layout.setOnClickListener(this);


        price = view.findViewById(R.id.price);
        pay_qr_iv = view.findViewById(R.id.pay_qr_iv);
        qr_loding_iv = view.findViewById(R.id.qr_loding);
        qr_expired_layout = view.findViewById(R.id.qr_expired_layout);
        qr_expired_layout.setOnClickListener(this);

        // Only these two pay types change the hint text; any other value keeps the layout's
        // default text.
        if (TextUtils.equals(pay_type, "alipay_qrcode")) {
            qr_code_tv.setText(R.string.alipay_qr_desc);
        } else if (TextUtils.equals(pay_type, "wechat_qrcode")) {
            qr_code_tv.setText(R.string.wechat_qr_desc);
        }

        // productItem is null when PayManager holds none, and the price and name are then blanked
        // instead of failing.
        if (productItem != null) {
            price.setText(CommonUtil.formatMoney(productItem.getPrice()));
            product_desc.setText(productItem.getName());
        } else {
            price.setText("");
            product_desc.setText("");
        }

        // The spinner starts before the bitmap is built; every branch below stops it, either
        // through showQrCode or directly.
        startAnim();
        // A missing bundle leaves pay_qr_param null and an absent key yields "", and isEmpty
        // treats both as empty, so the failure text shows and polling never starts.
        if (!TextUtils.isEmpty(pay_qr_param)) {
            Bitmap bitmap = ZxingHelp.getInstance().createQrCodeNoMargin(pay_qr_param);
            if (bitmap != null) {
                showQrCode(bitmap);
            } else {
                stopAnim();
                qr_code_tv.setText(ResourceUtils.getString(getActivity(), R.string.qr_code_failed));
                MyLog.d("生成二维码失败");
            }
        } else {
            stopAnim();
            qr_code_tv.setText(ResourceUtils.getString(getActivity(), R.string.qr_code_failed));
            MyLog.d("pay_qr_param is null");
        }
    }

    /**
     * Shared by first display and refresh: it stops the spinner, hides it, replaces the image,
     * hides the expired overlay and only then starts polling, so polling runs only while a valid
     * code is visible.
     */
    public void showQrCode(Bitmap bitmap) {
        MyLog.i("PayQrFragment showQrCode: pay_type=" + pay_type);
        stopAnim();
        qr_loding_iv.setVisibility(View.GONE);
        pay_qr_iv.setImageBitmap(bitmap);
        if (qr_expired_layout != null) {
            qr_expired_layout.setVisibility(View.GONE);
        }
        startPollingPayResult();
    }

    /**
     * The null check covers calls from the timer or a failed refresh arriving before initView has
     * bound the views.
     */
    private void showQrExpiredView() {
        MyLog.i("PayQrFragment showQrExpiredView: pay_type=" + pay_type);
        if (qr_expired_layout == null) {
            return;
        }
        qr_expired_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the view to the loading state, then asks for a new order; only the success callback
     * does anything here, passing the entity to onQrRefreshed.
     */
    private void refreshQrCode() {
        MyLog.i("PayQrFragment refreshQrCode: pay_type=" + pay_type);
        if (qr_expired_layout != null) {
            qr_expired_layout.setVisibility(View.GONE);
        }
        if (pay_qr_iv != null) {
            // Clearing the old bitmap keeps the expired code from staying scannable while the new
            // one loads.
            pay_qr_iv.setImageBitmap(null);
            pay_qr_iv.setBackgroundResource(R.drawable.qr_bg);
        }
        if (qr_loding_iv != null) {
            qr_loding_iv.setVisibility(View.VISIBLE);
            // stopAnim left the failed drawable as background, so the loading drawable must be
            // restored before the spinner runs again.
            qr_loding_iv.setBackground(ResourceUtils.getDrawable(getActivity(), R.drawable.qr_loading));
        }
        startAnim();
        PayAsyncChainKt.create().executeCreateOrderForPay(
                pay_type,
                true,
                entity -> {
                    onQrRefreshed(entity);
                    return null;
                },
                () -> null);
    }

    /**
     * Falls back to the retry overlay when the entity is null or has no payload for the current
     * type; e.g. pay_type "wechat_qrcode" with only an Alipay part leaves newPayParam null.
     */
    private void onQrRefreshed(OrderCreateEntity entity) {
        MyLog.i("PayQrFragment onQrRefreshed: pay_type=" + pay_type + ", entity=" + (entity == null ? "null" : "ok"));
        if (entity == null) {
            onQrRefreshFailed();
            return;
        }
        String newPayParam = null;
        if ("alipay_qrcode".equals(pay_type) && entity.getAlipayQRCode() != null) {
            newPayParam = entity.getAlipayQRCode().getPayParam();
        } else if ("wechat_qrcode".equals(pay_type) && entity.getWechatQRCode() != null) {
            newPayParam = entity.getWechatQRCode().getPayParam();
        }
        MyLog.i("PayQrFragment onQrRefreshed: newPayParam empty=" + TextUtils.isEmpty(newPayParam));
        if (TextUtils.isEmpty(newPayParam)) {
            onQrRefreshFailed();
            return;
        }
        // The new payload is kept before rendering, so the stored param matches the order read
        // next.
        pay_qr_param = newPayParam;
        // 刷新轮询依赖的订单信息，更新为新订单
        this.orderInfo = PayManager.getInstance().getOrderInfo();
        MyLog.i("PayQrFragment onQrRefreshed: orderNo=" + (orderInfo != null ? orderInfo.getOrderNo() : "null"));
        // A null bitmap from the encoder is treated like a failed refresh rather than showing a
        // blank image.
        Bitmap bitmap = ZxingHelp.getInstance().createQrCodeNoMargin(newPayParam);
        if (bitmap != null) {
            showQrCode(bitmap);
        } else {
            onQrRefreshFailed();
        }
    }

    /**
     * Puts the expired overlay back, so its tap handler can start another refresh.
     */
    private void onQrRefreshFailed() {
        MyLog.e("PayQrFragment onQrRefreshFailed: pay_type=" + pay_type + ", 重新展示刷新 UI 以便用户再次点击");
        stopAnim();
        if (qr_loding_iv != null) {
            qr_loding_iv.setVisibility(View.GONE);
        }
        showQrExpiredView();
    }

    /**
     * A new animation is built on each call; it turns the spinner about its centre once per 1000
     * ms and repeats until clearAnimation.
     */
    private void startAnim() {
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        qr_loding_iv.startAnimation(rotateAnimation);
    }

    /**
     * Besides stopping the spin it swaps in the failed drawable; showQrCode hides the spinner
     * right after, so that drawable stays visible only on failure paths.
     */
    private void stopAnim() {
        if (qr_loding_iv != null) {
            qr_loding_iv.clearAnimation();
            qr_loding_iv.setBackground(ResourceUtils.getDrawable(getActivity(), R.drawable.qr_loding_failed));
        }
    }

    @Override
    protected void initData() {
        // Without a bundle, pay_qr_param and pay_type stay null, which the empty checks and
        // TextUtils.equals handle.
        Bundle bundle = getArguments();
        if (bundle != null) {
            pay_qr_param = bundle.getString("pay_qr_param", "");
            pay_type = bundle.getString("pay_type", "");
        }
        this.orderInfo = PayManager.getInstance().getOrderInfo();
        this.productItem = PayManager.getInstance().getProductItems();
        MyLog.i("PayQrFragment initData: pay_type=" + pay_type
                + ", orderNo=" + (orderInfo != null ? orderInfo.getOrderNo() : "null")
                + ", productItem=" + (productItem != null ? productItem.getID() : "null"));
    }

    @Override
    public void onClick(View v) {
        // Each branch is debounced with ButtonUtils.isFastDoubleClick; clicks on price_desc_layout
        // and pay_success_layout also arrive here but match no branch, so they do nothing.
        int id = v.getId();
        if (id == R.id.iv_close) {
            if (!ButtonUtils.isFastDoubleClick(iv_close)) {
                close();
            }
        } else if (id == R.id.back_game_btn) {
            if (!ButtonUtils.isFastDoubleClick(back_game_btn)) {
                // Leaving through the success screen's button closes the screen and reports the QR
                // payment as successful.
                finish();
                PayManager.getInstance().paySuccessForQR();
            }
        } else if (id == R.id.qr_expired_layout) {
            if (!ButtonUtils.isFastDoubleClick(qr_expired_layout)) {
                refreshQrCode();
            }
        }
    }

    /**
     * Asks before cancelling: the first listener stops polling and reports payFailed with code
     * 201223 and false, and the second only dismisses the dialog, so payment continues.
     */
    private void close() {
        MyLog.i("PayQrFragment close: show cancel dialog, pay_type=" + pay_type);
        String exitGame = ResourceUtils.getString(SDKActivityManager.getInstance().getGameActivity(), R.string.pay_cancel_desc);
        String cancelText = ResourceUtils.getString(SDKActivityManager.getInstance().getGameActivity(), R.string.cancel_btn);
        String pauseText = ResourceUtils.getString(SDKActivityManager.getInstance().getGameActivity(), R.string.ok_btn);
        DialogUtils.showDialog(getActivity(),
                exitGame,
                pauseText, cancelText,
                false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyLog.w("PayQrFragment close: 用户确认取消支付");
                        dialog.dismiss();
                        // Polling is stopped before the failure report, so a later tick cannot
                        // confirm an order the user has just cancelled.
                        stopPollingPayResult();
                        //用户取消支付
                        PayManager.getInstance().payFailed(201223, "pay cancel", false);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyLog.i("PayQrFragment close: 用户放弃取消，继续支付");
                        dialog.dismiss();
                    }
                });
    }


    /**
     * Null whenever polling has been stopped, so the next start builds a fresh timer.
     */
    private CountDownTimer countDownTimer;

    /**
     * An existing timer is reused and start() runs its countdown again from the full 300000 ms;
     * this is how a refreshed code gets a new window.
     */
    public void startPollingPayResult() {
        MyLog.i("PayQrFragment startPollingPayResult: pay_type=" + pay_type + ", QR_EXPIRE_MS=" + QR_EXPIRE_MS);
        //5分钟轮询获取支付结果
        if (countDownTimer == null)
            countDownTimer = new CountDownTimer(QR_EXPIRE_MS, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    MyLog.d("==============" + pay_type + " startPollingPayResult=======" + isPolling);
                    if (!isPolling) {
                        isPolling = true;
                        confirmOrder();
                    }
                }

                @Override
                public void onFinish() {
                    MyLog.i("==============" + pay_type + " 二维码已过期，展示刷新 UI =======");
                    isPolling = false;
                    if (isPaySuccess) return;
                    showQrExpiredView();
                }
            };
        countDownTimer.start();
    }

    /**
     * With no order number there is nothing to poll, so the call returns at once.
     */
    private void confirmOrder() {
        if (orderInfo == null) {
            MyLog.w("PayQrFragment confirmOrder: orderInfo is null, skip");
            return;
        }
        String orderId = orderInfo.getOrderNo();
        MyLog.i("PayQrFragment confirmOrder: pay_type=" + pay_type + ", orderNo=" + orderId);
        PayManager.getInstance().confirmOrderNoErrorCode(orderId, new FCallBack<OrderDetailEntity>() {
            @Override
            public void onSuccess(ResponseMod<OrderDetailEntity> responseMod) {
                OrderDetailEntity entity;
                OrderDetailEntity.Order order;
                // A null data or order field throws here; the guard is released, so the next tick
                // retries.
                try {
                    entity = responseMod.data;
                    order = entity.getOrder();
                } catch (Exception e) {
                    MyLog.e("PayQrFragment confirmOrder onSuccess parse fail: " + e.getMessage());
                    e.printStackTrace();
                    isPolling = false;
                    return;
                }
                MyLog.i("PayQrFragment confirmOrder onSuccess: orderNo=" + orderId + ", payState=" + order.getPayState());
                // Pay state 1 stops polling, sends the trace events and shows the success view;
                // state 0 means unpaid and only releases the guard.
                if (order.getPayState() == 1) {
                    MyLog.i("PayQrFragment confirmOrder: 支付成功，停止轮询");
                    stopPollingPayResult();
                    TraceManager.getInstance().eventUserPaidLevel(entity.getLevel());
                    TraceManager.getInstance().eventUserEventLevel(entity.getEvent());
                    TraceManager.getInstance().eventUserPayCheckout();
                    showPaySuccess();
                } else if (order.getPayState() == 0) {
                    isPolling = false;
                }
            }

            @Override
            public void onFail(ResponseMod<OrderDetailEntity> responseMod) {
                MyLog.d("confirmOrder : code : " + responseMod.code + " msg: " + responseMod.msg);
                isPolling = false;
            }
        });
    }

    /**
     * Also clears the SDK's current order and closes any open dialog, so the cancel prompt cannot
     * act after payment.
     */
    private void showPaySuccess() {
        MyLog.i("PayQrFragment showPaySuccess: pay_type=" + pay_type);
        isPaySuccess = true;
        OSdkConfigManager.setCurSDKOrder(null);
        // The view change is posted to the game activity's UI thread, and the null checks cover
        // views not yet bound.
        SDKActivityManager.getInstance().getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.closeDialog();
                if (price_desc_layout != null && iv_close != null && pay_success_layout != null) {
                    price_desc_layout.setVisibility(View.GONE);
                    iv_close.setVisibility(View.INVISIBLE);
                    pay_success_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Tells PayManager how the payment ended, unless isPayCallBack shows a result was already
     * reported: success if showPaySuccess ran, otherwise cancel with code 201223 and true.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MyLog.i("PayQrFragment onDestroyView: isPaySuccess=" + isPaySuccess + ", isPayCallBack=" + PayManager.getInstance().isPayCallBack());
        stopPollingPayResult();
        if (!PayManager.getInstance().isPayCallBack()) {
            if (isPaySuccess) {
                PayManager.getInstance().paySuccessForQR();
            } else {
                PayManager.getInstance().payFailed(201223, "pay cancel", true);
            }
        }

    }

    /**
     * Can be called repeatedly: after the first call the timer is null and the later calls only
     * clear the flag.
     */
    public void stopPollingPayResult() {
        MyLog.i("PayQrFragment stopPollingPayResult: pay_type=" + pay_type);
        isPolling = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
