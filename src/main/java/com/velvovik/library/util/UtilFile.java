/*
 * Reads and writes whole text files in a given charset. The read returns null on any I/O failure,
 * while the write only logs the failure, so a caller of write cannot tell that it failed.
 */
package com.velvovik.library.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UtilFile {

	/** The whole file decoded with charset, or null when it cannot be read. */
	public static String readFileData(String path, String charset) {
		try (InputStream in = new FileInputStream(path)) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			// An unknown charset name throws UnsupportedEncodingException, which is an
			// IOException, so it also yields null.
			return buf.toString(charset);
		} catch (IOException e) {
			return null;
		}
	}

	/** Overwrites the file, creating its parent directories. */
	public static void writeFileData(String path, String content, String charset) {
		File file = new File(path);
		// A bare file name has no parent, hence the check.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(content.getBytes(charset));
		} catch (IOException e) {
			DebugFlag.logBugTracer("writeFileData " + path + " failed: " + e);
		}
	}
}
