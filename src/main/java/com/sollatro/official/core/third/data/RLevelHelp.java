/*
 * Polls an order's payment state after a purchase, using one Timer per order and longer waits each
 * time, taken from timerRule. eventUserPaidLevel creates the timer and runs the first check at
 * once. Each task raises the poll count, starts the order query, and schedules the next task
 * without waiting for the answer. Polling stops when the server reports payState 1, which also
 * sends the level and event to TraceManager, or when a query fails, or after ten checks. Every
 * live timer is kept in arrayList so that stopAllTimer can cancel them, and the methods that
 * change the list are synchronized.
 */
package com.sollatro.official.core.third.data;

import com.sollatro.common.log.MyLog;
import com.sollatro.core.beans.response.OrderDetailEntity;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.official.core.manager.PayManager;
import com.sollatro.official.core.manager.TraceManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 轮询订单支付状态, 支付成功后上报付费等级
 */
public class RLevelHelp {

    private static RLevelHelp rLevelHelp;

    private ArrayList<Timer> arrayList = new ArrayList<>();

    //轮询间隔(秒), 斐波那契数列
    private int[] timerRule = {0, 1, 1, 2, 3, 5, 8,13,21,34};

    private RLevelHelp() {
    }

    public static RLevelHelp getInstance() {
        if (rLevelHelp == null) {
            synchronized (RLevelHelp.class) {
                if (rLevelHelp == null) {
                    rLevelHelp = new RLevelHelp();
                }
            }
        }
        return rLevelHelp;
    }

    public synchronized void stopAllTimer() {
        if (arrayList == null) {
            return;
        }
        try {
            for (Timer timer : arrayList) {
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
            }
            // Cleared only after every timer has been cancelled and purged.
            arrayList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void stopCurTimer(Timer timer) {
        try {
            if (arrayList != null) {
                // The timer is removed from the list before it is cancelled, so stopAllTimer never
                // handles it again.
                arrayList.remove(timer);
            }
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void eventUserPaidLevel(String orderNo) {
        RLevelTimer timer = new RLevelTimer(0);
        arrayList.add(timer);
        // timerRule[0] is 0, so the first check runs at once on the timer's own thread.
        timer.schedule(new RLevelTimerTask(orderNo, timer), timerRule[0]);
    }

    public class RLevelTimerTask extends TimerTask {

        public String orderNo;
        public RLevelTimer timer;

        public RLevelTimerTask(String orderNo, RLevelTimer timer) {
            this.timer = timer;
            this.orderNo = orderNo;
        }

        @Override
        public void run() {
            if (timer == null) {
                return;
            }
            // The count reaches 10 only after the tenth check, so this branch ends polling on the
            // eleventh run, 34 seconds after the tenth check. The waits between the checks are 1,
            // 1, 2, 3, 5, 8, 13, 21 and 34 seconds.
            if (timer.getCountPolling() > 9) {
                stopCurTimer(timer);
                return;
            }
            timer.setCountPolling();
            // Math.min keeps the index at 9 because the count becomes 10 before the last
            // reschedule.
            MyLog.d("RLevelTimerTask  timer : " + timer.hashCode() + "   countPolling :   " + timer.getCountPolling() + "  timerRule : "+timerRule[Math.min(timer.getCountPolling(), 9)]);
            confirmOrderNoErrorCode(timer, orderNo);
            // The next check is scheduled on the same timer right after the query is sent, not
            // after its reply arrives.
            timer.schedule(new RLevelTimerTask(orderNo, timer),  timerRule[Math.min(timer.getCountPolling(), 9)] * 1000L);
        }
    }

    public void confirmOrderNoErrorCode(Timer timer, String orderNo) {
        PayManager.getInstance().confirmOrderNoErrorCode(orderNo, new FCallBack<OrderDetailEntity>() {
            @Override
            public void onSuccess(ResponseMod<OrderDetailEntity> http) {
                OrderDetailEntity data = http.data;
                // Only payState 1 ends polling here; any other state leaves the timer running
                // until the count runs out.
                if (data.getOrder().getPayState() == 1) {
                    stopCurTimer(timer);
                    TraceManager.getInstance().eventUserPaidLevel(data.getLevel());
                    TraceManager.getInstance().eventUserEventLevel(data.getEvent());
                }
            }

            @Override
            public void onFail(ResponseMod<OrderDetailEntity> fail) {
                // Any failed query stops polling this order.
                stopCurTimer(timer);
            }
        });
    }

    /**
     * A Timer that also carries its own poll count; setCountPolling adds one to it and takes no
     * value.
     */
    public static class RLevelTimer extends Timer {
        private int countPolling = 0;

        public RLevelTimer(int countPolling) {
            this.countPolling = countPolling;
        }

        public int getCountPolling() {
            return countPolling;
        }

        public void setCountPolling() {
            countPolling++;
        }
    }

}
