/*
 * Maps view names to int ids that the adapters pass to findViewById on inflated rows and pages.
 * Every field is static and not final, so a lookup uses the value held when it runs, and a
 * reassignment changes every later lookup. findViewById returns null when the id is not in the
 * searched view tree, and the adapters cast and use each result at once, so every id they use must
 * exist in the layout they inflate.
 */
package peldalix.click;

public abstract class ViewIds {
    public static int f1 = 2131230926;
    public static int r1 = 2131231166;
    /**
     * Looked up as rel_img in both ProdukRecyclerAdapter modes, in cus_addfoto and cus_item cells
     * alike.
     */
    public static int r2 = 2131231167;
    public static int r3 = 2131231168;
    public static int checkbox1 = 2131230848;
    /**
     * The thumbnail in both ProdukRecyclerAdapter cell layouts: it is set from a decoded bitmap in
     * mode 0 and is loaded or cleared by Glide otherwise.
     */
    public static int imageview1 = 2131230976;
    public static int imageview2 = 2131230979;
    public static int imageview3 = 2131230980;
    public static int imageview4 = 2131230981;
    public static int imageview5 = 2131230982;
    public static int imageview6 = 2131230983;
    public static int imageview7 = 2131230984;
    public static int imageview8 = 2131230985;
    public static int imageview16 = 2131230978;
    /**
     * The only view ChoiceListAdapter writes to; it receives the kat, paket or kec text of each
     * cus_paket row.
     */
    public static int textview1 = 2131231301;
    public static int textview2 = 2131231308;
    public static int textview3 = 2131231313;
    public static int textview4 = 2131231314;
    /**
     * Looked up in cus_paket rows by ChoiceListAdapter and in cus_item cells by
     * ProdukRecyclerAdapter.
     */
    public static int linear1 = 2131231009;
    /**
     * Resized in cus_item cells to a square of half the screen width minus a density-scaled
     * margin.
     */
    public static int linear2 = 2131231017;
    public static int progressbar1 = 2131231165;
    public static int spinner1 = 2131231222;
    public static int webview1 = 2131231364;
    /**
     * Shows the produk value of each product cell.
     */
    public static int text_nama = 2131231279;
    public static int text_seller = 2131231286;
    public static int text_expiry = 2131231270;
    public static int text_detail = 2131231269;
    /**
     * Gets a ProdukClickListener in both cell layouts, with code 2 in photo cells and code 0 in
     * product cells.
     */
    public static int image_remove = 2131230970;
    public static int image_back = 2131230969;
    /**
     * The image in each vp_image page; GambarPagerAdapter loads one URL per page into it.
     */
    public static int PhotoView = 2131230727;
    public static int vscroll1 = 2131231363;
    public static int cardview_preview = 2131230837;
    /**
     * Shows the harga value parsed as an int and grouped, so harga must hold digits only.
     */
    public static int text_harga = 2131231272;
    public static int text_des = 2131231268;
    public static int text_note = 2131231281;
    public static int imageview_addfoto = 2131230986;
    public static int et_produk_name = 2131230920;
    public static int et_harga = 2131230918;
    public static int et_deskripsi = 2131230917;
    public static int et_pin = 2131230919;
    /**
     * Product cells attach a ProdukClickListener with code 1 to it, while photo cells only look it
     * up.
     */
    public static int cardview1 = 2131230832;
    public static int recyclerview1 = 2131231172;
    public static int et_seller_name = 2131230922;
    public static int et_seller_contact = 2131230921;
    public static int imageview_thumb = 2131230987;
    public static int cardview2 = 2131230833;
    public static int cardview3 = 2131230834;
    public static int cardview4 = 2131230835;
    public static int textview5 = 2131231315;
    public static int textview6 = 2131231316;
    public static int cardview7 = 2131230836;
    public static int background = 2131230813;
    public static int textview7 = 2131231317;
    public static int textview8 = 2131231318;
    public static int textview9 = 2131231319;
    public static int imageview13 = 2131230977;
    public static int circleimageview1 = 2131230852;
    public static int textview10 = 2131231302;
    public static int text_pos = 2131231284;
    /**
     * Shows the kec value of each product cell.
     */
    public static int text_kec = 2131231276;
    public static int text_lokasi = 2131231278;
    /**
     * Looked up as txtRp in product cells.
     */
    public static int text_rp = 2131231285;
    public static int text_limit_insert = 2131231277;
    public static int text_nama_produk = 2131231280;
    public static int text_total = 2131231290;
    public static int btn_system = 2131230827;
    /**
     * Looked up as linear_price in product cells.
     */
    public static int linear5 = 2131231035;
    public static int textview11 = 2131231303;
    public static int textview12 = 2131231304;
    public static int linear6 = 2131231036;
    public static int textview13 = 2131231305;
    public static int text_package = 2131231282;
    public static int mb_up = 2131231086;
    public static int linear7 = 2131231037;
    public static int btn_light = 2131230826;
    public static int btn_dark = 2131230825;
    public static int tv_des_valid = 2131231338;
    public static int tv_harga_valid = 2131231339;
    public static int tv_kat_valid = 2131231340;
    public static int tv_kec_valid = 2131231341;
    public static int tv_nama_valid = 2131231342;
    public static int tv_nomor_valid = 2131231343;
    public static int mb_verif = 2131231087;
    public static int text_ganti = 2131231271;
    public static int text_warning = 2131231294;
    public static int text_pin_valid = 2131231283;
    public static int linear_top = 2131231057;
    public static int linear_back = 2131231039;
    public static int textview17 = 2131231306;
    public static int textview19 = 2131231307;
    public static int linear11 = 2131231010;
    public static int linear12 = 2131231011;
    public static int textview21 = 2131231309;
    public static int linear_tema = 2131231055;
    public static int textview23 = 2131231310;
    public static int lineartemabtn = 2131231059;
    public static int linear15 = 2131231013;
    public static int linear14 = 2131231012;
    public static int textview25 = 2131231311;
    public static int linear_site = 2131231054;
    public static int linear16 = 2131231014;
    public static int linear_wa = 2131231058;
    public static int linear18 = 2131231015;
    public static int text_seller_contact = 2131231287;
    public static int textview26 = 2131231312;
    public static int linear21 = 2131231019;
    public static int linear_policy = 2131231048;
    public static int linear19 = 2131231016;
    public static int linear20 = 2131231018;
    public static int linear22 = 2131231020;
    public static int linear23 = 2131231021;
    public static int linear25 = 2131231023;
    public static int linear24 = 2131231022;
    public static int linear26 = 2131231024;
    public static int linear27 = 2131231025;
    public static int linear28 = 2131231026;
    public static int linear29 = 2131231027;
    public static int linear30 = 2131231029;
    public static int linear31 = 2131231030;
    public static int linear_reg = 2131231051;
    public static int linear32 = 2131231031;
    public static int linear33 = 2131231032;
    public static int linear_progress = 2131231050;
    /**
     * The badge in product cells, whose text, color and visibility follow the star value.
     */
    public static int text_star = 2131231289;
    public static int linear_bg = 2131231041;
    public static int linear_nama = 2131231045;
    public static int mb_regis = 2131231085;
    public static int linear_name = 2131231046;
    public static int linear_cari = 2131231042;
    public static int linear_pin = 2131231047;
    public static int linear34 = 2131231033;
    public static int linear_addfoto = 2131231038;
    public static int text_seller_name = 2131231288;
    public static int linear_bagi = 2131231040;
    public static int linear_rv = 2131231053;
    /**
     * Looked up in product cells.
     */
    public static int linear_rp = 2131231052;
    public static int linear_detail = 2131231043;
    public static int linear_hub = 2131231044;
    /**
     * Looked up in product cells.
     */
    public static int linear3 = 2131231028;
    public static int linear_toolbar = 2131231056;
    public static int linear4 = 2131231034;
    public static int linear_post = 2131231049;
    public static int _app_bar = 2131230735;
    public static int _coordinator = 2131230736;
    public static int _drawer = 2131230737;
    public static int _nav_view = 2131230738;
    public static int _toolbar = 2131230739;
    /**
     * Looked up in cus_addfoto photo cells.
     */
    public static int frame = 2131230942;
    public static int frame1 = 2131230943;
    /**
     * Looked up in cus_item product cells.
     */
    public static int frameimg = 2131230944;
    public static int viewpager1 = 2131231360;
}
