/*
 * Holds a user detail response: a test-account flag, User and Pass records, an Identity value, a
 * list of typed nicknames, and two destroy records. Three getters, getPass, getDestroy and
 * getPassDestroy, create and keep an empty holder when the field is null, so they never return
 * null. In contrast, getUser, getIdentity and getKeys return whatever was set, which may be null.
 * getUserName scans the Keys list to pick the nickname stored for one type.
 */
package com.sollatro.core.beans.response;

import android.text.TextUtils;

import java.util.List;

public class UserDetailEntity {

    /**
     * A primitive boolean that reads false when unset; its accessors drop the Is prefix and are
     * named isTestAccount and setTestAccount.
     */
    private boolean IsTestAccount;
    private Pass Pass;
    private User User;
    private Identity Identity;
    private List<KeysBean> Keys;
    private Destroy Destroy;
    private PassDestroy PassDestroy;

    public boolean isTestAccount() {
        return IsTestAccount;
    }

    public void setTestAccount(boolean testAccount) {
        IsTestAccount = testAccount;
    }

    public Destroy getDestroy() {
        // Fills a missing record with an empty Destroy (DestroyAt 0) and stores it, so later calls
        // return that same object and changes made through it persist; after setDestroy(null), the
        // next call creates a fresh one.
        if (Destroy == null) {
            Destroy = new Destroy();
        }
        return Destroy;
    }

    public void setDestroy(Destroy destroy) {
        Destroy = destroy;
    }

    public PassDestroy getPassDestroy() {
        // Same lazy fill as getDestroy: a missing record becomes an empty PassDestroy with
        // DestroyAt 0, kept for later calls.
        if (PassDestroy == null) {
            PassDestroy = new PassDestroy();
        }
        return PassDestroy;
    }

    public void setPassDestroy(PassDestroy passDestroy) {
        PassDestroy = passDestroy;
    }

    /**
     * Returns the NickName of the first Keys entry whose Type equals the argument. For example,
     * with entries (a, x) and (b, y), getUserName("b") gives y and getUserName("c") gives "". With
     * duplicate types, the earliest entry wins.
     */
    public String getUserName(String type) {
        if (Keys != null && Keys.size() > 0) {
            //判断type是否和Response中的type类型字段相同
            for (KeysBean data : Keys) {
                // TextUtils.equals handles nulls and treats two nulls as equal, so a null type
                // argument matches an entry whose Type is null; private fields of the nested
                // KeysBean can be read directly because it is nested in this class.
                if (TextUtils.equals(data.Type, type)) {
                    return data.NickName;
                }
            }
        }
        // Reached when Keys is null or empty or has no matching Type; a match whose NickName is
        // null returns null above, not this empty string.
        return "";
    }


    public Identity getIdentity() {
        // No lazy default here, unlike getPass: returns null if setIdentity was never called.
        return Identity;
    }

    public void setIdentity(Identity identity) {
        Identity = identity;
    }

    public User getUser() {
        return User;
    }

    public void setUser(User user) {
        User = user;
    }

    public Pass getPass() {
        // A missing Pass is replaced by a fresh one (IDs and CreatedAt 0, Strings null) that is
        // stored, so the same instance comes back on later calls.
        if (Pass == null) {
            Pass = new Pass();
        }
        return Pass;
    }

    public void setPass(Pass pass) {
        Pass = pass;
    }

    public List<KeysBean> getKeys() {
        // Returns the stored list or null; getUserName is the only method here that guards against
        // a null or empty list.
        return Keys;
    }

    public void setKeys(List<KeysBean> keys) {
        Keys = keys;
    }

    /**
     * ID is a long while State and DestroyState are ints, and all three read 0 when unset.
     */
    public static class User {
        /**
         * ID : 0
         * PID : string
         * Token : string
         * State : 0
         * DestroyState : 0
         */

        private long ID;
        private String PID;
        private String Token;
        private int State;
        private int DestroyState;

        public int getDestroyState() {
            return DestroyState;
        }

        public void setDestroyState(int destroyState) {
            DestroyState = destroyState;
        }

        public long getID() {
            return ID;
        }

        public void setID(long ID) {
            this.ID = ID;
        }

        public String getPID() {
            return PID;
        }

        public void setPID(String PID) {
            this.PID = PID;
        }

        public String getToken() {
            return Token;
        }

        public void setToken(String Token) {
            // The parameter shares the field's name, so this.Token is what writes the field; the
            // other setters in User and Pass follow the same pattern.
            this.Token = Token;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }
    }

    /**
     * Holds two long values, CreatedAt and ID, which read 0 when unset, along with a second
     * nickname field, DefaultNickName, kept apart from NickName.
     */
    public static class Pass {
        /**
         * CreatedAt : 0
         * ID : 0
         * NickName : string
         * Picture : string
         * State : 0
         * DefaultNickName : string
         */

        private long CreatedAt;
        private long ID;
        private String NickName;
        private String Picture;
        private int State;
        private String DefaultNickName;

        public String getDefaultNickName() {
            return DefaultNickName;
        }

        public void setDefaultNickName(String defaultNickName) {
            DefaultNickName = defaultNickName;
        }

        public long getCreatedAt() {
            return CreatedAt;
        }

        public void setCreatedAt(long CreatedAt) {
            this.CreatedAt = CreatedAt;
        }

        public long getID() {
            return ID;
        }

        public void setID(long ID) {
            this.ID = ID;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String Picture) {
            this.Picture = Picture;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }
    }

    /**
     * An entry matched by getUserName, which compares Type and returns NickName; both start null.
     */
    public static class KeysBean {
        private String Type;
        private String NickName;

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }
    }

    public static class Destroy {
        /**
         * DestroyAt : 0
         */

        private long DestroyAt;

        public long getDestroyAt() {
            return DestroyAt;
        }

        public void setDestroyAt(long DestroyAt) {
            this.DestroyAt = DestroyAt;
        }
    }

    /**
     * Same shape as Destroy, with one long DestroyAt that reads 0 when unset; the two are separate
     * types, so their values cannot be swapped.
     */
    public static class PassDestroy {
        private long DestroyAt;

        public long getDestroyAt() {
            return DestroyAt;
        }

        public void setDestroyAt(long destroyAt) {
            DestroyAt = destroyAt;
        }
    }
}
