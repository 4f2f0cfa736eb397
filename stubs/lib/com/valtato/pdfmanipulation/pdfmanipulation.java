// Stand-in for com.valtato.pdfmanipulation.pdfmanipulation, the PDF library of the signing client: it
// fills the form of a PDF and stamps a signature picture (and the photos taken) into it, with the
// served iText 2.1.7 (com.lowagie). Coordinates are PDF points from the bottom-left corner of the page;
// page numbers start at 1, and a page number out of range means the last page (of the document, not
// of the photo pages added to it). Text (dates) is set in
// Helvetica, so only Latin characters and digits show.
package com.valtato.pdfmanipulation;

import android.util.Xml;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.valtato.signpad.util.DataSecurityUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class pdfmanipulation {

	private static final float MARGIN = 36f;

	/**
	 * Writes pdfBytes to targetPath with its form filled from xmlData: each child element of the
	 * root (e.g. <Root><productName>…</productName></Root>) sets the form field of the same name, if
	 * the form has it. The form is flattened.
	 */
	public static void FillFormData(byte[] pdfBytes, String xmlData, String targetPath)
			throws IOException, DocumentException {
		Map<String, String> values = readValues(xmlData);
		PdfReader reader = new PdfReader(pdfBytes);
		FileOutputStream out = new FileOutputStream(targetPath);
		try {
			PdfStamper stamper = new PdfStamper(reader, out);
			AcroFields form = stamper.getAcroFields();
			for (Map.Entry<String, String> value : values.entrySet()) {
				if (form.getField(value.getKey()) != null) {
					form.setField(value.getKey(), value.getValue());
				}
			}
			stamper.setFormFlattening(true);
			stamper.close();
		} finally {
			out.close();
			reader.close();
		}
	}

	/**
	 * Stamps the signature picture signImagePath into the rectangle (x, y, width, height) of page
	 * pageNo and writes the result to destPath. The source is srcPath, or destPath itself when an
	 * earlier signature of the same run was already stamped there (destPath not older than srcPath),
	 * so the signatures add up. photoPaths is a comma-separated list of pictures; when enclosePhoto is
	 * "true" each existing one (or else the camera's encrypted copy "<name>-ef.jpg", read with the signing
	 * client's DataSecurityUtil) is added on a page of its own at the end. A non-empty date is written
	 * at (sdateX, sdateY) of page sdatePageNo; addTime writes the stamping time under the signature.
	 * signType and displayName name the signer and the photos; they are not written.
	 * Returns the page number the signature went to.
	 */
	public static int stampImage(String srcPath, String signImagePath, String destPath, String photoPaths,
			String enclosePhoto, String signType, int x, int y, int width, int height, int pageNo,
			String displayName, int sdateX, int sdateY, int sdatePageNo, String sdate, boolean addTime)
			throws IOException, DocumentException {
		return stamp(srcPath, signImagePath, destPath, photoPaths, enclosePhoto,
				new int[][] { { x, y, width, height, pageNo } }, sdateX, sdateY, sdatePageNo, sdate, addTime);
	}

	/**
	 * As stampImage, for a signer who signs for two roles at once (samePersonButtonType is the other
	 * role): the same picture goes into (x, y, width, height) of pageNo and (x2, y2, width2, height2)
	 * of pageNo2. Returns the page number of the first.
	 */
	public static int stampImage_sameperson(String srcPath, String signImagePath, String destPath,
			String photoPaths, String enclosePhoto, String samePersonButtonType, String signType, int x, int y,
			int width, int height, int pageNo, String displayName, int x2, int y2, int width2, int height2,
			int pageNo2, int sdateX, int sdateY, int sdatePageNo, String sdate, boolean addTime)
			throws IOException, DocumentException {
		return stamp(srcPath, signImagePath, destPath, photoPaths, enclosePhoto,
				new int[][] { { x, y, width, height, pageNo }, { x2, y2, width2, height2, pageNo2 } }, sdateX,
				sdateY, sdatePageNo, sdate, addTime);
	}

	private static int stamp(String srcPath, String signImagePath, String destPath, String photoPaths,
			String enclosePhoto, int[][] places, int sdateX, int sdateY, int sdatePageNo, String sdate,
			boolean addTime) throws IOException, DocumentException {
		File src = new File(srcPath);
		File dest = new File(destPath);
		boolean addUp = dest.isFile() && !dest.getCanonicalPath().equals(src.getCanonicalPath())
				&& dest.lastModified() >= src.lastModified();
		PdfReader reader = new PdfReader(readAll(addUp ? dest : src));
		File tmp = new File(destPath + ".tmp");
		FileOutputStream out = new FileOutputStream(tmp);
		int signedPage;
		try {
			PdfStamper stamper = new PdfStamper(reader, out);
			int pages = reader.getNumberOfPages();
			// Pages of the document itself: photo pages added by an earlier signature do not count.
			int docPages = addUp ? Math.min(pages, new PdfReader(readAll(src)).getNumberOfPages()) : pages;
			BaseFont font = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED);
			Image sign = Image.getInstance(signImagePath);
			signedPage = page(places[0][4], docPages);
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
			for (int[] place : places) {
				PdfContentByte over = stamper.getOverContent(page(place[4], docPages));
				over.addImage(sign, place[2], 0, 0, place[3], place[0], place[1]);
				if (addTime) {
					text(over, font, time, place[0], place[1] - 12);
				}
			}
			if (sdate != null && sdate.length() > 0) {
				text(stamper.getOverContent(page(sdatePageNo, docPages)), font, sdate, sdateX, sdateY);
			}
			if ("true".equalsIgnoreCase(enclosePhoto) && photoPaths != null) {
				Rectangle size = reader.getPageSizeWithRotation(1);
				int total = pages;
				for (String photoPath : photoPaths.split(",")) {
					String plain = photoPath.trim();
					String encrypted = plain.replaceAll("\\.jpg$", "-ef.jpg");
					if (plain.length() == 0) {
						continue;
					}
					Image photo;
					if (new File(plain).isFile()) {
						photo = Image.getInstance(plain);
					} else if (new File(encrypted).isFile()) {
						photo = Image.getInstance(DataSecurityUtil.decryptFile(encrypted));
					} else {
						continue;
					}
					photo.scaleToFit(size.getWidth() - 2 * MARGIN, size.getHeight() - 2 * MARGIN);
					photo.setAbsolutePosition((size.getWidth() - photo.getScaledWidth()) / 2,
							(size.getHeight() - photo.getScaledHeight()) / 2);
					total++;
					stamper.insertPage(total, size);
					stamper.getOverContent(total).addImage(photo);
				}
			}
			stamper.close();
		} finally {
			out.close();
			reader.close();
		}
		if (dest.exists() && !dest.delete()) {
			throw new IOException("cannot replace " + destPath);
		}
		if (!tmp.renameTo(dest)) {
			throw new IOException("cannot write " + destPath);
		}
		return signedPage;
	}

	private static int page(int pageNo, int pages) {
		return pageNo >= 1 && pageNo <= pages ? pageNo : pages;
	}

	private static void text(PdfContentByte over, BaseFont font, String text, float x, float y) {
		over.beginText();
		over.setFontAndSize(font, 10);
		over.showTextAligned(PdfContentByte.ALIGN_LEFT, text, x, y, 0);
		over.endText();
	}

	private static byte[] readAll(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toByteArray();
		} finally {
			in.close();
		}
	}

	/** The text of each child element of the root, by element name. */
	private static Map<String, String> readValues(String xml) throws IOException {
		Map<String, String> values = new HashMap<String, String>();
		if (xml == null || xml.trim().length() == 0) {
			return values;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml.trim()));
			int depth = 0;
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG) {
					depth++;
					if (depth == 2) {
						values.put(parser.getName(), parser.nextText());
						depth--;
					}
				} else if (type == XmlPullParser.END_TAG) {
					depth--;
				}
			}
		} catch (XmlPullParserException e) {
			throw new IOException("form data is not XML: " + e.getMessage());
		}
		return values;
	}
}
