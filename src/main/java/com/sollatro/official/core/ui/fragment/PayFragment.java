/*
 * Drives the payment-option screen for one product. initData reads the product from the
 * "ORDERID_PRODUCTS" argument, stores it in the PayManager singleton and copies its fields into
 * the shared PayInfo. initView shows the product's price and name and routes clicks to onClick.
 * Choosing an option calls pay(), which initialises the matching plugin, records the type and
 * creates an order through PayAsyncChainKt. On success startPay hands the order data to
 * PayManager, and for app payments it shows a result dialog that starts polling. The popPayment
 * flag in PayManager tells onDestroyView whether leaving the screen should be reported as a
 * cancel.
 */
package com.sollatro.official.core.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.model.bean.PayInfo;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.common.utils.CommonUtil;
import com.sollatro.common.utils.GsonUtils;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.common.utils.ThreadUtils;
import com.sollatro.core.beans.response.OrderCreateEntity;
import com.sollatro.core.beans.response.OrderProductsEntity;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.AbsFragment;
import com.sollatro.official.core.db.DbManager;
import com.sollatro.official.core.manager.PayAsyncChainKt;
import com.sollatro.official.core.manager.PayManager;
import com.sollatro.common.utils.DialogUtils;
import com.sollatro.plugin.alipay.AliPayHelp;
import com.sollatro.plugin.wechat.WxPayHelp;

import java.util.concurrent.TimeUnit;

