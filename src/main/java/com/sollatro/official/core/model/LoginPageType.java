package com.sollatro.official.core.model;

/**
 * The login pages, used to say which page came before a login page and which login entries it
 * offers on its left and right.
 */
public enum LoginPageType {
    NONE, NONE_FOR_BIND_LOGIN, QUICK_LOGIN, MOBILE_LOGIN, ONEKEY_LOGIN, TAPTAP_LOGIN;

    /**
     * preType is the page that opened this one (NONE: no back button); leftType and rightType are
     * the other login entries shown at the bottom.
     */
    public static class Params {
        public final LoginPageType preType;
        public final LoginPageType leftType;
        public final LoginPageType rightType;

        private Params(LoginPageType preType, LoginPageType leftType, LoginPageType rightType) {
            this.preType = preType;
            this.leftType = leftType;
            this.rightType = rightType;
        }

        public static Params create(LoginPageType preType, LoginPageType leftType, LoginPageType rightType) {
            return new Params(preType, leftType, rightType);
        }

        public static Params createNone() {
            return new Params(NONE, NONE, NONE);
        }
    }
}
