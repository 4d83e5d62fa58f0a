/*
 * Agreement request: the constants name the agreement kinds, such as user, privacy, passport,
 * child privacy and account deletion, and the Type list sends one or several of them together.
 */
package com.sollatro.core.beans.request;

import java.util.List;

public class AgreementReq {
    public static final String USER_AGREEMENT = "user_agreement"; //用户协议和隐私政策
    public static final String PRIVACY_AGREEMENT = "privacy_agreement"; //隐私策略
    public static final String AIRI_USER_AGREEMENT = "passport_user_agreement"; //airi passport 用户协议
    public static final String AIRI_PRIVACY_AGREEMENT = "passport_privacy_agreement"; //airi passport 隐私协议
    public static final String CHILD_PRIVACY_AGREEMENT = "child_privacy_agreement"; //儿童隐私
    public static final String USER_DESTROY_AGREEMENT = "user_destroy"; //用户注销

    /**
     * Nothing here checks that entries match the constants, so duplicates, nulls or unknown
     * strings pass through unchanged, and the list is stored by reference.
     */
    private List<String> Type;

    public List<String> getType() {
        return Type;
    }

    public void setType(List<String> type) {
        Type = type;
    }
}
