package cyretix.paradva.dailyfitness.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the exercise GIFs into the cache directory, where every screen loads them from as
 * exercise&lt;key&gt;.gif. This build ships one placeholder GIF, assets/exercise.gif, and copies it
 * under each key.
 */
public class Utility {

    private final Context context;

    public Utility(Context context) {
        this.context = context;
    }

    public void DecryptData(String key) {
        File gif = new File(context.getCacheDir(), "exercise" + key + ".gif");
        try (InputStream in = context.getAssets().open("exercise.gif");
             OutputStream out = new FileOutputStream(gif)) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
