/*
 * Stand-in for UFSM's SiPassword (br.ufsm.fatec.si.legacy.crypto), which is not
 * served by any registry. Written from its callers: a password in one of three
 * forms. Database is a reversible obfuscation (XOR with a fixed key, in hex);
 * DatabaseWeb is a one-way digest (SHA-256, in hex), so it can't be turned back.
 */
package br.ufsm.fatec.si.legacy.crypto;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SiPassword implements Serializable {

	private static final byte[] KEY = "SiPassword".getBytes(StandardCharsets.UTF_8);

	private final String password;
	private final Format format;

	public SiPassword(String cleanPassword) {
		this(cleanPassword, Format.Clean);
	}

	public SiPassword(String password, Format format) {
		this.password = password;
		this.format = format;
	}

	public Format getFormat() {
		return format;
	}

	public String getPassword(Format to) {
		if (to == format) {
			return password;
		}
		String clean = getClean();
		switch (to) {
		case Database:
			return toHex(xor(clean.getBytes(StandardCharsets.UTF_8)));
		case DatabaseWeb:
			return digest(clean);
		default:
			return clean;
		}
	}

	public SiPassword convertTo(Format to) {
		return new SiPassword(getPassword(to), to);
	}

	private String getClean() {
		switch (format) {
		case Clean:
			return password;
		case Database:
			return new String(xor(fromHex(password)), StandardCharsets.UTF_8);
		default:
			throw new IllegalStateException("A senha no formato " + format + " não pode ser revertida");
		}
	}

	private static byte[] xor(byte[] bytes) {
		byte[] result = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			result[i] = (byte) (bytes[i] ^ KEY[i % KEY.length]);
		}
		return result;
	}

	private static String digest(String clean) {
		try {
			return toHex(MessageDigest.getInstance("SHA-256").digest(clean.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}

	private static byte[] fromHex(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	public enum Format {
		Clean, Database, DatabaseWeb
	}
}
