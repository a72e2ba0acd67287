/*
 * Loads the list of rounds once and turns it into a pager. Each round gets a title in the
 * indicator and an IndexDdqNewListFragment built from its bean. While the request runs, the
 * loading layout shows. A failure swaps in the error layout, whose reload button repeats loadData.
 * The round with status 1 becomes the opening page.
 */
package com.cyvilin.shoppingguide.ui.index.ddq.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.cyvilin.shoppingguide.model.RushBuyRoundBean;
import com.cyvilin.shoppingguide.model.response.ResponseRounds;
import com.cyvilin.shoppingguide.net.ApiClient;
import com.cyvilin.shoppingguide.net.RequestSigner;
import com.cyvilin.shoppingguide.ui.index.ddq.IndexDdqFragmentView;
import com.cyvilin.shoppingguide.ui.index.ddq.IndexDdqNewListFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    private IndexDdqFragmentView view;
    private Activity activity;

    public IndexDdqPresenterImpl(IndexDdqFragmentView view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    /**
     * Asks for the rounds, then one title and one page per round; the round on now is selected.
     */
    @Override
    public void loadData() {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("r", RequestSigner.encode("ddq/rounds"));
        ApiClient.create("http://mapi.guide.example/").getRounds(RequestSigner.sign(params, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseRounds>() {
            @Override
            public void call(ResponseRounds responseRounds) {
                final List<RushBuyRoundBean> rounds = responseRounds.getData();
                List<String> titles = new ArrayList<>();
                // This stays 0 when no round has status 1. With several, the loop keeps the last
                // one: statuses [2,1,1] pick index 2.
                int current = 0;
                for (int i = 0; i < rounds.size(); i++) {
                    titles.add(rounds.get(i).getRound_show());
                    if (rounds.get(i).getStatus() == 1) {
                        current = i;
                    }
                }
                view.getLoadingLayout().setVisibility(View.GONE);
                // A FragmentStatePagerAdapter on the fragment's child manager creates round pages
                // through getItem as the pager needs them. rounds is final so the anonymous
                // adapter can read it.
                view.getViewPager().setAdapter(new FragmentStatePagerAdapter(view.getFragment().getChildFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return IndexDdqNewListFragment.newInstance(rounds.get(position));
                    }

                    @Override
                    public int getCount() {
                        return rounds.size();
                    }
                });
                // Titles are built in the same order as rounds, so title i names page i. They are
                // set before the indicator binds to the pager.
                view.getIndicatorView().setData(titles);
                view.getIndicatorView().setViewPager(view.getViewPager());
                // This runs after the adapter and indicator are in place, so the indicator follows
                // the jump to the current round.
                view.getViewPager().setCurrentItem(current);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                // Each failure sets a fresh listener, which replaces the previous one.
                view.getReloadButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        });
    }
}
