/*
 * Shows one blog article. The article is taken from Realm by the id in the launching Intent; if
 * nothing is stored under that id, it is fetched from the shop's GraphQL API instead. onCreate
 * chooses between the two paths. fetchArticle queries the node by id, turns the first node into a
 * BlogItem, saves it, and posts a BlogArticleTask to the main looper; its callback passes the item
 * to showArticle unless the screen is finishing. showArticle fills the title, author line, image
 * and HTML content, and hides the parts that are empty.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

import app.alerts.AppSettings;
import app.callback.ViewClickHandler;
import app.handlers.BlogResultCallback;
import app.model.BlogItem;
import app.shop.api.BlogArticleTask;
import app.shop.api.ResultCallback;
import graph.ApiResult;
import graphql.GiftCardRequest;
import io.realm.Realm;

/**
 * One article (the articleId extra), stored or else fetched by its id: image, title, author and its
 * HTML content; the back button closes the screen.
 */
public class BlogArticleDetailActivity extends BelritoBaseActivity {
    /** Read by ViewClickHandler; the screen keeps no state in it. */
    public static int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_article_detail);
        findViewById(R.id.article_back).setOnClickListener(new ViewClickHandler(this));
        String articleId = getIntent().getStringExtra("articleId");
        // When nothing is stored under the id, the article is fetched. When the Intent has no
        // articleId at all, nothing is shown apart from the back button.
        BlogItem article = Realm.getDefaultInstance().where(BlogItem.class).equalTo("id", articleId).findFirst();
        if (article != null) {
            showArticle(article);
        } else if (articleId != null) {
            fetchArticle(articleId);
        }
    }

    /** An article that is not stored (opened by its id alone) is fetched, stored and shown. */
    private void fetchArticle(String articleId) {
        // Requests a single node for articleId, with the article's fields written as raw query
        // text into the node builder after node.c("Article").
        com.shopify.buy3.b_2.m8_2 query = com.shopify.buy3.b_2.c(AppUtils.getQueryFields(), root -> root.f(Collections.singletonList(new GiftCardRequest(articleId)), node -> {
            node.c("Article");
            node.a.append("id,handle,title,contentHtml,excerpt,authorV2{name},tags,image{url}");
            node.a.append('}');
        }));
        // The callback is handed to BlogArticleTask, which is posted on the main looper below. The
        // isFinishing check skips filling views of a screen that is already closing, and a failed
        // fetch shows nothing.
        ResultCallback callback = (success, extras) -> {
            if (success && !isFinishing()) {
                showArticle((BlogItem) extras[0]);
            }
        };
        // The enqueue callback is not tied to the UI thread, so every step that touches views is
        // posted through this main-looper Handler.
        Handler main = new Handler(Looper.getMainLooper());
        BelritoApplication.instance.getGraphClient().query(query).enqueue(result -> {
            // nodes stays null when the result is not an ApiSuccess or carries no data. A null
            // list, an empty list, or a first entry of another type all count as failure.
            List<?> nodes = result instanceof ApiResult.ApiSuccess && ((ApiResult.ApiSuccess<?>) result).response.data != null
                    ? (List<?>) ((ApiResult.ApiSuccess<?>) result).response.data.e("nodes") : null;
            if (nodes == null || nodes.isEmpty() || !(nodes.get(0) instanceof com.shopify.buy3.b_2.f_2)) {
                main.post(new BlogArticleTask(false, callback, null, articleId, false, query, result));
            } else {
                BlogItem item = BlogResultCallback.toBlogItem((com.shopify.buy3.b_2.f_2) nodes.get(0));
                // The item is stored before it is shown, so opening the same id again is served
                // from Realm in onCreate without a request.
                AppSettings.saveBlogItems(Collections.singletonList(item), null);
                main.post(new BlogArticleTask(true, callback, new Object[]{item}, articleId, false, query, result));
            }
            // enqueue takes a Kotlin function that returns Unit, so the lambda ends by returning
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
    }

    private void showArticle(BlogItem article) {
        ((TextView) findViewById(R.id.article_title)).setText(article.getTitle());
        TextView authorView = findViewById(R.id.article_author);
        // With no author or an empty name, the author line is removed from the layout rather than
        // showing the format string without a name.
        if (article.author != null && !TextUtils.isEmpty(article.author.name)) {
            authorView.setText(getString(R.string.blog_article_author, article.author.name));
        } else {
            authorView.setVisibility(View.GONE);
        }
        ImageView imageView = findViewById(R.id.article_image);
        if (TextUtils.isEmpty(article.imageUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(article.imageUrl).into(imageView);
        }
        WebView contentView = findViewById(R.id.article_content);
        // A null content is loaded as an empty page rather than passing null to the WebView.
        contentView.loadDataWithBaseURL(null, article.getContent() == null ? "" : article.getContent(), "text/html", "UTF-8", null);
    }
}
