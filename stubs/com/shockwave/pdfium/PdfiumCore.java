// Stand-in for the Pdfium Android binding's PdfiumCore: opens a PDF from a file descriptor, counting its page
// objects and checking the password of a document encrypted by the standard RC4 security handler (revisions 2, 3).
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PdfiumCore {
    /** The padding string of the standard security handler. */
    private static final byte[] PAD = new java.math.BigInteger(
            "28BF4E5E4E758A4164004E56FFFA01082E2E00B6D0683E802F0CA9FE6453697A", 16).toByteArray();

    public PdfDocument newDocument(ParcelFileDescriptor descriptor, String password) throws IOException {
        // Pages are counted by matching "/Type /Page" in the raw bytes, so page objects inside
        // compressed object streams are not seen, where Pdfium walks the page tree.
        byte[] bytes = new byte[(int) descriptor.getStatSize()];
        new DataInputStream(new FileInputStream(descriptor.getFileDescriptor())).readFully(bytes);
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        Matcher pages = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(text);
        int count = 0;
        while (pages.find()) {
            count++;
        }
        if (!text.startsWith("%PDF-") || count == 0) {
            throw corrupted();
        }
        Matcher encrypt = Pattern.compile("/Encrypt\\s+(\\d+)\\s+(\\d+)\\s+R").matcher(text);
        if (encrypt.find()) {
            Matcher object = Pattern.compile("(?<!\\d)" + encrypt.group(1) + "\\s+" + encrypt.group(2) + "\\s+obj").matcher(text);
            if (!object.find()) {
                throw corrupted();
            }
            checkPassword(text.substring(object.end(), text.indexOf("endobj", object.end())), string(text, "/ID\\s*\\["),
                    password == null ? "" : password);
        }
        PdfDocument document = new PdfDocument(descriptor, password);
        document.pageCount = count;
        return document;
    }

    public int getPageCount(PdfDocument document) {
        return document.pageCount;
    }

    /** Computes the file key from the user password (algorithm 2) and compares the /U entry it gives (4, 5). */
    private static void checkPassword(String dict, byte[] id, String password) throws IOException {
        int revision = number(dict, "/R");
        int p = number(dict, "/P");
        // Only the RC4 handler's revisions 2 and 3 are checked here, while Pdfium also opens
        // documents of revision 4 and above (AES).
        if (revision > 3) {
            throw new IOException("Unsupported security handler revision " + revision);
        }
        int length = revision == 2 ? 5 : (dict.contains("/Length") ? number(dict, "/Length") / 8 : 5);
        byte[] u = string(dict, "/U");
        byte[] check;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] given = password.getBytes(StandardCharsets.ISO_8859_1);
            md5.update(Arrays.copyOf(given, Math.min(given.length, 32)));
            md5.update(PAD, 0, 32 - Math.min(given.length, 32));
            md5.update(string(dict, "/O"));
            md5.update(new byte[]{(byte) p, (byte) (p >> 8), (byte) (p >> 16), (byte) (p >> 24)});
            byte[] key = md5.digest(id);
            for (int i = 0; revision == 3 && i < 50; i++) {
                key = md5.digest(Arrays.copyOf(key, length));
            }
            key = Arrays.copyOf(key, length);
            if (revision == 2) {
                check = rc4(key, PAD);
            } else {
                md5.update(PAD);
                check = rc4(key, md5.digest(id));
                for (int i = 1; i < 20; i++) {
                    byte[] round = key.clone();
                    for (int k = 0; k < round.length; k++) {
                        round[k] ^= i;
                    }
                    check = rc4(round, check);
                }
                u = Arrays.copyOf(u, 16);
            }
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        if (!Arrays.equals(check, u)) {
            // A plain IOException here, where the Pdfium binding throws PdfPasswordException, a
            // subclass of IOException, for a missing or wrong password.
            throw new IOException("Password required or incorrect password.");
        }
    }

    private static IOException corrupted() {
        return new IOException("File not in PDF format or corrupted.");
    }

    private static byte[] rc4(byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("ARCFOUR");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ARCFOUR"));
        return cipher.doFinal(data);
    }

    private static int number(String dict, String key) throws IOException {
        Matcher m = Pattern.compile(key + "\\s+(-?\\d+)").matcher(dict);
        if (!m.find()) {
            throw corrupted();
        }
        return Integer.parseInt(m.group(1));
    }

    /** The string after key: a hex string, or a literal string with its escapes. */
    private static byte[] string(String text, String key) throws IOException {
        Matcher m = Pattern.compile(key + "\\s*([<(])").matcher(text);
        if (!m.find()) {
            throw corrupted();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = m.end();
        if (m.group(1).equals("<")) {
            String hex = text.substring(i, text.indexOf('>', i)).replaceAll("\\s", "") + "0";
            for (int k = 0; k + 1 < hex.length(); k += 2) {
                out.write(Integer.parseInt(hex.substring(k, k + 2), 16));
            }
            return out.toByteArray();
        }
        for (int depth = 1; ; i++) {
            char c = text.charAt(i);
            if (c == '\\') {
                c = text.charAt(++i);
                int octal = 0;
                int digits = 0;
                while (digits < 3 && text.charAt(i) >= '0' && text.charAt(i) <= '7') {
                    octal = octal * 8 + text.charAt(i++) - '0';
                    digits++;
                }
                if (digits > 0) {
                    i--;
                    out.write(octal);
                } else if (c != '\r' && c != '\n') {
                    int escape = "nrtbf".indexOf(c);
                    out.write(escape < 0 ? c : "\n\r\t\b\f".charAt(escape));
                } else if (c == '\r' && text.charAt(i + 1) == '\n') {
                    i++;
                }
            } else if (c == ')' && --depth == 0) {
                return out.toByteArray();
            } else {
                depth += c == '(' ? 1 : 0;
                out.write(c);
            }
        }
    }
}
