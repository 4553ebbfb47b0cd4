/*
 * Uploads the account's temporary avatar file as a multipart POST, then reports to UserActivity's
 * handler with message 0. On success the message carries the new icon path, which is also stored
 * encrypted in preferences; otherwise it carries text starting with "error:". UserHandler then
 * starts the download from that path.
 */
package com.pelrinor.shouyouhelper;

import android.os.Message;

import com.pelrinor.shouyouhelper.util.JsonUtil;
import com.pelrinor.shouyouhelper.util.ProtocolCodec;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class UserIconUploadRunnable implements Runnable {

	final UserActivity activity;

	UserIconUploadRunnable(UserActivity activity) {
		this.activity = activity;
	}

	public void run() {
		HttpURLConnection connection = null;
		FileInputStream fis = null;
		try {
			String upperBoundary = "*****";
			String endTag = "\r\n";
			String tailTag = "--" + upperBoundary + "--" + endTag;
			// The account and secretKey go into JSON parameters, which ProtocolCodec encodes into
			// the query string; the file itself travels in the body.
			String params = "{\"protocol\":\"" + "10020" + "\","
					+ "\"mobile\":\"" + activity.account + "\","
					+ "\"deviceid\":\"" + activity.secretKey + "\"}";
			String apiUrl = "http://api.example/apis?data=" + ProtocolCodec.encode(params);

			URL url = new URL(apiUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + upperBoundary);

			DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
			// The part is laid out as the opening boundary line, a header naming the field
			// Filedata with file name account.png, a blank line, the raw bytes, a CRLF, and
			// finally the boundary with trailing dashes that closes the body.
			dos.writeBytes("--" + upperBoundary + endTag);
			dos.writeBytes("Content-Disposition: form-data; name=\"Filedata\";filename=\""
					+ activity.account + ".png" + "\"" + endTag);
			dos.writeBytes(endTag);

			// The file named account + "_temp.png" must already exist in the files directory. If
			// it does not, or any later step throws, the catch sends one fixed failure message
			// with the error prefix.
			File file = new File(activity.getFilesDir(), activity.account + "_temp.png");
			fis = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = fis.read(buffer)) != -1) {
				dos.write(buffer, 0, count);
			}
			dos.writeBytes(endTag);
			dos.writeBytes(tailTag);

			fis.close();
			dos.close();

			// 读取服务器返回
			InputStream is = connection.getInputStream();
			int ch;
			StringBuffer b = new StringBuffer();
			while ((ch = is.read()) != -1) {
				b.append((char) ch);
			}
			is.close();

			// The reply is decoded with ProtocolCodec before its JSON is read. A result of "1"
			// means success; any other value sends the server's msg field.
			String details = ProtocolCodec.decode(b.toString().trim());
			if (JsonUtil.getJsonString(details, "result").equals("1")) {
				activity.iconPath = JsonUtil.getJsonString(details, "icon");
				activity.prefs.putString("icon", activity.cipher.encrypt(activity.secretKey, activity.iconPath));
				Message message = new Message();
				message.obj = JsonUtil.getJsonString(details, "icon");
				message.what = 0;
				activity.handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.obj = "error:" + JsonUtil.getJsonString(details, "msg");
				message.what = 0;
				activity.handler.sendMessage(message);
			}
		} catch (Exception e) {
			Message message = new Message();
			message.obj = "error:上传头像失败";
			message.what = 0;
			activity.handler.sendMessage(message);
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
