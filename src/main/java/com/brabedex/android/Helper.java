/*
 * Connects a Unity game to Android ad and localization code. Unity calls the static Show/Hide
 * methods as screens open and close; the Show methods count opens and trigger GameAdWrapper ads at
 * fixed intervals. init must run first: it starts the ad wrapper, loads localization rules from
 * the string.txt asset into a static list, and calls native setApp on a background thread. getText
 * then checks text against those rules in file order, and RewardCallBack sends a message back into
 * Unity.
 */
package com.brabedex.android;

import android.content.Context;
import android.text.TextUtils;

import com.changwansk.sdkwrapper.LogUtils;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Helper {




    /**
     * The language file is parsed on the calling thread, so getText sees the rules once init
     * returns; setApp runs on a new thread, so init can return before it finishes.
     */
    public static void init(final Context context) {
        GameAdWrapper.InitGameAd(context);
        parseLanguageFile(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Helper.setApp(context);
            }
        }).start();

    }

    public static void RewardCallBack(){

        // Sends an empty argument to the SetRemoteParameters method of the Unity GameObject named
        // RewardedController.
        UnityPlayer.UnitySendMessage("RewardedController","SetRemoteParameters","");
    }

    public static void test() {
        onCompleted();

    }

    public static void ShowRewardedAd() {
        Logger.log("Helper ShowRewardedAd");
        GameAdWrapper.ShowNormalRewardedAd();

    }

    //设置界面：插屏
    public static void ShowSettingUI() {
        Logger.log("Helper ShowSettingUI");
        GameAdWrapper.ShowIQYInterstitialAd();
    }

    public static void HideSettingUI() {
        Logger.log("Helper HideSettingUI");
    }

    public static void ShowSaleShopUI() {
        Logger.log("Helper ShowSaleShopUI");


        // This counter belongs to this screen only, so the full-screen ad shows on opens 5, 10, 15
        // and so on, while the banner shows on every open.
        saleShopOpenCount++;
        LogUtils.i("saleShopOpenCount :"+saleShopOpenCount);
        if(saleShopOpenCount%5 ==0)
        {
            GameAdWrapper.ShowNormalFullScreenAd();
        }
        GameAdWrapper.ShowBannerAdView();

    }

    public static void HideSaleShopUI() {
        Logger.log("Helper HideSaleShopUI");


    }

    //商店界面：激励5 banner
    public static void ShowWareHouseUI() {
        Logger.log("Helper ShowWareHouseUI");


        wareHouseOpenCount++;
        LogUtils.i("wareHouseOpenCount :"+wareHouseOpenCount);
        // Opens 1 to 4 show only the banner; open 5 shows a rewarded ad and then the banner.
        if(wareHouseOpenCount%5 ==0)
        {

            GameAdWrapper.ShowNormalRewardedAd();
        }
        GameAdWrapper.ShowBannerAdView();

    }

    public static void HideWareHouseUI() {
        Logger.log("Helper HideWareHouseUI");
    }

    /**
     * The counters are static ints that last for the process and are never reset.
     */
    private static int  sharedScreenOpenCount = 0;
    private static int  saleShopOpenCount = 0;
    private static int  wareHouseOpenCount = 0;
    //转运进度界面：插屏5
    public static void ShowMoraleBoostUI() {
        Logger.log("Helper ShowMoraleBoostUI");

        // sharedScreenOpenCount is shared with ShowLootUI and ShowOtherUI. The fifth open across all
        // three screens shows the ad, e.g. two MoraleBoost opens plus three Loot opens.
        sharedScreenOpenCount++;
        LogUtils.i("sharedScreenOpenCount :"+sharedScreenOpenCount);
        if(sharedScreenOpenCount%5 ==0)
        {
            GameAdWrapper.ShowNormalFullScreenAd();
        }
    }

    public static void HideMoraleBoostUI() {
        Logger.log("Helper HideMoraleBoostUI");
    }

    public static void ShowLootUI() {
        Logger.log("Helper ShowLootUI");
        // This is the same counter ShowMoraleBoostUI uses.
        sharedScreenOpenCount++;
        LogUtils.i("sharedScreenOpenCount :"+sharedScreenOpenCount);
        if(sharedScreenOpenCount%5 ==0)
        {
            GameAdWrapper.ShowNormalFullScreenAd();
        }
    }

    public static void HideLootUI() {
        Logger.log("Helper HideLootUI");
    }

    //资源界面：插屏5
    public static void ShowOtherUI() {
        Logger.log("Helper ShowOtherUI");
        sharedScreenOpenCount++;
        LogUtils.i("sharedScreenOpenCount :"+sharedScreenOpenCount);
        if(sharedScreenOpenCount%5 ==0)
        {
            GameAdWrapper.ShowNormalFullScreenAd();
        }
    }

    public static void HideOtherUI() {
        Logger.log("Helper HideOtherUI");
    }

    /**
     * Text with no matching rule comes back as given, and both values are logged.
     */
    public static String getText(String old) {
        String text = findLocalizationText(old);
        Logger.log("old:" + old + " new:" + text);
        return text;
    }

    public static boolean isMatch(String text, String orignal) {
        // Pattern.matches needs the whole text to match orignal, which is read as a regex; a
        // malformed pattern throws PatternSyntaxException.
        if (Pattern.matches(orignal, text)) {
            return true;
        }
        return false;
    }

    public static String getLanguageText(String text, String orignal, String loc, String regex) {
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(text);
        // Each successive match fills the next placeholder. For example, regex "\d+" on "3 of 10"
        // with loc "{0}/{1}" matches "3" then "10", giving "3/10". String.replace changes every
        // copy of a placeholder, and placeholders without a match stay literal.
        int i = 0;
        String localizationText = loc;
        while (m.find()) {
            localizationText = localizationText.replace("{" + i + "}", m.group(0));
            i++;
        }
        return localizationText;

    }

    public static native void setApp(Context context);

    public static native void onCompleted();

    public static native void onAdFailed();

    /**
     * Holds one parsed line of string.txt; regx is set only for MATCH_TYPE_REGX.
     */
    static class LanguageConfig {
        String orignal;
        String localization;
        String regx;
        int matchType;
        final static int MATCH_TYPE_FULL = 0;
        final static int MATCH_TYPE_PARTIAL = 1;
        final static int MATCH_TYPE_REGX = 2;
    }

    /**
     * Filled by parseLanguageFile. Calling init again appends a second copy of each rule, but the
     * earlier copies still win because the first hit returns.
     */
    private static List<LanguageConfig> languageConfigList = new ArrayList<LanguageConfig>();

    /**
     * Entries are tried in list order and the first hit wins. Text with no hit comes back
     * unchanged. Full matching ignores case. Partial and regex modes compare against the
     * lowercased text, so their orignal must be lowercase to match. A partial hit replaces only
     * the matched parts and keeps the case of the rest.
     */
    private static String findLocalizationText(String text) {
        String localizationText = text;
        for (LanguageConfig config : languageConfigList) {
            if (config == null) {
                continue;
            }
            switch (config.matchType) {
                case LanguageConfig.MATCH_TYPE_FULL:
                    if (localizationText.equalsIgnoreCase(config.orignal)) {
                        return config.localization;
                    }
                    break;
                case LanguageConfig.MATCH_TYPE_PARTIAL:
                    if (text.toLowerCase().contains(config.orignal)) {
                        // Pattern.quote makes orignal literal and quoteReplacement keeps any $ or
                        // \ in localization literal. For example, orignal "gold" on "Gold Coins"
                        // gives localization followed by " Coins".
                        return Pattern.compile(Pattern.quote(config.orignal), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
                                .matcher(text).replaceAll(Matcher.quoteReplacement(config.localization));
                    }
                    break;
                case LanguageConfig.MATCH_TYPE_REGX:
                    // orignal only decides whether the rule applies; the separate regx pulls the
                    // values that fill {0}, {1} and so on.
                    if (Pattern.matches(config.orignal, text.toLowerCase())) {
                        Pattern p = Pattern.compile(config.regx, Pattern.CASE_INSENSITIVE);
                        Matcher m = p.matcher(text);
                        int i = 0;
                        localizationText = config.localization;
                        while (m.find()) {
                            localizationText = localizationText.replace("{" + i + "}", m.group(0));
                            i++;
                        }
                        return localizationText;
                    }
                    break;
                default:
                    break;
            }
        }
        return text;
    }

    private static void parseLanguageFile(Context context) {
        String resourceId = "string.txt";
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(resourceId))) {
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            while ((line = bufReader.readLine()) != null) {

                // Each line has the form matchType||orignal||localization, with a fourth ||regx
                // field for regex rules. The pipes are escaped because split takes a regex.
                String[] contentArray = line.split("\\|\\|");
                // split drops trailing empty fields, so "0||abc||" gives two fields and is
                // skipped.
                if (contentArray.length < 3 || TextUtils.isEmpty(contentArray[2])) {
                    continue;
                }
                LanguageConfig config = new LanguageConfig();
                // A non-numeric type, or a regex line with no fourth field, throws. The catch
                // below then ends the whole read, keeping the rules added before that line.
                config.matchType = Integer.valueOf(contentArray[0]);
                // A literal backslash followed by n in the file becomes a real newline.
                config.orignal = contentArray[1].replace("\\n", "\n");
                config.localization = contentArray[2].replace("\\n", "\n");
                if (config.matchType == LanguageConfig.MATCH_TYPE_REGX) {
                    config.regx = contentArray[3];
                }

                languageConfigList.add(config);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lines are joined with no separator, so line breaks are lost. Any failure returns whatever
     * was read so far, which is "" if the open fails.
     */
    private static String getFromAssets(Context context, String fileName) {
        String Result = "";
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName))) {
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            while ((line = bufReader.readLine()) != null)
                Result += line;
        } catch (Exception e) {
        }
        return Result;
    }
}
