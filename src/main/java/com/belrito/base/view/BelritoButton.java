/*
 * Button that can switch to the shop typeface, given either directly or as a FontStyle index that
 * AppUtils turns into a Typeface, and that takes a letter spacing.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.belrito.base.model.FontStyle;
import com.belrito.base.util.AppUtils;

/**
 * Button in the shop font.
 */
public class BelritoButton extends AppCompatButton {

    public BelritoButton(Context context) {
        super(context);
    }

    public BelritoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelritoButton(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // FontStyle.values() is indexed by position, so an index outside the enum throws, and
        // reordering the constants changes which font an index picks; AppUtils looks the font up
        // by the constant's name.
        setFont(context, AppUtils.getTypeface(context, FontStyle.values()[fontType].toString()));
    }

    public void setSpacing(float spacing) {
        // Spacing is in ems, as TextView.setLetterSpacing takes it; 0 is normal spacing.
        setLetterSpacing(spacing);
    }
}
