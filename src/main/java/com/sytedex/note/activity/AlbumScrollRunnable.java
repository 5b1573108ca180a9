package com.sytedex.note.activity;

/**
 * Scrolls the selected-thumbnail strip to its right end.
 */
class AlbumScrollRunnable implements Runnable {
    final AlbumItemClickListener listener;

    AlbumScrollRunnable(AlbumItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Scroll to the end so the newly added thumbnail is visible
        int offset = this.listener.activity.selectedImageLayout.getMeasuredWidth() - this.listener.activity.scrollView.getWidth();
        // When the strip fits, the offset is 0 or negative and no scroll happens.
        if (offset > 0) {
            this.listener.activity.scrollView.smoothScrollTo(offset, 0);
        }

    }
}
