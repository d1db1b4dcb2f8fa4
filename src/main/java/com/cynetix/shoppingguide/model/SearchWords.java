package com.cynetix.shoppingguide.model;

import java.util.List;

/**
 * The search page's words: hot words and categories.
 */
public class SearchWords {
    private List<String> hot;
    private List<String> category;

    public List<String> getHot() {
        return hot;
    }

    public List<String> getCategory() {
        return category;
    }
}
