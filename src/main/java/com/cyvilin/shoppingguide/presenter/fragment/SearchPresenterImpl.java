/*
 * Runs the search page. It fills the field's hint, the hot-word and category tags and the history
 * tags, and turns each way of searching into a history entry plus a start of SearchResultActivity.
 * The keyboard's search key, the right icon and every tag go through the fragment's
 * search(String), which lands back in search(Goods_Search_Hot_New) here. The history tags are
 * reread from SearchHistoryDaoImpl after each search, after clearing and on each resume.
 */
package com.cyvilin.shoppingguide.presenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cyvilin.shoppingguide.dao.SearchHistoryDaoImpl;
import com.cyvilin.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cyvilin.shoppingguide.model.db.Today_Classify;
import com.cyvilin.shoppingguide.model.response.ResponseCommonData;
import com.cyvilin.shoppingguide.net.ApiClient;
import com.cyvilin.shoppingguide.net.RequestSigner;
import com.cyvilin.shoppingguide.presenter.fragment.contract.SearchPresenter;
import com.cyvilin.shoppingguide.ui.activity.SearchResultActivity;
import com.cyvilin.shoppingguide.ui.fragment.contract.SearchFragmentView;
import com.cyvilin.shoppingguide.ui.fragment.search.DtkSearchFragment;
import com.cyvilin.shoppingguide.util.log.LogUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchPresenterImpl implements SearchPresenter {
    private SearchFragmentView view;
    private Activity activity;
    /**
     * Store of past search words: search writes to it, the clear button empties it and showHistory
     * reads it.
     */
    private SearchHistoryDaoImpl historyDao = new SearchHistoryDaoImpl();

    public SearchPresenterImpl(SearchFragmentView view) {
        this.view = view;
        // The host activity is taken once at construction, so the view must already be attached to
        // it when the presenter is built.
        activity = view.getHostActivity();
    }

    // The fragment's search(String) shows the word in the field, then calls search(Goods_Search_Hot_New).
    private DtkSearchFragment fragment() {
        // The cast fails with a ClassCastException unless the view is a DtkSearchFragment.
        return (DtkSearchFragment) view;
    }

    @Override
    public void initSearchTags() {
        // The extra may be absent. In that case the hint stays as it is and no automatic search
        // runs.
        Goods_Search_Hot_New from = (Goods_Search_Hot_New) view.getIntent().getSerializableExtra("intent_search_data_from");
        if (from != null) {
            view.getSearchEditText().setHint(from.getName());
        }
        view.getRightIconLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment().search(fragment().getKeyword());
            }
        });
        view.getSearchEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for other editor actions leaves them to the field's default
                // handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                fragment().search(fragment().getKeyword());
                return true;
            }
        });
        // A passed word whose act is 1 is searched at once, as if the user had typed it.
        if (from != null && from.getAct() == 1) {
            fragment().search(from.getName());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("r", RequestSigner.encode("home/index-init"));
        ApiClient.create("http://mapi.guide.example/")
                .getIndexInit(RequestSigner.sign(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCommonData>() {
                    @Override
                    public void call(ResponseCommonData response) {
                        // Tags are drawn only when the response reports status 0 and the hot tag
                        // layout exists; otherwise the earlier tags stay.
                        if (response != null && response.getStatus() == 0 && view.getHotTagLayout() != null) {
                            List<String> hot = new ArrayList<>();
                            for (Goods_Search_Hot_New word : response.getData().getHot_search()) {
                                hot.add(word.getName());
                            }
                            List<String> categories = new ArrayList<>();
                            for (Today_Classify classify : response.getData().getCategories()) {
                                categories.add(classify.getName());
                            }
                            showTags(view.getHotTagLayout(), hot);
                            showTags(view.getCategoryTagLayout(), categories);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("SearchPresenterImpl_initSearchTags--HTTP_ERROR-->" + throwable.toString());
                    }
                });
    }

    private void showTags(TagFlowLayout layout, List<String> words) {
        // The layout is cleared first, so redrawing the same words does not duplicate the tags.
        layout.removeAllViews();
        for (final String word : words) {
            TextView tag = new TextView(activity);
            tag.setText(word);
            tag.setTextColor(0xFF333333);
            tag.setBackgroundColor(0xFFF2F2F2);
            // Padding and margins are raw pixels, so the tags look smaller on denser screens.
            tag.setPadding(24, 10, 24, 10);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 20, 20);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment().search(word);
                }
            });
            layout.addView(tag, lp);
        }
    }

    private void showHistory() {
        // A view without a history layout gets no history display at all.
        if (view.getHistoryTagLayout() == null) {
            return;
        }
        List<String> history = historyDao.query();
        showTags(view.getHistoryTagLayout(), history);
        // The history list block is hidden while no words are stored.
        view.getHistoryListLayout().setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initSearchHistory() {
        view.getClearHistoryLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyDao.deleteAll();
                showHistory();
            }
        });
        showHistory();
    }

    @Override
    public void onViewResume() {
        showHistory();
    }

    @Override
    public void search(Goods_Search_Hot_New searchHot) {
        // The word is stored and redrawn before the result screen starts, and onViewResume rereads
        // the store when the user comes back.
        historyDao.insert(searchHot.getName());
        showHistory();
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra(SearchResultActivity.EXTRA_KEYWORD, searchHot.getName());
        activity.startActivity(intent);
    }
}
