/*
 * A search screen that inflates its layout, has its views bound by ButterKnife, and hands search
 * work to a SearchPresenterImpl created in initPresenter. The presenter gets the fragment itself
 * and reaches the bound views through the SearchFragmentView getters. Search tags and history are
 * requested once, through lazyLoad, after the page is visible and initView has marked it prepared.
 * Page statistics go to StatAgent from onStart, onStop and onInvisible.
 */
package com.cyvilin.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app692257.R;
import com.cyvilin.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cyvilin.shoppingguide.presenter.fragment.SearchPresenterImpl;
import com.cyvilin.shoppingguide.presenter.fragment.contract.SearchPresenter;
import com.cyvilin.shoppingguide.ui.fragment.base.BaseFragment;
import com.cyvilin.shoppingguide.ui.fragment.contract.SearchFragmentView;
import com.cyvilin.shoppingguide.ui.widget.CleanableEditText;
import com.cyvilin.shoppingguide.util.input.KeyboardUtils;
import com.xckj.stat.sdk.core.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener,
	SearchFragmentView{

	/**
	 * The simple class name is the page name passed to StatAgent.onPageStart.
	 */
	private static String TAG = DtkSearchFragment.class
			.getSimpleName();

	@Bind(R.id.linear_left_back)
	LinearLayout linear_left_back;
	@Bind(R.id.linear_search_keyword_bac)
	LinearLayout linearSearchEditBac;
	@Bind(R.id.edt_search_keyword)
	CleanableEditText edtSearchKeyword;
	@Bind(R.id.linear_search_keyword_tv_bac)
	LinearLayout linearSearchTvBac;
	@Bind(R.id.tv_search_keyword)
	TextView tvSearchKeyword;
	@Bind(R.id.linear_right_icon_search)
	LinearLayout linearRightIconSearch;
	@Bind(R.id.layout_search_word_relative)
	RelativeLayout layout_search_word_relative;
	@Bind(R.id.list_relative_search_word)
	ListView list_relative_search_word;
	@Bind(R.id.search_history_scrollview)
	ScrollView searchHistoryScrollview;
	@Bind(R.id.linear_hot_list)
	LinearLayout linearHotList;
	@Bind(R.id.tv_search_hot)
	TextView tvSearchHot;
	@Bind(R.id.flowlayout_search_hot)
	TagFlowLayout flowlayoutSearchHot;
	@Bind(R.id.linear_category_list)
	LinearLayout linearCategoryList;
	@Bind(R.id.tv_search_category)
	TextView tvSearchCategory;
	@Bind(R.id.flowlayout_search_category)
	TagFlowLayout flowlayoutSearchCategory;
	@Bind(R.id.linear_history_list)
	LinearLayout linearHistoryList;
	@Bind(R.id.tv_search_history)
	TextView tvSearchHistory;
	@Bind(R.id.flowlayout_search_history)
	TagFlowLayout flowlayoutSearchHistory;
	@Bind(R.id.linear_clear_history)
	LinearLayout linearClearHistory;
	/**
	 * Stays null until initPresenter runs, yet lazyLoad, onResume and search all dereference it,
	 * so they rely on initPresenter having run first.
	 */
	private SearchPresenter presenter;

	/**
	 * Set once lazyLoad has requested tags and history, and never reset in this class, so a later
	 * return to visibility does not request them again.
	 */
	private boolean dataLoaded = false;

	public DtkSearchFragment() {
	}

	/**
	 * Puts the category into the arguments bundle under "category_tag". The framework keeps
	 * fragment arguments across recreation, unlike constructor parameters.
	 */
	public static DtkSearchFragment newInstance(String category) {
		Bundle args = new Bundle();
		args.putString("category_tag", category);
		DtkSearchFragment fragment = new DtkSearchFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding after super leaves all bound fields null from here on.
		ButterKnife.unbind(this);
	}

	@Override
	public Activity getHostActivity() {
		return activity;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onInvisible() {
		super.onInvisible();
		// isStatStarted comes from the base class. onStop calls onPageEnd without this check.
		if (isStatStarted) {
			StatAgent.onPageEnd();
		}
	}

	// Loads the data only once, after the view is prepared and the page is visible
	@Override
	protected void lazyLoad() {
		if (isVisible && isPrepared && !dataLoaded) {
			presenter.initSearchTags();
			presenter.initSearchHistory();
			dataLoaded = true;
		}
	}

	@Override
	protected void initView() {
		linear_left_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard from the keyword field, then finishes the whole host
				// activity, so back leaves the activity and not just this fragment.
				if (edtSearchKeyword != null) {
					KeyboardUtils.hideSoftInput(edtSearchKeyword, 0);
				}
				activity.finish();
			}
		});

		// isPrepared is set only after the listeners exist. Calling lazyLoad here covers a page that
		// became visible before its view was ready.
		isPrepared = true;
		// If visibility came first, this call does the pending load. Otherwise lazyLoad does
		// nothing until the visible flag is also set.
		lazyLoad();
	}

	@Override
	public void initPresenter() {
		presenter = new SearchPresenterImpl(this);
	}

	@Override
	protected void initRootView(LayoutInflater inflater,
	                                 ViewGroup parentView, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fragment_search_dtk,
				parentView, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = super.onCreateView(inflater,
				container, savedInstanceState);
		// The bound fields are null until this runs on the view the base class returned.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The page start is reported on every onStart, and the matching end on every onStop.
		StatAgent.onPageStart(TAG);
	}

	@Override
	public void onStop() {
		super.onStop();
		StatAgent.onPageEnd();
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.onViewResume();
	}

	@Override
	public void onItemClick(int index) {

	}

	/**
	 * Returns the trimmed field text, for example "  shoes " gives "shoes". It returns "" when the
	 * field is unbound.
	 */
	public String getKeyword() {
		String keyword = "";
		if (edtSearchKeyword != null) {
			keyword = edtSearchKeyword.getText().toString().trim();
		}
		return keyword;
	}

	public void search(String searchKeyword) {
		// The input is not trimmed, so " " passes while null and "" do nothing. For "shoes", this
		// builds an entry with act 1 and name and describe "shoes", shows the word in both the
		// edit text and the text view, then passes the entry to the presenter.
		if (searchKeyword != null && !searchKeyword.equals("") && searchKeyword.length() > 0) {
			Goods_Search_Hot_New searchHot = new Goods_Search_Hot_New();
			searchHot.setAct(1);
			searchHot.setName(searchKeyword);
			searchHot.setDescribe(searchKeyword);
			edtSearchKeyword.setText(searchKeyword);
			tvSearchKeyword.setText(searchKeyword);
			// Puts the cursor after the last character, at 5 for "shoes".
			edtSearchKeyword.setSelection(searchKeyword.length());
			presenter.search(searchHot);
		}
	}

	@Override
	public Intent getIntent() {
		return activity.getIntent();
	}


	@Override
	public CleanableEditText getSearchEditText() {
		return edtSearchKeyword;
	}

	@Override
	public LinearLayout getHistoryListLayout() {
		return linearHistoryList;
	}

	@Override
	public TagFlowLayout getHotTagLayout() {
		return flowlayoutSearchHot;
	}

	@Override
	public TagFlowLayout getCategoryTagLayout() {
		return flowlayoutSearchCategory;
	}

	@Override
	public TagFlowLayout getHistoryTagLayout() {
		return flowlayoutSearchHistory;
	}

	@Override
	public LinearLayout getClearHistoryLayout() {
		return linearClearHistory;
	}

	@Override
	public RelativeLayout getSearchWordLayout() {
		return layout_search_word_relative;
	}

	@Override
	public LinearLayout getSearchTvBackLayout() {
		return linearSearchTvBac;
	}

	@Override
	public ListView getRelativeSearchListView() {
		return list_relative_search_word;
	}

	@Override
	public TextView getKeywordTextView() {
		return tvSearchKeyword;
	}

	@Override
	public LinearLayout getRightIconLayout() {
		return linearRightIconSearch;
	}

	@Override
	public LinearLayout getHotListLayout() {
		return linearHotList;
	}

	@Override
	public LinearLayout getCategoryListLayout() {
		return linearCategoryList;
	}
}
