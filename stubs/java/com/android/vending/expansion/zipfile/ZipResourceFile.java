// Replacement for the APK expansion zip library's ZipResourceFile (the library can't be had):
// opens a zip and hands out an entry's bytes as an AssetFileDescriptor over a temp copy.
package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {

	private final ZipFile zipFile;

	/**
	 * Throws IOException when the file is missing or not a zip.
	 */
	public ZipResourceFile(String path) throws IOException {
		zipFile = new ZipFile(path);
	}

	/**
	 * The entry's content, or null when the zip has no such entry or it can't be extracted.
	 */
	public AssetFileDescriptor getAssetFileDescriptor(String name) {
		ZipEntry entry = zipFile.getEntry(name);
		if (entry == null) {
			return null;
		}
		try {
			File file = File.createTempFile("zipres", null);
			file.deleteOnExit();
			try (InputStream in = zipFile.getInputStream(entry)) {
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, file.length());
		} catch (IOException e) {
			return null;
		}
	}
}
