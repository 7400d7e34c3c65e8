package com.google.android.gms.location.places;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int place_autocomplete_clear_button = 2131689641;
        public static final int place_autocomplete_search_hint = 2131689642;
    }

    public static final class layout {
        private layout() {
        }

        public static final int place_autocomplete_fragment = 2131427435;
        public static final int place_autocomplete_item_powered_by_google = 2131427436;
        public static final int place_autocomplete_item_prediction = 2131427437;
        public static final int place_autocomplete_progress = 2131427438;
    }

    public static final class id {
        private id() {
        }

        public static final int place_autocomplete_clear_button = 2131230970;
        public static final int place_autocomplete_powered_by_google = 2131230971;
        public static final int place_autocomplete_prediction_primary_text = 2131230972;
        public static final int place_autocomplete_prediction_secondary_text = 2131230973;
        public static final int place_autocomplete_progress = 2131230974;
        public static final int place_autocomplete_search_button = 2131230975;
        public static final int place_autocomplete_search_input = 2131230976;
        public static final int place_autocomplete_separator = 2131230977;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int places_ic_clear = 2131165382;
        public static final int places_ic_search = 2131165383;
        public static final int powered_by_google_dark = 2131165387;
        public static final int powered_by_google_light = 2131165388;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int place_autocomplete_button_padding = 2131099858;
        public static final int place_autocomplete_powered_by_google_height = 2131099859;
        public static final int place_autocomplete_powered_by_google_start = 2131099860;
        public static final int place_autocomplete_prediction_height = 2131099861;
        public static final int place_autocomplete_prediction_horizontal_margin = 2131099862;
        public static final int place_autocomplete_prediction_primary_text = 2131099863;
        public static final int place_autocomplete_prediction_secondary_text = 2131099864;
        public static final int place_autocomplete_progress_horizontal_margin = 2131099865;
        public static final int place_autocomplete_progress_size = 2131099866;
        public static final int place_autocomplete_separator_start = 2131099867;
    }

    public static final class color {
        private color() {
        }

        public static final int place_autocomplete_prediction_primary_text = 2131034241;
        public static final int place_autocomplete_prediction_primary_text_highlight = 2131034242;
        public static final int place_autocomplete_prediction_secondary_text = 2131034243;
        public static final int place_autocomplete_search_hint = 2131034244;
        public static final int place_autocomplete_search_text = 2131034245;
        public static final int place_autocomplete_separator = 2131034246;
    }
}
