package ly.img.android.pesdk.assets.filter.basic;

@SuppressWarnings("all")
public final class R {
  private R() {}

  public static final class drawable {
    public static int imgly_lut_ad1920_5_5_128 = 2131231423;

    public static int imgly_lut_ancient_5_5_128 = 2131231424;

    public static int imgly_lut_bleached_5_5_128 = 2131231425;

    public static int imgly_lut_bleachedblue_5_5_128 = 2131231426;

    public static int imgly_lut_blues_5_5_128 = 2131231427;

    public static int imgly_lut_blueshadows_5_5_128 = 2131231428;

    public static int imgly_lut_breeze_5_5_128 = 2131231429;

    public static int imgly_lut_bw_5_5_128 = 2131231430;

    public static int imgly_lut_celsius = 2131231431;

    public static int imgly_lut_chest = 2131231432;

    public static int imgly_lut_classic_5_5_128 = 2131231433;

    public static int imgly_lut_colorful_5_5_128 = 2131231434;

    public static int imgly_lut_cool_5_5_128 = 2131231435;

    public static int imgly_lut_cottoncandy_5_5_128 = 2131231436;

    public static int imgly_lut_creamy_5_5_128 = 2131231437;

    public static int imgly_lut_eighties_5_5_128 = 2131231438;

    public static int imgly_lut_elder_5_5_128 = 2131231439;

    public static int imgly_lut_evening_5_5_128 = 2131231440;

    public static int imgly_lut_fall_5_5_128 = 2131231441;

    public static int imgly_lut_fixie = 2131231442;

    public static int imgly_lut_food_5_5_128 = 2131231443;

    public static int imgly_lut_fridge = 2131231444;

    public static int imgly_lut_front = 2131231445;

    public static int imgly_lut_glam_5_5_128 = 2131231446;

    public static int imgly_lut_gobblin_5_5_128 = 2131231447;

    public static int imgly_lut_highcarb_5_5_128 = 2131231448;

    public static int imgly_lut_highcontrast_5_5_128 = 2131231449;

    public static int imgly_lut_k1_5_5_128 = 2131231450;

    public static int imgly_lut_k2 = 2131231451;

    public static int imgly_lut_k6_5_5_128 = 2131231452;

    public static int imgly_lut_kdynamic_5_5_128 = 2131231453;

    public static int imgly_lut_keen_5_5_128 = 2131231454;

    public static int imgly_lut_lenin_5_5_128 = 2131231455;

    public static int imgly_lut_litho_5_5_128 = 2131231456;

    public static int imgly_lut_lomo = 2131231457;

    public static int imgly_lut_lomo100_5_5_128 = 2131231458;

    public static int imgly_lut_lucid_5_5_128 = 2131231459;

    public static int imgly_lut_mellow = 2131231460;

    public static int imgly_lut_neat_5_5_128 = 2131231461;

    public static int imgly_lut_nogreen_5_5_128 = 2131231462;

    public static int imgly_lut_orchid_5_5_128 = 2131231463;

    public static int imgly_lut_pale_5_5_128 = 2131231464;

    public static int imgly_lut_pitched_5_5_128 = 2131231465;

    public static int imgly_lut_plate_5_5_128 = 2131231466;

    public static int imgly_lut_pola669_5_5_128 = 2131231467;

    public static int imgly_lut_polasx_5_5_128 = 2131231468;

    public static int imgly_lut_pro400_5_5_128 = 2131231469;

    public static int imgly_lut_quozi_5_5_128 = 2131231470;

    public static int imgly_lut_sepiahigh_5_5_128 = 2131231471;

    public static int imgly_lut_settled_5_5_128 = 2131231472;

    public static int imgly_lut_seventies_5_5_128 = 2131231473;

    public static int imgly_lut_sin = 2131231474;

    public static int imgly_lut_soft_5_5_128 = 2131231475;

    public static int imgly_lut_steel_5_5_128 = 2131231476;

    public static int imgly_lut_summer_5_5_128 = 2131231477;

    public static int imgly_lut_sunset_5_5_128 = 2131231478;

    public static int imgly_lut_tender_5_5_128 = 2131231479;

    public static int imgly_lut_texas = 2131231480;

    public static int imgly_lut_twilight_5_5_128 = 2131231481;

    public static int imgly_lut_winter_5_5_128 = 2131231482;

    public static int imgly_lut_x400_5_5_128 = 2131231483;

    public static int pesdk_filter_category_b_w = 2131231914;

    public static int pesdk_filter_category_cold = 2131231915;

    public static int pesdk_filter_category_duotone = 2131231916;

    public static int pesdk_filter_category_legacy = 2131231917;

    public static int pesdk_filter_category_smooth = 2131231918;

    public static int pesdk_filter_category_vintage = 2131231919;

    public static int pesdk_filter_category_warm = 2131231920;

    private drawable() {}
  }

  public static final class string {
    public static int pesdk_filter_asset_669 = 2131952220;

    public static int pesdk_filter_asset_70s = 2131952221;

