/*
 * Handles in-game purchases: it starts Alipay or WeChat payments, loads the product list, polls
 * the server for an order's pay and delivery state, and reports the result to the game callback
 * and to trace events. One lazily created instance holds the current PayInfo, OrderInfo, pay type
 * and status flags, so callers set these before paying and every result path reads them. The
 * payment SDK callbacks and the polling loop all end in paySuccess, payFailed or paySuccessForQR.
 * Each of these clears the pending SDK order, closes all fragments and sends a result map to the
 * game. Polling runs from startPollPay through startPollingPayResult's timer into confirmOrder and
 * confirmOrderNoErrorCode, until stopPollingPayResult cancels it.
 */
package com.sollatro.official.core.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.sollatro.common.listener.ISDKPayCallback;
import com.sollatro.common.log.MyLog;
import com.sollatro.common.model.bean.OrderInfo;
import com.sollatro.common.model.bean.PayInfo;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.utils.GsonUtils;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.core.beans.BaseResposeEntity;
import com.sollatro.core.beans.request.NoBodyReq;
import com.sollatro.core.beans.request.OrderDetailReq;
import com.sollatro.core.beans.response.OrderCreateEntity;
import com.sollatro.core.beans.response.OrderDetailEntity;
import com.sollatro.core.beans.response.OrderProductsEntity;
import com.sollatro.core.data.net.AbstractCallBack;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.core.data.net.api.SDKServiceApi;
import com.sollatro.official.core.OfficialSDK;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.BackgroundAct;
import com.sollatro.official.core.config.OSdkConfigManager;
import com.sollatro.official.core.http.net.ErrorCodeInfo;
import com.sollatro.official.core.http.net.HttpCallBack;
import com.sollatro.official.core.http.net.NetClientManager;
import com.sollatro.official.core.model.OrderAllInfo;
import com.sollatro.official.core.third.data.RLevelHelp;
import com.sollatro.official.core.ui.fragment.FragmentCommonUtils;
import com.sollatro.common.utils.DialogUtils;
import com.sollatro.official.core.utils.TipUtils;
import com.sollatro.official.core.utils.ToUnityResult;
import com.sollatro.plugin.alipay.AliPayHelp;
import com.sollatro.plugin.wechat.WxPayHelp;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PayManager {

    /**
     * Drives the polling loop. A non-null value means a loop is active, which makes
     * startPollingPayResult return early; only stopPollingPayResult sets it back to null.
     */
    private CountDownTimer countDownTimer;
    private PayInfo payInfo;
    private OrderInfo orderInfo;
    /**
     * Compared with "wechat" to pick the not-paid result code: 201221 for "wechat", and 201223 for
     * any other value, including the empty default.
     */
    private String payType = "";
    private OrderProductsEntity.ProductItems productItems;

    /**
     * Gates startPollPay. Every result method resets it to false, so a finished order is not
     * polled again.
     */
    private boolean isCreateSDKOrder = false;
    /**
     * Counts the order queries started by the current poll loop. It rises after each query is
     * launched, and stopPollingPayResult and every result method reset it to 0.
     */
    private int countPolling = 0;
    /**
     * Set by the Alipay and WeChat callbacks. When true, payFailed logs a checkout event instead
     * of a failure or cancel, and a poll that runs out while the server still shows unpaid reports
     * 201180 instead of not-paid.
     */
    private boolean isPay = false;  //判断 真实是否支付了
    private boolean isPopPayment = false;
    /**
     * Passed as the isPayFailed argument when polling finds the order unpaid or the query fails.
     * It therefore decides whether payFailed logs a failure event or a cancel event.
     */
    private boolean isClickOk;  //判断 是否是  完成按钮点击
    /**
     * Set to true by payFailed, paySuccess and paySuccessForQR once a result has been delivered.
     */
    private boolean isPayCallBack = false;

    /**
     * Set by a timer tick before it starts a query, so later ticks skip starting another until
     * confirmOrder's unpaid branch or stopPollingPayResult clears it.
     */
    private boolean isPolling = false; //true 轮询中

    public boolean isClickOk() {
        return isClickOk;
    }

    public void setClickOk(boolean clickOk) {
        isClickOk = clickOk;
    }

    public boolean isPayCallBack() {
        return isPayCallBack;
    }

    public void setPayCallBack(boolean payCallBack) {
        isPayCallBack = payCallBack;
    }

    public void setCountPolling(int countPolling) {
        this.countPolling = countPolling;
    }

    public boolean isPopPayment() {
        return isPopPayment;
    }

    public void setPopPayment(boolean popPayment) {
        isPopPayment = popPayment;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public boolean isCreateSDKOrder() {
        return isCreateSDKOrder;
    }

    public void setCreateSDKOrder(boolean createSDKOrder) {
        isCreateSDKOrder = createSDKOrder;
    }

    public OrderProductsEntity.ProductItems getProductItems() {
        return productItems;
    }

    public void setProductItems(OrderProductsEntity.ProductItems productItems) {
        this.productItems = productItems;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    private static PayManager payManager;

    private PayManager() {
    }

    /**
     * Creates the single shared instance lazily under a class lock. The callbacks below reach
     * state through getInstance(), which returns this same object.
     */
    public static PayManager getInstance() {
        if (payManager == null) {
            synchronized (PayManager.class) {
                if (payManager == null) {
                    payManager = new PayManager();
                }
            }
        }
        return payManager;
    }

    /**
     * 阿里支付
     *
     * @param activity
     * @param payInfo
     */
    public void alipay(Activity activity, String payInfo) {
        // On success the pay flag is set before paySuccess is called with isPayPoll true, so the
        // paid-level event fires. On failure the library's error code is kept, but its message is
        // replaced by fixed text meaning "Alipay cancelled or failed".
        AliPayHelp.getInstance().alipay(activity, payInfo, new ISDKPayCallback() {
            @Override
            public void paySuccess() {
                PayManager.getInstance().setPay(true);
                PayManager.getInstance().paySuccess("alipay success ", true);
            }

            @Override
            public void payFailed(int errcode, String message) {
                PayManager.getInstance().setPay(false);
                PayManager.getInstance().payFailed(errcode, "阿里支付取消或失败", true);
            }
        });
    }

    /**
     * 微信支付
     *
     * @param activity
     * @param pay
     */
    public void wxpay(Activity activity, OrderCreateEntity.Wechat pay) {
        // Passes the server-issued prepay fields unchanged to the WeChat helper. Unlike the Alipay
        // path, the helper's own failure message is passed on to payFailed.
        WxPayHelp.getInstance().wxpay(pay.getAppid(), pay.getPartnerid(), pay.getPrepayid(),
                pay.getPackageValue(), pay.getNoncestr(), pay.getTimestamp(),
                pay.getSign(), new ISDKPayCallback() {
                    @Override
                    public void paySuccess() {
                        PayManager.getInstance().setPay(true);
                        PayManager.getInstance().paySuccess("wechat pay success", true);
                    }

                    @Override
                    public void payFailed(int errcode, String message) {
                        PayManager.getInstance().setPay(false);
                        PayManager.getInstance().payFailed(errcode, message, true);
                    }
                });
    }

    /**
     * Puts the pay type and QR parameter under the keys "pay_type" and "pay_qr_param", then opens
     * the QR payment fragment on the current game activity.
     */
    public void goPayQrFragment(String pay_type, String pay_qr_param) {
        Bundle bundle = new Bundle();
        bundle.putString("pay_type", pay_type);
        bundle.putString("pay_qr_param", pay_qr_param);

        Activity activity = SDKActivityManager.getInstance().getGameActivity();
        FragmentCommonUtils.getInstance().goPayQrFragment(activity, bundle);
    }

    /**
     * 获取 订单里的 商品列表
     */
    public void getOrderProducts(FCallBack<OrderProductsEntity> callBack) {
        // With no PayInfo set, the method returns without ever calling callBack, so a caller
        // waiting on it gets neither success nor failure.
        if (payInfo == null) return;
        SDKServiceApi sdkServiceApi = NetClientManager.getInstance().getSDKServiceApi();
        NoBodyReq noBodyReq = new NoBodyReq();

        Call<BaseResposeEntity<OrderProductsEntity>> call =
                sdkServiceApi.getOrderProducts(
                        NetClientManager.getInstance().getHeaderAuth(GsonUtils.gsonToString(noBodyReq)), noBodyReq);

        // HttpCallBack delivers either onResponse with the body or onError with an ErrorCodeInfo.
        // A success is forwarded with code 0 and the body's Data cast to the products entity; a
        // failure keeps the server's code and message.
        call.enqueue(new HttpCallBack<BaseResposeEntity<OrderProductsEntity>>() {
            @Override
            public void onResponse(BaseResposeEntity baseResposeEntity) {
                OrderProductsEntity productsEntity;
                productsEntity = (OrderProductsEntity) baseResposeEntity.Data;
                callBack.onSuccess(new ResponseMod<OrderProductsEntity>(0, " success ", productsEntity));
            }

            @Override
            public void onError(ErrorCodeInfo info) {
                MyLog.i("getOrderProducts_onFailure code:" + info.errorCode + " message:" + info.errorMsg);
                callBack.onFail(new ResponseMod<OrderProductsEntity>(info.errorCode, info.errorMsg, null));
            }
        });
    }

    /**
     * 遍历，查找对应的 商品列表
     *
     * @param productsEntity
     * @param gameProductID
     * @return
     */
    public boolean checkProducts(List<OrderProductsEntity.ProductItems> productsEntity, String gameProductID) {
        // Scans the list in order and returns true at the first item whose game product ID equals
        // the argument exactly. Null items are skipped, and an empty ID or an empty or null list
        // gives false. Example: ID "p2" in [p1, null, p2] skips the null and matches the third
        // element.
        if (TextUtils.isEmpty(gameProductID) || productsEntity == null || productsEntity.isEmpty()) {
            return false;
        }
        for (OrderProductsEntity.ProductItems items : productsEntity) {
            if (items == null) continue;

            if (gameProductID.equals(items.getGameProductID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 遍历，查找对应的 商品列表
     *
     * @param productsEntity
     * @param gameProductID
     * @return
     */
    public OrderProductsEntity.ProductItems getProductItemsForGameProductID(List<OrderProductsEntity.ProductItems> productsEntity, String gameProductID) {
        // Same scan as checkProducts, but it returns the first matching item itself, or null when
        // nothing matches or the input is empty.
        if (TextUtils.isEmpty(gameProductID) || productsEntity == null || productsEntity.isEmpty()) {
            return null;
        }
        for (OrderProductsEntity.ProductItems items : productsEntity) {
            if (items == null) continue;

            if (gameProductID.equals(items.getGameProductID())) {
                return items;
            }
        }
        return null;
    }

    /**
     * 对比订单
     *
     * @param context
     * @param sdkOrderId
     * @return
     */
    public boolean checkExtra(Activity context, String sdkOrderId) {
        // An order ID equal to the stored extra data counts as a repeated purchase: the progress
        // view is dismissed, payFailed reports 201370 "appstorepay Repeat", and true is returned.
        // Otherwise the ID is stored, so two calls with the same new ID return false and then
        // true.
        if (TextUtils.equals(sdkOrderId, OSdkConfigManager.getExtraData())) {
            TipUtils.getInstance().dismissProcessView((Activity) getContext());
            payFailed(201370, "appstorepay Repeat", true);
            return true;
        }
        OSdkConfigManager.setExtraData(sdkOrderId);
        return false;
    }

    /**
     * The game activity serves as the context for resource strings and error-message lookups in
     * this class.
     */
    public Context getContext() {
        return SDKActivityManager.getInstance().getGameActivity();
    }

    public void init(Activity activity) {

    }

    /**
     * @Desc: 开始轮询支付结果
     */
    public void startPollPay() {
        // Polls only when an SDK order was created: it shows the pay_confirm_wait message as a
        // progress view and starts the timer. Any exception here tears polling down through
        // stopPollingPayResult, which also dismisses that view.
        try {
            if (getInstance().isCreateSDKOrder()) {
                String txt_order_confirm = ResourceUtils.getString(SDKActivityManager.getInstance().getGameActivity(), R.string.pay_confirm_wait);
                TipUtils.getInstance().showProcessView(SDKActivityManager.getInstance().getGameActivity(), txt_order_confirm + "  ");
                getInstance().startPollingPayResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopPollingPayResult();
        }
    }

    public void startPollingPayResult() {
        // Returning while a timer exists stops repeated calls from starting parallel loops.
        if (countDownTimer != null) return; //正在轮询 跳过

        // 72 hours is 72*60*60*1000 = 259,200,000 ms, which fits in an int. With a 1000 ms
        // interval the timer ticks once a second, but a tick starts a query only when none is
        // marked in flight, so queries are spaced by the response time plus up to one second.
        countDownTimer = new CountDownTimer(72 * 60 * 60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                MyLog.d("==============payManager startPollingPayResult=======" + isPolling);
                // The flag is set before the query is sent, so ticks one second later skip until a
                // response clears it.
                if (!isPolling) {
                    isPolling = true;
                    confirmOrder();
                    countPolling++;    //轮询次数加
                }
            }

            @Override
            public void onFinish() {
                // Expiry only logs; polling results are reported only from confirmOrder's
                // callbacks.
                MyLog.d("==============payManager startPollingPayResult  onFinish =======");
            }
        }.start();
    }

    public void stopPollingPayResult() {
        try {
            // Resetting the counter and flag and setting the timer to null lets a later
            // startPollingPayResult begin a fresh loop.
            countPolling = 0;
            isPolling = false;
            TipUtils.getInstance().dismissProcessView(SDKActivityManager.getInstance().getGameActivity());
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付失败
     */
    public void payFailed(int code, String msg, boolean isPayFailed) {
        // Clears the pending SDK order and sends the game a map with the code and message, plus
        // the extra data, amount and order number when known. It then closes the pay dialog and
        // all fragments, and logs exactly one trace event chosen below.
        MyLog.i("payFailed code:" + code + " msg:" + msg + " isPayFailed:" + isPayFailed);
        countPolling = 0;
        isPayCallBack = true;
        setCreateSDKOrder(false);
        OSdkConfigManager.setCurSDKOrder(null);

        HashMap<String, Object> hashMap = ToUnityResult.buildPayResult();
        hashMap.put("R_MSG", msg);
        hashMap.put("R_CODE", code);
        if (payInfo != null) {
            hashMap.put("EXTRA_DATA", payInfo.getExtraData());
            hashMap.put("PAY_AMOUNT", payInfo.getPrice() + "");
        }
        if (orderInfo != null) {
            hashMap.put("ORDER_ID", orderInfo.getOrderNo());
        }

        DialogUtils.closePayDialog();
        PayManager.getInstance().setPopPayment(true);
        //界面关闭
        BackgroundAct.Holder.getInstance().closeAllFragment();
        //回调游戏
        OfficialSDK.getCallBack().onCallBack(hashMap);

        //打点
        if (PayManager.getInstance().isPay()) {
            //如果 完成了
            TraceManager.getInstance().eventUserPayCheckout();
        } else {
            // When no real payment was flagged, codes 201180 and 201190 still count as checkout,
            // because confirmOrder sends them only for orders found paid or flagged paid. Other
            // codes log a failure when isPayFailed is true and a cancel when it is false. Example:
            // a failed poll query with isClickOk false ends as a cancel event.
            if (201180 == code || 201190 == code) {
                TraceManager.getInstance().eventUserPayCheckout();
            } else {
                if (isPayFailed) {
                    TraceManager.getInstance().eventUserPayFailed();
                } else {
                    TraceManager.getInstance().eventUserPayCancel();
                }
            }
        }
    }

    /**
     * @Desc: 支付成功
     */
    public void paySuccess(String msg, boolean isPayPoll) {
        // In this class isPayPoll is true only from the Alipay and WeChat callbacks; confirmOrder
        // passes false. So RLevelHelp's paid-level event fires here only on the SDK callback path,
        // while the polling path logs its own paid events before calling this.
        MyLog.i("paySuccess msg:" + msg + " isPayPoll:" + isPayPoll);
        DialogUtils.closePayDialog();
        isPayCallBack = true;
        if (orderInfo != null && isPayPoll) {
            //只有 在支付回调中打点
            RLevelHelp.getInstance().eventUserPaidLevel(orderInfo.getOrderNo());
        }
        countPolling = 0;  //置空
        setCreateSDKOrder(false);
        OSdkConfigManager.setCurSDKOrder(null);

        PayManager.getInstance().setPopPayment(true);
        //界面关闭
        BackgroundAct.Holder.getInstance().closeAllFragment();

        // The game is called back, and the checkout event logged, only when both order info and
        // pay info are set. Otherwise the fragments still close but no result is sent.
        if (orderInfo != null && payInfo != null) {
            HashMap<String, Object> hashMap = ToUnityResult.buildPayResult();
            hashMap.put("R_MSG", "success");
            hashMap.put("R_CODE", 0);
            hashMap.put("ORDER_ID", orderInfo.getOrderNo());
            hashMap.put("EXTRA_DATA", payInfo.getExtraData());
            hashMap.put("PAY_AMOUNT", payInfo.getPrice() + "");
            //回调游戏
            OfficialSDK.getCallBack().onCallBack(hashMap);
            TraceManager.getInstance().eventUserPayCheckout();
        }
    }

    /**
     * 返回 扫码界面支付成功
     */
    public void paySuccessForQR() {
        // Resets the same state as paySuccess for the QR flow, but does not close the pay dialog
        // and logs no trace events.
        countPolling = 0;  //置空
        setCreateSDKOrder(false);
        isPayCallBack = true;
        OSdkConfigManager.setCurSDKOrder(null);

        PayManager.getInstance().setPopPayment(true);
        //界面关闭
        BackgroundAct.Holder.getInstance().closeAllFragment();

        if (orderInfo != null && payInfo != null) {
            HashMap<String, Object> hashMap = ToUnityResult.buildPayResult();
            hashMap.put("R_MSG", "success");
            hashMap.put("R_CODE", 0);
            hashMap.put("ORDER_ID", orderInfo.getOrderNo());
            hashMap.put("EXTRA_DATA", payInfo.getExtraData());
            hashMap.put("PAY_AMOUNT", payInfo.getPrice() + "");
            //回调游戏
            OfficialSDK.getCallBack().onCallBack(hashMap);
        }
    }

    /**
     * 去 查询订单
     *
     * @param orderNo
     */
    public void confirmOrder(String orderNo, FCallBack<OrderDetailEntity> callBack) {
        // Queries the order detail through HttpCallBack, which supplies the error code and message
        // on failure. A success is delivered with code 0 and the body's Data.
        SDKServiceApi sdkServiceApi = NetClientManager.getInstance().getSDKServiceApi();
        OrderDetailReq orderDetailReq = new OrderDetailReq();
        orderDetailReq.setOrderNo(orderNo);
        Call<BaseResposeEntity<OrderDetailEntity>> call = sdkServiceApi.getOrderDetail(
                NetClientManager.getInstance().getHeaderAuth(GsonUtils.gsonToString(orderDetailReq)), orderDetailReq);

        call.enqueue(new HttpCallBack<BaseResposeEntity<OrderDetailEntity>>() {
            @Override
            public void onResponse(BaseResposeEntity baseResposeEntity) {
                OrderDetailEntity entity = (OrderDetailEntity) baseResposeEntity.Data;
                callBack.onSuccess(new ResponseMod<OrderDetailEntity>(0, " success ", entity));
            }

            @Override
            public void onError(ErrorCodeInfo info) {
                callBack.onFail(new ResponseMod<OrderDetailEntity>(info.errorCode, info.errorMsg, null));
            }
        });
    }

    /**
     * Reads the raw Retrofit response itself. A null body or any exception gives -1 "unknown
     * error". An HTTP status or body Code other than 200 gives the body's Code, with a message
     * looked up through SdkManager. A transport failure gives 101404 with the net_error string.
     */
    public void confirmOrderNoErrorCode(String orderNo, FCallBack<OrderDetailEntity> callBack) {
        SDKServiceApi sdkServiceApi = NetClientManager.getInstance().getSDKServiceApi();
        OrderDetailReq orderDetailReq = new OrderDetailReq();
        orderDetailReq.setOrderNo(orderNo);
        Call<BaseResposeEntity<OrderDetailEntity>> call = sdkServiceApi.getOrderDetail(
                NetClientManager.getInstance().getHeaderAuth(GsonUtils.gsonToString(orderDetailReq)), orderDetailReq);

        call.enqueue(new AbstractCallBack<BaseResposeEntity<OrderDetailEntity>>() {
            @Override
            public void onResponse(Call<BaseResposeEntity<OrderDetailEntity>> call, Response<BaseResposeEntity<OrderDetailEntity>> response) {
                try {
                    BaseResposeEntity<OrderDetailEntity> baseResposeEntity = response.body();
                    if (baseResposeEntity == null) {
                        callBack.onFail(new ResponseMod<OrderDetailEntity>(-1, "unknown error", null));
                        return;
                    }
                    if (response.code() != 200 || baseResposeEntity.Code != 200) {
                        callBack.onFail(new ResponseMod<OrderDetailEntity>(baseResposeEntity.Code, SdkManager.getInstance().queryErrorMsg(PayManager.this.getContext(), baseResposeEntity.Code), null));
                    } else {
                        OrderDetailEntity entity = baseResposeEntity.Data;
                        callBack.onSuccess(new ResponseMod<OrderDetailEntity>(0, " success ", entity));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFail(new ResponseMod<OrderDetailEntity>(-1, "unknown error", null));
                }
            }

            @Override
            public void onFailure(Call<BaseResposeEntity<OrderDetailEntity>> call, Throwable t) {
                callBack.onFail(new ResponseMod<OrderDetailEntity>(101404,
                        ResourceUtils.getString(SDKActivityManager.getInstance().getGameActivity(), R.string.net_error), null));
            }
        });
    }

    /**
     * 查询订单 - 轮询中
     */
    public void confirmOrder() {
        if (orderInfo == null) return;
        //判断 轮询的次数
        MyLog.w("countPolling = " + countPolling);
        // Once more than 8 queries have been started the timer is cancelled. The query below is
        // still sent, and its reply decides the result.
        if (countPolling > 8) {
            //轮询次数满了
            stopPollingPayResult();
        }
        String orderNo = orderInfo.getOrderNo();
        confirmOrderNoErrorCode(orderNo, new FCallBack<OrderDetailEntity>() {
            @Override
            public void onSuccess(ResponseMod<OrderDetailEntity> responseMod) {
                OrderDetailEntity entity;
                OrderDetailEntity.Order order;
                try {
                    entity = responseMod.data;
                    // A missing entity or order is treated as a malformed reply: polling stops and
                    // payFailed reports -1.
                    order = entity.getOrder();
                    if (order == null) throw new NullPointerException("order");
                } catch (Exception e) {
                    e.printStackTrace();
                    stopPollingPayResult();
                    payFailed(-1, "返回值错误", true);
                    return;
                }
                MyLog.w("countPolling = " + countPolling + " payState = " + order.getPayState() + " deliveryState = " + order.getDeliveryState());
                // A payState of 0 keeps polling until the counter exceeds 7. Any other state
                // besides 1 ends at once as not paid. A payState of 1 ends polling, and the
                // delivery state then picks the result.
                if (order.getPayState() != 1) {
                    if (order.getPayState() == 0) {
                        //未支付
                        if (countPolling > 7) {
                            //轮询次数满了
                            stopPollingPayResult();
                            //一直未查询到
                            if (isPay()) {
                                // When the SDK reported a payment but the server still shows
                                // unpaid after the last query, the paid-level event is logged and
                                // 201180 (delivering or retrying) is reported instead of not paid.
                                RLevelHelp.getInstance().eventUserPaidLevel(orderNo);
                                payFailed(201180, "发货中或重试中", true);
                            } else {
                                payFailed("wechat".equals(payType) ? 201221 : 201223, "未支付", isClickOk);
                            }
                        } else {
                            // Clearing the flag lets the next timer tick start another query.
                            isPolling = false;
                        }
                    } else {
                        // A pay state other than 0 or 1 is reported as not paid right away, with
                        // no further queries.
                        stopPollingPayResult();
                        payFailed("wechat".equals(payType) ? 201221 : 201223, "未支付", isClickOk);
                    }
                } else {
                    //支付成功
                    stopPollingPayResult();
                    //真实支付打点
                    TraceManager.getInstance().eventUserPaidLevel(entity.getLevel());
                    // These paid events are logged before the delivery state is checked, so they
                    // record every order the server marks paid, even when delivery is still
                    // pending or failed.
                    TraceManager.getInstance().eventUserEventLevel(entity.getEvent());

                    int deliveryState = order.getDeliveryState();
                    // Delivery states 2 and 3 report 201180, and 4 reports 201190. Any other value
                    // counts as delivered and calls paySuccess with isPayPoll false. Example:
                    // payState 1 with deliveryState 3 leads to payFailed(201180), which payFailed
                    // logs as checkout.
                    if (deliveryState == 2 || deliveryState == 3) {
                        //发货中或重试中
                        payFailed(201180, "发货中或重试中", true);
                    } else if (deliveryState == 4) {
                        //发货失败
                        payFailed(201190, "发货失败", true);
                    } else {
                        //成功了
                        paySuccess("支付成功", false);
                    }
                }
            }

            @Override
            public void onFail(ResponseMod<OrderDetailEntity> responseMod) {
                stopPollingPayResult();
                // A failed query ends polling at once. The code depends on payType, and the
                // message is the one built by confirmOrderNoErrorCode.
                payFailed("wechat".equals(payType) ? 201221 : 201223, responseMod.msg, isClickOk);
            }
        });
    }

    /**
     * Builds the auth header from the saved record's sdkuid and token, then checks whether that
     * stored order was paid. If payState is 1 it logs the start-game paid-level and checkout
     * events. Missing order info, an empty order number, a non-200 reply, a transport failure or
     * any exception ends quietly, with nothing reported to the game.
     */
    public void confirmOrderStartGame(OrderAllInfo orderAllInfo) {
        if (orderAllInfo == null) return;
        OrderInfo orderInfo = orderAllInfo.getOrderInfo();
        if (orderInfo == null) return;

        if (TextUtils.isEmpty(orderInfo.getOrderNo())) return;

        SDKServiceApi sdkServiceApi = NetClientManager.getInstance().getSDKServiceApi();
        OrderDetailReq orderDetailReq = new OrderDetailReq();
        orderDetailReq.setOrderNo(orderInfo.getOrderNo());
        Call<BaseResposeEntity<OrderDetailEntity>> call = sdkServiceApi.getOrderDetail(
                NetClientManager.getInstance().getHeaderAuth(
                        orderAllInfo.getSdkuid(), orderAllInfo.getToken(), GsonUtils.gsonToString(orderDetailReq)),
                orderDetailReq);

        call.enqueue(new AbstractCallBack<BaseResposeEntity<OrderDetailEntity>>() {
            @Override
            public void onResponse(Call<BaseResposeEntity<OrderDetailEntity>> call, Response<BaseResposeEntity<OrderDetailEntity>> response) {
                try {
                    BaseResposeEntity<OrderDetailEntity> baseResposeEntity = response.body();
                    if (baseResposeEntity == null) return;
                    if (response.code() != 200 || baseResposeEntity.Code != 200) return;

                    OrderDetailEntity entity = baseResposeEntity.Data;
                    OrderDetailEntity.Order order = entity.getOrder();
                    if (order.getPayState() == 1) {
                        //支付成功
                        TraceManager.getInstance().eventUserPaidLevelStartGame(entity.getLevel(), orderAllInfo);
                        TraceManager.getInstance().eventUserPayCheckoutStartGame(orderAllInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BaseResposeEntity<OrderDetailEntity>> call, Throwable throwable) {
                MyLog.d("confirmOrder2Begin ： " + throwable.getMessage());
            }
        });
    }
}
