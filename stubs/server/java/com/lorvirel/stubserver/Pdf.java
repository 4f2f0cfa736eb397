package com.lorvirel.stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a one-page PDF of text lines: the call-back visit record the app shows. The text is set in
 * the standard Chinese font STSong-Light (not embedded; readers supply it) with the UniGB-UCS2-H
 * encoding, each character as its two UCS-2 bytes, with a ToUnicode map so the text can be read
 * back.
 */
final class Pdf {
	private Pdf() {
	}

	static byte[] lines(List<String> lines) {
		StringBuilder content = new StringBuilder("BT /F1 12 Tf 50 800 Td 16 TL\n");
		java.util.TreeSet<Integer> highBytes = new java.util.TreeSet<>();
		for (String line : lines) {
			content.append('<');
			for (char ch : (line == null ? "" : line).toCharArray()) {
				content.append(String.format("%04X", (int) ch));
				highBytes.add(ch >> 8);
			}
			content.append("> Tj T*\n");
		}
		content.append("ET\n");
		List<String> objects = new ArrayList<>();
		objects.add("<< /Type /Catalog /Pages 2 0 R >>");
		objects.add("<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
		objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>");
		objects.add("<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] /ToUnicode 8 0 R >>");
		objects.add(stream(content.toString()));
		objects.add("<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1)"
				+ " /Supplement 2 >> /FontDescriptor 7 0 R /DW 1000 /W [1 95 500] >>");
		objects.add("<< /Type /FontDescriptor /FontName /STSong-Light /Flags 4 /FontBBox [-25 -254 1000 880] /ItalicAngle 0 /Ascent 880"
				+ " /Descent -120 /CapHeight 880 /StemV 93 >>");
		// ToUnicode: the codes are the characters' own UCS-2 values (one range per high byte used, at most 100 ranges a block).
		StringBuilder map = new StringBuilder("/CIDInit /ProcSet findresource begin 12 dict begin begincmap\n/CIDSystemInfo << /Registry (Adobe)"
				+ " /Ordering (UCS) /Supplement 0 >> def\n/CMapName /Adobe-Identity-UCS def\n/CMapType 2 def\n1 begincodespacerange\n<0000> <FFFF>\n"
				+ "endcodespacerange\n");
		List<Integer> his = new ArrayList<>(highBytes);
		for (int i = 0; i < his.size(); i += 100) {
			map.append(Math.min(100, his.size() - i)).append(" beginbfrange\n");
			for (int hi : his.subList(i, Math.min(i + 100, his.size()))) {
				map.append(String.format("<%02X00> <%02XFF> <%02X00>\n", hi, hi, hi));
			}
			map.append("endbfrange\n");
		}
		objects.add(stream(map + "endcmap\nCMapName currentdict /CMap defineresource pop\nend\nend\n"));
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

	private static String stream(String text) {
		return "<< /Length " + text.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "endstream";
	}

	private static void write(ByteArrayOutputStream out, String s) {
		byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
		out.write(b, 0, b.length);
	}
}
