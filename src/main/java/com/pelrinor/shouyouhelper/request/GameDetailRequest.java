/*
 * Request with a fixed protocol value and a game id set through setGame.
 */
package com.pelrinor.shouyouhelper.request;

public class GameDetailRequest implements BaseRequest {

	private int protocol = 10018;
	private int game;

    public void setGame(int game) {
        this.game = game;
    }
}
