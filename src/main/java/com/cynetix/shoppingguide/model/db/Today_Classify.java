package com.cynetix.shoppingguide.model.db;

/**
 * A category of the today tab.
 */
public class Today_Classify {
    private String cid;
    private String name;

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