public class PayFragment extends AbsFragment implements View.OnClickListener {
    /**
     * Shared PayInfo taken from PayManager and filled in by updatePayInfo; it stays null until
     * updatePayInfo has run with a non-null product.
     */
    private PayInfo payInfo;
    private ImageView iv_close;
    private TextView price, product_desc;
    private ViewGroup alipay_layout,alipay_qr_pay_layout, wechat_pay_layout,wechat_qr_pay_layout;
    /**
     * Product being bought: set from the fragment arguments, and replaced in cacheProductItems
     * when a refreshed list holds the same game product ID.
     */
    private OrderProductsEntity.ProductItems productItem;
    /**
     * True only between onResume and onStop; isRealVisible combines it with the user-visible hint.
     */
    private boolean mResume;
    @Override
    public void onResume() {
        super.onResume();
        mResume = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        mResume = false;
    }
    public boolean isRealVisible() {
        return getUserVisibleHint() && mResume;
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_pay;
    }
    @Override
    protected void initView(View mRoot) {
        // Both flags are cleared each time the view is built, so a cancel reported by
        // onDestroyView depends only on what happens on this screen.
        PayManager.getInstance().setPopPayment(false);
        PayManager.getInstance().setPayCallBack(false);
        price = (TextView) mRoot.findViewById(R.id.price);
        iv_close = (ImageView) mRoot.findViewById(R.id.iv_close);
        product_desc = (TextView) mRoot.findViewById(R.id.product_desc);
        alipay_layout = (ViewGroup) mRoot.findViewById(R.id.alipay_layout);
        wechat_pay_layout = (ViewGroup) mRoot.findViewById(R.id.wechat_pay_layout);
        alipay_qr_pay_layout = (ViewGroup) mRoot.findViewById(R.id.alipay_qr_pay_layout);
        wechat_qr_pay_layout = (ViewGroup) mRoot.findViewById(R.id.wechat_qr_pay_layout);
        iv_close.setOnClickListener(this);
        alipay_layout.setOnClickListener(this);
        wechat_pay_layout.setOnClickListener(this);
        alipay_qr_pay_layout.setOnClickListener(this);
        wechat_qr_pay_layout.setOnClickListener(this);
        // 显示对应的商品
        if (productItem != null) {
            price.setText(CommonUtil.formatMoney(productItem.getPrice()));
            product_desc.setText(productItem.getName());
        } else {
            // With no product, both fields are blanked rather than left with layout defaults.
            price.setText("");
            product_desc.setText("");
        }
    }
    @Override
    protected void initData() {
        PayManager.getInstance().init(mContext);
        Bundle bundle = getArguments();
        // The payment type is cleared before the arguments are read, so a type from an earlier
        // attempt is not carried over even when the bundle is missing.
        PayManager.getInstance().setPayType("");
        if (null != bundle) {
            this.productItem = (OrderProductsEntity.ProductItems) bundle.getSerializable("ORDERID_PRODUCTS");
            if (productItem != null) {
                PayManager.getInstance().setProductItems(productItem);
                updatePayInfo(productItem);
            }
        }
    }
    /**
     * A null product is ignored, and a null PayInfo leaves nothing to update; any exception is
     * printed and swallowed.
     */
    public void updatePayInfo(OrderProductsEntity.ProductItems productItem) {
        if (productItem == null) {
            return;
        }
        try {
            payInfo = PayManager.getInstance().getPayInfo();
            if(payInfo!=null) {
                payInfo.setStoreProductID(productItem.getStoreProductID());
                // The price string must be a plain integer: "600" becomes 600, but "6.00" throws
                // NumberFormatException, and the catch leaves the store product ID already set
                // while the description, game ID and name keep their old values.
                payInfo.setPrice(Integer.parseInt(productItem.getPrice()));
                payInfo.setProductDesc(productItem.getName());
                payInfo.setGameProductID(productItem.getGameProductID());
                payInfo.setName(productItem.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pay(String payType) {
        // Order and pay flags are reset before each attempt, so a repeat tap starts a new order
        // rather than reusing an earlier state.
        PayManager.getInstance().setCreateSDKOrder(false);
        PayManager.getInstance().setPay(false);
        // The app and QR variants of each provider share one helper, so both are initialised the
        // same way; any other type initialises neither.
        if ("wechat".equals(payType) || "wechat_qrcode".equals(payType)) {
            WxPayHelp.getInstance().init(getActivity());
        } else if ("alipay".equals(payType) || "alipay_qrcode".equals(payType)) {
            AliPayHelp.getInstance().init(getActivity());
        }
        PayManager.getInstance().setPayType(payType);
        createOrder(payType);
    }

    private void createOrder(String payType) {
         // The first callback receives the created order and starts payment; the second reloads
         // the product list, so PayInfo can be refreshed from the server's current items.
         PayAsyncChainKt.create().executeCreateOrderForPay(payType, false, orderCreateEntity -> {
             startPay(orderCreateEntity, payType);
             return null;
         }, () -> {
             cacheProductItems();
             return null;
         });
    }
    /**
     * 获取网络商品列表
     */
    public void cacheProductItems() {
        // The product list is fetched, written to the local database for the game activity, then
        // searched for the item whose game product ID matches the current PayInfo.
        MyLog.i("cacheProductItems");
        PayManager.getInstance().getOrderProducts(new FCallBack<OrderProductsEntity>() {
            @Override
            public void onSuccess(ResponseMod<OrderProductsEntity> response) {
                try {
                    MyLog.i("cacheProductItems_onSuccess : " + GsonUtils.gsonToString(response));
                    DbManager.getInstance().replaceSdkProductItems(SDKActivityManager.getInstance().getGameActivity(),
                            response.data.getProduct());
                    // If PayInfo is null here, the NullPointerException is caught below, so the
                    // database write has already happened but productItem is unchanged.
                    productItem = PayManager.getInstance().getProductItemsForGameProductID(response.data.getProduct(), PayManager.getInstance().getPayInfo().getGameProductID());
                    if (productItem != null) {
                        PayManager.getInstance().setProductItems(productItem);
                        updatePayInfo(productItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(ResponseMod<OrderProductsEntity> response) {
                // A failed fetch is only logged; productItem and PayInfo keep their previous
                // values.
                MyLog.i("cacheProductItems_onFail : " + GsonUtils.gsonToString(response));
            }
        });
    }
    private void startPay(OrderCreateEntity bean, String payType) {
        MyLog.i("startPay_payType : " + payType);
        OrderCreateEntity.Alipay alipayInfo = bean.getAlipay();
        OrderCreateEntity.Wechat wechatInfo = bean.getWechat();
        OrderCreateEntity.AlipayQRCode alipayQRCode = bean.getAlipayQRCode();
        OrderCreateEntity.WechatQRCode wechatpayQRCode = bean.getWechatQRCode();
        // QR payments only drop the progress view and keep this fragment, since goPayQrFragment
        // shows the code next; app payments close it after a delay and show the result dialog.
        if("alipay_qrcode".equals(payType) || "wechat_qrcode".equals(payType)){
            tipUtil.dismissProcessView(SDKActivityManager.getInstance().getGameActivity());
        } else {
            // 延迟关闭当前支付选项界面，同时弹出支付结果确认框
            ThreadUtils.getScheduledSingleThreadPool().schedule(new Runnable() {
                @Override
                public void run() {
                    // The scheduled task runs on a pool thread, so dismissing the progress view
                    // and finish() are posted back to the game activity's UI thread.
                    SDKActivityManager.getInstance().getGameActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyLog.i("关闭当前支付选项界面");
                            tipUtil.dismissProcessView(SDKActivityManager.getInstance().getGameActivity());
                            finish();
                        }
                    });
                }
            }, 1500L, TimeUnit.MILLISECONDS);
            // The dialog is posted right away, so it is already up when the fragment closes 1500
            // ms later.
            SDKActivityManager.getInstance().getGameActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPayDialog();
                }
            });
        }
        // Each case checks that the order response has the section for its type. If the section is
        // missing, it reports payFailed with code -1 instead of starting payment, and the default
        // case covers any unrecognised type.
        switch (payType) {
            case "alipay":
                if (alipayInfo != null) {
                    PayManager.getInstance().alipay(getActivity(), alipayInfo.getPayParam());
                } else {
                    PayManager.getInstance().payFailed(-1, "alipayInfo is null", true);
                }
                break;
            case "wechat":
                if (wechatInfo != null) {
                    PayManager.getInstance().wxpay(getActivity(), wechatInfo);
                } else {
                    PayManager.getInstance().payFailed(-1, "wechatInfo is null", true);
                }
                break;
            case "alipay_qrcode":
                if(alipayQRCode != null){
                    PayManager.getInstance().goPayQrFragment(payType,alipayQRCode.getPayParam());
                }else{
                    PayManager.getInstance().payFailed(-1, "alipayQRCode is null", true);
                }
                break;
            case "wechat_qrcode":
                if(wechatpayQRCode != null){
                    PayManager.getInstance().goPayQrFragment(payType,wechatpayQRCode.getPayParam());
                }else{
                    PayManager.getInstance().payFailed(-1, "wechatpayQRCode is null", true);
                }
                break;
            default:
                PayManager.getInstance().payFailed(-1, "未找到支付方式", true);
                break;
        }
    }
    /**
     * 关闭支付界面
     */
    public void close() {
        // Texts come from the game activity's resources. The first listener dismisses and reports
        // payFailed with code 201224 and false as the last argument, while the second only
        // dismisses and leaves the screen open.
        String message = ResourceUtils.getString(SDKActivityManager.getInstance().getGameActivity(), R.string.pay_confirm_result);
        String negative = ResourceUtils.getString(SDKActivityManager.getInstance().getGameActivity(), R.string.pay_confirm_cancel);
        String positive = ResourceUtils.getString(SDKActivityManager.getInstance().getGameActivity(), R.string.pay_confirm_ok);
        DialogUtils.showDialog(getActivity(), message, negative, positive, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PayManager.getInstance().payFailed(201224, "pay cancel", false);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
    /**
     * 弹出支付结果确认框
     */
    public void showPayDialog() {
        // Both buttons dismiss and start polling PayManager for the result. The first sets clickOk
        // false and the poll count to 8 before polling starts, while the second starts polling
        // first and then sets clickOk to true.
        String message = ResourceUtils.getString(SDKActivityManager.getInstance().getGameActivity(), R.string.confirm_pay_result);
        String negative = ResourceUtils.getString(SDKActivityManager.getInstance().getGameActivity(), R.string.pay_confirm_cancel);
        String positive = ResourceUtils.getString(SDKActivityManager.getInstance().getGameActivity(), R.string.pay_complete);
        DialogUtils.showPayDialog(SDKActivityManager.getInstance().getGameActivity(), message, negative, positive, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MyLog.w("点击了 取消支付 按钮");
                dialog.dismiss();
                PayManager.getInstance().setClickOk(false);
                PayManager.getInstance().setCountPolling(8);
                PayManager.getInstance().startPollPay();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MyLog.w("点击了 已完成支付 按钮");
                dialog.dismiss();
                PayManager.getInstance().startPollPay();
                PayManager.getInstance().setClickOk(true);
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Each branch ignores a fast double tap on its own view. The payment options set
        // popPayment to true before pay(), so destroying this view afterwards is not reported as a
        // cancel.
        int id = v.getId();
        if (id == R.id.iv_close) {
            if (ButtonUtils.isFastDoubleClick(iv_close)) {
                return;
            }
            close();
        } else if (id == R.id.alipay_layout) {
            if (ButtonUtils.isFastDoubleClick(alipay_layout)) {
                return;
            }
            PayManager.getInstance().setPopPayment(true);
            pay("alipay");
        }  else if (id == R.id.wechat_pay_layout) {
            if (ButtonUtils.isFastDoubleClick(wechat_pay_layout)) {
                return;
            }
            PayManager.getInstance().setPopPayment(true);
            pay("wechat");
        }  else if (id == R.id.alipay_qr_pay_layout) {
            if (ButtonUtils.isFastDoubleClick(alipay_qr_pay_layout)) {
                return;
            }
            PayManager.getInstance().setPopPayment(true);
            pay("alipay_qrcode");
        }  else if (id == R.id.wechat_qr_pay_layout) {
            if (ButtonUtils.isFastDoubleClick(wechat_qr_pay_layout)) {
                return;
            }
            PayManager.getInstance().setPopPayment(true);
            pay("wechat_qrcode");
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // popPayment is still false only if no payment option was tapped since initView, and
        // closing the screen is then reported as a cancel with code -1.
        if (!PayManager.getInstance().isPopPayment()) {
            PayManager.getInstance().payFailed(-1, "pay cancel", true);
        }
    }
}
