/*
 * Opens GameActivity when a game row is clicked. The AppItem's id, title, icon URL and summary go
 * as the extras gameId, gameName, gameIcon and gameSummary. The call is startActivityForResult
 * with request code 6637, so the result returns to the adapter's activity under that code.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.content.Intent;
import android.view.View;

import com.pelrinor.shouyouhelper.GameActivity;
import com.pelrinor.shouyouhelper.model.AppItem;

class GameItemClickListener implements View.OnClickListener{
    final GameAdapter adapter;
    final AppItem game;
    GameItemClickListener(GameAdapter adapter, AppItem game){
        super();
        this.adapter = adapter;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, GameActivity.class);
        intent.putExtra("gameId", game.getId());
        intent.putExtra("gameName", game.getTitle());
        intent.putExtra("gameIcon", game.getIconUrl());
        intent.putExtra("gameSummary", game.getSummary());
        adapter.activity.startActivityForResult(intent, 6637);
    }
}
