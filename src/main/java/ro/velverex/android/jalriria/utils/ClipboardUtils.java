/*
 * Shares a typed object through the system clipboard in encrypted form. Saving turns the event
 * into text through the listener, encrypts an identifier and that text with AES in CBC mode under
 * the key from Defines and a fixed IV, and places a one-entry JSON object mapping the encrypted
 * identifier to the encrypted payload on the clipboard. Reading encrypts the same identifier
 * again, scans each clipboard item for it, and decrypts the matching value. While the key stays
 * the same, an identifier always encrypts to the same Base64 string, which is what lets the reader
 * find the entry by a plain text search. Both public calls run their work in an RxJava chain and
 * report to a ClipboardListener, with an empty string meaning no result.
 */
package ro.velverex.android.jalriria.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import ro.velverex.android.jalriria.core.Defines;

/**
 * T is the type of event handed to saveEncryptedDataToClipboard and passed on to
 * ClipboardListener.buildObject.
 */
public class ClipboardUtils<T> {

    private static final String TAG = "ClipboardUtils";

    private static final String ALGORITHM_AES = "AES";

    private static final String CHARSET_UTF8 = "UTF-8";

    private static final String CYPHER_TYPE = "AES/CBC/PKCS5Padding";

    /**
     * Initialization vector used by both cipher directions; CBC needs it to be 16 bytes, one AES
     * block, and decryption only succeeds with the same bytes that were used to encrypt.
     */
    private byte[] ivBytes = new byte[]{0, 1, 1, 0, 1, 1, 0, 0, 1, 1, 1, 0, 0, 0, 0, 1};

    /**
     * Reverses encryptWithAES256: Base64-decodes the text, decrypts it with the key from Defines
     * and the fixed IV, and returns the plain text, or null if any of the caught encoding, key,
     * padding or algorithm errors occurs, for example when padding checks fail on data encrypted
     * under another key.
     */
    private String decryptWithAES256(String data) {
        byte[] encryptionKey;
        try {
            encryptionKey = Defines.EncryptionKey().getBytes(CHARSET_UTF8);

            byte[] encryptedTextBytes = Base64.decode(data, Base64.NO_WRAP);
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);

            // The key bytes are used as given, so their length must be a valid AES key size of 16,
            // 24 or 32 bytes, or init throws InvalidKeyException and the method returns null.
            SecretKeySpec newKey = new SecretKeySpec(encryptionKey, ALGORITHM_AES);
            Cipher cipher = Cipher.getInstance(CYPHER_TYPE);
            cipher.init(Cipher.DECRYPT_MODE, newKey, ivSpec);

            return new String(cipher.doFinal(encryptedTextBytes));
        } catch (UnsupportedEncodingException | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Encrypts the UTF-8 bytes of data and returns them Base64-encoded without line breaks, or
     * null on any caught cipher error; PKCS5 padding rounds the output up to whole 16-byte blocks,
     * so a 10-byte input gives 16 bytes and a 16-byte input gives 32.
     */
    private String encryptWithAES256(String data) {
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Defines.EncryptionKey().getBytes(CHARSET_UTF8), ALGORITHM_AES);
            Cipher cipher = Cipher.getInstance(CYPHER_TYPE);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec);

            byte[] encryptedData = cipher.doFinal(data.getBytes(CHARSET_UTF8));

            return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * One worker thread shared by both clipboard chains; only the emission from Observable.just
     * happens on it.
     */
    private Scheduler clipboardThread = Schedulers.newThread();

