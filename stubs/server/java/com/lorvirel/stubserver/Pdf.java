package com.lorvirel.stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a one-page PDF of text lines (Helvetica; characters outside Latin-1 are written as
 * "?"): the call-back visit record the app shows.
 */
final class Pdf {
	private Pdf() {
	}

	static byte[] lines(List<String> lines) {
		StringBuilder content = new StringBuilder("BT /F1 12 Tf 50 800 Td 16 TL\n");
		for (String line : lines) {
			content.append('(').append(escape(line)).append(") Tj T*\n");
		}
		content.append("ET\n");
		List<String> objects = new ArrayList<>();
		objects.add("<< /Type /Catalog /Pages 2 0 R >>");
		objects.add("<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
		objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>");
		objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
		byte[] stream = content.toString().getBytes(StandardCharsets.ISO_8859_1);
		objects.add("<< /Length " + stream.length + " >>\nstream\n" + content + "endstream");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		List<Integer> offsets = new ArrayList<>();
		write(out, "%PDF-1.4\n");
		for (int i = 0; i < objects.size(); i++) {
			offsets.add(out.size());
			write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
		}
		int xref = out.size();
		StringBuilder tail = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
		for (int off : offsets) {
			tail.append(String.format("%010d 00000 n \n", off));
		}
		tail.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		write(out, tail.toString());
		return out.toByteArray();
	}

	private static String escape(String s) {
		StringBuilder b = new StringBuilder();
		for (char ch : (s == null ? "" : s).toCharArray()) {
			b.append(ch > 0xFF ? '?' : ch == '(' || ch == ')' || ch == '\\' ? "\\" + ch : String.valueOf(ch));
		}
		return b.toString();
	}

	private static void write(ByteArrayOutputStream out, String s) {
		byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
		out.write(b, 0, b.length);
	}
}
