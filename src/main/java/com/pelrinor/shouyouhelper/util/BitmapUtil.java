/*
 * Downloads an image from a URL, decodes it and caches it under the app's private files directory,
 * choosing PNG or JPEG from the file name's suffix. loadBitmap reads the response through
 * readStream, decodes the bytes, and hands the bitmap to saveBitmap, which uses getFileSuffix.
 * Errors are printed and swallowed, so callers see only a null or a decoded bitmap. roundBitmap
 * and addCircleHalo are separate drawing helpers that return new ARGB_8888 bitmaps.
 */
package com.pelrinor.shouyouhelper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.StrictMode;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class BitmapUtil {
	
	/**
	 * An empty url returns null without connecting. A failure to save the file is caught inside,
	 * so a decoded bitmap is still returned even if it was not cached.
	 */
	public static Bitmap loadBitmap(Context context,String url,String fileName){
		Bitmap bitmap = null;
		if(!url.equals("")){
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10 * 1000); 
				// This replaces the calling thread's policy with one that only logs disk and
				// network access, so reading the stream below does not throw on that account.
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads()
				.detectDiskWrites()
				.detectNetwork()   // or .detectAll() for all detectable problems
				.penaltyLog()
				.build();
				StrictMode.setThreadPolicy(policy);
				InputStream inputStream = conn.getInputStream();
				byte[] data = readStream(inputStream);
				if(data != null){
					// decodeByteArray yields null when the bytes are not a decodable image, and in
					// that case nothing is saved.
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				}
				if(bitmap != null){
					try{
						saveBitmap(context,bitmap,fileName);
					}catch(Exception e){
						e.printStackTrace();
					}catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				}
				inputStream.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		return bitmap;
	}
	
	public static Bitmap roundBitmap(Bitmap bitmap) {
		// The whole source is scaled into the top-left min×min square, which keeps only a circle
		// through SRC_IN. The output keeps the source size. For example, a 200×100 source gives a
		// 100×100 circle on the left and a transparent right half.
		int min = ((bitmap.getWidth() < bitmap.getHeight()) ? bitmap.getWidth() : bitmap.getHeight());
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		
		paint.setAntiAlias(true);
		RectF rect = new RectF(0, 0, min, min);
		canvas.drawRoundRect(rect, min/2, min/2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, null, rect, paint);
		return result;
	}
	
	/**
	 * The suffix is taken from the last dot, inclusive: "a.b.PNG" gives ".PNG". Without a dot,
	 * lastIndexOf returns -1 and substring throws, so "" is returned. A null argument also yields
	 * "".
	 */
	public static String getFileSuffix(String file) {
		String suffix = "";
		try {
			int num = file.lastIndexOf(".");
			suffix = file.substring(num);
		} catch (Exception e) {

		}
		return suffix;
	}
	
	/**
	 * The file goes to getFilesDir()/fileName. A suffix of ".png" in any case selects PNG, and
	 * every other name is written as JPEG at quality 100. Failures are only printed, so the caller
	 * cannot tell whether the write happened.
	 */
	public static void saveBitmap(Context context,Bitmap bitmap,String fileName){
		try {
			File dir = context.getFilesDir();
			if(!dir.exists())
				dir.mkdir();
			Bitmap.CompressFormat mFormat = Bitmap.CompressFormat.JPEG;
			String ext = getFileSuffix(fileName).toLowerCase(Locale.getDefault());
			if (ext.equals(".png"))
				mFormat = Bitmap.CompressFormat.PNG;
			File file = new File(context.getFilesDir() + "/" + fileName);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));
			bitmap.compress(mFormat, 100, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The stream is copied in 1024-byte chunks until read returns -1, and the input stream is
	 * closed here too.
	 */
	public static byte[] readStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();  
		byte[] buffer = new byte[1024];  
		int len = 0;  
		while( (len=inputStream.read(buffer)) != -1){  
			outputStream.write(buffer, 0, len);  
		}  
		outputStream.close();  
		inputStream.close();  
		return outputStream.toByteArray();
	} 
	
	public static Bitmap addCircleHalo(Bitmap bitmap) { 
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		// For a 200×200 source, the halo is 5 px and the canvas 210×210. A white circle at alpha
		// 40 fills it, and the unscaled image is drawn at (5,5), leaving a 5 px translucent ring.
		int radioHalo = (int) (width*0.025f);   //计算出周边Halo的宽度  
        int radio = (width < height) ? width : height;  //按照宽度和高度的最小值确定原图绘制到画布上的大小  
        radio += radioHalo*2;   //加上Halo宽度  
        final Bitmap.Config config = Bitmap.Config.ARGB_8888;  
        final Bitmap target = Bitmap.createBitmap(radio, radio, config);  
        final Canvas canvas = new Canvas(target); 
        final Paint paint = new Paint(); 
        paint.setAntiAlias(true);  
        paint.setColor(Color.WHITE);  
        paint.setAlpha(40);  
        canvas.drawCircle(radio/2, radio/2, radio/2, paint);  
        canvas.drawBitmap(bitmap, radioHalo, radioHalo, null); 
		return target;
	}

}
