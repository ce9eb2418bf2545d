/*
 * Stand-in for Android's MediaStore provider (authority "media"), which Robolectric lacks: only what
 * the app calls on content://media/external/file. It keeps each inserted file as a real file under
 * the app's files folder (media/<relative_path>/<display name>) and answers queries from those files.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.RELATIVE_PATH,
            MediaStore.MediaColumns.MIME_TYPE};

    /** One entry a file; the id of an entry is its index plus one. */
    private final List<String[]> entries = new ArrayList<>();
    private File root;

    @Override
    public boolean onCreate() {
        root = new File(getContext().getFilesDir(), "media");
        return true;
    }

    private File file(String relativePath, String name) {
        return new File(new File(root, relativePath), name);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String wanted = null;
        if (selection != null) {
            // Only a RELATIVE_PATH = ? selection is accepted here, and projection and sortOrder
            // are ignored, so every cursor has all six columns in insertion order. Android's
            // provider takes general selections, projections and sort orders.
            if (!selection.replace(" ", "").equals(MediaStore.MediaColumns.RELATIVE_PATH + "=?"))
                throw new IllegalArgumentException("Unsupported selection: " + selection);
            wanted = selectionArgs[0];
        }
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (int i = 0; i < entries.size(); i++) {
            String[] entry = entries.get(i);
            File file = file(entry[1], entry[0]);
            if (file.exists() && (wanted == null || wanted.equals(entry[1])))
                cursor.addRow(new Object[]{i + 1, entry[0], file.lastModified() / 1000, file.length(), entry[1], entry[2]});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        String relativePath = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        File file = file(relativePath, name);
        try {
            if (!file.getParentFile().isDirectory() && !file.getParentFile().mkdirs() || !file.createNewFile())
                return null;
        } catch (IOException e) {
            return null;
        }
        entries.add(new String[]{name, relativePath, values.getAsString(MediaStore.MediaColumns.MIME_TYPE)});
        return ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), entries.size());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int index = (int) ContentUris.parseId(uri) - 1;
        if (index < 0 || index >= entries.size())
            throw new FileNotFoundException(uri.toString());
        String[] entry = entries.get(index);
        return ParcelFileDescriptor.open(file(entry[1], entry[0]), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        int index = (int) ContentUris.parseId(uri) - 1;
        return index >= 0 && index < entries.size() ? entries.get(index)[2] : null;
    }

    /**
     * Always throws here, whereas Android's MediaStore deletes the matching entries.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete");
    }

    /**
     * Always throws here, whereas Android's MediaStore updates the matching entries.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update");
    }
}
