/*
 * Login request holding five credential strings and an optional nested LinkReq. Type picks the
 * login kind, such as password, token, short numeric code or email code. Token goes with the phone
 * or email types, for example an SMS code login. UserName can be a phone number, an email or a
 * game account name, and Secret stays empty for third-party logins. LoginThirdReq extends this
 * class, so its instances carry these fields and the Link as well. Every field is private and null
 * until its setter runs.
 */
package com.sollatro.core.beans.request;

/**
 * @Description: 登陆请求参数
 */
public class LoginReq {
    // Type	String	必填	密码，token, 1-2 位数字验证码， 邮箱的验证码
    private String Type;
    // OpenID	String	第三方的 openid
    private String OpenID;
    // Token	string	参数与邮箱和手机的 type 配合使用，
    //使用短信验证码登录走当前参数,
    //手机+密码+短信验证码 手机+短信验证码
    private String Token;
    // UserName	string	账号，手机号或邮箱或游戏微信号
    private String UserName;
    // Secret	string	密码，第三方账号密码为空
    private String Secret;

    /**
     * A second credential set sent along with the login, of the same shape as BindAccountReq; it
     * stays null unless setLink is called.
     */
    private LinkReq Link;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getOpenID() {
        return OpenID;
    }

    public void setOpenID(String openID) {
        OpenID = openID;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getSecret() {
        return Secret;
    }

    public void setSecret(String secret) {
        Secret = secret;
    }

    public LinkReq getLink() {
        return Link;
    }

    /**
     * Stores the given LinkReq by reference, so later changes to that object show through this
     * request.
     */
    public void setLink(LinkReq link) {
        Link = link;
    }

    /**
     * Static, so a LinkReq can be built on its own and then passed to setLink. Its five fields
     * repeat the outer Type, OpenID, Token, UserName and Secret, with their own values.
     */
    public static class LinkReq
    {
        //    type	String	必填	密码，token, 1-2 位数字验证码， 邮箱的验证码
        private String Type;
        //    openId	String	第三方的openid
        private String OpenID;
        //    token	string	参数与邮箱和手机的 type 配合使用
        private String Token;
        //    账号参数
        private String UserName;

        //    密码
        private String Secret;

        public String getType()
        {
            return Type;
        }

        public void setType(String type)
        {
            Type = type;
        }

        public String getOpenID()
        {
            return OpenID;
        }

        public void setOpenID(String openID)
        {
            OpenID = openID;
        }

        public String getToken()
        {
            return Token;
        }

        public void setToken(String token)
        {
            Token = token;
        }

        public String getUserName()
        {
            return UserName;
        }

        public void setUserName(String userName)
        {
            UserName = userName;
        }

        public String getSecret()
        {
            return Secret;
        }

        public void setSecret(String secret)
        {
            Secret = secret;
        }
    }
}
