/*
 * Lets a screen pick an .xlsx document through the system content picker and then read the chosen
 * content URI. The instance picker needs registerLauncher to be called before chooseExcelFile,
 * while the static picker registers and launches in one call. Both pickers pass only non-null URIs
 * to OnFileSelectedListener. The remaining methods resolve a display name, copy the bytes into the
 * app cache, or Base64-encode them, each working from the URI alone.
 */
package ru.landeno.memoword.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Launcher set by registerLauncher; while it is null, chooseExcelFile does nothing.
     */
    private ActivityResultLauncher<String> getContent;

    // Метод для запуска выбора файла с форматом .xlsx
    public void chooseExcelFile() {
        if (getContent != null) {
            getContent.launch("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        }
    }

    // Метод для регистрации ActivityResultLauncher
    public void registerLauncher(Fragment fragment, OnFileSelectedListener listener) {
        // A Fragment must register before it reaches the CREATED state, so call this during its
        // initialization and not later, for example in a click handler.
        getContent = fragment.registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                uri -> {
                    // A null URI means the picker was closed without a choice, and in that case
                    // the listener is not called.
                    if (uri != null) {
                        listener.onFileSelected(uri);
                    }
                }
        );
    }

    // Статический метод для инициализации выбора файла
    public static void chooseExcelFile(FragmentActivity activity, OnFileSelectedListener listener) {
        // Registers on the activity's registry under one key, which is allowed in any state, and
        // launches at once; a later call replaces the callback.
        activity.getActivityResultRegistry().register("chooseExcelFile",
                new ActivityResultContracts.GetContent(),
                uri -> {
                    if (uri != null) {
                        listener.onFileSelected(uri);
                    }
                }
        ).launch("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
    }

    public String getFileNameFromUri(Context context, Uri uri) {
        String fileName = null;

        // Проверяем схему URI (например, "content" или "file")
        if (uri.getScheme().equals("content")) {
            // Используем ContentResolver для получения имени файла
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                // Try-with-resources closes the cursor. A null cursor or an empty result leaves
                // fileName null, so the path fallback runs.
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    // getColumnIndex returns -1 when the provider has no display-name column, so
                    // that case also falls back instead of throwing.
                    if (nameIndex >= 0) {
                        fileName = cursor.getString(nameIndex);
                    }
                }
            }
        }

        // Если имя файла не удалось получить через ContentResolver, пробуем другой способ
        if (fileName == null) {
            fileName = uri.getPath();
            // Удаляем путь, оставляя только имя файла
            int cut = fileName != null ? fileName.lastIndexOf('/') : -1;
            if (cut != -1) {
                fileName = fileName.substring(cut + 1);
            }
        }

        return fileName;
    }

    /**
     * Reads the whole content into memory, so memory use grows with the file size. Returns null
     * when the resolver gives no stream, or when an IOException is raised, after logging it.
     */
    public static String uriToBase64(Context context, Uri uri) {
        String base64 = null;
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            if (inputStream != null) {
                byte[] bytes = getBytesFromInputStream(inputStream);
                // DEFAULT mode breaks the output into lines of 76 characters and adds a trailing
                // newline, so any decoder must accept line breaks.
                base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return base64;
    }

    private static byte[] getBytesFromInputStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len;
        // Each pass copies only as many bytes as read returned, until read returns -1; a 2500-byte
        // stream could arrive as 1024, 1024 and 452 bytes.
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    /**
     * Copies the content into a file in the app cache, named after the source, and returns that
     * file. Exceptions raised while copying are logged and rethrown, and a partly written file may
     * be left behind.
     */
    public static File getFileFromUri(Context context, Uri uri) throws Exception {
        File file = null;
        String fileName = getFileName(context, uri);
        // Отбрасываем путь из имени, чтобы файл не вышел за пределы кэша
        if (fileName != null) {
            // Keeps only the last name component, so primary:Download/words.xlsx becomes
            // words.xlsx.
            fileName = new File(fileName).getName();
        }
        file = new File(context.getCacheDir(), fileName);
        // createNewFile returns false when the file already exists. FileOutputStream then
        // truncates it, so an earlier copy with the same name is overwritten.
        file.createNewFile();

        try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
             OutputStream outputStream = new java.io.FileOutputStream(file)) {

            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e; // Пробрасываем исключение дальше
        }

        return file;
    }

    private static String getFileName(Context context, Uri uri) {
        String result = null;
        // As in getFileNameFromUri, the URI needs a scheme because equals is called on
        // getScheme().
        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // This MediaStore constant names the same _display_name column as
                    // OpenableColumns. getColumnIndexOrThrow throws IllegalArgumentException when
                    // that column is absent, whereas getFileNameFromUri falls back instead.
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                    result = cursor.getString(columnIndex);
                }
            }
        }
        if (result == null) {
            // getLastPathSegment returns the decoded segment, which can contain slashes once %2F
            // is decoded; getFileFromUri strips these off.
            result = uri.getLastPathSegment();
        }
        return result;
    }

    // Интерфейс для обратного вызова
    public interface OnFileSelectedListener {
        void onFileSelected(Uri uri);
    }
}
