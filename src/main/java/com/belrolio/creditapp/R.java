package com.belrolio.creditapp;

public final class R {
    private R() {}

    public static final class array {
        public static int calculation_types = 2130903040;

        public static int language_codes = 2130903041;

        public static int languages = 2130903042;

        private array() {}
    }

    public static final class color {
        public static int black = 2131099681;

        public static int belrolio_icon_background = 2131099742;

        public static int white = 2131100418;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131230859;

        public static int ic_launcher_foreground = 2131230860;

        public static int belrolio_icon = 2131230869;

        public static int rounded_corner_background = 2131230941;

        public static int spinner_background = 2131230942;

        private drawable() {}
    }

    public static final class id {
        public static int calculate_button1 = 2131296356;

        public static int calculate_button2 = 2131296357;

        public static int calculate_button3 = 2131296358;

        public static int calculation_type = 2131296359;

        public static int form_container = 2131296455;

        public static int header = 2131296467;

        public static int interest_rate1 = 2131296484;

        public static int interest_rate2 = 2131296485;

        public static int language_spinner = 2131296493;

        public static int loan_amount1 = 2131296503;

        public static int loan_amount3 = 2131296504;

        public static int loan_term1 = 2131296505;

        public static int loan_term2 = 2131296506;

        public static int loan_term3 = 2131296507;

        public static int logo = 2131296508;

        public static int monthly_payment2 = 2131296544;

        public static int monthly_payment3 = 2131296545;

        public static int result_text1 = 2131296630;

        public static int result_text2 = 2131296631;

        public static int result_text3 = 2131296632;

        public static int toggle_amortization_table1 = 2131296736;

        public static int toggle_amortization_table2 = 2131296737;

        public static int toggle_amortization_table3 = 2131296738;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 2131492892;

        public static int form1 = 2131492909;

        public static int form2 = 2131492910;

        public static int form3 = 2131492911;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;

        public static int ic_launcher_round = 2131623937;

        public static int belrolio_icon = 2131623938;

        public static int belrolio_icon_foreground = 2131623939;

        public static int belrolio_icon_round = 2131623940;

        public static int logo_belrolio = 2131623941;

        public static int logo_belrolio_foreground = 2131623942;

        public static int logo_belrolio_round = 2131623943;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131755036;

        public static int calculate_button = 2131755044;

        public static int calculate_interest_rate = 2131755045;

        public static int calculate_loan_amount = 2131755046;

        public static int calculate_monthly_payment = 2131755047;

        public static int enter_valid_numeric_values = 2131755052;

        public static int estimated_interest_rate = 2131755055;

        public static int fill_all_fields = 2131755059;

        public static int interest_rate_label = 2131755062;

        public static int belrolio_loan_calculator = 2131755063;

        public static int language_selection = 2131755065;

        public static int loan_amount = 2131755066;

        public static int loan_amount_and_interest_rate_must_be_positive = 2131755067;

        public static int loan_amount_label = 2131755068;

        public static int loan_term_label = 2131755069;

        public static int loan_term_must_be_positive_number = 2131755070;

        public static int logo_desc = 2131755071;

        public static int monthly_payment = 2131755110;

        public static int monthly_payment_and_interest_rate_must_be_positive = 2131755111;

        public static int monthly_payment_calculation = 2131755112;

        public static int monthly_payment_label = 2131755113;

        public static int positive_number_required = 2131755181;

        public static int positive_values_required = 2131755182;

        public static int select_calculation_type = 2131755187;

        private string() {}
    }

    public static final class style {
        public static int Base_Theme_CreditApp = 2131820633;

        public static int Theme_CreditApp = 2131821090;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2131951616;

        public static int data_extraction_rules = 2131951617;

        private xml() {}
    }
}
