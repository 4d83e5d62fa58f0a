/*
 * Pairs an IsNew flag with a nested User that holds an ID, a PID string, a Token string and an int
 * State.
 */
package com.sollatro.core.beans.response;

public class LoginEntity {

    /**
     * Starts as false and is reached through isNew and setNew.
     */
    private boolean IsNew = false;
    private User User;

    public boolean isNew() {
        return IsNew;
    }

    public void setNew(boolean aNew) {
        IsNew = aNew;
    }

    public User getUser() {
        return User;
    }

    public void setUser(User user) {
        User = user;
    }

    public static class User {
        /**
         * Stored as a long, but setID takes an int. Values set through it are therefore limited to
         * the int range and are widened on assignment.
         */
        private long ID;
        private String PID;
        private String Token;
        private int State;

        public long getID() {
            return ID;
        }

        public void setID(int ID) {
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

        public void setToken(String token) {
            Token = token;
        }

        public int getState() {
            return State;
        }

        public void setState(int state) {
            State = state;
        }
    }
}
