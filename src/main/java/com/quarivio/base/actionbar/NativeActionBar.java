/*
 * A layout that, when bound to a fragment, inflates its action bar layout into itself, finds the
 * title view and fills it from the fragment if that fragment implements TitleProvider. bind is the
 * only entry point; the constructors do no setup of their own.
 */
package com.quarivio.base.actionbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivio.base.BaseFragment;
import com.quarivio.easycall.R;

public class NativeActionBar extends RelativeLayout implements ActionBarBinder {
    private TextView titleView;

    public NativeActionBar(Context context) {
        super(context);
        init(context);
    }

    public NativeActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NativeActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NativeActionBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void init(Context context) {
    }

    @Override
    public void bind(BaseFragment fragment) {
        // resolveLayout always returns the default layout, and a result of 0 would skip all
        // binding.
        int layoutId = resolveLayout(fragment);
        if (layoutId != 0) {
            // Passing this as the root attaches the inflated views as children, so the
            // findViewById call below can see them.
            inflate(getContext(), layoutId, this);
            findTitleView();
            bindTitle(fragment);
        }
    }

    private void bindTitle(BaseFragment fragment) {
        // Needs both a TitleProvider fragment and a title view in the inflated layout; otherwise
        // the text is left untouched.
        if (fragment != null && fragment instanceof TitleProvider && titleView != null) {
            String title = ((TitleProvider) fragment).getTitle();
            // A null title becomes an empty string, so the view shows no text rather than failing.
            if (title == null) {
                title = "";
            }
            titleView.setText(title);
        }
    }

    private void findTitleView() {
        titleView = findViewById(R.id.actionbar_title);
    }

    private int resolveLayout(BaseFragment fragment) {
        return R.layout.action_bar_default;
    }
}
