/*
 * Ends a pending address operation on the address-choosing screen by re-enabling the next button
 * (mRootLayout) and hiding the progress bar, then showing the outcome. Modes 0, 1 and 2 behave the
 * same way: each shows a warning dialog whose message is the first element of items, or a generic
 * error string when items is null, empty or starts with null. Any other mode casts items[0] to an
 * ArrayList, installs it as the address recycler's adapter with a vertical list layout, and plays
 * a fade-in on the add-new row. The task changes views, so it must run on the UI thread.
 */
package app.handlers;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.alerts.AlertDialogHelper;
import com.belrito.base.activity.CommonChooseAdressActivity;

import java.util.ArrayList;

import app.anim.AnimationHelper;
import app.anim.AnimationType;

public final class AddressUpdateTask implements Runnable {

    @Override
    public final void run() {
        // mode picks the branch, and every value other than 0, 1 and 2 takes the address-list
        // branch.
        switch (this.mode) {
            case 0:
                CommonChooseAdressActivity commonChooseAdressActivity = this.activity;
                Object[] objArr = this.items;
                // This undoes the lock that ChooseAddressTask mode 0 sets while work runs, where
                // the button is disabled and the bar is shown.
                commonChooseAdressActivity.mRootLayout.setEnabled(true);
                commonChooseAdressActivity.mProgressBar.setVisibility(View.GONE);
                AlertDialogHelper alertDialogHelper = new AlertDialogHelper(commonChooseAdressActivity);
                // For example, items = {"Invalid zip"} shows that text, while items = {} or {null}
                // shows the generic error string. A first element that is not a String fails the
                // cast with ClassCastException. The dialog gets an upper-cased OK label and no
                // button action.
                alertDialogHelper.showWarningDialog(objArr == null || objArr.length <= 0 || objArr[0] == null ? commonChooseAdressActivity.getString(com.belrito.R.string.ann_error_has_occured) : (String) objArr[0], commonChooseAdressActivity.getString(com.belrito.R.string.button_title_ok).toUpperCase(), null, false);
                return;
            case 1:
                CommonChooseAdressActivity commonChooseAdressActivity2 = this.activity;
                Object[] objArr2 = this.items;
                commonChooseAdressActivity2.mRootLayout.setEnabled(true);
                commonChooseAdressActivity2.mProgressBar.setVisibility(View.GONE);
                new AlertDialogHelper(commonChooseAdressActivity2).showWarningDialog(objArr2 == null || objArr2.length <= 0 || objArr2[0] == null ? commonChooseAdressActivity2.getString(com.belrito.R.string.ann_error_has_occured) : (String) objArr2[0], commonChooseAdressActivity2.getString(com.belrito.R.string.button_title_ok).toUpperCase(), null, false);
                return;
            case 2:
                CommonChooseAdressActivity commonChooseAdressActivity3 = this.activity;
                Object[] objArr3 = this.items;
                commonChooseAdressActivity3.mRootLayout.setEnabled(true);
                commonChooseAdressActivity3.mProgressBar.setVisibility(View.GONE);
                new AlertDialogHelper(commonChooseAdressActivity3).showWarningDialog(objArr3 == null || objArr3.length <= 0 || objArr3[0] == null ? commonChooseAdressActivity3.getString(com.belrito.R.string.ann_error_has_occured) : (String) objArr3[0], commonChooseAdressActivity3.getString(com.belrito.R.string.button_title_ok).toUpperCase(), null, false);
                return;
            default:
                CommonChooseAdressActivity commonChooseAdressActivity4 = this.activity;
                Object[] objArr4 = this.items;
                commonChooseAdressActivity4.mRootLayout.setEnabled(true);
                commonChooseAdressActivity4.mProgressBar.setVisibility(View.GONE);
                // A new LinearLayoutManager is set on each run and replaces any earlier one.
                commonChooseAdressActivity4.mAddressRecycler.setLayoutManager(new LinearLayoutManager(commonChooseAdressActivity4));
                // items must be non-null and hold an ArrayList first, or this line throws. The
                // adapter is an inner class of the activity, so it is created through the activity
                // instance.
                commonChooseAdressActivity4.mAddressRecycler.setAdapter(commonChooseAdressActivity4.new AddressAdapter((ArrayList) objArr4[0]));
                // The fade-in listener is added to the composer's callbacks before playOn, so it
                // is in place when the animation starts.
                AnimationHelper.Composer composer = AnimationHelper.with(AnimationType.FadeIn);
                AddNewFadeInListener fadeInListener = new AddNewFadeInListener(commonChooseAdressActivity4);
                composer.callbacks.add(fadeInListener);
                composer.playOn(commonChooseAdressActivity4.mAddNewLy);
                return;
        }
    }

    /**
     * All three branches store the same activity and array, so mode affects only run.
     */
    public AddressUpdateTask(CommonChooseAdressActivity commonChooseAdressActivity, Object[] objArr, int i) {
        this.mode = i;
        if (i != 1) {
            if (i != 2) {
                this.activity = commonChooseAdressActivity;
                this.items = objArr;
                return;
            }
            this.activity = commonChooseAdressActivity;
            this.items = objArr;
            return;
        }
        this.activity = commonChooseAdressActivity;
        this.items = objArr;
    }

    public final int mode;
    public final Object[] items;
    public final CommonChooseAdressActivity activity;
}
