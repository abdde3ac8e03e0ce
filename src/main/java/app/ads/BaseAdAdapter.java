/*
 * Common state for banner adapters: bind stores the context, root view, container and ad view,
 * while pause and resume stamp pausedAt and resumedAt in epoch milliseconds.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public abstract class BaseAdAdapter<T>
{
    protected T adView;
    protected LinearLayout adContainer;
    protected View rootView;
    protected Context context;

    protected long resumedAt;
    protected long pausedAt;

    public abstract void pause();
    public abstract void resume();
    public abstract void destroy();
    public abstract void bind(Context context, View rootView, boolean test_mode);
}
