package com.cyvilin.shoppingguide.dao.api;

import java.util.List;

public interface SearchHistoryDao {

    // Stores the word as the newest entry (an older copy of it is removed)
    void insert(String name);

    // The words, newest first
    List<String> query();

    void deleteAll();
}
