/*
 * Holds one ad configuration record as public fields, each paired with a getter and a setter. The
 * fields cover placement ids for Audience Network interstitials (fb_inter1 to fb_inter5), native
 * ads (fb_native1 to fb_native6), native banners (native_banner1 to native_banner3), two AdMob
 * ids, a check_localad flag and a set of check_ad_* switches. There is no logic or validation:
 * each setter stores its argument as given, null included, and each getter returns the stored
 * value. Because every field is public, code can also read or write the fields directly, and both
 * routes reach the same storage.
 */
package com.dorlerix.allvideodownloader.My_guide;

public class Snaptube_Model {
    /**
     * Every accessor in this class reads or writes only its matching field, so a direct write to
     * the public field is what the getter later returns.
     */
    public String getFb_native2() {
        return fb_native2;
    }

    public void setFb_native2(String fb_native2) {
        this.fb_native2 = fb_native2;
    }

    public String getFb_native3() {
        return fb_native3;
    }

    public void setFb_native3(String fb_native3) {
        this.fb_native3 = fb_native3;
    }

    public String getFb_native4() {
        return fb_native4;
    }

    public void setFb_native4(String fb_native4) {
        this.fb_native4 = fb_native4;
    }

    public String getFb_native5() {
        return fb_native5;
    }

    public void setFb_native5(String fb_native5) {
        this.fb_native5 = fb_native5;
    }

    public String getFb_native6() {
        return fb_native6;
    }

    public void setFb_native6(String fb_native6) {
        this.fb_native6 = fb_native6;
    }

    public String getNative_banner3() {
        return native_banner3;
    }

    public void setNative_banner3(String native_banner3) {
        this.native_banner3 = native_banner3;
    }

    public String getCheck_ad_insta() {
        return check_ad_insta;
    }

    public void setCheck_ad_insta(String check_ad_insta) {
        this.check_ad_insta = check_ad_insta;
    }

    public String getCheck_ad_whatsapp() {
        return check_ad_whatsapp;
    }

    public void setCheck_ad_whatsapp(String check_ad_whatsapp) {
        this.check_ad_whatsapp = check_ad_whatsapp;
    }

    public String getCheck_ad_tiktok() {
        return check_ad_tiktok;
    }

    public void setCheck_ad_tiktok(String check_ad_tiktok) {
        this.check_ad_tiktok = check_ad_tiktok;
    }

    public String getCheck_ad_fb() {
        return check_ad_fb;
    }

    public void setCheck_ad_fb(String check_ad_fb) {
        this.check_ad_fb = check_ad_fb;
    }

    public String getCheck_ad_gallery() {
        return check_ad_gallery;
    }

    public void setCheck_ad_gallery(String check_ad_gallery) {
        this.check_ad_gallery = check_ad_gallery;
    }

    public String getCheck_ad_twitter() {
        return check_ad_twitter;
    }

    public void setCheck_ad_twitter(String check_ad_twitter) {
        this.check_ad_twitter = check_ad_twitter;
    }

    public String getCheck_ad_about() {
        return check_ad_about;
    }

    public void setCheck_ad_about(String check_ad_about) {
        this.check_ad_about = check_ad_about;
    }

    /**
     * The check_ad_* fields are free text with no checking here. Code that compares them with
     * equals matches only exact, case-sensitive values.
     */
    public String
            fb_inter3,
            check_ad_tapto_start,
            check_ad_insta,
            check_ad_whatsapp,
            check_ad_tiktok,
            check_ad_fb,
            check_ad_gallery,
            check_ad_twitter,
            check_ad_about,
            fb_native6;


    /**
     * The fb_inter ids are grouped only by declaration; the class places no order or relation
     * between them.
     */
    public String fb_inter1,
            fb_inter5,
            check_ad_adwv_ext,
            check_ad_splash,
            check_ad_getstarted,
            check_ad_banner,
            fb_inter2,
            fb_inter4;
    public String
            fb_native2,
            fb_native3,
            fb_native4;
    public String admob_appid, admob_interid;
    /**
     * check_localad is a boxed Boolean, so it starts as null rather than false. Unboxing it in a
     * condition before it is set throws a NullPointerException.
     */
    public Boolean check_localad;
    public String check_ad_native,
            fb_native5;

