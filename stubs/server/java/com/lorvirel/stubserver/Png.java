package com.lorvirel.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Writes RGB PNG images: solid placeholders (the CMS modules' art, seeded files) and the graphic
 * code's digits.
 */
final class Png {
	static final int MAX_SIDE = 2048;

	private Png() {
	}

	/** A w×h image of one colour given as RRGGBB hex (bad input gives grey). */
	static byte[] solid(int w, int h, String rrggbb) {
		int width = Math.max(1, Math.min(MAX_SIDE, w));
		int height = Math.max(1, Math.min(MAX_SIDE, h));
		int rgb;
		try {
			rgb = Integer.parseInt(rrggbb.replace("#", ""), 16) & 0xFFFFFF;
		} catch (RuntimeException e) {
			rgb = 0x9E9E9E;
		}
		int[] px = new int[width * height];
		java.util.Arrays.fill(px, rgb);
		return encode(width, height, px);
	}

	/** 3×5 glyphs of the digits, one row per 3 bits. */
	private static final int[][] DIGITS = { { 7, 5, 5, 5, 7 }, { 2, 6, 2, 2, 7 }, { 7, 1, 7, 4, 7 }, { 7, 1, 7, 1, 7 },
			{ 5, 5, 7, 1, 1 }, { 7, 4, 7, 1, 7 }, { 7, 4, 7, 5, 7 }, { 7, 1, 1, 1, 1 }, { 7, 5, 7, 5, 7 }, { 7, 5, 7, 1, 7 } };

	/** The digits of the text drawn dark on light, each glyph cell scale pixels (the graphic code image). */
	static byte[] digits(String text, int scale) {
		int n = text.length();
		int width = (n * 4 + 1) * scale;
		int height = 7 * scale;
		int[] px = new int[width * height];
		java.util.Arrays.fill(px, 0xF2F2F2);
		for (int i = 0; i < n; i++) {
			int d = Character.digit(text.charAt(i), 10);
			for (int row = 0; row < 5 && d >= 0; row++) {
				for (int col = 0; col < 3; col++) {
					if ((DIGITS[d][row] & (4 >> col)) != 0) {
						for (int y = 0; y < scale; y++) {
							for (int x = 0; x < scale; x++) {
								px[((row + 1) * scale + y) * width + (i * 4 + 1 + col) * scale + x] = 0x1565C0;
							}
						}
					}
				}
			}
		}
		return encode(width, height, px);
	}

	/** An RGB PNG of the pixels (0xRRGGBB, row by row). */
	static byte[] encode(int width, int height, int[] px) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(raw, new Deflater(Deflater.BEST_COMPRESSION))) {
				byte[] row = new byte[1 + width * 3];
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
						int rgb = px[y * width + x];
						row[1 + x * 3] = (byte) (rgb >> 16);
						row[2 + x * 3] = (byte) (rgb >> 8);
						row[3 + x * 3] = (byte) rgb;
					}
					z.write(row);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(out);
			d.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream h2 = new DataOutputStream(ihdr);
			h2.writeInt(width);
			h2.writeInt(height);
			h2.write(new byte[] { 8, 2, 0, 0, 0 });
			chunk(d, "IHDR", ihdr.toByteArray());
			chunk(d, "IDAT", raw.toByteArray());
			chunk(d, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}
}
