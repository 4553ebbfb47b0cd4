package com.pelrinor.shouyouhelper.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.ArticleActivity;
import com.pelrinor.shouyouhelper.R;
import com.pelrinor.shouyouhelper.model.GameInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * “精品推荐”的文章格子：图片和标题，并排显示；点一格打开文章
 */
public class RecommendationGrid extends LinearLayout {

    public RecommendationGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * 文章还没加载时 articles 为 null，什么都不显示
     */
    public void bindData(ArrayList<GameInfo> articles) {
        removeAllViews();
        if (articles == null) {
            return;
        }
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (6 * density);
        for (final GameInfo article : articles) {
            LinearLayout tile = new LinearLayout(context);
            tile.setOrientation(VERTICAL);
            tile.setPadding(padding, padding, padding, padding);

            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tile.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (90 * density)));
            Picasso.with(context).load(article.getImageUrl())
                    .placeholder(R.mipmap.article_default).fit().centerCrop().into(image);

            TextView title = new TextView(context);
            title.setText(article.getName());
            title.setTextSize(14);
            title.setTextColor(Color.parseColor("#222222"));
            title.setMaxLines(2);
            title.setEllipsize(TextUtils.TruncateAt.END);
            tile.addView(title);

            tile.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ArticleActivity.class);
                    intent.putExtra("article", article);
                    getContext().startActivity(intent);
                }
            });
            addView(tile, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
