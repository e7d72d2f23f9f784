/*
 * Copies an input stream to an output stream in 8 KB reads until end of stream, then flushes.
 * Neither stream is closed.
 */
package com.allavik.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

	/**
	 * 把输入流全部写入输出流（两流都不关闭）
	 */
	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		byte[] buffer = new byte[8192];
		int count;
		while ((count = is.read(buffer)) != -1) {
			os.write(buffer, 0, count);
		}
		os.flush();
	}
}
