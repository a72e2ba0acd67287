/*
 * Lays out the snap-up screen, keeps its header and float button views in static fields and fills
 * its pager through loadCategories, which DiscountActivity also calls. loadCategories fetches the
 * home categories from the home/index-init route, builds one pager page per category and binds the
 * tab layout to the pager. The type of each page depends on which activity hosts the pager.
 * SnapUpListPresenter reads the float button through the static getters and reads the shown tab's
 * title through the pager adapter built here.
 */
package com.cyvilin.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvilin.shoppingguide.model.db.Today_Classify;
import com.cyvilin.shoppingguide.model.response.ResponseCommonData;
import com.cyvilin.shoppingguide.net.ApiClient;
import com.cyvilin.shoppingguide.net.RequestSigner;
import com.cyvilin.shoppingguide.ui.fragment.DiscountListFragment;
import com.cyvilin.shoppingguide.ui.fragment.SnapUpListFragment;
import com.cyvilin.shoppingguide.ui.widget.HackyViewPager;
import com.cyvilin.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dataoke.shoppingguide.app692257.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Snap-up goods, one SnapUpListFragment per category in the pager.
 * The header and float button views are kept in static fields: the pages read them through
 * getters called on a new instance.
 */
public class SnapUpNewActivity extends AppCompatActivity {
    /**
     * Header views kept static, like the float buttons. The instance getters below return them.
     */
    private static RelativeLayout headerLayout;
    private static LinearLayout headerBarLayout;
    private static TextView headerTitle;
    private static TextView headerSubtitle;
    private static LinearLayout headerExtraLayout;

    // Float buttons shared by the pages
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static TextView textFloatBtnNumCurrent;
    private static TextView textFloatBtnNumTotal;

    private CustomTabLayout tabLayout;
    private HackyViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snap_up_new);
        headerLayout = (RelativeLayout) findViewById(R.id.relative_header);
        headerBarLayout = (LinearLayout) findViewById(R.id.linear_header_bar);
        headerTitle = (TextView) findViewById(R.id.tv_header_title);
        headerSubtitle = (TextView) findViewById(R.id.tv_header_subtitle);
        headerExtraLayout = (LinearLayout) findViewById(R.id.linear_header_extra);
        relativeFloatBtn = (RelativeLayout) findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        textFloatBtnNumCurrent = (TextView) findViewById(R.id.tv_float_btn_num_current);
        textFloatBtnNumTotal = (TextView) findViewById(R.id.tv_float_btn_num_total);
        tabLayout = (CustomTabLayout) findViewById(R.id.custom_smart_text_tab);
        viewpager = (HackyViewPager) findViewById(R.id.viewpager);
        // Passing this makes loadCategories build SnapUpListFragment pages.
        loadCategories(this, viewpager, tabLayout);
    }

    // One page per home category, the tabs showing their names; DiscountActivity's pager too.
    // On failure the error layout shows, and its 重新加载 asks again.
    static void loadCategories(final AppCompatActivity host, final ViewPager viewpager, final CustomTabLayout tabLayout) {
        // The host layout must contain linear_error_reload holding btn_error_reload, because both
        // are used without null checks.
        final View error = host.findViewById(R.id.linear_error_reload);
        // Hidden at the start of every attempt, retries included, so it only reappears if that
        // attempt fails.
        error.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", RequestSigner.encode("home/index-init"));
        ApiClient.create("http://mapi.guide.example/").getIndexInit(RequestSigner.sign(params, host))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseCommonData>() {
            @Override
            public void call(ResponseCommonData response) {
                // The adapter keeps this list, so page count, titles and fragments all come from
                // the same response.
                final List<Today_Classify> categories = response.getData().getCategories();
                // FragmentStatePagerAdapter asks getItem for a fragment only when a page is
                // needed, and may drop the state of pages far off screen.
                viewpager.setAdapter(new FragmentStatePagerAdapter(host.getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        Today_Classify category = categories.get(position);
                        // A DiscountActivity host gets pages with the category id and name. Any
                        // other host gets pages with the id only, which is why SnapUpListPresenter
                        // reads the name from getPageTitle.
                        return host instanceof DiscountActivity ? DiscountListFragment.newInstance(category.getCid(), category.getName())
                                : SnapUpListFragment.newInstance(category.getCid());
                    }

                    @Override
                    public int getCount() {
                        return categories.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        // These names label the tabs and also become the category line of the
                        // snap-up header.
                        return categories.get(position).getName();
                    }
                });
                // The tabs are bound after the adapter is set, so they can read the count and
                // titles.
                tabLayout.setViewPager(viewpager);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                error.setVisibility(View.VISIBLE);
                error.findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A retry runs the whole load again with the same host and views, and a
                        // failed retry sets a new click listener in place of the old one.
                        loadCategories(host, viewpager, tabLayout);
                    }
                });
            }
        });
    }

    /**
     * Any instance returns the views of the last created snap-up screen, because these fields are
     * static.
     */
    public RelativeLayout getHeaderLayout() {
        return headerLayout;
    }

    public LinearLayout getHeaderBarLayout() {
        return headerBarLayout;
    }

    public TextView getHeaderTitle() {
        return headerTitle;
    }

    public TextView getHeaderSubtitle() {
        return headerSubtitle;
    }

    public LinearLayout getHeaderExtraLayout() {
        return headerExtraLayout;
    }

    /**
     * Read by SnapUpListPresenter on every scroll position and state change.
     */
    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static TextView getTextFloatBtnNumCurrent() {
        return textFloatBtnNumCurrent;
    }

    public static TextView getTextFloatBtnNumTotal() {
        return textFloatBtnNumTotal;
    }
}
