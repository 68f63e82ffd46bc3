package com.telnora.activity.newsdetail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnora.activity.AppHost;
import com.telnora.activity.R;
import com.telnora.activity.home.ui.HomeActivity;

import org.robolectric.Robolectric;

/** The home list's rows, found by the titles they show, and the article screens they open. */
final class HomeRows {

    private HomeRows() {
    }

    /** The home list's row that shows the article's title. */
    static View row(HomeActivity home, JsonObject article) throws Exception {
        String title = article.get("title").getAsString();
        View list = home.findViewById(R.id.container);
        assertTrue("no row of " + title, AppHost.until(() -> find(list, title) != null, 30000));
        View item = find(list, title);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        return item;
    }

    /** Taps the row of the article, past the app's guard against quick taps, and opens the article screen it starts. */
    static NewsDetailService.NewsDetailActivity openArticle(HomeActivity home, JsonObject article) throws Exception {
        View item = row(home, article);
        Thread.sleep(600);
        item.performClick();
        Intent opened = AppHost.untilStarted(home, NewsDetailService.NewsDetailActivity.class, 10000);
        assertNotNull("the row opened no article screen", opened);
        NewsDetailService.NewsDetailActivity screen = Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, opened)
                .setup().get();
        AppHost.turn();
        return screen;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
