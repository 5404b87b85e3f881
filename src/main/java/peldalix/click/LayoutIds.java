/*
 * Holds layout ids as static ints. The adapters pass cus_paket, cus_addfoto, cus_item and vp_image
 * to LayoutInflater.
 */
package peldalix.click;

public abstract class LayoutIds {
    public static int _drawer_home = 2131427328;
    public static int home = 2131427380;
    public static int gambar = 2131427379;
    public static int vp_image = 2131427451;
    public static int cus_addfoto = 2131427358;
    public static int peldalix = 2131427357;
    public static int cus_item = 2131427359;
    public static int listproduk = 2131427381;
    public static int websaya = 2131427452;
    /**
     * The fields are not final, so inflate uses whatever value was last assigned;
     * ChoiceListAdapter uses this one in all three modes.
     */
    public static int cus_paket = 2131427360;
    public static int paket = 2131427437;
    public static int cus_scale = 2131427361;
    public static int regis = 2131427439;
    public static int main = 2131427386;
    public static int cus_take_img = 2131427362;
    public static int photo_mitra = 2131427438;
}
