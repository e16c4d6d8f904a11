package app.alerts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

/**
 * Inflates a layout against a parent [ViewGroup] and returns the new view.
 */
object ViewInflater {

    /**
     * With attachToRoot false the view gets the parent's layout params but is not added; with true
     * the parent itself is returned.
     */
    @JvmStatic
    fun inflate(
        parent: ViewGroup,
        @LayoutRes layoutRes: Int,
        attachToRoot: Boolean
    ): View = LayoutInflater.from(parent.context).inflate(layoutRes, parent, attachToRoot)
}
