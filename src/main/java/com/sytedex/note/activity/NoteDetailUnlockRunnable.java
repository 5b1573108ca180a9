/*
 * Runnable that clears the static BaseActivityForPrivacy.mIsPauseLock flag when run; it does not
 * touch the NoteDetailActivity it holds.
 */
package com.sytedex.note.activity;

class NoteDetailUnlockRunnable implements Runnable {
    final NoteDetailActivity activity;

    NoteDetailUnlockRunnable(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BaseActivityForPrivacy.mIsPauseLock = false;
    }
}
