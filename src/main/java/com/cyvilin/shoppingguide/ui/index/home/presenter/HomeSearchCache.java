package com.cyvilin.shoppingguide.ui.index.home.presenter;

import android.app.Activity;

import com.cyvilin.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cyvilin.shoppingguide.model.db.Today_Classify;
import com.cyvilin.shoppingguide.ui.index.home.TodayNewsView;

import java.util.ArrayList;
import java.util.List;

// Presenter of the home screen; keeps the loaded categories and hot search words for other screens
public class HomeSearchCache {
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private TodayNewsView view;
    private Activity activity;

    public HomeSearchCache(TodayNewsView view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    public void initCategory() {
    }

    public void loadTabData() {
    }

    public void loadPageData() {
    }

    public void loadExtraData() {
    }

    public void initGridMenu() {
    }

    public void toSearch() {
    }
}
