/*
 * Robolectric test that taps each bottom tab of IndexActivity and checks which screen fragment is
 * shown. It also provides fragmentOf, which the other tests use to find a screen's fragment by
 * type.
 */
package com.cyvilin.shoppingguide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.cyvilin.shoppingguide.ui.index.IndexActivity;
import com.cyvilin.shoppingguide.ui.index.category1.IndexCategoryPro1Fg;
import com.cyvilin.shoppingguide.ui.index.ddq.IndexDdqNewFragment;
import com.cyvilin.shoppingguide.ui.index.editor.IndexEditorSayFragment;
import com.cyvilin.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.cyvilin.shoppingguide.ui.index.nine.IndexNineNewFragment;
import com.cyvilin.shoppingguide.ui.index.personal.IndexPersonalFragment;
import com.dataoke.shoppingguide.app692257.R;

import org.junit.Test;

public class IndexActivityTest extends AppTestBase {

    @Test
    public void eachTabShowsItsScreenWithBoundViews() throws Exception {
        IndexActivity activity = launch();
        // The three arrays line up by index: a tab, the fragment type it must show, and a view id
        // found in that fragment's layout.
        int[] tabs = {R.id.tab_home, R.id.tab_ddq, R.id.tab_nine, R.id.tab_category, R.id.tab_editor, R.id.tab_personal};
        Class<?>[] screens = {IndexTodayNewsFragment.class, IndexDdqNewFragment.class, IndexNineNewFragment.class,
                IndexCategoryPro1Fg.class, IndexEditorSayFragment.class, IndexPersonalFragment.class};
        // a view each screen's binder sets
        int[] boundIds = {R.id.linear_title_search_rec, R.id.recycler_indicator, R.id.recycler_nine_new_top_navigation,
                R.id.tv_search_keyword, R.id.index_editor_tv_title, R.id.tv_personal_cache_size};
        // Going from the last tab to the first means the home tab is tapped last, after every
        // other screen.
        for (int i = tabs.length - 1; i >= 0; i--) {
            tap(activity, tabs[i]);
            // All six fragments must exist after every tap. Only the tapped one may be visible
            // with the user-visible hint; the others must be hidden without it.
            for (int j = 0; j < tabs.length; j++) {
                Fragment fragment = fragmentOf(activity, screens[j]);
                assertNotNull(fragment);
                assertTrue(j == i ? fragment.isVisible() && fragment.getUserVisibleHint()
                        : fragment.isHidden() && !fragment.getUserVisibleHint());
            }
            assertNotNull(fragmentOf(activity, screens[i]).getView().findViewById(boundIds[i]));
        }
        assertFalse(activity.isFinishing());
    }

    /**
     * Returns the first fragment in the support fragment manager that is an instance of type, or
     * null when none is added.
     */
    static Fragment fragmentOf(IndexActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }
}
