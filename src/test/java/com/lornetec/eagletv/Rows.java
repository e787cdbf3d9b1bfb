/*
 * Static helpers tests use to read a row's text, visibility and image by view id; art returns the
 * resource id Robolectric's shadow drawable recorded, to compare with R.drawable constants.
 */
package com.lornetec.eagletv;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Reads what a drawn row shows.
 */
final class Rows {
    private Rows() {
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    static int art(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
