/*
 * Opens GameActivity from a row's zone button with the same extras and request code 6637 as
 * GameItemClickListener. The intent is identical, so either click leads to the same screen with
 * the same data. The result is delivered to the adapter's activity.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Intent;
import android.view.View;

import com.pelrinor.shouyouhelper.GameActivity;
import com.pelrinor.shouyouhelper.model.AppItem;

class GameZoneClickListener implements View.OnClickListener{
    final GameAdapter adapter;
    final AppItem game;
    GameZoneClickListener(GameAdapter adapter, AppItem game){
        super();
        this.adapter = adapter;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, GameActivity.class);
        intent.putExtra("gameId", game.getId());
        intent.putExtra("gameName", game.getTitle());
        // "gameIcon" carries getIconUrl(), the same value GameAdapter shows as the row image.
        intent.putExtra("gameIcon", game.getIconUrl());
        intent.putExtra("gameSummary", game.getSummary());
        // Started from the adapter's activity, so that activity's onActivityResult gets the
        // result.
        adapter.activity.startActivityForResult(intent, 6637);
    }
}
