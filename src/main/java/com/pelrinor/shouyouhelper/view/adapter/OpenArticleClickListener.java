/*
 * Opens ArticleActivity for the GameInfo bound to a row, passing the whole object as the "article"
 * extra. For putExtra to accept it, GameInfo must be one of the object types Intent can carry,
 * such as Serializable or Parcelable.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Intent;
import android.view.View;

import com.pelrinor.shouyouhelper.ArticleActivity;
import com.pelrinor.shouyouhelper.model.GameInfo;

class OpenArticleClickListener implements View.OnClickListener{

    final ArticleAdapter adapter;
    final GameInfo article;

    OpenArticleClickListener(ArticleAdapter adapter, GameInfo article)
    {
        super();
        this.adapter = adapter;

        this.article = article;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ArticleActivity.class);
        intent.putExtra("article", article);
        adapter.context.startActivity(intent);
    }
}
