/*
 * Game lookup body with protocol 10017; the no-argument constructor leaves game at 0.
 */
package com.pelrinor.shouyouhelper.request;

public class GameRequest implements BaseRequest {

	private int protocol = 10017;
	private int game;

    public GameRequest() {
    }

    public GameRequest(int game) {
        this.game = game;
    }
}
