/*
 * Robolectric tests that drive the service without a real input session. encode() builds the input
 * view and checks its two key labels. It then fills an EditText and injects that field's
 * InputConnection into the service through reflection, presses the first key and checks that the
 * text changed. One test expects decoding with the same saved key to restore the text; the other
 * expects a different key not to restore it.
 */
package com.example.keyboaedapp

import android.content.Context
import android.content.Intent
import android.inputmethodservice.KeyboardView
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class CustomKeyboardServiceTest {
    private val service = Robolectric.buildService(CustomKeyboardService::class.java).create().get()
    private val field = EditText(service)
    /**
     * Mixes ASCII, a CJK character and an emoji that takes two UTF-16 chars, so text.length
     * differs from the visible character count.
     */
    private val text = "Hi 你😀"

    /**
     * commit() writes synchronously, so the next onKey already reads the new key.
     */
    private fun saveKey(key: String) = service.getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE)
        .edit().putString(MainActivity.PREF_KEY, key).commit()

    private fun encode(): List<Int> {
        val keys = (service.onCreateInputView() as KeyboardView).keyboard.keys
        assertEquals(listOf("加密", "解密"), keys.map { it.label })
        field.setText(text)
        // Puts the cursor at the end so the service reads the whole text.
        field.setSelection(field.length())
        // onKey reads currentInputConnection, which needs this field set to the EditText's
        // connection.
        ReflectionHelpers.setField(service, "mStartedInputConnection", field.onCreateInputConnection(EditorInfo()))
        service.onKey(keys[0].codes[0], null)
        assertNotEquals(text, field.text.toString())
        // Returns both key codes so callers can press the second key.
        return keys.map { it.codes[0] }
    }

    @Test
    fun encodesAndDecodesWithSavedKey() {
        // single() fails unless exactly one input method service is registered, and that service
        // must be this class.
        val registered = service.packageManager.queryIntentServices(Intent(InputMethod.SERVICE_INTERFACE), 0)
        assertEquals(CustomKeyboardService::class.java.name, registered.single().serviceInfo.name)
        saveKey("0123456789abcdef")
        service.onKey(encode()[1], null)
        assertEquals(text, field.text.toString())
    }

    @Test
    fun otherKeyDoesNotDecode() {
        saveKey("0123456789abcdef")
        val codes = encode()
        // Changing the key after encoding changes the seed that decoding uses.
        saveKey("fedcba9876543210")
        service.onKey(codes[1], null)
        assertNotEquals(text, field.text.toString())
    }
}
