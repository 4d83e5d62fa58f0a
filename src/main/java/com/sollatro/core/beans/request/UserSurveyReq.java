/*
 * User survey request. Type left empty or set to 1 reports data, and 2 fetches reported data.
 * GameUId is left empty on the first call, and the value returned must be sent back on later
 * calls. A game notification URL can also be set.
 */
package com.sollatro.core.beans.request;

public class UserSurveyReq
{
    /**
     * Type	string	是	不填，或 1 为用户上报，2 为获取上报数据
     * Activity	bool	是	激活：true 注册：false
     * GameUId	String	是	游戏用户 ID,第一次不填会返回，第二次需要带回来
     */
    private String Type;
    private String Activity;
    private String GameUId;
    private String GameNotifyURL;

    public String getGameNotifyURL()
    {
        return GameNotifyURL;
    }

    public void setGameNotifyURL(String gameNotifyURL)
    {
        GameNotifyURL = gameNotifyURL;
    }

    public String getType()
    {
        return Type;
    }

    public void setType(String type)
    {
        Type = type;
    }

    public String getActivity()
    {
        return Activity;
    }

    /**
     * Activity is a String, so its activation/registration meaning travels as text such as "true"
     * or "false", not as a boolean.
     */
    public void setActivity(String activity)
    {
        Activity = activity;
    }

    public String getGameUId()
    {
        return GameUId;
    }

    public void setGameUId(String gameUId)
    {
        GameUId = gameUId;
    }
}
