/*
 * Request for linking an account on the game's notice. It holds the same five private strings as
 * BindAccountReq: Type picks the credential kind, OpenID comes from a third party, UserName is the
 * account, Token goes with the email or phone types, and Secret is the password. All stay null
 * until set.
 */
package com.sollatro.core.beans.request;

/**
 * @Description: 游戏通知关联账号请求参数
 */
public class UserLinkReq
{
    //    type	String	必填	密码，token, 1-2 位数字验证码， 邮箱的验证码
    private String Type;
    //    openId	String	第三方的openid
    private String OpenID;

    //    账号参数
    private String UserName;
    //    token	string	参数与邮箱和手机的 type 配合使用
    private String Token;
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

    public String getUserName()
    {
        return UserName;
    }

    public void setUserName(String userName)
    {
        UserName = userName;
    }

    public String getToken()
    {
        return Token;
    }

    public void setToken(String token)
    {
        Token = token;
    }

    public String getSecret()
    {
        return Secret;
    }

    /**
     * The parameter shares the field's name, so this. is required; the other setters use lowercase
     * parameters and assign directly.
     */
    public void setSecret(String Secret)
    {
        this.Secret = Secret;
    }
}
