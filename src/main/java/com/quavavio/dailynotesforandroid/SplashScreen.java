/*
 * Forwards straight to LableActivity at launch: onCreate starts it and finishes itself at once, so
 * back from the label screen does not return here.
 */
package com.quavavio.dailynotesforandroid;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavavio.dailynotesforandroid.NoteActivity.LableActivity;

public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(SplashScreen.this, LableActivity.class));
        finish();
    }
}
