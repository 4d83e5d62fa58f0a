/*
 * Third-party login request that adds an int CheckAccount, 0 unless set, to every field inherited
 * from LoginReq.
 */
package com.sollatro.core.beans.request;

public class LoginThirdReq extends LoginReq
{
    private int CheckAccount;

    public int getCheckAccount()
    {
        return CheckAccount;
    }

    public void setCheckAccount(int m_nCheckAccount)
    {
        CheckAccount = m_nCheckAccount;
    }
}
