/*
 * Helpers for reading, writing, naming and typing files. Bytes are read whole into memory or
 * written to a new temp file. The MIME type comes from the file name through the activation type
 * map, while the extension is found by Tika from the file's content.
 */
package br.com.evravo.bpmn.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.activation.MimetypesFileTypeMap;

import org.apache.tika.config.TikaConfig;
import org.apache.tika.detect.DefaultDetector;
import org.apache.tika.detect.Detector;
import org.apache.tika.io.TikaInputStream;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.mime.MimeType;
import org.apache.tika.mime.MimeTypes;

public class FileUtils {

	private static final Detector DETECTOR = new DefaultDetector(MimeTypes.getDefaultMimeTypes());
	public static String NOME_FILE = "nomeFile";
	public static String EXTENSAO_FILE = "extensaoFile";

	public static float getInMega(Integer maxFileUpload) {
		float umMegabyte = (1024f * 1024f);
		// Converts bytes to megabytes, so 5242880 gives 5.0.
		return maxFileUpload / umMegabyte;
	}

	public static byte[] getBytesFromFile(File file) throws IOException {
		long length = file.length();
		// A length of zero, which File.length also reports for a missing file, returns null
		// instead of an empty array.
		if (length > 0) {
			// Create the byte array to hold the data; the input stream is closed at the end of the block
			try (InputStream is = new FileInputStream(file)) {
				byte[] bytes = new byte[(int) length];

				// Read in the bytes
				int offset = 0;
				int numRead = 0;
				// read may return fewer bytes than requested, so the loop continues from the new
				// offset until the array is full or read returns -1.
				while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
					offset += numRead;
				}

				// Ensure all the bytes have been read in
				if (offset < bytes.length) {
					throw new IOException("Could not completely read file " + file.getName());
				}

				return bytes;
			}
		}
		return null;
	}

	public static String detectMimeType(File file) throws Exception {
		MimetypesFileTypeMap mimeTypesMap = new MimetypesFileTypeMap();
		// The type is decided by the file name's extension only.
		return mimeTypesMap.getContentType(file);
	}

	public static String detectExtension(File file) throws Exception {
		TikaConfig tikaConfig = TikaConfig.getDefaultConfig();
		try (TikaInputStream tikaIS = TikaInputStream.get(file)) {
			Metadata metadata = new Metadata();

			// The metadata is empty, so detection relies on the stream's bytes. The detected type
			// name is looked up in the default repository to get its extension.
			MimeType mimeType = tikaConfig.getMimeRepository().forName(DETECTOR.detect(tikaIS, metadata).toString());

			return mimeType.getExtension();
		}
	}

	public static Map<?, ?> getInfoFile(String name) {
		int indexLastPonto = name.lastIndexOf(".");

		Map<String, String> infoFile = new HashMap<String, String>();
		// Splits at the last dot, so "a.b.txt" gives "a.b" and "txt"; without a dot the extension
		// is "".
		infoFile.put(NOME_FILE, (indexLastPonto != -1) ? name.substring(0, indexLastPonto) : name);
		infoFile.put(EXTENSAO_FILE, (indexLastPonto != -1) ? name.substring(indexLastPonto + 1) : "");
		return infoFile;
	}

	public static Boolean removerArquivoDisco(File file) throws Exception {
		return file.delete();
	}

	public static File parserByteToFile(byte[] bytes, String name) throws Exception {
		// The name becomes the temp prefix and must be at least three characters long, or
		// createTempFile throws IllegalArgumentException.
		File file = File.createTempFile(name, ".tmp");
		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
			bos.write(bytes);
		}
		return file;
	}
}
