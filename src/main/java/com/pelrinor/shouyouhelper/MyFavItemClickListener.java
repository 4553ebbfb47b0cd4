/*
 * Opens a tapped favourite. Records typed "文章" are rebuilt as a GameInfo from the saved fields and
 * passed to ArticleActivity in the "article" extra; taps on other types do nothing.
 */
package com.pelrinor.shouyouhelper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrinor.shouyouhelper.model.DetailInfo;
import com.pelrinor.shouyouhelper.model.GameInfo;

class MyFavItemClickListener implements AdapterView.OnItemClickListener {

    final MyFavActivity activity;

    MyFavItemClickListener(MyFavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DetailInfo item = activity.favorites.get(position);
        // This literal must match the type tag written by ArticleFavCheckListener, or saved
        // articles will not open.
        if(item.getType().equals("文章")){
            GameInfo article = new GameInfo();
            article.setId(item.getId());
            article.setName(item.getName());
            article.setSummary(item.getSummary());
            article.setImageUrl(item.getIcon());
            article.setTime(item.getTime());
            // Every rebuilt article gets level 58. The id, name, summary, image and time come only
            // from the stored record.
            article.setLevel(58);
            Intent intent = new Intent(activity, ArticleActivity.class);
            intent.putExtra("article", article);
            activity.startActivity(intent);
        }
    }
}
