/*
 * saveString opens the named SharedPreferences file in private mode, puts one string under the
 * given key and hands the editor to applyOrCommit. As a result, neither branch writes to disk on
 * the caller's thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class PreferencesWriter {

    static void saveString(Context context, String preferencesName, String preferenceName, String value) {
        SharedPreferences preferences =
                context.getSharedPreferences(preferencesName, Activity.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(preferenceName, value);
        applyOrCommit(editor);
    }

    // apply() where available, otherwise commit() on a background thread
    static void applyOrCommit(final SharedPreferences.Editor editor) {
        // apply() arrived in API level 9 (GINGERBREAD), so calling it on older devices would fail
        // with NoSuchMethodError.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            // A new thread is started on each call. The editor parameter is final so that the
            // anonymous Runnable can capture it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    editor.commit();
                }
            }).start();
        }
    }

}
