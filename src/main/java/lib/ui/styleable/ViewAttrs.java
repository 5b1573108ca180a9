package lib.ui.styleable;

/**
 * Styleables the project's views read (declared in res/values/attrs.xml).
 */
public final class ViewAttrs {
    /** Index 3: progress colour; index 4: stroke width in pixels. */
    public static final int[] CircleProgressView = com.sytedex.note.R.styleable.CircleProgressView;

    private ViewAttrs() {
    }
}
