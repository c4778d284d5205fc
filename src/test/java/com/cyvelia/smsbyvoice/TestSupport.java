/*
 * Fakes and helpers shared by the Robolectric tests. The SMS and contacts fakes are
 * ContentProviders registered under their authorities, so the app's own queries, inserts and
 * deletes reach them. serve runs a JDK HttpServer on the loopback address that answers from a map.
 * The click and dialog helpers act on a view, then idle the main looper so the work the action
 * posted has run before the test checks. waitFor repeats that idling in a loop for work done on
 * other threads.
 */
package com.cyvelia.smsbyvoice;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the tests stand in for: the phone's SMS and contacts providers, and the backend and store
 * served on 127.0.0.1.
 */
public class TestSupport {

    /**
     * Runs the main looper until the condition holds (background fetches post their answer there).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of idle, check, then a 10 ms sleep, so a condition gets about ten
        // seconds before the AssertionError. The check comes right after each idle, so a condition
        // that already holds returns without sleeping.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Serves each path's body on 127.0.0.1; returns the base URL, ending in "/".
     */
    public static String serve(Map<String, String> files) throws IOException {
        // Port 0 lets the system pick a free port, which is read back from getAddress for the
        // returned URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The path without its leading slash is the map key, so "/app_config.json" looks up
            // "app_config.json". The map is read on each request, so later changes take effect.
            String body = files.get(exchange.getRequestURI().getPath().substring(1));
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A missing key answers 404 with length -1, meaning no body. A found one answers 200
            // with its UTF-8 byte count, and closing the body stream ends the exchange.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Clicks, then lets ButterKnife's debouncing listener take clicks again.
     */
    public static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void clickPositive() {
        clickButton(android.content.DialogInterface.BUTTON_POSITIVE);
    }

    public static void clickButton(int which) {
        // The latest dialog must be a support-library AlertDialog, or the cast in latestDialog
        // fails. Idling afterwards runs what the button posted.
        latestDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String dialogMessage() {
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * A provider that holds nothing and changes nothing, unless a fake below says otherwise.
     */
    public abstract static class ProviderBase extends ContentProvider {
        /**
         * Returning true reports the provider as created. The other defaults report no type and no
         * inserted row, and change zero rows.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The SMS provider: rows of _id, address, body, date, read, type (1 inbox, 2 sent).
     */
    public static class SmsProvider extends ProviderBase {
        /**
         * Rows in insertion order, each holding _id, address, body, date, read and type. _id and
         * date are Longs and read and type are Integers, which query's casts rely on.
         */
        public final List<Object[]> rows = new ArrayList<>();
        public String lastDeleteSelection;

        public static SmsProvider install() {
            return Robolectric.setupContentProvider(SmsProvider.class, "sms");
        }

        public void add(String address, String body, long date, int type) {
            // The id is the list size plus one at the moment of adding, and every row starts
            // unread.
            rows.add(new Object[]{(long) rows.size() + 1, address, body, date, 0, type});
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The last path segment picks the type: "sent" gives 2 and anything else gives 1. Rows
            // are copied and sorted by date, newest first, before filtering, so rows itself keeps
            // insertion order. The projection, selection and sort order are not used.
            int type = "sent".equals(uri.getLastPathSegment()) ? 2 : 1;
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "address", "body", "date", "read", "type"});
            List<Object[]> sorted = new ArrayList<>(rows);
            sorted.sort((a, b) -> Long.compare((long) b[3], (long) a[3]));
            for (Object[] row : sorted) {
                if ((int) row[5] == type) cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            add(values.getAsString("address"), values.getAsString("body"), values.getAsLong("date"),
                    values.getAsInteger("type"));
            // The returned URI ends in the row count, which is the new row's id while no row has
            // been deleted.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The selection string is kept for tests to check. Only args[0] is used, matched
            // against each id as text, and the method returns how many rows were removed.
            lastDeleteSelection = selection;
            int before = rows.size();
            rows.removeIf(row -> String.valueOf(row[0]).equals(args[0]));
            return before - rows.size();
        }
    }

    /**
     * The contacts provider: the phone list, the lookup by number, and no owner profile.
     */
    public static class ContactsProvider extends ProviderBase {
        /**
         * Static so the instance Robolectric creates can read the map given to install. It stays
         * set across tests until install replaces it.
         */
        public static Map<String, String> contacts;

        public static void install(Map<String, String> numbersByName) {
            contacts = numbersByName;
            Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Paths starting "/data/phones" list every contact as name and number. Paths starting
            // "/phone_lookup" return only the name of the contact whose number equals the last
            // path segment. Any other path, such as the owner profile, gets an empty cursor with
            // the caller's projection.
            boolean lookup = uri.getPath().startsWith("/phone_lookup");
            contacts.forEach((name, number) -> {
                if (uri.getPath().startsWith("/data/phones") || lookup && number.equals(uri.getLastPathSegment())) {
                    cursor.addRow(lookup ? new Object[]{name} : new Object[]{name, number});
                }
            });
            return cursor;
        }
    }
}
