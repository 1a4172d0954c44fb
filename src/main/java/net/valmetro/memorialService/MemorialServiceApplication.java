/*
 * Sets up app-wide state when the process starts: it installs ViewPump with the Calligraphy
 * interceptor so inflated text views can use custom fonts, and holds the isPremium flag, which
 * starts at "0".
 */
package net.valmetro.memorialService;

import android.app.Application;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

/**
 * アプリケーションクラス
 */
public class MemorialServiceApplication extends Application {
    /** "0" = 無料会員（広告あり）、"1" = プレミアム会員（定期購入をTopActivityで確認） */
    public String isPremium = "0";

    @Override
    public void onCreate() {
        super.onCreate();

        // フォントの設定（各ActivityはViewPumpContextWrapperで包む）
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().build()))
                .build());
    }
}
