package com.lorvirel.stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The backend replacement's TLS for its https listener (the app asks for its update package over
 * https only): a self-signed certificate for 127.0.0.1, made with the JDK's keytool when the
 * server starts. {@link #clientContext()} trusts that certificate alone, as a device that
 * installed it would.
 */
final class Tls {
	private static final String ALIAS = "stub-server";
	private static final char[] PASSWORD = "stub-server".toCharArray();

	private final KeyStore keys;

	Tls() throws IOException {
		Path file = Files.createTempFile("stub-server", ".p12");
		Files.delete(file);
		String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
		Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048",
				"-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
				"-keystore", file.toString(), "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
				.redirectErrorStream(true).start();
		try (InputStream in = p.getInputStream()) {
			String out = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			if (p.waitFor() != 0) {
				throw new IOException("keytool: " + out);
			}
			keys = KeyStore.getInstance("PKCS12");
			try (InputStream ks = Files.newInputStream(file)) {
				keys.load(ks, PASSWORD);
			}
		} catch (InterruptedException | GeneralSecurityException e) {
			throw new IOException(e);
		} finally {
			Files.deleteIfExists(file);
		}
	}

	SSLContext serverContext() throws GeneralSecurityException {
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	SSLContext clientContext() throws GeneralSecurityException, IOException {
		KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
		trusted.load(null, null);
		trusted.setCertificateEntry(ALIAS, keys.getCertificate(ALIAS));
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trusted);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(null, tmf.getTrustManagers(), null);
		return ctx;
	}
}
