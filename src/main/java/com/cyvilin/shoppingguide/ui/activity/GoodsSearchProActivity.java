package com.cyvilin.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyvilin.shoppingguide.ui.fragment.search.DtkSearchFragment;

// Hosts the search page; the fragment reads this activity's intent itself
public class GoodsSearchProActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            DtkSearchFragment fragment = DtkSearchFragment.newInstance("search");
            // The only page, so it is visible to the user from the start.
            fragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
