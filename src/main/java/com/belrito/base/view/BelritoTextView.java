/*
 * Text view that can switch to the shop typeface, given either directly or picked by a FontStyle
 * index through AppUtils, and that sets letter spacing. It works the same way as BelritoButton.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belrito.base.model.FontStyle;
import com.belrito.base.util.AppUtils;

/**
 * Text view in the shop font.
 */
public class BelritoTextView extends AppCompatTextView {

    public BelritoTextView(Context context) {
        super(context);
    }

    public BelritoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelritoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A null typeface (no shop font) keeps the current one. */
    public void setFont(Context context, Typeface typeface) {
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    /** fontType is a FontStyle ordinal, as AppUtils.getFontType gives it. */
    public void setFontType(Context context, int fontType) {
        // An index outside FontStyle's constants throws; the index follows the enum's declared
        // order, and the constant's name is what AppUtils looks up.
        setFont(context, AppUtils.getTypeface(context, FontStyle.values()[fontType].toString()));
    }

    public void setSpacing(float spacing) {
        // Spacing is in ems; 0 means normal spacing.
        setLetterSpacing(spacing);
    }
}
