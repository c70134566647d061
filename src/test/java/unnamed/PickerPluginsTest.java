package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.RecordPluginTest.args;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PickerPluginsTest {
    static final String IMAGES = "plugins.flutter.io/image_picker_android";
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    final DartDriver dart = new DartDriver(activity.flutterEngine);
    final File photo = new File(activity.getCacheDir(), "photo.jpg");

    /** The chooser answers the file; photo is a 400x300 JPEG. */
    void picks(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        dart.whileWaiting = () -> {
            ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
            if (chooser != null) {
                shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            }
        };
    }

    @Test
    public void pickImageScalesAndRetrieveAnswersTheLostResultOnce() throws Exception {
        picks(photo);
        String scaled = (String) dart.call(IMAGES, "pickImage", args("source", 1, "maxWidth", 100.0, "maxHeight", 100.0, "imageQuality", 80));
        Bitmap out = BitmapFactory.decodeFile(scaled);
        assertEquals(Arrays.asList(100, 75), Arrays.asList(out.getWidth(), out.getHeight()));
        assertEquals(Arrays.asList(scaled), ((Map) dart.call(IMAGES, "retrieve", null)).get("pathList"));
        assertNull(dart.call(IMAGES, "retrieve", null));
        // No limits at full quality answer the copy as it is.
        String copy = (String) dart.call(IMAGES, "pickImage", args("source", 1));
        assertTrue(copy.endsWith("/image_picker_photo.jpg"));
        // An unreadable pick answers an error, saved with the earlier path.
        picks(new File("/missing.jpg"));
        assertEquals("no_access", ((FlutterException) dart.call(IMAGES, "pickImage", args("source", 1))).code);
        Map lost = (Map) dart.call(IMAGES, "retrieve", null);
        assertEquals(Arrays.asList("no_access", copy), Arrays.asList(lost.get("errorCode"), lost.get("path")));
    }

    @Test
    public void filePickerAnswersTheCopiedFiles() throws Exception {
        picks(photo);
        List<Map> files = (List<Map>) dart.call("miguelruivo.flutter.plugins.filepicker", "any", args("allowMultipleSelection", false));
        File copy = new File(activity.getCacheDir(), "file_picker/photo.jpg");
        assertEquals(Arrays.asList(copy.getPath(), "photo.jpg", photo.length()), Arrays.asList(files.get(0).get("path"), files.get(0).get("name"), files.get(0).get("size")));
    }
}
