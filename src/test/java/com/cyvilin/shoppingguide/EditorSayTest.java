/*
 * Robolectric tests of the editor tab's WebView page and of request signing. They check the page
 * URL built with the app's parameters, which URLs stay inside the WebView, and that a page start
 * after destroy does not throw. They also check retry after a failed load, and that a request
 * whose route changed after signing is refused.
 */
package com.cyvilin.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvilin.shoppingguide.model.response.ResponseCommonData;
import com.cyvilin.shoppingguide.net.ApiClient;
import com.cyvilin.shoppingguide.net.RequestSigner;
import com.cyvilin.shoppingguide.ui.index.IndexActivity;
import com.dataoke.shoppingguide.app692257.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class EditorSayTest extends AppTestBase {

    @Test
    public void loadsTheServersPageWithTheAppsParameters() throws Exception {
        IndexActivity activity = launch();
        tap(activity, R.id.tab_editor);
        waitFor(() -> lastUrl(activity) != null);
        // The page path has no query, so UrlUtil.buildUrl adds its parameters after '?'; app_id is
        // the package name and version is 1.0.
        assertEquals(server.url() + "page/editor-say.html?app_id=com.dataoke.shoppingguide.app692257&version=1.0", lastUrl(activity));
    }

    @Test
    public void onlyTheEditorsOwnSiteOpensInTheBridgedWebView() throws Exception {
        IndexActivity activity = launch();
        tap(activity, R.id.tab_editor);
        waitFor(() -> lastUrl(activity) != null);
        WebView web = (WebView) editorView(activity).findViewById(R.id.swipe_target);
        // Calls the WebView's client directly to see how it routes URLs.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A URL off the server's site is not loaded in place; the WebView keeps its page and an
        // ACTION_VIEW intent carries the URL instead.
        client.shouldOverrideUrlLoading(web, "http://elsewhere.example/page.html");
        assertTrue(lastUrl(activity).startsWith(server.url() + "page/editor-say.html"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://elsewhere.example/page.html", browser.getDataString());
        // A page on the server's own site loads in the WebView itself.
        client.shouldOverrideUrlLoading(web, server.url() + "page/other.html");
        assertEquals(server.url() + "page/other.html", lastUrl(activity));
    }

    @Test
    public void aPageStartingAfterTheScreenIsGoneIsLeftAlone() throws Exception {
        ActivityController<IndexActivity> controller = launch(new Intent());
        tap(controller.get(), R.id.tab_editor);
        waitFor(() -> lastUrl(controller.get()) != null);
        WebView web = (WebView) editorView(controller.get()).findViewById(R.id.swipe_target);
        controller.pause().stop().destroy();
        // The client must tolerate callbacks after destroy; the test passes if this call does not
        // throw.
        shadowOf(web).getWebViewClient().onPageStarted(web, server.url() + "page/other.html", null);
    }

    @Test
    public void errorLayoutRetriesOnceTheServerIsBack() throws Exception {
        // The server is stopped before launch, so the first page load fails and the error layout
        // appears.
        stopServerNow();
        IndexActivity activity = launch();
        tap(activity, R.id.tab_editor);
        View editor = editorView(activity);
        View error = editor.findViewById(R.id.linear_error_reload);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        restartServer();
        // The retry after the restart loads the page and hides the error layout.
        editor.findViewById(R.id.btn_error_reload).performClick();
        waitFor(() -> lastUrl(activity) != null);
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(lastUrl(activity).startsWith(server.url() + "page/editor-say.html"));
    }

    @Test
    public void aRequestWithAWrongSignIsRefused() {
        Map<String, Object> params = new HashMap<>();
        params.put("r", RequestSigner.encode("home/index-init"));
        Map<String, String> signed = RequestSigner.sign(params, RuntimeEnvironment.getApplication());
        // Swapping the route after signing makes the sign no longer match the parameters.
        signed.put("r", RequestSigner.encode("home/agg-class"));
        // toBlocking().first() waits for the single response; status 1 is a refusal and 0 a normal
        // answer.
        ResponseCommonData refused = ApiClient.create("http://mapi.guide.example/").getIndexInit(signed).toBlocking().first();
        assertEquals(1, refused.getStatus());
        ResponseCommonData served = ApiClient.create("http://mapi.guide.example/")
                .getIndexInit(RequestSigner.sign(params, RuntimeEnvironment.getApplication())).toBlocking().first();
        assertEquals(0, served.getStatus());
    }

    private static View editorView(IndexActivity activity) {
        return IndexActivityTest.fragmentOf(activity,
                com.cyvilin.shoppingguide.ui.index.editor.IndexEditorSayFragment.class).getView();
    }

    private static String lastUrl(IndexActivity activity) {
        // Last URL the WebView was asked to load, or null before any load.
        return shadowOf((WebView) editorView(activity).findViewById(R.id.swipe_target)).getLastLoadedUrl();
    }
}
