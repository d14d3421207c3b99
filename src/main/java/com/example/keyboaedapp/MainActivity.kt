/*
 * Shows and edits a key kept in private shared preferences, loading the stored value into the
 * field on start and saving it back only when it is exactly 16 characters.
 */
package com.example.keyboaedapp

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {

    companion object {
        const val PREFS_NAME = "KeyboardPrefs"
        const val PREF_KEY = "encryption_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val editTextKey: EditText = findViewById(R.id.editTextKey)
        val btnSaveKey: Button = findViewById(R.id.btnSaveKey)
        val prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)

        // 載入已儲存的密鑰並顯示在 EditText 中
        val savedKey = prefs.getString(PREF_KEY, "")!!
        editTextKey.setText(savedKey)

        btnSaveKey.setOnClickListener {
            val keyString = editTextKey.text.toString()
            // 簡單驗證密鑰長度
            if (keyString.length == 16) {
                // apply() writes to disk in the background, but the in-memory value updates at
                // once, so later reads in this process see the new key.
                prefs.edit().putString(PREF_KEY, keyString).apply()
            } else {
                // The stored key stays as it was; for example, a 15-character entry ends up here.
                editTextKey.error = "密鑰必須是16個字元"
            }
        }
    }
}
