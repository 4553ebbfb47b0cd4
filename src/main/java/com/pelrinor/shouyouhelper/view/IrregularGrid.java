package com.pelrinor.shouyouhelper.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.GameActivity;
import com.pelrinor.shouyouhelper.R;
import com.pelrinor.shouyouhelper.model.AppItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 首页的四个游戏：左边一个大格，右边上面一个宽格、下面两个小格（简介已按格子截短）。
 * 点一格打开游戏详情，与 GameItemClickListener 相同。
 */
public class IrregularGrid extends LinearLayout {

    private final LinearLayout[] tiles = new LinearLayout[4];
    private final ImageView[] images = new ImageView[4];
    private final TextView[] names = new TextView[4];
    private final TextView[] summaries = new TextView[4];

    public IrregularGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);

        addView(newTile(0, VERTICAL), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(VERTICAL);
        right.addView(newTile(1, HORIZONTAL), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(HORIZONTAL);
        bottom.addView(newTile(2, VERTICAL), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        bottom.addView(newTile(3, VERTICAL), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        right.addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(right, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private LinearLayout newTile(int index, int orientation) {
        Context context = getContext();
        int padding = dp(6);
        LinearLayout tile = new LinearLayout(context);
        tile.setOrientation(orientation);
        tile.setGravity(Gravity.CENTER);
        tile.setPadding(padding, padding, padding, padding);

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = index == 0 ? dp(72) : dp(40);
        tile.addView(image, new LayoutParams(size, size));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(orientation == VERTICAL ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER_VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        TextView name = newText(context, 14, "#222222");
        TextView summary = newText(context, 12, "#9E9E9E");
        summary.setMaxLines(index == 0 ? 2 : 1);
        texts.addView(name);
        texts.addView(summary);
        tile.addView(texts);

        tiles[index] = tile;
        images[index] = image;
        names[index] = name;
        summaries[index] = summary;
        return tile;
    }

    private static TextView newText(Context context, int sp, String color) {
        TextView text = new TextView(context);
        text.setTextSize(sp);
        text.setTextColor(Color.parseColor(color));
        text.setMaxLines(1);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * 游戏还没加载时 games 为 null，或不足四个：没有游戏的格子不显示
     */
    public void bindData(ArrayList<AppItem> games) {
        for (int i = 0; i < tiles.length; i++) {
            if (games == null || i >= games.size()) {
                tiles[i].setVisibility(INVISIBLE);
                tiles[i].setOnClickListener(null);
                continue;
            }
            final AppItem game = games.get(i);
            tiles[i].setVisibility(VISIBLE);
            names[i].setText(game.getTitle());
            summaries[i].setText(game.getSummary());
            Picasso.with(getContext()).load(game.getIconUrl())
                    .placeholder(R.mipmap.game_default).fit().centerCrop().into(images[i]);
            tiles[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), GameActivity.class);
                    intent.putExtra("gameId", game.getId());
                    intent.putExtra("gameName", game.getTitle());
                    intent.putExtra("gameIcon", game.getIconUrl());
                    intent.putExtra("gameSummary", game.getSummary());
                    // 结果 6637 回到 MainActivity
                    ((Activity) getContext()).startActivityForResult(intent, 6637);
                }
            });
        }
    }
}
