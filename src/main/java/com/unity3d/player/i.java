/*
 * Success listener for a mobile-data confirmation: when a callback was given, it posts an h
 * carrying the callback and whether the result code was -1 to the looper of the thread that built
 * this listener.
 */
package com.unity3d.player;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnSuccessListener;

final class i implements OnSuccessListener<Integer> {

    private IAssetPackManagerMobileDataConfirmationCallback a;
    private Looper b;


    public i(IAssetPackManagerMobileDataConfirmationCallback callback) {
        this.a = callback;
        this.b = Looper.myLooper();
    }

    public final void onSuccess(Integer resultCode) {
        if (this.a != null) {
            // -1 is Activity.RESULT_OK
            new Handler(this.b).post(new h(this.a, resultCode == -1));
        }
    }
}
