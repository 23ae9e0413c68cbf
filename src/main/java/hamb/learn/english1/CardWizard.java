/*
 * Shows a swipeable series of ten story cards, each pairing a French title and text with a second
 * title and text and a background image, with a row of progress dots underneath. onCreate draws
 * the dots for page 0, attaches MyViewPagerAdapter to the ViewPager, and then registers a
 * page-change listener that redraws the dots whenever a page is selected. The adapter builds each
 * card from parallel arrays indexed by page position, and each card's button either moves one page
 * forward or closes the activity from the last page. MAX_STEP and the array lengths must agree,
 * because the dots and the button use the constant while the page count comes from
 * about_title_array.
 */
package hamb.learn.english1;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CardWizard extends AppCompatActivity {

    /**
     * Assigned in onCreate. The Next button's click handler reads and changes its current item, so
     * it must be set before any page is shown.
     */
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;

    /**
     * Sets the number of progress dots and the page index at which the Next button closes the
     * activity. getCount instead uses about_title_array.length, so the two must stay equal (both
     * are 10 here), or the dots and the pages fall out of step.
     */
    private static final int MAX_STEP = 10;

    /**
     * Card titles, one per page. This array and the four below are parallel: entry i of each fills
     * page i. This array's length is the page count, so every other array needs at least as many
     * entries, or instantiateItem fails with an index error.
     */
    private String[] about_title_array = {
            "Miséricorde",
            "Plantation",
            "Juste une vie",
            "Le fils ingrat",
            "Rêve arabe",
            "Son grand amour",
            "Un tableau artistique",
            "le cauchemar",
            "La mendiante…",
            "Des rides",
    };

    /**
     * Text for the titlear view of each page, in the same order as about_title_array.
     */
    private String[] about_titlear_array = {
            "الرحمة",
            "غرس",
            "مجرّد حياة",
            "الوَلدُ العاقُ",
            "حلم عربي",
            "\u062d\u064f\u0628\u0651\u064f\u0647\u0627 \u0627\u0644\u0652\u0643\u064e\u0628\u064a\u0631\u064f",
            "لوحة فنية",
            "\u0627\u0644\u0643\u064e\u0627\u0628\u064f\u0648\u0633\u064f",
            "المتسولة",
            "تجاعيد",
    };

    /**
     * Body text for the description view, one entry per page. Embedded "\n" sequences become line
     * breaks in the TextView, and a leading "\n" leaves a blank first line.
     */
    private String[] about_description_array = {
            "Il trouva un oisillon sous un arbre. Il le grimpa et le remit dans son nid. Ensuite, il repartit en entendant le ramage de la maman emplissant le jardin.",
            "Après plusieurs tentatives infructueuses en écriture,\n" +
                    "il brisa ses stylos et les planta en terre d’expérimentation…\n" +
                    "Et un sujet incassable y poussa",
            "Le voir rentrer tard et ivre à la maison la faisait souffrir … Mais avec le temps, elle s’était habituée : elle l’accueillait, l’asseyait, le nourrissait, lui changeait les vêtements, l’endormait, et le couvrait de sa main tendre et de cœur consentant. Puis, elle se faufila au balcon afin de chercher dans l’annuaire téléphonique un ancien numéro ! f",
            "Elle refusa tous ses prétendants et interrompit ses études pour prendre soin de son père impotent. Quand ce dernier décéda, son frère revint, après une longue absence, réclamer sa part d’héritage. f",
            "\n" +
                    "Un officier haut gradé s’empare du pouvoir et expulse le président despotique.\n" +
                    "Six mois après, il remet comme promis le règne entre les mains d’un gouvernement national [démocratiquement] élu.",
            "Il l'a aimée pendant deux ans, mais il s'est marié avec une autre.\n" +
                    "Deux années passèrent, il lui téléphona en disant:\n" +
                    "- \"Je t'aime\"\n" +
                    "Elle prit alors le téléphone là où son bébé pleurait.",
            "La conversation prit fin au bord de la plage. Alors, il prit congé du jour, pommettes rouges, tirant ses tresses dorées. Puis, il s’immergea dans l’utérus des eaux [au fond des eaux] afin de dessiner [tracer] son nom dans un spectacle sublime . ",
            "excédé de fatigue, il dormit à midi. Il vit un crocodile le pourchassant. Il escalada un arbre [dans lequel] il aperçut un singe sauvage endormi. Il perdit son équilibre et chut devant le crocodile qui le dévora.\n\n" +
                    "Une fois établi dans l’obscurité de son ventre, il alluma une bougie dont les larmes coulèrent sur ses mains. Il bondit terrifié et magnifia allah [dieu].",
            "\n" +
                    "Ensemble, ils mendiaient dans le même lieu.\n" +
                    "Elle remarqua que les gens ne lui faisaient pas d’aumône [ne lui donnaient pas d’aumône].\n" +
                    "Attendrie, elle lui octroya la moitié de son bien.",
            "\n" +
                    "Les rides du mensonge envahirent son visage… [A force de mentir, les rides envahirent son visage]\n" +
                    "On l’emmena chez un médecin esthétique, lui demandant de le rajeunir…\n" +
                    "Il fut surpris de sa nouvelle image reflétée dans le miroir ! f\n" +
                    "Il essaya de sourire mais en vain !f ",
    };

    /**
     * Text for the ar view, one entry per page in the same order as the other arrays.
     */
    private String[] about_ar_array = {
            "\u0648\u064e\u062c\u064e\u062f\u064e \u0639\u064f\u0635\u0652\u0641\u0648\u0631\u0627\u064b \u0635\u064e\u063a\u064a\u0631\u0627\u064b \u062a\u064e\u062d\u0652\u062a\u064e \u0634\u064e\u062c\u064e\u0631\u064e\u0629\u064d\u060c \u062a\u064e\u0633\u064e\u0644\u0651\u064e\u0642\u064e\u0647\u0627 \u0648\u064e\u0623\u0639\u0627\u062f\u064e\u0647\u064f \u0625\u0644\u0649 \u0639\u064f\u0634\u0651\u0650\u0647\u0650.\u062b\u064f\u0645\u0651\u064e \u063a\u0627\u062f\u064e\u0631\u064e\u060c \u0648\u064e\u0647\u0648\u064e \u064a\u064e\u0633\u0652\u0645\u064e\u0639\u064f \u0623\u0645\u0651\u064e\u0647\u064f \u062a\u064e\u0645\u0652\u0644\u0623 \u064f\u0627\u0644\u0628\u064f\u0633\u0652\u062a\u0627\u0646\u064e \u0634\u064e\u062f\u0652\u0648\u0627\u064b",
            "\u0628\u0639\u062f \u0645\u062d\u0627\u0648\u0644\u0627\u062a\u064d \u0641\u0627\u0634\u0644\u0629 \u0641\u064a \u0627\u0644\u0643\u062a\u0627\u0628\u0629\n" +
                    "\u0643\u0633\u0651\u0631\u064e \u0623\u0642\u0644\u0627\u0645\u0647 \u0648\u063a\u0631\u0633\u0647\u0627 \u0641\u064a \u0623\u0631\u0636 \u0627\u0644\u062a\u062c\u0631\u0628\u0629\n" +
                    "\u0641\u0623\u0646\u0628\u062a\u062a \u0645\u0648\u0636\u0648\u0639\u0627\u064b \u063a\u064a\u0631 \u0642\u0627\u0628\u0644 \u0644\u0644\u0643\u0633\u0631.",
            "\u0643\u0627\u0646\u064e \u064a\u0624\u0644\u0645\u0647\u0627 \u0631\u062c\u0648\u0639\u064f\u0647\u064f \u0645\u062a\u0623\u062e\u0651\u0631\u0627 \u0648\u0647\u0648 \u062b\u0645\u0644\u064c.. \u0645\u0639 \u0627\u0644\u0623\u064a\u0651\u0627\u0645\u0650 \u0623\u0635\u0628\u062d\u064e \u0627\u0644\u0623\u0645\u0631\u064f \u0623\u0644\u064a\u0641\u0627: \u062a\u0633\u062a\u0642\u0628\u0644\u0647\u060c \u062a\u064f\u062c\u0644\u0633\u0647\u060c \u062a\u0637\u0639\u0645\u0647\u060c \u062a\u063a\u064a\u0651\u0631\u064f \u0645\u0644\u0627\u0628\u0633\u0647\u060c \u062a\u064f\u0640\u0646\u064a\u0645\u0647\u060c \u062a\u063a\u0637\u0651\u064a\u0647 \u0628\u064a\u062f\u064d \u062d\u0646\u0648\u0646\u064d \u0648\u0642\u0644\u0628\u064d \u0631\u0627\u0636\u064d\u060c \u062b\u0645\u0651 \u062a\u0646\u0633\u0644\u0651 \u0625\u0644\u0649 \u0627\u0644\u0634\u0651\u0631\u0641\u0629\u0650 \u062a\u0641\u062a\u0651\u0634\u064f \u0641\u064a \u062f\u0644\u064a\u0644\u0650 \u0627\u0644\u0647\u0627\u062a\u0641\u0650 \u0639\u0646 \u0631\u0642\u0645\u064d \u0642\u062f\u064a\u0645!",
            "\n" +
                    "\u0631\u064e\u0641\u0636\u064e\u062a\u0652 \u0643\u0644\u0651\u064e \u0645\u064e\u0646\u0652 \u062a\u064e\u0642\u064e\u062f\u0651\u064e\u0645\u064e \u0644\u0650\u062e\u064f\u0637\u0652\u0628\u064e\u062a\u0650\u0647\u0627\u060c \u0648\u064e\u0644\u064e\u0645\u0652 \u062a\u064f\u0643\u0652\u0645\u0650\u0644\u0652 \u062f\u0650\u0631\u0627\u0633\u064e\u062a\u064e\u0647\u0627 \u0644\u062a\u064f\u0643\u0631\u0651\u0650\u0633\u064e \u0646\u0641\u0633\u064e\u0647\u0627 \u0644\u0650\u0631\u0639\u0627\u064a\u064e\u0629\u0650 \u0648\u0627\u0644\u062f\u064e\u0647\u0627 \u0627\u0644\u0645\u064f\u0642\u0639\u064e\u062f\u064e.\n" +
                    "\u0648\u0644\u0645\u0651\u0627 \u0648\u0627\u0641\u0627\u0647\u064f \u0627\u0644\u0623\u062c\u0644\u060c \u0623\u062a\u0649 \u0623\u062e\u0648\u0647\u0627 \u0628\u0639\u062f\u064e \u063a\u064a\u0627\u0628\u064d \u0637\u0648\u064a\u0644\u064d \u064a\u0637\u0627\u0644\u0650\u0628\u064f\u0647\u0627 \u0628\u0646\u0635\u064a\u0628\u0647\u0650 \u0645\u0650\u0646\u064e \u0627\u0644\u0625\u0631\u062b\u0650!",
            "\u0636\u0627\u0628\u0650\u0637 \u064c\u0648\u064e\u0628\u0650\u0631\u064f\u062a\u0652\u0628\u064e\u0629\u064d \u0643\u064e\u0628\u064a\u0631\u064e\u0629\u064d ,\u0627\u0633\u062a\u064e\u0648\u0652\u0644\u0649 \u0639\u064e\u0644\u0649 \u0627\u0644\u0633\u0651\u064f\u0644\u0652\u0637\u064e\u0629\u0650, \u0648\u064e\u0637\u064e\u0631\u064e\u062f\u064e \u0627\u0644\u0631\u0651\u064e\u0626\u064a\u0633\u064e \u0627\u0644\u0645\u064f\u0633\u0652\u062a\u064e\u0628\u0650\u062f\u0651\u064e,\n" +
                    "\u0648\u064e\u0628\u064e\u0639\u0652\u062f\u064e \u0633\u0650\u062a\u0651\u064e\u0629\u0650 \u0623\u064e\u0634\u0652\u0647\u064f\u0631 \u064d,\u0633\u064e\u0644\u0651\u064e\u0645\u064e \u0627\u0644\u0652\u062d\u064f\u0643\u0652\u0645\u064e ,\u0648\u064e\u0643\u0645\u0627 \u0648\u064e\u0639\u064e\u062f\u064e, \u0644\u0650\u062d\u064f\u0643\u0648\u0645\u064e\u0629\u064d \u0648\u064e\u0637\u064e\u0646\u0650\u064a\u0651\u064e\u0629\u064d \u0645\u064f\u0646\u0652\u062a\u064e\u062e\u064e\u0628\u064e\u0629\u064d !!",
            "..\u0623\u064e\u062d\u064e\u0628\u0651\u064e\u0647\u0627 \u0639\u0627\u0645\u064e\u064a\u0652\u0646 \u0650,\u0648\u064e\u062a\u064e\u0632\u064e\u0648\u0651\u064e\u062c\u064e \u0628\u0650\u0623\u064f\u062e\u0652\u0631\u0649.\n" +
                    "\u0648\u064e\u0628\u064e\u0639\u0652\u062f\u064e \u0639\u0627\u0645\u064e\u064a\u0652\u0646 \u0650\u0622\u062e\u064e\u0631\u064e\u064a\u0652\u0646 \u0650,\u0647\u0627\u062a\u064e\u0641\u064e\u0647\u0627(\u0623\u064f\u062d\u0650\u0628\u0651\u064f\u0643\u0650)\n" +
                    "\u0641\u064e\u062d\u064e\u0645\u064e\u0644\u064e\u062a\u0650 \u0627\u0644\u0647\u0627\u062a\u0650\u0641\u064e \u0625\u0644\u0649 \u062d\u064e\u064a\u0652\u062b\u064f \u064a\u064e\u0628\u0652\u0643\u064a \u0637\u0650\u0641\u0652\u0644\u064f\u0647\u0627.",
            "\u0627\u0650\u0646\u062a\u064e\u0647\u0649 \u0627\u0644\u062d\u062f\u064a\u062b\u064f \u0639\u0646\u062f\u064e \u0627\u0644\u0634\u0627\u0637\u0626 \u0650\u0641\u0623\u0644\u0642\u062a\u0652 \u062a\u062d\u064a\u062a\u064e\u0647\u0627\n" +
                    "\u0645\u0648\u062f\u0639\u0629 \u064b\u0627\u0644\u0646\u0647\u0627\u0631\u060c \u0645\u062d\u0645\u0631\u0629 \u064e\u0627\u0644\u062e\u062f\u0648\u062f\u0650\u060c \u0633\u0627\u062d\u0628\u0629 \u064b\n" +
                    "\u062c\u062f\u0627\u0626\u0644\u064e\u0647\u0627 \u0627\u0644\u0630\u0647\u0628\u064a\u0629 \u064e \u062b\u0645 \u063a\u0627\u0635\u062a \u0641\u064a \u0631\u062d\u0645 \u0650\u0627\u0644\u0645\u064a\u0627\u0647\u0650\n" +
                    "\u0644\u062a\u062e\u064f\u0637 \u064e\u0627\u0650\u0633\u0645\u0647\u0627 \u0641\u064a \u0645\u0634\u0647\u062f\u064d \u0631\u0627\u0626\u0639.",
            "\u0647\u064e\u062f\u0651\u064e\u0647\u064f \u0627\u0644\u062a\u0651\u064e\u0639\u064e\u0628\u064f\u060c \u0646\u064e\u0627\u0645\u064e \u0641\u0650\u064a \u0627\u0644\u0652\u0638\u0651\u064e\u0647\u0650\u064a\u0631\u064e\u0629\u0650\u060c \u0631\u064e\u0623\u064e\u0649 \u062a\u0650\u0645\u0652\u0633\u064e\u0627\u062d\u064b\u0627 \u064a\u064f\u0637\u064e\u0627\u0631\u0650\u062f\u064f\u0647\u064f\u060c \u062a\u064e\u0633\u064e\u0644\u0651\u064e\u0642\u064e \u0634\u064e\u062c\u064e\u0631\u064e\u0629\u064b\u060c \u0644\u064e\u0645\u064e\u062d\u064e \u0642\u0650\u0631\u0652\u062f\u064b\u0627 \u0645\u064f\u062a\u064e\u0648\u064e\u062d\u0651\u0650\u0634\u064b\u0627 \u0646\u064e\u0627\u0626\u0650\u0645\u064b\u0627 \u0641\u064e\u0648\u0652\u0642\u064e\u0647\u064e\u0627\u060c \u0641\u064e\u0642\u064e\u062f\u064e \u062a\u064e\u0648\u0627\u0632\u0650\u0646\u064e\u0647\u064f\u060c \u0633\u064e\u0642\u064e\u0637\u064e \u0623\u064e\u0645\u064e\u0627\u0645\u064e \u0627\u0644\u062a\u0651\u0650\u0645\u0652\u0633\u064e\u0627\u062d\u060c \u0641\u064e\u0627\u0644\u0652\u062a\u064e\u0647\u064e\u0645\u064e\u0647\u064f.\n" +
                    "\u0644\u064e\u0645\u0651\u064e\u0627 \u0627\u0633\u0652\u062a\u064e\u0642\u064e\u0631\u0651\u064e \u0641\u0650\u064a \u0638\u064e\u0644\u0627\u064e\u0645\u0650 \u0628\u064e\u0637\u0652\u0646\u0650\u0647\u0650\u060c \u0623\u064e\u0634\u0652\u0639\u064e\u0644\u064e \u0634\u064e\u0645\u0652\u0639\u064e\u0629\u064b\u060c \u0633\u064e\u0627\u0644\u064e\u062a\u0652 \u062f\u064f\u0645\u064f\u0648\u0639\u064f\u0647\u064e\u0627 \u0639\u064e\u0644\u064e\u0649 \u064a\u064e\u062f\u064e\u064a\u0652\u0647\u0650\u061b \u0647\u064e\u0628\u0651\u064e \u0645\u0630\u0652\u0639\u0648\u0631\u0627\u060c \u0648\u062d\u064e\u0645\u0650\u062f\u064e \u0627\u0644\u0644\u0647\u064e.",
            "\n" +
                    "\u0643\u0627\u0646\u0627 \u064a\u062a\u0633\u0648\u0644\u0627\u0646 \u0641\u064a \u0645\u0643\u0627\u0646 \u0648\u0627\u062d\u062f\n" +
                    "\u0644\u0627\u062d\u0638\u062a \u0623\u0646 \u0627\u0644\u0646\u0627\u0633 \u0644\u0627 \u064a\u062a\u0635\u062f\u0642\u0648\u0646 \u0639\u0644\u064a\u0647\n" +
                    "\u0631\u0642\u062a \u0644\u062d\u0627\u0644\u0647 \u0641\u0648\u0647\u0628\u062a\u0647 \u0646\u0635\u0641 \u0645\u0627 \u0644\u062f\u064a\u0647\u0627",
            "..\u0627\u0633\u062a\u0648\u0644\u062a \u062a\u062c\u0627\u0639\u064a\u062f \u0627\u0644\u0643\u0630\u0628 \u0639\u0644\u0649 \u0648\u062c\u0647\u0647\u0650 ..\n" +
                    "\u062d\u0645\u0644\u0647\u064f \u0625\u0644\u0649 \u062c\u0651\u0631\u0627\u062d \u062a\u062c\u0645\u064a\u0644\u060c \u0637\u0644\u0628 \u0645\u0646\u0647 \u0625\u0639\u0627\u062f\u062a\u0647 \u0625\u0644\u0649 \u0623\u064a\u0627\u0645 \u0627\u0644\u0634\u0628\u0627\u0628..\n" +
                    "\u0627\u0646\u062f\u0647\u0634 \u0645\u0646 \u0635\u0648\u0631\u062a\u0647 \u0627\u0644\u062c\u062f\u064a\u062f\u0629 \u0641\u064a \u0627\u0644\u0645\u0631\u0622\u0629 !\n" +
                    "\u062d\u0627\u0648\u0644 \u0627\u0644\u0627\u0628\u062a\u0633\u0627\u0645 \u0644\u0643\u0646\u0647 \u0644\u0645 \u064a\u0633\u062a\u0637\u0639 ...",
    };



    /**
     * Background drawable for each page. Four drawables are reused across the ten pages, but the
     * array still needs one entry per page, because instantiateItem indexes it directly by
     * position.
     */
    private int[] bg_images_array = {
            R.drawable.image_15,
            R.drawable.image_10,
            R.drawable.image_3,
            R.drawable.image_12,
            R.drawable.image_15,
            R.drawable.image_10,
            R.drawable.image_3,
            R.drawable.image_12,
            R.drawable.image_3,
            R.drawable.image_12,
    };

    /**
     * Sets up the screen in a fixed order. The layout is inflated first, so findViewById can
     * locate view_pager, and bottomProgressDots can locate layoutDots. Then the dots are drawn,
     * the adapter is attached, and the listener is added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_wizard);

        viewPager = findViewById(R.id.view_pager);

        // The page-change listener is only attached after the adapter, so it never reports the
        // starting page. The highlight for page 0 has to be drawn explicitly here.
        bottomProgressDots(0);

        // The adapter is an inner class. It reads this activity's arrays and viewPager field
        // directly, so it can only be created from an instance of the activity.
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        // These calls set the system bar to grey_5 with light styling; the Tools helper does the
        // work.
        Tools.setSystemBarColor(this, R.color.grey_5);
        Tools.setSystemBarLight(this);
    }

    /**
     * Rebuilds the whole dot row on every call instead of updating the existing dots. It clears
     * layoutDots, then adds MAX_STEP new 15×15 pixel circles with 10 pixel margins, each tinted
     * grey_20. It then re-tints only the dot at current_index with light_green_600. For example,
     * selecting page 3 leaves dots 0–2 and 4–9 grey and turns the fourth dot green. current_index
     * must be between 0 and MAX_STEP - 1, or the array access throws.
     */
    private void bottomProgressDots(int current_index) {
        LinearLayout dotsLayout = findViewById(R.id.layoutDots);
        ImageView[] dots = new ImageView[MAX_STEP];

        // Without this clear, each page change would append another full row of dots after the
        // existing ones.
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            // Both sizes are in raw pixels, not density-independent units, so the dots look
            // smaller on denser screens.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(15, 15));
            params.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.shape_circle);
            // SRC_IN keeps the circle's shape and replaces its colour with the tint. The same
            // drawable can therefore show either state.
            dots[i].setColorFilter(getResources().getColor(R.color.grey_20), PorterDuff.Mode.SRC_IN);
            dotsLayout.addView(dots[i]);
        }

        // This check only guards the case where MAX_STEP is zero. It does not check that
        // current_index is in range.
        if (dots.length > 0) {
            // Sets the same circle resource again, so only the colour filter on the next line
            // changes the dot's look.
            dots[current_index].setImageResource(R.drawable.shape_circle);
            dots[current_index].setColorFilter(getResources().getColor(R.color.light_green_600), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Field-initialised listener. Of its three callbacks, only page selection does anything: it
     * redraws the dots for the new position, whether the page changed by a swipe or by the Next
     * button's setCurrentItem.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            bottomProgressDots(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };


    /**
     * Supplies the pages to the ViewPager. Each page view is created on demand and used as its own
     * key. The ViewPager decides which positions exist at a time and calls destroyItem for pages
     * it drops.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;
        /**
         * Overwritten each time a page is created, so it only ever refers to the most recently
         * created page's button. Click handling does not rely on it.
         */
        private Button btnNext;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.item_card_wizard_bg, container, false);

            ((TextView) view.findViewById(R.id.title)).setText(about_title_array[position]);
            ((TextView) view.findViewById(R.id.titlear)).setText(about_titlear_array[position]);
            ((TextView) view.findViewById(R.id.description)).setText(about_description_array[position]);
            ((TextView) view.findViewById(R.id.ar)).setText(about_ar_array[position]);
            ((ImageView) view.findViewById(R.id.image_bg)).setImageResource(bg_images_array[position]);

            // The label uses the array length, while the click handler below uses MAX_STEP. These
            // give the same last page only while both are 10.
            btnNext = view.findViewById(R.id.btn_next);
            if (position == about_title_array.length - 1) {
                btnNext.setText("Get Started");
            } else {
                btnNext.setText("Next");
            }

            // The handler ignores the position this page was built for. It takes viewPager's
            // current item instead, so it always advances from the page currently showing. For
            // example, from page 8 it computes 9, which is below 10, and moves to page 9. From
            // page 9 it computes 10 and calls finish(), which closes the activity.
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int current = viewPager.getCurrentItem() + 1;
                    if (current < MAX_STEP) {
                        viewPager.setCurrentItem(current);
                    } else {
                        finish();
                    }
                }
            });

            // The ViewPager expects the adapter to add the page to the container itself. Without
            // this call the page would never be displayed.
            container.addView(view);

            return view;
        }

        /**
         * The page count comes from about_title_array, so adding a page there also requires
         * matching entries in every other array.
         */
        @Override
        public int getCount() {
            return about_title_array.length;
        }

        /**
         * instantiateItem returns the page view itself as the key, so matching a view to its key
         * is a plain identity check.
         */
        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        /**
         * Undoes instantiateItem for a page the ViewPager no longer keeps. The key object is the
         * page view itself, so it can be cast and removed directly.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }
}
