/*
 * Reads and writes one query text file in a PostgresClient folder on shared storage. On Android 11
 * and newer it goes through MediaStore, looking the file up by display name among entries whose
 * relative path is the Documents folder plus that subfolder. On older versions it uses plain files
 * under the external storage root. The constructor fixes the context, the file name and the
 * starting text; writeQuery saves that text, and readQuery returns the file's text, with failures
 * reported only as Toast messages.
 */
package zalnelix.postgresclient;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

public class FileQuery {
    /**
     * Holds the text to write and is also where readQuery builds its result, so it starts out as
     * the text passed to the constructor.
     */
    private String cConteud = "";
    /**
     * Subfolder with a leading and trailing slash, so it can sit between a base path and a file
     * name or follow Environment.DIRECTORY_DOCUMENTS.
     */
    private final String cDirProj = "/PostgresClient/";
    private String cFile = "";
    private Context context = null;

    public FileQuery(Context contextPar, String cNameFile, String cDataQuery){
        context = contextPar;
        cConteud = cDataQuery;
        cFile = cNameFile;
    }

    public String readQuery(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            Uri collection = MediaStore.Files.getContentUri("external");
            String selection = MediaStore.Files.FileColumns.RELATIVE_PATH + "=?";
            String[] selectionArgs = { Environment.DIRECTORY_DOCUMENTS + cDirProj };
            // All entries under the folder are returned, whatever their type or extension; the
            // name test happens in the loop below.
            Cursor cursor = context.getContentResolver().query(collection, null, selection, selectionArgs, null);
            Uri contentUri = null;
            long id;
            if (Objects.requireNonNull(cursor).getCount() == 0) {
                Toast.makeText(context, "No file found in \"" + Environment.DIRECTORY_DOCUMENTS + cDirProj, Toast.LENGTH_LONG).show();
            }
            else {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME));
                    // The name match is exact and case-sensitive, and the first matching row wins.
                    if (name.equals(cFile)) {
                        id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                        contentUri = ContentUris.withAppendedId(collection, id);
                        break;
                    }
                }
                if (contentUri == null) {
                    Toast.makeText(context, cFile + " not found", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        InputStream ins = context.getContentResolver().openInputStream(contentUri);
                        // read may return fewer bytes than asked, so it runs until the end.
                        ByteArrayOutputStream reader = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int n; (n = Objects.requireNonNull(ins).read(buffer)) > 0; )
                            reader.write(buffer, 0, n);
                        ins.close();
                        // The bytes are decoded as UTF-8 and replace the starting text completely.
                        cConteud = new String(reader.toByteArray(), StandardCharsets.UTF_8);

                    } catch (IOException ignore) {
                        // On a read failure the text stays as it was given to the constructor.
                        Toast.makeText(context, "Fail to read file", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            cursor.close();
        } else {
            try {
                File destino = new File(Environment.getExternalStorageDirectory() + cDirProj);
                String line;
                File file = new File(destino, cFile);
                BufferedReader reader = new BufferedReader(new FileReader(file));
                try {
                    while ((line = reader.readLine()) != null) {
                        // Here each line is appended, with a newline, to the starting text: with
                        // an empty start, a file holding the lines a and b yields a, newline, b,
                        // newline.
                        cConteud += line + "\n";
                    }
                    reader.close();
                } catch (NumberFormatException | IOException ex) {
                    Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (FileNotFoundException ex) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        // If no file was found or reading failed, the result is the constructor's text unchanged.
        return cConteud;
    }

    public void writeQuery(){
        // Stays true unless an existing file of the same name is found, in which case that file is
        // overwritten and no new one is made.
        boolean lCreate = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            try {
                Uri collection = MediaStore.Files.getContentUri("external");
                String selection = MediaStore.Files.FileColumns.RELATIVE_PATH + "=?";
                String[] selectionArgs = { Environment.DIRECTORY_DOCUMENTS + cDirProj };
                Cursor cursor = context.getContentResolver().query(collection, null, selection, selectionArgs, null);
                Uri contentUri = null;
                long id;
                if (Objects.requireNonNull(cursor).getCount() != 0) {
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME));
                        if (name.equals(cFile)) {
                            id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                            contentUri = ContentUris.withAppendedId(collection, id);
                            break;
                        }
                    }
                    if (contentUri != null) {
                        lCreate = false;
                        try {
                            // Mode rwt opens for writing and truncates, so the old content is
                            // dropped rather than partly overwritten by shorter text.
                            OutputStream ins = context.getContentResolver().openOutputStream(contentUri, "rwt");
                            // getBytes uses the platform default charset, which is UTF-8 on
                            // Android and so matches how readQuery decodes.
                            Objects.requireNonNull(ins).write(cConteud.getBytes());
                            ins.close();
                            Toast.makeText(context, "Query written", Toast.LENGTH_SHORT).show();

                        } catch (IOException ignore) {
                            Toast.makeText(context, "Fail to write file", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                cursor.close();
                // A new MediaStore entry is created with the name, an SQL MIME type and the
                // relative path, and the text is written into the returned URI.
                if (lCreate) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, cFile);
                    values.put(MediaStore.Files.FileColumns.MIME_TYPE, "application/sql");
                    values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + cDirProj);
                    Uri fileUri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
                    OutputStream fileOutputStream = context.getContentResolver().openOutputStream(Objects.requireNonNull(fileUri));
                    Objects.requireNonNull(fileOutputStream).write(cConteud.getBytes());
                    fileOutputStream.close();
                    Toast.makeText(context, "Query saved", Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                // Any failure in this branch, including a null cursor or a failed insert, ends
                // here with a Toast and no further attempt.
                Toast.makeText(context, "Error create directory: \n " + ex, Toast.LENGTH_SHORT).show();
                ex.printStackTrace();
            }
        }
        else {
            try {
                File destino = new File(Environment.getExternalStorageDirectory()+ cDirProj);
                // The folder is created on the first save, and if that fails nothing is written.
                if (!destino.exists())
                    if (!destino.mkdirs()) {
                        Toast.makeText(context, "Error create directory", Toast.LENGTH_LONG).show();
                        return;
                    }

                File file = new File(destino, cFile);
                // FileWriter replaces an existing file of that name.
                BufferedWriter writer = new BufferedWriter(new FileWriter(file));
                writer.write(cConteud);
                writer.close();

                Toast.makeText(context, "Query saved", Toast.LENGTH_LONG).show();

            } catch (IOException ex) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            catch (Exception e){
                Toast.makeText(context, "Error create directory: \n " + e, Toast.LENGTH_SHORT).show();
            }
        }

    }
}
