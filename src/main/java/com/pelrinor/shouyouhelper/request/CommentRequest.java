/*
 * Comment submission body with protocol 10023 that carries the device id, user id, info id, reply
 * target and text.
 */
package com.pelrinor.shouyouhelper.request;

public class CommentRequest implements BaseRequest {

	private int protocol = 10023;
	private String deviceid;
	private String userid;
	private int infoid;
	private int pid;
	private String content;

	/**
	 * replyId is sent under the key pid, and msg is sent under the key content.
	 */
	public CommentRequest(String deviceId, String userId, int infoId, int replyId,
			String msg) {
		this.deviceid = deviceId;
		this.infoid = infoId;
		this.pid = replyId;
		this.userid = userId;
		this.content = msg;
	}
}
