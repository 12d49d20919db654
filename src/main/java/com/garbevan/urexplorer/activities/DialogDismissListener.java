/*
 * Dialog click listener whose handler does nothing, so a button press has no effect beyond what
 * the dialog itself does with it.
 */
package com.garbevan.urexplorer.activities;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final TakeMeThereActivity activity;
    DialogDismissListener(TakeMeThereActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing with the user's response.
    }
}
