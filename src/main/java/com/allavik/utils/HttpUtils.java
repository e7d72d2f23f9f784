/*
 * Blocking HTTP helpers over HttpURLConnection, each returning null on a non-200 status or on any
 * exception. post URL-encodes name/value pairs as a form body, postMultipart writes text fields
 * and then files between boundary lines, and requestString and requestBitmap GET a URL. Every
 * connection comes from open, which sets 20-second connect and read timeouts, and text responses
 * go through readString, which decodes the body as UTF-8 and disconnects. The many methods with
 * matching signatures each forward to post, postWithMap or requestBitmap.
 */
package com.allavik.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 网络请求：以表单方式提交参数，返回响应字串；失败时返回null
 */
public class HttpUtils {
	private static final String CHARSET = "UTF-8";
	/**
	 * Milliseconds, applied separately to connecting and to reading.
	 */
	private static final int TIMEOUT = 20000;

	/**
	 * POST表单，返回响应字串
	 */
	public static String post(String url, List<? extends NameValuePair> params) {
		StringBuilder form = new StringBuilder();
		try {
			if (params != null) {
				for (NameValuePair pair : params) {
					// A separator goes before every pair except the first: [a=1, b=x y] becomes
					// "a=1&b=x+y".
					if (form.length() > 0) {
						form.append('&');
					}
					// A null value is sent as an empty value, as "name=" with nothing after it.
					form.append(URLEncoder.encode(pair.getName(), CHARSET)).append('=')
							.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), CHARSET));
				}
			}
			HttpURLConnection conn = open(url);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			// The body is written before readString asks for the response code.
			out.write(form.toString().getBytes(CHARSET));
			out.close();
			return readString(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String request(String url, List<? extends NameValuePair> params) {
		return post(url, params);
	}

	public static String postForm(String url, List<? extends NameValuePair> params) {
		return post(url, params);
	}

	public static String postForString(String url, List<? extends NameValuePair> params) {
		return post(url, params);
	}

	public static String httpPost(String url, List<? extends NameValuePair> params) {
		return post(url, params);
	}

	public static String requestWithParams(String url, List<? extends NameValuePair> params) {
		return post(url, params);
	}

	/**
	 * GET，返回响应字串
	 */
	public static String requestString(String url) {
		try {
			return readString(open(url));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * GET图片
	 */
	public static Bitmap requestBitmap(String url) {
		try {
			HttpURLConnection conn = open(url);
			// The status is checked here because this method reads the stream itself instead of
			// going through readString.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			// decodeStream returns null when the bytes aren't an image, which reaches the caller
			// the same way as a failed request.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Bitmap fetchBitmap(String url) {
		return requestBitmap(url);
	}

	/**
	 * multipart表单：文本字段 + 文件，文件字段名为fileField
	 */
	public static String uploadFiles(String url, Map<String, String> fields, List<String> filePaths, String fileField) {
		return postMultipart(url, fields, filePaths, fileField, false);
	}

	/**
	 * multipart表单：文本字段 + 文件，文件字段名为namePrefix加序号(从1起)
	 */
	public static String postWithMap(String url, Map<String, String> fields, List<String> filePaths, String namePrefix) {
		return postMultipart(url, fields, filePaths, namePrefix, true);
	}

	public static String requestWithMap(String url, Map<String, String> fields, List<String> filePaths, String namePrefix) {
		return postWithMap(url, fields, filePaths, namePrefix);
	}

	private static String postMultipart(String url, Map<String, String> fields, List<String> filePaths,
			String fileField, boolean numbered) {
		// The time suffix makes the boundary different for each request; it must not occur inside
		// any field or file, or the server would split the body there.
		String boundary = "----allavik" + System.currentTimeMillis();
		try {
			HttpURLConnection conn = open(url);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (fields != null) {
				for (Map.Entry<String, String> field : fields.entrySet()) {
					// Each part is a boundary line, a Content-Disposition header, a blank line,
					// then the value followed by CRLF.
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
							+ "\"\r\n\r\n").getBytes(CHARSET));
					out.write((field.getValue() == null ? "" : field.getValue()).getBytes(CHARSET));
					out.write("\r\n".getBytes(CHARSET));
				}
			}
			if (filePaths != null) {
				for (int i = 0; i < filePaths.size(); i++) {
					File file = new File(filePaths.get(i));
					// Numbered mode names files prefix1, prefix2 and so on, so three files with
					// "img" go as img1, img2, img3; otherwise every file goes under fileField
					// unchanged.
					String name = numbered ? fileField + (i + 1) : fileField;
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
							+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
							.getBytes(CHARSET));
					// A missing or unreadable file throws here, and the whole upload returns null.
					InputStream in = new FileInputStream(file);
					StreamUtils.copyStream(in, out);
					in.close();
					out.write("\r\n".getBytes(CHARSET));
				}
			}
			// The closing boundary ends with two extra dashes, marking the end of the last part.
			out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
			out.close();
			return readString(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		// openConnection doesn't connect yet, so the timeouts set next apply to the actual
		// connect.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static String readString(HttpURLConnection conn) throws IOException {
		try {
			// Any status other than 200, including other 2xx codes such as 201, yields null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			StreamUtils.copyStream(in, bytes);
			in.close();
			return bytes.toString(CHARSET);
		} finally {
			// Runs after the null return and after a read exception alike, so the connection is
			// released either way; the exception still reaches the caller's catch.
			conn.disconnect();
		}
	}
}
