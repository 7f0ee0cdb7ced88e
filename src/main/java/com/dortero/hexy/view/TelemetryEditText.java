/*
 * Extends EditText so that every text change publishes a SearchBoxStats holding the current text
 * and running totals of characters added and deleted. The BehaviorSubject starts with empty text
 * and zero counts and replays the latest value, so a new subscriber gets the current stats at
 * once.
 */
package com.dortero.hexy.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dortero.avro.telemetry.hexy.SearchBoxStats;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class TelemetryEditText extends EditText {
    private final BehaviorSubject<SearchBoxStats> mSubject = BehaviorSubject.create(new SearchBoxStats("", 0, 0));

    private int mAdded = 0;
    private int mDeleted = 0;
    private boolean mResetting = false;

    {
        // Instance initializers run after the super constructor, so text set during that
        // constructor, for example from XML attributes, is not counted.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence newText, int start, int lengthBeforeIgnored, int count) {
                // Only the clear made by resetFilter is skipped; the stats are still published, so
                // subscribers see empty text with zero totals.
                if (!(mResetting && count == 0)) { // ie not if it's a reset of a non-empty search
                    // Only the net change counts: replacing 3 characters with 1 adds 2 to mDeleted
                    // and nothing to mAdded.
                    mAdded += Math.max(0, count - lengthBeforeIgnored);
                    mDeleted += Math.max(0, lengthBeforeIgnored - count);
                }
                mSubject.onNext(new SearchBoxStats(newText.toString(), mAdded, mDeleted));
                // Cleared on every change, so only the first change after resetFilter is exempt.
                mResetting = false;
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public TelemetryEditText(Context context) {
        super(context);
    }

    public TelemetryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelemetryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TelemetryEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public Observable<SearchBoxStats> textStats() {
        return mSubject;
    }

    /**
     * Clears the text and the counters, without counting the cleared text as deleted.
     */
    public void resetFilter() {
        mAdded = 0;
        mDeleted = 0;
        mResetting = true;
        setText(null);
    }
}