    public String getFb_native1() {
        return fb_native1;
    }

    public void setFb_native1(String fb_native1) {
        this.fb_native1 = fb_native1;
    }

    /**
     * Declared apart from fb_native2 to fb_native6, but it behaves like them; where a field is
     * declared in a class does not change how it works.
     */
    public String fb_native1;

    public String getFb_inter4() {
        return fb_inter4;
    }

    public void setFb_inter4(String fb_inter4) {
        this.fb_inter4 = fb_inter4;
    }

    /**
     * Returns the Boolean object itself, which may be null if the setter was never called or was
     * given null.
     */
    public Boolean getCheck_localad() {
        return check_localad;
    }

    public void setCheck_localad(Boolean check_localad) {
        this.check_localad = check_localad;
    }

    public String getAdmob_interid() {
        return admob_interid;
    }

    public void setAdmob_interid(String admob_interid) {
        this.admob_interid = admob_interid;
    }

    public String getAdmob_appid() {
        return admob_appid;
    }

    public void setAdmob_appid(String admob_appid) {
        this.admob_appid = admob_appid;
    }

    public String getCheck_ad_banner() {
        return check_ad_banner;
    }

    public void setCheck_ad_banner(String check_ad_banner) {
        this.check_ad_banner = check_ad_banner;
    }

    public String getCheck_ad_native() {
        return check_ad_native;
    }

    public void setCheck_ad_native(String check_ad_native) {
        this.check_ad_native = check_ad_native;
    }

    public String getCheck_ad_splash() {
        return check_ad_splash;
    }

    public void setCheck_ad_splash(String check_ad_splash) {
        this.check_ad_splash = check_ad_splash;
    }

    public String getCheck_ad_getstarted() {
        return check_ad_getstarted;
    }

    public void setCheck_ad_getstarted(String check_ad_getstarted) {
        this.check_ad_getstarted = check_ad_getstarted;
    }

    public String getCheck_ad_tapto_start() {
        return check_ad_tapto_start;
    }

    public void setCheck_ad_tapto_start(String check_ad_tapto_start) {
        this.check_ad_tapto_start = check_ad_tapto_start;
    }

    public String getCheck_ad_adwv_ext() {
        return check_ad_adwv_ext;
    }

    public void setCheck_ad_adwv_ext(String check_ad_adwv_ext) {
        this.check_ad_adwv_ext = check_ad_adwv_ext;
    }

    /**
     * Like every other field here, the native_banner ids are null until set, either through their
     * setters or by direct assignment.
     */
    public String native_banner1;
    public String native_banner2;
    public String native_banner3;

    public String getFb_inter1() {
        return fb_inter1;
    }

    public void setFb_inter1(String fb_inter1) {
        this.fb_inter1 = fb_inter1;
    }

    public String getFb_inter2() {
        return fb_inter2;
    }

    public void setFb_inter2(String fb_inter2) {
        this.fb_inter2 = fb_inter2;
    }

    public String getFb_inter3() {
        return fb_inter3;
    }

    public void setFb_inter3(String fb_inter3) {
        this.fb_inter3 = fb_inter3;
    }

    public String getFb_inter5() {
        return fb_inter5;
    }

    public void setFb_inter5(String fb_inter5) {
        this.fb_inter5 = fb_inter5;
    }


    public String getNative_banner1() {
        return native_banner1;
    }

    public void setNative_banner1(String native_banner1) {
        this.native_banner1 = native_banner1;
    }

    public String getNative_banner2() {
        return native_banner2;
    }

    public void setNative_banner2(String native_banner2) {
        this.native_banner2 = native_banner2;
    }


}
