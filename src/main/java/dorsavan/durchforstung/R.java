package dorsavan.durchforstung;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int black = 2131034145;
        public static final int gray = 2131034205;
        public static final int green_100 = 2131034206;
        public static final int green_200 = 2131034207;
        public static final int green_500 = 2131034208;
        public static final int green_700 = 2131034209;
        public static final int ltgray = 2131034212;
        public static final int purple_200 = 2131034689;
        public static final int purple_500 = 2131034690;
        public static final int purple_700 = 2131034691;
        public static final int teal_200 = 2131034705;
        public static final int teal_700 = 2131034706;
        public static final int white = 2131034712;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher_background = 2131165287;
        public static final int ic_launcher_foreground = 2131165288;
    }

    public static final class id {
        private id() {}

        public static final int action_baumarten = 2131230778;
        public static final int action_bestanddelete = 2131230779;
        public static final int action_bestandmeta = 2131230780;
        public static final int action_gruppen = 2131230784;
        public static final int action_hilfe = 2131230785;
        public static final int action_rfaktoren = 2131230792;
        public static final int action_update = 2131230794;
        public static final int action_zbreset = 2131230795;
        public static final int addZeile = 2131230799;
        public static final int berechnen = 2131230820;
        public static final int bestandwb = 2131230822;
        public static final int editDel = 2131230903;
        public static final int editNotiz1 = 2131230904;
        public static final int editSave = 2131230905;
        public static final int editSaveAsAktion = 2131230906;
        public static final int layoutEbutton = 2131230964;
        public static final int layoutEdit = 2131230965;
        public static final int layoutX = 2131230966;
        public static final int listviewtab = 2131230975;
        public static final int listviewtab2 = 2131230976;
        public static final int listviewtab3 = 2131230977;
        public static final int neu = 2131231041;
        public static final int textNotiz1 = 2131231167;
        public static final int textView1 = 2131231172;
        public static final int textView2 = 2131231173;
        public static final int textView3 = 2131231174;
        public static final int textviewed1 = 2131231184;
        public static final int webview1 = 2131231214;
        public static final int widget4 = 2131231216;
        public static final int widget5 = 2131231217;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_bestandes = 2131427356;
        public static final int activity_disp_tab = 2131427357;
        public static final int activity_edit_data = 2131427358;
        public static final int activity_main = 2131427359;
        public static final int activity_webview = 2131427360;
        public static final int list_adapter_view2 = 2131427377;
    }

    public static final class menu {
        private menu() {}

        public static final int menu_edit = 2131492866;
        public static final int menu_main = 2131492867;
        public static final int menu_stand = 2131492868;
        public static final int menu_table = 2131492869;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_foreground = 2131558401;
        public static final int ic_launcher_round = 2131558402;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131689500;
    }

    public static final class style {
        private style() {}

        public static final int Theme_Durchforstung = 2131755508;
    }

    public static final class xml {
        private xml() {}

        public static final int backup_rules = 2131886080;
        public static final int data_extraction_rules = 2131886081;
    }
}
