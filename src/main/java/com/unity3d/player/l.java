/*
 * Completion listener for a status query over several pack names, posting one k to the query
 * callback on the looper of the thread that created it. On success the arrays hold the name,
 * status and error of every pack in the result, plus the result's total bytes. On failure, if the
 * exception message contains a requested name, only the first such name is reported; otherwise
 * every requested name is. Both failure paths post status 0 and total bytes 0, with the error code
 * taken from the first AssetPackException in the cause chain, or -100.
 */
package com.unity3d.player;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackException;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;

import java.util.Map;

final class l implements OnCompleteListener<AssetPackStates> {

    private IAssetPackManagerStatusQueryCallback a;
    private Looper b;
    private String[] c;


    public l(String[] packNames, IAssetPackManagerStatusQueryCallback callback) {
        this.a = callback;
        this.b = Looper.myLooper();
        this.c = packNames;
    }

    public final void onComplete(Task<AssetPackStates> task) {
        // With a null callback nothing is read or posted, so the task result is ignored.
        if (this.a != null) {
            AssetPackStates result;
            try {
                result = task.getResult();
            } catch (RuntimeExecutionException runtimeException) {
                Throwable throwable = runtimeException;
                String message = throwable.getMessage();
                // If the error names one pack, report only that pack
                for (String packName : this.c) {
                    // Names are tried in request order and the first substring match wins, e.g.
                    // requesting "a" then "ab" with a message naming "ab" reports only "a", since
                    // "a" is contained in it too.
                    if (message.contains(packName)) {
                        Handler handler = new Handler(this.b);
                        IAssetPackManagerStatusQueryCallback callback = this.a;
                        String[] names = {packName};
                        int[] statuses = {0};
                        int[] errorCodes = new int[1];
                        int errorCode = -100;
                        do {
                            if (throwable instanceof AssetPackException) {
                                errorCode = ((AssetPackException) throwable).getErrorCode();
                                break;
                            }
                            throwable = throwable.getCause();
                        } while (throwable != null);
                        errorCodes[0] = errorCode;
                        handler.post(new k(callback, 0L, names, statuses, errorCodes));
                        return;
                    }
                }
                String[] packNames = this.c;
                int[] statuses = new int[packNames.length];
                int[] errorCodes = new int[packNames.length];
                // Every index gets the same code, since each pass walks the same exception; e.g.
                // three names and no AssetPackException give {-100,-100,-100}.
                for (int index = 0; index < this.c.length; index++) {
                    statuses[index] = 0;
                    Throwable cause = throwable;
                    int errorCode;
                    while (true) {
                        if (cause instanceof AssetPackException) {
                            errorCode = ((AssetPackException) cause).getErrorCode();
                            break;
                        }
                        cause = cause.getCause();
                        if (cause == null) {
                            errorCode = -100;
                            break;
                        }
                    }
                    errorCodes[index] = errorCode;
                }
                Handler handler = new Handler(this.b);
                IAssetPackManagerStatusQueryCallback callback = this.a;
                handler.post(new k(callback, 0L, this.c, statuses, errorCodes));
                return;
            }
            Map<String, AssetPackState> map = result.packStates();
            int index = 0;
            // Arrays are sized by the result map, not by the requested names, so their length and
            // order follow the map's values.
            int size = map.size();
            String[] namesArray = new String[size];
            int[] statusesArray = new int[size];
            int[] errorCodesArray = new int[size];

            for (AssetPackState state : map.values()) {
                namesArray[index] = state.name();
                statusesArray[index] = state.status();
                errorCodesArray[index] = state.errorCode();
                index++;
            }

            Handler handler = new Handler(this.b);
            IAssetPackManagerStatusQueryCallback callback = this.a;
            long totalBytes = result.totalBytes();
            handler.post(new k(callback, totalBytes, namesArray, statusesArray, errorCodesArray));
        }
    }
}
