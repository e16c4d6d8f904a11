package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrito.R;
import com.bumptech.glide.Glide;

import app.callback.ViewClickHandler;
import app.model.BlogItem;

/**
 * One stored article (the articleId extra): image, title, author and its HTML content; the back
 * button closes the screen.
 */
public class BlogArticleDetailActivity extends BelritoBaseActivity {
    /** Read by ViewClickHandler; the screen keeps no state in it. */
    public static int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_article_detail);
        findViewById(R.id.article_back).setOnClickListener(new ViewClickHandler(this));
        BlogItem article = io.realm.n0_2.b0().where(BlogItem.class).equalTo("id", getIntent().getStringExtra("articleId")).findFirst();
        if (article == null) {
            return;
        }
        ((TextView) findViewById(R.id.article_title)).setText(article.getTitle());
        TextView authorView = findViewById(R.id.article_author);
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
        contentView.loadDataWithBaseURL(null, article.getContent() == null ? "" : article.getContent(), "text/html", "UTF-8", null);
    }
}
