/*
 * Handles taps from the product-publishing screen by switching on an action code fixed at
 * construction. Action 0 reloads a JSON word list into the activity's badWords field and clears
 * the name or description field when its whole lowercased text equals a list entry. It then trims
 * and validates the fields, shows a warning and shakes it on the first failure, or refuses during
 * a nightly window. Otherwise it fills a new ApiClient with form params and photo files, sends it,
 * and swaps the form for a progress view. Actions 1 to 3 and the default close the screen, open a
 * two-option dialog, or move focus to an input.
 */
package peldalix.click;

import com.google.android.material.snackbar.Snackbar;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;

import util.ImageUtils;
import id.vellenix.mitraojolhss.PeldalixActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * One listener class used for several controls of PeldalixActivity. The action code chosen at
 * construction decides what a click does.
 */
public final class AddProductClickListener implements View.OnClickListener {

    /**
     * Selects the branch of onClick: 0 submits, 1 finishes the activity, 2 opens the two-option
     * dialog, 3 focuses the name field, and any other value focuses the price field. Being final,
     * it cannot change after construction, so a given instance always does the same thing.
     */
    public final int action;
    /**
     * The screen whose views and fields every branch reads and writes. Action 0 also stores its
     * results back into this activity (badWords, productName, descriptionText, priceText,
     * timestamp, apiRequest, requestParams), where other code can read them.
     */
    public final PeldalixActivity activity;

