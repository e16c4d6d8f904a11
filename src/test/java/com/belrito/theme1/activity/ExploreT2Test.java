package com.belrito.theme1.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.belrito.AppRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreT2Test {
    @After
    public void reset() { AppRun.resetServer(); }

    static void dump(View v, String ind, StringBuilder sb) throws Exception {
        String id = v.getId() > 0 ? safeName(v) : "";
        String listener = "";
        try {
            java.lang.reflect.Method m = View.class.getDeclaredMethod("getListenerInfo");
            m.setAccessible(true);
            Object li = m.invoke(v);
            if (li != null) {
                java.lang.reflect.Field f = li.getClass().getDeclaredField("mOnClickListener");
                f.setAccessible(true);
                Object l = f.get(li);
                if (l != null) listener = " click=" + l.getClass().getName();
            }
        } catch (Exception e) {}
        sb.append(ind).append(v.getClass().getSimpleName()).append(" ").append(id).append(v.getVisibility()==View.VISIBLE?"":" [hidden]")
          .append(v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "").append(listener).append("\n");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ", sb);
    }
    static String safeName(View v) { try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); } }

    @Test
    public void explore() throws Exception {
        AppRun app = AppRun.toMainScreen();
        app.settle(2000);
        StringBuilder sb = new StringBuilder();
        dump(app.current.getWindow().getDecorView(), "", sb);
        System.out.println("EXPLORE\n" + sb);
        View item = byText(app.current.getWindow().getDecorView(), "Linen shirt");
        System.out.println("ITEM " + item);
        while (!(item.hasOnClickListeners())) item = (View) item.getParent();
        Activity main = app.current;
        item.performClick();
        app.runUntil(() -> app.current != main, 10000);
        app.settle(3000);
        sb = new StringBuilder();
        dump(app.current.getWindow().getDecorView(), "", sb);
        System.out.println("EXPLORE2 " + app.current + "\n" + sb);
        androidx.recyclerview.widget.RecyclerView rv = null;
        System.out.println("RV " + rv);
        if (rv != null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            Activity list = app.current;
            rv.findViewHolderForAdapterPosition(0).itemView.performClick();
            app.runUntil(() -> app.current != list, 10000);
            app.settle(4000);
            sb = new StringBuilder();
            dump(app.current.getWindow().getDecorView(), "", sb);
            System.out.println("EXPLORE3 " + app.current + "\n" + sb);
        }
    }
    static androidx.recyclerview.widget.RecyclerView findRv(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView && v.isShown() && ((androidx.recyclerview.widget.RecyclerView) v).getAdapter() != null && ((androidx.recyclerview.widget.RecyclerView) v).getAdapter().getItemCount() > 0) return (androidx.recyclerview.widget.RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { androidx.recyclerview.widget.RecyclerView r = findRv(((ViewGroup) v).getChildAt(i)); if (r != null) return r; }
        return null;
    }
    static View byText(View v, String t) {
        if (v instanceof android.widget.TextView && t.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View r = byText(((ViewGroup) v).getChildAt(i), t); if (r != null) return r; }
        return null;
    }
    static View find(View v, String cls) {
        try {
            java.lang.reflect.Method m = View.class.getDeclaredMethod("getListenerInfo");
            m.setAccessible(true);
            Object li = m.invoke(v);
            if (li != null) {
                java.lang.reflect.Field f = li.getClass().getDeclaredField("mOnClickListener");
                f.setAccessible(true);
                Object l = f.get(li);
                if (l != null && l.getClass().getName().equals(cls)) return v;
            }
        } catch (Exception e) {}
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View r = find(((ViewGroup) v).getChildAt(i), cls); if (r != null) return r; }
        return null;
    }
}
