/*
 * Checks that MainActivity's save button rejects a key that isn't 16 characters long, setting an
 * error and storing nothing. It also checks that a 16-character key is saved and shown again in a
 * fresh activity.
 */
package com.example.keyboaedapp

import android.content.Context
import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun savesOnlySixteenCharacterKey() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val field = activity.findViewById<EditText>(R.id.editTextKey)
        val save = activity.findViewById<Button>(R.id.btnSaveKey)
        val prefs = activity.getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE)

        field.setText("short")
        save.performClick()
        assertEquals("密鑰必須是16個字元", field.error)
        assertFalse(prefs.contains(MainActivity.PREF_KEY))

        field.setText("0123456789abcdef")
        save.performClick()
        // A newly built activity can only show the key if saving persisted it and creation reloads
        // it.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("0123456789abcdef", again.findViewById<EditText>(R.id.editTextKey).text.toString())
    }
}
