/*
 * Loads a blog's articles into a RecyclerView and opens one on a tap. onCreateView takes the blog
 * id, sets up the list and asks for the first page. loadNextPage starts a ReviewUpdateTask for the
 * page after cursor and is called again for each further page. The articles list belongs to the
 * fragment and is read directly by the inner BlogAdapter for its rows and count.
 */
package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.BlogArticleDetailActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.model.BlogItem;
import app.task.ReviewUpdateTask;

/**
 * The articles of one blog (the menu entry's target value or the blogId extra of its screen), newest
 * first, a page at a time: the next page loads when the list reaches its end (the scroll listener
 * is added with each page's result).
 */
public class CommonBlogFragment extends BaseFragment {

    /** The blog's id; the menu entry hands it on as the categoryId argument. */
    public String blogId;
    /** The cursor after the last loaded article; null before the first page. */
    public String cursor;
    /**
     * True at first, so the first call to loadNextPage goes out.
     */
    public boolean hasNextPage = true;
    public boolean lastPageLoaded;
    public boolean paginationEnabled = true;
    public boolean loading;
    public boolean firstLoad = true;

    public final ArrayList<BlogItem> articles = new ArrayList<>();
    public BlogAdapter adapter;
    public RecyclerView recyclerView;
    public View emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_blog, container, false);
        if (getArguments() != null) {
            // Without arguments, blogId stays null and loadNextPage shows the empty view.
            blogId = getArguments().getString("categoryId");
        }
        recyclerView = view.findViewById(R.id.blog_recycler);
        emptyView = view.findViewById(R.id.blog_empty);
        adapter = new BlogAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        loadNextPage();
        return view;
    }

    /** Asks for the page after cursor; the result comes back through BasketResultCallback. */
    public void loadNextPage() {
        // With no further page, a call only sets lastPageLoaded and sends nothing.
        if (!hasNextPage) {
            lastPageLoaded = true;
            return;
        }
        // A missing or empty id shows the empty view and sends no request.
        if (TextUtils.isEmpty(blogId)) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // loading marks a request in flight from here on.
        loading = true;
        new ReviewUpdateTask(this, blogId).run();
    }

    /** The article rows: image, title and excerpt; a tap opens the article. */
    public class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.ArticleHolder> {

        public class ArticleHolder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView title;
            final TextView excerpt;

            ArticleHolder(View view) {
                super(view);
                image = view.findViewById(R.id.blog_article_image);
                title = view.findViewById(R.id.blog_article_title);
                excerpt = view.findViewById(R.id.blog_article_excerpt);
            }
        }

        @NonNull
        @Override
        public ArticleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ArticleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_article, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ArticleHolder holder, int position) {
            BlogItem article = articles.get(position);
            holder.title.setText(article.getTitle());
            // The excerpt falls back to the full content. The HTML is turned into plain text and
            // trimmed, and null gives an empty line.
            String excerpt = !TextUtils.isEmpty(article.getExcerpt()) ? article.getExcerpt() : article.getContent();
            holder.excerpt.setText(excerpt == null ? "" : Html.fromHtml(excerpt).toString().trim());
            // Visibility is set in both branches because holders are reused: a row that last had
            // no image must show the view again.
            if (TextUtils.isEmpty(article.imageUrl)) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.VISIBLE);
                Glide.with(holder.itemView.getContext()).load(article.imageUrl).into(holder.image);
            }
            holder.itemView.setOnClickListener(v -> {
                // The detail screen gets only the article's id, as articleId.
                Intent intent = new Intent(v.getContext(), BlogArticleDetailActivity.class);
                intent.putExtra("articleId", article.getId());
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return articles.size();
        }
    }
}
