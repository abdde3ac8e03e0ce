/*
 * A TextView that renders plain strings as HTML markup, while passing styled text and null through
 * unchanged.
 */
package hk.braderix.m6.activity.hkversion.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    /**
     * The one-argument TextView setText calls into this form, so it also gets the HTML handling.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // null clears the view and styled text keeps its spans; plain text is read as HTML.
        super.setText(text == null || text instanceof Spanned ? text : Html.fromHtml(text.toString()), type);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
