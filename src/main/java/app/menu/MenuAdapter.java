/*
 * Builds one row per entry of a mixed list of menu items and section headers, inflating a fresh
 * layout on every getView call. Menu items get their colors and icons through styleSelected or
 * styleUnselected, depending on whether their id matches selectedItemId. Items of type GROUP also
 * get an inline list of child rows, shown with an up arrow when their id is in expandedItemIds and
 * hidden behind a down arrow otherwise, with children styled against selectedChildTag. Clicking a
 * child row hands its item to MenuItemClickListener.
 */
package app.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrito.base.model.FontStyle;

import com.belrito.base.util.AppUtils;

import com.belrito.base.view.BelritoTextView;

import app.alerts.AppSettings;

import com.bumptech.glide.Glide;

import app.model.MenuItem;
import app.model.MenuSectionItem;

import app.res.R;

import app.ui.FontStyler;

import io.realm.RealmObject;

import java.util.ArrayList;
import io.realm.Realm;

/**
 * Adapter for menu items
 */
public class MenuAdapter extends BaseAdapter {

    public Context context;

    /**
     * Compared with each menu item's id; the empty default matches no item with a non-empty id, so
     * nothing is styled as selected until this is set.
     */
    public String selectedItemId = "";
    /**
     * Compared with a child row's tag, which is the child's key and id concatenated.
     */
    public String selectedChildTag = "";

    /**
     * Holds MenuItem and MenuSectionItem entries; getView fills rows only for these two types.
     */
    public ArrayList<Object> items;
    public Boolean showMessageItem = false;
    /**
     * Ids of GROUP items whose child rows are shown; getView only reads this list.
     */
    public ArrayList<String> expandedItemIds = new ArrayList<String>();

    public MenuAdapter(Context c, ArrayList<Object> data) {

        context = c;
        // Read once from the default Realm at construction; when false, children of the message
        // type are left out of every group.
        showMessageItem = AppSettings.find(Realm.getDefaultInstance()).isMessageItemEnabled();

        items = data;
    }

