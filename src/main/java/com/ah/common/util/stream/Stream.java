package com.ah.common.util.stream;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Static helpers over java.nio.file */
public class Stream {

	/** A placeholder path, never null */
	public static final Path PATH = Paths.get("");

	private static final String UTF8 = "UTF-8";

	/** reads back one object written by serialize */
	public static Object input(Path file) throws IOException, ClassNotFoundException {
		try (ObjectInputStream input = new ObjectInputStream(Files.newInputStream(file))) {
			return input.readObject();
		}
	}

	/** writes one object with Java serialization */
	public static void serialize(Object serializable, Path file) throws IOException {
		try (ObjectOutputStream output = new ObjectOutputStream(Files.newOutputStream(file))) {
			output.writeObject(serializable);
		}
	}

	/** @return a file-safe name that decodeFileName turns back into name; dots and slashes are escaped */
	public static String encodeFileName(String name) {
		try {
			return URLEncoder.encode(name, UTF8).replace(".", "%2E").replace("*", "%2A");
		} catch (UnsupportedEncodingException never) {
			throw new IllegalStateException(never);
		}
	}

	public static String decodeFileName(Path file) {
		try {
			return URLDecoder.decode(getFileName(file), UTF8);
		} catch (UnsupportedEncodingException never) {
			throw new IllegalStateException(never);
		}
	}

	public static String getFileName(Path file) {
		return file.getFileName().toString();
	}

	/** @return the regular files of the folder */
	public static DirectoryStream<Path> files(Path folder) throws IOException {
		return Files.newDirectoryStream(folder, new DirectoryStream.Filter<Path>() {
			public boolean accept(Path entry) {
				return Files.isRegularFile(entry);
			}
		});
	}

	/** @return the subdirectories of the folder */
	public static DirectoryStream<Path> directories(Path folder) throws IOException {
		return Files.newDirectoryStream(folder, new DirectoryStream.Filter<Path>() {
			public boolean accept(Path entry) {
				return Files.isDirectory(entry);
			}
		});
	}

	/** @return the last modified time in ms */
	public static long getLastModifiedTime(Path file) throws IOException {
		return Files.getLastModifiedTime(file).toMillis();
	}

	/** deletes the file or empty folder if it exists; a failure is ignored */
	public static void delete(Path file) {
		try {
			Files.deleteIfExists(file);
		} catch (IOException ignored) {
		}
	}

	public static void createDirectory(Path folder) throws IOException {
		Files.createDirectory(folder);
	}

	public static Path createDirectories(String folder) throws IOException {
		return Files.createDirectories(Paths.get(folder));
	}

	/** closes, swallowing the exception */
	public static void close(AutoCloseable closeable) {
		try {
			closeable.close();
		} catch (Exception ignored) {
		}
	}
}
