package ly.img.android.pesdk.assets.sticker.emoticons;

@SuppressWarnings({"javadoc", "WeakerAccess"})
public final class R {

  private R() {
  }

  public static final class drawable {
    public static int imgly_sticker_emoticons_alien = 2131231517;
    public static int imgly_sticker_emoticons_angel = 2131231518;
    public static int imgly_sticker_emoticons_angry = 2131231519;
    public static int imgly_sticker_emoticons_anxious = 2131231520;
    public static int imgly_sticker_emoticons_asleep = 2131231521;
    public static int imgly_sticker_emoticons_attention = 2131231522;
    public static int imgly_sticker_emoticons_baby_chicken = 2131231523;
    public static int imgly_sticker_emoticons_batman = 2131231524;
    public static int imgly_sticker_emoticons_beer = 2131231525;
    public static int imgly_sticker_emoticons_blush = 2131231526;
    public static int imgly_sticker_emoticons_boxer = 2131231527;
    public static int imgly_sticker_emoticons_business = 2131231528;
    public static int imgly_sticker_emoticons_chicken = 2131231529;
    public static int imgly_sticker_emoticons_cool = 2131231530;
    public static int imgly_sticker_emoticons_cry = 2131231531;
    public static int imgly_sticker_emoticons_deceased = 2131231532;
    public static int imgly_sticker_emoticons_devil = 2131231533;
    public static int imgly_sticker_emoticons_duckface = 2131231534;
    public static int imgly_sticker_emoticons_furious = 2131231535;
    public static int imgly_sticker_emoticons_grin = 2131231536;
    public static int imgly_sticker_emoticons_guitar = 2131231537;
    public static int imgly_sticker_emoticons_harry_potter = 2131231538;
    public static int imgly_sticker_emoticons_hippie = 2131231539;
    public static int imgly_sticker_emoticons_hitman = 2131231540;
    public static int imgly_sticker_emoticons_humourous = 2131231541;
    public static int imgly_sticker_emoticons_idea = 2131231542;
    public static int imgly_sticker_emoticons_impatient = 2131231543;
    public static int imgly_sticker_emoticons_kiss = 2131231544;
    public static int imgly_sticker_emoticons_kisses = 2131231545;
    public static int imgly_sticker_emoticons_laugh = 2131231546;
    public static int imgly_sticker_emoticons_loud_cry = 2131231547;
    public static int imgly_sticker_emoticons_loving = 2131231548;
    public static int imgly_sticker_emoticons_masked = 2131231549;
    public static int imgly_sticker_emoticons_music = 2131231550;
    public static int imgly_sticker_emoticons_nerd = 2131231551;
    public static int imgly_sticker_emoticons_ninja = 2131231552;
    public static int imgly_sticker_emoticons_not_speaking_to_you = 2131231553;
    public static int imgly_sticker_emoticons_pig = 2131231554;
    public static int imgly_sticker_emoticons_pumpkin = 2131231555;
    public static int imgly_sticker_emoticons_question = 2131231556;
    public static int imgly_sticker_emoticons_rabbit = 2131231557;
    public static int imgly_sticker_emoticons_sad = 2131231558;
    public static int imgly_sticker_emoticons_sick = 2131231559;
    public static int imgly_sticker_emoticons_skateboard = 2131231560;
    public static int imgly_sticker_emoticons_skull = 2131231561;
    public static int imgly_sticker_emoticons_sleepy = 2131231562;
    public static int imgly_sticker_emoticons_smile = 2131231563;
    public static int imgly_sticker_emoticons_smoking = 2131231564;
    public static int imgly_sticker_emoticons_sobbing = 2131231565;
    public static int imgly_sticker_emoticons_star = 2131231566;
    public static int imgly_sticker_emoticons_steaming_furious = 2131231567;
    public static int imgly_sticker_emoticons_sunbathing = 2131231568;
    public static int imgly_sticker_emoticons_tired = 2131231569;
    public static int imgly_sticker_emoticons_tongue_out_wink = 2131231570;
    public static int imgly_sticker_emoticons_wave = 2131231571;
    public static int imgly_sticker_emoticons_wide_grin = 2131231572;
    public static int imgly_sticker_emoticons_wink = 2131231573;
    public static int imgly_sticker_emoticons_wrestler = 2131231574;

    private drawable() {
    }
  }

