/*
 * Appends a blog selection to a query builder's StringBuilder in one of two shapes, chosen by
 * kind. Kind 0 looks a blog up by handle and asks for one article by articleHandle, with its
 * content, author, title, HTML, tags, image and store URL. Any other kind looks up a node whose id
 * is taken from the handle field, and passes the article selection for a Blog to ShopifyQuery
 * along with articleHandle. Every piece is appended to one shared buffer, so the order of the
 * calls is the order of the query text.
 */
package app.shop.api;

import com.shopify.buy3.b_2.a5_2;
import com.shopify.buy3.b_2.j_2;
import com.shopify.buy3.b_2.m8_2;
import com.shopify.buy3.b_2.n8_2;
import com.shopify.buy3.b_2.q6_2;
import com.shopify.buy3.b_2.s_2;
import graphql.CustomerWriter;
import app.data.ShopifyQuery;

import java.util.HashSet;

public final class BlogFields implements n8_2 {
  public final int kind;
  public final String handle;
  public final String articleHandle;

    @Override
    public final void k(m8_2 builder) {
        switch (this.kind) {
            case 0: {
                String handle = this.handle;
                String articleHandle = this.articleHandle;
                builder.b("blog");
                StringBuilder blogBuilder = builder.a;
                // This is cleared to 0 once an argument has been written, and the closing
                // parenthesis depends on it. A null handle therefore leaves the blog with no
                // argument list at all, not an empty "()".
                int noArguments = 1;
                HashSet<String> arguments = new HashSet<>();
                if (handle != null) {
                    if (!arguments.add("handle")) {
                        throw new RuntimeException("Already specified argument handle");
                    }
                    blogBuilder.append('(');
                    blogBuilder.append("handle");
                    blogBuilder.append(':');
                    CustomerWriter.appendQuoted(builder.a, handle);
                    noArguments = 0;
                }
                if (noArguments == 0) {
                    blogBuilder.append(')');
                }
                builder.a.append('{');
                StringBuilder article;
                // article is the builder's own buffer, so the articleByHandle selection follows
                // straight after the blog's opening brace.
                new s_2(article = builder.a).b("articleByHandle");
                article.append("(handle:");
                CustomerWriter.appendQuoted(article, articleHandle.toString());
                article.append(')');
                article.append('{');
                j_2 articleQuery = new j_2(article);
                articleQuery.b("content");
                new HashSet<>();
                articleQuery.b("authorV2");
                article.append('{');
                // The author's id is read with the name when the article is stored.
                article.append("id,");
                article.append("name");
                article.append('}');
                articleQuery.b("title");
                articleQuery.b("contentHtml");
                articleQuery.b("tags");
                articleQuery.b("image");
                article.append('{');
                a5_2 image = new a5_2(article);
                image.b("id");
                image.d();
                // append returns the same buffer, so afterImage.append('}') below closes the
                // articleByHandle block after onlineStoreUrl, and the final append then closes the
                // blog block.
                StringBuilder afterImage = article.append('}');
                articleQuery.b("onlineStoreUrl");
                afterImage.append('}');
                builder.a.append('}');
                return;
            }
            default: {
                String handle = this.handle;
                String articleHandle = this.articleHandle;
                builder.b("node");
                builder.a.append("(id:");
                CustomerWriter.appendQuoted(builder.a, handle);
                builder.a.append(')');
                builder.a.append('{');
                StringBuilder node;
                q6_2 nodeQuery = new q6_2(node = builder.a);
                // In this branch articleHandle is not put into an articleByHandle argument. It
                // goes to ShopifyQuery together with the fixed 7, which then writes the article
                // selection.
                ShopifyQuery blogDefinition = new ShopifyQuery(articleHandle, 7);
                nodeQuery.c("Blog");
                blogDefinition.appendArticles(new s_2(node));
                node.append('}');
                builder.a.append('}');
                return;
            }
        }

    }

  /**
   * The argument order differs from the field order: kind is passed last.
   */
  public BlogFields(String handle, String articleHandle, int kind){
    this.kind = kind;
    this.handle = handle;
    this.articleHandle = articleHandle;
  }
}
