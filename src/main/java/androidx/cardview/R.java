package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int cardBackgroundColor = 2130968735;
        public static final int cardCornerRadius = 2130968736;
        public static final int cardElevation = 2130968737;
        public static final int cardMaxElevation = 2130968739;
        public static final int cardPreventCornerOverlap = 2130968740;
        public static final int cardUseCompatPadding = 2130968741;
        public static final int cardViewStyle = 2130968742;
        public static final int contentPadding = 2130968954;
        public static final int contentPaddingBottom = 2130968955;
        public static final int contentPaddingLeft = 2130968957;
        public static final int contentPaddingRight = 2130968958;
        public static final int contentPaddingTop = 2130968960;

        private attr() {
        }
    }

    public static final class color {
        public static final int cardview_dark_background = 2131099752;
        public static final int cardview_light_background = 2131099753;
        public static final int cardview_shadow_end_color = 2131099754;
        public static final int cardview_shadow_start_color = 2131099755;

        private color() {
        }
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131165341;
        public static final int cardview_default_elevation = 2131165342;
        public static final int cardview_default_radius = 2131165343;

        private dimen() {
        }
    }

    public static final class style {
        public static final int Base_CardView = 2131951633;
        public static final int CardView = 2131951893;
        public static final int CardView_Dark = 2131951894;
        public static final int CardView_Light = 2131951895;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;
        public static final int[] CardView = new int[]{
                android.R.attr.minWidth
                , android.R.attr.minHeight
                , R.attr.cardBackgroundColor
                , R.attr.cardCornerRadius
                , R.attr.cardElevation
                , R.attr.cardMaxElevation
                , R.attr.cardPreventCornerOverlap
                , R.attr.cardUseCompatPadding
                , R.attr.contentPadding
                , R.attr.contentPaddingBottom
                , R.attr.contentPaddingLeft
                , R.attr.contentPaddingRight
                , R.attr.contentPaddingTop};

        private styleable() {
        }
    }
}