  public static final class string {
    public static int imgly_sticker_category_name_emoticons = 2131951869;
    public static int imgly_sticker_name_emoticons_alien = 2131951883;
    public static int imgly_sticker_name_emoticons_angel = 2131951884;
    public static int imgly_sticker_name_emoticons_angry = 2131951885;
    public static int imgly_sticker_name_emoticons_anxious = 2131951886;
    public static int imgly_sticker_name_emoticons_asleep = 2131951887;
    public static int imgly_sticker_name_emoticons_attention = 2131951888;
    public static int imgly_sticker_name_emoticons_baby_chicken = 2131951889;
    public static int imgly_sticker_name_emoticons_batman = 2131951890;
    public static int imgly_sticker_name_emoticons_beer = 2131951891;
    public static int imgly_sticker_name_emoticons_blush = 2131951892;
    public static int imgly_sticker_name_emoticons_boxer = 2131951893;
    public static int imgly_sticker_name_emoticons_business = 2131951894;
    public static int imgly_sticker_name_emoticons_chicken = 2131951895;
    public static int imgly_sticker_name_emoticons_cool = 2131951896;
    public static int imgly_sticker_name_emoticons_cry = 2131951897;
    public static int imgly_sticker_name_emoticons_deceased = 2131951898;
    public static int imgly_sticker_name_emoticons_devil = 2131951899;
    public static int imgly_sticker_name_emoticons_duckface = 2131951900;
    public static int imgly_sticker_name_emoticons_furious = 2131951901;
    public static int imgly_sticker_name_emoticons_grin = 2131951902;
    public static int imgly_sticker_name_emoticons_guitar = 2131951903;
    public static int imgly_sticker_name_emoticons_harry_potter = 2131951904;
    public static int imgly_sticker_name_emoticons_hippie = 2131951905;
    public static int imgly_sticker_name_emoticons_hitman = 2131951906;
    public static int imgly_sticker_name_emoticons_humourous = 2131951907;
    public static int imgly_sticker_name_emoticons_idea = 2131951908;
    public static int imgly_sticker_name_emoticons_impatient = 2131951909;
    public static int imgly_sticker_name_emoticons_kiss = 2131951910;
    public static int imgly_sticker_name_emoticons_kisses = 2131951911;
    public static int imgly_sticker_name_emoticons_laugh = 2131951912;
    public static int imgly_sticker_name_emoticons_loud_cry = 2131951913;
    public static int imgly_sticker_name_emoticons_loving = 2131951914;
    public static int imgly_sticker_name_emoticons_masked = 2131951915;
    public static int imgly_sticker_name_emoticons_music = 2131951916;
    public static int imgly_sticker_name_emoticons_nerd = 2131951917;
    public static int imgly_sticker_name_emoticons_ninja = 2131951918;
    public static int imgly_sticker_name_emoticons_not_speaking_to_you = 2131951919;
    public static int imgly_sticker_name_emoticons_pig = 2131951920;
    public static int imgly_sticker_name_emoticons_pumpkin = 2131951921;
    public static int imgly_sticker_name_emoticons_question = 2131951922;
    public static int imgly_sticker_name_emoticons_rabbit = 2131951923;
    public static int imgly_sticker_name_emoticons_sad = 2131951924;
    public static int imgly_sticker_name_emoticons_sick = 2131951925;
    public static int imgly_sticker_name_emoticons_skateboard = 2131951926;
    public static int imgly_sticker_name_emoticons_skull = 2131951927;
    public static int imgly_sticker_name_emoticons_sleepy = 2131951928;
    public static int imgly_sticker_name_emoticons_smile = 2131951929;
    public static int imgly_sticker_name_emoticons_smoking = 2131951930;
    public static int imgly_sticker_name_emoticons_sobbing = 2131951931;
    public static int imgly_sticker_name_emoticons_star = 2131951932;
    public static int imgly_sticker_name_emoticons_steaming_furious = 2131951933;
    public static int imgly_sticker_name_emoticons_sunbathing = 2131951934;
    public static int imgly_sticker_name_emoticons_tired = 2131951935;
    public static int imgly_sticker_name_emoticons_tongue_out_wink = 2131951936;
    public static int imgly_sticker_name_emoticons_wave = 2131951937;
    public static int imgly_sticker_name_emoticons_wide_grin = 2131951938;
    public static int imgly_sticker_name_emoticons_wink = 2131951939;
    public static int imgly_sticker_name_emoticons_wrestler = 2131951940;

    private string() {
    }
  }
}
