/*
 * Holds a list of product items. The outer class and ProductItems both implement Serializable, and
 * ArrayList is serializable too, so the whole list can go through Java serialization. Each item
 * keeps an int ID and five strings. Price and GameMoney are kept as strings, and nothing here
 * parses them into numbers.
 */
package com.sollatro.core.beans.response;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderProductsEntity implements Serializable {

    private ArrayList<ProductItems> Product;

    public ArrayList<ProductItems> getProduct() {
        return Product;
    }

    public void setProduct(ArrayList<ProductItems> product) {
        Product = product;
    }

    /**
     * The fields have no access modifier, so code in the same package can read and write them
     * directly without the accessors.
     */
    public static class ProductItems implements Serializable{
        int    ID;
        String Name;
        String Price;
        String GameMoney;
        String GameProductID;
        String StoreProductID;

        public String getGameMoney() {
            return GameMoney;
        }

        public void setGameMoney(String gameMoney) {
            GameMoney = gameMoney;
        }

        public String getGameProductID() {
            return GameProductID;
        }

        public void setGameProductID(String gameProductID) {
            GameProductID = gameProductID;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getStoreProductID() {
            return StoreProductID;
        }

        public void setStoreProductID(String storeProductID) {
            StoreProductID = storeProductID;
        }
    }
}
