/*
 * Builds a Typeface from fonts a font provider returned, reading the file through the content
 * resolver. impl is a shared instance.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;
import android.provider.FontsContract;

import java.io.IOException;

/** Makes a typeface from a provider's font file. */
public class TypefaceFactory {
    public static final TypefaceFactory impl = new TypefaceFactory();

    /** A typeface from the first font that loaded, or null. */
    public Typeface createTypeface(Context context, FontsContract.FontInfo[] fonts, int style) {
        for (FontsContract.FontInfo font : fonts) {
            // Only fonts the provider returned as OK are tried. The first such font decides the
            // result, and an IO failure while opening it gives null without trying later fonts.
            if (font.getResultCode() != FontsContract.Columns.RESULT_CODE_OK) {
                continue;
            }
            // try-with-resources closes the descriptor once build has returned.
            try (ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(font.getUri(), "r", null)) {
                return file == null ? null : new Typeface.Builder(file.getFileDescriptor()).build();
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }
}
