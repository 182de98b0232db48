package app.listener;

import android.graphics.Bitmap;

import androidx.activity.result.ActivityResult;

import app.bitmap.BitmapDecoder;
import app.decode.DecodingException;
import app.events.EventLog;
import app.image.BitmapDecodeException;
import app.module.Logger;
import androidx.activity.result.ActivityResultCallback;
import app.support.ResultCallback2;
import com.drasavik.main.ui.activity.MainActivity;

import java.io.IOException;

public final class BitmapResultHandler implements ActivityResultCallback, ResultCallback2 {
    /**
     * Logs text together with str followed by i2. For example, str "count=" and i2 3 give
     * "count=3".
     */
    public static void logMessage(int i2, String str, String text) {
        StringBuilder builder = new StringBuilder(str);
        builder.append(i2);
        EventLog.log(text, builder.toString());
    }

    public Bitmap decodeBitmap(int i2, byte[] bArr) throws BitmapDecodeException {
        try {
            return BitmapDecoder.decode(i2, bArr);
        } catch (DecodingException text) {
            // The wrapped error carries both the array length and i2, so a mismatch between the
            // two shows in the message.
            throw new BitmapDecodeException("Could not decode image data with BitmapFactory. (data.length = " + bArr.length + ", input length = " + i2 + ")", text);
        } catch (IOException e2) {
            // IO failures are wrapped without the length details.
            throw new BitmapDecodeException(e2);
        }
    }

    @Override
    public Object get() {
        return "Not all colors were parsed, check if the colors are specified correctly";
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        Logger logger = MainActivity.LOG;
    }
}
