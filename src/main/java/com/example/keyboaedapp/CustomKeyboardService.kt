/*
 * Input method whose two special keys rewrite all the text before the cursor. onCreateInputView
 * registers this service as the keypad's listener, so presses reach onKey. onKey seeds EmojiUtil's
 * encode or decode with the hashCode of the saved key string, then replaces the original text with
 * the result.
 */
package com.example.keyboaedapp

import android.inputmethodservice.InputMethodService
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.view.View

class CustomKeyboardService : InputMethodService(), KeyboardView.OnKeyboardActionListener {

    companion object {
        /**
         * The keypad's keys must carry these codes, or onKey ignores them.
         */
        const val KEYCODE_ENCODE = -100
        const val KEYCODE_DECODE = -101
    }

    override fun onCreateInputView(): View {
        val keyboardView = layoutInflater.inflate(R.layout.custom_keyboard_layout, null) as KeyboardView
        keyboardView.keyboard = Keyboard(this, R.xml.custom_keypad)
        keyboardView.setOnKeyboardActionListener(this)
        return keyboardView
    }

    override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        // With no active connection there is no text to read or replace, so the press is dropped.
        val inputConnection = currentInputConnection ?: return
        // 以已儲存的密鑰作為種子
        val seed = getSharedPreferences(MainActivity.PREFS_NAME, MODE_PRIVATE)
            .getString(MainActivity.PREF_KEY, "")!!.hashCode()
        // Int.MAX_VALUE asks for everything before the cursor; text after the cursor is never
        // touched.
        val text = inputConnection.getTextBeforeCursor(Int.MAX_VALUE, 0)?.toString() ?: return
        // Any other code returns before anything is deleted, so the field stays unchanged.
        val result = when (primaryCode) {
            KEYCODE_ENCODE -> EmojiUtil.encodeEmoji(text, seed)
            KEYCODE_DECODE -> EmojiUtil.decodeEmoji(text, seed)
            else -> return
        }
        // Deleting exactly text.length characters before committing is what replaces the text;
        // committing first would leave the original text beside the result.
        inputConnection.deleteSurroundingText(text.length, 0)
        inputConnection.commitText(result, 1)
    }

    override fun onPress(primaryCode: Int) {}
    override fun onRelease(primaryCode: Int) {}
    override fun onText(text: CharSequence?) {}
    override fun swipeLeft() {}
    override fun swipeRight() {}
    override fun swipeDown() {}
    override fun swipeUp() {}
}