    /**
     * Looks for the entry written by saveEncryptedDataToClipboard for the same identifier and
     * passes its decrypted text to listener.onSuccess, or an empty string when the clipboard is
     * empty, encryption fails, or no item yields a decryptable value.
     */
    @SuppressLint("CheckResult")
    public void retrieveEncryptedDataFromClipboard(final Context context,final String identifier, final ClipboardListener listener) {
        // Because observeOn comes before map, the clipboard reading below runs on the main thread,
        // not on clipboardThread.
        Observable.just(identifier)
                .subscribeOn(clipboardThread)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String input) throws Exception {
                        ClipboardManager clipboard = (ClipboardManager)
                                context.getSystemService(Context.CLIPBOARD_SERVICE);

                        ClipData clipboardData = clipboard.getPrimaryClip();
                        if (clipboardData == null)
                            return "";

                        // Gives the same string that was used as the JSON key when saving, as long
                        // as the key and IV are unchanged.
                        String encryptedIdentifier = encryptWithAES256(identifier);

                        for (int i = 0; i< clipboardData.getItemCount(); i++) {
                            // parse clipboard content
                            CharSequence text = clipboardData.getItemAt(i).getText();
                            String data = text != null ? text.toString() : null;

                            // Checked inside the loop, so a clip with zero items reaches the final
                            // empty-string return instead.
                            if (encryptedIdentifier == null)
                                return "";

                            // contains is only a quick pre-filter; the JSON lookup below does the
                            // real match. Example: an item {"K":"P"} with K equal to
                            // encryptedIdentifier parses, getString(K) gives P, and P decrypts to
                            // the saved text.
                            if (data != null && data.length() > 0 && data.contains(encryptedIdentifier)) {
                                Log.d(TAG, "Found FreeNow object in clipboard");
                                Log.d(TAG, "Identifier = " + decryptWithAES256(encryptedIdentifier));
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    String freeNowData = jsonObject.getString(encryptedIdentifier);
                                    String decrypted = decryptWithAES256(freeNowData);
                                    // A value that fails to decrypt comes back as null and the
                                    // loop moves on to the next item.
                                    if (decrypted != null)
                                        return decrypted;
                                } catch (Exception e) {
                                    // Text that contains the identifier but is not JSON, or lacks
                                    // it as a key, throws above; the item is skipped and the loop
                                    // continues.
                                    e.printStackTrace();
                                }
                            }
                        }
                        return "";
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.d(TAG, "Decrypted data = " + s);
                        // Also called on a miss, with an empty string, so the listener has to
                        // treat empty as not found.
                        listener.onSuccess(s);
                    }
                });
    }

    /**
     * Encrypts the listener's text form of event, stores it under the encrypted identifier, and
     * reports the written JSON, or an empty string if encryption or the clipboard write fails;
     * with a null listener nothing happens, since it is needed both to build the text and to
     * report.
     */
    @SuppressLint("CheckResult")
    public void saveEncryptedDataToClipboard(final Context context, final String identifier, final T event, final ClipboardListener clipboardListener) {

        if (clipboardListener == null)
            return;

        // As in the reader, map runs on the main thread because observeOn precedes it.
        Observable.just(event)
                .subscribeOn(clipboardThread)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<T, String>() {
                    @Override
                    public String apply(T input) {

                        String clearText = clipboardListener.buildObject(input);
                        String encryptedIdentifier = encryptWithAES256(identifier);
                        if (encryptedIdentifier == null)
                            return "";

                        String encryptedPayload = encryptWithAES256(clearText);
                        if (encryptedPayload == null)
                            return "";

                        Log.d(TAG, "clear text = " + clearText);

                        // Building the JSON by hand works here because both parts are Base64
                        // without line wrapping, whose characters never need JSON escaping; the
                        // result has the form {"id":"payload"}, the shape the reader parses.
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("{\"");
                        stringBuilder.append(encryptedIdentifier);
                        stringBuilder.append("\":\"");
                        stringBuilder.append(encryptedPayload);
                        stringBuilder.append("\"");
                        stringBuilder.append("}");

                        try {
                            ClipboardManager clipboard = (ClipboardManager)
                                    context.getSystemService(Context.CLIPBOARD_SERVICE);

                            // The clip label is the encrypted identifier, but the reader matches
                            // on item text, not on the label.
                            ClipData clipboardData = ClipData.newPlainText(encryptedIdentifier, stringBuilder.toString());
                            // set clipboard data
                            clipboard.setPrimaryClip(clipboardData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                        return stringBuilder.toString();
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.d(TAG, "result = " + s);
                        clipboardListener.onSuccess(s);
                    }
                });
    }

    /**
     * Supplies the text form of an event for saving and receives the result of either clipboard
     * call.
     */
    public interface ClipboardListener<T> {
        String buildObject(T event);
        void onSuccess(String data);
    }
}
