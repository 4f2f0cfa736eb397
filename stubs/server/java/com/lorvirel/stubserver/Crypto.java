package com.lorvirel.stubserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The password encodings the clients use, undone on the server side:
 * MD5 hex, Base64, AES with the key from the AES key endpoint, RSA with the private half of the
 * app's public key. The AES and RSA conventions must match the app's AESUtils / RSAUtil.
 */
public final class Crypto {
	private Crypto() {
	}

	/** Lower-case 32-hex MD5 of the UTF-8 bytes. */
	public static String md5Hex(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Base64 (standard or URL alphabet, whitespace ignored) to bytes; null when not Base64. */
	public static byte[] base64(String s) {
		if (s == null) {
			return null;
		}
		String t = s.replaceAll("\\s", "");
		try {
			return Base64.getDecoder().decode(t);
		} catch (IllegalArgumentException e) {
			try {
				return Base64.getUrlDecoder().decode(t);
			} catch (IllegalArgumentException e2) {
				return null;
			}
		}
	}

	/**
	 * The MD5 of a password as a MAS call sends it: the app sends MD5 hex + "_isencrypt",
	 * eb the plain text.
	 */
	public static String passwordMd5(String sent) {
		if (sent == null) {
			return null;
		}
		return sent.endsWith("_isencrypt") ? sent.substring(0, sent.length() - "_isencrypt".length()).toLowerCase() : md5Hex(sent);
	}

	public static String base64Text(String s) {
		byte[] b = base64(s);
		return b == null ? null : new String(b, StandardCharsets.UTF_8);
	}

	// ---------------------------------------------------------------- AES

	/** AES transformation of the app's AESUtils (key: UTF-8 bytes of the key text, zero-padded or cut to 16). */
	static final String AES_TRANSFORMATION = "AES/ECB/PKCS5Padding";

	/** Undoes Base64(AES(key, text)); null when it does not decrypt. */
	public static String aesDecrypt(String key, String base64Cipher) {
		if (key == null || base64Cipher == null) {
			return null;
		}
		try {
			byte[] data = base64(base64Cipher);
			if (data == null) {
				return null;
			}
			Cipher c = Cipher.getInstance(AES_TRANSFORMATION);
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKeyBytes(key), "AES"));
			return new String(c.doFinal(data), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	/** Base64(AES(key, text)), the client's side (for tests and tools). */
	public static String aesEncrypt(String key, String text) {
		try {
			Cipher c = Cipher.getInstance(AES_TRANSFORMATION);
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKeyBytes(key), "AES"));
			return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] aesKeyBytes(String key) {
		return java.util.Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
	}

	// ---------------------------------------------------------------- RSA

	private static volatile PrivateKey rsaKey;
	private static volatile boolean rsaLooked;

	/** The RSA private key (PKCS#8, Base64 or PEM) from stubs/server/rsa_private.txt, or null. */
	public static PrivateKey rsaPrivateKey() {
		if (!rsaLooked) {
			synchronized (Crypto.class) {
				if (!rsaLooked) {
					rsaKey = loadRsaKey();
					rsaLooked = true;
				}
			}
		}
		return rsaKey;
	}

	public static boolean rsaReady() {
		return rsaPrivateKey() != null;
	}

	private static PrivateKey loadRsaKey() {
		Path file = StubServer.findStubFile("rsa_private.txt", "lorvirel.stub.rsaKey");
		if (file == null) {
			return null;
		}
		try {
			String text = new String(Files.readAllBytes(file), StandardCharsets.US_ASCII);
			StringBuilder b64 = new StringBuilder();
			for (String line : text.split("\\r?\\n")) {
				if (!line.startsWith("-----")) {
					b64.append(line.trim());
				}
			}
			byte[] der = Base64.getDecoder().decode(b64.toString());
			return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
		} catch (Exception e) {
			StubServer.log("cannot read RSA key " + file + ": " + e);
			return null;
		}
	}

	/** Undoes the app's RSAUtil.encrypt (Base64 of RSA/ECB/PKCS1Padding with BaseConstant.RSA_PUBKEY); null when it does not decrypt. */
	public static String rsaDecrypt(String base64Cipher) {
		PrivateKey key = rsaPrivateKey();
		byte[] data = base64(base64Cipher);
		if (key == null || data == null) {
			return null;
		}
		try {
			Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			c.init(Cipher.DECRYPT_MODE, key);
			int block = (((java.security.interfaces.RSAKey) key).getModulus().bitLength() + 7) / 8;
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			for (int off = 0; off < data.length; off += block) {
				out.write(c.doFinal(data, off, Math.min(block, data.length - off)));
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
