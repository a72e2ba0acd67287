/*
 * Gson-filled shape of the index-init response: a status, plus a data object holding the
 * editor-says page, categories, hot search words, navigation entries and the latest version. It
 * has only getters, so nothing but parsing sets it. Any part missing from the JSON stays null, and
 * a missing status reads as 0.
 */
package com.cyvilin.shoppingguide.model.response;

import com.cyvilin.shoppingguide.model.AppVersionBean;
import com.cyvilin.shoppingguide.model.CommonEditorSayBean;
import com.cyvilin.shoppingguide.model.NavigationBean;
import com.cyvilin.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cyvilin.shoppingguide.model.db.Today_Classify;

import java.util.List;

// The home/index-init response; status 0 is ok.
public class ResponseCommonData {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested, so Gson can create it without an outer instance.
     */
    public static class DataBean {
        private CommonEditorSayBean editor_say;
        private List<Today_Classify> categories;
        private List<Goods_Search_Hot_New> hot_search;
        private List<NavigationBean> navigation;
        private AppVersionBean version;

        public CommonEditorSayBean getEditor_say() {
            return editor_say;
        }

        public List<Today_Classify> getCategories() {
            return categories;
        }

        public List<Goods_Search_Hot_New> getHot_search() {
            return hot_search;
        }

        public List<NavigationBean> getNavigation() {
            return navigation;
        }

        public AppVersionBean getVersion() {
            return version;
        }
    }
}
