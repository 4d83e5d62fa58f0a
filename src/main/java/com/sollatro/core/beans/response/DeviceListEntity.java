/*
 * Holds a list of device login records and lets them sort by their LastLoginAt string read as a
 * number, newest first. DeviceLogin keeps five fields. Its compareTo parses LastLoginAt on each
 * call. Entries whose value does not parse go after all entries that do. A small helper decides
 * which side parsed.
 */
package com.sollatro.core.beans.response;

import java.util.ArrayList;

public class DeviceListEntity {

    /**
     * The field is named List, and its getter and setter use the same name. Its type is ArrayList,
     * so callers get and pass that concrete class.
     */
    private ArrayList<DeviceLogin> List;

    public ArrayList<DeviceLogin> getList() {
        return List;
    }

    public void setList(ArrayList<DeviceLogin> list) {
        List = list;
    }

    /**
     * Comparable lets a list of these be sorted directly, for example with Collections.sort on the
     * list from getList.
     */
    public static class DeviceLogin implements Comparable<DeviceLogin>{
        private long   ID;
        private String DeviceID;
        private String DeviceType;
        private String DeviceModel;
        private String LastLoginAt;

        public long getID() {
            return ID;
        }

        public void setID(long ID) {
            this.ID = ID;
        }

        public String getDeviceID() {
            return DeviceID;
        }

        public void setDeviceID(String deviceID) {
            DeviceID = deviceID;
        }

        public String getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(String deviceType) {
            DeviceType = deviceType;
        }

        public String getDeviceModel() {
            return DeviceModel;
        }

        public void setDeviceModel(String deviceModel) {
            DeviceModel = deviceModel;
        }

        public String getLastLoginAt() {
            return LastLoginAt;
        }

        public void setLastLoginAt(String lastLoginAt) {
            LastLoginAt = lastLoginAt;
        }

        // Newest login first
        @Override
        public int compareTo(DeviceListEntity.DeviceLogin o) {
            // Returning -1 for a null argument places this entry before the null.
            if(o == null){
                return -1;
            }
            try {
                // Both strings are parsed again on every comparison. For example, "1700" against
                // "1600" takes the greater-than branch and returns -1, so the larger value sorts
                // first, giving descending order.
                if(Long.parseLong(getLastLoginAt()) == Long.parseLong(o.getLastLoginAt())){
                    return 0;
                }else if(Long.parseLong(getLastLoginAt()) > Long.parseLong(o.getLastLoginAt())){
                    return -1;
                }else {
                    return 1;
                }
            }catch (Exception e){
                // Long.parseLong throws NumberFormatException for null as well as for non-numeric
                // text, so both cases arrive here.
                e.printStackTrace();
                // Each side is parsed again on its own to find out which one failed.
                boolean mineValid = parsesAsLong(getLastLoginAt());
                boolean theirsValid = parsesAsLong(o.getLastLoginAt());
                // When only one side parses, that side goes first. When both fail, control falls
                // through to the final return 0.
                if(mineValid != theirsValid){
                    return mineValid ? -1 : 1;
                }
            }
            // A null or non-numeric LastLoginAt is printed as a stack trace and sorts after every
            // numeric one; two such entries count as equal.
            return 0;
        }

        /**
         * Returns false for null or for any text that Long.parseLong rejects, such as "" or "12a".
         * Returns true for text like "-5".
         */
        private static boolean parsesAsLong(String value) {
            try {
                Long.parseLong(value);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        @Override
        public String toString() {
            return "DeviceLogin{" +
                    "ID=" + ID +
                    ", DeviceID='" + DeviceID + '\'' +
                    ", DeviceType='" + DeviceType + '\'' +
                    ", DeviceModel='" + DeviceModel + '\'' +
                    ", LastLoginAt='" + LastLoginAt + '\'' +
                    '}';
        }
    }
}
