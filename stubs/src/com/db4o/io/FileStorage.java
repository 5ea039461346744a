/*
 * Stand-in for db4o's FileStorage: the store file on the file system. A write goes to a
 * temporary file first and then replaces the store file, so a failed write leaves the last one.
 */
package com.db4o.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileStorage implements Storage {

	@Override
	public byte[] read(String path) throws IOException {
		File file = new File(path);
		return file.exists() ? Files.readAllBytes(file.toPath()) : null;
	}

	@Override
	public void write(String path, byte[] content) throws IOException {
		File file = new File(path);
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		File temporary = new File(path + ".tmp");
		Files.write(temporary.toPath(), content);
		Files.move(temporary.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
