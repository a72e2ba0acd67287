package com.cyvilin.shoppingguide.ui.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvilin.shoppingguide.data.prefs.PushCidPrefs;
import com.cyvilin.shoppingguide.ui.index.category1.IndexCategoryPro1Fg;
import com.cyvilin.shoppingguide.ui.index.ddq.IndexDdqNewFragment;
import com.cyvilin.shoppingguide.ui.index.editor.IndexEditorSayFragment;
import com.cyvilin.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.cyvilin.shoppingguide.ui.index.nine.IndexNineNewFragment;
import com.cyvilin.shoppingguide.ui.index.personal.IndexPersonalFragment;
import com.dataoke.shoppingguide.app692257.R;

/**
 * Launcher: the six index screens behind a bottom bar. All are added once; the selected one is shown
 * (user visible hint true) and the rest are hidden (hint false).
 */
public class IndexActivity extends AppCompatActivity implements View.OnClickListener {

    /** The launch intent's String extra carrying a pushed category id. */
    public static final String EXTRA_PUSH_CID = "push_cid";

    /** True when opened with a pushed cid; the home screen clears it once it has shown that page. */
    public static boolean openFromPush = false;

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_ddq, R.id.tab_nine, R.id.tab_category,
            R.id.tab_editor, R.id.tab_personal};

    private static final int COLOR_SELECTED = 0xFFE8453C;
    private static final int COLOR_NORMAL = 0xFF666666;

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private final TextView[] tabs = new TextView[TAB_IDS.length];
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);

        String pushCid = getIntent().getStringExtra(EXTRA_PUSH_CID);
        if (pushCid != null) {
            PushCidPrefs.setCid(getApplicationContext(), pushCid);
            openFromPush = true;
        }

        // After a recreation the fragment manager already holds the screens: reuse them by tag.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            tabs[i] = (TextView) findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(this);
            fragments[i] = manager.findFragmentByTag("index_" + i);
            if (fragments[i] == null) {
                fragments[i] = createScreen(i);
                transaction.add(R.id.index_container, fragments[i], "index_" + i);
            }
            fragments[i].setUserVisibleHint(i == 0);
            if (i == 0) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            tabs[i].setTextColor(i == 0 ? COLOR_SELECTED : COLOR_NORMAL);
        }
        transaction.commit();
        current = 0;
    }

    private static Fragment createScreen(int index) {
        switch (index) {
            case 0:
                return IndexTodayNewsFragment.newInstance("tab_today");
            case 1:
                return IndexDdqNewFragment.newInstance("tab_ddq");
            case 2:
                return IndexNineNewFragment.newInstance("tab_nine");
            case 3:
                return IndexCategoryPro1Fg.newInstance();
            case 4:
                return IndexEditorSayFragment.newInstance("tab_editor");
            default:
                return IndexPersonalFragment.newInstance("tab_personal");
        }
    }

    private void showScreen(int index) {
        if (index == current) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .hide(fragments[current]).show(fragments[index]).commit();
        tabs[current].setTextColor(COLOR_NORMAL);
        tabs[index].setTextColor(COLOR_SELECTED);
        fragments[current].setUserVisibleHint(false);
        fragments[index].setUserVisibleHint(true);
        current = index;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showScreen(i);
            }
        }
    }

    /**
     * On 首页 the home screen handles the key first (it closes its pop-up). On a screen with a static
     * isNotBackKey, a back key returns to 首页. Otherwise the key goes to the activity (back finishes).
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (current == 0) {
            if (IndexTodayNewsFragment.handleBackKey(keyCode, event)) {
                return true;
            }
        } else if (!isNotBackKey(current, keyCode, event)) {
            showScreen(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private static boolean isNotBackKey(int index, int keyCode, KeyEvent event) {
        switch (index) {
            case 1:
                return IndexDdqNewFragment.isNotBackKey(keyCode, event);
            case 2:
                return IndexNineNewFragment.isNotBackKey(keyCode, event);
            case 3:
                return IndexCategoryPro1Fg.isNotBackKey(keyCode, event);
            case 5:
                return IndexPersonalFragment.isNotBackKey(keyCode, event);
            default:
                return true;
        }
    }
}
