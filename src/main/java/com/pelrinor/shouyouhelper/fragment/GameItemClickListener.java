/*
 * Attached to each game tile built by SearchFragment.createResultItem. A tap opens GameActivity
 * for that game.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.content.Intent;
import android.view.View;

import com.pelrinor.shouyouhelper.GameActivity;
import com.pelrinor.shouyouhelper.model.AppItem;

/**
 * The extras are read by GameActivity. The icon travels as getIconUrl() and the summary as
 * getSummary().
 */
class GameItemClickListener implements View.OnClickListener {
    final SearchFragment fragment;
    final AppItem game;

    GameItemClickListener(SearchFragment fragment, AppItem game){
        this.fragment = fragment;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), GameActivity.class);
        intent.putExtra("gameId", game.getId());
        intent.putExtra("gameName", game.getTitle());
        intent.putExtra("gameIcon", game.getIconUrl());
        intent.putExtra("gameSummary", game.getSummary());

        // The activity starts GameActivity, not the fragment. So the result goes to the activity's
        // onActivityResult with request code 6637, and this fragment never receives it.
        fragment.getActivity().startActivityForResult(intent, 6637);
    }
}
