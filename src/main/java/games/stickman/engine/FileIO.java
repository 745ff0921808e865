/*
 * Opens streams on files: readFile and writeFile use the app's private storage, and readAsset uses
 * the packaged assets, which can only be read. The caller owns each returned stream and must close
 * it.
 */
package games.stickman.engine;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files in the app's private storage, and read-only assets.
 */
public class FileIO {
    private final Context context;

    public FileIO(Context context) {
        this.context = context;
    }

    public InputStream readFile(String fileName) throws IOException {
        return context.openFileInput(fileName);
    }

    public OutputStream writeFile(String fileName) throws IOException {
        // MODE_PRIVATE replaces an existing file's content instead of appending to it.
        return context.openFileOutput(fileName, Context.MODE_PRIVATE);
    }

    public InputStream readAsset(String fileName) throws IOException {
        return context.getAssets().open(fileName);
    }
}
