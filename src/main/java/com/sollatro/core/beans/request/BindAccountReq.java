/*
 * Account-binding request with five strings, all null until set. Type picks the credential kind,
 * such as password, token, a one- or two-digit numeric code or an email code. Token only has a
 * role with the email and phone types, and Secret is the password. The same five fields appear in
 * LoginReq.LinkReq and UserLinkReq.
 */
package com.sollatro.core.beans.request;

/**
 * @Description: 绑定账号网络参数
 */
public class BindAccountReq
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
