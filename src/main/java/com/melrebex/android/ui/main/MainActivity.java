/*
 * Shows the comic fragment as the screen's whole content, with no layout of its own.
 */
package com.melrebex.android.ui.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melrebex.android.ui.main.fragments.comedian.ComicFragment;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, the fragment manager restores the fragment itself; replacing it again
        // would discard the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ComicFragment.newInstance())
                    .commit();
        }
    }
}
