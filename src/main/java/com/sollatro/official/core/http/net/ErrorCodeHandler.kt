/*
 * Turns numeric error codes into an ErrorCodeInfo and shows them to the user. showUiByErrorCode
 * maps a code through getCodeInfoByCode, and showUiByErrorCodeInfo asks SdkManager how that code
 * should be displayed. realShowUiByErrorCode then shows a toast, nothing or a tip dialog on a
 * main-thread coroutine. Every path ends in handleLoginData, which switches account, removes the
 * stored user or answers the caller's callback, depending on the two flags.
 */
package com.sollatro.official.core.http.net

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.sollatro.common.log.MyLog
import com.sollatro.common.services.SDKActivityManager
import com.sollatro.common.utils.ResourceUtils
import com.sollatro.official.core.R
import com.sollatro.official.core.manager.DataManager
import com.sollatro.official.core.manager.InitManager
import com.sollatro.official.core.manager.SdkManager
import com.sollatro.official.core.ui.fragment.FragmentCommonUtils
import com.sollatro.official.core.utils.TipUtils

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object ErrorCodeHandler {

    /**
     * Display types are compared case-insensitively with the type SdkManager returns, so "TOAST"
     * also matches; any other value falls to the dialog branch.
     */
    const val TYPE_SHOW_NONE = "none"
    const val TYPE_SHOW_TOAST = "toast"
    const val TYPE_SHOW_POP = "pop"

    /**************************错误码特殊处理********************************/
    @JvmStatic
    fun showUiByErrorCode(
        activity: Activity?,
        errorCode: Int,
        isLogout: Boolean,
    ) {
        if (activity == null) {
            return
        }
        // Keeps the mapped message and data-removal flag, but the caller's isLogout replaces the
        // mapped one; uid 0 and no callback are passed on.
        val errorCodeInfoByCode = getCodeInfoByCode(errorCode).copy(isLogout = isLogout)
        showUiByErrorCodeInfo(activity, 0, errorCodeInfoByCode, null)
    }

    @JvmStatic
    fun showUiByErrorCodeInfo(
        activity: Activity?,
        uid: Long,
        info: ErrorCodeInfo,
        callback: ErrorCodeHandleCallback? = null,
    ) {
        if (activity == null) {
            // No screen to show it on: the login data is still handled and the caller answered.
            handleLoginData(
                SDKActivityManager.getInstance().applicationContext, info.errorCode, info.errorMsg,
                uid, info.isLogout, info.isRemoveUserData, callback
            )
            return
        }
        val errorCode = info.errorCode
        // If no type is found, the dialog is used.
        val errorType = SdkManager.getInstance().queryErrorType(activity, errorCode) ?: TYPE_SHOW_POP
        realShowUiByErrorCode(
            activity, uid, errorCode, errorType, info.errorMsg,
            info.isLogout, info.isRemoveUserData, callback
        )
    }

    @JvmStatic
    fun realShowUiByErrorCode(
        activity: Activity?,
        uid: Long,
        errorCode: Int,
        errorType: String,
        errMsg: String,
        isLogout: Boolean,
        isRemoveUserData: Boolean,
        callback: ErrorCodeHandleCallback? = null,
    ) {
        if (activity == null) {
            return
        }
        // The work runs in a new main-thread coroutine, so this returns before anything is shown.
        // An exception inside is caught and only logged, and handleLoginData is skipped if it has
        // not yet run.
        MainScope().launch {
            try {
                MyLog.i("realShowUiByErrorCode errorCode: $errorCode , errorType: $errorType , errMsg: $errMsg")
                var errorMsg = ""
                // An empty message is replaced by the generic unknown-error string, and
                // InitManager is asked to initialise all error messages.
                if (TextUtils.isEmpty(errMsg)) {
                    errorMsg = ResourceUtils.getString(
                        activity,
                        R.string.UN_KNOW_ERROR
                    )
                    InitManager.getInstance().initAllErrorMsg()
                } else {
                    errorMsg = errMsg
                }
                // The toast shows the code before the message, and the login data is handled
                // straight away without waiting for the user.
                if (TYPE_SHOW_TOAST.equals(errorType, true)) {
                    TipUtils.showToast(activity, "$errorCode:  $errorMsg")
                    handleLoginData(
                        activity.application,
                        errorCode,
                        errorMsg,
                        uid,
                        isLogout,
                        isRemoveUserData,
                        callback
                    )
                } else if (TYPE_SHOW_NONE.equals(errorType, true)) {
                    handleLoginData(
                        activity.application,
                        errorCode,
                        errorMsg,
                        uid,
                        isLogout,
                        isRemoveUserData,
                        callback
                    )
                } else {
                    // For 110140 and 110160 the dialog shows the message alone; every other code
                    // is prefixed, e.g. 502 with message "x" shows "502:  x".
                    val showCode = when (errorCode) {
                        110140, 110160 -> {
                            false
                        }

                        else -> {
                            true
                        }
                    }
                    val showMsg = if (showCode) {
                        "$errorCode:  $errorMsg"
                    } else {
                        errorMsg
                    }
                    // handleLoginData sits in the trailing lambda, so for dialogs the account
                    // switch, data removal or callback happen only when the dialog invokes it.
                    FragmentCommonUtils.getInstance().goTipsActivityDialog(
                        activity, showCode, ResourceUtils.getString(
                            activity.applicationContext, R.string.tips
                        ), showMsg, "",
                        ResourceUtils.getString(
                            activity.applicationContext, R.string.ok_btn
                        ), null) {
                            handleLoginData(
                                activity.application,
                                errorCode,
                                errorMsg,
                                uid,
                                isLogout,
                                isRemoveUserData,
                                callback
                            )
                        }
                }
            } catch (e: Exception) {
                MyLog.i("realShowUiByErrorCode exception: ${e.message}")
            }
        }
    }


    @JvmStatic
    private fun handleLoginData(
        context: Context,
        errorCode: Int,
        errorMsg: String,
        uid: Long,
        isLogout: Boolean,
        isRemoveUserData: Boolean,
        callback: ErrorCodeHandleCallback?,
    ) {
        // On logout the SDK switches account and the callback is never called. Otherwise the
        // callback gets a new ErrorCodeInfo carrying the message actually shown, which may be the
        // unknown-error text.
        if (isLogout) {
            SdkManager.getInstance().switchAccount(errorCode, errorMsg)
        }
        // This step does not depend on isLogout: stored data for uid is removed whenever the flag
        // is set, even for uid 0 passed from showUiByErrorCode.
        if (isRemoveUserData) {
            DataManager.getInstance().removeLoginedUserByUid(context, uid)
        }
        MyLog.i("handleLoginData_errorCode ${if (isLogout) "callback" else "nocallback"}, $errorCode , errorMsg: $errorMsg , uid: $uid , isLogout: $isLogout , isRemoveUserData: $isRemoveUserData")
        if (!isLogout) {
            callback?.onHandle(ErrorCodeInfo(errorCode, errorMsg, isLogout, isRemoveUserData))
        }
    }

    /**************************错误码映射信息********************************/
    @JvmStatic
    fun getCodeInfoByCode(errorCode: Int): ErrorCodeInfo {
        // Every code in the removeData list also appears here, so a code that removes user data
        // also logs out unless showUiByErrorCode overrides isLogout. For example, 100401 gives
        // true/true, 102110 gives true/false and 404 gives false/false.
        val loginChange = when (errorCode) {
            502, 102403, 110140, 110160-> true
            102115, 100401, 100403, 300200 -> true
            102110 -> true
            102120 -> true
            102121 -> true
            300201 -> true
            300230 -> true
            500100 -> true
            500110 -> true
            500403 -> true
            500404, 510404 -> true
            else -> false
        }
        val removeData = when (errorCode) {
            102115, 100401, 100403, 300200 -> true
            else -> false
        }
        // The message comes from SdkManager's lookup; a null result becomes an empty string, which
        // the display step later replaces with the unknown-error text.
        val errorMsg = SdkManager.getInstance().queryErrorMsg(
            SDKActivityManager.getInstance().applicationContext, errorCode
        )
        return ErrorCodeInfo(errorCode, errorMsg ?: "", loginChange, removeData)
    }

}
