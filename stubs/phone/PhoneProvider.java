// Stand-in for the phone's SMS and contacts providers, which Robolectric lacks; register it under the
// authority "sms" or "contacts". Rows go in through insert (content://sms/inbox: address, date, body;
// content://contacts/phones: display_name, number) and come back out of query;
// content://contacts/phones/filter/NUMBER gives the rows of that number.
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

public class PhoneProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE inbox (address TEXT, date TEXT, body TEXT)");
        db.execSQL("CREATE TABLE phones (display_name TEXT, number TEXT)");
        return true;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        List<String> path = uri.getPathSegments();
        if (path.size() == 3 && path.get(1).equals("filter")) {
            selection = "number = ?";
            args = new String[] {path.get(2)};
        }
        return db.query(path.get(0), projection, selection, args, null, null, order);
    }

    @Override public String getType(Uri uri) {
        return null;
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }
}
