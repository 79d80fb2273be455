/*
 * Writes and reads a small text file in the app's private files directory that holds guest
 * credentials.
 */
package com.weldavel.game321sdk.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 游客文件：第一行为ID，第二行为token
 */
public class GuestUtil {

	private static final String GUEST_FILE = "guest.txt";

	public static void creatGustFile(Context context, String id, String token) {
		try {
			// FileWriter overwrites the file, so each call replaces the previous guest; write
			// errors are only printed.
			FileWriter writer = new FileWriter(new File(context.getFilesDir(), GUEST_FILE));
			writer.write(id + "\n" + token + "\n");
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String getLocalGuestToken(Context context) throws IOException {
		// Throws FileNotFoundException if the guest file was never created; a file with only one
		// line yields an empty token.
		BufferedReader reader = new BufferedReader(new FileReader(new File(context.getFilesDir(), GUEST_FILE)));
		try {
			reader.readLine();
			String token = reader.readLine();
			return token == null ? "" : token;
		} finally {
			reader.close();
		}
	}
}