    /**
     * Styles the menu item as selected
     */
    public final void styleSelected(MenuItem menuItem, BelritoTextView titleTv, ImageView leftImageView) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // selected color must be a valid color string such as "#FF0000".
        titleTv.setTextColor(Color.parseColor(menuItem.getSelectedColor()));
        // The selected variant of the icon is requested; with no icon the image view is hidden
        // instead of loaded.
        if (!(AppUtils.getMenuIcon(menuItem, true) == null)) {
            leftImageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(AppUtils.getMenuIcon(menuItem, true)).into(leftImageView);
            // Tinted icons take the selected color with SRC_IN, which keeps the icon's shape and
            // replaces its colors; untinted icons have any filter cleared.
            if(menuItem.isIconTinted()) {
                leftImageView.setColorFilter(Color.parseColor(menuItem.getSelectedColor()), PorterDuff.Mode.SRC_IN);
            } else {
                leftImageView.setColorFilter(null);
            }
        } else {
            leftImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the menu item as unselected
     */
    public final void styleUnselected(MenuItem menuItem, BelritoTextView titleTv, ImageView leftImageView) {
        // Mirrors styleSelected, but uses the normal text color and the unselected icon variant.
        titleTv.setTextColor(Color.parseColor(menuItem.getTextColor()));
        if (!(AppUtils.getMenuIcon(menuItem, false) == null)) {
            leftImageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(AppUtils.getMenuIcon(menuItem, false)).into(leftImageView);
            if(menuItem.isIconTinted()) {
                leftImageView.setColorFilter(Color.parseColor(menuItem.getTextColor()), PorterDuff.Mode.SRC_IN);
            } else {
                leftImageView.setColorFilter(null);
            }
        } else {
            leftImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        BelritoTextView titleTv;

        // A new row is inflated on every call, so no state carries over from a row shown earlier.
        LinearLayout menuItemLayout = (LinearLayout) inflater.inflate(R.layout.item_menu_theme1, parent, false);

        LinearLayout gravityLy = (LinearLayout) menuItemLayout.findViewById(R.id.gravityLy);

        titleTv = (BelritoTextView) menuItemLayout.findViewById(R.id.menu_item_tv);
        ImageView arrow = (ImageView) menuItemLayout.findViewById(R.id.arrow);
        ImageView leftImageView = menuItemLayout.findViewById(R.id.menuIconIv);

        titleTv.setFont(context, AppUtils.getTypeface(context, FontStyle.LIGHT.toString()));
        titleTv.setSpacing(0.05f);
        titleTv.setGravity(Gravity.CENTER);
        // Titles are capped at 180 dp wide; group items with an icon are narrowed to 164 dp below.
        titleTv.setMaxWidth(AppUtils.dpToPx(context, 180));

        LinearLayout ll = menuItemLayout.findViewById(R.id.collapseMenuLy);

        // Menu items no longer valid in Realm, such as deleted ones, match neither branch, and the
        // row is returned unfilled.
        if (items.get(position) instanceof MenuItem && RealmObject.isValid((MenuItem) items.get(position))) {
            if (selectedItemId.equals(((MenuItem) items.get(position)).getId())) {
                styleSelected((MenuItem) items.get(position), titleTv, leftImageView);
            } else {
                styleUnselected((MenuItem) items.get(position), titleTv, leftImageView);
            }
            gravityLy.setGravity(AppUtils.getGravity(((MenuItem) items.get(position)).getAlignment()));
            menuItemLayout.setContentDescription(((MenuItem) items.get(position)).getType());
            titleTv.setText(((MenuItem) items.get(position)).getTitle());
            // The arrow starts hidden and is shown again only for GROUP items.
            arrow.setVisibility(View.GONE);

            if(((MenuItem) items.get(position)).getType().equals("GROUP")) {
                if(((MenuItem) items.get(position)).isIconTinted()) {
                    arrow.setColorFilter(Color.parseColor(((MenuItem) items.get(position)).getTextColor()), PorterDuff.Mode.SRC_IN);
                } else {
                    arrow.setColorFilter(null);
                }
                if (!(AppUtils.getMenuIcon(((MenuItem) items.get(position)), false) == null)) {
                    titleTv.setMaxWidth(AppUtils.dpToPx(context, 164));
                }
                // Collects only the children that got a row, in the order their rows were added to
                // ll, so index i in the styling loop below pairs each row with its item even when
                // message children are skipped.
                ArrayList<MenuItem> shownChildren = new ArrayList<MenuItem>();
                for(MenuItem child : ((MenuItem) items.get(position)).getChildren()) {
                    // Children with a null type are never skipped; the null check keeps equals
                    // from being called on null.
                    if(child.getType() != null && child.getType().equals("SHOPNEY_MESSAGE") && !showMessageItem){
                        continue;
                    }
                    LinearLayout l = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_child_menu_type1, ll, false);
                    // This tag is what selectedChildTag is matched against when the children are
                    // styled.
                    l.setTag(child.getKey() + child.getId());
                    BelritoTextView tv = (BelritoTextView) l.findViewById(R.id.child_menu_item_tv);
                    ImageView iv = (ImageView) l.findViewById(R.id.childMenuIconIv);
                    tv.setText(child.getTitle());
                    FontStyler.apply(FontStyle.LIGHT, context, tv, context, 0.05f);
                    ll.addView(l);
                    shownChildren.add(child);
                    l.setGravity(AppUtils.getGravity(child.getAlignment()));
                    l.setOnClickListener(new MenuItemClickListener(this, child));
                }
                // Expanded groups show the child list and style each child row; collapsed groups
                // hide the list and skip child styling.
                if (expandedItemIds.contains(((MenuItem) items.get(position)).getId())) {
                    arrow.setVisibility(View.VISIBLE);
                    arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.up_arrow));
                    ll.setVisibility(View.VISIBLE);
                    for (int i = 0; i < ll.getChildCount(); i++) {
                        LinearLayout l = (LinearLayout) ll.getChildAt(i);
                        BelritoTextView tv = (BelritoTextView) l.findViewById(R.id.child_menu_item_tv);
                        ImageView iv = (ImageView) l.findViewById(R.id.childMenuIconIv);

                        if (selectedChildTag.equals(l.getTag())) {
                            styleSelected(shownChildren.get(i), tv, iv);
                        } else {
                            styleUnselected(shownChildren.get(i), tv, iv);
                        }
                    }
                } else {
                    arrow.setVisibility(View.VISIBLE);
                    arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.down_arrow));
                    ll.setVisibility(View.GONE);
                }
            } else {
                ll.setVisibility(View.GONE);
                arrow.setVisibility(View.GONE);
            }
        } else if (items.get(position) instanceof MenuSectionItem) {
            ll.setVisibility(View.GONE);
            arrow.setVisibility(View.GONE);
            // Section headers take their alignment and text color from the first entry, read as a
            // MenuItem, so they follow that entry's styling.
            gravityLy.setGravity(AppUtils.getGravity(((MenuItem) items.get(0)).getAlignment()));
            leftImageView.setVisibility(View.GONE);
            menuItemLayout.setContentDescription(((MenuSectionItem) items.get(position)).type);
            titleTv.setTextColor(Color.parseColor(((MenuItem) items.get(0)).getTextColor()));
            titleTv.setText(((MenuSectionItem) items.get(position)).title);
        }

        return menuItemLayout;
    }
}
