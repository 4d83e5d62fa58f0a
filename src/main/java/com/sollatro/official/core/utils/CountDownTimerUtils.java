package com.sollatro.official.core.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.sollatro.common.utils.ResourceUtils;

/**
 * Counts down on a get-code button: while running the button shows the seconds left and is not
 * clickable; at the end its text comes back, it is clickable again and shown as active.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView textView;
    private final CharSequence originalText;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.originalText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setText(originalText);
        textView.setClickable(true);
        textView.setTextColor(ResourceUtils.getColor(textView.getContext(), com.sollatro.common.R.color.c_cc000000));
    }
}
