package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrito.AppRun;
import com.belrito.R;
import com.belrito.base.activity.BlogArticleDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** W1, W2: the blog, an article and a shop page, reached from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class BlogAndPageTest {
    @After
    public void resetServer() {
        AppRun.resetServer();
    }

    /** A layout pass of a phone-sized list. */
    static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
    }

    /** Taps the side-menu entry with the given title and waits for a fragment of the given type. */
    private static <T extends Fragment> T openMenuEntry(AppRun app, String title, Class<T> type) {
        ListView menu = app.current.findViewById(R.id.menuListView);
        int position = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            Object item = menu.getAdapter().getItem(i);
            if (item instanceof app.model.MenuItem && title.equals(((app.model.MenuItem) item).getTitle())) {
                position = i;
            }
        }
        assertTrue(title + " not in the menu", position >= 0);
        menu.performItemClick(null, position, position);
        FragmentActivity main = (FragmentActivity) app.current;
        assertTrue(app.runUntil(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.container)), 10000));
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void blogListsPagesAndOpensAnArticle() {
        AppRun app = AppRun.toMainScreen();
        CommonBlogFragment blog = openMenuEntry(app, "Blog", CommonBlogFragment.class);
        assertTrue(app.runUntil(() -> blog.articles.size() == 10 && !blog.loading, 10000));
        layOut(blog.recyclerView);
        blog.recyclerView.scrollBy(0, 100000);
        assertTrue(app.runUntil(() -> blog.articles.size() == 12 && !blog.loading, 20000));
        assertEquals("The winter edit", blog.articles.get(0).getTitle());
        assertEquals("Spring colours", blog.articles.get(11).getTitle());

        blog.recyclerView.scrollToPosition(0);
        layOut(blog.recyclerView);
        blog.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(app.runUntil(() -> app.current instanceof BlogArticleDetailActivity, 10000));
        List<String> texts = AppRun.texts(app.current.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("The winter edit"));
        app.current.findViewById(R.id.article_back).performClick();
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void pageShowsTheReplacementsPage() {
        AppRun app = AppRun.toMainScreen();
        CommonPageFragment page = openMenuEntry(app, "About us", CommonPageFragment.class);
        assertTrue(app.runUntil(() -> shadowOf((WebView) page.webView).getLastLoadedUrl() != null, 10000));
        String url = shadowOf((WebView) page.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppRun.SERVER.getBaseUrl()) && url.contains("/pages/about-us"));
    }
}