    /**
     * Nothing is checked here. A null activity would only fail later, when onClick first
     * dereferences it. An out-of-range action is not rejected either; it simply falls to the
     * default branch.
     */
    public AddProductClickListener(PeldalixActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * Runs on every click of the view this listener is attached to. The view argument is never
     * read, so the same instance can serve any control that needs the behaviour picked by action.
     */
    @Override
    public final void onClick(View view) {
        // Only action 0 has several outcomes. It either returns early (a busy window or a
        // successful send) or falls through to shakeWarning and break when validation set a
        // warning. The other cases each do one thing and break.
        switch (action) {

            // The submit path. Order matters: bad-word clearing runs before the trimmed values are
            // read, so a cleared field then fails its own length check and produces that field's
            // warning. For example, a name equal to a list entry becomes "", productName becomes
            // "" with length 0, and the name warning is shown.
            case 0:
                // A local alias for the activity field, used throughout the submit path. It refers
                // to the same object, so every write through it lands on the shared activity.
                PeldalixActivity publishProductActivity = activity;

                // The list is re-parsed from the literal on every submit tap. Each tap therefore
                // rebuilds badWords from scratch instead of reusing an earlier parse.
                try {
                    // A JSON array literal of strings, many of them spelling or case variants of
                    // one another, and some entries appear more than once. Both sides are
                    // lowercased before comparison, so case variants match the same typed text,
                    // and repeats only cause extra equal comparisons. Entries that contain spaces
                    // match only a field whose whole text is exactly that phrase. The trailing
                    // newlines before the closing bracket are JSON whitespace and do not add an
                    // element.
                    final String badWordsJson = "[\"0pp41\",\n" +
                                    "\"0ppai\",\n" +
                                    "\"1tem\",\n" +
                                    "\"4NJin9\",\n" +
                                    "\"4Njing\",\n" +
                                    "\"4nj1nG\",\n" +
                                    "\"4nj1r\",\n" +
                                    "\"4njing\",\n" +
                                    "\"4su\",\n" +
                                    "\"4y4m\",\n" +
                                    "\"ANJING\",\n" +
                                    "\"Anj!R\",\n" +
                                    "\"Anj1m\",\n" +
                                    "\"Anj1ng\",\n" +
                                    "\"AnjInG\",\n" +
                                    "\"Anjay\",\n" +
                                    "\"Anjayani\",\n" +
                                    "\"AnjenG\",\n" +
                                    "\"Anjeng\",\n" +
                                    "\"Anjg\",\n" +
                                    "\"Anjim\",\n" +
                                    "\"Anjing\",\n" +
                                    "\"Anjir\",\n" +
                                    "\"Anjrit\",\n" +
                                    "\"Anying\",\n" +
                                    "\"Asu\",\n" +
                                    "\"B0d0h\",\n" +
                                    "\"B0nt3T\",\n" +
                                    "\"B0reT\",\n" +
                                    "\"B4Bi\",\n" +
                                    "\"B4bi\",\n" +
                                    "\"BABI\",\n" +
                                    "\"BaNG5at\",\n" +
                                    "\"Bab1\",\n" +
                                    "\"Babi\",\n" +
                                    "\"Bacot\",\n" +
                                    "\"Bagoy\",\n" +
                                    "\"Bajingan\",\n" +
                                    "\"Ban9k3\",\n" +
                                    "\"Bange\",\n" +
                                    "\"Bangke\",\n" +
                                    "\"Bangsat\",\n" +
                                    "\"Bapak kau buyan\",\n" +
                                    "\"Bebel\",\n" +
                                    "\"Bego\",\n" +
                                    "\"Belegug\",\n" +
                                    "\"Beles\",\n" +
                                    "\"Bengak\",\n" +
                                    "\"Bgsd\",\n" +
                                    "\"Biadab\",\n" +
                                    "\"Binatang\",\n" +
                                    "\"Bngs4t\",\n" +
                                    "\"Bngsatt\",\n" +
                                    "\"Bodoh\",\n" +
                                    "\"Bool\",\n" +
                                    "\"Brengsek\",\n" +
                                    "\"BuayoDarat\",\n" +
                                    "\"Buyan\",\n" +
                                    "\"Cyckat Blyat\",\n" +
                                    "\"Dajjal\",\n" +
                                    "\"Dekil\",\n" +
                                    "\"Djancuk\",\n" +
                                    "\"Ebles\",\n" +
                                    "\"Eucreug\",\n" +
                                    "\"Eusleum\",\n" +
                                    "\"FUCKYOU\",\n" +
                                    "\"Fak\",\n" +
                                    "\"Fck\",\n" +
                                    "\"Fuck\",\n" +
                                    "\"G0Blok\",\n" +
                                    "\"GOBLOK\",\n" +
                                    "\"Gilo\",\n" +
                                    "\"Goblog\",\n" +
                                    "\"Goblok\",\n" +
                                    "\"Haram\",\n" +
                                    "\"Ruswendo\",\n" +
                                    "\"HiTAm\",\n" +
                                    "\"J3l3k\",\n" +
                                    "\"Jablay\",\n" +
                                    "\"Jadah\",\n" +
                                    "\"K4MBING\",\n" +
                                    "\"K4mpan6\",\n" +
                                    "\"KEMEM\",\n" +
                                    "\"KEPEP\",\n" +
                                    "\"KONTOL\",\n" +
                                    "\"KONTOLL\",\n" +
                                    "\"KONTOl\",\n" +
                                    "\"KONtol\",\n" +
                                    "\"Kambing\",\n" +
                                    "\"Kampang\",\n" +
                                    "\"Kampank\",\n" +
                                    "\"Kampret\",\n" +
                                    "\"Kanjut\",\n" +
                                    "\"Kehed\",\n" +
                                    "\"Kemem\",\n" +
                                    "\"Kmpg\",\n" +
                                    "\"Kmpng\",\n" +
                                    "\"Kntl\",\n" +
                                    "\"Kontol\",\n" +
                                    "\"Koplok\",\n" +
                                    "\"Kunyuk\",\n" +
                                    "\"L0lo\",\n" +
                                    "\"Lnte\",\n" +
                                    "\"Lolo\",\n" +
                                    "\"LonTe\",\n" +
                                    "\"Lonte\",\n" +
                                    "\"M0NYET\",\n" +
                                    "\"MEMEK\",\n" +
                                    "\"MEMEX\",\n" +
                                    "\"Mabokdah\",\n" +
                                    "\"Mampus\",\n" +
                                    "\"Mati\",\n" +
                                    "\"Memek\",\n" +
                                    "\"Mmk\",\n" +
                                    "\"Monyet\",\n" +
                                    "\"NGENTOD\",\n" +
                                    "\"NGENTOT\",\n" +
                                    "\"NGENTOY\",\n" +
                                    "\"Natang\",\n" +
                                    "\"Ngentod\",\n" +
                                    "\"Ngentot\",\n" +
                                    "\"Njirr\",\n" +
                                    "\"Nonok\",\n" +
                                    "\"OON\",\n" +
                                    "\"OTNOK\",\n" +
                                    "\"PEPEK\",\n" +
                                    "\"PEPEX\",\n" +
                                    "\"Palak bapak\",\n" +
                                    "\"Pantek\",\n" +
                                    "\"Patok\",\n" +
                                    "\"Pecun\",\n" +
                                    "\"Penis\",\n" +
                                    "\"Perek\",\n" +
                                    "\"Persetan\",\n" +
                                    "\"Pilat\",\n" +
                                    "\"Plt\",\n" +
                                    "\"S1aL4n\",\n" +
                                    "\"SETAN\",\n" +
                                    "\"SangatBuruk\",\n" +
                                    "\"Setaaan\",\n" +
                                    "\"Setan\",\n" +
                                    "\"T@un\",\n" +
                                    "\"WENDO\",\n" +
                                    "\"WENdo\",\n" +
                                    "\"WEndo\",\n" +
                                    "\"TOLOL\",\n" +
                                    "\"TOLOl\",\n" +
                                    "\"TOLol\",\n" +
                                    "\"TOlol\",\n" +
                                    "\"Tai\",\n" +
                                    "\"Tai anjing\",\n" +
                                    "\"Taikucing\",\n" +
                                    "\"Wen*do\",\n" +
                                    "\"Wendok\",\n" +
                                    "\"Telaso\",\n" +
                                    "\"Tetek\",\n" +
                                    "\"ToLOL\",\n" +
                                    "\"TolOL\",\n" +
                                    "\"Tolol\",\n" +
                                    "\"Tt\",\n" +
                                    "\"ahhmantap\",\n" +
                                    "\"ajay\",\n" +
                                    "\"ajg\",\n" +
                                    "\"amj*m\",\n" +
                                    "\"amjinc\",\n" +
                                    "\"amjinx\",\n" +
                                    "\"ampas\",\n" +
                                    "\"anak haram\",\n" +
                                    "\"anak lonte\",\n" +
                                    "\"anak setan\",\n" +
                                    "\"anj\",\n" +
                                    "\"anj1m\",\n" +
                                    "\"anj1ng\",\n" +
                                    "\"anj1r\",\n" +
                                    "\"anj4y\",\n" +
                                    "\"anjay\",\n" +
                                    "\"anjayani\",\n" +
                                    "\"anjeng\",\n" +
                                    "\"anjg\",\n" +
                                    "\"anjim\",\n" +
                                    "\"anjinc\",\n" +
                                    "\"anjing\",\n" +
                                    "\"anjir\",\n" +
                                    "\"anjirrr\",\n" +
                                    "\"anjrit\",\n" +
                                    "\"anying\",\n" +
                                    "\"asu\",\n" +
                                    "\"asw\",\n" +
                                    "\"aut1s\",\n" +
                                    "\"autis\",\n" +
                                    "\"b00bs\",\n" +
                                    "\"b4b1\",\n" +
                                    "\"b4bi\",\n" +
                                    "\"b4j1ng4n\",\n" +
                                    "\"b4ngs4t\",\n" +
                                    "\"bAB1\",\n" +
                                    "\"bAb1\",\n" +
                                    "\"bAbI\",\n" +
                                    "\"bAngsat\",\n" +
                                    "\"bab1\",\n" +
                                    "\"babi\",\n" +
                                    "\"babiloe\",\n" +
                                    "\"bacem\",\n" +
                                    "\"bacod\",\n" +
                                    "\"bacot\",\n" +
                                    "\"badjing4n\",\n" +
                                    "\"bagong\",\n" +
                                    "\"bajing\",\n" +
                                    "\"bajingan\",\n" +
                                    "\"bakwan\",\n" +
                                    "\"bangke\",\n" +
                                    "\"bangsad\",\n" +
                                    "\"bangsat\",\n" +
                                    "\"batulase\",\n" +
                                    "\"bbi\",\n" +
                                    "\"bedebah\",\n" +
                                    "\"bego\",\n" +
                                    "\"belekok\",\n" +
                                    "\"belis\",\n" +
                                    "\"beng4k\",\n" +
                                    "\"bengak\",\n" +
                                    "\"bgsd\",\n" +
                                    "\"biawak\",\n" +
                                    "\"biji ini\",\n" +
                                    "\"binatang\",\n" +
                                    "\"bispak\",\n" +
                                    "\"bitch\",\n" +
                                    "\"blegug\",\n" +
                                    "\"bngst\",\n" +
                                    "\"bodoh\",\n" +
                                    "\"boloho\",\n" +
                                    "\"bongok\",\n" +
                                    "\"boobs\",\n" +
                                    "\"boret\",\n" +
                                    "\"brandal\",\n" +
                                    "\"brengs3k\",\n" +
                                    "\"burgo\",\n" +
                                    "\"burit\",\n" +
                                    "\"buyan\",\n" +
                                    "\"c0l1\",\n" +
                                    "\"c0li\",\n" +
                                    "\"cak babi\",\n" +
                                    "\"chinchin\",\n" +
                                    "\"chinpo\",\n" +
                                    "\"cok\",\n" +
                                    "\"col1\",\n" +
                                    "\"coli\",\n" +
                                    "\"cum\",\n" +
                                    "\"cum4k\",\n" +
                                    "\"cumak\",\n" +
                                    "\"cupu\",\n" +
                                    "\"d00gystyl3\",\n" +
                                    "\"dancok\",\n" +
                                    "\"djuancok\",\n" +
                                    "\"doggystyle\",\n" +
                                    "\"edan\",\n" +
                                    "\"eek\",\n" +
                                    "\"fak\",\n" +
                                    "\"fakku\",\n" +
                                    "\"faku\",\n" +
                                    "\"fakyu\",\n" +
                                    "\"fuck\",\n" +
                                    "\"fuckyou\",\n" +
                                    "\"fvk\",\n" +
                                    "\"g1g0l0\",\n" +
                                    "\"g1g0lo\",\n" +
                                    "\"gada akhlak\",\n" +
                                    "\"gak ada otak\",\n" +
                                    "\"gay\",\n" +
                                    "\"gebloh\",\n" +
                                    "\"gelat\",\n" +
                                    "\"gelo\",\n" +
                                    "\"gigol0\",\n" +
                                    "\"gigolo\",\n" +
                                    "\"gila\",\n" +
                                    "\"gilo\",\n" +
                                    "\"goblok\",\n" +
                                    "\"h99\",\n" +
                                    "\"heunceut\",\n" +
                                    "\"iblis\",\n" +
                                    "\"idi0t\",\n" +
                                    "\"idiot\",\n" +
                                    "\"ind0g\",\n" +
                                    "\"indog\",\n" +
                                    "\"j3mbvt\",\n" +
                                    "\"jahanam\",\n" +
                                    "\"jalang\",\n" +
                                    "\"jancok\",\n" +
                                    "\"jancuk\",\n" +
                                    "\"jemb0t\",\n" +
                                    "\"jembut\",\n" +
                                    "\"jiyancuk\",\n" +
                                    "\"jmbt\",\n" +
                                    "\"jnck\",\n" +
                                    "\"jurig\",\n" +
                                    "\"k0dok\",\n" +
                                    "\"k0nt0l\",\n" +
                                    "\"k4mp4nG\",\n" +
                                    "\"k4mpang\",\n" +
                                    "\"kAmpAnG\",\n" +
                                    "\"kacok\",\n" +
                                    "\"kadal buncit\",\n" +
                                    "\"kambing\",\n" +
                                    "\"kamp*ng\",\n" +
                                    "\"kampang\",\n" +
                                    "\"kampg\",\n" +
                                    "\"kampret\",\n" +
                                    "\"kelentit\",\n" +
                                    "\"kenthu\",\n" +
                                    "\"keparat\",\n" +
                                    "\"kerapat\",\n" +
                                    "\"khampanc\",\n" +
                                    "\"khamphang\",\n" +
                                    "\"khontoll\",\n" +
                                    "\"kimak\",\n" +
                                    "\"kimaksetan\",\n" +
                                    "\"kintil\",\n" +
                                    "\"klentet\",\n" +
                                    "\"kmpg\",\n" +
                                    "\"kntl\",\n" +
                                    "\"kodok\",\n" +
                                    "\"kon+ol\",\n" +
                                    "\"konT\",\n" +
                                    "\"kont\",\n" +
                                    "\"kont*ol\",\n" +
                                    "\"kontol\",\n" +
                                    "\"kontorkun\",\n" +
                                    "\"kontoru\",\n" +
                                    "\"koplak\",\n" +
                                    "\"kubu\",\n" +
                                    "\"kurang ajar\",\n" +
                                    "\"l0l0\",\n" +
                                    "\"l0nt3\",\n" +
                                    "\"l0nte\",\n" +
                                    "\"lacur\",\n" +
                                    "\"laksan\",\n" +
                                    "\"lol\",\n" +
                                    "\"lolo\",\n" +
                                    "\"lolo nian\",\n" +
                                    "\"lonT\",\n" +
                                    "\"lont3\",\n" +
                                    "\"lonte\",\n" +
                                    "\"m3m3k\",\n" +
                                    "\"m3mk\",\n" +
                                    "\"martabak\",\n" +
                                    "\"matilah gancang\",\n" +
                                    "\"mek1\",\n" +
                                    "\"meki\",\n" +
                                    "\"meky\",\n" +
                                    "\"meluat\",\n" +
                                    "\"memek\",\n" +
                                    "\"memew\",\n" +
                                    "\"meripang\",\n" +
                                    "\"miecelor\",\n" +
                                    "\"mmek\",\n" +
                                    "\"mmk\",\n" +
                                    "\"monyet\",\n" +
                                    "\"n0n0k\",\n" +
                                    "\"n3n3n\",\n" +
                                    "\"nen3n\",\n" +
                                    "\"nenen\",\n" +
                                    "\"ng3ntot\",\n" +
                                    "\"ngacukmak\",\n" +
                                    "\"ngehek\",\n" +
                                    "\"ngentod\",\n" +
                                    "\"ngentot\",\n" +
                                    "\"ngentottt\",\n" +
                                    "\"ngetot\",\n" +
                                    "\"nigga\",\n" +
                                    "\"nnk\",\n" +
                                    "\"nonok\",\n" +
                                    "\"ocincin\",\n" +
                                    "\"onchinchin\",\n" +
                                    "\"ongok ongok\",\n" +
                                    "\"oppa1\",\n" +
                                    "\"oppai\",\n" +
                                    "\"p3ndek\",\n" +
                                    "\"p4nt3k\",\n" +
                                    "\"p4ntek\",\n" +
                                    "\"pIlat\",\n" +
                                    "\"palak bapak\",\n" +
                                    "\"palkon\",\n" +
                                    "\"pan8\",\n" +
                                    "\"pantek\",\n" +
                                    "\"panteq\",\n" +
                                    "\"paok\",\n" +
                                    "\"patok\",\n" +
                                    "\"peak\",\n" +
                                    "\"pecun\",\n" +
                                    "\"peler\",\n" +
                                    "\"penis\",\n" +
                                    "\"pepek\",\n" +
                                    "\"pepeq\",\n" +
                                    "\"perek\",\n" +
                                    "\"pil4t\",\n" +
                                    "\"pilat\",\n" +
                                    "\"pl3r\",\n" +
                                    "\"pler\",\n" +
                                    "\"pliok\",\n" +
                                    "\"puk1\",\n" +
                                    "\"puki\",\n" +
                                    "\"pukimak\",\n" +
                                    "\"puky\",\n" +
                                    "\"putang i namo\",\n" +
                                    "\"putanginamo\",\n" +
                                    "\"qmak\",\n" +
                                    "\"qymak\",\n" +
                                    "\"risol\",\n" +
                                    "\"setan\",\n" +
                                    "\"shit\",\n" +
                                    "\"si anjing\",\n" +
                                    "\"sialan\",\n" +
                                    "\"sinting\",\n" +
                                    "\"sperma\",\n" +
                                    "\"stfu\",\n" +
                                    "\"t0l0l\",\n" +
                                    "\"t1t1t\",\n" +
                                    "\"t4i\",\n" +
                                    "\"tOLOL\",\n" +
                                    "\"tahi\",\n" +
                                    "\"tahu\",\n" +
                                    "\"tai\",\n" +
                                    "\"taik\",\n" +
                                    "\"taikkk\",\n" +
                                    "\"taun\",\n" +
                                    "\"tekwan\",\n" +
                                    "\"telaso\",\n" +
                                    "\"tempe\",\n" +
                                    "\"tempik\",\n" +
                                    "\"titit\",\n" +
                                    "\"tlol\",\n" +
                                    "\"toLOL\",\n" +
                                    "\"tolOL\",\n" +
                                    "\"toloL\",\n" +
                                    "\"tolol\",\n" +
                                    "\"tulul\",\n" +
                                    "\"v4gina\",\n" +
                                    "\"vagina\",\n" +
                                    "\"weabo\",\n" +
                                    "\"webebo\",\n" +
                                    "\"weebs\",\n" +
                                    "\"wtf\",\n" +
                                    "\"ancuk\",\n" +
                                    "\"ancok\",\n" +
                                    "\"ajig\",\n" +
                                    "\"anjay\",\n" +
                                    "\"anjing\",\n" +
                                    "\"anying\",\n" +
                                    "\"anjir\",\n" +
                                    "\"asu\",\n" +
                                    "\"asyu\",\n" +
                                    "\"babangus\",\n" +
                                    "\"babi\",\n" +
                                    "\"bacol\",\n" +
                                    "\"bacot\",\n" +
                                    "\"bagong\",\n" +
                                    "\"bajingan\",\n" +
                                    "\"balegug\",\n" +
                                    "\"banci\",\n" +
                                    "\"bangke\",\n" +
                                    "\"bangsat\",\n" +
                                    "\"bedebah\",\n" +
                                    "\"bedegong\",\n" +
                                    "\"bego\",\n" +
                                    "\"belegug\",\n" +
                                    "\"beloon\",\n" +
                                    "\"bencong\",\n" +
                                    "\"bloon\",\n" +
                                    "\"blo'on\",\n" +
                                    "\"bodoh\",\n" +
                                    "\"boloho\",\n" +
                                    "\"buduk\",\n" +
                                    "\"budug\",\n" +
                                    "\"celeng\",\n" +
                                    "\"cibai\",\n" +
                                    "\"cibay\",\n" +
                                    "\"cocot\",\n" +
                                    "\"cocote\",\n" +
                                    "\"cok\",\n" +
                                    "\"cokil\",\n" +
                                    "\"colai\",\n" +
                                    "\"colay\",\n" +
                                    "\"coli\",\n" +
                                    "\"colmek\",\n" +
                                    "\"conge\",\n" +
                                    "\"congean\",\n" +
                                    "\"congek\",\n" +
                                    "\"congor\",\n" +
                                    "\"cuk\",\n" +
                                    "\"cukima\",\n" +
                                    "\"cukimai\",\n" +
                                    "\"cukimay\",\n" +
                                    "\"dancok\",\n" +
                                    "\"entot\",\n" +
                                    "\"entotan\",\n" +
                                    "\"ewe\",\n" +
                                    "\"ewean\",\n" +
                                    "\"gelo\",\n" +
                                    "\"genjik\",\n" +
                                    "\"germo\",\n" +
                                    "\"gigolo\",\n" +
                                    "\"goblo\",\n" +
                                    "\"goblog\",\n" +
                                    "\"goblok\",\n" +
                                    "\"hencet\",\n" +
                                    "\"henceut\",\n" +
                                    "\"heunceut\",\n" +
                                    "\"homo\",\n" +
                                    "\"idiot\",\n" +
                                    "\"itil\",\n" +
                                    "\"jancuk\",\n" +
                                    "\"jancok\",\n" +
                                    "\"jablay\",\n" +
                                    "\"jalang\",\n" +
                                    "\"jembut\",\n" +
                                    "\"jiancok\",\n" +
                                    "\"jilmek\",\n" +
                                    "\"jurig\",\n" +
                                    "\"kacung\",\n" +
                                    "\"kampang\",\n" +
                                    "\"kampret\",\n" +
                                    "\"kampungan\",\n" +
                                    "\"kehed\",\n" +
                                    "\"kenthu\",\n" +
                                    "\"kentot\",\n" +
                                    "\"kentu\",\n" +
                                    "\"keparat\",\n" +
                                    "\"kimak\",\n" +
                                    "\"kintil\",\n" +
                                    "\"kirik\",\n" +
                                    "\"kunyuk\",\n" +
                                    "\"kurap\",\n" +
                                    "\"konti\",\n" +
                                    "\"kontol\",\n" +
                                    "\"kopet\",\n" +
                                    "\"koplok\",\n" +
                                    "\"lacur\",\n" +
                                    "\"lebok\",\n" +
                                    "\"lonte\",\n" +
                                    "\"maho\",\n" +
                                    "\"meki\",\n" +
                                    "\"memek\",\n" +
                                    "\"monyet\",\n" +
                                    "\"ndas\",\n" +
                                    "\"ndasmu\",\n" +
                                    "\"ngehe\",\n" +
                                    "\"ngentot\",\n" +
                                    "\"nggateli\",\n" +
                                    "\"nyepong\",\n" +
                                    "\"ngewe\",\n" +
                                    "\"ngocok\",\n" +
                                    "\"pante\",\n" +
                                    "\"pantek\",\n" +
                                    "\"patek\",\n" +
                                    "\"pathek\",\n" +
                                    "\"peju\",\n" +
                                    "\"pejuh\",\n" +
                                    "\"pecun\",\n" +
                                    "\"pecundang\",\n" +
                                    "\"pelacur\",\n" +
                                    "\"pelakor\",\n" +
                                    "\"peler\",\n" +
                                    "\"pepek\",\n" +
                                    "\"puki\",\n" +
                                    "\"pukima\",\n" +
                                    "\"pukimae\",\n" +
                                    "\"pukimak\",\n" +
                                    "\"pukimay\",\n" +
                                    "\"sampah\",\n" +
                                    "\"sepong\",\n" +
                                    "\"sial\",\n" +
                                    "\"sialan\",\n" +
                                    "\"silit\",\n" +
                                    "\"sinting\",\n" +
                                    "\"sontoloyo\",\n" +
                                    "\"tai\",\n" +
                                    "\"taik\",\n" +
                                    "\"tempek\",\n" +
                                    "\"tempik\",\n" +
                                    "\"tete\",\n" +
                                    "\"tetek\",\n" +
                                    "\"tiembokne\",\n" +
                                    "\"titit\",\n" +
                                    "\"toket\",\n" +
                                    "\"tolol\",\n" +
                                    "\"ublag\",\n" +
                                    "\"udik\",\n" +
                                    "\"wingkeng\",\n" +
                                    "\"palir\",\n" +
                                    "\"PALIR\",\n" +
                                    "\"Palir\",\n" +
                                    "\"p4lir\",\n" +
                                    "\"P4lir\",\n" +
                                    "\"pal1r\",\n" +
                                    "\"Pal1r\",\n" +
                                    "\"kajung\",\n" +
                                    "\"KAJUNG\",\n" +
                                    "\"Kajung\",\n" +
                                    "\"HANCIK\",\n" +
                                    "\"hancik\",\n" +
                                    "\"Hancik\",\n" +
                                    "\"H4ncik\",\n" +
                                    "\"HANC1K\",\n" +
                                    "\"hanc1k\",\n" +
                                    "\"b4ngsat\",\n" +
                                    "\"b4ngs4t\",\n" +
                                    "\"bangs4t\",\n" +
                                    "\"bungul\",\n" +
                                    "\"bun9ul\",\n" +
                                    "\"bvngul\",\n" +
                                    "\"bvngvl\",\n" +
                                    "\"bngul\",\n" +
                                    "\"Bngul\",\n" +
                                    "\"BNGOL\",\n" +
                                    "\"ngul\",\n" +
                                    "\"NGUL\",\n" +
                                    "\"BUNGUL\",\n" +
                                    "\"BUN9UL\",\n" +
                                    "\"Bungul\",\n" +
                                    "\"Bvngul\",\n" +
                                    "\"bongol\",\n" +
                                    "\"b0ng0l\",\n" +
                                    "\"b0ngol\",\n" +
                                    "\"bong0l\",\n" +
                                    "\"BONGOL\",\n" +
                                    "\"B0NGOL\",\n" +
                                    "\"Bongol\",\n" +
                                    "\"korok\",\n" +
                                    "\"KOROK\",\n" +
                                    "\"K0ROK\",\n" +
                                    "\"Korok\",\n" +
                                    "\"k0rok\",\n" +
                                    "\"kor0k\",\n" +
                                    "\"k0r0k\",\n" +
                                    "\"saki\",\n" +
                                    "\"SAKI\",\n" +
                                    "\"BASAKI\",\n" +
                                    "\"Basaki\",\n" +
                                    "\"basaki\",\n" +
                                    "\"disaki\",\n" +
                                    "\"DISAKI\",\n" +
                                    "\"Disaki\",\n" +
                                    "\"dis4ki\",\n" +
                                    "\"manyaki\",\n" +
                                    "\"tambuk\",\n" +
                                    "\"tambok\",\n" +
                                    "\"TAMBOK\",\n" +
                                    "\"tamb0\",\n" +
                                    "\"t4mbok\",\n" +
                                    "\"TAMBUK\",\n" +
                                    "\"Tambuk\",\n" +
                                    "\"awaluh\",\n" +
                                    "\"lahung\",\n" +
                                    "\"Lahung\",\n" +
                                    "\"LAHUNG\",\n" +
                                    "\"kalahi\",\n" +
                                    "\"KALAHI\",\n" +
                                    "\"sodok\",\n" +
                                    "\"SODOK\",\n" +
                                    "\"suduk\",\n" +
                                    "\"Suduk\",\n" +
                                    "\"SUDUK\",\n" +
                                    "\"sodox\",\n" +
                                    "\"SODOX\",\n" +
                                    "\"Sodox\",\n" +
                                    "\"kijuk\",\n" +
                                    "\"KIJUK\",\n" +
                                    "\"Kijuk\",\n" +
                                    "\"tampar\",\n" +
                                    "\"TAMPAR\",\n" +
                                    "\"Tampar\",\n" +
                                    "\"damut\",\n" +
                                    "\"Damut\",\n" +
                                    "\"DAMUT\",\n" +
                                    "\"kada pintar\",\n" +
                                    "\"bangang\",\n" +
                                    "\"Bangang\",\n" +
                                    "\"BANGANG\",\n" +
                                    "\"hungang\",\n" +
                                    "\"Hungang\",\n" +
                                    "\"HUNGANG\",\n" +
                                    "\"kalimut\",\n" +
                                    "\"KALIMUT\",\n" +
                                    "\"Kalimut\",\n" +
                                    "\"kalimud\",\n" +
                                    "\"KALIMUD\",\n" +
                                    "\"timpakul\",\n" +
                                    "\"tampurikak\",\n" +
                                    "\"pitih\",\n" +
                                    "\"babal\",\n" +
                                    "\"pambabal\",\n" +
                                    "\"Babal\",\n" +
                                    "\"kantut\",\n" +
                                    "\"Kantut\",\n" +
                                    "\"purici\",\n" +
                                    "\"PURICI\",\n" +
                                    "\"Purici\",\n" +
                                    "\"igat\",\n" +
                                    "\"IGAT\",\n" +
                                    "\"Igat\",\n" +
                                    "\"timpas\",\n" +
                                    "\"Timpas\",\n" +
                                    "\"TIMPAS\",\n" +
                                    "\"GANTAL\",\n" +
                                    "\"Gantal\",\n" +
                                    "\"gantal\",\n" +
                                    "\"gulu\",\n" +
                                    "\"Gulu\",\n" +
                                    "\"GULU\",\n" +
                                    "\"cirit\",\n" +
                                    "\"Cirit\",\n" +
                                    "\"CIRIT\",\n" +
                                    "\"ridak\",\n" +
                                    "\"RIDAK\",\n" +
                                    "\"ahira\",\n" +
                                    "\"nanah\",\n" +
                                    "\"Nanah\",\n" +
                                    "\"NANAH\",\n" +
                                    "\"pagat\",\n" +
                                    "\"Pagat\",\n" +
                                    "\"PAGAT\",\n" +
                                    "\"rigat\",\n" +
                                    "\"Rigat\",\n" +
                                    "\"luwaw\",\n" +
                                    "\"Luwaw\",\n" +
                                    "\"LUWAW\",\n" +
                                    "\"LUHAW\",\n" +
                                    "\"Luhaw\",\n" +
                                    "\"luhaw\",\n" +
                                    "\"CURIK\",\n" +
                                    "\"Curik\",\n" +
                                    "\"curik\",\n" +
                                    "\"CURIX\",\n" +
                                    "\"Curix\",\n" +
                                    "\"curix\",\n" +
                                    "\"PANGASI\",\n" +
                                    "\"Pangasi\",\n" +
                                    "\"pangasi\",\n" +
                                    "\"lancung\",\n" +
                                    "\"LANCUNG\",\n" +
                                    "\"canc\",\n" +
                                    "\"Canc\",\n" +
                                    "\"CANC\",\n" +
                                    "\"ancut\",\n" +
                                    "\"Ancut\",\n" +
                                    "\"ANCUT\",\n" +
                                    "\"LAHAK\",\n" +
                                    "\"Lahak\",\n" +
                                    "\"lakak\",\n" +
                                    "\"picak\",\n" +
                                    "\"PICAK\",\n" +
                                    "\"Picak\",\n" +
                                    "\"curut\",\n" +
                                    "\"Curut\",\n" +
                                    "\"CURUT\",\n" +
                                    "\"BURUT\",\n" +
                                    "\"Burut\",\n" +
                                    "\"burut\",\n" +
                                    "\"burud\",\n" +
                                    "\"Burud\",\n" +
                                    "\"BURUD\",\n" +
                                    "\"WARIK\",\n" +
                                    "\"Warik\",\n" +
                                    "\"warik\",\n" +
                                    "\"W4rik\",\n" +
                                    "\"w4rik\",\n" +
                                    "\"kamih\",\n" +
                                    "\"Kamih\",\n" +
                                    "\"KAMIH\",\n" +
                                    "\"MEMEH\",\n" +
                                    "\"Memeh\",\n" +
                                    "\"memeh\",\n" +
                                    "\"najis\",\n" +
                                    "\"Najis\",\n" +
                                    "\"NAJIS\",\n" +
                                    "\"ikup\",\n" +
                                    "\"bangai\",\n" +
                                    "\"Bangai\",\n" +
                                    "\"BANGAI\",\n" +
                                    "\"KALANTIT\",\n" +
                                    "\"Kalantit\",\n" +
                                    "\"kalantit\",\n" +
                                    "\"kalan\",\n" +
                                    "\"piragah\",\n" +
                                    "\"PIRAGAH\",\n" +
                                    "\"Piragah\",\n" +
                                    "\"sumbing\",\n" +
                                    "\"SUMBING\",\n" +
                                    "\"Sumbing\",\n" +
                                    "\"mauk\",\n" +
                                    "\"MAUK\",\n" +
                                    "\"Mauk\",\n" +
                                    "\"Maox\",\n" +
                                    "\"MOAX\",\n" +
                                    "\"maux\",\n" +
                                    "\"hual\",\n" +
                                    "\"Hual\",\n" +
                                    "\"HUAL\",\n" +
                                    "\"rawis\",\n" +
                                    "\"Rawis\",\n" +
                                    "\"RAWIS\"\n" +
                                    "\n\n" +
                                    "]";


                    // The parsed strings are stored in badWords, which is what the
                    // two loops below read. Any exception from parsing is swallowed, and the loops
                    // then use whatever badWords already held.
                    publishProductActivity.badWords = new Gson().fromJson(badWordsJson, new StringListTypeToken().getType());
                } catch (Exception ignored) { }
                // Hides any warning left from an earlier tap before validating again. A branch
                // below makes it visible again with new text if a check fails.
                publishProductActivity.warningView.setVisibility(View.GONE);
                // The raw text is lowercased but not trimmed here, so surrounding spaces count in
                // the comparison. For example, a typed name with a trailing space does not equal a
                // list entry written without that space, and the field is left as it is.
                String typedName = publishProductActivity.productNameInput.getText().toString().toLowerCase();
                // Scans every entry, even after a match. Clearing the field to "" does not change
                // typedName, so later equal entries only set "" again and the result is the same.
                for (int i = 0; i < publishProductActivity.badWords.size(); i++) {
                    // The cast to String is needed because elements are read from badWords as
                    // plain objects. The match is equality with the whole field, not a search for
                    // a substring. A name that merely contains a listed word inside longer text
                    // does not match.
                    if (typedName.equals(((String) publishProductActivity.badWords.get(i)).toLowerCase())) {
                        // Empties the field in the UI. The later getText call reads this empty
                        // value, which makes the name length check fail.
                        publishProductActivity.productNameInput.setText("");
                    }
                }
                // Same whole-field, case-insensitive check, applied to descriptionInput. priceInput
                // is never compared with the list.
                String typedDescription = publishProductActivity.descriptionInput.getText().toString().toLowerCase();
                // Mirrors the name loop. Both loops read the same freshly parsed list, so one list
                // governs both fields.
                for (int i = 0; i < publishProductActivity.badWords.size(); i++) {
                    if (typedDescription.equals(((String) publishProductActivity.badWords.get(i)).toLowerCase())) {
                        // Clearing the description makes descriptionText empty below. That fails
                        // the description length check, unless the name or price check has already
                        // failed first.
                        publishProductActivity.descriptionInput.setText("");
                    }
                }
                // Trimmed after clearing, so leading and trailing spaces do not count toward the
                // minimum length. For example, "  ab " trims to "ab", which has length 2 and
                // triggers the name warning.
                publishProductActivity.productName = publishProductActivity.productNameInput.getText().toString().trim();
                // Stored on the activity after trimming; the trimmed value is also what is sent as
                // the "des" param.
                publishProductActivity.descriptionText = publishProductActivity.descriptionInput.getText().toString().trim();

                // Price is checked only for length, so any three characters pass, digits or not.
                // For example, "500" passes and "50" fails.
                publishProductActivity.priceText = publishProductActivity.priceInput.getText().toString().trim();

                // Checks run in a fixed order: name, price, description, category, photos. Only
                // the first failure is reported, so a form missing everything shows the name
                // warning alone.
                if (publishProductActivity.productName.length() < 3) {
                    publishProductActivity.warningView.setVisibility(View.VISIBLE);
                    // The text tells the user the product name needs at least 3 characters and
                    // should be polite.
                    publishProductActivity.warningView.setText("Nama produk minimal 3 karakter. gunakan nama yang sopan ya.");

                } else if (publishProductActivity.priceText.length() < 3) {
                    publishProductActivity.warningView.setVisibility(View.VISIBLE);
                    // The text tells the user the price needs at least 3 characters. The price is
                    // counted in characters, so a value like "1.000" has 5.
                    publishProductActivity.warningView.setText("Harga produk minimal 3 karakter");

                } else if (publishProductActivity.descriptionText.length() < 3) {
                    publishProductActivity.warningView.setVisibility(View.VISIBLE);
                    // The text tells the user the description needs at least 3 characters and
                    // should use polite words.
                    publishProductActivity.warningView.setText("Produk deskripsi minimal 3 karakter. gunakan kata yang sopan ya.");

                } else if (publishProductActivity.categorySpinner.getSelectedItemPosition() == 0) {
                    // Spinner position 0 counts as no category chosen. Every later branch
                    // therefore reaches the categories lookup with a position of 1 or higher.
                    publishProductActivity.warningView.setVisibility(View.VISIBLE);
                    publishProductActivity.warningView.setText("Pilih kategori produk");

                } else if (publishProductActivity.selectedPhotos.size() < 1) {
                    // Blocks submission when no photo is attached. Passing this branch guarantees
                    // that selectedPhotos has at least one element.
                    publishProductActivity.warningView.setVisibility(View.VISIBLE);
                    publishProductActivity.warningView.setText("+ foto produk");

                } else {

                    // The current local time is stored on the activity as well as being used here,
                    // so later code can read when this submission was attempted.
                    publishProductActivity.timestamp = Calendar.getInstance();
                    // HOUR_OF_DAY runs from 0 to 23, which is what the window test below expects.
                    int hour = publishProductActivity.timestamp.get(Calendar.HOUR_OF_DAY);
                    int minute = publishProductActivity.timestamp.get(Calendar.MINUTE);

                    // Refuses submission from 23:00 through 00:10 inclusive. minute >= 0 always
                    // holds, so the whole 23rd hour is blocked. Worked times: 22:59 passes, 23:00
                    // and 23:59 are blocked, 00:10 is blocked, and 00:11 passes.
                    if ((hour == 23 && minute >= 0) || (hour == 0 && minute <= 10)) {
                        // The snackbar is anchored to the content root and tells the user the
                        // server is busy until 00:10. It asks them to try again shortly.
                        Snackbar.make(publishProductActivity.findViewById(android.R.id.content),
                                        "Server Sibuk hingga jam 00:10, coba beberapa saat lagi.", Snackbar.LENGTH_SHORT).show();
                        // Returns rather than breaking, so shakeWarning is skipped and the form
                        // stays as the user left it.
                        return;
                    }

                    // The list is used directly, not copied, so the photos sent are exactly those
                    // held by the activity at this moment.
                    ArrayList<HashMap<String, Object>> fotos = publishProductActivity.selectedPhotos;
                    // The photo check above means this condition holds whenever control reaches
                    // here.
                    if (fotos.size() > 0) {

                        // A new ApiClient on each submit replaces the one stored on the activity
                        // by an earlier tap.
                        publishProductActivity.apiRequest = new ApiClient();

                        // Data teks
                        publishProductActivity.requestParams = new HashMap<>();
                        // The seller contact and pin come from stored prefs with an empty-string
                        // default, and they are added to every submission as plain params.
                        publishProductActivity.requestParams.put("seller_contact", publishProductActivity.prefs.getString("seller_contact", ""));
                        publishProductActivity.requestParams.put("pin", publishProductActivity.prefs.getString("pin", ""));
                        // Looks up the category map at the same index as the spinner selection,
                        // then takes its "kat" value as a string. The categories list must stay
                        // aligned with the spinner items, and every selectable entry needs a "kat"
                        // key, otherwise toString throws.
                        publishProductActivity.requestParams.put("kat", ((HashMap) publishProductActivity.categories.get(publishProductActivity.categorySpinner.getSelectedItemPosition())).get("kat").toString());
                        // The trimmed name and description go out as validated. Any text that did
                        // not equal a list entry as a whole is sent unchanged.
                        publishProductActivity.requestParams.put("produk", publishProductActivity.productName);
                        publishProductActivity.requestParams.put("des", publishProductActivity.descriptionText);
                        // Sent as the trimmed text the user typed. No number parsing or formatting
                        // happens here.
                        publishProductActivity.requestParams.put("harga", publishProductActivity.priceText);
                        // Tells the receiver how many list_img_N files and scale[N] params follow.
                        // For 3 photos that means indices 0, 1 and 2.
                        publishProductActivity.requestParams.put("total_foto", String.valueOf(fotos.size()));
                        // Thumbnail
                        String thumbPath = publishProductActivity.thumbPath;
                        // params is the same map object as requestParams, so the scale[i] entries
                        // added in the loop also show up in requestParams.
                        publishProductActivity.apiRequest.params = publishProductActivity.requestParams;
                        // A mode flag set on the client before send. It must be assigned before
                        // send is called for the request to use it.
                        publishProductActivity.apiRequest.jsonMode = 1;

                        // Tambahkan thumbnail dengan key khusus
                        publishProductActivity.apiRequest.files.put("produk_thumb", thumbPath);

                        // Upload setiap foto dengan list_img_0, list_img_1, dst
                        for (int i = 0; i < fotos.size(); i++) {
                            // Each photo map must hold non-null "img" and "scale" entries. Calling
                            // toString on a missing entry would throw and stop the submit part-way
                            // through.
                            HashMap<String, Object> foto = fotos.get(i);
                            // The "img" value is used as a file reference for upload under the
                            // list_img key.
                            String img = foto.get("img").toString();
                            String scale = foto.get("scale").toString();

                            // Keys are numbered from 0 in list order, so the server receives
                            // photos in the user's order. Two photos, for example, give list_img_0
                            // and list_img_1.
                            publishProductActivity.apiRequest.files.put("list_img_" + i, img);
                            // The scale for photo i goes under the matching scale[i] param.
                            // Because params is the requestParams map, the scale entries sit next
                            // to the text fields in one map.
                            publishProductActivity.apiRequest.params.put("scale[" + i + "]", foto.get("scale").toString());
                        }

                        // Every param and file must be in place before this call. The address is
                        // whatever ImageUtils.decode returns for the literal. "up" and responseListener
                        // are passed to ApiClient as they stand.
                        publishProductActivity.apiRequest.send("POST", ImageUtils.decode("90TQVdkQWZlSaVlVKxmRXpmRUVVeJZlTXBXbTFnUyY1MsNjVJhnMWNlSqNlNaxWYLBXbXNHcGNVYkVUYUpFbNdEcuVFdGpXYrFzRklEbs1kbWRlWYVzaOhmWFplTO1WZzJFWXlFbW5kUGR0YzUDMWNHcslFSKZFZVhWRjBlTxI1RwNDVYZERhtGcHJWMRZkUhVDMVhUMwQGVaV1Uz4UMSdkTWdlUxQFU"), "up", publishProductActivity.responseListener);

                        // Shown only after send has been called, so the progress view appears once
                        // a request is in flight.
                        publishProductActivity.progressLayout.setVisibility(View.VISIBLE);
                        // Hiding the form stops further taps on its controls while the request
                        // runs. Restoring it is left to whatever handles the response.
                        publishProductActivity.postLayout.setVisibility(View.GONE);
                    }
                    // Skips shakeWarning after a send, since no warning was set on this path.
                    return;
                }

                // Reached only after one of the validation branches has made warningView visible
                // with its text. The shake draws attention to that message.
                publishProductActivity.shakeWarning();

                break;

            // Closes the screen without saving anything the form holds.
            case 1:
                activity.finish();
                break;

            // Opens a small custom dialog with two image buttons. The choice itself is handled by
            // DialogOptionListener, which receives this listener and the dialog so it can act on
            // the activity and dismiss the dialog.
            case 2:
                // create() is used instead of show() on the builder, so the view and window
                // background can be set before the dialog appears.
                final AlertDialog dialog = new AlertDialog.Builder(activity).create();
                LayoutInflater inf = activity.getLayoutInflater();
                // Passing null as the parent inflates the layout with no parent, so the dialog
                // window hosts it through setView.
                final View dialogView = inf.inflate(LayoutIds.cus_scale, null);
                dialog.setView(dialogView);
                // Making the window background transparent lets the inflated layout's own shapes
                // and corners show instead of the default dialog frame.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Both buttons are looked up in dialogView, not in the activity, because they live
                // only in the inflated dialog layout.
                ImageView tombol1 = (ImageView) dialogView.findViewById(ViewIds.imageview1);
                ImageView tombol2 = (ImageView) dialogView.findViewById(ViewIds.imageview2);

                // Option 0 and option 1 share one dialog instance, so whichever button is tapped
                // acts on the same dialog.
                tombol1.setOnClickListener(new DialogOptionListener(this, dialog, 0));
                tombol2.setOnClickListener(new DialogOptionListener(this, dialog, 1));

                // A cancelable dialog can be dismissed with the back button without picking either
                // option.
                dialog.setCancelable(true);
                // Shown last, after the view, background, listeners and cancel flag are all set.
                dialog.show();
                break;

            case 3:
                // Moves focus to the product name input.
                activity.productNameInput.requestFocus();
                break;

            default:
                // Reached for action 3's neighbour value 4 and any other code outside 0 to 3, so
                // all such actions send focus to the price input.
                activity.priceInput.requestFocus();
                break;
        }
    }
}