    public static int pesdk_filter_asset_80s = 2131952222;

    public static int pesdk_filter_asset_ad1920 = 2131952223;

    public static int pesdk_filter_asset_ancient = 2131952224;

    public static int pesdk_filter_asset_bBlue = 2131952225;

    public static int pesdk_filter_asset_bleached = 2131952226;

    public static int pesdk_filter_asset_blueShade = 2131952227;

    public static int pesdk_filter_asset_blues = 2131952228;

    public static int pesdk_filter_asset_breeze = 2131952229;

    public static int pesdk_filter_asset_bw = 2131952230;

    public static int pesdk_filter_asset_candy = 2131952231;

    public static int pesdk_filter_asset_carb = 2131952232;

    public static int pesdk_filter_asset_celsius = 2131952233;

    public static int pesdk_filter_asset_chest = 2131952234;

    public static int pesdk_filter_asset_classic = 2131952235;

    public static int pesdk_filter_asset_colorful = 2131952236;

    public static int pesdk_filter_asset_cool = 2131952237;

    public static int pesdk_filter_asset_creamy = 2131952238;

    public static int pesdk_filter_asset_duotoneBreezy = 2131952239;

    public static int pesdk_filter_asset_duotoneClash = 2131952240;

    public static int pesdk_filter_asset_duotoneDeepBlue = 2131952241;

    public static int pesdk_filter_asset_duotoneDesert = 2131952242;

    public static int pesdk_filter_asset_duotoneFrog = 2131952243;

    public static int pesdk_filter_asset_duotonePeach = 2131952244;

    public static int pesdk_filter_asset_duotonePlum = 2131952245;

    public static int pesdk_filter_asset_duotoneSunset = 2131952246;

    public static int pesdk_filter_asset_dynamic = 2131952247;

    public static int pesdk_filter_asset_elder = 2131952248;

    public static int pesdk_filter_asset_evening = 2131952249;

    public static int pesdk_filter_asset_fall = 2131952250;

    public static int pesdk_filter_asset_fixie = 2131952251;

    public static int pesdk_filter_asset_food = 2131952252;

    public static int pesdk_filter_asset_fridge = 2131952253;

    public static int pesdk_filter_asset_front = 2131952254;

    public static int pesdk_filter_asset_glam = 2131952255;

    public static int pesdk_filter_asset_goblin = 2131952256;

    public static int pesdk_filter_asset_hicon = 2131952257;

    public static int pesdk_filter_asset_identity = 2131952258;

    public static int pesdk_filter_asset_k1 = 2131952259;

    public static int pesdk_filter_asset_k2 = 2131952260;

    public static int pesdk_filter_asset_k6 = 2131952261;

    public static int pesdk_filter_asset_keen = 2131952262;

    public static int pesdk_filter_asset_lenin = 2131952263;

    public static int pesdk_filter_asset_litho = 2131952264;

    public static int pesdk_filter_asset_lomo = 2131952265;

    public static int pesdk_filter_asset_lomo100 = 2131952266;

    public static int pesdk_filter_asset_lucid = 2131952267;

    public static int pesdk_filter_asset_mellow = 2131952268;

    public static int pesdk_filter_asset_neat = 2131952269;

    public static int pesdk_filter_asset_noGreen = 2131952270;

    public static int pesdk_filter_asset_none = 2131952271;

    public static int pesdk_filter_asset_orchid = 2131952272;

    public static int pesdk_filter_asset_pale = 2131952273;

    public static int pesdk_filter_asset_pitched = 2131952274;

    public static int pesdk_filter_asset_plate = 2131952275;

    public static int pesdk_filter_asset_pro400 = 2131952276;

    public static int pesdk_filter_asset_quozi = 2131952277;

    public static int pesdk_filter_asset_sepiaHigh = 2131952278;

    public static int pesdk_filter_asset_settled = 2131952279;

    public static int pesdk_filter_asset_sin = 2131952280;

    public static int pesdk_filter_asset_soft = 2131952281;

    public static int pesdk_filter_asset_steel = 2131952282;

    public static int pesdk_filter_asset_summer = 2131952283;

    public static int pesdk_filter_asset_sunset = 2131952284;

    public static int pesdk_filter_asset_sx = 2131952285;

    public static int pesdk_filter_asset_tender = 2131952286;

    public static int pesdk_filter_asset_texas = 2131952287;

    public static int pesdk_filter_asset_twilight = 2131952288;

    public static int pesdk_filter_asset_winter = 2131952289;

    public static int pesdk_filter_asset_x400 = 2131952290;

    public static int pesdk_filter_folder_b_and_w = 2131952291;

    public static int pesdk_filter_folder_cold = 2131952292;

    public static int pesdk_filter_folder_duotone = 2131952293;

    public static int pesdk_filter_folder_legacy = 2131952294;

    public static int pesdk_filter_folder_smooth = 2131952295;

    public static int pesdk_filter_folder_vintage = 2131952296;

    public static int pesdk_filter_folder_warm = 2131952297;

    private string() {}
  }
}
